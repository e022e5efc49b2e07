/*
 * Shows a moment's files as a horizontal pager of images and videos that moves one page at a time,
 * with a dot indicator and an "n/total" counter. creatView inflates the layout and builds the
 * adapter only on its first call. Later calls swap in the new list and reset to page 0, so one
 * instance can be rebound to many moments. For each file, the adapter's convert shows either an
 * image or a lazily set-up video player. Taps on images and video covers feed a shared double-tap
 * detector that calls the onDoubleclick listener held by the base class. A scroll listener keeps
 * the indicator in step and starts or releases video playback as pages settle.
 */
package com.example.android.xtomatoes.customview.showviews;

import android.content.Context;
import android.os.Build;
import android.support.annotation.NonNull;
import android.support.annotation.RequiresApi;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.PagerSnapHelper;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.example.android.xtomatoes.ApplicationData;
import com.example.android.xtomatoes.R;
import com.example.android.xtomatoes.bean.showbeans.MomentsFileBean;
import com.example.android.xtomatoes.customview.InstaDotView;
import com.example.android.xtomatoes.frame.view.gsyVedio.MyGSYSampleCallBack;
import com.example.android.xtomatoes.frame.view.gsyVedio.SampleCoverVideo;
import com.example.android.xtomatoes.frame.view.recycleview.MyHorizontalRecycleview;
import com.example.android.xtomatoes.utils.MediaFileUtil;
import com.example.android.xtomatoes.utils.glide.LoadingImageUtils;
import com.shuyu.gsyvideoplayer.GSYVideoManager;

import java.util.List;

/**
 * 多图样式
 */
public class IVRecycleItemView extends ShowBaseItemView {
    /**
     * Inflated on the first creatView and returned by every later call; whether it is null is what
     * tells creatView to build everything or only rebind.
     */
    private View rootView;
    /**
     * Built around the list of the first creatView call; later lists replace its data through
     * setNewData, and setNull empties it.
     */
    private BaseQuickAdapter mBaseQuickAdapter;
    private MyHorizontalRecycleview mRecycleview;
    /**
     * Double-tap state shared by every image and video-cover listener on all pages, so two taps on
     * different pages within the time window also count as one double tap.
     */
    private int count = 0;
    /**
     * Time in milliseconds of the pending first tap, reset to 0 after a completed double tap.
     */
    private long firstClick = 0;
    private long secondClick = 0;
    /**
     * 两次点击之间的间隔小于1000毫秒视为双击
     */
    private final int totalTime = 1000;
    /**
     * Page dots and the "n/total" label; every creatView resets both to page 0, and the scroll
     * listener updates them.
     */
    private InstaDotView dotView;
    private TextView numberText;
    /**
     * Outer list position handed to each video player through setPlayPosition; every creatView
     * overwrites it, so players bound later get the newest value.
     */
    private int mListPosition;

    public IVRecycleItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public IVRecycleItemView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    public IVRecycleItemView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    /**
     * Only this constructor sets the listener and the theme flag. The XML constructors leave
     * onDoubleclick null and isWhite false, so double taps are then counted but reported to no
     * one.
     */
    public IVRecycleItemView(Context context, ShowItemViewUtils.OnListener onDoubleclick, boolean isWhite) {
        super(context);
        this.isWhite = isWhite;
        this.onDoubleclick = onDoubleclick;
    }

    /**
     * Leaves the pager with no pages. Before creatView has built the adapter it does nothing.
     * ShowBaseItemView.setDataNull calls it.
     */
    public void setNull() {
        if (null != mBaseQuickAdapter) {
            mBaseQuickAdapter.setNewData(null);
        }
    }

    @Override
    protected View creatView(List<MomentsFileBean> list, int listPosition) {
        // Stored before any binding so that convert passes this position to the video players.
        mListPosition = listPosition;
        if (null == rootView) {
            // Inflated with no parent, so the XML root's layout params are dropped;
            // ShowBaseItemView.initDate supplies the size when it adds this view.
            rootView = LayoutInflater.from(getContext()).inflate(R.layout.dynamic_multi_pic, null);
            dotView = rootView.findViewById(R.id.dotView);
            numberText = rootView.findViewById(R.id.numberText);
            mRecycleview = rootView.findViewById(R.id.recycle_view);
            // A horizontal linear layout plus PagerSnapHelper makes each fling settle on exactly
            // one file, which turns the list into a pager.
            LinearLayoutManager mLayoutManager = new LinearLayoutManager(getContext());
            mLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
            mRecycleview.setLayoutManager(mLayoutManager);
            PagerSnapHelper helper = new PagerSnapHelper();
            helper.attachToRecyclerView(mRecycleview);
            // convert runs for each page as it is bound and decides between the image and the
            // video player for that file.
            mBaseQuickAdapter = new BaseQuickAdapter<MomentsFileBean, BaseViewHolder>(R.layout.gsy_video_image_view, list) {
                @Override
                protected void convert(BaseViewHolder helper, MomentsFileBean bean) {
                    ImageView mImageView = helper.getView(R.id.image);
                    SampleCoverVideo gsyVideoPlayer = helper.getView(R.id.video);
                    gsyVideoPlayer.setCoverVedioPic(3);
                    // The non-white theme swaps in a different play icon; the white theme instead
                    // sets the color of the text shown when there is no network.
                    if (!isWhite) {
                        gsyVideoPlayer.setIconPlayer(R.mipmap.btn_plays, isWhite);
                    } else {
                        gsyVideoPlayer.setNoNetWorkTextColor(ContextCompat.getColor(getContext(), R.color.color_2A2A2A));
                    }
                    // The first tap stores its time. A second tap less than totalTime later fires
                    // onDoubleclick and clears the state (taps at 0 and 600 ms). If it comes too
                    // late it becomes the new first tap (0 and 1500 ms), so a third tap at 1900 ms
                    // still completes a pair.
                    mImageView.setOnClickListener(new OnClickListener() {
                        @Override
                        public void onClick(View v) {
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
                    // Same detector as on the image, attached to the video's cover image so that a
                    // double tap on a video page that has not started is caught the same way; it
                    // updates the same shared fields.
                    gsyVideoPlayer.getmCoverImage().setOnClickListener(new OnClickListener() {
                        @Override
                        public void onClick(View v) {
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
                    String imgUrls = bean.getFileUrl();
                    // Whether a file is a video is decided from its URL alone. Videos show the
                    // player and hide the ImageView, and any other file does the reverse.
                    if (MediaFileUtil.isVideoFileType(imgUrls)) {
                        gsyVideoPlayer.setVisibility(View.VISIBLE);
                        mImageView.setVisibility(View.GONE);
                        gsyVideoPlayer.loadCoverImage(bean.getFileUrl(),R.drawable.default_img,isThumb,bean.getThumbUrlVideoUrl(), bean.getThumbWidth(), bean.getThumbHeight());
                        // This only sets the URL; playback begins later through startPlayLogic,
                        // either below for page 0 or from the scroll listener.
                        gsyVideoPlayer.setUpLazy(bean.getFileUrl(), true, null, null, "");
                        // Hides the title, back and fullscreen controls and turns off auto-rotate,
                        // touch gestures and the full-screen lock, leaving an inline player with a
                        // volume button.
                        gsyVideoPlayer.getTitleTextView().setVisibility(View.GONE);
                        gsyVideoPlayer.getBackButton().setVisibility(View.GONE);
                        gsyVideoPlayer.getFullscreenButton().setVisibility(View.GONE);
                        gsyVideoPlayer.setShowVolume(true);
                        gsyVideoPlayer.setRotateViewAuto(false);
                        gsyVideoPlayer.setReleaseWhenLossAudio(false);
                        gsyVideoPlayer.setIsTouchWiget(false);
                        gsyVideoPlayer.setNeedLockFull(false);
                        gsyVideoPlayer.setPlayPosition(mListPosition);
                        // Mute is global: it is read from ApplicationData and applied to the
                        // shared GSYVideoManager, and the volume icon is set to match.
                        if (ApplicationData.getInstance().isVolumeMute()){
                            GSYVideoManager.instance().setNeedMute(true);
                            gsyVideoPlayer.getVolume().setImageResource(R.mipmap.icon_sound_off);
                        }else {
                            GSYVideoManager.instance().setNeedMute(false);
                            gsyVideoPlayer.getVolume().setImageResource(R.mipmap.icon_sound_on);
                        }
                        // Most overrides only delegate to MyGSYSampleCallBack. The player's own
                        // double tap is forwarded to onDoubleclick. onPrepared applies the global
                        // mute again, so a change made after binding still holds when this video
                        // starts.
                        gsyVideoPlayer.setVideoAllCallBack(new MyGSYSampleCallBack() {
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
                                if (null != onDoubleclick){
                                    onDoubleclick.onClick();
                                }
                            }

                            @Override
                            public void onPrepared(String url, Object... objects) {
                                if (ApplicationData.getInstance().isVolumeMute()){
                                    GSYVideoManager.instance().setNeedMute(true);
                                    gsyVideoPlayer.getVolume().setImageResource(R.mipmap.icon_sound_off);
                                }else {
                                    GSYVideoManager.instance().setNeedMute(false);
                                    gsyVideoPlayer.getVolume().setImageResource(R.mipmap.icon_sound_on);
                                }
                                super.onPrepared(url, objects);
                            }
                        });
                        // Only a video on the first page starts when bound; videos on later pages
                        // are started by the scroll listener once they settle into view.
                        if (helper.getLayoutPosition() == 0) {
                            gsyVideoPlayer.startPlayLogic();
                        }
                    } else {
                        // With isThumb, the loader gets a thumbnail URL (file URL plus the bean's
                        // thumb suffix), the resized full URL and the thumb size. Otherwise only
                        // the resized URL is loaded, at the size from getvW and getvH.
                        if (isThumb) {
                            mImageView.setVisibility(View.VISIBLE);
                            LoadingImageUtils.loadImageThumbnailRequest(getContext(),imgUrls + bean.getThumbImageUrl(),imgUrls + "?x-oss-process=image/resize,w_1080",mImageView, bean.getThumbWidth(), bean.getThumbHeight());
                        } else {
                            mImageView.setVisibility(View.VISIBLE);
                            LoadingImageUtils.loadRectangleImg(getContext(), imgUrls + "?x-oss-process=image/resize,w_1080", mImageView, getvW(), getvH());
                        }
                        gsyVideoPlayer.setVisibility(View.GONE);

                    }
                }
            };
            mBaseQuickAdapter.bindToRecyclerView(mRecycleview);
            mRecycleview.addOnScrollListener(new RecyclerView.OnScrollListener() {
                //滚动状态改变
                @Override
                public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                    super.onScrollStateChanged(recyclerView, newState);

                    // Handles both the settling and the idle state, so the indicator updates as
                    // the snap begins and again when it ends. The first visible item counts as the
                    // current page: position 2 of 5 data items gives dot 2 and "3/5".
                    if (newState == RecyclerView.SCROLL_STATE_IDLE || newState == RecyclerView.SCROLL_STATE_SETTLING) {
                        LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
                        int mSelectPosition = layoutManager.findFirstVisibleItemPosition();
                        dotView.onPageChange(mSelectPosition);
                        numberText.setText((mSelectPosition + 1) + "/" + mBaseQuickAdapter.getData().size());
                        MomentsFileBean bean = (MomentsFileBean) mBaseQuickAdapter.getData().get(mSelectPosition);
                        // On a video page, the loop starts the first attached child whose player
                        // is visible and stops there. On an image page, every video is released so
                        // nothing keeps playing while an image is shown.
                        if (MediaFileUtil.isVideoFileType(bean.getFileUrl())) {
                            for (int i = 0; i < layoutManager.getChildCount(); i++) {
                                if (layoutManager.getChildAt(i) != null) {
                                    SampleCoverVideo gsyVideoPlayer = layoutManager.getChildAt(i).findViewById(R.id.video);
                                    if (gsyVideoPlayer.getVisibility() == View.VISIBLE) {
                                        gsyVideoPlayer.startPlayLogic();
                                        break;
                                    }
                                }
                            }
                        } else {
                            GSYVideoManager.releaseAllVideos();
                        }
                    }
                }
            });
        } else {
            // Rebinding keeps the inflated view, listeners and adapter and replaces only the data,
            // after which convert runs again for the new pages.
            mBaseQuickAdapter.setNewData(list);
        }
        // Every bind resets the pager to page 0. The number of dots equals the data size, and the
        // counter starts at "1/size".
        dotView.onPageChange(0);
        dotView.setNoOfPages(mBaseQuickAdapter.getData().size());
        mRecycleview.scrollToPosition(0);
        numberText.setText("1/" + mBaseQuickAdapter.getData().size());
        // With a null list or fewer than two files, the counter is hidden and setIntercept gets
        // true. Two or more files show the counter and pass false.
        if (null == list || list.size() < 2) {
            numberText.setVisibility(View.GONE);
            mRecycleview.setIntercept(true);
        } else {
            mRecycleview.setIntercept(false);
            numberText.setVisibility(View.VISIBLE);
        }
        return rootView;
    }


}
