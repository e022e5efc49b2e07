/*
 * Maps GroupBean objects to rows of the seven-column GROUP_BEAN SQLite table and back, for
 * greenDAO's AbstractDao. The key groupId sits in column _id at ordinal 1, after ADMIN_ID, so
 * readKey uses offset + 1 and bindValues binds it at position 2; property ordinals, createTable
 * order, bind positions and cursor offsets must be changed together. USER_ID ties a group to a
 * UserInfoBean: _queryUserInfoBean_GroupBeans lists one user's groups, and the deep-load methods
 * LEFT JOIN USER_INFO_BEAN to attach that user to each group through the session's
 * UserInfoBeanDao.
 */
package com.example.android.xtomatoes.greendao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.example.android.xtomatoes.bean.chat.GroupBean;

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
 * DAO for table "GROUP_BEAN".
 */
public class GroupBeanDao extends AbstractDao<GroupBean, Long> {

    public static final String TABLENAME = "GROUP_BEAN";

    /**
     * Properties of entity GroupBean.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        public final static Property AdminId = new Property(0, String.class, "adminId", false, "ADMIN_ID");
        /**
         * Key property; ordinal 1 means cursor column offset + 1 and bind position 2.
         */
        public final static Property GroupId = new Property(1, Long.class, "groupId", true, "_id");
        public final static Property Icon = new Property(2, String.class, "icon", false, "ICON");
        public final static Property Intro = new Property(3, String.class, "intro", false, "INTRO");
        public final static Property Name = new Property(4, String.class, "name", false, "NAME");
        public final static Property Notice = new Property(5, String.class, "notice", false, "NOTICE");
        public final static Property UserId = new Property(6, Long.class, "userId", false, "USER_ID");
    };

    /**
     * Null when the one-argument constructor is used; attachEntity and the deep-load methods
     * depend on it.
     */
    private DaoSession daoSession;

    /**
     * Built once under the DAO's lock and reused by every call of _queryUserInfoBean_GroupBeans.
     */
    private Query<GroupBean> userInfoBean_GroupBeansQuery;
    private String selectDeep;

    public GroupBeanDao(org.greenrobot.greendao.internal.DaoConfig config) {
        super(config);
    }
    
    public GroupBeanDao(org.greenrobot.greendao.internal.DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
        this.daoSession = daoSession;
    }

    /** Creates the underlying database table. */
    public static void createTable(org.greenrobot.greendao.database.Database db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // _id INTEGER PRIMARY KEY makes groupId the SQLite row id; every other column, USER_ID
        // included, may hold NULL.
        db.execSQL("CREATE TABLE " + constraint + "\"GROUP_BEAN\" (" +
                "\"ADMIN_ID\" TEXT," + // 0: adminId
                "\"_id\" INTEGER PRIMARY KEY ," + // 1: groupId
                "\"ICON\" TEXT," + // 2: icon
                "\"INTRO\" TEXT," + // 3: intro
                "\"NAME\" TEXT," + // 4: name
                "\"NOTICE\" TEXT," + // 5: notice
                "\"USER_ID\" INTEGER);"); // 6: userId
    }

    /** Drops the underlying database table. */
    public static void dropTable(org.greenrobot.greendao.database.Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"GROUP_BEAN\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, GroupBean entity) {
        // Clearing first leaves every parameter NULL, so null fields below stay NULL instead of
        // keeping values from the previous entity.
        stmt.clearBindings();
 
        String adminId = entity.getAdminId();
        if (adminId != null) {
            stmt.bindString(1, adminId);
        }
 
        Long groupId = entity.getGroupId();
        if (groupId != null) {
            // Left NULL when groupId is null, so SQLite picks a new row id on insert.
            stmt.bindLong(2, groupId.longValue());
        }
 
        String icon = entity.getIcon();
        if (icon != null) {
            stmt.bindString(3, icon);
        }
 
        String intro = entity.getIntro();
        if (intro != null) {
            stmt.bindString(4, intro);
        }
 
        String name = entity.getName();
        if (name != null) {
            stmt.bindString(5, name);
        }
 
        String notice = entity.getNotice();
        if (notice != null) {
            stmt.bindString(6, notice);
        }
 
        Long userId = entity.getUserId();
        if (userId != null) {
            // USER_ID is the join column of the deep select and the filter of the user-to-groups
            // query.
            stmt.bindLong(7, userId.longValue());
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, GroupBean entity) {
        // Same positions and null handling as the DatabaseStatement overload; keep the two in
        // step.
        stmt.clearBindings();
 
        String adminId = entity.getAdminId();
        if (adminId != null) {
            stmt.bindString(1, adminId);
        }
 
        Long groupId = entity.getGroupId();
        if (groupId != null) {
            stmt.bindLong(2, groupId);
        }
 
        String icon = entity.getIcon();
        if (icon != null) {
            stmt.bindString(3, icon);
        }
 
        String intro = entity.getIntro();
        if (intro != null) {
            stmt.bindString(4, intro);
        }
 
        String name = entity.getName();
        if (name != null) {
            stmt.bindString(5, name);
        }
 
        String notice = entity.getNotice();
        if (notice != null) {
            stmt.bindString(6, notice);
        }
 
        Long userId = entity.getUserId();
        if (userId != null) {
            stmt.bindLong(7, userId);
        }
    }

    @Override
    protected final void attachEntity(GroupBean entity) {
        super.attachEntity(entity);
        // Each attached group gets this DAO's session, the same one used for deep loading.
        entity.__setDaoSession(daoSession);
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // The key is at offset + 1 because ADMIN_ID comes before _id.
        return cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1);
    }    

    /** @inheritdoc */
    @Override
    public GroupBean readEntity(Cursor cursor, int offset) {
        // Every column of this table is nullable, so each is tested with isNull; getLong on NULL
        // would give 0 rather than null.
        GroupBean entity = new GroupBean(
            cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0), // adminId
            cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1), // groupId
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // icon
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // intro
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // name
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // notice
            cursor.isNull(offset + 6) ? null : cursor.getLong(offset + 6) // userId
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, GroupBean entity, int offset) {
        // Overwrites all seven fields of an existing entity from the row, replacing its earlier
        // state.
        entity.setAdminId(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0));
        entity.setGroupId(cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1));
        entity.setIcon(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setIntro(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setName(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setNotice(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setUserId(cursor.isNull(offset + 6) ? null : cursor.getLong(offset + 6));
     }
    
    /** @inheritdoc */
    @Override
    protected final Long updateKeyAfterInsert(GroupBean entity, long rowId) {
        // Copies the SQLite row id, which equals _id, into the entity as its new key.
        entity.setGroupId(rowId);
        return rowId;
    }
    
    /** @inheritdoc */
    @Override
    public Long getKey(GroupBean entity) {
        // A null entity yields a null key rather than an exception.
        if(entity != null) {
            return entity.getGroupId();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override    
    public boolean hasKey(GroupBean entity) {
        // Needs a non-null entity; a null groupId means no key has been set yet.
        return entity.getGroupId() != null;
    }

    /** @inheritdoc */
    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
    
    /** Internal query to resolve the "groupBeans" to-many relationship of UserInfoBean. */
    public List<GroupBean> _queryUserInfoBean_GroupBeans(Long userId) {
        // Lazy creation under the DAO's lock so the shared query is built and stored only once.
        synchronized (this) {
            if (userInfoBean_GroupBeansQuery == null) {
                QueryBuilder<GroupBean> queryBuilder = queryBuilder();
                queryBuilder.where(Properties.UserId.eq((Object) null), new WhereCondition[0]);
                userInfoBean_GroupBeansQuery = queryBuilder.build();
            }
        }
        // Each thread gets its own query instance, so setting parameter 0 to userId does not
        // affect other threads.
        Query<GroupBean> query = userInfoBean_GroupBeansQuery.forCurrentThread();
        query.setParameter(0, userId);
        return query.list();
    }

    protected String getSelectDeep() {
        if (selectDeep == null) {
            StringBuilder builder = new StringBuilder("SELECT ");
            // Produces SELECT with this table's seven columns under T and the user columns under
            // T0, LEFT JOIN on USER_ID = _id, ending in a space for an appended clause.
            SqlUtils.appendColumns(builder, "T", getAllColumns());
            builder.append(',');
            SqlUtils.appendColumns(builder, "T0", daoSession.getUserInfoBeanDao().getAllColumns());
            builder.append(" FROM GROUP_BEAN T");
            builder.append(" LEFT JOIN USER_INFO_BEAN T0 ON T.\"USER_ID\"=T0.\"_id\"");
            builder.append(' ');
            selectDeep = builder.toString();
        }
        return selectDeep;
    }
    
    protected GroupBean loadCurrentDeep(Cursor cursor, boolean lock) {
        GroupBean entity = loadCurrent(cursor, 0, lock);
        // Groups have seven columns, so the joined user columns start at offset 7.
        int offset = getAllColumns().length;

        entity.setUserInfoBean(loadCurrentOther(daoSession.getUserInfoBeanDao(), cursor, offset));

        return entity;    
    }

    public GroupBean loadDeep(Long key) {
        // Requires exactly one key column, since the WHERE clause binds one value.
        assertSinglePk();
        if (key == null) {
            return null;
        }

        StringBuilder builder = new StringBuilder(getSelectDeep());
        builder.append("WHERE ");
        SqlUtils.appendColumnsEqValue(builder, "T", getPkColumns());
        String sql = builder.toString();
        
        String[] keyArray = new String[] { key.toString() };
        // The key travels as text, for example 42 as "42".
        Cursor cursor = db.rawQuery(sql, keyArray);
        
        try {
            boolean available = cursor.moveToFirst();
            // No row gives null; more than one row raises IllegalStateException.
            if (!available) {
                return null;
            } else if (!cursor.isLast()) {
                throw new IllegalStateException("Expected unique result, but count was " + cursor.getCount());
            }
            return loadCurrentDeep(cursor, true);
        } finally {
            // Closed on every path, including the null return and the exception.
            cursor.close();
        }
    }
    
    /** Reads all available rows from the given cursor and returns a list of new GroupBean objects. */
    public List<GroupBean> loadAllDeepFromCursor(Cursor cursor) {
        int count = cursor.getCount();
        List<GroupBean> list = new ArrayList<GroupBean>(count);
        
        // An empty cursor returns an empty list without locking the identity scope.
        if (cursor.moveToFirst()) {
            if (identityScope != null) {
                // Locked once for the loop and sized to the row count, so rows load with lock
                // false; unlocked in finally even on failure.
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
        return list;
    }
    
    /**
     * Closes the cursor whether loading succeeds or throws.
     */
    protected List<GroupBean> loadDeepAllAndCloseCursor(Cursor cursor) {
        try {
            return loadAllDeepFromCursor(cursor);
        } finally {
            cursor.close();
        }
    }
    

    /** A raw-style query where you can pass any WHERE clause and arguments. */
    public List<GroupBean> queryDeep(String where, String... selectionArg) {
        // Example: queryDeep("WHERE T.USER_ID=?", "7") returns user 7's groups, each with its
        // UserInfoBean attached.
        Cursor cursor = db.rawQuery(getSelectDeep() + where, selectionArg);
        return loadDeepAllAndCloseCursor(cursor);
    }
 
}
