/*
 * Stand-in for GSYVideoPlayer 6.x's GSYVideoManager (com.shuyu.gsyvideoplayer), which no registry
 * serves: the one manager that owns the decoder, so that one video plays at a time. It remembers
 * the player view that plays (its listener) and that view's list position, keeps the mute
 * setting, and passes the decoder's reports to the view. The decoder is ijkplayer's, a device
 * here (see IjkMediaPlayer).
 */
package com.shuyu.gsyvideoplayer;

import android.view.Surface;

import java.io.IOException;

import com.shuyu.gsyvideoplayer.listener.GSYMediaPlayerListener;
import com.shuyu.gsyvideoplayer.video.base.GSYVideoViewBridge;

import tv.danmaku.ijk.media.player.IMediaPlayer;
import tv.danmaku.ijk.media.player.IjkMediaPlayer;

public class GSYVideoManager implements GSYVideoViewBridge {

    /** The play position when no list item plays. */
    private static final int NO_POSITION = -22;

    private static GSYVideoManager instance;

    private IMediaPlayer player;
    private Surface surface;
    private GSYMediaPlayerListener listener;
    private int playPosition = NO_POSITION;
    private boolean needMute;

    public static synchronized GSYVideoManager instance() {
        if (instance == null) {
            instance = new GSYVideoManager();
        }
        return instance;
    }

    /** Pauses the video that plays, if any. */
    public static void onPause() {
        if (instance().listener != null) {
            instance().listener.onVideoPause();
        }
    }

    /** Stops the video that plays, resets its view and releases the decoder. */
    public static void releaseAllVideos() {
        // The listener and position are cleared and the decoder released before the old listener's
        // onCompletion runs, so listener() already gives null inside that call; GSYVideoPlayer's
        // manager calls onCompletion first and releases afterwards.
        GSYVideoManager manager = instance();
        GSYMediaPlayerListener owner = manager.listener;
        manager.releasePlayer();
        manager.listener = null;
        manager.playPosition = NO_POSITION;
        if (owner != null) {
            owner.onCompletion();
        }
    }

    @Override
    public GSYMediaPlayerListener listener() {
        return listener;
    }

    @Override
    public void setListener(GSYMediaPlayerListener listener) {
        this.listener = listener;
    }

    @Override
    public int getPlayPosition() {
        return playPosition;
    }

    @Override
    public void setPlayPosition(int playPosition) {
        this.playPosition = playPosition;
    }

    public boolean isNeedMute() {
        return needMute;
    }

    public void setNeedMute(boolean needMute) {
        this.needMute = needMute;
        applyVolume();
    }

    private void applyVolume() {
        if (player != null) {
            player.setVolume(needMute ? 0f : 1f, needMute ? 0f : 1f);
        }
    }

    /**
     * Takes only the URL and never sets looping, unlike GSYVideoPlayer's prepare, which also takes
     * request headers, a loop flag, a speed and cache settings and applies them to the decoder.
     */
    @Override
    public void prepare(String url) {
        releasePlayer();
        final IMediaPlayer mp = new IjkMediaPlayer();
        player = mp;
        mp.setOnPreparedListener(new IMediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(IMediaPlayer p) {
                if (listener != null) {
                    listener.onPrepared();
                }
            }
        });
        mp.setOnCompletionListener(new IMediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(IMediaPlayer p) {
                GSYMediaPlayerListener owner = listener;
                finish();
                if (owner != null) {
                    owner.onAutoCompletion();
                }
            }
        });
        mp.setOnErrorListener(new IMediaPlayer.OnErrorListener() {
            @Override
            public boolean onError(IMediaPlayer p, int what, int extra) {
                GSYMediaPlayerListener owner = listener;
                finish();
                if (owner != null) {
                    owner.onError(what, extra);
                }
                return true;
            }
        });
        try {
            mp.setDataSource(url);
        } catch (IOException e) {
            finish();
            return;
        }
        mp.setSurface(surface);
        applyVolume();
        mp.prepareAsync();
    }

    /** The playback is over: nothing plays and no list item owns the decoder. */
    private void finish() {
        releasePlayer();
        listener = null;
        playPosition = NO_POSITION;
    }

    @Override
    public void start() {
        if (player != null) {
            player.start();
        }
    }

    @Override
    public void pause() {
        if (player != null) {
            player.pause();
        }
    }

    @Override
    public void seekTo(long msec) {
        if (player != null) {
            player.seekTo(msec);
        }
    }

    @Override
    public long getCurrentPosition() {
        return player == null ? 0 : player.getCurrentPosition();
    }

    @Override
    public long getDuration() {
        return player == null ? 0 : player.getDuration();
    }

    @Override
    public boolean isPlaying() {
        return player != null && player.isPlaying();
    }

    @Override
    public void setDisplay(Surface surface) {
        this.surface = surface;
        if (player != null) {
            player.setSurface(surface);
        }
    }

    @Override
    public void releasePlayer() {
        if (player != null) {
            player.release();
            player = null;
        }
    }
}
