/*
 * Shows a two-column staggered feed of hot moments for one topic, fetched page by page from a
 * remote service, with pull-to-refresh, load-more and silent scroll-ahead preloading. initView
 * wires the list, adapter, refresh listeners and scroll listener, and initData posts a delayed
 * handler message that starts the first fetch. Each fetch method posts a request whose reply comes
 * back to onSuccess or onFail tagged with a resource id, and those handlers replace or append to
 * the shared hotDBeanList according to isLoadMore. pageNo, upRefreshNum, isLoadMore and
 * canRelyLoad are shared state changed both by gestures and by responses, and main-feed refresh
 * results are also written to a local database. Video playback follows a scroll helper plus
 * delayed handler messages tied to fragment visibility, while a topic-subject header is fetched
 * separately and added to the adapter when it arrives.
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
import com.example.android.xtomatoes.home.recommend.adapter.HotDTypeAAdapter;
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
import com.scwang.smartrefresh.layout.constant.RefreshState;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.shuyu.gsyvideoplayer.GSYVideoManager;

import java.util.ArrayList;
import java.util.List;

/**
 * Serves both as the OptListener given to the adapter, so card taps arrive in onOptClick, and as
 * the RequestCallBack for the three feed requests, so their replies are routed by request id
 * through onSuccess and onFail.
 */
public class HotDTypeAFragment extends BaseFragment implements OptListener, RequestCallBack {

    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;

    /**
     * Backing list shared with the adapter: replace responses clear and refill it in place, so the
     * adapter keeps the same reference, while append responses go through adapter.addData.
     */
    private List<HotDBean> hotDBeanList = new ArrayList<>();
    /**
     * Chooses between replacing (false) and appending (true) when a response arrives; it is set
     * just before each request, so a reply is read in the mode of the most recent request.
     */
    private boolean isLoadMore = false;
    /**
     * Page sent with the next request. Gestures bump it before sending, but a non-empty response
     * overwrites it with the last item's getNextPage, so the server's value drives paging;
     * failures step it back by one while it is above 1.
     */
    private int pageNo = 0;
    /**
     * Counts refresh requests (the initial load and each pull-to-refresh); it is sent as the
     * fourth request value on refreshes, while load-more and preload requests send "0" in its
     * place.
     */
    private int upRefreshNum;
    /**
     * Gate for scroll preloading: false until the first feed response so no preload fires before
     * data exists, cleared when a preload starts so fast scrolling sends only one, and reopened by
     * each handled success and failure.
     */
    private boolean canRelyLoad = false;
    /**
     * Title passed to both detail screens, read from the PARENT_NAME argument.
     */
    private String parentName;
    private HotDTypeAAdapter adapter;
    /**
     * Decides which card's video plays from scroll positions; built in initView and fed by the
     * scroll listener.
     */
    private ScrollCalculatorHotDynamicHelper scrollCalculatorHotDynamicHelper;
    // 1111: initial load, 2222: play the visible video, 3333: pause video playback
    @SuppressLint("HandlerLeak")
    private Handler handlerData = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                // Mirrors the pull-to-refresh listener: replace mode, next page, one more refresh
                // counted, then the main fetch.
                case 1111:
                    isLoadMore = false;
                    pageNo = pageNo + 1;
                    upRefreshNum = upRefreshNum + 1;
                    findHotDynamicData();
                    break;
                case 2222:
                    // A delayed message can fire after the helper or view is gone, hence the null
                    // checks before playing.
                    if (scrollCalculatorHotDynamicHelper != null && recyclerView != null) {
                        scrollCalculatorHotDynamicHelper.playVideo(recyclerView);
                    }
                    break;
                case 3333:
                    GSYVideoManager.onPause();
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * Shimmer placeholder shown over the list until the main feed request succeeds or fails.
     */
    RecyclerViewSkeletonScreen skeletonScreen;

    /**
     * Schedules message 2222 one second later instead of playing at once; setUserVisibleHint
     * removes a pending 2222 when the page becomes hidden.
     */
    @Override
    public void detelayedPlay() {
        super.detelayedPlay();
        handlerData.sendEmptyMessageDelayed(2222, 1 * 1000);
    }

    /**
     * Stores the tab number and parent name in the arguments, which onCreate reads back; only
     * fragments built here get topicNum and parentName set from arguments.
     */
    public static HotDTypeAFragment newInstance(int type, String parentName) {

        Bundle args = new Bundle();
        HotDTypeAFragment fragment = new HotDTypeAFragment();
        args.putInt("TAB_TYPE", type);
        args.putString("PARENT_NAME", parentName);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without arguments, topicNum and parentName keep their default values.
        if (getArguments() != null) {
            topicNum = getArguments().getInt("TAB_TYPE");
            parentName = getArguments().getString("PARENT_NAME");
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_recommend;
    }

    @Override
    public void initView() {
        // The header request goes out first; its callback adds the header to adapter, which is
        // assigned later in this method, so it depends on the reply arriving after that
        // assignment.
        getSubjectByTopic(topicNum+"");

        // Top offset is the status bar plus 74dp. For example, a 60px status bar and 74dp = 222px
        // at 3x density give topHeight 282; on a 2000px screen middleHeight is 1718, 1718 / 5 =
        // 343 by integer division, times 3 gives 1029, so the play band spans 282 to 1311px.
        int topHeight = ScreenUtil.getStateBar(getContext()) + ScreenUtil.dip2px(getContext(), 74);
        int middleHeight = ScreenUtil.getScreenHeightPx(getContext()) - topHeight;
        int bottomHeight = (middleHeight / 5) * 3;
        // videos are played while inside the band between topHeight and topHeight + bottomHeight
        scrollCalculatorHotDynamicHelper = new ScrollCalculatorHotDynamicHelper(getContext(), R.id.video, R.id.card_view_video, topHeight, topHeight + bottomHeight);

        // Two vertical columns; GAP_HANDLING_NONE keeps the layout manager from moving items
        // between columns to close gaps.
        StaggeredGridLayoutManager staggeredGridLayoutManager = new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL);
        staggeredGridLayoutManager.setGapStrategy(StaggeredGridLayoutManager.GAP_HANDLING_NONE);
        recyclerView.setLayoutManager(staggeredGridLayoutManager);
        adapter = new HotDTypeAAdapter(getContext(), hotDBeanList, this);
        adapter.bindToRecyclerView(recyclerView);
        adapter.setEmptyView(R.layout.empty_data);
        // Pull-to-refresh replaces the list: it counts one more refresh and advances pageNo rather
        // than resetting it.
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                isLoadMore = false;
                pageNo = pageNo + 1;
                upRefreshNum = upRefreshNum + 1;
                findHotDynamicData();
            }
        });

        // Load-more appends; upRefreshNum is left alone because append requests send "0" in its
        // place.
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                isLoadMore = true;
                pageNo = pageNo + 1;
                findHotDynamicData();
            }
        });

        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // The video helper is told only about the idle state, so it re-evaluates once
                // scrolling stops.
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    scrollCalculatorHotDynamicHelper.onScrollStateChanged(recyclerView, newState);
                    if (refreshLayout.getState() == RefreshState.Refreshing) {
                        return;
                    }
                }
            }

            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                int[] first = HomeUtils.getRecycleVStaggeredItemDetail(recyclerView);
                // Positions from HomeUtils reach the helper on every scroll step, not just when
                // idle.
                scrollCalculatorHotDynamicHelper.onScroll(first[0], first[1], first[2]);
                if (dy > 0) {
                    // preload the next page when scrolling down close to the end
                    int totalItem = recyclerView.computeVerticalScrollOffset();
                    int scrollRange = recyclerView.computeVerticalScrollRange();
                    int scrollExtent = recyclerView.computeVerticalScrollExtent();
                    // Remaining distance is range minus extent minus offset; e.g. range 10000,
                    // extent 1800 and offset 6800 leave 1400, below 1500, so a preload is sent if
                    // the gate is open. Only downward scrolls (dy > 0) check this.
                    if ((scrollRange - scrollExtent - totalItem) < 1500) {
                        if (canRelyLoad) {
                            // Closing the gate before sending means further scroll events send
                            // nothing until a reply or failure reopens it.
                            canRelyLoad = false;
                            isLoadMore = true;
                            pageNo = pageNo + 1;
                            findHotDynamicPreloading();
                        }
                    }
                }
            }
        });

        skeletonLoading();
    }

    /**
     * Covers the list with 8 shimmering copies of the loading layout through the real adapter;
     * only the main feed's success or failure hides it, so the preload and Load paths do not hide
     * it on failure.
     */
    private void skeletonLoading() {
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
        // The first fetch goes through message 1111 one second later rather than being called
        // here.
        handlerData.sendEmptyMessageDelayed(1111, 1 * 1000);
    }

    @Override
    protected void lazyLoad() {
    }


    @Override
    protected void refreshLoad() {
        super.refreshLoad();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * Video-related views open the black detail screen and the image card opens the white one;
     * both copy the tapped HotDBean from object[0] into a FollowDynamicBean and add heat, type and
     * title extras.
     */
    @Override
    public void onOptClick(View view, Object... object) {
        switch (view.getId()) {
            case R.id.card_view_video:
            case R.id.video:
            case R.id.start:
                HotDBean hotDBean1 = (HotDBean) object[0];
                Intent intent1 = new Intent(getActivity(), RecommendDynamicBlackDetailActivity.class);
                FollowDynamicBean followDynamicBean1 = new FollowDynamicBean();
                followDynamicBean1.setAloneMomentsId(hotDBean1.getAloneMomentsId());
                followDynamicBean1.setAnonymous(hotDBean1.getAnonymous());
                followDynamicBean1.setUserPortrait(hotDBean1.getUserPortrait());
                followDynamicBean1.setUserId(hotDBean1.getUserId());
                followDynamicBean1.setNickName(hotDBean1.getUserName());
                followDynamicBean1.setMomentsInfo(hotDBean1.getMomentsInfo());
                followDynamicBean1.setCreateTime(hotDBean1.getCreateTime());

                StatMomentVoBean statMomentVo1 = new StatMomentVoBean();
                statMomentVo1.setMomentsHeat("" + hotDBean1.getMomentsHeat());
                // Ratio and type are converted through their text form, so parseFloat and parseInt
                // throw NumberFormatException when that text is not numeric.
                statMomentVo1.setShowRatio(Float.parseFloat(hotDBean1.getShowRatio() + ""));
                statMomentVo1.setShowType(Integer.parseInt(hotDBean1.getShowType() + ""));
                followDynamicBean1.setStatMomentVo(statMomentVo1);
                followDynamicBean1.setMomentsType(hotDBean1.getMomentsType());
                followDynamicBean1.setMomentLogo(hotDBean1.getMomentLogo());

                // The file list is handed over as it is, without the thumbnail sizing done in the
                // image branch.
                followDynamicBean1.setMomentsFileList(hotDBean1.getMomentsFileList());
                intent1.putExtra("followDynamicBean", followDynamicBean1);
                intent1.putExtra("momentsHeat", hotDBean1.getMomentsHeat() + "");
                intent1.putExtra("momentsType", hotDBean1.getMomentsType());
                intent1.putExtra("title", parentName);
                startActivity(intent1);
                break;
            case R.id.card_view_image:
                HotDBean hotDBean = (HotDBean) object[0];
                Intent intent = new Intent(getActivity(), RecommendDynamicWhiteDetailActivity.class);

                FollowDynamicBean followDynamicBean = new FollowDynamicBean();
                followDynamicBean.setAloneMomentsId(hotDBean.getAloneMomentsId());
                followDynamicBean.setAnonymous(hotDBean.getAnonymous());
                followDynamicBean.setUserPortrait(hotDBean.getUserPortrait());
                followDynamicBean.setUserId(hotDBean.getUserId());
                followDynamicBean.setNickName(hotDBean.getUserName());
                followDynamicBean.setUserName(hotDBean.getUserName());
                followDynamicBean.setMomentsInfo(hotDBean.getMomentsInfo());
                followDynamicBean.setCreateTime(hotDBean.getCreateTime());

                StatMomentVoBean statMomentVo = new StatMomentVoBean();
                statMomentVo.setMomentsHeat("" + hotDBean.getMomentsHeat());
                statMomentVo.setShowRatio(Float.parseFloat(hotDBean.getShowRatio() + ""));
                statMomentVo.setShowType(Integer.parseInt(hotDBean.getShowType() + ""));
                followDynamicBean.setStatMomentVo(statMomentVo);
                followDynamicBean.setMomentsType(hotDBean.getMomentsType());
                followDynamicBean.setMomentLogo(hotDBean.getMomentLogo());

                // Only the first file gets a thumbnail width from the adapter's column width, a
                // height from the item for that width, and the query strings; a null or empty list
                // is passed on unchanged.
                List<MomentsFileBean> momentsFiles = hotDBean.getMomentsFileList();
                if (momentsFiles != null && momentsFiles.size() > 0) {
                    momentsFiles.get(0).setThumbWidth(adapter.getItemWidth());
                    momentsFiles.get(0).setThumbHeight(hotDBean.getOtherH(adapter.getItemWidth()));
                    momentsFiles.get(0).setThumbImageUrl("?x-oss-process=image/resize,w_720");
                    momentsFiles.get(0).setThumbUrlVideoUrl("?x-oss-process=video/snapshot,t_1000,f_jpg,w_720,m_fast");
                }
                followDynamicBean.setMomentsFileList(momentsFiles);
                intent.putExtra("followDynamicBean", followDynamicBean);
                intent.putExtra("momentsHeat", "" + hotDBean.getMomentsHeat());
                intent.putExtra("momentsType", hotDBean.getMomentsType());
                intent.putExtra("title", parentName);
                startActivity(intent);
                break;
            default:
                break;
        }
    }

    /**
     * Handles only the two feed requests: a failed preload stays silent, while a failed main load
     * also shows the message, closes whichever of refresh or load-more is running and hides the
     * skeleton.
     */
    @Override
    public void onFail(int flag, int code, String message) {
        switch (flag) {
            case R.id.findHotMomentsPreloading:
                // A failed preload re-arms scroll preloading and undoes its page increment.
                canRelyLoad = true;
                if (pageNo > 1) {
                    pageNo--;
                }
                break;
            case R.id.findHotDynamicData:
                showToast(message);
                canRelyLoad = true;
                // The floor of 1 keeps pageNo from reaching 0 or below; e.g. a failed request for
                // page 3 leaves 2, so the next gesture asks for 3 again.
                if (pageNo > 1) {
                    pageNo--;
                }
                refreshFinish();
                if (skeletonScreen != null)
                    skeletonScreen.hideByStaggeredGridLayoutManager();
                break;
            default:
                break;
        }
    }

    /**
     * Routes by request id. The main and Load replies replace or append by isLoadMore and close
     * the matching refresh state, while the preload reply changes the list without touching the
     * refresh layout or skeleton.
     */
    @Override
    public void onSuccess(int flag, int code, String message, Object object) {
        switch (flag) {
            case R.id.findHotDynamicData:
                canRelyLoad = true;
                final List<HotDBean> hotDBeans = (List<HotDBean>) object;
                if (!isLoadMore) {
                    // An empty refresh keeps the current list on screen and sets pageNo to 1,
                    // which stays since the later next-page update needs a non-empty list.
                    if (hotDBeans == null || hotDBeans.size() == 0) {
                        pageNo = 1;
                        finishRefresh();
                    } else {
                        // Old items are copied aside before clearing because the background
                        // deletion runs after hotDBeanList already holds the new data.
                        final List<HotDBean> hotDBeansDelte = new ArrayList<>();
                        hotDBeansDelte.addAll(hotDBeanList);
                        hotDBeanList.clear();
                        for (HotDBean hotDBean : hotDBeans) {
                            // The database id is built by string concatenation, not addition:
                            // moment 5021 in topic 3 gives "50213", parsed to 50213, so the topic
                            // is part of the key.
                            hotDBean.setId(Long.parseLong(hotDBean.getAloneMomentsId() + "" + topicNum));
                        }
                        hotDBeanList.addAll(hotDBeans);
                        adapter.notifyDataSetChanged();
                        finishRefresh();

                        // replace the cached list in the database and preload the thumbnails
                        ThreadPoolFactory.getNormalPool().execute(new Runnable() {
                            @Override
                            public void run() {
                                // Only old items that received an id (non-zero) are deleted; each
                                // new item is then stored with indexPosition 0, 1, 2 and so on,
                                // matching its place in the response.
                                List<HotDBean> hotDBeansToDelete = new ArrayList<>();
                                for (HotDBean hotDBean : hotDBeansDelte) {
                                    if (hotDBean.getId() != 0) {
                                        hotDBeansToDelete.add(hotDBean);
                                    }
                                }
                                GreenDaoUtils.deleteHotDBeanList(hotDBeansToDelete);
                                long position = 0;
                                for (HotDBean hotDBean : hotDBeans) {
                                    hotDBean.setIndexPosition(position);
                                    position = position + 1;
                                    GreenDaoUtils.insertHotDBean(hotDBean);
                                    // File type 1 preloads the image with the resize query and
                                    // type 3 a video snapshot, both at the column width and the
                                    // item's height for that width; other types preload nothing.
                                    if (hotDBean.getFileType() == 1) {
                                        LoadingImageUtils.preloadRectangleImg((Activity) getContext(), hotDBean.getFileUrl() + "?x-oss-process=image/resize,w_720", adapter.getItemWidth(), hotDBean.getOtherH(adapter.getItemWidth()));
                                    } else if (hotDBean.getFileType() == 3) {
                                        LoadingImageUtils.preloadRectangleImg((Activity) getContext(), hotDBean.getFileUrl() + "?x-oss-process=video/snapshot,t_1000,f_jpg,w_720,m_fast", adapter.getItemWidth(), hotDBean.getOtherH(adapter.getItemWidth()));
                                    }
                                }
                            }
                        });
                    }
                } else {
                    if (hotDBeans == null || hotDBeans.size() == 0) {
                        // An empty page while appending marks the layout as having no more data.
                        refreshLayout.finishLoadMoreWithNoMoreData();
                    } else {
                        adapter.addData(hotDBeans);
                        finishLoadMore();
                    }
                }
                // The last item's next page becomes pageNo; e.g. if it reports 4, the next
                // gesture's increment sends 5.
                if (hotDBeans != null && hotDBeans.size() > 0)
                    pageNo = hotDBeans.get(hotDBeans.size() - 1).getNextPage();
                if (skeletonScreen != null)
                    skeletonScreen.hideByStaggeredGridLayoutManager();
                break;
            // Same replace-or-append flow as the main case but without ids, persistence or
            // thumbnail preloads; replacing the list also releases every video player.
            case R.id.findHotDynamicDataLoad:
                canRelyLoad = true;
                final List<HotDBean> hotDBeans2 = (List<HotDBean>) object;
                if (!isLoadMore) {
                    if (hotDBeans2.size() == 0) {
                        pageNo = 1;
                        finishRefresh();
                    } else {
                        hotDBeanList.clear();
                        hotDBeanList.addAll(hotDBeans2);
                        adapter.notifyDataSetChanged();
                        finishRefresh();
                        GSYVideoManager.releaseAllVideos();
                    }
                } else {
                    if (hotDBeans2.size() == 0) {
                        refreshLayout.finishLoadMoreWithNoMoreData();
                    } else {
                        adapter.addData(hotDBeans2);
                        finishLoadMore();
                    }
                }
                if (hotDBeans2.size() > 0)
                    pageNo = hotDBeans2.get(hotDBeans2.size() - 1).getNextPage();
                if (skeletonScreen != null)
                    skeletonScreen.hideByStaggeredGridLayoutManager();
                break;
            // Silent preload reply: a null list ends here with the gate already reopened, and
            // items are neither given ids nor stored.
            case R.id.findHotMomentsPreloading:
                canRelyLoad = true;
                List<HotDBean> hotDBeans1 = (List<HotDBean>) object;

                if (hotDBeans1 == null)
                    return;

                if (!isLoadMore) {
                    if (hotDBeans1.size() == 0) {
                        // An empty non-append preload resets pageNo to 0, unlike the 1 used by the
                        // other cases.
                        pageNo = 0;
                    } else {
                        hotDBeanList.clear();
                        hotDBeanList.addAll(hotDBeans1);
                        adapter.notifyDataSetChanged();
                        GSYVideoManager.releaseAllVideos();
                    }
                } else {
                    if (hotDBeans1.size() != 0) {
                        adapter.addData(hotDBeans1);
                    }
                }
                if (hotDBeans1.size() > 0)
                    pageNo = hotDBeans1.get(hotDBeans1.size() - 1).getNextPage();
                break;
            default:
                break;
        }
    }

    /**
     * Main feed request with 18 items, the current page, the topic number, and either "0" (append)
     * or the refresh count; its reply is tagged findHotDynamicData, so onSuccess takes the
     * persisting branch.
     */
    private void findHotDynamicData() {
        String data = new DynamicLogic().findHotDynamicData(18 + "", "" + pageNo, topicNum + "", isLoadMore ? "0" : "" + upRefreshNum);
        RequestUtils.getInstance().postExecute(R.id.findHotDynamicData, "http://app.sample-service.example:9100/xhs-api/hotMoments/findHotMoments", data,
                this, new CommonCallback<List<HotDBean>>(this) {
                    @Override
                    public void onResponse(List<HotDBean> object, int flag) {
                        // Error codes are handled first, then the list is forwarded with the
                        // request flag to the registered callback, which is this fragment.
                        doFailByErrorCode(getCode());
                        if (getRequestCallBack() != null) {
                            getRequestCallBack().onSuccess(flag, getCode(), getMessage(), object);
                        }
                    }
                });
    }

    /**
     * Same request with a caller-chosen page size, tagged findHotDynamicDataLoad so its reply
     * takes the non-persisting branch.
     */
    private void findHotDynamicData(int num) {
        String data = new DynamicLogic().findHotDynamicData(num + "", "" + pageNo, topicNum + "", isLoadMore ? "0" : "" + upRefreshNum);
        RequestUtils.getInstance().postExecute(R.id.findHotDynamicDataLoad, "http://app.sample-service.example:9100/xhs-api/hotMoments/findHotMoments", data,
                this, new CommonCallback<List<HotDBean>>(this) {
                    @Override
                    public void onResponse(List<HotDBean> object, int flag) {
                        doFailByErrorCode(getCode());
                        if (getRequestCallBack() != null) {
                            getRequestCallBack().onSuccess(flag, getCode(), getMessage(), object);
                        }
                    }
                });
    }

    /**
     * Preload request tagged findHotMomentsPreloading; the scroll listener sets isLoadMore before
     * calling it, so it sends "0" and its reply is appended.
     */
    private void findHotDynamicPreloading() {
        String data = new DynamicLogic().findHotDynamicData("18", "" + pageNo, topicNum + "", isLoadMore ? "0" : "" + upRefreshNum);
        RequestUtils.getInstance().postExecute(R.id.findHotMomentsPreloading, "http://app.sample-service.example:9100/xhs-api/hotMoments/findHotMoments", data,
                this, new CommonCallback<List<HotDBean>>(this) {
                    @Override
                    public void onResponse(List<HotDBean> object, int flag) {
                        doFailByErrorCode(getCode());
                        if (getRequestCallBack() != null) {
                            getRequestCallBack().onSuccess(flag, getCode(), getMessage(), object);
                        }
                    }
                });
    }

    /**
     * Message flag 41 starts an animated refresh, which runs the OnRefreshListener set in initView
     * and so sends a replace request.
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
            default:
                break;
        }
    }

    private void finishLoadMore() {
        if (refreshLayout != null)
            refreshLayout.finishLoadMore();
    }

    private void finishRefresh() {
        if (refreshLayout != null)
            refreshLayout.finishRefresh();
    }

    /**
     * Closes both states, for failures where either a refresh or a load-more may be running.
     */
    private void refreshFinish() {
        if (refreshLayout != null) {
            refreshLayout.finishLoadMore();
            refreshLayout.finishRefresh();
        }
    }

    /**
     * Becoming visible while resumed schedules playback; any other change, hidden or visible
     * before resume, cancels pending playback and pauses video after 500ms.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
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
        // Pauses the shared video manager whenever the fragment pauses, without waiting for a
        // handler message.
        GSYVideoManager.onPause();
    }

    @Override
    public void onDestroyView() {
        // Releases every player held by the shared manager once the view is gone, but only when
        // the adapter was created.
        super.onDestroyView();
        if (adapter != null) {
            GSYVideoManager.releaseAllVideos();
        }
    }

    public RecyclerView getRecyclerView() {
        return recyclerView;
    }

    /**
     * Subject header items; replaced by the reply list in getSubjectByTopic and read by the
     * header's click listener.
     */
    List<HotMomentHeadBean> hotMomentHeadBeanList = new ArrayList<>();
    /**
     * Uses its own anonymous callback, so this reply never reaches the fragment's onSuccess; a
     * non-empty list becomes a 3-column grid header on the feed adapter, while null, empty or
     * failed replies add nothing.
     */
    private void getSubjectByTopic(String topicName) {
        RequestUtils.getInstance().postExecute(R.id.selectMomentSubjectByTopic, "http://app.sample-service.example:9100/xhs-api/subject/subjecttopicrelation/selectMomentSubjectByTopic", new DynamicLogic().selectMomentSubjectByTopic(topicName),
                this, new CommonCallback<List<HotMomentHeadBean>>(new RequestCallBack() {
                    @Override
                    public void onSuccess(int flag, int code, String message, Object object) {
                        Log.e("bvc", "onSuccess: " + object);
                        if (object != null) {
                            hotMomentHeadBeanList = (List<HotMomentHeadBean>) object;
                            if (hotMomentHeadBeanList.size() > 0) {
                                TopicHeadAdapter topicHeadAdapter = new TopicHeadAdapter(hotMomentHeadBeanList);
                                View view = LayoutInflater.from(getActivity()).inflate(R.layout.layout_head_view, null);
                                RecyclerView headRecycleView = view.findViewById(R.id.recyclerView);
                                headRecycleView.setLayoutManager(new GridLayoutManager(getActivity(), 3));
                                headRecycleView.setAdapter(topicHeadAdapter);

                                topicHeadAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                                    @Override
                                    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                                        // Opens the topic detail screen with the tapped subject's
                                        // name.
                                        TopicDetailActivity.start(getActivity(), hotMomentHeadBeanList.get(position).getName());
                                    }
                                });
                                adapter.addHeaderView(view);
                            }
                        }
                    }

                    @Override
                    public void onFail(int flag, int code, String message) {

                    }
                }) {
                    @Override
                    public void onResponse(List<HotMomentHeadBean> response, int id) {
                        if (getRequestCallBack() != null) {
                            getRequestCallBack().onSuccess(id, getCode(), getMessage(), response);
                        }
                    }
                });
    }

}
