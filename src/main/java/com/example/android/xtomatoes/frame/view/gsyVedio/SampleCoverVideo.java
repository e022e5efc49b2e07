/*
 * A GSY video player view that shows a cover snapshot until video renders, keeps the library's top
 * and bottom bars hidden in each of its show states, and reports taps to outside listeners instead
 * of toggling controls. Cover loading builds a snapshot URL from the video URL, picking its width
 * by coverVedioPic and its placeholder by isWhite, and stores the URL so a fullscreen copy can
 * load it again. The cover layout can only be shown through setViewShowState; it is hidden by
 * direct setVisibility calls when the surface updates, when there is no network, or on error.
 * Surface presses are counted and resolved after timeout ms into one single or double click on a
 * MyGSYSampleCallBack, while the volume button flips and persists the global mute flag.
 */
package com.example.android.xtomatoes.frame.view.gsyVedio;

import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.Surface;
import android.view.View;
import android.view.ViewParent;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.example.android.xtomatoes.ApplicationData;
import com.example.android.xtomatoes.R;
import com.example.android.xtomatoes.utils.NetworkUtils;
import com.example.android.xtomatoes.utils.ScreenUtil;
import com.example.android.xtomatoes.utils.ShareLocalUtils;
import com.example.android.xtomatoes.utils.glide.LoadingImageUtils;
import com.shuyu.gsyvideoplayer.GSYVideoManager;
import com.shuyu.gsyvideoplayer.utils.GSYVideoType;
import com.shuyu.gsyvideoplayer.video.StandardGSYVideoPlayer;
import com.shuyu.gsyvideoplayer.video.base.GSYBaseVideoPlayer;

import moe.codeest.enviews.ENDownloadView;
import moe.codeest.enviews.ENPlayView;

public class SampleCoverVideo extends StandardGSYVideoPlayer {
    /**
     * Delay in milliseconds before counted surface presses are resolved into one click or double
     * click callback; static, so every instance shares it.
     */
    private static int timeout = 500;
    private Context context;
    /**
     * Created in init on the thread that runs init, and used only to post the press-resolution
     * runnable and to clear it.
     */
    private Handler handler;
    /**
     * Number of surface ACTION_DOWN events since the last resolution; the posted runnable sets it
     * back to 0.
     */
    private int clickCount = 0;
    /****************************************************/
    private ImageView mCoverImage;
    private ImageView start;
    private ImageView videoStart;
    private TextView play;
    private TextView cancelPlay;
    private TextView tv_no_net_state;
    /**
     * Package-private so CoverResetClickListener and Play4GClickListener can hide it.
     */
    RelativeLayout wifiState;
    private RelativeLayout noNetWork;
    private ImageView volume;
    /**
     * Set, with mDefaultRes, by every loadCoverImage overload so startWindowFullscreen can repeat
     * the load on the fullscreen player.
     */
    String mCoverOriginUrl;
    int mDefaultRes;
    /**
     * Selects the placeholder variant for cover loads: true uses the loader calls without an
     * explicit placeholder, false passes default_img_black.
     */
    private boolean isWhite = true;
    /**
     * Cover snapshot width selector: 1 requests w_360, 2 w_720, 3 w_1080; any other value makes
     * loadCoverImage load nothing. Starts at 3.
     */
    private int coverVedioPic = 3;
    /**
     * Key under which the volume button stores the current mute choice through ShareLocalUtils.
     */
    public static final String IS_NEED_MUTE = "is_need_mute";
    private onVideoViewClick onVideoViewClick;
    //视频比例类型值：1 16:9  2 4:3  3全屏
    private int mType = 0;
    /**
     * Read in changeUiToPreparingShow to decide whether the volume button appears, so it must be
     * set before playback is prepared.
     */
    private boolean isShowVolume = false;

    /**
     * Listener for taps on the cover and, while playing, on the player area; set with
     * setOnVideoViewClick and null-checked before each use.
     */
    public interface onVideoViewClick {

        public void onVideoclick();

        public void onVolueClick();

    }

    /**
     * Each constructor keeps the Context for the image loader after the base constructor has run.
     */
    public SampleCoverVideo(Context context, Boolean fullFlag) {
        super(context, fullFlag);
        this.context = context;
    }

    public SampleCoverVideo(Context context) {
        super(context);
        this.context = context;
    }


    public SampleCoverVideo(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
    }

    public ImageView getVolume() {
        return volume;
    }

    /**
     * Takes effect on the next loadCoverImage call; a cover already loaded is not reloaded.
     */
    public void setCoverVedioPic(int type) {
        coverVedioPic = type;
    }

    /**
     * Needs init to have run, since start and videoStart are looked up there; both buttons get the
     * same drawable, and iswhite also switches the placeholder for later cover loads.
     */
    public void setIconPlayer(int drawable, boolean iswhite) {
        isWhite = iswhite;
        start.setImageResource(drawable);
        videoStart.setImageResource(drawable);

    }

    public void setNoNetWorkTextColor(int color) {
        tv_no_net_state.setTextColor(color);
    }

    public void setOnVideoViewClick(onVideoViewClick onViewClick) {
        this.onVideoViewClick = onViewClick;
    }

    public void setShowVolume(boolean flag) {
        isShowVolume = flag;
    }

    /**
     * Binds the views of video_layout_cover and wires the click handlers; every id looked up here
     * must exist in that layout, because volume and videoStart are used without null checks.
     */
    @Override
    protected void init(Context context) {
        super.init(context);
        mCoverImage = findViewById(R.id.thumbImage);
        wifiState = findViewById(R.id.wifiState);
        cancelPlay = findViewById(R.id.cancelPlay);
        videoStart = findViewById(R.id.videoStart);
        start = findViewById(R.id.start);
        play = findViewById(R.id.play);
        volume = findViewById(R.id.volume);
        noNetWork = findViewById(R.id.noNetWork);
        tv_no_net_state = findViewById(R.id.tv_no_net_state);
        // The cover is forced visible only before playback or after an error; a state of -1 is
        // accepted alongside CURRENT_STATE_NORMAL and CURRENT_STATE_ERROR.
        if (mThumbImageViewLayout != null &&
                (mCurrentState == -1 || mCurrentState == CURRENT_STATE_NORMAL || mCurrentState == CURRENT_STATE_ERROR)) {
            mThumbImageViewLayout.setVisibility(VISIBLE);
        }
        hideAllWidget();
        // Must exist before the first surface touch, since onTouch posts to it.
        handler = new Handler();
        // The secondary play button delegates to the base start button's click, then hides the
        // start button and the other widgets.
        videoStart.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                getStartButton().performClick();
                getStartButton().setVisibility(INVISIBLE);
                hideAllWidget();
            }
        });
        if (mThumbImageViewLayout != null) {
            // Replaces any earlier click listener on the cover layout with one that only notifies
            // onVideoViewClick, when it is set.
            mThumbImageViewLayout.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (onVideoViewClick != null) {
                        onVideoViewClick.onVideoclick();
                    }
                }
            });
        }
        // Flips the mute flag held by GSYVideoManager, then saves the new value under
        // IS_NEED_MUTE, swaps the icon and mirrors it into ApplicationData; for example, when
        // muted, it saves false, unmutes and shows icon_sound_on.
        volume.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (GSYVideoManager.instance().isNeedMute()) {
                    ShareLocalUtils.saveShare(IS_NEED_MUTE,false);
                    GSYVideoManager.instance().setNeedMute(false);
                    getVolume().setImageResource(R.mipmap.icon_sound_on);
                    ApplicationData.getInstance().setVolumeMute(false);
                } else {
                    ShareLocalUtils.saveShare(IS_NEED_MUTE,true);
                    GSYVideoManager.instance().setNeedMute(true);
                    getVolume().setImageResource(R.mipmap.icon_sound_off);
                    ApplicationData.getInstance().setVolumeMute(true);
                }

            }
        });

    }

    /**
     * @param url         封面图url
     * @param defaultRes  默认封面图
     */
    public void loadCoverImage(String url, int defaultRes) {
        // Appends a snapshot query to url whose only difference across branches is the w_ width
        // chosen by coverVedioPic; for example, url "a.mp4" with coverVedioPic 2 loads
        // "a.mp4?x-oss-process=video/snapshot,t_1000,f_jpg,w_720,m_fast". The 1080 case also
        // passes 0.5f, and when isWhite is false each call also passes default_img_black.
        mCoverOriginUrl = url;
        mDefaultRes = defaultRes;
        if (isWhite) {
            if (coverVedioPic == 1) {
                LoadingImageUtils.loadRectangleImg(context, url + "?x-oss-process=video/snapshot,t_1000,f_jpg,w_360,m_fast", mCoverImage);
            } else if (coverVedioPic == 2) {
                LoadingImageUtils.loadRectangleImg(context, url + "?x-oss-process=video/snapshot,t_1000,f_jpg,w_720,m_fast",  mCoverImage);
            } else if (coverVedioPic == 3) {
                LoadingImageUtils.loadRectangleImg(context, url + "?x-oss-process=video/snapshot,t_1000,f_jpg,w_1080,m_fast", mCoverImage, 0.5f);
            }
        } else {
            if (coverVedioPic == 1) {
                LoadingImageUtils.loadRectangleImg(context, url + "?x-oss-process=video/snapshot,t_1000,f_jpg,w_360,m_fast", mCoverImage, R.drawable.default_img_black);
            } else if (coverVedioPic == 2) {
                LoadingImageUtils.loadRectangleImg(context, url + "?x-oss-process=video/snapshot,t_1000,f_jpg,w_720,m_fast",mCoverImage,R.drawable.default_img_black);
            } else if (coverVedioPic == 3) {
                LoadingImageUtils.loadRectangleImg(context, url + "?x-oss-process=video/snapshot,t_1000,f_jpg,w_1080,m_fast", mCoverImage, R.drawable.default_img_black, 0.5f);
            }
        }
    }
    /**
     * Same width and placeholder choice as the two-argument overload, except that with
     * coverVedioPic 3 and useThumb true it gives the loader url plus fileName together with the
     * 1080 snapshot URL and width and height, using the black-default loader when isWhite is
     * false.
     */
    public void loadCoverImage(String url, int defaultRes,boolean useThumb,String fileName,int width,int height) {
        mCoverOriginUrl = url;
        mDefaultRes = defaultRes;
        if (isWhite) {
            if (coverVedioPic == 1) {
                LoadingImageUtils.loadRectangleImg(context, url + "?x-oss-process=video/snapshot,t_1000,f_jpg,w_360,m_fast", mCoverImage);
            } else if (coverVedioPic == 2) {
                LoadingImageUtils.loadRectangleImg(context, url + "?x-oss-process=video/snapshot,t_1000,f_jpg,w_720,m_fast",  mCoverImage);
            } else if (coverVedioPic == 3) {
                if(useThumb){
                    LoadingImageUtils.loadImageThumbnailRequest(getContext(),url+fileName,url + "?x-oss-process=video/snapshot,t_1000,f_jpg,w_1080,m_fast",mCoverImage,width,height);
                }else {
                    LoadingImageUtils.loadRectangleImg(context, url + "?x-oss-process=video/snapshot,t_1000,f_jpg,w_1080,m_fast", mCoverImage, 0.5f);
                }
            }
        } else {
            if (coverVedioPic == 1) {
                LoadingImageUtils.loadRectangleImg(context, url + "?x-oss-process=video/snapshot,t_1000,f_jpg,w_360,m_fast", mCoverImage, R.drawable.default_img_black);
            } else if (coverVedioPic == 2) {
                LoadingImageUtils.loadRectangleImg(context, url + "?x-oss-process=video/snapshot,t_1000,f_jpg,w_720,m_fast",mCoverImage, R.drawable.default_img_black);
            } else if (coverVedioPic == 3) {
                if(useThumb){
                    LoadingImageUtils.loadImageThumbnailBlackDefaultRequest(getContext(),url+fileName,url + "?x-oss-process=video/snapshot,t_1000,f_jpg,w_1080,m_fast",mCoverImage,width,height);
                }else {
                    LoadingImageUtils.loadRectangleImg(context, url + "?x-oss-process=video/snapshot,t_1000,f_jpg,w_1080,m_fast", mCoverImage, R.drawable.default_img_black, 0.5f);
                }
            }
        }
    }

    /**
     * Like the two-argument overload, but every load gets maxRequestWidth and maxRequestHeight,
     * and the 1080 case passes no 0.5f.
     */
    public void loadCoverImage(String url, int defaultRes,int maxRequestWidth, int maxRequestHeight) {
        mCoverOriginUrl = url;
        mDefaultRes = defaultRes;
        if (isWhite) {
            if (coverVedioPic == 1) {
                LoadingImageUtils.loadRectangleImg(context, url + "?x-oss-process=video/snapshot,t_1000,f_jpg,w_360,m_fast", mCoverImage, maxRequestWidth,maxRequestHeight);
            } else if (coverVedioPic == 2) {
                LoadingImageUtils.loadRectangleImg(context, url + "?x-oss-process=video/snapshot,t_1000,f_jpg,w_720,m_fast",  mCoverImage, maxRequestWidth,maxRequestHeight);
            } else if (coverVedioPic == 3) {
                LoadingImageUtils.loadRectangleImg(context, url + "?x-oss-process=video/snapshot,t_1000,f_jpg,w_1080,m_fast", mCoverImage, maxRequestWidth,maxRequestHeight);
            }
        } else {
            if (coverVedioPic == 1) {
                LoadingImageUtils.loadRectangleImg(context, url + "?x-oss-process=video/snapshot,t_1000,f_jpg,w_360,m_fast", mCoverImage, maxRequestWidth,maxRequestHeight, R.drawable.default_img_black);
            } else if (coverVedioPic == 2) {
                LoadingImageUtils.loadRectangleImg(context, url + "?x-oss-process=video/snapshot,t_1000,f_jpg,w_720,m_fast",mCoverImage, maxRequestWidth,maxRequestHeight, R.drawable.default_img_black);
            } else if (coverVedioPic == 3) {
                LoadingImageUtils.loadRectangleImg(context, url + "?x-oss-process=video/snapshot,t_1000,f_jpg,w_1080,m_fast", mCoverImage, maxRequestWidth,maxRequestHeight, R.drawable.default_img_black);
            }
        }
    }
    /**
     * Combines the size-bounded loads with the useThumb path: only coverVedioPic 3 with useThumb
     * true uses url plus fileName, sized by thumbWidth and thumbHeight and bounded by the max
     * request size.
     */
    public void loadCoverImage(String url, int defaultRes,int maxRequestWidth, int maxRequestHeight,boolean useThumb,String fileName,int thumbWidth, int thumbHeight) {
        mCoverOriginUrl = url;
        mDefaultRes = defaultRes;
        if (isWhite) {
            if (coverVedioPic == 1) {
                LoadingImageUtils.loadRectangleImg(context, url + "?x-oss-process=video/snapshot,t_1000,f_jpg,w_360,m_fast", mCoverImage, maxRequestWidth,maxRequestHeight);
            } else if (coverVedioPic == 2) {
                LoadingImageUtils.loadRectangleImg(context, url + "?x-oss-process=video/snapshot,t_1000,f_jpg,w_720,m_fast",  mCoverImage, maxRequestWidth,maxRequestHeight);
            } else if (coverVedioPic == 3) {
                if(useThumb){
                    LoadingImageUtils.loadImageThumbnailRequest(getContext(),url+fileName,url + "?x-oss-process=video/snapshot,t_1000,f_jpg,w_1080,m_fast",mCoverImage, thumbWidth, thumbHeight, maxRequestWidth,maxRequestHeight);
                }else {
                    LoadingImageUtils.loadRectangleImg(context, url + "?x-oss-process=video/snapshot,t_1000,f_jpg,w_1080,m_fast", mCoverImage, maxRequestWidth,maxRequestHeight);
                }

            }
        } else {
            if (coverVedioPic == 1) {
                LoadingImageUtils.loadRectangleImg(context, url + "?x-oss-process=video/snapshot,t_1000,f_jpg,w_360,m_fast", mCoverImage, maxRequestWidth,maxRequestHeight, R.drawable.default_img_black);
            } else if (coverVedioPic == 2) {
                LoadingImageUtils.loadRectangleImg(context, url + "?x-oss-process=video/snapshot,t_1000,f_jpg,w_720,m_fast",mCoverImage, maxRequestWidth,maxRequestHeight, R.drawable.default_img_black);
            } else if (coverVedioPic == 3) {
                if(useThumb){
                    LoadingImageUtils.loadImageThumbnailBlackDefaultRequest(getContext(),url+fileName,url + "?x-oss-process=video/snapshot,t_1000,f_jpg,w_1080,m_fast",mCoverImage, thumbWidth, thumbHeight, maxRequestWidth,maxRequestHeight);
                }else {
                    LoadingImageUtils.loadRectangleImg(context, url + "?x-oss-process=video/snapshot,t_1000,f_jpg,w_1080,m_fast", mCoverImage, maxRequestWidth,maxRequestHeight, R.drawable.default_img_black);
                }
            }
        }
    }

    @Override
    public GSYBaseVideoPlayer startWindowFullscreen(Context context, boolean actionBar, boolean statusBar) {
        // The cast needs the base class to build the fullscreen player as a SampleCoverVideo; the
        // cover is reloaded through the two-argument overload, which reads the new player's own
        // coverVedioPic and isWhite, not this one's.
        GSYBaseVideoPlayer gsyBaseVideoPlayer = super.startWindowFullscreen(context, actionBar, statusBar);
        SampleCoverVideo sampleCoverVideo = (SampleCoverVideo) gsyBaseVideoPlayer;
        sampleCoverVideo.loadCoverImage(mCoverOriginUrl, mDefaultRes);
        return gsyBaseVideoPlayer;
    }

    @Override
    public void onSurfaceUpdated(Surface surface) {
        super.onSurfaceUpdated(surface);
//隐藏封面图
        if (mThumbImageViewLayout != null && mThumbImageViewLayout.getVisibility() == VISIBLE) {
            // Hidden with setVisibility directly because setViewShowState ignores non-visible
            // requests for this layout; INVISIBLE keeps its space in the layout.
            mThumbImageViewLayout.setVisibility(INVISIBLE);
        }
    }

    /**
     * Only lets the cover layout be shown through this path; requests to hide it, including the
     * INVISIBLE in changeUiToPauseShow, return without change, so it is hidden only by direct
     * calls in onSurfaceUpdated, showWifiDialog and onError.
     */
    @Override
    protected void setViewShowState(View view, int visibility) {
        if (view == mThumbImageViewLayout && visibility != VISIBLE) {
            return;
        }
        super.setViewShowState(view, visibility);
    }

    /**
     * Replaces the network-type dialog: with no network it hides the cover, start button and
     * wifiState panel and shows noNetWork with a message, without starting; otherwise it hides
     * noNetWork and calls startPlayLogic at once.
     */
    @Override
    protected void showWifiDialog() {
        if (!NetworkUtils.isAvailable(mContext)) {
            mThumbImageViewLayout.setVisibility(GONE);
            getStartButton().setVisibility(GONE);
            wifiState.setVisibility(GONE);
            tv_no_net_state.setText("播放失败,请检查网络");
            noNetWork.setVisibility(VISIBLE);
            return;
        }else {
            noNetWork.setVisibility(GONE);
        }
        ApplicationData.getInstance().isVideoPlay4G();
        startPlayLogic();

    }

    /**
     * Taps while playing go to onVideoViewClick instead of toggling the controls; in any other
     * state this does nothing.
     */
    @Override
    protected void onClickUiToggle() {
        if (mCurrentState == CURRENT_STATE_PLAYING) {
            if(onVideoViewClick != null){
                onVideoViewClick.onVideoclick();
            }
        }
    }

    /**
     * Left empty so the base double-tap handling does not run; double taps reach
     * MyGSYSampleCallBack through the counter in onTouch instead.
     */
    @Override
    protected void touchDoubleUp() {
    }

    /**
     * 内置UI
     */
    @Override
    protected void changeUiToNormal() {
        // Each show-state override calls the base first and then reapplies visibility, so these
        // settings win; the top and bottom bars and the bottom progress bar stay hidden, and the
        // lock button shows only in fullscreen with mNeedLockFull.
        super.changeUiToNormal();
        setViewShowState(mTopContainer, INVISIBLE);
        setViewShowState(mBottomContainer, INVISIBLE);

        setViewShowState(mStartButton, VISIBLE);
        setViewShowState(mLoadingProgressBar, INVISIBLE);
        setViewShowState(mBottomProgressBar, INVISIBLE);

        setViewShowState(mLockScreen, (mIfCurrentIsFullscreen && mNeedLockFull) ? VISIBLE : GONE);
        // The ENDownloadView animation is reset whenever the loading view is hidden in a state.
        if (mLoadingProgressBar instanceof ENDownloadView) {
            ((ENDownloadView) mLoadingProgressBar).reset();
        }
    }

    @Override
    protected void changeUiToPlayingBufferingShow() {
        super.changeUiToPlayingBufferingShow();
        setViewShowState(mTopContainer, INVISIBLE);
        setViewShowState(mBottomContainer, INVISIBLE);
        setViewShowState(mStartButton, INVISIBLE);
        // Both start and videoStart are hidden while buffering, besides the base start button.
        setViewShowState(start, INVISIBLE);
        setViewShowState(videoStart, INVISIBLE);
        setViewShowState(mLoadingProgressBar, VISIBLE);
        setViewShowState(mBottomProgressBar, INVISIBLE);
        setViewShowState(mLockScreen, GONE);
        // Starts the ENDownloadView animation only when getCurrentState() returns 0; in other
        // states it is left as it is.
        if (mLoadingProgressBar instanceof ENDownloadView && ((ENDownloadView) mLoadingProgressBar).getCurrentState() == 0) {
            ((ENDownloadView) mLoadingProgressBar).start();
        }
    }

    @Override
    protected void changeUiToPlayingShow() {
        super.changeUiToPlayingShow();
        setViewShowState(mTopContainer, INVISIBLE);
        setViewShowState(mBottomContainer, INVISIBLE);
        setViewShowState(mStartButton, INVISIBLE);
        setViewShowState(mLoadingProgressBar, INVISIBLE);
        setViewShowState(mBottomProgressBar, INVISIBLE);
        setViewShowState(mLockScreen, (mIfCurrentIsFullscreen && mNeedLockFull) ? VISIBLE : GONE);
        // Clears the no-network or error panel once playback is showing.
        setViewShowState(noNetWork, INVISIBLE);
        if (mLoadingProgressBar instanceof ENDownloadView) {
            ((ENDownloadView) mLoadingProgressBar).reset();
        }
        // Gives the start button its playing look even though the button stays hidden here.
        updateStartImage();
    }

    @Override
    protected void changeUiToPreparingShow() {
        super.changeUiToPreparingShow();
        // Volume button visibility is decided on each prepare from isShowVolume.
        if (isShowVolume) {
            setViewShowState(volume, VISIBLE);
        } else {
            setViewShowState(volume, GONE);
        }
        setViewShowState(mTopContainer, INVISIBLE);
        setViewShowState(mBottomContainer, INVISIBLE);
        setViewShowState(mStartButton, INVISIBLE);
        setViewShowState(mLoadingProgressBar, VISIBLE);
        setViewShowState(start, INVISIBLE);
        setViewShowState(videoStart, INVISIBLE);
        setViewShowState(mBottomProgressBar, INVISIBLE);
        setViewShowState(mLockScreen, GONE);
        if (mLoadingProgressBar instanceof ENDownloadView && ((ENDownloadView) mLoadingProgressBar).getCurrentState() == 0) {
            ((ENDownloadView) mLoadingProgressBar).start();
        }
    }

    @Override
    protected void changeUiToPauseShow() {
        super.changeUiToPauseShow();
        setViewShowState(mTopContainer, INVISIBLE);
        setViewShowState(mBottomContainer, INVISIBLE);
        setViewShowState(mStartButton, VISIBLE);
        setViewShowState(mLoadingProgressBar, INVISIBLE);
        setViewShowState(mThumbImageViewLayout, INVISIBLE);
        setViewShowState(mBottomProgressBar, INVISIBLE);
        setViewShowState(mLockScreen, (mIfCurrentIsFullscreen && mNeedLockFull) ? VISIBLE : GONE);
        if (mLoadingProgressBar instanceof ENDownloadView) {
            ((ENDownloadView) mLoadingProgressBar).reset();
        }
        updateStartImage();
        updatePauseCover();
    }

    @Override
    protected void changeUiToCompleteShow() {
        // On completion the start button is shown again with its non-playing image.
        super.changeUiToCompleteShow();
        setViewShowState(mTopContainer, INVISIBLE);
        setViewShowState(mBottomContainer, INVISIBLE);
        setViewShowState(mStartButton, VISIBLE);
        setViewShowState(mLoadingProgressBar, INVISIBLE);
        setViewShowState(mBottomProgressBar, INVISIBLE);
        setViewShowState(mLockScreen, (mIfCurrentIsFullscreen && mNeedLockFull) ? VISIBLE : GONE);
        if (mLoadingProgressBar instanceof ENDownloadView) {
            ((ENDownloadView) mLoadingProgressBar).reset();
        }
        updateStartImage();
    }

    @Override
    protected void changeUiToCompleteClear() {
        // The clear-state overrides only add hiding the bottom progress bar after the base clear.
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
    public void onError(int what, int extra) {
        // After the base error handling, hides the cover directly, since setViewShowState would
        // not hide it, and shows noNetWork with a playback failure message.
        super.onError(what, extra);
        mThumbImageViewLayout.setVisibility(GONE);
        getStartButton().setVisibility(GONE);
        wifiState.setVisibility(GONE);
        tv_no_net_state.setText("播放失败");
        noNetWork.setVisibility(VISIBLE);
    }
    /**
     * Use this setter when surface taps are expected, because onTouch casts mVideoAllCallBack to
     * MyGSYSampleCallBack.
     */
    public void setVideoAllCallBack(MyGSYSampleCallBack gsySampleCallBack) {
        mVideoAllCallBack = gsySampleCallBack;
    }
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        int id = v.getId();
        float x = event.getX();
        float y = event.getY();

        // In locked fullscreen every touch is consumed: only the click toggle and the dismiss
        // timer run, so no seek, volume or brightness gesture starts.
        if ((mIfCurrentIsFullscreen && mLockCurScreen) && mNeedLockFull) {
            onClickUiToggle();
            startDismissControlViewTimer();
            return true;
        }

        // Returning false leaves the fullscreen button to its own click handling.
        if (id == R.id.fullscreen) {
            return false;
        }

        if (id == R.id.surface_container) {
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    touchSurfaceDown(x, y);
                    // Each press is counted and schedules a resolution after timeout ms; the first
                    // runnable to run reads the count and clears the rest. For example, presses at
                    // 0 and 200 ms give clickCount 2 when the 500 ms runnable runs, so
                    // onVideoDoubleClick fires once and the 700 ms runnable is removed.
                    clickCount++;
                    // 延时后按累计点击次数区分单击和双击
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            // Both calls need mVideoAllCallBack to be a non-null
                            // MyGSYSampleCallBack, as set through setVideoAllCallBack.
                            if(clickCount == 1){
                                ((MyGSYSampleCallBack) mVideoAllCallBack).onVideoClick();
                            }else if(clickCount >= 2 ){
                                ((MyGSYSampleCallBack) mVideoAllCallBack).onVideoDoubleClick();
                            }
                            // Clearing all pending messages on this handler drops the runnables
                            // posted by later presses in the same burst, so one burst gives one
                            // callback.
                            handler.removeCallbacksAndMessages(null);
                            clickCount = 0;
                        }
                    },timeout);
                    break;
                case MotionEvent.ACTION_MOVE:
                    float deltaX = x - mDownX;
                    float deltaY = y - mDownY;
                    float absDeltaX = Math.abs(deltaX);
                    float absDeltaY = Math.abs(deltaY);

                    if ((mIfCurrentIsFullscreen && mIsTouchWigetFull)
                            || (mIsTouchWiget && !mIfCurrentIsFullscreen)) {
                        // A gesture kind is chosen only while none of seek, volume or brightness
                        // is active, so a drag keeps the first kind chosen.
                        if (!mChangePosition && !mChangeVolume && !mBrightness) {
                            touchSurfaceMoveFullLogic(absDeltaX, absDeltaY);
                        }
                    }
                    touchSurfaceMove(deltaX, deltaY, y);

                    break;
                case MotionEvent.ACTION_UP:
                    startDismissControlViewTimer();

                    touchSurfaceUp();

                    startProgressTimer();
                    //不要和隐藏虚拟按键后，滑出虚拟按键冲突
                    if (mHideKey && mShowVKey) {
                        // Returns before gestureDetector sees the release when both mHideKey and
                        // mShowVKey are set.
                        return true;
                    }
                    break;
            }
            // Every other surface event also goes to the gesture detector.
            gestureDetector.onTouchEvent(event);
        } else if (id == R.id.progress) {
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    // No break: a press falls through to the move case, so it also cancels the
                    // progress timer and blocks parent interception.
                    cancelDismissControlViewTimer();
                case MotionEvent.ACTION_MOVE:
                    cancelProgressTimer();
                    ViewParent vpdown = getParent();
                    // Walks the whole parent chain so no ancestor intercepts a drag on the
                    // progress bar; the up case releases the same chain and sets mBrightnessData
                    // back to -1f.
                    while (vpdown != null) {
                        vpdown.requestDisallowInterceptTouchEvent(true);
                        vpdown = vpdown.getParent();
                    }
                    break;
                case MotionEvent.ACTION_UP:
                    startDismissControlViewTimer();
                    startProgressTimer();
                    ViewParent vpup = getParent();
                    while (vpup != null) {
                        vpup.requestDisallowInterceptTouchEvent(false);
                        vpup = vpup.getParent();
                    }
                    mBrightnessData = -1f;
                    break;
            }
        }
        return false;
    }

    public ImageView getmCoverImage() {
        return mCoverImage;
    }

    /**
     * rule is a RelativeLayout rule applied to both start and videoStart after removing
     * CENTER_IN_PARENT; width and height are in dp, converted with ScreenUtil.dip2px, and both
     * buttons need RelativeLayout.LayoutParams or the casts fail.
     */
    public void setPlayControlLocationAndSize(int rule, int width, int height) {
        int w = ScreenUtil.dip2px(getContext(), width);
        int h = ScreenUtil.dip2px(getContext(), height);
        RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) start.getLayoutParams();
        lp.width = w;
        lp.height = h;
        lp.removeRule(RelativeLayout.CENTER_IN_PARENT);
        lp.addRule(rule);
        start.setLayoutParams(lp);
        RelativeLayout.LayoutParams lp1 = (RelativeLayout.LayoutParams) videoStart.getLayoutParams();
        lp1.width = w;
        lp1.height = h;
        lp1.removeRule(RelativeLayout.CENTER_IN_PARENT);
        lp1.addRule(rule);
        videoStart.setLayoutParams(lp1);
    }

    /**
     * @param mType //视频比例类型值：1 16:9  2 4:3
     */
    public void setmVideoRatio(int mType) {
        // Stores the type and applies it at once; besides 1 and 2, a value of 3 selects
        // SCREEN_TYPE_FULL, 4 SCREEN_MATCH_FULL and 0 SCREEN_TYPE_DEFAULT.
        this.mType = mType;
        resolveTypeUI();
    }

    /**
     * GSYVideoType.setShowType is called on the class, so the type applies beyond this instance; a
     * value outside 0 to 4 keeps the previous type but still reapplies it to the texture view.
     */
    private void resolveTypeUI() {
        //16:9
        if (mType == 1) {
            GSYVideoType.setShowType(GSYVideoType.SCREEN_TYPE_16_9);
        } else if (mType == 2) {  //4:3
            GSYVideoType.setShowType(GSYVideoType.SCREEN_TYPE_4_3);
        }else if(mType == 3){
            GSYVideoType.setShowType(GSYVideoType.SCREEN_TYPE_FULL);
        }else if(mType == 4){
            GSYVideoType.setShowType(GSYVideoType.SCREEN_MATCH_FULL);
        }else if(mType == 0){
            GSYVideoType.setShowType(GSYVideoType.SCREEN_TYPE_DEFAULT);
        }
        changeTextureViewShowType();
        // Makes the texture view measure again under the new type; skipped while no texture view
        // exists.
        if (mTextureView != null)
            mTextureView.requestLayout();
    }

    @Override
    protected void updateStartImage() {
        // For an ENPlayView the 500 ms animation goes to play while playing and to pause in any
        // other state; for an ImageView the drawable follows playing, error or, in any other
        // state, btn_plays.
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
                if (isWhite) {
                    imageView.setImageResource(R.mipmap.btn_plays);
                } else {
                    imageView.setImageResource(R.mipmap.btn_plays);
                }
            }
        }
    }

    /**
     * Layout used by the base player; it must define every id bound in init.
     */
    @Override
    public int getLayoutId() {
        return R.layout.video_layout_cover;
    }


}
