/*
 * Pages through live rooms vertically, loading them in batches of six from the object returned by
 * MLVBLiveRoom.sharedInstance. initData requests the first batch. onSuccess or onError then closes
 * the pending refresh or load-more, and setRefreshLayout recomputes which gesture the current page
 * allows. A refresh replaces the list and a load-more appends to it, and the adapter is told which
 * one happened. The isRefresh flag is shared between the listeners and the callbacks, so each
 * callback relies on it still matching the request that produced the reply.
 */
package com.example.android.xtomatoes.home.livebroadcast;

import android.os.Bundle;
import android.support.annotation.NonNull;

import butterknife.BindView;

import com.example.android.xtomatoes.R;
import com.example.android.xtomatoes.baseui.BaseActivity;
import com.example.android.xtomatoes.bean.live.LivePlayerRoomBean;
import com.example.android.xtomatoes.frame.view.viewpager.verticalViewPager2.YViewPager;
import com.example.android.xtomatoes.home.livebroadcast.adapter.LiveRoomPageYAdatper;
import com.example.android.xtomatoes.home.livebroadcast.smalllive.room.IMLVBLiveRoomListener;
import com.example.android.xtomatoes.home.livebroadcast.smalllive.room.MLVBLiveRoom;
import com.example.android.xtomatoes.home.livebroadcast.smalllive.room.MLVBLiveRoomImpl;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.List;

public class LivePageBroadcastActivity extends BaseActivity implements IMLVBLiveRoomListener.GetRoomListCallback {

    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.viewpager)
    YViewPager viewpager;

    /**
     * Kind of the latest request; the callbacks read it to choose finishRefresh or finishLoadMore
     * and to choose between replacing and appending.
     */
    private boolean isRefresh;
    private LiveRoomPageYAdatper liveRoomPageYAdatper;
    private List<LivePlayerRoomBean> livePlayerRoomBeanList;
    /**
     * Selected page index; it stays -1 only until initView sets it to 0, and each page selection
     * updates it.
     */
    private int indexPosition = -1;

    public static final int REQUEST_CODE = 1001;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setChangeTopColor(false);
        setTransparent(true);
        super.onCreate(savedInstanceState);

    }


    @Override
    public int getLayoutId() {
        return R.layout.activity_live_page_broadcast;
    }

    @Override
    public void initView() {

        livePlayerRoomBeanList = new ArrayList<>();

        liveRoomPageYAdatper = new LiveRoomPageYAdatper(getSupportFragmentManager(), livePlayerRoomBeanList);
        viewpager.setDirection(0);
        viewpager.setAdapter(liveRoomPageYAdatper);
        viewpager.addOnPageChangeListener(new YViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {

            }

            @Override
            public void onPageSelected(int position) {
                indexPosition = position;
                setRefreshLayout(indexPosition);
            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }
        });

        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshlayout) {
                isRefresh = true;
                getRoomList(isRefresh);
            }
        });
        // Starts on page 0 so the first setRefreshLayout call after loading has a valid page even
        // before any page-change event fires.
        indexPosition = 0;
        // Both gestures start disabled; setRefreshLayout enables load-more once rooms are known.
        refreshLayout.setEnableRefresh(false);
        refreshLayout.setEnableLoadMore(false);
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshlayout) {
                isRefresh = false;
                getRoomList(isRefresh);
            }
        });

    }

    @Override
    public void initData() {
        isRefresh = true;
        getRoomList(isRefresh);
    }

    @Override
    protected void onDestroy() {
        // After the base teardown, the room list held inside the shared MLVBLiveRoom object is
        // emptied.
        super.onDestroy();
        ((MLVBLiveRoomImpl) MLVBLiveRoom.sharedInstance(this)).getmRoomList().clear();
    }

    private void getRoomList(boolean isRefresh) {

        // Requests 6 rooms; this activity receives both the success and the error callback.
        MLVBLiveRoom.sharedInstance(this).getRoomList(isRefresh, 6, this);
    }

    @Override
    public void onError(int errorCode, String errorMsg) {
        if (isRefresh) {
            refreshLayout.finishRefresh();
        } else {
            refreshLayout.finishLoadMore();
        }
        // Gesture state is recomputed on failure as well, using the unchanged list.
        setRefreshLayout(indexPosition);

    }

    @Override
    public void onSuccess(ArrayList<LivePlayerRoomBean> roomList) {
        if (isRefresh) {
            refreshLayout.finishRefresh();
            livePlayerRoomBeanList.clear();
            livePlayerRoomBeanList.addAll(roomList);
        } else {
            refreshLayout.finishLoadMore();
            livePlayerRoomBeanList.addAll(roomList);
        }
        // The adapter gets the mode so it can tell a replaced list from an appended one.
        liveRoomPageYAdatper.notifyData(isRefresh);
        setRefreshLayout(indexPosition);
    }

    /**
     * Refresh is turned off in every branch; only load-more varies. Page 0 is tested first, so a
     * single room, which is both the first and the last page, needs its own check there. Example:
     * with 6 rooms, page 5 equals size-1 and enables load-more, while page 2 disables both. With 0
     * rooms on page 0, the size is not 1, so both stay off.
     */
    private void setRefreshLayout(int indexPosition) {
        if (indexPosition == 0) {
            refreshLayout.setEnableRefresh(false);
            if (livePlayerRoomBeanList.size() == 1) {
                refreshLayout.setEnableLoadMore(true);
            } else {
                refreshLayout.setEnableLoadMore(false);
            }
        } else if (indexPosition == livePlayerRoomBeanList.size() - 1) {
            refreshLayout.setEnableRefresh(false);
            refreshLayout.setEnableLoadMore(true);
        } else {
            refreshLayout.setEnableRefresh(false);
            refreshLayout.setEnableLoadMore(false);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }
}
