/*
 * Picks a video to autoplay in a RecyclerView once scrolling comes to rest, then steps through the
 * remaining candidates as each one finishes or fails. onScroll must run first: it stores the
 * visible range and count that playVideo later walks, and it pauses the global player when the
 * playing position leaves that range. playVideo rebuilds the shared candidate list from children
 * whose item view top is at or above the bottom line, and starts the list's head only if nothing
 * is playing. The shared callback object then removes the clip that ended and starts the new head
 * of the same list.
 */
package com.example.android.xtomatoes.frame.view.gsyVedio;

import android.content.Context;
import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;

import com.example.android.xtomatoes.utils.NetworkUtils;
import com.shuyu.gsyvideoplayer.GSYVideoManager;

import java.util.ArrayList;
import java.util.List;

/**
 * 计算列表中可自动播放视频的辅助类，按传入的顶部和底部线判断条目位置
 */
public class ScrollCalculatorHotDynamicHelper {

    // 记录自动播放控件的id及控件id
    private int playId;
    private int itemViewId;
    // 记录屏幕顶部条线距屏幕最上方的值
    private int topTagLine;
    // 记录屏幕底部条线距屏幕最上方的值
    private int bottomTagLine;
    // 记录播放条目的第一个和最后一个的位置和总共展示的条目数
    private int firstVisible, lastVisible, visibleCount;

    private final String TAG = "ScrollCalculatorHelper";
    private Context context;
    /**
     * Candidates from the latest playVideo pass, latest insertion first; the completion and error
     * callbacks consume it from the head, and each new playVideo pass clears it.
     */
    private List<SampleVideo> sampleVideoList;

    /**
     * 构造方法，传进来Context，播放控件的id，item布局id，顶部线和底部线的位置
     */
    public ScrollCalculatorHotDynamicHelper(Context context, int playId, int itemViewId, int topMargin, int bottomMargin) {
        this.context = context;
        this.playId = playId;
        this.itemViewId = itemViewId;
        this.topTagLine = topMargin;
        this.bottomTagLine = bottomMargin;
        sampleVideoList = new ArrayList<>();
    }


    /**
     * 给recycleview 的setOnScrollListener 调用，监听recycler的滑动变化状态的
     */
    public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        // Only the idle state triggers a pick, so drags and flings never start playback while the
        // list is still moving.
        if (newState == RecyclerView.SCROLL_STATE_IDLE) {
            playVideo(recyclerView);
        }
    }


    /**
     * 给recycleview的setonscrollListener 调用，监听recycler的视图滑动
     */
    public void onScroll(int firstVisible, int lastVisible, int visibleCount) {
        // 记录资源
        this.firstVisible = firstVisible;
        this.lastVisible = lastVisible;
        this.visibleCount = visibleCount;

        // A negative play position means no video holds a slot; otherwise the position is compared
        // with the stored range, e.g. position 2 against range 4..7 pauses playback.
        if (GSYVideoManager.instance().getPlayPosition() >= 0) {
            //如果有正在播放的
            int position = GSYVideoManager.instance().getPlayPosition();
            //如果已经离开了屏幕范围外则暂停视频
            if (position < firstVisible || position > lastVisible) {
                GSYVideoManager.onPause();
            }
        }
    }

    /**
     * 找出可见条目中位于底部线以上的播放控件，没有在播放的视频时播放其中第一个
     */
    public void playVideo(RecyclerView recyclerView) {
        if (recyclerView == null) {
            return;
        }
        // 首先获取屏幕中的条目
        RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();

        // 记录条目
        sampleVideoList.clear();

        // Loops up to the visibleCount stored by the last onScroll, so before any onScroll the
        // count is 0 and no candidate is found.
        for (int i = 0; i < visibleCount; i++) {
            View itemSuperView = layoutManager.getChildAt(i);

            if (itemSuperView != null) {
                // 找到条目
                View itemView = itemSuperView.findViewById(itemViewId);
                if (itemView != null) {
                    // 设置rect，通过itemView获取当前的范围
                    Rect itemRect = new Rect();
                    // The rect's top is in the window-global coordinates this call returns, and it
                    // is compared directly against bottomTagLine below.
                    itemView.getGlobalVisibleRect(itemRect);
                    // 如果条目的顶部不低于底部线，则赋值条目进list

                    Log.i(TAG, "playVideo: " + bottomTagLine);
                    if (itemRect.top <= bottomTagLine) {
                        View videoPlay = itemSuperView.findViewById(playId);
                        if (videoPlay != null) {
                            // Inserting at index 0 reverses scan order, so the head is the last
                            // qualifying child; e.g. children 0, 1 and 2 all qualifying leave
                            // child 2 first.
                            sampleVideoList.add(0, (SampleVideo) videoPlay);
                        }
                    }
                }
            }
        }

        // 若没有在播放的，则从刚刚获取的数据列表中拿出第一条进行播放
        if (GSYVideoManager.instance().getPlayPosition() < 0 || !GSYVideoManager.instance().isPlaying()) {
            if (sampleVideoList.size() > 0) {
                // 使其播放
                playVideos(sampleVideoList.get(0));
            }
        }

    }

    /**
     * One callback instance is shared by every started video; playVideos rewrites its sampleVideo
     * field, so removal always targets the most recently started candidate.
     */
    private MyGSYSampleCallBack myGSYSampleCallBack = new MyGSYSampleCallBack() {

        @Override
        public void onAutoComplete(String url, Object... objects) {
            super.onAutoComplete(url, objects);
            // Removing the finished clip promotes the next entry to the head; once the list is
            // empty the chain stops.
            sampleVideoList.remove(sampleVideo);
            if (sampleVideoList.size() > 0) {
                playVideos(sampleVideoList.get(0));
            }
        }

        @Override
        public void onPlayError(String url, Object... objects) {
            super.onPlayError(url, objects);
            //出现错误也不影响接下来的视频
            sampleVideoList.remove(sampleVideo);
            if (sampleVideoList.size() > 0) {
                playVideos(sampleVideoList.get(0));
            }
        }

        @Override
        public void onPrepared(String url, Object... objects) {
            // Mute is set before the superclass handling runs, so prepared playback starts silent.
            GSYVideoManager.instance().setNeedMute(true);
            super.onPrepared(url, objects);
        }
    };

    private void playVideos(SampleVideo sampleVideo) {
        // Without usable network nothing happens, and the callback is not attached either.
        if (NetworkUtils.isCanUseNet()) {
            myGSYSampleCallBack.sampleVideo = sampleVideo;
            sampleVideo.setVideoAllCallBack(myGSYSampleCallBack);
            sampleVideo.startPlayLogic();
        }
    }
}
