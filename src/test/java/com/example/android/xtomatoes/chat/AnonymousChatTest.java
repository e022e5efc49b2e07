/*
 * Runs on Robolectric against a test server set up by ChatTestData. The first test fakes an
 * incoming message marked anonymous and waits until the app has stored it in its GreenDao table.
 * It then opens the conversation in anonymous mode and checks that leaving it brings the IM
 * connection back. The second inserts an AnonymousMessage sent by the logged-in user and reads the
 * text shown in the message list.
 */
package com.example.android.xtomatoes.chat;

import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.example.android.xtomatoes.AppContext;
import com.example.android.xtomatoes.R;
import com.example.android.xtomatoes.Waits;
import com.example.android.xtomatoes.bean.chat.AnonymousMessageBean;
import com.example.android.xtomatoes.bean.user.UserInfoBean;
import com.example.android.xtomatoes.chat.provider.bean.AnonymousMessage;
import com.example.android.xtomatoes.utils.greendaoutils.GreenDaoUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

import backend.Server;
import io.rong.imkit.RongIM;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.message.TextMessage;

/**
 * The anonymous chat, the parts the app holds (nothing in it starts an anonymous session): a message from an
 * anonymous sender is kept as from "匿名"; the anonymous chat screen hides the name and the menu,
 * and leaving it reconnects the user's own IM session; an anonymous message I sent shows its text.
 */
@RunWith(RobolectricTestRunner.class)
public class AnonymousChatTest {
    private Server server;

    @Before
    public void setUp() throws Exception {
        server = ChatTestData.server();
    }

    @Test
    public void anAnonymousMessageIsKeptAndTheChatReconnectsOnLeaving() throws Exception {
        UserInfoBean zed = ChatTestData.user(server, "13800022001", "Zed");
        UserInfoBean me = ChatTestData.login(server, "13800022002");
        // Home keeps the user's own IM token for the way back from an anonymous session
        AppContext.getInstance().getSharedPreferences("isChat", Context.MODE_PRIVATE).edit()
                .putString("rongyunToken", me.getRongyunToken()).commit();
        TextMessage text = TextMessage.obtain("猜猜我是谁");
        // This extra is what marks the inserted message as anonymous for the app.
        text.setExtra("{\"anonymous_id\":\"1" + zed.getId() + "\"}");
        RongIM.getInstance().insertMessage(Conversation.ConversationType.PRIVATE, zed.getId() + "", zed.getId() + "", text, null);
        // Storing happens asynchronously after the insert, so the test waits for exactly one row
        // before reading it.
        Waits.until(() -> GreenDaoUtils.searchAnonymousMessageId(zed.getId(), me.getId(), me.getId()).size() == 1);
        List<AnonymousMessageBean> kept = GreenDaoUtils.searchAnonymousMessageId(zed.getId(), me.getId(), me.getId());
        assertEquals("匿名", kept.get(0).getTitle());
        assertEquals("猜猜我是谁", kept.get(0).getContent());

        // isAnonymous=1 in the conversation URI puts the screen into its anonymous mode.
        Uri uri = Uri.parse("rong://" + AppContext.getInstance().getPackageName() + "/conversation/private?targetId=" + zed.getId()
                + "&title=Zed&isAnonymous=1");
        ConversationActivity chat = Robolectric.buildActivity(ConversationActivity.class, new Intent(Intent.ACTION_VIEW, uri)).setup().get();
        assertEquals("", ((TextView) chat.findViewById(R.id.tv_title)).getText().toString());
        assertEquals(View.GONE, chat.findViewById(R.id.tv_right).getVisibility());
        // Logging out first means a CONNECTED status afterwards can only come from leaving the
        // screen, which reconnects with the token saved above.
        RongIM.getInstance().logout();
        chat.onBackPressed();
        Waits.until(chat::isFinishing);
        assertEquals(RongIMClient.ConnectionStatusListener.ConnectionStatus.CONNECTED, RongIM.getInstance().getCurrentConnectionStatus());
    }

    @Test
    public void anAnonymousMessageISentShowsItsText() throws Exception {
        UserInfoBean zed = ChatTestData.user(server, "13800022003", "Zed");
        UserInfoBean me = ChatTestData.login(server, "13800022004");
        AnonymousMessage said = new AnonymousMessage();
        said.setMessage("是我");
        RongIM.getInstance().insertMessage(Conversation.ConversationType.PRIVATE, zed.getId() + "", me.getId() + "", said, null);

        Uri uri = Uri.parse("rong://" + AppContext.getInstance().getPackageName() + "/conversation/private?targetId=" + zed.getId()
                + "&title=Zed");
        ConversationActivity chat = Robolectric.buildActivity(ConversationActivity.class, new Intent(Intent.ACTION_VIEW, uri)).setup().get();
        // The message ListView is the first child of the conversation fragment's root view.
        final ListView messages = (ListView) ((ViewGroup) chat.getSupportFragmentManager().findFragmentById(R.id.conversation).getView()).getChildAt(0);
        // Messages reach the adapter asynchronously.
        Waits.until(() -> messages.getAdapter().getCount() == 1);
        // A null convert view makes the adapter build a fresh row for item 0.
        assertEquals("是我", ((TextView) messages.getAdapter().getView(0, null, messages).findViewById(R.id.tv_support)).getText().toString());
    }
}
