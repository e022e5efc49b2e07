/*
 * Lets JavaScript in a WebView start app screens, show reward and share dialogs, save or share a
 * base64 image, and pass a content string back to native code, all through the
 * @JavascriptInterface methods. The activity given to the constructor is the only context used for
 * intents, toasts and dialogs. JavaScript interface calls arrive on a WebView background thread,
 * so any method that builds a dialog posts that work to the UI thread with runOnUiThread. The
 * image helpers expect a data-URI string of the form "prefix,payload" and decode only the part
 * after the comma. A string from the page goes through getContentWord to whichever
 * GetContentWordListener was set last.
 */
package com.example.android.xtomatoes.user.webjs;

import android.Manifest;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;
import android.util.Base64;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;

import com.alibaba.fastjson.JSON;
import com.example.android.xtomatoes.baseui.BaseActivity;
import com.example.android.xtomatoes.bean.active.ActiveBean;
import com.example.android.xtomatoes.chat.share.ShareFriendListActivity;
import com.example.android.xtomatoes.dialog.ExperienceAwardDialog;
import com.example.android.xtomatoes.dialog.ShareCommonDialog;
import com.example.android.xtomatoes.dialog.ShareWebViewDialog;
import com.example.android.xtomatoes.frame.permission.PermissionUtils;
import com.example.android.xtomatoes.home.HomeActivity;
import com.example.android.xtomatoes.home.publish.TakePhtotoVedioActivity;
import com.example.android.xtomatoes.user.PunckClockWebActivity;
import com.example.android.xtomatoes.utils.AppPathUtils;
import com.example.android.xtomatoes.utils.BitmapUtils;
import com.umeng.socialize.bean.SHARE_MEDIA;

public class JsJavaBridge {
    private BaseActivity activity;
    private WebView webView;

    public JsJavaBridge(BaseActivity activity, WebView webView) {
        this.activity = activity;
        this.webView = webView;
    }

    /**
     * 跳转至发布动态
     */
    @JavascriptInterface
    public void JumpToPublishDynamic() {
        // The check stops an intent from being started on a null or finishing activity, which can
        // happen when the page calls in late.
        if (activity != null && !activity.isFinishing()) {
            String[] permissions = new String[]{
                    Manifest.permission.READ_EXTERNAL_STORAGE,
                    Manifest.permission.WRITE_EXTERNAL_STORAGE,
                    Manifest.permission.CAMERA,
                    Manifest.permission.RECORD_AUDIO,
                    Manifest.permission.ACCESS_NOTIFICATION_POLICY
            };
            // Within this method, the photo/video screen opens only when requestPermission returns
            // true. The request code ResultCode3 is the only thing that tells this request apart
            // from JumpToPublishAB, which asks for the same permissions.
            if (!activity.requestPermission(permissions, PermissionUtils.ResultCode3)) {
                return;
            }
            Intent intent = new Intent(activity, TakePhtotoVedioActivity.class);
            activity.startActivity(intent);
        }
    }

    @JavascriptInterface
    public void JumpToPublishAB() {
        // Same flow as JumpToPublishDynamic, with ResultCode2 as the permission request code.
        if (activity != null && !activity.isFinishing()) {
            String[] permissions = new String[]{
                    Manifest.permission.READ_EXTERNAL_STORAGE,
                    Manifest.permission.WRITE_EXTERNAL_STORAGE,
                    Manifest.permission.CAMERA,
                    Manifest.permission.RECORD_AUDIO,
                    Manifest.permission.ACCESS_NOTIFICATION_POLICY
            };
            if (!activity.requestPermission(permissions, PermissionUtils.ResultCode2)) {
                return;
            }
            Intent intent = new Intent(activity, TakePhtotoVedioActivity.class);
            activity.startActivity(intent);
        }
    }

    /**
     * 跳转长高规则
     * 是个公共的网页，只是标题不同
     */
    @JavascriptInterface
    public void JumpToPunchGrowUpRule(String title, String loadUrl) {
        if (activity != null && !activity.isFinishing()) {
            // Any page title and URL can be passed in, so this one screen serves every page that
            // only needs a different title. The extra keys "title" and "load_url" are what the
            // target activity reads.
            Intent intent = new Intent(activity, PunckClockWebActivity.class);
            intent.putExtra("title", title);
            intent.putExtra("load_url", loadUrl);
            activity.startActivity(intent);
        }
    }

    /**
     * 打卡式成功页面
     */
    @JavascriptInterface
    public void punckClockSuccess(final String awardInfo) {
        if (activity != null && !activity.isFinishing()) {
            // The dialog must be built on the UI thread because this method runs on the WebView's
            // bridge thread.
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    ExperienceAwardDialog dialog = new ExperienceAwardDialog(activity, awardInfo);
                    dialog.show();
                }
            });
        }
    }

    @JavascriptInterface
    public void shareObj(String json) {
        // The JSON is parsed on the calling thread before posting, so the UI-thread runnable only
        // receives a bean that is already built.
        final ActiveBean activeBean = JSON.parseObject(json, ActiveBean.class);
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                ShareWebViewDialog dialog = new ShareWebViewDialog(activity, activeBean, false, false);
                dialog.show();
            }
        });
    }


    @JavascriptInterface
    public void shareImage(final String imageBase64) {
        // The base64 string is captured by the listener and decoded again each time an option is
        // clicked, so no bitmap is held while the dialog is open.
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                final ShareCommonDialog shareCommonDialog = new ShareCommonDialog(activity);
                shareCommonDialog.setShareCommonDialogClickListener(new ShareCommonDialog.ShareCommonDialogClickListener() {

                    @Override
                    public void onClickShareThirdParty(SHARE_MEDIA share_media) {
                        Bitmap bitmap = base64Tobitmap(imageBase64);
                        shareCommonDialog.doUMImageShare(share_media, bitmap);
                    }

                    @Override
                    public void onClickSaveToAlbum() {
                        saveToAlbum(imageBase64);
                    }

                    @Override
                    public void onClickShareFriend() {
                        // saveForShare returns null when writing the file fails, which this branch
                        // turns into a toast instead of starting the friend list.
                        String share_path = saveForShare(imageBase64);
                        if (TextUtils.isEmpty(share_path)) {
                            activity.showToast("操作频繁，请稍后再试");
                            return;
                        }
                        Intent intent = new Intent(activity, ShareFriendListActivity.class);
                        intent.putExtra("shareType", ShareFriendListActivity.SHARE_TYPE_IMAGE);
                        intent.putExtra("picPath", share_path);
                        activity.startActivity(intent);
                    }
                });
                shareCommonDialog.show();
            }
        });
    }

    @JavascriptInterface
    public void saveToAlbum(String imageBase64) {
        Bitmap bitmap = base64Tobitmap(imageBase64);
        // The file name is the current time in milliseconds plus ".jpeg", inside the album folder
        // whose path already ends with a separator. This method is called both from JavaScript and
        // from the share dialog's save button.
        String save_path = AppPathUtils.getSysAlbumPath() + System.currentTimeMillis() + ".jpeg";
        // JPEG quality is 100, and the boolean result alone picks which toast is shown.
        if (BitmapUtils.saveJPEG_After(activity, bitmap, save_path, 100)) {
            activity.showToast("已保存到相册");
        } else {
            activity.showToast("保存失败");
        }
    }

    @JavascriptInterface
    public void toHomeFollow() {
        Intent intent = new Intent(activity, HomeActivity.class);
        // "selected" picks the HomeActivity tab: toHomeFollow sends 0 and toHomeHot sends 1.
        intent.putExtra("selected", 0);
        activity.startActivity(intent);
    }

    @JavascriptInterface
    public void toHomeHot() {
        Intent intent = new Intent(activity, HomeActivity.class);
        intent.putExtra("selected", 1);
        activity.startActivity(intent);
    }

    public Bitmap base64Tobitmap(String base64) {
        // Input like "data:image/png;base64,AAAA" yields "AAAA". A string with no comma makes
        // index 1 throw ArrayIndexOutOfBoundsException.
        String base64String = base64.split(",")[1];
        byte[] base64Byte = Base64.decode(base64String, Base64.DEFAULT);
        // BitmapFactory returns null when the bytes do not form a decodable image, and that null
        // is passed on to the save or share call.
        return BitmapFactory.decodeByteArray(base64Byte, 0, base64Byte.length);
    }

    private String saveForShare(String imageBase64) {
        Bitmap bitmap = base64Tobitmap(imageBase64);
        // The fixed file name in internal storage means each share overwrites the last one. This
        // overload of saveJPEG_After takes no activity, unlike the album save.
        String save_path = AppPathUtils.getXbackDataFiles(activity) + "invitationShare.jpeg";
        if (BitmapUtils.saveJPEG_After(bitmap, save_path, 100)) {
            return save_path;
        } else {
            return null;
        }
    }


    /**
     * The value is dropped when no listener is set. The listener runs on the JavaScript bridge
     * thread, not the UI thread.
     */
    @JavascriptInterface
    public void getContentWord(String contentWord) {
        if (null != getContentWordListener)
            getContentWordListener.getContentWordListener(contentWord);
    }

    /**
     * Holds a single listener: each call to the setter replaces the previous one.
     */
    GetContentWordListener getContentWordListener;

    public void setGetContentWordListener(GetContentWordListener listener) {
        this.getContentWordListener = listener;
    }

    public interface GetContentWordListener {
        void getContentWordListener(String contentWord);
    }

}
