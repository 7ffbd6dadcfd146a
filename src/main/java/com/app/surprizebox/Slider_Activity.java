/*
 * Shows the four step images in a swipeable pager with a circle indicator, using AdapterSteps for
 * the pages. The get-started button opens the login screen with the slide animation and finishes
 * this activity, so Back from login does not return here.
 */
package com.app.surprizebox;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;

import com.app.surprizebox.Adapter.AdapterSteps;
import com.app.surprizebox.constatant.AppController;
import com.app.surprizebox.pageindicator.CircleIndicator;

/**
 * Intro pages shown when no user is stored; its button goes on to the login screen.
 */
public class Slider_Activity extends Activity {

    ViewPager viewPager;
    CircleIndicator indicator;
    Button btn_getstarted;
    // The same step pages as the dashboard's step pager.
    Integer[] arrstep = {R.drawable.c,
            R.drawable.d,
            R.drawable.a,
            R.drawable.b,
    };
    /**
     * Content descriptions for the pages, in the same order as arrstep; AdapterSteps indexes both
     * arrays by page position, so this array must be at least as long.
     */
    String[] imagesName = {
            "r", "t", "s", "k"
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.slider_activity);
        hideTitle();
        viewPager = findViewById(R.id.viewpager);
        indicator = findViewById(R.id.indicator);
        btn_getstarted = findViewById(R.id.btn_getstarted);
        btn_getstarted.setTypeface(AppController.CenturyGothicRegular);
        viewPager.setAdapter(new AdapterSteps(Slider_Activity.this, arrstep, imagesName));
        // Bound after the adapter is set, so the indicator is attached to a pager that already
        // holds its pages.
        indicator.setViewPager(viewPager);
        btn_getstarted.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(Slider_Activity.this, activity_login.class));
                overridePendingTransition(R.animator.rightin, R.animator.rightout);
                finish();
            }
        });
    }

    private void hideTitle() {
        try {
            ((View) findViewById(android.R.id.title).getParent()).setVisibility(View.GONE);
        } catch (Exception e) {
        }
        // The fullscreen flags are applied even when the title lookup above throws.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN);
    }
}
