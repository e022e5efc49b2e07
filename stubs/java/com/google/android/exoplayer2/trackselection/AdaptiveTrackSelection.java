/*
 * Stand-in for ExoPlayer 2.9's AdaptiveTrackSelection (com.google.android.exoplayer2:exoplayer-core),
 * which no registry serves in that version. The device has one track to play, so there is
 * nothing to adapt.
 */
package com.google.android.exoplayer2.trackselection;

import com.google.android.exoplayer2.upstream.DefaultBandwidthMeter;

public final class AdaptiveTrackSelection {

    private AdaptiveTrackSelection() {
    }

    public static final class Factory {

        /**
         * Ignores the meter, unlike ExoPlayer.
         */
        public Factory(DefaultBandwidthMeter bandwidthMeter) {
        }
    }
}
