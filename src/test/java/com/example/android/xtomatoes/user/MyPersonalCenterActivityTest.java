/*
 * Checks that my page shows the name, account and city the server holds for a newly logged-in
 * user, and that the settings gear starts SetActivity. The profile is written on the server before
 * the page is built, so the page must load it; the test waits for the name, then reads the other
 * fields.
 */
package com.example.android.xtomatoes.user;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.widget.TextView;

import com.example.android.xtomatoes.AppContext;
import com.example.android.xtomatoes.R;
import com.example.android.xtomatoes.TestLogin;
import com.example.android.xtomatoes.Waits;
import com.example.android.xtomatoes.bean.user.UserInfoBean;
import com.example.android.xtomatoes.user.set.SetActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import backend.Server;

/**
 * A new user's own page shows the profile the server keeps, and its gear opens the
 * settings.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = AppContext.class)
public class MyPersonalCenterActivityTest {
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
    public void myPageShowsMeAndOpensTheSettings() throws Exception {
        UserInfoBean me = TestLogin.login(server, "13800005151");
        // The full address is stored, but the page is expected to show only the part after the
        // space.
        TestLogin.post(server, "imUser/updateUserInfo", "{\"userName\":\"Mia\",\"address\":\"广东 深圳\"}");
        MyPersonalCenterActivity page = Robolectric.buildActivity(MyPersonalCenterActivity.class).setup().get();
        final TextView name = page.findViewById(R.id.tv_user_name);
        Waits.until(() -> "Mia".contentEquals(name.getText()));
        // Read only once the name has appeared, so the page's load has returned.
        assertEquals("账号：" + me.getAccount(), ((TextView) page.findViewById(R.id.tv_user_account)).getText().toString());
        assertEquals("深圳", ((TextView) page.findViewById(R.id.tv_address)).getText().toString());

        page.findViewById(R.id.iv_set).performClick();
        // Only the started intent's component is checked; no SetActivity is built.
        assertEquals(SetActivity.class.getName(), shadowOf(page).getNextStartedActivity().getComponent().getClassName());
    }
}
