package com.app.surprizebox;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.widget.EditText;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.app.surprizebox.constatant.AppController;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

/** Sign in, its field checks, the server's answers and its links. */
public class SignInTest extends ScreenTestBase {

    private static void fill(activity_login login, String email, String password) {
        ((EditText) login.findViewById(R.id.edt_email)).setText(email);
        ((EditText) login.findViewById(R.id.edt_password)).setText(password);
        login.findViewById(R.id.btn_login).performClick();
    }

    @Test
    public void wrongPasswordShowsServerMessageRightOneStoresLoginAndOpensDashboard() throws Exception {
        String email = newEmail();
        String id = api("register.php", "first_name", "Asha", "last_name", "Rao", "email", email, "password", "secret1",
                "phone", "9876543210").getJSONObject("data").getString("customer_id");
        activity_login login = Robolectric.buildActivity(activity_login.class).setup().get();

        fill(login, email, "wrong");
        waitForToast("Invalid email or password.");

        List<Request<?>> sent = new ArrayList<>();
        RequestQueue.RequestEventListener listener = (request, event) -> {
            if (event == RequestQueue.RequestEvent.REQUEST_QUEUED) {
                sent.add(request);
            }
        };
        AppController.getInstance().getRequestQueue().addRequestEventListener(listener);
        fill(login, email, "secret1");
        assertEquals(MainActivity.class.getName(), waitForNext(login).getComponent().getClassName());
        AppController.getInstance().getRequestQueue().removeRequestEventListener(listener);
        // the password travels in the POST body, not in the URL
        Request<?> request = sent.get(0);
        assertEquals(Request.Method.POST, request.getMethod());
        assertEquals(false, request.getUrl().contains("secret1"));
        assertEquals(true, new String(request.getBody(), StandardCharsets.UTF_8).contains("password=secret1"));
        SharedPreferences prefs = context().getSharedPreferences("login", Context.MODE_PRIVATE);
        assertEquals(email, prefs.getString("useremail", null));
        assertEquals(id, prefs.getString("userid", null));
        assertEquals("Asha Rao", prefs.getString("username", null));
        assertEquals("9876543210", prefs.getString("phone", null));
        assertEquals("Asha", prefs.getString("firstname", null));
        assertEquals("Rao", prefs.getString("lastname", null));
    }

    @Test
    public void fieldChecksInOrderThenOffline() {
        activity_login login = Robolectric.buildActivity(activity_login.class).setup().get();
        fill(login, "", "");
        assertEquals("Please enter your email.", toastText());
        fill(login, "asha@example", "");
        assertEquals("Error! Please enter a valid email address.", toastText());
        fill(login, "asha@example.com", "");
        assertEquals("Please enter your password.", toastText());

        shadowOf((ConnectivityManager) context().getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        fill(login, "asha@example.com", "secret1");
        assertEquals("No Internet Connection, You don't have Internet connection.", toastText());
    }

    @Test
    public void linksOpenSignUpPhoneVerificationAndForgotPassword() {
        activity_login login = Robolectric.buildActivity(activity_login.class).setup().get();
        int[] links = {R.id.txt_register, R.id.txt_terms, R.id.txt_privacy, R.id.forgotpass};
        Class<?>[] screens = {activity_register.class, activity_mobileverification.class,
                activity_mobileverification.class, Forgot_password.class};
        for (int i = 0; i < links.length; i++) {
            login.findViewById(links[i]).performClick();
            assertEquals(screens[i].getName(), shadowOf(login).getNextStartedActivity().getComponent().getClassName());
        }
    }
}
