/*
 * Shows the square camera view and closes as soon as it reports a photo or a clip, returning the
 * file's path as IMG_PATH with RESULT_OK. The view is resumed and paused along with the activity.
 */
package com.example.android.xtomatoes.camera;

import android.content.Intent;

import com.example.android.xtomatoes.R;
import com.example.android.xtomatoes.baseui.BaseActivity;
import com.example.android.xtomatoes.camera.squarecamera.CameraView;

/**
 * Takes one picture (or clip) with the square camera and hands its path back to the caller as
 * the result extra "IMG_PATH".
 */
public class CameraActivity extends BaseActivity {
    private CameraView cameraView;

    @Override
    public int getLayoutId() {
        return R.layout.activity_camera;
    }

    @Override
    public void initView() {
        cameraView = findViewById(R.id.cameraView);
        cameraView.setOnTakeListener(new CameraView.OnTakeListener() {
            @Override
            public void onPhoto(String path) {
                finishWith(path);
            }

            @Override
            public void onVedio(String path, float duration, int msec, int orientation) {
                finishWith(path);
            }
        });
    }

    @Override
    public void initData() {
    }

    /**
     * Leaving by back sets no result, so the caller gets RESULT_CANCELED and no path.
     */
    private void finishWith(String path) {
        setResult(RESULT_OK, new Intent().putExtra("IMG_PATH", path));
        finish();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The view is resumed after the activity and paused before it.
        cameraView.onResume();
    }

    @Override
    protected void onPause() {
        cameraView.onPause();
        super.onPause();
    }
}
