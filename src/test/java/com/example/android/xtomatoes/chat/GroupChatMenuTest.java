/*
 * Each test builds a group chat the way a user reaches it. openGroupChat creates friends and a
 * group with the first of them, then goes from contacts to the group list, to the group's row, to
 * the chat, building each activity from the intent the previous one started. tapMenu opens the
 * chat's popup menu and clicks an item by its position. The tests check adding a friend to the
 * group, the member list and its link to a profile, and notification muting. Results are read from
 * the server, the latest toast and the IM client's notification status.
 */
package com.example.android.xtomatoes.chat;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.alibaba.fastjson.JSONArray;
import com.example.android.xtomatoes.R;
import com.example.android.xtomatoes.Waits;
import com.example.android.xtomatoes.bean.user.UserInfoBean;
import com.example.android.xtomatoes.chat.group.AddGroupMemberActivity;
import com.example.android.xtomatoes.chat.group.GroupActivity;
import com.example.android.xtomatoes.chat.group.GroupMemberActivity;
import com.example.android.xtomatoes.user.PersonalCenterActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import backend.Server;
import io.rong.imkit.RongIM;
import io.rong.imlib.model.Conversation;

/**
 * The menu of a group chat, opened from my group list, adds a friend
 * to the group, lists the members, and switches the group's notifications off and on.
 */
@RunWith(RobolectricTestRunner.class)
public class GroupChatMenuTest {
    private Server server;
    /**
     * Set by openGroupChat and read later by the tests and by status(), so openGroupChat must run
     * first.
     */
    private long groupId;
    /**
     * The logged-in user, also set by openGroupChat.
     */
    private UserInfoBean me;

    @Before
    public void setUp() throws Exception {
        server = ChatTestData.server();
    }

    /** Me and my friends, one group with the first friend, and its chat opened from my group list. */
    private ConversationActivity openGroupChat(String phone, String... friendNames) throws Exception {
        UserInfoBean[] friends = new UserInfoBean[friendNames.length];
        for (int i = 0; i < friends.length; i++) {
            // Friend phones are the prefix plus their index and me gets the prefix plus 9, so
            // phones stay distinct for fewer than nine friends.
            friends[i] = ChatTestData.user(server, phone + i, friendNames[i]);
        }
        me = ChatTestData.login(server, phone + "9");
        for (UserInfoBean friend : friends) {
            ChatTestData.follow(server, friend, me);
            ChatTestData.follow(server, me, friend);
        }
        // The group is created with only the first friend; any other friends stay outside it,
        // ready to be added later.
        groupId = ChatTestData.post(server, me, "imGroup/addGroup", "{\"name\":\"合唱团\",\"userIds\":[\"" + friends[0].getId() + "\"]}")
                .getJSONObject("data").getLongValue("groupId");
        ChatFriendActivity contacts = Robolectric.buildActivity(ChatFriendActivity.class).setup().get();
        final RecyclerView friendList = contacts.findViewById(R.id.recycler_view_friend);
        // Waits for both the friend list and the group count, so the group entry is clicked only
        // after the group has loaded.
        Waits.until(() -> friendList.getAdapter().getItemCount() == friends.length
                && "共1个群".equals(((TextView) contacts.findViewById(R.id.tv_group_num)).getText().toString()));
        contacts.findViewById(R.id.ll_all_group_new).performClick();
        GroupActivity groups = Robolectric.buildActivity(GroupActivity.class, shadowOf(contacts).getNextStartedActivity()).setup().get();
        ((RecyclerView) groups.findViewById(R.id.recycler_groups)).getChildAt(0).performClick();
        // The chat is built from the intent the group row started, so it carries whatever that row
        // put on it.
        return Robolectric.buildActivity(ConversationActivity.class, shadowOf(groups).getNextStartedActivity()).setup().get();
    }

    /** Opens the chat's menu and taps its item at this position. */
    private static TextView tapMenu(ConversationActivity chat, int position) {
        // linear_right is the chat's title-bar control that opens the menu.
        chat.findViewById(R.id.linear_right).performClick();
        PopupWindow menu = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        // Menu items are taken as the popup content's direct children in order, so a position
        // depends on the menu's layout.
        TextView item = (TextView) ((ViewGroup) menu.getContentView()).getChildAt(position);
        item.performClick();
        // ButterKnife takes clicks again once the main looper has run
        shadowOf(Looper.getMainLooper()).idle();
        // Returned so callers can read the label the menu offered when it was opened.
        return item;
    }

    @Test
    public void aFriendNotYetInTheGroupIsAdded() throws Exception {
        ConversationActivity chat = openGroupChat("1380001410", "Amy", "Ben");
        // Item 0 leads to the screen for adding members.
        tapMenu(chat, 0);
        AddGroupMemberActivity add = Robolectric.buildActivity(AddGroupMemberActivity.class,
                shadowOf(chat).getNextStartedActivity()).setup().get();
        final RecyclerView candidates = add.findViewById(R.id.recycler_friends);
        // Amy is a member already: only Ben is offered
        Waits.until(() -> candidates.getAdapter().getItemCount() == 1 && candidates.getChildCount() == 1);
        assertEquals("Ben", ((TextView) candidates.getChildAt(0).findViewById(R.id.tv_name)).getText().toString());
        // Ticks Ben and confirms with the title-bar control, then waits for the screen to finish.
        candidates.getChildAt(0).findViewById(R.id.checkbox).performClick();
        add.findViewById(R.id.linear_right).performClick();
        Waits.until(add::isFinishing);

        JSONArray members = ChatTestData.post(server, me, "imGroupUser/selectGroupUser",
                "{\"groupId\":" + groupId + "}").getJSONArray("data");
        // The group now holds three members: me, Amy and Ben, with Ben listed last.
        assertEquals(3, members.size());
        assertEquals("Ben", members.getJSONObject(2).getString("userName"));
    }

    @Test
    public void theMembersAreListedAndOpenTheirProfiles() throws Exception {
        ConversationActivity chat = openGroupChat("1380001420", "Cat");
        // Item 1 opens the member list.
        tapMenu(chat, 1);
        Intent intent = shadowOf(chat).getNextStartedActivity();
        GroupMemberActivity members = Robolectric.buildActivity(GroupMemberActivity.class, intent).setup().get();
        assertEquals("合唱团的所有成员", ((TextView) members.findViewById(R.id.tv_title)).getText().toString());
        final RecyclerView list = members.findViewById(R.id.recycler_follows);
        // Two members are laid out, Cat and me, with Cat shown first.
        Waits.until(() -> list.getChildCount() == 2);
        assertEquals("Cat", ((TextView) list.getChildAt(0).findViewById(R.id.tv_name)).getText().toString());

        list.getChildAt(0).performClick();
        Intent profile = shadowOf(members).getNextStartedActivity();
        assertEquals(PersonalCenterActivity.class.getName(), profile.getComponent().getClassName());
        // The profile intent carries the userId of the first member in the server's order, which
        // is the row that was clicked.
        assertEquals(ChatTestData.post(server, me, "imGroupUser/selectGroupUser", "{\"groupId\":" + groupId + "}")
                .getJSONArray("data").getJSONObject(0).getString("userId"), profile.getStringExtra("userId"));
    }

    @Test
    public void notificationsAreMutedAndUnmuted() throws Exception {
        ConversationActivity chat = openGroupChat("1380001430", "Dan");
        // Item 3 only answers with a toast.
        assertEquals("我的群昵称", tapMenu(chat, 3).getText().toString());
        assertEquals("暂无接口", toast());

        // Item 4 switches muting; the label read is the one the menu showed when opened, so the
        // first tap offers mute and the second offers unmute.
        assertEquals("消息免打扰", tapMenu(chat, 4).getText().toString());
        assertEquals("已开启勿扰模式", toast());
        assertEquals(Conversation.ConversationNotificationStatus.DO_NOT_DISTURB, status());

        assertEquals("取消消息免打扰", tapMenu(chat, 4).getText().toString());
        assertEquals("已取消免打扰", toast());
        assertEquals(Conversation.ConversationNotificationStatus.NOTIFY, status());
    }

    private static String toast() {
        // Reads the text of the app's own toast view, tv_toast, from the latest toast shown.
        return ((TextView) ShadowToast.getLatestToast().getView().findViewById(R.id.tv_toast)).getText().toString();
    }

    private Conversation.ConversationNotificationStatus status() {
        // A one-element array lets the anonymous callback hand its result back to this method.
        final Conversation.ConversationNotificationStatus[] status = new Conversation.ConversationNotificationStatus[1];
        RongIM.getInstance().getConversationNotificationStatus(Conversation.ConversationType.GROUP, groupId + "",
                new io.rong.imlib.RongIMClient.ResultCallback<Conversation.ConversationNotificationStatus>() {
                    @Override
                    public void onSuccess(Conversation.ConversationNotificationStatus s) {
                        status[0] = s;
                    }

                    @Override
                    public void onError(io.rong.imlib.RongIMClient.ErrorCode e) {
                    }
                });
        // Returned straight after the request, so this relies on the callback having run before
        // getConversationNotificationStatus returns.
        return status[0];
    }
}
