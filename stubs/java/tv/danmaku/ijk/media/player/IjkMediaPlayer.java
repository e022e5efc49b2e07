/*
 * Stand-in for ijkplayer's IjkMediaPlayer (tv.danmaku.ijk.media:ijkplayer-java), which no registry
 * serves. The decoder is a device here: it decodes no stream, renders no frame and plays no sound.
 * It keeps what a player keeps: the source, a prepared flag and a playback clock. prepareAsync
 * reports prepared (or an error for a missing source) on the main thread; start runs the clock,
 * pause stops it, seekTo moves it, and completion is reported when the clock reaches the length
 * (or the clock starts over when looping). The length comes from the metadata of a local file,
 * read with the platform's MediaMetadataRetriever; a network stream is not fetched, so its length
 * stays unknown (0) and it plays until it is paused or released.
 */
package tv.danmaku.ijk.media.player;

import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.text.TextUtils;
import android.view.Surface;

import java.io.IOException;

public class IjkMediaPlayer implements IMediaPlayer {

    /** What an error report carries when the source cannot be played. */
    private static final int MEDIA_ERROR_UNKNOWN = 1;

    /**
     * Reports always reach the main thread here, whichever thread made the player; ijkplayer posts
     * them to the creating thread's looper and uses the main looper only when that thread has
     * none.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());
    private String path;
    private boolean prepared;
    private boolean playing;
    private boolean looping;
    private long duration;
    private long position;
    private long startedAt;
    private OnPreparedListener onPreparedListener;
    private OnCompletionListener onCompletionListener;
    private OnErrorListener onErrorListener;

    private final Runnable end = new Runnable() {
        @Override
        public void run() {
            if (looping) {
                position = 0;
                startedAt = SystemClock.elapsedRealtime();
                scheduleEnd();
                return;
            }
            position = duration;
            playing = false;
            if (onCompletionListener != null) {
                onCompletionListener.onCompletion(IjkMediaPlayer.this);
            }
        }
    };

    @Override
    public void setDataSource(String path) throws IOException {
        this.path = path;
    }

    @Override
    public void prepareAsync() {
        handler.post(new Runnable() {
            @Override
            public void run() {
                // Only an empty path gives an error; a missing or unreadable file still prepares
                // with length 0, where ijkplayer reports an error for a source it cannot open.
                if (TextUtils.isEmpty(path)) {
                    if (onErrorListener != null) {
                        onErrorListener.onError(IjkMediaPlayer.this, MEDIA_ERROR_UNKNOWN, 0);
                    }
                    return;
                }
                duration = readDuration(path);
                position = 0;
                prepared = true;
                if (onPreparedListener != null) {
                    onPreparedListener.onPrepared(IjkMediaPlayer.this);
                }
            }
        });
    }

    /** The length in ms from a local file's metadata; 0 for a stream or an unreadable file. */
    private static long readDuration(String path) {
        Uri uri = Uri.parse(path);
        // Only an absolute path or a file: URI is read; a content: URI or network URL gets 0,
        // where ijkplayer learns the length from the stream itself.
        String file = path.startsWith("/") ? path : "file".equals(uri.getScheme()) ? uri.getPath() : null;
        if (file == null) {
            return 0;
        }
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        try {
            retriever.setDataSource(file);
            String value = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
            return value == null ? 0 : Long.parseLong(value);
        } catch (RuntimeException e) {
            return 0;
        } finally {
            try {
                retriever.release();
            } catch (IOException ignored) {
                // Nothing was opened that needs closing.
            }
        }
    }

    private void scheduleEnd() {
        handler.removeCallbacks(end);
        if (playing && duration > 0) {
            handler.postDelayed(end, Math.max(0, duration - position));
        }
    }

    @Override
    public void start() {
        if (!prepared || playing) {
            return;
        }
        if (duration > 0 && position >= duration) {
            position = 0;
        }
        playing = true;
        startedAt = SystemClock.elapsedRealtime();
        scheduleEnd();
    }

    @Override
    public void pause() {
        if (playing) {
            position = getCurrentPosition();
            playing = false;
            handler.removeCallbacks(end);
        }
    }

    @Override
    public void seekTo(long msec) {
        position = Math.max(0, duration > 0 ? Math.min(msec, duration) : msec);
        startedAt = SystemClock.elapsedRealtime();
        scheduleEnd();
    }

    @Override
    public void release() {
        handler.removeCallbacksAndMessages(null);
        prepared = false;
        playing = false;
        onPreparedListener = null;
        onCompletionListener = null;
        onErrorListener = null;
    }

    @Override
    public long getCurrentPosition() {
        if (!playing) {
            return position;
        }
        long now = position + SystemClock.elapsedRealtime() - startedAt;
        return duration > 0 ? Math.min(now, duration) : now;
    }

    @Override
    public long getDuration() {
        return duration;
    }

    @Override
    public boolean isPlaying() {
        return playing;
    }

    @Override
    public void setLooping(boolean looping) {
        this.looping = looping;
    }

    @Override
    public void setVolume(float leftVolume, float rightVolume) {
        // The device plays no sound, so there is no volume to apply.
    }

    @Override
    public void setSurface(Surface surface) {
        // The device renders no frame, so nothing is drawn on the surface.
    }

    @Override
    public void setOnPreparedListener(OnPreparedListener listener) {
        onPreparedListener = listener;
    }

    @Override
    public void setOnCompletionListener(OnCompletionListener listener) {
        onCompletionListener = listener;
    }

    @Override
    public void setOnErrorListener(OnErrorListener listener) {
        onErrorListener = listener;
    }
}
