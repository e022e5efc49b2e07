/*
 * RelativeLayout that measures itself and its children normally, then changes only its own
 * measured size to a square.
 */
package com.example.android.xtomatoes.frame.view;

import android.content.Context;
import android.os.Build;
import android.support.annotation.RequiresApi;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

public class ScaleView extends RelativeLayout {
   /**
    * 0 makes the side the measured width and any other value makes it the measured height; only
    * this initializer sets it.
    */
   private byte scaleType = 0; //宽优先

    public ScaleView(Context context) {
        super(context);
    }

    public ScaleView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ScaleView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    public ScaleView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int width = getMeasuredWidth();
        int hh = getMeasuredHeight();
        if (scaleType==0){
            // Children were measured with the original specs and are not re-measured for the
            // square; for example, a measured 400 by 250 becomes 400 by 400.
            setMeasuredDimension(width,width);
        }else {
            setMeasuredDimension(hh,hh);
        }
    }
}
