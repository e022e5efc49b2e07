package com.example.android.xtomatoes.home.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import com.youth.banner.Banner;

/**
 * The launch banner; setViewPagerIsScroll(false) stops the user from swiping its pictures, which
 * then only turn by themselves.
 */
public class MyBanner extends Banner {
    private boolean viewPagerIsScroll = true;

    public MyBanner(Context context) {
        super(context);
    }

    public MyBanner(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setViewPagerIsScroll(boolean viewPagerIsScroll) {
        this.viewPagerIsScroll = viewPagerIsScroll;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        return !viewPagerIsScroll || super.onInterceptTouchEvent(ev);
    }
}
