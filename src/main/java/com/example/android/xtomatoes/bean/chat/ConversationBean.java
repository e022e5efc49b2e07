/*
 * Holds one chat conversation as a plain data object. It carries the summary shown in a list
 * (title, content, portrait, unread and mention counts, pin flag, draft), the status and time of
 * the latest sent and received message, and the sender and owner ids. Values come in through the
 * 24-argument constructor, or through the empty constructor followed by setters. Only
 * setUserInfoBean keeps the UserInfoBean reference and the userId column in step, and the
 * DaoSession is handed in separately through __setDaoSession.
 */
package com.example.android.xtomatoes.bean.chat;

import com.example.android.xtomatoes.bean.user.UserInfoBean;
import com.example.android.xtomatoes.greendao.DaoSession;

/**
 * A chat conversation of the user userId, stored by ConversationBeanDao and keyed by conversationUserId.
 */
public class ConversationBean {
    private int conversationType;
    private String targetId;
    private String conversationTitle;
    private String conversationContent;
    private String portraitUrl;
    private int unreadMessageCount;
    private boolean isTop;
    /**
     * receivedStatus, sentStatus and notificationStatus hold int codes that nothing in this class
     * interprets, so values pass through unchanged.
     */
    private int receivedStatus;
    private int sentStatus;
    private long receivedTime;
    private long sentTime;
    private String objectName;
    /**
     * The Long id fields can be null, unlike the int and long fields, which default to 0 when
     * nothing sets them. Callers that unbox these ids must check for null first.
     */
    private Long conversationUserId;
    private Long senderUserId;
    private Long anonymousUserId;
    private String senderUserName;
    private int latestMessageId;
    private String draft;
    private int notificationStatus;
    private int mentionedCount;
    private boolean isAnonymous;
    private boolean isAnonymousMessageUnReaded;
    private int userType;
    private Long userId;
    /**
     * Only setUserInfoBean assigns this field. setUserId writes the column alone and leaves this
     * object as it is, so after a direct setUserId call the two may no longer match.
     */
    private UserInfoBean userInfoBean;
    /**
     * Holds a runtime link to the database session, not conversation data, and transient keeps it
     * out of Java serialization.
     */
    private transient DaoSession daoSession;

    /**
     * Assigns all 24 columns in declaration order, so arguments must come in exactly that order. A
     * swapped pair of same-typed values, such as receivedTime and sentTime, compiles but stores
     * the wrong data. userInfoBean and daoSession stay null.
     */
    public ConversationBean(int conversationType, String targetId, String conversationTitle, String conversationContent, String portraitUrl, int unreadMessageCount, boolean isTop, int receivedStatus, int sentStatus, long receivedTime, long sentTime, String objectName, Long conversationUserId, Long senderUserId, Long anonymousUserId, String senderUserName, int latestMessageId, String draft, int notificationStatus, int mentionedCount, boolean isAnonymous, boolean isAnonymousMessageUnReaded, int userType, Long userId) {
        this.conversationType = conversationType;
        this.targetId = targetId;
        this.conversationTitle = conversationTitle;
        this.conversationContent = conversationContent;
        this.portraitUrl = portraitUrl;
        this.unreadMessageCount = unreadMessageCount;
        this.isTop = isTop;
        this.receivedStatus = receivedStatus;
        this.sentStatus = sentStatus;
        this.receivedTime = receivedTime;
        this.sentTime = sentTime;
        this.objectName = objectName;
        this.conversationUserId = conversationUserId;
        this.senderUserId = senderUserId;
        this.anonymousUserId = anonymousUserId;
        this.senderUserName = senderUserName;
        this.latestMessageId = latestMessageId;
        this.draft = draft;
        this.notificationStatus = notificationStatus;
        this.mentionedCount = mentionedCount;
        this.isAnonymous = isAnonymous;
        this.isAnonymousMessageUnReaded = isAnonymousMessageUnReaded;
        this.userType = userType;
        this.userId = userId;
    }

    /**
     * Leaves every field at its Java default: 0 for numbers, false for flags, and null for strings
     * and Long ids.
     */
    public ConversationBean() {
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

    public String getConversationTitle() {
        return conversationTitle;
    }

    public void setConversationTitle(String conversationTitle) {
        this.conversationTitle = conversationTitle;
    }

    public String getConversationContent() {
        return conversationContent;
    }

    public void setConversationContent(String conversationContent) {
        this.conversationContent = conversationContent;
    }

    public String getPortraitUrl() {
        return portraitUrl;
    }

    public void setPortraitUrl(String portraitUrl) {
        this.portraitUrl = portraitUrl;
    }

    public int getUnreadMessageCount() {
        return unreadMessageCount;
    }

    public void setUnreadMessageCount(int unreadMessageCount) {
        this.unreadMessageCount = unreadMessageCount;
    }

    /**
     * The getter is named getIsTop rather than isTop, so the JavaBeans property name is isTop,
     * matching the field. getIsAnonymous and getIsAnonymousMessageUnReaded follow the same
     * pattern.
     */
    public boolean getIsTop() {
        return isTop;
    }

    public void setIsTop(boolean isTop) {
        this.isTop = isTop;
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

    public Long getConversationUserId() {
        return conversationUserId;
    }

    public void setConversationUserId(Long conversationUserId) {
        this.conversationUserId = conversationUserId;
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

    public String getSenderUserName() {
        return senderUserName;
    }

    public void setSenderUserName(String senderUserName) {
        this.senderUserName = senderUserName;
    }

    public int getLatestMessageId() {
        return latestMessageId;
    }

    public void setLatestMessageId(int latestMessageId) {
        this.latestMessageId = latestMessageId;
    }

    public String getDraft() {
        return draft;
    }

    public void setDraft(String draft) {
        this.draft = draft;
    }

    public int getNotificationStatus() {
        return notificationStatus;
    }

    public void setNotificationStatus(int notificationStatus) {
        this.notificationStatus = notificationStatus;
    }

    public int getMentionedCount() {
        return mentionedCount;
    }

    public void setMentionedCount(int mentionedCount) {
        this.mentionedCount = mentionedCount;
    }

    public boolean getIsAnonymous() {
        return isAnonymous;
    }

    public void setIsAnonymous(boolean isAnonymous) {
        this.isAnonymous = isAnonymous;
    }

    public boolean getIsAnonymousMessageUnReaded() {
        return isAnonymousMessageUnReaded;
    }

    public void setIsAnonymousMessageUnReaded(boolean isAnonymousMessageUnReaded) {
        this.isAnonymousMessageUnReaded = isAnonymousMessageUnReaded;
    }

    public int getUserType() {
        return userType;
    }

    public void setUserType(int userType) {
        this.userType = userType;
    }

    public Long getUserId() {
        return userId;
    }

    public void setUserId(Long userId) {
        this.userId = userId;
    }

    /** The related row; setting it also sets the userId column. */
    public void setUserInfoBean(UserInfoBean userInfoBean) {
        this.userInfoBean = userInfoBean;
        // Reads the id from the related object at the time of the call. Passing a UserInfoBean
        // whose getId() returns 7 stores userId 7, and passing null clears userId to null instead
        // of throwing. Changing that object's id later does not update userId.
        userId = userInfoBean == null ? null : userInfoBean.getId();
    }

    /** called by internal mechanisms, do not call yourself. */
    public void __setDaoSession(DaoSession daoSession) {
        // Only stores the session; no method of this class reads it.
        this.daoSession = daoSession;
    }
}
