/*
 * Lets the user pick a range of tick indexes on a horizontal bar. Ticks are spaced evenly from one
 * thumb radius in from the left edge to one radius in from the right edge. xOf turns an index into
 * an x position, and indexAt turns an x position into an index. A touch down picks the thumb
 * nearer the finger, and for the rest of the gesture that thumb follows the finger from tick to
 * tick, clamped so the left index stays at least one below the right. Only real changes redraw and
 * reach the listener.
 */
package com.example.android.xtomatoes.customview.rangeView;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * A bar of mTickCount ticks (indexes 0 to mTickCount - 1) with a left and a right thumb. Dragging
 * moves the nearer thumb to the nearest tick; the left thumb stays left of the right one, and each
 * change of either index is reported.
 */
public class RangeBar extends View {
    private final Paint linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint thumbPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int mTickCount = 2;
    private int leftIndex = 0;
    private int rightIndex = 1;
    private boolean draggingLeft;
    private OnRangeBarChangeListener listener;

    public interface OnRangeBarChangeListener {
        void onIndexChangeListener(RangeBar rangeBar, int leftIndex, int rightIndex);
    }

    public RangeBar(Context context) {
        this(context, null);
    }

    public RangeBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        linePaint.setColor(Color.WHITE);
        linePaint.setStrokeWidth(4 * getResources().getDisplayMetrics().density);
        thumbPaint.setColor(Color.parseColor("#FF8A00"));
    }

    /**
     * At least two ticks; the thumbs go to both ends.
     */
    public void setmTickCount(int tickCount) {
        // The tick spacing divides by mTickCount - 1, so a count of 0 or 1 is raised to 2 to keep
        // that divisor above zero.
        mTickCount = Math.max(2, tickCount);
        leftIndex = 0;
        rightIndex = mTickCount - 1;
        invalidate();
    }

    public void setOnRangeBarChangeListener(OnRangeBarChangeListener listener) {
        this.listener = listener;
    }

    public int getLeftIndex() {
        return leftIndex;
    }

    public int getRightIndex() {
        return rightIndex;
    }

    private float radius() {
        // The thumb radius is a quarter of the height, so the thumbs fit inside the view. The
        // floor of 1 px keeps the radius positive even at zero height.
        return Math.max(1, getHeight() / 4f);
    }

    private float xOf(int index) {
        float r = radius();
        // Example: width 400, height 40 and 5 ticks give r = 10 and a step of (400 - 20) / 4 = 95,
        // so index 2 sits at 10 + 190 = 200.
        return r + index * (getWidth() - 2 * r) / (mTickCount - 1);
    }

    private int indexAt(float x) {
        float r = radius();
        float step = (getWidth() - 2 * r) / (mTickCount - 1);
        // Rounds to the nearest tick, then clamps to 0 to mTickCount - 1, so a finger past either
        // end maps to the end tick. With the numbers above, x = 150 gives round(140 / 95) = 1.
        int index = Math.round((x - r) / step);
        return Math.max(0, Math.min(mTickCount - 1, index));
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        int index = indexAt(event.getX());
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // On a tie the left thumb is chosen. This choice holds until the next down, so the
                // thumb does not switch partway through a drag.
                draggingLeft = Math.abs(event.getX() - xOf(leftIndex)) <= Math.abs(event.getX() - xOf(rightIndex));
                // fall through: the thumb also moves to where the finger went down
            case MotionEvent.ACTION_MOVE:
                // The left thumb can never reach or pass the right one. For example, with
                // rightIndex 3, a finger over tick 4 puts the left thumb at 2.
                int newLeft = draggingLeft ? Math.min(index, rightIndex - 1) : leftIndex;
                // In the same way, the right thumb stays at least one tick above the left.
                int newRight = draggingLeft ? rightIndex : Math.max(index, leftIndex + 1);
                if (newLeft != leftIndex || newRight != rightIndex) {
                    leftIndex = newLeft;
                    rightIndex = newRight;
                    invalidate();
                    if (listener != null) {
                        listener.onIndexChangeListener(this, leftIndex, rightIndex);
                    }
                }
                // Every action is consumed, including the down, so the view keeps receiving the
                // rest of the gesture.
                return true;
            default:
                return true;
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float cy = getHeight() / 2f;
        // The line joins only the two thumbs, so it marks the chosen range, not the whole bar.
        canvas.drawLine(xOf(leftIndex), cy, xOf(rightIndex), cy, linePaint);
        canvas.drawCircle(xOf(leftIndex), cy, radius(), thumbPaint);
        canvas.drawCircle(xOf(rightIndex), cy, radius(), thumbPaint);
    }
}
