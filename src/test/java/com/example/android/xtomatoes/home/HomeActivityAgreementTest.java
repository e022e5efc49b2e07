/*
 * Tests of Home's first-start flow against a local server, with the section list saved beforehand
 * as the launcher would save it. startHome builds Home and drains the main looper so that dialogs
 * and the guide posted during setup are present. guide scans the decor view's direct children for
 * the GuideLayout, and swipeRight sends a bare down/up pair. Results are read through
 * ShadowDialog's latest dialog, the pager's current item and the "is_agreement" preference.
 */
package com.example.android.xtomatoes.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.app.hubert.guide.core.GuideLayout;
import com.example.android.xtomatoes.AppContext;
import com.example.android.xtomatoes.R;
import com.example.android.xtomatoes.TestLogin;
import com.example.android.xtomatoes.dialog.AgreementDialog;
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
 * Home's first start asks for consent to the agreements; after consent (and the
 * storage permission) the guide shows once and its swipe moves to the next tab. Refusing twice
 * closes the app.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = AppContext.class)
public class HomeActivityAgreementTest {
    private Server server;

    @Before
    public void setUp() throws Exception {
        server = Server.startLocal();
        // the home sections, as the launcher keeps them
        ShareLocalUtils.saveShare("gsonList", TestLogin.post(server, "base/basesection/listAll", "{}").getString("data"));
    }

    @After
    public void tearDown() {
        server.stop();
    }

    private static HomeActivity startHome() {
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        // Idling runs whatever setup posted to the main thread, such as the agreement dialog,
        // before the test inspects it.
        shadowOf(Looper.getMainLooper()).idle();
        return home;
    }

    /**
     * Returns null when the decor holds no GuideLayout; the tests use null to mean that no guide
     * is showing.
     */
    private static GuideLayout guide(HomeActivity home) {
        ViewGroup decor = (ViewGroup) home.getWindow().getDecorView();
        for (int i = 0; i < decor.getChildCount(); i++) {
            if (decor.getChildAt(i) instanceof GuideLayout) {
                return (GuideLayout) decor.getChildAt(i);
            }
        }
        return null;
    }

    private static void swipeRight(View view) {
        // Both events share down time t. The up event comes 100 ms later at x 300 after the down
        // at x 20, a 280-pixel move to the right at y 200, with no move events in between.
        long t = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 20, 200, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_UP, 300, 200, 0));
    }

    @Test
    public void consentOnTheFirstStartThenTheGuideOnceWhoseSwipeTurnsTheTab() {
        // With both storage permissions granted up front, consent is the only thing the guide
        // waits for.
        shadowOf(AppContext.getInstance()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        HomeActivity home = startHome();
        assertTrue(ShadowDialog.getLatestDialog() instanceof AgreementDialog);
        assertNull(guide(home));
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_agree).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(ShareLocalUtils.getShare("is_agreement", false));

        GuideLayout guide = guide(home);
        ViewPager tabs = home.findViewById(R.id.viewPager);
        assertEquals(0, tabs.getCurrentItem());
        // The swipe on the guide turns the pager from 0 to 1, and the guide leaves the decor
        // afterwards.
        swipeRight(guide);
        assertEquals(1, tabs.getCurrentItem());
        assertNull(guide(home));

        // the next start neither asks again nor guides again
        ShadowDialog.reset();
        HomeActivity again = startHome();
        assertFalse(ShadowDialog.getLatestDialog() instanceof AgreementDialog);
        assertNull(guide(again));
    }

    @Test
    public void refusingTwiceClosesTheApp() {
        // The first refusal shows another AgreementDialog (the cast would fail otherwise), and
        // Home stays open. The second refusal finishes Home and leaves the flag false.
        HomeActivity home = startHome();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_no_agree).performClick();
        AgreementDialog tips = (AgreementDialog) ShadowDialog.getLatestDialog();
        assertFalse(home.isFinishing());
        tips.findViewById(R.id.tv_no_agree).performClick();
        assertTrue(home.isFinishing());
        assertFalse(ShareLocalUtils.getShare("is_agreement", false));
    }
}
