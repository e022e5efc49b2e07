/*
 * Stand-in for ExoPlayer 2.9's ExtractorMediaSource (com.google.android.exoplayer2:exoplayer-core),
 * which no registry serves in a version that still has this class: a media file, read here only
 * for its metadata (length and video size) through the platform's MediaMetadataRetriever.
 */
package com.google.android.exoplayer2.source;

import android.content.Context;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.os.Handler;

import com.google.android.exoplayer2.Format;
import com.google.android.exoplayer2.upstream.DefaultDataSourceFactory;

import java.io.IOException;

public final class ExtractorMediaSource {

    private final Context context;
    private final Uri uri;

    private ExtractorMediaSource(Context context, Uri uri) {
        this.context = context;
        this.uri = uri;
    }

    /** The length in ms, or a negative value when the metadata has none. */
    public long readDuration() {
        String value = read(MediaMetadataRetriever.METADATA_KEY_DURATION);
        return value == null ? Long.MIN_VALUE + 1 : Long.parseLong(value);
    }

    /** The video track's size, or null when the metadata has none. */
    public Format readVideoFormat() {
        String width = read(MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH);
        String height = read(MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT);
        return width == null || height == null ? null : new Format(Integer.parseInt(width), Integer.parseInt(height));
    }

    private String read(int key) {
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        try {
            retriever.setDataSource(context, uri);
            return retriever.extractMetadata(key);
        } catch (RuntimeException e) {
            return null;
        } finally {
            try {
                retriever.release();
            } catch (IOException ignored) {
                // Nothing was opened that needs closing.
            }
        }
    }

    public static final class Factory {

        private final DefaultDataSourceFactory dataSourceFactory;

        public Factory(DefaultDataSourceFactory dataSourceFactory) {
            this.dataSourceFactory = dataSourceFactory;
        }

        /** The listener (ExoPlayer's MediaSourceEventListener) is not called: nothing is loaded. */
        public ExtractorMediaSource createMediaSource(Uri uri, Handler eventHandler, Object eventListener) {
            return new ExtractorMediaSource(dataSourceFactory.getContext(), uri);
        }
    }
}
