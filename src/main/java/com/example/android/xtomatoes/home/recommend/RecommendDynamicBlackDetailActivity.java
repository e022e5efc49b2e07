/*
 * Shows one moment passed in the launching intent at row 0 and appends pages of recommended
 * moments from the backend below it. initView reads the intent extras and puts that moment into
 * followDynamicBeanList. It also wires pull-to-refresh, load-more and the recycler's near-end
 * callback to getRecommendImageData. initData schedules a video start and a reload of the opening
 * moment, then fetches the first recommendations. Every request reports back through onSuccess or
 * onFail, keyed by a request id; those handlers use the shared page, isLoadMore and canRelyLoad to
 * decide whether results replace or extend the list. Row clicks reach onOptClick, which opens
 * profiles, details or a share board whose delete and shield actions remove rows and stop videos.
 */
package com.example.android.xtomatoes.home.recommend;

import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.SimpleItemAnimator;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.example.android.xtomatoes.ApplicationData;
import com.example.android.xtomatoes.Interface.OptListener;
import com.example.android.xtomatoes.R;
import com.example.android.xtomatoes.baseui.BaseActivity;
import com.example.android.xtomatoes.bean.MsgBean;
import com.example.android.xtomatoes.bean.dynamicBean.FollowDynamicBean;
import com.example.android.xtomatoes.customview.EmptyView;
import com.example.android.xtomatoes.dialog.ShareBoardDialog;
import com.example.android.xtomatoes.dialog.SuccessTipsDialog;
import com.example.android.xtomatoes.frame.listen.OnDoubleClickListener;
import com.example.android.xtomatoes.frame.view.recycleview.MyVedioTwoRecycleView;
import com.example.android.xtomatoes.home.DetailActivity;
import com.example.android.xtomatoes.home.logic.DynamicLogic;
import com.example.android.xtomatoes.home.recommend.adapter.HotDynamicBlackAdapter;
import com.shuyu.gsyvideoplayer.GSYVideoManager;
import com.example.android.xtomatoes.network.CommonCallback;
import com.example.android.xtomatoes.network.okinterface.RequestCallBack;
import com.example.android.xtomatoes.network.service.CommonApiProvider;
import com.example.android.xtomatoes.network.service.CommonResponse;
import com.example.android.xtomatoes.network.service.RequestUtils;
import com.example.android.xtomatoes.user.PersonalCenterActivity;
import com.example.android.xtomatoes.utils.AppThreadPool;
import com.example.android.xtomatoes.utils.MessageEvent;
import com.example.android.xtomatoes.utils.statebar.StatusBarUtil;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Serves as the adapter's OptListener for row clicks and as the RequestCallBack that every
 * request's callback forwards its result to.
 */
public class RecommendDynamicBlackDetailActivity extends BaseActivity implements OptListener, RequestCallBack {

    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.recyclerView)
    MyVedioTwoRecycleView recyclerView;
    @BindView(R.id.tabIcon)
    TextView tabIcon;

    private static final String TAG = "RecommendDynamicWhiteDe";
    private long dynamicId, dynamicUserId;
    private EmptyView emptyView;
    private LinearLayoutManager layoutManager;
    /**
     * Pages are 1-based. The value is raised before each load-more request and lowered again when
     * a load-more returns an empty list or a non-200 code; it is never lowered below 1.
     */
    private int page = 1;
    /**
     * Backing list shared with the adapter; row 0 holds the opening moment for as long as
     * followDynamicBean is non-null.
     */
    private List<FollowDynamicBean> followDynamicBeanList = new ArrayList<>();
    private HotDynamicBlackAdapter adapter;
    /**
     * Read by the response handlers: true appends and ends load-more, false replaces the list and
     * ends refresh. Each caller sets it before calling getRecommendImageData.
     */
    private boolean isLoadMore = false;
    private int visibleCount;
    /**
     * Lets the recycler's getMoreData callback start only one request at a time; it is set back to
     * true when the recommend request succeeds or fails.
     */
    private boolean canRelyLoad = true;

    /**
     * These three query values are read from the intent once and sent with every recommendation
     * request; aloneMomentsId keeps its value even after followDynamicBean is cleared.
     */
    private String momentsHeat;
    private int momentsType;
    private String aloneMomentsId;

    /**
     * For flag 10001 the event's adapter position becomes a list index by subtracting the header
     * count: with one header, position 3 removes index 2. The row is dropped locally and videos
     * are released before the delete request is sent.
     */
    @Override
    public void handlerMeg(MsgBean bean) {
        super.handlerMeg(bean);
        int flag = bean.getFlag();
        MessageEvent messageEvent = (MessageEvent) bean.getObject();
        if (flag == 10001) {
            int realPosition = messageEvent.getPosition()-adapter.getHeaderLayoutCount();
            followDynamicBeanList.remove(realPosition);
            adapter.notifyDataSetChanged();
            GSYVideoManager.releaseAllVideos();
            delectMyMomment(messageEvent.getAloneMomentsId(), messageEvent.getPosition());
        }
    }
    /**
     * Runs the delayed messages posted in initData: 1111 re-fetches the opening moment and 2222
     * starts playback, but only while recyclerView is still bound.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 1111:
                    getMomentsById();
                    break;
                case 2222:
                    if (recyclerView != null) {
                        recyclerView.playVideo();
                    }
                    break;

            }
        }
    };

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void initView() {
        StatusBarUtil.darkMode(this, R.color.white, 0.0f);
        // The followDynamicBean extra is required, because it is dereferenced right away; the
        // numeric id becomes a String through concatenation with an empty string.
        momentsHeat = getIntent().getStringExtra("momentsHeat");
        momentsType = getIntent().getIntExtra("momentsType", -1);
        followDynamicBean = (FollowDynamicBean) getIntent().getSerializableExtra("followDynamicBean");
        followDynamicBean.setLoadThumb(true);
        String title = getIntent().getStringExtra("title");
        tabIcon.setText(title);
        aloneMomentsId = followDynamicBean.getAloneMomentsId()+"";

        // The empty view only shows while the adapter has no rows. Its reload button re-fetches 10
        // items in replace mode using the current page value.
        emptyView = new EmptyView(this);
        emptyView.setStatus(EmptyView.STATUS_LOADING);
        emptyView.setOnReloadListener(new EmptyView.OnReloadListener() {
            @Override
            public void onReload(View v) {
                isLoadMore = false;
                emptyView.setStatus(EmptyView.STATUS_LOADING);
                getRecommendImageData(10);
            }
        });
        layoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(layoutManager);
        // Turning off change animations makes notifyItemChanged and notifyDataSetChanged swap row
        // contents in place instead of cross-fading them.
        recyclerView.getItemAnimator().setChangeDuration(0);
        ((SimpleItemAnimator) recyclerView.getItemAnimator()).setSupportsChangeAnimations(false);
        recyclerView.setAnimation(null);
        // Added before the adapter is built, so the opening moment is on screen as row 0 before
        // any response arrives.
        followDynamicBeanList.add(followDynamicBean);
        adapter = new HotDynamicBlackAdapter(this,followDynamicBeanList, this);
        adapter.setEmptyView(emptyView);
        adapter.setHasStableIds(true);
        adapter.bindToRecyclerView(recyclerView);
        //双击返回顶部
        getWindow().getDecorView().setOnTouchListener(new OnDoubleClickListener(new OnDoubleClickListener.DoubleClickCallback() {
            @Override
            public void onDoubleClick() {
                try {
                    if (adapter != null && recyclerView != null) {
                        recyclerView.smoothScrollToPosition(0);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }));
        // A refresh re-fetches the opening moment and, on its own, page 1 of recommendations in
        // replace mode. The two responses come back separately, and the detail handler swaps row
        // 0.
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                getMomentsById();
                page = 1;
                isLoadMore = false;
                getRecommendImageData(10);
            }
        });
        // The page is raised before the request; if nothing comes back, onSuccess lowers it again
        // so the next attempt asks for the same page.
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                page++;
                isLoadMore = true;
                getRecommendImageData(10);
            }
        });
        recyclerView.setFocusable(false);

        // The recycler's own near-end trigger uses the same load-more path, but canRelyLoad stops
        // repeat calls until the current request answers.
        recyclerView.setMyRecycleViewListener(new MyVedioTwoRecycleView.MyRecycleViewListener() {
            @Override
            public void getMoreData() {
                if (canRelyLoad) {
                    canRelyLoad = false;
                    isLoadMore = true;
                    page++;
                    getRecommendImageData(10);
                }
            }

            @Override
            public void isTop(boolean isTop) {

            }
        });
    }

    @OnClick({R.id.back, R.id.camera})
    public void onViewClick(View view) {
        switch (view.getId()) {
            case R.id.back:
                finish();
                break;
        }
    }

    @Override
    public void initData() {
        // The video starts after 300 ms and the opening moment is reloaded after 1500 ms. The
        // first fetch asks for 5 items at page 1, while later pages ask for 10.
        handler.sendEmptyMessageDelayed(1111, 1500);
        handler.sendEmptyMessageDelayed(2222, 300);
        isLoadMore = false;
        getRecommendImageData(5);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_recommend_video_detail;
    }

    /**
     * Results arrive keyed by the request id passed to postExecute.
     */
    @Override
    public void onFail(int fromType, int code, String message) {
        switch (fromType) {
            case R.id.get_recommend_data:
                // The error status on the empty view shows only when the list has no rows; the
                // spinner that matches isLoadMore is then stopped.
                canRelyLoad = true;
                emptyView.setStatus(EmptyView.STATUS_ERROR);
                if (isLoadMore) {
                    finishLoadMore();
                } else {
                    finishRefresh();
                }
                showToast(message);
                break;
            // Rows are removed only by the shield callbacks on success, so here the progress
            // dialog is simply closed.
            case R.id.shieldDynamic:
            case R.id.shieldUser:
                dismissCommonPregressDialog();
                showToast(message);
                break;
        }
    }

    @Override
    public void onSuccess(int fromType, int code, String message, Object data) {
        switch (fromType) {
            case R.id.get_recommend_data:
                canRelyLoad = true;
                //拉取动态列表数据
                emptyView.setStatus(EmptyView.STATUS_EMPTY);
                if (code == 200) {
                    List<FollowDynamicBean> followDynamicBeans = (List<FollowDynamicBean>) data;
                    //去掉列表里重复的条目
                    for (int i = 0; i < followDynamicBeans.size(); i++) {
                        // Matching is only against the opening moment's id, so it is not shown
                        // twice; entries repeated within the page itself are kept.
                        if(followDynamicBean != null && (followDynamicBeans.get(i).getAloneMomentsId() == followDynamicBean.getAloneMomentsId())){
                            followDynamicBeans.remove(i);
                        }
                    }
                    if (followDynamicBeans.size() > 0) {
                        if (isLoadMore) {
                            followDynamicBeanList.addAll(followDynamicBeans);
                            // Range insert notify over the appended tail; with 12 rows after adding
                            // 10, rows 2 to 11 are inserted.
                            adapter.notifyItemRangeInserted(adapter.getHeaderLayoutCount() + followDynamicBeanList.size() - followDynamicBeans.size(), followDynamicBeans.size());
                            finishLoadMore();
                        } else {
                            // A refresh clears the list and keeps the opening moment at row 0
                            // before appending the first page.
                            followDynamicBeanList.clear();
                            if(followDynamicBean != null){
                                followDynamicBeanList.add(followDynamicBean);
                            }
                            followDynamicBeanList.addAll(followDynamicBeans);
                            adapter.notifyDataSetChanged();
                            finishRefresh();
                        }

                    } else {
                        // With an empty load-more at page 3, page drops to 2, so the next
                        // load-more asks for page 3 again.
                        if (isLoadMore) {
                            if (page > 1) {
                                page--;
                            }
                            finishLoadMore();
                        } else {
                            // An empty first page removes every recommended row but keeps the
                            // opening moment.
                            followDynamicBeanList.clear();
                            if(followDynamicBean != null){
                                followDynamicBeanList.add(followDynamicBean);
                            }
                            adapter.setNewData(followDynamicBeanList);
                            finishRefresh();
                        }
                    }
                } else {
                    // A non-200 code rolls back the page the same way, then shows the server
                    // message.
                    if (isLoadMore) {
                        if (page > 1) {
                            page--;
                        }
                        finishLoadMore();
                    } else {
                        finishRefresh();
                    }
                    showToast(message);
                }
                break;
            case R.id.shieldDynamic:
            case R.id.shieldUser:
                dismissCommonPregressDialog();
                // Row removal has already happened in the shield callback; here a true result only
                // shows the success tip.
                boolean b = (boolean) data;
                if (b) {
                    new SuccessTipsDialog(this).show();
                }
                break;
            // Row 0 is always dropped first. A valid response puts the fresh copy back at index 0.
            // A null or non-200 response leaves followDynamicBean null, so later refreshes add no
            // row 0 and getMomentsById stops sending requests.
            case R.id.getMomentsDetail: {
                if (followDynamicBeanList.size() > 0) {
                    followDynamicBeanList.remove(0);
                }
                followDynamicBean = (FollowDynamicBean) data;
                if(followDynamicBean == null || code != 200){
                    showToast(message);
                    com.shuyu.gsyvideoplayer.GSYVideoManager.releaseAllVideos();
                    GSYVideoManager.releaseAllVideos();
                }else {
                    followDynamicBean.setLoadThumb(true);
                    followDynamicBeanList.add(0, followDynamicBean);
                }
                adapter.notifyDataSetChanged();
            }
        }
    }

    /**
     * The opening moment. It becomes null after it is deleted or shielded, or when its reload
     * fails.
     */
    private FollowDynamicBean followDynamicBean;

    /**
     * Fetches the current copy of the opening moment by id; the callback forwards the response to
     * onSuccess under getMomentsDetail.
     */
    private void getMomentsById() {
        if(followDynamicBean == null){
            return;
        }
        DynamicLogic dynamicLogic = new DynamicLogic();
        String param = dynamicLogic.getMomentsDetail(followDynamicBean.getAloneMomentsId() + "");
        RequestUtils.getInstance().postExecute(R.id.getMomentsDetail, "http://app.backend.example:9100/xhs-api/hotMoments/findMomentsById", param, this, new CommonCallback<FollowDynamicBean>(RecommendDynamicBlackDetailActivity.this) {
            @Override
            public void onResponse(FollowDynamicBean response, int fromType) {
                doFailByErrorCode(getCode());
                if(getRequestCallBack() != null) {
                    getRequestCallBack().onSuccess(fromType, getCode(), getMessage(), response);
                }
            }
        });
    }

    /**
     * 获取推荐动态列表数据
     */
    private void getRecommendImageData(int count) {
        // The page, momentsHeat, momentsType and aloneMomentsId values are read at call time, so
        // callers must set page and isLoadMore before calling; count is the page size.
        DynamicLogic dynamicLogic = new DynamicLogic();
        String param = dynamicLogic.findmMomentDetails(page + "", count,momentsHeat, momentsType + "",aloneMomentsId);
        RequestUtils.getInstance().postExecute(R.id.get_recommend_data, "http://app.backend.example:9100/xhs-api/hotMoments/findRecommendMoments", param, this, new CommonCallback<List<FollowDynamicBean>>(RecommendDynamicBlackDetailActivity.this) {
            @Override
            public void onResponse(List<FollowDynamicBean> response, int fromType) {
                doFailByErrorCode(getCode());
                if(getRequestCallBack() != null) {
                    getRequestCallBack().onSuccess(fromType, getCode(), getMessage(), response);
                }
            }
        });
    }


    /**
     * Sends the current user id and the moment id as JSON. The callers have already removed the
     * row, and neither handler puts it back if the request fails.
     */
    public void delectMyMomment(long momentsId, int position) {
        //删除自己动态
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("userId", ApplicationData.getInstance().getUserId());
            jsonObject.put("momentsId", momentsId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        CommonApiProvider.getPostCommon("http://app.backend.example:9100/xhs-api/moments/deleteAloneMoments", "deleteAloneMoments", jsonObject.toString(), new CommonResponse<String>() {
            @Override
            public void onSuccess(String json) {
                super.onSuccess(json);
            }

            @Override
            public void onFail(int code, String msg) {
                super.onFail(code, msg);
            }
        }, this);
    }

    /**
     * Both finish helpers check for null because unbind clears refreshLayout and a response can
     * still arrive after that.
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
     * What object holds depends on the clicked id. For care and the detail cases it is the bean
     * and then its position; for share and more a third boolean follows; for the user cases it is
     * a String.
     */
    @Override
    public void onOptClick(View v, Object... object) {
        switch (v.getId()) {
            //关注
            case R.id.care:
                FollowDynamicBean followDynamicBean = (FollowDynamicBean) object[0];
                int position = (int) object[1];
                // Marks every row by the same user as followed, but only the clicked position is
                // notified; the other rows show the change when they are next bound.
                for (int i = 0; i < followDynamicBeanList.size(); i++) {
                    if (followDynamicBeanList.get(i).getUserId() == followDynamicBean.getUserId()) {
                        followDynamicBeanList.get(i).setFollow(true);
                    }
                }
                adapter.notifyItemChanged(position);
                break;
            case R.id.total_comment:
                // 跳转详情
                DetailActivity.start(this, (FollowDynamicBean) object[0], (int) object[1],true);
                break;
            // Falls through to userface, so both ids open the personal center with the String in
            // object[0].
            case R.id.userName:
                //个人主页
            case R.id.userface:
                PersonalCenterActivity.start(this, (String) object[0]);
                break;
            // Puts views b and c above a. After a 1.5 s wait on a pool thread, it brings the
            // clicked view and a back to the front on the UI thread, so the main thread is never
            // blocked.
            case R.id.imageA:
                ImageView iv_switch_a = (ImageView) object[0];
                ImageView iv_switch_b = (ImageView) object[1];
                ImageView iv_switch_c = (ImageView) object[2];
                iv_switch_b.bringToFront();
                iv_switch_c.bringToFront();
                AppThreadPool.getInstance().execute(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            Thread.sleep(1500);
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                        }
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                v.bringToFront();
                                iv_switch_a.bringToFront();
                            }
                        });
                    }
                });
                break;
            case R.id.comment:
            case R.id.content:
                //跳转详情
                DetailActivity.start(this, (FollowDynamicBean) object[0], (int) object[1]);
                break;
            case R.id.share:
            case R.id.more:
                // The third element is passed as isMySelf, which the dialog receives together with
                // the moment.
                openShareBoardDialog((FollowDynamicBean) object[0], (int) object[1],(boolean) object[2]);
                break;
        }
    }


    /**
     * The dialog's delete and shield callbacks act on the given list position, which is the
     * position the adapter reported for the tapped row.
     */
    private void openShareBoardDialog(FollowDynamicBean followDynamicBean, int position,boolean isMySelf) {
        ShareBoardDialog shareBoardDialog = new ShareBoardDialog(RecommendDynamicBlackDetailActivity.this, followDynamicBean,isMySelf);
        shareBoardDialog.setDoSomething(new ShareBoardDialog.DoSomething() {
            @Override
            public void deleteDynamic() {
                // Deleting row 0 also clears the opening moment, so later refreshes and detail
                // reloads stop putting it back.
                if (position == 0) {
                    RecommendDynamicBlackDetailActivity.this.followDynamicBean = null;
                }
                followDynamicBeanList.remove(position);
                adapter.notifyDataSetChanged();
                delectMyMomment(followDynamicBean.getAloneMomentsId(), position);
                GSYVideoManager.releaseAllVideos();
                shareBoardDialog.dismiss();
            }

            @Override
            public void shieldDynamic() {
                // The share dialog closes first; the shield method then shows its own progress
                // dialog until the response arrives.
                shareBoardDialog.dismiss();
                RecommendDynamicBlackDetailActivity.this.shieldDynamic(followDynamicBean, position);
            }

            @Override
            public void shieldUser() {
                shareBoardDialog.dismiss();
                RecommendDynamicBlackDetailActivity.this.shieldUser(followDynamicBean, position);
            }
        });
        shareBoardDialog.show();
    }

    /**
     * Only the tapped row is removed on success; other rows by the same user stay until the next
     * refresh. The result is then forwarded to onSuccess, which shows the tip.
     */
    private void shieldUser(FollowDynamicBean followDynamicBean, int position) {
        showCommonProgressDialog();
        DynamicLogic dynamicLogic = new DynamicLogic();
        String param = dynamicLogic.sheildUser(followDynamicBean.getUserId() + "");
        RequestUtils.getInstance().postExecute(R.id.shieldUser, "http://app.backend.example:9100/xhs-api/imUserShield/shieldUserById", param, this, new CommonCallback<Boolean>(RecommendDynamicBlackDetailActivity.this) {
            @Override
            public void onResponse(Boolean response, int fromType) {
                dismissCommonPregressDialog();
                if (response) {
                    // Removing row 0 also clears the opening moment so refreshes no longer
                    // restore it.
                    if (position == 0) {
                        adapter.remove(0);
                        RecommendDynamicBlackDetailActivity.this.followDynamicBean = null;
                    } else {
                        adapter.remove(position);
                    }
                    GSYVideoManager.releaseAllVideos();
                }
                if(getRequestCallBack() != null) {
                    getRequestCallBack().onSuccess(fromType, getCode(), getMessage(), response);
                }
            }
        });
    }

    /**
     * Works like shieldUser but shields by moment id; removing row 0 clears the opening moment in
     * the same way.
     */
    private void shieldDynamic(FollowDynamicBean followDynamicBean, int position) {
        showCommonProgressDialog();
        DynamicLogic dynamicLogic = new DynamicLogic();
        String param = dynamicLogic.shieldDynamic(followDynamicBean.getAloneMomentsId() + "");
        RequestUtils.getInstance().postExecute(R.id.shieldDynamic, "http://app.backend.example:9100/xhs-api/imMomentShield/shieldMomentById", param, this, new CommonCallback<Boolean>(RecommendDynamicBlackDetailActivity.this) {
            @Override
            public void onResponse(Boolean response, int fromType) {
                dismissCommonPregressDialog();
                if (response) {
                    if (position == 0) {
                        adapter.notifyDataSetChanged();
                        adapter.remove(position);
                        RecommendDynamicBlackDetailActivity.this.followDynamicBean = null;
                    } else {
                        adapter.remove(position);
                    }
                    GSYVideoManager.releaseAllVideos();
                }
                if(getRequestCallBack() != null) {
                    getRequestCallBack().onSuccess(fromType, getCode(), getMessage(), response);
                }
            }
        });
    }
}
