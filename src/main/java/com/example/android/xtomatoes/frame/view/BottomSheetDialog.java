package com.example.android.xtomatoes.frame.view;

import android.app.Dialog;
import android.content.Context;

/**
 * Base of the comment and reply sheets; each places its own window at the bottom of the screen.
 */
public class BottomSheetDialog extends Dialog {

    /**
     * themeResId picks the dialog style; subclasses place the window.
     */
    public BottomSheetDialog(Context context, int themeResId) {
        super(context, themeResId);
    }
}
