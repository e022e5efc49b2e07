/*
 * Stand-in for ExoPlayer 2.9's Format (com.google.android.exoplayer2:exoplayer-core), which no
 * registry serves in that version: the size of the video track.
 */
package com.google.android.exoplayer2;

public final class Format {

    public final int width;
    public final int height;

    public Format(int width, int height) {
        this.width = width;
        this.height = height;
    }
}
