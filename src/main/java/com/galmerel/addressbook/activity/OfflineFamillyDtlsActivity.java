/*
 * Shows one family's main member and their other members from a SignUpResult passed as JSON in the
 * launching intent, in one of three modes set by intent extras: the user's own record (MYDETAILS
 * true), an admin view (adminId extra present), or a read-only view. onCreate reads the extras and
 * hands the parsed result to showData, which wires the buttons for the mode and calls setUiData to
 * fill the views; setUiData in turn calls updateOtherData for the member list. The field data is
 * the state that every handler reads at click time, and it is replaced whenever a server response
 * or a returning edit screen supplies a newer result, after which setUiData runs again. Approve,
 * reject, delete and the admin toggle each POST a JSON body through AppUtill.getJsonWithHTTPPost
 * and close the screen with RESULT_OK when the response's status is true.
 */
package com.galmerel.addressbook.activity;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.support.design.widget.FloatingActionButton;
import android.support.design.widget.Snackbar;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.TypefaceSpan;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.galmerel.addressbook.AddMainMemberActivity;
import com.galmerel.addressbook.AddMemberActivity;
import com.galmerel.addressbook.AppUtill;
import com.galmerel.addressbook.ConstantUtil;
import com.galmerel.addressbook.FullScreenActivity;
import com.galmerel.addressbook.R;
import com.galmerel.addressbook.adapter.OtherMemberListAdapter;
import com.galmerel.addressbook.inteface.ServiceCallBack;
import com.galmerel.addressbook.model.SignUpRes;
import com.galmerel.addressbook.model.SignUpRes.SignUpResult;
import com.galmerel.addressbook.model.UserPojo;
import com.google.gson.Gson;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import org.json.JSONException;
import org.json.JSONObject;

public class OfflineFamillyDtlsActivity extends AppCompatActivity {

    private Context mContext;
    private DisplayImageOptions mOptions;
    private ImageLoader mImageLoader;
    /**
     * True when the launching intent sets the MYDETAILS extra. In that mode a tap on the header
     * opens AddMainMemberActivity for editing, the record is refreshed from the server, and the
     * phone row ignores the ispublic flag.
     */
    private boolean MYDETAILS = false;
    /**
     * Result currently on screen. It is set first from the intent JSON, then replaced by server
     * refreshes and by onActivityResult, so every click handler that reads it acts on the latest
     * copy.
     */
    private SignUpResult data;
    /**
     * Read from the adminId intent extra in showData. Any non-null value switches on the admin
     * controls, and the value itself is sent as adminid in the delete request.
     */
    private String adminId;

    private LinearLayout linOtherMemberInfo;
    /**
     * Request codes for startActivityForResult. onActivityResult acts on ADMIN_MAIN_MEMBER_UPDATE
     * by parsing the returned UpdatedData extra, and on MY_MAIN_MEMBER_UPDATE by reloading the
     * stored user details.
     */
    public static final int ADMIN_MAIN_MEMBER_UPDATE = 1100;
    private static final int ADMIN_OTHER_MEMBER_UPDATE = 1000;
    private static final int MY_OTHER_MEMBER_UPDATE = 10;
    public static final int MY_MAIN_MEMBER_UPDATE = 11;
    private ImageButton imgBtnReload;
    private Button btnDeleteUser;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_familly_details);
        mContext = this;
        setSupportActionBar((Toolbar) findViewById(R.id.toolbar));
        btnDeleteUser = (Button) findViewById(R.id.btnDeleteUser);
        // setColorData must run before loadData, because setUiData indexes projColor to tint the
        // initial circle, and projColor is null until this call.
        setColorData();

        mImageLoader = AppUtill.getImageLoader(this);
        mOptions = AppUtill.getDisplayOptions(this);
        // The extra defaults to false, so an intent without it opens either the admin view or the
        // read-only view, depending on adminId.
        MYDETAILS = getIntent().getBooleanExtra("MYDETAILS", false);
        loadData();
    }

    protected void loadData() {
        // Gson parses the SignUpResult extra into the object that showData stores and renders.
        showData(new Gson().fromJson(getIntent().getStringExtra("SignUpResult"), SignUpResult.class));
    }

    protected void showData(SignUpResult result) {
        data = result;
        // adminId is read here rather than in onCreate, so every branch below sees the value that
        // came with the intent.
        adminId = getIntent().getStringExtra("adminId");

        Button btnOtherMemberAdd = (Button) findViewById(R.id.buttonOtherMemberAdd);
        Button btnRejectByAdmin = (Button) findViewById(R.id.buttonRejectByAdmin);
        Button buttonMyBusiness = (Button) findViewById(R.id.buttonMyBusiness);
        Button buttonMyMatrimonial = (Button) findViewById(R.id.buttonMyMatrimonial);
        Button buttonMyJob_vacancy = (Button) findViewById(R.id.buttonMyJob_vacancy);
        Button buttonMyJob_resume = (Button) findViewById(R.id.buttonMyJob_resume);
        // Every optional button starts hidden, and each mode then turns on only the controls it
        // needs.
        btnRejectByAdmin.setVisibility(View.GONE);
        btnOtherMemberAdd.setVisibility(View.GONE);
        buttonMyBusiness.setVisibility(View.GONE);
        buttonMyMatrimonial.setVisibility(View.GONE);
        buttonMyJob_vacancy.setVisibility(View.GONE);
        buttonMyJob_resume.setVisibility(View.GONE);

        View view = findViewById(R.id.mainViewContener);
        if (MYDETAILS) {
            btnOtherMemberAdd.setVisibility(View.VISIBLE);

            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Sends the current data as JSON. With MY_MAIN_MEMBER_UPDATE, a RESULT_OK
                    // return makes onActivityResult reload the record from the stored user details
                    // instead of reading the returned intent.
                    startActivityForResult(new Intent(OfflineFamillyDtlsActivity.this, AddMainMemberActivity.class).putExtra("SignUpResult", new Gson().toJson(data)), MY_MAIN_MEMBER_UPDATE);
                }
            });
            findViewById(R.id.tv_editText).setVisibility(View.VISIBLE);
        } else {
            // A non-null adminId selects admin mode: the edit hint is hidden, and the add, delete
            // and header-edit actions are enabled.
            if (adminId != null) {//Activity called by ADMIN
                findViewById(R.id.tv_editText).setVisibility(View.GONE);
                btnOtherMemberAdd.setVisibility(View.VISIBLE);
                btnDeleteUser.setVisibility(View.VISIBLE);
                btnDeleteUser.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View view) {
                        AlertDialog.Builder alertDialog = new AlertDialog.Builder(OfflineFamillyDtlsActivity.this);
                        alertDialog.setTitle(getString(R.string.app_name));
                        alertDialog.setMessage("Are you sure want to delete this user?");
                        alertDialog.setPositiveButton(getString(android.R.string.yes), new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                // The delete request is sent only after the user confirms in this
                                // dialog; Cancel closes the dialog without a request.
                                deleteUser();
                            }
                        });

                        alertDialog.setNegativeButton("Cancel", null);
                        // Showing Alert Message
                        alertDialog.create().show();
                    }
                });

                view.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // The adminId extra is the literal "1" here. ADMIN_MAIN_MEMBER_UPDATE
                        // makes onActivityResult read the edited record from the returned
                        // UpdatedData extra.
                        startActivityForResult(new Intent(OfflineFamillyDtlsActivity.this, AddMainMemberActivity.class).putExtra("SignUpResult", new Gson().toJson(data)).putExtra("adminId", "1"), ADMIN_MAIN_MEMBER_UPDATE);
                    }
                });
            }
        }


        // By default this button opens AddMemberActivity under MY_MAIN_MEMBER_UPDATE, so a
        // RESULT_OK return reloads from the stored details. In admin mode the approve handler set
        // below replaces this listener, because a view keeps only its last click listener.
        btnOtherMemberAdd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivityForResult(new Intent(OfflineFamillyDtlsActivity.this, AddMemberActivity.class).putExtra("SignUpResult", new Gson().toJson(data)), MY_MAIN_MEMBER_UPDATE);
            }
        });


        FloatingActionButton fab = (FloatingActionButton) findViewById(R.id.fab);
        fab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Snackbar.make(view, "Replace with your own action", Snackbar.LENGTH_LONG).setAction("Action", null).show();
            }
        });

        imgBtnReload = (ImageButton) findViewById(R.id.btn_reload);
        imgBtnReload.setVisibility(View.GONE);

        getSupportActionBar().setHomeButtonEnabled(true);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);

        // The views are filled before the admin block runs, and that block then reads
        // data.getUser() to choose which status buttons to show.
        setUiData();
        // In admin mode btnOtherMemberAdd becomes the Approve button. By confirmed value: "0"
        // shows Approve and Reject, "1" shows only Reject, "2" hides Reject, and any other value
        // leaves both hidden as set just above.
        if (adminId != null) {
            btnOtherMemberAdd.setText("Approve");
            btnOtherMemberAdd.setVisibility(View.GONE);

            if (data.getUser().getConfirmed().equalsIgnoreCase("0")) {
                btnRejectByAdmin.setVisibility(View.VISIBLE);
                btnOtherMemberAdd.setVisibility(View.VISIBLE);
            } else if (data.getUser().getConfirmed().equalsIgnoreCase("1")) {
                btnRejectByAdmin.setVisibility(View.VISIBLE);
            } else if (data.getUser().getConfirmed().equalsIgnoreCase("2")) {
                btnRejectByAdmin.setVisibility(View.GONE);
            }

            btnRejectByAdmin.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    // Reject posts approval "2" for this user and closes with RESULT_OK on status
                    // true. A missing status or message key throws JSONException inside the
                    // callback, which is only logged, so the screen stays open.
                    final ProgressDialog dialog = ProgressDialog.show(OfflineFamillyDtlsActivity.this, "", "Loading...");
                    String url = "https://service.example/api/V2/service.php?action=approveuser";
                    JSONObject object = new JSONObject();
                    try {
                        object.put("userid", data.getUser().getId());
                        object.put("approval", "2");
                        AppUtill.getJsonWithHTTPPost(OfflineFamillyDtlsActivity.this, 1, new ServiceCallBack() {
                            @Override
                            public void serviceCallback(int flag, JSONObject jsonResolt) {
                                dialog.dismiss();
                                if (jsonResolt != null) {
                                    try {
                                        if (jsonResolt.getString("message") != null) {
                                            AppUtill.customToast(OfflineFamillyDtlsActivity.this, jsonResolt.getString("message"), jsonResolt.getString("status"));
                                        }
                                        if (jsonResolt.getString("status").equalsIgnoreCase("true")) {
                                            setResult(RESULT_OK);
                                            finish();
                                        }
                                    } catch (JSONException e) {
                                        e.printStackTrace();
                                    }
                                }
                            }
                        }, url, object);
                    } catch (JSONException e) {
                        // When building the body fails, no request is sent, so the progress dialog
                        // is dismissed here, since no callback will come to dismiss it.
                        e.printStackTrace();
                        dialog.dismiss();
                    }
                }
            });

            btnOtherMemberAdd.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View view) {
                    // Approve follows the same flow as reject, but posts approval "1".
                    final ProgressDialog dialog = ProgressDialog.show(OfflineFamillyDtlsActivity.this, "", "Loading...");
                    String url = "https://service.example/api/V2/service.php?action=approveuser";
                    JSONObject object = new JSONObject();
                    try {
                        object.put("userid", data.getUser().getId());
                        object.put("approval", "1");
                        AppUtill.getJsonWithHTTPPost(OfflineFamillyDtlsActivity.this, 1, new ServiceCallBack() {
                            @Override
                            public void serviceCallback(int flag, JSONObject jsonResolt) {
                                dialog.dismiss();
                                if (jsonResolt != null) {
                                    try {
                                        if (jsonResolt.getString("message") != null) {
                                            AppUtill.customToast(OfflineFamillyDtlsActivity.this, jsonResolt.getString("message"), jsonResolt.getString("status"));
                                        }
                                        if (jsonResolt.getString("status").equalsIgnoreCase("true")) {
                                            setResult(RESULT_OK);
                                            finish();
                                        }
                                    } catch (JSONException e) {
                                        e.printStackTrace();
                                    }
                                }
                            }
                        }, url, object);
                    } catch (JSONException e) {
                        e.printStackTrace();
                        dialog.dismiss();
                    }
                }
            });

            // The admin toggle is shown only in admin mode and only when the signed-in user's
            // stored email matches one of two fixed accounts.
            Button btSetAdmin = (Button) findViewById(R.id.btSetAdmin);
            if (adminId != null && (AppUtill.getUserDetailsPOJO(OfflineFamillyDtlsActivity.this).getResult().getUser().getEmail().equalsIgnoreCase("superadmin1@example.com") || AppUtill.getUserDetailsPOJO(OfflineFamillyDtlsActivity.this).getResult().getUser().getEmail().equalsIgnoreCase("superadmin2@example.com"))) {
                btSetAdmin.setVisibility(View.VISIBLE);
                try {
                    // The label follows isadmin: "0" gives Set as Admin, and any other value gives
                    // Remove from Admin. An exception, such as a null isadmin, also gives Remove
                    // from Admin, which matches setAsAdmin sending "0" in that case.
                    btSetAdmin.setText(data.getUser().getIsadmin().equalsIgnoreCase("0") ? "Set as Admin" : "Remove from Admin");
                } catch (Exception e) {
                    e.printStackTrace();
                    btSetAdmin.setText("Remove from Admin");
                }
            } else {
                btSetAdmin.setVisibility(View.GONE);
            }

            // The listener is attached even when the button is hidden. setAsAdmin reads data when
            // clicked, so it uses any refreshed record.
            findViewById(R.id.btSetAdmin).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    setAsAdmin();
                }
            });
        }
        try {
            // The title is wrapped in a TypefaceSpan; any failure is only logged and leaves the
            // default action bar title in place.
            String strTitle = getString(R.string.title_activity_familly_details);
            SpannableString s = new SpannableString(strTitle);
            s.setSpan(new TypefaceSpan("defaultfont.otf"), 0, s.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            getSupportActionBar().setTitle(s);
        } catch (Exception e) {
            e.printStackTrace();
        }

        // In own-details mode Reject stays hidden, and the record is fetched again by user id, so
        // the screen shows the server's current state rather than only the intent copy.
        if (MYDETAILS) {
            btnRejectByAdmin.setVisibility(View.GONE);
            final ProgressDialog pd = ProgressDialog.show(OfflineFamillyDtlsActivity.this, "", "Loading...");
            String url = "https://service.example/api/V2/service.php?action=getuserdetails";
            JSONObject object = new JSONObject();
            try {
                object.put("userid", data.getUser().getId());
                AppUtill.getJsonWithHTTPPost(OfflineFamillyDtlsActivity.this, 1, new ServiceCallBack() {
                    @Override
                    public void serviceCallback(int flag, JSONObject jsonResolt) {
                        pd.dismiss();
                        if (jsonResolt != null) {
                            try {
                                if (jsonResolt.getString("status").equalsIgnoreCase("true")) {
                                    Gson gson = new Gson();
                                    SignUpRes res = gson.fromJson(jsonResolt.toString(), SignUpRes.class);
                                    // The response is saved as the signed-in user's details, so a
                                    // later MY_MAIN_MEMBER_UPDATE result reads it. The screen is
                                    // then re-rendered, and the user is told if the profile is
                                    // pending or rejected.
                                    if (res.getStatus().equalsIgnoreCase("true") && res.getResult() != null) {
                                        AppUtill.setUserDetailsPOJO(res, OfflineFamillyDtlsActivity.this);
                                        data = res.getResult();
                                        setUiData();
                                        showAprovedInfoDialog();
                                    }
                                } else {
                                    // When status is not true, the server message is shown in an
                                    // OK alert and the intent copy stays on screen.
                                    if (jsonResolt.getString("message") != null)
                                        AppUtill.alertWithOk(OfflineFamillyDtlsActivity.this, jsonResolt.getString("message"));
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                    }
                }, url, object);
            } catch (JSONException e) {
                e.printStackTrace();
                pd.dismiss();
            }

        }
    }


    /**
     * Deletes the displayed user by posting userid and adminid. The caller gets RESULT_OK only
     * when the server reports status true; otherwise the screen stays open.
     */
    private void deleteUser() {
        final ProgressDialog pd = ProgressDialog.show(OfflineFamillyDtlsActivity.this, "", "Loading...");
        String url = "https://service.example/api/V2/service.php?action=deleteuser";
        JSONObject object = new JSONObject();
        try {
            object.put("userid", data.getUser().getId());
            object.put("adminid", adminId);
            AppUtill.getJsonWithHTTPPost(OfflineFamillyDtlsActivity.this, 1, new ServiceCallBack() {
                @Override
                public void serviceCallback(int flag, JSONObject jsonResolt) {
                    pd.dismiss();
                    if (jsonResolt != null) {
                        try {
                            // getString throws rather than returning null for a missing key, so
                            // reaching the toast means both status and message were present.
                            if (jsonResolt.getString("status").equalsIgnoreCase("true")) {
                                if (jsonResolt.getString("message") != null) {
                                    AppUtill.customToast(OfflineFamillyDtlsActivity.this, jsonResolt.getString("message"), "true");
                                    setResult(RESULT_OK);
                                    finish();
                                }
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                }
            }, url, object);
        } catch (JSONException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Flips the displayed user's admin flag on the server, then closes with RESULT_OK so the
     * caller can refresh its list.
     */
    private void setAsAdmin() {
        final ProgressDialog pd = ProgressDialog.show(OfflineFamillyDtlsActivity.this, "", "Loading...");
        String url = "https://service.example/api/V2/service.php?action=setasadmin";
        JSONObject object = new JSONObject();
        try {
            object.put("userid", data.getUser().getId());
            // The toggle works like this: isadmin "0" sends value "1", while "1" sends "0". A null
            // isadmin also sends "0", because "0".equalsIgnoreCase(null) is false.
            object.put("value", "0".equalsIgnoreCase(data.getUser().getIsadmin()) ? "1" : "0");
            AppUtill.getJsonWithHTTPPost(OfflineFamillyDtlsActivity.this, 1, new ServiceCallBack() {
                @Override
                public void serviceCallback(int flag, JSONObject jsonResolt) {
                    pd.dismiss();
                    if (jsonResolt != null) {
                        try {
                            if (jsonResolt.getString("status").equalsIgnoreCase("true")) {
                                if (jsonResolt.getString("message") != null) {
                                    AppUtill.customToast(OfflineFamillyDtlsActivity.this, jsonResolt.getString("message"), "true");
                                    setResult(RESULT_OK);
                                    finish();
                                }
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                }
            }, url, object);
        } catch (JSONException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Confirmed "0" gets the under-review notice and "2" the rejection notice; "1" or any other
     * value shows nothing.
     */
    private void showAprovedInfoDialog() {
        if (data.getUser().getConfirmed().equalsIgnoreCase("0")) {
            AppUtill.alertWithOk(this, "Your profile is under review.\nOnce it will Approve by admin it will display in Addressbook.");
        } else if (data.getUser().getConfirmed().equalsIgnoreCase("2")) {
            AppUtill.alertWithOk(this, "Your profile is Rejected by admin.\nKindly fill All details properly or contact admin.");
        }
    }

    /**
     * Palette used to tint the circle behind the name initial, filled by setColorData.
     */
    private int projColor[];

    private void setColorData() {
        // The array has a fixed size of 20, and setUiData's modulo 20 keeps every index inside it.
        projColor = new int[20];
        projColor[0] = getResources().getColor(R.color.color_1);
        projColor[1] = getResources().getColor(R.color.color_2);
        projColor[2] = getResources().getColor(R.color.color_3);
        projColor[3] = getResources().getColor(R.color.color_4);
        projColor[4] = getResources().getColor(R.color.color_5);
        projColor[5] = getResources().getColor(R.color.color_6);
        projColor[6] = getResources().getColor(R.color.color_7);
        projColor[7] = getResources().getColor(R.color.color_8);
        projColor[8] = getResources().getColor(R.color.color_9);
        projColor[9] = getResources().getColor(R.color.color_10);
        projColor[10] = getResources().getColor(R.color.color_11);
        projColor[11] = getResources().getColor(R.color.color_12);
        projColor[12] = getResources().getColor(R.color.color_13);
        projColor[13] = getResources().getColor(R.color.color_14);
        projColor[14] = getResources().getColor(R.color.color_15);
        projColor[15] = getResources().getColor(R.color.color_16);
        projColor[16] = getResources().getColor(R.color.color_17);
        projColor[17] = getResources().getColor(R.color.color_18);
        projColor[18] = getResources().getColor(R.color.color_19);
        projColor[19] = getResources().getColor(R.color.color_20);

    }

    /**
     * Renders data into the header, contact and address views, then refreshes the member list. It
     * runs again after every refresh and returns without changes when data is null.
     */
    private void setUiData() {
        if (data != null) {
            final UserPojo mainMember = data.getUser();
            final ImageView iv_ = (ImageView) findViewById(R.id.iv_);

            // A tap opens the full-size image only when a photo URL was stored in the tag by the
            // photo branch below.
            iv_.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (iv_.getTag() != null) {
                        ArrayList<String> list = new ArrayList<String>();
                        list.add(iv_.getTag().toString());
                        startActivity(new Intent(OfflineFamillyDtlsActivity.this, FullScreenActivity.class).putExtra("IMAGLIST", list).putExtra("POS", 0));
                    }
                }
            });

            final TextView textT = (TextView) findViewById(R.id.textT);
            final RelativeLayout rel_round = (RelativeLayout) findViewById(R.id.rel_round);
            String name = data.getUser().getName();
            // An empty name leaves the initial text as it was instead of calling charAt on an
            // empty string.
            if (name.length() > 0) {
                textT.setText(("" + name.charAt(0)).toUpperCase());
            }
            // Tint the initial's circle with a random palette color
            Drawable background = rel_round.getBackground();
            Random r = new Random();
            // nextInt(21) gives 0 to 20, and modulo 20 folds 20 back to 0. So index 7 picks
            // color_8 and index 20 picks color_1. A new color is chosen on every render.
            int colorIndex = r.nextInt(20 - 0 + 1) + 0;
            background.setColorFilter(projColor[colorIndex % 20], PorterDuff.Mode.SRC);

            // The photo must be longer than five characters after trimming; for example a value of
            // "null" (four characters) hides the image view.
            if (data.getUser().getProfilephoto() != null && data.getUser().getProfilephoto().trim().length() > 5) {
                iv_.setVisibility(View.VISIBLE);
                iv_.setTag(data.getUser().getProfilephoto());
                mImageLoader.displayImage(data.getUser().getProfilephoto(), iv_, mOptions);
            } else {
                iv_.setVisibility(View.GONE);
            }
            ((TextView) findViewById(R.id.tv_title)).setText(mainMember.getName() + " " + mainMember.getFathername() + " " + mainMember.getSurname());
            // Optional fields are set only when present, so a null value leaves the view's
            // previous text in place.
            if (mainMember.getReligiousSects() != null)
                ((TextView) findViewById(R.id.tv_ReligiousSects)).setText(mainMember.getReligiousSects());
            if (mainMember.getSangh() != null)
                ((TextView) findViewById(R.id.tv_Sangh)).setText("Sangh : " + mainMember.getSangh());
            if (mainMember.getGotra() != null)
                ((TextView) findViewById(R.id.tv_Gotra)).setText("Gotra : " + mainMember.getGotra());

            // Ages from 0 to 199 are shown, for example 35 becomes "35  Year"; any other result,
            // such as a negative value, blanks the field.
            int age = ConstantUtil.getAge(mainMember.getDob());
            if (age < 200 && age >= 0)
                ((TextView) findViewById(R.id.tv_age)).setText(age + "" + "  Year");
            else
                ((TextView) findViewById(R.id.tv_age)).setText(" ");

            String phoneList;
            // A non-blank second phone is joined to the first with " , ", for example "111 , 222";
            // otherwise only the first phone is shown.
            if (mainMember.getPhone2() != null && mainMember.getPhone2().trim().length() > 0) {
                phoneList = mainMember.getPhone() + " , " + mainMember.getPhone2();
            } else {
                phoneList = mainMember.getPhone();
            }
            ((TextView) findViewById(R.id.tv_mobile)).setText(phoneList);
            // The ispublic flag is applied only outside own-details mode: "1" shows the phone row
            // and "0" hides it. Any other value leaves the row as it is.
            if (!MYDETAILS && mainMember.getIspublic() != null) {
                if (mainMember.getIspublic().trim().equalsIgnoreCase("1")) {
                    findViewById(R.id.lin_phone).setVisibility(View.VISIBLE);
                } else if (mainMember.getIspublic().trim().equalsIgnoreCase("0")) {
                    findViewById(R.id.lin_phone).setVisibility(View.GONE);
                }
            }
            // A tap offers each stored number plus Cancel, and the list is rebuilt on each tap
            // from mainMember.
            findViewById(R.id.tv_mobile).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    final List<CharSequence> phoneList = new ArrayList<>();
                    phoneList.add(mainMember.getPhone());
                    if (mainMember.getPhone2() != null && mainMember.getPhone2().length() > 0)
                        phoneList.add(mainMember.getPhone2());
                    phoneList.add("Cancel");
                    // Cancel is always the last item, and the click handler matches it by its
                    // text, not by its position.
                    CharSequence[] dialogList = phoneList.toArray(
                            new CharSequence[phoneList.size()]);
                    AlertDialog.Builder builder = new AlertDialog.Builder(
                            OfflineFamillyDtlsActivity.this);
                    builder.setTitle("Call " + mainMember.getName());
                    builder.setItems(dialogList, new DialogInterface.OnClickListener() {

                        @Override
                        public void onClick(DialogInterface dialog, int item) {
                            if (phoneList.get(item).equals("Cancel")) {
                                dialog.dismiss();
                            } else {
                                // ACTION_DIAL only opens the dialer with the number filled in and
                                // does not place the call, so no call permission is needed.
                                Intent callIntent = new Intent(
                                        Intent.ACTION_DIAL, Uri
                                        .parse("tel:"
                                                + phoneList.get(item)
                                        ));
                                startActivity(callIntent);
                            }
                        }
                    });
                    builder.show();
                }
            });
            TextView tvBloodGroup = (TextView) findViewById(R.id.tv_bloodGroup);
            // A blood group shorter than five characters, such as "AB+", is shown; a null or
            // longer value clears the field.
            if (mainMember.getBloodgroup() != null && mainMember.getBloodgroup().length() < 5) {
                tvBloodGroup.setText(mainMember.getBloodgroup());
            } else {
                tvBloodGroup.setText("");
            }
            ((TextView) findViewById(R.id.tv_maritalStatus)).setText(mainMember.getMaritalstatus());
            ((TextView) findViewById(R.id.tv_native)).setText(mainMember.getNative());
            // The email row is shown only for a non-empty email, while the text below is set
            // either way.
            if (mainMember.getEmail() != null && mainMember.getEmail().length() > 0) {
                findViewById(R.id.linEmail).setVisibility(View.VISIBLE);
            } else {
                findViewById(R.id.linEmail).setVisibility(View.GONE);
            }
            ((TextView) findViewById(R.id.tv_email)).setText(mainMember.getEmail());
            ((TextView) findViewById(R.id.tv_education)).setText(mainMember.getStudy());
            ((TextView) findViewById(R.id.tv_business)).setText(mainMember.getOccupation());
            // Lines are joined with ",\n", and a second address line of one character or less is
            // left out. For example, "12 Road", "Area", "City" and pincode "400001" give "12
            // Road,\nArea,\nCity - 400001."; without a pincode the text ends "City."
            String address = mainMember.getAddress1() + ",\n"
                    + ((mainMember.getAddress2() != null && mainMember.getAddress2().length() > 1) ? (mainMember.getAddress2() + ",\n") : "")
                    + mainMember.getArea() + ",\n" + mainMember.getCity();
            if (mainMember.getPincode() != null && mainMember.getPincode().trim().length() > 0) {
                address += " - " + mainMember.getPincode() + ".";
            } else {
                address += ".";
            }
            ((TextView) findViewById(R.id.tv_address)).setText(address);

            // The member list is refreshed together with the main fields, so a new record never
            // shows the old members.
            updateOtherData();

            // The share text is built when tapped from the title and address views already filled
            // above, plus the phones.
            findViewById(R.id.shareIcon).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (mainMember != null) {
                        String strdata = "";
                        strdata += ((TextView) findViewById(R.id.tv_title)).getText().toString() + "\n";
                        // Here the two phones are separated by a line break, unlike the " , " used
                        // on screen.
                        strdata += ((mainMember.getPhone2() != null && mainMember.getPhone2().trim().length() > 0) ? (mainMember.getPhone() + " \n " + mainMember.getPhone2()) : mainMember.getPhone()) + "\n";
                        strdata += ((TextView) findViewById(R.id.tv_address)).getText().toString();
                        Intent sharingIntent = new Intent(android.content.Intent.ACTION_SEND);
                        sharingIntent.setType("text/plain");
                        sharingIntent.putExtra(android.content.Intent.EXTRA_SUBJECT, "");
                        sharingIntent.putExtra(android.content.Intent.EXTRA_TEXT, strdata);
                        startActivity(Intent.createChooser(sharingIntent, "Share "));
                    }
                }
            });
        }
    }

    /**
     * Shows the other members through OtherMemberListAdapter. The adapter gets the mode flags,
     * MYDETAILS and adminId, along with the list.
     */
    private void updateOtherData() {
        RecyclerView revcViewOther = (RecyclerView) findViewById(R.id.recycler_viewOther);
        linOtherMemberInfo = (LinearLayout) findViewById(R.id.lin_othermemberinfo);
        // The section is shown only for a non-null, non-empty member list.
        if (data != null && data.getMember() != null && data.getMember().size() > 0) {
            linOtherMemberInfo.setVisibility(View.VISIBLE);
            revcViewOther.setHasFixedSize(true);
            revcViewOther.setLayoutManager(new LinearLayoutManager(OfflineFamillyDtlsActivity.this));
            revcViewOther.setAdapter(new OtherMemberListAdapter(OfflineFamillyDtlsActivity.this, data.getMember(), MYDETAILS, adminId));
        } else {
            linOtherMemberInfo.setVisibility(View.GONE);
            // The adapter is cleared so that a refresh without members removes the rows left by an
            // earlier render.
            revcViewOther.setAdapter(null);
        }
    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        // The toolbar's up arrow behaves like the back key, so no parent activity is needed.
        if (id == android.R.id.home) {
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == ADMIN_MAIN_MEMBER_UPDATE && resultCode == RESULT_OK) {
            try {
                // A missing result intent or bad JSON throws here; the catch below only logs it
                // and leaves the screen unchanged.
                SignUpRes res = new Gson().fromJson(data.getStringExtra("UpdatedData"), SignUpRes.class);
                if (res != null) {
                    this.data = res.getResult();
                    setUiData();
                }
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        } else if (requestCode == MY_MAIN_MEMBER_UPDATE && resultCode == RESULT_OK) {
            // Edits of the user's own record are read back from the stored user details, not from
            // the result intent.
            this.data = AppUtill.getUserDetailsPOJO(OfflineFamillyDtlsActivity.this).getResult();
            setUiData();
        }
    }


    /**
     * Fetches the record by phone number with an empty customerid, saves it as the signed-in
     * user's details and re-renders the screen.
     */
    private void reloadData(final String Phoneno) {
        final ProgressDialog pd = ProgressDialog.show(OfflineFamillyDtlsActivity.this, "", "Loading...");

        String url = "https://service.example/api/V2/service.php?action=signupiphone";
        JSONObject object = new JSONObject();
        try {
            object.put("phoneno", Phoneno + "");
            object.put("customerid", "");
            AppUtill.getJsonWithHTTPPost(OfflineFamillyDtlsActivity.this, 1, new ServiceCallBack() {
                @Override
                public void serviceCallback(int flag, JSONObject jsonResolt) {

                    try {
                        // The dialog is dismissed before parsing, so it closes even if parsing
                        // throws.
                        pd.dismiss();
                        if (jsonResolt != null) {
                            if (jsonResolt.getString("status").equalsIgnoreCase("true")) {
                                Gson gson = new Gson();
                                SignUpRes res = gson.fromJson(jsonResolt.toString(), SignUpRes.class);
                                AppUtill.setUserDetailsPOJO(res, OfflineFamillyDtlsActivity.this);
                                data = res.getResult();
                                setUiData();
                            } else if (jsonResolt.getString("status").equalsIgnoreCase("false")) {
                                // optString returns an empty string for a missing key, so the
                                // alert is shown only for a non-empty message.
                                String message = jsonResolt.optString("message");
                                if (message != null && message.length() > 0) {
                                    AppUtill.alertWithOk(OfflineFamillyDtlsActivity.this, message);
                                }
                            }
                        } else {
                            // With a null response, the current data is rendered again so the
                            // screen still shows the last known record.
                            setUiData();
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }, url, object);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }


}
