package com.example.android.xtomatoes.chat;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.example.android.xtomatoes.R;
import com.example.android.xtomatoes.Waits;
import com.example.android.xtomatoes.bean.user.UserInfoBean;
import com.example.android.xtomatoes.chat.followfans.FollowActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import backend.Server;

/**
 * The contacts screen's follow entry opens the people I follow; unfollowing one from its row is
 * stored and shown.
 */
@RunWith(RobolectricTestRunner.class)
public class FollowListTest {
    private Server server;

    @Before
    public void setUp() throws Exception {
        server = ChatTestData.server();
    }

    @Test
    public void thePeopleIFollowAreListedAndOneIsUnfollowed() throws Exception {
        UserInfoBean gus = ChatTestData.user(server, "13800016001", "Gus");
        UserInfoBean me = ChatTestData.login(server, "13800016002");
        ChatTestData.follow(server, me, gus);

        ChatFriendActivity mine = Robolectric.buildActivity(ChatFriendActivity.class).setup().get();
        mine.findViewById(R.id.tv_follow).performClick();
        // Building from the intent the tap started carries whatever extras the contacts screen put
        // on it.
        FollowActivity page = Robolectric.buildActivity(FollowActivity.class, shadowOf(mine).getNextStartedActivity()).setup().get();
        final RecyclerView list = page.findViewById(R.id.recycler_follows);
        Waits.until(() -> list.getChildCount() == 1);
        assertEquals("Gus", ((TextView) list.getChildAt(0).findViewById(R.id.tv_follow_name)).getText().toString());
        final TextView care = list.getChildAt(0).findViewById(R.id.tv_care);
        assertEquals("已关注", care.getText().toString());

        care.performClick();
        // The row is fetched again on every poll, because after the click the label may sit on a
        // rebound view.
        Waits.until(() -> "关注".equals(((TextView) list.getChildAt(0).findViewById(R.id.tv_care)).getText().toString()));
        // Server-side check: after the unfollow, my follow list has no entries.
        assertEquals(0, ChatTestData.post(server, me, "imUserFollower/selectFollowerList", "{}").getJSONArray("data").size());
    }
}
