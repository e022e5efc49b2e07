/*
 * Wraps one list under data; each entry describes a single liker by id, name, portrait and user
 * type, plus the follow flag.
 */
package com.example.android.xtomatoes.bean;

import java.util.List;

/**
 * The users who liked a moment.
 */
public class FabulousBean {
    /**
     * Null until set; the getter hands back the list itself rather than a copy.
     */
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    /**
     * A user who liked the moment; isFollow: whether I follow them.
     */
    public static class DataBean {
        private String id;
        private String userName;
        private String portrait;
        private int userType;
        /**
         * Named isFollow, while its accessors are isFollow() and setFollow(), the bean-style pair
         * for a boolean property called follow.
         */
        private boolean isFollow;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getUserName() {
            return userName;
        }

        public void setUserName(String userName) {
            this.userName = userName;
        }

        public String getPortrait() {
            return portrait;
        }

        public void setPortrait(String portrait) {
            this.portrait = portrait;
        }

        public int getUserType() {
            return userType;
        }

        public void setUserType(int userType) {
            this.userType = userType;
        }

        public boolean isFollow() {
            return isFollow;
        }

        public void setFollow(boolean isFollow) {
            this.isFollow = isFollow;
        }
    }
}
