/*
 * Binds a list of local image files into a strip of thumbnails. Each view is narrowed to one
 * shared width before its file is loaded through LoadingImageUtils by path.
 */
package com.example.android.xtomatoes.adapter;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.example.android.xtomatoes.AppContext;
import com.example.android.xtomatoes.R;
import com.example.android.xtomatoes.utils.AppUtils;
import com.example.android.xtomatoes.utils.glide.LoadingImageUtils;

import java.io.File;

/**
 * 视频mini图适配器
 */
public class VideoImageViewAdapter extends BaseQuickAdapter<File, BaseViewHolder> {

    private Context context;
    private String parentPath;
    private int imageWidth = -1;
    private float rotation = 0;

    public VideoImageViewAdapter(Context con) {
        super(R.layout.video_image_item);
        this.context = con;
        // Integer division sizes each thumbnail to fit about 23 across the window, e.g. a window
        // 1080 pixels wide gives 46 pixels.
        imageWidth = AppUtils.getWindowWidth(AppContext.getInstance())/23;

    }


    @Override
    protected void convert(BaseViewHolder helper, File path) {
        ImageView img = helper.getView(R.id.img);


        // Layout params are touched only for a positive width, so setImagWidth(0) or a negative
        // value keeps the width from the item layout.
        if((imageWidth>0)) {
            ViewGroup.LayoutParams params = img.getLayoutParams();
            params.width = imageWidth;
            img.setLayoutParams(params);
        }

        LoadingImageUtils.loadLocationFilePic(context, path.getPath(), img,0.1f);

    }


    public float getRotation() {
        return rotation;
    }

    public void setRotation(float rotation) {
        this.rotation = rotation;
    }

    public void setParentPath(String path) {
        this.parentPath = path;

    }

    public int getImagWidth() {
        return imageWidth;
    }

    /**
     * A new width takes effect only for rows bound afterwards; rows already on screen keep their
     * size until they are rebound.
     */
    public void setImagWidth(int imageWidth) {
        this.imageWidth = imageWidth;
    }
}
