/*
 * Shows one image at full size in a page layout. newInstance stores the image URL in the fragment
 * arguments. onCreateView reads the URL back and hands it to the image loader from AppUtill,
 * together with the page's ImageView and AppUtill's display options.
 */
package com.galmerel.addressbook.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.galmerel.addressbook.AppUtill;
import com.galmerel.addressbook.R;

public class FullScreenImageViewFragment extends Fragment {
    private String imageUrl;

    public FullScreenImageViewFragment() {
    }

    public static FullScreenImageViewFragment newInstance(String imageUrl) {

        FullScreenImageViewFragment fragment = new FullScreenImageViewFragment();
        // Held in the arguments, so an instance rebuilt through the empty constructor has it too.
        Bundle args = new Bundle();
        args.putString("imageData1", imageUrl);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        ViewGroup rootView = (ViewGroup) inflater.inflate(R.layout.fragment_screen_slide_page, container, false);
        ImageView iv_pager = (ImageView) rootView.findViewById(R.id.iv_pager);
        // The URL is read again on every view creation, so a recreated instance shows the same
        // image; an instance not built through newInstance has no arguments and fails here.
        imageUrl = getArguments().getString("imageData1");
        AppUtill.getImageLoader(getActivity()).displayImage(imageUrl, iv_pager,
                AppUtill.getDisplayOptions(getActivity()));
        return rootView;
    }

}
