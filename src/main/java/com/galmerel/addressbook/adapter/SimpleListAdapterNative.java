/*
 * Lists native-place entries in a RecyclerView, each row showing the native name and its user
 * count in parentheses. Tapping a row serializes the whole entry to JSON with Gson and opens
 * NativeContactList with it under the NativePOjo extra, so the next screen gets every field rather
 * than an id. animateTo brings the adapter's own copy of the list to match a new one by removing,
 * adding and then moving items. RecyclerView is notified of each step.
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
import com.galmerel.addressbook.activity.NativeContactList;
import com.galmerel.addressbook.model.pojo.NativeListPojo;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

public class SimpleListAdapterNative extends RecyclerView.Adapter<SimpleListAdapterNative.ViewHolder> {

    /**
     * Private copy of the entries; the three edit methods keep it and the notified positions
     * aligned.
     */
    private ArrayList<NativeListPojo.NativePOjo> mDataset;

    public static class ViewHolder extends RecyclerView.ViewHolder {

        private View mainView;

        public TextView simpleText, simpleText2;

        public ViewHolder(View viewItem) {
            super(viewItem);

            mainView = viewItem;

            simpleText = (TextView) viewItem.findViewById(R.id.simpleText);
            simpleText2 = (TextView) viewItem.findViewById(R.id.simpleText2);
        }
    }

    private Activity activity;

    private boolean isForBloodGrp;
    private String selectedBldGrp;

    // Provide a suitable constructor (depends on the kind of dataset)
    public SimpleListAdapterNative(Activity activity, ArrayList<NativeListPojo.NativePOjo> items, boolean isForBloodGrp, String selectedBldGrp) {
        // A copy, so changes to the caller's list after construction do not show here until
        // animateTo applies them.
        mDataset = new ArrayList<>(items);
        this.activity = activity;
        this.isForBloodGrp = isForBloodGrp;
        this.selectedBldGrp = selectedBldGrp;
    }

    @Override
    public SimpleListAdapterNative.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // create a new view
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.simple_list, parent, false);
        SimpleListAdapterNative.ViewHolder vh = new SimpleListAdapterNative.ViewHolder(v);
        return vh;
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {

        // Final for use in the click listener, which is set anew on each bind so recycled rows
        // open the right entry.
        final NativeListPojo.NativePOjo result = mDataset.get(position);

        holder.simpleText.setText(mDataset.get(position).getNative_name());
        holder.simpleText2.setText("(" + mDataset.get(position).getUsercount() + ")");

        holder.mainView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The entry travels as a JSON string, so only fields that Gson serializes reach
                // the next screen.
                activity.startActivity(new Intent(activity, NativeContactList.class).putExtra("NativePOjo", new Gson().toJson(result)));
            }
        });
    }

    @Override
    public int getItemCount() {
        return mDataset == null ? 0 : mDataset.size();
    }

    /**
     * Removals must come first so additions and moves work on a list holding only shared items.
     * For lists without duplicate entries, the copy then matches the new list in content and
     * order.
     */
    public void animateTo(List<NativeListPojo.NativePOjo> models) {
        applyAndAnimateRemovals(models);
        applyAndAnimateAdditions(models);
        applyAndAnimateMovedItems(models);
    }

    private void applyAndAnimateRemovals(List<NativeListPojo.NativePOjo> newModels) {
        // Backwards, because removing index i only shifts rows the loop has already passed.
        for (int i = mDataset.size() - 1; i >= 0; i--) {
            final NativeListPojo.NativePOjo model = mDataset.get(i);
            if (!newModels.contains(model)) {
                removeItem(i);
            }
        }
    }

    private void applyAndAnimateAdditions(List<NativeListPojo.NativePOjo> newModels) {
        for (int i = 0, count = newModels.size(); i < count; i++) {
            final NativeListPojo.NativePOjo model = newModels.get(i);
            if (!mDataset.contains(model)) {
                addItem(i, model);
            }
        }
    }

    /**
     * Filled from the end; each moved entry comes from an index at or before its target, so
     * entries already placed after it stay put.
     */
    private void applyAndAnimateMovedItems(List<NativeListPojo.NativePOjo> newModels) {
        for (int toPosition = newModels.size() - 1; toPosition >= 0; toPosition--) {
            final NativeListPojo.NativePOjo model = newModels.get(toPosition);
            final int fromPosition = mDataset.indexOf(model);
            if (fromPosition >= 0 && fromPosition != toPosition) {
                moveItem(fromPosition, toPosition);
            }
        }
    }

    public NativeListPojo.NativePOjo removeItem(int position) {
        final NativeListPojo.NativePOjo model = mDataset.remove(position);
        notifyItemRemoved(position);
        return model;
    }

    public void addItem(int position, NativeListPojo.NativePOjo model) {
        mDataset.add(position, model);
        notifyItemInserted(position);
    }

    /**
     * Example: [A,B,C] moving 2 to 0 removes C, giving [A,B], then inserts at 0, giving [C,A,B].
     */
    public void moveItem(int fromPosition, int toPosition) {
        final NativeListPojo.NativePOjo model = mDataset.remove(fromPosition);
        mDataset.add(toPosition, model);
        notifyItemMoved(fromPosition, toPosition);
    }

}
