/*
 * Pages through a business's images, with one inflated pager_item view per image, and loads each
 * URL through Universal Image Loader with display options built on the logo drawable.
 * instantiateItem adds each page view to the container and returns that view as the page key;
 * isViewFromObject matches by identity, and destroyItem removes the view again. Tapping an image
 * builds the URL list of all entries and opens FullScreenActivity with that list and the tapped
 * position. The page count is read from the list on every call.
 */
package com.galmerel.addressbook.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.media.ThumbnailUtils;
import android.os.AsyncTask;
import android.provider.MediaStore;
import android.support.v4.view.PagerAdapter;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.galmerel.addressbook.AppUtill;
import com.galmerel.addressbook.FullScreenActivity;
import com.galmerel.addressbook.R;
import com.galmerel.addressbook.model.pojo.BusinessRespoPojo;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

import java.util.ArrayList;
import java.util.List;

public class CompProfileImgPagerAdapter extends PagerAdapter {

    // -- Static fields
    private static String MODULE = "CompImgPagerAdapter";
    /**
     * TAG is static, so every instance shares it. instantiateItem sets it, and the error logs in
     * both instantiateItem and destroyItem read it.
     */
    private static String TAG = "";

    // -- Instance fields
    private int NUM_PAGES = 0;
    private ArrayList<BusinessRespoPojo.Result.Imagedatum> mPhotosList;
    private LayoutInflater mLayoutInflater;
    private Context mContext;
    private ImageLoader mLoader;
    /**
     * Rebuilt on each tap, so it lists the entries as they are at that moment.
     */
    private ArrayList<String> imageUtlList;


    public CompProfileImgPagerAdapter(Context context, List<BusinessRespoPojo.Result.Imagedatum> imageList, ImageLoader loader) {
        mContext = context;
        mLayoutInflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // The cast keeps the caller's list by reference, and the list must be an ArrayList or the
        // constructor throws ClassCastException.
        this.mPhotosList = (ArrayList<BusinessRespoPojo.Result.Imagedatum>) imageList;
        this.mLoader = loader;
    }

    @Override
    public int getCount() {
        return mPhotosList.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // This works because instantiateItem returns the inflated view itself as the key. The cast
        // needs pager_item's root to be a LinearLayout.
        return view == ((LinearLayout) object);
    }

    @Override
    public Object instantiateItem(ViewGroup container, final int position) {
        TAG = "instantiateItem";
        Log.d(MODULE, TAG + " called.");


        View itemView = mLayoutInflater.inflate(R.layout.pager_item, container, false);
        // An exception while binding is logged, and the inflated view is still returned.
        try {
            final ImageView imageView = (ImageView) itemView.findViewById(R.id.img_pager);
            if (mPhotosList.get(position) != null) {

                DisplayImageOptions displayOptions = AppUtill.getDisplayOptions(mContext, R.drawable.logo);
                mLoader.displayImage(mPhotosList.get(position).getImageurl(), imageView, displayOptions, new ImageLoadingListener() {
                    @Override
                    public void onLoadingStarted(String imageUri, View view) {

                    }

                    @Override
                    public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
                        Log.e("Comp Logo", "Error : " + failReason.getCause());
                    }

                    @Override
                    public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                        // The loaded bitmap is set on the captured view when loading completes. A
                        // failure is only logged.
                        imageView.setImageBitmap(loadedImage);
                    }

                    @Override
                    public void onLoadingCancelled(String imageUri, View view) {

                    }
                });
            } else {
                DisplayImageOptions displayOptions = AppUtill.getDisplayOptions(mContext, R.drawable.logo);
                mLoader.displayImage("", imageView, displayOptions);
            }
            imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        // Rebuilt on each tap so the full-screen view gets the list's current
                        // URLs, in order, matching position. A null entry gives an empty URL, as
                        // its page shows.
                        NUM_PAGES = mPhotosList.size();
                        imageUtlList = new ArrayList<>();
                        for(int i=0; i<mPhotosList.size();i++) {
                            imageUtlList.add(mPhotosList.get(i) != null ? mPhotosList.get(i).getImageurl() : "");
                        }
                    } catch (NullPointerException e) {
                        e.printStackTrace();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    // position is the page's index, fixed when the page was built.
                    // FullScreenActivity gets the list under "IMAGLIST" and that index under
                    // "POS".
                    mContext.startActivity(new Intent(mContext, FullScreenActivity.class)
                            .putExtra("IMAGLIST", imageUtlList)
                            .putExtra("POS", position));
                }
            });

            // The view is added to the container before it is returned, because PagerAdapter needs
            // each page in the container it was given.
            container.addView(itemView);
        } catch (Exception e) {
            Log.e(MODULE, TAG + ", Exception occurs " + e);
        }
        return itemView;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        try {
            // The same LinearLayout that instantiateItem returned is removed. A failure is logged
            // rather than thrown.
            container.removeView((LinearLayout) object);
        } catch (Exception e) {
            Log.e(MODULE, TAG + ", Exception occurs " + e);
        }
    }

    /**
     * Builds a mini video thumbnail from the URL on a background thread, then scales and crops it
     * to 100x100. onPostExecute then sets the bitmap on the given view on the UI thread.
     */
    private void createBitmapFromVideoUrl(final String url, final ImageView imgView) {
        final AsyncTask<String, Void, Bitmap> task = new AsyncTask<String, Void, Bitmap>() {
            @Override
            protected Bitmap doInBackground(String... params) {
                return ThumbnailUtils.extractThumbnail(
                        ThumbnailUtils.createVideoThumbnail(url, MediaStore.Video.Thumbnails.MINI_KIND),
                        100, 100);
            }

            @Override
            protected void onPostExecute(Bitmap bitmap) {
                // use bitmap
                imgView.setImageBitmap(bitmap);
            }
        };
        task.execute();
    }
}
