/*
 * Preview screen for a recorded video before it is posted. It plays the file named by the
 * "video_path" intent extra in a square player, and lets the user type text, pick one of six
 * topics and turn on anonymity. The chosen topic lives in themeS, which the click handler sets,
 * changeThemeBg highlights and next turns into a ShowItem handed to the upload utility. Playback
 * position is saved in onPause and restored in onResume, and both the on-screen back button and
 * the hardware back key go through the same discard-confirmation dialog.
 */
package com.example.android.xtomatoes.camera;

import android.content.Context;
import android.content.ContextWrapper;
import android.graphics.Bitmap;
import android.graphics.Typeface;
import android.media.MediaMetadataRetriever;
import android.media.MediaPlayer;
import android.os.Build;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.example.android.xtomatoes.R;
import com.example.android.xtomatoes.SplashActivity;
import com.example.android.xtomatoes.baseui.BaseActivity;
import com.example.android.xtomatoes.bean.MsgBean;
import com.example.android.xtomatoes.bean.ShowItem;
import com.example.android.xtomatoes.customview.SwitchButton;
import com.example.android.xtomatoes.dialog.ConfirmDialog;
import com.example.android.xtomatoes.home.HomeActivity;
import com.example.android.xtomatoes.home.recommend.uploadFileUtils.DynamicUploadUtils;
import com.example.android.xtomatoes.ijkVideo.IjkVideoView;
import com.example.android.xtomatoes.utils.ApiUtils;
import com.example.android.xtomatoes.utils.BuryingPointUtils;
import com.example.android.xtomatoes.utils.DateUtils;
import com.example.android.xtomatoes.utils.ScreenUtil;
import com.example.android.xtomatoes.utils.UpLoadUtils;
import com.example.android.xtomatoes.utils.glide.LoadingImageUtils;
import com.example.android.xtomatoes.utils.statebar.StatusBarUtil;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.tools.DoubleUtils;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

import tv.danmaku.ijk.media.player.IMediaPlayer;

/**
 * @describe 视频预览
 */
public class VideoActivity extends BaseActivity implements MediaPlayer.OnCompletionListener
, MediaPlayer.OnErrorListener, MediaPlayer.OnPreparedListener  , DynamicUploadUtils.onUploadCallBack{
    @BindView(R.id.video_view)
    IjkVideoView videoView;
    @BindView(R.id.play)
    ImageView play;
    @BindView(R.id.cover_video)
    ImageView cover_video;
    @BindView(R.id.switchButton)
    SwitchButton switchButton;
    @BindView(R.id.edit)
    EditText edit;
    @BindView(R.id.fun)
    TextView fun;
    @BindView(R.id.foods)
    TextView foods;
    @BindView(R.id.animals)
    TextView animals;
    @BindView(R.id.fashion)
    TextView fashion;
    @BindView(R.id.sports)
    TextView sports;
    @BindView(R.id.others)
    TextView others;
    /**
     * Topic chips in index order, so index i here must equal the themeS value set for that chip in
     * onViewClick.
     */
    private List<TextView> textViewList = new ArrayList<TextView>();
    /**
     * Selected topic index 0 to 5; -1 means no topic chosen yet, which next and the finish branch
     * report as "others".
     */
    private int themeS = -1;//话题
    /**
     * Starts at 0 and is overwritten with the stored value on the first anonymity toggle; once
     * that stored value is -1, later toggles skip the lookup.
     */
    private long anonymousSecond;
    private   String path="";
    /**
     * Playback position saved in onPause; -1 means there is nothing to restore.
     */
    private   int    positionWhenPause=-1;
    //上传管理类
    private DynamicUploadUtils dynamicUploadUtils;
    private String[]           themeString;

    @Override
    public void initView() {

        StatusBarUtil.setPaddingSmart(this, findViewById(R.id.menu));

        // The path is read before the player, cover and upload item use it, and every later reload
        // of the player reuses it.
        path=getIntent().getStringExtra("video_path");
        textViewList.add(fun);
        textViewList.add(foods);
        textViewList.add(animals);
        textViewList.add(fashion);
        textViewList.add(sports);
        textViewList.add(others);
        // Requires the bound views to be present, since it resizes cover_video and videoView in
        // place.
        setVideoSize();

       dynamicUploadUtils = new DynamicUploadUtils(this);
        dynamicUploadUtils.setUploadCallBack(this);
        videoView.setVideoPath(path);
        // The frame at 1 µs is loaded into the cover image, which stays on top until play is
        // tapped.
        LoadingImageUtils.loadVideoScreenshot(this,path, cover_video,1L);
            videoView.setOnCompletionListener(new IMediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(IMediaPlayer mp) {
                    // Shows the play button again at the end of the video so the user can restart
                    // it.
                    play.setVisibility(View.VISIBLE);
                }
            });
        switchButton.setmOnCheckedChangeListener(new SwitchButton.OnCheckedChangeListener() {
            @Override
            public void OnCheckedChanged(boolean isChecked) {
                // The anonymous post is refused when the stored timestamp falls on today, so the
                // switch is reset to off and a toast explains why.
                if (isChecked && anonymousSecond != -1) {
                    anonymousSecond = getSharedPreferences("isChat", Context.MODE_PRIVATE).getLong("anonymousSecond", -1);
                    if (anonymousSecond != -1 && DateUtils.isSameDay(new Date(anonymousSecond), new Date(System.currentTimeMillis()))) {
                        switchButton.setChecked(false);
                        showToast(getString(R.string.anonymous_second));
                    }
                }
            }
        });
    }
    protected void onStart() {
        // The path is set again on every start because onPause stops playback and drops the loaded
        // source.
        videoView.setVideoPath(path);
        super.onStart();
    }

    public void onPause() {
        // 记住播放位置，在 onResume 中恢复
        positionWhenPause     = videoView.getCurrentPosition();
        // stopPlayback releases the source, so onResume must set the path again before it seeks.
        videoView.stopPlayback();
        super.onPause();
    }

    public void onResume() {
        // Restore only runs after a recorded pause, and the position is reset to -1 so a second
        // resume does not seek again.
        if (positionWhenPause >= 0) {
            videoView.setVideoPath(path);
            videoView.seekTo(positionWhenPause);
            positionWhenPause = -1;
            // Playback that was running before the pause (play button hidden) is started again.
            if (play.getVisibility() != View.VISIBLE) {
                videoView.start();
            }
        }
        super.onResume();
    }

    @Override
    protected void onDestroy() {
        // After release the views are nulled, which is why onCompletion checks play for null.
        videoView.release(true);
        videoView=null;
        play=null;
        super.onDestroy();
    }

    @Override
    public boolean onError(MediaPlayer mp, int what, int extra) {
        // Returning false leaves error handling to the player's default behaviour.
        return false;
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_video;
    }

    @Override
    public void initData() {

    }

    @OnClick({R.id.back, R.id.finish,R.id.play,R.id.fun,R.id.foods,R.id.animals,R.id.fashion,R.id.sports,R.id.others})//Click of button
    public void onViewClick(View view) {
        // Each topic chip stores its index and refreshes the highlight. Back opens the discard
        // dialog, play starts playback and hides the cover, and finish posts the video and logs
        // analytics.
        switch (view.getId()) {
            case R.id.animals:
                themeS=2;
                changeThemeBg(2);
                     break;
            case R.id.back:
                backConfirm();
                break;
            case R.id.fashion:
                themeS=3;
                changeThemeBg(themeS);
                break;
            //下一步
            case R.id.finish:
                next();
                // 点击事件，x_post
                BuryingPointUtils.clickBurying(this, "click_x_post","source","post");
                if (!android.text.TextUtils.isEmpty(edit.getText().toString())){
                    //  输入内容，input_x_description
                    BuryingPointUtils.clickBurying(this, "input_x_description","source","post");
                }
                if (switchButton.isChecked()) {
                    // 切换匿名，turnon_x_anonymous
                    BuryingPointUtils .clickBurying(this, "turnon_x_anonymous","source","post");
                }

             // Maps the topic index to its analytics label; any value outside 0 to 5, including
             // the unset -1, keeps "others".
             String themeType="others";
                if (themeS == 0) {   //搞笑
                    themeType="fun";
                }else if (themeS == 1){ //美食
                    themeType="food";

                }else if (themeS == 2){//萌宠
                    themeType="animals";

                }else if (themeS == 3){//时尚
                    themeType="fashion";

                }else if (themeS == 4){//运动
                    themeType="sports";

                }else if (themeS == 5){//其他
                    themeType="others";

                }
                BuryingPointUtils .clickBurying(this, "turnon_x_anonymous","source","post","type",themeType);
                break;
            case R.id.foods:
                themeS=1;
                changeThemeBg(themeS);
                break;
            case R.id.fun:
                themeS=0;
                changeThemeBg(themeS);
                break;
            case R.id.others:
                themeS=5;
                changeThemeBg(themeS);
                break;
                case  R.id.play:
                    videoView.start();
                    cover_video.setVisibility(View.GONE);
                    play.setVisibility(View.GONE);
                    break;
            case R.id.sports:
                themeS=4;
                changeThemeBg(themeS);
                break;

        }
    }
    /**
     * Highlights the chip whose list index equals themeSelect (bold, white) and resets all others
     * to normal grey; for example, themeSelect 2 highlights animals. An index outside 0 to 5
     * leaves every chip unselected.
     */
    private void changeThemeBg(int themeSelect){
        for (int i = 0; i < textViewList.size(); i++) {
            if (i == themeSelect) {
                textViewList.get(i).setSelected(true);
                textViewList.get(i).setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                textViewList.get(i).setTextColor(getResources().getColor(R.color.white));
            } else {
                textViewList.get(i).setSelected(false);
                textViewList.get(i).setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
                textViewList.get(i).setTextColor(getResources().getColor(R.color.color_9A9A9A));

            }
        }
    }
    protected void attachBaseContext(Context newBase) {
        // Audio service lookups are sent to the application context, so the audio manager is not
        // bound to this activity's context; all other services resolve normally.
        super.attachBaseContext(new ContextWrapper(newBase) {
            @Override
            public Object getSystemService(String name) {
                if (Context.AUDIO_SERVICE.equals(name))
                    return getApplicationContext().getSystemService(name);
                return super.getSystemService(name);
            }
        });
    }
    /**
     * Makes both the cover and the player square at full screen width; on a 1080 px wide screen
     * both become 1080 by 1080.
     */
    private void setVideoSize() {
        RelativeLayout.LayoutParams  mp=(RelativeLayout.LayoutParams)cover_video.getLayoutParams();
          mp.width=ScreenUtil.getScreenWidth(this);
          mp.height=ScreenUtil.getScreenWidth(this);

        cover_video.setLayoutParams(mp);
        RelativeLayout.LayoutParams  lp=(RelativeLayout.LayoutParams)videoView.getLayoutParams();
        lp.width=ScreenUtil.getScreenWidth(this);
        lp.height=ScreenUtil.getScreenWidth(this);

        videoView.setLayoutParams(lp);

    }


    @Override
    public void onPrepared(MediaPlayer mp) {

        mp.setOnInfoListener(new MediaPlayer.OnInfoListener() {
            @Override
            public boolean onInfo(MediaPlayer mp, int what, int extra) {
                if (what == MediaPlayer.MEDIA_INFO_VIDEO_RENDERING_START) {
                    // Once the first video frame renders, the player background is made fully
                    // transparent.
                    videoView.setBackgroundColor(0x00000000);
                    return true;
                }
                return false;
            }
        });
    }

    @Override
    public void onCompletion(MediaPlayer mp) {
        if (play!= null) {
            play.setVisibility(View.VISIBLE);
        }
    }


    /**
     * Upload callbacks registered with dynamicUploadUtils in initView; both close the progress
     * dialog first.
     */
    @Override
    public void onSuccess() {
        dismissCommonPregressDialog();
        showToast("发布成功!");
        MsgBean msgBean = new MsgBean();
        // The flagged message is posted on the event bus so other screens can react to the
        // finished post.
        msgBean.setFlag(1001);
        getEventBus().post(msgBean);

        HomeActivity.start(this);
    }

    @Override
    public void onFail() {
        dismissCommonPregressDialog();
        showToast("发布失败，请重试");

    }
    private void next() {
        //防止连续点击
        if (DoubleUtils.isFastDoubleClick()) {
            return;
        }
        //如果没有登录，跳转到登录页面
        if (!ApiUtils.isLogin()) {
            SplashActivity.start(this);
            return;
        }
        String themeType="others";
        switch (themeS){
            case 0:
                themeType="fun";
                break;
                case 1:
                    themeType="food";
                break;
            case 2:
                themeType="animals";
            break;
            case 3:
                themeType="fashion";

                break;
            case 4:
                themeType="sports";

                break;
            case 5:
                themeType="others";

                break;
        }
        BuryingPointUtils.clickBurying(this, "select_x_tag","type",themeType,"source","post");
        // The upload item carries exactly one media entry, built from the preview path.
        List<LocalMedia> localMedias= new ArrayList<>();
        LocalMedia localMedia=new LocalMedia();
        localMedia.setPath(path);
        localMedias.add(localMedia);


        // Text, anonymity flag and topic index are read at tap time, so the index may still be -1
        // here.
        ShowItem showItem = new ShowItem(edit.getText().toString(), switchButton.isChecked(), themeS, localMedias);
        showItem.setShowType(0);
        showItem.setShareType(ShowItem.CAMERADYNAMICTYPE);
        // Hands the item to the upload utility and goes straight to the home screen without
        // waiting for the upload to finish.
        UpLoadUtils.get().sendContemt(showItem, this);
        HomeActivity.start(this);
    }


    private Bitmap getFirstBitmap(String path) throws IOException {
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
                retriever.setDataSource(path, new HashMap<String, String>());
            } else {
                retriever.setDataSource(path);
            }

            return retriever.getFrameAtTime();
        } catch (IllegalArgumentException ex) {
            // Assume this is a corrupt video file
            ex.printStackTrace();
        } finally {
            retriever.release();
        }
        return null;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back is consumed and answered with the confirmation dialog, so the default back
        // behaviour never closes this screen directly.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            backConfirm();
            return true;
                }

    return super.onKeyDown(keyCode, event);
        }
    private void backConfirm() {
        final ConfirmDialog dialog = new ConfirmDialog(this, "退出编辑将不保留本次编辑内容！");
        dialog.setCancelColor(R.color.color_007AFF);
        dialog.setCancelMessage("不保留");
        dialog.setSureMessage("保留");
        dialog.setTitleColor(R.color.color_2A2A2A);
        // Cancel ("不保留") discards the edit by going home and logs a click. Sure ("保留") leaves the
        // user on this screen.
        dialog.setOnSureClickLister(new ConfirmDialog.OnSureClickLister() {
            @Override
            public void onCanelClick() {
                HomeActivity.start(VideoActivity.this);

                BuryingPointUtils.clickBurying(VideoActivity.this, "click_x_back","source","post");

            }

            @Override
            public void onSureClick() {

            }
        });
        dialog.show();
        // This event is logged every time the dialog opens, separate from the one logged when the
        // cancel option is chosen.
        BuryingPointUtils.clickBurying(this, "click_x_back","source","post");

    }
}
