/*
 * Binds recommended moments into two layouts, an image card for view type 0 and a video card for
 * view type 1. Both are sized to a column width fixed once in the constructor from the screen
 * width. For each row, convert first fills the label, text and logo views, then asks the bean for
 * a height matching that width and applies width and height to the image or player. Clicks on the
 * card, the play button or the player surface all go to the one OptListener with a view and the
 * bound bean.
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
 * 推荐动态
 * 类型 d -  1大图
 * 类型 d -  2大视频
 */
public class HotDTypeDAdapter extends BaseMultiItemQuickAdapter<HotDBean, BaseViewHolder> {
    private Context context;
    /**
     * All four margins start at 0 and nothing in this class changes them, so the constructor's
     * spacing term is built from zeros.
     */
    private int rypLeft = 0;//内部view 左右距离
    private int rypRight = 0;//内部view 左右距离
    private int itemlmLeft = 0;//item 左右距离
    private int itemlmRight = 0;//item 左右距离
    /**
     * Width in pixels given to every image and player. It is set once in the constructor, so a
     * later change of screen width is not reflected.
     */
    private int itemWidth;
    private OptListener optListener;

    public int getItemWidth() {
        return itemWidth;
    }

    public HotDTypeDAdapter(Context context, List<HotDBean> data, OptListener optListener) {
        super(data);
        this.context = context;
        addItemType(0, R.layout.hot_dynamic_type_d_image_item);
        addItemType(1, R.layout.hot_dynamic_type_d_video_item);
        //动态计算两图之间的间距
        int allItemW = ScreenUtil.getScreenWidth(context);
        int otherWidth = 0;
        otherWidth += rypLeft + rypRight + itemlmLeft * 2 + itemlmRight * 2;//所有边距
        // Two columns share the screen width after the margins, converted from dp, are subtracted.
        // On a 1080-pixel screen with a converted margin of 0, each column is 540 pixels wide.
        itemWidth = (allItemW - ScreenUtil.dip2px(context, otherWidth)) / 2;
        this.optListener = optListener;
    }

    @Override
    protected void convert(BaseViewHolder helper, final HotDBean item) {
        //标注
        helper.getView(R.id.tv_type).setVisibility(View.VISIBLE);
        // Label rule: type 0 shows the letter A and type 2 shows a count such as 1/5 for five
        // files. Types 1 and 3 hide the label, and any other type leaves it visible with the text
        // the reused view last held.
        if (item.getMomentsType() == 0) {
            helper.setText(R.id.tv_type, "A");
        } else if (item.getMomentsType() == 1) {
            helper.getView(R.id.tv_type).setVisibility(View.GONE);
        } else if (item.getMomentsType() == 2) {
            helper.setText(R.id.tv_type, "1/" + item.getFileNum());
        } else if (item.getMomentsType() == 3) {
            helper.getView(R.id.tv_type).setVisibility(View.GONE);
        }
        //动态文本
        String momentsInfo = item.getMomentsInfo();
        TextView tvContent =  (TextView)helper.getView(R.id.tv_content);
        // Null or empty text hides the view rather than leaving it blank, so it takes no space in
        // the card.
        if (TextUtils.isEmpty(momentsInfo)) {
            tvContent.setVisibility(View.GONE);
        } else {
            tvContent.setVisibility(View.VISIBLE);
            tvContent.setText(momentsInfo);
        }
        //动态活动圆图
        String momentLogo = item.getMomentLogo();
        ImageView ivLogo = helper.getView(R.id.iv_activity_logo);
        // The bitmap is cleared as well as hidden, so a reused holder drops the logo of the row it
        // showed before.
        if (TextUtils.isEmpty(momentLogo)) {
            ivLogo.setVisibility(View.GONE);
            ivLogo.setImageBitmap(null);
        } else {
            ivLogo.setVisibility(View.VISIBLE);
            LoadingImageUtils.loadRectangleImg(context, momentLogo, ivLogo);
        }
        //图片显示
        int itemH = item.getOtherH(itemWidth);

        // The branch follows the item type registered in the constructor: 0 for the image layout,
        // 1 for the video layout.
        switch (helper.getItemViewType()) {
            case 0:
                //图
                final ImageView ivImage = helper.getView(R.id.iv_dynamic);
                ViewGroup.LayoutParams params = ivImage.getLayoutParams();
                params.width = itemWidth;
                params.height = itemH;
                ivImage.setLayoutParams(params);

                // File type 3 asks for a JPEG snapshot of the video at time value 1000, 720 wide,
                // as a still cover. Type 1 and every other value ask for the image resized to 720
                // wide.
                if (item.getFileType() == 1) {
                    LoadingImageUtils.loadRectangleImg(context, item.getFileUrl()+"?x-oss-process=image/resize,w_720",ivImage,itemWidth,itemH);
                } else if (item.getFileType() == 3) {
                    LoadingImageUtils.loadRectangleImg(context, item.getFileUrl()+"?x-oss-process=video/snapshot,t_1000,f_jpg,w_720,m_fast",ivImage,itemWidth,itemH);
                } else {
                    LoadingImageUtils.loadRectangleImg(context, item.getFileUrl()+"?x-oss-process=image/resize,w_720",ivImage,itemWidth,itemH);
                }

                helper.getView(R.id.card_view_image).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        optListener.onOptClick(v, item);
                    }
                });
                break;
            case 1:
                final SampleVideo sampleVideo = helper.getView(R.id.video);
                sampleVideo.getmStartButton().setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        optListener.onOptClick(v, item);
                    }
                });
                ViewGroup.LayoutParams layoutParams = sampleVideo.getLayoutParams();
                layoutParams.width = itemWidth;
                layoutParams.height = itemH;
                sampleVideo.setLayoutParams(layoutParams);
                sampleVideo.setPlayControlLocationAndSize(11, 20, 20, true, R.mipmap.hot_video_play_icon);

                // This is a static call on the player library's type class, so it is not scoped to
                // this one player.
                GSYVideoType.setShowType(4);

                //加载封面
                sampleVideo.loadCoverImage(item.getFileUrl(), itemWidth, itemH);
                sampleVideo.setPauseShowCoverIamge(true);
                // The play source is the three-second clip URL, falling back to the full file URL
                // when that is null or empty.
                sampleVideo.setUpLazy(TextUtils.isEmpty(item.getFileUrlThreeSecond()) ? item.getFileUrl() : item.getFileUrlThreeSecond(), true, null, null, "");
                // The title, back and fullscreen controls are hidden, and auto-rotation, touch
                // adjustment and full-screen lock are turned off, leaving the play control
                // configured above.
                sampleVideo.getTitleTextView().setVisibility(View.GONE);
                sampleVideo.getBackButton().setVisibility(View.GONE);
                sampleVideo.getFullscreenButton().setVisibility(View.GONE);
                sampleVideo.setRotateViewAuto(false);
                //音频焦点冲突时是否释放
                sampleVideo.setReleaseWhenLossAudio(false);
                //是否可以滑动调整
                sampleVideo.setIsTouchWiget(false);
                sampleVideo.setNeedLockFull(false);

                // Stores the row's layout position as read at this bind.
                sampleVideo.setPlayPosition(helper.getLayoutPosition());

                sampleVideo.setOnVideoViewClick(new SampleVideo.onVideoViewClick() {
                    @Override
                    public void onVideoclick() {
                        // Taps on the player surface report the player itself, not the clicked
                        // child view, to the listener.
                        optListener.onOptClick(sampleVideo, item);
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
