/*
 * Stand-in for PictureSelector 2.x's ToastManage (com.luck.picture.lib), which no registry serves
 * in a pre-AndroidX version.
 */
package com.luck.picture.lib.tools;

import android.content.Context;
import android.widget.Toast;

public final class ToastManage {

    private ToastManage() {
    }

    public static void s(Context context, String text) {
        Toast.makeText(context.getApplicationContext(), text, Toast.LENGTH_SHORT).show();
    }
}
