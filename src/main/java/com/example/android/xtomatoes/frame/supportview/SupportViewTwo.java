/*
 * Draws one bitmap, chosen by a styled attribute, centred in a view sized to 2.5 times the bitmap,
 * and plays a press animation on each click. onMeasure fixes the size, the bitmap's base width bw
 * and a centring matrix; start builds one ValueAnimator that later clicks reuse. Each animation
 * frame rescales that matrix around the centre, moves type from ONE towards THREE as the width
 * shrinks, and sets the circle's radius and stroke, which onDraw then reads. Clicks during a run
 * raise the repeat count, and the end of the animation hides the view.
 */
package com.example.android.xtomatoes.frame.supportview;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.os.Build;
import android.support.annotation.RequiresApi;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.view.View;

import com.example.android.xtomatoes.R;

public class SupportViewTwo extends View {
    /**
     * 绘制圆圈的画笔
     */
    private Paint mCircle;
    /***
     * 绘制图片的画笔
     */
    private Paint mBitmap;
    private Matrix matrix;
    private Bitmap bitmapS;
    private double bScale;
    private float bw, bh, nowBtW, nowBtH;
    private int circleStrokeWidth = 40;
    private float circleR;
    private int parentW, parentH, centerX, centerY;
    private int btpRecStart;
    private int circleColor;

    /**
     * Drawing phases: ONE and TWO draw only the bitmap and THREE adds the circle; the update
     * listener moves them forward, and the start, repeat and cancel callbacks reset them to ONE.
     */
    private final static int TYPEONE = 1;
    private final static int TYPETWO = 2;
    private final static int TYPETHREE = 3;
    private int type = TYPEONE;
    ValueAnimator animator;
    /**
     * Repeat count given to the animator; each click during a run raises it by one, and a click
     * after the run resets it to 0.
     */
    private int runCount = 0;
    private int isRunnedCount = 0;//已经运行的次数

    public SupportViewTwo(Context context) {
        this(context, null);
    }

    public SupportViewTwo(Context context, AttributeSet attrs) {
        this(context, attrs, -1);
    }

    public SupportViewTwo(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        TypedArray typedArray;
        typedArray = context.obtainStyledAttributes(attrs, R.styleable.SupportView);
        if (typedArray != null) {
            // Index 1 of the SupportView styleable picks the bitmap and index 2 the circle colour;
            // unset ones fall back to the default mipmap and colour.
            btpRecStart = typedArray.getResourceId(1, R.mipmap.support);
            circleColor = typedArray.getColor(2,
                    ContextCompat.getColor(context, R.color.color_FC7299));
        }
        typedArray.recycle();
        initView(context);
    }

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    public SupportViewTwo(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        TypedArray typedArray;
        typedArray = context.obtainStyledAttributes(attrs, R.styleable.SupportView);
        if (typedArray != null) {
            btpRecStart = typedArray.getResourceId(1, R.mipmap.support);

            circleColor = typedArray.getColor(2,
                    ContextCompat.getColor(context, R.color.color_FC7299));
        }
        typedArray.recycle();
        initView(context);
    }
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        parentW = getMeasuredWidth();
        parentH = getMeasuredHeight();

        centerX = parentW / 2;
        centerY = parentH / 2;

        // Without a decoded bitmap the measured size stands; with one, the view becomes 2.5 times
        // the bitmap, e.g. a 100×80 bitmap gives 250×200 and the bitmap is offset by (75, 60) so
        // it sits centred.
        if (bitmapS != null) {
            bw = bitmapS.getWidth();
            bh = bitmapS.getHeight();
            parentW = ((int) ((double) bw * 2.5));
            parentH = ((int) ((double) bh * 2.5));
            centerX = parentW / 2;
            centerY = parentH / 2;
            setMeasuredDimension(parentW, parentH);

            nowBtW = bw;
            nowBtH = bh;
            // Width-to-height ratio, used during the animation to derive the height from the
            // animated width.
            bScale = nowBtW / nowBtH;
            circleR = 0;
            // A fresh matrix on each measure discards any scale left over from a running
            // animation.
            matrix = new Matrix();
            matrix.postTranslate((parentW - nowBtW) / 2, (parentH - nowBtH) / 2);
        }
    }

    private void initView(Context context) {
        bitmapS = BitmapFactory.decodeResource(getResources(), btpRecStart);

        mBitmap = new Paint();
        mBitmap.setAntiAlias(true);
        mCircle = new Paint();
        mCircle.setAntiAlias(true);
        mCircle.setColor(circleColor);
        mCircle.setStyle(Paint.Style.STROKE);
        mCircle.setStrokeWidth(5);
        // Each click starts the animation or, while it runs, queues another cycle.
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                start();
            }
        });
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        drawBitmap(canvas, type);
    }

    private void canvasCircle(Canvas canvas) {
        canvas.drawCircle(centerX, centerY, circleR, mCircle);
    }

    /**
     * The matrix holds both scale and centring, so every phase draws the bitmap the same way; only
     * THREE also draws the circle.
     */
    private void drawBitmap(Canvas canvas, int type) {
        switch (type) {
            case TYPEONE:
                canvas.drawBitmap(bitmapS, matrix, mBitmap);
                break;
            case TYPETWO:
                canvas.drawBitmap(bitmapS, matrix, mBitmap);
                break;
            case TYPETHREE:
                canvas.drawBitmap(bitmapS, matrix, mBitmap);
                canvasCircle(canvas);
                break;
        }
    }

    /**
     * 按钮消失动画终止，
     */
    public void animatorStop() {
        // Only a running animator is cancelled, so calling this before the first click or after
        // the end does nothing.
        if (animator != null && animator.isRunning()) {
            animator.cancel();
        }
    }

    /**
     * 播放按钮点击动画
     */
    public void start() {
        if (null != animator) {
            if (animator.isRunning()) {
                // Raising the repeat count of the running animator adds one more cycle without
                // restarting the current one.
                runCount++;
                animator.setRepeatCount(runCount);
            } else {
                // A finished animator is reused: both counters go back to 0, so it plays a single
                // cycle.
                isRunnedCount = runCount = 0;
                animator.setRepeatCount(runCount);
                animator.start();
            }
        } else {
            type = TYPEONE;
            circleR = 0;
            // The width dips from bw to bw-90 and back, e.g. 100 to 10 to 100 for bw=100; bw comes
            // from onMeasure, so the view must be measured before the first click.
            animator = ValueAnimator.ofFloat(bw, bw - 90, bw);
            animator.setDuration(700);
            animator.setRepeatCount(runCount);
            animator.setInterpolator(new MyInterpolator());
            animator.addListener(new Animator.AnimatorListener() {
                @Override
                public void onAnimationStart(Animator animation) {
                    type = TYPEONE;
                    circleR = 0;
                }

                @Override
                public void onAnimationEnd(Animator animation) {
                    // Runs on a natural end and after cancel (animatorStop), so both hide the view.
                    setVisibility(INVISIBLE);
                }

                @Override
                public void onAnimationCancel(Animator animation) {
                    type = TYPEONE;
                    circleR = 0;
                }

                @Override
                public void onAnimationRepeat(Animator animation) {
                    isRunnedCount++;
                    // Caps runCount at one more than the repeats already done, e.g. runCount 3
                    // becomes 2 after the first repeat, and feeds the result back as the repeat
                    // count.
                    if (isRunnedCount + 1 < runCount) {
                        runCount = isRunnedCount + 1;
                    }
                    animator.setRepeatCount(runCount);
                    type = TYPEONE;
                    circleR = 0;
                }
            });
            animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    float animatedWidth = (float) animation.getAnimatedValue();
                    // Phases only move forward within a cycle: for bw=100, TWO starts below 90 and
                    // THREE below 15, so the circle first appears near the smallest width.
                    if (type == TYPEONE && animatedWidth < bw - 10) {
                        type = TYPETWO;
                    } else if (type == TYPETWO && animatedWidth < bw - 85) {
                        type = TYPETHREE;
                    }
                    nowBtW = animatedWidth;
                    // Height follows from the kept ratio, so the bitmap is scaled uniformly by
                    // nowBtW/bw and then shifted so that its centre stays at the view centre.
                    nowBtH = (float) (animatedWidth / bScale);
                    matrix.reset();
                    matrix.postScale(nowBtW / bw, nowBtW / bw);
                    matrix.postTranslate((parentW - nowBtW) / 2, (parentH - nowBtH) / 2);
                    // Stroke grows as the bitmap shrinks: at animatedWidth = bw-90 it is 90/bw
                    // of 40.
                    mCircle.setStrokeWidth((1 - animatedWidth / bw) * circleStrokeWidth);
                    // Equals animatedWidth*animatedWidth/bw; for bw=100 and animatedWidth=50 the
                    // radius is 25.
                    circleR = animatedWidth / 2 * animatedWidth / bw * 2;
                    // Overshoot can push animatedWidth past bw; the circle is hidden then.
                    if (animatedWidth >= bw) {
                        circleR = 0;
                    }
                    invalidate();
                }
            });
            animator.start();
        }
    }
}
