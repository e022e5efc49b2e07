/*
 * Drives Home's update check, and the telephone-login screen, against a local backend that each
 * test starts fresh. The installed version name is rewritten before any activity is built, and
 * setUp stores is_agreement as true. Both tests then call offered() to get the update dialog.
 * offered() polls until the newest dialog is an UpDateDialog that is showing and has its
 * new-version title. The tests then read that dialog's views and check what the server stored.
 */
package com.example.android.xtomatoes.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.app.DownloadManager;
import android.content.Context;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.example.android.xtomatoes.AppContext;
import com.example.android.xtomatoes.R;
import com.example.android.xtomatoes.Waits;
import com.example.android.xtomatoes.dialog.UpDateDialog;
import com.example.android.xtomatoes.login.logic.LoginByTelephoneActivity;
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
 * Home checks the installed version. A newer one is offered at most once a day, and
 * "update" downloads its APK. Below the oldest version still served the server answers any request
 * with 901, which opens a forced update over the screen: it stays, and back twice leaves the app.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = AppContext.class)
public class HomeActivityUpdateTest {
    private Server server;

    @Before
    public void setUp() throws Exception {
        // Each test gets its own local server, and tearDown stops it, so no server state carries
        // from one test to the next.
        server = Server.startLocal();
        ShareLocalUtils.saveShare("is_agreement", true);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /**
     * Writes versionName into the shadow PackageManager's entry for this app. Call it before the
     * activity is built, so the check sees the chosen version.
     */
    private static void installedVersion(String version) {
        shadowOf(AppContext.getInstance().getPackageManager())
                .getInternalMutablePackageInfo(AppContext.getInstance().getPackageName()).versionName = version;
    }

    private static UpDateDialog offered() throws Exception {
        // All three conditions must hold together: the right dialog type, showing, and the title
        // in R.id.new_text. Any one of them alone could match an earlier or half-built dialog.
        Waits.until(() -> ShadowDialog.getLatestDialog() instanceof UpDateDialog
                && ShadowDialog.getLatestDialog().isShowing()
                && "发现新版本".contentEquals(((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.new_text)).getText()));
        return (UpDateDialog) ShadowDialog.getLatestDialog();
    }

    @Test
    public void aNewerVersionIsOfferedOnceADayAndDownloaded() throws Exception {
        installedVersion("0.9");
        Robolectric.buildActivity(HomeActivity.class).setup();
        UpDateDialog dialog = offered();
        // The dialog shows the server's newest version, 1.0 against the installed 0.9. The visible
        // close button marks this offer as optional.
        assertEquals("1.0", ((TextView) dialog.findViewById(R.id.version_count)).getText().toString());
        assertEquals(View.VISIBLE, dialog.findViewById(R.id.close).getVisibility());

        dialog.findViewById(R.id.update).performClick();
        assertFalse(dialog.isShowing());
        DownloadManager downloads = (DownloadManager) AppContext.getInstance().getSystemService(Context.DOWNLOAD_SERVICE);
        // The download id is read from the "downloadcomplete" preferences under "refernece", with
        // -1 when absent. getRequest then finds the DownloadManager request enqueued under that
        // id.
        long id = AppContext.getInstance().getSharedPreferences("downloadcomplete", 0).getLong("refernece", -1);
        assertEquals(server.base + "/files/xtomatoes-1.0.apk", shadowOf(shadowOf(downloads).getRequest(id)).getUri().toString());

        // the same day, a second start offers it no more
        ShadowDialog.reset();
        Robolectric.buildActivity(HomeActivity.class).setup();
        // Sleeping, then idling the main looper, gives the second start time to run its check and
        // post any dialog before the assertion that none is an UpDateDialog.
        Thread.sleep(1000);
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(ShadowDialog.getLatestDialog() instanceof UpDateDialog);
    }

    @Test
    public void belowTheOldestServedVersionAnyRequestForcesTheUpdate() throws Exception {
        // 0.4 lies below the oldest version served, so the server answers any request with 901.
        installedVersion("0.4");
        LoginByTelephoneActivity page = Robolectric.buildActivity(LoginByTelephoneActivity.class).setup().get();
        ((EditText) page.findViewById(R.id.et_userphone)).setText("13800009999");
        // Sending a code is just one request. The null stored code shows the server refused it
        // instead of issuing a code.
        page.findViewById(R.id.tv_send_code).performClick();
        Dialog dialog = offered();
        assertNull(server.store.smsCode("login", "13800009999"));
        // An INVISIBLE close button and a visible mast_update are what set the forced dialog apart
        // from the optional offer.
        assertEquals(View.INVISIBLE, dialog.findViewById(R.id.close).getVisibility());
        assertEquals(View.VISIBLE, dialog.findViewById(R.id.mast_update).getVisibility());

        // The first back keeps both the dialog and the page. Only the second back finishes the
        // page.
        dialog.onBackPressed();
        assertTrue(dialog.isShowing());
        assertFalse(page.isFinishing());
        dialog.onBackPressed();
        assertTrue(page.isFinishing());
    }
}
