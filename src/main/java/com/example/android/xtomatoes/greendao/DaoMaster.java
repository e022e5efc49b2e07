/*
 * Registers fifteen DAO classes under schema version 1 and can create or drop all their tables in
 * one call. A DaoMaster wraps an open database: its constructor registers each DAO class, and
 * newSession turns the collected configs into a DaoSession with an identity scope. OpenHelper
 * creates every table when the database is first made. DevOpenHelper handles a version change by
 * dropping every table and creating it again, so stored rows are lost. newDevSession chains these
 * steps by opening through DevOpenHelper, wrapping the result in a DaoMaster and returning a
 * session.
 */
package com.example.android.xtomatoes.greendao;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import org.greenrobot.greendao.AbstractDaoMaster;
import org.greenrobot.greendao.database.DatabaseOpenHelper;
import org.greenrobot.greendao.database.StandardDatabase;
import org.greenrobot.greendao.identityscope.IdentityScopeType;

/**
 * Master of DAO (schema version 1): knows all DAOs.
*/
public class DaoMaster extends AbstractDaoMaster {
    /**
     * The open helpers pass this version on. When it is higher than the version stored in an
     * existing database, the helper's onUpgrade runs, and for DevOpenHelper that wipes every
     * table.
     */
    public static final int SCHEMA_VERSION = 1;

    /** Creates underlying database table using DAOs. */
    public static void createAllTables(org.greenrobot.greendao.database.Database db, boolean ifNotExists) {
        // Adding a DAO means adding it here, in dropAllTables, and as a registration in the
        // constructor.
        AnonymousBeanDao.createTable(db, ifNotExists);
        AnonymousMessageBeanDao.createTable(db, ifNotExists);
        ConversationBeanDao.createTable(db, ifNotExists);
        FansBeanDao.createTable(db, ifNotExists);
        FollowBeanDao.createTable(db, ifNotExists);
        FriendBeanDao.createTable(db, ifNotExists);
        GroupBeanDao.createTable(db, ifNotExists);
        GroupMemberBeanDao.createTable(db, ifNotExists);
        SupportBeanDao.createTable(db, ifNotExists);
        FollowDynamicListBeanDao.createTable(db, ifNotExists);
        HotDBeanDao.createTable(db, ifNotExists);
        HotDynamicListBeanDao.createTable(db, ifNotExists);
        UserInfoBeanDao.createTable(db, ifNotExists);
        UserRefreshBeanDao.createTable(db, ifNotExists);
        DynamicRecordBeanDao.createTable(db, ifNotExists);
    }
    
    /** Drops underlying database table using DAOs. */
    public static void dropAllTables(org.greenrobot.greendao.database.Database db, boolean ifExists) {
        // With ifExists true, this still runs on a database where some of the tables were never
        // created.
        AnonymousBeanDao.dropTable(db, ifExists);
        AnonymousMessageBeanDao.dropTable(db, ifExists);
        ConversationBeanDao.dropTable(db, ifExists);
        FansBeanDao.dropTable(db, ifExists);
        FollowBeanDao.dropTable(db, ifExists);
        FriendBeanDao.dropTable(db, ifExists);
        GroupBeanDao.dropTable(db, ifExists);
        GroupMemberBeanDao.dropTable(db, ifExists);
        SupportBeanDao.dropTable(db, ifExists);
        FollowDynamicListBeanDao.dropTable(db, ifExists);
        HotDBeanDao.dropTable(db, ifExists);
        HotDynamicListBeanDao.dropTable(db, ifExists);
        UserInfoBeanDao.dropTable(db, ifExists);
        UserRefreshBeanDao.dropTable(db, ifExists);
        DynamicRecordBeanDao.dropTable(db, ifExists);
    }
    
    /**
     * This base helper is tied to SCHEMA_VERSION. It creates the tables on first open but does not
     * define onUpgrade itself.
     */
    public static abstract class OpenHelper extends DatabaseOpenHelper {

        public OpenHelper(Context context, String name) {
            super(context, name, SCHEMA_VERSION);
        }
        public OpenHelper(Context context, String name, SQLiteDatabase.CursorFactory factory) {
            super(context, name, factory, SCHEMA_VERSION);
        }

        @Override
        public void onCreate(org.greenrobot.greendao.database.Database db) {
            Log.i("greenDAO", "Creating tables for schema version " + SCHEMA_VERSION);
            // false is passed because onCreate runs only for a newly created database, so no table
            // can exist yet.
            createAllTables(db, false);
        }
    }
    
    /** WARNING: Drops all tables on upgrade. */
    public static class DevOpenHelper extends OpenHelper {
        public DevOpenHelper(Context context, String name) {
            super(context, name);
        }

        public DevOpenHelper(Context context, String name, SQLiteDatabase.CursorFactory factory) {
            super(context, name, factory);
        }

        @Override
        public void onUpgrade(org.greenrobot.greendao.database.Database db, int oldVersion, int newVersion) {
            Log.i("greenDAO", "Upgrading schema from version " + oldVersion + " to " + newVersion + " by dropping all tables");
            // Drops with ifExists true so a missing table does not stop the upgrade, then rebuilds
            // every table. All stored rows are discarded, whatever oldVersion and newVersion are.
            dropAllTables(db, true);
            onCreate(db);
        }
    }

    public static DaoSession newDevSession(Context context, String name) {
        // getWritableDb opens or creates the database, running onCreate or onUpgrade as needed
        // before it returns.
        org.greenrobot.greendao.database.Database db = new DevOpenHelper(context, name).getWritableDb();
        DaoMaster daoMaster = new DaoMaster(db);
        return daoMaster.newSession();
    }
    
    public DaoMaster(SQLiteDatabase db) {
        // Wraps the plain Android database in greenDAO's StandardDatabase and delegates to the
        // other constructor.
        this(new StandardDatabase(db));
    }
    
    public DaoMaster(org.greenrobot.greendao.database.Database db) {
        super(db, SCHEMA_VERSION);
        // Each registration adds that DAO's config to daoConfigMap, which every session built
        // below receives.
        registerDaoClass(AnonymousBeanDao.class);
        registerDaoClass(AnonymousMessageBeanDao.class);
        registerDaoClass(ConversationBeanDao.class);
        registerDaoClass(FansBeanDao.class);
        registerDaoClass(FollowBeanDao.class);
        registerDaoClass(FriendBeanDao.class);
        registerDaoClass(GroupBeanDao.class);
        registerDaoClass(GroupMemberBeanDao.class);
        registerDaoClass(SupportBeanDao.class);
        registerDaoClass(FollowDynamicListBeanDao.class);
        registerDaoClass(HotDBeanDao.class);
        registerDaoClass(HotDynamicListBeanDao.class);
        registerDaoClass(UserInfoBeanDao.class);
        registerDaoClass(UserRefreshBeanDao.class);
        registerDaoClass(DynamicRecordBeanDao.class);
    }
    
    @Override
    public DaoSession newSession() {
        // Default sessions use a session-wide identity scope, so loading the same key twice in one
        // session yields the same object.
        return new DaoSession(db, IdentityScopeType.Session, daoConfigMap);
    }
    
    @Override
    public DaoSession newSession(IdentityScopeType type) {
        // Lets the caller choose the scope, for example IdentityScopeType.None to skip entity
        // caching.
        return new DaoSession(db, type, daoConfigMap);
    }
    
}
