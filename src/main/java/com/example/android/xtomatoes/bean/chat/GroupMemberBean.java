/*
 * Holds one group member row (nickname in the group, portrait, userId, userName) plus the groupId
 * that links it to a GroupBean. setGroupBean keeps the groupBean reference and the groupId column
 * together, while setGroupId alone changes only the column.
 */
package com.example.android.xtomatoes.bean.chat;

import com.example.android.xtomatoes.greendao.DaoSession;

/**
 * A member of the group groupId, keyed by the member's userId.
 */
public class GroupMemberBean {
    private String groupUserNick;
    private String portrait;
    private Long userId;
    private String userName;
    private Long groupId;
    /**
     * Only setGroupBean assigns this field, so it can point at a different group than groupId
     * after a direct setGroupId call.
     */
    private GroupBean groupBean;
    private transient DaoSession daoSession;

    public GroupMemberBean(String groupUserNick, String portrait, Long userId, String userName, Long groupId) {
        this.groupUserNick = groupUserNick;
        this.portrait = portrait;
        this.userId = userId;
        this.userName = userName;
        this.groupId = groupId;
    }

    public GroupMemberBean() {
    }

    public String getGroupUserNick() {
        return groupUserNick;
    }

    public void setGroupUserNick(String groupUserNick) {
        this.groupUserNick = groupUserNick;
    }

    public String getPortrait() {
        return portrait;
    }

    public void setPortrait(String portrait) {
        this.portrait = portrait;
    }

    public Long getUserId() {
        return userId;
    }

    public void setUserId(Long userId) {
        this.userId = userId;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public Long getGroupId() {
        return groupId;
    }

    public void setGroupId(Long groupId) {
        this.groupId = groupId;
    }

    /** The related row; setting it also sets the groupId column. */
    public void setGroupBean(GroupBean groupBean) {
        this.groupBean = groupBean;
        // Copies the group's id at call time. A GroupBean with groupId 3 sets groupId to 3, and
        // null clears it to null.
        groupId = groupBean == null ? null : groupBean.getGroupId();
    }

    /** called by internal mechanisms, do not call yourself. */
    public void __setDaoSession(DaoSession daoSession) {
        // Only stored; no method of this class reads it.
        this.daoSession = daoSession;
    }
}
