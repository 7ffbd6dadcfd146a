package com.app.surprizebox;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.nio.file.Paths;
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
        context().getSharedPreferences("login", 0).edit()
                .putString("userid", userid).putString("username", name).putString("useremail", email)
                .putString("phone", "9876543210").putString("firstname", name).putString("lastname", "Tester")
                .commit();
    }
}
