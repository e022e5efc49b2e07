/*
 * Walks the real-name flow. A fresh account is first refused by the check endpoint. The user then
 * opens the verification page from settings, fills in a name and an ID number, and submits. After
 * that the check passes. The page is built from the intent the settings screen started, so the
 * test covers the row's navigation as well as the form.
 */
package com.example.android.xtomatoes.user.set;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.widget.EditText;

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
 * From the settings the user submits a name and an 18-character ID number; the server then
 * counts the account as verified (which going live asks for).
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = AppContext.class)
public class RealNameIdentificationActivityTest {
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
    public void aNameAndIdNumberVerifyTheAccount() throws Exception {
        TestLogin.login(server, "13800007777");
        // 5001 is the refusal the local server gives while no real name is stored. Asserting it
        // first shows that the later 200 comes from this submission.
        assertEquals(5001, TestLogin.post(server, "imUser/checkRealname", "").getIntValue("code"));

        SetActivity set = Robolectric.buildActivity(SetActivity.class).setup().get();
        set.findViewById(R.id.ll_real_name_identification).performClick();
        // getNextStartedActivity returns the intent SetActivity fired on the click, so any extras
        // it carries reach the page.
        final RealNameIdentificationActivity page = Robolectric.buildActivity(RealNameIdentificationActivity.class,
                shadowOf(set).getNextStartedActivity()).setup().get();
        ((EditText) page.findViewById(R.id.et_real_name)).setText("张三");
        ((EditText) page.findViewById(R.id.et_certificates_num)).setText("11010519491231002X");
        page.findViewById(R.id.btn_submit).performClick();

        // The submission is asynchronous and the page finishes itself once it is accepted, so
        // finishing is the signal to query the server.
        Waits.until(page::isFinishing);
        assertEquals(200, TestLogin.post(server, "imUser/checkRealname", "").getIntValue("code"));
    }
}
