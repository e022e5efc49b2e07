/*
 * Shows the media picked for a new post as a grid of square cells with a trailing "+" cell.
 * setNewData copies the list and appends a null entry whenever there are fewer than six items.
 * convert treats null as the add button and any other entry as a thumbnail with delete and tap
 * handling. Deleting edits the adapter's own data list in place and restores the null entry. The
 * add button starts PublishAddAlbumActivity for a result, telling it how many more items may be
 * picked and whether another video is allowed. Deletions and image taps are reported through
 * onAlbumCallback.
 */
package com.example.android.xtomatoes.adapter;

import android.app.Activity;
import android.content.Intent;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.example.android.xtomatoes.R;
import com.example.android.xtomatoes.home.publish.PublishAddAlbumActivity;
import com.example.android.xtomatoes.utils.BuryingPointUtils;
import com.example.android.xtomatoes.utils.ScreenUtil;
import com.example.android.xtomatoes.utils.glide.LoadingImageUtils;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;

import java.util.ArrayList;
import java.util.List;

public class PublishAlbumConfirmAdapter extends BaseQuickAdapter<LocalMedia, BaseViewHolder> {
    /**
     * Cell size, fixed at construction; width and height are equal, so cells are square.
     */
    private int width;
    private int height;
    private onAlbumCallback onAlbumCallback;
    private boolean isShowAdd;
    private ImageView imageViewA, imageViewB, video_play, delete;
    private TextView time;

    public PublishAlbumConfirmAdapter(Activity context, onAlbumCallback onAlbumCallback) {
        super(R.layout.activity_publish_album_confirm_item_layouy);
        this.context = context;
        //（屏幕宽度-总间距54DP）/3 就是item的宽
        width = (ScreenUtil.getScreenWidth(context) - ScreenUtil.dip2px(context, 54)) / 3;
        height = width;
        this.onAlbumCallback = onAlbumCallback;
    }

    /**
     * Must be an Activity because the add button starts the picker with startActivityForResult.
     */
    private Activity context;

    public void setShowAdd(boolean isShowAdd) {
        this.isShowAdd = isShowAdd;
    }

    /****************************************
     * <功能描述> 重写setNewData方法：未满时末尾追加null作为添加按钮“+”
     ***************************************/
    @Override
    public void setNewData(@Nullable List<LocalMedia> data) {
        // Works on a copy so the caller's list never receives the null placeholder; a null
        // argument is treated as an empty list.
        List<LocalMedia> localMedias = new ArrayList<>();
        localMedias.addAll(data == null ? new ArrayList<LocalMedia>() : data); //初始化data数据
        if (localMedias.size() > 1) {
            isShowAdd = false;
        }
        // E.g. 5 items become 5 plus null, which is the "+" cell; 6 or more stay as they are, with
        // no add cell.
        if (!isFull(localMedias)) {
            localMedias.add(null);  //未满的时候就显示“+”
        }
        super.setNewData(localMedias);
    }

    /**
     * Full at six or more entries; a null list counts as not full.
     */
    private boolean isFull(List<LocalMedia> data) {
        if ((data != null) && (data.size() >= 6)) {
            return true;
        }
        return false;
    }

    @Override
    protected void convert(final BaseViewHolder helper, final LocalMedia item) {
        //动态适配
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(width, height);
        helper.itemView.setLayoutParams(layoutParams);

        imageViewA = helper.getView(R.id.imageViewA);
        imageViewB = helper.getView(R.id.imageViewB);
        time = helper.getView(R.id.time);
        video_play = helper.getView(R.id.video_play);
        delete = helper.getView(R.id.delete);

        if (item != null) { //如果执行此处，说明不是添加按钮
            // Type 2 is treated as video below: it shows the play icon and loads a frame instead
            // of the image.
            int pictureType = PictureMimeType.isPictureType(item.getPictureType());//1图片

            time.setVisibility(View.GONE);
            if (pictureType == 2) {
                video_play.setVisibility(View.VISIBLE);
            } else
                video_play.setVisibility(View.GONE);
            delete.setVisibility(View.VISIBLE);
            // A non-empty second path B puts a second image on the cell. A gets a 12 px right and
            // bottom margin and B a 12 px left and top margin, so the two are offset diagonally;
            // without B, the B view is hidden.
            if (!TextUtils.isEmpty(item.getImagePathB())) {
                imageViewB.setVisibility(View.VISIBLE);
                RelativeLayout.LayoutParams layoutParamsA = new RelativeLayout.LayoutParams(imageViewA.getLayoutParams());
                layoutParamsA.setMargins(0, 0, 12, 12);
                imageViewA.setLayoutParams(layoutParamsA);
                RelativeLayout.LayoutParams layoutParamsB = new RelativeLayout.LayoutParams(imageViewB.getLayoutParams());
                layoutParamsB.setMargins(12, 12, 0, 0);
                imageViewB.setLayoutParams(layoutParamsB);
                LoadingImageUtils.loadRectangleImg(context, item.getImagePathB(), imageViewB);
            } else
                imageViewB.setVisibility(View.GONE);
            //如果是视频，加载视屏第一帧
            if (pictureType == 2) {
                // The crop path is used when present, otherwise the original path; videos load a
                // screenshot at time 1 instead of the image itself.
                LoadingImageUtils.loadVideoScreenshot(mContext, TextUtils.isEmpty(item.getCropPath()) ? item.getPath() : item.getCropPath(), imageViewA, (long) 1);
            } else
                LoadingImageUtils.loadRectangleImg(context, TextUtils.isEmpty(item.getCropPath()) ? item.getPath() : item.getCropPath(), imageViewA);
            delete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    BuryingPointUtils.clickBurying(context, "delete_x_item", "post", "red");
                    // The callback gets the position before the item is removed, so that position
                    // still indexes the deleted entry.
                    onAlbumCallback.onDelect(helper.getAdapterPosition());
                    getData().remove(item);
                    // E.g. with six items there is no null entry; deleting one leaves five, the
                    // null is appended, and the "+" cell comes back.
                    if (!getData().contains(null)) {
                        getData().add(null);
                    }
                    notifyDataSetChanged();
                }
            });
            helper.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (item.getMimeType() == 2) {
                        onAlbumCallback.onImageClick(helper.getAdapterPosition());
                    } else {
                        onAlbumCallback.onImageClick(helper.getAdapterPosition());
                    }
                }
            }); //图片点击回调
            //添加按钮：
        } else {
            //显示添加按钮
            imageViewB.setVisibility(View.GONE);
            delete.setVisibility(View.GONE);
            video_play.setVisibility(View.GONE);
            // For the null entry, the second image, delete and play icons are hidden and the add
            // icon fills the main image slot.
            imageViewA.setImageResource(R.mipmap.icon_add);
            helper.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    BuryingPointUtils.clickBurying(context, "add_x_item");
                    Intent intent = new Intent(context, PublishAddAlbumActivity.class);
                    intent.putExtra("isAdd", true);
                    // The last entry is normally the null add cell, and the size counts it. With 3
                    // items plus null, maxNumber is 7 - 4 = 3, which fills the grid up to six. If
                    // the last entry is not null, 0 is sent.
                    LocalMedia localMedia = getData().get(getData().size() - 1);
                    intent.putExtra("maxNumber", (localMedia != null) ? 0 : 7 - getData().size()); //判断最后一个对象是否为null
                    intent.putExtra("isFirst", false);
                    // Scans the non-null entries for a video; if one exists, maxVideoNumber is 0,
                    // otherwise 1, so the picker is told no more videos once one is present.
                    boolean foundVideo = false; //默认是未找到视频
                    if (getData().size() > 0)
                        for (int i = 0; i < getData().size(); i++) {
                            if (getData().get(i) != null && PictureMimeType.isVideo(getData().get(i).getPictureType())) {
                                foundVideo = true;
                                break;
                            }
                        }
                    intent.putExtra("maxVideoNumber", foundVideo ? 0 : 1);
                    // Request code 1; the result goes to the hosting activity's onActivityResult,
                    // not to this adapter.
                    context.startActivityForResult(intent, 1);
                }
            });
        }


    }

    /****************************************
     * <功能描述> 回调接口
     ***************************************/
    public interface onAlbumCallback {
        /**
         * Receives the adapter position of the tapped media cell.
         */
        void onImageClick(int position); //点击图片的回调

        /**
         * Called before the entry is removed from the adapter's list.
         */
        void onDelect(int position); //删除

        void onVideoClick();
    }


}
