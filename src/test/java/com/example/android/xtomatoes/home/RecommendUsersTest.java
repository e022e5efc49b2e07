/*
 * Sets up two users, Leo and a second user, each with a moment, and stays logged in as the second.
 * It opens the follow feed from Home's section strip and waits for the nested strip of recommended
 * users. It then follows Leo from his card and checks both the strip and the server's follower
 * list.
 */
package com.example.android.xtomatoes.home;

import static org.junit.Assert.assertEquals;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.example.android.xtomatoes.AppContext;
import com.example.android.xtomatoes.R;
import com.example.android.xtomatoes.TestLogin;
import com.example.android.xtomatoes.Waits;
import com.example.android.xtomatoes.bean.user.UserInfoBean;
import com.example.android.xtomatoes.home.follow.FollowDynamicFragment;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import backend.Server;

/**
 * The follow feed ends with a strip of users who post and whom I don't follow; following
 * one from its card takes the card away and the server keeps the follow.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = AppContext.class)
public class RecommendUsersTest {
    private Server server;

    @Before
    public void setUp() throws Exception {
        server = Server.startLocal();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void aRecommendedUserIsFollowedFromTheFeed() throws Exception {
        // Leo renames himself and posts, so he is a user who posts. The second login makes the
        // other user the current one.
        UserInfoBean leo = TestLogin.login(server, "13800021001");
        TestLogin.post(server, "imUser/updateUserInfo", "{\"userName\":\"Leo\"}");
        Feeds.moment(server, "山路", 0);
        TestLogin.login(server, "13800021002");
        Feeds.moment(server, "晚霞", 0);
        final HomeActivity home = Feeds.home();
        RecyclerView sections = home.findViewById(R.id.home_tab_top_recycler);
        // The second row of Home's section strip is the one that opens the follow feed.
        sections.getChildAt(1).findViewById(R.id.listitem_layout).performClick();
        final RecyclerView[] strip = new RecyclerView[1];
        // The strip is the nested RecyclerView inside the feed's second laid-out row. It is
        // exposed through a one-element array so the code after the poll can use it. One card
        // means Leo alone is offered.
        Waits.until(() -> {
            FollowDynamicFragment feed = Feeds.shown(home.getSupportFragmentManager(), FollowDynamicFragment.class);
            RecyclerView rows = feed == null ? null : feed.getView().findViewById(R.id.recyclerView);
            View last = rows == null || rows.getChildCount() < 2 ? null : rows.getChildAt(1);
            strip[0] = last == null ? null : last.findViewById(R.id.recyclerView);
            return strip[0] != null && strip[0].getChildCount() == 1;
        }, 50);
        View card = strip[0].getChildAt(0);
        assertEquals("Leo", ((TextView) card.findViewById(R.id.userName)).getText().toString());

        card.findViewById(R.id.care).performClick();
        // Following removes the card from the strip's adapter, so the item count drops to 0.
        Waits.until(() -> strip[0].getAdapter().getItemCount() == 0, 50);
        // The follower list is polled until the follow appears. Its first entry's friendUserId
        // must then be Leo's id.
        Waits.until(() -> !TestLogin.post(server, "imUserFollower/selectFollowerList", "{}").getJSONArray("data").isEmpty());
        assertEquals(leo.getId().longValue(), TestLogin.post(server, "imUserFollower/selectFollowerList", "{}")
                .getJSONArray("data").getJSONObject(0).getLongValue("friendUserId"));
    }
}
