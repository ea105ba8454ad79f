/*
 * Shows one event passed in as JSON under the "EventPojo" extra and finishes at once if that
 * cannot be parsed. Text fields come straight from the parsed event. The image URLs feed a
 * ViewPager whose adapter builds one ScreenSlidePageFragment per URL and opens at the "POS" extra.
 * A row of dots marks the current page and is rebuilt on every page change. The left and right
 * arrows step the pager one page at a time. NUM_PAGES is filled from the image data before the
 * adapter exists, and the adapter's page count reads it, so that order must hold.
 */
package com.galmerel.addressbook;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.TypefaceSpan;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.galmerel.addressbook.fragment.ScreenSlidePageFragment;
import com.galmerel.addressbook.model.GetEventResPojo;
import com.google.gson.Gson;

import java.util.ArrayList;

@SuppressWarnings("Duplicates")
public class EventDetails extends AppCompatActivity {
    private GetEventResPojo.EventPojo eventPojo;
    private String adminId;

    private LinearLayout mDotsLayout;
    private Context mContext;
    private ImageView imgLeft, imgRight;
    private ViewPager mPager;
    private PagerAdapter mPagerAdapter;
    /**
     * URLs in the same order as the event's image data, so a pager position indexes both.
     */
    private ArrayList<String> imageUtlList = new ArrayList<>();

    /**
     * Page count that the adapter reports, and 0 keeps the pager hidden.
     */
    private int NUM_PAGES = 0;
    /**
     * Starting page index from the "POS" extra, also used to highlight the first dot.
     */
    private int positon = 0;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_event_details);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        mContext = this;

        adminId = getIntent().getStringExtra("ADMINID");
        positon  = getIntent().getIntExtra("POS",0);

        String json = getIntent().getStringExtra("EventPojo");

        // A missing extra gives a null string, which Gson turns into null, handled just below.
        eventPojo =  new Gson().fromJson(json, GetEventResPojo.EventPojo.class);

        if (eventPojo == null) {
            finish();
            return;
        }

        getSupportActionBar().setHomeButtonEnabled(true);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);

        try {
            SpannableString s = new SpannableString(eventPojo.getName());
            s.setSpan(new TypefaceSpan("defaultfont.otf"), 0, s.length(),
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            getSupportActionBar().setTitle(s);
        } catch (Exception e) {
            e.printStackTrace();
        }

        ((TextView) findViewById(R.id.tv_title)).setText(eventPojo.getSubtitle());
        ((TextView) findViewById(R.id.tv_des)).setText(eventPojo.getDescription());
        ((TextView) findViewById(R.id.tv_address)).setText("Address : \n\n"+eventPojo.getEventaddress());
        ((TextView) findViewById(R.id.tv_eventDate)).setText(ConstantUtil.dateFormatChangeForEvent(eventPojo.getEventdate()));
        ((TextView) findViewById(R.id.tv_eventHostedby)).setText(eventPojo.getHostedby());

        try
        {
            // If the event has no image data, the NullPointerException is caught, NUM_PAGES stays
            // 0 and the URL list stays empty.
            NUM_PAGES = eventPojo.getImagedata().size();
            imageUtlList = new ArrayList<>();
            for (int i = 0; i < eventPojo.getImagedata().size(); i++) {

                imageUtlList.add(eventPojo.getImagedata().get(i).getImageurl());
            }
        }catch (NullPointerException e){
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }

        imgLeft = (ImageView)findViewById(R.id.img_action_left);
        imgRight =(ImageView)findViewById(R.id.img_action_right);
        mPager = (ViewPager)findViewById(R.id.pager);
        mDotsLayout = (LinearLayout) findViewById(R.id.linearLayoutAuthDots_event);


        // A pager with no pages is hidden rather than shown empty.
        if(NUM_PAGES == 0)
        {
            mPager.setVisibility(View.GONE);
        }
        else
        {
            mPager.setVisibility(View.VISIBLE);
        }


        if(eventPojo.getImagedata() != null && eventPojo.getImagedata().size()>0)
        {
            // The adapter is created only when images exist, which is what the arrow listeners
            // test through mPagerAdapter before moving pages.
            mPagerAdapter = new ScreenSlidePagerAdapter(getSupportFragmentManager());
            mPager.setAdapter(mPagerAdapter);
            mPager.addOnPageChangeListener(mPhotoChangeListener);
            mPager.setCurrentItem(positon);

            // Clears any dots before new ones are drawn, since addDotsUI only appends.
            mDotsLayout.removeAllViews();

            // Dots and arrows appear only for two or more images; a single image shows neither.
            if (eventPojo.getImagedata().size()>1)
            {

                addDotsUI(positon,eventPojo.getImagedata().size());
                imgLeft.setVisibility(View.VISIBLE);
                imgRight.setVisibility(View.VISIBLE);
            }
        }
        else
        {
            imgLeft.setVisibility(View.GONE);
            imgRight.setVisibility(View.GONE);
            mDotsLayout.removeAllViews();
            mDotsLayout.setVisibility(View.INVISIBLE);
        }

        imgRight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(mPagerAdapter != null)
                {
                    if(eventPojo.getImagedata() != null && eventPojo.getImagedata().size()>0)
                    {
                        int currentItem = mPager.getCurrentItem();
                        // Stops at the last page, e.g. with 3 images a tap on page index 2 does
                        // nothing.
                        if(currentItem<eventPojo.getImagedata().size()-1){
                            mPager.setCurrentItem(currentItem+1);
                        }
                    }
                }

            }
        });
        imgLeft.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(mPagerAdapter != null)
                {
                    if(eventPojo.getImagedata() != null && eventPojo.getImagedata().size()>0)

                    {
                        int currentItem = mPager.getCurrentItem();
                        // Stops at the first page, so a tap on page 0 does nothing.
                        if(currentItem > 0){
                            mPager.setCurrentItem(currentItem-1);
                        }
                    }
                }

            }
        });
    }


    @Override
    public boolean onOptionsItemSelected(MenuItem menu_item)
    {
        // Handle item selection
        if (menu_item.getItemId() == android.R.id.home)
        {
            // The toolbar's up arrow behaves exactly like the back button.
            onBackPressed();
            return true;
        }
        else
        {
            return super.onOptionsItemSelected(menu_item);
        }
    }



    /**
     * Appends count dot views and highlights the one at pos, so callers must remove old dots first
     * or the row would double. For example, pos 1 and count 3 gives unselected, selected,
     * unselected.
     */
    private void addDotsUI(int pos, int count) {

        LayoutInflater inflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        for (int i = 0; i < count; i++) {
            View view = inflater.inflate(R.layout.layout_dot_image, null, false);
            ImageView imgCircle = (ImageView) view.findViewById(R.id.imageViewEDCircle);

            // getDimension returns pixels as a float and the cast truncates it.
            int padding = (int)mContext.getResources().getDimension(R.dimen.Padding_Half);


            imgCircle.setPadding(padding, padding,padding, padding);

            if (i == pos) {
                imgCircle.setImageDrawable(ContextCompat.getDrawable(mContext, R.drawable.dot_circle_select));
            } else {
                imgCircle.setImageDrawable(ContextCompat.getDrawable(mContext, R.drawable.dot_circle_unselect));
            }

            mDotsLayout.addView(view);
        }

    }

    /**
     * Registered only when image data is non-null, so the size lookup inside cannot hit null data.
     */
    private ViewPager.OnPageChangeListener mPhotoChangeListener = new ViewPager.OnPageChangeListener() {

        @Override
        public void onPageSelected(int position) {

            if (mDotsLayout != null) {
                mDotsLayout.removeAllViews();
                // Rebuilds the whole dot row with the new page highlighted instead of updating a
                // single dot.
                addDotsUI(position, eventPojo.getImagedata().size());
            }

        }

        @Override
        public void onPageScrolled(int arg0, float arg1, int arg2) {

        }

        @Override
        public void onPageScrollStateChanged(int arg0) {

        }
    };



    private class ScreenSlidePagerAdapter extends FragmentStatePagerAdapter {

        public ScreenSlidePagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            // Each page gets the full URL list plus its own index.
            return ScreenSlidePageFragment.newInstance(imageUtlList, position);
        }

        @Override
        public int getCount() {
            // Uses the count fixed in onCreate rather than the live list size.
            return NUM_PAGES;
        }
    }


}
