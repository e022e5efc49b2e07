package com.example.android.xtomatoes.Interface;

import android.view.View;

/**
 * The click callback of list rows and options: the view clicked and the row's data (bean,
 * position, flags), in the order the caller documents.
 */
public interface OptListener {
    /**
     * data may be empty; the caller's documented order decides each item's cast.
     */
    void onOptClick(View view, Object... data);
}
