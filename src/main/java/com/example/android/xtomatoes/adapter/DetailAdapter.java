/*
 * Binds each comment row of a list: the author's avatar or an anonymous placeholder, a bold grey
 * name prefix joined to the comment text, the time, the reply count and the like count. The like
 * button does not change state itself. It asks the onDetailCallBack host to like or unlike, and it
 * applies the new state only when the host reports success through onSupportCallBack. Tapping the
 * reply count forwards the item and its adapter position to the OnItemListener set with
 * setOnItemListener. The view fields are shared across all rows and are reassigned on every bind.
 */
package com.example.android.xtomatoes.adapter;

import android.content.Context;
import android.graphics.Typeface;
import android.support.v7.widget.RecyclerView;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.text.style.StyleSpan;
import android.util.Log;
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

public class DetailAdapter extends BaseQuickAdapter<LeafCommentVo, BaseViewHolder> {

    /**
     * Each convert call overwrites these fields, so after binding they point at the views of the
     * most recently bound row, not at any particular item.
     */
    TextView content;
    ImageView userface, support;
    TextView tvTime, tvNumReply, tvNumSupport;
    RecyclerView replyRecycleview;
    int currentPostion;
    CommentReplyAdapter commentReplyAdapter;
    private Context context;
    onDetailCallBack onDetailCallBack;
    private OnItemListener mOnItemListener;


    /**
     * Each row is inflated from item_comments_layout. The context supplies image loading and the
     * name colour. onDetailCallBack may be null, in which case like taps do nothing.
     */
    public DetailAdapter(Context context, com.example.android.xtomatoes.adapter.DetailAdapter.onDetailCallBack onDetailCallBack) {
        super(R.layout.item_comments_layout);
        this.context = context;
        this.onDetailCallBack = onDetailCallBack;
    }


    //    回复的条目点击事件
    public void setOnItemListener(OnItemListener listener) {
        mOnItemListener = listener;
    }

    /**
     * Runs on every bind, including rebinds of recycled holders, so every text, image, selection
     * state, tag and listener is set again here from item.
     */
    protected void convert(final BaseViewHolder helper, final LeafCommentVo item) {
        Log.e(TAG, "convert: " + item);

        userface = helper.getView(R.id.userface);
        content = helper.getView(R.id.content);
        support = helper.getView(R.id.support);
        tvTime = helper.getView(R.id.tv_time);
        tvNumReply = helper.getView(R.id.tv_reply_num);
        replyRecycleview = helper.getView(R.id.reply_recycleview);
        tvNumSupport = helper.getView(R.id.tv_num_support);


        tvTime.setText(item.getCreateTime());
        tvNumReply.setText(item.getReplyNum() + "条回复");
        tvNumSupport.setText(item.getAgreeNum() + "");

        String nameString = "";
        // When anonymous is 1, the image is cleared, the placeholder head becomes the background,
        // and the label has no colon. Any other value loads the portrait keyed by user id and uses
        // the name shortened to 15 followed by a colon.
        if (item.getAnonymous() == 1) {//显示匿名  0:可以查看用户信息 1：匿名
            userface.setImageDrawable(null);
            userface.setBackground(helper.itemView.getContext().getResources().getDrawable(R.mipmap.ic_anonymous_head));
            nameString = "匿名用户";
        } else {
            LoadingImageUtils.loadHeaderRoundImg(context,item.getUserPortrait(),userface,item.getUserId()+"", 0.1f);
            nameString = CommonUtils.getMaxEmsString(item.getUserName(), 15) + ":";
        }


        // The prefix and the comment are joined so the spans can split the text at the prefix
        // length. For example, the prefix "Ann:" (4 chars) and the comment "hi" give a bold grey
        // span over 0 to 4 and a plain span over 4 to 6.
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
        // Both ClickableSpans have an empty onClick, so they only restyle the text without
        // underline. The exclusive bounds keep each span from growing when text is inserted at its
        // edges.
        spannableStringBuilder.setSpan(sectionSpan, 0, nameString.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableStringBuilder.setSpan(sectionSpan2, nameString.length(), contentBuilder.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableStringBuilder.setSpan(new StyleSpan(Typeface.BOLD), 0, nameString.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        content.setText(spannableStringBuilder);

        if (item.isAgree()) {
            support.setSelected(true);
        } else {
            support.setSelected(false);
        }
        // The tag records which item this button is bound to now. It is reset on every bind, so a
        // recycled button carries its new item, and the success callback below can tell the row
        // has moved on.
        support.setTag(R.id.support, item);
        support.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onDetailCallBack != null) {
                    // The requested state is the inverse of the item's state at tap time. Neither
                    // the item nor the button changes until success is reported, and a failure
                    // leaves both as they were.
                    final boolean requested = !item.isAgree();
                    onDetailCallBack.onUserSupport(item.getAloneMomentsId(), item.getAloneMomentsUserId(),
                            item.getCommentId(), requested, new onSupportCallBack() {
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
        tvNumReply.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnItemListener != null) {
                    // Uses this row's current adapter position.
                    mOnItemListener.onItemClick(v, item, helper.getAdapterPosition());
                }
            }
        });
    }

    /**
     * Returns the reply list view of the last bound row, or null if no row has been bound yet.
     */
    public RecyclerView getReplyRecycleview() {
        return replyRecycleview;
    }

    @Override
    public long getItemId(int position) {
        // Side effect: records the last position asked for.
        currentPostion = position;
        // Because ids equal positions, an id follows the slot, not the comment, when items are
        // inserted or removed.
        return position;
    }


    //回复的条目点击事件
    public interface OnItemListener {
        /**
         * Called when a row's reply count is tapped. The position is the holder's current adapter
         * position, which is RecyclerView.NO_POSITION when the row is no longer in the adapter.
         */
        public void onItemClick(View view, LeafCommentVo item, int position);

        void onItemChildClick(View view, String commentReplyId, LeafCommentVo item);
    }

    public interface onDetailCallBack {
        /**
         * The host sends a like or unlike for the identified comment, with isSupport as the
         * requested state. Only a call to onSupportSucess on the given callback updates the item
         * and the button.
         */
        void onUserSupport(long aloneMomentsId, long aloneMomentsUserId, long commentId, boolean isSupport, onSupportCallBack onSupportCallBack);
    }
}
