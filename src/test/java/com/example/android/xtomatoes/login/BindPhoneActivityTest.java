/*
 * Runs a phone-binding flow from start to finish against a local server. weChatLogin starts the
 * blank entry screen and returns the first intent it launches, which must open the bind screen.
 * The bind screen asks for a code, reads it from the server's store, binds the phone and hands off
 * to home. From home, the first started intent that matters is the check-in card, then the
 * avatar's page, whose name must match the new account. Last, every shared preference file is
 * deleted, and a second login must again be sent to bind a phone.
 */
package com.example.android.xtomatoes.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import com.example.android.xtomatoes.AppContext;
import com.example.android.xtomatoes.ApplicationData;
import com.example.android.xtomatoes.BlankActivity;
import com.example.android.xtomatoes.R;
import com.example.android.xtomatoes.Waits;
import com.example.android.xtomatoes.home.HomeActivity;
import com.example.android.xtomatoes.home.signpunchcard.PunchCardActivity;
import com.example.android.xtomatoes.user.MyPersonalCenterActivity;

import java.io.File;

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
 * A WeChat login without a phone is sent to bind one; the SMS code of the bind type and
 * the login again with it create the account and go home, where the avatar opens the new account's
 * own page. Another install is another WeChat user.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = AppContext.class)
public class BindPhoneActivityTest {
    /**
     * A new server for each run, so the account does not exist yet when the login starts.
     */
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
    public void aWeChatAccountWithoutPhoneIsBoundWithAnSmsCodeAndLogsIn() throws Exception {
        // weChatLogin pops the first intent the entry screen started; an account without a phone
        // must be sent to the bind screen.
        Intent started = weChatLogin();
        assertEquals(BindPhoneActivity.class.getName(), started.getComponent().getClassName());

        // The bind screen is built from the login's own intent, so it gets whatever extras the
        // login attached.
        BindPhoneActivity bind = Robolectric.buildActivity(BindPhoneActivity.class, started).setup().get();
        final String phone = "13800001111";
        ((EditText) bind.findViewById(R.id.et_phone)).setText(phone);
        bind.findViewById(R.id.tv_get_code).performClick();
        // Codes are kept by type and phone, so only a code requested with type "bind" for this
        // phone ends the wait.
        Waits.until(() -> server.store.smsCode("bind", phone) != null);
        ((EditText) bind.findViewById(R.id.et_code)).setText(server.store.smsCode("bind", phone));
        bind.findViewById(R.id.tv_bind).performClick();

        Waits.until(bind::isFinishing);
        assertFalse(ApplicationData.getInstance().getToken().isEmpty());
        assertEquals("weixin user", ApplicationData.getInstance().getUserInfoBean().getUserName());
        // getNextStartedActivity takes the oldest intent not yet read, so this is the first one
        // the bind screen started.
        Intent toHome = shadowOf(bind).getNextStartedActivity();
        assertEquals(HomeActivity.class.getName(), toHome.getComponent().getClassName());

        // Home's avatar opens My page, which shows the new account.
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class, toHome).setup().get();
        // a new account is first shown the check-in card
        final ShadowActivity onHome = shadowOf(home);
        // Each poll consumes one started intent; the ones before the check-in card are dropped, so
        // the next intent read after the avatar click is the avatar's own.
        Waits.until(() -> {
            Intent next = onHome.getNextStartedActivity();
            return next != null && PunchCardActivity.class.getName().equals(next.getComponent().getClassName());
        });
        home.findViewById(R.id.iv_user_header).performClick();
        MyPersonalCenterActivity page = Robolectric.buildActivity(MyPersonalCenterActivity.class, shadowOf(home).getNextStartedActivity()).setup().get();
        final TextView name = page.findViewById(R.id.tv_user_name);
        // getText returns a CharSequence, so contentEquals compares its characters instead of
        // calling equals on a String.
        Waits.until(() -> "weixin user".contentEquals(name.getText()));

        // Another install (the app's data cleared) is another WeChat user: it too is sent to bind a phone.
        for (String prefs : new File(bind.getDataDir(), "shared_prefs").list()) {
            bind.deleteSharedPreferences(prefs.replace(".xml", ""));
        }
        assertEquals(BindPhoneActivity.class.getName(), weChatLogin().getComponent().getClassName());
    }

    private Intent weChatLogin() throws Exception {
        // The type extra is stored as a byte, so it is kept under the byte type in the extras.
        Intent wechat = new Intent(AppContext.getInstance(), BlankActivity.class).putExtra("type", (byte) 1);
        final ShadowActivity blank = shadowOf(Robolectric.buildActivity(BlankActivity.class, wechat).setup().get());
        // A one-element array lets the lambda store a value, because a lambda can only capture
        // locals that are effectively final.
        final Intent[] started = new Intent[1];
        // The assignment inside the condition keeps the first non-null intent; each poll pops one,
        // so the intent that ends the wait is the one returned.
        Waits.until(() -> (started[0] = blank.getNextStartedActivity()) != null);
        return started[0];
    }
}
