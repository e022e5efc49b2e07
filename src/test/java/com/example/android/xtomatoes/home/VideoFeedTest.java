/*
 * Checks the video tab of HomeActivity against a local Server. Moments are posted through the
 * upload and send endpoints, the fifth item of TomatoesDynFragment's topic strip is clicked, and
 * the list of the HotDTypeFFragment it shows is inspected. One test reads the adapter's data and
 * follows the player's start button to the started detail intent. The other sets the active
 * network on the ConnectivityManager shadow before building the tab, scrolls the list, and checks
 * whether any SampleVideo has left its normal state.
 */
package com.example.android.xtomatoes.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.support.v7.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.example.android.xtomatoes.AppContext;
import com.example.android.xtomatoes.R;
import com.example.android.xtomatoes.TestLogin;
import com.example.android.xtomatoes.Waits;
import com.example.android.xtomatoes.bean.dynamicBean.FollowDynamicBean;
import com.example.android.xtomatoes.bean.dynamicBean.HotDBean;
import com.example.android.xtomatoes.frame.view.gsyVedio.SampleVideo;
import com.example.android.xtomatoes.home.recommend.HotDTypeFFragment;
import com.example.android.xtomatoes.home.recommend.RecommendDynamicBlackDetailActivity;
import com.example.android.xtomatoes.home.recommend.uploadFileUtils.TomatoesDynFragment;

import com.shuyu.gsyvideoplayer.GSYVideoManager;
import com.shuyu.gsyvideoplayer.video.base.GSYBaseVideoPlayer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.util.List;

import backend.Server;

/**
 * The video tab lists the video moments only, and a video's play button opens the dark
 * detail list on it. When the list stops scrolling a video in view plays by itself on
 * Wi-Fi, and not on mobile data that the user has not allowed.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = AppContext.class)
public class VideoFeedTest {
    /**
     * Started anew in setUp and stopped in tearDown; every login and post in a test goes to it.
     */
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
    public void theVideoTabListsVideosThatOpenTheDarkDetail() throws Exception {
        TestLogin.login(server, "13800003301");
        // Uploads one file entry with fileType 3 that points at the server's own /files/v.mp4. The
        // returned data string is used below as the moment's fileUuid.
        String video = TestLogin.post(server, "leafMomentsFile/uploadImFile", "[{\"fileUrl\":\"" + server.base + "/files/v.mp4\",\"fileType\":3}]").getString("data");
        // momentsType 3 with that fileUuid makes the video moment. Its aloneMomentsId is kept so
        // it can be compared with the id the detail screen receives.
        long clip = TestLogin.post(server, "moments/sendMoments", "{\"momentsInfo\":\"跳舞\",\"momentsType\":3,\"fileUuid\":\"" + video + "\"}")
                .getJSONObject("data").getLongValue("aloneMomentsId");
        // A second moment of type 0 sits beside the video, so the single card asserted below shows
        // that the tab filters rather than listing everything.
        Feeds.moment(server, "一张照片", 0);
        final HomeActivity home = Feeds.home();
        RecyclerView topics = Feeds.shown(home.getSupportFragmentManager(), TomatoesDynFragment.class).getView().findViewById(R.id.tab_top_recycler);
        // Child 4 of the topic strip is the item that brings up HotDTypeFFragment, so the test
        // depends on that strip order and on the fifth item being laid out.
        topics.getChildAt(4).findViewById(R.id.listitem_layout).performClick();
        // Waits until the fragment is shown, its adapter is a BaseQuickAdapter (the cast below
        // needs this), and a row holding the video view has been bound.
        Waits.until(() -> {
            HotDTypeFFragment videos = Feeds.shown(home.getSupportFragmentManager(), HotDTypeFFragment.class);
            return videos != null && videos.getRecyclerView().getAdapter() instanceof BaseQuickAdapter
                    && videos.getRecyclerView().findViewById(R.id.video) != null;
        }, 50);
        RecyclerView grid = Feeds.shown(home.getSupportFragmentManager(), HotDTypeFFragment.class).getRecyclerView();
        List<HotDBean> cards = ((BaseQuickAdapter<HotDBean, ?>) grid.getAdapter()).getData();
        // Exactly one card: the photo moment posted above must not appear here.
        assertEquals(1, cards.size());
        assertEquals("跳舞", cards.get(0).getMomentsInfo());

        ((SampleVideo) grid.findViewById(R.id.video)).getmStartButton().performClick();
        // The start button must launch the detail activity rather than play in place; the activity
        // shadow hands back the next started intent.
        Intent detail = shadowOf(home).getNextStartedActivity();
        assertEquals(RecommendDynamicBlackDetailActivity.class.getName(), detail.getComponent().getClassName());
        // The moment travels as a serialized FollowDynamicBean under the followDynamicBean extra,
        // and its id must equal clip.
        assertEquals(clip, ((FollowDynamicBean) detail.getSerializableExtra("followDynamicBean")).getAloneMomentsId());
    }

    @Test
    public void onWifiAVideoPlaysWhenTheListStopsAndOnMobileDataNone() throws Exception {
        TestLogin.login(server, "13800003701");
        String video = TestLogin.post(server, "leafMomentsFile/uploadImFile", "[{\"fileUrl\":\"" + server.base + "/files/v.mp4\",\"fileType\":3}]").getString("data");
        // Nine video moments share one uploaded file, giving the list rows to scroll through.
        for (int i = 0; i < 9; i++) {
            TestLogin.post(server, "moments/sendMoments", "{\"momentsInfo\":\"片段" + i + "\",\"momentsType\":3,\"fileUuid\":\"" + video + "\"}");
        }
        // The finally block releases GSYVideoManager's players even when an assertion fails, so no
        // playback carries over to later tests.
        try {
            final RecyclerView onWifi = scrolledVideoTab(ConnectivityManager.TYPE_WIFI);
            Waits.until(() -> playing(onWifi), 100);

            // Stops the Wi-Fi playback before the second build; otherwise state left from the
            // first run could show up in the mobile check.
            GSYVideoManager.releaseAllVideos();
            final RecyclerView onMobile = scrolledVideoTab(ConnectivityManager.TYPE_MOBILE);
            // Autoplay is tied to the list stopping, so the check waits for the idle scroll state
            // first.
            Waits.until(() -> onMobile.getScrollState() == RecyclerView.SCROLL_STATE_IDLE, 100);
            // The condition is true at once, so this step adds no check of its own. It only hands
            // control to Waits.until with 1000 before the assertion, so a late autoplay has its
            // chance to start before the check.
            Waits.until(() -> true, 1000);
            // On mobile data, no row may have left CURRENT_STATE_NORMAL.
            assertFalse(playing(onMobile));
        } finally {
            GSYVideoManager.releaseAllVideos();
        }
    }

    /** The video tab, filled and then scrolled a little, on that network. */
    private static RecyclerView scrolledVideoTab(int network) throws Exception {
        // The network is set before HomeActivity is built, so the list sees this type when it
        // stops. The network info is created connected and available, with subtype 0.
        ConnectivityManager cm = (ConnectivityManager) AppContext.getInstance().getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, network, 0, true, NetworkInfo.State.CONNECTED));
        final HomeActivity home = Feeds.home();
        RecyclerView topics = Feeds.shown(home.getSupportFragmentManager(), TomatoesDynFragment.class).getView().findViewById(R.id.tab_top_recycler);
        topics.getChildAt(4).findViewById(R.id.listitem_layout).performClick();
        Waits.until(() -> {
            HotDTypeFFragment videos = Feeds.shown(home.getSupportFragmentManager(), HotDTypeFFragment.class);
            return videos != null && videos.getRecyclerView().findViewById(R.id.video) != null;
        }, 50);
        RecyclerView grid = Feeds.shown(home.getSupportFragmentManager(), HotDTypeFFragment.class).getRecyclerView();
        // A small smooth scroll takes the list through scrolling and back to idle; the caller
        // waits for the outcome.
        grid.smoothScrollBy(0, 30);
        return grid;
    }

    /**
     * True when any attached row's SampleVideo is in a state other than CURRENT_STATE_NORMAL, so
     * preparing counts as well as playing. Rows without the video view are skipped, and detached
     * rows are not seen.
     */
    private static boolean playing(RecyclerView grid) {
        for (int i = 0; i < grid.getChildCount(); i++) {
            SampleVideo video = grid.getChildAt(i).findViewById(R.id.video);
            if (video != null && video.getCurrentState() != GSYBaseVideoPlayer.CURRENT_STATE_NORMAL) return true;
        }
        return false;
    }
}
