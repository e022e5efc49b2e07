/*
 * Stand-in for uCrop's GestureCropImageView (com.yalantis.ucrop, the fork PictureSelector ships),
 * which no registry serves with the members the app uses (uCrop 2.2.0 lacks the fork's
 * onActivityResult). A pinch zooms the picture inside the crop window, from 1x up to the max
 * scale multiplier. The view is plain: it offers no rotate gesture, so setRotateEnabled has
 * nothing to turn on (the app turns it off).
 */
package com.yalantis.ucrop.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;

public class GestureCropImageView extends CropImageView {

    private final ScaleGestureDetector scaleDetector;
    private boolean scaleEnabled = true;

    public GestureCropImageView(Context context) {
        this(context, null);
    }

    public GestureCropImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        scaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                zoom = Math.max(1f, Math.min(getMaxScaleMultiplier(), zoom * detector.getScaleFactor()));
                layoutImage();
                if (getTransformImageListener() != null) {
                    getTransformImageListener().onScale(zoom);
                }
                return true;
            }
        });
    }

    public void setScaleEnabled(boolean scaleEnabled) {
        this.scaleEnabled = scaleEnabled;
    }

    public void setRotateEnabled(boolean rotateEnabled) {
        // No rotate gesture is offered, so there is nothing to enable.
    }

    /** Lays a picture that was loaded again (after another screen) out afresh at 1x. */
    public void onActivityResult() {
        zoom = 1f;
        layoutImage();
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!scaleEnabled || bitmap == null) {
            return false;
        }
        // Only a pinch is handled here: a drag does not move the picture and a double tap does not
        // zoom, unlike uCrop.
        scaleDetector.onTouchEvent(event);
        return true;
    }
}
