/*
 * Shows the first media file of a feed item as an inline video player with a cover image.
 * creatView inflates the layout once, keeps the player, and on each call reconfigures the cover,
 * the lazily set-up video URL, hidden controls, double-tap detection and the mute state. The mute
 * flag is read from shared preferences, stored in ApplicationData and applied to the process-wide
 * GSYVideoManager, then re-applied when playback is prepared. setPlay and setNull do nothing until
 * creatView has created the player; setPlay also records whether playback started from the detail
 * screen, which makes the video restart when it completes.
 */
package com.example.android.xtomatoes.customview.showviews;

import android.content.Context;
import android.os.Build;
import android.support.annotation.RequiresApi;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;

import com.example.android.xtomatoes.ApplicationData;
import com.example.android.xtomatoes.R;
import com.example.android.xtomatoes.bean.showbeans.MomentsFileBean;
import com.example.android.xtomatoes.frame.view.gsyVedio.MyGSYSampleCallBack;
import com.example.android.xtomatoes.frame.view.gsyVedio.SampleCoverVideo;
import com.example.android.xtomatoes.utils.ShareLocalUtils;
import com.shuyu.gsyvideoplayer.GSYVideoManager;

import java.util.List;

public class VideoItemView extends ShowBaseItemView {

    /**
     * State for detecting a double tap on the cover: tap count, timestamps of the first and second
     * tap, and a 1000 ms window.
     */
    private int count = 0;
    private long firstClick = 0;
    private long secondClick = 0;
    private final int totalTime = 1000;
    private int topTagLine = 0;
    private int middleTagLine = 0;
    private int bottomTagLine = 0;
    private View rootView;

    public VideoItemView(Context context, AttributeSet attrs) {
        super(context, attrs);

    }

    public VideoItemView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

    }

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    public VideoItemView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }


    /**
     * vW and vH are kept through setvW and setvH and later size the cover image; isWhite chooses
     * between a custom play icon and a dark no-network text colour in creatView.
     */
    public VideoItemView(Context context, ShowItemViewUtils.OnListener onDoubleclick, int topTagLine, int middleTagLine, int bottomTagLine, int listPosition, int lastOneType, int nextOneType,boolean isWhite,int vW,int vH) {
        super(context);
        this.onDoubleclick = onDoubleclick;
        this.topTagLine = topTagLine;
        this.middleTagLine = middleTagLine;
        this.bottomTagLine = bottomTagLine;
        this.listPosition = listPosition;
        this.lastOneType = lastOneType;
        this.nextOneType = nextOneType;
        this.isWhite = isWhite;
        setvW(vW);
        setvH(vH);
    }

    /**
     * isFromDetail is set before starting so that onAutoComplete sees it and loops playback.
     */
    public void setPlay(boolean fromDetail) {
        if (null != video && null != video.getmCoverImage()) {
            isFromDetail = fromDetail;
            video.startPlayLogic();
        }
    }

    /**
     * Clears the cover drawable, pauses, and resets the lazy setup with a null URL so the view
     * holds no video.
     */
    public void setNull() {
        if (null != video && null != video.getmCoverImage()) {
            video.getmCoverImage().setImageDrawable(null);
            video.onVideoPause();
            video.setUpLazy(null, false, null, null, null);
        }
    }


    boolean isFromDetail = false;


    private int listPosition;
    private int lastOneType;
    private int nextOneType;


    private SampleCoverVideo video;

    @Override
    protected View creatView(List<MomentsFileBean> papers, int postion) {

        // Inflated only once; later calls reuse the same player and set its listeners and sources
        // again.
        if (rootView == null) {
            rootView = LayoutInflater.from(getContext()).inflate(R.layout.gsy_video_view, null);
            video = (SampleCoverVideo) rootView.findViewById(R.id.video);

        }

        video.setCoverVedioPic(3);

        // A non-white theme gets the custom play icon; a white theme keeps the default icon but
        // uses dark no-network text.
        if (!isWhite) {
            video.setIconPlayer(R.mipmap.btn_plays, isWhite);
        } else {
            video.setNoNetWorkTextColor(ContextCompat.getColor(getContext(), R.color.color_2A2A2A));
        }

        video.setShowVolume(true);

        // two taps on the cover within totalTime count as a double click
        video.getmCoverImage().setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Example: taps at 0 ms and 600 ms fire onDoubleclick and reset the state. Taps at
                // 0 ms and 1500 ms instead make the second tap the new first one, with count set
                // to 1.
                count++;
                if (1 == count) {
                    firstClick = System.currentTimeMillis();
                } else if (2 == count) {
                    secondClick = System.currentTimeMillis();
                    if (secondClick - firstClick < totalTime) {
                        if (null != onDoubleclick) {
                            onDoubleclick.onClick();
                        }
                        count = 0;
                        firstClick = 0;
                    } else {
                        firstClick = secondClick;
                        count = 1;
                    }
                    secondClick = 0;
                }
            }
        });


        // Only papers.get(0) is used; an empty list throws IndexOutOfBoundsException here.
        video.loadCoverImage(papers.get(0).getFileUrl(), R.drawable.default_img_black, getvW(), getvH(), isThumb, papers.get(0).getThumbUrlVideoUrl(), papers.get(0).getThumbWidth(), papers.get(0).getThumbHeight());
        // Lazy setup stores the URL without preparing the player, which happens when
        // startPlayLogic runs.
        video.setUpLazy(papers.get(0).getFileUrl(), true, null, null, "");


        //关闭标题
        video.getTitleTextView().setVisibility(View.GONE);
        video.getBackButton().setVisibility(View.GONE);
        video.getFullscreenButton().setVisibility(View.GONE);

        // Turns off auto-rotation, release on audio-focus loss, touch gestures and the fullscreen
        // lock, so the inline player only responds to its own controls.
        video.setRotateViewAuto(false);
        video.setReleaseWhenLossAudio(false);
        video.setIsTouchWiget(false);
        video.setNeedLockFull(false);

        video.setPlayPosition(getPosition());
        // The key "is_need_mute" defaults to false. GSYVideoManager is shared, so this setting
        // applies to whichever video is playing, not only this item.
        boolean mute = ShareLocalUtils.getShare("is_need_mute", false);
        ApplicationData.getInstance().setVolumeMute(mute);

        if (ApplicationData.getInstance().isVolumeMute()) {
            GSYVideoManager.instance().setNeedMute(true);
            video.getVolume().setImageResource(R.mipmap.icon_sound_off);
        } else {
            GSYVideoManager.instance().setNeedMute(false);
            video.getVolume().setImageResource(R.mipmap.icon_sound_on);
        }
        video.setVideoAllCallBack(new MyGSYSampleCallBack() {

            @Override
            public void onClickStartIcon(String url, Object... objects) {
                super.onClickStartIcon(url, objects);
            }


            @Override
            public void onClickStop(String url, Object... objects) {
                super.onClickStop(url, objects);

            }

            @Override
            public void onVideoClick() {
                super.onVideoClick();
            }

            @Override
            public void onVideoDoubleClick() {
                super.onVideoDoubleClick();
                if (null != onDoubleclick) {
                    onDoubleclick.onClick();
                }
            }

            @Override
            public void onPrepared(String url, Object... objects) {
                // Read again at prepare time, so a mute change made after creatView applies when
                // playback starts and the icon matches it.
                if (ApplicationData.getInstance().isVolumeMute()) {
                    GSYVideoManager.instance().setNeedMute(true);
                    video.getVolume().setImageResource(R.mipmap.icon_sound_off);
                } else {
                    GSYVideoManager.instance().setNeedMute(false);
                    video.getVolume().setImageResource(R.mipmap.icon_sound_on);
                }

                super.onPrepared(url, objects);

            }


            @Override
            public void onAutoComplete(String url, Object... objects) {
                // Started from the detail screen, the video restarts at completion; in the list it
                // simply ends.
                if (isFromDetail) {
                    video.startPlayLogic();
                }
                super.onAutoComplete(url, objects);
            }

            @Override
            public void onPlayError(String url, Object... objects) {
                super.onPlayError(url, objects);
            }

            @Override
            public void onClickBlank(String url, Object... objects) {
                super.onClickBlank(url, objects);
            }
        });


        return rootView;
    }

}
