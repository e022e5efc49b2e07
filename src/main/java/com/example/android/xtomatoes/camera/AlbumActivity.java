/*
 * Shows the device's images in a four-column grid and turns one pick into an EventBus MsgBean
 * before finishing. initView reads the type and builds the adapter, and initData fills it from the
 * first folder that LocalMediaLoader returns. A tap reaches onOptClick with the media as its
 * second argument. A null media opens CameraActivity, whose path comes back through
 * onActivityResult and is then handled as a pick. Portrait and background picks go through a crop
 * whose result also arrives in onActivityResult.
 */
package com.example.android.xtomatoes.camera;

import android.content.Intent;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.example.android.xtomatoes.Interface.OptListener;
import com.example.android.xtomatoes.R;
import com.example.android.xtomatoes.baseui.BaseActivity;
import com.example.android.xtomatoes.bean.MsgBean;
import com.example.android.xtomatoes.camera.adapter.AlbumPicGridAdapter;
import com.example.android.xtomatoes.utils.CropUtil;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.config.PictureSelectionConfig;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.entity.LocalMediaFolder;
import com.luck.picture.lib.model.LocalMediaLoader;
import com.yalantis.ucrop.UCrop;

import java.util.ArrayList;
import java.util.List;

/**
 * Picks one picture from the album or the camera (extras "title" and "type"). A portrait (type 1)
 * is cropped round and a background (type 2) wide, and the cropped file's path is posted as
 * MsgBean 29; a live cover (type 3) is posted as it is, as MsgBean 61 with its LocalMedia.
 */
public class AlbumActivity extends BaseActivity implements OptListener {
    public static final int TYPE_PORTRAIT = 1;
    public static final int TYPE_BACKGROUND = 2;
    /**
     * Request code for CameraActivity; it differs from UCrop.REQUEST_CROP so onActivityResult can
     * tell the camera and crop results apart.
     */
    private static final int REQUEST_CAMERA = 9999;
    private int type;
    private AlbumPicGridAdapter adapter;

    @Override
    public int getLayoutId() {
        return R.layout.activity_album;
    }

    @Override
    public void initView() {
        // Defaults to portrait, so a caller that sends no type gets the round crop.
        type = getIntent().getIntExtra("type", TYPE_PORTRAIT);
        showTitleBar(getIntent().getStringExtra("title"));
        PictureSelectionConfig config = new PictureSelectionConfig();
        config.isCamera = true;
        config.overrideWidth = 160;
        config.overrideHeight = 160;
        RecyclerView recyclerView = findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new GridLayoutManager(this, 4));
        adapter = new AlbumPicGridAdapter(this, config, this);
        recyclerView.setAdapter(adapter);
    }

    @Override
    public void initData() {
        // Loads images only; the listener receives a folder list, and only folder 0 is shown.
        new LocalMediaLoader(this, PictureMimeType.ofImage(), false, 0, 0).loadAllMedia(new LocalMediaLoader.LocalMediaLoadListener() {
            @Override
            public void loadComplete(List<LocalMediaFolder> folders) {
                // An empty folder list binds an empty list instead of reading folder 0, which
                // would throw.
                adapter.bindImagesData(folders.isEmpty() ? new ArrayList<LocalMedia>() : folders.get(0).getImages());
            }
        });
    }

    @Override
    public void onOptClick(View view, Object... data) {
        // data[1] must be the LocalMedia or null; data[0] is not read, and a call with fewer than
        // two items throws.
        LocalMedia media = (LocalMedia) data[1];
        if (media == null) {
            // A null media starts CameraActivity; its picture comes back under REQUEST_CAMERA.
            startActivityForResult(CameraActivity.class, REQUEST_CAMERA);
        } else {
            picked(media);
        }
    }

    private void picked(LocalMedia media) {
        // Type 1 crops round and type 2 crops 16:9; every other type, such as 3, skips cropping
        // and posts the media at once.
        if (type == TYPE_PORTRAIT) {
            CropUtil.startCircleCrop(this, media.getPath());
        } else if (type == TYPE_BACKGROUND) {
            CropUtil.startBgCrop(this, media.getPath(), 16, 9);
        } else {
            // Flag 61 carries the LocalMedia itself, so for a camera picture only its path is set.
            post(61, media);
        }
    }

    /**
     * Posts before finishing, so every post also closes this screen.
     */
    private void post(int flag, Object object) {
        MsgBean msgBean = new MsgBean();
        msgBean.setFlag(flag);
        msgBean.setObject(object);
        getEventBus().post(msgBean);
        finish();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled crop or camera, or a missing Intent, leaves the grid open with nothing
        // posted.
        if (resultCode != RESULT_OK || data == null) {
            return;
        }
        if (requestCode == UCrop.REQUEST_CROP) {
            // Flag 29 carries the cropped file's path taken from UCrop's output Uri, not the
            // LocalMedia.
            post(29, UCrop.getOutput(data).getPath());
        } else if (requestCode == REQUEST_CAMERA) {
            // Wraps the camera path in a new LocalMedia so it follows the same type rules as a
            // grid pick; a missing IMG_PATH extra gives a null path.
            LocalMedia media = new LocalMedia();
            media.setPath(data.getStringExtra("IMG_PATH"));
            picked(media);
        }
    }
}
