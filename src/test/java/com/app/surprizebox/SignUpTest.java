package com.app.surprizebox;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.View;
import android.widget.EditText;

import com.app.surprizebox.constatant.appconstant;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;

/** Sign-up registers on the server and signs the user in; its checks stop a bad form. */
public class SignUpTest extends ScreenTestBase {

    @Before
    public void noVerifiedNumber() {
        appconstant.mobilenumber = "";
    }

    @Test
    public void newEmailSignsUpAndCanThenSignIn() {
        String email = newEmail();
        activity_login login = Robolectric.buildActivity(activity_login.class).setup().get();
        login.findViewById(R.id.txt_register).performClick();
        activity_register register = openNext(login, activity_register.class);
        fill(register, "Asha", "Rao", email, "secret1", "9876543210");
        register.findViewById(R.id.btn_register).performClick();
        assertEquals(MainActivity.class.getName(), waitForNext(register).getComponent().getClassName());
        SharedPreferences prefs = context().getSharedPreferences("login", Context.MODE_PRIVATE);
        assertEquals(email, prefs.getString("useremail", null));
        assertEquals("Asha Rao", prefs.getString("username", null));
        assertEquals("Asha", prefs.getString("firstname", null));
        assertEquals("Rao", prefs.getString("lastname", null));
        assertEquals("9876543210", prefs.getString("phone", null));
        String userid = prefs.getString("userid", "");
        assertTrue(!userid.isEmpty());

        prefs.edit().clear().commit();
        login = Robolectric.buildActivity(activity_login.class).setup().get();
        ((EditText) login.findViewById(R.id.edt_email)).setText(email);
        ((EditText) login.findViewById(R.id.edt_password)).setText("secret1");
        login.findViewById(R.id.btn_login).performClick();
        assertEquals(MainActivity.class.getName(), waitForNext(login).getComponent().getClassName());
        assertEquals(userid, prefs.getString("userid", null));
    }

    @Test
    public void checksInOrderThenTakenEmail() throws Exception {
        String taken = newEmail();
        api("register.php", "first_name", "Ravi", "last_name", "Kumar", "email", taken, "password", "pw1", "phone", "9876543210");
        String email = newEmail();
        activity_register register = Robolectric.buildActivity(activity_register.class).setup().get();
        View button = register.findViewById(R.id.btn_register);
        String[][] cases = {
                {"", "Rao", email, "secret1", "9876543210", "Please enter your first name."},
                {"Asha", "", email, "secret1", "9876543210", "Please enter your last name."},
                {"Asha", "Rao", "", "secret1", "9876543210", "Please enter your email."},
                {"Asha", "Rao", "asha@", "secret1", "9876543210", "Error! Please enter a valid email address."},
                {"Asha", "Rao", email, "", "9876543210", "Please enter your password."},
                {"Asha", "Rao", email, "secret1", "", "Error! Please enter a contact no."},
                {"Asha", "Rao", email, "secret1", "98765", "Error! Please enter a valid contact no."},
        };
        for (String[] c : cases) {
            fill(register, c[0], c[1], c[2], c[3], c[4]);
            button.performClick();
            assertEquals(c[5], toastText());
            assertEquals(View.GONE, register.findViewById(R.id.progressBar1).getVisibility());
        }
        ConnectivityManager cm = (ConnectivityManager) context().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo network = cm.getActiveNetworkInfo();
        shadowOf(cm).setActiveNetworkInfo(null);
        fill(register, "Asha", "Rao", email, "secret1", "9876543210");
        button.performClick();
        assertEquals("No Internet Connection, You don't have Internet connection.", toastText());
        shadowOf(cm).setActiveNetworkInfo(network);
        // none of the above reached the server
        assertEquals("false", api("login.php", "email", email, "password", "secret1").getString("response"));

        fill(register, "Asha", "Rao", taken, "secret1", "9876543210");
        button.performClick();
        waitForToast("This email is already registered.");
        assertNull(shadowOf(register).getNextStartedActivity());
    }

    private static void fill(activity_register screen, String fname, String lname, String email, String pass, String phone) {
        ((EditText) screen.findViewById(R.id.edt_fname)).setText(fname);
        ((EditText) screen.findViewById(R.id.edt_lname)).setText(lname);
        ((EditText) screen.findViewById(R.id.edt_email)).setText(email);
        ((EditText) screen.findViewById(R.id.edt_password)).setText(pass);
        ((EditText) screen.findViewById(R.id.edt_phone)).setText(phone);
    }
}
