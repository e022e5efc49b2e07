/*
 * Maps HotDynamicListBean objects to and from rows of the HOT_DYNAMIC_LIST_BEAN table for
 * greenDAO. bindValues writes an entity into statement slots 1 to 6, and readEntity reads it back
 * by column offset, both in the order of Properties. An insert with no id lets SQLite pick the row
 * id, which updateKeyAfterInsert copies into the entity. The deep methods build one cached LEFT
 * JOIN with USER_INFO_BEAN, so a row and its linked user come from one cursor, with the user
 * columns placed after this table's own. They reach the user DAO through the stored DaoSession, so
 * they rely on the two-argument constructor.
 */
package com.example.android.xtomatoes.greendao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.example.android.xtomatoes.bean.dynamicBean.HotDynamicListBean;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.SqlUtils;
import org.greenrobot.greendao.query.Query;
import org.greenrobot.greendao.query.QueryBuilder;
import org.greenrobot.greendao.Property;

/**
 * DAO for table "HOT_DYNAMIC_LIST_BEAN".
*/
public class HotDynamicListBeanDao extends AbstractDao<HotDynamicListBean, Long> {

    public static final String TABLENAME = "HOT_DYNAMIC_LIST_BEAN";

    /**
     * Properties of entity HotDynamicListBean.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Each Property index is both the cursor offset used by readEntity and one less than the
         * slot used by bindValues, so the order here must match those methods; Id is the primary
         * key and maps to column "_id".
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        /**
         * The boolean is stored as INTEGER, written as 1 or 0 and read back as non-zero or zero.
         */
        public final static Property HotPage = new Property(1, boolean.class, "hotPage", false, "HOT_PAGE");
        public final static Property Type = new Property(2, int.class, "type", false, "TYPE");
        public final static Property Moments = new Property(3, String.class, "moments", false, "MOMENTS");
        public final static Property HotType = new Property(4, Long.class, "hotType", false, "HOT_TYPE");
        public final static Property UserId = new Property(5, Long.class, "userId", false, "USER_ID");
    }

    /**
     * Set only by the two-argument constructor; attachEntity hands it to entities and the deep
     * methods use it to reach UserInfoBeanDao.
     */
    private DaoSession daoSession;

    /**
     * Join SQL built on first use by getSelectDeep and reused after that.
     */
    private String selectDeep;

    public HotDynamicListBeanDao(org.greenrobot.greendao.internal.DaoConfig config) {
        super(config);
    }
    
    public HotDynamicListBeanDao(org.greenrobot.greendao.internal.DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
        this.daoSession = daoSession;
    }

    /** Creates the underlying database table. */
    public static void createTable(org.greenrobot.greendao.database.Database db, boolean ifNotExists) {
        // With ifNotExists true, the statement becomes CREATE TABLE IF NOT EXISTS, so running it
        // against an existing table does not fail.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // "_id" INTEGER PRIMARY KEY is SQLite's rowid alias, so a row inserted with NULL there
        // gets a new key; HOT_PAGE and TYPE are NOT NULL because they come from primitive fields.
        db.execSQL("CREATE TABLE " + constraint + "\"HOT_DYNAMIC_LIST_BEAN\" (" + //
                "\"_id\" INTEGER PRIMARY KEY ," + // 0: id
                "\"HOT_PAGE\" INTEGER NOT NULL ," + // 1: hotPage
                "\"TYPE\" INTEGER NOT NULL ," + // 2: type
                "\"MOMENTS\" TEXT," + // 3: moments
                "\"HOT_TYPE\" INTEGER," + // 4: hotType
                "\"USER_ID\" INTEGER);"); // 5: userId
    }

    /** Drops the underlying database table. */
    public static void dropTable(org.greenrobot.greendao.database.Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"HOT_DYNAMIC_LIST_BEAN\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, HotDynamicListBean entity) {
        // Statements are reused across entities, so clearing resets every slot; a null field then
        // binds as NULL instead of keeping the previous entity's value.
        stmt.clearBindings();
 
        Long id = entity.getId();
        // Leaving slot 1 unbound when id is null inserts NULL into "_id", so SQLite assigns the
        // key.
        if (id != null) {
            stmt.bindLong(1, id);
        }
        // true binds 1 and false binds 0.
        stmt.bindLong(2, entity.getHotPage() ? 1L: 0L);
        stmt.bindLong(3, entity.getType());
 
        String moments = entity.getMoments();
        if (moments != null) {
            stmt.bindString(4, moments);
        }
 
        Long hotType = entity.getHotType();
        if (hotType != null) {
            stmt.bindLong(5, hotType);
        }
 
        Long userId = entity.getUserId();
        if (userId != null) {
            stmt.bindLong(6, userId);
        }
    }

    /**
     * Same binding as the DatabaseStatement version, for Android's SQLiteStatement; both must
     * change together.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, HotDynamicListBean entity) {
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        stmt.bindLong(2, entity.getHotPage() ? 1L: 0L);
        stmt.bindLong(3, entity.getType());
 
        String moments = entity.getMoments();
        if (moments != null) {
            stmt.bindString(4, moments);
        }
 
        Long hotType = entity.getHotType();
        if (hotType != null) {
            stmt.bindLong(5, hotType);
        }
 
        Long userId = entity.getUserId();
        if (userId != null) {
            stmt.bindLong(6, userId);
        }
    }

    @Override
    protected final void attachEntity(HotDynamicListBean entity) {
        super.attachEntity(entity);
        // After the base class registers the entity, it receives this DAO's session; with the
        // one-argument constructor that session is null.
        entity.__setDaoSession(daoSession);
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // The offset lets the key be read when this table's columns do not start at cursor column
        // 0; a NULL "_id" gives a null key, not 0.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public HotDynamicListBean readEntity(Cursor cursor, int offset) {
        // Nullable columns stay null instead of turning into 0; HOT_PAGE 1 gives true and 0 gives
        // false.
        HotDynamicListBean entity = new HotDynamicListBean( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.getShort(offset + 1) != 0, // hotPage
            cursor.getInt(offset + 2), // type
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // moments
            cursor.isNull(offset + 4) ? null : cursor.getLong(offset + 4), // hotType
            cursor.isNull(offset + 5) ? null : cursor.getLong(offset + 5) // userId
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, HotDynamicListBean entity, int offset) {
        // Same mapping as the method above, but it overwrites the fields of an existing object
        // instead of creating one.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setHotPage(cursor.getShort(offset + 1) != 0);
        entity.setType(cursor.getInt(offset + 2));
        entity.setMoments(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setHotType(cursor.isNull(offset + 4) ? null : cursor.getLong(offset + 4));
        entity.setUserId(cursor.isNull(offset + 5) ? null : cursor.getLong(offset + 5));
     }
    
    /** @inheritdoc */
    @Override
    protected final Long updateKeyAfterInsert(HotDynamicListBean entity, long rowId) {
        // The row id from the insert becomes the entity id; for example, an insert that returns 42
        // sets id to 42.
        entity.setId(rowId);
        return rowId;
    }
    
    /** @inheritdoc */
    @Override
    public Long getKey(HotDynamicListBean entity) {
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override
    public boolean hasKey(HotDynamicListBean entity) {
        // True once an id is set, either by the caller or by updateKeyAfterInsert.
        return entity.getId() != null;
    }

    /** @inheritdoc */
    @Override    
    protected final boolean isEntityUpdateable() {
        return true;
    }
    
    /** Internal query to resolve the "hotDynamicListBeans" to-many relationship of UserInfoBean. */
    public List<HotDynamicListBean> _queryUserInfoBean_HotDynamicListBeans(Long userId) {
        // The query is built once under this DAO's lock; the null in the eq condition only
        // reserves parameter 0, which is set on each call.
        synchronized (this) {
            if (userInfoBean_HotDynamicListBeansQuery == null) {
                QueryBuilder<HotDynamicListBean> queryBuilder = queryBuilder();
                queryBuilder.where(Properties.UserId.eq((Object) null));
                userInfoBean_HotDynamicListBeansQuery = queryBuilder.build();
            }
        }
        // forCurrentThread gives each thread its own copy of the shared query, so setParameter
        // below does not change what another thread runs.
        Query<HotDynamicListBean> query = userInfoBean_HotDynamicListBeansQuery.forCurrentThread();
        query.setParameter(0, userId);
        return query.list();
    }

    private Query<HotDynamicListBean> userInfoBean_HotDynamicListBeansQuery;

    protected String getSelectDeep() {
        if (selectDeep == null) {
            // The result is T's columns, a comma, T0's columns, FROM, and the LEFT JOIN. It ends
            // in a space so loadDeep and queryDeep can append WHERE directly. The LEFT JOIN keeps
            // rows whose USER_ID has no matching user.
            StringBuilder builder = new StringBuilder("SELECT ");
            SqlUtils.appendColumns(builder, "T", getAllColumns());
            builder.append(',');
            SqlUtils.appendColumns(builder, "T0", daoSession.getUserInfoBeanDao().getAllColumns());
            builder.append(" FROM HOT_DYNAMIC_LIST_BEAN T");
            builder.append(" LEFT JOIN USER_INFO_BEAN T0 ON T.\"USER_ID\"=T0.\"_id\"");
            builder.append(' ');
            selectDeep = builder.toString();
        }
        return selectDeep;
    }
    
    protected HotDynamicListBean loadCurrentDeep(Cursor cursor, boolean lock) {
        // This table's columns start at cursor column 0.
        HotDynamicListBean entity = loadCurrent(cursor, 0, lock);
        // The joined user columns start right after this table's six, at offset 6.
        int offset = getAllColumns().length;

        entity.setUserInfoBean(loadCurrentOther(daoSession.getUserInfoBeanDao(), cursor, offset));

        return entity;    
    }

    public HotDynamicListBean loadDeep(Long key) {
        // The WHERE built below compares a single key column, so the table must have exactly one
        // primary key.
        assertSinglePk();
        if (key == null) {
            return null;
        }

        StringBuilder builder = new StringBuilder(getSelectDeep());
        builder.append("WHERE ");
        // This appends T."_id"=?, and the key is bound as its string form through keyArray.
        SqlUtils.appendColumnsEqValue(builder, "T", getPkColumns());
        String sql = builder.toString();
        
        String[] keyArray = new String[] { key.toString() };
        Cursor cursor = db.rawQuery(sql, keyArray);
        
        try {
            // No row gives null; more than one row throws, since a key lookup must be unique.
            if (!cursor.moveToFirst()) {
                return null;
            } else if (!cursor.isLast()) {
                throw new IllegalStateException("Expected unique result, but count was " + cursor.getCount());
            }
            return loadCurrentDeep(cursor, true);
        } finally {
            cursor.close();
        }
    }
    

    /** Reads all available rows from the given cursor and returns a list of new HotDynamicListBean objects. */
    public List<HotDynamicListBean> loadAllDeepFromCursor(Cursor cursor) {
        int count = cursor.getCount();
        List<HotDynamicListBean> list = new ArrayList<HotDynamicListBean>(count);
        
        if (cursor.moveToFirst()) {
            // The identity scope is locked once for the whole loop and sized for count entities,
            // so each row loads with lock false; the finally block unlocks it even if a row fails.
            if (identityScope != null) {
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
    
    protected List<HotDynamicListBean> loadDeepAllAndCloseCursor(Cursor cursor) {
        // The cursor is closed whether loading succeeds or throws.
        try {
            return loadAllDeepFromCursor(cursor);
        } finally {
            cursor.close();
        }
    }
    

    /** A raw-style query where you can pass any WHERE clause and arguments. */
    public List<HotDynamicListBean> queryDeep(String where, String... selectionArg) {
        // where is appended right after the trailing space of the join SQL, so it must begin with
        // WHERE or another clause and use the aliases T and T0, e.g. "WHERE T.\"TYPE\"=?";
        // selectionArg fills the ? marks in order.
        Cursor cursor = db.rawQuery(getSelectDeep() + where, selectionArg);
        return loadDeepAllAndCloseCursor(cursor);
    }

}
