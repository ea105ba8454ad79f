/*
 * Builds the second dashboard page, which puts the event and matrimonial counts from its arguments
 * on their cards and sends taps on six cards to other screens. onCreateView reads the counts
 * stored by newInstance and the sect array, then setView writes the labels and registers the click
 * listener. Five cards start their activity directly. The surname card first shows a sect list and
 * sends the chosen sect along with the intent.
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

import com.galmerel.addressbook.EventListActivity;
import com.galmerel.addressbook.NewsListActivity;
import com.galmerel.addressbook.R;
import com.galmerel.addressbook.SettingActivity;
import com.galmerel.addressbook.activity.ContactsByArea;
import com.galmerel.addressbook.activity.ContactsByCast;
import com.galmerel.addressbook.activity.ContactsBySangh;
import com.galmerel.addressbook.activity.SearchMatrimonialActivity;

public class DashBoardSecondFrag extends Fragment implements View.OnClickListener {
    public static final String MODULE = "DashBoardSecondFrag";
    /**
     * Static, so all instances share it; the dialog method overwrites it before logging, and it is
     * used only as a log prefix.
     */
    public static String TAG = "";

    /**
     * Like the first page's counts: read from the argument bundle that newInstance fills.
     */
    private String eventCount, matrimonialcount;
    private View rootView;
    private TextView tvEvent, tvMatricount;
    private Context mContext;
    private String[] relegiousSectsOptions;
    /**
     * Sent as the sect extra; rows 0 and 1 replace it with "1" or "2", and any other row keeps the
     * previous value, which starts as this default.
     */
    private String selectedSects = "Shwetambar";


    /**
     * The counts go into the argument bundle, which a recreated fragment gets back.
     */
    public static DashBoardSecondFrag newInstance(String _eventCount, String _matrimonialcount) {
        DashBoardSecondFrag fragment = new DashBoardSecondFrag();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        args.putString("eventCount", _eventCount);
        args.putString("matrimonialcount", _matrimonialcount);

        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        rootView = inflater.inflate(R.layout.content_dashbord_secondfrag, container, false);

        mContext = getActivity();
        // getArguments() returns null when no arguments were set, so this fragment has to be
        // created through newInstance.
        eventCount = getArguments().getString("eventCount");
        matrimonialcount = getArguments().getString("matrimonialcount");
        // Backs the sect dialog, whose adapter reads this array by position.
        relegiousSectsOptions = getResources().getStringArray(R.array.ReligiousSects_Data);

        setView(eventCount, matrimonialcount);

        return rootView;
    }

    public void setView(String eventCount, String matrimonialcount) {
        tvEvent = (TextView) rootView.findViewById(R.id.tv_event);
        // The event count is shown as the raw string, so "007" stays "007", while the matrimonial
        // count below is shown parsed, as 7. A zero or negative count leaves the current text. A
        // null or non-numeric count throws NumberFormatException, which resets the label to the
        // plain resource text without a count.
        try {
            if (Integer.parseInt(eventCount) > 0) {
                tvEvent.setText(getResources().getString(R.string.Events) + "\n" + eventCount);
            }
        } catch (NumberFormatException e) {
            e.printStackTrace();
            tvEvent.setText(getResources().getString(R.string.Events));
        }

        tvMatricount = (TextView) rootView.findViewById(R.id.tv_matri_count);
        try {
            if (Integer.parseInt(matrimonialcount) > 0) {
                tvMatricount.setText(getResources().getString(R.string.Matrimonial) + "\n" + Integer.parseInt(matrimonialcount));
            }
        } catch (NumberFormatException e) {
            e.printStackTrace();
            tvMatricount.setText(getResources().getString(R.string.Matrimonial));
        }
        // Listeners are registered only after both labels are written.
        setOnClickListener();

    }

    private void setOnClickListener() {
        rootView.findViewById(R.id.card_event).setOnClickListener(this);
        rootView.findViewById(R.id.card_news_gallery).setOnClickListener(this);
        rootView.findViewById(R.id.card_matri).setOnClickListener(this);
        rootView.findViewById(R.id.card_address_byarea).setOnClickListener(this);
        rootView.findViewById(R.id.card_address_bySurname).setOnClickListener(this);
        rootView.findViewById(R.id.card_setting).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {

            case R.id.card_event:
                startActivity(new Intent(mContext, EventListActivity.class));
                break;
            case R.id.card_news_gallery:
                startActivity(new Intent(mContext, NewsListActivity.class));
                break;
            case R.id.card_matri:
                startActivity(new Intent(mContext, SearchMatrimonialActivity.class));
                break;
            case R.id.card_address_byarea:
                startActivity(new Intent(mContext, ContactsByArea.class));
                break;
            case R.id.card_address_bySurname:
                // Opens the sect list, and the chosen sect is passed on to ContactsByCast.
                showRelegiousSectsAlert("Surname");
                break;
            case R.id.card_setting:
                startActivity(new Intent(mContext, SettingActivity.class));
                break;
        }
    }

    private void showRelegiousSectsAlert(final String type) {
        TAG = "showShortingAlert";
        Log.d(MODULE, TAG + " called.");
        // The try covers building and showing the dialog and logs an OutOfMemoryError or any
        // Exception; the row listener runs later, when a row is tapped, outside this try.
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

                    // Only "Sangh" and "Surname", compared ignoring case, pick a target; this page
                    // passes "Surname", which opens ContactsByCast.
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
}
