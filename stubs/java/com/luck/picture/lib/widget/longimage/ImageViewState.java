/*
 * Stand-in for PictureSelector 2.x's ImageViewState (com.luck.picture.lib.widget.longimage), which
 * no registry serves in a pre-AndroidX version: the scale and the picture point at the view's
 * centre that a SubsamplingScaleImageView starts from. The view draws the picture unrotated
 * (SubsamplingScaleImageView.ORIENTATION_0).
 */
package com.luck.picture.lib.widget.longimage;

import android.graphics.PointF;

public class ImageViewState {

    final float scale;
    final PointF center;

    /**
     * The orientation argument is ignored here; the library keeps it.
     */
    public ImageViewState(float scale, PointF center, int orientation) {
        this.scale = scale;
        this.center = center;
    }
}
