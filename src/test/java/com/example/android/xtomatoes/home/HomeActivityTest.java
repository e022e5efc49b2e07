/*
 * Tests of Home's tab structure, each against its own local server, using Feeds to open Home and
 * read texts and fragments. The main test publishes a themed post through the publish screen and
 * waits for the server to hold it. It then taps topic sub-tabs, checking with onlyCard that each
 * shows exactly one card with the expected text. Last, the follow tab must move the pager to 1.
 * The second test checks that the third top tab reads 直播 and starts the live room list.
 */
package com.example.android.xtomatoes.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Rect;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.example.android.xtomatoes.AppContext;
import com.example.android.xtomatoes.R;
import com.example.android.xtomatoes.TestLogin;
import com.example.android.xtomatoes.Waits;
import com.example.android.xtomatoes.bean.dynamicBean.HotDBean;
import com.example.android.xtomatoes.bean.user.UserInfoBean;
import com.example.android.xtomatoes.home.follow.FollowDynamicFragment;
import com.example.android.xtomatoes.home.livebroadcast.LivePageBroadcastActivity;
import com.example.android.xtomatoes.home.publish.PublishAlbumConfirmActivity;
import com.example.android.xtomatoes.home.publish.PublishAlbumConfirmActivityTest;
import com.example.android.xtomatoes.home.recommend.HotDTypeBFragment;
import com.example.android.xtomatoes.home.recommend.HotDTypeCFragment;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.awt.image.BufferedImage;
import java.io.File;
import java.util.Arrays;
import java.util.List;

import javax.imageio.ImageIO;

import backend.Server;

/**
 * The home sections kept by the launcher are the top tabs, the topics of a section its
 * sub-tabs; tapping a tab shows its feed, a theme's tab the posts of its theme. The live
 * tab opens the live room list.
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
        UserInfoBean me = TestLogin.login(server, "13800005551");
        // This 新款外套 moment is the one the 时尚 sub-tab must later show alone.
        Feeds.moment(server, "新款外套", 3);
        final HomeActivity home = Feeds.home();
        final View root = home.getWindow().getDecorView();
        List<String> texts = Feeds.texts(root);
        // The full text list is the failure message, so a failed run shows what the tabs actually
        // read.
        assertTrue(texts.toString(), texts.containsAll(Arrays.asList("推荐", "关注", "热门", "美食", "时尚", "资讯", "视频")));
        // no page lies under the top menu
        assertTrue(home.findViewById(R.id.viewPager).getTop() >= home.findViewById(R.id.menu).getBottom());

        // The sub-tab row inside the shown TomatoesDynFragment; its children 1 and 2 are tapped
        // further down.
        final RecyclerView topics = Feeds.shown(home.getSupportFragmentManager(), com.example.android.xtomatoes.home.recommend.uploadFileUtils.TomatoesDynFragment.class)
                .getView().findViewById(R.id.tab_top_recycler);
        // A post of the 美食 theme from the publish screen, uploaded by Home's follow feed
        File picture = new File(AppContext.getInstance().getCacheDir(), "noodles.jpg");
        ImageIO.write(new BufferedImage(8, 8, BufferedImage.TYPE_INT_RGB), "jpg", picture);
        PublishAlbumConfirmActivity post = PublishAlbumConfirmActivityTest.compose(picture, "image/jpeg", 0);
        ((EditText) post.findViewById(R.id.edit)).setText("一碗热汤面");
        // Tapping foods picks the 美食 theme before next publishes.
        post.findViewById(R.id.foods).performClick();
        Waits.tap(post.findViewById(R.id.next));
        String mine = "{\"userId\":\"" + me.getId() + "\"}";
        // Two moments are awaited: the earlier 新款外套 plus this new post.
        Waits.until(() -> TestLogin.post(server, "moments/getAloneMoments", mine).getJSONArray("data").size() == 2);

        // back on 推荐 (publishing showed 关注, where the upload runs), the 美食 tab shows it alone
        // (pulled, as it may have loaded before) and the 时尚 tab its own post only
        final RecyclerView sections = home.findViewById(R.id.home_tab_top_recycler);
        // Index 0 of the top row is the 推荐 section, which holds the topic sub-tabs.
        sections.getChildAt(0).findViewById(R.id.listitem_layout).performClick();
        topics.getChildAt(1).findViewById(R.id.listitem_layout).performClick();
        Waits.until(() -> Feeds.shown(home.getSupportFragmentManager(), HotDTypeBFragment.class) != null, 50);
        // The pull forces a reload in case this feed was loaded before the post existed.
        Feeds.pull(Feeds.shown(home.getSupportFragmentManager(), HotDTypeBFragment.class).getView().findViewById(R.id.refreshLayout));
        Waits.until(() -> onlyCard(home, HotDTypeBFragment.class, "一碗热汤面"), 50);
        topics.getChildAt(2).findViewById(R.id.listitem_layout).performClick();
        Waits.until(() -> onlyCard(home, HotDTypeCFragment.class, "新款外套"), 50);

        sections.getChildAt(1).findViewById(R.id.listitem_layout).performClick();
        Waits.until(() -> Feeds.shown(home.getSupportFragmentManager(), FollowDynamicFragment.class) != null, 50);
        // The follow tab must be the pager's page 1.
        assertEquals(1, ((android.support.v4.view.ViewPager) home.findViewById(R.id.viewPager)).getCurrentItem());
    }

    /** The feed of that topic fragment is on screen and shows one card, with this text. */
    @SuppressWarnings("unchecked")
    private static boolean onlyCard(HomeActivity home, Class<? extends Fragment> type, String text) {
        Fragment feed = Feeds.shown(home.getSupportFragmentManager(), type);
        RecyclerView grid = feed == null ? null : feed.getView().findViewById(R.id.recyclerView);
        if (grid == null || !(grid.getAdapter() instanceof BaseQuickAdapter) || grid.getChildCount() != grid.getAdapter().getItemCount()) return false;
        List<HotDBean> cards = ((BaseQuickAdapter<HotDBean, ?>) grid.getAdapter()).getData();
        return cards.size() == 1 && text.equals(cards.get(0).getMomentsInfo());
    }

    @Test
    public void theLiveTabOpensTheLiveRoomList() throws Exception {
        HomeActivity home = Feeds.home();
        RecyclerView sections = home.findViewById(R.id.home_tab_top_recycler);
        // The child at index 2 must read 直播 and be visible on screen; tapping it starts
        // LivePageBroadcastActivity, recorded on the activity's shadow.
        View live = sections.getChildAt(2);
        assertEquals("直播", Feeds.texts(live).get(0));
        assertTrue(live.getGlobalVisibleRect(new Rect()));
        live.findViewById(R.id.listitem_layout).performClick();
        assertEquals(LivePageBroadcastActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
    }
}
