/*
 * Lets the user pick friends to add to an existing chat group whose id and name come from the
 * launching intent. initView builds the two lists and their adapters. initData, which needs those
 * lists to exist, loads the user's friends from the local database and then asks the server for
 * the current members so they can be dropped from the list. selectedMap (id to checked flag) and
 * fBSelectedList are shared with FriendAdapter, which reports checkbox changes back through
 * onOptClick. The search screen receives a copy of selectedMap and may return a new one. The right
 * toolbar button posts the checked ids to the server.
 */
package com.example.android.xtomatoes.chat.group;

import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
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
import com.example.android.xtomatoes.bean.MsgBean;
import com.example.android.xtomatoes.bean.chat.FriendBean;
import com.example.android.xtomatoes.bean.chat.GroupMemberBean;
import com.example.android.xtomatoes.bean.user.UserInfoBean;
import com.example.android.xtomatoes.chat.group.adapter.FriendAdapter;
import com.example.android.xtomatoes.chat.group.adapter.FriendSelectedAdapter;
import com.example.android.xtomatoes.chat.group.map.SerializableMap;
import com.example.android.xtomatoes.chat.logic.GroupLogic;
import com.example.android.xtomatoes.frame.view.SearchImage;
import com.example.android.xtomatoes.network.service.CommonApiProvider;
import com.example.android.xtomatoes.network.service.CommonResponse;
import com.example.android.xtomatoes.utils.greendaoutils.GreenDaoUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class AddGroupMemberActivity extends BaseActivity implements OptListener {

    private GroupLogic groupLogic;
    private RequestManager glideRequestManger;
    private FriendAdapter friendAdapter;
    private FriendSelectedAdapter friendSelectedAdapter;

    /**
     * Keys are the ids sent as user ids on submit. A false value means unchecked, so only entries
     * mapped to true count as selected.
     */
    private Map<Long, Boolean> selectedMap;
    private List<FriendBean> fBSelectedList, friendBeanList;
    private Long groupId;
    private UserInfoBean userInfoBean;

    /**
     * Request code for the search screen and the result code it must return. Both are checked
     * together in onActivityResult before its selection is applied.
     */
    private int RESULT_CODE = 1111, REQUEST_CODE = 1112;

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
    @BindView(R.id.recycler_selected)
    RecyclerView recyclerSelected;
    @BindView(R.id.recycler_friends)
    RecyclerView recyclerFriends;
    @BindView(R.id.iv_search)
    SearchImage ivSearch;
    @BindView(R.id.et_group_name)
    EditText etGroupName;

    @Override
    public int getLayoutId() {
        return R.layout.activity_create_group;
    }

    @Override
    public void initView() {
        linearBack.setVisibility(View.VISIBLE);
        linearRight.setVisibility(View.VISIBLE);
        tvRight.setVisibility(View.VISIBLE);
        tvTitle.setText("创建群");
        tvRight.setText("完成");

        ivBack.setVisibility(View.VISIBLE);

        groupLogic = new GroupLogic();

        glideRequestManger = Glide.with(this);

        // The selected strip scrolls horizontally, while the friend list keeps the default
        // vertical orientation.
        LinearLayoutManager linearLayoutManagerSelected = new LinearLayoutManager(this);
        linearLayoutManagerSelected.setOrientation(LinearLayoutManager.HORIZONTAL);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);

        selectedMap = new HashMap<>();
        fBSelectedList = new ArrayList<>();
        friendBeanList = new ArrayList<>();
        // Both adapters receive the same fBSelectedList, and friendAdapter also receives
        // selectedMap. These collections must stay the same objects for the life of the screen, so
        // later code changes them in place instead of reassigning them.
        friendSelectedAdapter = new FriendSelectedAdapter(R.layout.group_friend_selected_item, fBSelectedList, glideRequestManger);
        friendAdapter = new FriendAdapter(R.layout.group_friend_item, friendBeanList, glideRequestManger, selectedMap, this, fBSelectedList);
        recyclerSelected.setLayoutManager(linearLayoutManagerSelected);
        recyclerFriends.setLayoutManager(linearLayoutManager);
        recyclerSelected.setAdapter(friendSelectedAdapter);
        recyclerFriends.setAdapter(friendAdapter);
    }

    @Override
    public void initData() {
        // A missing groupId extra yields 0, which is then sent as "0" in both server requests.
        groupId=getIntent().getLongExtra("groupId",0);
        etGroupName.setText(getIntent().getStringExtra("name"));
        // The group name is only displayed here. Disabling the field keeps the submitted name
        // equal to the one passed in.
        etGroupName.setFocusable(false);
        etGroupName.setEnabled(false);

        // User info is fetched only while the field is null. If it is still null afterwards, no
        // friends are loaded and no member request is made.
        if (userInfoBean == null) {
            userInfoBean = getUserInfo();
        }
        if (userInfoBean != null) {
            List<FriendBean> friendBeans = GreenDaoUtils.searchFriendListByUserId(userInfoBean.getId()+"");
            // A null result shows a toast and skips the member query. A non-null empty list still
            // goes on to selectGroupUser.
            if (friendBeans == null) {
                showToast("暂无好友");
            } else {
                friendBeanList.addAll(friendBeans);
                selectGroupUser();
            }
        }
    }

    @OnClick({R.id.linear_back, R.id.linear_right, R.id.iv_search})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.linear_back:
                finish();
                break;
            case R.id.linear_right:
                // Collects every id whose flag is true and sends it as a decimal string; for
                // example, key 42 becomes "42".
                List<String> userIds = new ArrayList<>();
                for (Map.Entry<Long, Boolean> entry : selectedMap.entrySet()) {
                    if (entry.getValue()) {
                        userIds.add(entry.getKey() + "");
                    }
                }
                // With nothing checked, this warns and returns before the dialog is shown or any
                // request is sent.
                if (userIds.size() == 0) {
                    showToast("请选择群成员");
                    return;
                }
                showCommonProgressDialog();
                CommonApiProvider.getPostCommon("http://api.example:9100/app-api/imGroupUser/addGroupUser", "addGroupUser",
                        groupLogic.addGroupUser(groupId+"",etGroupName.getText().toString(),userIds),
                        new CommonResponse<BaseResultBean<String>>() {
                            @Override
                            public void onSuccess(BaseResultBean<String> result) {
                                super.onSuccess(result);
                                // Code 200 posts a MsgBean with flag 4 on the event bus for
                                // listeners elsewhere. With any other code, the server message is
                                // still shown and the screen still closes.
                                if (result.getCode() == 200) {
                                    MsgBean msgBean = new MsgBean();
                                    msgBean.setFlag(4);
                                    getEventBus().post(msgBean);
                                }
                                dismissCommonPregressDialog();
                                showToast(result.getMsg());
                                finish();
                            }

                            @Override
                            public void onFail(int code, String msg) {
                                super.onFail(code, msg);
                                // On failure the screen stays open, so the same selection can be
                                // submitted again.
                                dismissCommonPregressDialog();
                                showToast(msg);
                            }
                        }, this);
                break;
            case R.id.iv_search:
                showShareAnimation(view);
                break;
        }
    }

    @Override
    public void onOptClick(View v, Object... data) {
        if (v.getId() == R.id.checkbox) {
            boolean isSelected = (boolean) data[0];
            int pot = (int) data[1];
            if (isSelected) {
                friendSelectedAdapter.notifyItemInserted(pot);
            } else {
                friendSelectedAdapter.notifyItemRemoved(pot);
            }
        }
    }

    /**
     * 共享元素动画
     *
     * @param view 共享元素
     */
    private void showShareAnimation(View view) {
        // The tapped view's on-screen rectangle is sent as the intent's source bounds, along with
        // its image id. Because of the cast, this method must only be called with the SearchImage.
        Intent intent = new Intent(this, SearchFriendActivity.class);
        Rect rect = new Rect();
        view.getGlobalVisibleRect(rect);
        intent.setSourceBounds(rect);
        intent.putExtra("imageId", ((SearchImage) view).getImageId());

        Bundle bundle = new Bundle();
        // The map is wrapped in SerializableMap to go into the bundle. The search screen works on
        // what travels in the intent, so its changes reach this screen only through
        // onActivityResult.
        SerializableMap serializableMap = new SerializableMap();
        serializableMap.setMap(selectedMap);
        bundle.putSerializable("selectedMap", serializableMap);
        intent.putExtras(bundle);

        startActivityForResult(intent, REQUEST_CODE);
        // Passing 0 for both animations turns off the default activity transition.
        overridePendingTransition(0,0);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any other result, such as a cancel, leaves the current selection untouched.
        if (resultCode == RESULT_CODE && requestCode == REQUEST_CODE) {
            // Clearing and refilling keeps the same map instance that friendAdapter holds. The
            // full refresh then redraws the list with the returned selection.
            selectedMap.clear();
            SerializableMap tm = (SerializableMap) data.getExtras().get("selectedMap");
            selectedMap.putAll(tm.getMap());
            friendAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Removes existing group members from friendBeanList so that only friends not yet in the group
     * can be picked.
     */
    private void selectGroupUser() {
        showCommonProgressDialog();
        CommonApiProvider.getPostCommon("http://api.example:9100/app-api/imGroupUser/selectGroupUser", "selectGroupUser",
                groupLogic.selectGroupUser(groupId+""),
                new CommonResponse<BaseResultBean<List<GroupMemberBean>>>() {
                    @Override
                    public void onSuccess(BaseResultBean<List<GroupMemberBean>> result) {
                        super.onSuccess(result);
                        if (result.getCode() == 200) {
                            List<GroupMemberBean> selectedGroupUser=result.getData();
                            if(selectedGroupUser!=null){
                                // For each member, the first friend with a matching user id is
                                // removed and the break ends the inner loop, so no index is read
                                // after the list shifts. For example, friends A, B and C with
                                // member B leave A and C. A member with no matching friend removes
                                // nothing.
                                for (int i=0;i<selectedGroupUser.size();i++){
                                    for (int j=0;j<friendBeanList.size();j++){
                                        if(selectedGroupUser.get(i).getUserId().equals(friendBeanList.get(j).getFriendUserId())){
                                            friendBeanList.remove(friendBeanList.get(j));
                                            break;
                                        }
                                    }
                                }
                            }
                            // Refreshes the list after filtering; this also runs on code 200 when
                            // the data is null and nothing was removed.
                            friendAdapter.notifyDataSetChanged();
                        } else {
                            showToast(result.getMsg());
                        }
                        dismissCommonPregressDialog();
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
