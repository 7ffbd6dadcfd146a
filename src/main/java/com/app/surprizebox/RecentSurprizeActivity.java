/*
 * Shows a grid backed by ImageAdapter, plus a button that opens the order history screen. The home
 * icon and the back key both start MainActivity and finish this screen.
 */
package com.app.surprizebox;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;

import com.app.surprizebox.constatant.AppController;

public class RecentSurprizeActivity extends AppCompatActivity {
	GridView surprize_grid;
	Button txt_book_surprize;
	SharedPreferences loginpref;
	SharedPreferences.Editor logeditor;
	String Userid = "",username="",lname="";
	@Override
	protected void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.recent_surprize_layout);
		hideTitle();
		loginpref = getSharedPreferences("login", MODE_PRIVATE);
		logeditor = loginpref.edit();
		Userid = loginpref.getString("userid", "");
		username = loginpref.getString("username", "");
		surprize_grid=findViewById(R.id.surprize_grid);
		// The grid's contents come entirely from ImageAdapter built with this activity as its
		// context.
		surprize_grid.setAdapter(new ImageAdapter(this));
		txt_book_surprize=findViewById(R.id.txt_book_surprize);
		txt_book_surprize.setTypeface(AppController.CenturyGothicRegular);
		txt_book_surprize.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Does not call finish, so this screen stays on the back stack under order
				// history.
				Intent intent_order_history = new Intent(RecentSurprizeActivity.this, OrderHistory.class);
				startActivity(intent_order_history);
			}
		});

		ImageView img_home=findViewById(R.id.img_home) ;
		img_home.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v)
			{
				Intent intlogin = new Intent(RecentSurprizeActivity.this, MainActivity.class);
				startActivity(intlogin);
				overridePendingTransition(R.animator.rightin, R.animator.rightout);
				finish();
			}
		});

	}
	/**
	 * Hides the parent of the platform title view when one exists, ignoring the exception when it
	 * does not, then makes the window fullscreen.
	 */
	private void hideTitle() {
		try {
			((View) findViewById(android.R.id.title).getParent()).setVisibility(View.GONE);
		} catch (Exception e) {
		}
		this.getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
		this.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN);
	}

	/**
	 * Replaces the normal back behaviour: starts MainActivity, then finishes this screen.
	 */
	@Override
	public void onBackPressed() {
		Intent intlogin = new Intent(RecentSurprizeActivity.this, MainActivity.class);
		startActivity(intlogin);
		overridePendingTransition(R.animator.rightin, R.animator.rightout);
		finish();
		super.onBackPressed();
	}
	public static boolean isNetworkAvailable(Context ctx) {
		ConnectivityManager cm = (ConnectivityManager) ctx.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo netInfo = cm.getActiveNetworkInfo();
		return netInfo != null && netInfo.isConnectedOrConnecting() && cm.getActiveNetworkInfo().isAvailable() && cm.getActiveNetworkInfo().isConnected();
	}
}
