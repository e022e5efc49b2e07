/*
 * Loads a URL into an ImageView with Glide after a conditional HTTP check decides which cache
 * signature to use. The OkHttp call sends the Last-Modified value last seen for the URL as
 * If-Modified-Since. A 304 keeps the old signature, a 2xx stores the new value and uses it, a 404
 * shows the error image, and other codes or a failed call use no signature or the old one. The
 * OkHttp call only chooses the signature; Glide then does its own cache read or fetch of the same
 * URL. All three static fields are shared by every call.
 */
package com.example.android.xtomatoes.utils.glide;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Handler;
import android.text.TextUtils;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.bumptech.glide.signature.ObjectKey;
import com.example.android.xtomatoes.bean.user.UserRefreshBean;
import com.example.android.xtomatoes.utils.greendaoutils.GreenDaoUtils;

import java.io.IOException;
import java.util.HashMap;
import java.util.concurrent.TimeUnit;

import okhttp3.Callback;
import okhttp3.Call;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public class GlideUtil {

    /**
     * One shared client; only the connect timeout is set, at 5 seconds.
     */
    private static OkHttpClient client = new OkHttpClient.Builder()
            .connectTimeout(5L, TimeUnit.SECONDS)
            .build();
    /**
     * URL to last Last-Modified header value, held only in memory, so the first load of a URL in
     * each process sends an empty If-Modified-Since.
     */
    private static HashMap<String, String> timeMap = new HashMap<>();
    /**
     * new Handler() binds to the looper of the thread that first initialises this class, and every
     * Glide call and ImageView update below is posted through it.
     */
    private static Handler UIHandler = new Handler();

    public static void load(final Context context, final String url,
                            final ImageView imageView, final int errorId,
                            final int placeholderId, final float thumbnail,
                            final boolean isCircleCrop, String UserId,
                            boolean isUserHead) {
        // Without a stored value the header and the fallback signature both use the empty string.
        String lastModifiedTime = timeMap.get(url);
        if (lastModifiedTime == null) {
            lastModifiedTime = "";
        }
        // A null or empty URL skips the network check entirely and goes to LoadingImageUtils with
        // a 0.1 thumbnail.
        if (TextUtils.isEmpty(url)) {
            LoadingImageUtils.loadHeaderRoundImg(context, url, imageView, "", 0.1f);
        } else {
            //判断图片是否有更新
            request(context, url, imageView, lastModifiedTime,
                    errorId, placeholderId, thumbnail, isCircleCrop, UserId, isUserHead);
        }
    }

    private static void request(final Context context, final String url,
                                final ImageView imageView, final String lastModifiedTime,
                                final int errorId, final int placeholderId, final float thumbnail,
                                final boolean isCircleCrop, final String UserId, final boolean isUserHead) {
        Request request = new Request.Builder()
                .header("If-Modified-Since", lastModifiedTime)
                .url(url)
                .build();
        // enqueue runs the callbacks on an OkHttp worker thread, which is why each view or Glide
        // step is posted to UIHandler.
        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                //请求失败 直接用Glide从客户端缓存加载
                UIHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        // On failure the signature is the previously stored time, so a cached copy
                        // saved under that time can still match; DATA caching keeps the downloaded
                        // bytes rather than the transformed result.
                        RequestOptions options = null;
                        if (isCircleCrop) {
                            options = new RequestOptions()
                                    .placeholder(placeholderId)
                                    .error(errorId)
                                    .centerCrop()
                                    .circleCrop()
                                    .signature(new ObjectKey(lastModifiedTime))
                                    .diskCacheStrategy(DiskCacheStrategy.DATA);
                        } else {
                            options = new RequestOptions()
                                    .placeholder(placeholderId)
                                    .error(errorId)
                                    .centerCrop()
                                    .signature(new ObjectKey(lastModifiedTime))
                                    .diskCacheStrategy(DiskCacheStrategy.DATA);
                        }


                        // Glide.with throws on a destroyed Activity, so that case is skipped;
                        // other contexts are tried and any exception is dropped.
                        if (context != null && imageView != null) {
                            if (context instanceof Activity
                                    && !((Activity) context).isDestroyed()) {
                                Glide.with(context)
                                        .asBitmap()
                                        .load(url)
                                        .apply(options)
                                        .thumbnail(thumbnail)
                                        .into(new SimpleTarget<Bitmap>() {
                                            @Override
                                            public void onResourceReady(Bitmap resource,
                                                                        Transition<? super Bitmap> transition) {
                                                // The bitmap is set by hand because a SimpleTarget
                                                // is used instead of loading straight into the view.
                                                imageView.setImageBitmap(resource);
                                            }
                                        });
                            } else if (!(context instanceof Activity)) {
                                try {
                                    Glide.with(context)
                                            .asBitmap()
                                            .load(url)
                                            .apply(options)
                                            .thumbnail(thumbnail)
                                            .into(new SimpleTarget<Bitmap>() {
                                                @Override
                                                public void onResourceReady(Bitmap resource,
                                                                            Transition<? super Bitmap> transition) {
                                                    imageView.setImageBitmap(resource);
                                                }
                                            });
                                } catch (Exception e) {
                                }

                            }
                        }
                    }
                });
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // A one-element array lets the posted Runnable read a final reference whose
                // content is filled in further down.
                final RequestOptions[] options = {null};
                //statusCode
                final int code = response.code();
                // The code is read before closing; the headers stay on the Response object, so the
                // Last-Modified lookup below still works after close.
                response.close();
                RequestOptions option = null;
                ObjectKey key = null;
                boolean flag = false;
                // 304 means the image is unchanged, so the old time is reused as the signature and
                // Glide keeps matching its existing cache entry.
                if (code == 304) {
                    key = new ObjectKey(lastModifiedTime);
                } else if (code / 100 == 2) {
                    //图片有更新 记录新的Last-Modified
                    String currentModifiedTime = response.header("Last-Modified");
                    // The new value replaces the old one; a missing header stores null, and the
                    // next call then falls back to an empty header.
                    timeMap.put(url, currentModifiedTime);
                    // With no Last-Modified there is nothing to key on, so the load below uses no
                    // signature; flag marks the image as changed for the record at the end.
                    key = currentModifiedTime != null ? new ObjectKey(currentModifiedTime) : null;
                    flag = true;
                } else if (code == 404) {
                    //404 显示错误图
                    if (context != null && imageView != null) {
                        // The Activity check runs here on the callback thread, before posting, not
                        // inside the Runnable.
                        if (context instanceof Activity
                                && !((Activity) context).isDestroyed()) {
                            UIHandler.post(new Runnable() {
                                @Override
                                public void run() {
                                    imageView.setImageResource(errorId);
                                }
                            });

                        } else if (!(context instanceof Activity)) {
                            UIHandler.post(new Runnable() {
                                @Override
                                public void run() {
                                    imageView.setImageResource(errorId);
                                }
                            });
                        }
                    }
                    // A 404 ends the call here, so no Glide load is made and nothing is recorded.
                    return;

                }
                // key is non-null only for a 304, or a 2xx that carried Last-Modified; any other
                // code, such as 500, falls through with key null and gets no signature.
                if (key != null) {
                    if (isCircleCrop) {
                        option = new RequestOptions()
                                .placeholder(placeholderId)
                                .error(errorId)
                                .centerCrop()
                                .circleCrop()
                                .signature(key)
                                .diskCacheStrategy(DiskCacheStrategy.DATA);
                    } else {
                        option = new RequestOptions()
                                .placeholder(placeholderId)
                                .error(errorId)
                                .centerCrop()
                                .signature(key)
                                .diskCacheStrategy(DiskCacheStrategy.DATA);
                    }
                    options[0] = option;
                } else {
                    if (isCircleCrop) {
                        option = new RequestOptions()
                                .placeholder(placeholderId)
                                .error(errorId)
                                .centerCrop()
                                .circleCrop()
                                .diskCacheStrategy(DiskCacheStrategy.DATA);

                    } else {
                        //其他情况 不需要signature
                        option = new RequestOptions()
                                .placeholder(placeholderId)
                                .error(errorId)
                                .centerCrop()
                                .diskCacheStrategy(DiskCacheStrategy.DATA);
                    }
                    options[0] = option;
                }

                // The same guard as in onFailure: destroyed Activities are skipped and exceptions
                // from other contexts are swallowed.
                UIHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (context != null && imageView != null) {
                            if (context instanceof Activity
                                    && !((Activity) context).isDestroyed()) {
                                Glide.with(context)
                                        .asBitmap()
                                        .load(url)
                                        .apply(options[0])
                                        .thumbnail(thumbnail)
                                        .into(new SimpleTarget<Bitmap>() {
                                            @Override
                                            public void onResourceReady(Bitmap resource,
                                                                        Transition<? super Bitmap> transition) {
                                                imageView.setImageBitmap(resource);
                                            }
                                        });
                            } else if (!(context instanceof Activity)) {
                                try {
                                    Glide.with(context)
                                            .asBitmap()
                                            .load(url)
                                            .apply(options[0])
                                            .thumbnail(thumbnail)
                                            .into(new SimpleTarget<Bitmap>() {
                                                @Override
                                                public void onResourceReady(Bitmap resource,
                                                                            Transition<? super Bitmap> transition) {
                                                    imageView.setImageBitmap(resource);
                                                }
                                            });
                                } catch (Exception e) {

                                }

                            }
                        }
                    }
                });

                // The record is written only after a 2xx response, for user head images with a
                // non-empty UserId; it does not wait for the Glide load posted above.
                if (flag && (!TextUtils.isEmpty(UserId) && isUserHead)) {
                    UserRefreshBean bean = new UserRefreshBean();
                    // UserId must be a decimal long; otherwise Long.parseLong throws
                    // NumberFormatException on the callback thread.
                    bean.setUserId(Long.parseLong(UserId));
                    // The signature stored is the value just put in timeMap, which may be null
                    // when the response had no Last-Modified.
                    bean.setSignature(timeMap.get(url));
                    bean.setUrl(url);
                    GreenDaoUtils.insertUserRefresh(bean);
                }
            }
        });
    }
}
