package com.example.android.xtomatoes.Interface;

/**
 * Told when the like state of a comment changed elsewhere; refreshType is the same for every
 * listener told of one change.
 */
public interface CommentOnRefreshListener {
    /**
     * isAgree is the comment's like state after the change.
     */
    void onRefreshCheck(String commentId, boolean isAgree, long refreshType);
}
