/*
 * Builds the pages of a swipeable preview for a list of LocalMedia items. For each position,
 * instantiateItem picks one file path and then inflates either a video page or an image page. A
 * video page gets an IjkVideoView, a cover, a play button, a progress bar and an edit button. An
 * image page gets Glide loading into a zoomable PhotoView, or into a SubsamplingScaleImageView for
 * long non-GIF pictures. Playback starts from the player's prepared callback via startVideo, which
 * runs a repeating timer that copies the player position into the progress bar. Image taps are
 * reported through OnCallBackActivity.
 */
package com.example.android.xtomatoes.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.PointF;
import android.os.CountDownTimer;
import android.support.annotation.NonNull;
import android.support.v4.view.PagerAdapter;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.example.android.xtomatoes.R;
import com.example.android.xtomatoes.camera.VideoEditSavaActivity;
import com.example.android.xtomatoes.ijkVideo.IjkVideoView;
import com.example.android.xtomatoes.utils.AppUtils;
import com.example.android.xtomatoes.utils.ScreenUtil;
import com.example.android.xtomatoes.utils.glide.LoadingImageUtils;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.photoview.OnViewTapListener;
import com.luck.picture.lib.photoview.PhotoView;
import com.luck.picture.lib.widget.longimage.ImageSource;
import com.luck.picture.lib.widget.longimage.ImageViewState;
import com.luck.picture.lib.widget.longimage.SubsamplingScaleImageView;

import java.util.List;

import tv.danmaku.ijk.media.player.IMediaPlayer;

public class ImagePreviewAdapter extends PagerAdapter {
    /**
     * The caller's list is kept by reference, so the page count and page contents follow its
     * current contents.
     */
    private List<LocalMedia> images;
    private Context mContext;
    /**
     * Screen width in pixels, read once in the constructor and used to size each video view's
     * height.
     */
    private int screenWidth;
    private OnCallBackActivity onBackPressed;
    /**
     * This and the other video view fields are overwritten each time a video page is instantiated,
     * so they always point at the latest video page built, not necessarily the one on screen.
     */
    private ProgressBar videoProgressBar;
    private IjkVideoView ijkVideoView;
    private ImageView play;
    private ImageView cover_video;
    /**
     * When false, instantiateItem never sets a path on the video view.
     */
    private boolean isPlay = false;
    /**
     * Created for each video page from that page's duration, and restarted by the play button and
     * by startVideo.
     */
    private CountDownTimer timer;
    private long duration;
    /**
     * Set only in the prepared callback, so it stays null until some video has been prepared.
     */
    private IMediaPlayer iMediaPlayer;

    public CountDownTimer getTimer() {
        return timer;
    }

    public IjkVideoView getIjkVideoView() {
        return ijkVideoView;
    }
    public IMediaPlayer getiMediaPlayer() {
        return iMediaPlayer;
    }

    public ImagePreviewAdapter(List<LocalMedia> images, Context mContext, OnCallBackActivity onBackPressed, boolean isPlay) {
        super();
        this.images = images;
        this.mContext = mContext;
        screenWidth = ScreenUtil.getScreenWidth(mContext);
        this.onBackPressed = onBackPressed;
        this.isPlay = isPlay;
    }

    @Override
    public int getCount() {
        // A null list yields zero pages instead of failing.
        return images != null ? images.size() : 0;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // instantiateItem returns the inflated view itself as the page key, so an identity
        // comparison is enough.
        return view == object;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override
    public int getItemPosition(@NonNull Object object) {
        // Returning POSITION_NONE makes the ViewPager destroy and rebuild every page on
        // notifyDataSetChanged, so pages and the shared video fields are recreated after the list
        // changes.
        return POSITION_NONE;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        LocalMedia media = images.get(position);
        View contentView = null;
        if (media != null) {
            final String pictureType = media.getPictureType();
            // Any picture type starting with "video" gets the video layout, and everything else
            // gets the image layout.
            boolean isVideo = pictureType.startsWith("video");
            String chooseMedia = "";
            // Compression wins over cutting. Cut plus compressed gives getCompressPath(), and cut
            // alone gives getCutPath(). Otherwise the crop path is used when it is non-empty, else
            // the original path.
            if (media.isCut() && !media.isCompressed()) {
                // 裁剪过
                chooseMedia = media.getCutPath();
            } else if (media.isCompressed() || (media.isCut() && media.isCompressed())) {
                // 压缩过,或者裁剪同时压缩过,以最终压缩过图片为准
                chooseMedia = media.getCompressPath();
            } else {
                // 原图
                chooseMedia = TextUtils.isEmpty(media.getCropPath()) ? media.getPath() : media.getCropPath();
            }
            if (isVideo) {
                contentView = LayoutInflater.from(container.getContext()).inflate(R.layout.preview_video
                        , container, false);
                LinearLayout ll_clip = (LinearLayout) contentView.findViewById(R.id.ll_clip);
                ijkVideoView = (IjkVideoView) contentView.findViewById(R.id.video_view);
                RelativeLayout relativeLayout = (RelativeLayout) contentView.findViewById(R.id.rl_play);
                TextView tv_use = (TextView) contentView.findViewById(R.id.tv_use);
                videoProgressBar = (ProgressBar) contentView.findViewById(R.id.video_progressBar);
                play = (ImageView) contentView.findViewById(R.id.play);
                cover_video = (ImageView) contentView.findViewById(R.id.cover_video);
                TextView tv_right_second = (TextView) contentView.findViewById(R.id.tv_right_second);

                RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) ijkVideoView.getLayoutParams();
                // Height is width divided by aspect ratio, so 1080 px / (16/9) ≈ 607 px, which
                // keeps the video's proportions at full screen width.
                layoutParams.height = (int) (screenWidth / AppUtils.getVideoAspectRatio(chooseMedia));
                ijkVideoView.setLayoutParams(layoutParams);
                // Without isPlay the view gets no path here, so this method never sets off the
                // prepared callback that starts playback.
                if(isPlay) {
                    ijkVideoView.setVideoPath(chooseMedia);
                }
                duration = media.getDuration();
                // Integer division truncates, so 30999 ms becomes 30 s.
                int durationSecond = (int) (duration / 1000);
                // The cover is requested from the chosen path with a fixed query suffix appended,
                // not from the bare path.
                LoadingImageUtils.loadRectangleImg(mContext, chooseMedia + "?x-oss-process=video/snapshot,t_1000,f_jpg,w_1080,m_fast", cover_video);
                ijkVideoView.setOnCompletionListener(new IMediaPlayer.OnCompletionListener() {
                    @Override
                    public void onCompletion(IMediaPlayer mp) {
                        // When playback ends, the cover and play button are shown again so the
                        // video can be restarted by hand.
                        cover_video.setVisibility(View.VISIBLE);
                        play.setVisibility(View.VISIBLE);
                    }
                });
                play.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Starts playback from the button and starts the timer as well, so the
                        // progress bar tracks this run.
                        ijkVideoView.start();
                        cover_video.setVisibility(View.GONE);
                        play.setVisibility(View.GONE);
                        //播放
                        timer.start();
                    }
                });
                videoProgressBar.setProgress(0);
                // The bar's range is the duration in milliseconds, and updateProgress fills it
                // from the player's current position.
                videoProgressBar.setMax((int) duration);
                tv_right_second.setText(durationSecond + "s");
                // Only videos longer than 30 whole seconds show the clip row: 31000 ms shows it,
                // while 30999 ms (30 s) makes it invisible but keeps its space.
                if (durationSecond > 30) {
                    ll_clip.setVisibility(View.VISIBLE);
                } else {
                    ll_clip.setVisibility(View.INVISIBLE);
                }
                // Ticks every 10 ms across the video's duration. It is assigned before any play
                // click can call timer.start().
                timer = new RecordCountDownTimer(duration, 10);
                ijkVideoView.setOnPreparedListener(new IMediaPlayer.OnPreparedListener() {
                    @Override
                    public void onPrepared(IMediaPlayer mp) {
                        // The prepared player is stored so that startVideo and getiMediaPlayer can
                        // reach it.
                        iMediaPlayer = mp;
                        //准备完毕，开始播放和计时
                        if (timer != null) {
                            // Cancels a timer already started by a play click before startVideo
                            // restarts it.
                            timer.cancel();
                        }
                        startVideo();
                    }
                });
                // Copied into a final local so the click listener below can use the chosen path.
                final String path = chooseMedia;
                //视频裁剪编辑
                tv_use.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        // An Activity context uses startActivityForResult with VIDEO_EDIT so the
                        // edit result returns to that activity. Any other context only starts the
                        // editor, with no result.
                        if(mContext instanceof Activity){
                            Intent intent = new Intent(mContext,VideoEditSavaActivity.class);
                            intent.putExtra("Filename", path);
                            ((Activity) mContext).startActivityForResult(intent, VideoEditSavaActivity.VIDEO_EDIT);
                        }else{
                            Intent intent = new Intent(mContext,VideoEditSavaActivity.class);
                            intent.putExtra("Filename", path);
                            mContext.startActivity(intent);
                        }
                    }
                });
            } else {
                contentView = LayoutInflater.from(container.getContext())
                        .inflate(R.layout.picture_image_preview_for_adapter, container, false);
                final PhotoView imageView = (PhotoView) contentView.findViewById(R.id.preview_image);
                final SubsamplingScaleImageView longImg = (SubsamplingScaleImageView) contentView.findViewById(R.id.longImg);
                ImageView iv_play = (ImageView) contentView.findViewById(R.id.iv_play);
                final boolean isGif = PictureMimeType.isGif(pictureType);
                final boolean eqLongImg = PictureMimeType.isLongImg(media);
                // Long non-GIF pictures show in the subsampling view. Everything else, long GIFs
                // included, shows in the PhotoView.
                imageView.setVisibility(eqLongImg && !isGif ? View.GONE : View.VISIBLE);
                longImg.setVisibility(eqLongImg && !isGif ? View.VISIBLE : View.GONE);
                // 压缩过的gif就不是gif了
                if (isGif && !media.isCompressed()) {
                    // Uncompressed GIFs are loaded as animations, sized at most 480x800, at high
                    // priority and without disk caching. Every other picture takes the bitmap
                    // branch.
                    RequestOptions options = new RequestOptions()
                            .override(480, 800)
                            .priority(Priority.HIGH)
                            .diskCacheStrategy(DiskCacheStrategy.NONE);
                    Glide.with(contentView.getContext())
                            .asGif()
                            .load(chooseMedia)
                            .apply(options)
                            .into(imageView);
                } else {
                    RequestOptions options = new RequestOptions()
                            .diskCacheStrategy(DiskCacheStrategy.ALL);
                    // Bitmaps are cached on disk and delivered to a 480x800 target. They are then
                    // routed to the long-image view or to the PhotoView, depending on eqLongImg.
                    Glide.with(contentView.getContext())
                            .asBitmap()
                            .load(chooseMedia)
                            .apply(options)
                            .into(new SimpleTarget<Bitmap>(480, 800) {
                                @Override
                                public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
                                    if (eqLongImg) {
                                        displayLongPic(resource, longImg);
                                    } else {
                                        imageView.setImageBitmap(resource);
                                    }
                                }
                            });
                }
                // A tap on either view asks the host to close the preview. With no callback set,
                // the tap does nothing.
                imageView.setOnViewTapListener(new OnViewTapListener() {
                    @Override
                    public void onViewTap(View view, float x, float y) {
                        if (onBackPressed != null) {
                            onBackPressed.onActivityBackPressed();
                        }
                    }
                });
                longImg.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (onBackPressed != null) {
                            onBackPressed.onActivityBackPressed();
                        }
                    }
                });
            }
        }
        // The page is inserted at index 0 of the container, and the same view is returned as its
        // key.
        container.addView(contentView, 0);
        return contentView;
    }

    /**
     * Does nothing until a player has been prepared. Otherwise it loops and starts playback, hides
     * the cover and the play button, and restarts the progress timer.
     */
    public void startVideo() {
        if (iMediaPlayer != null) {
            iMediaPlayer.setLooping(true);
            iMediaPlayer.setVolume(0, 1);
            iMediaPlayer.start();
            cover_video.setVisibility(View.GONE);
            play.setVisibility(View.GONE);
            // Cancelling before starting resets the countdown to the full duration, even if the
            // timer was already running.
            timer.cancel();
            timer.start();
        }
    }

    /**
     * Host hook fired when an image page is tapped.
     */
    public interface OnCallBackActivity {
        void onActivityBackPressed();
    }

    /**
     * 加载长图
     */
    private void displayLongPic(Bitmap resource, SubsamplingScaleImageView longImg) {
        // Enables quick-scale, zoom and pan with a 100 ms double-tap zoom, then shows the cached
        // bitmap with an initial state of scale 0, center (0,0) and no rotation.
        longImg.setQuickScaleEnabled(true);
        longImg.setZoomEnabled(true);
        longImg.setPanEnabled(true);
        longImg.setDoubleTapZoomDuration(100);
        longImg.setMinimumScaleType(SubsamplingScaleImageView.SCALE_TYPE_CENTER_CROP);
        longImg.setDoubleTapZoomDpi(SubsamplingScaleImageView.ZOOM_FOCUS_CENTER);
        longImg.setImage(ImageSource.cachedBitmap(resource), new ImageViewState(0, new PointF(0, 0), SubsamplingScaleImageView.ORIENTATION_0));
    }

    /**
     * Counts down over the video's duration in 10 ms steps, refreshing the progress bar on every
     * tick. onFinish restarts it, so it keeps running until cancelled.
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
            updateProgress(duration);
            // Restarting from onFinish makes the timer endless, matching the looping playback set
            // in startVideo.
            start();
        }
    }

    private void updateProgress(long millisInFuture) {
        // The bar shows the player's real position rather than the countdown value, so the two
        // need not stay in step.
        videoProgressBar.setProgress(ijkVideoView.getCurrentPosition());
    }
}
