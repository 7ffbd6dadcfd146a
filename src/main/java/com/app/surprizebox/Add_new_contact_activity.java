/*
 * Runs the screen for adding or editing a gift recipient: name, gender, age, relation, occasion
 * and date, interests, notes and an optional address. Saving first checks the form, then makes a
 * chain of three POSTs. The recipient is posted first and its reply gives rec_id. AddOccasion then
 * posts the occasion under that id. Savecontact posts the address only when every address field is
 * filled. Each step starts the next from its success callback, and the values pass between them
 * through the activity's fields. In edit mode viewcontact first fills the form and stores rec_id
 * and contact_occ_id, so the later posts name the existing records.
 */
package com.app.surprizebox;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.app.surprizebox.Model.popup_model;
import com.app.surprizebox.constatant.AppController;
import com.app.surprizebox.constatant.appconstant;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Keeps all form and selection state in fields that the click handlers, the adapters and the
 * Volley callbacks share. Volley delivers its responses on the main thread, so those callbacks can
 * touch the views directly.
 */
public class Add_new_contact_activity extends Activity implements View.OnClickListener {
	/**
	 * Holds the RecyclerView of whichever bottom sheet was opened last, and is reassigned on each
	 * opening. The row click handlers use it to turn a clicked view into its adapter position.
	 */
	private RecyclerView listpopup;
	/**
	 * Relation choices shown when str_male_female is "1".
	 */
	private String[] malerelation = {"Fiancee", "Male Friend", "Brother",
			"Husband", "Father", "Son", "Groom", "other", "Boy Friend", "Employee"};

	/**
	 * Relation choices shown when str_male_female is "0".
	 */
	private String[] femalerelation = {"Fiance", "Female Friend",
			"Girl Friend", "Sister", "Wife", "Mother", "Daughter", "Bride", "Employee", "other"};
	/**
	 * Occasion choices; the chosen text is posted as rec_occassion.
	 */
	private String[] occasion = {"Birthday", "Anniversary",
			"Love & Romanace", "Wedding", "Sorry", "Thank You",
			"Get Well Soon", "Congratulations", "Bhai Dooj", "Diwali", "Farewell",
			"Results(Academic Achievement)", "Business Achievement",
			"Sports Achievement", "Baby Shower", "House Warming", "Raksha Bandhan", "Eid",
			"Christmas", "Other"};
	/**
	 * Holds the bottom sheet opened last, replaced on every opening; row, done and cancel handlers
	 * dismiss whatever is stored here.
	 */
	Dialog mBottomSheetDialog;
	SeekBar ageSeekbar;
	ImageView btn_back;
	TextView btn_male, btn_female, btn_relation, btn_occasion,
			btn_date, btn_intrest, txt_addresstitle, txt_age, txt_title;
	Button btn_save;
	EditText edt_name, edt_lname, edt_lineone, edt_linetwo, edt_city, edt_state, edt_country,
			edt_pincode, edt_contactno, edt_note;
	ProgressBar progressBar1;
	/**
	 * str_male_female is "1" for male (the default, which Initialize highlights) and "0" for
	 * female, and is posted as rec_gender. contact_occ_id stays empty unless the edit load fills
	 * it.
	 */
	String str_male_female = "1", contact_occ_id = "", position;
	/**
	 * Rows of the relation or occasion sheet, rebuilt each time one of them opens and read by
	 * index in SectionListDataAdapter.
	 */
	ArrayList<popup_model> arryauserinfo = new ArrayList<popup_model>();
	/**
	 * Interests loaded by getintrest; a row's str_check of "1" means ticked and "0" means not.
	 */
	ArrayList<popup_model> arryainterest = new ArrayList<popup_model>();
	SectionListDataAdapter popupAdapter;
	intrestAdapter intrestAdapter1;
	/**
	 * Tells the shared list adapter which label a picked row sets: "occassion" sets the occasion,
	 * any other value sets the relation.
	 */
	String str_poup = "";
	/**
	 * The address values and rec_id are read inside getParams of the later posts, so they must be
	 * set before those requests go out. The save handler copies them from the form, and rec_id
	 * comes from the edit load or from the recipient reply.
	 */
	String Userid = "", defaultadd = "", shipping = "", fname = "", lname = "", phone = "",
			line1 = "", line2 = "", city = "", state = "", country = "",
			pincode = "", rec_id = "";
	/**
	 * Selected interest ids and names, kept in the same order. The ids are joined with "," for
	 * posting and the names with ", " for the label.
	 */
	ArrayList<String> srrayintrst = new ArrayList<String>();
	ArrayList<String> srrayintrstname = new ArrayList<String>();
	SharedPreferences loginpref;
	SharedPreferences.Editor logeditor;
	public static String str_act = "0";
	// Where this screen was opened from: the booking screen sets str_act to "book" just before
	// opening it, and onCreate takes the value here and resets str_act for the next opening.
	String str_from = "0";
	/**
	 * Starting age for the seek bar.
	 */
	int prog = 18;

	@Override
	protected void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.add_newcontact_activity);
		// Userid falls back to an empty string when the "login" preferences hold no "userid".
		loginpref = getSharedPreferences("login", Context.MODE_PRIVATE);
		logeditor = loginpref.edit();
		Userid = loginpref.getString("userid", "");
		Log.e("get contact data", "" + appconstant.jarray);
		rec_id = "";
		str_from = str_act;
		str_act = "0";
		// Initialize must run before clickevent and applyfont, which use the views it looks up.
		// Toastinitialize must also run before clickevent, because clickevent can show the toast
		// when offline.
		hideTitle();
		Toastinitialize();
		Initialize();
		clickevent();
		applyfont();

		// Only an "isfrom" of "edit" loads an existing contact into the form; any other value
		// leaves the blank defaults set by Initialize.
		if (getIntent().getStringExtra("isfrom").equals("edit")) {
			viewcontact();
		}
	}

	private void applyfont() {
		btn_save.setTypeface(AppController.CenturyGothicRegular);
		txt_age.setTypeface(AppController.opensanregular);
		btn_male.setTypeface(AppController.opensanregular);
		btn_female.setTypeface(AppController.opensanregular);

		txt_title.setTypeface(AppController.opensansbold);
		btn_relation.setTypeface(AppController.opensanregular);
		btn_occasion.setTypeface(AppController.opensanregular);
		btn_date.setTypeface(AppController.opensanregular);
		btn_intrest.setTypeface(AppController.opensanregular);

		txt_addresstitle.setTypeface(AppController.opensansbold);
		edt_lineone.setTypeface(AppController.opensanregular);
		edt_linetwo.setTypeface(AppController.opensanregular);
		edt_city.setTypeface(AppController.opensanregular);
		edt_state.setTypeface(AppController.opensanregular);
		edt_country.setTypeface(AppController.opensanregular);
		edt_pincode.setTypeface(AppController.opensanregular);
		edt_contactno.setTypeface(AppController.opensanregular);
		edt_note.setTypeface(AppController.opensanregular);
		edt_name.setTypeface(AppController.opensanregular);
		edt_lname.setTypeface(AppController.opensanregular);

	}

	private void clickevent() {
		btn_back.setOnClickListener(this);
		btn_male.setOnClickListener(this);
		btn_female.setOnClickListener(this);
		btn_save.setOnClickListener(this);
		btn_relation.setOnClickListener(this);
		btn_occasion.setOnClickListener(this);
		btn_date.setOnClickListener(this);
		btn_intrest.setOnClickListener(this);

		// Keeps the age label in step with the bar. A progress of 0 leaves the label at its last
		// value, so the smallest age it can show is 1.
		ageSeekbar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
			@Override
			public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
				int MIN = 0;
				if (progress > MIN) {
					txt_age.setText("Age: " + progress + " years");

				}
			}

			@Override
			public void onStartTrackingTouch(SeekBar seekBar) {

			}

			@Override
			public void onStopTrackingTouch(SeekBar seekBar) {

			}
		});
		// Interests are fetched once at start so the interest sheet has rows; when offline the
		// toast shows and the sheet opens empty.
		if (isNetworkAvailable(getApplicationContext())) {
			getintrest();
		} else {
			text.setText("No Internet Connection, You don't have Internet connection.");
			toast.show();
		}
		ImageView img_home = findViewById(R.id.img_home);
		// The home icon leaves for the main screen and closes this one.
		img_home.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intlogin = new Intent(Add_new_contact_activity.this, MainActivity.class);
				startActivity(intlogin);
				overridePendingTransition(R.animator.rightin, R.animator.rightout);
				finish();
			}
		});
	}

	@SuppressLint("NewApi")
	private void Initialize() {
		progressBar1 = findViewById(R.id.progressBar1);
		progressBar1.setVisibility(View.GONE);
		edt_name = findViewById(R.id.edt_name);
		edt_lname = findViewById(R.id.edt_lname);
		btn_male = findViewById(R.id.btn_male);
		btn_female = findViewById(R.id.btn_female);

		// The selected gender button gets white text on the accent colour. The other gets text in
		// the same grey as its background.
		btn_male.setTextColor(Color.parseColor("#ffffff"));
		btn_male.setBackgroundColor(Color.parseColor("#45A398"));

		btn_female.setTextColor(Color.parseColor("#e4e4e4"));
		btn_female.setBackgroundColor(Color.parseColor("#e4e4e4"));


		btn_save = findViewById(R.id.btn_save);

		ageSeekbar = findViewById(R.id.ageSeekbar);

		// The bar ranges from 0 to 99. The listener is not attached until clickevent, so setting
		// progress here does not update the label, and it is set by hand below.
		ageSeekbar.setMax(99);
		ageSeekbar.setProgress(prog);
		txt_age = findViewById(R.id.txt_age);

		txt_age.setText("Age: 18 years");

		btn_back = findViewById(R.id.btn_back);
		btn_relation = findViewById(R.id.btn_relation);
		btn_occasion = findViewById(R.id.btn_occasion);
		btn_date = findViewById(R.id.btn_date);
		btn_intrest = findViewById(R.id.btn_intrest);
		txt_title = findViewById(R.id.txt_title);

		txt_addresstitle = findViewById(R.id.txt_addresstitle);
		edt_lineone = findViewById(R.id.edt_lineone);
		edt_linetwo = findViewById(R.id.edt_linetwo);
		edt_city = findViewById(R.id.edt_city);
		edt_state = findViewById(R.id.edt_state);
		edt_country = findViewById(R.id.edt_country);
		edt_pincode = findViewById(R.id.edt_pincode);
		edt_contactno = findViewById(R.id.edt_contactno);
		edt_note = findViewById(R.id.edt_note);

	}

	Toast toast;
	TextView text;
	View layout;
	LayoutInflater inflater;

	/**
	 * Builds one reusable toast from a custom layout; callers set its text view and then call
	 * show.
	 */
	private void Toastinitialize() {
		inflater = getLayoutInflater();
		layout = inflater.inflate(R.layout.customtoast, this.findViewById(R.id.toast_layout_root));
		text = layout.findViewById(R.id.text);
		toast = new Toast(getApplicationContext());
		toast.setGravity(Gravity.CENTER_VERTICAL, 0, 0);
		toast.setDuration(Toast.LENGTH_LONG);
		toast.setView(layout);
	}

	/**
	 * Removes the title bar when one exists and runs the window full screen; the catch covers
	 * layouts with no title view.
	 */
	private void hideTitle() {
		try {
			// Hide the title bar
			((View) findViewById(android.R.id.title).getParent()).setVisibility(View.GONE);
		} catch (Exception e) {
		}

		// Hide notification bar
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
		getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN);
	}


	@Override
	public void onClick(View v) {
		// One handler for all form buttons; the bottom sheet rows and their done and cancel
		// buttons have their own listeners.
		switch (v.getId()) {
			case R.id.btn_back:
				// Only "book" returns to the booking screen, with isfrom "t". Any other value,
				// including the default "0", goes to the contact list.
				if (str_from.equals("book")) {
					Intent intlogin = new Intent(Add_new_contact_activity.this, book_surprises_activity.class);
					intlogin.putExtra("isfrom", "t");
					startActivity(intlogin);
					overridePendingTransition(R.animator.rightin, R.animator.rightout);
					finish();
				} else {
					Intent intlogin = new Intent(Add_new_contact_activity.this, AllContactActivity.class);
					startActivity(intlogin);
					overridePendingTransition(R.animator.rightin, R.animator.rightout);
					finish();
				}
				break;
			case R.id.btn_date:
				Datitimepicker();
				break;
			case R.id.btn_female:
				// Switching gender keeps an already chosen relation; only the list shown the next
				// time the relation sheet opens changes.
				str_male_female = "0";
				btn_male.setTextColor(Color.parseColor("#e4e4e4"));
				btn_male.setBackgroundColor(Color.parseColor("#e4e4e4"));

				btn_female.setTextColor(Color.parseColor("#ffffff"));
				btn_female.setBackgroundColor(Color.parseColor("#45A398"));
				break;
			case R.id.btn_intrest:

				str_poup = "intrest";
				// Opening the sheet rebuilds both selection lists from the rows still checked in
				// arryainterest, so the ticks and the lists agree.
				srrayintrst.clear();
				srrayintrstname.clear();
				for (popup_model row : arryainterest) {
					if (row.getStr_check().equals("1")) {
						srrayintrst.add(row.getIntrest_id());
						srrayintrstname.add(row.getIntrest_name());
					}
				}
				// The sheet fills the width, wraps its height and sits at the bottom of the
				// screen.
				mBottomSheetDialog = new Dialog(Add_new_contact_activity.this,
						R.style.MaterialDialogSheet);
				mBottomSheetDialog.setContentView(R.layout.interstpopup);

				mBottomSheetDialog.setCancelable(true);
				mBottomSheetDialog.getWindow().setLayout(
						ViewGroup.LayoutParams.MATCH_PARENT,
						ViewGroup.LayoutParams.WRAP_CONTENT);
				mBottomSheetDialog.getWindow().setGravity(Gravity.BOTTOM);
				mBottomSheetDialog.show();

				listpopup = mBottomSheetDialog
						.findViewById(R.id.Listview);
				TextView btn_cancel = mBottomSheetDialog
						.findViewById(R.id.btn_cancel);
				TextView btn_done = mBottomSheetDialog
						.findViewById(R.id.btn_done);
				// Done joins the selected names into the label; for example "Music" and "Books"
				// give "Music, Books". With nothing selected the label becomes empty, and save
				// then asks for interests.
				btn_done.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						String intresr = "";
						for (int i = 0; i < srrayintrstname.size(); i++) {
							if (intresr.equals("")) {
								intresr = srrayintrstname.get(i);
							} else {
								intresr = intresr + ", " + srrayintrstname.get(i);
							}
						}
						btn_intrest.setText(intresr);
						mBottomSheetDialog.dismiss();
					}
				});
				// Cancel clears the label and both selection lists, then fetches the interests
				// again, which resets every row's str_check to "0".
				btn_cancel.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						btn_intrest.setText("");
						srrayintrst.clear();
						srrayintrstname.clear();
						mBottomSheetDialog.dismiss();
						if (isNetworkAvailable(getApplicationContext())) {
							getintrest();
						} else {
							text.setText("No Internet Connection, You don't have Internet connection.");
							toast.show();
						}
					}
				});

				// The adapter is given arryainterest itself, so ticking a row changes the shared
				// list that the next opening reads.
				intrestAdapter1 = new intrestAdapter(Add_new_contact_activity.this, arryainterest);
				listpopup.setHasFixedSize(true);
				listpopup.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
				listpopup.setAdapter(intrestAdapter1);
				break;
			case R.id.btn_male:
				str_male_female = "1";
				btn_male.setTextColor(Color.parseColor("#ffffff"));
				btn_male.setBackgroundColor(Color.parseColor("#45A398"));

				btn_female.setTextColor(Color.parseColor("#e4e4e4"));
				btn_female.setBackgroundColor(Color.parseColor("#e4e4e4"));
				break;
			case R.id.btn_occasion:
				str_poup = "occassion";
				mBottomSheetDialog = new Dialog(Add_new_contact_activity.this,
						R.style.MaterialDialogSheet);
				mBottomSheetDialog.setContentView(R.layout.poupactivity);

				mBottomSheetDialog.setCancelable(true);
				mBottomSheetDialog.getWindow().setLayout(
						ViewGroup.LayoutParams.MATCH_PARENT,
						ViewGroup.LayoutParams.WRAP_CONTENT);
				mBottomSheetDialog.getWindow().setGravity(Gravity.BOTTOM);
				mBottomSheetDialog.show();

				listpopup = mBottomSheetDialog
						.findViewById(R.id.Listview);
				// Rebuilt on each opening, so rows from an earlier relation sheet never remain.
				arryauserinfo.clear();
				for (int i = 0; i < occasion.length; i++) {
					popup_model pmodel = new popup_model();
					pmodel.setName(occasion[i]);
					arryauserinfo.add(pmodel);
				}
				popupAdapter = new SectionListDataAdapter(Add_new_contact_activity.this, arryauserinfo);
				listpopup.setHasFixedSize(true);
				listpopup.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
				listpopup.setAdapter(popupAdapter);
				break;
			case R.id.btn_relation:
				str_poup = "relation";
				mBottomSheetDialog = new Dialog(Add_new_contact_activity.this,
						R.style.MaterialDialogSheet);
				mBottomSheetDialog.setContentView(R.layout.poupactivity);

				mBottomSheetDialog.setCancelable(true);
				mBottomSheetDialog.getWindow().setLayout(
						ViewGroup.LayoutParams.MATCH_PARENT,
						ViewGroup.LayoutParams.WRAP_CONTENT);
				mBottomSheetDialog.getWindow().setGravity(Gravity.BOTTOM);
				mBottomSheetDialog.show();

				listpopup = mBottomSheetDialog
						.findViewById(R.id.Listview);
				arryauserinfo.clear();
				// The list follows the current gender; a value other than "0" or "1" leaves the
				// sheet empty.
				if (str_male_female.equals("0")) {
					for (int i = 0; i < femalerelation.length; i++) {
						popup_model pmodel = new popup_model();
						pmodel.setName(femalerelation[i]);
						arryauserinfo.add(pmodel);
					}

				} else if (str_male_female.equals("1")) {
					for (int i = 0; i < malerelation.length; i++) {
						popup_model pmodel = new popup_model();
						pmodel.setName(malerelation[i]);
						arryauserinfo.add(pmodel);

					}
				}
				popupAdapter = new SectionListDataAdapter(Add_new_contact_activity.this, arryauserinfo);
				listpopup.setHasFixedSize(true);
				listpopup.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
				listpopup.setAdapter(popupAdapter);
				break;
			case R.id.btn_save:
				// Relation, occasion, date and interests are read back from their button labels,
				// which the sheets and the date picker fill.
				String str_relation, str_occassion, str_date,
						str_intrest, str_age;

				str_relation = btn_relation.getText().toString();
				str_occassion = btn_occasion.getText().toString();
				str_date = btn_date.getText().toString();
				str_intrest = btn_intrest.getText().toString();
				// The label has the form "Age: N years"; prefix and unit are stripped, so age 25 is
				// sent as "25", the plain integer that the edit load parses.
				str_age = txt_age.getText().toString().replace("Age: ", "").replace(" years", "");
				// A save from the form sends "1" for both address flags, replacing what the edit
				// load stored.
				defaultadd = "1";
				shipping = "1";
				fname = edt_name.getText().toString().trim();
				lname = edt_lname.getText().toString().trim();
				phone = edt_contactno.getText().toString().trim();
				line1 = edt_lineone.getText().toString().trim();
				line2 = edt_linetwo.getText().toString().trim();
				city = edt_city.getText().toString().trim();
				state = edt_state.getText().toString();
				country = edt_country.getText().toString().trim();
				pincode = edt_pincode.getText().toString().trim();

				// The first failing check shows its message and stops the save. Pincode and phone
				// may be left empty, but when given, a pincode needs at least 6 characters
				// ("12345" fails) and a phone needs exactly 10.
				if (fname.equals("")) {
					text.setText("Please enter first name.");
					toast.show();
				} else if (lname.equals("")) {
					text.setText("Please enter last name.");
					toast.show();
				} else if (str_relation.equals("")) {
					text.setText("Please select relation.");
					toast.show();
				} else if (str_date.equals("")) {
					text.setText("Please select date.");
					toast.show();
				} else if (str_occassion.equals("")) {
					text.setText("Please select occasion.");
					toast.show();
				} else if (str_intrest.equals("")) {
					text.setText("Please select interests.");
					toast.show();
				} else if (edt_note.getText().toString().equals("")) {
					text.setText("Please insert notes.");
					toast.show();
				} else if (pincode.length() < 6 && pincode.length() > 0) {
					text.setText("Error! Please enter a valid pincode.");
					toast.show();
				} else if (phone.length() != 10 && phone.length() > 0) {
					text.setText("Error! Please enter a valid contact no.");
					toast.show();
				} else {
					if (isNetworkAvailable(getApplicationContext())) {
						// Only the first name goes as rec_name; the last name travels only with
						// the address post.
						contactrecepaint(fname, str_age, str_male_female, str_relation,
								str_occassion, str_date, str_intrest);
					} else {
						text.setText("No Internet Connection, You don't have Internet connection.");
						toast.show();
					}
				}
				break;
		}
	}

	/**
	 * Shows a date picker in an alert dialog and writes the picked date into the date button as
	 * year-month-day. The month is taken from Calendar, which counts from zero, so 1 is added.
	 * Picker month 2 and day 5 therefore give "year-3-5", with no zero padding.
	 */
	private void Datitimepicker() {
		View dialogView = View.inflate(this, R.layout.datepickerlayout, null);
		final DatePicker datePicker = dialogView.findViewById(R.id.date_picker);
		final AlertDialog alertDialog = new AlertDialog.Builder(this).create();

		dialogView.findViewById(R.id.date_time_set).setOnClickListener(new View.OnClickListener() {
			@SuppressWarnings("deprecation")
			@Override
			public void onClick(View view) {
				Calendar c = new GregorianCalendar(datePicker.getYear(),
						datePicker.getMonth(),
						datePicker.getDayOfMonth());
				int year = c.get(Calendar.YEAR);
				int month = c.get(Calendar.MONTH);
				int day = c.get(Calendar.DAY_OF_MONTH);
				Log.e("date", day + "/" + month + "/" + year);

				String str_dateofbirth = String.valueOf(year) + "-" + String.valueOf(month + 1) + "-" + String.valueOf(day);
				btn_date.setText(str_dateofbirth);

				alertDialog.dismiss();

			}
		});
		dialogView.findViewById(R.id.cancel).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				alertDialog.dismiss();
			}
		});


		alertDialog.setView(dialogView);
		alertDialog.show();
	}

	/**
	 * Loads the interest list. The reply handler first clears the list and both selection lists,
	 * so any ticks are lost. Rows are added only when "response" is "true", and each starts
	 * unticked. A JSON error leaves the list cleared or only partly filled.
	 */
	public void getintrest() {
		String tag_string_req = "req";
		StringRequest strReq = new StringRequest(Request.Method.GET,
				appconstant.get_interest, new Response.Listener<String>() {
			@Override
			public void onResponse(String response) {
				Log.e("getintrest", "" + response);
				JSONObject jobj;
				try {
					arryainterest.clear();
					srrayintrstname.clear();
					srrayintrst.clear();
					jobj = new JSONObject(response.toString());
					String str_response = jobj.getString("response");
					if (str_response.equals("true")) {
						JSONArray jsonarray = jobj.getJSONArray("data");
						for (int i = 0; i < jsonarray.length(); i++) {
							popup_model pmodel = new popup_model();
							pmodel.setIntrest_id(jsonarray.getJSONObject(i).getString("interest_id"));
							pmodel.setIntrest_name(jsonarray.getJSONObject(i).getString("interest"));
							pmodel.setStr_check("0");
							arryainterest.add(pmodel);

						}

					}

				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		}, new Response.ErrorListener() {
			@Override
			public void onErrorResponse(VolleyError error) {
				Log.e("error ", "error");

			}
		}) {

			// A GET carries no body, so this empty map adds nothing to the request.
			@Override
			protected Map<String, String> getParams() {
				Map<String, String> params = new HashMap<String, String>();

				return params;
			}

		};

		AppController.getInstance().addToRequestQueue(strReq, tag_string_req);
	}

	/**
	 * Fetches every contact of the user and copies into the form only the entry at the "pos" index
	 * passed in the intent, which defaults to 0.
	 */
	public void viewcontact() {
		String tag_string_req = "req";
		progressBar1.setVisibility(View.VISIBLE);

		StringRequest strReq = new StringRequest(Request.Method.GET,
				appconstant.view_contact + "?user_id=" +Userid, new Response.Listener<String>() {
			@Override
			public void onResponse(String response) {
				Log.e("getintrest", "" + response);
				JSONObject jobj;
				try {
					arryauserinfo.clear();


					jobj = new JSONObject(response.toString());
					String str_response = jobj.getString("response");
					if (str_response.equals("true")) {
						progressBar1.setVisibility(View.GONE);
						int pos = getIntent().getIntExtra("pos",0);
						Log.e("Position", String.valueOf(pos));
						JSONArray jsonarray = jobj.getJSONArray("data");
						for (int i = 0; i < jsonarray.length(); i++) {
							// Only the entry whose index equals pos is used; the others in the
							// reply are skipped.
							if(pos == i) {
								String str_agelabel = "Age: " + jsonarray.getJSONObject(i).getString("rec_age");
								String str_fname = jsonarray.getJSONObject(i).getString("first_name");
								String str_lname = jsonarray.getJSONObject(i).getString("last_name");

								Log.d("A", str_agelabel);
								Log.d("B", str_fname);
								btn_relation.setText(jsonarray.getJSONObject(i).getString("rec_relation"));
								btn_occasion.setText(jsonarray.getJSONObject(i).getString("occasion"));
								btn_date.setText(jsonarray.getJSONObject(i).getString("occ_date"));
								// The age label is set from the raw value, and setting the seek
								// bar below fires the listener, which rewrites it in the "Age: N
								// years" form.
								txt_age.setText(str_agelabel);
								edt_name.setText(str_fname);
								edt_lname.setText(str_lname);
								edt_contactno.setText(jsonarray.getJSONObject(i).getString("phone"));
								edt_lineone.setText(jsonarray.getJSONObject(i).getString("line1"));
								edt_linetwo.setText(jsonarray.getJSONObject(i).getString("line2"));
								edt_city.setText(jsonarray.getJSONObject(i).getString("city"));
								edt_state.setText(jsonarray.getJSONObject(i).getString("state"));
								edt_country.setText(jsonarray.getJSONObject(i).getString("country"));
								edt_pincode.setText(jsonarray.getJSONObject(i).getString("pincode"));
								edt_note.setText(jsonarray.getJSONObject(i).getString("rec_notes"));
								// contact_occ_id and rec_id are kept so that AddOccasion and the
								// other posts refer to this contact's existing records.
								contact_occ_id = jsonarray.getJSONObject(i).getString("contact_occ_id");
								int mAge = Integer.parseInt(jsonarray.getJSONObject(i).getString("rec_age"));
								ageSeekbar.setProgress(mAge);

								str_male_female = jsonarray.getJSONObject(i).getString("rec_gender");
								if (str_male_female.equals("1")) {
									btn_male.setTextColor(Color.parseColor("#ffffff"));
									btn_male.setBackgroundColor(Color.parseColor("#45A398"));

									btn_female.setTextColor(Color.parseColor("#e4e4e4"));
									btn_female.setBackgroundColor(Color.parseColor("#e4e4e4"));
								} else {
									btn_male.setTextColor(Color.parseColor("#e4e4e4"));
									btn_male.setBackgroundColor(Color.parseColor("#e4e4e4"));

									btn_female.setTextColor(Color.parseColor("#ffffff"));
									btn_female.setBackgroundColor(Color.parseColor("#45A398"));
								}


								defaultadd = "taste";
								shipping = "taste";
								// The address fields are copied from the form just filled, so they
								// hold the loaded values even before any save.
								fname = edt_name.getText().toString().trim();
								lname = edt_lname.getText().toString().trim();
								phone = edt_contactno.getText().toString().trim();
								line1 = edt_lineone.getText().toString().trim();
								line2 = edt_linetwo.getText().toString().trim();
								city = edt_city.getText().toString().trim();
								state = edt_state.getText().toString();
								country = edt_country.getText().toString().trim();
								pincode = edt_pincode.getText().toString().trim();
								rec_id = jsonarray.getJSONObject(i).getString("rec_id");


							}}
					} else {
						progressBar1.setVisibility(View.GONE);
					}
				} catch (JSONException e) {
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

				return params;
			}

		};

		AppController.getInstance().addToRequestQueue(strReq, tag_string_req);
	}

	/**
	 * Step one of saving: posts the recipient. The parameters are built in getParams when Volley
	 * sends the request, so the notes and interest ids are read at that moment, not when this
	 * method is called. rec_id is empty for a new contact.
	 */
	public void contactrecepaint(final String str_name, final String str_age, final String str_male_female,
								 final String str_relation, final String str_occassion,
								 final String str_date, final String str_intrest) {
		progressBar1.setVisibility(View.VISIBLE);

		String tag_string_req = "req";
		StringRequest strReq = new StringRequest(Request.Method.POST,
				appconstant.contact_recipient, new Response.Listener<String>() {
			@Override
			public void onResponse(String response) {
				Log.e("contact_recipient", "" + response);
				JSONObject jsonObject;
				try {
					jsonObject = new JSONObject(response.toString());
					String str_response = jsonObject.getString("response");
					if (str_response.equals("true")) {
						// The reply's "data" is the recipient id. It is stored before AddOccasion
						// runs because that request's parameters read rec_id. The progress bar
						// stays visible while the chain goes on.
						rec_id = jsonObject.getString("data");
						if (isNetworkAvailable(getApplicationContext())) {
							text.setText("Contact added successfully...");
							toast.show();
							AddOccasion();
						} else {
							text.setText("No Internet Connection, You don't have Internet connection.");
							toast.show();
						}
					} else {
						progressBar1.setVisibility(View.GONE);
					}

				} catch (JSONException e) {
					e.printStackTrace();
					progressBar1.setVisibility(View.GONE);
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
				String intresr = "";
				// The interest ids are joined with a plain comma; for example ids "3" and "7" give
				// "3,7", and no selection gives an empty string.
				for (int i = 0; i < srrayintrst.size(); i++) {
					if (intresr.equals("")) {
						intresr = srrayintrst.get(i);
					} else {
						intresr = intresr + "," + srrayintrst.get(i);
					}
				}
				Map<String, String> params = new HashMap<String, String>();
				params.put("rec_name", str_name);
				params.put("rec_age", str_age);
				params.put("rec_gender", str_male_female);
				params.put("rec_relation", str_relation);
				params.put("rec_notes", edt_note.getText().toString());
				params.put("qty", "1");
				params.put("user_id", Userid);
				params.put("interest", intresr);
				params.put("rec_id", rec_id);
				Log.e("contact_recipient", appconstant.contact_recipient + params);

				return params;
			}

		};

		AppController.getInstance().addToRequestQueue(strReq, tag_string_req);
	}

	/**
	 * Final step of saving: posts the address fields stored earlier, together with rec_id. On
	 * success it shows the server's "request_code" text as a toast and opens the contact list.
	 */
	public void Savecontact() {
		String tag_string_req = "req";
		progressBar1.setVisibility(View.VISIBLE);

		StringRequest strReq = new StringRequest(Request.Method.POST,
				appconstant.address, new Response.Listener<String>() {
			@Override
			public void onResponse(String response) {
				Log.e("address", "" + response);
				JSONObject jsonObject;
				try {
					jsonObject = new JSONObject(response.toString());
					String str_response = jsonObject.getString("response");
					if (str_response.equals("true")) {
						progressBar1.setVisibility(View.GONE);
						text.setText(jsonObject.getString("request_code"));
						toast.show();
						Intent intlogin = new Intent(Add_new_contact_activity.this, AllContactActivity.class);
						startActivity(intlogin);
						overridePendingTransition(R.animator.rightin, R.animator.rightout);
						finish();
					} else {
						progressBar1.setVisibility(View.GONE);
					}

				} catch (JSONException e) {
					e.printStackTrace();
					progressBar1.setVisibility(View.GONE);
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
				params.put("defaultadd", defaultadd);
				params.put("shipping", shipping);
				params.put("fname", fname);
				params.put("lname", lname);
				params.put("phone", phone);
				params.put("line1", line1);
				params.put("line2", line2);
				params.put("city", city);
				params.put("state", state);
				params.put("country", country);
				params.put("pincode", pincode);
				params.put("uid", Userid);
				params.put("rec_id", rec_id);
				Log.e("address", appconstant.address + params);
				return params;
			}

		};

		AppController.getInstance().addToRequestQueue(strReq, tag_string_req);
	}

	/**
	 * Second step: posts the occasion and its date under rec_id. Both are read from the button
	 * labels now, and contact_occ_id is empty unless the edit load set it.
	 */
	public void AddOccasion() {
		String tag_string_req = "req";
		progressBar1.setVisibility(View.VISIBLE);

		final String str_occassion, str_date;
		str_occassion = btn_occasion.getText().toString();
		str_date = btn_date.getText().toString();
		StringRequest strReq = new StringRequest(Request.Method.POST,
				appconstant.add_edit_occasation, new Response.Listener<String>() {
			@Override
			public void onResponse(String response) {
				Log.e("address", "" + response);
				JSONObject jsonObject;
				try {
					jsonObject = new JSONObject(response.toString());
					String str_response = jsonObject.getString("response");
					if (str_response.equals("true")) {
						progressBar1.setVisibility(View.GONE);
						// The address is saved only when every address field is filled in
						if (line1.equals("") || line2.equals("") || city.equals("")
								|| state.equals("") || country.equals("") || phone.equals("") || pincode.equals("")) {
							// With any address field empty, the chain ends here and the contact
							// list opens without an address post.
							Intent intlogin = new Intent(Add_new_contact_activity.this, AllContactActivity.class);
							startActivity(intlogin);
							overridePendingTransition(R.animator.rightin, R.animator.rightout);
							finish();

						} else {
							Savecontact();
						}
					} else {
						progressBar1.setVisibility(View.GONE);
					}

				} catch (JSONException e) {
					e.printStackTrace();
					progressBar1.setVisibility(View.GONE);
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
				params.put("rec_id", rec_id);
				params.put("rec_occassion", str_occassion);
				params.put("rec_occasion_date", str_date);
				params.put("contact_occ_id", contact_occ_id);

				Log.e("occasion", appconstant.add_edit_occasation + params);
				return params;
			}

		};

		AppController.getInstance().addToRequestQueue(strReq, tag_string_req);
	}

	/**
	 * Adapter for the interest sheet. Tapping a row toggles its tick and keeps srrayintrst and
	 * srrayintrstname in step with it.
	 */
	public class intrestAdapter extends RecyclerView.Adapter<intrestAdapter.SingleItemRowHolder> {

		public class SingleItemRowHolder extends RecyclerView.ViewHolder {
			TextView listname;
			ImageView img_check;

			public SingleItemRowHolder(View view) {
				super(view);
				listname = view.findViewById(R.id.listname);
				img_check = view.findViewById(R.id.img_check);
				view.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						// The position of the tapped row indexes arryainterest. Unticking removes
						// the first id and the first name that match this row; ticking appends
						// both.
						int pos = listpopup.getChildAdapterPosition(view);
						if (!arryainterest.get(pos).getStr_check().equals("0")) {
							arryainterest.get(pos).setStr_check("0");
							for (int i = 0; i < srrayintrst.size(); i++) {
								if (srrayintrst.get(i)
										.equals(arryainterest.get(
												pos).getIntrest_id())) {
									srrayintrst.remove(i);
									break;
								}
							}
							for (int i = 0; i < srrayintrstname
									.size(); i++) {
								if (srrayintrstname.get(i).equals(arryainterest.get(pos)
										.getIntrest_name())) {
									srrayintrstname.remove(i);
									break;
								}
							}
						} else {

							arryainterest.get(pos).setStr_check("1");
							srrayintrst.add(arryainterest.get(pos).getIntrest_id());
							srrayintrstname.add(arryainterest.get(pos).getIntrest_name());


						}
						// Redraws every row so the tick images follow the new str_check values.
						intrestAdapter1.notifyDataSetChanged();
					}
				});
			}
		}

		private Context mContext;
		private ArrayList<popup_model> arraylist;

		public intrestAdapter(Context context, ArrayList<popup_model> itemsList) {
			this.arraylist = itemsList;
			mContext = context;

		}

		@Override
		public SingleItemRowHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
			View v = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.popupintrestadptr, null);
			SingleItemRowHolder mh = new SingleItemRowHolder(v);


			return mh;
		}

		@Override
		public void onBindViewHolder(SingleItemRowHolder holder, int i) {

			// Rows are read from arryainterest while the count comes from arraylist; both are the
			// same list object given at construction.
			final popup_model model = arryainterest.get(i);
			holder.listname.setText(model.getIntrest_name());
			if (model.getStr_check().equals("0")) {
				holder.img_check.setBackgroundResource(R.drawable.chksquae);
			} else {
				holder.img_check.setBackgroundResource(R.drawable.chkright);
			}
		}

		@Override
		public int getItemCount() {
			return (null != arraylist ? arraylist.size() : 0);
		}

	}

	/**
	 * Adapter for the relation and occasion sheets. Picking a row writes its name into the label
	 * chosen by str_poup and closes the sheet.
	 */
	public class SectionListDataAdapter extends RecyclerView.Adapter<SectionListDataAdapter.SingleItemRowHolder> {

		public class SingleItemRowHolder extends RecyclerView.ViewHolder {
			TextView listname;

			public SingleItemRowHolder(View view) {
				super(view);

				listname = view.findViewById(R.id.listname);
				view.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						int pos = listpopup.getChildAdapterPosition(view);

						if (str_poup.equals("occassion")) {
							btn_occasion.setText(arryauserinfo.get(pos).getName());
						} else {
							btn_relation.setText(arryauserinfo.get(pos).getName());
						}

						mBottomSheetDialog.dismiss();
					}
				});
			}
		}

		private Context mContext;
		private ArrayList<popup_model> arraylist;

		public SectionListDataAdapter(Context context, ArrayList<popup_model> itemsList) {
			this.arraylist = itemsList;
			mContext = context;

		}

		@Override
		public SingleItemRowHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
			View v = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.popuplistadptr, null);
			SingleItemRowHolder mh = new SingleItemRowHolder(v);

			return mh;
		}

		@Override
		public void onBindViewHolder(SingleItemRowHolder holder, int i) {

			final popup_model model = arryauserinfo.get(i);
			holder.listname.setText(model.getName());

		}

		@Override
		public int getItemCount() {
			return (null != arraylist ? arraylist.size() : 0);
		}

	}

	@Override
	public void onBackPressed() {
		// Back always leads to the contact list. The back button on the screen goes instead to the
		// booking screen when opened from there.
		Intent intlogin = new Intent(Add_new_contact_activity.this, AllContactActivity.class);
		startActivity(intlogin);
		overridePendingTransition(R.animator.rightin, R.animator.rightout);
		finish();


		super.onBackPressed();
	}

	/**
	 * True only when an active network exists and is reported as connected or connecting,
	 * available and connected.
	 */
	public static boolean isNetworkAvailable(Context ctx) {
		ConnectivityManager cm = (ConnectivityManager) ctx
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo netInfo = cm.getActiveNetworkInfo();

		return netInfo != null && netInfo.isConnectedOrConnecting()
				&& cm.getActiveNetworkInfo().isAvailable()
				&& cm.getActiveNetworkInfo().isConnected();

	}
}
