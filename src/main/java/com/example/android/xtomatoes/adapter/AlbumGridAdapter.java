/*
 * Keeps two lists, the album items and the ordered selection, and matches them by file path, so a
 * selected item is found even when it is a different LocalMedia object. Each bind works out the
 * badge number from the item's place in the selection, so removing one renumbers those after it.
 * select checks the count limit, then the video limit, before adding. Each successful add or
 * remove redraws the grid and, with a listener set, calls onAdd or onRemove and then onChange with
 * a copy of the selection.
 */
package com.example.android.xtomatoes.adapter;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.example.android.xtomatoes.R;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.config.PictureSelectionConfig;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.tools.ToastManage;

import java.util.ArrayList;
import java.util.List;

/**
 * The album grid of the publish screens: a tap on a picture or video selects it, numbered in the
 * order of choice, or takes it out again, up to config.maxSelectNum items and maxVideoSize videos;
 * in PictureConfig.SINGLE mode a pick replaces the one before.
 * With config.isCamera the first cell takes a photo. Until setFirst(false), the first album item
 * is selected when the album arrives and nothing is selected yet.
 */
public class AlbumGridAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private static final int TYPE_CAMERA = 1;
    private static final int TYPE_PICTURE = 2;
    private final Context context;
    private final PictureSelectionConfig config;
    private List<LocalMedia> images = new ArrayList<>();
    private List<LocalMedia> selectImages = new ArrayList<>();
    /**
     * By default, at most one video can be in the selection.
     */
    private int maxVideoSize = 1;
    private boolean isFirst = true;
    /**
     * Becomes true on the first bindImagesData. Later calls only swap the list and redraw, so
     * onGetPhoto and the first-item selection happen once per adapter.
     */
    private boolean loaded;
    private OnPhotoSelectChangedListener listener;

    public AlbumGridAdapter(Context context, PictureSelectionConfig config) {
        this.context = context;
        this.config = config;
    }

    public AlbumGridAdapter(Context context, PictureSelectionConfig config, GridLayoutManager layoutManager) {
        this(context, config);
    }

    public void setOnPhotoSelectChangedListener(OnPhotoSelectChangedListener listener) {
        this.listener = listener;
    }

    public void setMaxVideoSize(int maxVideoSize) {
        this.maxVideoSize = maxVideoSize;
    }

    public void setFirst(boolean first) {
        isFirst = first;
    }

    public void bindImagesData(List<LocalMedia> images) {
        // Held by reference; the caller's list is the one shown.
        this.images = images;
        if (!loaded) {
            loaded = true;
            if (listener != null) {
                listener.onGetPhoto();
            }
            // Goes through select, so the limits and the listener callbacks apply. For example, a
            // first item that is a video is not selected when maxVideoSize is 0.
            if (isFirst && selectImages.isEmpty() && !images.isEmpty()) {
                select(images.get(0));
            }
        }
        notifyDataSetChanged();
    }

    /**
     * Shows these items as the selection (a copy is kept).
     */
    public void bindSelectImages(List<LocalMedia> selected) {
        // The copy keeps later changes to the caller's list out of the selection. No listener
        // callback is made here.
        selectImages = new ArrayList<>(selected);
        notifyDataSetChanged();
    }

    private boolean showCamera() {
        return config.isCamera;
    }

    @Override
    public int getItemViewType(int position) {
        // With the camera cell at position 0, every album item sits one position later than its
        // index in images.
        return showCamera() && position == 0 ? TYPE_CAMERA : TYPE_PICTURE;
    }

    @Override
    public int getItemCount() {
        return showCamera() ? images.size() + 1 : images.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == TYPE_CAMERA) {
            return new RecyclerView.ViewHolder(LayoutInflater.from(context).inflate(R.layout.picture_item_camera, parent, false)) {
            };
        }
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.picture_dialog_image_grid_item, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (getItemViewType(position) == TYPE_CAMERA) {
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        listener.onTakePhoto();
                    }
                }
            });
            return;
        }
        ViewHolder contentHolder = (ViewHolder) holder;
        // For example, with the camera shown, position 3 maps to images index 2; without it,
        // position 3 is index 3.
        final int index = showCamera() ? position - 1 : position;
        final LocalMedia media = images.get(index);
        RequestOptions options = new RequestOptions().centerCrop().placeholder(R.drawable.image_placeholder);
        // A size override is applied only when either config dimension is positive.
        if (config.overrideWidth > 0 || config.overrideHeight > 0) {
            options = options.override(config.overrideWidth, config.overrideHeight);
        }
        Glide.with(context).asBitmap().load(media.getPath()).apply(options).into(contentHolder.ivPicture);
        // The badge is the 1-based place in the selection. The third pick has index 2 and shows
        // "3" on the main colour; an unselected item gets -1 + 1 = 0 and shows blank on grey.
        int number = indexOf(media) + 1;
        contentHolder.check.setText(number > 0 ? String.valueOf(number) : "");
        contentHolder.check.setBackgroundColor(ContextCompat.getColor(context, number > 0 ? R.color.dominant_color : R.color.color_D9D9D9));
        contentHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A tap toggles: a selected item is taken out, any other is offered to select,
                // which may refuse it.
                if (indexOf(media) >= 0) {
                    unselect(media);
                } else {
                    select(media);
                }
                if (listener != null) {
                    // index is the album index without the camera cell. It is reported after every
                    // tap, including one that select refused.
                    listener.onPictureClick(media, index);
                }
            }
        });
    }

    private int indexOf(LocalMedia media) {
        for (int i = 0; i < selectImages.size(); i++) {
            if (selectImages.get(i).getPath().equals(media.getPath())) {
                return i;
            }
        }
        return -1;
    }

    private void select(LocalMedia media) {
        // In single mode the old pick is cleared first, so the count check below sees an empty
        // list and the new pick replaces the old one.
        if (config.selectionMode == PictureConfig.SINGLE) {
            selectImages.clear();
        }
        // For example, with maxSelectNum 9 and nine items chosen, a tenth tap shows the toast and
        // changes nothing.
        if (selectImages.size() >= config.maxSelectNum) {
            ToastManage.s(context, "你最多可以选择" + config.maxSelectNum + "个文件");
            return;
        }
        // Counts the videos already chosen; with maxVideoSize 1 and one video selected, a second
        // video is refused, while pictures can still be added.
        if (PictureMimeType.isVideo(media.getPictureType())) {
            int videos = 0;
            for (LocalMedia selected : selectImages) {
                if (PictureMimeType.isVideo(selected.getPictureType())) {
                    videos++;
                }
            }
            if (videos >= maxVideoSize) {
                ToastManage.s(context, "你最多可以选择" + maxVideoSize + "个视频");
                return;
            }
        }
        selectImages.add(media);
        changed(media, true);
    }

    private void unselect(LocalMedia media) {
        // Called only after the tap handler found the item, so the index is not negative.
        selectImages.remove(indexOf(media));
        changed(media, false);
    }

    private void changed(LocalMedia media, boolean added) {
        // Redraws the whole grid, because every badge after a removed item moves down by one.
        notifyDataSetChanged();
        if (listener != null) {
            if (added) {
                listener.onAdd(media);
            } else {
                listener.onRemove(media);
            }
            // Passes a copy, so listeners cannot change the adapter's selection through it.
            listener.onChange(new ArrayList<>(selectImages));
        }
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        ImageView ivPicture;
        TextView check;

        ViewHolder(View itemView) {
            super(itemView);
            ivPicture = itemView.findViewById(R.id.iv_picture);
            check = itemView.findViewById(R.id.check);
        }
    }

    /**
     * onGetPhoto fires once, when the first album arrives; onChange follows each onAdd or
     * onRemove; onPictureClick follows every tap on an album item.
     */
    public interface OnPhotoSelectChangedListener {
        void onTakePhoto();

        void onGetPhoto();

        void onChange(List<LocalMedia> selectImages);

        void onPictureClick(LocalMedia media, int position);

        void onAdd(LocalMedia media);

        void onRemove(LocalMedia media);
    }
}
