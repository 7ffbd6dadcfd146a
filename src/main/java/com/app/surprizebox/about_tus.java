/*
 * Shows a fixed web page in a WebView beneath a navigation drawer, using the user details that the
 * login screen saved in the "login" SharedPreferences. onCreate removes the title bar, builds the
 * drawer through Drawermenu, then configures and loads the WebView. Every drawer entry other than
 * About Us starts another activity and finishes this one, as do the home icon and the back key, so
 * this screen does not stay on the back stack. Logout wipes the stored login data before it
 * returns to the login screen.
 */
package com.app.surprizebox;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBarDrawerToggle;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.app.surprizebox.Adapter.DBAdapter;
import com.app.surprizebox.constatant.AppController;

public class about_tus extends Activity{

    WebView mWebView;
    DrawerLayout drawer;
    RelativeLayout rel_dashboard, rel_viewcontact, rel_booksurprice, rel_orderhistory, rel_orderstatus, rel_aboutus, rel_contactus;
    private static DBAdapter sqladpt;
    SharedPreferences loginpref;
    SharedPreferences.Editor logeditor;
    String Userid = "", username = "", lname = "";
    TextView textView1;
    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        // Must run before setContentView, because the framework rejects window feature requests
        // once content has been set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.aboutus);
        loginpref = getSharedPreferences("login", MODE_PRIVATE);
        // The editor is kept in a field because the logout handler in Drawermenu uses it to wipe
        // this preferences file.
        logeditor = loginpref.edit();
        // Missing keys fall back to empty strings, so a user who never logged in sees blank header
        // fields rather than an error.
        Userid = loginpref.getString("userid", "");
        username = loginpref.getString("username", "");
        // hideTitle and Drawermenu both need the inflated layout, so they follow setContentView;
        // Drawermenu also reads loginpref, which must already be assigned.
        hideTitle();
        Drawermenu();
        textView1 = findViewById(R.id.textView1);
        textView1.setText("About Us");
        mWebView = findViewById(R.id.webview);
        mWebView.getSettings().setJavaScriptEnabled(true);
        mWebView.getSettings().setAppCacheEnabled(true);
        mWebView.getSettings().setDomStorageEnabled(true);
        // Setting a plain WebViewClient makes links on the page load inside this WebView instead
        // of being handed to another app.
        mWebView.setWebViewClient(new WebViewClient());
        WebSettings webSettings = mWebView.getSettings();
        // A wide viewport with overview mode shows the page zoomed out to the screen width; pinch
        // zoom is enabled while the on-screen zoom buttons stay hidden.
        webSettings.setLoadWithOverviewMode(true);
        webSettings.setUseWideViewPort(true);
        webSettings.setBuiltInZoomControls(true);
        webSettings.setDisplayZoomControls(false);
        // All settings are applied before this first load, so the load already uses them.
        mWebView.loadUrl("https://www.google.co.in/");
        ImageView img_home = findViewById(R.id.img_home);
img_home.setOnClickListener(new OnClickListener() {
    @Override
    public void onClick(View v) {
        // The home icon behaves like the Dashboard drawer entry and the back key: it opens
        // MainActivity with the slide animation and finishes this screen.
        Intent intlogin = new Intent(about_tus.this, MainActivity.class);
        startActivity(intlogin);
        overridePendingTransition(R.animator.rightin, R.animator.rightout);
        finish();
    }
});

    }

    private void hideTitle() {
        // If the window has no title view, findViewById returns null and getParent throws; the
        // empty catch ignores that so the fullscreen flags below are still applied.
        try {
            View title = findViewById(android.R.id.title);
            ((View) title.getParent()).setVisibility(View.GONE);
        } catch (Exception e) {
        }
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN);
    }


    private void Drawermenu() {
        Toolbar toolbar = findViewById(R.id.toolbar);

        // initializing navigation menu
        drawer = findViewById(R.id.drawer_layout);

        // The toggle ties the toolbar's drawer icon to the drawer; registering it as the drawer
        // listener lets it follow open and close events, and syncState sets the icon to match the
        // drawer's current state.
        ActionBarDrawerToggle toggle = new ActionBarDrawerToggle(
                this, drawer, toolbar, R.string.navigation_drawer_open, R.string.navigation_drawer_close);
        drawer.setDrawerListener(toggle);
        toggle.syncState();

        TextView d_username = findViewById(R.id.username);
        TextView user_email = findViewById(R.id.user_email);
        TextView txt_logout = findViewById(R.id.txt_logout);
        TextView txt_dashboard = findViewById(R.id.txt_dashboard);
        TextView txt_viewcontact = findViewById(R.id.txt_viewcontact);
        TextView txt_booksurprize = findViewById(R.id.txt_booksurprize);
        TextView txt_orderhository = findViewById(R.id.txt_orderhository);
        TextView txt_orderstatus = findViewById(R.id.txt_orderstatus);
        TextView txt_aboutus = findViewById(R.id.txt_aboutus);
        TextView txt_contactus = findViewById(R.id.txt_contactus);

        // The typefaces are shared static fields held by AppController rather than loaded here.
        d_username.setTypeface(AppController.opensansbold);
        user_email.setTypeface(AppController.opensanssemibold);
        txt_logout.setTypeface(AppController.opensanregular);
        txt_dashboard.setTypeface(AppController.opensanregular);
        txt_viewcontact.setTypeface(AppController.opensanregular);
        txt_booksurprize.setTypeface(AppController.opensanregular);
        txt_orderhository.setTypeface(AppController.opensanregular);
        txt_orderstatus.setTypeface(AppController.opensanregular);
        txt_aboutus.setTypeface(AppController.opensanregular);
        txt_contactus.setTypeface(AppController.opensanregular);

        // The header shows the name and email that the login screen stored under the username and
        // useremail keys.
        d_username.setText(loginpref.getString("username", ""));
        user_email.setText(loginpref.getString("useremail", ""));
        LinearLayout logout = findViewById(R.id.logout);
        logout.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // clear() empties the whole "login" file, including userid and username, and
                // commit writes it synchronously, so the login screen starts with no saved
                // session.
                logeditor.remove("login");
                logeditor.clear();
                logeditor.commit();
                startActivity(new Intent(about_tus.this, activity_login.class));
                // Finishing keeps this screen off the back stack, so pressing back on the login
                // screen does not return here.
                finish();

            }
        });
        rel_dashboard = findViewById(R.id.rel_dashboard);
        rel_viewcontact = findViewById(R.id.rel_viewcontact);
        rel_booksurprice = findViewById(R.id.rel_booksurprice);
        rel_orderhistory = findViewById(R.id.rel_orderhistory);
        rel_orderstatus = findViewById(R.id.rel_orderstatus);
        rel_aboutus = findViewById(R.id.rel_aboutus);
        rel_contactus = findViewById(R.id.rel_contactus);

        /////////////////////////////EditProfile//////////////////////////////
        ImageButton editprofile = findViewById(R.id.editprofile);
        // Each drawer entry below follows the same pattern: it starts the target, applies the
        // right-slide transition and finishes this activity, so only the new screen remains.
        editprofile.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intlogin = new Intent(about_tus.this, EditProfile.class);
                startActivity(intlogin);
                // overridePendingTransition comes right after startActivity so that it replaces
                // the default animation for this transition.
                overridePendingTransition(R.animator.rightin, R.animator.rightout);
                finish();
            }
        });
        /////////////////////Dashboard//////////////////
        rel_dashboard.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intlogin = new Intent(about_tus.this, MainActivity.class);
                startActivity(intlogin);
                overridePendingTransition(R.animator.rightin, R.animator.rightout);
                finish();
            }
        });
        ////////////////////ViewContact////////////////
        rel_viewcontact.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intlogin = new Intent(about_tus.this, AllContactActivity.class);
                startActivity(intlogin);
                overridePendingTransition(R.animator.rightin, R.animator.rightout);
                finish();
            }
        });
        ////////////////////BooksurprizeActivity///////////////////
        rel_booksurprice.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intlogin = new Intent(about_tus.this, book_surprises_activity.class);
                // The only drawer entry here that passes data: the extra isfrom with the value t.
                intlogin.putExtra("isfrom", "t");
                startActivity(intlogin);
                overridePendingTransition(R.animator.rightin, R.animator.rightout);
                finish();
            }
        });
        /////////////////Order History/////////////////
        rel_orderhistory.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intlogin = new Intent(about_tus.this, OrderHistory.class);
                startActivity(intlogin);
                overridePendingTransition(R.animator.rightin, R.animator.rightout);
                finish();
            }
        });
        /////////////OrderStatus///////////////
        rel_orderstatus.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intlogin = new Intent(about_tus.this, order_status_activity.class);
                startActivity(intlogin);
                overridePendingTransition(R.animator.rightin, R.animator.rightout);
                finish();
            }
        });
        ///////////////////////About Us///////////////////////
        rel_aboutus.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The user is already on About Us, so this entry only closes the drawer instead of
                // restarting the screen.
                drawer.closeDrawer(GravityCompat.START);
            }
        });
        rel_contactus.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intlogin = new Intent(about_tus.this, Contact_us.class);
                startActivity(intlogin);
                overridePendingTransition(R.animator.rightin, R.animator.rightout);
                finish();
            }
        });
    }

    @Override
    public void onBackPressed() {
        // Back always goes to MainActivity rather than to whichever screen was below, matching the
        // home icon and the Dashboard entry.
        Intent intlogin = new Intent(this, MainActivity.class);
        startActivity(intlogin);
        overridePendingTransition(R.animator.rightin, R.animator.rightout);
        finish();
        super.onBackPressed();

    }
}
