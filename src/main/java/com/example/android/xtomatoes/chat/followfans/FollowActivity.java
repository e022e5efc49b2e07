/*
 * Shows the users that userId follows, fetched from the server ten per page into a RecyclerView
 * inside a SmartRefreshLayout. Pull-to-refresh resets page to 1 and replaces the list; load-more
 * increments page and appends. A failed request rolls page back. followBeanList is the same list
 * the adapter renders, so loadData, care and cancelCare change it and then notify the adapter. Row
 * taps come back through onOptClick, which opens a personal center or toggles follow status.
 * loadData needs the views and adapter from initView and the friendLogic created in initData.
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
import com.bumptech.glide.RequestManager;
import com.example.android.xtomatoes.Interface.OptListener;
import com.example.android.xtomatoes.R;
import com.example.android.xtomatoes.SplashActivity;
import com.example.android.xtomatoes.baseui.BaseActivity;
import com.example.android.xtomatoes.bean.BaseResultBean;
import com.example.android.xtomatoes.bean.MsgBean;
import com.example.android.xtomatoes.bean.chat.FollowBean;
import com.example.android.xtomatoes.chat.followfans.adapter.FollowAdapter;
import com.example.android.xtomatoes.chat.logic.FriendLogic;
import com.example.android.xtomatoes.network.service.CommonApiProvider;
import com.example.android.xtomatoes.network.service.CommonResponse;
import com.example.android.xtomatoes.user.PersonalCenterActivity;
import com.example.android.xtomatoes.utils.ApiUtils;
import com.example.android.xtomatoes.utils.CommonUtils;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.List;

/**
 * 关注
 */


public class FollowActivity extends BaseActivity implements OptListener {


    /**
     * Created in initData. It builds the request parameters for the list, follow and unfollow
     * calls.
     */
    private FriendLogic friendLogic;
    /**
     * The user whose follow list is loaded and who follows or unfollows others. It is filled from
     * getUserId_2() only when empty.
     */
    private String userId;

    /**
     * One-based page number sent with each list request. Listeners set it before loadData, and the
     * callbacks read it to choose between replacing and appending.
     */
    private int page = 1;

    private FollowAdapter followAdapter;
    /**
     * This same instance is handed to the adapter in initView and never reassigned. Changes here
     * followed by a notify call are what update the rows on screen.
     */
    private List<FollowBean> followBeanList;

    /**
     * Glide request manager tied to this activity, passed to the adapter for loading row images.
     */
    private RequestManager glideRequestManger;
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
    public void initView() {

        linearBack.setVisibility(View.VISIBLE);
        ivBack.setVisibility(View.VISIBLE);
        tvTitle.setText("关注");
        ivBack.setImageResource(R.mipmap.back_black);

        followBeanList = new ArrayList<>();

        glideRequestManger = Glide.with(this);

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        recyclerFollows.setLayoutManager(linearLayoutManager);
        // Passing this as the OptListener is how row clicks reach onOptClick.
        followAdapter = new FollowAdapter(followBeanList, glideRequestManger, this);
        followAdapter.bindToRecyclerView(recyclerFollows);
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshlayout) {
                // Resetting to page 1 makes the success branch in loadData clear the list before
                // adding data.
                page = 1;
                loadData();
            }
        });
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshlayout) {
                // The page is advanced before the request. The fail paths in loadData decrement it
                // again, so a retry asks for the same page.
                page++;
                loadData();
            }
        });
        recyclerFollows.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // Once the last row is visible, load-more stays on only if there are at least ten
                // items. For example, 7 items means one partial page, so load-more is disabled; 10
                // or more keeps it enabled. While the last row is not visible, load-more is always
                // enabled.
                if (CommonUtils.isLastItemVisible(recyclerFollows)) {
                    int total = recyclerFollows.getAdapter().getItemCount();

                    if (10 > total) {
                        refreshLayout.setEnableLoadMore(false);
                    } else {
                        refreshLayout.setEnableLoadMore(true);
                    }
                } else {

                    refreshLayout.setEnableLoadMore(true);
                }
            }
        });
    }

    @Override
    public void initData() {
        // TextUtils.isEmpty treats both null and "" as empty, so a userId that is already set is
        // kept.
        if (TextUtils.isEmpty(userId)) {
            userId = getUserId_2();
        }
        friendLogic = new FriendLogic();
        // Starting from page 1 makes the first response replace, not append.
        page = 1;
        loadData();
    }

    @OnClick(R.id.linear_back)
    public void onClick() {
        this.finish();


    }


    @Override
    public int getLayoutId() {
        return R.layout.activity_follow;
    }


    @Override
    public void onOptClick(View view, Object... obj) {
        // obj[0] must be the row's FollowBean. For tv_care, obj[1] must be a boxed Integer holding
        // the row position, which the cast unboxes.
        FollowBean bean = (FollowBean) obj[0];
        switch (view.getId()) {
            case R.id.ll_detail:
                //进入个人中心

                PersonalCenterActivity.start(this, "" + bean.getFriendUserId());
                break;


            case R.id.tv_care:
                int position = (int) obj[1];
                // Status "0" takes the follow path. Any other value, including null, goes to
                // cancelCare.
                if ("0".equals(bean.getStatus())) {
                    //关注
                    care(bean, position);


                } else {

                    cancelCare(bean, position);
                }

                break;


            default:
                break;
        }
    }


    private void loadData() {
        // Sends userId, the current page as a string, a page size of "10" and an empty final
        // argument to build the request body. The result arrives as a list of FollowBean.
        CommonApiProvider.getPostCommon("http://app.example:9100/xhs-api/imUserFollower/selectFollowerList", "selectFollowerList", friendLogic.findAllUserFollower(
                userId, "" + page, "10", ""), new CommonResponse<BaseResultBean<List<FollowBean>>>() {
            @Override
            public void onSuccess(BaseResultBean<List<FollowBean>> bean) {
                super.onSuccess(bean);
                // Only code 200 counts as success. Every other code goes through the same rollback
                // as a network failure.
                if (bean.getCode() == 200) {

                    List<FollowBean> list = bean.getData();

                    if (page == 1) {
                        // The list is cleared before new data is added, so a refresh does not
                        // append onto a stale list.
                        if (followBeanList != null && followBeanList.size() > 0) {
                            followBeanList.clear();

                        }
                        if (list != null) {
                            followBeanList.addAll(list);
                            followAdapter.notifyDataSetChanged();
                        }
                        // Ends the refresh animation whether or not data came back.
                        refreshLayout.finishRefresh();

                    } else {
                        if (list != null && list.size() != 0) {
                            followBeanList.addAll(list);
                            // The insert starts where the old data ended. Example: 10 existing
                            // rows plus 10 new ones gives size 20, so the insert is at index 10
                            // with a count of 10.
                            followAdapter.notifyItemRangeInserted(followBeanList.size() - list.size(), list.size());

                            refreshLayout.finishLoadMore();
                        } else {

                            // An empty or null page ends loading with the no-more-data state.
                            // setNoMoreData(false) then clears that state, so later load-more
                            // gestures still fire requests.
                            refreshLayout.finishLoadMoreWithNoMoreData();
                            refreshLayout.setNoMoreData(false);

                        }

                    }

                } else {
                    // On page 1 only the refresh is marked as failed. On later pages the number is
                    // also rolled back: a failed page 3 returns to 2, and the next load-more asks
                    // for 3 again.
                    if (page == 1) {
                        refreshLayout.finishRefresh(false);

                    } else {
                        page--;
                        refreshLayout.finishLoadMore(false);
                    }

                    // Shows the server's message for a non-200 code.
                    showToast(bean.getMsg());

                }
            }

            @Override
            public void onFail(int code, String msg) {
                super.onFail(code, msg);
                // Same rollback as a non-200 response, but the message comes from the failure
                // callback.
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


    private void cancelCare(FollowBean bean, final int position) {

        // Without a login, the app goes to SplashActivity and no request is sent.
        if (!ApiUtils.isLogin()) {
            SplashActivity.start(this);
            return;
        }

        // Both callbacks below dismiss this dialog, so it closes on success, on an error code and
        // on failure.
        showCommonProgressDialog();

        CommonApiProvider.getPostCommon("http://app.example:9100/xhs-api/imUserFollower/cancelFollower", "cancelFollower",
                friendLogic.cancelFollower(userId, bean.getFriendUserId() + ""),
                new CommonResponse<BaseResultBean<String>>() {
                    @Override
                    public void onSuccess(BaseResultBean<String> bean) {
                        super.onSuccess(bean);
                        if (bean.getCode() == 200) {

                            // position is the row index passed in from onOptClick. Setting "0"
                            // makes the next tap on that row take the follow path.
                            followBeanList.get(position).setStatus("0");


                            followAdapter.notifyItemChanged(position);

                            MsgBean msgBean = new MsgBean();
                            // Posts a MsgBean with flag 11 on the activity's event bus so
                            // subscribers can react to the change in follows.
                            msgBean.setFlag(11);
                            getEventBus().post(msgBean);


                        }

                        dismissCommonPregressDialog();

                        // The server message is shown whether or not the code was 200.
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

    /**
     * Mirrors cancelCare, but on success it sets the row status to "1", so the next tap takes the
     * unfollow path.
     */
    private void care(FollowBean bean, final int positiona) {
        if (!ApiUtils.isLogin()) {
            SplashActivity.start(this);
            return;
        }
        showCommonProgressDialog();

        CommonApiProvider.getPostCommon("http://app.example:9100/xhs-api/imUserFollower/addFollower", "addFollower", friendLogic.addFollower(userId, bean.getFriendUserId() + ""),
                new CommonResponse<BaseResultBean<String>>() {
                    @Override
                    public void onSuccess(BaseResultBean<String> bean) {
                        super.onSuccess(bean);
                        if (bean.getCode() == 200) {

                            followBeanList.get(positiona).setStatus("1");
                            followAdapter.notifyItemChanged(positiona);
                            MsgBean msgBean = new MsgBean();
                            msgBean.setFlag(11);
                            getEventBus().post(msgBean);

                        }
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
