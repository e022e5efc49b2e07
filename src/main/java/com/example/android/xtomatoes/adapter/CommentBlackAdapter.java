/*
 * Shows LeafCommentVo items in rows of user_replay_black_layout. The name prefix opens a profile,
 * and a tap on the comment body opens a ReplyDynamicDialog for the comment's moment. Prefixes are
 * built only from getUserName. Names are drawn grey, except non-anonymous type 4, which also gets
 * an icon from showImageFace over two characters. Agree state is read from the item at bind and
 * toggled through ApiUtils on tap. It is updated only by a RefreshUtils listener per comment id,
 * which skips callbacks through the shared defaultType.
 */
package com.example.android.xtomatoes.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.style.ClickableSpan;
import android.text.style.ImageSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.example.android.xtomatoes.Interface.CommentOnRefreshListener;
import com.example.android.xtomatoes.Interface.OptListener;
import com.example.android.xtomatoes.Interface.onSupportCallBack;
import com.example.android.xtomatoes.R;
import com.example.android.xtomatoes.bean.showbeans.LeafCommentVo;
import com.example.android.xtomatoes.dialog.ReplyDynamicDialog;
import com.example.android.xtomatoes.user.MyPersonalCenterActivity;
import com.example.android.xtomatoes.user.PersonalCenterActivity;
import com.example.android.xtomatoes.utils.ApiUtils;
import com.example.android.xtomatoes.utils.CommonUtils;
import com.example.android.xtomatoes.utils.RefreshUtils;
import com.example.android.xtomatoes.utils.glide.LoadingImageUtils;

public class CommentBlackAdapter extends BaseQuickAdapter<LeafCommentVo, BaseViewHolder> {
    private Context context;
    private OptListener optListener;

    /**
     * Last refreshType handled by any row's listener. It starts at 0, so a callback with
     * refreshType 0 is skipped until another type has been applied.
     */
    private long defaultType = 0 ;


    public CommentBlackAdapter(Context context, OptListener optListener) {
        super(R.layout.user_replay_black_layout);
        this.context = context;
        this.optListener = optListener;
    }

    @Override
    protected void convert(BaseViewHolder helper, LeafCommentVo item) {
        ImageView userface = (ImageView) helper.getView(R.id.userface);
        TextView content = (TextView) helper.getView(R.id.content);
        ImageView support = (ImageView) helper.getView(R.id.support);
        userface.setVisibility(View.VISIBLE);
        helper.getView(R.id.iv_star_sign).setVisibility(View.GONE);

        String userName = "";
        // 匿名状态
        if (item.getAnonymous() == 1) {
            // The anonymous prefix is the fixed label with no separator, so the comment text
            // follows it directly and the name span covers only the label.
            userface.setImageResource(R.mipmap.ic_anonymous_head);
            userName = "匿名用户";
        } else if (item.getUserType() == 4) {
            LoadingImageUtils.loadHeaderRoundImg(context, item.getUserPortrait() + "?x-oss-process=image/resize,w_100", userface,
                    item.getUserId() + "", 0.1F);

            // The type 4 prefix uses the untruncated user name, because showImageFace places the
            // icon at that name's length. Example: user name "Bo" puts the icon on indices 2 to 4,
            // just before the colon.
            userName = item.getUserName() + "表情：";
        } else if (item.getUserType() == 5) {
            // Type 5 shows the star sign and the default branch hides it. The anonymous and type 4
            // rows rely on the star sign being hidden before the branches.
            helper.getView(R.id.iv_star_sign).setVisibility(View.VISIBLE);
            LoadingImageUtils.loadHeaderRoundImg(context, item.getUserPortrait() + "?x-oss-process=image/resize,w_100", userface,
                    item.getUserId() + "", 0.1F);
            userName = CommonUtils.getMaxEmsString(item.getUserName(), 5) + "：";
        }else {
            helper.getView(R.id.iv_star_sign).setVisibility(View.GONE);
            LoadingImageUtils.loadHeaderRoundImg(context, item.getUserPortrait() + "?x-oss-process=image/resize,w_100", userface,
                    item.getUserId() + "", 0.1F);
            userName = CommonUtils.getMaxEmsString(item.getUserName(), 5) + "：";
        }

        // Prefix plus comment. The name span ends and the comment span begins at the prefix
        // length; a 4-character prefix with "ok" gives spans 0 to 4 and 4 to 6.
        String targerContent = userName + item.getCommentInfo();
        // The name here must be the same getUserName value that built the type 4 prefix, or the
        // icon covers the wrong characters.
        SpannableStringBuilder builder = new SpannableStringBuilder(showImageFace(mContext, item.getUserName(), targerContent, item.getUserType(), item.getAnonymous()));
        ClickableSpan userNameSpan = new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                // Anonymous comments open nothing. A user id equal to ApiUtils.getUserId opens the
                // own-profile screen, and any other id opens PersonalCenterActivity.
                int anonymous = item.getAnonymous();
                String userId = item.getUserId() + "";
                // 如果是匿名用户
                if (anonymous == 1) {
                    return ;
                }

                // 是当前登录用户
                if (!TextUtils.isEmpty(userId) && userId.equals(ApiUtils.getUserId(context))) {
                    MyPersonalCenterActivity.start(context);
                }else {
                    PersonalCenterActivity.start(context, userId);
                }
            }

            // Non-anonymous type 4 names use deep_dominant_color; all others use color_9A9A9A.
            // Underline is turned off in both cases.
            @Override
            public void updateDrawState(TextPaint ds) {
                // 如果是匿名用户 或者 用户类型不是 4
                if (item.getAnonymous() == 1 || item.getUserType() != 4) {
                    ds.setColor(context.getResources().getColor(R.color.color_9A9A9A));
                }else {
                    ds.setColor(context.getResources().getColor(R.color.deep_dominant_color));
                }

                ds.setUnderlineText(false);
            }
        };

        // Each tap on the comment body builds and shows a new ReplyDynamicDialog with the item's
        // moment id and the item itself.
        ClickableSpan commentSpan = new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                // 弹出回复对话框
                new ReplyDynamicDialog(context, item.getAloneMomentsId(), item).show();
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                ds.setUnderlineText(false);
            }
        };

        // Exclusive flags keep the spans from spreading over text inserted at their edges. The
        // builder keeps the ImageSpan copied from showImageFace's result.
        builder.setSpan(userNameSpan, 0, userName.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        builder.setSpan(commentSpan, userName.length(), targerContent.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        content.setText(builder);

        // The icon starts from the bound item's agree flag; afterwards only the refresh listener
        // changes it.
        if (item.isAgree()) {
            support.setSelected(true);
        } else {
            support.setSelected(false);
        }

        // Registered on every bind, keyed by the comment id string, and capturing this bind's item
        // and icon view.
        RefreshUtils.get().addCommentOnRefreshListener(item.getCommentId() + "", new CommentOnRefreshListener() {
            @Override
            public void onRefreshCheck(String commentId, boolean isAgree, long refreshType) {
                // Drops the callback when refreshType matches the last one applied by any row.
                // Example: after type 9 has been applied, another type 9 callback for a different
                // comment changes nothing.
                if (defaultType == refreshType) {
                    return ;
                }
                defaultType = refreshType;
                support.setSelected(isAgree);
                int agreeNum = item.getAgreeNum();
                item.setAgree(isAgree);
                // One step per change: an agree count of 5 becomes 6 on agree and 4 on un-agree.
                item.setAgreeNum(isAgree ? agreeNum + 1 : agreeNum - 1);
            }
        });

        support.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                long aloneMomentsId = item.getAloneMomentsId();
                long aloneMomentsUserId = item.getAloneMomentsUserId();
                long commentId = item.getCommentId();
                // Sends the inverse of the current agree flag. No local state changes, so the icon
                // and count update only when the refresh listener is called.
                boolean action = !item.isAgree();
                ApiUtils.updateCommentAgreeNum(context, aloneMomentsUserId, commentId, aloneMomentsId, action, new onSupportCallBack() {
                    @Override
                    public void onSupportSucess() {
                    }

                    @Override
                    public void onSupportFail() {
                    }
                });
            }
        });

        // Same routing as the name span's onClick, so both entry points to a profile behave alike.
        userface.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                int anonymous = item.getAnonymous();
                String userId = item.getUserId() + "";
                // 如果是匿名用户
                if (anonymous == 1) {
                    return ;
                }

                // 是当前登录用户
                if (!TextUtils.isEmpty(userId) && userId.equals(ApiUtils.getUserId(context))) {
                    MyPersonalCenterActivity.start(context);
                }else {
                    PersonalCenterActivity.start(context, userId);
                }
            }
        });
    }

    /**
     * Returns the full text as a SpannableString. For non-anonymous type 4 rows it overlays the
     * xback_guan bitmap on the two characters after userName. Example: "Bo" covers indices 2 to 4.
     * The resource is decoded on every call. The text must reach userName.length() + 2 characters
     * when the span applies, or setSpan throws.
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
