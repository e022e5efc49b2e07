/*
 * Shares a moment to a friend from the picker, then opens the private conversation with that
 * friend to check the result. That conversation must hold exactly one message, and clicking it
 * must start the moment's detail page with the shared id. The data is built on a fresh local
 * server: two users who follow each other, with "me" logged in.
 */
package com.example.android.xtomatoes.chat;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.example.android.xtomatoes.R;
import com.example.android.xtomatoes.Waits;
import com.example.android.xtomatoes.bean.user.UserInfoBean;
import com.example.android.xtomatoes.chat.share.ShareFriendListActivity;
import com.example.android.xtomatoes.home.follow.followdetail.FollowDetailActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import backend.Server;

/**
 * A moment shared to a friend from the friend picker arrives in our chat as a
 * card, and the card opens the moment.
 */
@RunWith(RobolectricTestRunner.class)
public class ShareToFriendTest {
    /**
     * A fresh server per test, so the conversation holds only the share this test makes.
     */
    private Server server;

    @Before
    public void setUp() throws Exception {
        server = ChatTestData.server();
    }

    @Test
    public void aSharedMomentIsACardInTheChatThatOpensTheMoment() throws Exception {
        UserInfoBean friend = ChatTestData.user(server, "13800010001", "Leo");
        UserInfoBean me = ChatTestData.login(server, "13800010002");
        // Both follows are needed for Leo to appear as a friend in my picker.
        ChatTestData.follow(server, friend, me);
        ChatTestData.follow(server, me, friend);

        // moment_id "42" is the value the opened detail page must receive later as its momentId
        // extra.
        Intent share = new Intent(RuntimeEnvironment.getApplication(), ShareFriendListActivity.class)
                .putExtra("moment_id", "42").putExtra("textString", "今天的晚霞").putExtra("publishUser_name", "Leo");
        ShareFriendListActivity picker = Robolectric.buildActivity(ShareFriendListActivity.class, share).setup().get();
        final RecyclerView friends = picker.findViewById(R.id.recycle_view);
        // The test waits for both the row and its clickable child, since a row can be attached
        // before its content is bound.
        Waits.until(() -> friends.getChildCount() == 1 && friends.getChildAt(0).findViewById(R.id.ll_friend_item) != null);
        friends.getChildAt(0).findViewById(R.id.ll_friend_item).performClick();

        Intent open = new Intent(Intent.ACTION_VIEW, Uri.parse("rong://com.example.android.xtomatoes/conversation/private?targetId="
                + friend.getId() + "&title=Leo"));
        ConversationActivity chat = Robolectric.buildActivity(ConversationActivity.class, open).setup().get();
        ListView messages = find(chat.findViewById(R.id.ll_main));
        // The shared card must be the only message in the chat.
        assertEquals(1, messages.getAdapter().getCount());
        messages.performItemClick(messages.getAdapter().getView(0, null, messages), 0, 0);
        // Robolectric records the intent without launching it, so the test can check the target
        // class and its extra.
        Intent moment = shadowOf(chat).getNextStartedActivity();
        assertEquals(FollowDetailActivity.class.getName(), moment.getComponent().getClassName());
        assertEquals("42", moment.getStringExtra("momentId"));
    }

    /**
     * Depth-first search in child order that returns the first ListView found, or null when the
     * subtree has none.
     */
    private static ListView find(View view) {
        if (view instanceof ListView) {
            return (ListView) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                ListView list = find(((ViewGroup) view).getChildAt(i));
                if (list != null) {
                    return list;
                }
            }
        }
        return null;
    }
}
