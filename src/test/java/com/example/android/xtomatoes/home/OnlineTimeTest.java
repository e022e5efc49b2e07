/*
 * Logs in, opens Home, and then fires the next scheduled alarm by hand through ShadowAlarmManager.
 * The main looper is idled after each alarm so its handling runs. Progress is read back from the
 * server's user record through queryImUserById. The guest test clears the stored user before Home
 * starts and expects no alarm at all.
 */
package com.example.android.xtomatoes.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.content.Context;
import android.os.Looper;

import com.example.android.xtomatoes.AppContext;
import com.example.android.xtomatoes.ApplicationData;
import com.example.android.xtomatoes.TestLogin;
import com.example.android.xtomatoes.Waits;
import com.example.android.xtomatoes.bean.user.UserInfoBean;
import com.example.android.xtomatoes.frame.view.datepicker.DateUtil;
import com.example.android.xtomatoes.utils.ShareLocalUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlarmManager;

import backend.Server;

/**
 * Home sets the online alarm; each tick in the foreground counts half a minute, and at
 * thirty minutes the server awards the day's online experience, after which the alarm stops. A
 * guest is not timed.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = AppContext.class)
public class OnlineTimeTest {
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
    public void thirtyMinutesOnlineEarnTheDaysExperienceOnce() throws Exception {
        final UserInfoBean me = TestLogin.login(server, "13800013301");
        HomeActivity home = Feeds.home();
        ShadowAlarmManager alarms = shadowOf((AlarmManager) home.getSystemService(Context.ALARM_SERVICE));
        final String query = "{\"userId\":" + me.getId() + "}";
        // Fifty-nine ticks of half a minute each make 29.5 minutes, one tick short of 30, so exp
        // must still be 0.
        for (int tick = 1; tick < 60; tick++) {
            alarms.fireAlarm(alarms.peekNextScheduledAlarm());
            shadowOf(Looper.getMainLooper()).idle();
        }
        // The pause gives any request sent by the ticks time to reach the server before exp is
        // read.
        Thread.sleep(300);
        assertEquals(0, TestLogin.post(server, "imUser/queryImUserById", query).getJSONObject("data").getIntValue("exp"));

        // The 60th tick completes 30 minutes, and exp becomes 10 once the server has handled it.
        alarms.fireAlarm(alarms.peekNextScheduledAlarm());
        Waits.until(() -> TestLogin.post(server, "imUser/queryImUserById", query).getJSONObject("data").getIntValue("exp") == 10, 50);
        // the day's award is marked on this device once the server's answer is in
        Waits.until(() -> ShareLocalUtils.getShare(me.getId() + DateUtil.getToday() + "bl", false), 50);
        // One more tick after the award must not schedule the alarm again, so nothing is left to
        // peek.
        alarms.fireAlarm(alarms.peekNextScheduledAlarm());
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(alarms.peekNextScheduledAlarm());
    }

    @Test
    public void aGuestIsNotTimed() throws Exception {
        // setDataNull clears the stored user data, so Home starts without a logged-in user.
        ApplicationData.getInstance().setDataNull(AppContext.getInstance());
        HomeActivity home = Feeds.home();
        assertNull(shadowOf((AlarmManager) home.getSystemService(Context.ALARM_SERVICE)).peekNextScheduledAlarm());
    }
}
