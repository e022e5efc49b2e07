/*
 * Shows one topic's video moments in a two-column staggered feed with pull-to-refresh, load-more
 * and scroll-triggered preloading. Topic headers go above the feed, and tapping a card opens one
 * of two detail screens. Every page request shares pageNo, isLoadMore and canRelyLoad, and
 * onSuccess and onFail below branch on the request id to decide whether to replace or append rows.
 * Autoplay is driven by delayed handler messages: play when the fragment becomes visible and
 * resumed, pause shortly after it is hidden. A successful refresh also rewrites the database cache
 * and warms image caches on a pool thread.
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
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.shuyu.gsyvideoplayer.GSYVideoManager;

import java.util.ArrayList;
import java.util.List;

//推荐 热门 视频
public class HotDTypeFFragment extends BaseFragment implements OptListener, RequestCallBack {
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;

    /**
     * Backing list handed to the adapter in initView; refresh paths clear and refill it in place
     * rather than assigning a new list, so the adapter keeps seeing the same object.
     */
    private List<HotDBean> hotDBeanList = new ArrayList<>();
    private HotDTypeCAdapter adapter;
    /**
     * Read in onSuccess to choose between replacing the list (false) and appending a page (true);
     * each request path sets it just before firing.
     */
    private boolean isLoadMore = false;
    /**
     * Starts at 0 and is incremented before every request, so the first request asks for page 1.
     * After a non-empty response it is overwritten with the last item's getNextPage().
     */
    private int pageNo = 0;
    private int upRefreshNum;
    private ScrollCalculatorHotDynamicHelper scrollCalculatorHotDynamicHelper;
    /**
     * Gate for scroll preloading; false until the first page request finishes (success or
     * failure), and cleared while a preload is in flight so fast scrolling cannot fire duplicate
     * requests.
     */
    private boolean canRelyLoad = false;
    /**
     * Created on the thread that builds the fragment and used only for delayed work. 1111 runs the
     * initial refresh, 2222 starts autoplay in the play region, and 3333 pauses video.
     */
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
                    // Guards against the delayed play arriving after the view or the helper no
                    // longer exists.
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

    /**
     * Schedules autoplay one second later, so a fast tab switch can cancel it through
     * removeMessages(2222) in setUserVisibleHint before any video starts.
     */
    @Override
    public void detelayedPlay() {
        super.detelayedPlay();
        handlerData.sendEmptyMessageDelayed(2222, 1000);
    }

    /**
     * Packs the topic number and the parent title into arguments; onCreate reads them back under
     * the same keys, so the two sides must change together.
     */
    public static HotDTypeFFragment newInstance(int topicNum, String parentName) {
        HotDTypeFFragment detailBackedFragment = new HotDTypeFFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("TAB_TYPE", topicNum);
        bundle.putString("PARENT_NAME", parentName);
        detailBackedFragment.setArguments(bundle);
        return detailBackedFragment;
    }

    private String parentName;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            topicNum = getArguments().getInt("TAB_TYPE");
            parentName = getArguments().getString("PARENT_NAME");
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_recommend;
    }

    /**
     * Starts the header request first, then sets up the play region, layout, adapter, listeners
     * and skeleton; the skeleton binds to the adapter, so it must come after the adapter is
     * created.
     */
    @Override
    public void initView() {
        getSubjectByTopic(topicNum + "");
        //播放区域：上边界为状态栏 + 74dp，下边界为其下剩余屏幕高度的 3/5 处
        int centerTopY = ScreenUtil.getStateBar(getContext()) + ScreenUtil.dip2px(getContext(), 74);
        // The lower edge of the play region is three fifths of the way down the remaining screen.
        // Example: status bar 60px and 74dp = 222px give top 282. On a 1920px screen, (1920-282)/5
        // = 327 with integer division, times 3 = 981, so mid = 1263.
        int centerMidY = centerTopY + (ScreenUtil.getScreenHeightPx(getContext()) - centerTopY) / 5 * 3;
        scrollCalculatorHotDynamicHelper = new ScrollCalculatorHotDynamicHelper(getContext(),
                R.id.video, R.id.card_view_video, centerTopY, centerMidY);


        // Two vertical columns. GAP_HANDLING_NONE keeps items from being moved between columns
        // while scrolling.
        StaggeredGridLayoutManager manager = new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL);
        manager.setGapStrategy(StaggeredGridLayoutManager.GAP_HANDLING_NONE);
        recyclerView.setLayoutManager(manager);
        adapter = new HotDTypeCAdapter(getContext(), hotDBeanList, this::onOptClick);
        adapter.bindToRecyclerView(recyclerView);
        adapter.setEmptyView(R.layout.empty_data);

        // Pull-to-refresh and the 1111 message run the same steps: the next page is requested but
        // isLoadMore=false, so onSuccess replaces the whole list.
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                isLoadMore = false;
                pageNo++;
                upRefreshNum++;
                findHotDynamicData();
            }
        });
        // Load-more asks for the next page and marks the result to be appended; upRefreshNum is
        // left unchanged here.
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
                //0代表滚动停止
                if (newState == 0) {
                    scrollCalculatorHotDynamicHelper.onScrollStateChanged(recyclerView, newState);
                    refreshLayout.getState();
                }
            }

            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // The three values from HomeUtils are passed straight to the helper's onScroll,
                // which tracks which cards sit in the play region.
                int[] params = HomeUtils.getRecycleVStaggeredItemDetail(recyclerView);
                scrollCalculatorHotDynamicHelper.onScroll(params[0], params[1], params[2]);
                //dy>0 代表向下滑动
                if (dy > 0) {
                    // computeVerticalScrollOffset 已滑动的偏移量
                    int pastVisibleItems = recyclerView.computeVerticalScrollOffset();
                    // computeVerticalScrollRange - computeVerticalScrollExtent - 偏移量 = 下方未显示的高度
                    int surplusItem = recyclerView.computeVerticalScrollRange() - recyclerView.computeVerticalScrollExtent() - pastVisibleItems;
                    //剩余高度不足 1500px 时预加载下一页
                    if (surplusItem < 1500) {
                        // Example: range 10000, extent 1800, offset 7000 leave 1200px below the
                        // screen. That is under 1500, so if no preload is pending the next page is
                        // fetched through the preloading request id.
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
        skeletonLoading();
    }

    RecyclerViewSkeletonScreen skeletonScreen;

    /**
     * Shows eight shimmering placeholder rows over the real adapter until the first page request
     * ends; onSuccess and onFail for findHotDynamicData hide it, while preload responses do not.
     */
    private void skeletonLoading() {
        skeletonScreen = Skeleton.bind(recyclerView)
                .adapter(adapter)
                .shimmer(true)
                .angle(20)//shimmer的倾斜角度
                .frozen(false)//显示骨架屏时，RecyclerView是否可以滚动
                .duration(0)//shimmer的动画时间
                .count(8)//设置骨架屏条目个数
                .load(R.layout.hot_type_one_loading)
                .show(true, 1);
    }

    /**
     * Posts 1111 after one second rather than loading immediately; the handler then runs the same
     * steps as pull-to-refresh.
     */
    @Override
    public void initData() {
        handlerData.sendEmptyMessageDelayed(1111, 1000);
    }

    @Override
    protected void lazyLoad() {

    }

    @Override
    protected void refreshLoad() {
        super.refreshLoad();
    }

    /**
     * Card taps arrive here from the adapter with the tapped HotDBean as data[0]. Image and video
     * cards open the white detail screen; the video surface and start button open the black one.
     * Both copy the bean into a FollowDynamicBean and pass heat, type and the parent title as
     * extras.
     */
    @Override
    public void onOptClick(View view, Object... data) {
        switch (view.getId()) {
            case R.id.card_view_image:
            case R.id.card_view_video:
                //白色详情
                HotDBean hotDBean = (HotDBean) data[0];
                Intent intent1 = new Intent(getActivity(), RecommendDynamicWhiteDetailActivity.class);
                FollowDynamicBean followDynamicBeanWhite = new FollowDynamicBean();
                followDynamicBeanWhite.setAloneMomentsId(hotDBean.getAloneMomentsId());
                followDynamicBeanWhite.setAnonymous(hotDBean.getAnonymous());
                followDynamicBeanWhite.setUserPortrait(hotDBean.getUserPortrait());
                followDynamicBeanWhite.setUserId(hotDBean.getUserId());
                followDynamicBeanWhite.setNickName(hotDBean.getUserName());
                followDynamicBeanWhite.setUserName(hotDBean.getUserName());
                followDynamicBeanWhite.setMomentsInfo(hotDBean.getMomentsInfo());
                followDynamicBeanWhite.setCreateTime(hotDBean.getCreateTime());
                StatMomentVoBean statMomentVoBeanWhite = new StatMomentVoBean();
                statMomentVoBeanWhite.setMomentsHeat(hotDBean.getMomentsHeat() + "");//热度
                // The ratio and type are turned into strings and parsed back, so a value whose
                // text is not numeric throws here.
                statMomentVoBeanWhite.setShowRatio(Float.parseFloat(hotDBean.getShowRatio() + ""));
                statMomentVoBeanWhite.setShowType(Integer.parseInt(hotDBean.getShowType() + ""));
                followDynamicBeanWhite.setStatMomentVo(statMomentVoBeanWhite);
                followDynamicBeanWhite.setMomentsType(hotDBean.getMomentsType());
                followDynamicBeanWhite.setMomentLogo(hotDBean.getMomentLogo());
                // The files field is a JSON array string, parsed into MomentsFileBean objects.
                List<MomentsFileBean> momentsFileBeanListWhite =
                        JSON.parseObject(hotDBean.getMomentsFiles(), new TypeReference<List<MomentsFileBean>>() {
                        });
                // Only the first file gets thumbnail sizes, from the adapter's column width and
                // the bean's height for that width. An empty or null parse result skips this step,
                // and the list is still set on the bean.
                if (momentsFileBeanListWhite != null && momentsFileBeanListWhite.size() > 0) {
                    momentsFileBeanListWhite.get(0).setThumbWidth(adapter.getItemWidth());
                    momentsFileBeanListWhite.get(0).setThumbHeight(hotDBean.getOtherH(adapter.getItemWidth()));
                    momentsFileBeanListWhite.get(0).setThumbImageUrl("?x-oss-process=image/resize,w_720");
                    momentsFileBeanListWhite.get(0).setThumbUrlVideoUrl("?x-oss-process=video/snapshot,t_1000,f_jpg,w_720,m_fast");
                }
                followDynamicBeanWhite.setMomentsFileList(momentsFileBeanListWhite);
                intent1.putExtra("followDynamicBean", followDynamicBeanWhite);
                intent1.putExtra("momentsHeat", hotDBean.getMomentsHeat() + "");
                intent1.putExtra("momentsType", hotDBean.getMomentsType());
                intent1.putExtra("title", parentName);
                startActivity(intent1);
                break;
            // Builds the same kind of bean as above without the thumbnail sizing, and takes the
            // nick name from getNickName.
            case R.id.video:
            case R.id.start:
                //黑色详情页面
                HotDBean hotDBean2 = (HotDBean) data[0];
                Intent intent2 = new Intent(getActivity(), RecommendDynamicBlackDetailActivity.class);
                FollowDynamicBean followDynamicBeanBack = new FollowDynamicBean();
                followDynamicBeanBack.setAloneMomentsId(hotDBean2.getAloneMomentsId());
                followDynamicBeanBack.setAnonymous(hotDBean2.getAnonymous());
                followDynamicBeanBack.setUserPortrait(hotDBean2.getUserPortrait());
                followDynamicBeanBack.setUserId(hotDBean2.getUserId());
                followDynamicBeanBack.setNickName(hotDBean2.getNickName());
                followDynamicBeanBack.setUserName(hotDBean2.getUserName());
                followDynamicBeanBack.setMomentsInfo(hotDBean2.getMomentsInfo());
                followDynamicBeanBack.setCreateTime(hotDBean2.getCreateTime());
                StatMomentVoBean statMomentVoBeanBlack = new StatMomentVoBean();
                statMomentVoBeanBlack.setMomentsHeat(hotDBean2.getMomentsHeat() + "");//热度
                statMomentVoBeanBlack.setShowRatio(Float.parseFloat(hotDBean2.getShowRatio() + ""));
                statMomentVoBeanBlack.setShowType(Integer.parseInt(hotDBean2.getShowType() + ""));
                followDynamicBeanBack.setStatMomentVo(statMomentVoBeanBlack);
                followDynamicBeanBack.setMomentsType(hotDBean2.getMomentsType());
                followDynamicBeanBack.setMomentLogo(hotDBean2.getMomentLogo());
                List<MomentsFileBean> momentsFileBeanListBlack =
                        JSON.parseObject(hotDBean2.getMomentsFiles(), new TypeReference<List<MomentsFileBean>>() {
                        });
                followDynamicBeanBack.setMomentsFileList(momentsFileBeanListBlack);
                intent2.putExtra("followDynamicBean", followDynamicBeanBack);
                intent2.putExtra("momentsHeat", hotDBean2.getMomentsHeat() + "");
                intent2.putExtra("momentsType", hotDBean2.getMomentsType());
                intent2.putExtra("title", parentName);
                startActivity(intent2);
                break;
        }
    }

    /**
     * Only the two page request ids are handled; a failure re-arms preloading and rolls pageNo
     * back by one. Example: pageNo 3 becomes 2, so the next attempt asks for page 3 again. Page 1
     * is never lowered to 0.
     */
    @Override
    public void onFail(int id, int code, String message) {
        if (id == R.id.findHotDynamicData) {
            showToast(message);
            canRelyLoad = true;
            if (pageNo > 1) {
                pageNo--;
            }
            // Ends both the refresh and load-more animations, because either gesture may have
            // started the failed request.
            refreshFinish();
            if (skeletonScreen != null) {
                skeletonScreen.hideByStaggeredGridLayoutManager();
            }
        } else if (id == R.id.findHotMomentsPreloading) {
            // A failed preload re-arms scroll preloading and undoes its page increment.
            canRelyLoad = true;
            if (pageNo > 1) {
                pageNo--;
            }
        }
    }

    /**
     * Main page responses: a non-load-more result replaces the list, and a load-more result
     * appends or marks the end. In both cases pageNo then follows the server's next page, and the
     * skeleton is hidden. Preload responses mirror this without touching the refresh indicators.
     */
    @Override
    public void onSuccess(int id, int code, String message, Object object) {
        if (id == R.id.findHotDynamicData) {
            canRelyLoad = true;
            // This local list shadows the field; this.hotDBeanList below is the adapter's list.
            List<HotDBean> hotDBeanList = (List<HotDBean>) object;
            if (!isLoadMore) {
                if (hotDBeanList == null || hotDBeanList.size() == 0) {
                    // An empty refresh leaves the shown rows in place and sets pageNo to 1, so the
                    // next pull asks for page 2.
                    pageNo = 1;
                    finishRefresh();
                } else {
                    // Old rows are copied before the clear so the pool thread can still delete
                    // their cached copies after the visible list has been replaced.
                    List<HotDBean> hotDBeansDelte = new ArrayList<>();
                    hotDBeansDelte.addAll(this.hotDBeanList);
                    this.hotDBeanList.clear();
                    for (HotDBean bean : hotDBeanList) {
                        // The id is the moment id with the topic number appended as decimal text.
                        // Example: moment 123 in topic 5 gives id 1235, so the same moment stored
                        // under two topics gets two ids.
                        bean.setId(Long.parseLong(bean.getAloneMomentsId() + "" + topicNum));
                    }
                    this.hotDBeanList.addAll(hotDBeanList);
                    adapter.notifyDataSetChanged();
                    finishRefresh();

                    //更新数据库缓存并预加载图片
                    ThreadPoolFactory.getNormalPool().execute(new Runnable() {
                        @Override
                        public void run() {
                            // Rows whose id is 0 are skipped when deleting; only ids set by an
                            // earlier refresh are sent to the delete.
                            List<HotDBean> delteHotDBeans = new ArrayList<>();
                            for (HotDBean hotDBean : hotDBeansDelte) {
                                if (hotDBean.getId() != 0) {
                                    delteHotDBeans.add(hotDBean);
                                }
                            }
                            GreenDaoUtils.deleteHotDBeanList(delteHotDBeans);
                            // Stores the new rows with positions 0, 1, 2… in response order, which
                            // records the feed order in the cache.
                            long indexPosition = 0;
                            for (HotDBean hotDBean : hotDBeanList) {
                                hotDBean.setIndexPosition(indexPosition++);
                                GreenDaoUtils.insertHotDBean(hotDBean);
                                // Types 1 and 3 get their image or video cover fetched at column
                                // width with the same resize or snapshot suffix, so the cards can
                                // show it straight from cache. Other types are not preloaded.
                                if (hotDBean.getFileType() == 1) {//图片预加载
                                    LoadingImageUtils.preloadRectangleImg(((Activity) getContext()), hotDBean.getFileUrl() + "?x-oss-process=image/resize,w_720", adapter.getItemWidth(), hotDBean.getOtherH(adapter.getItemWidth()));
                                } else if (hotDBean.getFileType() == 3) {//视频封面预加载
                                    LoadingImageUtils.preloadRectangleImg(((Activity) getContext()), hotDBean.getFileUrl() + "?x-oss-process=video/snapshot,t_1000,f_jpg,w_720,m_fast", adapter.getItemWidth(), hotDBean.getOtherH(adapter.getItemWidth()));
                                }
                            }
                        }
                    });
                }
            } else if (hotDBeanList == null || hotDBeanList.size() == 0) {
                // An empty load-more page tells the layout there is nothing more to load, which
                // stops further load-more gestures.
                refreshLayout.finishLoadMoreWithNoMoreData();
            } else {
                adapter.addData(hotDBeanList);
                finishLoadMore();
            }
            if (hotDBeanList != null && hotDBeanList.size() > 0) {
                // The server's next page replaces the locally incremented value, so even after a
                // refresh pageNo follows what the last item returns.
                pageNo = hotDBeanList.get(hotDBeanList.size() - 1).getNextPage();
            }
            if (skeletonScreen != null) {
                skeletonScreen.hideByStaggeredGridLayoutManager();
            }
        } else if (id == R.id.findHotMomentsPreloading) {
            // Preload results re-arm scroll preloading first, so the next approach to the bottom
            // can fetch again.
            canRelyLoad = true;
            List<HotDBean> hotDBeanList = (List<HotDBean>) object;
            if (!isLoadMore) {
                if (hotDBeanList == null || hotDBeanList.size() == 0) {
                    // A preload that comes back empty while isLoadMore is false resets pageNo to
                    // 0.
                    pageNo = 0;
                } else {
                    this.hotDBeanList.clear();
                    this.hotDBeanList.addAll(hotDBeanList);
                    adapter.notifyDataSetChanged();
                    // After swapping the whole list, every player is released so no video keeps
                    // playing for a card that has been replaced.
                    GSYVideoManager.releaseAllVideos();

                }
            } else if (hotDBeanList != null && hotDBeanList.size() != 0) {
                adapter.addData(hotDBeanList);
            }
            if (hotDBeanList != null && hotDBeanList.size() > 0) {
                pageNo = hotDBeanList.get(hotDBeanList.size() - 1).getNextPage();
            }

        }
    }

    //刷新和加载更多的接口
    private void findHotDynamicData() {
        // Requests 18 moments of this topic for the current pageNo; the result is routed to
        // onSuccess under the findHotDynamicData id.
        String postJsonStr = new DynamicLogic().findVideoMoments(topicNum + "", "18", pageNo + "");
        RequestUtils.getInstance().postExecute(R.id.findHotDynamicData, "http://app.example:9100/api/hotMoments/findVideoMoments", postJsonStr, this, new CommonCallback<List<HotDBean>>(this) {
            @Override
            public void onResponse(List<HotDBean> data, int requestId) {
                // The response code is checked before the data is passed on, so error codes are
                // handled before onSuccess runs.
                doFailByErrorCode(getCode());
                if (getRequestCallBack() != null) {
                    getRequestCallBack().onSuccess(requestId, getCode(), getMessage(), data);
                }
            }
        });
    }

    //滑动接近底部时预加载下一页
    private void findHotDynamicPreloading() {
        // Same request body as findHotDynamicData but under a separate id, so onSuccess and onFail
        // leave the refresh UI alone for preloads.
        String postJsonStr = new DynamicLogic().findVideoMoments(topicNum + "", "18", pageNo + "");
        RequestUtils.getInstance().postExecute(R.id.findHotMomentsPreloading, "http://app.example:9100/api/hotMoments/findVideoMoments", postJsonStr, this, new CommonCallback<List<HotDBean>>(this) {
            @Override
            public void onResponse(List<HotDBean> data, int requestId) {
                doFailByErrorCode(getCode());
                if (getRequestCallBack() != null) {
                    getRequestCallBack().onSuccess(requestId, getCode(), getMessage(), data);
                }
            }
        });
    }

    /**
     * A message with flag 41 starts the refresh animation programmatically, which runs the same
     * refresh steps as a pull.
     */
    @Override
    public void handlerMeg(MsgBean messageEvent) {
        super.handlerMeg(messageEvent);
        if (messageEvent.getFlag() == 41 && refreshLayout != null) {
            refreshLayout.autoRefresh();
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
     * Stops both indicators for failures, where it is not known which gesture is running.
     */
    private void refreshFinish() {
        if (refreshLayout != null) {
            refreshLayout.finishLoadMore();
            refreshLayout.finishRefresh();
        }

    }

    /**
     * A visible and resumed fragment schedules playback. Otherwise a pending play is cancelled and
     * a pause is posted 500ms later, so playback stops when the tab is hidden.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        //可见且 fragment 已恢复时延迟播放视频
        if (isVisibleToUser && isResumed()) {
            detelayedPlay();
        } else {
            handlerData.removeMessages(2222);
            handlerData.sendEmptyMessageDelayed(3333, 500);
            //停止播放视频
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Pauses the shared video manager as the fragment leaves the foreground.
        GSYVideoManager.onPause();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Players are released only if initView created the adapter, i.e. the view was fully set
        // up.
        if (adapter != null) {
            GSYVideoManager.releaseAllVideos();
        }
    }

    public RecyclerView getRecyclerView() {
        return recyclerView;
    }

    /**
     * Topic headers last loaded by getSubjectByTopic; the header click listener reads names from
     * it by position.
     */
    List<HotMomentHeadBean> hotMomentHeadBeanList = new ArrayList<>();

    /**
     * Loads this topic's subjects with a separate callback, so the fragment's onSuccess never sees
     * this request. A non-empty result adds a header holding a three-column grid above the feed,
     * and tapping a subject opens its topic detail by name.
     */
    private void getSubjectByTopic(String categoryParent) {
        RequestUtils.getInstance().postExecute(R.id.selectMomentSubjectByTopic, "http://app.example:9100/api/subject/subjecttopicrelation/selectMomentSubjectByTopic",
                new DynamicLogic().selectMomentSubjectByTopic(categoryParent),
                this, new CommonCallback<List<HotMomentHeadBean>>(new RequestCallBack() {
                    @Override
                    public void onSuccess(int id, int code, String message, Object object) {
                        Log.e("bvc", "onSuccess: " + object);
                        if (object != null) {
                            hotMomentHeadBeanList = (List<HotMomentHeadBean>) object;
                            if (hotMomentHeadBeanList.size() > 0) {
                                TopicHeadAdapter adapter = new TopicHeadAdapter(hotMomentHeadBeanList);
                                View view = LayoutInflater.from(getActivity()).inflate(R.layout.layout_head_view, null);
                                RecyclerView recyclerView = view.findViewById(R.id.recyclerView);
                                recyclerView.setLayoutManager(new GridLayoutManager(getActivity(), 3));
                                recyclerView.setAdapter(adapter);
                                adapter.setOnItemClickListener((adapter1, view1, position) -> {
                                    TopicDetailActivity.start(getActivity(), hotMomentHeadBeanList.get(position).getName());
                                });
                                // Qualified with the outer class because a local variable named
                                // adapter (the header adapter) shadows the feed adapter in this
                                // scope.
                                HotDTypeFFragment.this.adapter.addHeaderView(view);
                            }
                        }
                    }

                    // Failures are ignored, so the feed simply shows no header.
                    @Override
                    public void onFail(int id, int code, String message) {

                    }
                }) {
                    @Override
                    public void onResponse(List<HotMomentHeadBean> data, int requestId) {
                        if (getRequestCallBack() != null) {
                            getRequestCallBack().onSuccess(requestId, getCode(), getMessage(), data);
                        }
                    }
                });
    }

}
