/*
 * Binds comment rows on a moment detail screen: an avatar or anonymous placeholder, and a bold
 * grey name prefix joined to the comment text. It also shows a like button whose selected state
 * mirrors the item. A like tap asks the onDynamicDetailCallBack host to apply the inverse state,
 * and the item and button change only after the host reports success.
 */
package com.example.android.xtomatoes.adapter;

import android.content.Context;
import android.graphics.Typeface;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.text.style.StyleSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.example.android.xtomatoes.Interface.onSupportCallBack;
import com.example.android.xtomatoes.R;
import com.example.android.xtomatoes.bean.showbeans.LeafCommentVo;
import com.example.android.xtomatoes.utils.CommonUtils;
import com.example.android.xtomatoes.utils.glide.LoadingImageUtils;

/**
 * 评论的适配器
 */

public class DynamicDetailAdapter extends BaseQuickAdapter<LeafCommentVo, BaseViewHolder> {
    /**
     * Each bind reassigns these fields, so they reference the views of the most recently bound
     * row.
     */
    private TextView content;
    private ImageView userface, support;
    private TextView userName;
    private Context context;
    private onDynamicDetailCallBack onDynamicDetailCallBack;


    /**
     * Each row is inflated from dynamic_detail_item. The context is used for image loading and the
     * name colour. A null callback makes like taps do nothing.
     */
    public DynamicDetailAdapter(Context context, onDynamicDetailCallBack onDynamicDetailCallBack) {
        super(R.layout.dynamic_detail_item);
        this.context = context;
        this.onDynamicDetailCallBack = onDynamicDetailCallBack;
    }


    /**
     * Runs for every bind, including recycled holders, so images, text, selection, tag and
     * listener are all set again from item.
     */
    protected void convert(final BaseViewHolder helper, final LeafCommentVo item) {
        userface = helper.getView(R.id.userface);
        userName = helper.getView(R.id.userName);
        content = helper.getView(R.id.content);
        support = helper.getView(R.id.support);


        String nameString = "";
        // When anonymous is 1, the avatar is cleared, the placeholder background is shown and the
        // label has no colon. Otherwise the portrait is loaded by user id and the name is
        // shortened with a limit of 5, then given a colon.
        if (item.getAnonymous() == 1) {//显示匿名  0:可以查看用户信息 1：匿名
            userface.setImageDrawable(null);
            userface.setBackground(helper.itemView.getContext().getResources().getDrawable(R.mipmap.ic_anonymous_head));
            nameString = "匿名用户";
        } else {
            LoadingImageUtils.loadHeaderRoundImg(context,item.getUserPortrait(),userface,item.getUserId()+"", 0.1f);
            nameString = CommonUtils.getMaxEmsString(item.getUserName(), 5) + ":";
        }


        // The name prefix and the comment form one string, split by the prefix length. For
        // example, "Bo:" (3 chars) plus "ok" gives a bold grey span over 0 to 3 and an
        // underline-free span over 3 to 5.
        StringBuilder contentBuilder = new StringBuilder();
        contentBuilder.append(nameString).append(item.getCommentInfo());
        SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder(contentBuilder.toString());
        ClickableSpan sectionSpan = new ClickableSpan() {
            @Override
            public void onClick(View widget) {
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                ds.setColor(context.getResources().getColor(R.color.color_9A9A9A));    // 点击文字的颜色
                ds.setUnderlineText(false);         //去除下划线
            }
        };
        ClickableSpan sectionSpan2 = new ClickableSpan() {
            @Override
            public void onClick(View widget) {
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                ds.setUnderlineText(false);         //去除下划线
            }
        };
        // The span clicks are empty, so these spans only restyle the text. Exclusive bounds stop
        // either span from widening on edge inserts.
        spannableStringBuilder.setSpan(sectionSpan, 0, nameString.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableStringBuilder.setSpan(sectionSpan2, nameString.length(), contentBuilder.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableStringBuilder.setSpan(new StyleSpan(Typeface.BOLD), 0, nameString.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        content.setText(spannableStringBuilder);

        if (item.isAgree()) {
            support.setSelected(true);
        } else {
            support.setSelected(false);
        }
        // Setting the item as the tag on each bind lets the success callback tell whether the
        // button still belongs to this item after recycling.
        support.setTag(R.id.support, item);
        support.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onDynamicDetailCallBack != null) {
                    // The requested state is captured at tap time as the inverse of the item's
                    // state. The item is updated only on success, and a failure leaves the item
                    // and the button unchanged.
                    final boolean requested = !item.isAgree();
                    onDynamicDetailCallBack.onUserSupport(item.getAloneMomentsId(),
                            item.getAloneMomentsUserId(), item.getCommentId(), requested, new onSupportCallBack() {
                                @Override
                                public void onSupportSucess() {
                                    // Success applies the requested value; the view is only
                                    // updated if it is still bound to this item.
                                    item.setAgree(requested);
                                    if (v.getTag(R.id.support) == item) {
                                        v.setSelected(requested);
                                    }
                                }

                                @Override
                                public void onSupportFail() {

                                }
                            });
                }
            }
        });
    }


    public interface onDynamicDetailCallBack {
        /**
         * The host performs the like or unlike request with isSupport as the requested state, and
         * reports the outcome through the supplied callback.
         */
        void onUserSupport(long aloneMomentsId, long aloneMomentsUserId, long commentId, boolean isSupport, onSupportCallBack onSupportCallBack);
    }
}
