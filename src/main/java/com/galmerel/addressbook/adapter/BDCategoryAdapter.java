/*
 * Shows business categories in a RecyclerView, each with a name, an optional count and an image;
 * tapping one opens the business list for that category. Unlike the other adapters, this one holds
 * the caller's list itself and does not copy it, so removeItem, addItem, moveItem and animateTo
 * change that same list. The image for each row is picked at bind time. The loader falls back to a
 * bundled drawable when the category has no usable image.
 */
package com.galmerel.addressbook.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.galmerel.addressbook.AppUtill;
import com.galmerel.addressbook.R;
import com.galmerel.addressbook.activity.BusinessListActivity;
import com.galmerel.addressbook.model.pojo.BDCategoryPojo;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

import java.util.ArrayList;
import java.util.List;

public class BDCategoryAdapter extends RecyclerView.Adapter<BDCategoryAdapter.ViewHolder> {
    double positionHeight;
    private String TAG = "";
    private String MODULE = "";

    private ArrayList<BDCategoryPojo.Result> mCatgryList;
    private Context mContext;
    private final LayoutInflater mLayoutInflater;
    private ImageLoader mLoader;

    /**
     * The list is stored as given, not copied, so the caller and this adapter share and change one
     * list. A null list gives a count of 0.
     */
    public BDCategoryAdapter(Context mContext, ArrayList<BDCategoryPojo.Result> categoryListArrayList) {
        this.mContext = mContext;
        this.mLayoutInflater = LayoutInflater.from(mContext);
        mLoader = AppUtill.getImageLoader(this.mContext);
        this.mCatgryList = categoryListArrayList;
    }


    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_item_categry, parent, false);

        return new ViewHolder(v);
    }


    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {

        // The category is captured as final for the click listener, so each listener refers to the
        // entry bound to that row.
        final BDCategoryPojo.Result category = mCatgryList.get(position);

        // A null entry skips every step below, including the text, the image and the click
        // listener.
        if (category != null) {

            // A positive count goes on a second line under the name, so a category with count 12
            // shows its name, a line break and then 12. A null or zero count shows only the name.
            if (category.getCount() != null && category.getCount() > 0) {
                holder.txtCatgryTitle.setText(category.getCategoryname() + "\n" + category.getCount());
            } else {
                holder.txtCatgryTitle.setText(category.getCategoryname());
            }

            String compimgUrl = "";
            if (category.getImage() != null && category.getImage().length() > 0) {
                compimgUrl = category.getImage();
            }
            // Only URLs ending in ".jpg" or ".png" are loaded as given. Anything else, including
            // the empty string left by a null or empty image, is replaced by the bundled
            // default_category drawable.
            if (compimgUrl.endsWith(".jpg") || compimgUrl.endsWith(".png")) {
            } else {
                // fall back to the bundled drawable resource
                compimgUrl = "drawable://" + R.drawable.default_category;
            }

            // The display options are rebuilt on every bind, with R.drawable.logo handed to
            // AppUtill.getDisplayOptions.
            DisplayImageOptions mOptions = AppUtill.getDisplayOptions(mContext, R.drawable.logo);
            // The listener only logs the cause of a failed load under the tag "Comp Logo".
            // Started, completed and cancelled loads do nothing.
            mLoader.displayImage(compimgUrl, holder.itmCatgryimg, mOptions, new ImageLoadingListener() {

                @Override
                public void onLoadingStarted(String imageUri, View view) {
                }

                @Override
                public void onLoadingFailed(String imageUri,
                                            View view, FailReason failReason) {
                    Log.e("Comp Logo", "Error : " + failReason.getCause());
                }

                @Override
                public void onLoadingComplete(String imageUri, View view,
                                              Bitmap loadedImage) {
                }

                @Override
                public void onLoadingCancelled(String imageUri, View view) {
                }
            });


            holder.mainView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Opens the category this row shows, even after moves and removals that did not
                    // rebind it. Its name and id are passed as "CategoryName" and "CategoryID".
                    mContext.startActivity(new Intent(mContext, BusinessListActivity.class).putExtra("CategoryName", category.getCategoryname()).putExtra("CategoryID", category.getId()));
                }
            });


        }
    }


    @Override
    public int getItemCount() {
        return mCatgryList == null ? 0 : mCatgryList.size();
    }


    public static class ViewHolder extends RecyclerView.ViewHolder {
        ImageView itmCatgryimg;
        TextView txtCatgryTitle;
        private View mainView;


        public ViewHolder(View v) {
            super(v);
            mainView = v;

            itmCatgryimg = (ImageView) v.findViewById(R.id.catgry_img);
            txtCatgryTitle = (TextView) v.findViewById(R.id.txt_catgrypnm);

        }

    }


    /**
     * Updates the shared list to match models in three passes: removals first, then additions at
     * their target indices, then moves into final order. Entries are matched with equals.
     */
    public void animateTo(List<BDCategoryPojo.Result> models) {
        applyAndAnimateRemovals(models);
        applyAndAnimateAdditions(models);
        applyAndAnimateMovedItems(models);
    }

    private void applyAndAnimateRemovals(List<BDCategoryPojo.Result> newModels) {
        // Going from the last index down means each removal shifts only entries that were already
        // checked.
        for (int i = mCatgryList.size() - 1; i >= 0; i--) {
            final BDCategoryPojo.Result model = mCatgryList.get(i);
            if (!newModels.contains(model)) {
                removeItem(i);
            }
        }
    }

    private void applyAndAnimateAdditions(List<BDCategoryPojo.Result> newModels) {
        // Inserts each entry the list lacks at that entry's index in models. With distinct
        // entries, the earlier indices are already filled by then, so the insert point is always
        // valid.
        for (int i = 0, count = newModels.size(); i < count; i++) {
            final BDCategoryPojo.Result model = newModels.get(i);
            if (!mCatgryList.contains(model)) {
                addItem(i, model);
            }
        }
    }

    private void applyAndAnimateMovedItems(List<BDCategoryPojo.Result> newModels) {
        // From the last target index down, an entry found at a different index is moved to its
        // target. Entries already in place, or not found by indexOf, stay where they are.
        for (int toPosition = newModels.size() - 1; toPosition >= 0; toPosition--) {
            final BDCategoryPojo.Result model = newModels.get(toPosition);
            final int fromPosition = mCatgryList.indexOf(model);
            if (fromPosition >= 0 && fromPosition != toPosition) {
                moveItem(fromPosition, toPosition);
            }
        }
    }

    public BDCategoryPojo.Result removeItem(int position) {
        final BDCategoryPojo.Result model = mCatgryList.remove(position);
        notifyItemRemoved(position);
        return model;
    }

    public void addItem(int position, BDCategoryPojo.Result model) {
        mCatgryList.add(position, model);
        notifyItemInserted(position);
    }

    /**
     * toPosition counts in the list after the entry is taken out, which is the same indexing
     * notifyItemMoved expects.
     */
    public void moveItem(int fromPosition, int toPosition) {
        final BDCategoryPojo.Result model = mCatgryList.remove(fromPosition);
        mCatgryList.add(toPosition, model);
        notifyItemMoved(fromPosition, toPosition);
    }

}
