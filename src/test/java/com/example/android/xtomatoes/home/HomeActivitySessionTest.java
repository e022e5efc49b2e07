/*
 * Tests how Home reacts at start when the server rejects the stored session. Each test logs in on
 * a fresh local server and makes that session stale, then builds Home and waits for it either to
 * finish and open the login page or to show the remote-login dialog.
 */
package com.example.android.xtomatoes.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import com.example.android.xtomatoes.AppContext;
import com.example.android.xtomatoes.ApplicationData;
import com.example.android.xtomatoes.SplashActivity;
import com.example.android.xtomatoes.TestLogin;
import com.example.android.xtomatoes.Waits;
import com.example.android.xtomatoes.bean.user.UserInfoBean;
import com.example.android.xtomatoes.dialog.RemoteLoginDialog;
import com.example.android.xtomatoes.utils.ShareLocalUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import backend.Server;

/**
 * Home signs the user out when the server no longer knows the session (604) and opens the
 * login page; when the account logged in on another device (603) it says so instead.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = AppContext.class)
public class HomeActivitySessionTest {
    private Server server;

    @Before
    public void setUp() throws Exception {
        server = Server.startLocal();
        // With the agreement already accepted, no consent dialog is expected, so the latest dialog
        // in the second test can only come from the session check.
        ShareLocalUtils.saveShare("is_agreement", true);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void anExpiredSessionLogsOutAndOpensTheLoginPage() throws Exception {
        TestLogin.login(server, "13800001212");
        // The server logs the session out while the app keeps its stored login, so Home starts
        // with a session the server no longer knows.
        TestLogin.post(server, "login/logOut", "{}");

        final HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        Waits.until(home::isFinishing);
        assertEquals(SplashActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
        assertFalse(ApplicationData.getInstance().isUserLogin());
    }

    @Test
    public void aLoginOnAnotherDeviceIsNoticed() throws Exception {
        // Logging in twice with the same number makes a second, newer session. Restoring the first
        // user bean puts the app back on the older one, which the server now treats as logged in
        // elsewhere.
        UserInfoBean here = TestLogin.login(server, "13800001313");
        TestLogin.login(server, "13800001313");
        ApplicationData.getInstance().setData(AppContext.getInstance(), here);

        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        Waits.until(() -> ShadowDialog.getLatestDialog() instanceof RemoteLoginDialog);
        // Unlike the expired case, Home stays open under the dialog.
        assertFalse(home.isFinishing());
    }
}
