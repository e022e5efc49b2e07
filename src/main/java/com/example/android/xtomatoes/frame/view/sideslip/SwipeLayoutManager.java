package com.example.android.xtomatoes.frame.view.sideslip;

/**
 * Tracks at most one open SwipeLayout so only one item's menu is open at a time; not synchronized,
 * so calls are expected on one thread.
 */
public class SwipeLayoutManager {
    private SwipeLayout openInstance;

    //单例实现

    private static class LazyHolder {
        /**
         * The holder class is loaded only on first getInstance(), which gives lazy, thread-safe
         * creation of the single instance.
         */
        private static final SwipeLayoutManager INSTANCE = new SwipeLayoutManager();
    }

    private SwipeLayoutManager()
    {
        //禁止产生实例对象
    }

    public static SwipeLayoutManager getInstance() {
        return LazyHolder.INSTANCE;
    }

    /**
     * 设置open实例
     * @param openInstance 打开的 SwipeLayout
     */
    public void setOpenInstance(SwipeLayout openInstance) {
        this.openInstance = openInstance;
    }

    /**
     * 判断当前是否可以 swipe：自身是 open 实例，或者当前没有 open 实例时可以 swipe
     * @param layout 正在进行 swipe 的 layout
     * @return true：可以 swipe
     */

    public boolean isCouldSwipe(SwipeLayout layout) {
        if (isOpenInstance(layout)) {
            return true;
        }

        // Any other layout may swipe only when nothing is open.
        return openInstance == null;
    }

    /**
     * 判断当前是否是 open 实例
     */
    public boolean isOpenInstance(SwipeLayout layout) {
        return layout == openInstance;
    }

    /**
     * 关闭当前 item 的 action menu
     */

    public void closeOpenInstance() {
        if (openInstance != null) {
            openInstance.closeDeleteMenu();
            // Cleared after closing, so the next swipe from any layout is allowed and a second
            // call does nothing.
            openInstance = null;
        }
    }
}
