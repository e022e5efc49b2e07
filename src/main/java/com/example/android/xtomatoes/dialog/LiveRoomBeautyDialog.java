/*
 * Full-width bottom dialog hosting a BeautyPanel driven by an IBeautyKit proxy. setProxy may be
 * called before or after onCreate: it stores the manager, and onCreate hands the stored one to the
 * panel. saveBeauty writes the panel's slider values and selected second-level indices as JSON
 * strings under two ShareLocalUtils keys.
 */
package com.example.android.xtomatoes.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.alibaba.fastjson.JSONArray;
import com.example.android.xtomatoes.R;
import com.example.android.xtomatoes.utils.ShareLocalUtils;
import com.tencent.liteav.demo.beauty.BeautyPanel;
import com.tencent.liteav.demo.beauty.IBeautyKit;

public class LiveRoomBeautyDialog extends Dialog {
    private BeautyPanel beauty_panel;
    /**
     * Kept so that a proxy set before the panel is inflated can be passed to it in onCreate.
     */
    private IBeautyKit manager;

    public LiveRoomBeautyDialog(Context context) {
        super(context, R.style.dialog_alpha);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        View view = LayoutInflater.from(getContext()).inflate(R.layout.dialog_live_room_beauty, null);
        setContentView(view);
        setCanceledOnTouchOutside(true);
        Window win = this.getWindow();

        if (win != null) {
            WindowManager.LayoutParams lp = win.getAttributes();
            lp.width = WindowManager.LayoutParams.MATCH_PARENT;
            win.setGravity(Gravity.BOTTOM);
            win.setAttributes(lp);
        }

        beauty_panel = view.findViewById(R.id.beauty_panel);
        // Reapplies whatever proxy was set earlier, which is null if setProxy has not been called
        // yet.
        setProxy(manager);
    }

    public void setProxy(IBeautyKit manager) {
        this.manager = manager;
        // Before onCreate the panel is null, so only the field is updated.
        if (beauty_panel != null)
            beauty_panel.setProxy(manager);
    }

    public void saveBeauty() {
        if (beauty_panel != null) {
            // Both values are serialized with fastjson under fixed keys; nothing is saved if the
            // panel has not been inflated.
            ShareLocalUtils.saveShare("beauty_configure", JSONArray.toJSONString(beauty_panel.getmSzSeekBarValue()));
            ShareLocalUtils.saveShare("beauty_configure_select", JSONArray.toJSONString(beauty_panel.getmSzSecondGradleIndex()));
        }
    }

}
