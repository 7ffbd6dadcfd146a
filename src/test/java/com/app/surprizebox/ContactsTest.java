package com.app.surprizebox;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;

/** Job 9: the contacts list, its rows and its buttons. */
public class ContactsTest extends ScreenTestBase {

    /** POSTs name/value pairs to the stub's android_login_api/<file> and returns its JSON reply. */
    static JSONObject api(String file, String... kv) throws Exception {
        StringBuilder form = new StringBuilder();
        for (int i = 0; i < kv.length; i += 2) {
            form.append(i == 0 ? "" : "&").append(kv[i]).append('=').append(URLEncoder.encode(kv[i + 1], "UTF-8"));
        }
        HttpURLConnection c = (HttpURLConnection) new URL(stub.baseUrl() + "android_login_api/" + file).openConnection();
        c.setDoOutput(true);
        try (OutputStream out = c.getOutputStream()) {
            out.write(form.toString().getBytes(StandardCharsets.UTF_8));
        }
        return new JSONObject(new String(c.getInputStream().readAllBytes(), StandardCharsets.UTF_8));
    }

    /** Registers a fresh user on the stub, stores it as signed in, and returns its id. */
    static String newUser() throws Exception {
        String email = newEmail();
        String id = api("register.php", "first_name", "Asha", "last_name", "Tester", "email", email,
                "password", "secret1", "phone", "9876543210").getJSONObject("data").getString("customer_id");
        storeLogin(id, "Asha", email);
        return id;
    }

    /** Adds a contact with one occasion for the user, as the save chain would, and returns its rec_id. */
    static String addContact(String user, String name, String relation, String occasion, String date) throws Exception {
        String rec = api("contact-recipient.php", "rec_name", name, "rec_age", "30 years", "rec_gender", "0",
                "rec_relation", relation, "rec_notes", "Likes tea", "qty", "1", "user_id", user, "interest", "1",
                "rec_id", "").getString("data");
        api("contact-occ.php", "rec_id", rec, "rec_occassion", occasion, "rec_occasion_date", date, "contact_occ_id", "");
        return rec;
    }

    static JSONArray contactsOf(String user) throws Exception {
        return api("view-contact.php", "user_id", user).getJSONArray("data");
    }

    /** The row view at the position, once the list has scrolled to it and laid it out. */
    static View row(RecyclerView list, int position) {
        list.scrollToPosition(position);
        waitFor(() -> list.findViewHolderForAdapterPosition(position) != null);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    static String text(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }

    @Test
    public void listsTheContactsAndOpensThemForEditing() throws Exception {
        String user = newUser();
        addContact(user, "Meera", "Sister", "Birthday", "2030-3-5");
        addContact(user, "Ravi", "Brother", "Diwali", "2030-11-12");

        AllContactActivity contacts = Robolectric.buildActivity(AllContactActivity.class).setup().get();
        RecyclerView list = contacts.findViewById(R.id.Listview);
        waitFor(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 2);
        View first = row(list, 0);
        View second = row(list, 1);
        assertEquals("Meera|Sister|Birthday|05-Mar-2030", text(first, R.id.txt_contact_name) + "|"
                + text(first, R.id.txt_relation) + "|" + text(first, R.id.txt_event) + "|" + text(first, R.id.txt_date));
        assertEquals("Ravi|12-Nov-2030", text(second, R.id.txt_contact_name) + "|" + text(second, R.id.txt_date));
        assertEquals(View.GONE, contacts.findViewById(R.id.txt_error).getVisibility());

        second.performClick();
        Intent edit = waitForNext(contacts);
        assertEquals(Add_new_contact_activity.class.getName(), edit.getComponent().getClassName());
        assertEquals("edit", edit.getStringExtra("isfrom"));
        assertEquals(1, edit.getIntExtra("pos", -1));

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
        waitFor(() -> contacts.findViewById(R.id.txt_error).getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, contacts.findViewById(R.id.Listview).getVisibility());
        assertEquals(View.GONE, contacts.findViewById(R.id.progressBar).getVisibility());

        shadowOf((ConnectivityManager) context().getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        Robolectric.buildActivity(AllContactActivity.class).setup();
        assertEquals("No Internet Connection, You don't have Internet connection.", toastText());
    }
}
