package com.galmerel.addressbook.expandablelayout.library;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.galmerel.addressbook.R;

/**
 * A header that is always shown above a content part that starts closed. A tap on the header
 * opens or closes the content with a height animation and tells the listener.
 * XML: {@code app:el_headerLayout}, {@code app:el_contentLayout}, {@code app:el_duration} (ms).
 */
public class ExpandableLayout extends LinearLayout {

    private static final int DEFAULT_DURATION = 300;

    private FrameLayout headerLayout;
    private FrameLayout contentLayout;
    private int duration;
    private boolean opened;
    private ExpandableLayoutLisitner listener;
    private ValueAnimator animator;

    public ExpandableLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.ExpandableLayout);
        int headerId = a.getResourceId(R.styleable.ExpandableLayout_el_headerLayout, 0);
        int contentId = a.getResourceId(R.styleable.ExpandableLayout_el_contentLayout, 0);
        duration = a.getInt(R.styleable.ExpandableLayout_el_duration, DEFAULT_DURATION);
        a.recycle();

        LayoutInflater inflater = LayoutInflater.from(context);
        headerLayout = new FrameLayout(context);
        contentLayout = new FrameLayout(context);
        if (headerId != 0) {
            inflater.inflate(headerId, headerLayout, true);
        }
        if (contentId != 0) {
            inflater.inflate(contentId, contentLayout, true);
        }
        addView(headerLayout, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        addView(contentLayout, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        contentLayout.setVisibility(GONE);

        headerLayout.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (opened) {
                    close();
                } else {
                    open();
                }
            }
        });
    }

    public void setExpandListiner(ExpandableLayoutLisitner listener) {
        this.listener = listener;
    }

    public FrameLayout getHeaderLayout() {
        return headerLayout;
    }

    public boolean isOpened() {
        return opened;
    }

    /** The open/close animation's length in milliseconds. */
    public int getAnimationDuration() {
        return duration;
    }

    private void open() {
        stopAnimation();
        opened = true;
        int width = getWidth() > 0 ? getWidth() : getResources().getDisplayMetrics().widthPixels;
        contentLayout.measure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY),
                MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
        final int target = contentLayout.getMeasuredHeight();
        contentLayout.getLayoutParams().height = 0;
        contentLayout.setVisibility(VISIBLE);
        animateHeight(0, target, new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                contentLayout.getLayoutParams().height = ViewGroup.LayoutParams.WRAP_CONTENT;
                contentLayout.requestLayout();
            }
        });
        if (listener != null) {
            listener.expandCall(this);
        }
    }

    private void close() {
        stopAnimation();
        opened = false;
        animateHeight(contentLayout.getHeight(), 0, new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                contentLayout.setVisibility(GONE);
                contentLayout.getLayoutParams().height = ViewGroup.LayoutParams.WRAP_CONTENT;
                contentLayout.requestLayout();
            }
        });
        if (listener != null) {
            listener.collapseCall(this);
        }
    }

    /** Ends a running open or close at once, so a quick second tap starts from a settled state. */
    private void stopAnimation() {
        if (animator != null) {
            animator.end();
            animator = null;
        }
    }

    private void animateHeight(int from, int to, AnimatorListenerAdapter end) {
        animator = ValueAnimator.ofInt(from, to);
        animator.setDuration(duration);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                contentLayout.getLayoutParams().height = (Integer) animation.getAnimatedValue();
                contentLayout.requestLayout();
            }
        });
        animator.addListener(end);
        animator.start();
    }
}
