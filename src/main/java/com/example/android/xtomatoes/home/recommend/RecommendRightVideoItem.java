/*
 * Lays out one recycler row holding up to nine entries from a HotDynamicListBean: entry 2 goes to
 * a muted video player that is set up lazily, and entries 0, 1 and 3 to 8 fill fixed top and
 * bottom containers with inflated tiles. The constructor captures the holder's view, the click
 * callback, sizes taken from the screen width, and the adapter position. initView must be called
 * next, because it looks up every child view, sizes the row and only then calls setData, which
 * reads all of those fields. A click on the video sends onVideoClick to the callback, and a click
 * on any tile sends onImageClick, each with the entry that view shows.
 */
package com.example.android.xtomatoes.home.recommend;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseViewHolder;
import com.example.android.xtomatoes.AppContext;
import com.example.android.xtomatoes.R;
import com.example.android.xtomatoes.adapter.RecommendAdapter;
import com.example.android.xtomatoes.bean.HotDynamicBean;
import com.example.android.xtomatoes.bean.dynamicBean.HotDynamicListBean;
import com.example.android.xtomatoes.bean.showbeans.MomentsFileBean;
import com.example.android.xtomatoes.frame.view.gsyVedio.SampleVideo;
import com.example.android.xtomatoes.utils.AppUtils;
import com.example.android.xtomatoes.utils.MediaFileUtil;
import com.example.android.xtomatoes.utils.glide.LoadingImageUtils;
import com.shuyu.gsyvideoplayer.GSYVideoManager;
import com.shuyu.gsyvideoplayer.listener.GSYSampleCallBack;
import com.shuyu.gsyvideoplayer.utils.GSYVideoType;

import java.util.List;

public class RecommendRightVideoItem {
    private ImageView imageViewLogo;
    private View view_group;
    private ImageView userFace;
    private TextView userName;

    private SampleVideo video;
    private RelativeLayout videoContent;
    /**
     * Tile slots filled by setData: topContent gets entry 0, bottomContent entry 1, topContent_1
     * to topContent_3 entries 3 to 5, and bottomContent_1 to bottomContent_3 entries 6 to 8.
     */
    private RelativeLayout topContent;
    private RelativeLayout topContent_1;
    private RelativeLayout topContent_2;
    private RelativeLayout topContent_3;
    private RelativeLayout bottomContent;
    private RelativeLayout bottomContent_1;
    private RelativeLayout bottomContent_2;
    private RelativeLayout bottomContent_3;


    private Context context;
    private HotDynamicListBean data;
    protected View itemView;
    private RecommendAdapter.onDynamicItemClickCallBack onDynamicItemClickCallBack;

    private int videoWidth;//视频宽度
    private int allWidth;
    private int allHeight;
    private int position;

    public RecommendRightVideoItem(Context context, BaseViewHolder baseViewHolder, HotDynamicListBean data, RecommendAdapter.onDynamicItemClickCallBack onDynamicItemClickCallBack) {
        this.itemView = baseViewHolder.itemView;
        this.data = data;
        this.context = context;
        this.onDynamicItemClickCallBack = onDynamicItemClickCallBack;

        // The division runs before the multiply, so the result is rounded down to a multiple of
        // two: a 1080 px screen gives 360 * 2 = 720, and so does 1081.
        this.videoWidth = AppUtils.getWindowWidth(AppContext.getInstance()) / 3 * 2;
        this.allWidth = AppUtils.getWindowWidth(AppContext.getInstance());
        // Here the multiply comes first, making the row a 3:4 portrait box, for example 1080 * 4 /
        // 3 = 1440 px tall.
        this.allHeight = AppUtils.getWindowWidth(AppContext.getInstance()) * 4 / 3;
        // The position is read once, here, so setPlayPosition later gets this value even if the
        // row has since moved in the adapter.
        this.position = baseViewHolder.getAdapterPosition();
    }


    /**
     * Every view lookup must happen before setData runs, because setData and the create helpers
     * write straight into these fields.
     */
    public void initView() {
        imageViewLogo = itemView.findViewById(R.id.image_activity_logo);
        view_group = itemView.findViewById(R.id.view_group);
        videoContent = itemView.findViewById(R.id.videoContent);
        video = itemView.findViewById(R.id.video);
        userFace = itemView.findViewById(R.id.userFace);
        userName = itemView.findViewById(R.id.userName);
        topContent = itemView.findViewById(R.id.topContent);
        topContent_1 = itemView.findViewById(R.id.topContent_1);
        topContent_2 = itemView.findViewById(R.id.topContent_2);
        topContent_3 = itemView.findViewById(R.id.topContent_3);
        bottomContent = itemView.findViewById(R.id.bottomContent);
        bottomContent_1 = itemView.findViewById(R.id.bottomContent_1);
        bottomContent_2 = itemView.findViewById(R.id.bottomContent_2);
        bottomContent_3 = itemView.findViewById(R.id.bottomContent_3);

        // Forces the row to the full screen width and the 4/3 height. The params are
        // LinearLayout.LayoutParams, so view_group's parent is expected to be a LinearLayout.
        view_group.setLayoutParams(new LinearLayout.LayoutParams(allWidth, allHeight));

        video.setPlayControlLocationAndSize(11, 30, 30);
        // GSYVideoType keeps the show type as a static, process-wide setting, so this call affects
        // every player, not only this row.
        GSYVideoType.setShowType(4);
        setData();
    }
    /**
     * Each slot is guarded by its own size check, and a slot is cleared only when its entry
     * exists. With 4 entries, the video, topContent, bottomContent and topContent_1 are refilled,
     * while topContent_2 and the later slots keep whatever views they held before.
     */
    private void setData() {
        List<HotDynamicBean> dataItem = data.getDataItem();
        if (dataItem.size() > 2) {
            final HotDynamicBean videoDynamicBean = dataItem.get(2);
            Glide.with(context).load(videoDynamicBean.getMomentLogo()).into(imageViewLogo);

            List<MomentsFileBean> momentsFileList = videoDynamicBean.getMomentsFileList();
            // Only the first file of the entry is used, both as the cover image and as the video
            // source.
            if (momentsFileList != null && momentsFileList.size() > 0) {
                MomentsFileBean momentsFileBean = momentsFileList.get(0);
                //增加封面
                video.loadCoverImage(momentsFileBean.getFileUrl(), 360, 360);

                // Lazy setup records the URL without preparing the player, so nothing loads until
                // playback is started.
                video.setUpLazy(momentsFileBean.getFileUrl(), true, null, null, "");

                video.getTitleTextView().setVisibility(View.GONE);
                video.getBackButton().setVisibility(View.GONE);
                //隐藏全屏按键
                video.getFullscreenButton().setVisibility(View.GONE);
                //是否根据视频尺寸，自动选择竖屏全屏或者横屏全屏，注意，这时候默认旋转无效
                video.setRotateViewAuto(false);
                //音频焦点冲突时是否释放
                video.setReleaseWhenLossAudio(false);
                //关闭触摸手势
                video.setIsTouchWiget(false);
                //不需要全屏锁定
                video.setNeedLockFull(false);
                //播放位置
                video.setPlayPosition(position);

                //播放准备状态回调
                video.setVideoAllCallBack(new GSYSampleCallBack() {
                    // Of these overrides, only onPrepared adds behaviour; the rest just hand off
                    // to the base callback.
                    @Override
                    public void onClickStartIcon(String url, Object... objects) {
                        super.onClickStartIcon(url, objects);
                    }

                    @Override
                    public void onClickStop(String url, Object... objects) {
                        super.onClickStop(url, objects);
                    }

                    @Override
                    public void onPrepared(String url, Object... objects) {
                        //准备成功之后再设置为默认静音
                        super.onPrepared(url, objects);
                        // GSYVideoManager is a singleton, so the mute flag applies to whatever
                        // video the shared manager is playing at that moment.
                        GSYVideoManager.instance().setNeedMute(true);
                    }

                    @Override
                    public void onAutoComplete(String url, Object... objects) {
                        super.onAutoComplete(url, objects);
                    }

                    @Override
                    public void onPlayError(String url, Object... objects) {
                        super.onPlayError(url, objects);
                    }
                });
            }
            // This is attached whenever entry 2 exists, even if it has no files, so a tap on an
            // empty player still reaches onVideoClick.
            video.setOnVideoViewClick(new SampleVideo.onVideoViewClick() {
                @Override
                public void onVideoclick() {
                    if (onDynamicItemClickCallBack != null) {
                        onDynamicItemClickCallBack.onVideoClick(videoDynamicBean);
                    }
                }

                @Override
                public void onVolueClick() {
                }
            });
        }
        if (dataItem.size() > 0) {
            final HotDynamicBean videoDynamicBean = dataItem.get(0);
            topContent.removeAllViews();
            // Type 0 gets the AB layout, and every other type value gets the single-image layout.
            if (videoDynamicBean.getMomentsType() == 0) {
                topContent.addView(createAbView(videoDynamicBean));
            } else {
                topContent.addView(createImageView(videoDynamicBean));
            }
        }
        if (dataItem.size() > 1) {
            final HotDynamicBean videoDynamicBean = dataItem.get(1);
            bottomContent.removeAllViews();
            if (videoDynamicBean.getMomentsType() == 0) {
                bottomContent.addView(createAbView(videoDynamicBean));
            } else {
                bottomContent.addView(createImageView(videoDynamicBean));
            }
        }
        if (dataItem.size() > 3) {
            final HotDynamicBean videoDynamicBean = dataItem.get(3);
            topContent_1.removeAllViews();
            if (videoDynamicBean.getMomentsType() == 0) {
                topContent_1.addView(createAbView(videoDynamicBean));
            } else {
                topContent_1.addView(createImageView(videoDynamicBean));
            }
        }
        if (dataItem.size() > 4) {
            final HotDynamicBean videoDynamicBean = dataItem.get(4);
            topContent_2.removeAllViews();
            if (videoDynamicBean.getMomentsType() == 0) {
                topContent_2.addView(createAbView(videoDynamicBean));
            } else {
                topContent_2.addView(createImageView(videoDynamicBean));
            }
        }
        if (dataItem.size() > 5) {
            final HotDynamicBean videoDynamicBean = dataItem.get(5);
            topContent_3.removeAllViews();
            if (videoDynamicBean.getMomentsType() == 0) {
                topContent_3.addView(createAbView(videoDynamicBean));
            } else {
                topContent_3.addView(createImageView(videoDynamicBean));
            }
        }
        if (dataItem.size() > 6) {
            final HotDynamicBean videoDynamicBean = dataItem.get(6);
            bottomContent_1.removeAllViews();
            if (videoDynamicBean.getMomentsType() == 0) {
                bottomContent_1.addView(createAbView(videoDynamicBean));
            } else {
                bottomContent_1.addView(createImageView(videoDynamicBean));
            }
        }
        if (dataItem.size() > 7) {
            final HotDynamicBean videoDynamicBean = dataItem.get(7);
            bottomContent_2.removeAllViews();
            if (videoDynamicBean.getMomentsType() == 0) {
                bottomContent_2.addView(createAbView(videoDynamicBean));
            } else {
                bottomContent_2.addView(createImageView(videoDynamicBean));
            }
        }
        if (dataItem.size() > 8) {
            final HotDynamicBean videoDynamicBean = dataItem.get(8);
            bottomContent_3.removeAllViews();
            if (videoDynamicBean.getMomentsType() == 0) {
                bottomContent_3.addView(createAbView(videoDynamicBean));
            } else {
                bottomContent_3.addView(createImageView(videoDynamicBean));
            }
        }
    }

    /**
     * 创建AB内容视图
     */
    private View createAbView(final HotDynamicBean videoDynamicBean) {
        // Inflating with a null parent means the root's layout attributes are not applied, and the
        // slot container's default params are used when it is added.
        View view = LayoutInflater.from(context).inflate(R.layout.hot_dynamic_ab_view, null);
        ImageView imageA = view.findViewById(R.id.imageA);
        ImageView imageView = view.findViewById(R.id.image_activity_logo);
        if (videoDynamicBean != null) {
            Glide.with(context).load(videoDynamicBean.getMomentLogo()).into(imageView);
        }
        // This sets the row-level userName, not a view inside the tile, so the last AB entry built
        // wins, in the order 0, 1, 3, 4 up to 8.
        userName.setText(videoDynamicBean.getUserName());
        List<MomentsFileBean> momentsFileList = videoDynamicBean.getMomentsFileList();
        // The entry needs at least two files, yet only the first is loaded into imageA, so an
        // entry with a single file leaves imageA unloaded.
        if (momentsFileList != null && momentsFileList.size() > 1) {
            MomentsFileBean momentsFileBeanA = momentsFileList.get(0);
            // Appends an image-processing query that asks the server for a version 360 px wide
            // instead of the full-size original.
            LoadingImageUtils.loadRectangleImg(context, momentsFileBeanA.getFileUrl() + "?x-oss-process=image/resize,w_360", imageA, 0.1f, 360, 360);
        }
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (onDynamicItemClickCallBack != null) {
                    onDynamicItemClickCallBack.onImageClick(videoDynamicBean);
                }
            }
        });
        return view;
    }

    /**
     * Builds a tile showing the first file of the entry plus a "1/N" count. Video files load a
     * snapshot frame, and other files load a resized image.
     */
    private View createImageView(final HotDynamicBean videoDynamicBean) {
        View view = LayoutInflater.from(context).inflate(R.layout.hot_dynamic_image_view, null);
        ImageView image = view.findViewById(R.id.image);
        TextView imageCount = view.findViewById(R.id.imageCount);
        ImageView imageView = view.findViewById(R.id.image_activity_logo);
        if (videoDynamicBean != null) {
            Glide.with(context).load(videoDynamicBean.getMomentLogo()).into(imageView);
        }
        List<MomentsFileBean> momentsFileList = videoDynamicBean.getMomentsFileList();
        if (momentsFileList != null && momentsFileList.size() > 0) {
            // A video URL cannot be shown as an image, so a snapshot query requests a still JPEG
            // frame at 360 px width instead.
            if (MediaFileUtil.isVideoFileType(momentsFileList.get(0).getFileUrl())) {
                LoadingImageUtils.loadRectangleImg(context, momentsFileList.get(0).getFileUrl() + "?x-oss-process=video/snapshot,t_1000,f_jpg,w_360,m_fast", image, 360, 360);
            } else {
                LoadingImageUtils.loadRectangleImg(context, momentsFileList.get(0).getFileUrl() + "?x-oss-process=image/resize,w_360", image, 0.1f, 360, 360);
            }
            // With exactly one file the count is hidden; 3 files show "1/3". When the list is null
            // or empty, the label keeps its layout defaults.
            if (momentsFileList.size() == 1) {
                imageCount.setVisibility(View.GONE);
            } else {
                imageCount.setVisibility(View.VISIBLE);
            }
            imageCount.setText("1/" + momentsFileList.size());
        }
        // Tile clicks always report onImageClick, even when the first file is a video.
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (onDynamicItemClickCallBack != null) {
                    onDynamicItemClickCallBack.onImageClick(videoDynamicBean);
                }
            }
        });
        return view;
    }
}
