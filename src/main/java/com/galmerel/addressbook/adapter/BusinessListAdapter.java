/*
 * Lists businesses, one row each, with a title, a short description, a name and the first of the
 * business's images; tapping a row opens the details screen with the whole entry serialised as
 * JSON. The adapter keeps a copy of the list it is given. addData appends later batches to it.
 * animateTo reshapes it through removeItem, addItem and moveItem so that each change is animated.
 */
package com.galmerel.addressbook.adapter;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.galmerel.addressbook.AppUtill;
import com.galmerel.addressbook.R;
import com.galmerel.addressbook.activity.BusinessDetailsActivity;
import com.galmerel.addressbook.model.pojo.BusinessRespoPojo;
import com.google.gson.Gson;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;

public class BusinessListAdapter extends RecyclerView.Adapter<BusinessListAdapter.ViewHolder> {

    private ArrayList<BusinessRespoPojo.Result> mDataset;
    private DisplayImageOptions mOptions;
    private ImageLoader mImageLoader;
    private Activity activity;

    /**
     * The list is copied, so later edits through this adapter stay separate from the caller's
     * list. The loader and display options are created once here and shared by all rows.
     */
    public BusinessListAdapter(Activity activity, ArrayList<BusinessRespoPojo.Result> mDataset) {
        this.mDataset = new ArrayList<BusinessRespoPojo.Result>(mDataset);
        this.activity = activity;
        mImageLoader = AppUtill.getImageLoader(activity);
        mOptions = AppUtill.getDisplayOptions(activity);

    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_business_item, parent, false);
        return new ViewHolder(v);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {

        final BusinessRespoPojo.Result obj = mDataset.get(position);

        holder.tv_title.setText(obj.getTitle());
        holder.tv_tagLine.setText(obj.getShortdescription());
        holder.tv_name.setText(obj.getName());

        holder.mainView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    Intent intent = new Intent(activity, BusinessDetailsActivity.class);
                    // The whole entry is converted to JSON with Gson and sent under
                    // "BusinessData", so the details screen can rebuild it without another lookup.
                    intent.putExtra("BusinessData", new Gson().toJson(obj));
                    activity.startActivity(intent);
                } catch (IndexOutOfBoundsException e) {
                    e.printStackTrace();
                }

            }
        });
        // Only the first image is shown. The null load first resets the recycled view, so an
        // entry with no images shows none.
        mImageLoader.displayImage(null, holder.iv_, mOptions);
        if (obj.getImagedata() != null && obj.getImagedata().size() > 0) {
            // Only the first image's URL is loaded. Any further images are ignored in the list
            // row.
            mImageLoader.displayImage(obj.getImagedata().get(0).getImageurl(), holder.iv_, mOptions);
        }

    }


    @Override
    public int getItemCount() {
        return mDataset == null ? 0 : mDataset.size();
    }

    /**
     * Null or empty batches change nothing. Otherwise the new results go after the existing ones
     * and every row is refreshed through notifyDataSetChanged.
     */
    public void addData(ArrayList<BusinessRespoPojo.Result> result) {
        if(result!=null && result.size()>0) {
            this.mDataset.addAll(result);
            notifyDataSetChanged();
        }
    }


    public static class ViewHolder extends RecyclerView.ViewHolder {
        public TextView tv_title, tv_tagLine,tv_name;
        private View mainView;
        private ImageView iv_;
        private RelativeLayout rel_round;

        public ViewHolder(View v) {
            super(v);
            mainView = v;
            iv_ = (ImageView) v.findViewById(R.id.iv_eventPic);
            tv_title = (TextView) v.findViewById(R.id.tv_eventTitle);
            tv_tagLine = (TextView) v.findViewById(R.id.eventSubTitle);
            // tv_name is the view with id eventDate.
            tv_name = (TextView) v.findViewById(R.id.eventDate);
        }

    }

    public BusinessRespoPojo.Result removeItem(int position) {
        final BusinessRespoPojo.Result model = mDataset.remove(position);
        notifyItemRemoved(position);
        return model;
    }

    public void addItem(int position, BusinessRespoPojo.Result model) {
        mDataset.add(position, model);
        notifyItemInserted(position);
    }

    /**
     * Remove-then-insert means toPosition refers to the list without the moved entry; moving from
     * 0 to 2 in [A,B,C] gives [B,C,A].
     */
    public void moveItem(int fromPosition, int toPosition) {
        final BusinessRespoPojo.Result model = mDataset.remove(fromPosition);
        mDataset.add(toPosition, model);
        notifyItemMoved(fromPosition, toPosition);
    }

    /**
     * Brings the list in line with models in this order: remove missing entries, insert new ones,
     * then reorder. Entries are compared with equals.
     */
    public void animateTo(List<BusinessRespoPojo.Result> models) {
        applyAndAnimateRemovals(models);
        applyAndAnimateAdditions(models);
        applyAndAnimateMovedItems(models);
    }

    private void applyAndAnimateRemovals(List<BusinessRespoPojo.Result> newModels) {
        // Reverse iteration keeps earlier indices valid after each removal.
        for (int i = mDataset.size() - 1; i >= 0; i--) {
            final BusinessRespoPojo.Result model = mDataset.get(i);
            if (!newModels.contains(model)) {
                removeItem(i);
            }
        }
    }

    private void applyAndAnimateAdditions(List<BusinessRespoPojo.Result> newModels) {
        // With distinct entries, every earlier target index is filled by the time entry i is
        // inserted, so addItem(i, model) lands it at its final index unless the move pass shifts
        // it.
        for (int i = 0, count = newModels.size(); i < count; i++) {
            final BusinessRespoPojo.Result model = newModels.get(i);
            if (!mDataset.contains(model)) {
                addItem(i, model);
            }
        }
    }

    private void applyAndAnimateMovedItems(List<BusinessRespoPojo.Result> newModels) {
        // Moves are applied from the last target index to the first. An entry is skipped when
        // indexOf does not find it or it already sits at its target.
        for (int toPosition = newModels.size() - 1; toPosition >= 0; toPosition--) {
            final BusinessRespoPojo.Result model = newModels.get(toPosition);
            final int fromPosition = mDataset.indexOf(model);
            if (fromPosition >= 0 && fromPosition != toPosition) {
                moveItem(fromPosition, toPosition);
            }
        }
    }


}
