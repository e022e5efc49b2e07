/*
 * Lays two SwipeLayout rows out by hand in a 1000 by 200 vertical list and drives them with
 * synthetic touches, then reads where each row's content child sits and what SwipeLayoutManager
 * reports as open. Each row holds a full-width content view and a 200 px button view. gesture
 * sends a down, five evenly spaced moves and an up, then lays out again so that positions show the
 * final state. The manager is a singleton that every test shares, so setUp first closes any row an
 * earlier test left open.
 */
package com.example.android.xtomatoes.frame.view.sideslip;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * Conversation rows hide their pin/remark/delete buttons at their right; SwipeLayoutManager lets
 * one row at a time be open, and a tap elsewhere first closes the open one.
 */
@RunWith(RobolectricTestRunner.class)
public class SwipeLayoutTest {
    private LinearLayout list;
    private SwipeLayout rowA;
    private SwipeLayout rowB;
    private int clicksB;

    @Before
    public void setUp() {
        SwipeLayoutManager.getInstance().closeOpenInstance();
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        list = new LinearLayout(activity);
        list.setOrientation(LinearLayout.VERTICAL);
        rowA = row(activity);
        rowB = row(activity);
        rowB.setOnSwipeLayoutClickListener(new SwipeLayout.OnSwipeLayoutClickListener() {
            @Override
            public void onClick() {
                clicksB++;
            }
        });
        layout();
    }

    private SwipeLayout row(Activity activity) {
        SwipeLayout row = new SwipeLayout(activity);
        row.addView(new View(activity), new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, 100));
        // The 200 px button view sets how far a full left swipe moves the content: its left goes
        // to -200.
        row.addView(new View(activity), new FrameLayout.LayoutParams(200, 100));
        list.addView(row, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 100));
        return row;
    }

    private void layout() {
        // Nothing attaches the list to a window, so measure and layout must be called by hand.
        list.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(200, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1000, 200);
    }

    private void gesture(SwipeLayout row, float fromX, float toX) {
        long t = SystemClock.uptimeMillis();
        row.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, fromX, 50, 0));
        for (int i = 1; i <= 5; i++) {
            // For 900 to 600 the moves land at 840, 780, 720, 660 and 600.
            row.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 10, MotionEvent.ACTION_MOVE, fromX + (toX - fromX) * i / 5, 50, 0));
        }
        row.dispatchTouchEvent(MotionEvent.obtain(t, t + 60, MotionEvent.ACTION_UP, toX, 50, 0));
        layout();
    }

    private static int rowLeft(SwipeLayout row) {
        // 0 while the row is shut, -200 while open.
        return row.getChildAt(0).getLeft();
    }

    @Test
    public void aTouchOnAnotherRowClosesTheOpenOneInsteadOfActing() {
        gesture(rowA, 900, 600);
        assertEquals("a left swipe uncovers the 200 px of buttons", -200, rowLeft(rowA));
        assertTrue(SwipeLayoutManager.getInstance().isOpenInstance(rowA));

        // With A open, a swipe on B only closes A, and B stays shut.
        gesture(rowB, 900, 600);
        assertEquals("another row stays shut while one is open", 0, rowLeft(rowB));
        assertEquals(0, rowLeft(rowA));

        gesture(rowA, 900, 600);
        // Equal start and end make a tap at x 500, which closes the open A without reaching B's
        // listener.
        gesture(rowB, 500, 500);
        assertEquals(0, rowLeft(rowA));
        assertFalse(SwipeLayoutManager.getInstance().isOpenInstance(rowA));
        assertEquals("the tap only closed the open row", 0, clicksB);

        // With no row open, the same tap now reaches B's click listener.
        gesture(rowB, 500, 500);
        assertEquals(1, clicksB);
    }

    @Test
    public void aShortSwipeSpringsBack() {
        // A 50 px left swipe is too short to open the row, which returns to 0.
        gesture(rowA, 900, 850);
        assertEquals(0, rowLeft(rowA));
        assertFalse(SwipeLayoutManager.getInstance().isOpenInstance(rowA));
    }
}
