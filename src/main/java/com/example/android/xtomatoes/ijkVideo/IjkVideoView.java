/*
 * Wraps one ijkplayer media player in a FrameLayout that holds a full-size SurfaceView, and keeps
 * what the caller asked for apart from what the player can do yet. setVideoPath releases any
 * earlier player, builds a new one and prepares it asynchronously. Until onPrepared fires, start,
 * pause and seekTo only record targetPlaying and seekWhenPrepared, and the prepared callback then
 * applies them. The surface callbacks and setVideoPath each attach the surface when the other side
 * already exists, so either may come first. onPause and onResume carry the wish to play across the
 * host's pause.
 */
package com.example.android.xtomatoes.ijkVideo;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.widget.FrameLayout;

import java.io.IOException;

import tv.danmaku.ijk.media.player.IMediaPlayer;
import tv.danmaku.ijk.media.player.IjkMediaPlayer;

/**
 * A view that plays one video with ijkplayer on its own surface. setVideoPath prepares the video;
 * it plays once start is called (at once, or as soon as it is prepared), and a seek asked for
 * before it is prepared is made then.
 */
public class IjkVideoView extends FrameLayout implements SurfaceHolder.Callback {
    /**
     * Null before the first setVideoPath and after any release. Whenever prepared is true it is
     * non-null, because release clears both together.
     */
    private IMediaPlayer mediaPlayer;
    private SurfaceHolder surfaceHolder;
    private boolean prepared;
    /**
     * The caller's wish to play. start sets it; pause, completion and release(true) clear it.
     * onPrepared reads it to start a player that finished preparing after start was called.
     */
    private boolean targetPlaying;
    private boolean playingBeforePause;
    /**
     * A position in milliseconds asked for before preparing, where 0 means none. A seek to 0
     * before preparing is therefore simply dropped, since playback starts there anyway.
     */
    private int seekWhenPrepared;
    private IMediaPlayer.OnPreparedListener onPreparedListener;
    private IMediaPlayer.OnCompletionListener onCompletionListener;

    public IjkVideoView(Context context) {
        this(context, null);
    }

    public IjkVideoView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public IjkVideoView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        SurfaceView surfaceView = new SurfaceView(context);
        surfaceView.getHolder().addCallback(this);
        addView(surfaceView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, Gravity.CENTER));
    }

    public void setVideoPath(String path) {
        // release(false) drops the old player but keeps targetPlaying, so a start asked for before
        // a new path still plays the new video once it is prepared.
        release(false);
        mediaPlayer = new IjkMediaPlayer();
        mediaPlayer.setOnPreparedListener(new IMediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(IMediaPlayer mp) {
                // prepared is set first so that the seekTo below goes to the player and clears
                // seekWhenPrepared instead of storing it again. For example, seekTo(5000) before
                // preparing left 5000 there; here it is sought to and reset to 0.
                prepared = true;
                if (onPreparedListener != null) {
                    onPreparedListener.onPrepared(mp);
                }
                if (seekWhenPrepared > 0) {
                    seekTo(seekWhenPrepared);
                }
                // Starts here only if start came before preparing; otherwise the player sits
                // prepared but paused.
                if (targetPlaying) {
                    mp.start();
                }
            }
        });
        mediaPlayer.setOnCompletionListener(new IMediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(IMediaPlayer mp) {
                // Cleared so that an onPause after the end records "not playing" and onResume does
                // not restart the finished video.
                targetPlaying = false;
                if (onCompletionListener != null) {
                    onCompletionListener.onCompletion(mp);
                }
            }
        });
        // If the surface exists already it is attached now; otherwise surfaceCreated attaches it
        // later.
        if (surfaceHolder != null) {
            mediaPlayer.setSurface(surfaceHolder.getSurface());
        }
        try {
            mediaPlayer.setDataSource(path);
        } catch (IOException e) {
            // On a bad path the new player is freed and prepareAsync is skipped, leaving prepared
            // false, so later calls touch no player.
            release(false);
            return;
        }
        mediaPlayer.prepareAsync();
    }

    public void setOnPreparedListener(IMediaPlayer.OnPreparedListener listener) {
        onPreparedListener = listener;
    }

    public void setOnCompletionListener(IMediaPlayer.OnCompletionListener listener) {
        onCompletionListener = listener;
    }

    public void start() {
        targetPlaying = true;
        if (prepared) {
            mediaPlayer.start();
        }
    }

    public void pause() {
        targetPlaying = false;
        if (prepared) {
            mediaPlayer.pause();
        }
    }

    public void seekTo(int msec) {
        if (prepared) {
            mediaPlayer.seekTo(msec);
            seekWhenPrepared = 0;
        } else {
            seekWhenPrepared = msec;
        }
    }

    public boolean isPlaying() {
        // The prepared check comes first, so with no player these return false or 0 without
        // touching mediaPlayer.
        return prepared && mediaPlayer.isPlaying();
    }

    public int getDuration() {
        return prepared ? (int) mediaPlayer.getDuration() : 0;
    }

    public int getCurrentPosition() {
        return prepared ? (int) mediaPlayer.getCurrentPosition() : 0;
    }

    /**
     * Pauses with the host, remembering whether the video was playing.
     */
    public void onPause() {
        // targetPlaying is recorded rather than isPlaying, so a video that was started but not yet
        // prepared also resumes.
        playingBeforePause = targetPlaying;
        pause();
    }

    public void onResume() {
        if (playingBeforePause) {
            start();
        }
    }

    public void stopPlayback() {
        // Unlike the release inside setVideoPath, this also forgets a pending start.
        release(true);
    }

    /**
     * Frees the player; with clearTargetState a start asked for before is forgotten too.
     */
    public void release(boolean clearTargetState) {
        if (mediaPlayer != null) {
            mediaPlayer.release();
            mediaPlayer = null;
        }
        prepared = false;
        if (clearTargetState) {
            targetPlaying = false;
        }
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        surfaceHolder = holder;
        if (mediaPlayer != null) {
            mediaPlayer.setSurface(holder.getSurface());
        }
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        // The holder is dropped and the player detached, so it stops drawing to a surface that is
        // gone; the next surfaceCreated attaches the new one.
        surfaceHolder = null;
        if (mediaPlayer != null) {
            mediaPlayer.setSurface(null);
        }
    }
}
