/*
 * Shows a list of user records as rows with an initial-letter badge, full name, area, optional
 * photo and a selection checkbox, and opens a family details screen when a row is tapped. The
 * adapter owns its own copy of the list; checkbox changes write straight into each record's
 * checked flag, and getSelectedPhoneList later reads those flags back. animateTo brings the list
 * in line with a new one through removeItem, addItem and moveItem, so that each change is reported
 * to the RecyclerView as a single animated step.
 */
package com.galmerel.addressbook.adapter;

import android.app.Activity;
import android.content.Intent;
import android.graphics.PorterDuff;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.galmerel.addressbook.AppUtill;
import com.galmerel.addressbook.R;
import com.galmerel.addressbook.activity.FamillyDetailsActivity;
import com.galmerel.addressbook.model.pojo.UserResponsePojo;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;

public class UserListByBGAdapter extends RecyclerView.Adapter<UserListByBGAdapter.ViewHolder> {
	/**
	 * The adapter's own list, copied in the constructor; every binding, selection and animation
	 * step reads or changes this list.
	 */
	private ArrayList<UserResponsePojo.Result> mDataset;
	/**
	 * Row badge colors; bind picks entry position % 20, so the array needs at least 20 entries.
	 */
	int[] projColor;
	private ImageLoader mImageLoader;
	private DisplayImageOptions mOptions;
	private String adminId;
	private Activity activity;

	private ArrayList<String> selectedPhoneList;

	/**
	 * Returns the live list rather than a copy, so changes made by the caller show up in the
	 * adapter.
	 */
	public ArrayList<UserResponsePojo.Result> getAllList() {
		if (mDataset == null) {
			return new ArrayList<UserResponsePojo.Result>();
		} else {
			return mDataset;
		}
	}

	// Provide a suitable constructor (depends on the kind of dataset)
	public UserListByBGAdapter(Activity activity, ArrayList<UserResponsePojo.Result> myDataset, int[] projColor) {
		// Copying keeps later changes to the caller's list out of the adapter; this throws if
		// myDataset is null.
		mDataset = new ArrayList<UserResponsePojo.Result>(myDataset);
		this.projColor = projColor;
		this.activity = activity;
		mImageLoader = AppUtill.getImageLoader(activity);
		mOptions = AppUtill.getDisplayOptions(activity);
	}

	public UserListByBGAdapter(Activity activity, ArrayList<UserResponsePojo.Result> myDataset, int[] projColor,
			String adminId) {
		mDataset = new ArrayList<UserResponsePojo.Result>(myDataset);
		this.projColor = projColor;
		// Passed to the details screen on each row tap; it stays null when the three-argument
		// constructor is used.
		this.adminId = adminId;
		this.activity = activity;

		mImageLoader = AppUtill.getImageLoader(activity);
		mOptions = AppUtill.getDisplayOptions(activity);

	}

	// Provide a reference to the views for each data item
	// Complex data items may need more than one view per item, and
	// you provide access to all the views for a data item in a view holder
	public static class ViewHolder extends RecyclerView.ViewHolder {
		public TextView textT;
		public TextView tv_title;
		public TextView tv_subTitle;
		private View mainView;
		private ImageView iv_;
		private RelativeLayout rel_round;
		private CheckBox usrChkBox;

		public ViewHolder(View v) {
			super(v);
			mainView = v;
			iv_ = (ImageView) v.findViewById(R.id.iv_);
			textT = (TextView) v.findViewById(R.id.textT);
			tv_title = (TextView) v.findViewById(R.id.tv_title);
			tv_subTitle = (TextView) v.findViewById(R.id.tv_subTitle);
			rel_round = (RelativeLayout) v.findViewById(R.id.rel_round);
			usrChkBox = (CheckBox) v.findViewById(R.id.simpleCheckbox);
		}
	}

	// Create new views (invoked by the layout manager)
	@Override
	public UserListByBGAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		// create a new view
		View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_user_checkbox, parent, false);

		ViewHolder vh = new ViewHolder(v);
		return vh;
	}

	// Replace the contents of a view (invoked by the layout manager)
	@Override
	public void onBindViewHolder(final ViewHolder holder, final int position) {
		// - get element from your dataset at this position
		// - replace the contents of the view with that element
		final UserResponsePojo.Result obj = mDataset.get(position);

		String name = obj.getName();
		// The initial letter of a non-empty name; an empty name clears it.
		if (name.length() > 0) {
			String first_latter = name.charAt(0) + "";
			holder.textT.setText(first_latter.toUpperCase());
		} else {
			holder.textT.setText("");
		}

		holder.tv_title.setText(obj.getName() + " " + obj.getFathername() + " " + obj.getSurname());
		holder.tv_subTitle.setText(obj.getArea());

		// For example, row 23 takes projColor[3], so the colors repeat every 20 rows.
		holder.rel_round.getBackground().setColorFilter(projColor[position % 20], PorterDuff.Mode.SRC);
		holder.mainView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				try {
					// Request code 11 marks this result for the calling activity; any failure to
					// launch is only printed.
					activity.startActivityForResult(new Intent(view
							.getContext(), FamillyDetailsActivity.class)
							.putExtra("userId", obj.getId())
							.putExtra("adminId", adminId),
							11);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		});

		// The listener is replaced before setChecked below, so setting a recycled view's state
		// can't write into the previous row's record. The new listener then writes this record's
		// own value back, which changes nothing.
		holder.usrChkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton buttonView,
					boolean isChecked) {
				try {
					if (isChecked) {
						// mark record as selected by setting the flag to true
						obj.setChecked(true);
					} else {
						// mark it unselected by setting the flag to false
						obj.setChecked(false);
					}
				} catch (IndexOutOfBoundsException e) {
					e.printStackTrace();
				}
			}
		});

		// check the checkbox if the record is selected, otherwise uncheck it
		holder.usrChkBox.setChecked(obj.isChecked());

		// A photo string of five characters or fewer, after trimming, counts as missing, and the
		// image view is removed from the layout.
		if (obj.getProfilephoto() != null && obj.getProfilephoto().trim().length() > 5) {
			holder.iv_.setVisibility(View.VISIBLE);
			// Passing a null URI first resets a recycled view before this row's photo loads.
			mImageLoader.displayImage(null, holder.iv_, mOptions);
			mImageLoader.displayImage(obj.getProfilephoto(), holder.iv_, mOptions);
		} else {
			holder.iv_.setVisibility(View.GONE);
		}
	}

	/**
	 * Builds a new list on each call with the phones of checked records, in list order. It is
	 * empty when nothing is checked.
	 */
	public ArrayList<String> getSelectedPhoneList(){
		selectedPhoneList= new ArrayList<String>();
		for (int i=0;i<mDataset.size();i++) {
			if (mDataset.get(i).isChecked()) {
				selectedPhoneList.add(mDataset.get(i).getPhone());
			}
		}
		return selectedPhoneList;
	}

	// Return the size of your dataset (invoked by the layout manager)
	@Override
	public int getItemCount() {
		if (mDataset == null) {
			return 0;
		} else {
			return mDataset.size();
		}
	}

	/**
	 * Items are appended and the whole list is redrawn; a null or empty list does nothing.
	 */
	public void addData(ArrayList<UserResponsePojo.Result> list) {
		if (list != null && list.size() > 0) {
			mDataset.addAll(list);
			notifyDataSetChanged();
		}

	}

	public UserResponsePojo.Result removeItem(int position) {
		final UserResponsePojo.Result model = mDataset.remove(position);
		notifyItemRemoved(position);
		return model;
	}

	public void addItem(int position, UserResponsePojo.Result model) {
		mDataset.add(position, model);
		notifyItemInserted(position);
	}

	public void moveItem(int fromPosition, int toPosition) {
		final UserResponsePojo.Result model = mDataset.remove(fromPosition);
		mDataset.add(toPosition, model);
		notifyItemMoved(fromPosition, toPosition);
	}

	/**
	 * The order matters: removals first, then additions at their target indexes, then moves, so
	 * the list ends up in the same order as models. Membership relies on Result's equality.
	 */
	public void animateTo(List<UserResponsePojo.Result> models) {
		applyAndAnimateRemovals(models);
		applyAndAnimateAdditions(models);
		applyAndAnimateMovedItems(models);
	}

	private void applyAndAnimateRemovals(List<UserResponsePojo.Result> newModels) {
		// Walking backwards keeps the indexes of the rows not yet visited valid after each
		// removal.
		for (int i = mDataset.size() - 1; i >= 0; i--) {
			final UserResponsePojo.Result model = mDataset.get(i);
			if (!newModels.contains(model)) {
				removeItem(i);
			}
		}
	}

	private void applyAndAnimateAdditions(List<UserResponsePojo.Result> newModels) {
		for (int i = 0, count = newModels.size(); i < count; i++) {
			final UserResponsePojo.Result model = newModels.get(i);
			if (!mDataset.contains(model)) {
				// Inserting at i puts the new model where it sits in models, as long as the
				// earlier positions already match.
				addItem(i, model);
			}
		}
	}

	private void applyAndAnimateMovedItems(List<UserResponsePojo.Result> newModels) {
		// For example, if the list is [B, A] and models is [A, B], toPosition 1 finds B at 0 and
		// moves it to the end, giving [A, B].
		for (int toPosition = newModels.size() - 1; toPosition >= 0; toPosition--) {
			final UserResponsePojo.Result model = newModels.get(toPosition);
			final int fromPosition = mDataset.indexOf(model);
			if (fromPosition >= 0 && fromPosition != toPosition) {
				moveItem(fromPosition, toPosition);
			}
		}
	}
}
