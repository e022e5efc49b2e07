/*
 * RelativeLayout made square from its width: onMeasure takes the width the parent allows and
 * measures itself and its children with an exact spec of that size in both directions.
 */
package com.example.android.xtomatoes.frame.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

//正方形布局
public class SquareRelativeLayout extends RelativeLayout {
    public SquareRelativeLayout(Context context) {
        super(context);
    }

    public SquareRelativeLayout(Context context, AttributeSet attr) {
        super(context, attr);
    }

    public SquareRelativeLayout(Context context,
                                AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {

        // getDefaultSize with a minimum of 0 returns the spec size for AT_MOST and EXACTLY, and 0
        // for UNSPECIFIED. For example, AT_MOST 1080 gives a 1080 by 1080 layout, while an
        // unspecified width gives 0 by 0.
        setMeasuredDimension(getDefaultSize(0, widthMeasureSpec),
                getDefaultSize(0, heightMeasureSpec));

        int childWidthSize = getMeasuredWidth();
        // 高度和宽度一样

        heightMeasureSpec = widthMeasureSpec = MeasureSpec.makeMeasureSpec(
                childWidthSize, MeasureSpec.EXACTLY);
        // The parent's height spec is discarded, and the children are measured within the square.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

    }

}
