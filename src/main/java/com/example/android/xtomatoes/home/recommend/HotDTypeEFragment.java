/*
 * Shows a paged feed of HotDBean items for one topic in a RecyclerView inside a pull-to-refresh
 * layout, with a skeleton placeholder until the first response arrives and, when the topic has
 * subjects, a header grid of them. Pages are loaded by findHotDynamicData (the first load,
 * pull-down and pull-up) or by findHotDynamicPreloading (scrolling near the bottom), and results
 * return to onSuccess or onFail, where reqId selects the branch. pageNo, isLoadMore and
 * canRelyLoad are shared by these paths: the requests read pageNo, isLoadMore tells onSuccess
 * whether to replace or append, and canRelyLoad holds back preloading until a response arrives. A
 * refreshed page also replaces its stored copy through GreenDaoUtils on a pool thread and preloads
 * images. Visibility changes and pauses drive GSYVideoManager.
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
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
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
import com.example.android.xtomatoes.bean.dynamicBean.HotDBean;
import com.example.android.xtomatoes.bean.showbeans.MomentsFileBean;
import com.example.android.xtomatoes.frame.BaseFragment;
import com.example.android.xtomatoes.home.logic.DynamicLogic;
import com.example.android.xtomatoes.home.recommend.adapter.HotDTypeEAdapter;
import com.example.android.xtomatoes.home.topic.TopicDetailActivity;
import com.example.android.xtomatoes.network.CommonCallback;
import com.example.android.xtomatoes.network.okinterface.RequestCallBack;
import com.example.android.xtomatoes.network.service.RequestUtils;
import com.example.android.xtomatoes.thread.ThreadPoolFactory;
import com.example.android.xtomatoes.utils.FastClickUtil;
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
 * Receives its own page results by implementing RequestCallBack, and item taps from the adapter
 * through OptListener.
 */
public class HotDTypeEFragment extends BaseFragment implements OptListener, RequestCallBack {
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;

    private HotDTypeEAdapter adapter;
    /**
     * Backing list passed to the adapter in initView; a refresh clears and refills this same
     * instance, and handlerMeg removes items from it.
     */
    private List<HotDBean> hotDBeanList = new ArrayList<>();
    /**
     * Set before each page request; onSuccess reads it to choose between replacing the list
     * (false) and appending to it (true).
     */
    private boolean isLoadMore = false;
    /**
     * Page number sent with each request. It starts at 0 and becomes 1 when the delayed first load
     * runs; onFail undoes an advance when above 1, so a failed load of page 3 leaves it at 2.
     */
    private int pageNo = 0;
    private int upRefreshNum;
    private String parentName;
    /**
     * Allows one scroll-triggered preload at a time: it is false until the first page response
     * (success or failure) arrives, cleared when a preload starts, and set again whenever any page
     * response returns.
     */
    private boolean canRelyLoad = false;

    @SuppressLint("HandlerLeak")
    private Handler handlerData = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 1111:
                    // Moves pageNo from 0 to 1 on the first delivery, so the first request asks
                    // for page 1.
                    isLoadMore = false;
                    pageNo = pageNo + 1;
                    upRefreshNum++;
                    findHotDynamicData();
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
        // Posts 2222 one second later; setUserVisibleHint removes it again when the page is
        // hidden.
        handlerData.sendEmptyMessageDelayed(2222, 1000);
    }

    /**
     * Stores the topic number and parent name as arguments so that onCreate can read them back,
     * including when the fragment is recreated.
     */
    public static HotDTypeEFragment newInstance(int topicNum, String parentName) {
        HotDTypeEFragment fragment = new HotDTypeEFragment();
        Bundle args = new Bundle();
        args.putInt("TAB_TYPE", topicNum);
        args.putString("PARENT_NAME", parentName);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            // topicNum is reused in every request body and in the ids built in onSuccess.
            topicNum = getArguments().getInt("TAB_TYPE");
            parentName = getArguments().getString("PARENT_NAME");
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_recommend;
    }

    @Override
    protected void lazyLoad() {

    }

    @Override
    public void initView() {

        // The subject request is asynchronous; its result is added as a header view of the adapter
        // created below.
        getSubjectByTopic(topicNum + "");
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(getContext());
        recyclerView.setLayoutManager(mLayoutManager);
        recyclerView.setPadding(0, 0, 0, 0);
        adapter = new HotDTypeEAdapter(getContext(), hotDBeanList, this);
        adapter.bindToRecyclerView(recyclerView);
        // Shown by the adapter when it has no items to display.
        adapter.setEmptyView(R.layout.empty_data);
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshlayout) {
                isLoadMore = false;
                // Pull-down always restarts from page 1 and replaces the list.
                pageNo = 1;
                upRefreshNum++;
                findHotDynamicData();
            }
        });
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshlayout) {
                isLoadMore = true;
                // Advances before the request; onFail rolls the advance back if the load fails.
                pageNo += 1;
                findHotDynamicData();
            }
        });

        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);

                if (dy > 0) {
                    // Remaining scroll distance below the viewport, in pixels: range 5000, extent
                    // 2000 and offset 1800 give 1200, which is under 1500 and starts a preload if
                    // canRelyLoad allows one.
                    int lastPosition = recyclerView.computeVerticalScrollOffset();
                    int lastVisibility = recyclerView.computeVerticalScrollRange() - recyclerView.computeVerticalScrollExtent() - lastPosition;
                    if (lastVisibility < 1500 && canRelyLoad) {
                            canRelyLoad = false;
                            isLoadMore = true;
                            pageNo = pageNo + 1;
                            // Its result returns under findHotMomentsPreloading and is appended
                            // whatever isLoadMore holds.
                            findHotDynamicPreloading();
                    }
                }
            }

            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);

                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    if (refreshLayout == null) return;
                    if (refreshLayout.getState() == RefreshState.Refreshing) return;
                }

            }
        });

        skeletonLoading();
    }

    RecyclerViewSkeletonScreen skeletonScreen;

    private void skeletonLoading() {
        // Overlays placeholder rows on the list until the first page response hides them in
        // onSuccess or onFail.
        skeletonScreen = Skeleton.bind(recyclerView)
                .adapter(adapter)
                .shimmer(true)//是否启动流光效果
                .angle(20)//shimmer的倾斜角度
                .frozen(false)//在显示骨架屏的时候，是否冻结RecyclerView的滚动事件
                .duration(0)//流光的持续时间
                .count(8)//骨架屏RecyclerView的Item数量
                .load(R.layout.hot_type_three_loading)//指定骨架屏的xml
                .show();//显示骨架屏
    }

    @Override
    public void initData() {

        // Delays the first load by one second through what 1111, which sets pageNo to 1 and calls
        // findHotDynamicData.
        Message message = new Message();
        message.what = 1111;
        handlerData.sendMessageDelayed(message, 1000);
    }

    @Override
    protected void refreshLoad() {
        super.refreshLoad();

    }

    @Override
    public void onOptClick(View view, Object... obj) {
        // Opens the detail page only for taps on the card image, and ignores rapid repeat taps
        // through FastClickUtil.
        if (view.getId() == R.id.card_view_image) {
            if (!FastClickUtil.isFastClick()) {
                // The adapter passes the tapped bean as the first extra argument; the cover is its
                // first file URL, or an empty string if it has no files.
                HotDBean hotDBean = (HotDBean) obj[0];
                Intent intent = new Intent(getContext(), ConsultationDetailWebActivity.class);
                intent.putExtra("cover_pic", hotDBean.getMomentsFileList().size() > 0 ? hotDBean.getMomentsFileList().get(0).getFileUrl() : "");
                intent.putExtra("title", hotDBean.getMomentTitle());
                intent.putExtra("load_url", "http://tool.example/app/show.html?aloneMomentsId=" + hotDBean.getAloneMomentsId());
                intent.putExtra("BEAN",hotDBean);
                startActivity(intent);
            }
        }
  }

    @Override
    public void onFail(int reqId, int errCode, String errMsg) {
        // A failed page load ends both the refresh and load-more animations, re-enables
        // preloading, rolls back the page advance and hides the skeleton.
        if (reqId == R.id.findHotDynamicData) {
            showToast(errMsg);
            canRelyLoad = true;
            if (pageNo > 1) pageNo = pageNo - 1;
            refreshFinish();
            if(skeletonScreen != null){
                skeletonScreen.hide();
            }
        } else if (reqId == R.id.findHotMomentsPreloading) {
            // A failed preload only re-enables preloading and rolls back its own page advance.
            canRelyLoad = true;
            if (pageNo > 1) pageNo = pageNo - 1;
        }
    }

    @Override
    public void onSuccess(int reqId, int errCode, String errMsg, Object results) {
        if (reqId == R.id.findHotDynamicData) {
            canRelyLoad = true;
            List<HotDBean> hotDBeans = (List<HotDBean>) results;
            // The first load and pull-down replace the list; an empty result leaves the old items
            // in place and only stops the refresh animation.
            if (!isLoadMore) {
                if (hotDBeans == null || hotDBeans.size() == 0) {
                    pageNo = 1;
                    finishRefresh();
                } else {
                    // Keeps the previous items so that the pool task can delete their stored
                    // copies once the list has been replaced.
                    List<HotDBean> hotDBeansDelte = new ArrayList<>();
                    hotDBeansDelte.addAll(hotDBeanList);
                    hotDBeanList.clear();

                    for (HotDBean hotDBean : hotDBeans) {
                        // Builds a local id by joining aloneMomentsId and topicNum as decimal
                        // text: id 123 in topic 5 gives 1235. Text that is not a number, or that
                        // exceeds the long range, makes parseLong throw NumberFormatException.
                        hotDBean.setId(Long.parseLong(hotDBean.getAloneMomentsId() + "" + topicNum));
                    }

                    hotDBeanList.addAll(hotDBeans);
                    adapter.notifyDataSetChanged();
                    finishRefresh();

                    // Storage and image preloading run on a pool thread, so the list update above
                    // does not wait for them.
                    ThreadPoolFactory.getNormalPool().execute(new Runnable() {
                        @Override
                        public void run() {
                            List<HotDBean> hotDBeanFinalList = new ArrayList<>();
                            for (HotDBean bean : hotDBeansDelte){
                                // Only beans with a non-zero id are passed to the delete.
                                if (bean.getId()!=0){
                                    hotDBeanFinalList.add(bean);
                                }
                            }
                            GreenDaoUtils.deleteHotDBeanList(hotDBeanFinalList);
                            long size = 0;
                            for (HotDBean hotDBean : hotDBeans) {
                                // Stores each bean with its position in the response, 0 to n-1.
                                hotDBean.setIndexPosition(size);
                                size++;
                                GreenDaoUtils.insertHotDBean(hotDBean);

                                // File type 1 preloads the image itself and type 3 preloads a
                                // frame taken from the video. Both append a processing query to
                                // the file URL and are sized to the adapter's item width.
                                if (hotDBean.getFileType() == 1) {
                                    LoadingImageUtils.preloadRectangleImg((Activity) getContext(), hotDBean.getFileUrl() + "?x-oss-process=image/resize,w_720", adapter.getItemWidth(), hotDBean.getOtherH(adapter.getItemWidth()));
                                }else if (hotDBean.getFileType() == 3) {
                                    LoadingImageUtils.preloadRectangleImg((Activity) getContext(), hotDBean.getFileUrl() + "?x-oss-process=video/snapshot,t_1000,f_jpg,w_720,m_fast", adapter.getItemWidth(), hotDBean.getOtherH(adapter.getItemWidth()));
                                }
                            }
                        }
                    });
                }
            } else {
                if (hotDBeans == null || hotDBeans.size() == 0) {
                    // An empty later page marks the end of the data; pageNo keeps the value it was
                    // advanced to.
                    refreshLayout.finishLoadMoreWithNoMoreData();
                } else {
                    adapter.addData(hotDBeans);
                    finishLoadMore();
                }
            }

            if(skeletonScreen != null){
                skeletonScreen.hide();
            }

            //hotDBeanList是空就回露出EMPTY_VIEW
        } else if (reqId == R.id.findHotMomentsPreloading) {
            canRelyLoad = true;
            List<HotDBean> hotDBeans = (List<HotDBean>) results;
            // An empty preload undoes its page advance, so a later load asks for the same page
            // again.
            if (hotDBeans == null || hotDBeans.size() == 0) {
                pageNo = pageNo - 1;
            } else {
                adapter.addData(hotDBeans);
            }
        }
    }

    private void findHotDynamicData() {
        // The request body carries the page number, a page size of 15 and the topic.
        String body = new DynamicLogic().listNew(pageNo+"", 15+"", topicNum+"");
        RequestUtils.getInstance().postExecute(R.id.findHotDynamicData, "http://app.example:9100/xhs-api/news/listNews", body, this, new CommonCallback<List<HotDBean>>(this) {
            @Override
            public void onResponse(List<HotDBean> response, int reqId) {
                // Runs doFailByErrorCode on the response code, then forwards the list and its
                // reqId to getRequestCallBack(). The callback given here is this fragment, so
                // onSuccess picks its branch by reqId.
                doFailByErrorCode(getCode());
                if (getRequestCallBack() != null) {
                    getRequestCallBack().onSuccess(reqId, getCode(), getMessage(), response);
                }
            }
        });
    }

    //滑动接近底部时预先请求下一页动态
    private void findHotDynamicPreloading() {
        // Same body and endpoint as findHotDynamicData; only the reqId differs, which routes the
        // result to the preload branches of onSuccess and onFail.
        String body = new DynamicLogic().listNew(pageNo+"", "15", topicNum+"");
        RequestUtils.getInstance().postExecute(R.id.findHotMomentsPreloading, "http://app.example:9100/xhs-api/news/listNews", body, this, new CommonCallback<List<HotDBean>>(this) {
            @Override
            public void onResponse(List<HotDBean> response, int reqId) {
                doFailByErrorCode(getCode());
                if (getRequestCallBack() != null) {
                    getRequestCallBack().onSuccess(reqId, getCode(), getMessage(), response);
                }
            }
        });
    }

    @Override
    public void handlerMeg(MsgBean messge) {
        super.handlerMeg(messge);
        int flag = messge.getFlag();
        switch (flag){
            // autoRefresh runs the pull-down listener set in initView, which reloads page 1.
            case 41:
                if (refreshLayout != null) {
                    refreshLayout.autoRefresh();
                }
                break;
            case 1005:
                break;
            case 44:
                // Removes the bean by equality from the backing list and redraws, then shows a
                // toast saying the item no longer exists.
                HotDBean hotDBean = (HotDBean)messge.getObject();
                hotDBeanList.remove(hotDBean);
                adapter.notifyDataSetChanged();
                showToast("该资讯不存在");
                break;
        }
    }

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
     * Unlike finishRefresh and finishLoadMore, this ends both animations, because a failed page
     * load in onFail may come from either pull-down or pull-up.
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
        // When the page is visible and resumed, delayed playback is scheduled. Otherwise the
        // pending 2222 is dropped and playback is paused half a second later through 3333.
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
        // adapter is non-null only once initView has run.
        if (adapter != null) {
            GSYVideoManager.releaseAllVideos();
        }
    }

    public RecyclerView getRecyclerView() {
        return recyclerView;
    }



    List<HotMomentHeadBean> hotMomentHeadBeanList = new ArrayList<>();
    /**
     * Fetches the subjects linked to the topic and, when any come back, adds a three-column grid
     * of them as the list header. A null or empty result, or a failure, adds no header. The
     * callback is its own RequestCallBack, so these results never reach the fragment's onSuccess.
     */
    private void getSubjectByTopic(String topic){

        RequestUtils.getInstance().postExecute(R.id.selectMomentSubjectByTopic, "http://app.example:9100/xhs-api/subject/subjecttopicrelation/selectMomentSubjectByTopic", new DynamicLogic().selectMomentSubjectByTopic(topic),
                this,new CommonCallback<List<HotMomentHeadBean>>(new RequestCallBack() {
                    @Override
                    public void onSuccess(int reqId, int errCode, String errMsg, Object results) {
                        if (results != null){
                            hotMomentHeadBeanList = (List<HotMomentHeadBean>) results;
                            if (hotMomentHeadBeanList.size() > 0){
                                TopicHeadAdapter topicHeadAdapter = new TopicHeadAdapter(hotMomentHeadBeanList);
                                View view = LayoutInflater.from(getActivity()).inflate(R.layout.layout_head_view, null);
                                RecyclerView rv = (RecyclerView) view.findViewById(R.id.recyclerView);
                                rv.setLayoutManager(new GridLayoutManager(getActivity(),3));
                                rv.setAdapter(topicHeadAdapter);
                                topicHeadAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                                    @Override
                                    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                                        // Reads the field at tap time, when it holds the list from
                                        // the latest response.
                                        TopicDetailActivity.start(getActivity(),hotMomentHeadBeanList.get(position).getName());
                                    }
                                });

                                adapter.addHeaderView(view);
                            }
                        }
                    }

                    @Override
                    public void onFail(int reqId, int errCode, String errMsg) {

                    }
                }) {
                    @Override
                    public void onResponse(List<HotMomentHeadBean> response, int id) {
                        // Unlike the page requests, this does not call doFailByErrorCode before
                        // forwarding the response.
                        if (getRequestCallBack() != null) {
                            getRequestCallBack().onSuccess(id, getCode(), getMessage(), response);
                        }
                    }
                });
    }

}
