/*
 * Tests of Home's follow feed, each run against a local backend that setUp starts and tearDown
 * stops. Each test logs in as several accounts in turn and posts moments and follows through HTTP
 * calls. The account logged in last is the one whose feed is opened. followSection then opens the
 * follow tab, and Waits.until polls the view tree until the expected cards, video or prompt
 * appear. setUp also sets touch mode and points GreenDaoUtils' static session at the current
 * application's, which must happen before any feed is built.
 */
package com.example.android.xtomatoes.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.example.android.xtomatoes.AppContext;
import com.example.android.xtomatoes.ApplicationData;
import com.example.android.xtomatoes.R;
import com.example.android.xtomatoes.SplashActivity;
import com.example.android.xtomatoes.TestLogin;
import com.example.android.xtomatoes.Waits;
import com.example.android.xtomatoes.bean.user.UserInfoBean;
import com.example.android.xtomatoes.frame.view.gsyVedio.SampleCoverVideo;
import com.example.android.xtomatoes.home.follow.FollowDynamicFragment;
import com.example.android.xtomatoes.home.publish.PublishAlbumConfirmActivity;
import com.example.android.xtomatoes.home.publish.PublishAlbumConfirmActivityTest;
import com.example.android.xtomatoes.utils.greendaoutils.GreenDaoUtils;

import com.shuyu.gsyvideoplayer.GSYVideoManager;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowInstrumentation;

import java.awt.image.BufferedImage;
import java.io.File;
import java.lang.reflect.Field;

import javax.imageio.ImageIO;

import backend.Server;

/**
 * The follow section lists the moments of the people the user follows and not of others;
 * a guest sees the login prompt instead, which leads to the login pages. A video's sound,
 * once switched off, stays off for the videos the feed shows next. My own moment, posted
 * from the app and opened from the follow feed, is deleted from its "more" board.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = AppContext.class)
public class FollowFeedTest {
    /**
     * Created in setUp and stopped in tearDown; every helper that posts data is handed this
     * instance.
     */
    private Server server;

    @Before
    public void setUp() throws Exception {
        server = Server.startLocal();
        // a finger works the feed, as on a phone: out of touch mode, the card that holds focus would be
        // scrolled back into view when the upload header comes, and the pull taken as a scroll
        ShadowInstrumentation.getInstrumentation().setInTouchMode(true);
        // GreenDaoUtils keeps the database of the first test of the JVM, where the feed of another
        // test's user of the same id may be cached
        Field dao = GreenDaoUtils.class.getDeclaredField("daoSession");
        // The field is private, so its access check is lifted; set is given a null target because
        // the field is static.
        dao.setAccessible(true);
        dao.set(null, AppContext.getInstance().getDaoSession());
    }

    @After
    public void tearDown() {
        // Runs after every test, failed ones included, so no server outlives its test.
        server.stop();
    }

    @Test
    public void theFollowSectionShowsTheMomentsOfWhomIFollow() throws Exception {
        // The first two accounts each post one moment. The third, logged in last, follows only
        // ann's id. Its feed must therefore hold ann's text and not the stranger's.
        UserInfoBean ann = TestLogin.login(server, "13800003501");
        Feeds.moment(server, "安的早餐", 0);
        TestLogin.login(server, "13800003502");
        Feeds.moment(server, "陌生人的晚饭", 0);
        TestLogin.login(server, "13800003503");
        TestLogin.post(server, "imUserFollower/addFollower", "{\"followUserId\":\"" + ann.getId() + "\"}");

        final View feed = followSection();
        // The followed moment is awaited first; checking for the stranger's text on a feed still
        // loading would pass trivially.
        Waits.until(() -> Feeds.texts(feed).contains("安的早餐"), 50);
        assertFalse(Feeds.texts(feed).contains("陌生人的晚饭"));
    }

    @Test
    public void aGuestIsAskedToLogIn() throws Exception {
        // Clearing the stored user data leaves the app without a login, so the follow section
        // shows the login frame instead of a feed.
        ApplicationData.getInstance().setDataNull(AppContext.getInstance());
        final View feed = followSection();
        View prompt = feed.findViewById(R.id.fl_login);
        assertTrue(prompt.isShown());
        feed.findViewById(R.id.btn_login).performClick();
        // The next started activity is read from the application's shadow, which is where the
        // click's start is recorded here.
        assertEquals(SplashActivity.class.getName(), shadowOf(AppContext.getInstance()).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void aVideosMuteIsKeptForTheNextVideos() throws Exception {
        TestLogin.login(server, "13800003701");
        // The upload returns, in "data", a uuid for a file entry that points at the server's
        // v.mp4. The moment posted next refers to it as fileUuid, and this is what gives the feed
        // a card with R.id.video.
        String clip = TestLogin.post(server, "leafMomentsFile/uploadImFile", "[{\"fileUrl\":\"" + server.base + "/files/v.mp4\",\"fileType\":3}]").getString("data");
        TestLogin.post(server, "moments/sendMoments", "{\"momentsInfo\":\"我的视频\",\"momentsType\":3,\"fileUuid\":\"" + clip + "\"}");
        // GSYVideoManager.instance() is shared across the process, so the mute flag is reset in
        // finally even when an assertion fails; otherwise later tests would start muted.
        try {
            final View feed = followSection();
            Waits.until(() -> feed.findViewById(R.id.video) != null, 50);
            ((SampleCoverVideo) feed.findViewById(R.id.video)).getVolume().performClick();
            assertTrue(GSYVideoManager.instance().isNeedMute());

            // The flag is cleared before the section opens again. The wait below can then pass
            // only if the feed itself sets mute again for the video it shows, not because the flag
            // survived the first tap.
            GSYVideoManager.instance().setNeedMute(false);
            final View again = followSection();
            Waits.until(() -> again.findViewById(R.id.video) != null && GSYVideoManager.instance().isNeedMute(), 50);
        } finally {
            GSYVideoManager.instance().setNeedMute(false);
        }
    }

    @Test
    public void myMomentOpenedFromTheFeedIsDeleted() throws Exception {
        // ann posts one moment and me follows ann, so the feed already has a card (R.id.content)
        // to wait for before anything is published.
        UserInfoBean ann = TestLogin.login(server, "13800004902");
        Feeds.moment(server, "安的", 0);
        UserInfoBean me = TestLogin.login(server, "13800004901");
        TestLogin.post(server, "imUserFollower/addFollower", "{\"followUserId\":\"" + ann.getId() + "\"}");
        final View feed = followSection();
        Waits.until(() -> feed.findViewById(R.id.content) != null, 50);
        // posted from the app: the feed uploads it under its upload header, and a pull while that
        // header is up binds my card, which stays on top once the header goes
        File picture = new File(AppContext.getInstance().getCacheDir(), "mine.jpg");
        // An 8x8 RGB image is enough to produce a real JPEG file for the publish screen.
        ImageIO.write(new BufferedImage(8, 8, BufferedImage.TYPE_INT_RGB), "jpg", picture);
        PublishAlbumConfirmActivity confirmPost = PublishAlbumConfirmActivityTest.compose(picture, "image/jpeg", 0);
        ((EditText) confirmPost.findViewById(R.id.edit)).setText("要删的");
        Waits.tap(confirmPost.findViewById(R.id.next));
        String mine = "{\"userId\":\"" + me.getId() + "\"}";
        // Polls the server until me has exactly one moment, meaning the app's upload has landed;
        // only after that can a pull return it.
        Waits.until(() -> TestLogin.post(server, "moments/getAloneMoments", mine).getJSONArray("data").size() == 1);
        Feeds.pull(feed.findViewById(R.id.refreshLayout));
        Waits.until(() -> Feeds.texts(feed).contains("要删的"));
        // The first R.id.content found is clicked below, so this waits until the progress bar is
        // gone and my card is the one on top.
        Waits.until(() -> feed.findViewById(R.id.progress_bar) == null, 100);

        feed.findViewById(R.id.content).performClick();
        Intent open = shadowOf(AppContext.getInstance()).getNextStartedActivity();
        // The recorded intent is replayed into a DetailActivity built here, because Robolectric
        // records started activities but does not launch them.
        DetailActivity detail = Robolectric.buildActivity(DetailActivity.class, open).setup().get();
        detail.findViewById(R.id.more).performClick();
        // The delete entry must be visible on the board opened for my own moment.
        View delete = ShadowDialog.getLatestDialog().findViewById(R.id.tv_share_delete);
        assertTrue(delete.isShown());
        delete.performClick();
        Dialog confirm = ShadowDialog.getLatestDialog();
        ((ViewGroup) ((ViewGroup) confirm.findViewById(android.R.id.content)).getChildAt(0)).getChildAt(1).performClick();
        // The detail page finishing shows the app side of the delete. The count of 0 from the
        // server then confirms the moment is gone server-side too.
        Waits.until(detail::isFinishing);
        assertEquals(0, TestLogin.post(server, "moments/getAloneMoments", mine).getJSONArray("data").size());
    }

    /**
     * Opens Home through Feeds.home and taps the top tab at index 1. It waits until
     * FollowDynamicFragment is the shown fragment and only then returns that fragment's root view,
     * so callers can search inside it at once.
     */
    private static View followSection() throws Exception {
        final HomeActivity home = Feeds.home();
        RecyclerView sections = home.findViewById(R.id.home_tab_top_recycler);
        sections.getChildAt(1).findViewById(R.id.listitem_layout).performClick();
        Waits.until(() -> Feeds.shown(home.getSupportFragmentManager(), FollowDynamicFragment.class) != null, 50);
        return Feeds.shown(home.getSupportFragmentManager(), FollowDynamicFragment.class).getView();
    }
}
