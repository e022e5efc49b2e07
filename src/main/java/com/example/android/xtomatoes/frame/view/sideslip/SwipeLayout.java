/*
 * Lays the row and its menu side by side and slides both left by a shared offset, kept between
 * minus the menu width and 0. onInterceptTouchEvent takes horizontal drags away from the child
 * views, and onTouchEvent moves the offset while dragging and snaps it open or closed on release.
 * onLayout applies the offset, and each swipe and tap asks SwipeLayoutManager first.
 */
package com.example.android.xtomatoes.frame.view.sideslip;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

/**
 * A list row with an action menu hidden at its right: child 0 is the row, child 1 the menu. A
 * left swipe opens the menu (only one row is open at a time, SwipeLayoutManager keeps it), a
 * right swipe or closeDeleteMenu closes it, and a tap on the closed row is reported as a click.
 */
public class SwipeLayout extends FrameLayout {
    private final int touchSlop;
    private float downX;
    private float downY;
    /**
     * The offset at the moment the finger went down; a drag adds to it, and a cancel returns to
     * it.
     */
    private int startOffset;
    /**
     * 0 when closed and -menuWidth() when open; negative values move both children left.
     */
    private int offset;
    private boolean dragging;
    private OnSwipeLayoutClickListener onSwipeLayoutClickListener;

    public interface OnSwipeLayoutClickListener {
        void onClick();
    }

    public SwipeLayout(Context context) {
        this(context, null);
    }

    public SwipeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public void setOnSwipeLayoutClickListener(OnSwipeLayoutClickListener listener) {
        this.onSwipeLayoutClickListener = listener;
    }

    private int menuWidth() {
        // Uses the measured width, so it is 0 before the first measure or without a menu child,
        // and every offset then clamps to 0.
        return getChildCount() > 1 ? getChildAt(1).getMeasuredWidth() : 0;
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        int width = right - left;
        int height = bottom - top;
        if (getChildCount() > 0) {
            // The row keeps the full width and shifts by offset, and the menu starts at the row's
            // right edge. So with a 200 px menu at offset -200, the menu fills the last 200 px.
            getChildAt(0).layout(offset, 0, offset + width, height);
        }
        if (getChildCount() > 1) {
            View menu = getChildAt(1);
            menu.layout(width + offset, 0, width + offset + menu.getMeasuredWidth(), height);
        }
    }

    private void setOffset(int newOffset) {
        // Clamps the offset: with a 200 px menu, -250 becomes -200 and 30 becomes 0. requestLayout
        // is needed because the offset only takes effect in onLayout.
        offset = Math.max(-menuWidth(), Math.min(0, newOffset));
        requestLayout();
    }

    public void closeDeleteMenu() {
        setOffset(0);
        // Clears the manager only if it points at this row, so closing one row never clears a
        // different open row.
        if (SwipeLayoutManager.getInstance().isOpenInstance(this)) {
            SwipeLayoutManager.getInstance().setOpenInstance(null);
        }
    }

    private void openDeleteMenu() {
        setOffset(-menuWidth());
        SwipeLayoutManager.getInstance().setOpenInstance(this);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                downX = ev.getX();
                downY = ev.getY();
                // The down is recorded here too, because once a move is intercepted, onTouchEvent
                // gets the rest of the gesture without a down of its own.
                startOffset = offset;
                dragging = false;
                return false;
            case MotionEvent.ACTION_MOVE:
                float dx = ev.getX() - downX;
                // Intercepts only a move that passes the touch slop, is more horizontal than
                // vertical, and is allowed by the manager. Vertical moves stay with the children
                // or the list.
                dragging = Math.abs(dx) > touchSlop && Math.abs(dx) > Math.abs(ev.getY() - downY)
                        && SwipeLayoutManager.getInstance().isCouldSwipe(this);
                return dragging;
            case MotionEvent.ACTION_UP:
                // A tap on the row (not on a menu button) while another row is open only closes
                // that one.
                if (!SwipeLayoutManager.getInstance().isCouldSwipe(this)) {
                    SwipeLayoutManager.getInstance().closeOpenInstance();
                    return true;
                }
                return false;
            default:
                return false;
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                downX = event.getX();
                downY = event.getY();
                startOffset = offset;
                dragging = false;
                return true;
            case MotionEvent.ACTION_MOVE:
                float dx = event.getX() - downX;
                if (!dragging && Math.abs(dx) > touchSlop && SwipeLayoutManager.getInstance().isCouldSwipe(this)) {
                    dragging = true;
                }
                if (dragging) {
                    // Stops the parent list from intercepting while the row follows the finger.
                    getParent().requestDisallowInterceptTouchEvent(true);
                    setOffset(startOffset + (int) dx);
                }
                return true;
            case MotionEvent.ACTION_UP:
                if (dragging) {
                    // Snaps at half the menu width: with a 200 px menu, a release at -150 opens
                    // the menu and a release at -80 closes it.
                    if (offset < -menuWidth() / 2) {
                        openDeleteMenu();
                    } else {
                        closeDeleteMenu();
                    }
                } else if (offset != 0) {
                    // A tap on an open row closes it instead of counting as a click.
                    closeDeleteMenu();
                } else if (!SwipeLayoutManager.getInstance().isCouldSwipe(this)) {
                    // A tap while the manager refuses a swipe closes the other open row.
                    SwipeLayoutManager.getInstance().closeOpenInstance();
                } else if (onSwipeLayoutClickListener != null) {
                    // Only a tap on a closed row, while swiping is allowed, counts as a click.
                    onSwipeLayoutClickListener.onClick();
                }
                dragging = false;
                return true;
            case MotionEvent.ACTION_CANCEL:
                dragging = false;
                // A cancelled gesture puts the row back where it was at the down event.
                setOffset(startOffset);
                return true;
            default:
                return true;
        }
    }
}
