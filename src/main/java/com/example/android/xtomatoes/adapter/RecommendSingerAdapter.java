/*
 * Renders each RecommendItemEntity as a single three-column, two-row GridLayout whose cells are
 * moment views: a video moment fills a 2x2 block and each image or "ab" moment fills one cell. All
 * three registered view types inflate the same grid layout, so convert ignores the view type and
 * rebuilds the grid's children on every bind. Each cell inflates its own layout, loads the
 * author's portrait (requested at width 100 through a query string) and name, and sends taps to
 * the nested callback as moment id, user id and heat. Video cells get a lazily set-up player that
 * mutes the shared video manager once it is prepared.
 */
package com.example.android.xtomatoes.adapter;

import android.content.Context;
import android.os.Build;
import android.support.annotation.RequiresApi;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.GridLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.example.android.xtomatoes.AppContext;
import com.example.android.xtomatoes.R;
import com.example.android.xtomatoes.bean.HotDynamicBean;
import com.example.android.xtomatoes.bean.showbeans.MomentsFileBean;
import com.example.android.xtomatoes.datahelper.RecommendBaseItemBean;
import com.example.android.xtomatoes.home.recommend.RecommendItemEntity;
import com.example.android.xtomatoes.frame.view.gsyVedio.MyGSYSampleCallBack;
import com.shuyu.gsyvideoplayer.GSYVideoManager;
import com.example.android.xtomatoes.frame.view.gsyVedio.SampleCoverVideo;
import com.example.android.xtomatoes.utils.AppUtils;
import com.example.android.xtomatoes.utils.glide.LoadingImageUtils;

import java.util.List;

public class RecommendSingerAdapter extends BaseMultiItemQuickAdapter<RecommendItemEntity, BaseViewHolder> {

    public static final int TYPE_AB       = 0;
    public static final int TYPE_IMAGE    = 1;
    public static final int TYPE_VIDEO    = 2;



    private             onDynamicItemClickCallBack onDynamicItemClickCallBack;
    private             Context                    context;

    /**
     * Types 0, 1 and 2 are all bound to the grid layout, so a row of any type reaches the same
     * convert path.
     */
    public RecommendSingerAdapter(Context context, List<RecommendItemEntity> data, onDynamicItemClickCallBack onDynamicItemClickCallBack) {

        super(data);
        this.context = context;
        addItemType(TYPE_VIDEO, R.layout.recomment_gridlayout);
        addItemType(TYPE_AB, R.layout.recomment_gridlayout);
        addItemType(TYPE_IMAGE, R.layout.recomment_gridlayout);
        this.onDynamicItemClickCallBack = onDynamicItemClickCallBack;
    }

    /**
     * GridLayout.spec with a weight argument needs API 21, which is why convert carries this
     * annotation.
     */
    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    @Override
    protected void convert(BaseViewHolder helper, final RecommendItemEntity item) {

        GridLayout grild_layout = helper.itemView.findViewById(R.id.grid_layout);

        // The height is derived from the width so that cells come out close to square: a width of
        // 1080 gives 1080 / 3 * 2 = 720, which makes each column and each row 360 pixels. The
        // integer division runs first, so a width of 1000 gives 333 * 2 = 666.
        grild_layout.setLayoutParams(new RelativeLayout.LayoutParams(AppUtils.getWindowWidth(AppContext.getInstance()), AppUtils.getWindowWidth(AppContext.getInstance()) / 3 * 2));
        grild_layout.setColumnCount(3);
        grild_layout.setRowCount(2);

        // The row's moments come from the content list of this bean, and the loop below walks them
        // in list order.
        RecommendBaseItemBean<HotDynamicBean> recommendBaseItemBean = item.getData();

        // Earlier children are removed before adding, so a rebound holder shows only this row's cells.
        grild_layout.removeAllViews();
        for (int i = 0; i < recommendBaseItemBean.getContent().size(); i++) {

            GridLayout.LayoutParams layoutParams = new GridLayout.LayoutParams();

            // A zero size together with weight 1 makes the grid share its space by weight rather
            // than by each child's measured size.
            layoutParams.width = 0;
            layoutParams.height = 0;

            View view = null;
            // Moments type 2 (video) spans 2x2 cells; types 0 and 1 take one cell.
            // Other types are skipped. The start index is left undefined, so the grid places
            // each cell in the next free position.
            if (recommendBaseItemBean.getContent().get(i).getMomentsType() == 2) {
                layoutParams.rowSpec = GridLayout.spec(GridLayout.UNDEFINED, 2, 1f);
                layoutParams.columnSpec = GridLayout.spec(GridLayout.UNDEFINED, 2, 1f);
                // The adapter position becomes the player's play position, which lets the shared
                // video manager tie playback to this row.
                view = creatVideoView(recommendBaseItemBean.getContent().get(i),  helper.getAdapterPosition());
            } else if (recommendBaseItemBean.getContent().get(i).getMomentsType() == 0) {
                layoutParams.rowSpec = GridLayout.spec(GridLayout.UNDEFINED, 1, 1f);
                layoutParams.columnSpec = GridLayout.spec(GridLayout.UNDEFINED, 1, 1f);
                view = createAbView(recommendBaseItemBean.getContent().get(i));
            } else if (recommendBaseItemBean.getContent().get(i).getMomentsType() == 1) {
                layoutParams.rowSpec = GridLayout.spec(GridLayout.UNDEFINED, 1, 1f);
                layoutParams.columnSpec = GridLayout.spec(GridLayout.UNDEFINED, 1, 1f);
                view = createImageView(recommendBaseItemBean.getContent().get(i));
            }

            if (view != null) {
                grild_layout.addView(view,layoutParams);
            }
        }

    }

    /**
     * The view is inflated with no parent, so its size comes only from the grid params passed to
     * addView. Only the first file of the moment is used. With no files the player is never set
     * up, but the tap listener is still attached.
     */
    private View creatVideoView(final HotDynamicBean videoDynamicBean , int adapterPosition) {

        View view = LayoutInflater.from(context).inflate(R.layout.recomment_item_type_video, null);
        SampleCoverVideo sampleCoverVideo = view.findViewById(R.id.video);
        ImageView userFace = view.findViewById(R.id.userFace);
        TextView userName = view.findViewById(R.id.userName);
        LoadingImageUtils.loadHeaderRoundImg(context, videoDynamicBean.getUserPortrait() +"?x-oss-process=image/resize,w_100", userFace,videoDynamicBean.getUserId(),0.1f);
        userName.setText(videoDynamicBean.getUserName() );
        List<MomentsFileBean> momentsFileList = videoDynamicBean.getMomentsFileList();
        if (momentsFileList!=null&&momentsFileList.size()>0){

            MomentsFileBean fileBean = momentsFileList.get(0);

            // The volume, title, back and fullscreen controls are hidden, leaving a bare
            // cover-and-play tile inside the grid cell.
            sampleCoverVideo.getVolume().setVisibility(View.GONE);
            // The cover is loaded from the video URL itself, with the default image shown until it
            // arrives.
            sampleCoverVideo.loadCoverImage(fileBean.getFileUrl(), R.drawable.default_img);
            // The arguments are the URL, caching during play enabled, no cache path, no headers
            // and an empty title. A lazy setup defers the real player setup until playback starts.
            sampleCoverVideo.setUpLazy(fileBean.getFileUrl(), true, null, null, "");

            sampleCoverVideo.getTitleTextView().setVisibility(View.GONE);

            sampleCoverVideo.getBackButton().setVisibility(View.GONE);

            sampleCoverVideo.getFullscreenButton().setVisibility(View.GONE);

            //是否根据视频尺寸，自动选择竖屏全屏或者横屏全屏，注意，这时候默认旋转无效
            sampleCoverVideo.setRotateViewAuto(false);
            //音频焦点冲突时是否释放
            sampleCoverVideo.setReleaseWhenLossAudio(false);
            //是否可以滑动界面改变进度，声音等
           sampleCoverVideo.setIsTouchWiget(false);
           sampleCoverVideo.setNeedLockFull(false);
           sampleCoverVideo.setPlayPosition(adapterPosition);
            sampleCoverVideo.setVideoAllCallBack(new MyGSYSampleCallBack(){ @Override
                public void onClickStartIcon(String url, Object... objects) {
                    super.onClickStartIcon(url, objects);
                }

                @Override
                public void onClickStop(String url, Object... objects) {
                    super.onClickStop(url, objects);
                }

                @Override
                public void onPrepared(String url, Object... objects) {
                    super.onPrepared(url, objects);
                    // Muting is applied on the shared manager instance after preparation, so it
                    // affects whatever that singleton is playing, not just this view.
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




        // A tap on the video reports the moment through onVideoClick, while a tap on the volume
        // control does nothing.
        sampleCoverVideo.setOnVideoViewClick(new SampleCoverVideo.onVideoViewClick() {
            @Override
            public void onVideoclick() {

                if (onDynamicItemClickCallBack!=null){
                    onDynamicItemClickCallBack.onVideoClick(   videoDynamicBean.getAloneMomentsId(),     videoDynamicBean.getUserId(),    videoDynamicBean.getMomentsHeat());
                }

            }

            @Override
            public void onVolueClick() {

            }
        });

        return view;
    }

    /**
     * The first file is loaded into imageA only when the list holds at least two files. With zero
     * or one file the image stays as inflated.
     */
    private View createAbView(final HotDynamicBean videoDynamicBean) {

        View view = LayoutInflater.from(context).inflate(R.layout.hot_dynamic_ab_view, null);
        ImageView imageA = view.findViewById(R.id.imageA);
        ImageView userFace = view.findViewById(R.id.userFace);
        TextView userName = view.findViewById(R.id.userName);
        LoadingImageUtils.loadHeaderRoundImg(context, videoDynamicBean.getUserPortrait() +"?x-oss-process=image/resize,w_100", userFace,videoDynamicBean.getUserId(),0.1f);
        userName.setText(videoDynamicBean.getUserName() );

        List<MomentsFileBean> momentsFileList = videoDynamicBean.getMomentsFileList();
        if (momentsFileList!=null&&momentsFileList.size()>1){

            MomentsFileBean fileBeana = momentsFileList.get(0);
            LoadingImageUtils.loadRectangleImg(context, fileBeana.getFileUrl(), imageA);

        }
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onDynamicItemClickCallBack != null) {
                    onDynamicItemClickCallBack.onImageClick(   videoDynamicBean.getAloneMomentsId(),     videoDynamicBean.getUserId(),    videoDynamicBean.getMomentsHeat());
                }
            }
        });
        return view;
    }


    /**
     * The count label reads "1/N": three files show "1/3" and the label is visible, while one file
     * sets "1/1" and hides it. With no files the label keeps its inflated text and visibility.
     */
    private View createImageView(final HotDynamicBean videoDynamicBean) {

        View view = LayoutInflater.from(context).inflate(R.layout.hot_dynamic_image_view, null);
        ImageView image = view.findViewById(R.id.image);
        ImageView userFace = view.findViewById(R.id.userFace);
        TextView userName = view.findViewById(R.id.userName);
        TextView imageCount = view.findViewById(R.id.imageCount);
        LoadingImageUtils.loadHeaderRoundImg(context, videoDynamicBean.getUserPortrait() +"?x-oss-process=image/resize,w_100", userFace,videoDynamicBean.getUserId(),0.1f);
        userName.setText(videoDynamicBean.getUserName() );

        List<MomentsFileBean> momentsFileList = videoDynamicBean.getMomentsFileList();
        if (momentsFileList!=null&&momentsFileList.size()>0){

            MomentsFileBean fileBean = momentsFileList.get(0);
            LoadingImageUtils.loadRectangleImg(context, fileBean.getFileUrl(), image);

            if (momentsFileList.size()==1){
                imageCount.setVisibility(View.GONE);
            }else {
                imageCount.setVisibility(View.VISIBLE);
            }
            imageCount.setText("1/" +momentsFileList.size() );
        }
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onDynamicItemClickCallBack != null) {
                    onDynamicItemClickCallBack.onImageClick(   videoDynamicBean.getAloneMomentsId(),     videoDynamicBean.getUserId(),    videoDynamicBean.getMomentsHeat());
                }
            }
        });

        return view;
    }


    public interface onDynamicItemClickCallBack {
        void onImageClick(String aloneMomentsId, String userId, String momentsHeat);

        void onVideoClick(String aloneMomentsId, String userId, String momentsHeat);
    }

}
