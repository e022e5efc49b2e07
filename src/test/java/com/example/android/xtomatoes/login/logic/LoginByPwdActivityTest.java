/*
 * Covers both outcomes of the password login screen against a local server. The known-phone case
 * first signs up over SMS. It then sets a password through the reset endpoints, using the reset
 * code read from the store, and clears the local session. After that, logIn must reach home as the
 * same user id. The unknown-phone case uses no setup: the login is refused with a ConfirmDialog,
 * and accepting it opens the SMS login screen. logIn only fills in the fields and taps, so each
 * test waits for its own result.
 */
package com.example.android.xtomatoes.login.logic;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.widget.EditText;

import com.example.android.xtomatoes.AppContext;
import com.example.android.xtomatoes.ApplicationData;
import com.example.android.xtomatoes.R;
import com.example.android.xtomatoes.TestLogin;
import com.example.android.xtomatoes.Waits;
import com.example.android.xtomatoes.bean.user.UserInfoBean;
import com.example.android.xtomatoes.dialog.ConfirmDialog;
import com.example.android.xtomatoes.home.HomeActivity;
import com.example.android.xtomatoes.utils.Sha1Util;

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
 * A phone with a password logs in with it and goes home; a phone the server does not know
 * (717) is offered the SMS login, which registers it.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = AppContext.class)
public class LoginByPwdActivityTest {
    private Server server;

    @Before
    public void setUp() throws Exception {
        server = Server.startLocal();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /**
     * Each call builds a new page, so no field text carries over between calls. The page is
     * returned right after the tap, before any reply arrives.
     */
    private static LoginByPwdActivity logIn(String phone, String password) {
        LoginByPwdActivity page = Robolectric.buildActivity(LoginByPwdActivity.class).setup().get();
        ((EditText) page.findViewById(R.id.et_userphone)).setText(phone);
        ((EditText) page.findViewById(R.id.et_verification_code)).setText(password);
        Waits.tap(page.findViewById(R.id.tv_login));
        return page;
    }

    @Test
    public void aPhoneLogsInWithItsPassword() throws Exception {
        String phone = "13800004444";
        UserInfoBean user = TestLogin.login(server, phone);
        // Type "1" asks for a code that the store later keeps under "reset"; the next call reads
        // it from there.
        TestLogin.post(server, "imUser/passwordCaptcha", "{\"phone\":\"" + phone + "\",\"type\":\"1\"}");
        // The server is sent the SHA-1 of the password both times, while the page below is given
        // the plain text, so the page must hash it the same way to match.
        String sha1 = Sha1Util.getSha1("secret99");
        TestLogin.post(server, "imUser/updatePasswordByLoginPage", "{\"phone\":\"" + phone + "\",\"captchaValue\":\""
                + server.store.smsCode("reset", phone) + "\",\"password\":\"" + sha1 + "\",\"checkPassword\":\"" + sha1 + "\"}");
        // Clears the session saved by TestLogin.login, so the page starts logged out and the user
        // id checked below can only come from this login.
        ApplicationData.getInstance().setDataNull(AppContext.getInstance());

        final LoginByPwdActivity page = logIn(phone, "secret99");
        Waits.until(page::isFinishing);
        assertEquals(HomeActivity.class.getName(), shadowOf(page).getNextStartedActivity().getComponent().getClassName());
        // The stored user id is a String, so the numeric id from sign-up is converted before
        // comparing.
        assertEquals(String.valueOf(user.getId()), ApplicationData.getInstance().getUserId());
    }

    @Test
    public void anUnknownPhoneIsOfferedTheSmsLogin() throws Exception {
        // No account was made for this phone in this run, so the server rejects it.
        final LoginByPwdActivity page = logIn("13800005555", "secret99");
        Waits.until(() -> ShadowDialog.getLatestDialog() instanceof ConfirmDialog);
        Dialog offer = ShadowDialog.getLatestDialog();
        // tv_sure is the accept button of the offer; the SMS screen must be the next activity the
        // login page starts.
        offer.findViewById(R.id.tv_sure).performClick();
        assertEquals(LoginByTelephoneActivity.class.getName(), shadowOf(page).getNextStartedActivity().getComponent().getClassName());
    }
}
