package io.rong.imkit.widget.provider;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.support.v4.app.Fragment;

import io.rong.imkit.RongExtension;
import io.rong.imkit.plugin.IPluginModule;

/**
 * Stand-in for RongCloud IMKit's FilePlugin (not served by any registry). Sending files needs an
 * upload service, which is not rebuilt: the button shows and does nothing.
 */
public class FilePlugin implements IPluginModule {

    @Override
    public Drawable obtainDrawable(Context context) {
        return new ColorDrawable(Color.rgb(0xF5, 0x9E, 0x0B));
    }

    @Override
    public String obtainTitle(Context context) {
        return "文件";
    }

    /**
     * Empty here; IMKit's FilePlugin opens a file picker.
     */
    @Override
    public void onClick(Fragment currentFragment, RongExtension extension) {
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }
}
