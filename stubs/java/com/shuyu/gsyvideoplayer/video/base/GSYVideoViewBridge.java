/*
 * Stand-in for GSYVideoPlayer 6.x's GSYVideoViewBridge (com.shuyu.gsyvideoplayer), which no
 * registry serves: what a player view asks of the manager that owns the decoder.
 */
package com.shuyu.gsyvideoplayer.video.base;

import android.view.Surface;

import com.shuyu.gsyvideoplayer.listener.GSYMediaPlayerListener;

public interface GSYVideoViewBridge {

    /** The player view that owns the playback, or null. */
    GSYMediaPlayerListener listener();

    void setListener(GSYMediaPlayerListener listener);

    int getPlayPosition();

    void setPlayPosition(int playPosition);

    /** Hands the source to a new decoder; the listener hears onPrepared or onError. */
    void prepare(String url);

    void start();

    void pause();

    void seekTo(long msec);

    long getCurrentPosition();

    long getDuration();

    boolean isPlaying();

    void setDisplay(Surface surface);

    /** Releases the decoder; the listener stays. */
    void releasePlayer();
}
