/*
 * Sign-up form for first name, last name, email, password and phone. onClick checks the fields in
 * order, stops at the first failure with a message on the shared custom toast, and calls Register
 * only when every check passes and a network is up. Register posts the fields to
 * appconstant.register. A "false" reply shows the server's text, while any other reply writes the
 * returned user data into the "login" preferences, greets the user and opens MainActivity in place
 * of this screen.
 */
package com.app.surprizebox;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.text.Html;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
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
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Sign-up screen: checks the fields, registers the user on the server and signs them in as the
 * login screen does.
 */
public class activity_register extends Activity implements OnClickListener {

    EditText edt_fname, edt_lname, edt_email, edt_password, edt_phone;
    Button btn_register;
    TextView txt_login;
    ProgressBar progressBar1;
    LayoutInflater inflater;
    View layout;
    TextView text;
    Toast toast;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_register);
        hideTitle();
        // initialize binds the fields before applyfont and clickevent use them, and
        // Toastinitialize must run before any click because every onClick message writes to text
        // and shows toast.
        initialize();
        applyfont();
        Toastinitialize();
        clickevent();
    }

    private void applyfont() {
        btn_register.setTypeface(AppController.CenturyGothicRegular);
        txt_login.setTypeface(AppController.opensanregular);
        edt_fname.setTypeface(AppController.opensanregular);
        edt_lname.setTypeface(AppController.opensanregular);
        edt_email.setTypeface(AppController.opensanregular);
        edt_password.setTypeface(AppController.opensanregular);
        edt_phone.setTypeface(AppController.opensanregular);
    }

    private void clickevent() {
        btn_register.setOnClickListener(this);
        txt_login.setOnClickListener(this);
    }

    private void Toastinitialize() {
        inflater = getLayoutInflater();
        // One toast is built here and reused; each message only changes its text view.
        layout = inflater.inflate(R.layout.customtoast, findViewById(R.id.toast_layout_root));
        text = layout.findViewById(R.id.text);
        toast = new Toast(getApplicationContext());
        toast.setGravity(Gravity.CENTER_VERTICAL, 0, 0);
        toast.setDuration(Toast.LENGTH_LONG);
        toast.setView(layout);
    }

    private void initialize() {
        edt_fname = findViewById(R.id.edt_fname);
        edt_lname = findViewById(R.id.edt_lname);
        edt_email = findViewById(R.id.edt_email);
        edt_password = findViewById(R.id.edt_password);
        edt_phone = findViewById(R.id.edt_phone);
        btn_register = findViewById(R.id.btn_register);
        txt_login = findViewById(R.id.txt_login);
        progressBar1 = findViewById(R.id.progressBar1);
        progressBar1.setVisibility(View.GONE);
        // The number entered on the phone verification screen, if any.
        edt_phone.setText(appconstant.mobilenumber);
        // Html.fromHtml colours only the "Sign in" part, but the whole view is clickable and leads
        // to the login screen.
        txt_login.setText(Html.fromHtml("Already have an account? <font color='#3399FF'>Sign in</font>"));
    }

    private void hideTitle() {
        try {
            // title is null when the window has no title; the exception from getParent is ignored
            // so the fullscreen flags below still apply.
            View title = findViewById(android.R.id.title);
            ((View) title.getParent()).setVisibility(View.GONE);
        } catch (Exception e) {
        }
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_register:
                // Every field is trimmed first, so whitespace-only input counts as empty and
                // surrounding spaces are not sent.
                String str_fname = edt_fname.getText().toString().trim();
                String str_lname = edt_lname.getText().toString().trim();
                String str_email = edt_email.getText().toString().trim();
                String str_pass = edt_password.getText().toString().trim();
                String str_phone = edt_phone.getText().toString().trim();
                // Example: a filled form with phone "98765" passes the name, email and password
                // checks and stops at the length check, since 5 < 10.
                if (str_fname.equals("")) {
                    text.setText("Please enter your first name.");
                    toast.show();
                } else if (str_lname.equals("")) {
                    text.setText("Please enter your last name.");
                    toast.show();
                } else if (str_email.equals("")) {
                    text.setText("Please enter your email.");
                    toast.show();
                } else if (!isValidEmail(str_email)) {
                    text.setText("Error! Please enter a valid email address.");
                    toast.show();
                } else if (str_pass.equals("")) {
                    text.setText("Please enter your password.");
                    toast.show();
                } else if (str_phone.equals("")) {
                    text.setText("Error! Please enter a contact no.");
                    toast.show();
                } else if (str_phone.length() < 10) {
                    text.setText("Error! Please enter a valid contact no.");
                    toast.show();
                } else if (isNetworkAvailable(getApplicationContext())) {
                    // Register runs asynchronously; onClick returns at once, and the result
                    // arrives in the Volley callbacks.
                    Register(str_fname, str_lname, str_email, str_pass, str_phone);
                } else {
                    text.setText("No Internet Connection, You don't have Internet connection.");
                    toast.show();
                }
                break;
            case R.id.txt_login:
                // Goes to login and finishes this screen, so Back from login does not return to
                // the form.
                startActivity(new Intent(activity_register.this, activity_login.class));
                overridePendingTransition(R.animator.rightin, R.animator.rightout);
                finish();
                break;
            default:
                break;
        }
    }

    /**
     * Registers the user; on success stores the same "login" preferences as the login screen.
     */
    public void Register(final String fname, final String lname, final String email, final String pass, final String phone) {
        progressBar1.setVisibility(View.VISIBLE);
        String tag_string_req = "req";
        StringRequest strReq = new StringRequest(Request.Method.POST,
                appconstant.register, new Response.Listener<String>() {

            @Override
            public void onResponse(String response) {
                try {
                    JSONObject jsonObject = new JSONObject(response.toString());
                    Log.e("jsonObject", "" + jsonObject);
                    // getString throws JSONException when "response" is missing; the catch then
                    // only hides the progress bar.
                    String status = jsonObject.getString("response");
                    if (status.equals("false")) {
                        text.setText(jsonObject.getString("data"));
                        toast.show();
                        progressBar1.setVisibility(View.GONE);
                    } else {
                        // On success "data" must be an object holding username, customer_id, name,
                        // phone, first_name and last_name; if any is absent, getString throws
                        // before commit, so no preferences are written and the user stays here.
                        JSONObject userdata = jsonObject.getJSONObject("data");
                        SharedPreferences prefs = getSharedPreferences("login", MODE_PRIVATE);
                        SharedPreferences.Editor editor = prefs.edit();
                        // The server's "username" field is stored under useremail and customer_id
                        // under userid, the keys that the change-password and contact screens
                        // read.
                        editor.putString("useremail", userdata.getString("username"));
                        editor.putString("userid", userdata.getString("customer_id"));
                        editor.putString("username", userdata.getString("name"));
                        editor.putString("phone", userdata.getString("phone"));
                        editor.putString("firstname", userdata.getString("first_name"));
                        editor.putString("lastname", userdata.getString("last_name"));
                        // commit writes synchronously, so the values are on disk before
                        // MainActivity is started.
                        editor.commit();
                        progressBar1.setVisibility(View.GONE);
                        text.setText("Welcome " + userdata.getString("name") + ".");
                        toast.show();
                        startActivity(new Intent(activity_register.this, MainActivity.class));
                        // Finishing here keeps the sign-up form off the back stack.
                        finish();
                    }
                } catch (JSONException e) {
                    // Hidden here as well, because the success and failure branches hide it
                    // themselves and an exception skips both.
                    progressBar1.setVisibility(View.GONE);
                    e.printStackTrace();
                }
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
                // Volley form-encodes these into the POST body; the keys are the names the server
                // receives.
                params.put("first_name", fname);
                params.put("last_name", lname);
                params.put("email", email);
                params.put("password", pass);
                params.put("phone", phone);
                return params;
            }

        };
        // Initial timeout 0 ms, at most one retry, backoff multiplier 1.0.
        strReq.setRetryPolicy(new DefaultRetryPolicy(0, 1, 1.0f));
        AppController.getInstance().addToRequestQueue(strReq, tag_string_req);
    }

    private boolean isValidEmail(String email) {
        String EMAIL_PATTERN = "^[_A-Za-z0-9-\\+]+(\\.[_A-Za-z0-9-]+)*@[A-Za-z0-9-]+(\\.[A-Za-z0-9]+)*(\\.[A-Za-z]{2,})$";
        Pattern pattern = Pattern.compile(EMAIL_PATTERN);
        Matcher matcher = pattern.matcher(email);
        return matcher.matches();
    }

    public static boolean isNetworkAvailable(final Context ctx) {
        final ConnectivityManager cm = (ConnectivityManager) ctx.getSystemService(Context.CONNECTIVITY_SERVICE);
        final NetworkInfo netInfo = cm.getActiveNetworkInfo();
        // True only for a non-null active network that is connected or connecting, available and
        // connected; a network still connecting returns false.
        return netInfo != null && netInfo.isConnectedOrConnecting() && cm.getActiveNetworkInfo().isAvailable() && cm.getActiveNetworkInfo().isConnected();
    }
}
