/*
 * Lists area results in a RecyclerView, each row showing the area name with its count in
 * parentheses, and opens ApprovedAddresList for the tapped area. The adapter works on its own copy
 * of the items, and animateTo turns that copy into a new list through removals, then additions,
 * then moves. Each of those changes is reported with a matching notify call so rows animate. A
 * flag fixed at construction picks the extras the click intent carries.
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
import com.galmerel.addressbook.model.pojo.AreaRespoPojo;

import java.util.ArrayList;
import java.util.List;

public class SimpleListAdapter extends RecyclerView.Adapter<SimpleListAdapter.ViewHolder> {

	/**
	 * Changed only through removeItem, addItem and moveItem, so the list and the notifications
	 * RecyclerView receives stay in step.
	 */
	private ArrayList<AreaRespoPojo.Result> mDataset;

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
	public SimpleListAdapter(Activity activity, ArrayList<AreaRespoPojo.Result> items, boolean isForBloodGrp, String selectedBldGrp) {
		// Copying means later edits to the caller's list do not reach the adapter; the result
		// objects themselves are shared.
		mDataset = new ArrayList<>(items);
		this.activity = activity;
		this.isForBloodGrp = isForBloodGrp;
		this.selectedBldGrp = selectedBldGrp;
	}

	@Override
	public SimpleListAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		// create a new view
		View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.simple_list, parent, false);
		SimpleListAdapter.ViewHolder vh = new SimpleListAdapter.ViewHolder(v);
		return vh;
	}

	@Override
	public void onBindViewHolder(final ViewHolder holder, final int position) {

		// Final so the click listener, which is replaced on every bind, opens the item this
		// recycled row now shows.
		final AreaRespoPojo.Result result = mDataset.get(position);

		holder.simpleText.setText(mDataset.get(position).getAreaname());
		holder.simpleText2.setText("("+mDataset.get(position).getCount()+")");

		holder.mainView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				// Without the flag the intent carries AREA and ID; with it, the intent carries
				// AREAByBloodGrp, SelectedBgp holding the constructor's group, and ID.
				if (!isForBloodGrp) {
					activity.startActivity(new Intent(activity, ApprovedAddresList.class).putExtra("AREA", result.getAreaname()).putExtra("ID", result.getId()));
				} else {
					activity.startActivity(new Intent(activity, ApprovedAddresList.class).putExtra("AREAByBloodGrp", result.getAreaname()).putExtra("SelectedBgp", selectedBldGrp)
							.putExtra("ID", result.getId()));
				}
			}
		});
	}

	@Override
	public int getItemCount() {
		return mDataset == null ? 0 : mDataset.size();
	}

	/**
	 * Example: current [A,B,C], new [C,A,D]. Removal drops B, giving [A,C]; addition puts D at 2,
	 * giving [A,C,D]; the move pass shifts A from 0 to 1, giving [C,A,D]. Matching uses the
	 * result's equals, which is identity unless the class overrides it.
	 */
	public void animateTo(List<AreaRespoPojo.Result> models) {
		applyAndAnimateRemovals(models);
		applyAndAnimateAdditions(models);
		applyAndAnimateMovedItems(models);
	}

	private void applyAndAnimateRemovals(List<AreaRespoPojo.Result> newModels) {
		// Walking from the end keeps the indexes not yet visited valid after each removal.
		for (int i = mDataset.size() - 1; i >= 0; i--) {
			final AreaRespoPojo.Result model = mDataset.get(i);
			if (!newModels.contains(model)) {
				removeItem(i);
			}
		}
	}

	private void applyAndAnimateAdditions(List<AreaRespoPojo.Result> newModels) {
		// Going forward, every earlier item of the new list is already present, so inserting at i
		// puts the model at its final index.
		for (int i = 0, count = newModels.size(); i < count; i++) {
			final AreaRespoPojo.Result model = newModels.get(i);
			if (!mDataset.contains(model)) {
				addItem(i, model);
			}
		}
	}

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

	/**
	 * Removal shifts later rows down, so inserting at toPosition leaves the row exactly there:
	 * [A,B,C] moving 0 to 2 gives [B,C,A].
	 */
	public void moveItem(int fromPosition, int toPosition) {
		final AreaRespoPojo.Result model = mDataset.remove(fromPosition);
		mDataset.add(toPosition, model);
		notifyItemMoved(fromPosition, toPosition);
	}

}
