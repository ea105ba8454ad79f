/*
 * Builds one pager page from a list of image URLs and an index kept in its arguments, loads the
 * image through AppUtill's shared loader, and forwards both values to FullScreenActivity when the
 * page is tapped.
 */
package com.galmerel.addressbook.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.galmerel.addressbook.AppUtill;
import com.galmerel.addressbook.FullScreenActivity;
import com.galmerel.addressbook.R;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;

/**
 * Shows one image of a list; a tap opens the list full screen at this position.
 */
public class ScreenSlidePageFragment extends Fragment {

	private ArrayList<String> imageUrls;
	private int position;

	/**
	 * Required by Android to recreate the fragment; the data comes from the arguments instead.
	 */
	public ScreenSlidePageFragment() {

	}

	/**
	 * Every page keeps the whole list so that a tap can hand the full list on; pos picks this
	 * page's entry.
	 */
	public static ScreenSlidePageFragment newInstance(ArrayList<String> imageUrls,int pos) {
		ScreenSlidePageFragment f = new ScreenSlidePageFragment();
		Bundle args = new Bundle();
		args.putStringArrayList("imageData1", imageUrls);
		args.putInt("position", pos);
		f.setArguments(args);
		return f;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		ViewGroup rootView = (ViewGroup) inflater.inflate(
				R.layout.fragment_screen_slide_page, container, false);
		imageUrls = getArguments().getStringArrayList("imageData1");
		position = getArguments().getInt("position");


		ImageView iv=(ImageView)rootView.findViewById(R.id.iv_pager);
	    // A null list or an index outside the list throws inside this try; the error is only
	    // logged and the view stays blank.
	    try {
			ImageLoader loader = AppUtill.getImageLoader(getActivity());
			loader.displayImage(imageUrls.get(position),iv,AppUtill.getDisplayOptions(getActivity()));
		} catch (Exception e) {
			e.printStackTrace();
		}
	    rootView.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View view) {
				
				// The intent carries the whole list as "IMAGLIST" and this page's index as "POS".
				startActivity(new Intent(getActivity(),FullScreenActivity.class).putExtra("IMAGLIST", imageUrls).putExtra("POS", position));
			}
		});
		return rootView;
	}

}
