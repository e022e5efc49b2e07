/*
 * Shows LeafCommentVo items in user_replay_layout rows but hands profile and like actions to a
 * FollowDynamicAdapter.onCommentSupportClick callback. Body taps open DetailActivity with the
 * followDynamicBean given at construction. convert builds a name prefix, lets showImageFace set an
 * icon for non-anonymous type 4, and splits the text into a profile span and a detail span. A
 * RefreshUtils listener per comment id updates the like icon while the view still shows that
 * comment. It updates agree counts once per refreshType, tracked in the adapter-wide defaultType.
 */
package com.example.android.xtomatoes.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.support.v4.content.ContextCompat;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.text.style.ImageSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.example.android.xtomatoes.Interface.CommentOnRefreshListener;
import com.example.android.xtomatoes.Interface.onSupportCallBack;
import com.example.android.xtomatoes.R;
import com.example.android.xtomatoes.bean.dynamicBean.FollowDynamicBean;
import com.example.android.xtomatoes.bean.showbeans.LeafCommentVo;
import com.example.android.xtomatoes.home.DetailActivity;
import com.example.android.xtomatoes.utils.CommonUtils;
import com.example.android.xtomatoes.utils.RefreshUtils;
import com.example.android.xtomatoes.utils.glide.LoadingImageUtils;

public class CommentItemAdapter extends BaseQuickAdapter<LeafCommentVo, BaseViewHolder> {
    private Context context;

    /**
     * May be null; every click handler below checks it before calling.
     */
    private FollowDynamicAdapter.onCommentSupportClick onCommentSupportClick;

    /**
     * Reassigned on every bind, so these fields hold the views of the most recently bound row
     * only.
     */
    private ImageView userface;
    private TextView userName;
    private TextView content;

    /**
     * Last refreshType for which any row updated its item's counts; starts at 0.
     */
    private long defaultType = 0 ;

    private FollowDynamicBean followDynamicBean;

    public CommentItemAdapter(Context context, FollowDynamicBean followDynamicBean ,FollowDynamicAdapter.onCommentSupportClick onCommentSupportClick) {
        super(R.layout.user_replay_layout);
        this.onCommentSupportClick = onCommentSupportClick;
        this.context = context;
        this.followDynamicBean = followDynamicBean;
    }

    @Override
    protected void convert(BaseViewHolder helper, LeafCommentVo item) {
        userface = helper.getView(R.id.userface);
        userName = helper.getView(R.id.userName);
        content = helper.getView(R.id.content);
        content.setTextColor(ContextCompat.getColor(context, R.color.color_5b5b5b));
        ImageView support = helper.getView(R.id.support);

        // This local String shadows the userName field, so every later userName in convert is the
        // prefix text, not the TextView.
        String userName = "";
        // 匿名状态
        if (item.getAnonymous() == 1) {
            // The drawable is cleared so that a portrait loaded into this recycled view for an
            // earlier comment does not hide the anonymous head set as background.
            userface.setImageDrawable(null);
            userface.setBackground(helper.itemView.getContext().getResources().getDrawable(R.mipmap.ic_anonymous_head));
            userName = "匿名用户：";
        } else if (item.getUserType() == 4) {
            LoadingImageUtils.loadHeaderRoundImg(context, item.getUserPortrait() + "?x-oss-process=image/resize,w_100", userface,
                    item.getUserId() + "", 0.1F);
            // Type 4 keeps the full user name because showImageFace places the icon at its length.
            // Example: "Lee" puts the icon on indices 3 to 5.
            userName = item.getUserName() + "表情：";
        } else if (item.getUserType() == 5) {
            helper.getView(R.id.iv_star_sign).setVisibility(View.GONE);
            LoadingImageUtils.loadHeaderRoundImg(context, item.getUserPortrait() + "?x-oss-process=image/resize,w_100", userface,
                    item.getUserId() + "", 0.1F);
            userName = CommonUtils.getMaxEmsString(item.getUserName(), 5) + "：";
        }  else {
            helper.getView(R.id.iv_star_sign).setVisibility(View.GONE);
            LoadingImageUtils.loadHeaderRoundImg(context, item.getUserPortrait() + "?x-oss-process=image/resize,w_100", userface,
                    item.getUserId() + "", 0.1F);
            userName = CommonUtils.getMaxEmsString(item.getUserName(), 5)+ "：";
        }

        // Prefix plus comment. The prefix length splits the profile span from the detail span; a
        // 6-character prefix with "yes" gives 0 to 6 and 6 to 9.
        String targerContent = userName + item.getCommentInfo();
        SpannableStringBuilder builder = new SpannableStringBuilder(showImageFace(mContext, item.getUserName(), targerContent, item.getUserType(), item.getAnonymous()));
        ClickableSpan userNameSpan = new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                // Passes the anonymous flag and the id string as they are; whether an anonymous
                // user opens anything is up to the callback.
                if (onCommentSupportClick != null) {
                    onCommentSupportClick.onPersonalDetailClick(item.getAnonymous(), item.getUserId() + "");
                }
            }

            // Only non-anonymous type 4 names get deep_dominant_color; the rest match the grey
            // content text. Underline is always off.
            @Override
            public void updateDrawState(TextPaint ds) {
                // 如果是匿名用户 或者 用户类型不是 4
                if (item.getAnonymous() == 1 || item.getUserType() != 4) {
                    ds.setColor(context.getResources().getColor(R.color.color_5b5b5b));
                }else {
                    ds.setColor(context.getResources().getColor(R.color.deep_dominant_color));
                }

                ds.setUnderlineText(false);
            }
        };

        ClickableSpan commentSpan = new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                // 跳转评论详情
                DetailActivity.start(context, followDynamicBean, item);
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                ds.setUnderlineText(false);
            }

        };

        // Exclusive flags keep both spans from spreading into inserted text; the ImageSpan from
        // showImageFace is copied into the builder.
        builder.setSpan(userNameSpan, 0, userName.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        builder.setSpan(commentSpan, userName.length(), targerContent.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        content.setText(builder);

        // The comment id tag lets the refresh listener tell whether this recycled icon still
        // belongs to the listener's comment.
        support.setTag(item.getCommentId());

        support.getLayoutParams();

        if (item.isAgree()) {
            support.setSelected(true);
        } else {
            support.setSelected(false);
        }

        RefreshUtils.get().addCommentOnRefreshListener(item.getCommentId() + "", new CommentOnRefreshListener() {
            @Override
            public void onRefreshCheck(String commentId, boolean isAgree, long refreshType) {
                // Compares tag and id as strings. Example: a view rebound from comment 12 to 15
                // has tag 15, so the old listener for 12 leaves the icon alone. The icon update
                // comes before the defaultType check, so it applies even for a repeated
                // refreshType.
                if ((item.getCommentId() + "").equals(String.valueOf(support.getTag()))) {
                    support.setSelected(isAgree);
                }
                // Counts change only for a refreshType not yet handled by any row; a repeat of the
                // last type stops here.
                if (defaultType == refreshType) {
                    return ;
                }
                defaultType = refreshType;
                int agreeNum = item.getAgreeNum();
                item.setAgree(isAgree);
                // Example: 8 agrees becomes 9 on agree and 7 on un-agree.
                item.setAgreeNum(isAgree ? agreeNum + 1 : agreeNum - 1);
            }
        });

        support.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onCommentSupportClick != null) {
                    // Hands moment id, moment owner id, comment id and the inverted agree flag to
                    // the callback. Nothing local changes, so the icon follows only the refresh
                    // listener.
                    onCommentSupportClick.onCommentSupportItemClick(item.getAloneMomentsId(), item.getAloneMomentsUserId(), item.getCommentId(), !item.isAgree(), new onSupportCallBack() {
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

        // Same callback as the name span, so avatar and name open a profile the same way.
        userface.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onCommentSupportClick != null) {
                    onCommentSupportClick.onPersonalDetailClick(item.getAnonymous(), item.getUserId() + "");
                }
            }
        });
    }

    /**
     * Returns the text as a SpannableString and overlays the xback_guan bitmap on the two
     * characters after userName for non-anonymous type 4 rows. The bitmap is decoded on every
     * call. When the span is set, commentContent must be at least userName.length() + 2 long or
     * setSpan throws.
     */
    private SpannableString showImageFace(Context context, String userName, String commentContent, int userType, int anonymous) {
        SpannableString spannableString = new SpannableString(commentContent);
        Bitmap bmp = BitmapFactory.decodeResource(context.getResources(), R.mipmap.xback_guan);
        ImageSpan imageSpan = new ImageSpan(context, bmp);
        // 非匿名且用户类型为 4 时，名字后面的两个字替换为图标
        if (userType == 4 && anonymous != 1) {
            spannableString.setSpan(imageSpan, userName.length(), userName.length() + 2, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        return spannableString;
    }

}
