/*
 * Opens Contact us from the profile screen's drawer entry and checks its fixed office texts and
 * the page its web view loads. It then hands the screen to DrawerTest's shared check for its own
 * entry.
 */
package com.app.surprizebox;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.webkit.WebView;

import org.junit.Test;
import org.robolectric.Robolectric;

/** Contact us, opened from another drawer screen. */
public class ContactUsTest extends ScreenTestBase {

    @Test
    public void drawerEntryOpensContactUsWithOfficeDetailsAndWebPage() {
        storeLogin("7", "Asha Rao", "asha@example.com");
        EditProfile profile = Robolectric.buildActivity(EditProfile.class).setup().get();
        profile.findViewById(R.id.rel_contactus).performClick();
        Contact_us contact = openNext(profile, Contact_us.class);

        assertEquals("Contact Us", text(contact, R.id.textView1));
        assertEquals("Address: 1234 Street Name, City Name, United States.", text(contact, R.id.txt_address));
        assertEquals("Phone: (123) 456-7890.", text(contact, R.id.txt_phone));
        assertEquals("Email: mail@example.com.", text(contact, R.id.txt_Email));
        assertEquals("https://www.google.co.in/", shadowOf((WebView) contact.findViewById(R.id.webview)).getLastLoadedUrl());

        // rel_contactus is this screen's own drawer entry, which the shared check is given here.
        DrawerTest.ownEntryOnlyClosesDrawer(contact, R.id.rel_contactus);
    }
}
