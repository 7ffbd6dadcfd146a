/*
 * Tests the checkout screen, which is either reached through the booking screen's helpers or built
 * directly with the intent extras it reads: amount, count, notes and addons, along with the
 * contact in appconstant.arrayconatct1. One test places an order and checks that the order history
 * lists it. The other uses a contact the server does not know, then goes offline, then closes the
 * screen.
 */
package com.app.surprizebox;

import static com.app.surprizebox.BookSurpriseTest.openBooking;
import static com.app.surprizebox.BookSurpriseTest.pickContact;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.app.surprizebox.Model.upcoming_model;
import com.app.surprizebox.constatant.appconstant;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;

import java.time.LocalDate;

/** Checkout shows the order, places it, and the order history then lists it. */
public class CheckoutTest extends ScreenTestBase {

    @Before
    public void reset() {
        // The booking screen and checkout share this static list, so each test starts with it
        // empty.
        appconstant.arrayconatct1.clear();
    }

    @Test
    public void placedOrderShowsInTheOrderHistory() throws Exception {
        String user = newUser();
        addContact(user, "Meera", "Sister", "Birthday", LocalDate.now().plusDays(20));
        book_surprises_activity book = openBooking(1);
        // The 1500 tier, doubled to 3000 by the plus, with the second add-on at 49 gives the 3049
        // that checkout shows.
        book.findViewById(R.id.btnrs3).performClick();
        book.findViewById(R.id.btn_plus).performClick();
        row(book.listaddon, 1).performClick();
        pickContact(book, 0);
        book.findViewById(R.id.txt_book_surprize).performClick();

        checkout_activity checkout = openNext(book, checkout_activity.class);
        View screen = checkout.getWindow().getDecorView();
        assertEquals("For: Meera (Birthday)|Count: 2|Amount: 3049", text(screen, R.id.txt_contact) + "|"
                + text(screen, R.id.txt_count) + "|" + text(screen, R.id.txt_amount));
        checkout.findViewById(R.id.txt_placeorder).performClick();

        // Placing the order moves straight on to the order history, with a success toast.
        OrderHistory history = openNext(checkout, OrderHistory.class);
        assertEquals("Your order has been placed successfully.", toastText());
        RecyclerView orders = history.findViewById(R.id.Listview);
        waitFor(() -> orders.getAdapter() != null);
        View first = row(orders, 0);
        assertEquals("Meera|Birthday|3049", text(first, R.id.txt_customer_name) + "|" + text(first, R.id.txt_occasion)
                + "|" + history.arryauserinfo.get(0).getStr_totalprice());
        assertEquals(1, orders.getAdapter().getItemCount());
    }

    @Test
    public void refusedOrOfflineOrderStaysAndBackCloses() throws Exception {
        newUser();
        upcoming_model contact = new upcoming_model();
        contact.setStr_name("Nobody");
        contact.setRec_occassion("Birthday");
        // Ids of "0" belong to no saved contact, which is what leads to the Contact not found.
        // toast below.
        contact.setRec_id("0");
        contact.setcontact_occ_id("0");
        contact.setAddress_id("0");
        appconstant.arrayconatct1.add(contact);
        Intent intent = new Intent(context(), checkout_activity.class).putExtra("amount", "500")
                .putExtra("count", "1").putExtra("notes", "").putExtra("addons", "");
        checkout_activity checkout = Robolectric.buildActivity(checkout_activity.class, intent).setup().get();
        View place = checkout.findViewById(R.id.txt_placeorder);

        place.performClick();
        waitForToast("Contact not found.");
        // After the refusal the progress bar is hidden again and no next screen is started.
        assertEquals(View.GONE, checkout.findViewById(R.id.progressBar1).getVisibility());
        assertNull(shadowOf(checkout).getNextStartedActivity());

        // Offline, the same button shows the connection message instead of sending the order.
        shadowOf((ConnectivityManager) context().getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        place.performClick();
        assertEquals("No Internet Connection, You don't have Internet connection.", toastText());

        // Back only finishes the screen.
        checkout.findViewById(R.id.btn_back).performClick();
        assertTrue(checkout.isFinishing());
    }
}
