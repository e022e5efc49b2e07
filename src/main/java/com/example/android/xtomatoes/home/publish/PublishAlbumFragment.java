/*
 * A fragment that shows local photos and videos in a four-column grid, lets the user pick several,
 * and previews the picks in six UCropView crop boxes managed by the UCropListUtils singleton.
 * initView reads its limits from the activity's intent and sets up the picker and grid, and
 * readLocalMedia then fills the adapter from the first media folder. Adapter callbacks keep
 * selectionMedias and the singleton's models in step. Pressing next either sends a long video to
 * VideoEditSavaActivity for trimming, then continues through onActivityResult, or runs saveImg
 * over the selections while CutLoadDialog shows progress. The finished list goes to
 * PublishAlbumConfirmActivity, or back to the caller when isAdd is set.
 */
package com.example.android.xtomatoes.home.publish;

import android.app.Activity;
import android.content.Intent;
import android.media.MediaPlayer;
import android.support.v4.widget.ContentLoadingProgressBar;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SimpleItemAnimator;
import android.text.TextUtils;
import android.view.SurfaceHolder;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.aliyun.crop.AliyunCropCreator;
import com.aliyun.crop.supply.AliyunICrop;
import com.example.android.xtomatoes.AppContext;
import com.example.android.xtomatoes.R;
import com.example.android.xtomatoes.adapter.AlbumGridAdapter;
import com.example.android.xtomatoes.baseui.BaseFragment;
import com.example.android.xtomatoes.camera.VideoEditSavaActivity;
import com.example.android.xtomatoes.dialog.ConfirmDialog;
import com.example.android.xtomatoes.dialog.CutLoadDialog;
import com.example.android.xtomatoes.frame.view.MyCustomSurfaceView;
import com.example.android.xtomatoes.utils.BuryingPointUtils;
import com.example.android.xtomatoes.utils.FastClickUtil;
import com.example.android.xtomatoes.utils.ScreenUtil;
import com.example.android.xtomatoes.utils.UCropListUtils;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.config.PictureSelectionConfig;
import com.luck.picture.lib.decoration.GridSpacingItemDecoration;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.entity.LocalMediaFolder;
import com.luck.picture.lib.model.LocalMediaLoader;
import com.luck.picture.lib.tools.ScreenUtils;
import com.yalantis.ucrop.view.UCropView;

import java.util.ArrayList;
import java.util.List;

/**
 * 发布中选择照片的fragment
 */
public class PublishAlbumFragment extends BaseFragment implements
        AlbumGridAdapter.OnPhotoSelectChangedListener {
    public static final int ALBUM_ADD_CODE = 1;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.empty)
    TextView empty;
    @BindView(R.id.loading_progress)
    ContentLoadingProgressBar progress;
    @BindView(R.id.next)
    TextView next;
    /**
     * The four frame bars around the video preview; initBackVieo sizes them from the screen width.
     */
    @BindView(R.id.backVideo_v_t)
    View backVideo_v_t;
    @BindView(R.id.backVideo_v_b)
    View backVideo_v_b;
    @BindView(R.id.backVideo_h_l)
    View backVideo_h_l;
    @BindView(R.id.backVideo_h_r)
    View backVideo_h_r;
    @BindView(R.id.video_view)
    MyCustomSurfaceView videoView;
    @BindView(R.id.star_icon)
    View star_icon;
    /**
     * Made square in initView, with its height set to the screen width.
     */
    @BindView(R.id.crop_list)
    RelativeLayout cropPage;
    /**
     * The six crop views are added to pathList in order one to six and then handed to
     * UCropListUtils.
     */
    @BindView(R.id.ucrop_1)
    UCropView ucrop_1;
    @BindView(R.id.ucrop_2)
    UCropView ucrop_2;
    @BindView(R.id.ucrop_3)
    UCropView ucrop_3;
    @BindView(R.id.ucrop_4)
    UCropView ucrop_4;
    @BindView(R.id.ucrop_5)
    UCropView ucrop_5;
    @BindView(R.id.ucrop_6)
    UCropView ucrop_6;
    /**
     * Toggles between square and rectangle framing. It is hidden in initView and passed to
     * UCropListUtils together with the crop views.
     */
    @BindView(R.id.changeView)
    CheckBox changeView;
    private AlbumGridAdapter adapter;
    private PictureSelectionConfig config;//参数配置
    /**
     * Read in initView before initBackVieo and the crop area sizing, both of which use it.
     */
    private int sreenWidth;//屏幕宽度
    private LocalMediaLoader mediaLoader;
    /**
     * onChange clears and refills this list in place instead of replacing it, so the instance
     * given to the adapter and returned by getSelectionMedias stays current.
     */
    private List<LocalMedia> selectionMedias = new ArrayList<>();//选择的路径集合
    private List<LocalMediaFolder> foldersList = new ArrayList<>();//图片目录集合
    /**
     * Starts empty. readLocalMedia replaces it only when the loaded folder holds at least as many
     * items.
     */
    private List<LocalMedia> images = new ArrayList<>();//图片集合
    private AliyunICrop crop;//剪切
    private CutLoadDialog cutLoadDialog;//剪切进度条弹框
    /**
     * Crop preview views, in the order they are handed to UCropListUtils.
     */
    private List<UCropView> pathList = new ArrayList<>();//裁剪框和预览图片集合
    /**
     * Taken from the intent extra isAdd. When true, the adapter's video limit is applied and the
     * finished selection is returned with setResult instead of opening
     * PublishAlbumConfirmActivity.
     */
    private boolean isAdd = false;//区分发布相册和添加相册
    /**
     * Index in selectionMedias of the item sent to VideoEditSavaActivity. is15sVideo sets it, and
     * onActivityResult uses it to replace that item.
     */
    private int videoPosition = 0;//视频所处位置
    private MediaPlayer mediaPlayer;
    private SurfaceHolder surfaceHolder;

    /**
     * Top and bottom bars are full width and width/9 tall, while left and right bars are width/9
     * wide and full width tall. For example, a width of 1080 gives bars 120 thick, and integer
     * division turns 1000 into 111.
     */
    private void initBackVieo() {
        //视频四周遮挡边框的尺寸
        ViewGroup.LayoutParams layoutParams = backVideo_v_t.getLayoutParams();
        layoutParams.width = sreenWidth;
        layoutParams.height = sreenWidth / 9;
        backVideo_v_t.setLayoutParams(layoutParams);
        ViewGroup.LayoutParams layoutParams1 = backVideo_v_b.getLayoutParams();
        layoutParams1.width = sreenWidth;
        layoutParams1.height = sreenWidth / 9;
        backVideo_v_b.setLayoutParams(layoutParams1);

        ViewGroup.LayoutParams layoutParams2 = backVideo_h_l.getLayoutParams();
        layoutParams2.width = sreenWidth / 9;
        layoutParams2.height = sreenWidth;
        backVideo_h_l.setLayoutParams(layoutParams2);
        ViewGroup.LayoutParams layoutParams3 = backVideo_h_r.getLayoutParams();
        layoutParams3.width = sreenWidth / 9;
        layoutParams3.height = sreenWidth;
        backVideo_h_r.setLayoutParams(layoutParams3);
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_publish_album;
    }

    @Override
    public void initData() {

    }

    public static PublishAlbumFragment newInstance() {
        return new PublishAlbumFragment();
    }

    @Override
    public void initView() {
        isAdd = getActivity().getIntent().getBooleanExtra("isAdd", false);
        // With no extras, up to 6 items and 1 video are allowed.
        int maxNumber = getActivity().getIntent().getIntExtra("maxNumber", 6);
        int maxVideoNumber = getActivity().getIntent().getIntExtra("maxVideoNumber", 1);
        sreenWidth = ScreenUtil.getScreenWidth(getContext());
        pathList.add(ucrop_1);
        pathList.add(ucrop_2);
        pathList.add(ucrop_3);
        pathList.add(ucrop_4);
        pathList.add(ucrop_5);
        pathList.add(ucrop_6);
        initBackVieo();
        UCropListUtils.getInstance().setVideoBack(backVideo_v_t, backVideo_v_b, backVideo_h_l, backVideo_h_r);
        changeView.setVisibility(View.GONE);
        // Non-add mode uses setDate and add mode uses addDate on the shared UCropListUtils
        // instance. Only add mode changes the next button's label.
        if (!isAdd) {
            //非添加状态
            UCropListUtils.getInstance().setDate(pathList, videoView, star_icon, changeView);
        } else {
            //添加状态
            UCropListUtils.getInstance().addDate(pathList, videoView, star_icon, changeView);
            next.setText("下一步");

        }
        changeView.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                // A toggle that comes too soon after the last click is undone by setting the box
                // back. That call fires this listener again with the opposite value.
                if (FastClickUtil.isFastClick()) {
                    changeView.setChecked(!b);
                    return;
                }
                changeView(b);
                // Checked is recorded as square framing and unchecked as rectangle; either way,
                // changeView has already passed the value to UCropListUtils.
                if (b) {
                    BuryingPointUtils.clickBurying(getContext(), "click_x_fill", "type", "square");
                } else {
                    BuryingPointUtils.clickBurying(getContext(), "click_x_fill", "type", "rectangle");
                }
            }
        });
        // Picker settings used by AlbumGridAdapter. maxSelectNum comes from the intent and at
        // least one item must be picked. The span of 4 drives both the spacing decoration and the
        // GridLayoutManager below.
        config = new PictureSelectionConfig();
        config.mimeType = PictureMimeType.ofAll();
        config.maxSelectNum = maxNumber;//最大选择数量
        config.minSelectNum = 1;// 最小选择数量
        config.imageSpanCount = 4;// 每行显示个数
        config.selectionMode = 2;// 多选 or 单选
        config.enablePreview = true;// 是否可预览图片
        config.enPreviewVideo = true;//是否可预览视频
        config.enablePreviewAudio = true;
        config.isCamera = false;// 是否显示拍照按钮
        config.zoomAnim = true;// 图片列表点击 缩放效果
        config.enableCrop = false;// 是否裁剪
        config.isCompress = false;// 是否压缩
        config.synOrAsy = true;//同步true或异步false 压缩
        config.overrideWidth = 160;
        config.overrideHeight = 160;
        config.isGif = true;//是否展示gif
        //初始化裁剪框位置
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, sreenWidth);
        cropPage.setLayoutParams(params);


        recyclerView.setHasFixedSize(true);
        recyclerView.addItemDecoration(new GridSpacingItemDecoration(config.imageSpanCount,
                ScreenUtils.dip2px(AppContext.getInstance(), 1), false));
        recyclerView.setLayoutManager(new GridLayoutManager(getContext(),
                config.imageSpanCount));
        // Turning off change animations avoids the cross-fade when an item is rebound. The cast
        // assumes the animator is a SimpleItemAnimator, which the default one is.
        if (recyclerView.getItemAnimator() != null)
            ((SimpleItemAnimator) recyclerView.getItemAnimator()).setSupportsChangeAnimations(false);


        mediaLoader = new LocalMediaLoader(getActivity(),
                PictureMimeType.ofAll(),
                true,
                0,
                0);

        // The adapter gets the grid's GridLayoutManager, so the manager must be set before this
        // line.
        adapter = new AlbumGridAdapter(getContext(), config,
                (GridLayoutManager) recyclerView
                        .getLayoutManager());
        adapter.setOnPhotoSelectChangedListener(this);
        if (isAdd) {
            //设置视频最大选择数量
            adapter.setMaxVideoSize(maxVideoNumber);
        }
        // The selection list is bound before any media loads; readLocalMedia supplies the images
        // later through its callback.
        adapter.bindSelectImages(selectionMedias);
        recyclerView.setAdapter(adapter);
        readLocalMedia();
        adapter.setFirst(false);
        // next stays hidden until onChange reports at least one selection.
        next.setVisibility(View.GONE);
        // Created last and disposed in onDestroy.
        crop = AliyunCropCreator.createCropInstance(getContext());

    }

    @OnClick({R.id.back, R.id.next})
    public void onViewClick(View view) {
        switch (view.getId()) {
            case R.id.back:
                if (getActivity() == null) {
                    return;
                }
                // With a non-empty selection, back first asks for confirmation. Only the sure
                // button records the event and finishes the activity, and cancel does nothing.
                // With nothing selected, back finishes at once.
                if (selectionMedias != null && selectionMedias.size() > 0) {
                    ConfirmDialog confirmDialog;
                    confirmDialog = new ConfirmDialog((Activity) getContext(), "是否放弃选择的照片或视频？");
                    confirmDialog.setCancelColor(R.color.color_007AFF);
                    confirmDialog.setCancelMessage("取消");
                    confirmDialog.setSureMessage("确定");
                    confirmDialog.setTitleColor(R.color.color_2A2A2A);
                    confirmDialog.setOnSureClickLister(new ConfirmDialog.OnSureClickLister() {
                        @Override
                        public void onSureClick() {
                            BuryingPointUtils.clickBurying(getContext(), "click_x_back", "source", "album");
                            getActivity().finish();
                        }

                        @Override
                        public void onCanelClick() {

                        }
                    });
                    confirmDialog.show();
                } else {
                    BuryingPointUtils.clickBurying(getContext(), "click_x_back", "source", "album");
                    getActivity().finish();
                }
                break;
            case R.id.next:
                BuryingPointUtils.clickBurying(getContext(), "click_x_next", "source", "album");
                if (selectionMedias != null && selectionMedias.size() != 0) {
                    BuryingPointUtils.clickBurying(getContext(), "select_x_photonumber", "type", selectionMedias.size() + "");
                }
                // Passing false lets next() check for an over-long video before saving.
                next(false);
                break;

        }
    }


    /**
     * 改变视频截取框大小
     */
    private void changeView(boolean go) {
        UCropListUtils.getInstance().changeTargetAspectRatio(go);
    }

    /**
     * 缩放或裁剪图片
     */
    private void next(boolean isVideo) {
        // Read before branching, because the same ratio goes to the video editor as an extra.
        float targetAspectRatio = UCropListUtils.getInstance().getTargetAspectRatio();
        // When isVideo is false and is15sVideo finds a long video, the video editor opens and this
        // call returns. Its result comes back through onActivityResult, which calls next(true) so
        // the check is not repeated.
        if (!isVideo && is15sVideo()) {
            //跳转至视频剪切页面
            Intent intent = new Intent(getActivity(), VideoEditSavaActivity.class);
            // Uses the video's cropped path when it has one and otherwise its original path. The
            // preview's on-screen bounds are passed as extras along with the aspect ratio.
            intent.putExtra("Filename", TextUtils.isEmpty(selectionMedias.get(videoPosition).getCropPath()) ?
                    selectionMedias.get(videoPosition).getPath() : selectionMedias.get(videoPosition).getCropPath());
            intent.putExtra("left", videoView.getLeft());
            intent.putExtra("right", videoView.getRight());
            intent.putExtra("top", videoView.getTop());
            intent.putExtra("bottom", videoView.getBottom());
            intent.putExtra("targetAspectRatio", targetAspectRatio);
            startActivityForResult(intent, VideoEditSavaActivity.VIDEO_EDIT);
            return;
        }
        // Playback is paused before saving starts.
        UCropListUtils.getInstance().videoOnpause();
        // The dialog is created once and then reused. On reuse, its progress is reset to 1 before
        // it is shown again.
        if (cutLoadDialog == null) {
            cutLoadDialog = new CutLoadDialog(getContext());
        } else {
            cutLoadDialog.setTv_speedProgeress(1);
        }
        cutLoadDialog.show();
        // Saves every selection starting from index 0, reporting progress, completion or failure
        // to the callbacks below.
        UCropListUtils.getInstance().saveImg(crop, selectionMedias, 0, new UCropListUtils.FFListener() {
            @Override
            public void onProgress(Integer data) {
                cutLoadDialog.setTv_speedProgeress(data);
            }

            @Override
            public void onFinish() {
                // Progress is forced to 100. If nothing is selected or the fragment has no
                // context, nothing more happens. In publish mode, the selection goes to
                // PublishAlbumConfirmActivity and this activity stays open. In add mode, the
                // dialog is dismissed and the intent is returned as RESULT_OK.
                cutLoadDialog.setTv_speedProgeress(100);
                if (selectionMedias.size() > 0 && getContext() != null) {
                    Intent intent = PictureSelector.putIntentResult(selectionMedias);
                    if (!isAdd) {
                        intent.setClass(getContext(), PublishAlbumConfirmActivity.class);
                        startActivity(intent);
                    } else {
                        cutLoadDialog.dismiss();
                        getActivity().setResult(Activity.RESULT_OK, intent);
                        getActivity().finish();
                    }
                }
            }

            @Override
            public void onFail(String data) {

                // Dismissing the dialog and showing the toast go through runOnUiThread, so this
                // callback can be invoked from any thread.
                getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        cutLoadDialog.dismiss();
                        showToast(data);
                    }
                });


            }
        });
    }

    /**
     * 判断当前所有集合是否存在大于30s的视频，如果存在，直接跳转至视频剪切页面
     */
    private boolean is15sVideo() {
        // Stops at the first selection whose isPictureType value is 2 while UCropListUtils reports
        // a duration above 30999, and records its index. For example, with a duration of 31000 and
        // such an item at index 2, it returns true and sets videoPosition to 2.
        boolean flags = false;
        for (int i = 0; i < selectionMedias.size(); i++) {
            if (PictureMimeType.isPictureType(selectionMedias.get(i).getPictureType()) == 2
                    && UCropListUtils.getInstance().getDuration() > 30999L) {
                flags = true;
                videoPosition = i;
                break;
            }
        }
        return flags;
    }

    /**
     * 读取本地资源
     */
    public void readLocalMedia() {
        // Loads all local media folders, then shows the contents of the first folder only.
        mediaLoader.loadAllMedia(new LocalMediaLoader.LocalMediaLoadListener() {
            @Override
            public void loadComplete(List<LocalMediaFolder> folders) {
                // The first folder is marked checked. Its list replaces images only if it is at
                // least as long, so a reload that returns fewer items keeps the previous list.
                if (folders.size() > 0) {
                    foldersList = folders;
                    LocalMediaFolder folder = folders.get(0);
                    folder.setChecked(true);
                    List<LocalMedia> localImg = folder.getImages();
                    if (localImg.size() >= images.size()) {
                        images = localImg;
                    }
                }
                if (adapter != null) {
                    // The guard covers a folder list that came back null, so bindImagesData and
                    // the size check below always see a list.
                    if (images == null) {
                        images = new ArrayList<LocalMedia>();
                    }
                    adapter.bindImagesData(images);
                    // The empty label is shown when there is no media at all.
                    empty.setVisibility(images.size() > 0
                            ? View.INVISIBLE : View.VISIBLE);
                }
                // When nothing is selected yet, the first media item becomes the initial preview
                // model in UCropListUtils.
                if (selectionMedias.size() == 0 && !images.isEmpty()) {
                    //页面初始化
                    UCropListUtils.getInstance().setBaseModel(images.get(0));
                }
            }
        });
    }


    @Override
    public void onTakePhoto() {
    }


    @Override
    public void onGetPhoto() {//第一次加载本地相册数据完成
        progress.setVisibility(View.INVISIBLE);
    }

    @Override
    public void onPictureClick(LocalMedia media, int position) {
    }

    @Override
    public void onChange(List<LocalMedia> selectImages) {
        // Copies the adapter's selection into the existing list and shows next only when that
        // selection is non-empty.
        selectionMedias.clear();
        selectionMedias.addAll(selectImages);
        if (selectImages.size() == 0) {
            next.setVisibility(View.GONE);
        } else {
            next.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onRemove(LocalMedia media) {
        //删除模型
        UCropListUtils.getInstance().reMoveImage(media);
    }

    @Override
    public void onAdd(LocalMedia media) {
        //添加模型
        UCropListUtils.getInstance().setImage(media);
    }

    @Override
    public void onPause() {
        super.onPause();

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only RESULT_OK results are handled here. Request code 1111 just finishes the activity
        // with RESULT_OK.
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == 1111) {//相册返回值
                if (getActivity() != null) {
                    getActivity().setResult(Activity.RESULT_OK);
                    getActivity().finish();
                }
            } else if (requestCode == VideoEditSavaActivity.VIDEO_EDIT) {//剪切返回结果
                if (data != null) {
                    // A trimmed result without VIDEO_DATA is ignored, which leaves the dialog and
                    // the selection unchanged.
                    LocalMedia localMedia1 = data.getParcelableExtra("VIDEO_DATA");
                    if (localMedia1 != null) {
                        // Removing and then inserting at the same index swaps in the trimmed media
                        // and keeps the other selections in order.
                        selectionMedias.remove(videoPosition);
                        selectionMedias.add(videoPosition, localMedia1);
                        UCropListUtils.getInstance().setShowVideoPath(localMedia1.getCropPath());
                        // Passing true skips the length check, so saving resumes directly.
                        next(true);
                    }
                }
            }
        }
    }

    public void stopSurfaceView() {
        try {
            // Calls chooseFinsh only while the singleton's player is playing. Any exception is
            // printed and swallowed.
            if (UCropListUtils.getInstance().getMediaPlayer() != null && UCropListUtils.getInstance().getMediaPlayer().isPlaying()) {
                UCropListUtils.getInstance().chooseFinsh();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();

    }

    @Override
    public void onStop() {
        super.onStop();
        try {
            // Stops the shared player if it is playing. Exceptions, such as MediaPlayer's
            // IllegalStateException from an invalid state, are only printed.
            if (UCropListUtils.getInstance().getMediaPlayer() != null && UCropListUtils.getInstance().getMediaPlayer().isPlaying()) {
                UCropListUtils.getInstance().getMediaPlayer().stop();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onDestroy() {
        // The dialog is dismissed if it is still showing, so it does not outlive the fragment.
        if (cutLoadDialog != null && cutLoadDialog.isShowing()) {
            cutLoadDialog.dismiss();
        }
        // The singleton's preview state is cleared before the crop instance is disposed.
        UCropListUtils.getInstance().chooseFinsh();
        UCropListUtils.getInstance().clearInit(false);
        // Disposed once and then nulled, so a repeated pass skips it.
        if (crop != null) {
            crop.dispose();
            crop = null;
        }
        stopSurfaceView();
        super.onDestroy();
    }

    public List<LocalMedia> getSelectionMedias() {
        // Returns the live list that onChange refills, not a copy.
        return selectionMedias;
    }
}
