/*
 * Shows one topic's hot moments in a two-column staggered list, with a grid header of related
 * subjects, and autoplays the video in view. Loads go through one handler: a delayed first load,
 * pull-to-refresh, load-more and a silent preload near the bottom each post a request whose
 * response comes back to onSuccess or onFail by request id. Those callbacks replace or append to
 * hotDBeanList, which the adapter shares, and set pageNo from the last item's next page. The
 * canRelyLoad flag lets only one preload run at a time. Refreshed pages are also stored in the
 * local database off the main thread.
 */
package com.example.android.xtomatoes.home.recommend;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;

import butterknife.BindView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.ethanhua.skeleton.RecyclerViewSkeletonScreen;
import com.ethanhua.skeleton.Skeleton;
import com.example.android.xtomatoes.Interface.OptListener;
import com.example.android.xtomatoes.R;
import com.example.android.xtomatoes.adapter.TopicHeadAdapter;
import com.example.android.xtomatoes.bean.HotMomentHeadBean;
import com.example.android.xtomatoes.bean.MsgBean;
import com.example.android.xtomatoes.bean.dynamicBean.FollowDynamicBean;
import com.example.android.xtomatoes.bean.dynamicBean.HotDBean;
import com.example.android.xtomatoes.bean.showbeans.MomentsFileBean;
import com.example.android.xtomatoes.bean.showbeans.StatMomentVoBean;
import com.example.android.xtomatoes.frame.BaseFragment;
import com.example.android.xtomatoes.frame.view.gsyVedio.ScrollCalculatorHotDynamicHelper;
import com.example.android.xtomatoes.home.logic.DynamicLogic;
import com.example.android.xtomatoes.home.recommend.adapter.HotDTypeDAdapter;
import com.example.android.xtomatoes.home.recommend.uitils.HomeUtils;
import com.example.android.xtomatoes.home.topic.TopicDetailActivity;
import com.example.android.xtomatoes.network.CommonCallback;
import com.example.android.xtomatoes.network.okinterface.RequestCallBack;
import com.example.android.xtomatoes.network.service.RequestUtils;
import com.example.android.xtomatoes.thread.ThreadPoolFactory;
import com.example.android.xtomatoes.utils.ScreenUtil;
import com.example.android.xtomatoes.utils.glide.LoadingImageUtils;
import com.example.android.xtomatoes.utils.greendaoutils.GreenDaoUtils;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.shuyu.gsyvideoplayer.GSYVideoManager;

import java.util.ArrayList;
import java.util.List;

public class HotDTypeDFragment extends BaseFragment implements OptListener, RequestCallBack {
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    /**
     * Same list object the adapter was given in initView, so clearing or adding here followed by
     * notifyDataSetChanged changes what is shown.
     */
    private List<HotDBean> hotDBeanList = new ArrayList<>();
    private HotDTypeDAdapter adapter;
    RecyclerViewSkeletonScreen skeletonScreen;
    /**
     * Chooses the branch in onSuccess: true appends the response, false replaces the list. It also
     * decides whether the request sends the refresh count or "0".
     */
    private boolean isLoadMore = false;
    /**
     * Page to request next. It is incremented before each request, replaced by the last item's
     * next page on success, and stepped back on failure.
     */
    private int pageNo = 0;
    /**
     * Count of refreshes, sent with refresh requests only; it starts at 0 and the delayed first
     * load makes it 1.
     */
    private int upRefreshNum;
    /**
     * Gate for the scroll-driven preload. It starts false, so no preload can start before the
     * first response, and it is cleared when a preload starts. Any success or failure of the three
     * list requests sets it again.
     */
    private boolean canRelyLoad = false;
    /**
     * Read from the arguments in onCreate and passed to both detail screens as their "title"
     * extra.
     */
    private String parentName;
    private ScrollCalculatorHotDynamicHelper scrollCalculatorHotDynamicHelper;

    /**
     * Pass tabNum and parentName to onCreate through the arguments bundle, so they come back when
     * the system recreates the fragment.
     */
    public static HotDTypeDFragment newInstance(int tabNum, String parentName) {
        HotDTypeDFragment fragment = new HotDTypeDFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("TAB_TYPE", tabNum);
        bundle.putString("PARENT_NAME", parentName);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_recommend;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            // topicNum is sent with every list request and with the subject request, and it is
            // appended to moment ids on refresh.
            topicNum = getArguments().getInt("TAB_TYPE");
            parentName = getArguments().getString("PARENT_NAME");
        }
    }

    @Override
    protected void lazyLoad() {
    }

    @SuppressLint("HandlerLeak")
    private Handler handlerData = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 1111:
                    isLoadMore = false;
                    pageNo++;
                    upRefreshNum++;
                    findHotDynamicData();
                    break;
                case 2222:
                    // The message can arrive one second after it is posted, so both references are
                    // checked before use.
                    if (scrollCalculatorHotDynamicHelper != null && recyclerView != null) {
                        scrollCalculatorHotDynamicHelper.playVideo(recyclerView);
                    }
                    break;
                case 3333:
                    GSYVideoManager.onPause();
                    break;
            }
        }
    };

    @Override
    public void detelayedPlay() {
        super.detelayedPlay();
        // Delay play by one second. setUserVisibleHint cancels this message when the page is
        // hidden, so a quick swipe away does not start playback.
        handlerData.sendEmptyMessageDelayed(2222, 1000);
    }

    @Override
    public void initView() {
        // Starts the header request before the adapter is created. The response must arrive after
        // initView assigns adapter below, because the callback adds the header view to it.
        getSubjectByTopic(topicNum + "");
        int px = 74;
        // Visible band in which a video may autoplay. It starts under the status bar plus 74 dp
        // and extends three fifths of the rest of the screen. With a 72 px status bar, 74 dp as
        // 222 px and a 2340 px screen: topOffset = 294, (2340 - 294) / 5 = 409 using integer
        // division, × 3 = 1227, so bottomOffset = 1521.
        int statHeight = ScreenUtil.getStateBar(getContext());

        int topOffset = statHeight + ScreenUtil.dip2px(getContext(), px);
        int bottomOffset = topOffset + ((ScreenUtil.getScreenHeightPx(getContext()) - topOffset) / 5) * 3;
        // The helper is given the video view id and its card id, together with the band above.
        scrollCalculatorHotDynamicHelper = new ScrollCalculatorHotDynamicHelper(getContext(), R.id.video, R.id.card_view_video, topOffset, bottomOffset);
        StaggeredGridLayoutManager staggeredGridLayoutManager = new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL);
        // Stops the layout manager from moving items between columns to fill gaps, so cards keep
        // their column while scrolling.
        staggeredGridLayoutManager.setGapStrategy(StaggeredGridLayoutManager.GAP_HANDLING_NONE);
        recyclerView.setLayoutManager(staggeredGridLayoutManager);
        adapter = new HotDTypeDAdapter(getContext(), hotDBeanList, this::onOptClick);
        // Bind the adapter to the view before setting the empty view, because the layout-resource
        // form of setEmptyView inflates against the bound RecyclerView.
        adapter.bindToRecyclerView(recyclerView);
        adapter.setEmptyView(R.layout.empty_data);

        // A pull-to-refresh moves to the next page and bumps the refresh count, so the server can
        // return a different set, and then replaces the list.
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                isLoadMore = false;
                pageNo++;
                upRefreshNum++;
                findHotDynamicData();
            }
        });
        // Load-more only advances the page. upRefreshNum stays the same, and the request sends "0"
        // in its place.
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
                // The helper decides what to play only when scrolling stops, not on every
                // intermediate state.
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    scrollCalculatorHotDynamicHelper.onScrollStateChanged(recyclerView, newState);
                    refreshLayout.getState();
                }
            }

            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // The helper receives the three positions read from the staggered layout on every
                // scroll step, so it can track which card is in view.
                int[] firstVisibleItemStr = HomeUtils.getRecycleVStaggeredItemDetail(recyclerView);
                scrollCalculatorHotDynamicHelper.onScroll(firstVisibleItemStr[0], firstVisibleItemStr[1], firstVisibleItemStr[2]);
                // Preload is checked only while scrolling down.
                if (dy > 0) {
                    int scrollY = recyclerView.computeVerticalScrollOffset();
                    int scrollRange = recyclerView.computeVerticalScrollRange();
                    // Largest possible scroll offset. For example, with range 10000 and extent
                    // 2000 it is 8000, so the preload starts once the offset passes 6500, which
                    // leaves less than 1500 px.
                    int scrollEnd = scrollRange - recyclerView.computeVerticalScrollExtent();
                    // preload the next page shortly before reaching the bottom
                    if (scrollEnd - scrollY < 1500) {
                        if (canRelyLoad) {
                            canRelyLoad = false;
                            isLoadMore = true;
                            pageNo++;
                            findHotDynamicPreloading();
                        }
                    }
                }
            }
        });
        // Placeholder rows cover the list until the first findHotDynamicData response or failure
        // hides them. Preload responses do not hide them.
        skeletonLoading();
    }

    private void skeletonLoading() {
        // Eight shimmering copies of the loading layout stand in for items, and the real adapter
        // is restored when the screen is hidden.
        skeletonScreen = Skeleton.bind(recyclerView)
                .adapter(adapter)
                .shimmer(true)
                .angle(20)
                .frozen(false)
                .duration(0)
                .count(8)
                .load(R.layout.hot_type_one_loading)
                .show(true, 1);
    }

    @Override
    public void initData() {
        Message message = new Message();
        message.what = 1111;
        // The first page loads one second after initData through message 1111, which increments
        // pageNo from 0 to 1 and upRefreshNum from 0 to 1.
        handlerData.sendMessageDelayed(message, 1000);
    }

    @Override
    protected void refreshLoad() {
        super.refreshLoad();
    }

    /**
     * param[0] must be the HotDBean of the clicked card. Video and start clicks open the dark
     * detail screen, and image cards open the light one. Both pass a FollowDynamicBean built from
     * the item, plus the heat, type and parent title.
     */
    @Override
    public void onOptClick(View view, Object... param) {
        switch (view.getId()) {
            case R.id.start:
            case R.id.video:
                HotDBean hotDBean1 = (HotDBean) param[0];
                Intent intent = new Intent(getActivity(), RecommendDynamicBlackDetailActivity.class);
                FollowDynamicBean followDynamicBean = new FollowDynamicBean();
                followDynamicBean.setAloneMomentsId(hotDBean1.getAloneMomentsId());
                followDynamicBean.setAnonymous(hotDBean1.getAnonymous());
                followDynamicBean.setUserPortrait(hotDBean1.getUserPortrait());
                followDynamicBean.setUserId(hotDBean1.getUserId());
                followDynamicBean.setNickName(hotDBean1.getNickName());
                followDynamicBean.setUserName(hotDBean1.getUserName());
                followDynamicBean.setMomentsInfo(hotDBean1.getMomentsInfo());
                followDynamicBean.setCreateTime(hotDBean1.getCreateTime());


                StatMomentVoBean statMomentVoBean = new StatMomentVoBean();
                // Heat, ratio and show type go through their string forms, so the ratio and type
                // must print as parseable numbers or parseFloat and parseInt throw.
                statMomentVoBean.setMomentsHeat(hotDBean1.getMomentsHeat() + "");
                statMomentVoBean.setShowRatio(Float.parseFloat(hotDBean1.getShowRatio() + ""));
                statMomentVoBean.setShowType(Integer.parseInt(hotDBean1.getShowType() + ""));

                followDynamicBean.setStatMomentVo(statMomentVoBean);
                followDynamicBean.setMomentsType(hotDBean1.getMomentsType());
                followDynamicBean.setMomentLogo(hotDBean1.getMomentLogo());
                // The item keeps its files as a JSON string. It is parsed into a list here so the
                // detail screen gets typed file beans.
                List<MomentsFileBean> momentsFileBeans1 = JSON.parseObject(hotDBean1.getMomentsFiles(), new TypeReference<List<MomentsFileBean>>() {
                });
                followDynamicBean.setMomentsFileList(momentsFileBeans1);
                intent.putExtra("followDynamicBean", followDynamicBean);
                intent.putExtra("momentsHeat", hotDBean1.getMomentsHeat() + "");
                intent.putExtra("momentsType", hotDBean1.getMomentsType());
                intent.putExtra("title", parentName);
                startActivity(intent);
                break;
            case R.id.card_view_image:
                HotDBean hotDBean = (HotDBean) param[0];
                Intent imgIntent = new Intent(getActivity(), RecommendDynamicWhiteDetailActivity.class);
                FollowDynamicBean followDynamicBean2 = new FollowDynamicBean();
                followDynamicBean2.setAloneMomentsId(hotDBean.getAloneMomentsId());
                followDynamicBean2.setAnonymous(hotDBean.getAnonymous());
                followDynamicBean2.setUserPortrait(hotDBean.getUserPortrait());
                followDynamicBean2.setUserId(hotDBean.getUserId());
                followDynamicBean2.setNickName(hotDBean.getUserName());
                followDynamicBean2.setUserName(hotDBean.getUserName());
                followDynamicBean2.setMomentsInfo(hotDBean.getMomentsInfo());
                followDynamicBean2.setCreateTime(hotDBean.getCreateTime());


                StatMomentVoBean statMomentVoBean2 = new StatMomentVoBean();
                statMomentVoBean2.setMomentsHeat(hotDBean.getMomentsHeat() + "");
                statMomentVoBean2.setShowRatio(Float.parseFloat(hotDBean.getShowRatio() + ""));
                statMomentVoBean2.setShowType(Integer.parseInt(hotDBean.getShowType() + ""));

                followDynamicBean2.setStatMomentVo(statMomentVoBean2);
                followDynamicBean2.setMomentsType(hotDBean.getMomentsType());
                followDynamicBean2.setMomentLogo(hotDBean.getMomentLogo());
                List<MomentsFileBean> momentsFileBeans = JSON.parseObject(hotDBean.getMomentsFiles(), new TypeReference<List<MomentsFileBean>>() {
                });
                // Only the first file gets thumbnail sizing: the adapter's column width and the
                // height the item computes for that width. An empty or null list is passed on
                // unchanged.
                if (momentsFileBeans != null && momentsFileBeans.size() > 0) {
                    momentsFileBeans.get(0).setThumbWidth(adapter.getItemWidth());
                    momentsFileBeans.get(0).setThumbHeight(hotDBean.getOtherH(adapter.getItemWidth()));
                    momentsFileBeans.get(0).setThumbImageUrl("?x-oss-process=image/resize,w_720");
                    momentsFileBeans.get(0).setThumbUrlVideoUrl("?x-oss-process=video/snapshot,t_1000,f_jpg,w_720,m_fast");
                }
                followDynamicBean2.setMomentsFileList(momentsFileBeans);
                imgIntent.putExtra("followDynamicBean", followDynamicBean2);
                imgIntent.putExtra("momentsHeat", hotDBean.getMomentsHeat() + "");
                imgIntent.putExtra("momentsType", hotDBean.getMomentsType());
                imgIntent.putExtra("title", parentName);
                startActivity(imgIntent);
                break;
        }
    }

    /**
     * Failures undo the page step taken before the request. pageNo stays at least 1, for example a
     * failed load-more from 3 goes back to 2, and canRelyLoad is re-armed so scrolling can retry.
     */
    @Override
    public void onFail(int requestId, int code, String message) {
        switch (requestId) {
            case R.id.findHotMomentsPreloading:
                canRelyLoad = true;
                if (pageNo > 1) {
                    pageNo--;
                }
                break;
            case R.id.findHotDynamicData:
                // Which of refresh or load-more was pending is not tracked, so both indicators are
                // finished.
                showToast(message);
                canRelyLoad = true;
                if (pageNo > 1) {
                    pageNo--;
                }
                refreshFinish();
                if (skeletonScreen != null) {
                    skeletonScreen.hideByStaggeredGridLayoutManager();
                }
                break;
        }
    }

    @Override
    public void onSuccess(int requestId, int code, String message, Object data) {
        List<HotDBean> hotDBeans = null;
        switch (requestId) {
            case R.id.findHotDynamicData:
                canRelyLoad = true;
                hotDBeans = (List<HotDBean>) data;
                if (!isLoadMore) {
                    if (hotDBeans != null && hotDBeans.size() != 0) {
                        // Keep the old items before clearing, so the background task can delete
                        // their stored copies.
                        final List<HotDBean> hotDBeansDelte = new ArrayList<>();
                        hotDBeansDelte.addAll(hotDBeanList);
                        hotDBeanList.clear();
                        final List<HotDBean> finalHotDBeans1 = hotDBeans;
                        for (HotDBean item : finalHotDBeans1) {
                            // The row id joins the moment id and topic number as digits, for
                            // example moment 123 in topic 4 gives 1234. The same moment under two
                            // topics then gets two rows.
                            item.setId(Long.parseLong("" + item.getAloneMomentsId() + topicNum));
                        }
                        hotDBeanList.addAll(hotDBeans);
                        adapter.notifyDataSetChanged();
                        finishRefresh();
                        final List<HotDBean> finalHotDBeans = hotDBeans;
                        // Database and image work runs on a pool thread after the list is already
                        // shown. Its step counter writes the server order as indexPosition 0, 1,
                        // 2… with each insert.
                        ThreadPoolFactory.getNormalPool().execute(new Runnable() {
                            @Override
                            public void run() {
                                List<HotDBean> hotDBeanList1 = new ArrayList<>();
                                for (HotDBean item : hotDBeansDelte) {
                                    // Items with id 0 never received a combined id, so they are
                                    // left out of the delete.
                                    if (item.getId() != 0) {
                                        hotDBeanList1.add(item);
                                    }
                                }
                                GreenDaoUtils.deleteHotDBeanList(hotDBeanList1);

                                long step = 0l;
                                for (HotDBean item : finalHotDBeans) {
                                    item.setIndexPosition(step);
                                    step++;
                                    GreenDaoUtils.insertHotDBean(item);
                                    // File type 1 preloads the image itself and type 3 a snapshot
                                    // frame of the video, both sized to the column width and the
                                    // item's computed height.
                                    if (item.getFileType() == 1) {
                                        LoadingImageUtils.preloadRectangleImg((Activity) getContext(), item.getFileUrl() + "?x-oss-process=image/resize,w_720", adapter.getItemWidth(), item.getOtherH(adapter.getItemWidth()));

                                    } else if (item.getFileType() == 3) {
                                        LoadingImageUtils.preloadRectangleImg((Activity) getContext(), item.getFileUrl() + "?x-oss-process=video/snapshot,t_1000,f_jpg,w_720,m_fast", adapter.getItemWidth(), item.getOtherH(adapter.getItemWidth()));
                                    }
                                }
                            }
                        });
                    } else {
                        // An empty refresh keeps the current list and puts the page back to 1.
                        pageNo = 1;
                        finishRefresh();
                    }
                } else {
                    if (hotDBeans != null && hotDBeans.size() != 0) {
                        adapter.addData(hotDBeans);
                        finishLoadMore();
                    } else {
                        // An empty load-more marks the end of data, so the footer stops offering
                        // further loads.
                        refreshLayout.finishLoadMoreWithNoMoreData();
                    }
                }
                if (hotDBeans != null && hotDBeans.size() > 0) {
                    // The server's next page replaces the local count, so the next increment is
                    // based on what the server reports rather than on local steps.
                    pageNo = hotDBeans.get(hotDBeans.size() - 1).getNextPage();
                }
                if (skeletonScreen != null) {
                    skeletonScreen.hideByStaggeredGridLayoutManager();
                }
                break;
            case R.id.findHotDynamicDataLoad:
                canRelyLoad = true;
                hotDBeans = (List<HotDBean>) data;
                // Same flow as above but without the database or id step. It also stops any
                // playing video, because the replaced cards may have held it.
                if (!isLoadMore) {
                    // Unlike findHotDynamicData, this branch assumes data is non-null; a null list
                    // throws here.
                    if (hotDBeans.size() == 0) {
                        pageNo = 1;
                        finishRefresh();
                    } else {
                        hotDBeanList.clear();
                        hotDBeanList.addAll(hotDBeans);
                        adapter.notifyDataSetChanged();
                        finishRefresh();
                        GSYVideoManager.releaseAllVideos();
                    }
                } else {
                    if (hotDBeans.size() == 0) {
                        refreshLayout.finishLoadMoreWithNoMoreData();
                    } else {
                        adapter.addData(hotDBeans);
                        finishLoadMore();
                    }
                }
                if (hotDBeans.size() > 0) {
                    pageNo = hotDBeans.get(hotDBeans.size() - 1).getNextPage();
                }
                if (skeletonScreen != null) {
                    skeletonScreen.hideByStaggeredGridLayoutManager();
                }
                break;
            case R.id.findHotMomentsPreloading:
                canRelyLoad = true;
                hotDBeans = (List<HotDBean>) data;
                // A null preload response is ignored, apart from re-arming the preload gate.
                if (hotDBeans == null) {
                    break;
                }
                if (!isLoadMore) {
                    if (hotDBeans.size() == 0) {
                        // An empty preload on a replacing call resets the page to 0, not 1 as in
                        // the other branches.
                        pageNo = 0;
                    } else {
                        hotDBeanList.clear();
                        hotDBeanList.addAll(hotDBeans);
                        adapter.notifyDataSetChanged();
                        GSYVideoManager.releaseAllVideos();
                    }
                } else {
                    // The preload is started by scrolling, not by the refresh layout, so it never
                    // finishes or ends the load-more footer.
                    if (hotDBeans.size() != 0) {
                        adapter.addData(hotDBeans);
                    }
                }
                if (hotDBeans.size() > 0) {
                    pageNo = hotDBeans.get(hotDBeans.size() - 1).getNextPage();
                }
                break;
        }
    }

    /**
     * 获取热门动态数据
     */
    private void findHotDynamicData() {
        DynamicLogic dynamicLogic = new DynamicLogic();
        // Arguments are limit 18, page, topic and either the refresh count or "0" for load-more.
        String requestBody = dynamicLogic.findHotDynamicData("" + 18, pageNo + "", topicNum + "", isLoadMore ? "0" : upRefreshNum + "");
        // The callback applies its error-code handling and then forwards the parsed list to this
        // fragment's onSuccess, tagged with the request id.
        RequestUtils.getInstance().postExecute(R.id.findHotDynamicData, "http://app.example:9100/api/hotMoments/findHotMoments", requestBody, this, new CommonCallback<List<HotDBean>>(this) {
            @Override
            public void onResponse(List<HotDBean> response, int id) {
                doFailByErrorCode(getCode());
                if (getRequestCallBack() != null) {
                    getRequestCallBack().onSuccess(id, getCode(), getMessage(), response);
                }
            }
        });

    }

    /**
     * Same request as the method above with a caller-chosen limit. Its own request id routes the
     * response to the load branch of onSuccess.
     */
    private void findHotDynamicData(int limit) {
        DynamicLogic dynamicLogic = new DynamicLogic();
        String requestBody = dynamicLogic.findHotDynamicData(limit + "", pageNo + "", topicNum + "", isLoadMore ? "0" : upRefreshNum + "");
        RequestUtils.getInstance().postExecute(R.id.findHotDynamicDataLoad, "http://app.example:9100/api/hotMoments/findHotMoments", requestBody, this, new CommonCallback<List<HotDBean>>(this) {
            @Override
            public void onResponse(List<HotDBean> response, int id) {
                doFailByErrorCode(getCode());
                if (getRequestCallBack() != null) {
                    getRequestCallBack().onSuccess(id, getCode(), getMessage(), response);
                }
            }
        });

    }

    /**
     * 获取热门动态数据
     */
    private void findHotDynamicPreloading() {
        DynamicLogic dynamicLogic = new DynamicLogic();
        // The body is the same as for findHotDynamicData, but the separate request id keeps the
        // refresh layout and database out of its handling.
        String requestBody = dynamicLogic.findHotDynamicData("" + 18, pageNo + "", topicNum + "", isLoadMore ? "0" : upRefreshNum + "");
        RequestUtils.getInstance().postExecute(R.id.findHotMomentsPreloading, "http://app.example:9100/api/hotMoments/findHotMoments", requestBody, this, new CommonCallback<List<HotDBean>>(this) {
            @Override
            public void onResponse(List<HotDBean> response, int id) {
                doFailByErrorCode(getCode());
                if (getRequestCallBack() != null) {
                    getRequestCallBack().onSuccess(id, getCode(), getMessage(), response);
                }
            }
        });

    }

    @Override
    public void handlerMeg(MsgBean msg) {
        super.handlerMeg(msg);
        // Flag 41 starts the refresh layout's automatic refresh, which runs the same refresh
        // listener as a pull.
        switch (msg.getFlag()) {
            case 41:
                if (refreshLayout != null) {
                    refreshLayout.autoRefresh();
                }
                break;
        }
    }

    /**
     * All three helpers do nothing when refreshLayout is null, so a late response cannot touch a
     * missing view.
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
     * Used on failure, when it is not known whether refresh or load-more started the request.
     */
    private void refreshFinish() {
        if (refreshLayout != null) {
            refreshLayout.finishLoadMore();
            refreshLayout.finishRefresh();
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Becoming visible while resumed schedules playback. Otherwise any pending play is
        // cancelled and a pause follows after half a second.
        if (isVisibleToUser && isResumed()) {
            detelayedPlay();
        } else {
            handlerData.removeMessages(2222);
            handlerData.sendEmptyMessageDelayed(3333, 500);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        GSYVideoManager.onPause();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // adapter is set only in initView, so videos are released only if the list was built.
        if (adapter != null) {
            GSYVideoManager.releaseAllVideos();
        }
    }

    public RecyclerView getRecyclerView() {
        return recyclerView;
    }

    /**
     * Replaced by each header response. The click handler reads from this field, so positions
     * index the latest list.
     */
    List<HotMomentHeadBean> hotMomentHeadBeanList = new ArrayList<>();

    private void getSubjectByTopic(String topicId) {
        String requestBody = new DynamicLogic().selectMomentSubjectByTopic(topicId);
        RequestUtils.getInstance().postExecute(R.id.selectMomentSubjectByTopic,
                "http://app.example:9100/api/subject/subjecttopicrelation/selectMomentSubjectByTopic"
                , requestBody, this,
                new CommonCallback<List<HotMomentHeadBean>>(new RequestCallBack() {
                    @Override
                    public void onSuccess(int requestId, int code, String message, Object data) {
                        Log.e("bvc1", "onSuccess: " + data);
                        if(null!=data){
                            hotMomentHeadBeanList = (List<HotMomentHeadBean>) data;
                            Log.e("bvc2", "onSuccess: " + hotMomentHeadBeanList.size());
                            if(hotMomentHeadBeanList.size()>0){
                                TopicHeadAdapter topicHeadAdapter = new TopicHeadAdapter(hotMomentHeadBeanList);
                                // The header is a three-column grid of subjects, and tapping one
                                // opens the topic detail screen by that subject's name.
                                View view = LayoutInflater.from(getActivity()).inflate(R.layout.layout_head_view, null);
                                RecyclerView rv = (RecyclerView) view.findViewById(R.id.recyclerView);
                                rv.setLayoutManager(new GridLayoutManager(getActivity(),3));
                                rv.setAdapter(topicHeadAdapter);
                                topicHeadAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                                    @Override
                                    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                                        TopicDetailActivity.start(getActivity(),hotMomentHeadBeanList.get(position).getName());
                                    }
                                });
                                // Adds the header above the moment cards. Each successful
                                // non-empty response adds another header.
                                adapter.addHeaderView(view);
                            }

                        }
                    }

                    @Override
                    public void onFail(int requestId, int code, String message) {
                    }
                }) {
                    @Override
                    public void onResponse(List<HotMomentHeadBean> response, int id) {
                        // Unlike the list requests, this callback skips error-code handling and
                        // forwards the response directly.
                        if (getRequestCallBack() != null) {
                            getRequestCallBack().onSuccess(id, getCode(), getMessage(), response);
                        }
                    }

                });
    }
}
