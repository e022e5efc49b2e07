/*
 * Opens the feedback form from the settings row, builds FeedBackActivity from the started intent,
 * and checks its title and loaded URL. The web view's back history is set through ShadowWebView.
 * With history, the back button calls goBack once and keeps the screen open; without it, the same
 * button finishes the activity. No backend is started, as nothing here calls the server.
 */
package com.example.android.xtomatoes.user.set;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.webkit.WebView;
import android.widget.TextView;

import com.example.android.xtomatoes.AppContext;
import com.example.android.xtomatoes.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowWebView;

/**
 * The feedback row of the settings opens the feedback form; back steps through the
 * form's pages before it closes the screen.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = AppContext.class)
public class FeedBackActivityTest {

    @Test
    public void theFeedbackRowOpensTheFormAndBackLeavesItPageByPage() {
        SetActivity set = Robolectric.buildActivity(SetActivity.class).setup().get();
        set.findViewById(R.id.ll_feed_back).performClick();
        Intent intent = shadowOf(set).getNextStartedActivity();
        // Resolving the intent checks where it leads, whether or not it names a component.
        assertEquals(FeedBackActivity.class.getName(), set.getPackageManager().resolveActivity(intent, 0).activityInfo.name);

        FeedBackActivity form = Robolectric.buildActivity(FeedBackActivity.class, intent).setup().get();
        assertEquals("意见反馈", ((TextView) form.findViewById(R.id.tv_title)).getText().toString());
        ShadowWebView web = shadowOf((WebView) form.findViewById(R.id.web_view));
        assertEquals("http://forms.example/feedback", web.getLastLoadedUrl());

        // With history, back must step the page and leave the activity open.
        web.setCanGoBack(true);
        form.findViewById(R.id.linear_back).performClick();
        assertEquals(1, web.getGoBackInvocations());
        assertFalse(form.isFinishing());
        web.setCanGoBack(false);
        form.findViewById(R.id.linear_back).performClick();
        assertTrue(form.isFinishing());
    }
}
