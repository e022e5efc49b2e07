/*
 * Shows one kind of notice in a pull-to-refresh list, fetched fifteen at a time, and keeps a local
 * unread count in step with what it marks read. initView reads the count and the notice kind from
 * the intent and wires the list and the refresh callbacks. noticeLogic is created only in
 * initData, so every request needs that to have run first. loadNotices, updateNoticeStatus and the
 * clear-all request all post through CommonApiProvider, and their callbacks change the shared
 * noticeBeanList, the adapter and page. Every change to the count goes through readChanged, which
 * updates the header and posts a MsgBean on the event bus.
 */
package com.example.android.xtomatoes.chat.notice;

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
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.example.android.xtomatoes.Interface.OptListener;
import com.example.android.xtomatoes.R;
import com.example.android.xtomatoes.baseui.BaseActivity;
import com.example.android.xtomatoes.bean.BaseResultBean;
import com.example.android.xtomatoes.bean.MsgBean;
import com.example.android.xtomatoes.bean.chat.NoticeBean;
import com.example.android.xtomatoes.chat.logic.NoticeLogic;
import com.example.android.xtomatoes.chat.notice.adapter.ChatNoticeAdapter;
import com.example.android.xtomatoes.network.service.CommonApiProvider;
import com.example.android.xtomatoes.network.service.CommonResponse;
import com.example.android.xtomatoes.popwindow.NotifyPopWindow;
import com.example.android.xtomatoes.url.DomainUrl;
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
 * 消息通知：extra "content" 一类的通知（默认 8：关注、情侣、官方和直播通知），15 条一页。点击一条标为已读，
 * 头像和名字打开个人主页，“同意”接受情侣邀请；右上角可全部已读或清空。
 * 未读数变化时发出 flag 31。The bound fields are public: ChatNoticeNewActivity, this screen under
 * its other name, is bound from its own package.
 */
public class ChatNoticeActivity extends BaseActivity implements OptListener {
    @BindView(R.id.iv_back)
    public ImageView ivBack;
    @BindView(R.id.tv_left)
    public TextView tvLeft;
    @BindView(R.id.linear_back)
    public LinearLayout linearBack;
    @BindView(R.id.iv_title)
    public ImageView ivTitle;
    @BindView(R.id.tv_title)
    public TextView tvTitle;
    @BindView(R.id.tv_right)
    public TextView tvRight;
    @BindView(R.id.linear_right)
    public LinearLayout linearRight;
    @BindView(R.id.rl_toolbar)
    public RelativeLayout rlToolbar;
    @BindView(R.id.linear_bg)
    public LinearLayout linearBg;
    @BindView(R.id.tv_message_num)
    public TextView tvMessageNum;
    @BindView(R.id.recycler_notices)
    public RecyclerView recyclerNotices;
    @BindView(R.id.line_view)
    public View lineView;
    @BindView(R.id.refreshLayout)
    public SmartRefreshLayout refreshLayout;

    private NoticeLogic noticeLogic;
    /**
     * This is the one list the adapter was built on. Rows are cleared and appended in place and
     * handed back through setNewData; the field is never reassigned.
     */
    private List<NoticeBean> noticeBeanList;
    private ChatNoticeAdapter chatNoticeAdapter;
    /**
     * Local unread count shown in tvMessageNum. It starts from the intent and afterwards changes
     * only through readChanged.
     */
    private int unReadnoticeCount;
    /**
     * Notice kind sent with every list, read and clear request.
     */
    private int content;
    /**
     * One-based page of the last load. It is bumped before a load-more request and rolled back
     * when that page fails or comes back empty.
     */
    private int page = 1;

    @Override
    public int getLayoutId() {
        return R.layout.activity_chat_notice;
    }

    @Override
    public void initView() {
        linearBack.setVisibility(View.VISIBLE);
        ivBack.setVisibility(View.VISIBLE);
        linearRight.setVisibility(View.VISIBLE);
        tvTitle.setText("消息通知");
        tvRight.setText("更多");
        unReadnoticeCount = getIntent().getIntExtra("UnReadnoticeCount", 0);
        content = getIntent().getIntExtra("content", 8);
        tvMessageNum.setText(unReadnoticeCount + "条未读消息");

        noticeBeanList = new ArrayList<>();
        recyclerNotices.setLayoutManager(new LinearLayoutManager(this));
        // The activity is passed as the OptListener, so row clicks arrive in onOptClick.
        chatNoticeAdapter = new ChatNoticeAdapter(noticeBeanList, Glide.with(this), this);
        recyclerNotices.setAdapter(chatNoticeAdapter);
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // A refresh restarts at page 1. The old rows stay until the reply arrives and are
                // cleared only on a 200 reply.
                page = 1;
                loadNotices();
            }
        });
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // The page is advanced before the request so that loadNotices asks for the next
                // one; the callbacks undo this when nothing usable comes back.
                page++;
                loadNotices();
            }
        });
    }

    @Override
    public void initData() {
        noticeLogic = new NoticeLogic();
        loadNotices();
    }

    @OnClick({R.id.linear_back, R.id.linear_right})
    public void onClick(View view) {
        if (view.getId() == R.id.linear_back) {
            finish();
        } else if (view.getId() == R.id.linear_right) {
            new NotifyPopWindow(this, new NotifyPopWindow.onNotifyMoreCallBack() {
                @Override
                public void onClearAll() {
                    // Rows are dropped locally before the server answers. The unread count is
                    // reset only once the empty request succeeds.
                    noticeBeanList.clear();
                    chatNoticeAdapter.setNewData(noticeBeanList);
                    JSONObject object = new JSONObject();
                    try {
                        object.put("userId", getUserId_2());
                        object.put("content", content);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    CommonApiProvider.getPostCommon(DomainUrl.EMPTY_NOTICE_STATUS, "", object.toString(),
                            new CommonResponse<BaseResultBean>() {
                                @Override
                                public void onSuccess(BaseResultBean bean) {
                                    super.onSuccess(bean);
                                    readChanged(0);
                                }
                            }, ChatNoticeActivity.this);
                }

                @Override
                public void onReadAll() {
                    updateNoticeStatus("", -1);
                }
            }).showAsDropDown(view, -265, -40, Gravity.LEFT);
        }
    }

    @Override
    public void onOptClick(View view, Object... args) {
        // The casts expect the adapter to pass the row's NoticeBean first and its Integer position
        // second.
        NoticeBean bean = (NoticeBean) args[0];
        int position = (int) args[1];
        switch (view.getId()) {
            case R.id.tv_name:
            case R.id.iv_notice_head:
                PersonalCenterActivity.start(this, bean.getFromUserId());
                break;
            case R.id.tv_agree:
                // Accepting sends the notice's sender as friendUserId with the value "2". The
                // reply's message is only toasted, and the list is not reloaded.
                CommonApiProvider.getPostCommon(DomainUrl.UPDATE_LAOVEERS, "updateLovers",
                        noticeLogic.updateLovers(getUserId_2(), bean.getFromUserId(), "2"),
                        new CommonResponse<BaseResultBean<String>>() {
                            @Override
                            public void onSuccess(BaseResultBean<String> result) {
                                super.onSuccess(result);
                                showToast(result.getMsg());
                            }

                            @Override
                            public void onFail(int code, String msg) {
                                super.onFail(code, msg);
                                showToast(msg);
                            }
                        }, this);
                break;
            case R.id.rl_detail:
                // Status "0" is what this screen sets after a read, so tapping a row that is
                // already read sends nothing.
                if (!"0".equals(bean.getStatus())) {
                    updateNoticeStatus(bean.getNoticeId(), position);
                }
                break;
        }
    }

    private void loadNotices() {
        CommonApiProvider.getPostCommon(DomainUrl.SELECT_NOTICE_LIST_NEW, "selectNoticeListNew",
                noticeLogic.selectNoticeList(getUserId_2(), "15", page + "", content + ""),
                new CommonResponse<BaseResultBean<List<NoticeBean>>>() {
                    @Override
                    public void onSuccess(BaseResultBean<List<NoticeBean>> bean) {
                        super.onSuccess(bean);
                        // Both finish calls run because this callback cannot tell whether a
                        // refresh or a load-more started it.
                        refreshLayout.finishRefresh();
                        refreshLayout.finishLoadMore();
                        // Any code other than 200 counts as a failure. A load-more page is given
                        // back so that the next swipe asks for the same page again, and the shown
                        // rows stay as they are.
                        if (bean.getCode() != 200) {
                            if (page != 1) {
                                page--;
                            }
                            showToast(bean.getMsg());
                            return;
                        }
                        // Page 1 replaces the old rows and later pages append. For example, with
                        // 30 rows shown after page 2, a load-more asks for page 3; if that returns
                        // nothing, page drops back to 2 and the list keeps its 30 rows.
                        if (page == 1) {
                            noticeBeanList.clear();
                        }
                        List<NoticeBean> list = bean.getData();
                        if (list != null && list.size() > 0) {
                            noticeBeanList.addAll(list);
                        } else if (page != 1) {
                            page--;
                        }
                        chatNoticeAdapter.setNewData(noticeBeanList);
                    }

                    @Override
                    public void onFail(int code, String msg) {
                        super.onFail(code, msg);
                        // Passing false tells SmartRefreshLayout that the gesture failed.
                        refreshLayout.finishRefresh(false);
                        refreshLayout.finishLoadMore(false);
                        if (page != 1) {
                            page--;
                        }
                        showToast(msg);
                    }
                }, this);
    }

    /**
     * Marks one notice (or, with an empty id and position -1, all of this kind) as read on the
     * server, then on the rows.
     */
    private void updateNoticeStatus(String noticeId, final int position) {
        CommonApiProvider.getPostCommon(DomainUrl.UPDATE_NOTICE_STATUS, "updateNoticeStatus",
                noticeLogic.updateNoticeStatus(getUserId_2(), noticeId, content + ""),
                new CommonResponse<BaseResultBean<String>>() {
                    @Override
                    public void onSuccess(BaseResultBean<String> bean) {
                        super.onSuccess(bean);
                        if (bean.getCode() != 200) {
                            showToast(bean.getMsg());
                            return;
                        }
                        // Read-all marks every loaded row as read and sets the count to 0. A
                        // single read lowers the count by one.
                        if (position == -1) {
                            for (NoticeBean noticeBean : noticeBeanList) {
                                noticeBean.setStatus("0");
                            }
                            chatNoticeAdapter.notifyDataSetChanged();
                            readChanged(0);
                        } else {
                            // position was captured at tap time, so it must still point at the
                            // same row when the reply arrives.
                            noticeBeanList.get(position).setStatus("0");
                            chatNoticeAdapter.notifyItemChanged(position);
                            // Math.max keeps the count from going below zero. If the intent gave 0
                            // and a row is then read, the header still shows 0.
                            readChanged(Math.max(0, unReadnoticeCount - 1));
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
     * The only place the unread count changes: it rewrites the header and tells other screens
     * through the event bus.
     */
    private void readChanged(int unRead) {
        unReadnoticeCount = unRead;
        tvMessageNum.setText(unReadnoticeCount + "条未读消息");
        MsgBean msgBean = new MsgBean();
        msgBean.setFlag(31);// 发送未读通知消息
        getEventBus().post(msgBean);
    }
}
