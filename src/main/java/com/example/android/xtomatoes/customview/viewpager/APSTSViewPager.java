/*
 * A ViewPager whose swiping can be switched off. While noFocus is true, both touch hooks return
 * false before reaching ViewPager, so the pager neither intercepts nor consumes drags and the
 * touches go to its child pages. Swiping stays off until setNoFocus(false) is called.
 */
package com.example.android.xtomatoes.customview.viewpager;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * 控制左右滑动的 viewPager
 */

public class APSTSViewPager extends ViewPager {
    /**
     * Starts true, so a newly built pager ignores swipes.
     */
    private boolean noFocus = true;

    public APSTSViewPager(@NonNull Context context) {
        this(context, null);
    }

    public APSTSViewPager(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (noFocus) {
            return false;
        }
        return super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (noFocus) {
            return false;
        }
        return super.onTouchEvent(ev);
    }

    public void setNoFocus(boolean noFocus) {
        this.noFocus = noFocus;
    }
}
