/*
 * Tests the contacts list screen against the stub server: the rows it shows for seeded contacts,
 * the intents that row taps and buttons start, and the empty, offline and failed-request states. A
 * separate test checks ContactAdapter on its own. contactsOf is a shared helper that returns the
 * data array view-contact.php gives for a user. The failed-request test swaps the static
 * view_contact URL and restores it in finally, so later tests see the real one.
 */
package com.app.surprizebox;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ListView;

import com.app.surprizebox.Adapter.ContactAdapter;
import com.app.surprizebox.Model.ContactModel;
import com.app.surprizebox.constatant.appconstant;

import org.json.JSONArray;
import org.junit.Test;
import org.robolectric.Robolectric;

import java.util.ArrayList;
import java.util.Arrays;

/** The contacts list, its rows and its buttons. */
public class ContactsTest extends ScreenTestBase {

    static JSONArray contactsOf(String user) throws Exception {
        return api("view-contact.php", "user_id", user).getJSONArray("data");
    }

    @Test
    public void listsTheContactsAndOpensThemForEditing() throws Exception {
        String user = newUser();
        // Contacts are seeded in this order, so Meera is row 0 and Ravi is row 1.
        addOccasion(addRecipient(user, "Meera", "Sister"), "Birthday", "2030-3-5");
        addOccasion(addRecipient(user, "Ravi", "Brother"), "Diwali", "2030-11-12");

        AllContactActivity contacts = Robolectric.buildActivity(AllContactActivity.class).setup().get();
        RecyclerView list = contacts.findViewById(R.id.Listview);
        waitFor(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 2);
        View first = row(list, 0);
        View second = row(list, 1);
        // The stored date 2030-3-5 is shown as 05-Mar-2030, with the day padded to two digits.
        assertEquals("Meera|Sister|Birthday|05-Mar-2030", text(first, R.id.txt_contact_name) + "|"
                + text(first, R.id.txt_relation) + "|" + text(first, R.id.txt_event) + "|" + text(first, R.id.txt_date));
        assertEquals("Ravi|12-Nov-2030", text(second, R.id.txt_contact_name) + "|" + text(second, R.id.txt_date));
        assertEquals(View.GONE, contacts.findViewById(R.id.txt_error).getVisibility());

        second.performClick();
        Intent edit = waitForNext(contacts);
        assertEquals(Add_new_contact_activity.class.getName(), edit.getComponent().getClassName());
        assertEquals("edit", edit.getStringExtra("isfrom"));
        // The edit intent carries the tapped row's position, here 1; -1 is only the default that
        // would come back if the extra were missing.
        assertEquals(1, edit.getIntExtra("pos", -1));

        // The add button opens the same activity with isfrom "no" instead of "edit".
        contacts.findViewById(R.id.btn_add_contact).performClick();
        Intent add = waitForNext(contacts);
        assertEquals(Add_new_contact_activity.class.getName(), add.getComponent().getClassName());
        assertEquals("no", add.getStringExtra("isfrom"));
        contacts.findViewById(R.id.btn_add_occasion).performClick();
        assertEquals(AddNew_Occasion.class.getName(), waitForNext(contacts).getComponent().getClassName());
    }

    @Test
    public void noContactsShowTheEmptyTextAndOfflineTheMessage() throws Exception {
        newUser();
        AllContactActivity contacts = Robolectric.buildActivity(AllContactActivity.class).setup().get();
        // A user with no contacts ends with the empty text shown and both the list and the spinner
        // hidden.
        waitFor(() -> contacts.findViewById(R.id.txt_error).getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, contacts.findViewById(R.id.Listview).getVisibility());
        assertEquals(View.GONE, contacts.findViewById(R.id.progressBar).getVisibility());

        // Offline, the message appears while a second screen is being set up.
        shadowOf((ConnectivityManager) context().getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        Robolectric.buildActivity(AllContactActivity.class).setup();
        assertEquals("No Internet Connection, You don't have Internet connection.", toastText());
    }

    @Test
    public void failedRequestShowsTheErrorTextAndStopsTheProgress() throws Exception {
        newUser();
        String viewContact = appconstant.view_contact;
        // The stub does not serve this path, so the request fails; the screen must then show the
        // error text and stop its progress bar.
        appconstant.view_contact = stub.baseUrl() + "android_login_api/missing.php";
        try {
            AllContactActivity contacts = Robolectric.buildActivity(AllContactActivity.class).setup().get();
            waitFor(() -> contacts.findViewById(R.id.txt_error).getVisibility() == View.VISIBLE);
            assertEquals(View.GONE, contacts.findViewById(R.id.progressBar).getVisibility());
            assertEquals(View.GONE, contacts.findViewById(R.id.Listview).getVisibility());
        } finally {
            appconstant.view_contact = viewContact;
        }
    }

    @Test
    public void contactAdapterGivesItsRowsAndClearEmptiesThem() {
        ContactAdapter adapter = new ContactAdapter(context(),
                new ArrayList<>(Arrays.asList(new ContactModel(), new ContactModel())));
        // Position 1 with no recycled view inflates a fresh row that contains the grid view.
        assertNotNull(adapter.getView(1, null, new ListView(context())).findViewById(R.id.surprize_grid));
        adapter.clear();
        assertEquals(0, adapter.getCount());
    }
}
