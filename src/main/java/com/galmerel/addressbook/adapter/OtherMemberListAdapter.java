package com.galmerel.addressbook.adapter;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.galmerel.addressbook.AddMemberActivity;
import com.galmerel.addressbook.ConstantUtil;
import com.galmerel.addressbook.R;
import com.galmerel.addressbook.activity.OfflineFamillyDtlsActivity;
import com.galmerel.addressbook.model.OtherMemberPojo;
import com.google.gson.Gson;

import java.util.ArrayList;

/**
 * Shows one row per family member. isMyDetails decides whether the phone number is always shown
 * and whether rows open the edit screen.
 */
public class OtherMemberListAdapter extends RecyclerView.Adapter<OtherMemberListAdapter.ViewHolder> {
    private ArrayList<OtherMemberPojo> mDataset;
    private Activity activity;
    private boolean isMyDetails;
    private String adminId;

    // Provide a suitable constructor (depends on the kind of dataset)
    public OtherMemberListAdapter(Activity activity, ArrayList<OtherMemberPojo> list, boolean isMyDetails) {
        // The caller's list is kept by reference, not copied. Changes the caller makes to it
        // appear after a notify call.
        mDataset = list;
        this.isMyDetails = isMyDetails;
        this.activity = activity;
    }

    /**
     * A non-null adminId lets rows open the edit screen through the admin path, even when
     * isMyDetails is false.
     */
    public OtherMemberListAdapter(Activity activity, ArrayList<OtherMemberPojo> list, boolean isMyDetails, String adminId) {
        mDataset = list;
        this.isMyDetails = isMyDetails;
        this.activity = activity;
        this.adminId = adminId;
    }


    // Create new views (invoked by the layout manager)
    @Override
    public OtherMemberListAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // create a new view
        View v = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.list_other_member, parent, false);
        ViewHolder vh = new ViewHolder(v);
        return vh;
    }

    // Replace the contents of a view (invoked by the layout manager)
    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        // - get element from your dataset at this position
        // - replace the contents of the view with that element
        holder.tv_title.setText(mDataset.get(position).getName() + " "
                + mDataset.get(position).getFathername() + " " + mDataset.get(position).getSurname()
                + " (" + mDataset.get(position).getRelation() + ")");

        // The age is followed by the word "Year", e.g. "34 Year".
        holder.tv_age.setText(ConstantUtil.getAge(mDataset.get(position).getDob()) + " " + "Year");

        // A blood group longer than 5 characters hides the row. INVISIBLE keeps the row's space,
        // so the layout does not shift. Short values such as "AB+" are shown.
        if (mDataset.get(position).getBloodgroup().length() > 5) {
            holder.linHIDE_blood.setVisibility(View.INVISIBLE);
        } else {
            holder.tv_bloodGroup.setText(mDataset.get(position).getBloodgroup());
            holder.linHIDE_blood.setVisibility(View.VISIBLE);
        }

        // On someone else's details, the phone row shows only when ispublic is "1" and a number
        // exists. With "0", null or any other value it is hidden.
        if (!isMyDetails) {
            holder.linPhone.setVisibility(View.GONE);
            if (mDataset.get(position).getIspublic() != null) {
                if (mDataset.get(position).getIspublic().trim().equalsIgnoreCase("1")) {
                    holder.linPhone.setVisibility(View.VISIBLE);
                    if ((mDataset.get(position).getPhoneno() != null) && (!mDataset.get(position).getPhoneno().equalsIgnoreCase(""))) {
                        holder.tv_mobilenum.setText(mDataset.get(position).getPhoneno());
                    } else {
                        holder.linPhone.setVisibility(View.GONE);
                    }
                } else if (mDataset.get(position).getIspublic().trim().equalsIgnoreCase("0")) {
                    holder.linPhone.setVisibility(View.GONE);
                }
            }
        } else {
            // On the user's own details, the number is shown whenever it is non-empty, whatever
            // ispublic says.
            if ((mDataset.get(position).getPhoneno() != null) && (!mDataset.get(position).getPhoneno().equalsIgnoreCase(""))) {
                holder.linPhone.setVisibility(View.VISIBLE);
                holder.tv_mobilenum.setText(mDataset.get(position).getPhoneno());
            } else {
                holder.linPhone.setVisibility(View.GONE);
            }
        }

        holder.tv_maritalStatus.setText(mDataset.get(position).getMaritalstatus());
        holder.tv_business.setText(mDataset.get(position).getOccupation());
        holder.tv_education.setText(mDataset.get(position).getStudy());


        // The member is passed as a Gson JSON string under "OtherMemberPojo", together with its
        // position. Request code MY_MAIN_MEMBER_UPDATE marks this as an own-details edit.
        if (isMyDetails) {
            holder.tv_editText.setVisibility(View.VISIBLE);
            holder.mainView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    String response = new Gson().toJson(mDataset.get(position));
                    activity.startActivityForResult(new Intent(activity, AddMemberActivity.class)
                            .putExtra("OtherMemberPojo", response).putExtra("position", position), OfflineFamillyDtlsActivity.MY_MAIN_MEMBER_UPDATE);

                }
            });


        } else {
            // The admin path uses request code ADMIN_MAIN_MEMBER_UPDATE and also passes adminId. That lets the result
            // handler tell it apart from the own-details edit.
            if (adminId != null) {
                holder.tv_editText.setVisibility(View.GONE);
                holder.mainView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        String response = new Gson().toJson(mDataset.get(position));
                        activity.startActivityForResult(new Intent(activity, AddMemberActivity.class)
                                .putExtra("OtherMemberPojo", response).putExtra("position", position).putExtra("adminId", adminId), OfflineFamillyDtlsActivity.ADMIN_MAIN_MEMBER_UPDATE);
                    }
                });


            } else {
                holder.tv_editText.setVisibility(View.GONE);
            }


        }

        // Tapping the number opens a two-item dialog: the number, then "Cancel".
        holder.tv_mobilenum.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                final ArrayList<String> phoneList = new ArrayList<String>();
                phoneList.add(mDataset.get(position).getPhoneno());
                phoneList.add("Cancel");

                // The dialog's "which" index maps straight back into phoneList, so the order of
                // both must stay the same.
                final String[] phoneNumbers = phoneList.toArray(new String[phoneList.size()]);
                AlertDialog.Builder builder = new AlertDialog.Builder(activity);
                builder.setTitle("Call " + mDataset.get(position).getName());
                builder.setItems((phoneNumbers), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {

                        // Cancel is recognised by its text, so a phone number equal to "Cancel"
                        // would only dismiss the dialog.
                        if (phoneList.get(which).equals("Cancel")) {
                            dialog.dismiss();
                        } else {

                            // ACTION_DIAL opens the dialer with the number filled in. It does not
                            // place the call, so no call permission is needed.
                            Intent dialIntent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phoneList.get(which)));
                            activity.startActivity(dialIntent);
                        }
                    }
                });
                builder.show();

            }
        });

    }

    // Return the size of your dataset (invoked by the layout manager)
    @Override
    public int getItemCount() {
        return mDataset == null ? 0 : mDataset.size();
    }


    // Provide a reference to the views for each data item
    // Complex data items may need more than one view per item, and
    // you provide access to all the views for a data item in a view holder
    public static class ViewHolder extends RecyclerView.ViewHolder {
        private View mainView;
        private TextView tv_title;
        private TextView tv_age;
        private TextView tv_business;
        private TextView tv_bloodGroup;
        private View linHIDE_blood;
        private TextView tv_mobilenum;
        private TextView tv_editText;
        private TextView tv_maritalStatus;
        private TextView tv_education;
        private LinearLayout linPhone;


        public ViewHolder(View v) {
            super(v);
            mainView = v;
            tv_title = (TextView) v.findViewById(R.id.tv_title);
            tv_editText = (TextView) v.findViewById(R.id.tv_editText);
            tv_age = (TextView) v.findViewById(R.id.tv_age);
            tv_business = (TextView) v.findViewById(R.id.tv_business);
            tv_bloodGroup = (TextView) v.findViewById(R.id.tv_bloodGroup);
            linHIDE_blood = v.findViewById(R.id.linHIDE_blood);
            tv_mobilenum = (TextView) v.findViewById(R.id.tv_mobile);
            linPhone = (LinearLayout) v.findViewById(R.id.lin_member_phone);
            tv_maritalStatus = (TextView) v.findViewById(R.id.tv_maritalStatus);
            tv_education = (TextView) v.findViewById(R.id.tv_education);
            tv_business = (TextView) v.findViewById(R.id.tv_business);

        }


    }
}
