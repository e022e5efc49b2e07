/*
 * Maps FollowBean objects to rows of a five-column SQLite table keyed by friendUserId, which is
 * stored in the _id primary key column. userName, userPortrait and status are nullable text, and
 * userType is a primitive int kept in a NOT NULL column. One property order (key, userName,
 * userPortrait, userType, status) is used by the Properties ordinals, createTable, the bind
 * positions and the cursor offsets. The base AbstractDao builds its statements from that order, so
 * a new or moved column has to be changed in every one of these places.
 */
package com.example.android.xtomatoes.greendao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.example.android.xtomatoes.bean.chat.FollowBean;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.Property;

public class FollowBeanDao extends AbstractDao<FollowBean, Long> {
    /**
     * Same name as the quoted table in createTable and dropTable; change them together.
     */
    public static final String TABLENAME = "FOLLOW_BEAN";

    /**
     * Ordinal i is bound at position i+1 and read from cursor column offset+i.
     */
    public static class Properties {
        public static final Property FriendUserId = new Property(0, Long.class, "friendUserId", true, "_id");
        public static final Property UserName = new Property(1, String.class, "userName", false, "USER_NAME");
        public static final Property UserPortrait = new Property(2, String.class, "userPortrait", false, "USER_PORTRAIT");
        public static final Property UserType = new Property(3, int.class, "userType", false, "USER_TYPE");
        public static final Property Status = new Property(4, String.class, "status", false, "STATUS");
    }

    public FollowBeanDao(org.greenrobot.greendao.internal.DaoConfig config) {
        super(config);
    }

    public FollowBeanDao(org.greenrobot.greendao.internal.DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /**
     * Passing true for ifNotExists leaves an existing table unchanged. Passing false makes the
     * statement fail when the table already exists.
     */
    public static void createTable(org.greenrobot.greendao.database.Database db, boolean ifNotExists) {
        db.execSQL("CREATE TABLE " + (ifNotExists ? "IF NOT EXISTS " : "") + "\"FOLLOW_BEAN\" (" +
                "\"_id\" INTEGER PRIMARY KEY," +
                "\"USER_NAME\" TEXT," +
                "\"USER_PORTRAIT\" TEXT," +
                "\"USER_TYPE\" INTEGER NOT NULL," +
                "\"STATUS\" TEXT);");
    }

    /**
     * With ifExists false, dropping a table that does not exist fails.
     */
    public static void dropTable(org.greenrobot.greendao.database.Database db, boolean ifExists) {
        db.execSQL("DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"FOLLOW_BEAN\"");
    }

    /**
     * clearBindings comes first because the statement is reused. Without it, the slots skipped for
     * null fields would keep values from the last entity. Example: friendUserId null, userName
     * "u", userPortrait null, userType 0, status "s" binds positions 2, 4 and 5. _id then goes in
     * as NULL, so SQLite assigns the row id.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, FollowBean entity) {
        stmt.clearBindings();
        Long friendUserId = entity.getFriendUserId();
        if (friendUserId != null) {
            stmt.bindLong(1, friendUserId);
        }
        String userName = entity.getUserName();
        if (userName != null) {
            stmt.bindString(2, userName);
        }
        String userPortrait = entity.getUserPortrait();
        if (userPortrait != null) {
            stmt.bindString(3, userPortrait);
        }
        stmt.bindLong(4, entity.getUserType());
        String status = entity.getStatus();
        if (status != null) {
            stmt.bindString(5, status);
        }
    }

    /**
     * Identical mapping for the DatabaseStatement wrapper; edit both overloads together.
     */
    @Override
    protected final void bindValues(DatabaseStatement stmt, FollowBean entity) {
        stmt.clearBindings();
        Long friendUserId = entity.getFriendUserId();
        if (friendUserId != null) {
            stmt.bindLong(1, friendUserId);
        }
        String userName = entity.getUserName();
        if (userName != null) {
            stmt.bindString(2, userName);
        }
        String userPortrait = entity.getUserPortrait();
        if (userPortrait != null) {
            stmt.bindString(3, userPortrait);
        }
        stmt.bindLong(4, entity.getUserType());
        String status = entity.getStatus();
        if (status != null) {
            stmt.bindString(5, status);
        }
    }

    /**
     * Only the key column is read, letting the base class check its identity scope before reading
     * the rest of the row.
     */
    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    /**
     * Nullable columns are checked with isNull so that they map to null. USER_TYPE is NOT NULL and
     * is read directly with getInt.
     */
    @Override
    public FollowBean readEntity(Cursor cursor, int offset) {
        return new FollowBean(
                cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0),
                cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1),
                cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2),
                cursor.getInt(offset + 3),
                cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
    }

    /**
     * Fills an existing entity in place from the same columns, so the caller's object reflects the
     * row without a new instance being made.
     */
    @Override
    public void readEntity(Cursor cursor, FollowBean entity, int offset) {
        entity.setFriendUserId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setUserName(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setUserPortrait(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setUserType(cursor.getInt(offset + 3));
        entity.setStatus(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
    }

    /**
     * Stores the row id as friendUserId after insert, so a bean inserted without a key gets the
     * value SQLite chose.
     */
    @Override
    protected final Long updateKeyAfterInsert(FollowBean entity, long rowId) {
        entity.setFriendUserId(rowId);
        return rowId;
    }

    /**
     * Returns null for a null entity; hasKey has no such check.
     */
    @Override
    public Long getKey(FollowBean entity) {
        return entity != null ? entity.getFriendUserId() : null;
    }

    @Override
    public boolean hasKey(FollowBean entity) {
        return entity.getFriendUserId() != null;
    }

    /**
     * Returning true lets the base class assign the generated key to the entity after insert.
     */
    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
}
