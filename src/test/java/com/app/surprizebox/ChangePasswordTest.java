/*
 * Tests the change-password screen. Each test registers a real user through the stub server's
 * register.php, stores that user as signed in and reaches the screen through the profile's link.
 * One test changes the password and then signs in on the login screen with the old password and
 * the new one. The other feeds in invalid field combinations and then a wrong old password.
 */
package com.app.surprizebox;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.EditText;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;

/** Change password, opened from the profile screen, checks the fields and asks the server. */
public class ChangePasswordTest extends ScreenTestBase {

    @Test
    public void newPasswordSignsInAndOldDoesNot() throws Exception {
        String email = newEmail();
        ChangePassword change = openFromProfile(email, "oldpass1");
        fill(change, "oldpass1", "newpass2", "newpass2");
        change.findViewById(R.id.btn_change).performClick();
        // The success toast arrives after the server answers, and the screen then closes itself.
        waitForToast("Password changed successfully.");
        assertTrue(change.isFinishing());

        // The login screen now refuses the old password with its error toast.
        signIn(email, "oldpass1");
        waitForToast("Invalid email or password.");
        activity_login login = signIn(email, "newpass2");
        assertEquals(MainActivity.class.getName(), waitForNext(login).getComponent().getClassName());
    }

    @Test
    public void checksInOrderThenWrongOldPassword() throws Exception {
        String email = newEmail();
        ChangePassword change = openFromProfile(email, "oldpass1");
        String[][] cases = {
                {"", "newpass2", "newpass2", "Please enter your old password."},
                {"oldpass1", "", "newpass2", "Please enter your new password."},
                {"oldpass1", "newpass2", "", "Please confirm your new password."},
                {"oldpass1", "newpass2", "newpass3", "Error! New password and confirm password do not match."},
        };
        // Each row breaks exactly one check, in the order the screen runs them, and the progress
        // bar staying gone shows that no request was made.
        for (String[] c : cases) {
            fill(change, c[0], c[1], c[2]);
            change.findViewById(R.id.btn_change).performClick();
            assertEquals(c[3], toastText());
            assertEquals(View.GONE, change.findViewById(R.id.progressBar1).getVisibility());
        }
        // the mismatch was not sent: the old password still holds
        assertEquals("true", api("login.php", "email", email, "password", "oldpass1").getString("response"));

        fill(change, "wrongpass", "newpass2", "newpass2");
        change.findViewById(R.id.btn_change).performClick();
        // The server catches a wrong old password, not the screen itself, so the screen stays
        // open.
        waitForToast("Old password is wrong.");
        assertTrue(!change.isFinishing());
    }

    /** Registers a user, stores it as signed in, and opens the screen through the profile's link. */
    private static ChangePassword openFromProfile(String email, String password) throws Exception {
        JSONObject user = api("register.php", "first_name", "Asha", "last_name", "Rao",
                "email", email, "password", password, "phone", "9876543210").getJSONObject("data");
        // The id that register.php returns under data is what gets stored as the signed-in user.
        storeLogin(user.getString("customer_id"), "Asha Rao", email);
        EditProfile profile = Robolectric.buildActivity(EditProfile.class).setup().get();
        profile.findViewById(R.id.changepassword).performClick();
        return openNext(profile, ChangePassword.class);
    }

    private static void fill(ChangePassword screen, String old, String fresh, String confirm) {
        ((EditText) screen.findViewById(R.id.edt_oldpassword)).setText(old);
        ((EditText) screen.findViewById(R.id.edt_newpassword)).setText(fresh);
        ((EditText) screen.findViewById(R.id.edt_confirmpassword)).setText(confirm);
    }

    private static activity_login signIn(String email, String password) {
        activity_login login = Robolectric.buildActivity(activity_login.class).setup().get();
        ((EditText) login.findViewById(R.id.edt_email)).setText(email);
        ((EditText) login.findViewById(R.id.edt_password)).setText(password);
        login.findViewById(R.id.btn_login).performClick();
        return login;
    }
}
