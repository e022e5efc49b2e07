/*
 * A Glide transformation that rounds only the chosen corners of an image. It maps this class's own
 * CornerType onto the library's corner type.
 */
package com.example.android.xtomatoes.customview.showviews;

import jp.wasabeef.glide.transformations.RoundedCornersTransformation;

/**
 * Glide rounded corners on the chosen corners: glide-transformations' RoundedCornersTransformation.
 */
public class GlideRoundedCornersTransform extends RoundedCornersTransformation {

    public enum CornerType {
        TOP_LEFT_TOP_RIGHT(RoundedCornersTransformation.CornerType.TOP);

        private final RoundedCornersTransformation.CornerType corners;

        CornerType(RoundedCornersTransformation.CornerType corners) {
            this.corners = corners;
        }
    }

    public GlideRoundedCornersTransform(int radius, CornerType cornerType) {
        // A margin of 0 rounds the corners at the image's own edge. TOP_LEFT_TOP_RIGHT rounds the
        // two top corners with the given radius.
        super(radius, 0, cornerType.corners);
    }
}
