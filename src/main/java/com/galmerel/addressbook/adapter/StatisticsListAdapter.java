/*
 * Read-only RecyclerView adapter that shows each statistics entry as "key : " followed by its
 * value, using the shared simple_list row layout with its arrow hidden and no click handling.
 */
package com.galmerel.addressbook.adapter;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.galmerel.addressbook.R;
import com.galmerel.addressbook.model.StatisticsResPojo;

import java.util.ArrayList;

public class StatisticsListAdapter extends RecyclerView.Adapter<StatisticsListAdapter.ViewHolder> {

	private ArrayList<StatisticsResPojo.StatisticsPojo> mDataset;
	private Activity activity;

	public static class ViewHolder extends RecyclerView.ViewHolder {
		public TextView simpleText,simpleText2;
		private View mainView,ivRight;

		public ViewHolder(View v) {
			super(v);
			mainView = v;
			simpleText=(TextView) v.findViewById(R.id.simpleText);
			simpleText2=(TextView) v.findViewById(R.id.simpleText2);
			ivRight= v.findViewById(R.id.ivRight);
		}
	}

	public StatisticsListAdapter(Activity activity, ArrayList<StatisticsResPojo.StatisticsPojo> myDataset) {
		// Works on a copy, so changes to the caller's list after construction are not shown.
		mDataset = new ArrayList(myDataset);
		this.activity=activity;
	}

	// Create new views (invoked by the layout manager)
	@Override
	public StatisticsListAdapter.ViewHolder onCreateViewHolder(ViewGroup parent,int viewType) {
        // create a new view
		View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.simple_list, parent, false);
		ViewHolder vh = new ViewHolder(v);
		return vh;
	}

	// Replace the contents of a view (invoked by the layout manager)
	@Override
	public void onBindViewHolder(ViewHolder holder, int position) {
		holder.simpleText.setText(mDataset.get(position).getKey()+" : ");
		// Concatenating with an empty string always hands setText a String, whatever type getValue
		// returns.
		holder.simpleText2.setText(""+mDataset.get(position).getValue());
		// INVISIBLE hides the row's arrow while keeping its layout space, unlike GONE.
		holder.ivRight.setVisibility(View.INVISIBLE);
	}

	@Override
	public int getItemCount() {
		return mDataset == null ? 0 : mDataset.size();
	}
}
