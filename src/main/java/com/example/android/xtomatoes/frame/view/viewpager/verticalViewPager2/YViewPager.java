package com.example.android.xtomatoes.frame.view.viewpager.verticalViewPager2;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * A ViewPager that pages up and down (direction 0, the live room list) or sideways (any other
 * direction).
 */
public class YViewPager extends ViewPager {
    public static final int VERTICAL = 0;
    /**
     * Sideways by default. Only setDirection(VERTICAL) turns on vertical paging.
     */
    private int direction = 1;

    public interface OnPageChangeListener extends ViewPager.OnPageChangeListener {
    }

    public YViewPager(Context context) {
        super(context);
    }

    public YViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setDirection(int direction) {
        this.direction = direction;
        if (direction == VERTICAL) {
            setOverScrollMode(OVER_SCROLL_NEVER);
            setPageTransformer(false, new PageTransformer() {
                @Override
                public void transformPage(View page, float position) {
                    // Undo the sideways move and slide the page vertically instead.
                    page.setTranslationX(page.getWidth() * -position);
                    // Position -1 is the page above, moved up by its full height. Position 0 is
                    // the current page.
                    page.setTranslationY(position * page.getHeight());
                }
            });
        } else {
            setPageTransformer(false, null);
        }
    }

    /**
     * In vertical mode the touch is mirrored so the pager's sideways logic follows a vertical
     * swipe.
     */
    private MotionEvent swapXY(MotionEvent ev) {
        float width = getWidth();
        float height = getHeight();
        // Maps x over width onto y over height, and the reverse. On 1080x1920, (0, 1920) becomes
        // (1080, 0), and a second call restores it.
        ev.setLocation(ev.getY() / height * width, ev.getX() / width * height);
        return ev;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (direction != VERTICAL) {
            return super.onInterceptTouchEvent(ev);
        }
        boolean intercepted = super.onInterceptTouchEvent(swapXY(ev));
        // Swapping again restores the real coordinates, because the event still goes on to the
        // children when it is not intercepted.
        swapXY(ev);
        return intercepted;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        return super.onTouchEvent(direction == VERTICAL ? swapXY(ev) : ev);
    }
}
