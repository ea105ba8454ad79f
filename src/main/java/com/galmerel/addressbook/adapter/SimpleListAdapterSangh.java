/*
 * Lists sangh results in a RecyclerView, each row showing the sangh name and its count in
 * parentheses, and opens ApprovedAddresList with SANGH and ID extras for the tapped row. The
 * adapter edits its own copy of the items; animateTo applies removals, additions and moves in that
 * order against a new list. Each single-item edit is paired with the matching notify call.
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
import com.galmerel.addressbook.activity.ApprovedAddresList;
import com.galmerel.addressbook.model.pojo.SanghRespoPojo;

import java.util.ArrayList;
import java.util.List;

public class SimpleListAdapterSangh extends RecyclerView.Adapter<SimpleListAdapterSangh.ViewHolder> {

    /**
     * Row data in display order; position arguments to the edit methods index into this list.
     */
    private ArrayList<SanghRespoPojo.Result> mDataset;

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

    // Provide a suitable constructor (depends on the kind of dataset)
    public SimpleListAdapterSangh(Activity activity, ArrayList<SanghRespoPojo.Result> items) {
        // Null items would throw here, since the ArrayList copy constructor needs a collection.
        mDataset = new ArrayList<>(items);
        this.activity = activity;
    }

    @Override
    public SimpleListAdapterSangh.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // create a new view
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.simple_list, parent, false);
        SimpleListAdapterSangh.ViewHolder vh = new SimpleListAdapterSangh.ViewHolder(v);
        return vh;
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        // Fetched once and captured by the listener; the listener is reset each bind, so a
        // recycled row never keeps a stale target.
        final SanghRespoPojo.Result result = mDataset.get(position);

        // The name gets a trailing space; a count of 7 renders as "(7)".
        holder.simpleText.setText(mDataset.get(position).getSanghname() + " ");
        holder.simpleText2.setText("(" + mDataset.get(position).getCount() + ")");

        holder.mainView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                activity.startActivity(new Intent(activity, ApprovedAddresList.class).putExtra("SANGH", result.getSanghname()).putExtra("ID", result.getId()));
            }
        });
    }

    @Override
    public int getItemCount() {
        // Returns 0 when there is no list.
        return mDataset == null ? 0 : mDataset.size();
    }

    public void animateTo(List<SanghRespoPojo.Result> models) {
        applyAndAnimateRemovals(models);
        applyAndAnimateAdditions(models);
        applyAndAnimateMovedItems(models);
    }

    /**
     * Drops rows absent from the new list, going from the end backwards so unvisited indexes stay
     * valid.
     */
    private void applyAndAnimateRemovals(List<SanghRespoPojo.Result> newModels) {
        for (int i = mDataset.size() - 1; i >= 0; i--) {
            final SanghRespoPojo.Result model = mDataset.get(i);
            if (!newModels.contains(model)) {
                removeItem(i);
            }
        }
    }

    /**
     * Inserts each new model at its index in the target list; earlier indexes are already filled
     * by then, so the insert point is never past the end.
     */
    private void applyAndAnimateAdditions(List<SanghRespoPojo.Result> newModels) {
        for (int i = 0, count = newModels.size(); i < count; i++) {
            final SanghRespoPojo.Result model = newModels.get(i);
            if (!mDataset.contains(model)) {
                addItem(i, model);
            }
        }
    }

    /**
     * Places items from the last position down; an item is moved only if present and not already
     * at its target.
     */
    private void applyAndAnimateMovedItems(List<SanghRespoPojo.Result> newModels) {
        for (int toPosition = newModels.size() - 1; toPosition >= 0; toPosition--) {
            final SanghRespoPojo.Result model = newModels.get(toPosition);
            final int fromPosition = mDataset.indexOf(model);
            if (fromPosition >= 0 && fromPosition != toPosition) {
                moveItem(fromPosition, toPosition);
            }
        }
    }

    public SanghRespoPojo.Result removeItem(int position) {
        final SanghRespoPojo.Result model = mDataset.remove(position);
        notifyItemRemoved(position);
        return model;
    }

    /**
     * Inserting at position shifts the row there and all rows after it down by one.
     */
    public void addItem(int position, SanghRespoPojo.Result model) {
        mDataset.add(position, model);
        notifyItemInserted(position);
    }

    public void moveItem(int fromPosition, int toPosition) {
        final SanghRespoPojo.Result model = mDataset.remove(fromPosition);
        mDataset.add(toPosition, model);
        notifyItemMoved(fromPosition, toPosition);
    }
}
