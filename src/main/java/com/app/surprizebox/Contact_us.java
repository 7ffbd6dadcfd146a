/*
 * Shows a contact screen with bold-labelled contact details, an embedded web page and a navigation
 * drawer. onCreate reads the stored user from the "login" preferences, hides the title bar, builds
 * the drawer, fills the labels and then sets up the WebView. Each drawer row, the home icon and
 * the back key start another screen with a slide animation and finish this one, so the screen does
 * not stay on the back stack. The contact row only closes the drawer, and logout wipes the "login"
 * preferences before opening the login screen.
 */
package com.app.surprizebox;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBarDrawerToggle;
import android.support.v7.widget.Toolbar;
import android.text.Html;
import android.view.Gravity;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.app.surprizebox.Adapter.DBAdapter;
import com.app.surprizebox.constatant.AppController;

/**
 * Suppresses warnings from deprecated calls used below, such as the single-argument Html.fromHtml
 * and setDrawerListener.
 */
@SuppressWarnings("deprecation")
public class Contact_us extends Activity {
	/**
	 * Labels found and filled with HTML text in Initialize.
	 */
	TextView txt_gettouch,txt_office,txt_address,txt_phone,txt_Email,txt_businesshour;
	TextView textView1;
	private static  DBAdapter sqladpt;
	/**
	 * Drawer rows, looked up in Drawermenu, where each is given a navigation listener.
	 */
	RelativeLayout rel_dashboard,rel_viewcontact,rel_booksurprice,rel_orderhistory,rel_orderstatus,rel_aboutus,rel_contactus;
	DrawerLayout drawer;
	WebView mWebView;
	/**
	 * loginpref supplies the user name and email for the drawer header; logeditor is used only by
	 * logout to empty it.
	 */
	SharedPreferences loginpref;
	SharedPreferences.Editor logeditor;
	String Userid="",username="",lname="";
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Must come before setContentView, because window features cannot be requested once
		// content has been set.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.contactus);
		// Preferences are loaded before Drawermenu runs, because Drawermenu reads loginpref to
		// fill the header and would fail on a null reference otherwise.
		loginpref = getSharedPreferences("login", MODE_PRIVATE);
		logeditor = loginpref.edit();
		Userid=loginpref.getString("userid","");
		username=loginpref.getString("username","");
		hideTitle();
		Drawermenu();
		Initialize();

		textView1 = findViewById(R.id.textView1);
		textView1.setText("Contact Us");

		mWebView = findViewById(R.id.webview);
		// JavaScript and DOM storage let scripted pages work, and the plain WebViewClient keeps
		// link clicks inside this WebView instead of handing them to an outside browser.
		mWebView.getSettings().setJavaScriptEnabled(true);
		mWebView.getSettings().setAppCacheEnabled(true);
		mWebView.getSettings().setDomStorageEnabled(true);
		mWebView.setWebViewClient(new WebViewClient());
		WebSettings webSettings = mWebView.getSettings();
		// Overview mode with a wide viewport scales the page to fit the screen width; built-in
		// zoom with hidden controls keeps pinch zoom without on-screen buttons.
		webSettings.setLoadWithOverviewMode(true);
		webSettings.setUseWideViewPort(true);
		webSettings.setBuiltInZoomControls(true);  
		webSettings.setDisplayZoomControls(false);  
		mWebView.loadUrl("https://www.google.co.in/");
		
		ImageView img_home=findViewById(R.id.img_home);
		// The home icon goes back to MainActivity and finishes this screen, the same as the
		// dashboard row and the back key.
		img_home.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) { 
				
				Intent intlogin = new Intent(Contact_us.this,MainActivity.class);
				startActivity(intlogin);
				overridePendingTransition(R.animator.rightin, R.animator.rightout);
				finish();
				
			}
		});


	}

	/**
	 * Each label goes through Html.fromHtml so its <b> tags render as bold spans. For example,
	 * "<b>Phone: </b>(123)..." shows "Phone:" in bold and the number in plain text.
	 */
	private void Initialize() {
		txt_gettouch =findViewById(R.id.txt_gettouch);
		String strget="Get in <b>Touch</b>"; 
		txt_gettouch.setText(Html.fromHtml(strget));

		txt_office =findViewById(R.id.txt_office);
		String stroffice="Get in <b>Office</b>"; 
		txt_office.setText(Html.fromHtml(stroffice));

		txt_address =findViewById(R.id.txt_address);
		String straddress="<b>Address: </b>1234 Street Name, City Name, United States."; 
		txt_address.setText(Html.fromHtml(straddress));

		txt_phone =findViewById(R.id.txt_phone);
		String strphomne="<b>Phone: </b>(123) 456-7890."; 
		txt_phone.setText(Html.fromHtml(strphomne));

		txt_Email =findViewById(R.id.txt_Email);
		String stremail="<b>Email: </b>mail@example.com."; 
		txt_Email.setText(Html.fromHtml(stremail));

		txt_businesshour =findViewById(R.id.txt_businesshour);
		String strbusiness="Business <b>Hours</b>"; 
		txt_businesshour.setText(Html.fromHtml(strbusiness));


	}


	/**
	 * The try block hides the title bar's parent view if one exists. With FEATURE_NO_TITLE there
	 * is usually no title view, so findViewById returns null and getParent throws; the empty catch
	 * swallows that. The braces after the catch are a plain block, so the fullscreen flags are
	 * applied in every case.
	 */
	private void hideTitle()
	{
		try {

			((View) findViewById(android.R.id.title).getParent()).setVisibility(View.GONE);

		} catch (Exception e) {
		}
		{
			getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);

			// Clearing FLAG_FORCE_NOT_FULLSCREEN stops it from overriding the FLAG_FULLSCREEN set
			// just above, so the status bar stays hidden.
			getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN);
		}

	}


	private void Drawermenu()
	{  
		Toolbar toolbar = findViewById(R.id.toolbar);
		drawer = findViewById(R.id.drawer_layout);
		// The toggle links the toolbar's drawer icon to the drawer, and syncState sets the icon to
		// match the drawer's current open or closed state.
		ActionBarDrawerToggle toggle = new ActionBarDrawerToggle(this, drawer, toolbar, R.string.navigation_drawer_open, R.string.navigation_drawer_close);
		drawer.setDrawerListener(toggle);
		toggle.syncState();

		TextView d_username = findViewById(R.id.username);
		TextView user_email = findViewById(R.id.user_email);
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
		txt_logout.setTypeface(AppController.opensanregular);
		txt_dashboard.setTypeface(AppController.opensanregular);
		txt_viewcontact.setTypeface(AppController.opensanregular);
		txt_booksurprize.setTypeface(AppController.opensanregular);
		txt_orderhository.setTypeface(AppController.opensanregular);
		txt_orderstatus.setTypeface(AppController.opensanregular);
		txt_aboutus.setTypeface(AppController.opensanregular);
		txt_contactus.setTypeface(AppController.opensanregular);


		// The header shows the stored name and email, or empty text when either key is missing.
		d_username.setText(loginpref.getString("username", ""));
		user_email.setText(loginpref.getString("useremail", ""));

		LinearLayout logout = findViewById(R.id.logout);
		logout.setOnClickListener(new OnClickListener()
		{
			public void onClick(View v)
			{ 
				// clear() removes every key in the "login" file, not just "login". commit() writes
				// synchronously, so the emptied data is saved before the login screen starts.
				logeditor.remove("login");
				logeditor.clear();
				logeditor.commit();

				startActivity(new Intent(Contact_us.this, activity_login.class));
				finish();
			}
		}); 

		rel_dashboard = findViewById(R.id.rel_dashboard);
		rel_viewcontact = findViewById(R.id.rel_viewcontact);
		rel_booksurprice = findViewById(R.id.rel_booksurprice);
		rel_orderhistory = findViewById(R.id.rel_orderhistory);
		rel_orderstatus = findViewById(R.id.rel_orderstatus);
		rel_aboutus = findViewById(R.id.rel_aboutus);
		rel_contactus= findViewById(R.id.rel_contactus);
		ImageButton editprofile = findViewById(R.id.editprofile);

		editprofile.setOnClickListener(new OnClickListener() 
		{
			@Override
			public void onClick(View view)
			{
				Intent intlogin = new Intent(Contact_us.this,EditProfile.class);
				startActivity(intlogin);
				overridePendingTransition(R.animator.rightin, R.animator.rightout);
				finish();
			}
		}); 

		// Every navigation row follows the same steps: start the target screen, apply the
		// right-in/right-out animation, then finish this activity.
		rel_dashboard.setOnClickListener(new OnClickListener() 
		{
			@Override
			public void onClick(View view)
			{
				Intent intlogin = new Intent(Contact_us.this,MainActivity.class);
				startActivity(intlogin);
				overridePendingTransition(R.animator.rightin, R.animator.rightout);
				finish();
			}
		}); 
		rel_viewcontact.setOnClickListener(new OnClickListener() 
		{
			@Override
			public void onClick(View view)
			{
				Intent intlogin = new Intent(Contact_us.this,AllContactActivity.class);
				startActivity(intlogin);
				overridePendingTransition(R.animator.rightin, R.animator.rightout);
				finish();
			}
		});  

		rel_booksurprice.setOnClickListener(new OnClickListener() 
		{
			@Override
			public void onClick(View view)
			{
				Intent intlogin = new Intent(Contact_us.this,book_surprises_activity.class);
				// Of all the drawer targets, only the booking screen is started with an extra:
				// "isfrom" set to "t".
				intlogin.putExtra("isfrom", "t");
				startActivity(intlogin);
				overridePendingTransition(R.animator.rightin, R.animator.rightout);
				finish();
			}
		});

		rel_orderhistory.setOnClickListener(new OnClickListener() 
		{
			@Override
			public void onClick(View view)
			{
				Intent intlogin = new Intent(Contact_us.this,OrderHistory.class);
				startActivity(intlogin);
				overridePendingTransition(R.animator.rightin, R.animator.rightout);
				finish();
			}
		});
		rel_orderstatus.setOnClickListener(new OnClickListener() 
		{
			@Override
			public void onClick(View view)
			{
				Intent intlogin = new Intent(Contact_us.this,order_status_activity.class);
				startActivity(intlogin);
				overridePendingTransition(R.animator.rightin, R.animator.rightout);
				finish();
			}
		});  

		rel_aboutus.setOnClickListener(new OnClickListener() 
		{
			@Override
			public void onClick(View view)
			{
				Intent intlogin = new Intent(Contact_us.this,about_tus.class);
				startActivity(intlogin);
				overridePendingTransition(R.animator.rightin, R.animator.rightout);
				finish();
			}
		});  

		// This row points to the current screen, so it closes the drawer instead of restarting the
		// activity.
		rel_contactus.setOnClickListener(new OnClickListener() 
		{
			@Override
			public void onClick(View view)
			{
				drawer.closeDrawer(Gravity.START);
			}
		});  
	}

	/**
	 * Back always leads to MainActivity, whatever screen came before. The activity is already
	 * finishing when the default handling in super runs.
	 */
	@Override
	public void onBackPressed()
	{
		Intent intlogin = new Intent(Contact_us.this,MainActivity.class);
		startActivity(intlogin);
		overridePendingTransition(R.animator.rightin, R.animator.rightout);
		finish();

		super.onBackPressed();
	}
}
