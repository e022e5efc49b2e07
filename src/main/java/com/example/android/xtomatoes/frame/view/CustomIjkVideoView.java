/*
 * Lets the user drag a video view around and pinch to resize it by calling layout() with new
 * edges. onTouchEvent sets mode from the action: a first finger starts dragging and decides which
 * axes may move by comparing the view with the parent size from setFatherW_H, a second finger
 * switches to zoom, and lifting a finger clears the mode. Every event then goes to a
 * ScaleGestureDetector, whose listener resizes only in zoom mode. The first layout is recorded as
 * the starting frame.
 */
package com.example.android.xtomatoes.frame.view;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.LinearLayout;

import com.example.android.xtomatoes.ijkVideo.IjkVideoView;
import com.luck.picture.lib.tools.ScreenUtils;

public class CustomIjkVideoView extends IjkVideoView {

    public static final String TAG = "MyGesture";
    ScaleGestureDetector scaleGestureDetector = null;
    View view;
    private int screenHeight = 0;
    private int screenWidth = 0;
    private int start_x, start_y, current_x, current_y = 0;//触点的坐标
    private int mode = 0;
    private final static int MODE_DRAG = 1;
    private final static int MODE_ZOOM = 2;
    private final static int MODE_DOUBLE_CLICK = 3;
    private long firstTime = 0;
    private static final float SCALE_MAX = 4.0f;
    /**
     * Set to -1 until the first onLayout records the starting edges; start_Bottom is the lower
     * limit for vertical drags.
     */
    private int start_Top = -1;
    private int start_Right = -1;
    private int start_Left = -1;
    private int start_Bottom = -1;
    private int View_Width = 0;
    private int View_Height = 0;
    private int initViewWidth = 0;
    private int initViewHeight = 0;
    private static float touchSlop;
    int distanceX = 0;
    int distanceY = 0;
    private boolean isControl_Vertical = false;
    private boolean isControl_Horizal = false;


    public CustomIjkVideoView(Context context) {
        super(context);
        init();
    }

    public CustomIjkVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public CustomIjkVideoView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    /**
     * 初始化触摸和缩放控制
     */
    private void init() {

        // 获取"滑动的最小距离"
        touchSlop = ViewConfiguration.getTouchSlop();
        setFocusable(true);
        setClickable(true);
        setLongClickable(true);
        view = this;
        // Screen width bounds horizontal drags and caps zoom at three times its size.
        screenHeight = ScreenUtils.getScreenHeight(getContext());
        screenWidth = ScreenUtils.getScreenWidth(getContext());
        scaleGestureDetector = new ScaleGestureDetector(getContext(), new simpleScaleGestueListener());
    }

    /**
     *  触摸事件的调用回调
     * @param event
     * @return
     */

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction() & MotionEvent.ACTION_MASK) {
            case MotionEvent.ACTION_DOWN:

                onTouchDown(event);

                break;
            case MotionEvent.ACTION_POINTER_DOWN:
                onPointerDown(event);
                break;
            case MotionEvent.ACTION_MOVE:

                onTouchMove(event);

                break;
            case MotionEvent.ACTION_POINTER_UP:
                mode = 0;
                break;
            case MotionEvent.ACTION_UP:
                mode = 0;
                break;

        }
        return scaleGestureDetector.onTouchEvent(event);

    }


    /**
     * ACTION_MOVE方法，主要是不能超过当前父控件的上下左右四个点，就是不能滑出屏幕，并且此方法也控制移动
     * @param event
     */
    private void onTouchMove(MotionEvent event) {

        if (mode == MODE_DRAG) {
            int Top = getTop();
            int bottom = getBottom();
            int left = getLeft();
            int right = getRight();
            // Offset in raw screen coordinates from the last applied position, not from the
            // previous event.
            distanceX = (int) (event.getRawX() - current_x);
            distanceY = (int) (event.getRawY() - current_y);
            //回调当前位置
            if (null != icallBack) {
                icallBack.getAngle((int) getX(), getWidth());
            }
            // Small moves add up because current_x and current_y update only when a move is
            // applied; with a slop of 8, two 5-pixel steps along x move the view 10 pixels on the
            // second step.
            if (touchSlop <= getDistance(distanceX, distanceY)) {
                left += distanceX;
                right += distanceX;
                bottom += distanceY;
                Top += distanceY;
                // Horizontally the left edge stays at or left of 0 and the right edge at or right
                // of the screen width, e.g. width 1600 on a 1080 screen keeps left within -520 to
                // 0.
                if (isControl_Horizal) {
                    if (left >= 0) {
                        left = 0;
                        right = getWidth();
                    }//控制左边不能出界
                    if (right <= screenWidth) {
                        right = screenWidth;
                        left = screenWidth - getWidth();
                    }//控制右边不能出界
                } else {
                    // An axis that is not allowed to move keeps its current edges.
                    left = getLeft();
                    right = getRight();
                }
                if (isControl_Vertical) {
                    // Vertically the top may not pass 0, and the bottom may not rise above the
                    // bottom recorded at first layout.
                    if (Top > 0) {
                        Top = 0;
                        bottom = getHeight();
                    }//控制上边不能出界
                    if (bottom <= start_Bottom) {
                        bottom = start_Bottom;
                        // The top edge is placed one view height above the bottom edge.
                        Top = bottom - getHeight();
                    }//控制下边不能出界
                } else {
                    Top = getTop();
                    bottom = getBottom();
                }


                // layout() is called only when at least one axis may move.
                if (isControl_Horizal||isControl_Vertical) {
                    setPosition(left, Top, right, bottom);
                }
                current_x = (int) event.getRawX();
                current_y = (int) event.getRawY();

            }
        }
    }

    /**
     * 当有多触点触摸屏幕时，即两个手指按下，进入放大模式
     * @param event
     */
    private void onPointerDown(MotionEvent event) {
        // Only exactly two pointers switch to zoom; a third finger leaves the mode as it is.
        if (event.getPointerCount() == 2) {
            mode = MODE_ZOOM;
        }
    }


    /**
     * 当有触摸事件时，将触点的x,y坐标传入，用于等会控制控件移动的偏移点。
     * @param event
     */
    private void onTouchDown(MotionEvent event) {
        mode = MODE_DRAG;
        start_x = (int) event.getRawX();
        start_y = (int) event.getRawY();

        current_x = (int) event.getRawX();
        current_y = (int) event.getRawY();

        View_Width = getWidth();
        View_Height = getHeight();
        // Dragging along an axis is allowed only when the view is larger than the parent size set
        // through setFatherW_H; before that call the parent size is 0, so any non-empty view
        // counts as larger.
        if (View_Height > fatherView_H) {
            isControl_Vertical = true;
        } else {
            isControl_Vertical = false;
        }


        if (View_Width > fatherView_W) {
            isControl_Horizal = true;
        } else {
            isControl_Horizal = false;
        }

    }

    /**
     * 首次布局时记录初始位置和大小
     * @param changed  布局是否变化
     * @param left     左边
     * @param top      上边
     * @param right    右边
     * @param bottom   下边
     */
    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        // Later layouts, including those from setPosition, leave the recorded starting frame
        // unchanged.
        if (start_Top == -1) {
            start_Top = top;
            start_Left = left;
            start_Right = right;
            start_Bottom = bottom;
            initViewWidth = view.getWidth();
            initViewHeight = view.getHeight();
        }

    }

    /**
     *
     * @param l  左边
     * @param t   上边
     * @param r  右边
     * @param b   下边
     * @ 作用： 设置空间移动的位置，关键方法。
     */
    private void setPosition(int l, int t, int r, int b) {
        Log.i("cxdfdfdsfdsfs", "onScale2: "+l+"+++"+t+"+++"+r+"+++"+b);

        // Moves the view by setting its edges directly; its LayoutParams are not changed.
        layout(l, t, r, b);

    }
    /**
     * Parent size that onTouchDown uses to choose the movable axes and onScale uses as a zoom
     * limit.
     */
    public void setFatherW_H(int father_w, int father_h) {
        this.fatherView_W = father_w;
        this.fatherView_H = father_h;

    }
    public void setLayoutParam(float scale) {

        // The cast requires a LinearLayout parent; width and height are multiplied and truncated
        // to int, e.g. 400 at scale 1.5 becomes 600, and the view is centred.
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) getLayoutParams();
        layoutParams.gravity = Gravity.CENTER;
        layoutParams.width *= scale;
        layoutParams.height *= scale;
        setLayoutParams(layoutParams);

    }

    private float getDistance(float x, float y) {

        return (float) Math.sqrt(x * x + y * y);
    }
    private int fatherView_W;
    private int fatherView_H;
    private int fatherTop;
    private int fatherBottom;

    public void setFatherTopAndBottom(int top, int bottom) {
        this.fatherTop = top;
        this.fatherBottom = bottom;

    }

    private class simpleScaleGestueListener implements ScaleGestureDetector.OnScaleGestureListener {

        @Override
        public boolean onScale(ScaleGestureDetector detector) {
            float scale = 0;
            if (mode == MODE_ZOOM) {
                scale = detector.getScaleFactor();
                int left = getLeft();
                int top = getTop();
                int bottom = getBottom();
                int right = getRight();
                float _off = 0;
                // Growth per event is (factor - 1) × height / 24, halved per edge: height 600 and
                // factor 1.2 give 2.5, so left 100 becomes 97 and right 700 becomes 702.
                if (scale > 1) {
                    _off = (int) (((scale - 1) * getHeight()) / 24.0);
                    _off /= 2;
                    left = (int) (left - _off);
                    top = (int) (top - _off);
                    right = (int) (right + _off);
                    bottom = (int) (bottom + _off);
                    // Growth is applied only while the current width is at most three screen
                    // widths and the height at most three parent heights.
                    if (getWidth()<= screenWidth *3&&getHeight()<= fatherView_H *3) {
                        Log.i("cxdfdfdsfdsfs", "onScale1: "+left+"+++"+top+"+++"+right+"+++"+bottom);
                        setPosition(left, top, right, bottom);//限制最大缩放值
                    }

                } else {
                    _off = (int) (((1 - scale) * getHeight()) / 24.0);//缩放步长
                    _off /= 2;//四个方向同时缩放,所以要减半,使控件保持在中心
                    left = (int) (left + _off);
                    top = (int) (top + _off);
                    right = (int) (right - _off);
                    bottom = (int) (bottom - _off);
                    setPosition(left, top, right, bottom);
                }

            }
            // Returning false leaves each event unhandled for the detector, so the factor keeps
            // measuring from the start of the gesture instead of from the previous event.
            return false;
        }

        @Override
        public boolean onScaleBegin(ScaleGestureDetector detector) {

            // Returning true lets the detector go on to call onScale for this gesture.
            return true;
        }

        @Override
        public void onScaleEnd(ScaleGestureDetector detector) {

        }
    }
    private float ratio = 0.3f;
    ICoallBack icallBack = null;
    /**
     * Receives the view's x position and width on each drag move, before the move is applied.
     */
    public interface ICoallBack {
        void getAngle(int currentX, int videoVieew_Width);//回调当前位置和宽度
    }

    public void setEvent(ICoallBack _icallBack) {
        this.icallBack = _icallBack;
    }


}
