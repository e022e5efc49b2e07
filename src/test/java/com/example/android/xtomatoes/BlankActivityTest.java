/*
 * Drives the WeChat sign-in against a local test server that setUp starts and tearDown stops
 * around each test. No screen is launched directly: each one is built from the intent the previous
 * screen actually started, and the test asserts on every hand-over. It ends only once
 * BindPhoneActivity is started and BlankActivity is finishing.
 */
package com.example.android.xtomatoes;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import com.example.android.xtomatoes.login.BindPhoneActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import backend.Server;

/**
 * The WeChat icon of the login page signs in with WeChat; an account the server does not
 * know yet is sent on to bind a phone number.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = AppContext.class)
public class BlankActivityTest {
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
    public void aNewWeChatAccountIsSentToBindAPhone() throws Exception {
        SplashActivity.start(AppContext.getInstance());
        // SplashActivity.start sends its intent through the application, so the intent is read
        // from the application's shadow.
        Intent loginPage = shadowOf(AppContext.getInstance()).getNextStartedActivity();
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class, loginPage).setup().get();
        // Runs the work the splash queued on the main looper while being created, before the icon
        // is clicked.
        shadowOf(Looper.getMainLooper()).idle();
        splash.findViewById(R.id.iv_login_wechat).performClick();
        Intent wechat = shadowOf(splash).getNextStartedActivity();
        assertEquals(BlankActivity.class.getName(), wechat.getComponent().getClassName());

        final BlankActivity blank = Robolectric.buildActivity(BlankActivity.class, wechat).setup().get();
        // BlankActivity starts its next screen only after work the test does not drive, so the
        // test waits for it. peek leaves the intent in place for the assertion below to take.
        Waits.until(() -> shadowOf(blank).peekNextStartedActivity() != null);
        assertEquals(BindPhoneActivity.class.getName(), shadowOf(blank).getNextStartedActivity().getComponent().getClassName());
        assertTrue(blank.isFinishing());
    }
}
