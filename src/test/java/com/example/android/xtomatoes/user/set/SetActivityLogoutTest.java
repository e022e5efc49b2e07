/*
 * Logs a user in, confirms logout through the settings dialog, and checks three effects: the
 * screen finishes and starts Home, the phone-side login flag is cleared, and the server refuses
 * the old token. For the last check the token is put back by hand, because logout cleared it on
 * the phone. The data is then cleared again.
 */
package com.example.android.xtomatoes.user.set;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;

import com.example.android.xtomatoes.AppContext;
import com.example.android.xtomatoes.ApplicationData;
import com.example.android.xtomatoes.R;
import com.example.android.xtomatoes.TestLogin;
import com.example.android.xtomatoes.Waits;
import com.example.android.xtomatoes.bean.user.UserInfoBean;
import com.example.android.xtomatoes.dialog.ConfirmDialog;
import com.example.android.xtomatoes.home.HomeActivity;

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
 * Logging out from the settings, once confirmed, ends the session on the server and on the
 * phone, and opens Home as a guest.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = AppContext.class)
public class SetActivityLogoutTest {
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
    public void aConfirmedLogoutEndsTheSessionAndOpensHome() throws Exception {
        UserInfoBean user = TestLogin.login(server, "13800008888");
        final SetActivity set = Robolectric.buildActivity(SetActivity.class).setup().get();
        set.findViewById(R.id.exit_account).performClick();
        // Clicking the row only opens a dialog. Checking its class makes sure the tv_sure clicked
        // next belongs to ConfirmDialog and not to some other latest dialog.
        Dialog confirm = ShadowDialog.getLatestDialog();
        assertEquals(ConfirmDialog.class, confirm.getClass());
        confirm.findViewById(R.id.tv_sure).performClick();

        Waits.until(set::isFinishing);
        assertEquals(HomeActivity.class.getName(), shadowOf(set).getNextStartedActivity().getComponent().getClassName());
        assertFalse(ApplicationData.getInstance().isUserLogin());
        // the old token no longer opens the account
        ApplicationData.getInstance().setToken(user.getToken());
        // 604 instead of a success shows that the server dropped the token, not only the phone.
        assertEquals(604, TestLogin.post(server, "imUser/modifyImUser", "{}").getIntValue("code"));
        // Without this, the restored token would stay in the shared ApplicationData singleton and
        // carry over into later tests in the same process.
        ApplicationData.getInstance().setDataNull(set);
    }
}
