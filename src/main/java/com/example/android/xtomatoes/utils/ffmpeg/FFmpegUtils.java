package com.example.android.xtomatoes.utils.ffmpeg;

import android.content.Context;
import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;
import android.net.Uri;

import com.example.android.xtomatoes.utils.AppThreadPool;

import java.io.IOException;

/**
 * Video work off the main thread: FFmpeg command lines run by a MyVideoEditor, and thumbnails
 * taken from a video with the platform's MediaMetadataRetriever.
 */
public class FFmpegUtils {
    private static final FFmpegUtils instance = new FFmpegUtils();

    public static FFmpegUtils getInstance() {
        return instance;
    }

    /**
     * Crops every frame of the video to width x height at (x, y), keeping the sound.
     */
    public void cropVideo(String input, int width, int height, int x, int y, String output, MyVideoEditor editor) {
        // The crop filter re-encodes the video while the audio is copied. -y overwrites output.
        execute(editor, new String[]{"-i", input, "-vf", "crop=" + width + ":" + height + ":" + x + ":" + y,
                "-acodec", "copy", "-y", output});
    }

    /**
     * Keeps duration seconds of the video from second start on.
     */
    public void cropVideoTime(String input, int start, int duration, String output, MyVideoEditor editor) {
        // start and duration are whole seconds. With -ss before -i and the video copied, the cut
        // begins at a key frame at or before start.
        execute(editor, new String[]{"-ss", String.valueOf(start), "-t", String.valueOf(duration), "-i", input,
                "-vcodec", "copy", "-acodec", "copy", "-y", output});
    }

    /**
     * Returns at once. Results and failures come only through the editor's progress listener and
     * HandlerResultCallback.
     */
    private void execute(final MyVideoEditor editor, final String[] command) {
        AppThreadPool.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                editor.executeVideoEditor(command);
            }
        });
    }

    /**
     * Takes count frames spread evenly from startPosition to endPosition (ms), scales each to
     * width x height and hands them over one by one with the spacing between them (ms). Frames
     * the video does not give are skipped.
     */
    public void shootVideoThumbInBackground(final Context context, final Uri videoUri, final int count,
                                            final long startPosition, final long endPosition,
                                            final int width, final int height,
                                            final SingleCallback<Bitmap, Integer> callback) {
        AppThreadPool.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                MediaMetadataRetriever retriever = new MediaMetadataRetriever();
                try {
                    retriever.setDataSource(context, videoUri);
                    // The first frame falls at startPosition and the last at endPosition: 5 frames
                    // over 0 to 8000 ms are 2000 ms apart. One frame has spacing 0, and a count of
                    // 0 or less hands over nothing.
                    long interval = count > 1 ? (endPosition - startPosition) / (count - 1) : 0;
                    for (int i = 0; i < count; i++) {
                        // getFrameAtTime takes microseconds, hence the * 1000. OPTION_CLOSEST_SYNC
                        // returns the nearest key frame, so frames can repeat when key frames are
                        // sparse.
                        Bitmap frame = retriever.getFrameAtTime((startPosition + interval * i) * 1000,
                                MediaMetadataRetriever.OPTION_CLOSEST_SYNC);
                        if (frame != null) {
                            // The callback runs on the pool thread, not the main thread.
                            callback.onSingleCallback(Bitmap.createScaledBitmap(frame, width, height, false), (int) interval);
                        }
                    }
                } catch (RuntimeException e) {
                    // A video that cannot be opened ends the run with no callback at all.
                    e.printStackTrace();
                } finally {
                    try {
                        retriever.release();
                    } catch (IOException ignored) {
                        // Nothing was opened that needs closing.
                    }
                }
            }
        });
    }
}
