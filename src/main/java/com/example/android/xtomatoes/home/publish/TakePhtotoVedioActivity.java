/*
 * Camera screen that takes photos and videos, previews photos directly, and turns each recorded
 * video into a 720×720 square clip with the crop SDK before previewing it. The CameraView listener
 * drives the flow: a photo pauses the camera and opens a PreviewDialog, while a video shows a
 * progress dialog and passes through compressSize and clipVideo, whose crop callback later opens
 * the preview on the UI thread. The previewDialog field is shared by both paths and by the
 * lifecycle methods, which forward resume and pause to it and dismiss it on destroy. The crop
 * instance is created in initView and must exist before any video arrives; onDestroy disposes it.
 */
package com.example.android.xtomatoes.home.publish;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Rect;
import android.net.Uri;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.aliyun.crop.AliyunCropCreator;
import com.aliyun.crop.struct.CropParam;
import com.aliyun.crop.supply.AliyunICrop;
import com.aliyun.crop.supply.CropCallback;
import com.aliyun.svideo.sdk.external.struct.common.VideoDisplayMode;
import com.aliyun.svideo.sdk.external.struct.common.VideoQuality;
import com.aliyun.svideo.sdk.external.struct.encoder.VideoCodecs;
import com.example.android.xtomatoes.R;
import com.example.android.xtomatoes.baseui.BaseActivity;
import com.example.android.xtomatoes.camera.squarecamera.CameraView;
import com.example.android.xtomatoes.dialog.PreviewDialog;
import com.example.android.xtomatoes.home.livebroadcast.smalllive.prepare.CreateLiveRoomActivity;
import com.example.android.xtomatoes.utils.AppPathUtils;
import com.example.android.xtomatoes.utils.BuryingPointUtils;
import com.example.android.xtomatoes.utils.SystemUtil;

import java.io.File;

public class TakePhtotoVedioActivity extends BaseActivity {
    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.tv_left)
    TextView tvLeft;
    @BindView(R.id.linear_back)
    LinearLayout linearBack;
    @BindView(R.id.iv_title)
    ImageView ivTitle;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.rl_toolbar)
    RelativeLayout rlToolbar;
    @BindView(R.id.line_view)
    View lineView;
    @BindView(R.id.linear_bg)
    LinearLayout linearBg;
    @BindView(R.id.cameraView)
    CameraView cameraView;
    @BindView(R.id.iv_create_roomw)
    ImageView ivCreateRoomw;

    /**
     * Holds the preview currently shown for a photo or a cropped video; it is replaced on each
     * capture and receives lifecycle calls only while showing.
     */
    private PreviewDialog previewDialog;

    /**
     * These encoding settings are copied unchanged into every CropParam built in clipVideo.
     */
    private VideoDisplayMode cropMode = VideoDisplayMode.SCALE;// 裁剪模式
    private int frameRate = 30;// 视频帧率
    private int gop = 250;// 关键帧间隔
    private VideoQuality quality = VideoQuality.SSD;// 视频质量
    private VideoCodecs mVideoCodec = VideoCodecs.H264_HARDWARE;// 编码类型

    /**
     * clipVideo uses this without a null check, so it is only usable between initView and
     * onDestroy.
     */
    private AliyunICrop crop;


    @Override
    public void initData() {

    }

    /**
     * A result with this request code and RESULT_OK makes onActivityResult close this screen as
     * well.
     */
    public static int REQUEST_CODE = 1111;

    @Override
    public int getLayoutId() {
        return R.layout.activity_vedio_photo_take;
    }

    @Override
    public void initView() {
        linearBack.setVisibility(View.VISIBLE);
        tvLeft.setVisibility(View.VISIBLE);
        ivBack.setVisibility(View.VISIBLE);
        tvTitle.setText("拍摄");

        cameraView.setOnTakeListener(new CameraView.OnTakeListener() {
            @Override
            public void onPhoto(String path) {
                // The camera stays paused while the photo preview is up and is reset by the
                // dismiss listener, which checks for null because the view field can be cleared
                // before the dialog goes away.
                cameraView.onPause();
                previewDialog = new PreviewDialog(TakePhtotoVedioActivity.this, path);
                previewDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                    @Override
                    public void onDismiss(DialogInterface dialog) {
                        if (cameraView != null) {
                            cameraView.onReSetCamera();
                        }
                    }
                });
                if (!previewDialog.isShowing()) {
                    previewDialog.show();
                }
            }

            @Override
            public void onVedio(final String path, final float endTime, final int width, final int height) {
                // The progress dialog stays up until the crop completes or fails, or until
                // compressSize rejects the clip.
                showCommonProgressDialog();
                compressSize(path, endTime, width, height);
            }
        });

        ivCreateRoomw.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(CreateLiveRoomActivity.class);
            }
        });


        // Must run before any video callback, since clipVideo reads its duration through this
        // instance.
        crop = AliyunCropCreator.createCropInstance(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        cameraView.onResume();
        // Only a dialog that is actually showing gets the resume call; a dismissed or
        // never-created one is skipped.
        if (previewDialog != null) {
            if (previewDialog.isShowing()) {
                previewDialog.onResume();
            }
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        cameraView.onPause();
        if (previewDialog != null) {
            if (previewDialog.isShowing()) {
                previewDialog.onPause();
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (previewDialog != null) {
            if (previewDialog.isShowing()) {
                previewDialog.dismiss();
            }
        }

        // Disposing and nulling here ends the crop instance's life with the activity.
        if(crop != null) {
            crop.dispose();
            crop = null;
        }
    }

    @OnClick(R.id.linear_back)
    public void onViewClicked() {
        finish();
        // Records the back click, tagged with source camera.
        BuryingPointUtils.clickBurying(this , "click_x_back" , "source" , "camera");
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_CODE && resultCode == Activity.RESULT_OK) {
            finish();
        }
    }


    /**
     * Handles only the synchronous rejection: the dialog is closed, the camera resumed and a
     * too-short message shown. When the crop starts, cleanup is left to the crop callback.
     */
    private void compressSize(final String path, final float endTime, final int width, final int height) {
        boolean result = clipVideo(path, width, height);
        if (!result) {
            dismissCommonPregressDialog();
            cameraView.onResume();
            showToast("录制时间过短...");
        }
    }

    /**
     * Returns true once the crop has started, not when it has finished; false if the clip is too
     * short, its duration could not be read, or startCrop returns a negative code.
     */
    public boolean clipVideo(final String path, int width, int height) {

        long duration = 0;
        try {
            // A failed read leaves duration at 0, which the length checks below reject.
            duration = crop.getVideoDuration(path);
        } catch (Exception e) {
            e.printStackTrace();
        }

        long startTime = 0;
        // Devices of this brand need a duration of at least 2000000 and skip the first 1000000 of
        // it; all others need 1000000 and start at 0. A duration of 1500000 therefore passes on
        // other devices but is rejected here.
        if ("Xiaomi".equals(SystemUtil.getDeviceBrand())) {
            if (duration < 2000000) {
                return false;
            }else {
                startTime = 1000000;
            }
        } else {
            if (duration < 1000000) {
                return false;
            }
        }

        // 源视频时长
        long endTime = duration;
        if (endTime == 0) {
            return false;
        }
        // The crop is a square from the top-left corner whose side is the shorter dimension; a
        // 1280×720 recording gives Rect(0, 0, 720, 720), which is then scaled to the 720×720
        // output.
        int newWidth = Math.min(width, height);
        // The timestamp in the name keeps each output separate inside the album camera directory.
        final String outputPath = AppPathUtils.getSysAlbumCameraPath() + System.currentTimeMillis() + ".mp4";
        // Error and completion both end the progress dialog; only completion opens the preview.
        crop.setCropCallback(new CropCallback() {
            @Override
            public void onProgress(int i) {
            }

            @Override
            public void onError(int errorCode) {
                dismissCommonPregressDialog();
                cameraView.onResume();
            }

            @Override
            public void onComplete(long time) {
                // The media scan broadcast makes the new file visible to gallery apps.
                sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(new File(outputPath))));
                if (TakePhtotoVedioActivity.this != null) {
                    dismissCommonPregressDialog();
                    // Dialog and camera work is posted to the UI thread because this callback is
                    // not assumed to run there.
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            cameraView.onPause();

                            previewDialog = new PreviewDialog(TakePhtotoVedioActivity.this, outputPath);
                            previewDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                                @Override
                                public void onDismiss(DialogInterface dialog) {
                                    // Unlike the photo path, dismissing resumes the camera and
                                    // clears the field.
                                    cameraView.onResume();
                                    previewDialog = null;
                                }
                            });
                            previewDialog.show();

                        }
                    });
                }
            }

            @Override
            public void onCancelComplete() {
            }
        });
        CropParam cropParam = new CropParam();
        cropParam.setOutputPath(outputPath);
        cropParam.setInputPath(path);
        cropParam.setOutputWidth(720);
        cropParam.setOutputHeight(720);
        cropParam.setCropRect(new Rect(0, 0, newWidth, newWidth));
        cropParam.setStartTime(startTime);
        cropParam.setEndTime(endTime);
        cropParam.setScaleMode(cropMode);
        cropParam.setFrameRate(frameRate);
        cropParam.setGop(gop);
        cropParam.setQuality(quality);
        cropParam.setVideoCodec(mVideoCodec);
        // Opaque black fills any area the scaled frame does not cover.
        cropParam.setFillColor(0xff000000);
        cropParam.setCrf(0);
        crop.setCropParam(cropParam);
        int result = crop.startCrop();

        return result >= 0;
    }
}
