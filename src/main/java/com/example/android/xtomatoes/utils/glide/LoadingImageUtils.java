/*
 * Starts Glide image loads into ImageViews, plus one preload that has no view. Each method builds
 * its own RequestOptions, applies it to a Glide.with(context) request, and ends in into() or
 * preload(), so no state is shared between calls. The options mostly differ in four things:
 * placeholder and error drawables, crop mode (center, circle or rounded), a fixed decode size, and
 * whether a scaled-down thumbnail or a second URL is loaded alongside. The avatar loaders that
 * take a uid first read a stored per-user signature and, when one exists, add it to Glide's cache
 * keys. Most methods cache the transformed resource on disk and skip the memory cache.
 */
package com.example.android.xtomatoes.utils.glide;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.DecodeFormat;
import com.bumptech.glide.load.MultiTransformation;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.load.resource.bitmap.VideoBitmapDecoder;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.signature.ObjectKey;
import com.example.android.xtomatoes.R;
import com.example.android.xtomatoes.bean.user.UserRefreshBean;
import com.example.android.xtomatoes.utils.greendaoutils.GreenDaoUtils;

import java.security.MessageDigest;

/**
 * Holds only static methods and no fields. Callers pass a Context or Activity that must outlive
 * the load, because Glide.with ties the request to that component's lifecycle.
 */
public class LoadingImageUtils {

    /**
     * 预加载Gide图片
     */
    public static void preloadRectangleImg(Activity context, String url, int width, int height) {
        // Glide.with throws for an Activity that is already destroyed, so a null, finishing or
        // destroyed activity ends the call before any request is built.
        if (context == null || context.isFinishing() || context.isDestroyed()) {
            return;
        }
        // There is no placeholder or error drawable because preload() has no view to draw into.
        // The center crop is applied at the width and height passed to preload().
        RequestOptions requestOptions = new RequestOptions();
        // The chain's return value is dropped. This relies on each builder call changing
        // requestOptions itself, which the captured reference then carries into the runnable.
        requestOptions
                .diskCacheStrategy(DiskCacheStrategy.RESOURCE)
                .skipMemoryCache(true)
                .disallowHardwareConfig()
                .format(DecodeFormat.PREFER_ARGB_8888)
                .centerCrop();
        // runOnUiThread runs the block at once when called on the main thread and otherwise posts
        // it. This lets callers start a preload from a background thread.
        context.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // The lifecycle check is repeated here because a posted runnable can run after the
                // activity has started finishing, and Glide.with would then throw.
                if (context.isFinishing() || context.isDestroyed()) {
                    return;
                }
                // The decoded, cropped result is written to the disk cache only, because RESOURCE
                // caches the transformed output and skipMemoryCache(true) keeps it out of memory.
                // A later load with the same URL, size and transformation can then be served from
                // disk.
                Glide.with(context)
                        .load(TextUtils.isEmpty(url) ? "" : url)
                        .apply(requestOptions)
                        .preload(width, height);
            }
        });
    }

    /**
     * 清晰度高的glide加在图片
     */
    public static void loadRectangleImgFitXy(Context context, String url, ImageView imageView) {
        // No transformation is set here. How the bitmap fits the view is therefore left to Glide's
        // handling of the ImageView's scaleType, unlike the centerCrop() siblings.
        RequestOptions requestOptions = new RequestOptions();
        requestOptions
                .diskCacheStrategy(DiskCacheStrategy.RESOURCE)
                .placeholder(R.drawable.default_img)
                .error(R.drawable.default_img)
                .skipMemoryCache(true)
                .disallowHardwareConfig()
                .format(DecodeFormat.PREFER_ARGB_8888);
        // A null URL is turned into "" before load(), so null and empty URLs both reach Glide as
        // the same empty String model.
        Glide.with(context)
                .load(TextUtils.isEmpty(url) ? "" : url)
                .apply(requestOptions)
                .into(imageView);
    }

    /**
     * size is the corner radius in pixels. The image is center-cropped and then given rounded
     * corners, both set in a single transform() call.
     */
    public static void loadRectangleRoundCornersImg(Context context, String url, ImageView imageView ,int size){
        // The crop runs before the rounding so the corners are cut on the visible edges of the
        // cropped bitmap. For size 16 on a 300×200 target, the image is first cropped to fill
        // 300×200 and then gets 16-pixel corner radii.
        RequestOptions requestOptions = new RequestOptions();
        requestOptions
                .transform(new MultiTransformation<Bitmap>(new CenterCrop(), new RoundedCorners(size)))
                .diskCacheStrategy(DiskCacheStrategy.RESOURCE)
                .placeholder(R.drawable.default_img)
                .error(R.drawable.default_img)
                .skipMemoryCache(true)
                .disallowHardwareConfig()
                .format(DecodeFormat.PREFER_ARGB_8888);
        Glide.with(context)
                .load(TextUtils.isEmpty(url) ? "" : url)
                .apply(requestOptions)
                .into(imageView);
    }


    /**
     * 清晰度高的glide加在图片
     */
    public static void loadRectangleImg(Context context, String url, ImageView imageView) {
        // Same as the fit-XY loader except for centerCrop(), which scales the image to fill the
        // view and trims the overflow.
        RequestOptions requestOptions = new RequestOptions();
        requestOptions
                .diskCacheStrategy(DiskCacheStrategy.RESOURCE)
                .placeholder(R.drawable.default_img)
                .error(R.drawable.default_img)
                .skipMemoryCache(true)
                .disallowHardwareConfig()
                .format(DecodeFormat.PREFER_ARGB_8888)
                .centerCrop();
        Glide.with(context)
                .load(TextUtils.isEmpty(url) ? "" : url)
                .apply(requestOptions)
                .into(imageView);

    }

    /**
     * 清晰度高的glide加在图片
     */
    public static void loadRectangleImg(Context context, String url, ImageView imageView, int width, int height) {
        // override fixes the decode size rather than waiting for the view to be measured. With 200
        // and 100, the bitmap is center-cropped to exactly 200×100 pixels, whatever size the
        // ImageView has.
        RequestOptions requestOptions = new RequestOptions();
        requestOptions
                .diskCacheStrategy(DiskCacheStrategy.RESOURCE)
                .placeholder(R.drawable.default_img)
                .error(R.drawable.default_img)
                .skipMemoryCache(true)
                .centerCrop()
                .override(width, height)
                .format(DecodeFormat.PREFER_ARGB_8888)
                .disallowHardwareConfig();
        Glide.with(context)
                .load(TextUtils.isEmpty(url) ? "" : url)
                .apply(requestOptions)
                .into(imageView);
    }

    /**
     * 清晰度高的glide加在图片
     */
    public static void loadRectangleImg(Context context, String url, ImageView imageView, int width, int height, boolean skip) {
        // Identical to the sized overload above, except that skip decides the memory cache.
        // Passing false lets repeated loads of the same URL and size be served from memory without
        // decoding again.
        RequestOptions requestOptions = new RequestOptions();
        requestOptions
                .diskCacheStrategy(DiskCacheStrategy.RESOURCE)
                .placeholder(R.drawable.default_img)
                .error(R.drawable.default_img)
                .skipMemoryCache(skip)
                .centerCrop()
                .override(width, height)
                .format(DecodeFormat.PREFER_ARGB_8888)
                .disallowHardwareConfig();
        Glide.with(context)
                .load(TextUtils.isEmpty(url) ? "" : url)
                .apply(requestOptions)
                .into(imageView);
    }

    /**
     * 清晰度高的glide加在图片
     */
    public static void loadRectangleImg(Context context, String url, ImageView imageView, int width, int height, Drawable drawable) {
        // The caller's Drawable is used only while loading. A failed load still shows default_img.
        RequestOptions requestOptions = new RequestOptions();
        requestOptions
                .diskCacheStrategy(DiskCacheStrategy.RESOURCE)
                .placeholder(drawable)
                .error(R.drawable.default_img)
                .skipMemoryCache(true)
                .centerCrop()
                .override(width, height)
                .format(DecodeFormat.PREFER_ARGB_8888)
                .disallowHardwareConfig();
        Glide.with(context)
                .load(TextUtils.isEmpty(url) ? "" : url)
                .apply(requestOptions)
                .into(imageView);
    }

    /**
     * 清晰度高的glide加在图片
     */
    public static void loadRectangleImg(Context context, String url, ImageView imageView, int width, int height, int res) {
        // res serves as both placeholder and error image. The decode format and hardware-bitmap
        // setting are not set here, so Glide's defaults apply, unlike the other sized overloads.
        RequestOptions requestOptions = new RequestOptions();
        requestOptions
                .diskCacheStrategy(DiskCacheStrategy.RESOURCE)
                .placeholder(res)
                .error(res)
                .skipMemoryCache(true)
                .centerCrop()
                .override(width, height);
        Glide.with(context)
                .load(TextUtils.isEmpty(url) ? "" : url)
                .apply(requestOptions)
                .into(imageView);
    }

    /**
     * 清晰度高的glide加在图片
     */
    public static void loadRectangleImg(Context context, String url, ImageView imageView, float thumbnailMultiplier) {
        // The thumbnail multiplier, set below, makes Glide also decode the same URL at a fraction
        // of the target size and show that version first. For 0.1f on a 400×400 view, a 40×40
        // version appears until the full decode replaces it.
        RequestOptions requestOptions = new RequestOptions();
        requestOptions
                .diskCacheStrategy(DiskCacheStrategy.RESOURCE)
                .placeholder(R.drawable.default_img)
                .error(R.drawable.default_img)
                .disallowHardwareConfig()
                .skipMemoryCache(true)
                .centerCrop()
                .format(DecodeFormat.PREFER_ARGB_8888);

        // thumbnail(float) is called after apply() on the same builder, so the scaled-down request
        // is built from these options.
        Glide.with(context)
                .load(TextUtils.isEmpty(url) ? "" : url)
                .apply(requestOptions)
                .thumbnail(thumbnailMultiplier)
                .into(imageView);
    }


    /**
     * 清晰度高的glide 加载缩略图
     */
    public static void loadImageThumbnailRequest(Context context, String url, String thumbnailUrl, ImageView imageView, int width, int height) {
        // The url request gets the fixed width×height. The options for thumbnailUrl below have no
        // override, so that image is decoded at the view's measured size.
        RequestOptions requestOptions = new RequestOptions();
        requestOptions
                .diskCacheStrategy(DiskCacheStrategy.RESOURCE)
                .placeholder(R.drawable.default_img)
                .error(R.drawable.default_img)
                .disallowHardwareConfig()
                .skipMemoryCache(true)
                .centerCrop()
                .format(DecodeFormat.PREFER_ARGB_8888)
                .override(width, height);

        // The thumbnailUrl options repeat everything above except the override.
        RequestOptions requestOptionsThumbnail = new RequestOptions();
        requestOptionsThumbnail
                .diskCacheStrategy(DiskCacheStrategy.RESOURCE)
                .placeholder(R.drawable.default_img)
                .error(R.drawable.default_img)
                .disallowHardwareConfig()
                .skipMemoryCache(true)
                .centerCrop()
                .format(DecodeFormat.PREFER_ARGB_8888);

        //全尺寸的请求
        RequestBuilder<Drawable> fullRequest = Glide.with(context)
                .load(url)
                .apply(requestOptions);

        //生成缩略图的请求，并设置加载全尺寸的请求为其的缩略图
        Glide.with(context)
                .load(thumbnailUrl)
                .apply(requestOptionsThumbnail)
                .thumbnail(fullRequest)
                .into(imageView);
    }


    /**
     * 清晰度高的glide 加载缩略图
     */
    public static void loadImageThumbnailRequest(Context context, String url, String thumbnailUrl, ImageView imageView, int width, int height, int widthThumbnail, int heightThumbnail) {
        // Unlike the six-argument overload, both requests leave the memory cache on and both have
        // fixed sizes. For example, 1080×1920 for url and 108×192 for thumbnailUrl.
        RequestOptions requestOptions = new RequestOptions();
        requestOptions
                .diskCacheStrategy(DiskCacheStrategy.RESOURCE)
                .placeholder(R.drawable.default_img)
                .error(R.drawable.default_img)
                .disallowHardwareConfig()
                .skipMemoryCache(false)
                .format(DecodeFormat.PREFER_ARGB_8888)
                .centerCrop()
                .override(width, height);

        // The thumbnailUrl request is decoded at widthThumbnail×heightThumbnail, on its own,
        // without the main size.
        RequestOptions requestOptionsThumbnail = new RequestOptions();
        requestOptionsThumbnail
                .diskCacheStrategy(DiskCacheStrategy.RESOURCE)
                .placeholder(R.drawable.default_img)
                .error(R.drawable.default_img)
                .disallowHardwareConfig()
                .skipMemoryCache(false)
                .format(DecodeFormat.PREFER_ARGB_8888)
                .centerCrop()
                .override(widthThumbnail, heightThumbnail);

        //全尺寸的请求
        RequestBuilder<Drawable> fullRequest = Glide.with(context)
                .load(url)
                .apply(requestOptions);

        //生成缩略图的请求，并设置加载全尺寸的请求为其的缩略图
        Glide.with(context)
                .load(thumbnailUrl)
                .apply(requestOptionsThumbnail)
                .thumbnail(fullRequest)
                .into(imageView);
    }


    /**
     * Works like the six-argument loadImageThumbnailRequest, including which URL is primary. Only
     * the placeholder and error drawables are the black variant on both requests.
     */
    public static void loadImageThumbnailBlackDefaultRequest(Context context, String url, String thumbnailUrl, ImageView imageView, int width, int height) {
        RequestOptions requestOptions = new RequestOptions();
        requestOptions
                .diskCacheStrategy(DiskCacheStrategy.RESOURCE)
                .placeholder(R.drawable.default_img_black)
                .error(R.drawable.default_img_black)
                .disallowHardwareConfig()
                .skipMemoryCache(true)
                .centerCrop()
                .format(DecodeFormat.PREFER_ARGB_8888)
                .override(width, height);

        // url and thumbnailUrl are passed to load() as given, without the "" substitution used by
        // the single-URL loaders.
        RequestOptions requestOptionsThumbnail = new RequestOptions();
        requestOptionsThumbnail
                .diskCacheStrategy(DiskCacheStrategy.RESOURCE)
                .placeholder(R.drawable.default_img_black)
                .error(R.drawable.default_img_black)
                .disallowHardwareConfig()
                .skipMemoryCache(true)
                .centerCrop()
                .format(DecodeFormat.PREFER_ARGB_8888);

        //全尺寸的请求
        RequestBuilder<Drawable> fullRequest = Glide.with(context)
                .load(url)
                .apply(requestOptions);

        //生成缩略图的请求，并设置加载全尺寸的请求为其的缩略图
        Glide.with(context)
                .load(thumbnailUrl)
                .apply(requestOptionsThumbnail)
                .thumbnail(fullRequest)
                .into(imageView);
    }

    /**
     * Works like the eight-argument thumbnail loader, but with the black drawables and the memory
     * cache skipped on both requests.
     */
    public static void loadImageThumbnailBlackDefaultRequest(Context context, String url, String thumbnailUrl, ImageView imageView, int width, int height, int widthThumbnail, int heightThumbnail) {
        RequestOptions requestOptions = new RequestOptions();
        requestOptions
                .diskCacheStrategy(DiskCacheStrategy.RESOURCE)
                .placeholder(R.drawable.default_img_black)
                .error(R.drawable.default_img_black)
                .disallowHardwareConfig()
                .skipMemoryCache(true)
                .centerCrop()
                .format(DecodeFormat.PREFER_ARGB_8888)
                .override(width, height);

        // The thumbnailUrl request is capped at widthThumbnail×heightThumbnail, while the url
        // request above uses width×height.
        RequestOptions requestOptionsThumbnail = new RequestOptions();
        requestOptionsThumbnail
                .diskCacheStrategy(DiskCacheStrategy.RESOURCE)
                .placeholder(R.drawable.default_img_black)
                .error(R.drawable.default_img_black)
                .disallowHardwareConfig()
                .skipMemoryCache(true)
                .centerCrop()
                .format(DecodeFormat.PREFER_ARGB_8888)
                .override(widthThumbnail, heightThumbnail);

        //全尺寸的请求
        RequestBuilder<Drawable> fullRequest = Glide.with(context)
                .load(url)
                .apply(requestOptions);

        //生成缩略图的请求，并设置加载全尺寸的请求为其的缩略图
        Glide.with(context)
                .load(thumbnailUrl)
                .apply(requestOptionsThumbnail)
                .thumbnail(fullRequest)
                .into(imageView);
    }

    /**
     * 加载图片，占位图和错误图使用本地资源
     */
    public static void loadRectangleImg(Context context, String url, ImageView imageView, int resId) {
        // resId is used for both the placeholder and the error image; the other options match
        // loadRectangleImg(context, url, imageView).
        RequestOptions requestOptions = new RequestOptions();
        requestOptions
                .diskCacheStrategy(DiskCacheStrategy.RESOURCE)
                .placeholder(resId)
                .error(resId)
                .disallowHardwareConfig()
                .skipMemoryCache(true)
                .format(DecodeFormat.PREFER_ARGB_8888)
                .centerCrop();
        Glide.with(context)
                .load(TextUtils.isEmpty(url) ? "" : url)
                .apply(requestOptions)
                .into(imageView);
    }


    /**
     * 加载图片，占位图和错误图使用本地资源
     */
    public static void loadRectangleImg(Context context, String url, ImageView imageView, int resId, float thumbnailMultiplier) {
        // Same as the overload above, plus a scaled-down thumbnail of the same URL shown first.
        // thumbnailMultiplier is the fraction of the target size, such as 0.25f.
        RequestOptions requestOptions = new RequestOptions();
        requestOptions
                .diskCacheStrategy(DiskCacheStrategy.RESOURCE)
                .placeholder(resId)
                .error(resId)
                .disallowHardwareConfig()
                .skipMemoryCache(true)
                .format(DecodeFormat.PREFER_ARGB_8888)
                .centerCrop();
        Glide.with(context)
                .load(TextUtils.isEmpty(url) ? "" : url)
                .apply(requestOptions)
                .thumbnail(thumbnailMultiplier)
                .into(imageView);
    }


    /**
     * 加载网络资源文件
     */
    public static void loadRectangleImg(Context context, String url, ImageView imageView, float thumbnailMultiplier, int width, int height) {
        // The thumbnail multiplier scales from the override size. With 0.5f and 300×300, a 150×150
        // version is shown before the full 300×300 one.
        RequestOptions requestOptions = new RequestOptions();
        requestOptions
                .diskCacheStrategy(DiskCacheStrategy.RESOURCE)
                .placeholder(R.drawable.default_img)
                .error(R.drawable.default_img)
                .disallowHardwareConfig()
                .skipMemoryCache(true)
                .format(DecodeFormat.PREFER_ARGB_8888)
                .centerCrop()
                .override(width, height);
        Glide.with(context)
                .load(TextUtils.isEmpty(url) ? "" : url)
                .apply(requestOptions)
                .thumbnail(thumbnailMultiplier)
                .into(imageView);
    }

    /**
     * 加载直播间封面
     */
    public static void loadLiveRommCover(Context context, String url, ImageView imageView, float thumbnailMultiplier) {
        // No placeholder or error drawable is set. Glide's ImageView target therefore shows
        // nothing while loading and after a failure, instead of keeping the previous cover.
        RequestOptions requestOptions = new RequestOptions();
        requestOptions
                .diskCacheStrategy(DiskCacheStrategy.RESOURCE)
                .skipMemoryCache(true)
                .disallowHardwareConfig()
                .format(DecodeFormat.PREFER_ARGB_8888)
                .centerCrop();
        Glide.with(context)
                .load(TextUtils.isEmpty(url) ? "" : url)
                .apply(requestOptions)
                .thumbnail(thumbnailMultiplier)
                .into(imageView);
    }

    /**
     * 加载图片，指定占位图和错误图
     */
    public static void loadRectangleImg(Context context, String url, ImageView imageView, int placeholder, int error, float thumbnailMultiplier) {
        // Separate placeholder and error resources let callers show one image while loading and
        // another on failure. The other options match the centerCrop loaders.
        RequestOptions requestOptions = new RequestOptions();
        requestOptions
                .diskCacheStrategy(DiskCacheStrategy.RESOURCE)
                .placeholder(placeholder)
                .error(error)
                .skipMemoryCache(true)
                .disallowHardwareConfig()
                .format(DecodeFormat.PREFER_ARGB_8888)
                .centerCrop();
        Glide.with(context)
                .load(TextUtils.isEmpty(url) ? "" : url)
                .apply(requestOptions)
                .thumbnail(thumbnailMultiplier)
                .into(imageView);
    }

    /**
     * 加载头像
     */
    public static void loadHeaderRoundImg(Context context, String url, ImageView imageView, float thumbnailMultiplier) {
        // circleCrop() replaces centerCrop here: the image is center-cropped to a square and
        // masked to a circle. Its placeholder and error drawable is the default head icon.
        RequestOptions requestOptions = new RequestOptions();
        requestOptions
                .diskCacheStrategy(DiskCacheStrategy.RESOURCE)
                .placeholder(R.mipmap.ic_default_head)
                .error(R.mipmap.ic_default_head)
                .circleCrop()
                .skipMemoryCache(true)
                .format(DecodeFormat.PREFER_ARGB_8888)
                .disallowHardwareConfig();
        Glide.with(context)
                .load(TextUtils.isEmpty(url) ? "" : url)
                .apply(requestOptions)
                .thumbnail(thumbnailMultiplier)
                .into(imageView);
    }

    /**
     * 加载头像
     */
    public static void loadHeaderRoundImg(Context context, String url, ImageView imageView, float thumbnailMultiplier, int placeholderError) {
        // Same circular avatar load as above, with the caller's resource used as both placeholder
        // and error image.
        RequestOptions requestOptions = new RequestOptions();
        requestOptions
                .diskCacheStrategy(DiskCacheStrategy.RESOURCE)
                .placeholder(placeholderError)
                .error(placeholderError)
                .circleCrop()
                .skipMemoryCache(true)
                .format(DecodeFormat.PREFER_ARGB_8888)
                .disallowHardwareConfig();
        Glide.with(context)
                .load(TextUtils.isEmpty(url) ? "" : url)
                .apply(requestOptions)
                .thumbnail(thumbnailMultiplier)
                .into(imageView);
    }

    /**
     * 加载头像本地找本地缓存的signature
     */
    public static void loadHeaderRoundImg(Context context, String url, ImageView imageView, String uid, float thumbnailMultiplier) {
        // The uid must parse as a long; Long.parseLong throws NumberFormatException for a
        // non-numeric uid. An empty or null uid skips the lookup. The lookup runs synchronously on
        // the calling thread before the load starts.
        UserRefreshBean userRefreshBean = TextUtils.isEmpty(uid) ? null : GreenDaoUtils.searchUserRefreshBean(Long.parseLong(uid));
        // A missing user record and a record without a signature both leave signatureKey null.
        // This selects the branch without a signature below.
        String signatureKey = userRefreshBean == null ? null : userRefreshBean.getSignature();
        // The two branches differ only in signature(). With a signature, it is mixed into Glide's
        // memory and disk cache keys. A new stored signature for the same URL therefore misses the
        // old cached avatar and fetches again, while without one the entries are keyed by the URL
        // and options alone. This overload does not skip the memory cache.
        RequestOptions requestOptions = TextUtils.isEmpty(signatureKey) ?
                new RequestOptions()
                        .diskCacheStrategy(DiskCacheStrategy.RESOURCE)
                        .placeholder(R.mipmap.ic_default_head)
                        .error(R.mipmap.ic_default_head)
                        .circleCrop()
                        .disallowHardwareConfig()
                        .format(DecodeFormat.PREFER_ARGB_8888)
                        .disallowHardwareConfig() :
                new RequestOptions()
                        .diskCacheStrategy(DiskCacheStrategy.RESOURCE)
                        .placeholder(R.mipmap.ic_default_head)
                        .error(R.mipmap.ic_default_head)
                        .signature(new ObjectKey(signatureKey))
                        .circleCrop()
                        .disallowHardwareConfig()
                        .format(DecodeFormat.PREFER_ARGB_8888)
                        .disallowHardwareConfig();
        // The signed options are applied before thumbnail(). The scaled-down request is derived
        // from this builder, so it uses the same signature.
        Glide.with(context)
                .load(TextUtils.isEmpty(url) ? "" : url)
                .apply(requestOptions)
                .thumbnail(thumbnailMultiplier)
                .into(imageView);
    }

    /**
     * 加载头像本地找本地缓存的signature
     */
    public static void loadHeaderRoundImg(Context context, String url, ImageView imageView, String uid, float thumbnailMultiplier, int pleaceError) {
        // Same uid lookup and signature rules as the overload above. pleaceError is the
        // placeholder and error image on both branches.
        UserRefreshBean userRefreshBean = TextUtils.isEmpty(uid) ? null : GreenDaoUtils.searchUserRefreshBean(Long.parseLong(uid));
        String signatureKey = userRefreshBean == null ? null : userRefreshBean.getSignature();
        // As above, signatureKey decides whether the signature is added. An empty stored signature
        // counts as none, through TextUtils.isEmpty.
        RequestOptions requestOptions = TextUtils.isEmpty(signatureKey) ?
                new RequestOptions()
                        .diskCacheStrategy(DiskCacheStrategy.RESOURCE)
                        .placeholder(pleaceError)
                        .error(pleaceError)
                        .circleCrop()
                        .disallowHardwareConfig()
                        .format(DecodeFormat.PREFER_ARGB_8888)
                        .disallowHardwareConfig() :
                new RequestOptions()
                        .diskCacheStrategy(DiskCacheStrategy.RESOURCE)
                        .placeholder(pleaceError)
                        .error(pleaceError)
                        .signature(new ObjectKey(signatureKey))
                        .circleCrop()
                        .disallowHardwareConfig()
                        .format(DecodeFormat.PREFER_ARGB_8888)
                        .disallowHardwareConfig();
        Glide.with(context)
                .load(TextUtils.isEmpty(url) ? "" : url)
                .apply(requestOptions)
                .thumbnail(thumbnailMultiplier)
                .into(imageView);
    }

    /**
     * 加载头像本地找本地缓存的signature
     */
    public static void loadHeaderRoundImg(Context context, String url, ImageView imageView, String uid) {
        // Same signature-keyed circular avatar as the overloads above, without a thumbnail. The
        // full image is the only request.
        UserRefreshBean userRefreshBean = TextUtils.isEmpty(uid) ? null : GreenDaoUtils.searchUserRefreshBean(Long.parseLong(uid));
        String signatureKey = userRefreshBean == null ? null : userRefreshBean.getSignature();
        // Both branches keep the memory cache on. The signature therefore also keeps older
        // in-memory avatars from being reused once it changes.
        RequestOptions requestOptions = TextUtils.isEmpty(signatureKey) ?
                new RequestOptions()
                        .diskCacheStrategy(DiskCacheStrategy.RESOURCE)
                        .placeholder(R.mipmap.ic_default_head)
                        .error(R.mipmap.ic_default_head)
                        .circleCrop()
                        .disallowHardwareConfig()
                        .format(DecodeFormat.PREFER_ARGB_8888)
                        .disallowHardwareConfig() :
                new RequestOptions()
                        .diskCacheStrategy(DiskCacheStrategy.RESOURCE)
                        .placeholder(R.mipmap.ic_default_head)
                        .error(R.mipmap.ic_default_head)
                        .signature(new ObjectKey(signatureKey))
                        .circleCrop()
                        .disallowHardwareConfig()
                        .format(DecodeFormat.PREFER_ARGB_8888)
                        .disallowHardwareConfig();
        Glide.with(context)
                .load(TextUtils.isEmpty(url) ? "" : url)
                .apply(requestOptions)
                .into(imageView);
    }


    /**
     * 加载本地资源文件
     */
    public static void loadResourceFilePic(Context context, int resID, ImageView imageView, float thumbnailMultiplier) {
        // The model is a resource ID, not a URL, so there is no empty-string substitution. The
        // default head icon covers loading and failure.
        RequestOptions requestOptions = new RequestOptions()
                .diskCacheStrategy(DiskCacheStrategy.RESOURCE)
                .placeholder(R.mipmap.ic_default_head)
                .error(R.mipmap.ic_default_head)
                .disallowHardwareConfig()
                .format(DecodeFormat.PREFER_ARGB_8888)
                .disallowHardwareConfig();
        Glide.with(context)
                .load(resID)
                .apply(requestOptions)
                .thumbnail(thumbnailMultiplier)
                .into(imageView);
    }

    /**
     * Same as the overload above, with optional circular cropping.
     */
    public static void loadResourceFilePic(Context context, int resID, ImageView imageView, float thumbnailMultiplier, boolean circle) {
        RequestOptions requestOptions = new RequestOptions()
                .diskCacheStrategy(DiskCacheStrategy.RESOURCE)
                .placeholder(R.mipmap.ic_default_head)
                .error(R.mipmap.ic_default_head)
                .disallowHardwareConfig()
                .format(DecodeFormat.PREFER_ARGB_8888)
                .disallowHardwareConfig();
        // circleCrop() changes requestOptions itself, so it has to run before apply() below.
        // apply() merges the options as they are at that moment.
        if (circle) {
            requestOptions.circleCrop();
        }
        Glide.with(context)
                .load(resID)
                .apply(requestOptions)
                .thumbnail(thumbnailMultiplier)
                .into(imageView);
    }



    /**
     * 加载本地文件
     */
    public static void loadLocationFilePic(Context context, Uri uri, ImageView imageView, float thumbnailMultiplier, int width, int height) {
        // No placeholder is set, so the view is cleared while the Uri decodes. The error image is
        // the default head icon, and the decode is capped at width×height.
        RequestOptions requestOptions = new RequestOptions()
                .diskCacheStrategy(DiskCacheStrategy.RESOURCE)
                .error(R.mipmap.ic_default_head)
                .disallowHardwareConfig()
                .format(DecodeFormat.PREFER_ARGB_8888)
                .override(width, height)
                .disallowHardwareConfig();
        Glide.with(context)
                .load(uri)
                .apply(requestOptions)
                .thumbnail(thumbnailMultiplier)
                .into(imageView);
    }

    /**
     * 加载本地文件
     */
    public static void loadLocationFilePic(Context context, String uri, ImageView imageView, float thumbnailMultiplier) {
        // The String is passed to Glide unchanged, so a null or empty value reaches load() as is.
        // The decode size follows the measured view.
        RequestOptions requestOptions = new RequestOptions()
                .diskCacheStrategy(DiskCacheStrategy.RESOURCE)
                .error(R.mipmap.ic_default_head)
                .disallowHardwareConfig()
                .format(DecodeFormat.PREFER_ARGB_8888)
                .disallowHardwareConfig();
        Glide.with(context)
                .load(uri)
                .apply(requestOptions)
                .thumbnail(thumbnailMultiplier)
                .into(imageView);
    }

    /**
     * 加载本地文件
     */
    public static void loadLocationFilePic(Context context, String uri, ImageView imageView) {
        // Disk caching is off, and the signature is the current time in milliseconds, so each call
        // gets a new cache key. Two calls 5 ms apart use keys that differ in the last digits, so
        // neither can reuse the other's memory entry. The file is read and decoded again on every
        // call, so content that changes under the same path is picked up.
        RequestOptions requestOptions = new RequestOptions()
                .diskCacheStrategy(DiskCacheStrategy.NONE)
                .error(R.mipmap.ic_default_head)
                .signature(new ObjectKey(System.currentTimeMillis() + ""))
                .disallowHardwareConfig()
                .format(DecodeFormat.PREFER_ARGB_8888)
                .disallowHardwareConfig();
        Glide.with(context)
                .load(uri)
                .apply(requestOptions)
                .into(imageView);
    }

    /**
     * glide加载视频缩略图
     */
    public static void loadVideoScreenshot(Context context, String url, ImageView img, long holderframeTime) {
        RequestOptions.diskCacheStrategyOf(DiskCacheStrategy.RESOURCE);

        // Glide reads the frame time in microseconds. A holderframeTime of 1000000 asks for the
        // frame about one second in.
        RequestOptions options = RequestOptions.frameOf(holderframeTime);
        // OPTION_CLOSEST asks MediaMetadataRetriever for the frame nearest the requested time,
        // rather than the nearest sync frame. It can be slower to decode.
        options.set(VideoBitmapDecoder.FRAME_OPTION, MediaMetadataRetriever.OPTION_CLOSEST);

        // thumbnail(0.1f) is set before apply(), so it derives from the builder's options as they
        // are at that point. It first shows a frame decoded at a tenth of the view size.
        Glide.with(context)
                .load(url)
                .thumbnail(0.1f)
                .apply(options)
                .into(img);
    }


    /**
     * glide加载视频缩略图
     */
    public static void loadVideoScreenshot(Context context, String url, ImageView img, long holderframeTime, int placeholder, int error) {

        // frameOf creates new options that already carry the frame time. The placeholder, error,
        // frame option and transformation are then added to that same object, one by one.
        RequestOptions options = RequestOptions.frameOf(holderframeTime);
        options.placeholder(placeholder);
        options.error(error);
        options.set(VideoBitmapDecoder.FRAME_OPTION, MediaMetadataRetriever.OPTION_CLOSEST);
        options.transform(new BitmapTransformation() {
            @Override
            public void updateDiskCacheKey(MessageDigest messageDigest) {
                try {
                    // The package name and a fixed label are written into the cache key. This
                    // keeps frames loaded through this transformation apart from frames loaded
                    // without it. A failing getBytes call is only logged, which leaves the key
                    // without these bytes.
                    messageDigest.update((context.getPackageName() + "RotateTransform").getBytes("utf-8"));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            protected Bitmap transform(@NonNull BitmapPool pool, @NonNull Bitmap toTransform, int outWidth, int outHeight) {
                return toTransform;
            }
        });

        // Unlike the overload above, an empty or null URL becomes "" here, and no thumbnail
        // request is added.
        Glide.with(context)
                .load(TextUtils.isEmpty(url) ? "" : url)
                .apply(options)
                .into(img);
    }


}
