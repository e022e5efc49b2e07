/*
 * Binds in-memory Bitmap frames into a strip of thumbnails, sizing each view like the file-based
 * thumbnail adapter and loading the picture through Glide. Each bind re-encodes its bitmap, so the
 * work grows with bitmap size and with every rebind while scrolling.
 */
package com.example.android.xtomatoes.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.example.android.xtomatoes.AppContext;
import com.example.android.xtomatoes.R;
import com.example.android.xtomatoes.utils.AppUtils;

import java.io.ByteArrayOutputStream;

/**
 * 视频mini图适配器
 */
public class VideoImageViewForBitmapAdapter extends BaseQuickAdapter<Bitmap, BaseViewHolder> {

    private Context context;
    private String parentPath;
    private int imageWidth = -1;
    private float rotation = 0;

    public VideoImageViewForBitmapAdapter(Context con) {
        super(R.layout.video_image_item);
        this.context = con;
        // One twenty-third of the window width with integer division, e.g. 1080 pixels gives 46
        // pixels per thumbnail.
        imageWidth = AppUtils.getWindowWidth(AppContext.getInstance())/23;

    }


    @Override
    protected void convert(BaseViewHolder helper, Bitmap image) {
        ImageView img = helper.getView(R.id.img);


        // A width of zero or below leaves the item layout's own width in place.
        if((imageWidth>0)) {
            ViewGroup.LayoutParams params = img.getLayoutParams();
            params.width = imageWidth;
            img.setLayoutParams(params);
        }

        // Bitmap 转为 PNG 字节后交给 Glide 加载
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        // PNG is lossless, so the quality value has no effect; the whole frame is written to
        // memory on each bind.
        image.compress(Bitmap.CompressFormat.PNG,100,baos);
        byte[] bitmapByte = baos.toByteArray();
        // Glide decodes the byte array itself, and loading into a recycled view replaces any
        // earlier request for it.
        Glide.with(context).load(bitmapByte).into(img);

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

    public void setImagWidth(int imageWidth) {
        this.imageWidth = imageWidth;
    }
}
