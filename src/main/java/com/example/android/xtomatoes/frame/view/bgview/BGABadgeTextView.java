/*
 * Draws a red dot over the top right corner of a TextView on request. showCirclePointBadge and
 * hiddenBadge flip a flag and invalidate, and onDraw then paints the dot after the text.
 */
package com.example.android.xtomatoes.frame.view.bgview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.support.v7.widget.AppCompatTextView;
import android.util.AttributeSet;

/**
 * A TextView that can carry a red dot in its top right corner (unread messages).
 */
public class BGABadgeTextView extends AppCompatTextView {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private boolean showBadge;

    public BGABadgeTextView(Context context) {
        this(context, null);
    }

    public BGABadgeTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setColor(Color.RED);
    }

    public void showCirclePointBadge() {
        showBadge = true;
        invalidate();
    }

    public void hiddenBadge() {
        showBadge = false;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // The text is drawn first, so the dot lands on top of it.
        super.onDraw(canvas);
        if (showBadge) {
            // The radius is 4 dp. At density 2, r = 8 px and the center is (width - 8, 8), so the
            // circle touches the top and right edges.
            float r = 4 * getResources().getDisplayMetrics().density;
            canvas.drawCircle(getWidth() - r, r, r, paint);
        }
    }
}
