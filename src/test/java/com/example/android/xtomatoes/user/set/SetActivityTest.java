/*
 * Drives rows of the settings screen by clicking each one and building the activity it started.
 * About us shows the version text. The help course video plays and pauses. Customer service asks
 * for the phone permission: a refusal only gives a toast, and a grant gives a dialog that starts a
 * call. No server runs here, and the permission answers come from answer, based on what the
 * manifest declares.
 */
package com.example.android.xtomatoes.user.set;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.TextView;

import com.example.android.xtomatoes.AppContext;
import com.example.android.xtomatoes.R;
import com.example.android.xtomatoes.ijkVideo.IjkVideoView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;

/**
 * The rows of the settings that open "about us", play the help
 * course, and call customer service once the phone permission is granted.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = AppContext.class)
public class SetActivityTest {

    /**
     * Clicks the row in set and builds screen with the intent that click started. The intent only
     * supplies extras and screen decides what gets built, so this helper does not itself prove
     * which activity the row targets.
     */
    private static <T extends android.app.Activity> T open(SetActivity set, int row, Class<T> screen) {
        set.findViewById(row).performClick();
        return Robolectric.buildActivity(screen, shadowOf(set).getNextStartedActivity()).setup().get();
    }

    @Test
    public void aboutUsShowsTheVersion() {
        SetActivity set = Robolectric.buildActivity(SetActivity.class).setup().get();
        AboutUsActivity about = open(set, R.id.ll_about_us, AboutUsActivity.class);
        assertEquals("版本 1.0", ((TextView) about.findViewById(R.id.tv_version)).getText().toString());
    }

    @Test
    public void theHelpCoursePlaysAndPauses() {
        SetActivity set = Robolectric.buildActivity(SetActivity.class).setup().get();
        SuggestionsActivity help = open(set, R.id.help_course, SuggestionsActivity.class);
        IjkVideoView video = help.findViewById(R.id.video_view);
        help.findViewById(R.id.iv_play).performClick();
        // Runs the main-looper tasks that the play click posted, so isPlaying reflects them.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(video.isPlaying());
        // A tap on the video pauses it and brings back the play icon, which the last assertion
        // checks.
        video.performClick();
        assertFalse(video.isPlaying());
        assertTrue(help.findViewById(R.id.iv_play).isShown());
    }

    /** Answers the permission request as the system does: what the manifest does not declare is denied. */
    private static void answer(SetActivity set, boolean allow) throws Exception {
        ShadowActivity.PermissionsRequest request = shadowOf(set).getLastRequestedPermission();
        String[] declared = set.getPackageManager().getPackageInfo(set.getPackageName(), PackageManager.GET_PERMISSIONS).requestedPermissions;
        int[] results = new int[request.requestedPermissions.length];
        for (int i = 0; i < results.length; i++) {
            // A permission is granted only when allow is true and the permission is listed in the
            // manifest's requestedPermissions. A null list denies everything. For example, allow
            // true with CALL_PHONE declared gives PERMISSION_GRANTED for that entry, and allow
            // false denies it whatever is declared.
            boolean granted = allow && declared != null && Arrays.asList(declared).contains(request.requestedPermissions[i]);
            results[i] = granted ? PackageManager.PERMISSION_GRANTED : PackageManager.PERMISSION_DENIED;
            if (granted) {
                // The application shadow is granted as well, so later permission checks agree with
                // the result handed to the activity.
                shadowOf(set.getApplication()).grantPermissions(request.requestedPermissions[i]);
            }
        }
        // The results are delivered with the request's own code, so the activity can match them to
        // the request it made.
        set.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, results);
    }

    @Test
    public void customerServiceIsCalledOnlyWithThePhonePermission() throws Exception {
        SetActivity set = Robolectric.buildActivity(SetActivity.class).setup().get();
        set.findViewById(R.id.ll_contact_customer).performClick();
        answer(set, false);
        assertEquals(set.getString(R.string.Permission_Refuse),
                ((TextView) ShadowToast.getLatestToast().getView().findViewById(R.id.tv_toast)).getText().toString());
        // A refusal must stop at the toast: no dialog may have been shown.
        assertEquals(null, ShadowDialog.getLatestDialog());

        shadowOf(Looper.getMainLooper()).idle(); // ButterKnife takes one click a frame
        set.findViewById(R.id.ll_contact_customer).performClick();
        // The second click must ask again, and CALL_PHONE must be the first permission in that
        // request.
        assertEquals(Manifest.permission.CALL_PHONE, shadowOf(set).getLastRequestedPermission().requestedPermissions[0]);
        answer(set, true);
        Dialog dialog = ShadowDialog.getLatestDialog();
        // The dialog's content view holds one layout: its first child shows the number and its
        // second starts the call. The test relies on these positions.
        ViewGroup items = (ViewGroup) ((ViewGroup) dialog.findViewById(android.R.id.content)).getChildAt(0);
        assertTrue(((TextView) items.getChildAt(0)).getText().toString().endsWith(set.getString(R.string.customer_service_phone)));
        items.getChildAt(1).performClick();
        Intent call = shadowOf(set).getNextStartedActivity();
        // ACTION_CALL places the call directly, unlike a dial intent, and Android requires
        // CALL_PHONE for it. This is why the permission flow comes first.
        assertEquals(Intent.ACTION_CALL, call.getAction());
        assertEquals("tel:" + set.getString(R.string.customer_service_phone), call.getDataString());
    }
}
