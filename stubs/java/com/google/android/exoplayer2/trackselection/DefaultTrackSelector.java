/*
 * Stand-in for ExoPlayer 2.9's DefaultTrackSelector (com.google.android.exoplayer2:exoplayer-core),
 * which no registry serves in that version. The device has one track to play, so there is
 * nothing to select.
 */
package com.google.android.exoplayer2.trackselection;

public final class DefaultTrackSelector {

    /**
     * Ignores the factory, unlike ExoPlayer.
     */
    public DefaultTrackSelector(AdaptiveTrackSelection.Factory trackSelectionFactory) {
    }
}
