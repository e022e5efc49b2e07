/*
 * Logs a user in against a fresh local backend, opens the invitation page and waits until the code
 * field is filled, then checks that the code equals the user's account. The account is first
 * checked to be non-empty, so an empty code cannot pass by matching an empty account.
 */
package com.example.android.xtomatoes.user.invitation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.widget.TextView;

import com.example.android.xtomatoes.AppContext;
import com.example.android.xtomatoes.R;
import com.example.android.xtomatoes.TestLogin;
import com.example.android.xtomatoes.Waits;
import com.example.android.xtomatoes.bean.user.UserInfoBean;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import backend.Server;

/**
 * The invitation page shows the code the server gives the logged-in user.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = AppContext.class)
public class InvitationCodeActivityTest {
    /**
     * Replaced before each test and stopped after it.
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
    public void theLoggedInUsersCodeIsShown() throws Exception {
        UserInfoBean user = TestLogin.login(server, "13800002222");
        assertFalse(user.getAccount().isEmpty());
        InvitationCodeActivity page = Robolectric.buildActivity(InvitationCodeActivity.class).setup().get();
        final TextView code = page.findViewById(R.id.tv_invitation_code);
        // The code arrives after setup. Waiting for a non-empty field keeps it from being read too
        // early.
        Waits.until(() -> code.length() > 0);
        assertEquals(user.getAccount(), code.getText().toString());
    }
}
