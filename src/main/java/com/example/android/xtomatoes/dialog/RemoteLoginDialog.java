/*
 * Shows a centred modal notice that neither a touch outside nor the back key can close. Its only
 * button closes it and calls SplashActivity.startTop with the owning activity.
 */
package com.example.android.xtomatoes.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.example.android.xtomatoes.R;
import com.example.android.xtomatoes.SplashActivity;

public class RemoteLoginDialog extends Dialog {
    private Activity context;

    public RemoteLoginDialog(Activity context) {
        super(context, R.style.dialog_actionsheet);
        this.context = context;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LayoutInflater inflater = LayoutInflater.from(context);
        View view = inflater.inflate(R.layout.dialog_remote_login, null);
        setContentView(view);
        // Together with onKeyDown below, this leaves tv_sure as the only way to close the dialog.
        setCanceledOnTouchOutside(false);
        //获得dialog的window窗口
        Window window = getWindow();
        if (window != null) {
            //获得window窗口的属性
            WindowManager.LayoutParams lp = window.getAttributes();
            lp.gravity = Gravity.CENTER;
            //将属性设置给窗口
            window.setAttributes(lp);
        }
        view.findViewById(R.id.tv_sure).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
                SplashActivity.startTop(context);
            }
        });
    }

    @Override
    public void show() {
        super.show();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Returning false without calling the superclass keeps the dialog from handling the back
        // key, so it is not cancelled; every other key takes the default path.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            return false;
        }
        return super.onKeyDown(keyCode, event);
    }
}
