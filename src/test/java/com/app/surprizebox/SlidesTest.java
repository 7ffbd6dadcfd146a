package com.app.surprizebox;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.support.v4.view.ViewPager;

import com.app.surprizebox.pageindicator.CircleIndicator;

import org.junit.Test;
import org.robolectric.Robolectric;

/** The intro slides show their pages with the indicator, and the button goes on to sign-in. */
public class SlidesTest extends ScreenTestBase {

    @Test
    public void slidesShowTheStepsAndOpenTheLogin() {
        Slider_Activity slides = Robolectric.buildActivity(Slider_Activity.class).setup().get();
        ViewPager pager = slides.findViewById(R.id.viewpager);
        assertEquals(4, pager.getAdapter().getCount());
        CircleIndicator indicator = slides.findViewById(R.id.indicator);
        assertEquals(4, indicator.getChildCount());

        slides.findViewById(R.id.btn_getstarted).performClick();
        openNext(slides, activity_login.class);
        assertTrue(slides.isFinishing());
    }
}
