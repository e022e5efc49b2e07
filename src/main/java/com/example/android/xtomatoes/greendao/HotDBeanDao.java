/*
 * Maps HotDBean objects to the HOT_DBEAN table through greenDAO's AbstractDao. bindValues writes
 * an entity's 24 fields into a statement, readEntity and readKey build or refill one from a cursor
 * row, and updateKeyAfterInsert stores the new row id back on the entity. Each field's Property
 * ordinal is also its CREATE TABLE position and cursor offset, and its bind index is the ordinal
 * plus one, so reordering one means reordering all. Primitive fields map to NOT NULL columns and
 * are bound and read directly; wrapper and String fields map to nullable columns and pass through
 * null checks.
 */
package com.example.android.xtomatoes.greendao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.example.android.xtomatoes.bean.dynamicBean.HotDBean;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.Property;

/**
 * DAO for table "HOT_DBEAN".
*/
public class HotDBeanDao extends AbstractDao<HotDBean, Long> {

    public static final String TABLENAME = "HOT_DBEAN";

    /**
     * Properties of entity HotDBean.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Id has primitive type long, so unlike a wrapper key it can never be null, and its _id
         * column is declared NOT NULL.
         */
        public final static Property Id = new Property(0, long.class, "Id", true, "_id");
        public final static Property AloneMomentsId = new Property(1, Long.class, "aloneMomentsId", false, "ALONE_MOMENTS_ID");
        public final static Property IndexPosition = new Property(2, Long.class, "indexPosition", false, "INDEX_POSITION");
        public final static Property MomentsInfo = new Property(3, String.class, "momentsInfo", false, "MOMENTS_INFO");
        public final static Property MomentTitle = new Property(4, String.class, "momentTitle", false, "MOMENT_TITLE");
        /**
         * The int and long properties, from MomentsType through NextPage, map to NOT NULL columns;
         * no null is ever written or read for them.
         */
        public final static Property MomentsType = new Property(5, int.class, "momentsType", false, "MOMENTS_TYPE");
        public final static Property MomentsHeat = new Property(6, int.class, "momentsHeat", false, "MOMENTS_HEAT");
        public final static Property UserId = new Property(7, Long.class, "userId", false, "USER_ID");
        public final static Property UserPortrait = new Property(8, String.class, "userPortrait", false, "USER_PORTRAIT");
        public final static Property UserName = new Property(9, String.class, "userName", false, "USER_NAME");
        public final static Property NickName = new Property(10, String.class, "nickName", false, "NICK_NAME");
        public final static Property UserType = new Property(11, int.class, "userType", false, "USER_TYPE");
        public final static Property Anonymous = new Property(12, int.class, "anonymous", false, "ANONYMOUS");
        public final static Property CreateTime = new Property(13, String.class, "createTime", false, "CREATE_TIME");
        public final static Property LeafAgreeNum = new Property(14, int.class, "leafAgreeNum", false, "LEAF_AGREE_NUM");
        public final static Property MomentLogo = new Property(15, String.class, "momentLogo", false, "MOMENT_LOGO");
        public final static Property FileNum = new Property(16, int.class, "fileNum", false, "FILE_NUM");
        public final static Property FileType = new Property(17, int.class, "fileType", false, "FILE_TYPE");
        public final static Property FileUrl = new Property(18, String.class, "fileUrl", false, "FILE_URL");
        /**
         * ShowType is a primitive long read with getLong, while ShowRatio next to it is a nullable
         * Double stored as REAL.
         */
        public final static Property ShowType = new Property(19, long.class, "showType", false, "SHOW_TYPE");
        public final static Property ShowRatio = new Property(20, Double.class, "showRatio", false, "SHOW_RATIO");
        public final static Property NextPage = new Property(21, int.class, "nextPage", false, "NEXT_PAGE");
        public final static Property MomentsFiles = new Property(22, String.class, "momentsFiles", false, "MOMENTS_FILES");
        public final static Property FileUrlThreeSecond = new Property(23, String.class, "fileUrlThreeSecond", false, "FILE_URL_THREE_SECOND");
    }


    public HotDBeanDao(org.greenrobot.greendao.internal.DaoConfig config) {
        super(config);
    }
    
    /**
     * The session goes only to the base class; this DAO keeps no reference to it and has no
     * relation or deep-load queries.
     */
    public HotDBeanDao(org.greenrobot.greendao.internal.DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(org.greenrobot.greendao.database.Database db, boolean ifNotExists) {
        // With ifNotExists true an existing table is left unchanged instead of raising an error.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // Column order here must match the Property ordinals; for example MOMENTS_TYPE is the
        // sixth column, ordinal 5, bind index 6.
        db.execSQL("CREATE TABLE " + constraint + "\"HOT_DBEAN\" (" +
                "\"_id\" INTEGER PRIMARY KEY NOT NULL ," + // 0: Id
                "\"ALONE_MOMENTS_ID\" INTEGER," + // 1: aloneMomentsId
                "\"INDEX_POSITION\" INTEGER," + // 2: indexPosition
                "\"MOMENTS_INFO\" TEXT," + // 3: momentsInfo
                "\"MOMENT_TITLE\" TEXT," + // 4: momentTitle
                "\"MOMENTS_TYPE\" INTEGER NOT NULL ," + // 5: momentsType
                "\"MOMENTS_HEAT\" INTEGER NOT NULL ," + // 6: momentsHeat
                "\"USER_ID\" INTEGER," + // 7: userId
                "\"USER_PORTRAIT\" TEXT," + // 8: userPortrait
                "\"USER_NAME\" TEXT," + // 9: userName
                "\"NICK_NAME\" TEXT," + // 10: nickName
                "\"USER_TYPE\" INTEGER NOT NULL ," + // 11: userType
                "\"ANONYMOUS\" INTEGER NOT NULL ," + // 12: anonymous
                "\"CREATE_TIME\" TEXT," + // 13: createTime
                "\"LEAF_AGREE_NUM\" INTEGER NOT NULL ," + // 14: leafAgreeNum
                "\"MOMENT_LOGO\" TEXT," + // 15: momentLogo
                "\"FILE_NUM\" INTEGER NOT NULL ," + // 16: fileNum
                "\"FILE_TYPE\" INTEGER NOT NULL ," + // 17: fileType
                "\"FILE_URL\" TEXT," + // 18: fileUrl
                "\"SHOW_TYPE\" INTEGER NOT NULL ," + // 19: showType
                "\"SHOW_RATIO\" REAL," + // 20: showRatio
                "\"NEXT_PAGE\" INTEGER NOT NULL ," + // 21: nextPage
                "\"MOMENTS_FILES\" TEXT," + // 22: momentsFiles
                "\"FILE_URL_THREE_SECOND\" TEXT);"); // 23: fileUrlThreeSecond
    }

    /** Drops the underlying database table. */
    public static void dropTable(org.greenrobot.greendao.database.Database db, boolean ifExists) {
        // With ifExists false, dropping a table that is not there raises an SQLite error.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"HOT_DBEAN\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, HotDBean entity) {
        // The statement is reused and null fields are skipped below, so without this clear a
        // skipped index would keep the previous entity's value instead of becoming NULL.
        stmt.clearBindings();
        // The id is bound unconditionally, so every insert supplies an explicit _id from getId
        // rather than letting SQLite pick one; a plain insert of an id already in the table
        // violates the primary key.
        stmt.bindLong(1, entity.getId());
 
        Long aloneMomentsId = entity.getAloneMomentsId();
        // A null wrapper value leaves index 2 unbound, which stores NULL in ALONE_MOMENTS_ID.
        if (aloneMomentsId != null) {
            stmt.bindLong(2, aloneMomentsId);
        }
 
        Long indexPosition = entity.getIndexPosition();
        if (indexPosition != null) {
            stmt.bindLong(3, indexPosition);
        }
 
        String momentsInfo = entity.getMomentsInfo();
        if (momentsInfo != null) {
            stmt.bindString(4, momentsInfo);
        }
 
        String momentTitle = entity.getMomentTitle();
        if (momentTitle != null) {
            stmt.bindString(5, momentTitle);
        }
        // momentsType and momentsHeat are ints bound without a null check since their columns are
        // NOT NULL; bindLong widens them to long.
        stmt.bindLong(6, entity.getMomentsType());
        stmt.bindLong(7, entity.getMomentsHeat());
 
        Long userId = entity.getUserId();
        if (userId != null) {
            stmt.bindLong(8, userId);
        }
 
        String userPortrait = entity.getUserPortrait();
        if (userPortrait != null) {
            stmt.bindString(9, userPortrait);
        }
 
        String userName = entity.getUserName();
        if (userName != null) {
            stmt.bindString(10, userName);
        }
 
        String nickName = entity.getNickName();
        if (nickName != null) {
            stmt.bindString(11, nickName);
        }
        stmt.bindLong(12, entity.getUserType());
        // anonymous is held and stored as an int, bound at index 13 like the other int fields.
        stmt.bindLong(13, entity.getAnonymous());
 
        String createTime = entity.getCreateTime();
        if (createTime != null) {
            stmt.bindString(14, createTime);
        }
        // leafAgreeNum goes to index 15, ordinal 14 plus one, between the nullable createTime and
        // momentLogo.
        stmt.bindLong(15, entity.getLeafAgreeNum());
 
        String momentLogo = entity.getMomentLogo();
        if (momentLogo != null) {
            stmt.bindString(16, momentLogo);
        }
        stmt.bindLong(17, entity.getFileNum());
        stmt.bindLong(18, entity.getFileType());
 
        String fileUrl = entity.getFileUrl();
        if (fileUrl != null) {
            stmt.bindString(19, fileUrl);
        }
        // showType is a primitive long bound at index 20, ordinal 19 plus one.
        stmt.bindLong(20, entity.getShowType());
 
        Double showRatio = entity.getShowRatio();
        if (showRatio != null) {
            // showRatio is the only floating-point field and the only one using bindDouble,
            // matching its REAL column.
            stmt.bindDouble(21, showRatio);
        }
        stmt.bindLong(22, entity.getNextPage());
 
        String momentsFiles = entity.getMomentsFiles();
        if (momentsFiles != null) {
            stmt.bindString(23, momentsFiles);
        }
 
        String fileUrlThreeSecond = entity.getFileUrlThreeSecond();
        if (fileUrlThreeSecond != null) {
            // Index 24 is the last column, ordinal 23; a new field would take index 25 here and in
            // every other list.
            stmt.bindString(24, fileUrlThreeSecond);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, HotDBean entity) {
        // Mirrors the DatabaseStatement overload for Android's SQLiteStatement; any change to
        // indexes or null handling must be made in both.
        stmt.clearBindings();
        stmt.bindLong(1, entity.getId());
 
        Long aloneMomentsId = entity.getAloneMomentsId();
        if (aloneMomentsId != null) {
            stmt.bindLong(2, aloneMomentsId);
        }
 
        Long indexPosition = entity.getIndexPosition();
        if (indexPosition != null) {
            stmt.bindLong(3, indexPosition);
        }
 
        String momentsInfo = entity.getMomentsInfo();
        if (momentsInfo != null) {
            stmt.bindString(4, momentsInfo);
        }
 
        String momentTitle = entity.getMomentTitle();
        if (momentTitle != null) {
            stmt.bindString(5, momentTitle);
        }
        stmt.bindLong(6, entity.getMomentsType());
        stmt.bindLong(7, entity.getMomentsHeat());
 
        Long userId = entity.getUserId();
        if (userId != null) {
            stmt.bindLong(8, userId);
        }
 
        String userPortrait = entity.getUserPortrait();
        if (userPortrait != null) {
            stmt.bindString(9, userPortrait);
        }
 
        String userName = entity.getUserName();
        if (userName != null) {
            stmt.bindString(10, userName);
        }
 
        String nickName = entity.getNickName();
        if (nickName != null) {
            stmt.bindString(11, nickName);
        }
        stmt.bindLong(12, entity.getUserType());
        stmt.bindLong(13, entity.getAnonymous());
 
        String createTime = entity.getCreateTime();
        if (createTime != null) {
            stmt.bindString(14, createTime);
        }
        stmt.bindLong(15, entity.getLeafAgreeNum());
 
        String momentLogo = entity.getMomentLogo();
        if (momentLogo != null) {
            stmt.bindString(16, momentLogo);
        }
        stmt.bindLong(17, entity.getFileNum());
        stmt.bindLong(18, entity.getFileType());
 
        String fileUrl = entity.getFileUrl();
        if (fileUrl != null) {
            stmt.bindString(19, fileUrl);
        }
        stmt.bindLong(20, entity.getShowType());
 
        Double showRatio = entity.getShowRatio();
        if (showRatio != null) {
            stmt.bindDouble(21, showRatio);
        }
        stmt.bindLong(22, entity.getNextPage());
 
        String momentsFiles = entity.getMomentsFiles();
        if (momentsFiles != null) {
            stmt.bindString(23, momentsFiles);
        }
 
        String fileUrlThreeSecond = entity.getFileUrlThreeSecond();
        if (fileUrlThreeSecond != null) {
            stmt.bindString(24, fileUrlThreeSecond);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // No isNull check is needed because _id is NOT NULL; offset points to the first column of
        // this entity's block in the row.
        return cursor.getLong(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public HotDBean readEntity(Cursor cursor, int offset) {
        // Arguments follow column order, so the HotDBean constructor's parameters must line up
        // with positions 0 to 23; primitives are read directly and the rest behind isNull checks.
        HotDBean entity = new HotDBean(
            cursor.getLong(offset + 0), // Id
            cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1), // aloneMomentsId
            cursor.isNull(offset + 2) ? null : cursor.getLong(offset + 2), // indexPosition
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // momentsInfo
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // momentTitle
            cursor.getInt(offset + 5), // momentsType
            cursor.getInt(offset + 6), // momentsHeat
            cursor.isNull(offset + 7) ? null : cursor.getLong(offset + 7), // userId
            cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8), // userPortrait
            cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9), // userName
            cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10), // nickName
            cursor.getInt(offset + 11), // userType
            cursor.getInt(offset + 12), // anonymous
            cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13), // createTime
            cursor.getInt(offset + 14), // leafAgreeNum
            cursor.isNull(offset + 15) ? null : cursor.getString(offset + 15), // momentLogo
            cursor.getInt(offset + 16), // fileNum
            cursor.getInt(offset + 17), // fileType
            cursor.isNull(offset + 18) ? null : cursor.getString(offset + 18), // fileUrl
            cursor.getLong(offset + 19), // showType
            cursor.isNull(offset + 20) ? null : cursor.getDouble(offset + 20), // showRatio
            cursor.getInt(offset + 21), // nextPage
            cursor.isNull(offset + 22) ? null : cursor.getString(offset + 22), // momentsFiles
            cursor.isNull(offset + 23) ? null : cursor.getString(offset + 23) // fileUrlThreeSecond
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, HotDBean entity, int offset) {
        // Refills an existing instance with the same positions and null handling as the
        // constructor form.
        entity.setId(cursor.getLong(offset + 0));
        entity.setAloneMomentsId(cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1));
        entity.setIndexPosition(cursor.isNull(offset + 2) ? null : cursor.getLong(offset + 2));
        entity.setMomentsInfo(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setMomentTitle(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        // getInt is used without isNull because MOMENTS_TYPE is NOT NULL, the same for the other
        // int columns.
        entity.setMomentsType(cursor.getInt(offset + 5));
        entity.setMomentsHeat(cursor.getInt(offset + 6));
        entity.setUserId(cursor.isNull(offset + 7) ? null : cursor.getLong(offset + 7));
        entity.setUserPortrait(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
        entity.setUserName(cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9));
        entity.setNickName(cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10));
        entity.setUserType(cursor.getInt(offset + 11));
        entity.setAnonymous(cursor.getInt(offset + 12));
        entity.setCreateTime(cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13));
        entity.setLeafAgreeNum(cursor.getInt(offset + 14));
        entity.setMomentLogo(cursor.isNull(offset + 15) ? null : cursor.getString(offset + 15));
        entity.setFileNum(cursor.getInt(offset + 16));
        entity.setFileType(cursor.getInt(offset + 17));
        entity.setFileUrl(cursor.isNull(offset + 18) ? null : cursor.getString(offset + 18));
        // showType is read with getLong to match its long type, while the other non-null numeric
        // fields use getInt.
        entity.setShowType(cursor.getLong(offset + 19));
        // Checking isNull before getDouble keeps a NULL ratio distinct from 0.0.
        entity.setShowRatio(cursor.isNull(offset + 20) ? null : cursor.getDouble(offset + 20));
        entity.setNextPage(cursor.getInt(offset + 21));
        entity.setMomentsFiles(cursor.isNull(offset + 22) ? null : cursor.getString(offset + 22));
        entity.setFileUrlThreeSecond(cursor.isNull(offset + 23) ? null : cursor.getString(offset + 23));
     }
    
    /** @inheritdoc */
    @Override
    protected final Long updateKeyAfterInsert(HotDBean entity, long rowId) {
        // rowId equals the stored _id because an INTEGER PRIMARY KEY column aliases SQLite's
        // rowid, so the entity ends up holding the key actually in the table.
        entity.setId(rowId);
        return rowId;
    }
    
    /** @inheritdoc */
    @Override
    public Long getKey(HotDBean entity) {
        // A null entity yields null instead of failing; otherwise the id is returned as a Long.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override    
    public boolean hasKey(HotDBean entity) {
        // Throws UnsupportedOperationException for every entity, so any base-class path that asks
        // whether a HotDBean has a key ends here.
        throw new UnsupportedOperationException("Unsupported for entities with a non-null key");
    }

    /** @inheritdoc */
    @Override
    protected final boolean isEntityUpdateable() {
        // Returning true tells the base class that loaded HotDBean instances may be changed and
        // written back.
        return true;
    }
    
}
