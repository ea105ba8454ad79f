/*
 * Shows seven expandable sections stacked in a scroll view and keeps only one of them open at a
 * time. Each section has a coloured header holding a title, an image and a background. onCreate
 * looks up the layouts and their header children, caches them in fields, registers this activity
 * as the expand listener of all seven, and assigns titles and colours. When a section expands,
 * expandCall scrolls to it and, after the animation duration, closes every other open section,
 * resets all headers and highlights the expanded one; collapseCall restores one header at once.
 * Both callbacks read the cached header fields, so onCreate must fill them before any expand or
 * collapse happens.
 */
package com.galmerel.addressbook;

import android.os.Bundle;
import android.os.Handler;
import android.support.design.widget.FloatingActionButton;
import android.support.design.widget.Snackbar;
import android.support.v4.content.ContextCompat;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.galmerel.addressbook.expandablelayout.library.ExpandableLayout;
import com.galmerel.addressbook.expandablelayout.library.ExpandableLayoutLisitner;

import java.util.ArrayList;

public class MaltiExpandableActivity extends AppCompatActivity implements ExpandableLayoutLisitner {

    /**
     * One layout per section. The delay used for scrolling and for the header update comes from
     * first's animation duration alone, and it is applied whichever section expands.
     */
    private ExpandableLayout first;
    private ExpandableLayout second;
    private ExpandableLayout third;
    private ExpandableLayout forth;
    private ExpandableLayout fifth;
    private ExpandableLayout sixth;
    private ExpandableLayout seventh;

    /**
     * Header children of the seven sections; the suffix n belongs to the nth layout. They are
     * found through the ids headerImage, headerMain and headerTitle, which every header shares.
     */
    private ImageView iv1, iv2, iv3, iv4, iv5, iv6, iv7;
    private View main1, main2, main3, main4, main5, main6, main7;

    private TextView tv1, tv2, tv3, tv4, tv5, tv6, tv7;

    /**
     * Scroll container that scrollToView moves to bring an expanded section into view.
     */
    private NestedScrollView scrollView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_malti_expandable);

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        scrollView = (NestedScrollView) findViewById(R.id.scrollView);
        first = (ExpandableLayout) findViewById(R.id.first);
        second = (ExpandableLayout) findViewById(R.id.second);
        third = (ExpandableLayout) findViewById(R.id.third);
        forth = (ExpandableLayout) findViewById(R.id.forth);
        fifth = (ExpandableLayout) findViewById(R.id.fifth);
        sixth = (ExpandableLayout) findViewById(R.id.sixth);
        seventh = (ExpandableLayout) findViewById(R.id.seventh);

        FloatingActionButton fab = (FloatingActionButton) findViewById(R.id.fab);
        // Besides showing the snackbar, a tap simulates a click on the second section's header, so
        // it takes the same listener path as a user tapping that header.
        fab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Snackbar.make(view, "Replace with your own action", Snackbar.LENGTH_LONG)
                        .setAction("Action", null).show();
                second.getHeaderLayout().performClick();
            }
        });

        // Registering this activity on every layout makes each expand or collapse of the seven
        // sections arrive in expandCall or collapseCall.
        first = (ExpandableLayout) findViewById(R.id.first);
        first.setExpandListiner(this);

        second = (ExpandableLayout) findViewById(R.id.second);
        second.setExpandListiner(this);


        third = (ExpandableLayout) findViewById(R.id.third);
        third.setExpandListiner(this);

        forth = (ExpandableLayout) findViewById(R.id.forth);
        forth.setExpandListiner(this);

        fifth = (ExpandableLayout) findViewById(R.id.fifth);
        fifth.setExpandListiner(this);

        sixth = (ExpandableLayout) findViewById(R.id.sixth);
        sixth.setExpandListiner(this);

        seventh = (ExpandableLayout) findViewById(R.id.seventh);
        seventh.setExpandListiner(this);


        first.getHeaderLayout().findViewById(R.id.headerMain).setBackgroundColor(ContextCompat.getColor(this, R.color.color_bg_1));

        // Cached header backgrounds. Each one gets a fixed colour, from color_bg_1 for the first
        // to color_bg_7 for the seventh, and expandCall and collapseCall restore that same colour.
        main1 = first.getHeaderLayout().findViewById(R.id.headerMain);
        main2 = second.getHeaderLayout().findViewById(R.id.headerMain);
        main3 = third.getHeaderLayout().findViewById(R.id.headerMain);
        main4 = forth.getHeaderLayout().findViewById(R.id.headerMain);
        main5 = fifth.getHeaderLayout().findViewById(R.id.headerMain);
        main6 = sixth.getHeaderLayout().findViewById(R.id.headerMain);
        main7 = seventh.getHeaderLayout().findViewById(R.id.headerMain);


        main1.setBackgroundColor(ContextCompat.getColor(this, R.color.color_bg_1));
        main2.setBackgroundColor(ContextCompat.getColor(this, R.color.color_bg_2));
        main3.setBackgroundColor(ContextCompat.getColor(this, R.color.color_bg_3));
        main4.setBackgroundColor(ContextCompat.getColor(this, R.color.color_bg_4));
        main5.setBackgroundColor(ContextCompat.getColor(this, R.color.color_bg_5));
        main6.setBackgroundColor(ContextCompat.getColor(this, R.color.color_bg_6));
        main7.setBackgroundColor(ContextCompat.getColor(this, R.color.color_bg_7));

        // All seven headers use the same child ids, so each search starts from that layout's own
        // header. A search from the activity would return the first match for all seven.
        tv1 = (TextView) first.getHeaderLayout().findViewById(R.id.headerTitle);
        tv2 = (TextView) second.getHeaderLayout().findViewById(R.id.headerTitle);
        tv3 = (TextView) third.getHeaderLayout().findViewById(R.id.headerTitle);
        tv4 = (TextView) forth.getHeaderLayout().findViewById(R.id.headerTitle);
        tv5 = (TextView) fifth.getHeaderLayout().findViewById(R.id.headerTitle);
        tv6 = (TextView) sixth.getHeaderLayout().findViewById(R.id.headerTitle);
        tv7 = (TextView) seventh.getHeaderLayout().findViewById(R.id.headerTitle);

        iv1 = (ImageView) first.getHeaderLayout().findViewById(R.id.headerImage);
        iv2 = (ImageView) second.getHeaderLayout().findViewById(R.id.headerImage);
        iv3 = (ImageView) third.getHeaderLayout().findViewById(R.id.headerImage);
        iv4 = (ImageView) forth.getHeaderLayout().findViewById(R.id.headerImage);
        iv5 = (ImageView) fifth.getHeaderLayout().findViewById(R.id.headerImage);
        iv6 = (ImageView) sixth.getHeaderLayout().findViewById(R.id.headerImage);
        iv7 = (ImageView) seventh.getHeaderLayout().findViewById(R.id.headerImage);

        tv1.setText("ADMIN");
        tv2.setText("COMPANY");
        tv3.setText("DEVICE");
        tv4.setText("FLEET");
        tv5.setText("USER");
        tv6.setText("RETAILERS");
        tv7.setText("CYLINDERS");

        setExpandableRecycleView();
    }

    private void setExpandableRecycleView() {

        ArrayList<String> list = new ArrayList<>();
        list.add("a1");
        list.add("a1");
        list.add("a1");
        list.add("a1");
        list.add("a1");
        list.add("a1");
    }

    /**
     * Called when a layout expands. The view passed in is matched by id against the seven layouts
     * to tell which section opened, and its header children are found inside it by id.
     */
    @Override
    public void expandCall(final View view) {

        // The scroll and the restyling below are both delayed by first's animation duration, so
        // they run once that time has passed rather than while the section is still opening.
        scrollToView(scrollView, view);

        view.postDelayed(new Runnable() {
            @Override
            public void run() {
                // Each other section that is still open is closed by simulating a tap on its
                // header, and the expanding one is skipped by id. For example, with first open and
                // the user expanding third, first's header is clicked here, which leaves only
                // third open.
                if (view.getId() != first.getId())
                    if (first.isOpened()) first.getHeaderLayout().performClick();

                if (view.getId() != second.getId())
                    if (second.isOpened()) second.getHeaderLayout().performClick();

                if (view.getId() != third.getId())
                    if (third.isOpened()) third.getHeaderLayout().performClick();

                if (view.getId() != forth.getId())
                    if (forth.isOpened()) forth.getHeaderLayout().performClick();

                if (view.getId() != fifth.getId())
                    if (fifth.isOpened()) fifth.getHeaderLayout().performClick();

                if (view.getId() != sixth.getId())
                    if (sixth.isOpened()) sixth.getHeaderLayout().performClick();

                if (view.getId() != seventh.getId())
                    if (seventh.isOpened()) seventh.getHeaderLayout().performClick();


                // All seven headers are reset to a white title, a hidden image and their own
                // background before the expanded one is restyled below. In the reverse order the
                // reset would overwrite the highlight.
                tv1.setTextColor(ContextCompat.getColor(MaltiExpandableActivity.this, R.color.textWhiteJD));
                tv2.setTextColor(ContextCompat.getColor(MaltiExpandableActivity.this, R.color.textWhiteJD));
                tv3.setTextColor(ContextCompat.getColor(MaltiExpandableActivity.this, R.color.textWhiteJD));
                tv4.setTextColor(ContextCompat.getColor(MaltiExpandableActivity.this, R.color.textWhiteJD));
                tv5.setTextColor(ContextCompat.getColor(MaltiExpandableActivity.this, R.color.textWhiteJD));
                tv6.setTextColor(ContextCompat.getColor(MaltiExpandableActivity.this, R.color.textWhiteJD));
                tv7.setTextColor(ContextCompat.getColor(MaltiExpandableActivity.this, R.color.textWhiteJD));


                iv1.setVisibility(View.INVISIBLE);
                iv2.setVisibility(View.INVISIBLE);
                iv3.setVisibility(View.INVISIBLE);
                iv4.setVisibility(View.INVISIBLE);
                iv5.setVisibility(View.INVISIBLE);
                iv6.setVisibility(View.INVISIBLE);
                iv7.setVisibility(View.INVISIBLE);


                main1.setBackgroundColor(ContextCompat.getColor(MaltiExpandableActivity.this, R.color.color_bg_1));
                main2.setBackgroundColor(ContextCompat.getColor(MaltiExpandableActivity.this, R.color.color_bg_2));
                main3.setBackgroundColor(ContextCompat.getColor(MaltiExpandableActivity.this, R.color.color_bg_3));
                main4.setBackgroundColor(ContextCompat.getColor(MaltiExpandableActivity.this, R.color.color_bg_4));
                main5.setBackgroundColor(ContextCompat.getColor(MaltiExpandableActivity.this, R.color.color_bg_5));
                main6.setBackgroundColor(ContextCompat.getColor(MaltiExpandableActivity.this, R.color.color_bg_6));
                main7.setBackgroundColor(ContextCompat.getColor(MaltiExpandableActivity.this, R.color.color_bg_7));


                // The expanded section is highlighted: its image is shown, its title turns blue
                // and its background turns gray, each found by the shared ids inside view.
                view.findViewById(R.id.headerImage).setVisibility(View.VISIBLE);
                ((TextView) view.findViewById(R.id.headerTitle)).setTextColor(ContextCompat.getColor(MaltiExpandableActivity.this, R.color.textBlueJD));
                view.findViewById(R.id.headerMain).setBackgroundColor(ContextCompat.getColor(MaltiExpandableActivity.this, R.color.textGRAYJD));

            }
        }, first.getAnimationDuration());
    }

    /**
     * Restores a collapsed section's header immediately, without the animation delay that
     * expandCall uses: the image is hidden and the title turns white.
     */
    @Override
    public void collapseCall(View view) {

        view.findViewById(R.id.headerImage).setVisibility(View.INVISIBLE);
        ((TextView) view.findViewById(R.id.headerTitle)).setTextColor(ContextCompat.getColor(MaltiExpandableActivity.this, R.color.textWhiteJD));
        // The view is matched by reference against the seven layouts to pick its own background
        // colour. A view that is none of them keeps its current background.
        if (view == first) {
            view.findViewById(R.id.headerMain).setBackgroundColor(ContextCompat.getColor(MaltiExpandableActivity.this, R.color.color_bg_1));
        } else if (view == second) {
            view.findViewById(R.id.headerMain).setBackgroundColor(ContextCompat.getColor(MaltiExpandableActivity.this, R.color.color_bg_2));
        } else if (view == third) {
            view.findViewById(R.id.headerMain).setBackgroundColor(ContextCompat.getColor(MaltiExpandableActivity.this, R.color.color_bg_3));
        } else if (view == forth) {
            view.findViewById(R.id.headerMain).setBackgroundColor(ContextCompat.getColor(MaltiExpandableActivity.this, R.color.color_bg_4));
        } else if (view == fifth) {
            view.findViewById(R.id.headerMain).setBackgroundColor(ContextCompat.getColor(MaltiExpandableActivity.this, R.color.color_bg_5));
        } else if (view == sixth) {
            view.findViewById(R.id.headerMain).setBackgroundColor(ContextCompat.getColor(MaltiExpandableActivity.this, R.color.color_bg_6));
        } else if (view == seventh) {
            view.findViewById(R.id.headerMain).setBackgroundColor(ContextCompat.getColor(MaltiExpandableActivity.this, R.color.color_bg_7));
        }
    }


    /**
     * Scrolls vertically to view.getTop(), the view's offset within its own parent, after first's
     * animation duration. new Handler() binds to the calling thread's Looper, so this must be
     * called from a thread that has one, such as the UI thread.
     */
    public void scrollToView(final NestedScrollView scrollViewParent, final View view) {
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                scrollViewParent.smoothScrollTo(0, view.getTop());
            }
        }, first.getAnimationDuration());
    }
}
