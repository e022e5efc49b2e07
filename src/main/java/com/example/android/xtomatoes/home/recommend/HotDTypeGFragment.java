/*
 * Shows a topic's hot moments as a two-column staggered grid, where pull-to-refresh replaces the
 * list and load-more appends to it. Both gestures call findHotDynamicData, which posts the current
 * pageNo. The answer returns through CommonCallback to onSuccess or onFail, and the request id
 * picks the branch there. A refresh also snapshots the previous items and, on a pool thread,
 * deletes them from the database, stores the new ones in order and preloads their images. Taps on
 * a card copy the moment into a FollowDynamicBean and open a detail activity. The view fields are
 * bound in onCreateView and cleared in onDestroyView, so the helpers guard against a null
 * refreshLayout.
 */
package com.example.android.xtomatoes.home.recommend;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;
import com.ethanhua.skeleton.RecyclerViewSkeletonScreen;
import com.ethanhua.skeleton.Skeleton;
import com.example.android.xtomatoes.Interface.OptListener;
import com.example.android.xtomatoes.R;
import com.example.android.xtomatoes.bean.MsgBean;
import com.example.android.xtomatoes.bean.dynamicBean.FollowDynamicBean;
import com.example.android.xtomatoes.bean.dynamicBean.HotDBean;
import com.example.android.xtomatoes.bean.showbeans.MomentsFileBean;
import com.example.android.xtomatoes.bean.showbeans.StatMomentVoBean;
import com.example.android.xtomatoes.frame.BaseFragment;
import com.example.android.xtomatoes.home.logic.DynamicLogic;
import com.example.android.xtomatoes.home.recommend.adapter.HotDTypeCAdapter;
import com.example.android.xtomatoes.network.CommonCallback;
import com.example.android.xtomatoes.network.okinterface.RequestCallBack;
import com.example.android.xtomatoes.network.service.RequestUtils;
import com.example.android.xtomatoes.thread.ThreadPoolFactory;
import com.example.android.xtomatoes.utils.glide.LoadingImageUtils;
import com.example.android.xtomatoes.utils.greendaoutils.GreenDaoUtils;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.shuyu.gsyvideoplayer.GSYVideoManager;

import java.util.ArrayList;
import java.util.List;

public class HotDTypeGFragment extends BaseFragment implements OptListener, RequestCallBack  {

    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.ll_main)
    LinearLayout llMain;

    /**
     * Stored in onCreateView and used in onDestroyView to null the bound view fields again.
     */
    Unbinder unbinder;

    private HotDTypeCAdapter adapter;
    /**
     * Passed to the adapter's constructor; a refresh clears and refills this list and then calls
     * notifyDataSetChanged.
     */
    private List<HotDBean> hotDBeanList = new ArrayList<>();
    /**
     * Set by the refresh or load-more listener just before the request, and read in onSuccess to
     * choose between replacing and appending the response.
     */
    private boolean isLoadMore = false;
    /**
     * Sent as the page parameter. It is incremented before each request, replaced by the last
     * item's nextPage after a non-empty answer, and stepped back by one on failure.
     */
    private int pageNo = 0;
    private int upRefreshNum;

    RecyclerViewSkeletonScreen skeletonScreen; // 骨架屏

    /**
     * Set to true whenever an answer arrives for either request, success or failure.
     */
    private boolean canRelyLoad = false;  // 是否可以进行加载
    private String parentName;

    private Handler handlerData = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what){
                case 1111:
                    break;
            }
        }
    };

    /**
     * 延时播放
     */
    @Override
    public void detelayedPlay() {
        // Queues message 2222 one second later; setUserVisibleHint removes it again when the
        // fragment stops being visible.
        super.detelayedPlay();
        handlerData.sendEmptyMessageDelayed(2222, 1000);
    }

    /**
     * The two arguments are read back in onCreate: TAB_TYPE becomes topicNum, which is sent as the
     * topic and mixed into row ids, and PARENT_NAME is passed as the detail screen title.
     */
    public static HotDTypeGFragment newInstance(int num, String parentName){
        HotDTypeGFragment recommendFrament = new HotDTypeGFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("TAB_TYPE", num);
        bundle.putString("PARENT_NAME", parentName);
        recommendFrament.setArguments(bundle);

        return recommendFrament;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without arguments, topicNum keeps its inherited value and parentName stays null, so the
        // detail screens receive a null title.
        if(getArguments() != null){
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

        llMain.setBackgroundResource(R.drawable.live_room_bg_bitmap);

        // 列表布局
        StaggeredGridLayoutManager staggeredGridLayoutManager = new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL);
        // GAP_HANDLING_NONE keeps the layout manager from moving items between the two columns to
        // close gaps, so cards stay where they were laid out.
        staggeredGridLayoutManager.setGapStrategy(StaggeredGridLayoutManager.GAP_HANDLING_NONE);
        recyclerView.setLayoutManager(staggeredGridLayoutManager);

        // The fragment's onOptClick is the adapter's click listener, so card taps come back here
        // with the clicked bean as the first extra argument.
        adapter = new HotDTypeCAdapter(getContext(), hotDBeanList, this::onOptClick);
        adapter.bindToRecyclerView(recyclerView);

        //刷新
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {

                //刷新数据
                isLoadMore = false;
                // A refresh also advances the page. For example, if the last answer set pageNo to
                // 5, the pull requests page 6, and a non-empty answer replaces the whole list.
                pageNo++;
                upRefreshNum++;

                findHotDynamicData();


            }
        });

        //加载更多
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // With isLoadMore true, onSuccess appends the answer through adapter.addData
                // instead of clearing the list.
                isLoadMore = true;
                pageNo++;
                //加载数据
                findHotDynamicData();
            }
        });

        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);

            }

            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);

            }
        });

    }

    private void skeletonLoading(){
        // Shows eight shimmering placeholder rows built from the loading layout over the adapter;
        // onSuccess and onFail hide them with hideByStaggeredGridLayoutManager.
        skeletonScreen = Skeleton.bind(recyclerView)
                .adapter(adapter)
                .shimmer(true)
                .angle(20)
                .frozen(false)
                .duration(0)
                .count(8)
                .load(R.layout.hot_type_one_loading)
                .show(true,1);
    }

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

    @Override
    public void onOptClick(View view, Object... object) {
        // The view id chooses the target: image and video cards open the white detail activity,
        // and the video view opens the black one.
        switch (view.getId()){
            case R.id.card_view_image: // 图片
            case R.id.card_view_video: // 视频
                // object[0] must be the clicked HotDBean; any other type throws ClassCastException
                // here.
                HotDBean img = (HotDBean) object[0];
                Intent intent = new Intent(getActivity(), RecommendDynamicWhiteDetailActivity.class);
                FollowDynamicBean followDynamicBean = new FollowDynamicBean();
                followDynamicBean.setAloneMomentsId(img.getAloneMomentsId());
                followDynamicBean.setAnonymous(img.getAnonymous());
                followDynamicBean.setUserPortrait(img.getUserPortrait());
                followDynamicBean.setUserId(img.getUserId());
                followDynamicBean.setNickName(img.getUserName());
                followDynamicBean.setUserName(img.getUserName());
                followDynamicBean.setMomentsInfo(img.getMomentsInfo());
                followDynamicBean.setCreateTime(img.getCreateTime());
                // 热度值
                StatMomentVoBean statMomentVoBean = new StatMomentVoBean();
                statMomentVoBean.setMomentsHeat((img.getMomentsHeat())+"");
                // Heat, ratio and show type are turned into text and parsed back, so each must
                // print as a plain number; otherwise parseFloat or parseInt throws
                // NumberFormatException.
                statMomentVoBean.setShowRatio(Float.parseFloat((img.getShowRatio())+""));
                statMomentVoBean.setShowType(Integer.parseInt((img.getShowType())+""));
                followDynamicBean.setStatMomentVo(statMomentVoBean);
                followDynamicBean.setMomentsType(img.getMomentsType());
                followDynamicBean.setMomentLogo(img.getMomentLogo());

                // 图片列表
                List<MomentsFileBean> momentsFileBeans = JSON.parseObject(img.getMomentsFiles(), new TypeReference<List<MomentsFileBean>>(){});

                // Only the first file gets thumbnail sizes: the width is the adapter's column
                // width, and the height is getOtherH of that width, matching the size the grid
                // cell uses.
                if(momentsFileBeans != null && momentsFileBeans.size() > 0){
                    momentsFileBeans.get(0).setThumbWidth(adapter.getItemWidth());
                    momentsFileBeans.get(0).setThumbHeight(img.getOtherH(adapter.getItemWidth()));
                    momentsFileBeans.get(0).setThumbImageUrl("?x-oss-process=image/resize,w_720");
                    momentsFileBeans.get(0).setThumbUrlVideoUrl("?x-oss-process=video/snapshot,t_1000,f_jpg,w_720,m_fast");
                }
                followDynamicBean.setMomentsFileList(momentsFileBeans);

                intent.putExtra("followDynamicBean", followDynamicBean);

                intent.putExtra("momentsHeat", (img.getMomentsHeat())+"");  // 热度值
                intent.putExtra("momentsType", img.getMomentsType());  // 动态类型 ,文字/图片/视频
                // parentName from the arguments becomes the title of the detail screen.
                intent.putExtra("title", parentName);

                startActivity(intent);
                break;
            // The video branch builds the same bean, but takes the nickname from getNickName and
            // passes the parsed file list without thumbnail sizes.
            case R.id.video:  // 视频
                HotDBean videoBean = (HotDBean) object[0];
                Intent videoIntent = new Intent(getActivity(), RecommendDynamicBlackDetailActivity.class);
                FollowDynamicBean followDynamicBean1 = new FollowDynamicBean();
                followDynamicBean1.setAloneMomentsId(videoBean.getAloneMomentsId());
                followDynamicBean1.setAnonymous(videoBean.getAnonymous());
                followDynamicBean1.setUserPortrait(videoBean.getUserPortrait());
                followDynamicBean1.setUserId(videoBean.getUserId());
                followDynamicBean1.setNickName(videoBean.getNickName());
                followDynamicBean1.setUserName(videoBean.getUserName());
                followDynamicBean1.setMomentsInfo(videoBean.getMomentsInfo());
                followDynamicBean1.setCreateTime(videoBean.getCreateTime());
                // 热度值
                StatMomentVoBean statMomentVoBean1 = new StatMomentVoBean();
                statMomentVoBean1.setMomentsHeat((videoBean.getMomentsHeat())+"");
                statMomentVoBean1.setShowRatio(Float.parseFloat((videoBean.getShowRatio())+""));
                statMomentVoBean1.setShowType(Integer.parseInt((videoBean.getShowType())+""));
                followDynamicBean1.setStatMomentVo(statMomentVoBean1);
                followDynamicBean1.setMomentsType(videoBean.getMomentsType());
                followDynamicBean1.setMomentLogo(videoBean.getMomentLogo());

                List<MomentsFileBean> momentsFileBeans1 = JSON.parseObject(videoBean.getMomentsFiles(), new TypeReference<List<MomentsFileBean>>(){});
                followDynamicBean1.setMomentsFileList(momentsFileBeans1);
                videoIntent.putExtra("followDynamicBean", followDynamicBean1);

                videoIntent.putExtra("momentsHeat", (videoBean.getMomentsHeat())+"");  // 热度值
                videoIntent.putExtra("momentsType", videoBean.getMomentsType());  // 动态类型 ,文字/图片/视频
                videoIntent.putExtra("title", parentName);

                startActivity(videoIntent);
                break;
        }
    }

    @Override
    public void onFail(int requestId, int code, String error) {
        // Only the main list request is handled; a failed preloading request changes nothing here.
        if(requestId == R.id.findHotDynamicData){
            //  失败
            showToast(error);
            canRelyLoad = true;

            // Undoes the increment made before the request, so a retry asks for the same page. For
            // example, a failed load-more at page 3 leaves pageNo at 2; values of 1 or below are
            // left as they are.
            if(pageNo > 1){
                pageNo--;
            }

            // Ends both the refresh and the load-more indicator, since either gesture may have
            // started the request.
            refreshFinish();
            if(skeletonScreen != null){
                skeletonScreen.hideByStaggeredGridLayoutManager();
            }
        }
    }

    @Override
    public void onSuccess(final int requestId, int code, String jsonStr, Object object) {
        if(requestId == R.id.findHotDynamicData){
            // 成功
            canRelyLoad = true;

            // Unchecked cast: the object is the response list that CommonCallback forwards, so it
            // can be null.
            final List<HotDBean> hotDBeanList1 = (List<HotDBean>) object;
            if(!isLoadMore){
                // An empty refresh keeps the items already shown and only resets pageNo to 1.
                if(hotDBeanList1 == null || hotDBeanList1.size() == 0){
                    pageNo = 1;
                    finishRefresh();
                }else{
                    // The old items are copied before the clear, because the background task
                    // deletes them from the database after the visible list has been refilled.
                    final List<HotDBean> hotDBeansDelte = new ArrayList<>();
                    hotDBeansDelte.addAll(this.hotDBeanList);

                    hotDBeanList.clear();
                    for(HotDBean bean: hotDBeanList1){
                       // The row id joins the moment id and the topic number as digits. For
                       // example, moment 1520 in topic 3 becomes 15203, so the same moment gets
                       // separate rows in different topics. A joined value beyond the long range
                       // makes parseLong throw.
                       bean.setId(Long.parseLong(""+bean.getAloneMomentsId()+topicNum));
                    }
                    hotDBeanList.addAll(hotDBeanList1);
                    adapter.notifyDataSetChanged();
                    finishRefresh();

                    // The runnable works only on the final local lists, not on hotDBeanList, which
                    // later refreshes or appends may change.
                    ThreadPoolFactory.getNormalPool().execute(new Runnable() {
                        @Override
                        public void run() {
                            // 先把数据从数据库里面删除，再插入数据。
                           List<HotDBean> hotDBeansTo = new ArrayList<>();
                           for(HotDBean hotDBean: hotDBeansDelte){
                               // Beans whose id is still 0 are left out of the delete.
                               if(hotDBean.getId() != 0L){
                                   hotDBeansTo.add(hotDBean);
                               }
                           }
                            GreenDaoUtils.deleteHotDBeanList(hotDBeansTo);

                            // 添加新的
                            long indexPostion = 0;
                            for(HotDBean hotDBean: hotDBeanList1){
                                // 更新位置
                                hotDBean.setIndexPosition(indexPostion++);
                                GreenDaoUtils.insertHotDBean(hotDBean);
                                // fileType 1 preloads the image with a resize query appended, and
                                // 3 preloads a snapshot frame of the video; other types preload
                                // nothing. Both use the grid cell's width and height.
                                if(hotDBean.getFileType() == 1){
                                    LoadingImageUtils.preloadRectangleImg((Activity) getContext(),
                                            hotDBean.getFileUrl() + "?x-oss-process=image/resize,w_720", adapter.getItemWidth(),
                                            hotDBean.getOtherH(adapter.getItemWidth()));
                                }else if(hotDBean.getFileType() == 3){
                                    LoadingImageUtils.preloadRectangleImg((Activity) getContext(),
                                            hotDBean.getFileUrl() + "?x-oss-process=video/snapshot,t_1000,f_jpg,w_720,m_fast", adapter.getItemWidth(),
                                            hotDBean.getOtherH(adapter.getItemWidth()));
                                }
                            }
                        }
                    });
                }
            }else{

                if(hotDBeanList1 == null || hotDBeanList1.size() == 0){
                    // An empty load-more marks the end of the data, which stops further load-more
                    // triggers.
                    refreshLayout.finishLoadMoreWithNoMoreData();
                }else{
                    adapter.addData(hotDBeanList1);
                    finishLoadMore();
                }
            }

            if(hotDBeanList1 != null && hotDBeanList1.size() > 0){
                // The next page comes from the last item of the answer. For example, nextPage 5
                // sets pageNo to 5, and the next gesture increments it to 6 before sending.
                pageNo = hotDBeanList1.get(hotDBeanList1.size() - 1).getNextPage();
            }

            if(skeletonScreen != null){
                skeletonScreen.hideByStaggeredGridLayoutManager();
            }
        }else if(requestId == R.id.findHotMomentsPreloading){
            // The preloading answer is applied without database writes or indicator changes, and
            // the list is not checked for null before size() is called.
            canRelyLoad = true;
            List<HotDBean> hotDBeanList1 = (List<HotDBean>)object;
            if(!isLoadMore){
                if(hotDBeanList1.size() == 0){
                    // An empty preloading refresh resets pageNo to 0, so the next gesture asks for
                    // page 1.
                    pageNo = 0;
                }else{
                    hotDBeanList.clear();
                    hotDBeanList.addAll(hotDBeanList1);
                   adapter.notifyDataSetChanged();
                   // Releases the video players, since the items they were playing have just been
                   // replaced.
                   GSYVideoManager.releaseAllVideos();
                }
            }else{
                if(hotDBeanList1.size() != 0){
                   adapter.addData(hotDBeanList1);
                }
            }
            if(hotDBeanList1.size() > 0){
                pageNo = hotDBeanList1.get(hotDBeanList1.size() - 1).getNextPage();
            }
        }
    }

    /**
     * 获取视频列表
     */
    private void findHotDynamicData(){

        DynamicLogic dynamicLogic = new DynamicLogic();
        boolean isLoaded = this.isLoaded;
        // The parameters are the topic number, a fixed 18 and the current page, all passed as
        // strings.
        String params = dynamicLogic.findVideoMoments(topicNum + "", 18 + "", pageNo + "");
        // The request id is what onSuccess and onFail compare against to choose this list's
        // branch; the fragment is passed as the RequestCallBack.
        RequestUtils.getInstance().postExecute(R.id.findHotDynamicData,
                "http://app.sample-host.example:9100/app-api/hotMoments/findVideoMoments", params, this,
                new CommonCallback<List<HotDBean>>(this) {


                    @Override
                    public void onResponse(List<HotDBean> response, int id) {
                        // Checks the answer's code first, then forwards the list, code and message
                        // to the registered request callback, if there is one.
                        doFailByErrorCode(getCode());
                        if(getRequestCallBack() != null)
                            getRequestCallBack().onSuccess(id, getCode(), getMessage(), response);
                    }
                });
    }

    /**
     * 预加载视频列表
     */
    private void findHotDynamicPreloading(){

        DynamicLogic dynamicLogic = new DynamicLogic();
        String params = dynamicLogic.findVideoMoments(topicNum + "", 18 + "", pageNo + "");
        // Same request as findHotDynamicData, but tagged findHotMomentsPreloading, so the answer
        // takes onSuccess's preloading branch.
        RequestUtils.getInstance().postExecute(R.id.findHotMomentsPreloading,
                "http://app.sample-host.example:9100/app-api/hotMoments/findVideoMoments", params, this,
                new CommonCallback<List<HotDBean>>(this) {


                    @Override
                    public void onResponse(List<HotDBean> response, int id) {
                        doFailByErrorCode(getCode());
                        if(getRequestCallBack() != null)
                            getRequestCallBack().onSuccess(id, getCode(), getMessage(), response);
                    }
                });
    }

    @Override
    public void handlerMeg(MsgBean bean) {
        super.handlerMeg(bean);

        // Flag 41 triggers autoRefresh, which runs the onRefresh listener and therefore a new
        // request; the null check covers messages that arrive after the view is gone.
        if(bean.getFlag() == 41){
            if(refreshLayout != null){
                refreshLayout.autoRefresh();
            }
        }
    }

    private void finishLoadMore(){
        if(refreshLayout != null){
            refreshLayout.finishLoadMore();
        }
    }

    private void finishRefresh(){
        if(refreshLayout != null){
            refreshLayout.finishRefresh();
        }
    }

    /**
     * Used on failure, when it is not known which of the two indicators is running.
     */
    private void refreshFinish(){
        if(refreshLayout != null){
            refreshLayout.finishLoadMore();
            refreshLayout.finishRefresh();
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // When the fragment becomes visible while resumed, delayed playback is queued; otherwise
        // the pending 2222 message is removed and message 3333 is posted after 500 ms.
        if (isVisibleToUser && isResumed()) {
            detelayedPlay();
        }else{
            handlerData.removeMessages(2222);
            handlerData.sendEmptyMessageDelayed(3333,500);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Pauses the shared video manager together with the fragment.
        GSYVideoManager.onPause();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Players are released only when the adapter was created. unbind then nulls the view
        // fields, which is why later callbacks check refreshLayout for null.
        if(adapter != null){
            GSYVideoManager.releaseAllVideos();
        }
        unbinder.unbind();
    }

    /**
     * Returns null after onDestroyView has cleared the bindings.
     */
    public RecyclerView getRecyclerView() {
        return recyclerView;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = super.onCreateView(inflater, container, savedInstanceState);
        // Fills the @BindView fields from the root view made by the base class; the Unbinder is
        // kept for onDestroyView.
        unbinder = ButterKnife.bind(this, rootView);
        return rootView;
    }
}
