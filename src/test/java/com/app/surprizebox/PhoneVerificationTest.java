/*
 * Tests the two-step phone flow. The number screen requires a number before it starts the code
 * screen. The code screen echoes the number and can go forward to sign-up or back to the number
 * screen. appconstant.mobilenumber is reset before each test.
 */
package com.app.surprizebox;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.widget.EditText;
import android.widget.TextView;

import com.app.surprizebox.constatant.appconstant;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;

/** The number screen, then the code screen that goes on to sign-up or back. */
public class PhoneVerificationTest extends ScreenTestBase {

    @Before
    public void resetNumber() {
        // Static fields outlive each test in the same JVM, so a number from an earlier test could
        // otherwise carry over.
        appconstant.mobilenumber = "";
    }

    @Test
    public void numberOpensCodeScreenWhoseButtonsGoToSignUpOrBack() {
        activity_mobileverification number = Robolectric.buildActivity(activity_mobileverification.class).setup().get();
        number.findViewById(R.id.btn_next).performClick();
        assertEquals("Please enter phone number", toastText());
        // Nothing is started while the number is empty.
        assertNull(shadowOf(number).getNextStartedActivity());

        ((EditText) number.findViewById(R.id.edt_mobilenumber)).setText("9876543210");
        number.findViewById(R.id.btn_next).performClick();
        activity_verifycode code = openNext(number, activity_verifycode.class);
        // The code screen shows "Verify " followed by the entered number.
        assertEquals("Verify 9876543210", ((TextView) code.findViewById(R.id.txt_veryfymobname)).getText().toString());

        code.findViewById(R.id.btn_next).performClick();
        assertEquals(activity_register.class.getName(), waitForNext(code).getComponent().getClassName());

        // A freshly built code screen is used because the previous one has already started
        // sign-up.
        code = Robolectric.buildActivity(activity_verifycode.class).setup().get();
        code.findViewById(R.id.btn_back).performClick();
        assertEquals(activity_mobileverification.class.getName(), waitForNext(code).getComponent().getClassName());
    }
}
