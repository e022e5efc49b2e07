/*
 * Shows a paged list of notices for one category under the title 好友互关, with pull-to-refresh,
 * load-more, mark-read, clear-all and an accept action on an item. initView builds the list, empty
 * view, refresh listeners and a skeleton placeholder, and initData creates NoticeLogic, resolves
 * userId and fetches the first page; every network method uses noticeLogic or userId, so none may
 * run before initData. The shared page counter and list are changed only in the response
 * callbacks, and each request carries the content category from the intent. Read-state changes are
 * made locally first, then confirmed by the server, then announced to other screens through event
 * bus MsgBean flags 31 and 32.
 */
package com.example.android.xtomatoes.chat.fragment;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;
import com.ethanhua.skeleton.RecyclerViewSkeletonScreen;
import com.ethanhua.skeleton.Skeleton;
import com.example.android.xtomatoes.Interface.OptListener;
import com.example.android.xtomatoes.R;
import com.example.android.xtomatoes.baseui.BaseActivity;
import com.example.android.xtomatoes.bean.BaseResultBean;
import com.example.android.xtomatoes.bean.MsgBean;
import com.example.android.xtomatoes.bean.chat.NoticeBean;
import com.example.android.xtomatoes.chat.logic.NoticeLogic;
import com.example.android.xtomatoes.chat.notice.adapter.ChatFriendEachOhterAdapter;
import com.example.android.xtomatoes.customview.EmptyView;
import com.example.android.xtomatoes.network.service.CommonApiProvider;
import com.example.android.xtomatoes.network.service.CommonResponse;
import com.example.android.xtomatoes.popwindow.NotifyPopWindow;
import com.example.android.xtomatoes.user.PersonalCenterActivity;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 消息通知
 */
public class ChatFriendEachOtherActivity extends BaseActivity implements OptListener {
    /**
     * Filled by ButterKnife.bind in onCreate and null before that, which is why the refresh
     * helpers check refreshLayout for null.
     */
    @BindView(R.id.iv_back)
    ImageView ivBack;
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
    @BindView(R.id.line_view)
    View lineView;
    @BindView(R.id.tv_message_num)
    TextView tvMessageNum;
    @BindView(R.id.recycler_notices)
    RecyclerView recyclerNotices;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.iv_title)
    ImageView ivTitle;
    @BindView(R.id.tv_left)
    TextView tvLeft;
    @BindView(R.id.linear_back)
    LinearLayout linearBack;

    /**
     * Glide manager tied to this activity's lifecycle and handed to the adapter for loading item
     * images.
     */
    private RequestManager glideRequestManger;

    /**
     * Created only in initData, yet loadNotices, updateLovers and updateNoticeStatus all call it
     * to build request bodies.
     */
    private NoticeLogic noticeLogic = null;
    /**
     * Starts from the intent extra, drops by one after each confirmed single read, and feeds a
     * label that initView hides.
     */
    private int unReadnoticeCount;
    /**
     * One list instance shared with the adapter and changed in place; setNewData is always given
     * this same list back.
     */
    private List<NoticeBean> noticeBeanList;
    private ChatFriendEachOhterAdapter chatNoticeAdapter;
    private EmptyView emptyView;
    private String userId;
    /**
     * Page number starting at 1. Refresh resets it to 1 and load-more raises it before the
     * request. An empty, failed or rejected later page lowers it again, so the next load-more asks
     * for the same page: at page 2, load-more sends 3, nothing comes back, and page returns to 2.
     */
    private int page = 1;
    /**
     * Notice category from the intent, defaulting to 8; sent with every fetch, read update and
     * clear request, and passed along in the flag 32 event.
     */
    private int content;

    /**
     * Placeholder rows shown by skeletonLoading and hidden at the end of every loadNotices
     * callback, success or failure.
     */
    RecyclerViewSkeletonScreen skeletonScreen;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_chat_notice;
    }

    @SuppressLint({"SetTextI18n", "WrongConstant"})
    @Override
    public void initView() {
        emptyView = new EmptyView(this);
        emptyView.setOnReloadListener(new EmptyView.OnReloadListener() {
            @Override
            public void onReload(View v) {
                // Reloading restarts at page 1 so the response replaces the list instead of
                // appending to it.
                page = 1;
                loadNotices(userId);
            }
        });
        // Loading state until a loadNotices callback sets the error or empty image and text.
        emptyView.setStatus(EmptyView.STATUS_LOADING);
        linearBack.setVisibility(View.VISIBLE);
        tvTitle.setText("好友互关");
        ivBack.setVisibility(View.VISIBLE);

        unReadnoticeCount = getIntent().getIntExtra("UnReadnoticeCount", 0);
        content = getIntent().getIntExtra("content",8);

        tvMessageNum.setText(unReadnoticeCount + "条未读消息");
        // The unread label is kept up to date but never shown on this screen.
        tvMessageNum.setVisibility(View.GONE);

        noticeBeanList = new ArrayList<>();
        glideRequestManger = Glide.with(this);

        recyclerNotices.setLayoutManager(new LinearLayoutManager(this));
        // Passing this as the OptListener routes item taps to onOptClick with the bean and its
        // position.
        chatNoticeAdapter = new ChatFriendEachOhterAdapter(noticeBeanList, glideRequestManger, this);
        recyclerNotices.setAdapter(chatNoticeAdapter);
        chatNoticeAdapter.setEmptyView(emptyView);
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                page = 1;
                loadNotices(userId);
            }
        });
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // Raised before the request; loadNotices lowers it again when the page is empty or
                // the call fails.
                page++;
                loadNotices(userId);
            }
        });
        skeletonLoading();
    }

    private void skeletonLoading(){
        // Covers the list with ten shimmering notice_item_loading rows over the real adapter until
        // skeletonScreen.hide is called.
        skeletonScreen = Skeleton.bind(recyclerNotices)
                .adapter(chatNoticeAdapter)
                .shimmer(true)
                .angle(20)
                .frozen(false)
                .duration(0)
                .count(10)
                .load(R.layout.notice_item_loading)
                .show();
    }

    @Override
    public void initData() {
        noticeLogic = new NoticeLogic();
        // An existing userId is kept; getUserId_2 is consulted only when none is set.
        if(userId == null){
            userId = getUserId_2();
        }
        loadNotices(userId);
    }

    @OnClick({R.id.linear_back, R.id.linear_right})
    public void onClick(View view) {
        int viewId = view.getId();
        if (viewId == R.id.linear_back) {
            finish();
        } else if (viewId == R.id.linear_right) {
            // 点击了右侧的“更多”
            NotifyPopWindow popWindow = new NotifyPopWindow(this, new NotifyPopWindow
                    .onNotifyMoreCallBack() {
                @Override
                public void onClearAll() {
                    // 清空所有通知消息
                    noticeBeanList.clear();
                    // The list is emptied on screen right away; the server clear in
                    // removeAllNotice runs afterwards without the list waiting for it.
                    chatNoticeAdapter.setNewData(noticeBeanList);
                    emptyView.setStatus(EmptyView.STATUS_NET_ERROR);
                    emptyView.setEmptyImage(R.mipmap.data_empty);
                    emptyView.setEmptyImageVisible(true);
                    emptyView.setEmptyText("空空如也");
                    chatNoticeAdapter.setEmptyView(emptyView);
                    // 请求接口删除当前所有id用户的通知
                    removeAllNotice(getUserId_2());
                }

                @Override
                public void onReadAll() {
                    // 点击了标记所有已读
                    // 本地将所有的已读状态都改为已读
                    for (int i = 0; i < noticeBeanList.size(); i++) {
                        // Status "0" is the read state here; updateNoticeStatus writes "1" back
                        // when a single update fails.
                        noticeBeanList.get(i).setStatus("0");
                    }
                    // After the local change, updateNoticeStatus is called with an empty noticeId
                    // and -1, the form that means all notices.
                    chatNoticeAdapter.setNewData(noticeBeanList);
                    // 请求接口标记所有已读
                    updateNoticeStatus(userId, "", -1);
                }
            });
            // Drops the popup below the tapped view, shifted by fixed pixel offsets.
            popWindow.showAsDropDown(view, -265, -40, Gravity.LEFT);
        }
    }

    @Override
    public void onOptClick(View view, Object... args) {
        // The adapter must pass the NoticeBean first and its Integer position second, or these
        // casts throw.
        NoticeBean bean = (NoticeBean) args[0];
        int position = (int) args[1];
        switch (view.getId()) {
            case R.id.tv_name:
            case R.id.iv_notice_head:
                PersonalCenterActivity.start(ChatFriendEachOtherActivity.this,bean.getFromUserId());
                break;
            // Sends isLovers "2" for the request's sender; the list itself is not changed here.
            case R.id.tv_agree:
                // 处理情侣关系
                updateLovers(userId, bean.getFromUserId(), "2", position);
                break;
            // Marks the item read before the server answers; updateNoticeStatus reverts it by
            // position if the update fails.
            case R.id.rl_detail:
                // 将整个消息置为已读状态
                noticeBeanList.get(position).setStatus("0");
                chatNoticeAdapter.notifyItemChanged(position);
                updateNoticeStatus(userId, bean.getNoticeId(), position);
                break;
        }
    }

    /**
     * 根据不同类型拉取通知消息
     * 例如 情侣消息  系统消息
     *
     * @param userId 用户id
     */
    private void loadNotices(String userId) {
        // Body holds userId, page size "15", the current page and content, all as strings built by
        // noticeLogic.
        CommonApiProvider.getPostCommon("http://app.notice-service.example:9100/app-api/imUserNotice/selectNoticeListNew", "selectNoticeListNew",
                noticeLogic.selectNoticeList(userId, "15", page + "",content+""), new CommonResponse<BaseResultBean<List<NoticeBean>>>() {
                    @Override
                    public void onSuccess(BaseResultBean<List<NoticeBean>> bean) {
                        super.onSuccess(bean);
                        if (bean.getCode() == 200) {
                            List<NoticeBean> noticeBeans = bean.getData();
                            // A first page replaces the list, ends the refresh spinner and marks
                            // every notice read on the server, which in turn clears the local
                            // unread state after a delay.
                            if (page == 1) {
                                // 下拉刷新先清空所有通知
                                if (noticeBeanList != null && noticeBeanList.size() > 0) {
                                    noticeBeanList.clear();
                                }
                                finishRefresh();
                                // 刷新的情况下成功了，把那些小红点都干掉
                                updateNoticeStatus(userId, "", -1);
                            } else {
                                finishLoadMore();
                            }

                            // 列表不为空添加到通知列表
                            if (noticeBeans != null && noticeBeans.size() > 0) {
                                // Non-empty pages are appended after existing items; an empty
                                // later page steps page back instead.
                                noticeBeanList.addAll(bean.getData());
                            } else {
                                if (page != 1) {
                                    page--;
                                }
                            }
                            // The empty view appears only when the whole list is empty, not when
                            // just one later page was empty.
                            if (noticeBeanList.size() > 0) {
                                chatNoticeAdapter.setNewData(noticeBeanList);
                            } else {
                                emptyView.setStatus(EmptyView.STATUS_NET_ERROR);
                                emptyView.setEmptyImage(R.mipmap.data_empty);
                                emptyView.setEmptyImageVisible(true);
                                emptyView.setEmptyText("空空如也");
                                chatNoticeAdapter.setEmptyView(emptyView);
                            }

                        } else {
                            // A non-200 code rolls back page and stops both spinners, same as a
                            // network failure.
                            if (page != 1) {
                                page--;
                            }
                            finishLoadMore();
                            emptyView.setStatus(EmptyView.STATUS_EMPTY);
                            emptyView.setStatus(EmptyView.STATUS_NET_ERROR);
                            emptyView.setEmptyImage(R.mipmap.data_empty);
                            emptyView.setEmptyImageVisible(true);
                            emptyView.setEmptyText("还没有回复");
                            chatNoticeAdapter.setEmptyView(emptyView);
                            finishRefresh();
                        }
                        skeletonScreen.hide();
                    }

                    @Override
                    public void onFail(int code, String msg) {
                        super.onFail(code, msg);
                        showToast(msg);
                        // Rolls back a failed later page so the next load-more retries it; page 1
                        // stays 1.
                        if (page != 1) {
                            page--;
                        }
                        finishLoadMore();
                        finishRefresh();
                        emptyView.setStatus(EmptyView.STATUS_NET_ERROR);
                        emptyView.setEmptyImage(R.mipmap.data_empty);
                        emptyView.setEmptyImageVisible(true);
                        emptyView.setEmptyText("空空如也");
                        chatNoticeAdapter.setEmptyView(emptyView);
                        skeletonScreen.hide();
                    }
                }, this);
    }

    /**
     * 更新情侣状态
     *
     * @param userId    当前用户id
     * @param sender    发送情侣请求的用户id
     * @param isLovers  情侣状态
     * @param position  被处理的item位置
     */
    private void updateLovers(String userId, String sender, String isLovers, int position) {
        String params = noticeLogic.updateLovers(userId, sender, isLovers);
        // Dismissed in both callbacks, so the dialog never stays open after a reply.
        showCommonProgressDialog();
        CommonApiProvider.getPostCommon("http://app.notice-service.example:9100/app-api/imUser/updateLovers", "updateLovers", params, new
                CommonResponse<BaseResultBean<String>>() {
                    @Override
                    public void onSuccess(BaseResultBean<String> bean) {
                        super.onSuccess(bean);
                        // A 200 reply changes nothing on screen; only a failure shows the server
                        // message.
                        if (bean.getCode() == 200) {
                        } else {
                            // 处理失败
                            showToast(bean.getMsg());
                        }
                        dismissCommonPregressDialog();
                    }

                    @Override
                    public void onFail(int code, String msg) {
                        super.onFail(code, msg);
                        showToast(msg);
                        dismissCommonPregressDialog();
                    }
                }, this);
    }

    /**
     * 更新消息为已读状态，
     * noticeId为空时标记所有为已读
     *
     * @param userId   用户id
     * @param position 被处理的item位置，-1表示全部
     */
    private void updateNoticeStatus(String userId, String noticeId, int position) {
        // content is sent so the update applies only to notices of this category.
        String params = noticeLogic.updateNoticeStatus(userId, noticeId,content+"");
        showCommonProgressDialog();
        CommonApiProvider.getPostCommon("http://app.notice-service.example:9100/app-api/imUserNotice/updateNoticeStatusNew", "updateNoticeStatus", params, new
                CommonResponse<BaseResultBean<String>>() {
                    @Override
                    public void onSuccess(BaseResultBean<String> bean) {
                        super.onSuccess(bean);
                        if (bean.getCode() == 200) {
                            // 处理成功
                            if (position == -1) {
                                // 全部已读，刷新数据更改状态
                                handler.sendMessageDelayed(new Message(), 1000);
                                // 通知首页通知消息的状态，未读状态改为已读状态
                                MsgBean msgBean = new MsgBean();
                                // This event goes out at once, while the local read flags change
                                // only when handler runs one second later.
                                msgBean.setFlag(32);// 发送未读通知消息更新
                                msgBean.setObjectOther(content);
                                msgBean.setObject(-1);
                                getEventBus().post(msgBean);
                            } else {
                                MsgBean msgBean = new MsgBean();
                                msgBean.setFlag(31);// 发送未读通知消息
                                getEventBus().post(msgBean);
                                //将未读消息数量同步

                                unReadnoticeCount--;
                                // Refreshes the hidden label with the decremented count.
                                tvMessageNum.setText(unReadnoticeCount + "条未读消息");
                            }
                        } else {
                            // Only a single-item failure is undone locally; a failed all-read
                            // leaves local statuses as they are.
                            if (position != -1) {
                                // 处理失败
                                showToast(bean.getMsg());
                                // 变回可处理状态
                                noticeBeanList.get(position).setStatus("1");
                                // Redraws the reverted row so it shows as unread again.
                                chatNoticeAdapter.notifyItemChanged(position);
                            }
                        }
                        dismissCommonPregressDialog();
                    }

                    @Override
                    public void onFail(int code, String msg) {
                        super.onFail(code, msg);
                        showToast(msg);
                        if (position != -1) {
                            // 变回可处理状态
                            noticeBeanList.get(position).setStatus("1");
                            // Network failure reverts the single item the same way a non-200 reply
                            // does.
                            chatNoticeAdapter.notifyItemChanged(position);
                        }
                        dismissCommonPregressDialog();
                    }
                }, this);
    }

    /**
     * 删除某个用户的所有通知
     *
     * @param userId 用户id
     */
    private void removeAllNotice(String userId) {
        // The body is built here rather than through noticeLogic; a JSONException is only logged
        // and the request is still sent.
        JSONObject object = new JSONObject();
        try {
            object.put("userId", userId);
            object.put("content",content);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Sent with an empty tag and a raw BaseResultBean, since the reply's data is never read.
        CommonApiProvider.getPostCommon("http://app.notice-service.example:9100/app-api/imUserNotice/emptyNoticeStatusNew", "",
                object.toString(), new CommonResponse<BaseResultBean>() {// 清空消息通知

                    @Override
                    public void onSuccess(BaseResultBean bean) {
                        super.onSuccess(bean);
                        // Only a 200 reply posts flag 31 with -1; a non-200 code or failure is
                        // silent.
                        if (bean.getCode() == 200) {
                            MsgBean msgBean = new MsgBean();
                            msgBean.setFlag(31);// 发送未读通知消息
                            msgBean.setObject(-1);
                            getEventBus().post(msgBean);
                        }
                    }

                    @Override
                    public void onFail(int code, String msg) {
                        super.onFail(code, msg);
                    }
                }, this);
    }

    /**
     * Any message it receives marks every loaded notice read, redraws the list and posts flag 31;
     * updateNoticeStatus delays one by a second after an all-read success.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            for (int i = 0; i < noticeBeanList.size(); i++) {
                noticeBeanList.get(i).setStatus("0");
            }
            chatNoticeAdapter.setNewData(noticeBeanList);
            MsgBean msgBean = new MsgBean();
            msgBean.setFlag(31);// 发送未读通知消息
            getEventBus().post(msgBean);
        }
    };

    /**
     * Guards against refreshLayout being unbound when a callback arrives; finishLoadMore does the
     * same.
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
