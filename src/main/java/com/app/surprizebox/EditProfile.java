/*
 * Lets a logged-in user edit their first name, last name and phone number, starting from values
 * stored in the "login" SharedPreferences. onCreate reads those values, then sets up the views,
 * the custom toast, the click handlers, the fonts and the navigation drawer. Pressing the save
 * button validates the three fields, checks connectivity and calls Saveprofile. Saveprofile sends
 * a GET request through the app's Volley queue. On success it writes the returned user data back
 * to the same preferences and returns to the main screen. The drawer opens other screens, and its
 * logout row wipes the stored login data.
 */
package com.app.surprizebox;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBarDrawerToggle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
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
import com.app.surprizebox.constatant.AppController;
import com.app.surprizebox.constatant.appconstant;

import java.util.HashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONException;
import org.json.JSONObject;

public class EditProfile extends AppCompatActivity implements View.OnClickListener {

    EditText edt_name, edt_lname, edt_contactno;
    ProgressBar progressBar1;
    TextView btn_register, txt_title, txt_name, txt_lname, txt_contactno, txt_register;
    TextView Txtchangepasswrd;
    /**
     * Both refer to the "login" preferences file; logeditor is kept for the drawer's logout
     * handler, while Saveprofile opens its own editor.
     */
    SharedPreferences loginpref;
    SharedPreferences.Editor logeditor;
    /**
     * A single custom toast is reused for all messages: callers put the message in text, then call
     * toast.show().
     */
    Toast toast;
    View layout;
    TextView text;
    LayoutInflater inflater;
    /**
     * Filled from preferences in onCreate; a missing key leaves an empty string, and userid is
     * passed unchanged to Saveprofile on save.
     */
    String userid = "", lname = "", firstname = "", contactno = "";
    ImageView btn_back;
    String username;
     DrawerLayout drawer;
    RelativeLayout rel_dashboard,rel_viewcontact,rel_booksurprice,rel_orderhistory,rel_orderstatus,
            rel_aboutus,rel_contactus;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_edit_profile);
        loginpref = getSharedPreferences("login", Context.MODE_PRIVATE);
        logeditor = loginpref.edit();
        // These reads must happen before initialize(), which copies the values into the edit
        // fields.
        userid = loginpref.getString("userid", "");
        firstname = loginpref.getString("firstname", "");
        lname = loginpref.getString("lastname", "");
        contactno = loginpref.getString("phone", "");
        hideTitle();
        // Order matters: clickevent() and applyfont() use views that initialize() looks up, and
        // onClick writes into the toast's text view, which Toastinitialize() creates.
        initialize();
        Toastinitialize();
        clickevent();
        applyfont();
        // Drawermenu reads loginpref for the header, so it relies on the field set at the top of
        // onCreate.
        Drawermenu();
    }

    private void clickevent() {
        btn_register.setOnClickListener(this);
        Txtchangepasswrd.setOnClickListener(this);
    }

    private void Toastinitialize() {
        inflater = getLayoutInflater();
        // Inflated once here so every later validation or server message only swaps the text.
        layout = inflater.inflate(R.layout.customtoast, findViewById(R.id.toast_layout_root));

        // message view inside the custom toast layout
        text = layout.findViewById(R.id.text);
        toast = new Toast(getApplicationContext());
        // Centred vertically with no x/y offset, and long duration so longer server messages stay
        // readable.
        toast.setGravity(Gravity.CENTER_VERTICAL, 0, 0);
        toast.setDuration(Toast.LENGTH_LONG);
        toast.setView(layout);
    }

    private void initialize() {

        edt_name = findViewById(R.id.edt_name);
        btn_register = findViewById(R.id.btn_register);
        edt_lname = findViewById(R.id.edt_lname);
        edt_contactno = findViewById(R.id.edt_contactno);

        progressBar1 = findViewById(R.id.progressBar1);
        // Hidden until a profile request is in flight; Saveprofile() shows it and every response
        // path hides it again.
        progressBar1.setVisibility(View.GONE);

        txt_title = findViewById(R.id.txt_title);
        txt_name = findViewById(R.id.txt_name);
        txt_lname = findViewById(R.id.txt_lname);
        txt_contactno = findViewById(R.id.txt_contactno);
        txt_register = findViewById(R.id.txt_register);
        Txtchangepasswrd = findViewById(R.id.changepassword);



        // Prefills from the stored profile; fields start empty when the keys were never saved.
        edt_name.setText(firstname);
        edt_lname.setText(lname);
        edt_contactno.setText(contactno);


        ImageView img_home = findViewById(R.id.img_home2);
        // Returns to the main screen and finishes this one, so Back from there does not come back
        // here.
        img_home.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                Intent intlogin = new Intent(EditProfile.this, MainActivity.class);
                startActivity(intlogin);
                overridePendingTransition(R.animator.rightin, R.animator.rightout);
                finish();

            }
        });
    }

    private void applyfont() {
        btn_register.setTypeface(AppController.CenturyGothicRegular);
        txt_title.setTypeface(AppController.opensansbold);
        txt_name.setTypeface(AppController.opensanregular);
        txt_lname.setTypeface(AppController.opensanregular);
        txt_contactno.setTypeface(AppController.opensanregular);
        txt_register.setTypeface(AppController.opensanregular);
    }

    private void hideTitle() {
        // If the window has no title view, this lookup throws, and the exception is swallowed so
        // the screen still opens.
        try {
            ((View) findViewById(android.R.id.title).getParent()).setVisibility(View.GONE);
        } catch (Exception e) {

        }
        // Clearing FLAG_FORCE_NOT_FULLSCREEN keeps that flag from overriding the fullscreen flag
        // added just before.
        this.getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        this.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN);
    }
    private void Drawermenu()
    {
        Toolbar toolbar = this.findViewById(R.id.toolbar);

         drawer = findViewById( R.id.drawer_layout );
        // Links the toolbar's menu button to the drawer; syncState() makes the icon match the
        // drawer's current open or closed state.
        ActionBarDrawerToggle toggle = new ActionBarDrawerToggle(
                this,
                drawer,
                toolbar,
                R.string.navigation_drawer_open,
                R.string.navigation_drawer_close
        );
        drawer.setDrawerListener(toggle);
        toggle.syncState();

        TextView d_username=this.findViewById(R.id.username);
        TextView user_email=this.findViewById(R.id.user_email);
        TextView txt_logout=this.findViewById(R.id.txt_logout);
        TextView txt_dashboard=this.findViewById(R.id.txt_dashboard);
        TextView txt_viewcontact=this.findViewById(R.id.txt_viewcontact);
        TextView txt_booksurprize=this.findViewById(R.id.txt_booksurprize);
        TextView txt_orderhository=this.findViewById(R.id.txt_orderhository);
        TextView txt_orderstatus=this.findViewById(R.id.txt_orderstatus);
        TextView txt_aboutus=this.findViewById(R.id.txt_aboutus);
        TextView txt_contactus=this.findViewById(R.id.txt_contactus);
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

        // The header shows the stored name and email; Saveprofile later refreshes "username" but
        // not "useremail".
        d_username.setText(loginpref.getString("username", ""));
        user_email.setText(loginpref.getString("useremail", ""));
        LinearLayout logout = findViewById(R.id.logout);
        logout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // clear() empties every key in the "login" file, and commit() writes
                // synchronously, so the login screen opens with no stored user.
                logeditor.remove("login");
                logeditor.clear();
                logeditor.commit();
                startActivity(new Intent(EditProfile.this, activity_login.class));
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

        ImageButton editprofile=findViewById(R.id.editprofile);
        // The drawer's edit-profile button only closes the drawer, because this screen is already
        // showing.
        editprofile.setOnClickListener(new  View.OnClickListener(){
            @Override
            public void onClick(View v) {
                drawer.closeDrawer(GravityCompat.START);
            }
        });

        // Each navigation row starts its screen with the same slide animation and finishes this
        // activity instead of stacking it.
        rel_dashboard.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intlogin = new Intent(EditProfile.this, MainActivity.class);
                startActivity(intlogin);
                overridePendingTransition(R.animator.rightin, R.animator.rightout);
                finish();

            }
        });
        rel_viewcontact.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intlogin = new Intent(EditProfile.this, AllContactActivity.class);
                startActivity(intlogin);
                overridePendingTransition(R.animator.rightin, R.animator.rightout);
                finish();

            }
        });rel_booksurprice.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intlogin = new Intent(EditProfile.this, book_surprises_activity.class);
                // Only this destination gets an extra: "isfrom" with the value "t".
                intlogin.putExtra("isfrom", "t");
                startActivity(intlogin);
                overridePendingTransition(R.animator.rightin, R.animator.rightout);
                finish();

            }
        });rel_orderhistory.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intlogin = new Intent(EditProfile.this, OrderHistory.class);
                startActivity(intlogin);
                overridePendingTransition(R.animator.rightin, R.animator.rightout);
                finish();

            }
        });rel_orderstatus.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intlogin = new Intent(EditProfile.this, order_status_activity.class);
                startActivity(intlogin);
                overridePendingTransition(R.animator.rightin, R.animator.rightout);
                finish();

            }
        });
        rel_aboutus.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intlogin = new Intent(EditProfile.this, about_tus.class);
                startActivity(intlogin);
                overridePendingTransition(R.animator.rightin, R.animator.rightout);
                finish();

            }
        });
        rel_contactus.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intlogin = new Intent(EditProfile.this, Contact_us.class);
                startActivity(intlogin);
                overridePendingTransition(R.animator.rightin, R.animator.rightout);
                finish();

            }
        });
    }
    @Override
    public void onClick(View v) {
        // Handles the two views registered in clickevent(); other ids fall through with no action.
        switch (v.getId()) {
            case R.id.btn_register:

                String str_name = edt_name.getText().toString().trim();
                String str_lname = edt_lname.getText().toString().trim();
                String str_cno = edt_contactno.getText().toString().trim();


                // Checks run in order, and only the first failure's message is shown; for example,
                // first "Ann" with an empty last name and phone gives just the last-name message.
                if (str_name.equals("")) {
                    text.setText("Please enter your first name.");
                    toast.show();
                } else if (str_lname.equals("")) {
                    text.setText("Please enter your last name ");
                    toast.show();
                }  else if (str_cno.equals("")) {
                    text.setText("Error! Please enter a contact no.");
                    toast.show();
                }else if (str_cno.length() < 10) {
                    text.setText("Error! Please enter a valid contact no.");
                    toast.show();
                } else if (isNetworkAvailable(getApplicationContext())) {
                    Saveprofile(userid, str_name, str_lname, str_cno);
                } else {
                    text.setText("No Internet Connection, You don't have Internet connection.");
                    toast.show();
                }
                break;
            case R.id.changepassword:
                // Opens on top of this screen without finishing it, so Back returns here.
                Intent profileintent = new Intent(this, ChangePassword.class);
                startActivity(profileintent);

                break;
        }
    }

    /**
     * Sends all four values URI-encoded in the query string; for example, first name "Ann Marie"
     * is sent as fName=Ann%20Marie. The spinner stays visible until one of the callbacks below
     * hides it.
     */
    public void Saveprofile(final String userid, final String firstname, final String lname, final String cno) {
        progressBar1.setVisibility(View.VISIBLE);
        String tag_string_req = "req";
        StringRequest strReq=new StringRequest(Request.Method.GET, appconstant.edit_profile+"?user_id="+Uri.encode(userid)+"&fName="+Uri.encode(firstname)+"&lName="+Uri.encode(lname)+"&phone="+Uri.encode(cno), new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                Log.e("Saveprofile", "" + response);
                try {
                    JSONObject jsonObject = new JSONObject(response.toString());
                    Log.e("jsonObject", "" + jsonObject);
                    // The string "false" in "response" means the server refused, and "data" then
                    // holds the message; any other value means "data" is a user object. A missing
                    // key throws JSONException.
                    if (jsonObject.getString("response").equals("false")) {
                        text.setText(jsonObject.getString("data"));
                        toast.show();
                        progressBar1.setVisibility(View.GONE);
                    } else {
                        JSONObject userdata = jsonObject.getJSONObject("data");
                        // Writes to the same "login" file that onCreate and the drawer header
                        // read, so the next visit shows the saved values.
                        SharedPreferences prefs = getSharedPreferences("login", Context.MODE_PRIVATE);
                        SharedPreferences.Editor editor = prefs.edit();
                        editor.putString("username", userdata.getString("name"));
                        editor.putString("firstname", userdata.getString("first_name"));
                        editor.putString("lastname", userdata.getString("last_name"));
                        editor.putString("phone", userdata.getString("phone"));
                        editor.commit();
                        text.setText("Profile edited successfully...");
                        toast.show();
                        // On success the user goes back to the main screen and this screen is
                        // finished.
                        startActivity(new Intent(EditProfile.this, MainActivity.class));
                        finish();
                    }
                    // Runs after both branches, so the spinner is hidden whether the server
                    // accepted or refused.
                    progressBar1.setVisibility(View.GONE);


                } catch (JSONException e) {
                    // A malformed or incomplete reply only hides the spinner; the user sees no
                    // message.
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
                // Returns no parameters; every value already travels in the URL built above.
                Map<String, String> params = new HashMap<String, String>();
                return params;
            }
        };
        // Adding request to request queue
        AppController.getInstance().addToRequestQueue(strReq, tag_string_req);
    }


    /**
     * True only when the string is not made up entirely of letters and is exactly 10 characters
     * long; "98765abcde" gives true, while "abcdefghij" and "123456789" give false.
     */
    private boolean isValidMobile(String phone) {
        boolean check = false;
        if (!Pattern.matches("[a-zA-Z]+", phone)) {
            if (phone.length() < 10 || phone.length() > 10) {
                check = false;
            } else {
                check = true;
            }
        } else {
            check = false;
        }
        return check;
    }

    private boolean isValidEmail(String email) {
        String EMAIL_PATTERN = "^[_A-Za-z0-9-\\+]+(\\.[_A-Za-z0-9-]+)*@"
                + "[A-Za-z0-9-]+(\\.[A-Za-z0-9]+)*(\\.[A-Za-z]{2,})$";

        Pattern pattern = Pattern.compile(EMAIL_PATTERN);
        Matcher matcher = pattern.matcher(email);
        return matcher.matches();
    }


    public static boolean isNetworkAvailable(Context ctx) {
        ConnectivityManager connectivityManager = (ConnectivityManager) ctx
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo netInfo = connectivityManager.getActiveNetworkInfo();
        // False when there is no active network, with the null check short-circuiting before any
        // dereference; otherwise true only if the network reports connected-or-connecting,
        // available and connected.
        return !(netInfo == null || !netInfo.isConnectedOrConnecting()
                || connectivityManager.getActiveNetworkInfo().isAvailable() == false || connectivityManager
                .getActiveNetworkInfo().isConnected() == false);
    }

}
