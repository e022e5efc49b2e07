/*
 * Binds each media file of a feed post into either an image view or a lazily prepared video
 * player, chosen by the type of the file URL. Per-post settings such as list position, neighbour
 * types, thumbnail mode and view size are set on the adapter through setters and apply to every
 * row bound after that. Double taps on an image or a video cover are caught by click counters
 * shared across the whole adapter and reported to OptListener with the support view and list
 * position; the player's own double-click callback reports the same way. The global mute setting
 * is pushed into the shared video manager at bind time and again when playback is prepared.
 */
package com.example.android.xtomatoes.adapter;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.example.android.xtomatoes.ApplicationData;
import com.example.android.xtomatoes.Interface.OptListener;
import com.example.android.xtomatoes.R;
import com.example.android.xtomatoes.bean.showbeans.MomentsFileBean;
import com.example.android.xtomatoes.frame.supportview.SupportViewTwo;
import com.example.android.xtomatoes.frame.view.gsyVedio.MyGSYSampleCallBack;
import com.example.android.xtomatoes.frame.view.gsyVedio.SampleCoverVideo;
import com.example.android.xtomatoes.utils.MediaFileUtil;
import com.example.android.xtomatoes.utils.glide.LoadingImageUtils;
import com.shuyu.gsyvideoplayer.GSYVideoManager;

public class FollowItemMultiPicAdapter extends BaseQuickAdapter<MomentsFileBean, BaseViewHolder> {
    private Context context;
    private OptListener optListener;
    /**
     * Position of the enclosing post in the outer list, passed to OptListener and to the player;
     * one value is used for all rows of this adapter.
     */
    private int listPosition;
    /**
     * The neighbour types are only stored as tags on the player view for other code to read.
     */
    private int nextOneType;
    private int lastOneType;
    /**
     * When true, images load a thumbnail and then the full image, and videos get the thumbnail
     * cover; otherwise images load at 1080px, sized by vW and vH.
     */
    private boolean isThumb;
    private int vW;
    private int vH;
    /**
     * Light-theme switch: false swaps in the btn_plays icon, true instead darkens the no-network
     * text.
     */
    private boolean isWhite;
    /**
     * Tap counter and timestamps shared by the image and cover listeners of every row, so two taps
     * on different rows within totalTime also count as a double tap.
     */
    private int count = 0;
    private long firstClick = 0;
    private long secondClick = 0;
    private final int totalTime = 1000;//多击时，两次点击的间隔时间
    private SupportViewTwo sv_support;

    public FollowItemMultiPicAdapter(Context context, int layoutName, boolean isWhite, SupportViewTwo sv_support, OptListener optListener) {
        super(layoutName);
        this.context = context;
        this.isWhite = isWhite;
        this.optListener = optListener;
        this.sv_support = sv_support;
    }

    public void setThumb(boolean thumb) {
        isThumb = thumb;
    }

    public void setListPosition(int listPosition) {
        this.listPosition = listPosition;
    }

    public void setvW(int vW) {
        this.vW = vW;
    }

    public void setvH(int vH) {
        this.vH = vH;
    }

    public void setLastOneType(int lastOneType) {
        this.lastOneType = lastOneType;
    }

    public void setNextOneType(int nextOneType) {
        this.nextOneType = nextOneType;
    }

    @Override
    protected void convert(BaseViewHolder helper, final MomentsFileBean item) {
        final ImageView image = helper.getView(R.id.image);
        SampleCoverVideo video = helper.getView(R.id.video);
        video.setCoverVedioPic(3);
        video.setTag(R.id.lastOneType, lastOneType);
        video.setTag(R.id.nextOneType, nextOneType);
        if (!isWhite) {
            video.setIconPlayer(R.mipmap.btn_plays, isWhite);
        } else {
            video.setNoNetWorkTextColor(ContextCompat.getColor(context, R.color.color_2A2A2A));

        }
        image.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Example: taps at 0 ms and 600 ms give 600 < 1000, so the listener fires and the
                // counter resets; taps at 0 ms and 1500 ms miss, and the second tap becomes the
                // first of a new pair.
                count++;
                if (1 == count) {
                    firstClick = System.currentTimeMillis();
                } else if (2 == count) {
                    secondClick = System.currentTimeMillis();
                    if (secondClick - firstClick < totalTime) {
                        //双击事件
                        optListener.onOptClick(view, sv_support, listPosition);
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
        // Same detection on the video cover, using the counters above, so one tap on an image and
        // one on a cover can also pair up.
        video.getmCoverImage().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                count++;
                if (1 == count) {
                    firstClick = System.currentTimeMillis();
                } else if (2 == count) {
                    secondClick = System.currentTimeMillis();
                    if (secondClick - firstClick < totalTime) {
                        //双击事件
                        optListener.onOptClick(view, sv_support, listPosition);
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
        // Only the file URL decides the kind; the other view is hidden so a recycled row never
        // shows both.
        if (MediaFileUtil.isVideoFileType(item.getFileUrl())) {
            video.setVisibility(View.VISIBLE);
            image.setVisibility(View.GONE);
            video.loadCoverImage(item.getFileUrl(), R.drawable.default_img, isThumb, item.getThumbUrlVideoUrl()
                    , item.getThumbWidth(), item.getThumbHeight());
            // Registers the URL without preparing playback; the true flag asks the player to cache
            // while playing, and the title is empty because the title view is hidden below.
            video.setUpLazy(item.getFileUrl(), true, null, null, "");
            video.getTitleTextView().setVisibility(View.GONE);
            video.getBackButton().setVisibility(View.GONE);
            video.getFullscreenButton().setVisibility(View.GONE);
            video.setShowVolume(true);
            video.setRotateViewAuto(false);
            video.setReleaseWhenLossAudio(false);
            video.setIsTouchWiget(false);
            video.setNeedLockFull(false);
            video.setPlayPosition(listPosition);
            // GSYVideoManager is a single shared instance, so this mute setting applies to
            // whichever video plays next, and the volume icon is set to match.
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
                public void onAutoComplete(String url, Object... objects) {
                    super.onAutoComplete(url, objects);
                }

                @Override
                public void onPlayError(String url, Object... objects) {
                    super.onPlayError(url, objects);
                }

                @Override
                public void onVideoClick() {
                    super.onVideoClick();
                }

                @Override
                public void onVideoDoubleClick() {
                    super.onVideoDoubleClick();
                    // A double click on the player is reported the same way as a double tap on an
                    // image.
                    optListener.onOptClick(video, sv_support, listPosition);
                }

                @Override
                public void onPrepared(String url, Object... objects) {
                    // Applied again on prepare because the shared manager or the global mute
                    // setting may have changed since this row was bound.
                    if (ApplicationData.getInstance().isVolumeMute()) {
                        GSYVideoManager.instance().setNeedMute(true);
                        video.getVolume().setImageResource(R.mipmap.icon_sound_off);
                    } else {
                        GSYVideoManager.instance().setNeedMute(false);
                        video.getVolume().setImageResource(R.mipmap.icon_sound_on);

                    }
                    super.onPrepared(url, objects);
                }


            });
        } else {
            // The thumbnail path first loads the file URL joined with its thumb suffix, then the
            // 1080px-wide version. Both paths set the image VISIBLE.
            if (isThumb) {
                image.setVisibility(View.VISIBLE);
                LoadingImageUtils.loadImageThumbnailRequest(context, item.getFileUrl() + item.getThumbImageUrl(),
                        item.getFileUrl() + "?x-oss-process=image/resize,w_1080", image, item.getThumbWidth(), item.getThumbHeight());
            } else {
                image.setVisibility(View.VISIBLE);
                LoadingImageUtils.loadRectangleImg(context, item.getFileUrl() + "?x-oss-process=image/resize,w_1080", image, vW, vH);
            }
            // The player is hidden so the image replaces any player that a recycled row had shown.
            video.setVisibility(View.GONE);
        }

    }


}
