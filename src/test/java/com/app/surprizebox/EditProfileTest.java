/*
 * Exercises the edit-profile screen against the API stub. The fields are prefilled from the
 * "login" preferences, and the save button checks them in a fixed order. Once they are valid, it
 * sends the change, rewrites the preferences and opens the dashboard. The save helper fills all
 * three fields and clicks save, so each call replaces every input. The first test confirms the
 * server copy through a later login.php call. The second walks the validation toasts and the
 * offline case, and the third checks the change-password link and the own drawer entry.
 */
package com.app.surprizebox;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.widget.EditText;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;

/** Edit profile, filled from the preferences, checked, saved on the server and stored. */
public class EditProfileTest extends ScreenTestBase {

    /**
     * All three fields are set before each click, so a case can break one field while leaving the
     * others valid.
     */
    private static void save(EditProfile screen, String first, String last, String phone) {
        ((EditText) screen.findViewById(R.id.edt_name)).setText(first);
        ((EditText) screen.findViewById(R.id.edt_lname)).setText(last);
        ((EditText) screen.findViewById(R.id.edt_contactno)).setText(phone);
        screen.findViewById(R.id.btn_register).performClick();
    }

    @Test
    public void saveUpdatesServerAndPreferencesAndOpensDashboard() throws Exception {
        // A fresh email is needed because the stub keeps registered users for the whole run.
        String email = newEmail();
        String id = api("register.php", "first_name", "Asha", "last_name", "Rao", "email", email, "password", "secret1",
                "phone", "9876543210").getJSONObject("data").getString("customer_id");
        // The preferences get the real customer id from register.php, so the save request targets
        // that server account. commit writes them synchronously, before the screen reads them
        // during setup.
        context().getSharedPreferences("login", Context.MODE_PRIVATE).edit().putString("userid", id).putString("useremail", email)
                .putString("username", "Asha Rao").putString("firstname", "Asha").putString("lastname", "Rao")
                .putString("phone", "9876543210").commit();
        EditProfile edit = Robolectric.buildActivity(EditProfile.class).setup().get();
        assertEquals("Asha", text(edit, R.id.edt_name));
        assertEquals("Rao", text(edit, R.id.edt_lname));
        assertEquals("9876543210", text(edit, R.id.edt_contactno));

        // Saving waits on a server reply, so waitForNext runs the looper until the dashboard
        // intent appears. Only after that are the preferences read.
        save(edit, "Mira", "Shah", "9123456780");
        assertEquals(MainActivity.class.getName(), waitForNext(edit).getComponent().getClassName());
        SharedPreferences prefs = context().getSharedPreferences("login", Context.MODE_PRIVATE);
        // username is expected as the first and last name joined by one space.
        assertEquals("Mira Shah", prefs.getString("username", null));
        assertEquals("Mira", prefs.getString("firstname", null));
        assertEquals("Shah", prefs.getString("lastname", null));
        assertEquals("9123456780", prefs.getString("phone", null));

        // Logging in again reads the stored account, proving the server received the edit and not
        // only the local preferences.
        JSONObject data = api("login.php", "email", email, "password", "secret1").getJSONObject("data");
        assertEquals("Mira", data.getString("first_name"));
        assertEquals("Shah", data.getString("last_name"));
        assertEquals("9123456780", data.getString("phone"));
    }

    @Test
    public void checksInOrderThenOffline() {
        storeLogin("7", "Asha", "asha@example.com");
        EditProfile edit = Robolectric.buildActivity(EditProfile.class).setup().get();
        // A first name of only a space is rejected as missing. Each later call repairs the
        // previous field and breaks the next one, proving the checks run first name, last name,
        // contact present, then contact valid.
        save(edit, " ", "Rao", "9876543210");
        assertEquals("Please enter your first name.", toastText());
        save(edit, "Asha", "", "9876543210");
        assertEquals("Please enter your last name ", toastText());
        save(edit, "Asha", "Rao", "");
        assertEquals("Error! Please enter a contact no.", toastText());
        // Five digits fail the validity check, while the ten-digit number used elsewhere passes
        // it.
        save(edit, "Asha", "Rao", "98765");
        assertEquals("Error! Please enter a valid contact no.", toastText());

        // A null active network makes the connectivity check fail. The offline toast appears only
        // once all field checks have passed.
        shadowOf((ConnectivityManager) context().getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        save(edit, "Asha", "Rao", "9876543210");
        assertEquals("No Internet Connection, You don't have Internet connection.", toastText());
    }

    @Test
    public void changePasswordLinkAndOwnDrawerButton() {
        storeLogin("7", "Asha", "asha@example.com");
        EditProfile edit = Robolectric.buildActivity(EditProfile.class).setup().get();
        edit.findViewById(R.id.changepassword).performClick();
        assertEquals(ChangePassword.class.getName(), shadowOf(edit).getNextStartedActivity().getComponent().getClassName());
        // Reuses the drawer helper with this screen's own entry.
        DrawerTest.ownEntryOnlyClosesDrawer(edit, R.id.editprofile);
    }
}
