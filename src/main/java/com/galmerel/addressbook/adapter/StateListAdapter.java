/*
 * RecyclerView adapter that lists states, each row showing the state name and a bracketed count,
 * and opens the city selection screen when a row is tapped. The adapter works on its own copy of
 * the given list. removeItem, addItem and moveItem change that copy and send the matching item
 * notification. animateTo uses them in a fixed order (removals, then additions, then moves) to
 * turn the shown list into a new one. The isFromBG flag chosen at construction decides which of
 * two ways a tap starts the city screen.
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
import com.galmerel.addressbook.activity.CitySelectActivity;
import com.galmerel.addressbook.model.master.State;

import java.util.ArrayList;
import java.util.List;

public class StateListAdapter extends RecyclerView.Adapter<StateListAdapter.ViewHolder> {

	private ArrayList<State> mDataset;
	private Activity activity;
	/**
	 * Stays false with the two-argument constructor, so only the four-argument constructor enables
	 * the branch that returns a result and forwards mSelectedBG.
	 */
	private boolean isFromBG;
	private String mSelectedBG = "";

	public static class ViewHolder extends RecyclerView.ViewHolder {
		public TextView simpleText,simpleText2;
		private View mainView;

		public ViewHolder(View v) {
			super(v);
			mainView = v;
			simpleText=(TextView) v.findViewById(R.id.simpleText);
			simpleText2=(TextView) v.findViewById(R.id.simpleText2);
		}
	}

	public StateListAdapter(Activity activity, ArrayList<State> myDataset) {
		// Copies the caller's list so later removals, insertions and moves do not change it; a
		// null list throws here.
		mDataset = new ArrayList(myDataset);
		this.activity=activity;
	}
	public StateListAdapter(Activity activity, ArrayList<State> myDataset, boolean isFromBG, String selectedBG) {
		mDataset = new ArrayList(myDataset);
		this.activity=activity;
		this.isFromBG=isFromBG;
		this.mSelectedBG=selectedBG;
	}

	// Create new views (invoked by the layout manager)
	@Override
	public StateListAdapter.ViewHolder onCreateViewHolder(ViewGroup parent,int viewType) {
        // create a new view
		View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.simple_list, parent, false);
		ViewHolder vh = new ViewHolder(v);
		return vh;
	}

	// Replace the contents of a view (invoked by the layout manager)
	@Override
	public void onBindViewHolder(ViewHolder holder, int position) {
		holder.simpleText.setText(mDataset.get(position).getStatename());
		holder.simpleText2.setText("("+mDataset.get(position).getCount()+")");
		// Captured as final so the click listener keeps this row's State even after the holder is
		// rebound.
		final State obj=mDataset.get(position);
		holder.mainView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (!isFromBG){
					// The normal path stores the chosen state name and id through AppUtill before
					// opening the city screen; the BG path skips this step.
					AppUtill.setUserSelectedState(activity,obj.getStatename(),obj.getId());
					Intent intent= new Intent(activity, CitySelectActivity.class);
					intent.putExtra("StateId",obj.getId());
					intent.putExtra("ISFROM_BG",false);
					activity.startActivity(intent);
				}else {
					Intent intent= new Intent(activity, CitySelectActivity.class);
					intent.putExtra("StateId",obj.getId());
					intent.putExtra("ISFROM_BG",isFromBG);
					intent.putExtra("BG",mSelectedBG);
					// Started for result with request code 500, so the hosting activity gets the
					// city screen's answer in onActivityResult and can tell it apart by that code.
					activity.startActivityForResult(intent,500);
				}

			}
		});
	}

	@Override
	public int getItemCount() {
		return mDataset == null ? 0 : mDataset.size();
	}

	public State removeItem(int position) {
		final State state = mDataset.remove(position);
		notifyItemRemoved(position);
		return state;
	}

	public void addItem(int position, State model) {
		mDataset.add(position, model);
		notifyItemInserted(position);
	}

	public void moveItem(int fromPosition, int toPosition) {
		final State model = mDataset.remove(fromPosition);
		mDataset.add(toPosition, model);
		notifyItemMoved(fromPosition, toPosition);
	}

	/**
	 * Removals must run first so that addition indexes and move positions are computed against a
	 * list holding only surviving items. Example: current [A,B,C], new [C,A]. Removals drop B,
	 * giving [A,C]. No additions are needed. The moves pass finds A at 0 for target 1 and moves
	 * it, giving [C,A].
	 */
	public void animateTo(List<State> models) {
		applyAndAnimateRemovals(models);
		applyAndAnimateAdditions(models);
		applyAndAnimateMovedItems(models);
	}

	private void applyAndAnimateRemovals(List<State> newModels) {
		// Walks backwards so that removing index i does not shift the items still to be checked;
		// contains uses State.equals.
		for (int i = mDataset.size() - 1; i >= 0; i--) {
			final State model = mDataset.get(i);
			if (!newModels.contains(model)) {
				removeItem(i);
			}
		}
	}

	private void applyAndAnimateAdditions(List<State> newModels) {
		for (int i = 0, count = newModels.size(); i < count; i++) {
			final State model = newModels.get(i);
			if (!mDataset.contains(model)) {
				// Inserts at the item's index in the new list. Because earlier indexes were
				// already filled in order, that slot is its final place; for example, [A] with new
				// [B,A] becomes [B,A].
				addItem(i, model);
			}
		}
	}

	private void applyAndAnimateMovedItems(List<State> newModels) {
		// Any item whose index differs from its target is moved there; items already in place
		// (fromPosition equal) and items not found (-1) are skipped.
		for (int toPosition = newModels.size() - 1; toPosition >= 0; toPosition--) {
			final State model = newModels.get(toPosition);
			final int fromPosition = mDataset.indexOf(model);
			if (fromPosition >= 0 && fromPosition != toPosition) {
				moveItem(fromPosition, toPosition);
			}
		}
	}
}
