/*
 * Renames a group through its chat's menu. The group is made on the server before the friends
 * screen is built, so the group count can be awaited. The group list, the conversation and the
 * rename page are each built from the intent the previous screen started. The test passes the
 * rename page's result intent back to the chat with receiveResult. The chat title, the server's
 * group list and the still open group list are then all checked for the new name.
 */
package com.example.android.xtomatoes.chat;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.example.android.xtomatoes.R;
import com.example.android.xtomatoes.Waits;
import com.example.android.xtomatoes.bean.user.UserInfoBean;
import com.example.android.xtomatoes.chat.group.GroupActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import backend.Server;

/**
 * A group chat's menu renames the group; the server keeps the name, the chat title and
 * the group list show it.
 */
@RunWith(RobolectricTestRunner.class)
public class GroupRenameTest {
    private Server server;

    @Before
    public void setUp() throws Exception {
        server = ChatTestData.server();
    }

    @Test
    public void theGroupMenuRenamesTheGroup() throws Exception {
        UserInfoBean friend = ChatTestData.user(server, "13800008001", "Kai");
        UserInfoBean me = ChatTestData.login(server, "13800008002");
        ChatTestData.post(server, me, "imGroup/addGroup", "{\"name\":\"旧名字\",\"userIds\":[\"" + friend.getId() + "\"]}");
        ChatFriendActivity friends = Robolectric.buildActivity(ChatFriendActivity.class).setup().get();
        Waits.until(() -> "共1个群".equals(((TextView) friends.findViewById(R.id.tv_group_num)).getText().toString()));
        friends.findViewById(R.id.ll_all_group_new).performClick();
        GroupActivity groups = Robolectric.buildActivity(GroupActivity.class, shadowOf(friends).getNextStartedActivity()).setup().get();
        final RecyclerView list = groups.findViewById(R.id.recycler_groups);
        Waits.until(() -> list.getChildCount() == 1);
        list.getChildAt(0).performClick();
        ConversationActivity chat = Robolectric.buildActivity(ConversationActivity.class,
                shadowOf(groups).getNextStartedActivity()).setup().get();
        // The chat title starts with the name the server stored at creation.
        assertEquals("旧名字", ((TextView) chat.findViewById(R.id.tv_title)).getText().toString());

        chat.findViewById(R.id.linear_right).performClick();
        // The menu is the latest popup window the application shadow has seen. Its third child is
        // taken as the rename item, so the order of items in the popup decides which action this
        // triggers.
        PopupWindow menu = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        ((ViewGroup) menu.getContentView()).getChildAt(2).performClick();
        // The rename page is started for a result, so its request comes from the for-result queue.
        // That request keeps the intent needed for receiveResult below.
        ShadowActivity.IntentForResult request = shadowOf(chat).getNextStartedActivityForResult();
        ReviseGroupNameActivity revise = Robolectric.buildActivity(ReviseGroupNameActivity.class, request.intent).setup().get();
        ((EditText) revise.findViewById(R.id.et_name)).setText("新名字");
        revise.findViewById(R.id.linear_right).performClick();
        // Waiting for the page to finish means its result intent is set before it is read.
        Waits.until(revise::isFinishing);
        // Results are not delivered by themselves here, so the chat's result handling runs only
        // through this call.
        shadowOf(chat).receiveResult(request.intent, Activity.RESULT_OK, shadowOf(revise).getResultIntent());

        assertEquals("新名字", ((TextView) chat.findViewById(R.id.tv_title)).getText().toString());
        assertEquals("新名字", ChatTestData.post(server, me, "imGroup/selectGroupList", "{}")
                .getJSONArray("data").getJSONObject(0).getString("name"));
        // list belongs to the group list built before the rename. Its row is awaited, not
        // asserted, because it changes only when that screen refreshes.
        Waits.until(() -> "新名字".equals(((TextView) list.getChildAt(0).findViewById(R.id.tv_group_name)).getText().toString()));
    }
}
