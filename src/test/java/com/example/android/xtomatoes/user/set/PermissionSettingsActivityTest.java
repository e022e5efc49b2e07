/*
 * Checks, against a local server started before and stopped after each test, that the privacy page
 * shows the comment switches stored on the server and writes a toggled one back. One setting is
 * stored through the API before the page opens, the test waits for the page to show it, then it
 * clicks another switch and polls the server until that change arrives.
 */
package com.example.android.xtomatoes.user.set;

import static org.junit.Assert.assertEquals;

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
 * The privacy page shows the saved comment switches and saves a switched one.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = AppContext.class)
public class PermissionSettingsActivityTest {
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
    public void theSavedSwitchesShowAndASwitchedOneIsSaved() throws Exception {
        TestLogin.login(server, "13800004444");
        // This is stored before the activity is built, so the page can only show it by reading it
        // from the server when it is created.
        TestLogin.post(server, "imUserPrivacy/updatePrivacy", "{\"banAnonymityComment\":\"1\"}");
        PermissionSettingsActivity page = Robolectric.buildActivity(PermissionSettingsActivity.class).setup().get();
        final Switch anonymous = page.findViewById(R.id.sw_ban_anonymity_comment);
        // The switch is filled in only after the query returns, so the test polls instead of
        // asserting right after setup.
        Waits.until(anonymous::isChecked);

        ((Switch) page.findViewById(R.id.sw_ban_comment)).performClick();
        // Saving follows the click asynchronously, so the query is repeated until banComment reads
        // "1". The next line then checks that saving one switch left the earlier setting in place.
        Waits.until(() -> "1".equals(TestLogin.post(server, "imUserPrivacy/queryPrivacy", "{}").getJSONObject("data").getString("banComment")));
        assertEquals("1", TestLogin.post(server, "imUserPrivacy/queryPrivacy", "{}").getJSONObject("data").getString("banAnonymityComment"));
    }
}
