/*
 * Shows a pair of pictures. Picture A comes from the media list in the starting intent, and
 * picture B is chosen from a grid of local media or taken with the camera. initView reads the
 * incoming list, sets up the grid and starts loading device media, and initData shows A and any B
 * path attached to the first item. Grid picks arrive through onChange and camera shots through
 * onActivityResult, and both replace selectionMediasB. Going back returns the B selection when one
 * exists, otherwise the original list.
 */
package com.example.android.xtomatoes.home.publish;

import android.content.Intent;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SimpleItemAnimator;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.example.android.xtomatoes.AppContext;
import com.example.android.xtomatoes.R;
import com.example.android.xtomatoes.adapter.AlbumGridAdapter;
import com.example.android.xtomatoes.baseui.BaseActivity;
import com.example.android.xtomatoes.camera.CameraActivity;
import com.example.android.xtomatoes.utils.AppUtils;
import com.example.android.xtomatoes.utils.GradientUtils;
import com.example.android.xtomatoes.utils.glide.LoadingImageUtils;
import com.example.android.xtomatoes.utils.statebar.StatusBarUtil;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.config.PictureSelectionConfig;
import com.luck.picture.lib.decoration.GridSpacingItemDecoration;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.entity.LocalMediaFolder;
import com.luck.picture.lib.model.LocalMediaLoader;

import java.util.ArrayList;
import java.util.List;

/**
 * 预览匹配图
 **/
public class PublishPreviewAbActivity extends BaseActivity implements AlbumGridAdapter.OnPhotoSelectChangedListener {

    /**
     * These views are filled by PublishPreviewAbActivity_ViewBinding. back, delete, imageA and
     * imageB also send their taps to onViewClick.
     */
    @BindView(R.id.back)
    ImageView back;
    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.delete)
    TextView delete;
    @BindView(R.id.imageA)
    ImageView imageA;
    @BindView(R.id.imageB)
    ImageView imageB;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;

    private PictureSelectionConfig config;
    private LocalMediaLoader mediaLoader;
    /**
     * Items shown in the grid. readLocalMedia replaces them with the first loaded folder's list.
     */
    private List<LocalMedia> images = new ArrayList<>();
    /**
     * The A side, taken from the starting intent. onBackPressed returns it when nothing is chosen
     * for B.
     */
    private List<LocalMedia> selectionMedias = new ArrayList<>();
    /**
     * The B choice. onChange and onActivityResult clear and refill it in place, and it is handed
     * to the adapter through bindSelectImages.
     */
    private List<LocalMedia> selectionMediasB = new ArrayList<>();
    private List<LocalMediaFolder> foldersList = new ArrayList<>();
    private AlbumGridAdapter albumAdapter;
    public final static int JUMP_AB = 8888;


    @Override
    public int getLayoutId() {
        return R.layout.activity_publish_preview_ab;
    }

    @Override
    public void initView() {
        GradientUtils.setTextViewStyles(delete);
        StatusBarUtil.setPaddingSmart(this, findViewById(R.id.menu));

        if (getIntent() == null) finish();
        selectionMedias.clear();
        // Clearing first makes the list hold exactly the items PictureSelector stored in the
        // intent.
        selectionMedias.addAll(PictureSelector.obtainMultipleResult(getIntent()));
        // Settings passed to AlbumGridAdapter: single selection of images, with imageSpanCount 4
        // matching the four-column grid set up below.
        config = new PictureSelectionConfig();
        config.mimeType = PictureMimeType.ofImage();
        config.maxSelectNum = 6;
        config.minSelectNum = 1;
        config.imageSpanCount = 4;
        config.selectionMode = PictureConfig.SINGLE;
        config.enablePreview = true;
        config.enPreviewVideo = true;
        config.enablePreviewAudio = true;
        config.isCamera = true;
        config.zoomAnim = true;
        config.enableCrop = false;
        config.isCompress = false;
        config.synOrAsy = true;
        config.overrideWidth = 160;
        config.overrideHeight = 160;
        config.isGif = true;

        recyclerView.setHasFixedSize(true);
        recyclerView.setNestedScrollingEnabled(false);
        // The spacing decoration and the layout manager both use 4 columns. The 2 dp gap is
        // converted to pixels for the current screen.
        recyclerView.addItemDecoration(new GridSpacingItemDecoration(4, AppUtils.dip2Px(AppContext.getInstance(), 2), false));
        recyclerView.setLayoutManager(new GridLayoutManager(this, 4));
        // Change animations are turned off so the notifyDataSetChanged call in onChange redraws
        // items without a cross-fade. The cast holds for the default animator.
        if (recyclerView.getItemAnimator() != null) {
            ((SimpleItemAnimator) recyclerView.getItemAnimator()).setSupportsChangeAnimations(false);
        }

        mediaLoader = new LocalMediaLoader(this, PictureMimeType.ofAll(), true, 0, 0);
        albumAdapter = new AlbumGridAdapter(this, config);
        albumAdapter.setOnPhotoSelectChangedListener(this);
        // The adapter is given the B list before any data arrives. The grid stays empty until
        // loadComplete fires.
        albumAdapter.bindSelectImages(selectionMediasB);
        recyclerView.setAdapter(albumAdapter);
        readLocalMedia();
    }


    @Override
    public void initData() {
        if (selectionMedias.size() > 0) {
            LoadingImageUtils.loadRectangleImg(this, selectionMedias.get(0).getPath(), imageA);
            // B is shown only when the first item already carries a B path.
            if (!TextUtils.isEmpty(selectionMedias.get(0).getImagePathB())) {
                LoadingImageUtils.loadRectangleImg(this, selectionMedias.get(0).getImagePathB(), imageB);
            }
        }
    }


    @OnClick({R.id.back, R.id.delete, R.id.imageA, R.id.imageB})
    public void onViewClick(View view) {
        switch (view.getId()) {
            case R.id.back:
                onBackPressed();
                break;
            case R.id.delete:
                // Both lists are emptied, so the result set by onBackPressed carries an empty
                // list.
                selectionMedias.clear();
                selectionMediasB.clear();
                onBackPressed();
                break;
            case R.id.imageA:
                // bringToFront moves the tapped picture to the top of its parent's drawing order,
                // over any sibling it overlaps.
                imageA.bringToFront();
                break;
            case R.id.imageB:
                imageB.bringToFront();
                break;
        }
    }

    public void readLocalMedia() {
        mediaLoader.loadAllMedia(new LocalMediaLoader.LocalMediaLoadListener() {
            @Override
            public void loadComplete(List<LocalMediaFolder> folders) {
                // Only the first folder is used, and it is marked checked. With no folders, the
                // grid keeps its current items.
                if (folders.size() > 0) {
                    foldersList = folders;
                    LocalMediaFolder folder = folders.get(0);
                    folder.setChecked(true);
                    List<LocalMedia> localImg = folder.getImages();
                    // The list is swapped only if it is at least as long as the current one, so a
                    // later load never shrinks the grid. On the first load images is empty, so any
                    // list is taken.
                    if (localImg.size() >= images.size()) {
                        images = localImg;
                    }
                }
                if (albumAdapter != null) {
                    if (images == null)
                        images = new ArrayList<>();
                    albumAdapter.bindImagesData(images);
                }
            }
        });

    }


    @Override
    public void onTakePhoto() {
        // 9999 is the request code matched in onActivityResult.
        startActivityForResult(CameraActivity.class, 9999);
    }

    @Override
    public void onPictureClick(LocalMedia media, int position) {
    }

    @Override
    public void onChange(List<LocalMedia> selectImages) {
        // The adapter's current selection replaces B. An empty selection only clears the list,
        // leaving imageB showing its last picture and the adapter unchanged.
        selectionMediasB.clear();
        selectionMediasB.addAll(selectImages);
        if (selectionMediasB.size() > 0) {
            LoadingImageUtils.loadRectangleImg(this, selectionMediasB.get(0).getPath(), imageB);
            albumAdapter.bindSelectImages(selectionMediasB);
            albumAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onAdd(LocalMedia media) {

    }

    @Override
    public void onGetPhoto() {

    }

    @Override
    public void onRemove(LocalMedia media) {

    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The captured photo becomes the B picture, in place of any pick from the grid.
        if (resultCode == RESULT_OK && requestCode == 9999 && data != null) {
            // The camera returns a path under IMG_PATH. It is wrapped in a LocalMedia that has
            // only its path set.
            String path = data.getStringExtra("IMG_PATH");
            LocalMedia localMedia = new LocalMedia();
            localMedia.setPath(path);
            selectionMediasB.clear();
            selectionMediasB.add(localMedia);
            albumAdapter.bindSelectImages(selectionMediasB);
            LoadingImageUtils.loadRectangleImg(this, path, imageB);
        }
    }


    @Override
    public void onBackPressed() {
        // The result is the B list when it has items, else the A list. For example, after one grid
        // pick the caller receives that single item. setResult comes before super so the result is
        // set before the activity finishes.
        setResult(RESULT_OK,
                selectionMediasB.size() == 0 ? PictureSelector.putIntentResult(selectionMedias)
                        : PictureSelector.putIntentResult(selectionMediasB));
        super.onBackPressed();
    }


}
