/*
 * Shows comment replies, giving each row a portrait, a clickable "sender replied to user" name
 * line, the comment text, a relative time, a count label and a like toggle. The name line is first
 * built as plain text, with a marker word after the name of each type-4 user. Each marker is then
 * swapped for an image, and clickable spans over the names route to the user-center callback. A
 * like tap goes through the callback; on success the item's agree flag flips and the whole list is
 * rebound. View references live in fields reassigned in convert, so setData must run straight
 * after they are fetched.
 */
package com.example.android.xtomatoes.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.support.v4.content.ContextCompat;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.style.ClickableSpan;
import android.text.style.ImageSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.example.android.xtomatoes.Interface.OnCommenntOrReplyCallBack;
import com.example.android.xtomatoes.Interface.onSupportCallBack;
import com.example.android.xtomatoes.R;
import com.example.android.xtomatoes.bean.showbeans.CommentReplyVo;
import com.example.android.xtomatoes.utils.DateUtils;
import com.example.android.xtomatoes.utils.glide.LoadingImageUtils;

import java.util.Date;

public class ReplyListAdapter extends BaseQuickAdapter<CommentReplyVo, BaseViewHolder>{
    private ImageView userface  ;
    /**
     * Defaults to true, which keeps the layout's colours; passing false through the second
     * constructor switches the name, comment and time to grey shades.
     */
    private boolean  isWhite =true;
    private TextView userName  ;
    private TextView reply ;
    private TextView replyUserName ;
    private TextView comment ;
    private View supporyLiner;
    private TextView time ;
    private TextView comments;

    private Context context;
    private OnCommenntOrReplyCallBack onCommenntOrReplyCallBack;
    private ImageView iv_star_sign;

    public ReplyListAdapter( Context context, OnCommenntOrReplyCallBack onCommenntOrReplyCallBack ) {
        super(R.layout.dialog_reply_item );
        this.context= context;
        this.onCommenntOrReplyCallBack = onCommenntOrReplyCallBack;
    }

    public ReplyListAdapter(Context context, OnCommenntOrReplyCallBack onCommenntOrReplyCallBack ,boolean  isWhite ) {
        super(R.layout.dialog_reply_item );
        this.context= context;
        this.onCommenntOrReplyCallBack = onCommenntOrReplyCallBack;
        this.isWhite = isWhite;
    }

    @Override
    protected void convert(BaseViewHolder helper, CommentReplyVo item) {

        userface = helper.getView(R.id.userface);
        userName = helper.getView(R.id.userName);
        reply = helper.getView(R.id.reply);
        replyUserName = helper.getView(R.id.replyUserName);
        comment = helper.getView(R.id.comment);
        ImageView support = helper.getView(R.id.support);
        supporyLiner = helper.getView(R.id.suppory_liner);
        time = helper.getView(R.id.time);
        comments = helper.getView(R.id.comments);
        iv_star_sign = helper.getView(R.id.iv_star_sign);
        if (!isWhite){
            userName.setTextColor(ContextCompat.getColor(context, R.color.color_9A9A9A));
            comment.setTextColor(ContextCompat.getColor(context, R.color.color_D5CFCF));
            time.setTextColor(ContextCompat.getColor(context, R.color.color_9A9A9A));
        }
        setData(item,support);
    }

    private void setData(final CommentReplyVo item, final ImageView support) {

        LoadingImageUtils.loadHeaderRoundImg(context, item.getUserPortrait() + "?x-oss-process=image/resize,w_100", userface, "" + item.getUserId(),0.1f);

        userName.setText(item.getUserName());
        replyUserName.setText(item.getReplyUserName());
        comment.setText(item.getCommentInfo());
        String userNameStr = item.getUserName();
        String replyUserNameStr = item.getReplyUserName();
        String name = "";

        // The reply part is dropped when the reply type is 1 or the replied-to name is empty.
        // Otherwise sender "Ann" of type 4 replying to "Bob" of type 1 gives Ann, the marker, the
        // reply word and then Bob.
        if (item.getReplyType() == 1 || TextUtils.isEmpty(replyUserNameStr)) {
            reply.setVisibility(View.GONE);
            if (item.getUserType() == 4) {
                name = userNameStr + "表情";
            } else {
                name = userNameStr;
            }
        } else {
            if (item.getUserType() == 4) {
                name = userNameStr + "表情";
            } else {
                name = userNameStr;
            }
            name = name + "回复";
            if (item.getReplyUserType() == 4) {
                name = name + replyUserNameStr + "表情";
            } else {
                name = name + replyUserNameStr;
            }
        }

        // User type 5 shows the star sign, and every other type hides it, so a reused row never
        // keeps a stale star.
        if (item.getUserType() == 5){
            iv_star_sign.setVisibility(View.VISIBLE);

        }else {
            iv_star_sign.setVisibility(View.GONE);
        }

        SpannableStringBuilder SpannableString = new SpannableStringBuilder(showImageFace(mContext, name, "表情"));
        ClickableSpan clickableSpanNmae = new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                //在这里处理点击事件相应的操作
                if (onCommenntOrReplyCallBack!=null){
                    onCommenntOrReplyCallBack.onUserCenterClick("" +item.getUserId());
                }
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                // Names of type-4 users are drawn in blue and all others in grey; the underline is
                // removed in both cases.
                if (item.getUserType() == 4) {
                    ds.setColor(context.getResources().getColor(R.color.color_4967AD));
                }else {
                    ds.setColor(context.getResources().getColor(R.color.color_9A9A9A));
                }
                ds.setUnderlineText(false); // 去除超链接的下划线

            }
        };
            ClickableSpan clickableSpanReplyName = new ClickableSpan() {
                                               @Override
                                               public void onClick(View widget) {
                                                   //在这里处理点击事件相应的操作
                                                   if (onCommenntOrReplyCallBack!=null){
                                                       onCommenntOrReplyCallBack.onUserCenterClick("" +item.getReplyUserId());
                                                   }
                                               }

                                               @Override
                                               public void updateDrawState(TextPaint ds) {
                if (item.getReplyUserType() == 4) {
                    ds.setColor(context.getResources().getColor(R.color.color_4967AD));
                }else {
                    ds.setColor(context.getResources().getColor(R.color.color_9A9A9A));
                }
                ds.setUnderlineText(false); // 去除超链接的下划线
                                               }
                                           };
            // The sender span covers only the raw user name, from 0 to its length, and leaves out
            // the marker that follows it; a non-null user name is required here.
            SpannableString.setSpan(clickableSpanNmae,0,userNameStr.length(),Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        if (item.getReplyType() != 1&& !TextUtils.isEmpty(replyUserNameStr) ){
            // The reply span starts after the sender name, its marker if any, and the reply word,
            // and runs to the end. With "Ann" of type 4 that is 3 + 2 + 2 = 6, and with "Bob" the
            // end is 9.
            SpannableString.setSpan(clickableSpanReplyName,((item.getUserType() == 4 ? userNameStr + "表情" : userNameStr)+"回复").length(),name.length(),Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        userName.setText(SpannableString);
        time.setText(item.getCreateTime());
        // The raw create time is shown first and is then replaced by a time relative to now
        // whenever the string is non-empty, parsed with DATE_PATTERN.
        if (!TextUtils.isEmpty(item.getCreateTime())){
            time.setText( DateUtils.getStringTime(DateUtils.getDate(item.getCreateTime(),DateUtils.DATE_PATTERN), new Date()));
        }
        // Zero or negative counts both show as zero.
        if (item.getAgreeNum()>0){
            comments.setText(item.getAgreeNum() +"条回复" );
        }else {
            comments.setText("0条回复" );
        }


        if (item.isAgree()){
            support.setSelected(true);
        }else {
            support.setSelected(false);
        }
        // A tap on the face goes to the same user-center callback as the sender name span.
        userface.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                    onCommenntOrReplyCallBack.onUserCenterClick("" +item.getUserId());

            }
        });

        supporyLiner.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The requested state is the opposite of the current flag. On success the flag is
                // flipped from the button's selected state, which was set from that same flag at
                // bind time, and the whole list is then rebound. A failure leaves everything
                // unchanged.
                onCommenntOrReplyCallBack.onSupportClick(item.getUserId(), item.getCommentReplyId(),!item.isAgree(), new onSupportCallBack() {
                    @Override
                    public void onSupportSucess() {
                        if (support.isSelected()) {
                            item.setAgree(false);
                        } else {
                            item.setAgree(true);
                        }
                        ReplyListAdapter.this.notifyDataSetChanged();
                    }

                    @Override
                    public void onSupportFail() {

                    }
                });
            }
        });
    }



    /**
     * Replaces each occurrence of mark with an image span, searching forward from the end of the
     * previous match. The loop is capped by the piece count from split, and because split drops
     * trailing empty pieces, "Ann" + mark + reply + "Bob" + mark still gives two pieces and finds
     * both marks, at 3 and at 10. A fresh bitmap is decoded for each match.
     */
    private SpannableString showImageFace(Context context, String content , String mark) {
        String[] pieces = content.split(mark);
        SpannableString ss = null;
        int current = 0;
        ss = new SpannableString(content);
        for (int i = 0; i < pieces.length; i++) {
            //indexOf()找指定字符串从current开始第一次出现的位置，找不到时返回-1
            current = content.indexOf(mark, current);
            if (current == -1) {
                break;
            }
            //重新设置起始位置
            current = current + mark.length();
            Bitmap bitmap = BitmapFactory.decodeResource(context.getResources(),
                    R.mipmap.xback_guan);
            ss.setSpan(new ImageSpan(context, bitmap), current - mark.length(), current, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        return ss;
    }
}
