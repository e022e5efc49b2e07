/*
 * Stand-in for ExoPlayer 2.9's ExoPlayerFactory (com.google.android.exoplayer2:exoplayer-core),
 * which no registry serves in a version that still has this class.
 */
package com.google.android.exoplayer2;

import android.content.Context;

import com.google.android.exoplayer2.trackselection.DefaultTrackSelector;

public final class ExoPlayerFactory {

    private ExoPlayerFactory() {
    }

    public static SimpleExoPlayer newSimpleInstance(Context context, DefaultTrackSelector trackSelector) {
        // Context and trackSelector are ignored here.
        return new SimpleExoPlayer();
    }
}
