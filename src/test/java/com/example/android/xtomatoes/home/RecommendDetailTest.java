/*
 * Seeds three moments, opens Home's hot feed and taps the card in the middle. It builds the detail
 * activity from the recorded intent and checks the order of the detail list's data, which the
 * adapter exposes. It then likes the first row and asks the server whether the like was kept.
 */
package com.example.android.xtomatoes.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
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
import com.example.android.xtomatoes.home.recommend.HotDTypeAFragment;
import com.example.android.xtomatoes.home.recommend.RecommendDynamicWhiteDetailActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.List;

import backend.Server;

/**
 * A card of the hot feed opens a list with its moment first and moments like it after;
 * a like there is kept by the server.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = AppContext.class)
public class RecommendDetailTest {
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
    public void theOpenedMomentIsFirstThenLikeOnesAndItCanBeLiked() throws Exception {
        TestLogin.login(server, "13800005553");
        Feeds.moment(server, "山顶的日出", 0);
        Feeds.moment(server, "海边的日落", 0);
        // Posted in this order, the feed shows them newest first: 一杯咖啡, 海边的日落, 山顶的日出.
        Feeds.moment(server, "一杯咖啡", 0);
        HomeActivity home = Feeds.home();
        final RecyclerView cards = Feeds.shown(home.getSupportFragmentManager(), HotDTypeAFragment.class).getRecyclerView();
        // Waiting for all three cards and the single header fixes the adapter positions before one
        // is computed.
        Waits.until(() -> cards.getAdapter() instanceof BaseQuickAdapter && ((BaseQuickAdapter) cards.getAdapter()).getData().size() == 3
                && ((BaseQuickAdapter) cards.getAdapter()).getHeaderLayoutCount() == 1, 50);
        // Header count plus one is the second card. With one header that is position 2, which
        // holds 海边的日落.
        final int second = ((BaseQuickAdapter) cards.getAdapter()).getHeaderLayoutCount() + 1;
        Waits.until(() -> cards.findViewHolderForAdapterPosition(second) != null, 50);
        cards.findViewHolderForAdapterPosition(second).itemView.findViewById(R.id.card_view_image).performClick();
        Intent intent = shadowOf(home).getNextStartedActivity();

        RecommendDynamicWhiteDetailActivity detail = Robolectric.buildActivity(RecommendDynamicWhiteDetailActivity.class, intent).setup().visible().get();
        final RecyclerView list = detail.findViewById(R.id.recyclerView);
        final List<FollowDynamicBean> moments = ((BaseQuickAdapter<FollowDynamicBean, ?>) list.getAdapter()).getData();
        Waits.until(() -> moments.size() == 3 && list.getChildCount() > 0, 50);
        // The tapped moment comes first, and the other two follow as 一杯咖啡 and 山顶的日出.
        assertEquals("海边的日落", moments.get(0).getMomentsInfo());
        assertEquals("一杯咖啡", moments.get(1).getMomentsInfo());
        assertEquals("山顶的日出", moments.get(2).getMomentsInfo());

        // In the detail list the opened moment sits at adapter position 0, so its row holds the
        // like button.
        final View like = list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.support);
        like.performClick();
        // The like view turns selected once the like has gone through. findMomentsById must then
        // report isAgree as true for that moment.
        Waits.until(like::isSelected, 50);
        long id = moments.get(0).getAloneMomentsId();
        assertTrue(TestLogin.post(server, "hotMoments/findMomentsById", "{\"aloneMomentsId\":" + id + "}").getJSONObject("data").getBooleanValue("isAgree"));
    }
}
