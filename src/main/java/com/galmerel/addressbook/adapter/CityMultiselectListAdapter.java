/*
 * Shows cities with checkboxes for multi-selection and keeps the selection in step with the static
 * list SearchMatrimonialActivity.selectedCity. The constructor copies the given list and sets each
 * city's checked flag from the matching entry in selectedCity. A tap flips the row model's flag
 * and redraws the list, and mergeSelectedCities writes the flags back into selectedCity. animateTo
 * brings the list in line with a new one through removals, then additions, then moves.
 */
package com.galmerel.addressbook.adapter;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import com.galmerel.addressbook.R;
import com.galmerel.addressbook.activity.SearchMatrimonialActivity;
import com.galmerel.addressbook.model.pojo.CityRespoPojo;

import java.util.ArrayList;
import java.util.List;

public class CityMultiselectListAdapter  extends RecyclerView.Adapter<CityMultiselectListAdapter.ViewHolder> {
    private ArrayList<CityRespoPojo.Result> mDataset;
    private Activity activity;


    public static class ViewHolder extends RecyclerView.ViewHolder {
        public TextView simpleText;
        public TextView simpleText2;
        public CheckBox chkBox;
        private View mainView;

        public ViewHolder(View v) {
            super(v);
            mainView =v;
            simpleText = (TextView) v.findViewById(R.id.simpleText);
            simpleText2 = (TextView) v.findViewById(R.id.simpleText2);
            chkBox = (CheckBox) v.findViewById(R.id.simpleCheckbox);

        }
    }


    public CityMultiselectListAdapter(Activity activity, ArrayList<CityRespoPojo.Result> myDataset) {
        // Only the list is copied, not the Result objects, so the checked flags set here and on
        // tap also change the objects in the caller's list.
        mDataset = new ArrayList<>(myDataset);
        this.activity = activity;

        // For each selected city, the first row whose trimmed id equals the selected id, ignoring
        // case, takes that city's checked flag, and the search stops there. Rows with no match
        // keep the flag they already have.
        if (SearchMatrimonialActivity.selectedCity!=null && SearchMatrimonialActivity.selectedCity.size() > 0) {
            for (int i = 0; i < SearchMatrimonialActivity.selectedCity.size(); i++) {
                CityRespoPojo.Result currentCity = SearchMatrimonialActivity.selectedCity.get(i);
                for (int j = 0; j < mDataset.size(); j++) {
                    if (mDataset.get(j).getId().trim().equalsIgnoreCase(currentCity.getId())) {
                        if(currentCity.isChecked()){mDataset.get(j).setChecked(true);}else{mDataset.get(j).setChecked(false); }

                        break;
                    }
                }
            }
        }


    }

    // Create new views (invoked by the layout manager)
    @Override
    public CityMultiselectListAdapter.ViewHolder onCreateViewHolder(ViewGroup parent,
                                                      int viewType) {
        // create a new view
        View v = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.multiselection_list, parent, false);
        ViewHolder vh = new ViewHolder(v);
        return vh;
    }

    // Replace the contents of a view (invoked by the layout manager)
    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {


        // - get element from your dataset at this position
        // - replace the contents of the view with that element
        final CityRespoPojo.Result city = mDataset.get(position);
        holder.simpleText.setText(city.getName());
        holder.simpleText2.setText("("+city.getUsercount()+")");


            // The checkbox is set in both branches because a recycled holder can still show the
            // previous row's state.
            if(mDataset.get(position).isChecked()){
                holder.chkBox.setChecked(true);
            }else{
                holder.chkBox.setChecked(false);
            }


        // Toggles this row's model from the checkbox's current state, then redraws every row so
        // each checkbox is bound again from its model.
        holder.mainView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(holder.chkBox.isChecked()){
                    city.setChecked(false);
                    notifyDataSetChanged();
                }else{
                    city.setChecked(true);
                    notifyDataSetChanged();
                }
            }
        });
    }

    /**
     * Merges this list into the static selectedCity, which must be non-null. A checked row is
     * appended unless an entry with the same id, ignoring case, is already there. An unchecked row
     * removes the first entry with the same id, ignoring case.
     */
    public void mergeSelectedCities() {


        for (int i = 0; i < mDataset.size(); i++) {
              // -1 means no entry in selectedCity has this row's id. Only the first match is
              // found, and entries for cities not in this adapter are left alone.
              int selectedIndex = -1;
              for(int j=0;j<SearchMatrimonialActivity.selectedCity.size();j++){
                  if(SearchMatrimonialActivity.selectedCity.get(j).getId().equalsIgnoreCase(mDataset.get(i).getId())){
                      selectedIndex = j;
                      break;
                  }
              }
              // For example, with selectedCity [X,Y], an unchecked row X removes X, a checked row
              // Z appends Z, and a checked row Y changes nothing, leaving [Y,Z].
              if(!mDataset.get(i).isChecked()){
                  if(selectedIndex >= 0){
                      SearchMatrimonialActivity.selectedCity.remove(selectedIndex);
                  }
              }else if(selectedIndex < 0){
                  SearchMatrimonialActivity.selectedCity.add(mDataset.get(i));
              }
        }

    }

    // Return the size of your dataset (invoked by the layout manager)
    @Override
    public int getItemCount() {
        // A null dataset counts as an empty list.
        return mDataset == null ? 0 : mDataset.size();
    }


    /**
     * Each edit changes mDataset and then reports the same position to the RecyclerView, so the
     * rows match the list. Positions must be in range.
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
     * Removals come first, then additions, then moves. For example, [A,B,C] to [B,A] removes C,
     * giving [A,B], adds nothing, then moves A from 0 to 1, giving [B,A]. The checked flags travel
     * with the model objects.
     */
    public void animateTo(List<CityRespoPojo.Result> models) {
        applyAndAnimateRemovals(models);
        applyAndAnimateAdditions(models);
        applyAndAnimateMovedItems(models);
    }

    private void applyAndAnimateRemovals(List<CityRespoPojo.Result> newModels) {
        // The loop runs backward so that removing index i does not shift rows that are still to be
        // checked.
        for (int i = mDataset.size() - 1; i >= 0; i--) {
            final CityRespoPojo.Result model = mDataset.get(i);
            if (!newModels.contains(model)) {
                removeItem(i);
            }
        }
    }

    private void applyAndAnimateAdditions(List<CityRespoPojo.Result> newModels) {
        for (int i = 0, count = newModels.size(); i < count; i++) {
            final CityRespoPojo.Result model = newModels.get(i);
            if (!mDataset.contains(model)) {
                addItem(i, model);
            }
        }
    }

    private void applyAndAnimateMovedItems(List<CityRespoPojo.Result> newModels) {
        // Running from the last target index down, each model found in mDataset is moved to its
        // index in the new list.
        for (int toPosition = newModels.size() - 1; toPosition >= 0; toPosition--) {
            final CityRespoPojo.Result model = newModels.get(toPosition);
            final int fromPosition = mDataset.indexOf(model);
            if (fromPosition >= 0 && fromPosition != toPosition) {
                moveItem(fromPosition, toPosition);
            }
        }
    }
}
