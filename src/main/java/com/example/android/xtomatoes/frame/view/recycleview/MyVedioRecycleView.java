/*
 * A vertical video feed list that wires scrolling to image loading, paging and autoplay. Its
 * scroll listener pauses Glide while settling, reports whether the list is near the top, and asks
 * for more data near the bottom. A ViewTreeObserver scroll-changed listener, registered while
 * attached, passes the visible range to a ScrollCalculatorTwoHelper, which schedules the delayed
 * video start. A gesture detector resumes Glide after slow flings. Callers use removeHandler to
 * cancel a pending start and onScrolledStopVideos to release videos that are off screen.
 */
package com.example.android.xtomatoes.frame.view.recycleview;

import android.app.Activity;
import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ViewTreeObserver;

import com.bumptech.glide.Glide;
import com.example.android.xtomatoes.R;
import com.example.android.xtomatoes.frame.view.gsyVedio.ScrollCalculatorTwoHelper;
import com.shuyu.gsyvideoplayer.GSYVideoManager;

public class MyVedioRecycleView extends RecyclerView {

    private MyRecycleViewListener myRecycleViewListener;
    private boolean isTop = false;
    private LinearLayoutManager linearLayoutManager;
    /**
     * Field initializers run after the RecyclerView constructor, so getContext is already set; the
     * ids name the player view and item view the helper looks up in each child.
     */
    private ScrollCalculatorTwoHelper scrollCalculatorHelper = new ScrollCalculatorTwoHelper(getContext(), R.id.video, R.id.item_view);
    private ViewTreeObserver.OnScrollChangedListener scrollChangedListener;

    public MyVedioRecycleView(@NonNull Context context) {
        this(context,null);
    }

    public MyVedioRecycleView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs,0);
    }

    public MyVedioRecycleView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        addOnScrollListener(new OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView view,
                                             int newState) {
                super.onScrollStateChanged(view, newState);
                if (newState == SCROLL_STATE_IDLE
                        || newState == SCROLL_STATE_DRAGGING) {
                    // The context is cast to Activity, so this view needs an Activity context;
                    // Glide loads resume while idle or dragging and pause while settling.
                    if (!((Activity) getContext()).isFinishing()) {
                        //开启
                        Glide.with(getContext()).resumeRequests();
                    }
                }else if (newState == SCROLL_STATE_SETTLING) {
                    if (!((Activity) getContext()).isFinishing()) {
                        //停止
                        Glide.with(getContext()).pauseRequests();
                    }
                }
                scrollCalculatorHelper.onScrollStateChanged(view, newState);
            }

            @Override
            public void onScrolled(@NonNull RecyclerView view, int dx, int dy) {
                super.onScrolled(view, dx, dy);
                // The layout manager is fetched lazily here and in the scroll-changed listener;
                // onScrolledStopVideos depends on one of them having run.
                if (linearLayoutManager == null){
                    linearLayoutManager = (LinearLayoutManager) getLayoutManager();
                }
                int scrollY = view.computeVerticalScrollOffset(); // 竖直已滚过距离

                // isTop is true while the scroll offset is at most 100 px, e.g. 80 gives true and
                // 150 gives false; it is reported on every scroll event.
                if (scrollY > 100){
                    isTop = false;
                }else {
                    isTop = true;
                }
                if (myRecycleViewListener != null){
                    myRecycleViewListener.isTop(isTop);
                }

                // Only downward scrolls can request more data.
                if (dy > 0) {
                    // The remaining distance is range minus extent minus offset, e.g. 10000 − 2000
                    // − 5000 = 3000, which is below 3500 and calls getMoreData; this repeats on
                    // every further downward event within that distance.
                    int offsetHeight = view.computeVerticalScrollRange() - view.computeVerticalScrollExtent()
                            - scrollY; // 到达底部还有多少

                    if (offsetHeight < 3500){
                        if (myRecycleViewListener != null){
                            myRecycleViewListener.getMoreData();
                        }
                    }
                }

            }
        });

        // The tree observer fires for scrolls anywhere in the window, not only in this list; the
        // count passed is last − first + 1, e.g. positions 3..6 give 4.
        scrollChangedListener = new ViewTreeObserver.OnScrollChangedListener() {
            @Override
            public void onScrollChanged() {
                if (linearLayoutManager == null){
                    linearLayoutManager = (LinearLayoutManager) getLayoutManager();
                }
                if (linearLayoutManager == null){
                    return;
                }
                int firstVisiblePosition = linearLayoutManager.findFirstVisibleItemPosition();
                int lastVisiblePosition = linearLayoutManager.findLastVisibleItemPosition();

                scrollCalculatorHelper.onScroll(MyVedioRecycleView.this,
                        firstVisiblePosition,
                        lastVisiblePosition,
                        lastVisiblePosition - firstVisiblePosition + 1);
            }
        };



        gestureDetector = new GestureDetector(getContext(), new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
                // A vertical fling slower than 6000 px/s resumes Glide at once; returning false
                // leaves the fling to RecyclerView.
                if (Math.abs(velocityY) < 6000) {
                    Glide.with(getContext()).resumeRequests();
                }
                return false;
            }
        });

    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Registered on each attach and removed on detach, so the window's observer stops calling
        // the helper for a detached list.
        getViewTreeObserver().addOnScrollChangedListener(scrollChangedListener);
    }

    @Override
    protected void onDetachedFromWindow() {
        getViewTreeObserver().removeOnScrollChangedListener(scrollChangedListener);
        super.onDetachedFromWindow();
    }

    /**
     * Cancels the helper's pending delayed start.
     */
    public void removeHandler(){
        scrollCalculatorHelper.removeHandler();
    }

    public interface MyRecycleViewListener{
        void isTop(boolean isTop);

        void getMoreData();
    }

    public void setMyRecycleViewListener(MyRecycleViewListener myRecycleViewListener) {
        this.myRecycleViewListener = myRecycleViewListener;
    }


    private GestureDetector gestureDetector;

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // The detector sees every event but never consumes it, so normal scrolling is unchanged.
        gestureDetector.onTouchEvent(event);
        return super.onTouchEvent(event);
    }

    public void onScrolledStopVideos() {
        int firstVisiblePosition = linearLayoutManager.findFirstVisibleItemPosition();
        int lastVisiblePosition = linearLayoutManager.findLastVisibleItemPosition();
        // Releases every video when the playing adapter position is outside the visible range,
        // e.g. position 1 against range 4..8.
        if (GSYVideoManager.instance().getPlayPosition() >= 0) {
            //如果有正在播放的
            int position = GSYVideoManager.instance().getPlayPosition();
            //如果已经离开了屏幕范围外则释放视频
            if (position < firstVisiblePosition || position > lastVisiblePosition) {
                GSYVideoManager.releaseAllVideos();
                GSYVideoManager.releaseAllVideos();
            }
        }
    }

}
