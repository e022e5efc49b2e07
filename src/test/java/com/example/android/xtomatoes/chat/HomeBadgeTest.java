/*
 * Checks Home's message badge on Robolectric against a test server by reading the badge view's
 * private showBadge flag. An unread private message turns the badge on, and clearing the message
 * turns it off. A follow, which counts as a notice, then turns it on again once Home is paused and
 * resumed.
 */
package com.example.android.xtomatoes.chat;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.example.android.xtomatoes.R;
import com.example.android.xtomatoes.Waits;
import com.example.android.xtomatoes.bean.user.UserInfoBean;
import com.example.android.xtomatoes.frame.view.bgview.BGABadgeTextView;
import com.example.android.xtomatoes.home.HomeActivity;
import com.example.android.xtomatoes.network.service.MyOkHttpClient;
import com.example.android.xtomatoes.utils.ShareLocalUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.lang.reflect.Field;

import backend.Server;
import io.rong.imkit.RongIM;
import io.rong.imlib.model.Conversation;
import io.rong.message.TextMessage;
import okhttp3.Dispatcher;

/**
 * Home's message badge shows while a chat message or a notice is unread, and goes once
 * both are read.
 */
@RunWith(RobolectricTestRunner.class)
public class HomeBadgeTest {
    private Server server;

    @Before
    public void setUp() throws Exception {
        server = ChatTestData.server();
    }

    private static boolean shown(BGABadgeTextView badge) throws Exception {
        // Whether the badge shows is kept in a private field, so it is read by reflection.
        Field f = BGABadgeTextView.class.getDeclaredField("showBadge");
        f.setAccessible(true);
        return f.getBoolean(badge);
    }

    @Test
    public void theBadgeFollowsUnreadMessagesAndNotices() throws Exception {
        UserInfoBean friend = ChatTestData.user(server, "13800017001", "Hal");
        UserInfoBean me = ChatTestData.login(server, "13800017002");
        // the home sections as the launcher keeps them, the agreement accepted on an earlier start
        ShareLocalUtils.saveShare("gsonList", ChatTestData.post(server, me, "base/basesection/listAll", "{}").getString("data"));
        ShareLocalUtils.saveShare("is_agreement", true);
        ActivityController<HomeActivity> controller = Robolectric.buildActivity(HomeActivity.class).setup();
        final BGABadgeTextView badge = controller.get().findViewById(R.id.bbg_tv_message_num);
        // Nothing is unread yet.
        assertFalse(shown(badge));

        RongIM.getInstance().insertMessage(Conversation.ConversationType.PRIVATE, friend.getId() + "", friend.getId() + "",
                TextMessage.obtain("在吗"), null);
        Waits.until(() -> shown(badge));
        // Marking the conversation read is what should turn the badge off.
        RongIM.getInstance().clearMessagesUnreadStatus(Conversation.ConversationType.PRIVATE, friend.getId() + "");
        // the notice count that reading asks for is answered before the follow, as a user's follow comes later
        final Dispatcher calls = MyOkHttpClient.getNoVerifierOkHttpClient().dispatcher();
        Waits.until(() -> !shown(badge) && calls.runningCallsCount() + calls.queuedCallsCount() == 0);

        ChatTestData.follow(server, friend, me);
        // Home is paused and resumed so that it reads the counts again and picks up the follow.
        controller.pause().resume();
        Waits.until(() -> shown(badge));
    }
}
