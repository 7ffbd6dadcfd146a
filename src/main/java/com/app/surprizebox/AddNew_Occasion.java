/*
 * Lets the user attach an occasion and date to one of their saved contacts and post it to the
 * server. On creation it reads the stored user id, builds a shared custom toast, binds the views
 * and, if online, fetches the contact list into arryacontact. Tapping the contact or occasion
 * field opens a bottom-sheet dialog whose RecyclerView rows write the choice back into the field;
 * for contacts this also sets str_recid. The date field is filled from a date-picker dialog. Save
 * checks that all three fields are non-empty and the network is up, then posts them and returns to
 * AllContactActivity on success.
 */
package com.app.surprizebox;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.app.surprizebox.Model.popup_model;
import com.app.surprizebox.Model.upcoming_model;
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

public class AddNew_Occasion  extends AppCompatActivity implements View.OnClickListener {
    Button btn_save;
    TextView btn_occasion,btn_date,btn_contact;
    ImageView btn_back;
    Dialog mBottomSheetDialog;
    RecyclerView listpopup;
    SectionListDataAdapter popupAdapter;
    String Userid="",username="",lname="";
    SharedPreferences loginpref;
    SharedPreferences.Editor logeditor;
    RelativeLayout btn_selectcontact;
    Contactadptr cntctadptr;
    /**
     * Contact rows filled by viewcontact and shared by reference with Contactadptr, whose bind and
     * click handlers read this field directly.
     */
    ArrayList<upcoming_model> arryacontact= new ArrayList<upcoming_model>();
    /**
     * Occasion rows rebuilt from the occasion array each time the occasion sheet opens;
     * SectionListDataAdapter binds and resolves taps from this field.
     */
    ArrayList<popup_model> arryauserinfo= new ArrayList<popup_model>();
    /**
     * The inflater, layout, text view and toast below make up one reusable toast: each message is
     * shown by setting text and then calling toast.show().
     */
    LayoutInflater inflater;
    View layout;
    TextView text;
    Toast toast;
    /**
     * Labels offered in the occasion sheet, in display order; the chosen label is sent to the
     * server as rec_occassion.
     */
    private String[] occasion = {"Birthday", "Anniversary","Love & Romanace","Wedding","Sorry","Thank You","Get Well Soon","Congratulations","Bhai Dooj","Diwali","Farewell","Results(Academic Achievement)",
            "Business Achievement","Sports Achievement","Baby Shower","House Warming","Raksha Bandhan","Eid","Christmas","Other"};
    /**
     * str_poup names which field the list sheet fills; only "occassion" is ever assigned, and
     * SectionListDataAdapter checks for it. str_recid is the rec_id of the last tapped contact and
     * is the id sent on save.
     */
    String str_poup="",str_recid="";
    ProgressBar progressBar1;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The order of calls matters: Toastinitialize must run before Initialize, which may show
        // the no-internet toast, and clickevent and applyfont need the views Initialize looks up.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_new__occasion);
        loginpref=getSharedPreferences("login", MODE_PRIVATE);
        logeditor=loginpref.edit();
        // An empty default is sent as the user_id query value when no id is stored.
        Userid=loginpref.getString("userid","");
        username=loginpref.getString("username","");
        hideTitle();
        Toastinitialize();
        Initialize();
        clickevent();
        applyfont();
    }

    private void Toastinitialize() {
        inflater = getLayoutInflater();
        // Inflates the custom toast layout once; the same view and Toast object are reused for
        // every message in this screen.
        layout = inflater.inflate(R.layout.customtoast,findViewById(R.id.toast_layout_root));
        text = layout.findViewById(R.id.text);
        toast = new Toast(getApplicationContext());
        toast.setGravity(Gravity.CENTER_VERTICAL, 0, 0);
        toast.setDuration(Toast.LENGTH_LONG);
        toast.setView(layout);
    }

    /**
     * Hides the window title bar and puts the activity in full-screen mode.
     */
    private void hideTitle() {
        try{
            ((View)findViewById(android.R.id.title).getParent()).setVisibility(View.GONE);
        }catch(Exception e){}
        // Full screen is requested and the forced non-full-screen flag is cleared so the two do
        // not conflict.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN);
    }

    /**
     * Uses typefaces held statically by AppController; the views must already be bound by
     * Initialize.
     */
    private void applyfont() {
        btn_save.setTypeface(AppController.CenturyGothicRegular);
        btn_occasion.setTypeface(AppController.opensanregular);
        btn_date.setTypeface(AppController.opensanregular);
        btn_contact.setTypeface(AppController.opensanregular);
    }

    /**
     * Every tappable field and button routes to the single onClick switch below.
     */
    private void clickevent() {
        btn_contact.setOnClickListener(this);
        btn_occasion.setOnClickListener(this);
        btn_date.setOnClickListener(this);
        btn_save.setOnClickListener(this);
        btn_back.setOnClickListener(this);
    }

    /**
     * Binds views and starts the contact fetch. The progress bar starts hidden and is shown only
     * while AddOccasion waits for a reply.
     */
    private void Initialize() {
        btn_selectcontact=findViewById(R.id.btn_selectcontact);
        progressBar1 = findViewById(R.id.progressBar1);
        progressBar1.setVisibility(View.GONE);
        btn_occasion=findViewById(R.id.btn_occasion);
        btn_date=findViewById(R.id.btn_date);
        btn_contact=findViewById(R.id.btn_contact);
        btn_back=findViewById(R.id.btn_back);
        btn_save=findViewById(R.id.btn_save);
        // The contact list is loaded only here, once per activity creation; if offline the contact
        // sheet will open empty.
        if (isNetworkAvailable(getApplicationContext())) {
            viewcontact();
        }else{
            text.setText("No Internet Connection, You don't have Internet connection.");
             toast.show();
        }
        ImageView img_home = findViewById(R.id.img_home);
        img_home.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Home leaves this screen for MainActivity and finishes it so it is not kept on
                // the back stack.
                Intent intlogin=new Intent(AddNew_Occasion.this,MainActivity.class);
                startActivity(intlogin);
                overridePendingTransition(R.animator.rightin,R.animator.rightout);
                finish();
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_back:
                // Back returns explicitly to AllContactActivity and finishes this activity rather
                // than relying on the back stack.
                Intent intlogin=new Intent(AddNew_Occasion.this,AllContactActivity.class);
                startActivity(intlogin);
                overridePendingTransition(R.animator.rightin, R.animator.rightout);
                finish();
                break;
            case R.id.btn_contact:
                Log.e("btn_selectcontact","btn_selectcontact");
                // A new dialog is built on every tap and stored in the shared mBottomSheetDialog
                // and listpopup fields, which the row click handlers read to resolve the tapped
                // position and close the sheet.
                mBottomSheetDialog = new Dialog(AddNew_Occasion.this,R.style.MaterialDialogSheet);
                mBottomSheetDialog.setContentView(R.layout.interstpopup);
                mBottomSheetDialog.setCancelable(true);
                mBottomSheetDialog.getWindow().setLayout(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
                mBottomSheetDialog.getWindow().setGravity(Gravity.BOTTOM);
                mBottomSheetDialog.show();
                listpopup=mBottomSheetDialog.findViewById(R.id.Listview);
                TextView btn_cancel=mBottomSheetDialog.findViewById(R.id.btn_cancel);
               TextView btn_done=mBottomSheetDialog.findViewById(R.id.btn_done);
                // Tapping a contact row does not close this sheet; the user closes it with Done or
                // Cancel, and both do the same thing since the choice is already applied.
                btn_done.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        mBottomSheetDialog.dismiss();
                    }
                });
                btn_cancel.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        mBottomSheetDialog.dismiss();
                    }
                });
                Log.e("arryacontact",""+arryacontact.size());
                // A fresh adapter means its selected position resets, so no row is shown as
                // checked when the sheet reopens. If viewcontact has not answered yet, the list is
                // empty and fills in when its response calls notifyDataSetChanged.
                cntctadptr=new Contactadptr(AddNew_Occasion.this, arryacontact);
                listpopup.setHasFixedSize(true);
                  listpopup.setLayoutManager(new LinearLayoutManager(AddNew_Occasion.this, LinearLayoutManager.VERTICAL, false));
                listpopup.setAdapter(cntctadptr);
                break;
            case R.id.btn_date:
                Datitimepicker();
                break;
            case R.id.btn_occasion:
                // Marks the sheet as the occasion picker so SectionListDataAdapter writes the
                // tapped label into btn_occasion.
                str_poup="occassion";
                mBottomSheetDialog = new Dialog(AddNew_Occasion.this,R.style.MaterialDialogSheet);
                mBottomSheetDialog.setContentView(R.layout.poupactivity);
                mBottomSheetDialog.setCancelable(true);
                mBottomSheetDialog.getWindow().setLayout(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
                mBottomSheetDialog.getWindow().setGravity(Gravity.BOTTOM);
                mBottomSheetDialog.show();
                listpopup=mBottomSheetDialog.findViewById(R.id.Listview);
                // Clearing first keeps repeated opens from appending the labels again; with 20
                // labels the list always has 20 rows.
                arryauserinfo.clear();
                for(int i=0;i<occasion.length;i++){
                    popup_model pmodel=new popup_model();
                    pmodel.setName(occasion[i]);
                    arryauserinfo.add(pmodel);
                }
                popupAdapter=new SectionListDataAdapter(AddNew_Occasion.this, arryauserinfo);
                listpopup.setHasFixedSize(true);
                listpopup.setLayoutManager(new LinearLayoutManager(AddNew_Occasion.this, LinearLayoutManager.VERTICAL, false));
                listpopup.setAdapter(popupAdapter);
                break;
            case R.id.btn_save:
                // Checks run in order contact, date, occasion, and only the first empty one is
                // reported. The contact field is filled only by tapping a contact row, which also
                // sets str_recid.
                if (btn_contact.getText().toString().equals("")) {
                    text.setText("Please select contact");
                     toast.show();
                } else if (btn_date.getText().toString().equals("")) {
                    text.setText("Please enter date.");
                     toast.show();
                } else if (btn_occasion.getText().toString().equals("")) {
                    text.setText("Please select occasion.");
                     toast.show();
                } else {  if (isNetworkAvailable(getApplicationContext())) {
                    AddOccasion();
                }else{
                    text.setText("No Internet Connection, You don't have Internet connection.");
                     toast.show();
                }

                }
                break;
        }
    }
    /**
     * Adapter for the one-column occasion sheet. It counts rows from the list it was given, which
     * is the same arryauserinfo object that binding and clicks read.
     */
    public class SectionListDataAdapter extends RecyclerView.Adapter<SectionListDataAdapter.SingleItemRowHolder> {
        private ArrayList<popup_model> arraylist;
        private Context mContext;
        public SectionListDataAdapter(Context context, ArrayList<popup_model> itemsList) {
            this.arraylist = itemsList;
            this.mContext = context;
        }
        @Override
        public SectionListDataAdapter.SingleItemRowHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
            // The row is inflated without a parent, so its layout parameters come from the
            // RecyclerView's layout manager defaults.
            View v= LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.popuplistadptr,null);
            SingleItemRowHolder mh=new SingleItemRowHolder(v);
            return mh;
        }
        @Override
        public void onBindViewHolder(SectionListDataAdapter.SingleItemRowHolder holder, int i) {
            final popup_model model=arryauserinfo.get(i);
            holder.listname.setText(model.getName());
        }
        @Override
        public int getItemCount() {
            return (arraylist != null ? arraylist.size() : 0);
        }
        /**
         * Each row handles its own click: it finds its position in the currently open listpopup,
         * copies that label into the occasion field and closes the sheet.
         */
        public class SingleItemRowHolder extends RecyclerView.ViewHolder {
            TextView listname;
            public SingleItemRowHolder(final View view) {
                super(view);
                listname = view.findViewById(R.id.listname);
                   view.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        int pos = listpopup.getChildAdapterPosition(view);
                        if(str_poup.equals("occassion")){
                            btn_occasion.setText(arryauserinfo.get(pos).getName());
                        }
                        mBottomSheetDialog.dismiss();
                    }
                });
            }
        }
    }
    /**
     * Adapter for the contact sheet with single selection shown by a check image; it binds from
     * arryacontact and counts from the same list it was given.
     */
    public class Contactadptr extends RecyclerView.Adapter<Contactadptr.SingleItemRowHolder> {
        private ArrayList<upcoming_model> arraylist;
        private Context mContext;
        /**
         * Position of the last tapped row; onBindViewHolder shows the checked drawable only where
         * the row index equals it, so before any tap only a row at index 5555 would show as
         * checked.
         */
        private int posi=5555;
        public Contactadptr(Context context, ArrayList<upcoming_model> itemsList) {
            this.arraylist = itemsList;
            this.mContext = context;
        }
        @Override
        public Contactadptr.SingleItemRowHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
            View v= LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.popupintrestadptr,null);
            SingleItemRowHolder mh=new SingleItemRowHolder(v);
            return mh;
        }
        @Override
        public void onBindViewHolder(SingleItemRowHolder holder, int i) {
            final upcoming_model model=arryacontact.get(i);
            // Each row reads as the contact name followed by its stored occasion in parentheses,
            // e.g. a contact with occasion Birthday shows as "Name (Birthday)".
            holder.listname.setText(model.getStr_name()+" (" + model.getRec_occassion()+ ")");
            // Every row sets its drawable either way because recycled holders keep the image from
            // their previous row.
            if(posi==i)
                holder.img_check.setBackgroundResource(R.drawable.chkright);
              else
                holder.img_check.setBackgroundResource(R.drawable.chksquae);

        }
        @Override
        public int getItemCount() {
            return (arraylist != null ? arraylist.size() : 0);
        }
        public class SingleItemRowHolder extends RecyclerView.ViewHolder {
            TextView listname;
            ImageView img_check;
            /**
             * A tap records the row as selected, rebinds all rows so the previous check is
             * cleared, shows the contact's name in the contact field and stores its rec_id for
             * saving.
             */
            public SingleItemRowHolder(final View view) {
                super(view);
                listname = view.findViewById(R.id.listname);
                img_check = view.findViewById(R.id.img_check);
                view.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        int pos=listpopup.getChildAdapterPosition(view);
                        posi=pos;
                        cntctadptr.notifyDataSetChanged();
                        btn_contact.setText(arryacontact.get(pos).getStr_name());
                        str_recid=arryacontact.get(pos).getRec_id();
                    }
                });
            }
        }
    }



    /**
     * Fetches the user's contacts with a GET carrying user_id in the query string and refills
     * arryacontact from the "data" array when "response" is "true".
     */
    public void viewcontact() {
        // Tag used to cancel the request
        String tag_string_req = "req";
        StringRequest strReq = new StringRequest(StringRequest.Method.GET,
                appconstant.view_contact + "?user_id=" + Userid , new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                Log.e("getintrest", "" + response);
                try {
                        // Both lists are emptied before parsing, so a reply other than "true"
                        // leaves them empty. If a row lacks a field, the JSONException stops
                        // parsing and rows added before it remain.
                        arryacontact.clear();
                      appconstant.arrayconatct1.clear();
                    JSONObject jobj = new JSONObject(response.toString());
                    if (jobj.getString("response").equals("true")) {
                        JSONArray jsonarray = jobj.getJSONArray("data");
                        for (int i = 0; i < jsonarray.length(); i++) {
                            upcoming_model upmodel=new upcoming_model();
                            upmodel.setAddress_id(jsonarray.getJSONObject(i).getString("address_id"));
                            upmodel.setRec_id(jsonarray.getJSONObject(i).getString("rec_id"));
                            upmodel.setRec_occasion_date(jsonarray.getJSONObject(i).getString("occ_date"));
                            upmodel.setRec_occassion(jsonarray.getJSONObject(i).getString("occasion"));
                            upmodel.setRec_relation(jsonarray.getJSONObject(i).getString("rec_relation"));
                            upmodel.setStr_name(jsonarray.getJSONObject(i).getString("rec_name"));
                            upmodel.setStr_address(jsonarray.getJSONObject(i).getString("address"));
                            upmodel.setRec_age(jsonarray.getJSONObject(i).getString("rec_age"));
                            upmodel.setRec_gender(jsonarray.getJSONObject(i).getString("rec_gender"));
                            // Each contact starts unchecked; the sheet's check marks come from
                            // Contactadptr's position, not from this flag.
                            upmodel.setStr_check("0");
                            arryacontact.add(upmodel);
                        }
                    }
                } catch (JSONException e1) {
                    e1.printStackTrace();
                }
                // The adapter exists only once the contact sheet has been opened; if it is open
                // while the reply arrives, this refreshes it with the new rows.
                if (cntctadptr != null) {
                    cntctadptr.notifyDataSetChanged();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // Network failures are only logged; the list stays as it was and the sheet opens
                // empty.
                Log.e("error ", "error");
            }
        }) {
            @Override
            protected Map<String, String> getParams() {
                Map<String, String> params = new HashMap<String, String>();
                return params;
            }
        };
        // Adding request to request queue
        AppController.getInstance().addToRequestQueue(strReq, tag_string_req);
    }
    /**
     * Shows a date picker in an AlertDialog and writes the picked date into btn_date when the set
     * button is tapped.
     */
    private void Datitimepicker() {
        View dialogView = View.inflate(AddNew_Occasion.this, R.layout.datepickerlayout , null);

        final DatePicker datePicker = dialogView.findViewById(R.id.date_picker);

        final AlertDialog alertDialog = new AlertDialog.Builder(AddNew_Occasion.this).create();
        dialogView.findViewById(R.id.date_time_set).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                // The picker's values go through a GregorianCalendar and are read back unchanged;
                // Calendar months are zero-based, like the picker's.
                Calendar c = new GregorianCalendar(datePicker.getYear(), datePicker.getMonth(),
                        datePicker.getDayOfMonth());
                int year = c.get(Calendar.YEAR);
                int month = c.get(Calendar.MONTH);
                int day = c.get(Calendar.DAY_OF_MONTH);

                Log.e("date", day + "/" + month + "/" + year);

                // One is added to the zero-based month and nothing is zero-padded, so the fifth
                // day of the third month in year Y becomes "Y-3-5". This text is what AddOccasion
                // sends as rec_occasion_date.
                String str_dateofbirth=String.valueOf(year)+"-"+String.valueOf(month+1)+"-"+String.valueOf(day);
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
     * Posts the selected contact id, occasion and date to the add/edit occasion endpoint and
     * returns to AllContactActivity once the server replies with "response" equal to "true".
     */
    public void AddOccasion() {
        // Tag used to cancel the request
        String tag_string_req = "req";
        // The progress bar shown here is hidden again on every outcome: success, a reply other
        // than "true", a JSON parse error and a network error.
        progressBar1.setVisibility(View.VISIBLE);
        // Occasion and date are captured when the request is created, while str_recid is read in
        // getParams when Volley builds the body.
        final String  str_occassion=btn_occasion.getText().toString();
        final String  str_date=btn_date.getText().toString();
        StringRequest strReq = new StringRequest(StringRequest.Method.POST,
                appconstant.add_edit_occasation , new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                Log.e("address", "" + response);
                try {
                    JSONObject jobj = new JSONObject(response.toString());
                    if (jobj.getString("response").equals("true")) {

                        // On success the confirmation toast is shown and the activity finishes, so
                        // the user lands back on the contact list.
                        progressBar1.setVisibility(View.GONE);
                        text.setText("Occasion added successfully...");
                        toast.show();
                        Intent intlogin=new Intent(AddNew_Occasion.this,AllContactActivity.class);
                        startActivity(intlogin);
                        overridePendingTransition(R.animator.rightin, R.animator.rightout);
                        finish();
                    } else {
                        // A reply other than "true" only hides the progress bar; the user gets no
                        // message and stays on this screen.
                        progressBar1.setVisibility(View.GONE);
                    }
                } catch (JSONException e1) {
                    e1.printStackTrace();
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
                // The body fields are rec_id, rec_occassion and rec_occasion_date, all taken as
                // strings from the fields chosen on this screen.
                params.put("rec_id", str_recid);
                params.put("rec_occassion", str_occassion);
                params.put("rec_occasion_date",str_date);

                Log.e("occasion", appconstant.add_edit_occasation+params);
                return params;
            }
        };
        // Adding request to request queue
        AppController.getInstance().addToRequestQueue(strReq, tag_string_req);
    }
    @Override
    public void onBackPressed() {
        // The system back key goes to AllContactActivity the same way as the on-screen back
        // button.
        Intent intlogin=new Intent(AddNew_Occasion.this,AllContactActivity.class);
        startActivity(intlogin);
        overridePendingTransition(R.animator.rightin,R.animator.rightout);
        finish();
        super.onBackPressed();
    }

    /**
     * Returns true only when there is an active network that is connected or connecting, available
     * and connected; it returns false when there is no active network at all.
     */
    public static boolean isNetworkAvailable(Context ctx)
    {
        ConnectivityManager cm = (ConnectivityManager)ctx.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo netInfo = cm.getActiveNetworkInfo();
        if (netInfo != null && netInfo.isConnectedOrConnecting()  && cm.getActiveNetworkInfo().isAvailable() && cm.getActiveNetworkInfo().isConnected())
        {
            return true;
        }
        return false;
    }
}
