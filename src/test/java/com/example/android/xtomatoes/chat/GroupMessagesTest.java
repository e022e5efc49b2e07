package com.example.android.xtomatoes.chat;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.example.android.xtomatoes.R;
import com.example.android.xtomatoes.Waits;
import com.example.android.xtomatoes.bean.user.UserInfoBean;
import com.example.android.xtomatoes.chat.group.GroupMessageActivity;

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
 * A message in one of my groups is counted on the message centre's group entry, and the
 * group messages page shows the count and the group's conversation.
 */
@RunWith(RobolectricTestRunner.class)
public class GroupMessagesTest {
    private Server server;

    @Before
    public void setUp() throws Exception {
        server = ChatTestData.server();
    }

    @Test
    public void aGroupMessageIsCountedAndListed() throws Exception {
        UserInfoBean friend = ChatTestData.user(server, "13800012001", "Kim");
        UserInfoBean me = ChatTestData.login(server, "13800012002");
        long groupId = ChatTestData.post(server, me, "imGroup/addGroup", "{\"name\":\"读书会\",\"userIds\":[\"" + friend.getId() + "\"]}")
                .getJSONObject("data").getLongValue("groupId");
        RongIM.getInstance().insertMessage(Conversation.ConversationType.GROUP, groupId + "", friend.getId() + "",
                TextMessage.obtain("今晚见"), null);

        ChatNewActivity centre = Robolectric.buildActivity(ChatNewActivity.class).setup().get();
        final TextView entry = centre.findViewById(R.id.tv_group_message);
        // The label is awaited rather than asserted, since the count arrives after setup returns.
        Waits.until(() -> "群消息(1)".equals(entry.getText().toString()));
        entry.performClick();
        GroupMessageActivity groups = Robolectric.buildActivity(GroupMessageActivity.class,
                shadowOf(centre).getNextStartedActivity()).setup().get();
        // Unlike the centre's label, this total is read straight after setup without a wait.
        assertEquals("1条未读消息", ((TextView) groups.findViewById(R.id.tv_message_num)).getText().toString());
        // The conversation list is found as the first child of the page's content frame, not by an
        // id of its own.
        final ListView list = (ListView) ((ViewGroup) groups.findViewById(R.id.fl_content)).getChildAt(0);
        // the sender's name comes from the server once the IM client asks the app for it
        Waits.until(() -> list.getAdapter().getCount() == 1 && "[1] Kim: 今晚见".equals(((TextView) list.getAdapter()
                .getView(0, null, list).findViewById(R.id.rc_conversation_content)).getText().toString()));
    }
}
