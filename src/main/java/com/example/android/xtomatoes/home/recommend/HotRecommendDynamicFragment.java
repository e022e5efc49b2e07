/*
 * Shows a tab of hot posts in a scrolling list, fills it from a local database cache or from the
 * server, and auto-plays the first fully visible video. Lifecycle callbacks post delayed messages
 * to handlerData: the first loads cached rows, the second requests the server. Replies come back
 * through onSuccess and onFail, selected by request id. Three counters and flags connect the
 * request methods to those callbacks: pageNo, isLoadMore and canRelyLoad. Scroll, focus and
 * bus-message callbacks pick which video plays and release videos that scroll out of view.
 * Successful replies are written back to the cache on a pool thread.
 */
package com.example.android.xtomatoes.home.recommend;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Rect;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewTreeObserver;

import butterknife.BindView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.ListPreloader;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.DecodeFormat;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.VideoBitmapDecoder;
import com.bumptech.glide.request.RequestOptions;
import com.ethanhua.skeleton.RecyclerViewSkeletonScreen;
import com.ethanhua.skeleton.Skeleton;
import com.example.android.xtomatoes.R;
import com.example.android.xtomatoes.adapter.RecommendAdapter;
import com.example.android.xtomatoes.bean.HotDynamicBean;
import com.example.android.xtomatoes.bean.MsgBean;
import com.example.android.xtomatoes.bean.dynamicBean.FollowDynamicBean;
import com.example.android.xtomatoes.bean.dynamicBean.HotDynamicListBean;
import com.example.android.xtomatoes.bean.showbeans.MomentsFileBean;
import com.example.android.xtomatoes.customview.EmptyView;
import com.example.android.xtomatoes.frame.BaseFragment;
import com.example.android.xtomatoes.frame.view.gsyVedio.SampleVideo;
import com.example.android.xtomatoes.home.logic.DynamicLogic;
import com.example.android.xtomatoes.network.followdynamic.HotCallback;
import com.example.android.xtomatoes.network.okinterface.RequestCallBack;
import com.example.android.xtomatoes.network.service.RequestUtils;
import com.example.android.xtomatoes.thread.ThreadPoolFactory;
import com.example.android.xtomatoes.utils.MediaFileUtil;
import com.example.android.xtomatoes.utils.NetworkUtils;
import com.example.android.xtomatoes.utils.glide.LoadingImageUtils;
import com.example.android.xtomatoes.utils.greendaoutils.GreenDaoUtils;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.constant.RefreshState;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.shuyu.gsyvideoplayer.GSYVideoManager;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Acts as the adapter's click callback and as the network reply sink, so every request made here
 * passes this fragment as its RequestCallBack.
 */
public class HotRecommendDynamicFragment extends BaseFragment implements RecommendAdapter.onDynamicItemClickCallBack, RequestCallBack {
    /**
     * Argument key under which newInstance stores the tab type and onCreate reads it back.
     */
    private static final String DYNAMIC_TYPE = "TAB_TYPE";

    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    private EmptyView emptyView;
    private LinearLayoutManager layoutManager;
    private RecommendAdapter adapter;
    /**
     * Backing list shared with the adapter; full loads clear and refill it, while load-more
     * appends through adapter.addData.
     */
    private List<HotDynamicListBean> recommendItemEntities = new ArrayList<>();

    /**
     * Page sent with each request; it is incremented before load-more, refresh and preload
     * requests, reset on empty replies, and forced to 1 when a reply's last row reports a hot
     * page.
     */
    private int pageNo = 0;
    /**
     * Gate for scroll-triggered preloading: a preload sets it to false, and any successful reply
     * sets it back to true; onFail does so only for the findHotDynamicData request.
     */
    private boolean canRelyLoad = true;
    /**
     * Becomes true once cached rows are shown or any reply arrives; the focus-change worker thread
     * polls it before auto-playing.
     */
    private boolean isFirstLoaded = false;

    /**
     * Glide options applied to image items by MyPreloadModelProvider: disk cache of decoded
     * resources, no memory cache, and a centre crop.
     */
    RequestOptions options = new RequestOptions()
            .diskCacheStrategy(DiskCacheStrategy.RESOURCE)
            .placeholder(R.drawable.default_img)
            .error(R.drawable.default_img)
            .skipMemoryCache(true)
            .format(DecodeFormat.PREFER_ARGB_8888)  //设置Bitmap压缩类型
            .centerCrop();                                                  //优先显示比例

    /**
     * Glide options applied to video items by MyPreloadModelProvider; the constructor reassigns
     * this field.
     */
    RequestOptions
            requestOptions
            = RequestOptions
            .diskCacheStrategyOf(DiskCacheStrategy.RESOURCE)
            .set(VideoBitmapDecoder.FRAME_OPTION, 3);

    /**
     * True when the pending request should append rows, false when its reply should replace the
     * list; onSuccess branches on it.
     */
    private boolean isLoadMore = false;
    /**
     * Count of laid-out rows, taken from the first and last visible positions in
     * onScrolledStopVideos; autoPlayVideoTwo scans that many children.
     */
    private int visibleCount;
    /**
     * Set from the arguments in onCreate and dereferenced by every request, so the fragment must
     * be created through newInstance.
     */
    private DynamicTabType tabType;
    /**
     * Counts pull-to-refresh gestures; a non-load-more request sends it as its last parameter,
     * while a load-more request sends "0".
     */
    private int upRefreshNum = 0;
    /**
     * Placeholder rows shown over the list until the first reply or cached data arrives.
     */
    RecyclerViewSkeletonScreen skeletonScreen;

    /**
     * Field initializers run before this body, so requestOptions ends up as frameOf(1L) alone and
     * the frame option set at its declaration is discarded.
     */
    public HotRecommendDynamicFragment() {
        //视频封面取第1帧
        requestOptions = RequestOptions.frameOf(1L);
    }

    /**
     * Builds the fragment with its tab type in the arguments bundle, where it survives recreation
     * by the framework.
     */
    public static HotRecommendDynamicFragment newInstance(DynamicTabType type) {
        HotRecommendDynamicFragment fragment = new HotRecommendDynamicFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable(DYNAMIC_TYPE, type);
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * Restores tabType; with no arguments the field stays null and the first request would fail on
     * tabType.getValue().
     */
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            tabType = (DynamicTabType) getArguments().getSerializable(DYNAMIC_TYPE);
        }
    }

    /**
     * Wires the list, adapter and refresh layout, then registers scroll and focus listeners that
     * drive paging and video playback.
     */
    @Override
    public void initView() {
        // The empty view starts in the loading state; a tap on reload requests page pageNo again
        // as a replacing load.
        emptyView = new EmptyView(getActivity());
        emptyView.setStatus(EmptyView.STATUS_LOADING);
        emptyView.setOnReloadListener(new EmptyView.OnReloadListener() {
            @Override
            public void onReload(View v) {
                isLoadMore = false;
                emptyView.setStatus(EmptyView.STATUS_LOADING);
                findHotDynamicData();
            }
        });

        layoutManager = new LinearLayoutManager(getContext());
        recyclerView.setLayoutManager(layoutManager);
        // The adapter receives the shared recommendItemEntities list and this fragment as its
        // click callback.
        adapter = new RecommendAdapter(getContext(), recommendItemEntities, this);
        adapter.setEmptyView(emptyView);
        adapter.bindToRecyclerView(recyclerView);

        // A pull-to-refresh advances pageNo instead of resetting it, so each pull fetches a
        // different page and replaces the list with it.
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                isLoadMore = false;
                pageNo++;
                upRefreshNum++;
                findHotDynamicData();
            }
        });

        // A load-more gesture appends the next page; onSuccess sees isLoadMore true and calls
        // addData.
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                isLoadMore = true;
                pageNo++;
                findHotDynamicData();
            }
        });

        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // Auto-play runs only once scrolling settles and no refresh animation is running.
                if (newState == RecyclerView.SCROLL_STATE_IDLE && refreshLayout.getState() != RefreshState.Refreshing) {
                    autoPlayVideoTwo(recyclerView);
                }
            }

            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                //如果是向下滑动时
                if (dy > 0) {
                    // Distance from the bottom is range minus extent minus offset; for example
                    // range 5000, extent 1800 and offset 2000 give 1200, which is under 1500 and
                    // starts one preload until a reply restores canRelyLoad.
                    int scrollY = recyclerView.computeVerticalScrollOffset();
                    int distance = recyclerView.computeVerticalScrollRange()
                            - recyclerView.computeVerticalScrollExtent() - scrollY;
                    if (distance < 1500 && canRelyLoad) {
                        canRelyLoad = false;
                        isLoadMore = true;
                        pageNo++;
                        findHotDynamicPreloading();
                    }
                }
                // Runs on every scroll event, downward or not, which also keeps visibleCount
                // current for autoPlayVideoTwo.
                onScrolledStopVideos();
            }
        });
        //监听列表焦点改变
        recyclerView.getViewTreeObserver().addOnGlobalFocusChangeListener(new ViewTreeObserver.OnGlobalFocusChangeListener() {
            // Schedules auto-play when the list gains focus, and cancels a pending auto-play when
            // focus leaves the list.
            @Override
            public void onGlobalFocusChanged(View oldFocus, View newFocus) {
                // Both views must be non-null, so the first focus gain and the final focus loss
                // are ignored.
                if (oldFocus == null || newFocus == null) return;
                if (oldFocus != null && oldFocus instanceof RecyclerView) {
                    handler.removeCallbacks(runnable);
                }
                // When the empty view reports status 4, auto-play waits three seconds and then for
                // isFirstLoaded; any other status uses the shared one-second runnable, which the
                // branch above can cancel.
                if (newFocus.equals(recyclerView)) {
                    if (emptyView.getStatus() == 4){
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                // The worker thread polls isFirstLoaded once a second, which keeps
                                // the main thread free, then switches back to the UI thread to
                                // play.
                                new Thread(new Runnable() {
                                    @Override
                                    public void run() {
                                        while (true){
                                            if (isFirstLoaded) break;
                                            try {
                                                Thread.sleep(1000);
                                            } catch (InterruptedException e) {
                                                e.printStackTrace();
                                            }
                                        }
                                        // The fragment may have been detached while the thread
                                        // waited; a null activity ends the thread without playing.
                                        Activity activity = getActivity();
                                        if (activity == null) return;
                                        activity.runOnUiThread(new Runnable() {
                                            @Override
                                            public void run() {
                                                autoPlayVideoTwo(recyclerView);
                                            }
                                        });
                                    }
                                }).start();
                            }
                        },3000);

                    }else {
                        handler.postDelayed(runnable, 1000);
                    }
                }
            }
        });
        // Skeleton rows are bound last, after the adapter is attached to the RecyclerView.
        skeletonLoading();
    }

    /**
     * Shows one shimmering placeholder layout in place of the adapter until skeletonScreen.hide is
     * called from a reply or from cached data.
     */
    private void skeletonLoading(){
        skeletonScreen = Skeleton.bind(recyclerView)
                .adapter(adapter)
                .shimmer(true)
                .angle(20)
                .frozen(false)
                .duration(0)
                .count(1)
                .load(R.layout.hot_type_one_loading)
                .show();
    }
    /**
     * Posts message 1111 one second later so the cached rows are read after the view setup
     * completes.
     */
    @Override
    public void initData() {

        Message message = new Message();
        message.what = 1111;
        handlerData.sendMessageDelayed(message,1000);
    }

    /**
     * Runs on the main thread; message 1111 shows cached rows and message 2222 fetches from the
     * network, and each also decides which request to send.
     */
    @SuppressLint("HandlerLeak")
    private Handler handlerData = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what){
                case 1111://先加载本地数据
                    // The cache is read only when a user id exists, keyed by that id and the tab
                    // value; with no id nothing loads here.
                    if (!TextUtils.isEmpty(getUserId())) {
                        List<HotDynamicListBean> dataBeans = GreenDaoUtils.
                                searchHotDynamicListBeanById(Long.parseLong(getUserId()), (long) tabType.getValue());
                        // An empty cache falls back to a replacing request for page 0; otherwise
                        // cached rows appear at once and the skeleton is hidden.
                        if (dataBeans==null||dataBeans.size()<=0){
                            isLoadMore = false;
                            pageNo = 0;
                            findHotDynamicData();
                        }else {
                            isFirstLoaded = true;
                            emptyView.setStatus(EmptyView.STATUS_EMPTY);
                            recommendItemEntities.addAll(dataBeans);
                            adapter.setNewData(recommendItemEntities);
                            if (skeletonScreen != null) {
                                skeletonScreen.hide();
                            }
                        }
                    }
                    break;
                case 2222://加载网络数据
                    // With no rows, page 0 is requested in full; with exactly two rows, the next
                    // page is requested with a page size of 2 through findHotDynamicDataLoad; any
                    // other count sends nothing.
                    if (adapter.getData().size()==0) {
                        isLoadMore = false;
                        pageNo = 0;
                        findHotDynamicData();
                    }else if (adapter.getData().size()==2){
                        isLoadMore = true;
                        pageNo++;
                        findHotDynamicData(2);
                    }
                    break;
            }
        }
    } ;

    /**
     * Posts message 2222 one second later; the delay gives message 1111 time to fill the list
     * first, so the row count check sees cached data.
     */
    @Override
    protected void lazyLoad() {
        Message message = new Message();
        message.what = 2222;
        handlerData.sendMessageDelayed(message,1000);
    }

    @Override
    protected void refreshLoad() {
        super.refreshLoad();
    }

    /**
     * Holds the one-second delayed auto-play from the focus listener so that a focus loss can
     * remove it.
     */
    private Handler handler = new Handler();
    private Runnable runnable = new Runnable() {
        @Override
        public void run() {
            autoPlayVideoTwo(recyclerView);
        }
    };

    public RecyclerView getRecyclerView() {
        return recyclerView;
    }

    public void autoPlayVideo() {
    }

    private void autoPuaseVideo(RecyclerView view) {
    }

    /**
     * Walks the first visibleCount children and starts only the first video whose player is fully
     * visible; the loop breaks at that row even if the player was not started.
     */
    private void autoPlayVideoTwo(RecyclerView view) {
        for (int i = 0; i <visibleCount; i++) {
            if (view != null && view.getChildAt(i) != null && view.getChildAt(i).findViewById(R.id.video) != null) {
                SampleVideo videoplayer = view.getChildAt(i).findViewById(R.id.video);
                Rect rect = new Rect();
                videoplayer.getLocalVisibleRect(rect);
                int videoHeight = videoplayer.getHeight();
                //只自动播放完整可见的视频
                if (rect.top == 0 && rect.bottom == videoHeight && rect.left == 0) {
                    // Only players in states 0, 5, 6 or 7 are started, and only while the network
                    // is usable; starting is done by clicking the player's own start button.
                    if (videoplayer.getCurrentState() == 0
                            || videoplayer.getCurrentState() == 7
                            || videoplayer.getCurrentState() == 5
                            || videoplayer.getCurrentState() == 6) {

                        if (videoplayer.getCurrentState() != 2&&
                                NetworkUtils.isCanUseNet()) {
                            videoplayer.getStartButton().performClick();
                        }
                    }
                    break;
                }
            }
        }

    }

    /**
     * 列表滚动时释放滑出可见范围的视频
     */
    public void onScrolledStopVideos() {
        // Recomputes visibleCount, for example first 3 and last 6 give 4, then releases every
        // video when the playing position has left that range, unless the activity is in
        // landscape.
        try {
            int firstPosition = layoutManager.findFirstVisibleItemPosition();
            int lastPosition = layoutManager.findLastVisibleItemPosition();
            visibleCount = (lastPosition - firstPosition)+1;
            //大于0说明有播放
            if (GSYVideoManager.instance().getPlayPosition() >= 0) {
                //当前播放的位置
                int position = GSYVideoManager.instance().getPlayPosition();
                // getActivity() is null once detached; the surrounding catch absorbs that
                // exception along with any other.
                if ((position < firstPosition || position > lastPosition)
                        && getActivity().getRequestedOrientation() != ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE) {
                    GSYVideoManager.releaseAllVideos();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Handles only the findHotDynamicData request: it shows the error state, re-enables preloading
     * and stops both refresh animations.
     */
    @Override
    public void onFail(int reqId, int resCode, String message) {
        if (reqId == R.id.findHotDynamicData){
            isFirstLoaded = true;
            canRelyLoad = true;
            emptyView.setStatus(EmptyView.STATUS_ERROR);
            // Rolls back the page advance made before the request, but never below 1; a failure at
            // page 1 or 0 leaves pageNo unchanged.
            if (pageNo>1)pageNo--;
            refreshFinish();
            if (skeletonScreen != null) {
                skeletonScreen.hide();
            }
        }
    }

    /**
     * Replies are told apart by request id; each branch sets isFirstLoaded and canRelyLoad, then
     * replaces or appends rows according to isLoadMore.
     */
    @Override
    public void onSuccess(int reqId, int resCode, String message, Object object) {
        switch (reqId){
            case R.id.findHotDynamicData:
                isFirstLoaded = true;
                canRelyLoad = true;
                // The object is cast unchecked to a list of rows, as produced by the HotCallback
                // passed in with the request.
                List<HotDynamicListBean> hotDynamicListBeans = (List<HotDynamicListBean>) object;
                if (!isLoadMore) {
                    // An empty replacing reply keeps the current rows, shows the net-error status
                    // and sets pageNo to 1, so the next refresh requests page 2.
                    if (hotDynamicListBeans.size() == 0) {
                        emptyView.setStatus(EmptyView.STATUS_NET_ERROR);
                        pageNo = 1;
                        finishRefresh();
                    } else {
                        emptyView.setStatus(EmptyView.STATUS_EMPTY);
                        recommendItemEntities.clear();
                        recommendItemEntities.addAll(hotDynamicListBeans);
                        adapter.setNewData(recommendItemEntities);
                        finishRefresh();
                        // The beans written to the cache are the same objects now held by the
                        // adapter, so their ids change in the visible list as well.
                        ThreadPoolFactory.getNormalPool().execute(new Runnable() {
                            @Override
                            public void run() {
                                for (HotDynamicListBean dataBean: hotDynamicListBeans
                                ) {
                                    //本地缓存id = 类型值 + "000" + 原id
                                    dataBean.setId(Long.parseLong(tabType.getValue()+"000"+dataBean.getId()));
                                    // The cache key is the decimal text of the tab value, then
                                    // "000", then the server id; tab 2 with id 57 gives 200057.
                                    dataBean.setHotType((long) tabType.getValue());
                                    GreenDaoUtils.insertDynamicHotData(dataBean);
                                    List<HotDynamicBean> dataItem = dataBean.getDataItem();
                                    if (dataItem!=null){
                                        for (HotDynamicBean dynamicBean:dataItem
                                        ) {
                                            List<MomentsFileBean> momentsFileList = dynamicBean.getMomentsFileList();
                                            if (momentsFileList!=null) {
                                                // Only the first file of each post is preloaded: a
                                                // video gets a 720-pixel snapshot and an image gets
                                                // a 360-pixel resize.
                                                if (momentsFileList.size()>0) {
                                                    MomentsFileBean fileBean = momentsFileList.get(0);
                                                    if (MediaFileUtil.isVideoFileType(fileBean.getFileUrl())) {
                                                        LoadingImageUtils.preloadRectangleImg(getActivity(),
                                                                fileBean.getFileUrl() + "?x-oss-process=video/snapshot,t_1000,f_jpg,w_720,m_fast",720, 720);
                                                    } else {
                                                        LoadingImageUtils.preloadRectangleImg(getActivity(),
                                                                fileBean.getFileUrl() + "?x-oss-process=image/resize,w_360",360, 360);

                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        });

                    }
                } else {
                    // An empty load-more reply stops further loading through
                    // finishLoadMoreWithNoMoreData; otherwise the rows are appended.
                    if (hotDynamicListBeans.size() == 0) {
                        refreshLayout.finishLoadMoreWithNoMoreData();
                    } else {
                        adapter.addData(hotDynamicListBeans);
                        finishLoadMore();
                    }
                }
                // When the last row is flagged as a hot page, pageNo resets to 1, so the next
                // load-more asks for page 2.
                if (hotDynamicListBeans.size()>0){
                    if (hotDynamicListBeans.get(hotDynamicListBeans.size()-1).getHotPage())pageNo=1;
                }
                if (skeletonScreen != null) {
                    skeletonScreen.hide();
                }
                break;
            // Reply to the two-row request from message 2222; the list is replaced or extended as
            // above, and any playing video is released after a replace.
            case R.id.findHotDynamicDataLoad:
                isFirstLoaded = true;
                canRelyLoad = true;
                List<HotDynamicListBean> hotDynamicListBeansLoad = (List<HotDynamicListBean>) object;
                if (!isLoadMore) {
                    if (hotDynamicListBeansLoad.size() == 0) {
                        emptyView.setStatus(EmptyView.STATUS_NET_ERROR);
                        pageNo = 1;
                        finishRefresh();
                    } else {
                        emptyView.setStatus(EmptyView.STATUS_EMPTY);
                        recommendItemEntities.clear();
                        recommendItemEntities.addAll(hotDynamicListBeansLoad);
                        adapter.setNewData(recommendItemEntities);
                        finishRefresh();
                        GSYVideoManager.releaseAllVideos();
                        ThreadPoolFactory.getNormalPool().execute(new Runnable() {
                            @Override
                            public void run() {
                                for (HotDynamicListBean dataBean: hotDynamicListBeansLoad
                                ) {
                                    // Caches each row under the same tab-prefixed id as the
                                    // findHotDynamicData branch, without preloading images.
                                    dataBean.setId(Long.parseLong(tabType.getValue()+"000"+dataBean.getId()));
                                    dataBean.setHotType((long) tabType.getValue());
                                    GreenDaoUtils.insertDynamicHotData(dataBean);
                                }
                            }
                        });

                    }
                } else {
                    if (hotDynamicListBeansLoad.size() == 0) {
                        refreshLayout.finishLoadMoreWithNoMoreData();
                    } else {
                        adapter.addData(hotDynamicListBeansLoad);
                        finishLoadMore();
                        // The pool thread walks a copy: a later load or refresh changes the adapter's list.
                        final List<HotDynamicListBean> rows = new ArrayList<>(adapter.getData());
                        ThreadPoolFactory.getNormalPool().execute(new Runnable() {
                            @Override
                            public void run() {
                                for (int i = 0; i <rows.size() ; i++) {
                                    HotDynamicListBean hotDynamicListBean = rows.get(i);
                                    // Each row's id is replaced by its list index before the
                                    // prefix is added; tab 2 and index 5 give 20005, so the cache
                                    // keeps one entry per position.
                                    hotDynamicListBean.setId((long) i);
                                    hotDynamicListBean.setId(Long.parseLong(tabType.getValue()+"000"+hotDynamicListBean.getId()));
                                    hotDynamicListBean.setHotType((long) tabType.getValue());
                                    GreenDaoUtils.insertDynamicHotData(hotDynamicListBean);
                                    List<HotDynamicBean> dataItem = hotDynamicListBean.getDataItem();
                                    if (dataItem!=null){
                                        for (HotDynamicBean dynamicBean:dataItem
                                        ) {
                                            List<MomentsFileBean> momentsFileList = dynamicBean.getMomentsFileList();
                                            if (momentsFileList!=null) {
                                                if (momentsFileList.size()>0) {
                                                    MomentsFileBean fileBean = momentsFileList.get(0);
                                                    if (MediaFileUtil.isVideoFileType(fileBean.getFileUrl())) {
                                                        LoadingImageUtils.preloadRectangleImg(getActivity(),
                                                                fileBean.getFileUrl() + "?x-oss-process=video/snapshot,t_1000,f_jpg,w_720,m_fast",720, 720);
                                                    } else {
                                                        LoadingImageUtils.preloadRectangleImg(getActivity(),
                                                                fileBean.getFileUrl() + "?x-oss-process=image/resize,w_360",360, 360);

                                                    }
                                                }
                                            }

                                        }
                                    }
                                }
                            }
                        });

                    }
                }
                if (hotDynamicListBeansLoad.size()>0){
                    if (hotDynamicListBeansLoad.get(hotDynamicListBeansLoad.size()-1).getHotPage())pageNo=1;
                }
                if (skeletonScreen != null) {
                    skeletonScreen.hide();
                }
                break;
            // Reply to a scroll-triggered preload. Unlike the other branches it neither finishes
            // the refresh animations nor hides the skeleton.
            case R.id.findHotMomentsPreloading:
                isFirstLoaded = true;
                canRelyLoad = true;
                List<HotDynamicListBean> data = (List<HotDynamicListBean>) object;
                if (!isLoadMore) {
                    // An empty replacing reply resets pageNo to 0 here, whereas the other branches
                    // set it to 1.
                    if (data.size() == 0) {
                        emptyView.setStatus(EmptyView.STATUS_NET_ERROR);
                        pageNo = 0;
                    } else {
                        emptyView.setStatus(EmptyView.STATUS_EMPTY);
                        recommendItemEntities.clear();
                        recommendItemEntities.addAll(data);
                        adapter.setNewData(recommendItemEntities);
                        GSYVideoManager.releaseAllVideos();
                    }
                } else if (data.size() != 0) {
                    // An empty appending reply is silently ignored, so load-more stays enabled.
                    adapter.addData(data);
                }
                // The same hot-page reset as the other branches: the last row's flag forces pageNo
                // to 1.
                if (data.size()>0){
                    if (data.get(data.size()-1).getHotPage())pageNo=1;
                }
                break;

        }
    }

    private void findHotDynamicData() {
        // The page-size argument comes from the isLoaded flag, "4" or "2"; the last argument is
        // "0" for load-more and the refresh count otherwise. The reply arrives under the
        // findHotDynamicData id.
        String paramsValue = new DynamicLogic().
                findHotDynamicData(isLoaded?"4":"2", pageNo + "", tabType.getValue() + "", isLoadMore?"0":upRefreshNum+"");
        RequestUtils.getInstance().postExecute(R.id.findHotDynamicData,
                "http://app.example:9100/api/hotMoments/findHotMoments", paramsValue, HotRecommendDynamicFragment.this
                ,new HotCallback(HotRecommendDynamicFragment.this));
    }

    /**
     * Takes an explicit page size; its reply uses the findHotDynamicDataLoad id and is handled by
     * that branch of onSuccess.
     */
    private void findHotDynamicData(int pageSize) {
        String paramsValue = new DynamicLogic().
                findHotDynamicData(pageSize + "", pageNo + "", tabType.getValue() + "", isLoadMore?"0":upRefreshNum+"");
        RequestUtils.getInstance().postExecute(R.id.findHotDynamicDataLoad,
                "http://app.example:9100/api/hotMoments/findHotMoments", paramsValue, HotRecommendDynamicFragment.this
                ,new HotCallback(HotRecommendDynamicFragment.this));
    }

    /**
     * Always asks for page size 4 with the findHotMomentsPreloading id; it is called only from the
     * scroll listener after pageNo has been advanced.
     */
    private void findHotDynamicPreloading() {
        String paramsValue = new DynamicLogic().
                findHotDynamicData("4", pageNo + "", tabType.getValue() + "", isLoadMore?"0":upRefreshNum+"");
        RequestUtils.getInstance().postExecute(R.id.findHotMomentsPreloading,
                "http://app.example:9100/api/hotMoments/findHotMoments", paramsValue, HotRecommendDynamicFragment.this
                ,new HotCallback(HotRecommendDynamicFragment.this));
    }
    /**
     * Copies the clicked post into a FollowDynamicBean and opens the video detail screen, passing
     * heat, type and a title as extras.
     */
    @Override
    public void onVideoClick(HotDynamicBean hotDynamicBean) {
        Intent intent = new Intent(getActivity(), RecommendDynamicVideoDetailActivity.class);
        FollowDynamicBean dataBean = new FollowDynamicBean();
        // The moment id and the user id are parsed as longs, so a non-numeric value throws here
        // before the screen opens.
        dataBean.setAloneMomentsId(Long.parseLong(hotDynamicBean.getAloneMomentsId()));
        dataBean.setAnonymous(hotDynamicBean.getAnonymous());
        dataBean.setUserPortrait(hotDynamicBean.getUserPortrait());
        dataBean.setUserId(Long.parseLong(hotDynamicBean.getUserId()));
        dataBean.setNickName(hotDynamicBean.getUserName());
        dataBean.setUserName(hotDynamicBean.getUserName());
        dataBean.setMomentsInfo(hotDynamicBean.getMomentsInfo());
        dataBean.setCreateTime(hotDynamicBean.getCreateTime());
        dataBean.setStatMomentVo(hotDynamicBean.getStatMomentVo());
        dataBean.setMomentsType(hotDynamicBean.getMomentsType());
        dataBean.setMomentLogo(hotDynamicBean.getMomentLogo());
        dataBean.setMomentsFileList(hotDynamicBean.getMomentsFileList());

        intent.putExtra("followDynamicBean", dataBean);
        intent.putExtra("momentsHeat", hotDynamicBean.getMomentsHeat());
        intent.putExtra("momentsType", hotDynamicBean.getMomentsType());
        intent.putExtra("title", "热门");
        startActivity(intent);
    }

    /**
     * Builds the same bean as onVideoClick but opens the white detail activity, and passes no
     * title extra.
     */
    @Override
    public void onImageClick(HotDynamicBean hotDynamicBean) {
        Intent intent = new Intent(getActivity(), RecommendDynamicWhiteDetailActivity.class);
        FollowDynamicBean dataBean = new FollowDynamicBean();
        dataBean.setAloneMomentsId(Long.parseLong(hotDynamicBean.getAloneMomentsId()));
        dataBean.setAnonymous(hotDynamicBean.getAnonymous());
        dataBean.setUserPortrait(hotDynamicBean.getUserPortrait());
        dataBean.setUserId(Long.parseLong(hotDynamicBean.getUserId()));
        dataBean.setNickName(hotDynamicBean.getUserName());
        dataBean.setUserName(hotDynamicBean.getUserName());
        dataBean.setMomentsInfo(hotDynamicBean.getMomentsInfo());
        dataBean.setCreateTime(hotDynamicBean.getCreateTime());
        dataBean.setStatMomentVo(hotDynamicBean.getStatMomentVo());
        dataBean.setMomentsType(hotDynamicBean.getMomentsType());
        dataBean.setMomentLogo(hotDynamicBean.getMomentLogo());
        dataBean.setMomentsFileList(hotDynamicBean.getMomentsFileList());

        intent.putExtra("followDynamicBean", dataBean);
        intent.putExtra("momentsHeat", hotDynamicBean.getMomentsHeat());
        intent.putExtra("momentsType", hotDynamicBean.getMomentsType());
        startActivity(intent);
    }

    /**
     * Bus messages: flag 41 triggers the refresh layout's own refresh, which runs onRefresh and so
     * advances pageNo; flag 1005 retries auto-play.
     */
    @Override
    public void handlerMeg(MsgBean msgBean) {
        super.handlerMeg(msgBean);
        switch (msgBean.getFlag()) {
            case 41:
                if (refreshLayout != null) {
                    refreshLayout.autoRefresh();
                }
                break;
            case 1005:
                autoPlayVideoTwo(recyclerView);
                break;
        }
    }

    /**
     * Each helper null-checks refreshLayout so that replies arriving after the view is gone do
     * nothing.
     */
    private void finishLoadMore() {
        if (refreshLayout != null) refreshLayout.finishLoadMore();
    }

    private void finishRefresh() {
        if (refreshLayout != null) refreshLayout.finishRefresh();
    }

    /**
     * Ends both the load-more and the refresh animations, because onFail does not know which
     * gesture started the request.
     */
    private void refreshFinish() {
        if (refreshLayout != null) {
            refreshLayout.finishLoadMore();
            refreshLayout.finishRefresh();
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_recommend;
    }


    /**
     * Pauses playback when the tab becomes invisible in a pager; becoming visible does not resume
     * it.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (!isVisibleToUser) {
            GSYVideoManager.onPause();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        GSYVideoManager.onPause();
    }

    /**
     * Releases videos only if initView created the adapter.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (adapter != null) GSYVideoManager.releaseAllVideos();
    }

    /**
     * Glide preload provider that maps a list position to first-file URLs and builds a request for
     * each, using the video or the image options.
     */
    private class MyPreloadModelProvider implements ListPreloader.PreloadModelProvider<String> {
        private Fragment fragment;

        public MyPreloadModelProvider(Fragment fragment) {
            this.fragment = fragment;
        }

        @NonNull
        @Override
        public List<String> getPreloadItems(int position) {
            // Out-of-range positions and rows without items yield an empty list.
            if (recommendItemEntities.size() <= position) return Collections.emptyList();
            List<HotDynamicBean> dataItem = recommendItemEntities.get(position).getDataItem();
            if (dataItem == null || dataItem.size() == 0) return Collections.emptyList();
            List<String> strings = new ArrayList<>();
            for (HotDynamicBean dynamicBean : dataItem
            ) {
                List<MomentsFileBean> momentsFileList = dynamicBean.getMomentsFileList();
                // For type 0 posts, a URL is added only when there are at least two files; for
                // other types the list is read without a null check.
                if (dynamicBean.getMomentsType()==0){
                    if (momentsFileList != null && momentsFileList.size() > 1) {
                        strings.add(momentsFileList.get(0).getFileUrl() + "?x-oss-process=image/resize,w_360");
                    }
                }else {
                    if (momentsFileList.size()>0) {
                        if (MediaFileUtil.isVideoFileType(momentsFileList.get(0).getFileUrl())) {
                            strings.add(momentsFileList.get(0).getFileUrl() + "?x-oss-process=video/snapshot,t_1000,f_jpg,w_720,m_fast");

                        } else {
                            strings.add(momentsFileList.get(0).getFileUrl() + "?x-oss-process=image/resize,w_360");
                        }
                    }
                }
            }
            return strings;
        }

        @Nullable
        @Override
        public RequestBuilder<?> getPreloadRequestBuilder(String item) {
            // Picks the video options, with a 0.1 thumbnail, when the URL is a video file type,
            // and the image options otherwise.
            if (MediaFileUtil.isVideoFileType(item)) {
                return Glide.with(fragment).load(TextUtils.isEmpty(item) ? "" : item)
                        .thumbnail(0.1f)
                        .apply(requestOptions);
            } else {
                return Glide.with(fragment).load(TextUtils.isEmpty(item) ? "" : item)
                        .apply(options);
            }
        }
    }
}
