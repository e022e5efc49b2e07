/*
 * SampleVideo wraps the standard player with its own layout, a cover image loaded from a URL, a
 * no-network panel and a play control that can be resized and moved. Its many UI-state hooks first
 * call the base class and then keep the bottom container and bottom progress bar hidden.
 * setViewShowState refuses to hide the cover, so only direct setVisibility calls can hide it. When
 * a caller registers an onVideoViewClick listener, taps on the cover and on the player surface go
 * to that listener. Display fields such as mType and mTransformSize are copied to the fullscreen
 * player and copied back when it closes.
 */
package com.example.android.xtomatoes.frame.view.gsyVedio;

import android.content.Context;
import android.graphics.Matrix;
import android.util.AttributeSet;
import android.view.Surface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.example.android.xtomatoes.ApplicationData;
import com.example.android.xtomatoes.R;
import com.example.android.xtomatoes.utils.NetworkUtils;
import com.example.android.xtomatoes.utils.ScreenUtil;
import com.example.android.xtomatoes.utils.glide.LoadingImageUtils;
import com.shuyu.gsyvideoplayer.utils.Debuger;
import com.shuyu.gsyvideoplayer.utils.GSYVideoType;
import com.shuyu.gsyvideoplayer.video.StandardGSYVideoPlayer;
import com.shuyu.gsyvideoplayer.video.base.GSYBaseVideoPlayer;
import com.shuyu.gsyvideoplayer.video.base.GSYVideoPlayer;

import moe.codeest.enviews.ENPlayView;

public class SampleVideo extends StandardGSYVideoPlayer {
    //封面
    private ImageView mCoverImage;
    //封面原地址
    private String mCoverOriginUrl;

    /**
     * An extra image that setPlayControlLocationAndSize sizes, places and gives an icon, together
     * with the start button and the loading bar.
     */
    private ImageView videoStart;
    private RelativeLayout noNetWork;
    private TextView tv_no_net_state;
    /**
     * Not private, so the static click listeners at the end of the class can hide it;
     * showWifiDialog hides it as well.
     */
    RelativeLayout wifiState;
    private TextView tv_wifi;
    private TextView cancelPlay;
    private TextView play;
    /**
     * When non-null, it takes over surface taps in onClickUiToggle, so the base toggle and
     * byStartedClick are skipped; cover taps are forwarded only to this listener.
     */
    private onVideoViewClick onVideoViewClick;

    /**
     * A value of -1 means no custom icon was given, and updateStartImage then falls back to
     * ic_video_play for idle states.
     */
    private int playIcon = -1;
    /**
     * resolveTypeUI maps 0, 1, 2, 3 and 4 to show types 0, 1, 2, 4 and -4; any other value leaves
     * the global show type as it is.
     */
    private int mType = 0;
    /**
     * resolveTransform reads this: 0 is unchanged, 1 is a horizontal mirror, 2 is a vertical flip,
     * and other values apply no transform.
     */
    private int mTransformSize = 0;
    /**
     * Here these two fields are only copied between the normal and fullscreen instances.
     */
    private int mSourcePosition = 0;
    private String mTypeText = "标准";
    /**
     * Read by changeUiToPauseShow to decide whether to request the cover while paused.
     */
    private boolean isPauseShowCoverIamge = false;

    public SampleVideo(Context context, Boolean fullFlag) {
        super(context, fullFlag);
    }

    public SampleVideo(Context context) {
        super(context);
    }

    public SampleVideo(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setPauseShowCoverIamge(boolean pauseShowCoverIamge) {
        isPauseShowCoverIamge = pauseShowCoverIamge;
    }

    @Override
    protected void init(Context context) {
        // super.init inflates the layout from getLayoutId, so initView has to run afterwards or
        // every findViewById would return null.
        super.init(context);
        initView();
    }

    @Override
    public int getLayoutId() {
        return R.layout.my_video_layout_cover;
    }

    private void initView() {
        mCoverImage = (ImageView) findViewById(R.id.thumbImage);
        videoStart = (ImageView) findViewById(R.id.videoStart);
        noNetWork = (RelativeLayout) findViewById(R.id.noNetWork);
        wifiState = (RelativeLayout) findViewById(R.id.wifiState);
        tv_wifi = (TextView) findViewById(R.id.tv_wifi);
        cancelPlay = (TextView) findViewById(R.id.cancelPlay);
        play = (TextView) findViewById(R.id.play);
        tv_no_net_state = (TextView) findViewById(R.id.tv_no_net_state);

        // A state of -1 is treated like normal and error, so the cover shows before any playback
        // state has been set.
        if ((mThumbImageViewLayout != null
                && (mCurrentState == -1
                || mCurrentState == CURRENT_STATE_NORMAL
                || mCurrentState == CURRENT_STATE_ERROR))) {
            mThumbImageViewLayout.setVisibility(VISIBLE);
        }
        if (mThumbImageViewLayout != null) {
            // The cover only forwards the tap and starts nothing itself; with no listener set,
            // tapping it does nothing here.
            mThumbImageViewLayout.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {

                    if (SampleVideo.this.onVideoViewClick != null) {
                        SampleVideo.this.onVideoViewClick.onVideoclick();
                    }
                }
            });
        }
    }


    /**
     * The cover's parent must use RelativeLayout params or the cast throws; width and height are
     * used as raw pixels with no conversion.
     */
    public void setmCoverImageWH(int width, int height) {
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) mCoverImage.getLayoutParams();

        params.width = width;
        params.height = height;
        mCoverImage.setLayoutParams(params);
    }

    public void loadCoverImage(String url, int defaultWidth, int defaultHeight) {

        // The suffixed URL is kept so that startWindowFullscreen can copy it to the fullscreen
        // player.
        this.mCoverOriginUrl = url + "?x-oss-process=video/snapshot,t_1000,f_jpg,w_720,m_fast";

            // defaultWidth and defaultHeight are passed straight to the image loader together with
            // the suffixed URL.
            LoadingImageUtils.loadRectangleImg(getContext(),mCoverOriginUrl,mCoverImage,defaultWidth,defaultHeight);
    }


    @Override
    protected void showWifiDialog() {

        // No dialog is shown here: without a network the cover and start button are hidden and the
        // no-network panel appears; otherwise playback starts whether or not the 4G flag is set.
        boolean available = NetworkUtils.isAvailable(mContext);
        if(!available){


            mThumbImageViewLayout.setVisibility(GONE);
            getStartButton().setVisibility(GONE);

            wifiState.setVisibility(GONE);
            noNetWork.setVisibility(VISIBLE);
            // onError later replaces this text with its own shorter message.
            tv_no_net_state.setText("播放失败,请检查网络");
            return;


        }else {
            noNetWork.setVisibility(GONE);
        }
            if (ApplicationData.getInstance().isVideoPlay4G()) {
                startPlayLogic();
                return;
            }
            startPlayLogic();
    }

    @Override
    public void onSurfaceSizeChanged(Surface surface, int width, int height) {
        super.onSurfaceSizeChanged(surface, width, height);
        // Runs again after a resize because the mirror pivot depends on the current texture width.
        resolveTransform();
    }

    @Override
    public void onSurfaceAvailable(Surface surface) {
        super.onSurfaceAvailable(surface);
        // A new surface brings a fresh texture view state, so rotation and mirroring are applied
        // again.
        resolveRotateUI();
        resolveTransform();
    }

    /**
     * 处理texture的展示效果，比如镜像、翻转等
     */
    protected void resolveTransform() {
        // Scaling by -1 about the centre mirrors the picture; for example, with a width of 1080
        // the pivot is 540, so x=0 maps to 1080. Case 2 pivots on half the height instead. Both
        // use integer division.
        switch (mTransformSize) {
            case 0: {
                Matrix transform = new Matrix();
                transform.setScale(1, 1, mTextureView.getWidth() / 2, 0);
                mTextureView.setTransform(transform);
                mTextureView.invalidate();
                break;
            }
            case 1: {
                Matrix transform = new Matrix();
                transform.setScale(-1, 1, mTextureView.getWidth() / 2, 0);
                mTextureView.setTransform(transform);
                mTextureView.invalidate();
                break;
            }
            case 2: {
                Matrix transform = new Matrix();
                transform.setScale(1, -1, 0, mTextureView.getHeight() / 2);
                mTextureView.setTransform(transform);
                mTextureView.invalidate();
                break;
            }
            default:
                break;
        }
    }

    @Override
    public GSYBaseVideoPlayer startWindowFullscreen(Context context, boolean actionBar, boolean statusBar) {
        // The fullscreen instance gets this player's display state, and resolveTypeUI then applies
        // the show type, which has no effect until playback has happened once.
        SampleVideo sampleVideo = (SampleVideo) super.startWindowFullscreen(context, actionBar, statusBar);

        sampleVideo.mSourcePosition = mSourcePosition;
        sampleVideo.mType = mType;
        sampleVideo.mTransformSize = mTransformSize;
        sampleVideo.mCoverOriginUrl = mCoverOriginUrl;
        sampleVideo.mTypeText = mTypeText;
        sampleVideo.resolveTypeUI();
        return sampleVideo;
    }

    @Override
    protected void resolveNormalVideoShow(View oldF, ViewGroup vp, GSYVideoPlayer gsyVideoPlayer) {
        // On leaving fullscreen, the state is copied back from the fullscreen player, then setUp
        // is called again with the original URL, cache settings and title, and the show type is
        // applied again.
        super.resolveNormalVideoShow(oldF, vp, gsyVideoPlayer);
        if (gsyVideoPlayer != null) {
            SampleVideo sampleVideo = (SampleVideo) gsyVideoPlayer;
            mSourcePosition = sampleVideo.mSourcePosition;
            mType = sampleVideo.mType;
            mTransformSize = sampleVideo.mTransformSize;
            mTypeText = sampleVideo.mTypeText;
            setUp(getmOriginUrl(), mCache, mCachePath, mTitle);
            resolveTypeUI();
        }
    }


    @Override
    protected void updateStartImage() {
        // ENPlayView animates between its states over 500 ms; error and every other non-playing
        // state both call pause().
        if (mStartButton instanceof ENPlayView) {
            ENPlayView enPlayView = (ENPlayView) mStartButton;
            enPlayView.setDuration(500);
            if (mCurrentState == CURRENT_STATE_PLAYING) {
                enPlayView.play();
            } else if (mCurrentState == CURRENT_STATE_ERROR) {
                enPlayView.pause();
            } else {
                enPlayView.pause();
            }
        } else if (mStartButton instanceof ImageView) {
            ImageView imageView = (ImageView) mStartButton;
            if (mCurrentState == CURRENT_STATE_PLAYING) {
                imageView.setImageResource(R.drawable.video_click_pause_selector);
            } else if (mCurrentState == CURRENT_STATE_ERROR) {
                imageView.setImageResource(R.drawable.video_click_error_selector);
            } else {
                // playIcon is set only by the five-argument setPlayControlLocationAndSize.
                if (playIcon != -1)
                    imageView.setImageResource(playIcon);
                else
                    imageView.setImageResource(R.mipmap.ic_video_play);
            }
        }
    }

    @Override
    public void onSurfaceUpdated(Surface surface) {
        super.onSurfaceUpdated(surface);
        // The cover is hidden once frames arrive; INVISIBLE keeps its place in the layout.
        if (mThumbImageViewLayout != null && mThumbImageViewLayout.getVisibility() == VISIBLE) {
            mThumbImageViewLayout.setVisibility(INVISIBLE);
        }
    }


    /**
     * onVideoclick is called from both the cover tap and the surface tap in this class.
     */
    public interface onVideoViewClick {
        void onVideoclick();

        void onVolueClick();
    }

    /**
     * Set when the user toggles the UI or starts dragging the seek bar. While true, the playing
     * and buffering states leave the start button visible; changeUiToNormal clears it.
     */
    protected boolean byStartedClick;

    @Override
    protected void setViewShowState(View view, int visibility) {
        // Any request through this method to hide the cover is ignored, so the base class's hide
        // calls (and the INVISIBLE branch in changeUiToPauseShow) leave the cover as it is.
        if (view == mThumbImageViewLayout && visibility != VISIBLE) {
            return;
        }
        super.setViewShowState(view, visibility);
    }

    @Override
    protected void onClickUiToggle() {
        if (onVideoViewClick != null) {
            onVideoViewClick.onVideoclick();
        } else {
            // With fullscreen locked, a tap only shows the lock button and skips the normal
            // toggle.
            if (mIfCurrentIsFullscreen && mLockCurScreen && mNeedLockFull) {
                setViewShowState(mLockScreen, VISIBLE);
                return;
            }
            byStartedClick = true;
            super.onClickUiToggle();
        }

    }

    @Override
    protected void changeUiToNormal() {
        super.changeUiToNormal();
        // Cleared so that the next session starts with the start button hidden during playback.
        byStartedClick = false;
        setViewShowState(mBottomContainer, INVISIBLE);
        setViewShowState(mBottomProgressBar, INVISIBLE);

    }

    @Override
    protected void changeUiToPreparingShow() {
        super.changeUiToPreparingShow();
        Debuger.printfLog("Sample changeUiToPreparingShow");
        setViewShowState(mBottomContainer, INVISIBLE);
        // While preparing, the start button is hidden so that only the loading indicator shows.
        setViewShowState(mStartButton, INVISIBLE);
        setViewShowState(mBottomProgressBar, INVISIBLE);

    }


    @Override
    protected void changeUiToPlayingBufferingShow() {
        super.changeUiToPlayingBufferingShow();
        Debuger.printfLog("Sample changeUiToPlayingBufferingShow");
        // A start button the user brought up by tapping stays visible during buffering.
        if (!byStartedClick) {
            setViewShowState(mStartButton, INVISIBLE);
        }
        setViewShowState(mBottomContainer, INVISIBLE);
        setViewShowState(mBottomProgressBar, INVISIBLE);
    }

    @Override
    protected void changeUiToPlayingShow() {
        super.changeUiToPlayingShow();
        Debuger.printfLog("Sample changeUiToPlayingShow");
        if (!byStartedClick) {
            setViewShowState(mStartButton, INVISIBLE);
        }
        setViewShowState(mBottomContainer, INVISIBLE);
        setViewShowState(mBottomProgressBar, INVISIBLE);
        // The no-network panel is hidden once playback is really running.
        setViewShowState(noNetWork, INVISIBLE);
    }

    @Override
    public void startAfterPrepared() {
        super.startAfterPrepared();
        Debuger.printfLog("Sample startAfterPrepared");

        // GONE, unlike the INVISIBLE used elsewhere, also removes the bottom bar from the layout.
        setViewShowState(mBottomContainer, GONE);
        setViewShowState(mStartButton, INVISIBLE);
        setViewShowState(mBottomProgressBar, INVISIBLE);
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
        // Set before super so that any UI change the drag triggers already sees the user
        // interaction.
        byStartedClick = true;
        super.onStartTrackingTouch(seekBar);
    }

    @Override
    protected void changeUiToPauseShow() {
        super.changeUiToPauseShow();

        setViewShowState(mBottomContainer, INVISIBLE);
        setViewShowState(mBottomProgressBar, INVISIBLE);
        // Cover visibility on pause depends on setPauseShowCoverIamge.
        if (isPauseShowCoverIamge) {
            setViewShowState(mThumbImageViewLayout, VISIBLE);
        } else {
            setViewShowState(mThumbImageViewLayout, INVISIBLE);
        }
    }


    @Override
    protected void changeUiToCompleteShow() {
        super.changeUiToCompleteShow();

        setViewShowState(mBottomContainer, INVISIBLE);
        setViewShowState(mBottomProgressBar, INVISIBLE);
    }


    @Override
    protected void changeUiToCompleteClear() {
        super.changeUiToCompleteClear();
        setViewShowState(mBottomProgressBar, INVISIBLE);
    }

    @Override
    protected void changeUiToPlayingClear() {
        super.changeUiToPlayingClear();
        setViewShowState(mBottomProgressBar, INVISIBLE);
    }


    @Override
    protected void changeUiToPauseClear() {
        super.changeUiToPauseClear();
        setViewShowState(mBottomProgressBar, INVISIBLE);
    }

    @Override
    protected void changeUiToPlayingBufferingClear() {
        super.changeUiToPlayingBufferingClear();
        setViewShowState(mBottomProgressBar, INVISIBLE);
    }

    @Override
    protected void hideAllWidget() {
        setViewShowState(mBottomContainer, INVISIBLE);
        setViewShowState(mTopContainer, INVISIBLE);
        setViewShowState(mBottomProgressBar, INVISIBLE);
        setViewShowState(mStartButton, INVISIBLE);
    }

    @Override
    public void onError(int what, int extra) {
        super.onError(what, extra);
        // Only the message changes here; the no-network panel's visibility is left alone.
        tv_no_net_state.setText("播放失败");
    }


    private void resolveRotateUI() {
        // Returns until playback has happened at least once.
        if (!mHadPlay) {
            return;
        }
        mTextureView.setRotation(mRotate);
        mTextureView.requestLayout();
    }

    /**
     * 根据mType设置画面显示比例
     */
    private void resolveTypeUI() {
        if (!mHadPlay) {
            return;
        }
        // Note that 3 maps to 4, not 3. GSYVideoType.setShowType is a static call, so it sets a
        // value shared by all players.
        if (mType == 1) {
            GSYVideoType.setShowType(1);
        } else if (mType == 2) {
            GSYVideoType.setShowType(2);
        } else if (mType == 3) {
            GSYVideoType.setShowType(4);
        } else if (mType == 4) {
            GSYVideoType.setShowType(-4);
        } else if (mType == 0) {
            GSYVideoType.setShowType(0);
        }
        // Pushes the shared show type onto this player's texture view.
        changeTextureViewShowType();
        if (mTextureView != null)
            mTextureView.requestLayout();
    }

    /**
     * Marks that the five-argument setPlayControlLocationAndSize has already applied its layout.
     */
    private boolean isSet = false;

    public void setPlayControlLocationAndSize(int _xml, int _W, int _H, boolean needSet, int playIcon) {
        // When needSet is true, the call applies only once; when needSet is false, it always
        // applies again. _xml is a RelativeLayout rule verb that replaces CENTER_IN_PARENT.
        if (needSet && isSet) return;
        // _W and _H go through ScreenUtil.dip2px, and the results size all three controls equally.
        int width = ScreenUtil.dip2px(getContext(), _W);
        int height = ScreenUtil.dip2px(getContext(), _H);
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) mStartButton.getLayoutParams();//获取父容器参数
        params.width = width;//设置宽高
        params.height = height;
        params.removeRule(RelativeLayout.CENTER_IN_PARENT);
        params.addRule(_xml);
        // Only an ImageView start button gets the new icon; an ENPlayView keeps its own drawing.
        if (mStartButton instanceof ImageView) {
            ImageView image = (ImageView) mStartButton;
            image.setImageResource(playIcon);
        }
        mStartButton.setLayoutParams(params);

        RelativeLayout.LayoutParams params1 = (RelativeLayout.LayoutParams) mLoadingProgressBar.getLayoutParams();//获取父容器参数
        params1.width = width;//设置宽高
        params1.height = height;
        params1.removeRule(RelativeLayout.CENTER_IN_PARENT);
        params1.addRule(_xml);
        ProgressBar process = (ProgressBar) mLoadingProgressBar;
        mLoadingProgressBar.setLayoutParams(params1);
        RelativeLayout.LayoutParams params2 = (RelativeLayout.LayoutParams) videoStart.getLayoutParams();//获取父容器参数
        params2.width = width;//设置宽高
        params2.height = height;
        params2.removeRule(RelativeLayout.CENTER_IN_PARENT);
        params2.addRule(_xml);
        videoStart.setLayoutParams(params2);
        videoStart.setImageResource(playIcon);

        isSet = true;
        // Saved so that updateStartImage shows this icon in non-playing states.
        this.playIcon = playIcon;
    }

    /**
     * Same layout change without icons and without the once-only guard; playIcon and isSet are not
     * touched.
     */
    public void setPlayControlLocationAndSize(int _xml, int _W, int _H) {
        int width = ScreenUtil.dip2px(getContext(), _W);
        int height = ScreenUtil.dip2px(getContext(), _H);
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) mStartButton.getLayoutParams();//获取父容器参数
        params.width = width;//设置宽高
        params.height = height;
        params.removeRule(RelativeLayout.CENTER_IN_PARENT);
        params.addRule(_xml);
        mStartButton.setLayoutParams(params);

        RelativeLayout.LayoutParams params1 = (RelativeLayout.LayoutParams) mLoadingProgressBar.getLayoutParams();//获取父容器参数
        params1.width = width;//设置宽高
        params1.height = height;
        params1.removeRule(RelativeLayout.CENTER_IN_PARENT);
        params1.addRule(_xml);
        mLoadingProgressBar.setLayoutParams(params1);
        RelativeLayout.LayoutParams params2 = (RelativeLayout.LayoutParams) videoStart.getLayoutParams();//获取父容器参数
        params2.width = width;//设置宽高
        params2.height = height;
        params2.removeRule(RelativeLayout.CENTER_IN_PARENT);
        params2.addRule(_xml);
        videoStart.setLayoutParams(params2);
    }

    public void setOnVideoViewClick(SampleVideo.onVideoViewClick onVideoclick) {
        onVideoViewClick = onVideoclick;
    }

    /**
     * Hides the Wi-Fi prompt and shows the cover again without starting playback.
     */
    static class WifiCancelClickListener implements View.OnClickListener {
        final SampleVideo sampleVideo;

        WifiCancelClickListener(SampleVideo sampleVideo) {
            this.sampleVideo = sampleVideo;
        }

        @Override
        public void onClick(View view) {
            sampleVideo.wifiState.setVisibility(View.GONE);
            sampleVideo.mThumbImageViewLayout.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Records consent to mobile-data playback in ApplicationData before starting playback.
     */
    static class WifiContinueClickListener implements View.OnClickListener {
        final SampleVideo sampleVideo;

        WifiContinueClickListener(SampleVideo sampleVideo) {
            this.sampleVideo = sampleVideo;
        }

        @Override
        public void onClick(View view) {
            sampleVideo.wifiState.setVisibility(View.GONE);
            ApplicationData.getInstance().setVideoPlay4G(true);
            sampleVideo.startPlayLogic();
        }
    }

}
