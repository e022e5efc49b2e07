/*
 * Adds spacing around the first item of a RecyclerView only: both margins arrive in dp, are
 * converted to pixels once in the constructor, and getItemOffsets applies them when the child's
 * layout position is 0.
 */
package com.example.android.xtomatoes.home.recommend.adapter;

import android.content.Context;
import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.example.android.xtomatoes.utils.ScreenUtil;

/**
 * 第一个item左边距离
 */
public class FirstMarginDecoration extends RecyclerView.ItemDecoration {

    private int firstLeftMarn;
    private int margin;


    public FirstMarginDecoration(Context context, int firstLeftMarn, int margin) {
        super();
        this.margin = ScreenUtil.dip2px(context, margin);
        this.firstLeftMarn = ScreenUtil.dip2px(context, firstLeftMarn);//若需要增加左边间距
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        // Every other position keeps the zero offsets RecyclerView passes in, because outRect is
        // left untouched.
        if (parent.getChildLayoutPosition(view) == 0) {
            outRect.set(firstLeftMarn, margin, margin, margin);
        }
    }
}
