/*
 * Stand-in for GSYVideoPlayer 6.x's GSYMediaPlayerListener (com.shuyu.gsyvideoplayer), which no
 * registry serves: what the video manager tells the player view that owns the playback.
 */
package com.shuyu.gsyvideoplayer.listener;

/**
 * The library's listener also reports buffering, seek and info.
 */
public interface GSYMediaPlayerListener {

    /** The decoder has prepared the source. */
    void onPrepared();

    /** The decoder reached the end of the source. */
    void onAutoCompletion();

    /** The playback was taken away from this view (another view plays, or all were released). */
    void onCompletion();

    void onError(int what, int extra);

    void onVideoPause();
}
