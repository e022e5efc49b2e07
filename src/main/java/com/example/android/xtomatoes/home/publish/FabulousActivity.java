/*
 * Shows a paged list of users returned by the getImAgreeUser endpoint for one post, and lets the
 * viewer follow or unfollow each listed user. initView reads the post id and follow-user id from
 * the launching intent, then wires up the adapter, the empty view and the refresh and load-more
 * listeners. initData resolves the user id and loads page 1. The shared page counter and
 * fabulousBeanList link those listeners to the response callbacks: page 1 replaces the list, later
 * pages append to it, and a failed later page rolls the counter back. Follow and unfollow taps
 * from the adapter arrive through onSupport and onDisSupport, which post a request and flip the
 * row's follow flag when the server answers code 200.
 */
package com.example.android.xtomatoes.home.publish;

import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.example.android.xtomatoes.ApplicationData;
import com.example.android.xtomatoes.R;
import com.example.android.xtomatoes.SplashActivity;
import com.example.android.xtomatoes.adapter.FabulousAdapter;
import com.example.android.xtomatoes.baseui.BaseActivity;
import com.example.android.xtomatoes.bean.BaseResultBean;
import com.example.android.xtomatoes.bean.FabulousBean;
import com.example.android.xtomatoes.customview.EmptyView;
import com.example.android.xtomatoes.network.service.CommonApiProvider;
import com.example.android.xtomatoes.network.service.CommonResponse;
import com.example.android.xtomatoes.user.PersonalCenterActivity;
import com.example.android.xtomatoes.utils.ApiUtils;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 点赞列表
 */
public class FabulousActivity extends BaseActivity implements FabulousAdapter.onSupportCallBack {
    /**
     * These fields are package-private so FabulousActivity_ViewBinding can assign them; its unbind
     * sets them back to null.
     */
    @BindView(R.id.back)
    ImageView back;

    @BindView(R.id.recycler_follows)
    RecyclerView recyclerFollows;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.title)
    TextView title;


    private FabulousAdapter followAdapter;
    /**
     * The adapter and every response callback share this list; it is cleared only when page 1
     * succeeds.
     */
    private List<FabulousBean.DataBean> fabulousBeanList = new ArrayList<>();
    /**
     * A 1-based page number sent with each list request. Load-more raises it, while refresh and
     * reload reset it to 1; a failed later page lowers it again so the next load-more asks for the
     * same page.
     */
    private int page = 1;
    /**
     * The id sent in follow and unfollow requests, filled in initData. The list request sends
     * ApplicationData's user id instead.
     */
    private String userId;
    private String dynamicId;
    private String followUserId;
    /**
     * These are the intent extra keys that initView reads; starters must put the post id and the
     * follow-user id under them.
     */
    public static final String DYNAMIC_ID = "dynamicId";
    public static final String FOLLOW_USER_ID = "followUserId";
    private EmptyView emptyView;

    @Override
    public int getLayoutId() {
        return R.layout.activity_fabulous;
    }

    @Override
    public void initView() {
        // finish() does not return, so the view setup below still runs; in that case dynamicId and
        // followUserId stay null.
        if (getIntent() != null) {
            dynamicId = getIntent().getStringExtra(DYNAMIC_ID);
            followUserId = getIntent().getStringExtra(FOLLOW_USER_ID);
        } else {
            finish();
        }
        emptyView = new EmptyView(this);
        // The empty view's reload restarts from page 1 and shows the loading state while the
        // request runs.
        emptyView.setOnReloadListener(new EmptyView.OnReloadListener() {
            @Override
            public void onReload(View v) {
                page = 1;
                emptyView.setStatus(EmptyView.STATUS_LOADING);
                loadData();
            }
        });
        emptyView.setStatus(EmptyView.STATUS_LOADING);
        fabulousBeanList = new ArrayList<>();
        LinearLayoutManager manager = new LinearLayoutManager(this);
        recyclerFollows.setLayoutManager(manager);
        // The activity passes itself as the adapter's onSupportCallBack, so row taps come back to
        // onSupport, onDisSupport and onUserDetail.
        followAdapter = new FabulousAdapter(this, this);
        followAdapter.bindToRecyclerView(recyclerFollows);
        followAdapter.setNewData(fabulousBeanList);
        followAdapter.setEmptyView(emptyView);

        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                page = 1;
                loadData();
            }
        });
        // Load-more raises the page before loading, e.g. page 2 becomes page 3 and the request
        // asks for page 3.
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                page++;
                loadData();
            }
        });
    }

    @OnClick({R.id.back})
    public void onViewClick(View view) {
        switch (view.getId()) {
            case R.id.back:
                onBackPressed();
                break;
        }
    }

    @Override
    public void initData() {
        // The id is looked up only while it is still null, so a repeated initData keeps the first
        // value.
        if (userId == null) {
            userId = getUserId_2();
        }
        page = 1;
        loadData();
    }

    /**
     * Builds the request body with page, a fixed pageSize of 15, momentsId, followUserId and the
     * logged-in userId. A JSONException is only printed, so the request is still sent with
     * whatever keys were added before it.
     */
    private void loadData() {
        JSONObject object = new JSONObject();
        try {
            object.put("page", page);
            object.put("pageSize", 15);
            object.put("momentsId", dynamicId);
            object.put("followUserId", followUserId);
            object.put("userId", ApplicationData.getInstance().getUserId());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        CommonApiProvider.getPostCommon("http://app.sample-host.example:9100/xhs-api/moments/getImAgreeUser",
                "getImAgreeUser", object.toString(),
                new CommonResponse<FabulousBean>() {
                    @Override
                    public void onSuccess(FabulousBean bean) {
                        super.onSuccess(bean);
                        // With a non-empty result, page 1 clears the list first so a refresh
                        // replaces the old rows; later pages append to it. The list is then handed
                        // to the adapter again.
                        if (bean.getData() != null && bean.getData().size() > 0) {
                            if (page == 1) {
                                fabulousBeanList.clear();
                                finishRefresh();
                            }
                            fabulousBeanList.addAll(bean.getData());
                            finishLoadMore();
                            followAdapter.setNewData(fabulousBeanList);
                            emptyView.setStatus(EmptyView.STATUS_EMPTY);
                        } else {
                            emptyView.setStatus(EmptyView.STATUS_ERROR);
                            emptyView.setErrorText("请稍后重试···");
                            finishRefresh();
                            finishLoadMore();
                        }
                    }

                    @Override
                    public void onFail(int code, String message) {
                        super.onFail(code, message);
                        // On failure, page 1 shows the network-error state. A later page is undone
                        // instead, e.g. a load-more for page 3 that fails sets page back to 2, so
                        // the next load-more retries page 3.
                        if (page == 1) {
                            finishRefresh();
                            emptyView.setStatus(EmptyView.STATUS_NET_ERROR);
                        } else {
                            page--;
                            finishLoadMore();
                        }
                    }
                }, this);
    }

    /**
     * refreshLayout becomes null once the binding is unbound, and these helpers run from network
     * callbacks that may arrive after that.
     */
    private void finishRefresh() {
        if (refreshLayout != null)
            refreshLayout.finishRefresh();
    }

    private void finishLoadMore() {
        if (refreshLayout != null)
            refreshLayout.finishLoadMore();
    }

    /**
     * Without a login this opens SplashActivity and sends nothing. On code 200 it marks the row at
     * the captured position as not followed and redraws only that row; other codes and failures
     * leave the list unchanged.
     */
    private void cancelCare(final int position, String followUserId) {
        if (!ApiUtils.isLogin()) {
            SplashActivity.start(this);
            return;
        }
        JSONObject object = new JSONObject();
        try {
            object.put("userId", userId);
            object.put("followUserId", followUserId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        CommonApiProvider.getPostCommon("http://app.sample-host.example:9100/xhs-api/imUserFollower/cancelFollower",
                "imUserFollower/cancelFollower", object.toString(),
                new CommonResponse<BaseResultBean<String>>() {
                    @Override
                    public void onSuccess(BaseResultBean<String> bean) {
                        super.onSuccess(bean);
                        if (bean.getCode() == 200) {
                            fabulousBeanList.get(position).setFollow(false);
                            followAdapter.notifyItemChanged(position);
                        }

                    }

                    @Override
                    public void onFail(int code, String message) {
                        super.onFail(code, message);
                    }
                }, this);
    }

    /**
     * Mirrors cancelCare but calls addFollower and sets the row's follow flag to true on code 200.
     */
    private void onCare(int position, String followUserId) {
        if (!ApiUtils.isLogin()) {
            SplashActivity.start(this);
            return;
        }
        JSONObject object = new JSONObject();
        try {
            object.put("userId", userId);
            object.put("followUserId", followUserId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        CommonApiProvider.getPostCommon("http://app.sample-host.example:9100/xhs-api/imUserFollower/addFollower",
                "imUserFollower/addFollower", object.toString(),
                new CommonResponse<BaseResultBean<String>>() {
                    @Override
                    public void onSuccess(BaseResultBean<String> bean) {
                        super.onSuccess(bean);
                        if (bean.getCode() == 200) {
                            fabulousBeanList.get(position).setFollow(true);
                            followAdapter.notifyItemChanged(position);
                        }
                    }

                    @Override
                    public void onFail(int code, String message) {
                        super.onFail(code, message);
                    }
                }, this);
    }

    /**
     * The adapter calls this for follow taps and onDisSupport for unfollow taps, each with the row
     * position and the target user id.
     */
    @Override
    public void onSupport(int position, String followUserId) {
        onCare(position, followUserId);
    }

    @Override
    public void onDisSupport(int position, String followUserId) {
        cancelCare(position, followUserId);
    }

    /**
     * Opens the profile screen of the tapped user.
     */
    @Override
    public void onUserDetail(String userid) {
        PersonalCenterActivity.start(this, userid);
    }
}
