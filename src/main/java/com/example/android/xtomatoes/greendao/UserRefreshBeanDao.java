/*
 * Maps UserRefreshBean objects to rows of the USER_REFRESH_BEAN SQLite table through greenDAO's
 * AbstractDao, keyed by the user id. The static createTable and dropTable calls manage the schema.
 * bindValues writes an entity into an insert or update statement, and readEntity and readKey
 * rebuild values from cursor rows. Column positions are shared by the Properties ordinals, the
 * CREATE TABLE column order, the 1-based bind indexes and the cursor offsets, so all four must
 * change together.
 */
package com.example.android.xtomatoes.greendao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.example.android.xtomatoes.bean.user.UserRefreshBean;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.Property;

public class UserRefreshBeanDao extends AbstractDao<UserRefreshBean, Long> {
    public static final String TABLENAME = "USER_REFRESH_BEAN";

    /**
     * Ordinals match column positions: ordinal 0 is _id, read at offset+0 and bound at index 1.
     * UserId is flagged as the primary key and maps to the _id column, not to a column named after
     * the field.
     */
    public static class Properties {
        public static final Property UserId = new Property(0, Long.class, "userId", true, "_id");
        public static final Property Url = new Property(1, String.class, "url", false, "URL");
        public static final Property Signature = new Property(2, String.class, "signature", false, "SIGNATURE");
    }

    public UserRefreshBeanDao(org.greenrobot.greendao.internal.DaoConfig config) {
        super(config);
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }

    public UserRefreshBeanDao(org.greenrobot.greendao.internal.DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /**
     * _id is declared INTEGER PRIMARY KEY, which in SQLite aliases the rowid, so an insert with no
     * bound id gets a new id from the database. With ifNotExists true, the call does nothing when
     * the table already exists.
     */
    public static void createTable(org.greenrobot.greendao.database.Database db, boolean ifNotExists) {
        db.execSQL("CREATE TABLE " + (ifNotExists ? "IF NOT EXISTS " : "") + "\"USER_REFRESH_BEAN\" (\"_id\" INTEGER PRIMARY KEY ,\"URL\" TEXT,\"SIGNATURE\" TEXT);");
    }

    /**
     * With ifExists false, the statement fails when the table is missing.
     */
    public static void dropTable(org.greenrobot.greendao.database.Database db, boolean ifExists) {
        db.execSQL("DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"USER_REFRESH_BEAN\"");
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, UserRefreshBean entity) {
        // The statement is reused, so clearing comes first: a null field is simply not bound, and
        // after clearBindings an unbound parameter is NULL rather than the previous entity's
        // value.
        stmt.clearBindings();
        Long userId = entity.getUserId();
        if (userId != null) {
            stmt.bindLong(1, userId.longValue());
        }
        String url = entity.getUrl();
        if (url != null) {
            stmt.bindString(2, url);
        }
        String signature = entity.getSignature();
        if (signature != null) {
            stmt.bindString(3, signature);
        }
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, UserRefreshBean entity) {
        stmt.clearBindings();
        Long userId = entity.getUserId();
        if (userId != null) {
            stmt.bindLong(1, userId.longValue());
        }
        String url = entity.getUrl();
        if (url != null) {
            stmt.bindString(2, url);
        }
        String signature = entity.getSignature();
        if (signature != null) {
            stmt.bindString(3, signature);
        }
    }

    @Override
    protected final Long updateKeyAfterInsert(UserRefreshBean entity, long rowId) {
        entity.setUserId(Long.valueOf(rowId));
        return Long.valueOf(rowId);
    }

    @Override
    public Long getKey(UserRefreshBean entity) {
        if (entity != null) {
            return entity.getUserId();
        }
        return null;
    }

    @Override
    public boolean hasKey(UserRefreshBean entity) {
        return entity.getUserId() != null;
    }

    @Override
    public UserRefreshBean readEntity(Cursor cursor, int offset) {
        int i = offset;
        UserRefreshBean entity = new UserRefreshBean(cursor.isNull(i + 0) ? null : Long.valueOf(cursor.getLong(i + 0)), cursor.isNull(i + 1) ? null : cursor.getString(i + 1), cursor.isNull(i + 2) ? null : cursor.getString(i + 2));
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, UserRefreshBean entity, int offset) {
        int i = offset;
        entity.setUserId(cursor.isNull(i + 0) ? null : Long.valueOf(cursor.getLong(i + 0)));
        entity.setUrl(cursor.isNull(i + 1) ? null : cursor.getString(i + 1));
        entity.setSignature(cursor.isNull(i + 2) ? null : cursor.getString(i + 2));
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : Long.valueOf(cursor.getLong(offset + 0));
    }
}
