// Stand-in for woodys keyboard tools (com.woodys.tools.keyboard), not served.
package com.woodys.tools.keyboard.callback;

public interface OnKeyboardStateChangeListener {
    void onKeyboardStateChange(boolean isSoftInputShow, int softInputHeight);
}
