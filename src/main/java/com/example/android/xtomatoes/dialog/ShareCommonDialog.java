/*
 * Shows a full-width action sheet pinned to the bottom of the screen and passes taps to a
 * ShareCommonDialogClickListener. The save-to-album and share-to-friend buttons report the tap and
 * close the dialog. The five platform buttons only report the chosen SHARE_MEDIA and leave the
 * dialog open. doUMWebShare and doUMImageShare start a UMeng share of a link or a bitmap and show
 * the activity's progress dialog. umShareListener then hides that progress, shows a toast and
 * closes the dialog. Closing through dismiss also releases UMShareAPI for the activity.
 */
package com.example.android.xtomatoes.dialog;

import android.app.Dialog;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Base64;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;

import com.example.android.xtomatoes.R;
import com.example.android.xtomatoes.baseui.BaseActivity;
import com.example.android.xtomatoes.utils.BitmapUtils;
import com.example.android.xtomatoes.utils.ScreenUtil;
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
public class ShareCommonDialog extends Dialog implements View.OnClickListener {
    /**
     * Host activity. It supplies the progress dialog and toasts, and it is the context for every
     * ShareAction and UMImage built here.
     */
    private BaseActivity activity;
    private LinearLayout rl_main;
    /**
     * Optional. Each button case checks it for null, so with none set a platform tap does nothing
     * and a save or friend tap only closes the dialog.
     */
    private ShareCommonDialogClickListener shareCommonDialogClickListener;

    public void setShareCommonDialogClickListener(ShareCommonDialogClickListener shareCommonDialogClickListener) {
        this.shareCommonDialogClickListener = shareCommonDialogClickListener;
    }

    /**
     * Screen width in pixels, read once in the constructor before initView uses it to size the
     * buttons.
     */
    private int screenWith;

    public ShareCommonDialog(BaseActivity context) {
        super(context, R.style.dialog_actionsheet);
        this.activity = context;
        screenWith = ScreenUtil.getScreenWidth(activity);
        // Must run after screenWith is assigned, because initView divides that width among the
        // buttons.
        initView();
    }

    private void initView() {
        View inflate = LayoutInflater.from(getContext()).inflate(R.layout.dialog_common_share, null);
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
        // Every direct child of rl_main is treated as a button. Because the parent is a
        // LinearLayout, its children carry LinearLayout.LayoutParams, which is what makes the cast
        // below hold.
        rl_main = inflate.findViewById(R.id.rl_main);
        for (int i = 0; i < rl_main.getChildCount(); i++) {
            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) rl_main.getChildAt(i).getLayoutParams();
            // Each child gets a fifth of the screen width: a 1080 px screen gives 216 px, and with
            // integer division a 1084 px screen also gives 216 px. The width is set before the
            // dialog's first layout, so it takes effect when the dialog is shown.
            layoutParams.width = screenWith / 5;
            // The dialog is the listener for every child; onClick tells the buttons apart by view
            // id.
            rl_main.getChildAt(i).setOnClickListener(this);
        }
    }

    /**
     * Decodes the second comma-separated field as Base64, as in a data-URI string like
     * "data:image/png;base64,<payload>". A string with no comma throws
     * ArrayIndexOutOfBoundsException, invalid Base64 throws IllegalArgumentException, and bytes
     * that are not an image make decodeByteArray return null.
     */
    public Bitmap webData2bitmap(String webData) {
        byte[] decode = Base64.decode(webData.split(",")[1], Base64.DEFAULT);
        return BitmapFactory.decodeByteArray(decode, 0, decode.length);
    }

    /**
     * Shares url as a web link with a fixed title and description. The progress dialog shown here
     * stays up until umShareListener receives a result, error or cancel.
     */
    public void doUMWebShare(SHARE_MEDIA share_media, String url) {

        if (activity != null) {
            activity.showCommonProgressDialog();
        }
        UMWeb web = new UMWeb(url);
        web.setTitle("最“美”的变化");
        web.setDescription("1000元现金大奖的国庆征集活动“最美的变化”开始啦！快来参加！");
        new ShareAction(activity).setPlatform(share_media)
                .withMedia(web)
                .setCallback(umShareListener)
                .share();
    }

    /**
     * Shares shareBitmap as an image, with a thumbnail that BitmapUtils.getThumb makes from the
     * same bitmap. Progress and closing work as in doUMWebShare.
     */
    public void doUMImageShare(SHARE_MEDIA media, Bitmap shareBitmap) {
        if (activity != null) {
            activity.showCommonProgressDialog();
        }
        UMImage image = new UMImage(activity, shareBitmap);
        UMImage thumb = new UMImage(activity, BitmapUtils.getThumb(shareBitmap));
        image.setThumb(thumb);
        new ShareAction(activity).setPlatform(media)
                .withMedia(image)
                .setCallback(umShareListener)
                .share();
    }

    @Override
    public void onClick(View view) {
        // Set only by the platform cases, which pass it straight to the listener; nothing reads it
        // after the switch.
        SHARE_MEDIA share_media = null;
        switch (view.getId()) {
            case R.id.tv_save_to_album:
                if (shareCommonDialogClickListener != null) {
                    shareCommonDialogClickListener.onClickSaveToAlbum();
                }
                // Save and friend taps close the dialog immediately, unlike the platform taps
                // below.
                dismiss();
                break;
            case R.id.tv_share_friend:
                if (shareCommonDialogClickListener != null) {
                    shareCommonDialogClickListener.onClickShareFriend();
                }
                dismiss();
                break;
            // Platform taps neither start a share nor close the dialog. The listener receives the
            // platform and the dialog stays open.
            case R.id.tv_share_sina:
                share_media = SHARE_MEDIA.SINA;
                if (shareCommonDialogClickListener != null) {
                    shareCommonDialogClickListener.onClickShareThirdParty(share_media);
                }
                break;
            case R.id.tv_share_qq_zone:
                share_media = SHARE_MEDIA.QZONE;
                if (shareCommonDialogClickListener != null) {
                    shareCommonDialogClickListener.onClickShareThirdParty(share_media);
                }
                break;
            case R.id.tv_share_qq:
                share_media = SHARE_MEDIA.QQ;
                if (shareCommonDialogClickListener != null) {
                    shareCommonDialogClickListener.onClickShareThirdParty(share_media);
                }
                break;
            case R.id.tv_share_wechat_circle:
                share_media = SHARE_MEDIA.WEIXIN_CIRCLE;
                if (shareCommonDialogClickListener != null) {
                    shareCommonDialogClickListener.onClickShareThirdParty(share_media);
                }
                break;
            case R.id.tv_share_wechat:
                share_media = SHARE_MEDIA.WEIXIN;
                if (shareCommonDialogClickListener != null) {
                    shareCommonDialogClickListener.onClickShareThirdParty(share_media);
                }
                break;
        }

    }

    /**
     * Used by both share methods. Result, error and cancel each hide the progress dialog, show a
     * toast and close this dialog. onStart is empty, so the progress stays visible while the share
     * runs.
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
        // Runs on every dismiss, including a cancel from an outside touch, because Dialog.cancel
        // ends in dismiss. So UMShareAPI is released for the activity even when no share was
        // started.
        UMShareAPI.get(activity).release();
    }

    /**
     * Callbacks for button taps. The dialog closes itself after onClickSaveToAlbum and
     * onClickShareFriend, but not after onClickShareThirdParty.
     */
    public interface ShareCommonDialogClickListener {
        void onClickSaveToAlbum();

        void onClickShareThirdParty(SHARE_MEDIA media);

        void onClickShareFriend();
    }
}
