/*
 * Logs in, opens Home, and uses punchCardOf to pick the PunchCardActivity intent out of everything
 * Home started. It builds that activity, waits for the seven day cards and taps them. The outcome
 * is checked through the page finishing, the custom toast's text and the user's exp as the server
 * reports it.
 */
package com.example.android.xtomatoes.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.example.android.xtomatoes.AppContext;
import com.example.android.xtomatoes.R;
import com.example.android.xtomatoes.TestLogin;
import com.example.android.xtomatoes.Waits;
import com.example.android.xtomatoes.bean.user.UserInfoBean;
import com.example.android.xtomatoes.home.signpunchcard.PunchCardActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import backend.Server;

/**
 * Home, with no poster to show, opens the week of check-in cards; tapping today's card
 * checks in and the server adds its experience; a later day's card does nothing.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = AppContext.class)
public class PunchCardTest {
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
    public void homeOffersTheCardsAndTodaysCardChecksIn() throws Exception {
        UserInfoBean me = TestLogin.login(server, "13800013101");
        HomeActivity home = Feeds.home();
        Intent intent = punchCardOf(shadowOf(home));

        PunchCardActivity cards = Robolectric.buildActivity(PunchCardActivity.class, intent).setup().visible().get();
        final RecyclerView days = cards.findViewById(R.id.recycle_view);
        // Seven children, one per day of the week. The first reads "第1天" and is treated as today's
        // card.
        Waits.until(() -> days.getChildCount() == 7, 50);
        assertEquals("第1天", ((TextView) days.getChildAt(0).findViewById(R.id.tv_exp)).getText().toString());
        // Child 1 is a later day's card. After tapping it the page must still be open.
        days.getChildAt(1).findViewById(R.id.rl_main).performClick();
        Waits.until(() -> true, 500);
        assertFalse(cards.isFinishing());
        // Tapping today's card checks in and closes the page. The toast and 5 exp on the server
        // confirm the check-in.
        days.getChildAt(0).findViewById(R.id.rl_main).performClick();
        Waits.until(cards::isFinishing, 50);
        assertEquals("签到成功，经验值+5", ((TextView) ShadowToast.getLatestToast().getView().findViewById(R.id.tv_toast)).getText().toString());
        String query = "{\"userId\":" + me.getId() + "}";
        JSONObject user = TestLogin.post(server, "imUser/queryImUserById", query).getJSONObject("data");
        assertEquals(5, user.getIntValue("exp"));
    }

    private static Intent punchCardOf(final ShadowActivity home) throws Exception {
        // A one-element array lets the lambda hand back its result, since locals captured by a
        // lambda must be effectively final.
        final Intent[] found = new Intent[1];
        Waits.until(() -> {
            // Drains every recorded start on each poll, because Home may start other activities as
            // well. The last PunchCardActivity intent found is kept, and polling goes on until one
            // has been seen.
            for (Intent i; (i = home.getNextStartedActivity()) != null; ) {
                if (i.getComponent() != null && PunchCardActivity.class.getName().equals(i.getComponent().getClassName())) found[0] = i;
            }
            return found[0] != null;
        }, 50);
        return found[0];
    }
}
