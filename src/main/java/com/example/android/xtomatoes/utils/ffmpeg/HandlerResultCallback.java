package com.example.android.xtomatoes.utils.ffmpeg;

/**
 * Told when a MyVideoEditor command fails.
 */
public interface HandlerResultCallback {
    /**
     * Called on the thread that ran the command, with no detail of what failed.
     */
    void onErrors();
}
