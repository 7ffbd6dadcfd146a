/*
 * Shows the details of a single order: on creation it reads the logged-in user id from the "login"
 * preferences, binds and styles the layout's views, then, if a network is up, sends one GET
 * request for the order held in the static orderid. The Volley callback fills the views from the
 * first entry of the reply's "data" array. A progress bar is shown while the request is pending
 * and hidden on every outcome. Without a network a custom centred toast is shown and no request is
 * made.
 */
package com.app.surprizebox;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.app.surprizebox.constatant.AppController;
import com.app.surprizebox.constatant.appconstant;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class order_status_activity extends Activity implements View.OnClickListener {

    /**
     * Bound by initialize(); fontapply() and the response callback assume these are already
     * non-null.
     */
    TextView txt_header,txt_contact_name,txt_relation,txt_birthtxt,txt_birthdate,txt_ordertxt,txt_orderplaced,txt_statustxt,
            txt_paymenttxt,txt_deliveraddresstxt,txt_gifttxt,txt_notetxt,txt_orderid,txt_orderplaceddate,txt_status,txt_payment_type,
            txt_del_address,txt_giftdesc,txt_notedesc,txt_payment_mode,txt_price;

    ProgressBar progressBar1;

    TextView text;
    LayoutInflater inflater;
    View layout;
    Toast toast;
    /**
     * Shared "login" preferences; only "userid" and "username" are read here, and the editor is
     * opened but nothing is written through it.
     */
    SharedPreferences loginpref;
    SharedPreferences.Editor logeditor;
    String Userid = "",username="",lname="";
    ImageView btn_back;

    /**
     * Static, so it keeps its last value across instances; order_status() sends whatever it holds
     * when called, and an empty default produces an empty order_id query parameter.
     */
    public static String orderid="";

    /**
     * The order of setup calls matters: Toastinitialize() must run before the network check so
     * text and toast exist for the offline branch, and initialize() must run before fontapply()
     * and clickevent(), which dereference the bound views.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState){
        super.onCreate(savedInstanceState);
        setContentView(R.layout.order_status_activity);
        loginpref = getSharedPreferences("login", MODE_PRIVATE);
        logeditor = loginpref.edit();
        Userid = loginpref.getString("userid", "");
        username = loginpref.getString("username", "");
        hideTitle();
        Toastinitialize();
        initialize();
        fontapply();
        clickevent();
        // The request is only made when isNetworkAvailable() reports a connected network;
        // otherwise the views keep their layout defaults.
        if(isNetworkAvailable(getApplicationContext()))
        {
            order_status();
        }
        else
        {
            text.setText("No Internet Connection, You don't have Internet connection.");
            toast.show();
        }
    }
    /**
     * The back button goes to onClick(this); the home icon gets its own listener, so onClick never
     * sees its id.
     */
    private void clickevent(){
        btn_back.setOnClickListener(this);
        ImageView img_home = findViewById(R.id.img_home);
        img_home.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the main screen and finishes this one, so back from there does not return
                // to this order.
                Intent intlogin = new Intent(order_status_activity.this, MainActivity.class);
                startActivity(intlogin);
                overridePendingTransition(R.animator.rightin,R.animator.rightout);
                finish();
            }
        });
    }

    /**
     * Uses typefaces held as static fields on AppController; they must be loaded before this
     * activity is created, or setTypeface gets null and keeps the default font.
     */
    private void fontapply(){
        txt_contact_name.setTypeface(AppController.opensanssemibold);
        txt_relation.setTypeface(AppController.opensansligth);
        txt_birthtxt.setTypeface(AppController.opensansligth);
        txt_birthdate.setTypeface(AppController.opensansligth);
        txt_ordertxt.setTypeface(AppController.opensanssemibold);
        txt_orderid.setTypeface(AppController.opensansligth);
        txt_orderplaced.setTypeface(AppController.opensanssemibold);
        txt_orderplaceddate.setTypeface(AppController.opensansligth);
        txt_statustxt.setTypeface(AppController.opensanssemibold);
        txt_status.setTypeface(AppController.opensansligth);
        txt_paymenttxt.setTypeface(AppController.opensansligth);
        txt_price.setTypeface(AppController.opensanregular);
        txt_payment_mode.setTypeface(AppController.opensansligth);
        txt_payment_type.setTypeface(AppController.opensansligth);
        txt_deliveraddresstxt.setTypeface(AppController.opensansligth);
        txt_del_address.setTypeface(AppController.opensansligth);
        txt_gifttxt.setTypeface(AppController.opensansligth);
        txt_giftdesc.setTypeface(AppController.opensansligth);
        txt_notetxt.setTypeface(AppController.opensansligth);
        txt_notedesc.setTypeface(AppController.opensansligth);
        txt_header.setTypeface(AppController.CenturyGothicRegular);
    }

    private void initialize() {

        txt_contact_name = findViewById(R.id.txt_contact_name);
        txt_relation = findViewById(R.id.txt_relation);
        txt_birthtxt = findViewById(R.id.txt_birthtxt);
        txt_birthdate = findViewById(R.id.txt_birthdate);
        txt_ordertxt = findViewById(R.id.txt_ordertxt);
        txt_orderid = findViewById(R.id.txt_orderid);
        txt_orderplaced = findViewById(R.id.txt_orderplaced);
        txt_orderplaceddate = findViewById(R.id.txt_orderplaceddate);
        txt_statustxt = findViewById(R.id.txt_statustxt);
        txt_status = findViewById(R.id.txt_status);
        txt_paymenttxt = findViewById(R.id.txt_paymenttxt);
        txt_price = findViewById(R.id.txt_price);
        txt_payment_mode = findViewById(R.id.txt_payment_mode);
        txt_payment_type = findViewById(R.id.txt_payment_type);
        txt_deliveraddresstxt = findViewById(R.id.txt_deliveraddresstxt);
        txt_del_address = findViewById(R.id.txt_del_address);
        txt_gifttxt = findViewById(R.id.txt_gifttxt);
        txt_giftdesc = findViewById(R.id.txt_giftdesc);
        txt_notetxt = findViewById(R.id.txt_notetxt);
        txt_notedesc = findViewById(R.id.txt_notedesc);

        txt_header = findViewById(R.id.txt_header);
        btn_back = findViewById(R.id.btn_back);
        progressBar1 = findViewById(R.id.progressBar1);
        // Hidden until order_status() starts a request.
        progressBar1.setVisibility(View.GONE);
    }

    /**
     * Used by both screens: hides the window title bar and forces fullscreen.
     */
    private void hideTitle(){
        // findViewById(android.R.id.title) can return null when the window has no title view, and
        // the resulting exception is deliberately ignored.
        try {
            ((View) findViewById(android.R.id.title).getParent()).setVisibility(View.GONE);
        } catch (Exception e) {
        }
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN);
    }

    /**
     * Builds a single reusable toast around the customtoast layout; callers set text before
     * calling show().
     */
    private void Toastinitialize(){
        inflater = getLayoutInflater();
        layout = inflater.inflate(R.layout.customtoast, findViewById(R.id.toast_layout_root));
        text = layout.findViewById(R.id.text);
        toast = new Toast(getApplicationContext());
        toast.setGravity(Gravity.CENTER_VERTICAL, 0, 0);
        toast.setDuration(Toast.LENGTH_LONG);
        toast.setView(layout);
    }

    /**
     * Finishes explicitly, then lets the default handling run.
     */
    @Override
    public void onBackPressed() {
        finish();
        super.onBackPressed();
    }

    /**
     * Only btn_back is registered with this listener, so only that case is handled.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_back:
                finish();
                break;
        }
    }

    /**
     * Shows the spinner, then queues an asynchronous GET; the views are filled later on the main
     * thread by Volley's listener.
     */
    public void order_status() {
        progressBar1.setVisibility(View.VISIBLE);
        String tag_string_req = "req";
        Log.e("order_status", appconstant.perticuler_order_history +"?user_id="+Userid+"&order_id="+orderid);
        // user_id and order_id are appended to the URL as the query string, without encoding.
        StringRequest strReq = new StringRequest(Request.Method.GET,
                appconstant.perticuler_order_history +"?user_id="+Userid+"&order_id="+orderid, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                Log.e("Savecontact", "" + response);
                try {
                    JSONObject jobj = new JSONObject(response.toString());
                    Log.e("jsonObject", "" + jobj);
                    // Any "response" value other than the string "true" is treated as no data:
                    // only the spinner is hidden.
                    if (jobj.getString("response").equals("true")) {
                        JSONArray jsonarray = jobj.getJSONArray("data");

                        // Only the first element of "data" is read; an empty array or a missing
                        // key throws JSONException, caught below, leaving earlier views unchanged.
                        txt_contact_name.setText(jsonarray.getJSONObject(0).getString("rec_name"));
                        txt_relation.setText(jsonarray.getJSONObject(0).getString("rec_relation"));
                        txt_birthtxt.setText(jsonarray.getJSONObject(0).getString("rec_occassion"));
                        // Reformats the occasion date, and shows null text if it is not in
                        // yyyy-MM-dd form.
                        txt_birthdate.setText(parseDateToddMMyyyy(jsonarray.getJSONObject(0).getString("rec_occasion_date")));
                        txt_orderid.setText(jsonarray.getJSONObject(0).getString("order_id"));
                        txt_orderplaceddate.setText(jsonarray.getJSONObject(0).getString("date") + " | " + jsonarray.getJSONObject(0).getString("time"));

                        // Status codes map to labels: "0" gives "Payment Failed", "1" gives
                        // "Payment Successful", and any other value is shown as received.
                        if(jsonarray.getJSONObject(0).getString("status").equals("0")){
                            txt_status.setText("Payment Failed");
                        }else if(jsonarray.getJSONObject(0).getString("status").equals("1")){
                            txt_status.setText("Payment Successful");
                        }else{
                            txt_status.setText(jsonarray.getJSONObject(0).getString("status"));
                        }
                        // The price is shown as a whole number with a fixed suffix, e.g.
                        // total_price "450" gives "Rs. 450.00"; a value that already has decimals
                        // would show both.
                        txt_price.setText("Rs. "+jsonarray.getJSONObject(0).getString("total_price")+".00");
                        txt_del_address.setText(jsonarray.getJSONObject(0).getString("address"));

                        txt_giftdesc.setText(jsonarray.getJSONObject(0).getString("message"));
                        txt_notedesc.setText(jsonarray.getJSONObject(0).getString("notes"));

                        progressBar1.setVisibility(View.GONE);
                    } else {
                        progressBar1.setVisibility(View.GONE);
                    }
                } catch (JSONException e1) {
                    // Malformed JSON and missing fields end here, so the spinner is still hidden.
                    e1.printStackTrace();
                    progressBar1.setVisibility(View.GONE);
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // Network and server errors only hide the spinner; the user gets no message.
                Log.e("error ", "error");
                progressBar1.setVisibility(View.GONE);
            }
        }) {

            // Returns an empty map; the parameters are already in the query string of the GET URL.
            @Override
            protected Map<String, String> getParams() {
                Map<String, String> params = new HashMap<String, String>();

                return params;
            }
        };
        // The tag "req" lets the request be found in the shared app queue.
        AppController.getInstance().addToRequestQueue(strReq,
                tag_string_req);
    }

    /**
     * True only when an active network exists and reports connected-or-connecting, available and
     * connected; no active network gives false.
     */
    public static boolean isNetworkAvailable(final Context ctx) {
        ConnectivityManager cm = (ConnectivityManager) ctx.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo netInfo = cm.getActiveNetworkInfo();
        return netInfo != null && netInfo.isConnectedOrConnecting()
                && cm.getActiveNetworkInfo().isAvailable()
                && cm.getActiveNetworkInfo().isConnected();
    }

    /**
     * Converts yyyy-MM-dd to dd-MMM-yyyy, so the month number becomes its short name in the device
     * locale.
     */
    public String parseDateToddMMyyyy(String time) {
        String inputPattern = "yyyy-MM-dd";
        String outputPattern = "dd-MMM-yyyy";
        SimpleDateFormat inputFormat = new SimpleDateFormat(inputPattern);
        SimpleDateFormat outputFormat = new SimpleDateFormat(outputPattern);

        Date date = null;
        String str = null;

        try {
            // On ParseException the stack trace is printed and null is returned, since str stays
            // null.
            date = inputFormat.parse(time);
            str = outputFormat.format(date);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return str;
    }
}
