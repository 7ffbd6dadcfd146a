/*
 * Robolectric tests that drive Add_new_contact_activity the way a user would. They tap fields,
 * pick rows from the bottom-sheet dialogs, set dates and type text, then check the form's labels,
 * the toasts, and the records returned by contactsOf for the user. The static helpers here wrap
 * those steps, and other test classes can reuse them. The tests cover adding a contact, editing
 * one, the order of validation messages, saving without an address, and where the back button
 * leads.
 */
package com.app.surprizebox;

import static com.app.surprizebox.ContactsTest.contactsOf;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.net.ConnectivityManager;
import android.support.v7.widget.RecyclerView;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.SeekBar;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

/** Adding a contact, editing one, and the form's rules. */
public class AddContactTest extends ScreenTestBase {

    /** Opens the sheet behind a field and taps its row at the position. */
    static void pick(Activity screen, int field, int position) {
        screen.findViewById(field).performClick();
        // Depends on the field's sheet being the most recent dialog; position is the row index in
        // that sheet's list.
        RecyclerView list = ShadowDialog.getLatestDialog().findViewById(R.id.Listview);
        row(list, position).performClick();
    }

    /** Sets the date in the date picker dialog and presses its set button. */
    static void pickDate(Activity screen, int year, int month, int day) {
        screen.findViewById(R.id.btn_date).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((DatePicker) dialog.findViewById(R.id.date_picker)).updateDate(year, month, day);
        dialog.findViewById(R.id.date_time_set).performClick();
    }

    /**
     * Sets the text directly, with no key events.
     */
    static void type(Activity screen, int id, String value) {
        ((EditText) screen.findViewById(id)).setText(value);
    }

    /** Opens the interests sheet once interest.php has answered, taps the rows, and returns the sheet. */
    static Dialog interests(Add_new_contact_activity form, int... positions) {
        // Waits for the list to fill; opened earlier, the sheet would have no rows to tap.
        waitFor(() -> !form.arryainterest.isEmpty());
        form.findViewById(R.id.btn_intrest).performClick();
        Dialog sheet = ShadowDialog.getLatestDialog();
        RecyclerView list = sheet.findViewById(R.id.Listview);
        // Each tap toggles one row, so a repeated position unticks it again.
        for (int p : positions) {
            row(list, p).performClick();
        }
        return sheet;
    }

    static String saveSays(Activity form) {
        form.findViewById(R.id.btn_save).performClick();
        return toastText();
    }

    /**
     * Throws ClassCastException if the view's background is not a plain ColorDrawable.
     */
    static int colour(Activity screen, int id) {
        return ((ColorDrawable) screen.findViewById(id).getBackground()).getColor();
    }

    @Test
    public void addsAContactWithItsOccasionAndAddress() throws Exception {
        String user = newUser();
        AllContactActivity contacts = Robolectric.buildActivity(AllContactActivity.class).setup().get();
        contacts.findViewById(R.id.btn_add_contact).performClick();
        Add_new_contact_activity form = openNext(contacts, Add_new_contact_activity.class);

        type(form, R.id.edt_name, "Meera");
        type(form, R.id.edt_lname, "Iyer");
        form.findViewById(R.id.btn_female).performClick();
        form.findViewById(R.id.btn_relation).performClick();
        RecyclerView relations = ShadowDialog.getLatestDialog().findViewById(R.id.Listview);
        // The first relation row is "Fiance"; tapping row 3 gives "Sister", as the combined label
        // check below confirms.
        assertEquals("Fiance", text(row(relations, 0), R.id.listname));
        row(relations, 3).performClick();
        pick(form, R.id.btn_occasion, 0);
        pickDate(form, 2030, 2, 5);
        ((SeekBar) form.findViewById(R.id.ageSeekbar)).setProgress(25);
        Dialog sheet = interests(form, 0, 2);
        RecyclerView list = sheet.findViewById(R.id.Listview);
        // The sheet holds eight interests; ticked rows show the chkright drawable.
        assertEquals(8, list.getAdapter().getItemCount());
        assertEquals(R.drawable.chkright, shadowOf(row(list, 2).findViewById(R.id.img_check).getBackground()).getCreatedFromResId());
        sheet.findViewById(R.id.btn_done).performClick();
        // Rows 0 and 2 join as "Music, Sports", and the picker's month 2 becomes month 3 in the
        // date text.
        assertEquals("Sister|Birthday|2030-3-5|Age: 25 years|Music, Sports", text(form, R.id.btn_relation) + "|"
                + text(form, R.id.btn_occasion) + "|" + text(form, R.id.btn_date) + "|" + text(form, R.id.txt_age)
                + "|" + text(form, R.id.btn_intrest));
        type(form, R.id.edt_note, "Likes tea");
        type(form, R.id.edt_lineone, "12 Lake Road");
        type(form, R.id.edt_linetwo, "Indiranagar");
        type(form, R.id.edt_city, "Bengaluru");
        type(form, R.id.edt_state, "Karnataka");
        type(form, R.id.edt_country, "India");
        type(form, R.id.edt_pincode, "560001");
        type(form, R.id.edt_contactno, "9876501234");
        form.findViewById(R.id.btn_save).performClick();

        AllContactActivity after = openNext(form, AllContactActivity.class);
        // With address fields filled in, the save toast is the address message rather than the
        // contact message.
        assertEquals("Address saved successfully.", toastText());
        RecyclerView rows = after.findViewById(R.id.Listview);
        waitFor(() -> rows.getAdapter() != null && rows.getAdapter().getItemCount() == 1);
        // The contact list formats the same date as "05-Mar-2030".
        assertEquals("Meera|05-Mar-2030", text(row(rows, 0), R.id.txt_contact_name) + "|" + text(row(rows, 0), R.id.txt_date));
        JSONObject saved = contactsOf(user).getJSONObject(0);
        // Choosing female saves rec_gender "0", and the address parts are joined as "line1, line2,
        // city, state, country - pincode".
        assertEquals("25|0|Iyer|9876501234|12 Lake Road, Indiranagar, Bengaluru, Karnataka, India - 560001",
                saved.getString("rec_age") + "|" + saved.getString("rec_gender") + "|" + saved.getString("last_name")
                        + "|" + saved.getString("phone") + "|" + saved.getString("address"));
    }

    @Test
    public void editFillsTheFormFromTheRowAndUpdatesThatContact() throws Exception {
        String user = newUser();
        // Ravi is created first and becomes row 0, so row 1 below is Meera.
        addOccasion(addRecipient(user, "Ravi", "Brother"), "Diwali", "2030-11-12");
        String rec = addRecipient(user, "Meera", "Sister");
        addOccasion(rec, "Birthday", "2030-3-5");
        api("address.php", "defaultadd", "1", "shipping", "1", "fname", "Meera", "lname", "Iyer", "phone", "9876501234",
                "line1", "12 Lake Road", "line2", "Indiranagar", "city", "Bengaluru", "state", "Karnataka",
                "country", "India", "pincode", "560001", "uid", user, "rec_id", rec);
        AllContactActivity contacts = Robolectric.buildActivity(AllContactActivity.class).setup().get();
        RecyclerView rows = contacts.findViewById(R.id.Listview);
        waitFor(() -> rows.getAdapter() != null && rows.getAdapter().getItemCount() == 2);
        row(rows, 1).performClick();
        Add_new_contact_activity form = openNext(contacts, Add_new_contact_activity.class);

        // The form fills asynchronously after opening, so the test waits for the name before
        // reading any other field.
        waitFor(() -> text(form, R.id.edt_name).equals("Meera"));
        // In edit mode the date shows zero-padded as "2030-03-05", unlike the picker's "2030-3-5".
        assertEquals("Iyer|Sister|Birthday|2030-03-05|Age: 30 years|Bengaluru|560001|9876501234|Likes tea",
                text(form, R.id.edt_lname) + "|" + text(form, R.id.btn_relation) + "|" + text(form, R.id.btn_occasion)
                        + "|" + text(form, R.id.btn_date) + "|" + text(form, R.id.txt_age) + "|" + text(form, R.id.edt_city)
                        + "|" + text(form, R.id.edt_pincode) + "|" + text(form, R.id.edt_contactno) + "|" + text(form, R.id.edt_note));
        assertEquals(30, ((SeekBar) form.findViewById(R.id.ageSeekbar)).getProgress());
        // The selected gender button shows 0xFF45A398 and the other shows grey 0xFFE4E4E4.
        assertEquals(0xFF45A398, colour(form, R.id.btn_female));
        assertEquals(0xFFE4E4E4, colour(form, R.id.btn_male));

        type(form, R.id.edt_city, "Mysuru");
        // Occasion row 1 is "Anniversary", as the saved record below shows.
        pick(form, R.id.btn_occasion, 1);
        interests(form, 1).findViewById(R.id.btn_done).performClick();
        form.findViewById(R.id.btn_save).performClick();
        openNext(form, AllContactActivity.class);

        JSONArray all = contactsOf(user);
        // Still two records: the save updated Meera under the same rec_id instead of adding a new
        // contact.
        assertEquals(2, all.length());
        assertEquals(rec + "|Meera|Anniversary|2030-03-05|Mysuru", all.getJSONObject(1).getString("rec_id") + "|"
                + all.getJSONObject(1).getString("rec_name") + "|" + all.getJSONObject(1).getString("occasion") + "|"
                + all.getJSONObject(1).getString("occ_date") + "|" + all.getJSONObject(1).getString("city"));
        // The other contact keeps its name and occasion unchanged.
        assertEquals("Ravi|Diwali", all.getJSONObject(0).getString("rec_name") + "|" + all.getJSONObject(0).getString("occasion"));
    }

    @Test
    public void checksRunInOrderAndInterestsToggle() throws Exception {
        newUser();
        Add_new_contact_activity form = Robolectric.buildActivity(Add_new_contact_activity.class,
                new Intent(context(), Add_new_contact_activity.class).putExtra("isfrom", "no")).setup().get();
        // Each save reports only the first failing check. The checks run in this order: first
        // name, last name, relation, date, occasion, interests, notes, pincode, contact number,
        // and finally the network.
        assertEquals("Please enter first name.", saveSays(form));
        type(form, R.id.edt_name, "Meera");
        assertEquals("Please enter last name.", saveSays(form));
        type(form, R.id.edt_lname, "Iyer");
        assertEquals("Please select relation.", saveSays(form));
        // Relation row 4 is "Father", and occasion row 2 below is "Love & Romanace".
        pick(form, R.id.btn_relation, 4);
        assertEquals("Please select date.", saveSays(form));
        pickDate(form, 2030, 0, 1);
        assertEquals("Please select occasion.", saveSays(form));
        pick(form, R.id.btn_occasion, 2);
        assertEquals("Please select interests.", saveSays(form));
        // Cancel discards the tick, so row 2's check flag returns to "0" and interests stay unset.
        interests(form, 2).findViewById(R.id.btn_cancel).performClick();
        waitFor(() -> form.arryainterest.get(2).getStr_check().equals("0"));
        assertEquals("Please select interests.", saveSays(form));
        // Taps on rows 0, 1, 0 leave only row 1 ticked, which is "Books" in the final check.
        interests(form, 0, 1, 0).findViewById(R.id.btn_done).performClick();
        // opened again and closed, the sheet keeps the ticked interest
        interests(form).findViewById(R.id.btn_done).performClick();
        assertEquals("Please insert notes.", saveSays(form));
        type(form, R.id.edt_note, "Likes tea");
        // A four-digit pincode is rejected, while the six-digit "560001" passes.
        type(form, R.id.edt_pincode, "5600");
        assertEquals("Error! Please enter a valid pincode.", saveSays(form));
        type(form, R.id.edt_pincode, "560001");
        type(form, R.id.edt_contactno, "98765");
        assertEquals("Error! Please enter a valid contact no.", saveSays(form));
        // An empty contact number passes its check, so the next save reaches the network test.
        type(form, R.id.edt_contactno, "");
        // With no active network, save stops at the offline message.
        shadowOf((ConnectivityManager) context().getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        assertEquals("No Internet Connection, You don't have Internet connection.", saveSays(form));
        // The chosen values survive all the failed saves.
        assertEquals("Father|Love & Romanace|2030-1-1|Books", text(form, R.id.btn_relation) + "|"
                + text(form, R.id.btn_occasion) + "|" + text(form, R.id.btn_date) + "|" + text(form, R.id.btn_intrest));
    }

    @Test
    public void anUnfilledAddressSkipsTheAddressStep() throws Exception {
        String user = newUser();
        Add_new_contact_activity form = Robolectric.buildActivity(Add_new_contact_activity.class,
                new Intent(context(), Add_new_contact_activity.class).putExtra("isfrom", "no")).setup().get();
        type(form, R.id.edt_name, "Ravi");
        type(form, R.id.edt_lname, "Rao");
        pick(form, R.id.btn_relation, 2);
        // Relation row 2 is "Brother" and occasion row 9 is "Diwali"; picker month 10 is saved as
        // month 11.
        pick(form, R.id.btn_occasion, 9);
        pickDate(form, 2030, 10, 12);
        interests(form, 3).findViewById(R.id.btn_done).performClick();
        type(form, R.id.edt_note, "Likes cricket");
        type(form, R.id.edt_lineone, "4 Hill Street");
        type(form, R.id.edt_city, "Chennai");
        form.findViewById(R.id.btn_save).performClick();
        openNext(form, AllContactActivity.class);
        // Only line one and city are typed, and the expected result is the contact-only toast with
        // an empty address_id.
        assertEquals("Contact added successfully...", toastText());
        JSONObject saved = contactsOf(user).getJSONObject(0);
        // With no gender button pressed, rec_gender is saved as "1".
        assertEquals("Ravi|Brother|Diwali|2030-11-12||1", saved.getString("rec_name") + "|" + saved.getString("rec_relation")
                + "|" + saved.getString("occasion") + "|" + saved.getString("occ_date") + "|" + saved.getString("address_id")
                + "|" + saved.getString("rec_gender"));
    }

    @Test
    public void backGoesToBookingWhenItCameFromThereElseToContacts() throws Exception {
        newUser();
        book_surprises_activity booking = Robolectric.buildActivity(book_surprises_activity.class,
                new Intent(context(), book_surprises_activity.class).putExtra("isfrom", "t")).setup().get();
        booking.findViewById(R.id.txt_add_contact).performClick();
        Add_new_contact_activity form = openNext(booking, Add_new_contact_activity.class);
        form.findViewById(R.id.btn_back).performClick();
        // When the form was opened from booking, back reopens book_surprises_activity and carries
        // the same "isfrom" value.
        Intent back = waitForNext(form);
        assertEquals(book_surprises_activity.class.getName(), back.getComponent().getClassName());
        assertEquals("t", back.getStringExtra("isfrom"));

        AllContactActivity contacts = Robolectric.buildActivity(AllContactActivity.class).setup().get();
        contacts.findViewById(R.id.btn_add_contact).performClick();
        form = openNext(contacts, Add_new_contact_activity.class);
        form.findViewById(R.id.btn_back).performClick();
        // When the form was opened from the contacts list, back returns to AllContactActivity.
        assertEquals(AllContactActivity.class.getName(), waitForNext(form).getComponent().getClassName());
    }
}
