/*
 * Builds fifteen DAOs for one database and one identity-scope type, and hands them out through
 * getters. The constructor works through each DAO in turn. It takes that DAO's shared DaoConfig
 * from the map, clones it and gives the clone an identity scope. It then builds the DAO on that
 * clone with this session and registers the DAO under its entity class. Registration lets the base
 * session's generic entity methods find the right DAO. The cloned configs are kept as fields
 * because clear() needs them later to drop every session cache at once. All fields are final and
 * set in the constructor, so the set of DAOs never changes during the session's life.
 */
package com.example.android.xtomatoes.greendao;

import java.util.Map;

import com.example.android.xtomatoes.bean.chat.AnonymousBean;
import com.example.android.xtomatoes.bean.chat.AnonymousMessageBean;
import com.example.android.xtomatoes.bean.chat.ConversationBean;
import com.example.android.xtomatoes.bean.chat.FansBean;
import com.example.android.xtomatoes.bean.chat.FollowBean;
import com.example.android.xtomatoes.bean.chat.FriendBean;
import com.example.android.xtomatoes.bean.chat.GroupBean;
import com.example.android.xtomatoes.bean.chat.GroupMemberBean;
import com.example.android.xtomatoes.bean.chat.SupportBean;
import com.example.android.xtomatoes.bean.dynamicBean.DynamicRecordBean;
import com.example.android.xtomatoes.bean.dynamicBean.FollowDynamicListBean;
import com.example.android.xtomatoes.bean.dynamicBean.HotDBean;
import com.example.android.xtomatoes.bean.dynamicBean.HotDynamicListBean;
import com.example.android.xtomatoes.bean.user.UserInfoBean;
import com.example.android.xtomatoes.bean.user.UserRefreshBean;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.AbstractDaoSession;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.identityscope.IdentityScopeType;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * Holds one DAO per entity that DaoMaster registers, each on its own copy of the DaoConfig, and
 * the identity scope of the given type.
 */
public class DaoSession extends AbstractDaoSession {

    /**
     * Per-session config copies, one for each DAO below. Each carries this session's identity
     * scope and stays reachable here so that clear() can empty it. A DAO and its config field must
     * be added or removed together, or clear() will miss that DAO's cache.
     */
    private final DaoConfig anonymousBeanDaoConfig;
    private final DaoConfig anonymousMessageBeanDaoConfig;
    private final DaoConfig conversationBeanDaoConfig;
    private final DaoConfig fansBeanDaoConfig;
    private final DaoConfig followBeanDaoConfig;
    private final DaoConfig friendBeanDaoConfig;
    private final DaoConfig groupBeanDaoConfig;
    private final DaoConfig groupMemberBeanDaoConfig;
    private final DaoConfig supportBeanDaoConfig;
    private final DaoConfig followDynamicListBeanDaoConfig;
    private final DaoConfig hotDBeanDaoConfig;
    private final DaoConfig hotDynamicListBeanDaoConfig;
    private final DaoConfig userInfoBeanDaoConfig;
    private final DaoConfig userRefreshBeanDaoConfig;
    private final DaoConfig dynamicRecordBeanDaoConfig;

    /**
     * The DAOs built on the configs above, each bound to this session. The getters return these
     * same instances for the whole session.
     */
    private final AnonymousBeanDao anonymousBeanDao;
    private final AnonymousMessageBeanDao anonymousMessageBeanDao;
    private final ConversationBeanDao conversationBeanDao;
    private final FansBeanDao fansBeanDao;
    private final FollowBeanDao followBeanDao;
    private final FriendBeanDao friendBeanDao;
    private final GroupBeanDao groupBeanDao;
    private final GroupMemberBeanDao groupMemberBeanDao;
    private final SupportBeanDao supportBeanDao;
    private final FollowDynamicListBeanDao followDynamicListBeanDao;
    private final HotDBeanDao hotDBeanDao;
    private final HotDynamicListBeanDao hotDynamicListBeanDao;
    private final UserInfoBeanDao userInfoBeanDao;
    private final UserRefreshBeanDao userRefreshBeanDao;
    private final DynamicRecordBeanDao dynamicRecordBeanDao;

    /**
     * Expects daoConfigMap to hold an entry for every DAO class named below. A missing entry makes
     * get return null, and the clone call then throws NullPointerException, so the session cannot
     * be built. The map's configs are cloned rather than used directly so that initIdentityScope
     * changes only this session's copy. Sessions created from the same map therefore each keep
     * their own cache of loaded entities. The scope type passed in applies alike to all fifteen
     * DAOs.
     */
    public DaoSession(Database db, IdentityScopeType type, Map<Class<? extends AbstractDao<?, ?>>, DaoConfig>
            daoConfigMap) {
        // Hands the database to the base session, whose generic helpers run against it.
        super(db);

        // Clone first, then set the identity scope on the clone. Every config must be ready before
        // the DAO construction step further down, because AbstractDao reads the identity scope
        // from its config when it is constructed.
        anonymousBeanDaoConfig = daoConfigMap.get(AnonymousBeanDao.class).clone();
        anonymousBeanDaoConfig.initIdentityScope(type);

        anonymousMessageBeanDaoConfig = daoConfigMap.get(AnonymousMessageBeanDao.class).clone();
        anonymousMessageBeanDaoConfig.initIdentityScope(type);

        conversationBeanDaoConfig = daoConfigMap.get(ConversationBeanDao.class).clone();
        conversationBeanDaoConfig.initIdentityScope(type);

        fansBeanDaoConfig = daoConfigMap.get(FansBeanDao.class).clone();
        fansBeanDaoConfig.initIdentityScope(type);

        followBeanDaoConfig = daoConfigMap.get(FollowBeanDao.class).clone();
        followBeanDaoConfig.initIdentityScope(type);

        friendBeanDaoConfig = daoConfigMap.get(FriendBeanDao.class).clone();
        friendBeanDaoConfig.initIdentityScope(type);

        groupBeanDaoConfig = daoConfigMap.get(GroupBeanDao.class).clone();
        groupBeanDaoConfig.initIdentityScope(type);

        groupMemberBeanDaoConfig = daoConfigMap.get(GroupMemberBeanDao.class).clone();
        groupMemberBeanDaoConfig.initIdentityScope(type);

        supportBeanDaoConfig = daoConfigMap.get(SupportBeanDao.class).clone();
        supportBeanDaoConfig.initIdentityScope(type);

        followDynamicListBeanDaoConfig = daoConfigMap.get(FollowDynamicListBeanDao.class).clone();
        followDynamicListBeanDaoConfig.initIdentityScope(type);

        hotDBeanDaoConfig = daoConfigMap.get(HotDBeanDao.class).clone();
        hotDBeanDaoConfig.initIdentityScope(type);

        hotDynamicListBeanDaoConfig = daoConfigMap.get(HotDynamicListBeanDao.class).clone();
        hotDynamicListBeanDaoConfig.initIdentityScope(type);

        userInfoBeanDaoConfig = daoConfigMap.get(UserInfoBeanDao.class).clone();
        userInfoBeanDaoConfig.initIdentityScope(type);

        userRefreshBeanDaoConfig = daoConfigMap.get(UserRefreshBeanDao.class).clone();
        userRefreshBeanDaoConfig.initIdentityScope(type);

        dynamicRecordBeanDaoConfig = daoConfigMap.get(DynamicRecordBeanDao.class).clone();
        dynamicRecordBeanDaoConfig.initIdentityScope(type);

        // Built only after all configs have their scopes. Each DAO must get exactly its matching
        // config: swapping two configs here would make a DAO read and write another table's
        // columns.
        anonymousBeanDao = new AnonymousBeanDao(anonymousBeanDaoConfig, this);
        anonymousMessageBeanDao = new AnonymousMessageBeanDao(anonymousMessageBeanDaoConfig, this);
        conversationBeanDao = new ConversationBeanDao(conversationBeanDaoConfig, this);
        fansBeanDao = new FansBeanDao(fansBeanDaoConfig, this);
        followBeanDao = new FollowBeanDao(followBeanDaoConfig, this);
        friendBeanDao = new FriendBeanDao(friendBeanDaoConfig, this);
        groupBeanDao = new GroupBeanDao(groupBeanDaoConfig, this);
        groupMemberBeanDao = new GroupMemberBeanDao(groupMemberBeanDaoConfig, this);
        supportBeanDao = new SupportBeanDao(supportBeanDaoConfig, this);
        followDynamicListBeanDao = new FollowDynamicListBeanDao(followDynamicListBeanDaoConfig, this);
        hotDBeanDao = new HotDBeanDao(hotDBeanDaoConfig, this);
        hotDynamicListBeanDao = new HotDynamicListBeanDao(hotDynamicListBeanDaoConfig, this);
        userInfoBeanDao = new UserInfoBeanDao(userInfoBeanDaoConfig, this);
        userRefreshBeanDao = new UserRefreshBeanDao(userRefreshBeanDaoConfig, this);
        dynamicRecordBeanDao = new DynamicRecordBeanDao(dynamicRecordBeanDaoConfig, this);

        // Registering maps each entity class to its DAO in the base session. That map is how
        // generic session calls, such as inserting an entity or loading by class and key, pick the
        // DAO. An entity class left out here is rejected by those generic calls with a
        // DaoException.
        registerDao(AnonymousBean.class, anonymousBeanDao);
        registerDao(AnonymousMessageBean.class, anonymousMessageBeanDao);
        registerDao(ConversationBean.class, conversationBeanDao);
        registerDao(FansBean.class, fansBeanDao);
        registerDao(FollowBean.class, followBeanDao);
        registerDao(FriendBean.class, friendBeanDao);
        registerDao(GroupBean.class, groupBeanDao);
        registerDao(GroupMemberBean.class, groupMemberBeanDao);
        registerDao(SupportBean.class, supportBeanDao);
        registerDao(FollowDynamicListBean.class, followDynamicListBeanDao);
        registerDao(HotDBean.class, hotDBeanDao);
        registerDao(HotDynamicListBean.class, hotDynamicListBeanDao);
        registerDao(UserInfoBean.class, userInfoBeanDao);
        registerDao(UserRefreshBean.class, userRefreshBeanDao);
        registerDao(DynamicRecordBean.class, dynamicRecordBeanDao);
    }

    /**
     * Empties the identity scope of every config copy, so entities cached by this session are
     * dropped and later loads build fresh objects from the rows. The database is not touched, and
     * entity objects already handed out keep their current field values.
     */
    public void clear() {
        anonymousBeanDaoConfig.clearIdentityScope();
        anonymousMessageBeanDaoConfig.clearIdentityScope();
        conversationBeanDaoConfig.clearIdentityScope();
        fansBeanDaoConfig.clearIdentityScope();
        followBeanDaoConfig.clearIdentityScope();
        friendBeanDaoConfig.clearIdentityScope();
        groupBeanDaoConfig.clearIdentityScope();
        groupMemberBeanDaoConfig.clearIdentityScope();
        supportBeanDaoConfig.clearIdentityScope();
        followDynamicListBeanDaoConfig.clearIdentityScope();
        hotDBeanDaoConfig.clearIdentityScope();
        hotDynamicListBeanDaoConfig.clearIdentityScope();
        userInfoBeanDaoConfig.clearIdentityScope();
        userRefreshBeanDaoConfig.clearIdentityScope();
        dynamicRecordBeanDaoConfig.clearIdentityScope();
    }

    /**
     * Returns the same DAO instance on every call for the life of this session. Each getter below
     * follows the same rule.
     */
    public AnonymousBeanDao getAnonymousBeanDao() {
        return anonymousBeanDao;
    }

    public AnonymousMessageBeanDao getAnonymousMessageBeanDao() {
        return anonymousMessageBeanDao;
    }

    public ConversationBeanDao getConversationBeanDao() {
        return conversationBeanDao;
    }

    public FansBeanDao getFansBeanDao() {
        return fansBeanDao;
    }

    public FollowBeanDao getFollowBeanDao() {
        return followBeanDao;
    }

    public FriendBeanDao getFriendBeanDao() {
        return friendBeanDao;
    }

    public GroupBeanDao getGroupBeanDao() {
        return groupBeanDao;
    }

    public GroupMemberBeanDao getGroupMemberBeanDao() {
        return groupMemberBeanDao;
    }

    public SupportBeanDao getSupportBeanDao() {
        return supportBeanDao;
    }

    public FollowDynamicListBeanDao getFollowDynamicListBeanDao() {
        return followDynamicListBeanDao;
    }

    public HotDBeanDao getHotDBeanDao() {
        return hotDBeanDao;
    }

    public HotDynamicListBeanDao getHotDynamicListBeanDao() {
        return hotDynamicListBeanDao;
    }

    public UserInfoBeanDao getUserInfoBeanDao() {
        return userInfoBeanDao;
    }

    public UserRefreshBeanDao getUserRefreshBeanDao() {
        return userRefreshBeanDao;
    }

    public DynamicRecordBeanDao getDynamicRecordBeanDao() {
        return dynamicRecordBeanDao;
    }
}
