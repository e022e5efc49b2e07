/*
 * Stand-in for ExoPlayer 2.9's DefaultDataSourceFactory (com.google.android.exoplayer2:exoplayer-core),
 * which no registry serves in that version: where a media source reads its file from.
 */
package com.google.android.exoplayer2.upstream;

import android.content.Context;

public final class DefaultDataSourceFactory {

    private final Context context;

    /**
     * Ignores userAgent and bandwidthMeter, unlike ExoPlayer.
     */
    public DefaultDataSourceFactory(Context context, String userAgent, DefaultBandwidthMeter bandwidthMeter) {
        this.context = context.getApplicationContext();
    }

    public Context getContext() {
        return context;
    }
}
