/*
 * Maps FriendBean objects to rows of the FRIEND_BEAN SQLite table and back, for greenDAO's
 * AbstractDao. The Properties ordinals, the column order in createTable, the 1-based bind
 * positions in bindValues and the 0-based cursor offsets in readKey and readEntity all describe
 * one fifteen-column layout, so a change to one must be made to all of them. The primary key
 * friendUserId lives in column _id and is filled from the SQLite row id after an insert. The
 * deep-load methods LEFT JOIN each row to USER_INFO_BEAN on USER_ID, read the joined columns
 * through the session's UserInfoBeanDao and attach that object to the friend.
 * _queryUserInfoBean_FriendBeans lists the friends whose USER_ID equals a given user id.
 */
package com.example.android.xtomatoes.greendao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.example.android.xtomatoes.bean.chat.FriendBean;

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
 * DAO for table "FRIEND_BEAN".
 */
public class FriendBeanDao extends AbstractDao<FriendBean, Long> {

    /**
     * Table name for this DAO; createTable, dropTable and the deep select spell the name out
     * literally, so a rename has to touch them too.
     */
    public static final String TABLENAME = "FRIEND_BEAN";

    /**
     * Properties of entity FriendBean.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Each Property gives ordinal, Java type, field name, primary-key flag and column name;
         * the ordinal is the column's position, so its bind index is ordinal + 1 and its cursor
         * index is offset + ordinal.
         */
        public final static Property IsSelected = new Property(0, boolean.class, "isSelected", false, "IS_SELECTED");
        public final static Property LetterSort = new Property(1, String.class, "letterSort", false, "LETTER_SORT");
        public final static Property FollowerId = new Property(2, String.class, "followerId", false, "FOLLOWER_ID");
        public final static Property FollowingId = new Property(3, String.class, "followingId", false, "FOLLOWING_ID");
        /**
         * The single key property: friendUserId is stored in column _id, which is why readKey,
         * getKey, hasKey and updateKeyAfterInsert all work on it.
         */
        public final static Property FriendUserId = new Property(4, Long.class, "friendUserId", true, "_id");
        public final static Property FriendUserName = new Property(5, String.class, "friendUserName", false, "FRIEND_USER_NAME");
        public final static Property FriendUserPortrait = new Property(6, String.class, "friendUserPortrait", false, "FRIEND_USER_PORTRAIT");
        public final static Property IsFriend = new Property(7, String.class, "isFriend", false, "IS_FRIEND");
        public final static Property LoversType = new Property(8, String.class, "loversType", false, "LOVERS_TYPE");
        public final static Property PageSize = new Property(9, String.class, "pageSize", false, "PAGE_SIZE");
        public final static Property UserName = new Property(10, String.class, "userName", false, "USER_NAME");
        public final static Property NickName = new Property(11, String.class, "nickName", false, "NICK_NAME");
        public final static Property UserPortrait = new Property(12, String.class, "userPortrait", false, "USER_PORTRAIT");
        /**
         * A primitive int, so the column is NOT NULL and is bound and read without any null check.
         */
        public final static Property UserType = new Property(13, int.class, "userType", false, "USER_TYPE");
        public final static Property UserId = new Property(14, Long.class, "userId", false, "USER_ID");
    };

    /**
     * Null when the one-argument constructor is used; attachEntity passes it to each entity and
     * the deep-load methods use it to reach UserInfoBeanDao.
     */
    private DaoSession daoSession;

    /**
     * Built lazily under this DAO's lock by _queryUserInfoBean_FriendBeans, then reused by every
     * later call.
     */
    private Query<FriendBean> userInfoBean_FriendBeansQuery;
    /**
     * Join SQL cached by getSelectDeep after its first call.
     */
    private String selectDeep;

    public FriendBeanDao(org.greenrobot.greendao.internal.DaoConfig config) {
        super(config);
    }
    
    public FriendBeanDao(org.greenrobot.greendao.internal.DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
        this.daoSession = daoSession;
    }

    /** Creates the underlying database table. */
    public static void createTable(org.greenrobot.greendao.database.Database db, boolean ifNotExists) {
        // With ifNotExists set, creating a table that already exists does nothing instead of
        // failing.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // Columns are declared in Property ordinal order; _id INTEGER PRIMARY KEY makes
        // friendUserId the SQLite row id, which lets updateKeyAfterInsert copy rowId into it.
        db.execSQL("CREATE TABLE " + constraint + "\"FRIEND_BEAN\" (" +
                "\"IS_SELECTED\" INTEGER NOT NULL ," + // 0: isSelected
                "\"LETTER_SORT\" TEXT," + // 1: letterSort
                "\"FOLLOWER_ID\" TEXT," + // 2: followerId
                "\"FOLLOWING_ID\" TEXT," + // 3: followingId
                "\"_id\" INTEGER PRIMARY KEY ," + // 4: friendUserId
                "\"FRIEND_USER_NAME\" TEXT," + // 5: friendUserName
                "\"FRIEND_USER_PORTRAIT\" TEXT," + // 6: friendUserPortrait
                "\"IS_FRIEND\" TEXT," + // 7: isFriend
                "\"LOVERS_TYPE\" TEXT," + // 8: loversType
                "\"PAGE_SIZE\" TEXT," + // 9: pageSize
                "\"USER_NAME\" TEXT," + // 10: userName
                "\"NICK_NAME\" TEXT," + // 11: nickName
                "\"USER_PORTRAIT\" TEXT," + // 12: userPortrait
                "\"USER_TYPE\" INTEGER NOT NULL ," + // 13: userType
                "\"USER_ID\" INTEGER);"); // 14: userId
    }

    /** Drops the underlying database table. */
    public static void dropTable(org.greenrobot.greendao.database.Database db, boolean ifExists) {
        // Without ifExists, dropping a table that is not there makes execSQL fail.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"FRIEND_BEAN\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, FriendBean entity) {
        // Clearing first leaves every parameter NULL, so a null field below is simply not bound
        // and is written as NULL instead of keeping a value from an earlier entity on this reused
        // statement.
        stmt.clearBindings();
        // Booleans are stored as 1 or 0; readEntity turns any non-zero value back into true.
        stmt.bindLong(1, entity.getIsSelected() ? 1L: 0L);
 
        String letterSort = entity.getLetterSort();
        if (letterSort != null) {
            stmt.bindString(2, letterSort);
        }
 
        String followerId = entity.getFollowerId();
        if (followerId != null) {
            stmt.bindString(3, followerId);
        }
 
        String followingId = entity.getFollowingId();
        if (followingId != null) {
            stmt.bindString(4, followingId);
        }
 
        Long friendUserId = entity.getFriendUserId();
        if (friendUserId != null) {
            // Position 5 is column _id (ordinal 4); when friendUserId is null it stays NULL and
            // SQLite assigns a new row id on insert.
            stmt.bindLong(5, friendUserId.longValue());
        }
 
        String friendUserName = entity.getFriendUserName();
        if (friendUserName != null) {
            stmt.bindString(6, friendUserName);
        }
 
        String friendUserPortrait = entity.getFriendUserPortrait();
        if (friendUserPortrait != null) {
            stmt.bindString(7, friendUserPortrait);
        }
 
        String isFriend = entity.getIsFriend();
        if (isFriend != null) {
            stmt.bindString(8, isFriend);
        }
 
        String loversType = entity.getLoversType();
        if (loversType != null) {
            stmt.bindString(9, loversType);
        }
 
        String pageSize = entity.getPageSize();
        if (pageSize != null) {
            stmt.bindString(10, pageSize);
        }
 
        String userName = entity.getUserName();
        if (userName != null) {
            stmt.bindString(11, userName);
        }
 
        String nickName = entity.getNickName();
        if (nickName != null) {
            stmt.bindString(12, nickName);
        }
 
        String userPortrait = entity.getUserPortrait();
        if (userPortrait != null) {
            stmt.bindString(13, userPortrait);
        }
        // Always bound, matching the NOT NULL USER_TYPE column.
        stmt.bindLong(14, entity.getUserType());
 
        Long userId = entity.getUserId();
        if (userId != null) {
            // USER_ID ties the friend to a UserInfoBean row; it is the join column of the deep
            // select and the filter of _queryUserInfoBean_FriendBeans.
            stmt.bindLong(15, userId.longValue());
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, FriendBean entity) {
        // Same positions and null handling as the DatabaseStatement overload, for the platform
        // SQLiteStatement; the two must stay in step.
        stmt.clearBindings();
        stmt.bindLong(1, entity.getIsSelected() ? 1L: 0L);
 
        String letterSort = entity.getLetterSort();
        if (letterSort != null) {
            stmt.bindString(2, letterSort);
        }
 
        String followerId = entity.getFollowerId();
        if (followerId != null) {
            stmt.bindString(3, followerId);
        }
 
        String followingId = entity.getFollowingId();
        if (followingId != null) {
            stmt.bindString(4, followingId);
        }
 
        Long friendUserId = entity.getFriendUserId();
        if (friendUserId != null) {
            stmt.bindLong(5, friendUserId);
        }
 
        String friendUserName = entity.getFriendUserName();
        if (friendUserName != null) {
            stmt.bindString(6, friendUserName);
        }
 
        String friendUserPortrait = entity.getFriendUserPortrait();
        if (friendUserPortrait != null) {
            stmt.bindString(7, friendUserPortrait);
        }
 
        String isFriend = entity.getIsFriend();
        if (isFriend != null) {
            stmt.bindString(8, isFriend);
        }
 
        String loversType = entity.getLoversType();
        if (loversType != null) {
            stmt.bindString(9, loversType);
        }
 
        String pageSize = entity.getPageSize();
        if (pageSize != null) {
            stmt.bindString(10, pageSize);
        }
 
        String userName = entity.getUserName();
        if (userName != null) {
            stmt.bindString(11, userName);
        }
 
        String nickName = entity.getNickName();
        if (nickName != null) {
            stmt.bindString(12, nickName);
        }
 
        String userPortrait = entity.getUserPortrait();
        if (userPortrait != null) {
            stmt.bindString(13, userPortrait);
        }
        stmt.bindLong(14, entity.getUserType());
 
        Long userId = entity.getUserId();
        if (userId != null) {
            stmt.bindLong(15, userId);
        }
    }

    @Override
    protected final void attachEntity(FriendBean entity) {
        super.attachEntity(entity);
        // Gives every attached entity this DAO's session, the same one the deep loaders use.
        entity.__setDaoSession(daoSession);
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // The key is column 4 counted from offset, so the same code works when this table's
        // columns are not first in a joined cursor.
        return cursor.isNull(offset + 4) ? null : cursor.getLong(offset + 4);
    }    

    /** @inheritdoc */
    @Override
    public FriendBean readEntity(Cursor cursor, int offset) {
        // Builds a new object from the fifteen columns starting at offset; nullable columns are
        // tested with isNull because getLong or getInt on a NULL column gives 0, not null, while
        // the NOT NULL columns 0 and 13 are read directly.
        FriendBean entity = new FriendBean(
            cursor.getShort(offset + 0) != 0, // isSelected
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // letterSort
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // followerId
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // followingId
            cursor.isNull(offset + 4) ? null : cursor.getLong(offset + 4), // friendUserId
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // friendUserName
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // friendUserPortrait
            cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7), // isFriend
            cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8), // loversType
            cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9), // pageSize
            cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10), // userName
            cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11), // nickName
            cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12), // userPortrait
            cursor.getInt(offset + 13), // userType
            cursor.isNull(offset + 14) ? null : cursor.getLong(offset + 14) // userId
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, FriendBean entity, int offset) {
        // Overwrites every field of an existing entity from the same layout, so the row fully
        // replaces its earlier state.
        entity.setIsSelected(cursor.getShort(offset + 0) != 0);
        entity.setLetterSort(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setFollowerId(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setFollowingId(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setFriendUserId(cursor.isNull(offset + 4) ? null : cursor.getLong(offset + 4));
        entity.setFriendUserName(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setFriendUserPortrait(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setIsFriend(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setLoversType(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
        entity.setPageSize(cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9));
        entity.setUserName(cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10));
        entity.setNickName(cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11));
        entity.setUserPortrait(cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12));
        entity.setUserType(cursor.getInt(offset + 13));
        entity.setUserId(cursor.isNull(offset + 14) ? null : cursor.getLong(offset + 14));
     }
    
    /** @inheritdoc */
    @Override
    protected final Long updateKeyAfterInsert(FriendBean entity, long rowId) {
        // rowId is the id SQLite assigned, which equals _id here, so the entity now carries its
        // new key.
        entity.setFriendUserId(rowId);
        return rowId;
    }
    
    /** @inheritdoc */
    @Override
    public Long getKey(FriendBean entity) {
        // A null entity yields a null key rather than an exception.
        if(entity != null) {
            return entity.getFriendUserId();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override    
    public boolean hasKey(FriendBean entity) {
        // Unlike getKey, this needs a non-null entity; a null friendUserId means no key has been
        // set yet.
        return entity.getFriendUserId() != null;
    }

    /** @inheritdoc */
    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
    
    /** Internal query to resolve the "friendBeans" to-many relationship of UserInfoBean. */
    public List<FriendBean> _queryUserInfoBean_FriendBeans(Long userId) {
        // The shared query is created once under the DAO's lock so two threads cannot both build
        // and store it.
        synchronized (this) {
            if (userInfoBean_FriendBeansQuery == null) {
                QueryBuilder<FriendBean> queryBuilder = queryBuilder();
                // Matches rows whose USER_ID equals query parameter 0, whose value is set on each
                // call below.
                queryBuilder.where(Properties.UserId.eq((Object) null), new WhereCondition[0]);
                userInfoBean_FriendBeansQuery = queryBuilder.build();
            }
        }
        // forCurrentThread gives the calling thread its own query instance, so setting the
        // parameter does not disturb other threads.
        Query<FriendBean> query = userInfoBean_FriendBeansQuery.forCurrentThread();
        query.setParameter(0, userId);
        // Example: userId 7 returns every friend row with USER_ID 7, or an empty list when there
        // is none.
        return query.list();
    }

    protected String getSelectDeep() {
        if (selectDeep == null) {
            // Produces SELECT with this table's fifteen columns under alias T, then the user
            // columns under T0, FROM FRIEND_BEAN T LEFT JOIN USER_INFO_BEAN T0 ON USER_ID = _id,
            // ending in a space so a WHERE clause can be appended directly.
            StringBuilder builder = new StringBuilder("SELECT ");
            SqlUtils.appendColumns(builder, "T", getAllColumns());
            builder.append(',');
            SqlUtils.appendColumns(builder, "T0", daoSession.getUserInfoBeanDao().getAllColumns());
            builder.append(" FROM FRIEND_BEAN T");
            // The LEFT JOIN keeps friends whose USER_ID is null or matches no user; their T0
            // columns come back NULL.
            builder.append(" LEFT JOIN USER_INFO_BEAN T0 ON T.\"USER_ID\"=T0.\"_id\"");
            builder.append(' ');
            selectDeep = builder.toString();
        }
        return selectDeep;
    }
    
    protected FriendBean loadCurrentDeep(Cursor cursor, boolean lock) {
        // Reads this table's columns from position 0; lock says whether this call must lock the
        // identity scope itself.
        FriendBean entity = loadCurrent(cursor, 0, lock);
        // The joined user columns start right after this table's fifteen, so offset is 15 here.
        int offset = getAllColumns().length;

        entity.setUserInfoBean(loadCurrentOther(daoSession.getUserInfoBeanDao(), cursor, offset));

        return entity;    
    }

    public FriendBean loadDeep(Long key) {
        // Requires exactly one key column, since the WHERE built below binds a single value.
        assertSinglePk();
        if (key == null) {
            return null;
        }

        StringBuilder builder = new StringBuilder(getSelectDeep());
        builder.append("WHERE ");
        // Appends the _id equality under alias T with one bind marker for the key.
        SqlUtils.appendColumnsEqValue(builder, "T", getPkColumns());
        String sql = builder.toString();
        
        // rawQuery only takes string arguments, so a key of 42 is passed as "42".
        String[] keyArray = new String[] { key.toString() };
        Cursor cursor = db.rawQuery(sql, keyArray);
        
        try {
            boolean available = cursor.moveToFirst();
            // No row gives null; a second row means the key matched more than once and raises
            // IllegalStateException.
            if (!available) {
                return null;
            } else if (!cursor.isLast()) {
                throw new IllegalStateException("Expected unique result, but count was " + cursor.getCount());
            }
            // A single row, so this call locks the identity scope for it.
            return loadCurrentDeep(cursor, true);
        } finally {
            // The cursor is closed on every path, including the null return and the exception.
            cursor.close();
        }
    }
    
    /** Reads all available rows from the given cursor and returns a list of new FriendBean objects. */
    public List<FriendBean> loadAllDeepFromCursor(Cursor cursor) {
        // The count pre-sizes the list and tells the identity scope how much room to reserve.
        int count = cursor.getCount();
        List<FriendBean> list = new ArrayList<FriendBean>(count);
        
        // An empty cursor returns an empty list without locking the identity scope.
        if (cursor.moveToFirst()) {
            if (identityScope != null) {
                // The scope is locked once for the whole loop, so each row is loaded with lock
                // false; the finally block unlocks it even if a row fails to load.
                identityScope.lock();
                identityScope.reserveRoom(count);
            }
            try {
                do {
                    list.add(loadCurrentDeep(cursor, false));
                } while (cursor.moveToNext());
            } finally {
                if (identityScope != null) {
                    identityScope.unlock();
                }
            }
        }
        // The cursor is left open here; loadDeepAllAndCloseCursor is the variant that closes it.
        return list;
    }
    
    /**
     * Wraps loadAllDeepFromCursor so the cursor is closed whether loading succeeds or throws.
     */
    protected List<FriendBean> loadDeepAllAndCloseCursor(Cursor cursor) {
        try {
            return loadAllDeepFromCursor(cursor);
        } finally {
            cursor.close();
        }
    }
    

    /** A raw-style query where you can pass any WHERE clause and arguments. */
    public List<FriendBean> queryDeep(String where, String... selectionArg) {
        // where is appended right after the select's trailing space, so it should start with WHERE
        // or another clause and name columns through T or T0; for example queryDeep("WHERE
        // T.USER_ID=?", "7") lists user 7's friends with their user attached.
        Cursor cursor = db.rawQuery(getSelectDeep() + where, selectionArg);
        return loadDeepAllAndCloseCursor(cursor);
    }
 
}
