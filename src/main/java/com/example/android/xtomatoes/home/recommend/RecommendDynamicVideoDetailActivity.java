/*
 * Shows one opened moment at the top of a list, followed by recommended video moments, with
 * pull-to-refresh, load-more, a per-row "more" menu and auto-play helpers for video rows. The
 * intent's bean goes into followDynamicBeanList at index 0, and the adapter renders that same list
 * instance. initData then fires two requests: a detail request that may rewrite row 0, and a first
 * recommend batch that is appended after it. Both answers return through this activity's onSuccess
 * and onFail, keyed by request id. page, isLoadMore and canRelyLoad decide whether a recommend
 * answer replaces the list or extends it. followDynamicBean becomes null once row 0 is deleted,
 * and every later refresh and request checks it.
 */
package com.example.android.xtomatoes.home.recommend;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Rect;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.example.android.xtomatoes.AppContext;
import com.example.android.xtomatoes.ApplicationData;
import com.example.android.xtomatoes.Interface.onSupportCallBack;
import com.example.android.xtomatoes.R;
import com.example.android.xtomatoes.SplashActivity;
import com.example.android.xtomatoes.adapter.ShowImageDetailAdapter;
import com.example.android.xtomatoes.baseui.BaseActivity;
import com.example.android.xtomatoes.bean.BaseResultBean;
import com.example.android.xtomatoes.bean.MsgBean;
import com.example.android.xtomatoes.bean.dynamicBean.FollowDynamicBean;
import com.example.android.xtomatoes.bean.showbeans.LeafCommentVo;
import com.example.android.xtomatoes.customview.EmptyView;
import com.example.android.xtomatoes.customview.showviews.ShowItemViewUtils;
import com.example.android.xtomatoes.dialog.DeleteDynamicDialog;
import com.example.android.xtomatoes.dialog.ReportAnswerDialog;
import com.example.android.xtomatoes.dialog.ReportDialog;
import com.example.android.xtomatoes.frame.listen.OnDoubleClickListener;
import com.example.android.xtomatoes.frame.view.gsyVedio.SampleCoverVideo;
import com.example.android.xtomatoes.frame.view.recycleview.MyVedioTwoRecycleView;
import com.example.android.xtomatoes.home.DetailActivity;
import com.example.android.xtomatoes.home.logic.DynamicLogic;
import com.example.android.xtomatoes.network.CommonCallback;
import com.example.android.xtomatoes.network.okinterface.RequestCallBack;
import com.example.android.xtomatoes.network.service.CommonApiProvider;
import com.example.android.xtomatoes.network.service.CommonResponse;
import com.example.android.xtomatoes.network.service.RequestUtils;
import com.example.android.xtomatoes.popwindow.MorePopWindow;
import com.example.android.xtomatoes.utils.ApiUtils;
import com.example.android.xtomatoes.utils.AppThreadPool;
import com.example.android.xtomatoes.utils.AppUtils;
import com.example.android.xtomatoes.utils.GsonUtil;
import com.example.android.xtomatoes.utils.Loger;
import com.example.android.xtomatoes.utils.NetworkUtils;
import com.example.android.xtomatoes.utils.ScreenUtil;
import com.example.android.xtomatoes.utils.ToastUtils;
import com.example.android.xtomatoes.utils.statebar.StatusBarUtil;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.shuyu.gsyvideoplayer.GSYVideoManager;
import com.umeng.socialize.UMShareAPI;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class RecommendDynamicVideoDetailActivity extends BaseActivity implements RequestCallBack {

    private int firstVisibleItem;
    private int lastVisibleItem;
    /**
     * Set by onScrolledStopVideos to lastVisible - firstVisible + 1 (first 3, last 5 gives 3); the
     * auto-play and auto-pause loops visit this many attached children.
     */
    private int visibleCount;
    private LinearLayoutManager layoutManager;
    /**
     * One-based page for the recommend request: incremented before each load-more, reset to 1 by
     * pull-to-refresh, and decremented (never below 1) when a load-more returns nothing.
     */
    private int page = 1;
    private EmptyView emptyView;
    private List<FollowDynamicBean> followDynamicBeanList = new ArrayList<>();
    /**
     * Read by onSuccess and onFail to decide whether the pending recommend answer appends and
     * closes the footer (true) or rebuilds the list and closes the header (false); it must be set
     * before each recommend request.
     */
    private boolean isLoadMore = false;
    private ShowImageDetailAdapter adapter;
    /**
     * Row index recorded by onMoreClick when its menu opens.
     */
    private int position;//当前选中时候动态集合下标值确定

    /**
     * Author and moment id of the row whose menu was opened; the delete and report callbacks read
     * them later, after the dialogs close.
     */
    private long dynamicUserId;
    private long dynamicId;

    @BindView(com.example.android.xtomatoes.R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    @BindView(com.example.android.xtomatoes.R.id.recyclerView)
    MyVedioTwoRecycleView recyclerView;

    private EditText editText;
    private String editContent;
    @BindView(com.example.android.xtomatoes.R.id.tabIcon)
    TextView tvTitle;
    /**
     * The opened moment that lives at list index 0; null after that row is deleted, which stops
     * detail requests, de-duplication and its re-insertion on refresh.
     */
    private FollowDynamicBean followDynamicBean;
    /**
     * Filled in initData; a 2000 px screen gives tag lines of 400, 1000 and 1600.
     */
    private int screenHeight;

    private int topTagLine;
    private int middleTagLine;
    private int bottomTagLine;

    private boolean isCanonGlobalLayout = true;
    /**
     * Gate for scroll-triggered loading: cleared when getMoreData starts a request and set back in
     * both onSuccess and onFail for the recommend id, so scrolling cannot start a second load
     * while one is pending.
     */
    private boolean canRelyLoad = true;//控制上提加载更多
    private String momentsHeat;
    private int momentsType;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        setChangeTopColor(false);
        super.onCreate(savedInstanceState);
    }

    @Override
    public void initView() {
        StatusBarUtil.darkMode(this, R.color.white, 0f);

        // Both values are passed unchanged into every recommend request; momentsType is -1 when
        // the intent lacks it.
        momentsHeat = getIntent().getStringExtra("momentsHeat");//推荐接口入参用
        momentsType = getIntent().getIntExtra("momentsType", -1);//推荐接口入参用
        // setLoadThumb is called on this bean with no null check, so the intent must carry it; it
        // is added before the adapter exists so the first render already shows it.
        followDynamicBean = (FollowDynamicBean) getIntent().getSerializableExtra("followDynamicBean");
        String title = getIntent().getStringExtra("title");
        tvTitle.setText(title);
        followDynamicBean.setLoadThumb(true);
        followDynamicBeanList.add(followDynamicBean);

        emptyView = new EmptyView(this);
        emptyView.setVideoView(true);
        // Reload from the empty view sets isLoadMore false so the answer replaces the list; page
        // is left as it is.
        emptyView.setOnReloadListener(new EmptyView.OnReloadListener() {
            @Override
            public void onReload(View v) {
                isLoadMore = false;
                emptyView.setStatus(EmptyView.STATUS_LOADING);
                getRecommendVideoData(10);
            }
        });

        layoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(layoutManager);
        // With no item animator, notifyItemChanged and the partial refresh of row 0 redraw rows in
        // place instead of cross-fading them.
        recyclerView.setItemAnimator(null);


        final ShowItemViewUtils itemViewUtils = new ShowItemViewUtils(this);
        // Item views report a delete as (Long momentId, Integer adapterPosition); any other
        // argument types are ignored. Position 0 is the opened moment, so the field is cleared to
        // keep refresh from bringing it back.
        itemViewUtils.setOnDelectMomment(new ShowItemViewUtils.OnListener() {
            @Override
            public void onClick(Object... args) {
                if (args[0] instanceof Long) {
                    if (args[1] instanceof Integer) {
                        int postion = (int) args[1];
                        if (postion == 0) {
                            followDynamicBean = null;
                        }
                        adapter.notifyItemRemoved(postion);
                        delectMyMomment((long) args[0]);
                    }
                }
            }
        });

        // The adapter holds this same list object, so each change to followDynamicBeanList below
        // must be followed by a notify call.
        adapter = new ShowImageDetailAdapter(itemViewUtils, (byte) 1, followDynamicBeanList, false);
        adapter.setEmptyView(emptyView);
        adapter.bindToRecyclerView(recyclerView);

        // Refresh re-fetches row 0's detail and page 1 of recommendations; the two answers can
        // arrive in either order, and onSuccess handles each independently.
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshlayout) {
                getMomentsById();//刷新HTTP添加数据内容
                page = 1;
                isLoadMore = false;
                getRecommendVideoData(10);

            }
        });
        recyclerView.setFocusable(false);
        // Footer load-more releases any playing video before the next page is requested.
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshlayout) {
                page++;
                isLoadMore = true;
                GSYVideoManager.releaseAllVideos();
                getRecommendVideoData(10);
            }
        });

        // A double tap anywhere on the window scrolls the list back to the first row.
        getWindow().getDecorView().setOnTouchListener(new OnDoubleClickListener(new OnDoubleClickListener.DoubleClickCallback() {
            @Override
            public void onDoubleClick() {

                try {
                    if (adapter != null && recyclerView != null) {
                        recyclerView.smoothScrollToPosition(0);
                    }
                } catch (Exception e){
                    e.printStackTrace();
                }

            }
        }));


        // Fired by the custom RecyclerView when scrolling reaches the end; canRelyLoad keeps
        // repeated calls from stacking requests.
        recyclerView.setMyRecycleViewListener(new MyVedioTwoRecycleView.MyRecycleViewListener() {
            @Override
            public void getMoreData() {
                if (canRelyLoad) {
                    canRelyLoad = false;//当返回值false，接口返回之后再变true
                    isLoadMore = true;
                    page++;
                    getRecommendVideoData(10);
                }
            }

            @Override
            public void isTop(boolean isTop) {

            }
        });
    }

    @Override
    public void initData() {

        // Tag lines are one fifth, one half and four fifths of the screen height in pixels;
        // integer division truncates each.
        screenHeight = ScreenUtil.getScreenHeightPx(this);
        topTagLine = screenHeight / 5;
        middleTagLine = screenHeight / 2;
        bottomTagLine = screenHeight / 5 * 4;

        // The first batch uses size 5 with isLoadMore true, so the five results are appended after
        // the opened moment rather than replacing it; page stays 1 for this call.
        getMomentsById();
        isLoadMore = true;
        getRecommendVideoData(5);

    }


    @OnClick({com.example.android.xtomatoes.R.id.back, com.example.android.xtomatoes.R.id.add})
    public void onViewClick(View view) {
        switch (view.getId()) {
            case com.example.android.xtomatoes.R.id.back:
                finish();
                break;
            case com.example.android.xtomatoes.R.id.add:
                break;
        }
    }


    /**
     * Share results are forwarded to UMShareAPI first. For request code 1212 with RESULT_OK, the
     * returned bean replaces the row at the returned "Position" and only that row is rebound; a
     * Position of -1 leaves the list unchanged.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case 1212:
                switch (resultCode) {
                    case Activity.RESULT_OK:
                        FollowDynamicBean commentVo = (FollowDynamicBean) data.getSerializableExtra("Detail_bean");
                        int position = data.getIntExtra("Position", -1);
                        if (position != -1) {
                            followDynamicBeanList.remove(position);
                            followDynamicBeanList.add(position, commentVo);
                            adapter.notifyItemChanged(position, commentVo);
                        }
                        break;
                    case Activity.RESULT_CANCELED:
                        break;
                }
                break;
        }
    }

    /**
     * Records the row's index and ids, then shows a MorePopWindow anchored to the tapped view at x
     * offset -265; isMySelfer tells the popup whether the row belongs to the current user. Delete
     * asks for confirmation, removes the row locally and then asks the server; the server's answer
     * does not restore the row. Report sends the reason picked in the dialog. Shield only removes
     * the row locally. Delete and shield redirect to SplashActivity when no user is logged in.
     */
    public void onMoreClick(View view, int groupPosition) {
        //点击更多按钮
        position = groupPosition;
        FollowDynamicBean followDynamicBean = followDynamicBeanList.get(groupPosition);
        dynamicUserId = followDynamicBean.getUserId();
        dynamicId = followDynamicBean.getAloneMomentsId();

        int X = -265;
        boolean isMySelfer = ApplicationData.getInstance().isMySelf(dynamicUserId + "");
        new MorePopWindow(this, isMySelfer, new MorePopWindow.onMoreMenuClick() {
            @Override
            public void onDelete() {
                if (!ApiUtils.isLogin()) {
                    startActivity(SplashActivity.class);
                    return;
                }
                DeleteDynamicDialog dynamicDialog = new DeleteDynamicDialog(RecommendDynamicVideoDetailActivity.this, new DeleteDynamicDialog.onDynamicCallBack() {
                    @Override
                    public void onConfirm() {
                        // Row 0 is the opened moment; clearing the field keeps refresh and
                        // getMomentsById from using or re-adding it.
                        if (groupPosition == 0) {
                            RecommendDynamicVideoDetailActivity.this.followDynamicBean = null;
                        }
                        followDynamicBeanList.remove(groupPosition);
                        adapter.notifyDataSetChanged();
                        delectMyMomment(dynamicId);
                    }

                    @Override
                    public void onCancel() {

                    }
                });
                dynamicDialog.show();
            }

            @Override
            public void onReport() {
                new ReportDialog(RecommendDynamicVideoDetailActivity.this, new ReportDialog.onReportCallBack() {
                    @Override
                    public void onReportItemClick(String str) {
                        reportDynamic(str, dynamicId, dynamicUserId);
                    }
                }).show();
            }

            @Override
            public void onShield() {
                if (!ApiUtils.isLogin()) {
                    startActivity(SplashActivity.class);
                    return;
                }
                followDynamicBeanList.remove(groupPosition);
                adapter.notifyDataSetChanged();
            }
        }).showAsDropDown(view, X, 0, 3);

    }

    /*删除我的动态*/
    public void delectMyMomment(long momentsId) {
        // Posts the current user id and the moment id. A JSONException is only logged, so the
        // request still goes out with whatever fields were set; both callbacks defer to the base
        // response.
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("userId", ApplicationData.getInstance().getUserId());
            jsonObject.put("momentsId", momentsId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        String url = "http://app.example:9100/xhs-api/moments/deleteAloneMoments";
        CommonApiProvider.<String>getPostCommon(url, "deleteAloneMoments", jsonObject.toString(), new CommonResponse<String>() {
            @Override
            public void onSuccess(String result) {
                super.onSuccess(result);
            }

            @Override
            public void onFail(int code, String msg) {
                super.onFail(code, msg);
            }
        }, this);
    }

    /**
     * Needs a logged-in user. Success opens ReportAnswerDialog and failure toasts the server
     * message.
     */
    private void reportDynamic(String contentStr, long aloneId, long userFerId) {
        if (!ApiUtils.isLogin()) {
            startActivity(SplashActivity.class);
            return;
        }
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("content", contentStr);
            jsonObject.put("flag", 1);
            jsonObject.put("fromUserId", ApplicationData.getInstance().getUserId());
            jsonObject.put("momentId", aloneId);
            jsonObject.put("toUserId", userFerId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        String url = "http://app.example:9100/xhs-api/imReport/insertReport";
        CommonApiProvider.<BaseResultBean<String>>getPostCommon(url, "insertReport", jsonObject.toString(), new CommonResponse<BaseResultBean<String>>() {
            @Override
            public void onSuccess(BaseResultBean<String> result) {
                super.onSuccess(result);
                ReportAnswerDialog answerDialog = new ReportAnswerDialog(RecommendDynamicVideoDetailActivity.this);
                answerDialog.show();
            }

            @Override
            public void onFail(int code, String msg) {
                super.onFail(code, msg);
                showToast(msg);
            }
        }, this);
    }

    /**
     * Needs a logged-in user. The comment body carries the moment, its author, the commenter's
     * profile and the anonymous flag as 1 or 0.
     */
    private void sendComment(final int groupIndex, final long aloneMomentsId, final long aloneMomentsUserId, final String aloneMomentsUserName, final String aloneMomentsUserPortrait, boolean b, final String commentInfo) {
        if (!ApiUtils.isLogin()) {
            startActivity(SplashActivity.class);
            return;
        }
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("aloneMomentsId", aloneMomentsId);
            jsonObject.put("aloneMomentsUserId", aloneMomentsUserId);
            jsonObject.put("aloneMomentsUserName", aloneMomentsUserName);
            jsonObject.put("aloneMomentsUserPortrait", aloneMomentsUserPortrait);
            jsonObject.put("anonymous", b ? 1 : 0);
            jsonObject.put("commentInfo", commentInfo);
            jsonObject.put("userId", ApplicationData.getInstance().getUserId());
            jsonObject.put("userName", ApplicationData.getInstance().getUserName());
            jsonObject.put("userPortrait", ApplicationData.getInstance().getPortrait());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        String url = "http://app.example:9100/xhs-api/leafComments/sendComments";

        CommonApiProvider.<String>getPostCommon(url, "sendComments", jsonObject.toString(), new CommonResponse<String>() {
            @Override
            public void onSuccess(String result) {
                super.onSuccess(result);
                // The raw result is parsed here, and only a code of 200 counts as posted. The new
                // comment is appended to the row at groupIndex only if that index is still inside
                // the list, which can have shrunk while the request ran.
                try {
                    JSONObject jsonObject = new JSONObject(result);
                    if (jsonObject.optInt("code") == 200) {
                        showToast("评论成功");
                        AppUtils.hideKeyboard(RecommendDynamicVideoDetailActivity.this);
                        LeafCommentVo commentVo = GsonUtil.GsonToBean(jsonObject.optString("data"), LeafCommentVo.class);
                        if (groupIndex < followDynamicBeanList.size()) {
                            FollowDynamicBean followDynamicBean = followDynamicBeanList.get(groupIndex);
                            followDynamicBean.getCommentList().add(commentVo);
                            adapter.notifyDataSetChanged();
                        }
                        // editText is the field that autoShowEdit last picked up; it stays null
                        // until that method finds an input row.
                        if (editText != null) {
                            editText.setText("");
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }

            @Override
            public void onFail(int code, String msg) {
                super.onFail(code, msg);
                showToast(msg);
                AppUtils.hideKeyboard(RecommendDynamicVideoDetailActivity.this);
            }
        }, this);
    }

    /**
     * Only recommend failures are handled here: the scroll gate reopens, the empty view shows its
     * error state, video stops, and the indicator matching isLoadMore is closed. Failures of the
     * detail request produce no UI change here.
     */
    @Override
    public void onFail(int requestId, int code, String msg) {
        if (requestId == R.id.get_recommend_data) {
            canRelyLoad = true;
            emptyView.setStatus(EmptyView.STATUS_ERROR);
            GSYVideoManager.releaseAllVideos();
            if (isLoadMore) {
                finishLoadMore();
            } else {
                finishRefresh();
            }
            showToast(msg);
        }

    }

    @Override
    public void onSuccess(int requestId, int code, String msg, Object result) {

        // The detail response overwrites slot 0 only while the list still holds the opened
        // item at index 0 when it arrives. A null result drops that row and stops its video.
        if (requestId == R.id.getMomentsDetail) {
            if (followDynamicBean == null || followDynamicBeanList.isEmpty()
                    || followDynamicBeanList.get(0).getAloneMomentsId() != followDynamicBean.getAloneMomentsId()) {
                return;
            }
            // The field itself takes the fresh result, so later de-duplication and refreshes use
            // the updated bean. A null result also nulls the field, so row 0 is not re-added
            // afterwards.
            followDynamicBean = (FollowDynamicBean) result;
            if (followDynamicBean != null) {
                followDynamicBeanList.remove(0);
                followDynamicBeanList.add(0, followDynamicBean);
                adapter.notifyPositionPartDateSetChanged(0);

            } else {
                showToast(msg);
                GSYVideoManager.releaseAllVideos();
                adapter.remove(0);
            }


        } else if (requestId == R.id.get_recommend_data) {
            // Unchecked cast: the recommend callback passes a List<FollowDynamicBean> for this id.
            List<FollowDynamicBean> recommended = (List<FollowDynamicBean>) result;


            // 去掉与当前详情相同的动态
            if (recommended != null && followDynamicBean != null) {
                // Drops recommendations whose moment id equals the opened one, so that moment does
                // not appear twice.
                for (int i = 0; i < recommended.size(); i++) {
                    if (recommended.get(i).getAloneMomentsId() == followDynamicBean.getAloneMomentsId()) {
                        recommended.remove(i);
                    }
                }
            }


            // Reopened whether or not the batch had items, so the next scroll to the end can
            // request again.
            canRelyLoad = true;
            if (result != null && recommended != null && recommended.size() > 0) {
                emptyView.setStatus(EmptyView.STATUS_EMPTY);
                // Load-more appends. Refresh stops video (rows holding players are about to be
                // rebound), clears the list, puts the opened moment back at index 0 and adds the
                // batch after it.
                if (isLoadMore) {
                    followDynamicBeanList.addAll(recommended);
                    finishLoadMore();
                } else {
                    GSYVideoManager.releaseAllVideos();
                    followDynamicBeanList.clear();
                    if (followDynamicBean != null) {
                        followDynamicBeanList.add(followDynamicBean);
                    }
                    followDynamicBeanList.addAll(recommended);
                    finishRefresh();
                }

                // A last row whose userId is 0 triggers the "content deleted" toast.
                long userId = followDynamicBeanList.get(followDynamicBeanList.size() - 1).getUserId();
                if (0 == userId) {
                    ToastUtils.showToast("该内容已被删除");
                }

                // A full rebind is done when there is no opened row, when the answer came from a
                // refresh, or when the list holds only the new batch; otherwise only the appended
                // range is inserted.
                if (followDynamicBean == null || !isLoadMore || followDynamicBeanList.size() == recommended.size()) {
                    adapter.notifyDataSetChanged();
                } else {
                    // Only the appended tail is inserted. Example: 1 detail item + 10 new ones
                    // gives size 11, so the range starts at 11 - 10 = 1 and covers 10 rows.
                    adapter.notifyItemRangeInserted(followDynamicBeanList.size() - recommended.size(), recommended.size());

                }
            } else {
                // An empty or null load-more steps page back so the next attempt asks for the same
                // page again (page 3 returns to 2). An empty refresh shrinks the list to just the
                // opened moment.
                if (isLoadMore) {
                    if (page > 1) {
                        page--;
                    }
                    finishLoadMore();
                } else {
                    followDynamicBeanList.clear();
                    if (followDynamicBean != null) {
                        followDynamicBeanList.add(followDynamicBean);
                    }
                    adapter.setNewData(followDynamicBeanList);
                    finishRefresh();
                }
            }

        }
    }

    /**
     * Flag 202 opens DetailActivity with the moment from getObject and an Object[] from
     * getObjectOther holding [LeafCommentVo, Integer]. A different shape makes these casts throw.
     */
    @Override
    public void handlerMeg(MsgBean msgBean) {

        super.handlerMeg(msgBean);

        switch (msgBean.getFlag()) {
            case 202:
                DetailActivity.startActivityForResult(RecommendDynamicVideoDetailActivity.this,
                        ((FollowDynamicBean) msgBean.getObject()),
                        ((LeafCommentVo) ((Object[]) msgBean.getObjectOther())[0]),
                        ((int) ((Object[]) msgBean.getObjectOther())[1])
                );

                break;
        }
    }

    /**
     * 获取动态详情
     */
    private void getMomentsById() {
        // Does nothing when followDynamicBean is null. It is called from refresh even after the
        // opened item was deleted.
        if (followDynamicBean == null) {
            return;
        }
        // DynamicLogic builds the request body from the moment id as a string.
        String params = new DynamicLogic().getMomentsDetail(followDynamicBean.getAloneMomentsId() + "");

        // The callback runs doFailByErrorCode and then forwards to the request callback's
        // onSuccess with this request id whatever the code is. postExecute receives this activity
        // as its RequestCallBack, and the callback is built with it too, so the detail answer
        // lands in this class's onSuccess.
        RequestUtils.getInstance().postExecute(R.id.getMomentsDetail, "http://app.example:9100/xhs-api/hotMoments/findMomentsById", params, this, new CommonCallback<FollowDynamicBean>(this) {
            @Override
            public void onResponse(FollowDynamicBean result, int resultId) {
                doFailByErrorCode(getCode());
                if (getRequestCallBack() != null) {
                    getRequestCallBack().onSuccess(resultId, getCode(), getMessage(), result);
                }
            }
        });
    }

    /**
     * 获取推荐动态列表
     */
    private void getRecommendVideoData(int pageSize) {
        //推荐参数
        if (TextUtils.isEmpty(ApplicationData.getInstance().getUserId())) {
            // When no user id is loaded yet, ApplicationData is asked to repopulate itself via
            // setDataByShare before the id is read into the request.
            ApplicationData.getInstance().setDataByShare(this);
        }
        // An empty momentId is sent once the opened moment is gone.
        String momentId = followDynamicBean != null ? followDynamicBean.getAloneMomentsId() + "" : "";

        String params = new DynamicLogic().findmMomentDetails(page + "", pageSize, momentsHeat, momentsType + "", momentId);

        // Same forwarding as the detail request; the answer reaches onSuccess under
        // R.id.get_recommend_data.
        RequestUtils.getInstance().postExecute(R.id.get_recommend_data, "http://app.example:9100/xhs-api/hotMoments/findRecommendMoments", params, this, new CommonCallback<List<FollowDynamicBean>>(this) {
            @Override
            public void onResponse(List<FollowDynamicBean> result, int resultId) {
                doFailByErrorCode(getCode());
                if (getRequestCallBack() != null) {
                    getRequestCallBack().onSuccess(resultId, getCode(), getMessage(), result);
                }
            }
        });
    }


    /**
     * Both finish helpers check refreshLayout for null before closing their indicator;
     * refreshFinish closes the footer and the header together.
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

    private void refreshFinish() {
        if (refreshLayout != null) {
            refreshLayout.finishLoadMore();
            refreshLayout.finishRefresh();
        }
    }

    //动态点赞
    private void support(String momentsId, String ferId, boolean type, onSupportCallBack callBack) {
        if (!ApiUtils.isLogin()) {
            startActivity(SplashActivity.class);
            return;
        }

        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("momentsId", momentsId);
            jsonObject.put("userId", ApplicationData.getInstance().getUserId());
            jsonObject.put("followUserId", ferId);
            jsonObject.put("type", type);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        String url = "http://app.example:9100/xhs-api/moments/updateMomentAgreeNum ";
        CommonApiProvider.<String>getPostCommon(url, "updateMomentAgreeNum ", jsonObject.toString(), new CommonResponse<String>() {
            @Override
            public void onSuccess(String result) {
                super.onSuccess(result);
                if (callBack != null) {
                    callBack.onSupportSucess();
                }
            }

            @Override
            public void onFail(int code, String msg) {
                super.onFail(code, msg);
            }
        }, this);
    }

    /**
     * 用户关注
     */
    private void userCare(String ferId) {
        if (!ApiUtils.isLogin()) {
            startActivity(SplashActivity.class);
            return;
        }

        JSONObject jsonObject = new JSONObject();

        try {
            jsonObject.put("userId", ApplicationData.getInstance().getUserId());
            jsonObject.put("followUserId", ferId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        String url = "http://app.example:9100/xhs-api/imUserFollower/addFollower";
        CommonApiProvider.<BaseResultBean<String>>getPostCommon(url, "imUserFollower/addFollower", jsonObject.toString(), new CommonResponse<BaseResultBean<String>>() {
            @Override
            public void onSuccess(BaseResultBean<String> result) {
                super.onSuccess(result);

                if (result.getCode() == 200) {

                    showToast(result.getMsg());
                }


            }

            @Override
            public void onFail(int code, String msg) {
                super.onFail(code, msg);
                showToast(msg);
            }
        }, this);
    }

    /**
     * 此时非可视区域视频暂停
     */
    private void autoPuaseVideo(RecyclerView recyclerView) {
        //获取一个recyclerView的layoutManager
        RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();

        {
            for (int i = 0; i < visibleCount; i++) {
                if (layoutManager == null || layoutManager.getChildAt(i) == null) {
                    continue;
                }
                if (layoutManager.getChildAt(i).findViewById(R.id.video) == null) {
                    continue;
                }

                SampleCoverVideo video = layoutManager.getChildAt(i).findViewById(R.id.video);
                int topY = layoutManager.getChildAt(i).getTop();
                int bottomY = layoutManager.getChildAt(i).getBottom();
                Loger.e("autoPuaseVideo", " topY = " + topY);
                //视频项超出窗口时停止播放
                boolean isStop = (topY < 0 || bottomY > AppUtils.getWindowHeight(recyclerView.getContext()));
                if (isStop&&(video.getCurrentState() == 7 || video.getCurrentState() == 2)) {
                    GSYVideoManager.releaseAllVideos();
                }
            }

        }

    }

    /**
     * 延迟显示评论输入栏
     */
    private void autoShowEdit(RecyclerView recyclerView) {
        // Picks the first visible child that has an editMain bar, stores its edit field in
        // editText and mirrors its text into editContent. A new TextWatcher is added on every
        // call. If the bar is GONE, a pool thread sleeps 2000 ms and then makes it visible on the
        // UI thread. The break stops after the first matching row.
        for (int i = 0; i < visibleCount; i++) {
            if (layoutManager == null || layoutManager.getChildAt(i) == null) {
                continue;
            }
            if (layoutManager.getChildAt(i).findViewById(R.id.editMain) == null) {
                continue;
            }

            final LinearLayout linearLayout = layoutManager.getChildAt(i).findViewById(R.id.editMain);
            editText = layoutManager.getChildAt(i).findViewById(R.id.edit);
            editText.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

                }

                @Override
                public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

                }

                @Override
                public void afterTextChanged(Editable editable) {
                    RecommendDynamicVideoDetailActivity.this.editContent = editable.toString();
                }
            });
            linearLayout.getLocalVisibleRect(new Rect());
            linearLayout.getHeight();
            if (linearLayout.getVisibility() == View.GONE) {
                AppThreadPool.getInstance().execute(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            Thread.sleep(2000);
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                        }
                        RecommendDynamicVideoDetailActivity.this.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                linearLayout.setVisibility(View.VISIBLE);
                            }
                        });
                    }
                });

            }
            break;
        }
    }


    /**
     * 播放视频
     */
    private void autoPlayVideo(RecyclerView recyclerView) {
        //获取一个recyclerView的layoutManager
        RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();

        // The first child whose video is fully on screen wins: its visible rect spans 0 to the
        // full height (a 600 px video needs 0..600; 0..450 does not qualify). It is started by
        // clicking its start button only if its state is 0 or 7 and the network type is 3. If no
        // child qualifies, all videos are released.
        for (int i = 0; i < visibleCount; i++) {
            if (layoutManager == null || layoutManager.getChildAt(i) == null) {
                continue;
            }
            if (layoutManager.getChildAt(i).findViewById(R.id.video) == null) {
                continue;
            }

            SampleCoverVideo video = layoutManager.getChildAt(i).findViewById(R.id.video);
            Rect rect = new Rect();
            video.getLocalVisibleRect(rect);
            int lineLength = video.getHeight();

            // 视频完全可见时，在 WiFi 下自动播放
            if (rect.top == 0 &&
                    (rect.bottom == lineLength)) {
                if ((video.getCurrentState() == 0
                        || video.getCurrentState() == 7)
                        && video.getCurrentState() != 2) {
                    if (NetworkUtils.getNetworkType(AppContext.getInstance()) == 3) {
                        video.getStartButton().performClick();
                    }
                }

                return;
            }


        }
        GSYVideoManager.releaseAllVideos();

    }


    /**
     * 可见区域外的视频停止播放
     */
    private void onScrolledStopVideos() {

        // Recomputes the visible range and visibleCount. If GSY's play position lies outside that
        // range and the screen is not landscape, playback is released: with rows 4 to 6 visible, a
        // video at position 2 stops. Exceptions are caught and logged.
        try {
            //第一个显示出来的positon
            int firstVisibleItem = layoutManager.findFirstVisibleItemPosition();
            //最后一个显示出来的positon
            int lastVisibleItem = layoutManager.findLastVisibleItemPosition();
            //一共要显示几个
            visibleCount = lastVisibleItem - firstVisibleItem + 1;

            if (GSYVideoManager.instance().getPlayPosition() >= 0) {
                //当前播放的位置
                int position = GSYVideoManager.instance().getPlayPosition();
                if ((position < firstVisibleItem || position > lastVisibleItem) && getRequestedOrientation() != ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE) {
                    GSYVideoManager.releaseAllVideos();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }


    }


    /**
     * Pausing and destroying stop GSY playback, so audio does not continue once the screen leaves
     * the foreground.
     */
    @Override
    public void onPause() {
        super.onPause();

        GSYVideoManager.onPause();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        GSYVideoManager.releaseAllVideos();
    }

    /**
     * Like autoPlayVideo, but it measures the container frame through recyclerView.getChildAt. It
     * accepts a frame whose top is visible and which is either fully shown or extends past three
     * fifths of the screen (1200 px on a 2000 px screen). When nothing qualifies it only logs; it
     * does not release videos.
     */
    private void autoPlayVideoTwo(RecyclerView recyclerView) {
        for (int i = 0; i < visibleCount; i++) {
            if (recyclerView == null || recyclerView.getChildAt(i) == null) {
                continue;
            }
            if (recyclerView.getChildAt(i) == null || recyclerView.getChildAt(i).findViewById(R.id.container) == null) {
                continue;
            }
            FrameLayout frameLayout = recyclerView.getChildAt(i).findViewById(R.id.container);
            Rect rect = new Rect();
            frameLayout.getLocalVisibleRect(rect);
            int height = frameLayout.getHeight();
            if (rect.top == 0) {
                if (rect.bottom == height || rect.bottom > screenHeight / 5 * 3) {
                    SampleCoverVideo video = recyclerView.getChildAt(i).findViewById(R.id.video);
                    if ((video.getCurrentState() == 0
                            || video.getCurrentState() == 7)
                            && video.getCurrentState() != 2) {
                        if (NetworkUtils.getNetworkType(AppContext.getInstance()) == 3) {
                            video.getStartButton().performClick();
                        }
                    }
                    return;
                }
            }
        }
        Log.e("videoTest", "======================releaseAllVideos=====================");


    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_recommend_video_detail;
    }

}
