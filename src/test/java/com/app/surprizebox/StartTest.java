package com.app.surprizebox;

import static org.junit.Assert.assertEquals;

import android.content.Intent;

import org.junit.Test;
import org.robolectric.Robolectric;

/** The launcher activity opens the slides or the dashboard after its timer. */
public class StartTest extends ScreenTestBase {

    @Test
    public void noStoredUserOpensTheSlides() {
        splash_screen splash = Robolectric.buildActivity(splash_screen.class).setup().get();
        Intent next = waitForNext(splash);
        assertEquals(Slider_Activity.class.getName(), next.getComponent().getClassName());
    }

    @Test
    public void storedUserOpensTheDashboard() {
        storeLogin("1", "Asha", "asha@example.com");
        splash_screen splash = Robolectric.buildActivity(splash_screen.class).setup().get();
        Intent next = waitForNext(splash);
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
    }
}
