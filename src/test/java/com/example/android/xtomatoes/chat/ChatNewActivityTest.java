/*
 * Exercises the message centre, ChatNewActivity, whose conversation list is taken as the first
 * child of the fl_content container. Messages are inserted into the local IM store as if received,
 * then the tests poll the list adapter and read row 0 through a freshly built view. The second
 * test first gives HomeActivity the section list and agreement flag it needs and starts it, so
 * Home records the unread count in GreenDao. It then opens the conversation by clicking the row,
 * building the chat from the started intent, and waits for the stored count to reach zero.
 */
package com.example.android.xtomatoes.chat;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.example.android.xtomatoes.R;
import com.example.android.xtomatoes.TestLogin;
import com.example.android.xtomatoes.Waits;
import com.example.android.xtomatoes.bean.chat.ConversationBean;
import com.example.android.xtomatoes.bean.user.UserInfoBean;
import com.example.android.xtomatoes.home.HomeActivity;
import com.example.android.xtomatoes.utils.ShareLocalUtils;
import com.example.android.xtomatoes.utils.greendaoutils.GreenDaoUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import backend.Server;
import io.rong.imkit.RongIM;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;
import io.rong.message.TextMessage;

/**
 * A private message reaches the message centre's conversation list with the
 * sender's name (asked from the server for a stranger) and its unread count; reading it resets
 * the count Home keeps.
 */
@RunWith(RobolectricTestRunner.class)
public class ChatNewActivityTest {
    private Server server;

    @Before
    public void setUp() throws Exception {
        server = ChatTestData.server();
    }

    @Test
    public void aStrangersMessageShowsWithTheirNameAndUnreadCount() throws Exception {
        UserInfoBean stranger = ChatTestData.user(server, "13800003001", "Lily");
        UserInfoBean me = ChatTestData.login(server, "13800003002");
        RongIM.getInstance().insertMessage(Conversation.ConversationType.PRIVATE, stranger.getId() + "",
                stranger.getId() + "", TextMessage.obtain("你好"), null);

        ChatNewActivity centre = Robolectric.buildActivity(ChatNewActivity.class).setup().get();
        // The list is taken by position, not by id, so a different child order inside fl_content
        // would break this cast.
        final ListView list = (ListView) ((ViewGroup) centre.findViewById(R.id.fl_content)).getChildAt(0);
        // Waits for the name as well as the row, because the stranger's name comes from a server
        // lookup that can land after the row appears.
        Waits.until(() -> list.getAdapter().getCount() == 1 && "Lily".equals(text(list, R.id.rc_conversation_title)));
        // The content text starts with the unread count in brackets, so one unread message shows
        // as [1].
        assertEquals("[1] 你好", text(list, R.id.rc_conversation_content));
        // the stranger's name went to the IM user cache: my reply still goes out under my name
        Message reply = Message.obtain(stranger.getId() + "", Conversation.ConversationType.PRIVATE, TextMessage.obtain("嗨"));
        // The user info is read on the very next line, so the assertion relies on sendMessage
        // having attached it before it returns.
        RongIM.getInstance().sendMessage(reply, null, null, null);
        assertEquals(me.getUserName(), reply.getContent().getUserInfo().getName());
    }

    @Test
    public void readingAChatResetsTheUnreadCountHomeKeeps() throws Exception {
        // the official account, the first user of every backend
        final long official = TestLogin.login(server, "10000000000").getId();
        UserInfoBean me = ChatTestData.login(server, "13800003003");
        // Home is given the server's section list and the agreement flag before it starts.
        ShareLocalUtils.saveShare("gsonList", ChatTestData.post(server, me, "base/basesection/listAll", "{}").getString("data"));
        ShareLocalUtils.saveShare("is_agreement", true);
        Robolectric.buildActivity(HomeActivity.class).setup();
        RongIM.getInstance().insertMessage(Conversation.ConversationType.PRIVATE, official + "", official + "",
                TextMessage.obtain("欢迎"), null);
        // Reaching 1 shows that Home stored the conversation under the sender's id and counted the
        // new message.
        Waits.until(() -> unread(official) == 1);

        ChatNewActivity centre = Robolectric.buildActivity(ChatNewActivity.class).setup().get();
        final ListView list = (ListView) ((ViewGroup) centre.findViewById(R.id.fl_content)).getChildAt(0);
        Waits.until(() -> list.getAdapter().getCount() == 1);
        // Clicks a freshly built row view for position 0; the intent this starts is then used to
        // build the chat screen.
        list.performItemClick(list.getAdapter().getView(0, null, list), 0, 0);
        Robolectric.buildActivity(ConversationActivity.class, shadowOf(centre).getNextStartedActivity()).setup();
        // Opening the chat is what resets the count, so this wait times out if the stored count is
        // never cleared.
        Waits.until(() -> unread(official) == 0);
    }

    /** The unread count Home stores for the conversation with a user (-1 while none is stored). */
    private static int unread(long userId) {
        ConversationBean stored = GreenDaoUtils.searchConversationByuId(userId);
        return stored == null ? -1 : stored.getUnreadMessageCount();
    }

    private static String text(ListView list, int id) {
        // Asks the adapter for a new view of row 0 instead of reading a laid-out child, so it
        // works before the ListView has done its layout.
        View row = list.getAdapter().getView(0, null, list);
        return ((TextView) row.findViewById(id)).getText().toString();
    }
}
