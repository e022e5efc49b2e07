package io.rong.imkit.manager;

/**
 * Stand-in for RongCloud IMKit's IUnReadMessageObserver (not served by any registry): told the
 * total unread count of the conversation types it was added for, each time that total changes.
 */
public interface IUnReadMessageObserver {
    void onCountChanged(int count);
}
