/*
 * Builds the app's home dashboard. onCreate configures the Universal Image Loader singleton, reads
 * the saved login, and sets up the drawer, a custom toast and an auto-advancing step pager. When a
 * network is available it then sends Volley GET requests whose replies fill the header slider, the
 * recent-surprises strip, the upcoming-occasion list and the upcoming-festival pager. Slider URLs
 * and recent images sit in static lists on appconstant, which later instances reuse instead of
 * fetching again. The inner adapters read this activity's list fields directly, and most taps open
 * another screen and finish this one.
 */
package com.app.surprizebox;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBarDrawerToggle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.app.surprizebox.Adapter.AdapterSteps;
import com.app.surprizebox.Adapter.DBAdapter;
import com.app.surprizebox.Model.recentsurprise_model;
import com.app.surprizebox.Model.upcoming_festival_model;
import com.app.surprizebox.Model.upcoming_model;
import com.app.surprizebox.constatant.AppController;
import com.app.surprizebox.constatant.DateUtils;
import com.app.surprizebox.constatant.appconstant;
import com.app.surprizebox.pageindicator.CircleIndicator;
import com.nostra13.universalimageloader.cache.memory.impl.WeakMemoryCache;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;
import com.squareup.picasso.Picasso;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MainActivity extends AppCompatActivity {

    /**
     * Views must exist before they are styled or filled, so the layout is set first. The
     * network-dependent sections run only after the preferences, views, drawer and toast are
     * ready. When offline, only the custom toast is shown, and the upcoming list and pagers keep
     * the hidden or empty state that initialize gives them.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_main);

        // Default options for every ImageLoader display: cache on disc and in memory, scale to the
        // exact view size, and fade each bitmap in over 300 ms.
        DisplayImageOptions defaultOptions = new DisplayImageOptions.Builder()
                .cacheOnDisc(true).cacheInMemory(true)
                .imageScaleType(ImageScaleType.EXACTLY)
                .displayer(new FadeInBitmapDisplayer(300)).build();

        // The disc cache limit is 100 * 1024 * 1024 = 104,857,600 bytes. WeakMemoryCache holds
        // bitmaps through weak references, so the garbage collector can reclaim them under memory
        // pressure.
        ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(
                getApplicationContext()).defaultDisplayImageOptions(defaultOptions)
                .memoryCache(new WeakMemoryCache())
                .discCacheSize(100 * 1024 * 1024).build();

        ImageLoader.getInstance().init(config);
        imageLoader = ImageLoader.getInstance();

        options = new DisplayImageOptions.Builder().cacheInMemory(true)
                .cacheOnDisc(true).resetViewBeforeLoading(true).build()
                ;

        // This must be read before Drawermenu and the requests below, which use loginpref and
        // Userid.
        loginpref = getSharedPreferences("login", MODE_PRIVATE);
        logeditor = loginpref.edit();

        // Both keys default to the empty string when nothing was saved, so without a login the
        // dashboard requests are sent with an empty customer_id value.
        Userid=loginpref.getString("userid","");
        username=loginpref.getString("username","");

        Log.d("userid=",Userid);

        // The order matters. initialize finds btn_add_occasion, which Drawermenu then wires.
        // Toastinitialize must run before the offline branch below, which writes into text and
        // shows toast.
        hideTitle();
        initialize();
        Drawermenu();
        Toastinitialize();

        // check if you are connected or not
        if (isNetworkAvailable(getApplicationContext())) {
            // appconstant.arrayslider is static and is only filled by apisliderimg, so the slider
            // request runs just while that list is empty. Once filled, the header pager and recent
            // strip are built straight from the cached static lists. apisliderimg builds both
            // sections itself, from its success or error callback.
            if(appconstant.arrayslider.size()==0){
                apisliderimg();
            }
            else {
                headersecton();
                Recentsurprisesection();
            }
                // Both requests run on every start with a network, whatever the state of the
                // slider cache, because their data is tied to the current Userid.
                Upcomingoccasionsection();
                Upcomingsection();

        } else {
            // show a toast message if user is not connected to internet or wifi
            text.setText("No Internet Connection, You don't have Internet connection.");
            toast.show();
        }
        // fontapply dereferences views found in initialize, so it has to come after that call.
        fontapply();
        scrollViewtrands = findViewById(R.id.scrollViewtrands);
        // Scrolls the dashboard back to the top after the sections have been attached.
        scrollViewtrands.smoothScrollTo(0, 0);
    }

    @Override
    protected void onDestroy() {
        // Stops the step pager's timer thread, which would otherwise keep posting to this screen.
        timer.cancel();
        super.onDestroy();
    }

    /**
     * Custom toast pieces created by Toastinitialize. Callers change the message through text and
     * then call toast.show.
     */
    LayoutInflater inflater;
    View layout;
    TextView text;
    Toast toast;
    private RecyclerView listupcoming;

    DrawerLayout drawer;
    RelativeLayout rel_dashboard, rel_viewcontact, rel_booksurprice, rel_orderhistory, rel_orderstatus,
                    rel_aboutus, rel_contactus;

    /**
     * Adapters for the two horizontal recycler lists. They are rebuilt each time their section is
     * filled, not updated in place.
     */
    SectionListDataAdapter upcomingAdapter;
    RecentSurpriseAdapter  recentAdapter;
    private RecyclerView listrecent;
    Animation animation;
    int[] headerimages={R.drawable.four,R.drawable.one};


    String[] headerimageurls = {"http://images.example/app/uploads/users/1528718252_65.png",
            "https://s3.amazonaws.com/pulse.net-live/354/expert/65tb.png",
            "http://images.example/app/uploads/users/1528718252_65.png",
               };

    Button btn_add_occasion, btn_book_surprise, btn_start;
    TextView txt_upcomingtext, txt_upcomingfestival, txt_recentprise, txtstep;
    ImageLoader imageLoader;
    DisplayImageOptions options;
    ScrollView scrollViewtrands;
    ExpandedGridView gridview;
    RecentGridAdapter adaptergrid;
    ProgressBar pbbar;
    String slider_imgurl;
    int mPage;
    /**
     * Drawables for the four-page step pager, handed to AdapterSteps together with imagesName.
     * NUM_PAGES is 4 to match their length, so the timer loop wraps after the last page.
     */
    Integer[] arrstep={R.drawable.c,
            R.drawable.d,
            R.drawable.a,
            R.drawable.b,

    };
    String[] imagesName={
            "r","t","s","k"
    };

    /**
     * Each ViewPager is paired with a CircleIndicator that is bound to it after the pager gets its
     * adapter.
     */
    ViewPager stappager;
    private CircleIndicator stapslider;
    ViewPager mViewPager;
    private CircleIndicator mIndicator;
    MyCustomPagerAdapterheader mpageradptr;

    /**
     * listimage is filled by Upcomingsection and read by MyupcomgCustomPagerAdapter. arryauserinfo
     * is filled by Upcomingoccasionsection and read by SectionListDataAdapter. Each is cleared
     * before a successful reply refills it.
     */
    ArrayList<upcoming_festival_model> listimage=new ArrayList<upcoming_festival_model>();
    ArrayList<String> listimageheaqder=new ArrayList<String>();
    ArrayList<upcoming_model> arryauserinfo=new ArrayList<upcoming_model>();
    ArrayList<recentsurprise_model> arryauserinfo1=new ArrayList<recentsurprise_model>();


    ViewPager upcomingViewPager;
    private CircleIndicator upcomingindicator_slide;
    MyupcomgCustomPagerAdapter upcomingpagerAdapter;
    /**
     * currentPage is the index of the next step page to show. The Update runnable advances it and
     * resets it to 0 once it reaches NUM_PAGES.
     */
    int currentPage = 0,currentPage1 = 0;

    Timer timer;
    /**
     * The step pager first moves 2000 ms after initialize, then every 5000 ms after that.
     */
    final long DELAY_MS = 2000;//delay in milliseconds before task is to be executed
    final long PERIOD_MS = 5000; // time in milliseconds between successive task executions.
    int NUM_PAGES =4,NUM_PAGES1=0;

    /**
     * Typefaces are static fields on AppController. This throws if any of these views were not
     * found by initialize.
     */
    private void fontapply() {

        btn_add_occasion.setTypeface(AppController.CenturyGothicRegular);
        btn_book_surprise.setTypeface(AppController.CenturyGothicRegular);
        txt_upcomingtext.setTypeface(AppController.opensansbold);
        txt_upcomingfestival.setTypeface(AppController.opensansbold);
        txt_recentprise.setTypeface(AppController.opensansbold);
        txtstep.setTypeface(AppController.opensansbold);

    }

    String Userid="",username="",lname="";
    SharedPreferences loginpref;
    SharedPreferences.Editor logeditor;
    TextView txt_upcomingalert;
    private static DBAdapter sqladpt;
    /**
     * Looks up the dashboard views and hides the progress bar, the upcoming list and its alert
     * until data arrives. It wires the two booking buttons and starts the step pager's timer. The
     * recent list starts visible even before it has an adapter.
     */
    private void initialize() {
        btn_add_occasion=findViewById(R.id.btn_add_occasion);
        btn_book_surprise=findViewById(R.id.btn_book_surprise);
        txt_upcomingtext=findViewById(R.id.txt_upcomingtext);
        txt_upcomingfestival=findViewById(R.id.txt_upcomingfestival);
        txt_recentprise=findViewById(R.id.txt_recentprise);
        txt_upcomingalert=findViewById(R.id.txt_upcomingalert);
        txtstep=findViewById(R.id.step);
        pbbar=findViewById(R.id.progressBar1) ;
        pbbar.setVisibility(View.GONE);
        gridview=findViewById(R.id.gridview);

        gridview.setExpanded(true);
        txt_upcomingalert.setTypeface(AppController.opensansbold);
        txt_upcomingalert.setVisibility(View.GONE);
        listupcoming  = findViewById(R.id.Listview);
        listrecent  = findViewById(R.id.Listview1);
        listupcoming.setVisibility(View.GONE);
        listrecent.setVisibility(View.VISIBLE);

        // Opens the booking screen with isfrom "t", slides it in from the right and finishes this
        // activity, so back does not return here.
        btn_book_surprise.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Log.e("btn_booksurprise","btn_booksurprise");
                Intent intlogin=new Intent(MainActivity.this,book_surprises_activity.class);
                intlogin.putExtra("isfrom","t");
                startActivity(intlogin);
                overridePendingTransition(R.animator.rightin, R.animator.rightout);
                finish();
            }
        });

        // Does the same as btn_book_surprise: booking screen, isfrom "t", then finish.
        btn_start=findViewById(R.id.btn_start);
        btn_start.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intlogin=new Intent(MainActivity.this,book_surprises_activity.class);
                intlogin.putExtra("isfrom","t");
                startActivity(intlogin);
                overridePendingTransition(R.animator.rightin, R.animator.rightout);
                finish();
            }
        });

        stappager =findViewById(R.id.stappager);
        stapslider = findViewById(R.id.stapslider);
        // mPage is never assigned in this class, so it stays 0 and the step pager starts on its
        // first page.
        PagerAdapter adapter = new AdapterSteps(MainActivity.this, arrstep,imagesName);
        stappager.setAdapter(adapter);
        stappager.setCurrentItem(mPage);
        stapslider.setViewPager(stappager);

        // The Handler is created on the main thread, so Update runs there. The TimerTask runs on
        // the Timer's own thread and may not touch views, so it only posts Update. Trace: ticks
        // show pages 0, 1, 2 and 3 while currentPage counts up to 4. The next tick sees 4 ==
        // NUM_PAGES, resets it to 0 and shows page 0 again.
        final Handler handler = new Handler();
        final Runnable Update = new Runnable() {
            public void run() {
                if (currentPage == NUM_PAGES) {
                    currentPage = 0;
                }
                stappager.setCurrentItem(currentPage++, true);
            }
        };

        timer = new Timer(); // This will create a new Thread
        // Timer.schedule with a period uses fixed-delay timing. Runs land near 2 s, 7 s, 12 s and
        // so on after start, and drift if a run is late.
        timer.schedule(new TimerTask() { // task to be scheduled

            @Override
            public void run() {
                handler.post(Update);
            }
        }, DELAY_MS, PERIOD_MS);
    }

    /**
     * Binds the static appconstant.gridaarrary to a horizontal list. The adapter keeps a reference
     * to that list, not a copy. It is called from onCreate when the slider cache is already
     * filled, or from either callback of apisliderimg.
     */
    private void Recentsurprisesection() {

        recentAdapter = new RecentSurpriseAdapter(MainActivity.this, appconstant.gridaarrary);
        listrecent.setHasFixedSize(true);
        listrecent.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        listrecent.setAdapter(recentAdapter);
    }

    /**
     * Fetches the customer's upcoming occasions, with customer_id in the query string. On a reply
     * whose "response" equals "true", the list is cleared and rebuilt, then shown with a new
     * adapter, or hidden together with its heading when empty. Any other reply, or a failed
     * request, leaves the list hidden as initialize set it.
     */
    private void Upcomingoccasionsection() {
        String tag_string_req = "req";

        StringRequest strReq = new StringRequest(Request.Method.GET, appconstant.dashboard_occ+"?customer_id="+Userid,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        Log.e("Upcomingoccasionsection", "" + response);
                        try {
                            JSONObject jobj=new JSONObject(response.toString());
                            // getString throws JSONException when "response" or any entry key is
                            // missing. The catch below then stops parsing, so entries already
                            // added stay in arryauserinfo but no adapter is attached.
                            if(jobj.getString("response").equals("true")){
                                arryauserinfo.clear();
                                if (jobj.has("data")) {
                                    JSONArray jsonarray=jobj.getJSONArray("data");
                                    for(int i=0;i<jsonarray.length();i++){
                                        upcoming_model upmodel=new upcoming_model();
                                        upmodel.setRec_id(jsonarray.getJSONObject(i).getString("rec_id"));
                                        upmodel.setRec_occasion_date(jsonarray.getJSONObject(i).getString("occ_date"));
                                        upmodel.setRec_occassion(jsonarray.getJSONObject(i).getString("occasion"));
                                        upmodel.setRec_relation(jsonarray.getJSONObject(i).getString("rec_relation"));
                                        upmodel.setStr_name(jsonarray.getJSONObject(i).getString("rec_name"));
                                        upmodel.setcontact_occ_id(jsonarray.getJSONObject(i).getString("contact_occ_id"));
                                        // Every entry starts with check "0". The copy made on tap
                                        // in SectionListDataAdapter does not carry this field
                                        // over.
                                        upmodel.setStr_check("0");
                                        arryauserinfo.add(upmodel);
                                    }
                                }else {
                                    listupcoming.setVisibility(View.GONE);
                                    txt_upcomingalert.setVisibility(View.GONE);
                                    txt_upcomingtext.setVisibility(View.GONE);
                                }
                                // Also reached after the no-"data" branch above. The list is then
                                // still empty, so the views are hidden a second time.
                                if(arryauserinfo.size()>0){
                                    listupcoming.setVisibility(View.VISIBLE);
                                    txt_upcomingalert.setVisibility(View.GONE);
                                    upcomingAdapter = new SectionListDataAdapter(MainActivity.this, arryauserinfo);
                                    listupcoming.setHasFixedSize(true);
                                    listupcoming.setLayoutManager(new LinearLayoutManager(MainActivity.this, LinearLayoutManager.HORIZONTAL, false));
                                    listupcoming.setAdapter(upcomingAdapter);
                                }else {
                                    listupcoming.setVisibility(View.GONE);
                                    txt_upcomingalert.setVisibility(View.GONE);
                                    txt_upcomingtext.setVisibility(View.GONE);
                                }
                            }
                        } catch (JSONException e1) {
                            e1.printStackTrace();
                        }
                    }
                },
                new Response.ErrorListener() {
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

        AppController.getInstance().addToRequestQueue(strReq, tag_string_req);
    }

    /**
     * Fetches upcoming festivals for the customer. The adapter is created up front but attached
     * only after listimage is filled, because getCount reads listimage. Attaching late means no
     * notifyDataSetChanged is needed, and each successful reply with "data" attaches it again over
     * the new contents. Without a "data" key the pager never gets an adapter.
     */
    private void Upcomingsection() {
        upcomingViewPager = findViewById(R.id.upcomingViewPager);
        upcomingindicator_slide = findViewById(R.id.upcomingindicator_slide);
        upcomingpagerAdapter = new MyupcomgCustomPagerAdapter(this);

        String tag_string_req = "req";

        StringRequest strReq = new StringRequest(Request.Method.GET, appconstant.dashboard+"?customer_id="+Userid,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        Log.e("Upcomingsection", "" + response);
                        try {
                            JSONObject jobj=new JSONObject(response.toString());
                            if(jobj.getString("response").equals("true")){
                                listimage.clear();
                                if (jobj.has("data")) {
                                    JSONArray jsonarray=jobj.getJSONArray("data");
                                    for(int i=0;i<jsonarray.length();i++){
                                        upcoming_festival_model upmodel=new upcoming_festival_model();
                                        upmodel.setOc_id(jsonarray.getJSONObject(i).getString("oc_id"));
                                        upmodel.setOc_name(jsonarray.getJSONObject(i).getString("oc_name"));
                                        upmodel.setOc_date(jsonarray.getJSONObject(i).getString("oc_date"));
                                        upmodel.setDescription(jsonarray.getJSONObject(i).getString("description"));
                                        upmodel.setMedia_name(jsonarray.getJSONObject(i).getString("media_name"));
                                        upmodel.setMedia_ext(jsonarray.getJSONObject(i).getString("media_ext"));
                                        listimage.add(upmodel);
                                    }
                                    upcomingViewPager.setAdapter(upcomingpagerAdapter);
                                    upcomingViewPager.setCurrentItem(mPage);
                                    upcomingindicator_slide.setViewPager(upcomingViewPager);
                                }
                            }
                        } catch (JSONException e1) {
                            e1.printStackTrace();
                        }
                    }
                },
                new Response.ErrorListener() {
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

        AppController.getInstance().addToRequestQueue(strReq, tag_string_req);
    }

    /**
     * Builds the header pager over appconstant.arrayslider, holding a reference to that list, so
     * an empty list gives an empty pager. headerimageurls is copied into listimageheaqder as three
     * entries, after clearing so repeat calls do not duplicate them.
     */
    private void headersecton() {
        mViewPager = findViewById(R.id.mViewPager);
        mIndicator = findViewById(R.id.indicator_slide);

        mpageradptr =new MyCustomPagerAdapterheader(this,appconstant.arrayslider);
        listimageheaqder.clear();
        for(int i = 0;i < headerimageurls.length;i++){
            listimageheaqder.add(headerimageurls[i]);
        }


        mViewPager.setAdapter(mpageradptr);
        mViewPager.setCurrentItem(mPage);
        mIndicator.setViewPager(mViewPager);
    }

    /**
     * Sets up the navigation drawer. syncState makes the toolbar's toggle icon match the drawer's
     * current open or closed state. The header shows the stored username and useremail, or empty
     * text when they are absent.
     */
    private void Drawermenu() {

        Toolbar toolbar = findViewById(R.id.toolbar);

        drawer = findViewById(R.id.drawer_layout);
        ActionBarDrawerToggle toggle = new ActionBarDrawerToggle(
                this, drawer, toolbar, R.string.navigation_drawer_open, R.string.navigation_drawer_close);
        drawer.setDrawerListener(toggle);
        toggle.syncState();

        final TextView d_username=findViewById(R.id.username);
        TextView user_email=findViewById(R.id.user_email);
        TextView txt_logout=findViewById(R.id.txt_logout);
        TextView txt_dashboard=findViewById(R.id.txt_dashboard);
        TextView txt_viewcontact=findViewById(R.id.txt_viewcontact);
        TextView txt_booksurprize=findViewById(R.id.txt_booksurprize);
        TextView txt_orderhository=findViewById(R.id.txt_orderhository);
        TextView txt_orderstatus=findViewById(R.id.txt_orderstatus);
        TextView txt_aboutus=findViewById(R.id.txt_aboutus);
        TextView txt_contactus=findViewById(R.id.txt_contactus);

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

        d_username.setText(loginpref.getString("username",""));
        user_email.setText(loginpref.getString("useremail",""));


        LinearLayout logout = findViewById(R.id.logout);
        // clear empties the whole "login" preferences file, userid included, and commit writes it
        // synchronously before the login screen opens. Finishing removes the dashboard from the
        // back stack.
        logout.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                logeditor.remove("login");
                logeditor.clear();
                logeditor.commit();
                startActivity(new Intent(MainActivity.this, activity_login.class));
                finish();
            }
        });

        rel_dashboard=findViewById(R.id.rel_dashboard);
        rel_viewcontact=findViewById(R.id.rel_viewcontact);
        rel_booksurprice=findViewById(R.id.rel_booksurprice);
        rel_orderhistory=findViewById(R.id.rel_orderhistory);
        rel_orderstatus=findViewById(R.id.rel_orderstatus);
        rel_aboutus=findViewById(R.id.rel_aboutus);
        rel_contactus=findViewById(R.id.rel_contactus);

        final ImageButton editprofile = findViewById(R.id.editprofile);
        editprofile.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                Intent intlogin = new Intent(MainActivity.this, EditProfile.class);
                startActivity(intlogin);
                overridePendingTransition(R.animator.rightin, R.animator.rightout);
                finish();
            }
        });

        // Only closes the drawer, since this screen is already the dashboard.
        rel_dashboard.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                drawer.closeDrawer(Gravity.START);
            }
        });

        // Each remaining drawer item starts its own screen with the right-in slide and finishes
        // this activity. The booking item also passes isfrom "t".
        rel_viewcontact.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                Intent intlogin = new Intent(MainActivity.this, AllContactActivity.class);
                startActivity(intlogin);
                overridePendingTransition(R.animator.rightin, R.animator.rightout);
                finish();
            }
        });

        rel_booksurprice.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                Intent intlogin = new Intent(MainActivity.this, book_surprises_activity.class);
                intlogin.putExtra("isfrom","t");
                startActivity(intlogin);
                overridePendingTransition(R.animator.rightin, R.animator.rightout);
                finish();
            }
        });

        rel_orderhistory.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                Intent intlogin = new Intent(MainActivity.this, OrderHistory.class);
                startActivity(intlogin);
                overridePendingTransition(R.animator.rightin, R.animator.rightout);
                finish();
            }
        });

        rel_orderstatus.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                Intent intlogin = new Intent(MainActivity.this, order_status_activity.class);
                startActivity(intlogin);
                overridePendingTransition(R.animator.rightin, R.animator.rightout);
                finish();
            }
        });

        rel_aboutus.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                Intent intlogin = new Intent(MainActivity.this, about_tus.class);
                startActivity(intlogin);
                overridePendingTransition(R.animator.rightin, R.animator.rightout);
                finish();
            }
        });

        rel_contactus.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                Intent intlogin = new Intent(MainActivity.this, Contact_us.class);
                startActivity(intlogin);
                overridePendingTransition(R.animator.rightin, R.animator.rightout);
                finish();
            }
        });

        // Opens the new-contact screen with isfrom "no", then finishes.
        btn_add_occasion.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intlogin = new Intent(MainActivity.this, Add_new_contact_activity.class);
                intlogin.putExtra("isfrom","no");
                startActivity(intlogin);
                overridePendingTransition(R.animator.rightin, R.animator.rightout);
                finish();
            }
        });

    }

    /**
     * Builds one reusable toast with a custom layout, centred vertically and shown for the long
     * duration. Only its TextView's text changes between uses.
     */
    private void Toastinitialize() {
        inflater = getLayoutInflater();
        layout = inflater.inflate(R.layout.customtoast,
                findViewById(R.id.toast_layout_root));

        text = layout.findViewById(R.id.text);

        toast = new Toast(getApplicationContext());
        toast.setGravity(Gravity.CENTER_VERTICAL, 0, 0);
        toast.setDuration(Toast.LENGTH_LONG);
        toast.setView(layout);


    }

    /**
     * Fetches the slider images and recent-surprise images, caches them in appconstant's static
     * lists, then builds the header and recent sections. When "response" is not "true", neither
     * section is built in the success path.
     */
    private void apisliderimg() {
        String tag_string_req = "req";
        // The progress bar is shown only for the slider request. It is hidden once the reply's
        // "response" equals "true", or when the request fails.
        pbbar.setVisibility(View.VISIBLE);
        Log.d("url=", appconstant.sliderimg);

        StringRequest strReq = new StringRequest(Request.Method.GET, appconstant.sliderimg,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        Log.e("Upcomingoccasionsection", "" + response);
                        try {
                            JSONObject jsonObject = new JSONObject(response.toString());
                            if (jsonObject.getString("response").equals("true")) {
                                pbbar.setVisibility(View.GONE);
                                JSONArray jsonarray = jsonObject.getJSONArray("data");
                                // Each "label" is appended to the static slider list with
                                // appconstant.ImageUrlslider in front. A label of banner.jpg, for
                                // example, becomes ImageUrlslider followed by banner.jpg. This
                                // list is not cleared first, and the empty check in onCreate is
                                // what limits the fetch to when it is empty.
                                for (int i = 0; i < jsonarray.length(); i++) {
                                    String imgpath = jsonarray.getJSONObject(i).getString("label");
                                    appconstant.arrayslider.add(appconstant.ImageUrlslider + imgpath);
                                }

                                // getJSONArray throws when "recent" is absent. The slider entries
                                // already appended then stay cached, while the recent list, the
                                // progress bar and both sections remain as before. "recent" is
                                // read as a plain array of strings, each prefixed the same way as
                                // the slider labels.
                                JSONArray json_recent_surprize = jsonObject.getJSONArray("recent");
                                appconstant.gridaarrary.clear();
                                for (int i = 0; i < json_recent_surprize.length(); i++) {
                                    recentsurprise_model upmodel = new recentsurprise_model();
                                    String imgpath = json_recent_surprize.getString(i);
                                    upmodel.setStr_img(appconstant.ImageUrlslider+imgpath);
                                    appconstant.gridaarrary.add(upmodel);
                                }
                                headersecton();
                                Recentsurprisesection();
                            }
                        } catch (JSONException e1) {
                            e1.printStackTrace();
                        }
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        Log.e("error ", "error");
                        pbbar.setVisibility(View.GONE);
                        headersecton();
                        Recentsurprisesection();
                    }
                }) {
            @Override
            protected Map<String, String> getParams() {

                Map<String, String> params = new HashMap<String, String>();
                return params;
            }

        };

        AppController.getInstance().addToRequestQueue(strReq, tag_string_req);
    }
    /**
     * findViewById returns null when the window has no title view, and the resulting exception is
     * caught and ignored, so only the fullscreen flags below take effect in that case.
     */
    private void hideTitle()
    {
        try {
            ((View) findViewById(android.R.id.title).getParent()).setVisibility(View.GONE);
        } catch (Exception e) {

        }
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN);
    }

    /**
     * Turns a yyyy-MM-dd string into day, three-letter month and four-digit year joined by
     * hyphens, for example 2-digit day 07 and month 03 becoming 07-Mar. The month name follows the
     * default locale. On a ParseException the stack trace is printed and null is returned.
     */
    public String parseDateToddMMyyyy(String time) {
        String inputPattern = "yyyy-MM-dd";
        String outputPattern = "dd-MMM-yyyy";
        SimpleDateFormat inputFormat = new SimpleDateFormat(inputPattern);
        SimpleDateFormat outputFormat = new SimpleDateFormat(outputPattern);

        Date date = null;
        String str = null;

        try {
            date = inputFormat.parse(time);
            str = outputFormat.format(date);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return str;
    }
    /**
     * Returns false when there is no active network (netInfo is null). Otherwise it needs the
     * active network to be connected or connecting, available and connected. Reading network info
     * needs the ACCESS_NETWORK_STATE permission.
     */
    public static boolean isNetworkAvailable(Context ctx) {
        ConnectivityManager connectivityManager = (ConnectivityManager) ctx.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo netInfo = connectivityManager.getActiveNetworkInfo();
        return (netInfo != null && netInfo.isConnectedOrConnecting() && connectivityManager.getActiveNetworkInfo().isAvailable() && connectivityManager.getActiveNetworkInfo().isConnected());
    }

    /**
     * Horizontal list of upcoming occasions. getItemCount counts the list given to the
     * constructor, while onBindViewHolder reads the outer arryauserinfo. The two agree because the
     * adapter is only ever built with arryauserinfo.
     */
    public class SectionListDataAdapter extends RecyclerView.Adapter<SectionListDataAdapter.SingleItemRowHolder> {
        private ArrayList<upcoming_model> arraylist;
        private Context mContext;

        public SectionListDataAdapter(Context context, ArrayList<upcoming_model> itemsList) {

            this.arraylist = itemsList;
            mContext = context;
        }

        @Override
        public SingleItemRowHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
            View v = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.home_upcoming_adptr, null);
            SingleItemRowHolder mh = new SingleItemRowHolder(v);
            return mh;
        }

        @Override
        public void onBindViewHolder(SingleItemRowHolder holder, int i) {

            upcoming_model model = arryauserinfo.get(i);
            // For the all-zero date string, the day and month views are not set. Otherwise
            // DateUtils splits the date into the day text and the month-name text.
            if(!model.getRec_occasion_date().equals("0000-00-00")) {
                holder.txt_date.setText(DateUtils.getDay(model.getRec_occasion_date()));
                holder.txt_monthname.setText(DateUtils.getmonth(model.getRec_occasion_date()));
            }
            // The contact name and occasion are shown on two lines in one TextView.
            holder.txt_eventname.setText(model.getStr_name()+"\n"+model.getRec_occassion());
        }
        @Override
        public int getItemCount() {

            return (null != arraylist ? arraylist.size() : 0);
        }

        public class SingleItemRowHolder extends RecyclerView.ViewHolder {

            TextView txt_date, txt_eventname, txt_monthname;

            public SingleItemRowHolder(View view) {
                super(view);

                this.txt_date = view.findViewById(R.id.txt_date);
                this.txt_eventname=view.findViewById(R.id.txt_eventname);
                this.txt_monthname=view.findViewById(R.id.txt_monthname);

                txt_date.setTypeface(AppController.opensansbold);
                txt_eventname.setTypeface(AppController.opensansbold);
                txt_monthname.setTypeface(AppController.century_bold);
                view.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // getChildAdapterPosition maps the tapped row back to its index in
                        // arryauserinfo. The selection is copied into a fresh model and handed
                        // over through the static appconstant.arrayconatct1 list, with isfrom "p",
                        // instead of through intent extras. The booking screen reads entry 0, so
                        // any contact picked earlier is cleared first.
                        int pos = listupcoming.getChildAdapterPosition(view);
                        upcoming_model model=new upcoming_model();
                        model.setStr_name(arryauserinfo.get(pos).getStr_name());
                        model.setRec_occasion_date(arryauserinfo.get(pos).getRec_occasion_date());
                        model.setRec_occassion(arryauserinfo.get(pos).getRec_occassion());
                        model.setRec_relation(arryauserinfo.get(pos).getRec_relation());
                        model.setRec_id(arryauserinfo.get(pos).getRec_id());
                        model.setcontact_occ_id(arryauserinfo.get(pos).getcontact_occ_id());
                        appconstant.arrayconatct1.clear();
                        appconstant.arrayconatct1.add(model);
                        Intent intlogin=new Intent(MainActivity.this,book_surprises_activity.class);
                        intlogin.putExtra("isfrom","p");
                        startActivity(intlogin);
                        overridePendingTransition(R.animator.rightin, R.animator.rightout);
                        finish();

                    }
                });
            }

        }

    }

    /**
     * Pager of upcoming festivals backed by the outer listimage. Each page is inflated fresh in
     * instantiateItem and returned as its own key, which is why isViewFromObject compares
     * identities and destroyItem simply removes that view.
     */
    class MyupcomgCustomPagerAdapter extends PagerAdapter {

        private Context mContext;
        private LayoutInflater inflater;

        public MyupcomgCustomPagerAdapter(Context context) {
            mContext = context;
        }

        @Override
        public int getCount() {
            return listimage.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override
        public Object instantiateItem(ViewGroup container,final int position) {
            inflater=(LayoutInflater)mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            View itemView= inflater.inflate(R.layout.upcomgpageradptr, null);

            TextView txt_festivalname, txt_date, txt_festival_desc;
            ImageView imgPhoto=itemView.findViewById(R.id.imageView) ;
            txt_festivalname=itemView.findViewById(R.id.txt_festivalname) ;
            txt_date=itemView.findViewById(R.id.txt_date);
            txt_festival_desc=itemView.findViewById(R.id.txt_festival_desc);

            txt_festivalname.setTypeface(AppController.opensanregular);
            txt_date.setTypeface(AppController.opensansligth);
            txt_festival_desc.setTypeface(AppController.opensansligth);

            final upcoming_festival_model fmodel=listimage.get(position);
            txt_festivalname.setText(fmodel.getOc_name());
            txt_festival_desc.setText(fmodel.getDescription());
            // The server date is reformatted by parseDateToddMMyyyy. If it fails to parse, setText
            // receives null and the view shows empty text.
            txt_date.setText(parseDateToddMMyyyy(fmodel.getOc_date()));

            String imgname=fmodel.getMedia_name();
            String imgext=fmodel.getMedia_ext();
            // The image URL is ImageUrl + media_name + "." + media_ext. A name of fest with
            // extension png, for example, becomes ImageUrl followed by fest.png.
            String url=appconstant.ImageUrl+imgname+"."+imgext;

            Picasso.get().load(url).into(imgPhoto);
            // Any festival page opens the booking screen with isfrom "t", the same as the
            // dashboard buttons, and does not pass the festival itself.
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent intlogin=new Intent(MainActivity.this,book_surprises_activity.class);
                    intlogin.putExtra("isfrom","t");
                    startActivity(intlogin);
                    overridePendingTransition(R.animator.rightin, R.animator.rightout);
                    finish();
                }
            });
            container.addView(itemView);
            return itemView;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }

        @Override
        public void setPrimaryItem(ViewGroup container, int position, Object object) {
            super.setPrimaryItem(container, position, object);
        }

    }

    /**
     * ArrayAdapter over recent-surprise models, sharing the given list with its superclass.
     * getView inflates a new row from recent_surpeice_adptr on each call and binds no model data.
     * getItemId returns 0 for every position.
     */
    public class RecentGridAdapter extends ArrayAdapter<recentsurprise_model> {
        private ArrayList<recentsurprise_model> arraylist=new ArrayList<recentsurprise_model>();
        public ImageView imgremovemember;
        public Context mContext;


        public RecentGridAdapter(Context context, ArrayList<recentsurprise_model> list) {
            super(context, R.layout.recent_surpeice_adptr, list);
            mContext = context;
            arraylist=list;

        }

        @Override
        public void clear() {
            arraylist.clear();
        }

        @Override
        public int getCount() {

            return arraylist.size();
        }

        @Override
        public recentsurprise_model getItem(int position) {

            return arraylist.get(position);
        }

        @Override
        public long getItemId(int arg0) {

            return 0;
        }

        @SuppressLint("InflateParams")
        @Override
        public View getView(int position, View view1, ViewGroup arg2) {
            LayoutInflater inflater = (LayoutInflater) mContext
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);

            View mainview = inflater.inflate(R.layout.recent_surpeice_adptr, null);

            return mainview;
        }

    }

    /**
     * Horizontal strip of recent-surprise images. Picasso shows the surprise drawable until each
     * model's image URL loads into the row.
     */
    public class RecentSurpriseAdapter extends RecyclerView.Adapter<RecentSurpriseAdapter.SingleItemRowHolder>
    {
        private ArrayList<recentsurprise_model> arraylist;
        private Context mContext;

        public RecentSurpriseAdapter(Context context, ArrayList<recentsurprise_model> itemsList)
        {

            arraylist = itemsList;
            mContext = context;

        }

        @Override
        public SingleItemRowHolder onCreateViewHolder(ViewGroup viewGroup, int i)
        {
            View v = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.recent_surpeice_adptr, null);
            SingleItemRowHolder mh = new SingleItemRowHolder(v);
            return mh;
        }


        @Override
        public void onBindViewHolder(SingleItemRowHolder holder, int i)
        {
            recentsurprise_model model = arraylist.get(i);
            Picasso.get()
                    .load(model.getStr_img())
                    .placeholder(R.drawable.surprise)
                    .into(holder.imageview);

        }

        @Override
        public int getItemCount()
        {
            return (null != arraylist ? arraylist.size() : 0);
        }

        public class SingleItemRowHolder extends RecyclerView.ViewHolder
        {
            ImageView imageview;

            public SingleItemRowHolder(View view)
            {
                super(view);

                this.imageview = view.findViewById(R.id.imgview);
            }

        }
    }

    /**
     * Header slider over a list of image URLs. This is always appconstant.arrayslider here, held
     * by reference. The inflater is looked up once in the constructor and reused for every page.
     */
    public class MyCustomPagerAdapterheader extends PagerAdapter {
        Context context;
        ArrayList<String> images;
        LayoutInflater layoutInflater;
        Timer timer;

        public MyCustomPagerAdapterheader(Context context, ArrayList<String> images) {
            this.context = context;
            this.images = images;
            layoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        }

        @Override
        public int getCount() {
            return images.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {

            // Inflating against the container with attachToRoot false gives the page the
            // container's layout params. addView below then attaches it, and destroyItem removes
            // it when the pager drops the page.
            View itemView = layoutInflater.inflate(R.layout.homepageradptr, container, false);
            ImageView imageView = itemView.findViewById(R.id.imageView);

            Picasso.get().load(images.get(position)).placeholder(R.drawable.one).into(imageView);


            container.addView(itemView);

            // A tap on any slide opens the booking screen with isfrom "t" and finishes this
            // activity.
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent intlogin=new Intent(MainActivity.this,book_surprises_activity.class);
                    intlogin.putExtra("isfrom","t");
                    startActivity(intlogin);
                    overridePendingTransition(R.animator.rightin, R.animator.rightout);
                    finish();
                }
            });
            return itemView;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }
    }

}
