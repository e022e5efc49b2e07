/*
 * Builds one slot of the mic-link column: a FrameLayout, hidden at first, that stacks the video
 * view, a centered progress spinner and a kick-out button at the top right. setUsed shows or hides
 * the whole slot. startLoading and stopLoading switch between the spinner and the button. The
 * button reports the slot's current userID to the listener.
 */
package com.example.android.xtomatoes.home.livebroadcast.smalllive.room.common.widget.video;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import com.tencent.rtmp.ui.TXCloudVideoView;

/**
 * A small video slot of a live room for a pusher linked by mic: its stream (videoView), a loading
 * sign and, for the anchor, a button that kicks the pusher out. userID is the pusher shown.
 */
public class TCVideoView {
    public final TXCloudVideoView videoView;
    public String userID;
    public boolean isUsed;
    /**
     * Package-visible so that TCVideoViewFragmentMgr can add it to its column; every other view of
     * the slot sits inside it.
     */
    final FrameLayout layout;
    private final ProgressBar loading;
    private final Button kickout;

    TCVideoView(Context context, final TCVideoViewFragmentMgr.OnKickoutListener listener) {
        layout = new FrameLayout(context);
        layout.setVisibility(View.GONE);
        videoView = new TXCloudVideoView(context);
        layout.addView(videoView);
        loading = new ProgressBar(context);
        loading.setVisibility(View.GONE);
        // Children added later are drawn on top, so the spinner and the button cover the video.
        layout.addView(loading, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT,
                FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        kickout = new Button(context);
        kickout.setText("踢出");
        kickout.setVisibility(View.GONE);
        kickout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // userID is read when the click happens, so a reused slot reports its current
                // pusher. A freed slot, whose userID is null, or a missing listener makes the
                // click do nothing.
                if (listener != null && userID != null) {
                    listener.onKickout(userID);
                }
            }
        });
        layout.addView(kickout, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT,
                FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.RIGHT));
    }

    public void setUsed(boolean used) {
        isUsed = used;
        layout.setVisibility(used ? View.VISIBLE : View.GONE);
    }

    public void startLoading() {
        // The button is hidden here so that the spinner and the kick-out button never show
        // together.
        kickout.setVisibility(View.GONE);
        loading.setVisibility(View.VISIBLE);
    }

    public void stopLoading(boolean showKickout) {
        loading.setVisibility(View.GONE);
        kickout.setVisibility(showKickout ? View.VISIBLE : View.GONE);
    }
}
