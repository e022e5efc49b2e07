/*
 * Binds feed items into media cards, choosing the layout by item type: types 0 to 2 use the image
 * layout and type 3 uses the video layout. Each bind fills the type badge, text, activity logo,
 * author and agree count, then sizes the media to itemWidth with a height taken from the item's
 * stat object. The same width is computed once in the constructor and exposed through getItemWidth
 * so other code can use it. Every click on the media is forwarded, with the item, to the
 * OptListener given at construction.
 */
package com.example.android.xtomatoes.home.topic.adapter;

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
import com.example.android.xtomatoes.bean.dynamicBean.FollowDynamicBean;
import com.example.android.xtomatoes.frame.view.gsyVedio.SampleVideo;
import com.shuyu.gsyvideoplayer.utils.GSYVideoType;
import com.example.android.xtomatoes.utils.ScreenUtil;
import com.example.android.xtomatoes.utils.glide.LoadingImageUtils;

import java.util.List;

public class TopicATypeAdapter extends BaseMultiItemQuickAdapter<FollowDynamicBean, BaseViewHolder> {
    private Context context;
    private int itemWidth;// 每个条目的宽度
    /*
        左右两侧的排列 A/视频间隔 = rypLeft + rypRight + itemlm * 2;
        左1边 右1边
    */
    private int rypLeft = 0, rypRight = 0, itemlmLeft = 0, itemlmRight = 0;
    private OptListener optListener;


    public int getItemWidth() {
        return itemWidth;
    }

    /**
     * The base adapter picks the layout from each bean's item type, so the beans must report 0 to
     * 3; any other type has no layout registered here.
     */
    public TopicATypeAdapter(Context context, List<FollowDynamicBean> data, OptListener optListener) {
        super(data);
        this.context = context;
        addItemType(0, R.layout.hot_dynamic_type_a_image_item);
        addItemType(1, R.layout.hot_dynamic_type_a_image_item);
        addItemType(2, R.layout.hot_dynamic_type_a_image_item);
        addItemType(3, R.layout.hot_dynamic_type_a_video_item);
        this.optListener = optListener;
        // All four margins are 0, so the dp sum is 0; on a 1080 px wide screen, and with 0 dp
        // giving 0 px, each card is 1080 / 2 = 540 px wide.
        itemWidth = (ScreenUtil.getScreenWidth(context) - ScreenUtil.dip2px(context, rypLeft + rypRight + itemlmLeft * 2 + itemlmRight * 2)) / 2;

    }

    @Override
    protected void convert(final BaseViewHolder helper, final FollowDynamicBean item) {

        // Holders are recycled, so the badge is made visible again before the branches below;
        // otherwise a badge hidden for a type 1 or 3 item would stay hidden on reuse.
        helper.getView(R.id.tv_type).setVisibility(View.VISIBLE);
        if (item.getMomentsType() == 0) {
            helper.setText(R.id.tv_type, "A");
        } else if (item.getMomentsType() == 1) {
            helper.getView(R.id.tv_type).setVisibility(View.GONE);
        } else if (item.getMomentsType() == 2) {
            // Type 2 shows the first of n files, so an item with 4 files reads "1/4".
            helper.setText(R.id.tv_type, "1/" + item.getMomentsFileList().size());
        } else if (item.getMomentsType() == 3) {
            helper.getView(R.id.tv_type).setVisibility(View.GONE);
        }
        String content = item.getMomentsInfo();
        TextView tv_content = helper.getView(R.id.tv_content);
        // TextUtils.isEmpty treats both null and "" as empty, so either hides the text view.
        if (TextUtils.isEmpty(content)) {
            tv_content.setVisibility(View.GONE);
        } else {
            tv_content.setVisibility(View.VISIBLE);
            tv_content.setText(content);
        }

        String logo = item.getMomentLogo();
        ImageView iv_activity_logo = helper.getView(R.id.iv_activity_logo);
        if (TextUtils.isEmpty(logo)) {
            iv_activity_logo.setVisibility(View.GONE);
            // The old bitmap is cleared as well as hidden, so a recycled view does not keep the
            // previous item's logo.
            iv_activity_logo.setImageBitmap(null);
        } else {
            iv_activity_logo.setVisibility(View.VISIBLE);
            LoadingImageUtils.loadRectangleImg(context, logo, iv_activity_logo);
        }

        ImageView ivHead = helper.getView(R.id.iv_head);
        // Anonymous items (value 1) get a local placeholder head and a fixed name; the others load
        // the portrait with a query asking for a 50 px wide resize.
        if (item.getAnonymous() == 1) {
            ivHead.setImageResource(R.mipmap.ic_anonymous_head);
            helper.setText(R.id.tv_user_name, "匿名用户");
        } else {
            LoadingImageUtils.loadHeaderRoundImg(context, item.getUserPortrait() + "?x-oss-process=image/resize,w_50", ivHead, item.getUserId() + "");
            helper.setText(R.id.tv_user_name, item.getUserName());
        }
        // Appending "" makes a String, so the CharSequence overload of setText is used rather than
        // one taking a string resource id.
        helper.setText(R.id.tv_support_num, item.getLeafAgreeNum() + "");


        // Both branches use this height, so the stat object must be non-null; the height is
        // derived from itemWidth.
        int imageH = item.getStatMomentVo().getOtherH(itemWidth);
        if (helper.getItemViewType() != 3) {
            ImageView iv_dynamic = helper.getView(R.id.iv_dynamic);
            ViewGroup.LayoutParams vlp = iv_dynamic.getLayoutParams();

            vlp.width = itemWidth;
            vlp.height = imageH;
            iv_dynamic.setLayoutParams(vlp);
            // Only the first file is shown, so the file list must hold at least one entry; a type
            // 3 file asks for a 720 px wide jpg snapshot at 1000 ms, every other type for a 720 px
            // wide resize.
            int ftype = item.getMomentsFileList().get(0).getFileType();
            if (ftype == 1) {
                LoadingImageUtils.loadRectangleImg(context, item.getMomentsFileList().get(0).getFileUrl() + "?x-oss-process=image/resize,w_720", iv_dynamic, itemWidth, imageH);
            } else if (ftype == 3) {
                LoadingImageUtils.loadRectangleImg(context, item.getMomentsFileList().get(0).getFileUrl() + "?x-oss-process=video/snapshot,t_1000,f_jpg,w_720,m_fast", iv_dynamic, itemWidth, imageH);
            } else {
                LoadingImageUtils.loadRectangleImg(context, item.getMomentsFileList().get(0).getFileUrl() + "?x-oss-process=image/resize,w_720", iv_dynamic, itemWidth, imageH);
            }
            helper.getView(R.id.card_view_image).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    optListener.onOptClick(v, item);
                }
            });
        } else {//视频判断
            final SampleVideo video = helper.getView(R.id.video);

            ViewGroup.LayoutParams videoLlp = video.getLayoutParams();
            videoLlp.width = itemWidth;
            videoLlp.height = imageH;
            video.setLayoutParams(videoLlp);
            video.setPlayControlLocationAndSize(
                    11, 20, 20, true, R.mipmap.hot_video_play_icon);

            // This setting is static on the player library, so it applies to every player in the
            // process, not only this card.
            GSYVideoType.setShowType(4);

            video.loadCoverImage(item.getMomentsFileList().get(0).getFileUrl(), itemWidth, imageH);
            video.setPauseShowCoverIamge(true);//视频暂停时显示封面图

            // A three-second clip is preferred when the item has one; otherwise the first file's
            // full URL is used. setUpLazy defers building the player until playback starts.
            video.setUpLazy(TextUtils.isEmpty(item.getFileUrlThreeSecond()) ? item.getMomentsFileList().get(0).getFileUrl() : item.getFileUrlThreeSecond(), true, null, null, "");

            video.getTitleTextView().setVisibility(View.GONE);
            video.getBackButton().setVisibility(View.GONE);
            video.getFullscreenButton().setVisibility(View.GONE);
            video.setRotateViewAuto(false);
            video.setReleaseWhenLossAudio(false);

            video.setIsTouchWiget(false);

            video.setNeedLockFull(false);

            video.setPlayPosition(helper.getLayoutPosition());

            // Taps on the video surface pass the player view itself as the clicked view; the
            // volume callback does nothing.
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

        }
    }

}
