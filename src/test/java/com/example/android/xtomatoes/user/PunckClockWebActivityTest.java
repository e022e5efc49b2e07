/*
 * Follows my page's punch-clock button to PunckClockWebActivity, then checks the title and the URL
 * the web view loaded for the logged-in user. Next it calls the page's JavaScript bridge the way
 * the web page would, on a thread of its own. Any throwable from that thread is passed back
 * through an array and rethrown. The main looper is then idled, so work the bridge posted to the
 * UI thread runs before the award dialog is checked.
 */
package com.example.android.xtomatoes.user;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.webkit.WebView;
import android.widget.TextView;

import com.example.android.xtomatoes.AppContext;
import com.example.android.xtomatoes.R;
import com.example.android.xtomatoes.TestLogin;
import com.example.android.xtomatoes.bean.user.UserInfoBean;
import com.example.android.xtomatoes.user.webjs.JsJavaBridge;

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
 * The punch clock of my page opens the growth centre's web page for me, and the page's
 * report of a check-in through the "$App" bridge shows the experience award.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = AppContext.class)
public class PunckClockWebActivityTest {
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
    public void myPunchClockOpensTheGrowthPageWhichReportsTheAward() throws Exception {
        UserInfoBean me = TestLogin.login(server, "13800013201");
        MyPersonalCenterActivity mine = Robolectric.buildActivity(MyPersonalCenterActivity.class).setup().get();
        mine.findViewById(R.id.iv_punch_clock).performClick();
        Intent intent = shadowOf(mine).getNextStartedActivity();
        assertEquals(PunckClockWebActivity.class.getName(), intent.getComponent().getClassName());

        PunckClockWebActivity page = Robolectric.buildActivity(PunckClockWebActivity.class, intent).setup().get();
        assertEquals("打卡中心", ((TextView) page.findViewById(R.id.tv_title)).getText().toString());
        WebView web = page.findViewById(R.id.web_view);
        String url = shadowOf(web).getLastLoadedUrl();
        // Only the end of the URL is checked, so the host is free. The userid must be the
        // logged-in user's id.
        assertTrue(url, url.endsWith("/daka3/chengzhang.php?userid=" + me.getId()));

        // the page calls the bridge on the web view's own thread
        final JsJavaBridge bridge = (JsJavaBridge) shadowOf(web).getJavascriptInterface("$App");
        // A lambda cannot assign a local variable, so this one-slot array carries an error out of
        // the thread.
        final Throwable[] failed = new Throwable[1];
        Thread js = new Thread(() -> {
            try {
                bridge.punckClockSuccess("经验值+5");
            } catch (Throwable e) {
                failed[0] = e;
            }
        });
        js.start();
        // join makes the bridge call finish before the failure check and before the looper is
        // idled.
        js.join();
        if (failed[0] != null) throw new AssertionError(failed[0]);
        // Runs what the bridge queued for the main thread. After that, the latest dialog must be
        // showing the text passed to the bridge.
        shadowOf(Looper.getMainLooper()).idle();
        Dialog award = ShadowDialog.getLatestDialog();
        assertTrue(award.isShowing());
        assertEquals("经验值+5", ((TextView) award.findViewById(R.id.tv_content)).getText().toString());
    }
}
