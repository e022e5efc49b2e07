// Stand-in for Tencent LiteAV's live pusher (com.tencent.rtmp.TXLivePusher). The served LiteAV AAR
// is a streaming engine in native code, so this plain stand-in captures, encodes and sends
// nothing: it holds the pusher's state (its preview view, camera side, the url it pushes to,
// pushing or not) and the beauty levels of its camera.
package com.tencent.rtmp;

import android.content.Context;
import android.text.TextUtils;

import com.tencent.liteav.beauty.TXBeautyManager;
import com.tencent.rtmp.ui.TXCloudVideoView;

public class TXLivePusher {
    private final TXBeautyManager beautyManager = new TXBeautyManager();
    private TXLivePushConfig config = new TXLivePushConfig();
    private TXCloudVideoView previewView;
    private boolean frontCamera = true;
    private String pushUrl;

    public TXLivePusher(Context context) {
    }

    public void setConfig(TXLivePushConfig config) {
        this.config = config;
        frontCamera = config.isFrontCamera();
    }

    /**
     * The view is only held, for stopCameraPreview to clear; no camera opens.
     */
    public void startCameraPreview(TXCloudVideoView view) {
        previewView = view;
    }

    /** Stops the preview; with clearLastFrame the view loses what it showed. */
    public void stopCameraPreview(boolean clearLastFrame) {
        if (clearLastFrame && previewView != null) {
            previewView.removeAllViews();
        }
        previewView = null;
    }

    /** Returns 0 when pushing starts, -1 for an empty url, as the SDK does. */
    public int startPusher(String url) {
        if (TextUtils.isEmpty(url)) {
            return -1;
        }
        pushUrl = url;
        return 0;
    }

    public void stopPusher() {
        pushUrl = null;
    }

    public boolean isPushing() {
        return pushUrl != null;
    }

    public void switchCamera() {
        frontCamera = !frontCamera;
    }

    public TXBeautyManager getBeautyManager() {
        return beautyManager;
    }
}
