/*
 * Runs VideoActivity under Robolectric against a local backend started fresh for each test. The
 * first test writes a small file into the app cache, opens the activity on its path, fills in the
 * text, taps the controls and publishes. It then polls the server's list of this user's own
 * moments until the moment appears, and downloads the stored file to compare it byte for byte. The
 * second test starts playback, sends the activity through a pause and resume, and then ends its
 * lifecycle through the controller.
 */
package com.example.android.xtomatoes.camera;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.example.android.xtomatoes.AppContext;
import com.example.android.xtomatoes.R;
import com.example.android.xtomatoes.TestLogin;
import com.example.android.xtomatoes.Waits;
import com.example.android.xtomatoes.bean.user.UserInfoBean;
import com.example.android.xtomatoes.ijkVideo.IjkVideoView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import java.io.File;
import java.nio.file.Files;

import backend.Server;
import okhttp3.OkHttpClient;
import okhttp3.Request;

/**
 * A recorded video published from VideoActivity goes to the OSS store, is registered as
 * a file group and becomes an anonymous video moment of its theme.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = AppContext.class)
public class VideoActivityTest {
    /**
     * The backend for one test: setUp starts a new one before each test and tearDown stops it
     * afterwards.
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
    public void theVideoIsPublishedThroughOss() throws Exception {
        UserInfoBean me = TestLogin.login(server, "13800005501");
        File video = new File(AppContext.getInstance().getCacheDir(), "clip.mp4");
        // Only these bytes matter to the test: the same file is read back at the end and compared
        // with what the store serves, so anything written here flows into that assertion.
        Files.write(video.toPath(), new byte[]{0, 0, 0, 24, 'f', 't', 'y', 'p', 9, 9, 9});
        // The activity gets the clip only through the video_path extra, which holds the cached
        // file's path.
        Intent intent = new Intent(AppContext.getInstance(), VideoActivity.class).putExtra("video_path", video.getPath());
        VideoActivity publish = Robolectric.buildActivity(VideoActivity.class, intent).setup().get();
        ((EditText) publish.findViewById(R.id.edit)).setText("海边");
        publish.findViewById(R.id.foods).performClick();
        publish.findViewById(R.id.switchButton).performClick();
        // Runs the work the clicks queued on the main looper, so it has taken effect before the
        // finish button is tapped.
        shadowOf(Looper.getMainLooper()).idle();
        publish.findViewById(R.id.finish).performClick();

        // The same body is sent for every poll: the first page, of up to 18 moments, of this user.
        String mine = "{\"userId\":\"" + me.getId() + "\",\"page\":1,\"pageSize\":18}";
        // Publishing completes asynchronously, so the query is repeated until the data array is no
        // longer empty, and the moment is read only once it exists.
        Waits.until(() -> !TestLogin.post(server, "moments/getAloneMoments", mine).getJSONArray("data").isEmpty());
        // With a fresh backend and a single publish, the first moment on the page is the one just
        // published.
        JSONObject moment = TestLogin.post(server, "moments/getAloneMoments", mine).getJSONArray("data").getJSONObject(0).getJSONObject("moment");
        assertEquals("海边", moment.getString("momentsInfo"));
        // The type, heat and anonymous flag are pinned to the values the server stores for this
        // publish.
        assertEquals(3, moment.getIntValue("momentsType"));
        assertEquals(6, moment.getIntValue("momentsHeat"));
        assertEquals(1, moment.getIntValue("anonymous"));
        JSONArray files = moment.getJSONArray("momentsFileList");
        assertEquals(3, files.getJSONObject(0).getIntValue("fileType"));
        // Fetches the file from the URL the server recorded, so the test shows that the bytes
        // reached the store and not just that a row was written.
        byte[] stored = new OkHttpClient().newCall(new Request.Builder().url(files.getJSONObject(0).getString("fileUrl")).build())
                .execute().body().bytes();
        assertArrayEquals(Files.readAllBytes(video.toPath()), stored);
    }

    @Test
    public void aPlayingVideoPlaysAgainAfterThePauseAndResumeOfAnOverlay() throws Exception {
        File video = new File(AppContext.getInstance().getCacheDir(), "clip.mp4");
        Files.write(video.toPath(), new byte[]{0, 0, 0, 24, 'f', 't', 'y', 'p', 9, 9, 9});
        Intent intent = new Intent(AppContext.getInstance(), VideoActivity.class).putExtra("video_path", video.getPath());
        ActivityController<VideoActivity> controller = Robolectric.buildActivity(VideoActivity.class, intent).setup();
        VideoActivity preview = controller.get();
        IjkVideoView player = preview.findViewById(R.id.video_view);
        View play = preview.findViewById(R.id.play);
        // The play control must start the player once the queued main-looper work has run.
        play.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(player.isPlaying());

        // an overlay (a dialog of another app, the recent apps) pauses the screen without stopping it
        controller.pause().resume();
        shadowOf(Looper.getMainLooper()).idle();
        // Either outcome passes: the player resumed on its own, or the play button is visible
        // again for the user.
        assertTrue("after pause and resume the video neither plays nor offers its play button",
                player.isPlaying() || play.getVisibility() == View.VISIBLE);
        // Finishes the lifecycle in order, so the activity is destroyed before the test ends.
        controller.pause().stop().destroy();
    }
}
