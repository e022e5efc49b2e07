/*
 * Lets the user pick friends and a group name, then sends a request to create the group. initView
 * creates three shared structures that the adapters also hold: friendBeanList for the friend list,
 * fBSelectedList for the horizontal strip of chosen friends, and selectedMap, which maps a friend
 * id to its checked state. initData then fills friendBeanList from the local database, so it needs
 * initView to have run first. The search icon passes selectedMap to SearchFriendActivity, and
 * onActivityResult copies the returned map back in place. The right toolbar item turns selectedMap
 * into member ids and posts the request.
 */
package com.example.android.xtomatoes.chat.group;

import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;
import com.example.android.xtomatoes.Interface.OptListener;
import com.example.android.xtomatoes.R;
import com.example.android.xtomatoes.baseui.BaseActivity;
import com.example.android.xtomatoes.bean.BaseResultBean;
import com.example.android.xtomatoes.bean.MsgBean;
import com.example.android.xtomatoes.bean.chat.FriendBean;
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

/**
 * 创建群Activity
 */
public class CreateGroupActivity extends BaseActivity implements OptListener{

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
    @BindView(R.id.iv_search)
    SearchImage ivSearch;
    @BindView(R.id.recycler_selected)
    RecyclerView recyclerSelected;
    @BindView(R.id.recycler_friends)
    RecyclerView recyclerFriends;
    @BindView(R.id.et_group_name)
    EditText etGroupName;


    private RequestManager glideRequestManger;
    private FriendAdapter friendAdapter;
    private GroupLogic groupLogic;
    private FriendSelectedAdapter friendSelectedAdapter;
    private List<FriendBean> friendBeanList;
    /**
     * Passed to both adapters as the same list, so whatever FriendAdapter holds at a position is
     * what the selected strip shows; this activity only sends insert and remove notices for it.
     */
    private List<FriendBean> fBSelectedList;
    /**
     * Friend id to checked flag; entries set to false stay in the map and are skipped when member
     * ids are collected.
     */
    private Map<Long, Boolean> selectedMap;
    /**
     * Loaded lazily in initData; the submit branch reads its id as the creator's id.
     */
    private UserInfoBean userInfoBean;


    /**
     * Paired with REQUEST_CODE: onActivityResult accepts a result only when both codes match.
     */
    private int RESULT_CODE = 1111;
    private int REQUEST_CODE = 1112;

    @Override
    protected void onCreate( Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Connects the @BindView fields and the @OnClick handler to this activity's views.
        ButterKnife.bind(this);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_create_group;
    }

    @Override
    public void initView() {
        linearBack.setVisibility(View.VISIBLE);
        linearRight.setVisibility(View.VISIBLE);
        tvRight.setVisibility(View.VISIBLE);
        ivBack.setVisibility(View.VISIBLE);
        tvTitle.setText("创建群");
        tvRight.setText("完成");
        groupLogic = new GroupLogic();
        glideRequestManger = Glide.with(this);
        LinearLayoutManager recySelectedManager = new LinearLayoutManager(this);
        // The selected strip scrolls sideways; the friend list keeps LinearLayoutManager's default
        // vertical orientation.
        recySelectedManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        LinearLayoutManager recyFriendsManager = new LinearLayoutManager(this);
        selectedMap = new HashMap<>();
        fBSelectedList = new ArrayList<>();
        friendBeanList = new ArrayList<>();
        friendSelectedAdapter = new FriendSelectedAdapter(R.layout.group_friend_selected_item,fBSelectedList, glideRequestManger);
        // FriendAdapter gets selectedMap, fBSelectedList and this activity as its OptListener, so
        // checkbox changes flow through those shared objects and back into onOptClick.
        friendAdapter = new FriendAdapter(R.layout.group_friend_item, friendBeanList, glideRequestManger,selectedMap,this,fBSelectedList);
        recyclerSelected.setLayoutManager(recySelectedManager);
        recyclerFriends.setLayoutManager(recyFriendsManager);
        recyclerSelected.setAdapter(friendSelectedAdapter);
        recyclerFriends.setAdapter(friendAdapter);
    }

    @Override
    public void initData() {
        // Fetched only once; a later call keeps the first user object.
        if(userInfoBean == null){
            userInfoBean = getUserInfo();
        }
        if(userInfoBean!=null) {
            List<FriendBean> friendBeans = GreenDaoUtils.searchFriendListByUserId(userInfoBean.getId() + "");
            // A null result shows the toast; an empty list takes the else branch and leaves the
            // list empty without a message.
            if(friendBeans == null){
                showToast("暂无好友");
            }else{
                // Appends rather than replaces, so calling initData twice would list each friend
                // twice.
                friendBeanList.addAll(friendBeans);
                friendAdapter.notifyDataSetChanged();
            }
        }
    }

    @OnClick({R.id.linear_back, R.id.linear_right,R.id.iv_search})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.linear_back:  //返回
                finish();
                break;
            case R.id.linear_right:
                // An empty name stops submission before any member check.
                if (TextUtils.isEmpty(etGroupName.getText().toString())){
                    showToast("请输入群名");
                    return;
                }
                List<String> uerIds = new ArrayList<>();
                // Example: selectedMap {5=true, 7=false} yields uerIds ["5"].
                for (Map.Entry entry : selectedMap.entrySet()) {
                    if((Boolean) entry.getValue()==true) {
                        uerIds.add(entry.getKey() + "");
                    }
                }
                // Zero checked friends stops here, so the creator is never the only member.
                if (uerIds.size()==0) {
                    showToast("请选择群成员");
                    return;
                }
                // The creator's id is added last, so {5=true} with creator 9 sends ["5","9"].
                uerIds.add(userInfoBean.getId()+"");
                showCommonProgressDialog();
                // The request body comes from groupLogic.addGroup, with the creator id in the
                // first and sixth positions, the typed name, empty strings for the other text
                // arguments and the member ids.
                CommonApiProvider.getPostCommon("http://app.example:9100/app-api/imGroup/addGroup", "addGroup", groupLogic.addGroup(userInfoBean.getId() + "", "", "", etGroupName.getText().toString(), "", userInfoBean.getId() + "",uerIds), new CommonResponse<BaseResultBean<String>>() { //添加群接口
                    @Override
                    public void onSuccess(BaseResultBean<String> success) {
                        super.onSuccess(success);
                        // Only code 200 posts a MsgBean with flag 1 on the event bus; for any code
                        // that reaches onSuccess, the dialog is closed, the server message is
                        // shown and the screen finishes.
                        if(success.getCode()==200){
                            MsgBean msgBean = new MsgBean();
                            msgBean.setFlag(1);
                            getEventBus().post(msgBean);
                        }
                        dismissCommonPregressDialog();
                        showToast(success.getMsg());
                        finish();
                    }

                    @Override
                    public void onFail(int code,String fail) {
                        super.onFail(code,fail);
                        dismissCommonPregressDialog();
                        showToast(fail);
                    }
                },this);
                break;
            case R.id.iv_search:   //显示联动动画
                showShareAnimation(view);
                break;
        }
    }

    @Override
    public void onOptClick(View view, Object... objects) {
        // Only checkbox events are handled; objects[0] must be a Boolean and objects[1] an Integer
        // position, or the casts throw.
        if(view.getId() == R.id.checkbox){
          boolean isChecked = (boolean) objects[0];
          int poistion = (int) objects[1];
          if(isChecked){
              // Only notifies the strip's adapter; the list itself is not changed here.
              friendSelectedAdapter.notifyItemInserted(poistion);
          }else{
              friendSelectedAdapter.notifyItemRemoved(poistion);
          }
        }
    }

    private void showShareAnimation(View view) {
        Intent intent = new Intent(this, SearchFriendActivity.class);
            Rect rect = new Rect();
            view.getGlobalVisibleRect(rect);
            // The icon's on-screen rectangle travels as the intent's source bounds, with its image
            // id as an extra, so the opened screen knows where the tap came from.
            intent.setSourceBounds(rect);
            intent.putExtra("imageId", ((SearchImage) view).getImageId());
            Bundle bundle = new Bundle();
            SerializableMap serializableMap = new SerializableMap();
            // Wrapped because Bundle.putSerializable needs a Serializable, and the declared Map
            // type is not one.
            serializableMap.setMap(selectedMap);
            bundle.putSerializable("selectedMap",serializableMap);
            intent.putExtras(bundle);
            startActivityForResult(intent, REQUEST_CODE);
            // Passing 0 for both animations turns off the system's default transition for this
            // launch.
            overridePendingTransition(0, 0);
    }



    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any other request or result code is ignored.
        if (resultCode == RESULT_CODE && requestCode == REQUEST_CODE) {
                        // Cleared and refilled rather than replaced, because FriendAdapter holds
                        // this same map instance from construction.
                        selectedMap.clear();
                        SerializableMap serializableMap = (SerializableMap) data.getExtras().get("selectedMap");
                        selectedMap.putAll(serializableMap.getMap());
                        friendAdapter.notifyDataSetChanged();
        }
    }
}
