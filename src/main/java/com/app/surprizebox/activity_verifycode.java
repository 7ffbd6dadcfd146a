/*
 * A step in the mobile sign-up flow that shows the number held in appconstant.mobilenumber. Next
 * moves on to registration and back returns to mobile verification, and both finish this screen. A
 * custom centred toast is built at creation, and a static helper reports whether a network
 * connection is up.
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
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.app.surprizebox.constatant.AppController;
import com.app.surprizebox.constatant.appconstant;

public class activity_verifycode extends Activity implements View.OnClickListener{
	RelativeLayout btn_next;
	TextView txt_veryfymobname;
	ImageView btn_back;
	TextView txt_next;
	Toast toast;
	View layout;
	LayoutInflater inflater;
	TextView text;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_verifycode); 
		hideTitle();
		
		// Order matters: clickevent and applyfont use views that Initialize looks up, and they
		// would be null if called earlier.
		Toastinitialize();
		Initialize();
		clickevent();
		applyfont();


	}
	/**
	 * Inflates the customtoast layout into a reusable Toast; messages are meant to be set on the
	 * text view found inside it, and the toast shows centred vertically for the long duration.
	 */
	private void Toastinitialize()
	{
		inflater = getLayoutInflater();
		layout = inflater.inflate(R.layout.customtoast, findViewById(R.id.toast_layout_root));

		text = layout.findViewById(R.id.text);
		toast = new Toast(getApplicationContext());
		toast.setGravity(Gravity.CENTER_VERTICAL, 0, 0);
		toast.setDuration(Toast.LENGTH_LONG);
		toast.setView(layout); 
	}

	private void clickevent() {
		btn_next.setOnClickListener(this); 
		btn_back.setOnClickListener(this);
	}
	private void Initialize() {
		btn_next = findViewById(R.id.btn_next);
		txt_veryfymobname = findViewById(R.id.txt_veryfymobname);
		// String concatenation prints "Verify null" if the static number has not been set.
		txt_veryfymobname.setText("Verify "+appconstant.mobilenumber);
		btn_back = findViewById(R.id.btn_back);
		txt_next=findViewById(R.id.txt_next);
	}

	private void applyfont()
	{
		txt_next.setTypeface(AppController.CenturyGothicRegular);
	}

	private void hideTitle()
	{
		try {

			((View) findViewById(android.R.id.title).getParent()).setVisibility(View.GONE);

		} catch (Exception e) {
		}
		{
			getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);

			getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN);
		}

	}


	@Override
	public void onClick(View v) {
		
		// Handles both buttons through one listener by checking the id of the clicked view.
		switch (v.getId())
		{
		
		case R.id.btn_next: 
		{
			Intent intlogin = new Intent(activity_verifycode.this,activity_register.class);
			startActivity(intlogin);
			overridePendingTransition(R.animator.rightin, R.animator.rightout);
			finish();
			
		}
			break;
			case  R.id.btn_back:
			{
				Intent intlogin = new Intent(activity_verifycode.this,activity_mobileverification.class);
				startActivity(intlogin);
				overridePendingTransition(R.animator.rightin, R.animator.rightout);
				finish();
			
			}
			break;
		}
	}
	
	/**
	 * Returns true only when there is an active network that is connected or connecting and also
	 * reports being available and connected, so a network that is still connecting returns false.
	 * The second and third checks look up the active network again rather than reusing netInfo.
	 */
	public static boolean isNetworkAvailable(Context ctx)
	{
		ConnectivityManager connectivityManager 
		= (ConnectivityManager) ctx.getSystemService(Context.CONNECTIVITY_SERVICE);

		NetworkInfo netInfo = connectivityManager.getActiveNetworkInfo();
		return netInfo != null && netInfo.isConnectedOrConnecting() 
				&& connectivityManager.getActiveNetworkInfo().isAvailable()
				&& connectivityManager.getActiveNetworkInfo().isConnected();
	}
	 
}
