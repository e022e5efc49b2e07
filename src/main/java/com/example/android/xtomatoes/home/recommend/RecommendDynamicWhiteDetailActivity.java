/*
 * Shows one pinned moment, taken from the intent, at row 0 of a list, followed by recommended
 * moments loaded page by page from the server. initView reads the intent and wires the adapter,
 * pull-to-refresh, load-more and the recycler view's end-of-list trigger. initData schedules a
 * reload of the pinned moment, starts video playback and requests the first page. Every network
 * result returns through onSuccess or onFail, keyed by request id, and page and isLoadMore decide
 * whether rows are appended or replaced. Deleting or shielding row 0 sets followDynamicBean to
 * null, which changes how later refreshes rebuild the list and stops further detail reloads.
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
import com.example.android.xtomatoes.home.recommend.adapter.HotDynamicAdapter;
import com.shuyu.gsyvideoplayer.GSYVideoManager;
import com.example.android.xtomatoes.network.CommonCallback;
import com.example.android.xtomatoes.network.okinterface.RequestCallBack;
import com.example.android.xtomatoes.network.service.CommonApiProvider;
import com.example.android.xtomatoes.network.service.CommonResponse;
import com.example.android.xtomatoes.network.service.RequestUtils;
import com.example.android.xtomatoes.user.PersonalCenterActivity;
import com.example.android.xtomatoes.utils.AppThreadPool;
import com.example.android.xtomatoes.utils.MessageEvent;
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
 * As OptListener it receives item clicks from HotDynamicAdapter. As RequestCallBack it receives
 * the results of the posts made here.
 */
public class RecommendDynamicWhiteDetailActivity extends BaseActivity implements OptListener, RequestCallBack {
    private static final String TAG = "RecommendDynamicWhiteDe";
    @BindView(R.id.recyclerView)
    MyVedioTwoRecycleView recyclerView;
    @BindView(R.id.tabIcon)
    TextView tabIcon;
    private long dynamicId;
    private long dynamicUserId;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    /**
     * The page counter is moved forward before each load-more request. It is moved back, never
     * below 1, when a load-more returns no rows or a non-200 code, so the next attempt asks for
     * the same page again.
     */
    private int page = 1;
    private List<FollowDynamicBean> followDynamicBeanList = new ArrayList<>();
    private HotDynamicAdapter adapter;
    private EmptyView emptyView;
    private LinearLayoutManager layoutManager;

    /**
     * Must be set before every recommendation request, because the response handlers read it to
     * choose between appending and replacing rows and between finishing load-more and finishing
     * refresh.
     */
    private boolean isLoadMore = false;
    private int visibleCount;

    @Override
    public void handlerMeg(MsgBean msg) {
        super.handlerMeg(msg);
        int requestCode = msg.getFlag();
        MessageEvent event = (MessageEvent) msg.getObject();
        if (requestCode == 10001) {
            int currentPostion = event.getPosition();
            int realPos = currentPostion - adapter.getHeaderLayoutCount();
            followDynamicBeanList.remove(realPos);
            adapter.notifyDataSetChanged();

            GSYVideoManager.releaseAllVideos();
            delectMyMomment(event.getAloneMomentsId(), event.getPosition());
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    private String momentsHeat;
    private int momentsType;
    private FollowDynamicBean followDynamicBean;
    /**
     * Gate for the recycler view's getMoreData trigger: it closes when such a load starts and
     * reopens on any success or failure response for get_recommend_data.
     */
    private boolean canRelyLoad = true;
    /**
     * Message 1111 reloads the pinned moment's details. Message 2222 starts video playback,
     * guarded against a null recyclerView. Both are posted from initData.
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
    /**
     * String form of the pinned moment's id, sent with every recommendation query. It is fixed in
     * initView and not updated when followDynamicBean changes later.
     */
    private String aloneMomentsId;

    @Override
    public void initView() {
        momentsHeat = getIntent().getStringExtra("momentsHeat");
        // momentsType falls back to -1 when the extra is absent. It is sent to the server as text.
        momentsType = getIntent().getIntExtra("momentsType", -1);
        // The intent must carry followDynamicBean, because it is dereferenced straight away.
        followDynamicBean = (FollowDynamicBean) getIntent().getSerializableExtra("followDynamicBean");
        followDynamicBean.setLoadThumb(true);
        String title = getIntent().getStringExtra("title");
        tabIcon.setText(title);
        aloneMomentsId = followDynamicBean.getAloneMomentsId() + "";
        emptyView = new EmptyView(this);
        emptyView.setStatus(EmptyView.STATUS_LOADING);
        // Retrying from the empty view resets to replace mode and re-requests the current page
        // with 10 items. page itself is not reset here.
        emptyView.setOnReloadListener(new EmptyView.OnReloadListener() {
            @Override
            public void onReload(View view) {
                isLoadMore = false;
                emptyView.setStatus(EmptyView.STATUS_LOADING);
                getRecommendImageData(10);
            }
        });
        layoutManager = new LinearLayoutManager((this));
        recyclerView.setLayoutManager(layoutManager);
        // Change animations are turned off so that replacing row 0 with notifyItemChanged after
        // the detail reload swaps the content without a cross-fade.
        recyclerView.getItemAnimator().setChangeDuration(0);
        ((SimpleItemAnimator) recyclerView.getItemAnimator()).setSupportsChangeAnimations(false);
        recyclerView.setAnimation(null);
        // The pinned moment becomes index 0 before the adapter exists. The refresh and
        // detail-reload code below rely on it staying at index 0.
        followDynamicBeanList.add(followDynamicBean);
        adapter = new HotDynamicAdapter(this, followDynamicBeanList, this);
        adapter.setEmptyView(emptyView);
        adapter.setHasStableIds(true);
        adapter.bindToRecyclerView(recyclerView);
        // A double tap anywhere on the window scrolls the list back to the top. Any exception from
        // the scroll is only printed.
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
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // The detail reload runs as a separate request, alongside the page-1 reload that
                // follows.
                getMomentsById();
                page = 1;
                isLoadMore = false;
                getRecommendImageData(10);
            }
        });
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // The page is moved forward before the request, so it asks for the next page.
                // onSuccess moves it back if nothing comes in.
                page++;
                isLoadMore = true;
                getRecommendImageData(10);
            }
        });
        recyclerView.setFocusable(false);
        recyclerView.setMyRecycleViewListener(new MyVedioTwoRecycleView.MyRecycleViewListener() {
            @Override
            public void isTop(boolean isTop) {

            }

            @Override
            public void getMoreData() {
                // Only one getMoreData-driven load may be in flight at a time. Pull-up load-more
                // does not check this gate.
                if (canRelyLoad) {
                    canRelyLoad = false;
                    isLoadMore = true;
                    page++;
                    getRecommendImageData(10);
                }
            }
        });
    }


    @OnClick({R.id.back, R.id.camera})
    public void onViewClick(View view) {
        // Only back is handled, by closing the activity. A camera click lands in the default
        // branch and does nothing.
        switch (view.getId()) {
            case R.id.back:
                finish();
                break;
            default:
                break;
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_recommend_ab_detail;
    }

    @Override
    public void initData() {
        // The detail reload waits 1500 ms and playback starts after 300 ms. The first page asks
        // for 5 items, while refreshes and load-mores ask for 10.
        handler.sendEmptyMessageDelayed(1111, 1500);
        handler.sendEmptyMessageDelayed(2222, 300);
        isLoadMore = false;
        getRecommendImageData(5);
    }


    @Override
    public void onFail(int whichRequest, int code, String message) {
        // A failed recommendation load reopens the getMoreData gate, shows the error state and
        // stops whichever spinner matches isLoadMore. Shield failures only close the progress
        // dialog and toast.
        switch (whichRequest) {
            case R.id.get_recommend_data:
                canRelyLoad = true;
                emptyView.setStatus(EmptyView.STATUS_ERROR);
                if (isLoadMore) {
                    finishLoadMore();
                } else {
                    finishRefresh();
                }
                showToast(message);
                break;
            case R.id.shieldDynamic: // 屏蔽动态
            case R.id.shieldUser: // 屏蔽用户
                dismissCommonPregressDialog();
                showToast(message);
                break;
        }
    }

    @Override
    public void onSuccess(int whichRequest, int code, String message, Object obj) {
        switch (whichRequest) {
            case R.id.get_recommend_data:
                canRelyLoad = true;
                // The empty view is set to its empty state first. The adapter shows it only when
                // the list has no rows.
                emptyView.setStatus(EmptyView.STATUS_EMPTY);
                if (code == 200) {
                    List<FollowDynamicBean> dataList = (List<FollowDynamicBean>) obj;
                    // Any returned entry with the same moment id as the pinned moment is removed,
                    // so the pinned moment does not appear twice.
                    for (int i = 0; i < dataList.size(); i++) {
                        if (followDynamicBean != null && dataList.get(i).getAloneMomentsId() == followDynamicBean.getAloneMomentsId()) {
                            dataList.remove(i);
                        }
                    }
                    if (dataList.size() > 0) {
                        if (isLoadMore) {
                            followDynamicBeanList.addAll(dataList);
                            // Appended rows are signalled with a range insert. Example: list size
                            // 11 after adding 10 gives start 1, count 10.
                            adapter.notifyItemRangeInserted(followDynamicBeanList.size() - dataList.size(), dataList.size());
                            finishLoadMore(); //加载完事要停止刷新
                        } else {
                            // On a refresh, only the item at index 0 is kept while the pinned
                            // moment is present. All items are cleared after the pinned item was
                            // removed, for example by a delete.
                            if (followDynamicBean == null) {
                                followDynamicBeanList.clear();
                            } else if (followDynamicBeanList.size() > 1) {
                                followDynamicBeanList.subList(1, followDynamicBeanList.size()).clear();
                            }
                            followDynamicBeanList.addAll(dataList);
                            adapter.notifyDataSetChanged();
                            finishRefresh(); //刷新完毕要停止
                        }
                    } else {
                        if (isLoadMore) {
                            // An empty load-more page moves page back so the next attempt repeats
                            // the same request instead of skipping ahead.
                            if (page > 1) {
                                page--;
                            }
                            finishLoadMore();
                        } else {
                            // An empty refresh keeps only the pinned moment.
                            followDynamicBeanList.clear();
                            if (followDynamicBean != null) {
                                followDynamicBeanList.add(followDynamicBean);
                            }
                            // setNewData rebinds the adapter to the rebuilt list, so the empty
                            // view can appear if the pinned moment is gone.
                            adapter.setNewData(followDynamicBeanList);
                            finishRefresh();
                        }
                    }
                } else {
                    // A non-200 code leaves the rows untouched, applies the same page rollback as
                    // an empty result, and shows the server message.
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
            case R.id.shieldDynamic: // 屏蔽动态
            case R.id.shieldUser: // 屏蔽用户
                dismissCommonPregressDialog();
                // For both shield requests, obj is the Boolean that shieldUser or shieldDynamic
                // forward from their own onResponse. A success dialog is shown only when it is
                // true.
                boolean isSuccess = (boolean) obj;
                if (isSuccess) {
                    new SuccessTipsDialog(this).show();
                }
                break;
            case R.id.getMomentsDetail: //获取动态详情
                // Row 0 is removed before the response is checked. On success the fresh copy goes
                // back into index 0. On failure the old pinned row stays removed and videos are
                // released.
                if (followDynamicBeanList.size() > 0) {
                    followDynamicBeanList.remove(0);
                }
                // followDynamicBean takes the returned object even when the code is not 200. Later
                // refreshes then treat it as present even though it was not reinserted.
                followDynamicBean = (FollowDynamicBean) obj;
                if (followDynamicBean != null && code == 200) {
                    followDynamicBean.setLoadThumb(true);
                    followDynamicBeanList.add(0, followDynamicBean);
                    // The row count ends where it started, so a single-item change is enough to
                    // redraw row 0.
                    adapter.notifyItemChanged(0);
                } else {
                    showToast(message);
                    com.shuyu.gsyvideoplayer.GSYVideoManager.releaseAllVideos();
                    GSYVideoManager.releaseAllVideos();
                    adapter.notifyDataSetChanged();
                }
                break;

        }
    }


    /**
     * 根据动态id获取详情
     */
    private void getMomentsById() {
        // Once the pinned moment has been deleted or shielded, detail reloads from refresh or from
        // the delayed message do nothing.
        if (followDynamicBean == null) return;
        DynamicLogic logic = new DynamicLogic();
        String bodyStr = logic.getMomentsDetail(followDynamicBean.getAloneMomentsId() + "");
        RequestUtils.getInstance().postExecute(R.id.getMomentsDetail, "http://api.example:9100/app-api/hotMoments/findMomentsById", bodyStr, this, new CommonCallback<FollowDynamicBean>(this) {
            @Override
            public void onResponse(FollowDynamicBean response, int id) {
                // The response, code and message are passed to this activity's onSuccess, which
                // handles them under R.id.getMomentsDetail.
                doFailByErrorCode(getCode());
                if (getRequestCallBack() != null) {
                    getRequestCallBack().onSuccess(id, getCode(), getMessage(), response);
                }
            }
        });
    }

    /**
     * 获取推荐图片
     *
     * @param pageSize
     */
    private void getRecommendImageData(int pageSize) {
        DynamicLogic logic = new DynamicLogic();
        // The body combines the current page, pageSize, momentsHeat, momentsType and
        // aloneMomentsId, so page must already be adjusted before this call.
        String bodyStr = logic.findmMomentDetails(page + "", pageSize, momentsHeat, momentsType + "" , aloneMomentsId);
        RequestUtils.getInstance().postExecute(R.id.get_recommend_data, "http://api.example:9100/app-api/hotMoments/findRecommendMoments", bodyStr, this, new CommonCallback<List<FollowDynamicBean>>(this) {

            @Override
            public void onResponse(List<FollowDynamicBean> response, int id) {
                doFailByErrorCode(getCode());
                if (getRequestCallBack() != null) {
                    getRequestCallBack().onSuccess(id, getCode(), getMessage(), response);
                }
            }
        });
    }


    /**
     * 删除我的动态
     */
    public void delectMyMomment(long aoneMomentsId, final int position) {
        final String DELECT_MET = "deleteAloneMoments";
        // The JSON body carries the logged-in user id and the moment id. A JSONException is only
        // printed, and the request is still sent.
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("userId", ApplicationData.getInstance().getUserId());
            jsonObject.put("momentsId", aoneMomentsId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Neither callback changes the UI. Callers have already removed the row before sending
        // this request.
        CommonApiProvider.getPostCommon("http://api.example:9100/app-api/moments/deleteAloneMoments", DELECT_MET, jsonObject.toString(), new CommonResponse<String>() {
            @Override
            public void onSuccess(String response) {
                super.onSuccess(response);
            }

            @Override
            public void onFail(int errorType, String message) {
                super.onFail(errorType, message);
            }
        }, this);
    }


    private void finishLoadMore() {
        // Guarded against a null refreshLayout.
        if (refreshLayout != null) {
            refreshLayout.finishLoadMore();
        }
    }

    private void finishRefresh() {
        if (refreshLayout != null) {
            refreshLayout.finishRefresh();
        }
    }


    @Override
    public void onOptClick(View view, Object... args) {
        switch (view.getId()) {
            case R.id.comment: // 查看全部评论
            case R.id.content: // 点击内容跳转到详情页
                DetailActivity.start(this, (FollowDynamicBean) args[0], (int) args[1]);
                break;
            case R.id.total_comment: // 更多评论 和 底部的评论图标跳转到评论详情页
                DetailActivity.start(this, (FollowDynamicBean) args[0], (int) args[1], true);
                break;
            case R.id.share:   // 分享弹框打开
            case R.id.more:  // 点击更多
                openShareBoardDialog((FollowDynamicBean) args[0], (int) args[1], (boolean) args[2]);
                break;
            case R.id.userface:  // 点击头像
            case R.id.userName:// 点击昵称
                PersonalCenterActivity.start(this, (String) args[0]);
                break;
            case R.id.care: // 关注刷新
                // Every row by the same user is marked as followed, but only the clicked position
                // is redrawn.
                FollowDynamicBean followDynamicBean = (FollowDynamicBean) args[0];
                for (int i = 0; i < followDynamicBeanList.size(); i++) {
                    if (followDynamicBeanList.get(i).getUserId() == followDynamicBean.getUserId()) {
                        followDynamicBeanList.get(i).setFollow(true);
                    }
                }
                adapter.notifyItemChanged((int) args[1]);
                break;
            case R.id.imageA: // 动态图片切换
                // args here are three stacked ImageViews. B and C are raised at once, and after
                // 1.5 s the clicked view and A are raised again on the UI thread.
                ImageView iv_switch_a = (ImageView) args[0];
                ImageView ivSwitchB = (ImageView) args[1];
                ImageView ivSwitchC = (ImageView) args[2];
                ivSwitchB.bringToFront();
                ivSwitchC.bringToFront();
                AppThreadPool.getInstance().execute(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            // The wait runs on a pool thread so the UI thread is not blocked. The
                            // view changes must go through runOnUiThread.
                            Thread.sleep(1500);
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                        }
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                view.bringToFront();
                                iv_switch_a.bringToFront();
                            }
                        });
                    }
                });
                break;
        }
    }

    private void openShareBoardDialog(final FollowDynamicBean followDynamicBean, final int position, boolean isAttention) {
        // The dialog's callbacks work with the followDynamicBean parameter and position given
        // here. The parameter hides the field of the same name, which is reached through the
        // outer-class reference.
        final ShareBoardDialog dialog = new ShareBoardDialog(this, followDynamicBean, isAttention);
        dialog.setDoSomething(new ShareBoardDialog.DoSomething() {
            @Override
            public void deleteDynamic() {
                // Deleting row 0 removes the pinned moment. Clearing the field makes later
                // refreshes rebuild the list without a pinned row and stops detail reloads.
                if (position == 0) {
                    RecommendDynamicWhiteDetailActivity.this.followDynamicBean = null;
                }
                // The row is removed locally and the adapter refreshed before the server delete is
                // sent. The delete's result does not affect the list.
                followDynamicBeanList.remove(position);
                adapter.notifyDataSetChanged();
                delectMyMomment(followDynamicBean.getAloneMomentsId(), position);
                GSYVideoManager.releaseAllVideos();
                dialog.dismiss();
            }

            @Override
            public void shieldDynamic() { // 屏蔽动态
                dialog.dismiss();
                RecommendDynamicWhiteDetailActivity.this.shieldDynamic(followDynamicBean, position);

            }

            @Override
            public void shieldUser() { // 屏蔽用户
                dialog.dismiss();
                RecommendDynamicWhiteDetailActivity.this.shieldUser(followDynamicBean, position);
            }
        });
        dialog.show();
    }

    /**
     * 屏蔽用户
     */
    private void shieldUser(FollowDynamicBean bean, final int position) {
        // The progress dialog is closed in onResponse. The forwarded onSuccess call then reaches
        // the shield branch, which closes it again and shows the success dialog when the response
        // is true.
        showCommonProgressDialog();
        DynamicLogic logic = new DynamicLogic();
        RequestUtils.getInstance().postExecute(R.id.shieldUser, "http://api.example:9100/app-api/imUserShield/shieldUserById", logic.sheildUser(bean.getUserId() + ""), this, new CommonCallback<Boolean>(this) {
            @Override
            public void onResponse(Boolean response, int id) {
                dismissCommonPregressDialog();
                if (response) {
                    // Row 0 also clears followDynamicBean; all rows go through adapter.remove.
                    if (position == 0) {
                        RecommendDynamicWhiteDetailActivity.this.followDynamicBean = null;
                        adapter.remove(0);
                    } else {
                        adapter.remove(position);
                    }
                    GSYVideoManager.releaseAllVideos();
                }
                if (getRequestCallBack() != null) {
                    getRequestCallBack().onSuccess(id, getCode(), getMessage(), response);
                }
            }
        });
    }


    /**
     * 屏蔽动态
     */
    private void shieldDynamic(FollowDynamicBean bean, final int position) {
        showCommonProgressDialog();
        DynamicLogic logic = new DynamicLogic();
        RequestUtils.getInstance().postExecute(R.id.shieldDynamic, "http://api.example:9100/app-api/imMomentShield/shieldMomentById", logic.shieldDynamic(bean.getAloneMomentsId() + ""), this, new CommonCallback<Boolean>(this) {
            @Override
            public void onResponse(Boolean response, int id) {
                dismissCommonPregressDialog();
                if (response) {
                    // For row 0 the pinned moment is cleared after the removal. Other rows are
                    // simply removed, and playback is stopped in both cases.
                    if (position == 0) {
                        adapter.notifyDataSetChanged();
                        adapter.remove(position);
                        RecommendDynamicWhiteDetailActivity.this.followDynamicBean = null;
                    } else {
                        adapter.remove(position);
                    }
                    GSYVideoManager.releaseAllVideos();
                }
                // The result is forwarded so that onSuccess shows the success dialog when the
                // shield succeeded.
                if (getRequestCallBack() != null) {
                    getRequestCallBack().onSuccess(id, getCode(), getMessage(), response);
                }

            }
        });
    }

}
