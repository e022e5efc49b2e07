/*
 * Builds one recommend row from a HotDynamicListBean: a video tile plus up to eight picture tiles.
 * The constructor captures the holder's itemView, its adapter position, the data, the click
 * callback and the row size. initView finds every view, sizes the row, configures the player and
 * then calls setData. setData sends item 0 to the video, then fills eight slots in a fixed order
 * from items 1 to 8. Each slot gets either an ab tile or an image tile. Taps on the video and on
 * the tiles report the tapped moment bean to the callback.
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

public class RecommendLeftVideoItem {
    private View view_group;
    private RelativeLayout videoContent;
    private ImageView ivActivityLogo;
    private SampleVideo video;
    private RelativeLayout topContent;
    private RelativeLayout topContent_1;
    private RelativeLayout topContent_2;
    private RelativeLayout topContent_3;
    private RelativeLayout bottomContent;
    private RelativeLayout bottomContent_1;
    private RelativeLayout bottomContent_2;
    private RelativeLayout bottomContent_3;
    private ImageView userFace;
    private TextView userName;
    protected View itemView;
    protected HotDynamicListBean data;
    private Context context;
    /**
     * May be null; every use checks before calling it.
     */
    private RecommendAdapter.onDynamicItemClickCallBack onDynamicItemClickCallBack;
    private int videoWidth;
    private int allWidth;
    private int allHeight;
    private int position;

    /**
     * Does not touch any views; initView must run afterwards to bind them.
     */
    public RecommendLeftVideoItem(Context context, BaseViewHolder holder, HotDynamicListBean data, RecommendAdapter.onDynamicItemClickCallBack onDynamicItemClickCallBack) {
        this.itemView = holder.itemView;
        this.data = data;
        this.context = context;
        this.onDynamicItemClickCallBack = onDynamicItemClickCallBack;
        // Row size comes from the application-wide AppContext rather than the passed context.
        allWidth = AppUtils.getWindowWidth(AppContext.getInstance());
        // Height is four thirds of the window width, multiplied before dividing: a 1080-pixel
        // width gives 1080*4/3 = 1440.
        allHeight = AppUtils.getWindowWidth(AppContext.getInstance())*4/3;
        // Read once here. RecyclerView returns NO_POSITION (-1) if the holder has no known adapter
        // position at this point.
        position = holder.getAdapterPosition();
    }

    /**
     * setData runs at the end, so calling initView again also rebinds all content.
     */
    public void initView() {
        ivActivityLogo = itemView.findViewById(R.id.image_activity_logo);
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

        // view_group gets full width and the 4:3 height worked out in the constructor.
        view_group.setLayoutParams(new LinearLayout.LayoutParams(allWidth, allHeight));
        video.setPlayControlLocationAndSize(11, 30, 30);
        // This is a static call, so it changes the show type for every GSY player, not just this
        // row's.
        GSYVideoType.setShowType(4);
        setData();
    }

    private void setData() {
        // dataItem must not be null; an empty list clears the tile slots and leaves the video untouched.
        List<HotDynamicBean> dataItem = data.getDataItem();
        //第一个item为视频
        if (dataItem.size() > 0) {
            // Item 0 is always the video moment. The bean is captured by the click listener below.
            HotDynamicBean videoDynamicBean = dataItem.get(0);
            Glide.with(context).load(videoDynamicBean.getMomentLogo()).into(ivActivityLogo);
            List<MomentsFileBean> momentsFileList = videoDynamicBean.getMomentsFileList();
            // With no files the player gets neither cover nor source, but the click listener below
            // is still installed.
            if (momentsFileList != null && momentsFileList.size() > 0) {
                MomentsFileBean bean = momentsFileList.get(0);
                // The first file's url serves as both the cover image and the playback source.
                video.loadCoverImage(bean.getFileUrl(), 360, 360);
                video.setUpLazy(bean.getFileUrl(), true, null, null, "");
                video.getTitleTextView().setVisibility(View.GONE);
                video.getBackButton().setVisibility(View.GONE);
                video.getFullscreenButton().setVisibility(View.GONE);

                 video.setRotateViewAuto(false);
            video.setReleaseWhenLossAudio(false);
                video.setIsTouchWiget(false);
                video.setNeedLockFull(false);
                // Tags the player with the adapter position captured in the constructor.
                video.setPlayPosition(position);

                video.setVideoAllCallBack(new GSYSampleCallBack() {
                    @Override
                    public void onClickStartIcon(String s, Object... objects) {
                        super.onClickStartIcon(s, objects);
                    }
                    @Override
                    public void onClickStop(String s, Object... objects) {
                        super.onClickStop(s, objects);
                    }

                    @Override
                    public void onPrepared(String s, Object... objects) {
                        super.onPrepared(s, objects);
                        // Mute is set on the shared GSYVideoManager singleton once playback is
                        // prepared.
                        GSYVideoManager.instance().setNeedMute(true);
                    }

                    @Override
                    public void onAutoComplete(String s, Object... objects) {
                        super.onAutoComplete(s, objects);
                    }

                    @Override
                    public void onPlayError(String s, Object... objects) {
                        super.onPlayError(s, objects);
                    }
                });
            }
            // Installed whenever the list is non-empty. A tap reports the moment bean, not the
            // file, to onVideoClick.
            video.setOnVideoViewClick(new SampleVideo.onVideoViewClick() {
                @Override
                public void onVideoclick() {
                    if (onDynamicItemClickCallBack!=null){
                        onDynamicItemClickCallBack.onVideoClick(videoDynamicBean);
                    }
                }

                @Override
                public void onVolueClick() {

                }
            });
        }

        // Rows are reused, so all eight slots are emptied first. Without this, a recycled row with
        // fewer items would keep the tiles from its previous data.
        topContent.removeAllViews();
        bottomContent.removeAllViews();
        topContent_1.removeAllViews();
        topContent_2.removeAllViews();
        topContent_3.removeAllViews();
        bottomContent_1.removeAllViews();
        bottomContent_2.removeAllViews();
        bottomContent_3.removeAllViews();
        // Index 1 fills topContent. For example, 4 items fill topContent, bottomContent and
        // topContent_1 from indices 1 to 3, and the other five slots stay empty.
        if (dataItem.size() > 1) {//topContent
            HotDynamicBean bean = dataItem.get(1);
            topContent.removeAllViews();
            // Moment type 0 gets the ab tile; any other value, not just 1, gets the image tile.
            if (bean.getMomentsType() == 0) {
                View ab = createAbView(bean);
                topContent.addView(ab);
            } else {
                View imageView = createImageView(bean);
                topContent.addView(imageView);
            }
        }

        if (dataItem.size() > 2) {//bottomContent
            HotDynamicBean bean = dataItem.get(2);
            bottomContent.removeAllViews();
            if (bean.getMomentsType() == 0) {
                View ab = createAbView(bean);
                bottomContent.addView(ab);
            } else {
                View imageView = createImageView(bean);
                bottomContent.addView(imageView);
            }
        }

        // After the first two slots, indices 3 to 5 go to topContent_1 to topContent_3 in order.
        if (dataItem.size() > 3) {//topContent_1
            HotDynamicBean bean = dataItem.get(3);
            topContent_1.removeAllViews();
            if (bean.getMomentsType() == 0) {
                View ab = createAbView(bean);
                topContent_1.addView(ab);
            } else {
                View imageView = createImageView(bean);
                topContent_1.addView(imageView);
            }
        }

        if (dataItem.size() > 4) {//topContent_2
            HotDynamicBean bean = dataItem.get(4);
            topContent_2.removeAllViews();
            if (bean.getMomentsType() == 0) {
                View ab = createAbView(bean);
                topContent_2.addView(ab);
            } else {
                View imageView = createImageView(bean);
                topContent_2.addView(imageView);
            }
        }

        if (dataItem.size() > 5) {//topContent_3
            HotDynamicBean bean = dataItem.get(5);
            topContent_3.removeAllViews();
            if (bean.getMomentsType() == 0) {
                View ab = createAbView(bean);
                topContent_3.addView(ab);
            } else {
                View imageView = createImageView(bean);
                topContent_3.addView(imageView);
            }
        }

        // Indices 6 to 8 go to bottomContent_1 to bottomContent_3 in order.
        if (dataItem.size() > 6) {//bottomContent_1
            HotDynamicBean bean = dataItem.get(6);
            bottomContent_1.removeAllViews();
            if (bean.getMomentsType() == 0) {
                View ab = createAbView(bean);
                bottomContent_1.addView(ab);
            } else {
                View imageView = createImageView(bean);
                bottomContent_1.addView(imageView);
            }
        }

        if (dataItem.size() > 7) {//bottomContent_2
            HotDynamicBean bean = dataItem.get(7);
            bottomContent_2.removeAllViews();
            if (bean.getMomentsType() == 0) {
                View ab = createAbView(bean);
                bottomContent_2.addView(ab);
            } else {
                View imageView = createImageView(bean);
                bottomContent_2.addView(imageView);
            }
        }

        // Index 8 fills the last slot, so items past the ninth are never shown.
        if (dataItem.size() > 8) {//bottomContent_3
            HotDynamicBean bean = dataItem.get(8);
            bottomContent_3.removeAllViews();
            if (bean.getMomentsType() == 0) {
                View ab = createAbView(bean);
                bottomContent_3.addView(ab);
            } else {
                View imageView = createImageView(bean);
                bottomContent_3.addView(imageView);
            }
        }
    }


    /**
     * Inflates an ab tile showing the moment's logo and its first file's picture. A tap reports
     * the bean to onImageClick.
     */
    private View createAbView(HotDynamicBean videoDynamicBean) {
        // With a null parent the layout's root layout_* attributes are not applied; the tile takes
        // default params from the slot it is added to.
        View v = LayoutInflater.from(context).inflate(R.layout.hot_dynamic_ab_view, null);
        ImageView imageView = v.findViewById(R.id.imageA);
        ImageView imageViewLogo = v.findViewById(R.id.image_activity_logo);
        if (videoDynamicBean!=null){
            Glide.with(context).load(videoDynamicBean.getMomentLogo()).into(imageViewLogo);
        }
        List<MomentsFileBean> momentsFileList = videoDynamicBean.getMomentsFileList();
        // Loads a picture only when the moment has two or more files. With a single file, imageA
        // gets no picture from here.
        if (momentsFileList != null && momentsFileList.size() > 1) {
            // The appended query asks the storage service for a copy resized to 360 pixels wide.
            LoadingImageUtils.loadRectangleImg(context, momentsFileList.get(0).getFileUrl() + "?x-oss-process=image/resize,w_360", imageView, 0.1f, 360, 360);
        }
        v.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With no callback set, a tap on the tile does nothing.
                if (onDynamicItemClickCallBack!=null){
                    onDynamicItemClickCallBack.onImageClick(videoDynamicBean);
                }
            }
        });
        return v;
    }

    /**
     * Inflates an image tile: the logo, a preview of the first file and a count badge. A tap
     * reports the bean to onImageClick.
     */
    private View createImageView(HotDynamicBean videoDynamicBean) {
        View v = LayoutInflater.from(context).inflate(R.layout.hot_dynamic_image_view, null);
        ImageView imageView = v.findViewById(R.id.image);
        TextView textView = v.findViewById(R.id.imageCount);
        ImageView imageViewLogo = v.findViewById(R.id.image_activity_logo);
        if (videoDynamicBean!=null){
            Glide.with(context).load(videoDynamicBean.getMomentLogo()).into(imageViewLogo);
        }
        List<MomentsFileBean> momentsFileList = videoDynamicBean.getMomentsFileList();
        if (momentsFileList != null && momentsFileList.size() > 0) {

            // The file type is judged from the url. Video files load a snapshot frame through a
            // query string; other files load a 360-wide resize.
            if (MediaFileUtil.isVideoFileType(momentsFileList.get(0).getFileUrl())) {
                //视频
                LoadingImageUtils.loadRectangleImg(context, momentsFileList.get(0).getFileUrl() + "?x-oss-process=video/snapshot,t_1000,f_jpg,w_360,m_fast", imageView, 3260, 360);
            } else {
                //图片
                LoadingImageUtils.loadRectangleImg(context, momentsFileList.get(0).getFileUrl() + "?x-oss-process=image/resize,w_360", imageView, 0.1f, 360, 360);

            }

            // The badge is hidden for a single file, but its text is still set.
            if (momentsFileList.size() == 1) {
                textView.setVisibility(View.GONE);
            } else {
                textView.setVisibility(View.VISIBLE);
            }
            // The second plus is unary, so three files give the text "1/3".
            textView.setText(1 + "/" + + momentsFileList.size());
        }
        // Every tile reports its whole moment bean, so the callback gets the same kind of bean
        // from ab tiles and image tiles.
        v.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onDynamicItemClickCallBack!=null){
                    onDynamicItemClickCallBack.onImageClick(videoDynamicBean);
                }
            }
        });
        return v;
    }
}
