/*
 * Takes one email address, checks that it is non-empty and well formed, and sends it as a GET
 * query to appconstant.forgot_password. onClick runs the checks in order and stops at the first
 * failure, using a single custom toast for every message. Forgotpassword shows the progress bar
 * until Volley answers and then displays the server's "data" text. The screen stays open after a
 * reply, so the user can try again or go back.
 */
package com.app.surprizebox;

import android.app.Activity;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Bundle;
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

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Asks the server to reset the password of an email address and shows its answer.
 */
public class Forgot_password extends Activity implements OnClickListener {

    EditText edt_email;
    Button btn_submit;
    TextView txt_back;
    ProgressBar progressBar1;
    LayoutInflater inflater;
    View layout;
    TextView text;
    Toast toast;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.forgot_password);
        hideTitle();
        edt_email = findViewById(R.id.edt_email);
        btn_submit = findViewById(R.id.btn_submit);
        txt_back = findViewById(R.id.txt_back);
        progressBar1 = findViewById(R.id.progressBar1);
        // Shown only while a request is pending.
        progressBar1.setVisibility(View.GONE);
        btn_submit.setTypeface(AppController.CenturyGothicRegular);
        edt_email.setTypeface(AppController.opensanregular);
        txt_back.setTypeface(AppController.opensanregular);
        Toastinitialize();
        btn_submit.setOnClickListener(this);
        txt_back.setOnClickListener(this);
    }

    private void Toastinitialize() {
        inflater = getLayoutInflater();
        // Built once; each message only swaps the text in this toast view and calls show again.
        layout = inflater.inflate(R.layout.customtoast, findViewById(R.id.toast_layout_root));
        text = layout.findViewById(R.id.text);
        toast = new Toast(getApplicationContext());
        toast.setGravity(Gravity.CENTER_VERTICAL, 0, 0);
        toast.setDuration(Toast.LENGTH_LONG);
        toast.setView(layout);
    }

    private void hideTitle() {
        try {
            // title is null when the window has no title; the exception from getParent is ignored
            // so the fullscreen flags still apply.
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
            case R.id.btn_submit:
                String str_email = edt_email.getText().toString().trim();
                if (str_email.equals("")) {
                    text.setText("Please enter your email.");
                    toast.show();
                } else if (!isValidEmail(str_email)) {
                    text.setText("Error! Please enter a valid email address.");
                    toast.show();
                } else if (isNetworkAvailable(getApplicationContext())) {
                    Forgotpassword(str_email);
                } else {
                    text.setText("No Internet Connection, You don't have Internet connection.");
                    toast.show();
                }
                break;
            case R.id.txt_back:
                // The login screen is still below this one.
                finish();
                break;
            default:
                break;
        }
    }

    /**
     * Sends the email to the server; its "data" message is shown whatever the answer.
     */
    public void Forgotpassword(final String email) {
        progressBar1.setVisibility(View.VISIBLE);
        String tag_string_req = "req";
        String url = appconstant.forgot_password + "email=" + Uri.encode(email);
        StringRequest strReq = new StringRequest(Request.Method.GET,
                url, new Response.Listener<String>() {

            @Override
            public void onResponse(String response) {
                try {
                    JSONObject jsonObject = new JSONObject(response.toString());
                    Log.e("jsonObject", "" + jsonObject);
                    // The "data" text is shown for success and failure alike; a reply without it
                    // throws JSONException and shows nothing, though the progress bar is still
                    // hidden.
                    text.setText(jsonObject.getString("data"));
                    toast.show();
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
        });
        // Initial timeout 0 ms, at most one retry, backoff multiplier 1.0, the same policy as the
        // change-password and register requests.
        strReq.setRetryPolicy(new DefaultRetryPolicy(0, 1, 1.0f));
        // Volley caches GET responses by URL; removing the entry first keeps a repeat request for
        // the same email from being answered with a stored earlier reply.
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
        // Requires a non-null active network that is available and already connected; one that is
        // only connecting yields false.
        return netInfo != null && netInfo.isConnectedOrConnecting() && cm.getActiveNetworkInfo().isAvailable() && cm.getActiveNetworkInfo().isConnected();
    }
}
