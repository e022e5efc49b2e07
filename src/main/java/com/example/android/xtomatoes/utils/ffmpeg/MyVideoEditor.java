package com.example.android.xtomatoes.utils.ffmpeg;

import com.lansosdk.videoeditor.VideoEditor;

/**
 * The LanSo editor that also reports a failed command to its HandlerResultCallback; progress
 * goes to the listener set with setOnProgessListener.
 */
public class MyVideoEditor extends VideoEditor {
    /**
     * Optional. Without it, a failure shows only in the returned code.
     */
    private HandlerResultCallback handlerResultCallback;

    public void setHandlerResultCallback(HandlerResultCallback handlerResultCallback) {
        this.handlerResultCallback = handlerResultCallback;
    }

    @Override
    public int executeVideoEditor(String[] array) {
        int result = super.executeVideoEditor(array);
        // A nonzero result means failure. The result is returned either way.
        if (result != 0 && handlerResultCallback != null) {
            handlerResultCallback.onErrors();
        }
        return result;
    }
}
