/*
 * Creates a fan who follows the logged-in user, opens FansActivity with the user's own id as
 * visitorId, and waits for the RecyclerView to lay out the single row. Tapping the row's follow
 * label must change its text and make the two friends on the server, which is checked through the
 * friend-list endpoint.
 */
package com.example.android.xtomatoes.chat;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.alibaba.fastjson.JSONArray;
import com.example.android.xtomatoes.R;
import com.example.android.xtomatoes.Waits;
import com.example.android.xtomatoes.bean.user.UserInfoBean;
import com.example.android.xtomatoes.chat.followfans.FansActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import backend.Server;

/**
 * The fans page lists who follows the user, and following a fan back from its row is
 * stored and shown.
 */
@RunWith(RobolectricTestRunner.class)
public class FansActivityTest {
    private Server server;

    @Before
    public void setUp() throws Exception {
        server = ChatTestData.server();
    }

    @Test
    public void aFanIsListedAndFollowedBack() throws Exception {
        UserInfoBean fan = ChatTestData.user(server, "13800006001", "Fanny");
        UserInfoBean me = ChatTestData.login(server, "13800006002");
        ChatTestData.follow(server, fan, me);

        // visitorId is passed as a string and names the user whose fans are listed, here the
        // logged-in user.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), FansActivity.class).putExtra("visitorId", me.getId() + "");
        FansActivity page = Robolectric.buildActivity(FansActivity.class, intent).setup().get();
        final RecyclerView list = page.findViewById(R.id.recycler_follows);
        // Counts laid-out children rather than adapter items, so the row's views exist and can be
        // read.
        Waits.until(() -> list.getChildCount() == 1);
        final View row = list.getChildAt(0);
        assertEquals("Fanny", ((TextView) row.findViewById(R.id.tv_follow_name)).getText().toString());
        final TextView care = row.findViewById(R.id.tv_care);
        assertEquals("关注", care.getText().toString());

        care.performClick();
        // Looks up the row again on every poll, because the click may rebind or replace the view
        // held above.
        Waits.until(() -> "已关注".equals(((TextView) list.getChildAt(0).findViewById(R.id.tv_care)).getText().toString()));
        JSONArray friends = ChatTestData.post(server, me, "imUserFollower/selectFriendList", "{}").getJSONArray("data");
        assertEquals(fan.getId().longValue(), friends.getJSONObject(0).getLongValue("friendUserId"));
    }
}
