/*
 * Shows a list of cities in a RecyclerView, each row with its name and a bracketed user count, and
 * turns a tap into a city choice. The isFromBG flag given at construction picks both which count a
 * row shows and what a tap does. When the flag is false, the choice is saved through AppUtill and
 * the dashboard opens; when it is true, the city's id goes back to the calling activity as its
 * result. animateTo brings the adapter's own copy of the list in line with a new list through
 * removals, then additions, then moves, and reports each step to the RecyclerView so it can
 * animate.
 */
package com.galmerel.addressbook.adapter;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.galmerel.addressbook.AppUtill;
import com.galmerel.addressbook.R;
import com.galmerel.addressbook.activity.NewDashBoard;
import com.galmerel.addressbook.model.pojo.CityRespoPojo;

import java.util.ArrayList;
import java.util.List;

public class CityListAdapter extends RecyclerView.Adapter<CityListAdapter.ViewHolder> {
    private ArrayList<CityRespoPojo.Result> mDataset;
    private Activity activity;
    private boolean isFromBG;


    public static class ViewHolder extends RecyclerView.ViewHolder {
        public TextView simpleText;
        public TextView simpleText2;

        private View mainView;

        public ViewHolder(View v) {
            super(v);
            mainView =v;
            simpleText = (TextView) v.findViewById(R.id.simpleText);
            simpleText2 = (TextView) v.findViewById(R.id.simpleText2);
        }
    }



    public CityListAdapter(Activity activity, ArrayList<CityRespoPojo.Result> myDataset, boolean isFromBG) {
        // The list is copied, so removeItem, addItem and moveItem change only the adapter's list
        // and never the caller's.
        mDataset = new ArrayList<>(myDataset);
        this.activity = activity;
        this.isFromBG = isFromBG;
    }

    // Create new views (invoked by the layout manager)
    @Override
    public CityListAdapter.ViewHolder onCreateViewHolder(ViewGroup parent,
                                                       int viewType) {
        // create a new view
        View v = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.simple_list, parent, false);
        ViewHolder vh = new ViewHolder(v);
        return vh;
    }

    // Replace the contents of a view (invoked by the layout manager)
    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        // - get element from your dataset at this position
        // - replace the contents of the view with that element
        holder.simpleText.setText(mDataset.get(position).getName());
        if (isFromBG) {
            // A count is shown only if it is non-null, non-empty and not the text "null" in any
            // case. For example, "12" shows "(12)", while "NULL" or "" leaves the second text
            // blank. The blank is set explicitly because a reused holder may still show another
            // row's count.
            if (mDataset.get(position).getBgusercount() != null && mDataset.get(position).getBgusercount().length() > 0 && !mDataset.get(position).getBgusercount().equalsIgnoreCase("null")) {
                holder.simpleText2.setText("("+mDataset.get(position).getBgusercount()+")");
            } else {
                holder.simpleText2.setText("");
            }
        } else {
            if (mDataset.get(position).getUsercount() != null && mDataset.get(position).getUsercount().length() > 0 && !mDataset.get(position).getUsercount().equalsIgnoreCase("null")) {
                holder.simpleText2.setText("("+mDataset.get(position).getUsercount()+")");
            } else {
                holder.simpleText2.setText("");
            }
        }


        // The model is captured when the row is bound, and each bind replaces the listener, so a
        // tap acts on the city the row shows now.
        final CityRespoPojo.Result city = mDataset.get(position);
        // Setting ClickListener
        holder.mainView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!isFromBG) {
                    // If a different city (names compared ignoring case) was already selected, the
                    // last-updated date is reset to empty before the new choice is stored.
                    // Choosing the same city again keeps the date.
                    if (AppUtill.getUserSelectedCity(activity) != null && !AppUtill.getUserSelectedCity(activity).getName().equalsIgnoreCase(city.getName())) {
                        AppUtill.setLastUpdatedDate(activity,"");
                    }
                    AppUtill.setUserSelectedCity(activity, city.getName(), city.getId());
                    CityListAdapter.this.activity.startActivity(new Intent(activity, NewDashBoard.class));
                    // finishAffinity closes this activity and the ones below it in the task, so
                    // Back from the dashboard does not return to the city list.
                    activity.finishAffinity();
                } else {
                    Intent returnIntent = new Intent();
                    returnIntent.putExtra("ID", city.getId());
                    // The city id is returned under the extra "ID" with RESULT_OK, and this screen
                    // is closed.
                    activity.setResult(Activity.RESULT_OK,returnIntent);
                    activity.finish();
                }
            }
        });
    }

    // Return the size of your dataset (invoked by the layout manager)
    @Override
    public int getItemCount() {
        return mDataset == null ? 0 : mDataset.size();
    }


    /**
     * removeItem, addItem and moveItem each change mDataset and then report the same positions, so
     * the list and the RecyclerView stay in step. Positions must be in range, or the list throws
     * IndexOutOfBoundsException.
     */
    public CityRespoPojo.Result removeItem(int position) {
        final CityRespoPojo.Result model = mDataset.remove(position);
        notifyItemRemoved(position);
        return model;
    }

    public void addItem(int position, CityRespoPojo.Result model) {
        mDataset.add(position, model);
        notifyItemInserted(position);
    }

    public void moveItem(int fromPosition, int toPosition) {
        final CityRespoPojo.Result model = mDataset.remove(fromPosition);
        mDataset.add(toPosition, model);
        notifyItemMoved(fromPosition, toPosition);
    }


    /**
     * The order of steps matters. Current [A,B,C] and new [C,D,A] give: the removal of B leaves
     * [A,C]; D is added at index 1, giving [A,D,C]; the moves, run from the end, go 0→2 for A,
     * giving [D,C,A], then 0→1 for D, giving [C,D,A].
     */
    public void animateTo(List<CityRespoPojo.Result> models) {
        applyAndAnimateRemovals(models);
        applyAndAnimateAdditions(models);
        applyAndAnimateMovedItems(models);
    }

    private void applyAndAnimateRemovals(List<CityRespoPojo.Result> newModels) {
        // The loop runs backward, so removing index i does not shift items that are still to be
        // checked. Whether an item is kept depends on Result's equals.
        for (int i = mDataset.size() - 1; i >= 0; i--) {
            final CityRespoPojo.Result model = mDataset.get(i);
            if (!newModels.contains(model)) {
                removeItem(i);
            }
        }
    }

    private void applyAndAnimateAdditions(List<CityRespoPojo.Result> newModels) {
        // Each missing model is inserted at its index in the new list. Earlier removals ensure
        // those indices are in range.
        for (int i = 0, count = newModels.size(); i < count; i++) {
            final CityRespoPojo.Result model = newModels.get(i);
            if (!mDataset.contains(model)) {
                addItem(i, model);
            }
        }
    }

    private void applyAndAnimateMovedItems(List<CityRespoPojo.Result> newModels) {
        // Each model is moved to its index in the new list, working from the end. A model not
        // found in mDataset is skipped.
        for (int toPosition = newModels.size() - 1; toPosition >= 0; toPosition--) {
            final CityRespoPojo.Result model = newModels.get(toPosition);
            final int fromPosition = mDataset.indexOf(model);
            if (fromPosition >= 0 && fromPosition != toPosition) {
                moveItem(fromPosition, toPosition);
            }
        }
    }
}
