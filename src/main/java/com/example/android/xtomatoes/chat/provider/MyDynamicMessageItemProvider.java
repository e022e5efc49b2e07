/*
 * Renders a shared-moment card in chat and opens the moment's detail screen when the card is
 * tapped. newView caches the card's child views in a holder tag. bindView fills the author row,
 * which is either anonymous or named with badges for user types 4 and 5, fixes the cover height,
 * and picks the cover loading and overlay from the moment type.
 */
package com.example.android.xtomatoes.chat.provider;

import android.content.Context;
import android.content.Intent;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.CardView;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.example.android.xtomatoes.R;
import com.example.android.xtomatoes.chat.provider.bean.LTMomentShareMesageTypeIdentifier;
import com.example.android.xtomatoes.home.follow.followdetail.FollowDetailActivity;
import com.example.android.xtomatoes.utils.MediaFileUtil;
import com.example.android.xtomatoes.utils.ScreenUtil;
import com.example.android.xtomatoes.utils.glide.LoadingImageUtils;

import io.rong.imkit.model.ProviderTag;
import io.rong.imkit.model.UIMessage;
import io.rong.imkit.widget.provider.IContainerItemProvider;
import io.rong.imlib.model.Message;

/**
 * 分享动态自定义消息展示
 */
@ProviderTag(messageContent = LTMomentShareMesageTypeIdentifier.class)
public class MyDynamicMessageItemProvider extends IContainerItemProvider.MessageProvider<LTMomentShareMesageTypeIdentifier> {
    private Context mContext;
    /**
     * Pixel value of 225dp, computed once in the constructor and reused as the cover image height
     * on every bind.
     */
    private int width;

    public MyDynamicMessageItemProvider(Context mContext) {
        //225dp
        width = ScreenUtil.dip2px(mContext, 225);
        this.mContext = mContext;
    }

    /**
     * Moment type codes compared with getMomentType() in bindView; any other value skips every
     * type branch, and only the final plain cover load runs.
     */
    public final int TYPE_AB         = 0;
    public final int TYPE_IMG        = 1;
    public final int TYPE_VIDEO_IMG = 2;
    public final int TYPE_VIDEO         = 3;


    class ViewHolder {
        ImageView iv_activity_logo;
        CardView card_view;
        TextView tv_share_name;
        TextView tv_num;
        TextView tv_share_content;
        ImageView iv_share_header;
        ImageView iv_share_image;
        ImageView iv_dynamic_type;
        ImageView iv_star_sign;
    }

    @Override
    public View newView(Context context, ViewGroup group) {
        View view = LayoutInflater.from(context).inflate(R.layout.chat_dynamic_message, null);
        ViewHolder holder = new ViewHolder();
        holder.iv_activity_logo = (ImageView) view.findViewById(R.id.image_activity_logo);
        holder.card_view = (CardView) view.findViewById(R.id.card_view);
        holder.tv_share_name = (TextView) view.findViewById(R.id.tv_share_name);
        holder.tv_num = (TextView) view.findViewById(R.id.tv_num);
        holder.tv_share_content = (TextView) view.findViewById(R.id.tv_share_content);
        holder.iv_share_header = (ImageView) view.findViewById(R.id.iv_share_header);
        holder.iv_share_image = (ImageView) view.findViewById(R.id.iv_share_image);
        holder.iv_dynamic_type = (ImageView) view.findViewById(R.id.iv_dynamic_type);
        holder.iv_star_sign = (ImageView) view.findViewById(R.id.iv_star_sign);
        view.setTag(holder);
        return view;
    }

    @Override
    public void bindView(View v, int position, LTMomentShareMesageTypeIdentifier data, UIMessage message) {
        ViewHolder holder = (ViewHolder) v.getTag();
        Message.MessageDirection messageDirection = message.getMessageDirection();
        // Visibility is reset both ways on every bind because the row view is reused for other
        // messages.
        if (TextUtils.isEmpty(data.getTextString())) {
            holder.tv_share_content.setVisibility(View.GONE);
        } else {
            holder.tv_share_content.setVisibility(View.VISIBLE);
        }
        holder.tv_share_content.setText(data.getTextString());
        // An anonymity value of 1 shows the bundled anonymous avatar and a fixed name meaning
        // "anonymous user" instead of the author's data.
        if (data.getAnonymous() == 1) {
            LoadingImageUtils.loadResourceFilePic(v.getContext(), R.mipmap.ic_anonymous_head, holder.iv_share_header, 0.1f);
            holder.tv_share_name.setText("匿名用户");
        } else {
            // Defaults to an empty account when the message carries no user info; the account is
            // passed with the avatar URL to the header loader.
            String account = "";
            if (data.getUserInfo() != null) {
                account = data.getUserInfo().getUserId();
            }
            // The query string appended to the avatar URL asks the image server for a copy resized
            // to 100 pixels wide.
            LoadingImageUtils.loadHeaderRoundImg(v.getContext(), data.getAvaImageUrl() + "?x-oss-process=image/resize,w_100", holder.iv_share_header, account, 0.1f);
            //4需要展示大V标签
            if (data.getUserType() == 4) {
                holder.tv_share_name.setTextColor(ContextCompat.getColor(mContext, R.color.deep_dominant_color));
                holder.tv_share_name.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.mipmap.xback_guan, 0);
                holder.tv_share_name.setCompoundDrawablePadding(10);
            } else {
                holder.tv_share_name.setTextColor(mContext.getResources().getColor(R.color.black));
                holder.tv_share_name.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
                holder.tv_share_name.setCompoundDrawablePadding(0);
            }
            //5需要展示星象标签
            if (data.getUserType() == 5) {
                holder.iv_star_sign.setVisibility(View.VISIBLE);
            } else {
                holder.iv_star_sign.setVisibility(View.GONE);
            }
            holder.tv_share_name.setText(data.getPublishUser_name());
            if (!TextUtils.isEmpty(data.getMomentLogo())) {
                Glide.with(mContext).load(data.getMomentLogo()).into(holder.iv_activity_logo);
            }
        }

        ImageView iv_dynamic_type = holder.iv_dynamic_type;
        ImageView iv_share_image = holder.iv_share_image;
        TextView tv_num = holder.tv_num;

        // The cast assumes the share image sits in a RelativeLayout; only its height is set, to
        // the 225dp pixel value, while its width stays as the layout defines it.
        RelativeLayout.LayoutParams  layoutParams = (RelativeLayout.LayoutParams) iv_share_image.getLayoutParams();
        layoutParams.height = width;
        iv_share_image.setLayoutParams(layoutParams);

        int type = data.getMomentType();
        int numer = data.getImageNumber();
        // TYPE_AB shows the hot badge and hides the counter, then falls through to the plain cover
        // load at the end.
        if (type == TYPE_AB) {
            iv_dynamic_type.setImageResource(R.mipmap.icon_hot_a);
            iv_dynamic_type.setVisibility(View.VISIBLE);
            tv_num.setVisibility(View.GONE);
        } else if (type == TYPE_IMG) {
            // 普通图片
            iv_dynamic_type.setVisibility(View.GONE);
            // 只有一张的时候不显示 1/1
            if (numer == 1) {
                tv_num.setVisibility(View.GONE);
            } else {
                tv_num.setVisibility(View.VISIBLE);
            }
            tv_num.setText("1/" + numer);

        } else if (type == TYPE_VIDEO_IMG) {
            // 多个视频 多张图片
            iv_dynamic_type.setVisibility(View.GONE);
            // 只有一张的时候不显示 1/1
            if (numer == 1) {
                tv_num.setVisibility(View.GONE);
            } else {
                tv_num.setVisibility(View.VISIBLE);
            }
            tv_num.setText("1/" + numer);

            // The cover URL's file type picks between a video-snapshot query, which asks for a
            // JPEG frame 720 pixels wide, and an image resize to 720 pixels wide; both paths
            // return, so the plain load below is skipped.
            if (MediaFileUtil.isVideoFileType(data.getCoverImageView())) {
                //此处如果时多张视频，展示第一张第一帧,如果是图片 直接展示
                LoadingImageUtils.loadRectangleImg(v.getContext(), data.getCoverImageView() + "?x-oss-process=video/snapshot,t_1000,f_jpg,w_720,m_fast", iv_share_image);
                return;
            } else {
                // 普通图片
                LoadingImageUtils.loadRectangleImg(v.getContext(), data.getCoverImageView() + "?x-oss-process=image/resize,w_720", iv_share_image);
                return;
            }


        } else if (type == TYPE_VIDEO) {
            // 视频，展示第一帧
            LoadingImageUtils.loadRectangleImg(v.getContext(), data.getCoverImageView() + "?x-oss-process=video/snapshot,t_1000,f_jpg,w_720,m_fast", iv_share_image);
            iv_dynamic_type.setImageResource(R.drawable.video);
            iv_dynamic_type.setVisibility(View.VISIBLE);
            tv_num.setVisibility(View.GONE);
            return;
        }
        // Reached by TYPE_AB, TYPE_IMG and unknown types, it loads the cover URL as stored,
        // without a resize query, and passes 0.5f to the loader.
        LoadingImageUtils.loadRectangleImg(v.getContext(), data.getCoverImageView(), iv_share_image, 0.5f);
    }

    @Override
    public Spannable getContentSummary(LTMomentShareMesageTypeIdentifier data) {
        // Fixed text used as the conversation list preview for every shared-moment message.
        return new SpannableString("这是一条自定义消息LTMomentShareMesageTypeIdentifier");
    }

    @Override
    public void onItemClick(View view, int i, LTMomentShareMesageTypeIdentifier data, UIMessage message) {
        //卡片点击事件 进入详情
        Intent intent = new Intent(view.getContext(), FollowDetailActivity.class);
        // The detail activity receives the moment id under the "momentId" extra and is started
        // from the card view's own context.
        intent.putExtra("momentId", data.getMoment_id());
        view.getContext().startActivity(intent);

    }
}
