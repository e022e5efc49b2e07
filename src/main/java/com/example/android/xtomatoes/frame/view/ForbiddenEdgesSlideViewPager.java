package com.example.android.xtomatoes.frame.view;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * The home tab pager: a swipe that starts at the left or right edge of the screen does not turn
 * the page, so the edges stay free for the views inside.
 */
public class ForbiddenEdgesSlideViewPager extends ViewPager {
    private static final int EDGE_DP = 20;
    private boolean fromEdge;

    public ForbiddenEdgesSlideViewPager(Context context) {
        super(context);
    }

    public ForbiddenEdgesSlideViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            // At density 3 the edge is 60 px on each side.
            float edge = EDGE_DP * getResources().getDisplayMetrics().density;
            // Decided only at DOWN and kept for the whole gesture.
            fromEdge = ev.getX() < edge || ev.getX() > getWidth() - edge;
        }
        return !fromEdge && super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // Also blocked here, so a gesture that began at an edge cannot page through this path.
        return !fromEdge && super.onTouchEvent(ev);
    }
}
