/*
 * Runs the photo and video screen on Robolectric with a shadow camera that returns a 640x480 JPEG,
 * and a back camera whose sensor is at 90. The surface callbacks are fired by hand, and shutter
 * presses are simulated by moving the main looper's clock forward by the press time. One test
 * follows a tap through the use dialog to the publish screen and checks that the saved file is
 * square at screen width. The other makes every prepare fail and checks that a later tap still
 * works.
 */
package com.example.android.xtomatoes.home.publish;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.hardware.Camera;
import android.media.MediaRecorder;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;

import com.example.android.xtomatoes.AppContext;
import com.example.android.xtomatoes.R;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.entity.LocalMedia;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowCamera;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaRecorder;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.time.Duration;
import java.util.List;

import javax.imageio.ImageIO;

/**
 * A tap on the shutter takes a photo, which is cut square and offered for use; "use"
 * opens the publish screen with it. A recording that fails to start leaves the shutter ready.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = AppContext.class, shadows = TakePhtotoVedioActivityTest.PhotoCamera.class)
public class TakePhtotoVedioActivityTest {

    /** The device's back camera, whose sensor takes this landscape picture. */
    @Implements(Camera.class)
    public static class PhotoCamera extends ShadowCamera {
        @Implementation
        protected void takePicture(Camera.ShutterCallback shutter, Camera.PictureCallback raw, Camera.PictureCallback jpeg) {
            try {
                ByteArrayOutputStream picture = new ByteArrayOutputStream();
                // A blank landscape image is enough to decode and turn; its pixels are never
                // checked.
                ImageIO.write(new BufferedImage(640, 480, BufferedImage.TYPE_INT_RGB), "jpg", picture);
                jpeg.onPictureTaken(picture.toByteArray(), null);
            } catch (java.io.IOException e) {
                // An encoding failure fails the test rather than leaving the callback uncalled.
                throw new IllegalStateException(e);
            }
        }
    }

    /** A recorder that this device can't prepare, e.g. for a video size that it lacks. */
    @Implements(MediaRecorder.class)
    public static class FailingRecorder extends ShadowMediaRecorder {
        @Implementation
        protected void prepare() {
            // Every prepare throws, so no recording can start.
            throw new IllegalStateException("unsupported video size");
        }
    }

    private static TakePhtotoVedioActivity openCamera() {
        Camera.CameraInfo back = new Camera.CameraInfo();
        back.facing = Camera.CameraInfo.CAMERA_FACING_BACK;
        // With orientation 90, the 640x480 shot is portrait once turned.
        back.orientation = 90;
        // Registered before the activity is built, so the info is present when the camera opens.
        ShadowCamera.addCameraInfo(0, back);
        TakePhtotoVedioActivity camera = Robolectric.buildActivity(TakePhtotoVedioActivity.class).setup().get();
        SurfaceView preview = camera.findViewById(R.id.surface_view);
        // Robolectric's fake holder doesn't call its callbacks, so they are called here; this is
        // what lets the camera open.
        for (SurfaceHolder.Callback callback : shadowOf(preview).getFakeSurfaceHolder().getCallbacks()) {
            callback.surfaceCreated(preview.getHolder());
        }
        return camera;
    }

    /** Presses the shutter for the given time and lets go. */
    private static void press(View shutter, long millis) {
        long now = SystemClock.uptimeMillis();
        shutter.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 5, 5, 0));
        // Moving the main looper forward by the press time runs whatever the press scheduled for
        // that long. The tests use 100 ms as a tap and 1500 ms as a hold.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
        // The release keeps the same down time and carries an event time at the end of the hold.
        shutter.dispatchTouchEvent(MotionEvent.obtain(now, now + millis, MotionEvent.ACTION_UP, 5, 5, 0));
        // Runs what the release posted, such as showing the result dialog.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void aTappedPhotoIsUsedForAPost() throws Exception {
        TakePhtotoVedioActivity camera = openCamera();
        press(camera.findViewById(R.id.iv_take), 100);
        // The tap leaves a dialog offering the photo, and tv_use accepts it.
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_use).performClick();

        Intent publish = shadowOf(camera).getNextStartedActivity();
        assertEquals(PublishAlbumConfirmActivity.class.getName(), publish.getComponent().getClassName());
        List<LocalMedia> photo = PictureSelector.obtainMultipleResult(publish);
        assertEquals(1, photo.size());
        File taken = new File(photo.get(0).getPath());
        assertTrue(taken.length() > 0);
        int side = camera.getResources().getDisplayMetrics().widthPixels;
        BufferedImage square = ImageIO.read(taken);
        assertEquals(side, square.getWidth());
        assertEquals(side, square.getHeight());
    }

    @Test
    @Config(shadows = FailingRecorder.class)
    public void aRecordingThatCannotStartLeavesTheShutterReady() {
        TakePhtotoVedioActivity camera = openCamera();
        View shutter = camera.findViewById(R.id.iv_take);
        press(shutter, 1500);
        // The hold shows no dialog, since nothing was recorded.
        assertNull(ShadowDialog.getLatestDialog());

        press(shutter, 100);
        // A dialog after the next tap shows that the shutter still takes photos after the failed
        // start.
        assertNotNull(ShadowDialog.getLatestDialog());
    }
}
