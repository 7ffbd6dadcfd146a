/*
 * A Robolectric test for the about_tus screen. It checks the title text and the URL last loaded
 * into the WebView, then taps the home button and expects MainActivity to be the next activity
 * started.
 */
package com.app.surprizebox;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.webkit.WebView;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.Robolectric;

/** About us shows its title and web page, and its home button goes to the dashboard. */
public class AboutUsTest extends ScreenTestBase {

    @Test
    public void titleWebPageAndHome() {
        storeLogin("7", "Asha Rao", "asha@example.com");
        about_tus about = Robolectric.buildActivity(about_tus.class).setup().get();
        assertEquals("About Us", ((TextView) about.findViewById(R.id.textView1)).getText().toString());
        assertEquals("https://www.google.co.in/", shadowOf((WebView) about.findViewById(R.id.webview)).getLastLoadedUrl());

        // The click only records the started intent; the test reads that intent back through the
        // shadow.
        about.findViewById(R.id.img_home).performClick();
        assertEquals(MainActivity.class.getName(), shadowOf(about).getNextStartedActivity().getComponent().getClassName());
    }
}
