/*
 * Shows a two-column staggered feed of hot moments for one topic, paging through one server
 * endpoint and autoplaying video cells. initView wires the list, pull-to-refresh, load-more and a
 * scroll listener. initData posts a delayed handler message that starts the first page fetch.
 * Every feed request reports back through this fragment's onSuccess or onFail, keyed by request
 * id, and those callbacks read the isLoadMore, pageNo and canRelyLoad state set just before the
 * request went out. A separate request fetches related subjects and, when any come back, adds them
 * as a grid header above the feed.
 */
package com.example.android.xtomatoes.home.recommend;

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
import com.example.android.xtomatoes.home.recommend.adapter.HotDTypeCAdapter;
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
 * Acts both as the click listener handed to the adapter and as the RequestCallBack passed with
 * each feed request, so clicks and network results all land in this class.
 */
public class HotDTypeCFragment extends BaseFragment implements OptListener, RequestCallBack {
    private HotDTypeCAdapter adapter;
    /**
     * Built in initView from screen-derived bounds; it is fed item geometry on every scroll event
     * and asked to play a video when scrolling goes idle or a delayed play message fires.
     */
    private ScrollCalculatorHotDynamicHelper scrollCalculatorHotDynamicHelper;
    /**
     * Placeholder shimmer over the list; the first feed response, success or failure, hides it.
     */
    RecyclerViewSkeletonScreen skeletonScreen;
    /**
     * The list the adapter was built with. Replace paths clear and refill it in place and then
     * notify the adapter, while load-more paths append through adapter.addData instead.
     */
    private List<HotDBean> hotDBeanList =new ArrayList<>();
    /**
     * Tells onSuccess whether results replace the list (false) or append to it (true). It is set
     * just before each request, so a response is read with whatever value is current when it
     * arrives.
     */
    private boolean isLoadMore = false;
    /**
     * Page number sent to the server. It starts at 0 and every request path increments it before
     * sending, so the first request asks for page 1. After a non-empty response it is overwritten
     * by the last bean's getNextPage, and a failure steps it back, but never below 1.
     */
    private int pageNo = 0;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;


    /**
     * Gate for scroll-triggered preloading. It stays false until the first feed response arrives,
     * is cleared when a preload starts, and is set again by every feed success or failure, so
     * scrolling keeps at most one preload in flight.
     */
    private boolean canRelyLoad = false;
    /**
     * Counts refreshes, the initial load included; it is sent as the fourth request parameter on
     * replace requests, and load-more requests send 0 instead.
     */
    private int upRefreshNum;
    /**
     * Message 1111 runs the first load, 2222 plays the video at the current scroll position, and
     * 3333 pauses playback. Routing them through one handler lets setUserVisibleHint cancel a
     * pending play.
     */
    private Handler handlerData = new Handler() {
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                // Same three steps as the pull-to-refresh listener, so the initial load counts as
                // a refresh: replace mode, next page, refresh counter up.
                case 1111:
                    isLoadMore = false;
                    pageNo++;
                    upRefreshNum++;
                    findHotDynamicData();
                    break;
                case 2222:
                    // Both checks are needed because the message is handled a second after
                    // posting, when the view may be gone or the helper not yet built.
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
        // The one-second delay leaves room for setUserVisibleHint to remove this message if the
        // tab is hidden before it fires.
        handlerData.sendEmptyMessageDelayed(2222, 1000);
    }

    private String parentName;
    /**
     * Stores the topic number and the parent title in the arguments Bundle, which Android keeps
     * when it recreates the fragment; onCreate reads them back.
     */
    public static HotDTypeCFragment newInstance(int topicNum, String parentName) {

        Bundle args = new Bundle();
        HotDTypeCFragment fragment = new HotDTypeCFragment();
        args.putInt("TAB_TYPE",topicNum);
        args.putString("PARENT_NAME",parentName);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_recommend;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without arguments, topicNum keeps its prior value and parentName stays null, and that
        // null is later sent as the detail screen title.
        if(getArguments()!=null){
            topicNum = getArguments().getInt("TAB_TYPE");
            parentName = getArguments().getString("PARENT_NAME");
        }
    }

    @Override
    public void initView() {
        // The subject header request goes out first; its header is added to the adapter only when
        // the response arrives.
        getSubjectByTopic(topicNum+"");
        int statusBarHeight = ScreenUtil.getStateBar(getContext());
        int baseHeight = statusBarHeight+ScreenUtil.dip2px(getContext(),74);
        // Upper bound is the status bar plus 74dp; lower bound adds three fifths of the remaining
        // screen height. Example: a 72px bar plus 222px gives 294; on a 2340px screen,
        // (2340-294)/5 = 409 in integer division, times 3 is 1227, so the lower bound is 1521. The
        // division truncates before the multiply.
        scrollCalculatorHotDynamicHelper = new ScrollCalculatorHotDynamicHelper(getContext() ,R.id.video, R.id.card_view_video,baseHeight , baseHeight+ ((ScreenUtil.getScreenHeightPx(getContext())-baseHeight)/5)*3);
        StaggeredGridLayoutManager staggeredGridLayoutManager = new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL);
        // GAP_HANDLING_NONE stops the layout manager from moving items between columns to close
        // gaps, so cells stay where they were first placed.
        staggeredGridLayoutManager.setGapStrategy(StaggeredGridLayoutManager.GAP_HANDLING_NONE);
        recyclerView.setLayoutManager(staggeredGridLayoutManager);
        // Passing onOptClick routes adapter clicks to this fragment, with the clicked HotDBean as
        // the first extra argument.
        adapter = new HotDTypeCAdapter(getContext(), hotDBeanList, this::onOptClick);
        adapter.bindToRecyclerView(recyclerView);
        // Shown whenever the adapter has no rows, for example after a first load that returns
        // nothing.
        adapter.setEmptyView(R.layout.empty_data);
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // Pull-to-refresh asks for the next page in replace mode and bumps the refresh
                // count; onSuccess then swaps the whole list.
                isLoadMore = false;
                pageNo++;
                upRefreshNum++;
                findHotDynamicData();
            }
        });
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // Load-more advances the page without touching the refresh count, so the server
                // gets 0 as the fourth parameter and the results are appended.
                isLoadMore = true;
                pageNo++;
                findHotDynamicData();
            }
        });
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    //滑动停止
                    scrollCalculatorHotDynamicHelper.onScrollStateChanged(recyclerView, newState);
                    RefreshState state = refreshLayout.getState();
                }
            }

            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                //上下滑动
                int[] heightOffset = HomeUtils.getRecycleVStaggeredItemDetail(recyclerView);
                scrollCalculatorHotDynamicHelper.onScroll(heightOffset[0], heightOffset[1], heightOffset[2]);
                // The preload check runs only while scrolling toward the end of the list.
                if (dy > 0) {
                    //向下滚动
                    int verticalOffset = recyclerView.computeVerticalScrollOffset();
                    int verticalRange = recyclerView.computeVerticalScrollRange();
                    int verticalExtent = recyclerView.computeVerticalScrollExtent();
                    // Distance left below the viewport is range minus extent minus offset.
                    // Example: range 10000, extent 2000, offset 6600 leaves 1400, under 1500, so a
                    // preload fires if the gate is open.
                    if ((verticalRange - verticalExtent - verticalOffset) < 1500 && canRelyLoad) {
                        // Closing the gate first keeps later scroll events from sending more
                        // requests until onSuccess or onFail reopens it.
                        canRelyLoad = false;
                        isLoadMore = true;
                        pageNo++;
                        findHotDynamicPreloading();
                    }
                }
            }
        });
        skeletonLoading();

    }

    private void skeletonLoading(){
        // Covers the list with eight shimmer rows of the loading layout. It wraps the adapter, so
        // it must run after the adapter is bound, and it stays until a feed response hides it.
        skeletonScreen = Skeleton.bind(recyclerView)
                .adapter(adapter)
                .shimmer(true)
                .angle(20)
                .frozen(false)
                .duration(0)
                .count(8)
                .load(R.layout.hot_type_one_loading)
                .show(true,StaggeredGridLayoutManager.VERTICAL);
    }
    @Override
    public void initData() {
        // The first fetch runs through message 1111 a second later, not by a direct call.
        handlerData.sendEmptyMessageDelayed(1111,1000);
    }

    @Override
    protected void refreshLoad() {
        super.refreshLoad();
    }



    @Override
    public void onOptClick(View view, Object... objects) {
        Intent intent;
        switch (view.getId()) {
            case R.id.card_view_image:
            case R.id.card_view_video:
                //图片跳转
                HotDBean hotDBean = (HotDBean)objects[0];
                intent = new Intent(getActivity(), RecommendDynamicWhiteDetailActivity.class);
                FollowDynamicBean followDynamicBean = new FollowDynamicBean();
                followDynamicBean.setAloneMomentsId(hotDBean.getAloneMomentsId());
                followDynamicBean.setAnonymous(hotDBean.getAnonymous());
                followDynamicBean.setUserPortrait(hotDBean.getUserPortrait());
                followDynamicBean.setUserId(hotDBean.getUserId());
                followDynamicBean.setNickName(hotDBean.getUserName());
                followDynamicBean.setUserName(hotDBean.getUserName());
                followDynamicBean.setMomentsInfo(hotDBean.getMomentsInfo());
                followDynamicBean.setCreateTime(hotDBean.getCreateTime());


                StatMomentVoBean statMomentVoBean = new StatMomentVoBean();
                statMomentVoBean.setMomentsHeat(hotDBean.getMomentsHeat()+"");
                // Both values go through their string form and are parsed back, so text that is
                // not a number makes parseFloat or parseInt throw NumberFormatException.
                statMomentVoBean.setShowRatio(Float.parseFloat(hotDBean.getShowRatio()+""));
                statMomentVoBean.setShowType(Integer.parseInt(hotDBean.getShowType()+""));
                followDynamicBean.setStatMomentVo(statMomentVoBean);




                followDynamicBean.setMomentsType(hotDBean.getMomentsType());
                followDynamicBean.setMomentLogo(hotDBean.getMomentLogo());
                // The moment's file list is stored as JSON text; a null or empty parse result
                // skips the thumbnail sizing below.
                List<MomentsFileBean> momentsFileBeans = JSON.parseObject(hotDBean.getMomentsFiles(), new TypeReference<List<MomentsFileBean>>(){});
                if(momentsFileBeans!=null && momentsFileBeans.size()>0){
                    // The first file gets the column width and the matching height from getOtherH,
                    // the same size onSuccess uses when it preloads that image.
                    momentsFileBeans.get(0).setThumbWidth(adapter.getItemWidth());
                    momentsFileBeans.get(0).setThumbHeight(hotDBean.getOtherH(adapter.getItemWidth()));
                    momentsFileBeans.get(0).setThumbImageUrl("?x-oss-process=image/resize,w_720");
                    momentsFileBeans.get(0).setThumbUrlVideoUrl("?x-oss-process=video/snapshot,t_1000,f_jpg,w_720,m_fast");
                }

                followDynamicBean.setMomentsFileList(momentsFileBeans);
                // The detail screen receives the bean plus heat, type and the parent title as
                // separate extras.
                intent.putExtra("followDynamicBean", followDynamicBean);
                intent.putExtra("momentsHeat",hotDBean.getMomentsHeat()+"");
                intent.putExtra("momentsType", hotDBean.getMomentsType());
                intent.putExtra("title",parentName);
                startActivity(intent);
                break;
            case R.id.video:
                //视屏跳转
                HotDBean hotDBean1 = (HotDBean)objects[0];
                intent = new Intent(getActivity(), RecommendDynamicBlackDetailActivity.class);
                FollowDynamicBean followDynamicBean1 = new FollowDynamicBean();
                followDynamicBean1.setAloneMomentsId(hotDBean1.getAloneMomentsId());
                followDynamicBean1.setAnonymous(hotDBean1.getAnonymous());
                followDynamicBean1.setUserPortrait(hotDBean1.getUserPortrait());
                followDynamicBean1.setUserId(hotDBean1.getUserId());
                followDynamicBean1.setNickName(hotDBean1.getNickName());
                followDynamicBean1.setUserName(hotDBean1.getUserName());
                followDynamicBean1.setMomentsInfo(hotDBean1.getMomentsInfo());
                followDynamicBean1.setCreateTime(hotDBean1.getCreateTime());

                StatMomentVoBean statMomentVoBean1 = new StatMomentVoBean();
                statMomentVoBean1.setMomentsHeat(hotDBean1.getMomentsHeat()+"");
                statMomentVoBean1.setShowRatio(Float.parseFloat(hotDBean1.getShowRatio()+""));
                statMomentVoBean1.setShowType(Integer.parseInt(hotDBean1.getShowType()+""));
                followDynamicBean1.setStatMomentVo(statMomentVoBean1);

                followDynamicBean1.setMomentsType(hotDBean1.getMomentsType());
                followDynamicBean1.setMomentLogo(hotDBean1.getMomentLogo());
                followDynamicBean1.setMomentsFileList(JSON.parseObject(hotDBean1.getMomentsFiles(), new TypeReference<List<MomentsFileBean>>(){}));
                intent.putExtra("followDynamicBean", followDynamicBean1);
                intent.putExtra("momentsHeat",hotDBean1.getMomentsHeat()+"");
                intent.putExtra("momentsType", hotDBean1.getMomentsType());
                intent.putExtra("title",parentName);
                startActivity(intent);
                break;
        }
    }

    @Override
    public void onFail(int requestId, int code, String msg) {
        switch (requestId) {
            case R.id.findHotMomentsPreloading:
                // A failed preload re-arms scroll preloading and undoes its page increment.
                canRelyLoad = true;
                if (pageNo > 1) {
                    pageNo--;
                }
                break;
            case R.id.findHotDynamicData:
                // A failed main feed request may come from a refresh or a load-more, so both
                // indicators are closed. It also reopens the preload gate, steps the page back and
                // removes the skeleton so the list is not stuck behind it.
                showToast(msg);
                canRelyLoad = true;
                // The page only moves back from 2 or more. Example: a failed first load leaves
                // pageNo at 1, not 0.
                if(pageNo>1){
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
    public void onSuccess(int requestId, int code, String msg, Object data) {
        List<HotDBean> beans = null;
        switch (requestId) {
            case R.id.findHotDynamicData:
                // The preload gate reopens on every response, empty ones included.
                canRelyLoad = true;
                beans = (List<HotDBean>) data;
                if (!isLoadMore) {
                    // An empty replace response resets the page to 1 and leaves the current rows
                    // on screen.
                    if(beans==null || beans.size()==0){
                        pageNo = 1;
                        finishRefresh();
                    }else {
                        // The old rows are copied before the clear, so the background task still
                        // knows which cached rows to delete.
                        List<HotDBean> hotDBeansDelte = new ArrayList<>();
                        hotDBeansDelte.addAll(hotDBeanList);
                        hotDBeanList.clear();
                        for (HotDBean b : beans) {
                            // The local id joins the moment id and the topic number as digits.
                            // Example: moment 57 under topic 3 gives "573", so 573, and the same
                            // moment under another topic gets a different id. Non-numeric text
                            // makes parseLong throw.
                            b.setId(Long.parseLong(b.getAloneMomentsId()+""+topicNum));
                        }
                        hotDBeanList.addAll(beans);

                        adapter.notifyDataSetChanged();
                        finishRefresh();
                        final List<HotDBean> hotDBeans = beans;
                        // Cache work runs on a pool thread. It deletes the previous rows, inserts
                        // the new ones with indexPosition 0, 1, 2… in received order, and preloads
                        // images for fileType 1 and video snapshots for fileType 3 at the cell
                        // size.
                        ThreadPoolFactory.getNormalPool().execute(new Runnable() {
                            @Override
                            public void run() {
                                List<HotDBean> deleteBeans = new ArrayList<>();
                                for (HotDBean b : hotDBeansDelte) {
                                    // Rows whose id is still 0 are not passed to the delete call.
                                    if (b.getId() != 0) {
                                        deleteBeans.add(b);
                                    }
                                }
                                GreenDaoUtils.deleteHotDBeanList(deleteBeans);
                                long indexPosition = 0;
                                for (HotDBean b : hotDBeans) {
                                    b.setIndexPosition(indexPosition++);
                                    GreenDaoUtils.insertHotDBean(b);
                                    if (b.getFileType() == 1) {
                                        LoadingImageUtils.preloadRectangleImg((Activity) getContext(), b.getFileUrl() + "?x-oss-process=image/resize,w_720", adapter.getItemWidth(), b.getOtherH(adapter.getItemWidth()));
                                    } else if (b.getFileType() == 3) {
                                        LoadingImageUtils.preloadRectangleImg((Activity) getContext(), b.getFileUrl() + "?x-oss-process=video/snapshot,t_1000,f_jpg,w_720,m_fast", adapter.getItemWidth(), b.getOtherH(adapter.getItemWidth()));
                                    }
                                }
                            }
                        });
                    }
                } else {
                    // An empty load-more response tells the footer there is no more data, which
                    // stops further load-more attempts.
                    if(beans==null || beans.size()==0){
                        refreshLayout.finishLoadMoreWithNoMoreData();
                    }else {
                        adapter.addData(beans);
                        finishLoadMore();
                    }
                }
                // The next page comes from the last bean; an empty response leaves pageNo at the
                // value incremented before the request.
                if (beans != null && beans.size() > 0) {
                    pageNo = beans.get(beans.size() - 1).getNextPage();
                }
                if (skeletonScreen != null) {
                    skeletonScreen.hideByStaggeredGridLayoutManager();
                }
                break;
            // A preload response closes no indicator and writes no cache. In replace mode it swaps
            // the list and releases all videos, and an empty replace response resets the page to
            // 0.
            case R.id.findHotMomentsPreloading:
                //预加载
                canRelyLoad = true;
                beans = (List<HotDBean>) data;
                if (!isLoadMore) {
                    if(beans==null || beans.size()==0){
                        pageNo = 0;
                    }else {
                        hotDBeanList.clear();
                        hotDBeanList.addAll(beans);
                        adapter.notifyDataSetChanged();
                        GSYVideoManager.releaseAllVideos();
                    }
                } else {
                    // Empty preload results are ignored rather than marking no more data, so a
                    // manual load-more can still run.
                    if(beans!=null && beans.size()!=0){
                        adapter.addData(beans);
                    }
                }
                if (beans != null && beans.size() > 0) {
                    pageNo = beans.get(beans.size() - 1).getNextPage();
                }
                break;
            // Handled like the main feed, except replace results get no ids and no cache writes,
            // and all videos are released because their old cells are gone.
            case R.id.findHotDynamicDataLoad:
                canRelyLoad = true;
                beans = (List<HotDBean>) data;
                if (!isLoadMore) {
                    if(beans==null || beans.size()==0){
                        pageNo = 1;
                        finishRefresh();
                    }else {
                        hotDBeanList.clear();
                        hotDBeanList.addAll(beans);
                        adapter.notifyDataSetChanged();
                        finishRefresh();
                        GSYVideoManager.releaseAllVideos();
                    }
                } else {
                    if(beans==null || beans.size()==0){
                        refreshLayout.finishLoadMoreWithNoMoreData();
                    }else {
                        adapter.addData(beans);
                        finishLoadMore();
                    }
                }
                if (beans != null && beans.size() > 0) {
                    pageNo = beans.get(beans.size() - 1).getNextPage();
                }
                if (skeletonScreen != null) {
                    skeletonScreen.hideByStaggeredGridLayoutManager();
                }
                break;
        }
    }

    private void findHotDynamicData() {
        // Builds the main feed request from a fixed first value of 18, pageNo, topicNum and either
        // 0 for load-more or upRefreshNum for a replace, then forwards the response to this
        // fragment's onSuccess after doFailByErrorCode.
        DynamicLogic logic=new DynamicLogic();
        boolean isLoaded=this.isLoaded;
        String param = logic.findHotDynamicData(18 + "", pageNo + "", topicNum + "", isLoadMore ? 0 + "" : upRefreshNum + "");
        RequestUtils.getInstance().postExecute(R.id.findHotDynamicData, "http://app.service.example:9100/xhs-api/hotMoments/findHotMoments",
                param, this, new CommonCallback<List<HotDBean>>(this) {
                    @Override
                    public void onResponse(List<HotDBean> hotDBeans, int requestId) {
                        doFailByErrorCode(getCode());
                        if (getRequestCallBack() != null) {
                            getRequestCallBack().onSuccess(requestId, getCode(), getMessage(), hotDBeans);
                        }
                    }
                });
    }

    private void findHotDynamicData(int momentType) {
        DynamicLogic logic = new DynamicLogic();
        // Same request with a caller-given first value. Its own request id sends the response to
        // the findHotDynamicDataLoad branch of onSuccess.
        String param = logic.findHotDynamicData(momentType +"", pageNo + "", topicNum + "", isLoadMore ? 0 + "" : upRefreshNum + "");
        RequestUtils.getInstance().postExecute(R.id.findHotDynamicDataLoad, "http://app.service.example:9100/xhs-api/hotMoments/findHotMoments",
                param, this, new CommonCallback<List<HotDBean>>(this) {
                    @Override
                    public void onResponse(List<HotDBean> hotDBeans, int requestId) {
                        doFailByErrorCode(getCode());
                        if (getRequestCallBack() != null) {
                            getRequestCallBack().onSuccess(requestId, getCode(), getMessage(), hotDBeans);
                        }
                    }
                });
    }

    //预加载
    private void findHotDynamicPreloading() {
        // Same parameters as the main feed, but its request id routes the response to the preload
        // branch, which touches neither the refresh indicators nor the cache.
        DynamicLogic logic=new DynamicLogic();
        String param = logic.findHotDynamicData(18 + "", pageNo + "", topicNum + "", isLoadMore ? 0 + "" : upRefreshNum + "");
        RequestUtils.getInstance().postExecute(R.id.findHotMomentsPreloading, "http://app.service.example:9100/xhs-api/hotMoments/findHotMoments",
                param, this, new CommonCallback<List<HotDBean>>(this) {
                    @Override
                    public void onResponse(List<HotDBean> hotDBeans, int requestId) {
                        doFailByErrorCode(getCode());
                        if (getRequestCallBack() != null) {
                            getRequestCallBack().onSuccess(requestId, getCode(), getMessage(), hotDBeans);
                        }
                    }
                });
    }

    @Override
    public void handlerMeg(MsgBean msgBean) {
        super.handlerMeg(msgBean);
        // Flag 41 starts autoRefresh, which runs the pull-to-refresh listener above; the null
        // check covers messages that arrive before the view is bound.
        switch (msgBean.getFlag()) {
            case 41:
                //下拉刷新
                if (refreshLayout != null) {
                    refreshLayout.autoRefresh();
                }
                break;
        }
    }

    @Override
    protected void lazyLoad() {
    }

    private void finishLoadMore() {
        if(refreshLayout!=null){
            refreshLayout.finishLoadMore();
        }
    }

    private void finishRefresh() {
        if(refreshLayout!=null){
            refreshLayout.finishRefresh();
        }
    }
    private void refreshFinish() {
        // Closes both indicators, for failure paths where either a refresh or a load-more may be
        // running.
        if(refreshLayout!=null){
            refreshLayout.finishLoadMore();
            refreshLayout.finishRefresh();
        }
    }
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // When the tab is visible and resumed, a play is scheduled. Otherwise any pending play is
        // dropped and a pause follows half a second later. The handler is a field created with the
        // fragment, so this works even before the view exists.
        if (isVisibleToUser && isResumed()) {
            detelayedPlay();
        } else {
            handlerData.removeMessages(2222);
            handlerData.sendEmptyMessageDelayed(3333,500);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Pauses playback whenever the fragment leaves the foreground.
        GSYVideoManager.onPause();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Videos are released only when the adapter was built, that is, after initView has run.
        if(adapter != null){
            GSYVideoManager.releaseAllVideos();
        }
    }

    public RecyclerView getRecyclerView() {
        return recyclerView;
    }


    List<HotMomentHeadBean> hotMomentHeadBeanList=new ArrayList<>();

    /**
     * Uses its own anonymous RequestCallBack, so subject results never reach the fragment's
     * onSuccess switch, and failures are ignored. A header appears only for a non-empty list, and
     * tapping a subject opens its topic detail by name.
     */
    private void getSubjectByTopic(String talks){
        RequestUtils.getInstance().postExecute(R.id.selectMomentSubjectByTopic, "http://app.service.example:9100/xhs-api/subject/subjecttopicrelation/selectMomentSubjectByTopic",
                new DynamicLogic().selectMomentSubjectByTopic(talks), this, new CommonCallback<List<HotMomentHeadBean>>(new RequestCallBack() {
                    @Override
                    public void onSuccess(int requestId, int code, String msg, Object data) {
                        Log.e("bvc", "onSuccess: "+data );

                        if(data!=null){
                            hotMomentHeadBeanList=(List<HotMomentHeadBean>)data;
                            if(hotMomentHeadBeanList.size()>0){
                                TopicHeadAdapter topicHeadAdapter=new TopicHeadAdapter(hotMomentHeadBeanList);
                                // The header is inflated without a parent and lays its subjects
                                // out in a three-column grid before being added above the feed.
                                View headView = LayoutInflater.from(getActivity()).inflate(R.layout.layout_head_view,null);
                                RecyclerView headRecyclerView=headView.findViewById(R.id.recyclerView);
                                headRecyclerView.setLayoutManager(new GridLayoutManager(getActivity(),3));
                                headRecyclerView.setAdapter(topicHeadAdapter);
                                topicHeadAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                                    @Override
                                    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                                        TopicDetailActivity.start(getActivity(),hotMomentHeadBeanList.get(position).getName());
                                    }
                                });
                                adapter.addHeaderView(headView);
                            }
                        }
                    }

                    @Override
                    public void onFail(int requestId, int code, String msg) {

                    }
                }) {
                    @Override
                    public void onResponse(List<HotMomentHeadBean> statMomentHeadsBeans, int requestId) {
                        if (getRequestCallBack() != null) {
                            getRequestCallBack().onSuccess(requestId, getCode(), getMessage(), statMomentHeadsBeans);
                        }

                    }
                });
    }
}
