/*
 * Adds a 1 dp gap above, below and between the cells of a three-column grid, with no gap on the
 * outer left and right edges.
 */
package com.example.android.xtomatoes.home.recommend.adapter;

import android.content.Context;
import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.example.android.xtomatoes.utils.ScreenUtil;

public class MarginDecoration extends RecyclerView.ItemDecoration {

    private int margin;

    public MarginDecoration(Context context) {
        margin = ScreenUtil.dip2px(context, 1);
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        // The column comes from position modulo 3: position 3 is column 0 and gets no left inset,
        // position 5 is column 2 and gets no right inset, and position 4 gets both.
        if (parent.getChildLayoutPosition(view) % 3 == 0) {
            outRect.set(0, margin, margin, margin);
        } else if (parent.getChildLayoutPosition(view) % 3 == 2) {
            outRect.set(margin, margin, 0, margin);
        } else {
            outRect.set(margin, margin, margin, margin);
        }

    }

}
