/*
 * Shows a bottom-sheet dialog that lists the comments tied to one notice about a moment. From it
 * the user can post, like, reply to, delete or report comments, and a comment-count label is kept
 * in step. onCreate wires the views and starts the first load through getComment; pull-to-refresh
 * reloads page 1 and load-more goes through getMoreComment, and both write into dataBeanList, the
 * list handed to the adapter. Deletion and reporting go through postExcute, whose results come
 * back through onSuccess and onFail keyed by R.id request codes. A KeyboardWatcher swaps between
 * two input bars as the soft keyboard opens and closes, and it is released in dismiss.
 */
package com.example.android.xtomatoes.dialog;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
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

import com.alibaba.fastjson.JSON;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.example.android.xtomatoes.ApplicationData;
import com.example.android.xtomatoes.Interface.OnCommenntOrReplyCallBack;
import com.example.android.xtomatoes.Interface.onSupportCallBack;
import com.example.android.xtomatoes.R;
import com.example.android.xtomatoes.SplashActivity;
import com.example.android.xtomatoes.adapter.NotifyCommentListAdapter;
import com.example.android.xtomatoes.bean.BaseResultBean;
import com.example.android.xtomatoes.bean.chat.NoticeBean;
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
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Acts both as the adapter's comment callback (likes, avatar taps) and as the RequestCallBack that
 * postExcute reports to, so one instance handles UI events and network results for the same list.
 */
public class NotifyCommentDialog extends BottomSheetDialog implements OnCommenntOrReplyCallBack, RequestCallBack {

    /**
     * Bound to recyclerView in onCreate; long-click, delete and count updates read its data by
     * position, while item clicks read dataBeanList.
     */
    private NotifyCommentListAdapter adapter;
    private Activity context;
    private RecyclerView recyclerView;
    private EditText comment;
    /**
     * Id of the moment being commented on; sent with new comments, like updates, replies and
     * load-more requests.
     */
    private long aloneMomentsId;
    /**
     * Author of the moment; canDelete compares it with the logged-in user so the author may delete
     * any comment.
     */
    private long aloneMomentsUserId;
    private String aloneMomentsUserName;
    private String aloneMomentsUserPortrait;
    private TextView send, sendTwo;
    private ImageView face, state, faceTwo, stateTwo;
    private ImageView delete;
    private TextView supportCount;
    private RelativeLayout rl_num;
    private SmartRefreshLayout refreshLayout;
    /**
     * One-based page index: reset to 1 on refresh and on first load, and incremented before each
     * load-more request.
     */
    private int page = 1;
    /**
     * Backing list for the adapter; getComment replaces its contents, getMoreComment appends or
     * replaces depending on isLoadMore, and sendComment appends.
     */
    private List<LeafCommentVo> dataBeanList = new ArrayList<>();
    /**
     * Cursor for load-more: the id of the last loaded comment, sent only when dataBeanList is
     * non-empty.
     */
    private long commentId;
    /**
     * Tells getMoreComment whether to append (true, set by load-more) or clear first (false, set
     * by refresh).
     */
    private boolean isLoadMore = false;
    private TextView tvComment;
    /**
     * Updated by the keyboard watcher; while true, taps on items or avatars only close the
     * keyboard instead of acting.
     */
    private boolean isKeyBoardShow = false;
    private KeyboardWatcher keyboardWatcher;

    /**
     * Source of the content, user, moment and notice ids that getComment sends to fetch the
     * notice's comments.
     */
    private NoticeBean noticeBean;

    /**
     * Only stores the arguments; views are built in onCreate, and the moment author fields are
     * echoed back to the server by sendComment.
     */
    public NotifyCommentDialog(Activity context, long aloneMomentsId, long aloneMomentsUserId, String aloneMomentsUserName, String aloneMomentsUserPortrait, NoticeBean noticeBean) {
        super(context, R.style.dialog_actionsheet);
        this.context = context;
        this.aloneMomentsId = aloneMomentsId;
        this.aloneMomentsUserId = aloneMomentsUserId;
        this.aloneMomentsUserName = aloneMomentsUserName;
        this.aloneMomentsUserPortrait = aloneMomentsUserPortrait;
        this.noticeBean = noticeBean;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout is inflated with the Activity rather than the dialog context, so the image
        // loader and the keyboard helpers share that context.
        View root = View.inflate(context, R.layout.notify_dialog_comment, null);
        setContentView(root);
        setCanceledOnTouchOutside(true);
        Window window = getWindow();
        if (window != null) {
            window.setBackgroundDrawableResource(R.drawable.comment_dialog_shape);
            WindowManager.LayoutParams params = window.getAttributes();
            params.width = AppUtils.getWindowWidth(context);
            // The dialog fills 65 percent of the screen height; for a 2000 px screen dialogheight
            // is 1300, and the keyboard handler below measures the input bar's position from it.
            dialogheight = (int) (ScreenUtil.getScreenHeightPx(context) * 0.65);
            params.height = dialogheight;
            window.setGravity(Gravity.BOTTOM);
            window.setAttributes(params);
        }
        // Height of the input bar (44 dp) in pixels, subtracted when placing the bar above the
        // keyboard.
        linerEditextHeight = ScreenUtil.dip2px(context, 44);
        LinearLayout ll_send = root.findViewById(R.id.ll_send);
        LinearLayout ll_send_two = root.findViewById(R.id.ll_send_two);
        // Registered on the decor view so it sees resizes caused by the soft keyboard; dismiss
        // releases it.
        keyboardWatcher = KeyboardWatcher.get().init(context, getWindow().getDecorView(), new OnKeyboardStateChangeListener() {
            @Override
            public void onKeyboardStateChange(boolean isShow, int height) {
                isKeyBoardShow = isShow;
                if (isShow) {
                    // Move the input bar up so it sits just above the soft keyboard
                    RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) ll_send.getLayoutParams();
                    // ALIGN_PARENT_BOTTOM must go, or the bottom alignment would override the
                    // explicit top margin.
                    params.removeRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
                    if (ScreenUtil.isNavigationBarShow(context)) {
                        // Offsets the bar from the top of the dialog: with dialogheight 1300, a
                        // 700 px keyboard, a 132 px bar (44 dp at density 3) and a 120 px
                        // navigation bar, topMargin is 1300 - 700 - 132 - 120 = 348.
                        params.topMargin = dialogheight - height - linerEditextHeight - ScreenUtil.getNavigationBarHeight(context);
                    } else {
                        params.topMargin = dialogheight - height - linerEditextHeight;
                    }
                    ll_send.setLayoutParams(params);
                    ll_send_two.setVisibility(View.GONE);
                    ll_send.setVisibility(View.VISIBLE);
                    // Blocks outside-tap dismissal while typing so a stray tap does not throw away
                    // the draft; it is restored when the keyboard closes.
                    NotifyCommentDialog.this.setCanceledOnTouchOutside(false);
                } else {
                    // With the keyboard hidden only the second bar is shown; both bars' send
                    // buttons call sendComment, which reads the same EditText.
                    ll_send_two.setVisibility(View.VISIBLE);
                    ll_send.setVisibility(View.GONE);
                    NotifyCommentDialog.this.setCanceledOnTouchOutside(true);
                }

            }
        });
        supportCount = root.findViewById(R.id.supportCount);
        // Shows "0条评论" until the first load supplies the real count.
        refreshCount(0);
        delete = root.findViewById(R.id.delete);
        delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        send = root.findViewById(R.id.send);
        send.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sendComment();
            }
        });
        sendTwo = root.findViewById(R.id.send_two);
        sendTwo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sendComment();
            }
        });
        comment = root.findViewById(R.id.comment);
        tvComment = root.findViewById(R.id.tv_content);
        comment.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Mirrors every edit into tv_content, so the text there always matches the
                // EditText that sendComment reads.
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
                    // Swaps the window background as the field gains or loses focus; window is the
                    // same one sized above.
                    window.setBackgroundDrawableResource(R.drawable.comment_dialog_shape);
                } else {
                    window.setBackgroundDrawableResource(R.drawable.comment_dialog_shape_clear_color);
                }
            }
        });
        tvComment.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Tapping the mirrored text moves focus into the real EditText and forces the
                // keyboard up, which fires the watcher and brings up the input bar.
                comment.requestFocus();
                showKeyboard(comment);
            }
        });
        face = root.findViewById(R.id.face);
        // Loads the current user's portrait with an image-resize query asking for a 100-pixel-wide
        // copy; the same image is loaded into both bars.
        LoadingImageUtils.loadHeaderRoundImg(context, ApplicationData.getInstance().getPortrait() + "?x-oss-process=image/resize,w_100", face, ApplicationData.getInstance().getUserId(), 0.1f);
        faceTwo = root.findViewById(R.id.face_two);
        LoadingImageUtils.loadHeaderRoundImg(context, ApplicationData.getInstance().getPortrait() + "?x-oss-process=image/resize,w_100", faceTwo, ApplicationData.getInstance().getUserId(), 0.1f);
        state = root.findViewById(R.id.state);
        state.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The two anonymity toggles are always set together, so state alone can be read as
                // the flag; sendComment sends it as anonymous 1 or 0.
                if (state.isSelected()) {
                    state.setSelected(false);
                    stateTwo.setSelected(false);
                } else {
                    state.setSelected(true);
                    stateTwo.setSelected(true);
                }
            }
        });
        stateTwo = root.findViewById(R.id.state_two);
        stateTwo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Tests state rather than stateTwo, which gives the same result because both are
                // always flipped together.
                if (state.isSelected()) {
                    state.setSelected(false);
                    stateTwo.setSelected(false);
                } else {
                    state.setSelected(true);
                    stateTwo.setSelected(true);
                }
            }
        });
        rl_num = root.findViewById(R.id.rl_num);
        rl_num.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Tapping the count header only closes the keyboard.
                hideKeyboard();
            }
        });
        refreshLayout = root.findViewById(R.id.refreshLayout);
        recyclerView = (RecyclerView) root.findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(
                new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false));
        adapter = new NotifyCommentListAdapter(NotifyCommentDialog.this);
        adapter.bindToRecyclerView(recyclerView);
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // Pull-to-refresh starts again from page 1 and replaces the list through
                // getComment.
                isLoadMore = false;
                page = 1;
                getComment();
            }
        });
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull final RefreshLayout refreshLayout) {
                isLoadMore = true;
                if (dataBeanList.size() > 0) {
                    // The last item's id becomes the cursor, so the next page starts after what is
                    // already shown; on an empty list the previous cursor is kept.
                    commentId = dataBeanList.get(dataBeanList.size() - 1).getCommentId();
                }
                page++;
                getMoreComment();
            }
        });

        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // While the keyboard is up the first tap only dismisses it, so a tap meant to
                // close the keyboard does not also open a reply.
                if (isKeyBoardShow) {
                    hideKeyboard();
                    return;
                }
                LeafCommentVo leafCommentVo = dataBeanList.get(position);
                // Opens a reply dialog for the tapped comment within the same moment.
                ReplyDialog replyDialog = new ReplyDialog(context, aloneMomentsId, leafCommentVo);
                replyDialog.show();
            }
        });
        adapter.setOnItemLongClickListener(new BaseQuickAdapter.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(BaseQuickAdapter adapter, View view, final int position) {
                if (isKeyBoardShow) {
                    hideKeyboard();
                    return false;
                }
                // The reply-user slot is fixed to "-1" here, so the outcome rests on the moment
                // author and the comment author.
                CommentDeleteDialog dialog = new CommentDeleteDialog(getContext(), canDelete("" + aloneMomentsUserId, "" + NotifyCommentDialog.this.adapter.getData().get(position).getUserId(), "-1"));
                dialog.setCommentDeleteClick(new CommentDeleteDialog.CommentDeleteClick() {
                    @Override
                    public void onDeleteClick() {
                        DynamicLogic dynamicLogic = new DynamicLogic();
                        // Builds the delete body from the item's own moment and comment ids, and
                        // passes the item on so onSuccess can remove exactly that object.
                        String jsonString = dynamicLogic.deleteComment("" + NotifyCommentDialog.this.adapter.getData().get(position).getAloneMomentsId(), "" + NotifyCommentDialog.this.adapter.getData().get(position).getCommentId());
                        postExcute(R.id.deleteComment, "http://app.service.example:9100/api/leafComments/deleteComment", jsonString, NotifyCommentDialog.this.adapter.getData().get(position));
                    }

                    @Override
                    public void onReportClick() {
                        insertReportComment(NotifyCommentDialog.this.adapter.getData().get(position));
                    }
                });
                dialog.show();
                return true;
            }
        });
        // Starts the first load when the dialog is created; later loads come from refresh and
        // load-more.
        page = 1;
        getComment();
    }

    @Override
    public void onSuccess(int requestCode, int code, String message, Object data) {
        // The data argument is the LeafCommentVo that postExcute was given, so the removed item is
        // the one that was long-pressed, whatever its position is by now.
        if (requestCode == R.id.deleteComment) {
            LeafCommentVo leafCommentVo = (LeafCommentVo) data;
            if (adapter != null && adapter.getData() != null) {
                adapter.getData().remove(leafCommentVo);
                adapter.notifyDataSetChanged();
                // After a delete the label shows the number of items still in the adapter rather
                // than a server total.
                refreshCount(NotifyCommentDialog.this.adapter.getData().size());
            }
        } else if (requestCode == R.id.insertReportComment) {
            // A report is confirmed both by a follow-up dialog and by a thank-you toast.
            ReportAnswerDialog answerDialog = new ReportAnswerDialog(context);
            answerDialog.show();
            ToastUtils.showToast("感谢你的举报，我们会认真审核，为大家提供和谐的环境。");
        }

    }

    @Override
    public void onFail(int requestCode, int code, String message) {
        if (requestCode == R.id.deleteComment) {

        } else if (requestCode == R.id.insertReportComment) {
            // Only report failures show the server message; a failed delete changes nothing.
            ToastUtils.showToast(message);
        }

    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Any touch that reaches the dialog closes the keyboard; the null check covers touches
        // that arrive before onCreate has found the EditText.
        if (comment != null) {
            hideKeyboard();
        }
        return super.onTouchEvent(event);
    }

    @Override
    public void show() {
        // Skips showing when the host Activity is finishing, since a window cannot be added for a
        // closing Activity.
        if (context == null || context.isFinishing()) {
            return;
        }
        super.show();
    }

    @Override
    public void dismiss() {
        // Hides the keyboard and releases the watcher before the window goes, so the listener
        // stops reacting to this dialog's views.
        hideKeyboard();
        keyboardWatcher.release();
        super.dismiss();
    }

    private void refreshCount(int count) {
        // Appends the "条评论" suffix, so a count of 12 reads "12条评论".
        supportCount.setText(count + "条评论");
    }

    @Override
    public void onSupportClick(long commentId, long userId, boolean agreeOrCancel, onSupportCallBack callBack) {
        // Adds this dialog's moment id to the like request; the adapter's callBack receives the
        // result.
        ApiUtils.updateCommentAgreeNum(context, commentId, userId, aloneMomentsId, agreeOrCancel, callBack);
    }

    @Override
    public void onUserCenterClick(String userId) {
        // Same keyboard guard as item clicks: the first tap only closes the keyboard.
        if (isKeyBoardShow) {
            hideKeyboard();
            return;
        }
        PersonalCenterActivity.start(getContext(), userId);
    }

    /**
     * 是否可以删除评论
     *
     * @param alonemomentsUserId 树洞帖主用户ID
     * @param commentUserId      本条评论用户ID
     * @param replyUserId        本条回复用户ID
     */
    private boolean canDelete(String alonemomentsUserId, String commentUserId, String replyUserId) {
        // Returns true when the logged-in user id equals any of the three ids; a missing login id
        // always gives false.
        String loginUserId = ApplicationData.getInstance().getUserId();
        if (!TextUtils.isEmpty(loginUserId)) {
            if (loginUserId.equals(alonemomentsUserId)) {
                return true;
            }
            if (loginUserId.equals(commentUserId)) {
                return true;
            }
            if (loginUserId.equals(replyUserId)) {
                return true;
            }
        }
        return false;
    }

    private void postExcute(int requestCode, String url, String requestBody, Object data) {
        // Wraps this dialog as the RequestCallBack so results come back through onSuccess,
        // carrying the extra data object with them.
        RequestUtils.getInstance().postExecute(requestCode, url, requestBody, getContext(), new CommonCallback<String>((RequestCallBack) this) {
            @Override
            public void onResponse(String response, int code) {
                // The error-code handler runs for every response; only a 200 goes on to onSuccess,
                // with onResponse's code forwarded as the request code.
                doFailByErrorCode(getCode());
                if (getCode() == 200 && getRequestCallBack() != null) {
                    getRequestCallBack().onSuccess(code, getCode(), getMessage(), data);
                }
            }
        });
    }

    private void insertReportComment(LeafCommentVo leafCommentVo) {
        new ReportDialog(NotifyCommentDialog.this.context, new ReportDialog.onReportCallBack() {
            @Override
            public void onReportItemClick(String reason) {
                // A report from a logged-out user sends them to the splash screen instead of
                // posting.
                if (!ApiUtils.isLogin()) {
                    SplashActivity.start(context);
                    return;
                }
                DynamicLogic dynamicLogic = new DynamicLogic();
                // Type "2" with the reporter, the comment id and the comment author's id; the
                // comment is also passed through so onSuccess receives it.
                String jsonString = dynamicLogic.insertReport(reason, "2", ApplicationData.getInstance().getUserId(), leafCommentVo.getCommentId() + "", leafCommentVo.getUserId() + "");
                postExcute(R.id.insertReportComment, "http://app.service.example:9100/api/imReport/insertReport", jsonString, leafCommentVo);
            }
        }).show();
    }

    /**
     * Set in onCreate and read by the keyboard listener to place the input bar.
     */
    private int dialogheight;
    private int linerEditextHeight;

    /**
     * Fetches the notice's comments and always replaces the whole list, whatever isLoadMore says;
     * the commentId cursor is sent only once something is loaded.
     */
    private void getComment() {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("content", noticeBean.getContent());
            jsonObject.put("userId", ApplicationData.getInstance().getUserId());
            jsonObject.put("fromUserId", noticeBean.getFromUserId());
            jsonObject.put("momentId", noticeBean.getMomentId());
            jsonObject.put("noticeId", noticeBean.getNoticeId());
            jsonObject.put("toUserId", noticeBean.getToUserId());
            jsonObject.put("page", page);
            // Pages are requested ten items at a time.
            jsonObject.put("pageSize", 10);
            if (dataBeanList.size() > 0) {
                jsonObject.put("commentId", commentId);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        CommonApiProvider.getPostCommon("http://app.service.example:9100/api/imUserNotice/unreadCommentInfo", "unreadCommentInfo", jsonObject.toString(), new CommonResponse<String>() {
            @Override
            public void onSuccess(String response) {
                super.onSuccess(response);
                try {
                    JSONObject result = new JSONObject(response);
                    if (result.optInt("code") == 200) {
                        JSONObject data = result.optJSONObject("data");
                        // The comments come back as a JSON string under data.moment and are parsed
                        // into LeafCommentVo objects.
                        String momentSting = data.optString("moment");
                        List<LeafCommentVo> leafCommentVoList = GsonUtil.jsonToList(momentSting, LeafCommentVo.class);
                        dataBeanList.clear();
                        dataBeanList.addAll(leafCommentVoList);
                        adapter.setNewData(dataBeanList);
                        if (dataBeanList.size() > 0) {
                            // The total comes from the first item's leaf comment count, not from
                            // the list size, so it can be larger than the number shown.
                            refreshCount(dataBeanList.get(0).getLeafCommentNum());
                        }
                        refreshLayout.finishRefresh();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFail(int errorCode, String errorMessage) {
                super.onFail(errorCode, errorMessage);
                // Ends both the refresh and the load-more animations whichever one started the
                // request.
                if (refreshLayout != null) {
                    refreshLayout.finishRefresh();
                    refreshLayout.finishLoadMore();
                }
            }
        });
    }

    private void getMoreComment() {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("momentsId", aloneMomentsId);
            jsonObject.put("pageSize", 20);
            jsonObject.put("userId", ApplicationData.getInstance().getUserId());
            jsonObject.put("userPortrait", ApplicationData.getApplication().getPortrait());
            jsonObject.put("page", page);
            // JSONObject.put replaces an existing key, so this 10 overrides the 20 above and the
            // request carries pageSize 10.
            jsonObject.put("pageSize", 10);
            if (dataBeanList.size() > 0) {
                jsonObject.put("commentId", commentId);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Sent to the same endpoint as getComment, but the reply is parsed into a typed result
        // whose data is the comment list itself.
        CommonApiProvider.getPostCommon("http://app.service.example:9100/api/imUserNotice/unreadCommentInfo", "unreadCommentInfo", jsonObject.toString(), new CommonResponse<BaseResultBean<List<LeafCommentVo>>>() {
            @Override
            public void onSuccess(BaseResultBean<List<LeafCommentVo>> response) {
                super.onSuccess(response);
                if (response.getData() != null) {
                    // A refresh-style call clears the list before adding; a load-more keeps it, so
                    // page 3 appends after pages 1 and 2.
                    if (!isLoadMore) {
                        dataBeanList.clear();
                        refreshLayout.finishRefresh();
                    }
                    // Called on both paths so the footer always stops spinning after a non-null
                    // reply.
                    refreshLayout.finishLoadMore();
                    dataBeanList.addAll(response.getData());
                    adapter.setNewData(dataBeanList);
                    if (dataBeanList.size() > 0) {
                        refreshCount(dataBeanList.get(0).getLeafCommentNum());
                    }
                }
            }

            @Override
            public void onFail(int errorCode, String errorMessage) {
                super.onFail(errorCode, errorMessage);
                if (refreshLayout != null) {
                    refreshLayout.finishRefresh();
                    refreshLayout.finishLoadMore();
                }
            }
        });
    }

    private void sendComment() {
        // Logged-out users are sent to the splash screen and nothing is posted.
        if (!ApplicationData.getInstance().isUserLogin()) {
            context.startActivity(new Intent(context, SplashActivity.class));
            return;
        }
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("aloneMomentsId", aloneMomentsId);
            jsonObject.put("aloneMomentsUserId", aloneMomentsUserId);
            jsonObject.put("aloneMomentsUserName", aloneMomentsUserName);
            jsonObject.put("aloneMomentsUserPortrait", aloneMomentsUserPortrait);
            // The anonymity flag comes from the shared toggle state.
            jsonObject.put("anonymous", state.isSelected() ? 1 : 0);
            jsonObject.put("commentInfo", comment.getText().toString());
            jsonObject.put("userId", ApplicationData.getInstance().getUserId());
            jsonObject.put("userName", ApplicationData.getInstance().getUserName());
            jsonObject.put("userPortrait", ApplicationData.getInstance().getPortrait());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        CommonApiProvider.getPostCommon("http://app.service.example:9100/api/leafComments/sendComments", "sendComments", jsonObject.toString(), new CommonResponse<String>() {
            @Override
            public void onSuccess(String response) {
                super.onSuccess(response);
                try {
                    JSONObject result = new JSONObject(response);
                    if (result.optInt("code") == 200) {
                        LeafCommentVo leafCommentVo = JSON.parseObject(result.optString("data"), LeafCommentVo.class);
                        // The new comment goes to the end of the list, and the input field and
                        // keyboard are cleared only after the server has accepted it.
                        dataBeanList.add(leafCommentVo);
                        adapter.setNewData(dataBeanList);
                        comment.setText("");
                        AppUtils.hide_keyboard_from(context, comment);
                        if (dataBeanList.size() > 0) {
                            // The running total lives on the first item, so it is raised there;
                            // the list is non-empty at this point because an item was just added.
                            dataBeanList.get(0).setLeafCommentNum(dataBeanList.get(0).getLeafCommentNum() + 1);
                        }
                        refreshCount(dataBeanList.get(0).getLeafCommentNum());
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFail(int errorCode, String errorMessage) {
                super.onFail(errorCode, errorMessage);
            }
        });
    }

    private void hideKeyboard() {
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        // Uses the EditText's window token, which needs comment to be set; it is assigned in
        // onCreate.
        imm.hideSoftInputFromWindow(comment.getWindowToken(), 0);
    }

    private void showKeyboard(EditText edittext) {
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        // SHOW_FORCED raises the keyboard even though the focus came from code rather than a
        // direct tap on the field.
        imm.showSoftInput(edittext, InputMethodManager.SHOW_FORCED);
    }
}
