/*
 * Maps GroupMemberBean objects to rows of the GROUP_MEMBER_BEAN SQLite table through greenDAO's
 * AbstractDao. The base class calls bindValues to write an entity into an insert or update
 * statement, and readEntity or readKey to turn a cursor row back into one. Column positions are
 * shared by the Properties ordinals, the CREATE TABLE order, the 1-based bind indexes (ordinal
 * plus one) and the cursor offsets, so all four must change together. The key is the userId field,
 * stored in _id. The deep-load methods join each member row to its GROUP_BEAN row through GROUP_ID
 * and need the DaoSession given to the two-argument constructor.
 */
package com.example.android.xtomatoes.greendao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.example.android.xtomatoes.bean.chat.GroupMemberBean;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.SqlUtils;
import org.greenrobot.greendao.query.Query;
import org.greenrobot.greendao.query.QueryBuilder;
import org.greenrobot.greendao.Property;

/**
 * DAO for table "GROUP_MEMBER_BEAN".
*/
public class GroupMemberBeanDao extends AbstractDao<GroupMemberBean, Long> {

    public static final String TABLENAME = "GROUP_MEMBER_BEAN";

    /**
     * Properties of entity GroupMemberBean.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * The first Property argument is the column position. UserId is the only property flagged
         * as key and maps to _id, which sits third, so key reads use offset plus 2.
         */
        public final static Property GroupUserNick = new Property(0, String.class, "groupUserNick", false, "GROUP_USER_NICK");
        public final static Property Portrait = new Property(1, String.class, "portrait", false, "PORTRAIT");
        public final static Property UserId = new Property(2, Long.class, "userId", true, "_id");
        public final static Property UserName = new Property(3, String.class, "userName", false, "USER_NAME");
        public final static Property GroupId = new Property(4, Long.class, "groupId", false, "GROUP_ID");
    }

    /**
     * Stays null when the one-argument constructor is used; getSelectDeep and loadCurrentDeep
     * dereference it, so deep loads need the session constructor.
     */
    private DaoSession daoSession;

    /**
     * Built on the first call of _queryGroupBean_GroupMemberBeans and reused afterwards; its
     * creation is guarded by synchronizing on this DAO.
     */
    private Query<GroupMemberBean> groupBean_GroupMemberBeansQuery;

    public GroupMemberBeanDao(org.greenrobot.greendao.internal.DaoConfig config) {
        super(config);
    }
    
    public GroupMemberBeanDao(org.greenrobot.greendao.internal.DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
        this.daoSession = daoSession;
    }

    /** Creates the underlying database table. */
    public static void createTable(org.greenrobot.greendao.database.Database db, boolean ifNotExists) {
        // With ifNotExists true the statement becomes CREATE TABLE IF NOT EXISTS, so calling it on
        // an existing table does nothing instead of failing.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // _id is declared INTEGER PRIMARY KEY, which makes it SQLite's rowid alias; that is why
        // updateKeyAfterInsert can copy the insert's row id into userId.
        db.execSQL("CREATE TABLE " + constraint + "\"GROUP_MEMBER_BEAN\" (" +
                "\"GROUP_USER_NICK\" TEXT," + // 0: groupUserNick
                "\"PORTRAIT\" TEXT," + // 1: portrait
                "\"_id\" INTEGER PRIMARY KEY ," + // 2: userId
                "\"USER_NAME\" TEXT," + // 3: userName
                "\"GROUP_ID\" INTEGER);"); // 4: groupId
    }

    /** Drops the underlying database table. */
    public static void dropTable(org.greenrobot.greendao.database.Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"GROUP_MEMBER_BEAN\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, GroupMemberBean entity) {
        // The statement is reused and null fields are simply left unbound, so without this clear a
        // skipped index would keep the previous entity's value instead of becoming NULL.
        stmt.clearBindings();
 
        String groupUserNick = entity.getGroupUserNick();
        if (groupUserNick != null) {
            stmt.bindString(1, groupUserNick);
        }
 
        String portrait = entity.getPortrait();
        if (portrait != null) {
            stmt.bindString(2, portrait);
        }
 
        Long userId = entity.getUserId();
        if (userId != null) {
            // Index 3 is the userId ordinal 2 plus one; a null userId leaves _id as NULL, so
            // SQLite assigns a new rowid on insert.
            stmt.bindLong(3, userId);
        }
 
        String userName = entity.getUserName();
        if (userName != null) {
            stmt.bindString(4, userName);
        }
 
        Long groupId = entity.getGroupId();
        if (groupId != null) {
            stmt.bindLong(5, groupId);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, GroupMemberBean entity) {
        // Same binding as the DatabaseStatement overload, for the platform SQLiteStatement; the
        // two must keep identical indexes and null handling.
        stmt.clearBindings();
 
        String groupUserNick = entity.getGroupUserNick();
        if (groupUserNick != null) {
            stmt.bindString(1, groupUserNick);
        }
 
        String portrait = entity.getPortrait();
        if (portrait != null) {
            stmt.bindString(2, portrait);
        }
 
        Long userId = entity.getUserId();
        if (userId != null) {
            stmt.bindLong(3, userId);
        }
 
        String userName = entity.getUserName();
        if (userName != null) {
            stmt.bindString(4, userName);
        }
 
        Long groupId = entity.getGroupId();
        if (groupId != null) {
            stmt.bindLong(5, groupId);
        }
    }

    @Override
    protected final void attachEntity(GroupMemberBean entity) {
        super.attachEntity(entity);
        // Gives the entity this DAO's session after the base class registers it; with the
        // one-argument constructor the entity receives null.
        entity.__setDaoSession(daoSession);
    }

    /** @inheritdoc */
    @Override
    public Long readKey(Cursor cursor, int offset) {
        // offset is where this entity's columns begin in the row, which lets the same code read a
        // block that starts later in a joined row.
        return cursor.isNull(offset + 2) ? null : cursor.getLong(offset + 2);
    }    

    /** @inheritdoc */
    @Override
    public GroupMemberBean readEntity(Cursor cursor, int offset) {
        // Arguments follow column order 0 to 4, and every column here is nullable, so each is
        // checked with isNull before reading.
        GroupMemberBean entity = new GroupMemberBean(
            cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0), // groupUserNick
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // portrait
            cursor.isNull(offset + 2) ? null : cursor.getLong(offset + 2), // userId
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // userName
            cursor.isNull(offset + 4) ? null : cursor.getLong(offset + 4) // groupId
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, GroupMemberBean entity, int offset) {
        // Refills an existing instance in place, using the same positions and null handling as the
        // constructor form.
        entity.setGroupUserNick(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0));
        entity.setPortrait(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setUserId(cursor.isNull(offset + 2) ? null : cursor.getLong(offset + 2));
        entity.setUserName(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setGroupId(cursor.isNull(offset + 4) ? null : cursor.getLong(offset + 4));
     }
    
    /** @inheritdoc */
    @Override
    protected final Long updateKeyAfterInsert(GroupMemberBean entity, long rowId) {
        // The rowId from SQLite equals the stored _id, so the entity now carries the key the
        // database assigned.
        entity.setUserId(rowId);
        return rowId;
    }
    
    /** @inheritdoc */
    @Override
    public Long getKey(GroupMemberBean entity) {
        if(entity != null) {
            return entity.getUserId();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override    
    public boolean hasKey(GroupMemberBean entity) {
        // A null userId means the key will come from SQLite on insert rather than from the entity.
        return entity.getUserId() != null;
    }

    /** @inheritdoc */
    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
    
    /** Internal query to resolve the "groupMemberBeans" to-many relationship of GroupBean. */
    public List<GroupMemberBean> _queryGroupBean_GroupMemberBeans(Long groupId) {
        // Only creation of the shared query is locked; it is built once with a null placeholder
        // that each call replaces.
        synchronized (this) {
            if (groupBean_GroupMemberBeansQuery == null) {
                QueryBuilder<GroupMemberBean> queryBuilder = queryBuilder();
                queryBuilder.where(Properties.GroupId.eq((Object) null));
                groupBean_GroupMemberBeansQuery = queryBuilder.build();
            }
        }
        // forCurrentThread gives a per-thread copy, so setting parameter 0 here does not disturb a
        // call on another thread. For example, groupId 7 fills GROUP_ID = ? with 7 and returns
        // every member of that group.
        Query<GroupMemberBean> query = groupBean_GroupMemberBeansQuery.forCurrentThread();
        query.setParameter(0, groupId);
        return query.list();
    }

    private String selectDeep;

    protected String getSelectDeep() {
        if (selectDeep == null) {
            // Cached after the first build; this table's columns come first under alias T, then
            // the GroupBean columns under T0, an order loadCurrentDeep relies on.
            StringBuilder builder = new StringBuilder("SELECT ");
            SqlUtils.appendColumns(builder, "T", getAllColumns());
            builder.append(',');
            SqlUtils.appendColumns(builder, "T0", daoSession.getGroupBeanDao().getAllColumns());
            builder.append(" FROM GROUP_MEMBER_BEAN T");
            // LEFT JOIN keeps members whose GROUP_ID is null or matches no group; the T0 columns
            // are then NULL in that row.
            builder.append(" LEFT JOIN GROUP_BEAN T0 ON T.\"GROUP_ID\"=T0.\"_id\"");
            // The trailing space lets loadDeep and queryDeep append WHERE or other clauses
            // directly.
            builder.append(' ');
            selectDeep = builder.toString();
        }
        return selectDeep;
    }
    
    protected GroupMemberBean loadCurrentDeep(Cursor cursor, boolean lock) {
        GroupMemberBean entity = loadCurrent(cursor, 0, lock);
        // The GroupBean block starts right after this entity's own columns: with five member
        // columns, the group's first column is at index 5.
        int offset = getAllColumns().length;

        entity.setGroupBean(loadCurrentOther(daoSession.getGroupBeanDao(), cursor, offset));

        return entity;    
    }

    public GroupMemberBean loadDeep(Long key) {
        assertSinglePk();
        if (key == null) {
            return null;
        }

        StringBuilder builder = new StringBuilder(getSelectDeep());
        builder.append("WHERE ");
        SqlUtils.appendColumnsEqValue(builder, "T", getPkColumns());
        String sql = builder.toString();
        
        // The key is passed as text and fills the single ? placeholder appended for the T key
        // column.
        String[] keyArray = new String[] { key.toString() };
        Cursor cursor = db.rawQuery(sql, keyArray);
        
        try {
            boolean available = cursor.moveToFirst();
            if (!available) {
                return null;
            } else if (!cursor.isLast()) {
                throw new IllegalStateException("Expected unique result, but count was " + cursor.getCount());
            }
            // lock is true because this single load does not run inside a batch that already holds
            // the identity scope lock.
            return loadCurrentDeep(cursor, true);
        } finally {
            cursor.close();
        }
    }
    
    /** Reads all available rows from the given cursor and returns a list of new GroupMemberBean objects. */
    public List<GroupMemberBean> loadAllDeepFromCursor(Cursor cursor) {
        int count = cursor.getCount();
        List<GroupMemberBean> list = new ArrayList<GroupMemberBean>(count);
        
        // An empty cursor skips the locking entirely and returns the empty list.
        if (cursor.moveToFirst()) {
            // The identity scope is locked once for the whole batch and sized for count entries,
            // which is why each row below is loaded with lock false.
            if (identityScope != null) {
                identityScope.lock();
                identityScope.reserveRoom(count);
            }
            try {
                do {
                    list.add(loadCurrentDeep(cursor, false));
                }
                while (cursor.moveToNext());
            } finally {
                if (identityScope != null) {
                    identityScope.unlock();
                }
            }
        }
        return list;
    }
    
    protected List<GroupMemberBean> loadDeepAllAndCloseCursor(Cursor cursor) {
        try {
            return loadAllDeepFromCursor(cursor);
        } finally {
            cursor.close();
        }
    }
    

    /** A raw-style query where you can pass any WHERE clause and arguments. */
    public List<GroupMemberBean> queryDeep(String where, String... selectionArg) {
        // where is appended straight after the cached SELECT and JOIN text, so it must begin with
        // a clause keyword such as WHERE; selectionArg fills its ? placeholders in order, and the
        // cursor is closed after reading.
        Cursor cursor = db.rawQuery(getSelectDeep() + where, selectionArg);
        return loadDeepAllAndCloseCursor(cursor);
    }
 
}
