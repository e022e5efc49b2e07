/*
 * Shows the current user's comment notices in a pull-to-refresh list that loads ten per page, and
 * reports them as read to the server. initView builds the empty view, adapter, refresh and
 * load-more listeners and a skeleton placeholder. initData then sets userId and requests page 1,
 * and loadData merges each page into the shared noticeBeans list that the adapter displays.
 * Reading is reported through updateNoticeStatus, either for one tapped notice or for all of the
 * user's notices; a successful report with isRefresh set makes a handler mark every loaded item
 * read one second later. handlerMeg reacts to two flags, either clearing the list or triggering
 * the mark-all call.
 */
package com.example.android.xtomatoes.chat.fragment;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;

import butterknife.BindView;
import butterknife.Unbinder;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.ethanhua.skeleton.RecyclerViewSkeletonScreen;
import com.ethanhua.skeleton.Skeleton;
import com.example.android.xtomatoes.ApplicationData;
import com.example.android.xtomatoes.R;
import com.example.android.xtomatoes.adapter.NotifyAdapter;
import com.example.android.xtomatoes.baseui.BaseFragment;
import com.example.android.xtomatoes.bean.BaseResultBean;
import com.example.android.xtomatoes.bean.MsgBean;
import com.example.android.xtomatoes.bean.chat.NoticeBean;
import com.example.android.xtomatoes.customview.EmptyView;
import com.example.android.xtomatoes.home.follow.followdetail.FollowDetailActivity;
import com.example.android.xtomatoes.network.CommonCallback;
import com.example.android.xtomatoes.network.okinterface.RequestCallBack;
import com.example.android.xtomatoes.network.service.CommonApiProvider;
import com.example.android.xtomatoes.network.service.CommonResponse;
import com.example.android.xtomatoes.network.service.RequestUtils;
import com.example.android.xtomatoes.user.PersonalCenterActivity;
import com.example.android.xtomatoes.utils.ToastUtils;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 评论
 * comments - Fragment
 */

public class CommentFragment extends BaseFragment {

    @BindView(R.id.recyclerView_comment)
    RecyclerView recyclerViewComment;

    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout; //下拉刷新

    Unbinder unbinder;

    /**
     * The adapter, the item click listener and the handler all use this one list; it is cleared
     * and appended in place, so adapter refreshes see the same instance.
     */
    private List<NoticeBean> noticeBeans = new ArrayList<>();
    private NotifyAdapter adapter;
    private EmptyView emptyView;
    RecyclerViewSkeletonScreen skeletonScreen;

    /**
     * Page sent by loadData: reset to 1 on refresh or reload, incremented before a load-more, and
     * decremented when a later page fails.
     */
    private int page = 1;
    /**
     * Filled once in initData and used by the list request; updateNoticeStatus takes its user id
     * from ApplicationData instead.
     */
    private String userId;
    /**
     * Sent as a string, next to the fixed type 2, in all three request bodies this fragment
     * builds.
     */
    private int content = 4;

    @Override
    public void handlerMeg(MsgBean msgBean) {
        super.handlerMeg(msgBean);
        // Flag 0x24 empties the local list before calling the server, so the list clears whatever
        // the reply. Flag 0x28 marks all read with isRefresh true, so local statuses change only
        // after the delayed handler message.
        int flag = msgBean.getFlag();
        switch (flag) {
            case 0x24:
                //所有已读
                noticeBeans.clear();
                adapter.setNewData(noticeBeans);
                removeAllNotice(getUserId());
                showEmptyView();
                break;
            case 0x28:
                //已读
                updateNoticeStatus("", true);
                break;
        }

    }

    @Override
    public void initView() {

        // Starts in the loading state; a reload from it restarts at page 1.
        emptyView = new EmptyView(getActivity());
        emptyView.setOnReloadListener(new EmptyView.OnReloadListener() {
            @Override
            public void onReload(View view) {
                page = 1;
                loadData();
            }
        });
        emptyView.setStatus(EmptyView.STATUS_LOADING);

        noticeBeans = new ArrayList<>();
        LinearLayoutManager layoutManager1 = new LinearLayoutManager(getActivity());
        recyclerViewComment.setLayoutManager(layoutManager1);
        // Tapping a user's face opens that user's personal center; row taps are handled by the
        // item click listener below.
        adapter = new NotifyAdapter(R.layout.layout_item_notice_comments, getActivity(), new NotifyAdapter.onNotifyCallBack() {
            @Override
            public void onUserFaceClick(String userId) {
                PersonalCenterActivity.start(getActivity(), userId);
            }
        });
        adapter.bindToRecyclerView(recyclerViewComment);
        adapter.setNewData(noticeBeans);
        // The adapter shows this view only while it has no rows.
        adapter.setEmptyView(emptyView);
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                page = 1;
                loadData();
            }
        });

        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                page++;
                loadData();
            }
        });

        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Only an unread item (status other than "0") is changed: its row is redrawn at
                // once and the server is told about that single notice id. Because isRefresh is
                // true, a successful reply also triggers the handler that marks all loaded items
                // read.
                if (!"0".equals(noticeBeans.get(position).getStatus())) {
                    noticeBeans.get(position).setStatus("0");
                    adapter.notifyItemChanged(position);
                    updateNoticeStatus(noticeBeans.get(position).getNoticeId(), true);
                }

                Intent intent = new Intent(getActivity(), FollowDetailActivity.class);
                // The cast needs NoticeBean to be Serializable; the detail screen reads it back
                // under the key "notify_bean".
                intent.putExtra("notify_bean", (Serializable) noticeBeans.get(position));
                startActivity(intent);
            }
        });

        // Runs after the adapter is set up because the skeleton wraps that adapter and shows
        // placeholder rows until a loadData callback hides it.
        skeletonLoading();
    }

    /**
     * 1.默认显示骨架图
     * 2.显示空图片
     * 3.显示出数据
     */
    @Override
    public void initData() {
        // Only the first call fetches the id; later calls reuse it and just restart at page 1.
        if (userId == null) {
            userId = getUserId();
        }
        page = 1;
        loadData();
    }

    private void skeletonLoading() {
        // Swaps in ten shimmering placeholder rows built from the loading layout; hide() in either
        // loadData callback puts the real adapter back.
        skeletonScreen = Skeleton.bind(recyclerViewComment)
                .adapter(adapter)
                .shimmer(true)
                .angle(20)
                .frozen(false)
                .duration(0)
                .count(10)
                .load(R.layout.layout_notice_loading_view_comment_reply)
                .show();
    }

    private void loadData() {
        // Request body: the current page, a fixed page size of 10, type 2, the user id and content
        // as text.
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("page", page);
            jsonObject.put("pageSize", 10);
            jsonObject.put("type", 2);
            jsonObject.put("userId", userId);
            jsonObject.put("content", content + "");
        } catch (JSONException e) {
            e.printStackTrace();
        }

        CommonApiProvider.getPostCommon("http://app.example:9100/api/imUserNotice/selectNoticeList", "imUserNotice/selectNoticeList", jsonObject.toString(), new CommonResponse<BaseResultBean<List<NoticeBean>>>() {

            @Override
            public void onSuccess(BaseResultBean<List<NoticeBean>> bean) {
                super.onSuccess(bean);

                Log.e("BVC comment", "onSuccess: " + bean + "\n" + (null != bean.getData()) + "\n" + (null != bean.getData() ? bean.getData().size() : 0));

                // A missing or empty data list ends both refresh and load-more and shows the empty
                // view. The page number is not rolled back in that case. Rows already loaded stay,
                // since the empty view only appears when the adapter has no rows.
                if (null != bean.getData() && bean.getData().size() > 0) {
                    // Page 1 replaces the list contents and ends the pull-to-refresh. It also
                    // sends a mark-all-read with isRefresh false, so the server changes but the
                    // local statuses stay as returned.
                    if (page == 1) {
                        noticeBeans.clear();
                        finishRefresh();
                        noticeBeans.addAll(bean.getData());
                        adapter.setNewData(noticeBeans);
                        updateNoticeStatus("", false);
                        if (noticeBeans.size() > 0) {
                            adapter.setNewData(noticeBeans);
                            //所有状态修改为已读
                            updateNoticeStatus("", false);
                        } else {
                            showEmptyView();
                        }
                    } else {
                        // Later pages append to the list the adapter already holds, so
                        // notifyDataSetChanged is enough to show them.
                        noticeBeans.addAll(bean.getData());
                        adapter.notifyDataSetChanged();
                    }
                    finishLoadMore();
                    // After any non-empty reply the empty view leaves the loading state it was
                    // given in initView.
                    emptyView.setStatus(EmptyView.STATUS_EMPTY);
                } else {
                    showEmptyView();
                    finishRefresh();
                    finishLoadMore();
                }
                skeletonScreen.hide();
            }

            @Override
            public void onFail(int code, String msg) {
                super.onFail(code, msg);
                // A failed page 1 shows the empty view. A failed later page undoes its increment:
                // if page 3 fails, page goes back to 2, so the next load-more asks for 3 again.
                if (page == 1) {
                    finishRefresh();
                    showEmptyView();
                } else {
                    page--;
                    finishLoadMore();
                }
                skeletonScreen.hide();
            }
        }, getActivity());
    }

    private void showEmptyView() {
        // Sets the status, image and text shown when there are no rows, then re-attaches the view
        // to the adapter.
        emptyView.setStatus(EmptyView.STATUS_NET_ERROR);
        emptyView.setEmptyImage(R.mipmap.data_empty);
        emptyView.setEmptyImageVisible(true);
        emptyView.setEmptyText("还没有评论");
        adapter.setEmptyView(emptyView);
    }

    /**
     * 更新用户消息状态为已读
     *
     * @param noticeId 表示是单个还是多个
     */
    private void updateNoticeStatus(String noticeId, boolean isRefresh) {
        JSONObject jsonObject = new JSONObject();
        try {
            // TextUtils.isEmpty is true for both null and "", so either value marks all of the
            // user's notices by userId; any other value marks just that notice.
            if (!TextUtils.isEmpty(noticeId)) {
                jsonObject.put("noticeId", noticeId);
            } else {
                jsonObject.put("userId", ApplicationData.getInstance().getUserId());
            }
            jsonObject.put("type", 2);
            jsonObject.put("content", content + "");
        } catch (JSONException e) {
            e.printStackTrace();
        }

        RequestUtils.getInstance().postExecute(1, "http://app.example:9100/api/imUserNotice/updateNoticeStatusNew", jsonObject.toString(), "", new CommonCallback<String>(new RequestCallBack() {
            @Override
            public void onFail(int what, int httpCode, String message) {
                // Shows the failure message as a toast; the local status change already made is
                // kept.
                ToastUtils.showToast(message);
            }

            @Override
            public void onSuccess(int what, int httpCode, String message, Object jsonElement) {
                // Only a code of 200 with isRefresh set schedules the local update, one second
                // later, through the handler.
                if (httpCode == 200 && isRefresh)
                    handler.sendMessageDelayed(new Message(), 1000);
            }
        }) {
            @Override
            public void onResponse(String response, int errorCode) {
                // Passes the raw response and getCode() on to onSuccess, so the 200 check there
                // compares against getCode().
                if (getRequestCallBack() != null) {
                    getRequestCallBack().onSuccess(errorCode, getCode(), getMessage(), response);
                }
            }
        });

    }

    @SuppressLint("HandlerLeak")
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            for (int i = 0; i < noticeBeans.size(); i++) {
                noticeBeans.get(i).setStatus("0");
            }
            adapter.setNewData(noticeBeans);
        }
    };

    /**
     * 所有消息状态修改为已读
     */
    private void removeAllNotice(String userId) {
        // Body for clearing all of one user's notices; the id comes from the caller, which in
        // handlerMeg is getUserId().
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("userId", userId);
            jsonObject.put("type", 2);
            jsonObject.put("content", content + "");
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // The reply does not change the UI, because handlerMeg has already emptied the list before
        // this call.
        CommonApiProvider.getPostCommon("http://app.example:9100/api/imUserNotice/emptyNoticeStatusNew", "", jsonObject.toString(), new CommonResponse<BaseResultBean>() {
            @Override
            public void onSuccess(BaseResultBean bean) {
                super.onSuccess(bean);
                bean.getCode();
            }

            @Override
            public void onFail(int code, String msg) {
                super.onFail(code, msg);
            }
        }, getActivity());
    }

    private void finishRefresh() {
        // Skips the call when refreshLayout is null, for example if a callback runs while no view
        // is bound.
        if (refreshLayout != null) {
            refreshLayout.finishRefresh();
        }
    }

    private void finishLoadMore() {
        if (refreshLayout != null) {
            refreshLayout.finishLoadMore();
        }
    }

    @Override
    public int getLayoutId() {
        // This layout must contain recyclerView_comment and refreshLayout for the @BindView
        // fields.
        return R.layout.fragment_comment;
    }
}
