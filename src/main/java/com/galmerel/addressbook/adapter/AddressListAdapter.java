/*
 * Lists address-book members, one row each, with a coloured initial badge, the full name, the area
 * and an optional profile photo; tapping a row opens the family details screen for that member.
 * The adapter keeps its own copy of the given list. addData appends a further batch of results.
 * animateTo changes the copy in place, entry by entry, through removeItem, addItem and moveItem,
 * so the RecyclerView can animate each change.
 */
package com.galmerel.addressbook.adapter;

import android.app.Activity;
import android.content.Intent;
import android.graphics.PorterDuff;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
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

public class AddressListAdapter extends RecyclerView.Adapter<AddressListAdapter.ViewHolder> {

    private ArrayList<UserResponsePojo.Result> mDataset;
    private DisplayImageOptions mOptions;
    private ImageLoader mImageLoader;
    private Activity activity;
    int[] projColor;
    private String adminId;

    /**
     * The list is copied, so rows added, removed or moved here never change the caller's list.
     * adminId stays null with this constructor, and that null is what the row click sends on.
     */
    public AddressListAdapter(Activity activity, ArrayList<UserResponsePojo.Result> mDataset, int[] projColor) {
        this.mDataset = new ArrayList<UserResponsePojo.Result>(mDataset);
        this.projColor = projColor;
        this.activity = activity;
        mImageLoader = AppUtill.getImageLoader(activity);
        mOptions = AppUtill.getDisplayOptions(activity);
    }

    /**
     * Same as the three-argument constructor, but keeps the adminId that every row click forwards
     * to the details screen.
     */
    public AddressListAdapter(Activity activity, ArrayList<UserResponsePojo.Result> mDataset, int[] projColor,String adminId) {
        this.mDataset = new ArrayList<UserResponsePojo.Result>(mDataset);
        this.projColor = projColor;
        this.adminId=adminId;
        this.activity = activity;
        mImageLoader = AppUtill.getImageLoader(activity);
        mOptions = AppUtill.getDisplayOptions(activity);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Create a new view.
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_address, parent, false);

        return new ViewHolder(v);
    }

    /**
     * A null or empty batch is ignored. Otherwise the results are appended at the end and the
     * whole list is redrawn, with no per-row animation.
     */
    public void addData(ArrayList<UserResponsePojo.Result> result) {
        if(result!=null && result.size()>0) {
            this.mDataset.addAll(result);
            notifyDataSetChanged();
        }
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {

        final UserResponsePojo.Result obj = mDataset.get(position);
        String name=obj.getName();
        String initial="";
        // getName() must not be null. An empty name clears the badge; otherwise the badge shows
        // the first character in upper case.
        if(name.length()>0){
            initial=""+name.charAt(0);
            holder.textT.setText(initial.toUpperCase());
        }else{
            holder.textT.setText("");
        }
        // The title joins name, father's name and surname with single spaces, so X, Y and Z give
        // "X Y Z".
        holder.tv_title.setText(obj.getName()+" "+obj.getFathername()+" "+obj.getSurname());
        holder.tv_subTitle.setText(obj.getArea());

        // The badge colour comes from position modulo 20, so projColor must hold at least 20
        // colours; row 41 uses projColor[1].
        holder.rel_round.getBackground().setColorFilter(projColor[position % 20], PorterDuff.Mode.SRC);

        holder.mainView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                        // The member id and adminId go to the details screen as "userId" and
                        // "adminId". Its result returns to the hosting activity's onActivityResult
                        // with request code 11.
                        activity.startActivityForResult(new Intent(v.getContext(), FamillyDetailsActivity.class).putExtra("userId",obj.getId()).putExtra("adminId",adminId),11);

                } catch (IndexOutOfBoundsException e) {
                    e.printStackTrace();
                }

            }
        });
        // The photo is shown only when its trimmed path is longer than 5 characters. Otherwise the
        // image view is set to GONE, which also hides any photo left from recycling.
        if (obj.getProfilephoto() != null && obj.getProfilephoto().trim().length()>5) {
            holder.iv_.setVisibility(View.VISIBLE);
            // The null load clears the recycled view before the real request, so the previous
            // member's photo is not shown under this name.
            mImageLoader.displayImage(null, holder.iv_, mOptions);
            mImageLoader.displayImage(obj.getProfilephoto(), holder.iv_, mOptions);
        }else{
            holder.iv_.setVisibility(View.GONE);
        }

    }


    @Override
    public int getItemCount() {
        return mDataset == null ? 0 : mDataset.size();
    }


    /**
     * Provide a reference to the type of views you're using
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {
        public TextView tv_title, tv_subTitle;
        private View mainView;
        private ImageView iv_;
        private RelativeLayout rel_round;
        public TextView textT;


        public ViewHolder(View v) {
            super(v);
            mainView = v;
            iv_ = (ImageView) v.findViewById(R.id.iv_);
            textT = (TextView) v.findViewById(R.id.textT);

            tv_title = (TextView) v.findViewById(R.id.tv_title);
            tv_subTitle = (TextView) v.findViewById(R.id.tv_subTitle);
            rel_round = (RelativeLayout) v.findViewById(R.id.rel_round);

        }


    }

    /**
     * Removes one entry and animates just that row; the removed entry is returned.
     */
    public UserResponsePojo.Result removeItem(int position) {
        final UserResponsePojo.Result model = mDataset.remove(position);
        notifyItemRemoved(position);
        return model;
    }

    public void addItem(int position, UserResponsePojo.Result model) {
        mDataset.add(position, model);
        notifyItemInserted(position);
    }

    /**
     * The entry is removed and then re-inserted, so toPosition is an index in the list after the
     * removal. The notification reports the same pair of indices.
     */
    public void moveItem(int fromPosition, int toPosition) {
        final UserResponsePojo.Result model = mDataset.remove(fromPosition);
        mDataset.add(toPosition, model);
        notifyItemMoved(fromPosition, toPosition);
    }

    /**
     * Makes the adapter's list match models by taking three passes in a fixed order: drop entries
     * that are gone, insert new ones, then reorder. Matching uses the entries' equals.
     */
    public void animateTo(List<UserResponsePojo.Result> models) {
        applyAndAnimateRemovals(models);
        applyAndAnimateAdditions(models);
        applyAndAnimateMovedItems(models);
    }

    private void applyAndAnimateRemovals(List<UserResponsePojo.Result> newModels) {
        // Iterating from the end keeps the indices of unvisited entries stable while rows are
        // removed.
        for (int i = mDataset.size() - 1; i >= 0; i--) {
            final UserResponsePojo.Result model = mDataset.get(i);
            if (!newModels.contains(model)) {
                removeItem(i);
            }
        }
    }

    private void applyAndAnimateAdditions(List<UserResponsePojo.Result> newModels) {
        // A new entry is inserted at its index in the target list. Entries already present are not
        // touched here, and their order is fixed by the move pass.
        for (int i = 0, count = newModels.size(); i < count; i++) {
            final UserResponsePojo.Result model = newModels.get(i);
            if (!mDataset.contains(model)) {
                addItem(i, model);
            }
        }
    }

    private void applyAndAnimateMovedItems(List<UserResponsePojo.Result> newModels) {
        // Walks the target from its last index down and moves any entry that sits elsewhere.
        // Entries that indexOf cannot find, or that are already in place, are skipped.
        for (int toPosition = newModels.size() - 1; toPosition >= 0; toPosition--) {
            final UserResponsePojo.Result model = newModels.get(toPosition);
            final int fromPosition = mDataset.indexOf(model);
            if (fromPosition >= 0 && fromPosition != toPosition) {
                moveItem(fromPosition, toPosition);
            }
        }
    }


}
