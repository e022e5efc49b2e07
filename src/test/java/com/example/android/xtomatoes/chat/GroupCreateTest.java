/*
 * Drives group creation end to end against a test server. Two users follow each other, so Bob is
 * expected as my only friend. The friends screen opens the group list, whose right header button
 * opens the create page, where the one candidate is ticked and a name is entered. Each screen is
 * built by Robolectric from the intent the previous one started, so the steps must run in this
 * order. After the create page finishes, the test asks the server for my groups and the new
 * group's members, then waits for the group list built earlier to show the group.
 */
package com.example.android.xtomatoes.chat;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;
import android.widget.TextView;

import com.alibaba.fastjson.JSONArray;
import com.example.android.xtomatoes.R;
import com.example.android.xtomatoes.utils.greendaoutils.GreenDaoUtils;
import com.example.android.xtomatoes.Waits;
import com.example.android.xtomatoes.bean.user.UserInfoBean;
import com.example.android.xtomatoes.chat.group.CreateGroupActivity;
import com.example.android.xtomatoes.chat.group.GroupActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import backend.Server;

/**
 * From the friends screen's group list, a group is made with a picked friend; the server
 * keeps it with both members and the group list shows it.
 */
@RunWith(RobolectricTestRunner.class)
public class GroupCreateTest {
    /**
     * Made fresh for each test in setUp; every ChatTestData call takes it, so users, follows and
     * posts all land in the same backend.
     */
    private Server server;

    @Before
    public void setUp() throws Exception {
        server = ChatTestData.server();
    }

    @Test
    public void aGroupWithAPickedFriendIsMadeAndListed() throws Exception {
        UserInfoBean bob = ChatTestData.user(server, "13800004001", "Bob");
        UserInfoBean me = ChatTestData.login(server, "13800004002");
        // Following in both directions is what makes Bob count as a friend here; the friend list
        // below is expected to hold exactly one entry.
        ChatTestData.follow(server, bob, me);
        ChatTestData.follow(server, me, bob);

        ChatFriendActivity friends = Robolectric.buildActivity(ChatFriendActivity.class).setup().get();
        final RecyclerView friendList = friends.findViewById(R.id.recycler_view_friend);
        // the friends are stored locally after they are shown; the new group's page reads them there
        Waits.until(() -> friendList.getAdapter().getItemCount() == 1
                && GreenDaoUtils.searchFriendListByUserId(me.getId() + "").size() == 1);
        friends.findViewById(R.id.ll_all_group_new).performClick();
        // getNextStartedActivity returns the intent the click launched, so GroupActivity is built
        // with whatever extras the friends screen put in it.
        GroupActivity groups = Robolectric.buildActivity(GroupActivity.class, shadowOf(friends).getNextStartedActivity()).setup().get();
        groups.findViewById(R.id.linear_right).performClick();
        Intent create = shadowOf(groups).getNextStartedActivity();
        CreateGroupActivity page = Robolectric.buildActivity(CreateGroupActivity.class, create).setup().get();

        RecyclerView candidates = page.findViewById(R.id.recycler_friends);
        // Waits on child views rather than the adapter count, because the row must be laid out
        // before its name and checkbox can be found.
        Waits.until(() -> candidates.getChildCount() == 1);
        assertEquals("Bob", ((TextView) candidates.getChildAt(0).findViewById(R.id.tv_name)).getText().toString());
        candidates.getChildAt(0).findViewById(R.id.checkbox).performClick();
        ((EditText) page.findViewById(R.id.et_group_name)).setText("周末骑行");
        page.findViewById(R.id.linear_right).performClick();
        // The create page finishing marks the end of its save, so server queries made before this
        // point could run ahead of it.
        Waits.until(page::isFinishing);

        JSONArray stored = ChatTestData.post(server, me, "imGroup/selectGroupList", "{}").getJSONArray("data");
        assertEquals(1, stored.size());
        assertEquals("周末骑行", stored.getJSONObject(0).getString("name"));
        // Two members: me as the creator, plus the ticked Bob.
        assertEquals(2, ChatTestData.post(server, me, "imGroupUser/selectGroupUser",
                "{\"groupId\":" + stored.getJSONObject(0).getLong("groupId") + "}").getJSONArray("data").size());
        // groups is the GroupActivity built earlier and never rebuilt, so this checks that an
        // already open list picks up the new group.
        final RecyclerView groupList = groups.findViewById(R.id.recycler_groups);
        Waits.until(() -> groupList.getAdapter().getItemCount() == 1);
    }
}
