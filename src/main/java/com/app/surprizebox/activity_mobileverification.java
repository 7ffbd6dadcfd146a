/*
 * Collects a phone number and stores it in the shared static field appconstant.mobilenumber, then
 * moves on to activity_verifycode and finishes itself so that back does not return here. The
 * country code field is disabled and its value is not read here. Errors are shown through one
 * reused custom toast, which is built before the views are looked up.
 */
package com.app.surprizebox;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.app.surprizebox.constatant.AppController;
import com.app.surprizebox.constatant.appconstant;

public class activity_mobileverification extends Activity implements OnClickListener {

    RelativeLayout btn_next;
    EditText edt_mobilenumber, edt_countrycode;
    TextView txt_next;
    LayoutInflater inflater;
    View layout;
    TextView text;
    Toast toast;

    @Override
    protected void onCreate(Bundle savedInstanceState) {


        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mobileverification);
        hideTitle();
        Toastinitialize();
        // Initialize must come before clickevent and applyfont, which use the views it finds.
        Initialize();
        clickevent();
        applyfont();
    }

    private void clickevent() {
        btn_next.setOnClickListener(this);
    }

    private void Initialize() {
        btn_next = findViewById(R.id.btn_next);
        edt_mobilenumber = findViewById(R.id.edt_mobilenumber);
        edt_countrycode = findViewById(R.id.edt_countrycode);
        // Disabled so the user cannot edit the country code shown in the layout.
        edt_countrycode.setEnabled(false);
        txt_next = findViewById(R.id.txt_next);
    }

    private void applyfont() {
        txt_next.setTypeface(AppController.CenturyGothicRegular);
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
            case R.id.btn_next:
                // Written to the static field before the check, so the field holds the trimmed
                // text even when that text is rejected.
                appconstant.mobilenumber = edt_mobilenumber.getText().toString().trim();
                // Rejects empty input and the literal text null; any other text is accepted,
                // whether or not it is digits, with no length check.
                if (!appconstant.mobilenumber.equals("null") && !appconstant.mobilenumber.equals(null) && !appconstant.mobilenumber.equals("")) {
                    Intent intlogin = new Intent(activity_mobileverification.this, activity_verifycode.class);
                    startActivity(intlogin);
                    // The slide animation replaces the default transition, and finishing removes
                    // this screen from the back stack.
                    overridePendingTransition(R.animator.rightin, R.animator.rightout);
                    finish();
                } else {
                    text.setText("Please enter phone number");
                    toast.show();
                }
                break;

            default:
                break;
        }
    }

    /**
     * The same connectivity test as the login screen: it returns true only when an active network
     * exists and is both available and connected.
     */
    public static boolean isNetworkAvailable(final Context ctx) {
        final ConnectivityManager cm = (ConnectivityManager) ctx.getSystemService(Context.CONNECTIVITY_SERVICE);
        final NetworkInfo netInfo = cm.getActiveNetworkInfo();
        return netInfo != null && netInfo.isConnectedOrConnecting() && cm.getActiveNetworkInfo().isAvailable() && cm.getActiveNetworkInfo().isConnected();
    }
}
