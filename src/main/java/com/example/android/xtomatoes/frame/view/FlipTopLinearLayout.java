/*
 * Turns a downward drag on the sheet into a movement of the whole layout. onInterceptTouchEvent
 * watches the children's gesture and takes it over once canScroll is true and the finger has moved
 * down past the touch slop. onTouchEvent then follows the finger and decides what happens on
 * release. Both methods share the drag start in downY.
 */
package com.example.android.xtomatoes.frame.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;
import android.widget.LinearLayout;

/**
 * The body of a comment sheet. While its list is at the top (setCanScroll(true)) a downward drag
 * pulls the whole sheet down; let go past a quarter of its height, it tells the listener (which
 * closes the sheet), otherwise it springs back.
 */
public class FlipTopLinearLayout extends LinearLayout {
    private final int touchSlop;
    private boolean canScroll = true;
    private float downY;
    private NoAnimationListern noAnimationListern;

    public interface NoAnimationListern {
        void noAnimationListern();
    }

    public FlipTopLinearLayout(Context context) {
        this(context, null);
    }

    public FlipTopLinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public void setCanScroll(boolean canScroll) {
        this.canScroll = canScroll;
    }

    public void setNoAnimationListern(NoAnimationListern noAnimationListern) {
        this.noAnimationListern = noAnimationListern;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            // Recorded here because, once a move is intercepted, onTouchEvent gets no down event
            // of its own and measures from this value.
            downY = ev.getRawY();
        } else if (ev.getAction() == MotionEvent.ACTION_MOVE) {
            // Only a downward move past the slop is taken over. Upward or small moves stay with
            // the children, such as the list while it scrolls.
            return canScroll && ev.getRawY() - downY > touchSlop;
        }
        return false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                downY = event.getRawY();
                return true;
            case MotionEvent.ACTION_MOVE:
                // Raw screen Y is used because the view itself moves under the finger. The value
                // is clamped at 0 so the sheet never rises above its place.
                setTranslationY(Math.max(0, event.getRawY() - downY));
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // The release must be past a quarter of the height. For example, with an 800 px
                // sheet, a release 201 px down calls the listener and one at 200 px does not.
                if (getTranslationY() > getHeight() / 4f && noAnimationListern != null) {
                    noAnimationListern.noAnimationListern();
                }
                // The translation is reset in both cases, so the sheet is back in place whether or
                // not the listener closes it.
                setTranslationY(0);
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }
}
