/*
 * Drives the password reset flow for a phone that already has an account, against a local server.
 * Sign-up runs first and the local session is cleared. The reset screen then requests a code,
 * types it from the store under "reset" and moves on. The intent it starts builds the modify
 * screen, which sets the new password and must log in as the same user. A direct server login with
 * the SHA-1 of the new password must then return code 200.
 */
package com.example.android.xtomatoes.login.logic;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;

import com.example.android.xtomatoes.AppContext;
import com.example.android.xtomatoes.ApplicationData;
import com.example.android.xtomatoes.R;
import com.example.android.xtomatoes.TestLogin;
import com.example.android.xtomatoes.Waits;
import com.example.android.xtomatoes.bean.user.UserInfoBean;
import com.example.android.xtomatoes.home.HomeActivity;
import com.example.android.xtomatoes.utils.Sha1Util;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import backend.Server;

/**
 * A registered phone gets a reset code, passes its check, sets a new password and is
 * logged in; the server then takes the new password.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = AppContext.class)
public class RetrievePwdActivityTest {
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
    public void aForgottenPasswordIsResetWithAnSmsCodeAndLogsIn() throws Exception {
        final String phone = "13800003333";
        // Signing up first makes the phone known to the server; clearing the local data afterwards
        // makes the reset start logged out.
        UserInfoBean user = TestLogin.login(server, phone);
        ApplicationData.getInstance().setDataNull(AppContext.getInstance());

        final RetrievePwdActivity retrieve = Robolectric.buildActivity(RetrievePwdActivity.class).setup().get();
        ((EditText) retrieve.findViewById(R.id.et_userphone)).setText(phone);
        retrieve.findViewById(R.id.tv_send_code).performClick();
        Waits.until(() -> server.store.smsCode("reset", phone) != null);
        ((EditText) retrieve.findViewById(R.id.et_verification_code)).setText(server.store.smsCode("reset", phone));
        // The code is checked when next step is tapped; the modify screen is started only after
        // that, which the following wait relies on.
        Waits.tap(retrieve.findViewById(R.id.tv_next_step));
        final Intent[] next = new Intent[1];
        // The array lets the lambda keep the intent it pops, because captured locals must be
        // effectively final.
        Waits.until(() -> (next[0] = shadowOf(retrieve).getNextStartedActivity()) != null);

        // The modify screen is built from the reset screen's own intent, so it gets whatever
        // extras that screen passed along.
        final ModifyPwdActivity modify = Robolectric.buildActivity(ModifyPwdActivity.class, next[0]).setup().get();
        ((EditText) modify.findViewById(R.id.et_pwd1)).setText("secret88");
        ((EditText) modify.findViewById(R.id.et_pwd2)).setText("secret88");
        modify.findViewById(R.id.tv_reset_and_login).performClick();
        // The user id is only read once the modify screen finishes, after the login it triggers
        // has stored the session.
        Waits.until(modify::isFinishing);
        assertEquals(HomeActivity.class.getName(), shadowOf(modify).getNextStartedActivity().getComponent().getClassName());
        assertEquals(String.valueOf(user.getId()), ApplicationData.getInstance().getUserId());

        // The password is hashed with SHA-1 here as well; a 200 from this direct login shows the
        // server kept the new password.
        assertEquals(200, TestLogin.post(server, "login/login",
                "{\"phone\":\"" + phone + "\",\"password\":\"" + Sha1Util.getSha1("secret88") + "\"}").getIntValue("code"));
    }
}
