/*
 * Renders the replies under one parent comment as RecyclerView rows. Each CommentReplyVo becomes a
 * row with its author, reply text, relative time, avatar and like count. The adapter keeps the
 * list reference passed to its constructor and changes it in place on reload, paging and like
 * toggles. Taps and long taps are passed outward together with the parent LeafCommentVo. The
 * "more" link on the last row fetches further pages from the server and appends them. Likes go
 * through OnReplySupportCallBack, and the local count changes only after its success callback.
 */
package com.example.android.xtomatoes.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.ImageSpan;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.example.android.xtomatoes.ApplicationData;
import com.example.android.xtomatoes.Interface.onSupportCallBack;
import com.example.android.xtomatoes.R;
import com.example.android.xtomatoes.bean.ReplyBean;
import com.example.android.xtomatoes.bean.showbeans.CommentReplyVo;
import com.example.android.xtomatoes.bean.showbeans.LeafCommentVo;
import com.example.android.xtomatoes.network.service.CommonApiProvider;
import com.example.android.xtomatoes.network.service.CommonResponse;
import com.example.android.xtomatoes.user.PersonalCenterActivity;
import com.example.android.xtomatoes.utils.DateUtils;
import com.example.android.xtomatoes.utils.glide.LoadingImageUtils;
import com.luck.picture.lib.tools.DoubleUtils;

import java.util.Date;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class CommentReplyAdapter extends RecyclerView.Adapter<CommentReplyAdapter.ReplyViewHolder> {

    private static final String TAG = "CommentReplyAdapter";
    /**
     * Held by reference, so setNewData, setData and getAllReply change the caller's list too. It
     * must be non-null, since clear() and size() are called on it without a check.
     */
    private List<CommentReplyVo> mList;
    private Context mContext;

    private OnReplySupportCallBack onReplySupportCallBack;
    private OnItemListener mOnItemListener;
    private OnItemLongClickListener onItemLongClickListener;

    /**
     * 1-based page index sent with each fetch. It is raised before every follow-up fetch and
     * stepped back when a page comes back empty.
     */
    private int page = 1;
    /**
     * Total reply count. bindItem hides the "more" link once the loaded list reaches exactly this
     * many entries.
     */
    private int size;
    /**
     * Parent comment. It supplies momentsId and commentId for fetching, and the parentId passed on
     * a like.
     */
    LeafCommentVo leafCommentVo;

    /**
     * The early return skips a redundant refresh when the list was empty and stays empty. A null
     * or empty argument otherwise clears the rows and still notifies.
     */
    public void setNewData(List<CommentReplyVo> list) {
        if ((mList == null || mList.size() == 0) && (list == null || list.size() == 0)) {
            return;
        }
        mList.clear();
        if (list != null && list.size() > 0) {
            mList.addAll(list);
        }
        notifyDataSetChanged();

    }

    /**
     * Unlike setNewData, this has no null or empty check. addAll(null) would throw, and every call
     * triggers a full refresh.
     */
    public void setData(List<CommentReplyVo> list) {
        mList.clear();
        mList.addAll(list);
        notifyDataSetChanged();
    }

    /**
     * Fired from ReplyViewHolder.onClick for taps on the row or its content text. The position
     * passed is the one recorded at the last bind.
     */
    public interface OnItemListener {
        void onItemClick(View view, LeafCommentVo leafCommentVo, CommentReplyVo commentReplyVo, int position);
    }

    public void setOnItemListener(OnItemListener listener) {
        this.mOnItemListener = listener;
    }

    public interface OnItemLongClickListener {
        void onItemLongClick(View view, LeafCommentVo leafCommentVo, CommentReplyVo commentReplyVo);
    }

    public void setOnItemLongClickListener(OnItemLongClickListener onItemLongClickListener) {
        this.onItemLongClickListener = onItemLongClickListener;
    }

    /**
     * Returns the live backing list, so changes made through it bypass the adapter's
     * notifications.
     */
    @NonNull
    public List<CommentReplyVo> getData() {
        return mList;
    }

    /**
     * The host performs the like request. parentId is the parent's commentId, commentId is the
     * reply's commentReplyId, and isAgree is the requested new state, the inverse of the current
     * one.
     */
    public interface OnReplySupportCallBack {

        void onUserSupport(long parentId, long userId, long commentId, boolean isAgree, onSupportCallBack supportCallBack);
    }

    public CommentReplyAdapter(Context context, LeafCommentVo bean, List<CommentReplyVo> list, int size, OnReplySupportCallBack onSupportCallBack) {
        this.size = size;
        mContext = context;
        mList = list;
        onReplySupportCallBack = onSupportCallBack;
        this.leafCommentVo = bean;
    }

    public LeafCommentVo getParentBean() {
        return leafCommentVo;
    }

    @Override
    @NonNull
    public ReplyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // With a null root, the layout_ attributes of the item's root view are not applied against
        // the RecyclerView parent, hence the suppression.
        @SuppressLint("InflateParams")
        View v = View.inflate(parent.getContext(), R.layout.dynamic_detail_item, null);
        return new ReplyViewHolder(v);
    }

    /**
     * Builds a JSON body with pageSize 10 and the current page. On success, the returned replies
     * are appended to mList.
     */
    private void getAllReply() {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("momentsId", leafCommentVo.getAloneMomentsId());
            jsonObject.put("commentId", leafCommentVo.getCommentId());
            jsonObject.put("pageSize", 10);
            jsonObject.put("page", page);
            jsonObject.put("userId", ApplicationData.getInstance().getUserId());
            jsonObject.put("userPortrait", ApplicationData.getInstance().getPortrait());
            // The id of the last loaded reply goes along as a cursor, so the server can continue
            // after what is already shown.
            if (mList.size() > 0)
                jsonObject.put("commentReplyId", mList.get(mList.size() - 1).getCommentReplyId());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        CommonApiProvider.getPostCommon("http://app.example:9100/xhs-api/leafComments/findReplyComments", "findReplyComments", jsonObject.toString(), new CommonResponse<ReplyBean>() {
            @Override
            public void onSuccess(ReplyBean replyBean) {
                super.onSuccess(replyBean);
                // A null data field is ignored entirely, and page is not rolled back in that case.
                if (replyBean.getData() != null) {
                    List<CommentReplyVo> datas = replyBean.getData();
                    if (datas.size() > 0) {
                        // With more than one reply loaded, later entries of the new page are
                        // compared against the first loaded reply and dropped on a match. The loop
                        // starts at index 1, so index 0 of the new page is never compared.
                        if (mList.size() > 1) {
                            for (int i = 1; i < datas.size(); i++) {
                                if (datas.get(i).getCommentReplyId() == mList.get(0).getCommentReplyId()) {
                                    datas.remove(i);
                                }
                            }
                        }
                        mList.addAll(datas);
                        notifyDataSetChanged();
                    } else {
                        // The click handler already raised page, so an empty page steps it back
                        // and the next tap asks for the same page again. The toast appears only
                        // for page > 1, so an empty first fetch is silent.
                        if (page > 1) {
                            page--;
                            //没有更多数据了
                            Toast.makeText(mContext, "已全部加载", Toast.LENGTH_SHORT).show();
                        }
                    }
                }
            }

            // Failure only delegates to the base class; page keeps the value the click gave it.
            @Override
            public void onFail(int code, String message) {
                super.onFail(code, message);
            }
        });
    }

    @Override
    public void onBindViewHolder(@NonNull ReplyViewHolder holder, int i) {
        CommentReplyVo bean = mList.get(i);
        holder.bindItem(mContext, mList.get(i), i);

        // With only the single preview reply loaded, the first fetch uses page 1 unchanged; later
        // taps raise page first. Example: 1 reply loaded requests page 1; once 11 are loaded, a
        // tap requests page 2.
        holder.tvMoreComment.setOnClickListener(v -> {
            if (mList.size() == 1) {
                getAllReply();
            } else {
                page++;
                getAllReply();
            }
        });

        // DoubleUtils filters out rapid repeated taps. The requested state is the inverse of
        // bean.isAgree(), and the bean is only changed inside onSupportSucess.
        holder.layoutSupport.setOnClickListener(v -> {
            if (!DoubleUtils.isFastDoubleClick()) {
                onReplySupportCallBack.onUserSupport(leafCommentVo.getCommentId(), bean.getUserId(),
                        bean.getCommentReplyId(), !bean.isAgree(), new onSupportCallBack() {
                            @Override
                            public void onSupportSucess() {
                                Log.e(TAG, "onSupportSucess: ");
                                // The toggle is decided from the icon's selected state, which
                                // bindItem set from isAgree. Example: agreeNum 3 and not selected
                                // gives agree true and 4. From selected with 0, the count stays at
                                // 0 instead of going negative.
                                if (holder.support.isSelected()) {
                                    bean.setAgree(false);
                                    if (bean.getAgreeNum() > 0) {
                                        bean.setAgreeNum(bean.getAgreeNum() - 1);
                                    }
                                } else {
                                    bean.setAgree(true);
                                    bean.setAgreeNum(bean.getAgreeNum() + 1);
                                }
                                // Rebinding the row redraws the icon's selected state and the
                                // count from the updated bean.
                                notifyItemChanged(i);
                            }

                            @Override
                            public void onSupportFail() {
                            }
                        });
            }
        });
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    class ReplyViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.userface)
        ImageView userface;
        @BindView(R.id.iv_star_sign)
        ImageView iv_star_sign;
        @BindView(R.id.userName)
        TextView userName;
        @BindView(R.id.content)
        TextView content;
        @BindView(R.id.support)
        ImageView support;
        @BindView(R.id.tv_more_comment)
        TextView tvMoreComment;
        @BindView(R.id.layout_reply)
        RelativeLayout layoutReply;
        @BindView(R.id.layout_support)
        LinearLayout layoutSupport;
        @BindView(R.id.tv_num_support)
        TextView tvNumSupport;
        @BindView(R.id.tv_time)
        TextView tv_time;
        @BindView(R.id.reply)
        TextView reply;
        @BindView(R.id.replyUserName)
        TextView tvReplyUserName;


        private int myposition;
        /**
         * Captured once from the inflated layout, so bindItem can restore the name colour on a
         * recycled row that an anonymous or type-4 bind had recoloured.
         */
        private final ColorStateList defaultNameColors;

        public ReplyViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            defaultNameColors = userName.getTextColors();
        }

        @SuppressLint("SetTextI18n")
        public void bindItem(final Context context, CommentReplyVo bean, int position) {
            // isPressed is a one-shot flag. It is cleared here so later rebinds don't highlight
            // the row again, and mHandler removes the highlight after 2000 ms.
            layoutReply.setPressed(false);
            if (bean.isPressed()) {
                layoutReply.setPressed(true);
                bean.setPressed(false);
                Message message = Message.obtain();
                message.arg1 = 0;
                mHandler.sendMessageDelayed(message, 2000);
            }
            myposition = position;
            // The "more" link shows only on the last row, and only while the loaded count differs
            // from size. Example: size 5 with 3 loaded shows it on row 3; with 5 loaded it is
            // hidden.
            if (bean == mList.get(mList.size() - 1)) {
                if (mList.size() == size) {
                    tvMoreComment.setVisibility(View.GONE);
                } else {
                    tvMoreComment.setVisibility(View.VISIBLE);
                }
            } else {
                tvMoreComment.setVisibility(View.GONE);
            }
            mReply = bean;
            String name = bean.getUserName();
            String replyName = bean.getReplyUserName();
            String strName;
            if (bean.getReplyType() == 1 || TextUtils.isEmpty(replyName)) {
                if (bean.getUserType()==4){
                    strName = name+"表情";
                }else{
                    strName = name;

                }
            } else {
                String fromName = name;
                String toName = replyName;
                if (bean.getUserType()==4){
                    fromName = name+"表情";
                }
                if (bean.getReplyUserType()==4){
                    toName = replyName+"表情";
                }

                strName = fromName + "回复" + toName ;
            }
            // "表情" marks where the badge image is drawn
            SpannableStringBuilder builder = new SpannableStringBuilder(showImageFace(mContext, strName, "表情"));


            ClickableSpan userNameSpan = new ClickableSpan() {
                @Override
                public void onClick(View widget) {
                    PersonalCenterActivity.start(mContext, bean.getUserId() + "");
                }

                @Override
                public void updateDrawState(TextPaint ds) {
                    if (bean.getUserType()==4){
                        ds.setColor(context.getResources().getColor(R.color.color_4967AD));
                    }else{
                        ds.setColor(context.getResources().getColor(R.color.color_9A9A9A));
                    }

                    ds.setUnderlineText(false); //去掉下划线
                }
            };
            ClickableSpan replyUserNameSpan = new ClickableSpan() {
                @Override
                public void onClick(View widget) {
                    PersonalCenterActivity.start(mContext, bean.getReplyUserId() + "");
                }

                @Override
                public void updateDrawState(TextPaint ds) {
                    if (bean.getReplyUserType()==4){
                        ds.setColor(context.getResources().getColor(R.color.color_4967AD));
                    }else{
                        ds.setColor(context.getResources().getColor(R.color.color_9A9A9A));
                    }
                    ds.setUnderlineText(false); //去掉下划线
                }
            };
            builder.setSpan(userNameSpan, 0, name.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            if (!(bean.getReplyType() == 1) && !TextUtils.isEmpty(replyName)) {
                builder.setSpan(replyUserNameSpan, (name + "回复").length(), strName.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            }

            this.userName.setText(bean.getUserName());
            // Taps on the name or the avatar open the author's profile, and taps on
            // tvReplyUserName open the replied-to user's profile.
            this.userName.setOnClickListener(v -> PersonalCenterActivity.start(mContext, bean.getUserId() + ""));
            userface.setOnClickListener(v -> PersonalCenterActivity.start(mContext, bean.getUserId() + ""));
            tvReplyUserName.setOnClickListener(v -> PersonalCenterActivity.start(mContext, bean.getReplyUserId() + ""));

            // Dark-coloured prefix that goes before the target's name, used only on the reply
            // branch below.
            SpannableString spanStrStart = new SpannableString("回复 ");
            ForegroundColorSpan foregroundColorSpan = new ForegroundColorSpan(Color.parseColor("#ff2d3444"));
            spanStrStart.setSpan(foregroundColorSpan, 0, spanStrStart.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            // The reply form (prefix, target name, text) is used only when replyType isn't 1 and a
            // target name exists; otherwise the plain text branch below runs.
            if (!(bean.getReplyType() == 1) && !TextUtils.isEmpty(replyName)) {
                // The content width is only known after layout, so building the text waits for a
                // global layout pass. The listener removes itself on its first call, so it runs
                // once per bind. setText("") comes first so the appends don't stack on a recycled
                // row's old text.
                content.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                    @Override
                    public void onGlobalLayout() {
                        content.setText("");
                        content.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                        int contentWidth = content.getMeasuredWidth();
                        int ellipsizemove = 0;
                        String tempString = "回复 " + bean.getReplyUserName() + ":";
                        // Widths grow with the prefix length i. If the whole "回复 name:" overflows,
                        // ellipsizemove ends as tempString.length(); if it fits, it stays 0.
                        for (int i = 1; i < tempString.length() + 1; i++) {
                            float a = content.getPaint().measureText(tempString, 0, i);
                            if (a > contentWidth) {
                                ellipsizemove = i;
                            }
                        }

                        String subReplyName = bean.getReplyUserName();
                        // Truncation happens only on overflow and when the name is longer than 10
                        // characters. Example: a 20-character name gives tempString length 24, so
                        // ellipsizemove is 21, the name becomes its first 18 characters plus
                        // "...".
                        if (ellipsizemove != 0 && subReplyName.length() > 10) {
                            ellipsizemove = ellipsizemove - 3;
                            subReplyName = subReplyName.substring(0, ellipsizemove-3) + "...";
                        }
                        SpannableString replyStr = new SpannableString(subReplyName);
                        // The underline is removed and no colour is set here, so the text colour
                        // comes from the ForegroundColorSpan added next.
                        ClickableSpan clickableSpan = new ClickableSpan() {
                            @Override
                            public void onClick(View view) {
                                PersonalCenterActivity.start(mContext, bean.getReplyUserId() + "");
                            }

                            @Override
                            public void updateDrawState(TextPaint ds) {
                                ds.setUnderlineText(false); //去掉下划线
                            }
                        };
                        replyStr.setSpan(clickableSpan, 0, replyStr.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                        ForegroundColorSpan span = new ForegroundColorSpan(Color.parseColor("#FF9399A7"));
                        replyStr.setSpan(span, 0, replyStr.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);


                        ForegroundColorSpan commentSpan = new ForegroundColorSpan(Color.parseColor("#ff2d3444"));
                        String strComment = " : " + bean.getCommentInfo();
                        SpannableString commentStr = new SpannableString(strComment);
                        commentStr.setSpan(commentSpan, 0, commentStr.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

                        content.append(spanStrStart);
                        content.append(replyStr);
                        content.append(commentStr);
                        // LinkMovementMethod is what delivers taps on the TextView to its
                        // ClickableSpans.
                        content.setMovementMethod(LinkMovementMethod.getInstance());//设置content可以点击

                    }
                });
            } else {
                // The colour is set explicitly because recycled views may carry styling from a
                // reply-form bind.
                content.setText(bean.getCommentInfo());
                content.setTextColor(Color.parseColor("#ff2d3444"));
            }
            // The time shown is a relative string measured against the current time. It is only
            // set when createTime is non-empty.
            if (!TextUtils.isEmpty(bean.getCreateTime())) {
                tv_time.setText(DateUtils.getStringTime(DateUtils.getDate(bean.getCreateTime(), DateUtils.DATE_PATTERN), new Date()));
            }

            // A negative count is shown as "0".
            if (bean.getAgreeNum() >= 0) {
                tvNumSupport.setText(bean.getAgreeNum() + "");
            } else {
                tvNumSupport.setText("0");
            }
            // Resets badge, enabled state, name colour and drawables left on a recycled view
            // before the branches below style the row.
            iv_star_sign.setVisibility(View.GONE);
            userName.setEnabled(true);
            userName.setTextColor(defaultNameColors);
            userName.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
            // For an anonymous reply, the avatar image is cleared and a placeholder is set as the
            // background. The name is replaced and disabled, so its profile click does nothing.
            if (bean.getAnonymous()==1){
                userface.setImageDrawable(null);
                userface.setBackground(context.getResources().getDrawable(R.mipmap.ic_anonymous_head));
                userName.setVisibility(View.VISIBLE);
                userName.setTextColor(ContextCompat.getColor(context, R.color.color_9A9A9A));
                userName.setText("匿名用户");
                userName.setEnabled(false);
            }else {

                // Every non-anonymous branch loads the avatar with a resize query appended. Type 4
                // gets a deep colour and a trailing drawable; type 5 shows the star sign.
                if (bean.getUserType()==4){
                    LoadingImageUtils.loadHeaderRoundImg(context, bean.getUserPortrait() + "?x-oss-process=image/resize,w_100", userface, bean.getUserId()+"", 0.1f);
                    userName.setTextColor(ContextCompat.getColor(context, R.color.deep_dominant_color));
                    userName.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.mipmap.xback_guan, 0);
                    userName.setCompoundDrawablePadding(10);
                    userName.setText(bean.getUserName());
                }else if(bean.getUserType()==5){
                    iv_star_sign.setVisibility(View.VISIBLE);
                    LoadingImageUtils.loadHeaderRoundImg(context, bean.getUserPortrait() + "?x-oss-process=image/resize,w_100", userface, bean.getUserId()+"", 0.1f);
                    userName.setVisibility(View.VISIBLE);

                }else{
                    iv_star_sign.setVisibility(View.GONE);
                    LoadingImageUtils.loadHeaderRoundImg(context, bean.getUserPortrait() + "?x-oss-process=image/resize,w_100", userface, bean.getUserId()+"", 0.1f);
                    userName.setVisibility(View.VISIBLE);
                }
            }


            // The selected state mirrors isAgree, and the like callback reads it to decide which
            // way to toggle.
            if (bean.isAgree()) {
                support.setSelected(true);
            } else {
                support.setSelected(false);
            }

            // Returning true consumes the long press, so no click follows it.
            layoutReply.setOnLongClickListener(v -> {
                if (onItemLongClickListener != null) {
                    onItemLongClickListener.onItemLongClick(v, leafCommentVo, mReply);
                }
                return true;
            });
        }

        /**
         * The reply from the last bind, read by the click and long-click handlers instead of the
         * captured bean.
         */
        CommentReplyVo mReply;

        /**
         * ButterKnife routes taps on both the row and the content text here.
         */
        @OnClick({R.id.layout_reply, R.id.content})
        void onClick(View view) {
            if (mOnItemListener != null) {
                mOnItemListener.onItemClick(view, leafCommentVo, mReply, myposition);
            }
        }

        /**
         * Created on the main thread, so the delayed message clears the press highlight on the UI
         * thread. Any delivered message clears it, whatever its fields.
         */
        @SuppressLint("HandlerLeak")
        Handler mHandler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                layoutReply.setPressed(false);
            }
        };
    }

    /**
     * Puts an image span over each occurrence of keyword, leaving the text itself in place.
     * Example: "A表情回复B表情" splits into two parts, and the loop places two spans, at 1–3 and 6–8.
     * The indexOf result of -1 ends the loop early.
     */
    private SpannableString showImageFace(Context context, String content, String keyword) {
        String[] a = content.split(keyword);
        SpannableString spannableString = new SpannableString(content);
        int index = 0;
        for (int i = 0; i < a.length; i++) {
            index = content.indexOf(keyword, index);
            if (index == -1) {
                break;
            }
            index = index + keyword.length();
            // The bitmap is decoded again on every iteration, and each ImageSpan gets its own
            // copy.
            Bitmap image = BitmapFactory.decodeResource(context.getResources(), R.mipmap.xback_guan);
            ImageSpan imageSpan = new ImageSpan(context, image);
            spannableString.setSpan(imageSpan, index - keyword.length(), index, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        return spannableString;
    }

}
