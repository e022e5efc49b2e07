/*
 * Builds two settings screens and pauses the first, so only the second is resumed. It then posts a
 * MsgBean with flag 103 on the default EventBus. A single shown dialog proves the paused screen
 * stayed silent, and clicking the dialog's confirm view must make the front screen start
 * SplashActivity with both task flags.
 */
package com.example.android.xtomatoes;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;

import com.example.android.xtomatoes.bean.MsgBean;
import com.example.android.xtomatoes.dialog.RemoteLoginDialog;
import com.example.android.xtomatoes.user.set.SetActivity;

import org.greenrobot.eventbus.EventBus;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

/**
 * When the account logs in elsewhere (event 103) the screen in front, and only that one,
 * says so; its button opens the login page in a new task, closing the others.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = AppContext.class)
public class RemoteLoginTest {

    @Test
    public void theScreenInFrontShowsTheNoticeAndItsButtonGoesToTheLogin() {
        ActivityController<SetActivity> behind = Robolectric.buildActivity(SetActivity.class).setup();
        // Pausing this screen leaves the other as the only resumed one, which the single-dialog
        // check below relies on.
        behind.pause();
        SetActivity front = Robolectric.buildActivity(SetActivity.class).setup().get();

        MsgBean msg = new MsgBean();
        msg.setFlag(103);
        EventBus.getDefault().post(msg);
        // Runs the main looper so work queued there by the post, such as showing a dialog, is done
        // before the checks.
        shadowOf(Looper.getMainLooper()).idle();

        // Exactly one dialog is expected; a notice from the paused screen as well would make this
        // 2.
        assertEquals(1, ShadowDialog.getShownDialogs().size());
        Dialog notice = ShadowDialog.getLatestDialog();
        assertTrue(notice instanceof RemoteLoginDialog);

        notice.findViewById(R.id.tv_sure).performClick();
        // The login page is started from the screen in front, the one that showed the notice.
        Intent login = shadowOf(front).getNextStartedActivity();
        assertNotNull(login);
        assertEquals(SplashActivity.class.getName(), login.getComponent().getClassName());
        // Masking keeps only the two task flags. Other flags on the intent therefore cannot fail
        // the check, while both task flags must be set.
        assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK,
                login.getFlags() & (Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK));
    }
}
