/*
 * Pages through a job's images in a ViewPager, loading each with the ImageLoader passed in and
 * display options built around the logo drawable. Tapping a page starts FullScreenActivity with
 * the URLs of all images, collected at tap time, and the tapped page's index. instantiateItem
 * returns the inflated pager_item view as the page key. isViewFromObject and destroyItem cast that
 * key to LinearLayout, so the layout's root must be one. createBitmapFromVideoUrl builds a small
 * video thumbnail off the main thread and sets it on an ImageView.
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
import com.galmerel.addressbook.model.pojo.JobDetailResPojo;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

import java.util.ArrayList;
import java.util.List;

public class JobImgPagerAdapter extends PagerAdapter
{
    private static String MODULE = "JobImgPagerAdapter";
    /**
     * Set to the current method name in instantiateItem and reused as the prefix of log messages,
     * including those from destroyItem.
     */
    private static String TAG = "";
    private ArrayList<JobDetailResPojo.Result.Imagedatum> mPhotosList;
    private Context mContext;
    private LayoutInflater mLayoutInflater;
    private int NUM_PAGES = 0;
    /**
     * Rebuilt on each tap and passed as the "IMAGLIST" extra; all pages share this one field.
     */
    private ArrayList<String> imageUtlList;
    private ImageLoader mLoader;

    public JobImgPagerAdapter(Context context, List<JobDetailResPojo.Result.Imagedatum> photoList, ImageLoader mImgLoader)
    {
        mContext = context;
        mLayoutInflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Keeps the caller's list itself rather than a copy, and the cast requires it to be an
        // ArrayList.
        mPhotosList = (ArrayList<JobDetailResPojo.Result.Imagedatum>) photoList;
        mLoader=mImgLoader;
    }

    @Override
    public int getCount()
    {
        return mPhotosList.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object)
    {
        // The page key is the view itself, so pages are matched by identity.
        return view == ((LinearLayout) object);
    }

    @Override
    public Object instantiateItem(ViewGroup container, final int position)
    {
        TAG = "instantiateItem";
        Log.d(MODULE, TAG + " called.");
        View itemView = mLayoutInflater.inflate(R.layout.pager_item, container, false);

        try
        {
            final ImageView imageView = (ImageView) itemView.findViewById(R.id.img_pager);
            // A null entry still gets a page: an empty URI is loaded with the same options, so
            // what it shows comes from those options.
            if (mPhotosList.get(position) != null)
            {
                DisplayImageOptions options = AppUtill.getDisplayOptions(mContext, R.drawable.logo);
                mLoader.displayImage(mPhotosList.get(position).getImage(), imageView, options, new ImageLoadingListener()
                {
                    @Override
                    public void onLoadingStarted(String imageUri, View view)
                    {

                    }

                    @Override
                    public void onLoadingFailed(String imageUri, View view, FailReason failReason)
                    {
                        // Failures are only logged; the page stays in the pager.
                        Log.e("Comp Logo", "Error : " + failReason.getCause());
                    }

                    @Override
                    public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage)
                    {
                        // The loaded bitmap is also set here explicitly on this page's ImageView.
                        imageView.setImageBitmap(loadedImage);
                    }

                    @Override
                    public void onLoadingCancelled(String imageUri, View view)
                    {

                    }
                });
            }
            else
            {
                DisplayImageOptions options = AppUtill.getDisplayOptions(mContext, R.drawable.logo);
                mLoader.displayImage("", imageView, options);
            }
            imageView.setOnClickListener(new View.OnClickListener()
            {
                @Override
                public void onClick(View v)
                {
                    try
                    {
                        // The URL list is rebuilt on each click, so it reflects mPhotosList at
                        // click time. A null entry gives an empty URL, as its page shows.
                        NUM_PAGES = mPhotosList.size();
                        imageUtlList = new ArrayList<String>();
                        for (int i = 0; i < mPhotosList.size(); i++)
                        {
                            imageUtlList.add(mPhotosList.get(i) != null ? mPhotosList.get(i).getImage() : "");
                        }
                    }
                    catch (NullPointerException e)
                    {
                        e.printStackTrace();
                    }
                    catch (Exception e)
                    {
                        e.printStackTrace();
                    }

                    // "POS" carries this page's index so the full-screen view can start at the
                    // tapped image; position is final, so each page's listener keeps its own
                    // index.
                    mContext.startActivity(new Intent(mContext, FullScreenActivity.class).putExtra("IMAGLIST", imageUtlList).putExtra("POS", position));
                }
            });
            // The page is added only after its image load and click listener are set up; an
            // exception before this point is logged and the view is still returned as the key.
            container.addView(itemView);
        }
        catch (Exception e)
        {
            Log.e(MODULE, TAG + ", Exception occurs " + e);
        }
        return itemView;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object)
    {
        try
        {
            // Removes the view that instantiateItem returned as this page's key.
            container.removeView((LinearLayout) object);
        }
        catch (Exception e)
        {
            Log.e(MODULE, TAG + ", Exception occurs " + e);
        }
    }

    private void createBitmapFromVideoUrl(final String url, final ImageView imgView)
    {
        new AsyncTask<String, Void, Bitmap>()
        {
            @Override
            protected Bitmap doInBackground(String... params)
            {
                // createVideoThumbnail takes a MINI_KIND frame from the video, and
                // extractThumbnail scales and crops it to 100 by 100 pixels; this runs in
                // doInBackground, off the main thread.
                Bitmap bitmap = ThumbnailUtils.extractThumbnail(ThumbnailUtils.createVideoThumbnail(url, MediaStore.Images.Thumbnails.MINI_KIND), 100, 100);
                return bitmap;
            }

            @Override
            protected void onPostExecute(Bitmap bm)
            {
                // onPostExecute runs on the main thread, where changing the view is allowed.
                imgView.setImageBitmap(bm);
            }
        }.execute();
    }
}
