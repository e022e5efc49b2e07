/*
 * Runs SplashActivity through its three launch paths against a local test server that is started
 * and stopped around each test. launch builds the splash from a launcher intent, as the system
 * would. startedClass takes, and so consumes, the next intent an activity started. The second test
 * launches twice, since the state left by the first launch is what makes the second a later
 * launch. The screens handed on to are built from the captured intents and driven the same way.
 */
package com.example.android.xtomatoes;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import com.example.android.xtomatoes.bean.LoadingBean;
import com.example.android.xtomatoes.home.HomeActivity;
import com.example.android.xtomatoes.home.PreloadingActivity;
import com.example.android.xtomatoes.login.logic.LoginByTelephoneActivity;
import com.example.android.xtomatoes.utils.ShareLocalUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;

import backend.Server;

/**
 * The launcher. The first launch shows the intro pages and then the login page;
 * later launches load the home sections and the launch ad and hand over to the ad screen, which
 * opens Home.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = AppContext.class)
public class SplashActivityTest {
    private Server server;

    @Before
    public void setUp() throws Exception {
        server = Server.startLocal();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    private static SplashActivity launch() {
        Intent intent = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);
        return Robolectric.buildActivity(SplashActivity.class, intent).setup().get();
    }

    private static String startedClass(Activity from) {
        // getNextStartedActivity removes the intent it returns, so two calls in a row read two
        // different starts.
        return shadowOf(from).getNextStartedActivity().getComponent().getClassName();
    }

    @Test
    public void theFirstLaunchShowsTheIntroThenTheLoginPageWhoseCloseOpensHome() {
        SplashActivity splash = launch();
        ViewPager pager = splash.findViewById(R.id.viewPager);
        // Runs queued main-thread work so the pager's pages exist before the page count and child
        // 0's title are read.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(4, pager.getAdapter().getCount());
        assertEquals("发现好内容", ((TextView) pager.getChildAt(0).findViewById(R.id.tv_title)).getText().toString());

        // Jumps to the last of the 4 pages without smooth scrolling. The looper run after it lets
        // the page change take effect before the login view is checked.
        pager.setCurrentItem(3, false);
        shadowOf(Looper.getMainLooper()).idle();
        View login = splash.findViewById(R.id.login_view);
        assertEquals(View.VISIBLE, login.getVisibility());

        splash.findViewById(R.id.btn_login).performClick();
        assertEquals(LoginByTelephoneActivity.class.getName(), startedClass(splash));
        // Closing the login page must start Home and also finish the splash.
        splash.findViewById(R.id.iv_close).performClick();
        assertEquals(HomeActivity.class.getName(), startedClass(splash));
        assertTrue(splash.isFinishing());
    }

    @Test
    public void laterLaunchesPlayTheLaunchAdWithTheSectionsKeptForHome() throws Exception {
        // This first splash is dropped; only what it leaves behind matters for the second launch.
        launch();
        final SplashActivity splash = launch();
        // The splash loads the sections and the ad from the server before moving on, so the test
        // waits for the start-for-result. peek leaves the intent for the next line to take.
        Waits.until(() -> shadowOf(splash).peekNextStartedActivityForResult() != null);
        ShadowActivity.IntentForResult next = shadowOf(splash).getNextStartedActivityForResult();
        assertEquals(PreloadingActivity.class.getName(), next.intent.getComponent().getClassName());
        LoadingBean ad = (LoadingBean) next.intent.getSerializableExtra("LOADINGBEAN");
        // The test server's launch ad has file type 1 and a single file. The sections were saved
        // under "gsonList" as text that must contain the checked section name.
        assertEquals(1, ad.getFileType());
        assertEquals(1, ad.getOmsFileList().size());
        assertTrue(ShareLocalUtils.getShare("gsonList", "").contains("推荐"));

        PreloadingActivity preloading = Robolectric.buildActivity(PreloadingActivity.class, next.intent).setup().get();
        TextView skip = preloading.findViewById(R.id.tv_time);
        assertEquals(View.VISIBLE, skip.getVisibility());
        // the ad's play time counts down on the skip button
        assertTrue(skip.getText().toString(), skip.getText().toString().matches("跳过[1-9]\\d*"));
        // Tapping skip starts Home at once, without waiting out the countdown.
        skip.performClick();
        assertEquals(HomeActivity.class.getName(), startedClass(preloading));

        // The ad screen's result is delivered by hand, and RESULT_OK must make the splash finish.
        shadowOf(splash).receiveResult(next.intent, Activity.RESULT_OK, null);
        assertTrue(splash.isFinishing());
    }

    @Test
    public void aPageThatNeedsALoginOpensTheLoginPageAlone() {
        // The intent is started from the application rather than an activity, so it must carry
        // FLAG_ACTIVITY_NEW_TASK, which Android requires in that case.
        SplashActivity.start(AppContext.getInstance());
        Intent intent = shadowOf(AppContext.getInstance()).getNextStartedActivity();
        assertTrue((intent.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        ViewPager pager = splash.findViewById(R.id.viewPager);
        // There is a single page here instead of the 4 intro pages, and the login view is already
        // shown.
        assertEquals(1, pager.getAdapter().getCount());
        assertEquals(View.VISIBLE, splash.findViewById(R.id.login_view).getVisibility());
    }
}
