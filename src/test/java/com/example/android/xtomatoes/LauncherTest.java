package com.example.android.xtomatoes;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.example.android.xtomatoes.home.HomeActivity;
import com.example.android.xtomatoes.utils.ShareLocalUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import backend.Server;

/**
 * The start as Android makes it: the Application and the launcher come from the manifest; the
 * launcher's first page is the intro, and the close button of its last page opens Home, whose tabs
 * are the server's home sections.
 */
@RunWith(RobolectricTestRunner.class)
public class LauncherTest {

    @Test
    public void theManifestsLauncherShowsTheIntroAndItsCloseOpensHomeWithItsTabs() throws Exception {
        // The local backend serves the home sections. It is stopped in finally, even when an
        // assert fails.
        Server server = Server.startLocal();
        try {
            Application app = RuntimeEnvironment.getApplication();
            // The Application class must be the one the manifest names.
            assertTrue(app instanceof AppContext);
            // a new process: no session left in memory by the tests before
            ApplicationData.getInstance().setDataNull(app);
            // The launcher is taken from the manifest, not named here, so a change of launcher
            // activity is covered.
            Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
            Activity launcher = Robolectric.buildActivity(
                    Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class), launch).setup().get();
            // Lets the posted work run so the intro pages are built.
            shadowOf(Looper.getMainLooper()).idle();
            ViewPager pager = launcher.findViewById(R.id.viewPager);
            // The title of the first intro page.
            assertEquals("发现好内容", ((TextView) pager.getChildAt(0).findViewById(R.id.tv_title)).getText().toString());

            // the home sections load while the intro shows
            Waits.until(() -> !ShareLocalUtils.getShare("gsonList", "").isEmpty());
            // Jumps to the last page without animation, so its close button is laid out.
            pager.setCurrentItem(pager.getAdapter().getCount() - 1, false);
            shadowOf(Looper.getMainLooper()).idle();
            launcher.findViewById(R.id.iv_close).performClick();
            Intent home = shadowOf(launcher).getNextStartedActivity();
            assertEquals(HomeActivity.class.getName(), home.getComponent().getClassName());

            // Builds Home from the intent the close button started.
            HomeActivity homeActivity = Robolectric.buildActivity(HomeActivity.class, home).setup().get();
            shadowOf(Looper.getMainLooper()).idle();
            RecyclerView tabs = homeActivity.findViewById(R.id.home_tab_top_recycler);
            assertFalse(homeActivity.isFinishing());
            // Compared with a new request to the same server, so the test holds for whatever
            // sections it serves.
            assertEquals(TestLogin.post(server, "base/basesection/listAll", "{}").getJSONArray("data").size(),
                    tabs.getAdapter().getItemCount());
        } finally {
            server.stop();
        }
    }
}
