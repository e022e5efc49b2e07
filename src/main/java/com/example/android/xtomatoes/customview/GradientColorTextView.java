/*
 * Draws the view's text through a horizontal two-color linear gradient when gradient mode is on,
 * otherwise as plain text. Colors come from the gradient_color styleable or the setters. Each draw
 * builds a fresh gradient across the measured width, lends it to the text paint for the superclass
 * draw, then puts the paint's previous shader back.
 */
package com.example.android.xtomatoes.customview;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.LinearGradient;
import android.graphics.Rect;
import android.graphics.Shader;
import android.support.v7.widget.AppCompatTextView;
import android.text.TextPaint;
import android.util.AttributeSet;

import com.example.android.xtomatoes.R;

/**
 * 颜色渐变的TextView
 */
public class GradientColorTextView extends AppCompatTextView {

    private int mViewWidth = 0;
    private Rect mTextBound = new Rect();
    private LinearGradient mLinearGradient;
    private TextPaint mPaint;
    /**
     * 是否渐变
     */
    private boolean isGradient = true;
    private int textStartColor;
    private int textEndColor;

    public GradientColorTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.gradient_color);
        if (a != null) {
            // index 1: start color, index 0: end color
            textStartColor = a.getColor(1, 0xFF9D83FB);
            textEndColor = a.getColor(0, 0xFFD38EFB);
        }
        a.recycle();
    }


    /**
     * Colors and the gradient flag are read only in onDraw, so a change appears on the next
     * redraw.
     */
    public void setTextStartColor(int textStartColor) {
        this.textStartColor = textStartColor;
    }

    public void setTextEndColor(int textEndColor) {
        this.textEndColor = textEndColor;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // 渲染
        mPaint = getPaint();
        // The paint belongs to the superclass, so its current shader is saved here and restored
        // after drawing so the gradient does not stay on it.
        Shader supportShader = mPaint.getShader();
        if (isGradient) {
            mViewWidth = getMeasuredWidth();
            String textContent = getText().toString();
            mPaint.getTextBounds(textContent, 0, textContent.length(), mTextBound);
            // Spans the full view width, not the text bounds: for a 300-pixel view the start color
            // sits at x=0 and the end color at x=300, repeating beyond.
            mLinearGradient = new LinearGradient(0, 0, mViewWidth, 0,
                    new int[]{textStartColor, textEndColor}, null, Shader.TileMode.REPEAT);
            // 渐变
            mPaint.setShader(mLinearGradient);
        }
        // 原始文字
        super.onDraw(canvas);

        mPaint.setShader(supportShader);
    }

    public void setGradient(boolean gradient) {
        isGradient = gradient;
    }

}
