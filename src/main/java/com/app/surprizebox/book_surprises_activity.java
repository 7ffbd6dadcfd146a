/*
 * Runs the screen where a signed-in user books a surprise: they pick a price tier, a quantity from
 * 1 to 10, optional add-ons loaded from the server, and a recipient contact, then go on to
 * checkout. The running total lives only in the txt_amount text. The tier buttons, the plus and
 * minus buttons and the add-on toggles each change it step by step, using strprice as the unit
 * price and addonprice as the sum of checked add-ons. Contacts and add-ons arrive through two
 * Volley GET requests that fill in lists and adapters. The chosen contact is passed on in the
 * static list appconstant.arrayconatct1, which booking requires to be non-empty.
 */
package com.app.surprizebox;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.RequiresApi;
import android.support.v4.content.ContextCompat;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBarDrawerToggle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.Html;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.app.surprizebox.Adapter.DBAdapter;
import com.app.surprizebox.Model.addon_class;
import com.app.surprizebox.Model.upcoming_model;
import com.app.surprizebox.constatant.AppController;
import com.app.surprizebox.constatant.appconstant;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Listens for the click handling in the onClick switch. The view fields are set in Initialize, and
 * most other methods read them, so they are only usable after onCreate has called Initialize.
 */
public class book_surprises_activity extends Activity implements View.OnClickListener{
    ImageView btn_minus, btn_plus;
    TextView txt_count, txt_book_surprize, txt_amount;
    /**
     * Scratch copy of the quantity. It is re-read from txt_count before each use, so the text view
     * holds the real value.
     */
    int count = 0;
    Button btn_rs1, btn_rs2, btn_rs3, btn_rs4, btn_rs5, btn_rs6, txt_add_contact;
    RelativeLayout btn_selectcontact;
    TextView txt_description, txt_nameselect;
    EditText txt_notes;
    RecyclerView listaddon,listpopup;
    DrawerLayout drawer;
    private static DBAdapter sqladpt;
    View layout;
    LayoutInflater inflater;
    TextView text;
    Toast toast;
    /**
     * strprice is the unit price of the selected tier. It starts at "500" to match btn_rs1, which
     * Initialize preselects, and the plus and minus buttons parse it on each press.
     */
    String Userid = "", username = "", lname = "", strprice = "500";
    ArrayList<upcoming_model> arryacontact = new ArrayList<>();
    /**
     * Filled from the first entry of appconstant.arrayconatct1 when the screen is opened with
     * isfrom "p". Str_id is later matched against contact_occ_id to find the preselected contact
     * again.
     */
    String Rec_occassion = "", Rec_occasion_date = "",Str_name = "",Str_relation = "",Str_id = "";
    RelativeLayout rel_dashboard, rel_viewcontact, rel_booksurprice, rel_orderhistory, rel_orderstatus, rel_aboutus, rel_contactus;
    SharedPreferences loginpref;
    SharedPreferences.Editor logeditor;

    String str_imgpath = "";
    /**
     * Add-on rows from the server. Each row's str_check is "0" when unchecked and "1" when
     * checked, and the adapter reads this list directly to draw its rows.
     */
    ArrayList<addon_class> arryauserinfo = new ArrayList<>();
    /**
     * Sum of the prices of the checked add-ons. A tier change adds it back once on top of the new
     * single-unit price.
     */
    int addonprice = 0;
    /**
     * Ids of the checked add-ons in the order they were checked. Booking joins them with commas
     * into the "addons" extra, for example ids 3 and 7 give "3,7".
     */
    ArrayList<String> srrayaddon = new ArrayList<>();
    /**
     * Titles of the checked add-ons, kept in step with srrayaddon by the toggle handler. The code
     * shown here only adds and removes entries.
     */
    ArrayList<String> srrayaddonname = new ArrayList<>();
    Dialog mBottomSheetDialog;
    Contactadptr cntctadptr;
    AddonAdapter  addonAdapter;
    ScrollView scrollViewtrands;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.book_surprise_activity);
        // Reads the "login" preferences file, which gives the user id for both server requests and
        // the name and email shown in the drawer. Logout clears the same file through logeditor.
        loginpref = getSharedPreferences("login", Context.MODE_PRIVATE);
        logeditor = loginpref.edit();
        Userid = loginpref.getString("userid", "");
        username = loginpref.getString("username", "");
        hideTitle();
        Drawermenu();
        // Toastinitialize must run before Initialize, because Initialize may show the
        // no-connection message through text and toast.
        Toastinitialize();
        Initialize();
        clickevent();
        applyfont();
        // The add-on request is started only after Initialize, because its callback fills listaddon
        // and changes txt_amount.
        Addonsection();
        // The scroll is posted rather than run at once, so it runs after the first layout pass and
        // the form opens at its top.
        scrollViewtrands = this.findViewById(R.id.scrollViewtrands);
        scrollViewtrands.post(new Runnable() {
            @Override
            public void run() {
                scrollViewtrands.fullScroll(View.FOCUS_UP);
            }
        });
    }

    // apply typeface
    private void applyfont() {
        // txt_book_surprize is given a typeface twice. The later opensanregular call is the one
        // that stays.
        txt_book_surprize.setTypeface(AppController.CenturyGothicRegular);
        txt_count.setTypeface(AppController.opensanregular);
        txt_amount.setTypeface(AppController.opensansbold);
        txt_book_surprize.setTypeface(AppController.opensanregular);
        txt_description.setTypeface(AppController.opensanregular);
        txt_nameselect.setTypeface(AppController.opensanregular);
    }

    /**
     * Sends these five views to the onClick switch. The six price buttons get their own listeners
     * in BtnClickEvent instead.
     */
    private void clickevent() {
        btn_minus.setOnClickListener(this);
        btn_plus.setOnClickListener(this);
        txt_book_surprize.setOnClickListener(this);
        txt_add_contact.setOnClickListener(this);
        btn_selectcontact.setOnClickListener(this);
    }

    //initialize control
    private void Initialize() {
        btn_minus = findViewById(R.id.btn_minus);
        btn_plus = findViewById(R.id.btn_plus);
        txt_count = findViewById(R.id.txt_count);
        txt_book_surprize = findViewById(R.id.txt_book_surprize);
        txt_amount = findViewById(R.id.txt_amount);
        // The starting count of 1 and amount of 500 match strprice and the preselected btn_rs1, so
        // the first plus press gives 2 and 1000.
        txt_count.setText("1");
        txt_amount.setText("500");
        txt_add_contact = findViewById(R.id.txt_add_contact);
        btn_selectcontact = findViewById(R.id.btn_selectcontact);
        txt_description = findViewById(R.id.txt_description);
        txt_nameselect = findViewById(R.id.txt_nameselect);
        txt_notes = findViewById(R.id.txt_notes);
        listaddon = findViewById(R.id.Listview);
        btn_rs1 = findViewById(R.id.btnrs1);
        btn_rs2 = findViewById(R.id.btnrs2);
        btn_rs3 = findViewById(R.id.btnrs3);
        btn_rs4 = findViewById(R.id.btnrs4);
        btn_rs5 = findViewById(R.id.btnrs5);
        btn_rs6 = findViewById(R.id.btnrs6);
        // Marks the first tier as chosen and colours its text white. Every tier listener does the
        // same for its own button and turns the other five black.
        btn_rs1.setSelected(true);
        btn_rs1.setTextColor(ContextCompat.getColor(getApplicationContext(), R.color.white));
        BtnClickEvent();
        // A null transformation method shows the button labels exactly as written, without the
        // default all-caps transform.
        btn_rs1.setTransformationMethod(null);
        btn_rs2.setTransformationMethod(null);
        btn_rs3.setTransformationMethod(null);
        btn_rs4.setTransformationMethod(null);
        btn_rs5.setTransformationMethod(null);
        btn_rs6.setTransformationMethod(null);

        // Html.fromHtml turns the b tag into bold text, so only the closing sentence of the
        // description shows in bold.
        txt_description.setText(Html.fromHtml("It may be something you need, something you want or something you desire. Your surprise may be a cool shiny gadget, rare book, party game, handmade necklace, reverse clock, box of gourmet chocolates, popular video game, portable table tennis set, pashmina scarf, set of kitchen knives, pair of handmade earrings, garden tool, kitchen appliance, unique home decor item, electronic equipment, fine crafting tool or an office supply item... <b>Your surprise will be brand new gift.</b>"));

        // The contact list is fetched only when a network is present. Without one, the preselected
        // contact, if any, is still shown from arrayconatct1 below.
        if (isNetworkAvailable(getApplicationContext())) {
            viewcontact();
        } else {
            text.setText("No Internet Connection, You don't have Internet connection.");
            toast.show();
        }
        ImageView img_home = findViewById(R.id.img_home);
        img_home.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intlogin = new Intent(book_surprises_activity.this, MainActivity.class);
                startActivity(intlogin);
                overridePendingTransition(R.animator.rightin, R.animator.rightout);
                finish();
            }
        });
        // Expects the launching intent to carry an isfrom extra. When it is "p", arrayconatct1
        // must already hold a contact, whose fields are copied here before viewcontact's response
        // clears that list.
        if(getIntent().getStringExtra("isfrom").equals("p"))
        {
            Rec_occassion = appconstant.arrayconatct1.get(0).getRec_occassion();
            Rec_occasion_date = appconstant.arrayconatct1.get(0).getRec_occasion_date();
            Str_name = appconstant.arrayconatct1.get(0).getStr_name();
            Str_relation = appconstant.arrayconatct1.get(0).getRec_relation();
            Str_id = appconstant.arrayconatct1.get(0).getcontact_occ_id();
            Log.w("StrID=", Str_relation);
            txt_nameselect.setText(Str_name+" ("+Rec_occassion+")");
        }
    }

    /**
     * Registers the six tier listeners. Each one selects its button, clears the others, sets
     * strprice to its tier, resets the count to 1 and sets the total to tier plus addonprice.
     */
    public void BtnClickEvent() {
        btn_rs1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A tap on the tier that is already selected does nothing, so the count and total
                // are kept.
                if (!btn_rs1.isSelected()) {
                    btn_rs1.setSelected(true);
                    btn_rs2.setSelected(false);
                    btn_rs3.setSelected(false);
                    btn_rs4.setSelected(false);
                    btn_rs5.setSelected(false);
                    btn_rs6.setSelected(false);
                    // The tier price is written as text and then parsed back to add addonprice.
                    // With 200 in checked add-ons the shown total becomes 700.
                    txt_amount.setText("500");
                    int temp = (addonprice + Integer.parseInt(txt_amount.getText().toString()));
                    txt_amount.setText(String.valueOf(temp));
                    strprice = "500";
                    // Any quantity chosen before is dropped. Two units at 1000 become one unit at
                    // the new tier.
                    txt_count.setText("1");
                    btn_rs1.setTextColor(ContextCompat.getColor(getApplicationContext(), R.color.white));
                    btn_rs2.setTextColor(ContextCompat.getColor(getApplicationContext(), R.color.black));
                    btn_rs3.setTextColor(ContextCompat.getColor(getApplicationContext(), R.color.black));
                    btn_rs4.setTextColor(ContextCompat.getColor(getApplicationContext(), R.color.black));
                    btn_rs5.setTextColor(ContextCompat.getColor(getApplicationContext(), R.color.black));
                    btn_rs6.setTextColor(ContextCompat.getColor(getApplicationContext(), R.color.black));
                }
            }
        });
        btn_rs2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (!btn_rs2.isSelected()) {
                    btn_rs1.setSelected(false);
                    btn_rs2.setSelected(true);
                    btn_rs3.setSelected(false);
                    btn_rs4.setSelected(false);
                    btn_rs5.setSelected(false);
                    btn_rs6.setSelected(false);
                    txt_amount.setText("1000");
                    int temp = (addonprice + Integer.parseInt(txt_amount.getText().toString()));
                    txt_amount.setText(String.valueOf(temp));
                    strprice = "1000";
                    txt_count.setText("1");
                    btn_rs1.setTextColor(ContextCompat.getColor(getApplicationContext(), R.color.black));
                    btn_rs2.setTextColor(ContextCompat.getColor(getApplicationContext(), R.color.white));
                    btn_rs3.setTextColor(ContextCompat.getColor(getApplicationContext(), R.color.black));
                    btn_rs4.setTextColor(ContextCompat.getColor(getApplicationContext(), R.color.black));
                    btn_rs5.setTextColor(ContextCompat.getColor(getApplicationContext(), R.color.black));
                    btn_rs6.setTextColor(ContextCompat.getColor(getApplicationContext(), R.color.black));
                }
            }
        });
        btn_rs3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (!btn_rs3.isSelected()) {
                    btn_rs1.setSelected(false);
                    btn_rs2.setSelected(false);
                    btn_rs3.setSelected(true);
                    btn_rs4.setSelected(false);
                    btn_rs5.setSelected(false);
                    btn_rs6.setSelected(false);
                    txt_amount.setText("1500");
                    int temp = (addonprice + Integer.parseInt(txt_amount.getText().toString()));
                    txt_amount.setText(String.valueOf(temp));
                    strprice = "1500";
                    txt_count.setText("1");
                    btn_rs1.setTextColor(ContextCompat.getColor(getApplicationContext(), R.color.black));
                    btn_rs2.setTextColor(ContextCompat.getColor(getApplicationContext(), R.color.black));
                    btn_rs3.setTextColor(ContextCompat.getColor(getApplicationContext(), R.color.white));
                    btn_rs4.setTextColor(ContextCompat.getColor(getApplicationContext(), R.color.black));
                    btn_rs5.setTextColor(ContextCompat.getColor(getApplicationContext(), R.color.black));
                    btn_rs6.setTextColor(ContextCompat.getColor(getApplicationContext(), R.color.black));
                }
            }
        });
        btn_rs4.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (!btn_rs4.isSelected()) {
                    btn_rs1.setSelected(false);
                    btn_rs2.setSelected(false);
                    btn_rs3.setSelected(false);
                    btn_rs4.setSelected(true);
                    btn_rs5.setSelected(false);
                    btn_rs6.setSelected(false);
                    txt_amount.setText("2000");
                    int temp = (addonprice + Integer.parseInt(txt_amount.getText().toString()));
                    txt_amount.setText(String.valueOf(temp));
                    strprice = "2000";
                    txt_count.setText("1");
                    btn_rs1.setTextColor(ContextCompat.getColor(getApplicationContext(), R.color.black));
                    btn_rs2.setTextColor(ContextCompat.getColor(getApplicationContext(), R.color.black));
                    btn_rs3.setTextColor(ContextCompat.getColor(getApplicationContext(), R.color.black));
                    btn_rs4.setTextColor(ContextCompat.getColor(getApplicationContext(), R.color.white));
                    btn_rs5.setTextColor(ContextCompat.getColor(getApplicationContext(), R.color.black));
                    btn_rs6.setTextColor(ContextCompat.getColor(getApplicationContext(), R.color.black));
                }
            }
        });
        btn_rs5.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (!btn_rs5.isSelected()) {
                    btn_rs1.setSelected(false);
                    btn_rs2.setSelected(false);
                    btn_rs3.setSelected(false);
                    btn_rs4.setSelected(false);
                    btn_rs5.setSelected(true);
                    btn_rs6.setSelected(false);
                    txt_amount.setText("2500");
                    int temp = (addonprice + Integer.parseInt(txt_amount.getText().toString()));
                    txt_amount.setText(String.valueOf(temp));
                    strprice = "2500";
                    txt_count.setText("1");
                    btn_rs1.setTextColor(ContextCompat.getColor(getApplicationContext(), R.color.black));
                    btn_rs2.setTextColor(ContextCompat.getColor(getApplicationContext(), R.color.black));
                    btn_rs3.setTextColor(ContextCompat.getColor(getApplicationContext(), R.color.black));
                    btn_rs4.setTextColor(ContextCompat.getColor(getApplicationContext(), R.color.black));
                    btn_rs5.setTextColor(ContextCompat.getColor(getApplicationContext(), R.color.white));
                    btn_rs6.setTextColor(ContextCompat.getColor(getApplicationContext(), R.color.black));
                }
            }
        });
        btn_rs6.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (!btn_rs6.isSelected()) {
                    btn_rs1.setSelected(false);
                    btn_rs2.setSelected(false);
                    btn_rs3.setSelected(false);
                    btn_rs4.setSelected(false);
                    btn_rs5.setSelected(false);
                    btn_rs6.setSelected(true);
                    txt_amount.setText("3000");
                    int temp = (addonprice + Integer.parseInt(txt_amount.getText().toString()));
                    txt_amount.setText(String.valueOf(temp));
                    strprice = "3000";
                    txt_count.setText("1");
                    btn_rs1.setTextColor(ContextCompat.getColor(getApplicationContext(), R.color.black));
                    btn_rs2.setTextColor(ContextCompat.getColor(getApplicationContext(), R.color.black));
                    btn_rs3.setTextColor(ContextCompat.getColor(getApplicationContext(), R.color.black));
                    btn_rs4.setTextColor(ContextCompat.getColor(getApplicationContext(), R.color.black));
                    btn_rs5.setTextColor(ContextCompat.getColor(getApplicationContext(), R.color.black));
                    btn_rs6.setTextColor(ContextCompat.getColor(getApplicationContext(), R.color.white));
                }
            }
        });
    }


    /**
     * Wires the side drawer: the hamburger toggle, the user's name and email from preferences,
     * logout, edit profile and one entry per screen. Every entry except the booking one starts its
     * screen and finishes this activity.
     */
    private void Drawermenu() {
        Toolbar toolbar = findViewById(R.id.toolbar);
        drawer = findViewById(R.id.drawer_layout);

        ActionBarDrawerToggle toggle = new ActionBarDrawerToggle(this, drawer, toolbar, R.string.navigation_drawer_open, R.string.navigation_drawer_close);
        // Registering the toggle as the drawer listener and calling syncState makes the toolbar
        // icon follow the drawer's open or closed state.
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

        d_username.setText(loginpref.getString("username", ""));
        user_email.setText(loginpref.getString("useremail", ""));

        LinearLayout logout = findViewById(R.id.logout);
        logout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // clear() removes every key in the "login" file, so the user id and name are gone
                // before the login screen opens. commit writes this at once.
                logeditor.remove("login");
                logeditor.clear();
                logeditor.commit();
                startActivity(new Intent(book_surprises_activity.this, activity_login.class));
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


        ImageButton editprofile = findViewById(R.id.editprofile);
        editprofile.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intlogin = new Intent(book_surprises_activity.this, EditProfile.class);
                startActivity(intlogin);
                overridePendingTransition(R.animator.rightin, R.animator.rightout);
                finish();
            }
        });

        rel_dashboard.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intlogin = new Intent(book_surprises_activity.this, MainActivity.class);
                startActivity(intlogin);
                overridePendingTransition(R.animator.rightin, R.animator.rightout);
                finish();
            }
        });

        rel_viewcontact.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intlogin = new Intent(book_surprises_activity.this, AllContactActivity.class);
                startActivity(intlogin);
                overridePendingTransition(R.animator.rightin, R.animator.rightout);
                finish();
            }
        });

        // This drawer entry is the current screen, so it only closes the drawer.
        rel_booksurprice.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                drawer.closeDrawer(Gravity.START);
            }
        });

        rel_orderhistory.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intlogin = new Intent(book_surprises_activity.this, OrderHistory.class);
                startActivity(intlogin);
                overridePendingTransition(R.animator.rightin, R.animator.rightout);
                finish();
            }
        });

        rel_orderstatus.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intlogin = new Intent(book_surprises_activity.this, order_status_activity.class);
                startActivity(intlogin);
                overridePendingTransition(R.animator.rightin, R.animator.rightout);
                finish();
            }
        });

        rel_aboutus.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intlogin = new Intent(book_surprises_activity.this, about_tus.class);
                startActivity(intlogin);
                overridePendingTransition(R.animator.rightin, R.animator.rightout);
                finish();
            }
        });

        rel_contactus.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intlogin = new Intent(book_surprises_activity.this, Contact_us.class);
                startActivity(intlogin);
                overridePendingTransition(R.animator.rightin, R.animator.rightout);
                finish();
            }
        });
    }
    /**
     * Builds one Toast with the customtoast layout, centred vertically and shown for the long
     * duration. Each message is shown by setting text and calling show on this same toast.
     */
    private void Toastinitialize() {
        inflater = getLayoutInflater();
        layout = inflater.inflate(R.layout.customtoast, findViewById(R.id.toast_layout_root));
        text = layout.findViewById(R.id.text);
        toast = new Toast(getApplicationContext());
        toast.setGravity(Gravity.CENTER_VERTICAL, 0, 0);
        toast.setDuration(Toast.LENGTH_LONG);
        toast.setView(layout);

    }

    /**
     * Hides the window title's parent view if the theme has one and swallows the exception when it
     * does not. It then switches the window to fullscreen.
     */
    private void hideTitle() {
        try {
            View title = (View) findViewById(android.R.id.title).getParent();
            title.setVisibility(View.GONE);
        } catch (Exception e) {
        }
        // Adding FLAG_FULLSCREEN and clearing FLAG_FORCE_NOT_FULLSCREEN hides the status bar for
        // this window.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN);
    }

    /**
     * The annotation matches String.join in the booking branch, which needs API level 26.
     */
    @RequiresApi(api = Build.VERSION_CODES.O)
    @Override
    public void onClick(View view) {

        switch (view.getId()) {
            case R.id.btn_minus:
                // The count is decreased and then checked, so from 1 the press leaves count and
                // total unchanged. From 3 at tier 500 with total 1700 it gives 2 and 1200.
                count = Integer.parseInt(txt_count.getText().toString());
                count--;
                if (count > 0) {
                    txt_count.setText(String.valueOf(count));
                    int price = Integer.parseInt(txt_amount.getText().toString());
                    int price1 = Integer.parseInt(strprice);
                    price = (price - price1);
                    txt_amount.setText(String.valueOf(price));
                }
                break;

            case R.id.btn_plus:
                // The total is parsed here and parsed again inside the branch; only the second
                // value is used.
                count = Integer.parseInt(txt_count.getText().toString());
                int price = Integer.parseInt(txt_amount.getText().toString());

                // The cap is 10. Each press below it adds one unit price to the total and leaves
                // addonprice unchanged, so add-ons are counted once whatever the quantity.
                if (count != 10) {
                    count++;
                    txt_count.setText(String.valueOf(count));
                    price = Integer.parseInt(txt_amount.getText().toString());
                    int price1 = Integer.parseInt(strprice);
                    price = (price + price1);
                    txt_amount.setText(String.valueOf(price));
                }
                break;

            case R.id.btn_selectcontact:
                Log.e("btn_selectcontact","btn_selectcontact");
                // Opens a full-width dialog at the bottom of the screen listing the fetched
                // contacts. The list may be empty if the contact request has not answered or
                // failed.
                mBottomSheetDialog = new Dialog(this, R.style.MaterialDialogSheet);
                mBottomSheetDialog.setContentView(R.layout.interstpopup);
                mBottomSheetDialog.setCancelable(true);
                mBottomSheetDialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                mBottomSheetDialog.getWindow().setGravity(Gravity.BOTTOM);
                mBottomSheetDialog.show();
                listpopup = mBottomSheetDialog.findViewById(R.id.Listview);
                TextView btn_cancel = mBottomSheetDialog.findViewById(R.id.btn_cancel);
                TextView btn_done = mBottomSheetDialog.findViewById(R.id.btn_done);
                // Done and Cancel both only close the dialog. A contact becomes selected the
                // moment its row is tapped.
                btn_done.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        mBottomSheetDialog.dismiss();
                    }
                });
                btn_cancel.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        mBottomSheetDialog.dismiss();
                    }
                });

                Log.e("arryacontact",""+arryacontact.size());
                // A new adapter is made each time the dialog opens, so its checked-row marker
                // starts unset and no row shows as checked until one is tapped.
                cntctadptr = new Contactadptr(this,arryacontact);
                listpopup.setHasFixedSize(true);
                listpopup.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
                listpopup.setAdapter(cntctadptr);
                break;

            case R.id.txt_add_contact:
                // Sets the static str_act of the add-contact screen to "book" and passes isfrom
                // "no", then finishes this screen.
                Add_new_contact_activity.str_act = "book";
                Intent intlogin = new Intent(this, Add_new_contact_activity.class);
                intlogin.putExtra("isfrom","no");
                startActivity(intlogin);
                overridePendingTransition(R.animator.rightin, R.animator.rightout);
                finish();
                break;

            case R.id.txt_book_surprize:
                // Booking needs a count above zero and a selected contact in arrayconatct1. The
                // total, count, trimmed-free notes text and add-on ids are handed to checkout as
                // string extras, and this screen stays open.
                int count = Integer.valueOf(txt_count.getText().toString());
                if(count > 0) {
                    if (appconstant.arrayconatct1.size() > 0) {
                        Log.d("amount=", txt_amount.getText().toString());
                        Log.d("count=", txt_count.getText().toString());
                        Intent intlogin1 = new Intent(this, checkout_activity.class);
                        intlogin1.putExtra("amount", txt_amount.getText().toString());
                        intlogin1.putExtra("count", txt_count.getText().toString());
                        intlogin1.putExtra("notes", txt_notes.getText().toString());
                        // With no add-ons checked the extra is an empty string rather than a
                        // joined list.
                        String addonstring = "";
                        if(srrayaddon.size() > 0)
                        {
                            addonstring = String.join(",",srrayaddon);
                        }
                        Log.d("Addonid=", addonstring);
                        intlogin1.putExtra("addons", addonstring);
                        startActivity(intlogin1);
                        overridePendingTransition(R.animator.rightin, R.animator.rightout);
                    }
                    else
                    {
                        text.setText("Please select contact.");
                        toast.show();
                    }
                }
                else
                {
                    text.setText("Required minimum one order.");
                    toast.show();
                }
                break;

        }
    }

    /**
     * Fetches the add-ons offered to this user and, on a "true" response, rebuilds arryauserinfo
     * with every row unchecked and shows it in a horizontal list. A parse failure is only printed
     * and a network error only logged, so the list stays as it was.
     */
    private void Addonsection() {
        String tag_string_req = "req";
        // The customer id is sent as a query parameter on the URL, since the request is a GET.
        StringRequest strReq = new StringRequest(Request.Method.GET, appconstant.addon + "?customer_id=" + Userid,
                new Response.Listener<String>() {

                    @Override
                    public void onResponse(String response) {
                        Log.e("Addonsection", "" + response);
                        try {
                            JSONObject jobj = new JSONObject(response.toString());
                            String str_response = jobj.getString("response");
                            // The image base path is read before the response flag, so a missing
                            // addon_img_path key throws before the flag is checked and nothing is
                            // shown.
                            str_imgpath = jobj.getString("addon_img_path");
                            if (str_response.equals("true")) {
                                // Clearing before parsing avoids duplicate rows if the request
                                // answers more than once, but srrayaddon, srrayaddonname and
                                // addonprice are not reset here.
                                arryauserinfo.clear();
                                if (jobj.has("data")) {
                                    JSONArray jsonarray = jobj.getJSONArray("data");
                                    for (int i = 0; i < jsonarray.length(); i++) {
                                        addon_class upmodel = new addon_class();
                                        upmodel.setStr_id(jsonarray.getJSONObject(i).getString("addon_id"));
                                        upmodel.setStr_title(jsonarray.getJSONObject(i).getString("product_name"));
                                        upmodel.setStr_desc(jsonarray.getJSONObject(i).getString("description"));
                                        upmodel.setStr_price(jsonarray.getJSONObject(i).getString("price"));
                                        upmodel.setStr_img(jsonarray.getJSONObject(i).getString("image"));
                                        // Each row starts unchecked, to match the empty add-on
                                        // selection at screen start.
                                        upmodel.setStr_check("0");
                                        arryauserinfo.add(upmodel);
                                    }
                                }
                                // The list is made visible and given an adapter only when at least
                                // one add-on was parsed.
                                if (arryauserinfo.size() > 0) {
                                    listaddon.setVisibility(View.VISIBLE);
                                    addonAdapter = new AddonAdapter(book_surprises_activity.this, arryauserinfo);
                                    listaddon.setHasFixedSize(true);
                                    listaddon.setLayoutManager(new LinearLayoutManager(book_surprises_activity.this, LinearLayoutManager.HORIZONTAL, false));
                                    listaddon.setAdapter(addonAdapter);
                                }

                            }
                        } catch (JSONException e1) {
                            e1.printStackTrace();
                        }
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                Log.e("error ", "error");
            }
        }) {

            // Returns no body parameters. For this GET request the data travels in the URL.
            @Override
            protected Map<String, String> getParams() {
                Map<String, String> params = new HashMap<String, String>();
                return params;
            }
        };
        // Adding request to request queue
        AppController.getInstance().addToRequestQueue(strReq, tag_string_req);
    }

    /**
     * Shows one card per add-on with title, "Rs. " plus price, description, a check box image and
     * a picture. A tap toggles the add-on and moves the total by its price.
     */
    public class AddonAdapter extends RecyclerView.Adapter<AddonAdapter.SingleItemRowHolder> {
        private ArrayList<addon_class> arraylist;
        private Context mContext;

        public AddonAdapter(Context context, ArrayList<addon_class> itemsList) {
            this.arraylist = itemsList;
            this.mContext = context;
        }

        @Override
        public SingleItemRowHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
            // Inflating with a null parent means the item layout's own layout parameters are not
            // applied from a parent.
            View v = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.listview_addon, null);
            SingleItemRowHolder mh = new SingleItemRowHolder(v);
            return mh;
        }

        @Override
        public void onBindViewHolder(SingleItemRowHolder holder,int i) {
            // Reads the activity's arryauserinfo, which is the same list Addonsection passes to
            // the constructor.
            addon_class model = arryauserinfo.get(i);
            holder.listname.setText(model.getStr_title());
            holder.price.setText("Rs. "+model.getStr_price());
            holder.desc.setText(model.getStr_desc());
            if (model.getStr_check().equals("0")) {
                holder.img_check.setBackgroundResource(R.drawable.chksquae);
            }
            else
            {
                holder.img_check.setBackgroundResource(R.drawable.chkright);
            }

            // The image URL is the server's base path followed by the row's image name, loaded
            // with Picasso into the row's picture.
            String url = str_imgpath+model.getStr_img();
            Picasso.get().load(url).into(holder.imgview);
        }

        @Override
        public int getItemCount() {
            // A null list counts as zero rows.
            return (null != arraylist ? arraylist.size() : 0);
        }

        public class SingleItemRowHolder extends RecyclerView.ViewHolder {
            TextView listname,price,desc;
            ImageView img_check;
            ImageView imgview;
            public SingleItemRowHolder(View view) {
                super(view);
                this.listname =view.findViewById(R.id.txt_title);
                this.price =view.findViewById(R.id.txt_price);
                this.desc =view.findViewById(R.id.txt_desc);
                this.img_check = view.findViewById(R.id.img_check);
                this.imgview = view.findViewById(R.id.imgview);

                view.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The row's position comes from listaddon, which this adapter is attached
                        // to, and indexes arryauserinfo.
                        int pos =  listaddon.getChildAdapterPosition(view);
                        // Any str_check other than "0" counts as checked, so the tap unchecks it;
                        // otherwise the tap checks it.
                        if (!arryauserinfo.get(pos).getStr_check().equals("0")) {
                            arryauserinfo.get(pos).setStr_check("0");
                            // Removes only the first matching id. The price is subtracted only
                            // when the id is found, so addonprice and the total stay paired with
                            // the id list.
                            for(int i = 0; i < srrayaddon.size(); i++)
                            {
                                if (srrayaddon.get(i).equals(arryauserinfo.get(pos).getStr_id())) {
                                    srrayaddon.remove(i);
                                    // Unchecking an add-on priced 200 with a total of 2200 leaves
                                    // 2000 and lowers addonprice by 200.
                                    int price = Integer.parseInt(arryauserinfo.get(pos).getStr_price());
                                    addonprice = (addonprice - price);
                                    int price1 = Integer.parseInt(txt_amount.getText().toString());
                                    txt_amount.setText(String.valueOf(price1 - price));
                                    Log.d("addon=", String.valueOf(addonprice));
                                    break;
                                }
                            }

                            // The name list is matched by title rather than id, so when two
                            // add-ons share a title the first such entry goes.
                            for(int i = 0; i < srrayaddonname.size(); i++)
                            {
                                if (srrayaddonname.get(i).equals(arryauserinfo.get(pos).getStr_title())) {
                                    srrayaddonname.remove(i);
                                    break;
                                }
                            }
                        }
                        else
                        {
                            // Checking adds the id and title and raises both addonprice and the
                            // total by the price once. At total 1000, a 200 add-on gives 1200.
                            arryauserinfo.get(pos).setStr_check("1");
                            srrayaddon.add(arryauserinfo.get(pos).getStr_id());
                            srrayaddonname.add(arryauserinfo.get(pos).getStr_title());
                            // A non-numeric price string makes parseInt throw here, after the row
                            // is already marked and its id added.
                            int price = Integer.parseInt(arryauserinfo.get(pos).getStr_price());
                            int price1 = Integer.parseInt(txt_amount.getText().toString());
                            addonprice = (addonprice + price);
                            txt_amount.setText(String.valueOf(price1 + price));
                            Log.d("addon=", String.valueOf(addonprice));
                        }
                        // Redraws every row so the changed check box image appears.
                        addonAdapter.notifyDataSetChanged();
                    }
                });
            }
        }
    }

    // get contact data
    public void viewcontact() {
        // Fetches the user's contacts with their occasions into arryacontact, for the picker
        // dialog and the match in checkuser. A "true" response fills the list and then runs
        // checkuser; errors are only logged.
        String tag_string_req = "req";
        StringRequest strReq = new StringRequest(Request.Method.GET, appconstant.view_contact+ "?user_id=" + Userid,
                new Response.Listener<String>() {

                    @Override
                    public void onResponse(String response) {
                        Log.e("getintrest", "" + response);
                        try {
                            // Both lists are emptied before the response is parsed, so a
                            // preselected contact stays out of arrayconatct1 until checkuser puts
                            // it back.
                            arryacontact.clear();
                            appconstant.arrayconatct1.clear();
                            JSONObject jobj = new JSONObject(response.toString());
                            // Only the exact string "true" counts as success. Any other value
                            // leaves both lists empty.
                            if (jobj.getString("response").equals("true")) {
                                JSONArray jsonarray = jobj.getJSONArray("data");
                                for (int i = 0; i < jsonarray.length(); i++) {
                                    upcoming_model upmodel = new upcoming_model();
                                    upmodel.setAddress_id(jsonarray.getJSONObject(i).getString("address_id"));
                                    upmodel.setRec_id(jsonarray.getJSONObject(i).getString("rec_id"));
                                    upmodel.setRec_occasion_date(jsonarray.getJSONObject(i).getString("occ_date"));
                                    upmodel.setRec_occassion(jsonarray.getJSONObject(i).getString("occasion"));
                                    upmodel.setRec_relation(jsonarray.getJSONObject(i).getString("rec_relation"));
                                    upmodel.setStr_name(jsonarray.getJSONObject(i).getString("rec_name"));
                                    upmodel.setStr_address(jsonarray.getJSONObject(i).getString("address"));
                                    upmodel.setRec_age(jsonarray.getJSONObject(i).getString("rec_age"));
                                    upmodel.setRec_gender(jsonarray.getJSONObject(i).getString("rec_gender"));
                                    upmodel.setcontact_occ_id(jsonarray.getJSONObject(i).getString("contact_occ_id"));
                                    upmodel.setStr_check("0");
                                    arryacontact.add(upmodel);
                                }
                                // Runs only after the new contact list is built, so the
                                // preselected Str_id can be matched against fresh data.
                                checkuser();
                            }
                        } catch (JSONException e1) {
                            e1.printStackTrace();
                        }
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                Log.e("error ", "error");
            }
        }) {

            @Override
            protected Map<String, String> getParams() {
                Map<String, String> params = new HashMap<String, String>();
                return params;
            }
        };
        // Adding request to request queue
        AppController.getInstance().addToRequestQueue(strReq, tag_string_req);
    }

    /**
     * When the screen came with isfrom "p", puts back into arrayconatct1 every fetched contact
     * whose contact_occ_id equals Str_id. Each copy records the total, count and trimmed notes
     * shown at that moment.
     */
    public void checkuser()
    {
        // Str_id was set in Initialize from the first preselected contact, before this
        // asynchronous response arrives.
        if(getIntent().getStringExtra("isfrom").equals("p"))
        {
            for(int i = 0; i < arryacontact.size(); i++)
            {
                // Each matching entry adds one model, so duplicate occasion ids in the response
                // would add several.
                if (Str_id.equals(arryacontact.get(i).getcontact_occ_id())) {
                    upcoming_model model = new upcoming_model();
                    model.setStr_name(arryacontact.get(i).getStr_name());
                    model.setRec_occasion_date(arryacontact.get(i).getRec_occasion_date());
                    model.setRec_occassion(arryacontact.get(i).getRec_occassion());
                    model.setRec_relation(arryacontact.get(i).getRec_relation());
                    model.setRec_id(arryacontact.get(i).getRec_id());
                    model.setcontact_occ_id(arryacontact.get(i).getcontact_occ_id());
                    model.setStr_address(arryacontact.get(i).getStr_address());
                    model.setRec_gender(arryacontact.get(i).getRec_gender());
                    model.setRec_age(arryacontact.get(i).getRec_age());
                    model.setAddress_id(arryacontact.get(i).getAddress_id());
                    // The total and count stored here are those displayed when the response
                    // arrives. Later changes on screen do not update this copy.
                    model.setStr_totalprice(txt_amount.getText().toString());
                    model.setStr_totalorder(txt_count.getText().toString());
                    model.setNoteforadmin(txt_notes.getText().toString().trim());
                    appconstant.arrayconatct1.add(model);
                }
            }
        }

    }

    /**
     * Lists the fetched contacts as "name (occasion)" with one check mark. Tapping a row makes
     * that contact the only entry in arrayconatct1 and shows it in txt_nameselect.
     */
    public class Contactadptr extends RecyclerView.Adapter<Contactadptr.SingleItemRowHolder> {
        private ArrayList<upcoming_model> arraylist;
        private Context mContext;
        /**
         * Position of the tapped row. Its starting value matches no row while the list has 5555
         * rows or fewer, so no row starts checked.
         */
        private int posi = 5555;
        public Contactadptr(Context context, ArrayList<upcoming_model> itemsList) {
            this.arraylist = itemsList;
            this.mContext = context;
        }
        @Override
        public SingleItemRowHolder onCreateViewHolder(ViewGroup parent, int i) {
            View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.popupintrestadptr, null);
            SingleItemRowHolder mh = new SingleItemRowHolder(v);
            return mh;
        }
        @Override
        public void onBindViewHolder(SingleItemRowHolder holder, int position) {
            // Reads the activity's arryacontact, the same list handed to the constructor when the
            // dialog opens.
            upcoming_model model = arryacontact.get(position);
            holder.listname.setText(model.getStr_name()+ " ("+model.getRec_occassion()+")");
            // Only the row whose position equals posi shows the checked image. Every other row
            // shows the empty box.
            if(posi == position)
            {
                holder.img_check.setBackgroundResource(R.drawable.chkright);
            }
            else
            {
                holder.img_check.setBackgroundResource(R.drawable.chksquae);
            }

        }
        @Override
        public int getItemCount() {
            return (null != arraylist ? arraylist.size() : 0);
        }
        public class SingleItemRowHolder extends RecyclerView.ViewHolder {
            TextView listname;
            ImageView img_check;

            public SingleItemRowHolder(View view) {
                super(view);
                this.listname =view.findViewById(R.id.listname);
                this.img_check = view.findViewById(R.id.img_check);

                view.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The list is cleared first, so only one contact is selected at a time.
                        appconstant.arrayconatct1.clear();
                        // The position comes from listpopup, the dialog's list this adapter is
                        // attached to.
                        int pos = listpopup.getChildAdapterPosition(view);
                        posi = pos;
                        txt_nameselect.setText(arryacontact.get(pos).getStr_name()+" ("+arryacontact.get(pos).getRec_occassion()+")");
                        upcoming_model model = new upcoming_model();
                        model.setStr_name(arryacontact.get(pos).getStr_name());
                        model.setRec_occasion_date(arryacontact.get(pos).getRec_occasion_date());
                        model.setRec_occassion(arryacontact.get(pos).getRec_occassion());
                        model.setRec_relation(arryacontact.get(pos).getRec_relation());
                        model.setRec_id(arryacontact.get(pos).getRec_id());
                        model.setcontact_occ_id(arryacontact.get(pos).getcontact_occ_id());
                        model.setStr_address(arryacontact.get(pos).getStr_address());
                        model.setRec_gender(arryacontact.get(pos).getRec_gender());
                        model.setRec_age(arryacontact.get(pos).getRec_age());
                        model.setAddress_id(arryacontact.get(pos).getAddress_id());
                        // Total, count and trimmed notes are copied at tap time; changes made
                        // after choosing the contact are not written back to this model.
                        model.setStr_totalprice(txt_amount.getText().toString());
                        model.setStr_totalorder(txt_count.getText().toString());
                        model.setNoteforadmin(txt_notes.getText().toString().trim());
                        appconstant.arrayconatct1.add(model);
                        // Redraws all rows so the check mark moves to the tapped row.
                        cntctadptr.notifyDataSetChanged();

                    }
                });
            }
        }
    }

    // on backpress button click
    @Override
    public void onBackPressed() {
        // Back always goes to MainActivity with the slide animation and finishes this screen
        // rather than returning to the previous one.
        Intent intlogin = new Intent(book_surprises_activity.this, MainActivity.class);
        startActivity(intlogin);
        overridePendingTransition(R.animator.rightin, R.animator.rightout);
        finish();
        super.onBackPressed();
    }

    // check internet connection
    public static boolean isNetworkAvailable(Context ctx) {
        // True only when there is an active network that is connecting or connected, available and
        // connected. A null active network gives false.
        ConnectivityManager connectivityManager = (ConnectivityManager) ctx.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
        // getActiveNetworkInfo is called again for the last two checks instead of reusing
        // networkInfo.
        return networkInfo != null && networkInfo.isConnectedOrConnecting() &&connectivityManager.getActiveNetworkInfo().isAvailable() && connectivityManager.getActiveNetworkInfo().isConnected();
    }
}
