/*
 * Maps UserInfoBean to the SQLite table USER_INFO_BEAN for greenDAO. The base AbstractDao issues
 * the SQL and calls back here for two jobs: bindValues moves one entity's fields into statement
 * parameters, and readEntity turns one cursor row back into an entity. The row id serves as the
 * Long key. Every mapping depends on a single column order. The Property ordinals run 0 to 23;
 * they are the cursor offsets and one less than the one-based bind indices, and they follow the
 * column order of createTable. The stored DaoSession is handed to each entity the base class
 * attaches.
 */
package com.example.android.xtomatoes.greendao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.example.android.xtomatoes.bean.user.UserInfoBean;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.Property;

public class UserInfoBeanDao extends AbstractDao<UserInfoBean, Long> {
    /**
     * Must equal the table name written literally in createTable and dropTable; those SQL strings
     * do not read this constant.
     */
    public static final String TABLENAME = "USER_INFO_BEAN";

    /**
     * Each Property's first argument is its column ordinal. readEntity reads a column at offset
     * plus the ordinal, and bindValues binds it at the ordinal plus one, so inserting or
     * reordering a column means changing all of these together. For example, Token has ordinal 1,
     * is bound at index 2 and is read at offset + 1.
     */
    public static class Properties {
        /**
         * The only primary key (the true flag), stored in the column _id; it is a Long so that a
         * new entity can be without an id.
         */
        public static final Property Id = new Property(0, Long.class, "id", true, "_id");
        public static final Property Token = new Property(1, String.class, "token", false, "TOKEN");
        public static final Property UserName = new Property(2, String.class, "userName", false, "USER_NAME");
        public static final Property NickName = new Property(3, String.class, "nickName", false, "NICK_NAME");
        public static final Property Portrait = new Property(4, String.class, "portrait", false, "PORTRAIT");
        public static final Property Background = new Property(5, String.class, "background", false, "BACKGROUND");
        public static final Property Account = new Property(6, String.class, "account", false, "ACCOUNT");
        public static final Property AccountNum = new Property(7, String.class, "accountNum", false, "ACCOUNT_NUM");
        public static final Property Sex = new Property(8, String.class, "sex", false, "SEX");
        public static final Property SexNum = new Property(9, String.class, "sexNum", false, "SEX_NUM");
        public static final Property Birthday = new Property(10, String.class, "birthday", false, "BIRTHDAY");
        public static final Property Address = new Property(11, String.class, "address", false, "ADDRESS");
        public static final Property LoversType = new Property(12, String.class, "loversType", false, "LOVERS_TYPE");
        public static final Property Lovers_name = new Property(13, String.class, "lovers_name", false, "LOVERS_NAME");
        /**
         * userType and the four booleans below are primitives, so they are always bound and their
         * columns are NOT NULL.
         */
        public static final Property UserType = new Property(14, int.class, "userType", false, "USER_TYPE");
        public static final Property Followers = new Property(15, String.class, "followers", false, "FOLLOWERS");
        public static final Property Followings = new Property(16, String.class, "followings", false, "FOLLOWINGS");
        public static final Property FollowerAgreeNum = new Property(17, String.class, "followerAgreeNum", false, "FOLLOWER_AGREE_NUM");
        public static final Property IsFriend = new Property(18, boolean.class, "isFriend", false, "IS_FRIEND");
        public static final Property IsFollow = new Property(19, boolean.class, "isFollow", false, "IS_FOLLOW");
        public static final Property IsFollowing = new Property(20, boolean.class, "isFollowing", false, "IS_FOLLOWING");
        public static final Property Register = new Property(21, boolean.class, "register", false, "REGISTER");
        public static final Property RongyunToken = new Property(22, String.class, "rongyunToken", false, "RONGYUN_TOKEN");
        /**
         * Ordinal 23 is the last column, so a row part read by readEntity spans offset to offset +
         * 23, which is 24 columns in all.
         */
        public static final Property AnonymityRongyunToken = new Property(23, String.class, "anonymityRongyunToken", false, "ANONYMITY_RONGYUN_TOKEN");
    }

    /**
     * Set only by the two-argument constructor; with the one-argument constructor it stays null,
     * and attachEntity then passes null to each entity.
     */
    private DaoSession daoSession;

    public UserInfoBeanDao(org.greenrobot.greendao.internal.DaoConfig config) {
        super(config);
    }

    public UserInfoBeanDao(org.greenrobot.greendao.internal.DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
        this.daoSession = daoSession;
    }

    public static void createTable(org.greenrobot.greendao.database.Database db, boolean ifNotExists) {
        // With ifNotExists true the statement becomes CREATE TABLE IF NOT EXISTS, so running it
        // against a database that already has the table does nothing instead of failing. _id is
        // INTEGER PRIMARY KEY, which in SQLite is the row id, so a row inserted with a NULL _id
        // gets a fresh id.
        db.execSQL("CREATE TABLE " + (ifNotExists ? "IF NOT EXISTS " : "") + "\"USER_INFO_BEAN\" (" +
                "\"_id\" INTEGER PRIMARY KEY," +
                "\"TOKEN\" TEXT," +
                "\"USER_NAME\" TEXT," +
                "\"NICK_NAME\" TEXT," +
                "\"PORTRAIT\" TEXT," +
                "\"BACKGROUND\" TEXT," +
                "\"ACCOUNT\" TEXT," +
                "\"ACCOUNT_NUM\" TEXT," +
                "\"SEX\" TEXT," +
                "\"SEX_NUM\" TEXT," +
                "\"BIRTHDAY\" TEXT," +
                "\"ADDRESS\" TEXT," +
                "\"LOVERS_TYPE\" TEXT," +
                "\"LOVERS_NAME\" TEXT," +
                "\"USER_TYPE\" INTEGER NOT NULL," +
                "\"FOLLOWERS\" TEXT," +
                "\"FOLLOWINGS\" TEXT," +
                "\"FOLLOWER_AGREE_NUM\" TEXT," +
                "\"IS_FRIEND\" INTEGER NOT NULL," +
                "\"IS_FOLLOW\" INTEGER NOT NULL," +
                "\"IS_FOLLOWING\" INTEGER NOT NULL," +
                "\"REGISTER\" INTEGER NOT NULL," +
                "\"RONGYUN_TOKEN\" TEXT," +
                "\"ANONYMITY_RONGYUN_TOKEN\" TEXT);");
    }

    public static void dropTable(org.greenrobot.greendao.database.Database db, boolean ifExists) {
        // With ifExists false, dropping a table that is not there makes SQLite raise an error.
        db.execSQL("DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"USER_INFO_BEAN\"");
    }

    /**
     * Writes one entity into a prepared insert or update statement through the android
     * SQLiteStatement. The DatabaseStatement overload below must bind exactly the same index for
     * each field, since either of them may be the one used.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, UserInfoBean entity) {
        // Clearing first means that a null field, which skips its bind, goes in as NULL rather
        // than as a value left bound by an earlier use of the statement.
        stmt.clearBindings();
        // A null id leaves parameter 1 unbound, so the insert stores NULL in _id and SQLite picks
        // the row id; updateKeyAfterInsert then copies that id back into the entity.
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        String token = entity.getToken();
        if (token != null) {
            stmt.bindString(2, token);
        }
        String userName = entity.getUserName();
        if (userName != null) {
            stmt.bindString(3, userName);
        }
        String nickName = entity.getNickName();
        if (nickName != null) {
            stmt.bindString(4, nickName);
        }
        String portrait = entity.getPortrait();
        if (portrait != null) {
            stmt.bindString(5, portrait);
        }
        String background = entity.getBackground();
        if (background != null) {
            stmt.bindString(6, background);
        }
        String account = entity.getAccount();
        if (account != null) {
            stmt.bindString(7, account);
        }
        String accountNum = entity.getAccountNum();
        if (accountNum != null) {
            stmt.bindString(8, accountNum);
        }
        String sex = entity.getSex();
        if (sex != null) {
            stmt.bindString(9, sex);
        }
        String sexNum = entity.getSexNum();
        if (sexNum != null) {
            stmt.bindString(10, sexNum);
        }
        String birthday = entity.getBirthday();
        if (birthday != null) {
            stmt.bindString(11, birthday);
        }
        String address = entity.getAddress();
        if (address != null) {
            stmt.bindString(12, address);
        }
        String loversType = entity.getLoversType();
        if (loversType != null) {
            stmt.bindString(13, loversType);
        }
        String lovers_name = entity.getLovers_name();
        if (lovers_name != null) {
            stmt.bindString(14, lovers_name);
        }
        // A primitive, so it is bound without a null check; ordinal 14 maps to index 15.
        stmt.bindLong(15, entity.getUserType());
        String followers = entity.getFollowers();
        if (followers != null) {
            stmt.bindString(16, followers);
        }
        String followings = entity.getFollowings();
        if (followings != null) {
            stmt.bindString(17, followings);
        }
        String followerAgreeNum = entity.getFollowerAgreeNum();
        if (followerAgreeNum != null) {
            stmt.bindString(18, followerAgreeNum);
        }
        // Booleans go in as 1 or 0, and readEntity turns them back with getShort != 0.
        stmt.bindLong(19, entity.getIsFriend() ? 1L : 0L);
        stmt.bindLong(20, entity.getIsFollow() ? 1L : 0L);
        stmt.bindLong(21, entity.getIsFollowing() ? 1L : 0L);
        stmt.bindLong(22, entity.getRegister() ? 1L : 0L);
        String rongyunToken = entity.getRongyunToken();
        if (rongyunToken != null) {
            stmt.bindString(23, rongyunToken);
        }
        String anonymityRongyunToken = entity.getAnonymityRongyunToken();
        if (anonymityRongyunToken != null) {
            stmt.bindString(24, anonymityRongyunToken);
        }
    }

    /**
     * Uses the same mapping as the SQLiteStatement overload above, through greenDAO's
     * DatabaseStatement wrapper; a change to one must also be made in the other.
     */
    @Override
    protected final void bindValues(DatabaseStatement stmt, UserInfoBean entity) {
        stmt.clearBindings();
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        String token = entity.getToken();
        if (token != null) {
            stmt.bindString(2, token);
        }
        String userName = entity.getUserName();
        if (userName != null) {
            stmt.bindString(3, userName);
        }
        String nickName = entity.getNickName();
        if (nickName != null) {
            stmt.bindString(4, nickName);
        }
        String portrait = entity.getPortrait();
        if (portrait != null) {
            stmt.bindString(5, portrait);
        }
        String background = entity.getBackground();
        if (background != null) {
            stmt.bindString(6, background);
        }
        String account = entity.getAccount();
        if (account != null) {
            stmt.bindString(7, account);
        }
        String accountNum = entity.getAccountNum();
        if (accountNum != null) {
            stmt.bindString(8, accountNum);
        }
        String sex = entity.getSex();
        if (sex != null) {
            stmt.bindString(9, sex);
        }
        String sexNum = entity.getSexNum();
        if (sexNum != null) {
            stmt.bindString(10, sexNum);
        }
        String birthday = entity.getBirthday();
        if (birthday != null) {
            stmt.bindString(11, birthday);
        }
        String address = entity.getAddress();
        if (address != null) {
            stmt.bindString(12, address);
        }
        String loversType = entity.getLoversType();
        if (loversType != null) {
            stmt.bindString(13, loversType);
        }
        String lovers_name = entity.getLovers_name();
        if (lovers_name != null) {
            stmt.bindString(14, lovers_name);
        }
        stmt.bindLong(15, entity.getUserType());
        String followers = entity.getFollowers();
        if (followers != null) {
            stmt.bindString(16, followers);
        }
        String followings = entity.getFollowings();
        if (followings != null) {
            stmt.bindString(17, followings);
        }
        String followerAgreeNum = entity.getFollowerAgreeNum();
        if (followerAgreeNum != null) {
            stmt.bindString(18, followerAgreeNum);
        }
        stmt.bindLong(19, entity.getIsFriend() ? 1L : 0L);
        stmt.bindLong(20, entity.getIsFollow() ? 1L : 0L);
        stmt.bindLong(21, entity.getIsFollowing() ? 1L : 0L);
        stmt.bindLong(22, entity.getRegister() ? 1L : 0L);
        String rongyunToken = entity.getRongyunToken();
        if (rongyunToken != null) {
            stmt.bindString(23, rongyunToken);
        }
        String anonymityRongyunToken = entity.getAnonymityRongyunToken();
        if (anonymityRongyunToken != null) {
            stmt.bindString(24, anonymityRongyunToken);
        }
    }

    @Override
    protected final void attachEntity(UserInfoBean entity) {
        super.attachEntity(entity);
        // After the base class's own attach step, gives the entity this DAO's session.
        entity.__setDaoSession(daoSession);
    }

    /**
     * The key is the _id column, the first column of the row part that starts at offset; a NULL
     * there gives a null key.
     */
    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    /**
     * Builds a new entity from columns offset to offset + 23 in Property order, so the
     * constructor's argument order must match the column order. Nullable text columns become null
     * when they hold NULL. USER_TYPE is read without a null check because its column is NOT NULL,
     * and each boolean is true for any non-zero value. With offset 3, for example, USER_TYPE is
     * read from cursor column 17.
     */
    @Override
    public UserInfoBean readEntity(Cursor cursor, int offset) {
        return new UserInfoBean(
                cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0),
                cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1),
                cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2),
                cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3),
                cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4),
                cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5),
                cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6),
                cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7),
                cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8),
                cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9),
                cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10),
                cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11),
                cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12),
                cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13),
                cursor.getInt(offset + 14),
                cursor.isNull(offset + 15) ? null : cursor.getString(offset + 15),
                cursor.isNull(offset + 16) ? null : cursor.getString(offset + 16),
                cursor.isNull(offset + 17) ? null : cursor.getString(offset + 17),
                cursor.getShort(offset + 18) != 0,
                cursor.getShort(offset + 19) != 0,
                cursor.getShort(offset + 20) != 0,
                cursor.getShort(offset + 21) != 0,
                cursor.isNull(offset + 22) ? null : cursor.getString(offset + 22),
                cursor.isNull(offset + 23) ? null : cursor.getString(offset + 23));
    }

    /**
     * Overwrites every field of an existing entity from the row instead of creating a new one. It
     * reads the same columns with the same null and boolean rules as the overload above.
     */
    @Override
    public void readEntity(Cursor cursor, UserInfoBean entity, int offset) {
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setToken(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setUserName(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setNickName(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setPortrait(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setBackground(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setAccount(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setAccountNum(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setSex(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
        entity.setSexNum(cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9));
        entity.setBirthday(cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10));
        entity.setAddress(cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11));
        entity.setLoversType(cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12));
        entity.setLovers_name(cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13));
        entity.setUserType(cursor.getInt(offset + 14));
        entity.setFollowers(cursor.isNull(offset + 15) ? null : cursor.getString(offset + 15));
        entity.setFollowings(cursor.isNull(offset + 16) ? null : cursor.getString(offset + 16));
        entity.setFollowerAgreeNum(cursor.isNull(offset + 17) ? null : cursor.getString(offset + 17));
        entity.setIsFriend(cursor.getShort(offset + 18) != 0);
        entity.setIsFollow(cursor.getShort(offset + 19) != 0);
        entity.setIsFollowing(cursor.getShort(offset + 20) != 0);
        entity.setRegister(cursor.getShort(offset + 21) != 0);
        entity.setRongyunToken(cursor.isNull(offset + 22) ? null : cursor.getString(offset + 22));
        entity.setAnonymityRongyunToken(cursor.isNull(offset + 23) ? null : cursor.getString(offset + 23));
    }

    /**
     * After an insert, the row id SQLite assigned, or the id that was bound, becomes both the
     * entity's id and the key returned to the base class. For example, inserting an entity with a
     * null id into a table whose largest _id is 7 normally yields rowId 8, so getId() returns 8
     * afterwards.
     */
    @Override
    protected final Long updateKeyAfterInsert(UserInfoBean entity, long rowId) {
        entity.setId(rowId);
        return rowId;
    }

    /**
     * Accepts null and returns null; otherwise it returns the id, which is null for an entity not
     * yet inserted.
     */
    @Override
    public Long getKey(UserInfoBean entity) {
        return entity != null ? entity.getId() : null;
    }

    /**
     * Unlike getKey, this needs a non-null entity; false means the entity has no id yet.
     */
    @Override
    public boolean hasKey(UserInfoBean entity) {
        return entity.getId() != null;
    }

    /**
     * Tells the base class that rows of this table may be updated in place.
     */
    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
}
