/*
 * Maps ConversationBean objects to rows of the CONVERSATION_BEAN table for greenDAO. createTable
 * and dropTable manage the table, the bindValues overloads write an entity's 24 fields into a
 * statement, and readKey and readEntity rebuild keys and entities from a cursor in the same column
 * order. That order is fixed by the Properties ordinals: a statement index is the ordinal plus
 * one, and a cursor position is the offset plus the ordinal. The key conversationUserId is stored
 * in the "_id" column, and the row id is written back into the entity after an insert. The deep
 * methods add a LEFT JOIN to USER_INFO_BEAN on USER_ID so one query also fills each entity's
 * UserInfoBean, and they read the user DAO through the DaoSession given to the two-argument
 * constructor.
 */
package com.example.android.xtomatoes.greendao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.example.android.xtomatoes.bean.chat.ConversationBean;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.SqlUtils;
import org.greenrobot.greendao.query.Query;
import org.greenrobot.greendao.query.QueryBuilder;
import org.greenrobot.greendao.query.WhereCondition;
import org.greenrobot.greendao.Property;

/** 
 * DAO for table "CONVERSATION_BEAN".
*/
public class ConversationBeanDao extends AbstractDao<ConversationBean, Long> {

    /**
     * The same table name is spelled out literally in the CREATE, DROP and deep SELECT strings
     * below, so a change here must be repeated there.
     */
    public static final String TABLENAME = "CONVERSATION_BEAN";

    /**
     * Properties of entity ConversationBean.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * The first Property argument is the ordinal. It gives the column's position in
         * createTable and its cursor position relative to offset in readEntity, and it is one less
         * than its bind index in bindValues, so inserting or reordering a property means shifting
         * all three.
         */
        public final static Property ConversationType = new Property(0, int.class, "conversationType", false, "CONVERSATION_TYPE");
        public final static Property TargetId = new Property(1, String.class, "targetId", false, "TARGET_ID");
        public final static Property ConversationTitle = new Property(2, String.class, "conversationTitle", false, "CONVERSATION_TITLE");
        public final static Property ConversationContent = new Property(3, String.class, "conversationContent", false, "CONVERSATION_CONTENT");
        public final static Property PortraitUrl = new Property(4, String.class, "portraitUrl", false, "PORTRAIT_URL");
        public final static Property UnreadMessageCount = new Property(5, int.class, "unreadMessageCount", false, "UNREAD_MESSAGE_COUNT");
        public final static Property IsTop = new Property(6, boolean.class, "isTop", false, "IS_TOP");
        public final static Property ReceivedStatus = new Property(7, int.class, "receivedStatus", false, "RECEIVED_STATUS");
        public final static Property SentStatus = new Property(8, int.class, "sentStatus", false, "SENT_STATUS");
        public final static Property ReceivedTime = new Property(9, long.class, "receivedTime", false, "RECEIVED_TIME");
        public final static Property SentTime = new Property(10, long.class, "sentTime", false, "SENT_TIME");
        public final static Property ObjectName = new Property(11, String.class, "objectName", false, "OBJECT_NAME");
        /**
         * This is the only property flagged as primary key, and its column is "_id" rather than a
         * name taken from the field. readKey, getKey, hasKey and updateKeyAfterInsert all go
         * through it.
         */
        public final static Property ConversationUserId = new Property(12, Long.class, "conversationUserId", true, "_id");
        public final static Property SenderUserId = new Property(13, Long.class, "senderUserId", false, "SENDER_USER_ID");
        public final static Property AnonymousUserId = new Property(14, Long.class, "anonymousUserId", false, "ANONYMOUS_USER_ID");
        public final static Property SenderUserName = new Property(15, String.class, "senderUserName", false, "SENDER_USER_NAME");
        public final static Property LatestMessageId = new Property(16, int.class, "latestMessageId", false, "LATEST_MESSAGE_ID");
        public final static Property Draft = new Property(17, String.class, "draft", false, "DRAFT");
        public final static Property NotificationStatus = new Property(18, int.class, "notificationStatus", false, "NOTIFICATION_STATUS");
        public final static Property MentionedCount = new Property(19, int.class, "mentionedCount", false, "MENTIONED_COUNT");
        public final static Property IsAnonymous = new Property(20, boolean.class, "isAnonymous", false, "IS_ANONYMOUS");
        public final static Property IsAnonymousMessageUnReaded = new Property(21, boolean.class, "isAnonymousMessageUnReaded", false, "IS_ANONYMOUS_MESSAGE_UN_READED");
        public final static Property UserType = new Property(22, int.class, "userType", false, "USER_TYPE");
        /**
         * The deep join and the UserInfoBean to-many query both match on this column. It is a
         * nullable Long, so a row may carry no user id.
         */
        public final static Property UserId = new Property(23, Long.class, "userId", false, "USER_ID");
    }

    /**
     * Holds the text of the deep SELECT, built on first use by getSelectDeep and reused after
     * that.
     */
    private String selectDeep;
    /**
     * Holds the query for the UserInfoBean relationship; it is built once under this DAO's lock
     * and then taken per thread.
     */
    private Query<ConversationBean> userInfoBean_ConversationBeansQuery;
    /**
     * Only the two-argument constructor sets this. With the one-argument constructor it stays
     * null, so attachEntity hands entities a null session and getSelectDeep and loadCurrentDeep
     * cannot reach the UserInfoBean DAO.
     */
    private DaoSession daoSession;


    public ConversationBeanDao(org.greenrobot.greendao.internal.DaoConfig config) {
        super(config);
    }
    
    /**
     * Keeps the session so that attachEntity and the deep queries can use it.
     */
    public ConversationBeanDao(org.greenrobot.greendao.internal.DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
        this.daoSession = daoSession;
    }

    /** Creates the underlying database table. */
    public static void createTable(org.greenrobot.greendao.database.Database db, boolean ifNotExists) {
        // With ifNotExists true the statement reads CREATE TABLE IF NOT EXISTS, so running it
        // against an existing table does nothing instead of failing.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // Primitive fields get NOT NULL columns, while String and Long fields stay nullable, which
        // matches the null checks in bindValues and readEntity. Because "_id" is INTEGER PRIMARY
        // KEY, SQLite uses it as the row id and assigns a value when it is left NULL.
        db.execSQL("CREATE TABLE " + constraint + "\"CONVERSATION_BEAN\" (" + //
                "\"CONVERSATION_TYPE\" INTEGER NOT NULL ," + // 0: conversationType
                "\"TARGET_ID\" TEXT," + // 1: targetId
                "\"CONVERSATION_TITLE\" TEXT," + // 2: conversationTitle
                "\"CONVERSATION_CONTENT\" TEXT," + // 3: conversationContent
                "\"PORTRAIT_URL\" TEXT," + // 4: portraitUrl
                "\"UNREAD_MESSAGE_COUNT\" INTEGER NOT NULL ," + // 5: unreadMessageCount
                "\"IS_TOP\" INTEGER NOT NULL ," + // 6: isTop
                "\"RECEIVED_STATUS\" INTEGER NOT NULL ," + // 7: receivedStatus
                "\"SENT_STATUS\" INTEGER NOT NULL ," + // 8: sentStatus
                "\"RECEIVED_TIME\" INTEGER NOT NULL ," + // 9: receivedTime
                "\"SENT_TIME\" INTEGER NOT NULL ," + // 10: sentTime
                "\"OBJECT_NAME\" TEXT," + // 11: objectName
                "\"_id\" INTEGER PRIMARY KEY ," + // 12: conversationUserId
                "\"SENDER_USER_ID\" INTEGER," + // 13: senderUserId
                "\"ANONYMOUS_USER_ID\" INTEGER," + // 14: anonymousUserId
                "\"SENDER_USER_NAME\" TEXT," + // 15: senderUserName
                "\"LATEST_MESSAGE_ID\" INTEGER NOT NULL ," + // 16: latestMessageId
                "\"DRAFT\" TEXT," + // 17: draft
                "\"NOTIFICATION_STATUS\" INTEGER NOT NULL ," + // 18: notificationStatus
                "\"MENTIONED_COUNT\" INTEGER NOT NULL ," + // 19: mentionedCount
                "\"IS_ANONYMOUS\" INTEGER NOT NULL ," + // 20: isAnonymous
                "\"IS_ANONYMOUS_MESSAGE_UN_READED\" INTEGER NOT NULL ," + // 21: isAnonymousMessageUnReaded
                "\"USER_TYPE\" INTEGER NOT NULL ," + // 22: userType
                "\"USER_ID\" INTEGER);"); // 23: userId
    }

    /** Drops the underlying database table. */
    public static void dropTable(org.greenrobot.greendao.database.Database db, boolean ifExists) {
        // With ifExists true, dropping a table that is not there succeeds quietly; DaoMaster's
        // dropAllTables calls it this way during an upgrade.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"CONVERSATION_BEAN\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, ConversationBean entity) {
        // Clearing is required because the statement is reused. A null field is skipped rather
        // than bound, and SQLite reads an unbound parameter as NULL; without the clear, the
        // previous entity's value would stay bound in that slot.
        stmt.clearBindings();
        // Bind indexes start at 1, so ordinal 0 (conversationType) binds at index 1 and ordinal 23
        // (userId) at index 24.
        stmt.bindLong(1, entity.getConversationType());
 
        String targetId = entity.getTargetId();
        if (targetId != null) {
            stmt.bindString(2, targetId);
        }
 
        String conversationTitle = entity.getConversationTitle();
        if (conversationTitle != null) {
            stmt.bindString(3, conversationTitle);
        }
 
        String conversationContent = entity.getConversationContent();
        if (conversationContent != null) {
            stmt.bindString(4, conversationContent);
        }
 
        String portraitUrl = entity.getPortraitUrl();
        if (portraitUrl != null) {
            stmt.bindString(5, portraitUrl);
        }
        stmt.bindLong(6, entity.getUnreadMessageCount());
        // Booleans are stored as 1 for true and 0 for false; readEntity turns any nonzero value
        // back into true.
        stmt.bindLong(7, entity.getIsTop() ? 1L : 0L);
        stmt.bindLong(8, entity.getReceivedStatus());
        stmt.bindLong(9, entity.getSentStatus());
        stmt.bindLong(10, entity.getReceivedTime());
        stmt.bindLong(11, entity.getSentTime());
 
        String objectName = entity.getObjectName();
        if (objectName != null) {
            stmt.bindString(12, objectName);
        }
 
        // The key (ordinal 12) binds at index 13. When it is null the column gets NULL, and an
        // insert then receives a new row id from SQLite.
        Long conversationUserId = entity.getConversationUserId();
        if (conversationUserId != null) {
            stmt.bindLong(13, conversationUserId.longValue());
        }
 
        Long senderUserId = entity.getSenderUserId();
        if (senderUserId != null) {
            stmt.bindLong(14, senderUserId.longValue());
        }
 
        Long anonymousUserId = entity.getAnonymousUserId();
        if (anonymousUserId != null) {
            stmt.bindLong(15, anonymousUserId.longValue());
        }
 
        String senderUserName = entity.getSenderUserName();
        if (senderUserName != null) {
            stmt.bindString(16, senderUserName);
        }
        stmt.bindLong(17, entity.getLatestMessageId());
 
        String draft = entity.getDraft();
        if (draft != null) {
            stmt.bindString(18, draft);
        }
        stmt.bindLong(19, entity.getNotificationStatus());
        stmt.bindLong(20, entity.getMentionedCount());
        stmt.bindLong(21, entity.getIsAnonymous() ? 1L: 0L);
        stmt.bindLong(22, entity.getIsAnonymousMessageUnReaded() ? 1L: 0L);
        stmt.bindLong(23, entity.getUserType());
 
        Long userId = entity.getUserId();
        if (userId != null) {
            stmt.bindLong(24, userId.longValue());
        }
    }

    /**
     * Makes the same bindings as the DatabaseStatement overload, but for the plain Android
     * statement type. The two overloads must be kept in step, index for index.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, ConversationBean entity) {
        stmt.clearBindings();
        stmt.bindLong(1, entity.getConversationType());
 
        String targetId = entity.getTargetId();
        if (targetId != null) {
            stmt.bindString(2, targetId);
        }
 
        String conversationTitle = entity.getConversationTitle();
        if (conversationTitle != null) {
            stmt.bindString(3, conversationTitle);
        }
 
        String conversationContent = entity.getConversationContent();
        if (conversationContent != null) {
            stmt.bindString(4, conversationContent);
        }
 
        String portraitUrl = entity.getPortraitUrl();
        if (portraitUrl != null) {
            stmt.bindString(5, portraitUrl);
        }
        stmt.bindLong(6, entity.getUnreadMessageCount());
        stmt.bindLong(7, entity.getIsTop() ? 1L : 0L);
        stmt.bindLong(8, entity.getReceivedStatus());
        stmt.bindLong(9, entity.getSentStatus());
        stmt.bindLong(10, entity.getReceivedTime());
        stmt.bindLong(11, entity.getSentTime());
 
        String objectName = entity.getObjectName();
        if (objectName != null) {
            stmt.bindString(12, objectName);
        }
 
        Long conversationUserId = entity.getConversationUserId();
        if (conversationUserId != null) {
            // The Long is auto-unboxed here, and the null check above guards that.
            stmt.bindLong(13, conversationUserId);
        }
 
        Long senderUserId = entity.getSenderUserId();
        if (senderUserId != null) {
            stmt.bindLong(14, senderUserId);
        }
 
        Long anonymousUserId = entity.getAnonymousUserId();
        if (anonymousUserId != null) {
            stmt.bindLong(15, anonymousUserId);
        }
 
        String senderUserName = entity.getSenderUserName();
        if (senderUserName != null) {
            stmt.bindString(16, senderUserName);
        }
        stmt.bindLong(17, entity.getLatestMessageId());
 
        String draft = entity.getDraft();
        if (draft != null) {
            stmt.bindString(18, draft);
        }
        stmt.bindLong(19, entity.getNotificationStatus());
        stmt.bindLong(20, entity.getMentionedCount());
        stmt.bindLong(21, entity.getIsAnonymous() ? 1L: 0L);
        stmt.bindLong(22, entity.getIsAnonymousMessageUnReaded() ? 1L: 0L);
        stmt.bindLong(23, entity.getUserType());
 
        Long userId = entity.getUserId();
        if (userId != null) {
            stmt.bindLong(24, userId);
        }
    }

    @Override
    protected final void attachEntity(ConversationBean entity) {
        // The base class's attach handling runs first, and then the entity receives the session
        // this DAO holds.
        super.attachEntity(entity);
        entity.__setDaoSession(daoSession);
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // The key is column 12 of this entity's columns. With offset 0 it is read from cursor
        // column 12; with offset 24, after 24 columns of another entity, it would come from column
        // 36.
        return cursor.isNull(offset + 12) ? null : cursor.getLong(offset + 12);
    }    

    @Override
    public ConversationBean readEntity(Cursor cursor, int offset) {
        // Builds a new entity from consecutive columns starting at offset, passing constructor
        // arguments in ordinal order. Nullable columns are checked with isNull first, and the
        // booleans are read as shorts compared against zero.
        ConversationBean entity = new ConversationBean( //
            cursor.getInt(offset + 0), // conversationType
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // targetId
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // conversationTitle
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // conversationContent
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // portraitUrl
            cursor.getInt(offset + 5), // unreadMessageCount
            cursor.getShort(offset + 6) != 0, // isTop
            cursor.getInt(offset + 7), // receivedStatus
            cursor.getInt(offset + 8), // sentStatus
            cursor.getLong(offset + 9), // receivedTime
            cursor.getLong(offset + 10), // sentTime
            cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11), // objectName
            cursor.isNull(offset + 12) ? null : cursor.getLong(offset + 12), // conversationUserId
            cursor.isNull(offset + 13) ? null : cursor.getLong(offset + 13), // senderUserId
            cursor.isNull(offset + 14) ? null : cursor.getLong(offset + 14), // anonymousUserId
            cursor.isNull(offset + 15) ? null : cursor.getString(offset + 15), // senderUserName
            cursor.getInt(offset + 16), // latestMessageId
            cursor.isNull(offset + 17) ? null : cursor.getString(offset + 17), // draft
            cursor.getInt(offset + 18), // notificationStatus
            cursor.getInt(offset + 19), // mentionedCount
            cursor.getShort(offset + 20) != 0, // isAnonymous
            cursor.getShort(offset + 21) != 0, // isAnonymousMessageUnReaded
            cursor.getInt(offset + 22), // userType
            cursor.isNull(offset + 23) ? null : cursor.getLong(offset + 23) // userId
        );
        return entity;
    }
     
    /**
     * Overwrites every field of an existing entity from the cursor row, using the same offsets as
     * the constructing readEntity, so an entity already in memory is refreshed without a new
     * object being made.
     */
    @Override
    public void readEntity(Cursor cursor, ConversationBean entity, int offset) {
        entity.setConversationType(cursor.getInt(offset + 0));
        entity.setTargetId(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setConversationTitle(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setConversationContent(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setPortraitUrl(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setUnreadMessageCount(cursor.getInt(offset + 5));
        entity.setIsTop(cursor.getShort(offset + 6) != 0);
        entity.setReceivedStatus(cursor.getInt(offset + 7));
        entity.setSentStatus(cursor.getInt(offset + 8));
        entity.setReceivedTime(cursor.getLong(offset + 9));
        entity.setSentTime(cursor.getLong(offset + 10));
        entity.setObjectName(cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11));
        entity.setConversationUserId(cursor.isNull(offset + 12) ? null : cursor.getLong(offset + 12));
        entity.setSenderUserId(cursor.isNull(offset + 13) ? null : cursor.getLong(offset + 13));
        entity.setAnonymousUserId(cursor.isNull(offset + 14) ? null : cursor.getLong(offset + 14));
        entity.setSenderUserName(cursor.isNull(offset + 15) ? null : cursor.getString(offset + 15));
        entity.setLatestMessageId(cursor.getInt(offset + 16));
        entity.setDraft(cursor.isNull(offset + 17) ? null : cursor.getString(offset + 17));
        entity.setNotificationStatus(cursor.getInt(offset + 18));
        entity.setMentionedCount(cursor.getInt(offset + 19));
        entity.setIsAnonymous(cursor.getShort(offset + 20) != 0);
        entity.setIsAnonymousMessageUnReaded(cursor.getShort(offset + 21) != 0);
        entity.setUserType(cursor.getInt(offset + 22));
        entity.setUserId(cursor.isNull(offset + 23) ? null : cursor.getLong(offset + 23));
     }
    
    @Override
    protected final Long updateKeyAfterInsert(ConversationBean entity, long rowId) {
        // After an insert, the SQLite row id is the "_id" value, so it is stored back into the
        // entity. For example, an entity inserted with a null key that lands in row 7 ends up with
        // conversationUserId 7.
        entity.setConversationUserId(rowId);
        return rowId;
    }
    
    @Override
    public Long getKey(ConversationBean entity) {
        // A null entity yields a null key instead of an exception.
        if(entity != null) {
            return entity.getConversationUserId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(ConversationBean entity) {
        // An entity whose conversationUserId is null counts as having no key.
        return entity.getConversationUserId() != null;
    }

    @Override    
    protected final boolean isEntityUpdateable() {
        // Returning true tells the base DAO that entities of this type can be updated.
        return true;
    }
    
    /** Internal query to resolve the "conversationBeans" to-many relationship of UserInfoBean. */
    public List<ConversationBean> _queryUserInfoBean_ConversationBeans(Long userId) {
        // The query is built only once, and the lock stops two threads from both building it at
        // the same time.
        synchronized (this) {
            if (userInfoBean_ConversationBeansQuery == null) {
                QueryBuilder<ConversationBean> queryBuilder = queryBuilder();
                // The null value is a placeholder for parameter 0, which is filled with the
                // requested userId before each run.
                queryBuilder.where(Properties.UserId.eq((Object) null), new WhereCondition[0]);
                userInfoBean_ConversationBeansQuery = queryBuilder.build();
            }
        }
        // forCurrentThread gives this thread its own instance of the query, so setting the
        // parameter does not disturb other threads that use the cached query.
        Query<ConversationBean> query = userInfoBean_ConversationBeansQuery.forCurrentThread();
        query.setParameter(0, userId);
        return query.list();
    }

    /**
     * Builds the string on the first call and caches it. It selects this table's columns under
     * alias T, followed by UserInfoBean's columns under T0, and ends with a space so a WHERE
     * clause can be appended directly.
     */
    protected String getSelectDeep() {
        if (selectDeep == null) {
            StringBuilder builder = new StringBuilder("SELECT ");
            SqlUtils.appendColumns(builder, "T", getAllColumns());
            builder.append(',');
            SqlUtils.appendColumns(builder, "T0", daoSession.getUserInfoBeanDao().getAllColumns());
            builder.append(" FROM CONVERSATION_BEAN T");
            // The LEFT JOIN keeps conversations whose USER_ID is null or matches no user row;
            // their T0 columns come back NULL.
            builder.append(" LEFT JOIN USER_INFO_BEAN T0 ON T.\"USER_ID\"=T0.\"_id\"");
            builder.append(' ');
            selectDeep = builder.toString();
        }
        return selectDeep;
    }
    
    protected ConversationBean loadCurrentDeep(Cursor cursor, boolean lock) {
        // Reads this entity from the first 24 columns, indexes 0 to 23. The offset then points at
        // index 24, where the T0 columns start, which matches the order built in getSelectDeep.
        ConversationBean entity = loadCurrent(cursor, 0, lock);
        int offset = getAllColumns().length;

        // Loads the joined UserInfoBean through its own DAO from the columns after offset, then
        // sets it on the conversation.
        entity.setUserInfoBean(loadCurrentOther(daoSession.getUserInfoBeanDao(), cursor, offset));

        return entity;    
    }

    public ConversationBean loadDeep(Long key) {
        // Throws unless the table has exactly one key column, because the key is passed below as a
        // single argument.
        assertSinglePk();
        if (key == null) {
            return null;
        }

        StringBuilder builder = new StringBuilder(getSelectDeep());
        builder.append("WHERE ");
        // Appends the key-column comparison for alias T with a placeholder, which the key string
        // below fills.
        SqlUtils.appendColumnsEqValue(builder, "T", getPkColumns());
        String sql = builder.toString();
        
        // The key is passed as text because rawQuery takes only string arguments; for example, 42
        // is passed as "42".
        String[] keyArray = new String[] { key.toString() };
        Cursor cursor = db.rawQuery(sql, keyArray);
        
        try {
            // No row gives null, and more than one row throws with the count in the message.
            // Otherwise the single row is loaded with locking, because no outer lock on the
            // identity scope is held here.
            boolean available = cursor.moveToFirst();
            if (!available) {
                return null;
            } else if (!cursor.isLast()) {
                throw new IllegalStateException("Expected unique result, but count was " + cursor.getCount());
            }
            return loadCurrentDeep(cursor, true);
        } finally {
            // The cursor is closed on every path, including when the exception above is thrown.
            cursor.close();
        }
    }
    
    /** Reads all available rows from the given cursor and returns a list of new ConversationBean objects. */
    public List<ConversationBean> loadAllDeepFromCursor(Cursor cursor) {
        int count = cursor.getCount();
        // The list is sized to the row count up front.
        List<ConversationBean> list = new ArrayList<ConversationBean>(count);
        
        // An empty cursor skips the lock and the loop and returns the empty list.
        if (cursor.moveToFirst()) {
            // Locks the identity scope once for the whole batch and reserves room for count
            // entries; that is why each row below is loaded with lock set to false.
            if (identityScope != null) {
                identityScope.lock();
                identityScope.reserveRoom(count);
            }
            try {
                do {
                    list.add(loadCurrentDeep(cursor, false));
                } while (cursor.moveToNext());
            } finally {
                // The scope is unlocked even if a row fails to load, so it never stays locked.
                if (identityScope != null) {
                    identityScope.unlock();
                }
            }
        }
        return list;
    }
    
    protected List<ConversationBean> loadDeepAllAndCloseCursor(Cursor cursor) {
        // Unlike loadAllDeepFromCursor, which leaves the cursor open, this closes it after
        // reading, whether or not the reading succeeds.
        try {
            return loadAllDeepFromCursor(cursor);
        } finally {
            cursor.close();
        }
    }
    

    /** A raw-style query where you can pass any WHERE clause and arguments. */
    public List<ConversationBean> queryDeep(String where, String... selectionArg) {
        // The where text is appended right after the deep SELECT's trailing space, so it must
        // carry its own WHERE keyword, as in "WHERE T.\"USER_ID\"=?". Columns should be named
        // through T or T0, since both tables have an "_id" column. selectionArg fills the
        // placeholders in order.
        Cursor cursor = db.rawQuery(getSelectDeep() + where, selectionArg);
        return loadDeepAllAndCloseCursor(cursor);
    }
 
}
