/*
 * Shows a list of notification messages with their formatted creation dates, and opens a screen
 * chosen by the notification's type when a row is tapped. The constructor copies the given list
 * into the adapter's own ArrayList, and addData appends more items to that copy. onBindViewHolder
 * reads the item at the bound position, fills the holder's two text views, and attaches a click
 * listener that captures that item.
 */
package com.galmerel.addressbook.adapter;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.galmerel.addressbook.AppUtill;
import com.galmerel.addressbook.ConstantUtil;
import com.galmerel.addressbook.EventListActivity;
import com.galmerel.addressbook.NewsListActivity;
import com.galmerel.addressbook.R;
import com.galmerel.addressbook.activity.FamillyDetailsActivity;
import com.galmerel.addressbook.activity.MyJobListActivity;
import com.galmerel.addressbook.activity.UserBusinessListActivity;
import com.galmerel.addressbook.activity.UserMatrimonialListActivity;
import com.galmerel.addressbook.model.pojo.NotiRespoPojo;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;

public class NotiListAdapter extends RecyclerView.Adapter<NotiListAdapter.ViewHolder> {
    private ArrayList<NotiRespoPojo.Result> mDataset;
    private Activity activity;
    private DisplayImageOptions mOptions;
    private ImageLoader mImageLoader;

    // Provide a suitable constructor (depends on the kind of dataset)
    public NotiListAdapter(Activity activity, ArrayList<NotiRespoPojo.Result> list) {
        // Copies the caller's list, so later changes to that list do not reach the adapter until
        // addData is called; passing a null list throws here.
        mDataset = new ArrayList<>(list);
        this.activity = activity;
        mImageLoader = AppUtill.getImageLoader(activity);
        mOptions = AppUtill.getDisplayOptions(activity, R.drawable.logo);

    }

    // Create new views (invoked by the layout manager)
    @Override
    public NotiListAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // create a new view
        View v = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.list_noti, parent, false);
        ViewHolder vh = new ViewHolder(v);
        return vh;
    }

    // Replace the contents of a view (invoked by the layout manager)
    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        // - get element from your dataset at this position
        // - replace the contents of the view with that element
        holder.tv_notiTitle.setText(mDataset.get(position).getMessage());
        holder.notiDate.setText("Date : " + ConstantUtil.dateFormatChangeForNotification(mDataset.get(position).getCreateddate()));
        // Captured as final so the click listener acts on the item bound to this row at bind time.
        final NotiRespoPojo.Result obj = mDataset.get(position);
        holder.mainView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Each type is trimmed and compared ignoring case, so " event " matches "Event",
                // and the first match wins. A type that matches nothing does nothing, and a null
                // type throws when the row is tapped.
                if (obj.getType().trim().equalsIgnoreCase("Event")) {
                    activity.startActivity(new Intent(activity, EventListActivity.class));
                } else if (obj.getType().trim().equalsIgnoreCase("News")) {
                    activity.startActivity(new Intent(activity, NewsListActivity.class));
                } else if (obj.getType().trim().equalsIgnoreCase("Business")) {
                    Intent intent = new Intent(activity, UserBusinessListActivity.class);
                    // Business and Matrimonial both pass the notification's userid under the key
                    // "UserID".
                    intent.putExtra("UserID", obj.getUserid());
                    activity.startActivity(intent);
                } else if (obj.getType().trim().equalsIgnoreCase("Matrimonial")) {
                    Intent intent = new Intent(activity, UserMatrimonialListActivity.class);
                    intent.putExtra("UserID", obj.getUserid());
                    activity.startActivity(intent);
                } else if (obj.getType().trim().equalsIgnoreCase("User")) {
                    // User opens the details screen for userid with MYDETAILS set to true, and
                    // waits for a result under request code 11.
                    activity.startActivityForResult(new Intent(v.getContext(), FamillyDetailsActivity.class)
                            .putExtra("userId", obj.getUserid()).putExtra("MYDETAILS", true), 11);

                } else if (obj.getType().trim().equalsIgnoreCase("Update")) {
                    final String appPackageName = activity.getPackageName();
                    try {
                        // First tries the store app's market URI. If no activity can handle it,
                        // ActivityNotFoundException is caught and the https store page for the
                        // same package name is opened instead.
                        Intent intent = new Intent(Intent.ACTION_VIEW,
                                Uri.parse("market://details?id=" + appPackageName));
                        activity.startActivity(intent);
                    } catch (ActivityNotFoundException anfe) {
                        Intent myAppLinkToMarket = new Intent(Intent.ACTION_VIEW,
                                Uri.parse("https://play.google.com/store/apps/details?id=" + appPackageName));
                        activity.startActivity(myAppLinkToMarket);

                    }
                } else if (obj.getType().trim().equalsIgnoreCase("Poke")) {
                    // Poke opens the same details screen as User, but for otheruserid and without
                    // MYDETAILS, still with request code 11.
                    activity.startActivityForResult(new Intent(activity, FamillyDetailsActivity.class)
                            .putExtra("userId", obj.getOtheruserid()), 11);
                } else if (obj.getType().trim().equalsIgnoreCase("Job")) {
                    // Job passes the trimmed jobtype along with the userid, so a null jobtype
                    // throws when the row is tapped.
                    activity.startActivity(new Intent(activity, MyJobListActivity.class).putExtra("UserID", obj.getUserid()).putExtra("JobType", obj.getJobtype().trim()));
                }

            }
        });

    }


    // Return the size of your dataset (invoked by the layout manager)
    @Override
    public int getItemCount() {
        return mDataset == null ? 0 : mDataset.size();
    }

    public void addData(ArrayList<NotiRespoPojo.Result> list) {
        // A null or empty list is ignored and causes no redraw. Otherwise the items are appended
        // at the end, and notifyDataSetChanged rebinds every row, not just the new ones.
        if (list != null && list.size() > 0) {
            mDataset.addAll(list);
            notifyDataSetChanged();
        }
    }

    // Provide a reference to the views for each data item
    // Complex data items may need more than one view per item, and
    // you provide access to all the views for a data item in a view holder
    public static class ViewHolder extends RecyclerView.ViewHolder {
        public TextView tv_notiTitle;
        private View mainView;
        public TextView notiDate;


        /**
         * Looks up the row's views once per inflated layout, so each bind reuses them without
         * calling findViewById again; mainView is the row root that takes the tap.
         */
        public ViewHolder(View v) {
            super(v);
            mainView = v;
            tv_notiTitle = (TextView) v.findViewById(R.id.tv_notiMsg);
            notiDate = (TextView) v.findViewById(R.id.notiDate);

        }


    }
}
