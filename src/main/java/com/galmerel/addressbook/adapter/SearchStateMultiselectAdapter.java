package com.galmerel.addressbook.adapter;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.galmerel.addressbook.R;
import com.galmerel.addressbook.activity.CityMultiSelectActivity;
import com.galmerel.addressbook.activity.SearchMatrimonialActivity;
import com.galmerel.addressbook.model.master.State;

import java.util.ArrayList;
import java.util.List;

/**
 * Lists states. Tapping one opens the city multi-select for that state. animateTo filters the list
 * with per-item animations.
 */
public class SearchStateMultiselectAdapter extends RecyclerView.Adapter<SearchStateMultiselectAdapter.ViewHolder> {
    private ArrayList<State> mDataset;
    private Activity activity;


    // Provide a suitable constructor (depends on the kind of dataset)
    public SearchStateMultiselectAdapter(Activity activity, ArrayList<State> list) {
        // The list is copied, so the removals and insertions in animateTo never touch the caller's
        // list.
        mDataset = new ArrayList<>(list);
        this.activity = activity;

    }

    // Create new views (invoked by the layout manager)
    @Override
    public SearchStateMultiselectAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // create a new view
        View v = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.simple_list, parent, false);
        ViewHolder vh = new ViewHolder(v);
        return vh;
    }

    // Replace the contents of a view (invoked by the layout manager)
    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // - get element from your dataset at this position
        // - replace the contents of the view with that element
        holder.simpleText.setText(mDataset.get(position).getStatename());
        // Rows show only the state name, so the second text line is hidden.
        holder.simpleText2.setVisibility(View.GONE);
        final State obj = mDataset.get(position);

        holder.mainView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Intent intent = new Intent(activity, CityMultiSelectActivity.class);
                // The chosen state goes as "StateId".
                intent.putExtra("StateId", obj.getId());
                activity.finish();
                activity.startActivityForResult(intent, SearchMatrimonialActivity.SELECT_CITY_REQUEST_CODE);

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

    /**
     * Remove a RecyclerView item from the data set
     *
     * @param position Position of item to remove from the data set
     */
    public State removeItem(int position) {
        // The same index is used for the removal and the notification, so the animation matches
        // the data.
        final State model = mDataset.remove(position);
        notifyItemRemoved(position);
        return model;
    }

    /**
     * Add a RecyclerView item to the data set
     *
     * @param position Position of item to add to the data set
     * @param model    Data to add to the data set
     */
    public void addItem(int position, State model) {
        mDataset.add(position, model);
        notifyItemInserted(position);
    }

    /**
     * Register a RecyclerView item to be moved to a new position
     *
     * @param fromPosition Position of the item to move
     * @param toPosition   Position to place the item at
     */
    public void moveItem(int fromPosition, int toPosition) {
        // The item is reinserted at toPosition in the already shortened list. For example, [A,B,C]
        // with a move from 0 to 2 gives [B,C,A].
        final State model = mDataset.remove(fromPosition);
        mDataset.add(toPosition, model);
        notifyItemMoved(fromPosition, toPosition);
    }

    /**
     * Animate RecyclerView item additions, removals and moves
     *
     * @param listNew new list to apply to the data set
     */
    public void animateTo(List<State> listNew) {
        // The order matters. Removals come first, so every index used for an addition lies within
        // the list. Moves come last and fix the final order. Membership checks rely on State's
        // equals.
        applyAndAnimateRemovals(listNew);
        applyAndAnimateAdditions(listNew);
        applyAndAnimateMovedItems(listNew);
    }

    /**
     * Iterate through the RecyclerView data set and remove items
     * missing from the new list
     * Apply changes by scheduling the removal of items from the RecyclerView
     *
     * @param listNew new list to apply to the data set
     */
    private void applyAndAnimateRemovals(List<State> listNew) {
        // Walking backwards means removing index i never shifts an index still to be visited.
        for (int i = mDataset.size() - 1; i >= 0; i--) {
            final State model = mDataset.get(i);
            if (!listNew.contains(model)) {
                removeItem(i);
            }
        }
    }

    /**
     * Iterate through the new list and add items
     * missing from the RecyclerView data set
     * Apply changes by scheduling the addition of items one by one to the RecyclerView
     *
     * @param listNew new list to apply to the data set
     */
    private void applyAndAnimateAdditions(List<State> listNew) {
        // Each missing item is inserted at its index in listNew. Earlier items of listNew are
        // already present, so that index never exceeds the current size, as long as listNew has no
        // duplicates.
        for (int i = 0, count = listNew.size(); i < count; i++) {
            final State model = listNew.get(i);
            if (!mDataset.contains(model)) {
                addItem(i, model);
            }
        }
    }

    /**
     * Iterate through the new list and move items so the item order is the same
     * Apply changes by scheduling the movement of items one by one to the RecyclerView
     *
     * @param listNew new list to apply to the data set
     */
    private void applyAndAnimateMovedItems(List<State> listNew) {
        // Items are placed from the last position to the first.
        for (int toPosition = listNew.size() - 1; toPosition >= 0; toPosition--) {
            final State model = listNew.get(toPosition);
            final int fromPosition = mDataset.indexOf(model);
            // Items not found (-1) and items already in place are skipped.
            if (fromPosition >= 0 && fromPosition != toPosition) {
                moveItem(fromPosition, toPosition);
            }
        }
    }


}
