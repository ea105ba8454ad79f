/*
 * Binds a copied list of sign-up results into list_address rows, each showing the person's
 * initial, full name, area, a tinted circle and an optional profile photo. Tapping a row
 * serialises that record to JSON with Gson and opens OfflineFamillyDtlsActivity for a result,
 * passing the admin id as well. removeItem, addItem and moveItem change the adapter's own list and
 * send the matching RecyclerView notification. animateTo chains them as removals, then additions,
 * then moves, to turn the shown list into a new one.
 */
package com.galmerel.addressbook.adapter;

import android.app.Activity;
import android.content.Intent;
import android.graphics.PorterDuff;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.galmerel.addressbook.AppUtill;
import com.galmerel.addressbook.R;
import com.galmerel.addressbook.activity.OfflineFamillyDtlsActivity;
import com.galmerel.addressbook.model.SignUpRes;
import com.google.gson.Gson;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;

public class DownloadedDataListAdapter extends RecyclerView.Adapter<DownloadedDataListAdapter.ViewHolder> {

    /**
     * Both constructors fill this from a copy of the caller's list, so edits made here leave the
     * caller's list unchanged.
     */
    private ArrayList<SignUpRes.SignUpResult> mDataset;
    /**
     * Indexed by position modulo 20, so it needs at least 20 entries.
     */
    int[] projColor;
    private Activity activity;
    /**
     * Stays null when the three-argument constructor is used, and is then sent as a null extra.
     */
    private String adminId;
    private DisplayImageOptions mOptions;
    private ImageLoader mImageLoader;

    public static class ViewHolder extends RecyclerView.ViewHolder {
        private View mainView;
        public TextView textT;
        public TextView tv_title;
        public TextView tv_subTitle;
        private ImageView iv_;
        private RelativeLayout rel_round;

        public ViewHolder(View v) {
            super(v);
            mainView = v;
            iv_ = (ImageView) v.findViewById(R.id.iv_);
            textT = (TextView) v.findViewById(R.id.textT);
            tv_title = (TextView) v.findViewById(R.id.tv_title);
            tv_subTitle = (TextView) v.findViewById(R.id.tv_subTitle);
            rel_round = (RelativeLayout) v.findViewById(R.id.rel_round);
        }
    }

    public DownloadedDataListAdapter(Activity activity, ArrayList<SignUpRes.SignUpResult> myDataset, int[] projColor) {
        mDataset = new ArrayList<>(myDataset);
        this.projColor = projColor;
        this.activity = activity;
        mImageLoader = AppUtill.getImageLoader(activity);
        mOptions = AppUtill.getDisplayOptions(activity);
    }

    public DownloadedDataListAdapter(Activity activity, ArrayList<SignUpRes.SignUpResult> myDataset, int[] projColor, String adminId) {
        mDataset = new ArrayList<>(myDataset);
        this.projColor = projColor;
        this.adminId = adminId;
        this.activity = activity;
        mImageLoader = AppUtill.getImageLoader(activity);
        mOptions = AppUtill.getDisplayOptions(activity);

    }

    @Override
    public DownloadedDataListAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.list_address, parent, false);
        return new ViewHolder(v);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {

        final SignUpRes.SignUpResult obj = mDataset.get(position);
        String str = obj.getUser().getName();
        // A non-empty name sets the initial, "ravi" shows "R"; an empty name clears it.
        if (str.length() > 0) {
            str = str.charAt(0) + "";
            holder.textT.setText(str.toUpperCase());
        } else {
            holder.textT.setText("");
        }
        holder.tv_title.setText(obj.getUser().getName() + " " + obj.getUser().getFathername() + " " + obj.getUser().getSurname());
        holder.tv_subTitle.setText(obj.getUser().getArea());
        // Colours repeat every 20 rows: row 23 uses projColor[3], the same as row 3. SRC mode
        // replaces the colour of the circle's background with that value.
        holder.rel_round.getBackground().setColorFilter(projColor[position%20],PorterDuff.Mode.SRC);

        // Listener action
        holder.mainView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try{
                    // The record travels as a JSON string under "SignUpResult". The result comes
                    // back to the hosting activity's onActivityResult with request code 11.
                    activity.startActivityForResult(new Intent(v.getContext(), OfflineFamillyDtlsActivity.class)
                                    .putExtra("SignUpResult", new Gson().toJson(obj)).putExtra("adminId", adminId),
                            11);
                }
                catch (IndexOutOfBoundsException e){e.printStackTrace();}
            }
        });

        // A value of five characters or fewer after trimming counts as no photo, so "a.jpg" hides
        // the image while "ab.jpg" shows it.
        if (obj.getUser().getProfilephoto() == null || obj.getUser().getProfilephoto().trim().length() <= 5)
            holder.iv_.setVisibility(View.GONE);
        else {
            holder.iv_.setVisibility(View.VISIBLE);
            // A null URI is requested first so the recycled view drops the image it showed for an
            // earlier row before the new photo loads.
            mImageLoader.displayImage(null, holder.iv_, mOptions);
            mImageLoader.displayImage(obj.getUser().getProfilephoto(), holder.iv_, mOptions);
        }
    }

    @Override
    public int getItemCount() {
        return (mDataset == null) ? 0 : mDataset.size();
    }

    /**
     * Returns the removed record so a caller can put it back later with addItem.
     */
    public SignUpRes.SignUpResult removeItem(int position) {
        final SignUpRes.SignUpResult model = mDataset.remove(position);
        notifyItemRemoved(position);
        return model;
    }

    public void addItem(int position, SignUpRes.SignUpResult model) {
        mDataset.add(position, model);
        notifyItemInserted(position);
    }

    /**
     * Removing and then inserting shifts the rows in between by one. notifyItemMoved lets
     * RecyclerView animate just that move.
     */
    public void moveItem(int fromPosition, int toPosition) {
        final SignUpRes.SignUpResult model = mDataset.remove(fromPosition);
        mDataset.add(toPosition, model);
        notifyItemMoved(fromPosition, toPosition);
    }

    /**
     * The order matters: removals leave only records that are kept, additions place new ones at
     * their target index, and moves fix the rest. Matching relies on SignUpResult equality.
     * Example: going from [A,B,C] to [C,A] removes B to give [A,C], adds nothing, then moves A
     * from 0 to 1, giving [C,A].
     */
    public void animateTo(List<SignUpRes.SignUpResult> models) {
        applyAndAnimateRemovals(models);
        applyAndAnimateAdditions(models);
        applyAndAnimateMovedItems(models);
    }

    private void applyAndAnimateRemovals(List<SignUpRes.SignUpResult> newModels) {
        // Walks backward so that removing index i never shifts an index still to be visited.
        for (int i = mDataset.size() - 1; i >= 0; i--) {
            final SignUpRes.SignUpResult model = mDataset.get(i);
            if (!newModels.contains(model)) {
                removeItem(i);
            }
        }
    }

    private void applyAndAnimateAdditions(List<SignUpRes.SignUpResult> newModels) {
        for (int i = 0, count = newModels.size(); i < count; i++) {
            final SignUpRes.SignUpResult model = newModels.get(i);
            if (!mDataset.contains(model)) {
                // With distinct records, every earlier record of the new list is already present
                // here, so the list holds at least i items and index i is in range.
                addItem(i, model);
            }
        }
    }

    private void applyAndAnimateMovedItems(List<SignUpRes.SignUpResult> newModels) {
        // Fills positions from the last one down, and each move puts the record at its final
        // index.
        for (int toPosition = newModels.size() - 1; toPosition >= 0; toPosition--) {
            final SignUpRes.SignUpResult model = newModels.get(toPosition);

            final int fromPosition = mDataset.indexOf(model);
            if (fromPosition >= 0 && fromPosition != toPosition) {
                moveItem(fromPosition, toPosition);
            }
        }
    }
}
