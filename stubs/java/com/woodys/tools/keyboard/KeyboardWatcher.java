// Stand-in for woodys keyboard tools (com.woodys.tools.keyboard), not served: watches a window's
// visible frame and tells its listener when the soft keyboard comes or goes, with its height.
package com.woodys.tools.keyboard;

import android.content.Context;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewTreeObserver;

import com.woodys.tools.keyboard.callback.OnKeyboardStateChangeListener;

public class KeyboardWatcher implements ViewTreeObserver.OnGlobalLayoutListener {
    private View rootView;
    private OnKeyboardStateChangeListener listener;
    private boolean shown;

    /** A new watcher each time: each window has its own. */
    public static KeyboardWatcher get() {
        return new KeyboardWatcher();
    }

    public KeyboardWatcher init(Context context, View rootView, OnKeyboardStateChangeListener listener) {
        release();
        this.rootView = rootView;
        this.listener = listener;
        rootView.getViewTreeObserver().addOnGlobalLayoutListener(this);
        return this;
    }

    /** The keyboard counts as shown when it hides more than a quarter of the window. */
    @Override
    public void onGlobalLayout() {
        Rect visible = new Rect();
        rootView.getWindowVisibleDisplayFrame(visible);
        int windowHeight = rootView.getRootView().getHeight();
        int keyboardHeight = windowHeight - visible.bottom;
        boolean nowShown = keyboardHeight > windowHeight / 4;
        if (nowShown != shown) {
            shown = nowShown;
            if (listener != null) listener.onKeyboardStateChange(nowShown, nowShown ? keyboardHeight : 0);
        }
    }

    public void release() {
        if (rootView != null) {
            rootView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
            rootView = null;
        }
        listener = null;
    }
}
