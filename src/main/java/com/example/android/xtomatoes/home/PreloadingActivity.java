/*
 * Shows a launch splash for a set number of seconds, as a non-swipeable image banner or as a
 * cached video, then opens HomeActivity with the room number and type it was started with. A
 * LoadingBean arrives either in the intent (getActive) or as a request result (onSuccess). Both
 * paths check it, parse its play time, start the media and schedule the first countdown tick on
 * myhandler. Each tick lowers playTime and updates the skip label. Every exit (countdown end, skip
 * tap, empty data or the MyRunnable timeout) goes through intentToHomeOrSplash, which acts only on
 * its first call.
 */
package com.example.android.xtomatoes.home;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.media.MediaPlayer;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewCompat;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.view.WindowInsets;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.bumptech.glide.Glide;
import com.danikula.videocache.HttpProxyCacheServer;
import com.example.android.xtomatoes.AppContext;
import com.example.android.xtomatoes.IsChatAppContext;
import com.example.android.xtomatoes.R;
import com.example.android.xtomatoes.baseui.BaseActivity;
import com.example.android.xtomatoes.bean.LoadingBean;
import com.example.android.xtomatoes.home.view.FullScreenVideoView;
import com.example.android.xtomatoes.home.view.MyBanner;
import com.example.android.xtomatoes.network.okinterface.RequestCallBack;
import com.example.android.xtomatoes.utils.statebar.StatusBarUtil;
import com.youth.banner.BannerConfig;
import com.youth.banner.loader.ImageLoader;

import java.util.ArrayList;
import java.util.List;

public class PreloadingActivity extends BaseActivity implements RequestCallBack {
    @BindView(R.id.tv_time) TextView tvTime;
    @BindView(R.id.videoView) FullScreenVideoView videoView;
    @BindView(R.id.banner) MyBanner banner;
    @BindView(R.id.iv_rotate) ImageView ivRotate;
    @BindView(R.id.layout_time) RelativeLayout layoutTime;
    boolean isLogin;
    HttpProxyCacheServer proxy;
    private List<String> urlList = new ArrayList<>();
    private Handler myhandler;
    /**
     * Count of countdown ticks handled so far; it is read only in the tick's zero check.
     */
    private int elapsed = 0;
    /**
     * Seconds left to show, parsed from the bean; it stays 0 when the bean has no play time.
     */
    private int playTime;
    /**
     * Number of times MyRunnable has run; its third run forces the exit.
     */
    private int waitCount = 0;
    LoadingBean loadingBean;
    /**
     * Runs MyRunnable, kept apart from myhandler so each can be cleared on its own.
     */
    private Handler mNethandler = new Handler();
    MyRunnable mRunnable;
    /**
     * Set after the first call to intentToHomeOrSplash so later taps, ticks or timeouts do not
     * start HomeActivity again.
     */
    private boolean isRepeatClick = false;

    /**
     * Launches this screen for a result with request code 1111, putting the bean, room number and
     * type in the intent under the keys this screen reads back.
     */
    public static void start(Activity activity, LoadingBean loadingBean, String roomNo, String type){
        Intent intent = new Intent(activity, PreloadingActivity.class);
        intent.putExtra("LOADINGBEAN",loadingBean);
        intent.putExtra("roomNo",roomNo);
        intent.putExtra("type",type);
        activity.startActivityForResult(intent,1111);
    }

   private String roomNo,type;
    @SuppressLint("HandlerLeak")
    @Override
    public void initView() {
        StatusBarUtil.immersive(this);
        StatusBarUtil.setPaddingSmart(this, layoutTime);
        overridePendingTransition(R.anim.zoom_enter, R.anim.zoom_out);
        roomNo = getIntent().getStringExtra("roomNo");
        type = getIntent().getStringExtra("type");
        // From API 21 the top system inset is replaced with 0 so the layout draws under a
        // transparent status bar, while the left, right and bottom insets are kept;
        // requestApplyInsets makes the listener run now instead of at the next inset change.
        if (Build.VERSION.SDK_INT >= 21) {
            Window window = getWindow();
            View decorView = window.getDecorView();
            decorView.setOnApplyWindowInsetsListener(new View.OnApplyWindowInsetsListener() {
                @TargetApi(20)
                @Override
                public WindowInsets onApplyWindowInsets(View v, WindowInsets insets) {
                    WindowInsets defaultInsets = v.onApplyWindowInsets(insets);
                    return defaultInsets.replaceSystemWindowInsets(
                            defaultInsets.getSystemWindowInsetLeft(),
                            0,
                            defaultInsets.getSystemWindowInsetRight(),
                            defaultInsets.getSystemWindowInsetBottom());
                }
            });
            ViewCompat.requestApplyInsets(decorView);
            window.setStatusBarColor(ContextCompat.getColor(this, android.R.color.transparent));
        }
        // The cache proxy must be set before getActive, which uses it for video URLs.
        proxy = AppContext.getProxy(this);
        banner.setViewPagerIsScroll(false);
        tvTime.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Tapping the time label skips the rest of the countdown.
                intentToHomeOrSplash();
            }
        });
        // Ticks once a second while the countdown runs. elapsed rises as playTime falls, and the
        // screen leaves once playTime reaches 0, after the full shown time.
        myhandler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                elapsed++;
                playTime--;
                // Covers a playTime that starts at 0, for example when the bean has no play time:
                // the first tick takes it to -1, so the screen leaves and the label shows 0.
                if (playTime < 0) {
                    intentToHomeOrSplash();
                    banner.stopAutoPlay();
                    tvTime.setText("跳过" + 0);
                    return;
                }
                tvTime.setText("跳过" + playTime);
                if (elapsed > 0 && playTime == 0) {
                    banner.stopAutoPlay();
                    intentToHomeOrSplash();
                    return;
                }
                if (playTime == 0) {
                    banner.stopAutoPlay();
                    intentToHomeOrSplash();
                    return;
                }else{
                    // For example, playTime 3 becomes 2 at the first tick and the label shows 2;
                    // ticks then follow one second apart, and the screen leaves two ticks later
                    // when playTime reaches 0.
                    Message message = Message.obtain();
                    message.what = 0;
                    sendMessageDelayed(message, 1000);
                }

            }
        };
        getActive();
    }

    /**
     * Reads the bean from the launching intent and starts the splash from it; a missing bean, a
     * null file list or an empty file list sends the user straight to home.
     */
    private void getActive() {
        mRunnable = new MyRunnable();
        // The runnable is posted and then removed below before the main looper can run it, so this
        // path sets no timeout.
        mNethandler.postDelayed(mRunnable, 0);
        if (getIntent() != null){
            loadingBean = (LoadingBean) getIntent().getSerializableExtra("LOADINGBEAN");
        }
        mNethandler.removeCallbacks(mRunnable);
        mRunnable = null;
        if (loadingBean==null || loadingBean.getOmsFileList()==null){
            intentToHomeOrSplash();
            return;
        }
        if (loadingBean.getOmsFileList().size()==0){
            intentToHomeOrSplash();
            return;
        }
        if (!TextUtils.isEmpty(loadingBean.getPlayTime())) {
            // Integer.parseInt throws NumberFormatException on text that is not a whole number.
            playTime = Integer.parseInt(loadingBean.getPlayTime());
        }
        // fileType 1 means an image banner and 3 a single video; any other value starts no media
        // and schedules no tick.
        if (loadingBean.getFileType() == 1) {
            for (int i = 0; i < loadingBean.getOmsFileList().size(); i++) {
                urlList.add(loadingBean.getOmsFileList().get(i).getFileUrl());
            }
            // Each image gets an equal, integer-divided share of the time, so playTime 5 with 2
            // images gives 5 / 2 = 2 and 2050 ms per slide; the first tick waits the same span.
            banner.setImages(urlList).setImageLoader(new GlideImageLoader()).setDelayTime(playTime / urlList.size() * 1000 + 50)
                    .setBannerStyle(BannerConfig.NOT_INDICATOR).start();
            tvTime.setVisibility(View.VISIBLE);
            myhandler.sendMessageDelayed(Message.obtain(myhandler, 1), playTime / urlList.size() * 1000 + 50);
        } else if (loadingBean.getFileType() == 3) {
            banner.setVisibility(View.GONE);
            videoView.setVisibility(View.VISIBLE);
            // An empty first URL returns here before the video or the countdown starts.
            if (TextUtils.isEmpty(loadingBean.getOmsFileList().get(0).getFileUrl())){
                return;
            }
            // The player gets the proxy's URL, not the file's own, so playback goes through the
            // local cache server.
            String proxyUrl = proxy.getProxyUrl(loadingBean.getOmsFileList().get(0).getFileUrl());
            boolean cached = proxy.isCached(loadingBean.getOmsFileList().get(0).getFileUrl());
            // A file not yet in the cache sends the user on to home.
            if (!cached){
                intentToHomeOrSplash();
            }
            videoView.setVideoPath(proxyUrl);
            // The view's background stays in place until the first frame renders, then turns
            // transparent so the video shows.
            videoView.setOnPreparedListener((MediaPlayer player) -> player.setOnInfoListener(new MediaPlayer.OnInfoListener() {
                @Override
                public boolean onInfo(MediaPlayer mp, int what, int extra) {
                    switch (what){
                        case MediaPlayer.MEDIA_INFO_VIDEO_RENDERING_START:
                            videoView.setBackgroundColor(Color.TRANSPARENT);
                            break;
                    }
                    return true;
                }
            }));
            videoView.start();
            tvTime.setVisibility(View.VISIBLE);
            // Video countdown ticks start one second after playback starts.
            myhandler.sendMessageDelayed(Message.obtain(myhandler, 1), 1000);
        }
        // Shows the full time before the first tick lowers it.
        tvTime.setText("跳过" + playTime);
    }

    @Override
    public void onFail(int what, int responseCode, String failString) {
        intentToHomeOrSplash();
    }

    @Override
    public void onSuccess(int what, int responseCode, String failString, Object result) {
        mNethandler.removeCallbacks(mRunnable);
        mRunnable = null;
        loadingBean = (LoadingBean) result;
        if (loadingBean==null || loadingBean.getOmsFileList()==null){
            intentToHomeOrSplash();
            return;
        }
        if (loadingBean.getOmsFileList().size()==0){
            intentToHomeOrSplash();
            return;
        }
        if (!TextUtils.isEmpty(loadingBean.getPlayTime())) {
            playTime = Integer.parseInt(loadingBean.getPlayTime());
        }
        if (loadingBean.getFileType() == 1) {
            for (int i = 0; i < loadingBean.getOmsFileList().size(); i++) {
                urlList.add(loadingBean.getOmsFileList().get(i).getFileUrl());
            }
            banner.setImages(urlList).setImageLoader(new GlideImageLoader()).setDelayTime(playTime / urlList.size() * 1000 + 50)
                    .setBannerStyle(BannerConfig.NOT_INDICATOR).start();
            tvTime.setVisibility(View.VISIBLE);
            myhandler.sendMessageDelayed(Message.obtain(myhandler, 1), playTime / urlList.size() * 1000 + 50);
        } else if (loadingBean.getFileType() == 3) {
            banner.setVisibility(View.GONE);
            videoView.setVisibility(View.VISIBLE);
            String proxyUrl = proxy.getProxyUrl(loadingBean.getOmsFileList().get(0).getFileUrl());
            boolean cached = proxy.isCached(loadingBean.getOmsFileList().get(0).getFileUrl());
            if (!cached){
                intentToHomeOrSplash();
            }
            videoView.setVideoPath(proxyUrl);
            videoView.setOnPreparedListener((MediaPlayer player) -> player.setOnInfoListener(new MediaPlayer.OnInfoListener() {
                @Override
                public boolean onInfo(MediaPlayer mp, int what, int extra) {
                    switch (what){
                        case MediaPlayer.MEDIA_INFO_VIDEO_RENDERING_START:
                            videoView.setBackgroundColor(Color.TRANSPARENT);
                            break;
                    }
                    return true;
                }
            }));
            videoView.start();
            tvTime.setVisibility(View.VISIBLE);
            myhandler.sendMessageDelayed(Message.obtain(myhandler, 1), 1000);
        }
        tvTime.setText("跳过" + playTime);
    }

    @Override
    public void initData() {

    }
    @Override
    public int getLayoutId() {
        return R.layout.activity_preloading;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        myhandler.removeCallbacksAndMessages(null);
        mNethandler.removeCallbacksAndMessages(null);
    }

    @Override
    protected void onStop() {
        // Stopping autoplay keeps the banner from cycling while the screen is hidden.
        super.onStop();
        banner.stopAutoPlay();
    }

    /**
     * Timeout while a result is awaited: it runs every second and, on its third run (waitCount 3),
     * stops the banner and leaves; it keeps reposting itself until it is removed.
     */
    private class MyRunnable implements Runnable{
        @Override
        public void run() {
            waitCount++;

            if (waitCount>2){
                banner.stopAutoPlay();
                intentToHomeOrSplash();
            }
            mNethandler.postDelayed(this,1000);
        }
    }

    /**
     * Banner image loader that hands each path to Glide for the given ImageView.
     */
    public static class GlideImageLoader extends ImageLoader {

        @Override
        public void displayImage(Context context, Object path, ImageView imageView) {
            //Glide 加载图片简单用法
            Glide.with(context).load(path).into(imageView);

        }
    }

    /**
     * Opens HomeActivity with the room number and type from the launch intent, sets result -1
     * (RESULT_OK), calls popAllActivity on the IsChatAppContext instance and finishes;
     * isRepeatClick makes every later call do nothing.
     */
    private void intentToHomeOrSplash() {
        if (!isRepeatClick){
            Intent intent = new Intent(this, HomeActivity.class);
            intent.putExtra("roomNo",roomNo);
            intent.putExtra("type",type);
            startActivity(intent);
            setResult(-1);
            IsChatAppContext.getInstance().popAllActivity();
            finish();
        }
        isRepeatClick = true;
    }

    /**
     * Time of the last first back press in milliseconds since the epoch; 0 means there has been
     * none yet.
     */
    private long exitTime = 0;
    @Override
    public void onBackPressed() {
        if ((System.currentTimeMillis() - exitTime) > 2000) {
            showToast("再按一次退出程序");
            exitTime = System.currentTimeMillis();
        } else {
            setResult(-1);
            finish();
        }
    }
}
