/*
 * Shows area results as a multi-select list in which each row has the area name, its count in
 * parentheses and a checkbox. Tapping a row flips the item's checked flag, adds or removes its id
 * in selectedIdList, and redraws every row so each checkbox mirrors its item's flag.
 * getSelectedIdList hands that list to callers. animateTo reshapes the adapter's own copy of the
 * items into a new list with removals, additions and moves, each paired with a notify call.
 */
package com.galmerel.addressbook.adapter;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import com.galmerel.addressbook.R;
import com.galmerel.addressbook.model.pojo.AreaRespoPojo;

import java.util.ArrayList;
import java.util.List;

public class SimpleListBGAdapter extends RecyclerView.Adapter<SimpleListBGAdapter.ViewHolder> {

	/**
	 * The checked state lives on these items, not on the views, so it survives row recycling.
	 */
	private ArrayList<AreaRespoPojo.Result> mDataset;

	public static class ViewHolder extends RecyclerView.ViewHolder {

		private View mainView;

		private CheckBox chkBoxSelect;

		public TextView simpleText, simpleText2;

		public ViewHolder(View viewItem) {
			super(viewItem);

			mainView = viewItem;

			simpleText = (TextView) viewItem.findViewById(R.id.simpleText);
			simpleText2 = (TextView) viewItem.findViewById(R.id.simpleText2);
			chkBoxSelect = (CheckBox) viewItem.findViewById(R.id.simpleCheckbox);
		}
	}

	private Activity activity;

	private boolean isForBloodGrp;
	private String selectedBldGrp;
	/**
	 * Ids picked by row taps; it starts empty whatever flags the items carry at construction.
	 */
	private ArrayList<Integer> selectedIdList;

	// Provide a suitable constructor (depends on the kind of dataset)
	public SimpleListBGAdapter(Activity activity, ArrayList<AreaRespoPojo.Result> items, boolean isForBloodGrp, String selectedBldGrp) {
		mDataset = new ArrayList<>(items);
		this.activity = activity;
		this.isForBloodGrp = isForBloodGrp;
		this.selectedBldGrp = selectedBldGrp;
		selectedIdList = new ArrayList<>();
	}

	/**
	 * Rows come from multiselection_list, whose simpleCheckbox the holder binds.
	 */
	@Override
	public SimpleListBGAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		// create a new view
		View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.multiselection_list, parent, false);
		SimpleListBGAdapter.ViewHolder vh = new SimpleListBGAdapter.ViewHolder(v);
		return vh;
	}

	@Override
	public void onBindViewHolder(final ViewHolder holder, final int position) {
		final AreaRespoPojo.Result item = mDataset.get(position);

		holder.simpleText.setText(mDataset.get(position).getAreaname());
		holder.simpleText2.setText("(" + mDataset.get(position).getCount() + ")");

		// Sets the checkbox on every bind, both ways, since a recycled row may still show the
		// previous item's state.
		if (mDataset.get(position).isChecked()){
			holder.chkBoxSelect.setChecked(true);
		}else {
			holder.chkBoxSelect.setChecked(false);
		}

		holder.mainView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {

				// The current checkbox state decides the direction, so a tap on a checked row
				// unchecks it and drops its id.
				if(holder.chkBoxSelect.isChecked()) {
					item.setChecked(false);
					// Passing an Integer makes this remove(Object), deleting the id by value
					// rather than by index; only the first matching id goes.
					selectedIdList.remove(Integer.valueOf(item.getId()));
					// Rebinding all rows re-reads each item's flag, which is what updates this
					// row's checkbox.
					notifyDataSetChanged();
				}else{
					item.setChecked(true);
					selectedIdList.add(Integer.valueOf(item.getId()));
					notifyDataSetChanged();
				}
			}
		});

		holder.chkBoxSelect.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
				// selection is handled by the row click listener
			}
		});
	}

	public ArrayList<Integer> getSelectedIdList(){
		// Returns the live list, not a copy, so later taps show up in it and caller edits change
		// it.
		return selectedIdList;
	}

	@Override
	public int getItemCount() {
		return mDataset == null ? 0 : mDataset.size();
	}

	public void animateTo(List<AreaRespoPojo.Result> models) {
		applyAndAnimateRemovals(models);
		applyAndAnimateAdditions(models);
		applyAndAnimateMovedItems(models);
	}

	/**
	 * Backward loop: a removal shifts only rows already checked.
	 */
	private void applyAndAnimateRemovals(List<AreaRespoPojo.Result> newModels) {
		for (int i = mDataset.size() - 1; i >= 0; i--) {
			final AreaRespoPojo.Result model = mDataset.get(i);
			if (!newModels.contains(model)) {
				removeItem(i);
			}
		}
	}

	/**
	 * Forward loop: by index i every earlier target item is present, so the insert lands at its
	 * final position.
	 */
	private void applyAndAnimateAdditions(List<AreaRespoPojo.Result> newModels) {
		for (int i = 0, count = newModels.size(); i < count; i++) {
			final AreaRespoPojo.Result model = newModels.get(i);
			if (!mDataset.contains(model)) {
				addItem(i, model);
			}
		}
	}

	/**
	 * Moves fill positions from the end; items already in place are skipped.
	 */
	private void applyAndAnimateMovedItems(List<AreaRespoPojo.Result> newModels) {
		for (int toPosition = newModels.size() - 1; toPosition >= 0; toPosition--) {
			final AreaRespoPojo.Result model = newModels.get(toPosition);
			final int fromPosition = mDataset.indexOf(model);
			if (fromPosition >= 0 && fromPosition != toPosition) {
				moveItem(fromPosition, toPosition);
			}
		}
	}

	public AreaRespoPojo.Result removeItem(int position) {
		final AreaRespoPojo.Result model = mDataset.remove(position);
		notifyItemRemoved(position);
		return model;
	}

	public void addItem(int position, AreaRespoPojo.Result model) {
		mDataset.add(position, model);
		notifyItemInserted(position);
	}

	public void moveItem(int fromPosition, int toPosition) {
		final AreaRespoPojo.Result model = mDataset.remove(fromPosition);
		mDataset.add(toPosition, model);
		notifyItemMoved(fromPosition, toPosition);
	}

}
