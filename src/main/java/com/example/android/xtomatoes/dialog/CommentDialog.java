/*
 * Shows a bottom-sheet list of comments for one moment and lets the user page through them, post a
 * new comment (optionally anonymous), open replies, and delete or report a comment. onCreate sizes
 * the window, wires every view, registers a keyboard watcher that swaps between two input bars,
 * then loads the first page through getComment. getComment, sendComment and the delete path all
 * share dataBeanList, page, commentId and isLoadMore, and push the list to the adapter after each
 * change. Delete and report requests go through postExcute, whose results come back to onSuccess
 * and onFail keyed by request id, with the affected comment passed along as the data object.
 */
package com.example.android.xtomatoes.dialog;

import android.content.Context;
import android.content.DialogInterface;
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
import com.example.android.xtomatoes.adapter.CommentListAdapter;
import com.example.android.xtomatoes.baseui.BaseActivity;
import com.example.android.xtomatoes.bean.BaseResultBean;
import com.example.android.xtomatoes.bean.showbeans.LeafCommentVo;
import com.example.android.xtomatoes.frame.view.BottomSheetDialog;
import com.example.android.xtomatoes.frame.view.FlipTopLinearLayout;
import com.example.android.xtomatoes.home.logic.DynamicLogic;
import com.example.android.xtomatoes.network.CommonCallback;
import com.example.android.xtomatoes.network.okinterface.RequestCallBack;
import com.example.android.xtomatoes.network.service.CommonApiProvider;
import com.example.android.xtomatoes.network.service.CommonResponse;
import com.example.android.xtomatoes.network.service.RequestUtils;
import com.example.android.xtomatoes.user.PersonalCenterActivity;
import com.example.android.xtomatoes.utils.ApiUtils;
import com.example.android.xtomatoes.utils.RefreshUtils;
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
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements both callbacks so list rows can call onSupportClick and onUserCenterClick, and so the
 * CommonCallback built in postExcute can deliver delete and report results back to onSuccess and
 * onFail.
 */
public class CommentDialog extends BottomSheetDialog implements OnCommenntOrReplyCallBack,RequestCallBack {

    private BaseActivity context;
    private TextView supportCount;
    private ImageView delete;
    private EditText comment;
    private TextView send;
    private TextView sendTwo;

    private ImageView face;
    private ImageView faceTwo;

    private ImageView state;
    private ImageView stateTwo;

    private RelativeLayout rl_num;

    private SmartRefreshLayout refreshLayout;
    private RecyclerView recyclerView;

    private KeyboardWatcher keyboardWatcher;

    private TextView tvComment;

    private CommentListAdapter adapter;
    /**
     * Holds every comment loaded so far, in display order. A successful refresh clears it, a
     * load-more appends a page to it, a sent comment is inserted at index 0, and it is handed to
     * the adapter with setNewData after each change.
     */
    private List<LeafCommentVo> dataBeanList = new ArrayList<>();
    /**
     * Chosen by the refresh and load-more listeners; getComment's success branch reads it to
     * decide whether to clear the list before appending.
     */
    private boolean isLoadMore = false;
    /**
     * Zero-based page number sent with each list request; load-more increments it before the
     * request and the response handlers may step it back.
     */
    private int page = 0;

    private long aloneMomentsId;
    private long aloneMomentsUserId;
    private String aloneMomentsUserName;
    private String aloneMomentsUserPortrait;
    /**
     * isFollow and isFollowing must both be true, or the moment's author must be the current user,
     * before the anonymous toggle can be switched on.
     */
    private boolean isFollow;
    private boolean isFollowing;

    /**
     * Dialog height in pixels, 65% of the screen height; the keyboard handler uses it to place the
     * input bar just above the keyboard.
     */
    private int dialogheight;
    /**
     * Height of an input bar, 44dp converted to pixels, subtracted when placing the bar above the
     * keyboard.
     */
    private int linerEditextHeight;

    private int mainHeight;
    /**
     * Kept current by the keyboard watcher; while it is true, taps on items, long presses and
     * avatar clicks only close the keyboard and do nothing else.
     */
    private boolean isKeyBoardShow = false;

    /**
     * When false, onCreate switches to the dark drawables and colours, and the flag is also passed
     * to the adapter and to ReplyDialog so they match.
     */
    private boolean isWhite = true;

    /**
     * Uses the light theme, since isWhite keeps its default of true.
     */
    public CommentDialog(BaseActivity context, long aloneMomentsId, long aloneMomentsUserId, String aloneMomentsUserName, String aloneMomentsUserPortrait, boolean isFollow, boolean isFollowing) {
        super(context, R.style.dialog_actionsheet);
        this.context = context;
        this.aloneMomentsId = aloneMomentsId;
        this.aloneMomentsUserId = aloneMomentsUserId;
        this.aloneMomentsUserName = aloneMomentsUserName;
        this.aloneMomentsUserPortrait = aloneMomentsUserPortrait;
        this.isFollow = isFollow;
        this.isFollowing = isFollowing;
    }

    /**
     * Same as the other constructor, except white chooses between the light and dark themes.
     */
    public CommentDialog(BaseActivity context, long aloneMomentsId, long aloneMomentsUserId, String aloneMomentsUserName, String aloneMomentsUserPortrait, boolean isFollow, boolean isFollowing, boolean white) {
        super(context, R.style.dialog_actionsheet);
        this.context = context;
        this.aloneMomentsId = aloneMomentsId;
        this.aloneMomentsUserId = aloneMomentsUserId;
        this.aloneMomentsUserName = aloneMomentsUserName;
        this.aloneMomentsUserPortrait = aloneMomentsUserPortrait;
        this.isFollow = isFollow;
        this.isFollowing = isFollowing;
        isWhite = white;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The host activity leaves fullscreen, and both it and the dialog use adjust-resize, so
        // the keyboard resizes the window instead of covering it; the keyboard handler's margin
        // calculation relies on this.
        context.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        context.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        View view = View.inflate(context, R.layout.dialog_comment, null);
        setContentView(view);
        setCanceledOnTouchOutside(true);
        Window window = getWindow();
        if (window != null) {
            WindowManager.LayoutParams layoutParams = window.getAttributes();
            layoutParams.width = ScreenUtil.getScreenWidth(context);
            // Example: on a screen 2000px tall this gives 1300.0, stored as 1300 in dialogheight
            // and used as the window height.
            double height = ScreenUtil.getScreenHeightPx(context) * 0.65;
            dialogheight = (int) height;
            layoutParams.height = dialogheight;
            window.setGravity(Gravity.BOTTOM);
            window.setAttributes(layoutParams);
        }
        supportCount = view.findViewById(R.id.supportCount);
        // Shows a count of zero until getComment returns the first page and replaces it with the
        // server's total.
        refreshCount(0);
        delete = view.findViewById(R.id.delete);
        tvComment = view.findViewById(R.id.tv_content);
        comment = view.findViewById(R.id.comment);
        send = view.findViewById(R.id.send);
        sendTwo = view.findViewById(R.id.send_two);

        linerEditextHeight = ScreenUtil.dip2px(context,44);
        // edit_liner is the bar shown above the keyboard while typing, and edit_liner_two is the
        // bar pinned at the bottom while the keyboard is hidden; only one of them is visible at a
        // time.
        LinearLayout edit_liner = view.findViewById(R.id.edit_liner);
        LinearLayout edit_liner_two = view.findViewById(R.id.edit_liner_two);
        if (!isWhite) {
            //黑夜主题
            View viewMain = view.findViewById(R.id.rl_main);
            viewMain.setBackgroundResource(R.drawable.comment_dialog_shape_black);

            supportCount.setTextColor(ContextCompat.getColor(getContext(), R.color.color_b4b4b4));

            delete.setBackgroundResource(R.mipmap.delete_gray);
            edit_liner.setBackgroundResource(R.drawable.comment_dialog_edit_black);
            edit_liner_two.setBackgroundResource(R.drawable.comment_dialog_edit_black);

            tvComment.setBackgroundResource(R.drawable.commit_input_shape_black);
            tvComment.setHintTextColor(ContextCompat.getColor(getContext(), R.color.color_9A9A9A));

            comment.setBackgroundResource(R.drawable.commit_input_shape_black);
            comment.setHintTextColor(ContextCompat.getColor(getContext(), R.color.color_9A9A9A));
            comment.setTextColor(ContextCompat.getColor(getContext(), R.color.color_D5CFCF));

            send.setBackgroundResource(R.drawable.comment_dialog_send_black);
            sendTwo.setBackgroundResource(R.drawable.comment_dialog_send_black);
        }

        //键盘监听
        keyboardWatcher = KeyboardWatcher.get()
                .init(context,
                        getWindow().getDecorView(),
                        new OnKeyboardStateChangeListener() {

                            @Override
                            public void onKeyboardStateChange(boolean show, int height) {
                                isKeyBoardShow = show;
                                if (show) {// 键盘弹出的
                                    // Drops the bottom alignment and sets a top margin so the bar
                                    // sits right above the keyboard. Example: a dialog of 1300, a
                                    // keyboard of 800 and a bar of 132 give 368; a visible
                                    // navigation bar's height is subtracted as well.
                                    RelativeLayout.LayoutParams edit_liner_layoutParams = (RelativeLayout.LayoutParams) edit_liner.getLayoutParams();
                                    edit_liner_layoutParams.removeRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
                                    if (ScreenUtil.isNavigationBarShow(context)){
                                        edit_liner_layoutParams.topMargin = dialogheight - height - linerEditextHeight - ScreenUtil.getNavigationBarHeight(context);
                                    } else {
                                        edit_liner_layoutParams.topMargin = dialogheight - height - linerEditextHeight;
                                    }
                                    edit_liner.setLayoutParams(edit_liner_layoutParams);

                                    edit_liner_two.setVisibility(View.GONE);
                                    edit_liner.setVisibility(View.VISIBLE);
                                    // While the keyboard is up, touching outside the dialog does
                                    // not cancel it; the hidden branch turns outside cancel back
                                    // on.
                                    CommentDialog.this.setCanceledOnTouchOutside(false);
                                } else {// 键盘隐藏的
                                    edit_liner_two.setVisibility(View.VISIBLE);
                                    edit_liner.setVisibility(View.GONE);
                                    CommentDialog.this.setCanceledOnTouchOutside(true);
                                }
                            }

                        });


        delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        send.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The top bar is only visible while the keyboard is shown, so the keyboard is
                // hidden before sending; the bottom bar's button below sends directly.
                hideKeyboard();
                sendComment();
            }
        });

        sendTwo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sendComment();
            }
        });

        comment.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Copies the draft into tvComment so the bottom bar still shows the typed text
                // after the keyboard closes.
                tvComment.setText(s.toString());
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        comment.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    // The window background depends on whether the input has focus:
                    // comment_dialog_shape while focused, the clear-colour shape otherwise.
                    window.setBackgroundDrawableResource(R.drawable.comment_dialog_shape);
                } else {
                    window.setBackgroundDrawableResource(R.drawable.comment_dialog_shape_clear_color);
                }
            }
        });

        tvComment.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Tapping the bottom placeholder focuses the real input and forces the keyboard
                // open, which makes the watcher above show the top bar.
                comment.requestFocus();
                showKeyboard(comment);
            }
        });

        face = view.findViewById(R.id.face);
        // Loads the current user's avatar with an image-resize query appended to the portrait URL;
        // faceTwo below gets the same image for the other bar.
        LoadingImageUtils.loadHeaderRoundImg(context, ApplicationData.getInstance().getPortrait() + "?x-oss-process=image/resize,w_100", face, ApplicationData.getInstance().getUserId(), .1f);

        faceTwo = view.findViewById(R.id.face_two);
        LoadingImageUtils.loadHeaderRoundImg(context, ApplicationData.getInstance().getPortrait() + "?x-oss-process=image/resize,w_100", faceTwo, ApplicationData.getInstance().getUserId(), .1f);

        state = view.findViewById(R.id.state);
        // Anonymity toggle: users who are not logged in go to SplashActivity; otherwise the toggle
        // only flips when the current user wrote the moment or both follow flags are true, and any
        // other case shows a toast. state and stateTwo are always set together, and sendComment
        // reads only state.
        state.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!ApplicationData.getInstance().isUserLogin()) {
                        context.startActivity(new Intent(context, SplashActivity.class));
                        return;
                }
                if (ApplicationData.getInstance().isMySelf("" + aloneMomentsUserId)
                        || (isFollow && isFollowing)) {
                    if (state.isSelected()) {
                        state.setSelected(false);
                        stateTwo.setSelected(false);
                    } else {
                        state.setSelected(true);
                        stateTwo.setSelected(true);
                    }
                } else {
                    Toast.makeText(context, "仅好友间可匿名评论", Toast.LENGTH_SHORT).show();
                }
            }
        });

        stateTwo = view.findViewById(R.id.state_two);
        stateTwo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!ApplicationData.getInstance().isUserLogin()) {
                    context.startActivity(new Intent(context, SplashActivity.class));
                    return;
                }
                if (ApplicationData.getInstance().isMySelf("" + aloneMomentsUserId)
                        || (isFollow && isFollowing)) {
                    // Reads state rather than stateTwo, so both icons flip from the same value and
                    // stay identical.
                    if (state.isSelected()) {
                        state.setSelected(false);
                        stateTwo.setSelected(false);
                    } else {
                        state.setSelected(true);
                        stateTwo.setSelected(true);
                    }
                } else {
                    Toast.makeText(context, "仅好友间可匿名评论", Toast.LENGTH_SHORT).show();
                }
            }
        });

        rl_num = view.findViewById(R.id.rl_num);
        // Tapping the header area with the comment count closes the keyboard.
        rl_num.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                hideKeyboard();
            }
        });
        refreshLayout = view.findViewById(R.id.refreshLayout);
        // Pull-down refresh is turned off, so users page the list by loading more at the bottom.
        refreshLayout.setEnableRefresh(false);
        recyclerView = view.findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false));
        adapter = new CommentListAdapter(this,isWhite);
        adapter.bindToRecyclerView(recyclerView);

        FlipTopLinearLayout flipTopLinearLayout = view.findViewById(R.id.flip_scrollview);
        // When FlipTopLinearLayout reports its no-animation event, the dialog is dismissed.
        flipTopLinearLayout.setNoAnimationListern(new FlipTopLinearLayout.NoAnimationListern() {
            @Override
            public void noAnimationListern() {
               dismiss();
            }
        });
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // The final if/else decides the result: flipping is enabled only when the list
                // cannot scroll further up, that is, when it is at its top.
                if (!recyclerView.canScrollVertically(1)) {//滑到底部了
                    flipTopLinearLayout.setCanScroll(false);
                }
                if (recyclerView.canScrollVertically(-1)) {//还能向上滑动
                    flipTopLinearLayout.setCanScroll(false);
                } else {
                    flipTopLinearLayout.setCanScroll(true);
                }
            }
        });
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // Resets paging to the first page and empties the list before the request, so the
                // response replaces what was shown.
                isLoadMore = false;
                dataBeanList.clear();
                page = 0;
                getComment();
            }
        });

        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                isLoadMore = true;
                // The id of the last loaded comment becomes the cursor, and getComment sends it
                // together with the incremented page.
                if (dataBeanList.size() > 0) {
                    commentId = dataBeanList.get(dataBeanList.size() - 1).getCommentId();
                }
                page++;
                getComment();
            }
        });
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // With the keyboard up, a tap only closes it. Otherwise a ReplyDialog opens for
                // that comment, and its delete and report callbacks come back here.
                if (isKeyBoardShow) {
                    hideKeyboard();
                } else {
                    LeafCommentVo leafCommentVo = dataBeanList.get(position);
                    final ReplyDialog replyDialog = new ReplyDialog(context, aloneMomentsId, leafCommentVo,isWhite);
                    replyDialog.setRefreshData(new ReplyDialog.RefreshData() {
                        @Override
                        public void deleteComment(LeafCommentVo leafComment) {
                            String stringDynamic = new DynamicLogic().deleteComment(leafComment.getAloneMomentsId() + "", leafComment.getCommentId() + "");
                            // The comment object goes along as the request's data, so onSuccess
                            // can remove that exact object from the adapter when the server
                            // confirms.
                            postExcute(R.id.deleteComment, "http://api.example:9100/xhs-api/leafComments/deleteComment", stringDynamic, leafComment);
                            replyDialog.dismiss();
                        }

                        @Override
                        public void reportComment(LeafCommentVo leafComment) {
                            insertReportComment(leafComment);
                        }
                    });
                    replyDialog.show();
                }

            }
        });
        adapter.setOnItemLongClickListener(new BaseQuickAdapter.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(BaseQuickAdapter adapter, View view, int position) {
                if (isKeyBoardShow) {
                    hideKeyboard();
                } else {
                    // Deletion is offered when the current user wrote the moment or wrote this
                    // comment; the third id, "-1", only matches a current user id of "-1".
                    final CommentDeleteDialog commentDeleteDialog = new CommentDeleteDialog(getContext(),
                            canDelete("" + aloneMomentsUserId, "" + CommentDialog.this.adapter.getData().get(position).getUserId(), "-1"));
                    commentDeleteDialog.setCommentDeleteClick(new CommentDeleteDialog.CommentDeleteClick() {
                        @Override
                        public void onDeleteClick() {
                            String stringDynamic = new DynamicLogic().deleteComment(CommentDialog.this.adapter.getData().get(position).getAloneMomentsId() + "", CommentDialog.this.adapter.getData().get(position).getCommentId() + "");
                            postExcute(R.id.deleteComment, "http://api.example:9100/xhs-api/leafComments/deleteComment", stringDynamic, CommentDialog.this.adapter.getData().get(position));
                        }

                        @Override
                        public void onReportClick() {
                            insertReportComment(CommentDialog.this.adapter.getData().get(position));
                        }
                    });
                    commentDeleteDialog.show();
                }
                // Returning true consumes the long press, so the item click handler does not fire
                // for the same gesture.
                return true;
            }
        });
        //关闭dialog时，通知RefreshUtils
        setOnDismissListener(new OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                // Tells RefreshUtils that the dialog closed, on every dismissal, whatever caused
                // it.
                RefreshUtils.get().onClose();
            }
        });
        // Loads the first page (page 0, no cursor) once all views and listeners are in place.
        getComment();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (comment != null) {
            hideKeyboard();
        }
        return super.onTouchEvent(event);
    }

    @Override
    public void show() {
        // Does nothing when the owning activity is finishing, so no window is added to an activity
        // that is going away.
        if (context != null && !context.isFinishing()) {
            super.show();
        }
    }

    @Override
    public void dismiss() {
        // Hides the keyboard and releases the watcher before the window goes away, so no
        // keyboard-state callbacks reach views that are being torn down.
        hideKeyboard();
        keyboardWatcher.release();
        super.dismiss();
    }

    /**
     * Cursor for paging: the id of the last loaded comment, set before a load-more and sent by
     * getComment only while the list is non-empty.
     */
    private long commentId;

    /**
     * Formats the number followed by the label for "comments" into the header.
     */
    private void refreshCount(int num) {
        supportCount.setText(num+"条评论");
    }

    @Override
    public void onSupportClick(long commentId, long cuserId, boolean isAgree,onSupportCallBack supportCallBack) {
        ApiUtils.updateCommentAgreeNum(context, commentId, cuserId, aloneMomentsId, isAgree,supportCallBack);
    }

    @Override
    public void onUserCenterClick(String userId) {
        if (isKeyBoardShow) {
            hideKeyboard();
        } else {
            PersonalCenterActivity.start(getContext(), userId);
        }
    }

    @Override
    public void onFail(int requestId, int code, String message) {
        switch (requestId) {
            case R.id.deleteComment:
                break;
            case R.id.insertReportComment:
                ToastUtils.showToast(message);
                break;
        }
    }

    @Override
    public void onSuccess(int requestId, int code, String message, Object data) {
        switch (requestId) {
            case R.id.deleteComment:
                LeafCommentVo leafComment2 = (LeafCommentVo) data;
                //删除成功后局部刷新
                if (adapter != null && adapter.getData() != null) {
                    adapter.getData().remove(leafComment2);
                    adapter.notifyDataSetChanged();
                    refreshCount(adapter.getData().size());
                }
                break;
            case R.id.insertReportComment:
                new ReportAnswerDialog(context).show();
                break;
        }
    }

    /**
     * Sends a JSON POST through RequestUtils. The CommonCallback is given this dialog as its
     * RequestCallBack, and onResponse first lets doFailByErrorCode handle the status code. Only
     * when the code is 200 does it forward success with the caller's data object, which onSuccess
     * then casts according to the request id.
     */
    private void postExcute(final int requestId, final String url, String jsonValue, final Object data) {
        RequestUtils.getInstance().postExecute(requestId, url, jsonValue, getContext(), new CommonCallback<String>(CommentDialog.this) {
            @Override
            public void onResponse(String response, int requestId) {
                doFailByErrorCode(getCode());
                if (getCode() == 200 && getRequestCallBack() != null) {
                    getRequestCallBack().onSuccess(requestId, getCode(), getMessage(), data);
                }
            }
        });
    }

    /**
     * Opens ReportDialog; the chosen reason is sent only when the user is logged in, otherwise
     * SplashActivity starts. The request carries the reason, the literal "2", the reporter's id,
     * the comment id and the comment author's id, and its result arrives in onSuccess or onFail
     * under insertReportComment.
     */
    private void insertReportComment(final LeafCommentVo leafCommentVo) {
        //举报
        ReportDialog reportDialog = new ReportDialog(context, new ReportDialog.onReportCallBack() {
            @Override
            public void onReportItemClick(String reason) {
                if (!ApiUtils.isLogin()) {
                    SplashActivity.start(getContext());
                    return;
                }
                String stringDynamic = new DynamicLogic().insertReport(reason, "2", ApplicationData.getInstance().getUserId(), leafCommentVo.getCommentId() + "", leafCommentVo.getUserId() + "");
                postExcute(R.id.insertReportComment, "http://api.example:9100/xhs-api/imReport/insertReport", stringDynamic, leafCommentVo);
            }
        });
        reportDialog.show();
    }

    /**
     * Asks the server for one page of 20 comments for this moment, identified by the page number
     * and, once something is loaded, by the commentId cursor. The response either replaces or
     * extends dataBeanList depending on isLoadMore.
     */
    private void getComment() {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("momentsId", aloneMomentsId);
            jsonObject.put("pageSize", 20);
            jsonObject.put("page", page);
            jsonObject.put("userId", ApplicationData.getInstance().getUserId());
            jsonObject.put("userPortrait", ApplicationData.getApplication().getPortrait());
            // The cursor is left out of the first request, when nothing has been loaded yet.
            if (dataBeanList.size() > 0) {
                jsonObject.put("commentId", commentId);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        CommonApiProvider.getPostCommon("http://api.example:9100/xhs-api/leafComments/findComments", "findComments", jsonObject.toString(), new CommonResponse<BaseResultBean<List<LeafCommentVo>>>() {
            @Override
            public void onSuccess(BaseResultBean<List<LeafCommentVo>> bean) {
                super.onSuccess(bean);
                // A response with null data leaves the list unchanged.
                if (bean.getData() != null) {
                    // The list is cleared only for a refresh or the initial load, and the refresh
                    // indicator stops only then; the load-more indicator is stopped in every case.
                    if (!isLoadMore) {
                        dataBeanList.clear();
                        refreshLayout.finishRefresh();
                    }
                    refreshLayout.finishLoadMore();
                    dataBeanList.addAll(bean.getData());
                    adapter.setNewData(dataBeanList);
                    if (dataBeanList.size() > 0) {
                        // The header total comes from the first item's leafCommentNum, so every
                        // comment is expected to carry the moment's total count.
                        refreshCount(dataBeanList.get(0).getLeafCommentNum());
                    } else {
                        // When the list is still empty after the response, page is stepped back by
                        // one.
                        page--;
                    }
                }
            }

            @Override
            public void onFail(int code, String msg) {
                // Both indicators stop so the spinner does not hang; page is stepped back only
                // when it is above 1, so pages 0 and 1 are kept.
                super.onFail(code, msg);
                if (refreshLayout != null) {
                    refreshLayout.finishRefresh();
                    refreshLayout.finishLoadMore();
                }
                if (page > 1) {
                    page--;
                }
            }
        });
    }

    /**
     * Posts the typed text as a new comment for this moment. It stops early when the user is not
     * logged in or the text is empty, sets anonymous to 1 when the state toggle is selected, and
     * puts the server's returned comment at the top of the list.
     */
    private void sendComment() {
        if (!ApplicationData.getInstance().isUserLogin()) {
            context.startActivity(new Intent(context, SplashActivity.class));
                return;
        }
        if (TextUtils.isEmpty(comment.getText().toString())) {
            Toast.makeText(getContext(), "发送内容不能空", Toast.LENGTH_SHORT).show();
            return;
        }
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("aloneMomentsId", aloneMomentsId);
            jsonObject.put("aloneMomentsUserId", aloneMomentsUserId);
            jsonObject.put("aloneMomentsUserName", aloneMomentsUserName);
            jsonObject.put("aloneMomentsUserPortrait", aloneMomentsUserPortrait);
            jsonObject.put("anonymous", state.isSelected() ? 1 : 0);
            jsonObject.put("commentInfo", comment.getText().toString());
            jsonObject.put("userId", ApplicationData.getInstance().getUserId());
            jsonObject.put("userName", ApplicationData.getInstance().getUserName());
            jsonObject.put("userPortrait", ApplicationData.getInstance().getPortrait());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // The input is cleared as soon as the request goes out, before any reply, so the draft is
        // gone even if sending fails.
        comment.setText("");
        CommonApiProvider.getPostCommon("http://api.example:9100/xhs-api/leafComments/sendComments", "sendComments", jsonObject.toString(), new CommonResponse<String>() {
            @Override
            public void onSuccess(String result) {
                super.onSuccess(result);
                // Hides the keyboard through the input's window token; a null token is ignored by
                // that overload.
                hideKeyboard(comment.getWindowToken());
                try {
                    JSONObject jsonObject = new JSONObject(result);
                    // Only a body whose code field is 200 changes the list; any other code, or a
                    // body that cannot be parsed, is caught and printed.
                    if (jsonObject.optInt("code") == 200) {
                        LeafCommentVo leafComment = JSON.parseObject(jsonObject.optString("data"), LeafCommentVo.class);
                        dataBeanList.add(0, leafComment);
                        adapter.setNewData(dataBeanList);
                        comment.setText("");
                        if (dataBeanList.size() > 0) {
                            // The header total is kept on the first item, so the new comment's
                            // count is raised by one. Example: if the server returns 5, the header
                            // shows 6.
                            dataBeanList.get(0).setLeafCommentNum(dataBeanList.get(0).getLeafCommentNum() + 1);
                        }
                        refreshCount(dataBeanList.get(0).getLeafCommentNum());
                        recyclerView.smoothScrollToPosition(0);
                        // Resets the anonymous toggle after a successful send.
                        state.setSelected(false);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFail(int code, String msg) {
                super.onFail(code, msg);
            }
        });
    }

    /**
     * Returns true when the logged-in user's id equals any of the three ids passed in, and false
     * when that id is empty or null. The first argument is the moment's author, the second is the
     * comment's author, and the third is "-1" at the only call site.
     */
    private boolean canDelete(String userId, String userId1, String userId2) {
        String userId3 = ApplicationData.getInstance().getUserId();
        if (!TextUtils.isEmpty(userId3)) {
            if (userId3.equals(userId)) {
                return true;
            } else if (userId3.equals(userId1)) {
                return true;
            } else if (userId3.equals(userId2)) {
                return true;
            }
        }
        return false;
    }

    /**
     * 隐藏指定窗口的键盘
     * @param token 窗口令牌，为空时不处理
     */
    private void hideKeyboard(IBinder token) {
        // HIDE_NOT_ALWAYS asks the system to hide only a keyboard that was not explicitly forced
        // open.
        if (token != null) {
            InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(token,
                    InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }

    /**
     * 隐藏键盘
     */
    private void hideKeyboard() {
        // A flag of 0 requests hiding without that restriction; this is the form used by dismiss,
        // touches and taps.
        final InputMethodManager imm = (InputMethodManager)context.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(comment.getWindowToken(), 0);
    }

    /**
     * 键盘显示
     * @param editText
     */
    private void showKeyboard(EditText editText) {
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        // SHOW_FORCED asks for the keyboard to be shown even though it was not opened by the user
        // directly.
        imm.showSoftInput(editText ,InputMethodManager.SHOW_FORCED);
    }

}
