/*
 * Lists surname results in a RecyclerView, each row showing the name and its count in parentheses,
 * and opens ApprovedAddresList with CAST and ID extras for the tapped row. animateTo reconciles
 * the adapter's private copy of the items with a new list in three passes: removals, additions,
 * then moves. Each change gets its own notify call so RecyclerView can animate each row.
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
import com.galmerel.addressbook.model.pojo.SurnameRespoPojo;

import java.util.ArrayList;
import java.util.List;

public class SimpleListAdapterCast extends RecyclerView.Adapter<SimpleListAdapterCast.ViewHolder> {

	/**
	 * Private copy built in the constructor; animateTo edits it in place rather than replacing it.
	 */
	private ArrayList<SurnameRespoPojo.Result> mDataset;

	/**
	 * Looks up the row root and both text views once per inflated row; the root is the click
	 * target.
	 */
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
	public SimpleListAdapterCast(Activity activity, ArrayList<SurnameRespoPojo.Result> items) {
		mDataset = new ArrayList<>(items);
		this.activity = activity;
	}

	@Override
	public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		// create a new view
		View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.simple_list, parent, false);
		ViewHolder vh = new ViewHolder(v);
		return vh;
	}

	@Override
	public void onBindViewHolder(final ViewHolder holder, final int position) {
		final SurnameRespoPojo.Result result = mDataset.get(position);

		// The name gets a trailing space; a count of 3 shows as "(3)".
		holder.simpleText.setText(result.getName() + " ");
		holder.simpleText2.setText("(" + result.getCount() + ")");

		// Set on every bind so a recycled row opens the result it now shows, not one it held
		// before.
		holder.mainView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {

				activity.startActivity(new Intent(activity, ApprovedAddresList.class).putExtra("CAST", result.getName()).putExtra("ID", result.getId()));
			}
		});
	}

	@Override
	public int getItemCount() {
		return mDataset == null ? 0 : mDataset.size();
	}

	public void animateTo(List<SurnameRespoPojo.Result> models) {
		applyAndAnimateRemovals(models);
		applyAndAnimateAdditions(models);
		applyAndAnimateMovedItems(models);
	}

	/**
	 * Runs backwards so each removal only shifts rows already checked.
	 */
	private void applyAndAnimateRemovals(List<SurnameRespoPojo.Result> newModels) {
		for (int i = mDataset.size() - 1; i >= 0; i--) {
			final SurnameRespoPojo.Result model = mDataset.get(i);
			if (!newModels.contains(model)) {
				removeItem(i);
			}
		}
	}

	/**
	 * Forward order means every earlier new item is already placed, so inserting at i lands the
	 * model at its final index.
	 */
	private void applyAndAnimateAdditions(List<SurnameRespoPojo.Result> newModels) {
		for (int i = 0, count = newModels.size(); i < count; i++) {
			final SurnameRespoPojo.Result model = newModels.get(i);
			if (!mDataset.contains(model)) {
				addItem(i, model);
			}
		}
	}

	private void applyAndAnimateMovedItems(List<SurnameRespoPojo.Result> newModels) {
		// fromPosition is looked up anew each step because earlier moves shift positions; items
		// already at their index are skipped.
		for (int toPosition = newModels.size() - 1; toPosition >= 0; toPosition--) {
			final SurnameRespoPojo.Result model = newModels.get(toPosition);
			final int fromPosition = mDataset.indexOf(model);
			if (fromPosition >= 0 && fromPosition != toPosition) {
				moveItem(fromPosition, toPosition);
			}
		}
	}

	/**
	 * Returns the removed result; ArrayList throws for a position outside 0 to size-1.
	 */
	public SurnameRespoPojo.Result removeItem(int position) {
		final SurnameRespoPojo.Result model = mDataset.remove(position);
		notifyItemRemoved(position);
		return model;
	}

	public void addItem(int position, SurnameRespoPojo.Result model) {
		mDataset.add(position, model);
		notifyItemInserted(position);
	}

	public void moveItem(int fromPosition, int toPosition) {
		final SurnameRespoPojo.Result model = mDataset.remove(fromPosition);
		mDataset.add(toPosition, model);
		notifyItemMoved(fromPosition, toPosition);
	}
}
