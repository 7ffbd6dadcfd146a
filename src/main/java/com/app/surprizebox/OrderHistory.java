/*
 * Shows the signed-in user's order history. onCreate reads the user id from the "login"
 * preferences and builds the custom toast and the drawer. If a network is connected, order_history
 * fetches the orders with a GET request and fills arryauserinfo. That list is shared state: the
 * network callback refills it, SectionListDataAdapter renders it, and each row's click handler
 * reads it by position to open the order status screen. An empty result, a server answer other
 * than "true" or malformed JSON each show txt_error instead of the list. The drawer, home and back
 * actions move to other screens, and most of them finish this one.
 */
package com.app.surprizebox;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBarDrawerToggle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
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
import com.app.surprizebox.Adapter.DBAdapter;
import com.app.surprizebox.Model.upcoming_model;
import com.app.surprizebox.constatant.AppController;
import com.app.surprizebox.constatant.appconstant;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class OrderHistory extends AppCompatActivity {
	/**
	 * Built anew on every successful load and given the same list object as arryauserinfo.
	 */
	SectionListDataAdapter orderAdapter;
	/**
	 * The one list shared by the network callback, the adapter and the row click handler; it is
	 * cleared and refilled in place so all three see the same contents.
	 */
	ArrayList<upcoming_model> arryauserinfo = new ArrayList<upcoming_model>();
    private RecyclerView listorder;
    SharedPreferences loginpref;
	SharedPreferences.Editor logeditor;
	/**
	 * These default to empty strings. Userid is appended to the request URL as it is, so with no
	 * stored id the request goes out with an empty user_id.
	 */
	String Userid = "",username="",lname="";
	private static DBAdapter sqladpt;
	LayoutInflater inflater;
	View layout;
	/**
	 * text and toast stay null until Toastinitialize runs.
	 */
	TextView text;
	TextView txt_error;
	Toast toast;
	ProgressBar progressBar1;
	RelativeLayout rel_dashboard,rel_viewcontact,rel_booksurprice,rel_orderhistory,rel_orderstatus,rel_aboutus,rel_contactus;
	DrawerLayout drawer;
	@Override
	protected void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.order_history_layout);
		loginpref = getSharedPreferences("login", MODE_PRIVATE);
		logeditor = loginpref.edit();
		Userid = loginpref.getString("userid", "");
		username = loginpref.getString("username", "");
		listorder=findViewById(R.id.Listview);
		progressBar1 = findViewById(R.id.progressBar1);
		// Kept hidden until order_history starts a request.
		progressBar1.setVisibility(View.GONE);
		txt_error = findViewById(R.id.txt_error);
		txt_error.setTypeface(AppController.opensanssemibold);

		// Must run before the connectivity check, because the offline branch writes into text and
		// shows toast, and both are created here.
		Toastinitialize();
		hideTitle();
		Drawermenu();
		if (isNetworkAvailable(getApplicationContext())) {
			order_history();
		} else {
			text.setText("No Internet Connection, You don't have Internet connection.");
			toast.show();
		}

		ImageView img_home=findViewById(R.id.img_home) ;
		img_home.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v)
			{
				Intent intlogin = new Intent(OrderHistory.this, MainActivity.class);
				startActivity(intlogin);
				overridePendingTransition(R.animator.rightin, R.animator.rightout);
				finish();
			}
		});
	}

	/**
	 * Wires the toolbar toggle to the drawer, fills the header with the stored name and email, and
	 * gives each drawer entry its navigation target.
	 */
	private void Drawermenu() {
		Toolbar toolbar = findViewById(R.id.toolbar);
		drawer = findViewById(R.id.drawer_layout);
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

		d_username.setText(loginpref.getString("username", ""));
		user_email.setText(loginpref.getString("useremail", ""));
		LinearLayout logout = findViewById(R.id.logout);

		logout.setOnClickListener(new View.OnClickListener() {
			public void onClick(View view) {
				// remove followed by clear wipes every key in the "login" preferences; commit
				// writes synchronously, so the login screen that starts next already sees them
				// cleared.
				logeditor.remove("login");
				logeditor.clear();
				logeditor.commit();
				startActivity(new Intent(OrderHistory.this, activity_login.class));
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
		editprofile.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intlogin = new Intent(OrderHistory.this, EditProfile.class);
				startActivity(intlogin);
				overridePendingTransition(R.animator.rightin, R.animator.rightout);
				finish();
			}
		});
		rel_dashboard.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intlogin = new Intent(OrderHistory.this, MainActivity.class);
				startActivity(intlogin);
				overridePendingTransition(R.animator.rightin, R.animator.rightout);
				finish();
			}
		});
		rel_viewcontact.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intlogin = new Intent(OrderHistory.this, AllContactActivity.class);
				startActivity(intlogin);
				overridePendingTransition(R.animator.rightin, R.animator.rightout);
				finish();
			}
		});
		rel_booksurprice.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intlogin = new Intent(OrderHistory.this, book_surprises_activity.class);
				intlogin.putExtra("isfrom","t");
				startActivity(intlogin);
				overridePendingTransition(R.animator.rightin, R.animator.rightout);
				finish();
			}
		});
		rel_orderhistory.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// This screen is already showing, so the entry only closes the drawer.
				drawer.closeDrawer(Gravity.START);
			}
		});
		rel_orderstatus.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Unlike the other entries this does not call finish, so back from order status
				// returns here.
				Intent intlogin = new Intent(OrderHistory.this, order_status_activity.class);
				startActivity(intlogin);
				overridePendingTransition(R.animator.rightin, R.animator.rightout);
			}
		});

		rel_aboutus.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intlogin = new Intent(OrderHistory.this, about_tus.class);
				startActivity(intlogin);
				overridePendingTransition(R.animator.rightin, R.animator.rightout);
				finish();
			}
		});
		rel_contactus.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intlogin = new Intent(OrderHistory.this, Contact_us.class);
				startActivity(intlogin);
				overridePendingTransition(R.animator.rightin, R.animator.rightout);
				finish();
			}
		});

	}

	/**
	 * Shows the progress bar and queues the request on the app-wide Volley queue. The response
	 * listener parses the JSON and switches between the list and txt_error; the error listener
	 * only stops the progress bar.
	 */
	public void order_history() {
		String tag_string_req = "req";
		progressBar1.setVisibility(View.VISIBLE);
		StringRequest strReq = new StringRequest(Request.Method.GET,
				appconstant.order_history+"?user_id="+Userid, new Response.Listener<String>() {

			@Override
			public void onResponse(String response) {
				Log.e("Savecontact", "" + response);
				try {
					JSONObject jobj = new JSONObject(response.toString());
					Log.e("jsonObject", "" + jobj);
					// Only the exact string "true" counts as success; any other value shows the
					// error view.
					if (jobj.getString("response").equals("true")) {
						JSONArray jsonarray = jobj.getJSONArray("data");
						// Cleared before adding so that a reload does not duplicate rows.
						arryauserinfo.clear();
						for (int i=0;i<jsonarray.length();i++)
						{
							// Each element must carry all nine keys. A missing key throws
							// JSONException, which ends the loop and shows txt_error, while the
							// items already added stay in arryauserinfo.
							upcoming_model upmodel=new upcoming_model();
							upmodel.setRec_occasion_date(jsonarray.getJSONObject(i).getString("occ_date"));
							upmodel.setRec_occassion(jsonarray.getJSONObject(i).getString("occassion"));
							upmodel.setRec_relation(jsonarray.getJSONObject(i).getString("rec_relation"));
							upmodel.setStr_name(jsonarray.getJSONObject(i).getString("rec_name"));
							upmodel.setRec_status(jsonarray.getJSONObject(i).getString("status"));
							upmodel.setStr_time(jsonarray.getJSONObject(i).getString("time"));
							upmodel.setStr_totalprice(jsonarray.getJSONObject(i).getString("total_price"));
							upmodel.setStr_order_id(jsonarray.getJSONObject(i).getString("order_id"));
							upmodel.setStr_orderdate(jsonarray.getJSONObject(i).getString("date"));
							arryauserinfo.add(upmodel);

						}
						progressBar1.setVisibility(View.GONE);

						// A successful answer with an empty "data" array lands in the else branch
						// and shows txt_error.
						if (arryauserinfo.size() > 0) {
							txt_error.setVisibility(View.GONE);
							listorder.setVisibility(View.VISIBLE);
							// The adapter and layout manager are created afresh on each successful
							// load rather than notified of changes.
							orderAdapter = new SectionListDataAdapter(OrderHistory.this, arryauserinfo);
							listorder.setHasFixedSize(true);
							listorder.setLayoutManager(new LinearLayoutManager(OrderHistory.this, LinearLayoutManager.VERTICAL, false));
							listorder.setAdapter(orderAdapter);
						} else {
							txt_error.setVisibility(View.VISIBLE);
							listorder.setVisibility(View.GONE);
						}
					}
					else
					{
						progressBar1.setVisibility(View.GONE);

						txt_error.setVisibility(View.VISIBLE);
						listorder.setVisibility(View.GONE);
					}

				} catch (JSONException e1) {
					e1.printStackTrace();
					progressBar1.setVisibility(View.GONE);
					txt_error.setVisibility(View.VISIBLE);
					listorder.setVisibility(View.GONE);

				}
			}
		}, new Response.ErrorListener() {
			@Override
			public void onErrorResponse(VolleyError error) {
				// A network or HTTP failure shows no message; the list and txt_error keep whatever
				// state they had before.
				Log.e("error ", "error");
				progressBar1.setVisibility(View.GONE);

			}
		}) {
			@Override
			protected Map<String, String> getParams() {
				Map<String, String> params = new HashMap<>();
				return params;
			}
		};
		AppController.getInstance().addToRequestQueue(strReq, tag_string_req);
	}

	/**
	 * Renders one row per order. It reads from the activity's shared list, which is the same
	 * object passed in as itemsList.
	 */
	public class SectionListDataAdapter extends RecyclerView.Adapter<SectionListDataAdapter.SingleItemRowHolder> {
		private ArrayList<upcoming_model> arraylist;
		private Context mContext;

		public SectionListDataAdapter(Context context, ArrayList<upcoming_model> itemsList) {
			this.arraylist = itemsList;
			this.mContext = context;

		}

		@Override
		public SingleItemRowHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
			// Inflating with a null parent means the row root's layout_ attributes are not applied
			// against the RecyclerView.
			View v = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.order_history_adptr, null);
			SingleItemRowHolder mh = new SingleItemRowHolder(v);
			return mh;
		}

		@Override
		public void onBindViewHolder(SingleItemRowHolder holder, int i) {
			// Indexes arryauserinfo directly; it is the list handed to the constructor, so
			// positions match getItemCount.
			upcoming_model model = arryauserinfo.get(i);
			holder.txt_customer_name.setText(model.getStr_name());
			holder.txt_occasion.setText(model.getRec_occassion());
			// The occasion date goes through parseDateToddMMyyyy; a value not in yyyy-MM-dd form
			// yields null from that method.
			holder.txt_occasion_date.setText(parseDateToddMMyyyy(model.getRec_occasion_date()));
			holder.txt_orderid.setText(model.getStr_order_id());
			// Order date and time are joined as "date | time".
			holder.txt_order_date.setText(model.getOrder_date()+" | "+model.getStr_time());
			// Status "0" shows "Payment failed" and "1" shows "Payment Successful"; any other
			// value is shown as received.
			String str=model.getRec_status();
			if(str.equals("0"))
			{
				str="Payment failed";
			}
			else  if(str.equals("1"))
			{
				str="Payment Successful";
			}
			holder.txt_order_status.setText(str);



		}

		@Override
		public int getItemCount() {
			// Returns 0 when no list was given, so a null list renders as empty.
			return (null != arraylist ? arraylist.size() : 0);
		}


		public class SingleItemRowHolder extends RecyclerView.ViewHolder {
			TextView txt_customer_name,txt_occasion_date,txt_occasion,txt_orderid,txt_order_date,txt_order_status;

			public SingleItemRowHolder(View view) {
				super(view);

				this.txt_customer_name = view.findViewById(R.id.txt_customer_name);
				this.txt_occasion = view.findViewById(R.id.txt_occasion);
				this.txt_occasion_date = view.findViewById(R.id.txt_occasion_date);
				this.txt_orderid = view.findViewById(R.id.txt_orderid);
				this.txt_order_date = view.findViewById(R.id.txt_order_date);
				this.txt_order_status = view.findViewById(R.id.txt_order_status);
				view.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View view) {
						// The adapter position of the tapped row is used as the index into the
						// shared list.
						int pos = listorder.getChildAdapterPosition(view);
						// The order id is handed over through a static field of
						// order_status_activity, set before that activity is started.
						order_status_activity.orderid = arryauserinfo.get(pos).getStr_order_id();
						Intent intlogin = new Intent(OrderHistory.this, order_status_activity.class);
						startActivity(intlogin);
						overridePendingTransition(R.animator.rightin, R.animator.rightout);

					}
				});
			}

		}

	}
	/**
	 * Builds a centred, long-duration toast from the customtoast layout; callers set the message
	 * through text and then call toast.show().
	 */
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
		// Hides the parent of the platform title view when one exists; if it does not, the
		// resulting exception is ignored. The window is then made fullscreen.
		try {
			((View) findViewById(android.R.id.title).getParent()).setVisibility(View.GONE);
		} catch (Exception e) {
		}
		this.getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
		this.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN);
	}

	/**
	 * Starts MainActivity and finishes this screen, so back always leads to the main screen rather
	 * than to the previous activity.
	 */
	@Override
	public void onBackPressed() {
		Intent intlogin = new Intent(OrderHistory.this, MainActivity.class);
		startActivity(intlogin);
		overridePendingTransition(R.animator.rightin, R.animator.rightout);
		finish();
		super.onBackPressed();
	}

	/**
	 * True only when an active network exists and reports itself connected-or-connecting,
	 * available and connected; with no active network the first check returns false.
	 */
	public static boolean isNetworkAvailable(Context ctx) {
		ConnectivityManager cm = (ConnectivityManager) ctx.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo netInfo = cm.getActiveNetworkInfo();
		return netInfo != null && netInfo.isConnectedOrConnecting() && cm.getActiveNetworkInfo().isAvailable() && cm.getActiveNetworkInfo().isConnected();
	}
	/**
	 * Reformats a yyyy-MM-dd string as day, abbreviated month name and four-digit year, using the
	 * default locale. On a ParseException it prints the stack trace and returns null.
	 */
	public String parseDateToddMMyyyy(String time) {
		String inputPattern = "yyyy-MM-dd";
		String outputPattern = "dd-MMM-yyyy";
		SimpleDateFormat inputFormat = new SimpleDateFormat(inputPattern);
		SimpleDateFormat outputFormat = new SimpleDateFormat(outputPattern);

		String str = null;
		try {
			Date date = inputFormat.parse(time);
			str = outputFormat.format(date);
		} catch (ParseException e) {
			e.printStackTrace();
		}

		return str;
	}
}
