/*
 * Shows a list of top-level comments in a RecyclerView, and each row holds its own nested
 * CommentReplyAdapter for that comment's replies. onBindViewHolder fills in the author, text,
 * time, counts and like state, then wires up the clicks. Row clicks and long clicks go out through
 * the listener interfaces. Comment likes go through the host's onDynamicDetailCallBack, and reply
 * likes go to updateReplyAgreeNum. A long press on a reply opens a delete/report dialog, and a
 * confirmed action goes to postExcute; on a successful delete it prunes the reply and every reply
 * chained under it from the nested list, then rewrites the parent's reply count and rebinds that
 * row.
 */
package com.example.android.xtomatoes.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.example.android.xtomatoes.ApplicationData;
import com.example.android.xtomatoes.Interface.onSupportCallBack;
import com.example.android.xtomatoes.R;
import com.example.android.xtomatoes.SplashActivity;
import com.example.android.xtomatoes.bean.ReplyBean;
import com.example.android.xtomatoes.bean.dynamicBean.FollowDynamicBean;
import com.example.android.xtomatoes.bean.showbeans.CommentReplyVo;
import com.example.android.xtomatoes.bean.showbeans.LeafCommentVo;
import com.example.android.xtomatoes.dialog.CommentDeleteDialog;
import com.example.android.xtomatoes.dialog.ConfirmDialog;
import com.example.android.xtomatoes.dialog.ReportAnswerDialog;
import com.example.android.xtomatoes.dialog.ReportDialog;
import com.example.android.xtomatoes.home.logic.DynamicLogic;
import com.example.android.xtomatoes.network.CommonCallback;
import com.example.android.xtomatoes.network.okinterface.RequestCallBack;
import com.example.android.xtomatoes.network.service.CommonApiProvider;
import com.example.android.xtomatoes.network.service.CommonResponse;
import com.example.android.xtomatoes.network.service.RequestUtils;
import com.example.android.xtomatoes.utils.ApiUtils;
import com.example.android.xtomatoes.utils.CommonUtils;
import com.example.android.xtomatoes.utils.DateUtils;
import com.example.android.xtomatoes.utils.ToastUtils;
import com.example.android.xtomatoes.utils.glide.LoadingImageUtils;
import com.luck.picture.lib.tools.DoubleUtils;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements RequestCallBack because postExcute passes this adapter into CommonCallback, and every
 * response is then routed back to onSuccess or onFail by its request id.
 */
public class CommentsAdapter extends RecyclerView.Adapter<CommentsAdapter.CommentsViewHolder> implements RequestCallBack {
    private static final String TAG = "CommentsAdapter";
    /**
     * Rows shown by the adapter. setDate replaces the list, postExcute edits entries in place
     * (reply count, shown flag), and getData hands out this same reference.
     */
    List<LeafCommentVo> mLists;
    Context mContext;
    private onDynamicDetailCallBack onDynamicDetailCallBack;
    /**
     * Its comment list can hold separate LeafCommentVo objects for the same comments, so the like
     * handler copies the agree flag across by matching commentId.
     */
    private FollowDynamicBean followDynamicBean;
    /**
     * Reply lists fetched by getAllReply, keyed by adapter position rather than comment id.
     */
    private Map<Integer, List<CommentReplyVo>> repleyMap = new HashMap<>();
    /**
     * Scratch list for one delete pass. postExcute clears it, delBean fills it with chained
     * replies, and the deleted reply itself is appended last.
     */
    List<CommentReplyVo> commentReplyVoList2 = new ArrayList<>();

    public CommentsAdapter(List<LeafCommentVo> list, Context context, FollowDynamicBean followDynamicBean, onDynamicDetailCallBack onDynamicDetailCallBack) {
        mContext = context;
        mLists = list;
        this.onDynamicDetailCallBack = onDynamicDetailCallBack;
        this.followDynamicBean = followDynamicBean;
    }

    @NonNull
    @Override
    public CommentsViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Inflated without a parent, so the XML root's layout_width/height are not applied and
        // RecyclerView supplies its default layout params.
        View view = View.inflate(mContext, R.layout.item_comments_layout, null);
        return new CommentsViewHolder(view);
    }

    /**
     * Swaps in a new list and refreshes everything with no diffing, so every visible row rebinds
     * and gets a fresh nested adapter.
     */
    public void setDate(List<LeafCommentVo> beans) {
        mLists = beans;
        notifyDataSetChanged();
    }

    @Override
    public void onBindViewHolder(@NonNull final CommentsViewHolder commentsViewHolder, final int position) {
        // Every listener created below captures info and position, so each click reports the row
        // as it was when it was bound.
        final LeafCommentVo info = mLists.get(position);

        // Runs first so that a comment flagged as pressed flashes its highlight once on this bind.
        commentsViewHolder.bindItem(mContext, info, position);
        String evName;
        // Each branch sets both the avatar enabled state and the star sign's visibility. Holders
        // are recycled, so leaving either unset would carry the previous comment's state over.
        // Anonymous comments get a fixed avatar and label, and the disabled avatar ignores clicks.
        if (info.getAnonymous() == 1) {
            commentsViewHolder.userface.setImageResource(R.mipmap.ic_anonymous_head);
            commentsViewHolder.userface.setEnabled(false);
            commentsViewHolder.iv_star_sign.setVisibility(View.GONE);
            evName = "匿名用户";
        } else if (info.getUserType() == 4) {
            commentsViewHolder.userface.setEnabled(true);
            commentsViewHolder.iv_star_sign.setVisibility(View.GONE);
            // The portrait URL gets a resize query appended, and the user id is passed to the
            // loader with the portrait. Type 4 gets a fixed suffix on the name instead of the
            // 20-character truncation used by the other branches.
            LoadingImageUtils.loadHeaderRoundImg(mContext, info.getUserPortrait() + "?x-oss-process=image/resize,w_100", commentsViewHolder.userface, info.getUserId() + "", 0.1f);
            evName = info.getUserName() + "表情";
        } else if (info.getUserType() == 5) {
            commentsViewHolder.userface.setEnabled(true);
            commentsViewHolder.iv_star_sign.setVisibility(View.VISIBLE);
            LoadingImageUtils.loadHeaderRoundImg(mContext, info.getUserPortrait() + "?x-oss-process=image/resize,w_100", commentsViewHolder.userface, info.getUserId() + "", 0.1f);
            evName = "" + CommonUtils.getMaxEmsString(info.getUserName(), 20);
        } else {
            commentsViewHolder.userface.setEnabled(true);
            commentsViewHolder.iv_star_sign.setVisibility(View.GONE);
            LoadingImageUtils.loadHeaderRoundImg(mContext, info.getUserPortrait() + "?x-oss-process=image/resize,w_100", commentsViewHolder.userface, info.getUserId() + "", 0.1f);
            evName = "" + CommonUtils.getMaxEmsString(info.getUserName(), 20);
        }

        commentsViewHolder.userName.setText(evName);
        commentsViewHolder.content.setText(info.getCommentInfo());
        // Shows the creation time relative to now, parsed with DATE_PATTERN; this is skipped when
        // the time string is empty.
        if (!TextUtils.isEmpty(info.getCreateTime()))
            commentsViewHolder.tvTime.setText(DateUtils.getStringTime(DateUtils.getDate(info.getCreateTime(), DateUtils.DATE_PATTERN), new Date()));
        // Hides the reply label at zero. For example, replyNum 3 shows "3" followed by the reply
        // suffix, and tapping the label toggles the nested list.
        if (info.getReplyNum() == 0) {
            commentsViewHolder.tvNumReply.setVisibility(View.GONE);
        } else {
            commentsViewHolder.tvNumReply.setVisibility(View.VISIBLE);
            commentsViewHolder.tvNumReply.setText(info.getReplyNum() + "条回复");
        }
        // Only non-negative counts are written, and the like handler later parses this text back
        // as an integer.
        if (info.getAgreeNum() >= 0)
            commentsViewHolder.tvNumSupport.setText(info.getAgreeNum() + "");
        commentsViewHolder.position = position;
        // The selected state drives the like icon, and the like handler reads it back to decide
        // which way to toggle.
        if (info.isAgree()) {
            commentsViewHolder.support.setSelected(true);
        } else {
            commentsViewHolder.support.setSelected(false);
        }
        // Follows isShownReply, which postExcute sets after a delete so the list stays open when
        // the row is rebound.
        if (info.isShownReply()) {
            //设置回复可见
            commentsViewHolder.replyRecycleview.setVisibility(View.VISIBLE);
        } else {
            commentsViewHolder.replyRecycleview.setVisibility(View.GONE);
        }
        // A new nested adapter is built on every bind from this comment's reply list and replyNum.
        // Reply likes are forwarded with the nested adapter's own onSupportCallBack so that it
        // updates its UI only after the server accepts the change.
        final CommentReplyAdapter commentReplyAdapter = new CommentReplyAdapter(mContext, info, info.getCommentReplyVoList(), info.getReplyNum(), new CommentReplyAdapter.OnReplySupportCallBack() {
            @Override
            public void onUserSupport(long momentsId, long momentsUserId, long commentId, boolean type, onSupportCallBack onSupportCallBack) {
                updateReplyAgreeNum(momentsId, momentsUserId, commentId, type, onSupportCallBack);
            }
        });
        // A fresh layout manager goes with the fresh adapter, replacing whatever a recycled holder
        // had.
        commentsViewHolder.replyRecycleview.setLayoutManager(new LinearLayoutManager(mContext));
        commentsViewHolder.replyRecycleview.setAdapter(commentReplyAdapter);
        // Forwards reply clicks with both the reply's position and this parent row's position,
        // which arrives as diffPo.
        commentReplyAdapter.setOnItemListener(new CommentReplyAdapter.OnItemListener() {
            @Override
            public void onItemClick(View view, LeafCommentVo parentBean, CommentReplyVo replyBean, int replyPosition) {
                if (onItemClickListener != null) {
                    onItemClickListener.onItemChildClick(view, parentBean, replyBean, replyPosition, position);
                }
            }
        });
        commentReplyAdapter.setOnItemLongClickListener(new CommentReplyAdapter.OnItemLongClickListener() {
            @Override
            public void onItemLongClick(View view, final LeafCommentVo commentDataBean, final CommentReplyVo commentReplyVo) {
                //view    涉及到的view控件   这里是：只用了回复的adapter涉及的该view
                //commentDataBean 传过来的点击的对应的评论的Bean
                //commentReplyVo    当前回复列表哪条评论的bean
                final CommentDeleteDialog commentDeleteDialog = new CommentDeleteDialog(mContext, canDelete(commentDataBean.getAloneMomentsUserId() + "", commentDataBean.getUserId() + "", commentReplyVo.getUserId() + ""));
                commentDeleteDialog.setCommentDeleteClick(new CommentDeleteDialog.CommentDeleteClick() {
                    @Override
                    public void onDeleteClick() {
                        // The warning matches what postExcute does on success: the replies chained
                        // under the deleted one are removed locally as well.
                        final ConfirmDialog confirmDialog = new ConfirmDialog(mContext, "删除评论/回复会将关联的回复一并删除，确定要删除吗？");
                        confirmDialog.setTitleColor(R.color.color_2A2A2A);
                        confirmDialog.setBackgroundColor(R.color.color_ccf2f2f2);
                        confirmDialog.setCancelColor(R.color.color_007AFF);
                        confirmDialog.setSureColor(R.color.color_007AFF);
                        confirmDialog.setCancelMessage("取消");
                        confirmDialog.setSureMessage("确定");
                        confirmDialog.setOnSureClickLister(new ConfirmDialog.OnSureClickLister() {
                            @Override
                            public void onSureClick() {
                                // Passes the reply and its nested adapter to postExcute so that a
                                // 200 response can prune the visible list without refetching.
                                String body = new DynamicLogic().deleteCommentRepley(commentDataBean.getAloneMomentsId() + "", commentReplyVo.getCommentReplyId() + "");
                                postExcute(R.id.deleteCommentReply, "http://api.redfruit.example:9100/demo-api/leafComments/deleteCommentReply", body, commentReplyVo, commentReplyAdapter);
                            }

                            @Override
                            public void onCanelClick() {

                            }
                        });
                        confirmDialog.show();
                    }

                    @Override
                    public void onReportClick() {
                        // Reporting goes through a reason picker first; see
                        // insertReportCommentReply.
                        insertReportCommentReply(commentReplyVo, commentReplyAdapter);
                    }
                });
                // The dialog is shown before the outer long-click listener is told, and both
                // happen on every long press of a reply.
                commentDeleteDialog.show();
                if (onItemLongClickListener != null) {
                    onItemLongClickListener.onItemChildLongClick(view, commentDataBean, commentReplyVo);
                }
            }
        });
        commentsViewHolder.mLayoutSupport.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Drops taps that arrive too soon after the previous one, so a double tap can't
                // send two opposite like requests.
                if (DoubleUtils.isFastDoubleClick()) {
                    return;
                }
                if (onDynamicDetailCallBack != null) {
                    // Asks the host for the opposite of the current agree state. The row changes
                    // only if the host calls onSupportSucess.
                    onDynamicDetailCallBack.onUserSupport(info.getAloneMomentsId(), info.getAloneMomentsUserId(), info.getCommentId(), !info.isAgree(), new onSupportCallBack() {
                        @Override
                        public void onSupportSucess() {
                            //回调改变真实数据 跟通知刷新
                            if (commentsViewHolder.support.isSelected()) {
                                //设置没选中
                                commentsViewHolder.support.setSelected(false);
                                info.setAgree(false);
                                //数量-1;
                                if (Integer.valueOf(commentsViewHolder.tvNumSupport.getText().toString()) > 0)
                                    commentsViewHolder.tvNumSupport.setText(Integer.valueOf(commentsViewHolder.tvNumSupport.getText().toString()) - 1 + "");
                            } else {
                                commentsViewHolder.support.setSelected(true);
                                info.setAgree(true);
                                //数量+1;
                                commentsViewHolder.tvNumSupport.setText(Integer.valueOf(commentsViewHolder.tvNumSupport.getText().toString()) + 1 + "");
                            }
                            //刷新完数据之后根据正确的数据更新源   bean
                            List<LeafCommentVo> commentsList = followDynamicBean.getCommentList();
                            for (LeafCommentVo commentVo : commentsList) {
                                if (commentVo.getCommentId() == (info.getCommentId())) {
                                    commentVo.setAgree(info.isAgree());
                                    break;
                                }
                            }
                        }

                        // On failure the icon and count stay as they were.
                        @Override
                        public void onSupportFail() {

                        }
                    });
                }
            }
        });
        // The avatar, the name and the body all send the same onItemClick. The listener tells them
        // apart by the view passed in.
        commentsViewHolder.userface.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onItemClickListener != null) {
                    onItemClickListener.onItemClick(v, info, position);
                }
            }
        });
        commentsViewHolder.userName.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onItemClickListener != null) {
                    onItemClickListener.onItemClick(v, info, position);
                }
            }
        });
        //添加点击事件
        commentsViewHolder.relativeLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onItemClickListener != null) {
                    onItemClickListener.onItemClick(v, info, position);
                }
            }
        });
        // Returns true even with no listener, consuming the long press so no click follows it.
        commentsViewHolder.relativeLayout.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                if (onItemLongClickListener != null) {
                    onItemLongClickListener.onItemLongClick(v, info);
                }
                return true;
            }
        });
        // Toggles only the view's visibility and leaves isShownReply alone, so a rebind restores
        // whatever that flag says.
        commentsViewHolder.tvNumReply.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (info.getReplyNum() == 0) {
                    return;
                }
                if (commentsViewHolder.replyRecycleview.getVisibility() == View.VISIBLE) {
                    commentsViewHolder.replyRecycleview.setVisibility(View.GONE);
                } else {
                    commentsViewHolder.replyRecycleview.setVisibility(View.VISIBLE);
                }
            }
        });

    }

    @Override
    public int getItemCount() {
        return mLists.size();
    }

    /**
     * Only report failures are shown, as a toast of the server message; other request ids are
     * ignored here.
     */
    @Override
    public void onFail(int requestId, int code, String message) {
        switch (requestId) {
            case R.id.insertReportCommentReply:
                ToastUtils.showToast(message);
                break;
        }
    }

    /**
     * postExcute forwards every response here with the reply as the object. A report shows
     * ReportAnswerDialog, and local pruning for a delete has already happened in postExcute.
     */
    @Override
    public void onSuccess(int requestId, int code, String message, Object object) {
        switch (requestId) {
            case R.id.deleteCommentReply:/*删除回复*/
                CommentReplyVo commentReplyVo = (CommentReplyVo) object;
                break;
            case R.id.insertReportCommentReply:/*回复举报*/
                new ReportAnswerDialog(mContext).show();
                break;
            default:
                break;
        }
    }

    /**
     * position is the comment row. In onItemChildClick, position is the reply's index and diffPo
     * is the parent comment's row.
     */
    public interface OnItemClickListener {
        void onItemClick(View view, LeafCommentVo leafCommentVo, int position);

        //回复中view的点击事件
        void onItemChildClick(View view, LeafCommentVo parentBean, CommentReplyVo replyBean, int position, int diffPo);
    }

    public interface OnItemLongClickListener {
        void onItemLongClick(View view, LeafCommentVo leafCommentVo);

        //回复的长按事件
        void onItemChildLongClick(View view, LeafCommentVo parentBean, CommentReplyVo replyBean);
    }

    /**
     * Both stay null until set, and every call site checks for null first.
     */
    private OnItemClickListener onItemClickListener;
    private OnItemLongClickListener onItemLongClickListener;

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.onItemClickListener = listener;
    }

    public void setOnItemLongClickListener(OnItemLongClickListener listener) {
        this.onItemLongClickListener = listener;
    }

    /**
     * Supplied by the host, which must send the like request and call onSupportSucess for the row
     * to update.
     */
    public interface onDynamicDetailCallBack {
        void onUserSupport(long momentsId, long momentsUserId, long commentId, boolean type, onSupportCallBack onSupportCallBack);
    }

    /**
     * Holds the row's views plus a handler that clears the temporary pressed highlight.
     */
    class CommentsViewHolder extends RecyclerView.ViewHolder {
        RelativeLayout relativeLayout;
        TextView userName;
        ImageView userface;
        TextView content;
        ImageView support;
        int position;
        TextView tvTime;
        TextView tvNumReply;
        RecyclerView replyRecycleview;
        TextView tvNumSupport;
        LinearLayout mLayoutSupport;
        ImageView iv_star_sign;
        /**
         * The no-argument Handler binds to the looper of the thread that builds the holder, which
         * is the UI thread in onCreateViewHolder.
         */
        @SuppressLint("HandlerLeak")
        Handler mHandler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                relativeLayout.setPressed(false);
            }
        };

        public CommentsViewHolder(@NonNull View itemView) {
            super(itemView);
            iv_star_sign = itemView.findViewById(R.id.iv_star_sign);
            relativeLayout = itemView.findViewById(R.id.evaluate_body);
            mLayoutSupport = itemView.findViewById(R.id.layout_support);
            userName = itemView.findViewById(R.id.userName);
            userface = itemView.findViewById(R.id.userface);
            content = itemView.findViewById(R.id.content);
            support = itemView.findViewById(R.id.support);
            tvTime = itemView.findViewById(R.id.tv_time);
            tvNumReply = itemView.findViewById(R.id.tv_reply_num);
            replyRecycleview = itemView.findViewById(R.id.reply_recycleview);
            tvNumSupport = itemView.findViewById(R.id.tv_num_support);
        }


        /**
         * Shows the pressed state once and clears the item's flag so later rebinds don't repeat
         * it. It then posts an empty message that the handler uses to un-press the row 2000 ms
         * later.
         */
        public void bindItem(Context context, LeafCommentVo item, int position) {
            if (item.isPressed()) {
                relativeLayout.setPressed(true);
                item.setPressed(false);
                Message message = Message.obtain();
                message.arg1 = 0;
                mHandler.sendMessageDelayed(message, 2000);
            }

        }
    }

    /**
     * 获取所有回复
     */
    private void getAllReply(LeafCommentVo bean, final RecyclerView recyclerView, final int position) {
        //请求网络处理数据
        JSONObject obj = new JSONObject();
        // Reads the list cached for this position, if any. When it is non-empty, the id of its
        // last entry goes into the request as commentReplyId.
        final List<CommentReplyVo> commentReplyVoList = repleyMap.get(position);
        try {
            obj.put("momentsId", bean.getAloneMomentsId());
            obj.put("commentId", bean.getCommentId());
            obj.put("pageSize", 20);
            obj.put("page", 1);
            obj.put("userId", ApplicationData.getInstance().getUserId());
            obj.put("userPortrait", ApplicationData.getInstance().getPortrait());
            //最后一个commentReplyId
            if (commentReplyVoList != null && commentReplyVoList.size() > 0) {
                obj.put("commentReplyId", commentReplyVoList.get(commentReplyVoList.size() - 1).getCommentReplyId());
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        CommonApiProvider.getPostCommon("http://api.redfruit.example:9100/demo-api/leafComments/findReplyComments", "findReplyComments", obj.toString(), new CommonResponse<ReplyBean>() {
            @Override
            public void onSuccess(ReplyBean t) {
                super.onSuccess(t);
                if (t.getData() == null) {
                    return;
                }
                // A null cache takes the response list itself. Otherwise the cached list is
                // cleared and refilled, keeping the same object for whoever already holds it.
                List<CommentReplyVo> data = repleyMap.get(position);
                if (data == null) {
                    data = t.getData();
                } else if (data != null && data.size() == 0) {
                    data.addAll(t.getData());
                } else if (data != null && data.size() > 0) {
                    data.clear();
                    data.addAll(t.getData());
                }
                repleyMap.put(position, data);
                // The cast relies on onBindViewHolder having set a CommentReplyAdapter on this
                // recycler view.
                CommentReplyAdapter commentReplyAdapter = (CommentReplyAdapter) recyclerView.getAdapter();
                commentReplyAdapter.setNewData(data);
            }

            @Override
            public void onFail(int code, String msg) {
                super.onFail(code, msg);
            }
        });
    }

    /**
     * Returns the live list rather than a copy, so changes made by callers affect the rows shown.
     */
    @NonNull
    public List<LeafCommentVo> getData() {
        return mLists;
    }

    /**
     * The nested adapter's callback passes its momentsId, momentsUserId and commentId arguments in
     * that order. They therefore land in this method's commentId, followUserId and commentReplyId,
     * and from there in the body fields of the same names.
     */
    private void updateReplyAgreeNum(long commentId, long followUserId, long commentReplyId, boolean type, final onSupportCallBack callBack) {
        // A logged-out user is sent to SplashActivity. The callback is never called, so the
        // reply's like UI stays unchanged.
        if (!ApplicationData.getInstance().isUserLogin()) {
            mContext.startActivity(new Intent(mContext, SplashActivity.class));
            return;
        }
        JSONObject obj = new JSONObject();
        try {
            obj.put("commentId", commentId);
            obj.put("commentReplyId", commentReplyId);
            obj.put("followUserId", followUserId);
            obj.put("type", type);
            obj.put("userId", ApplicationData.getApplication().getUserId());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        CommonApiProvider.getPostCommon("http://api.redfruit.example:9100/demo-api/leafComments/updateReplyAgreeNum", "updateReplyAgreeNum", obj.toString(), new CommonResponse<String>() {
            @Override
            public void onSuccess(String t) {
                super.onSuccess(t);
                //更新成功回调给点赞UI去更新
                if (callBack != null)
                    callBack.onSupportSucess();
            }

            @Override
            public void onFail(int code, String msg) {
                super.onFail(code, msg);
            }
        });
    }

    //是否能查看举报/删除按钮
    private boolean canDelete(String momentsUserId, String commentUserId, String commentReplyUserId) {
        // An empty current user id always gives false. Otherwise any one match is enough; for
        // example, the moment's owner can delete or report a reply they didn't write.
        String myUserId = ApplicationData.getInstance().getUserId();
        if (TextUtils.isEmpty(myUserId)) return false;
        //动态作者权限   //评论作者权限 //回复作者权限
        return myUserId.equals(momentsUserId) || myUserId.equals(commentUserId) || myUserId.equals(commentReplyUserId);
    }

    //递归  逻辑删除   回复to回复
    private void delBean(CommentReplyVo bean, List<CommentReplyVo> data) {
        // Scans the whole list for type-2 entries whose replyId equals this reply's id, collects
        // each one, and recurses into it. For example, deleting A, where B answers A and C answers
        // B, collects B and then C. The method only reads data, so iterating it while recursing is
        // allowed.
        for (CommentReplyVo entity : data) {
            if (2L == entity.getReplyType() && bean.getCommentReplyId() == entity.getReplyId()) {
                commentReplyVoList2.add(entity);
                delBean(entity, data);
            }
        }
    }

    //提交删除/举报请求
    private void postExcute(final int requestId, String replayUrl, String body, final CommentReplyVo reply, final CommentReplyAdapter commentReplyAdapter) {
        // CommonCallback is built with this adapter, and getRequestCallBack later hands the result
        // back to it.
        RequestUtils.getInstance().postExecute(requestId, replayUrl, body, mContext, new CommonCallback<String>(this) {
            @Override
            public void onResponse(String s, int id) {
                doFailByErrorCode(getCode());
                // Local pruning runs only for deletes and only on code 200.
                if (requestId == R.id.deleteCommentReply)
                    if (getCode() == 200) {
                        //刷新数据
                        if (commentReplyAdapter != null && commentReplyAdapter.getData() != null) {
                            List<CommentReplyVo> commentReplyVoList = commentReplyAdapter.getData();
                            //将所有包含下一级回复的数据删掉
                            commentReplyVoList2.clear();
                            delBean(reply, commentReplyVoList);
                            commentReplyVoList2.add(reply);
                            Log.e(TAG, "onResponse: commentReplyVoList2.size " + commentReplyVoList2.size());
                            //两个子类都是父类集合  把删掉的集合在所有数里去掉
                            List<CommentReplyVo> dList = listrem(commentReplyAdapter.getData(), commentReplyVoList2);
                            Log.e(TAG, "onResponse: " + commentReplyAdapter.getData().size() + "\n" + dList.size());
                            commentReplyAdapter.notifyDataSetChanged();
                            LeafCommentVo parentBean = commentReplyAdapter.getParentBean();
                            if (parentBean != null) {
                                int position = 0;
                                //根据parentBean 改变数量
                                for (int i = 0; i < mLists.size(); i++) {
                                    if (mLists.get(i).getCommentId() == parentBean.getCommentId()) {
                                        mLists.get(i).setReplyNum(dList.size());
                                        // Marks the replies as shown so the rebound row, which
                                        // builds a new nested adapter, keeps them visible.
                                        mLists.get(i).setShownReply(true);
                                        position = i;
                                    }
                                }
                                notifyItemChanged(position);
                            }
                        }
                    }
                // Forwards every response whatever its code, together with the reply, to this
                // adapter's onSuccess.
                if (getRequestCallBack() != null) {
                    getRequestCallBack().onSuccess(id, getCode(), getMessage(), reply);
                }
            }

        });
    }

    //删除集合重复数据
    public static List<CommentReplyVo> listrem(List<CommentReplyVo> list1, List<CommentReplyVo> list2) {
        // Removes from list1, in place through the iterator, every element that equals any element
        // of list2, then returns list1 itself. It costs one equals check per pair.
        for (Iterator<CommentReplyVo> iterator = list1.iterator(); iterator.hasNext(); ) {
            CommentReplyVo data1 = iterator.next();
            for (int i = 0; i < list2.size(); i++) {
                if (data1.equals(list2.get(i))) {
                    iterator.remove();
                }
            }
        }
        return list1;
    }

    //回复举报
    private void insertReportCommentReply(final CommentReplyVo commentReplyVo, final CommentReplyAdapter commentReplyAdapter) {
        // The login check happens when a reason is picked, not when the dialog opens.
        ReportDialog reportDialog = new ReportDialog(mContext, new ReportDialog.onReportCallBack() {
            @Override
            public void onReportItemClick(String item) {
                if (!ApiUtils.isLogin()) {
                    SplashActivity.start(mContext);
                    return;
                }
                // The body carries the chosen reason, the fixed type argument "3", the reporter's
                // id, the reply id and the reply author's id.
                String body = new DynamicLogic().insertReport(item, "3", ApplicationData.getInstance().getUserId(), commentReplyVo.getCommentReplyId() + "", commentReplyVo.getUserId() + "");
                // The result comes back through onSuccess, which shows ReportAnswerDialog, or
                // through onFail, which shows a toast.
                postExcute(R.id.insertReportCommentReply, "http://api.redfruit.example:9100/demo-api/imReport/insertReport", body, commentReplyVo, commentReplyAdapter);
            }
        });
        reportDialog.show();
    }
}
