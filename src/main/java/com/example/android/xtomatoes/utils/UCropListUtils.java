/*
 * Shows one picked item at a time and then crops every picked item in order. An image is shown in
 * a crop view taken from a pool, and a video plays on a custom SurfaceView through a MediaPlayer.
 * One shared instance holds all the state: the pool of free crop views, a map from image path to
 * its bound view, and the list of shown paths, whose last entry is the visible one. It also holds
 * the current video path and size, and one target aspect ratio that is applied to every crop view
 * and to the video frame. Callers first hand in views with setDate or addDate, then call setImage,
 * reMoveImage or setBaseModel as the selection changes, and may toggle the ratio with
 * changeTargetAspectRatio. Finally they call one saveImg overload, which walks the media list one
 * item at a time through asynchronous callbacks.
 */
package com.example.android.xtomatoes.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Point;
import android.graphics.Rect;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.Uri;
import android.support.annotation.NonNull;
import android.support.v4.content.FileProvider;
import android.text.TextUtils;
import android.util.Log;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.View;
import android.widget.CheckBox;
import android.widget.RelativeLayout;

import com.aliyun.crop.struct.CropParam;
import com.aliyun.crop.supply.AliyunICrop;
import com.aliyun.crop.supply.CropCallback;
import com.aliyun.svideo.sdk.external.struct.common.VideoDisplayMode;
import com.aliyun.svideo.sdk.external.struct.common.VideoQuality;
import com.aliyun.svideo.sdk.external.struct.encoder.VideoCodecs;
import com.example.android.xtomatoes.AppContext;
import com.example.android.xtomatoes.R;
import com.example.android.xtomatoes.frame.view.MyCustomSurfaceView;
import com.example.android.xtomatoes.utils.ffmpeg.FFmpegUtils;
import com.example.android.xtomatoes.utils.ffmpeg.HandlerResultCallback;
import com.example.android.xtomatoes.utils.ffmpeg.MyVideoEditor;
import com.lansosdk.videoeditor.VideoEditor;
import com.lansosdk.videoeditor.onVideoEditorProgressListener;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.yalantis.ucrop.callback.BitmapCropCallback;
import com.yalantis.ucrop.view.GestureCropImageView;
import com.yalantis.ucrop.view.OverlayView;
import com.yalantis.ucrop.view.TransformImageView;
import com.yalantis.ucrop.view.UCropView;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class UCropListUtils {

    /**
     * Shared instance, created on first use by either instance() or getInstance().
     */
    private static UCropListUtils uCropListUtils;
    /**
     * Play icon over the video; shown while paused or stopped and hidden while playing.
     */
    private View star_icon;
    /**
     * Pool of crop views not bound to any path; setImageData takes from the front and
     * removeImagDate puts views back. After setDate this is the caller's own list object, not a
     * copy.
     */
    private List<UCropView> viewList = new ArrayList<>();
    /**
     * Paths in the order they were shown; only the last entry is visible, and earlier image
     * entries keep their bound views while hidden.
     */
    private List<String> showList = new ArrayList<>();
    /**
     * Image path to the crop view currently bound to it; saveImg and onActivityResult look views
     * up here.
     */
    private Map<String, UCropView> cropMap = new HashMap<>();
    /**
     * Width over height of the crop frame, shared by every crop view and the video frame; 1 means
     * square.
     */
    private float targetAspectRatio = 1f;
    /**
     * Item previewed through setBaseModel, or kept on screen by reMoveImage after the last
     * selection is removed; setImage reuses its view when the same item is picked, otherwise tears
     * it down.
     */
    private LocalMedia baseMedia = null;
    private MyCustomSurfaceView videoView;
    private MediaPlayer mediaPlayer;
    /**
     * Path of the one video tracked at a time; both saveImg overloads crop this path for any video
     * or audio entry.
     */
    private String showVideoPath;
    /**
     * Square/original ratio toggle; made visible only when not in add mode and the content passes
     * the non-square check (bitmap type other than CENTER_TYPE, or video width differing from
     * height).
     */
    private CheckBox changeView;
    /**
     * True after addDate and false after setDate; while true every check keeps the ratio toggle
     * hidden.
     */
    private boolean isAdd = false;
    private Context mContext;
    /**
     * Bounds for a non-square ratio; e.g. a 4000x1000 video gives 4, which is clamped to 2.
     */
    private float MINTAR = 0.45f;
    private float MAXTAR = 2f;
    /**
     * Video length in milliseconds, filled when the player reports it is prepared.
     */
    private long duration;
    private byte showType;

    public long getDuration() {
        return duration;
    }

    /**
     * Drops every held view and releases the player. cropMap and viewList become null and
     * clearInit rebuilds them, so setDate or addDate should run before any other use. showList,
     * showVideoPath and the ratio are not reset here.
     */
    public void clearDataAndView() {
        star_icon = null;
        if (cropMap != null)
            cropMap.clear();
        if (viewList != null)
            viewList.clear();
        cropMap = null;
        viewList = null;
        backVideo_v_t = null;
        backVideo_v_b = null;
        backVideo_h_l = null;
        backVideo_h_r = null;
        videoView = null;
        Log.i("Nothing_tag", "clearDataAndView");
        if (mediaPlayer != null) {
            mediaPlayer.release();
            mediaPlayer = null;
        }
    }


    /**
     * Releases the player without touching views or selection state; playSurfaceView creates a new
     * one when playback is needed again.
     */
    public void chooseFinsh() {
        if (mediaPlayer != null) {
            mediaPlayer.release();
            mediaPlayer = null;
        }
    }

    /**
     * Pauses without releasing, so a later tap in the gesture listener resumes from the same
     * position.
     */
    public void videoOnpause() {
        if (mediaPlayer != null) {
            mediaPlayer.pause();
        }
    }

    /**
     * Returns the same instance as getInstance(); neither method synchronizes.
     */
    public static UCropListUtils instance() {
        if (uCropListUtils == null) {
            uCropListUtils = new UCropListUtils();
        }
        return uCropListUtils;
    }

    public static UCropListUtils getInstance() {
        if (uCropListUtils == null) {
            uCropListUtils = new UCropListUtils();
        }
        return uCropListUtils;
    }


    /**
     * Keeps the application context so resources, screen size and file paths can be read without
     * an activity.
     */
    private UCropListUtils() {
        mContext = AppContext.getInstance();
    }


    /**
     * Starts a fresh selection: wipes all bound state, resets the ratio to square, adopts the
     * caller's view pool and wires the tap listener. The video container is sized as a square with
     * the screen width on each side. videoView must not be null.
     */
    public UCropListUtils setDate(List<UCropView> viewList, MyCustomSurfaceView videoView, View star_icon, CheckBox changeView) {
        // Runs before the fields are reassigned, so the clear empties the list that was handed in
        // earlier.
        clearInit(false);
        targetAspectRatio = 1f;
        this.viewList = viewList;
        isAdd = false;
        this.videoView = videoView;
        this.star_icon = star_icon;
        this.changeView = changeView;
        this.videoView.setSimpleGestureListener(simpleGestureListener);
        videoView.setFatherW_H(ScreenUtil.getScreenWidth(mContext), ScreenUtil.getScreenWidth(mContext));
        return this;
    }

    /**
     * Continues an existing session for added items: clearInit(true) keeps the path-to-view map
     * and the video path, then the new views are appended to the pool and the ratio is left as it
     * is.
     */
    public UCropListUtils addDate(List<UCropView> viewList, MyCustomSurfaceView videoView, View star_icon, CheckBox changeView) {
        clearInit(true);
        isAdd = true;
        this.viewList.addAll(viewList);
        this.videoView = videoView;
        this.star_icon = star_icon;
        this.changeView = changeView;
        this.videoView.setSimpleGestureListener(simpleGestureListener);
        return this;
    }

    /**
     * Resets per-selection state and recreates the list and map if clearDataAndView nulled them.
     * With isSAdd false the bound crop views and the video path are forgotten too; with true they
     * survive. The pool, the shown list, videoView and baseMedia are cleared in both cases.
     */
    public void clearInit(boolean isSAdd) {
        if (viewList == null)
            this.viewList = new ArrayList<>();
        if (cropMap == null)
            this.cropMap = new HashMap<>();
        this.viewList.clear();
        this.videoView = null;
        this.showList.clear();
        if (!isSAdd) {
            this.cropMap.clear();
            this.showVideoPath = null;
        }
        this.baseMedia = null;
        float targetAspectRatio = this.targetAspectRatio;
    }

    /**
     * Shows a newly picked item. If it matches the previewed baseMedia by type and path, the
     * loaded view is only recorded in showList and the toggle is updated, with no reload.
     * Otherwise any preview is torn down, the previous top item is hidden (a video is also
     * stopped), and the path is pushed. The item is then loaded into a pooled crop view or the
     * video view.
     */
    public void setImage(final LocalMedia media) {
        if (baseMedia != null) {
            if (media.getPictureType().equals(baseMedia.getPictureType())
                    && media.getPath().equals(baseMedia.getPath())) {
                showList.add(media.getPath());
                // 1 = image, 2 = video
                switch (PictureMimeType.isPictureType(baseMedia.getPictureType())) {
                    case 1:
                        break;
                    case 2:
                        showVideoPath = baseMedia.getPath();
                        break;
                    default:
                        break;
                }
                // A matched image already has its bitmap loaded, so its type can be checked right
                // away.
                if (cropMap.keySet().contains(media.getPath()) && cropMap.get(media.getPath()) != null) {
                    if (cropMap.get(media.getPath()).getCropImageView().getBitmapType()
                            != TransformImageView.CENTER_TYPE && !isAdd) {
                        changeView.setVisibility(View.VISIBLE);
                    } else {
                        changeView.setVisibility(View.GONE);
                    }
                } else if (showVideoPath != null && showVideoPath == baseMedia.getPath()) {
                    if (videoWidth != videoHeight && !isAdd) {
                        changeView.setVisibility(View.VISIBLE);
                    } else {
                        changeView.setVisibility(View.GONE);
                    }
                }
                baseMedia = null;
                return;
            }
            // The new item differs from the preview, so the preview's view is released or its
            // video stopped before the new item is shown.
            reMoveBaseModel();
        }

        if (videoView != null) {
            MediaPlayer mediaPlayer = this.mediaPlayer;
        }
        // Hide the current top image; it stays bound in cropMap so reMoveImage can show it again.
        if (showList.size() > 0 && cropMap.keySet().contains(showList.get(showList.size() - 1))) {
            cropMap.get(showList.get(showList.size() - 1)).setVisibility(View.GONE);
        } else if (!TextUtils.isEmpty(showVideoPath)
                && showList.size() > 0
                && showList.get(showList.size() - 1).equals(showVideoPath)) {
            // The video is on top: hide it and stop it, since only one player exists.
            videoView.setVisibility(View.GONE);
            star_icon.setVisibility(View.GONE);
            stopDisPlay();
        }
        showList.add(media.getPath());
        switch (PictureMimeType.isPictureType(media.getPictureType())) {
            case 1:
                setImageData(media);
                break;
            case 2:
                setVideo(media.getPath());
                break;
        }
        // The toggle is considered only for the first shown item; otherwise it is hidden.
        if (baseMedia == null && showList.size() == 1) {
            if (cropMap.keySet().contains(media.getPath()) && cropMap.get(media.getPath()) != null) {
                changeView.setVisibility(View.GONE);
                // The bitmap type is known only after loading completes, so the decision is
                // deferred to this listener and rechecked against the state at that time.
                cropMap.get(media.getPath()).getCropImageView().setTransformImageListener(new TransformImageView.TransformImageListener() {
                    @Override
                    public void onLoadComplete() {
                        if (baseMedia == null && showList.size() == 1
                                && cropMap.get(media.getPath()) != null
                                && cropMap.get(media.getPath()).getCropImageView() != null
                                && cropMap.get(media.getPath()).getCropImageView().getBitmapType()
                                != TransformImageView.CENTER_TYPE && !isAdd) {
                            changeView.setVisibility(View.VISIBLE);
                        } else {
                            changeView.setVisibility(View.GONE);
                        }
                    }

                    @Override
                    public void onLoadFailure(@NonNull Exception e) {

                    }

                    @Override
                    public void onRotate(float currentAngle) {

                    }

                    @Override
                    public void onScale(float currentScale) {

                    }
                });
            } else if (showVideoPath != null) {
                if (videoWidth != videoHeight && !isAdd) {
                    changeView.setVisibility(View.VISIBLE);
                } else {
                    changeView.setVisibility(View.GONE);
                }
            }
        } else {
            changeView.setVisibility(View.GONE);
        }
    }


    /**
     * Source video size in pixels, set when the player is prepared. While it is zero, changeRatio
     * does nothing and saveImg falls back to a screen-width square at the origin.
     */
    private int videoWidth;
    private int videoHeight;
    /**
     * Holder of videoView's surface, read by onPrepared to attach the display.
     */
    private SurfaceHolder surfaceHolder;

    /**
     * Records path as the current video, hooks the surface lifecycle, starts playback and shows
     * the video with its play icon. Each call adds another callback to the holder.
     */
    private void setVideo(String path) {
        showVideoPath = path;
        surfaceHolder = videoView.getHolder();
        surfaceHolder.addCallback(new SurfaceHolder.Callback() {
            @Override
            public void surfaceCreated(SurfaceHolder surfaceHolder) {
                playSurfaceView(showVideoPath);
                star_icon.setVisibility(View.VISIBLE);
            }

            @Override
            public void surfaceChanged(SurfaceHolder surfaceHolder, int i, int i1, int i2) {
                mediaPlayer.setDisplay(surfaceHolder);
            }

            @Override
            public void surfaceDestroyed(SurfaceHolder surfaceHolder) {
                if (mediaPlayer != null && mediaPlayer.isPlaying()) {
                    mediaPlayer.pause();
                }
            }
        });
        // Playback also starts here, not only in surfaceCreated, which fires only when a surface
        // is created.
        playSurfaceView(showVideoPath);
        videoView.setVisibility(View.VISIBLE);
        star_icon.setVisibility(View.VISIBLE);
        // Applies the current ratio to the video layout; this has no effect until the video size
        // is known.
        changeRatio();
    }

    /**
     * Removes a deselected item and reveals the one below it. When nothing remains, the removed
     * item becomes baseMedia so its view stays on screen; the toggle is hidden and checked, and
     * the ratio goes back to square. Otherwise the item's view is released or its video stopped,
     * and the new top item is shown with the same toggle rule as setImage.
     */
    public void reMoveImage(LocalMedia media) {
        if (showList.contains(media.getPath())) {
            showList.remove(media.getPath());
        }
        if (showList.size() == 0) {
            baseMedia = media;
            changeView.setVisibility(View.GONE);
            changeView.setChecked(true);
            // The square reset runs while the removed image is still bound, so it stays previewed
            // at ratio 1.
            changeTargetAspectRatio(true);
            return;
        }
        switch (PictureMimeType.isPictureType(media.getPictureType())) {
            case 1:
                removeImagDate(media.getPath());
                break;
            case 2:
                removeVideoDate(media.getPath());
                break;
        }
        // The new top item is an image: its bound view is just made visible again, with nothing
        // reloaded.
        if (cropMap.keySet().contains(showList.get(showList.size() - 1))) {
            cropMap.get(showList.get(showList.size() - 1)).setVisibility(View.VISIBLE);
            if (showList.size() == 1
                    && cropMap.get(showList.get(showList.size() - 1)) != null
                    && cropMap.get(showList.get(showList.size() - 1)).getCropImageView().getBitmapType()
                    != TransformImageView.CENTER_TYPE && !isAdd) {
                changeView.setVisibility(View.VISIBLE);
            } else {
                changeView.setVisibility(View.GONE);
            }
        } else if (!TextUtils.isEmpty(showVideoPath) && showList.get(showList.size() - 1).equals(showVideoPath)) {
            videoView.setVisibility(View.VISIBLE);
            star_icon.setVisibility(View.VISIBLE);
            playSurfaceView(showVideoPath);
            if (showList.size() == 1) {
                if (videoWidth != videoHeight && !isAdd) {
                    changeView.setVisibility(View.VISIBLE);
                } else {
                    changeView.setVisibility(View.GONE);
                }
            } else {
                changeView.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Previews an item without selecting it. It is loaded like a selection but not added to
     * showList, so a later setImage for the same item can adopt it without reloading.
     */
    public void setBaseModel(LocalMedia media) {
        this.baseMedia = media;
        switch (PictureMimeType.isPictureType(media.getPictureType())) {
            case 1:
                setImageData(media);
                break;
            case 2:
                setVideo(media.getPath());
                break;
            default:
                break;
        }
    }

    /**
     * Tears down the preview's crop view or video and forgets the preview.
     */
    private void reMoveBaseModel() {
        if (baseMedia != null) {
            switch (PictureMimeType.isPictureType(baseMedia.getPictureType())) {
                case 1:
                    removeImagDate(baseMedia.getPath());
                    break;
                case 2:
                    removeVideoDate(baseMedia.getPath());
                    break;
            }
            baseMedia = null;
        }
    }

    /**
     * Clears the tracked video and stops playback; the path argument is not used because only one
     * video is tracked.
     */
    private void removeVideoDate(String path) {
        showVideoPath = null;
        stopDisPlay();
        videoView.setVisibility(View.GONE);
        star_icon.setVisibility(View.GONE);
    }

    /**
     * Unbinds an image's crop view, hides it and returns it to the pool. An unknown path is
     * ignored, and a view already in the pool is not added twice.
     */
    private void removeImagDate(String path) {
        if (cropMap == null) {
            return;
        }
        if (!cropMap.keySet().contains(path)) {
            return;
        }
        UCropView mCurView = cropMap.remove(path);
        mCurView.setVisibility(View.GONE);
        if (viewList.contains(mCurView)) {
            return;
        }
        viewList.add(mCurView);
    }

    /**
     * Binds the first pooled crop view to the image, configures it once, and loads the file with a
     * fresh timestamped output file as the crop target. The planned output path is stored as the
     * media's crop path at once. With an empty or null pool the image is not shown.
     */
    private void setImageData(final LocalMedia media) {
        if (viewList != null && viewList.size() != 0) {
            UCropView mCurView = viewList.remove(0);
            cropMap.put(media.getPath(), mCurView);
            final GestureCropImageView mGestureCropImageView = mCurView.getCropImageView();
            final OverlayView overlayView = mCurView.getOverlayView();
            // The tag marks a view that processOptions has already configured, so reused views
            // skip the setup.
            if (mCurView.getTag() == null) {
                processOptions(mGestureCropImageView, overlayView);
                mCurView.setTag(System.currentTimeMillis());
            }
            // The input goes through the app's FileProvider as a content Uri; the output is a
            // plain file Uri under the publish directory.
            Uri inputUri = FileProvider.getUriForFile(mContext, "com.example.android.xtomatoes.FileProvider", new File(media.getPath()));
            Uri outputUri = Uri.fromFile(new File(AppPathUtils.getXbacksFilesPublish(mContext), System.currentTimeMillis() + "_IMG.jpg"));
            media.setCropPath(outputUri.getPath());
            if (inputUri != null && outputUri != null) {
                try {
                    // Load errors are swallowed; the view is still made visible.
                    mGestureCropImageView.setImageUri(inputUri, outputUri);
                } catch (Exception e) {
                }
            }
            // Applied after loading so the new view matches the ratio used by the other views.
            mCurView.getCropImageView().setTargetAspectRatio(targetAspectRatio);
            mCurView.setVisibility(View.VISIBLE);
        }
    }


    /**
     * One-time crop view setup: fixed frame without freestyle resizing, hidden frame and grid,
     * scaling up to 10x with no rotation, and results capped at 1080 by 1080.
     */
    private void processOptions(GestureCropImageView mGestureCropImageView, OverlayView overlayView) {
        // Crop image view options
        mGestureCropImageView.setMaxBitmapSize(0);
        mGestureCropImageView.setMaxScaleMultiplier(10);
        mGestureCropImageView.setImageToWrapCropBoundsAnimDuration(500);
        mGestureCropImageView.setTargetAspectRatio(targetAspectRatio);

        // Overlay view options
        overlayView.setFreestyleCropEnabled(false);
        overlayView.setDragFrame(true);
        overlayView.setDimmedColor(mContext.getResources().getColor(R.color.ucrop_color_default_dimmed));
        overlayView.setCircleDimmedLayer(false);
        overlayView.setShowCropFrame(false);
        overlayView.setCropFrameColor(mContext.getResources().getColor(R.color.ucrop_color_default_crop_frame));
        overlayView.setCropFrameStrokeWidth(mContext.getResources().getDimensionPixelSize(R.dimen.ucrop_default_crop_frame_stoke_width));
        overlayView.setShowCropGrid(false);
        overlayView.setCropGridColor(mContext.getResources().getColor(R.color.ucrop_color_default_crop_grid));
        overlayView.setCropGridStrokeWidth(mContext.getResources().getDimensionPixelSize(R.dimen.ucrop_default_crop_grid_stoke_width));

        // Result bitmap max size options
        mGestureCropImageView.setMaxResultImageSizeX(1080);
        mGestureCropImageView.setMaxResultImageSizeY(1080);
        mGestureCropImageView.setRotateEnabled(false);
        mGestureCropImageView.setScaleEnabled(true);
    }

    public float getTargetAspectRatio() {
        return targetAspectRatio;
    }

    /**
     * Switches between square and the content's own ratio, clamped to [0.45, 2]. With no video
     * path and at least one bound image, the ratio comes from the first mapped crop view;
     * otherwise it comes from the video size. The result is then pushed to every bound crop view
     * and to the video layout.
     */
    public void changeTargetAspectRatio(boolean isSquare) {
        if (TextUtils.isEmpty(showVideoPath) && cropMap != null && cropMap.size() > 0) {
            // HashMap iteration order decides which view counts as first.
            changeImageRatio(isSquare, ((UCropView) cropMap.values().toArray()[0]).getCropImageView());
        } else {
            changeVideoRatio(isSquare);
        }
        // cropMap must be non-null here, so this must not be called between clearDataAndView and
        // the next clearInit.
        for (UCropView view : cropMap.values()) {
            GestureCropImageView mGestureCropImageView = view.getCropImageView();
            mGestureCropImageView.setTargetAspectRatio(targetAspectRatio);
        }
        changeRatio();
    }

    /**
     * The original ratio is source width over height; e.g. 1920x1080 gives about 1.78 and 720x1280
     * gives 0.5625, both within bounds.
     */
    private void changeVideoRatio(boolean isSquare) {
        if (isSquare) {
            targetAspectRatio = 1f;
        } else {
            targetAspectRatio = (float) videoWidth / videoHeight;
            if (targetAspectRatio > MAXTAR)
                targetAspectRatio = MAXTAR;
            if (targetAspectRatio < MINTAR)
                targetAspectRatio = MINTAR;
        }
    }

    /**
     * Asking for square when already square returns without change. For the original ratio the
     * view is given 0, and the ratio it then reports is read back and clamped.
     */
    private void changeImageRatio(boolean isSquare, GestureCropImageView mGestureCropImageView) {
        if (isSquare) {
            if (targetAspectRatio == 1f)
                return;
            targetAspectRatio = 1f;
        } else {
            mGestureCropImageView.setTargetAspectRatio(0);
            targetAspectRatio = mGestureCropImageView.getTargetAspectRatio();
            if (targetAspectRatio > MAXTAR)
                targetAspectRatio = MAXTAR;
            if (targetAspectRatio < MINTAR)
                targetAspectRatio = MINTAR;
        }
    }

    /**
     * Reports the outcome of a saveImg run: onFinish after the last item and onFail on a video
     * error, which stops the chain. onProgress is called only by the overload that takes a crop
     * instance.
     */
    public interface FFListener {
        void onFinish();

        void onFail(String msg);

        void onProgress(Integer progress);
    }

    /**
     * Crops selectionMedias from index number onward, one at a time: each item's callback recurses
     * with number + 1. onFinish fires once the index passes the end, followed by clearInit(false).
     * Video and audio entries are cut from showVideoPath by FFmpegUtils.cropVideo; images are
     * saved as PNG through their bound crop view. Images without a bound view and failed image
     * crops are skipped and keep their previous crop path.
     */
    public void saveImg(final List<LocalMedia> selectionMedias, final int number, final FFListener ffListener) {
        if (number < selectionMedias.size()) {
            // 2 = video, 3 = audio
            if (PictureMimeType.isPictureType(selectionMedias.get(number).getPictureType()) == 2
                    || PictureMimeType.isPictureType(selectionMedias.get(number).getPictureType()) == 3) {
                // Start from a screen-width square at the origin, used as-is while the video size
                // is unknown.
                int width = ScreenUtil.getScreenWidth(mContext);
                int oh = width;
                Point op = new Point();

                if (videoWidth != 0) {
                    // Scale from on-screen pixels of the video view to source pixels; e.g. a
                    // 1920-wide source shown 1920 px wide gives 1.
                    float times = (((float) videoWidth) / videoView.getWidth());
                    // The offset is the negated point reported by the video view, in screen
                    // pixels.
                    Point p = new Point(-videoView.getPoint().x, -videoView.getPoint().y);
                    if (targetAspectRatio == 1) {
                        op = new Point(p.x, p.y);
                        oh = (int) (width * times);
                        width = oh;
                    } else if (targetAspectRatio > 1) {
                        op = new Point(p.x, p.y + (int) (width * (1 - 1 / targetAspectRatio) / 2));
                        float scaled = width * times;
                        width = (int) scaled;
                        oh = (int) (scaled / targetAspectRatio);
                    } else {
                        op = new Point(p.x + (int) (width * (1 - targetAspectRatio) / 2), p.y);
                        float scaled = width * times;
                        width = (int) (targetAspectRatio * scaled);
                        oh = (int) scaled;
                    }
                    // The offset is converted to source pixels last, after the bar shift was added
                    // in screen pixels.
                    op = new Point((int) (op.x * times), (int) (op.y * times));
                }
                final int ow = width;
                final Point point = op;
                // The output path is the external cache directory path with "_crop", a timestamp
                // and ".mp4" appended.
                final String path = mContext.getExternalCacheDir() + "_crop" + System.currentTimeMillis() + ".mp4";
                MyVideoEditor myVideoEditor = new MyVideoEditor();
                // Only the 100% report moves the chain on, after the output path is recorded.
                myVideoEditor.setOnProgessListener(new onVideoEditorProgressListener() {
                    @Override
                    public void onProgress(VideoEditor v, int percent) {
                        if (percent == 100) {
                            selectionMedias.get(number).setCropPath(path);
                            saveImg(selectionMedias, number + 1, ffListener);
                        }
                    }
                });
                myVideoEditor.setHandlerResultCallback(new HandlerResultCallback() {
                    @Override
                    public void onErrors() {
                        if (ffListener != null) {
                            ffListener.onFail("处理失败");
                        }
                    }
                });
                // The crop region is ow by oh at offset point, in source pixels.
                FFmpegUtils.getInstance().cropVideo(showVideoPath, ow, oh, point.x, point.y, path, myVideoEditor);

            } else {
                // No bound view for this path, for example when the pool was empty: skip to the
                // next item.
                if (cropMap == null || cropMap.get(selectionMedias.get(number).getPath()) == null) {
                    saveImg(selectionMedias, number + 1, ffListener);
                    return;
                }
                GestureCropImageView mGestureCropImageView = cropMap.get(selectionMedias.get(number).getPath()).getCropImageView();
                mGestureCropImageView.cropAndSaveImage(Bitmap.CompressFormat.PNG, 100, new BitmapCropCallback() {
                    @Override
                    public void onBitmapCropped(@NonNull Uri resultUri, int offsetX, int offsetY, int imageWidth, int imageHeight) {
                        selectionMedias.get(number).setCropPath(resultUri.getPath());
                        saveImg(selectionMedias, number + 1, ffListener);
                    }

                    @Override
                    public void onCropFailure(@NonNull Throwable t) {
                        saveImg(selectionMedias, number + 1, ffListener);
                    }
                });
            }
        } else {
            // ffListener must be non-null by the time the end is reached; the clear leaves a
            // fresh, non-add state.
            ffListener.onFinish();
            clearInit(false);
        }
    }

    /**
     * Same sequential walk as the other overload, but videos go through the given AliyunICrop
     * instance and every item records the current ratio. Outputs record their final width and
     * height, progress is forwarded, and state is not cleared at the end.
     */
    public void saveImg(final AliyunICrop crop, final List<LocalMedia> selectionMedias, final int number, final FFListener ffListener) {
        if (number < selectionMedias.size()) {
            selectionMedias.get(number).setTargetAspectRatio(targetAspectRatio);
            // 2 = video, 3 = audio
            if (PictureMimeType.isPictureType(selectionMedias.get(number).getPictureType()) == 2
                    || PictureMimeType.isPictureType(selectionMedias.get(number).getPictureType()) == 3) {
                int width = ScreenUtil.getScreenWidth(mContext);
                int oh = width;
                Point op = new Point();

                if (videoWidth != 0) {
                    // Same screen-to-source geometry as the other overload.
                    float times = (((float) videoWidth) / videoView.getWidth());
                    Point p = new Point(-videoView.getPoint().x, -videoView.getPoint().y);
                    if (targetAspectRatio == 1) {
                        op = new Point(p.x, p.y);
                        width = (int) (width * times);
                        oh = width;
                    } else if (targetAspectRatio > 1) {
                        op = new Point(p.x, p.y + (int) (width * (1 - 1 / targetAspectRatio) / 2));
                        float scaled = width * times;
                        width = (int) scaled;
                        oh = (int) (scaled / targetAspectRatio);
                    } else {
                        op = new Point(p.x + (int) (width * (1 - targetAspectRatio) / 2), p.y);
                        float scaled = width * times;
                        width = (int) (targetAspectRatio * scaled);
                        oh = (int) scaled;
                    }
                    op = new Point((int) (op.x * times), (int) (op.y * times));
                }
                final int ow = width;
                final Point point = op;
                final String path = AppPathUtils.getXbacksFilesPublish(mContext) + "_crop" + System.currentTimeMillis() + ".mp4";
                // Completion records the output path and moves to the next item; an error reports
                // failure and stops the chain; a cancel does nothing.
                crop.setCropCallback(new CropCallback() {

                    @Override
                    public void onProgress(int progress) {
                        if (ffListener != null) {
                            ffListener.onProgress(progress);
                        }
                    }

                    @Override
                    public void onComplete(long outDuration) {
                        selectionMedias.get(number).setCropPath(path);
                        saveImg(crop, selectionMedias, number + 1, ffListener);
                    }

                    @Override
                    public void onError(int errorCode) {
                        if (ffListener != null) {
                            ffListener.onFail("处理失败");
                        }
                    }

                    @Override
                    public void onCancelComplete() {

                    }
                });
                // The end time stays 0 if the duration lookup throws.
                long entTime = 0;
                try {
                    entTime = crop.getVideoDuration(showVideoPath);
                } catch (Exception e) {
                    e.printStackTrace();
                }

                // The output width is fixed at 720 and the height is scaled to keep the crop's
                // shape; e.g. a 1080x540 crop gives 720x360.
                int outw = 720;
                int outh = (int) (((float) outw / ow) * oh);
                CropParam cropParam = new CropParam();
                cropParam.setOutputPath(path);
                cropParam.setInputPath(showVideoPath);
                cropParam.setOutputWidth(outw);
                cropParam.setOutputHeight(outh);
                // The rectangle starts at the computed offset, in source pixels, and spans ow by
                // oh.
                cropParam.setCropRect(new Rect(point.x, point.y, point.x + ow, point.y + oh));
                cropParam.setStartTime(0);
                cropParam.setEndTime(entTime);
                cropParam.setScaleMode(cropMode);
                cropParam.setFrameRate(frameRate);
                cropParam.setGop(gop);
                cropParam.setQuality(quality);
                cropParam.setVideoCodec(mVideoCodec);
                cropParam.setFillColor(Color.BLACK);
                cropParam.setCrf(0);
                crop.setCropParam(cropParam);

                // The size is written to the media right after starting, before the crop finishes.
                crop.startCrop();
                selectionMedias.get(number).setWidth(outw);
                selectionMedias.get(number).setHeight(outh);
            } else {
                if (cropMap == null || cropMap.get(selectionMedias.get(number).getPath()) == null) {
                    saveImg(crop, selectionMedias, number + 1, ffListener);
                    return;
                }
                GestureCropImageView mGestureCropImageView = cropMap.get(selectionMedias.get(number).getPath()).getCropImageView();
                mGestureCropImageView.cropAndSaveImage(Bitmap.CompressFormat.PNG, 100, new BitmapCropCallback() {
                    @Override
                    public void onBitmapCropped(@NonNull Uri resultUri, int offsetX, int offsetY, int imageWidth, int imageHeight) {
                        // Image sizes come from the crop result.
                        selectionMedias.get(number).setWidth(imageWidth);
                        selectionMedias.get(number).setHeight(imageHeight);
                        selectionMedias.get(number).setCropPath(resultUri.getPath());
                        saveImg(crop, selectionMedias, number + 1, ffListener);
                    }

                    @Override
                    public void onCropFailure(@NonNull Throwable t) {
                        saveImg(crop, selectionMedias, number + 1, ffListener);
                    }
                });
            }
        } else {
            ffListener.onFinish();
        }
    }

    public int getVideoWidth() {
        return videoWidth;
    }

    public int getVideoHeight() {
        return videoHeight;
    }

    /**
     * Replaces the tracked video path only when a video is already tracked and the new path is
     * non-empty, so it never turns an image session into a video one.
     */
    public void changeShowVideoPath(String showVideoPath) {
        if (TextUtils.isEmpty(showVideoPath)) {
            return;
        }
        if (TextUtils.isEmpty(this.showVideoPath)) {
            return;
        }
        this.showVideoPath = showVideoPath;
    }

    public void setShowVideoPath(String showVideoPath) {
        this.showVideoPath = showVideoPath;
    }

    /**
     * Releases any existing player, then builds a new looping one for path and prepares it
     * synchronously. The prepared listener records the duration and size, applies the single-item
     * toggle rule and lays out the video again; completion shows the play icon. Any exception is
     * only printed.
     */
    public void playSurfaceView(String path) {
        try {
            if (mediaPlayer != null) {
                mediaPlayer.release();
                mediaPlayer = null;
            }
            mediaPlayer = new MediaPlayer();
            mediaPlayer.reset();// 把各项参数恢复到初始状态
            mediaPlayer.setLooping(true); // 设置循环播放
            mediaPlayer.setDataSource(path);
            mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
            mediaPlayer.prepare(); // 准备播放
            mediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                @Override
                public void onPrepared(MediaPlayer mp) {
                    // The size read here feeds changeRatio and both saveImg overloads.
                    duration = mp.getDuration();
                    mp.setDisplay(surfaceHolder);
                    mp.setScreenOnWhilePlaying(true);  //屏幕常亮
                    mp.seekTo(mp.getCurrentPosition());
                    videoWidth = mp.getVideoWidth();
                    videoHeight = mp.getVideoHeight();
                    if (baseMedia == null && showList.size() == 1) {
                        if (videoWidth != videoHeight && !isAdd) {
                            changeView.setVisibility(View.VISIBLE);
                        } else {
                            changeView.setVisibility(View.GONE);
                        }
                    } else {
                        changeView.setVisibility(View.GONE);
                    }
                    changeRatio();
                }
            });
            mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {

                @Override
                public void onCompletion(MediaPlayer mp) {
                    star_icon.setVisibility(View.VISIBLE);
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Releases the player; used when the video is hidden or removed.
     */
    private void stopDisPlay() {
        if (mediaPlayer != null) {
            mediaPlayer.release();
            mediaPlayer = null;
        }
    }

    public MediaPlayer getMediaPlayer() {
        return mediaPlayer;
    }

    public MyCustomSurfaceView getVideoView() {
        return videoView;
    }

    /**
     * Bars covering the parts of the square outside the crop frame: top and bottom for wide
     * ratios, left and right for tall ones.
     */
    private View backVideo_v_t;
    private View backVideo_v_b;
    private View backVideo_h_l;
    private View backVideo_h_r;

    /**
     * Must be called before the video size is known, because changeRatio dereferences these views
     * from then on.
     */
    public void setVideoBack(View back_v_t, View back_v_b, View back_h_l, View back_h_r) {
        backVideo_v_t = back_v_t;
        backVideo_v_b = back_v_b;
        backVideo_h_l = back_h_l;
        backVideo_h_r = back_h_r;
    }

    /**
     * Sizes and positions the video view for the current ratio inside a screen-width square, shows
     * the matching bars, and tells the video view the visible frame rectangle. Returns early until
     * the video size is known, which also avoids dividing by zero.
     */
    private void changeRatio() {
        if (videoWidth == 0 || videoHeight == 0) {
            return;
        }
        int width = ScreenUtil.getScreenWidth(mContext);
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) videoView.getLayoutParams();
        if (targetAspectRatio == 1f) {
            backVideo_v_t.setVisibility(View.GONE);
            backVideo_h_l.setVisibility(View.GONE);
            backVideo_v_b.setVisibility(View.GONE);
            backVideo_h_r.setVisibility(View.GONE);
            videoView.setFatherViewPoint(0, 0, width, width);

            // Square frame: the shorter side fills the square and the longer one overflows,
            // centered by negative margins. E.g. width 1080 and a 1920x1080 video give a 1920x1080
            // view with margins of -420 left and right.
            if (videoHeight < videoWidth) {
                layoutParams.width = width * videoWidth / videoHeight;
                layoutParams.height = width;
                layoutParams.setMargins((layoutParams.height - layoutParams.width) / 2, 0, (layoutParams.height - layoutParams.width) / 2, 0);
            } else {
                layoutParams.height = width * videoHeight / videoWidth;
                layoutParams.width = width;
                layoutParams.setMargins(0, -(layoutParams.height - layoutParams.width) / 2, 0, -(layoutParams.height - layoutParams.width) / 2);
            }
        } else if (targetAspectRatio > 1) {
            // Wide frame: bars above and below; e.g. width 1080, r 1.5: each bar is 180 high and
            // the frame is (0,180,1080,900).
            backVideo_v_t.setVisibility(View.VISIBLE);
            backVideo_h_l.setVisibility(View.GONE);
            backVideo_v_b.setVisibility(View.VISIBLE);
            backVideo_h_r.setVisibility(View.GONE);
            videoView.setFatherViewPoint(0, (int) (width * (1 - 1 / targetAspectRatio) / 2), width, (int) ((width * (1 + 1 / targetAspectRatio)) / 2));
            backVideo_v_t.getLayoutParams().height = (int) (width * (1 - 1 / targetAspectRatio) / 2);
            backVideo_v_b.getLayoutParams().height = (int) (width * (1 - 1 / targetAspectRatio) / 2);
            // A video wider than the frame fills the frame height and overflows sideways;
            // otherwise it fills the screen width.
            if (((float) videoWidth / videoHeight) > targetAspectRatio) {
                layoutParams.width = (int) (width / targetAspectRatio * videoWidth / videoHeight);
                layoutParams.height = (int) (width / targetAspectRatio);
                layoutParams.setMargins((width - layoutParams.width) / 2, 0, (width - layoutParams.width) / 2, 0);
            } else {
                layoutParams.width = width;
                layoutParams.height = width * videoHeight / videoWidth;
                layoutParams.setMargins(0, (width - layoutParams.height) / 2, 0, (width - layoutParams.height) / 2);
            }

        } else {
            // Tall frame: bars left and right, each width*(1-r)/2 wide; e.g. width 1080, r 0.5:
            // 270 each, frame (270,0,810,1080).
            backVideo_v_t.setVisibility(View.GONE);
            backVideo_h_l.setVisibility(View.VISIBLE);
            backVideo_v_b.setVisibility(View.GONE);
            backVideo_h_r.setVisibility(View.VISIBLE);
            backVideo_h_l.getLayoutParams().width = (int) (width * (1 - targetAspectRatio) / 2);
            backVideo_h_r.getLayoutParams().width = (int) (width * (1 - targetAspectRatio) / 2);
            videoView.setFatherViewPoint((int) (width * (1 - targetAspectRatio) / 2), 0, (int) ((width * (1 + targetAspectRatio)) / 2), (width));
            if (((float) videoWidth / videoHeight) > targetAspectRatio) {
                layoutParams.width = width * videoWidth / videoHeight;
                layoutParams.height = width;
                layoutParams.setMargins((width * 7 / 9 - layoutParams.width) / 2, 0, (width * 7 / 9 - layoutParams.width) / 2, 0);
            } else {
                layoutParams.width = (int) (width * targetAspectRatio);
                layoutParams.height = (int) (width * targetAspectRatio * (videoHeight) / videoWidth);
                layoutParams.setMargins(0, (width - layoutParams.height) / 2, 0, (width - layoutParams.height) / 2);
            }
        }
        layoutParams.setLayoutDirection(RelativeLayout.CENTER_IN_PARENT);
        layoutParams.alignWithParent = true;
        videoView.setStart_Top(-1);
        videoView.setLayoutParams(layoutParams);
    }

    /**
     * A single tap on the video toggles playback and the play icon; it does nothing while no
     * player exists.
     */
    private GestureDetector.SimpleOnGestureListener simpleGestureListener
            = new GestureDetector.SimpleOnGestureListener() {

        @Override
        public boolean onSingleTapUp(MotionEvent e) {
            if (star_icon != null && mediaPlayer != null && !mediaPlayer.isPlaying()) {
                videoView.setCanSetOld(true);
                mediaPlayer.start();
                star_icon.setVisibility(View.GONE);
            } else if (star_icon != null && mediaPlayer != null && mediaPlayer.isPlaying()) {
                mediaPlayer.pause();
                star_icon.setVisibility(View.VISIBLE);
            }
            return super.onSingleTapUp(e);
        }

    };

    /**
     * Reloads every shown image into its bound crop view; video paths are skipped by
     * onRetCropView.
     */
    public void onActivityResult() {
        if (showList != null) {
            for (int i = 0; i < showList.size(); i++) {
                onRetCropView(showList.get(i));
            }
        }
    }

    /**
     * Like setImageData, but it reuses the existing binding and leaves the media's crop path
     * unchanged; once the image is loaded, the view's own onActivityResult runs.
     */
    private void onRetCropView(String path) {
        if (MediaFileUtil.isVideoFileType(path)) {
            return;
        }

        UCropView ucv = cropMap.get(path);
        if (ucv == null) {
            return;
        }
        GestureCropImageView mGestureCropImageView = ucv.getCropImageView();
        OverlayView overlayView = ucv.getOverlayView();
        if (ucv.getTag() == null) {
            processOptions(mGestureCropImageView, overlayView);
            ucv.setTag(System.currentTimeMillis());
        }
        Uri inputUri = FileProvider.getUriForFile(mContext, "com.example.android.xtomatoes.FileProvider", new File(path));
        Uri outputUri = Uri.fromFile(new File(AppPathUtils.getXbacksFilesPublish(mContext), System.currentTimeMillis() + "_IMG.jpg"));

        try {
            mGestureCropImageView.setImageUri(inputUri, outputUri, new TransformImageView.OnLoadImageLister() {
                @Override
                public void loadCompete() {
                    mGestureCropImageView.onActivityResult();
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
        ucv.getCropImageView().setTargetAspectRatio(targetAspectRatio);
        ucv.setVisibility(View.VISIBLE);
    }

    /**
     * Fixed encoder settings for the saveImg overload that takes a crop instance: scale mode, 30
     * fps, GOP 250, SSD quality and hardware H.264.
     */
    private VideoDisplayMode cropMode = VideoDisplayMode.SCALE;
    private int frameRate = 30;
    private int gop = 250;
    private VideoQuality quality = VideoQuality.SSD;
    private VideoCodecs mVideoCodec = VideoCodecs.H264_HARDWARE;
}
