/*
 * Shows the current user's groups from the local database and opens a group chat when one is
 * tapped. initView creates groupBeanList and the adapter that shows it, and initData then fills
 * that list, so it depends on initView having run. The right toolbar item opens
 * CreateGroupActivity. handlerMeg reloads the whole list when it receives a MsgBean with flag 2.
 */
package com.example.android.xtomatoes.chat.group;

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
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.example.android.xtomatoes.ApplicationData;
import com.example.android.xtomatoes.R;
import com.example.android.xtomatoes.baseui.BaseActivity;
import com.example.android.xtomatoes.bean.MsgBean;
import com.example.android.xtomatoes.bean.chat.GroupBean;
import com.example.android.xtomatoes.chat.group.adapter.GroupsAdapter;
import com.example.android.xtomatoes.utils.greendaoutils.GreenDaoUtils;

import io.rong.imkit.RongIM;

import java.util.ArrayList;
import java.util.List;

/**
 * 群列表页Activity
 */
public class GroupActivity extends BaseActivity {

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
    @BindView(R.id.recycler_groups)
    RecyclerView recyclerGroups;


    private GroupsAdapter groupsAdapter;
    /**
     * Shared with groupsAdapter; both loaders change it in place so the adapter keeps seeing the
     * same list.
     */
    private List<GroupBean> groupBeanList;
    private RequestManager glideRequestManger;
    

    @Override
    public int getLayoutId() {
        return R.layout.activity_group;
    }

    @Override
    public void initView() {
        linearBack.setVisibility(View.VISIBLE);
        linearRight.setVisibility(View.VISIBLE);
        tvRight.setVisibility(View.VISIBLE);
        ivBack.setVisibility(View.VISIBLE);
        tvTitle.setText("群");
        // The right toolbar item shows a drawable as its background and is given no text.
        tvRight.setBackgroundResource(R.drawable.add_circular_black);
        glideRequestManger = Glide.with(this);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        groupBeanList = new ArrayList<>();
        groupsAdapter = new GroupsAdapter(R.layout.fragment_common_chat_item,groupBeanList,glideRequestManger);
        groupsAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The position indexes groupBeanList directly, which works because the adapter
                // displays that same list.
                GroupBean groupBean = groupBeanList.get(position);
                // If no chat instance is available, the tap does nothing; the numeric group id is
                // sent as a string.
                if (RongIM.getInstance() != null) {
                    RongIM.getInstance().startGroupChat(GroupActivity.this, groupBean.getGroupId() + "", groupBean.getName());
                }
            }
        });
        recyclerGroups.setLayoutManager(linearLayoutManager);
        recyclerGroups.setAdapter(groupsAdapter);
    }

    @Override
    public void initData() {
       List<GroupBean> data =  GreenDaoUtils.searchGroupListById(ApplicationData.getApplication().getUserId());
       // A null result shows the toast; an empty list leaves the screen empty with no message.
       if(data == null){
           showToast("暂无群组");
       }else{
           groupBeanList.addAll(data);
           groupsAdapter.notifyDataSetChanged();
       }
    }

    @OnClick({R.id.linear_back,R.id.linear_right})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.linear_back:
                finish();
                break;
            case R.id.linear_right:
                startActivity(CreateGroupActivity.class);
                break;
        }
    }

    @Override
    public void handlerMeg(MsgBean msgBean) {
        super.handlerMeg(msgBean);
        // Other flags get only the base class handling.
        if(msgBean.getFlag()==2) {
            List<GroupBean> groupBeans = GreenDaoUtils.searchGroup(upDateUserInfo());
            if (groupBeans == null) {
                showToast("暂无群组");
            } else {
                // This guard skips the update if the message arrives before initView has created
                // the list; clear then addAll replaces the rows without swapping the list
                // instance.
                if (groupBeanList != null) {
                    groupBeanList.clear();
                    groupBeanList.addAll(groupBeans);
                    groupsAdapter.notifyDataSetChanged();
                }
            }
        }
    }
}
