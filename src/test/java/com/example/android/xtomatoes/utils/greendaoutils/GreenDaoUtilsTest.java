/*
 * Round-trips chat and feed beans through GreenDaoUtils on Robolectric, with AppContext as the
 * application. Each test inserts, calls clearAllCache, then reads back with the search methods and
 * asserts on the values. The first test links friends and groups to a user and a member to a
 * group. The second checks that repeated inserts under one key leave a single answer.
 */
package com.example.android.xtomatoes.utils.greendaoutils;

import com.example.android.xtomatoes.AppContext;
import com.example.android.xtomatoes.bean.chat.AnonymousBean;
import com.example.android.xtomatoes.bean.chat.FriendBean;
import com.example.android.xtomatoes.bean.chat.GroupBean;
import com.example.android.xtomatoes.bean.chat.GroupMemberBean;
import com.example.android.xtomatoes.bean.dynamicBean.DynamicRecordBean;
import com.example.android.xtomatoes.bean.dynamicBean.FollowDynamicListBean;
import com.example.android.xtomatoes.bean.user.UserInfoBean;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * The local store of the chat and feed screens, on Robolectric's SQLite through the app's
 * greenDAO session.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = AppContext.class)
public class GreenDaoUtilsTest {

    @Test
    public void theFriendsAndGroupsOfAUserAreReadBackThroughTheUser() {
        UserInfoBean me = new UserInfoBean();
        me.setId(700L);
        me.setUserName("me");
        GreenDaoUtils.insertUserInfo(me);
        FriendBean friend = new FriendBean();
        friend.setFriendUserId(701L);
        friend.setUserName("张三");
        friend.setUserType(5);
        GreenDaoUtils.insertFriend(700L, friend);
        // The same friend again replaces the row.
        friend.setUserName("张三丰");
        GreenDaoUtils.insertFriend(700L, friend);
        GroupBean group = new GroupBean();
        group.setGroupId(709L);
        group.setName("team");
        GreenDaoUtils.insertGroup(me, group);
        GroupMemberBean member = new GroupMemberBean();
        member.setUserId(701L);
        GreenDaoUtils.insertGroup(group, member);
        GreenDaoUtils.clearAllCache();

        // The lookup takes the id as the string "700", though it was set as the long 700L.
        UserInfoBean stored = GreenDaoUtils.searchUserInfoById("700");
        List<FriendBean> friends = GreenDaoUtils.searchFriend(stored);
        // One friend is expected after two inserts for user 700 and friend 701, with the second
        // name. The type 5 was on the same object both times.
        assertEquals(1, friends.size());
        assertEquals("张三丰", friends.get(0).getUserName());
        assertEquals(5, friends.get(0).getUserType());
        List<GroupBean> groups = GreenDaoUtils.searchGroup(stored);
        assertEquals("team", groups.get(0).getName());
        // The members are looked up from the group read back, not from the bean built here. Member
        // 701 is the same user as the friend.
        assertEquals(Long.valueOf(701), GreenDaoUtils.searchGroupMember(groups.get(0)).get(0).getUserId());
    }

    @Test
    public void feedCacheAndFlagsAreKeptPerKey() {
        // Both records use 800 as the key, and the read expects "[2]", so the later insert is
        // expected to win.
        GreenDaoUtils.insertDRecordData(new DynamicRecordBean(800L, "", "[1]", 1L));
        GreenDaoUtils.insertDRecordData(new DynamicRecordBean(800L, "", "[2]", 2L));
        // The two follow-feed rows share 800 but differ in the fifth constructor value (1 and 2),
        // so asking for 800 with 2 expects only one of them.
        GreenDaoUtils.insertDynamicData(new FollowDynamicListBean(null, null, 0, "{}", 1, 800L));
        GreenDaoUtils.insertDynamicData(new FollowDynamicListBean(null, null, 0, "{}", 2, 800L));
        GreenDaoUtils.insertAnonymous(new AnonymousBean(801L, true));
        GreenDaoUtils.clearAllCache();

        assertEquals("[2]", GreenDaoUtils.searchDynamicRcordBeanById(800L).getJson());
        assertEquals(1, GreenDaoUtils.searchFollowDynamicListBeanById(800L, 2).size());
        // The user id is passed as the string "801", and the boolean given as true at construction
        // is expected back.
        assertTrue(GreenDaoUtils.searchAnonymousByuId("801").getHaveNewMeessage());
    }
}
