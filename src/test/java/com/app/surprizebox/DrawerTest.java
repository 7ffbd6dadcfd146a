/*
 * Drives the navigation drawer of a screen under Robolectric. One test clicks each header and
 * drawer entry on a freshly built About-us screen. It checks which activity each entry starts and
 * that the screen finishes. The shared helper ownEntryOnlyClosesDrawer checks that a screen's own
 * entry just slides the drawer shut. A second test presses logout and checks that the "login"
 * preferences are emptied and sign-in opens. Login data is stored through storeLogin before the
 * screen is built, since the header is expected to show the stored name and email.
 */
package com.app.surprizebox;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.time.Duration;

/** The drawer, driven on the About us screen (the same code stands in every drawer screen). */
public class DrawerTest extends ScreenTestBase {

    /** Opens the drawer, clicks the screen's own entry, and checks it only closed the drawer. */
    static void ownEntryOnlyClosesDrawer(Activity screen, int entry) {
        DrawerLayout drawer = (DrawerLayout) screen.findViewById(R.id.drawer_layout);
        // Passing false opens the drawer without animation, so the assertion that follows needs no
        // looper steps.
        drawer.openDrawer(GravityCompat.START, false);
        assertTrue(drawer.isDrawerOpen(GravityCompat.START));
        screen.findViewById(entry).performClick();
        // Robolectric draws nothing, so the test steps the drawer's closing slide as a draw pass would.
        for (int i = 0; i < 40 && drawer.isDrawerOpen(GravityCompat.START); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            drawer.computeScroll();
        }
        assertFalse(drawer.isDrawerOpen(GravityCompat.START));
        // Null means no activity was started, so the own entry did not navigate; isFinishing being
        // false confirms the screen stayed.
        assertNull(shadowOf(screen).getNextStartedActivity());
        assertFalse(screen.isFinishing());
    }

    @Test
    public void headerEntriesEditProfileAndOwnEntry() {
        storeLogin("7", "Asha Rao", "asha@example.com");
        // Built after storeLogin so that the header fields can show the stored name and email.
        about_tus about = Robolectric.buildActivity(about_tus.class).setup().get();
        assertEquals("Asha Rao", ((TextView) about.findViewById(R.id.username)).getText().toString());
        assertEquals("asha@example.com", ((TextView) about.findViewById(R.id.user_email)).getText().toString());

        // entries and screens are parallel arrays: the entry at index i must start the class at
        // index i. Adding an entry means adding its class at the same position.
        int[] entries = {R.id.rel_dashboard, R.id.rel_viewcontact, R.id.rel_booksurprice, R.id.rel_orderhistory,
                R.id.rel_orderstatus, R.id.rel_contactus, R.id.editprofile};
        Class<?>[] screens = {MainActivity.class, AllContactActivity.class, book_surprises_activity.class,
                OrderHistory.class, order_status_activity.class, Contact_us.class, EditProfile.class};
        for (int i = 0; i < entries.length; i++) {
            // A fresh screen is built for each entry because every click finishes the previous
            // screen and consumes its started intent.
            about = Robolectric.buildActivity(about_tus.class).setup().get();
            about.findViewById(entries[i]).performClick();
            Intent next = shadowOf(about).getNextStartedActivity();
            assertEquals(screens[i].getName(), next.getComponent().getClassName());
            assertTrue(about.isFinishing());
            // Only the book-surprises entry is checked for the "isfrom" extra, which must be "t".
            if (screens[i] == book_surprises_activity.class) {
                assertEquals("t", next.getStringExtra("isfrom"));
            }
        }

        ownEntryOnlyClosesDrawer(Robolectric.buildActivity(about_tus.class).setup().get(), R.id.rel_aboutus);
    }

    @Test
    public void logoutEmptiesLoginPreferencesAndOpensSignIn() {
        storeLogin("7", "Asha Rao", "asha@example.com");
        about_tus about = Robolectric.buildActivity(about_tus.class).setup().get();
        about.findViewById(R.id.logout).performClick();
        assertEquals(activity_login.class.getName(), shadowOf(about).getNextStartedActivity().getComponent().getClassName());
        // getAll().isEmpty() requires every key to be removed, not just the user id.
        assertTrue(context().getSharedPreferences("login", Context.MODE_PRIVATE).getAll().isEmpty());
    }
}
