/*
 * Sets a remark on a friend from the private chat menu. Mutual follows make Zed my only friend,
 * and clicking the friend row starts the chat. The chat's right button opens a popup whose first
 * child starts the remark page for a result. The page starts with the friend's current name. After
 * saving, the test hands the page's result back to the chat by hand, then checks the chat title,
 * the server's friend list and the friend row.
 */
package com.example.android.xtomatoes.chat;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.example.android.xtomatoes.R;
import com.example.android.xtomatoes.Waits;
import com.example.android.xtomatoes.bean.user.UserInfoBean;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import backend.Server;

/**
 * From a private chat's menu a friend gets a remark; the server keeps it, the chat title
 * and the friends list show it.
 */
@RunWith(RobolectricTestRunner.class)
public class RemarkTest {
    private Server server;

    @Before
    public void setUp() throws Exception {
        server = ChatTestData.server();
    }

    @Test
    public void aRemarkFromTheChatMenuIsKeptAndShown() throws Exception {
        UserInfoBean friend = ChatTestData.user(server, "13800007001", "Zed");
        UserInfoBean me = ChatTestData.login(server, "13800007002");
        ChatTestData.follow(server, friend, me);
        ChatTestData.follow(server, me, friend);
        ChatFriendActivity friends = Robolectric.buildActivity(ChatFriendActivity.class).setup().get();
        final RecyclerView list = friends.findViewById(R.id.recycler_view_friend);
        // The wait also requires the row's clickable item, since it is clicked next and a row
        // without it would give null.
        Waits.until(() -> list.getChildCount() == 1 && list.getChildAt(0).findViewById(R.id.ll_friend_item) != null);
        list.getChildAt(0).findViewById(R.id.ll_friend_item).performClick();
        ConversationActivity chat = Robolectric.buildActivity(ConversationActivity.class,
                shadowOf(friends).getNextStartedActivity()).setup().get();

        chat.findViewById(R.id.linear_right).performClick();
        PopupWindow menu = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        ((ViewGroup) menu.getContentView()).getChildAt(0).performClick();
        ShadowActivity.IntentForResult request = shadowOf(chat).getNextStartedActivityForResult();
        ReviseRemarksActivity revise = Robolectric.buildActivity(ReviseRemarksActivity.class, request.intent).setup().get();
        // The field is prefilled with the friend's name, not left empty.
        assertEquals("Zed", ((EditText) revise.findViewById(R.id.et_name)).getText().toString());
        ((EditText) revise.findViewById(R.id.et_name)).setText("Anna");
        revise.findViewById(R.id.linear_right).performClick();
        // The result intent is set only by the time the page finishes, so receiveResult must wait
        // for this.
        Waits.until(revise::isFinishing);
        shadowOf(chat).receiveResult(request.intent, Activity.RESULT_OK, shadowOf(revise).getResultIntent());

        assertEquals("Anna", ((TextView) chat.findViewById(R.id.tv_title)).getText().toString());
        // The server returns the remark as the friend's nickName in place of the original name.
        assertEquals("Anna", ChatTestData.post(server, me, "imUserFollower/selectFriendList", "{}")
                .getJSONArray("data").getJSONObject(0).getString("nickName"));
        // The letter header follows the remark, so Anna gives A. It is awaited because the list
        // refreshes after the chat gets its result.
        Waits.until(() -> "A".equals(((TextView) list.getChildAt(0).findViewById(R.id.tv_letter)).getText().toString()));
        assertEquals("Anna", ((TextView) list.getChildAt(0).findViewById(R.id.tv_name)).getText().toString());
    }
}
