/*
 * Shows an order that the booking screen has prepared, and posts it to the server when the user
 * taps place order. onCreate reads the user id from the "login" preferences, reads the order
 * values from the intent extras, and takes the first entry of appconstant.arrayconatct1 as the
 * recipient. Placeorder sends these values as form fields to appconstant.book_suprisingbox through
 * the shared AppController Volley queue. A "true" response opens OrderHistory and closes this
 * screen. Any other response shows the server's "data" text in the custom toast.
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

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.app.surprizebox.Model.upcoming_model;
import com.app.surprizebox.constatant.AppController;
import com.app.surprizebox.constatant.appconstant;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Shows the order built on the booking screen (contact from appconstant.arrayconatct1, amount,
 * count, notes and add-on ids from the extras) and places it on the server.
 */
public class checkout_activity extends Activity implements View.OnClickListener {

    /**
     * View references are bound once in Initialize and then used by the click handler and the
     * Volley callbacks.
     */
    TextView txt_title, txt_contact, txt_count, txt_amount, txt_notes, txt_placeorder;
    ImageView btn_back;
    ProgressBar progressBar1;
    SharedPreferences loginpref;
    View layout;
    LayoutInflater inflater;
    TextView text;
    Toast toast;
    /**
     * Each empty default is overwritten in onCreate. getStringExtra returns null when the extra is
     * absent, so these strings can end up null.
     */
    String Userid = "", str_amount = "", str_count = "", str_notes = "", str_addons = "";
    /**
     * Supplies the name and occasion for the header, plus the rec_id, contact_occ_id and
     * address_id request fields.
     */
    upcoming_model contact;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.checkout_activity);
        loginpref = getSharedPreferences("login", Context.MODE_PRIVATE);
        // Falls back to "" when no user id is stored, and that empty id is then sent as user_id.
        Userid = loginpref.getString("userid", "");
        // The amount, count, notes and add-ons are shown and sent as plain strings, exactly as the
        // previous screen passed them; nothing is recalculated here.
        str_amount = getIntent().getStringExtra("amount");
        str_count = getIntent().getStringExtra("count");
        str_notes = getIntent().getStringExtra("notes");
        str_addons = getIntent().getStringExtra("addons");
        // The booking screen opens checkout only once a contact is chosen.
        contact = appconstant.arrayconatct1.get(0);
        // Initialize reads contact, so contact must be set first, and the toast must exist before
        // any click can show a message.
        hideTitle();
        Toastinitialize();
        Initialize();
        applyfont();
        txt_placeorder.setOnClickListener(this);
        btn_back.setOnClickListener(this);
    }

    private void Toastinitialize() {
        inflater = getLayoutInflater();
        // The single toast view is reused for every message: callers set its text and then call
        // show.
        layout = inflater.inflate(R.layout.customtoast, findViewById(R.id.toast_layout_root));
        text = layout.findViewById(R.id.text);
        toast = new Toast(getApplicationContext());
        toast.setGravity(Gravity.CENTER_VERTICAL, 0, 0);
        toast.setDuration(Toast.LENGTH_LONG);
        toast.setView(layout);
    }

    private void Initialize() {
        txt_title = findViewById(R.id.txt_title);
        txt_contact = findViewById(R.id.txt_contact);
        txt_count = findViewById(R.id.txt_count);
        txt_amount = findViewById(R.id.txt_amount);
        txt_notes = findViewById(R.id.txt_notes);
        txt_placeorder = findViewById(R.id.txt_placeorder);
        btn_back = findViewById(R.id.btn_back);
        progressBar1 = findViewById(R.id.progressBar1);
        // The progress bar stays hidden until Placeorder shows it; both Volley callbacks hide it
        // again.
        progressBar1.setVisibility(View.GONE);
        // Produces, for example, "For: <name> (Birthday)" from the chosen contact.
        txt_contact.setText("For: " + contact.getStr_name() + " (" + contact.getRec_occassion() + ")");
        txt_count.setText("Count: " + str_count);
        txt_amount.setText("Amount: " + str_amount);
        txt_notes.setText("Notes: " + str_notes);
    }

    private void applyfont() {
        txt_title.setTypeface(AppController.opensansbold);
        txt_contact.setTypeface(AppController.opensanregular);
        txt_count.setTypeface(AppController.opensanregular);
        txt_amount.setTypeface(AppController.opensansbold);
        txt_notes.setTypeface(AppController.opensanregular);
        txt_placeorder.setTypeface(AppController.CenturyGothicRegular);
    }

    private void hideTitle() {
        // If the theme has no title view, findViewById returns null and getParent throws. The
        // empty catch swallows that, so the fullscreen flags below are still applied.
        try {
            ((View) findViewById(android.R.id.title).getParent()).setVisibility(View.GONE);
        } catch (Exception e) {
        }
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.txt_placeorder:
                // When offline, no request is built and only the toast message appears.
                if (isNetworkAvailable(getApplicationContext())) {
                    Placeorder();
                } else {
                    text.setText("No Internet Connection, You don't have Internet connection.");
                    toast.show();
                }
                break;
            case R.id.btn_back:
                finish();
                break;
        }
    }

    /**
     * Sends the order; "true" opens the order history, "false" shows the server's message.
     */
    private void Placeorder() {
        // The bar stays visible until either the success or the error listener runs.
        progressBar1.setVisibility(View.VISIBLE);
        String tag_string_req = "req";
        // A POST whose body is the form map returned by getParams below.
        StringRequest strReq = new StringRequest(Request.Method.POST, appconstant.book_suprisingbox,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        Log.e("Placeorder", "" + response);
                        progressBar1.setVisibility(View.GONE);
                        try {
                            // A missing "response" key throws JSONException, which is only
                            // printed, so the user sees no message in that case.
                            JSONObject jsonObject = new JSONObject(response.toString());
                            // Only the exact string "true" counts as success; any other value
                            // falls through to the server's "data" message.
                            if (jsonObject.getString("response").equals("true")) {
                                text.setText("Your order has been placed successfully.");
                                toast.show();
                                // finish runs after the new screen starts, so pressing back from
                                // the order history does not return to this checkout.
                                startActivity(new Intent(checkout_activity.this, OrderHistory.class));
                                overridePendingTransition(R.animator.rightin, R.animator.rightout);
                                finish();
                            } else {
                                text.setText(jsonObject.getString("data"));
                                toast.show();
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // On a network or HTTP error, only the progress bar is hidden; the user gets no
                // message.
                Log.e("error ", "error");
                progressBar1.setVisibility(View.GONE);
            }
        }) {
            @Override
            protected Map<String, String> getParams() {
                // All eight fields are read when Volley builds the body, so they take the values
                // current at send time.
                Map<String, String> params = new HashMap<String, String>();
                params.put("user_id", Userid);
                params.put("rec_id", contact.getRec_id());
                params.put("contact_occ_id", contact.getcontact_occ_id());
                params.put("address_id", contact.getAddress_id());
                params.put("count", str_count);
                params.put("amount", str_amount);
                params.put("notes", str_notes);
                params.put("addons", str_addons);
                return params;
            }
        };
        // An order must not be sent twice.
        strReq.setRetryPolicy(new DefaultRetryPolicy(0, 1, 1.0f));
        // The shared queue is created on first use inside AppController, and the request is tagged
        // "req".
        AppController.getInstance().addToRequestQueue(strReq, tag_string_req);
    }

    @Override
    public void onBackPressed() {
        // Back simply closes this screen, the same as the back button does.
        finish();
    }

    public static boolean isNetworkAvailable(Context ctx) {
        ConnectivityManager connectivityManager = (ConnectivityManager) ctx.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
        // All three checks must pass: a network that is only connecting still returns false
        // because isConnected is required.
        return networkInfo != null && networkInfo.isConnectedOrConnecting() && connectivityManager.getActiveNetworkInfo().isAvailable() && connectivityManager.getActiveNetworkInfo().isConnected();
    }
}
