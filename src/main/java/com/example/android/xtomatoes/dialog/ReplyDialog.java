/*
 * Shows a bottom-sheet dialog with one comment on a post, its paged replies, and an input bar for
 * sending a reply to that comment or to a single reply. The constructors copy the comment into
 * fields that set the default reply target. onCreate builds the views, wires the listeners and
 * fetches the first page. Taps on the header or on list items change the shared reply-target
 * fields (commentReplyId, replyType, replyUserId, replyUserName, replyUserPortrait), and sendReply
 * reads them and then resets them. Delete and report requests go through postExcute, which passes
 * the item to onSuccess/onFail; reply likes go through onSupportClick to updateReplyAgreeNum.
 */
package com.example.android.xtomatoes.dialog;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.IBinder;
import android.support.annotation.NonNull;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.example.android.xtomatoes.ApplicationData;
import com.example.android.xtomatoes.Interface.OnCommenntOrReplyCallBack;
import com.example.android.xtomatoes.Interface.onSupportCallBack;
import com.example.android.xtomatoes.R;
import com.example.android.xtomatoes.SplashActivity;
import com.example.android.xtomatoes.adapter.ReplyListAdapter;
import com.example.android.xtomatoes.bean.ReplyBean;
import com.example.android.xtomatoes.bean.showbeans.CommentReplyVo;
import com.example.android.xtomatoes.bean.showbeans.LeafCommentVo;
import com.example.android.xtomatoes.frame.view.BottomSheetDialog;
import com.example.android.xtomatoes.home.logic.DynamicLogic;
import com.example.android.xtomatoes.network.CommonCallback;
import com.example.android.xtomatoes.network.okinterface.RequestCallBack;
import com.example.android.xtomatoes.network.service.CommonApiProvider;
import com.example.android.xtomatoes.network.service.CommonResponse;
import com.example.android.xtomatoes.network.service.RequestUtils;
import com.example.android.xtomatoes.user.PersonalCenterActivity;
import com.example.android.xtomatoes.utils.ApiUtils;
import com.example.android.xtomatoes.utils.AppUtils;
import com.example.android.xtomatoes.utils.DateUtils;
import com.example.android.xtomatoes.utils.ScreenUtil;
import com.example.android.xtomatoes.utils.ToastUtils;
import com.example.android.xtomatoes.utils.glide.LoadingImageUtils;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.woodys.tools.keyboard.KeyboardWatcher;
import com.woodys.tools.keyboard.callback.OnKeyboardStateChangeListener;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Serves as the adapter's callback for reply likes and profile taps, and as the RequestCallBack
 * for delete and report requests.
 */
public class ReplyDialog extends BottomSheetDialog implements OnCommenntOrReplyCallBack, RequestCallBack {
    private boolean isLoadMore = false;
    private ImageView delete;
    private EditText editText;
    private ImageView face;
    private ImageView faceTwo;
    private RecyclerView recyclerView;
    private SmartRefreshLayout refreshLayout;
    private TextView send;
    private TextView sendTwo;
    private ImageView state;
    private ImageView stateTwo;
    private TextView supportCount;
    private TextView tvComment;
    /**
     * Holds the loaded replies in display order; getAllReply appends pages to it, sendReply
     * inserts new replies at index 0, and item clicks and long clicks index into it by adapter
     * position.
     */
    private List<CommentReplyVo> dataBeanList = new ArrayList<>();
    /**
     * One-based page number. Load-more raises it before the request, and getAllReply lowers it
     * again when that page comes back empty or fails, so it stays at the last page that held data.
     */
    private int page = 1;
    private Activity context;
    /**
     * Id of the comment whose replies are shown; it never changes after construction and is sent
     * with every fetch, reply and like.
     */
    private long commentId;
    /**
     * Id of the current reply target. It equals commentId while replyType is 1 (replying to the
     * comment) and holds a reply's own id while replyType is 2 (replying to that reply).
     */
    private long commentReplyId;
    private int replyType;
    private long replyUserId;
    private String replyUserName;
    private String replyUserPortrait;
    private ReplyListAdapter adapter;
    private long momentsId;
    /**
     * Height of the input bar in pixels (44dp), subtracted when placing the bar above the
     * keyboard.
     */
    private int linerEditextHeight;
    private KeyboardWatcher keyboardWatcher;
    /**
     * Set only by the KeyboardWatcher callback; most click handlers use it to make a tap hide the
     * keyboard instead of doing their normal action.
     */
    private boolean isKeyBoardShow = false;
    /**
     * Dialog height in pixels, 65% of the screen height, computed in onCreate and used to place
     * the input bar when the keyboard opens.
     */
    private int dialogheight;
    /**
     * True gives the light styling; false switches the dialog, header and adapter to the dark
     * drawables and colors.
     */
    private boolean isWhite = true;
    private LeafCommentVo commentDataBean;
    private RelativeLayout rl_num;
    /**
     * Optional host callback for deleting or reporting the top-level comment; if it is null, those
     * actions from the header menu do nothing.
     */
    private RefreshData refreshData;

    public void setRefreshData(RefreshData refreshData) {
        this.refreshData = refreshData;
    }

    /**
     * Starts with the comment itself as the reply target (replyType 1, commentReplyId set to the
     * comment id) and uses the light styling.
     */
    public ReplyDialog(Activity context, long momentsId, LeafCommentVo commentDataBean) {
        super(context, R.style.dialog_actionsheet);
        this.context = context;
        this.momentsId = momentsId;
        this.commentDataBean = commentDataBean;
        commentId = commentDataBean.getCommentId();
        commentReplyId = commentDataBean.getCommentId();
        replyType = 1;
        replyUserId = commentDataBean.getUserId();
        replyUserName = commentDataBean.getUserName();
        replyUserPortrait = commentDataBean.getUserPortrait();
    }

    /**
     * Same as the first constructor, except that isWhite picks light (true) or dark (false)
     * styling for the views built in onCreate.
     */
    public ReplyDialog(Activity context, long momentsId, LeafCommentVo commentDataBean, boolean isWhite) {
        super(context, R.style.dialog_actionsheet);
        this.context = context;
        this.momentsId = momentsId;
        this.commentDataBean = commentDataBean;
        commentId = commentDataBean.getCommentId();

        this.isWhite = isWhite;

        commentReplyId = commentDataBean.getCommentId();
        replyType = 1;
        replyUserId = commentDataBean.getUserId();
        replyUserName = commentDataBean.getUserName();
        replyUserPortrait = commentDataBean.getUserPortrait();
    }

    /**
     * Like count shown in the header. It starts from the comment's agree count and is adjusted by
     * one after each successful like or unlike.
     */
    int countNumber = 0;

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The resize mode lets the window shrink when the keyboard opens, so the KeyboardWatcher
        // sees the change and the input bar can be moved above it.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        View inflate = View.inflate(context, R.layout.dialog_reply, null);
        setContentView(inflate);
        setCanceledOnTouchOutside(true);
        Window window = getWindow();
        if (window != null) {
            window.setBackgroundDrawableResource(R.drawable.comment_dialog_shape);
            WindowManager.LayoutParams params = window.getAttributes();
            params.width = ScreenUtil.getScreenWidth(context);
            // For example, on a 2000px-tall screen the dialog is 1300px tall and is pinned to the
            // bottom at full screen width.
            dialogheight = (int) (ScreenUtil.getScreenHeightPx(context) * 0.65);
            params.height = dialogheight;
            window.setGravity(Gravity.BOTTOM);
            window.setAttributes(params);
        }
        linerEditextHeight = ScreenUtil.dip2px(context, 44);
        LinearLayout ll_send = inflate.findViewById(R.id.ll_send);
        LinearLayout ll_send_two = inflate.findViewById(R.id.ll_send_two);
        supportCount = inflate.findViewById(R.id.supportCount);
        delete = inflate.findViewById(R.id.delete);
        tvComment = inflate.findViewById(R.id.tv_content);
        editText = inflate.findViewById(R.id.editText);
        send = inflate.findViewById(R.id.send);
        sendTwo = inflate.findViewById(R.id.send_two);
        // Dark styling only swaps backgrounds and colors; the layout and listeners are the same in
        // both styles.
        if (!isWhite) {
            inflate.findViewById(R.id.rl_main).setBackgroundResource(R.drawable.comment_dialog_shape_black);
            supportCount.setTextColor(ContextCompat.getColor(getContext(),R.color.color_b4b4b4));
            delete.setImageResource( R.mipmap.delete_gray);
            ll_send.setBackgroundResource(R.drawable.comment_dialog_edit_black);
            ll_send_two.setBackgroundResource(R.drawable.comment_dialog_edit_black);
            tvComment.setBackgroundResource(R.drawable.commit_input_shape_black);
            tvComment.setHintTextColor(ContextCompat.getColor(getContext(),R.color.color_9A9A9A));
            editText.setBackgroundResource(R.drawable.commit_input_shape_black);
            editText.setHintTextColor(ContextCompat.getColor(getContext(),R.color.color_9A9A9A));
            editText.setTextColor(ContextCompat.getColor(getContext(),R.color.color_D5CFCF));
            send.setBackgroundResource(R.drawable.comment_dialog_send_black);
            sendTwo.setBackgroundResource(R.drawable.comment_dialog_send_black);
        }
        // There are two input bars: ll_send floats above the keyboard while it is open, and
        // ll_send_two is docked at the bottom while it is closed. This callback switches between
        // them and records the keyboard state.
        keyboardWatcher = KeyboardWatcher.get().init(context, getWindow().getDecorView(), new OnKeyboardStateChangeListener() {
            @Override
            public void onKeyboardStateChange(boolean isShow, int keyboardHeight) {
                isKeyBoardShow = isShow;
                if (isShow) {
                    // The bottom-align rule is removed so that topMargin alone sets where the bar
                    // sits inside the dialog.
                    RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) ll_send.getLayoutParams();
                    layoutParams.removeRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
                    if (ScreenUtil.isNavigationBarShow(context)) {
                        // Example: dialog 1300px, keyboard 800px, bar 132px (44dp at 3x density)
                        // gives topMargin 368px; with a 126px navigation bar showing, it is 242px.
                        layoutParams.topMargin = dialogheight - keyboardHeight - linerEditextHeight - ScreenUtil.getNavigationBarHeight(context);
                    } else {
                        layoutParams.topMargin = dialogheight - keyboardHeight - linerEditextHeight;
                    }
                    ll_send.setLayoutParams(layoutParams);
                    ll_send_two.setVisibility(View.GONE);
                    ll_send.setVisibility(View.VISIBLE);
                    // Touching outside is not allowed to dismiss the dialog while typing; it is
                    // allowed again once the keyboard closes.
                    ReplyDialog.this.setCanceledOnTouchOutside(false);

                } else {
                    ll_send_two.setVisibility(View.VISIBLE);
                    ll_send.setVisibility(View.GONE);
                    ReplyDialog.this.setCanceledOnTouchOutside(true);
                }
            }
        });
        // Shows the server's reply total for the comment, followed by the reply-count suffix;
        // sendReply increments it after a reply is sent.
        supportCount.setText(commentDataBean.getReplyNum() + "条回复");
        delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });
        face = inflate.findViewById(R.id.face);
        // Both input bars show the signed-in user's portrait, loaded with a resize query appended
        // to the portrait URL.
        LoadingImageUtils.loadHeaderRoundImg(context, ApplicationData.getInstance().getPortrait() + "?x-oss-process=image/resize,w_100", face, ApplicationData.getInstance().getUserId(), 0.1f);
        faceTwo = inflate.findViewById(R.id.face_two);
        LoadingImageUtils.loadHeaderRoundImg(context, ApplicationData.getInstance().getPortrait() + "?x-oss-process=image/resize,w_100", faceTwo, ApplicationData.getInstance().getUserId(), 0.1f);

        send.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                sendReply();
            }
        });
        sendTwo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                sendReply();
            }
        });
        // Tapping the reply-count row only closes the keyboard.
        rl_num = inflate.findViewById(R.id.rl_num);
        rl_num.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                hideKeyboard();
            }
        });
        state = inflate.findViewById(R.id.state);
        stateTwo = inflate.findViewById(R.id.state_two);
        // The anonymous toggle starts hidden; its selected state is what sendReply sends as the
        // anonymous flag (1 if selected, 0 if not).
        state.setVisibility(View.GONE);
        stateTwo.setVisibility(View.GONE);
        state.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (state.isSelected()) {
                    state.setSelected(false);
                } else {
                    state.setSelected(true);
                }
            }
        });
        // Copies each edit into tvComment, so the docked bar previews the draft while the keyboard
        // is closed.
        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                tvComment.setText(s.toString());
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        // The window background is swapped on focus change, using the normal shape while the field
        // has focus and the clear-color shape when it loses focus.
        editText.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean b) {
                if (b) {
                    getWindow().setBackgroundDrawableResource(R.drawable.comment_dialog_shape);
                } else {
                    getWindow().setBackgroundDrawableResource(R.drawable.comment_dialog_shape_clear_color);
                }
            }
        });
        // tvComment is the docked bar's tap target; it moves focus to the real EditText and forces
        // the keyboard open, which in turn makes the watcher show the floating bar.
        tvComment.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                editText.requestFocus();
                showKeyboard(editText);
            }
        });
        refreshLayout = inflate.findViewById(R.id.refreshLayout);
        recyclerView = inflate.findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false));
        // The adapter calls back into this dialog for reply likes and profile taps, and gets the
        // same light or dark styling.
        adapter = new ReplyListAdapter(context, this, isWhite);
        adapter.bindToRecyclerView(recyclerView);
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // isLoadMore tells getAllReply to append to the list rather than replace it.
                isLoadMore = true;
                page++;
                getAllReply();
            }
        });
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // The list is cleared before the request, so getAllReply sends no commentReplyId
                // cursor and fetches page 1 from the start.
                isLoadMore = false;
                dataBeanList.clear();
                page = 1;
                getAllReply();
            }
        });
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                //点击回复条目，改为回复该条回复
                if (isKeyBoardShow) {
                    hideKeyboard();
                } else {
                    CommentReplyVo bean = dataBeanList.get(position);
                    commentReplyId = bean.getCommentReplyId();
                    replyType = 2;
                    replyUserId = bean.getUserId();
                    replyUserName = bean.getUserName();
                    replyUserPortrait = bean.getUserPortrait();
                    if (bean.getAnonymous() == 1) {
                        editText.setHint("匿名用户");
                        tvComment.setHint("匿名用户");
                    } else {
                        editText.setHint(bean.getUserName());
                        tvComment.setHint(bean.getUserName());
                    }
                }

            }
        });
        // A long press opens the delete/report menu; the returned true keeps the item click from
        // also firing.
        adapter.setOnItemLongClickListener(new BaseQuickAdapter.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(BaseQuickAdapter adapter, View view, final int position) {
                if (isKeyBoardShow) {
                    hideKeyboard();
                } else {
                    // Deletion is allowed if the current user owns the post, wrote the parent
                    // comment, or wrote this reply.
                    CommentDeleteDialog dialog = new CommentDeleteDialog(getContext(), canDelete("" + commentDataBean.getAloneMomentsUserId(), "" + commentDataBean.getUserId(), "" + dataBeanList.get(position).getUserId()));
                    dialog.setCommentDeleteClick(new CommentDeleteDialog.CommentDeleteClick() {
                        @Override
                        public void onDeleteClick() {
                            CommentReplyVo data = dataBeanList.get(position);
                            String params = new DynamicLogic().deleteCommentRepley("" + commentDataBean.getAloneMomentsId(), "" + data.getCommentReplyId());
                            // The reply object is passed along as data so onSuccess can remove
                            // exactly that item from the adapter.
                            postExcute(R.id.deleteCommentReply, "http://app.example:9100/api/leafComments/deleteCommentReply", params, data);
                        }

                        @Override
                        public void onReportClick() {
                            insertReportCommentReply(dataBeanList.get(position));
                        }
                    });
                    dialog.show();
                }
                return true;
            }
        });
        // The header must be attached before the first fetch. crateHeadCommentView also resets the
        // reply target to the comment.
        adapter.setHeaderView(crateHeadCommentView());
        getAllReply();
    }

    @Override
    public void onFail(int requestId, int code, String message) {
        // Only report failures show a toast; a failed delete is not reported on screen.
        if (requestId == R.id.insertReportCommentReply) {
            ToastUtils.showToast(message);
        }
    }

    @Override
    public void onSuccess(int requestId, int code, String message, Object data) {
        switch (requestId) {
            case R.id.deleteCommentReply:
                // Removes the deleted object from the adapter's data and sets the count label to
                // the number of replies still loaded, not to the server total.
                CommentReplyVo commentReplyVo = (CommentReplyVo) data;
                if (adapter != null && adapter.getData() != null) {
                    adapter.getData().remove(commentReplyVo);
                    adapter.notifyDataSetChanged();
                    supportCount.setText(adapter.getData().size() + "条回复");
                }
                break;
            case R.id.insertReportCommentReply:
                // After a report succeeds, a confirmation dialog is shown.
                ReportAnswerDialog reportAnswerDialog = new ReportAnswerDialog(context);
                reportAnswerDialog.show();
                break;

        }
    }

    private void postExcute(final int requestId, final String url, final String params, final Object data) {
        // Wraps the request in a CommonCallback that has this dialog as its RequestCallBack. The
        // response is first checked with doFailByErrorCode, and only code 200 reaches onSuccess,
        // together with the request id and the data object given here.
        RequestUtils.getInstance().postExecute(requestId, url, params, getContext(), new CommonCallback<String>(this) {

            @Override
            public void onResponse(String response, int id) {
                doFailByErrorCode(getCode());
                if (getCode() == 200 && getRequestCallBack() != null) {
                    getRequestCallBack().onSuccess(id, getCode(), getMessage(), data);
                }
            }
        });
    }

    private void insertReportCommentReply(final CommentReplyVo commentReplyVo) {
        new ReportDialog(context, new ReportDialog.onReportCallBack() {
            @Override
            public void onReportItemClick(String reportContext) {
                // A user who is not logged in is sent to SplashActivity, and no report is made.
                if (!ApiUtils.isLogin()) {
                    SplashActivity.start(context);
                } else {
                    String params = new DynamicLogic().insertReport(reportContext, "3", ApplicationData.getInstance().getUserId(), commentReplyVo.getCommentReplyId() + "", commentReplyVo.getUserId() + "");
                    postExcute(R.id.insertReportCommentReply, "http://app.example:9100/api/imReport/insertReport", params, commentReplyVo);
                }
            }
        }).show();
    }

    /**
     * 是否能删除的判断
     *
     * @param aloneMomentsUserId
     */
    private boolean canDelete(String aloneMomentsUserId, String userId, String replyUserId) {
        // Compares string forms of the ids. An empty current-user id always yields false, so a
        // user who is not logged in never gets the delete option.
        String appUserId = ApplicationData.getInstance().getUserId();
        if (!TextUtils.isEmpty(appUserId)) {
            if (appUserId.equals(aloneMomentsUserId)) {
                return true;
            }
            if (appUserId.equals(userId)) {
                return true;
            }
            if (appUserId.equals(replyUserId)) {
                return true;
            }
        }
        return false;
    }

    /**
     * The dialog only receives touches that no view consumed, such as taps on empty areas, and
     * each of these closes the keyboard.
     */
    public boolean onTouchEvent(MotionEvent event) {
        if (editText != null) {
            hideKeyboard();
        }
        return super.onTouchEvent(event);
    }

    /**
     * Hides the keyboard while the window token is still valid, and releases the watcher
     * registered in onCreate before the window goes away.
     */
    public void dismiss() {
        hideKeyboard();
        keyboardWatcher.release();
        super.dismiss();
    }

    /**
     * Builds the list header from commentDataBean: author, text, relative time, like state and
     * count, plus listeners for replying to, liking, deleting or reporting the comment and opening
     * its author's profile.
     */
    private View crateHeadCommentView() {
        View headView = LayoutInflater.from(context).inflate(R.layout.reply_head_view, null);
        headView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (isKeyBoardShow) {
                    hideKeyboard();
                }
            }
        });
        ImageView commentUserFace = headView.findViewById(R.id.commentUserFace);
        TextView commentUserName = headView.findViewById(R.id.commentUserName);
        TextView content = headView.findViewById(R.id.content);
        ImageView support = headView.findViewById(R.id.support);
        View supporyLiner = headView.findViewById(R.id.suppory_liner);
        final TextView time = headView.findViewById(R.id.time);
        ImageView starSign = headView.findViewById(R.id.iv_star_sign);
        final TextView count = headView.findViewById(R.id.count);
        commentUserName.setText(commentDataBean.getUserName());
        content.setText(commentDataBean.getCommentInfo());

        support.setSelected(commentDataBean.isAgree());
        if (!isWhite) {
            TextView tv_all_comment = headView.findViewById(R.id.tv_all_comment);
            tv_all_comment.setTextColor(ContextCompat.getColor(context,R.color.color_b4b4b4));
            commentUserName.setTextColor(ContextCompat.getColor(context,R.color.color_9A9A9A));
            content.setTextColor(ContextCompat.getColor(context,R.color.color_D5CFCF));
            time.setTextColor(ContextCompat.getColor(context,R.color.color_9A9A9A));
            count.setTextColor(ContextCompat.getColor(context,R.color.color_9A9A9A));
        }
        // The time is shown only when the comment has a creation time; it is parsed with
        // DateUtils.DATE_PATTERN and shown relative to now.
        if (!TextUtils.isEmpty(commentDataBean.getCreateTime())) {
            time.setText(DateUtils.getStringTime(DateUtils.getDate(commentDataBean.getCreateTime(), DateUtils.DATE_PATTERN), new Date()));
        }
        // An agree count of 0 leaves the count view as the layout defines it, and countNumber
        // stays 0.
        if (commentDataBean.getAgreeNum() != 0) {
            countNumber = commentDataBean.getAgreeNum();
            count.setText(countNumber + "");
        }
        // Anonymous comments use the anonymous avatar and label, and the name view is disabled, so
        // taps on it do nothing.
        if (commentDataBean.getAnonymous() == 1) {
            commentUserFace.setBackground(context.getResources().getDrawable(R.mipmap.ic_anonymous_head));
            commentUserName.setVisibility(View.VISIBLE);
            commentUserName.setTextColor(ContextCompat.getColor(getContext(), R.color.color_9A9A9A));
            commentUserName.setText("匿名用户");
            commentUserName.setEnabled(false);
        } else if (commentDataBean.getUserType() == 4) {
            LoadingImageUtils.loadHeaderRoundImg(context, commentDataBean.getUserPortrait() + "?x-oss-process=image/resize,w_100", commentUserFace, commentDataBean.getUserId() + "", 0.1f);
            commentUserName.setTextColor(ContextCompat.getColor(context, R.color.deep_dominant_color));
            commentUserName.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.mipmap.xback_guan, 0);
            commentUserName.setCompoundDrawablePadding(10);
            commentUserName.setText(commentDataBean.getUserName());
        } else if (commentDataBean.getUserType() == 5) {
            starSign.setVisibility(View.VISIBLE);
            LoadingImageUtils.loadHeaderRoundImg(context, commentDataBean.getUserPortrait() + "?x-oss-process=image/resize,w_100", commentUserFace, commentDataBean.getUserId() + "", 0.1f);
            commentUserName.setVisibility(View.VISIBLE);
        } else {
            starSign.setVisibility(View.GONE);
            LoadingImageUtils.loadHeaderRoundImg(context, commentDataBean.getUserPortrait() + "?x-oss-process=image/resize,w_100", commentUserFace, commentDataBean.getUserId() + "", 0.1f);
            commentUserName.setVisibility(View.VISIBLE);
        }
        // Like toggle for the top-level comment. It sends the opposite of the current isAgree and
        // changes local state only after the server confirms.
        supporyLiner.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (isKeyBoardShow) {
                    hideKeyboard();
                } else {
                    // The row is not clickable while the request is in flight, so repeated taps
                    // cannot send overlapping toggles; both callbacks enable it again.
                    supporyLiner.setClickable(false);
                    ApiUtils.updateCommentAgreeNum(context, commentDataBean.getUserId(), commentDataBean.getCommentId(), momentsId, !commentDataBean.isAgree(), new onSupportCallBack() {
                        @Override
                        public void onSupportSucess() {
                            // Example: count 5 and not liked, so the request sends true; on
                            // success isAgree becomes true and the count shows 6. A later
                            // successful toggle brings it back to 5.
                            if (commentDataBean.isAgree()) {
                                commentDataBean.setAgree(false);
                                countNumber--;
                            } else {
                                commentDataBean.setAgree(true);
                                countNumber++;
                            }
                            count.setText(countNumber + "");
                            support.setSelected(commentDataBean.isAgree());
                            supporyLiner.setClickable(true);
                        }

                        @Override
                        public void onSupportFail() {
                            supporyLiner.setClickable(true);
                        }
                    });
                }
            }
        });
        // Makes the top-level comment the reply target when the header is built.
        commentReplyId = commentDataBean.getCommentId();
        replyType = 1;
        replyUserId = commentDataBean.getUserId();
        replyUserName = commentDataBean.getUserName();
        replyUserPortrait = commentDataBean.getUserPortrait();
        // This listener replaces the one set earlier on headView. A tap either closes the keyboard
        // or makes the comment the reply target again and shows its author, or the anonymous-user
        // label, as the hint.
        headView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                //条目点击
                if (isKeyBoardShow) {
                    hideKeyboard();
                } else {
                    commentReplyId = commentDataBean.getCommentId();
                    replyType = 1;
                    replyUserId = commentDataBean.getUserId();
                    replyUserName = commentDataBean.getUserName();
                    replyUserPortrait = commentDataBean.getUserPortrait();
                    if (commentDataBean.getAnonymous() == 1) {
                        editText.setHint("匿名用户");
                        tvComment.setHint("匿名用户");
                    } else {
                        editText.setHint(commentDataBean.getUserName());
                        tvComment.setHint(commentDataBean.getUserName());
                    }
                }
            }
        });
        headView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View view) {
                // Passing "-1" as the reply author leaves only the post-owner and comment-author
                // checks to grant deletion. The actions are handed to refreshData because deleting
                // the comment itself is the host's job.
                CommentDeleteDialog dialog = new CommentDeleteDialog(getContext(), canDelete("" + commentDataBean.getAloneMomentsUserId(), "" + commentDataBean.getUserId(), "-1"));
                dialog.setCommentDeleteClick(new CommentDeleteDialog.CommentDeleteClick() {
                    @Override
                    public void onDeleteClick() {
                        if (refreshData != null) {
                            refreshData.deleteComment(commentDataBean);
                        }
                    }

                    @Override
                    public void onReportClick() {
                        if (refreshData != null) {
                            refreshData.reportComment(commentDataBean);
                        }
                    }
                });
                dialog.show();
                return false;
            }
        });
        commentUserFace.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (isKeyBoardShow) {
                    hideKeyboard();
                } else {
                    // An anonymous comment's avatar does not open a profile.
                    if (commentDataBean.getAnonymous() == 1) {
                        return;
                    }
                    PersonalCenterActivity.start(getContext(), commentDataBean.getUserId() + "");
                }
            }
        });
        commentUserName.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (isKeyBoardShow) {
                    hideKeyboard();
                } else {
                    PersonalCenterActivity.start(getContext(), commentDataBean.getUserId() + "");
                }
            }
        });
        return headView;
    }

    /**
     * The dialog is shown only while the owning activity is alive, since showing a dialog over a
     * finishing activity can throw.
     */
    public void show() {
        if (context != null && !context.isFinishing()) {
            super.show();
        }
    }

    /**
     * Called by ReplyListAdapter when a reply's like button is tapped; the adapter's callback is
     * run only after the server accepts the change.
     */
    @Override
    public void onSupportClick(long replyUserId, long replyId, boolean isSupport, onSupportCallBack onSupportCallBack) {
        updateReplyAgreeNum(replyUserId, replyId, isSupport, onSupportCallBack);
    }

    /**
     * Opens a profile from the list, unless the tap is only meant to close the keyboard.
     */
    @Override
    public void onUserCenterClick(String userId) {
        if (isKeyBoardShow) {
            hideKeyboard();
        } else {
            PersonalCenterActivity.start(getContext(), userId);
        }
    }

    /**
     * 获取指定评论的所有回复
     */
    private void getAllReply() {
        // Fetches one page of 20 replies for this comment. The page number and, when the list is
        // not empty, the last loaded reply's id are both sent as paging markers.
        JSONObject object = new JSONObject();
        try {
            object.put("momentsId", momentsId);
            object.put("commentId", commentId);
            object.put("pageSize", 20);
            object.put("page", page);
            object.put("userId", ApplicationData.getInstance().getUserId());
            object.put("userPortrait", ApplicationData.getInstance().getPortrait());
            // On load-more the last loaded reply acts as a cursor; on refresh or first load the
            // list is empty, so no cursor is sent.
            if (dataBeanList.size() > 0) {
                object.put("commentReplyId", dataBeanList.get(dataBeanList.size() - 1).getCommentReplyId());
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        CommonApiProvider.getPostCommon("http://app.example:9100/api/leafComments/findReplyComments", "findReplyComments", object.toString(), new CommonResponse<ReplyBean>() {

            @Override
            public void onSuccess(ReplyBean s) {
                super.onSuccess(s);
                if (s.getData() != null) {
                    // A first load or refresh replaces what was loaded and ends the refresh
                    // animation; a load-more keeps the earlier items and appends.
                    if (!isLoadMore) {
                        dataBeanList.clear();
                        refreshLayout.finishRefresh();
                    }
                    if (s.getData().size() > 0) {
                        dataBeanList.addAll(s.getData());
                        adapter.setNewData(dataBeanList);
                        refreshLayout.finishLoadMore();
                    } else {
                        // An empty page means the end of the list. For example, a load-more that
                        // raised page to 3 and got nothing drops it back to 2 and shows the
                        // all-loaded toast.
                        if (page > 1) {
                            page--;
                            Toast.makeText(context, "已全部加载", Toast.LENGTH_SHORT).show();
                        }
                        refreshLayout.finishLoadMore();
                    }
                }
            }

            @Override
            public void onFail(int code, String errStr) {
                super.onFail(code, errStr);
                if (refreshLayout != null) {
                    refreshLayout.finishRefresh();
                    refreshLayout.finishLoadMore();
                }

                // Undoes the load-more increment so the next attempt asks for the same page again.
                if (page > 1) {
                    page--;
                }
            }
        });
    }

    /**
     * 发送回复
     */


    private void sendReply() {
        // Sends the draft to the current reply target. A user who is not logged in is sent to
        // SplashActivity, and nothing is posted.
        if (!ApplicationData.getInstance().isUserLogin()) {
            context.startActivity(new Intent(context, SplashActivity.class));
            return;
        }
        JSONObject object = new JSONObject();
        try {
            object.put("anonymous", state.isSelected() ? 1 : 0);
            object.put("commentInfo", editText.getText().toString());
            object.put("commentReplyId", commentReplyId);
            object.put("leafCommentId", commentId);
            object.put("momentId", momentsId);

            // Example: after tapping reply 77 under comment 12, replyType is 2 and replyId is 77;
            // with the default target, both replyId and commentReplyId are 12.
            if (replyType == 2) {
                object.put("replyId", commentReplyId);
            } else {
                object.put("replyId", commentId);
            }

            object.put("replyType", replyType);
            object.put("replyUserId", replyUserId);
            object.put("replyUserName", replyUserName);
            object.put("replyUserPortrait", replyUserPortrait);
            object.put("userId", ApplicationData.getInstance().getUserId());
            object.put("userName", ApplicationData.getInstance().getUserName());
            object.put("userPortrait", ApplicationData.getInstance().getPortrait());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // The request body is already built, so the input and the reply target can be reset now
        // without changing what is sent; the next reply goes to the comment unless another item is
        // tapped.
        editText.setText("");
        tvComment.setText("");
        AppUtils.hide_keyboard_from(context, editText);
        replyType = 1;
        commentReplyId = commentDataBean.getCommentId();
        replyUserId = commentDataBean.getUserId();
        replyUserName = commentDataBean.getUserName();
        replyUserPortrait = commentDataBean.getUserPortrait();
        editText.setHint("增加回复");
        // The posted JSON is built with org.json, and the response is parsed with fastjson below.
        CommonApiProvider.getPostCommon("http://app.example:9100/api/leafComments/sendCommentReply", "sendCommentReply", object.toString(), new CommonResponse<String>() {
            @Override
            public void onSuccess(String s) {
                super.onSuccess(s);
                hideKeyboard(editText.getWindowToken());
                hideKeyboard();
                com.alibaba.fastjson.JSONObject jsonObject = JSON.parseObject(s);
                // Only code 200 adds the reply; any other code leaves the list unchanged, and the
                // typed text has already been cleared.
                if (jsonObject.getInteger("code") == 200) {
                    CommentReplyVo bean = JSON.parseObject(jsonObject.getString("data"), CommentReplyVo.class);
                    // The server's returned reply is placed first and the list scrolls to the top,
                    // so the new reply is visible.
                    dataBeanList.add(0, bean);
                    adapter.setNewData(dataBeanList);
                    editText.setText("");
                    tvComment.setText("");
                    AppUtils.hide_keyboard_from(context, editText);
                    replyType = 1;
                    editText.setHint("增加回复");
                    //更新上个接口的回复数
                    commentDataBean.setReplyNum(commentDataBean.getReplyNum() + 1);
                    supportCount.setText(commentDataBean.getReplyNum() + "条回复");
                    recyclerView.smoothScrollToPosition(0);
                }
            }

            @Override
            public void onFail(int code, String errStr) {
                super.onFail(code, errStr);
            }
        });
    }

    /**
     * 更新评论信息对回复的点赞和取消点赞数
     *
     * @param followUserId
     * @param replyId
     * @param isAgree
     */
    private void updateReplyAgreeNum(final long followUserId, final long replyId, boolean isAgree, final onSupportCallBack onSupportCallBack) {
        // Sends a like or unlike for a single reply. Users who are not logged in go to
        // SplashActivity and the callback is not called.
        if (!ApplicationData.getInstance().isUserLogin()) {
            context.startActivity(new Intent(context, SplashActivity.class));
            return;
        }
        JSONObject object = new JSONObject();
        try {

            object.put("commentId", commentId);
            object.put("commentReplyId", replyId);
            object.put("followUserId", followUserId);
            // The boolean is sent as "type": true to like, false to unlike.
            object.put("type", isAgree);
            object.put("userId", ApplicationData.getApplication().getUserId());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        CommonApiProvider.getPostCommon("http://app.example:9100/api/leafComments/updateReplyAgreeNum", "updateReplyAgreeNum", object.toString(), new CommonResponse<String>() {
            @Override
            public void onSuccess(String s) {
                super.onSuccess(s);
                // Only the success path reaches the adapter's callback, which is what updates the
                // reply's like state and count.
                if (onSupportCallBack != null) {
                    onSupportCallBack.onSupportSucess();
                }
            }

            @Override
            public void onFail(int code, String errStr) {
                super.onFail(code, errStr);
            }
        });
    }

    /**
     * With HIDE_NOT_ALWAYS the input method stays up if it was opened with SHOW_FORCED, which
     * showKeyboard uses; sendReply therefore also calls the flag-0 variant.
     */
    private void hideKeyboard(IBinder token) {
        if (token != null) {
            InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(token, InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }

    /**
     * Flag 0 hides the keyboard however it was opened, which is why most handlers use this
     * variant.
     */
    private void hideKeyboard() {
        //获取InputMethodManager，隐藏软键盘
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(editText.getWindowToken(), 0);
    }

    private void showKeyboard(EditText editText) {
        //获取InputMethodManager，显示软键盘
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        // SHOW_FORCED opens the keyboard even though the request comes from a click on another
        // view rather than from the EditText itself.
        imm.showSoftInput(editText, InputMethodManager.SHOW_FORCED);
    }

    /**
     * Implemented by the host to delete or report the top-level comment, which this dialog does
     * not do itself.
     */
    public interface RefreshData {
        void deleteComment(LeafCommentVo leafCommentVo);

        void reportComment(LeafCommentVo leafCommentVo);
    }
}
