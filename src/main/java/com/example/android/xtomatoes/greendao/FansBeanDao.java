/*
 * Maps FansBean objects to rows of a five-column SQLite table whose _id primary key column holds
 * the bean's followUserId. Name, header and status are nullable text, while userType is a
 * primitive int stored in a NOT NULL integer column. The Properties ordinals, the createTable
 * column order, the bind positions and the cursor offsets share one order. The base AbstractDao
 * builds its SQL from that order, so all of them must change together.
 */
package com.example.android.xtomatoes.greendao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.example.android.xtomatoes.bean.chat.FansBean;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.Property;

public class FansBeanDao extends AbstractDao<FansBean, Long> {
    /**
     * Matches the quoted table name used by createTable and dropTable.
     */
    public static final String TABLENAME = "FANS_BEAN";

    /**
     * FollowUserId is the key property, so lookups and deletes by key use the user id. On a plain
     * insert, an entity whose id is already in the table collides with the existing row's primary
     * key.
     */
    public static class Properties {
        public static final Property FollowUserId = new Property(0, Long.class, "followUserId", true, "_id");
        public static final Property Name = new Property(1, String.class, "name", false, "NAME");
        public static final Property Header = new Property(2, String.class, "header", false, "HEADER");
        public static final Property UserType = new Property(3, int.class, "userType", false, "USER_TYPE");
        public static final Property Status = new Property(4, String.class, "status", false, "STATUS");
    }

    public FansBeanDao(org.greenrobot.greendao.internal.DaoConfig config) {
        super(config);
    }

    public FansBeanDao(org.greenrobot.greendao.internal.DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /**
     * IF NOT EXISTS is added only when ifNotExists is true. USER_TYPE is NOT NULL because the int
     * field is always bound.
     */
    public static void createTable(org.greenrobot.greendao.database.Database db, boolean ifNotExists) {
        db.execSQL("CREATE TABLE " + (ifNotExists ? "IF NOT EXISTS " : "") + "\"FANS_BEAN\" (" +
                "\"_id\" INTEGER PRIMARY KEY," +
                "\"NAME\" TEXT," +
                "\"HEADER\" TEXT," +
                "\"USER_TYPE\" INTEGER NOT NULL," +
                "\"STATUS\" TEXT);");
    }

    public static void dropTable(org.greenrobot.greendao.database.Database db, boolean ifExists) {
        db.execSQL("DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"FANS_BEAN\"");
    }

    /**
     * Clearing first matters because the statement is reused. A null followUserId, name, header or
     * status is left unbound and written as NULL, instead of the previous entity's value. Example:
     * followUserId 42, name null, header "h", userType 1, status null binds positions 1, 3 and 4
     * only.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, FansBean entity) {
        stmt.clearBindings();
        Long followUserId = entity.getFollowUserId();
        if (followUserId != null) {
            stmt.bindLong(1, followUserId);
        }
        String name = entity.getName();
        if (name != null) {
            stmt.bindString(2, name);
        }
        String header = entity.getHeader();
        if (header != null) {
            stmt.bindString(3, header);
        }
        stmt.bindLong(4, entity.getUserType());
        String status = entity.getStatus();
        if (status != null) {
            stmt.bindString(5, status);
        }
    }

    /**
     * Mirrors the SQLiteStatement overload for greenDAO's DatabaseStatement; the two must stay in
     * step.
     */
    @Override
    protected final void bindValues(DatabaseStatement stmt, FansBean entity) {
        stmt.clearBindings();
        Long followUserId = entity.getFollowUserId();
        if (followUserId != null) {
            stmt.bindLong(1, followUserId);
        }
        String name = entity.getName();
        if (name != null) {
            stmt.bindString(2, name);
        }
        String header = entity.getHeader();
        if (header != null) {
            stmt.bindString(3, header);
        }
        stmt.bindLong(4, entity.getUserType());
        String status = entity.getStatus();
        if (status != null) {
            stmt.bindString(5, status);
        }
    }

    /**
     * Reads just the key at offset, so the identity scope can be checked before the full row is
     * read.
     */
    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    /**
     * Column offset+i holds property i; for offset 2, userType comes from column 5 and status from
     * column 6.
     */
    @Override
    public FansBean readEntity(Cursor cursor, int offset) {
        return new FansBean(
                cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0),
                cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1),
                cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2),
                cursor.getInt(offset + 3),
                cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
    }

    @Override
    public void readEntity(Cursor cursor, FansBean entity, int offset) {
        entity.setFollowUserId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setName(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setHeader(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setUserType(cursor.getInt(offset + 3));
        entity.setStatus(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
    }

    /**
     * When followUserId was null on insert, SQLite chooses the row id, and it is stored here as
     * the user id. A key supplied by the caller becomes the row id itself, since _id is INTEGER
     * PRIMARY KEY.
     */
    @Override
    protected final Long updateKeyAfterInsert(FansBean entity, long rowId) {
        entity.setFollowUserId(rowId);
        return rowId;
    }

    /**
     * Null-safe; hasKey below expects a non-null entity.
     */
    @Override
    public Long getKey(FansBean entity) {
        return entity != null ? entity.getFollowUserId() : null;
    }

    @Override
    public boolean hasKey(FansBean entity) {
        return entity.getFollowUserId() != null;
    }

    /**
     * Returning true allows the base class to set the key on the entity after insert through
     * updateKeyAfterInsert.
     */
    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
}
