/*
 * Clicks the privacy-policy row in settings and checks that it starts RulesActivity. It then
 * builds that activity from the same intent and checks its title and the address its web view
 * loads. No server is started, since only the loaded address is compared, not the page content.
 */
package com.example.android.xtomatoes.user.set;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.webkit.WebView;
import android.widget.TextView;

import com.example.android.xtomatoes.AppContext;
import com.example.android.xtomatoes.R;
import com.example.android.xtomatoes.user.RulesActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * The privacy policy row of the settings opens the policy page under its title.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = AppContext.class)
public class SetActivityRulesTest {

    @Test
    public void thePrivacyRowOpensThePolicyPage() {
        SetActivity set = Robolectric.buildActivity(SetActivity.class).setup().get();
        set.findViewById(R.id.ll_privacy_protocol).performClick();
        Intent intent = shadowOf(set).getNextStartedActivity();
        assertEquals(RulesActivity.class.getName(), intent.getComponent().getClassName());

        // Building from the captured intent carries the row's extras, which decide the title and
        // address asserted below.
        RulesActivity rules = Robolectric.buildActivity(RulesActivity.class, intent).setup().get();
        assertEquals("隐私协议", ((TextView) rules.findViewById(R.id.tv_title)).getText().toString());
        assertEquals("http://app.server.example:9100/api/agreement/getPrivacyAgree",
                shadowOf((WebView) rules.findViewById(R.id.web_view)).getLastLoadedUrl());
    }
}
