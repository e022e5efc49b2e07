/*
 * Maps SupportBean objects to rows of the two-column SUPPORT_BEAN table for greenDAO: a text uId
 * and an integer isSupport flag. The entity has no primary key: the key type is Void, readKey,
 * getKey and updateKeyAfterInsert return null, and hasKey returns false, so no row key is ever
 * read from or stored in an entity. A unique index created with the table keeps uId values
 * distinct. bindValues and readEntity use the slot and offset order of Properties.
 */
package com.example.android.xtomatoes.greendao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.example.android.xtomatoes.bean.chat.SupportBean;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.Property;

/**
 * DAO for table "SUPPORT_BEAN".
*/
public class SupportBeanDao extends AbstractDao<SupportBean, Void> {

    public static final String TABLENAME = "SUPPORT_BEAN";

    /**
     * Properties of entity SupportBean.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * uId is not a primary key (the false flag); the unique index in createTable is what keeps
         * values distinct.
         */
        public final static Property UId = new Property(0, String.class, "uId", false, "U_ID");
        /**
         * Stored as INTEGER, written as 1 or 0.
         */
        public final static Property IsSupport = new Property(1, boolean.class, "isSupport", false, "IS_SUPPORT");
    }


    public SupportBeanDao(org.greenrobot.greendao.internal.DaoConfig config) {
        super(config);
    }
    
    public SupportBeanDao(org.greenrobot.greendao.internal.DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(org.greenrobot.greendao.database.Database db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "\"SUPPORT_BEAN\" (" + //
                "\"U_ID\" TEXT," + // 0: uId
                "\"IS_SUPPORT\" INTEGER NOT NULL );"); // 1: isSupport
        // Add Indexes
        db.execSQL("CREATE UNIQUE INDEX " + constraint + "IDX_SUPPORT_BEAN_U_ID ON \"SUPPORT_BEAN\"" +
                " (\"U_ID\" ASC);");
    }

    /** Drops the underlying database table. */
    public static void dropTable(org.greenrobot.greendao.database.Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"SUPPORT_BEAN\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, SupportBean entity) {
        // Clearing stops a null uId from keeping the previous entity's bound string; slot 1 then
        // stays NULL.
        stmt.clearBindings();
 
        String uId = entity.getUId();
        if (uId != null) {
            stmt.bindString(1, uId);
        }
        stmt.bindLong(2, entity.getIsSupport() ? 1L: 0L);
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, SupportBean entity) {
        stmt.clearBindings();
 
        String uId = entity.getUId();
        if (uId != null) {
            stmt.bindString(1, uId);
        }
        stmt.bindLong(2, entity.getIsSupport() ? 1L: 0L);
    }

    @Override
    public Void readKey(Cursor cursor, int offset) {
        // There is no key column to read, so the result is null whatever the cursor holds.
        return null;
    }    

    /** @inheritdoc */
    @Override
    public SupportBean readEntity(Cursor cursor, int offset) {
        // A NULL U_ID stays null; IS_SUPPORT is true for any non-zero value.
        SupportBean entity = new SupportBean( //
            cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0), // uId
            cursor.getShort(offset + 1) != 0 // isSupport
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, SupportBean entity, int offset) {
        entity.setUId(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0));
        entity.setIsSupport(cursor.getShort(offset + 1) != 0);
     }
    
    /** @inheritdoc */
    @Override
    protected final Void updateKeyAfterInsert(SupportBean entity, long rowId) {
        // Unsupported or missing PK type
        return null;
    }
    
    /** @inheritdoc */
    @Override
    public Void getKey(SupportBean entity) {
        return null;
    }

    /** @inheritdoc */
    @Override    
    public boolean hasKey(SupportBean entity) {
        // Always false, since SupportBean has no key to set.
        return false;
    }

    /** @inheritdoc */
    @Override    
    protected final boolean isEntityUpdateable() {
        return true;
    }
    
}
