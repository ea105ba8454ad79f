/*
 * Lists job categories by name so the user can pick one. Tapping a row hands the chosen category
 * back to the calling activity as JSON under the extra "Selected Category" with RESULT_OK, then
 * closes that activity. The adapter keeps its own copy of the list. animateTo updates that copy to
 * a new list through removals, additions and moves, each reported with its notifyItem call so the
 * change is animated.
 */
package com.galmerel.addressbook.adapter;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.galmerel.addressbook.R;
import com.galmerel.addressbook.model.pojo.JobCategoryPojo;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

public class JobCatgryAdapter extends RecyclerView.Adapter<JobCatgryAdapter.ViewHolder> {

    /**
     * Copied in the constructor, so only this adapter's methods change it.
     */
    private ArrayList<JobCategoryPojo.Result> mDataset;
    private Activity activity;

    public JobCatgryAdapter(Activity activity, ArrayList<JobCategoryPojo.Result> myDataset) {
        this.mDataset = new ArrayList<JobCategoryPojo.Result>(myDataset);
        this.activity = activity;
    }

    // Create new views (invoked by the layout manager)
    @Override
    public JobCatgryAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // create a new view
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.simple_list, parent, false);
        ViewHolder vh = new ViewHolder(v);
        return vh;
    }

    @Override
    public void onBindViewHolder(JobCatgryAdapter.ViewHolder holder, int position) {
        final JobCategoryPojo.Result obj = mDataset.get(position);

        holder.simpleText.setText(obj.getCategoryname());
        // The second line of the shared simple_list layout is not used here, so it is hidden on
        // every bind.
        holder.simpleText2.setVisibility(View.GONE);

        holder.mainView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The whole Result is serialized with Gson so the caller can rebuild it from the
                // extra; finish() then delivers that result to the caller.
                activity.setResult(Activity.RESULT_OK,new Intent().putExtra("Selected Category",new Gson().toJson(obj)));
                activity.finish();
            }
        });
    }

    // Return the size of your dataset (invoked by the layout manager)
    @Override
    public int getItemCount() {
        // Treats a null list as empty.
        return mDataset == null ? 0 : mDataset.size();
    }

    // Provide a reference to the views for each data item
    // Complex data items may need more than one view per item, and
    // you provide access to all the views for a data item in a view holder
    public static class ViewHolder extends RecyclerView.ViewHolder {
        public TextView simpleText;
        public TextView simpleText2;

        private View mainView;
        public ViewHolder(View v) {
            super(v);
            mainView = v;
            simpleText = (TextView) v.findViewById(R.id.simpleText);
            simpleText2 = (TextView) v.findViewById(R.id.simpleText2);
        }
    }

    public JobCategoryPojo.Result removeItem(int position) {
        final JobCategoryPojo.Result model = mDataset.remove(position);
        notifyItemRemoved(position);
        return model;
    }

    public void addItem(int position, JobCategoryPojo.Result model) {
        mDataset.add(position, model);
        notifyItemInserted(position);
    }

    /**
     * Removing first and re-inserting at toPosition in the shorter list matches notifyItemMoved
     * for both directions.
     */
    public void moveItem(int fromPosition, int toPosition) {
        final JobCategoryPojo.Result model = mDataset.remove(fromPosition);
        mDataset.add(toPosition, model);
        notifyItemMoved(fromPosition, toPosition);
    }

    /**
     * The order matters: removing first leaves only items that stay, so additions insert at their
     * final index and moves then only reorder; matching relies on the items' equals.
     */
    public void animateTo(List<JobCategoryPojo.Result> models) {
        applyAndAnimateRemovals(models);
        applyAndAnimateAdditions(models);
        applyAndAnimateMovedItems(models);
    }

    private void applyAndAnimateRemovals(List<JobCategoryPojo.Result> newModels) {
        // Goes from the end so each removal leaves the lower indices still to check unchanged.
        for (int i = mDataset.size() - 1; i >= 0; i--) {
            final JobCategoryPojo.Result model = mDataset.get(i);
            if (!newModels.contains(model)) {
                removeItem(i);
            }
        }
    }

    private void applyAndAnimateAdditions(List<JobCategoryPojo.Result> newModels) {
        for (int i = 0, count = newModels.size(); i < count; i++) {
            final JobCategoryPojo.Result model = newModels.get(i);
            if (!mDataset.contains(model)) {
                // Inserts at the item's index in the new list, e.g. old [A] and new [B, A] puts B
                // at 0.
                addItem(i, model);
            }
        }
    }

    private void applyAndAnimateMovedItems(List<JobCategoryPojo.Result> newModels) {
        // Working backward, an item found at another index is moved to toPosition; e.g. [B, A]
        // becoming [A, B] moves B from 0 to 1 and then leaves A alone.
        for (int toPosition = newModels.size() - 1; toPosition >= 0; toPosition--) {
            final JobCategoryPojo.Result model = newModels.get(toPosition);
            final int fromPosition = mDataset.indexOf(model);
            if (fromPosition >= 0 && fromPosition != toPosition) {
                moveItem(fromPosition, toPosition);
            }
        }
    }

}
