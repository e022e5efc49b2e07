/*
 * Maps FollowDynamicListBean objects to a six-column SQLite table with an auto-assigned long key.
 * The two int fields, type and dyNamicType, are primitives stored in NOT NULL columns and always
 * bound. recommendUser and moment are nullable text, and userId is a nullable long. The Properties
 * ordinals, createTable column order, bind positions and cursor offsets all follow the order id,
 * recommendUser, type, moment, dyNamicType, userId. The base AbstractDao builds its statements
 * from that order, so all of them must be changed together.
 */
package com.example.android.xtomatoes.greendao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.example.android.xtomatoes.bean.dynamicBean.FollowDynamicListBean;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.Property;

public class FollowDynamicListBeanDao extends AbstractDao<FollowDynamicListBean, Long> {
    /**
     * Must equal the quoted table name in createTable and dropTable.
     */
    public static final String TABLENAME = "FOLLOW_DYNAMIC_LIST_BEAN";

    /**
     * Id is the only primary key property. UserId is an ordinary nullable column, not a key, and
     * nothing in this mapping ties it to another table.
     */
    public static class Properties {
        public static final Property Id = new Property(0, Long.class, "id", true, "_id");
        public static final Property RecommendUser = new Property(1, String.class, "recommendUser", false, "RECOMMEND_USER");
        public static final Property Type = new Property(2, int.class, "type", false, "TYPE");
        public static final Property Moment = new Property(3, String.class, "moment", false, "MOMENT");
        public static final Property DyNamicType = new Property(4, int.class, "dyNamicType", false, "DY_NAMIC_TYPE");
        public static final Property UserId = new Property(5, Long.class, "userId", false, "USER_ID");
    }

    public FollowDynamicListBeanDao(org.greenrobot.greendao.internal.DaoConfig config) {
        super(config);
    }

    public FollowDynamicListBeanDao(org.greenrobot.greendao.internal.DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /**
     * IF NOT EXISTS is added only when ifNotExists is true. TYPE and DY_NAMIC_TYPE are NOT NULL
     * because their fields are primitive ints, while USER_ID allows NULL to match the Long field.
     */
    public static void createTable(org.greenrobot.greendao.database.Database db, boolean ifNotExists) {
        db.execSQL("CREATE TABLE " + (ifNotExists ? "IF NOT EXISTS " : "") + "\"FOLLOW_DYNAMIC_LIST_BEAN\" (" +
                "\"_id\" INTEGER PRIMARY KEY," +
                "\"RECOMMEND_USER\" TEXT," +
                "\"TYPE\" INTEGER NOT NULL," +
                "\"MOMENT\" TEXT," +
                "\"DY_NAMIC_TYPE\" INTEGER NOT NULL," +
                "\"USER_ID\" INTEGER);");
    }

    /**
     * IF EXISTS is added only when ifExists is true; otherwise a missing table makes the statement
     * fail.
     */
    public static void dropTable(org.greenrobot.greendao.database.Database db, boolean ifExists) {
        db.execSQL("DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"FOLLOW_DYNAMIC_LIST_BEAN\"");
    }

    /**
     * Bindings are cleared first because the statement is reused and null fields are skipped,
     * which leaves those fields NULL rather than holding the last entity's values. Positions 3 and
     * 5 are always bound. Example: id null, recommendUser null, type 2, moment "m", dyNamicType 1,
     * userId 9 binds positions 3, 4, 5 and 6.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, FollowDynamicListBean entity) {
        stmt.clearBindings();
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        String recommendUser = entity.getRecommendUser();
        if (recommendUser != null) {
            stmt.bindString(2, recommendUser);
        }
        stmt.bindLong(3, entity.getType());
        String moment = entity.getMoment();
        if (moment != null) {
            stmt.bindString(4, moment);
        }
        stmt.bindLong(5, entity.getDyNamicType());
        Long userId = entity.getUserId();
        if (userId != null) {
            stmt.bindLong(6, userId);
        }
    }

    /**
     * Same binding for greenDAO's DatabaseStatement; keep it in step with the overload above.
     */
    @Override
    protected final void bindValues(DatabaseStatement stmt, FollowDynamicListBean entity) {
        stmt.clearBindings();
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        String recommendUser = entity.getRecommendUser();
        if (recommendUser != null) {
            stmt.bindString(2, recommendUser);
        }
        stmt.bindLong(3, entity.getType());
        String moment = entity.getMoment();
        if (moment != null) {
            stmt.bindString(4, moment);
        }
        stmt.bindLong(5, entity.getDyNamicType());
        Long userId = entity.getUserId();
        if (userId != null) {
            stmt.bindLong(6, userId);
        }
    }

    /**
     * Reads the key column only, which is used to consult the identity scope before the full
     * entity is read.
     */
    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    /**
     * Reads property i from column offset+i. With offset 0, the two ints come from columns 2 and 4
     * without a null check, since those columns are NOT NULL.
     */
    @Override
    public FollowDynamicListBean readEntity(Cursor cursor, int offset) {
        return new FollowDynamicListBean(
                cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0),
                cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1),
                cursor.getInt(offset + 2),
                cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3),
                cursor.getInt(offset + 4),
                cursor.isNull(offset + 5) ? null : cursor.getLong(offset + 5));
    }

    /**
     * Overwrites every field of the given entity from the row, including the id.
     */
    @Override
    public void readEntity(Cursor cursor, FollowDynamicListBean entity, int offset) {
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setRecommendUser(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setType(cursor.getInt(offset + 2));
        entity.setMoment(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setDyNamicType(cursor.getInt(offset + 4));
        entity.setUserId(cursor.isNull(offset + 5) ? null : cursor.getLong(offset + 5));
    }

    /**
     * Puts the SQLite-assigned row id into the entity after insert and returns it as the key.
     */
    @Override
    protected final Long updateKeyAfterInsert(FollowDynamicListBean entity, long rowId) {
        entity.setId(rowId);
        return rowId;
    }

    /**
     * A null entity gives a null key; hasKey expects a non-null entity.
     */
    @Override
    public Long getKey(FollowDynamicListBean entity) {
        return entity != null ? entity.getId() : null;
    }

    @Override
    public boolean hasKey(FollowDynamicListBean entity) {
        return entity.getId() != null;
    }

    /**
     * Returning true lets the base class set the generated id on the entity after insert.
     */
    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
}
