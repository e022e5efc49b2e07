/*
 * Shows toasts through the application context. The text methods keep their toast in a shared
 * static field, so each new text toast cancels the one before it instead of queuing behind it. The
 * String variants inflate a custom, centred layout and tidy the text first. showImageToast uses
 * its own local toast and the caller's context, so it never cancels another toast and can't be
 * cancelled by one.
 */
package com.example.android.xtomatoes.utils;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.example.android.xtomatoes.AppContext;
import com.example.android.xtomatoes.R;

public class ToastUtils {
    /**
     * Holds the last toast from any of the three text methods so that the next call can cancel it.
     */
    private static Toast toast = null;

    /**
     * 短时间显示资源文字
     *
     * @param msg
     */
    public static void showToast(int msg) {
        if (toast != null) {
            toast.cancel();
        }
        // Created with null text and then given the resource ID through setText, which looks up
        // the string.
        toast = Toast.makeText(AppContext.getInstance(), null, Toast.LENGTH_SHORT);
        toast.setText(msg);
        toast.show();
    }

    public static void showLongToast(String msg) {
        if (toast != null) {
            toast.cancel();
        }
        View view = LayoutInflater.from(AppContext.getInstance()).inflate(R.layout.layout_toast, null);
        TextView tv_toast = view.findViewById(R.id.tv_toast);
        // msg must not be null. One trailing full-width "！" or "。" is cut, so "保存成功。" becomes
        // "保存成功". Otherwise only the surrounding whitespace is trimmed.
        if (msg.endsWith("！") | msg.endsWith("。")) {
            tv_toast.setText(msg.substring(0, msg.length() - 1));
        } else {
            tv_toast.setText(msg.trim());
        }
        toast = new Toast(AppContext.getInstance());
        toast.setDuration(Toast.LENGTH_LONG);
        toast.setView(view);
        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.show();
    }


    /**
     * Same as showLongToast except for the short duration.
     */
    public static void showToast(String msg) {
        if (toast != null) {
            toast.cancel();
        }
        View view = LayoutInflater.from(AppContext.getInstance()).inflate(R.layout.layout_toast, null);
        TextView tv_toast = view.findViewById(R.id.tv_toast);
        if (msg.endsWith("！") | msg.endsWith("。")) {
            tv_toast.setText(msg.substring(0, msg.length() - 1));
        } else {
            tv_toast.setText(msg.trim());
        }
        toast = new Toast(AppContext.getInstance());
        toast.setDuration(Toast.LENGTH_SHORT);
        toast.setView(view);
        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.show();
    }

    public static void showImageToast(int drableId, Context context) {
        View view = LayoutInflater.from(context).inflate(R.layout.toast_view, null);
        ImageView photo = view.findViewById(R.id.iv_toast);
        photo.setImageResource(drableId);
        Toast toast = new Toast(context);
        // Offsets the image 12 by 20 pixels from the centre.
        toast.setGravity(Gravity.CENTER, 12, 20);
        toast.setDuration(Toast.LENGTH_SHORT);
        toast.setView(view);
        toast.show();
    }
}
