/*
 * Stores one anonymous-chat message as a flat row: conversation type and target, message id and
 * direction, receive and send status and times, the message kind and content, image and voice
 * details, read-receipt and reply flags, and the sender, anonymous-user, recipient and user ids.
 * The full constructor fills every column at once, suited to building an entity from a stored row,
 * while the empty one starts from defaults for code that sets fields one by one. conversationBean
 * lives in memory only and, set through its setter, fixes anonymousUserId too.
 */
package com.example.android.xtomatoes.bean.chat;

import com.example.android.xtomatoes.greendao.DaoSession;

/**
 * A message of an anonymous chat, stored by AnonymousMessageBeanDao; anonymousUserId links it to its conversation.
 */
public class AnonymousMessageBean {
    private int conversationType;
    private String targetId;
    /**
     * Boxed Long, so it can be null; the int, long and boolean fields instead default to 0 or
     * false.
     */
    private Long messageId;
    /**
     * messageDirection, receivedStatus and sentStatus are raw int codes; nothing here names their
     * values.
     */
    private int messageDirection;
    private int receivedStatus;
    private int sentStatus;
    /**
     * Both times are plain longs, 0 when unset.
     */
    private long receivedTime;
    private long sentTime;
    private String objectName;
    private String content;
    private String extra;
    /**
     * Image messages keep thumbnail and media addresses as strings, plus two flags and the send
     * status.
     */
    private String imageThumUri;
    private String imageMediaUrl;
    private boolean imageIsFull;
    private boolean imageUpLoadExp;
    /**
     * The image send status is kept twice, as a name and as an int value, and the setters do not
     * keep them in step.
     */
    private String imageSentStatusName;
    private int imageSentStatusValue;
    private int duration;
    private String voiceUri;
    private boolean isReadReceiptMessage;
    private boolean hasRespond;
    /**
     * UId, UserId and Type start with a capital; their accessors are getUId, getUserId and
     * getType.
     */
    private String UId;
    /**
     * The user ids are boxed Longs and may be null, unlike targetId, which is a String.
     */
    private Long senderUserId;
    /**
     * Also written by setConversationBean; setAnonymousUserId alone leaves conversationBean
     * unchanged.
     */
    private Long anonymousUserId;
    private Long toUserId;
    private String title;
    private String portraitUri;
    private Long UserId;
    private int Type;
    /**
     * Not filled by either constructor; stays null until setConversationBean.
     */
    private ConversationBean conversationBean;
    /**
     * transient keeps the session out of Java serialisation, and greenDAO does not persist
     * transient fields.
     */
    private transient DaoSession daoSession;

    /**
     * Assigns the 29 columns in declaration order and leaves conversationBean and daoSession null.
     * The arguments are positional and many share a type, so swapping two of the same type still
     * compiles.
     */
    public AnonymousMessageBean(int conversationType, String targetId, Long messageId, int messageDirection, int receivedStatus, int sentStatus, long receivedTime, long sentTime, String objectName, String content, String extra, String imageThumUri, String imageMediaUrl, boolean imageIsFull, boolean imageUpLoadExp, String imageSentStatusName, int imageSentStatusValue, int duration, String voiceUri, boolean isReadReceiptMessage, boolean hasRespond, String UId, Long senderUserId, Long anonymousUserId, Long toUserId, String title, String portraitUri, Long UserId, int Type) {
        this.conversationType = conversationType;
        this.targetId = targetId;
        this.messageId = messageId;
        this.messageDirection = messageDirection;
        this.receivedStatus = receivedStatus;
        this.sentStatus = sentStatus;
        this.receivedTime = receivedTime;
        this.sentTime = sentTime;
        this.objectName = objectName;
        this.content = content;
        this.extra = extra;
        this.imageThumUri = imageThumUri;
        this.imageMediaUrl = imageMediaUrl;
        this.imageIsFull = imageIsFull;
        this.imageUpLoadExp = imageUpLoadExp;
        this.imageSentStatusName = imageSentStatusName;
        this.imageSentStatusValue = imageSentStatusValue;
        this.duration = duration;
        this.voiceUri = voiceUri;
        this.isReadReceiptMessage = isReadReceiptMessage;
        this.hasRespond = hasRespond;
        this.UId = UId;
        this.senderUserId = senderUserId;
        this.anonymousUserId = anonymousUserId;
        this.toUserId = toUserId;
        this.title = title;
        this.portraitUri = portraitUri;
        this.UserId = UserId;
        this.Type = Type;
    }

    /**
     * Leaves every number 0, every boolean false and every object null.
     */
    public AnonymousMessageBean() {
    }

    public int getConversationType() {
        return conversationType;
    }

    public void setConversationType(int conversationType) {
        this.conversationType = conversationType;
    }

    public String getTargetId() {
        return targetId;
    }

    public void setTargetId(String targetId) {
        this.targetId = targetId;
    }

    public Long getMessageId() {
        return messageId;
    }

    public void setMessageId(Long messageId) {
        this.messageId = messageId;
    }

    public int getMessageDirection() {
        return messageDirection;
    }

    public void setMessageDirection(int messageDirection) {
        this.messageDirection = messageDirection;
    }

    public int getReceivedStatus() {
        return receivedStatus;
    }

    public void setReceivedStatus(int receivedStatus) {
        this.receivedStatus = receivedStatus;
    }

    public int getSentStatus() {
        return sentStatus;
    }

    public void setSentStatus(int sentStatus) {
        this.sentStatus = sentStatus;
    }

    public long getReceivedTime() {
        return receivedTime;
    }

    public void setReceivedTime(long receivedTime) {
        this.receivedTime = receivedTime;
    }

    public long getSentTime() {
        return sentTime;
    }

    public void setSentTime(long sentTime) {
        this.sentTime = sentTime;
    }

    public String getObjectName() {
        return objectName;
    }

    public void setObjectName(String objectName) {
        this.objectName = objectName;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getExtra() {
        return extra;
    }

    public void setExtra(String extra) {
        this.extra = extra;
    }

    public String getImageThumUri() {
        return imageThumUri;
    }

    public void setImageThumUri(String imageThumUri) {
        this.imageThumUri = imageThumUri;
    }

    public String getImageMediaUrl() {
        return imageMediaUrl;
    }

    public void setImageMediaUrl(String imageMediaUrl) {
        this.imageMediaUrl = imageMediaUrl;
    }

    /**
     * Boolean accessors here use get rather than is: getImageIsFull, getImageUpLoadExp,
     * getIsReadReceiptMessage, getHasRespond.
     */
    public boolean getImageIsFull() {
        return imageIsFull;
    }

    public void setImageIsFull(boolean imageIsFull) {
        this.imageIsFull = imageIsFull;
    }

    public boolean getImageUpLoadExp() {
        return imageUpLoadExp;
    }

    public void setImageUpLoadExp(boolean imageUpLoadExp) {
        this.imageUpLoadExp = imageUpLoadExp;
    }

    public String getImageSentStatusName() {
        return imageSentStatusName;
    }

    public void setImageSentStatusName(String imageSentStatusName) {
        this.imageSentStatusName = imageSentStatusName;
    }

    public int getImageSentStatusValue() {
        return imageSentStatusValue;
    }

    public void setImageSentStatusValue(int imageSentStatusValue) {
        this.imageSentStatusValue = imageSentStatusValue;
    }

    public int getDuration() {
        return duration;
    }

    public void setDuration(int duration) {
        this.duration = duration;
    }

    public String getVoiceUri() {
        return voiceUri;
    }

    public void setVoiceUri(String voiceUri) {
        this.voiceUri = voiceUri;
    }

    public boolean getIsReadReceiptMessage() {
        return isReadReceiptMessage;
    }

    public void setIsReadReceiptMessage(boolean isReadReceiptMessage) {
        this.isReadReceiptMessage = isReadReceiptMessage;
    }

    public boolean getHasRespond() {
        return hasRespond;
    }

    public void setHasRespond(boolean hasRespond) {
        this.hasRespond = hasRespond;
    }

    public String getUId() {
        return UId;
    }

    public void setUId(String UId) {
        this.UId = UId;
    }

    public Long getSenderUserId() {
        return senderUserId;
    }

    public void setSenderUserId(Long senderUserId) {
        this.senderUserId = senderUserId;
    }

    public Long getAnonymousUserId() {
        return anonymousUserId;
    }

    public void setAnonymousUserId(Long anonymousUserId) {
        this.anonymousUserId = anonymousUserId;
    }

    public Long getToUserId() {
        return toUserId;
    }

    public void setToUserId(Long toUserId) {
        this.toUserId = toUserId;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getPortraitUri() {
        return portraitUri;
    }

    public void setPortraitUri(String portraitUri) {
        this.portraitUri = portraitUri;
    }

    public Long getUserId() {
        return UserId;
    }

    public void setUserId(Long UserId) {
        this.UserId = UserId;
    }

    public int getType() {
        return Type;
    }

    public void setType(int Type) {
        this.Type = Type;
    }

    /** The related row; setting it also sets the anonymousUserId column. */
    public void setConversationBean(ConversationBean conversationBean) {
        this.conversationBean = conversationBean;
        // For a ConversationBean whose getConversationUserId returns 42, anonymousUserId becomes
        // 42; passing null clears it to null.
        anonymousUserId = conversationBean == null ? null : conversationBean.getConversationUserId();
    }

    /** called by internal mechanisms, do not call yourself. */
    public void __setDaoSession(DaoSession daoSession) {
        // The session only goes into the transient field, so it is never stored as a column.
        this.daoSession = daoSession;
    }
}
