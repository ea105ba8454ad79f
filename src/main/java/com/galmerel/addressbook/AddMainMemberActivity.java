/*
 * Shows a form for adding or editing a family head's profile, filled from a SignUpResult passed as
 * JSON in the launching intent, and sends the edited values as a multipart request. onCreate wires
 * every listener, then loads master data; that response feeds setDataOnUI, which builds the
 * spinners and copies the stored user into the fields. Picking a state loads its cities, and
 * picking a city loads its areas; each maps the spinner position minus one into a stored list,
 * because position 0 holds a placeholder. A chosen photo goes through camera or picker, optional
 * rotation and CropActivity, and its path is then kept in the image view's tag for signUpStart.
 */
package com.galmerel.addressbook;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.media.ExifInterface;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.annotation.Nullable;
import android.support.design.widget.FloatingActionButton;
import android.support.design.widget.Snackbar;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.text.InputType;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.TypefaceSpan;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.CheckBox;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.SpinnerAdapter;
import android.widget.TextView;

import com.galmerel.addressbook.activity.FamillyDetailsActivity;
import com.galmerel.addressbook.activity.NewDashBoard;
import com.galmerel.addressbook.activity.StateSelectActivity;
import com.galmerel.addressbook.inteface.ServiceCallBack;
import com.galmerel.addressbook.model.AreaByCity;
import com.galmerel.addressbook.model.CityByState;
import com.galmerel.addressbook.model.CityVillage;
import com.galmerel.addressbook.model.FileRequestModel;
import com.galmerel.addressbook.model.GetCityListResPojo;
import com.galmerel.addressbook.model.JsonRequestModel;
import com.galmerel.addressbook.model.SignUpRes;
import com.galmerel.addressbook.model.master.Digambar;
import com.galmerel.addressbook.model.master.GotraDigambar;
import com.galmerel.addressbook.model.master.GotraShwetambar;
import com.galmerel.addressbook.model.master.MasterData;
import com.galmerel.addressbook.model.master.Profession;
import com.galmerel.addressbook.model.master.Result;
import com.galmerel.addressbook.model.master.SanghDigambar;
import com.galmerel.addressbook.model.master.SanghShwetambar;
import com.galmerel.addressbook.model.master.Shwetambar;
import com.galmerel.addressbook.model.master.State;
import com.google.gson.Gson;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Locale;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Runs in one of two modes. When the intent carries an "adminId" extra, isAdmin is set: the photo
 * menu gains a Remove option and a successful save returns the response JSON through setResult.
 * Without that extra, a successful save instead shows a confirmation and routes to the next
 * screen.
 */
public class AddMainMemberActivity extends AppCompatActivity {
    private EditText ed_mainMemberName;
    private EditText ed_mainMemberLastName;
    private EditText ed_OccupationDescription;
    private EditText ed_study;
    private EditText edOtherSurname;
    private EditText ed_native;
    private EditText ed_address, ed_address1, ed_address2;
    private View lin_Address, lin_Address1, lin_Address2;
    private EditText ed_Pin;
    private EditText ed_Phone;
    private EditText ed_Phone2;
    private EditText tv_email;
    private TextView tv_age;
    /**
     * The state and city spinners form a chain: choosing a state replaces the city adapter, and
     * choosing a city replaces the area suggestions.
     */
    private Spinner spinner_bloodgrp, spinner_marital, spinner_occupation, spinner_city;
    private AutoCompleteTextView auto_area;
    private Spinner spinner_Religious_Sects, spinner_surname, spinner_gotra, spinner_state,spinner_sangh;
    private ImageView iv_userProfile, imghelpBtn, imgDonorHelpBtn;
    private TextView tv_photoLable;
    private CheckBox chkIsPhonePublic;
    private CheckBox chkIsDonor;
    /**
     * isForAddMainMember starts true and turns false in onCreate when the incoming user already
     * has a name; onBackPressed reads it to decide whether to ask before leaving.
     */
    private boolean isAdmin = false, isForAddMainMember = true;
    /**
     * Parsed from the "SignUpResult" intent extra. Stays null if parsing throws, and setDataOnUI
     * then leaves the form empty. signUpStart, the remove-photo request and several posted
     * runnables read signUpResult.getUser(), so those paths expect it to be present.
     */
    private SignUpRes.SignUpResult signUpResult;
    /**
     * Created lazily by datePicker and kept between openings, so the picker reopens at the last
     * date confirmed rather than the default.
     */
    private Calendar birthCalendar;
    private String adminId;
    /**
     * Decides which master lists setDataOnUI uses for surname, gotra and sangh. It starts as
     * "Shwetambar", so a first fill uses those lists unless the sect listener has already changed
     * it.
     */
    private String selectedRelegiousSect = "Shwetambar";
    /**
     * Written only by completeSetProfilePic, together with the image view's tag.
     */
    private String updateFilePathforUpload = "";

    private ArrayList<GotraDigambar> gotraDigambarList;
    private ArrayList<GotraShwetambar> gotraShwetambarList;

    private ArrayList<SanghDigambar> sanghDigambarList;
    private ArrayList<SanghShwetambar> sanghShwetambarList;

    private ArrayList<Shwetambar> surShwetamberList;
    private ArrayList<Digambar> surDigambarList;
    private ArrayList<Profession> occupationList;
    private ArrayList<State> stateList;
    /**
     * Cities for the currently chosen state, in the same order as the city spinner minus its
     * placeholder row; getCityByState replaces it on every response.
     */
    private ArrayList<CityByState.Result> mcityList;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout is named for sign-up, but this activity fills and checks its fields itself.
        setContentView(R.layout.activity_sign_up);

        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        // getSupportActionBar() can return null only when no action bar is installed;
        // setSupportActionBar on the line above installs one from the toolbar.
        getSupportActionBar().setHomeButtonEnabled(true);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);

        iv_userProfile = (ImageView) findViewById(R.id.iv_userProfile);
        tv_photoLable = (TextView) findViewById(R.id.txt_photolabel);
        lin_Address2 = findViewById(R.id.lin_Address2);
        lin_Address1 = findViewById(R.id.lin_Address1);
        lin_Address = findViewById(R.id.lin_Address);
        // Only the single long-address group is hidden at start, so validation and signUpStart use
        // the two-line address pair unless getCityAndAreaList later marks the chosen city as a
        // district.
        lin_Address.setVisibility(View.GONE);

        // A missing extra yields null, which keeps isAdmin false; any non-null value, even an
        // empty string, switches to admin mode.
        adminId = getIntent().getStringExtra("adminId");
        if (adminId != null) {
            isAdmin = true;
        }

        try {
            // Gson returns null for a null JSON string, so a missing extra leaves signUpResult
            // null without reaching the catch block; malformed JSON is caught and printed.
            signUpResult = (new Gson()).fromJson(getIntent().getStringExtra("SignUpResult"), SignUpRes.SignUpResult.class);
        } catch (Exception e) {
            e.printStackTrace();
        }
        ed_mainMemberName = (EditText) findViewById(R.id.ed_mainMemberName);
        ed_mainMemberLastName = (EditText) findViewById(R.id.ed_mainMemberLastName);
        ed_Phone = (EditText) findViewById(R.id.ed_Phone);
        ed_Phone2 = (EditText) findViewById(R.id.ed_Phone2);
        ed_Pin = (EditText) findViewById(R.id.ed_Pin);
        chkIsPhonePublic = (CheckBox) findViewById(R.id.chk_phonepublic);
        imghelpBtn = (ImageView) findViewById(R.id.img_helpBtn);
        chkIsDonor = (CheckBox) findViewById(R.id.chk_blood_donor);
        imgDonorHelpBtn = (ImageView) findViewById(R.id.img_donor_helpBtn);
        ed_OccupationDescription = (EditText) findViewById(R.id.ed_OccupationDescription);
        ed_study = (EditText) findViewById(R.id.ed_study_other);
        tv_email = (EditText) findViewById(R.id.tv_email);
        tv_age = (TextView) findViewById(R.id.tv_age);
        ed_address = (EditText) findViewById(R.id.ed_longAddress);
        ed_address1 = (EditText) findViewById(R.id.ed_address1);
        ed_address2 = (EditText) findViewById(R.id.ed_address2);
        ed_native = (EditText) findViewById(R.id.ed_native);
        edOtherSurname = (EditText) findViewById(R.id.ed_other_surname);
        spinner_state = (Spinner) findViewById(R.id.spinner_state);
        spinner_city = (Spinner) findViewById(R.id.spinner_city);
        auto_area = (AutoCompleteTextView) findViewById(R.id.autoCom_area);
        spinner_bloodgrp = (Spinner) findViewById(R.id.spinner_bloodgrp);
        spinner_marital = (Spinner) findViewById(R.id.spinner_marital);
        spinner_occupation = (Spinner) findViewById(R.id.spinner_occupation);
        // ed_study is assigned twice in this block; this later assignment wins, so the field read
        // and validated as education is ed_study_main.
        ed_study = (EditText) findViewById(R.id.ed_study_main);
        spinner_surname = (Spinner) findViewById(R.id.spinner_surname);
        spinner_sangh = (Spinner) findViewById(R.id.spinner_sangh);
        spinner_Religious_Sects = (Spinner) findViewById(R.id.spinner_Religious_Sects);
        spinner_gotra = (Spinner) findViewById(R.id.spinner_gotra);
        // Starts the city spinner with only its placeholder, so the city check in the fab handler
        // fails until a real city has been chosen.
        setSpinner(spinner_city, new String[]{"Select City/District"});

        spinner_state.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                // Position 0 is the "Select" row that setDataOnUI puts first, so position i maps
                // to stateList.get(i - 1); for example, position 3 loads cities for stateList[2].
                // Choosing the placeholder again leaves the current city list unchanged.
                if (stateList != null && stateList.size() > 0) {
                    if (i > 0) {
                        State stateModel = stateList.get(i - 1);
                        getCityByState(stateModel.getId());
                    }
                } else {
                    // With no states loaded, the city spinner is reset to its placeholder so no
                    // stale city stays selectable.
                    ArrayList<String> cityList = new ArrayList<>();
                    cityList.add("Select City/District");
                    setSpinner(spinner_city,cityList);
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });
        spinner_city.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                // The same offset applies as for states: position i maps to mcityList.get(i - 1).
                // Replacing the city adapter fires this listener at position 0, which requests
                // nothing. An empty mcityList, as left by a failed city response, clears the typed
                // area.
                if (mcityList != null && mcityList.size() > 0) {
                    if (i > 0) {
                        CityByState.Result cityModel = mcityList.get(i - 1);
                        getAreaByCity(cityModel.getId());
                    }
                } else {
                    auto_area.setText("");
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });

        spinner_surname.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> arg0, View arg1, int position, long arg3) {
                // The check uses the displayed text, case-insensitive, so any surname master entry
                // spelled "Other" shows the free-text box that validation and signUpStart then
                // read.
                if (spinner_surname.getSelectedItem().toString().equalsIgnoreCase("Other")) {
                    edOtherSurname.setVisibility(View.VISIBLE);
                } else {
                    edOtherSurname.setVisibility(View.GONE);
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> arg0) {
            }
        });
        spinner_Religious_Sects.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> arg0, View arg1, int position, long arg3) {
                // The mapping relies on the order of R.array.ReligiousSects: position 0 is the
                // placeholder, 1 uses the Shwetambar lists and 2 the Digambar lists. Any higher
                // position changes nothing. Every branch replaces all three dependent adapters, so
                // earlier surname, gotra and sangh choices reset to position 0.
                if (position == 0) {
                    // This value matches neither sect name, so a later setDataOnUI falls to its
                    // placeholder-only branches.
                    selectedRelegiousSect = "Select Religious Sects";
                    ArrayList<String> sanghList = new ArrayList<>();
                    sanghList.add("Select Sangh");
                    setSpinner(spinner_sangh,sanghList);
                    ArrayList<String> surnameList = new ArrayList<>();
                    surnameList.add("Select Surname");
                    setSpinner(spinner_surname,surnameList);
                    ArrayList<String> gotraList = new ArrayList<>();
                    gotraList.add("Select Gotra");
                    setSpinner(spinner_gotra,gotraList);
                } else if (position == 1) {
                    selectedRelegiousSect = "Shwetambar";
                    ArrayList<String> sanghList = new ArrayList<>();
                    sanghList.add("Select Sangh");
                    // setSpinner is called inside the loop only when i reaches the last index, so
                    // the adapter is set once with the full list. For three sanghs it holds four
                    // rows with the placeholder first. The else branch covers a null or empty
                    // list, where the loop would never reach that call.
                    if (sanghShwetambarList != null && sanghShwetambarList.size() > 0) {
                        for (int i = 0; i < sanghShwetambarList.size(); i++) {
                            sanghList.add(sanghShwetambarList.get(i).getSanghname());
                            if (i == (sanghShwetambarList.size() - 1)) {
                                setSpinner(spinner_sangh,sanghList);
                            }
                        }
                    } else {
                        setSpinner(spinner_sangh,sanghList);
                    }

                    // Surname rows follow the same pattern; the placeholder at 0 is what the
                    // "Surname Required" check tests.
                    ArrayList<String> surnameList = new ArrayList<>();
                    surnameList.add("Select Surname");
                    if (surShwetamberList != null && surShwetamberList.size() > 0) {
                        for (int i = 0; i < surShwetamberList.size(); i++) {
                            surnameList.add(surShwetamberList.get(i).getName());
                            if (i == (surShwetamberList.size() - 1)) {
                                setSpinner(spinner_surname,surnameList);
                            }
                        }
                    } else {
                        setSpinner(spinner_surname,surnameList);
                    }


                    ArrayList<String> gotraList = new ArrayList<>();
                    gotraList.add("Select Gotra");
                    if (gotraShwetambarList != null && gotraShwetambarList.size() > 0) {
                        for (int i = 0; i < gotraShwetambarList.size(); i++) {
                            gotraList.add(gotraShwetambarList.get(i).getGotraName());
                            if (i == (gotraShwetambarList.size() - 1)) {
                                setSpinner(spinner_gotra,gotraList);
                            }
                        }
                    } else {
                        setSpinner(spinner_gotra,gotraList);
                    }
                } else if (position == 2) {
                    // The Digambar branch mirrors the Shwetambar branch line for line, with the
                    // Digambar master lists in place of the Shwetambar ones.
                    selectedRelegiousSect = "Digambar";

                    ArrayList<String> sanghList = new ArrayList<>();
                    sanghList.add("Select Sangh");
                    if (sanghDigambarList != null && sanghDigambarList.size() > 0) {
                        for (int i = 0; i < sanghDigambarList.size(); i++) {
                            sanghList.add(sanghDigambarList.get(i).getSanghname());
                            if (i == (sanghDigambarList.size() - 1)) {
                                setSpinner(spinner_sangh,sanghList);
                            }
                        }
                    } else {
                        setSpinner(spinner_sangh,sanghList);
                    }

                    ArrayList<String> surnameList = new ArrayList<>();
                    surnameList.add("Select Surname");
                    if (surDigambarList != null && surDigambarList.size() > 0) {
                        for (int i = 0; i < surDigambarList.size(); i++) {
                            surnameList.add(surDigambarList.get(i).getName());
                            if (i == (surDigambarList.size() - 1)) {
                                setSpinner(spinner_surname,surnameList);
                            }
                        }
                    } else {
                        setSpinner(spinner_surname,surnameList);
                    }

                    ArrayList<String> gotraList = new ArrayList<>();
                    gotraList.add("Select Gotra");
                    if (gotraDigambarList != null && gotraDigambarList.size() > 0) {
                        for (int i = 0; i < gotraDigambarList.size(); i++) {
                            gotraList.add(gotraDigambarList.get(i).getGotraName());
                            if (i == (gotraDigambarList.size() - 1)) {
                                setSpinner(spinner_gotra,gotraList);
                            }
                        }
                    } else {
                        setSpinner(spinner_gotra,gotraList);
                    }
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> arg0) {
            }
        });


        FloatingActionButton fab = findViewById(R.id.fab);
        fab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (iv_userProfile.getTag() == null) {
                    signUpResult.getUser().getProfilephoto();
                }
                // Checks run in a fixed order, and only the first failure sets the message. The
                // user therefore sees one problem at a time, and signUpStart runs only from the
                // final else, when every check passes.
                String validationMsg = "";
                if (spinner_Religious_Sects.getSelectedItemPosition() == 0) {
                    validationMsg = "Religious Sects Required";
                } else if (spinner_surname.getSelectedItemPosition() == 0) {
                    validationMsg = "Surname Required";
                } else if (spinner_surname.getSelectedItemPosition() > 0 && spinner_surname.getSelectedItem().toString().trim().equalsIgnoreCase("Other") && edOtherSurname.getText().toString().trim().equals("")) {
                    validationMsg = "Surname Required";
                } else if (ed_mainMemberName.getText().toString().trim().length() == 0) {
                    validationMsg = "Name Required";
                    ed_mainMemberName.requestFocus();
                } else if (ed_mainMemberLastName.getText().toString().trim().length() == 0) {
                    validationMsg = "Father name Required";
                    ed_mainMemberLastName.requestFocus();
                } else if (ed_OccupationDescription.getText().toString().trim().length() == 0) {
                    validationMsg = "Occupation Description Required";
                    ed_OccupationDescription.requestFocus();
                } else if (spinner_sangh.getSelectedItemPosition() == 0) {
                    validationMsg = "Sangh name Required";
                } else if (ed_Phone.getText().toString().trim().length() < 10) {
                    validationMsg = "Phone number is not valid";
                    ed_Phone.requestFocus();
                } else if (tv_age.getTag() == null) {
                    validationMsg = "Birth Date  Required";
                }else if (ed_study.getText().toString().trim().length() == 0) {
                    validationMsg = "Education field Required";
                } else if (spinner_occupation.getSelectedItemPosition() == 0) {
                    validationMsg = "Occupation field Required";
                } else if (ed_OccupationDescription.getText().toString().trim().length() == 0) {
                    validationMsg = "Occupation Description Required";
                } else if (ed_native.getText().toString().trim().length() == 0) {
                    validationMsg = "Natuve Required";
                    ed_native.requestFocus();
                } else if (lin_Address1.getVisibility() == View.VISIBLE && ed_address1.getText().toString().trim().length() == 0) {
                    validationMsg = "Address-1 Required";
                    ed_address1.requestFocus();
                } else if (lin_Address2.getVisibility() == View.VISIBLE && ed_address2.getText().toString().trim().length() == 0) {
                    validationMsg = "Address-2 Required";
                    ed_address2.requestFocus();
                } else if (lin_Address.getVisibility() == View.VISIBLE && ed_address.getText().toString().trim().length() == 0) {
                    validationMsg = "Address Required";
                    ed_address.requestFocus();
                }


                else if (spinner_city.getSelectedItemPosition() == 0) {
                    validationMsg = "City/District field Required";
                } else if (auto_area.getText().toString().trim().equals("")) {
                    // The message follows the same visibility switch that relabels the heading as
                    // "Village" or "Area".
                    if (lin_Address.getVisibility() == View.VISIBLE) {
                        validationMsg = "Village field Required";
                    } else {

                        validationMsg = "Area field Required";
                    }
                } else if (ed_Pin.getText().toString().trim().length() == 0) {
                    validationMsg = "Pincode field Required";
                    ed_Pin.requestFocus();
                } else {
                    AppUtill.hideKeyboard(AddMainMemberActivity.this);
                    signUpStart();
                }
                // An empty message means validation passed and signUpStart has already been
                // called, so no snackbar is shown.
                if (validationMsg.trim().length() > 0) {
                    Snackbar.make(view, validationMsg, Snackbar.LENGTH_LONG).setAction("Action", null).show();
                }
            }
        });


        iv_userProfile.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Dialog choices are matched by their label text, so a label must match in both
                // the array and the if-chain. Only the admin variant offers "Remove Photo", which
                // calls the remove request for the loaded user's id.
                if (isAdmin) {
                    final CharSequence[] items = {"Take Photo", "Choose from Library",
                            "Remove Photo", "Cancel"};
                    AlertDialog.Builder builder = new AlertDialog.Builder(AddMainMemberActivity.this);
                    builder.setTitle("Change Main member's Photo!");
                    builder.setItems(items, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int item) {
                            if (items[item].equals("Take Photo")) {
                                getCapturesProfilePicFromCamera();
                            } else if (items[item].equals("Choose from Library")) {
                                getProfilePicFromGallery();
                            } else if (items[item].equals("Remove Photo")) {
                                removePhotoApiCallingFromAdmin();
                            } else if (items[item].equals("Cancel")) {
                                dialog.dismiss();
                            }
                        }
                    });
                    builder.show();
                } else {
                    final CharSequence[] items = {"Take Photo", "Choose from Library",
                            "Cancel"};
                    AlertDialog.Builder builder = new AlertDialog.Builder(AddMainMemberActivity.this);
                    builder.setTitle("Add Main member's Photo!");
                    builder.setItems(items, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int item) {
                            if (items[item].equals("Take Photo")) {
                                getCapturesProfilePicFromCamera();
                            } else if (items[item].equals("Choose from Library")) {
                                getProfilePicFromGallery();
                            } else if (items[item].equals("Cancel")) {
                                dialog.dismiss();
                            }
                        }
                    });
                    builder.show();

                }

            }
        });


        imghelpBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String msg = getResources().getString(R.string.txt_phone_privacy_help);
                AppUtill.alertWithOk(AddMainMemberActivity.this, msg);
            }
        });

        imgDonorHelpBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AppUtill.alertWithOk(AddMainMemberActivity.this, "Subscribe for Blood Donor List. Admin will contact you in Emergency for Blood Donation. Make sure you enter correct Blood Group, If you Don't know your Blood Group kindly Don't select any blood Group.");
            }
        });

        findViewById(R.id.tv_age).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                datePicker();
            }
        });

        // An existing user name longer than one trimmed character switches to edit mode. For
        // example, "A" still counts as add mode, while "Ab" sets the "Edit Family Head" title and
        // clears isForAddMainMember.
        String title = "Add Family Head";
        try {
            if (signUpResult != null && signUpResult.getUser() != null && signUpResult.getUser().getName() != null && signUpResult.getUser().getName().trim().length() > 1) {
                title = "Edit Family Head";
                isForAddMainMember = false;
            }

            SpannableString spString = new SpannableString(title);
            // TypefaceSpan takes a font family name; the string given here is applied to the whole
            // title through SPAN_EXCLUSIVE_EXCLUSIVE.
            spString.setSpan(new TypefaceSpan("defaultfont.otf"), 0, spString.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            getSupportActionBar().setTitle(spString);
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Posted with a short delay so the keyboard is hidden after the view has been attached and
        // focused, rather than during onCreate.
        ed_mainMemberName.postDelayed(new Runnable() {
            @Override
            public void run() {
                AppUtill.hideKeyboard(AddMainMemberActivity.this);
            }
        }, 10);

        if (title.equalsIgnoreCase("Add Family Head")) {
            AppUtill.alertWithOk(AddMainMemberActivity.this, "Family Head's Photo & Details will be shown in Address Book. So kindly Add Details of Family Head of your Family who is in charge of everything.");
        }
        // Called last, so every listener above is already attached when the response arrives and
        // setDataOnUI starts replacing adapters.
        getMasterDataList();

    }

    private void getMasterDataList() {
        // The dialog is dismissed at the start of the callback, whatever the response holds.
        ProgressDialog pd = ProgressDialog.show(this, "", "Loading...");
        JSONObject jsonObject = new JSONObject();
        try {
            // Sends an empty JSON body with method type 1; the response's "status" must equal
            // "true", case-insensitive, before its "result" is read into the master lists.
            AppUtill.getJsonWithHTTPPost(this, 1, new ServiceCallBack() {
                @Override
                public void serviceCallback(int methodType, JSONObject jsonObject) {
                    pd.dismiss();
                    if (jsonObject != null) {
                        try {
                            if (jsonObject.getString("status").equalsIgnoreCase("true")) {
                                MasterData masterModel = (new Gson()).fromJson(jsonObject.toString(), MasterData.class);
                                Result resultModel = masterModel.getResult();
                                if (resultModel != null) {
                                    if (resultModel.getSurname() != null) {
                                        // The casts assume Gson built ArrayList instances for the
                                        // list fields, which is its default for List. Surname,
                                        // gotra and sangh lists are replaced whenever their parent
                                        // object exists, even with null; profession and state
                                        // lists only when non-empty.
                                        surShwetamberList = (ArrayList<Shwetambar>) resultModel.getSurname().getShwetambar();
                                        surDigambarList = (ArrayList<Digambar>) resultModel.getSurname().getDigambar();
                                    }
                                    if (resultModel.getGotra() != null) {
                                        gotraShwetambarList = (ArrayList<GotraShwetambar>) resultModel.getGotra().getShwetambar();
                                        gotraDigambarList = (ArrayList<GotraDigambar>) resultModel.getGotra().getDigambar();
                                    }
                                    if (resultModel.getSangh() != null) {
                                        sanghShwetambarList = (ArrayList<SanghShwetambar>) resultModel.getSangh().getShwetambar();
                                        sanghDigambarList = (ArrayList<SanghDigambar>) resultModel.getSangh().getDigambar();
                                    }
                                    if (resultModel.getProfession() != null && resultModel.getProfession().size() > 0) {
                                        occupationList = (ArrayList<Profession>) resultModel.getProfession();
                                    }
                                    if (resultModel.getState() != null && resultModel.getState().size() > 0) {
                                        stateList = (ArrayList<State>) resultModel.getState();
                                    }

                                }


                            } else if (jsonObject.getString("message") != null) {
                                AppUtill.alertWithOk(AddMainMemberActivity.this, jsonObject.getString("message"));
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                    // Sits outside the try and the null check, so the form is filled from the
                    // intent's user even when the request fails or returns no JSON; the spinners
                    // then show placeholders only.
                    setDataOnUI();
                }
            }, "https://service.example/V2/service.php?action=getstaticdata", jsonObject);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Requests every city, each with its areas, in one call (getall = 1). It then replaces the
     * city adapter and the city listener with one that matches by name, not by index. The caller's
     * progress dialog is dismissed in the callback.
     */
    private void getCityAndAreaList(final ProgressDialog pd) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("getall", "1");
            AppUtill.getJsonWithHTTPPost(this, 1, new ServiceCallBack() {
                @Override
                public void serviceCallback(int methodType, JSONObject jsonObject) {
                    pd.dismiss();
                    if (jsonObject != null) {
                        try {
                            if (jsonObject.getString("status").equalsIgnoreCase("true")) {
                                final GetCityListResPojo resultPojo = (new Gson()).fromJson(jsonObject.toString(), GetCityListResPojo.class);
                                final ArrayList<String> cityList = new ArrayList<>();
                                int size = resultPojo.getResult().size();
                                cityList.add("Select City/District");
                                for (int i = 0; i < size; i++) {
                                    cityList.add(resultPojo.getResult().get(i).getCityname());
                                }
                                ArrayAdapter<String> cityListAdapter = new ArrayAdapter<String>(AddMainMemberActivity.this, R.layout.spinner_custom_textview, cityList);
                                cityListAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                                spinner_city.setAdapter(cityListAdapter);

                                spinner_city.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                                    @Override
                                    public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                                        ArrayList<String> areaList = new ArrayList<>();
                                        int areaListSize = resultPojo.getResult().size();
                                        // Matching uses the displayed name, case-insensitive, and
                                        // stops at the first matching city. Choosing the
                                        // placeholder, whose text starts with "Select", leaves
                                        // areaList empty, so the area field gets no suggestions.
                                        String selectedcity = cityList.get(spinner_city.getSelectedItemPosition());
                                        if (!selectedcity.startsWith("Select")) {
                                            for (int j = 0; j < areaListSize; j++) {
                                                if (selectedcity.equalsIgnoreCase(resultPojo.getResult().get(j).getCityname())) {
                                                    if (resultPojo.getResult().get(j).getArea() != null) {
                                                        for (int k = 0; k < resultPojo.getResult().get(j).getArea().size(); k++) {
                                                            areaList.add(resultPojo.getResult().get(j).getArea().get(k).getAreaname());
                                                        }
                                                    }

                                                    // An isDistrict of "0" shows the two-line address
                                                    // and labels the field "Area". Any other value shows
                                                    // the single long address and labels it "Village",
                                                    // which also changes the checks and keys used at
                                                    // submit.
                                                    if (resultPojo.getResult().get(j).getIsDistrict().equalsIgnoreCase("0")) {
                                                        lin_Address.setVisibility(View.GONE);
                                                        lin_Address1.setVisibility(View.VISIBLE);
                                                        lin_Address2.setVisibility(View.VISIBLE);
                                                        TextView areaTxt = (TextView) findViewById(R.id.tv_headingArea);
                                                        areaTxt.setText("Area");
                                                    } else {
                                                        lin_Address.setVisibility(View.VISIBLE);
                                                        lin_Address1.setVisibility(View.GONE);
                                                        lin_Address2.setVisibility(View.GONE);
                                                        TextView areaTxt = (TextView) findViewById(R.id.tv_headingArea);
                                                        areaTxt.setText("Village");
                                                    }
                                                    break;
                                                }
                                            }
                                        }

                                        ArrayAdapter<String> areaListAdapter = new ArrayAdapter<String>(AddMainMemberActivity.this, android.R.layout.simple_list_item_1, areaList);
                                        auto_area.setAdapter(areaListAdapter);
                                        // A threshold of 1 offers suggestions from the first typed
                                        // character.
                                        auto_area.setThreshold(1);
                                    }

                                    @Override
                                    public void onNothingSelected(AdapterView<?> adapterView) {

                                    }
                                });
                            } else if (jsonObject.getString("message") != null) {
                                AppUtill.alertWithOk(AddMainMemberActivity.this, jsonObject.getString("message"));
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                    // Runs after every response, so the form is refilled and its spinners rebuilt
                    // from the current master lists.
                    setDataOnUI();
                }
            }, "https://service.example/V2/service.php?action=getcitylist", jsonObject);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Loads the cities of one state into spinner_city and mcityList. It is called from the state
     * listener with the chosen state's id.
     */
    private void getCityByState(String stateId) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("stateid", stateId);

            AppUtill.getJsonWithHTTPPost(this, 1, new ServiceCallBack() {
                @Override
                public void serviceCallback(int methodType, JSONObject jsonObject) {

                    // Scheduled before the new adapter is built, so it relies on the 100 ms delay
                    // to land after the adapter below is set. If the user's city is not in the
                    // list yet, selectSpinnerItemByValue finds nothing and leaves position 0.
                    spinner_state.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            selectSpinnerItemByValue(spinner_city, signUpResult.getUser().getCity());
                        }
                    }, 100);
                    if (jsonObject != null) {
                        try {
                            // Reset before the status check, so a failed status or a JSON error
                            // leaves an empty list; the city listener then clears the area instead
                            // of indexing stale cities.
                            mcityList = new ArrayList<>();
                            if (jsonObject.getString("status").equalsIgnoreCase("true")) {
                                CityByState resultModel = (new Gson()).fromJson(jsonObject.toString(), CityByState.class);

                                mcityList = (ArrayList<CityByState.Result>) resultModel.getResult();
                                ArrayList<String> cityList = new ArrayList<>();
                                cityList.add("Select City/District");
                                for (int j = 0; j < mcityList.size(); j++) {
                                    cityList.add(mcityList.get(j).getName());
                                }

                                // The placeholder row comes first, keeping the position-minus-one
                                // mapping in the city listener valid.
                                ArrayAdapter<String> cityListAdapter = new ArrayAdapter<String>(AddMainMemberActivity.this, R.layout.spinner_custom_textview, cityList);
                                cityListAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                                spinner_city.setAdapter(cityListAdapter);
                            } else {
                                ArrayList<String> cityList = new ArrayList<>();
                                cityList.add("Select City/District");
                                ArrayAdapter<String> cityListAdapter = new ArrayAdapter<String>(AddMainMemberActivity.this, R.layout.spinner_custom_textview, cityList);
                                cityListAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                                spinner_city.setAdapter(cityListAdapter);
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                }
            }, "https://service.example/V2/service.php?action=getcitybystate", jsonObject);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Replaces the area suggestions for one city id. Unlike the spinners, the suggestion list has
     * no placeholder row, and an empty or failed result clears the area text.
     */
    private void getAreaByCity(String cityId) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("cityid", cityId);

            AppUtill.getJsonWithHTTPPost(this, 1, new ServiceCallBack() {
                @Override
                public void serviceCallback(int methodType, JSONObject jsonObject) {
                    if (jsonObject != null) {
                        try {
                            if (jsonObject.getString("status").equalsIgnoreCase("true")) {
                                AreaByCity areaByCity = (new Gson()).fromJson(jsonObject.toString(), AreaByCity.class);
                                ArrayList<String> areaList = new ArrayList<>();
                                int size = areaByCity.getResult().size();
                                for (int i = 0; i < size; i++) {
                                    areaList.add(areaByCity.getResult().get(i).getName());
                                }

                                if (areaList.size() > 0) {
                                    ArrayAdapter<String> areaListAdapter = new ArrayAdapter<String>(AddMainMemberActivity.this, android.R.layout.simple_list_item_1, areaList);
                                    auto_area.setAdapter(areaListAdapter);

                                    // Applied with every new adapter, so the field keeps text
                                    // input with sentence capitalisation after a city change.
                                    auto_area.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_CAP_SENTENCES);
                                    auto_area.setThreshold(1);
                                } else {
                                    auto_area.setText("");
                                }
                            } else {
                                auto_area.setText("");
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                }
            }, "https://service.example/V2/service.php?action=getareabycity", jsonObject);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Posts the loaded user's id to remove the stored photo. On success with a result, the whole
     * response JSON goes back to the caller as the "UpdatedData" extra with RESULT_OK, and the
     * activity closes.
     */
    private void removePhotoApiCallingFromAdmin() {
        final ProgressDialog pd = ProgressDialog.show(this, "", "Loading...");
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("userid", signUpResult.getUser().getId());
            AppUtill.getJsonWithHTTPPost(this, 1, new ServiceCallBack() {
                @Override
                public void serviceCallback(int methodType, JSONObject jsonObject) {
                    pd.dismiss();
                    if (jsonObject != null) {
                        try {
                            if (jsonObject.getString("status").equalsIgnoreCase("true")) {
                                SignUpRes loginResPojo = (new Gson()).fromJson(jsonObject.toString(), SignUpRes.class);
                                if (loginResPojo.getMessage() != null) {
                                    AppUtill.customToast(AddMainMemberActivity.this, loginResPojo.getMessage(), loginResPojo.getStatus());
                                }
                                // Status is checked twice, once on the raw JSON and once on the
                                // parsed SignUpRes, and a result object must be present before the
                                // activity closes.
                                if (loginResPojo.getStatus().equalsIgnoreCase("true") && loginResPojo.getResult() != null) {
                                    Intent output = new Intent();
                                    output.putExtra("UpdatedData", jsonObject.toString());
                                    setResult(RESULT_OK, output);
                                    finish();
                                }
                            } else if (jsonObject.getString("message") != null) {
                                AppUtill.alertWithOk(AddMainMemberActivity.this, jsonObject.getString("message"));
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                }
            }, "https://service.example/V2/service.php?action=removeimage", jsonObject);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    private void datePicker() {
        // On first use the picker opens 20 years before the current date. The loaded dob is never
        // copied into birthCalendar, so in edit mode the first opening also starts there.
        if (birthCalendar == null) {
            birthCalendar = Calendar.getInstance();
            birthCalendar.add(Calendar.YEAR, -20);
        }
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("Select Birth Date");
        View dialogView = getLayoutInflater().inflate(R.layout.custom_date_picker, null);
        final DatePicker datePicker = dialogView.findViewById(R.id.datePicker);
        builder.setView(dialogView);
        datePicker.setCalendarViewShown(false);
        // Passing null as the change listener means nothing happens until OK, so Cancel leaves
        // both the tag and the text unchanged.
        datePicker.init(birthCalendar.get(Calendar.YEAR), birthCalendar.get(Calendar.MONTH),
                birthCalendar.get(Calendar.DAY_OF_MONTH), null);

        datePicker.setSpinnersShown(true);

        builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {

                // DatePicker and Calendar both count months from 0, so the values pass through
                // without adjustment.
                birthCalendar.set(datePicker.getYear(),
                        datePicker.getMonth(),
                        datePicker.getDayOfMonth());
                Log.e("TIME", "" + birthCalendar.getTime());
                SimpleDateFormat format1 = new SimpleDateFormat("yyyy-MM-dd");
                String formatted = format1.format(birthCalendar.getTime());
                System.out.println(formatted);
                // The tag holds the machine form: a four-digit year, then two-digit month and day,
                // joined by hyphens. It is what validation tests and signUpStart sends, while the
                // text holds ConstantUtil's display form and age.
                tv_age.setTag(formatted);

                tv_age.setText(ConstantUtil.dateFormatChange(formatted) + " , Age :" + ConstantUtil.getAge(formatted) + " Year");
            }
        });
        builder.setNegativeButton("Cancel", null);
        AlertDialog alertDialog = builder.create();
        alertDialog.show();
    }

    @Override
    protected void onPostCreate(@Nullable Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
    }

    private void setDataOnUI() {
        // Does nothing without a parsed user; it is called after each master-data or city-list
        // response and rebuilds every spinner adapter each time.
        if (signUpResult != null) {
            tv_email.setText(signUpResult.getUser().getEmail());
            ed_mainMemberName.setText(signUpResult.getUser().getName());
            ed_OccupationDescription.setText(signUpResult.getUser().getOccupationDetail());
            // Only "1" and "0" change the checkboxes; a null or any other value leaves the
            // layout's default state.
            if (signUpResult.getUser().getIspublic() != null) {
                if (signUpResult.getUser().getIspublic().trim().equalsIgnoreCase("1")) {
                    chkIsPhonePublic.setChecked(true);
                } else if (signUpResult.getUser().getIspublic().trim().equalsIgnoreCase("0")) {
                    chkIsPhonePublic.setChecked(false);

                }
            }

            if (signUpResult.getUser().getIsdonar() != null) {
                if (signUpResult.getUser().getIsdonar().trim().equalsIgnoreCase("1")) {
                    chkIsDonor.setChecked(true);
                } else if (signUpResult.getUser().getIsdonar().trim().equalsIgnoreCase("0")) {
                    chkIsDonor.setChecked(false);

                }
            }


            ed_mainMemberLastName.setText(signUpResult.getUser().getFathername());
            tv_email.setText(signUpResult.getUser().getEmail());
            ed_native.setText(signUpResult.getUser().getNative());
            ed_address1.setText(signUpResult.getUser().getAddress1());
            // Both address fields get address1, since only one group is visible and signUpStart
            // picks the field by that visibility.
            ed_address.setText(signUpResult.getUser().getAddress1());
            ed_address2.setText(signUpResult.getUser().getAddress2());
            ed_Phone.setText(signUpResult.getUser().getPhone());
            // A prefilled phone is made read-only by removing the key listener, so an existing
            // number cannot be edited here; an empty one stays editable.
            if (ed_Phone.getText().length() > 0)
                ed_Phone.setKeyListener(null);
            ed_Phone2.setText(signUpResult.getUser().getPhone2());
            // The stored dob is shown and copied into the tag only when ConstantUtil.getAge
            // returns under 200; otherwise the tag stays null and validation asks for a birth
            // date.
            if (ConstantUtil.getAge(signUpResult.getUser().getDob()) < 200) {
                tv_age.setTag(signUpResult.getUser().getDob());
                tv_age.setText(ConstantUtil.dateFormatChange(signUpResult.getUser().getDob()) + " , Age :" + ConstantUtil.getAge(signUpResult.getUser().getDob()) + " Year");
            }
            ed_study.setText(signUpResult.getUser().getStudy());
            ed_Pin.setText(signUpResult.getUser().getPincode());

            // Replacing these adapters resets each spinner to position 0; the values are restored
            // by the selectSpinnerItemByValue calls further down.
            setSpinner(spinner_Religious_Sects, getResources().getStringArray(R.array.ReligiousSects));
            setSpinner(spinner_bloodgrp, getResources().getStringArray(R.array.BloodGroup));
            setSpinner(spinner_marital, getResources().getStringArray(R.array.MaritalStatusList));

            ArrayList<String> stateNameList = new ArrayList<>();
            // The "Select" row at position 0 is what the state listener skips over with its i - 1
            // offset.
            stateNameList.add("Select");
            if (stateList != null && stateList.size() > 0) {
                for (int i = 0; i < stateList.size(); i++) {
                    stateNameList.add(stateList.get(i).getStatename());
                    if (i == (stateList.size() - 1)) {
                        setSpinner(spinner_state,stateNameList);
                    }
                }
            } else {
                setSpinner(spinner_state,stateNameList);
            }

            ArrayList<String> occupationName = new ArrayList<>();
            occupationName.add("Select");
            if (occupationList != null && occupationList.size() > 0) {
                for (int i = 0; i < occupationList.size(); i++) {
                    occupationName.add(occupationList.get(i).getOccupationName());
                    if (i == (occupationList.size() - 1)) {
                        setSpinner(spinner_occupation,occupationName);
                    }
                }
            } else {
                setSpinner(spinner_occupation,occupationName);
            }

            ArrayList<String> surnameList = new ArrayList<>();
            surnameList.add("Select Surname");
            // With the Shwetambar lists empty, the combined condition fails and control drops to
            // the final else, which sets a placeholder-only adapter. Digambar checks emptiness
            // inside its own branch instead, but both paths produce the same result.
            if (selectedRelegiousSect.equalsIgnoreCase("Shwetambar") && surShwetamberList != null && surShwetamberList.size() > 0) {
                if (surShwetamberList != null && surShwetamberList.size() > 0) {
                    for (int i = 0; i < surShwetamberList.size(); i++) {
                        surnameList.add(surShwetamberList.get(i).getName());
                        if (i == (surShwetamberList.size() - 1)) {
                            setSpinner(spinner_surname,surnameList);
                        }
                    }
                }
            } else if (selectedRelegiousSect.equalsIgnoreCase("Digambar")) {
                if (surDigambarList != null && surDigambarList.size() > 0) {
                    if (surDigambarList != null && surDigambarList.size() > 0) {
                        for (int i = 0; i < surDigambarList.size(); i++) {
                            surnameList.add(surDigambarList.get(i).getName());
                            if (i == (surDigambarList.size() - 1)) {
                                setSpinner(spinner_surname,surnameList);
                            }
                        }
                    }
                } else {
                    setSpinner(spinner_surname,surnameList);
                }
            } else {
                setSpinner(spinner_surname,surnameList);
            }

            ArrayList<String> gotraList = new ArrayList<>();
            gotraList.add("Select Gotra");
            if (selectedRelegiousSect.equalsIgnoreCase("Shwetambar") && gotraShwetambarList != null && gotraShwetambarList.size() > 0) {

                if (gotraShwetambarList != null && gotraShwetambarList.size() > 0) {
                    for (int i = 0; i < gotraShwetambarList.size(); i++) {
                        gotraList.add(gotraShwetambarList.get(i).getGotraName());
                        if (i == (gotraShwetambarList.size() - 1)) {
                            setSpinner(spinner_gotra,gotraList);
                        }
                    }
                }
            } else if (selectedRelegiousSect.equalsIgnoreCase("Digambar")) {
                if (gotraDigambarList != null && gotraDigambarList.size() > 0) {
                    if (gotraDigambarList != null && gotraDigambarList.size() > 0) {
                        for (int i = 0; i < gotraDigambarList.size(); i++) {
                            gotraList.add(gotraDigambarList.get(i).getGotraName());
                            if (i == (gotraDigambarList.size() - 1)) {
                                setSpinner(spinner_gotra,gotraList);
                            }
                        }
                    }
                } else {
                    setSpinner(spinner_gotra,gotraList);
                }
            } else {
                setSpinner(spinner_gotra,gotraList);
            }

            ArrayList<String> sanghList = new ArrayList<>();
            sanghList.add("Select Sangh");
            if (selectedRelegiousSect.equalsIgnoreCase("Shwetambar") && sanghShwetambarList != null && sanghShwetambarList.size() > 0) {
                if (sanghShwetambarList != null && sanghShwetambarList.size() > 0) {
                    for (int i = 0; i < sanghShwetambarList.size(); i++) {
                        sanghList.add(sanghShwetambarList.get(i).getSanghname());
                        if (i == (sanghShwetambarList.size() - 1)) {
                            setSpinner(spinner_sangh,sanghList);
                        }
                    }
                }
            } else if (selectedRelegiousSect.equalsIgnoreCase("Digambar")) {
                if (sanghDigambarList != null && sanghDigambarList.size() > 0) {
                    if (sanghDigambarList != null && sanghDigambarList.size() > 0) {
                        for (int i = 0; i < sanghDigambarList.size(); i++) {
                            sanghList.add(sanghDigambarList.get(i).getSanghname());
                            if (i == (sanghDigambarList.size() - 1)) {
                                setSpinner(spinner_sangh,sanghList);
                            }
                        }
                    }
                } else {
                    setSpinner(spinner_sangh,sanghList);
                }
            } else {
                setSpinner(spinner_sangh,sanghList);
            }

            // Values are matched against the new adapters case-insensitive; a value that is
            // missing or null leaves position 0, which validation treats as not chosen.
            selectSpinnerItemByValue(spinner_bloodgrp, signUpResult.getUser().getBloodgroup());
            selectSpinnerItemByValue(spinner_marital, signUpResult.getUser().getMaritalstatus());
            selectSpinnerItemByValue(spinner_occupation, signUpResult.getUser().getOccupation());
            selectSpinnerItemByValue(spinner_Religious_Sects, signUpResult.getUser().getReligiousSects());
            // Selecting the stored state fires the state listener, which starts getCityByState;
            // that request's callback posts its own city selection for when the city adapter is
            // ready.
            selectSpinnerItemByValue(spinner_state, signUpResult.getUser().getState());

            // This earlier attempt runs 100 ms later against whatever city adapter exists then,
            // often only the placeholder, in which case nothing is selected.
            spinner_state.postDelayed(new Runnable() {
                @Override
                public void run() {
                    selectSpinnerItemByValue(spinner_city, signUpResult.getUser().getCity());
                }
            }, 100);
            spinner_city.postDelayed(new Runnable() {
                @Override
                public void run() {
                    // Setting the area text with a delay keeps it from being cleared by the city
                    // listener, which empties the field while mcityList is still empty.
                    auto_area.setText(signUpResult.getUser().getArea());
                    auto_area.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_CAP_SENTENCES);
                }
            }, 100);


            // The three lookups run 100 ms later, so they see the adapters the sect listener
            // builds after the stored sect is selected. A value not found in the adapter at that
            // moment leaves position 0.
            spinner_Religious_Sects.postDelayed(new Runnable() {
                @Override
                public void run() {
                    selectSpinnerItemByValue(spinner_surname, signUpResult.getUser().getSurname());
                }
            }, 100);
            spinner_Religious_Sects.postDelayed(new Runnable() {
                @Override
                public void run() {
                    selectSpinnerItemByValue(spinner_gotra, signUpResult.getUser().getGotra());
                }
            }, 100);

            spinner_Religious_Sects.postDelayed(new Runnable() {
                @Override
                public void run() {
                    selectSpinnerItemByValue(spinner_sangh, signUpResult.getUser().getSangh());
                }
            }, 100);


            // A stored photo is shown from its URL, but the image view's tag stays null; without a
            // new photo, signUpStart sends an empty "userfile" field instead of a file.
            if (signUpResult.getUser().getProfilephoto() != null && !signUpResult.getUser().getProfilephoto().equalsIgnoreCase("")) {
                ImageLoader imageLoader = AppUtill.getImageLoader(AddMainMemberActivity.this);
                DisplayImageOptions options = AppUtill.getDisplayOptions(this);
                imageLoader.displayImage(signUpResult.getUser().getProfilephoto(), iv_userProfile, options, null);
                tv_photoLable.setText("Edit");
            }
        }
    }

    private void signUpStart() {
        final ProgressDialog pd = ProgressDialog.show(this, "", "Loading...");

        // Keys and values are sent as text pairs, with spinner choices as their displayed strings;
        // "relation" is always "0" for the family head.
        ArrayList<JsonRequestModel> postKeyValuePair = new ArrayList<JsonRequestModel>();
        postKeyValuePair.add(new JsonRequestModel("userid", signUpResult.getUser().getId()));
        postKeyValuePair.add(new JsonRequestModel("email", tv_email.getText().toString()));
        postKeyValuePair.add(new JsonRequestModel("name", ed_mainMemberName.getText().toString().trim()));
        postKeyValuePair.add(new JsonRequestModel("OccupationDetail", ed_OccupationDescription.getText().toString().trim()));
        postKeyValuePair.add(new JsonRequestModel("Sangh", spinner_sangh.getSelectedItem().toString().trim()));
        // getTag() is non-null here because the fab handler calls this method only after the
        // birth-date check passes.
        postKeyValuePair.add(new JsonRequestModel("dob", tv_age.getTag().toString().trim()));
        postKeyValuePair.add(new JsonRequestModel("phone", ed_Phone.getText().toString().trim()));
        postKeyValuePair.add(new JsonRequestModel("phone2", ed_Phone2.getText().toString().trim()));
        if (chkIsPhonePublic.isChecked()) {
            postKeyValuePair.add(new JsonRequestModel("ispublic", "1"));
        } else {
            postKeyValuePair.add(new JsonRequestModel("ispublic", "0"));
        }
        if (chkIsDonor.isChecked()) {
            postKeyValuePair.add(new JsonRequestModel("isdonar", "1"));
        } else {
            postKeyValuePair.add(new JsonRequestModel("isdonar", "0"));
        }

        postKeyValuePair.add(new JsonRequestModel("study", ed_study.getText().toString().trim()));
        postKeyValuePair.add(new JsonRequestModel("occupation", spinner_occupation.getSelectedItem().toString()));

        // The long address is sent as "address1" alone; otherwise both lines are sent. No
        // "address2" pair is sent in the village layout.
        if (lin_Address.getVisibility() == View.VISIBLE) {
            postKeyValuePair.add(new JsonRequestModel("address1", ed_address.getText().toString().trim()));
        } else {
            postKeyValuePair.add(new JsonRequestModel("address1", ed_address1.getText().toString().trim()));
            postKeyValuePair.add(new JsonRequestModel("address2", ed_address2.getText().toString().trim()));
        }
        postKeyValuePair.add(new JsonRequestModel("relation", "0"));
        postKeyValuePair.add(new JsonRequestModel("native", ed_native.getText().toString().trim()));
        postKeyValuePair.add(new JsonRequestModel("bloodgroup", spinner_bloodgrp.getSelectedItem().toString()));
        postKeyValuePair.add(new JsonRequestModel("maritalstatus", spinner_marital.getSelectedItem().toString()));
        // For an "Other" surname the typed text is sent; otherwise the spinner text is sent.
        if (spinner_surname.getSelectedItem().toString().trim().equalsIgnoreCase("Other")) {
            postKeyValuePair.add(new JsonRequestModel("surname", edOtherSurname.getText().toString().trim()));
        } else {
            postKeyValuePair.add(new JsonRequestModel("surname", spinner_surname.getSelectedItem().toString()));
        }
        postKeyValuePair.add(new JsonRequestModel("religiousSects", spinner_Religious_Sects.getSelectedItem().toString()));
        postKeyValuePair.add(new JsonRequestModel("fathername", ed_mainMemberLastName.getText().toString()));
        postKeyValuePair.add(new JsonRequestModel("state", spinner_state.getSelectedItem().toString()));
        postKeyValuePair.add(new JsonRequestModel("city", spinner_city.getSelectedItem().toString()));
        // The area is trimmed and lowercased before sending, so a typed "Main Road" goes as "main
        // road".
        postKeyValuePair.add(new JsonRequestModel("area", auto_area.getText().toString().trim().toLowerCase()));
        postKeyValuePair.add(new JsonRequestModel("pincode", ed_Pin.getText().toString().trim()));
        postKeyValuePair.add(new JsonRequestModel("gotra", spinner_gotra.getSelectedItem().toString()));

        FileRequestModel fileModal = new FileRequestModel();
        ArrayList<FileRequestModel> list = new ArrayList<>();
        // A tag path set by the crop flow is attached as the file under "userfile"; with no tag
        // the same key goes as an empty text field.
        if (iv_userProfile.getTag() != null) {
            fileModal.setKey("userfile");
            fileModal.setFile(new File(iv_userProfile.getTag().toString()));
            list.add(fileModal);
        } else {
            postKeyValuePair.add(new JsonRequestModel("userfile", ""));
        }
        AppUtill.sendMultipartData(postKeyValuePair, list, "https://service.example/V2/service.php?action=addmainmember", new ServiceCallBack() {
            @Override
            public void serviceCallback(int methodType, JSONObject jsonObject) {
                pd.dismiss();
                if (jsonObject != null) {
                    try {
                        if (jsonObject.getString("status").equalsIgnoreCase("true")) {
                            final SignUpRes loginResPojo = (new Gson()).fromJson(jsonObject.toString(), SignUpRes.class);
                            if (loginResPojo.getMessage() != null) {
                                AppUtill.customToast(AddMainMemberActivity.this, loginResPojo.getMessage(), loginResPojo.getStatus());
                            }
                            if (loginResPojo.getStatus().equalsIgnoreCase("true") && loginResPojo.getResult() != null) {
                                // Non-admin success shows a dialog that cannot be cancelled, so
                                // the user must press OK before the follow-up navigation runs.
                                if (!isAdmin) {
                                    AlertDialog.Builder builder = new AlertDialog.Builder(AddMainMemberActivity.this);
                                    builder.setTitle(getString(R.string.app_name));
                                    builder.setMessage("Your Family Head info submitted successfully. Kindly add other Family member details if applicable. Admin will review your details & If its accurate it will be published on Address book.");
                                    builder.setPositiveButton(getString(android.R.string.ok), new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {
                                            // The user details are stored first, then
                                            // finishAffinity closes this activity and the ones
                                            // below it in the same task before the next screen
                                            // starts.
                                            AppUtill.setUserDetailsPOJO(loginResPojo, AddMainMemberActivity.this);

                                            finishAffinity();

                                            // Routing depends on the returned user. With a
                                            // non-empty area and confirmed "1", it opens
                                            // NewDashBoard if a saved city with a real name
                                            // exists, else StateSelectActivity. With any other
                                            // confirmed value it opens FamillyDetailsActivity for
                                            // this user. With an empty area nothing new starts.
                                            if (loginResPojo.getResult().getUser().getArea() != null && loginResPojo.getResult().getUser().getArea().trim().length() > 0) {

                                                if (loginResPojo.getResult().getUser().getConfirmed().equals("1")) {
                                                    CityVillage cityVillage = AppUtill.getUserSelectedCity(AddMainMemberActivity.this);
                                                    if (cityVillage != null && cityVillage.getName() != null && !cityVillage.getName().equalsIgnoreCase("null")) {
                                                        startActivity(new Intent(AddMainMemberActivity.this, NewDashBoard.class));
                                                    } else {
                                                        Intent i = new Intent(AddMainMemberActivity.this, StateSelectActivity.class);
                                                        startActivity(i);
                                                    }

                                                } else {
                                                    startActivity(new Intent(AddMainMemberActivity.this, FamillyDetailsActivity.class).putExtra("userId", loginResPojo.getResult().getUser().getId()).
                                                            putExtra("MYDETAILS", true));
                                                }
                                            }
                                        }
                                    });
                                    builder.setCancelable(false);
                                    AlertDialog alertDialog = builder.create();
                                    alertDialog.show();
                                } else {
                                    // In admin mode the raw response goes back to the caller under
                                    // the same "UpdatedData" key that the remove-photo path uses.
                                    Intent output = new Intent();
                                    output.putExtra("UpdatedData", jsonObject.toString());
                                    setResult(RESULT_OK, output);
                                    finish();
                                }
                            }
                        } else if (jsonObject.getString("message") != null) {
                            AppUtill.alertWithOk(AddMainMemberActivity.this, jsonObject.getString("message"));
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }
        });
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        // The toolbar's up arrow takes the same path as the back key, including the exit
        // confirmation in add mode.
        if (id == android.R.id.home) {
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onBackPressed() {
        // In add mode, leaving asks for confirmation, and only "yes" finishes; in edit mode back
        // behaves normally.
        if (isForAddMainMember) {
            AlertDialog.Builder alertDialog = new AlertDialog.Builder(this);
            alertDialog.setTitle(getString(R.string.app_name));
            alertDialog.setMessage(getString(R.string.txt_confirmexit));
            alertDialog.setPositiveButton(getString(android.R.string.yes), new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int which) {
                    finish();
                }
            });

            alertDialog.setNegativeButton(getString(android.R.string.no), null);
            alertDialog.create().show();
        } else {
            super.onBackPressed();
        }
    }

    /**
     * Request codes that onActivityResult uses to tell the picker, camera and crop results apart.
     */
    private static final int PICK_FROM_GALLERY = 1;
    private static final int CAMERA_CAPTURE_REQUEST = 2;
    private static final int CROP_IMAGE = 3;
    /**
     * Set to a fresh path under the ".temp" folder each time the gallery is opened.
     */
    private String TEMP_SD_PATH;

    /***
     * Scan gallery for images only
     */

    protected void getProfilePicFromGallery() {
        // Prepares a uniquely timestamped file under the external ".temp" folder and records its
        // path, but the picker is not given this file. The chosen image is resolved later from the
        // returned URI in onActivityResult.
        final File root = new File(Environment
                .getExternalStorageDirectory() + File
                .separator + ".temp");
        root.mkdirs();
        final String fname = "IMG_" + System.currentTimeMillis() + ".jpg";
        final File pickedImageFile = new File(root, fname);
        if (pickedImageFile.exists()) {
            pickedImageFile.delete();
        }

        TEMP_SD_PATH = pickedImageFile.getAbsolutePath();
        try {
            // Before KitKat, ACTION_GET_CONTENT is used; from KitKat on, ACTION_OPEN_DOCUMENT with
            // CATEGORY_OPENABLE, in both cases limited to image MIME types. Any exception, such as
            // no app to handle the intent, is swallowed and nothing opens.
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
        } catch (Exception err) {
        }
    }

    /***
     * Save camera click Image on specific path only
     */

    private static File imageFile;
    /**
     * These fields are static, so the camera target is held at class level rather than per
     * instance; onActivityResult reads imageFile to find the captured picture.
     */
    private static File imageFileCopy;

    /**
     * Asks a camera app to write a JPEG to a file in the external ".temp" folder, named from the
     * current time with Locale.US. For example, a capture at 14:05:09 writes
     * profileimage_140509.jpg, and a second capture in the same second reuses that name.
     * Exceptions are swallowed, leaving the form unchanged.
     */
    protected void getCapturesProfilePicFromCamera() {
        try {
            final File root = new File(Environment
                    .getExternalStorageDirectory() + File
                    .separator + ".temp");
            root.mkdirs();
            String fname = "profileimage_"
                    + (new SimpleDateFormat("HHmmss", Locale.US)
                    .format(System.currentTimeMillis())) + ".jpg";
            imageFile = new File(root, fname);
            imageFileCopy = new File(imageFile
                    .getAbsolutePath());
            final Intent captureIntent = new Intent(
                    android.provider.MediaStore.ACTION_IMAGE_CAPTURE);
            captureIntent.putExtra(MediaStore.EXTRA_OUTPUT,
                    Uri.fromFile(imageFile));

            captureIntent.putExtra("return-data", true);
            startActivityForResult(captureIntent, CAMERA_CAPTURE_REQUEST);

        } catch (Exception e) {
        }
    }

    /***
     * Return image path and call function to crop it
     */

    @Override
    protected void onActivityResult(int requestCode, int resultCode,
                                    Intent imageReturnedIntent) {
        // Only RESULT_OK is handled, so a cancelled camera, picker or crop just logs. Camera and
        // gallery results lead to CropActivity through returnWith, a crop result sets the photo,
        // and any other request code closes the activity.
        super.onActivityResult(requestCode, resultCode, imageReturnedIntent);
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case CAMERA_CAPTURE_REQUEST:
                    try {
                        // Rotates the captured file in place according to its EXIF orientation and
                        // returns the same path, so the crop screen receives an upright image when
                        // rotation succeeds.
                        String filePath = checkImageNeedToRotate(imageFile
                                .toString());
                        Log.e("Selected Image CAMERA", filePath);
                        if (!filePath.equalsIgnoreCase(null))
                            returnWith(filePath);

                    } catch (Exception e) {
                        Log.v("OnCameraCallBack", e.getMessage());
                    }
                    break;
                case PICK_FROM_GALLERY:
                    try {
                        // getPathGallery returns an empty string when it cannot resolve the URI,
                        // and that string is still passed on to returnWith.
                        String galleryPath = getPathGallery(
                                imageReturnedIntent.getData(), this);
                        if (!galleryPath.equalsIgnoreCase(null))
                            returnWith(galleryPath);
                    } catch (Exception e) {
                        Log.v("OnGalleryCallBack", e.getMessage());
                    }

                    break;
                case CROP_IMAGE:
                    // The crop screen's result carries the final path in the same "picname" extra
                    // that returnWith sent.
                    String crpImagePath = imageReturnedIntent
                            .getExtras().getString(
                                    "picname");
                    setProfileImage(crpImagePath);
                    break;
                default:
                    finish();
                    break;
            }
        } else {
            Log.e("EROR", "On Activity issue");
        }
    }

    /***
     * Send image path for crop picture
     */

    private void returnWith(String path) {
        // Opens CropActivity with the image path and a square crop flag; its result arrives under
        // CROP_IMAGE.
        Log.e("returnWith", path);
        Intent intent = new Intent(
                AddMainMemberActivity.this,
                CropActivity.class);
        Log.e("Sending", path + "");
        intent.putExtra("picname", path.toString());
        intent.putExtra("isSquare", true);
        startActivityForResult(intent, CROP_IMAGE);
    }

    /***
     * Set image and keep its path for upload
     */

    private void setProfileImage(String imagePath) {
        ImageLoader imageLoader = AppUtill.getImageLoader(AddMainMemberActivity.this);
        Log.e("In Fragment rec:", imagePath);
        DisplayImageOptions options = AppUtill.getDisplayOptions(AddMainMemberActivity.this);
        if (imagePath.startsWith("http")) {
            imageLoader.displayImage(imagePath, iv_userProfile,
                    options);
        } else {
            imageLoader.displayImage("file:///" + imagePath,
                    iv_userProfile, options);
        }
        tv_photoLable.setText("Edit");
        this.profilePic = imagePath;
        // The tag is what signUpStart checks to decide whether to attach a photo file, so setting
        // it here is what makes the new photo part of the submission.
        iv_userProfile.setTag(this.profilePic);
    }


    /**
     * Sets the same tag and display as setProfileImage, and also stores the path in
     * updateFilePathforUpload.
     */
    private void completeSetProfilePic(String imagePath, int isForMainMember) {

        this.updateFilePathforUpload = imagePath;
        tv_photoLable.setText("Edit");
        iv_userProfile.setTag(imagePath);
        ImageLoader imageLoader = AppUtill.getImageLoader(AddMainMemberActivity.this);
        imageLoader.displayImage("file:///" + imagePath, iv_userProfile,
                AppUtill.getDisplayOptions(AddMainMemberActivity.this),
                null);
    }

    /**
     * Mirrors the last path set by setProfileImage.
     */
    private String profilePic;

    /***
     * Create image path from uri path
     */
    public String getPathGallery(Uri uri, Activity activity) {
        // Resolves a picker URI to a file path in two queries. First, column 0 of the first row is
        // read and the text after its last ':' is taken as a media id; for example "image:42"
        // gives "42", and text with no ':' is taken whole. Then MediaStore images are queried by
        // that _id for the DATA column. Any failure returns "".
        String galleryPath = "";
        try {
            Cursor c = activity.getContentResolver().query(uri,
                    null, null, null, null);
            c.moveToFirst();
            String f = c.getString(0);
            String selectedImage = f.substring(f.lastIndexOf(":") + 1);
            Uri targetUri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
            Cursor cursor = activity.getContentResolver().query(
                    targetUri, null, "_id = ? ",
                    new String[]{selectedImage}, null);
            cursor.moveToFirst();
            int columnIndex = cursor
                    .getColumnIndex(MediaStore.MediaColumns.DATA);
            galleryPath = cursor.getString(columnIndex);
            Log.v("TAG", "getPathGallery nrewstr " + galleryPath);
            cursor.close();
        } catch (Exception e) {
        }

        return galleryPath;
    }

    /**
     * Reads the EXIF orientation (0, undefined, when absent), decodes the whole bitmap, transforms
     * it with a matching matrix and writes it back over the same path. Undefined and normal
     * orientations use the identity matrix, so the file is still re-saved. Exceptions and
     * OutOfMemoryError are swallowed, and the input path is returned in every case.
     */
    public static String checkImageNeedToRotate(String path) {
        ExifInterface exif;
        try {

            exif = new ExifInterface(path);
            int orientation = exif.getAttributeInt(
                    ExifInterface.TAG_ORIENTATION, 0);
            BitmapFactory.Options opts = new BitmapFactory.Options();
            opts.inJustDecodeBounds = false;
            Bitmap bMap = BitmapFactory.decodeFile(path, opts);
            Matrix mat = new Matrix();

            switch (orientation) {
                // Each case builds the matrix that undoes its EXIF orientation: ROTATE_90 rotates
                // by 90 degrees, ROTATE_270 by -90, and the flip, transpose and transverse cases
                // add a horizontal mirror (postScale -1, 1) to a rotation.
                case ExifInterface.ORIENTATION_UNDEFINED:
                    break;
                case ExifInterface.ORIENTATION_FLIP_HORIZONTAL:
                    mat.postScale(-1, 1);
                    break;
                case ExifInterface.ORIENTATION_ROTATE_180:
                    mat.setRotate(180);
                    break;
                case ExifInterface.ORIENTATION_FLIP_VERTICAL:
                    mat.setRotate(180);
                    mat.postScale(-1, 1);
                    break;
                case ExifInterface.ORIENTATION_TRANSPOSE:
                    mat.setRotate(90);
                    mat.postScale(-1, 1);
                    break;
                case ExifInterface.ORIENTATION_ROTATE_90:
                    mat.setRotate(90);
                    break;
                case ExifInterface.ORIENTATION_TRANSVERSE:
                    mat.setRotate(-90);
                    mat.postScale(-1, 1);
                    break;
                case ExifInterface.ORIENTATION_NORMAL:
                    break;
                case ExifInterface.ORIENTATION_ROTATE_270:
                    mat.setRotate(-90);
                    break;
                default:
                    break;
            }
            // createBitmap with filtering true applies the matrix; for a 90-degree rotation a
            // 4000×3000 source becomes 3000×4000.
            Bitmap modifiedBitmap = Bitmap.createBitmap(bMap, 0, 0,
                    bMap.getWidth(), bMap.getHeight(), mat, true);
            ConstantUtil.saveMediaOnSDCardJPG(modifiedBitmap, path);
            // Only the transformed bitmap is recycled, after it has been saved.
            modifiedBitmap.recycle();
        } catch (Exception e) {
        } catch (OutOfMemoryError e) {
        }
        return path;
    }

    /**
     * Selects the first row whose text equals value, case-insensitive, and leaves the selection
     * unchanged when none matches or value is null. For rows "Select", "A+", "B+" and value "b+",
     * position 2 is selected. The spinner must already have an adapter.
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
     * Each call builds a new adapter, which resets the selection to 0 and can fire the spinner's
     * item-selected listener, the path the state, city and sect cascades depend on.
     */
    public void setSpinner(Spinner spinner,String[] item){
        ArrayAdapter<String> listAdapter = new ArrayAdapter<String>(AddMainMemberActivity.this, R.layout.spinner_custom_textview, item);
        listAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spinner.setAdapter(listAdapter);
    }

    /**
     * Same as the array version, for lists built at runtime with a placeholder as the first row.
     */
    public void setSpinner(Spinner spinner,ArrayList<String> item){
        ArrayAdapter<String> listAdapter = new ArrayAdapter<String>(AddMainMemberActivity.this, R.layout.spinner_custom_textview, item);
        listAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spinner.setAdapter(listAdapter);
    }

}
