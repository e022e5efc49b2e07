/*
 * Bottom-sheet dialog for writing a comment on one moment (aloneMomentsId), backed by a paged
 * comment list. onCreate anchors the window to the bottom at full screen width and makes the
 * layout resize for the soft keyboard. It also closes the dialog as soon as the keyboard reports
 * hidden. The anonymous-comment toggle flips only for a logged-in user who is the moment's author
 * or follows mutually with them. getComment posts the page, page size and last commentId to the
 * comments service, then replaces or appends dataBeanList depending on isLoadMore. Support and
 * user-center clicks from the list arrive through OnCommenntOrReplyCallBack and are forwarded.
 */
package com.example.android.xtomatoes.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.example.android.xtomatoes.ApplicationData;
import com.example.android.xtomatoes.Interface.OnCommenntOrReplyCallBack;
import com.example.android.xtomatoes.Interface.onSupportCallBack;
import com.example.android.xtomatoes.R;
import com.example.android.xtomatoes.SplashActivity;
import com.example.android.xtomatoes.adapter.CommentListAdapter;
import com.example.android.xtomatoes.bean.BaseResultBean;
import com.example.android.xtomatoes.bean.showbeans.LeafCommentVo;
import com.example.android.xtomatoes.network.service.CommonApiProvider;
import com.example.android.xtomatoes.network.service.CommonResponse;
import com.example.android.xtomatoes.user.PersonalCenterActivity;
import com.example.android.xtomatoes.utils.ApiUtils;
import com.example.android.xtomatoes.utils.ScreenUtil;
import com.example.android.xtomatoes.utils.glide.LoadingImageUtils;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.woodys.tools.keyboard.KeyboardWatcher;
import com.woodys.tools.keyboard.callback.OnKeyboardStateChangeListener;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class CommentBoxDialog extends Dialog implements OnCommenntOrReplyCallBack {
    private Activity context;
    private ImageView delete;
    private TextView supportCount;
    private SmartRefreshLayout refreshLayout;
    private CommentListAdapter adapter;
    private List<LeafCommentVo> dataBeanList = new ArrayList<>();
    /**
     * When false, a successful fetch clears dataBeanList before appending, so the result replaces
     * the list instead of extending it.
     */
    private boolean isLoadMore = false;
    /**
     * Sent as "page" in each request; getComment steps it back after an empty result, or after a
     * failure beyond page 1.
     */
    private int page = 0;
    /**
     * Added to the request only once dataBeanList already holds entries, so the first load never
     * sends it.
     */
    private long commentId;
    private int dialogheight;
    private int mainHeight;
    private int linerEditextHeight;
    private long aloneMomentsId;
    private long aloneMomentsUserId;
    private String aloneMomentsUserName;
    private String aloneMomentsUserPortrait;
    private TextView send;
    private ImageView face;
    private ImageView state;
    private EditText comment;
    /**
     * isFollow and isFollowing must both be true for the mutual-follow case that allows anonymous
     * comments.
     */
    private boolean isFollow;
    private boolean isFollowing;
    private KeyboardWatcher keyboardWatcher;

    public CommentBoxDialog(Activity context, long aloneMomentsId,
                            long aloneMomentsUserId, String aloneMomentsUserName,
                            String aloneMomentsUserPortrait, boolean isFollow, boolean isFollowing) {
        super(context, R.style.dialog_actionsheet);
        this.context = context;
        this.aloneMomentsId = aloneMomentsId;
        this.aloneMomentsUserId = aloneMomentsUserId;
        this.aloneMomentsUserName = aloneMomentsUserName;
        this.aloneMomentsUserPortrait = aloneMomentsUserPortrait;
        this.isFollow = isFollow;
        this.isFollowing = isFollowing;
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // adjustResize has no effect on a fullscreen window, so fullscreen is cleared on the
        // activity first. Both windows then resize their content rather than pan when the keyboard
        // opens.
        context.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        context.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        View view = View.inflate(context, R.layout.dialog_comment_box, null);
        setContentView(view);
        setCanceledOnTouchOutside(true);
        // The root container fills the space around the sheet, so a tap on it dismisses the dialog
        // in addition to setCanceledOnTouchOutside.
        RelativeLayout rl_main = (RelativeLayout) view.findViewById(R.id.rl_main);
        rl_main.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View source) {
                dismiss();
            }
        });

        Window win = this.getWindow();
        if (win != null) {
            WindowManager.LayoutParams lp = win.getAttributes();
            // Screen width with wrap-content height and bottom gravity gives a sheet pinned to the
            // bottom edge.
            lp.width = ScreenUtil.getScreenWidth(context);
            lp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            win.setGravity(Gravity.BOTTOM);
            win.setAttributes(lp);
        }

        keyboardWatcher = KeyboardWatcher.get().init(context, getWindow().getDecorView(),new OnKeyboardStateChangeListener() {
            @Override
            public void onKeyboardStateChange(boolean isShow, int height) {
                // Any report of the keyboard hiding closes the whole dialog; the height argument
                // is ignored.
                if(!isShow){
                    dismiss();
                }
            }
        });


        send = view.findViewById(R.id.send);
        send.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
            }
        });
        comment = (EditText) view.findViewById(R.id.comment);
        face = view.findViewById(R.id.face);
        // A query asking for a 50-pixel-wide resize is appended to the current user's portrait URL
        // before it is loaded as a round avatar.
        LoadingImageUtils.loadHeaderRoundImg(context, ApplicationData.getInstance().getPortrait() + "?x-oss-process=image/resize,w_50",face,ApplicationData.getInstance().getUserId(), 0.1f);
        state = (ImageView) view.findViewById(R.id.state);
        state.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Guests are sent to SplashActivity instead of toggling anonymity.
                if(!ApplicationData.getInstance().isUserLogin()){
                    context.startActivity(new Intent(context, SplashActivity.class));
                    return;
                }


                // Allowed when the moment belongs to the current user or the follow is mutual. For
                // example, isFollow true and isFollowing false on someone else's moment shows the
                // friends-only toast and leaves the toggle unchanged.
                if(!(ApplicationData.getInstance().isMySelf(""+aloneMomentsUserId) ||
                        (isFollow&&isFollowing))){
                    Toast.makeText(context, "仅好友间可匿名评论", Toast.LENGTH_SHORT).show();
                    return;
                }

                // The icon's selected state is the anonymous flag itself; each permitted tap
                // inverts it.
                if (state.isSelected()) {
                    state.setSelected(false);
                } else {
                    state.setSelected(true);
                }
            }
        });
    }


    @Override
    public void show() {
        // Showing a dialog on a finishing activity's window can throw a bad-token error, so the
        // call is skipped in that case.
        if (context != null && !context.isFinishing())
            super.show();
    }

    public void dismiss() {
        super.dismiss();
    }


    private void refreshCount(int count) {
        // The count is shown with a fixed suffix, e.g. 12 becomes "12条评论".
        supportCount.setText(count + "条评论");
    }


    @Override
    public void onSupportClick(long commentId, long facId, boolean isRemove, onSupportCallBack callBack) {
        // Adds aloneMomentsId to the click data so the server can tie the vote to this moment.
        ApiUtils.updateCommentAgreeNum(context, commentId, facId, aloneMomentsId, isRemove, callBack);
    }

    @Override
    public void onUserCenterClick(String userId) {
        PersonalCenterActivity.start(getContext(), userId);
    }

    /**
     * Builds a JSON body with page size 20. A JSON error is only printed, and the request still
     * goes out with the fields added so far.
     */
    private void getComment() {
        JSONObject params = new JSONObject();
        try {
            params.put("momentsId", aloneMomentsId);
            params.put("pageSize", 20);
            params.put("page", page);
            params.put("userId", ApplicationData.getInstance().getUserId());
            params.put("userPortrait", ApplicationData.getApplication().getPortrait());
            if (dataBeanList.size() > 0) {
                params.put("commentId", commentId);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        CommonApiProvider.getPostCommon("http://app.comments.example:9100/xhs-api/leafComments/findComments", "findComments", params.toString(), new CommonResponse<BaseResultBean<List<LeafCommentVo>>>() {
            @Override
            public void onSuccess(BaseResultBean<List<LeafCommentVo>> o) {
                super.onSuccess(o);
                // A response without data leaves the list and the refresh indicators untouched.
                if (o.getData() != null) {
                    if (!isLoadMore) {
                        dataBeanList.clear();
                        refreshLayout.finishRefresh();
                    }
                    refreshLayout.finishLoadMore();
                    dataBeanList.addAll(o.getData());
                    adapter.setNewData(dataBeanList);
                    if (dataBeanList.size() > 0) {
                        // The total comment count is read from the first item. An empty list steps
                        // page back, so the next load-more asks for the same page again.
                        refreshCount(dataBeanList.get(0).getLeafCommentNum());
                    } else {
                        page--;
                    }
                }
            }

            @Override
            public void onFail(int errorCode, String message) {
                super.onFail(errorCode, message);
                if (refreshLayout != null) {
                    refreshLayout.finishRefresh();
                    refreshLayout.finishLoadMore();
                }
                // For example, a failure on page 3 returns page to 2, while page 1 stays at 1.
                if (page > 1) page--;
            }
        });
    }


}
