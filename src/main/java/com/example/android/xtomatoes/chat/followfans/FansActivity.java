/*
 * Shows a paged list of one user's fans and lets the viewer follow or unfollow them. initView
 * wires up the list, the adapter that shares fansBeanList, and the refresh and load-more
 * listeners, which move page and call loadData. initData picks the user id, creates friendLogic
 * and loads page 1. Row clicks come back through onOptClick, which opens a profile or calls care;
 * care updates the row in place and posts an event. loadData and care both use friendLogic, which
 * exists only after initData has run.
 */
package com.example.android.xtomatoes.chat.followfans;

import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.example.android.xtomatoes.Interface.OptListener;
import com.example.android.xtomatoes.R;
import com.example.android.xtomatoes.SplashActivity;
import com.example.android.xtomatoes.baseui.BaseActivity;
import com.example.android.xtomatoes.bean.BaseResultBean;
import com.example.android.xtomatoes.bean.MsgBean;
import com.example.android.xtomatoes.bean.chat.FansBean;
import com.example.android.xtomatoes.chat.followfans.adapter.FansAdapter;
import com.example.android.xtomatoes.chat.logic.FriendLogic;
import com.example.android.xtomatoes.network.service.CommonApiProvider;
import com.example.android.xtomatoes.network.service.CommonResponse;
import com.example.android.xtomatoes.url.DomainUrl;
import com.example.android.xtomatoes.user.PersonalCenterActivity;
import com.example.android.xtomatoes.utils.ApiUtils;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.List;

/**
 * 粉丝：extra "visitorId" 的用户（没有时是自己）的粉丝，10 条一页；登录用户可在行上关注或取消关注
 */
public class FansActivity extends BaseActivity implements OptListener {

    private FriendLogic friendLogic;
    private String visitorId;
    /**
     * The 1-based page of the last request. Load more raises it before the request, and an empty
     * or failed page lowers it back.
     */
    private int page = 1;
    private FansAdapter fansAdapter;
    /**
     * The adapter is given this same list, so loadData and care change it in place and then notify
     * the adapter.
     */
    private List<FansBean> fansBeanList;

    @BindView(R.id.recycler_follows)
    RecyclerView recyclerFollows;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.tv_left)
    TextView tvLeft;
    @BindView(R.id.linear_back)
    LinearLayout linearBack;
    @BindView(R.id.iv_title)
    ImageView ivTitle;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_right)
    TextView tvRight;
    @BindView(R.id.linear_right)
    LinearLayout linearRight;
    @BindView(R.id.rl_toolbar)
    RelativeLayout rlToolbar;
    @BindView(R.id.linear_bg)
    LinearLayout linearBg;

    @Override
    public int getLayoutId() {
        return R.layout.activity_follow;
    }

    @Override
    public void initView() {
        linearBack.setVisibility(View.VISIBLE);
        ivBack.setVisibility(View.VISIBLE);
        tvTitle.setText("粉丝");
        ivBack.setImageResource(R.mipmap.back_black);

        fansBeanList = new ArrayList<>();
        recyclerFollows.setLayoutManager(new LinearLayoutManager(this));
        fansAdapter = new FansAdapter(fansBeanList, Glide.with(this), this);
        fansAdapter.bindToRecyclerView(recyclerFollows);
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshlayout) {
                // Going back to page 1 makes the response replace the list instead of being
                // appended.
                page = 1;
                loadData();
            }
        });
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshlayout) {
                // The page is raised before the request. For example, from page 2 this asks for
                // page 3; if page 3 comes back empty or fails, page returns to 2, so the next pull
                // asks for 3 again.
                page++;
                loadData();
            }
        });
    }

    @Override
    public void initData() {
        visitorId = getIntent().getStringExtra("visitorId");
        if (TextUtils.isEmpty(visitorId)) {
            // When there is no extra, this falls back to getUserId_2, the same id care sends as
            // the acting user.
            visitorId = getUserId_2();
        }
        friendLogic = new FriendLogic();
        page = 1;
        loadData();
    }

    @OnClick(R.id.linear_back)
    public void onClick() {
        finish();
    }

    @Override
    public void onOptClick(View view, Object... obj) {
        // This cast expects the FansBean first and, for tv_care, an Integer row position second.
        FansBean bean = (FansBean) obj[0];
        switch (view.getId()) {
            case R.id.ll_detail:
                PersonalCenterActivity.start(this, "" + bean.getFollowUserId());
                break;
            case R.id.tv_care:
                // Status "1" is treated as already followed, so the tap unfollows; any other
                // status, including null, follows.
                care(bean, (int) obj[1], !"1".equals(bean.getStatus()));
                break;
            default:
                break;
        }
    }

    /**
     * Posts the request for the current page, then merges the answer: page 1 replaces the list, a
     * later page is appended, and an empty later page ends load-more.
     */
    private void loadData() {
        // Same paging body as the follow list, on the list of the user's followers.
        CommonApiProvider.getPostCommon(DomainUrl.FIND_ALL_USER_FOLLOWING, "selectFollowingList", friendLogic.findAllUserFollower(
                visitorId, "" + page, "10", ""), new CommonResponse<BaseResultBean<List<FansBean>>>() {
            @Override
            public void onSuccess(BaseResultBean<List<FansBean>> bean) {
                super.onSuccess(bean);
                // A non-200 code goes through onFail, so the page rollback and the toast happen
                // just as for a network failure.
                if (bean.getCode() != 200) {
                    onFail(bean.getCode(), bean.getMsg());
                    return;
                }
                List<FansBean> list = bean.getData();
                // Clearing only on page 1 is what makes a refresh replace rows. An empty first
                // page leaves the list empty without marking that there is no more data.
                if (page == 1) {
                    fansBeanList.clear();
                    refreshLayout.finishRefresh();
                } else if (list == null || list.size() == 0) {
                    page--;
                    refreshLayout.finishLoadMoreWithNoMoreData();
                } else {
                    refreshLayout.finishLoadMore();
                }
                if (list != null) {
                    fansBeanList.addAll(list);
                }
                fansAdapter.notifyDataSetChanged();
            }

            @Override
            public void onFail(int code, String msg) {
                super.onFail(code, msg);
                // A failed page 1 keeps the old rows; a failed later page undoes the increment so
                // that page can be retried.
                if (page == 1) {
                    refreshLayout.finishRefresh(false);
                } else {
                    page--;
                    refreshLayout.finishLoadMore(false);
                }
                showToast(msg);
            }
        }, this);
    }

    /**
     * Follows (follow true) or unfollows the fan of this row; on success the row shows the new
     * status and flag 11 tells the friend lists to reload.
     */
    private void care(FansBean bean, final int position, final boolean follow) {
        if (!ApiUtils.isLogin()) {
            SplashActivity.start(this);
            return;
        }
        showCommonProgressDialog();
        String userId = getUserId_2();
        // This is the fan's id, the same id the ll_detail click opens.
        String followUserId = bean.getFollowUserId() + "";
        CommonApiProvider.getPostCommon(follow ? DomainUrl.ADD_FOLLOWER : DomainUrl.CANCEL_FOLLOWER,
                follow ? "addFollower" : "cancelFollower",
                follow ? friendLogic.addFollower(userId, followUserId) : friendLogic.cancelFollower(userId, followUserId),
                new CommonResponse<BaseResultBean<String>>() {
                    @Override
                    public void onSuccess(BaseResultBean<String> bean) {
                        super.onSuccess(bean);
                        if (bean.getCode() == 200) {
                            // position comes from the click, so the row is updated locally without
                            // reloading; this relies on the list still holding that row when the
                            // response arrives.
                            fansBeanList.get(position).setStatus(follow ? "1" : "0");
                            fansAdapter.notifyItemChanged(position);
                            MsgBean msgBean = new MsgBean();
                            msgBean.setFlag(11);
                            getEventBus().post(msgBean);
                        }
                        // The dialog is closed and the server message is shown for any code, 200
                        // or not.
                        dismissCommonPregressDialog();
                        showToast(bean.getMsg());
                    }

                    @Override
                    public void onFail(int code, String msg) {
                        super.onFail(code, msg);
                        dismissCommonPregressDialog();
                        showToast(msg);
                    }
                }, this);
    }
}
