/*
 * Shows one matrimonial profile, with edit, delete and send-interest actions. The profile arrives
 * as JSON in the "MatrimonialData" extra and is held in the shared data field. With a "UserId"
 * extra it is drawn at once; without one, the full record is fetched from the server by its
 * matrimonial id and drawn when the reply arrives. setUiData fills every view from data, hides
 * rows whose values are empty, builds the photo pager with its dots and the relatives list, and
 * may show a status alert. Edit results, delete and interest requests all go through data, so
 * click handlers skip their work while it is null.
 */
package com.galmerel.addressbook.activity;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CollapsingToolbarLayout;
import android.support.design.widget.FloatingActionButton;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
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
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.galmerel.addressbook.AppUtill;
import com.galmerel.addressbook.ConstantUtil;
import com.galmerel.addressbook.R;
import com.galmerel.addressbook.adapter.MatriImgPagerAdapter;
import com.galmerel.addressbook.adapter.RelativeListAdapter;
import com.galmerel.addressbook.inteface.ServiceCallBack;
import com.galmerel.addressbook.model.SignUpRes;
import com.galmerel.addressbook.model.pojo.MatrimonialPojo;
import com.google.gson.Gson;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public class MatrimonialDetailsActivity extends AppCompatActivity {

    private Toolbar toolbar;
    private CollapsingToolbarLayout collapsingToolbar;
    private Context mContext;
    private AppBarLayout mAppBarLayout;
    private ImageLoader mImageLoader;
    private DisplayImageOptions mOptions;
    private ViewPager mPhotoPager;
    private LinearLayout mDotsLayout;
    /**
     * The profile being shown. It is set from the launch intent, replaced by the server reply or
     * by an edit result, and read by setUiData, the click handlers and the pager listener.
     */
    private MatrimonialPojo.Result data;
    /**
     * Ties the edit screen started from the FAB to its result in onActivityResult.
     */
    public static final int EDIT_MATRIMONIAL_REQUEST_CODE = 1111;

    private RelativeListAdapter mAdapter;
    /**
     * When null, the edit FAB and delete button start hidden, the interest button is shown, and
     * initUi fetches the profile from the server instead of drawing the passed data.
     */
    private String userId; // can be null
    private RecyclerView recycler_viewRelative;

    private Button btnDelete,btnShowInterest;

    private FloatingActionButton fab_edit;

    private TextView txtName,tv_mobile,tv_ReligiousSects,tv_Gotra,tv_email,tv_occupation,tv_city,tv_maritalStatus,tv_education,tv_address,tv_dob,tv_age,tv_height,tv_weight,tv_hobbies,tv_abtpersonality,tv_abtLifePartner,
            tv_abtFamily,tv_birthtime,tv_beleiveHoroscope,tv_manglik,tv_shani,tv_edu,tv_achievement,tv_occu,tv_designation,tv_annualIncome,tv_familyIncome;

    private LinearLayout linPhone,linEmail,lin_height,lin_weight,linHobbies,linAbtPersonality,lin_abtLifePartner,lin_abtFamily,lin_birthtime,lin_beleiveHoroscope,
    lin_manglik,lin_shani,lin_education,lin_achievement,lin_occupation,lin_designation,lin_annualIncome,lin_familyIncome,linRelativeDetails;

    /**
     * UserId is read before initUi because initUi uses it to choose button visibility and whether
     * to load from the network.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_matri_details);
        mContext = this;
        userId = getIntent().getStringExtra("UserId");
        initUi();
    }

    /**
     * Binds views and click handlers before parsing the profile, so handlers exist before any data
     * arrives; each of them checks data for null itself.
     */
    private void initUi() {
        toolbar = findViewById(R.id.toolbar);
        collapsingToolbar = findViewById(R.id.collapse_toolbar_layout);
        setSupportActionBar((Toolbar) findViewById(R.id.toolbar));
        getSupportActionBar().setHomeButtonEnabled(true);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);

        String title = getString(R.string.title_activity_matrimonial_details);
        // Any failure while styling the toolbar title is printed, and setup carries on.
        try {
            SpannableString s = new SpannableString(title);
            s.setSpan(new TypefaceSpan("defaultfont.otf"), 0, s.length(),
                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            getSupportActionBar().setTitle(s);
        } catch (Exception e) {
            e.printStackTrace();
        }
        mAppBarLayout = findViewById(R.id.appbarlayout);
        mImageLoader = AppUtill.getImageLoader(this);
        mOptions = AppUtill.getDisplayOptions(this);
        mPhotoPager = findViewById(R.id.viewpager_compprofile);
        mDotsLayout = findViewById(R.id.linearLayoutAuthDots_compprofile);
        fab_edit = findViewById(R.id.fab_edit);

        // The FAB stays hidden here only until setUiData runs, which shows it again when the
        // stored user owns the profile.
        if(userId==null){
            fab_edit.setVisibility(View.GONE);
        }
        recycler_viewRelative = findViewById(R.id.recycler_viewRelative);
        // Setting the layout as linear layout for vertical orientation
        recycler_viewRelative.setHasFixedSize(true);
        LinearLayoutManager llm = new LinearLayoutManager(this);
        recycler_viewRelative.setLayoutManager(llm);

        txtName=findViewById(R.id.tv_title);
        tv_mobile=findViewById(R.id.tv_mobile);
        tv_ReligiousSects=findViewById(R.id.tv_ReligiousSects);
        tv_Gotra=findViewById(R.id.tv_Gotra);
        tv_email=findViewById(R.id.tv_email);
        tv_occupation=findViewById(R.id.tv_occupation);
        tv_city=findViewById(R.id.tv_city);
        tv_maritalStatus=findViewById(R.id.tv_maritalStatus);
        tv_education=findViewById(R.id.tv_education);
        tv_address=findViewById(R.id.tv_address);
        tv_dob=findViewById(R.id.tv_dob);
        tv_age=findViewById(R.id.tv_age);
        tv_height=findViewById(R.id.tv_height);
        tv_weight=findViewById(R.id.tv_weight);
        tv_hobbies=findViewById(R.id.tv_hobbies);
        tv_abtpersonality=findViewById(R.id.tv_abtpersonality);
        tv_abtLifePartner=findViewById(R.id.tv_abtLifePartner);
        tv_abtFamily=findViewById(R.id.tv_abtFamily);
        tv_birthtime=findViewById(R.id.tv_birthtime);
        tv_beleiveHoroscope=findViewById(R.id.tv_beleiveHoroscope);
        tv_manglik=findViewById(R.id.tv_manglik);
        tv_shani=findViewById(R.id.tv_shani);
        tv_edu=findViewById(R.id.tv_edu);
        tv_achievement=findViewById(R.id.tv_achievement);
        tv_occu=findViewById(R.id.tv_occu);
        tv_designation=findViewById(R.id.tv_designation);
        tv_annualIncome=findViewById(R.id.tv_annualIncome);
        tv_familyIncome=findViewById(R.id.tv_familyIncome);

        linPhone=findViewById(R.id.lin_phone);
        linEmail=findViewById(R.id.linEmail);
        lin_height=findViewById(R.id.lin_height);
        lin_weight=findViewById(R.id.lin_weight);
        linHobbies=findViewById(R.id.lin_hobbies);
        linAbtPersonality=findViewById(R.id.lin_abtpersonality);
        lin_abtLifePartner=findViewById(R.id.lin_abtLifePartner);
        lin_abtFamily=findViewById(R.id.lin_abtFamily);
        lin_birthtime=findViewById(R.id.lin_birthtime);
        lin_beleiveHoroscope=findViewById(R.id.lin_beleiveHoroscope);
        lin_manglik=findViewById(R.id.lin_manglik);
        lin_shani=findViewById(R.id.lin_shani);
        lin_education=findViewById(R.id.lin_education);
        lin_achievement=findViewById(R.id.lin_achievement);
        lin_occupation=findViewById(R.id.lin_occupation);
        lin_designation=findViewById(R.id.lin_designation);
        lin_annualIncome=findViewById(R.id.lin_annualIncome);
        lin_familyIncome=findViewById(R.id.lin_familyIncome);
        linRelativeDetails=findViewById(R.id.lin_relativeDtl);

        btnDelete = (Button) findViewById(R.id.deleteMatri);
        btnShowInterest = (Button) findViewById(R.id.showInterest);

        // Without a UserId the screen offers the interest action instead of delete.
        if(userId==null){
            btnDelete.setVisibility(View.GONE);
            btnShowInterest.setVisibility(View.VISIBLE);
        }

        setOnClick();

        Gson gson = new Gson();
        // Parses the passed profile. In the fetch branch below, only its matrimonial id is used
        // before the server reply overwrites it.
        data = gson.fromJson(getIntent().getStringExtra("MatrimonialData"),MatrimonialPojo.Result.class);

        // With UserId the passed data is drawn directly. Without it and with no connection,
        // nothing is drawn and the views keep their layout contents.
        if(userId != null){
            setUiData();
        } else if (AppUtill.isConnectingToInternet(mContext)) {
            getMatriDetail(data.getMatrimonialid());
        }
    }

    /**
     * Posts {"matrimonialid": id} and shows a progress dialog until the callback runs. On status
     * "true" the whole reply is parsed as MatrimonialPojo, its first result becomes data, and the
     * screen is drawn. On "false" a non-empty message is shown in an alert. Any other status, or a
     * null reply, only dismisses the dialog.
     */
    private void getMatriDetail(String id) {

        JSONObject pJsonObject = new JSONObject();
        try {

            pJsonObject.put("matrimonialid", id);

            /*** PROGRESS MESSAGE MAKE VISIBLE ***/
            final ProgressDialog pd = ProgressDialog.show(this, "", "Loading...");
            if (!pd.isShowing()) {
                pd.show();
            }

            // The callback ignores reqCode, so the value 1 passed here has no effect on how the
            // reply is handled.
            AppUtill.getJsonWithHTTPPost(this, 1, new ServiceCallBack() {
                @Override
                public void serviceCallback(int reqCode, JSONObject mJsonObject) {
                    // The dialog is dismissed before the reply is checked, so it closes even for a
                    // null reply or a parse error.
                    pd.dismiss();
                    if (mJsonObject != null) {
                        try {
                            // getString throws JSONException when "status" is missing. The catch
                            // below then leaves the screen undrawn.
                            if (mJsonObject.getString("status").equalsIgnoreCase("true")) {
                                final Gson gson = new Gson();
                                MatrimonialPojo res = gson.fromJson(mJsonObject.toString(), MatrimonialPojo.class);
                                data = res.getResult().get(0);
                                setUiData();
                            } else if (mJsonObject.getString("status").equalsIgnoreCase("false")) {
                                String msg = mJsonObject.optString("message");
                                if (msg != null && msg.length() > 0) {
                                    AppUtill.alertWithOk(MatrimonialDetailsActivity.this, msg);
                                }
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                }
            }, "https://service.example/api/V2/service.php?action=getmatrimonialdetails", pJsonObject);
        } catch (JSONException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The up arrow behaves like Back. The delete menu item leads to the same confirmation as the
     * delete button.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        if (id == android.R.id.home) {
            onBackPressed();
            return true;
        } else if (id == R.id.delete) {
            showMatriDeleteConfirmation();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Asks before deleting. Yes deletes only when a profile is loaded. No has no listener and just
     * closes the dialog.
     */
    private void showMatriDeleteConfirmation() {
        final AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle(getString(R.string.Delete_Matrimonial));
        builder.setMessage(getString(R.string.AreYousurewantToDltMatromonial));
        builder.setPositiveButton(getString(android.R.string.yes), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int id) {
                if(data!=null) {
                    deleteMatrimonial(data.getMatrimonialid());
                }
            }
        });
        builder.setNegativeButton(getString(android.R.string.no), null);
        AlertDialog alert = builder.create();
        alert.show();
    }

    /**
     * Asks before sending interest. The request needs both a loaded profile and stored user
     * details.
     */
    private void showSendInterestConfirmation() {
        final AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle(getString(R.string.Send_Interest));
        builder.setMessage(getString(R.string.AreYousurewantToSendInterestMatromonial));
        builder.setPositiveButton(getString(android.R.string.yes), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int id) {
                SignUpRes user = AppUtill.getUserDetailsPOJO(mContext);
                if(data!=null && user!=null) {
                    // The interest is sent as the logged-in member read from stored user details,
                    // paired with the profile being viewed. With no stored user nothing is sent.
                    String memberId=user.getResult().getUser().getId();

                    sendInterestToOtherMatri(memberId, data.getMatrimonialid());
                }
            }
        });
        builder.setNegativeButton(getString(android.R.string.no), null);
        AlertDialog alert = builder.create();
        alert.show();
    }

    /**
     * Only a RESULT_OK reply to the edit request is handled. Any other result leaves data and the
     * screen as they were.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent resultData) {
        super.onActivityResult(requestCode, resultCode, resultData);
        if (requestCode == EDIT_MATRIMONIAL_REQUEST_CODE && resultCode == Activity.RESULT_OK) {
            Gson gson = new Gson();
            // The edit screen returns the updated profile as JSON under "MatriData". It is
            // re-parsed and the whole screen redrawn.
            data = gson.fromJson(resultData.getStringExtra("MatriData"),MatrimonialPojo.Result.class);
            setUiData();
        }
    }

    /**
     * Posts {"matrimonialid": id} with no progress dialog. On status "true" the server message is
     * toasted and the activity finishes. Otherwise the message is toasted and the screen stays.
     */
    private void deleteMatrimonial(String id) {

        JSONObject pJsonObject = new JSONObject();
        try {

            pJsonObject.put("matrimonialid", id);

            AppUtill.getJsonWithHTTPPost(this, 1, new ServiceCallBack() {
                @Override
                public void serviceCallback(int reqCode, JSONObject mJsonObject) {
                    if (mJsonObject != null) {
                        try {
                            // The message is read before the status. A reply without "message"
                            // throws here, so neither a toast nor finish happens.
                            String msg = mJsonObject.getString("message");
                            if (mJsonObject.getString("status").equalsIgnoreCase("true")) {
                                if (msg != null) {
                                    Toast.makeText(mContext, msg, Toast.LENGTH_SHORT).show();
                                }
                                finish();
                            } else {
                                if (msg != null) {
                                    Toast.makeText(mContext, mJsonObject.getString("message"), Toast.LENGTH_SHORT).show();
                                }
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                }
            }, "https://service.example/api/V2/service.php?action=deletematrimonial", pJsonObject);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Wires the three actions. Edit passes the current profile as JSON and the UserId to
     * AddMatrimonialActivity and waits for its result. Delete and interest first open their
     * confirmation dialogs.
     */
    private void setOnClick() {

        fab_edit.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if(data!=null) {
                    Intent intent = new Intent(mContext, AddMatrimonialActivity.class);
                    Gson gson = new Gson();
                    intent.putExtra("MatriData", gson.toJson(data));
                    intent.putExtra("UserId", userId);
                    // The edit screen's answer returns through onActivityResult under
                    // EDIT_MATRIMONIAL_REQUEST_CODE.
                    startActivityForResult(intent, EDIT_MATRIMONIAL_REQUEST_CODE);
                }
            }
        });

        btnDelete.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                showMatriDeleteConfirmation();
            }
        });

        btnShowInterest.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                showSendInterestConfirmation();
            }
        });
    }

    /**
     * Posts {"userid": memberid, "matrimonialid": matriId} while a progress dialog shows. On
     * status "true" a fixed success text is shown instead of the server message. Otherwise the
     * server message is shown. Both alerts need a "message" key, because getString throws without
     * it.
     */
    private void sendInterestToOtherMatri(String memberid, String matriId) {

        JSONObject pJsonObject = new JSONObject();
        try {

            pJsonObject.put("userid", memberid);
            pJsonObject.put("matrimonialid", matriId);

            /*** PROGRESS MESSAGE MAKE VISIBLE ***/
            final ProgressDialog pd = ProgressDialog.show(this, "", "Loading...");

            AppUtill.getJsonWithHTTPPost(this, 1, new ServiceCallBack() {
                @Override
                public void serviceCallback(int reqCode, JSONObject mJsonObject) {
                    // The dialog is closed only if it is still showing, so a dialog already
                    // dismissed is left alone.
                    if (pd.isShowing()) {
                        pd.dismiss();
                    }
                    if (mJsonObject != null) {
                        try {
                            String msg = mJsonObject.getString("message");

                            if (mJsonObject.getString("status").equalsIgnoreCase("true")) {
                                if(msg!=null){
                                    AppUtill.alertWithOk(mContext, "Your interest send successfully.");
                                }
                            } else {
                                if(msg!=null){
                                    AppUtill.alertWithOk(mContext, mJsonObject.getString("message"));
                                }
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                }
            }, "https://service.example/api/V2/service.php?action=poke", pJsonObject);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Redraws the whole screen from data, so it can be called again after an edit or fetch. Rows
     * are first made visible, then each empty field hides its own row, so visibility always
     * matches the latest data. Does nothing when data is null.
     */
    private void setUiData() {

        if (data != null) {

            // The collapsing toolbar shows first and last name joined by one space.
            SpannableString s = new SpannableString(data.getName()+" "+data.getLastname());
            s.setSpan(new TypefaceSpan("defaultfont.otf"), 0, s.length(),
                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            collapsingToolbar.setTitle(s);

            // if user own the matri data than show edit else hide the button
            SignUpRes user = AppUtill.getUserDetailsPOJO(mContext);
            // The edit FAB is shown only when the stored user's id matches the profile's userid,
            // ignoring case. With no stored user it is hidden.
            if (user != null && user.getResult().getUser().getId().equalsIgnoreCase(data.getUserid())) {
                fab_edit.setVisibility(View.VISIBLE);
            } else {
                fab_edit.setVisibility(View.GONE);
            }

            // A redraw after an edit first shows every optional row and the dots again.
            for (View row : new View[]{mDotsLayout, linPhone, linEmail, lin_occupation, lin_height, lin_weight, linHobbies,
                    linAbtPersonality, lin_abtLifePartner, lin_abtFamily, lin_birthtime, lin_beleiveHoroscope, lin_manglik,
                    lin_shani, lin_education, lin_achievement, findViewById(R.id.lin_educationDtl), lin_designation,
                    lin_annualIncome, lin_familyIncome}) {
                row.setVisibility(View.VISIBLE);
            }

            // With photos, the pager gets a new adapter and the dots are rebuilt. For example, 3
            // images give 3 dots with the first selected. A single image gets no dots.
            if (data.getImagedata() != null && data.getImagedata().size() > 0) {
                MatriImgPagerAdapter adapter = new MatriImgPagerAdapter(mContext, data.getImagedata(), mImageLoader);
                mPhotoPager.setAdapter(adapter);
                mPhotoPager.addOnPageChangeListener(mPhotoChangeListener);
                mDotsLayout.removeAllViews();
                if (data.getImagedata().size() > 1) {
                    addDotsUI(0, data.getImagedata().size());
                }
            } else {
                mDotsLayout.removeAllViews();
                // INVISIBLE keeps the dots area's space in the layout while it shows nothing.
                mDotsLayout.setVisibility(View.INVISIBLE);
            }

            // An empty name leaves txtName as it was and hides nothing.
            if (data.getName() != null && !data.getName().equals("")) {
                txtName.setText(data.getName());
            }

            // For each optional field, null or empty hides its row.
            if (data.getPhone() != null && !data.getPhone().equals("")) {
                tv_mobile.setText(data.getPhone());
            }else {
                linPhone.setVisibility(View.GONE);
            }

            // Religious sect, gotra, city, marital status, education and address have no hide
            // branch, so their rows stay visible even when the value is empty.
            if(data.getReligiousSects() != null && !data.getReligiousSects().equals("")) {
                tv_ReligiousSects.setText(data.getReligiousSects());
            }

            if (data.getGotra() != null && !data.getGotra().equals("")) {
                tv_Gotra.setText(data.getGotra());
            }

            if (data.getEmail() != null && !data.getEmail().equals("")) {
                tv_email.setText(data.getEmail());
            }else {
                linEmail.setVisibility(View.GONE);
            }

            if (data.getOccupation() != null && !data.getOccupation().equals("")) {
                tv_occupation.setText(data.getOccupation());
            }else {
                lin_occupation.setVisibility(View.GONE);
            }

            if (data.getCity() != null && !data.getCity().equals("")) {
                tv_city.setText(data.getCity());
            }

            if(data.getMaritalstatus() != null && !data.getMaritalstatus().equals("")) {
                tv_maritalStatus.setText(data.getMaritalstatus());
            }

            if(data.getEducation() != null && !data.getEducation().equals("")) {
                tv_education.setText(data.getEducation());
            }

            if(data.getAddress() != null && !data.getAddress().equals("")) {
                tv_address.setText(data.getAddress());
            }

            // The date of birth is reformatted by ConstantUtil, and the age is computed from the
            // same raw value. For example, an age of 28 shows as "28 Years".
            if (data.getDob() != null && !data.getDob().equals("")) {
                tv_dob.setText(ConstantUtil.dateFormatChange(data.getDob()));
                tv_age.setText(ConstantUtil.getAge(data.getDob()) + " Years");
            }

            //Height
            if (data.getHeight()!=null && !data.getHeight().equals("") && !data.getHeight().equalsIgnoreCase("null")
                    &&Double.parseDouble(data.getHeight()) > 0) {

                // Height is stored as feet and inches split by a dot and shown with foot and inch
                // marks. For example, "5.7" shows 5'7" and "5.10" shows 5'10", although 5.10 and
                // 5.1 are the same number. A value with no dot, such as "6", shows 6'. Empty, the
                // literal "null", or a value not above zero hides the row.
                String height=data.getHeight().trim();

                if(height.contains(".")) {
                    String[] parts = height.split("\\.");
                    String feet = parts[0].trim();
                    String inches = parts[1].trim();
                    tv_height.setText("" + feet + "'" + inches + "\"");
                } else {
                    tv_height.setText("" + height + "'");
                }
            }else {
                lin_height.setVisibility(View.GONE);
            }
            //Weight
            if (data.getWeight()!=null && !data.getWeight().equals("") && !data.getWeight().equalsIgnoreCase("null")
                    &&Double.parseDouble(data.getWeight()) > 0) {
                tv_weight.setText(data.getWeight());
            }else {
                lin_weight.setVisibility(View.GONE);
            }

            if (data.getHobbies()!= null && !data.getHobbies().equals("")) {
                tv_hobbies.setText(data.getHobbies());
            }else {
                linHobbies.setVisibility(View.GONE);
            }

            if (data.getAboutpersonality() != null && !data.getAboutpersonality().equals("")) {
                tv_abtpersonality.setText(data.getAboutpersonality());
            }else {
                linAbtPersonality.setVisibility(View.GONE);
            }

            if (data.getAboutLifepartner() != null && !data.getAboutLifepartner().equals("")) {
                tv_abtLifePartner.setText(data.getAboutLifepartner());
            }else {
                lin_abtLifePartner.setVisibility(View.GONE);
            }

            if(data.getAboutfamily() != null && !data.getAboutfamily().equals("")) {
                tv_abtFamily.setText(data.getAboutfamily());
            }else {
                lin_abtFamily.setVisibility(View.GONE);
            }

            if(data.getTimeofbirth() != null && !data.getTimeofbirth().equals("")) {
                tv_birthtime.setText(data.getTimeofbirth());
            }else {
                lin_birthtime.setVisibility(View.GONE);
            }

            // The horoscope flag maps "0" to No and "1" to Yes, after trimming and ignoring case.
            // Any other value, or an empty one, hides the row. Manglik and shani below use the
            // same mapping.
            if (data.getBelieveinhoroscopr()!= null && !data.getBelieveinhoroscopr().equals("")) {

                if (data.getBelieveinhoroscopr().trim().equalsIgnoreCase("0")) {
                    tv_beleiveHoroscope.setText("No");
                } else if (data.getBelieveinhoroscopr().trim().equalsIgnoreCase("1")) {
                    tv_beleiveHoroscope.setText("Yes");
                }else {
                    lin_beleiveHoroscope.setVisibility(View.GONE);
                }
            } else {
                lin_beleiveHoroscope.setVisibility(View.GONE);
            }

            if (data.getManglick()!= null && !data.getManglick().equals("")) {

                if (data.getManglick().trim().equalsIgnoreCase("0")) {
                    tv_manglik.setText("No");
                } else if (data.getManglick().trim().equalsIgnoreCase("1")) {
                    tv_manglik.setText("Yes");
                }else{
                    lin_manglik.setVisibility(View.GONE);
                }
            } else {
                lin_manglik.setVisibility(View.GONE);
            }

            if (data.getShani() != null && !data.getShani().equals("")) {

                if (data.getShani().trim().equalsIgnoreCase("0")) {
                    tv_shani.setText("No");
                } else if (data.getShani().trim().equalsIgnoreCase("1")) {
                    tv_shani.setText("Yes");
                }else {
                    lin_shani.setVisibility(View.GONE);
                }
            } else {
                lin_shani.setVisibility(View.GONE);
            }

            // Education is written a second time into the education section's own row. Only this
            // check hides lin_education.
            if (data.getEducation() != null && !data.getEducation().equals("")) {
                tv_edu.setText(data.getEducation());
            }else {
                lin_education.setVisibility(View.GONE);
            }

            if (data.getAchievement() != null && !data.getAchievement().equals("")) {
                tv_achievement.setText(data.getAchievement());
            }else {
                lin_achievement.setVisibility(View.GONE);
            }

            //LIN_Education Details
            if (lin_education.getVisibility() == View.GONE&&lin_achievement.getVisibility() == View.GONE ) {
                findViewById(R.id.lin_educationDtl).setVisibility(View.GONE);
            }

            // Occupation is checked again for the occupation section. It hides the same
            // lin_occupation row as the earlier check, so the outcome is the same.
            if (data.getOccupation() != null && !data.getOccupation().equals("")) {
                tv_occu.setText(data.getOccupation());
            }else {
                lin_occupation.setVisibility(View.GONE);
            }

            if (data.getDesignation() != null && !data.getDesignation().equals("")) {
                tv_designation.setText(data.getDesignation());
            }else {
                lin_designation.setVisibility(View.GONE);
            }

            // Incomes get a " Lakhs" suffix. For example, "12" shows "12 Lakhs".
            if (data.getPersonalincome() != null && !data.getPersonalincome().equals("")) {
                tv_annualIncome.setText(data.getPersonalincome()+" Lakhs");
            }else {
                lin_annualIncome.setVisibility(View.GONE);
            }

            if (data.getFamilyincome() != null && !data.getFamilyincome().equals("")) {
                tv_familyIncome.setText(data.getFamilyincome()+" Lakhs");
            }else {
                lin_familyIncome.setVisibility(View.GONE);
            }

            // Relations are copied into a new ArrayList before being handed to the adapter. The
            // section is hidden when there are none.
            if (data.getRelation() != null && data.getRelation().size() > 0) {
                ArrayList<MatrimonialPojo.Result.Relation> mArray = new ArrayList<>();
                mArray.addAll(data.getRelation());

                linRelativeDetails.setVisibility(View.VISIBLE);

                updateRelativeData(mArray);
            }else{
                linRelativeDetails.setVisibility(View.GONE);
            }

            // show dialog according to status
            showAprovedInfoDialog();
        }
    }

    /**
     * VIEW_PAGER LISTENER
     ***/
    private ViewPager.OnPageChangeListener mPhotoChangeListener = new ViewPager.OnPageChangeListener() {
        // Rebuilds every dot on each page change so only the new page's dot is selected. For
        // example, moving to position 2 of 4 redraws four dots with the third selected.
        @Override
        public void onPageSelected(int position) {
            if (mDotsLayout != null) {
                mDotsLayout.removeAllViews();
                addDotsUI(position, data.getImagedata().size());
            }
        }

        @Override
        public void onPageScrolled(int position, float positionOffset,
                                   int positionOffsetPixels) {
        }

        @Override
        public void onPageScrollStateChanged(int state) {
        }
    };

    /**
     * Inflates one dot per page into mDotsLayout and gives each the Padding_Half dimension on all
     * sides. Callers clear the layout first, because this method only appends.
     */
    private void addDotsUI(int selectedItemPos, int totalPages) {
        LayoutInflater vi = (LayoutInflater) mContext
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        for (int i = 0; i < totalPages; i++) {
            View layout = vi.inflate(R.layout.layout_dot_image, null, false);
            ImageView imageViewEDCircle = layout.findViewById(R.id.imageViewEDCircle);
            int padding = (int) mContext.getResources().getDimension(R.dimen.Padding_Half);
            imageViewEDCircle.setPadding(padding, padding, padding, padding);
            if (i == selectedItemPos) {
                imageViewEDCircle.setImageDrawable(ContextCompat.getDrawable(mContext, R.drawable.dot_circle_select));
            } else {
                imageViewEDCircle.setImageDrawable(ContextCompat.getDrawable(mContext, R.drawable.dot_circle_unselect));
            }
            mDotsLayout.addView(layout);
        }
    }

    /**
     * Status "0" and "2" each show an alert with the message given here. Any other status shows
     * nothing.
     */
    private void showAprovedInfoDialog() {
        if(data.getStatus().equalsIgnoreCase("0")) {
            AppUtill.alertWithOk(MatrimonialDetailsActivity.this, "Your matrimonial profile is under review.\nOnce it will approve by admin it will display in addressbook.");
        }else if(data.getStatus().equalsIgnoreCase("2")) {
            AppUtill.alertWithOk(MatrimonialDetailsActivity.this, "Your matrimonial profile is rejected by admin.\nKindly fill all details properly or contact admin.");
        }
    }

    /**
     * A non-empty list gets a new adapter. Otherwise the adapter is set to null, which leaves the
     * RecyclerView empty.
     */
    private void updateRelativeData(ArrayList<MatrimonialPojo.Result.Relation> relationList) {
            if (relationList != null && relationList.size() > 0) {
                mAdapter = new RelativeListAdapter(this, relationList);
                recycler_viewRelative.setAdapter(mAdapter);
            } else {
                mAdapter = null;
                recycler_viewRelative.setAdapter(mAdapter);
            }
    }
}
