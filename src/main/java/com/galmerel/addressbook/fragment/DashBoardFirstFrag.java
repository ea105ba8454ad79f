/*
 * Builds the first dashboard page, which puts the three counts from its arguments on their cards
 * and sends taps on six cards to other screens. newInstance stores the counts, and onCreateView
 * reads them back along with the option arrays and the stored sign-up details. setView then writes
 * the labels and registers the click listener. onClick either starts an activity directly or opens
 * a list dialog, and the row the user picks becomes an intent extra. The My details card chooses
 * between login, the family details screen and adding a main member, based on the stored user's
 * area.
 */
package com.galmerel.addressbook.fragment;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.app.AlertDialog;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.galmerel.addressbook.AddMainMemberActivity;
import com.galmerel.addressbook.AppUtill;
import com.galmerel.addressbook.ContactsByNative;
import com.galmerel.addressbook.MainLoginActivity;
import com.galmerel.addressbook.R;
import com.galmerel.addressbook.activity.BDCategryListActivity;
import com.galmerel.addressbook.activity.ContactsByCast;
import com.galmerel.addressbook.activity.ContactsBySangh;
import com.galmerel.addressbook.activity.FamillyDetailsActivity;
import com.galmerel.addressbook.activity.JobListActivity;
import com.galmerel.addressbook.activity.UserListByBGp;
import com.galmerel.addressbook.model.SignUpRes;
import com.google.gson.Gson;

public class DashBoardFirstFrag extends Fragment implements View.OnClickListener {
    public static final String MODULE = "DashBoardFirstFrag";
    /**
     * Static, so all instances share it; each dialog method overwrites it before logging, and it
     * is used here only as a log prefix.
     */
    public static String TAG = "";
    /**
     * Request code for the login screen, which the My details card opens when no sign-up details
     * are stored.
     */
    private static final int LOGIN_REQ = 123;

    /**
     * The counts, read from the argument bundle that newInstance fills.
     */
    private String userCount, bloodgrpcount, bussinesscount;
    private View rootView;
    private TextView tvAllContacts, tvBloodGrpCount, tvBusinessCount;
    private Context mContext;
    /**
     * Last chosen job type; a row other than the first two keeps the previous value, which starts
     * empty.
     */
    private String selectedJobType = "";
    /**
     * Sent as the sect extra; rows 0 and 1 replace it with "1" or "2", and any other row keeps the
     * previous value, which starts as this default.
     */
    private String selectedSects = "Shwetambar";
    private String selectedBG = "";

    /**
     * May be null, in which case the My details label shows AddMyDetails and the My details card
     * opens login.
     */
    private SignUpRes signUpRes;
    private String jobTypeOptions[];
    private String bloodGrpOptions[];
    private String relegiousSectsOptions[];

    /**
     * The counts go into the argument bundle, which a recreated fragment gets back.
     */
    public static DashBoardFirstFrag newInstance(String _userCount, String _bloodgrpcount, String _bussinesscount) {
        DashBoardFirstFrag fragment = new DashBoardFirstFrag();
        Bundle args = new Bundle();
        fragment.setArguments(args);

        args.putString("userCount", _userCount);
        args.putString("bloodgrpcount", _bloodgrpcount);
        args.putString("bussinesscount", _bussinesscount);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // Inflated without attaching, because the fragment's returned view is added to the
        // container by the fragment manager.
        rootView = inflater.inflate(R.layout.content_dashbord_firstfrag, container, false);

        mContext = getActivity();
        // getArguments() returns null when no arguments were set, so the fragment has to be
        // created through newInstance.
        userCount = getArguments().getString("userCount");
        bloodgrpcount = getArguments().getString("bloodgrpcount");
        bussinesscount = getArguments().getString("bussinesscount");

        // These arrays back the three list dialogs, and each dialog's adapter reads the same array
        // by position.
        relegiousSectsOptions = getResources().getStringArray(R.array.ReligiousSects_Data);
        jobTypeOptions = getResources().getStringArray(R.array.JobTypeOpt);
        bloodGrpOptions = getResources().getStringArray(R.array.BloodGroupOpt);

        // The result may be null; both setView and onClick check for that before using it.
        signUpRes = AppUtill.getUserDetailsPOJO(mContext);

        setView(userCount, bloodgrpcount, bussinesscount);
        return rootView;
    }

    /**
     * Called from onCreateView with the argument counts; it looks up the TextViews again on every
     * call.
     */
    public void setView(String userCount, String bloodgrpcount, String bussinesscount) {
        tvAllContacts = (TextView) rootView.findViewById(R.id.tv_allContacts);
        try {
            // A count appears as its label, a line break and the parsed number, so "007" shows as
            // 7. A zero or negative count leaves the card's current text. So does a null or
            // non-numeric count, through the caught exception or the null check.
            if (Integer.parseInt(userCount) > 0) {
                tvAllContacts.setText(getResources().getString(R.string.AllContacts) + "\n" + Integer.parseInt(userCount));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        tvBloodGrpCount = (TextView) rootView.findViewById(R.id.tv_cantactByBg);
        try {
            if (bloodgrpcount != null && Integer.parseInt(bloodgrpcount) > 0) {
                tvBloodGrpCount.setText(getResources().getString(R.string.AllContactsBYBloodGP) + "\n" + Integer.parseInt(bloodgrpcount));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        tvBusinessCount = (TextView) rootView.findViewById(R.id.tv_business_directory);
        try {
            if (Integer.parseInt(bussinesscount) > 0) {
                tvBusinessCount.setText(getResources().getString(R.string.txt_Directory) + "\n" + Integer.parseInt(bussinesscount));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        TextView tv_mydetails = (TextView) rootView.findViewById(R.id.tv_mydetails);
        String lable = this.getString(R.string.MyDetails);
        try {
            // MyDetails is chosen only when details are stored and the area is not blank. No
            // details, a blank or null area, or an exception while reading the result or user all
            // give AddMyDetails.
            if (signUpRes != null && signUpRes.getResult().getUser().getArea() != null
                    && signUpRes.getResult().getUser().getArea().trim().length() > 0)
                lable = this.getString(R.string.MyDetails);
            else
                lable = this.getString(R.string.AddMyDetails);
        } catch (Exception e) {
            e.printStackTrace();
            lable = this.getString(R.string.AddMyDetails);
        }
        tv_mydetails.setText(lable);

        // Listeners are registered at the end of each setView call, after the labels are written.
        setOnClickListener();

    }

    private void setOnClickListener() {
        rootView.findViewById(R.id.card_address).setOnClickListener(this);
        rootView.findViewById(R.id.card_cantactByBg).setOnClickListener(this);
        rootView.findViewById(R.id.card_jobs).setOnClickListener(this);
        rootView.findViewById(R.id.card_business_directory).setOnClickListener(this);
        rootView.findViewById(R.id.card_My_data).setOnClickListener(this);
        rootView.findViewById(R.id.card_more).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Both ids start ContactsByNative.
            case R.id.card_native:
            case R.id.card_more:
                startActivity(new Intent(getActivity(), ContactsByNative.class));
                break;
            case R.id.card_jobs:
                showJobTypeAlert();
                break;
            case R.id.card_address:
                showRelegiousSectsAlert("Sangh");
                break;
            case R.id.card_My_data:
                // There are three outcomes. With no stored details, login opens for LOGIN_REQ.
                // With a non-blank area, FamillyDetailsActivity opens for request 11 with the user
                // id and MYDETAILS set to true. Otherwise AddMainMemberActivity opens for request
                // 10, with the sign-up result serialized to JSON by Gson.
                try {
                    if (signUpRes == null) {
                        Intent loginIntent = new Intent(mContext, MainLoginActivity.class);
                        startActivityForResult(loginIntent, LOGIN_REQ);
                    } else if (signUpRes.getResult().getUser().getArea() != null &&
                            signUpRes.getResult().getUser().getArea().trim().length() > 0)
                        startActivityForResult(new Intent(v.getContext(), FamillyDetailsActivity.class)
                                .putExtra("userId", signUpRes.getResult().getUser().getId())
                                .putExtra("MYDETAILS", true), 11);
                    else
                        startActivityForResult(new Intent(mContext, AddMainMemberActivity.class)
                                .putExtra("SignUpResult", new Gson().toJson(signUpRes.getResult())), 10);
                } catch (Exception e) {
                    // Any exception in those branches starts AddMainMemberActivity without a
                    // request code, again passing the result as JSON.
                    e.printStackTrace();
                    startActivity(new Intent(mContext, AddMainMemberActivity.class)
                            .putExtra("SignUpResult", new Gson().toJson(signUpRes.getResult())));
                }
                break;
            case R.id.card_cantactByBg:
                showBloodGrpAlert();
                break;
            case R.id.card_business_directory:
                startActivity(new Intent(mContext, BDCategryListActivity.class));
                break;
        }
    }

    private void showJobTypeAlert() {
        // Overwrites the shared static TAG, so log lines from every instance carry the name of the
        // last dialog opened.
        TAG = "showJobTypeAlert";
        Log.d(MODULE, TAG + " called.");
        // The try covers building and showing the dialog and logs an OutOfMemoryError or any
        // Exception; the row listeners run later, when a row is tapped, outside this try.
        try {
            AlertDialog.Builder builder = new AlertDialog.Builder(mContext, R.style.AppAlertDialogStyleTheme);
            ArrayAdapter<String> arrayAdapter = new ArrayAdapter<String>(mContext,
                    android.R.layout.simple_list_item_1) {
                // Each row's text is set from the options array by position, which matches the
                // items that addAll adds.
                @Override
                public View getView(int position, View convertView, ViewGroup parent) {
                    View view = super.getView(position, convertView, parent);

                    TextView textView = (TextView) view.findViewById(android.R.id.text1);
                    textView.setText(jobTypeOptions[position]);

                    return view;
                }
            };

            arrayAdapter.addAll(jobTypeOptions);

            // Cancel only dismisses the dialog, and nothing is started.
            builder.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                }
            });

            builder.setAdapter(arrayAdapter, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(final DialogInterface dialog, final int which) {

                    // Row 0 maps to "vacancy" and row 1 to "resume"; other rows reuse the last
                    // value, and the extra is lowercased before it is sent.
                    if (which == 0)
                        selectedJobType = "vacancy";
                    else if (which == 1)
                        selectedJobType = "resume";

                    Intent intent = new Intent(mContext, JobListActivity.class);
                    intent.putExtra("JobType", selectedJobType.toLowerCase());
                    startActivity(intent);

                    dialog.dismiss();
                }
            });

            builder.show();
        } catch (OutOfMemoryError e) {
            Log.e(MODULE, TAG + ", Exception Occurs " + e);
        } catch (Exception e) {
            Log.e(MODULE, TAG + ", Exception Occurs " + e);
        }
    }

    private void showRelegiousSectsAlert(final String type) {
        TAG = "showShortingAlert";
        Log.d(MODULE, TAG + " called.");
        try {
            AlertDialog.Builder builder = new AlertDialog.Builder(mContext, R.style.AppAlertDialogStyleTheme);
            ArrayAdapter<String> arrayAdapter = new ArrayAdapter<String>(mContext,
                    android.R.layout.simple_list_item_1) {
                @Override
                public View getView(int position, View convertView, ViewGroup parent) {
                    View view = super.getView(position, convertView, parent);

                    TextView textView = (TextView) view.findViewById(android.R.id.text1);
                    textView.setText(relegiousSectsOptions[position]);

                    return view;
                }
            };

            arrayAdapter.addAll(relegiousSectsOptions);

            builder.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                }
            });

            builder.setAdapter(arrayAdapter, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(final DialogInterface dialog, final int which) {

                    // Row 0 sends "1" and row 1 sends "2"; any other row sends whatever value was
                    // last set.
                    if (which == 0) {
                        selectedSects = "1";
                    } else if (which == 1) {
                        selectedSects = "2";
                    }

                    // Only "Sangh" and "Surname", compared ignoring case, pick a target activity;
                    // this page passes "Sangh", which opens ContactsBySangh.
                    Intent intent = null;
                    if (type.equalsIgnoreCase("Sangh"))
                        intent = new Intent(mContext, ContactsBySangh.class);
                    else if (type.equalsIgnoreCase("Surname"))
                        intent = new Intent(mContext, ContactsByCast.class);

                    intent.putExtra("SelectedSects", selectedSects);
                    startActivity(intent);

                    dialog.dismiss();
                }
            });

            builder.show();
        } catch (OutOfMemoryError e) {
            Log.e(MODULE, TAG + ", Exception Occurs " + e);
        } catch (Exception e) {
            Log.e(MODULE, TAG + ", Exception Occurs " + e);
        }
    }

    private void showBloodGrpAlert() {
        TAG = "showBloodGrpAlert";
        Log.d(MODULE, TAG + " called.");
        try {
            AlertDialog.Builder builder = new AlertDialog.Builder(mContext, R.style.AppAlertDialogStyleTheme);
            ArrayAdapter<String> arrayAdapter = new ArrayAdapter<String>(mContext,
                    android.R.layout.simple_list_item_1) {
                @Override
                public View getView(int position, View convertView, ViewGroup parent) {
                    View view = super.getView(position, convertView, parent);

                    TextView textView = (TextView) view.findViewById(android.R.id.text1);
                    textView.setText(bloodGrpOptions[position]);

                    return view;
                }
            };

            arrayAdapter.addAll(bloodGrpOptions);

            builder.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                }
            });

            builder.setAdapter(arrayAdapter, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(final DialogInterface dialog, final int which) {

                    // The chosen label itself becomes the extra, so the list and the receiving
                    // screen use the same BloodGroupOpt strings.
                    selectedBG = bloodGrpOptions[which];

                    Intent intent = new Intent(mContext, UserListByBGp.class);
                    intent.putExtra("SelectedBloodGrp", selectedBG);
                    startActivity(intent);

                    dialog.dismiss();
                }
            });

            builder.show();
        } catch (OutOfMemoryError e) {
            Log.e(MODULE, TAG + ", Exception Occurs " + e);
        } catch (Exception e) {
            Log.e(MODULE, TAG + ", Exception Occurs " + e);
        }
    }
}
