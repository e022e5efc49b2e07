/*
 * A bottom-sheet dialog that offers share, copy-link, shield, report and delete actions for either
 * a moment (FollowDynamicBean) or a live room (LivePlayerRoomBean); the constructor used picks the
 * mode and which view setup runs. For a moment, tapping a platform button first posts a request
 * with id R.id.getActiveDetail. Its response either announces the moment as gone through an
 * EventBus MessageEvent, or gets a numeric share type and is routed back into this dialog's
 * RequestCallBack.onSuccess, which builds the UMWeb card and starts the Umeng ShareAction.
 * Live-room sharing skips that request and builds its card directly in shareLiveRoom. Both share
 * paths register umShareListener, which clears the host's progress dialog and dismisses this
 * dialog; every dismiss also releases UMShareAPI for the activity.
 */
package com.example.android.xtomatoes.dialog;

import android.app.Dialog;
import android.content.Intent;
import android.os.Handler;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.JSONObject;
import com.example.android.xtomatoes.ApplicationData;
import com.example.android.xtomatoes.R;
import com.example.android.xtomatoes.SplashActivity;
import com.example.android.xtomatoes.baseui.BaseActivity;
import com.example.android.xtomatoes.bean.BaseResultBean;
import com.example.android.xtomatoes.bean.ShareBean;
import com.example.android.xtomatoes.bean.dynamicBean.FollowDynamicBean;
import com.example.android.xtomatoes.bean.live.LivePlayerRoomBean;
import com.example.android.xtomatoes.chat.share.ShareFriendListActivity;
import com.example.android.xtomatoes.home.logic.DynamicLogic;
import com.example.android.xtomatoes.network.CommonCallback;
import com.example.android.xtomatoes.network.okinterface.RequestCallBack;
import com.example.android.xtomatoes.network.service.CommonApiProvider;
import com.example.android.xtomatoes.network.service.CommonResponse;
import com.example.android.xtomatoes.network.service.RequestUtils;
import com.example.android.xtomatoes.utils.ApiUtils;
import com.example.android.xtomatoes.utils.CommonUtils;
import com.example.android.xtomatoes.utils.MediaFileUtil;
import com.example.android.xtomatoes.utils.MessageEvent;
import com.example.android.xtomatoes.utils.ToastUtils;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;

import java.io.Serializable;

import org.greenrobot.eventbus.EventBus;

/**
 * 分享弹窗
 */
public class ShareBoardDialog extends Dialog implements View.OnClickListener, RequestCallBack {

     /**
      * Root container of the board; it is only re-colored, and only when the dark theme is used.
      */
     private LinearLayout layoutBoard;
     /**
      * Option views looked up from the same dialog_share_board layout by both init methods; each
      * except tv_share gets this dialog's onClick, while tv_share only has its text color changed.
      */
     private TextView tv_cancel, tv_share_copy_links, tv_share_shield, tv_share_report,
               tv_share_sana, tv_share_qq_zone,
               tv_share_qq, tv_share_wechat_circle,
               tv_share_wechat, tv_share_friend,
               tv_share, tv_share_delete;
     /**
      * Spacer in the option row whose LinearLayout weight is raised to 3 when the moment belongs
      * to the current user.
      */
     private View view_weight;
     /**
      * Host activity used as context and for the progress dialog, toasts, starting activities and
      * the UMShareAPI release in dismiss.
      */
     private BaseActivity activity;
     /**
      * Moment being acted on; the live-room constructor never sets it, so in that mode it stays
      * null and the moment-only branches are reached through the isLiveRoom checks.
      */
     private FollowDynamicBean data;
     /**
      * isWhite selects light or dark styling, isMySelf tells whether the moment's author is the
      * logged-in user, and isLiveRoom is set only by the live-room constructor and decides whether
      * data or livePlayerRoomBean feeds the copy, friend and platform actions.
      */
     private boolean isWhite, isMySelf, isLiveRoom = false;
     /**
      * Optional host callback; every use is null-checked, so delete and shield confirmations do
      * nothing for the host when it is unset.
      */
     private DoSomething doSomething;
     /**
      * Only the four-argument constructor sets this, so it is 0 otherwise; it is copied into the
      * MessageEvent posted when the server reports the moment as deleted.
      */
     private int hotPosition;

     /**
      * Set only by the live-room constructor; null in moment mode.
      */
     private LivePlayerRoomBean livePlayerRoomBean;

     /**
      * data must be non-null because its user id is read right away, and isMySelf is computed
      * before initView because initView reads it to choose which options to show.
      */
     public ShareBoardDialog(BaseActivity context, FollowDynamicBean data, boolean isWhite) {
          super(context, R.style.dialog_actionsheet);
          this.data = data;
          this.activity = context;
          this.isWhite = isWhite;
          this.isMySelf = ApplicationData.getInstance().isMySelf(data.getUserId() + "");
          initView();
     }

     /**
      * Same as the three-argument constructor, but also records the list position that the
      * deletion event will carry.
      */
     public ShareBoardDialog(BaseActivity context, FollowDynamicBean data, boolean isWhite, int hotPosition) {
          super(context, R.style.dialog_actionsheet);
          this.data = data;
          this.activity = context;
          this.isWhite = isWhite;
          this.hotPosition = hotPosition;
          this.isMySelf = ApplicationData.getInstance().isMySelf(data.getUserId() + "");
          initView();
     }

     /**
      * Live-room mode: isWhite and isMySelf keep their false defaults, and initLiveRoomView always
      * applies the light window background, whatever the theme.
      */
     public ShareBoardDialog(BaseActivity activity, LivePlayerRoomBean livePlayerRoomBean) {
          super(activity, R.style.dialog_actionsheet);
          this.livePlayerRoomBean = livePlayerRoomBean;
          this.activity = activity;
          isLiveRoom = true;
          initLiveRoomView();
     }

     /**
      * Read only when a confirm callback fires, so it can be set any time before the user
      * confirms.
      */
     public void setDoSomething(DoSomething doSomething) {
          this.doSomething = doSomething;
     }

     /**
      * Each time the dialog stops, it unregisters itself from the default EventBus.
      */
     @Override
     protected void onStop() {
          super.onStop();
          EventBus.getDefault().unregister(this);
     }

     /**
      * Builds the moment board: inflates the layout, makes the window a full-width sheet anchored
      * at the bottom, applies the theme colors, and then shows or hides options based on ownership
      * and user type.
      */
     private void initView() {
          View view = LayoutInflater.from(getContext()).inflate(R.layout.dialog_share_board, null);
          setContentView(view);
          setCanceledOnTouchOutside(true);
          Window win = this.getWindow();
          if (win != null) {
               if (isWhite)
                    win.setBackgroundDrawableResource(R.drawable.comment_dialog_shape);
               else
                    win.setBackgroundDrawableResource(R.drawable.comment_dialog_shape_black);
               // Width is set on the window's attributes and written back with setAttributes so
               // the sheet spans the screen width.
               WindowManager.LayoutParams layoutParams = win.getAttributes();
               layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
               win.setGravity(Gravity.BOTTOM);
               win.setAttributes(layoutParams);
          }

          layoutBoard = (LinearLayout) view.findViewById(R.id.layout_board);
          tv_cancel = (TextView) view.findViewById(R.id.tv_cancel);
          tv_share_copy_links = (TextView) view.findViewById(R.id.tv_share_copy_links);
          tv_share_shield = (TextView) view.findViewById(R.id.tv_share_shield);
          tv_share_report = (TextView) view.findViewById(R.id.tv_share_report);
          tv_share_sana = (TextView) view.findViewById(R.id.tv_share_sana);
          tv_share_qq_zone = (TextView) view.findViewById(R.id.tv_share_qq_zone);
          tv_share_qq = (TextView) view.findViewById(R.id.tv_share_qq);
          tv_share_wechat_circle = (TextView) view.findViewById(R.id.tv_share_wechat_circle);
          tv_share_wechat = (TextView) view.findViewById(R.id.tv_share_wechat);
          tv_share_friend = (TextView) view.findViewById(R.id.tv_share_friend);
          tv_share = (TextView) view.findViewById(R.id.tv_share);
          tv_share_delete = (TextView) view.findViewById(R.id.tv_share_delete);
          view_weight = view.findViewById(R.id.view_weight);

          // Dark theme: replaces the board background, dims the option labels and darkens the
          // three divider lines; in light mode the layout's own colors are kept.
          if (!isWhite) {
               layoutBoard.setBackgroundResource(R.drawable.comment_dialog_shape_black);
               tv_share_friend.setTextColor(ContextCompat.getColor(activity, R.color.color_9A9899));
               tv_share_wechat.setTextColor(ContextCompat.getColor(activity, R.color.color_9A9899));
               tv_share_wechat_circle.setTextColor(ContextCompat.getColor(activity, R.color.color_9A9899));
               tv_share_qq.setTextColor(ContextCompat.getColor(activity, R.color.color_9A9899));
               tv_share_qq_zone.setTextColor(ContextCompat.getColor(activity, R.color.color_9A9899));
               tv_share_sana.setTextColor(ContextCompat.getColor(activity, R.color.color_9A9899));
               tv_share_report.setTextColor(ContextCompat.getColor(activity, R.color.color_9A9899));
               tv_share_shield.setTextColor(ContextCompat.getColor(activity, R.color.color_9A9899));
               tv_share_copy_links.setTextColor(ContextCompat.getColor(activity, R.color.color_9A9899));
               tv_cancel.setTextColor(ContextCompat.getColor(activity, R.color.color_b4b4b4));
               tv_share.setTextColor(ContextCompat.getColor(activity, R.color.color_b4b4b4));
               view.findViewById(R.id.line1).setBackgroundColor(ContextCompat.getColor(activity, R.color.color_3B393A));
               view.findViewById(R.id.line2).setBackgroundColor(ContextCompat.getColor(activity, R.color.color_3B393A));
               view.findViewById(R.id.line3).setBackgroundColor(ContextCompat.getColor(activity, R.color.color_3B393A));
          }

          if (isMySelf) {
               // 自己的动态：屏蔽和举报 隐藏，删除 显示
               tv_share_shield.setVisibility(View.GONE);
               tv_share_report.setVisibility(View.GONE);
               tv_share_delete.setVisibility(View.VISIBLE);
               // The weight is changed in place on the existing params; the dialog has not been
               // laid out yet, so the new value applies on the first layout pass.
               LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) view_weight.getLayoutParams();
               params.weight = 3;
          } else {
               // 别人的动态：显示屏蔽，设置举报文字
               tv_share_shield.setVisibility(View.VISIBLE);
               tv_share_report.setText("举报");
               // Only the light theme swaps in this report icon; in dark mode the layout's
               // drawable stays.
               if (isWhite)
                    tv_share_report.setCompoundDrawablesWithIntrinsicBounds(0, R.mipmap.ic_board_share_reporting, 0, 0);
          }

          // 用户类型为4时不可屏蔽
          if (data.getUserType() == 4) {
               tv_share_shield.setVisibility(View.GONE);
          }

          // The same handler serves every option and dispatches on view id; tv_share gets no
          // listener.
          tv_cancel.setOnClickListener(this::onClick);
          tv_share_copy_links.setOnClickListener(this::onClick);
          tv_share_shield.setOnClickListener(this::onClick);
          tv_share_report.setOnClickListener(this::onClick);
          tv_share_sana.setOnClickListener(this::onClick);
          tv_share_qq_zone.setOnClickListener(this::onClick);
          tv_share_qq.setOnClickListener(this::onClick);
          tv_share_wechat_circle.setOnClickListener(this::onClick);
          tv_share_wechat.setOnClickListener(this::onClick);
          tv_share_friend.setOnClickListener(this::onClick);
          tv_share_delete.setOnClickListener(this::onClick);
     }

     /**
      * Live-room variant of initView: same layout and window setup with a fixed light background,
      * no ownership check, and shield and report hidden.
      */
     private void initLiveRoomView() {
          View view = LayoutInflater.from(getContext()).inflate(R.layout.dialog_share_board, null);
          setContentView(view);
          setCanceledOnTouchOutside(true);
          Window win = this.getWindow();
          if (win != null) {
               win.setBackgroundDrawableResource(R.drawable.comment_dialog_shape);
               WindowManager.LayoutParams layoutParams = win.getAttributes();
               layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
               win.setGravity(Gravity.BOTTOM);
               win.setAttributes(layoutParams);
          }

          layoutBoard = (LinearLayout) view.findViewById(R.id.layout_board);
          tv_cancel = (TextView) view.findViewById(R.id.tv_cancel);
          tv_share_copy_links = (TextView) view.findViewById(R.id.tv_share_copy_links);
          tv_share_shield = (TextView) view.findViewById(R.id.tv_share_shield);
          tv_share_report = (TextView) view.findViewById(R.id.tv_share_report);
          tv_share_sana = (TextView) view.findViewById(R.id.tv_share_sana);
          tv_share_qq_zone = (TextView) view.findViewById(R.id.tv_share_qq_zone);
          tv_share_qq = (TextView) view.findViewById(R.id.tv_share_qq);
          tv_share_wechat_circle = (TextView) view.findViewById(R.id.tv_share_wechat_circle);
          tv_share_wechat = (TextView) view.findViewById(R.id.tv_share_wechat);
          tv_share_friend = (TextView) view.findViewById(R.id.tv_share_friend);
          tv_share = (TextView) view.findViewById(R.id.tv_share);
          tv_share_delete = (TextView) view.findViewById(R.id.tv_share_delete);
          view_weight = view.findViewById(R.id.view_weight);
          // These two spacers exist only in this variant's lookups; they are used to keep the
          // remaining options spaced.
          View view_weight2 = view.findViewById(R.id.view_weight2);
          View view_weight3 = view.findViewById(R.id.view_weight3);


          // Report and shield act on a moment, which live mode does not have, so they are removed
          // with GONE.
          tv_share_report.setVisibility(View.GONE);
          tv_share_shield.setVisibility(View.GONE);
          // INVISIBLE rather than GONE, so both spacers still take up their layout space while
          // showing nothing.
          view_weight2.setVisibility(View.INVISIBLE);
          view_weight3.setVisibility(View.INVISIBLE);

          // Listeners are attached to the hidden shield and report views too; those views cannot
          // be tapped while GONE.
          tv_cancel.setOnClickListener(this::onClick);
          tv_share_copy_links.setOnClickListener(this::onClick);
          tv_share_shield.setOnClickListener(this::onClick);
          tv_share_report.setOnClickListener(this::onClick);
          tv_share_sana.setOnClickListener(this::onClick);
          tv_share_qq_zone.setOnClickListener(this::onClick);
          tv_share_qq.setOnClickListener(this::onClick);
          tv_share_wechat_circle.setOnClickListener(this::onClick);
          tv_share_wechat.setOnClickListener(this::onClick);
          tv_share_friend.setOnClickListener(this::onClick);
          tv_share_delete.setOnClickListener(this::onClick);
     }

     /**
      * Reacts only to the moment-check request: clears the progress dialog shown in onClick and
      * toasts the server message. Other request ids are ignored.
      */
     @Override
     public void onFail(int requestId, int code, String message) {
          if (requestId == R.id.getActiveDetail && activity != null) {
               activity.dismissCommonPregressDialog();
               activity.showToast(message);
          }
     }

     /**
      * Second half of the moment share flow, reached through the CommonCallback in onClick with
      * the ShareBean whose share type was just set; it turns the moment and server texts into a
      * web card and starts the share.
      */
     @Override
     public void onSuccess(int requestId, int code, String message, Object data) {
          if (requestId == R.id.getActiveDetail) {
               ShareBean shareBean = (ShareBean) data;

               // 文件：用于分享显示的图片
               UMImage umImage = null;
               // Only the first attached file is used for the thumbnail; with an empty list
               // umImage stays null and the card is shared without a picture.
               int size = this.data.getMomentsFileList().size();
               if (size > 0) {
                    String fileUrl = this.data.getMomentsFileList().get(0).getFileUrl();
                    // Video files get a processing query that asks for a still frame as a
                    // scaled-down JPEG, and images get a resize query, so a small preview is
                    // shared instead of the full file.
                    if (MediaFileUtil.isVideoFileType(fileUrl)) {
                         umImage = new UMImage(activity, this.data.getMomentsFileList().get(0).getFileUrl() + "?x-oss-process=video/snapshot,t_1000,f_jpg,w_360,m_fast");
                    } else {
                         umImage = new UMImage(activity, this.data.getMomentsFileList().get(0).getFileUrl() + "?x-oss-process=image/resize,w_360");
                    }
               }

               // 分享链接
               UMWeb web = new UMWeb("http://share.app.example/moments/s.php?&momentsId=" + this.data.getAloneMomentsId());
               // Title priority: a non-empty server title always wins; otherwise anonymous moments
               // use a fixed anonymous-user phrase, and others use userName or, if empty,
               // nickName. For example, an empty userName with nickName "Tom" gives "Tom" followed
               // by the shared-a-moment text.
               if (this.data.getAnonymous() == 1) {
                    if (TextUtils.isEmpty(shareBean.getMomentTitle())) {
                         web.setTitle("匿名用户" + "分享了一条动态");
                    } else {
                         web.setTitle(shareBean.getMomentTitle());
                    }
               } else {
                    if (TextUtils.isEmpty(shareBean.getMomentTitle())) {
                         web.setTitle((!TextUtils.isEmpty(this.data.getUserName()) ? this.data.getUserName() : this.data.getNickName()) + "分享了一条动态");
                    } else {
                         web.setTitle(shareBean.getMomentTitle());
                    }
               }

               // Description priority: server content, then the moment text, then the app slogan.
               // The null check is needed because getMomentsInfo() + "" turns null into the
               // non-empty text "null"; with null info the condition is false and the slogan is
               // used.
               if (TextUtils.isEmpty(shareBean.getMomentContent())) {
                    web.setDescription(!TextUtils.isEmpty(this.data.getMomentsInfo() + "") && this.data.getMomentsInfo() != null
                              ? this.data.getMomentsInfo() + "" : this.getContext().getString(R.string.app_Slogan));
               } else {
                    web.setDescription(shareBean.getMomentContent());
               }

               web.setThumb(umImage);
               SHARE_MEDIA shareMedia = null;
               // Reverses the mapping set in onClick's response handler: 1 to 5 become WEIXIN,
               // WEIXIN_CIRCLE, QQ, QZONE and SINA. For example, tapping tv_share_qq stores 3,
               // which maps back to QQ here; any other value leaves shareMedia null.
               if (shareBean.getShareType() == 1) {
                    shareMedia = SHARE_MEDIA.WEIXIN;
               } else if (shareBean.getShareType() == 2) {
                    shareMedia = SHARE_MEDIA.WEIXIN_CIRCLE;
               } else if (shareBean.getShareType() == 3) {
                    shareMedia = SHARE_MEDIA.QQ;
               } else if (shareBean.getShareType() == 4) {
                    shareMedia = SHARE_MEDIA.QZONE;
               } else if (shareBean.getShareType() == 5) {
                    shareMedia = SHARE_MEDIA.SINA;
               }
               // The progress dialog is shown again before sharing and is cleared by one of
               // umShareListener's callbacks.
               if (activity != null) {
                    activity.showCommonProgressDialog();
               }
               new ShareAction(activity).setPlatform(shareMedia).withMedia(web).setCallback(umShareListener).share();
          }
     }

     /**
      * Dispatches on the tapped view's id. Cancel, copy, shield, delete, report and friend act
      * immediately; the five platform buttons either share a live room at once and return, or set
      * shareMedia, which starts the moment check after the switch.
      */
     @Override
     public void onClick(View view) {
          // Stays null for every non-platform button, so the request block after the switch is
          // skipped for them.
          SHARE_MEDIA shareMedia = null;
          switch (view.getId()) {
               case R.id.tv_cancel:    // 取消
                    dismiss();
                    break;
               // CommonUtils.copy returns whether the copy succeeded, and that choice picks the
               // success or failure toast; the copied link uses the room number in live mode and
               // the moment id otherwise.
               case R.id.tv_share_copy_links:   // 复制链接
                    if (isLiveRoom) {
                         if (CommonUtils.copy(activity, "http://share.app.example/live/zhibo.php?roomNo=" + livePlayerRoomBean.getRoomNo())) {
                              activity.showToast("复制成功");
                         } else {
                              activity.showToast("复制失败");
                         }
                    } else {
                         if (CommonUtils.copy(activity, "http://share.app.example/moments/s.php?&momentsId=" + data.getAloneMomentsId())) {
                              activity.showToast("复制成功");
                         } else {
                              activity.showToast("复制失败");
                         }
                    }
                    break;
               case R.id.tv_share_shield:   // 屏蔽
                    // Shield, report, delete and share-to-friend all require a login; without one,
                    // the splash activity is started and nothing else happens.
                    boolean isLogin = ApiUtils.isLogin();
                    if (!isLogin) {
                         SplashActivity.start(activity);
                         return;
                    }
                    // This board is dismissed before ShieldDialog appears, so only the shield
                    // dialog and its confirmations stay on screen.
                    dismiss();
                    ShieldDialog dialog = new ShieldDialog(getContext(), new ShieldDialog.OnShieldClick() {
                         @Override
                         public void onShieldDynamic() {
                              // Confirming calls the host's shieldDynamic and then dismisses this
                              // board again; cancelling does nothing.
                              ConfirmDialog confirmDialog = new ConfirmDialog(getContext(), "确定要屏蔽这条动态吗？");
                              confirmDialog.setBackgroundColor(R.color.color_ccf2f2f2);
                              confirmDialog.setTitleColor(R.color.black);
                              confirmDialog.setSureMessage("确定");
                              confirmDialog.setSureColor(R.color.color_007AFF);
                              confirmDialog.setCancelColor(R.color.color_007AFF);
                              confirmDialog.setViewLineTwoColor(R.color.color_4a3c3c43);
                              confirmDialog.setViewLineOneColor(R.color.color_4a3c3c43);
                              confirmDialog.setCancelMessage("取消");
                              confirmDialog.setOnSureClickLister(new ConfirmDialog.OnSureClickLister() {
                                   @Override
                                   public void onSureClick() {
                                        if (doSomething != null) {
                                             doSomething.shieldDynamic();
                                        }
                                        dismiss();
                                   }

                                   @Override
                                   public void onCanelClick() {

                                   }
                              });
                              confirmDialog.show();
                         }

                         @Override
                         public void onShieldUser() {
                              // The prompt is built from userName only, with no nickName fallback
                              // as in the share title.
                              String name = data.getUserName();
                              String content = "确定屏蔽" + name + "吗？屏蔽后，关注和热门都不会再看到他的动态";
                              ConfirmDialog confirmDialog = new ConfirmDialog(getContext(), content);
                              confirmDialog.setBackgroundColor(R.color.color_ccf2f2f2);
                              confirmDialog.setTitleColor(R.color.black);
                              confirmDialog.setSureMessage("确定");
                              confirmDialog.setSureColor(R.color.color_007AFF);
                              confirmDialog.setCancelColor(R.color.color_007AFF);
                              confirmDialog.setViewLineTwoColor(R.color.color_4a3c3c43);
                              confirmDialog.setViewLineOneColor(R.color.color_4a3c3c43);
                              confirmDialog.setCancelMessage("取消");
                              confirmDialog.setOnSureClickLister(new ConfirmDialog.OnSureClickLister() {
                                   @Override
                                   public void onSureClick() {
                                        if (doSomething != null) {
                                             doSomething.shieldUser();
                                        }
                                        dismiss();
                                   }

                                   @Override
                                   public void onCanelClick() {

                                   }
                              });
                              confirmDialog.show();
                         }
                    });
                    dialog.show();
                    // hideUser is called after show, so for anonymous moments only the moment
                    // option stays available.
                    if (data.getAnonymous() == 1) {
                         dialog.hideUser();
                    }
                    break;
               case R.id.tv_share_delete:   // 删除
                    if (!ApiUtils.isLogin()) {
                         SplashActivity.start(activity);
                         return;
                    }
                    // Deletion itself is left to the host: confirming only forwards to
                    // doSomething.deleteDynamic, and this board stays open.
                    new DeleteDynamicDialog(activity, new DeleteDynamicDialog.onDynamicCallBack() {
                         @Override
                         public void onConfirm() {
                              if (doSomething != null) {
                                   doSomething.deleteDynamic();
                              }
                         }

                         @Override
                         public void onCancel() {
                         }
                    }).show();
                    break;
               case R.id.tv_share_report:   // 举报
                    // Login is checked before opening ReportDialog and again when a reason is
                    // picked, since the picked-reason callback runs later.
                    boolean isLogin1 = ApiUtils.isLogin();
                    if (!isLogin1) {
                         SplashActivity.start(activity);
                         return;
                    }
                    new ReportDialog(activity, new ReportDialog.onReportCallBack() {
                         @Override
                         public void onReportItemClick(String text) {
                              boolean isLogin = ApiUtils.isLogin();
                              if (!isLogin) {
                                   SplashActivity.start(activity);
                                   return;
                              }
                              // Request body: the chosen reason text, a flag of 1, the reporter's
                              // id, the moment id and the author's id, serialized with fastjson's
                              // toString.
                              JSONObject jSONObject = new JSONObject();
                              try {
                                   jSONObject.put("content", text);
                                   jSONObject.put("flag", 1);
                                   jSONObject.put("fromUserId", ApplicationData.getInstance().getUserId());
                                   jSONObject.put("momentId", data.getAloneMomentsId());
                                   jSONObject.put("toUserId", data.getUserId());
                              } catch (JSONException e) {
                                   e.printStackTrace();
                              }
                              // On success a ReportAnswerDialog is shown on the activity; on
                              // failure the server's error message is toasted. Both overrides call
                              // super first, so CommonResponse's default handling still runs.
                              CommonApiProvider.getPostCommon("http://api.app.example:9100/app-api/imReport/insertReport", "insertReport", jSONObject.toString(), new CommonResponse<BaseResultBean<String>>() {
                                   @Override
                                   public void onSuccess(BaseResultBean<String> liveRoomBeanBaseResultBean) {
                                        super.onSuccess(liveRoomBeanBaseResultBean);

                                        ReportAnswerDialog answerDialog = new ReportAnswerDialog(activity);
                                        answerDialog.show();
                                   }

                                   @Override
                                   public void onFail(int errorCode, String errorMessage) {
                                        super.onFail(errorCode, errorMessage);
                                        ToastUtils.showToast(errorMessage);
                                   }
                              }, activity);
                         }
                    }
                    ).show();
                    break;
               case R.id.tv_share_friend:   // 分享给好友
                    boolean isLogin2 = ApiUtils.isLogin();
                    if (!isLogin2) {
                         SplashActivity.start(activity);
                         return;
                    }
                    // In live mode only the mode flag and the room bean are passed; for a moment,
                    // the fields the friend list needs are copied one by one as extras.
                    Intent intent_f = new Intent(activity, ShareFriendListActivity.class);
                    if (isLiveRoom) {
                         intent_f.putExtra("isLiveRoom", isLiveRoom);
                         intent_f.putExtra("livePlayerRoomBean", (Serializable) livePlayerRoomBean);
                    } else {
                         intent_f.putExtra("anonymous", data.getAnonymous());
                         intent_f.putExtra("avaImageUrl", data.getUserPortrait());
                         // Same fallback as the share title: userName, or nickName when userName
                         // is empty.
                         intent_f.putExtra("publishUser_name", TextUtils.isEmpty(data.getUserName()) ? data.getNickName() : data.getUserName());
                         intent_f.putExtra("moment_id", data.getAloneMomentsId() + "");
                         intent_f.putExtra("textString", data.getMomentsInfo());
                         // Cover and file count are added only when at least one file exists, so
                         // the receiver must expect these extras to be absent.
                         if (data.getMomentsFileList().size() > 0) {
                              intent_f.putExtra("coverImageView", data.getMomentsFileList().get(0).getFileUrl());
                              intent_f.putExtra("fileSize", data.getMomentsFileList().size());
                         }
                         intent_f.putExtra("momentsType", data.getMomentsType());
                         intent_f.putExtra("userType", data.getUserType());
                         intent_f.putExtra("momentLogo", data.getMomentLogo());
                    }
                    // The activity is started with FLAG_ACTIVITY_NEW_TASK, then the board is
                    // dismissed.
                    intent_f.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    activity.startActivity(intent_f);
                    dismiss();
                    break;
               case R.id.tv_share_wechat:  // 分享微信好友
                    // Live rooms go straight to shareLiveRoom and return before the moment check
                    // below; the other platform cases follow the same pattern.
                    if (isLiveRoom) {
                         shareLiveRoom(livePlayerRoomBean, SHARE_MEDIA.WEIXIN);
                         return;
                    }
                    shareMedia = SHARE_MEDIA.WEIXIN;
                    break;
               case R.id.tv_share_wechat_circle:    // 分享微信朋友圈
                    if (isLiveRoom) {
                         shareLiveRoom(livePlayerRoomBean, SHARE_MEDIA.WEIXIN_CIRCLE);
                         return;
                    }
                    shareMedia = SHARE_MEDIA.WEIXIN_CIRCLE;
                    break;
               case R.id.tv_share_qq:   // 分享QQ
                    if (isLiveRoom) {
                         shareLiveRoom(livePlayerRoomBean, SHARE_MEDIA.QQ);
                         return;
                    }
                    shareMedia = SHARE_MEDIA.QQ;
                    break;
               case R.id.tv_share_qq_zone:  // 分享QQ空间
                    if (isLiveRoom) {
                         shareLiveRoom(livePlayerRoomBean, SHARE_MEDIA.QZONE);
                         return;
                    }
                    shareMedia = SHARE_MEDIA.QZONE;
                    break;
               case R.id.tv_share_sana: // 分享微博
                    if (isLiveRoom) {
                         shareLiveRoom(livePlayerRoomBean, SHARE_MEDIA.SINA);
                         return;
                    }
                    shareMedia = SHARE_MEDIA.SINA;
                    break;
          }
          // Moment sharing first asks the server about the moment by its id while a progress
          // dialog shows; the platform is carried into the callback so it can be stored on the
          // response.
          if (shareMedia != null) {
               activity.showCommonProgressDialog();
               DynamicLogic dynamicLogic = new DynamicLogic();
               // The anonymous callback can only capture an effectively final local, and
               // shareMedia is reassigned in the switch, so a final copy is needed.
               SHARE_MEDIA finalShareMedia = shareMedia;
               RequestUtils.getInstance().postExecute(R.id.getActiveDetail, "http://api.app.example:9100/app-api/moments/judgeParticipateInActivities",
                         dynamicLogic.getActiveDetail("" + data.getAloneMomentsId()), activity, new CommonCallback<ShareBean>(this) {
                                   @Override
                                   public void onResponse(ShareBean shareBean, int requestId) {
                                        // A null ShareBean is treated as the moment having been
                                        // deleted: a MessageEvent with hotPosition and the moment
                                        // id is posted so other views can react, and the progress
                                        // dialog and this board are closed without sharing.
                                        if (shareBean == null) {
                                             ToastUtils.showToast("动态已经被删除!");
                                             MessageEvent messageEvent = new MessageEvent();
                                             messageEvent.setPosition(hotPosition);
                                             messageEvent.setAloneMomentsId(data.getAloneMomentsId());
                                             EventBus.getDefault().post(messageEvent);
                                             activity.dismissCommonPregressDialog();
                                             dismiss();
                                        } else {

                                             // Encodes the platform as 1 to 5 on the bean so
                                             // onSuccess can rebuild it; that mapping must stay in
                                             // step with the one in onSuccess.
                                             if (finalShareMedia == SHARE_MEDIA.WEIXIN) {
                                                  shareBean.setShareType(1);
                                             } else if (finalShareMedia == SHARE_MEDIA.WEIXIN_CIRCLE) {
                                                  shareBean.setShareType(2);
                                             } else if (finalShareMedia == SHARE_MEDIA.QQ) {
                                                  shareBean.setShareType(3);
                                             } else if (finalShareMedia == SHARE_MEDIA.QZONE) {
                                                  shareBean.setShareType(4);
                                             } else if (finalShareMedia == SHARE_MEDIA.SINA) {
                                                  shareBean.setShareType(5);
                                             }

                                             // Forwards through getRequestCallBack(), the callback
                                             // this dialog was handed to in the CommonCallback
                                             // constructor, with the request id
                                             // R.id.getActiveDetail, which routes into onSuccess
                                             // above.
                                             if (getRequestCallBack() != null) {
                                                  getRequestCallBack().onSuccess(requestId, getCode(), getMessage(), shareBean);
                                             }
                                        }
                                   }
                              }
                         );
          }
     }

     /**
      * Every dismissal, including those triggered by the share listener and by confirm dialogs,
      * also releases UMShareAPI for the host activity.
      */
     @Override
     public void dismiss() {
          super.dismiss();
          UMShareAPI.get(activity).release();
     }

     /**
      * Builds the live-room card from the room's cover, room number, title and host name and
      * shares it at once; unlike the moment path, it has no server check and shows no progress
      * dialog first.
      */
     private void shareLiveRoom(LivePlayerRoomBean livePlayerRoomBean, SHARE_MEDIA media) {
          UMImage umImage = null;
          umImage = new UMImage(activity, livePlayerRoomBean.getLiveCover() + "?x-oss-process=image/resize,w_360");
          UMWeb web = new UMWeb("http://share.app.example/live/zhibo.php?roomNo=" + livePlayerRoomBean.getRoomNo());
          web.setTitle(livePlayerRoomBean.getLiveTitle());
          web.setDescription(livePlayerRoomBean.getUserName() + "的直播秀开播啦，快来围观~");
          web.setThumb(umImage);
          new ShareAction(activity).setPlatform(media).withMedia(web).setCallback(umShareListener).share();
     }

     /**
      * Shared by both share paths. Each outcome clears the host's progress dialog and dismisses
      * this board; only the toast differs.
      */
     private UMShareListener umShareListener = new UMShareListener() {
          @Override
          public void onStart(SHARE_MEDIA share_media) {
          }

          @Override
          public void onResult(SHARE_MEDIA share_media) {
               activity.dismissCommonPregressDialog();
               // The success toast is posted one second later through a Handler on the calling
               // thread's Looper; by then this board has already been dismissed.
               new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                         activity.showToast("分享成功");
                    }
               }, 1000);
               dismiss();
          }

          @Override
          public void onError(SHARE_MEDIA share_media, Throwable throwable) {
               activity.dismissCommonPregressDialog();
               activity.showToast("分享失败");
               dismiss();
          }

          // A cancelled share is reported to the user with the same failure toast as an error.
          @Override
          public void onCancel(SHARE_MEDIA share_media) {
               activity.dismissCommonPregressDialog();
               activity.showToast("分享失败");
               dismiss();
          }
     };

     /**
      * Host hooks for actions that need the surrounding list or data: deleteDynamic after delete
      * confirmation, shieldDynamic and shieldUser after their confirm dialogs.
      */
     public interface DoSomething {
          void deleteDynamic();

          void shieldDynamic();

          void shieldUser();
     }
}
