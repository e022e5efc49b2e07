package com.example.android.xtomatoes.utils;

import com.example.android.xtomatoes.Interface.CommentOnRefreshListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Tells every comment row showing a comment that its like state changed. Rows register under the
 * comment id each time they are bound; one change reaches them all with the same refreshType, so a
 * row registered twice can skip the second call. The listeners are dropped when the comment list
 * closes.
 */
public class RefreshUtils {
    private static final RefreshUtils INSTANCE = new RefreshUtils();
    /**
     * A row that is bound again is added again. Nothing is removed until onClose.
     */
    private final Map<String, List<CommentOnRefreshListener>> commentListeners = new HashMap<>();
    private long refreshType;

    public static RefreshUtils get() {
        return INSTANCE;
    }

    public synchronized void addCommentOnRefreshListener(String commentId, CommentOnRefreshListener listener) {
        List<CommentOnRefreshListener> list = commentListeners.get(commentId);
        if (list == null) {
            list = new ArrayList<>();
            commentListeners.put(commentId, list);
        }
        list.add(listener);
    }

    public void onCommentRefresh(String commentId, boolean isAgree) {
        List<CommentOnRefreshListener> list;
        long type;
        synchronized (this) {
            list = commentListeners.get(commentId);
            // No row is registered for this comment, so there is no one to tell.
            if (list == null) {
                return;
            }
            // Listeners run on a copy and outside the lock, so rows can register while the calls
            // go on.
            list = new ArrayList<>(list);
            // Each change gets a new, rising number that all rows share. A row that sees a number
            // it already saw skips it.
            type = ++refreshType;
        }
        for (CommentOnRefreshListener listener : list) {
            listener.onRefreshCheck(commentId, isAgree, type);
        }
    }

    public synchronized void onClose() {
        commentListeners.clear();
    }
}
