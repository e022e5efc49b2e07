/*
 * Logs a user in, opens the message settings and waits for the push switch to show on. It then
 * clicks the switch and polls the server until the user's push setting reads "0".
 */
package com.example.android.xtomatoes.user.set;

import android.widget.Switch;

import com.example.android.xtomatoes.AppContext;
import com.example.android.xtomatoes.R;
import com.example.android.xtomatoes.TestLogin;
import com.example.android.xtomatoes.Waits;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import backend.Server;

/**
 * Push starts on, and switching it off is saved on the server.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = AppContext.class)
public class MessageSetActivityTest {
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
    public void switchingPushOffIsSaved() throws Exception {
        TestLogin.login(server, "13800005555");
        MessageSetActivity page = Robolectric.buildActivity(MessageSetActivity.class).setup().get();
        final Switch push = page.findViewById(R.id.sw_push);
        // The switch's state comes from the server after setup, so it is waited on before the
        // click.
        Waits.until(push::isChecked);
        push.performClick();
        // isPush is compared as a string, and "0" means push is off.
        Waits.until(() -> "0".equals(TestLogin.post(server, "imPush/getImPush", "{}").getJSONObject("data").getString("isPush")));
    }
}
