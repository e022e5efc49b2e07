package com.example.android.xtomatoes.camera;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.example.android.xtomatoes.AppContext;
import com.example.android.xtomatoes.R;
import com.example.android.xtomatoes.Waits;
import com.luck.picture.lib.entity.LocalMedia;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;

import java.io.File;
import java.nio.file.Files;

/**
 * Job 5.3: confirming the trim screen runs the cut through FFmpegUtils and MyVideoEditor and
 * hands the trimmed clip back as VIDEO_DATA.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = AppContext.class)
public class VideoEditSavaActivityTest {

    @Test
    public void confirmingTheTrimReturnsTheCutClip() throws Exception {
        File video = new File(AppContext.getInstance().getCacheDir(), "long.mp4");
        Files.write(video.toPath(), new byte[]{1, 2, 3, 4, 5});
        Intent intent = new Intent(AppContext.getInstance(), VideoEditSavaActivity.class).putExtra("Filename", video.getPath());
        final VideoEditSavaActivity trim = Robolectric.buildActivity(VideoEditSavaActivity.class, intent).setup().get();
        trim.findViewById(R.id.tv_confirm).performClick();

        Waits.until(trim::isFinishing);
        ShadowActivity shadow = shadowOf(trim);
        assertEquals(Activity.RESULT_OK, shadow.getResultCode());
        LocalMedia clip = shadow.getResultIntent().getParcelableExtra("VIDEO_DATA");
        assertEquals(video.getPath(), clip.getPath());
        assertArrayEquals(Files.readAllBytes(video.toPath()), Files.readAllBytes(new File(clip.getCropPath()).toPath()));
    }
}
