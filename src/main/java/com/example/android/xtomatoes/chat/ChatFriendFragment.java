/*
 * Shows the signed-in user's friend list sorted by pinyin, with a letter sidebar for jumping, plus
 * a group count, and keeps both in a local GreenDao cache. initData starts two POST requests, and
 * every result, good or bad, comes back to onSuccess or onFail keyed by request id. A 200 response
 * replaces the cache; other codes and failures fall back to the cached lists. friendBeanList is
 * the single list the adapter shows, so updateFriendsList and handlerMeg change it in place, then
 * notify the adapter and rebuild the sidebar letters. Pull-to-refresh and event-bus messages run
 * the loads again.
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
import com.example.android.xtomatoes.baseui.BaseFragment;
import com.example.android.xtomatoes.bean.MsgBean;
import com.example.android.xtomatoes.bean.chat.FriendBean;
import com.example.android.xtomatoes.bean.chat.GroupBean;
import com.example.android.xtomatoes.bean.user.UserInfoBean;
import com.example.android.xtomatoes.chat.adapter.FriendsRecytAdapter;
import com.example.android.xtomatoes.chat.followfans.FansActivity;
import com.example.android.xtomatoes.chat.followfans.FollowActivity;
import com.example.android.xtomatoes.chat.group.GroupActivity;
import com.example.android.xtomatoes.chat.logic.FriendLogic;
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

/**
 * Acts as the RequestCallBack for both of its requests, so each response of either load is
 * dispatched in onSuccess or onFail by request id.
 */
public class ChatFriendFragment extends BaseFragment implements RequestCallBack {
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

    /**
     * Assigned in initData from Glide.with(this), which ties image loads to this fragment's
     * lifecycle.
     */
    private RequestManager glideRequstManger;

    private PinyinComparator pinyinComparator;

    private FriendLogic friendLogic;

    private FriendsRecytAdapter friendsRecytAdapter;

    private LinearLayoutManager linearLayoutManager;

    /**
     * The list instance the adapter was built with; it is changed in place rather than replaced,
     * so the adapter keeps seeing the current items.
     */
    private List<FriendBean> friendBeanList;

    public static ChatFriendFragment newInstance() {
        ChatFriendFragment chatFriendFragment = new ChatFriendFragment();
        return chatFriendFragment;
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_friend_chat;
    }

    @Override
    public void initView() {
        sidebar.setOnTouchingLetterChangedListener(new SideBar.OnTouchingLetterChangedListener() {
            @Override
            public void onTouchingLetterChanged(String s) {
                //该字母首次出现的位置
                int position = friendsRecytAdapter.getPositionForSection(s.charAt(0));
                if (position != -1) {
                    linearLayoutManager.scrollToPosition(position);
                }
            }
        });
        // The sidebar shows the letter being touched in this overlay TextView.
        sidebar.setTextView(freindDialog);

        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // A pull refresh reloads only friends; the onSuccess or onFail handling for that
                // request ends the refresh animation.
                loadAllFriendData();
            }
        });

        friendBeanList = new ArrayList<>();
        linearLayoutManager = new LinearLayoutManager(getContext());
        recyclerViewFriend.setLayoutManager(linearLayoutManager);
        friendsRecytAdapter = new FriendsRecytAdapter(friendBeanList, glideRequstManger, getContext());
        friendsRecytAdapter.bindToRecyclerView(recyclerViewFriend);

        LayoutInflater inflater = LayoutInflater.from(getContext());
        View view = inflater.inflate(R.layout.conversation_list_empty_layout, null);
        ((ImageView) view.findViewById(R.id.iv_empty)).setImageResource(R.mipmap.friend_list_empty);
        // The adapter shows this view while the list is empty; it is inflated with no parent, so
        // its root's layout params are not applied.
        friendsRecytAdapter.setEmptyView(view);

    }

    @Override
    public void initData() {
        glideRequstManger = Glide.with(this);
        pinyinComparator = PinyinComparator.getInstance();
        friendLogic = new FriendLogic();

        // The two loads are started one after the other and handled separately by request id, so
        // their results may be applied in either order.
        loadAllFriendData();

        loadAllGroupData();
    }

    @OnClick({R.id.ll_all_group_new, R.id.tv_fans, R.id.tv_follow})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ll_all_group_new:
                startActivity(GroupActivity.class);
                break;
            case R.id.tv_fans://粉丝
                startActivity(FansActivity.class);
                break;
            case R.id.tv_follow://关注
                startActivity(FollowActivity.class);
                break;
        }
    }


    @Override
    public void onFail(int requestId, int code, String msg) {
        switch (requestId) {
            // Network failure for friends: stop the refresh as failed and show the friends cached
            // for this user, if any.
            case R.id.findAllUserFriend:
                showToast(msg);
                if (refreshLayout != null) {
                    refreshLayout.finishRefresh(false);
                }
                List<FriendBean> friendBeanList = GreenDaoUtils.searchFriendListByUserId(getUserId());
                if (friendBeanList != null) {
                    updateFriendsList(friendBeanList);
                }
                break;
            case R.id.selectGroupList:
                showToast(msg);
                List<GroupBean> groupBeanList = GreenDaoUtils.searchGroupListById(getUserId());
                if (groupBeanList != null) {
                    // The failure paths show only the bare count, while a 200 response shows it
                    // inside the longer group-count text.
                    tvGroupNum.setText("" + groupBeanList.size());
                }
                break;

        }

    }

    @Override
    public void onSuccess(int requestId, int code, String msg, Object data) {
        switch (requestId) {
            case R.id.findAllUserFriend:
                // Non-200 codes also land in onSuccess, because the callbacks in the load methods
                // forward every parsed response here.
                if (code == 200) {
                    List<FriendBean> friendBeanList = (List<FriendBean>) data;
                    if (friendBeanList != null) {
                        updateFriendsList(friendBeanList);
                        // The cache is replaced only after the fresh list is shown: the user-info
                        // cache and friend table are wiped, then each friend is re-inserted under
                        // the current user id.
                        GreenDaoUtils.clearUserInfoCache();
                        GreenDaoUtils.clearFriend();

                        // getUserId must hold a decimal number; otherwise parseLong throws before
                        // any friend is re-inserted and before the refresh is finished.
                        Long userId = Long.parseLong(getUserId());
                        for (FriendBean friend : friendBeanList) {
                            GreenDaoUtils.insertFriend(userId, friend);
                        }
                    }
                    refreshLayout.finishRefresh();
                } else {
                    // On an error code this does what onFail does: toast, mark the refresh failed
                    // and show the cached friends.
                    showToast(msg);
                    refreshLayout.finishRefresh(false);
                    List<FriendBean> friendBeanList = GreenDaoUtils.searchFriendListByUserId(getUserId());
                    if (friendBeanList != null) {
                        updateFriendsList(friendBeanList);
                    }
                }

                break;

            case R.id.selectGroupList:
                if (code == 200) {
                    List<GroupBean> groupBeanList = (List<GroupBean>) data;
                    // A null list returns without touching the count or the cache.
                    if (groupBeanList == null) {
                        return;
                    }

                    tvGroupNum.setText("共" + groupBeanList.size() + "个群");
                    // The group cache is rewritten only when user info is available, because each
                    // group is stored against that bean.
                    UserInfoBean userInfoBean = getUserInfo();
                    if (userInfoBean != null) {
                        GreenDaoUtils.clearUserInfoCache();
                        GreenDaoUtils.clearGroup();
                        for (GroupBean groupBean : groupBeanList) {
                            GreenDaoUtils.insertGroup(userInfoBean, groupBean);
                        }

                        MsgBean msgBean = new MsgBean();
                        // Flag 2 is posted only after the group cache is rewritten, so subscribers
                        // that read the cache see the new groups.
                        msgBean.setFlag(2);
                        getEventBus().post(msgBean);
                    }

                } else {
                    showToast(msg);
                    // This lookup goes by the user info bean, while onFail looks groups up by user
                    // id.
                    List<GroupBean> groupBeanList = GreenDaoUtils.searchGroup(getUserInfo());
                    if (groupBeanList != null) {
                        tvGroupNum.setText("" + groupBeanList.size());
                    }
                }
                break;

        }

    }

    private void loadAllGroupData() {
        JSONObject param = new JSONObject();
        try {
            param.put("userId", getUserId());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // onResponse first lets doFailByErrorCode react to the code, then forwards id, code,
        // message and list to onSuccess, whatever the code is.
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

    private void loadAllFriendData() {
        // FriendLogic builds the request body from the user id.
        String params = friendLogic.findAllUserFriend(getUserId());
        RequestUtils.getInstance().postExecute(R.id.findAllUserFriend, "http://api.example:9100/app-api/imUserFollower/selectFriendList", params, this, new CommonCallback<List<FriendBean>>(this) {
            @Override
            public void onResponse(List<FriendBean> response, int id) {
                doFailByErrorCode(getCode());
                if (getRequestCallBack() != null) {
                    getRequestCallBack().onSuccess(id, getCode(), getMessage(), response);
                }
            }
        });
    }

    private void updateFriendsList(List<FriendBean> list) {
        // hasData is decided before clearing, so it is true only when the shown list already had
        // items.
        boolean hasData = false;
        if (friendBeanList != null && friendBeanList.size() > 0) {
            hasData = true;
            friendBeanList.clear();
        }
        friendBeanList.addAll(list);
        // The whole list is re-sorted by pinyinComparator, so the shown order does not depend on
        // the order the server or the cache returned.
        Collections.sort(friendBeanList, pinyinComparator);
        // Both branches make the sidebar visible; the first-load branch also hands the list to the
        // adapter through setNewData, though the adapter already holds it from initView.
        if (hasData) {
            sidebar.setVisibility(View.VISIBLE);
            friendsRecytAdapter.notifyDataSetChanged();
        } else {
            sidebar.setVisibility(View.VISIBLE);
            friendsRecytAdapter.setNewData(friendBeanList);
            friendsRecytAdapter.notifyDataSetChanged();
        }
        updateSlideBar(friendBeanList);
    }

    private void updateSlideBar(List<FriendBean> list) {
        // Collects each distinct letterSort in first-seen order, so the letters follow list order:
        // sort values A, A, B, # in that order give [A, B, #].
        List<String> stringList = new ArrayList<>();
        for (FriendBean friendBean : list) {
            if (!stringList.contains(friendBean.getLetterSort())) {
                stringList.add(friendBean.getLetterSort());
            }
        }
        String[] letters = stringList.toArray(new String[stringList.size()]);
        sidebar.setB(letters);
    }

    @Override
    public void setUserVisibleHint(boolean isUserVisibleHint) {
        super.setUserVisibleHint(isUserVisibleHint);
        // The overlay is null before views are bound and after unbind; it is hidden on each
        // visibility change so no letter is left showing.
        if (freindDialog != null) {
            freindDialog.setVisibility(View.INVISIBLE);
        }
    }


    @Override
    public void handlerMeg(MsgBean msgBean) {
        super.handlerMeg(msgBean);
        int flag = msgBean.getFlag();
        // Flags choose what to reload: 1 groups, 11 friends, 101 both; 12 carries a FriendBean
        // whose names replace those of the matching friend, and any other flag is left to the base
        // class.
        if (flag == 1) {
            loadAllGroupData();
        } else if (flag == 11) {
            loadAllFriendData();
        } else if (flag == 101) {
            loadAllFriendData();
            loadAllGroupData();
        } else if (flag == 12) {
            FriendBean friendBean = (FriendBean) msgBean.getObject();
            if (friendBeanList != null) {
                for (FriendBean f : friendBeanList) {
                    // The loop returns right after the first match, so removing from the list
                    // during the for-each does not trip the iterator.
                    if (f.getFriendUserId().equals(friendBean.getFriendUserId())) {
                        f.setNickName(friendBean.getNickName());
                        f.setUserName(friendBean.getUserName());
                        friendBeanList.remove(f);

                        // The sort letter is recomputed from the new user name, and an empty
                        // pinyin result maps to #.
                        String pinyin = PinYinUtil.getFirst(friendBean.getUserName());
                        if (TextUtils.isEmpty(pinyin)) {
                            f.setLetterSort("#");
                        } else {
                            f.setLetterSort(pinyin);
                        }
                        // Removing and re-adding the friend, then re-sorting, moves it to the
                        // place its new letter implies.
                        friendBeanList.add(f);
                        Collections.sort(friendBeanList, pinyinComparator);
                        friendsRecytAdapter.notifyDataSetChanged();
                        updateSlideBar(friendBeanList);
                        return;
                    }
                }
            }
        }
    }
}
