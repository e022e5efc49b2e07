/*
 * Adds spacing around items laid out in rows of three: 2.5 dp, converted to pixels once in the
 * constructor, above and below each item. There is no inset on a row's outer left or right edge.
 */
package com.example.android.xtomatoes.home.recommend;

import android.content.Context;
import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.example.android.xtomatoes.utils.ScreenUtil;

public class HotEMarginDecoration extends RecyclerView.ItemDecoration {
    private int margin;

    public HotEMarginDecoration(Context context) {
        margin = ScreenUtil.dip2px(context, 2.5F);
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {

        // Example: position 3 gets no left inset, position 5 gets no right inset, and position 4
        // gets the margin on both sides.
        if (parent.getChildLayoutPosition(view) % 3 == 0) {
            outRect.set(0, margin, margin, margin);
        } else if (parent.getChildLayoutPosition(view) % 3 == 2) {
            outRect.set(margin, margin, 0, margin);
        } else {
            outRect.set(margin, margin, margin, margin);
        }

    }
}
