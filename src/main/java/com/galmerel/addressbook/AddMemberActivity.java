/*
 * Provides a form screen for adding a family member, or for editing and deleting an existing one,
 * and sends the result to a JSON web service. onCreate binds the views, reads the caller's extras
 * (a serialized sign-up result, an optional member to edit and an optional admin id), wires the
 * spinners and buttons, and then requests master data. That reply fills the surname and occupation
 * lists and then calls setDataOnUI, which prefills the form in edit mode. The floating button
 * validates the fields in a fixed order and hands off to signUpStart, which posts an update or an
 * add request depending on whether a member was passed in. Each request shows a progress dialog
 * that its callback dismisses, and a successful reply ends the screen with RESULT_OK.
 */
package com.galmerel.addressbook;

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
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.SpinnerAdapter;
import android.widget.TextView;

import com.galmerel.addressbook.inteface.ServiceCallBack;
import com.galmerel.addressbook.model.OtherMemberPojo;
import com.galmerel.addressbook.model.SignUpRes;
import com.galmerel.addressbook.model.master.Digambar;
import com.galmerel.addressbook.model.master.MasterData;
import com.galmerel.addressbook.model.master.Profession;
import com.galmerel.addressbook.model.master.Result;
import com.galmerel.addressbook.model.master.Shwetambar;
import com.google.gson.Gson;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Form state lives in fields. otherMemberPojo decides edit versus add mode, adminId and isAdmin
 * decide the adminid sent and how results go back to the caller, and the master-data lists feed
 * the sect-dependent surname spinner and the occupation spinner.
 */
public class AddMemberActivity extends AppCompatActivity {
    /**
     * Set to this activity in onCreate; getMasterDataList casts it back to Activity for the HTTP
     * helper and uses it for alerts.
     */
    private Context mContext;
    private Spinner spinner_Religious_Sects, spinner_surname, spinner_bloodgrp, spinner_marital, spinner_occupation, spinner_Realtion;
    /**
     * Surname lists per sect, filled by getMasterDataList. They stay null until that reply
     * arrives, and in that case the sect listener and setDataOnUI fall back to a list holding only
     * the placeholder.
     */
    private ArrayList<Shwetambar> surShwetamberList;
    private ArrayList<Digambar> surDigambarList;
    /**
     * Replaced only when the master data holds at least one profession. setDataOnUI rebuilds the
     * occupation spinner from it, which replaces the resource-array entries set in onCreate.
     */
    private ArrayList<Profession> occupationList;
    /**
     * Parsed from the 'SignUpResult' extra. In add mode its user's id becomes the userid the new
     * member is attached to.
     */
    private SignUpRes.SignUpResult signUpResult;
    private EditText ed_mainMemberName, ed_mainMemberLastName, ed_mainMemberMobileNum, ed_study_other,edOtherSurname;
    private CheckBox chkIsPhonePublic, chkIsDonor, chkIsForMatrimonial;
    /**
     * Its tag holds the birth date as a yyyy-MM-dd string. A null tag is how validation detects
     * that no date was chosen, and the tag itself is what gets sent as dob.
     */
    private TextView tv_age;
    private ImageView imghelpBtn, imgDonorHelpBtn;
    /**
     * Kept in step with the sect spinner by its listener, and read by setDataOnUI to decide which
     * surname list to load.
     */
    private String selectedRelegiousSect = "Shwetambar";
    /**
     * Created lazily by datePicker and kept afterwards, so the dialog reopens at the last chosen
     * date.
     */
    private Calendar birthCalendar;
    private Button deleteMember;
    /**
     * Non-null means edit mode: the delete button shows, the form is prefilled and saving sends an
     * update instead of an add.
     */
    private OtherMemberPojo otherMemberPojo;
    private int position;
    /**
     * True exactly when the 'adminId' extra is present. It controls whether a successful update or
     * delete reply is handed back to the caller as raw JSON instead of being stored locally.
     */
    private boolean isAdmin = false;
    private String adminId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_member);
        mContext = this;
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        spinner_Religious_Sects = (Spinner) findViewById(R.id.spinner_Religious_Sects);
        spinner_surname = (Spinner) findViewById(R.id.spinner_surname);
        // The presence of the extra switches admin mode, not its value, so even an empty string
        // counts as an admin id.
        adminId = getIntent().getStringExtra("adminId");
        if (adminId != null) {
            isAdmin = true;
        }
        ed_mainMemberName = (EditText) findViewById(R.id.ed_mainMemberName);
        ed_mainMemberLastName = (EditText) findViewById(R.id.ed_mainMemberLastName);
        ed_mainMemberMobileNum = (EditText) findViewById(R.id.ed_mainMemberMobile);
        chkIsPhonePublic = (CheckBox) findViewById(R.id.chk_phonepublic);
        imghelpBtn = (ImageView) findViewById(R.id.img_helpBtn);
        chkIsDonor = (CheckBox) findViewById(R.id.chk_blood_donor);
        imgDonorHelpBtn = (ImageView) findViewById(R.id.img_donor_helpBtn);
        edOtherSurname = (EditText) findViewById(R.id.ed_other_surname);
        deleteMember = (Button) findViewById(R.id.deleteMember);
        // Gson returns null for a missing extra, so without 'SignUpResult' signUpResult stays
        // null. Malformed JSON is logged and also leaves it null.
        try {
            String mSignUpResponse = getIntent().getStringExtra("SignUpResult");
            signUpResult = new Gson().fromJson(mSignUpResponse, SignUpRes.SignUpResult.class);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Same pattern for the member to edit. A missing or unparsable 'OtherMemberPojo' extra
        // leaves otherMemberPojo null and puts the screen in add mode.
        try {
            String otherMemberJson = getIntent().getStringExtra("OtherMemberPojo");
            otherMemberPojo = new Gson().fromJson(otherMemberJson, OtherMemberPojo.class);
            position = getIntent().getIntExtra("position", 0);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Deleting only applies to an existing member, so the button is hidden in add mode.
        if (otherMemberPojo != null) {
            deleteMember.setVisibility(View.VISIBLE);
        } else {
            deleteMember.setVisibility(View.GONE);
        }
        deleteMember.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Asks for confirmation first. Cancel has no listener and just closes the dialog
                // without sending anything.
                AlertDialog.Builder builder = new AlertDialog.Builder(AddMemberActivity.this);
                builder.setMessage("Are you sure want to delete this member from your family details?");
                builder.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        final ProgressDialog pd = ProgressDialog.show(AddMemberActivity.this, "", "Loading...");
                        // The delete request carries adminid ('0' when no admin id was passed),
                        // the member's id and the id of the user that owns it.
                        JSONObject object = new JSONObject();
                        try {
                            if (adminId != null) {
                                object.put("adminid", adminId);
                            } else {
                                object.put("adminid", "0");
                            }
                            object.put("memberid", otherMemberPojo.getId());
                            object.put("userid", otherMemberPojo.getUserid());
                            // The callback dismisses the progress dialog before anything else, so
                            // the dialog also closes for a null reply, which is otherwise ignored.
                            AppUtill.getJsonWithHTTPPost(AddMemberActivity.this, 1, new ServiceCallBack() {
                                @Override
                                public void serviceCallback(int requestCode, JSONObject response) {
                                    pd.dismiss();
                                    if (response != null) {
                                        try {
                                            String succStatus = response.getString("status");
                                            // A 'true' status, compared case-insensitively, is
                                            // parsed again as SignUpRes. The screen only finishes
                                            // when that parsed reply also has a non-null result.
                                            if (succStatus.equalsIgnoreCase("true")) {
                                                Gson gson = new Gson();
                                                SignUpRes mSignUpResponse = gson.fromJson(response.toString(), SignUpRes.class);
                                                if (mSignUpResponse.getMessage() != null) {
                                                    AppUtill.customToast(AddMemberActivity.this, mSignUpResponse.getMessage(), mSignUpResponse.getStatus());
                                                }
                                                if (mSignUpResponse.getStatus().equalsIgnoreCase("true")) {
                                                    if (mSignUpResponse.getResult() != null) {
                                                        // A normal user's refreshed details are stored
                                                        // through AppUtill.setUserDetailsPOJO. An admin
                                                        // caller instead receives the whole reply under
                                                        // 'UpdatedData', so it can refresh its own copy of
                                                        // the data.
                                                        if (!isAdmin) {
                                                            AppUtill.setUserDetailsPOJO(mSignUpResponse, AddMemberActivity.this);
                                                            AddMemberActivity.this.setResult(RESULT_OK);
                                                            finish();
                                                        } else {
                                                            Intent returnIntent = new Intent();
                                                            returnIntent.putExtra("UpdatedData", response.toString());
                                                            AddMemberActivity.this.setResult(RESULT_OK, returnIntent);
                                                            finish();
                                                        }
                                                    }
                                                }
                                            } else {
                                                // Any other status shows the server's message in an
                                                // OK alert and keeps the screen open, so the user
                                                // can retry.
                                                if (response.getString("message") != null) {
                                                    AppUtill.alertWithOk(AddMemberActivity.this, response.getString("message"));
                                                }
                                            }
                                        } catch (JSONException e) {
                                            e.printStackTrace();
                                        }
                                    }
                                }
                            }, "https://addressbook.example/api/V2/service.php?action=deletemember", object);
                        } catch (JSONException e) {
                            // If building the JSON fails, no request is posted and no callback
                            // will run, so the dialog has to be dismissed here or it would stay on
                            // screen.
                            e.printStackTrace();
                            pd.dismiss();
                        }
                        setDataOnUI();
                    }
                });
                builder.setNegativeButton("Cancel", null);
                builder.create().show();
            }
        });

        tv_age = (TextView) findViewById(R.id.tv_age);
        spinner_bloodgrp = (Spinner) findViewById(R.id.spinner_bloodgrp);
        spinner_marital = (Spinner) findViewById(R.id.spinner_marital);
        chkIsForMatrimonial = (CheckBox) findViewById(R.id.chk_IsForMatri);
        spinner_occupation = (Spinner) findViewById(R.id.spinner_occupation);
        ed_study_other = (EditText) findViewById(R.id.ed_study_other);

        spinner_Realtion = (Spinner) findViewById(R.id.spinner_Realtion);
        // Each spinner starts from a string-array resource. The surname and occupation spinners
        // are replaced later with lists built from master data.
        setSpinner(spinner_Religious_Sects, getResources().getStringArray(R.array.ReligiousSects));
        setSpinner(spinner_surname, getResources().getStringArray(R.array.SurnameList));
        setSpinner(spinner_bloodgrp, getResources().getStringArray(R.array.BloodGroup));
        setSpinner(spinner_marital, getResources().getStringArray(R.array.MaritalStatusList));
        setSpinner(spinner_occupation, getResources().getStringArray(R.array.OccupationList));
        setSpinner(spinner_Realtion, getResources().getStringArray(R.array.RealtionWith));
        spinner_marital.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int position, long l) {
                // Positions 0 to 2 hide the matrimonial checkbox and any later position shows it;
                // for example, selecting position 3 makes it visible. Its checked state is still
                // sent on save whether or not it is visible.
                if (position > 2) {
                    chkIsForMatrimonial.setVisibility(View.VISIBLE);
                } else {
                    chkIsForMatrimonial.setVisibility(View.GONE);
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {
            }
        });
        spinner_surname.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int position, long l) {
                // Reading the selected text rather than the position keeps this check working
                // after the surname adapter is swapped for a sect-specific list.
                if (spinner_surname.getSelectedItem().toString().equalsIgnoreCase("Other")) {
                    edOtherSurname.setVisibility(View.VISIBLE);
                } else
                    edOtherSurname.setVisibility(View.GONE);
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {
            }
        });
        spinner_Religious_Sects.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int position, long l) {
                // Changing sect always rebuilds the surname spinner starting with the 'Select
                // Surname' placeholder, so any earlier surname choice is lost. Position 0 leaves
                // only the placeholder.
                if (position == 0) {
                    selectedRelegiousSect = "Select Religious Sects";
                    ArrayList<String> list = new ArrayList<String>();
                    list.add("Select Surname");
                    setSpinner(spinner_surname, list);
                } else if (position == 1) {
                    selectedRelegiousSect = "Shwetambar";
                    ArrayList<String> list = new ArrayList<String>();
                    list.add("Select Surname");
                    // With master data loaded, the names are appended and the adapter is set once,
                    // on the last iteration. For example, a list of 3 names gives 4 entries with
                    // the placeholder at position 0. With no data, only the placeholder is shown.
                    if (surShwetamberList != null && surShwetamberList.size() > 0) {
                        for (int i = 0; i < surShwetamberList.size(); i++) {
                            list.add(surShwetamberList.get(i).getName());
                            if (i == surShwetamberList.size() - 1) {
                                setSpinner(spinner_surname, list);
                            }
                        }
                    } else {
                        setSpinner(spinner_surname, list);
                    }
                } else if (position == 2) {
                    selectedRelegiousSect = "Digambar";
                    ArrayList<String> list = new ArrayList<String>();
                    list.add("Select Surname");
                    // Same construction for the Digambar list, with the same placeholder at
                    // position 0.
                    if (surDigambarList != null && surDigambarList.size() > 0) {
                        for (int i = 0; i < surDigambarList.size(); i++) {
                            list.add(surDigambarList.get(i).getName());
                            if (i == surDigambarList.size() - 1) {
                                setSpinner(spinner_surname, list);
                            }
                        }
                    } else {
                        setSpinner(spinner_surname, list);
                    }
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {
            }
        });
        FloatingActionButton fab = (FloatingActionButton) findViewById(R.id.fab);
        fab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Checks run in order and only the first failure is reported. For example, with no
                // sect chosen and an empty name, only 'Religious Sects Required' appears. Position
                // 0 of each spinner counts as the unselected placeholder. Blood group is not
                // checked.
                String msg = "";
                if (spinner_Religious_Sects.getSelectedItemPosition() == 0) {
                    msg = "Religious Sects Required";
                } else if (spinner_surname.getSelectedItemPosition() == 0) {
                    msg = "Surname Required";
                } else if (spinner_surname.getSelectedItemPosition() > 0 && (spinner_surname.getSelectedItem().toString().trim().equalsIgnoreCase("Other") && edOtherSurname.getText().toString().trim().equals(""))) {
                    msg = "Surname Required";
                } else if (ed_mainMemberName.getText().toString().trim().length() == 0) {
                    msg = "Name Required";
                    ed_mainMemberName.requestFocus();
                } else if (ed_mainMemberLastName.getText().toString().trim().length() == 0) {
                    // The field named as the last name is validated and sent as the father's name.
                    msg = "Father name Required";
                    ed_mainMemberLastName.requestFocus();
                } else if (tv_age.getTag() == null) {
                    msg = "Birth Date  Required";
                } else if (spinner_marital.getSelectedItemPosition() == 0) {
                    msg = "Marital status Required";
                } else if (ed_study_other.getText().toString().trim().length() == 0) {
                    msg = "Education field Required";
                } else if (spinner_occupation.getSelectedItemPosition() == 0) {
                    msg = "Occupation field Required";
                } else if (spinner_Realtion.getSelectedItemPosition() == 0) {
                    msg = "Relation field Required";
                } else {
                    // Only when every check passes is the keyboard hidden and the request started.
                    // msg then stays empty, so no snackbar appears.
                    AppUtill.hideKeyboard(AddMemberActivity.this);
                    signUpStart();
                }
                if (msg.trim().length() > 0) {
                    Snackbar.make(view, msg, Snackbar.LENGTH_LONG).setAction("Action", null).show();
                }
            }
        });
        // These three calls show the up arrow, which onOptionsItemSelected maps to back
        // navigation.
        getSupportActionBar().setHomeButtonEnabled(true);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        try {
            // The title is applied through a typeface span. Any failure is caught, so the screen
            // still opens with the default title.
            SpannableString s = new SpannableString(getString(R.string.OtherFamilyMembers));
            s.setSpan(new TypefaceSpan("defaultfont.otf"), 0, s.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            getSupportActionBar().setTitle(s);
        } catch (Exception e) {
            e.printStackTrace();
        }
        imghelpBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String msg = getResources().getString(R.string.txt_phone_privacy_help);
                AppUtill.alertWithOk(AddMemberActivity.this, msg);
            }
        });
        imgDonorHelpBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String msg = "Subscribe for Blood Donor List. Admin will contact you in Emergency for Blood Donation. Make sure you enter correct Blood Group, If you Don't know your Blood Group kindly Don't select any blood Group.";
                AppUtill.alertWithOk(AddMemberActivity.this, msg);
            }
        });
        // Tapping the age text opens the birth-date picker, which is the only way to enter a date
        // by hand.
        findViewById(R.id.tv_age).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                datePicker();
            }
        });
        // Master data is requested last, once every view and listener is in place, because its
        // callback fills the spinners and runs setDataOnUI.
        getMasterDataList();
        AppUtill.hideKeyboard(AddMemberActivity.this);
    }

    /**
     * Builds the member JSON from the validated form and posts it. In edit mode this is an update
     * carrying adminid and memberid; otherwise it is an add under the current user's id.
     */
    private void signUpStart() {
        if (otherMemberPojo != null) {
            final ProgressDialog pd = ProgressDialog.show(AddMemberActivity.this, "", "Loading...");
            JSONObject jsonObject = new JSONObject();
            try {
                if (adminId != null) {
                    jsonObject.put("adminid", adminId);
                } else {
                    jsonObject.put("adminid", "0");
                }
                jsonObject.put("memberid", otherMemberPojo.getId());
                jsonObject.put("userid", otherMemberPojo.getUserid());
                jsonObject.put("name", ed_mainMemberName.getText().toString());
                // dob is the yyyy-MM-dd string from tv_age's tag, which validation has already
                // checked is non-null.
                jsonObject.put("dob", tv_age.getTag());
                jsonObject.put("study", ed_study_other.getText().toString());
                // Spinner values are sent as their displayed text, not their positions, so they
                // must match what setDataOnUI later selects by text.
                jsonObject.put("occupation", spinner_occupation.getSelectedItem().toString());
                jsonObject.put("relation", spinner_Realtion.getSelectedItem().toString());
                jsonObject.put("maritalstatus", spinner_marital.getSelectedItem().toString());
                jsonObject.put("bloodgroup", spinner_bloodgrp.getSelectedItem().toString());
                jsonObject.put("religiousSects", spinner_Religious_Sects.getSelectedItem().toString());
                // With 'Other' selected, the trimmed free-text surname is sent in place of the
                // literal spinner text.
                if (spinner_surname.getSelectedItem().toString().trim().equalsIgnoreCase("Other")) {
                    jsonObject.put("surname", edOtherSurname.getText().toString().trim());
                } else {
                    jsonObject.put("surname", spinner_surname.getSelectedItem().toString());
                }
                jsonObject.put("fathername", ed_mainMemberLastName.getText().toString());
                jsonObject.put("phoneno", ed_mainMemberMobileNum.getText().toString());
                // Each of the three checkboxes is sent as the string '1' or '0', the same encoding
                // setDataOnUI reads back.
                if (chkIsPhonePublic.isChecked()) {
                    jsonObject.put("ispublic", "1");
                } else {
                    jsonObject.put("ispublic", "0");
                }
                if (chkIsDonor.isChecked()) {
                    jsonObject.put("isdonar", "1");
                } else {
                    jsonObject.put("isdonar", "0");
                }
                if (chkIsForMatrimonial.isChecked()) {
                    jsonObject.put("ismatromony", "1");
                } else {
                    jsonObject.put("ismatromony", "0");
                }
                AppUtill.getJsonWithHTTPPost(AddMemberActivity.this, 1, new ServiceCallBack() {
                    @Override
                    public void serviceCallback(int requestCode, JSONObject response) {
                        // Same reply handling as the delete flow: dismiss first, ignore a null
                        // reply, finish only on a 'true' status with a non-null result, and
                        // otherwise alert with the server message.
                        pd.dismiss();
                        if (response != null) {
                            try {
                                String succStatus = response.getString("status");
                                if (succStatus.equalsIgnoreCase("true")) {
                                    Gson gson = new Gson();
                                    SignUpRes mSignUpResponse = gson.fromJson(response.toString(), SignUpRes.class);
                                    if (mSignUpResponse.getMessage() != null) {
                                        AppUtill.customToast(AddMemberActivity.this, mSignUpResponse.getMessage(), mSignUpResponse.getStatus());
                                    }
                                    if (mSignUpResponse.getStatus().equalsIgnoreCase("true")) {
                                        if (mSignUpResponse.getResult() != null) {
                                            // As with delete, a non-admin caller gets the details
                                            // stored locally, while an admin caller gets the raw
                                            // reply under 'UpdatedData'.
                                            if (!isAdmin) {
                                                AppUtill.setUserDetailsPOJO(mSignUpResponse, AddMemberActivity.this);
                                                AddMemberActivity.this.setResult(RESULT_OK);
                                                finish();
                                            } else {
                                                Intent returnIntent = new Intent();
                                                returnIntent.putExtra("UpdatedData", response.toString());
                                                AddMemberActivity.this.setResult(RESULT_OK, returnIntent);
                                                finish();
                                            }
                                        }
                                    }
                                } else {
                                    if (response.getString("message") != null) {
                                        AppUtill.alertWithOk(AddMemberActivity.this, response.getString("message"));
                                    }
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                    }
                }, "https://addressbook.example/api/V2/service.php?action=updatemember", jsonObject);
            } catch (JSONException e) {
                // On a JSON build error nothing is posted, so the dialog is closed here instead of
                // in the callback.
                e.printStackTrace();
                pd.dismiss();
            }

        } else {
            final ProgressDialog pd = ProgressDialog.show(AddMemberActivity.this, "", "Loading...");
            JSONObject jsonObject = new JSONObject();
            try {
                // In add mode, the new member is attached to the user id from the sign-up result
                // passed in by the caller.
                if (signUpResult != null) {
                    jsonObject.put("userid", signUpResult.getUser().getId());
                } else {
                    jsonObject.put("userid", otherMemberPojo.getUserid());
                }
                if (spinner_surname.getSelectedItem().toString().trim().equalsIgnoreCase("Other")) {
                    jsonObject.put("surname", edOtherSurname.getText().toString().trim());
                } else {
                    jsonObject.put("surname", spinner_surname.getSelectedItem().toString());
                }
                jsonObject.put("fathername", ed_mainMemberLastName.getText().toString());
                jsonObject.put("name", ed_mainMemberName.getText().toString());
                jsonObject.put("dob", tv_age.getTag());
                jsonObject.put("study", ed_study_other.getText().toString());
                jsonObject.put("occupation", spinner_occupation.getSelectedItem().toString());
                jsonObject.put("relation", spinner_Realtion.getSelectedItem().toString());
                jsonObject.put("maritalstatus", spinner_marital.getSelectedItem().toString());
                jsonObject.put("bloodgroup", spinner_bloodgrp.getSelectedItem().toString());
                jsonObject.put("religiousSects", spinner_Religious_Sects.getSelectedItem().toString());
                jsonObject.put("phoneno", ed_mainMemberMobileNum.getText().toString());
                if (chkIsPhonePublic.isChecked()) {
                    jsonObject.put("ispublic", "1");
                } else {
                    jsonObject.put("ispublic", "0");
                }
                if (chkIsDonor.isChecked()) {
                    jsonObject.put("isdonar", "1");
                } else {
                    jsonObject.put("isdonar", "0");
                }
                if (chkIsForMatrimonial.isChecked()) {
                    jsonObject.put("ismatromony", "1");
                } else {
                    jsonObject.put("ismatromony", "0");
                }
                AppUtill.getJsonWithHTTPPost(AddMemberActivity.this, 1, new ServiceCallBack() {
                    @Override
                    public void serviceCallback(int requestCode, JSONObject response) {
                        pd.dismiss();
                        if (response != null) {
                            try {
                                String succStatus = response.getString("status");
                                if (succStatus.equalsIgnoreCase("true")) {
                                    Gson gson = new Gson();
                                    SignUpRes mSignUpResponse = gson.fromJson(response.toString(), SignUpRes.class);
                                    if (mSignUpResponse.getMessage() != null) {
                                        AppUtill.customToast(AddMemberActivity.this, mSignUpResponse.getMessage(), mSignUpResponse.getStatus());
                                    }
                                    if (mSignUpResponse.getStatus().equalsIgnoreCase("true")) {
                                        // Unlike the update path, a successful add always stores
                                        // the details locally and finishes with RESULT_OK and no
                                        // data, even for an admin caller.
                                        if (mSignUpResponse.getResult() != null) {
                                            AppUtill.setUserDetailsPOJO(mSignUpResponse, AddMemberActivity.this);
                                            AddMemberActivity.this.setResult(RESULT_OK);
                                            finish();
                                        }
                                    }
                                } else {
                                    if (response.getString("message") != null) {
                                        AppUtill.alertWithOk(AddMemberActivity.this, response.getString("message"));
                                    }
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                    }
                }, "https://addressbook.example/api/V2/service.php?action=addmember", jsonObject);
            } catch (JSONException e) {
                e.printStackTrace();
                pd.dismiss();
            }
        }

    }

    /**
     * Prefills the form from otherMemberPojo in edit mode and does nothing in add mode. It is
     * called from the master-data callback, so the occupation and surname spinners are rebuilt
     * from the downloaded lists before values are selected in them.
     */
    private void setDataOnUI() {
        if (otherMemberPojo != null) {
            ed_mainMemberName.setText(otherMemberPojo.getName());
            ed_mainMemberLastName.setText(otherMemberPojo.getFathername());
            ed_study_other.setText(otherMemberPojo.getStudy());
            ed_mainMemberMobileNum.setText(otherMemberPojo.getPhoneno());
            // The flags are strings: '1' checks the box and '0' unchecks it, while null or any
            // other value leaves the checkbox as it is.
            if (otherMemberPojo.getIspublic() != null) {
                if (otherMemberPojo.getIspublic().trim().equalsIgnoreCase("1")) {
                    chkIsPhonePublic.setChecked(true);
                } else if (otherMemberPojo.getIspublic().trim().equalsIgnoreCase("0")) {
                    chkIsPhonePublic.setChecked(false);
                }
            }
            if (otherMemberPojo.getIsdonar() != null) {
                if (otherMemberPojo.getIsdonar().trim().equalsIgnoreCase("1")) {
                    chkIsDonor.setChecked(true);
                } else if (otherMemberPojo.getIsdonar().trim().equalsIgnoreCase("0")) {
                    chkIsDonor.setChecked(false);
                }
            }
            if (otherMemberPojo.getIsmatromony() != null) {
                if (otherMemberPojo.getIsmatromony().trim().equalsIgnoreCase("1")) {
                    chkIsForMatrimonial.setChecked(true);
                } else if (otherMemberPojo.getIsmatromony().trim().equalsIgnoreCase("0")) {
                    chkIsForMatrimonial.setChecked(false);
                }
            }
            // The tag and age text are set only when ConstantUtil.getAge returns less than 200.
            // Otherwise the tag stays null, and saving asks for a birth date.
            if (ConstantUtil.getAge(otherMemberPojo.getDob()) < 200) {
                tv_age.setTag(otherMemberPojo.getDob());
                tv_age.setText("Age :" + ConstantUtil.getAge(otherMemberPojo.getDob()) + " Year");
            }
            // The occupation spinner is rebuilt with a 'Select' placeholder at position 0, so the
            // later selection by value searches the downloaded names.
            ArrayList<String> list = new ArrayList<String>();
            list.add("Select");
            if (occupationList != null && occupationList.size() > 0) {
                for (int i = 0; i < occupationList.size(); i++) {
                    list.add(occupationList.get(i).getOccupationName());
                    if (i == occupationList.size() - 1) {
                        setSpinner(spinner_occupation, list);
                    }
                }
            } else {
                setSpinner(spinner_occupation, list);
            }
            ArrayList<String> listSurname = new ArrayList<String>();
            listSurname.add("Select Surname");
            // The surname list follows selectedRelegiousSect. If that sect's list is empty or
            // missing, or the sect is neither name, only the placeholder is set.
            if (selectedRelegiousSect.equalsIgnoreCase("Shwetambar") && surShwetamberList != null && surShwetamberList.size() > 0) {
                if (surShwetamberList != null && surShwetamberList.size() > 0) {
                    for (int i = 0; i < surShwetamberList.size(); i++) {
                        listSurname.add(surShwetamberList.get(i).getName());
                        if (i == surShwetamberList.size() - 1) {
                            setSpinner(spinner_surname, listSurname);
                        }
                    }
                }
            } else if (selectedRelegiousSect.equalsIgnoreCase("Digambar") && surDigambarList != null && surDigambarList.size() > 0) {
                if (surDigambarList != null && surDigambarList.size() > 0) {
                    for (int i = 0; i < surDigambarList.size(); i++) {
                        listSurname.add(surDigambarList.get(i).getName());
                        if (i == surDigambarList.size() - 1) {
                            setSpinner(spinner_surname, listSurname);
                        }
                    }
                }
            } else {
                setSpinner(spinner_surname, listSurname);
            }
            // Matching is by case-insensitive text, so a stored sect that appears nowhere in the
            // array leaves the sect spinner unchanged.
            selectSpinnerItemByValue(spinner_Religious_Sects, otherMemberPojo.getReligiousSects());
            // The surname list is rebuilt when the sect changes, so select the surname afterwards
            spinner_Religious_Sects.postDelayed(new Runnable() {
                @Override
                public void run() {
                    selectSpinnerItemByValue(spinner_surname, otherMemberPojo.getSurname());
                }
            }, 100);


            // A stored value that matches no entry leaves that spinner's selection unchanged. For
            // marital status, occupation and relation that can leave position 0, which validation
            // rejects on save.
            selectSpinnerItemByValue(spinner_bloodgrp, otherMemberPojo.getBloodgroup());
            selectSpinnerItemByValue(spinner_marital, otherMemberPojo.getMaritalstatus());
            selectSpinnerItemByValue(spinner_occupation, otherMemberPojo.getOccupation());
            selectSpinnerItemByValue(spinner_Realtion, otherMemberPojo.getRelation());
        }
    }

    /**
     * Shows a spinner-style date dialog. The first opening starts 20 years before today; later
     * openings start at the last chosen date, because birthCalendar is kept.
     */
    private void datePicker() {
        if (birthCalendar == null) {
            birthCalendar = Calendar.getInstance();
            birthCalendar.add(Calendar.YEAR, -20);
        }
        AlertDialog.Builder builder = new AlertDialog.Builder(AddMemberActivity.this);
        builder.setTitle("Select Birth Date");
        View view = getLayoutInflater().inflate(R.layout.custom_date_picker, null);
        final DatePicker datePicker = (DatePicker) view.findViewById(R.id.datePicker);
        builder.setView(view);
        datePicker.setCalendarViewShown(false);
        // DatePicker and Calendar both use zero-based months, so the values pass straight through
        // in both directions without adjustment.
        datePicker.init(birthCalendar.get(Calendar.YEAR), birthCalendar.get(Calendar.MONTH), birthCalendar.get(Calendar.DAY_OF_MONTH), null);
        datePicker.setSpinnersShown(true);
        builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // On OK, the date is stored as yyyy-MM-dd in tv_age's tag and shown through
                // ConstantUtil.dateFormatChange together with the computed age. For example,
                // choosing 5 March 1990 stores '1990-03-05'. Cancel changes nothing.
                birthCalendar.set(datePicker.getYear(), datePicker.getMonth(), datePicker.getDayOfMonth());
                Log.e("TIME", "" + birthCalendar.getTime());
                SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
                String strDate = sdf.format(birthCalendar.getTime());
                System.out.println(strDate);
                tv_age.setTag(strDate);
                tv_age.setText(ConstantUtil.dateFormatChange(strDate) + " , Age :" + ConstantUtil.getAge(strDate) + " Year");
            }
        });
        builder.setNegativeButton("Cancel", null);
        AlertDialog alertDialog = builder.create();
        alertDialog.show();
    }

    /**
     * Selects the first entry whose text equals value, ignoring case, and stops there. If nothing
     * matches, or value is null, the selection is left unchanged.
     */
    public static void selectSpinnerItemByValue(Spinner spinner, String value) {
        SpinnerAdapter adapter = spinner.getAdapter();
        for (int position = 0; position < adapter.getCount(); position++) {
            if (adapter.getItem(position).toString().equalsIgnoreCase(value)) {
                spinner.setSelection(position);
                return;
            }
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        // The toolbar's up arrow behaves like the back button; every other item goes to the
        // default handling.
        if (id == android.R.id.home) {
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Both overloads install a new adapter with the custom item layout and the standard dropdown
     * layout. Installing a new adapter discards the previous selection, which is why setDataOnUI
     * selects values only after rebuilding.
     */
    public void setSpinner(Spinner spinner, String[] list) {
        ArrayAdapter adapter = new ArrayAdapter(AddMemberActivity.this, R.layout.spinner_custom_textview, list);
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spinner.setAdapter(adapter);
    }

    public void setSpinner(Spinner spinner, ArrayList<String> list) {
        ArrayAdapter adapter = new ArrayAdapter(AddMemberActivity.this, R.layout.spinner_custom_textview, list);
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spinner.setAdapter(adapter);
    }

    /**
     * Fetches surname and profession master data with an empty request body, showing a progress
     * dialog until the callback runs.
     */
    private void getMasterDataList() {
        final ProgressDialog pd = ProgressDialog.show(AddMemberActivity.this, "", "Loading...");
        JSONObject jsonObject = new JSONObject();
        try {
            AppUtill.getJsonWithHTTPPost((Activity) mContext, 1, new ServiceCallBack() {

                @Override
                public void serviceCallback(int requestCode, JSONObject response) {
                    pd.dismiss();
                    if (response != null) {
                        try {
                            String succStatus = response.getString("status");
                            if (succStatus.equalsIgnoreCase("true")) {
                                Gson gson = new Gson();
                                MasterData data = gson.fromJson(response.toString(), MasterData.class);
                                // Each list is replaced only when it is present in the reply.
                                // Professions also need at least one entry; otherwise the previous
                                // occupationList is kept.
                                Result resArray = data.getResult();
                                if (resArray != null) {
                                    if (resArray.getSurname() != null) {
                                        surShwetamberList = (ArrayList<Shwetambar>) resArray.getSurname().getShwetambar();
                                        surDigambarList = (ArrayList<Digambar>) resArray.getSurname().getDigambar();
                                    }
                                    if (resArray.getProfession() != null && resArray.getProfession().size() > 0) {
                                        occupationList = (ArrayList<Profession>) resArray.getProfession();
                                    }
                                }
                            } else {
                                if (response.getString("message") != null) {
                                    AppUtill.alertWithOk(mContext, response.getString("message"));
                                }
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                    // setDataOnUI runs after every callback, even for a failed or null reply, so
                    // edit mode still prefills using whatever lists are loaded.
                    setDataOnUI();
                }
            }, "https://addressbook.example/api/V2/service.php?action=getstaticdata", jsonObject);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }
}
