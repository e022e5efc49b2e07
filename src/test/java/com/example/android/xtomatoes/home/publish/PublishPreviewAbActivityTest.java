/*
 * Tests the A/B match screen. It is opened with one A picture in picker result format, over the
 * same four-picture provider the album test uses. Cell 0 of its grid is a camera cell and cells 1
 * to 4 are album pictures. Album picks are numbered, a later pick clears the earlier one, and a
 * camera result clears all marks. Back then returns the single B picture with RESULT_OK.
 */
package com.example.android.xtomatoes.home.publish;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.example.android.xtomatoes.AppContext;
import com.example.android.xtomatoes.R;
import com.example.android.xtomatoes.Waits;
import com.example.android.xtomatoes.camera.CameraActivity;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.entity.LocalMedia;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;

import java.util.Collections;
import java.util.List;

/**
 * The match screen shows the A picture it is handed, takes one B picture from the album
 * grid (a later pick replaces it) or the camera, and hands the B picture back.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = AppContext.class)
public class PublishPreviewAbActivityTest {

    @Test
    public void oneBPictureIsPickedAndHandedBack() throws Exception {
        // Four album pictures plus the camera cell give the five items awaited below.
        Robolectric.buildContentProvider(PublishAlbumFragmentTest.Album.class).create("media");
        LocalMedia a = new LocalMedia();
        a.setPath("/sdcard/a.jpg");
        Intent intent = PictureSelector.putIntentResult(Collections.singletonList(a))
                .setClass(AppContext.getInstance(), PublishPreviewAbActivity.class);
        PublishPreviewAbActivity page = Robolectric.buildActivity(PublishPreviewAbActivity.class, intent).setup().get();
        final RecyclerView grid = page.findViewById(R.id.recyclerView);
        Waits.until(() -> grid.getAdapter().getItemCount() == 5);
        layout(grid);

        grid.findViewHolderForAdapterPosition(0).itemView.performClick();
        // The camera cell starts CameraActivity for a result, with request code 9999 expected.
        ShadowActivity.IntentForResult camera = shadowOf(page).getNextStartedActivityForResult();
        assertEquals(CameraActivity.class.getName(), camera.intent.getComponent().getClassName());
        assertEquals(9999, camera.requestCode);

        grid.findViewHolderForAdapterPosition(2).itemView.performClick();
        layout(grid);
        grid.findViewHolderForAdapterPosition(3).itemView.performClick();
        layout(grid);
        // Only position 3 is marked, as 1: picking it cleared the earlier pick at position 2.
        assertEquals(",,1,", numbers(grid));

        // The camera answers with an IMG_PATH extra, and that becomes the B picture.
        shadowOf(page).receiveResult(camera.intent, Activity.RESULT_OK, new Intent().putExtra("IMG_PATH", "/sdcard/b.jpg"));
        layout(grid);
        // A camera picture clears every album mark.
        assertEquals(",,,", numbers(grid));
        page.findViewById(R.id.back).performClick();
        assertEquals(Activity.RESULT_OK, shadowOf(page).getResultCode());
        // The result holds only B, the camera path, and not the A picture the screen was opened
        // with.
        List<LocalMedia> result = PictureSelector.obtainMultipleResult(shadowOf(page).getResultIntent());
        assertEquals(1, result.size());
        assertEquals("/sdcard/b.jpg", result.get(0).getPath());
    }

    /** The order numbers on the album's pictures, after the camera cell. */
    private static String numbers(RecyclerView grid) {
        StringBuilder text = new StringBuilder();
        // Starts at 1 to skip the camera cell and reads positions 1 to 3, so position 4 is never
        // checked.
        for (int i = 1; i < 4; i++) {
            text.append(((TextView) grid.findViewHolderForAdapterPosition(i).itemView.findViewById(R.id.check)).getText()).append(',');
        }
        return text.toString();
    }

    /**
     * Lays the grid out at 1080 wide and at most 1920 high, so its view holders are bound before
     * they are looked up.
     */
    private static void layout(RecyclerView grid) {
        grid.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.AT_MOST));
        grid.layout(0, 0, 1080, 1920);
    }
}
