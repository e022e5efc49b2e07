/*
 * Holds one user's profile, tokens and relation flags and, as a greenDAO entity, loads that user's
 * friends and groups from the database on demand. The long constructor fills every stored column
 * but leaves both lists and the session unset; the no-argument one leaves every field at its
 * default. The two relation getters work only after __setDaoSession has attached a DaoSession.
 * Each then queries the rows pointing at id once and keeps that list, so later reads return the
 * same list without another query. Counts such as followers are kept as strings.
 */
package com.example.android.xtomatoes.bean.user;

import com.example.android.xtomatoes.bean.chat.FriendBean;
import com.example.android.xtomatoes.bean.chat.GroupBean;
import com.example.android.xtomatoes.greendao.DaoSession;
import java.util.List;
import org.greenrobot.greendao.DaoException;

/**
 * A user as the server sends it (login, profile), with the relation to the viewer (isFriend, isFollow, isFollowing);
 * stored by UserInfoBeanDao, keyed by id; the friends and groups of the user are rows that point at it.
 */
public class UserInfoBean {
    /**
     * Boxed Long, so an entity not yet stored can have no key; both relation queries pass it as
     * the owner key.
     */
    private Long id;
    private String token;
    private String userName;
    private String nickName;
    private String portrait;
    private String background;
    private String account;
    private String accountNum;
    private String sex;
    private String sexNum;
    private String birthday;
    private String address;
    private String loversType;
    private String lovers_name;
    private int userType;
    /**
     * Counts are kept as strings, so a caller must parse them before doing arithmetic.
     */
    private String followers;
    private String followings;
    private String followerAgreeNum;
    private boolean isFriend;
    private boolean isFollow;
    private boolean isFollowing;
    private boolean register;
    private String rongyunToken;
    private String anonymityRongyunToken;
    /**
     * Cached relation lists rather than columns of this row; null means not loaded yet, not empty.
     */
    private List<FriendBean> friendBeans;
    private List<GroupBean> groupBeans;
    /**
     * Transient, so it is neither stored nor serialized; null means detached, and both relation
     * getters then throw.
     */
    private transient DaoSession daoSession;

    /**
     * Fills every stored column in this order; the relation lists stay null and the session stays
     * unset until __setDaoSession is called.
     */
    public UserInfoBean(Long id, String token, String userName, String nickName, String portrait, String background, String account, String accountNum, String sex, String sexNum, String birthday, String address, String loversType, String lovers_name, int userType, String followers, String followings, String followerAgreeNum, boolean isFriend, boolean isFollow, boolean isFollowing, boolean register, String rongyunToken, String anonymityRongyunToken) {
        this.id = id;
        this.token = token;
        this.userName = userName;
        this.nickName = nickName;
        this.portrait = portrait;
        this.background = background;
        this.account = account;
        this.accountNum = accountNum;
        this.sex = sex;
        this.sexNum = sexNum;
        this.birthday = birthday;
        this.address = address;
        this.loversType = loversType;
        this.lovers_name = lovers_name;
        this.userType = userType;
        this.followers = followers;
        this.followings = followings;
        this.followerAgreeNum = followerAgreeNum;
        this.isFriend = isFriend;
        this.isFollow = isFollow;
        this.isFollowing = isFollowing;
        this.register = register;
        this.rongyunToken = rongyunToken;
        this.anonymityRongyunToken = anonymityRongyunToken;
    }

    /**
     * Leaves id null, every boolean false and userType 0.
     */
    public UserInfoBean() {
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getNickName() {
        return nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public String getPortrait() {
        return portrait;
    }

    public void setPortrait(String portrait) {
        this.portrait = portrait;
    }

    public String getBackground() {
        return background;
    }

    public void setBackground(String background) {
        this.background = background;
    }

    public String getAccount() {
        return account;
    }

    public void setAccount(String account) {
        this.account = account;
    }

    public String getAccountNum() {
        return accountNum;
    }

    public void setAccountNum(String accountNum) {
        this.accountNum = accountNum;
    }

    public String getSex() {
        return sex;
    }

    public void setSex(String sex) {
        this.sex = sex;
    }

    public String getSexNum() {
        return sexNum;
    }

    public void setSexNum(String sexNum) {
        this.sexNum = sexNum;
    }

    public String getBirthday() {
        return birthday;
    }

    public void setBirthday(String birthday) {
        this.birthday = birthday;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getLoversType() {
        return loversType;
    }

    public void setLoversType(String loversType) {
        this.loversType = loversType;
    }

    public String getLovers_name() {
        return lovers_name;
    }

    public void setLovers_name(String lovers_name) {
        this.lovers_name = lovers_name;
    }

    public int getUserType() {
        return userType;
    }

    public void setUserType(int userType) {
        this.userType = userType;
    }

    public String getFollowers() {
        return followers;
    }

    public void setFollowers(String followers) {
        this.followers = followers;
    }

    public String getFollowings() {
        return followings;
    }

    public void setFollowings(String followings) {
        this.followings = followings;
    }

    public String getFollowerAgreeNum() {
        return followerAgreeNum;
    }

    public void setFollowerAgreeNum(String followerAgreeNum) {
        this.followerAgreeNum = followerAgreeNum;
    }

    public boolean getIsFriend() {
        return isFriend;
    }

    public void setIsFriend(boolean isFriend) {
        this.isFriend = isFriend;
    }

    public boolean getIsFollow() {
        return isFollow;
    }

    public void setIsFollow(boolean isFollow) {
        this.isFollow = isFollow;
    }

    public boolean getIsFollowing() {
        return isFollowing;
    }

    public void setIsFollowing(boolean isFollowing) {
        this.isFollowing = isFollowing;
    }

    public boolean getRegister() {
        return register;
    }

    public void setRegister(boolean register) {
        this.register = register;
    }

    public String getRongyunToken() {
        return rongyunToken;
    }

    public void setRongyunToken(String rongyunToken) {
        this.rongyunToken = rongyunToken;
    }

    public String getAnonymityRongyunToken() {
        return anonymityRongyunToken;
    }

    public void setAnonymityRongyunToken(String anonymityRongyunToken) {
        this.anonymityRongyunToken = anonymityRongyunToken;
    }

    /** To-many relationship, resolved on first access and cached after that. */
    public List<FriendBean> getFriendBeans() {
        // Null means not loaded; once a list is stored it is returned without another query.
        if (friendBeans == null) {
            // A bean built by hand and never attached cannot load relations, so this throws
            // DaoException rather than returning null.
            if (daoSession == null) {
                throw new DaoException("Entity is detached from DAO context");
            }
            // The query runs outside the lock, so two threads may both query; only the first list
            // stored is kept.
            List<FriendBean> friendBeansNew = daoSession.getFriendBeanDao()._queryUserInfoBean_FriendBeans(id);
            // Checks again under the lock so that a list stored by another thread in the meantime
            // is not replaced, and every caller gets the same list.
            synchronized (this) {
                if (friendBeans == null) {
                    friendBeans = friendBeansNew;
                }
            }
        }
        // Returns the cached list itself; this method writes none of its changes back to the
        // database.
        return friendBeans;
    }

    /** To-many relationship, resolved on first access and cached after that. */
    public List<GroupBean> getGroupBeans() {
        // Loads the groups the same way getFriendBeans loads friends, through the group DAO and
        // the same id.
        if (groupBeans == null) {
            if (daoSession == null) {
                throw new DaoException("Entity is detached from DAO context");
            }
            List<GroupBean> groupBeansNew = daoSession.getGroupBeanDao()._queryUserInfoBean_GroupBeans(id);
            synchronized (this) {
                if (groupBeans == null) {
                    groupBeans = groupBeansNew;
                }
            }
        }
        return groupBeans;
    }

    /** called by internal mechanisms, do not call yourself. */
    public void __setDaoSession(DaoSession daoSession) {
        // Attaches the session both relation getters need; lists already cached stay as they are.
        this.daoSession = daoSession;
    }
}
