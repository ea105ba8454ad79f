/*
 * Shows one image from a URL, scaled to fit, with a progress bar while it loads. newInstance
 * stores the URL and a position in the arguments, and onCreateView reads them back. onCreateView
 * then gets the shared loader and display options from AppUtill and starts an asynchronous load.
 * The load's listener shows the bar when loading starts and hides it when loading completes.
 */
package com.galmerel.addressbook.fragment;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;

import com.galmerel.addressbook.AppUtill;
import com.galmerel.addressbook.R;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

public class FullScreenImageViewFragment2 extends Fragment{
	private String imageUrl;
	private ImageLoader mImageLoader;
	private DisplayImageOptions mOptions;
	/**
	 * Found in onCreateView; the listener changes its visibility, so it must be set before
	 * displayImage is called.
	 */
	private ProgressBar progress;
	private int pos;

	/**
	 * Android recreates fragments through a public no-argument constructor, so values must come
	 * from the arguments and not from constructor parameters.
	 */
	public FullScreenImageViewFragment2(){}
	
	/**
	 * Values go into the arguments, so a fragment that the framework recreates has them too.
	 */
	public static FullScreenImageViewFragment2 newInstance(String imageUrl, int pos) {
		FullScreenImageViewFragment2 f = new FullScreenImageViewFragment2();
		Bundle args = new Bundle();
		args.putString("imageData1", imageUrl);
		args.putInt("pos", pos);
		f.setArguments(args);
		return f;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		ViewGroup rootView = (ViewGroup) inflater.inflate(R.layout.fragment_screen_slide_page_1, container, false);
		// The keys "imageData1" and "pos" must match the ones written in newInstance, or null and
		// 0 are read.
		imageUrl = getArguments().getString("imageData1");
		pos = getArguments().getInt("pos");

		mImageLoader = AppUtill.getImageLoader(getActivity());
		mOptions = AppUtill.getDisplayOptions(getActivity());

		progress = (ProgressBar)rootView.findViewById(R.id.Progress_pagerImg);

		ImageView imgDisplay=(ImageView)rootView.findViewById(R.id.iv_pager_full);
		// FIT_CENTER scales the whole image into the view and keeps its aspect ratio, so nothing
		// is cropped.
		imgDisplay.setScaleType(ImageView.ScaleType.FIT_CENTER); 

		mImageLoader.displayImage(imageUrl, imgDisplay, mOptions, new ImageLoadingListener() {

			@Override
			public void onLoadingStarted(String imageUri, View view) {
				progress.setVisibility(View.VISIBLE);
			}

			@Override
			public void onLoadingFailed(String imageUri, View view,FailReason failReason) {
			}

			@Override
			public void onLoadingComplete(String imageUri, View view,Bitmap loadedImage) {
				progress.setVisibility(View.GONE);
			}

			@Override
			public void onLoadingCancelled(String imageUri, View view) {
			}
		});

		return rootView;
	}
}
