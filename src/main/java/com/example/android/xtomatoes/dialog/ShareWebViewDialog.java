/*
 * Shows a full-width action sheet at the bottom of the screen with five platform buttons for
 * sharing an ActiveBean. isWhite chooses a light or dark background and, for dark, greys the
 * button text. isWeb decides what doShare sends: the bean's url as a web link with a fixed title
 * and description, or the bean's picture string decoded into a bitmap and sent as an image. Each
 * share shows the activity's progress dialog, and umShareListener hides it, shows a toast and
 * closes the dialog. dismiss also releases UMShareAPI for the activity.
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

import com.example.android.xtomatoes.R;
import com.example.android.xtomatoes.baseui.BaseActivity;
import com.example.android.xtomatoes.bean.active.ActiveBean;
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
public class ShareWebViewDialog extends Dialog implements View.OnClickListener {
    private BaseActivity activity;
    private TextView tv_share_sina;
    private TextView tv_share_qq_zone;
    private TextView tv_share_qq;
    private TextView tv_share_wechat_circle;
    private TextView tv_share_wechat;
    private ActiveBean data;
    /**
     * True shares data.getUrl() as a link; false shares the decoded data.getPic() as an image.
     */
    private boolean isWeb;
    /**
     * True selects the light background; false selects the dark background and grey labels.
     */
    private boolean  isWhite;
    private DoSomething doSomething;

    public void setDoSomething(DoSomething doSomething) {
        this.doSomething = doSomething;
    }

    /**
     * Callback with a single deleteDynamic hook, stored through setDoSomething; ShareNewsDialog
     * also uses this type for one of its fields.
     */
    public interface DoSomething {
        void deleteDynamic();
    }

    public ShareWebViewDialog(BaseActivity context, ActiveBean data,boolean isWhite, boolean isWeb) {
        super(context, R.style.dialog_actionsheet);
        this.data = data;
        this.activity = context;
        this.isWhite =isWhite;
        this.isWeb = isWeb;
        // initView reads isWhite, so both flags are assigned before it runs.
        initView();
    }

    private void initView() {
        View inflate = LayoutInflater.from(getContext()).inflate(R.layout.dialog_share_activity, null);
        setContentView(inflate);
        setCanceledOnTouchOutside(true);
        Window window = getWindow();
        if (window != null) {
            if (isWhite){
                window.setBackgroundDrawableResource(R.drawable.comment_dialog_shape);
            }else {
                window.setBackgroundDrawableResource(R.drawable.comment_dialog_shape_black);
            }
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
        // In the dark variant the labels are greyed; the light variant keeps the colours set in
        // the layout.
        if (!isWhite){
            tv_share_wechat.setTextColor(ContextCompat.getColor(activity,R.color.color_9A9899));
            tv_share_wechat_circle.setTextColor(ContextCompat.getColor(activity,R.color.color_9A9899));
            tv_share_qq.setTextColor(ContextCompat.getColor(activity,R.color.color_9A9899));
            tv_share_qq_zone.setTextColor(ContextCompat.getColor(activity,R.color.color_9A9899));
            tv_share_sina.setTextColor(ContextCompat.getColor(activity,R.color.color_9A9899));
        }
        tv_share_sina.setOnClickListener(this);
        tv_share_qq_zone.setOnClickListener(this);
        tv_share_qq.setOnClickListener(this);
        tv_share_wechat_circle.setOnClickListener(this);
        tv_share_wechat.setOnClickListener(this);
    }

    /**
     * Decodes the second comma-separated field as Base64, as in a data-URI string like
     * "data:image/png;base64,<payload>". A string with no comma throws
     * ArrayIndexOutOfBoundsException, invalid Base64 throws IllegalArgumentException, and bytes
     * that are not an image give a null bitmap.
     */
    public Bitmap webData2bitmap(String webData) {
        byte[] decode = Base64.decode(webData.split(",")[1], Base64.DEFAULT);
        return BitmapFactory.decodeByteArray(decode, 0, decode.length);
    }


    private void doShare(SHARE_MEDIA share_media) {
        if (activity != null) {
            activity.showCommonProgressDialog();
        }
        // The progress dialog is shown before either branch runs, and only umShareListener hides
        // it.
        if (isWeb) {
            UMWeb web = new UMWeb( data.getUrl());
            web.setTitle("最“美”的变化");
            web.setDescription("1000元现金大奖的国庆征集活动“最美的变化”开始啦！快来参加！");
            new ShareAction(activity).setPlatform(share_media)
                    .withMedia(web)
                    .setCallback(umShareListener)
                    .share();
        }else{
            // Image branch: data.getPic() must be in the form webData2bitmap expects. Unlike
            // ShareCommonDialog's image share, no thumbnail is set here.
            Bitmap bitmap = webData2bitmap(data.getPic());
            UMImage image = new UMImage(activity, bitmap);
            new ShareAction(activity).setPlatform(share_media)
                    .withMedia(image)
                    .setCallback(umShareListener)
                    .share();
        }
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
        }
    }

    /**
     * Used by both branches of doShare. Result, error and cancel each hide the progress dialog,
     * show a toast and close this dialog.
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
        // Every dismiss, including a cancel from an outside touch, releases UMShareAPI for the
        // activity.
        UMShareAPI.get(activity).release();
    }


}
