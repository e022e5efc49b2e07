/*
 * Checks follow notices. Mia follows me on the server, and the message centre is expected to
 * report one unread notice. Its notice entry starts the notices page, built from that intent. The
 * page's single row shows the follower's name and the follow text. Clicking the row's detail area
 * should mark the notice read, and both the centre's count and the page's own label then show
 * zero.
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
import com.example.android.xtomatoes.chat.notice.ChatNoticeActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import backend.Server;

/**
 * A new follower leaves a notice; the message centre counts it, its notices
 * page shows who followed, and reading the notice there clears the count.
 */
@RunWith(RobolectricTestRunner.class)
public class NoticesTest {
    private Server server;

    @Before
    public void setUp() throws Exception {
        server = ChatTestData.server();
    }

    @Test
    public void aFollowNoticeIsCountedShownAndRead() throws Exception {
        UserInfoBean follower = ChatTestData.user(server, "13800009001", "Mia");
        UserInfoBean me = ChatTestData.login(server, "13800009002");
        // With the follower first and me second, this is the follow that gives me the notice.
        ChatTestData.follow(server, follower, me);

        ChatNewActivity centre = Robolectric.buildActivity(ChatNewActivity.class).setup().get();
        final TextView count = centre.findViewById(R.id.tv_notice_num);
        Waits.until(() -> "1条未读通知".equals(count.getText().toString()));
        centre.findViewById(R.id.tv_notice).performClick();
        ChatNoticeActivity notices = Robolectric.buildActivity(ChatNoticeActivity.class,
                shadowOf(centre).getNextStartedActivity()).setup().get();
        final RecyclerView list = notices.findViewById(R.id.recycler_notices);
        Waits.until(() -> list.getChildCount() == 1);
        View row = list.getChildAt(0);
        assertEquals("Mia", ((TextView) row.findViewById(R.id.tv_name)).getText().toString());
        assertEquals("开始关注了你", ((TextView) row.findViewById(R.id.tv_state)).getText().toString());

        row.findViewById(R.id.rl_detail).performClick();
        // The centre built earlier stays open, so its count is awaited to see it refresh while the
        // notices page is in front.
        Waits.until(() -> "0条未读通知".equals(count.getText().toString()));
        // Asserted only after the centre's wait, by which time the page's label is expected to
        // have dropped as well.
        assertEquals("0条未读消息", ((TextView) notices.findViewById(R.id.tv_message_num)).getText().toString());
    }
}
