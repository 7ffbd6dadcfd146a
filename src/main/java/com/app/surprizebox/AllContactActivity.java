/*
 * Shows the signed-in user's saved contacts and their occasions in a vertical list, with a side
 * drawer for moving to the app's other screens. onCreate reads the user id from the "login"
 * preferences, builds a custom toast, looks up the views and starts a Volley GET for the contacts,
 * then wires the drawer and applies fonts. The response is parsed into upcoming_model objects kept
 * in arryauserinfo, a list that both the activity and its inner adapter read. Tapping a row
 * records the contact's name and index in appconstant.jarray and opens the contact editor. Each
 * navigation action starts another screen and then finishes this one.
 */
package com.app.surprizebox;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.support.annotation.Nullable;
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
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.app.surprizebox.Adapter.DBAdapter;
import com.app.surprizebox.Model.upcoming_model;
import com.app.surprizebox.constatant.AppController;
import com.app.surprizebox.constatant.appconstant;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Every navigation path here calls startActivity and then finish, so this screen is not left under
 * the one it opens.
 */
public class AllContactActivity extends AppCompatActivity {

    Button btn_add_contact,btn_add_occasion;
    LayoutInflater inflater ;
    View layout;
    TextView txt_error;
    Toast toast;
    ProgressBar progressBar1;
    /**
     * Holds the rows for the list. viewcontact fills it, and the adapter reads it in two ways:
     * through the reference handed to its constructor for the count, and directly in
     * onBindViewHolder and the row click handler.
     */
    ArrayList<upcoming_model> arryauserinfo = new ArrayList<>();
    private RecyclerView listcontact;
    DrawerLayout drawer;
    RelativeLayout rel_dashboard,rel_viewcontact,rel_booksurprice,rel_orderhistory,rel_orderstatus,rel_aboutus,rel_contactus;
    /**
     * Preferences file named "login". onCreate reads its userid and username keys once, and the
     * drawer header reads username and useremail from it.
     */
    SharedPreferences loginpref;
    SharedPreferences.Editor logeditor;
    /**
     * Userid is appended as the user_id query value on the contacts request URL.
     */
    String Userid="",username="", lname="";
    /**
     * Message view inside the custom toast layout; it stays null until Toastinitialize has run.
     */
    TextView text;
    /**
     * A new instance replaces this on every successful load.
     */
    SectionListDataAdapter contactAdapter;


    @Override
     protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.all_contact_layout);

        loginpref = getSharedPreferences("login", MODE_PRIVATE);
        logeditor = loginpref.edit();
        Userid=loginpref.getString("userid","");
        username=loginpref.getString("username","");

        // The order of these calls matters. Initialize may write to text and show toast when
        // offline, so Toastinitialize must run before it. fontapply needs the buttons and
        // txt_error that Initialize looks up, so it comes after.
        hideTitle();
        Toastinitialize();
        Initialize();
        Drawermenu();

        fontapply();

        btn_add_contact.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A new entry here gets isfrom "no" and pos 0, whereas the row click handler sends
                // "edit" and the tapped row's index.
                Intent intent_add_contact=new Intent(AllContactActivity.this,Add_new_contact_activity.class);
                intent_add_contact.putExtra("isfrom","no");
                intent_add_contact.putExtra("pos",0);
                startActivity(intent_add_contact);
                // The override comes right after startActivity so the next screen uses the
                // rightin/rightout animators instead of the default transition; finish then
                // removes this screen.
                overridePendingTransition(R.animator.rightin, R.animator.rightout);
                finish();
            }
        });
        btn_add_occasion.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Sends the same extras as the contact button, but to the occasion form.
                Intent intent_add_occasion=new Intent(AllContactActivity.this,AddNew_Occasion.class);
                intent_add_occasion.putExtra("isfrom","no");
                intent_add_occasion.putExtra("pos",0);
                startActivity(intent_add_occasion);
                overridePendingTransition(R.animator.rightin, R.animator.rightout);
                finish();
            }
        });

    }
    /**
     * Typefaces are read from static fields on AppController, and the views must already be looked
     * up, which is why this runs after Initialize.
     */
    private void fontapply() {

        btn_add_contact.setTypeface(AppController.CenturyGothicRegular);
        btn_add_occasion.setTypeface(AppController.CenturyGothicRegular);
        txt_error.setTypeface(AppController.opensanssemibold);

    }

    private void Drawermenu() {

        Toolbar toolbar = findViewById(R.id.toolbar);
        drawer = findViewById(R.id.drawer_layout);
        ActionBarDrawerToggle toggle = new ActionBarDrawerToggle(
                this, drawer, toolbar, R.string.navigation_drawer_open, R.string.navigation_drawer_close);
        drawer.setDrawerListener(toggle);
        // syncState matches the toggle's toolbar icon to whether the drawer starts open or closed.
        toggle.syncState();

        TextView d_username = findViewById(R.id.username);
        TextView user_email = findViewById(R.id.user_email);
        //Menu Layout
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
        //Menu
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

        LinearLayout logout =  findViewById(R.id.logout);
        logout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // remove and clear are both queued on the same editor. commit writes them
                // synchronously, which empties the whole "login" file, userid included, before the
                // login screen opens.
                logeditor.remove("login");
                logeditor.clear();
                logeditor.commit();
                startActivity(new Intent(AllContactActivity.this,activity_login.class));
                finish();
            }
        });

        rel_dashboard= findViewById(R.id.rel_dashboard);
        rel_viewcontact= findViewById(R.id.rel_viewcontact);
        rel_booksurprice= findViewById(R.id.rel_booksurprice);
        rel_orderhistory= findViewById(R.id.rel_orderhistory);
        rel_orderstatus= findViewById(R.id.rel_orderstatus);
        rel_aboutus= findViewById(R.id.rel_aboutus);
        rel_contactus= findViewById(R.id.rel_contactus);

        ImageButton editprofile = findViewById(R.id.editprofile);
        editprofile.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intlogin=new Intent(AllContactActivity.this,EditProfile.class);
                startActivity(intlogin);
                overridePendingTransition(R.animator.rightin, R.animator.rightout);
                finish();
            }
        });

        rel_dashboard.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intlogin=new Intent(AllContactActivity.this,MainActivity.class);
                startActivity(intlogin);
                overridePendingTransition(R.animator.rightin, R.animator.rightout);
                finish();
            }
        });
        // This screen is the contact view, so its drawer row only closes the drawer instead of
        // starting an activity.
        rel_viewcontact.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                drawer.closeDrawer(Gravity.START);
            }
        });
        rel_booksurprice.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intlogin=new Intent(AllContactActivity.this,book_surprises_activity.class);
                // The booking screen receives isfrom "t"; the other drawer targets get no extras.
                intlogin.putExtra("isfrom","t");
                startActivity(intlogin);
                overridePendingTransition(R.animator.rightin, R.animator.rightout);
                finish();
            }
        });
        rel_orderhistory.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intlogin=new Intent(AllContactActivity.this,OrderHistory.class);
                startActivity(intlogin);
                overridePendingTransition(R.animator.rightin, R.animator.rightout);
                finish();
            }
        });
        rel_orderstatus.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intlogin=new Intent(AllContactActivity.this,order_status_activity.class);
                startActivity(intlogin);
                overridePendingTransition(R.animator.rightin, R.animator.rightout);
                finish();
            }
        });
        rel_aboutus.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intlogin=new Intent(AllContactActivity.this,about_tus.class);
                startActivity(intlogin);
                overridePendingTransition(R.animator.rightin, R.animator.rightout);
                finish();
            }
        });
        rel_contactus.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intlogin=new Intent(AllContactActivity.this,Contact_us.class);
                startActivity(intlogin);
                overridePendingTransition(R.animator.rightin, R.animator.rightout);
                finish();
            }
        });

    }

/**
 *method for initialize views
 */
    private void Initialize() {

        btn_add_contact = findViewById(R.id.btn_add_contact);
        btn_add_occasion = findViewById(R.id.btn_add_occasion);
        txt_error = findViewById(R.id.txt_error);
        listcontact = findViewById(R.id.Listview);
        progressBar1 = findViewById(R.id.progressBar);
        // The bar stays hidden until viewcontact sends a request, and each response or error path
        // hides it again.
        progressBar1.setVisibility(View.GONE);

        // The contacts request is sent only when a network is up. Otherwise the toast prepared in
        // Toastinitialize shows the message, and no request is made.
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
                Intent intlogin=new Intent(AllContactActivity.this,MainActivity.class);
                startActivity(intlogin);
                overridePendingTransition(R.animator.rightin, R.animator.rightout);
                finish();
            }
        });
    }

/**
 * private method for coustome toast
 * */

    private void Toastinitialize() {

        inflater = getLayoutInflater();
        // The toast layout is inflated once and reused, so each show displays whatever text was
        // last set on text.
        layout = inflater.inflate(R.layout.customtoast,findViewById(R.id.toast_layout_root));
        text = layout.findViewById(R.id.text);
        toast = new Toast(getApplicationContext());
        toast.setGravity(Gravity.CENTER_VERTICAL, 0, 0);
        toast.setDuration(Toast.LENGTH_LONG);
        toast.setView(layout);

    }
    /**
     * Hides the parent of the window's title view when one exists, then switches the window to
     * full screen. Any exception from the lookup or hide is swallowed, so the full-screen flags
     * are applied either way.
     */
    private void hideTitle() {

        try
        {
            View view = findViewById(android.R.id.title);

            if (view != null)
            {
                View parent = (View) view.getParent();
                if (parent != null)
                    parent.setVisibility(View.GONE);
            }
        }
        catch (Exception e)
        {
        }
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN);
    }

    /**
     * Back always goes to MainActivity with the slide animation, no matter which screen opened
     * this one.
     */
    @Override
    public void onBackPressed() {
        Intent intlogin=new Intent(this,MainActivity.class);
        startActivity(intlogin);
        overridePendingTransition(R.animator.rightin, R.animator.rightout);
        finish();
        super.onBackPressed();
    }

    /**
     * Binds each upcoming_model to a contact_adptr row. The row count comes from the list given to
     * the constructor, while binding reads arryauserinfo. viewcontact passes that same list, so
     * the two agree.
     */
    public class SectionListDataAdapter extends RecyclerView.Adapter<SectionListDataAdapter.SingleItemRowHolder>{

        private ArrayList<upcoming_model> arraylist;
        private Context mContext;

        public SectionListDataAdapter(Context context, ArrayList<upcoming_model> itemsList) {
            this.arraylist = itemsList;
            this.mContext = context;
        }
        @Override
        public SingleItemRowHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
            final View v= LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.contact_adptr,null);
            SingleItemRowHolder mh =new SingleItemRowHolder(v);
            return mh;
        }
        @Override
        public void onBindViewHolder(SingleItemRowHolder holder, int i) {
            upcoming_model model = arryauserinfo.get(i);
            holder.txt_contact_name.setText(model.getStr_name());
            holder.txt_relation.setText(model.getRec_relation());
            holder.txt_event.setText(model.getRec_occassion());
            // Dates arrive as yyyy-MM-dd and are shown as day, abbreviated month name and year.
            // The month name follows the device's default locale.
            holder.txt_date.setText(parseDateToddMMyyyy(model.getRec_occasion_date()));

        }

        @Override
        public int getItemCount() {
            // A null list counts as zero rows instead of throwing.
            return (null != arraylist ? arraylist.size() : 0);
        }
        public class SingleItemRowHolder extends RecyclerView.ViewHolder {
            TextView txt_contact_name;
            TextView txt_relation;
            TextView txt_event;
            TextView txt_date;

            public SingleItemRowHolder(View view) {
                super(view);
                txt_contact_name=view.findViewById(R.id.txt_contact_name);
                txt_relation=view.findViewById(R.id.txt_relation);
                txt_event=view.findViewById(R.id.txt_event);
                txt_date=view.findViewById(R.id.txt_date);

                txt_contact_name.setTypeface(AppController.opensansbold);
                txt_relation.setTypeface(AppController.opensanregular);
                txt_event.setTypeface(AppController.opensanregular);
                txt_date.setTypeface(AppController.opensanregular);

                view.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                       // The position is read from the RecyclerView when the tap happens, so it
                       // reflects the row's current place in the adapter.
                       int pos = listcontact.getChildAdapterPosition(v);
                        Log.e("pos",""+pos);
                        // Builds an object that pairs the tapped contact's name with its index in
                        // arryauserinfo.
                        JSONObject jobj=new JSONObject();
                        try {
                            jobj.put("conttctname",arryauserinfo.get(pos).getStr_name());
                            jobj.put("arr_pos",pos);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        // Each tap appends one object to the static appconstant.jarray. Nothing in
                        // this class removes earlier entries, so the array grows by one per tap
                        // across visits.
                        appconstant.jarray.put(jobj);

                        // Opens the contact editor in edit mode with the same index, then finishes
                        // this screen.
                        Intent intlogin=new Intent(AllContactActivity.this,Add_new_contact_activity.class);
                        intlogin.putExtra("isfrom","edit");
                        intlogin.putExtra("pos",pos);
                        startActivity(intlogin);
                        overridePendingTransition(R.animator.rightin, R.animator.rightout);
                        finish();

                    }
                });

                }
        }
    }

/**
 * method for get contact
 * */



    public void viewcontact(){

                // Sends a GET to view_contact with the user id in the query string and queues it
                // on the shared AppController queue under the tag "req". The progress bar stays
                // visible until the success or error handler runs.
                String tag_string_req = "req";
                progressBar1.setVisibility(View.VISIBLE);
                StringRequest strReq = new StringRequest(Request.Method.GET, appconstant.view_contact + "?user_id="+Userid,

                        new Response.Listener<String>() {
                            @Override
                            public void onResponse(String response) {

                                Log.e("getintrest", "" + response);
                                try {

                                    // Clearing first makes a repeated load replace the rows
                                    // instead of appending duplicates. The adapter holds this same
                                    // list, so the refill below is what it will show.
                                    arryauserinfo.clear();
                                    JSONObject jobj = new JSONObject(response.toString());
                                    // Only the exact string "true" in the response field counts as
                                    // success. Any other value takes the else branch and shows the
                                    // error text. A missing response key throws and lands in the
                                    // catch block, with the same visible result.
                                    if (jobj.getString("response").equals("true")) {

                                        // The progress bar is hidden here, on the "false"
                                        // branch, and on a JSONException or a Volley error.
                                        progressBar1.setVisibility(View.GONE);
                                        JSONArray jsonarray = jobj.getJSONArray("data");
                                        // Each element of data becomes one row, in array order.
                                        // For example, a data array of three objects that all
                                        // carry the six keys yields three rows.
                                        for (int i=0; i<jsonarray.length();i++){

                                            upcoming_model upmodel=new upcoming_model();

                                            // getString throws JSONException when a key is
                                            // missing. That ends parsing before the adapter is
                                            // set, and the error text is shown instead.
                                            upmodel.setAddress_id(jsonarray.getJSONObject(i).getString("address_id"));
                                            upmodel.setRec_id(jsonarray.getJSONObject(i).getString("rec_id"));
                                            upmodel.setRec_occasion_date(jsonarray.getJSONObject(i).getString("occ_date"));
                                            upmodel.setRec_occassion(jsonarray.getJSONObject(i).getString("occasion"));
                                            upmodel.setRec_relation(jsonarray.getJSONObject(i).getString("rec_relation"));
                                            upmodel.setStr_name(jsonarray.getJSONObject(i).getString("rec_name"));

                                            arryauserinfo.add(upmodel);
                                        }

                                        // An empty data array is treated like a failure: the error
                                        // text shows and the list hides.
                                        if (arryauserinfo.size()>0){

                                            txt_error.setVisibility(View.GONE);
                                            listcontact.setVisibility(View.VISIBLE);
                                            // A new adapter and layout manager are attached on
                                            // each successful load, which redraws the list from
                                            // the refilled rows.
                                            contactAdapter = new SectionListDataAdapter(AllContactActivity.this, arryauserinfo);
                                            listcontact.setHasFixedSize(true);
                                            listcontact.setLayoutManager(new LinearLayoutManager(AllContactActivity.this, LinearLayoutManager.VERTICAL, false));
                                            listcontact.setAdapter(contactAdapter);

                                        }else {

                                            txt_error.setVisibility(View.VISIBLE);
                                            listcontact.setVisibility(View.GONE);
                                        }

                                    }else {

                                        txt_error.setVisibility(View.VISIBLE);
                                        listcontact.setVisibility(View.GONE);
                                        progressBar1.setVisibility(View.GONE);

                                    }
                                } catch (JSONException e1) {
                                    // Parsing stops at the first bad field. Rows added before it
                                    // stay in arryauserinfo, but the list is hidden and the error
                                    // text shown.
                                    e1.printStackTrace();
                                    txt_error.setVisibility(View.VISIBLE);
                                    listcontact.setVisibility(View.GONE);
                                    progressBar1.setVisibility(View.GONE);
                                }
                            }
                        }, new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        // Network and HTTP failures reported by Volley end the same way as a bad
                        // response: error text shown, list hidden, progress bar gone.
                        Log.e("error ", "error");
                        txt_error.setVisibility(View.VISIBLE);
                        listcontact.setVisibility(View.GONE);
                        progressBar1.setVisibility(View.GONE);
                    }
                }) {

                    /**
                     * No request parameters are sent
                     */
                    @Override
                    protected Map<String, String> getParams() {
                        Map<String, String> params = new HashMap<>();
                        return params;
                    }
                };

                AppController.getInstance().addToRequestQueue(strReq, tag_string_req);
    }

    /**
     * Returns true only when an active network exists and reports connected-or-connecting,
     * available and connected. With no active network, getActiveNetworkInfo returns null and the
     * result is false.
     */
    public static boolean isNetworkAvailable(Context ctx) {
        ConnectivityManager cm = (ConnectivityManager)ctx.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo netInfo = cm.getActiveNetworkInfo();
        if (netInfo != null
                && netInfo.isConnectedOrConnecting()
                && cm.getActiveNetworkInfo().isAvailable()
                && cm.getActiveNetworkInfo().isConnected()) {
            return true;
        }
        return false;
    }
    private static DBAdapter  sqladpt;



    /**
     * Reformats a yyyy-MM-dd string as dd-MMM-yyyy, so a four-digit year, two-digit month and
     * two-digit day come back as the two-digit day, short month name and year. Both formats use
     * the default locale and are created on each call. On a ParseException the stack trace is
     * printed and null is returned.
     */
    public String parseDateToddMMyyyy(String time) {
        String inputPattern = "yyyy-MM-dd";
        String outputPattern = "dd-MMM-yyyy";
        SimpleDateFormat inputFormat = new SimpleDateFormat(inputPattern);
        SimpleDateFormat outputFormat = new SimpleDateFormat(outputPattern);
        String str = null;

        try {
            Date date = inputFormat.parse(time);
            str = outputFormat.format(date);
        } catch (ParseException e) {
            e.printStackTrace();

        }
        return str;
    }
}
