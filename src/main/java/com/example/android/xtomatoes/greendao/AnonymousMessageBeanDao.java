/*
 * Maps AnonymousMessageBean objects to rows of the ANONYMOUS_MESSAGE_BEAN SQLite table for
 * greenDAO. It creates and drops the table, binds an entity's 29 fields to insert and update
 * statements, and rebuilds entities from cursor rows. Column positions are shared by Properties,
 * the CREATE TABLE statement, both bindValues methods and both readEntity methods, so position n
 * means the same field in each of them. The message id at position 2 is the primary key, and it is
 * written back to the entity after an insert. Beyond the base AbstractDao operations, it loads
 * messages together with their ConversationBean through a LEFT JOIN on ANONYMOUS_USER_ID, and it
 * lists messages by anonymous user id; both rely on the DaoSession given to the two-argument
 * constructor.
 */
package com.example.android.xtomatoes.greendao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.example.android.xtomatoes.bean.chat.AnonymousMessageBean;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;
import org.greenrobot.greendao.internal.SqlUtils;
import org.greenrobot.greendao.query.Query;
import org.greenrobot.greendao.query.QueryBuilder;

/**
 * The Long type argument is the primary key type, held by the entity's messageId.
 */
public class AnonymousMessageBeanDao extends AbstractDao<AnonymousMessageBean, Long> {

    /**
     * Same table name as the literal used in the CREATE, DROP and deep SELECT statements below, so
     * a rename must change all of them.
     */
    public static final String TABLENAME = "ANONYMOUS_MESSAGE_BEAN";

    /**
     * Properties of entity AnonymousMessageBean.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Each Property gives its ordinal, Java type, field name, primary-key flag and column
         * name. The ordinal is the cursor column index read by readEntity and is one less than the
         * statement parameter used by bindValues; for example, ConversationType is column 0 and
         * parameter 1.
         */
        public final static Property ConversationType = new Property(0, int.class, "conversationType", false, "CONVERSATION_TYPE");
        public final static Property TargetId = new Property(1, String.class, "targetId", false, "TARGET_ID");
        /**
         * This is the one primary key and it maps to the _id column. Its Long type lets it stay
         * null until the database assigns a row id.
         */
        public final static Property MessageId = new Property(2, Long.class, "messageId", true, "_id");
        public final static Property MessageDirection = new Property(3, int.class, "messageDirection", false, "MESSAGE_DIRECTION");
        public final static Property ReceivedStatus = new Property(4, int.class, "receivedStatus", false, "RECEIVED_STATUS");
        public final static Property SentStatus = new Property(5, int.class, "sentStatus", false, "SENT_STATUS");
        public final static Property ReceivedTime = new Property(6, long.class, "receivedTime", false, "RECEIVED_TIME");
        public final static Property SentTime = new Property(7, long.class, "sentTime", false, "SENT_TIME");
        public final static Property ObjectName = new Property(8, String.class, "objectName", false, "OBJECT_NAME");
        public final static Property Content = new Property(9, String.class, "content", false, "CONTENT");
        public final static Property Extra = new Property(10, String.class, "extra", false, "EXTRA");
        public final static Property ImageThumUri = new Property(11, String.class, "imageThumUri", false, "IMAGE_THUM_URI");
        public final static Property ImageMediaUrl = new Property(12, String.class, "imageMediaUrl", false, "IMAGE_MEDIA_URL");
        /**
         * Boolean properties such as this one are stored as INTEGER 0 or 1 in the table.
         */
        public final static Property ImageIsFull = new Property(13, boolean.class, "imageIsFull", false, "IMAGE_IS_FULL");
        public final static Property ImageUpLoadExp = new Property(14, boolean.class, "imageUpLoadExp", false, "IMAGE_UP_LOAD_EXP");
        public final static Property ImageSentStatusName = new Property(15, String.class, "imageSentStatusName", false, "IMAGE_SENT_STATUS_NAME");
        public final static Property ImageSentStatusValue = new Property(16, int.class, "imageSentStatusValue", false, "IMAGE_SENT_STATUS_VALUE");
        public final static Property Duration = new Property(17, int.class, "duration", false, "DURATION");
        public final static Property VoiceUri = new Property(18, String.class, "voiceUri", false, "VOICE_URI");
        public final static Property IsReadReceiptMessage = new Property(19, boolean.class, "isReadReceiptMessage", false, "IS_READ_RECEIPT_MESSAGE");
        public final static Property HasRespond = new Property(20, boolean.class, "hasRespond", false, "HAS_RESPOND");
        public final static Property UId = new Property(21, String.class, "UId", false, "UID");
        public final static Property SenderUserId = new Property(22, Long.class, "senderUserId", false, "SENDER_USER_ID");
        /**
         * Used as the join key against CONVERSATION_BEAN._id in the deep SELECT, and as the filter
         * column in the to-many query.
         */
        public final static Property AnonymousUserId = new Property(23, Long.class, "anonymousUserId", false, "ANONYMOUS_USER_ID");
        public final static Property ToUserId = new Property(24, Long.class, "toUserId", false, "TO_USER_ID");
        public final static Property Title = new Property(25, String.class, "title", false, "TITLE");
        public final static Property PortraitUri = new Property(26, String.class, "portraitUri", false, "PORTRAIT_URI");
        public final static Property UserId = new Property(27, Long.class, "UserId", false, "USER_ID");
        public final static Property Type = new Property(28, int.class, "Type", false, "TYPE");
    }

    /**
     * Set only by the two-argument constructor. attachEntity, getSelectDeep and loadCurrentDeep
     * read it, so with the one-argument constructor it stays null.
     */
    private DaoSession daoSession;

    /**
     * Built once, on the first call to _queryConversationBean_AnonymousMessageBeans, and then
     * shared; each call takes a per-thread copy and sets its own parameter value.
     */
    private Query<AnonymousMessageBean> conversationBean_AnonymousMessageBeansQuery;

    public AnonymousMessageBeanDao(DaoConfig config) {
        super(config);
    }
    
    /**
     * Passes the session to AbstractDao and also keeps it here, for attaching entities and for
     * reaching ConversationBeanDao during deep loads.
     */
    public AnonymousMessageBeanDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
        this.daoSession = daoSession;
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true, the statement becomes CREATE TABLE IF NOT EXISTS, so calling it
        // on an existing table does nothing instead of failing.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // Column order here follows the Properties ordinals noted on each line. Primitive fields
        // get NOT NULL, while String and Long fields may hold NULL. Declaring _id as INTEGER
        // PRIMARY KEY makes it SQLite's row id, so an insert that leaves it NULL gets a new id.
        db.execSQL("CREATE TABLE " + constraint + "\"ANONYMOUS_MESSAGE_BEAN\" (" +
                "\"CONVERSATION_TYPE\" INTEGER NOT NULL ," + // 0: conversationType
                "\"TARGET_ID\" TEXT," + // 1: targetId
                "\"_id\" INTEGER PRIMARY KEY ," + // 2: messageId
                "\"MESSAGE_DIRECTION\" INTEGER NOT NULL ," + // 3: messageDirection
                "\"RECEIVED_STATUS\" INTEGER NOT NULL ," + // 4: receivedStatus
                "\"SENT_STATUS\" INTEGER NOT NULL ," + // 5: sentStatus
                "\"RECEIVED_TIME\" INTEGER NOT NULL ," + // 6: receivedTime
                "\"SENT_TIME\" INTEGER NOT NULL ," + // 7: sentTime
                "\"OBJECT_NAME\" TEXT," + // 8: objectName
                "\"CONTENT\" TEXT," + // 9: content
                "\"EXTRA\" TEXT," + // 10: extra
                "\"IMAGE_THUM_URI\" TEXT," + // 11: imageThumUri
                "\"IMAGE_MEDIA_URL\" TEXT," + // 12: imageMediaUrl
                "\"IMAGE_IS_FULL\" INTEGER NOT NULL ," + // 13: imageIsFull
                "\"IMAGE_UP_LOAD_EXP\" INTEGER NOT NULL ," + // 14: imageUpLoadExp
                "\"IMAGE_SENT_STATUS_NAME\" TEXT," + // 15: imageSentStatusName
                "\"IMAGE_SENT_STATUS_VALUE\" INTEGER NOT NULL ," + // 16: imageSentStatusValue
                "\"DURATION\" INTEGER NOT NULL ," + // 17: duration
                "\"VOICE_URI\" TEXT," + // 18: voiceUri
                "\"IS_READ_RECEIPT_MESSAGE\" INTEGER NOT NULL ," + // 19: isReadReceiptMessage
                "\"HAS_RESPOND\" INTEGER NOT NULL ," + // 20: hasRespond
                "\"UID\" TEXT," + // 21: UId
                "\"SENDER_USER_ID\" INTEGER," + // 22: senderUserId
                "\"ANONYMOUS_USER_ID\" INTEGER," + // 23: anonymousUserId
                "\"TO_USER_ID\" INTEGER," + // 24: toUserId
                "\"TITLE\" TEXT," + // 25: title
                "\"PORTRAIT_URI\" TEXT," + // 26: portraitUri
                "\"USER_ID\" INTEGER," + // 27: UserId
                "\"TYPE\" INTEGER NOT NULL );"); // 28: Type
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // With ifExists true, dropping a table that is not there is not an error.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"ANONYMOUS_MESSAGE_BEAN\"";
        db.execSQL(sql);
    }

    /**
     * Fills the parameters of an insert or update statement from the entity, with parameter n
     * holding the property of ordinal n-1.
     */
    @Override
    protected final void bindValues(DatabaseStatement stmt, AnonymousMessageBean entity) {
        // Old bindings are cleared first in case the statement is reused across entities. A null
        // field that is skipped below then stays NULL rather than keeping the previous entity's
        // value.
        stmt.clearBindings();

        // Primitive fields are always bound, since their columns are NOT NULL.
        stmt.bindLong(1, entity.getConversationType());
 
        String targetId = entity.getTargetId();
        if (targetId != null) {
            stmt.bindString(2, targetId);
        }
 
        // A null messageId leaves parameter 3 NULL, so SQLite assigns the row id on insert and
        // updateKeyAfterInsert then stores that id back on the entity.
        Long messageId = entity.getMessageId();
        if (messageId != null) {
            stmt.bindLong(3, messageId);
        }
        stmt.bindLong(4, entity.getMessageDirection());
        stmt.bindLong(5, entity.getReceivedStatus());
        stmt.bindLong(6, entity.getSentStatus());
        stmt.bindLong(7, entity.getReceivedTime());
        stmt.bindLong(8, entity.getSentTime());
 
        String objectName = entity.getObjectName();
        if (objectName != null) {
            stmt.bindString(9, objectName);
        }
 
        String content = entity.getContent();
        if (content != null) {
            stmt.bindString(10, content);
        }
 
        String extra = entity.getExtra();
        if (extra != null) {
            stmt.bindString(11, extra);
        }
 
        String imageThumUri = entity.getImageThumUri();
        if (imageThumUri != null) {
            stmt.bindString(12, imageThumUri);
        }
 
        String imageMediaUrl = entity.getImageMediaUrl();
        if (imageMediaUrl != null) {
            stmt.bindString(13, imageMediaUrl);
        }
        // Booleans are bound as 1 or 0; readEntity turns any nonzero stored value back into true.
        stmt.bindLong(14, entity.getImageIsFull() ? 1L: 0L);
        stmt.bindLong(15, entity.getImageUpLoadExp() ? 1L: 0L);
 
        String imageSentStatusName = entity.getImageSentStatusName();
        if (imageSentStatusName != null) {
            stmt.bindString(16, imageSentStatusName);
        }
        stmt.bindLong(17, entity.getImageSentStatusValue());
        stmt.bindLong(18, entity.getDuration());
 
        String voiceUri = entity.getVoiceUri();
        if (voiceUri != null) {
            stmt.bindString(19, voiceUri);
        }
        stmt.bindLong(20, entity.getIsReadReceiptMessage() ? 1L: 0L);
        stmt.bindLong(21, entity.getHasRespond() ? 1L: 0L);
 
        String UId = entity.getUId();
        if (UId != null) {
            stmt.bindString(22, UId);
        }
 
        Long senderUserId = entity.getSenderUserId();
        if (senderUserId != null) {
            stmt.bindLong(23, senderUserId);
        }
 
        Long anonymousUserId = entity.getAnonymousUserId();
        if (anonymousUserId != null) {
            stmt.bindLong(24, anonymousUserId);
        }
 
        Long toUserId = entity.getToUserId();
        if (toUserId != null) {
            stmt.bindLong(25, toUserId);
        }
 
        String title = entity.getTitle();
        if (title != null) {
            stmt.bindString(26, title);
        }
 
        String portraitUri = entity.getPortraitUri();
        if (portraitUri != null) {
            stmt.bindString(27, portraitUri);
        }
 
        Long UserId = entity.getUserId();
        if (UserId != null) {
            stmt.bindLong(28, UserId);
        }
        // Parameter 29 is the last one, matching column ordinal 28, Type.
        stmt.bindLong(29, entity.getType());
    }

    /**
     * Makes the same bindings as the DatabaseStatement overload, but for Android's
     * SQLiteStatement. Any change to the column list must be made in both methods, or the two
     * paths will write different rows.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, AnonymousMessageBean entity) {
        stmt.clearBindings();

        stmt.bindLong(1, entity.getConversationType());
 
        String targetId = entity.getTargetId();
        if (targetId != null) {
            stmt.bindString(2, targetId);
        }
 
        Long messageId = entity.getMessageId();
        // As in the other overload, a null key leaves this parameter NULL so that the database
        // picks the row id.
        if (messageId != null) {
            stmt.bindLong(3, messageId);
        }
        stmt.bindLong(4, entity.getMessageDirection());
        stmt.bindLong(5, entity.getReceivedStatus());
        stmt.bindLong(6, entity.getSentStatus());
        stmt.bindLong(7, entity.getReceivedTime());
        stmt.bindLong(8, entity.getSentTime());
 
        String objectName = entity.getObjectName();
        if (objectName != null) {
            stmt.bindString(9, objectName);
        }
 
        String content = entity.getContent();
        if (content != null) {
            stmt.bindString(10, content);
        }
 
        String extra = entity.getExtra();
        if (extra != null) {
            stmt.bindString(11, extra);
        }
 
        String imageThumUri = entity.getImageThumUri();
        if (imageThumUri != null) {
            stmt.bindString(12, imageThumUri);
        }
 
        String imageMediaUrl = entity.getImageMediaUrl();
        if (imageMediaUrl != null) {
            stmt.bindString(13, imageMediaUrl);
        }
        // Stored as 1 for true and 0 for false, the same as in the other overload.
        stmt.bindLong(14, entity.getImageIsFull() ? 1L: 0L);
        stmt.bindLong(15, entity.getImageUpLoadExp() ? 1L: 0L);
 
        String imageSentStatusName = entity.getImageSentStatusName();
        if (imageSentStatusName != null) {
            stmt.bindString(16, imageSentStatusName);
        }
        stmt.bindLong(17, entity.getImageSentStatusValue());
        stmt.bindLong(18, entity.getDuration());
 
        String voiceUri = entity.getVoiceUri();
        if (voiceUri != null) {
            stmt.bindString(19, voiceUri);
        }
        stmt.bindLong(20, entity.getIsReadReceiptMessage() ? 1L: 0L);
        stmt.bindLong(21, entity.getHasRespond() ? 1L: 0L);
 
        String UId = entity.getUId();
        if (UId != null) {
            stmt.bindString(22, UId);
        }
 
        Long senderUserId = entity.getSenderUserId();
        if (senderUserId != null) {
            stmt.bindLong(23, senderUserId);
        }
 
        Long anonymousUserId = entity.getAnonymousUserId();
        if (anonymousUserId != null) {
            stmt.bindLong(24, anonymousUserId);
        }
 
        Long toUserId = entity.getToUserId();
        if (toUserId != null) {
            stmt.bindLong(25, toUserId);
        }
 
        String title = entity.getTitle();
        if (title != null) {
            stmt.bindString(26, title);
        }
 
        String portraitUri = entity.getPortraitUri();
        if (portraitUri != null) {
            stmt.bindString(27, portraitUri);
        }
 
        Long UserId = entity.getUserId();
        if (UserId != null) {
            stmt.bindLong(28, UserId);
        }
        stmt.bindLong(29, entity.getType());
    }

    /**
     * After the base attach, hands this DAO's session to the entity through __setDaoSession. With
     * the one-argument constructor, the value passed on is null.
     */
    @Override
    protected final void attachEntity(AnonymousMessageBean entity) {
        super.attachEntity(entity);
        entity.__setDaoSession(daoSession);
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // Reads only the primary key, at offset + 2 because messageId has ordinal 2. A NULL column
        // gives null.
        return cursor.isNull(offset + 2) ? null : cursor.getLong(offset + 2);
    }    

    @Override
    public AnonymousMessageBean readEntity(Cursor cursor, int offset) {
        // Boolean columns such as imageIsFull are read with getShort and compared with zero, so a
        // stored 1 gives true and 0 gives false.
        AnonymousMessageBean entity = new AnonymousMessageBean(
            cursor.getInt(offset + 0), // conversationType
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // targetId
            cursor.isNull(offset + 2) ? null : cursor.getLong(offset + 2), // messageId
            cursor.getInt(offset + 3), // messageDirection
            cursor.getInt(offset + 4), // receivedStatus
            cursor.getInt(offset + 5), // sentStatus
            cursor.getLong(offset + 6), // receivedTime
            cursor.getLong(offset + 7), // sentTime
            cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8), // objectName
            cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9), // content
            cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10), // extra
            cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11), // imageThumUri
            cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12), // imageMediaUrl
            cursor.getShort(offset + 13) != 0, // imageIsFull
            cursor.getShort(offset + 14) != 0, // imageUpLoadExp
            cursor.isNull(offset + 15) ? null : cursor.getString(offset + 15), // imageSentStatusName
            cursor.getInt(offset + 16), // imageSentStatusValue
            cursor.getInt(offset + 17), // duration
            cursor.isNull(offset + 18) ? null : cursor.getString(offset + 18), // voiceUri
            cursor.getShort(offset + 19) != 0, // isReadReceiptMessage
            cursor.getShort(offset + 20) != 0, // hasRespond
            cursor.isNull(offset + 21) ? null : cursor.getString(offset + 21), // UId
            cursor.isNull(offset + 22) ? null : cursor.getLong(offset + 22), // senderUserId
            cursor.isNull(offset + 23) ? null : cursor.getLong(offset + 23), // anonymousUserId
            cursor.isNull(offset + 24) ? null : cursor.getLong(offset + 24), // toUserId
            cursor.isNull(offset + 25) ? null : cursor.getString(offset + 25), // title
            cursor.isNull(offset + 26) ? null : cursor.getString(offset + 26), // portraitUri
            cursor.isNull(offset + 27) ? null : cursor.getLong(offset + 27), // UserId
            cursor.getInt(offset + 28) // Type
        );
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, AnonymousMessageBean entity, int offset) {
        entity.setConversationType(cursor.getInt(offset + 0));
        entity.setTargetId(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setMessageId(cursor.isNull(offset + 2) ? null : cursor.getLong(offset + 2));
        entity.setMessageDirection(cursor.getInt(offset + 3));
        entity.setReceivedStatus(cursor.getInt(offset + 4));
        entity.setSentStatus(cursor.getInt(offset + 5));
        entity.setReceivedTime(cursor.getLong(offset + 6));
        entity.setSentTime(cursor.getLong(offset + 7));
        entity.setObjectName(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
        entity.setContent(cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9));
        entity.setExtra(cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10));
        entity.setImageThumUri(cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11));
        entity.setImageMediaUrl(cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12));
        entity.setImageIsFull(cursor.getShort(offset + 13) != 0);
        entity.setImageUpLoadExp(cursor.getShort(offset + 14) != 0);
        entity.setImageSentStatusName(cursor.isNull(offset + 15) ? null : cursor.getString(offset + 15));
        entity.setImageSentStatusValue(cursor.getInt(offset + 16));
        entity.setDuration(cursor.getInt(offset + 17));
        entity.setVoiceUri(cursor.isNull(offset + 18) ? null : cursor.getString(offset + 18));
        entity.setIsReadReceiptMessage(cursor.getShort(offset + 19) != 0);
        entity.setHasRespond(cursor.getShort(offset + 20) != 0);
        entity.setUId(cursor.isNull(offset + 21) ? null : cursor.getString(offset + 21));
        entity.setSenderUserId(cursor.isNull(offset + 22) ? null : cursor.getLong(offset + 22));
        entity.setAnonymousUserId(cursor.isNull(offset + 23) ? null : cursor.getLong(offset + 23));
        entity.setToUserId(cursor.isNull(offset + 24) ? null : cursor.getLong(offset + 24));
        entity.setTitle(cursor.isNull(offset + 25) ? null : cursor.getString(offset + 25));
        entity.setPortraitUri(cursor.isNull(offset + 26) ? null : cursor.getString(offset + 26));
        entity.setUserId(cursor.isNull(offset + 27) ? null : cursor.getLong(offset + 27));
        entity.setType(cursor.getInt(offset + 28));
     }
    
    /** @inheritdoc */
    @Override
    protected final Long updateKeyAfterInsert(AnonymousMessageBean entity, long rowId) {
        // After an insert, the SQLite row id becomes the entity's messageId and is also returned
        // as the key; for example, row 42 sets messageId to 42.
        entity.setMessageId(rowId);
        return rowId;
    }
    
    /** @inheritdoc */
    @Override
    public Long getKey(AnonymousMessageBean entity) {
        // A null entity gives a null key instead of throwing.
        if(entity != null) {
            return entity.getMessageId();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override    
    public boolean hasKey(AnonymousMessageBean entity) {
        // An entity has a key only when its messageId is non-null.
        return entity.getMessageId() != null;
    }

    /** @inheritdoc */
    @Override
    protected final boolean isEntityUpdateable() {
        // Returning true lets AbstractDao run updates for this entity.
        return true;
    }
    
    /** Internal query to resolve the "anonymousMessageBeans" to-many relationship of ConversationBean. */
    public List<AnonymousMessageBean> _queryConversationBean_AnonymousMessageBeans(Long anonymousUserId) {
        // Synchronized so that concurrent first calls build the shared query only once.
        synchronized (this) {
            if (conversationBean_AnonymousMessageBeansQuery == null) {
                QueryBuilder<AnonymousMessageBean> queryBuilder = queryBuilder();
                // The eq condition creates parameter 0 of the built query, and setParameter below
                // supplies its value on each call.
                queryBuilder.where(Properties.AnonymousUserId.eq(null));
                conversationBean_AnonymousMessageBeansQuery = queryBuilder.build();
            }
        }
        // forCurrentThread gives this thread its own query instance, so setting the parameter here
        // does not change the value seen by other threads using the shared query.
        Query<AnonymousMessageBean> query = conversationBean_AnonymousMessageBeansQuery.forCurrentThread();
        query.setParameter(0, anonymousUserId);
        // Returns the messages whose ANONYMOUS_USER_ID equals the argument, or an empty list if
        // none match.
        return query.list();
    }

    /**
     * Cached SELECT text for deep loads, built on first use by getSelectDeep and reused
     * afterwards.
     */
    private String selectDeep;

    /**
     * Builds the deep SELECT once and returns the same string on later calls.
     */
    protected String getSelectDeep() {
        if (selectDeep == null) {
            StringBuilder builder = new StringBuilder("SELECT ");
            // Message columns come first under alias T, followed by ConversationBean columns under
            // alias T0. In each row, the conversation columns therefore start right after this
            // table's 29 columns.
            SqlUtils.appendColumns(builder, "T", getAllColumns());
            builder.append(',');
            SqlUtils.appendColumns(builder, "T0", daoSession.getConversationBeanDao().getAllColumns());
            builder.append(" FROM ANONYMOUS_MESSAGE_BEAN T");
            // The LEFT JOIN keeps messages that have no conversation whose _id equals their
            // ANONYMOUS_USER_ID.
            builder.append(" LEFT JOIN CONVERSATION_BEAN T0 ON T.\"ANONYMOUS_USER_ID\"=T0.\"_id\"");
            // The trailing space lets callers append a WHERE clause directly to the returned text.
            builder.append(' ');
            selectDeep = builder.toString();
        }
        return selectDeep;
    }
    
    /**
     * Reads one joined row: the message from column 0, then the conversation through
     * ConversationBeanDao starting at offset = getAllColumns().length, which is 29 here. The lock
     * flag is passed on to loadCurrent.
     */
    protected AnonymousMessageBean loadCurrentDeep(Cursor cursor, boolean lock) {
        AnonymousMessageBean entity = loadCurrent(cursor, 0, lock);
        int offset = getAllColumns().length;

        entity.setConversationBean(loadCurrentOther(daoSession.getConversationBeanDao(), cursor, offset));

        return entity;    
    }

    /**
     * Loads one message by primary key together with its conversation. A null key returns null
     * without querying.
     */
    public AnonymousMessageBean loadDeep(Long key) {
        // Fails unless the entity has exactly one primary key column, because the WHERE clause
        // below binds a single value.
        assertSinglePk();
        if (key == null) {
            return null;
        }

        StringBuilder builder = new StringBuilder(getSelectDeep());
        builder.append("WHERE ");
        // Appends an equality test with a ? parameter for the _id column under alias T, giving the
        // deep SELECT followed by WHERE T."_id"=?.
        SqlUtils.appendColumnsEqValue(builder, "T", getPkColumns());
        String sql = builder.toString();
        
        // The key is passed as a string argument for the single ? in the WHERE clause; for
        // example, key 7 becomes "7".
        String[] keyArray = new String[] { key.toString() };
        Cursor cursor = db.rawQuery(sql, keyArray);
        
        try {
            // No row gives null, and more than one row throws IllegalStateException reporting the
            // row count.
            boolean available = cursor.moveToFirst();
            if (!available) {
                return null;
            } else if (!cursor.isLast()) {
                throw new IllegalStateException("Expected unique result, but count was " + cursor.getCount());
            }
            // Passes lock true, because this single load is not wrapped in a lock taken by the
            // caller.
            return loadCurrentDeep(cursor, true);
        } finally {
            // The cursor is closed on every path, including the exception and the null return.
            cursor.close();
        }
    }
    
    /** Reads all available rows from the given cursor and returns a list of new AnonymousMessageBean objects. */
    public List<AnonymousMessageBean> loadAllDeepFromCursor(Cursor cursor) {
        // The list is sized to the row count up front. An empty cursor returns an empty list
        // without touching the identity scope.
        int count = cursor.getCount();
        List<AnonymousMessageBean> list = new ArrayList<AnonymousMessageBean>(count);
        
        if (cursor.moveToFirst()) {
            // When an identity scope exists, it is locked once for the whole loop and given room
            // for count entries. Each row is then loaded with lock false so it does not lock again
            // per row.
            if (identityScope != null) {
                identityScope.lock();
                identityScope.reserveRoom(count);
            }
            try {
                do {
                    list.add(loadCurrentDeep(cursor, false));
                } while (cursor.moveToNext());
            } finally {
                // Unlocked in finally, so an exception while reading a row does not leave the
                // scope locked.
                if (identityScope != null) {
                    identityScope.unlock();
                }
            }
        }
        return list;
    }
    
    /**
     * Does the same as loadAllDeepFromCursor but always closes the cursor afterwards, even when
     * reading fails.
     */
    protected List<AnonymousMessageBean> loadDeepAllAndCloseCursor(Cursor cursor) {
        try {
            return loadAllDeepFromCursor(cursor);
        } finally {
            cursor.close();
        }
    }
    

    /** A raw-style query where you can pass any WHERE clause and arguments. */
    public List<AnonymousMessageBean> queryDeep(String where, String... selectionArg) {
        // The where text is appended directly after the deep SELECT, so it must begin with a
        // keyword such as WHERE and name columns through the T or T0 aliases. For example, WHERE
        // T."TITLE"=? takes one selection argument. The cursor is closed once all rows are read.
        Cursor cursor = db.rawQuery(getSelectDeep() + where, selectionArg);
        return loadDeepAllAndCloseCursor(cursor);
    }
 
}
