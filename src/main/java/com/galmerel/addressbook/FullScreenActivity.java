/*
 * Shows the image URLs from the launching intent as swipeable full-screen pages, each built by
 * FullScreenImageViewFragment2 from its URL and position. The optional caption is shown, or its
 * view is removed, and the pager opens at the requested position.
 */
package com.galmerel.addressbook;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.TypefaceSpan;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import com.galmerel.addressbook.fragment.FullScreenImageViewFragment2;

import java.util.ArrayList;

/**
 * Pages through the image URLs of "IMAGLIST", starting at "POS", with the caption "NewsTitle"
 * when one is given.
 */
public class FullScreenActivity extends AppCompatActivity {

    /**
     * Set once from the intent in onCreate, before the adapter is created; the adapter reads it
     * for every page and for the count.
     */
    private ArrayList<String> imageList;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_full_screen);

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setHomeButtonEnabled(true);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        // If styling the title fails, the stack trace is printed and the default title stays.
        try {
            SpannableString s = new SpannableString("Photos");
            s.setSpan(new TypefaceSpan("defaultfont.otf"), 0, s.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            getSupportActionBar().setTitle(s);
        } catch (Exception e) {
            e.printStackTrace();
        }

        imageList = (ArrayList<String>) getIntent().getSerializableExtra("IMAGLIST");

        TextView tvCaption = (TextView) findViewById(R.id.tv_caption);
        String caption = getIntent().getStringExtra("NewsTitle");
        // A caption of only spaces counts as absent, and GONE hides the view so it takes no space.
        if (caption != null && caption.trim().length() > 0) {
            tvCaption.setText(caption);
        } else {
            tvCaption.setVisibility(View.GONE);
        }

        ViewPager pager = (ViewPager) findViewById(R.id.pager);
        pager.setAdapter(new ImagePagerAdapter(getSupportFragmentManager()));
        // Set after the adapter so the position can be applied. "POS" defaults to 0, the first
        // image, and ViewPager clamps values past the last page.
        pager.setCurrentItem(getIntent().getIntExtra("POS", 0));
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * FragmentStatePagerAdapter keeps only nearby page fragments alive and saves the state of the
     * others, so a long list does not hold every image at once.
     */
    private class ImagePagerAdapter extends FragmentStatePagerAdapter {
        ImagePagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            // Each page gets a new fragment for its URL and index.
            return FullScreenImageViewFragment2.newInstance(imageList.get(position), position);
        }

        @Override
        public int getCount() {
            return imageList.size();
        }
    }
}
