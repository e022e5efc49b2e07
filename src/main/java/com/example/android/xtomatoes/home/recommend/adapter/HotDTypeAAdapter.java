/*
 * Binds hot-dynamic cards in a two-column grid, with an image layout or a video layout per item.
 * Each card shows a content-type badge, optional text, an optional activity logo, the author's
 * avatar and name, and the like count. The media area is sized itemWidth by the height the bean
 * computes for that width. Taps on the card, the play button or the video are handed, with the
 * bean, to the single OptListener passed in.
 */
package com.example.android.xtomatoes.home.recommend.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.example.android.xtomatoes.Interface.OptListener;
import com.example.android.xtomatoes.R;
import com.example.android.xtomatoes.bean.dynamicBean.HotDBean;
import com.example.android.xtomatoes.frame.view.gsyVedio.SampleVideo;
import com.example.android.xtomatoes.utils.ScreenUtil;
import com.example.android.xtomatoes.utils.glide.LoadingImageUtils;
import com.shuyu.gsyvideoplayer.utils.GSYVideoType;

import java.util.List;

/**
 * 热点类型A
 */

public class HotDTypeAAdapter extends BaseMultiItemQuickAdapter<HotDBean, BaseViewHolder> {


    private Context context;
    private int itemWidth;
    private OptListener optListener;
    /**
     * Side margins in dp, subtracted from the screen width before halving it; as declared all four
     * are zero and nothing here reassigns them.
     */
    private int rypLeft = 0;
    private int rypRight = 0;
    private int itemlmLeft = 0;
    private int itemlmRight = 0;

    public int getItemWidth() {
        return itemWidth;
    }

    public HotDTypeAAdapter(Context context, List<HotDBean> data, OptListener optListener) {
        super(data);
        this.context = context;
        // View type 0 is the image card and 1 the video card; which one a bean uses comes from its
        // item type, as BaseMultiItemQuickAdapter requires.
        addItemType(0, R.layout.hot_dynamic_type_a_image_item);
        addItemType(1, R.layout.hot_dynamic_type_a_video_item);
        this.optListener = optListener;
        // Half the screen width after the margins: if dip2px maps 0 dp to 0 px, a 1080-px-wide
        // screen gives 540 px per column.
        itemWidth = (ScreenUtil.getScreenWidth(context) - ScreenUtil.dip2px(context, rypLeft + rypRight + itemlmLeft + itemlmRight)) / 2;
    }

    @Override
    protected void convert(BaseViewHolder helper, final HotDBean item) {

        // Views are recycled, so the badge is made visible again before each bind; types 1 and 3
        // hide it, 0 shows "A", and 2 shows the first-of-count text, e.g. "1/4" for four files.
        helper.getView(R.id.tv_type).setVisibility(View.VISIBLE);

        //按动态内容类型显示角标
        if (item.getMomentsType() == 0) {
            helper.setText(R.id.tv_type, "A");

        } else if (item.getMomentsType() == 1) {
            helper.getView(R.id.tv_type).setVisibility(View.GONE);
        } else if (item.getMomentsType() == 2) {
            helper.setText(R.id.tv_type, ("1/" + item.getFileNum()));

        } else if (item.getMomentsType() == 3) {
            helper.getView(R.id.tv_type).setVisibility(View.GONE);
        }


        String momentsInfo = item.getMomentsInfo();
        TextView tvContent = helper.getView(R.id.tv_content);
        if (TextUtils.isEmpty(momentsInfo)) {
            tvContent.setVisibility(View.GONE);
        } else {
            tvContent.setVisibility(View.VISIBLE);
            tvContent.setText(momentsInfo);
        }


        //活动logo
        String momentLogo = item.getMomentLogo();
        final ImageView ivActicityLogo = helper.getView(R.id.iv_activity_logo);
        if (TextUtils.isEmpty(momentLogo)) {
            ivActicityLogo.setVisibility(View.GONE);
            // Clearing the bitmap stops a recycled row from keeping the previous item's logo while
            // hidden.
            ivActicityLogo.setImageBitmap(null);
        } else {
            ivActicityLogo.setVisibility(View.VISIBLE);
            //加载图片
            LoadingImageUtils.loadRectangleImg(context, momentLogo, ivActicityLogo);
        }

        //动态头像
        LoadingImageUtils.loadHeaderRoundImg(context, item.getUserPortrait() + "?x-oss-process=image/resize,w_50", helper.getView(R.id.iv_head), item.getUserId() + "");
        helper.setText(R.id.tv_user_name, item.getUserName());
        // 点赞数量
        helper.setText(R.id.tv_support_num, item.getLeafAgreeNum() + "");

        // Both media layouts are sized itemWidth by this height, which the bean derives from
        // itemWidth.
        final int otherH = item.getOtherH(itemWidth);
        switch (helper.getItemViewType()) {
            case 0: //图文
                final ImageView dynamicImage = helper.getView(R.id.iv_dynamic);
                ViewGroup.LayoutParams layoutParams = dynamicImage.getLayoutParams();
                layoutParams.width = itemWidth;
                layoutParams.height = otherH;
                dynamicImage.setLayoutParams(layoutParams);
                // fileType 3 is a video, so a JPEG snapshot frame is requested; fileType 1 and
                // every other value request a 720-px-wide resize of the file.
                if (item.getFileType() == 1) {
                    LoadingImageUtils.loadRectangleImg(context, item.getFileUrl() + "?x-oss-process=image/resize,w_720", dynamicImage, itemWidth, otherH);
                } else if (item.getFileType() == 3) {
                    //视频截取
                    LoadingImageUtils.loadRectangleImg(context, item.getFileUrl() + "?x-oss-process=video/snapshot,t_1000,f_jpg,w_720,m_fast", dynamicImage, itemWidth, otherH);
                } else {
                    LoadingImageUtils.loadRectangleImg(context, item.getFileUrl() + "?x-oss-process=image/resize,w_720", dynamicImage, itemWidth, otherH);
                }

                helper.getView(R.id.card_view_image).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        optListener.onOptClick(v, item);
                    }
                });
                break;
            case 1://视频 每行两个
                final SampleVideo video = helper.getView(R.id.video);
                ViewGroup.LayoutParams videoLayoutParams = video.getLayoutParams();
                videoLayoutParams.width = itemWidth;
                videoLayoutParams.height = otherH;
                video.setLayoutParams(videoLayoutParams);

                video.getmStartButton().setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        optListener.onOptClick(v, item);
                    }
                });
                video.setPlayControlLocationAndSize(11,
                        20,
                        20,
                        true,
                        R.mipmap.hot_video_play_icon);
                // setShowType is static on GSYVideoType, so it sets the render mode for players in
                // general rather than only for this cell.
                GSYVideoType.setShowType(4);
                // The cover is drawn from the full fileUrl at the cell size, even when a shorter
                // clip is what plays.
                video.loadCoverImage(item.getFileUrl(), itemWidth, otherH);
                video.setPauseShowCoverIamge(true);
                // Plays fileUrlThreeSecond when it is non-empty and falls back to fileUrl
                // otherwise; true asks the player to cache while playing.
                video.setUpLazy(TextUtils.isEmpty(item.getFileUrlThreeSecond()) ? item.getFileUrl() : item.getFileUrlThreeSecond(), true, null, null, "");


                //隐藏title
                video.getTitleTextView().setVisibility(View.GONE);

                //设置返回键
                video.getBackButton().setVisibility(View.GONE);

                //隐藏全屏按键
                video.getFullscreenButton().setVisibility(View.GONE);


                //关闭自动旋转
                video.setRotateViewAuto(false);
                //失去音频焦点时不释放
                video.setReleaseWhenLossAudio(false);

                //禁止触摸手势
                video.setIsTouchWiget(false);

                //不需要全屏锁定功能
                video.setNeedLockFull(false);

                //记录列表中的播放位置
                video.setPlayPosition(helper.getLayoutPosition());

                // A tap on the video surface reports the SampleVideo itself, while the start
                // button and the card report the tapped view; the volume callback has no action
                // here.
                video.setOnVideoViewClick(new SampleVideo.onVideoViewClick() {
                    @Override
                    public void onVideoclick() {
                        optListener.onOptClick(video, item);
                    }

                    @Override
                    public void onVolueClick() {
                    }
                });
                helper.getView(R.id.card_view_video).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        optListener.onOptClick(v, item);
                    }
                });
                break;
        }


    }


}
