/*
 * Drives the add-occasion form under Robolectric, seeding contacts and occasions through the
 * shared base's helpers before the screen opens. The first test walks the whole flow from the
 * contacts list through the contact sheet, the occasion choice and the date picker to the saved
 * row. The second taps save after filling each field in turn, to show the message each missing
 * step gives, and then checks the back button.
 */
package com.app.surprizebox;

import static com.app.surprizebox.AddContactTest.pick;
import static com.app.surprizebox.AddContactTest.pickDate;
import static com.app.surprizebox.AddContactTest.saveSays;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.net.ConnectivityManager;
import android.support.v7.widget.RecyclerView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

/** Adding an occasion to one of the user's contacts. */
public class AddOccasionTest extends ScreenTestBase {

    @Test
    public void addsAnOccasionToAContact() throws Exception {
        String user = newUser();
        // Two contacts with one occasion each, so the sheet has exactly two rows and the contacts
        // list grows from two rows to three after saving.
        addOccasion(addRecipient(user, "Ravi", "Brother"), "Diwali", "2030-11-12");
        addOccasion(addRecipient(user, "Meera", "Sister"), "Birthday", "2030-3-5");
        AllContactActivity contacts = Robolectric.buildActivity(AllContactActivity.class).setup().get();
        contacts.findViewById(R.id.btn_add_occasion).performClick();
        AddNew_Occasion form = openNext(contacts, AddNew_Occasion.class);

        // The form loads its contacts asynchronously, and opening the sheet before both arrive
        // would list fewer rows.
        waitFor(() -> form.arryacontact.size() == 2);
        form.findViewById(R.id.btn_contact).performClick();
        Dialog sheet = ShadowDialog.getLatestDialog();
        RecyclerView list = sheet.findViewById(R.id.Listview);
        assertEquals("Ravi (Diwali)", text(row(list, 0), R.id.listname));
        assertEquals("Meera (Birthday)", text(row(list, 1), R.id.listname));
        row(list, 1).performClick();
        // The tapped row's check image switches to the chkright drawable, which is how the sheet
        // marks the selection.
        assertEquals(R.drawable.chkright, shadowOf(row(list, 1).findViewById(R.id.img_check).getBackground()).getCreatedFromResId());
        sheet.findViewById(R.id.btn_done).performClick();
        // Index 1 of the occasion choices is Anniversary, as the assertion below shows.
        pick(form, R.id.btn_occasion, 1);
        // The month is zero-based, so 0 here is January: the button reads 2031-1-20 and the
        // contacts list later shows 20-Jan-2031.
        pickDate(form, 2031, 0, 20);
        assertEquals("Meera|Anniversary|2031-1-20", text(form, R.id.btn_contact) + "|" + text(form, R.id.btn_occasion)
                + "|" + text(form, R.id.btn_date));
        form.findViewById(R.id.btn_save).performClick();

        AllContactActivity after = openNext(form, AllContactActivity.class);
        assertEquals("Occasion added successfully...", toastText());
        RecyclerView rows = after.findViewById(R.id.Listview);
        // The two seeded occasions plus the new one, which is asserted at index 2.
        waitFor(() -> rows.getAdapter() != null && rows.getAdapter().getItemCount() == 3);
        assertEquals("Meera|Sister|Anniversary|20-Jan-2031", text(row(rows, 2), R.id.txt_contact_name) + "|"
                + text(row(rows, 2), R.id.txt_relation) + "|" + text(row(rows, 2), R.id.txt_event) + "|"
                + text(row(rows, 2), R.id.txt_date));
    }

    @Test
    public void checksRunInOrderAndBackGoesToContacts() throws Exception {
        addOccasion(addRecipient(newUser(), "Meera", "Sister"), "Birthday", "2030-3-5");
        AddNew_Occasion form = Robolectric.buildActivity(AddNew_Occasion.class).setup().get();
        // Nothing is chosen yet, so the contact check fires first; each later step fills one more
        // field to reach the next check.
        assertEquals("Please select contact", saveSays(form));
        waitFor(() -> form.arryacontact.size() == 1);
        pick(form, R.id.btn_contact, 0);
        assertEquals("Please enter date.", saveSays(form));
        pickDate(form, 2031, 0, 20);
        assertEquals("Please select occasion.", saveSays(form));
        pick(form, R.id.btn_occasion, 0);
        // With every field valid, removing the active network leaves only the connectivity check
        // to fail.
        shadowOf((ConnectivityManager) context().getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        assertEquals("No Internet Connection, You don't have Internet connection.", saveSays(form));

        form.findViewById(R.id.btn_back).performClick();
        assertEquals(AllContactActivity.class.getName(), waitForNext(form).getComponent().getClassName());
    }
}
