package com.app.surprizebox;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import org.json.JSONObject;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Paths;
import java.time.LocalDate;
import java.util.function.BooleanSupplier;

import stubs.ApiStub;

/**
 * What every screen test shares: the API stub on a loopback port (set before appconstant loads),
 * waiting for replies while the main looper runs, and the screens' custom toast.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class ScreenTestBase {

    static ApiStub stub;
    static int users;

    static {
        try {
            stub = ApiStub.start(0, Paths.get("stubs"));
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
        System.setProperty("surprizebox.server", stub.baseUrl());
    }

    /** Runs the main looper until the condition holds, for 15 s at most. */
    static void waitFor(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 15000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            assertTrue("timed out", System.currentTimeMillis() < end);
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new IllegalStateException(e);
            }
        }
    }

    /** The text of the latest custom toast, or null when none was shown. */
    static String toastText() {
        Toast toast = ShadowToast.getLatestToast();
        if (toast == null) {
            return null;
        }
        View view = toast.getView();
        return view == null ? ShadowToast.getTextOfLatestToast() : ((TextView) view.findViewById(R.id.text)).getText().toString();
    }

    /** Waits for the toast to read the given text. */
    static void waitForToast(String text) {
        waitFor(() -> text.equals(toastText()));
    }

    /** Waits until the activity starts another one, and returns its intent. */
    static Intent waitForNext(Activity activity) {
        Intent[] next = new Intent[1];
        waitFor(() -> (next[0] = shadowOf(activity).getNextStartedActivity()) != null);
        return next[0];
    }

    /** Waits for the next activity, checks its class, and opens it as the app would. */
    static <T extends Activity> T openNext(Activity from, Class<T> expected) {
        Intent intent = waitForNext(from);
        assertNotNull(intent.getComponent());
        org.junit.Assert.assertEquals(expected.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(expected, intent).setup().get();
    }

    static Context context() {
        return RuntimeEnvironment.getApplication();
    }

    /** A new email for each call, since the stub keeps its users for the whole run. */
    static String newEmail() {
        return "user" + (++users) + "." + System.nanoTime() + "@example.com";
    }

    /** Stores the "login" preferences as sign-in does, without a request. */
    static void storeLogin(String userid, String name, String email) {
        context().getSharedPreferences("login", Context.MODE_PRIVATE).edit()
                .putString("userid", userid).putString("username", name).putString("useremail", email)
                .putString("phone", "9876543210").putString("firstname", name).putString("lastname", "Tester")
                .commit();
    }

    /** POSTs the name/value pairs as a form to the stub's android_login_api/<file> and returns its JSON reply. */
    static JSONObject api(String file, String... nameValues) throws Exception {
        StringBuilder form = new StringBuilder();
        for (int i = 0; i < nameValues.length; i += 2) {
            form.append(i == 0 ? "" : "&").append(nameValues[i]).append('=')
                    .append(URLEncoder.encode(nameValues[i + 1], StandardCharsets.UTF_8));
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

    /** Adds a recipient for the user, as the contact form's save would, and returns its rec_id. */
    static String addRecipient(String user, String name, String relation) throws Exception {
        return api("contact-recipient.php", "rec_name", name, "rec_age", "30 years", "rec_gender", "0",
                "rec_relation", relation, "rec_notes", "Likes tea", "qty", "1", "user_id", user, "interest", "1",
                "rec_id", "").getString("data");
    }

    /** Adds an occasion to the recipient and returns its contact_occ_id. */
    static String addOccasion(String rec, String occasion, String date) throws Exception {
        return api("contact-occ.php", "rec_id", rec, "rec_occassion", occasion, "rec_occasion_date", date,
                "contact_occ_id", "").getString("data");
    }

    /** Adds a recipient with one occasion and an address; returns {rec_id, contact_occ_id}. */
    static String[] addContact(String user, String name, String relation, String occasion, LocalDate date) throws Exception {
        String rec = addRecipient(user, name, relation);
        String occ = addOccasion(rec, occasion, date.toString());
        api("address.php", "defaultadd", "1", "shipping", "1", "fname", name, "lname", "Rao", "phone", "9800000000",
                "line1", "12 Lake Road", "line2", "", "city", "Pune", "state", "MH", "country", "India",
                "pincode", "411001", "uid", user, "rec_id", rec);
        return new String[] {rec, occ};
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

    static String text(Activity screen, int id) {
        return text(screen.getWindow().getDecorView(), id);
    }
}
