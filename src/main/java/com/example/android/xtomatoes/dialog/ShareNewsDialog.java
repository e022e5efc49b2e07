/*
 * Shows a full-width action sheet at the bottom of the screen for sharing a news item. The five
 * platform buttons share a web link built from the title, content, cover image and url passed to
 * the constructor. The copy button puts the url on the clipboard, and the report button sends a
 * report about the item in hotDBean. A platform share shows the activity's progress dialog and
 * relies on umShareListener to hide it, show a toast and close the dialog. A report needs a
 * logged-in user, takes a reason from a ReportDialog and posts it to the server, closing this
 * dialog only when the post succeeds. dismiss also releases UMShareAPI for the activity.
 */
package com.example.android.xtomatoes.dialog;

import android.app.Dialog;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.support.v4.content.ContextCompat;
import android.util.Base64;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.JSONObject;
import com.example.android.xtomatoes.ApplicationData;
import com.example.android.xtomatoes.R;
import com.example.android.xtomatoes.SplashActivity;
import com.example.android.xtomatoes.baseui.BaseActivity;
import com.example.android.xtomatoes.bean.BaseResultBean;
import com.example.android.xtomatoes.bean.dynamicBean.HotDBean;
import com.example.android.xtomatoes.network.service.CommonApiProvider;
import com.example.android.xtomatoes.network.service.CommonResponse;
import com.example.android.xtomatoes.utils.ApiUtils;
import com.example.android.xtomatoes.utils.CommonUtils;
import com.example.android.xtomatoes.utils.ToastUtils;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;

/**
 * 分享对话框
 *
 */
public class ShareNewsDialog extends Dialog implements View.OnClickListener {
    private BaseActivity activity;
    private ShareWebViewDialog.DoSomething doSomething;
    private TextView tv_share_qq;
    private TextView tv_share_qq_zone;
    private TextView tv_share_sina;
    private TextView tv_share_wechat;
    private TextView tv_share_wechat_circle;
    /**
     * Link that the platform buttons share and that the copy button copies.
     */
    private String url;
    private String title;
    /**
     * Cover image reference; doShare wraps it in a UMImage that becomes the link's thumbnail.
     */
    private String coverPic;
    private String content;
    private TextView tv_share_copy_links;
    private TextView tv_share_report;
   /**
    * Source of the moment id and the target user id in the report request; only the report path
    * reads it.
    */
   HotDBean hotDBean;

    public ShareNewsDialog(BaseActivity context, String title, String coverPic, String content, String url,HotDBean hotDBean) {
        super(context, R.style.dialog_actionsheet);
        this.activity = context;
        this.title = title;
        this.coverPic = coverPic;
        this.content = content;
        this.url = url;
        this.hotDBean =hotDBean;
        // initView comes last because it needs activity to resolve the text colours.
        initView();
    }

    private void initView() {
        View inflate = LayoutInflater.from(getContext()).inflate(R.layout.dialog_share_news, null);
        setContentView(inflate);
        setCanceledOnTouchOutside(true);
        Window window = getWindow();
        if (window != null) {
            window.setBackgroundDrawableResource(R.drawable.comment_dialog_shape);
            WindowManager.LayoutParams lp = window.getAttributes();
            // 设置对话框大小
            lp.width = WindowManager.LayoutParams.MATCH_PARENT;
            window.setGravity(Gravity.BOTTOM);
            window.setAttributes(lp);
        }
        tv_share_sina = inflate.findViewById(R.id.tv_share_sina);
        tv_share_qq_zone = inflate.findViewById(R.id.tv_share_qq_zone);
        tv_share_qq = inflate.findViewById(R.id.tv_share_qq);
        tv_share_wechat_circle = inflate.findViewById(R.id.tv_share_wechat_circle);
        tv_share_wechat = inflate.findViewById(R.id.tv_share_wechat);
        tv_share_copy_links = inflate.findViewById(R.id.tv_share_copy_links);
        tv_share_report = inflate.findViewById(R.id.tv_share_report);

        // All seven buttons get the same grey text, with no light or dark choice like the one in
        // ShareWebViewDialog.
        tv_share_wechat.setTextColor(ContextCompat.getColor(activity, R.color.color_9A9899));
        tv_share_wechat_circle.setTextColor(ContextCompat.getColor(activity, R.color.color_9A9899));
        tv_share_qq.setTextColor(ContextCompat.getColor(activity, R.color.color_9A9899));
        tv_share_qq_zone.setTextColor(ContextCompat.getColor(activity, R.color.color_9A9899));
        tv_share_sina.setTextColor(ContextCompat.getColor(activity, R.color.color_9A9899));
        tv_share_report.setTextColor(ContextCompat.getColor(activity, R.color.color_9A9899));
        tv_share_copy_links.setTextColor(ContextCompat.getColor(activity, R.color.color_9A9899));
        // The dialog handles every button itself, switching on the view id in onClick.
        tv_share_sina.setOnClickListener(this);
        tv_share_qq_zone.setOnClickListener(this);
        tv_share_qq.setOnClickListener(this);
        tv_share_wechat_circle.setOnClickListener(this);
        tv_share_wechat.setOnClickListener(this);
        tv_share_report.setOnClickListener(this);
        tv_share_copy_links.setOnClickListener(this);
    }

    /**
     * Decodes the first comma-separated field of webData as Base64 into a bitmap, so a string with
     * no comma is decoded whole. Invalid Base64 makes Base64.decode throw
     * IllegalArgumentException, and bytes that are not an image give a null bitmap.
     */
    public Bitmap webData2bitmap(String webData) {
        byte[] decode = Base64.decode(webData.split(",")[0], Base64.DEFAULT);
        return BitmapFactory.decodeByteArray(decode, 0, decode.length);
    }


    /**
     * Builds the web link from the constructor values and starts the share. The progress dialog
     * shown here stays up until umShareListener receives a result, error or cancel.
     */
    private void doShare(SHARE_MEDIA share_media) {
        if (activity != null) {
            activity.showCommonProgressDialog();
        }

        // This UMImage serves only as the link's thumbnail and is made from the coverPic string.
        UMImage image =new UMImage(activity, coverPic);
        UMWeb web = new UMWeb(url);
        web.setTitle(title);
        web.setDescription(content);
        web.setThumb(image);
        new ShareAction(activity).setPlatform(share_media)
                .withMedia(web)
                .setCallback(umShareListener)
                .share();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_share_sina:
                doShare(SHARE_MEDIA.SINA);
                break;
            case R.id.tv_share_qq_zone:
                doShare(SHARE_MEDIA.QZONE);
                break;
            case R.id.tv_share_qq:
                doShare(SHARE_MEDIA.QQ);
                break;
            case R.id.tv_share_wechat_circle:
                doShare(SHARE_MEDIA.WEIXIN_CIRCLE);
                break;
            case R.id.tv_share_wechat:
                doShare(SHARE_MEDIA.WEIXIN);
                break;
            // Copy toasts the result returned by CommonUtils.copy and leaves the dialog open.
            case R.id.tv_share_copy_links:
                if (CommonUtils.copy(activity,url)){
                    activity.showToast("复制成功");
                }else{
                    activity.showToast("复制失败");
                }
                break;
            case R.id.tv_share_report:
                // Checked before the reason dialog opens. A logged-out user is sent to
                // SplashActivity and no ReportDialog appears.
                if (!ApiUtils.isLogin()) {
                    SplashActivity.start(activity);
                    return;
                }
                new ReportDialog(activity, new ReportDialog.onReportCallBack() {
                    @Override
                    public void onReportItemClick(String reason) {
                        // Checked again when a reason is picked, so a report is posted only while
                        // a user is logged in.
                        if (!ApiUtils.isLogin()) {
                            SplashActivity.start(activity);
                            return;
                        }
                        // Request body: the chosen reason, the fixed flag 5, the current user as
                        // sender, and the moment id and author id from hotDBean.
                        JSONObject obj = new JSONObject();
                        try {
                            obj.put("content", reason);
                            obj.put("flag", 5);
                            obj.put("fromUserId", ApplicationData.getInstance().getUserId());
                            obj.put("momentId", hotDBean.getAloneMomentsId());
                            obj.put("toUserId", hotDBean.getUserId());

                        } catch (JSONException e) {
                            // A failed put is only logged; the request is still sent with whatever
                            // fields were added before the failure.
                            e.printStackTrace();
                        }
                        // The JSON text is posted with insertReport as the second argument, and
                        // the outcome arrives in one of the two callbacks below.
                        CommonApiProvider.getPostCommon("http://app.example:9100/app-api/imReport/insertReport",
                                "insertReport", obj.toString(), new CommonResponse<BaseResultBean<String>>() {
                                    @Override
                                    public void onSuccess(BaseResultBean<String> result) {
                                        super.onSuccess(result);
                                        new ReportAnswerDialog(activity).show();
                                        // Qualified because this code runs inside nested anonymous
                                        // classes, so the call targets the share dialog. That
                                        // dialog closes only after a successful report.
                                        ShareNewsDialog.this.dismiss();
                                    }

                                    @Override
                                    public void onFail(int code, String msg) {
                                        super.onFail(code, msg);
                                        // On failure the server's message is shown as a toast, and
                                        // the share dialog stays open.
                                        ToastUtils.showToast(msg);
                                    }
                                }, activity
                        );
                    }
                }).show();
                break;
        }
    }

    /**
     * Used by every platform share. Result, error and cancel each hide the progress dialog, show a
     * toast and close this dialog; onStart leaves the progress visible.
     */
    private UMShareListener umShareListener = new UMShareListener() {
        /**
         * @descrption 分享开始的回调
         * @param platform 平台类型
         */
        @Override
        public void onStart(SHARE_MEDIA platform) {
        }

        /**
         * @descrption 分享成功的回调
         * @param platform 平台类型
         */
        @Override
        public void onResult(SHARE_MEDIA platform) {

            activity.dismissCommonPregressDialog();
            activity.showToast("分享成功");
            dismiss();
        }

        /**
         * @descrption 分享失败的回调
         * @param platform 平台类型
         * @param t 错误原因
         */
        @Override
        public void onError(SHARE_MEDIA platform, Throwable t) {
            activity.dismissCommonPregressDialog();
            activity.showToast("分享失败");
            dismiss();
        }

        /**
         * @descrption 分享取消的回调
         * @param platform 平台类型
         */
        @Override
        public void onCancel(SHARE_MEDIA platform) {
            activity.dismissCommonPregressDialog();
            activity.showToast("分享失败");
            dismiss();
        }
    };

    @Override
    public void dismiss() {
        super.dismiss();
        // Runs on every dismiss, including after a successful report and on an outside-touch
        // cancel, and releases UMShareAPI for the activity.
        UMShareAPI.get(activity).release();
    }

}
