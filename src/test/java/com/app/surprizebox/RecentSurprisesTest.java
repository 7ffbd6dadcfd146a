/*
 * Tests the recent-surprise grid, fed from the static appconstant.gridaarrary list of image
 * models, and its button, which opens the order history.
 */
package com.app.surprizebox;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.widget.GridView;

import com.app.surprizebox.Model.recentsurprise_model;
import com.app.surprizebox.constatant.appconstant;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;

/** The recent-surprise grid shows the loaded images, and its button opens the order history. */
public class RecentSurprisesTest extends ScreenTestBase {

    @Before
    public void twoRecentImages() {
        // The static list persists across tests, so it is cleared before two models are added.
        // Each model's image URL is the slider base plus a file name.
        appconstant.gridaarrary.clear();
        for (String name : new String[] {"recent1.png", "recent2.png"}) {
            recentsurprise_model model = new recentsurprise_model();
            model.setStr_img(appconstant.ImageUrlslider + name);
            appconstant.gridaarrary.add(model);
        }
    }

    @Test
    public void gridShowsTheImagesAndButtonOpensOrderHistory() {
        storeLogin("1", "Asha", "asha@example.com");
        RecentSurprizeActivity recent = Robolectric.buildActivity(RecentSurprizeActivity.class).setup().get();
        GridView grid = recent.findViewById(R.id.surprize_grid);
        // Grid children appear only after layout on the looper, so the test waits for exactly two.
        waitFor(() -> grid.getChildCount() == 2);
        assertEquals(ImageAdapter.class, grid.getAdapter().getClass());

        recent.findViewById(R.id.txt_book_surprize).performClick();
        // waitForNext also covers a start that happens only after a looper step.
        Intent next = waitForNext(recent);
        assertEquals(OrderHistory.class.getName(), next.getComponent().getClassName());
    }
}
