/*
 * Maps DynamicRecordBean objects to rows of one SQLite table with an auto-assigned long key, two
 * nullable text columns and a required long TIME column. The Properties ordinals, the column order
 * in createTable, the bind positions and the cursor offsets all follow one order: id, channelCode,
 * json, time. The base AbstractDao builds its statements from that order, so a change to one of
 * them must be made in all.
 */
package com.example.android.xtomatoes.greendao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.example.android.xtomatoes.bean.dynamicBean.DynamicRecordBean;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.Property;

public class DynamicRecordBeanDao extends AbstractDao<DynamicRecordBean, Long> {
    /**
     * Must match the quoted table name in createTable and dropTable.
     */
    public static final String TABLENAME = "DYNAMIC_RECORD_BEAN";

    /**
     * Each ordinal is the cursor column index relative to offset, and one less than the bind
     * position. Only Id is the primary key, and it is stored in the _id column.
     */
    public static class Properties {
        public static final Property Id = new Property(0, Long.class, "id", true, "_id");
        public static final Property ChannelCode = new Property(1, String.class, "channelCode", false, "CHANNEL_CODE");
        public static final Property Json = new Property(2, String.class, "json", false, "JSON");
        public static final Property Time = new Property(3, long.class, "time", false, "TIME");
    }

    public DynamicRecordBeanDao(org.greenrobot.greendao.internal.DaoConfig config) {
        super(config);
    }

    public DynamicRecordBeanDao(org.greenrobot.greendao.internal.DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /**
     * With ifNotExists true, an existing table is left as it is. With false, creating over an
     * existing table fails. TIME is NOT NULL because its field is a primitive long that is always
     * bound.
     */
    public static void createTable(org.greenrobot.greendao.database.Database db, boolean ifNotExists) {
        db.execSQL("CREATE TABLE " + (ifNotExists ? "IF NOT EXISTS " : "") + "\"DYNAMIC_RECORD_BEAN\" (" +
                "\"_id\" INTEGER PRIMARY KEY," +
                "\"CHANNEL_CODE\" TEXT," +
                "\"JSON\" TEXT," +
                "\"TIME\" INTEGER NOT NULL);");
    }

    public static void dropTable(org.greenrobot.greendao.database.Database db, boolean ifExists) {
        db.execSQL("DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"DYNAMIC_RECORD_BEAN\"");
    }

    /**
     * Clears old bindings first because the compiled statement is reused. A null id, channelCode
     * or json is then left unbound and stored as NULL, rather than keeping the previous entity's
     * value. Example: id null, channelCode "a", json null, time 5 binds only positions 2 and 4.
     * The NULL _id then lets SQLite assign the row id on insert.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, DynamicRecordBean entity) {
        stmt.clearBindings();
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        String channelCode = entity.getChannelCode();
        if (channelCode != null) {
            stmt.bindString(2, channelCode);
        }
        String json = entity.getJson();
        if (json != null) {
            stmt.bindString(3, json);
        }
        stmt.bindLong(4, entity.getTime());
    }

    /**
     * Does the same binding for greenDAO's DatabaseStatement wrapper. Keep it identical to the
     * SQLiteStatement version above.
     */
    @Override
    protected final void bindValues(DatabaseStatement stmt, DynamicRecordBean entity) {
        stmt.clearBindings();
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        String channelCode = entity.getChannelCode();
        if (channelCode != null) {
            stmt.bindString(2, channelCode);
        }
        String json = entity.getJson();
        if (json != null) {
            stmt.bindString(3, json);
        }
        stmt.bindLong(4, entity.getTime());
    }

    /**
     * Reads only the key column at offset, so the base class can look the key up in the identity
     * scope before building a whole entity.
     */
    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    /**
     * Column offset+i holds property i. Offset is non-zero when the entity's columns follow others
     * in a wider row; for example, offset 4 puts time at column 7.
     */
    @Override
    public DynamicRecordBean readEntity(Cursor cursor, int offset) {
        return new DynamicRecordBean(
                cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0),
                cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1),
                cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2),
                cursor.getLong(offset + 3));
    }

    @Override
    public void readEntity(Cursor cursor, DynamicRecordBean entity, int offset) {
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setChannelCode(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setJson(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setTime(cursor.getLong(offset + 3));
    }

    /**
     * Writes the SQLite row id back into the entity after insert. An entity inserted with a null
     * id thus carries its new key, for example 7, and that key is returned for the identity scope.
     */
    @Override
    protected final Long updateKeyAfterInsert(DynamicRecordBean entity, long rowId) {
        entity.setId(rowId);
        return rowId;
    }

    /**
     * Null-safe, unlike hasKey, which needs a non-null entity.
     */
    @Override
    public Long getKey(DynamicRecordBean entity) {
        return entity != null ? entity.getId() : null;
    }

    @Override
    public boolean hasKey(DynamicRecordBean entity) {
        return entity.getId() != null;
    }

    /**
     * Returning true lets the base class write the generated key into entity objects after insert.
     */
    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
}
