/*
 * Runs the portrait change end to end against a local test server. A test account is logged in,
 * and the album is fed by the test's Album provider. The crop screen itself is never run: the test
 * writes its output file and hands the result back by hand. The test then polls the server's user
 * record until the portrait points at an uploaded file, downloads that file and compares the
 * bytes.
 */
package com.example.android.xtomatoes.camera;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.support.v4.content.FileProvider;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.example.android.xtomatoes.AppContext;
import com.example.android.xtomatoes.ApplicationData;
import com.example.android.xtomatoes.R;
import com.example.android.xtomatoes.TestLogin;
import com.example.android.xtomatoes.Waits;
import com.example.android.xtomatoes.home.publish.PublishAlbumFragmentTest;
import com.example.android.xtomatoes.user.EditPersonalDetailActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.io.File;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.util.Map;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import backend.Server;

/**
 * The profile editor's "change portrait" picks a picture in the album, has it cropped
 * round, and uploads the cropped picture as the new portrait.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = AppContext.class)
public class AlbumActivityTest {
    private Server server;

    @Before
    public void setUp() throws Exception {
        server = Server.startLocal();
        // FileProvider keeps the roots it resolved in a static cache, which holds the data folder
        // of an earlier test of this sandbox; each test has its own.
        Field roots = FileProvider.class.getDeclaredField("sCache");
        roots.setAccessible(true);
        ((Map<?, ?>) roots.get(null)).clear();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void aPickedAndCroppedPictureBecomesThePortrait() throws Exception {
        // Logs in as the account with this phone number, so ApplicationData holds the user id that
        // the query below uses.
        TestLogin.login(server, "13800008888");
        // The provider is registered under the "media" authority, where MediaStore queries go, so
        // the album lists this provider's pictures.
        Robolectric.buildContentProvider(PublishAlbumFragmentTest.Album.class).create("media");
        EditPersonalDetailActivity editor = Robolectric.buildActivity(EditPersonalDetailActivity.class).setup().get();
        editor.findViewById(R.id.iv_choose).performClick();
        Intent pick = shadowOf(editor).getNextStartedActivity();
        // The editor opens the album with type 1, and AlbumActivity is built below from this same
        // intent.
        assertEquals(1, pick.getIntExtra("type", 0));

        AlbumActivity album = Robolectric.buildActivity(AlbumActivity.class, pick).setup().get();
        final RecyclerView grid = album.findViewById(R.id.recyclerView);
        // The grid fills in the background, so the test waits for its 5 items.
        Waits.until(() -> grid.getAdapter().getItemCount() == 5);
        // RecyclerView creates view holders only during layout, so the grid is measured and laid
        // out by hand on a 1080-wide screen before a holder is looked up.
        grid.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.AT_MOST));
        grid.layout(0, 0, 1080, 1920);
        grid.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.iv_picture).performClick();

        // The crop is started for a result, and its intent names the file where the cropped
        // picture must go.
        Intent crop = shadowOf(album).getNextStartedActivityForResult().intent;
        Uri output = crop.getParcelableExtra("com.yalantis.ucrop.OutputUri");
        // Three known bytes take the place of a cropped picture, so the upload can be checked byte
        // for byte.
        Files.write(new File(output.getPath()).toPath(), new byte[]{7, 7, 7});
        // The result carries the same output URI under the crop library's key, as a finished crop
        // would.
        shadowOf(album).receiveResult(crop, Activity.RESULT_OK, new Intent().putExtra("com.yalantis.ucrop.OutputUri", output));
        assertTrue(album.isFinishing());

        final String me = "{\"userId\":\"" + ApplicationData.getInstance().getUserId() + "\"}";
        // The upload happens after the album closes, so the user record is polled until its
        // portrait holds a "/files/" URL.
        Waits.until(() -> TestLogin.post(server, "imUser/queryImUserById", me).getJSONObject("data").getString("portrait").contains("/files/"));
        String portrait = TestLogin.post(server, "imUser/queryImUserById", me).getJSONObject("data").getString("portrait");
        // Downloading that URL must give back exactly the three bytes written above.
        try (Response response = new OkHttpClient().newCall(new Request.Builder().url(portrait).build()).execute()) {
            assertArrayEquals(new byte[]{7, 7, 7}, response.body().bytes());
        }
    }
}
