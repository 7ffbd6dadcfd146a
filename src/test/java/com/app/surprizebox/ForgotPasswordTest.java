/*
 * Tests the forgot-password screen, reached from the sign-in link. A valid email is sent to the
 * stub and the server's reply is shown as a toast. Empty or malformed addresses are rejected on
 * the screen with the progress bar left hidden.
 */
package com.app.surprizebox;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.widget.EditText;

import org.junit.Test;
import org.robolectric.Robolectric;

/** Forgot password, opened from sign-in, checks the email and shows the server's answer. */
public class ForgotPasswordTest extends ScreenTestBase {

    @Test
    public void serverAnswersForRegisteredAndUnknownEmails() throws Exception {
        String email = newEmail();
        // Registering first makes the email known to the stub, so the reset message is expected
        // for it. The fresh email used afterward is unknown to the stub.
        api("register.php", "first_name", "Asha", "last_name", "Rao", "email", email, "password", "pw1", "phone", "9876543210");
        activity_login login = Robolectric.buildActivity(activity_login.class).setup().get();
        login.findViewById(R.id.forgotpass).performClick();
        Forgot_password forgot = openNext(login, Forgot_password.class);
        EditText edtEmail = forgot.findViewById(R.id.edt_email);

        edtEmail.setText(email);
        forgot.findViewById(R.id.btn_submit).performClick();
        // The reply arrives after a request, so the test waits for the toast text instead of
        // reading it once.
        waitForToast("Password reset instructions have been sent to your email.");

        edtEmail.setText(newEmail());
        forgot.findViewById(R.id.btn_submit).performClick();
        waitForToast("No account is registered with this email.");
    }

    @Test
    public void emptyAndInvalidEmailsSendNothing() {
        Forgot_password forgot = Robolectric.buildActivity(Forgot_password.class).setup().get();
        EditText edtEmail = forgot.findViewById(R.id.edt_email);
        String[][] cases = {
                {"", "Please enter your email."},
                {"asha@example", "Error! Please enter a valid email address."},
        };
        for (String[] c : cases) {
            edtEmail.setText(c[0]);
            forgot.findViewById(R.id.btn_submit).performClick();
            assertEquals(c[1], toastText());
            // A GONE progress bar shows that no request was started for the rejected input.
            assertEquals(View.GONE, forgot.findViewById(R.id.progressBar1).getVisibility());
        }
    }
}
