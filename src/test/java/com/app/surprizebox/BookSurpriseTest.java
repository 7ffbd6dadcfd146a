/*
 * Exercises the surprise booking screen: price tiers, the count stepper, add-on rows, the contact
 * sheet and the intents the screen starts. The static helpers openBooking and pickContact are
 * shared with the checkout tests. openBooking waits until the screen has loaded the expected
 * number of contacts and built its add-on adapter, so callers can tap rows at once. The screen
 * writes appconstant.arrayconatct1 and Add_new_contact_activity.str_act, which are static, so both
 * are reset around each test.
 */
package com.app.surprizebox;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.app.surprizebox.constatant.appconstant;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import java.time.LocalDate;

/** Tiers, count, add-ons, the contact sheet and the way on to checkout. */
public class BookSurpriseTest extends ScreenTestBase {

    /** Opens the booking screen with isfrom "t" and waits for its contacts and add-ons. */
    static book_surprises_activity openBooking(int contacts) {
        // isfrom "t" is the value the dashboard's book buttons send, as the dashboard test's
        // buttonsOpenTheirScreens asserts.
        Intent intent = new Intent(context(), book_surprises_activity.class).putExtra("isfrom", "t");
        book_surprises_activity book = Robolectric.buildActivity(book_surprises_activity.class, intent).setup().get();
        // Both lists arrive asynchronously, so the wait needs the exact contact count the test
        // seeded, not just a non-empty list.
        waitFor(() -> book.arryacontact.size() == contacts && book.listaddon.getAdapter() != null);
        return book;
    }

    /** Opens the contact sheet and taps its row at the position. */
    static void pickContact(book_surprises_activity book, int position) {
        book.findViewById(R.id.btn_selectcontact).performClick();
        // The sheet is the most recent dialog, and position indexes its rows in the order the
        // contacts are listed.
        row((RecyclerView) ShadowDialog.getLatestDialog().findViewById(R.id.Listview), position).performClick();
    }

    @Before
    public void reset() {
        // The screen stores the picked contact in this static list, so without clearing it an
        // earlier test's pick would still be there.
        appconstant.arrayconatct1.clear();
    }

    @After
    public void restore() {
        // addContactHomeAndBackLeaveTheScreen leaves this static flag at "book"; putting "0" back
        // keeps the other tests from seeing that value.
        Add_new_contact_activity.str_act = "0";
    }

    @Test
    public void bookingOpensCheckoutWithTheOrder() throws Exception {
        String user = newUser();
        addContact(user, "Meera", "Sister", "Birthday", LocalDate.now().plusDays(20));
        book_surprises_activity book = openBooking(1);

        // The 1000 tier, doubled by the plus to 2000, plus the first add-on at 199 gives the 2199
        // the checkout intent carries, and its addons extra reads "1".
        book.findViewById(R.id.btnrs2).performClick();
        book.findViewById(R.id.btn_plus).performClick();
        row(book.listaddon, 0).performClick();
        pickContact(book, 0);
        ((EditText) book.findViewById(R.id.txt_notes)).setText("Wrap it in blue");
        assertEquals("Meera (Birthday)", text(book.getWindow().getDecorView(), R.id.txt_nameselect));
        book.findViewById(R.id.txt_book_surprize).performClick();

        Intent checkout = waitForNext(book);
        assertEquals(checkout_activity.class.getName(), checkout.getComponent().getClassName());
        assertEquals("2199|2|Wrap it in blue|1", checkout.getStringExtra("amount") + "|" + checkout.getStringExtra("count")
                + "|" + checkout.getStringExtra("notes") + "|" + checkout.getStringExtra("addons"));
        // The picked contact travels in the static list, not in the intent.
        assertEquals("Meera", appconstant.arrayconatct1.get(0).getStr_name());
    }

    @Test
    public void tiersCountAndAddOnsKeepTheTotal() throws Exception {
        newUser();
        book_surprises_activity book = openBooking(0);
        TextView count = book.findViewById(R.id.txt_count);
        TextView amount = book.findViewById(R.id.txt_amount);
        View plus = book.findViewById(R.id.btn_plus);
        View minus = book.findViewById(R.id.btn_minus);

        // The count does not go below 1, and the default tier is 500.
        minus.performClick();
        assertEquals("1|500", count.getText() + "|" + amount.getText());
        // Twelve taps stop at the cap of 10, so the amount is 10 × 500 = 5000.
        for (int i = 0; i < 12; i++) {
            plus.performClick();
        }
        assertEquals("10|5000", count.getText() + "|" + amount.getText());

        // Add-ons 1 (199) and 2 (49) count once, whatever the count; unchecking takes one off once.
        row(book.listaddon, 0).performClick();
        row(book.listaddon, 1).performClick();
        assertEquals("5248", amount.getText().toString());
        row(book.listaddon, 1).performClick();
        assertEquals("5199", amount.getText().toString());
        // Only the first add-on, still checked, remains in the selected list.
        assertEquals("[1]", book.srrayaddon.toString());

        int[] tiers = {R.id.btnrs2, R.id.btnrs3, R.id.btnrs4, R.id.btnrs5, R.id.btnrs6, R.id.btnrs1};
        int[] prices = {1000, 1500, 2000, 2500, 3000, 500};
        // Each tier tap sets the count back to 1 and keeps the checked 199 add-on, so the plus
        // tapped just before it is undone; for example btnrs5 gives 2500 + 199 = 2699.
        for (int i = 0; i < tiers.length; i++) {
            plus.performClick();
            book.findViewById(tiers[i]).performClick();
            assertEquals("1|" + (prices[i] + 199), count.getText() + "|" + amount.getText());
        }
        // The 2000 tier at count 1 is 2199; two pluses make the count 3 (6199), a minus makes it 2
        // (4199), and unchecking the add-on leaves 2 × 2000 = 4000.
        book.findViewById(R.id.btnrs4).performClick();
        plus.performClick();
        plus.performClick();
        minus.performClick();
        row(book.listaddon, 0).performClick();
        assertEquals("2|4000", count.getText() + "|" + amount.getText());
    }

    @Test
    public void contactSheetListsAndSelectsAndBookingNeedsAContact() throws Exception {
        String user = newUser();
        addContact(user, "Meera", "Sister", "Birthday", LocalDate.now().plusDays(20));
        addContact(user, "Ravi", "Brother", "Diwali", LocalDate.now().plusDays(40));
        book_surprises_activity book = openBooking(2);

        // With no contact chosen, the book button only shows a toast and starts nothing.
        book.findViewById(R.id.txt_book_surprize).performClick();
        assertEquals("Please select contact.", toastText());
        assertNull(shadowOf(book).getNextStartedActivity());

        book.findViewById(R.id.btn_selectcontact).performClick();
        RecyclerView sheet = ShadowDialog.getLatestDialog().findViewById(R.id.Listview);
        assertEquals("Meera (Birthday)|Ravi (Diwali)", text(row(sheet, 0), R.id.listname) + "|" + text(row(sheet, 1), R.id.listname));
        // Tapping the second row puts Ravi and his occasion on the screen and makes him the only
        // entry in the static list.
        row(sheet, 1).performClick();
        assertEquals("Ravi (Diwali)", text(book.getWindow().getDecorView(), R.id.txt_nameselect));
        book.findViewById(R.id.txt_book_surprize).performClick();
        assertEquals(checkout_activity.class.getName(), waitForNext(book).getComponent().getClassName());
        assertEquals("Ravi|1", appconstant.arrayconatct1.get(0).getStr_name() + "|" + appconstant.arrayconatct1.size());

        // The offline check runs while the screen is set up, before any tap.
        shadowOf((ConnectivityManager) context().getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        Robolectric.buildActivity(book_surprises_activity.class,
                new Intent(context(), book_surprises_activity.class).putExtra("isfrom", "t")).setup();
        assertEquals("No Internet Connection, You don't have Internet connection.", toastText());
    }

    @Test
    public void occasionTappedOnTheDashboardIsPreselected() throws Exception {
        String user = newUser();
        addContact(user, "Meera", "Sister", "Birthday", LocalDate.now().plusDays(20));
        // Index 1 of addContact's result is the occasion id, which the booking later carries as
        // contact_occ_id.
        String occ = addContact(user, "Ravi", "Brother", "Diwali", LocalDate.now().plusDays(10))[1];
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        RecyclerView occasions = main.findViewById(R.id.Listview);
        // Ravi's occasion is 10 days away and Meera's is 20, so Ravi's row comes first in the
        // soonest-first list.
        waitFor(() -> occasions.getChildCount() == 2);
        occasions.getChildAt(0).performClick();

        book_surprises_activity book = openNext(main, book_surprises_activity.class);
        assertEquals("Ravi (Diwali)", text(book.getWindow().getDecorView(), R.id.txt_nameselect));
        // The preselected name is asserted before the contacts load, and booking is tapped only
        // after both contacts have arrived.
        waitFor(() -> book.arryacontact.size() == 2);
        book.findViewById(R.id.txt_book_surprize).performClick();
        assertEquals(checkout_activity.class.getName(), waitForNext(book).getComponent().getClassName());
        assertEquals(occ + "|1", appconstant.arrayconatct1.get(0).getcontact_occ_id() + "|" + appconstant.arrayconatct1.size());
    }

    @Test
    public void addContactHomeAndBackLeaveTheScreen() throws Exception {
        newUser();
        book_surprises_activity book = openBooking(0);
        book.findViewById(R.id.txt_add_contact).performClick();
        Intent add = waitForNext(book);
        assertEquals(Add_new_contact_activity.class.getName(), add.getComponent().getClassName());
        // The add-contact screen gets isfrom "no" and the static str_act is set to "book", while
        // the booking screen finishes itself.
        assertEquals("no|book", add.getStringExtra("isfrom") + "|" + Add_new_contact_activity.str_act);
        assertEquals(true, book.isFinishing());

        book = openBooking(0);
        book.findViewById(R.id.img_home).performClick();
        assertEquals(MainActivity.class.getName(), waitForNext(book).getComponent().getClassName());
        // Each exit uses a fresh screen, because the previous one has already started its next
        // activity.
        book = openBooking(0);
        book.onBackPressed();
        assertEquals(MainActivity.class.getName(), waitForNext(book).getComponent().getClassName());
        assertEquals(true, book.isFinishing());
    }
}
