/*
 * Binds top-level comments in a comment list, showing the avatar, a name styled by anonymity and
 * user type, the text, a reply count, a relative time and a like button. convert looks up the
 * row's views into adapter fields and applies darker text colors when isWhite is false. setData
 * then fills those fields, so it must run only after convert has set them for the same row. Like
 * taps are sent through onCommenntOrReplyCallBack, and the item changes when the request succeeds.
 * Like changes made elsewhere arrive through a listener that RefreshUtils holds under the comment
 * id, and it updates the item's state and count.
 */
package com.example.android.xtomatoes.adapter;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.example.android.xtomatoes.Interface.CommentOnRefreshListener;
import com.example.android.xtomatoes.Interface.OnCommenntOrReplyCallBack;
import com.example.android.xtomatoes.Interface.onSupportCallBack;
import com.example.android.xtomatoes.R;
import com.example.android.xtomatoes.bean.showbeans.LeafCommentVo;
import com.example.android.xtomatoes.utils.DateUtils;
import com.example.android.xtomatoes.utils.RefreshUtils;
import com.example.android.xtomatoes.utils.glide.LoadingImageUtils;

import java.util.Date;

public class CommentListAdapter extends BaseQuickAdapter<LeafCommentVo, BaseViewHolder> {

    private Context context;
    /**
     * These hold the views of whichever row was bound last; every convert call reassigns them.
     */
    private TextView userName, comment, time, comments;
    private ImageView userface, iv_star_sign;
    private OnCommenntOrReplyCallBack onCommenntOrReplyCallBack;
    private boolean isWhite = true;
    /**
     * Last refresh type handled, shared by all rows; it starts at 0, so a refresh of type 0 is
     * dropped until another type has been seen.
     */
    private long defaultType = 0;

    /**
     * isWhite true keeps the layout's own colors; false switches the text to gray tones.
     */
    public CommentListAdapter(OnCommenntOrReplyCallBack onCommenntOrReplyCallBack, boolean isWhite) {
        super(R.layout.dialog_comment_item);
        this.onCommenntOrReplyCallBack = onCommenntOrReplyCallBack;
        this.isWhite = isWhite;
    }

    @Override
    protected void convert(BaseViewHolder helper, LeafCommentVo item) {
        context = helper.itemView.getContext();
        userface = helper.getView(R.id.userface);
        userName = helper.getView(R.id.userName);
        comment = helper.getView(R.id.comment);
        ImageView support = helper.getView(R.id.support);
        time = helper.getView(R.id.time);
        comments = helper.getView(R.id.comments);
        iv_star_sign = helper.getView(R.id.iv_star_sign);
        // setData sets userName's color again in every branch, so only comment, time and comments
        // keep the colors from this block.
        if (!isWhite) {
            userName.setTextColor(ContextCompat.getColor(context, R.color.color_9A9A9A));
            comment.setTextColor(ContextCompat.getColor(context, R.color.color_D5CFCF));
            time.setTextColor(ContextCompat.getColor(context, R.color.color_9A9A9A));
            comments.setTextColor(ContextCompat.getColor(context, R.color.color_9A9A9A));
        }
        setData(item, support);
    }

    private void setData(LeafCommentVo item, View support) {
        if (item.getAnonymous() == 1) {
            userface.setImageDrawable(context.getResources().getDrawable(R.mipmap.ic_anonymous_head));
            userName.setText("匿名用户");
            userName.setTextColor(context.getResources().getColor(R.color.color_9A9A9A));
            userName.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
            iv_star_sign.setVisibility(View.GONE);
        } else {
            // Type 4 names use the dominant color with the xback_guan icon drawn on the right at
            // 10 px padding; the other branches clear compound drawables so a recycled row does
            // not keep the icon.
            if (item.getUserType() == 4) {
                iv_star_sign.setVisibility(View.GONE);
                LoadingImageUtils.loadHeaderRoundImg(context, item.getUserPortrait() + "?x-oss-process=image/resize,w_100", userface, item.getUserId() + "", .1f);
                userName.setTextColor(ContextCompat.getColor(mContext, R.color.deep_dominant_color));
                userName.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.mipmap.xback_guan, 0);
                userName.setCompoundDrawablePadding(10);
                userName.setText(item.getUserName());
            } else if (item.getUserType() == 5) {
                // Type 5 shows the star badge; every other case hides it.
                iv_star_sign.setVisibility(View.VISIBLE);
                LoadingImageUtils.loadHeaderRoundImg(context, item.getUserPortrait() + "?x-oss-process=image/resize,w_100", userface, item.getUserId() + "", .1f);
                userName.setText(item.getUserName());
                userName.setTextColor(context.getResources().getColor(R.color.color_9A9A9A));
                userName.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
            } else {
                iv_star_sign.setVisibility(View.GONE);
                LoadingImageUtils.loadHeaderRoundImg(context, item.getUserPortrait() + "?x-oss-process=image/resize,w_100", userface, item.getUserId() + "", .1f);
                userName.setText(item.getUserName());
                userName.setTextColor(context.getResources().getColor(R.color.color_9A9A9A));
                userName.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
            }
        }
        userName.setVisibility(View.VISIBLE);
        comment.setText(item.getCommentInfo());
        // The count is followed by "条回复", so 3 is shown as "3条回复".
        comments.setText(item.getReplyNum() + "条回复");
        // createTime is parsed with DATE_PATTERN and formatted relative to now; an empty value
        // leaves the time text as it was.
        if (!TextUtils.isEmpty(item.getCreateTime())) {
            time.setText(DateUtils.getStringTime(DateUtils.getDate(item.getCreateTime(), DateUtils.DATE_PATTERN), new Date()));
        }
        support.getLayoutParams();
        if (item.isAgree()) {
            support.setSelected(true);
        } else {
            support.setSelected(false);
        }
        // The tag holds the comment id, which the refresh listener compares against.
        support.setTag(item.getCommentId());
        support.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The request asks for the opposite of the current state; the item changes only on
                // success.
                onCommenntOrReplyCallBack.onSupportClick(item.getUserId(), item.getCommentId(), !item.isAgree(), new onSupportCallBack() {
                    @Override
                    public void onSupportSucess() {
                        support.getLayoutParams();

                        Log.e(TAG, "onSupportSucess: support.setOnClickListener  " + item.getCommentId());

                        // Here the view still shows the old state, so a selected button means the
                        // like was removed. notifyDataSetChanged then rebinds the rows, and
                        // setSelected follows isAgree again. The like count is not changed on this
                        // path.
                        if (support.isSelected()) {
                            item.setAgree(false);
                        } else {
                            item.setAgree(true);
                        }

                        notifyDataSetChanged();
                    }

                    @Override
                    public void onSupportFail() {
                    }
                });
            }
        });

        // A listener is registered on every bind, keyed by the comment id as a string.
        RefreshUtils.get().addCommentOnRefreshListener(item.getCommentId() + "", new CommentOnRefreshListener() {
            @Override
            public void onRefreshCheck(String toUserId, boolean isSupport, long type) {
                Log.e(TAG, "onRefreshCheck: RefreshUtils.get().addCommentOnRefreshListener" + item.getCommentId());

                // An event with the same type as the last one is ignored for every row, since
                // defaultType is a single adapter field.
                if (defaultType == type) {
                    return;
                }
                defaultType = type;

                // The item changes only when the tag matches toUserId, and the count moves by one:
                // 7 becomes 8 when isSupport is true and 6 when it is false. The button's selected
                // state is set in either case.
                if (support.getTag().toString().equals(toUserId)) {
                    int agreeNum = item.getAgreeNum();
                    item.setAgree(isSupport);
                    item.setAgreeNum(isSupport ? (agreeNum + 1) : (agreeNum - 1));

                }
                support.setSelected(isSupport);
            }
        });

        // Taps on the avatar and name do nothing for anonymous comments.
        userface.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (item.getAnonymous() != 1) {
                    onCommenntOrReplyCallBack.onUserCenterClick(item.getUserId() + "");
                }
            }
        });
        userName.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (item.getAnonymous() != 1) {
                    onCommenntOrReplyCallBack.onUserCenterClick(item.getUserId() + "");
                }
            }
        });
    }
}
