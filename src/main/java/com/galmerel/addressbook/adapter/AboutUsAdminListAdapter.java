/*
 * Shows a list of admin contacts, one row each, with a coloured initial badge, the name, the city
 * and an optional profile photo; tapping a row opens the phone dialer with that admin's number.
 * The adapter works on its own copy of the list it is given. animateTo reshapes that copy into a
 * new list through removeItem, addItem and moveItem, and each of these notifies the RecyclerView
 * so the change is animated. onBindViewHolder fills a recycled row from the entry at the position
 * the RecyclerView asks for.
 */
package com.galmerel.addressbook.adapter;

import android.app.Activity;
import android.content.Intent;
import android.graphics.PorterDuff;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.galmerel.addressbook.AppUtill;
import com.galmerel.addressbook.R;
import com.galmerel.addressbook.model.GetAdminAboutUsRes;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;

public class AboutUsAdminListAdapter extends RecyclerView.Adapter<AboutUsAdminListAdapter.ViewHolder> {

    private ArrayList<GetAdminAboutUsRes.AboutUsAdminPojo> mDataset;
    private DisplayImageOptions mOptions;
    private ImageLoader mImageLoader;
    private Activity activity;
    int[] projColor;
    private String adminId;

    /**
     * The incoming list is copied into a new ArrayList, so adding, removing or moving rows here
     * leaves the caller's list as it was. The image loader and display options are fetched once
     * here and reused for every row.
     */
    public AboutUsAdminListAdapter(Activity activity, ArrayList<GetAdminAboutUsRes.AboutUsAdminPojo> mDataset, int[] projColor) {
        this.mDataset = new ArrayList<GetAdminAboutUsRes.AboutUsAdminPojo>(mDataset);
        this.projColor = projColor;
        this.activity = activity;
        mImageLoader = AppUtill.getImageLoader(activity);
        mOptions = AppUtill.getDisplayOptions(activity);
    }

    /**
     * Same setup as the three-argument constructor, with adminId kept as well.
     */
    public AboutUsAdminListAdapter(Activity activity, ArrayList<GetAdminAboutUsRes.AboutUsAdminPojo> mDataset, int[] projColor, String adminId) {
        this.mDataset = new ArrayList<GetAdminAboutUsRes.AboutUsAdminPojo>(mDataset);
        this.projColor = projColor;
        this.adminId = adminId;
        this.activity = activity;
        mImageLoader = AppUtill.getImageLoader(activity);
        mOptions = AppUtill.getDisplayOptions(activity);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Create a new view.
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_admin_about, parent, false);

        return new ViewHolder(v);
    }


    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {

        final GetAdminAboutUsRes.AboutUsAdminPojo obj = mDataset.get(position);

        // getName() must not be null. The badge is the first character in upper case, so "alpha"
        // gives "A". An empty name clears the badge.
        String name=obj.getName();
        String initial="";
        if(name.length()>0){
            initial=""+name.charAt(0);
            holder.textT.setText(initial.toUpperCase());
        }else{
            holder.textT.setText("");
        }
        holder.tv_title.setText(obj.getName());
        holder.tv_subTitle.setText(obj.getCity());

        // The badge colour repeats every 20 positions, so projColor needs at least 20 entries;
        // position 23 uses projColor[3]. SRC mode paints the badge background in that colour.
        holder.rel_round.getBackground().setColorFilter(projColor[position % 20], PorterDuff.Mode.SRC);

        holder.mainView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    //call phone

                    Intent callIntent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + obj.getPhoneno()));
                    activity.startActivity(callIntent);
                } catch (IndexOutOfBoundsException e) {
                    e.printStackTrace();
                }

            }
        });
        // A photo path counts only if it is longer than 5 characters after trimming. A null or
        // shorter value hides the image view, so the row shows text only.
        if (obj.getProfileimage() != null && obj.getProfileimage().trim().length()>5) {
            holder.iv_.setVisibility(View.VISIBLE);
            // Loading null first resets the recycled ImageView, so a photo from its previous row
            // does not stay visible while the new one loads.
            mImageLoader.displayImage(null, holder.iv_, mOptions);
            mImageLoader.displayImage(obj.getProfileimage(), holder.iv_, mOptions);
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
     * Only this position is notified, so the RecyclerView animates a single removal; the removed
     * entry is returned to the caller.
     */
    public GetAdminAboutUsRes.AboutUsAdminPojo removeItem(int position) {
        final GetAdminAboutUsRes.AboutUsAdminPojo model = mDataset.remove(position);
        notifyItemRemoved(position);
        return model;
    }

    public void addItem(int position, GetAdminAboutUsRes.AboutUsAdminPojo model) {
        mDataset.add(position, model);
        notifyItemInserted(position);
    }

    public void moveItem(int fromPosition, int toPosition) {
        final GetAdminAboutUsRes.AboutUsAdminPojo model = mDataset.remove(fromPosition);
        mDataset.add(toPosition, model);
        notifyItemMoved(fromPosition, toPosition);
    }

    /**
     * Removals, then additions, then moves must run in this order, and entries are matched by
     * equals. Example: current [A,B,C], new [C,A,D]. Removal drops B, giving [A,C]; addition
     * inserts D at index 2, giving [A,C,D]; the moves then shift A from 0 to 1, giving [C,A,D].
     */
    public void animateTo(List<GetAdminAboutUsRes.AboutUsAdminPojo> models) {
        applyAndAnimateRemovals(models);
        applyAndAnimateAdditions(models);
        applyAndAnimateMovedItems(models);
    }

    private void applyAndAnimateRemovals(List<GetAdminAboutUsRes.AboutUsAdminPojo> newModels) {
        // The loop walks backwards, so removing index i does not shift the entries still to be
        // checked.
        for (int i = mDataset.size() - 1; i >= 0; i--) {
            final GetAdminAboutUsRes.AboutUsAdminPojo model = mDataset.get(i);
            if (!newModels.contains(model)) {
                removeItem(i);
            }
        }
    }

    private void applyAndAnimateAdditions(List<GetAdminAboutUsRes.AboutUsAdminPojo> newModels) {
        // Each missing entry goes in at its index in the new list. With distinct entries,
        // everything before i is already present by then, so index i is always a valid insert
        // point.
        for (int i = 0, count = newModels.size(); i < count; i++) {
            final GetAdminAboutUsRes.AboutUsAdminPojo model = newModels.get(i);
            if (!mDataset.contains(model)) {
                addItem(i, model);
            }
        }
    }

    private void applyAndAnimateMovedItems(List<GetAdminAboutUsRes.AboutUsAdminPojo> newModels) {
        // Fixes positions from last to first, moving each entry found by indexOf to its index in
        // the new list. Entries not found are left alone.
        for (int toPosition = newModels.size() - 1; toPosition >= 0; toPosition--) {
            final GetAdminAboutUsRes.AboutUsAdminPojo model = newModels.get(toPosition);
            final int fromPosition = mDataset.indexOf(model);
            if (fromPosition >= 0 && fromPosition != toPosition) {
                moveItem(fromPosition, toPosition);
            }
        }
    }


}
