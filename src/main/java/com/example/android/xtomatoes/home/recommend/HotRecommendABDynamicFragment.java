/*
 * Shows a paged, pull-to-refresh list of hot moment groups for one tab type. The list is seeded
 * from the local GreenDao cache when possible and otherwise from a POST to the hot-moments
 * endpoint. Lifecycle hooks post delayed Handler messages that choose between cache, first page
 * and next page; findABHotMoments sends each request under a request id, and onSuccess and onFail
 * branch on that id. The fields pageNo, isLoadMore and canRelyLoad are shared by every path and
 * must be set before each request, because the callbacks read them to decide whether to append or
 * replace. After a replacing load, and after an append answered under the Load id, rows are stored
 * back to the cache on a pool thread.
 */
package com.example.android.xtomatoes.home.recommend;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.bumptech.glide.Glide;
import com.bumptech.glide.ListPreloader;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.DecodeFormat;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.VideoBitmapDecoder;
import com.bumptech.glide.request.RequestOptions;
import com.ethanhua.skeleton.RecyclerViewSkeletonScreen;
import com.ethanhua.skeleton.Skeleton;
import com.example.android.xtomatoes.Interface.OptListener;
import com.example.android.xtomatoes.R;
import com.example.android.xtomatoes.bean.HotDynamicBean;
import com.example.android.xtomatoes.bean.dynamicBean.FollowDynamicBean;
import com.example.android.xtomatoes.bean.dynamicBean.HotDynamicListBean;
import com.example.android.xtomatoes.bean.showbeans.MomentsFileBean;
import com.example.android.xtomatoes.customview.EmptyView;
import com.example.android.xtomatoes.frame.BaseFragment;
import com.example.android.xtomatoes.home.logic.DynamicLogic;
import com.example.android.xtomatoes.home.recommend.adapter.RecommendABAdapter;
import com.example.android.xtomatoes.network.followdynamic.HotCallback;
import com.example.android.xtomatoes.network.okinterface.RequestCallBack;
import com.example.android.xtomatoes.network.service.RequestUtils;
import com.example.android.xtomatoes.thread.ThreadPoolFactory;
import com.example.android.xtomatoes.utils.MediaFileUtil;
import com.example.android.xtomatoes.utils.glide.LoadingImageUtils;
import com.example.android.xtomatoes.utils.greendaoutils.GreenDaoUtils;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.shuyu.gsyvideoplayer.GSYVideoManager;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * 全量热门列表
 */
public class HotRecommendABDynamicFragment extends BaseFragment implements OptListener, RequestCallBack {

    /**
     * Bundle key under which newInstance stores the tab type and onCreate reads it back.
     */
    private static final String DYNAMIC_TYPE = "TAB_TYPE";

    private LinearLayoutManager layoutManager;
    private int visibleCount;
    /**
     * Placeholder shimmer over the list, shown at the end of initView and hidden once cached or
     * network rows arrive or the main request fails.
     */
    RecyclerViewSkeletonScreen skeletonScreen;
    private RecommendABAdapter adapter;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    Unbinder unbinder;
    /**
     * Its getValue() scopes the cache query, the stored hot type and the prefix of rebuilt row
     * ids, so the cache and persist paths assume the fragment was created through newInstance.
     */
    private DynamicTabType tabType;

    /**
     * Shown by the adapter while the list is empty; its reload button restarts loading at page 0.
     */
    private EmptyView emptyView;

    //所用的数据源
    private List<HotDynamicListBean> recommendAbItemEntityList = new ArrayList<>();
    //是否是加载更多
    private boolean isLoadMore = false;
    //页数
    private int pageNo = 0;

    /**
     * Gate for the scroll-driven preload: cleared when a preload starts and set again when a
     * success arrives or the main or preload request fails, so only one preload is sent while
     * scrolling keeps going.
     */
    private boolean canRelyLoad = true;

    /**
     * The tab type travels in the arguments Bundle as a Serializable, so it is restored when the
     * framework recreates the fragment.
     */
    public static HotRecommendABDynamicFragment newInstance(DynamicTabType dynamicTabType) {
        final HotRecommendABDynamicFragment fragment = new HotRecommendABDynamicFragment();
        final Bundle bundle = new Bundle();
        bundle.putSerializable(DYNAMIC_TYPE, dynamicTabType);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without arguments tabType stays null, yet the cache and persist steps call
        // tabType.getValue().
        if (getArguments() != null) {
            tabType = (DynamicTabType) getArguments().getSerializable(DYNAMIC_TYPE);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        // Binds the @BindView fields to the inflated view; recyclerView and refreshLayout are
        // usable only from here until onDestroyView unbinds them.
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_recommend;
    }

    /**
     * Wires the empty view, adapter, pull-to-refresh, load-more and scroll preload. Each trigger
     * sets isLoadMore and pageNo before requesting, since the response handler reads them to pick
     * append or replace.
     */
    @Override
    public void initView() {
        emptyView = new EmptyView(getActivity());
        emptyView.setOnReloadListener(new EmptyView.OnReloadListener() {
            @Override
            public void onReload(View view) {
                // Reload from the empty state starts over: replace mode at page 0.
                isLoadMore = false;
                emptyView.setStatus(EmptyView.STATUS_LOADING);
                pageNo = 0;
                //加载数据
                findABHotMoments(R.id.find_ab_findAbmMoments);
            }
        });
        //LinearLayout manager实现
        layoutManager = new LinearLayoutManager(getContext());
        recyclerView.setLayoutManager(layoutManager);
        // The adapter holds this same list instance, so the response handler mutates
        // recommendAbItemEntityList and then sends notify calls instead of handing over new data.
        adapter = new RecommendABAdapter(getContext(), recommendAbItemEntityList, this::onOptClick);
        adapter.setEmptyView(emptyView);

        adapter.bindToRecyclerView(recyclerView);
        // Pull-to-refresh replaces the list (isLoadMore false) but still advances pageNo, so a
        // pull made while on page 2 asks for page 3 and its rows replace what is shown.
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                isLoadMore = false;
                pageNo++;
                //刷新数据
                findABHotMoments(R.id.find_ab_findAbmMoments);
            }
        });

        // Load-more uses the same request id as a refresh; the two are told apart only by
        // isLoadMore being true.
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                isLoadMore = true;
                pageNo++;
                //加载更多的钩子
                findABHotMoments(R.id.find_ab_findAbmMoments);
            }
        });

        /*加载更多预加载*/
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // Only downward scrolls (dy positive) can start a preload.
                if (dy > 0) {
                    int scrollY = recyclerView.computeVerticalScrollOffset();
                    // Remaining scrollable distance in pixels is range minus extent minus offset;
                    // with range 6000, extent 2000 and offset 2600 it is 1400, under 1500, so the
                    // next page is requested before the bottom is reached.
                    if (recyclerView.computeVerticalScrollRange() - recyclerView.computeVerticalScrollExtent() - scrollY < 1500) {
                        if (canRelyLoad) {
                            // Cleared before sending so later scroll events send no second preload
                            // until a callback sets it back.
                            canRelyLoad = false;
                            isLoadMore = true;
                            pageNo++;
                            // The preload id has its own branches in the callbacks, and those
                            // never finish the refresh layout's animations.
                            findABHotMoments(R.id.find_ab_findAbmMoments_preload);
                        }
                    }
                }
            }

            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }
        });


        skeletonLoading();
    }

    /**
     * 骨架加载
     */
    private void skeletonLoading() {
        // Shows one shimmering row of hot_item_ab_loading, angled 20 degrees, in place of the
        // adapter until hide() is called.
        skeletonScreen = Skeleton.bind(recyclerView)
                .adapter(adapter)
                .shimmer(true)
                .angle(20)
                .frozen(false)
                .duration(0)
                .count(1)
                .load(R.layout.hot_item_ab_loading)
                .show();
    }

    /**
     * Defers the cache check by one second through handlerData as message 1111.
     */
    @Override
    public void initData() {
        Message message = new Message();
        message.what = 1111;
        handlerData.sendMessageDelayed(message, 1 * 1000);
    }

    /**
     * Defers the network check by one second through handlerData as message 2222.
     */
    @Override
    protected void lazyLoad() {
        Message message = new Message();
        message.what = 2222;
        handlerData.sendMessageDelayed(message, 1 * 1000);
    }

    /**
     * The no-argument Handler binds to the Looper of the thread that constructs the fragment, so
     * both messages are handled there and touch views directly.
     */
    private Handler handlerData = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            String userId = "";
            switch (msg.what) {
                // Cache path: an empty user id stops here with nothing shown or requested;
                // otherwise rows stored for this user and tab are appended to the list.
                case 1111:
                    //加载本地数据
                    userId = getUserId();
                    if (TextUtils.isEmpty(userId)) {
                        return;
                    }
                    // Long.parseLong throws on a non-numeric user id; the second key is the tab
                    // value that the persist steps also write as hot type.
                    List<HotDynamicListBean> hotDynamicListBeans = GreenDaoUtils.searchHotDynamicListBeanById(Long.parseLong(userId), (long) tabType.getValue());
                    if (hotDynamicListBeans != null && hotDynamicListBeans.size() > 0) {
                        recommendAbItemEntityList.addAll(hotDynamicListBeans);
                        adapter.setNewData(recommendAbItemEntityList);
                        //停止骨架加载
                        if (skeletonScreen != null) {
                            skeletonScreen.hide();
                        }
                    } else {
                        //加载网络数据
                        isLoadMore = false;
                        pageNo = 0;
                        //加载数据
                        findABHotMoments(R.id.find_ab_findAbmMoments);
                    }
                    break;
                // After lazy load, an empty list triggers a first-page request; a list of exactly
                // two rows appends the next page under the Load id with mode 2; any other size
                // sends nothing.
                case 2222:
                    //加载网络数据
                    if (adapter.getData().size() == 0) {
                        isLoadMore = false;
                        pageNo = 0;
                        //加载数据
                        findABHotMoments(R.id.find_ab_findAbmMoments);
                    } else if (adapter.getData().size() == 2) {
                        isLoadMore = true;
                        pageNo++;
                        //加载更多的钩子
                        findABHotMoments(R.id.find_ab_findAbmMomentsLoad, 2);
                    }
                    break;
            }

        }
    };


    @Override
    protected void refreshLoad() {
        super.refreshLoad();

    }

    /**
     * Rolls back the page advanced by the trigger and re-enables preload. Only the main and
     * preload ids are handled, so a failure under the Load id changes no state here.
     */
    @Override
    public void onFail(int requestId, int code, String msg) {
        switch (requestId) {
            case R.id.find_ab_findAbmMoments:
                emptyView.setStatus(EmptyView.STATUS_ERROR);
                canRelyLoad = true;
                // Steps back but never below 0, so a retry asks for the same page: page 3 failing
                // leaves pageNo at 2, and the next trigger increments it to 3 again.
                if (pageNo > 0) {
                    pageNo--;
                }
                // Stops both the refresh and the load-more animation, since the failed main
                // request may have come from either gesture.
                refreshFinish();
                showToast(msg);
                skeletonScreen.hide();
                break;
            // A preload failure leaves the refresh layout alone because no pull or load-more
            // gesture started it.
            case R.id.find_ab_findAbmMoments_preload:
                emptyView.setStatus(EmptyView.STATUS_ERROR);
                canRelyLoad = true;
                if (pageNo > 0) {
                    pageNo--;
                }
                showToast(msg);
                break;
        }
    }

    @Override
    public void onSuccess(int requestId, int code, String msg, Object data) {
        switch (requestId) {
            case R.id.find_ab_findAbmMoments:
                canRelyLoad = true;
                // Unchecked cast: for this id the callback is expected to deliver a List of
                // HotDynamicListBean, or null.
                List<HotDynamicListBean> hotDynamicListBeans = (List<HotDynamicListBean>) data;
                if (code == 200) {
                    // An empty page sends paging back to page 1: pageNo 5 returning nothing
                    // becomes 1, and the next load-more asks for page 2.
                    if (hotDynamicListBeans == null || hotDynamicListBeans.size() == 0) {
                        if (pageNo > 1) {
                            pageNo = 1;
                        }
                    }
                    if (isLoadMore) {
                        //追加并刷新局部
                        if (hotDynamicListBeans != null && hotDynamicListBeans.size() > 0) {
                            this.recommendAbItemEntityList.addAll(hotDynamicListBeans);
                            //注意添加到哪，刷新哪个位置
                            adapter.notifyItemRangeInserted(recommendAbItemEntityList.size() - hotDynamicListBeans.size(), hotDynamicListBeans.size());
                        } else {
                            // An empty append marks the layout as having no more data; the
                            // following finishLoadMore still stops the loading indicator.
                            refreshLayout.finishLoadMoreWithNoMoreData();
                        }
                        finishLoadMore();
                    } else {
                        // Replace mode clears the shared list and then calls notifyDataSetChanged,
                        // which keeps the adapter and the list in step.
                        recommendAbItemEntityList.clear();
                        //覆盖刷新
                        if (hotDynamicListBeans != null && hotDynamicListBeans.size() > 0) {
                            this.recommendAbItemEntityList.addAll(hotDynamicListBeans);
                        }
                        adapter.notifyDataSetChanged();
                        emptyView.setStatus(EmptyView.STATUS_NET_ERROR);
                        finishRefresh();

                        //预加载数据
                        ThreadPoolFactory.getNormalPool().execute(new Runnable() {
                            @Override
                            public void run() {
                                if (hotDynamicListBeans == null) {
                                    return;
                                }
                                for (HotDynamicListBean hotDynamicListBean : hotDynamicListBeans) {
                                    hotDynamicListBean.setId(Long.parseLong(tabType.getValue() + "000" + hotDynamicListBean.getId()));
                                    hotDynamicListBean.setHotType((long) tabType.getValue());
                                    GreenDaoUtils.insertDynamicHotData(hotDynamicListBean);
                                    List<HotDynamicBean> hotDynamics = hotDynamicListBean.getDataItem();
                                    if (hotDynamics != null) {
                                        for (int i = 0; i < hotDynamics.size(); i++) {
                                            List<MomentsFileBean> momentsFileBeans = hotDynamics.get(i).getMomentsFileList();
                                            if (momentsFileBeans != null && momentsFileBeans.size() > 0) {
                                                MomentsFileBean momentsFileBean = momentsFileBeans.get(0);
                                                if (i == 0) {
                                                    LoadingImageUtils.preloadRectangleImg(getActivity(),
                                                            momentsFileBean.getFileUrl() + "?x-oss-process=image/resize,w_720",
                                                            720, 720);
                                                } else {
                                                    LoadingImageUtils.preloadRectangleImg(getActivity(),
                                                            momentsFileBean.getFileUrl() + "?x-oss-process=image/resize,w_360",
                                                            360, 360);
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        });
                    }
                } else {
                    // Any code other than 200 undoes the trigger's increment only above page 1 and
                    // stops both gesture animations.
                    if (pageNo > 1) {
                        pageNo--;
                    }
                    finishRefresh();
                    finishLoadMore();
                    showToast(msg);
                }
                // Checked for every code: when the last group of a non-empty page has its hot-page
                // flag set, pageNo becomes 1, so the next trigger's increment asks for page 2.
                if (hotDynamicListBeans != null && hotDynamicListBeans.size() > 0) {
                    HotDynamicListBean hotDynamicListBean = hotDynamicListBeans.get(hotDynamicListBeans.size() - 1);
                    boolean isHotPage = hotDynamicListBean.getHotPage();
                    if (isHotPage) {
                        //需要切换下一页了
                        pageNo = 1;
                    }
                }
                // The skeleton is hidden on every answer to the main id, including codes other
                // than 200.
                skeletonScreen.hide();
                break;
            // Load id, sent only by the two-row case of message 2222; it matches the main id
            // except that an append also stores the whole list.
            case R.id.find_ab_findAbmMomentsLoad:
                canRelyLoad = true;
                List<HotDynamicListBean> hotDynamicListBeansLoad = (List<HotDynamicListBean>) data;
                if (code == 200) {
                    if (hotDynamicListBeansLoad == null || hotDynamicListBeansLoad.size() == 0) {
                        if (pageNo > 1) {
                            pageNo = 1;
                        }
                    }
                    if (isLoadMore) {
                        //追加并刷新局部
                        if (hotDynamicListBeansLoad != null && hotDynamicListBeansLoad.size() > 0) {
                            this.recommendAbItemEntityList.addAll(hotDynamicListBeansLoad);
                            //注意添加到哪，刷新哪个位置
                            adapter.notifyItemRangeInserted(recommendAbItemEntityList.size() - hotDynamicListBeansLoad.size(), hotDynamicListBeansLoad.size());
                        } else {
                            refreshLayout.finishLoadMoreWithNoMoreData();
                        }
                        finishLoadMore();
                        //预加载数据
                        // The pool thread walks a copy: a later load or refresh changes the adapter's list.
                        final List<HotDynamicListBean> rows = new ArrayList<>(adapter.getData());
                        ThreadPoolFactory.getNormalPool().execute(new Runnable() {
                            @Override
                            public void run() {

                                // Each snapshot row takes its id from its position: with tab 3,
                                // position 12 becomes 300012, so the stored ids follow list order
                                // rather than server ids.
                                for (int i = 0; i < rows.size(); i++) {
                                    HotDynamicListBean hotDynamicListBean = rows.get(i);
                                    hotDynamicListBean.setId((long) i);
                                    hotDynamicListBean.setId(Long.parseLong(tabType.getValue() + "000" + hotDynamicListBean.getId()));
                                    hotDynamicListBean.setHotType((long) tabType.getValue());
                                    GreenDaoUtils.insertDynamicHotData(hotDynamicListBean);
                                    List<HotDynamicBean> hotDynamics = hotDynamicListBean.getDataItem();
                                    if (hotDynamics != null) {
                                        for (int j = 0; j < hotDynamics.size(); j++) {
                                            List<MomentsFileBean> momentsFileBeans = hotDynamics.get(j).getMomentsFileList();
                                            if (momentsFileBeans != null && momentsFileBeans.size() > 0) {
                                                MomentsFileBean momentsFileBean = momentsFileBeans.get(0);
                                                if (j == 0) {
                                                    LoadingImageUtils.preloadRectangleImg(getActivity(),
                                                            momentsFileBean.getFileUrl() + "?x-oss-process=image/resize,w_720",
                                                            720, 720);
                                                } else {
                                                    LoadingImageUtils.preloadRectangleImg(getActivity(),
                                                            momentsFileBean.getFileUrl() + "?x-oss-process=image/resize,w_360",
                                                            360, 360);
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        });
                    } else {
                        recommendAbItemEntityList.clear();
                        //覆盖刷新
                        if (hotDynamicListBeansLoad != null && hotDynamicListBeansLoad.size() > 0) {
                            this.recommendAbItemEntityList.addAll(hotDynamicListBeansLoad);
                        }
                        adapter.notifyDataSetChanged();
                        emptyView.setStatus(EmptyView.STATUS_NET_ERROR);
                        finishRefresh();

                        //预加载数据
                        ThreadPoolFactory.getNormalPool().execute(new Runnable() {
                            @Override
                            public void run() {
                                if (hotDynamicListBeansLoad == null) {
                                    return;
                                }
                                for (HotDynamicListBean hotDynamicListBean : hotDynamicListBeansLoad) {
                                    hotDynamicListBean.setId(Long.parseLong(tabType.getValue() + "000" + hotDynamicListBean.getId()));
                                    hotDynamicListBean.setHotType((long) tabType.getValue());
                                    GreenDaoUtils.insertDynamicHotData(hotDynamicListBean);
                                }
                            }
                        });
                    }
                } else {
                    if (pageNo > 1) {
                        pageNo--;
                    }
                    finishRefresh();
                    finishLoadMore();
                    showToast(msg);
                }
                if (hotDynamicListBeansLoad != null && hotDynamicListBeansLoad.size() > 0) {
                    HotDynamicListBean hotDynamicListBean = hotDynamicListBeansLoad.get(hotDynamicListBeansLoad.size() - 1);
                    boolean isHotPage = hotDynamicListBean.getHotPage();
                    if (isHotPage) {
                        //需要切换下一页了
                        pageNo = 1;
                    }
                }
                skeletonScreen.hide();
                break;
            // Preload id: appends or replaces like the main id, but it never finishes refresh or
            // load-more, never marks no-more-data, never hides the skeleton and stores nothing.
            case R.id.find_ab_findAbmMoments_preload:
                canRelyLoad = true;
                List<HotDynamicListBean> hotDynamicListBeansPreload = (List<HotDynamicListBean>) data;
                if (code == 200) {
                    if (hotDynamicListBeansPreload == null || hotDynamicListBeansPreload.size() == 0) {
                        if (pageNo > 1) {
                            pageNo = 1;
                        }
                    }
                    if (isLoadMore) {
                        //追加并刷新局部
                        if (hotDynamicListBeansPreload != null && hotDynamicListBeansPreload.size() > 0) {
                            this.recommendAbItemEntityList.addAll(hotDynamicListBeansPreload);
                            //注意添加到哪，刷新哪个位置
                            adapter.notifyItemRangeInserted(recommendAbItemEntityList.size() - hotDynamicListBeansPreload.size(), hotDynamicListBeansPreload.size());
                        }
                    } else {
                        recommendAbItemEntityList.clear();
                        //覆盖刷新
                        if (hotDynamicListBeansPreload != null && hotDynamicListBeansPreload.size() > 0) {
                            this.recommendAbItemEntityList.addAll(hotDynamicListBeansPreload);
                        }
                        adapter.notifyDataSetChanged();
                        emptyView.setStatus(EmptyView.STATUS_NET_ERROR);
                    }
                    // Here the hot-page reset runs only for code 200.
                    if (hotDynamicListBeansPreload != null && hotDynamicListBeansPreload.size() > 0) {
                        HotDynamicListBean hotDynamicListBean = hotDynamicListBeansPreload.get(hotDynamicListBeansPreload.size() - 1);
                        boolean isHotPage = hotDynamicListBean.getHotPage();
                        if (isHotPage) {
                            //需要切换下一页了
                            pageNo = 1;
                        }
                    }
                } else {
                    if (pageNo > 1) {
                        pageNo--;
                    }
                    showToast(msg);
                }
                break;
        }

    }

    /**
     * 热门
     * isRefresh  0:下拉刷新 1:默认加载 2.失败加载 3:推荐加载 4:热门加载 5:关注加载
     */
    private void findABHotMoments(int requestId) {
        //进入请求数据1. 下拉刷新 2. 空白加载
        DynamicLogic dynamicLogic = new DynamicLogic();
        // isLoaded comes from BaseFragment: while it is false the server gets mode 2, afterwards
        // mode 4, following the mode list in the comment above. The body is built from the current
        // pageNo, so callers change pageNo before calling.
        int isRefresh = isLoaded ? 4 : 2;
        String json = dynamicLogic.findAbmMoments(pageNo + "", isRefresh + "");
        RequestUtils.getInstance().postExecute(requestId, "http://app.example:9100/app-api/hotMoments/findAbmMoments", json, this, new HotCallback(this));
    }

    /**
     * 热门
     * isRefresh  0:下拉刷新 1:默认加载 2.失败加载 3:推荐加载 4:热门加载 5:关注加载
     */
    private void findABHotMoments(int requestId, int isRefresh) {
        //进入请求数据1. 下拉刷新 2. 空白加载
        DynamicLogic dynamicLogic = new DynamicLogic();
        // Same request with a mode chosen by the caller; only the message 2222 path passes 2
        // explicitly.
        String json = dynamicLogic.findAbmMoments(pageNo + "", isRefresh + "");
        RequestUtils.getInstance().postExecute(requestId, "http://app.example:9100/app-api/hotMoments/findAbmMoments", json, this, new HotCallback(this));
    }

    /**
     * Options for video preloads: decode the frame at 1 microsecond into the clip.
     */
    RequestOptions requestOptions;
    {
        RequestOptions thumbnailRequestOptions =
                RequestOptions.diskCacheStrategyOf(DiskCacheStrategy.RESOURCE).set(VideoBitmapDecoder.FRAME_OPTION, 3);
        requestOptions =
                RequestOptions.frameOf(1L);
    }

    /**
     * Gives Glide's ListPreloader the URLs for a list position and the request that loads each of
     * them; it reads the shared recommendAbItemEntityList directly.
     */
    private class MyPreloadModelProvider implements ListPreloader.PreloadModelProvider<String> {
        private Fragment fragment;

        public MyPreloadModelProvider(Fragment fragment) {
            this.fragment = fragment;
        }

        /**
         * Out-of-range positions and groups without moments give an empty list. A multi-image
         * moment (type 0) adds a 360-wide URL for its first picture only when it holds at least
         * two files. Other types add their first file, raw when it is a video and otherwise with
         * the 360 resize suffix.
         */
        @NonNull
        @Override
        public List<String> getPreloadItems(int i) {
            if (recommendAbItemEntityList.size() <= i) {
                return Collections.emptyList();
            }
            HotDynamicListBean hotDynamicListBean = recommendAbItemEntityList.get(i);
            List<HotDynamicBean> dynamics = hotDynamicListBean.getDataItem();
            if (dynamics == null || dynamics.size() == 0) {
                return Collections.emptyList();
            }
            List<String> urls = new ArrayList<String>();
            for (HotDynamicBean dynamicBean : dynamics) {
                List<MomentsFileBean> list2 = dynamicBean.getMomentsFileList();
                //0(多图) 1(视频) 2(单张图片)
                if (dynamicBean.getMomentsType() == 0) {
                    if (list2 != null && list2.size() > 1) {
                        //取不同的picture做预加载
                        String imgUrl = list2.get(0).getFileUrl() + "?x-oss-process=image/resize,w_360";
                        urls.add(imgUrl);
                    }
                } else {
                    // Moments that are not type 0 must carry at least one file, since list2.get(0)
                    // is read without a size check.
                    if (MediaFileUtil.isVideoFileType(list2.get(0).getFileUrl())) {
                        urls.add(list2.get(0).getFileUrl());
                    } else {
                        String imgUrl = list2.get(0).getFileUrl() + "?x-oss-process=image/resize,w_360";
                        urls.add(imgUrl);
                    }
                }
            }
            return urls;
        }

        /**
         * Videos load a one-tenth-size thumbnail with the frame options; anything else uses the
         * shared image options. A null or empty URL is passed to Glide as an empty string.
         */
        @Nullable
        @Override
        public RequestBuilder<?> getPreloadRequestBuilder(String s) {
            if (MediaFileUtil.isVideoFileType(s)) {
                return Glide.with(fragment)
                        .load(TextUtils.isEmpty(s) ? "" : s)
                        .thumbnail(0.1f)
                        .apply(requestOptions);
            } else {
                return Glide.with(fragment)
                        .load(TextUtils.isEmpty(s) ? "" : s)
                        .apply(options);
            }
        }
    }

    /**
     * Image options: keep decoded resources on disk but skip the memory cache, decode at full
     * ARGB_8888, center-crop, and show default_img while loading and on error.
     */
    RequestOptions options = new RequestOptions()
            .diskCacheStrategy(DiskCacheStrategy.RESOURCE)
            .placeholder(R.drawable.default_img)
            .error(R.drawable.default_img)
            .skipMemoryCache(true)
            .format(DecodeFormat.PREFER_ARGB_8888)
            .centerCrop();

    /**
     * Any of the listed image views opens the detail screen; other clicks are ignored.
     */
    @Override
    public void onOptClick(View view, Object... objects) {
        switch (view.getId()) {
            case R.id.imageA_big:
            case R.id.image_one:
            case R.id.image_two:
            case R.id.image_three:
            case R.id.image_four:
            case R.id.image_five:
            case R.id.image_six:
            case R.id.image_seven:
            case R.id.image_eight:
                // The adapter must pass the tapped moment as the first extra argument; a missing
                // argument or a different type throws here.
                HotDynamicBean hotDynamicBean = (HotDynamicBean) objects[0];
                Intent intent = new Intent(getActivity(), RecommendDynamicWhiteDetailActivity.class);
                FollowDynamicBean followDynamicBean = new FollowDynamicBean();
                // Copies the moment into the FollowDynamicBean that is sent to the detail screen.
                // Both ids go through Long.parseLong, so non-numeric ids throw, and the user name
                // fills both nickname and user name.
                followDynamicBean.setAloneMomentsId(Long.parseLong(hotDynamicBean.getAloneMomentsId()));
                followDynamicBean.setAnonymous(hotDynamicBean.getAnonymous());
                followDynamicBean.setUserPortrait(hotDynamicBean.getUserPortrait());
                followDynamicBean.setUserId(Long.parseLong(hotDynamicBean.getUserId()));
                followDynamicBean.setNickName(hotDynamicBean.getUserName());
                followDynamicBean.setUserName(hotDynamicBean.getUserName());
                followDynamicBean.setMomentsInfo(hotDynamicBean.getMomentsInfo());
                followDynamicBean.setCreateTime(hotDynamicBean.getCreateTime());
                followDynamicBean.setStatMomentVo(hotDynamicBean.getStatMomentVo());
                followDynamicBean.setMomentsType(hotDynamicBean.getMomentsType());
                followDynamicBean.setMomentLogo(hotDynamicBean.getMomentLogo());
                followDynamicBean.setMomentsFileList(hotDynamicBean.getMomentsFileList());
                intent.putExtra("followDynamicBean", followDynamicBean);
                // Heat and type also travel as separate extras next to the bean.
                intent.putExtra("momentsHeat", hotDynamicBean.getMomentsHeat());
                intent.putExtra("momentsType", hotDynamicBean.getMomentsType());
                startActivity(intent);
                break;
            default:
                break;
        }
    }

    /**
     * Butter Knife's unbind sets bound fields to null, so these helpers check refreshLayout before
     * a late callback uses it.
     */
    private void finishLoadMore() {
        if (refreshLayout != null) {
            refreshLayout.finishLoadMore();
        }
    }

    private void finishRefresh() {
        if (refreshLayout != null) {
            refreshLayout.finishRefresh();
        }
    }

    /**
     * Stops both indicators, for callers that cannot tell which gesture is pending.
     */
    private void refreshFinish() {
        if (refreshLayout != null) {
            refreshLayout.finishLoadMore();
            refreshLayout.finishRefresh();
        }
    }

    /**
     * Pauses the shared video player as soon as the fragment is reported invisible, not only in
     * onPause.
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
     * Releases all players only when initView created the adapter, then unbinds the views, which
     * leaves the bound fields null.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (adapter != null) {
            GSYVideoManager.releaseAllVideos();
        }
        unbinder.unbind();
    }

    /**
     * Returns the bound list view; it is null before binding and after onDestroyView.
     */
    public RecyclerView getRecyclerView() {
        return recyclerView;
    }

}
