/*
 * Shows a three-column grid of hot moments for one topic, loaded page by page from a server list
 * request, with a row of subject headers above it. initView sets up the grid, the pull-to-refresh
 * and load-more listeners, a scroll preloader and a skeleton placeholder. initData posts a delayed
 * message whose handler sends the first request. Every list request reports back through onSuccess
 * or onFail by request id, and these share pageNo, isLoadMore, upRefreshNum and canRelyLoad. The
 * last bean of each non-empty response sets the next page, and canRelyLoad allows only one preload
 * at a time.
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
import com.example.android.xtomatoes.home.logic.DynamicLogic;
import com.example.android.xtomatoes.home.recommend.adapter.HotDTypeBAdapter;
import com.example.android.xtomatoes.home.recommend.adapter.MarginDecoration;
import com.example.android.xtomatoes.home.topic.TopicDetailActivity;
import com.example.android.xtomatoes.network.CommonCallback;
import com.example.android.xtomatoes.network.okinterface.RequestCallBack;
import com.example.android.xtomatoes.network.service.RequestUtils;
import com.example.android.xtomatoes.thread.ThreadPoolFactory;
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
 * 推荐子tab页面 点亮 关注 热门 视频
 */
public  class HotDTypeBFragment extends BaseFragment implements OptListener, RequestCallBack {
    /**
     * Argument key under which newInstance stores the topic number; onCreate reads it back into
     * topicNum.
     */
    private static final String DYNAMIC_TYPE = "TAB_TYPE";
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    /**
     * Placeholder grid that stays up until the first main-list response, success or failure, hides
     * it.
     */
    RecyclerViewSkeletonScreen skeletonScreen;
    private HotDTypeBAdapter adapter;
    /**
     * Backing list given to the adapter; refreshes clear and refill this same object instead of
     * replacing it, so the adapter keeps pointing at the current data.
     */
    private List<HotDBean> hotDBeanList = new ArrayList<>();
    /**
     * Set before each request and read again when the response arrives: true appends the results,
     * false replaces the list; it also decides whether 0 or upRefreshNum is sent.
     */
    private boolean isLoadMore = false;//是否加载更多
    /**
     * Incremented before every request, stepped back on failure (never below 1), and overwritten
     * by the nextPage of the last bean in any non-empty response.
     */
    private int pageNo = 0;//页数
    /**
     * Bumped on each pull-to-refresh and on the delayed first load, and sent only with
     * non-load-more requests, so each refresh carries a new count.
     */
    private int upRefreshNum;
    /**
     * Gates the scroll preloader: false until the first list response comes back, cleared when a
     * preload fires, and set back to true by every success or failure.
     */
    private boolean canRelyLoad = false;
    private String parentName;
    /**
     * Arguments survive fragment recreation; parentName later becomes the title passed to the
     * detail screen.
     */
    public static HotDTypeBFragment newInstance(int topicNum, String parentName) {
        HotDTypeBFragment fragment = new HotDTypeBFragment();
        Bundle args = new Bundle();
        args.putInt(DYNAMIC_TYPE, topicNum);
        args.putString("PARENT_NAME", parentName);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            // With no arguments, topicNum keeps its current value and parentName stays null.
            topicNum = getArguments().getInt(DYNAMIC_TYPE);
            parentName = getArguments().getString("PARENT_NAME");
        }
    }

    @Override
    public void initView() {
        // The subject header request goes out first; its success callback adds a header view to
        // the adapter created below.
        getSubjectByTopic(topicNum+"");
        recyclerView.setPadding(0,0,0,0);
        recyclerView.addItemDecoration(new MarginDecoration(getContext()));
        GridLayoutManager layoutManager = new GridLayoutManager(getContext(),3);
        recyclerView.setLayoutManager(layoutManager);
        // Item clicks from the adapter come back to onOptClick through the method reference.
        adapter = new HotDTypeBAdapter(getContext(), hotDBeanList, this::onOptClick);
        adapter.bindToRecyclerView(recyclerView);
        adapter.setEmptyView(R.layout.empty_data);
        // Pull-to-refresh marks the next response as a replacement and advances both the page and
        // the refresh counter before requesting.
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                isLoadMore = false;
                pageNo ++;
                upRefreshNum ++;
                findHotDynamicData();
            }
        });
        // Load-more marks the next response for appending; upRefreshNum is left alone, and the
        // request sends 0 in its place.
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                isLoadMore = true;
                pageNo ++;
                findHotDynamicData();
            }
        });

        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                if(newState == RecyclerView.SCROLL_STATE_IDLE) {
                    //滚动停止
                    if (refreshLayout.getState() == RefreshState.Refreshing) {
                        return;
                    }
                }
            }

            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);

                    // Only scrolls that move the content toward the bottom can trigger a preload.
                    if (dy > 0) { //向下滚动
                        int visibleItemCount = recyclerView.computeVerticalScrollOffset();
                        // Despite the names, both values are pixel offsets: range minus extent is
                        // the largest possible offset. With range 10000, extent 2000 and offset
                        // 6800, the remaining distance is 8000 - 6800 = 1200, which is below 1500,
                        // so a preload starts.
                        int totalItemCount = recyclerView.computeVerticalScrollRange() - recyclerView.computeVerticalScrollExtent();

                        int prenum =  1500;//距底部的预加载距离
                        int pastVisibleItems = visibleItemCount;
                        if (totalItemCount - pastVisibleItems < prenum) {
                            //加载数据请求
                            if (canRelyLoad) {
                                // Cleared before sending, so the many onScrolled calls made near
                                // the bottom send one request, not one each; the response re-arms
                                // it.
                                canRelyLoad = false;
                                isLoadMore = true;
                                pageNo ++;
                                findHotDynamicPreloading();
                            }
                        }
                    }

            }
        });
        // Runs after the adapter exists because the skeleton is built with that adapter.
        skeletonLoading();
    }

    private  void skeletonLoading(){
        skeletonScreen = Skeleton.bind(recyclerView)
                .adapter(adapter)
                .shimmer(true)
                .angle(20)
                .frozen(false)
                .duration(0)
                .count(9)
                .load(R.layout.hot_type_two_loading)
                .show(true,2);
    }

    @Override
    public void initData() {
        // Delays the first load by one second through handlerData, which matches on this what
        // value.
        Message message = new Message();
        message.what = 1111;
        handlerData.sendMessageDelayed(message,1000);
    }
    @Override
    protected void refreshLoad() {
        super.refreshLoad();
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_recommend;
    }

    @Override
    protected void lazyLoad() {

    }

    @Override
    public void onOptClick(View view, Object... objects) {
        // Only a click on the item image opens the detail screen; clicks on any other view are
        // ignored.
        if (view.getId() == R.id.iv_dynamic){
            HotDBean hotDBean = (HotDBean) objects[0];
            Intent intent = new Intent(getActivity(), RecommendDynamicWhiteDetailActivity.class);
            //其他类型动态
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
            statMomentVoBean.setMomentsHeat(hotDBean.getMomentsHeat() + "");
            statMomentVoBean.setShowRatio(Float.parseFloat(hotDBean.getShowRatio() + ""));
            statMomentVoBean.setShowType(Integer.parseInt(hotDBean.getShowType() + ""));
            followDynamicBean.setStatMomentVo(statMomentVoBean);
            followDynamicBean.setMomentsType(hotDBean.getMomentsType());
            followDynamicBean.setMomentLogo(hotDBean.getMomentLogo());
            //设置动态内容
            List<MomentsFileBean> momentsFileBeanList = hotDBean.getMomentsFileList();
            // Only the first file gets thumbnail sizes, using the adapter's item width and the
            // height getOtherH derives from it.
            if (momentsFileBeanList != null && momentsFileBeanList.size() > 0){
                //720p宽度缩略图与视频第一帧截图
                momentsFileBeanList.get(0).setThumbWidth(adapter.getItemWidth());
                momentsFileBeanList.get(0).setThumbHeight(hotDBean.getOtherH(adapter.getItemWidth()));
                momentsFileBeanList.get(0).setThumbImageUrl("?x-oss-process=image/resize,w_720");
                momentsFileBeanList.get(0).setThumbUrlVideoUrl("?x-oss-process=video/snapshot,t_1000,f_jpg,w_720,m_fast");
            }
            followDynamicBean.setMomentsFileList(momentsFileBeanList);
            intent.putExtra("followDynamicBean",followDynamicBean);
            intent.putExtra("momentsHeat", hotDBean.getMomentsHeat()+"");
            intent.putExtra("momentsType", hotDBean.getMomentsType());
            intent.putExtra("title", parentName);
            startActivity(intent);
        }
    }

    @Override
    public void onFail(int requestId, int code, String message) {
        switch (requestId){
            case R.id.findHotMomentsPreloading:
                // A failed preload re-arms scroll preloading and undoes its page increment.
                canRelyLoad = true;
                if (pageNo > 1) {
                    pageNo--;
                }
                break;
            // A main-list failure shows the message, re-arms preloading and undoes the page
            // increment (3 becomes 2, but 1 stays 1). It then stops both spinners and hides the
            // skeleton.
            case R.id.findHotDynamicData:
                showToast(message);
                canRelyLoad = true;
                if (pageNo > 1){
                    pageNo --;
                }
                refreshFinish();
                if (skeletonScreen != null) {
                    skeletonScreen.hide();
                }
                break;
        }
    }

    @Override
    public void onSuccess(int requestId, int code, String message, Object data) {
        switch (requestId){
            case R.id.findHotDynamicData:
                // Re-armed on every main-list success, including empty ones.
                canRelyLoad = true;
                List<HotDBean> beans = (List<HotDBean>) data;
                if (!isLoadMore){
                    //下拉或者网络请求 刷新
                    //判断返回数据是否为空
                    if(beans != null && beans.size() != 0) {
                        // Takes a copy of the old items before the clear below, so the background
                        // task can still delete their cached rows after the list has been
                        // replaced.
                        final List<HotDBean> hotDBeansDelte = new ArrayList<>();
                        hotDBeansDelte.addAll(hotDBeanList);
                        //下拉刷新 默认清除所有数据
                        hotDBeanList.clear();
                        for (HotDBean bean: beans){
                            // The id joins the decimal digits of aloneMomentsId and topicNum and
                            // parses the result: moment 42 in topic 7 gives 427. If the joined
                            // digits exceed the long range, parseLong throws
                            // NumberFormatException.
                            bean.setId(Long.parseLong(""+bean.getAloneMomentsId()+topicNum));
                        }
                        hotDBeanList.addAll(beans);
                        adapter.notifyDataSetChanged();
                        finishRefresh();
                        // Cache writes and image preloads run on a pool thread so they do not
                        // block the UI update above.
                        ThreadPoolFactory.getNormalPool().execute(new Runnable() {
                            @Override
                            public void run() {
                                List<HotDBean> deleteHotDBean = new ArrayList<>();
                                for(HotDBean hotDBeantemp : hotDBeansDelte){
                                    // Only old items that were given a composite id are deleted;
                                    // items whose id is 0 are skipped.
                                    if(hotDBeantemp.getId() != 0){
                                        deleteHotDBean.add(hotDBeantemp);
                                    }
                                }
                                //缓存删除
                                GreenDaoUtils.deleteHotDBeanList(deleteHotDBean);
                                //缓存添加
                                long index = 0;
                                for (HotDBean bean  : beans){
                                    bean.setIndexPosition(index++);
                                    GreenDaoUtils.insertHotDBean(bean);
                                    // fileType 1 preloads the resized file URL and fileType 3
                                    // preloads a snapshot URL, both at item width in each
                                    // dimension; any other type is not preloaded.
                                    if (bean.getFileType() == 1){
                                        LoadingImageUtils.preloadRectangleImg((Activity) getContext(),bean.getFileUrl()+"?x-oss-process=image/resize,w_360",adapter.getItemWidth(),adapter.getItemWidth());
                                    }else if (bean.getFileType() == 3){
                                        LoadingImageUtils.preloadRectangleImg((Activity) getContext(),bean.getFileUrl()+"?x-oss-process=video/snapshot,t_1000,f_jpg,w_360,m_fast",adapter.getItemWidth(),adapter.getItemWidth());
                                    }
                                }
                            }
                        });
                    } else {
                        // An empty refresh leaves the current list shown and only resets pageNo to
                        // 1.
                        pageNo = 1;
                        //没有下一页了
                        finishRefresh();
                    }
                }else {
                    //上拉加载
                    if(beans != null && beans.size() != 0) {
                        // Appended pages are not written to the cache; only refresh results are.
                        adapter.addData(beans);
                        finishLoadMore();
                    } else {
                        //没有下一页了
                        refreshLayout.finishLoadMoreWithNoMoreData();
                    }
                }
                // Example: if the last bean reports nextPage 4, pageNo becomes 4, and the next
                // refresh or load-more increments it to 5 before sending.
                if (beans != null && beans.size() > 0){
                    pageNo = beans.get(beans.size()-1).getNextPage();
                }
                if (skeletonScreen != null) {
                    skeletonScreen.hide();
                }
                break;
            // Response to findHotDynamicData(int). It follows the same replace-or-append logic as
            // the main case, but without the cache, the composite ids or image preloading.
            case R.id.findHotDynamicDataLoad:
                canRelyLoad = true;
                List<HotDBean> beans1 = (List<HotDBean>) data;
                if (!isLoadMore){
                    //下拉或者网络请求 刷新
                    //判断返回数据是否为空
                    if(beans1.size() == 0){
                        pageNo = 1;
                        //没有下一页了 finish掉
                        finishRefresh();
                    }else {
                        //下拉刷新 默认清除所有数据
                        hotDBeanList.clear();
                        hotDBeanList.addAll(beans1);
                        adapter.notifyDataSetChanged();
                        finishRefresh();
                        // Releasing the videos after the replacement stops any player still tied
                        // to the rows that were removed.
                        GSYVideoManager.releaseAllVideos();
                    }
                }else {
                    //上拉加载
                    if(beans1.size() == 0) {
                        //没有下一页了
                        refreshLayout.finishLoadMoreWithNoMoreData();
                    }else {
                        adapter.addData(beans1);
                        finishLoadMore();
                    }
                }
                if (beans1.size() > 0){
                    pageNo = beans1.get(beans1.size()-1).getNextPage();
                }
                if (skeletonScreen != null) {
                    skeletonScreen.hide();
                }
                break;
            // Preload response: it replaces or appends like the others but never touches the
            // refresh spinners or the skeleton. Null data counts as an empty list.
            case R.id.findHotMomentsPreloading:
                canRelyLoad = true;
                List<HotDBean> beans2 = data == null ? new ArrayList<HotDBean>() : (List<HotDBean>) data;
                if (!isLoadMore){
                    //下拉或者网络请求 刷新
                    //判断返回数据是否为空
                    if(beans2.size() == 0){
                        // Here an empty refresh resets pageNo to 0, where the other cases reset it
                        // to 1.
                        pageNo = 0;
                    }else {
                        //下拉刷新 默认清除所有数据
                        hotDBeanList.clear();
                        hotDBeanList.addAll(beans2);
                        adapter.notifyDataSetChanged();
                        GSYVideoManager.releaseAllVideos();
                    }
                }else {
                    //上拉加载
                    if(beans2.size() == 0) {

                    }else {
                        // An empty appended preload leaves both the list and the load-more state
                        // unchanged.
                        adapter.addData(beans2);
                    }
                }
                if (beans2.size() > 0){
                    pageNo = beans2.get(beans2.size()-1).getNextPage();
                }
                break;
        }
    }
    /**
     * 获取列表数据
     */
    private void findHotDynamicData(){
        DynamicLogic homeLogic = new DynamicLogic();
        boolean isLoad = isLoaded;
        // Sends 18, the current page and the topic, then 0 for load-more or upRefreshNum
        // otherwise.
        String params = homeLogic.findHotDynamicData(18+"",pageNo+"",topicNum+"",isLoadMore?0+"":upRefreshNum+"");
        String url = "http://app.backend.example:9100/xhs-api/hotMoments/findHotMoments";
        // The response passes through doFailByErrorCode with the response code and is then
        // forwarded to this fragment's onSuccess under the findHotDynamicData id.
        RequestUtils.getInstance().postExecute(R.id.findHotDynamicData, url, params, this, new CommonCallback<List<HotDBean>>(this) {
            @Override
            public void onResponse(List<HotDBean> beans, int requestId) {
                doFailByErrorCode(getCode());
                if (getRequestCallBack() != null) {
                    getRequestCallBack().onSuccess(requestId, getCode(), getMessage(),beans);
                }
            }
        });
    }

    /**
     * 获取列表数据
     */
    private void findHotDynamicData(int nextpage){
        // Puts the nextpage argument in the first slot, where the other requests send 18, and
        // reports under the findHotDynamicDataLoad id.
        DynamicLogic homeLogic = new DynamicLogic();
        String params = homeLogic.findHotDynamicData(nextpage+"",pageNo+"",topicNum+"",isLoadMore?0+"":upRefreshNum+"");
        String url = "http://app.backend.example:9100/xhs-api/hotMoments/findHotMoments";
        RequestUtils.getInstance().postExecute(R.id.findHotDynamicDataLoad, url, params, this, new CommonCallback<List<HotDBean>>(this) {
            @Override
            public void onResponse(List<HotDBean> beans, int requestId) {
                doFailByErrorCode(getCode());
                if (getRequestCallBack() != null) {
                    getRequestCallBack().onSuccess(requestId, getCode(), getMessage(),beans);
                }
            }
        });
    }
    /**
     * 获取列表数据
     */
    private void findHotDynamicPreloading(){
        // Uses the same parameters as the main request; only the request id differs, which routes
        // the response to the preload branch in onSuccess.
        DynamicLogic homeLogic = new DynamicLogic();
        String params = homeLogic.findHotDynamicData(18+"",pageNo+"",topicNum+"",isLoadMore?0+"":upRefreshNum+"");
        String url = "http://app.backend.example:9100/xhs-api/hotMoments/findHotMoments";
        RequestUtils.getInstance().postExecute(R.id.findHotMomentsPreloading, url, params, this, new CommonCallback<List<HotDBean>>(this) {
            @Override
            public void onResponse(List<HotDBean> beans, int requestId) {
                doFailByErrorCode(getCode());
                if (getRequestCallBack() != null) {
                    getRequestCallBack().onSuccess(requestId, getCode(), getMessage(),beans);
                }
            }
        });
    }

    /**
     * Handles only message 1111: it sets the same state as a pull-to-refresh and sends the first
     * main-list request.
     */
    @SuppressLint("HandlerLeak")
    private Handler handlerData = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == 1111){
                isLoadMore = false;//重新定位 为下拉刷新状态 toTop 刷新状态
                pageNo ++;
                upRefreshNum ++;
                findHotDynamicData();
            }
        }
    };

    @Override
    public void handlerMeg(MsgBean msgBean) {
        super.handlerMeg(msgBean);
        // Flag 41 starts the layout's automatic refresh, which runs the onRefresh listener set up
        // in initView. The null check covers a message that arrives when the view is not bound.
        if (msgBean.getFlag() == 41){
            if (refreshLayout != null){
                refreshLayout.autoRefresh();
            }
        }
    }

    private void finishLoadMore(){
        if (refreshLayout != null)
            refreshLayout.finishLoadMore();
    }
    private void finishRefresh(){
        if (refreshLayout != null)
            refreshLayout.finishRefresh();
    }
    /**
     * Stops both the load-more and refresh states; the failure path uses it because either one may
     * be active.
     */
    private void refreshFinish(){
        if (refreshLayout != null){
            refreshLayout.finishLoadMore();
            refreshLayout.finishRefresh();
        }
    }
    /**
     * Pauses video playback when the fragment stops being visible to the user.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (!isVisibleToUser){
            GSYVideoManager.onPause();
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
        // A non-null adapter means initView has run, so players may exist and are released
        // together with the view.
        if ((adapter != null)) {
            GSYVideoManager.releaseAllVideos();
        }
    }

    public RecyclerView getRecyclerView() {
        return recyclerView;
    }

    /**
     * Header data. The header callback replaces it with the response list, and the header click
     * listener reads it at click time.
     */
    List<HotMomentHeadBean> hotMomentHeadBeanList = new ArrayList<>();
    //获取专题信息  然后加到这个fargment的头部
    private void getSubjectByTopic(String str) {

        final DynamicLogic mLogic = new DynamicLogic();
        String url = "http://app.backend.example:9100/xhs-api/subject/subjecttopicrelation/selectMomentSubjectByTopic";

        String params = mLogic.selectMomentSubjectByTopic(str);

        // Uses its own anonymous RequestCallBack, so header responses skip the fragment's
        // onSuccess and onFail switch; failures are ignored.
        RequestUtils.getInstance().postExecute(R.id.selectMomentSubjectByTopic, url, params, this, new CommonCallback<List<HotMomentHeadBean>>(new RequestCallBack() {
            @Override
            public void onSuccess(int requestId, int code, String message, Object data) {

                Log.e("bvc", "onSuccess: "+data );

                if (data != null) {

                    hotMomentHeadBeanList = (List<HotMomentHeadBean>) data;
                    // A header is added only when the response has at least one subject; otherwise
                    // the grid shows no header.
                    if (hotMomentHeadBeanList.size()>0){
                        TopicHeadAdapter adapter = new TopicHeadAdapter(hotMomentHeadBeanList);
                        // Inflated with no parent and given its own three-column grid of subjects.
                        View view1 = LayoutInflater.from(getActivity()).inflate(R.layout.layout_head_view,null);
                        RecyclerView topic_head_view = view1.findViewById(R.id.recyclerView);
                        topic_head_view.setLayoutManager(new GridLayoutManager(getActivity(),3));
                        topic_head_view.setAdapter(adapter);
                        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                            @Override
                            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                                // Opens the topic detail for the tapped subject, looked up by
                                // position in the field's current list.
                                TopicDetailActivity.start(getActivity(),hotMomentHeadBeanList.get(position).getName());
                            }
                        });

                        // The outer class name is needed because the local header adapter shadows
                        // the grid adapter field.
                        HotDTypeBFragment.this.adapter.addHeaderView(view1);

                    }
                }

            }

            @Override
            public void onFail(int requestId, int code, String message) {

            }
        }) {
            // Unlike the list requests, this handler forwards the response without calling
            // doFailByErrorCode.
            @Override
            public void onResponse(List<HotMomentHeadBean> beans, int requestId) {
                if (getRequestCallBack() != null) {
                    getRequestCallBack().onSuccess(requestId, getCode(), getMessage(), beans);
                }
            }
        });


    }
}
