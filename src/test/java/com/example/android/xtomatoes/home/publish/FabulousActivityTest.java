/*
 * Checks the like list end to end against a local server: one account posts a moment, a second
 * likes it, and a third opens the detail page from the server's copy of that moment. Tapping the
 * like count starts the likers screen, which the test builds from the exact intent the detail page
 * started. The test waits for the single row to bind, taps its follow button, and then asks the
 * server whether the follow was stored. Each TestLogin.login changes the account that later posts
 * act as, so the order of logins decides who posts, who likes and who views.
 */
package com.example.android.xtomatoes.home.publish;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.example.android.xtomatoes.AppContext;
import com.example.android.xtomatoes.R;
import com.example.android.xtomatoes.TestLogin;
import com.example.android.xtomatoes.Waits;
import com.example.android.xtomatoes.bean.dynamicBean.FollowDynamicBean;
import com.example.android.xtomatoes.bean.user.UserInfoBean;
import com.example.android.xtomatoes.home.DetailActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import backend.Server;

/**
 * The like count of a post's detail page opens the list of who liked it, and following
 * one of them there is stored.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = AppContext.class)
public class FabulousActivityTest {
    /**
     * A fresh local backend for each test, started before it and stopped after it; every TestLogin
     * call in the test goes to it.
     */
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
    public void whoLikedThePostIsListedAndFollowed() throws Exception {
        TestLogin.login(server, "13800004301");
        long momentId = TestLogin.post(server, "moments/sendMoments", "{\"momentsInfo\":\"sunset\"}").getJSONObject("data").getLongValue("aloneMomentsId");
        // The liker's profile is kept so the name shown in the likers row can be compared with it.
        UserInfoBean fan = TestLogin.login(server, "13800004302");
        // Sent while the second account is logged in, so this like belongs to the account whose
        // row is checked below.
        TestLogin.post(server, "moments/updateMomentAgreeNum", "{\"momentsId\":" + momentId + ",\"type\":true}");
        // The viewer is a third account, so the follow below is made by someone other than the
        // author or the liker.
        TestLogin.login(server, "13800004303");
        // The detail page is built from the server's copy so that it already carries the one like
        // just made.
        FollowDynamicBean moment = TestLogin.post(server, "hotMoments/findMomentsById", "{\"aloneMomentsId\":" + momentId + "}").getObject("data", FollowDynamicBean.class);
        DetailActivity detail = Robolectric.buildActivity(DetailActivity.class,
                new Intent(AppContext.getInstance(), DetailActivity.class).putExtra(DetailActivity.DETAIL_BEAN, moment)).setup().get();
        assertEquals("1人点赞", ((TextView) detail.findViewById(R.id.supportCount)).getText().toString());
        detail.findViewById(R.id.supportCount).performClick();

        // getNextStartedActivity hands back the intent the detail page started, so the likers
        // screen gets exactly the extras the detail page put into it.
        FabulousActivity likers = Robolectric.buildActivity(FabulousActivity.class, shadowOf(detail).getNextStartedActivity()).setup().get();
        final RecyclerView list = likers.findViewById(R.id.recycler_follows);
        // Rows load asynchronously. The wait also requires a laid-out child that has a userName
        // view, because getChildAt(0) is null until the row is bound.
        Waits.until(() -> list.getAdapter().getItemCount() == 1 && list.getChildCount() == 1 && list.getChildAt(0).findViewById(R.id.userName) != null);
        View row = list.getChildAt(0);
        assertEquals(fan.getUserName(), ((TextView) row.findViewById(R.id.userName)).getText().toString());
        row.findViewById(R.id.care).performClick();
        // The button text changes only after the follow request has come back, so the test waits
        // for it rather than reading it at once.
        Waits.until(() -> "已关注".equals(((TextView) list.getChildAt(0).findViewById(R.id.care)).getText().toString()));
        // Still logged in as the third account, so isFollow on the first liker reports whether
        // this viewer's follow was stored on the server.
        assertTrue(TestLogin.post(server, "moments/getImAgreeUser", "{\"momentsId\":" + momentId + "}")
                .getJSONArray("data").getJSONObject(0).getBooleanValue("isFollow"));
    }
}
