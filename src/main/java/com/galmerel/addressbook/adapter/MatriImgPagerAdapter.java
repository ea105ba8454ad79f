/*
 * Pages a list of image records for a ViewPager: each page inflates pager_item, loads the record's
 * image URL into its ImageView through the shared ImageLoader, and on tap starts
 * FullScreenActivity with every record's URL and the tapped position. The adapter keeps the
 * caller's list instead of copying it, so getCount and the tap handler both read what the list
 * holds at the time. Each page is keyed by its own root view, and destroyItem removes that same
 * view from the container.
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
import com.galmerel.addressbook.model.pojo.MatrimonialPojo;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

import java.util.ArrayList;
import java.util.List;

public class MatriImgPagerAdapter extends PagerAdapter {
    private static String TAG = "", MODULE = MatriImgPagerAdapter.class.getSimpleName();
    private Context mContext;
    private int NUM_PAGES = 0;
    private ArrayList<MatrimonialPojo.Result.Imagedatum> mPhotosList;
    private ArrayList<String> imageUtlList;
    private ImageLoader mLoader;
    private LayoutInflater mLayoutInflater;

    public MatriImgPagerAdapter(Context context, List<MatrimonialPojo.Result.Imagedatum> mPhotosList, ImageLoader loader) {
        mContext = context;
        mLayoutInflater = (LayoutInflater) mContext
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // The list must be an ArrayList, or this cast throws ClassCastException. The same instance
        // is kept, so changes the caller makes to it later are seen by getCount and by taps.
        this.mPhotosList = (ArrayList<MatrimonialPojo.Result.Imagedatum>) mPhotosList;
        this.mLoader = loader;
    }

    @Override
    public int getCount() {
        return mPhotosList.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // instantiateItem returns the inflated item view as the page key, so a view belongs to a
        // page only when it is that very object.
        return (view == ((LinearLayout) object));
    }

    @Override
    public Object instantiateItem(ViewGroup container, final int position) {
        TAG = "instantiateItem";
        Log.d(MODULE, TAG + " called.");
        View itemView = mLayoutInflater.inflate(R.layout.pager_item, container, false);

        // If any step below throws, the error is logged and the view is still returned, even
        // though it may never have been added to the container.
        try {
            final ImageView imageView = (ImageView) itemView.findViewById(R.id.img_pager);
            // A non-null record loads its URL with a listener. A null record still runs a load
            // with an empty URI and the same options, so the page shows whatever those options
            // give in that case instead of keeping an old image.
            if (mPhotosList.get(position) != null) {
                DisplayImageOptions options = AppUtill.getDisplayOptions(mContext, R.drawable.logo);
                mLoader.displayImage(mPhotosList.get(position).getImageurl(), imageView, options, new ImageLoadingListener() {
                    @Override
                    public void onLoadingStarted(String imageUri, View view) {

                    }

                    @Override
                    public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
                        // Only the cause is logged. The page keeps whatever the loader and its
                        // options put in the view on failure.
                        Log.e("Comp Logo", "Error : " + failReason.getCause());
                    }

                    @Override
                    public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                        // Sets the finished bitmap on the captured imageView directly, on top of
                        // what the loader itself displays there.
                        imageView.setImageBitmap(loadedImage);
                    }

                    @Override
                    public void onLoadingCancelled(String imageUri, View view) {
                    }
                });

            } else {
                DisplayImageOptions options = AppUtill.getDisplayOptions(mContext, R.drawable.logo);
                mLoader.displayImage("", imageView, options);
            }
            imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        // The URL list is rebuilt on every tap, so the full-screen view gets the
                        // list as it is now, and position indexes into it. A null entry gives an
                        // empty URL, as its page shows.
                        NUM_PAGES = mPhotosList.size();
                        imageUtlList = new ArrayList<>();
                        for (int i = 0; i < mPhotosList.size(); i++)
                            imageUtlList.add(mPhotosList.get(i) != null ? mPhotosList.get(i).getImageurl() : "");
                    } catch (NullPointerException e) {
                        e.printStackTrace();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    // This runs even if building the list threw. The activity then gets whatever
                    // imageUtlList held from an earlier tap, or null. The IMAGLIST and POS keys
                    // are what the receiving activity has to read.
                    mContext.startActivity(new Intent(mContext, FullScreenActivity.class).putExtra("IMAGLIST", imageUtlList).putExtra("POS", position));
                }
            });

            // The page is attached to the container here, before it is returned as its key.
            container.addView(itemView);
        } catch (Exception e) {
            Log.e(MODULE, TAG + ", Exception occurs " + e);
        }
        return itemView;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        try {
            // Removes the view that instantiateItem returned for this position. A failure is
            // logged and not rethrown.
            container.removeView((LinearLayout) object);
        } catch (Exception e) {
            Log.e(MODULE, TAG + ", Exception occurs " + e);
        }
    }


    /**
     * Builds a thumbnail off the main thread. doInBackground takes a mini-kind frame from the
     * video at url and scales it to 100x100. onPostExecute then puts it into imgView on the UI
     * thread. The url comes from the enclosing method's parameter, not from execute's arguments,
     * which is why execute is called with none.
     */
    private void createBitmapFromVideoUrl(final String url, final ImageView imgView) {

        final AsyncTask<String, Void, Bitmap> bitmapCreator = new AsyncTask<String, Void, Bitmap>() {


            @Override
            protected Bitmap doInBackground(String... params) {
                Bitmap bitmap = null;
                // Scale the video frame down to a 100x100 thumbnail
                bitmap = ThumbnailUtils.extractThumbnail(
                        ThumbnailUtils.createVideoThumbnail(url, MediaStore.Video.Thumbnails.MINI_KIND),
                        100,
                        100);
                return bitmap;
            }


            @Override
            protected void onPostExecute(Bitmap result) {
                imgView.setImageBitmap(result);
            }
        };
        bitmapCreator.execute();
    }

}
