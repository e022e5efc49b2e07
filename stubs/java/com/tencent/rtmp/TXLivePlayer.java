// Stand-in for Tencent LiteAV's live player (com.tencent.rtmp.TXLivePlayer). The served LiteAV AAR
// is a streaming engine in native code, so this plain stand-in decodes and fetches nothing: it
// holds the player's state (its view, the stream it was told to play, playing or not).
package com.tencent.rtmp;

import android.content.Context;
import android.text.TextUtils;

import com.tencent.rtmp.ui.TXCloudVideoView;

public class TXLivePlayer {
    public static final int PLAY_TYPE_LIVE_FLV = 1;

    private TXCloudVideoView playerView;
    private String playUrl;
    private boolean playing;

    public TXLivePlayer(Context context) {
    }

    public void setPlayerView(TXCloudVideoView view) {
        playerView = view;
    }

    /** Returns 0 when playback starts, -1 for an empty url, as the SDK does. */
    public int startPlay(String url, int playType) {
        if (TextUtils.isEmpty(url)) {
            return -1;
        }
        // playType is ignored here; the SDK picks the stream's protocol by it.
        playUrl = url;
        playing = true;
        return 0;
    }

    /** Stops playback; with clearLastFrame the view loses what it showed. */
    public int stopPlay(boolean clearLastFrame) {
        if (clearLastFrame && playerView != null) {
            playerView.removeAllViews();
        }
        playing = false;
        playUrl = null;
        return 0;
    }
}
