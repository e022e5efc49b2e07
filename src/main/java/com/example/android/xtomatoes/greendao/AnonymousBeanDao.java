/*
 * Maps AnonymousBean to the ANONYMOUS_BEAN table for greenDAO. createTable and dropTable issue the
 * SQL, and bindValues writes an entity into an insert or update statement. readEntity and readKey
 * build an entity back from a cursor row, and updateKeyAfterInsert copies the new row id into the
 * entity. Column 0 is the _id key and column 1 is the new-message flag, and every method here uses
 * that order.
 */
package com.example.android.xtomatoes.greendao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.example.android.xtomatoes.bean.chat.AnonymousBean;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.Property;

public class AnonymousBeanDao extends AbstractDao<AnonymousBean, Long> {
    public static final String TABLENAME = "ANONYMOUS_BEAN";

    public static class Properties {
        /**
         * The arguments are the ordinal, the Java type, the property name, the primary-key flag
         * and the column name.
         */
        public static final Property AnonymousId = new Property(0, Long.class, "anonymousId", true, "_id");
        public static final Property HaveNewMeessage = new Property(1, boolean.class, "haveNewMeessage", false, "HAVE_NEW_MEESSAGE");
    }

    public AnonymousBeanDao(org.greenrobot.greendao.internal.DaoConfig config) {
        super(config);
    }

    public AnonymousBeanDao(org.greenrobot.greendao.internal.DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    public static void createTable(org.greenrobot.greendao.database.Database db, boolean ifNotExists) {
        // _id is INTEGER PRIMARY KEY, so SQLite uses it as the row id and assigns one when an
        // insert leaves it null.
        db.execSQL("CREATE TABLE " + (ifNotExists ? "IF NOT EXISTS " : "") + "\"ANONYMOUS_BEAN\" (" +
                "\"_id\" INTEGER PRIMARY KEY," +
                "\"HAVE_NEW_MEESSAGE\" INTEGER NOT NULL);");
    }

    public static void dropTable(org.greenrobot.greendao.database.Database db, boolean ifExists) {
        db.execSQL("DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"ANONYMOUS_BEAN\"");
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, AnonymousBean entity) {
        // Clearing first keeps values from an earlier use of the statement from carrying over, as
        // when the id is null and left unbound.
        stmt.clearBindings();
        Long anonymousId = entity.getAnonymousId();
        if (anonymousId != null) {
            // Binding positions are 1-based, one past the column's ordinal.
            stmt.bindLong(1, anonymousId);
        }
        // The boolean is stored as 1 or 0 to fit the NOT NULL integer column.
        stmt.bindLong(2, entity.getHaveNewMeessage() ? 1L : 0L);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, AnonymousBean entity) {
        stmt.clearBindings();
        Long anonymousId = entity.getAnonymousId();
        if (anonymousId != null) {
            stmt.bindLong(1, anonymousId);
        }
        stmt.bindLong(2, entity.getHaveNewMeessage() ? 1L : 0L);
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // offset is where this entity's columns begin in the cursor row.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public AnonymousBean readEntity(Cursor cursor, int offset) {
        // The flag reads back as true for any non-zero value.
        return new AnonymousBean(
                cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0),
                cursor.getShort(offset + 1) != 0);
    }

    @Override
    public void readEntity(Cursor cursor, AnonymousBean entity, int offset) {
        entity.setAnonymousId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setHaveNewMeessage(cursor.getShort(offset + 1) != 0);
    }

    @Override
    protected final Long updateKeyAfterInsert(AnonymousBean entity, long rowId) {
        // After an insert, the row id that SQLite chose becomes the entity's id.
        entity.setAnonymousId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(AnonymousBean entity) {
        // Null-safe on the entity, while hasKey below is not.
        return entity != null ? entity.getAnonymousId() : null;
    }

    @Override
    public boolean hasKey(AnonymousBean entity) {
        return entity.getAnonymousId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
}
