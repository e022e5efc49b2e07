/*
 * Holds one group's fields (admin id, group id, icon, intro, name, notice, owner userId) and loads
 * its member list lazily. getGroupMemberBeans needs a DaoSession set beforehand through
 * __setDaoSession. It queries GroupMemberBean rows by groupId once and then caches the list in the
 * bean.
 */
package com.example.android.xtomatoes.bean.chat;

import com.example.android.xtomatoes.bean.user.UserInfoBean;
import com.example.android.xtomatoes.greendao.DaoSession;
import java.util.List;
import org.greenrobot.greendao.DaoException;

/**
 * An IM group of the user userId, keyed by groupId; its members are the GroupMemberBean rows of the group.
 */
public class GroupBean {
    private String adminId;
    private Long groupId;
    private String icon;
    private String intro;
    private String name;
    private String notice;
    private Long userId;
    private UserInfoBean userInfoBean;
    /**
     * null means the list is not yet loaded. Once it is set, nothing in this class clears it, so
     * member rows changed afterwards are not seen through this instance.
     */
    private List<GroupMemberBean> groupMemberBeans;
    private transient DaoSession daoSession;

    public GroupBean(String adminId, Long groupId, String icon, String intro, String name, String notice, Long userId) {
        this.adminId = adminId;
        this.groupId = groupId;
        this.icon = icon;
        this.intro = intro;
        this.name = name;
        this.notice = notice;
        this.userId = userId;
    }

    public GroupBean() {
    }

    public String getAdminId() {
        return adminId;
    }

    public void setAdminId(String adminId) {
        this.adminId = adminId;
    }

    public Long getGroupId() {
        return groupId;
    }

    public void setGroupId(Long groupId) {
        this.groupId = groupId;
    }

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public String getIntro() {
        return intro;
    }

    public void setIntro(String intro) {
        this.intro = intro;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getNotice() {
        return notice;
    }

    public void setNotice(String notice) {
        this.notice = notice;
    }

    public Long getUserId() {
        return userId;
    }

    public void setUserId(Long userId) {
        this.userId = userId;
    }

    /** The related row; setting it also sets the userId column. */
    public void setUserInfoBean(UserInfoBean userInfoBean) {
        this.userInfoBean = userInfoBean;
        userId = userInfoBean == null ? null : userInfoBean.getId();
    }

    /** To-many relationship, resolved on first access and cached after that. */
    public List<GroupMemberBean> getGroupMemberBeans() {
        if (groupMemberBeans == null) {
            // A bean built with a constructor and never given a session has no way to query, so
            // the first call fails here rather than returning an empty list.
            if (daoSession == null) {
                throw new DaoException("Entity is detached from DAO context");
            }
            // The query runs outside the lock, so two threads may both query. The synchronized
            // check below keeps the first stored list, and both callers then return that same
            // list.
            List<GroupMemberBean> groupMemberBeansNew = daoSession.getGroupMemberBeanDao()._queryGroupBean_GroupMemberBeans(groupId);
            synchronized (this) {
                if (groupMemberBeans == null) {
                    groupMemberBeans = groupMemberBeansNew;
                }
            }
        }
        return groupMemberBeans;
    }

    /** called by internal mechanisms, do not call yourself. */
    public void __setDaoSession(DaoSession daoSession) {
        this.daoSession = daoSession;
    }
}
