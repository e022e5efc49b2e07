/*
 * Plain holder of a user's comment permissions: a user id and two ban flags, all kept as Strings
 * with no parsing or checks.
 */
package com.example.android.xtomatoes.chat.provider.bean;

public class PermissionBean{

    /**
     * banAnonymityComment : 0
     * banComment : 1
     */

    private String banAnonymityComment;
    /**
     * Kept as text, such as the "1" shown in the note above, so any numeric reading is left to the
     * caller.
     */
    private String banComment;
    private String userId;

    public String getBanAnonymityComment() {
        return banAnonymityComment;
    }

    public void setBanAnonymityComment(String banAnonymityComment) {
        this.banAnonymityComment = banAnonymityComment;
    }

    public String getBanComment() {
        return banComment;
    }

    public void setBanComment(String banComment) {
        this.banComment = banComment;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

}
