/*
 * Stand-in for PictureSelector 2.x's SubsamplingScaleImageView (com.luck.picture.lib.widget.longimage),
 * which no registry serves in a pre-AndroidX version: a view for long pictures. It is plain: it
 * draws the whole bitmap, scaled to at least its minimum scale type (crop fills the view, inside
 * fits it), starting from the given state, and pans it with a drag when panning is on; a tap
 * clicks it. It offers no zoom, so the zoom settings have nothing to change.
 */
package com.luck.picture.lib.widget.longimage;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

public class SubsamplingScaleImageView extends View {

    public static final int ORIENTATION_0 = 0;
    public static final int SCALE_TYPE_CENTER_INSIDE = 1;
    public static final int SCALE_TYPE_CENTER_CROP = 2;
    public static final int ZOOM_FOCUS_CENTER = 2;

    private final Matrix matrix = new Matrix();
    private final GestureDetector detector;
    private Bitmap bitmap;
    private ImageViewState state;
    private int minimumScaleType = SCALE_TYPE_CENTER_INSIDE;
    private boolean panEnabled = true;
    private float scale;
    /** The picture point shown at the view's top left, in picture pixels. */
    private float left;
    private float top;

    public SubsamplingScaleImageView(Context context) {
        this(context, null);
    }

    public SubsamplingScaleImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        detector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                return true;
            }

            @Override
            public boolean onSingleTapConfirmed(MotionEvent e) {
                return performClick();
            }

            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
                if (!panEnabled || scale <= 0) {
                    return false;
                }
                left += distanceX / scale;
                top += distanceY / scale;
                clamp();
                invalidate();
                return true;
            }
        });
    }

    public void setImage(ImageSource imageSource, ImageViewState state) {
        this.bitmap = imageSource.bitmap;
        this.state = state;
        scale = 0;
        requestLayout();
        invalidate();
    }

    /**
     * Any value other than crop acts as inside here; the library throws IllegalArgumentException
     * for a scale type it does not know.
     */
    public void setMinimumScaleType(int scaleType) {
        minimumScaleType = scaleType;
        scale = 0;
        invalidate();
    }

    public void setPanEnabled(boolean panEnabled) {
        this.panEnabled = panEnabled;
    }

    public void setZoomEnabled(boolean zoomEnabled) {
        // No zoom is offered, so there is nothing to enable.
    }

    public void setQuickScaleEnabled(boolean quickScaleEnabled) {
        // No zoom is offered, so there is nothing to enable.
    }

    public void setDoubleTapZoomDpi(int dpi) {
        // No zoom is offered, so there is no double-tap zoom to size.
    }

    public void setDoubleTapZoomDuration(int durationMs) {
        // No zoom is offered, so there is no double-tap zoom to animate.
    }

    private void fit() {
        float sx = getWidth() / (float) bitmap.getWidth();
        float sy = getHeight() / (float) bitmap.getHeight();
        float minimum = minimumScaleType == SCALE_TYPE_CENTER_CROP ? Math.max(sx, sy) : Math.min(sx, sy);
        scale = Math.max(minimum, state == null ? 0 : state.scale);
        float cx = state == null || state.center == null ? bitmap.getWidth() / 2f : state.center.x;
        float cy = state == null || state.center == null ? bitmap.getHeight() / 2f : state.center.y;
        left = cx - getWidth() / 2f / scale;
        top = cy - getHeight() / 2f / scale;
        clamp();
    }

    /** Keeps the picture over the view where it is larger than the view, centred where it is smaller. */
    private void clamp() {
        float visibleW = getWidth() / scale;
        float visibleH = getHeight() / scale;
        left = visibleW >= bitmap.getWidth() ? (bitmap.getWidth() - visibleW) / 2
                : Math.max(0, Math.min(left, bitmap.getWidth() - visibleW));
        top = visibleH >= bitmap.getHeight() ? (bitmap.getHeight() - visibleH) / 2
                : Math.max(0, Math.min(top, bitmap.getHeight() - visibleH));
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        scale = 0;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (bitmap == null || getWidth() == 0 || getHeight() == 0) {
            return;
        }
        if (scale <= 0) {
            fit();
        }
        matrix.setTranslate(-left, -top);
        matrix.postScale(scale, scale);
        canvas.drawBitmap(bitmap, matrix, null);
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return detector.onTouchEvent(event);
    }
}
