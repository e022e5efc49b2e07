/*
 * Hosts a PublishAlbumFragment in the container and takes over the back key. When the fragment
 * reports selected media, a confirm dialog asks before leaving; otherwise it logs a back-click
 * event and finishes.
 */
package com.example.android.xtomatoes.home.publish;

import android.view.KeyEvent;

import com.example.android.xtomatoes.R;
import com.example.android.xtomatoes.baseui.BaseActivity;
import com.example.android.xtomatoes.dialog.ConfirmDialog;
import com.example.android.xtomatoes.utils.BuryingPointUtils;

/**
 * 选择照片和视频的主界面
 */
public class PublishAlbumActivity extends BaseActivity {

    private PublishAlbumFragment fragment;

    @Override
    public void initView() {
        // Removes any earlier fragment before adding a new one, so repeated initView calls leave
        // exactly one instance in the container.
        if (fragment != null) {
            getSupportFragmentManager().beginTransaction().remove(fragment).commit();
            fragment = null;
        }
        fragment = PublishAlbumFragment.newInstance();
        getSupportFragmentManager().beginTransaction().replace(R.id.container, fragment).commit();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key is always consumed, returning true so the default finish never runs;
        // backConfirm decides instead, and all other keys go to super.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            backConfirm();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }


    /**
     * 点击返回处理
     */
    private void backConfirm() {
        // Asks only when the fragment exists and its selection is non-null and non-empty, so
        // nothing chosen means leaving at once.
        if (fragment != null && fragment.getSelectionMedias() != null && fragment.getSelectionMedias().size() > 0) {
            ConfirmDialog dialog = new ConfirmDialog(this, "是否放弃选择的照片或视频？");
            dialog.setCancelColor(R.color.color_007AFF);
            dialog.setCancelMessage("取消");
            dialog.setSureMessage("放弃");
            dialog.setTitleColor(R.color.color_2A2A2A);
            // Confirming logs the click_x_back event with source album and finishes; cancelling
            // does nothing here, so the activity stays open.
            dialog.setOnSureClickLister(new ConfirmDialog.OnSureClickLister() {
                @Override
                public void onSureClick() {
                    BuryingPointUtils.clickBurying(PublishAlbumActivity.this,"click_x_back","source","album");
                    finish();
                }

                @Override
                public void onCanelClick() {
                }
            });
            dialog.show();
        } else {
            // With no selection, the same event is logged and the activity finishes without a
            // dialog.
            BuryingPointUtils.clickBurying(this,"click_x_back","source","album");
            finish();
        }
    }

    @Override
    public void initData() {

    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_publish_album;
    }
}
