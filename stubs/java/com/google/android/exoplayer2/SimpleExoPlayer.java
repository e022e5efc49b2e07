/*
 * Stand-in for ExoPlayer 2.9's SimpleExoPlayer (com.google.android.exoplayer2:exoplayer-core),
 * which no registry serves in a version that has the calls the app makes. The decoder is a device
 * here: it renders no frame and plays no sound. prepare reads the source's length and video size
 * from its metadata (see ExtractorMediaSource); while it is set to play, a clock runs from the
 * position up to the length, where it stops.
 */
package com.google.android.exoplayer2;

import android.os.SystemClock;
import android.view.Surface;

import com.google.android.exoplayer2.source.ExtractorMediaSource;

public class SimpleExoPlayer {

    /** What getDuration answers while the length is not known. */
    private static final long TIME_UNSET = Long.MIN_VALUE + 1;

    private long duration = TIME_UNSET;
    private Format videoFormat;
    private boolean playWhenReady;
    private long position;
    private long startedAt;

    SimpleExoPlayer() {
    }

    public void prepare(ExtractorMediaSource mediaSource) {
        duration = mediaSource.readDuration();
        videoFormat = mediaSource.readVideoFormat();
        position = 0;
        startedAt = SystemClock.elapsedRealtime();
    }

    public long getDuration() {
        return duration;
    }

    public Format getVideoFormat() {
        return videoFormat;
    }

    public long getCurrentPosition() {
        // This clock runs even before prepare; the library's player advances only once prepared
        // and ready.
        long now = playWhenReady ? position + SystemClock.elapsedRealtime() - startedAt : position;
        return duration > 0 ? Math.min(now, duration) : now;
    }

    public boolean getPlayWhenReady() {
        return playWhenReady;
    }

    public void setPlayWhenReady(boolean playWhenReady) {
        if (playWhenReady != this.playWhenReady) {
            position = getCurrentPosition();
            startedAt = SystemClock.elapsedRealtime();
            this.playWhenReady = playWhenReady;
        }
    }

    public void seekTo(long positionMs) {
        position = Math.max(0, duration > 0 ? Math.min(positionMs, duration) : positionMs);
        startedAt = SystemClock.elapsedRealtime();
    }

    public void setVideoSurface(Surface surface) {
        // The device renders no frame, so nothing is drawn on the surface.
    }

    public void release() {
        playWhenReady = false;
        duration = TIME_UNSET;
        videoFormat = null;
    }
}
