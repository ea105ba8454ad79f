/*
 * Runs a form that creates a new business listing or, when started with a JSON business record,
 * edits that record, and sends the fields and any newly picked photos to the server as a multipart
 * request. On start it fills the form and chains network calls: static data with the states, then
 * the categories and the state spinner, then each chosen state's cities. Photos come from the
 * gallery or the camera, are turned upright from EXIF, compressed and shown as removable tiles.
 * strImgFileList keeps the new local files and dltFilesId the server ids of removed remote photos.
 * Work days and hours are set in dialogs, and the Done button checks fields in a fixed order
 * before calling add or update.
 */
package com.galmerel.addressbook.activity;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.graphics.Point;
import android.media.ExifInterface;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.design.widget.FloatingActionButton;
import android.support.design.widget.Snackbar;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.text.Editable;
import android.text.Spanned;
import android.text.SpannableString;
import android.text.TextWatcher;
import android.text.style.TypefaceSpan;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.ViewTreeObserver;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.SpinnerAdapter;
import android.widget.TextView;
import android.widget.TimePicker;
import android.widget.Toast;

import com.galmerel.addressbook.AppUtill;
import com.galmerel.addressbook.ConstantUtil;
import com.galmerel.addressbook.R;
import com.galmerel.addressbook.inteface.ServiceCallBack;
import com.galmerel.addressbook.model.CityByState;
import com.galmerel.addressbook.model.FileRequestModel;
import com.galmerel.addressbook.model.JsonRequestModel;
import com.galmerel.addressbook.model.SignUpRes;
import com.galmerel.addressbook.model.master.MasterData;
import com.galmerel.addressbook.model.master.Result;
import com.galmerel.addressbook.model.master.State;
import com.galmerel.addressbook.model.pojo.BDCategoryPojo;
import com.galmerel.addressbook.model.pojo.BusinessRespoPojo;
import com.galmerel.addressbook.utill.ImageCompression;
import com.galmerel.addressbook.utill.ImageUtil;
import com.google.gson.Gson;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Locale;

import org.json.JSONException;
import org.json.JSONObject;


/**
 * On success the screen finishes with RESULT_OK. After an update, the result Intent carries the
 * updated record as JSON under "BusinessData", the same key onCreate reads, so a caller can pass
 * it straight back in.
 */
public class AddBusinessActivity extends AppCompatActivity {

    private Context mContext;

    /**
     * Logged-in user's details from AppUtill. They prefill the owner name and phone, and give the
     * default state and city when no record is being edited.
     */
    private SignUpRes usrObj;
    /**
     * Set by several methods to their own name and logged together with MODULE, so it holds
     * whichever method last assigned it.
     */
    private String TAG = "";
    private String MODULE = "";
    /**
     * Filled by getMasterDataList. Entry i sits at state spinner position i + 1, because position
     * 0 holds the "Select" placeholder.
     */
    private ArrayList<State> stateList;
    /**
     * Replaced on every getCityByState response. Its order matches the city spinner after the
     * "Select City" placeholder.
     */
    private ArrayList<CityByState.Result> mcityList;
    /**
     * Read from the "UserId" extra and sent only by addBusiness. updateBusiness sends the record's
     * own user id instead.
     */
    private String userId;
    //Spinner
    private Spinner spnrCategory, spinner_state, spinner_city;

    //EditText
    private EditText edtBName, editShortDesc, edtLongDesc;

    //EditText
    private EditText edtLandLine, edtWebsite, edtName, edtMobile, edtAddress, edtPincode;

    //TextView
    private TextView tvBTextCount, tvShortDescTextCount, tvLongDescTextCount;

    private LinearLayout linWorkingDays, addImg_layout;
    private TextView txtWorkTime, txtWorkDays;

    private HorizontalScrollView scrollAddImage;

    //image
    private ImageView btn_imgAdd;

    private NestedScrollView scrollView;

    private FloatingActionButton fab_Done;

    /**
     * Category records from the last successful category response, in spinner order, shifted by
     * one for the "Select Category" placeholder.
     */
    private ArrayList<BDCategoryPojo.Result> mDataList;

    /**
     * The record being edited, parsed from the "BusinessData" extra. Null means add mode, and that
     * single check picks the title, the prefill, whether a photo is required, and whether Done
     * adds or updates.
     */
    private BusinessRespoPojo.Result data;

    /**
     * PICK_FROM_GALLERY and CAMERA_CAPTURE_REQUEST are passed to startActivityForResult and
     * matched again in onActivityResult to tell the two pickers apart.
     */
    private final static int PICK_FROM_GALLERY = 1;
    private final static int CAMERA_CAPTURE_REQUEST = 2;
    private final static int CROP_IMAGE = 3;
    /**
     * Set when the camera intent starts and read back in onActivityResult. The camera writes to
     * this file instead of returning a path, so the field must still hold it when the result
     * arrives.
     */
    private File imageFile;

    /**
     * Hours in 24-hour form plus minutes, used only to preset the time pickers. For example, 1:05
     * PM is kept as hour 13 and minute 5.
     */
    private int fromHr = 0, toHr = 0, fromMin = 0, toMin = 0;

    /**
     * 12-hour strings such as "09:00 AM", sent as "from" and "to". They stay null until the user
     * picks a time or a record supplies one, and showWorkTimeDialog checks them for null to decide
     * whether to preset the pickers.
     */
    private String fromTime, toTime;

    /**
     * Hands the tapped button to processSendServer, which also uses that view as the anchor for
     * its Snackbar.
     */
    View.OnClickListener fabDoneOnclick = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            processSendServer(v);
        }
    };

    /**
     * Three-letter day names in the order the user tapped them. Each row tap in the days dialog
     * changes this list at once, before Ok or Cancel, and Ok only rebuilds the label from it.
     */
    private ArrayList<String> workingDays = new ArrayList<>();
    /**
     * Local paths of photos added in this session, uploaded as userfile1..N. Remote photos loaded
     * from a record are never put here.
     */
    private ArrayList<String> strImgFileList = new ArrayList<>();
    /**
     * Server ids of remote photos the user removed. updateBusiness joins them with commas into
     * "deletedid".
     */
    private ArrayList<String> dltFilesId = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_business);
        MODULE = "AddBusinessActivity";
        this.mContext = this;

        // With no extra the string is null, and Gson returns null for null input, so data stays
        // null and the screen works in add mode.
        String businessDataString = getIntent().getStringExtra("BusinessData");
        Gson gson = new Gson();
        data = gson.fromJson(businessDataString, BusinessRespoPojo.Result.class);

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setHomeButtonEnabled(true);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);

        try {
            //Setting Custom Font for Action Bar
            String actTitle = getString(R.string.txt_addbusiness);

            // Only the title text differs between edit and add mode. The try block keeps a failure
            // while styling the title from stopping the rest of onCreate.
            if (data != null)
                actTitle = getString(R.string.txt_editbusiness);

            SpannableString s = new SpannableString(actTitle);
            s.setSpan(new TypefaceSpan("defaultfont.otf"), 0, s.length(),
                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            getSupportActionBar().setTitle(s);
        } catch (Exception e) {
            e.printStackTrace();
        }

        //Hiding soft-keyboard from screen
        AppUtill.hideKeyboard(this);
        // initUI must run after data and userId are set, because setData, called at its end, reads
        // data.
        userId = getIntent().getStringExtra("UserId");
        initUI();

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The toolbar home arrow acts like back, so no result is set and the caller gets the
        // default RESULT_CANCELED.
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }


    /**
     * Binds every view, then attaches the listeners, then loads the user, then fills the form, in
     * that order.
     */
    private void initUI() {
        TAG = "intiUI";

        scrollView = (NestedScrollView) findViewById(R.id.scroll_addbusiness);
        fab_Done = (FloatingActionButton) findViewById(R.id.fab);

        spinner_state = (Spinner) findViewById(R.id.spinner_state);
        spinner_city = (Spinner) findViewById(R.id.spinner_city);

        spnrCategory = (Spinner) findViewById(R.id.spinner_category);
        edtBName = (EditText) findViewById(R.id.ed_businessnm);
        tvBTextCount = (TextView) findViewById(R.id.tv_bnm_TextCount);
        editShortDesc = (EditText) findViewById(R.id.ed_shortDescr);
        tvShortDescTextCount = (TextView) findViewById(R.id.tv_shortd_TextCount);
        edtLongDesc = (EditText) findViewById(R.id.ed_longDescr);
        tvLongDescTextCount = (TextView) findViewById(R.id.tv_longd_TextCount);
        edtLandLine = (EditText) findViewById(R.id.ed_landline);
        edtWebsite = (EditText) findViewById(R.id.ed_website);
        edtName = (EditText) findViewById(R.id.ed_yournm);
        edtMobile = (EditText) findViewById(R.id.ed_mobile);
        edtAddress = (EditText) findViewById(R.id.ed_Address);
        edtPincode = (EditText) findViewById(R.id.ed_Pin);
        linWorkingDays = (LinearLayout) findViewById(R.id.lin_workingday);
        txtWorkTime = (TextView) findViewById(R.id.tv_time);
        txtWorkDays = (TextView) findViewById(R.id.tv_days);
        scrollAddImage = (HorizontalScrollView) findViewById(R.id.scroll_addimages);
        addImg_layout = (LinearLayout) findViewById(R.id.lin_addImg_layout);
        btn_imgAdd = (ImageView) findViewById(R.id.img_addImg);

        // Listeners are attached before setData runs, so text put into the fields by setData goes
        // through the TextWatchers and the counters show the right lengths.
        setOnClick();

        // Must be loaded before setData, which reads usrObj for the owner name, the phone and the
        // default state and city.
        this.usrObj = AppUtill.getUserDetailsPOJO(mContext);

        setData();

    }

    /**
     * This method is used to get business Catagory from server and dismiss the progress dialog....
     */
    public void getBusinessCatgry(ProgressDialog pd) {
        JSONObject jb = new JSONObject();
        try {
            // Called only from getMasterDataList's callback, with that call's progress dialog, so
            // one "Loading..." dialog covers both requests and is closed here. A "true" status
            // fills the category spinner. The state spinner is built from stateList whatever the
            // category result was, even when jObj is null.
            AppUtill.getJsonWithHTTPPost(this, 1,
                    new ServiceCallBack() {
                        @Override
                        public void serviceCallback(int requestId, JSONObject jObj) {

                            //If Progress is showing
                            if (pd.isShowing()) {
                                pd.dismiss();
                            }

                            try {
                                if (jObj != null) {
                                    if (jObj.getString("status").equalsIgnoreCase("true")) {
                                        Gson g = new Gson();
                                        BDCategoryPojo mCategoryObj = g.fromJson(jObj.toString(), BDCategoryPojo.class);

                                        // The adapter is built inside the loop on its last pass.
                                        // An empty or missing result therefore sets no adapter,
                                        // and the category spinner stays as it was.
                                        if (mCategoryObj.getResult() != null && mCategoryObj.getResult().size() > 0) {
                                            mDataList = (ArrayList<BDCategoryPojo.Result>) mCategoryObj.getResult();

                                            ArrayList<String> cateList = new ArrayList<String>();
                                            cateList.add("Select Category");

                                            for (int i = 0; i < mDataList.size(); i++) {
                                                cateList.add(mDataList.get(i).getCategoryname());

                                                if (i == mDataList.size() - 1) {
                                                    ArrayAdapter<String> dataAdapterCat = new ArrayAdapter<String>(AddBusinessActivity.this, R.layout.spinner_custom_textview, cateList);
                                                    // Drop down layout style - list view with radio button
                                                    dataAdapterCat.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                                                    // attaching data adapter to spinner
                                                    spnrCategory.setAdapter(dataAdapterCat);
                                                    // In edit mode this selects the record's category by
                                                    // name, ignoring case. If no name matches, the
                                                    // placeholder at position 0 stays selected and
                                                    // validation later stops on "Category Required".
                                                    if (data != null) {
                                                        String cName = data.getCategoryname();
                                                        if (cName != null)
                                                            selectSpinnerItemByValue(spnrCategory, cName);

                                                    }

                                                }

                                            }
                                        }


                                    }

                                }

                                // For example, states A and B give ["Select", "A", "B"]. With no
                                // states loaded, the else branch shows only "Select", so the state
                                // check in processSendServer can never pass.
                                ArrayList<String> cList = new ArrayList<String>();
                                cList.add("Select");
                                if (stateList != null && stateList.size() > 0) {


                                    for (int i = 0; i < stateList.size(); i++) {
                                        cList.add(stateList.get(i).getStatename());

                                        if (i == stateList.size() - 1) {
                                            ArrayAdapter<String> dataAdapterState = new ArrayAdapter<String>(AddBusinessActivity.this, R.layout.spinner_custom_textview, cList);
                                            // Drop down layout style - list view with radio button
                                            dataAdapterState.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                                            // attaching data adapter to spinner
                                            spinner_state.setAdapter(dataAdapterState);

                                            // Preselects the record's state in edit mode,
                                            // otherwise the user's profile state. Selecting a
                                            // position above 0 runs the listener in setOnClick,
                                            // which asks the server for that state's cities.
                                            if (data != null) {
                                                String state = data.getState();
                                                if (state != null)
                                                    selectSpinnerItemByValue(spinner_state, state);

                                            } else {
                                                if (usrObj != null) {
                                                    String state = usrObj.getResult().getUser().getState();
                                                    if (state != null)
                                                        selectSpinnerItemByValue(spinner_state, state);

                                                }
                                            }

                                        }
                                    }
                                } else
                                    setSpinner(spinner_state, cList);


                            } catch (JSONException e) {
                                e.printStackTrace();
                            }

                        }

                    }
                    , "https://directory.example/V2/service.php?action=getbussinesscategory", jb);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    private void setOnClick() {

        // Position i above 0 maps to stateList.get(i - 1); for example, position 3 loads the
        // cities of stateList.get(2). Position 0 does nothing, so the city spinner keeps the
        // cities of the last chosen state.
        spinner_state.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                if (stateList != null && stateList.size() > 0) {


                    if (i > 0) {
                        State state = stateList.get(i - 1);
                        getCityByState(state.getId());
                    }
                } else {
                    ArrayList<String> cList = new ArrayList<String>();
                    cList.add("Select City");
                    setSpinner(spinner_city, cList);
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });


        //btn Add Image...
        btn_imgAdd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showPicAlert();
            }
        });

        // The three counters only display the current length against a fixed figure. They are
        // updated after every edit, including text set from code.
        edtBName.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // For example, typing "Cafe" shows "4/30".
                tvBTextCount.setText(String.valueOf(editable.toString().length()) + "/30");
            }
        });

        editShortDesc.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                tvShortDescTextCount.setText(String.valueOf(editable.toString().length()) + "/90");
            }
        });

        edtLongDesc.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                tvLongDescTextCount.setText(String.valueOf(editable.toString().length()) + "/400");
            }
        });

        //Set Click Listener for Worktime TextView
        txtWorkTime.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showWorkTimeDialog();
            }
        });

        //Set Click Listener for WorkDays TextView
        txtWorkDays.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showWorkDaysDialog();
            }
        });

        //Done button addding a click listener
        fab_Done.setOnClickListener(fabDoneOnclick);

    }

    /**
     * Shows two time pickers for the opening and closing hour. Ok turns them into the 12-hour
     * strings that are sent, and the label shows both joined.
     */
    private void showWorkTimeDialog() {

        LayoutInflater factory = LayoutInflater.from(this.mContext);
        final View filterView = factory.inflate(R.layout.dialog_workingtime, null);

        AlertDialog.Builder builder = new AlertDialog.Builder(this.mContext);
        builder.setView(filterView);
        builder.setTitle("Work Time...");

        final TimePicker from_timePicker = (TimePicker) filterView.findViewById(R.id.from_timePicker);
        final TimePicker to_timePicker = (TimePicker) filterView.findViewById(R.id.to_timePicker);

        // Presets the pickers only once a time string exists. Before that, fromHr and the other
        // fields are still 0, so the pickers keep their own defaults instead of showing midnight.
        if (fromTime != null)
            from_timePicker.setCurrentHour(fromHr);

        if (fromTime != null)
            from_timePicker.setCurrentMinute(fromMin);

        if (toTime != null)
            to_timePicker.setCurrentHour(toHr);

        if (toTime != null)
            to_timePicker.setCurrentMinute(toMin);

        builder.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                dialogInterface.dismiss();
            }
        });

        builder.setPositiveButton("Ok", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                // The picker returns a 24-hour hour. Minutes below 10 get a leading zero, so 5
                // becomes "05".
                fromHr = from_timePicker.getCurrentHour();
                fromMin = from_timePicker.getCurrentMinute();

                String fMin = "";
                if (fromMin < 10)
                    fMin = "0" + fromMin;
                else
                    fMin = "" + fromMin;

                // Hours 12 to 23 are PM. 12 stays 12 and the others lose 12; for example, 13:05
                // gives "01:05 PM" and 12:30 gives "12:30 PM".
                if (fromHr >= 12) {

                    int hr = fromHr == 12 ? 12 : fromHr - 12;
                    String fHr = "";
                    if (hr < 10)
                        fHr = "0" + hr;
                    else
                        fHr = "" + hr;
                    fromTime = fHr + ":" + fMin + " PM";

                } else {
                    String fHr = "";
                    // Hour 0 is shown as 12, so 00:15 gives "12:15 AM". Hours 1 to 9 get a leading
                    // zero, so 9 gives "09".
                    if (fromHr == 0)
                        fHr = "12";
                    else if (fromHr < 10)
                        fHr = "0" + fromHr;
                    else
                        fHr = "" + fromHr;
                    fromTime = fHr + ":" + fMin + " AM";
                }

                //To time
                toHr = to_timePicker.getCurrentHour();
                // The closing time follows the same rules as the opening time, and toHr and toMin
                // keep the 24-hour values for the next time the dialog opens.
                toMin = to_timePicker.getCurrentMinute();

                String tMin = "";
                if (toMin < 10)
                    tMin = "0" + toMin;
                else
                    tMin = "" + toMin;

                if (toHr >= 12) {

                    int hr = toHr == 12 ? 12 : toHr - 12;
                    String tHr = "";
                    if (hr < 10)
                        tHr = "0" + hr;
                    else
                        tHr = "" + hr;
                    toTime = tHr + ":" + tMin + " PM";

                } else {
                    String tHr = "";
                    if (toHr == 0)
                        tHr = "12";
                    else if (toHr < 10)
                        tHr = "0" + toHr;
                    else
                        tHr = "" + toHr;
                    toTime = tHr + ":" + tMin + " AM";
                }


                // Gives, for example, "09:00 AM - 06:00 PM", the same pattern setData writes for a
                // loaded record.
                String timeStr = fromTime + " - " + toTime;
                txtWorkTime.setText(timeStr);
            }
        });

        final AlertDialog alert = builder.create();
        // With cancelable off, back and outside taps don't close the dialog; only the two buttons
        // do.
        alert.setCancelable(false);
        alert.show();
    }

    /**
     * Each day row toggles its checkbox and edits workingDays at once. Ok only turns the list into
     * the label text that addBusiness and updateBusiness send.
     */
    private void showWorkDaysDialog() {
        LayoutInflater factory = LayoutInflater.from(this.mContext);
        final View filterView = factory.inflate(R.layout.dialog_workingdays, null);

        AlertDialog.Builder builder = new AlertDialog.Builder(this.mContext);
        builder.setView(filterView);

        RelativeLayout sun = (RelativeLayout) filterView.findViewById(R.id.rel_sun);
        final CheckBox chk_sun = (CheckBox) filterView.findViewById(R.id.chk_sun);

        RelativeLayout mon = (RelativeLayout) filterView.findViewById(R.id.rel_monday);
        final CheckBox chk_mon = (CheckBox) filterView.findViewById(R.id.chk_mon);

        RelativeLayout tue = (RelativeLayout) filterView.findViewById(R.id.rel_tuesday);
        final CheckBox chk_tue = (CheckBox) filterView.findViewById(R.id.chk_tue);

        RelativeLayout wed = (RelativeLayout) filterView.findViewById(R.id.rel_wed);
        final CheckBox chk_wed = (CheckBox) filterView.findViewById(R.id.chk_wed);

        RelativeLayout thu = (RelativeLayout) filterView.findViewById(R.id.rel_thu);
        final CheckBox chk_thu = (CheckBox) filterView.findViewById(R.id.chk_thu);

        RelativeLayout fri = (RelativeLayout) filterView.findViewById(R.id.rel_fri);
        final CheckBox chk_fri = (CheckBox) filterView.findViewById(R.id.chk_fri);

        RelativeLayout sat = (RelativeLayout) filterView.findViewById(R.id.rel_sat);
        final CheckBox chk_sat = (CheckBox) filterView.findViewById(R.id.chk_sat);

        // Checks the boxes from the current list, so reopening the dialog shows earlier picks and
        // any days loaded from the record.
        if (workingDays.contains("Sun")) {
            chk_sun.setChecked(true);
        }
        if (workingDays.contains("Mon")) {
            chk_mon.setChecked(true);
        }
        if (workingDays.contains("Tue")) {
            chk_tue.setChecked(true);
        }
        if (workingDays.contains("Wed")) {
            chk_wed.setChecked(true);
        }
        if (workingDays.contains("Thu")) {
            chk_thu.setChecked(true);
        }
        if (workingDays.contains("Fri")) {
            chk_fri.setChecked(true);
        }
        if (workingDays.contains("Sat")) {
            chk_sat.setChecked(true);
        }


        // remove drops the first matching entry and add appends to the end, so the list keeps tap
        // order. Adding happens only when the box was unchecked, so toggling one row twice leaves
        // no duplicate.
        sun.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (chk_sun.isChecked()) {
                    chk_sun.setChecked(false);
                    workingDays.remove("Sun");
                } else {
                    chk_sun.setChecked(true);
                    workingDays.add("Sun");
                }
            }
        });


        mon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (chk_mon.isChecked()) {
                    chk_mon.setChecked(false);
                    workingDays.remove("Mon");
                } else {
                    chk_mon.setChecked(true);
                    workingDays.add("Mon");
                }

            }
        });

        tue.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (chk_tue.isChecked()) {
                    chk_tue.setChecked(false);
                    workingDays.remove("Tue");
                } else {
                    chk_tue.setChecked(true);
                    workingDays.add("Tue");
                }

            }
        });


        wed.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (chk_wed.isChecked()) {
                    chk_wed.setChecked(false);
                    workingDays.remove("Wed");
                } else {
                    chk_wed.setChecked(true);
                    workingDays.add("Wed");
                }

            }
        });

        thu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (chk_thu.isChecked()) {
                    chk_thu.setChecked(false);
                    workingDays.remove("Thu");
                } else {
                    chk_thu.setChecked(true);
                    workingDays.add("Thu");
                }

            }
        });


        fri.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (chk_fri.isChecked()) {
                    chk_fri.setChecked(false);
                    workingDays.remove("Fri");
                } else {
                    chk_fri.setChecked(true);
                    workingDays.add("Fri");
                }

            }
        });

        sat.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (chk_sat.isChecked()) {
                    chk_sat.setChecked(false);
                    workingDays.remove("Sat");
                } else {
                    chk_sat.setChecked(true);
                    workingDays.add("Sat");
                }

            }
        });


        builder.setTitle("Working Days...");

        builder.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                dialogInterface.dismiss();
            }
        });


        builder.setPositiveButton("Ok", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {

                // Joins the days with commas and no spaces; for example, tapping Mon and then Fri
                // gives "Mon,Fri". An empty list clears the label, and an empty string is then
                // sent as "workingdays".
                StringBuffer sb = new StringBuffer("");

                if (workingDays != null && workingDays.size() > 0) {

                    for (int j = 0; j < workingDays.size(); j++) {

                        sb.append(workingDays.get(j));

                        if (j < workingDays.size() - 1) {
                            sb.append(",");
                        } else if (j == workingDays.size() - 1) {
                            String workingDaysStr = sb.toString().trim();
                            txtWorkDays.setText(workingDaysStr);
                        }

                    }
                } else {
                    txtWorkDays.setText("");

                }
            }
        });

        final AlertDialog alert = builder.create();
        alert.setCancelable(false);
        alert.show();

    }

    /**
     * Posts the chosen state's id as "stateid" and rebuilds the city spinner from the reply. It
     * runs each time a state other than the placeholder is selected.
     */
    private void getCityByState(String stateId) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("stateid", stateId);
            AppUtill.getJsonWithHTTPPost(this, 1,
                    new ServiceCallBack() {
                        @Override
                        public void serviceCallback(int requestId, JSONObject jObj) {
                            try {
                                if (jObj != null) {
                                    // Fresh lists are built for each reply, so cities of the
                                    // previous state never remain. A status other than "true"
                                    // leaves only "Select City", and the city check then fails.
                                    mcityList = new ArrayList<CityByState.Result>();
                                    ArrayList<String> cList = new ArrayList<String>();
                                    cList.add("Select City");

                                    if (jObj.getString("status").equalsIgnoreCase("true")) {
                                        Gson g = new Gson();
                                        CityByState cityObj = g.fromJson(jObj.toString(), CityByState.class);
                                        mcityList = (ArrayList<CityByState.Result>) cityObj.getResult();

                                        if (mcityList.size() > 0) {

                                            for (int i = 0; i < mcityList.size(); i++) {
                                                cList.add(mcityList.get(i).getName());
                                            }
                                        }

                                    }

                                    ArrayAdapter<String> dataAdapterCity = new ArrayAdapter<String>(AddBusinessActivity.this, R.layout.spinner_custom_textview, cList);
                                    // Drop down layout style - list view with radio button
                                    dataAdapterCity.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                                    // attaching data adapter to spinner
                                    spinner_city.setAdapter(dataAdapterCity);

                                    // Select the city a little later, once the new adapter is in place
                                    if (data != null && data.getCity() != null) {
                                        // Posted through spinner_state's handler but it selects in
                                        // spinner_city. Since this runs after every state change,
                                        // in edit mode the record's city is tried again against
                                        // the new list, and with no match the placeholder stays.
                                        spinner_state.postDelayed(new Runnable() {
                                            @Override
                                            public void run() {
                                                selectSpinnerItemByValue(spinner_city, data.getCity());
                                            }
                                        }, 100);

                                    }else {
                                        // Outside edit mode the profile city is used as the
                                        // default, copied into a final local so the delayed
                                        // Runnable can use it.
                                        if(usrObj!=null && usrObj.getResult().getUser().getCity()!=null){
                                            final String city = usrObj.getResult().getUser().getCity();
                                            spinner_state.postDelayed(new Runnable() {
                                                @Override
                                                public void run() {
                                                    selectSpinnerItemByValue(spinner_city, city);
                                                }
                                            }, 100);

                                        }
                                    }

                                }

                            } catch (JSONException e) {
                                e.printStackTrace();
                            }

                        }
                    }
                    , "https://directory.example/V2/service.php?action=getcitybystate", jsonObject);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * This method is used to show the dialog for picking a photo from gallery or camera.
     */
    private void showPicAlert() {
        // If openDialogSelection returns null, show() throws a NullPointerException, which the
        // second catch logs, and no picker appears.
        TAG = "showPicAlert";
        Log.d(MODULE, TAG + " called.");
        try {
            Dialog imagePickerDialog = openDialogSelection();
            imagePickerDialog.show();

        } catch (OutOfMemoryError e) {
            Log.e(MODULE, TAG + ", Exception Occurs " + e);
        } catch (Exception e) {
            Log.e(MODULE, TAG + ", Exception Occurs " + e);
        }
    }

    private Dialog openDialogSelection() {
        TAG = "openDialogSelection";
        Log.d(MODULE, TAG + " called.");
        try {
            // create temporary dir
            ImageUtil.createExtrTempFolder();
            final AlertDialog.Builder builder = new AlertDialog.Builder(mContext, R.style.AppAlertDialogStyleTheme);
            final CharSequence[] items = new CharSequence[]{"Gallery", "Camera"};
            builder.setTitle("Select Photo").setItems(items, new DialogInterface.OnClickListener() {

                public void onClick(DialogInterface dialog, int item) {
                    switch (item) {
                        case 0:
                            try {
                                // Below KitKat the generic content picker is used; from KitKat on,
                                // the document picker is used. Both results go through
                                // getPathGallery, which turns the returned Uri into a file path.
                                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
                                    Intent intent = new Intent();
                                    intent.setAction(Intent.ACTION_GET_CONTENT);
                                    intent.setType("image/*");
                                    startActivityForResult(intent, PICK_FROM_GALLERY);
                                } else {
                                    Intent intent = new Intent(Intent.ACTION_OPEN_DOCUMENT);
                                    intent.addCategory(Intent.CATEGORY_OPENABLE);
                                    intent.setType("image/*");
                                    startActivityForResult(intent, PICK_FROM_GALLERY);
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            break;
                        case 1:
                            try {
                                // The name comes from the hour, minute and second of capture, so
                                // 14:03:07 gives "140307.jpg".
                                SimpleDateFormat df = new SimpleDateFormat("HHmmss", Locale.US);
                                String time = df.format(Long.valueOf(System.currentTimeMillis()));
                                String fileName = time + ".jpg";

                                imageFile = new File(ImageUtil.TEMP_SD_PATH, fileName);
                                Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                                // The camera writes the full image to imageFile. onActivityResult
                                // reads that file, not the returned Intent.
                                intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(imageFile));


                                startActivityForResult(intent, CAMERA_CAPTURE_REQUEST);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            break;
                    }
                }
            });
            return builder.create();
        } catch (OutOfMemoryError e) {
            Log.e(MODULE, TAG + ", Exception Occurs " + e);
        } catch (Exception e) {
            Log.e(MODULE, TAG + ", Exception Occurs " + e);
        }
        // Returned when building the dialog fails; showPicAlert then handles the null as described
        // there.
        return null;
    }


    /**
     * Shows a "Loading..." dialog and fetches the static data that holds the states. The callback
     * calls getBusinessCatgry with the same dialog after its try block, so the category request
     * runs even when this reply is null, has a false status or fails to parse.
     */
    private void getMasterDataList() {
        JSONObject jb = new JSONObject();
        try {
            //Adding Progress Dialog
            final ProgressDialog pd = ProgressDialog.show(this, "", "Loading...");
            // ProgressDialog.show already displays the dialog, so this branch runs only if it is
            // not showing at that point.
            if (!pd.isShowing()) {
                pd.show();
            }
            AppUtill.getJsonWithHTTPPost(this, 1,
                    new ServiceCallBack() {
                        @Override
                        public void serviceCallback(int requestId, JSONObject jObj) {
                            try {
                                if (jObj != null) {
                                    if (jObj.getString("status").equalsIgnoreCase("true")) {
                                        Gson g = new Gson();
                                        MasterData dRes = g.fromJson(jObj.toString(), MasterData.class);
                                        Result res = dRes.getResult();
                                        if (res != null) {
                                            if (res.getState() != null && res.getState().size() > 0) {
                                                stateList = (ArrayList<State>) res.getState();

                                            }
                                        }

                                    }
                                }

                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                            getBusinessCatgry(pd);
                        }
                    }
                    , "https://directory.example/V2/service.php?action=getstaticdata", jb);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * This method is used to set Spinner.....
     *
     * @param spinner
     * @param nameCategories
     */
    public static void setSpinner(Spinner spinner, String[] nameCategories) {

        // Uses the spinner's own context, so this static helper needs no activity. The
        // spinner_custom_textview layout matches the adapters built inline elsewhere.
        ArrayAdapter<String> dataAdapter = new ArrayAdapter<String>(spinner.getContext(), R.layout.spinner_custom_textview, nameCategories);

        // Drop down layout style - list view with radio button
        dataAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);

        // attaching data adapter to spinner
        spinner.setAdapter(dataAdapter);
    }

    public static void setSpinner(Spinner spinner, ArrayList<String> nameCategories) {

        // List form of the helper above, used for the placeholder-only state and city lists.
        ArrayAdapter<String> dataAdapter = new ArrayAdapter<String>(spinner.getContext(), R.layout.spinner_custom_textview, nameCategories);

        // Drop down layout style - list view with radio button
        dataAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);

        // attaching data adapter to spinner
        spinner.setAdapter(dataAdapter);
    }

    /**
     * Scans the adapter and selects the first item whose text equals value, ignoring case. With no
     * match the selection is left unchanged. The spinner must already have an adapter, which is
     * why callers use this only after setAdapter.
     */
    public static void selectSpinnerItemByValue(Spinner spnr, String value) {
        SpinnerAdapter adapter = spnr.getAdapter();
        for (int position = 0; position < adapter.getCount(); position++) {
            if (adapter.getItem(position).toString().equalsIgnoreCase(value)) {
                spnr.setSelection(position);
                return;
            }
        }
    }

    /**
     * This callback method is used to set Image on Screen.....
     *
     * @param requestCode
     * @param resultCode
     * @param data
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data)
    // called when image was gallary/Camera
    {
        // Only RESULT_OK is handled. A cancelled pick or capture is just logged, and no tile is
        // added.
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case PICK_FROM_GALLERY:
                    // getPathGallery returns "" when the lookup fails, so the length check skips
                    // compression for a Uri that could not be resolved.
                    try {
                        // MEDIA GALLARY
                        String galleryPath = getPathGallery(data.getData(), this);

                        if (galleryPath.length() > 0) {
                            returnWith(galleryPath);
                        }

                    } catch (Exception e) {
                        Log.v("OnGalleryCallBack", e.getMessage());
                    }
                    break;
                case CAMERA_CAPTURE_REQUEST:
                    try {
                        // checkImageNeedToRotate rewrites the captured file upright in place and
                        // returns the same path, so the compression step reads the turned image.
                        String camPath = checkImageNeedToRotate(imageFile.toString());
                        Log.e("Selected Image CAMERA", camPath);
                        if (!camPath.equalsIgnoreCase(null)) {
                            returnWith(camPath);
                        }
                    } catch (Exception e) {
                        Log.v("OnCameraCallBack", e.getMessage());
                    }

                    break;
            }
        } else {
            Log.e("EROR", "On Activity issue");
        }
    }

    /**
     * This method is used to Compress Image before on to Image Profile.... and store it in SDCard....
     *
     * @param camPath
     */
    private void returnWith(String camPath) {
        // ImageCompression runs through execute, so the result comes back later in compressDone.
        // The compressed path is then added as a new local photo with id "0".
        new ImageCompression(mContext, new ImageCompression.CompressDone() {

            @Override
            public void compressDone(String resPath) {
                setProfileImage(resPath, "0");
            }
        }).execute(camPath);

    }

    /**
     * This method is used to set Profile Image on Screen....
     *
     * @param img
     */
    private void setProfileImage(final String img, final String id) {

        // Adds one tile per photo to the horizontal strip and keeps the upload and delete lists in
        // step with the tiles. Callers pass id "0" for new local files and the server id for
        // photos from a loaded record.
        try {
            ImageLoader imgLoader = AppUtill.getImageLoader(this);
            Log.e("In Add Business rec:", img);
            DisplayImageOptions options = AppUtill.getDisplayOptions(this);
            final View view = getLayoutInflater().inflate(R.layout.add_image_layout, null);
            // The tile takes the add button's layout params, so every tile is the same size as
            // that button.
            view.setLayoutParams(btn_imgAdd.getLayoutParams());
            ImageView imgView = (ImageView) view.findViewById(R.id.addImage_Imgview);


            if (img.startsWith("http")) {
                imgLoader.displayImage(img, imgView, options);
            } else {
                imgLoader.displayImage("file:///" + img, imgView, options);
            }

            ImageView imgCancel = (ImageView) view.findViewById(R.id.addImage_cancel);
            imgCancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // Removing a remote photo with a real server id records that id for
                    // "deletedid". For a local photo, removing the path from strImgFileList drops
                    // it from the upload. For a remote URL that call finds nothing to remove.
                    if (img.contains("http") && !id.equals("0")) {
                        dltFilesId.add(id);
                    }

                    addImg_layout.removeView(view);
                    strImgFileList.remove(img);
                }
            });
            // After the tile is added, only new local photos are recorded for upload, which keeps
            // the "count" field equal to the number of files sent.
            addImg_layout.addView(view);

            //Adding image to arraylist
            if (!img.contains("http") && id.equals("0")) {
                strImgFileList.add(img);
            }

            imgView.setTag(img);


            //Set view to end
            ViewTreeObserver vto = scrollAddImage.getViewTreeObserver();
            // The strip's width is only correct after the next layout pass, so scrolling waits for
            // it. The listener removes itself first so it runs once, and scrolling to the
            // container's full width brings the newest tile into view.
            vto.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                @Override
                public void onGlobalLayout() {
                    scrollAddImage.getViewTreeObserver()
                            .removeGlobalOnLayoutListener(this);
                    scrollAddImage.scrollTo(addImg_layout.getWidth(), 0);
                }
            });


        } catch (Exception e) {
            Log.e(MODULE, TAG + ", Exception Occurs : " + e);
        }
    }

    /**
     * Runs two queries: it reads the first column of the first row of the picked Uri, keeps the
     * text after the last ':' as an id (for example "image:42" gives "42"), then looks up that _ID
     * among external images and returns its DATA path. Any exception, including a null cursor,
     * returns "".
     */
    public String getPathGallery(Uri originalUri, Activity activity) {
        String str = "";
        Cursor cursor = null;
        try {
            String[] filePathColumn = {MediaStore.Images.Media.DATA};

            cursor = activity.getContentResolver().query(originalUri, null, null, null, null);
            cursor.moveToFirst();
            String documentId = cursor.getString(0);
            documentId = documentId.substring(documentId.lastIndexOf(":") + 1);
            cursor.close();
            cursor = activity.getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, null, MediaStore.Images.Media._ID + " = ? ", new String[]{documentId}, null);
            cursor.moveToFirst();
            str = cursor.getString(cursor.getColumnIndex(filePathColumn[0]));
            Log.v("TAG", "getPathGallery nrewstr " + str);
            cursor.close();
        } catch (Exception e) {
            if (cursor != null)
                cursor.close();
        }
        return str;
    }

    /**
     * Decodes the whole image, builds a matrix from the EXIF orientation and saves the turned
     * bitmap over the same file. With the default case the matrix is identity, so the image is
     * still re-encoded and saved. Errors are caught silently, and the original path is returned in
     * every case.
     */
    public static String checkImageNeedToRotate(String filePath) {
        try {
            ExifInterface exif = new ExifInterface(filePath);
            int orientation = exif.getAttributeInt(ExifInterface.TAG_ORIENTATION,
                    ExifInterface.ORIENTATION_UNDEFINED);
            BitmapFactory.Options opt = new BitmapFactory.Options();
            opt.inJustDecodeBounds = false;
            Bitmap bmpPic = BitmapFactory.decodeFile(filePath, opt);
            Matrix matrix = new Matrix();
            switch (orientation) {
                case ExifInterface.ORIENTATION_ROTATE_90:
                    matrix.setRotate(90);
                    break;
                case ExifInterface.ORIENTATION_ROTATE_180:
                    matrix.setRotate(180);
                    break;
                case ExifInterface.ORIENTATION_FLIP_HORIZONTAL:
                    matrix.setScale(-1, 1);
                    break;
                case ExifInterface.ORIENTATION_FLIP_VERTICAL:
                    // A 180-degree turn followed by a mirror across the x axis gives a vertical
                    // flip. TRANSPOSE and TRANSVERSE below likewise pair a quarter turn with the
                    // same mirror.
                    matrix.setRotate(180);
                    matrix.postScale(-1, 1);
                    break;
                case ExifInterface.ORIENTATION_TRANSPOSE:
                    matrix.setRotate(90);
                    matrix.postScale(-1, 1);
                    break;
                case ExifInterface.ORIENTATION_TRANSVERSE:
                    matrix.setRotate(-90);
                    matrix.postScale(-1, 1);
                    break;
                case ExifInterface.ORIENTATION_ROTATE_270:
                    matrix.setRotate(-90);
                    break;
                default:
                    break;
            }
            // createBitmap applies the matrix to the whole image and sizes the result to fit, so a
            // 90-degree turn of a 4000x3000 image gives 3000x4000. The last argument asks for
            // filtering when the image is scaled or turned.
            Bitmap destBitmap = Bitmap.createBitmap(bmpPic, 0, 0, bmpPic.getWidth(),
                    bmpPic.getHeight(), matrix, true);
            ConstantUtil.saveMediaOnSDCardJPG(destBitmap, filePath);
            destBitmap.recycle();
        } catch (Exception | OutOfMemoryError e) {
        }
        return filePath;

    }

    /**
     * This method is used to validate all field and then send data to server....
     *
     * @param v
     */
    private void processSendServer(View v) {
        // Checks fields in a fixed order and stops at the first failure, so only one message shows
        // at a time. Text fields get focus, and spinners are scrolled into view by their labels.
        // For example, with a name filled in and the category at position 0, the message is
        // "Category Required".
        String strErrorMsg = "";
        if (edtBName.getText().toString().trim().length() == 0) {
            strErrorMsg = "Business Name Required";
            edtBName.requestFocus();
        } else if (spnrCategory.getSelectedItemPosition() <= 0) {
            strErrorMsg = "Category Required";
            TextView txt = (TextView) findViewById(R.id.tv_catgry);
            scrollToView(scrollView, txt);
        } else if (edtName.getText().toString().trim().length() == 0) {
            strErrorMsg = "Owner Name Required";
            edtName.requestFocus();
        } else if (edtMobile.getText().toString().trim().length() == 0) {
            strErrorMsg = "Phone number Required";
            edtMobile.requestFocus();
        } else if (edtMobile.getText().toString().trim().length() < 10) {
            strErrorMsg = "Phone number is not valid";
            edtMobile.requestFocus();
        } else if (spinner_state.getSelectedItemPosition() <= 0) {
            strErrorMsg = "State field Required";
            TextView txt = (TextView) findViewById(R.id.tv_state);
            scrollToView(scrollView, txt);
        } else if (spinner_city.getSelectedItemPosition() <= 0) {
            strErrorMsg = "City field Required";
            TextView txt = (TextView) findViewById(R.id.tv_city);
            scrollToView(scrollView, txt);
        } else if (edtAddress.getText().toString().trim().length() == 0) {
            strErrorMsg = "Address Required";
            edtAddress.requestFocus();
        } else if (edtPincode.getText().toString().trim().length() == 0) {
            strErrorMsg = "Pincode field Required";
            edtPincode.requestFocus();
        } else {
            AppUtill.hideKeyboard(this);
            // In edit mode no new photo is needed, since the record already has images. In add
            // mode at least one new local photo is required before addBusiness runs.
            if (data != null)
                updateBusiness();

            else if (strImgFileList != null && strImgFileList.size() <= 0) {
                TextView txt = (TextView) findViewById(R.id.tv_photo);
                strErrorMsg = "Image is Required, please add atleast one picture";
                scrollToView(scrollView, txt);

            } else
                addBusiness();
        }

        // strErrorMsg stays empty when add or update was called, so the Snackbar appears only when
        // a check failed.
        if (strErrorMsg.trim().length() > 0) {
            Snackbar.make(v, strErrorMsg, Snackbar.LENGTH_LONG)
                    .setAction("Action", null).show();
        }

    }

    /**
     * This method is used to call the api to add new business.....
     */

    private void addBusiness() {
        // Sends the form as a new listing. Text fields go as trimmed strings, and the spinners
        // send their display names, not ids.
        final ProgressDialog pd = ProgressDialog.show(this, "", "Loading...");

        ArrayList<JsonRequestModel> jsonArry = new ArrayList<JsonRequestModel>();
        // An empty "businessid" marks a new listing; updateBusiness fills in the record's id here
        // instead.
        jsonArry.add(new JsonRequestModel("businessid", ""));
        jsonArry.add(new JsonRequestModel("userid", userId));
        jsonArry.add(new JsonRequestModel("category", spnrCategory.getSelectedItem().toString()));
        jsonArry.add(new JsonRequestModel("title", edtBName.getText().toString().trim()));
        jsonArry.add(new JsonRequestModel("name", edtName.getText().toString().trim()));
        jsonArry.add(new JsonRequestModel("shortdescription", editShortDesc.getText().toString().trim()));
        jsonArry.add(new JsonRequestModel("description", edtLongDesc.getText().toString().trim()));

        jsonArry.add(new JsonRequestModel("phoneno", edtMobile.getText().toString().trim()));
        jsonArry.add(new JsonRequestModel("phoneno2", edtLandLine.getText().toString().trim()));
        jsonArry.add(new JsonRequestModel("address", edtAddress.getText().toString().trim()));
        jsonArry.add(new JsonRequestModel("pincode", edtPincode.getText().toString().trim()));

        jsonArry.add(new JsonRequestModel("city", spinner_city.getSelectedItem().toString().trim()));
        jsonArry.add(new JsonRequestModel("state", spinner_state.getSelectedItem().toString().trim()));

        jsonArry.add(new JsonRequestModel("website", edtWebsite.getText().toString().trim()));
        // fromTime and toTime stay null when no time was picked, so the model receives null for
        // "from" and "to".
        jsonArry.add(new JsonRequestModel("from", fromTime));
        jsonArry.add(new JsonRequestModel("to", toTime));
        jsonArry.add(new JsonRequestModel("workingdays", txtWorkDays.getText().toString().trim()));

        jsonArry.add(new JsonRequestModel("latitude", ""));
        jsonArry.add(new JsonRequestModel("longitude", ""));

        // "count" equals the number of files keyed userfile1..N below; for example, two photos
        // give "2", "userfile1" and "userfile2".
        jsonArry.add(new JsonRequestModel("count", "" + strImgFileList.size()));

        ArrayList<FileRequestModel> filjsonArry = new ArrayList<FileRequestModel>();

        if (strImgFileList != null && strImgFileList.size() > 0) {
            for (int i = 0; i < strImgFileList.size(); i++) {
                FileRequestModel fileModel = new FileRequestModel();
                fileModel.setKey("userfile" + (i + 1));

                Log.d("ImageFile", strImgFileList.get(i));
                File fl = new File(strImgFileList.get(i));
                fileModel.setFile(fl);
                filjsonArry.add(fileModel);

            }

        }
        AppUtill.sendMultipartData(jsonArry, filjsonArry, "https://directory.example/V2/service.php?action=addbusiness", new ServiceCallBack() {
            @Override
            public void serviceCallback(int i, JSONObject jsonObject) {
                // The dialog is closed first, whatever the reply. A null reply only closes it and
                // leaves the form as it is.
                pd.dismiss();
                if (jsonObject != null) {
                    try {
                        if (jsonObject.getString("status").equalsIgnoreCase("true")) {

                            Toast.makeText(mContext, jsonObject.getString("message"), Toast.LENGTH_SHORT).show();
                            // Ends with RESULT_OK and an empty Intent; the caller gets no record
                            // back after an add.
                            setResult(RESULT_OK, new Intent());
                            finish();
                        } else {
                            if (jsonObject.getString("message") != null)
                                AppUtill.alertWithOk(AddBusinessActivity.this, jsonObject.getString("message"));
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                }
            }
        });
    }

    private void updateBusiness() {
        // getting required data from all attribute....

        final ProgressDialog pd = ProgressDialog.show(this, "", "Loading...");

        ArrayList<JsonRequestModel> jsonArry = new ArrayList<JsonRequestModel>();
        // Ids come from the loaded record, not from the "UserId" extra, so the update targets the
        // original owner's record.
        jsonArry.add(new JsonRequestModel("businessid", data.getBusinessid()));
        jsonArry.add(new JsonRequestModel("userid", data.getUserid()));
        jsonArry.add(new JsonRequestModel("category", spnrCategory.getSelectedItem().toString()));
        jsonArry.add(new JsonRequestModel("title", edtBName.getText().toString().trim()));
        jsonArry.add(new JsonRequestModel("name", edtName.getText().toString().trim()));
        jsonArry.add(new JsonRequestModel("shortdescription", editShortDesc.getText().toString().trim()));
        jsonArry.add(new JsonRequestModel("description", edtLongDesc.getText().toString().trim()));

        jsonArry.add(new JsonRequestModel("phoneno", edtMobile.getText().toString().trim()));
        jsonArry.add(new JsonRequestModel("phoneno2", edtLandLine.getText().toString().trim()));
        jsonArry.add(new JsonRequestModel("address", edtAddress.getText().toString().trim()));
        jsonArry.add(new JsonRequestModel("pincode", edtPincode.getText().toString().trim()));

        jsonArry.add(new JsonRequestModel("state", spinner_state.getSelectedItem().toString().trim()));
        jsonArry.add(new JsonRequestModel("city", spinner_city.getSelectedItem().toString().trim()));

        jsonArry.add(new JsonRequestModel("website", edtWebsite.getText().toString().trim()));
        jsonArry.add(new JsonRequestModel("from", fromTime));
        jsonArry.add(new JsonRequestModel("to", toTime));
        jsonArry.add(new JsonRequestModel("workingdays", txtWorkDays.getText().toString().trim()));

        jsonArry.add(new JsonRequestModel("latitude", ""));
        jsonArry.add(new JsonRequestModel("longitude", ""));

        // "count" covers only the photos added in this edit; remote photos that stay are not sent
        // again.
        jsonArry.add(new JsonRequestModel("count", "" + strImgFileList.size()));


        // Joins the removed ids with commas; for example, "12" and "15" give "12,15". The field is
        // left out when nothing was removed.
        if (dltFilesId.size() > 0) {

            StringBuffer sb = new StringBuffer("");

            for (int j = 0; j < dltFilesId.size(); j++) {

                sb.append(dltFilesId.get(j));

                if (j < dltFilesId.size() - 1) {
                    sb.append(",");
                } else if (j == dltFilesId.size() - 1) {
                    jsonArry.add(new JsonRequestModel("deletedid", "" + sb.toString().trim()));

                }

            }
        }



        ArrayList<FileRequestModel> filjsonArry = new ArrayList<FileRequestModel>();

        if (strImgFileList != null && strImgFileList.size() > 0) {
            for (int i = 0; i < strImgFileList.size(); i++) {
                FileRequestModel fileModel = new FileRequestModel();
                fileModel.setKey("userfile" + (i + 1));

                File fl = new File(strImgFileList.get(i));
                fileModel.setFile(fl);
                filjsonArry.add(fileModel);

            }

        }

        AppUtill.sendMultipartData(jsonArry, filjsonArry, "https://directory.example/V2/service.php?action=updatebusiness", new ServiceCallBack() {
            @Override
            public void serviceCallback(int i, JSONObject jsonObject) {
                pd.dismiss();
                if (jsonObject != null) {
                    try {
                        if (jsonObject.getString("status").equalsIgnoreCase("true")) {

                            Toast.makeText(mContext, jsonObject.getString("message"), Toast.LENGTH_SHORT).show();
                            Gson g = new Gson();
                            BusinessRespoPojo Pojo = g.fromJson(jsonObject.toString(), BusinessRespoPojo.class);
                            // The first returned record goes back to the caller as JSON under
                            // "BusinessData". If the result is empty, the toast still shows but
                            // the screen stays open.
                            if (Pojo.getResult() != null && Pojo.getResult().size() > 0) {
                                ArrayList<BusinessRespoPojo.Result> res = (ArrayList<BusinessRespoPojo.Result>) Pojo.getResult();

                                Intent resultIntent = new Intent();
                                Gson gSon = new Gson();
                                String jsonStr = gSon.toJson(res.get(0));
                                resultIntent.putExtra("BusinessData", jsonStr);

                                setResult(RESULT_OK, resultIntent);
                                finish();
                            }

                        } else {
                            if (jsonObject.getString("message") != null)
                                AppUtill.alertWithOk(AddBusinessActivity.this, jsonObject.getString("message"));
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                }
            }
        });


    }


    /**
     * Starts the async chain that loads states and categories first, then fills the fields while
     * it runs. The profile name and phone are set first, and the record's own values replace them
     * in edit mode.
     */
    private void setData() {
        getMasterDataList();
        if (usrObj != null) {
            edtName.setText(usrObj.getResult().getUser().getName());
            edtMobile.setText(usrObj.getResult().getUser().getPhone());
        }

        if (data != null) {
            String t = data.getTitle();
            if (t != null)
                edtBName.setText(t);
            t = data.getShortdescription();
            if (t != null)
                editShortDesc.setText(t);
            t = data.getDescription();
            if (t != null)
                edtLongDesc.setText(t);
            t = data.getName();
            if (t != null)
                edtName.setText(t);
            t = data.getPhoneno();
            if (t != null)
                edtMobile.setText(t);
            t = data.getPhoneno2();
            if (t != null)
                edtLandLine.setText(t);
            t = data.getWebsite();
            if (t != null)
                edtWebsite.setText(t);
            t = data.getAddress();
            if (t != null)
                edtAddress.setText(t);
            t = data.getPincode();
            if (t != null)
                edtPincode.setText(t);

            //workingdays
            if (data.getWorkingdays() != null && !data.getWorkingdays().trim().equals("") && data.getFromtime() != null && !data.getFromtime().trim().equalsIgnoreCase("null") && !data.getFromtime().trim().equals("")
                    && data.getTotime() != null && !data.getTotime().trim().equalsIgnoreCase("null") && !data.getTotime().trim().equals("")) {

                //Setting Working Days
                String workingDaysStr = data.getWorkingdays();
                // This block runs only when the record has working days and both times, and
                // neither time is empty or the text "null".
                if (workingDaysStr != null && workingDaysStr.trim().length() > 0) {
                    //set working days in texview.....
                    txtWorkDays.setText(workingDaysStr);

                    //Set value for edit....
                    String[] saWDayDet = workingDaysStr.trim().split(",");

                    // Splits, for example, "Mon,Fri" back into ["Mon", "Fri"]. The result replaces
                    // workingDays, so the days dialog opens with those boxes checked.
                    if (saWDayDet != null && saWDayDet.length > 0) {
                        workingDays = new ArrayList<>();
                        for (int j = 0; j < saWDayDet.length; j++) {
                            workingDays.add(saWDayDet[j]);
                        }
                    }
                }

                //Setting time...
                if (data.getFromtime() != null)
                    fromTime = data.getFromtime();

                if (data.getTotime() != null)
                    toTime = data.getTotime();


                if (fromTime != null && toTime != null) {
                    //Call set work time...
                    String timeStr = fromTime + " - " + toTime;
                    txtWorkTime.setText(timeStr);


                    if (fromTime.trim().length() > 0) {

                        // Turns a stored 12-hour string back into picker values. "01:05 PM" splits
                        // into "01:05" and "PM", giving hour 1 and minute 5.
                        String[] st = fromTime.split(" ");
                        if (st != null && st.length > 0) {
                            String[] dt = st[0].split(":");
                            fromHr = Integer.parseInt(dt[0]);
                            fromMin = Integer.parseInt(dt[1]);

                            String amPm = st[1];
                            // Hour 12 becomes 0 first, then PM adds 12. So "01:05 PM" gives 13,
                            // "12:30 AM" gives 0 and "12:00 PM" gives 12.
                            fromHr = fromHr % 12;
                            if (amPm.equalsIgnoreCase("PM"))
                                fromHr = fromHr + 12;
                        }

                    }

                    if (toTime.trim().length() > 0) {
                        String[] st = toTime.split(" ");

                        if (st != null && st.length > 0) {
                            String[] dt = st[0].split(":");
                            toHr = Integer.parseInt(dt[0]);
                            toMin = Integer.parseInt(dt[1]);

                            String amPm = st[1];
                            // The closing time uses the same conversion, so "06:00 PM" gives toHr
                            // 18.
                            toHr = toHr % 12;
                            if (amPm.equalsIgnoreCase("PM"))
                                toHr = toHr + 12;
                        }


                    }

                }

            }

            //Setting Images
            ArrayList<BusinessRespoPojo.Result.Imagedatum> imgList = null;
            // Remote images are shown as tiles with their server ids, so removing one adds its id
            // to dltFilesId.
            imgList = (ArrayList<BusinessRespoPojo.Result.Imagedatum>) data.getImagedata();

            if (imgList != null && imgList.size() > 0) {
                // A new empty list is set before the tiles are added. setProfileImage does not add
                // remote URLs to it, so it holds only photos the user adds later.
                strImgFileList = new ArrayList<>();
                for (int i = 0; i < imgList.size(); i++) {
                    setProfileImage(imgList.get(i).getImageurl(), imgList.get(i).getId());
                }
            }

        }

    }

    /**
     * Scrolls the form so the given view's top edge is at the top of the visible area.
     * processSendServer uses it to show a spinner's label when that spinner fails the check.
     */
    private void scrollToView(NestedScrollView scrollViewParent, View view) {
        // Get deepChild Offset
        Point childOffset = new Point();
        getDeepChildOffset(scrollViewParent, view.getParent(), view, childOffset);
        // Scroll to child.
        scrollViewParent.smoothScrollTo(0, childOffset.y);
    }


    /**
     * Adds the child's left and top, then walks up through its parents, adding each one's offset
     * inside its own parent, until the parent is the scroll view. For example, a label 40 px down
     * inside a section placed 300 px down gives y = 340.
     */
    private void getDeepChildOffset(final ViewGroup mainParent, final ViewParent parent, final View child, final Point accumulatedOffset) {
        ViewGroup parentGroup = (ViewGroup) parent;
        accumulatedOffset.x += child.getLeft();
        accumulatedOffset.y += child.getTop();
        // Stops once the scroll view is reached, so the sum is relative to its content; the scroll
        // view's own position is not added.
        if (parentGroup.equals(mainParent)) {
            return;
        }
        getDeepChildOffset(mainParent, parentGroup.getParent(), parentGroup, accumulatedOffset);
    }


}
