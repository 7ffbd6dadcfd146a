/*
 * Collects the old, new and confirmation passwords, checks them locally, and posts the change to
 * the server under the user id read from the "login" preferences. onCreate binds the views and
 * builds one custom toast whose text view is rewritten for every message. onClick validates in a
 * fixed order and calls Changepassword only when every check passes and a network is up. The
 * server reply sets the toast text, and any reply other than "false" closes the screen.
 */
package com.app.surprizebox;

import android.content.Context;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.app.surprizebox.constatant.AppController;
import com.app.surprizebox.constatant.appconstant;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Change-password screen opened from the profile screen; Back returns there.
 */
public class ChangePassword extends AppCompatActivity implements View.OnClickListener {

    EditText edt_oldpassword, edt_newpassword, edt_confirmpassword;
    TextView btn_change, txt_title;
    ImageView btn_back;
    ProgressBar progressBar1;
    SharedPreferences loginpref;
    Toast toast;
    View layout;
    TextView text;
    LayoutInflater inflater;
    String userid = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_change_password);
        loginpref = getSharedPreferences("login", Context.MODE_PRIVATE);
        // Empty when no user id is stored; the empty string is then sent as user_id.
        userid = loginpref.getString("userid", "");
        hideTitle();
        // initialize must run before applyfont and before any click, since both read the bound
        // view fields; Toastinitialize prepares text and toast, which every onClick branch uses.
        initialize();
        Toastinitialize();
        btn_change.setOnClickListener(this);
        btn_back.setOnClickListener(this);
        applyfont();
    }

    private void Toastinitialize() {
        inflater = getLayoutInflater();
        // The toast content comes from customtoast, and text is the only part changed later, so
        // each message is shown by setting text and calling show on this same toast.
        layout = inflater.inflate(R.layout.customtoast, findViewById(R.id.toast_layout_root));
        text = layout.findViewById(R.id.text);
        toast = new Toast(getApplicationContext());
        toast.setGravity(Gravity.CENTER_VERTICAL, 0, 0);
        toast.setDuration(Toast.LENGTH_LONG);
        toast.setView(layout);
    }

    private void initialize() {
        edt_oldpassword = findViewById(R.id.edt_oldpassword);
        edt_newpassword = findViewById(R.id.edt_newpassword);
        edt_confirmpassword = findViewById(R.id.edt_confirmpassword);
        btn_change = findViewById(R.id.btn_change);
        txt_title = findViewById(R.id.txt_title);
        btn_back = findViewById(R.id.btn_back);
        progressBar1 = findViewById(R.id.progressBar1);
        // Hidden until a request is in flight; Changepassword shows it and both response callbacks
        // hide it.
        progressBar1.setVisibility(View.GONE);
    }

    private void applyfont() {
        btn_change.setTypeface(AppController.CenturyGothicRegular);
        txt_title.setTypeface(AppController.opensansbold);
        edt_oldpassword.setTypeface(AppController.opensanregular);
        edt_newpassword.setTypeface(AppController.opensanregular);
        edt_confirmpassword.setTypeface(AppController.opensanregular);
    }

    private void hideTitle() {
        // findViewById returns null when the window has no title view; the resulting exception is
        // swallowed, so the fullscreen flags below are still applied.
        try {
            ((View) findViewById(android.R.id.title).getParent()).setVisibility(View.GONE);
        } catch (Exception e) {

        }
        this.getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        this.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_change:
                // All three fields are trimmed, so a password of only spaces counts as empty and
                // leading or trailing spaces are never sent.
                String str_old = edt_oldpassword.getText().toString().trim();
                String str_new = edt_newpassword.getText().toString().trim();
                String str_confirm = edt_confirmpassword.getText().toString().trim();
                // Checks run in order and stop at the first failure: old "a", new "b", confirm "c"
                // passes the three empty checks and stops at the mismatch message.
                if (str_old.equals("")) {
                    text.setText("Please enter your old password.");
                    toast.show();
                } else if (str_new.equals("")) {
                    text.setText("Please enter your new password.");
                    toast.show();
                } else if (str_confirm.equals("")) {
                    text.setText("Please confirm your new password.");
                    toast.show();
                } else if (!str_new.equals(str_confirm)) {
                    text.setText("Error! New password and confirm password do not match.");
                    toast.show();
                } else if (isNetworkAvailable(getApplicationContext())) {
                    Changepassword(userid, str_old, str_new);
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
     * Sends the old and new password for userid; "false" shows the server's message.
     */
    public void Changepassword(final String userid, final String oldpass, final String newpass) {
        progressBar1.setVisibility(View.VISIBLE);
        String tag_string_req = "req";
        StringRequest strReq = new StringRequest(Request.Method.POST, appconstant.change_password, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                Log.e("Changepassword", "" + response);
                try {
                    JSONObject jsonObject = new JSONObject(response.toString());
                    // getString throws JSONException when "response" is absent; the catch then
                    // skips the toast, but the progress bar is still hidden after the try.
                    if (jsonObject.getString("response").equals("false")) {
                        text.setText(jsonObject.getString("data"));
                        toast.show();
                    } else {
                        // On success, an empty or missing "data" falls back to the default
                        // message; the toast uses the application context, so it still shows after
                        // finish closes this screen.
                        String message = jsonObject.optString("data", "");
                        text.setText(message.equals("") ? "Password changed successfully." : message);
                        toast.show();
                        finish();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                progressBar1.setVisibility(View.GONE);
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                Log.e("error ", "error");
                progressBar1.setVisibility(View.GONE);
            }
        }) {
            @Override
            protected Map<String, String> getParams() {
                Map<String, String> params = new HashMap<String, String>();
                // Volley sends these entries as the form-encoded POST body.
                params.put("user_id", userid);
                params.put("old_password", oldpass);
                params.put("new_password", newpass);
                return params;
            }
        };
        // Initial timeout 0 ms, at most one retry, backoff multiplier 1.0.
        strReq.setRetryPolicy(new DefaultRetryPolicy(0, 1, 1.0f));
        AppController.getInstance().addToRequestQueue(strReq, tag_string_req);
    }

    public static boolean isNetworkAvailable(Context ctx) {
        ConnectivityManager connectivityManager = (ConnectivityManager) ctx
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo netInfo = connectivityManager.getActiveNetworkInfo();
        // True only when there is an active network that is connected or connecting, available and
        // connected; a network that is still connecting therefore returns false.
        return !(netInfo == null || !netInfo.isConnectedOrConnecting()
                || connectivityManager.getActiveNetworkInfo().isAvailable() == false || connectivityManager
                .getActiveNetworkInfo().isConnected() == false);
    }
}
