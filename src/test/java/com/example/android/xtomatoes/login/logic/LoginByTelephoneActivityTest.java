/*
 * Drives the SMS login screen for a phone the server has never seen. The test asks for a code,
 * reads it from the server's store under "login", types it and taps login. It then waits for the
 * page to finish. The intent that follows must open home with the task cleared. Finally, an
 * authenticated profile call must return this phone and the locally saved user id.
 */
package com.example.android.xtomatoes.login.logic;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;

import com.alibaba.fastjson.JSONObject;
import com.example.android.xtomatoes.AppContext;
import com.example.android.xtomatoes.ApplicationData;
import com.example.android.xtomatoes.R;
import com.example.android.xtomatoes.TestLogin;
import com.example.android.xtomatoes.Waits;
import com.example.android.xtomatoes.home.HomeActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import backend.Server;

/**
 * A new phone gets an SMS code, logs in with it (which registers it) and goes home in a
 * new task; the server knows the session.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = AppContext.class)
public class LoginByTelephoneActivityTest {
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
    public void aNewPhoneLogsInWithItsSmsCodeAndGoesHome() throws Exception {
        final LoginByTelephoneActivity page = Robolectric.buildActivity(LoginByTelephoneActivity.class).setup().get();
        final String phone = "13800002222";
        ((EditText) page.findViewById(R.id.et_userphone)).setText(phone);
        page.findViewById(R.id.tv_send_code).performClick();
        // The code exists only after the request reaches the server, so the wait is needed before
        // the code can be read and typed.
        Waits.until(() -> server.store.smsCode("login", phone) != null);
        ((EditText) page.findViewById(R.id.et_verification_code)).setText(server.store.smsCode("login", phone));
        Waits.tap(page.findViewById(R.id.tv_login));

        Waits.until(page::isFinishing);
        Intent home = shadowOf(page).getNextStartedActivity();
        assertEquals(HomeActivity.class.getName(), home.getComponent().getClassName());
        // FLAG_ACTIVITY_CLEAR_TASK must be set, so home opens in a new task with the login screens
        // removed behind it.
        assertTrue((home.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TASK) != 0);
        // An empty body returns the current account under data; matching its phone and id with the
        // saved ones shows the server tied the session to this phone.
        JSONObject me = TestLogin.post(server, "imUser/modifyImUser", "{}").getJSONObject("data");
        assertEquals(phone, me.getString("phone"));
        assertEquals(ApplicationData.getInstance().getUserId(), me.getString("id"));
    }
}
