/*
 * Wraps one shared greenDAO session in static helpers that insert-or-replace, query, delete,
 * update and detach the app's chat, user and feed entities. The session is fetched once when the
 * class is first loaded, so the application context must already hold one by then, and every
 * helper goes through that session's per-entity DAOs. Single-row lookups use unique(), and list
 * lookups AND their conditions together. The clear helpers come in two kinds: the cache ones only
 * drop cached entity objects, while the others remove table rows.
 */
package com.example.android.xtomatoes.utils.greendaoutils;

import com.example.android.xtomatoes.AppContext;
import com.example.android.xtomatoes.bean.chat.AnonymousBean;
import com.example.android.xtomatoes.bean.chat.AnonymousMessageBean;
import com.example.android.xtomatoes.bean.chat.ConversationBean;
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
import com.example.android.xtomatoes.greendao.AnonymousBeanDao;
import com.example.android.xtomatoes.greendao.AnonymousMessageBeanDao;
import com.example.android.xtomatoes.greendao.ConversationBeanDao;
import com.example.android.xtomatoes.greendao.DaoSession;
import com.example.android.xtomatoes.greendao.DynamicRecordBeanDao;
import com.example.android.xtomatoes.greendao.FollowDynamicListBeanDao;
import com.example.android.xtomatoes.greendao.FriendBeanDao;
import com.example.android.xtomatoes.greendao.GroupBeanDao;
import com.example.android.xtomatoes.greendao.GroupMemberBeanDao;
import com.example.android.xtomatoes.greendao.HotDBeanDao;
import com.example.android.xtomatoes.greendao.HotDynamicListBeanDao;
import com.example.android.xtomatoes.greendao.SupportBeanDao;
import com.example.android.xtomatoes.greendao.UserInfoBeanDao;
import com.example.android.xtomatoes.greendao.UserRefreshBeanDao;

import java.util.List;

import org.greenrobot.greendao.query.Query;

public class GreenDaoUtils {

    /**
     * Captured once at class load and never reassigned, so every helper works on this same session
     * object.
     */
    private static DaoSession daoSession = AppContext.getInstance().getDaoSession();


    //插入用户刷新信息
    public static long insertUserRefresh(UserRefreshBean userRefreshBean) {
        // insertOrReplace overwrites any row with the same primary key instead of failing, and
        // returns the stored row ID; each insert helper below behaves the same way.
        return daoSession.getUserRefreshBeanDao().insertOrReplace(userRefreshBean);
    }

    public static long insertAnonymous(AnonymousBean anonymousBean) {
        return daoSession.getAnonymousBeanDao().insertOrReplace(anonymousBean);
    }

    public static long insertSupport(SupportBean supportBean) {
        return daoSession.getSupportBeanDao().insertOrReplace(supportBean);
    }

    public static long insertConversation(ConversationBean conversationBean) {
        return daoSession.getConversationBeanDao().insertOrReplace(conversationBean);
    }

    public static long insertAnonymousMessage(AnonymousMessageBean anonymousMessageBean) {
        return daoSession.getAnonymousMessageBeanDao().insertOrReplace(anonymousMessageBean);
    }

    public static long insertDynamicData(FollowDynamicListBean followDynamicListBean) {
        return daoSession.getFollowDynamicListBeanDao().insertOrReplace(followDynamicListBean);
    }

    public static long insertDynamicHotData(HotDynamicListBean hotDynamicListBean) {
        return daoSession.getHotDynamicListBeanDao().insertOrReplace(hotDynamicListBean);
    }

    public static long insertHotDBean(HotDBean hotDBean) {
        return daoSession.getHotDBeanDao().insertOrReplace(hotDBean);
    }

    public static long insertDRecordData(DynamicRecordBean dynamicRecordBean) {
        return daoSession.getDynamicRecordBeanDao().insertOrReplace(dynamicRecordBean);
    }


    /**
     * Links the member to the group by copying the group's ID into the member's foreign key and
     * setting the in-memory relation, then stores only the member; the group row itself is not
     * written here.
     */
    public static long insertGroup(GroupBean groupBean, GroupMemberBean groupMemberBean) {

        groupMemberBean.setGroupId(groupBean.getGroupId());
        groupMemberBean.setGroupBean(groupBean);
        return daoSession.getGroupMemberBeanDao().insertOrReplace(groupMemberBean);
    }

    /**
     * Same linking pattern one level up: the group takes the user's ID as its owner key, and only
     * the group row is stored.
     */
    public static long insertGroup(UserInfoBean userInfoBean, GroupBean groupBean) {
        groupBean.setUserId(userInfoBean.getId());
        groupBean.setUserInfoBean(userInfoBean);
        return daoSession.getGroupBeanDao().insertOrReplace(groupBean);
    }

    /**
     * Stamps the owning user ID on the friend before saving, so the row can be found by its UserId
     * column; the one-argument overload below saves the friend with whatever user ID it already
     * carries.
     */
    public static long insertFriend(Long userId, FriendBean friendBean) {

        friendBean.setUserId(userId);
        return daoSession.getFriendBeanDao().insertOrReplace(friendBean);

    }

    public static long insertFriend(FriendBean friendBean) {

        return daoSession.getFriendBeanDao().insertOrReplace(friendBean);
    }

    public static long insertUserInfo(UserInfoBean userInfoBean) {
        return daoSession.getUserInfoBeanDao().insertOrReplace(userInfoBean);
    }

    /**
     * Reads through the group's generated to-many relation rather than running a query here; a
     * null group throws.
     */
    public static List<GroupMemberBean> searchGroupMember(GroupBean groupBean) {
        return groupBean.getGroupMemberBeans();
    }

    /**
     * Returns null rather than an empty list for a null user, so callers must handle both.
     */
    public static List<GroupBean> searchGroup(UserInfoBean userInfoBean) {
        if (userInfoBean != null)
            return userInfoBean.getGroupBeans();
        return null;
    }

    public static List<FriendBean> searchFriend(UserInfoBean userInfoBean) {
        if (userInfoBean == null)
            return null;
        return userInfoBean.getFriendBeans();
    }

    //查询用户信息表所有内容
    public static List<UserInfoBean> searchUserInfo() {
        //查询所有
        return daoSession.getUserInfoBeanDao().queryBuilder().list();
    }

    /**
     * unique() returns null when no row matches and throws when more than one does; the other
     * single-row lookups below that call it share this rule.
     */
    public static UserInfoBean searchUserInfoById(String userId) {
        Query<UserInfoBean> query = daoSession.getUserInfoBeanDao().queryBuilder().
                where(UserInfoBeanDao.Properties.Id.eq((Object) userId)).build();
        return query.unique();
    }

    public static List<FriendBean> searchFriendListByUserId(String userId) {
        Query<FriendBean> query = daoSession.getFriendBeanDao().queryBuilder().
                where(FriendBeanDao.Properties.UserId.eq((Object) userId)).build();
        return query.list();
    }

    /**
     * Matches on FriendUserId rather than the owning UserId, so it expects at most one stored row
     * per friend user across all owners.
     */
    public static FriendBean searchFriendById(String userId) {
        Query<FriendBean> query = daoSession.getFriendBeanDao().queryBuilder()
                .where(FriendBeanDao.Properties.FriendUserId.eq((Object) userId)).build();
        return query.unique();
    }

    public static GroupBean searchGroupById(String groupId) {
        Query<GroupBean> query = daoSession.getGroupBeanDao().queryBuilder()
                .where(GroupBeanDao.Properties.GroupId.eq((Object) groupId)).build();
        return query.unique();
    }

    public static List<GroupBean> searchGroupListById(String userId) {
        Query<GroupBean> query = daoSession.getGroupBeanDao().queryBuilder().
                where(GroupBeanDao.Properties.UserId.eq((Object) userId)).build();
        return query.list();
    }

    /**
     * Filters on the member's UserId and expects at most one membership row for that user, since
     * unique() is used.
     */
    public static GroupMemberBean searchGroupMemberById(String userId) {
        Query<GroupMemberBean> query = daoSession.getGroupMemberBeanDao().queryBuilder()
                .where(GroupMemberBeanDao.Properties.UserId.eq((Object) userId)).build();
        return query.unique();
    }

    public static SupportBean searchSupportByuId(String uId) {
        Query<SupportBean> query = daoSession.getSupportBeanDao().queryBuilder()
                .where(SupportBeanDao.Properties.UId.eq((Object) uId)).build();
        return query.unique();
    }

    public static AnonymousBean searchAnonymousByuId(String anonymousId) {
        Query<AnonymousBean> query = daoSession.getAnonymousBeanDao().queryBuilder()
                .where(AnonymousBeanDao.Properties.AnonymousId.eq((Object) anonymousId)).build();
        return query.unique();
    }

    /**
     * Sorts by IsTop descending and then SentTime descending; for example rows (IsTop 0, time 5),
     * (1, 2), (1, 9) come back as (1, 9), (1, 2), (0, 5).
     */
    public static List<ConversationBean> searchConversationListByuId(Long userId) {
        Query<ConversationBean> query = daoSession.getConversationBeanDao().queryBuilder()
                .where(ConversationBeanDao.Properties.UserId.eq(userId))
                .orderDesc(ConversationBeanDao.Properties.IsTop)
                .orderDesc(ConversationBeanDao.Properties.SentTime)
                .build();
        return query.list();
    }

    public static ConversationBean searchConversationByuId(Long conversationUserId) {
        Query<ConversationBean> query = daoSession.getConversationBeanDao().queryBuilder()
                .where(ConversationBeanDao.Properties.ConversationUserId.eq(conversationUserId)).build();
        return query.unique();
    }

    /**
     * All three conditions must hold, so only messages matching this anonymous user, this sender
     * and this recipient together are returned.
     */
    public static List<AnonymousMessageBean> searchAnonymousMessageId(Long anonymousUserId, Long userId, Long toUserId) {
        Query<AnonymousMessageBean> query = daoSession.getAnonymousMessageBeanDao().queryBuilder()
                .where(
                        AnonymousMessageBeanDao.Properties.UserId.eq(userId),
                        AnonymousMessageBeanDao.Properties.AnonymousUserId.eq(anonymousUserId),
                        AnonymousMessageBeanDao.Properties.ToUserId.eq(toUserId)
                ).build();
        return query.list();
    }

    /**
     * Any exception from unique(), including one for more than one matching row, is swallowed, so
     * null means no row, several rows or a failed query alike.
     */
    public static UserRefreshBean searchUserRefreshBean(Long userId) {
        Query<UserRefreshBean> query = daoSession.getUserRefreshBeanDao().queryBuilder().
                where(UserRefreshBeanDao.Properties.UserId.eq(userId)).build();
        UserRefreshBean userRefreshBean = null;
        try {
            userRefreshBean = query.unique();
        } catch (Exception e) {
            //查询失败时返回null
        }

        return userRefreshBean;
    }

    /**
     * Both the user ID and the dynamic type must match; no sort is given, so rows come back in the
     * database's default order.
     */
    public static List<FollowDynamicListBean> searchFollowDynamicListBeanById(Long userId, int dyNamicType) {
        Query<FollowDynamicListBean> query = daoSession.getFollowDynamicListBeanDao().queryBuilder()
                .where(
                        FollowDynamicListBeanDao.Properties.UserId.eq(userId),
                        FollowDynamicListBeanDao.Properties.DyNamicType.eq(dyNamicType)
                ).build();
        return query.list();
    }

    public static List<HotDynamicListBean> searchHotDynamicListBeanById(Long userId, Long hotType) {
        Query<HotDynamicListBean> query = daoSession.getHotDynamicListBeanDao().queryBuilder()
                .where(
                        HotDynamicListBeanDao.Properties.UserId.eq(userId),
                        HotDynamicListBeanDao.Properties.HotType.eq(hotType)
                ).build();
        return query.list();
    }

    /**
     * Rows with the given heat value come back ordered by IndexPosition ascending; for example
     * positions 3, 0, 1 are returned as 0, 1, 3.
     */
    public static List<HotDBean> searchHotDBeanByMomentsHeat(int momentsHeat) {
        Query<HotDBean> query = daoSession.getHotDBeanDao().queryBuilder()
                .where(HotDBeanDao.Properties.MomentsHeat.eq(momentsHeat))
                .orderAsc(HotDBeanDao.Properties.IndexPosition)
                .build();
        return query.list();
    }

    public static DynamicRecordBean searchDynamicRcordBeanById(Long id) {
        Query<DynamicRecordBean> query = daoSession.getDynamicRecordBeanDao().queryBuilder()
                .where(DynamicRecordBeanDao.Properties.Id.eq(id)).build();
        return query.unique();
    }

    /**
     * Looks up the rows for this heat value and deletes them in one transaction, so they are
     * removed together; an empty result deletes nothing.
     */
    public static void deleteHotDBeanListByMomentsHeat(int momentsHeat) {
        List<HotDBean> hotDBeanList = searchHotDBeanByMomentsHeat(momentsHeat);
        daoSession.getHotDBeanDao().deleteInTx(hotDBeanList.toArray(new HotDBean[0]));
    }

    /**
     * Deletes exactly the given entities by their keys in one transaction, without querying first
     * as the method above does.
     */
    public static void deleteHotDBeanList(List<HotDBean> hotDBeanList) {
        daoSession.getHotDBeanDao().deleteInTx(hotDBeanList);
    }

    public static void deleteMyDynamic(List<FollowDynamicListBean> followDynamicListBeans) {
        daoSession.getFollowDynamicListBeanDao().deleteInTx(followDynamicListBeans);
    }


    /**
     * Deletes by primary key, and a key with no row changes nothing; the three delete helpers
     * below follow the same rule.
     */
    public static void deleteUserInfo(long userInfoId) {
        daoSession.getUserInfoBeanDao().deleteByKey(userInfoId);
    }

    public static void deleteMember(long memberId) {
        daoSession.getGroupMemberBeanDao().deleteByKey(memberId);
    }

    /**
     * The argument is used as the conversation table's primary key.
     */
    public static void deleteConversation(long conversationUserId) {
        daoSession.getConversationBeanDao().deleteByKey(conversationUserId);
    }

    public static void deleteFollowDynamicListBean(long dynamicId) {
        daoSession.getFollowDynamicListBeanDao().deleteByKey(dynamicId);
    }

    /**
     * update() writes every column of the row whose primary key matches the entity and never
     * inserts a new row; the two correct helpers below work the same way.
     */
    public static void correctGroupInfo(GroupBean groupBean) {
        daoSession.getGroupBeanDao().update(groupBean);
    }

    public static void correctFriendInfo(FriendBean friendBean) {
        daoSession.getFriendBeanDao().update(friendBean);
    }

    public static void correctUserInfo(UserInfoBean userInfoBean) {
        daoSession.getUserInfoBeanDao().update(userInfoBean);
    }

    //清楚所有缓存
    public static void clearAllCache() {
        // Empties the identity caches of every DAO in the session, so later loads build fresh
        // entity objects from the database; no rows are deleted.
        daoSession.clear();
    }

    //清除用户信息缓存
    public static void clearUserInfoCache() {
        // Detaches only cached user objects, so entities already held elsewhere stop being tracked
        // and the next query reloads them; the other cache helpers below do the same for their own
        // table.
        daoSession.getUserInfoBeanDao().detachAll();
    }

    //清除群组缓存
    public static void clearGroupCache() {
        daoSession.getGroupBeanDao().detachAll();
    }

    //清除好友缓存
    public static void clearFriendCache() {
        daoSession.getFriendBeanDao().detachAll();
    }

    //清除点赞缓存
    public static void clearSupportCache() {
        daoSession.getSupportBeanDao().detachAll();
    }

    //删除用户信息
    public static void clearUserInfo() {
        // Unlike clearUserInfoCache, this removes every user row from the table; clearGroup and
        // clearFriend below do the same for their tables.
        daoSession.getUserInfoBeanDao().deleteAll();
    }

    //删除群组
    public static void clearGroup() {
        daoSession.getGroupBeanDao().deleteAll();
    }

    //删除好友
    public static void clearFriend() {
        daoSession.getFriendBeanDao().deleteAll();
    }

}
