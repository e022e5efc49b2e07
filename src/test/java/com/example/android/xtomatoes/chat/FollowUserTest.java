/*
 * Opens PersonalCenterActivity for another user and drives its follow label, tv_follow, while
 * watching the send-message button. The first test starts from a fan who already follows me, so
 * following back must show the button and give me one friend on the server, and a second tap must
 * undo both. The second test adds the follow on the server after the page has loaded, so the
 * page's tap meets a follow that already exists and must still end as followed.
 */
package com.example.android.xtomatoes.chat;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.example.android.xtomatoes.R;
import com.example.android.xtomatoes.Waits;
import com.example.android.xtomatoes.bean.user.UserInfoBean;
import com.example.android.xtomatoes.user.PersonalCenterActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import backend.Server;

/**
 * The follow button of a user's page follows and unfollows; following back a user who
 * follows me makes us friends, and a follow the server already has counts as done.
 */
@RunWith(RobolectricTestRunner.class)
public class FollowUserTest {
    private Server server;

    @Before
    public void setUp() throws Exception {
        server = ChatTestData.server();
    }

    private PersonalCenterActivity open(UserInfoBean user) {
        // as PersonalCenterActivity.start builds it for another user
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PersonalCenterActivity.class).putExtra("userId", user.getId() + "");
        // The userId extra is passed as a string, as the page takes it.
        return Robolectric.buildActivity(PersonalCenterActivity.class, intent).setup().get();
    }

    @Test
    public void followingBackMakesAFriendAndUnfollowingUndoesIt() throws Exception {
        UserInfoBean fan = ChatTestData.user(server, "13800015001", "Eve");
        UserInfoBean me = ChatTestData.login(server, "13800015002");
        ChatTestData.follow(server, fan, me);
        PersonalCenterActivity page = open(fan);
        final TextView follow = page.findViewById(R.id.tv_follow);
        final TextView message = page.findViewById(R.id.tv_send_message);
        // Waits for the page to load the follow state from the server before anything is tapped.
        Waits.until(() -> "关注".equals(follow.getText().toString()));
        // The message button stays hidden while the two are not yet mutual followers.
        assertEquals(View.GONE, message.getVisibility());

        follow.performClick();
        Waits.until(() -> message.getVisibility() == View.VISIBLE);
        assertEquals("发消息", message.getText().toString());
        // A friend list of one shows that following back made a mutual pair.
        assertEquals(1, ChatTestData.post(server, me, "imUserFollower/selectFriendList", "{}").getJSONArray("data").size());

        // A second tap on the same label unfollows.
        follow.performClick();
        Waits.until(() -> "关注".equals(follow.getText().toString()));
        assertEquals(View.GONE, message.getVisibility());
        // My follow list on the server is empty again after the unfollow.
        assertEquals(0, ChatTestData.post(server, me, "imUserFollower/selectFollowerList", "{}").getJSONArray("data").size());
    }

    @Test
    public void aFollowTheServerAlreadyHasShowsAsFollowed() throws Exception {
        UserInfoBean star = ChatTestData.user(server, "13800015003", "Fay");
        UserInfoBean me = ChatTestData.login(server, "13800015004");
        PersonalCenterActivity page = open(star);
        final TextView follow = page.findViewById(R.id.tv_follow);
        Waits.until(() -> "关注".equals(follow.getText().toString()));
        // followed meanwhile from another device: the server answers 802
        ChatTestData.follow(server, me, star);

        // The label still shows 关注 from the earlier load, so this tap sends a follow the server
        // already holds, and it must still end as 已关注.
        follow.performClick();
        Waits.until(() -> "已关注".equals(follow.getText().toString()));
    }
}
