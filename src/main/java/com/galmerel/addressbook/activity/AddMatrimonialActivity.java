/*
 * Collects a matrimonial profile in a form and sends it as a multipart request, with picked photos
 * attached as files. In edit mode setData fills the form from the passed profile, and the saved
 * relatives go into the swipeable list adapter. The gotra spinner depends on the chosen sect and
 * on the gotra lists from the static-data request, so fillGotra runs again whenever either
 * changes. On save the relatives are split into new, edited and deleted sets using the adapter's
 * records and newRelatives. The result goes to AddJobActivity.saveReply, which returns the saved
 * profile under "MatriData".
 */
package com.galmerel.addressbook.activity;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.Snackbar;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.TypefaceSpan;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.Spinner;
import android.widget.TextView;

import com.galmerel.addressbook.AppUtill;
import com.galmerel.addressbook.ConstantUtil;
import com.galmerel.addressbook.R;
import com.galmerel.addressbook.adapter.SwipeRelativeRecyclerViewAdapter;
import com.galmerel.addressbook.inteface.ServiceCallBack;
import com.galmerel.addressbook.model.CityVillage;
import com.galmerel.addressbook.model.FileRequestModel;
import com.galmerel.addressbook.model.JsonRequestModel;
import com.galmerel.addressbook.model.master.GotraDigambar;
import com.galmerel.addressbook.model.master.GotraShwetambar;
import com.galmerel.addressbook.model.master.MasterData;
import com.galmerel.addressbook.model.pojo.MatrimonialPojo;
import com.galmerel.addressbook.utill.ImageCompression;
import com.galmerel.addressbook.utill.ImageUtil;
import com.google.gson.Gson;

import java.io.File;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Locale;

import org.json.JSONException;
import org.json.JSONObject;

import static com.galmerel.addressbook.activity.AddBusinessActivity.selectSpinnerItemByValue;
import static com.galmerel.addressbook.activity.AddBusinessActivity.setSpinner;
import static com.galmerel.addressbook.activity.AddJobActivity.setText;
import static com.galmerel.addressbook.activity.AddJobActivity.text;

/**
 * Adds a matrimonial profile for the user passed under "UserId", or edits the profile passed as
 * Gson JSON under "MatriData". A new profile goes to the saved city. Relatives are added here and
 * edited or removed in the list; photos are optional. On success the saved profile comes back as
 * JSON under "MatriData" with RESULT_OK.
 */
public class AddMatrimonialActivity extends AppCompatActivity {

    /**
     * pickFromGallery sends this request code and compressPicked accepts only results carrying it.
     */
    private static final int PICK_FROM_GALLERY = 1;

    private String userId;
    private MatrimonialPojo.Result data;
    private CityVillage city;
    /**
     * Kept as yyyy-MM-dd text: showDobPicker writes it in that form and parses it back. It is null
     * until a date is picked or loaded, and saving is refused while it is null.
     */
    private String dob;

    private EditText edtName, edtLastName, edtBirthTime, edtHeight, edtWeight, edtPhone, edtEmail, edtAddress,
            edtAchievement, edtDesignation, edtAnnualIncome, edtFamilyIncome, edtHobbies, edtAboutPersonality,
            edtAboutLifePartner, edtAboutFamily;
    private RadioGroup rgGender;
    private TextView txtDob;
    private Spinner spnrMarital, spnrSects, spnrGotra, spnrEducation, spnrOccupation;
    private CheckBox cbHoroscope, cbManglik, cbShani;
    private LinearLayout linImages;

    /**
     * Both lists stay null until the static-data reply arrives; until then fillGotra offers only
     * the prompt row.
     */
    private ArrayList<GotraShwetambar> gotraShwetambarList;
    private ArrayList<GotraDigambar> gotraDigambarList;
    private SwipeRelativeRecyclerViewAdapter relativeAdapter;
    /** Relatives added on this screen; the list adapter edits them in place. */
    private ArrayList<MatrimonialPojo.Result.Relation> newRelatives = new ArrayList<>();
    /** Picked photos not yet uploaded, as file paths. */
    private ArrayList<String> imagePaths = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_matrimonial);
        userId = getIntent().getStringExtra("UserId");
        data = new Gson().fromJson(getIntent().getStringExtra("MatriData"), MatrimonialPojo.Result.class);

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setHomeButtonEnabled(true);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        SpannableString s = new SpannableString(data != null ? "Edit Matrimonial" : "Add Matrimonial");
        s.setSpan(new TypefaceSpan("defaultfont.otf"), 0, s.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        getSupportActionBar().setTitle(s);

        edtName = (EditText) findViewById(R.id.ed_name);
        edtLastName = (EditText) findViewById(R.id.ed_lastname);
        edtBirthTime = (EditText) findViewById(R.id.ed_birthtime);
        edtHeight = (EditText) findViewById(R.id.ed_height);
        edtWeight = (EditText) findViewById(R.id.ed_weight);
        edtPhone = (EditText) findViewById(R.id.ed_phone);
        edtEmail = (EditText) findViewById(R.id.ed_email);
        edtAddress = (EditText) findViewById(R.id.ed_address);
        edtAchievement = (EditText) findViewById(R.id.ed_achievement);
        edtDesignation = (EditText) findViewById(R.id.ed_designation);
        edtAnnualIncome = (EditText) findViewById(R.id.ed_annual_income);
        edtFamilyIncome = (EditText) findViewById(R.id.ed_family_income);
        edtHobbies = (EditText) findViewById(R.id.ed_hobbies);
        edtAboutPersonality = (EditText) findViewById(R.id.ed_about_personality);
        edtAboutLifePartner = (EditText) findViewById(R.id.ed_about_lifepartner);
        edtAboutFamily = (EditText) findViewById(R.id.ed_about_family);
        rgGender = (RadioGroup) findViewById(R.id.rg_gender);
        txtDob = (TextView) findViewById(R.id.tv_dob);
        spnrMarital = (Spinner) findViewById(R.id.spinner_marital);
        spnrSects = (Spinner) findViewById(R.id.spinner_religious_sects);
        spnrGotra = (Spinner) findViewById(R.id.spinner_gotra);
        spnrEducation = (Spinner) findViewById(R.id.spinner_education);
        spnrOccupation = (Spinner) findViewById(R.id.spinner_occupation);
        cbHoroscope = (CheckBox) findViewById(R.id.cb_horoscope);
        cbManglik = (CheckBox) findViewById(R.id.cb_manglik);
        cbShani = (CheckBox) findViewById(R.id.cb_shani);
        linImages = (LinearLayout) findViewById(R.id.lin_images);

        setSpinner(spnrMarital, getResources().getStringArray(R.array.MaritalStatusList));
        setSpinner(spnrSects, getResources().getStringArray(R.array.ReligiousSects));
        // The search list starts with "Any"; here that first row is the prompt.
        String[] education = getResources().getStringArray(R.array.Search_EducationLevelList);
        // Replacing row 0 makes the first row a prompt, which spinnerValue turns into "" when
        // saving.
        education[0] = "Select Education";
        setSpinner(spnrEducation, education);
        setSpinner(spnrOccupation, getResources().getStringArray(R.array.OccupationList));
        // Runs before the master data arrives, so the gotra spinner first shows only "Select
        // Gotra".
        fillGotra();

        // Each sect change, including the one setData makes when selecting the saved sect,
        // rebuilds the gotra choices for that sect.
        spnrSects.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                fillGotra();
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {
            }
        });

        txtDob.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showDobPicker();
            }
        });

        RecyclerView recyclerRelatives = (RecyclerView) findViewById(R.id.recycler_relatives);
        recyclerRelatives.setLayoutManager(new LinearLayoutManager(this));
        // The adapter gets its own list holding the saved relatives (empty for a new profile);
        // relatives added here are appended to it and also tracked in newRelatives.
        ArrayList<MatrimonialPojo.Result.Relation> relatives = new ArrayList<>();
        if (data != null && data.getRelation() != null) {
            relatives.addAll(data.getRelation());
        }
        relativeAdapter = new SwipeRelativeRecyclerViewAdapter(this, relatives);
        recyclerRelatives.setAdapter(relativeAdapter);

        findViewById(R.id.btn_add_relative).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showAddRelativeDialog();
            }
        });

        findViewById(R.id.btn_add_image).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                pickFromGallery(AddMatrimonialActivity.this);
            }
        });

        findViewById(R.id.btn_save).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                saveMatrimonial(v);
            }
        });

        TextView txtCity = (TextView) findViewById(R.id.tv_city);
        // In edit mode the saved city is not read and city stays null; the update is keyed by
        // matrimonialid, so no city is sent.
        if (data != null) {
            txtCity.setText(data.getCity());
            setData();
        } else {
            city = AppUtill.getUserSelectedCity(this);
            if (city != null) {
                txtCity.setText(city.getName());
            }
        }

        // Requested after setData, so the fillGotra in its reply can select the profile's gotra.
        // Earlier calls had no gotra names to match.
        getMasterDataList();
    }

    private void setData() {
        setText(edtName, data.getName());
        setText(edtLastName, data.getLastname());
        // Any gender other than M or F, in either case, leaves both buttons unchecked, and saving
        // then asks for a choice.
        if ("M".equalsIgnoreCase(data.getGender())) {
            rgGender.check(R.id.radio_groom);
        } else if ("F".equalsIgnoreCase(data.getGender())) {
            rgGender.check(R.id.radio_bride);
        }
        // An empty saved date is treated as unset, so the user must pick one before saving.
        if (data.getDob() != null && data.getDob().length() > 0) {
            dob = data.getDob();
            txtDob.setText(ConstantUtil.dateFormatChange(dob));
        }
        setText(edtBirthTime, data.getTimeofbirth());
        setText(edtHeight, data.getHeight());
        setText(edtWeight, data.getWeight());
        setText(edtPhone, data.getPhone());
        setText(edtEmail, data.getEmail());
        setText(edtAddress, data.getAddress());
        setText(edtAchievement, data.getAchievement());
        setText(edtDesignation, data.getDesignation());
        setText(edtAnnualIncome, data.getPersonalincome());
        setText(edtFamilyIncome, data.getFamilyincome());
        setText(edtHobbies, data.getHobbies());
        setText(edtAboutPersonality, data.getAboutpersonality());
        setText(edtAboutLifePartner, data.getAboutLifepartner());
        setText(edtAboutFamily, data.getAboutfamily());
        selectSpinnerItemByValue(spnrMarital, data.getMaritalstatus());
        selectSpinnerItemByValue(spnrSects, data.getReligiousSects());
        selectSpinnerItemByValue(spnrEducation, data.getEducation());
        selectSpinnerItemByValue(spnrOccupation, data.getOccupation());
        // Only the exact string "1" checks a box; null or any other value leaves it unchecked, and
        // saving sends "1" or "0".
        cbHoroscope.setChecked("1".equals(data.getBelieveinhoroscopr()));
        cbManglik.setChecked("1".equals(data.getManglick()));
        cbShani.setChecked("1".equals(data.getShani()));
        if (data.getImagedata() != null) {
            // Saved photos are shown as URLs with isNew false, so they never enter imagePaths and
            // are not uploaded again.
            for (MatrimonialPojo.Result.Imagedatum image : data.getImagedata()) {
                addImageView(image.getImageurl(), false);
            }
        }
    }

    private void getMasterDataList() {
        final ProgressDialog pd = ProgressDialog.show(this, "", "Loading...");
        // The static-data request sends an empty JSON body. A failed status shows the server's
        // message, and the gotra lists stay null.
        AppUtill.getJsonWithHTTPPost(this, 1, new ServiceCallBack() {
            @Override
            public void serviceCallback(int requestCode, JSONObject jsonObject) {
                pd.dismiss();
                if (jsonObject != null) {
                    try {
                        if (jsonObject.getString("status").equalsIgnoreCase("true")) {
                            MasterData masterData = new Gson().fromJson(jsonObject.toString(), MasterData.class);
                            if (masterData.getResult() != null && masterData.getResult().getGotra() != null) {
                                // Setting both lists and then calling fillGotra updates the
                                // spinner for whichever sect is already selected.
                                gotraShwetambarList = (ArrayList<GotraShwetambar>) masterData.getResult().getGotra().getShwetambar();
                                gotraDigambarList = (ArrayList<GotraDigambar>) masterData.getResult().getGotra().getDigambar();
                                fillGotra();
                            }
                        } else {
                            AppUtill.alertWithOk(AddMatrimonialActivity.this, jsonObject.getString("message"));
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }
        }, "https://api.addressbook.example/V2/service.php?action=getstaticdata", new JSONObject());
    }

    /**
     * Fills the gotra spinner with the gotras of the chosen sect (R.array.ReligiousSects: 1
     * Shwetambar, 2 Digambar) and selects the edited profile's gotra when it is among them.
     */
    private void fillGotra() {
        ArrayList<String> names = new ArrayList<>();
        names.add("Select Gotra");
        // Position 0 is the sect prompt, and the other branches need their list loaded. Example:
        // sect 1 with three Shwetambar gotras gives four rows, the prompt first; sect 0 or an
        // unloaded list gives just the prompt.
        int sect = spnrSects.getSelectedItemPosition();
        if (sect == 1 && gotraShwetambarList != null) {
            for (GotraShwetambar gotra : gotraShwetambarList) {
                names.add(gotra.getGotraName());
            }
        } else if (sect == 2 && gotraDigambarList != null) {
            for (GotraDigambar gotra : gotraDigambarList) {
                names.add(gotra.getGotraName());
            }
        }
        setSpinner(spnrGotra, names);
        // On a new profile the spinner goes back to the prompt after each rebuild. On an edit it
        // tries the saved gotra again each time.
        if (data != null) {
            selectSpinnerItemByValue(spnrGotra, data.getGotra());
        }
    }

    private void showDobPicker() {
        final SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.US);
        final Calendar calendar = Calendar.getInstance();
        // With no date chosen, the picker opens twenty years before today. A saved date that fails
        // to parse also falls back to that.
        calendar.add(Calendar.YEAR, -20);
        if (dob != null) {
            try {
                calendar.setTime(sdf.parse(dob));
            } catch (ParseException e) {
                e.printStackTrace();
            }
        }
        new DatePickerDialog(this, new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {
                // Calendar and DatePicker both count months from 0, so the values pass straight
                // through. Example: picking 5 March 1998 gives month 2, and dob becomes
                // "1998-03-05".
                calendar.set(year, month, dayOfMonth);
                dob = sdf.format(calendar.getTime());
                txtDob.setText(ConstantUtil.dateFormatChange(dob));
            }
        }, calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH)).show();
    }

    /**
     * The same dialog and checks as the list's edit dialog; the new relative joins the list.
     */
    private void showAddRelativeDialog() {
        View view = LayoutInflater.from(this).inflate(R.layout.dialog_relative, null);
        final EditText edtRelName = (EditText) view.findViewById(R.id.ed_relation_nm);
        final EditText edtRelCity = (EditText) view.findViewById(R.id.ed_relation_city);
        final EditText edtRelMobileNum = (EditText) view.findViewById(R.id.ed_relation_mobile);
        final EditText edtRelation = (EditText) view.findViewById(R.id.ed_relation);

        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setView(view);
        builder.setTitle("Relative");
        builder.setNegativeButton("Cancel", null);
        builder.setPositiveButton("Ok", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Only name and relation are required; city and mobile may be blank. A missing
                // required field shows an alert and adds nothing.
                String strRelName = edtRelName.getText().toString().trim();
                String strRelation = edtRelation.getText().toString().trim();
                if (strRelName.isEmpty()) {
                    AppUtill.alertWithOk(AddMatrimonialActivity.this, "Name Required...");
                    return;
                }
                if (strRelation.isEmpty()) {
                    AppUtill.alertWithOk(AddMatrimonialActivity.this, "Relation Required...");
                    return;
                }
                MatrimonialPojo.Result.Relation relative = new MatrimonialPojo.Result.Relation();
                relative.setName(strRelName);
                relative.setCity(edtRelCity.getText().toString().trim());
                relative.setContactno(edtRelMobileNum.getText().toString().trim());
                relative.setRelation(strRelation);
                // Adding to newRelatives marks this relative as new, and adding to the adapter
                // shows it in the list. Without the first step it would never be sent.
                newRelatives.add(relative);
                relativeAdapter.addObjData(relative);
            }
        });
        AlertDialog alert = builder.create();
        alert.show();
        // Set after show so back presses and taps outside do not close the dialog; only its
        // buttons do.
        alert.setCancelable(false);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        // Every result is passed on; compressPicked ignores those that are not a successful
        // gallery pick with data.
        compressPicked(this, requestCode, resultCode, intent, new ImageCompression.CompressDone() {
            @Override
            public void compressDone(String path) {
                addImageView(path, true);
            }
        });
    }

    /** Opens the gallery for a photo; compressPicked takes the one that comes back. */
    public static void pickFromGallery(Activity activity) {
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.setType("image/*");
        activity.startActivityForResult(intent, PICK_FROM_GALLERY);
    }

    /** A photo picked in the gallery is copied and compressed; done gets the compressed file's path. */
    public static void compressPicked(Activity activity, int requestCode, int resultCode, Intent intent, ImageCompression.CompressDone done) {
        if (requestCode == PICK_FROM_GALLERY && resultCode == RESULT_OK && intent != null && intent.getData() != null) {
            try {
                // The picked content is copied to a temporary file first, and ImageCompression
                // works on that copy. A failure while copying shows a short message, and no photo
                // is added.
                new ImageCompression(activity, done).execute(ImageUtil.copyToTempFile(activity, intent.getData()));
            } catch (Exception e) {
                e.printStackTrace();
                AppUtill.customToast(activity, "Could not read the photo", "false");
            }
        }
    }

    /**
     * Shows a photo in the strip. A new photo (a file path) can be taken off again before saving;
     * a saved one (a URL) stays.
     */
    private void addImageView(final String image, boolean isNew) {
        final View view = getLayoutInflater().inflate(R.layout.add_image_layout, linImages, false);
        ImageView imgView = (ImageView) view.findViewById(R.id.addImage_Imgview);
        AppUtill.getImageLoader(this).displayImage(isNew ? "file://" + image : image, imgView,
                AppUtill.getDisplayOptions(this));
        View imgCancel = view.findViewById(R.id.addImage_cancel);
        if (isNew) {
            // Only new photos enter imagePaths, which sets the upload count and the file keys.
            // Removing one takes out its view and the first matching path.
            imagePaths.add(image);
            imgCancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    linImages.removeView(view);
                    imagePaths.remove(image);
                }
            });
        } else {
            imgCancel.setVisibility(View.GONE);
        }
        linImages.addView(view);
    }

    private void saveMatrimonial(View view) {
        String validationMsg = "";
        // Checks run in order (name, then gender, then date of birth), and only the first failure
        // is shown.
        if (text(edtName).length() == 0) {
            validationMsg = "Name Required";
            edtName.requestFocus();
        } else if (rgGender.getCheckedRadioButtonId() == View.NO_ID) {
            validationMsg = "Please select Groom or Bride";
        } else if (dob == null) {
            validationMsg = "Date of birth Required";
        }
        if (validationMsg.length() > 0) {
            Snackbar.make(view, validationMsg, Snackbar.LENGTH_LONG).setAction("Action", null).show();
            return;
        }
        if (data == null && city == null) {
            AppUtill.alertWithOk(this, "Please select your city first.");
            return;
        }
        AppUtill.hideKeyboard(this);

        // A null deleted list from the adapter is treated as empty so the contains checks below
        // can run.
        ArrayList<MatrimonialPojo.Result.Relation> deleted = relativeAdapter.getDeletedDataList();
        if (deleted == null) {
            deleted = new ArrayList<>();
        }
        ArrayList<MatrimonialPojo.Result.Relation> added = new ArrayList<>();
        // A relative added and then swiped away on this screen is dropped here, so the server
        // never receives it.
        for (MatrimonialPojo.Result.Relation relative : newRelatives) {
            if (!deleted.contains(relative)) {
                added.add(relative);
            }
        }

        ArrayList<JsonRequestModel> fields = new ArrayList<>();
        if (data != null) {
            // On an update the profile's own userid is sent, not the one passed under "UserId".
            fields.add(new JsonRequestModel("matrimonialid", data.getMatrimonialid()));
            fields.add(new JsonRequestModel("userid", data.getUserid()));
        } else {
            fields.add(new JsonRequestModel("userid", userId));
            fields.add(new JsonRequestModel("cityid", city.getId()));
            fields.add(new JsonRequestModel("city", city.getName()));
        }
        fields.add(new JsonRequestModel("name", text(edtName)));
        fields.add(new JsonRequestModel("lastname", text(edtLastName)));
        fields.add(new JsonRequestModel("gender", rgGender.getCheckedRadioButtonId() == R.id.radio_groom ? "M" : "F"));
        fields.add(new JsonRequestModel("dob", dob));
        fields.add(new JsonRequestModel("timeofbirth", text(edtBirthTime)));
        fields.add(new JsonRequestModel("height", text(edtHeight)));
        fields.add(new JsonRequestModel("weight", text(edtWeight)));
        fields.add(new JsonRequestModel("maritalstatus", spinnerValue(spnrMarital)));
        fields.add(new JsonRequestModel("religiousSects", spinnerValue(spnrSects)));
        fields.add(new JsonRequestModel("gotra", spinnerValue(spnrGotra)));
        fields.add(new JsonRequestModel("believeinhoroscopr", cbHoroscope.isChecked() ? "1" : "0"));
        fields.add(new JsonRequestModel("manglick", cbManglik.isChecked() ? "1" : "0"));
        fields.add(new JsonRequestModel("shani", cbShani.isChecked() ? "1" : "0"));
        fields.add(new JsonRequestModel("phone", text(edtPhone)));
        fields.add(new JsonRequestModel("email", text(edtEmail)));
        fields.add(new JsonRequestModel("address", text(edtAddress)));
        fields.add(new JsonRequestModel("education", spinnerValue(spnrEducation)));
        fields.add(new JsonRequestModel("achievement", text(edtAchievement)));
        fields.add(new JsonRequestModel("occupation", spinnerValue(spnrOccupation)));
        fields.add(new JsonRequestModel("designation", text(edtDesignation)));
        fields.add(new JsonRequestModel("personalincome", text(edtAnnualIncome)));
        fields.add(new JsonRequestModel("familyincome", text(edtFamilyIncome)));
        fields.add(new JsonRequestModel("hobbies", text(edtHobbies)));
        fields.add(new JsonRequestModel("aboutpersonality", text(edtAboutPersonality)));
        fields.add(new JsonRequestModel("aboutlifepartner", text(edtAboutLifePartner)));
        fields.add(new JsonRequestModel("aboutfamily", text(edtAboutFamily)));
        // New relatives as a JSON array; on an update, saved relatives that were edited (by id)
        // and the ids of the saved ones removed.
        fields.add(new JsonRequestModel("relation", new Gson().toJson(added)));
        if (data != null) {
            ArrayList<MatrimonialPojo.Result.Relation> edited = new ArrayList<>();
            if (relativeAdapter.getEditedDataList() != null) {
                for (MatrimonialPojo.Result.Relation relative : relativeAdapter.getEditedDataList()) {
                    // Only saved relatives (those with an id) count as edited, and never one that
                    // was also deleted. A relative edited twice is sent once, and new relatives go
                    // in "relation" with any edits already applied.
                    if (relative.getId() != null && !deleted.contains(relative) && !edited.contains(relative)) {
                        edited.add(relative);
                    }
                }
            }
            fields.add(new JsonRequestModel("editedrelation", new Gson().toJson(edited)));
            // Ids are joined with commas; relatives without an id are skipped, since they were
            // never saved. Example: deleting saved relatives 12 and 40 sends "12,40".
            StringBuilder deletedIds = new StringBuilder();
            for (MatrimonialPojo.Result.Relation relative : deleted) {
                if (relative.getId() != null) {
                    if (deletedIds.length() > 0) {
                        deletedIds.append(",");
                    }
                    deletedIds.append(relative.getId());
                }
            }
            fields.add(new JsonRequestModel("deletedrelationid", deletedIds.toString()));
        }
        // The count matches the file keys below. Example: two new photos send count "2" with files
        // under userfile1 and userfile2.
        fields.add(new JsonRequestModel("count", "" + imagePaths.size()));

        ArrayList<FileRequestModel> files = new ArrayList<>();
        for (int i = 0; i < imagePaths.size(); i++) {
            FileRequestModel file = new FileRequestModel();
            file.setKey("userfile" + (i + 1));
            file.setFile(new File(imagePaths.get(i)));
            files.add(file);
        }

        final ProgressDialog pd = ProgressDialog.show(this, "", "Loading...");
        String url = data != null
                ? "https://api.addressbook.example/V2/service.php?action=updatematrimonial"
                : "https://api.addressbook.example/V2/service.php?action=addmatrimonial";
        AppUtill.sendMultipartData(fields, files, url, AddJobActivity.saveReply(this, pd, "MatriData"));
    }

    /** The chosen item's text, or "" while the prompt in row 0 is chosen. */
    private String spinnerValue(Spinner spinner) {
        return spinner.getSelectedItemPosition() > 0 ? spinner.getSelectedItem().toString() : "";
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
