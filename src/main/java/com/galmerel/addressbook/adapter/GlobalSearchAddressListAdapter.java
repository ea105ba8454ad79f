/*
 * Shows people from a global search as a RecyclerView list. Each row has a name initial on a
 * colour-tinted circle, the full name, area and city, and a profile photo when one is set. Tapping
 * a row opens FamillyDetailsActivity for that user with the admin id, using request code 11. The
 * adapter works on its own copy of the list. animateTo brings that copy in line with a new list in
 * three passes that go through removeItem, addItem and moveItem, so each change is announced with
 * its matching notifyItem call and animated.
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
import com.galmerel.addressbook.activity.FamillyDetailsActivity;
import com.galmerel.addressbook.model.SignUpRes;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;

/**
 * Adapter for global search results. It keeps its own copy of the dataset (a list of POJOs) and keeps the list in sync by using the
 * notifyItem&lt;Action&gt; calls when the data set is modified from the outside.
 */
public class GlobalSearchAddressListAdapter extends RecyclerView.Adapter<GlobalSearchAddressListAdapter.ViewHolder> {

    /**
     * A copy made in the constructor, so later changes to the caller's list don't reach it; only
     * the item methods below change it.
     */
    private ArrayList<SignUpRes.SignUpResult> mDataset;
    /**
     * Read with position % 20 in onBindViewHolder, so it must hold at least 20 colours.
     */
    int[] projColor;
    private Activity activity;
    private DisplayImageOptions mOptions;
    private ImageLoader mImageLoader;
    /**
     * Stays null when the three-argument constructor is used, and is then sent on as a null extra.
     */
    private String adminId;

    // Provide a suitable constructor (depends on the kind of dataset)
    public GlobalSearchAddressListAdapter(Activity activity, ArrayList<SignUpRes.SignUpResult> myDataset, int[] projColor) {
        this.mDataset = new ArrayList<SignUpRes.SignUpResult>(myDataset);
        this.projColor = projColor;
        this.activity = activity;
        mImageLoader = AppUtill.getImageLoader(activity);
        mOptions = AppUtill.getDisplayOptions(activity);
    }

    /**
     * Same as the first constructor, plus the admin id that clicks pass on to the details screen.
     */
    public GlobalSearchAddressListAdapter(Activity activity, ArrayList<SignUpRes.SignUpResult> myDataset, int[] projColor, String adminId) {
        this.mDataset = new ArrayList<SignUpRes.SignUpResult>(myDataset);
        this.projColor = projColor;
        this.adminId = adminId;
        this.activity = activity;
        mImageLoader = AppUtill.getImageLoader(activity);
        mOptions = AppUtill.getDisplayOptions(activity);
    }

    // Create new views (invoked by the layout manager)
    @Override
    public GlobalSearchAddressListAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // create a new view
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_address, parent, false);
        ViewHolder vh = new ViewHolder(v);
        return vh;
    }

    /**
     * Fills a row from the item at position; getUser() and its name must be non-null, since the
     * name's length is read directly.
     */
    @Override
    public void onBindViewHolder(GlobalSearchAddressListAdapter.ViewHolder holder, int position) {
        final SignUpRes.SignUpResult obj = mDataset.get(position);
        String name = obj.getUser().getName();
        // The initial of a non-empty name; an empty name clears it.
        if (name.length() > 0) {
            // Only the first character is used, e.g. a name "ravi" shows "R".
            String firstLetter = name.charAt(0) + "";
            holder.textT.setText(firstLetter.toUpperCase());
        } else {
            holder.textT.setText("");
        }
        holder.tv_title.setText(obj.getUser().getName() + " " + obj.getUser().getFathername() + " " + obj.getUser().getSurname());
        holder.tv_subTitle.setText(obj.getUser().getArea() + "/" + obj.getUser().getCity());
        // Colours repeat every 20 rows: position 3 and position 23 both use projColor[3].
        holder.rel_round.getBackground().setColorFilter(projColor[position % 20], PorterDuff.Mode.SRC);
        holder.mainView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    // obj is captured when the row is bound, so a click opens the user shown in
                    // that row; 11 is the request code the activity gets back in its result
                    // callback.
                    activity.startActivityForResult(new Intent(v.getContext(), FamillyDetailsActivity.class).putExtra("userId", obj.getUser().getId()).putExtra("adminId", adminId), 11);

                } catch (IndexOutOfBoundsException e) {
                    e.printStackTrace();
                }
            }
        });
        // A photo URL counts only when it is longer than 5 characters after trimming; otherwise
        // the image view is hidden, so a recycled row doesn't show an earlier user's photo.
        if (obj.getUser().getProfilephoto() != null && obj.getUser().getProfilephoto().trim().length() > 5) {
            holder.iv_.setVisibility(View.VISIBLE);
            mImageLoader.displayImage(obj.getUser().getProfilephoto(), holder.iv_, mOptions);
        } else {
            holder.iv_.setVisibility(View.GONE);
        }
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
        public TextView tv_title;
        public TextView tv_subTitle;
        public TextView textT;
        private View mainView;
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

    /**
     * Removes and announces the removal at the same index, so the list and the RecyclerView stay
     * aligned.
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
     * The item is re-inserted at toPosition in the already shortened list, which matches what
     * notifyItemMoved expects for moves both up and down.
     */
    public void moveItem(int fromPosition, int toPosition) {
        final SignUpRes.SignUpResult model = mDataset.remove(fromPosition);
        mDataset.add(toPosition, model);
        notifyItemMoved(fromPosition, toPosition);
    }

    /**
     * Removals run first so that additions and moves only see items that stay; matching uses
     * contains and indexOf, so it follows the items' equals.
     */
    public void animateTo(List<SignUpRes.SignUpResult> models) {
        applyAndAnimateRemovals(models);
        applyAndAnimateAdditions(models);
        applyAndAnimateMovedItems(models);
    }

    private void applyAndAnimateRemovals(List<SignUpRes.SignUpResult> newModels) {
        // Walks backward so removing index i doesn't shift the items still to be checked.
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
            // New items are inserted at their index in the new list, e.g. old [A, B] and new [C,
            // A, B] inserts C at 0.
            if (!mDataset.contains(model)) {
                addItem(i, model);
            }
        }
    }

    private void applyAndAnimateMovedItems(List<SignUpRes.SignUpResult> newModels) {
        // Going from the end, each wanted item that sits elsewhere is moved to its target index;
        // e.g. current [B, A] and new [A, B]: toPosition 1 finds B at 0 and moves it, giving [A,
        // B], and A is then already at 0.
        for (int toPosition = newModels.size() - 1; toPosition >= 0; toPosition--) {
            final SignUpRes.SignUpResult model = newModels.get(toPosition);
            final int fromPosition = mDataset.indexOf(model);
            if (fromPosition >= 0 && fromPosition != toPosition) {
                moveItem(fromPosition, toPosition);
            }
        }
    }
}
