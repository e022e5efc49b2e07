/*
 * Binds each reply under a followed post into one styled TextView line on a dark layout, with an
 * avatar, a clickable bold name prefix, clickable comment text and a like toggle. convert builds
 * the name prefix from the reply's anonymity and user type and joins it with the comment. It
 * passes the result through showImageFace, which overlays an icon for type 4 users, then lays
 * clickable and bold spans over the name range and the comment range. Every tap goes to the
 * onCommentSupportClick callback given to the constructor, together with the post passed there,
 * and each one is skipped when that callback is null.
 */
package com.example.android.xtomatoes.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Typeface;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.text.style.ImageSpan;
import android.text.style.StyleSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.example.android.xtomatoes.Interface.onSupportCallBack;
import com.example.android.xtomatoes.R;
import com.example.android.xtomatoes.bean.dynamicBean.FollowDynamicBean;
import com.example.android.xtomatoes.bean.showbeans.LeafCommentVo;
import com.example.android.xtomatoes.utils.CommonUtils;
import com.example.android.xtomatoes.utils.glide.LoadingImageUtils;

/**
 * Rows inflate user_replay_black_layout; the context kept from the constructor supplies colors and
 * image loading.
 */
public class CommentItemBlackAdapter extends BaseQuickAdapter<LeafCommentVo, BaseViewHolder> {

    private Context context;
    private FollowDynamicAdapter.onCommentSupportClick onCommentSupportClick;
    private FollowDynamicBean followDynamicBean;
    private long defaultType = 0;

    public CommentItemBlackAdapter(Context context, FollowDynamicBean followDynamicBean, FollowDynamicAdapter.onCommentSupportClick onCommentSupportClick) {
        super(R.layout.user_replay_black_layout);
        this.context = context;
        this.onCommentSupportClick = onCommentSupportClick;
        this.followDynamicBean = followDynamicBean;
    }

    @Override
    protected void convert(BaseViewHolder helper, LeafCommentVo item) {
        ImageView userface = helper.getView(R.id.userface);
        TextView userName = helper.getView(R.id.userName);
        TextView content = helper.getView(R.id.content);
        ImageView support = helper.getView(R.id.support);
        support.setImageResource(R.drawable.dynamic_support_video_selector);
        // nameStr must be exactly the prefix of text, because its length marks where the name
        // spans end and the comment span starts.
        String nameStr = "";
        if (item.getAnonymous() == 1) {
            userface.setImageResource(R.mipmap.ic_anonymous_head);
            nameStr = "匿名用户: ";
            helper.getView(R.id.iv_star_sign).setVisibility(View.GONE);
        } else {
            // Type 4 keeps the full, untruncated name and appends two placeholder characters
            // before the colon; showImageFace relies on both, since it places its icon from
            // userName.length() to userName.length()+2. For the name "Tom", nameStr is "Tom表情: "
            // and the icon covers indices 3 to 5.
            if (item.getUserType() == 4) {
                helper.getView(R.id.iv_star_sign).setVisibility(View.GONE);
                // The query string asks the image host for a copy resized to width 100.
                LoadingImageUtils.loadHeaderRoundImg(context, item.getUserPortrait() + "?x-oss-process=image/resize,w_100", userface, item.getUserId() + "", .1f);
                nameStr = item.getUserName() + "表情: ";
            } else if (item.getUserType() == 5) {
                helper.getView(R.id.iv_star_sign).setVisibility(View.VISIBLE);
                LoadingImageUtils.loadHeaderRoundImg(context, item.getUserPortrait() + "?x-oss-process=image/resize,w_100", userface, item.getUserId() + "", .1f);
                // Other named users get the name limited by getMaxEmsString with 5, followed by ":
                // ", so no icon offset depends on it.
                nameStr = CommonUtils.getMaxEmsString(item.getUserName(), 5) + ": ";
            } else {
                helper.getView(R.id.iv_star_sign).setVisibility(View.GONE);
                LoadingImageUtils.loadHeaderRoundImg(context, item.getUserPortrait() + "?x-oss-process=image/resize,w_100", userface, item.getUserId() + "", .1f);
                nameStr = CommonUtils.getMaxEmsString(item.getUserName(), 5) + ": ";
            }
        }
        String text = nameStr + item.getCommentInfo();

        // The builder copies the spans set in showImageFace, so the icon stays under the spans
        // added below.
        SpannableStringBuilder spannableString = new SpannableStringBuilder(showImageFace(mContext, item.getUserName(),text, item.getUserType(), item.getAnonymous()));

        // Name span: opens the commenter's profile, passing the anonymous flag along with the user
        // id.
        ClickableSpan clickableSpan = new ClickableSpan() {//指定点击的内容范围
            @Override
            public void onClick(View widget) {
                if (onCommentSupportClick != null) {
                    onCommentSupportClick.onPersonalDetailClick(item.getAnonymous(), item.getUserId() + "");
                }
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                // 去掉下划线
                if (item.getAnonymous() != 1) {
                    if (item.getUserType() == 4) {
                        ds.setColor(context.getResources().getColor(R.color.deep_dominant_color));
                    } else {
                        ds.setColor(context.getResources().getColor(R.color.color_9A9A9A));
                    }
                } else {
                    ds.setColor(context.getResources().getColor(R.color.color_9A9A9A));
                }
                ds.setUnderlineText(false);
            }
        };
        // Comment-text span: opens the detail screen for the post given to the constructor and
        // this reply.
        ClickableSpan clickableSpan1 = new ClickableSpan() {//指定点击的内容范围
            @Override
            public void onClick(View widget) {
                if (onCommentSupportClick != null) {
                    onCommentSupportClick.onToDetailActivity(context, followDynamicBean, item);
                }
            }

            @Override
            public void updateDrawState(TextPaint ds) {
// 去掉下面划线
                ds.setUnderlineText(false);
            }
        };
        // Example: nameStr "Tom: " (length 5) and text "Tom: nice" (length 9) give the profile and
        // bold spans on 0..5 and the detail span on 5..9; EXCLUSIVE_EXCLUSIVE keeps the spans from
        // growing over text inserted at their edges.
        spannableString.setSpan(clickableSpan, 0, nameStr.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableString.setSpan(new StyleSpan(Typeface.BOLD), 0, nameStr.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableString.setSpan(clickableSpan1, nameStr.length(), text.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        content.setText(spannableString);

        if (item.isAgree()) {
            support.setSelected(true);
        } else {
            support.setSelected(false);
        }
        support.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View v) {
                // The like state is flipped on the item and the view at once, before the request
                // is sent; both result callbacks are empty, so neither one changes the state
                // afterwards.
                item.setAgree(!item.isAgree());
                support.setSelected(item.isAgree());
                if (onCommentSupportClick != null) {
                    onCommentSupportClick.onCommentSupportItemClick(item.getAloneMomentsId(), item.getAloneMomentsUserId(), item.getCommentId(), item.isAgree(), new onSupportCallBack() {
                        @Override
                        public void onSupportSucess() {
                        }

                        @Override
                        public void onSupportFail() {
                        }
                    });
                }
            }
        });
        // Avatar and name-view taps go to the same profile callback as the name span.
        userface.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View v) {
                if (onCommentSupportClick != null) {
                    onCommentSupportClick.onPersonalDetailClick(item.getAnonymous(), item.getUserId() + "");
                }
            }
        });
        userName.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View v) {
                if (onCommentSupportClick != null) {
                    onCommentSupportClick.onPersonalDetailClick(item.getAnonymous(), item.getUserId() + "");
                }
            }
        });
    }

    /**
     * Returns message as a SpannableString and adds the icon image span only for non-anonymous
     * type 4 users. Start and end come from userName, so the caller must place exactly two
     * characters right after the full name in message.
     */
    private SpannableString showImageFace(Context context, String userName, String message, int userType, int anonymous) {

        SpannableString ss = new SpannableString(message);
        {
            // 用图标替换用户名后面的两个字符
            Bitmap bitmap = BitmapFactory.decodeResource(context.getResources(), R.mipmap.xback_guan);
            ImageSpan imageSpan = new ImageSpan(context, bitmap);
            if (userType == 4 && anonymous != 1) {
                ss.setSpan(imageSpan, userName.length(), userName.length() + 2, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        }
        return ss;
    }
}
