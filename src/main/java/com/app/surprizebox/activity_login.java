/*
 * Shows the login form and checks the email and password locally, then tests connectivity and
 * posts the credentials through the shared Volley queue from AppController. On success it copies
 * the returned user fields into the "login" SharedPreferences that the other screens read, then
 * opens MainActivity and finishes. A single reused custom toast reports each validation or server
 * message. The remaining links open the registration screen, the mobile verification screen and
 * the Forgot_password screen.
 */
package com.app.surprizebox;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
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

public class activity_login extends Activity implements OnClickListener {

    EditText edt_email;
    EditText edt_password;
    Button btn_login;
    TextView txt_register, txt_terms, txt_privacy, txt_email, txt_password, txt_forgotpass;
    ProgressBar progressBar1;
    LayoutInflater inflater;
    View layout;
    /**
     * One custom toast and its TextView are built once in Toastinitialize and reused for every
     * message: callers set the text, then call show.
     */
    TextView text;
    Toast toast;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_login);
        hideTitle();
        // initialize must run first because applyfont and clickevent use the views it looks up;
        // Toastinitialize must run before any click can show a message.
        initialize();
        applyfont();
        Toastinitialize();
        clickevent();

    }

    private void applyfont() {

        btn_login.setTypeface(AppController.CenturyGothicRegular);
        txt_register.setTypeface(AppController.opensanregular);
        txt_terms.setTypeface(AppController.opensanregular);
        txt_privacy.setTypeface(AppController.opensanregular);
        txt_email.setTypeface(AppController.opensanregular);
        txt_password.setTypeface(AppController.opensanregular);
    }

    private void clickevent() {
        btn_login.setOnClickListener(this);
        txt_register.setOnClickListener(this);
        txt_terms.setOnClickListener(this);
        txt_privacy.setOnClickListener(this);
        txt_forgotpass.setOnClickListener(this);

    }

    private void Toastinitialize() {
        inflater = getLayoutInflater();
        layout = inflater.inflate(R.layout.customtoast, findViewById(R.id.toast_layout_root));
        text = layout.findViewById(R.id.text);
        toast = new Toast(getApplicationContext());
        toast.setGravity(Gravity.CENTER_VERTICAL, 0, 0);
        toast.setDuration(Toast.LENGTH_LONG);
        toast.setView(layout);
    }

    private void initialize() {
        edt_email = findViewById(R.id.edt_email);
        edt_password = findViewById(R.id.edt_password);
        btn_login = findViewById(R.id.btn_login);
        txt_register = findViewById(R.id.txt_register);
        txt_email = findViewById(R.id.txt_email);
        txt_password = findViewById(R.id.txt_password);
        progressBar1 = findViewById(R.id.progressBar1);
        // The spinner starts hidden and is shown only while a login request is in flight.
        progressBar1.setVisibility(View.GONE);
        txt_terms = findViewById(R.id.txt_terms);
        txt_privacy = findViewById(R.id.txt_privacy);
        txt_forgotpass = findViewById(R.id.forgotpass);
        // Html.fromHtml renders the font tags so only the link words are coloured; the whole
        // TextView is still the click target.
        txt_register.setText(Html.fromHtml("Don't have an account? <font color='#3399FF'>Signup</font>"));
        txt_terms.setText(Html.fromHtml("By Joining the app, you agree to our <font color='#3399FF'>Terms and Conditons</font>"));
        txt_privacy.setText(Html.fromHtml("and our <font color='#3399FF'>Privacy Policy.</font>"));
    }

    private void hideTitle() {
        try {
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
            // Checks run in order and stop at the first failure: empty email, malformed email,
            // empty password, then connectivity, and only then is Login called. Both inputs are
            // trimmed, so a password of only spaces counts as empty and surrounding spaces are
            // never sent.
            case R.id.btn_login:
                String str_email = edt_email.getText().toString().trim();
                String str_pass = edt_password.getText().toString().trim();
                if (str_email.equals("")) {
                    text.setText("Please enter your email.");
                    toast.show();
                } else if (!isValidEmail(str_email)) {
                    text.setText("Error! Please enter a valid email address.");
                    toast.show();
                } else if (str_pass.equals("")) {
                    text.setText("Please enter your password.");
                    toast.show();
                } else {
                    if (isNetworkAvailable(getApplicationContext())) {
                        // Login runs asynchronously; this click returns at once and the reply is
                        // handled in its listeners.
                        Login(str_email, str_pass);
                    } else {
                        text.setText("No Internet Connection, You don't have Internet connection.");
                        toast.show();
                    }
                }

                break;
            case R.id.txt_register:
                startActivity(new Intent(activity_login.this, activity_register.class));
                break;
            case R.id.txt_terms:
                // The terms link and the privacy link both open the mobile verification screen.
                startActivity(new Intent(activity_login.this, activity_mobileverification.class));
                break;
            case R.id.txt_privacy:
                startActivity(new Intent(activity_login.this, activity_mobileverification.class));
                break;
            case R.id.forgotpass:
                startActivity(new Intent(activity_login.this, Forgot_password.class));
            default:
                break;

        }
    }

    /**
     * function to verify login details on the server
     */
    public void get_cityApi(final String email, final String pass) {
        // Posts the same email and password form as Login and handles the reply the same way;
        // unlike Login, it sets no retry policy, does not remove the cache entry, and its error
        // listener only logs.
        String tag_string_req = "req";
        progressBar1.setVisibility(View.VISIBLE);
        StringRequest strReq = new StringRequest(Request.Method.POST,
                appconstant.login, new Response.Listener<String>() {

            @Override
            public void onResponse(String response) {

                try {
                    JSONObject jsonObject = new JSONObject(response.toString());
                    Log.e("jsonObject", "" + jsonObject);
                    String status = jsonObject.getString("response");
                    if (status.equals("false")) {
                        text.setText(jsonObject.getString("data"));
                        toast.show();
                        progressBar1.setVisibility(View.GONE);
                    } else {
                        JSONObject userdata = jsonObject.getJSONObject("data");
                        SharedPreferences prefs = getSharedPreferences("login", MODE_PRIVATE);
                        SharedPreferences.Editor editor = prefs.edit();
                        editor.putString("useremail", userdata.getString("username"));
                        editor.putString("userid", userdata.getString("customer_id"));
                        editor.putString("username", userdata.getString("name"));
                        editor.putString("phone", userdata.getString("phone"));
                        editor.putString("firstname", userdata.getString("first_name"));
                        editor.putString("lastname", userdata.getString("last_name"));
                        editor.commit();
                        progressBar1.setVisibility(View.GONE);
                        text.setText("Welcome " + userdata.getString("name") + ".");
                        toast.show();
                        startActivity(new Intent(activity_login.this, MainActivity.class));
                        finish();
                    }

                } catch (JSONException e) {
                    progressBar1.setVisibility(View.GONE);

                    e.printStackTrace();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                Log.e("error ", String.valueOf(error));

            }

        }) {
            @Override
            protected Map<String, String> getParams() {

                Map<String, String> params = new HashMap<String, String>();
                params.put("email", email);
                params.put("password", pass);
                return params;
            }

        };
        AppController.getInstance().addToRequestQueue(strReq, tag_string_req);
    }

    /**
     * function to verify login details on the server
     */
    public void Login(final String email, final String pass) {
        // Shown here and hidden on each exit path below: a failure reply, success, an unparsable
        // reply and a network error.
        progressBar1.setVisibility(View.VISIBLE);

        String tag_string_req = "req";
        // email and password go in the POST body (getParams below), so the password stays out of the URL
        String url = appconstant.login;
        Log.e("login", appconstant.login + "email=" + email);
        StringRequest strReq = new StringRequest(Request.Method.POST,
                url, new Response.Listener<String>() {

            @Override
            public void onResponse(String response) {

                try {
                    JSONObject jsonObject = new JSONObject(response.toString());
                    Log.e("jsonObject", "" + jsonObject);
                    // The server signals failure with the string "false" in response, and then
                    // data holds the message to show; any other value counts as success, with data
                    // as a user object.
                    String status = jsonObject.getString("response");
                    if (status.equals("false")) {
                        text.setText(jsonObject.getString("data"));
                        toast.show();
                        progressBar1.setVisibility(View.GONE);
                    } else {
                        // Every key read below must exist, or getString throws JSONException;
                        // because commit comes after all the puts, a missing key leaves the stored
                        // session untouched and the user stays on this screen with no message.
                        JSONObject userdata = jsonObject.getJSONObject("data");
                        SharedPreferences prefs = getSharedPreferences("login", MODE_PRIVATE);
                        SharedPreferences.Editor editor = prefs.edit();
                        // The server's username field is saved as useremail, which the drawer
                        // header shows as the email line, while name becomes username.
                        editor.putString("useremail", userdata.getString("username"));
                        editor.putString("userid", userdata.getString("customer_id"));
                        editor.putString("username", userdata.getString("name"));
                        editor.putString("phone", userdata.getString("phone"));
                        editor.putString("firstname", userdata.getString("first_name"));
                        editor.putString("lastname", userdata.getString("last_name"));

                        editor.commit();
                        progressBar1.setVisibility(View.GONE);
                        text.setText("Welcome " + userdata.getString("name") + ".");
                        toast.show();
                        // Finishing removes the login screen, so pressing back in MainActivity
                        // does not return to it.
                        startActivity(new Intent(activity_login.this, MainActivity.class));
                        finish();
                    }

                } catch (JSONException e) {
                    progressBar1.setVisibility(View.GONE);
                    // An unparsable reply only hides the spinner; no message is shown.
                    e.printStackTrace();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                Log.e("error ", "error");
                // A network or server error hides the spinner without showing a message.
                progressBar1.setVisibility(View.GONE);
            }

        }) {
            @Override
            protected Map<String, String> getParams() {
                Map<String, String> params = new HashMap<String, String>();
                params.put("email", email);
                params.put("password", pass);
                return params;
            }

        };
        // Volley's DefaultRetryPolicy takes an initial timeout in milliseconds, a retry count and
        // a backoff multiplier; here they are 0, 1 and 1.0.
        strReq.setRetryPolicy(new DefaultRetryPolicy(0, 1, 1.0f));
        // Drops any entry that the shared queue's cache holds under the URL string before the
        // request is queued.
        AppController.getInstance().getRequestQueue().getCache().remove(url);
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
        // Short-circuit order matters: the null check runs first, so the later calls on the active
        // network info happen only when one exists. A network that is connecting but not yet
        // connected still returns false, because isConnected is also required.
        return netInfo != null && netInfo.isConnectedOrConnecting() && cm.getActiveNetworkInfo().isAvailable() && cm.getActiveNetworkInfo().isConnected();
    }
}
