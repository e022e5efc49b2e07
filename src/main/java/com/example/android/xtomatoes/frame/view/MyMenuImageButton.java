/*
 * Image view that shows one of two icons chosen through XML attributes. Type 2, the default, shows
 * the expanded resource and type 1 shows the closed one; changeIcon switches between them.
 * initView reads the resource ids and a margin from the MyMenuImageButton styleable, and
 * setBackgroundCompat applies the image for the current type at that point and again on every
 * measure pass.
 */
package com.example.android.xtomatoes.frame.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.example.android.xtomatoes.R;

public class MyMenuImageButton extends ImageView {
    //显示的类型
    private int type = 2;
    //初形状的内容

    private int closeIn;
    //扩展的内容
    private int expendIn;
    //背景的类型
    private int closeBgIn;
    //补充控件 距离midle的距离
    private float closeMarinlr = 30;

    private Drawable closeBgIcon;
    private Drawable closeIcon;
    private Drawable expendIcon;

    public MyMenuImageButton(Context context) {
        super(context);
        initView(context, null);
    }

    public MyMenuImageButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context, attrs);

    }

    public MyMenuImageButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context, attrs);
    }

    private void initView(Context context, AttributeSet attrs) {
        // Attributes are read by position within the styleable array, and absent ones fall back to
        // R.mipmap.ic_default_head. attrs is null from the one-argument constructor. The array is
        // recycled before the drawables load.
        final TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.MyMenuImageButton, 0, 0);
        closeIn = typedArray.getResourceId(1, R.mipmap.ic_default_head);
        expendIn = typedArray.getResourceId(3, R.mipmap.ic_default_head);
        closeBgIn = typedArray.getResourceId(0, R.mipmap.ic_default_head);
        closeMarinlr = typedArray.getDimensionPixelSize(2, 30);
        typedArray.recycle();

        // Drawables are loaded here, but the displayed image is set by resource id in
        // setBackgroundCompat.
        closeIcon = ContextCompat.getDrawable(context, closeIn);
        expendIcon = ContextCompat.getDrawable(context, expendIn);
        closeBgIcon = ContextCompat.getDrawable(context, closeBgIn);

        setBackgroundCompat();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        setBackgroundCompat();
    }

    private void setType(int type) {
        this.type = type;
        setBackgroundCompat();
    }

    /**
     * true shows the expanded icon and false shows the closed one.
     */
    public void changeIcon(boolean isExpand) {
        if (isExpand) {
            setType(2);
        } else {
            setType(1);
        }
    }

    private void setBackgroundCompat() {
        switch (type) {
            case 1:
                setImageResource(closeIn);
                break;
            case 2:
                setImageResource(expendIn);
                break;
            default:
                break;
        }
    }
}
