/*
 * Square image view: onMeasure passes the width spec for both dimensions, so the height follows
 * the width constraint; for example, an exact width of 300 px gives a 300 by 300 view.
 */
package com.example.android.xtomatoes.frame.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

public class MySquareImageView extends ImageView {
    public MySquareImageView(Context context) {
        super(context);
    }

    public MySquareImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MySquareImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }


    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, widthMeasureSpec);
    }


}
