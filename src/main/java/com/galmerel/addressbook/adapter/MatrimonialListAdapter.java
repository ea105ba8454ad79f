/*
 * Shows matrimonial profiles in a RecyclerView. Each list_business_item row holds the full name,
 * gotra, age from date of birth, city and the first profile image. Tapping a row opens
 * MatrimonialDetailsActivity with the profile serialised to JSON by Gson, plus the user id given
 * at construction. The adapter owns a copy of the caller's list. addData, removeItem, addItem and
 * moveItem change that copy and send the matching RecyclerView notification. animateTo uses the
 * last three to reshape the list into a new one with animated changes.
 */
package com.galmerel.addressbook.adapter;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.galmerel.addressbook.AppUtill;
import com.galmerel.addressbook.ConstantUtil;
import com.galmerel.addressbook.R;
import com.galmerel.addressbook.activity.MatrimonialDetailsActivity;
import com.galmerel.addressbook.model.pojo.MatrimonialPojo;
import com.google.gson.Gson;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;

public class MatrimonialListAdapter extends RecyclerView.Adapter<MatrimonialListAdapter.ViewHolder> {

    private ArrayList<MatrimonialPojo.Result> mDataset;
    private Activity activity;
    private ImageLoader mImageLoader;
    private DisplayImageOptions mOptions;
    /**
     * Stays null when the two-argument constructor is used, and is then sent as a null UserId
     * extra.
     */
    private String usrID;

    public static class ViewHolder extends RecyclerView.ViewHolder {
        private View mainView;
        public TextView tv_title, tv_tagLine, tv_discription;
        private ImageView iv_;
        private RelativeLayout rel_round;

        public ViewHolder(View v) {
            super(v);
            mainView = v;
            iv_ = (ImageView) v.findViewById(R.id.iv_eventPic);
            tv_title = (TextView) v.findViewById(R.id.tv_eventTitle);
            tv_tagLine = (TextView) v.findViewById(R.id.eventSubTitle);
            tv_discription = (TextView) v.findViewById(R.id.eventDate);
        }
    }

    public MatrimonialListAdapter(Activity mactivity, ArrayList<MatrimonialPojo.Result> mList, String userId) {
        // Copies the list, so the caller's later changes reach the adapter only through its own
        // methods.
        mDataset = new ArrayList<MatrimonialPojo.Result>(mList);
        activity = mactivity;
        usrID = userId;
        mImageLoader = AppUtill.getImageLoader(mactivity);
        mOptions = AppUtill.getDisplayOptions(mactivity);
    }

    public MatrimonialListAdapter(Activity mactivity, ArrayList<MatrimonialPojo.Result> mList) {
        mDataset = new ArrayList<MatrimonialPojo.Result>(mList);
        activity = mactivity;
        mImageLoader = AppUtill.getImageLoader(mactivity);
        mOptions = AppUtill.getDisplayOptions(mactivity);
    }

    @Override
    public MatrimonialListAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.list_business_item, parent, false);
        ViewHolder vh = new ViewHolder(v);
        return vh;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // Each bind sets a new click listener that captures this obj, so a recycled holder opens
        // the profile it last showed.
        final MatrimonialPojo.Result obj = mDataset.get(position);
        holder.tv_title.setText(obj.getName() + " " + obj.getLastname());
        // The age comes from ConstantUtil.getAge applied to the stored date of birth, so it is
        // worked out again on every bind.
        holder.tv_tagLine.setText("Gotra:" + obj.getGotra() + ", Age: " + ConstantUtil.getAge(obj.getDob()) + " Years");
        holder.tv_discription.setText(obj.getCity());

        holder.mainView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {
                    Intent intent = new Intent(activity, MatrimonialDetailsActivity.class);
                    // Sends the profile as a Gson JSON string instead of the object itself. The
                    // receiver has to parse it back into the same model.
                    intent.putExtra("MatrimonialData", new Gson().toJson(obj));
                    intent.putExtra("UserId", usrID);
                    activity.startActivity(intent);
                } catch (IndexOutOfBoundsException ex) {
                    ex.printStackTrace();
                }
            }
        });

        // Only the first image is shown. The null load first clears a recycled iv_, so a profile
        // with no images shows none.
        mImageLoader.displayImage(null, holder.iv_, mOptions);
        if (obj.getImagedata() != null && obj.getImagedata().size() > 0)
            mImageLoader.displayImage(obj.getImagedata().get(0).getImageurl(), holder.iv_, mOptions);
    }

    @Override
    public int getItemCount() {
        // A null dataset counts as zero rows.
        return mDataset == null ? 0 : mDataset.size();
    }

    public void addData(ArrayList<MatrimonialPojo.Result> dataList) {
        // Null or empty input changes nothing and sends no notification. Otherwise the items are
        // appended and every row is rebound.
        if (dataList == null || dataList.size() <= 0) return;
        mDataset.addAll(dataList);
        notifyDataSetChanged();
    }

    public MatrimonialPojo.Result removeItem(int position) {
        // Each of these three methods changes the list first and then reports the same positions,
        // so the notifications match the data. A bad index throws from the list before any
        // notification is sent.
        final MatrimonialPojo.Result model = mDataset.remove(position);
        notifyItemRemoved(position);
        return model;
    }

    public void addItem(int position, MatrimonialPojo.Result model) {
        mDataset.add(position, model);
        notifyItemInserted(position);
    }

    public void moveItem(int fromPosition, int toPosition) {
        final MatrimonialPojo.Result model = mDataset.remove(fromPosition);
        mDataset.add(toPosition, model);
        notifyItemMoved(fromPosition, toPosition);
    }

    // Brings the dataset in line with the given list, animating removals, additions and moves
    public void animateTo(List<MatrimonialPojo.Result> models) {
        // The order matters. For example, take [A,B,C] to [C,A,D]. Removals drop B, giving [A,C].
        // Additions put D at index 2, giving [A,C,D]. Moves take A from index 0 to index 1, giving
        // [C,A,D].
        applyAndAnimateRemovals(models);
        applyAndAnimateAdditions(models);
        applyAndAnimateMovedItems(models);
    }

    private void applyAndAnimateRemovals(List<MatrimonialPojo.Result> newModels) {
        // Walks backward, so removing index i leaves the indexes still to be visited unchanged.
        // Both the check here and the ones that follow depend on Result's equals.
        for (int i = mDataset.size() - 1; i >= 0; i--) {
            final MatrimonialPojo.Result model = mDataset.get(i);
            if (!newModels.contains(model)) {
                removeItem(i);
            }
        }
    }

    private void applyAndAnimateAdditions(List<MatrimonialPojo.Result> newModels) {
        // Each model missing from the dataset is inserted at its own index in the new list. The
        // removals before this keep only models that the new list also holds.
        for (int i = 0, count = newModels.size(); i < count; i++) {
            final MatrimonialPojo.Result model = newModels.get(i);
            if (!mDataset.contains(model)) {
                addItem(i, model);
            }
        }
    }

    private void applyAndAnimateMovedItems(List<MatrimonialPojo.Result> newModels) {
        // Walks the new list from its end, moving each model from its current index to its target
        // index. Models already in place send no notification.
        for (int toPosition = newModels.size() - 1; toPosition >= 0; toPosition--) {
            final MatrimonialPojo.Result model = newModels.get(toPosition);
            final int fromPosition = mDataset.indexOf(model);
            if (fromPosition >= 0 && fromPosition != toPosition) {
                moveItem(fromPosition, toPosition);
            }
        }
    }
}
