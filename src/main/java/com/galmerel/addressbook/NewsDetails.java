/*
 * Shows one news item that arrives as JSON in the NewsPojo intent extra: its title goes in the
 * action bar and in a text view, and its images go in a swipeable pager. onCreate parses the extra
 * with Gson and fills imageUtlList and NUM_PAGES, which the inner pager adapter then reads for
 * every page it creates.
 */
package com.galmerel.addressbook;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.TypefaceSpan;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import com.galmerel.addressbook.fragment.ScreenSlidePageFragment;
import com.galmerel.addressbook.model.NewsPojo;
import com.google.gson.Gson;

import java.util.ArrayList;

public class NewsDetails extends AppCompatActivity {
    private ViewPager mPager;
    private PagerAdapter mPagerAdapter;
    private NewsPojo.Result newsPojo;
    private ArrayList<String> imageUtlList = new ArrayList<>();
    private int NUM_PAGES = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_news_details);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        Gson gson = new Gson();
        // A missing extra yields null here, and the activity then closes before touching the
        // action bar or any view.
        newsPojo = gson.fromJson(getIntent().getStringExtra("NewsPojo"), NewsPojo.Result.class);
        if (newsPojo == null) {
            finish();
            return;
        }
        getSupportActionBar().setHomeButtonEnabled(true);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        // A failure while building the styled title is only logged. The action bar then keeps its
        // default title, and the text view below is still set.
        try {
            SpannableString spannableTitle = new SpannableString(newsPojo.getTitle());
            spannableTitle.setSpan(new TypefaceSpan("defaultfont.otf"), 0, spannableTitle.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            getSupportActionBar().setTitle(spannableTitle);
        } catch (Exception e) {
            e.printStackTrace();
        }
        TextView textView = (TextView) findViewById(R.id.tv_news_title);
        textView.setText(newsPojo.getTitle());

        // NUM_PAGES starts at 0. If getImagedata() is null, the exception is caught before
        // NUM_PAGES changes, and the pager is hidden below. With three images it becomes 3, and
        // the list holds their URLs in order.
        try {
            NUM_PAGES = newsPojo.getImagedata().size();
            imageUtlList = new ArrayList<>();
            for (int i = 0; i < newsPojo.getImagedata().size(); i++) {
                imageUtlList.add(newsPojo.getImagedata().get(i).getImageurl());
            }
        } catch (NullPointerException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }

        mPager = (ViewPager) findViewById(R.id.news_pager);
        if (NUM_PAGES == 0) {
            mPager.setVisibility(View.GONE);
        } else {
            mPager.setVisibility(View.VISIBLE);
        }
        mPagerAdapter = new ScreenSlidePagerAdapter(getSupportFragmentManager());
        mPager.setAdapter(mPagerAdapter);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The toolbar's up arrow behaves like the back button.
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Creates each page on demand. Every page receives the full URL list plus its own position;
     * for example, position 1 of 3 gets the list and index 1.
     */
    private class ScreenSlidePagerAdapter extends FragmentStatePagerAdapter {
        public ScreenSlidePagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            return ScreenSlidePageFragment.newInstance(imageUtlList, position);
        }

        @Override
        public int getCount() {
            return NUM_PAGES;
        }
    }
}
