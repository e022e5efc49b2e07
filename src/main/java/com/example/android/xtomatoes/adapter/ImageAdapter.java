/*
 * Supplies the pages of a ViewPager from a list of MomentsFileBean items. Each page inflates one
 * layout that holds both an ImageView and a SampleCoverVideo, and shows only one of them,
 * depending on whether MediaFileUtil judges the item's file URL to be a video. Image pages load
 * through LoadingImageUtils. Video pages get their cover image, volume icon and mute state from
 * ApplicationData. Taps on the image or on the video cover feed one click counter held by the
 * adapter, so two quick taps fire the OnListener callback, as does the player's own double-click
 * event.
 */
package com.example.android.xtomatoes.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v4.view.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.example.android.xtomatoes.AppContext;
import com.example.android.xtomatoes.ApplicationData;
import com.example.android.xtomatoes.R;
import com.example.android.xtomatoes.bean.showbeans.MomentsFileBean;
import com.example.android.xtomatoes.customview.showviews.ShowItemViewUtils;
import com.example.android.xtomatoes.frame.view.gsyVedio.MyGSYSampleCallBack;
import com.example.android.xtomatoes.frame.view.gsyVedio.SampleCoverVideo;
import com.example.android.xtomatoes.utils.MediaFileUtil;
import com.example.android.xtomatoes.utils.ScreenUtil;
import com.example.android.xtomatoes.utils.glide.LoadingImageUtils;
import com.shuyu.gsyvideoplayer.GSYVideoManager;

import java.util.List;

public class ImageAdapter extends PagerAdapter {
    private Context context;
    private List<MomentsFileBean> momentsFileListBeans;
    /**
     * count, firstClick and secondClick are shared by every page this adapter creates, so a tap on
     * one page followed by a tap on another inside the window also counts as a double tap.
     */
    private int count = 0;
    private ShowItemViewUtils.OnListener onDoubleclick;
    private long firstClick = 0;
    private long secondClick = 0;
    /**
     * Window in milliseconds within which a second tap counts as a double tap.
     */
    private final int totalTime = 1000;
    private int screentWith;
    private int topTagLine;
    private int middleTagLine;
    private int bottomTagLine;
    private int listPosition;
    private int lastOneType;
    private int nextOneType;

    /**
     * The list is stored by reference, so getCount reflects later changes to it, though the pager
     * still needs notifyDataSetChanged to rebuild pages.
     */
    public ImageAdapter(Context context,List<MomentsFileBean> momentsFileListBeans
            ,ShowItemViewUtils.OnListener onDoubleclick
            , int topTagLine, int middleTagLine, int bottomTagLine, int listPosition
            ,int lastOneType,int nextOneType,int holderWidth,int colHeight) {
        super();
        this.context = context;
        this.momentsFileListBeans = momentsFileListBeans;
        this.onDoubleclick = onDoubleclick;
        this.topTagLine = topTagLine;
        this.middleTagLine = middleTagLine;
        this.bottomTagLine = bottomTagLine;
        this.listPosition = listPosition;
        this.lastOneType = lastOneType;
        this.nextOneType = nextOneType;
        // Read once here from the application-wide context rather than the context passed in.
        this.screentWith = ScreenUtil.getScreenWidth(AppContext.getInstance());
    }

    @Override
    public int getCount() {
        // The list must be non-null; every entry, including a null one, becomes a page.
        return momentsFileListBeans.size();
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object o) {
        // instantiateItem returns the inflated root view as the page key, so identity comparison
        // is enough.
        return view == o;
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        // Inflated without attaching so it can be added explicitly below and returned as the key.
        View image_layout = LayoutInflater.from(container.getContext()).inflate(R.layout.gsy_video_image_view, container, false);
        ImageView imageView = (ImageView) image_layout.findViewById(R.id.image);
        SampleCoverVideo video = (SampleCoverVideo) image_layout.findViewById(R.id.video);
        video.setCoverVedioPic(3);
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // First tap stores its time; a second tap within totalTime fires the callback and
                // resets, otherwise it becomes the new first tap. Example: taps at 0 and 600 ms
                // fire; taps at 0 and 1500 ms leave count 1 with firstClick 1500, so a further tap
                // at 1900 ms fires.
                count++;
                if (1 == count) {
                    firstClick = System.currentTimeMillis();

                } else if (2 == count) {
                    secondClick = System.currentTimeMillis();
                    if (secondClick - firstClick < totalTime) {
                        if(onDoubleclick!=null){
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
        // Same counting as the image listener, on the video's cover, using the same fields so taps
        // on either view combine.
        video.getmCoverImage().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                count++;
                if (1 == count) {
                    firstClick = System.currentTimeMillis();

                } else if (2 == count) {
                    secondClick = System.currentTimeMillis();
                    if (secondClick - firstClick < totalTime) {
                        if(onDoubleclick!=null){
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

        // A null entry leaves both views at their layout visibility, but the page is still added
        // and returned.
        MomentsFileBean momentsFileBean = momentsFileListBeans.get(position);
        if (null != momentsFileBean) {
            String fileUrl = momentsFileBean.getFileUrl();
            // Anything not recognised as a video falls through to the image branch.
            if (MediaFileUtil.isVideoFileType(fileUrl)) {
                video.setVisibility(View.VISIBLE);
                imageView.setVisibility(View.GONE);
                video.loadCoverImage(momentsFileBean.getFileUrl(),R.drawable.default_img);
                // The title passed here is empty and its view is hidden just below.
                video.setUpLazy(momentsFileBean.getFileUrl(), true, null, null, "");
                video.getTitleTextView().setVisibility(View.GONE);

                video.getBackButton().setVisibility(View.GONE);
                video.getFullscreenButton().setVisibility(View.GONE);
                video.setShowVolume(true);
                video.setRotateViewAuto(false);
                //音频焦点冲突时是否释放
                video.setReleaseWhenLossAudio(false);
                video.setIsTouchWiget(false);
                video.setNeedLockFull(false);
                // Tags the player with the list position this pager belongs to.
                video.setPlayPosition(listPosition);
                // Mute is set on the global GSYVideoManager, so it is applied here and again in
                // onPrepared, keeping sound and icon in step with ApplicationData when playback
                // actually starts.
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

                    // The player's own double tap goes straight to the callback, bypassing the
                    // adapter's tap counter.
                    @Override
                    public void onVideoDoubleClick() {
                        super.onVideoDoubleClick();
                        if(onDoubleclick!=null){
                            onDoubleclick.onClick();
                        }
                    }

                    @Override
                    public void onPrepared(String url, Object... objects) {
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
                // For images the video view is only hidden; its cover click listener stays
                // attached but is not visible.
                LoadingImageUtils.loadRectangleImg(context, fileUrl, imageView);
                video.setVisibility(View.GONE);
                imageView.setVisibility(View.VISIBLE);
            }
        }
        // PagerAdapter expects the adapter itself to add the page to the container before
        // returning it.
        container.addView(image_layout);
        return image_layout;
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        // Removes the view that instantiateItem returned as this page's key.
        container.removeView((View) object);
    }
}
