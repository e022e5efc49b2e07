/*
 * Draws one dot per page, centred in a row, and fills the dot of the current page. setNoOfPages
 * sets the count, moves the mark back to the first page and asks for a new measure, because the
 * width depends on the count. onPageChange only moves the mark and redraws.
 */
package com.example.android.xtomatoes.customview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/**
 * A row of page dots under a picture pager; the dot of the current page is filled blue, the
 * others grey.
 */
public class InstaDotView extends View {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float radius;
    private int noOfPages;
    private int current;

    public InstaDotView(Context context) {
        this(context, null);
    }

    public InstaDotView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The radius is 3 dp in pixels. Each dot uses a slot four radii wide: the dot itself is
        // two radii across, plus a gap of two radii.
        radius = 3 * getResources().getDisplayMetrics().density;
    }

    public void setNoOfPages(int noOfPages) {
        this.noOfPages = noOfPages;
        current = 0;
        requestLayout();
        invalidate();
    }

    public void onPageChange(int page) {
        current = page;
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The wanted width is one slot per page. For example, 5 pages at density 2 give 5 × 6 × 4
        // = 120 px. The height is one slot.
        int width = (int) (noOfPages * radius * 4);
        setMeasuredDimension(resolveSize(width, widthMeasureSpec), resolveSize((int) (radius * 4), heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // The first dot's centre is half the spare width plus half a slot. A current value outside
        // 0 to noOfPages - 1 leaves every dot grey.
        float start = (getWidth() - noOfPages * radius * 4) / 2 + radius * 2;
        for (int i = 0; i < noOfPages; i++) {
            paint.setColor(i == current ? Color.parseColor("#3897F0") : Color.LTGRAY);
            canvas.drawCircle(start + i * radius * 4, getHeight() / 2f, radius, paint);
        }
    }
}
