/*
 * Stand-in for ExoPlayer 2.9's DefaultBandwidthMeter (com.google.android.exoplayer2:exoplayer-core),
 * which no registry serves in that version. Nothing is downloaded, so there is nothing to measure.
 */
package com.google.android.exoplayer2.upstream;

public final class DefaultBandwidthMeter {
}
