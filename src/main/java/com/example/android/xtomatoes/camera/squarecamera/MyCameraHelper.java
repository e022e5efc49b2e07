/*
 * Drives one android.hardware.Camera on a SurfaceView, and opens it only once the surface exists.
 * A photo comes through the JPEG callback and is turned by the sensor orientation, mirrored for
 * the front camera and scaled to the surface width. It is then shown on the image view and passed
 * to the listener. A recording unlocks the camera for a MediaRecorder that shares the preview
 * surface. Stopping it releases the recorder, relocks the camera and reports the file and its
 * length. After a photo, onResume or onReSetCamera must be called to restart the live preview.
 */
package com.example.android.xtomatoes.camera.squarecamera;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.hardware.Camera;
import android.media.MediaRecorder;
import android.os.SystemClock;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.widget.ImageView;

import com.luck.picture.lib.tools.PictureFileUtils;

import java.io.IOException;

/**
 * The camera of CameraView (android.hardware.Camera): shows the preview on its SurfaceView, takes
 * a photo turned upright and as wide as the preview, and records a video with MediaRecorder. The
 * photo stays on the preview image until the camera is reset.
 */
public class MyCameraHelper implements SurfaceHolder.Callback {
    private final Context context;
    private final SurfaceView surfaceView;
    private final ImageView preView;
    private final CameraReCallListener listener;
    /**
     * Null until a surface exists and Camera.open succeeds, and again after any release; takePhoto
     * and startVedioRecord do nothing while it is null.
     */
    private Camera camera;
    private int cameraId = Camera.CameraInfo.CAMERA_FACING_BACK;
    /**
     * Set only by the holder callbacks; openCamera returns early while it is false, so a camera
     * asked for before surfaceCreated is opened by that callback instead.
     */
    private boolean surfaceReady;
    /**
     * Kept so that a camera opened later, for example after switchCamera, gets the same
     * shutter-sound setting.
     */
    private boolean sound;
    /**
     * Non-null only from the start of a recording until it stops or fails; stopVedioRecord uses
     * this to tell whether a recording runs.
     */
    private MediaRecorder mediaRecorder;
    private String videoPath;
    private long recordStart;

    public MyCameraHelper(Context context, SurfaceView surfaceView, ImageView preView, CameraReCallListener listener) {
        this.context = context;
        this.surfaceView = surfaceView;
        this.preView = preView;
        this.listener = listener;
        surfaceView.getHolder().addCallback(this);
    }

    /**
     * Whether taking a photo makes the shutter sound.
     */
    public void promptSound(boolean sound) {
        this.sound = sound;
        // An open camera takes the setting now; otherwise openCamera applies the stored value.
        if (camera != null) {
            camera.enableShutterSound(sound);
        }
    }

    public void onResume() {
        // Hides the last photo so the live preview is visible again.
        preView.setVisibility(View.GONE);
        if (camera == null) {
            openCamera();
        } else {
            // The platform stops the preview after takePicture, so an open camera is restarted
            // rather than reopened.
            camera.startPreview();
        }
    }

    public void onReSetCamera() {
        onResume();
    }

    public void switchCamera() {
        if (Camera.getNumberOfCameras() < 2) {
            return;
        }
        cameraId = cameraId == Camera.CameraInfo.CAMERA_FACING_BACK
                ? Camera.CameraInfo.CAMERA_FACING_FRONT : Camera.CameraInfo.CAMERA_FACING_BACK;
        // The current camera must be released before the other one can be opened; if the surface
        // is gone, openCamera then leaves camera null.
        releaseCamera();
        openCamera();
    }

    public void takePhoto() {
        if (camera == null) {
            return;
        }
        // Passing a non-null shutter callback, even an empty one, lets the platform play the
        // shutter sound; null takes the picture silently.
        camera.takePicture(sound ? new Camera.ShutterCallback() {
            @Override
            public void onShutter() {
            }
        } : null, null, new Camera.PictureCallback() {
            @Override
            public void onPictureTaken(byte[] data, Camera camera) {
                // Data that is null or can't be decoded ends here, and neither the view nor the
                // listener is touched.
                Bitmap bitmap = data == null ? null : BitmapFactory.decodeByteArray(data, 0, data.length);
                if (bitmap == null) {
                    return;
                }
                bitmap = upright(bitmap);
                preView.setImageBitmap(bitmap);
                preView.setVisibility(View.VISIBLE);
                listener.takeReslut(bitmap);
            }
        });
    }

    public void startVedioRecord() {
        if (camera == null) {
            return;
        }
        videoPath = PictureFileUtils.createCameraFile(context, 2, "", "").getAbsolutePath();
        // The camera must be unlocked before MediaRecorder.setCamera can use it; releaseRecorder
        // locks it again.
        camera.unlock();
        mediaRecorder = new MediaRecorder();
        mediaRecorder.setCamera(camera);
        // MediaRecorder requires this order: sources first, then the output format, then the
        // encoders, size and file, and finally prepare. Calls made out of order throw
        // IllegalStateException.
        mediaRecorder.setAudioSource(MediaRecorder.AudioSource.CAMCORDER);
        mediaRecorder.setVideoSource(MediaRecorder.VideoSource.CAMERA);
        mediaRecorder.setOutputFormat(MediaRecorder.OutputFormat.MPEG_4);
        mediaRecorder.setVideoEncoder(MediaRecorder.VideoEncoder.H264);
        mediaRecorder.setAudioEncoder(MediaRecorder.AudioEncoder.AAC);
        mediaRecorder.setVideoSize(1280, 720);
        // 3 * 1024 * 1024 = 3,145,728 bits per second.
        mediaRecorder.setVideoEncodingBitRate(3 * 1024 * 1024);
        // The hint is the raw sensor orientation, for example 90 for a back sensor at 90, so that
        // players turn the frames upright.
        mediaRecorder.setOrientationHint(sensorOrientation());
        mediaRecorder.setOutputFile(videoPath);
        mediaRecorder.setPreviewDisplay(surfaceView.getHolder().getSurface());
        try {
            mediaRecorder.prepare();
            mediaRecorder.start();
            recordStart = SystemClock.elapsedRealtime();
        } catch (IOException | RuntimeException e) {
            // If the device can't prepare this setup or the start fails, the recorder is freed and
            // the camera relocked. The preview stays usable and mediaRecorder is null again.
            releaseRecorder();
        }
    }

    /**
     * Stops the recording and hands over the file; throws when the recorder fails to stop, e.g.
     * right after it started, or when no recording runs because it failed to start.
     */
    public void stopVedioRecord() {
        if (mediaRecorder == null) {
            throw new IllegalStateException("no recording");
        }
        // Measured before stop, so the time spent stopping is not counted; for example, 2,500 ms
        // is reported as 2.5 seconds.
        int msec = (int) (SystemClock.elapsedRealtime() - recordStart);
        try {
            // stop throws a RuntimeException when nothing valid was recorded. finally still frees
            // the recorder, and the exception then skips the listener.
            mediaRecorder.stop();
        } finally {
            releaseRecorder();
        }
        listener.recordReslut(videoPath, msec / 1000f, msec, orientation());
    }

    private void releaseRecorder() {
        if (mediaRecorder != null) {
            mediaRecorder.release();
            mediaRecorder = null;
            camera.lock();
        }
    }

    private void openCamera() {
        if (!surfaceReady) {
            return;
        }
        try {
            camera = Camera.open(cameraId);
            // The front camera uses the mirrored formula from orientation().
            camera.setDisplayOrientation(orientation());
            camera.enableShutterSound(sound);
            camera.setPreviewDisplay(surfaceView.getHolder());
            camera.startPreview();
        } catch (IOException | RuntimeException e) {
            // Any failure leaves camera null, so later actions do nothing until onResume or a new
            // surface tries again.
            releaseCamera();
        }
    }

    private void releaseCamera() {
        if (camera != null) {
            camera.stopPreview();
            camera.release();
            camera = null;
        }
    }

    /**
     * How far the sensor image is turned from the portrait screen.
     */
    private int orientation() {
        Camera.CameraInfo info = new Camera.CameraInfo();
        Camera.getCameraInfo(cameraId, info);
        // For example, a front sensor at 270 gives (360 - 270) % 360 = 90, and one at 0 gives 0
        // rather than 360; a back sensor at 90 gives 90.
        return info.facing == Camera.CameraInfo.CAMERA_FACING_FRONT ? (360 - info.orientation) % 360 : info.orientation;
    }

    /**
     * How far the sensor image must be turned to be upright, before any mirroring.
     */
    private int sensorOrientation() {
        Camera.CameraInfo info = new Camera.CameraInfo();
        Camera.getCameraInfo(cameraId, info);
        return info.orientation;
    }

    /**
     * The photo turned upright (mirrored for the front camera) and scaled to the preview's width.
     */
    private Bitmap upright(Bitmap bitmap) {
        Matrix matrix = new Matrix();
        matrix.postRotate(sensorOrientation());
        if (cameraId == Camera.CameraInfo.CAMERA_FACING_FRONT) {
            // The flip comes after the rotation, so it mirrors the already upright image left to
            // right.
            matrix.postScale(-1, 1);
        }
        Bitmap turned = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
        // Before layout the surface width is 0, so the turned width is kept to avoid a zero-sized
        // bitmap.
        int width = surfaceView.getWidth() > 0 ? surfaceView.getWidth() : turned.getWidth();
        // Multiplying before dividing keeps integer precision. A 640x480 shot turned by 90 becomes
        // 480x640, and a 1080-wide surface then gives a height of 640 * 1080 / 480 = 1440.
        return Bitmap.createScaledBitmap(turned, width, turned.getHeight() * width / turned.getWidth(), true);
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        surfaceReady = true;
        openCamera();
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        surfaceReady = false;
        // The recorder goes first, because it still uses both the camera and the surface.
        releaseRecorder();
        releaseCamera();
    }

    /**
     * recordReslut gets the file path, the length in seconds and in milliseconds, and the
     * orientation() value.
     */
    public interface CameraReCallListener {
        void takeReslut(Bitmap bitmap);

        void recordReslut(String path, float duration, int msec, int orientation);
    }
}
