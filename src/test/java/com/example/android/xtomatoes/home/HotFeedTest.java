/*
 * Seeds moments on the server through Feeds.moment, opens Home with Feeds.home and finds the shown
 * HotDTypeAFragment. Each test then keeps a reference to the BaseQuickAdapter's data list. Later
 * pages and pull results land in that same list, so assertions on it see them without fetching the
 * adapter again.
 */
package com.example.android.xtomatoes.home;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.example.android.xtomatoes.AppContext;
import com.example.android.xtomatoes.R;
import com.example.android.xtomatoes.TestLogin;
import com.example.android.xtomatoes.Waits;
import com.example.android.xtomatoes.bean.dynamicBean.FollowDynamicBean;
import com.example.android.xtomatoes.bean.dynamicBean.HotDBean;
import com.example.android.xtomatoes.home.recommend.HotDTypeAFragment;
import com.example.android.xtomatoes.home.recommend.RecommendDynamicWhiteDetailActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.List;

import backend.Server;

/**
 * The hot feed shows a page of 18 cards, the next page comes when the list is scrolled
 * to its end, and a picture card opens the light detail list on that moment; a pull brings a
 * moment posted after the feed opened.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = AppContext.class)
public class HotFeedTest {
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
    @SuppressWarnings("unchecked")
    public void pagesLoadOnScrollAndACardOpensItsDetail() throws Exception {
        TestLogin.login(server, "13800005552");
        // Nineteen moments are one more than the page size of 18, so the second page holds exactly
        // one. With the newest first, that one is "第1条", and "第19条" heads the first page.
        for (int i = 1; i <= 19; i++) {
            Feeds.moment(server, "第" + i + "条", 0);
        }
        HomeActivity home = Feeds.home();
        HotDTypeAFragment hot = Feeds.shown(home.getSupportFragmentManager(), HotDTypeAFragment.class);
        final RecyclerView list = hot.getRecyclerView();
        Waits.until(() -> list.getAdapter() instanceof BaseQuickAdapter && list.getChildCount() > 0, 50);
        // The adapter's own data list grows in place when the next page arrives, which is why the
        // wait on cards.size() reaches 19.
        final List<HotDBean> cards = ((BaseQuickAdapter<HotDBean, ?>) list.getAdapter()).getData();
        assertEquals(18, cards.size());
        assertEquals("第19条", cards.get(0).getMomentsInfo());

        // Scrolling far past the content reaches the end of the list, which is what asks for the
        // next page.
        list.scrollBy(0, 100000);
        Waits.until(() -> cards.size() == 19, 50);
        assertEquals("第1条", cards.get(18).getMomentsInfo());

        // Header views come before the data in adapter positions, so the first card sits at
        // getHeaderLayoutCount(); with one header that is position 1.
        final int first = ((BaseQuickAdapter) list.getAdapter()).getHeaderLayoutCount();
        list.scrollToPosition(first);
        // scrollToPosition only takes effect at the next layout, so the view holder is polled for
        // instead of read at once.
        Waits.until(() -> list.findViewHolderForAdapterPosition(first) != null, 50);
        list.findViewHolderForAdapterPosition(first).itemView.findViewById(R.id.card_view_image).performClick();
        Intent detail = shadowOf(home).getNextStartedActivity();
        assertEquals(RecommendDynamicWhiteDetailActivity.class.getName(), detail.getComponent().getClassName());
        // The detail receives the card's moment as a FollowDynamicBean under "followDynamicBean".
        // Matching ids show that the tapped card, cards.get(0), is the one passed.
        assertEquals(cards.get(0).getAloneMomentsId().longValue(), ((FollowDynamicBean) detail.getSerializableExtra("followDynamicBean")).getAloneMomentsId());
    }

    @Test
    @SuppressWarnings("unchecked")
    public void aPullShowsAMomentPostedSinceTheFeedOpened() throws Exception {
        TestLogin.login(server, "13800005553");
        Feeds.moment(server, "旧的", 0);
        HomeActivity home = Feeds.home();
        final RecyclerView list = Feeds.shown(home.getSupportFragmentManager(), HotDTypeAFragment.class).getRecyclerView();
        Waits.until(() -> list.getAdapter() instanceof BaseQuickAdapter && list.getChildCount() > 0, 50);
        final List<HotDBean> cards = ((BaseQuickAdapter<HotDBean, ?>) list.getAdapter()).getData();

        // This moment is posted after the feed has loaded, so only the pull can bring it in.
        Feeds.moment(server, "新的", 0);
        Feeds.pull((View) list.getParent());
        // The isEmpty check keeps get(0) from throwing while the list is being replaced during the
        // refresh.
        Waits.until(() -> !cards.isEmpty() && "新的".equals(cards.get(0).getMomentsInfo()), 50);
    }
}
