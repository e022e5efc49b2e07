/*
 * Screen for choosing a time window of a video and saving that window as a new clip. onCreate
 * reads the file path and a crop rectangle from the intent; initView builds the thumbnail strip
 * and the range bar, and loadGui prepares an ExoPlayer, then polls until it is ready before adding
 * a TextureView sized to that rectangle. Moving the range bar and scrolling the strip both end in
 * calStartEndTime, which recomputes the window in seconds (startTime, endTime) and replays it,
 * while a once-per-second runnable pauses playback at endTime. onConfirm trims the file to that
 * window and returns the result as a LocalMedia in the activity result.
 */
package com.example.android.xtomatoes.camera;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.SurfaceTexture;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Surface;
import android.view.TextureView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.example.android.xtomatoes.R;
import com.example.android.xtomatoes.adapter.VideoImageViewForBitmapAdapter;
import com.example.android.xtomatoes.customview.CutView;
import com.example.android.xtomatoes.customview.rangeView.RangeBar;
import com.example.android.xtomatoes.dialog.ZProgressHUD;
import com.example.android.xtomatoes.utils.AppPathUtils;
import com.example.android.xtomatoes.utils.AppUtils;
import com.example.android.xtomatoes.utils.ScreenUtil;
import com.example.android.xtomatoes.utils.ffmpeg.FFmpegUtils;
import com.example.android.xtomatoes.utils.ffmpeg.MyVideoEditor;
import com.example.android.xtomatoes.utils.ffmpeg.SingleCallback;
import com.google.android.exoplayer2.ExoPlayerFactory;
import com.google.android.exoplayer2.SimpleExoPlayer;
import com.google.android.exoplayer2.source.ExtractorMediaSource;
import com.google.android.exoplayer2.trackselection.AdaptiveTrackSelection;
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector;
import com.google.android.exoplayer2.upstream.DefaultBandwidthMeter;
import com.google.android.exoplayer2.upstream.DefaultDataSourceFactory;
import com.google.android.exoplayer2.util.Util;
import com.lansosdk.videoeditor.VideoEditor;
import com.lansosdk.videoeditor.onVideoEditorProgressListener;
import com.luck.picture.lib.entity.LocalMedia;

import java.io.File;
import java.util.HashMap;

public class VideoEditSavaActivity extends AppCompatActivity implements RangeBar.OnRangeBarChangeListener {

    public static final int VIDEO_EDIT = 33333;
    private String parentPath;
    private String videoResutlDir;
    private LinearLayoutManager linearLayoutManager;
    private String mFilename;
    private SimpleExoPlayer player;
    private boolean mIsPlaying;
    private CutView cutView;
    private LinearLayout videoView;
    private int startTime;
    /**
     * Seconds, not milliseconds; the default of 30 only holds until the first range-bar or scroll
     * event runs calStartEndTime.
     */
    private int endTime = 30;
    private long videoTime;
    private RecyclerView recyclerview;
    private VideoImageViewForBitmapAdapter adapter;
    private int eachPiecewidth;
    private View headerView;
    private View footerView;
    private RangeBar rangeBar;
    private int oldThumbIndex;
    private int imagCount = 0;// 记录解析视频出来的图片的数目
    private final int IMAGE_NUM = 23; // 控制一个视频总共显示多少张图
    /**
     * The left and right range-bar tick indices, stored by onIndexChangeListener; together with
     * firstItem they set the playback window.
     */
    private int leftThumbIndex = 0;
    private int rightThumbIndex = 30;
    private ZProgressHUD zProgressHUD;
    private int screenWidth;
    private int yMargin;
    private TextureView playerView;
    private Surface mSurface;
    /**
     * Running sum of horizontal scroll deltas in pixels, turned into the first thumbnail index
     * when scrolling stops.
     */
    private int moveX = 0;
    private Handler playerHandler;
    private int firstItem = 0;
    private int lastItem = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_video_edit_save);
        if (getIntent() != null) {
            mFilename = getIntent().getStringExtra("Filename");
        } else {
            finish();
        }
        // The crop rectangle is read here and applied only later, in mPlayerHandler, once the
        // player is ready.
        left = getIntent().getIntExtra("left", 0);
        right = getIntent().getIntExtra("right", 0);
        top = getIntent().getIntExtra("top", 0);
        bottom = getIntent().getIntExtra("bottom", 0);
        targetAspectRatio = getIntent().getFloatExtra("targetAspectRatio", 1f);
        mIsPlaying = false;
        playerHandler = new Handler();
        initView();
        loadGui();
    }

    /**
     * 初始化默认要执行的方法
     */
    private void initView() {
        // Whole epoch seconds, so each opening of the screen gets its own temporary folder, which
        // onDestroy deletes.
        String tempName = "temp" + System.currentTimeMillis() / 1000;
        parentPath = Environment.getExternalStorageDirectory().getAbsolutePath() + File.separator
                + "lsChatDir" + File.separator + tempName + File.separator;
        videoResutlDir = Environment.getExternalStorageDirectory().getAbsolutePath() + File.separator
                + "lsChatDir" + File.separator + "clicp";
        File file = new File(parentPath);
        if (!file.exists()) {
            file.mkdirs();
        }
        rangeBar = (RangeBar) findViewById(R.id.rangeBar);
        rangeBar.setmTickCount(24);
        // Must run after mFilename is set in onCreate; both the duration and the thumbnail
        // decoding depend on it.
        videoTime = AppUtils.getVideoDuration(mFilename);
        recyclerview = (RecyclerView) findViewById(R.id.recyclerView);
        linearLayoutManager = new LinearLayoutManager(this);
        // 设置水平滚动
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        recyclerview.setLayoutManager(linearLayoutManager);
        adapter = new VideoImageViewForBitmapAdapter(this);
        adapter.setParentPath(mFilename);
        adapter.setRotation(AppUtils.strToFloat(AppUtils.getVideoInf(mFilename)));
        adapter.bindToRecyclerView(recyclerview);
        recyclerview.addOnScrollListener(onScrollListener);
        // One piece is one twenty-third of the screen width, matching IMAGE_NUM; for example, a
        // 1080 px screen gives 1080 / 23 = 46 px after integer division.
        eachPiecewidth = ScreenUtil.getScreenWidth(this) / 23;
        headerView = new View(this);
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                0, LinearLayout.LayoutParams.MATCH_PARENT);
        layoutParams.width = 0;
        headerView.setLayoutParams(layoutParams);
        adapter.setHeaderView(headerView, 0, LinearLayout.HORIZONTAL);
        footerView = new View(this);
        // An initial trailing spacer of eight pieces (368 px at 46 px each) lets the strip scroll
        // past its last thumbnail; onIndexChangeListener later resizes it.
        layoutParams = new LinearLayout.LayoutParams(eachPiecewidth * 8,
                LinearLayout.LayoutParams.MATCH_PARENT);
        layoutParams.width = eachPiecewidth * 8;
        footerView.setLayoutParams(layoutParams);
        adapter.setFooterView(footerView, 0, LinearLayout.HORIZONTAL);
        rangeBar.setOnRangeBarChangeListener(this);

        File file1 = new File(parentPath);
        if (!file1.exists()) {
            file1.mkdirs();
        }
        runImagDecodTask();
        View middlePlaceHolder = findViewById(R.id.middle_preview);
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams)
                middlePlaceHolder.getLayoutParams();
        screenWidth = ScreenUtil.getScreenWidth(this);
        yMargin = (ScreenUtil.getScreenHeightPx(this) - screenWidth) / 4;
        /*左右margin撑满整个屏幕*/
        params.height = screenWidth;
        params.width = screenWidth;
        middlePlaceHolder.setLayoutParams(params);
    }

    @Override
    public void onIndexChangeListener(RangeBar rangeBar, int leftIndex, int rightIndex) {

        // The spacer widths track the thumbs. For example, leftIndex 3, rightIndex 15 and 46 px
        // pieces give a 138 px header and a footer of (23 - 15) * 46 = 368 px.
        leftThumbIndex = leftIndex;
        rightThumbIndex = rightIndex;

        // The offset is positive only when the left thumb moved right, and only then is the strip
        // scrolled so the thumbnail at the new index comes into view.
        int offset = leftIndex - oldThumbIndex;
        oldThumbIndex = leftIndex;

        LinearLayout.LayoutParams layoutParams =
                (LinearLayout.LayoutParams) headerView.getLayoutParams();
        layoutParams.width = eachPiecewidth * leftIndex;
        headerView.setLayoutParams(layoutParams);

        LinearLayout.LayoutParams layoutParams1 = (LinearLayout.LayoutParams) footerView.getLayoutParams();
        layoutParams1.width = (IMAGE_NUM - rightIndex) * eachPiecewidth;
        footerView.setLayoutParams(layoutParams1);

        /*scroll to the left sliding*/
        if (offset > 0) {
            recyclerview.scrollToPosition(leftIndex);
        }
        // Every thumb change restarts playback at the new start.
        calStartEndTime();
    }

    /**
     * 解析多少张图片数据
     */
    private void runImagDecodTask() {
        // One thumbnail per whole second of video, sampled from 0 to the full duration; for
        // example, a 12500 ms video gives 12 thumbnails of 35 x 55 dp.
        int conut = (int) (videoTime / 1000);
        FFmpegUtils.getInstance().shootVideoThumbInBackground(this, Uri.parse(mFilename),
                conut, 0, videoTime, ScreenUtil.dip2px(this, 35.0f),
                ScreenUtil.dip2px(this, 55.0f), new SingleCallback<Bitmap, Integer>() {
                    @Override
                    public void onSingleCallback(final Bitmap bitmap, Integer interval) {
                        // The callback is posted to the main thread because the adapter and its
                        // RecyclerView may only be changed there.
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                adapter.addData(bitmap);
                            }
                        });
                    }
                });
    }

    private RecyclerView.OnScrollListener onScrollListener = new RecyclerView.OnScrollListener() {

        @Override
        public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
            super.onScrollStateChanged(recyclerView, newState);
            // The start offset is updated only once scrolling settles, so playback does not
            // restart on every scroll step.
            if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                // Integer division turns scrolled pixels into whole pieces; for example, moveX 230
                // with 46 px pieces gives firstItem 5.
                firstItem = moveX / eachPiecewidth;
                lastItem = linearLayoutManager.findLastVisibleItemPosition();
                calStartEndTime();
            }
        }

        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            super.onScrolled(recyclerView, dx, dy);
            moveX += dx;

        }
    };

    private void calStartEndTime() {
        // Thumbnails stand for seconds, so the window is the scroll offset plus the left thumb,
        // with a length equal to the thumb distance. For example, firstItem 5, left 3 and right 15
        // give startTime 8 and endTime 20.
        int rwidth = rightThumbIndex - leftThumbIndex;
        startTime = firstItem + leftThumbIndex;
        endTime = startTime + rwidth;
        // Pausing first clears mIsPlaying; otherwise onPlay would only pause and return instead of
        // restarting.
        if (mIsPlaying) {
            handlePause();
        }
        onPlay(startTime);
    }

    private Handler mPlayerHandler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Until prepare has produced a positive duration and a video format, the message
            // re-posts itself every 100 ms, and the view is not built.
            if (player == null || player.getDuration() <= 0 || player.getVideoFormat() == null) {
                // player not ready yet, poll again
                Message nmsg = mPlayerHandler.obtainMessage();
                nmsg.what = 100;
                mPlayerHandler.sendMessageDelayed(nmsg, 100);
                return;
            }
            // The container's own layout params are changed in place to a centred square, and the
            // same object is handed to addView; LinearLayout converts params that are not its own
            // type, which is why the cast below holds.
            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams)
                    videoView.getLayoutParams();
            params.height = screenWidth;
            params.addRule(RelativeLayout.CENTER_IN_PARENT);
            playerView = new TextureView(VideoEditSavaActivity.this);
            playerView.setKeepScreenOn(true);
            playerView.setSurfaceTextureListener(new TextureView.SurfaceTextureListener() {
                @Override
                public void onSurfaceTextureAvailable(SurfaceTexture surface, int width, int height) {
                    // Playback can only start once a surface exists, so the first calStartEndTime
                    // call happens here.
                    mSurface = new Surface(surface);
                    player.setVideoSurface(mSurface);
                    calStartEndTime();
                }

                @Override
                public void onSurfaceTextureSizeChanged(SurfaceTexture surface, int width, int height) {

                }

                @Override
                public boolean onSurfaceTextureDestroyed(SurfaceTexture surface) {
                    return false;
                }

                @Override
                public void onSurfaceTextureUpdated(SurfaceTexture surface) {

                }
            });
            videoView.addView(playerView, params);

            LinearLayout.LayoutParams params1 = (LinearLayout.LayoutParams) playerView.getLayoutParams();
            // The TextureView takes the crop rectangle's size and uses its edges as margins.
            params1.width = Math.abs(left - right);
            params1.height = Math.abs(top - bottom);

            params1.setMargins(left, top, right, bottom);
            playerView.setLayoutParams(params1);
        }
    };

    private float targetAspectRatio;
    private int left, top, right, bottom;

    /**
     * 初始化ui界面
     */
    private void loadGui() {
        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        videoView = (LinearLayout) findViewById(R.id.video_view);
        // The player is created only once; the data source plays the local file path given in the
        // intent.
        if (player == null) {
            Uri uri = Uri.parse(mFilename);
            DefaultBandwidthMeter bandwidthMeter = new DefaultBandwidthMeter();
            AdaptiveTrackSelection.Factory videoTrackSelectionFactory =
                    new AdaptiveTrackSelection.Factory(bandwidthMeter);
            player = ExoPlayerFactory.newSimpleInstance(VideoEditSavaActivity.this,
                    new DefaultTrackSelector(videoTrackSelectionFactory));
            DefaultDataSourceFactory dataSourceFactory =
                    new DefaultDataSourceFactory(this,
                            Util.getUserAgent(this, "ExoPlayerTime"), bandwidthMeter);
            ExtractorMediaSource videoSource
                    = new ExtractorMediaSource.Factory(dataSourceFactory)
                    .createMediaSource(uri, playerHandler, null);
            player.prepare(videoSource);
        }
        // This starts the readiness polling done by mPlayerHandler.
        Message msg = mPlayerHandler.obtainMessage();
        msg.what = 100;
        mPlayerHandler.sendMessageDelayed(msg, 100);
    }

    @Override
    protected void onPause() {
        super.onPause();
        handlePause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // This resumes the player directly without setting mIsPlaying or restarting the end-time
        // check.
        if (!mIsPlaying) {
            if (player != null) {
                player.setPlayWhenReady(true);
            }
        }
    }

    @Override
    protected void onDestroy() {

        // Any exception from deleting the temporary folder is only printed, so the player and
        // surface are still released.
        try {
            File file = new File(parentPath);
            AppUtils.deleteAllFile(file);
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (player != null) {
            if (player.getPlayWhenReady()) {
                player.setPlayWhenReady(false);
            }
            player.release();
            player = null;
        }
        if (mSurface != null) {
            mSurface.release();
        }
        // This stops a readiness poll that may still be pending, so the handler does not act after
        // the activity is gone.
        mPlayerHandler.removeMessages(100);
        super.onDestroy();
    }

    private Handler handler = new Handler();
    /**
     * This checks the position once per second and re-posts itself until handlePause removes it.
     * Because the check runs only once a second, playback can pass endTime by up to about a
     * second.
     */
    private Runnable run = new Runnable() {

        @Override
        public void run() {
            videoProgressUpdate();
            handler.postDelayed(run, 1000);
        }
    };

    private synchronized void handlePause() {
        if (player != null) {
            if (player.getPlayWhenReady()) {
                player.setPlayWhenReady(false);
            }
        }
        handler.removeCallbacks(run);
        mIsPlaying = false;
    }

    private void videoProgressUpdate() {
        // endTime is in seconds and the position is in milliseconds; for example, endTime 20
        // pauses once the position reaches 20000.
        if (player.getCurrentPosition() >= endTime * 1000) {
            handlePause();
        }
    }

    /**
     * If playback is already on, this call acts as a toggle and only pauses. Otherwise it seeks to
     * startTime in milliseconds and starts the end-time check, and any exception is dropped.
     */
    private synchronized void onPlay(int currentPosition) {
        if (mIsPlaying) {
            handlePause();
            return;
        }
        if (player == null) return;
        try {
            mIsPlaying = true;
            player.seekTo(startTime * 1000);
            player.setPlayWhenReady(true);
            handler.post(run);
        } catch (Exception e) {

        }
    }

    public void close(View view) {
        finish();
    }

    public void onConfirm(View view) {
        showCommonProgressDialog();
        // The output is named with epoch seconds plus a fixed suffix inside the publish folder.
        String resultFileName = AppPathUtils.getXbacksFilesPublish(this)
                + System.currentTimeMillis() / 1000 + "nnn.mp4";
        // The trim call takes a start and a length, both in seconds; for example, startTime 8 and
        // endTime 20 give a 12 second clip.
        int finalEtime = endTime - startTime;
        MyVideoEditor editor = new MyVideoEditor();
        editor.setOnProgessListener(new onVideoEditorProgressListener() {
            @Override
            public void onProgress(VideoEditor v, int percent) {
                // The result is sent only at 100 percent, so the progress dialog stays up for the
                // whole trim. The returned media keeps the source path, stores the new file as its
                // crop path and gives its duration in milliseconds.
                if (percent == 100) {
                    dismissCommonPregressDialog();
                    Intent intent = new Intent();
                    Bundle bundle = new Bundle();
                    LocalMedia media = new LocalMedia();
                    media.setPath(mFilename);
                    media.setCropPath(resultFileName);
                    media.setPictureType("video/mp4");
                    media.setMimeType(2);
                    media.setDuration(finalEtime * 1000);
                    media.setChecked(true);
                    bundle.putParcelable("VIDEO_DATA", media);
                    intent.putExtras(bundle);
                    setResult(RESULT_OK, intent);
                    finish();
                }
            }
        });
        FFmpegUtils.getInstance().cropVideoTime(mFilename,
                startTime, finalEtime, resultFileName, editor);
    }

    /**
     * This divides the stored width by the stored height; for example, 1920 x 1080 gives about
     * 1.78. Any failure, such as missing metadata, is logged and gives 1.
     */
    private float getPlayWHRatio(String fileName) {
        MediaMetadataRetriever retr = new MediaMetadataRetriever();
        float scale;
        try {
            if (fileName != null) {
                HashMap<String, String> headers = new HashMap<String, String>();
                headers.put("User-Agent", "Mozilla/5.0 (Linux; U; Android 4.4.2; zh-CN; MW-KW-001 Build/JRO03C) AppleWebKit/533.1 (KHTML, like Gecko) Version/4.0 UCBrowser/1.0.0.001 U4/0.8.0 Mobile Safari/533.1");
                retr.setDataSource(this, Uri.parse(mFilename));
            }
            retr.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
            String width = retr.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH);
            String height = retr.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT);
            scale = Float.parseFloat(width) / Float.parseFloat(height);
        } catch (Exception e) {
            Log.e("TAG", "MediaMetadataRetriever exception " + e);
            return 1f;
        } finally {
            // The retriever is released on every path, including the early return in the catch
            // block.
            try { retr.release(); } catch (java.io.IOException ignored) { }
        }
        return scale;
    }

    public void showCommonProgressDialog() {
        // One dialog is created lazily and reused. Touching outside it does not close it, so it
        // cannot be dismissed while the trim is running.
        if (zProgressHUD == null) {
            zProgressHUD = new ZProgressHUD(this);
        }
        zProgressHUD.setCanceledOnTouchOutside(false);
        zProgressHUD.hideTextMessage();
        zProgressHUD.show();

    }

    /**
     * 取消pregress dialog对话框
     */
    public void dismissCommonPregressDialog() {
        // This does nothing if the dialog was never shown.
        if (zProgressHUD != null) {
            zProgressHUD.dismiss();

        }
    }
}
