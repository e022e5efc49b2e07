/*
 * Wraps a square camera preview with one shutter button that takes a photo on a short tap and
 * records video while it is held. Touch events on the shutter drive a small state machine kept in
 * state. A press schedules LongPressRunnable after 500 ms: releasing earlier takes a photo, and
 * releasing after it has run stops the recording. MyCameraHelper does the camera work and answers
 * through a callback, which writes a square JPEG or forwards the video result to the
 * OnTakeListener. A Handler and RecordCountDownTimer switch the button into recording mode and
 * advance the progress bar and elapsed-seconds label.
 */
package com.example.android.xtomatoes.camera.squarecamera;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.RequiresApi;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.SurfaceView;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.example.android.xtomatoes.R;
import com.example.android.xtomatoes.home.publish.PublishAlbumActivity;
import com.example.android.xtomatoes.home.publish.TakePhtotoVedioActivity;
import com.example.android.xtomatoes.utils.BitmapUtils;
import com.example.android.xtomatoes.utils.BuryingPointUtils;
import com.example.android.xtomatoes.utils.ScreenUtil;
import com.example.android.xtomatoes.utils.SystemUtil;
import com.luck.picture.lib.tools.PictureFileUtils;

import java.io.File;

public class CameraView extends RelativeLayout implements View.OnClickListener, View.OnTouchListener {
    private SurfaceView mSurfaceView;
    private View topCut, bottomCut;
    private ImageView ivPreView;
    private RelativeLayout rlTake;
    private ProgressBar videoProgressBar;
    private ImageView ivAlbum;
    private ImageView ivTakePhoto;

    private ImageView ivCameraLens;
    private TextView tvLeftTime;
    private TextView tvRightTime;

    private MyCameraHelper myCameraHelper;

    //<editor-fold desc="长按状态记录">
    public static final int STATE_IDLE = 0X001;
    public static final int STATE_PRESS = 0X002;
    public static final int STATE_LONG_PRESS = 0X003;
    public static final int STATE_RECORDERING = 0X004;
    public static final int STATE_BAN = 0X005;
    /**
     * After a photo or a finished recording the view sits in STATE_BAN, where new presses are
     * ignored. It leaves that state only when reset runs from onResume, onReSetCamera or a lens
     * switch.
     */
    private int state;
    //</editor-fold>

    //<editor-fold desc="对当前录制状态进行标记">
    public static final int BUTTON_STATE_ONLY_CAPTURE = 0X101;
    public static final int BUTTON_STATE_ONLY_RECORDER = 0X102;
    public static final int BUTTON_STATE_BOTH = 0X103;
    /**
     * Set to BUTTON_STATE_BOTH in initData. A press may start recording only with ONLY_RECORDER or
     * BOTH, and an early release takes a photo only with ONLY_CAPTURE or BOTH.
     */
    private int button_state;
    //</editor-fold>

    private RecordCountDownTimer timer;  //录制视频计时器
    private int duration; // 录制最大时长
    private int min_duration; // 最低时长

    private float event_Y;
    private int screenWidth;
    /**
     * The what code of the recording-UI message. The same value sends it from LongPressRunnable
     * and removes a pending one on release.
     */
    private int handlerWhat = 1111;


    private int progress;// 已经进行的时间
    private int recorded_time;  //录制时长
    private OnTakeListener onTakeListener;
    private LongPressRunnable longPressRunnable;  //长按的Runable,会在长按的时间触发时执行

    /**
     * Built with no Looper argument, so it runs on the thread that constructs the view. Any
     * message switches the shutter icon to recording, shows the progress bar and time labels, and
     * starts the timer.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            ivTakePhoto.setImageResource(R.mipmap.take_vedio);
            videoProgressBar.setVisibility(VISIBLE);
            tvRightTime.setVisibility(VISIBLE);
            tvLeftTime.setVisibility(VISIBLE);
            timer.start();
        }
    };

    public CameraView(Context context) {
        super(context);
        initView(context);
        // The cast requires an Activity context, and any other context type throws
        // ClassCastException.
        initData((Activity) context);
    }

    public CameraView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
        initData((Activity) context);
    }

    public CameraView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
        initData((Activity) context);
    }

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    public CameraView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initView(context);
    }

    private void initView(Context context) {
        // Inflates the layout into this view itself as parent. The progress bar and both time
        // labels start invisible until recording begins.
        View view = LayoutInflater.from(context).inflate(R.layout.camera_square_view, CameraView.this);
        mSurfaceView = view.findViewById(R.id.surface_view);
        topCut = view.findViewById(R.id.top_cut);
        bottomCut = view.findViewById(R.id.bottom_cut);
        ivPreView = view.findViewById(R.id.iv_preview);
        rlTake = view.findViewById(R.id.rl_take);
        videoProgressBar = view.findViewById(R.id.video_progressBar);
        ivAlbum = view.findViewById(R.id.iv_album);
        ivTakePhoto = view.findViewById(R.id.iv_take);
        ivCameraLens = view.findViewById(R.id.iv_camera_lens);
        tvLeftTime = view.findViewById(R.id.tv_left_time);
        tvRightTime = view.findViewById(R.id.tv_right_time);
        videoProgressBar.setVisibility(INVISIBLE);
        tvRightTime.setVisibility(INVISIBLE);
        tvLeftTime.setVisibility(INVISIBLE);

        ivAlbum.setOnClickListener(this);
        ivCameraLens.setOnClickListener(this);
        // The shutter gets a touch listener rather than a click listener, so the length of a press
        // can separate photo from video.
        ivTakePhoto.setOnTouchListener(this);
    }

    private void initData(final Activity activity) {
        state = STATE_IDLE;
        button_state = BUTTON_STATE_BOTH;
        // 100 * 301 gives 30100 ms of maximum recording. It is also the progress bar maximum, so
        // progress is counted in milliseconds.
        duration = 100 * 301; // 最大时长
        min_duration = 1500;
        videoProgressBar.setProgress(0);
        videoProgressBar.setMax(duration);
        longPressRunnable = new LongPressRunnable();
        // Counts down from duration with a 10 ms tick. Each tick turns the remaining time into
        // elapsed milliseconds.
        timer = new RecordCountDownTimer(duration, 10);
        screenWidth = ScreenUtil.getScreenWidth(activity);
        myCameraHelper = new MyCameraHelper(getContext(), mSurfaceView, ivPreView, new MyCameraHelper.CameraReCallListener() {
            @Override
            public void takeReslut(Bitmap bitmap) {
                File file = PictureFileUtils.createCameraFile(getContext(), 1, "", ".jpeg");
                String PhotoFileName = file.getAbsolutePath();
                CameraView.this.getContext().sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(file)));
                // 裁剪为正方形
                Bitmap squareBitmap = Bitmap.createBitmap(bitmap, 0, 0, screenWidth, screenWidth);
                BitmapUtils.saveJPEG_After(getContext(),squareBitmap,PhotoFileName,100);
                if (onTakeListener != null) {
                    // The listener gets the absolute path of the saved JPEG.
                    onTakeListener.onPhoto(PhotoFileName);
                }
            }

            @Override
            public void recordReslut(String path, float duration,int msec, int orientation) {
                if(onTakeListener != null){
                    onTakeListener.onVedio(path,duration,msec,orientation);
                }
            }
        });
        myCameraHelper.promptSound(true);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_album: { // 相册
                // Inside an Activity, the album screen is started for a result with
                // TakePhtotoVedioActivity.REQUEST_CODE. Otherwise it is started plainly and no
                // result comes back.
                if (getContext() instanceof Activity) {
                    ((Activity) getContext()).startActivityForResult(new Intent(getContext(), PublishAlbumActivity.class), TakePhtotoVedioActivity.REQUEST_CODE);
                } else {
                    getContext().startActivity(new Intent(getContext(), PublishAlbumActivity.class));
                }
                BuryingPointUtils.clickBurying(getContext(), "click_x_album");
                break;
            }
            case R.id.iv_camera_lens: { // 切换摄像头
                myCameraHelper.switchCamera();  // 切换摄像头
                // Switching the lens resets the shutter UI and state to idle, which also clears
                // STATE_BAN.
                reset();
                break;
            }
        }
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        switch (v.getId()) {
            case R.id.iv_take: {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN: {
                        // A press is accepted only from STATE_IDLE with a single pointer, so
                        // presses during recording or in STATE_BAN do nothing.
                        if (event.getPointerCount() > 1 || state != STATE_IDLE) break;
                        event_Y = event.getY();
                        state = STATE_PRESS;
                        if (button_state == BUTTON_STATE_ONLY_RECORDER ||
                                button_state == BUTTON_STATE_BOTH) {
                            // Holding for 500 ms runs LongPressRunnable. Releasing sooner lets
                            // handlerUnpressByState remove it before it runs.
                            postDelayed(longPressRunnable, 500);
                        }
                        break;
                    }
                    case MotionEvent.ACTION_UP: {
                        handlerUnpressByState();
                        break;
                    }
                    case MotionEvent.ACTION_MOVE: {
                        if (state != STATE_RECORDERING) break;
                        if (button_state == BUTTON_STATE_ONLY_RECORDER) break;
                    }
                }
                break;
            }
        }
        // Returning true consumes every shutter event, so the view keeps receiving the move and up
        // events of the same gesture.
        return true;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // The bottom strip height is the measured height minus the square preview (screenWidth)
        // and the value ScreenUtil.dip2px returns for 160. For example, 2000 - 1080 - 480 gives
        // 440 px. Only a positive result is applied.
        int bottomBar = getMeasuredHeight() - screenWidth - ScreenUtil.dip2px(getContext(), 160);
        if (bottomBar > 0) {
            RelativeLayout.LayoutParams layoutParams = (LayoutParams) bottomCut.getLayoutParams();
            layoutParams.height = bottomBar;
            layoutParams.width = screenWidth;
            bottomCut.setLayoutParams(layoutParams);
        }
    }

    /**
     * Returns the shutter to idle before resuming the camera, and shows the lens switch again,
     * which taking a photo hides.
     */
    public void onResume() {
        reset();
        myCameraHelper.onResume();
        ivCameraLens.setVisibility(VISIBLE);
    }

    public void onPause() {
    }

    public void onReSetCamera() {
        myCameraHelper.onReSetCamera();
        ivCameraLens.setVisibility(VISIBLE);
        reset();
    }

    private void handlerUnpressByState() {
        // Both pending actions are cancelled first. A release before 500 ms therefore never starts
        // recording, and a release before a delayed UI message never flips the button into
        // recording mode.
        removeCallbacks(longPressRunnable); //移除长按逻辑的Runnable
        handler.removeMessages(handlerWhat); //移除显示录制视频UI的Handler
        switch (state) {
            case STATE_PRESS: { //过早抬起
                // On an early release with photos allowed, the view enters STATE_BAN and hides the
                // lens switch until a reset. With recording only, it just returns to idle.
                if (button_state == BUTTON_STATE_ONLY_CAPTURE || button_state == BUTTON_STATE_BOTH) {
                    state = STATE_BAN; //这个ban是为了拒绝接下来的操作
                    myCameraHelper.takePhoto(); //调用myCameraHelper拍摄，返回结果在相机接口监听里
                    ivCameraLens.setVisibility(INVISIBLE);
                    BuryingPointUtils.clickBurying(getContext(), "click_x_camera");
                } else {
                    state = STATE_IDLE; //重置状态
                }
                break;
            }
            case STATE_RECORDERING: { //录制结束
                // Stopping the timer freezes recorded_time at its last tick, and recordEnd sets
                // STATE_BAN before the recorder is stopped.
                timer.cancel();  //终止计时器计时
                recordEnd();  //录制结束逻辑
                try {
                    myCameraHelper.stopVedioRecord();
                } catch (Exception e) {
                    // If stopping the recorder throws, UI and state go back to idle and the press
                    // is not logged.
                    reset();
                    return;

                }
                BuryingPointUtils.clickBurying(getContext(), "press_x_camera");
                break;
            }
        }
    }

    //还原到初始状态
    private void reset() {
        // Zeroes progress but leaves recorded_time as it is. The next recording's first tick
        // overwrites it.
        ivTakePhoto.setImageResource(R.mipmap.take_photo);
        videoProgressBar.setVisibility(INVISIBLE);
        tvRightTime.setVisibility(INVISIBLE);
        tvLeftTime.setVisibility(INVISIBLE);
        state = STATE_IDLE;
        progress = 0;
        videoProgressBar.setProgress(progress);
    }

    private void recordEnd() {
        if (recorded_time < min_duration) {
        } else {
        }
        state = STATE_BAN;
    }

    private void updateProgress(long millisUntilFinished) {
        // Elapsed time is duration minus the remaining time. For example, 27100 ms remaining gives
        // 3000 ms elapsed.
        recorded_time = (int) (duration - millisUntilFinished);
        progress = recorded_time;
        videoProgressBar.setProgress(progress);
        // progress / 1000 is integer division, so the label shows whole seconds, for example 3000
        // gives "3s".
        tvLeftTime.setText((int) Math.floor(progress / 1000) + "s");
    }

    /**
     * Scales the shutter image to the given factors on both axes at once over 500 ms.
     */
    private void startRecordAnimation(float scaleX, float scaleY) {
        ObjectAnimator scaleXAnimator = ObjectAnimator.ofFloat(ivTakePhoto, "scaleX", scaleX);
        ObjectAnimator scaleYAnimator = ObjectAnimator.ofFloat(ivTakePhoto, "scaleY", scaleY);
        AnimatorSet set = new AnimatorSet();
        set.playTogether(scaleXAnimator, scaleYAnimator);
        set.setDuration(500);
        set.start();
    }

    private class RecordCountDownTimer extends CountDownTimer {

        RecordCountDownTimer(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onTick(long millisUntilFinished) {
            updateProgress(millisUntilFinished);
        }

        @Override
        public void onFinish() {
        }
    }

    private class LongPressRunnable implements Runnable {    //长按逻辑
        @Override
        public void run() {
            // Runs on the UI thread through postDelayed. It starts recording and moves to
            // STATE_RECORDERING, then triggers the recording UI at once, or after one second on
            // one device brand. A release during that second cancels the UI switch.
            state = STATE_LONG_PRESS;
            if (state == STATE_LONG_PRESS) {
                myCameraHelper.startVedioRecord();  //开始录制
                state = STATE_RECORDERING;
                if ("Xiaomi".equals(SystemUtil.getDeviceBrand())) {
                    handler.sendEmptyMessageDelayed(handlerWhat, 1000);
                } else {
                    handler.sendEmptyMessage(handlerWhat);
                }
            }
        }
    }

    /**
     * Results arrive from MyCameraHelper's callback: onPhoto gets the saved JPEG path, and onVedio
     * gets the recorder's path, duration, msec and orientation unchanged.
     */
    public interface OnTakeListener {
        void onPhoto(String path);

        void onVedio(String path, float duration,int msec, int orientation);
    }

    public void setOnTakeListener(OnTakeListener onTakeListener) {
        // With no listener set, photos are still saved but no result is reported.
        this.onTakeListener = onTakeListener;
    }

}
