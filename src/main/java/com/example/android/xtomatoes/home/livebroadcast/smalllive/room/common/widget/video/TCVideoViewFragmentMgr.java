package com.example.android.xtomatoes.home.livebroadcast.smalllive.room.common.widget.video;

import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.example.android.xtomatoes.R;

import java.util.ArrayList;
import java.util.List;

/**
 * The video slots of the pushers linked by mic: a column of SLOTS small views on the right of the
 * root's RelativeLayout R.id.audience_play_root, each hidden until used.
 */
public class TCVideoViewFragmentMgr {
    private static final int SLOTS = 3;
    private final List<TCVideoView> videoViews = new ArrayList<>();

    /** The anchor's answer to a pusher's kick-out button. */
    public interface OnKickoutListener {
        void onKickout(String userID);
    }

    public TCVideoViewFragmentMgr(View root, OnKickoutListener listener) {
        ViewGroup parent = (ViewGroup) root.findViewById(R.id.audience_play_root);
        float density = root.getResources().getDisplayMetrics().density;
        LinearLayout column = new LinearLayout(root.getContext());
        column.setOrientation(LinearLayout.VERTICAL);
        for (int i = 0; i < SLOTS; i++) {
            TCVideoView videoView = new TCVideoView(root.getContext(), listener);
            column.addView(videoView.layout, new LinearLayout.LayoutParams((int) (100 * density), (int) (150 * density)));
            videoViews.add(videoView);
        }
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        params.addRule(RelativeLayout.CENTER_VERTICAL);
        parent.addView(column, params);
    }

    /** The slot showing userID, else a free one taken for it; null when all are used. */
    public TCVideoView applyVideoView(String userID) {
        for (TCVideoView videoView : videoViews) {
            if (videoView.isUsed && userID.equals(videoView.userID)) {
                return videoView;
            }
        }
        for (TCVideoView videoView : videoViews) {
            if (!videoView.isUsed) {
                videoView.setUsed(true);
                videoView.userID = userID;
                return videoView;
            }
        }
        return null;
    }

    /** The first slot, where a linked viewer sees its own camera. */
    public TCVideoView getFirstRoomView() {
        return videoViews.get(0);
    }

    public void recycleVideoView(String userID) {
        for (TCVideoView videoView : videoViews) {
            if (videoView.userID != null && videoView.userID.equals(userID)) {
                free(videoView);
            }
        }
    }

    public void recycleVideoView() {
        for (TCVideoView videoView : videoViews) {
            free(videoView);
        }
    }

    private void free(TCVideoView videoView) {
        videoView.stopLoading(false);
        videoView.setUsed(false);
        videoView.userID = null;
    }

    public void showLog(boolean show) {
        for (TCVideoView videoView : videoViews) {
            videoView.videoView.showLog(show);
        }
    }
}
