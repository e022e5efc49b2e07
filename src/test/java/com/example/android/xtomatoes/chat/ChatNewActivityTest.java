package com.example.android.xtomatoes.chat;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.example.android.xtomatoes.R;
import com.example.android.xtomatoes.Waits;
import com.example.android.xtomatoes.bean.user.UserInfoBean;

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
 * Jobs 6.1 and 6.2: a private message reaches the message centre's conversation list with the
 * sender's name (asked from the server for a stranger) and its unread count.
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
        final ListView list = (ListView) ((ViewGroup) centre.findViewById(R.id.fl_content)).getChildAt(0);
        Waits.until(() -> list.getAdapter().getCount() == 1 && "Lily".equals(text(list, R.id.rc_conversation_title)));
        assertEquals("[1] 你好", text(list, R.id.rc_conversation_content));
        // the stranger's name went to the IM user cache: my reply still goes out under my name
        Message reply = Message.obtain(stranger.getId() + "", Conversation.ConversationType.PRIVATE, TextMessage.obtain("嗨"));
        RongIM.getInstance().sendMessage(reply, null, null, null);
        assertEquals(me.getUserName(), reply.getContent().getUserInfo().getName());
    }

    private static String text(ListView list, int id) {
        View row = list.getAdapter().getView(0, null, list);
        return ((TextView) row.findViewById(id)).getText().toString();
    }
}
