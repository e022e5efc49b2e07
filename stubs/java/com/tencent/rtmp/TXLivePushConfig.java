// Stand-in for Tencent LiteAV's pusher settings (com.tencent.rtmp.TXLivePushConfig): the camera
// side to start with and the picture pushed while the camera is paused; only held.
package com.tencent.rtmp;

import android.graphics.Bitmap;

public class TXLivePushConfig {
    private boolean frontCamera = true;
    private Bitmap pauseImg;

    public void setFrontCamera(boolean front) {
        frontCamera = front;
    }

    public boolean isFrontCamera() {
        return frontCamera;
    }

    public void setPauseImg(Bitmap bitmap) {
        pauseImg = bitmap;
    }
}
