/*
 * Draws the text with each case-insensitive occurrence of a key painted in a gradient and
 * everything else in the normal paint. setDefaultText stores the key and requests a redraw. onDraw
 * falls back to the ordinary draw when the key is empty or absent; otherwise it shortens overlong
 * text with an ellipsis and walks it, alternating plain segments and key matches, advancing x by
 * each piece's measured width.
 */
package com.example.android.xtomatoes.customview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.LinearGradient;
import android.graphics.Rect;
import android.graphics.Shader;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.AppCompatTextView;
import android.text.TextPaint;
import android.text.TextUtils;
import android.util.AttributeSet;

import java.util.regex.Pattern;

import com.example.android.xtomatoes.R;

/**
 * 渐变效果的文字显示
 */
public class GradientPartTextView extends AppCompatTextView {

    private int mViewWidth = 0;
    private Rect mTextBound = new Rect();
    private LinearGradient mLinearGradient;
    private String key = "";
    private TextPaint mPaint;

    public GradientPartTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * 设置默认文字
     *
     * @param key 默认文字
     */
    public void setDefaultText(String key) {
        this.key = key;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // the original string of TextView
        String origin = getText().toString();
        // determine whether the Default string contained in original string
        if (TextUtils.isEmpty(key) || !origin.toLowerCase().contains(key.toLowerCase())) {
            super.onDraw(canvas);
            return;
        }
        mViewWidth = getMeasuredWidth() - this.getPaddingLeft() - this.getPaddingRight();
        mPaint = getPaint();
        float originTextWidth = mPaint.measureText(origin);
        if (originTextWidth > mViewWidth) {
            // Keeps the longest prefix that fits beside the ellipsis: with 100 pixels available
            // and a 12-pixel "...", the cut falls before the first character that pushes the
            // prefix past 88.
            float eWidth = mPaint.measureText("...");
            float sWidth = (mViewWidth - eWidth);
            for (int i = 0; i < origin.length(); i++) {
                float m = mPaint.measureText(origin.substring(0, i + 1));
                if (m > sWidth) {
                    origin = origin.substring(0, i) + "...";
                    break;
                }
            }
        }
        mPaint.getTextBounds(origin, 0, origin.length(), mTextBound);
        Shader originShader = mPaint.getShader();
        // The gradient spans one key width from x=0 and tiles with REPEAT, so its colors cycle
        // every key width along the line.
        mLinearGradient = new LinearGradient(0, 0, mPaint.measureText(key), 0,
                new int[]{ContextCompat.getColor(getContext(), R.color.gradation_start_color),
                        ContextCompat.getColor(getContext(), R.color.gradation_end_color)},
                null, Shader.TileMode.REPEAT);
        // Only the piece count is used, to bound the loop; Java drops trailing empty pieces, so
        // text made solely of the key, such as "keykey", yields none and takes the else branch.
        String[] origins = origin.toLowerCase().split(Pattern.quote(key.toLowerCase()));

        if (origins.length > 0) {
            int startLength = 0;
            int segmentStart = 0;
            float originStartPosition = 0;
            int eindex = 0;
            for (int i = 0; i < origins.length; i++) {
                // startLength moves past each match so the next search finds the following
                // occurrence; -1 means the rest is plain text.
                eindex = origin.toLowerCase().indexOf(key.toLowerCase(), startLength);
                String du, lu;
                if (eindex == -1) {
                    // to end string
                    du = origin.substring(segmentStart);
                } else {
                    startLength = eindex + key.length();
                    du = origin.substring(segmentStart, eindex);
                }
                mPaint.setShader(originShader);
                // The baseline sits half the text-bounds height below the view's vertical middle.
                canvas.drawText(du, originStartPosition, this.getMeasuredHeight() / 2 + this.mTextBound.height() / 2, mPaint);
                originStartPosition += mPaint.measureText(du);
                // Drawing stops once x reaches character count times text size, e.g. 400 for 10
                // characters at 40 pixels.
                if (originStartPosition < origin.length() * getTextSize()) {
                    if (eindex != -1) {
                        mPaint.setShader(mLinearGradient);
                        lu = origin.substring(eindex, eindex + key.length());
                        eindex += key.length();
                        canvas.drawText(lu, originStartPosition, this.getMeasuredHeight() / 2 + this.mTextBound.height() / 2, mPaint);
                        originStartPosition += mPaint.measureText(lu);
                    }
                } else {
                    break;
                }
                // The next plain segment begins right after the key just drawn.
                segmentStart = eindex;
            }
        } else {
            mPaint.setShader(mLinearGradient);
            super.onDraw(canvas);
        }
        mPaint.setShader(originShader);
    }
}
