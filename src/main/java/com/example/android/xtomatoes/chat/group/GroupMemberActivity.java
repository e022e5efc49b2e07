/*
 * Shows every member of one group in a pull-to-refresh list and opens a member's personal page on
 * tap. initView creates an empty list and hands that same list object to the adapter. initData
 * reads the group id and name from the launching intent, sets the title and starts the first load.
 * Each successful response empties and refills that shared list in place, then notifies the
 * adapter. Row taps come back through onOptClick because the adapter receives this activity as its
 * OptListener.
 */
package com.example.android.xtomatoes.chat.group;

import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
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
import com.example.android.xtomatoes.baseui.BaseActivity;
import com.example.android.xtomatoes.bean.BaseResultBean;
import com.example.android.xtomatoes.bean.chat.GroupMemberBean;
import com.example.android.xtomatoes.chat.group.adapter.GroupMembersAdapter;
import com.example.android.xtomatoes.chat.logic.GroupLogic;
import com.example.android.xtomatoes.network.service.CommonApiProvider;
import com.example.android.xtomatoes.network.service.CommonResponse;
import com.example.android.xtomatoes.user.PersonalCenterActivity;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.List;

/**
 * 群成员列表
 */
public class GroupMemberActivity extends BaseActivity implements OptListener {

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
    @BindView(R.id.recycler_follows)
    RecyclerView recyclerFollows;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    /**
     * Shared by reference with groupMembersAdapter, so it must be changed in place (clear/addAll)
     * and never reassigned, or the adapter would keep drawing the old list.
     */
    private List<GroupMemberBean> groupMemberBeanList;
    private GroupMembersAdapter groupMembersAdapter;
    private RequestManager glideRequestManger;

    private GroupLogic groupLogic;
    private String groupId;

    @Override
    public int getLayoutId() {
        return R.layout.activity_group_member;
    }

    @Override
    public void initView() {
        linearBack.setVisibility(View.VISIBLE);
        ivBack.setVisibility(View.VISIBLE);
        groupMemberBeanList = new ArrayList<>();
        // Glide request manager bound to this activity's lifecycle, passed to the adapter for
        // loading member images.
        glideRequestManger = Glide.with(this);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        recyclerFollows.setLayoutManager(linearLayoutManager);
        // Passing this as the last argument routes row clicks to onOptClick below.
        groupMembersAdapter = new GroupMembersAdapter(R.layout.activity_group_member_item, groupMemberBeanList,
                glideRequestManger, this);
        groupMembersAdapter.bindToRecyclerView(recyclerFollows);
        // A pull-down reruns the same full load; nothing is paged.
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                loadData();
            }
        });
        // Load-more stays off because each refresh fetches the whole member list in a single
        // request.
        refreshLayout.setEnableLoadMore(false);
    }

    @Override
    public void initData() {
        groupLogic = new GroupLogic();
        // loadData reads groupLogic and groupId, so both must be set here before the first load or
        // any refresh.
        groupId = getIntent().getStringExtra("groupId");
        tvTitle.setText(getIntent().getStringExtra("groupName") + "的所有成员");
        loadData();
    }

    /**
     * 加载数据
     */
    private void loadData() {
        // Posts the request body built by groupLogic for this group; every outcome below (code
        // 200, other code, failure) ends the refresh animation, so the spinner never stays stuck.
        CommonApiProvider.getPostCommon("http://app.chatservice.example:9100/app-api/imGroupUser/selectGroupUser",
                "selectGroupUser", groupLogic.selectGroupUser(groupId + ""),
                new CommonResponse<BaseResultBean<List<GroupMemberBean>>>() {
                    @Override
                    public void onSuccess(BaseResultBean<List<GroupMemberBean>> groupMemberBeans) {
                        super.onSuccess(groupMemberBeans);
                        // Only code 200 counts as success; any other code shows the server message
                        // and ends the refresh as failed.
                        if (groupMemberBeans.getCode() == 200){
                            List<GroupMemberBean> groupMemberBeans1 = groupMemberBeans.getData();

                            // Clearing before adding keeps a repeated refresh from showing each
                            // member twice.
                            if (groupMemberBeanList != null && groupMemberBeanList.size() > 0){
                                groupMemberBeanList.clear();
                            }
                            // A null data field leaves the list cleared, and the adapter is still
                            // notified so no stale rows stay on screen.
                            if (groupMemberBeans1 != null){
                                groupMemberBeanList.addAll(groupMemberBeans1);
                            }
                            groupMembersAdapter.notifyDataSetChanged();
                            refreshLayout.finishRefresh();
                        }else {
                            // finishRefresh(false) ends the pull-down as failed but leaves the
                            // rows already shown untouched.
                            refreshLayout.finishRefresh(false);
                            showToast(groupMemberBeans.getMsg());
                        }
                    }

                    @Override
                    public void onFail(int errorCode, String msg) {
                        super.onFail(errorCode, msg);
                        refreshLayout.finishRefresh(false);
                        showToast(msg);
                    }
                }, this);
    }

    @OnClick(R.id.linear_back)
    public void onViewClicked() {
        finish();
    }

    @Override
    public void onOptClick(View view, Object... object) {
        switch (view.getId()) {
            case R.id.ll_detail:
                // object[0] must be the GroupMemberBean of the tapped row, as supplied by the
                // adapter; its user id is turned into a String with + "" before opening the
                // personal center.
                GroupMemberBean groupMemberBean = (GroupMemberBean) object[0];
                PersonalCenterActivity.start(GroupMemberActivity.this,groupMemberBean.getUserId() + "");
                break;
        }
    }
}
