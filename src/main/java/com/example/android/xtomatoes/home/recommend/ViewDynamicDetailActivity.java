/*
 * Shows a single moment in a RecyclerView inside a pull-to-refresh layout. initData starts an
 * automatic refresh, whose listener requests the moment by the id passed in the intent. The result
 * comes back through onSuccess or onFail, which act only on R.id.findMomentsById. On success, the
 * list shared with ViewDynamicDetailAdapter is reduced to the one returned bean and the adapter is
 * notified. A response code of 210 instead shows the message and closes the screen.
 */
package com.example.android.xtomatoes.home.recommend;

import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.example.android.xtomatoes.Interface.OptListener;
import com.example.android.xtomatoes.R;
import com.example.android.xtomatoes.baseui.BaseActivity;
import com.example.android.xtomatoes.bean.dynamicBean.FollowDynamicBean;
import com.example.android.xtomatoes.frame.view.recycleview.MyVedioRecycleView;
import com.example.android.xtomatoes.home.logic.DynamicLogic;
import com.example.android.xtomatoes.home.recommend.adapter.ViewDynamicDetailAdapter;
import com.example.android.xtomatoes.network.CommonCallback;
import com.example.android.xtomatoes.network.okinterface.RequestCallBack;
import com.example.android.xtomatoes.network.service.RequestUtils;
import com.example.android.xtomatoes.utils.ToastUtils;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.List;

/**
 * 查看动态详情页
 */

public class ViewDynamicDetailActivity extends BaseActivity implements OptListener, RequestCallBack {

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
    @BindView(R.id.recyclerView)
    MyVedioRecycleView recyclerView;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    ViewDynamicDetailAdapter adapter;

    /**
     * Only when this is true does a refresh issue the request.
     */
    private boolean isOneDynamicDetail = true;//是否是单个动态（默认是单个动态）
    private String aloneMomentsId;//动态Id

    private int page = 1;
    private int pageSize = 20;
    private boolean isLoadMore = false;
    /**
     * The adapter holds this same list object, so it must be changed in place with clear and add;
     * assigning a new list here would leave the adapter showing the old one.
     */
    List<FollowDynamicBean> followDynamicBeanList = new ArrayList<>();

    @Override
    public void onOptClick(View v, Object... objects) {

    }

    @Override
    public void onFail(int requestId, int code, String message) {
        // finishRefresh stops the refresh spinner that autoRefresh started, so the failure message
        // is not shown under a spinning header.
        if (requestId == R.id.findMomentsById) {
            refreshLayout.finishRefresh();
            showToast(message);
        }
    }

    @Override
    public void onSuccess(int requestId, int code, String message, Object data) {
        if (requestId == R.id.findMomentsById) {
            // For code 210 the refresh is not finished, because the activity closes right after
            // the toast.
            if (code == 210) {
                ToastUtils.showToast(message);
                finish();
            } else {
                refreshLayout.finishRefresh();
                // Clearing before the add keeps the list at most one element long, so repeated
                // refreshes replace the moment instead of stacking copies.
                if (followDynamicBeanList.size() > 0) {
                    followDynamicBeanList.clear();
                }
                // The cast holds because findMomentsById's callback is typed to FollowDynamicBean
                // and passes that response straight through.
                followDynamicBeanList.add((FollowDynamicBean) data);
                adapter.notifyDataSetChanged();
            }
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_view_dynamic_detail;
    }

    @Override
    public void initView() {
        // A missing boolean extra falls back to true, and a missing id extra gives null, which is
        // then passed on to the request.
        isOneDynamicDetail = getIntent().getBooleanExtra("isOneDynamicDetail", true);
        aloneMomentsId = getIntent().getStringExtra("aloneMomentsId");

        tvTitle.setText("动态详情");

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(linearLayoutManager);
        adapter = new ViewDynamicDetailAdapter(this, followDynamicBeanList, this);
        // bindToRecyclerView sets this adapter on the RecyclerView, so no separate setAdapter call
        // is needed.
        adapter.bindToRecyclerView(recyclerView);

        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                if (isOneDynamicDetail) {
                    findMomentsById(aloneMomentsId);
                }
                isLoadMore = false;
                page = 1;
            }
        });
        //加载更多
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                isLoadMore = true;
                page++;
            }
        });
    }

    @Override
    public void initData() {
        // The 200 ms delay lets the layout settle before the refresh header animates, and the
        // refresh listener then issues the first request.
        refreshLayout.autoRefresh(200);
    }

    @OnClick(R.id.linear_back)
    public void onViewClicked() {
        finish();
    }


    /**
     * Posts the request body built by DynamicLogic, tagged with R.id.findMomentsById.
     * CommonCallback hands the parsed bean, along with its code and message, to this activity's
     * onSuccess, because this activity is passed in as the RequestCallBack.
     */
    private void findMomentsById(String aloneMomentsId) {
        DynamicLogic logic = new DynamicLogic();
        RequestUtils.getInstance().postExecute(R.id.findMomentsById, "http://api.tomato-app.example:9100/xhs-api/hotMoments/findMomentsById", logic.findMomentsById(aloneMomentsId), this, new CommonCallback<FollowDynamicBean>(this) {
            @Override
            public void onResponse(FollowDynamicBean response, int id) {
                if (getRequestCallBack() != null) {
                    getRequestCallBack().onSuccess(id, getCode(), getMessage(), response);
                }
            }
        });
    }

}
