/*
 * Moves and resizes this SurfaceView by calling layout() directly from touch input: one finger
 * drags it and two fingers pinch-zoom it. ACTION_DOWN sets drag mode and decides for each axis
 * whether dragging is allowed, which happens only when the view is larger than the parent region
 * given to setFatherViewPoint. A second pointer switches to zoom mode, which the
 * ScaleGestureDetector listener acts on. The first onLayout records the starting bounds and size
 * that the zoom limits and snap-back use. Every move goes through setPosition, which stores the
 * bounds so later layout passes can put the view back instead of leaving the parent's placement.
 */
package com.example.android.xtomatoes.frame.view;

import android.content.Context;
import android.graphics.Point;
import android.util.AttributeSet;
import android.util.Log;
import android.view.GestureDetector;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.LinearLayout;

import com.luck.picture.lib.tools.ScreenUtils;

public class MyCustomSurfaceView extends SurfaceView {
    private static final float SCALE_MAX = 4.0f;
    private static final int MODE_ZOOM = 2;//放大
    private static final int MODE_DOUBLE_CLICK = 3;//双击
    private static final int MODE_DRAG = 1;//拖拽
    /**
     * Static, so all instances share it; init refreshes it from ViewConfiguration.
     */
    private static float touchSlop;//最小滑动距离 超过此距离才会滑动

    public static final String TAG = "MyGesture";
    View view;
    /**
     * 0 means idle. It becomes MODE_DRAG on the first finger and MODE_ZOOM when a second finger
     * lands, and returns to 0 when any finger lifts.
     */
    private int mode = 0;//模式
    private long firstTime = 0;
    GestureDetector mGestureDetector = null;
    ScaleGestureDetector scaleGestureDetector = null;
    /**
     * -1 is the sentinel that onLayout checks to record the starting bounds on the first pass;
     * setStart_Top(-1) makes the next layout record them again.
     */
    private int start_Top = -1;//初始的上下左右
    private int start_Right = -1;
    private int start_Left = -1;
    private int start_Bottom = -1;
    private int View_Width = 0;//按下时记录的View的大小
    private int View_Height = 0;
    /**
     * Size at first layout; the zoom width limits are multiples of it.
     */
    private int initViewWidth = 0; //初始化大小
    private int initViewHeight = 0;
    /**
     * Size at the end of the last pinch; onScale multiplies it by the detector's factor to get the
     * target size.
     */
    private int nowViewWidth; //最后变化时候当前大小
    private int nowViewHeight;
    private int start_x;
    private int start_y;
    int distanceX = 0;
    int distanceY = 0;
    /**
     * Recomputed on each ACTION_DOWN. True only when the view is larger than the parent region on
     * that axis, the only case in which dragging moves it along that axis.
     */
    private boolean isControl_Vertical = false;//控制滑动
    private boolean isControl_Horizal = false;
    private int fatherView_W;
    private int fatherView_H;

    /**
     * Parent region edges. Dragging keeps the view's edges outside this region, so the view stays
     * covering it.
     */
    private int fatherView_W_star;
    private int fatherView_H_star;
    private int fatherView_W_end;
    private int fatherView_H_end;
    private float ratio = 0.3f;
    /**
     * Zoom width limits as multiples of initViewWidth, from 1x to 3x.
     */
    private float maxEnlargeSize = 3;
    private float minEnlargeSize = 1.0f;
    private GestureDetector.SimpleOnGestureListener simpleGestureListener;
    /**
     * Raw screen position of the last applied move; drag deltas are measured from here.
     */
    private int current_x;//当前触摸的位置
    private int current_y;
    /**
     * Last bounds applied by setPosition. When all are zero, onLayout leaves the parent's
     * placement alone.
     */
    private int nLeft;//布局的位置
    private int nTop;
    private int nRight;
    private int nBottom;
    /**
     * setPosition clears this so that the onLayout triggered by its own layout() call does not
     * reapply the stored bounds and recurse; onLayout sets it back to true.
     */
    private boolean isCanSetOld = true;//是否能设置位置
    private byte vidoShowType;
    ICoallBack icallBack = null;


    public interface ICoallBack {
        void getAngle(int angle, int width);
    }

    public MyCustomSurfaceView(Context context) {
        super(context);
        init();
    }

    public MyCustomSurfaceView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public MyCustomSurfaceView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    /**
     * Must be set before touches, because onTouchDown compares the view size against these edges;
     * if they are left at 0, any non-zero size enables dragging.
     */
    public void setFatherViewPoint(int fatherView_W_s, int fatherView_H_s, int fatherView_W_e, int fatherView_H_e) {
        fatherView_W_star = fatherView_W_s;
        fatherView_H_star = fatherView_H_s;
        fatherView_W_end = fatherView_W_e;
        fatherView_H_end = fatherView_H_e;

    }

    public GestureDetector.SimpleOnGestureListener getSimpleGestureListener() {
        return simpleGestureListener;
    }

    /**
     * init runs before any listener can be set, so no GestureDetector exists until this is called.
     */
    public void setSimpleGestureListener(GestureDetector.SimpleOnGestureListener simpleGestureListener) {
        this.simpleGestureListener = simpleGestureListener;
        mGestureDetector = new GestureDetector(simpleGestureListener);
    }

    private void init() {
        touchSlop = ViewConfiguration.getTouchSlop();
        setFocusable(true);
        setClickable(true);
        setLongClickable(true);
        view = this;
        screenHeight = ScreenUtils.getScreenHeight(getContext());
        screenWidth = ScreenUtils.getScreenWidth(getContext());
        scaleGestureDetector = new ScaleGestureDetector(getContext(), new simpleScaleGestueListener());
        if (simpleGestureListener != null) {
            mGestureDetector = new GestureDetector(simpleGestureListener);
        }
    }

    private int screenHeight = 0;
    private int screenWidth = 0;

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Each event goes to the gesture detector first, then through the mode switch, then to the
        // scale detector, whose return value becomes the result of this method.
        if (mGestureDetector != null) {
            mGestureDetector.onTouchEvent(event);
        }
        // ACTION_MASK strips the pointer index so that POINTER_DOWN and POINTER_UP match for any
        // finger.
        switch (event.getAction() & MotionEvent.ACTION_MASK) {
            case MotionEvent.ACTION_DOWN:
                onTouchDown(event);
                break;
            case MotionEvent.ACTION_UP:
                mode = 0;
                break;
            // Lifting one of two fingers ends zooming, and dragging does not resume with the
            // remaining finger until a new ACTION_DOWN.
            case MotionEvent.ACTION_POINTER_UP:
                mode = 0;
                break;
            case MotionEvent.ACTION_MOVE:
                onTouchMove(event);
                break;
            case MotionEvent.ACTION_POINTER_DOWN:
                onPointerDown(event);
                break;
        }
        return scaleGestureDetector.onTouchEvent(event);
    }

    private void onTouchMove(MotionEvent event) {
        if (mode == MODE_DRAG) {//拖动
            //滑动监听边沿
            int left = getLeft();
            int right = getRight();
            int top = getTop();
            int bottom = getBottom();

            distanceX = (int) (event.getRawX() - current_x);
            distanceY = (int) (event.getRawY() - current_y);

            // Called on every move in drag mode, even when the movement is below the slop.
            if (icallBack != null) {
                icallBack.getAngle((int) getX(), getWidth());
            }
            // Returning without updating current_x and current_y lets small moves add up until
            // their total distance from the last applied point passes the slop.
            if (touchSlop > getDistance(distanceX, distanceY)) {
                //如果 滑动 距离太小了
                return;
            }
            //记录这么大的move的时候的 left top 等
            left += distanceX;
            right += distanceX;
            bottom += distanceY;
            top += distanceY;

            // Clamp so that no gap opens. For example, with region 0..1000, a view at left -200
            // and right 1300 dragged by +300 reaches left 100; tt becomes 100, giving left 0 and
            // right 1500.
            if (isControl_Horizal) {
                if (left >= fatherView_W_star) {
                    int tt = left - fatherView_W_star;
                    left = fatherView_W_star;
                    right -= tt;
                }
                if (right <= fatherView_W_end) {
                    int tt = fatherView_W_end - right;
                    right = fatherView_W_end;
                    left += tt;
                }
            } else {
                // This axis cannot be dragged, so the current edges are kept.
                left = this.getLeft();
                right = this.getRight();
            }
            if (isControl_Vertical) {
                if (top > fatherView_H_star) {
                    int tt = top - fatherView_H_star;
                    top = fatherView_H_star;
                    bottom -= tt;
                }
                if (bottom <= fatherView_H_end) {
                    int tt = fatherView_H_end - bottom;
                    bottom = fatherView_H_end;
                    top += tt;
                }
            } else {
                top = this.getTop();
                bottom = this.getBottom();
            }
            // When neither axis can be dragged, no layout happens, but current_x and current_y
            // still advance.
            if (isControl_Horizal || isControl_Vertical) {
                setPosition(left, top, right, bottom);
            }
            current_x = (int) event.getRawX();
            current_y = (int) event.getRawY();
        }
    }

    //返回两点距离
    private float getDistance(float distanceX, float distanceY) {
        // Euclidean length of the delta; for example, (3, 4) gives 5.
        return (float) Math.sqrt((distanceX * distanceX) + (distanceY * distanceY));
    }

    /**
     * Only logs taps; onDoubleTap returns true to consume the double tap.
     */
    private class simpleGestureListener extends GestureDetector.SimpleOnGestureListener {
        @Override
        public boolean onSingleTapUp(MotionEvent e) {
            Log.i(TAG, "单击屏幕");
            return super.onSingleTapUp(e);
        }

        @Override
        public boolean onDoubleTap(MotionEvent e) {
            Log.i(TAG, "双击屏幕");
            return true;
        }
    }

    private class simpleScaleGestueListener implements ScaleGestureDetector.OnScaleGestureListener {

        @Override
        public boolean onScale(ScaleGestureDetector detector) {
            // Acts only after a second pointer has switched the mode to zoom.
            if (mode == MODE_ZOOM) {
                float rate = detector.getScaleFactor();
                int left = getLeft();
                int top = getTop();
                int bottom = getBottom();
                int right = getRight();

                int getWidth = right - left;
                int getHeight = bottom - top;

                Log.i("cxdfdfdsfccccdsfs", "onScale" + rate + "+++" + getWidth + "+++"
                        + initViewWidth * maxEnlargeSize + "+++" + initViewWidth);
                // A current width outside 1x to 3x of initViewWidth skips this event.
                if (getWidth < minEnlargeSize * initViewWidth ||
                        getWidth > maxEnlargeSize * initViewWidth) {
                    return false;
                }

                // Because onScale returns false, the detector keeps its reference span, so the
                // factor is cumulative since the pinch began. For example, nowViewWidth 1000,
                // factor 1.2 and current width 1100 give changeWidth 100, so left moves 50 to the
                // left and right moves 50 to the right.
                float changeWidth = (int) ((nowViewWidth * rate - getWidth));
                float halfWidth = changeWidth / 2.0f;
                left = (int) (left - (changeWidth - halfWidth));
                right = (int) (right + halfWidth);


                float changeHeight = (int) ((nowViewHeight * rate - getHeight));
                float halfHeight = changeHeight / 2.0f;
                top = (int) (top - (changeHeight - halfHeight));
                bottom = (int) (bottom + halfHeight);


                getWidth = right - left;

                // Clamp at 3x by removing the excess equally from both sides. For example,
                // initViewWidth 1000 and width 3100 give an excess of 100, so left moves +50 and
                // right moves -50; the height is trimmed to 3x initViewHeight the same way.
                if (getWidth > maxEnlargeSize * initViewWidth) {
                    int excessWidth = (int) (getWidth - maxEnlargeSize * initViewWidth);
                    Log.i("cxdfdfdsfccccdsfs", "onScale+++" + getWidth + "+++" + maxEnlargeSize * initViewWidth);

                    left = left + excessWidth / 2;
                    right = right - excessWidth + excessWidth / 2;


                    int excessHeight = (int) (bottom - top - maxEnlargeSize * initViewHeight);
                    top = top + excessHeight / 2;
                    bottom = bottom - excessHeight + excessHeight / 2;
                } else if (getWidth < minEnlargeSize * initViewWidth) {
                    left = start_Left;
                    right = start_Right;
                    top = start_Top;
                    bottom = start_Bottom;
                }
                setPosition(left, top, right, bottom);
                Log.i("cxdfdfdsfdsfs", "onScale1: " + left + "+++" + top + "+++" + right + "+++" + bottom);

                //边缘进入初始区域时 恢复位置
                boolean isSetting = false;
                if (left > start_Left) {
                    isSetting = true;
                    right = right - left + start_Left;
                    left = start_Left;
                }
                if (right < start_Right) {
                    isSetting = true;
                    // When left already sits at start_Left, only right is set to start_Right, so
                    // the width returns to the starting width.
                    if (left != start_Left) {
                        left = left + start_Right - right;
                    }
                    right = start_Right;
                }
                if (top > start_Top) {
                    isSetting = true;
                    bottom = bottom - top + start_Top;
                    top = start_Top;
                }
                if (bottom < start_Bottom) {
                    isSetting = true;
                    if (top != start_Top) {
                        top = top + start_Bottom - bottom;
                    }
                    bottom = start_Bottom;
                }
                Log.i("cxdfdfdsfdsfs", "onScale1: " + left + "+++" + top + "+++" + right + "+++" + bottom);
                // A second layout runs only when an edge was corrected.
                if (isSetting) {
                    setPosition(left, top, right, bottom);
                }
            }
            return false;
        }

        @Override
        public boolean onScaleBegin(ScaleGestureDetector detector) {
            // Returning true is what lets onScale and onScaleEnd be delivered for this pinch.
            return true;
        }

        @Override
        public void onScaleEnd(ScaleGestureDetector detector) {
            // Base size for the next pinch.
            nowViewHeight = view.getHeight();
            nowViewWidth = view.getWidth();
        }
    }

    private void onPointerDown(MotionEvent event) {//第二个点按下 放大
        // Only the second pointer switches to zoom; a third pointer leaves the mode unchanged.
        if (event.getPointerCount() == 2) {
            mode = MODE_ZOOM;
        }
    }

    private void onTouchDown(MotionEvent event) {
        mode = MODE_DRAG;
        start_x = (int) event.getRawX();//记录按下的位置 相对屏幕
        start_y = (int) event.getRawY();
        current_x = (int) event.getRawX();
        current_y = (int) event.getRawY();
        // Sizes are read at touch-down, so a zoom in the same gesture does not change which axes
        // can drag until the next touch. For example, a 1000-tall region and a 1500-tall view
        // enable vertical dragging, while a view exactly 1000 tall does not.
        View_Width = getWidth();
        View_Height = getHeight();
        if (View_Height > (fatherView_H_end - fatherView_H_star)) {
            isControl_Vertical = true;
        } else {
            isControl_Vertical = false;
        }
        if (View_Width > (fatherView_W_end - fatherView_W_star)) {
            isControl_Horizal = true;
        } else {
            isControl_Horizal = false;
        }
    }


    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        //第一次布局时记录初始位置和大小
        if (start_Top == -1) {
            start_Top = top;
            start_Left = left;
            start_Right = right;
            start_Bottom = bottom;
            initViewWidth = view.getWidth();
            initViewHeight = view.getHeight();
            nowViewHeight = view.getHeight();
            nowViewWidth = view.getWidth();
        }
        // A parent relayout would put the view back at its layout-param position; reapplying the
        // stored bounds keeps the drag and zoom results. This is skipped when setPosition caused
        // this pass or setCanSetOld(false) was called.
        if (isCanSetOld && (0 != (nLeft) || 0 != (nTop) || 0 != (nRight) || 0 != (nBottom))) {
            setOldPosition();
        }
        // Re-armed on every pass, so setCanSetOld(false) affects only the next layout.
        isCanSetOld = true;

    }

    /**
     * Clearing the stored bounds lets the next layout keep the parent's placement.
     */
    public void reSetNLTRB() {
        nLeft = 0;
        nRight = 0;
        nBottom = 0;
        nTop = 0;
    }

    public void setCanSetOld(boolean canSetOld) {
        isCanSetOld = canSetOld;
    }

    /**
     * Stores the bounds before calling layout() so that later parent passes can restore them.
     */
    private void setPosition(int left, int top, int right, int bottom) {
        isCanSetOld = false;
        nLeft = left;
        nTop = top;
        nRight = right;
        nBottom = bottom;
        this.layout(left, top, right, bottom);
    }

    private void setOldPosition() {
        setPosition(nLeft, nTop, nRight, nBottom);

    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

    }

    public void setFatherW_H(int w, int h) {
        fatherView_W = w;
        fatherView_H = h;
    }

    /**
     * The parent must be a LinearLayout, or the cast throws. Sizes are truncated; for example,
     * width 500 with rate 1.5 gives 750.
     */
    public void setLayoutParam(float rate) {
        LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) getLayoutParams();
        lp.gravity = Gravity.CENTER_HORIZONTAL | Gravity.CENTER;
        lp.width = (int) (lp.width * rate);
        lp.height = (int) (lp.height * rate);
        setLayoutParams(lp);
    }


    private int fatherTop;
    private int fatherBottom;

    public void setFatherTopAndBottom(int top, int bottom) {
        fatherTop = top;
        fatherBottom = bottom;
    }

    public void setEvent(ICoallBack icallBack2) {
        icallBack = icallBack2;
    }

    public void setStart_Top(int start_Top) {
        this.start_Top = start_Top;
    }

    /**
     * Top-left corner in parent coordinates.
     */
    public Point getPoint() {
        return new Point(getLeft(), getTop());
    }


}
