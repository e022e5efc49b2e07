/*
 * Shows a portrait image in a dialog as a square as wide as the screen, and can offer a label for
 * picking a new one. The constructor stores the context, image path and change flag; onCreate
 * builds the view, sizes the window and image, and wires the clicks. Tapping the view closes the
 * dialog. The change label opens AlbumActivity and then closes it. show() skips display while the
 * host Activity is finishing.
 */
package com.example.android.xtomatoes.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.RequestManager;
import com.example.android.xtomatoes.R;
import com.example.android.xtomatoes.camera.AlbumActivity;
import com.example.android.xtomatoes.utils.AppUtils;
import com.example.android.xtomatoes.utils.glide.GlideUtil;

public class ViewPortraitDialog extends Dialog {

    private RequestManager glideRequestManger;
    private String headerPath;
    private Context context;
    /**
     * When false, the change label is hidden in onCreate, so the dialog only views the image.
     */
    private boolean canChangePic = false;//是否可更换图片


    public ViewPortraitDialog(Context context, RequestManager glideRequestManger, String headerPath, boolean canChangePic) {
        super(context, R.style.view_portrait_dialog);
        this.context = context;
        this.glideRequestManger = glideRequestManger;
        this.headerPath = headerPath;
        this.canChangePic = canChangePic;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LayoutInflater mInflater = LayoutInflater.from(context);
        View view = mInflater.inflate(R.layout.dialog_view_portrait, null);
        setContentView(view);
        setCanceledOnTouchOutside(true);

        Window dialogWindow = this.getWindow();
        // The same screen width sizes both the window and the image, so the image fills the width.
        int width = AppUtils.getWindowWidth(context);
        if (dialogWindow != null) {
            WindowManager.LayoutParams lp = dialogWindow.getAttributes();
            lp.width = width;
            lp.height = WindowManager.LayoutParams.MATCH_PARENT;
            lp.alpha = 1.0f;
            dialogWindow.setAttributes(lp);
        }

        ImageView ivHead = (ImageView) view.findViewById(R.id.iv_head);

        // The cast requires the image's parent in the layout to be a RelativeLayout.
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) ivHead.getLayoutParams();
        layoutParams.width = width;
        layoutParams.height = width;
        ivHead.setLayoutParams(layoutParams);

        GlideUtil.load(getContext(), headerPath, ivHead, R.mipmap.ic_default_head, R.mipmap.ic_default_head, 0.8f, false, "", true);

        // The listener is on the root view, so a tap on the image or the background dismisses.
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        TextView tvChangeHeader = (TextView) view.findViewById(R.id.tv_change_header);
        tvChangeHeader.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The album screen gets the title and type 1 as extras; the dialog is dismissed
                // right after launching it.
                Intent intent = new Intent(getContext(), AlbumActivity.class);
                intent.putExtra("title", "更换头像");
                intent.putExtra("type", 1);
                getContext().startActivity(intent);
                dismiss();
            }
        });

        if (canChangePic) {
            tvChangeHeader.setVisibility(View.VISIBLE);
        } else {
            tvChangeHeader.setVisibility(View.GONE);
        }
    }

    @Override
    public void show() {
        // The context must be an Activity for this cast; show does nothing if the context is null
        // or the Activity is finishing.
        if (context != null && !((Activity) context).isFinishing()) {
            super.show();
        }
    }
}
