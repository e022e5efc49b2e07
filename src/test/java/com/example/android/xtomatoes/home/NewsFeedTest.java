package com.example.android.xtomatoes.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.webkit.WebView;
import android.widget.TextView;

import com.example.android.xtomatoes.AppContext;
import com.example.android.xtomatoes.R;
import com.example.android.xtomatoes.TestLogin;
import com.example.android.xtomatoes.Waits;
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

import backend.Server;

/** Job 3.4: the news tab lists the articles the server keeps; one opens as its web page under its title. */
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

    @Test
    public void anArticleOfTheNewsTabOpensItsPage() throws Exception {
        TestLogin.login(server, "13800003401");
        final HomeActivity home = Feeds.home();
        RecyclerView topics = Feeds.shown(home.getSupportFragmentManager(), TomatoesDynFragment.class).getView().findViewById(R.id.tab_top_recycler);
        topics.getChildAt(3).findViewById(R.id.listitem_layout).performClick();
        Waits.until(() -> {
            HotDTypeEFragment news = Feeds.shown(home.getSupportFragmentManager(), HotDTypeEFragment.class);
            return news != null && Feeds.texts(news.getRecyclerView()).contains("番茄社区上线了");
        }, 50);
        RecyclerView list = Feeds.shown(home.getSupportFragmentManager(), HotDTypeEFragment.class).getRecyclerView();
        list.findViewById(R.id.card_view_image).performClick();
        Intent intent = shadowOf(home).getNextStartedActivity();
        assertEquals(ConsultationDetailWebActivity.class.getName(), intent.getComponent().getClassName());

        ConsultationDetailWebActivity page = Robolectric.buildActivity(ConsultationDetailWebActivity.class, intent).setup().get();
        assertEquals("番茄社区上线了", ((TextView) page.findViewById(R.id.tv_title)).getText().toString());
        String url = shadowOf((WebView) page.findViewById(R.id.web_view)).getLastLoadedUrl();
        assertTrue(url, url.endsWith("/app/show.html?aloneMomentsId=1"));
    }
}
