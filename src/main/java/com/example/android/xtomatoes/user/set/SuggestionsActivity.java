/*
 * Plays a fixed help-course video from a remote path. A tap on the video pauses it if it is
 * playing and starts it otherwise; the separate play button only starts it. The play button is
 * shown whenever the video is paused or has finished and hidden when it plays. The player is
 * paused and resumed with the activity and released when it is destroyed.
 */
package com.example.android.xtomatoes.user.set;

import android.view.View;

import com.example.android.xtomatoes.R;
import com.example.android.xtomatoes.baseui.BaseActivity;
import com.example.android.xtomatoes.ijkVideo.IjkVideoView;

import tv.danmaku.ijk.media.player.IMediaPlayer;

/**
 * The help course: the video that shows how to use the app's A/B moments, played and paused by
 * a tap.
 */
public class SuggestionsActivity extends BaseActivity {
    private static final String COURSE_URL = "http://cdn.video-host.example/media/ABMjiaocheng/ABM_jiaocheng.mp4";
    /**
     * Both views are set in initView and used by the listeners below.
     */
    private IjkVideoView videoView;
    private View play;

    @Override
    public int getLayoutId() {
        return R.layout.activity_suggestions;
    }

    @Override
    public void initView() {
        showTitleBar("帮助教程");
        videoView = findViewById(R.id.video_view);
        play = findViewById(R.id.iv_play);
        // On reaching the end the play button comes back, so the user can start the video again.
        videoView.setOnCompletionListener(new IMediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(IMediaPlayer mp) {
                play.setVisibility(View.VISIBLE);
            }
        });
        videoView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (videoView.isPlaying()) {
                    videoView.pause();
                    play.setVisibility(View.VISIBLE);
                } else {
                    videoView.start();
                    play.setVisibility(View.GONE);
                }
            }
        });
        play.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                videoView.start();
                play.setVisibility(View.GONE);
            }
        });
    }

    @Override
    public void initData() {
        // Sets the source only; starting playback is left to the taps above.
        videoView.setVideoPath(COURSE_URL);
    }

    @Override
    protected void onPause() {
        // The player is paused before the activity's own pause handling runs.
        videoView.onPause();
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        videoView.onResume();
    }

    @Override
    protected void onDestroy() {
        // release(true) runs before super.onDestroy, so the player is freed while the activity is
        // still whole.
        videoView.release(true);
        super.onDestroy();
    }
}
