/*
 * Ann and Bob follow each other, Ann sends Bob a couple invitation through imUser/sendLovers, and
 * the app then logs in with Bob's phone. The message centre must count two unread notices. The
 * friend-notices screen opened from it must list the invitation first with an agree button and the
 * other notice without one, and opening it must drop the centre's count to zero. Tapping agree
 * must make Ann Bob's lover on the server, which is read back through imUser/modifyImUser.
 */
package com.example.android.xtomatoes.chat;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.example.android.xtomatoes.R;
import com.example.android.xtomatoes.Waits;
import com.example.android.xtomatoes.bean.user.UserInfoBean;
import com.example.android.xtomatoes.chat.fragment.ChatFriendEachOtherActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import backend.Server;

/**
 * A friend's couple invitation is listed with the friend notices of the message
 * centre, which marks them read; agreeing there makes the two a couple on the server.
 */
@RunWith(RobolectricTestRunner.class)
public class FriendNoticesTest {
    private Server server;

    @Before
    public void setUp() throws Exception {
        server = ChatTestData.server();
    }

    @Test
    public void anInvitationIsListedReadAndAccepted() throws Exception {
        UserInfoBean ann = ChatTestData.user(server, "13800018001", "Ann");
        UserInfoBean bob = ChatTestData.user(server, "13800018002", "Bob");
        // Both follows are made before the invitation, so the two are mutual friends when Ann
        // invites Bob.
        ChatTestData.follow(server, bob, ann);
        ChatTestData.follow(server, ann, bob);
        ChatTestData.post(server, ann, "imUser/sendLovers", "{\"friendUserId\":\"" + bob.getId() + "\"}");
        // Same phone as bob, so the app is logged in as Bob and me is his record.
        UserInfoBean me = ChatTestData.login(server, "13800018002");

        ChatNewActivity centre = Robolectric.buildActivity(ChatNewActivity.class).setup().get();
        final TextView count = centre.findViewById(R.id.tv_notice_num);
        Waits.until(() -> "2条未读通知".equals(count.getText().toString()));
        centre.findViewById(R.id.tv_friend_notice).performClick();
        ChatFriendEachOtherActivity notices = Robolectric.buildActivity(ChatFriendEachOtherActivity.class,
                shadowOf(centre).getNextStartedActivity()).setup().get();
        final RecyclerView list = notices.findViewById(R.id.recycler_notices);
        // Waits until the first row has the invitation's agree button, not only until two rows
        // exist.
        Waits.until(() -> list.getChildCount() == 2 && list.getChildAt(0).findViewById(R.id.tv_agree) != null);
        View invite = list.getChildAt(0);
        assertEquals("Ann", ((TextView) invite.findViewById(R.id.tv_name)).getText().toString());
        // The second notice shows no agree action.
        assertEquals(View.GONE, list.getChildAt(1).findViewById(R.id.tv_agree).getVisibility());
        // The centre, still alive behind the notices screen, must show zero once the notices have
        // been marked read.
        Waits.until(() -> "0条未读通知".equals(count.getText().toString()), 100);

        invite.findViewById(R.id.tv_agree).performClick();
        // Agreeing completes asynchronously; the poll ends when Bob's profile on the server names
        // Ann as lover.
        Waits.until(() -> "Ann".equals(ChatTestData.post(server, me, "imUser/modifyImUser", "{}")
                .getJSONObject("data").getString("lovers_name")));
    }
}
