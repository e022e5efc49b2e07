/*
 * Shows the first two pictures of a post side by side in one reusable row. Two taps within a
 * second on either picture call onDoubleclick. creatView builds the row once; on each later call
 * it clears both pictures and lets Glide load the new ones, so a reused row never keeps a picture
 * the new list lacks.
 */
package com.example.android.xtomatoes.customview.showviews;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.bumptech.glide.Glide;
import com.example.android.xtomatoes.bean.showbeans.MomentsFileBean;

import java.util.List;

/**
 * The A/B post: its first two pictures side by side. A double tap on either is passed to
 * onDoubleclick, like the other item views.
 */
public class ABItemView extends ShowBaseItemView {
    /**
     * The largest gap, in milliseconds, allowed between the two taps of a double tap.
     */
    private static final long DOUBLE_TAP_TIME = 1000;
    private LinearLayout rootView;
    private ImageView imageA;
    private ImageView imageB;
    private long lastClick;

    public ABItemView(Context context, ShowItemViewUtils.OnListener onDoubleclick) {
        super(context);
        // Stored in the inherited field that the click handlers read when a double tap is
        // detected.
        this.onDoubleclick = onDoubleclick;
    }

    public void setNull() {
        if (rootView != null) {
            imageA.setImageDrawable(null);
            imageB.setImageDrawable(null);
        }
    }

    @Override
    protected View creatView(List<MomentsFileBean> list, int listPosition) {
        // The row and its two pictures are built on the first call only and reused on every later
        // call.
        if (rootView == null) {
            rootView = new LinearLayout(getContext());
            imageA = newImage();
            imageB = newImage();
        }
        // Both pictures are cleared before loading. With a one-picture list the second slot is
        // then empty, instead of showing the previous post's picture.
        setNull();
        if (list != null && list.size() > 0) {
            Glide.with(getContext()).load(list.get(0).getFileUrl()).into(imageA);
        }
        if (list != null && list.size() > 1) {
            Glide.with(getContext()).load(list.get(1).getFileUrl()).into(imageB);
        }
        return rootView;
    }

    private ImageView newImage() {
        ImageView image = new ImageView(getContext());
        image.setScaleType(ImageView.ScaleType.CENTER_CROP);
        // A width of 0 with weight 1 splits the row into two equal halves.
        rootView.addView(image, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT, 1));
        image.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                long now = System.currentTimeMillis();
                // Both pictures share lastClick, so one tap on A and one on B within a second also
                // count as a double tap.
                if (now - lastClick < DOUBLE_TAP_TIME) {
                    // Resetting to 0 makes a third quick tap start a new pair instead of firing
                    // again.
                    lastClick = 0;
                    if (onDoubleclick != null) {
                        onDoubleclick.onClick();
                    }
                } else {
                    lastClick = now;
                }
            }
        });
        return image;
    }
}
