/*
 * Shows a bottom-sheet dialog for a notice: it loads the comment the notice points to and a first
 * page of its replies, then lets the user reply, like, delete or report. onCreate builds the views
 * and starts the first load. getunReadReply fills commentDataBean and dataBeanList and seeds the
 * shared reply-target fields (commentReplyId, replyType, replyUserId, replyUserName,
 * replyUserPortrait) that sendReply later reads; clicks on the header or on a reply rewrite those
 * fields, and a successful send resets them to the header comment. Delete and report requests go
 * through postExcute, whose results come back to this class's onSuccess and onFail, keyed by
 * request id. The soft keyboard state, tracked by a KeyboardWatcher, decides which of two input
 * bars is visible, and while the keyboard is open most taps only close it.
 */
package com.example.android.xtomatoes.dialog;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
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
import com.example.android.xtomatoes.bean.chat.NoticeBean;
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
import com.example.android.xtomatoes.utils.GsonUtil;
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
 * Serves as the reply adapter's callback for likes and avatar taps, and as the RequestCallBack
 * that postExcute reports delete and report results to.
 */
public class NotifyReplyDialog extends BottomSheetDialog implements OnCommenntOrReplyCallBack,RequestCallBack {
    /**
     * True only while the latest list request came from a pull-up; getMoreReply reads it to decide
     * whether to clear the list before appending.
     */
    private boolean isLoadMore = false;

    private Activity context;
    /**
     * Moment id given by the caller; sent with paging, reply and comment-like requests.
     */
    private long momentsId;
    /**
     * Id of the loaded comment, set when getunReadReply succeeds; it stays 0 until then, so
     * requests that read it depend on that load finishing first.
     */
    private long commentId;
    /**
     * Id of the item a new reply answers: the comment's own id when replyType is 1, or a reply's
     * id when replyType is 2.
     */
    private long commentReplyId;
    /**
     * 1 means the reply targets the header comment and 2 means it targets a single reply;
     * sendReply picks the replyId field from this.
     */
    private int replyType;
    /**
     * Author data of the current reply target, sent with the new reply; header clicks, item
     * clicks, loading and a successful send overwrite it.
     */
    private long replyUserId;
    private String replyUserName;
    private String replyUserPortrait;
    /**
     * Null until the first getunReadReply succeeds; the header view, the delete permission checks
     * and the post-send reset all read it.
     */
    private LeafCommentVo commentDataBean;
    private ImageView state;
    private ImageView stateTwo;
    private TextView supportCount;
    private ImageView delete;
    private ImageView face;
    private ImageView faceTwo;
    private TextView send;
    private TextView sendTwo;
    private KeyboardWatcher keyboardWatcher;
    /**
     * Notice that opened the dialog; its fields make up the body of the first-page request.
     */
    private NoticeBean noticeBean;
    /**
     * Pixel height of the expanded input bar (44dp), subtracted when placing that bar just above
     * the keyboard.
     */
    private int linerEditextHeight;

    private ReplyListAdapter adapter;
    /**
     * Backing list handed to adapter.setNewData; cleared on refresh, replaced on first load and
     * appended by load-more and sends.
     */
    private List<CommentReplyVo> dataBeanList = new ArrayList<>();
    /**
     * One-based page counter; load-more raises it before requesting and rolls it back when a page
     * comes back empty or fails.
     */
    private int page = 1;
    private RecyclerView recyclerView;
    private SmartRefreshLayout refreshLayout;
    private RelativeLayout rl_num;
    private EditText editText;
    private TextView tvComment;
    /**
     * Dialog window height in pixels, 65% of the screen height, computed in onCreate and reused in
     * the keyboard layout maths.
     */
    private int dialogheight;
    /**
     * Mirrors the KeyboardWatcher callback; click handlers check it so that a tap while typing
     * only closes the keyboard.
     */
    private boolean isKeyBoardShow =false;

    public NotifyReplyDialog(@NonNull Activity context, long momentsId, NoticeBean noticeBean) {
        // Uses the action-sheet style; the window size and gravity are set later, in onCreate.
        super(context, R.style.dialog_actionsheet);
        this.context = context;
        this.momentsId = momentsId;
        this.noticeBean = noticeBean;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // With ADJUST_RESIZE the window resizes when the keyboard opens, which the KeyboardWatcher
        // below relies on to report a keyboard height.
        this.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        View view = View.inflate(context, R.layout.dialog_reply, null);
        setContentView(view);
        setCanceledOnTouchOutside(true);
        Window window = this.getWindow();
        if (window != null) {
            window.setBackgroundDrawableResource(R.drawable.comment_dialog_shape);
            WindowManager.LayoutParams params = window.getAttributes();
            params.width = AppUtils.getWindowWidth(context);
            // For a 2000px-tall screen this gives (int)(2000 * 0.65) = 1300px, and that value is
            // used both as the window height and in the bar offset maths.
            dialogheight = (int) (ScreenUtil.getScreenHeightPx(context) * 0.65);
            params.height = dialogheight;
            window.setGravity(Gravity.BOTTOM);
            window.setAttributes(params);
        }
        linerEditextHeight = ScreenUtil.dip2px(context, 44);
        LinearLayout ll_send = (LinearLayout) view.findViewById(R.id.ll_send);
        LinearLayout ll_send_two = (LinearLayout) view.findViewById(R.id.ll_send_two);
        // The watcher is bound to this window's decor view and is released in dismiss, so each
        // dialog instance registers and frees its own watcher.
        keyboardWatcher = KeyboardWatcher.get().init(context, getWindow().getDecorView(), new OnKeyboardStateChangeListener() {
            @Override
            public void onKeyboardStateChange(boolean isSoftInputShow, int softInputHeight) {
                isKeyBoardShow = isSoftInputShow;
                if (isSoftInputShow) {
                    RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) (ll_send.getLayoutParams());
                    // Dropping the bottom alignment lets topMargin alone place ll_send, so the bar
                    // can sit right above the keyboard instead of behind it.
                    params.removeRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
                    if (ScreenUtil.isNavigationBarShow(context)) {
                        int navigationHeight = ScreenUtil.getNavigationBarHeight(context);
                        // Example: dialogheight 1300, keyboard 800, bar 132 and navigation bar 120
                        // give a top margin of 1300 - 800 - 132 - 120 = 248; without a navigation
                        // bar it is 368.
                        int height = dialogheight - softInputHeight - linerEditextHeight - navigationHeight;
                        params.topMargin = height;
                    } else {
                        params.topMargin = dialogheight - softInputHeight - linerEditextHeight;
                    }
                    ll_send.setLayoutParams(params);
                    ll_send_two.setVisibility(View.GONE);
                    ll_send.setVisibility(View.VISIBLE);
                    // While typing, an outside touch no longer cancels the dialog; this is turned
                    // back on when the keyboard closes.
                    setCanceledOnTouchOutside(false);
                } else {
                    // With the keyboard closed, the collapsed bar ll_send_two replaces the
                    // expanded one.
                    ll_send_two.setVisibility(View.VISIBLE);
                    ll_send.setVisibility(View.GONE);
                    setCanceledOnTouchOutside(true);
                }
            }
        });

        rl_num = (RelativeLayout) view.findViewById(R.id.rl_num);
        rl_num.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                hideKeyboard();
            }
        });
        supportCount = (TextView) view.findViewById(R.id.supportCount);
        delete = (ImageView) view.findViewById(R.id.delete);
        delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });

        face = (ImageView) view.findViewById(R.id.face);
        // Both input bars show the signed-in user's portrait, with a resize query appended to the
        // URL.
        LoadingImageUtils.loadHeaderRoundImg(context, ApplicationData.getInstance().getPortrait()+"?x-oss-process=image/resize,w_100", face, ApplicationData.getInstance().getUserId(), 0.1F);

        faceTwo = (ImageView) view.findViewById(R.id.face_two);
        LoadingImageUtils.loadHeaderRoundImg(context, ApplicationData.getInstance().getPortrait()+"?x-oss-process=image/resize,w_100", faceTwo, ApplicationData.getInstance().getUserId(), 0.1F);

        send = (TextView) view.findViewById(R.id.send);
        send.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Both send buttons call sendReply, so the expanded and the collapsed bar post the
                // same draft to the same target.
                sendReply();
            }
        });

        sendTwo = (TextView) view.findViewById(R.id.send_two);
        sendTwo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                sendReply();
            }
        });

        state = (ImageView) view.findViewById(R.id.state);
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
        stateTwo = (ImageView) view.findViewById(R.id.state_two);
        stateTwo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // This handler reads state's selection and sets both toggles, so the two anonymity
                // buttons always end up with the same selection.
                if (state.isSelected()) {
                    state.setSelected(false);
                    stateTwo.setSelected(false);
                } else {
                    state.setSelected(true);
                    stateTwo.setSelected(true);
                }
            }
        });


        // Both anonymity toggles start hidden; sendReply reads state's selection, which stays
        // unselected unless the toggle is shown and tapped.
        state.setVisibility(View.GONE);
        stateTwo.setVisibility(View.GONE);
        editText = (EditText) view.findViewById(R.id.editText);
        tvComment = (TextView) view.findViewById(R.id.tv_content);
        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                // Copies every edit into tvComment, so the collapsed bar shows the current draft
                // after the keyboard closes.
                tvComment.setText(charSequence.toString());
            }

            @Override
            public void afterTextChanged(Editable editable) {
            }
        });

        editText.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    // The window background switches with editText focus: the normal shape while
                    // focused and the clear-colour variant otherwise.
                    getWindow().setBackgroundDrawableResource(R.drawable.comment_dialog_shape);
                } else {
                    getWindow().setBackgroundDrawableResource(R.drawable.comment_dialog_shape_clear_color);
                }
            }
        });

        tvComment.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Focus is requested before the keyboard is shown so the input method attaches to
                // editText.
                editText.requestFocus();
                showKeyboard(editText);
            }
        });
        refreshLayout = view.findViewById(R.id.refreshLayout);
        recyclerView = (RecyclerView) view.findViewById(R.id.recyclerView);
        LinearLayoutManager manager = new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(manager);

        // Passing this wires the adapter's like and avatar callbacks to onSupportClick and
        // onUserCenterClick.
        adapter = new ReplyListAdapter(context, this);
        adapter.bindToRecyclerView(recyclerView);
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // The flag is set and page raised before the request, so getMoreReply appends page
                // 2, 3 and so on instead of replacing the list.
                isLoadMore = true;
                page++;
                getMoreReply();
            }
        });
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // Refresh goes back to page 1 and reloads through the notice endpoint, which
                // rebuilds the header and the list.
                isLoadMore = false;
                dataBeanList.clear();
                page = 1;
                getunReadReply();
            }
        });

        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // While the keyboard is open, the first tap only closes it and does not change the
                // reply target.
                if (isKeyBoardShow) {
                    hideKeyboard();
                    return;
                }
                CommentReplyVo commenntDataBean = dataBeanList.get(position);
                commentReplyId = commenntDataBean.getCommentReplyId();
                // Makes the tapped reply the target: replyType 2, with its id, author and hint,
                // which sendReply then sends as the replyId.
                replyType = 2;
                replyUserId = commenntDataBean.getUserId();
                replyUserName = commenntDataBean.getUserName();
                replyUserPortrait = commenntDataBean.getUserPortrait();
                editText.setHint("@" + commenntDataBean.getUserName());
                tvComment.setHint("@" + commenntDataBean.getUserName());


            }
        });

        adapter.setOnItemLongClickListener(new BaseQuickAdapter.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(BaseQuickAdapter adapter, View view, int position) {
                if (isKeyBoardShow) {
                    hideKeyboard();
                    return false;
                }
                // The delete option depends on whether the user owns the moment, wrote the comment
                // or wrote this reply.
                CommentDeleteDialog dialog = new CommentDeleteDialog(getContext(), canDelete(commentDataBean.getAloneMomentsUserId()+"", commentDataBean.getUserId()+"", dataBeanList.get(position).getUserId()+""));
                dialog.setCommentDeleteClick(new CommentDeleteDialog.CommentDeleteClick() {
                    @Override
                    public void onDeleteClick() {
                        CommentReplyVo commentReplyVo =dataBeanList.get(position);
                        //内部直接进行删除  删除的是那条回复  然后删除adapter中的这条
                        String dynamicPars = new DynamicLogic().deleteCommentRepley(commentDataBean.getAloneMomentsId() + "", commentReplyVo.getCommentReplyId() + "");
                        // The reply object travels as the request data so that onSuccess can
                        // remove exactly this item from the adapter.
                        postExcute(R.id.deleteCommentReply,
                                "http://api.service-host.example:9100/svc-api/leafComments/deleteCommentReply", dynamicPars, commentReplyVo);
                    }

                    @Override
                    public void onReportClick() {
                        //举报这条回复
                        insertReportCommentReply(dataBeanList.get(position));
                    }


                });
                dialog.show();
                // Returning true consumes the long press, so it does not also fire an item click.
                return true;
            }
        });

        // The first page is loaded once the views exist, because the success handler writes to the
        // adapter, refreshLayout and supportCount.
        getunReadReply();
    }


    /**
     * Builds the header for commentDataBean; getunReadReply calls it on each success, so the
     * header is rebuilt from fresh data after every refresh.
     */
    private View crateHeadCommentView(){
        View headView = LayoutInflater.from(context).inflate(R.layout.reply_head_view, null);

        headView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (isKeyBoardShow) {
                    hideKeyboard();
                    return;
                }
            }
        });
        ImageView commentUserFace = (ImageView) headView.findViewById(R.id.commentUserFace);
        TextView commentUserName = headView.findViewById(R.id.commentUserName);
        TextView content = headView.findViewById(R.id.content);
        ImageView support = headView.findViewById(R.id.support);
        View supportLiner = headView.findViewById(R.id.suppory_liner);
        TextView time = headView.findViewById(R.id.time);
        TextView count = headView.findViewById(R.id.count);
        ImageView iv_star_sign = headView.findViewById(R.id.iv_star_sign);
        commentUserName.setText(commentDataBean.getUserName());
        content.setText(commentDataBean.getCommentInfo());
        support.setSelected(commentDataBean.isAgree());
        // The relative time is set only when createTime is non-empty; it is parsed with
        // DATE_PATTERN and compared with the current time.
        if (!TextUtils.isEmpty(commentDataBean.getCreateTime())) {
            time.setText(DateUtils.getStringTime(DateUtils.getDate(commentDataBean.getCreateTime(), DateUtils.DATE_PATTERN), new Date()));
        }
        count.setText(commentDataBean.getAgreeNum() + "");
        // An anonymous comment shows a fixed avatar and a grey placeholder name. userType 4 gets a
        // coloured name with a trailing badge icon, userType 5 shows the star-sign image, and
        // every other type hides that image.
        if (commentDataBean.getAnonymous() == 1) {
            commentUserFace.setBackground(context.getResources().getDrawable(R.mipmap.ic_anonymous_head));
            commentUserName.setVisibility(View.VISIBLE);
            commentUserName.setTextColor(ContextCompat.getColor(getContext(), R.color.color_9A9A9A));
            commentUserName.setText("匿名用户");
        }
        else if(commentDataBean.getUserType()==4){
            LoadingImageUtils.loadHeaderRoundImg(context, commentDataBean.getUserPortrait()+"?x-oss-process=image/resize,w_100", commentUserFace, commentDataBean.getUserId()+"", 0.1F);
            commentUserName.setTextColor(ContextCompat.getColor(context, R.color.deep_dominant_color));
            commentUserName.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.mipmap.xback_guan, 0);
            commentUserName.setCompoundDrawablePadding(10);
            commentUserName.setText(commentDataBean.getUserName());
        }
        else if(commentDataBean.getUserType()==5){
            iv_star_sign.setVisibility(View.VISIBLE);
            LoadingImageUtils.loadHeaderRoundImg(context, commentDataBean.getUserPortrait()+"?x-oss-process=image/resize,w_100", commentUserFace, commentDataBean.getUserId()+"", 0.1F);
            commentUserName.setVisibility(View.VISIBLE);
        }
        else {
            iv_star_sign.setVisibility(View.GONE);
            LoadingImageUtils.loadHeaderRoundImg(context, commentDataBean.getUserPortrait()+"?x-oss-process=image/resize,w_100", commentUserFace, commentDataBean.getUserId()+"", 0.1F);
            commentUserName.setVisibility(View.VISIBLE);
        }

        supportLiner.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (isKeyBoardShow) {
                    hideKeyboard();
                    return;
                }
                // Sends the inverse of the current like state; the local flag and the icon flip
                // only when the server call succeeds, and a failure leaves both as they were.
                ApiUtils.updateCommentAgreeNum(context, commentDataBean.getUserId(), commentDataBean.getCommentId(), momentsId, !commentDataBean.isAgree(), new onSupportCallBack() {
                    @Override
                    public void onSupportSucess() {
                        if (commentDataBean.isAgree()) {
                            commentDataBean.setAgree(false);
                        } else {
                            commentDataBean.setAgree(true);
                        }
                        support.setSelected(commentDataBean.isAgree());
                    }

                    @Override
                    public void onSupportFail() {

                    }
                });
            }
        });

        headView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (isKeyBoardShow) {
                    hideKeyboard();
                    return;
                }
                // Tapping the header makes the comment itself the target: replyType 1, with
                // commentReplyId set to the comment id.
                commentReplyId = commentDataBean.getCommentId();
                replyType = 1;
                replyUserId = commentDataBean.getUserId();
                replyUserName = commentDataBean.getUserName();
                replyUserPortrait = commentDataBean.getUserPortrait();
                editText.setHint("@" + commentDataBean.getUserName());
                tvComment.setHint("@" + commentDataBean.getUserName());
            }
        });

        headView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View view) {
                // The string "-1" stands in for the reply author, so only moment ownership or
                // comment authorship can enable deletion here.
                CommentDeleteDialog dialog = new CommentDeleteDialog(getContext(), canDelete(commentDataBean.getAloneMomentsUserId()+"", commentDataBean.getUserId()+"", "-1"));
                dialog.setCommentDeleteClick(new CommentDeleteDialog.CommentDeleteClick() {
                    @Override
                    public void onDeleteClick() {
                        //删除整个评论
                        String dynamicPars = new DynamicLogic().deleteComment(commentDataBean.getAloneMomentsId() + "", commentDataBean.getCommentId() + "");
                        postExcute(R.id.deleteComment,
                                "http://api.service-host.example:9100/svc-api/leafComments/deleteComment", dynamicPars, commentDataBean);
                    }

                    @Override
                    public void onReportClick() {
                        // Reports the whole comment through the same report picker that replies
                        // use.
                        insertReportComment(commentDataBean);
                    }


                });
                dialog.show();
                return false;
            }
        });
        return headView;
    }



    /**
     * Shows the server message for the four request ids that postExcute sends; any other id is
     * ignored.
     */
    @Override
    public void onFail(int requestId, int code, String msg) {
        switch (requestId){
            case R.id.deleteComment:
                ToastUtils.showToast(msg);
                break;
            case R.id.deleteCommentReply:
                ToastUtils.showToast(msg);
            break;
            case R.id.insertReportComment:
                ToastUtils.showToast(msg);
                break;
            case R.id.insertReportCommentReply:
                ToastUtils.showToast(msg);
                break;
        }
    }

    @Override
    public void onSuccess(int requestId, int code, String msg, Object data) {
        switch (requestId){
            case R.id.deleteComment:
                // Deleting the whole comment leaves nothing to show, so the dialog closes.
                this.dismiss();
                break;
            case R.id.deleteCommentReply:
                CommentReplyVo commentReplyVo = (CommentReplyVo) data;
                if(adapter!=null&&adapter.getData()!=null){
                    // Removal matches the CommentReplyVo passed through postExcute; the adapter
                    // was given dataBeanList, so this edits the list that the item handlers index
                    // into.
                    adapter.getData().remove(commentReplyVo);
                    adapter.notifyDataSetChanged();
                }
                break;
            case R.id.insertReportComment:
                // A successful report of either kind shows the same acknowledgement dialog.
                ReportAnswerDialog answerDialog = new ReportAnswerDialog(context);
                answerDialog.show();
                break;
            case R.id.insertReportCommentReply:
                ReportAnswerDialog answerDialog1 = new ReportAnswerDialog(context);
                answerDialog1.show();
                break;
        }
    }

    /**
     * Showing is skipped once the host activity is finishing, because a window cannot be added for
     * an activity that is going away.
     */
    public void show() {
        if (context != null && !context.isFinishing()) {
            super.show();
        }
    }

    /**
     * Dialog passes on touches that no view consumed, so a tap on empty space closes the keyboard;
     * the null check covers calls that arrive before onCreate.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (null != editText) {
            hideKeyboard();
        }

        return super.onTouchEvent(event);
    }


    /**
     * Adapter callback for a reply like; the adapter's callBack runs only if the request succeeds.
     */
    @Override
    public void onSupportClick(long followUserId, long commentReplyId, boolean isAgree, onSupportCallBack callBack) {
        updateReplyAgreeNum(followUserId, commentReplyId, isAgree, callBack);
    }

    @Override
    public void onUserCenterClick(String userId) {
        if (isKeyBoardShow) {
            hideKeyboard();
            return;
        }
        // Opens the tapped user's profile, unless the keyboard was open, in which case the tap
        // only closes it.
        PersonalCenterActivity.start(getContext(), userId);
    }

    /**
     * Posts through RequestUtils with this as the RequestCallBack. The data object is captured and
     * handed to onSuccess unchanged, but only for code 200, after doFailByErrorCode has seen the
     * code.
     */
    private void postExcute(final int requestId, String url, String pars, final Object data){
        RequestUtils.getInstance().postExecute(requestId, url, pars, getContext(), new CommonCallback<String>(this) {
            @Override
            public void onResponse(String response, int requestId) {
                doFailByErrorCode(getCode());
                if (getCode() == 200 && getRequestCallBack() != null)
                    getRequestCallBack().onSuccess(requestId, getCode(), getMessage(), data);
            }
        });
    }

    /**
     * Whether the current user is the moment owner, the comment author or the reply author.
     */
    private boolean canDelete(String aloneUserId, String replyId, String replyUserId){
        // Compares the signed-in user id as a string with each id in turn. An empty id returns
        // false. Example: user "42", owner "7", comment author "42" gives true on the second
        // check.
        String userId = ApplicationData.getInstance().getUserId();
        if(!TextUtils.isEmpty(userId)){
            if(userId.equals(aloneUserId)){
                return true;
            }
            if(userId.equals(replyId)){
                return true;
            }
            if(userId.equals(replyUserId)){
                return true;
            }
        }
        return false;
    }

    /**
     * Opens the report picker for a reply. Users who are not logged in go to SplashActivity, and
     * nothing is sent.
     */
    private void insertReportCommentReply(CommentReplyVo commentReplyVo){
        ReportDialog dialog = new ReportDialog(context, new ReportDialog.onReportCallBack() {
            @Override
            public void onReportItemClick(String content) {
                if(!ApiUtils.isLogin()){
                    SplashActivity.start(context);
                    return ;
                }
                // Report type "3" with the reply id and its author; the comment variant below
                // sends "2" with the comment id.
                String params = new DynamicLogic().insertReport(content, "3", ApplicationData.getInstance().getUserId(), commentReplyVo.getCommentReplyId()+ "",commentReplyVo.getUserId()+"");
                postExcute(R.id.insertReportCommentReply,
                        "http://api.service-host.example:9100/svc-api/imReport/insertReport", params, commentReplyVo);
            }
        });
        dialog.show();
    }

    /**
     * Same flow as insertReportCommentReply, but for the header comment; its result arrives under
     * the insertReportComment id.
     */
    private void insertReportComment(LeafCommentVo leafCommentVo){
        ReportDialog dialog = new ReportDialog(context, new ReportDialog.onReportCallBack() {
            @Override
            public void onReportItemClick(String content) {
                if(!ApiUtils.isLogin()){
                    SplashActivity.start(context);
                    return ;
                }
                String params = new DynamicLogic().insertReport(content, "2", ApplicationData.getInstance().getUserId(), leafCommentVo.getCommentId()+ "",leafCommentVo.getUserId()+"");
                postExcute(R.id.insertReportComment,
                        "http://api.service-host.example:9100/svc-api/imReport/insertReport", params, leafCommentVo);
            }
        });
        dialog.show();
    }

    /**
     * Loads the comment and its first replies from the notice's fields, with the current page and
     * a page size of 10. commentId is added only when the list already holds items.
     */
    private void getunReadReply() {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("content", noticeBean.getContent());
            jsonObject.put("userId", ApplicationData.getInstance().getUserId());
            jsonObject.put("fromUserId", noticeBean.getFromUserId());
            jsonObject.put("momentId", noticeBean.getMomentId());
            jsonObject.put("noticeId", noticeBean.getNoticeId());
            jsonObject.put("toUserId", noticeBean.getToUserId());
            jsonObject.put("page", page);
            jsonObject.put("pageSize", 10);
            if(dataBeanList.size()>0){
                jsonObject.put("commentId", commentId);
            }

        } catch (Exception e) {
            // If a put fails, the request is still sent with whatever fields were added before the
            // failure.
            e.printStackTrace();
        }
        CommonApiProvider.getPostCommon("http://api.service-host.example:9100/svc-api/imUserNotice/unreadCommentInfo", "unreadCommentInfo"
                , jsonObject.toString(), new CommonResponse<String>() {

                    @Override
                    public void onSuccess(String response) {
                        super.onSuccess(response);
                        try {
                            JSONObject dataObj = new JSONObject(response);
                            int code = dataObj.optInt("code");
                            if (code == 200) {
                                JSONObject jsonObject = dataObj.optJSONObject("data");
                                String moment = jsonObject.optString("moment");
                                // The comment arrives as a JSON string under data.moment and
                                // becomes commentDataBean; every later step reads it.
                                commentDataBean = GsonUtil.GsonToBean(moment, LeafCommentVo.class);
                                commentId = commentDataBean.getCommentId();
                                // Resets the reply target to the comment itself, so a send right
                                // after loading replies to the comment.
                                commentReplyId = commentDataBean.getCommentId();
                                replyType = 1;
                                replyUserId = commentDataBean.getUserId();
                                replyUserName = commentDataBean.getUserName();
                                replyUserPortrait = commentDataBean.getUserPortrait();
                                supportCount.setText(commentDataBean.getReplyNum() + "条回复");
                                // The header is set before the list data so that it shows above
                                // the replies; setHeaderView replaces any earlier header.
                                adapter.setHeaderView(crateHeadCommentView());
                                refreshLayout.finishRefresh();
                                dataBeanList.clear();
                                // The list is replaced rather than appended, so a refresh never
                                // duplicates replies.
                                dataBeanList.addAll(commentDataBean.getCommentReplyVoList());
                                adapter.setNewData(dataBeanList);
                            }
                        } catch (Exception e) {
                            // Parse or field errors are only logged; the list and the header keep
                            // their previous contents.
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onFail(int code, String msg) {
                        super.onFail(code, msg);

                        // Clears both spinners, since a failure can follow either a refresh or a
                        // load-more.
                        if (refreshLayout != null) {
                            refreshLayout.finishRefresh();
                            refreshLayout.finishLoadMore();
                        }
                    }
                }, context);
    }
    /**
     * Loads the next page of replies (page size 20), passing the last shown reply id as a cursor
     * when the list is non-empty.
     */
    private void getMoreReply() {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("momentsId", momentsId);
            jsonObject.put("commentId", commentId);
            jsonObject.put("pageSize", 20);
            jsonObject.put("page", page);
            jsonObject.put("userId", ApplicationData.getInstance().getUserId());
            jsonObject.put("userPortrait", ApplicationData.getInstance().getPortrait());
            if (dataBeanList.size() > 0) {
                jsonObject.put("commentReplyId", dataBeanList.get(dataBeanList.size() - 1).getCommentReplyId());
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        CommonApiProvider.getPostCommon("http://api.service-host.example:9100/svc-api/leafComments/findReplyComments", "findReplyComments", jsonObject.toString(), new CommonResponse<ReplyBean>() {
            @Override
            public void onSuccess(ReplyBean replyBean) {
                super.onSuccess(replyBean);
                if (replyBean.getData() != null) {
                    // Only a request that was not a load-more clears the list first; a load-more
                    // appends.
                    if(!isLoadMore){
                        dataBeanList.clear();
                        refreshLayout.finishRefresh();
                    }
                    if (replyBean.getData().size() > 0) {
                        dataBeanList.addAll(replyBean.getData());
                        adapter.setNewData(dataBeanList);
                        refreshLayout.finishLoadMore();
                    } else {
                        // An empty page undoes the earlier increment. Example: page 3 comes back
                        // empty, page goes back to 2, and the next pull asks for 3 again.
                        if(page>1){
                            page--;
                            Toast.makeText(context, "已全部加载", Toast.LENGTH_SHORT).show();
                        }
                        refreshLayout.finishLoadMore();
                    }
                }
            }

            @Override
            public void onFail(int code, String msg) {
                super.onFail(code, msg);

                if (refreshLayout != null) {
                    refreshLayout.finishRefresh();
                    refreshLayout.finishLoadMore();
                }
                // A failed load-more also undoes the increment, so the same page is retried next
                // time.
                if(page>1){
                    page--;
                }

            }
        }, context);
    }

    @Override
    public void dismiss() {
        // The keyboard is hidden while editText is still attached, and the watcher is released
        // before the window goes. This relies on onCreate having run, because keyboardWatcher is
        // assigned only there.
        hideKeyboard();
        keyboardWatcher.release();
        super.dismiss();
    }

    private void sendReply() {
        // Users who are not logged in are sent to SplashActivity, and no request is built.
        if (!ApplicationData.getInstance().isUserLogin()) {
            context.startActivity(new Intent(context, SplashActivity.class));
            return;
        }
        JSONObject jsonObject = new JSONObject();
        try {
            // Sends 1 when the anonymity toggle is selected, otherwise 0.
            jsonObject.put("anonymous", state.isSelected() ? 1 : 0);
            jsonObject.put("commentInfo", editText.getText().toString());
            jsonObject.put("commentReplyId", commentReplyId);
            jsonObject.put("leafCommentId", commentId);
            jsonObject.put("momentId", momentsId);
            // replyId follows the target. With replyType 2 and commentReplyId 88 it is 88; with
            // replyType 1 it is commentId, for example 15.
            if (replyType == 2) {
                jsonObject.put("replyId", commentReplyId);
            } else {
                jsonObject.put("replyId", commentId);
            }
            jsonObject.put("replyType", replyType);
            jsonObject.put("replyUserId", replyUserId);
            jsonObject.put("replyUserName", replyUserName);
            jsonObject.put("replyUserPortrait", replyUserPortrait);
            jsonObject.put("userId", ApplicationData.getInstance().getUserId());
            jsonObject.put("userName", ApplicationData.getInstance().getUserName());
            jsonObject.put("userPortrait", ApplicationData.getInstance().getPortrait());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        CommonApiProvider.getPostCommon("http://api.service-host.example:9100/svc-api/leafComments/sendCommentReply", "sendCommentReply", jsonObject.toString(), new CommonResponse<String>() {
            @Override
            public void onSuccess(String s) {
                super.onSuccess(s);
                // The keyboard is hidden on any success callback, before the response code is
                // checked.
                hideKeyboard();
                com.alibaba.fastjson.JSONObject object = JSON.parseObject(s);
                int code = object.getInteger("code");
                if (code == 200) {
                    // The server returns the created reply, which is appended so it shows at the
                    // end of the list without a reload.
                    CommentReplyVo data = JSON.parseObject(object.getString("data"), CommentReplyVo.class);
                    dataBeanList.add(data);
                    adapter.setNewData(dataBeanList);
                    editText.setText("");
                    AppUtils.hide_keyboard_from(context, editText);
                    // After a send, the target goes back to the header comment with a neutral
                    // hint, so the next reply goes to the comment unless a reply is tapped again.
                    replyType = 1;
                    commentReplyId = commentDataBean.getCommentId();
                    replyUserId = commentDataBean.getUserId();
                    replyUserName = commentDataBean.getUserName();
                    replyUserPortrait = commentDataBean.getUserPortrait();
                    editText.setHint("增加回复");
                    tvComment.setHint("增加回复");
                    // The reply count is raised locally by one instead of being refetched.
                    commentDataBean.setReplyNum(commentDataBean.getReplyNum() + 1);
                    supportCount.setText(commentDataBean.getReplyNum() + "条回复");
                }
            }

            @Override
            public void onFail(int code, String msg) {
                super.onFail(code, msg);
            }
        }, context);
    }

    /**
     * Toggles a like on a reply. Users who are not logged in are sent to SplashActivity. The
     * request carries the loaded commentId, and callBack runs only on success.
     */
    private void updateReplyAgreeNum(long followUserId, long commentReplyId, boolean type, final onSupportCallBack callBack) {
        if (!ApplicationData.getInstance().isUserLogin()) {
            context.startActivity(new Intent(context, SplashActivity.class));
            return;
        }
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("commentId", commentId);
            jsonObject.put("commentReplyId", commentReplyId);
            jsonObject.put("followUserId", followUserId);
            jsonObject.put("type", type);
            jsonObject.put("userId", ApplicationData.getApplication().getUserId());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        CommonApiProvider.getPostCommon("http://api.service-host.example:9100/svc-api/leafComments/updateReplyAgreeNum", "updateReplyAgreeNum", jsonObject.toString(), new CommonResponse<String>() {
            @Override
            public void onSuccess(String s) {
                super.onSuccess(s);
                if (callBack != null) {
                    callBack.onSupportSucess();
                }
            }

            @Override
            public void onFail(int code, String msg) {
                // A failure runs only the base handler, so the caller's icon state stays
                // unchanged.
                super.onFail(code, msg);
            }
        }, context);
    }

    /**
     * Uses editText's window token, so it needs the views from onCreate.
     */
    private void hideKeyboard() {
        InputMethodManager imm = (InputMethodManager) context
                .getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(editText.getWindowToken(), 0);
    }

    /**
     * 显示虚拟键盘
     *
     * @param v 要在哪个View上显示
     */
    private void showKeyboard(View v) {
        InputMethodManager imm = (InputMethodManager) context
                .getSystemService(Context.INPUT_METHOD_SERVICE);
        // SHOW_FORCED asks the input method to show even though the show was not triggered by a
        // direct touch on the field.
        imm.showSoftInput(v, InputMethodManager.SHOW_FORCED);
    }

}
