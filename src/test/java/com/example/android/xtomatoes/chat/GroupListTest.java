/*
 * Drives the group screens on Robolectric against a test server. Both tests create a group on the
 * server with the logged-in user as a member. They then reach the group list through the chat page
 * once it counts exactly one group. The first test also inserts a group message and follows a tap
 * into the group chat. The second stores a local-only group in GreenDao and checks that only the
 * server's group is shown.
 */
package com.example.android.xtomatoes.chat;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.example.android.xtomatoes.R;
import com.example.android.xtomatoes.Waits;
import com.example.android.xtomatoes.bean.chat.GroupBean;
import com.example.android.xtomatoes.bean.user.UserInfoBean;
import com.example.android.xtomatoes.chat.group.GroupActivity;
import com.example.android.xtomatoes.utils.greendaoutils.GreenDaoUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import backend.Server;
import io.rong.imkit.RongIM;
import io.rong.imlib.model.Conversation;
import io.rong.message.TextMessage;

/**
 * A group another user made with me in it is listed under my groups, and tapping it
 * opens its group chat with what was said there; a group kept from before that the server no longer
 * lists leaves my groups.
 */
@RunWith(RobolectricTestRunner.class)
public class GroupListTest {
    private Server server;

    @Before
    public void setUp() throws Exception {
        server = ChatTestData.server();
    }

    @Test
    public void aGroupIAmInIsListedAndOpensItsChat() throws Exception {
        UserInfoBean owner = ChatTestData.user(server, "13800013001", "Ann");
        UserInfoBean me = ChatTestData.login(server, "13800013002");
        // The server's reply carries the new group's id under data.groupId, and that id names the
        // IM group conversation below.
        long groupId = ChatTestData.post(server, owner, "imGroup/addGroup", "{\"name\":\"登山队\",\"userIds\":[\"" + me.getId() + "\"]}")
                .getJSONObject("data").getLongValue("groupId");
        RongIM.getInstance().insertMessage(Conversation.ConversationType.GROUP, groupId + "", owner.getId() + "",
                TextMessage.obtain("周六出发"), null);

        GroupActivity groups = openMyGroupsOnceOneIsCounted();
        RecyclerView list = groups.findViewById(R.id.recycler_groups);
        assertEquals(1, list.getChildCount());
        assertEquals("登山队", ((TextView) list.getChildAt(0).findViewById(R.id.tv_group_name)).getText().toString());

        list.getChildAt(0).performClick();
        ConversationActivity chat = Robolectric.buildActivity(ConversationActivity.class,
                shadowOf(groups).getNextStartedActivity()).setup().get();
        assertEquals("登山队", ((TextView) chat.findViewById(R.id.tv_title)).getText().toString());
        final ListView messages = (ListView) ((ViewGroup) chat.getSupportFragmentManager().findFragmentById(R.id.conversation).getView()).getChildAt(0);
        // The wait covers both the message and its row's first child reading Ann, so the assertion
        // does not race a row whose sender name is still missing.
        Waits.until(() -> messages.getAdapter().getCount() == 1 && "Ann".equals(((TextView) ((ViewGroup) messages.getAdapter()
                .getView(0, null, messages)).getChildAt(0)).getText().toString()));
        assertEquals("周六出发", ((TextView) messages.getAdapter().getView(0, null, messages).findViewById(R.id.tv_autoLink)).getText().toString());
    }

    @Test
    public void aStoredGroupTheServerNoLongerListsIsDropped() throws Exception {
        UserInfoBean owner = ChatTestData.user(server, "13800013003", "Bo");
        UserInfoBean me = ChatTestData.login(server, "13800013004");
        ChatTestData.post(server, owner, "imGroup/addGroup", "{\"name\":\"读书会\",\"userIds\":[\"" + me.getId() + "\"]}");
        GroupBean left = new GroupBean();
        // This group is saved for me only in the local store, under a fixed id.
        left.setGroupId(29999999L);
        left.setName("旧群");
        GreenDaoUtils.insertGroup(me, left);

        GroupActivity groups = openMyGroupsOnceOneIsCounted();
        RecyclerView list = groups.findViewById(R.id.recycler_groups);
        // One row, not two: the local-only group was dropped once the list came from the server.
        assertEquals(1, list.getChildCount());
        assertEquals("读书会", ((TextView) list.getChildAt(0).findViewById(R.id.tv_group_name)).getText().toString());
    }

    /** My chat page once it counts one group, and from there my groups. */
    private static GroupActivity openMyGroupsOnceOneIsCounted() throws Exception {
        ChatFriendActivity friends = Robolectric.buildActivity(ChatFriendActivity.class).setup().get();
        // Matching exactly one group waits until the server's group is counted. In the second test
        // it also waits until the local-only group is no longer counted, since with it the count
        // would be two.
        Waits.until(() -> "共1个群".equals(((TextView) friends.findViewById(R.id.tv_group_num)).getText().toString()));
        friends.findViewById(R.id.ll_all_group_new).performClick();
        // Under Robolectric a click only records the intent it starts, so the next activity is
        // built from that intent by hand.
        return Robolectric.buildActivity(GroupActivity.class, shadowOf(friends).getNextStartedActivity()).setup().get();
    }
}
