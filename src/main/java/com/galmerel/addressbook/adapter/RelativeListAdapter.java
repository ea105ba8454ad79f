package com.galmerel.addressbook.adapter;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.galmerel.addressbook.AppUtill;
import com.galmerel.addressbook.R;
import com.galmerel.addressbook.model.pojo.MatrimonialPojo;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;

/**
 * Shows one row per relative, with name, city, relation and, when present, a contact number.
 */
public class RelativeListAdapter extends RecyclerView.Adapter<RelativeListAdapter.ViewHolder> {
    private ArrayList<MatrimonialPojo.Result.Relation> mDataset;
    private Activity activity;
    private DisplayImageOptions mOptions;
    private ImageLoader mImageLoader;


    // Provide a suitable constructor (depends on the kind of dataset)
    public RelativeListAdapter(Activity activity, ArrayList<MatrimonialPojo.Result.Relation> list) {
        // The list is copied, so addData and addObjData change only this adapter's list. The list
        // passed in must not be null.
        mDataset = new ArrayList<>(list);
        this.activity = activity;
        mImageLoader = AppUtill.getImageLoader(activity);
        mOptions = AppUtill.getDisplayOptions(activity, R.drawable.logo);

    }

    // Create new views (invoked by the layout manager)
    @Override
    public RelativeListAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // create a new view
        View v = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.list_relative, parent, false);
        ViewHolder vh = new ViewHolder(v);
        return vh;
    }

    // Replace the contents of a view (invoked by the layout manager)
    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // - get element from your dataset at this position
        // - replace the contents of the view with that element
        holder.tv_relName.setText(mDataset.get(position).getName());
        holder.tv_relCity.setText(mDataset.get(position).getCity());
        holder.tvRelRelation.setText(mDataset.get(position).getRelation());

        String mobileNO = mDataset.get(position).getContactno();
        // The number is hidden when it is null, empty, or "0" after trimming. So " 0 " is hidden,
        // but a string of only spaces is shown.
        if (mobileNO != null && !mobileNO.trim().equals("0") && !mobileNO.equals("")) {
            holder.linMobile.setVisibility(View.VISIBLE);
            holder.tvRelNum.setText(mDataset.get(position).getContactno());
        } else {
            holder.linMobile.setVisibility(View.GONE);
        }


        holder.mainView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });

    }


    // Return the size of your dataset (invoked by the layout manager)
    @Override
    public int getItemCount() {
        return mDataset == null ? 0 : mDataset.size();
    }

    /**
     * Appends the new items to the end. A null or empty list is ignored.
     */
    public void addData(ArrayList<MatrimonialPojo.Result.Relation> list) {
        if (list != null && list.size() > 0) {
            mDataset.addAll(list);
            notifyDataSetChanged();
        }
    }


    /**
     * Appends one relative and redraws the whole list. A null relative is ignored.
     */
    public void addObjData(MatrimonialPojo.Result.Relation obj) {
        if (obj != null) {
            mDataset.add(obj);
            notifyDataSetChanged();
        }
    }

    // Provide a reference to the views for each data item
    // Complex data items may need more than one view per item, and
    // you provide access to all the views for a data item in a view holder
    public static class ViewHolder extends RecyclerView.ViewHolder {
        public TextView tv_relName;
        public TextView tv_relCity;
        public TextView tvRelRelation;
        public TextView tvRelNum;
        private LinearLayout linMobile;
        private View mainView;
        public ImageView iv_eventPic;


        /**
         * The row views are looked up once per holder.
         */
        public ViewHolder(View v) {
            super(v);
            mainView = v;
            tv_relName = (TextView) v.findViewById(R.id.tv_rel_title);
            tv_relCity = (TextView) v.findViewById(R.id.tv_rel_city);
            tvRelRelation = (TextView) v.findViewById(R.id.tv_rel_raltion);
            tvRelNum = (TextView) v.findViewById(R.id.tv_rel_mobile);
            linMobile = (LinearLayout) v.findViewById(R.id.lin_member_phone);

        }


    }
}
