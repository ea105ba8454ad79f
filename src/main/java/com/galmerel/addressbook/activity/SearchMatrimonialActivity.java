/*
 * Collects matrimonial search criteria on one screen and hands them to the results screen as a
 * JSON extra. onCreate seeds the marital-status and profession defaults, then initUi binds the
 * views, clears any stored city-id filter, requests master data and attaches the listeners. The
 * spinners are filled only when the master-data callback runs setDataonUI, and the sect spinner's
 * listener rebuilds the gotra spinner from the two gotra lists cached from that response. The two
 * multi-choice dialogs write their choices into labels and the city picker into AppUtill storage.
 * The Done button checks age and gender, maps each control to a string ("Any" when unset) and
 * starts MatrimonialListActivity.
 */
package com.galmerel.addressbook.activity;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.FloatingActionButton;
import android.support.design.widget.Snackbar;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.TypefaceSpan;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.SpinnerAdapter;
import android.widget.TextView;

import com.galmerel.addressbook.AppUtill;
import com.galmerel.addressbook.R;
import com.galmerel.addressbook.inteface.ServiceCallBack;
import com.galmerel.addressbook.model.master.GotraDigambar;
import com.galmerel.addressbook.model.master.GotraShwetambar;
import com.galmerel.addressbook.model.master.MasterData;
import com.galmerel.addressbook.model.master.Profession;
import com.galmerel.addressbook.model.master.Result;
import com.galmerel.addressbook.model.pojo.CityRespoPojo;
import com.galmerel.addressbook.model.pojo.MatrimonialSearchPojo;
import com.google.gson.Gson;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Search Matrimonial Details
 */
public class SearchMatrimonialActivity extends AppCompatActivity
{
    /**
     * TAG is overwritten with the current dialog method's name before each log call; both strings
     * are used only as log text.
     */
    private String TAG = "", MODULE = "";
    /**
     * Held so the anonymous listeners and the network callback can reach the activity;
     * getMasterDataList casts it to Activity for AppUtill.
     */
    private Context mContext;

    // Search for...
    private RadioGroup rgGender;

    // Age Range
    private EditText edtAgeFrom, edtAgeTo;

    // Manglik and Shani
    private RadioGroup rgManglik, rgShani;

    // Sects, Gotra, Education, Marital Status, City and Profession
    private Spinner spnrRelegiousSects, spnrGotra, spnrEducation;
    private RelativeLayout relMaritalStatus, relCity, relProfession;
    private TextView tvMaritalStatus, tvProfession, tvCity;
    /**
     * Labels for the marital dialog; index i here matches index i of selectedMarital.
     */
    private CharSequence[] maritalStatusList;
    /**
     * Checked state given to the marital dialog each time it opens; that dialog's listener keeps
     * it in step with the toggles, so reopening shows the last choice.
     */
    private boolean[] selectedMarital;
    /**
     * Labels currently checked in the marital dialog, in the order they were checked; the OK
     * button joins them into tvMaritalStatus, which the Done button later sends.
     */
    private ArrayList seletedMaritalStatusItems;

    // Profession
    private CharSequence[] professionList;
    /**
     * Initial checked state for the profession dialog, index-aligned with professionList; the
     * profession listener never writes to it, only to the list below.
     */
    private boolean[] selectedProfession;
    /**
     * Profession labels added or removed on each toggle; joined into tvProfession when OK is
     * pressed.
     */
    private ArrayList seletedProfessionItems;

    private EditText edtAnualIncome;
    /**
     * Decides which cached gotra list the master-data callback and setDataonUI show; the sect
     * listener overwrites it with Any, Shwetambar or Digambar.
     */
    private String selectedRelegiousSect = "Shwetambar";
    /**
     * Filled from the master-data response and null until then, in which case the gotra spinner
     * gets only its first entry.
     */
    private ArrayList<GotraShwetambar> gotraShwetambarList;
    private ArrayList<GotraDigambar> gotraDigambarList;
    private ArrayList<Profession> occupationList;

    private FloatingActionButton fab_done;

    /**
     * Request code for the city picker; onActivityResult reacts only to this value.
     */
    public static final int SELECT_CITY_REQUEST_CODE = 222;
    private String strMaritalStatus, strProfession, strCity;
    /**
     * Static, so it outlives this instance; the city click handler replaces it with an empty list
     * before each pick.
     */
    public static ArrayList<CityRespoPojo.Result> selectedCity;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search_matrimonial);

        mContext = this;

        // The two defaults must agree: "Any" is index 0 of this array, the only item in the list
        // and the only true flag, so the dialog opens with Any checked and matches the label's
        // "Any".
        maritalStatusList = new String[]{"Any", "Single", "Separated", "Divorced", "Widow"};
        seletedMaritalStatusItems = new ArrayList();
        seletedMaritalStatusItems.add("Any");
        selectedMarital = new boolean[]{true,false,false,false,false};

        // Same pairing as marital status: profession index 0 is "Any" and starts as the only
        // selection.
        professionList = new String[]{"Any", "Business", "Service/JOB", "Housewife", "Study"};
        seletedProfessionItems = new ArrayList();
        seletedProfessionItems.add("Any");
        selectedProfession = new boolean[]{true,false,false,false,false};

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        // initUi dereferences getSupportActionBar() straight away, so the toolbar has to be
        // installed as the action bar first.
        setSupportActionBar(toolbar);

        initUi();
    }

    private void initUi()
    {
        // Shows the Up arrow; onOptionsItemSelected routes its android.R.id.home click to
        // onBackPressed.
        getSupportActionBar().setHomeButtonEnabled(true); // for display the back
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);

        try {
            String actionBarTitle = getString(R.string.title_activity_search_matrimonial);
            SpannableString s = new SpannableString(actionBarTitle);
            // The span covers the whole title; any exception while styling is caught, so the
            // screen still opens with an unstyled title.
            s.setSpan(new TypefaceSpan("defaultfont.otf"), 0, s.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            getSupportActionBar().setTitle(s);
        }catch (Exception e){
            e.printStackTrace();
        }

        fab_done = (FloatingActionButton) findViewById(R.id.fab_done);

        relMaritalStatus = (RelativeLayout) findViewById(R.id.rel_maritalstatus);
        relProfession = (RelativeLayout) findViewById(R.id.rel_occupation);
        relCity = (RelativeLayout) findViewById(R.id.rel_city);

        tvMaritalStatus = (TextView) findViewById(R.id.tv_maritalstatus);
        // Labels start as "Any" to match the defaults seeded in onCreate; the Done button reads
        // these labels, not the selection arrays.
        tvMaritalStatus.setText("Any");
        tvProfession = (TextView) findViewById(R.id.tv_profession);
        tvProfession.setText("Any");
        tvCity = (TextView) findViewById(R.id.tv_city);
        tvCity.setText("Any");
        // The label says "Any", so cities picked for an earlier search must not filter this one.
        AppUtill.setSearchSelectedCityIdList(this, "null");

        edtAgeFrom = (EditText) findViewById(R.id.ed_age_from);
        edtAgeTo = (EditText) findViewById(R.id.ed_age_to);
        edtAnualIncome = (EditText) findViewById(R.id.ed_annual_income);

        spnrRelegiousSects = (Spinner) findViewById(R.id.spinner_Religious_Sects);
        spnrGotra = (Spinner) findViewById(R.id.spinner_gotra);
        spnrEducation = (Spinner) findViewById(R.id.spinner_education);

        rgGender = (RadioGroup) findViewById(R.id.rg_gender);
        rgManglik = (RadioGroup) findViewById(R.id.rg_manglik);
        rgShani = (RadioGroup) findViewById(R.id.rg_shani);

        // Get Master Data
        getMasterDataList();

        // Listeners are attached right after the request is sent, so the sect listener may run
        // before or after the gotra lists arrive; it null-checks them either way.
        setOnClick();
    }

    private void getMasterDataList()
    {
        // The dialog is dismissed at the start of the callback, whether or not a response object
        // arrived.
        final ProgressDialog pd = ProgressDialog.show(this, "", "Loading...");
        // Sent as an empty request body; the callback type passed to AppUtill is not checked
        // inside the callback.
        JSONObject jsonObject = new JSONObject();
        try {
            // If starting the request throws, the outer catch only logs it and no callback runs,
            // so the dialog stays up and the spinners are not filled.
            AppUtill.getJsonWithHTTPPost((Activity) mContext, 1, new ServiceCallBack() {
                @Override
                public void serviceCallback(int callBackType, JSONObject jsonObject) {
                    pd.dismiss();
                    if (jsonObject != null) {
                        try {
                            // Only a status of "true", in any letter case, is parsed; anything
                            // else shows the server's message in an OK alert. A missing status key
                            // throws JSONException, which is caught and logged.
                            if (jsonObject.getString("status").equalsIgnoreCase("true")) {
                                Gson gson = new Gson();
                                // Gson maps the whole response onto MasterData; only the two gotra
                                // lists are taken from it here.
                                MasterData masterData = gson.fromJson(jsonObject.toString(), MasterData.class);
                                Result result = masterData.getResult();
                                if (result != null && result.getGotra() != null) {
                                    // The casts expect the getters to return ArrayList instances;
                                    // a missing result or gotra section skips this block and
                                    // leaves both cached lists as they were.
                                    gotraShwetambarList = (ArrayList<GotraShwetambar>) result.getGotra().getShwetambar();
                                    gotraDigambarList = (ArrayList<GotraDigambar>) result.getGotra().getDigambar();

                                    //Set Data on Spinner Gotra
                                    final ArrayList<String> spinnerGotraList = new ArrayList<>();
                                    // Header entry at position 0, so the spinner has an item even
                                    // when no gotra names came back.
                                    spinnerGotraList.add("Select Gotra");
                                    boolean isShwetambar = selectedRelegiousSect.equalsIgnoreCase("Shwetambar");
                                    if (isShwetambar && gotraShwetambarList != null && gotraShwetambarList.size() > 0) {
                                        if (gotraShwetambarList != null && gotraShwetambarList.size() > 0) {
                                            for (int number = 0; number < gotraShwetambarList.size(); number++) {
                                                spinnerGotraList.add(gotraShwetambarList.get(number).getGotraName());
                                                // The adapter is set once, after the last name is
                                                // appended; for example three names give a four-item
                                                // list that is set on the third pass.
                                                if (number == gotraShwetambarList.size() - 1) {
                                                    // Set List on Spinner
                                                    setSpinner(spnrGotra, spinnerGotraList);
                                                }
                                            }
                                        }
                                    } else if (selectedRelegiousSect.equalsIgnoreCase("Digambar") && gotraDigambarList != null && gotraDigambarList.size() > 0) {
                                        if (gotraDigambarList != null && gotraDigambarList.size() > 0) {
                                            for (int number = 0; number < gotraDigambarList.size(); number++) {
                                                spinnerGotraList.add(gotraDigambarList.get(number).getGotraName());
                                                if (number == gotraDigambarList.size() - 1) {
                                                    // Set List on Spinner
                                                    setSpinner(spnrGotra, spinnerGotraList);
                                                }
                                            }
                                        }
                                    } else {
                                        // Also used when the sect is Any or the chosen sect's list
                                        // is empty: the spinner then holds only the header.
                                        setSpinner(spnrGotra, spinnerGotraList);
                                    }
                                }
                            } else {
                                // getString throws JSONException if the message key is absent;
                                // that is caught below and only logged.
                                if (jsonObject.getString("message") != null) {
                                    AppUtill.alertWithOk(mContext, jsonObject.getString("message"));
                                }
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }

                    }
                    // Runs after a null response, a non-true status or a JSON error alike, so the
                    // sect and education spinners are filled once the request completes; it
                    // rebuilds the gotra spinner again by the same rules.
                    setDataonUI();
                }
            }, "https://directory.example/app/V2/service.php?action=getstaticdata", jsonObject);
        }
        catch (Exception e){
            e.printStackTrace();
        }
    }

    private void setOnClick()
    {
        // Select Spinner Sects Item Listener
        spnrRelegiousSects.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                // Position 0 sets the sect to Any and reduces the gotra spinner to a single Any
                // entry, so no gotra can be picked.
                if(i == 0) {
                    selectedRelegiousSect = "Any";
                    ArrayList<String> spinnerGotraList = new ArrayList<>();
                    spinnerGotraList.add("Any");
                    setSpinner(spnrGotra, spinnerGotraList);
                }else if(i == 1) {
                    // Unlike the load-time list, this one is headed by "Any" rather than "Select
                    // Gotra", so a gotra spinner rebuilt here sends "Any" when left at its first
                    // item.
                    selectedRelegiousSect = "Shwetambar";
                    ArrayList<String> spinnerGotraList = new ArrayList<>();
                    spinnerGotraList.add("Any");
                    // The cached lists are null before master data arrives; then only the Any
                    // entry is shown.
                    if(gotraShwetambarList != null && gotraShwetambarList.size() > 0) {
                        if (gotraShwetambarList != null && gotraShwetambarList.size() > 0) {
                            for (int number = 0; number < gotraShwetambarList.size(); number++) {
                                spinnerGotraList.add(gotraShwetambarList.get(number).getGotraName());
                                if (number == gotraShwetambarList.size() - 1) {
                                    // Set List on Spinner
                                    setSpinner(spnrGotra, spinnerGotraList);
                                }
                            }
                        }
                    }else{
                        setSpinner(spnrGotra, spinnerGotraList);
                    }
                }else if(i == 2) {
                    // Mirrors the Shwetambar branch using the other cached list; positions above 2
                    // change nothing.
                    selectedRelegiousSect = "Digambar";
                    ArrayList<String> spinnerGotraList = new ArrayList<>();
                    spinnerGotraList.add("Any");
                    if(gotraDigambarList != null && gotraDigambarList.size() > 0) {
                        if (gotraDigambarList != null && gotraDigambarList.size() > 0) {
                            for (int number = 0; number < gotraDigambarList.size(); number++) {
                                spinnerGotraList.add(gotraDigambarList.get(number).getGotraName());
                                if (number == gotraDigambarList.size() - 1) {
                                    // Set List on Spinner
                                    setSpinner(spnrGotra, spinnerGotraList);
                                }
                            }
                        }
                    }else{
                        setSpinner(spnrGotra, spinnerGotraList);
                    }
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {
            }
        });

        // Select Done Button Click
        fab_done.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // An empty message means the input passed; each failing check sets one message,
                // and the snackbar at the end shows it.
                String msg = "";
                // Checks run in a fixed order, so only the first problem is reported: blank
                // minimum age, then blank maximum age, then no gender chosen.
                if(edtAgeFrom.getText().toString().trim().equals("")){
                    msg = "Minimum Age range required";
                }else if(edtAgeTo.getText().toString().trim().equals("")) {
                    msg = "Maximum Age range required";
                }else if(rgGender.getCheckedRadioButtonId() == View.NO_ID){
                    msg =  "Please Enter you are searching for Groom or Bride ?";
                }else{
                    String helper_minimum_age = edtAgeFrom.getText().toString().trim();
                    String helper_maximum_age = edtAgeTo.getText().toString().trim();

                    // Both ages are parsed as int only for the 18-year checks; the trimmed text,
                    // not the number, is what gets sent.
                    int helper_minimum_ageInteger = Integer.parseInt(helper_minimum_age);
                    int helper_maximum_ageInteger = Integer.parseInt(helper_maximum_age);

                    // Each bound must be at least 18; for example 17 to 30 reports the minimum,
                    // while 20 to 17 reports the maximum.
                    if(helper_minimum_ageInteger < 18){
                        msg = "Entered minimum age should more than 18 years";
                    }else if(helper_maximum_ageInteger < 18){
                        msg = "Entered maximum age should more than 18 years";
                    }else{
                        // Search for
                        String strSearchfor = "";
                        // Groom sends "M" and bride "F"; gender is required above, and any other
                        // checked id would send an empty string.
                        if (rgGender.getCheckedRadioButtonId() == R.id.radio_groom) {
                            strSearchfor = "M";
                        } else if (rgGender.getCheckedRadioButtonId() == R.id.radio_bride) {
                            strSearchfor = "F";
                        }
                        // Age Range
                        String strAgeFrom = edtAgeFrom.getText().toString().trim();
                        String strAgeTo = edtAgeTo.getText().toString().trim();
                        // Manglik
                        String strManglik = "";
                        // Yes maps to "1" and No to "0"; the Any button, no selection or any other
                        // id all send "Any".
                        if(rgManglik.getCheckedRadioButtonId() == View.NO_ID){
                            strManglik = "Any";
                        }else {
                            if (rgManglik.getCheckedRadioButtonId() == R.id.radio_manglik_yes) {
                                strManglik = "1";
                            } else if (rgManglik.getCheckedRadioButtonId() == R.id.radio_manglik_no) {
                                strManglik = "0";
                            } else if (rgManglik.getCheckedRadioButtonId() == R.id.radio_manglik_any) {
                                strManglik = "Any";
                            }else{
                                strManglik = "Any";
                            }
                        }
                        // Shani
                        String strShani = "";
                        // Same encoding as Manglik: "1", "0" or "Any".
                        if(rgShani.getCheckedRadioButtonId() == View.NO_ID){
                            strShani = "Any";
                        }else {
                            if (rgShani.getCheckedRadioButtonId() == R.id.radio_shani_yes) {
                                strShani = "1";
                            } else if (rgShani.getCheckedRadioButtonId() == R.id.radio_shani_no) {
                                strShani = "0";
                            } else if (rgShani.getCheckedRadioButtonId() == R.id.radio_shani_any) {
                                strShani = "Any";
                            }else{
                                strShani = "Any";
                            }
                        }
                        // Religious Sects
                        String strReligiousSects = spnrRelegiousSects.getSelectedItem().toString().trim();
                        // Gotra
                        String strGotra = spnrGotra.getSelectedItem().toString().trim();
                        //Education
                        String strEducation = spnrEducation.getSelectedItem().toString().trim();
                        // StrMarital Status
                        String strMarital = tvMaritalStatus.getText().toString().trim();
                        // strProfession
                        String strOccupation = tvProfession.getText().toString().trim();
                        // Selected City
                        String strSelectedCity = "Any";
                        // The stored city-id string is "null" when no city has been chosen, since
                        // initUi and the city click both set it so; that value and an empty string
                        // send "Any", otherwise the stored ids are sent as they are.
                        if(!AppUtill.getSearchSelectedCityIdList(SearchMatrimonialActivity.this).equalsIgnoreCase("null") && !AppUtill.getSearchSelectedCityIdList(SearchMatrimonialActivity.this).equalsIgnoreCase("")){
                            strSelectedCity = AppUtill.getSearchSelectedCityIdList(SearchMatrimonialActivity.this);
                        }
                        // Anual Income
                        String strAnualIncome = "Any";
                        // A blank income field means no income filter and sends "Any".
                        if(!edtAnualIncome.getText().toString().trim().equals("")){
                            strAnualIncome = edtAnualIncome.getText().toString().trim();
                        }

                        // All arguments are plain strings passed by position, so their order must
                        // match MatrimonialSearchPojo's constructor exactly.
                        MatrimonialSearchPojo objSearchObj = new MatrimonialSearchPojo(strSearchfor, strAgeFrom, strAgeTo, strManglik, strShani, strSelectedCity, strEducation, strMarital, strReligiousSects, strGotra, strOccupation, strAnualIncome);

                        Intent intent = new Intent(mContext, MatrimonialListActivity.class);
                        // The criteria travel as one JSON string under the "SearchObj" key; a
                        // receiver has to read that same key.
                        intent.putExtra("SearchObj", new Gson().toJson(objSearchObj));
                        startActivity(intent);
                    }
                }

                // Anchored to the tapped button; the action has no listener, so it only labels the
                // snackbar.
                if(msg.trim().length()>0){
                    Snackbar.make(view, msg, Snackbar.LENGTH_LONG)
                            .setAction("Action", null).show();
                }
            }
        });

        // Select Profession
        relProfession.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showProfessionAlert();
            }
        });

        // Select Marital Status
        relMaritalStatus.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showMaritalstatusAlert();
            }
        });

        //Select City
        relCity.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The static list and the stored id and name strings are reset before the picker
                // opens, so until a new pick is stored, the Done button sends Any for city.
                selectedCity = new ArrayList<>();
                AppUtill.setSearchSelectedCityIdList(SearchMatrimonialActivity.this, "null");
                AppUtill.setSearchSelectedCityList(SearchMatrimonialActivity.this, "null");
                Intent intent = new Intent(SearchMatrimonialActivity.this, SearchStateListActivity.class);
                // The picker's outcome is read in onActivityResult under SELECT_CITY_REQUEST_CODE.
                startActivityForResult(intent, SELECT_CITY_REQUEST_CODE);
            }
        });
    }

    private void setDataonUI()
    {
        //Set relegious sects list on spinner
        String[] relegiousArrSects = getResources().getStringArray(R.array.Search_ReligiousSects);
        // Replacing the sect adapter starts it at its first item; if the sect listener fires for
        // that item, it swaps the gotra list built below for a single Any entry and sets the sect
        // to Any.
        setSpinner(spnrRelegiousSects, relegiousArrSects);

        // Set Education
        String[] educationList = getResources().getStringArray(R.array.Search_EducationLevelList);
        // Education entries come straight from resources and are sent as their displayed text.
        setSpinner(spnrEducation, educationList);

        // Set Gotra Spinner
        final ArrayList<String> spinnerGotraList = new ArrayList<>();
        // Same rules as the callback's gotra list: header first, then the current sect's names,
        // set once after the last one.
        spinnerGotraList.add("Select Gotra");
        boolean isShwetambar = selectedRelegiousSect.equalsIgnoreCase("Shwetambar");
        if (isShwetambar && gotraShwetambarList != null && gotraShwetambarList.size() > 0) {
            if (gotraShwetambarList != null && gotraShwetambarList.size() > 0) {
                for(int number=0; number < gotraShwetambarList.size(); number++){
                    spinnerGotraList.add(gotraShwetambarList.get(number).getGotraName());
                    if(number == gotraShwetambarList.size()-1){
                        // Set List on Spinner
                        setSpinner(spnrGotra, spinnerGotraList);
                    }
                }
            }
        }else if (selectedRelegiousSect.equalsIgnoreCase("Digambar") && gotraDigambarList != null && gotraDigambarList.size() > 0) {
            if (gotraDigambarList != null && gotraDigambarList.size() > 0) {
                for(int number=0; number < gotraDigambarList.size(); number++){
                    spinnerGotraList.add(gotraDigambarList.get(number).getGotraName());
                    if(number == gotraDigambarList.size()-1){
                        // Set List on Spinner
                        setSpinner(spnrGotra, spinnerGotraList);
                    }
                }
            }
        }else{
            // Reached when the sect is Any or the chosen sect's list is null or empty.
            setSpinner(spnrGotra, spinnerGotraList);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Home/Up button goes back
        int id = item.getItemId();
        // Only the Up arrow is handled here; other items go to the superclass.
        if (id == android.R.id.home) {
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onBackPressed() {
        // The back step runs first, then the keyboard is hidden using this activity.
        super.onBackPressed();
        AppUtill.hideKeyboard(SearchMatrimonialActivity.this);
    }

    private void showProfessionAlert() {
        // TAG names the method so the log lines show which dialog failed.
        TAG = "showProfessionAlert";
        Log.d(MODULE, TAG+" called.");
        try {
            // The dialog is rebuilt on every open from professionList and selectedProfession, so
            // its initial checks come from that array.
            new AlertDialog.Builder(this, R.style.AppAlertDialogStyleTheme)
                    .setTitle("Profession")
                    .setMultiChoiceItems(professionList, selectedProfession,
                            new DialogInterface.OnMultiChoiceClickListener()
                            {
                                @Override
                                public void onClick(DialogInterface dialogInterface, int indexSelected, boolean isChecked) {
                                    // Each toggle appends or removes the label in the selection
                                    // list; unlike the marital dialog, the boolean array is not
                                    // updated here.
                                    if (isChecked) {
                                        seletedProfessionItems.add(professionList[indexSelected]);
                                    } else if (seletedProfessionItems.contains(professionList[indexSelected])) {
                                        seletedProfessionItems.remove(professionList[indexSelected]);
                                    }
                                }
                            })
                    .setPositiveButton("OK",
                            new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    // An empty selection leaves the label as it was, so unchecking
                                    // everything and pressing OK keeps the previous text.
                                    if(seletedProfessionItems != null && seletedProfessionItems.size() > 0) {
                                        StringBuffer strBuff = new StringBuffer("");
                                        for (int number = 0; number < seletedProfessionItems.size(); number++) {
                                            strBuff.append(seletedProfessionItems.get(number));

                                            // Labels are joined in the order they were checked,
                                            // with commas; for example unchecking Any, then
                                            // checking Business and then Study gives
                                            // "Business,Study".
                                            if (number < seletedProfessionItems.size() - 1) {
                                                strBuff.append(",");
                                            } else if (number == seletedProfessionItems.size() - 1) {
                                                // Any wins over the rest: if it is among the picks
                                                // the label shows only "Any", so Any plus Business
                                                // shows "Any".
                                                if(seletedProfessionItems.contains("Any")) {
                                                    tvProfession.setText("Any");
                                                }else{
                                                    tvProfession.setText(strBuff.toString());
                                                }
                                            }
                                        }
                                    }
                                }
                            })
                    .setNegativeButton("Cancel",
                            new DialogInterface.OnClickListener() {
                                // Cancel does nothing; toggles made before it are already in the
                                // selection list and show up in the label on the next OK.
                                public void onClick(DialogInterface dialog, int id) {

                                }
                            }).create().show();
        }
        catch(OutOfMemoryError e){
            // Errors while building or showing the dialog are only logged, and no dialog appears.
            Log.e(MODULE, TAG+", Exception Occurs "+e);
        }
        catch(Exception e){
            Log.e(MODULE, TAG+", Exception Occurs "+e);
        }
    }

    private void showMaritalstatusAlert() {
        // TAG names the method so the log lines show which dialog failed.
        TAG = "showMaritalstatusAlert";
        Log.d(MODULE, TAG+" called.");
        try {
            new AlertDialog.Builder(this, R.style.AppAlertDialogStyleTheme)
                    .setTitle("Marital Status")
                    .setMultiChoiceItems(maritalStatusList, selectedMarital,
                            new DialogInterface.OnMultiChoiceClickListener()
                            {
                                @Override
                                public void onClick(DialogInterface dialogInterface, int indexSelected, boolean isChecked) {
                                    // Each toggle updates both the label list and selectedMarital,
                                    // so the dialog reopens with the same boxes checked.
                                    if (isChecked) {
                                        seletedMaritalStatusItems.add(maritalStatusList[indexSelected]);
                                        selectedMarital[indexSelected] = true;
                                    } else if (seletedMaritalStatusItems.contains(maritalStatusList[indexSelected])) {
                                        seletedMaritalStatusItems.remove(maritalStatusList[indexSelected]);
                                        selectedMarital[indexSelected] = false;
                                    }
                                }
                            })
                    .setPositiveButton("OK",
                            new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    // Same joining rule as the profession dialog: comma-separated
                                    // in check order, collapsed to "Any" when Any is picked, and
                                    // an empty pick leaves the label unchanged.
                                    if(seletedMaritalStatusItems != null && seletedMaritalStatusItems.size() > 0) {
                                        StringBuffer strBuff = new StringBuffer("");
                                        for (int number = 0; number < seletedMaritalStatusItems.size(); number++) {
                                            strBuff.append(seletedMaritalStatusItems.get(number));

                                            if (number < seletedMaritalStatusItems.size() - 1) {
                                                strBuff.append(",");
                                            } else if (number == seletedMaritalStatusItems.size() - 1) {
                                                if(seletedMaritalStatusItems.contains("Any")) {
                                                    tvMaritalStatus.setText("Any");
                                                }else{
                                                    tvMaritalStatus.setText(strBuff.toString());
                                                }
                                            }
                                        }
                                    }
                                }
                            })
                    .setNegativeButton("Cancel",
                            new DialogInterface.OnClickListener() {
                                // Cancel keeps the toggles already written to both the list and
                                // the flags.
                                public void onClick(DialogInterface dialog, int id) {

                                }
                            }).create().show();
        }
        catch(OutOfMemoryError e){
            Log.e(MODULE, TAG+", Exception Occurs "+e);
        }
        catch(Exception e){
            Log.e(MODULE, TAG+", Exception Occurs "+e);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // resultCode is not checked, so the label is refreshed from storage however the picker
        // closed.
        if (requestCode == SELECT_CITY_REQUEST_CODE) {
            // Shows the stored city names if present; null, empty or "null", the value set before
            // the picker opened, shows Any instead.
            if(AppUtill.getSearchSelectedCityList(SearchMatrimonialActivity.this) != null && !AppUtill.getSearchSelectedCityList(SearchMatrimonialActivity.this).equalsIgnoreCase("") &&
                    !AppUtill.getSearchSelectedCityList(SearchMatrimonialActivity.this).equalsIgnoreCase("null")){
                tvCity.setText(AppUtill.getSearchSelectedCityList(SearchMatrimonialActivity.this));
            }else{
                tvCity.setText("Any");
            }
        }
    }

    /*
    *  select spinner value by name
    * */
    public static void selectSpinnerItemByValue(Spinner mSpinner, String strSelectedValue) {
        // Selects the first adapter item whose text equals the value ignoring case; with no match
        // the selection stays as it was. The spinner needs an adapter set before this is called.
        SpinnerAdapter adp = mSpinner.getAdapter();
        int intValueCount = adp.getCount();
        for (int i = 0; i < intValueCount; i++) {
            if (adp.getItem(i).toString().equalsIgnoreCase(strSelectedValue)) {
                mSpinner.setSelection(i);
                break;
            }
        }
    }

    /*
    *  Set Spinner
    * */
    public void setSpinner(Spinner spr, String[] arrayOfValues) {
        ArrayAdapter<String> adapter;
        // The closed spinner uses the app's custom text layout and the open list uses the platform
        // dropdown row; setting a new adapter replaces the previous items and selection.
        adapter = new ArrayAdapter<String>(this, R.layout.spinner_custom_textview, arrayOfValues);
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spr.setAdapter(adapter);
    }

    public void setSpinner(Spinner spr, ArrayList<String> arrayOfValues) {
        ArrayAdapter<String> adapter;
        // List version used for the gotra lists built at run time; otherwise identical to the
        // array version.
        adapter = new ArrayAdapter<String>(this, R.layout.spinner_custom_textview, arrayOfValues);
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spr.setAdapter(adapter);
    }

}
