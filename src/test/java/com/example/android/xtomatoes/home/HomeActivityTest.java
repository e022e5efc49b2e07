package com.example.android.xtomatoes.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.example.android.xtomatoes.AppContext;
import com.example.android.xtomatoes.R;
import com.example.android.xtomatoes.TestLogin;
import com.example.android.xtomatoes.Waits;
import com.example.android.xtomatoes.bean.dynamicBean.HotDBean;
import com.example.android.xtomatoes.home.follow.FollowDynamicFragment;
import com.example.android.xtomatoes.home.livebroadcast.LivePageBroadcastActivity;
import com.example.android.xtomatoes.home.recommend.HotDTypeBFragment;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.Arrays;
import java.util.List;

import backend.Server;

/**
 * Job 3.1: the home sections kept by the launcher are the top tabs, the topics of a section its
 * sub-tabs; tapping a tab shows its feed. Job 14.1: the live tab opens the live room list.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = AppContext.class)
public class HomeActivityTest {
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
    public void sectionsAndTopicsAreTabsThatShowTheirFeeds() throws Exception {
        TestLogin.login(server, "13800005551");
        Feeds.moment(server, "一碗热汤面", 2);
        final HomeActivity home = Feeds.home();
        final View root = home.getWindow().getDecorView();
        List<String> texts = Feeds.texts(root);
        assertTrue(texts.toString(), texts.containsAll(Arrays.asList("推荐", "关注", "热门", "美食", "旅行", "资讯", "视频")));

        RecyclerView topics = Feeds.shown(home.getSupportFragmentManager(), com.example.android.xtomatoes.home.recommend.uploadFileUtils.TomatoesDynFragment.class)
                .getView().findViewById(R.id.tab_top_recycler);
        topics.getChildAt(1).findViewById(R.id.listitem_layout).performClick();
        Waits.until(() -> {
            HotDTypeBFragment food = Feeds.shown(home.getSupportFragmentManager(), HotDTypeBFragment.class);
            RecyclerView grid = food == null ? null : food.getView().findViewById(R.id.recyclerView);
            return grid != null && grid.getAdapter() instanceof BaseQuickAdapter && grid.getChildCount() == grid.getAdapter().getItemCount()
                    && ((BaseQuickAdapter) grid.getAdapter()).getData().size() == 1 && "一碗热汤面".equals(((HotDBean) ((BaseQuickAdapter) grid.getAdapter()).getData().get(0)).getMomentsInfo());
        }, 50);

        RecyclerView sections = home.findViewById(R.id.home_tab_top_recycler);
        sections.getChildAt(1).findViewById(R.id.listitem_layout).performClick();
        Waits.until(() -> Feeds.shown(home.getSupportFragmentManager(), FollowDynamicFragment.class) != null, 50);
        assertEquals(1, ((android.support.v4.view.ViewPager) home.findViewById(R.id.viewPager)).getCurrentItem());
    }

    @Test
    public void theLiveTabOpensTheLiveRoomList() throws Exception {
        HomeActivity home = Feeds.home();
        RecyclerView sections = home.findViewById(R.id.home_tab_top_recycler);
        View live = sections.getChildAt(2);
        assertEquals("直播", Feeds.texts(live).get(0));
        assertTrue(live.getGlobalVisibleRect(new Rect()));
        live.findViewById(R.id.listitem_layout).performClick();
        assertEquals(LivePageBroadcastActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
    }
}
