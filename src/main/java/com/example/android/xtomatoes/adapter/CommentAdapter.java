/*
 * Shows each LeafCommentVo as one row of user_replay_layout: a round avatar, one line of text and
 * a like icon. convert picks a name prefix by anonymity and user type. showImageFace then puts an
 * icon over two characters of type 4 prefixes. Two ClickableSpans split the text: the prefix opens
 * a profile, and the rest opens DetailActivity with the current followDynamicBean. A tap on the
 * like icon sends a toggle through ApiUtils. The icon's selected state and the item's agree count
 * change only in a listener registered with RefreshUtils under the comment id, and all rows'
 * listeners share defaultType.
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
import com.example.android.xtomatoes.bean.dynamicBean.FollowDynamicBean;
import com.example.android.xtomatoes.bean.showbeans.LeafCommentVo;
import com.example.android.xtomatoes.home.DetailActivity;
import com.example.android.xtomatoes.user.MyPersonalCenterActivity;
import com.example.android.xtomatoes.user.PersonalCenterActivity;
import com.example.android.xtomatoes.utils.ApiUtils;
import com.example.android.xtomatoes.utils.CommonUtils;
import com.example.android.xtomatoes.utils.RefreshUtils;
import com.example.android.xtomatoes.utils.glide.LoadingImageUtils;

public class CommentAdapter extends BaseQuickAdapter<LeafCommentVo, BaseViewHolder> {
    private Context context;

    private OptListener optListener;

    /**
     * Last refreshType applied by any row's refresh listener. It starts at 0, so a first callback
     * that carries refreshType 0 is ignored.
     */
    private long defaultType = 0 ;

    /**
     * The comment span reads this field when tapped, not when bound, so setFollowDynamicBean
     * changes the DetailActivity target for every row, including rows already on screen.
     */
    private FollowDynamicBean followDynamicBean;

    public void setFollowDynamicBean(FollowDynamicBean followDynamicBean) {
        this.followDynamicBean = followDynamicBean;
    }

    public CommentAdapter(Context context, OptListener optListener, FollowDynamicBean followDynamicBean) {
        super(R.layout.user_replay_layout);
        this.optListener = optListener;
        this.context = context;
        this.followDynamicBean = followDynamicBean;
    }

    @Override
    protected void convert(BaseViewHolder helper, LeafCommentVo item) {
        // Holder views are recycled between comments, so avatar visibility and content color are
        // set again on every bind.
        ImageView userface = (ImageView) helper.getView(R.id.userface);
        userface.setVisibility(View.VISIBLE);
        TextView content = (TextView) helper.getView(R.id.content);
        ImageView support = (ImageView) helper.getView(R.id.support);
        content.setTextColor(ContextCompat.getColor(context, R.color.color_5b5b5b));

        // Prefix that becomes the clickable name span; its length is the boundary between the name
        // span and the comment span set below.
        String userName = "";
        // 匿名状态
        if (item.getAnonymous() == 1) {
            userface.setImageResource(R.mipmap.ic_anonymous_head);
            userName = "匿名用户: ";
            helper.getView(R.id.iv_star_sign).setVisibility(View.GONE);
        } else if (item.getUserType() == 4) {
            helper.getView(R.id.iv_star_sign).setVisibility(View.GONE);
            LoadingImageUtils.loadHeaderRoundImg(context, item.getUserPortrait() + "?x-oss-process=image/resize,w_100", userface,
                    item.getUserId() + "", 0.1F);

            // The type 4 prefix keeps the full nickname, or the user name when the nickname is
            // empty, with no truncation, because showImageFace places its icon at exactly that
            // name's length. Example: nickname "Ann" gives "Ann" plus two characters and a colon,
            // and indices 3 to 5 are covered by the icon.
            userName = (TextUtils.isEmpty(item.getNickName()) ? item.getUserName() : item.getNickName()) + "表情：";
        } else if (item.getUserType() == 5) {
            // Only type 5 shows the star sign; every other branch hides it.
            helper.getView(R.id.iv_star_sign).setVisibility(View.VISIBLE);
            LoadingImageUtils.loadHeaderRoundImg(context, item.getUserPortrait() + "?x-oss-process=image/resize,w_100", userface,
                    item.getUserId() + "", 0.1F);
            // Type 5 and default rows pass the chosen name through getMaxEmsString with 5 and get
            // no icon, so their prefix need not match the raw name's length.
            userName = CommonUtils.getMaxEmsString(TextUtils.isEmpty(item.getNickName()) ? item.getUserName() :
                    item.getNickName(), 5) + "：";
        }else {
            helper.getView(R.id.iv_star_sign).setVisibility(View.GONE);
            LoadingImageUtils.loadHeaderRoundImg(context, item.getUserPortrait() + "?x-oss-process=image/resize,w_100", userface,
                    item.getUserId() + "", 0.1F);
            userName = CommonUtils.getMaxEmsString(TextUtils.isEmpty(item.getNickName()) ? item.getUserName() :
                    item.getNickName(), 5) + "：";
        }

        // Displayed text is prefix plus comment. Example: a 5-character prefix and the comment
        // "hi" give length 7, with the name span on 0 to 5 and the comment span on 5 to 7.
        String targerContent = userName + item.getCommentInfo();
        // The name given here must be the same string used to build the type 4 prefix; otherwise
        // the icon offset falls on other characters of the text.
        SpannableStringBuilder builder = new SpannableStringBuilder(showImageFace(context,
                TextUtils.isEmpty(item.getNickName()) ? item.getUserName() : item.getNickName(), targerContent,
                item.getUserType(), item.getAnonymous()));
        ClickableSpan userNameSpan = new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                // Anonymous comments open nothing. Other users open the own-profile screen when
                // the id string matches ApiUtils.getUserId, and otherwise PersonalCenterActivity
                // with that id.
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

            // Only non-anonymous type 4 names get deep_dominant_color. Every other name uses the
            // same grey as the content text set at bind, and no name is underlined.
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
                DetailActivity.start(context, followDynamicBean, item);
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                ds.setUnderlineText(false);
            }
        };

        // SPAN_EXCLUSIVE_EXCLUSIVE stops either span from growing over text inserted at its edges.
        // The ImageSpan from showImageFace is kept because the builder copies the spans of the
        // SpannableString it wraps.
        builder.setSpan(userNameSpan, 0, userName.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        builder.setSpan(commentSpan, userName.length(), targerContent.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        content.setText(builder);

        support.setTag(item.getCommentId());

        support.getLayoutParams();

        // The initial icon state comes from the bound item; after that it changes only through the
        // refresh listener below.
        if (item.isAgree()) {
            support.setSelected(true);
        } else {
            support.setSelected(false);
        }

        // A new listener is added on each bind, keyed by the comment id as a string; it captures
        // this bind's item and support view.
        RefreshUtils.get().addCommentOnRefreshListener(item.getCommentId() + "", new CommentOnRefreshListener() {
            @Override
            public void onRefreshCheck(String commentId, boolean isAgree, long refreshType) {
                // Skips a callback whose refreshType equals the last one handled by any row, since
                // defaultType belongs to the adapter. Example: starting at 0, type 7 is applied
                // and stored, and a later callback with 7 is dropped.
                if (defaultType == refreshType) {
                    return ;
                }
                defaultType = refreshType;
                support.setSelected(isAgree);
                int agreeNum = item.getAgreeNum();
                item.setAgree(isAgree);
                // The count moves by one with the new state: 3 becomes 4 when agreeing and 2 when
                // un-agreeing.
                item.setAgreeNum(isAgree ? agreeNum + 1 : agreeNum - 1);
            }
        });


        support.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                long aloneMomentsId = item.getAloneMomentsId();
                long aloneMomentsUserId = item.getAloneMomentsUserId();
                long commentId = item.getCommentId();
                // Requests the opposite of the item's current agree state. Nothing local changes
                // here, so the icon flips only when the refresh listener runs.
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

        // Same profile routing as the name span's onClick; the two must be changed together to
        // stay consistent.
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
     * Wraps the full text in a SpannableString. For non-anonymous type 4 it covers the two
     * characters right after userName with the xback_guan bitmap. Example: userName "Ann" with
     * content "Ann" plus two characters, a colon and "hi" puts the icon on indices 3 to 5. The
     * bitmap is decoded on each call, even when no span is set. When the span applies,
     * commentContent must be at least userName.length() + 2 long or setSpan throws.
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
