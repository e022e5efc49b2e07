/*
 * Shows a vertically paging list of twenty placeholder live rooms and plays a live FLV stream in
 * whichever row is snapped into view. A PagerSnapHelper makes the RecyclerView stop on one full
 * item. switchLiveRoom asks it for that item, and if the row's holder differs from the one last
 * used, it moves the single shared TXLivePlayer onto the new row's video view and restarts
 * playback. This runs once after the first global layout and again each time scrolling goes idle.
 * onDestroy stops the player and releases the video view of the last row that played.
 */
package com.example.android.xtomatoes.home.livebroadcast;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.PagerSnapHelper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewTreeObserver;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseViewHolder;
import com.example.android.xtomatoes.R;
import com.example.android.xtomatoes.baseui.BaseActivity;
import com.example.android.xtomatoes.bean.live.LiveRoomBean;
import com.example.android.xtomatoes.home.livebroadcast.adapter.LiveBroadcastAdapter;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.tencent.rtmp.TXLivePlayer;
import com.tencent.rtmp.ui.TXCloudVideoView;

import java.util.ArrayList;
import java.util.List;

public class LiveBroadcastActivity extends BaseActivity {

    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.recycle_view)
    RecyclerView recycleView;

    /**
     * Backing list passed to the adapter; initView fills it with twenty empty beans, and nothing
     * here adds or removes rows afterwards.
     */
    private List<LiveRoomBean> liveRoomBeanList;
    private LiveBroadcastAdapter liveBroadcastAdapter;

    /**
     * Lets the global-layout listener start the first stream once; the listener stays registered
     * and still fires on later layouts, but then does nothing.
     */
    private boolean isFirstLoading = true;
    /**
     * One player is reused for every row; switching rooms repoints its output view instead of
     * creating a new player.
     */
    private TXLivePlayer mLivePlayer;
    /**
     * Holder of the row now playing, or null before the first switch; switchLiveRoom compares
     * against it to avoid restarting the same row, and onDestroy uses it to release that row's
     * video view.
     */
    private BaseViewHolder baseViewHolder;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_live_broadcast;
    }

    @Override
    public void initView() {

        mLivePlayer = new TXLivePlayer(this);

        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recycleView.setLayoutManager(layoutManager);
        // Snapping each fling to exactly one item is what lets findSnapView name a single row to
        // play.
        final PagerSnapHelper linearSnapHelper = new PagerSnapHelper();
        linearSnapHelper.attachToRecyclerView(recycleView);

        liveRoomBeanList = new ArrayList<>();

        for (int i = 0; i < 20; i++) {
            liveRoomBeanList.add(new LiveRoomBean());
        }

        liveBroadcastAdapter = new LiveBroadcastAdapter(this, liveRoomBeanList);
        liveBroadcastAdapter.bindToRecyclerView(recycleView);

        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshlayout) {

            }
        });
        // Refresh is turned off here and its handler is empty; the load-more handler is also
        // empty, so the list keeps its initial twenty rows.
        refreshLayout.setEnableRefresh(false);
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshlayout) {

            }
        });

        // No row views exist until the first layout pass, so the first snap lookup waits for a
        // global layout rather than running directly in initView.
        recycleView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                if (isFirstLoading) {
                    switchLiveRoom(recycleView, linearSnapHelper, layoutManager);
                    isFirstLoading = false;
                }

            }
        });

        recycleView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            }

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int state) {
                switch (state) {
                    // Switching only when scrolling settles avoids restarting the player for every
                    // row passed during a fling.
                    case RecyclerView.SCROLL_STATE_IDLE:
                        switchLiveRoom(recycleView, linearSnapHelper, layoutManager);
                        break;

                }
            }
        });

    }

    @Override
    public void initData() {

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // true also clears the last displayed frame before the row's video view is released below.
        mLivePlayer.stopPlay(true);
        if (baseViewHolder != null) {
            TXCloudVideoView videoView = baseViewHolder.getView(R.id.video_view);
            videoView.onDestroy();
        }
    }

    /**
     * Takes the view the snap helper treats as current and gets its holder. Only if that holder is
     * a BaseViewHolder different from the stored one does it stop the player, point it at the
     * row's video_view, start the live stream and store the holder. Example: idling on row 3 after
     * row 2 was playing gives a different holder, so playback restarts on row 3. Settling back on
     * row 3 finds an equal holder and leaves playback running.
     */
    public void switchLiveRoom(RecyclerView recyclerView, PagerSnapHelper pagerSnapHelper, LinearLayoutManager layoutManager) {
        View view = pagerSnapHelper.findSnapView(layoutManager);
        RecyclerView.ViewHolder holder = recyclerView.getChildViewHolder(view);
        if (holder != null && holder instanceof BaseViewHolder) {
            BaseViewHolder baseViewHolder1 = (BaseViewHolder) holder;
            if (baseViewHolder == null || !baseViewHolder.equals(baseViewHolder1)) {
                mLivePlayer.stopPlay(true); // true 代表清除最后一帧画面
                //切换直播
                TXCloudVideoView videoView = baseViewHolder1.getView(R.id.video_view);
                mLivePlayer.setPlayerView(videoView);
                mLivePlayer.startPlay("http://5815.liveplay.myqcloud.com/live/5815_89aad37e06ff11e892905cb9018cf0d4_900.flv", TXLivePlayer.PLAY_TYPE_LIVE_FLV);
                baseViewHolder = baseViewHolder1;
            }
        }

    }
}
