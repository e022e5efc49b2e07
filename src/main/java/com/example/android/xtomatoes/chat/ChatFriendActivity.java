/*
 * Shows the signed-in user's friend list with a letter side bar, plus the group count, and opens
 * the follow, fans, groups and search screens. Friend and group lists are fetched by POST
 * requests. Each response comes back through onSuccess or onFail, told apart by request id. On
 * HTTP-style code 200 the fresh data replaces the local GreenDao cache; on any failure the screen
 * falls back to that cache. Event-bus messages handled in handlerMeg trigger reloads or an
 * in-place rename. friendBeanList is the one list the adapter renders, so every update mutates it
 * and then notifies the adapter.
 */
package com.example.android.xtomatoes.chat;

import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;
import com.example.android.xtomatoes.R;
import com.example.android.xtomatoes.baseui.BaseActivity;
import com.example.android.xtomatoes.bean.MsgBean;
import com.example.android.xtomatoes.bean.chat.FriendBean;
import com.example.android.xtomatoes.bean.chat.GroupBean;
import com.example.android.xtomatoes.bean.user.UserInfoBean;
import com.example.android.xtomatoes.chat.adapter.FriendsRecytAdapter;
import com.example.android.xtomatoes.chat.followfans.FansActivity;
import com.example.android.xtomatoes.chat.followfans.FollowActivity;
import com.example.android.xtomatoes.chat.group.GroupActivity;
import com.example.android.xtomatoes.chat.logic.FriendLogic;
import com.example.android.xtomatoes.chat.search.ChatSearchActivity;
import com.example.android.xtomatoes.frame.comparator.PinyinComparator;
import com.example.android.xtomatoes.frame.view.SideBar;
import com.example.android.xtomatoes.network.CommonCallback;
import com.example.android.xtomatoes.network.okinterface.RequestCallBack;
import com.example.android.xtomatoes.network.service.RequestUtils;
import com.example.android.xtomatoes.url.DomainUrl;
import com.example.android.xtomatoes.utils.PinYinUtil;
import com.example.android.xtomatoes.utils.greendaoutils.GreenDaoUtils;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class ChatFriendActivity extends BaseActivity implements RequestCallBack{
    /**
     * Orders friends by their letter key; applied after every full load and after each rename so
     * adapter positions and side-bar letters stay grouped.
     */
    private PinyinComparator pinyinComparator;
    /**
     * Same instance handed to the adapter in initView, so clearing, adding and sorting it in place
     * and then notifying is what refreshes the rows.
     */
    private List<FriendBean> friendBeanList;
    private FriendsRecytAdapter friendsRecytAdapter;
    private RequestManager glideRequstManger;
    private FriendLogic friendLogic;
    /**
     * Kept as a field so the side-bar listener can scroll the list directly.
     */
    private LinearLayoutManager linearLayoutManager;


    @BindView(R.id.tv_follow)
    TextView tvFollow;
    @BindView(R.id.tv_fans)
    TextView tvFans;
    @BindView(R.id.tv_group_num)
    TextView tvGroupNum;
    @BindView(R.id.ll_all_group_new)
    LinearLayout llAllGroupNew;
    @BindView(R.id.freind_dialog)
    TextView freindDialog;
    @BindView(R.id.sidebar)
    SideBar sidebar;
    @BindView(R.id.recycler_view_friend)
    RecyclerView recyclerViewFriend;

    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;


    @Override
    public int getLayoutId() {
        return R.layout.activity_chat_friend;
    }

    @Override
    public void initView() {
        // Dragging over the side bar jumps the list to the first friend whose section matches the
        // touched letter.
        sidebar.setOnTouchingLetterChangedListener(new SideBar.OnTouchingLetterChangedListener() {
            @Override
            public void onTouchingLetterChanged(String s) {
                //该字母首次出现的位置
                int position =  friendsRecytAdapter.getPositionForSection(s.charAt(0));
                // -1 means no friend has that letter, so the list stays where it is.
                if(position!=-1){
                    linearLayoutManager.scrollToPosition(position);
                }
            }
        });
        // Gives the side bar the overlay text view it uses to show the touched letter.
        sidebar.setTextView(freindDialog);
        // Pull-to-refresh reloads only friends; the group count is refreshed through events or
        // initData.
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                loadAllFriendData();
            }
        });
        // 通过适配器绑定数据
        friendBeanList = new ArrayList<>();
        linearLayoutManager = new LinearLayoutManager(this);
        recyclerViewFriend.setLayoutManager(linearLayoutManager);
        friendsRecytAdapter = new FriendsRecytAdapter(friendBeanList,glideRequstManger,this);
        friendsRecytAdapter.bindToRecyclerView(recyclerViewFriend);
        // Inflated with a null parent because the adapter attaches it itself; it is shown while
        // friendBeanList is empty.
        View view = LayoutInflater.from(ChatFriendActivity.this).inflate(R.layout.conversation_list_empty_layout,null);
        ImageView emptyImage =  view.findViewById(R.id.iv_empty);
        emptyImage.setImageResource(R.mipmap.friend_list_empty);
        friendsRecytAdapter.setEmptyView(view);
    }

    @Override
    public void initData() {
        // Sets up the helpers the request methods rely on, then starts both loads; the results
        // arrive asynchronously through onSuccess or onFail.
        glideRequstManger = Glide.with(this);
        pinyinComparator = PinyinComparator.getInstance();
        friendLogic = new FriendLogic();
        loadAllFriendData();
        loadAllGroupData();
    }


    @Override
    public void handlerMeg(MsgBean msgBean) {
        super.handlerMeg(msgBean);
        int flag =msgBean.getFlag();
        if(flag == 1){
            loadAllGroupData();
        }else if(flag==11){
            loadAllFriendData();
        }else if(flag==101){
            loadAllFriendData();
            loadAllGroupData();
        }else if(flag==12){
            // Matches on friendUserId and copies the new nick and user name onto the existing
            // entry instead of reloading from the server.
            FriendBean friendBean= (FriendBean) msgBean.getObject();
            if(friendBeanList!=null){
                for (FriendBean friendBean0 :friendBeanList){
                    if(friendBean0.getFriendUserId().equals(friendBean.getFriendUserId())){
                        friendBean0.setNickName(friendBean.getNickName());
                        friendBean0.setUserName(friendBean.getUserName());
                        // The entry is removed and re-added so the sort below can move it to its
                        // new letter group, e.g. a rename from "Bob" to "Zed" moves it from B to
                        // Z.
                        friendBeanList.remove(friendBean0);
                        String pinyin= PinYinUtil.getFirst(friendBean.getUserName());
                        // A name with no usable first letter is filed under "#".
                        if(TextUtils.isEmpty(pinyin)){
                            friendBean0.setLetterSort("#");
                        }else {
                            friendBean0.setLetterSort(pinyin);
                        }
                        friendBeanList.add(friendBean0);
                        // 根据a-z进行排序源数据
                        Collections.sort(friendBeanList, pinyinComparator);
                        friendsRecytAdapter.notifyDataSetChanged();
                        updateSlideBar(friendBeanList);
                        // Returning right after the first match ends the loop, which would
                        // otherwise go on iterating a list it has just modified.
                        return;
                    }
                }
            }
        }
    }


    @OnClick({R.id.tv_follow, R.id.tv_fans, R.id.ll_all_group_new, R.id.ib_search, R.id.ll_back})
    public void onViewClicked(View view) {
        // The five ids here match the views wired to this method by the view binding.
        switch (view.getId()) {
            case R.id.tv_follow:
                startActivity(FollowActivity.class);
                break;
            case R.id.tv_fans:
                startActivity(FansActivity.class);
                break;
            case R.id.ll_all_group_new:
                startActivity(GroupActivity.class);
                break;
            case R.id.ib_search:
                startActivity(ChatSearchActivity.class);
                break;
            case R.id.ll_back:
                finish();
                break;
        }
    }

    /**
     * 加载数据源
     */
    private void loadAllFriendData() {
        // FriendLogic builds the request body from the current user id.
        String param = friendLogic.findAllUserFriend(getUserId_2());
        RequestUtils.getInstance().postExecute(R.id.findAllUserFriend, "http://api.chatservice.example:9100/xhs-api/imUserFollower/selectFriendList", param, this,new CommonCallback<List<FriendBean>>(this){
            @Override
            public void onResponse(List<FriendBean> response, int id) {
                // doFailByErrorCode runs on every response before the result is forwarded with its
                // request id, so onSuccess below still sees non-200 codes and handles them itself.
                doFailByErrorCode(getCode());
                if(getRequestCallBack()!=null){
                    getRequestCallBack().onSuccess(id,getCode(),getMessage(),response);
                }
            }
        });
    }

    /**
     * Replaces the friend list contents with list, sorts it, and rebuilds the side-bar letters.
     */
    private void updateFriendsList(List<FriendBean> list){
        boolean updateData = false;
        // When the list already holds rows, the adapter is already showing this same list, so a
        // notify is enough; on the first fill, setNewData hands the list over explicitly.
        if(friendBeanList!=null&&friendBeanList.size()>0){
            friendBeanList.clear();
            updateData = true;
        }
        friendBeanList.addAll(list);
        // 根据a-z进行排序源数据
        Collections.sort(friendBeanList, pinyinComparator);
        if(updateData){
            sidebar.setVisibility(View.VISIBLE);
            friendsRecytAdapter.notifyDataSetChanged();
        }else{
            sidebar.setVisibility(View.VISIBLE);
            friendsRecytAdapter.setNewData(friendBeanList);
            friendsRecytAdapter.notifyDataSetChanged();
        }
        // Runs in both branches, so the side bar always matches the sorted list.
        updateSlideBar(friendBeanList);

    }


    /**
     * Loads the user's groups; only the count is shown here, and onSuccess also rewrites the group
     * cache.
     */
    private void loadAllGroupData() {
        JSONObject param = new JSONObject();
        try {
            param.put("userId", getUserId_2());
        } catch (JSONException e) {
            // A failure to build the JSON is only logged, and the request is still sent with
            // whatever the body holds.
            e.printStackTrace();
        }
        RequestUtils.getInstance().postExecute(R.id.selectGroupList, DomainUrl.SELECT_GROUP_LIST, param.toString(), this, new CommonCallback<List<GroupBean>>(this) {
            @Override
            public void onResponse(List<GroupBean> response, int id) {
                doFailByErrorCode(getCode());
                if (getRequestCallBack() != null) {
                    getRequestCallBack().onSuccess(id, getCode(), getMessage(), response);
                }
            }
        });
    }

    /**
     * Collects each distinct letter key in first-seen order; on the sorted list, keys A, A, C, #
     * give the side bar A, C, #.
     */
    private void updateSlideBar(List<FriendBean> list) {
        List<String> letterIndex = new ArrayList<>();
        for (FriendBean friendBean : list) {
            if (!letterIndex.contains(friendBean.getLetterSort())) {
                letterIndex.add(friendBean.getLetterSort());
            }
        }
        // The array is sized exactly to the letter count, so toArray fills it and returns it.
        String[] tempB = new String[letterIndex.size()];
        sidebar.setB(letterIndex.toArray(tempB));
    }

    @Override
    public void onFail(int id, int code, String msg) {
        if (id == R.id.findAllUserFriend){
            showToast(msg);
            // Guarded because the failure can arrive after the views have been unbound.
            if(refreshLayout!=null){
                refreshLayout.finishRefresh(false);
            }
            // Cached friends for this user replace the list only when the lookup returns a result;
            // a null leaves the current rows untouched.
            List<FriendBean> list = GreenDaoUtils.searchFriendListByUserId(getUserId_2());
            if(list!=null){
                updateFriendsList(list);
            }
        }else if(id ==R.id.selectGroupList){
            showToast(msg);
            List<GroupBean> groupList = GreenDaoUtils.searchGroupListById(getUserId_2());
            if(groupList!=null){
                tvGroupNum.setText(groupList.size()+"");
            }
        }
    }

    /**
     * Server answered: code 200 means the payload is usable, and any other code is treated like a
     * failure with the cache as fallback.
     */
    @Override
    public void onSuccess(int id, int code, String msg, Object obj) {
        if (id == R.id.findAllUserFriend){
            if (code==200){
                List<FriendBean> resultObj = (List<FriendBean>) obj;
                if(resultObj!=null){
                    updateFriendsList(resultObj);
                    // The cache is wiped and rebuilt from the response, so it mirrors the latest
                    // server list exactly.
                    GreenDaoUtils.clearUserInfoCache();
                    GreenDaoUtils.clearFriend();
                    // getUserId_2 must be a numeric string, or parseLong throws before any friend
                    // is cached.
                    Long userId =Long.parseLong(getUserId_2());
                    for(FriendBean friendBean:resultObj){
                        GreenDaoUtils.insertFriend(userId,friendBean);
                    }
                }
                // Outside the null check, so the refresh spinner stops even when the payload is
                // null.
                refreshLayout.finishRefresh();
            }else {
                showToast(msg);
                refreshLayout.finishRefresh(false);
                List<FriendBean> list = GreenDaoUtils.searchFriendListByUserId(getUserId_2());
                if(list!=null){
                    updateFriendsList(list);
                }
            }
        }else if(id ==R.id.selectGroupList){
            if (code==200){
                List<GroupBean> groupList = (List<GroupBean>) obj;
                // A null list leaves both the count and the group cache unchanged.
                if(groupList==null){
                    return;
                }
                tvGroupNum.setText("共"+groupList.size()+"个群");
                // The group cache is only replaced when local user info exists, because
                // insertGroup needs it.
                UserInfoBean userInfoBean = getUserInfo();
                if(userInfoBean!=null){
                    GreenDaoUtils.clearUserInfoCache();
                    GreenDaoUtils.clearGroup();
                    for(GroupBean groupBean:groupList){
                        GreenDaoUtils.insertGroup(userInfoBean,groupBean);
                    }
                    // Flag 2 tells other listeners that the group cache has just been rewritten.
                    MsgBean msgBean = new MsgBean();
                    msgBean.setFlag(2);
                    getEventBus().post(msgBean);
                }
            }else {
                showToast(msg);
                // The fallback count uses the plain number, without the wording of the success
                // case.
                List<GroupBean> groupList = GreenDaoUtils.searchGroup(getUserInfo());
                if(groupList!=null){
                    tvGroupNum.setText(groupList.size()+"");
                }
            }
        }
    }
}
