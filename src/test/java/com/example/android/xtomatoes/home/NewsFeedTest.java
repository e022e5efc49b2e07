/*
 * Both tests start with openArticle. It logs in, switches Home to the news tab, waits for the
 * seeded article's card, taps it and builds the recorded ConsultationDetailWebActivity intent
 * itself, because Robolectric only records started activities. One test checks the URL the WebView
 * loaded. The other drives the share dialog, first to share and then to report, and reads the
 * report the server kept.
 */
package com.example.android.xtomatoes.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.example.android.xtomatoes.AppContext;
import com.example.android.xtomatoes.R;
import com.example.android.xtomatoes.TestLogin;
import com.example.android.xtomatoes.Waits;
import com.example.android.xtomatoes.dialog.ReportAnswerDialog;
import com.example.android.xtomatoes.home.recommend.ConsultationDetailWebActivity;
import com.example.android.xtomatoes.home.recommend.HotDTypeEFragment;
import com.example.android.xtomatoes.home.recommend.uploadFileUtils.TomatoesDynFragment;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import backend.Server;

/**
 * The news tab lists the articles the server keeps; one opens as its web page under its
 * title. The article is shared as a web card and reported.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = AppContext.class)
public class NewsFeedTest {
    private Server server;

    @Before
    public void setUp() throws Exception {
        server = Server.startLocal();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /** Logs the phone in, opens Home's news tab and taps the first article's card. */
    private ConsultationDetailWebActivity openArticle(String phone) throws Exception {
        TestLogin.login(server, phone);
        final HomeActivity home = Feeds.home();
        // The fourth laid-out row of TomatoesDynFragment's top tab strip is the one taken as the
        // news tab.
        RecyclerView topics = Feeds.shown(home.getSupportFragmentManager(), TomatoesDynFragment.class).getView().findViewById(R.id.tab_top_recycler);
        topics.getChildAt(3).findViewById(R.id.listitem_layout).performClick();
        // The news fragment, its list and its card all appear later, so each is null-checked
        // inside the poll instead of failing outright. Matching the title makes sure the card
        // belongs to the seeded article.
        Waits.until(() -> {
            HotDTypeEFragment news = Feeds.shown(home.getSupportFragmentManager(), HotDTypeEFragment.class);
            RecyclerView list = news == null ? null : news.getRecyclerView();
            View card = list == null ? null : list.findViewById(R.id.card_view_image);
            return card != null && card.isShown() && Feeds.texts(list).contains("番茄社区上线了");
        }, 50);
        Feeds.shown(home.getSupportFragmentManager(), HotDTypeEFragment.class).getRecyclerView().findViewById(R.id.card_view_image).performClick();
        // The tap only records the intent, so the next steps check its target class and build the
        // activity from it.
        Intent intent = shadowOf(home).getNextStartedActivity();
        assertEquals(ConsultationDetailWebActivity.class.getName(), intent.getComponent().getClassName());
        ConsultationDetailWebActivity page = Robolectric.buildActivity(ConsultationDetailWebActivity.class, intent).setup().get();
        assertEquals("番茄社区上线了", ((TextView) page.findViewById(R.id.tv_title)).getText().toString());
        return page;
    }

    @Test
    public void anArticleOfTheNewsTabOpensItsPage() throws Exception {
        ConsultationDetailWebActivity page = openArticle("13800003401");
        String url = shadowOf((WebView) page.findViewById(R.id.web_view)).getLastLoadedUrl();
        // The URL must end with the show page for aloneMomentsId=1, the seeded article's id.
        // Passing the URL as the message shows it in full when the check fails.
        assertTrue(url, url.endsWith("/app/show.html?aloneMomentsId=1"));
    }

    @Test
    public void theArticleIsSharedAndReported() throws Exception {
        ConsultationDetailWebActivity article = openArticle("13800015701");
        View share = article.findViewById(R.id.tv_right);
        share.performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_share_wechat).performClick();
        // Idling the main looper lets the share result post its toast before the custom toast
        // view's tv_toast text is read.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("分享成功", ((TextView) ShadowToast.getLatestToast().getView().findViewById(R.id.tv_toast)).getText().toString());

        share.performClick();
        // Reporting is reached from the same share dialog. Choosing garbage content sends the
        // report, and a ReportAnswerDialog appears once the request is answered.
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_share_report).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_Garbage_Content).performClick();
        Waits.until(() -> ShadowDialog.getLatestDialog() instanceof ReportAnswerDialog);
        // The first stored report must carry flag 5, the chosen reason's text as content, and the
        // article's id 1 as momentId.
        JSONObject report = server.store.reports.get(0);
        assertEquals(5, report.getIntValue("flag"));
        assertEquals("垃圾内容", report.getString("content"));
        assertEquals(1, report.getLongValue("momentId"));
    }
}
