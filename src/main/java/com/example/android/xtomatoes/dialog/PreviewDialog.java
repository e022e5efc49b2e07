/*
 * Previews one local file at screen width: a video plays in a square view with a cover image, a
 * looping progress bar and a seconds label, and any other file shows as a square image. "Use"
 * wraps the file in a single LocalMedia item, opens PublishAlbumConfirmActivity with it, and
 * closes the dialog two seconds later through the handler, while "remake" just closes it. For
 * video, the prepared callback sets the duration, starts looping playback and creates the
 * countdown timer whose ticks copy the player position into the progress bar. dismiss cancels that
 * timer and stops playback, and show calls dismiss first. onResume and onPause pass through to the
 * video view so the host can call them from its own lifecycle.
 */
package com.example.android.xtomatoes.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.example.android.xtomatoes.R;
import com.example.android.xtomatoes.home.publish.PublishAlbumConfirmActivity;
import com.example.android.xtomatoes.ijkVideo.IjkVideoView;
import com.example.android.xtomatoes.utils.BuryingPointUtils;
import com.example.android.xtomatoes.utils.MediaFileUtil;
import com.example.android.xtomatoes.utils.ScreenUtil;
import com.example.android.xtomatoes.utils.SystemUtil;
import com.example.android.xtomatoes.utils.glide.LoadingImageUtils;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.entity.LocalMedia;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import tv.danmaku.ijk.media.player.IMediaPlayer;

/**
 * 图片/视频预览
 */
public class PreviewDialog extends Dialog {
    private Activity context;
    private String filePath;
    private IjkVideoView videoView;
    private ProgressBar videoProgressBar;
    private int screenWidth;
    /**
     * progress and recorded_time both hold the last player position in milliseconds, as read by
     * updateProgress.
     */
    private int progress;
    private int recorded_time;
    /**
     * Created only in onPrepared; until the player is prepared it is null, and the play button
     * then only starts the video.
     */
    private RecordCountDownTimer timer;
    /**
     * Video length in milliseconds, set in onPrepared and reduced by 1000 on one device brand; it
     * becomes the progress bar max, the timer length and the duration handed on in LocalMedia. It
     * stays zero until the player is prepared.
     */
    private int duration;
    private IMediaPlayer mMediaPlayer;
    /**
     * Any message closes the dialog; the "use" button posts one two seconds after starting the
     * publish screen.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            dismiss();
        }
    };

    public PreviewDialog(Activity context, String filePath) {
        super(context, R.style.view_portrait_dialog);
        this.context = context;
        this.filePath = filePath;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LayoutInflater inflater = LayoutInflater.from(context);
        View view = inflater.inflate(R.layout.dialog_view_preview, null);
        setContentView(view);
        setCanceledOnTouchOutside(true);
        //获得dialog的window窗口
        Window window = getWindow();
        // Screen width drives every size here: the window width and both sides of the square media
        // views.
        screenWidth = ScreenUtil.getScreenWidth(context);
        if (window != null) {
            //获得window窗口的属性
            WindowManager.LayoutParams lp = window.getAttributes();
            lp.width = screenWidth;
            //设置窗口高度为填满父容器
            lp.height = WindowManager.LayoutParams.MATCH_PARENT;
            lp.alpha = 1.0f;
            //将属性设置给窗口
            window.setAttributes(lp);
        }
        ImageView iv_photo = (ImageView) view.findViewById(R.id.iv_photo);
        videoView = (IjkVideoView) view.findViewById(R.id.video_view);
        ImageView cover_video = (ImageView) view.findViewById(R.id.cover_video);
        ImageView play = (ImageView) view.findViewById(R.id.play);
        RelativeLayout rl_image = (RelativeLayout) view.findViewById(R.id.rl_image);
        RelativeLayout rl_play = (RelativeLayout) view.findViewById(R.id.rl_play);
        videoProgressBar = (ProgressBar) view.findViewById(R.id.video_progressBar);
        TextView tv_left_second = (TextView) view.findViewById(R.id.tv_left_second);
        TextView tv_right_second = (TextView) view.findViewById(R.id.tv_right_second);
        // The file type is chosen from the path by MediaFileUtil; everything that is not video
        // takes the image branch.
        if (MediaFileUtil.isVideoFileType(filePath)) {
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) videoView.getLayoutParams();
            layoutParams.width = screenWidth;
            layoutParams.height = screenWidth;
            videoView.setLayoutParams(layoutParams);
            RelativeLayout.LayoutParams localParams = (RelativeLayout.LayoutParams) cover_video.getLayoutParams();
            localParams.width = screenWidth;
            localParams.height = screenWidth;
            cover_video.setLayoutParams(localParams);
            rl_image.setVisibility(View.GONE);
            rl_play.setVisibility(View.VISIBLE);
            videoProgressBar.setVisibility(View.VISIBLE);
            videoView.setVideoPath(filePath);
            // The division is integer before the float conversion: 12500 ms gives 12, then 13
            // below, shown as "13.0S", and 45000 ms is capped at 30. onPrepared later overwrites
            // this label with an integer value.
            float second = videoView.getDuration() / 1000;
            second = second >= 30 ? 30 : second + 1;
            tv_right_second.setText(second + "S");
            // The cover is loaded from the file path with a processing query appended, sized
            // screenWidth by screenWidth.
            LoadingImageUtils.loadRectangleImg(context, filePath + "?x-oss-process=video/snapshot,t_1000,f_jpg,w_1080,m_fast",cover_video,screenWidth,screenWidth);
            play.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    videoView.start();
                    cover_video.setVisibility(View.GONE);
                    play.setVisibility(View.GONE);
                    // Before the player is prepared there is no timer, so the button then only
                    // starts playback and hides the cover.
                    if (timer != null) {
                        timer.start();
                    }
                    BuryingPointUtils.clickBurying(getContext(), "click_x_action", "type", "replay", "source",
                            "video");
                }
            });
            videoView.setOnPreparedListener(new IMediaPlayer.OnPreparedListener() {
                @Override
                public void onPrepared(IMediaPlayer iMediaPlayer) {
                    videoProgressBar.setProgress(0);
                    // On the brand checked here the length is shortened by one second, e.g. a
                    // reported 12500 ms becomes 11500.
                    if ("Xiaomi".equals(SystemUtil.getDeviceBrand())) {
                        duration = videoView.getDuration() - 1000;
                    } else {
                        duration = videoView.getDuration();
                    }
                    videoProgressBar.setMax(duration);
                    int second = duration / 1000;
                    // For example, a duration of 11500 gives 11 and then "12S"; any duration of
                    // 29000 ms or more shows "30S".
                    second = second < 30 ? second + 1 : 30;
                    tv_right_second.setText(second + "S");
                    // A repeated prepare replaces the timer, so the old one is cancelled first,
                    // otherwise both would keep ticking.
                    if (timer != null) {
                        timer.cancel();
                    }
                    // Ticks every 10 ms for one video length; onFinish restarts it so it keeps
                    // pace with the looping player.
                    timer = new RecordCountDownTimer(duration, 10);
                    // Looping here and the restart in the timer's onFinish keep the bar moving
                    // across replays.
                    iMediaPlayer.setLooping(true);
                    iMediaPlayer.setVolume(0, 1);
                    iMediaPlayer.start();
                    cover_video.setVisibility(View.GONE);
                    play.setVisibility(View.GONE);
                    timer.cancel();
                    timer.start();
                }
            });

        } else {
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) iv_photo.getLayoutParams();
            layoutParams.width = screenWidth;
            layoutParams.height = screenWidth;
            iv_photo.setLayoutParams(layoutParams);
            rl_image.setVisibility(View.VISIBLE);
            rl_play.setVisibility(View.GONE);
            videoProgressBar.setVisibility(View.GONE);
            tv_left_second.setVisibility(View.GONE);
            tv_right_second.setVisibility(View.GONE);
            // Images are loaded from a file URI built from the path, at scale 1.0 and square
            // screen width.
            LoadingImageUtils.loadLocationFilePic(getContext(), Uri.fromFile(new File(filePath)), iv_photo, 1.0f,
                    screenWidth, screenWidth);
        }

        TextView tv_remake = (TextView) view.findViewById(R.id.tv_remake);
        TextView tv_use = (TextView) view.findViewById(R.id.tv_use);

        tv_remake.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The event differs only in its source value, video or photo, which matches the
                // file type branch.
                if (MediaFileUtil.isVideoFileType(filePath)) {
                    BuryingPointUtils.clickBurying(getContext(), "click_x_action", "type", "cancel", "source",
                            "video");
                } else {
                    BuryingPointUtils.clickBurying(getContext(), "click_x_action", "type", "cancel", "source",
                            "photo");
                }
                dismiss();
            }
        });


        tv_use.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (MediaFileUtil.isVideoFileType(filePath)) {
                    BuryingPointUtils.clickBurying(getContext(), "click_x_action", "type", "use", "source",
                            "video");
                    // The video is described as one square item with mime type 2, position 0 and
                    // the prepared duration. The picture library packs the list into an intent,
                    // which is then retargeted at the publish activity.
                    List<LocalMedia> localMediaList = new ArrayList<>();
                    LocalMedia media = new LocalMedia();
                    media.setPath(filePath);
                    media.setMimeType(2);
                    media.setPictureType("video/mp4");
                    media.setPosition(0);
                    media.setNum(1);
                    media.setCropPath(filePath);
                    media.setHeight(screenWidth);
                    media.setWidth(screenWidth);
                    media.setDuration(duration);
                    media.setTargetAspectRatio(1.0f);
                    localMediaList.add(media);
                    Intent intent = PictureSelector.putIntentResult(localMediaList);
                    intent.setClass(getContext(), PublishAlbumConfirmActivity.class);
                    context.startActivity(intent);
                } else {
                    // The same single square item for an image, with mime type 0 and no duration.
                    List<LocalMedia> localMediaList = new ArrayList<>();
                    LocalMedia media = new LocalMedia();
                    media.setPath(filePath);
                    media.setMimeType(0);
                    media.setCropPath(filePath);
                    media.setPictureType("image/jpeg");
                    media.setPosition(0);
                    media.setNum(1);
                    media.setHeight(screenWidth);
                    media.setWidth(screenWidth);
                    media.setTargetAspectRatio(1.0f);
                    localMediaList.add(media);
                    Intent intent = PictureSelector.putIntentResult(localMediaList);
                    intent.setClass(getContext(), PublishAlbumConfirmActivity.class);
                    context.startActivity(intent);
                    BuryingPointUtils.clickBurying(getContext(), "click_x_action", "type", "use", "source",
                            "photo");
                }
                // The dialog stays up two seconds after the publish screen starts, then the
                // handler closes it.
                handler.sendEmptyMessageDelayed(1111, 2000);
            }
        });
    }

    public void onResume() {
        // videoView is null until onCreate has run, so these calls are skipped before the dialog
        // is first built.
        if (videoView != null) {
            videoView.onResume();
        }
    }

    public void onPause() {
        if (videoView != null) {
            videoView.onPause();
        }
    }

    @Override
    public void dismiss() {
        // Both guards matter because show calls dismiss even before onCreate has created the timer
        // or the video view.
        if (timer != null) {
            timer.cancel();
        }
        if (videoView != null) {
            videoView.stopPlayback();
        }
        super.dismiss();
    }

    @Override
    public void show() {
        // Clears any earlier session, meaning the timer and playback, before showing again; on the
        // first show both fields are still null.
        dismiss();
        super.show();
    }

    /**
     * A countdown spanning one playback that is used only as a periodic trigger; the progress
     * value comes from the player, not from millisUntilFinished.
     */
    private class RecordCountDownTimer extends CountDownTimer {
        RecordCountDownTimer(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onTick(long millisUntilFinished) {
            updateProgress(millisUntilFinished);
        }

        @Override
        public void onFinish() {
            // Restarts immediately after the final update so the progress keeps refreshing while
            // the video loops.
            updateProgress(duration);
            start();
        }
    }

    /**
     * The argument is ignored; the bar gets the player's current position in milliseconds, which
     * matches its max because that is set to duration in milliseconds.
     */
    private void updateProgress(long millisUntilFinished) {
        recorded_time = videoView.getCurrentPosition();
        progress = recorded_time;
        videoProgressBar.setProgress(progress);
    }
}
