/*
 * Splash screen that waits three seconds, then opens the slider when no user id is stored in the
 * "login" preferences, or the main screen when one is stored. A Timer thread posts the decision to
 * a Handler on the main thread, which then starts the next activity and finishes the splash.
 */
package com.app.surprizebox;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ProgressBar;

import java.util.Timer;
import java.util.TimerTask;

public class splash_screen extends Activity{

    /**
     * Shared between onCreate, the posted runnable and onDestroy, which all cancel or use it.
     */
    Timer timer;
    SharedPreferences loginpref;
    SharedPreferences.Editor logeditor;
    String Userid = "";
    ProgressBar progressBar1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The window feature has to be requested before setContentView, or Android throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.splash_screen);
        loginpref = getSharedPreferences("login", MODE_PRIVATE);
        logeditor = loginpref.edit();
        Userid = loginpref.getString("userid", "");
        hideTitle();
        progressBar1 = findViewById(R.id.progressBar1);
        progressBar1.setVisibility(View.VISIBLE);
        // Created on the main thread, so runnables posted from the Timer thread run on the UI
        // thread where starting activities is allowed.
        final Handler mHandler = new Handler();
        final Runnable runable = new Runnable() {
            public void run() {
                // The timer repeats every 3000 ms, so it is cancelled on the first run to stop a
                // second navigation.
                timer.cancel();
                // An empty stored user id means nobody is logged in; otherwise the main screen
                // opens directly.
                if(Userid.equals("") || Userid.equals("") || Userid.equals("")) {
                    Intent i = new Intent(splash_screen.this, Slider_Activity.class);
                    startActivity(i);
                    overridePendingTransition(R.animator.rightin,R.animator.rightout);
                    finish();
                }else{
                    Intent i = new Intent(splash_screen.this, MainActivity.class);
                    startActivity(i);
                    overridePendingTransition(R.animator.rightin,R.animator.rightout);
                    finish();
                }

            }

        };
        // First run after 3000 ms; the period only matters if cancelling fails to stop the timer
        // before it fires again.
        int delay = 3000;
        int period = 3000;
        timer = new Timer();
        timer.scheduleAtFixedRate(new TimerTask() {
            public void run() {
                mHandler.post(runable);
            }
        }, delay, period);
    }

    @Override
    protected void onDestroy() {
        // A splash left before its first run opens no screen.
        timer.cancel();
        super.onDestroy();
    }
    private void hideTitle(){
        try {
            ((View) findViewById(android.R.id.title).getParent()).setVisibility(View.GONE);
        } catch (Exception e) {
        }
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN);
    }
}
