/*
 * Plain View made square by passing the width measure spec as the height spec too, so an exact 200
 * px width gives 200 by 200 and the layout's height request is ignored.
 */
package com.example.android.xtomatoes.frame.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

public class MySquareView extends View {
    public MySquareView(Context context) {
        super(context);
    }

    public MySquareView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MySquareView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, widthMeasureSpec);
    }
}
