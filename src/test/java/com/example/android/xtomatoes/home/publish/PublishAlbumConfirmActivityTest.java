/*
 * Publishing tests that compose a post on the confirm screen and then read it back from a local
 * server. home() logs in and builds Home, whose follow feed performs the upload. compose() opens
 * the confirm screen with a picker-format intent for one file. published() polls the user's
 * moments until one exists. Topic picks arrive both through an EventBus message and through a
 * second trip to the topic screen. The anonymous test depends on state kept in shared preferences,
 * and the video test sends a result from the trim screen back into the confirm screen.
 */
package com.example.android.xtomatoes.home.publish;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.media.MediaMetadataRetriever;
import android.os.Looper;
import android.os.Parcel;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.EditText;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.example.android.xtomatoes.AppContext;
import com.example.android.xtomatoes.R;
import com.example.android.xtomatoes.TestLogin;
import com.example.android.xtomatoes.Waits;
import com.example.android.xtomatoes.bean.MsgBean;
import com.example.android.xtomatoes.bean.TopicBean;
import com.example.android.xtomatoes.bean.user.UserInfoBean;
import com.example.android.xtomatoes.camera.VideoEditSavaActivity;
import com.example.android.xtomatoes.customview.SwitchButton;
import com.example.android.xtomatoes.home.HomeActivity;
import com.example.android.xtomatoes.home.topic.TopicActivity;
import com.example.android.xtomatoes.home.topic.TopicSearchAdapter;
import com.example.android.xtomatoes.utils.ShareLocalUtils;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.tools.DoubleUtils;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;
import org.robolectric.shadows.ShadowToast;

import java.awt.image.BufferedImage;

import java.io.File;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import javax.imageio.ImageIO;

import backend.Server;
import okhttp3.OkHttpClient;
import okhttp3.Request;

/**
 * A post composed on the confirm screen is uploaded by the follow feed of Home and
 * stored by the server with its text, its picture, its theme and the topics left picked (a
 * second pick on the topic screen keeps the first); anonymous posting is allowed once a day;
 * a video over 30 s is trimmed to 30 s on the trim screen before it is posted.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = AppContext.class)
public class PublishAlbumConfirmActivityTest {
    /**
     * A new local backend for every test, so published() always finds only this test's moment.
     */
    private Server server;

    @Before
    public void setUp() throws Exception {
        server = Server.startLocal();
        // the time of the last tap is a static that outlives the clock of an earlier test
        Field lastTap = DoubleUtils.class.getDeclaredField("lastClickTime");
        lastTap.setAccessible(true);
        // Half of Long.MIN_VALUE keeps a subtraction such as now minus this value inside the long
        // range. Long.MIN_VALUE itself would wrap around to a negative difference.
        lastTap.setLong(null, Long.MIN_VALUE / 2);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void thePostReachesTheServerWithItsTopics() throws Exception {
        UserInfoBean me = home();
        File picture = new File(AppContext.getInstance().getCacheDir(), "sunset.jpg");
        // An 8 x 8 JPEG is written to the cache, so the upload carries real bytes that can be
        // compared with the stored file later.
        ImageIO.write(new BufferedImage(8, 8, BufferedImage.TYPE_INT_RGB), "jpg", picture);
        // A duration of 0 is passed, since a picture has no length.
        PublishAlbumConfirmActivity confirm = compose(picture, "image/jpeg", 0);
        ((EditText) confirm.findViewById(R.id.edit)).setText("今天的晚霞");
        List<TopicBean.RecordsBean> topics = new ArrayList<>();
        for (String name : new String[]{"露营", "日落"}) {
            TopicBean.RecordsBean topic = new TopicBean.RecordsBean();
            topic.setName(name);
            topics.add(topic);
        }
        // The pick is a MsgBean with flag 33 whose object is the topic list, posted on the default
        // bus.
        MsgBean picked = new MsgBean();
        picked.setFlag(33);
        picked.setObject(topics);
        EventBus.getDefault().post(picked);
        // Runs the queued main-thread work, so the chips for both topics exist before they are
        // read.
        shadowOf(Looper.getMainLooper()).idle();
        ViewGroup chips = confirm.findViewById(R.id.flow_selected_group);
        // Removes the second chip, the sunset topic, leaving only the camping topic picked.
        chips.getChildAt(1).findViewById(R.id.iv_delete).performClick();
        // a second pick: the topic screen gets the picked list marshalled, as on a device
        Waits.until(() -> confirm.canChooseNum > 0);
        confirm.findViewById(R.id.layout_add_topic).performClick();
        // The intent is written to a Parcel and the position is reset to 0 before reading.
        // Otherwise createFromParcel would start at the end of the data written.
        Parcel parcel = Parcel.obtain();
        shadowOf(confirm).getNextStartedActivity().writeToParcel(parcel, 0);
        parcel.setDataPosition(0);
        TopicActivity topicScreen = Robolectric.buildActivity(TopicActivity.class, Intent.CREATOR.createFromParcel(parcel)).setup().get();
        ((EditText) topicScreen.findViewById(R.id.search_edit)).setText("旅行");
        final RecyclerView found = topicScreen.findViewById(R.id.recyclerView_search);
        Waits.until(() -> found.getAdapter() instanceof TopicSearchAdapter);
        // Without a measure and layout the RecyclerView creates no child views, and getChildAt(0)
        // would be null.
        found.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.AT_MOST));
        found.layout(0, 0, 1080, 1920);
        // Tapping the first search result for the travel query adds it to the confirm screen
        // beside the kept camping topic.
        Waits.tap(found.getChildAt(0));
        confirm.findViewById(R.id.animals).performClick();
        // the chosen theme is told apart from the others
        assertNotEquals(((TextView) confirm.findViewById(R.id.fun)).getCurrentTextColor(), ((TextView) confirm.findViewById(R.id.animals)).getCurrentTextColor());
        Waits.tap(confirm.findViewById(R.id.next));

        JSONObject moment = published(me);
        assertEquals("今天的晚霞", moment.getString("momentsInfo"));
        // The kept topic comes first and the new one second, joined with '#'.
        assertEquals("露营#旅行", moment.getString("momentSubject"));
        // The animals pick is expected to arrive as momentsHeat 2.
        assertEquals(2, moment.getIntValue("momentsHeat"));
        assertEquals(0, moment.getIntValue("anonymous"));
        JSONArray files = moment.getJSONArray("momentsFileList");
        assertEquals(1, files.size());
        // The stored file is downloaded and compared byte for byte with the local picture, so any
        // change to the bytes on upload fails the test.
        byte[] stored = new OkHttpClient().newCall(new Request.Builder().url(files.getJSONObject(0).getString("fileUrl")).build())
                .execute().body().bytes();
        assertArrayEquals(Files.readAllBytes(picture.toPath()), stored);
    }

    @Test
    public void anonymousPostingIsAllowedOnceADay() throws Exception {
        UserInfoBean me = home();
        File picture = new File(AppContext.getInstance().getCacheDir(), "secret.jpg");
        ImageIO.write(new BufferedImage(8, 8, BufferedImage.TYPE_INT_RGB), "jpg", picture);
        PublishAlbumConfirmActivity first = compose(picture, "image/jpeg", 0);
        // Switching anonymous on is allowed on the first post of the day.
        first.findViewById(R.id.switchButton).performClick();
        first.findViewById(R.id.next).performClick();
        assertEquals(1, published(me).getIntValue("anonymous"));
        // the app has had the answer too: today's anonymous post is noted
        Waits.until(() -> AppContext.getInstance().getSharedPreferences("isChat", 0).contains("anonymousSecond"));

        // The same picture is composed again on a fresh confirm screen. The preference written by
        // the first post is still present.
        PublishAlbumConfirmActivity second = compose(picture, "image/jpeg", 0);
        SwitchButton anonymous = second.findViewById(R.id.switchButton);
        anonymous.performClick();
        // The switch refuses to turn on, and a custom toast explains why.
        assertFalse(anonymous.isChecked());
        TextView toast = ShadowToast.getLatestToast().getView().findViewById(R.id.tv_toast);
        assertEquals(second.getString(R.string.anonymous_second), toast.getText().toString());
    }

    @Test
    public void aLongVideoIsTrimmedBeforeItIsPosted() throws Exception {
        UserInfoBean me = home();
        File video = new File(AppContext.getInstance().getCacheDir(), "long.mp4");
        // The file holds only five bytes. Its length and size come from the metadata registered
        // below, not from its content.
        Files.write(video.toPath(), new byte[]{1, 2, 3, 4, 5});
        // the metadata a device reads from the file: 40 s of 1280 x 720
        ShadowMediaMetadataRetriever.addMetadata(video.getPath(), MediaMetadataRetriever.METADATA_KEY_DURATION, "40000");
        ShadowMediaMetadataRetriever.addMetadata(video.getPath(), MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH, "1280");
        ShadowMediaMetadataRetriever.addMetadata(video.getPath(), MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT, "720");
        // The 40000 ms length is also put on the LocalMedia itself.
        PublishAlbumConfirmActivity confirm = compose(video, "video/mp4", 40000);
        confirm.findViewById(R.id.next).performClick();
        // Next first shows a dialog; confirming it starts the trim screen for a result.
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_sure).performClick();
        ShadowActivity.IntentForResult trimming = shadowOf(confirm).getNextStartedActivityForResult();
        VideoEditSavaActivity trim = Robolectric.buildActivity(VideoEditSavaActivity.class, trimming.intent).setup().get();
        // the player has read the length and the screen has sized its preview
        ViewGroup preview = trim.findViewById(R.id.video_view);
        Waits.until(() -> preview.getChildCount() == 1, 100);
        Waits.tap(trim.findViewById(R.id.tv_confirm));
        // The result intent is complete only once the trim screen is finishing.
        Waits.until(trim::isFinishing);
        Intent trimmed = shadowOf(trim).getResultIntent();
        // A 40000 ms video is cut to 30000 ms, that is 40 s down to 30 s.
        assertEquals(30000, trimmed.<LocalMedia>getParcelableExtra("VIDEO_DATA").getDuration());
        // Feeds the trimmed media back as the confirm screen's activity result, and the post
        // carries on from there.
        shadowOf(confirm).receiveResult(trimming.intent, Activity.RESULT_OK, trimmed);

        JSONObject moment = published(me);
        // 3 is the type this video post is stored with; exactly one file is attached to it.
        assertEquals(3, moment.getIntValue("momentsType"));
        assertEquals(1, moment.getJSONArray("momentsFileList").size());
    }

    /** Logged in, on Home, whose follow feed does the uploads. */
    private UserInfoBean home() throws Exception {
        // Logs in, then stores two preferences before Home is built, so they are already present
        // during its setup.
        UserInfoBean me = TestLogin.login(server, "13800005401");
        ShareLocalUtils.saveShare("is_agreement", true);
        // gsonList holds the server's section list as the raw JSON string of its data.
        ShareLocalUtils.saveShare("gsonList", TestLogin.post(server, "base/basesection/listAll", "{}").getString("data"));
        // Home is built but not kept; the test needs only its follow feed, which performs the
        // uploads.
        Robolectric.buildActivity(HomeActivity.class).setup();
        return me;
    }

    /** The confirm screen as the picker or the camera opens it, with this picture or video. */
    public static PublishAlbumConfirmActivity compose(File file, String type, long duration) {
        LocalMedia media = new LocalMedia();
        // Both the path and the crop path point at the same file, whichever one the screen reads.
        media.setPath(file.getPath());
        media.setCropPath(file.getPath());
        media.setPictureType(type);
        media.setDuration(duration);
        // putIntentResult wraps the list in the picker's result extras, and setClass retargets
        // that intent at the confirm screen.
        Intent intent = PictureSelector.putIntentResult(Collections.singletonList(media))
                .setClass(AppContext.getInstance(), PublishAlbumConfirmActivity.class);
        return Robolectric.buildActivity(PublishAlbumConfirmActivity.class, intent).setup().get();
    }

    /** The newest moment of this user, once the server has one. */
    private JSONObject published(UserInfoBean me) throws Exception {
        // Asks for page 1 with 18 items per page; the first entry is taken as the newest.
        String mine = "{\"userId\":\"" + me.getId() + "\",\"page\":1,\"pageSize\":18}";
        // Polls until the upload has finished and the server lists at least one moment, then
        // fetches again to read it.
        Waits.until(() -> !TestLogin.post(server, "moments/getAloneMoments", mine).getJSONArray("data").isEmpty());
        return TestLogin.post(server, "moments/getAloneMoments", mine).getJSONArray("data").getJSONObject(0).getJSONObject("moment");
    }
}
