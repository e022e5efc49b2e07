/*
 * Shows a paged list of notices of type 2 for one content category, fetched ten at a time, and
 * lets the user open, mark read or clear them. initView wires the adapter, empty view, skeleton,
 * pull-to-refresh and load-more. initData reads the title and category from the intent and loads
 * page 1. A first-page load, a tap on an unread row and read-all each send a status update. Its
 * reply reaches the RequestCallBack onSuccess, which posts a flag-32 MsgBean on the event bus and,
 * one second later, marks every loaded notice read on screen.
 */
package com.example.android.xtomatoes.home;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.ethanhua.skeleton.RecyclerViewSkeletonScreen;
import com.ethanhua.skeleton.Skeleton;
import com.example.android.xtomatoes.ApplicationData;
import com.example.android.xtomatoes.R;
import com.example.android.xtomatoes.adapter.NotifyAdapter;
import com.example.android.xtomatoes.baseui.BaseActivity;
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
import com.example.android.xtomatoes.popwindow.NotifyPopWindow;
import com.example.android.xtomatoes.user.PersonalCenterActivity;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class NotifyDetailActivity extends BaseActivity implements RequestCallBack {

  @BindView(R.id.back)
  ImageView back;
  @BindView(R.id.title)
  TextView title;
  @BindView(R.id.more)
  TextView more;
  @BindView(R.id.recycler_follows)
  RecyclerView recyclerFollows;
  @BindView(R.id.refreshLayout)
  SmartRefreshLayout refreshLayout;

  /**
   * Filled from getUserId_2() in initData only while still null; sent with every list request.
   */
  private String userId;
  /**
   * One-based page index shared by all loaders: reset to 1 by refresh, reload and initData, raised
   * by load-more and lowered again when that later page fails.
   */
  private int page = 1;
  /**
   * The adapter is given this same instance, so clearing or appending to it changes what the list
   * shows once the adapter is notified.
   */
  private List<NoticeBean> noticeBeans = new ArrayList<>();
  private NotifyAdapter adapter;
  /**
   * Category from the intent extra "content" (0 if absent), sent as a string in every request and
   * passed on to the detail screen and to event-bus messages.
   */
  private int content;
  private EmptyView emptyView;
  /**
   * Placeholder rows shown over the list until the first list response, hidden on both success and
   * failure.
   */
  RecyclerViewSkeletonScreen skeletonScreen;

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

  @Override
  public void initView() {
    // Starts in the loading state; its reload button restarts from page 1.
    emptyView = new EmptyView(this);
    emptyView.setOnReloadListener(new EmptyView.OnReloadListener() {
      @Override
      public void onReload(View view) {
        page = 1;
        loadData();
      }
    });
    emptyView.setStatus(EmptyView.STATUS_LOADING);

    noticeBeans = new ArrayList<>();
    LinearLayoutManager manager = new LinearLayoutManager(this);
    recyclerFollows.setLayoutManager(manager);
    // An avatar click in a row opens that user's personal center with the row's uuid.
    adapter = new NotifyAdapter(R.layout.activity_notify_item, this, new NotifyAdapter.onNotifyCallBack() {
      @Override
      public void onUserFaceClick(String uuid) {
        PersonalCenterActivity.start(NotifyDetailActivity.this, uuid);
      }
    });
    adapter.bindToRecyclerView(recyclerFollows);
    adapter.setNewData(noticeBeans);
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

    // An unread row (status not "0") is marked read locally, redrawn and reported to the server;
    // every tap then opens the detail screen with the notice and the category.
    adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
      @Override
      public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        String status = noticeBeans.get(position).getStatus();
        if (!"0".equals(status)) {
          noticeBeans.get(position).setStatus("0");
          adapter.notifyItemChanged(position);
          updateNoticeStatus(noticeBeans.get(position).getNoticeId());
        }
        Intent intent = new Intent(NotifyDetailActivity.this, FollowDetailActivity.class);
        // The cast needs NoticeBean to implement Serializable, otherwise it throws
        // ClassCastException.
        intent.putExtra("notify_bean", (Serializable) noticeBeans.get(position));
        intent.putExtra("notify_content", content);
        startActivity(intent);
      }
    });

    skeletonLoading();
  }

  /**
   * Ten rows of the loading layout with a shimmer at a 20 degree angle cover the list until
   * skeletonScreen.hide().
   */
  private void skeletonLoading() {
    skeletonScreen = Skeleton.bind(recyclerFollows)
        .adapter(adapter)
        .shimmer(true)
        .angle(20)
        .frozen(false)
        .duration(0)
        .count(10)
        .load(R.layout.notice_item_loading_new)
        .show();
  }

  @Override
  public void initData() {
    // Keeps an id that is already set.
    if (userId == null) {
      userId = getUserId_2();
    }
    title.setText(getIntent().getStringExtra("title"));
    content = getIntent().getIntExtra("content", 0);

    page = 1;
    loadData();
  }

  /**
   * Back goes through onBackPressed; more opens the popup anchored to the button, offset by -265
   * and -40 pixels to the left.
   */
  @OnClick({R.id.back, R.id.more})
  public void onViewClick(View view) {
    switch (view.getId()) {
      case R.id.back:
        onBackPressed();
        break;
      case R.id.more:
        new NotifyPopWindow(this, new NotifyPopWindow.onNotifyMoreCallBack() {
          @Override
          public void onReadAll() {
            for (int i = 0; i < noticeBeans.size(); i++) {
              noticeBeans.get(i).setStatus("0");
            }
            adapter.setNewData(noticeBeans);
            // An empty id makes updateNoticeStatus mark all of this user's notices of this
            // category as read.
            updateNoticeStatus("");
          }

          @Override
          public void onClearAll() {
            // The list is cleared locally before the server is asked, so it stays empty even if
            // that request fails.
            noticeBeans.clear();
            adapter.setNewData(noticeBeans);
            removeAllNotice(getUserId_2());
          }
        }).showAsDropDown(view, -265, -40, Gravity.LEFT);
        break;
    }
  }

  /**
   * Requests page `page` with ten items, e.g. after two load-mores page is 3, using the current
   * userId and category.
   */
  private void loadData() {
    JSONObject json = new JSONObject();
    try {
      json.put("page", page);
      json.put("pageSize", 10);
      json.put("type", 2);
      json.put("userId", userId);
      json.put("content", content + "");
    } catch (JSONException e) {
      e.printStackTrace();
    }

    CommonApiProvider.getPostCommon(
        "http://app.example:9100/api/imUserNotice/selectNoticeList",
        "imUserNotice/selectNoticeList",
        json.toString(),
        new CommonResponse<BaseResultBean<List<NoticeBean>>>() {
          @Override
          public void onSuccess(BaseResultBean<List<NoticeBean>> bean) {
            super.onSuccess(bean);
            if (bean.getData() != null) {
              // The first page replaces the list, stops the refresh spinner and marks the whole
              // category read on the server; later pages are appended.
              if (page == 1) {
                noticeBeans.clear();
                finishRefresh();
                noticeBeans.addAll(bean.getData());
                adapter.setNewData(noticeBeans);

                updateNoticeStatus("");
              } else {
                noticeBeans.addAll(bean.getData());
                adapter.notifyDataSetChanged();
              }
              finishLoadMore();
              // Switches the empty view from loading to empty; it is shown only while the list has
              // no rows.
              emptyView.setStatus(EmptyView.STATUS_EMPTY);
            } else {
              // With no data the list and page are left as they are and only the spinners stop.
              finishRefresh();
              finishLoadMore();
            }
            skeletonScreen.hide();
          }

          @Override
          public void onFail(int code, String msg) {
            super.onFail(code, msg);
            // A first-page failure shows the network error view; a later page is rolled back, so a
            // failed page 3 sets page to 2 and the next load-more asks for 3 again.
            if (page == 1) {
              finishRefresh();
              emptyView.setStatus(EmptyView.STATUS_NET_ERROR);
            } else {
              page--;
              finishLoadMore();
            }
            skeletonScreen.hide();
          }
        },
        this);
  }

  /**
   * 更新消息状态 -> 已读
   *
   * @param noticeId 表示当前消息的Id,全部已读 -> 空字符串""
   */
  private void updateNoticeStatus(String noticeId) {
    // Kept so onSuccess can tell a single-notice update from a read-all; it holds the value of the
    // latest call.
    this.noticeId = noticeId;

    JSONObject json = new JSONObject();
    try {
      // A non-empty id targets one notice; otherwise the user id from ApplicationData targets all
      // notices of this type and category.
      if (!TextUtils.isEmpty(noticeId)) {
        json.put("noticeId", noticeId);
      } else {
        json.put("userId", ApplicationData.getInstance().getUserId());
      }
      json.put("type", 2);
      json.put("content", content + "");
    } catch (JSONException e) {
      e.printStackTrace();
    }

    // The request id R.id.updateNoticeStatus lets this activity's onSuccess and onFail pick out
    // this reply.
    RequestUtils.getInstance().postExecute(
        R.id.updateNoticeStatus,
        "http://app.example:9100/api/imUserNotice/updateNoticeStatusNew",
        json.toString(),
        this,
        new CommonCallback<String>(this) {
          @Override
          public void onResponse(String response, int requestId) {
            // Error codes are handled first, then the reply is forwarded with its code and message
            // to the RequestCallBack set on this CommonCallback.
            doFailByErrorCode(getCode());
            if (getRequestCallBack() != null) {
              getRequestCallBack().onSuccess(requestId, getCode(), getMessage(), response);
            }
          }
        });
  }

  /**
   * 删除所有消息
   */
  private void removeAllNotice(String userId) {
    JSONObject json = new JSONObject();
    try {
      json.put("userId", userId);
      json.put("type", 2);
      json.put("content", content + "");
    } catch (JSONException e) {
      e.printStackTrace();
    }

    CommonApiProvider.getPostCommon(
        "http://app.example:9100/api/imUserNotice/emptyNoticeStatusNew",
        "",
        json.toString(),
        new CommonResponse<BaseResultBean>() {
          @Override
          public void onSuccess(BaseResultBean bean) {
            super.onSuccess(bean);
            // Only a 200 code posts flag 32 with object -1 and the category, the same message a
            // read-all produces.
            if (bean.getCode() == 200) {
              MsgBean msgBean = new MsgBean();
              msgBean.setFlag(32);
              msgBean.setObjectOther(content);
              msgBean.setObject(-1);
              getEventBus().post(msgBean);
            }
          }

          @Override
          public void onFail(int code, String msg) {
            super.onFail(code, msg);
          }
        },
        this);
  }

  private void finishRefresh() {
    // Responses can arrive after unbind has set refreshLayout to null, hence the check.
    if (refreshLayout != null) {
      refreshLayout.finishRefresh();
    }
  }

  private void finishLoadMore() {
    if (refreshLayout != null) {
      refreshLayout.finishLoadMore();
    }
  }

  /**
   * Written by updateNoticeStatus and read by onSuccess.
   */
  private String noticeId;

  @Override
  public void onSuccess(int requestId, int code, String message, Object response) {
    // Object 1 means one notice was read and -1 means the whole category, e.g. tapping one unread
    // row posts flag 32, object 1, objectOther equal to the category.
    if (requestId == R.id.updateNoticeStatus) {
      if (code == 200) {
        handler.sendMessageDelayed(new Message(), 1000);

        MsgBean msgBean = new MsgBean();
        msgBean.setFlag(32);
        msgBean.setObjectOther(content);
        if (!TextUtils.isEmpty(noticeId)) {
          msgBean.setObject(1);
        }else {
          msgBean.setObject(-1);
        }
        getEventBus().post(msgBean);
      }
    }
  }

  @Override
  public void onFail(int requestId, int code, String message) {
    // A failed status update only shows the server message; rows already marked read locally stay
    // read.
    if(requestId == R.id.updateNoticeStatus){
      showToast(message);
    }
  }

  @Override
  public int getLayoutId() {
    return R.layout.activity_notify;
  }
}
