/*
 * Feeds a RecyclerView grid of local media, optionally preceded by a camera tile at adapter
 * position 0. The constructor copies display settings out of a PictureSelectionConfig, and
 * bindImagesData supplies the list and triggers a full refresh. getItemCount and onBindViewHolder
 * shift indices by one while showCamera is set, so in that mode the image list index is the
 * adapter position minus one. Both tile kinds report taps through the single OptListener, the
 * camera tile with a null media item.
 */
package com.example.android.xtomatoes.camera.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.example.android.xtomatoes.Interface.OptListener;
import com.example.android.xtomatoes.R;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.config.PictureSelectionConfig;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.tools.ToastManage;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class AlbumPicGridAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Decides whether adapter position 0 is the camera tile. Row count, view type and every list
     * index calculation depend on it.
     */
    private boolean showCamera = true;
    private List<LocalMedia> images = new ArrayList<>();
    private Context context;
    private PictureSelectionConfig config;
    private boolean isGo;
    private int selectMode = 2;
    private boolean enablePreviewVideo = false;
    private boolean enablePreviewAudio = false;
    private boolean enablePreview;
    private boolean is_checked_num;
    private int maxVideoSize = 1;
    private int overrideWidth, overrideHeight;
    private boolean enableVoice;
    private float sizeMultiplier;
    private OptListener optListener;
    private static final int DURATION = 450;

    public AlbumPicGridAdapter(Context context, PictureSelectionConfig config, OptListener optListener) {
        this.context = context;
        this.config = config;
        this.selectMode = config.selectionMode;
        this.showCamera = config.isCamera;
        this.optListener = optListener;
        this.enablePreview = config.enablePreview;
        this.enablePreviewVideo = config.enPreviewVideo;
        this.enablePreviewAudio = config.enablePreviewAudio;
        this.is_checked_num = config.checkNumMode;
        this.overrideWidth = config.overrideWidth;
        this.overrideHeight = config.overrideHeight;
        this.enableVoice = config.openClickSound;
        this.sizeMultiplier = config.sizeMultiplier;
    }

    public void setShowCamera(boolean showCamera) {
        this.showCamera = showCamera;
    }

    /**
     * Keeps the given list reference itself rather than a copy, and notifyDataSetChanged rebinds
     * every visible row.
     */
    public void bindImagesData(List<LocalMedia> images) {
        this.images = images;
        notifyDataSetChanged();
    }

    /**
     * Replaces a null list with an empty one on demand, so callers never receive null.
     */
    public List<LocalMedia> getImages() {
        if (images == null) {
            images = new ArrayList<>();
        }
        return images;
    }

    // 1: camera header, 2: picture item
    @Override
    public int getItemViewType(int position) {
        // Example with showCamera true: position 0 gives 1, the camera tile. Position 3 gives 2
        // and binds images index 2.
        return showCamera && position == 0 ? 1 : 2;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Type 1 inflates the camera tile. Any other type falls through to the picture tile
        // layout.
        if (viewType == 1) {
            View view = LayoutInflater.from(context).inflate(R.layout.picture_item_camera, parent, false);
            return new HeaderViewHolder(view);
        }
        View view = LayoutInflater.from(context).inflate(R.layout.picture_dialog_image_grid_item, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
        if (getItemViewType(position) == 1) {
            ((HeaderViewHolder) holder).camera.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The camera tile passes its adapter position, which is 0, and no media item.
                    optListener.onOptClick(v, position, null);
                }
            });
        } else {
            final ViewHolder contentHolder = (ViewHolder) holder;
            // Drops the camera tile's slot from the position so that it indexes the image list.
            LocalMedia image = images.get(showCamera ? position - 1 : position);
            final String path = image.getPath();
            final int mediaMimeType = PictureMimeType.isPictureType(image.getPictureType());
            RequestOptions options = new RequestOptions();
            // The size multiplier is used only when neither override dimension is positive. If
            // either is positive, override receives both values as they are.
            if (overrideWidth <= 0 && overrideHeight <= 0) {
                options.sizeMultiplier(sizeMultiplier);
            } else {
                options.override(overrideWidth, overrideHeight);
            }
            // Caches both source and transformed data on disk and center-crops into the cell. A
            // placeholder shows until the bitmap loads.
            options.diskCacheStrategy(DiskCacheStrategy.ALL);
            options.centerCrop();
            options.placeholder(R.drawable.image_placeholder);
            // 加载图片
            Glide.with(context)
                    .asBitmap()
                    .load(path)
                    .apply(options)
                    .into(contentHolder.iv_picture);
            contentHolder.iv_picture.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Tapping a picture whose file no longer exists shows a toast chosen by its
                    // media type and does not notify the listener.
                    File file = new File(path);
                    if (!file.exists()) {
                        ToastManage.s(context, PictureMimeType.s(context, mediaMimeType));
                        return;
                    }
                    // Example: with the camera tile shown, position 4 reports index 3 and
                    // images.get(3) to the listener.
                    int pos = showCamera ? position - 1 : position;
                    optListener.onOptClick(v, pos, images.get(pos));
                }
            });
            // The selection indicator is hidden on every picture tile in this grid.
            contentHolder.check.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    public int getItemCount() {
        // Example: five images with the camera tile shown gives six rows.
        return showCamera ? images.size() + 1 : images.size();
    }

    public class HeaderViewHolder extends RecyclerView.ViewHolder {
        View camera;

        public HeaderViewHolder(View itemView) {
            super(itemView);
            camera = itemView.findViewById(R.id.camera);
        }
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        ImageView iv_picture;
        TextView check;

        public ViewHolder(View itemView) {
            super(itemView);
            iv_picture = itemView.findViewById(R.id.iv_picture);
            check = itemView.findViewById(R.id.check);
        }
    }
}
