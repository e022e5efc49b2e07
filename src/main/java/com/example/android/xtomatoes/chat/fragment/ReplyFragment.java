/*
 * Shows a paged list of notices for content code 5 and keeps their read status in step with the
 * server. initView sets up the adapter, empty view, pull-to-refresh, load-more and a skeleton
 * placeholder, and it has to run before initData or loadData, because their callbacks touch
 * adapter, emptyView and skeletonScreen. loadData fills the shared noticeBeans list, replacing it
 * on page 1 and appending on later pages. updateNoticeStatus takes an isRefresh flag: the mark-all
 * sent after a first page passes false, so rows keep their unread look, while taps and bus flag 42
 * pass true and let the Handler mark all rows read a second later. Bus flag 37 clears both the
 * list and the server records.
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

public class ReplyFragment extends BaseFragment {
    @BindView(R.id.recyclerView_reply)
    RecyclerView recyclerViewReply;
    Unbinder unbinder;
    private NotifyAdapter adapter;
    /**
     * Shared row list; the adapter holds this instance, so every change is made in place and
     * followed by a notify call or setNewData.
     */
    private List<NoticeBean> noticeBeans = new ArrayList<>();
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    /**
     * Starts at 1. Load-more raises it before sending, and a failed load-more lowers it again, so
     * a retry requests the same page.
     */
    private int page = 1;
    RecyclerViewSkeletonScreen skeletonScreen;
    private EmptyView emptyView;
    /**
     * Sent as a string with every request in this class, so the list, status and clear calls all
     * stay on one group.
     */
    private int content = 5;
    private String userId;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_reply;
    }

    @Override
    public void handlerMeg(MsgBean msg) {
        super.handlerMeg(msg);
        // Flag 37 clears the rows and shows the empty view at once, and the server clear runs
        // without waiting. Flag 42 sends an empty id with isRefresh true, so a 200 reply greys out
        // every row.
        switch (msg.getFlag()) {
            case 37:
                //所有已读
                noticeBeans.clear();
                adapter.setNewData(noticeBeans);
                removeAllNotice(getUserId());
                showEmptyView();
                break;

            case 42:
                //更新回复状态
                updateNoticeStatus("", true);
                break;

        }
    }

    @Override
    public void initView() {
        emptyView = new EmptyView(getActivity());

        emptyView.setOnReloadListener(new EmptyView.OnReloadListener() {
            @Override
            public void onReload(View view) {
                page = 1;
                loadData();
            }
        });
        emptyView.setStatus(EmptyView.STATUS_LOADING);

        // A fresh list is created before setNewData so that the adapter and this field refer to
        // the same object.
        noticeBeans = new ArrayList<>();


        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
        recyclerViewReply.setLayoutManager(linearLayoutManager);

        adapter = new NotifyAdapter(R.layout.activity_notify_item, getActivity(), new NotifyAdapter.onNotifyCallBack() {
            @Override
            public void onUserFaceClick(String userId) {
                // 跳转到个人主页
                PersonalCenterActivity.start(getActivity(), userId);
            }
        });

        // Binding the adapter to the RecyclerView and handing it the list and the empty view here
        // means later edits to noticeBeans only need a notify call.
        adapter.bindToRecyclerView(recyclerViewReply);
        adapter.setNewData(noticeBeans);
        adapter.setEmptyView(emptyView);


        // Refresh resets page to 1, which makes loadData clear the list and refill it.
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

        // Unread rows (status other than "0") are set to "0" locally, redrawn, and reported with
        // isRefresh true. Rows already read open the detail screen without any request, and the
        // NoticeBean must be Serializable for the cast.
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                if (!"0".equals(noticeBeans.get(position).getStatus())) {
                    noticeBeans.get(position).setStatus("0");
                    adapter.notifyItemChanged(position);
                    updateNoticeStatus(noticeBeans.get(position).getNoticeId(), true);
                }
                // 跳转到显示详情的页面
                Intent intent = new Intent(getActivity(), FollowDetailActivity.class);
                intent.putExtra("notify_bean", (Serializable) noticeBeans.get(position));
                startActivity(intent);
            }

        });

        skeletonLoading();
    }

    @Override
    public void initData() {
        // userId is read once; later calls keep the first value.
        if (null == userId) {
            userId = getUserId();
        }
        page = 1;
        loadData();
    }

    /**
     * Ten placeholder rows with shimmer cover the list until loadData's success or failure path
     * hides them.
     */
    private void skeletonLoading() {
        skeletonScreen = Skeleton.bind(recyclerViewReply)
                .adapter(adapter)
                .shimmer(true)
                .angle(20)
                .frozen(false)
                .duration(0)
                .count(10)
                .load(R.layout.layout_notice_loading_view_comment_reply)
                .show();
    }

    /**
     * Request body holds page, pageSize 10, type 2, userId and content. Page 1 replaces the list
     * and page 2 or later appends; for example, a page 3 reply with 4 rows grows 20 rows to 24.
     */
    private void loadData() {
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
        CommonApiProvider.getPostCommon("http://api.app.example:9100/api/imUserNotice/selectNoticeList",
                "imUserNotice/selectNoticeList", jsonObject.toString(), new CommonResponse<BaseResultBean<List<NoticeBean>>>() {
                    @Override
                    public void onSuccess(BaseResultBean<List<NoticeBean>> data) {
                        super.onSuccess(data);
                        Log.e("BVC reply", "onSuccess: " + data + "\n" + (data.getData() != null));

                        // An empty or null reply shows the empty view and stops both indicators,
                        // and page keeps its incremented value.
                        if (data.getData() != null && data.getData().size() > 0) {
                            if (page == 1) {
                                noticeBeans.clear();
                                finishRefresh();
                                noticeBeans.addAll(data.getData());
                                if (noticeBeans.size() > 0) {
                                    adapter.setNewData(noticeBeans);
                                    // Marks the whole group read on the server but passes false,
                                    // so no Handler message is sent and the rows keep their
                                    // current status.
                                    updateNoticeStatus("", false);
                                } else {
                                    showEmptyView();
                                }
                            } else {
                                noticeBeans.addAll(data.getData());
                                adapter.notifyDataSetChanged();
                            }
                            finishLoadMore();
                            emptyView.setStatus(EmptyView.STATUS_EMPTY);
                        } else {
                            showEmptyView();
                            finishRefresh();
                            finishLoadMore();
                        }
                        // The skeleton is hidden whichever branch ran.
                        skeletonScreen.hide();
                    }

                    @Override
                    public void onFail(int errCode, String msg) {
                        super.onFail(errCode, msg);
                        // On failure, page 1 stops refreshing and shows the empty view; a later
                        // page rolls page back and stops only the load-more indicator.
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

    /**
     * Shared by the no-data and clear cases: it sets the image and message and hands the empty
     * view back to the adapter.
     */
    private void showEmptyView() {
        emptyView.setStatus(EmptyView.STATUS_NET_ERROR);
        emptyView.setEmptyImage(R.mipmap.data_empty);
        emptyView.setEmptyImageVisible(true);
        emptyView.setEmptyText("还没有回复");
        adapter.setEmptyView(emptyView);
    }

    /**
     * Created on the fragment's thread with the default constructor, so it runs there. It marks
     * every row as read and resets the adapter, and only updateNoticeStatus sends it a message.
     */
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
     * An id that is null or "" switches the body to the ApplicationData user id, which marks the
     * whole group; otherwise only that notice is marked. The delayed mark-all in the UI happens
     * only when isRefresh is true.
     */
    private void updateNoticeStatus(String noticeId, boolean isRefresh) {
        JSONObject jsonObject = new JSONObject();
        try {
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

        RequestUtils.getInstance().postExecute(1,
                "http://api.app.example:9100/api/imUserNotice/updateNoticeStatusNew",
                jsonObject.toString(), "", new CommonCallback<String>(new RequestCallBack() {
                    @Override
                    public void onFail(int requestCode, int code, String msg) {
                        ToastUtils.showToast(msg);
                    }

                    @Override
                    public void onSuccess(int requestCode, int code, String msg, Object response) {
                        // Both a 200 code and isRefresh are needed. The non-short-circuit &
                        // evaluates both, which is harmless here.
                        if (code == 200 & isRefresh) {
                            //延迟后把列表全部标为已读
                            handler.sendMessageDelayed(new Message(), 1000);
                        }
                    }
                }) {
            // Routes the raw result to onSuccess, passing the code and message that CommonCallback
            // has parsed.
            @Override
            public void onResponse(String result, int requestCode) {
                if (getRequestCallBack() != null) {
                    getRequestCallBack().onSuccess(requestCode, getCode(), getMessage(), result);
                }
            }
        });
    }

    /**
     * Clears this user's notices for the group on the server; the reply changes nothing in this
     * fragment.
     */
    private void removeAllNotice(String userId) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("userId", userId);
            jsonObject.put("type", 2);
            jsonObject.put("content", content + "");
        } catch (JSONException e) {
            e.printStackTrace();
        }

        CommonApiProvider.getPostCommon("http://api.app.example:9100/api/imUserNotice/emptyNoticeStatusNew",
                "", jsonObject.toString(), new CommonResponse<BaseResultBean>() {
                    @Override
                    public void onSuccess(BaseResultBean data) {
                        super.onSuccess(data);
                        data.getCode();
                    }

                    @Override
                    public void onFail(int errCode, String msg) {
                        super.onFail(errCode, msg);
                    }
                }, getActivity());
    }

    /**
     * The null check skips the refresh layout when no view is bound.
     */
    private void finishRefresh() {
        if (refreshLayout != null) {
            refreshLayout.finishRefresh();
        }
    }

    private void finishLoadMore() {
        if (refreshLayout != null) {
            refreshLayout.finishLoadMore();
        }
    }
}
