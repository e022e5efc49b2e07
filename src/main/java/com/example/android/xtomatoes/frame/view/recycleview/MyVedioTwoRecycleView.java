/*
 * A RecyclerView that ties video autoplay and image loading to scrolling. Its scroll listener
 * pauses Glide requests while the list settles after a fling and resumes them when it is idle or
 * dragged. It passes every scroll state to ScrollCalculatorHelper. It also tells the host listener
 * whether the list is near the top and asks for more data near the bottom. A view-tree scroll
 * listener, active only while the view is attached, sends the visible item range to the same
 * helper. The host uses onResume and onPause to switch the helper on and off.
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
import com.example.android.xtomatoes.frame.view.gsyVedio.ScrollCalculatorHelper;
import com.shuyu.gsyvideoplayer.GSYVideoManager;

public class MyVedioTwoRecycleView extends RecyclerView {

    /**
     * Cached lazily by the first scroll callback that finds a layout manager; the cast assumes the
     * adapter uses a LinearLayoutManager.
     */
    private LinearLayoutManager linearLayoutManager;
    private boolean isTop = false;//判断recycleview是否滚动到顶部
    //根据滑动控制视频自动播放
    private ScrollCalculatorHelper scrollCalculatorHelper;
    private GestureDetector gestureDetector;
    /**
     * Added to the view tree in onAttachedToWindow and removed in onDetachedFromWindow, so it only
     * fires while attached.
     */
    private ViewTreeObserver.OnScrollChangedListener scrollChangedListener;


    private MyRecycleViewListener myRecycleViewListener;
    /**
     * getMoreData can fire on every downward scroll event while near the bottom, so the host must
     * ignore repeat calls during a load.
     */
    public interface MyRecycleViewListener{
        //获取更多
        public void getMoreData();
        //上下滚动
        public void isTop(boolean isTop);
    }
    //设置监听
    public void setMyRecycleViewListener(MyRecycleViewListener myRecycleViewListener) {
        this.myRecycleViewListener = myRecycleViewListener;
    }

    public MyVedioTwoRecycleView(@NonNull Context context) {
        this(context,null);
    }

    public MyVedioTwoRecycleView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs,0);
    }

    public void removeHandler() {
    }
    public void playVideo() {
        // Passing 0 (SCROLL_STATE_IDLE) makes the helper act as if scrolling had just stopped, so
        // it can pick a video from the items now visible.
        scrollCalculatorHelper.onScrollStateChanged(this,0);
    }
    public MyVedioTwoRecycleView(@NonNull Context context , @Nullable AttributeSet attrs, int defStyleAttr){
        super(context, attrs, defStyleAttr);
        // The helper finds the player by R.id.video inside items marked R.id.item_view.
        this.scrollCalculatorHelper = new ScrollCalculatorHelper(getContext(), R.id.video, R.id.item_view);
        //监听滑动
        addOnScrollListener(new OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                //静止或拖动时继续图片请求，惯性滑动时暂停图片请求
                if((newState == RecyclerView.SCROLL_STATE_IDLE || newState == SCROLL_STATE_DRAGGING)  && !(((Activity)getContext()).isFinishing()) ) {
                    Glide.with(getContext()).resumeRequests();
                }else if(newState == RecyclerView.SCROLL_STATE_SETTLING  && !(((Activity)getContext()).isFinishing())){
                    Glide.with(getContext()).pauseRequests();
                }
                // The helper gets every state change, whichever Glide branch ran.
                scrollCalculatorHelper.onScrollStateChanged(recyclerView, newState);
            }

            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                if (linearLayoutManager == null) {
                    linearLayoutManager = (LinearLayoutManager) getLayoutManager();
                }
                //监听滑动位置，当到达底部前自主开始加载
                int verticalOffset = recyclerView.computeVerticalScrollOffset();
                // Offsets up to 100 px count as top: an offset of 100 gives true, 101 gives false.
                // The listener is told on every scroll event, even when the value has not changed.
                if (verticalOffset > 100) {
                    isTop = false;
                } else {
                    isTop = true;
                }
                //通知是否在顶部
                if (myRecycleViewListener != null) {
                    myRecycleViewListener.isTop(isTop);
                }

                // The space left below equals range minus extent minus offset. For example, 10000
                // - 2000 - 5000 = 3000, which is under 3500, so a downward scroll (dy > 0) asks
                // for more.
                int remainSize = recyclerView.computeVerticalScrollRange() - recyclerView.computeVerticalScrollExtent();
                remainSize -= verticalOffset;
                if (dy > 0 && remainSize < 3500) {//3500为加载接口距离底部的值
                    //加载更多
                    if (myRecycleViewListener != null) {
                        myRecycleViewListener.getMoreData();
                    }
                }
            }
        });
        //监听滑动view
        scrollChangedListener =
                new ViewTreeObserver.OnScrollChangedListener() {
                    @Override
                    public void onScrollChanged() {
                        if (linearLayoutManager == null) {
                            linearLayoutManager = (LinearLayoutManager) getLayoutManager();
                        }
                        // Skipped until a layout manager has been set.
                        if(linearLayoutManager != null) {
                            int firstVisibleItem = linearLayoutManager.findFirstVisibleItemPosition();
                            int lastVisibleItem = linearLayoutManager.findLastVisibleItemPosition();
                            // Adding 1 gives the visible count: first 3 and last 5 give 3 items.
                            int size = lastVisibleItem - firstVisibleItem;
                            scrollCalculatorHelper.onScroll(MyVedioTwoRecycleView.this, firstVisibleItem, lastVisibleItem, size + 1);
                        }

                    }
                };
        gestureDetector = new GestureDetector(getContext(), new GestureDetector.SimpleOnGestureListener(){
            @Override
            public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
                // Flings slower than 6000 px/s resume image loading at once; faster flings keep
                // the pause set by SETTLING. Returning false leaves the fling unconsumed.
                if(Math.abs(velocityY) < 6000) {
                    Glide.with(getContext()).resumeRequests();
                }
                return false;
            }
        });
    }


    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        getViewTreeObserver().addOnScrollChangedListener(scrollChangedListener);
    }

    @Override
    protected void onDetachedFromWindow() {
        getViewTreeObserver().removeOnScrollChangedListener(scrollChangedListener);
        super.onDetachedFromWindow();
    }

    @Override
    public boolean onTouchEvent(MotionEvent e) {
        // The detector sees every event, but its result is ignored, so normal RecyclerView touch
        // handling still runs.
        gestureDetector.onTouchEvent(e);
        return super.onTouchEvent(e);
    }

    //可以开始进行释放的
    public void onScrolledStopVideos() {
        // This needs linearLayoutManager to have been cached by an earlier scroll callback.
        int firstVisibleItem = linearLayoutManager.findFirstVisibleItemPosition();
        int lastVisibleItem = linearLayoutManager.findLastVisibleItemPosition();
        if (GSYVideoManager.instance().getPlayPosition() >= 0) {
            //当前播放的position
            int position = GSYVideoManager.instance().getPlayPosition();
            // For example, playing position 7 with items 2 to 5 visible is released.
            if (position < firstVisibleItem || position > lastVisibleItem) {
                GSYVideoManager.releaseAllVideos();
                //如果播放的视频滑出可视界面外，则释放视频
                GSYVideoManager.releaseAllVideos();
            }
        }
    }
    public void onResume() {
        // Forwarded to the helper; the host calls these from its own lifecycle.
        scrollCalculatorHelper.setResume(true);
    }
    public void onPause() {
        scrollCalculatorHelper.setResume(false);
    }
}
