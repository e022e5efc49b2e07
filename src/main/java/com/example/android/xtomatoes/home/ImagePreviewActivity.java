/*
 * Shows the media items passed in through a PictureSelector result Intent as swipeable pages, with
 * a position counter in the title and a delete button. The first item whose isPictureType value is
 * 2 is handled as the video. Paging onto it, resuming and pausing set, start or stop the adapter's
 * video view and timer. Deletions, and replacements from an editor result, change the shared
 * images list, which is sent back as the activity result when the user leaves. The position field
 * holds the current page and is shared by the page listener, the delete handler and onResume.
 */
package com.example.android.xtomatoes.home;

import android.content.Intent;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.example.android.xtomatoes.R;
import com.example.android.xtomatoes.adapter.ImagePreviewAdapter;
import com.example.android.xtomatoes.baseui.BaseActivity;
import com.example.android.xtomatoes.camera.VideoEditSavaActivity;
import com.example.android.xtomatoes.utils.BuryingPointUtils;
import com.example.android.xtomatoes.utils.statebar.other.StatusBarUtil;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.widget.PreviewViewPager;

import java.util.ArrayList;
import java.util.List;

public class ImagePreviewActivity extends BaseActivity implements ImagePreviewAdapter.OnCallBackActivity{

    public static final int EDIT_IMAGE=1000;
    public static final String POSITION="position";

    @BindView(R.id.back)
    ImageView back;
    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.delete)
    TextView delete;
    @BindView(R.id.preview_pager)
    PreviewViewPager viewPager;
    private ImagePreviewAdapter adapter;
    private List<LocalMedia> images = new ArrayList<>();
    private int position;
    /**
     * Index of the item that an editor result replaces. It is set only by is15sVideo and stays 0
     * until that method finds a match.
     */
    private int videoPosition;
    /**
     * Becomes true after a delete or an editor replacement.
     */
    private boolean isChange=false;

    @Override
    public void initView() {
        StatusBarUtil.setColor(this, ContextCompat.getColor(this,R.color.black),1);
        if(getIntent()==null){
            finish();
        }
        // The list is cleared before it is refilled, so it holds only the items from the launching
        // Intent.
        images.clear();
        images.addAll(PictureSelector.obtainMultipleResult(getIntent()));
        // Read by the POSITION key.
        position = getIntent().getIntExtra(POSITION, 0);

        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int i) {
                position=i;
                // The title counts from one: page index 2 of 5 items shows 3/5.
                title.setText((position+1)+ "/" + images.size());
                // Leaving a page cancels any timer and stops any playing video. A new video path
                // is set only when nothing was playing and the selected page is the video page.
                if (adapter.getTimer() != null) adapter.getTimer().cancel();
                if (adapter.getIjkVideoView() != null && adapter.getIjkVideoView().isPlaying()) {
                    adapter.getIjkVideoView().stopPlayback();
                } else if (videoIndex() == i && adapter.getIjkVideoView() != null) {
                    LocalMedia mediaBean = images.get(position);
                    // Path choice: cut and not compressed uses the cut path; not compressed
                    // otherwise uses the crop path when set, else the original path; compressed
                    // uses the compress path.
                    String videoPath = mediaBean.isCut() && !mediaBean.isCompressed() ? mediaBean.getCutPath() : !mediaBean.isCompressed() && (!mediaBean.isCut() || !mediaBean.isCompressed()) ? TextUtils.isEmpty(mediaBean.getCropPath()) ? mediaBean.getPath() : mediaBean.getCropPath() : mediaBean.getCompressPath();
                    adapter.getIjkVideoView().setVideoPath(videoPath);
                }
            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }
        });
        initViewPageAdapterData();
    }


    /**
     * 设置图片地址，进行预览
     *
     */
    private void initViewPageAdapterData() {
        title.setText((position+1)+ "/" + images.size());
        // The last argument tells the adapter whether the opening page is the video page.
        adapter = new ImagePreviewAdapter(images, this,this, position == videoIndex());
        viewPager.setAdapter(adapter);
        // This is called after setAdapter so the pager opens at the requested item rather than the
        // first.
        viewPager.setCurrentItem(position);
    }

    @OnClick({R.id.back, R.id.delete})
    public void onViewClick(View v){
        switch (v.getId()){
            case R.id.back:
                onBackPressed();
                BuryingPointUtils.clickBurying(this, "click_x_back", "source", "review");
                break;
            case R.id.delete:
                // When the current page is the video item, the timer and playback are stopped
                // before the item is removed, so the video view does not keep playing a removed
                // entry.
                if (videoIndex() == position) {
                    if (adapter.getTimer() != null) adapter.getTimer().cancel();
                    if (adapter.getIjkVideoView() != null && adapter.getIjkVideoView().isPlaying())
                        adapter.getIjkVideoView().stopPlayback();
                }
                BuryingPointUtils.clickBurying(this, "delete_x_item", "review", "rubbish");
                // The guard keeps remove in range. With three items and position 1, deleting
                // leaves two items and the title reads 2/2.
                if (position < images.size()) {
                    images.remove(position);
                    adapter.notifyDataSetChanged();
                    if (images.size() == 0) {
                        // With no items left, this acts as a back click, which returns the empty
                        // list as the result and closes the screen.
                        onViewClick(back);
                    }
                }
                if (images.size() != 0)
                    title.setText((position+1)+ "/" + images.size());
                else
                    title.setText("0/" + images.size());

                isChange=true;
                break;
        }
    }

    @Override
    public void onBackPressed() {
        // The result is set before super finishes the activity, so the caller receives the list
        // with all deletions and replacements applied.
        setResult(RESULT_OK, PictureSelector.putIntentResult(images));
        super.onBackPressed();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK && requestCode == VideoEditSavaActivity.VIDEO_EDIT) {
            if (data != null) {
                LocalMedia localMedia = data.getParcelableExtra("VIDEO_DATA");
                if (localMedia != null) {
                    // Swaps the edited media from the result into the same index, so the other
                    // items keep their order.
                    images.remove(videoPosition);
                    images.add(videoPosition, localMedia);
                    adapter.notifyDataSetChanged();
                    isChange = true;
                }
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (adapter.getIjkVideoView() != null) {
            int videoIndex = videoIndex();
            // Returns when there is no type 2 item or when the current page is some other item.
            if (videoIndex == -1 || position != videoIndex) return;
            LocalMedia mediaBean = images.get(videoIndex);
            // As in onPageSelected, the cut and not compressed case uses the cut path.
            String videoPath = mediaBean.isCut() && !mediaBean.isCompressed() ? mediaBean.getCutPath() : !mediaBean.isCompressed() && (!mediaBean.isCut() || !mediaBean.isCompressed()) ? TextUtils.isEmpty(mediaBean.getCropPath()) ? mediaBean.getPath() : mediaBean.getCropPath() : mediaBean.getCompressPath();
            adapter.getIjkVideoView().setVideoPath(videoPath);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (adapter.getTimer() != null) adapter.getTimer().cancel();
        if (adapter.getIjkVideoView() != null && adapter.getIjkVideoView().isPlaying()) {
            adapter.getIjkVideoView().stopPlayback();
        }
        // Stores in videoPosition the index of the first type 2 item whose duration exceeds 30999,
        // if there is one.
        is15sVideo();
    }

    @Override
    protected void onDestroy() {
        // The timer is cancelled before super so it does not keep running once the screen is gone.
        if (adapter.getTimer() != null) adapter.getTimer().cancel();
        super.onDestroy();
    }

    @Override
    public void onActivityBackPressed() {

    }

    /**
     * Scans in list order and returns true at the first type 2 item whose getDuration exceeds
     * 30999, storing its index. For example, durations 5000 then 40000 give index 1. When no item
     * matches, videoPosition is left unchanged.
     */
    private boolean is15sVideo() {
        if (images != null)
            for (int i = 0; i < images.size(); i++) {
                if (PictureMimeType.isPictureType(images.get(i).getPictureType()) == 2) {
                    if (images.get(i).getDuration() > 30999L) {
                        videoPosition = i;
                        return true;
                    }
                }
            }
        return false;
    }

    /**
     * Returns the index of the first item whose isPictureType is 2, or -1 when the list is null or
     * has no such item. A later type 2 item is never returned.
     */
    private int videoIndex() {
        if (images != null)
            for (int i = 0; i < images.size(); i++) {
                if (PictureMimeType.isPictureType(images.get(i).getPictureType()) == 2) {
                    images.get(i).getDuration();
                    return i;
                }
            }
        return -1;
    }

    @Override
    public int getLayoutId() {
        return R.layout.image_preview;
    }

    @Override
    public void initData() {

    }
}
