/*
 * Shows each like as a small colored circle that rises and fades. addFavor adds a new child at the
 * bottom center, animates it, and removes it when the animation ends, so the layout only holds
 * hearts that are still moving.
 */
package com.example.android.xtomatoes.home.livebroadcast.smalllive.room.common.widget.like;

import android.content.Context;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.OvalShape;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;

import java.util.Random;

/**
 * The likes of a live room: each addFavor sends a heart up from the bottom of this layout, where
 * it fades out and is removed.
 */
public class TCHeartLayout extends RelativeLayout {
    /**
     * Four paint colors, one of which is picked at random for each heart.
     */
    private static final int[] COLORS = {0xFFFC7299, 0xFFFF4D4D, 0xFFFFB300, 0xFF3DB9FC};
    private final Random random = new Random();

    public TCHeartLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void addFavor() {
        // 24dp in pixels; it is also the bound of the sideways drift below.
        int size = (int) (24 * getResources().getDisplayMetrics().density);
        ShapeDrawable heart = new ShapeDrawable(new OvalShape());
        heart.getPaint().setColor(COLORS[random.nextInt(COLORS.length)]);
        final View view = new View(getContext());
        view.setBackground(heart);
        LayoutParams params = new LayoutParams(size, size);
        params.addRule(ALIGN_PARENT_BOTTOM);
        params.addRule(CENTER_HORIZONTAL);
        addView(view, params);
        // The heart rises by the layout's full height and drifts sideways by nextInt(2*size)-size,
        // so a size of 48 gives -48 to 47 px. Before layout the height is 0, so the heart only
        // drifts and fades.
        view.animate().translationY(-getHeight()).translationX(random.nextInt(size * 2) - size)
                .alpha(0f).setDuration(2000).withEndAction(new Runnable() {
                    @Override
                    public void run() {
                        // Removing the view in the end action keeps finished hearts from piling up
                        // as children.
                        removeView(view);
                    }
                }).start();
    }
}
