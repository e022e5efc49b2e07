/*
 * Connects the RongIM chat SDK to the app's local GreenDAO tables and its broadcast system. A
 * single instance, created through init, registers itself as the SDK's user, group, location,
 * connection-status and receive-message listener. Incoming text, image and voice messages whose
 * extra JSON holds an anonymous_id are first stored as anonymous-message records. Every recognised
 * message is then turned into a ConversationBean by recordConversation. That bean is merged into
 * the in-memory conversationBeanList, which keeps pinned conversations at the front, counted by
 * topNum, and is written to the database on the shared normal thread pool. Profile lookups read
 * the user and friend tables, fall back to a server request that refreshes the SDK cache, and
 * connection changes either reconnect with the saved token or broadcast a remote-login event.
 */
package com.example.android.xtomatoes;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.example.android.xtomatoes.bean.BaseResultBean;
import com.example.android.xtomatoes.bean.chat.AnonymousMessageBean;
import com.example.android.xtomatoes.bean.chat.ConversationBean;
import com.example.android.xtomatoes.bean.chat.FriendBean;
import com.example.android.xtomatoes.bean.chat.GroupBean;
import com.example.android.xtomatoes.bean.chat.SupportBean;
import com.example.android.xtomatoes.bean.user.MsUserBean;
import com.example.android.xtomatoes.bean.user.UserInfoBean;
import com.example.android.xtomatoes.chat.logic.UserLogic;
import com.example.android.xtomatoes.chat.provider.bean.AnonymousMessage;
import com.example.android.xtomatoes.chat.provider.bean.LTMomentShareMesageTypeIdentifier;
import com.example.android.xtomatoes.chat.provider.bean.LiveRoomMeaage;
import com.example.android.xtomatoes.chat.provider.bean.SupportMessage;
import com.example.android.xtomatoes.chat.provider.bean.SupportMessageCancel;
import com.example.android.xtomatoes.chat.utils.ChatUtils;
import com.example.android.xtomatoes.frame.broadcast.BroadcastManager;
import com.example.android.xtomatoes.network.service.CommonApiProvider;
import com.example.android.xtomatoes.network.service.CommonResponse;
import com.example.android.xtomatoes.thread.ThreadPoolFactory;
import com.example.android.xtomatoes.utils.greendaoutils.GreenDaoUtils;

import io.rong.imkit.RongIM;
import io.rong.imkit.model.GroupUserInfo;
import io.rong.imkit.model.UIConversation;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Group;
import io.rong.imlib.model.Message;
import io.rong.imlib.model.MessageContent;
import io.rong.imlib.model.UserInfo;
import io.rong.message.ImageMessage;
import io.rong.message.TextMessage;
import io.rong.message.VoiceMessage;

import java.util.ArrayList;
import java.util.List;

/**
 * Description:融云云相关初始化
 */
public class IsChatAppContext implements RongIM.LocationProvider, RongIM.ConversationBehaviorListener,
        RongIM.ConversationListBehaviorListener, RongIM.GroupUserInfoProvider, RongIM.GroupInfoProvider, RongIMClient.OnReceiveMessageListener,
        io.rong.imlib.RongIMClient.ConnectionStatusListener, RongIM.IGroupMembersProvider, RongIM.UserInfoProvider {

    public static final String UPDATE_RED_DOT = "update_red_dot";

    public static final String UPDATE_GROUP_NAME = "update_group_name";

    public static final String UPDATE_GROUP_MEMBER = "update_group_member";

    public static final String GROUP_DISMISS = "group_dismiss";

    public static final String UPDATE_FRIEND = "update_friend";
    private static final String TAG = "IcChatAppContext";

    /**
     * Only init writes this, under the class lock; getInstance reads it without locking and
     * returns null until init has run once.
     */
    private static IsChatAppContext mRongCloudInstance;

    /**
     * Context passed to init, used for SharedPreferences and BroadcastManager lookups in the SDK
     * callbacks below, so it has to be set before any listener is registered.
     */
    private Context mContext;

    /**
     * This class only stores this callback and hands it back through the accessors; nothing here
     * invokes it.
     */
    private RongIM.LocationProvider.LocationCallback mLastLocationCallback;

    /**
     * Static list of tracked activities, but the constructor replaces it with a new empty list, so
     * it stays null until the first instance exists and pushActivity would fail before that.
     */
    public static ArrayList<Activity> mActivities;

    /**
     * In-memory copy of the logged-in user's conversations, with pinned (isTop) entries kept at
     * the front. The constructor fills it on a pool thread, infilterAnonymousConversationList
     * refills it when it is empty, and the two infilter methods reorder it while SDK callbacks
     * run, so it is reached from more than one thread.
     */
    private List<ConversationBean> conversationBeanList = new ArrayList<>();

    /**
     * Count of pinned entries in conversationBeanList, recomputed by getTopNum after each bulk
     * load. It is the index where an updated unpinned conversation is reinserted, just after the
     * pinned block: with 3 pinned entries an unpinned update goes to index 3.
     */
    private int topNum;

    /**
     * Builds the singleton at most once. The outer null test skips the lock on later calls, and
     * the context passed by any later call is ignored.
     */
    public static void init(Context context) {
        if (mRongCloudInstance == null) {
            synchronized (IsChatAppContext.class) {
                // Re-checked under the lock so that two threads which both saw null at the outer
                // test still create only one instance.
                if (mRongCloudInstance == null) {
                    mRongCloudInstance = new IsChatAppContext(context);
                }
            }
        }
    }

    /**
     * Starts a background load of stored conversations for the current user, then records the
     * context, registers every SDK listener and resets the activity list. The load is skipped when
     * ApplicationData has no user id, and that id must parse as a long.
     */
    public IsChatAppContext(Context context) {
        if (!TextUtils.isEmpty(ApplicationData.getInstance().getUserId())){
            //获取会话列表中的数据
            ThreadPoolFactory.getNormalPool().execute(new Runnable() {
                @Override
                public void run() {
                    // The user id is parsed with Long.parseLong, so a non-numeric id throws inside
                    // this pool task and leaves the list empty.
                    List<ConversationBean> conversationBeans =
                            GreenDaoUtils.searchConversationListByuId(Long.parseLong(ApplicationData.getInstance().getUserId()));
                    // Cleared before addAll so the list holds exactly the stored rows, with no
                    // duplicates left from an earlier fill.
                    if (conversationBeanList.size() > 0) {
                        conversationBeanList.clear();
                    }
                    conversationBeanList.addAll(conversationBeans);
                    // topNum must follow every bulk replacement, because the infilter methods use
                    // it as an insertion index.
                    getTopNum();
                }
            });

        }

        // Assigned before initListener so any callback the SDK fires right after registration
        // already finds a context in getContext.
        mContext = context;
        initListener();
        // Replaces the static list, so activities pushed through an earlier instance are no longer
        // tracked.
        mActivities = new ArrayList<>();
    }

    /**
     * Returns null if init has not been called yet.
     */
    public static IsChatAppContext getInstance() {
        return mRongCloudInstance;
    }

    public Context getContext() {

        return mContext;
    }

    /**
     * Registers this object for each SDK role and turns on the SDK features the callbacks depend
     * on. The attached user info switched on here is what recordConversation reads through
     * getUserInfo on each message content.
     */
    private void initListener() {
        RongIM.setConversationBehaviorListener(this);
        RongIM.setConversationListBehaviorListener(this);
        RongIM.setConnectionStatusListener(this);
        // Makes outgoing messages carry the sender's profile, which is the first source
        // recordConversation uses for names and avatars.
        RongIM.getInstance().setMessageAttachedUserInfo(true);
        // The second argument enables the SDK's own profile cache, which refreshUserInfoCache in
        // getUserInfo later updates.
        RongIM.setUserInfoProvider(this, true);
        RongIM.setGroupInfoProvider(this, true);
        RongIM.setLocationProvider(this);
        // Despite its name, this only registers onReceived as the receive-message listener.
        setInputProvider();
        setReadReceiptConversationType();
        //设置在会话列表和消息页面开启未读消息数目通知
        RongIM.getInstance().enableNewComingMessageIcon(true);
        // Enables the new-message and unread-message indicators in the SDK's conversation screens.
        RongIM.getInstance().enableUnreadMessageIcon(true);
        // Also registers this object to answer group-member requests through getGroupMembers.
        RongIM.getInstance().setGroupMembersProvider(this);
    }

    /**
     * 设置已读回执
     */

    private void setReadReceiptConversationType() {
        // Read receipts are enabled for private, group and discussion conversations only; other
        // conversation types do not get receipts.
        Conversation.ConversationType[] conversationType = new Conversation.ConversationType[]{Conversation.ConversationType.PRIVATE, Conversation.ConversationType.GROUP, Conversation.ConversationType.DISCUSSION};
        RongIM.getInstance().setReadReceiptConversationTypeList(conversationType);
    }


    /**
     * Removes a group's local history in three chained SDK steps: look up the conversation, clear
     * its messages, then remove the conversation. Each step starts only from the previous step's
     * onSuccess, so an error at any step stops the chain and leaves the rest in place.
     */
    private void handleGroupDismiss(final String groupID) {
        RongIM.getInstance().getConversation(Conversation.ConversationType.GROUP, groupID, new RongIMClient.ResultCallback<Conversation>() {
            @Override
            public void onSuccess(Conversation conversation) {
                // Messages are cleared before the conversation is removed; if clearing fails, the
                // conversation entry stays.
                RongIM.getInstance().clearMessages(Conversation.ConversationType.GROUP, groupID, new RongIMClient.ResultCallback<Boolean>() {
                    @Override
                    public void onSuccess(Boolean aBoolean) {
                        // A null callback is passed, so the outcome of the removal is not
                        // observed.
                        RongIM.getInstance().removeConversation(Conversation.ConversationType.GROUP, groupID, null);
                    }

                    @Override
                    public void onError(RongIMClient.ErrorCode errorCode) {

                    }
                });
            }

            @Override
            public void onError(RongIMClient.ErrorCode errorCode) {

            }
        });
    }


    /**
     * 设置接收消息的监听器。
     */
    private void setInputProvider() {

        // After this call the SDK delivers every incoming message to onReceived.
        RongIM.setOnReceiveMessageListener(this);

    }


    /**
     * Gives the SDK a display name and avatar for a user id. Ids with the "n_" prefix get a fixed
     * anonymous profile. The logged-in user is read from the user table, and everyone else from
     * the friend table. An id found in neither place starts an asynchronous server request and
     * returns null at once; the profile only appears once that request refreshes the SDK cache.
     */
    @Override
    public UserInfo getUserInfo(String s) {

        // Needs an id of at least two characters for substring(0, 2). For example, "n_42" takes
        // this anonymous branch, while "12345" goes on to the table lookups.
        if (s.substring(0, 2).equals("n_")) {
            //如果时匿名用户
            return new UserInfo(s,"匿名聊天",
                    Uri.parse("https://portrait.example/portrait/anonymous.png"));
        }
        // Both the ApplicationData id and the id saved in the "isChat" preferences by
        // ConnectCallback.onSuccess must match. Before the first successful connect the saved id
        // is null, so the user's own id falls through to the friend branch.
        if (s.equals(ApplicationData.getInstance().getUserId())&&s.equals(
                getContext().getSharedPreferences("isChat",Context.MODE_PRIVATE).getString("id",null))){
            //应该是本人
            UserInfoBean userInfoBean = GreenDaoUtils.searchUserInfoById(s);
            // If the user's own row is missing, no server request is made and the method falls
            // through to return null.
            if (userInfoBean!=null){
                return new UserInfo(s, userInfoBean.getUserName(),
                        Uri.parse(userInfoBean.getPortrait()));
            }
        } else {
            //获取好友信息
            FriendBean friendBean = GreenDaoUtils.searchFriendById(s);
            // A stored friend answers synchronously, with no network call.
            if (friendBean!=null){
                return new UserInfo(s,friendBean.getUserName(),
                        Uri.parse(friendBean.getUserPortrait()));
            }else {
                //不是好友，向服务器请求用户信息
                CommonApiProvider.getPostCommon("http://api.example:9100/api/imUser/modifyImUser",
                        "modifyImUser", new UserLogic().modifyImUser(s, ""),
                        new CommonResponse<BaseResultBean<UserInfoBean>>() {
                            @Override
                            public void onSuccess(BaseResultBean<UserInfoBean> baseResultBean) {
                                super.onSuccess(baseResultBean);
                                // Only a code of 200 updates the cache; any other code, and
                                // onFail, leave the profile unresolved until the SDK asks again.
                                if (baseResultBean.getCode() == 200) {
                                    UserInfoBean userInfoBean = baseResultBean.getData();
                                    // TextUtils.isEmpty is true for null, so a null portrait
                                    // becomes "" and Uri.parse below gets a string instead of
                                    // throwing.
                                    if (TextUtils.isEmpty(userInfoBean.getPortrait())) {
                                        userInfoBean.setPortrait("");
                                    }


                                    // Pushes the fetched profile into the SDK cache, so views that
                                    // got null earlier can show the name and avatar.
                                    RongIM.getInstance().refreshUserInfoCache(new UserInfo(s,
                                            userInfoBean.getUserName(),Uri.parse(userInfoBean.getPortrait())));

                                }
                            }

                            @Override
                            public void onFail(int errCode, String errMsg) {
                                super.onFail(errCode, errMsg);


                            }
                        });
            }
        }

        // Reached by the anonymous-free paths that found no local profile; null tells the SDK that
        // no profile is available yet.
        return null;

    }


    /**
     * Never returns null. A stored group yields its name and icon, and an unknown group gets a
     * fixed placeholder name with an empty icon Uri.
     */
    @Override
    public Group getGroupInfo(String s) {
        GroupBean groupBean = GreenDaoUtils.searchGroupById(s);
        if (groupBean!=null){
            // A null icon is replaced with an empty Uri because Uri.parse cannot take null.
            if (groupBean.getIcon() == null){
                return new Group(s,groupBean.getName(), Uri.parse(""));
            }else {
                return new Group(s,groupBean.getName(), Uri.parse(groupBean.getIcon()));
            }
        }else {
            // Unknown groups still get a Group object, so the SDK always has a name to display.
            return new Group(s,"暂无群名", Uri.parse(""));
        }
    }

    @Override
    public void getGroupMembers(String s, RongIM.IGroupMemberCallback iGroupMemberCallback) {

    }

    @Override
    public GroupUserInfo getGroupUserInfo(String s, String s1) {
        return null;
    }

    /**
     * This and the other conversation and message behaviour callbacks return false, which leaves
     * the SDK to run its default handling for clicks, long clicks and links.
     */
    @Override
    public boolean onConversationClick(Context context, View view, UIConversation uiConversation) {
        return false;
    }

    @Override
    public boolean onConversationLongClick(Context context, View view, UIConversation uiConversation) {
        return false;
    }

    @Override
    public boolean onConversationPortraitClick(Context context, Conversation.ConversationType conversationType, String s) {
        return false;
    }

    @Override
    public boolean onConversationPortraitLongClick(Context context, Conversation.ConversationType conversationType, String s) {
        return false;
    }

    @Override
    public boolean onMessageLinkClick(Context context, String s) {
        return false;
    }

    @Override
    public boolean onMessageLongClick(Context context, View view, Message message) {
        return false;
    }


    private static final int CLICK_CONVERSATION_USER_PORTRAIT = 1;


    /**
     * Service conversation types are left to the SDK. A user id of exactly 19 characters is
     * broadcast to the portrait-click receiver, and the click is consumed by returning true. Any
     * other id is broadcast only when it is the logged-in user's id with its leading "1" removed,
     * and the method still returns false in that case, so the SDK's default also runs.
     */
    @Override
    public boolean onUserPortraitClick(Context context, Conversation.ConversationType conversationType, UserInfo userInfo) {
        // Customer-service, public-service and app-public-service portraits always keep the SDK
        // default.
        if (conversationType == Conversation.ConversationType.CUSTOMER_SERVICE
                || conversationType == Conversation.ConversationType.PUBLIC_SERVICE
                || conversationType == Conversation.ConversationType.APP_PUBLIC_SERVICE) {
            return false;
        }
        // Length alone picks this branch; the id's content is not checked before it is broadcast
        // as the extra.
        if (userInfo != null && userInfo.getUserId().length() == 19) {
            BroadcastManager.getInstance(mContext).sendBroadcast(
                    "com.example.android.xtomatoes.OnClickPortraitBroadcastReceiver",
                    userInfo.getUserId());

            return true;
        } else if (userInfo != null) {
            // For example, if the logged-in id is "15" and the clicked id is "5", then "1" + "5"
            // equals "15", so the broadcast carries "15".
            if (("1" + userInfo.getUserId()).equals(ApplicationData.getInstance().getUserId())) {//点击了自己
                BroadcastManager.getInstance(mContext).sendBroadcast(
                        "com.example.android.xtomatoes.OnClickPortraitBroadcastReceiver",
                        ApplicationData.getInstance().getUserId());
            }
        }
        return false;
    }


    /**
     * Always returns false, so every message tap gets the SDK's default handling.
     */
    @Override
    public boolean onMessageClick(Context context, View view, Message message) {

        boolean instance = message.getContent() instanceof ImageMessage;

        return false;
    }


    public RongIM.LocationProvider.LocationCallback getLastLocationCallback() {
        return mLastLocationCallback;
    }

    /**
     * Stores the callback without using it; callers read it back with getLastLocationCallback.
     */
    public void setLastLocationCallback(RongIM.LocationProvider.LocationCallback lastLocationCallback) {
        mLastLocationCallback = lastLocationCallback;
    }


    @Override
    public void onStartLocation(Context context, LocationCallback locationCallback) {

    }


    /**
     * Logs every status change. TOKEN_INCORRECT reconnects with the token saved under
     * "rongyunToken"; KICKED_OFFLINE_BY_OTHER_CLIENT sends the remote-login broadcast through
     * quit. All other statuses are only logged.
     */
    @Override
    public void onChanged(ConnectionStatus connectionStatus) {


        Log.i(TAG, "onChanged: " + connectionStatus.getMessage());
        //token不正确，用保存的token重连
        if (connectionStatus == ConnectionStatus.TOKEN_INCORRECT) {
            // The same "isChat" preference file also holds the id that getUserInfo compares
            // against.
            SharedPreferences sharedPreferences = getContext().getSharedPreferences("isChat", Context.MODE_PRIVATE);
            String token = sharedPreferences.getString("rongyunToken", null);
            if (!TextUtils.isEmpty(token)) {
                // A fresh callback is built for each reconnect; if the saved token is still
                // rejected, its onTokenIncorrect asks for a new token by broadcast.
                RongIM.connect(token, getConnectCallback());
            } else {
                Log.e("seal", "token is empty, can not reconnect");
            }

        } else if (connectionStatus == ConnectionStatus.KICKED_OFFLINE_BY_OTHER_CLIENT) {
            // The true argument is passed through, but quit itself only broadcasts.
            quit(true);


        }
    }


    /**
     * Adds without checking for duplicates, so the same activity can be tracked twice; needs an
     * instance to exist, because mActivities is created by the constructor.
     */
    public void pushActivity(Activity activity) {
        mActivities.add(activity);
    }

    /**
     * Finishes only activities that are tracked; remove drops the first matching entry, so a
     * duplicate pushed twice stays tracked once.
     */
    public void popActivity(Activity activity) {
        if (mActivities.contains(activity)) {
            activity.finish();
            mActivities.remove(activity);
        }
    }

    /**
     * Finishes every tracked non-null activity, then empties the list. Any exception is caught and
     * printed, so the activities after the failing one are not finished and the list is not
     * cleared.
     */
    public void popAllActivity() {
        try {
            for (Activity activity : mActivities) {
                if (activity != null) {
                    activity.finish();
                }
            }
            mActivities.clear();
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Returns a new callback object on each call; its three outcomes broadcast a token refresh,
     * save the connected user id, or log the error.
     */
    public RongIMClient.ConnectCallback getConnectCallback() {
        RongIMClient.ConnectCallback connectCallback = new RongIMClient.ConnectCallback() {
            @Override
            public void onTokenIncorrect() {
                Log.i(TAG, "onTokenIncorrect: ");

                // Broadcasts a token refresh, which is how an expired token gets replaced; nothing
                // here requests the token directly.
                BroadcastManager.getInstance(mContext).sendBroadcast("com.example.android.xtomatoes.RefreshRongYunBroadcastReceiver");

            }

            /**
             * 连接融云成功
             * @param userid 当前 token 对应的用户 id
             */
            @Override
            public void onSuccess(String userid) {
                Log.i(TAG, "onSuccess: ");
                // Stores the connected id under "id" for the self-check in getUserInfo; commit
                // writes synchronously, so the value is there before the next profile lookup.
                getContext().getSharedPreferences("isChat", Context.MODE_PRIVATE).edit().putString("id", userid).commit();


            }

            /**
             * 连接融云失败
             * @param errorCode 错误码
             */
            @Override
            public void onError(RongIMClient.ErrorCode errorCode) {


                // Only logs the code and its value; no reconnect is attempted here, unlike
                // TOKEN_INCORRECT in onChanged.
                Log.i(TAG, "onError: " + errorCode.getMessage() + "---" + errorCode.getValue());



            }


        };
        return connectCallback;
    }

    /**
     * 退出：发送异地登录广播
     */
    private void quit(boolean needDisconnect) {


        // Only sends the remote-login broadcast with "rongyun" as its extra; no SDK disconnect
        // call is made here.
        BroadcastManager.getInstance(mContext).sendBroadcast("com.example.android.xtomatoes.RemoteLoginBroadcastReceiver",
                "rongyun");

    }

    /**
     * 收到消息时回调，处理匿名消息、点赞消息，并录入会话列表。
     *
     * @return true 不走融云 SDK 弹通知栏消息， false 走融云 SDK 默认弹通知栏设置。
     */
    @Override
    public boolean onReceived(Message message, int i) {

        // Runs three passes over each message. First, text, image or voice content whose own extra
        // holds an anonymous_id is saved as an anonymous record, and may have its sender masked.
        // Next, like and anonymous message types are handled. Last, every message goes through
        // recordConversation, which reads the sender id this first pass may have replaced.
        if (message.getContent() instanceof TextMessage) {
            TextMessage textMessage = (TextMessage) message.getContent();
            final String extra = textMessage.getExtra();

            // A non-empty extra must be a JSON object, because parseObject is called on it
            // directly.
            if (!TextUtils.isEmpty(extra)) {
                JSONObject jsonObject = JSONObject.parseObject(extra);
                String anonymous_id = jsonObject.getString("anonymous_id");
                if (!TextUtils.isEmpty(anonymous_id)) {//是匿名消息
                    //得到匿名消息的发送者的id
                    final AnonymousMessageBean anonymousMessageBean = new AnonymousMessageBean();
                    // Replaces the first character with "0". For example, "1987" becomes "0987",
                    // which parses to 987, and that number then serves as the anonymous user id.
                    String anonumousId = "0" + anonymous_id.substring(1);
                    // An anonymous_id equal to the logged-in id is the user's own anonymous
                    // identity, so the real sender, target and attached profile are kept as they
                    // are.
                    if (anonymous_id.equals(ApplicationData.getInstance().getUserId())) {
                        anonymousMessageBean.setAnonymousUserId(Long.parseLong(anonumousId));
                        anonymousMessageBean.setToUserId(Long.parseLong(message.getTargetId()));
                        anonymousMessageBean.setSenderUserId(Long.parseLong(message.getSenderUserId()));
                        anonymousMessageBean.setPortraitUri(textMessage.getUserInfo().getPortraitUri().toString());
                        anonymousMessageBean.setTitle(textMessage.getUserInfo().getName());
                    } else {
                        // The other branch masks the sender: the derived numeric id replaces both
                        // the attached profile and the sender id.
                        Long anoymousUserId = Long.parseLong(anonumousId);
                        final UserInfo niMingUser = new UserInfo(anoymousUserId + "", "匿名",
                                Uri.parse("https://portrait.example/portrait/anonymous.png"));
                        // The content's attached profile is overwritten, so later readers of this
                        // message see the fixed anonymous name and avatar instead of the real one.
                        textMessage.setUserInfo(niMingUser);
                        anonymousMessageBean.setAnonymousUserId(anoymousUserId);
                        anonymousMessageBean.setSenderUserId(anoymousUserId);
                        // Changes the message's sender id before recordConversation runs; that
                        // method keys the anonymous conversation on this derived id, so every
                        // message from one anonymous identity lands in one conversation.
                        message.setSenderUserId(anoymousUserId + "");
                        anonymousMessageBean.setToUserId(Long.parseLong(ApplicationData.getInstance().getUserId()));
                        anonymousMessageBean.setPortraitUri("https://portrait.example/portrait/anonymous.png");
                        anonymousMessageBean.setTitle("匿名");

                    }
                    // Fields from here on are copied the same way in both branches; only text
                    // content is stored for this type.
                    anonymousMessageBean.setUserId(Long.parseLong(ApplicationData.getInstance().getUserId()));
                    anonymousMessageBean.setContent(textMessage.getContent());
                    anonymousMessageBean.setExtra(textMessage.getExtra());
                    anonymousMessageBean.setConversationType(message.getConversationType().getValue());
                    // Read-receipt state is copied so the stored record can show whether a receipt
                    // was requested and answered.
                    anonymousMessageBean.setHasRespond(message.getReadReceiptInfo().hasRespond());
                    anonymousMessageBean.setIsReadReceiptMessage(message.getReadReceiptInfo().isReadReceiptMessage());
                    anonymousMessageBean.setMessageDirection(message.getMessageDirection().getValue());
                    anonymousMessageBean.setMessageId((long) message.getMessageId());
                    anonymousMessageBean.setObjectName(message.getObjectName());
                    anonymousMessageBean.setReceivedStatus(message.getReceivedStatus().getFlag());
                    anonymousMessageBean.setReceivedTime(message.getReceivedTime());
                    anonymousMessageBean.setSentStatus(message.getSentStatus().getValue());
                    anonymousMessageBean.setSentTime(message.getSentTime());
                    anonymousMessageBean.setTargetId(message.getTargetId());
                    anonymousMessageBean.setUId(message.getUId());
                    // Type 1 marks a text record; the image branch stores 2 and the voice branch
                    // stores 3.
                    anonymousMessageBean.setType(1);

                    // The insert runs on the normal pool, after onReceived has already returned;
                    // the bean is final so the Runnable can capture it.
                    ThreadPoolFactory.getNormalPool().execute(new Runnable() {
                        @Override
                        public void run() {
                            GreenDaoUtils.insertAnonymousMessage(anonymousMessageBean);
                        }
                    });


                }

            }
        } else if (message.getContent() instanceof ImageMessage) {
            // Same steps as the text branch, but the record stores image fields instead of text
            // content.
            ImageMessage imageMessage = (ImageMessage) message.getContent();

            final String extra = imageMessage.getExtra();

            if (!TextUtils.isEmpty(extra)) {
                JSONObject jsonObject = JSONObject.parseObject(extra);
                String anonymous_id = jsonObject.getString("anonymous_id");
                if (!TextUtils.isEmpty(anonymous_id)) {//是匿名消息
                    //得到匿名消息的发送者的id
                    final AnonymousMessageBean anonymousMessageBean = new AnonymousMessageBean();
                    // Same derivation as the text branch: the first character is replaced with "0"
                    // before the id is parsed as a number.
                    String anonumousId = "0" + anonymous_id.substring(1);
                    if (anonymous_id.equals(ApplicationData.getInstance().getUserId())) {
                        anonymousMessageBean.setAnonymousUserId(Long.parseLong(anonumousId));
                        anonymousMessageBean.setToUserId(Long.parseLong(message.getTargetId()));
                        anonymousMessageBean.setSenderUserId(Long.parseLong(message.getSenderUserId()));
                        anonymousMessageBean.setPortraitUri(imageMessage.getUserInfo().getPortraitUri().toString());
                        anonymousMessageBean.setTitle(imageMessage.getUserInfo().getName());
                    } else {
                        Long anoymousUserId = Long.parseLong(anonumousId);
                        final UserInfo niMingUser = new UserInfo(anoymousUserId + "", "匿名",
                                Uri.parse("https://portrait.example/portrait/anonymous.png"));
                        // Masks the image's attached profile in the same way as the text branch.
                        imageMessage.setUserInfo(niMingUser);
                        anonymousMessageBean.setAnonymousUserId(anoymousUserId);
                        anonymousMessageBean.setSenderUserId(anoymousUserId);
                        // Rewrites the sender id before recordConversation reads it.
                        message.setSenderUserId(anoymousUserId + "");
                        anonymousMessageBean.setToUserId(Long.parseLong(ApplicationData.getInstance().getUserId()));
                        anonymousMessageBean.setPortraitUri("https://portrait.example/portrait/anonymous.png");
                        anonymousMessageBean.setTitle("匿名");
                    }
                    anonymousMessageBean.setUserId(Long.parseLong(ApplicationData.getInstance().getUserId()));
                    // Both the thumbnail and media URIs are converted with toString, so the image
                    // must carry both of them.
                    anonymousMessageBean.setImageThumUri(imageMessage.getThumUri().toString());
                    anonymousMessageBean.setImageMediaUrl(imageMessage.getMediaUrl().toString());
                    // The isFull and upload-exception flags are copied so the stored record can
                    // rebuild the image message state.
                    anonymousMessageBean.setImageIsFull(imageMessage.isFull());
                    anonymousMessageBean.setImageUpLoadExp(imageMessage.isUpLoadExp());
                    anonymousMessageBean.setImageSentStatusName(message.getSentStatus().name());
                    anonymousMessageBean.setImageSentStatusValue(message.getSentStatus().getValue());
                    anonymousMessageBean.setExtra(imageMessage.getExtra());
                    anonymousMessageBean.setConversationType(message.getConversationType().getValue());
                    anonymousMessageBean.setHasRespond(message.getReadReceiptInfo().hasRespond());
                    anonymousMessageBean.setIsReadReceiptMessage(message.getReadReceiptInfo().isReadReceiptMessage());
                    anonymousMessageBean.setMessageDirection(message.getMessageDirection().getValue());
                    anonymousMessageBean.setMessageId((long) message.getMessageId());
                    anonymousMessageBean.setObjectName(message.getObjectName());
                    anonymousMessageBean.setReceivedStatus(message.getReceivedStatus().getFlag());
                    anonymousMessageBean.setReceivedTime(message.getReceivedTime());
                    anonymousMessageBean.setSentStatus(message.getSentStatus().getValue());
                    anonymousMessageBean.setSentTime(message.getSentTime());
                    anonymousMessageBean.setTargetId(message.getTargetId());
                    anonymousMessageBean.setUId(message.getUId());
                    // Type 2 marks an image record.
                    anonymousMessageBean.setType(2);

                    ThreadPoolFactory.getNormalPool().execute(new Runnable() {
                        @Override
                        public void run() {
                            GreenDaoUtils.insertAnonymousMessage(anonymousMessageBean);
                        }
                    });


                }

            }
        } else if (message.getContent() instanceof VoiceMessage) {
            // Same steps as the text branch, but the record stores the voice URI and duration.
            VoiceMessage voiceMessage = (VoiceMessage) message.getContent();

            final String extra = voiceMessage.getExtra();

            if (!TextUtils.isEmpty(extra)) {
                JSONObject jsonObject = JSONObject.parseObject(extra);
                String anonymous_id = jsonObject.getString("anonymous_id");
                if (!TextUtils.isEmpty(anonymous_id)) {//是匿名消息
                    //得到匿名消息的发送者的id
                    final AnonymousMessageBean anonymousMessageBean = new AnonymousMessageBean();
                    String anonumousId = "0" + anonymous_id.substring(1);
                    if (anonymous_id.equals(ApplicationData.getInstance().getUserId())) {
                        anonymousMessageBean.setAnonymousUserId(Long.parseLong(anonumousId));
                        anonymousMessageBean.setToUserId(Long.parseLong(message.getTargetId()));
                        anonymousMessageBean.setSenderUserId(Long.parseLong(message.getSenderUserId()));
                        anonymousMessageBean.setPortraitUri(voiceMessage.getUserInfo().getPortraitUri().toString());
                        anonymousMessageBean.setTitle(voiceMessage.getUserInfo().getName());
                    } else {
                        Long anoymousUserId = Long.parseLong(anonumousId);

                        final UserInfo niMingUser = new UserInfo(anoymousUserId + "", "匿名",
                                Uri.parse("https://portrait.example/portrait/anonymous.png"));
                        voiceMessage.setUserInfo(niMingUser);
                        anonymousMessageBean.setAnonymousUserId(anoymousUserId);
                        anonymousMessageBean.setSenderUserId(anoymousUserId);
                        message.setSenderUserId(anoymousUserId + "");
                        anonymousMessageBean.setToUserId(Long.parseLong(ApplicationData.getInstance().getUserId()));
                        anonymousMessageBean.setPortraitUri("https://portrait.example/portrait/anonymous.png");
                        anonymousMessageBean.setTitle("匿名");
                    }
                    anonymousMessageBean.setUserId(Long.parseLong(ApplicationData.getInstance().getUserId()));
                    // The voice file URI is stored as a string, alongside the duration on the next
                    // line.
                    anonymousMessageBean.setVoiceUri(voiceMessage.getUri().toString());
                    anonymousMessageBean.setDuration(voiceMessage.getDuration());
                    anonymousMessageBean.setExtra(voiceMessage.getExtra());
                    anonymousMessageBean.setConversationType(message.getConversationType().getValue());
                    anonymousMessageBean.setHasRespond(message.getReadReceiptInfo().hasRespond());
                    anonymousMessageBean.setIsReadReceiptMessage(message.getReadReceiptInfo().isReadReceiptMessage());
                    anonymousMessageBean.setMessageDirection(message.getMessageDirection().getValue());
                    anonymousMessageBean.setMessageId((long) message.getMessageId());
                    anonymousMessageBean.setObjectName(message.getObjectName());
                    anonymousMessageBean.setReceivedStatus(message.getReceivedStatus().getFlag());
                    anonymousMessageBean.setReceivedTime(message.getReceivedTime());
                    anonymousMessageBean.setSentStatus(message.getSentStatus().getValue());
                    anonymousMessageBean.setSentTime(message.getSentTime());
                    anonymousMessageBean.setTargetId(message.getTargetId());
                    anonymousMessageBean.setUId(message.getUId());
                    // Type 3 marks a voice record.
                    anonymousMessageBean.setType(3);

                    ThreadPoolFactory.getNormalPool().execute(new Runnable() {
                        @Override
                        public void run() {
                            GreenDaoUtils.insertAnonymousMessage(anonymousMessageBean);
                        }
                    });


                }

            }
        }

        // This pass is independent of the one above: the content is tested again, and the built-in
        // text, image and voice types fall through to recordConversation unchanged.
        MessageContent messageContent = message.getContent();

        // Like messages are turned into SupportBean rows keyed by the message's uId field.
        if (messageContent instanceof SupportMessage) {//收到的是点赞消息
            SupportMessage supportMessage = (SupportMessage) messageContent;
            SupportBean supportBean = new SupportBean();
            supportBean.setUId(supportMessage.getuId());
            // "0" means not supported, and any other value, including null, means supported;
            // "0".equals avoids a null check. Unlike the anonymous inserts, this database write
            // happens on the callback thread.
            if ("0".equals(supportMessage.getIsSupport())) {//是取消点赞
                supportBean.setIsSupport(false);
            } else {
                supportBean.setIsSupport(true);
            }
            //更新db
            GreenDaoUtils.insertSupport(supportBean);
        } else if (messageContent instanceof SupportMessageCancel) {//收到的是取消点赞消息
            // Handled exactly like SupportMessage: the isSupport flag, not the message class,
            // decides the stored value.
            SupportMessageCancel supportMessageCancel = (SupportMessageCancel) messageContent;
            SupportBean supportBean = new SupportBean();
            supportBean.setUId(supportMessageCancel.getuId());
            if ("0".equals(supportMessageCancel.getIsSupport())) {//是取消点赞
                supportBean.setIsSupport(false);
            } else {
                supportBean.setIsSupport(true);
            }
            //更新db
            GreenDaoUtils.insertSupport(supportBean);
        } else if (messageContent instanceof AnonymousMessage) {//收到的是匿名消息
            //发送单独的广播
            BroadcastManager.getInstance(mContext).sendBroadcast("com.example.android.xtomatoes.AnonymousBroadcastReceiver", message.getSenderUserId());
        }

        //录入到会话列表中
        recordConversation(message);

        // Always false, so the SDK shows its default notification even for anonymous messages that
        // recordConversation deletes.
        return false;
    }

    /**
     * Builds one ConversationBean for text, image, voice, moment-share and live-room content;
     * other content types are ignored. The profile comes from the content's attached user info,
     * then is overridden by an MsUserBean parsed from the message-level extra, or else by the
     * friend row for the target id. Ordinary and self-anonymous messages then go to
     * updateUnreadCount. Messages from another anonymous sender are deleted from the SDK store and
     * merged by infilterAnonymousConversationList instead.
     */
    private void recordConversation(Message message) {

        final String targetId = message.getTargetId();
        final Conversation.ConversationType conversationType = message.getConversationType();
        if (message.getContent() instanceof TextMessage) {
            TextMessage textMessage = (TextMessage) message.getContent();
            final ConversationBean conversationBean = new ConversationBean();
            // Text uses the message body as the preview; the other branches use fixed labels.
            conversationBean.setConversationContent(textMessage.getContent());
            conversationBean.setConversationType(message.getConversationType().getValue());
            conversationBean.setLatestMessageId(message.getMessageId());
            conversationBean.setObjectName(message.getObjectName());
            // The attached profile is the lowest-priority source; the lookups below can overwrite
            // it.
            if (textMessage.getUserInfo() != null) {
                conversationBean.setPortraitUrl(textMessage.getUserInfo().getPortraitUri().toString());
                conversationBean.setSenderUserName(textMessage.getUserInfo().getName());
                conversationBean.setConversationTitle(textMessage.getUserInfo().getName());
            }
            // This is the message-level extra, parsed as sender profile data; the content-level
            // extra read further down is the one checked for anonymous_id.
            String extra = message.getExtra();
            MsUserBean msUserBean = null;
            if (!TextUtils.isEmpty(extra)) {
                // Fastjson maps matching keys onto MsUserBean; an empty extra leaves msUserBean
                // null, which falls back to the friend lookup.
                msUserBean = JSON.parseObject(extra, MsUserBean.class);
            }
            if (msUserBean != null) {
                conversationBean.setPortraitUrl(msUserBean.getPortrait());
                conversationBean.setSenderUserName(msUserBean.getUserName());
                conversationBean.setConversationTitle(msUserBean.getUserName());
                conversationBean.setUserType(msUserBean.getUserType());
            }else {
                //从好友信息中取
                FriendBean friendBean = GreenDaoUtils.searchFriendById(message.getTargetId());
                if (friendBean!=null){
                    conversationBean.setPortraitUrl(friendBean.getUserPortrait());
                    conversationBean.setSenderUserName(friendBean.getUserName());
                    conversationBean.setConversationTitle(friendBean.getUserName());
                    conversationBean.setUserType(friendBean.getUserType());
                }
            }
            conversationBean.setTargetId(message.getTargetId());
            // Marks which logged-in account owns this conversation row; the id must parse as a
            // long.
            conversationBean.setUserId(Long.parseLong(ApplicationData.getInstance().getUserId()));
            conversationBean.setSentTime(message.getSentTime());
            conversationBean.setReceivedTime(message.getReceivedTime());
            conversationBean.setIsAnonymous(false);
            conversationBean.setIsAnonymousMessageUnReaded(false);
            // The sender and target ids must be numeric, since both are parsed with
            // Long.parseLong.
            conversationBean.setSenderUserId(Long.parseLong(message.getSenderUserId()));
            // conversationUserId is the key that the infilter methods match on; it defaults to the
            // target id and is replaced in the anonymous branches.
            conversationBean.setConversationUserId(Long.parseLong(message.getTargetId()));

            //判断一下是否是匿名消息
            String TextMessageextra = textMessage.getExtra();
            // Without a content extra, the message is an ordinary conversation update.
            if (TextUtils.isEmpty(TextMessageextra)) {
                updateUnreadCount(conversationBean);
            } else {
                JSONObject jsonObject = JSONObject.parseObject(TextMessageextra);
                String anonymous_id = jsonObject.getString("anonymous_id");
                // An extra that lacks anonymous_id is also treated as an ordinary update below.
                if (!TextUtils.isEmpty(anonymous_id)) {//是匿名消息
                    // The user's own anonymous identity: the row is keyed by the real sender,
                    // shown as not anonymous, and flagged as an unread anonymous message.
                    if (anonymous_id.equals(ApplicationData.getInstance().getUserId())) {
                        //是owner自己的匿名消息
                        conversationBean.setIsAnonymous(false);
                        // Keyed by the sender rather than the target, so replies to the user's
                        // anonymous identity gather in the sender's conversation.
                        conversationBean.setConversationUserId(Long.parseLong(message.getSenderUserId()));
                        // The text branch uses a different preview label from the image, voice,
                        // share and live branches.
                        conversationBean.setConversationContent("匿名消息");
                        conversationBean.setIsAnonymousMessageUnReaded(true);
                        updateUnreadCount(conversationBean);
                    } else {
                        // Another user's anonymous identity. The sender id here is already the
                        // derived id written by onReceived; for example, anonymous_id "1987" gives
                        // conversation user 987.
                        conversationBean.setIsAnonymous(true);
                        final String anonymousUserId = message.getSenderUserId();
                        // The same derived id fills both the conversation key and anonymousUserId,
                        // so the row can be matched and also shown as anonymous.
                        conversationBean.setConversationUserId(Long.parseLong(anonymousUserId));
                        conversationBean.setAnonymousUserId(Long.parseLong(anonymousUserId));
                        conversationBean.setPortraitUrl("https://portrait.example/portrait/anonymous.png");
                        conversationBean.setSenderUserName("匿名");
                        conversationBean.setConversationTitle("匿名");

                        // The message is deleted from the SDK's local store, so it appears only in
                        // this app's own conversation list and anonymous table.
                        int[] messageIds = new int[]{message.getMessageId()};
                        RongIM.getInstance().deleteMessages(messageIds);

                        // Because the message was deleted, the SDK's unread count is not used; the
                        // count is incremented from the cached entry instead.
                        infilterAnonymousConversationList(conversationBean);
                    }

                } else {
                    // A content extra without anonymous_id gets the ordinary path.
                    updateUnreadCount(conversationBean);
                }
            }

        } else if (message.getContent() instanceof ImageMessage) {
            // Same flow as the text branch, with a fixed image preview label.
            ImageMessage imageMessage = (ImageMessage) message.getContent();
            final ConversationBean conversationBean = new ConversationBean();
            // Fixed preview label for images; the self-anonymous label below differs from the text
            // branch.
            conversationBean.setConversationContent("[图片]");
            conversationBean.setConversationType(message.getConversationType().getValue());
            conversationBean.setLatestMessageId(message.getMessageId());
            conversationBean.setObjectName(message.getObjectName());
            if (imageMessage.getUserInfo() != null) {
                conversationBean.setPortraitUrl(imageMessage.getUserInfo().getPortraitUri().toString());
                conversationBean.setSenderUserName(imageMessage.getUserInfo().getName());
                conversationBean.setConversationTitle(imageMessage.getUserInfo().getName());
            }
            String extra = message.getExtra();
            MsUserBean msUserBean = null;
            // Parsed from the message-level extra, as in the text branch.
            if (!TextUtils.isEmpty(extra)) {
                msUserBean = JSON.parseObject(extra, MsUserBean.class);
            }
            if (msUserBean != null) {
                conversationBean.setPortraitUrl(msUserBean.getPortrait());
                conversationBean.setSenderUserName(msUserBean.getUserName());
                conversationBean.setConversationTitle(msUserBean.getUserName());
                conversationBean.setUserType(msUserBean.getUserType());
            }else {
                // Friend fallback keyed by target id, as in the text branch.
                FriendBean friendBean = GreenDaoUtils.searchFriendById(message.getTargetId());
                if (friendBean!=null){
                    conversationBean.setPortraitUrl(friendBean.getUserPortrait());
                    conversationBean.setSenderUserName(friendBean.getUserName());
                    conversationBean.setConversationTitle(friendBean.getUserName());
                    conversationBean.setUserType(friendBean.getUserType());
                }
            }
            conversationBean.setTargetId(message.getTargetId());
            conversationBean.setUserId(Long.parseLong(ApplicationData.getInstance().getUserId()));
            conversationBean.setSentTime(message.getSentTime());
            conversationBean.setReceivedTime(message.getReceivedTime());
            conversationBean.setIsAnonymous(false);
            conversationBean.setIsAnonymousMessageUnReaded(false);
            conversationBean.setSenderUserId(Long.parseLong(message.getSenderUserId()));
            conversationBean.setConversationUserId(Long.parseLong(message.getTargetId()));

            //判断一下是否是匿名消息
            String ImageMessageextra = imageMessage.getExtra();
            // The image content's own extra decides whether the message is anonymous.
            if (TextUtils.isEmpty(ImageMessageextra)) {
                updateUnreadCount(conversationBean);
            } else {
                JSONObject jsonObject = JSONObject.parseObject(ImageMessageextra);
                String anonymous_id = jsonObject.getString("anonymous_id");
                if (!TextUtils.isEmpty(anonymous_id)) {//是匿名消息
                    if (anonymous_id.equals(ApplicationData.getInstance().getUserId())) {
                        //是owner自己的匿名消息
                        conversationBean.setIsAnonymous(false);
                        conversationBean.setConversationUserId(Long.parseLong(message.getSenderUserId()));
                        // Preview label shared by the image, voice, share and live branches for
                        // the user's own anonymous identity.
                        conversationBean.setConversationContent("匿名消息回复");
                        conversationBean.setIsAnonymousMessageUnReaded(true);
                        updateUnreadCount(conversationBean);
                    } else {
                        conversationBean.setIsAnonymous(true);
                        final String anonymousUserId = message.getSenderUserId();
                        conversationBean.setConversationUserId(Long.parseLong(anonymousUserId));
                        conversationBean.setAnonymousUserId(Long.parseLong(anonymousUserId));
                        conversationBean.setPortraitUrl("https://portrait.example/portrait/anonymous.png");
                        conversationBean.setSenderUserName("匿名");
                        conversationBean.setConversationTitle("匿名");
                        // Removes the anonymous image from SDK storage before it is merged, as in
                        // the text branch.
                        int[] messageIds = new int[]{message.getMessageId()};
                        RongIM.getInstance().deleteMessages(messageIds);
                        infilterAnonymousConversationList(conversationBean);
                    }


                } else {
                    updateUnreadCount(conversationBean);
                }
            }
        } else if (message.getContent() instanceof VoiceMessage) {

            // Same flow as the text branch, with a fixed voice preview label.
            VoiceMessage voiceMessage = (VoiceMessage) message.getContent();
            final ConversationBean conversationBean = new ConversationBean();
            // Fixed preview label for voice messages.
            conversationBean.setConversationContent("[语音]");
            conversationBean.setConversationType(message.getConversationType().getValue());
            conversationBean.setLatestMessageId(message.getMessageId());
            conversationBean.setObjectName(message.getObjectName());
            if (voiceMessage.getUserInfo() != null) {
                conversationBean.setPortraitUrl(voiceMessage.getUserInfo().getPortraitUri().toString());
                conversationBean.setSenderUserName(voiceMessage.getUserInfo().getName());
                conversationBean.setConversationTitle(voiceMessage.getUserInfo().getName());
            }
            String extra = message.getExtra();
            MsUserBean msUserBean = null;
            if (!TextUtils.isEmpty(extra)) {
                msUserBean = JSON.parseObject(extra, MsUserBean.class);
            }
            if (msUserBean != null) {
                conversationBean.setPortraitUrl(msUserBean.getPortrait());
                conversationBean.setSenderUserName(msUserBean.getUserName());
                conversationBean.setConversationTitle(msUserBean.getUserName());
                conversationBean.setUserType(msUserBean.getUserType());
            }else {
                FriendBean friendBean = GreenDaoUtils.searchFriendById(message.getTargetId());
                if (friendBean!=null){
                    conversationBean.setPortraitUrl(friendBean.getUserPortrait());
                    conversationBean.setSenderUserName(friendBean.getUserName());
                    conversationBean.setConversationTitle(friendBean.getUserName());
                    conversationBean.setUserType(friendBean.getUserType());
                }
            }
            conversationBean.setTargetId(message.getTargetId());
            conversationBean.setUserId(Long.parseLong(ApplicationData.getInstance().getUserId()));
            conversationBean.setSentTime(message.getSentTime());
            conversationBean.setReceivedTime(message.getReceivedTime());
            conversationBean.setIsAnonymous(false);
            conversationBean.setIsAnonymousMessageUnReaded(false);
            conversationBean.setSenderUserId(Long.parseLong(message.getSenderUserId()));
            conversationBean.setConversationUserId(Long.parseLong(message.getTargetId()));

            //判断一下是否是匿名消息
            String ImageMessageextra = voiceMessage.getExtra();
            // The voice content's own extra decides whether the message is anonymous.
            if (TextUtils.isEmpty(ImageMessageextra)) {
                updateUnreadCount(conversationBean);
            } else {
                JSONObject jsonObject = JSONObject.parseObject(ImageMessageextra);
                String anonymous_id = jsonObject.getString("anonymous_id");
                if (!TextUtils.isEmpty(anonymous_id)) {//是匿名消息
                    if (anonymous_id.equals(ApplicationData.getInstance().getUserId())) {
                        //是owner自己的匿名消息
                        conversationBean.setIsAnonymous(false);
                        conversationBean.setConversationUserId(Long.parseLong(message.getSenderUserId()));
                        // Same self-anonymous label as the image branch.
                        conversationBean.setConversationContent("匿名消息回复");
                        conversationBean.setIsAnonymousMessageUnReaded(true);
                        updateUnreadCount(conversationBean);
                    } else {
                        conversationBean.setIsAnonymous(true);
                        final String anonymousUserId = message.getSenderUserId();
                        conversationBean.setConversationUserId(Long.parseLong(anonymousUserId));
                        conversationBean.setAnonymousUserId(Long.parseLong(anonymousUserId));
                        conversationBean.setPortraitUrl("https://portrait.example/portrait/anonymous.png");
                        conversationBean.setSenderUserName("匿名");
                        conversationBean.setConversationTitle("匿名");

                        // Deletes the anonymous voice message from SDK storage.
                        int[] messageIds = new int[]{message.getMessageId()};
                        RongIM.getInstance().deleteMessages(messageIds);

                        infilterAnonymousConversationList(conversationBean);
                    }
                } else {
                    updateUnreadCount(conversationBean);
                }
            }

        } else if (message.getContent() instanceof LTMomentShareMesageTypeIdentifier) {
            // Moment-share content follows the same flow, with its own fixed preview text.
            LTMomentShareMesageTypeIdentifier shareMesageTypeIdentifier = (LTMomentShareMesageTypeIdentifier) message.getContent();
            final ConversationBean conversationBean = new ConversationBean();
            // Fixed preview label for a shared moment; the shared content itself is not stored in
            // the row.
            conversationBean.setConversationContent("收到一条动态");
            conversationBean.setConversationType(message.getConversationType().getValue());
            conversationBean.setLatestMessageId(message.getMessageId());
            conversationBean.setObjectName(message.getObjectName());
            if (shareMesageTypeIdentifier.getUserInfo() != null) {
                conversationBean.setPortraitUrl(shareMesageTypeIdentifier.getUserInfo().getPortraitUri().toString());
                conversationBean.setSenderUserName(shareMesageTypeIdentifier.getUserInfo().getName());
                conversationBean.setConversationTitle(shareMesageTypeIdentifier.getUserInfo().getName());
            }
            // Sender profile data again comes from the message-level extra.
            String extra = message.getExtra();
            MsUserBean msUserBean = null;
            if (!TextUtils.isEmpty(extra)) {
                msUserBean = JSON.parseObject(extra, MsUserBean.class);
            }
            if (msUserBean != null) {
                conversationBean.setPortraitUrl(msUserBean.getPortrait());
                conversationBean.setSenderUserName(msUserBean.getUserName());
                conversationBean.setConversationTitle(msUserBean.getUserName());
                conversationBean.setUserType(msUserBean.getUserType());
            }else {
                FriendBean friendBean = GreenDaoUtils.searchFriendById(message.getTargetId());
                if (friendBean!=null){
                    conversationBean.setPortraitUrl(friendBean.getUserPortrait());
                    conversationBean.setSenderUserName(friendBean.getUserName());
                    conversationBean.setConversationTitle(friendBean.getUserName());
                    conversationBean.setUserType(friendBean.getUserType());
                }
            }
            conversationBean.setTargetId(message.getTargetId());
            conversationBean.setUserId(Long.parseLong(ApplicationData.getInstance().getUserId()));
            conversationBean.setSentTime(message.getSentTime());
            conversationBean.setReceivedTime(message.getReceivedTime());
            conversationBean.setIsAnonymous(false);
            conversationBean.setIsAnonymousMessageUnReaded(false);
            conversationBean.setSenderUserId(Long.parseLong(message.getSenderUserId()));
            conversationBean.setConversationUserId(Long.parseLong(message.getTargetId()));

            //判断一下是否是匿名消息
            String ImageMessageextra = shareMesageTypeIdentifier.getExtra();
            // The anonymous check reads the share content's own extra.
            if (TextUtils.isEmpty(ImageMessageextra)) {
                updateUnreadCount(conversationBean);
            } else {
                // A non-empty extra must be a JSON object here too.
                JSONObject jsonObject = JSONObject.parseObject(ImageMessageextra);
                String anonymous_id = jsonObject.getString("anonymous_id");
                if (!TextUtils.isEmpty(anonymous_id)) {//是匿名消息
                    if (anonymous_id.equals(ApplicationData.getInstance().getUserId())) {
                        //是owner自己的匿名消息
                        conversationBean.setIsAnonymous(false);
                        conversationBean.setConversationUserId(Long.parseLong(message.getSenderUserId()));
                        // Same self-anonymous label as the image and voice branches.
                        conversationBean.setConversationContent("匿名消息回复");
                        conversationBean.setIsAnonymousMessageUnReaded(true);
                        updateUnreadCount(conversationBean);
                    } else {
                        conversationBean.setIsAnonymous(true);
                        final String anonymousUserId = message.getSenderUserId();
                        conversationBean.setConversationUserId(Long.parseLong(anonymousUserId));
                        conversationBean.setAnonymousUserId(Long.parseLong(anonymousUserId));
                        conversationBean.setPortraitUrl("https://portrait.example/portrait/anonymous.png");
                        conversationBean.setSenderUserName("匿名");
                        conversationBean.setConversationTitle("匿名");

                        // Anonymous shares are removed from SDK storage like the other content
                        // types.
                        int[] messageIds = new int[]{message.getMessageId()};
                        RongIM.getInstance().deleteMessages(messageIds);

                        infilterAnonymousConversationList(conversationBean);
                    }
                } else {
                    updateUnreadCount(conversationBean);
                }
            }

        } else if (message.getContent() instanceof LiveRoomMeaage) {
            // Live-room content follows the same flow as the moment-share branch, with its own
            // fixed preview text.
            LiveRoomMeaage shareMesageTypeIdentifier = (LiveRoomMeaage) message.getContent();
            final ConversationBean conversationBean = new ConversationBean();
            // Fixed preview label for live-room messages.
            conversationBean.setConversationContent("收到一条直播");
            conversationBean.setConversationType(message.getConversationType().getValue());
            conversationBean.setLatestMessageId(message.getMessageId());
            conversationBean.setObjectName(message.getObjectName());
            if (shareMesageTypeIdentifier.getUserInfo() != null) {
                conversationBean.setPortraitUrl(shareMesageTypeIdentifier.getUserInfo().getPortraitUri().toString());
                conversationBean.setSenderUserName(shareMesageTypeIdentifier.getUserInfo().getName());
                conversationBean.setConversationTitle(shareMesageTypeIdentifier.getUserInfo().getName());
            }
            String extra = message.getExtra();
            MsUserBean msUserBean = null;
            if (!TextUtils.isEmpty(extra)) {
                msUserBean = JSON.parseObject(extra, MsUserBean.class);
            }
            if (msUserBean != null) {
                conversationBean.setPortraitUrl(msUserBean.getPortrait());
                conversationBean.setSenderUserName(msUserBean.getUserName());
                conversationBean.setConversationTitle(msUserBean.getUserName());
                conversationBean.setUserType(msUserBean.getUserType());
            }else {
                FriendBean friendBean = GreenDaoUtils.searchFriendById(message.getTargetId());
                if (friendBean!=null){
                    conversationBean.setPortraitUrl(friendBean.getUserPortrait());
                    conversationBean.setSenderUserName(friendBean.getUserName());
                    conversationBean.setConversationTitle(friendBean.getUserName());
                    conversationBean.setUserType(friendBean.getUserType());
                }
            }
            conversationBean.setTargetId(message.getTargetId());
            conversationBean.setUserId(Long.parseLong(ApplicationData.getInstance().getUserId()));
            conversationBean.setSentTime(message.getSentTime());
            conversationBean.setReceivedTime(message.getReceivedTime());
            conversationBean.setIsAnonymous(false);
            conversationBean.setIsAnonymousMessageUnReaded(false);
            conversationBean.setSenderUserId(Long.parseLong(message.getSenderUserId()));
            conversationBean.setConversationUserId(Long.parseLong(message.getTargetId()));

            //判断一下是否是匿名消息
            String ImageMessageextra = shareMesageTypeIdentifier.getExtra();
            // The live-room content's own extra decides whether the message is anonymous.
            if (TextUtils.isEmpty(ImageMessageextra)) {
                updateUnreadCount(conversationBean);
            } else {
                JSONObject jsonObject = JSONObject.parseObject(ImageMessageextra);
                String anonymous_id = jsonObject.getString("anonymous_id");
                if (!TextUtils.isEmpty(anonymous_id)) {//是匿名消息
                    if (anonymous_id.equals(ApplicationData.getInstance().getUserId())) {
                        //是owner自己的匿名消息
                        conversationBean.setIsAnonymous(false);
                        conversationBean.setConversationUserId(Long.parseLong(message.getSenderUserId()));
                        // Same self-anonymous label as the other non-text branches.
                        conversationBean.setConversationContent("匿名消息回复");
                        conversationBean.setIsAnonymousMessageUnReaded(true);
                        updateUnreadCount(conversationBean);
                    } else {
                        conversationBean.setIsAnonymous(true);
                        final String anonymousUserId = message.getSenderUserId();
                        conversationBean.setConversationUserId(Long.parseLong(anonymousUserId));
                        conversationBean.setAnonymousUserId(Long.parseLong(anonymousUserId));
                        conversationBean.setPortraitUrl("https://portrait.example/portrait/anonymous.png");
                        conversationBean.setSenderUserName("匿名");
                        conversationBean.setConversationTitle("匿名");

                        int[] messageIds = new int[]{message.getMessageId()};
                        // Deleted before the merge so the SDK does not keep the anonymous
                        // live-room message.
                        RongIM.getInstance().deleteMessages(messageIds);
                        infilterAnonymousConversationList(conversationBean);
                    }
                } else {
                    updateUnreadCount(conversationBean);
                }
            }

        }

    }

    /**
     * 更新未读数
     */

    private void updateUnreadCount(ConversationBean conversationBean) {
        // A non-empty name from ChatUtils for the target overrides the sender name chosen in
        // recordConversation.
        String userFinalName = ChatUtils.getUserFinalName(conversationBean.getTargetId());
        if (!TextUtils.isEmpty(userFinalName)) {
            conversationBean.setSenderUserName(userFinalName);
        }

        // The stored int is mapped back to the SDK enum. The count arrives asynchronously, so the
        // list merge and the database write happen later, possibly after newer messages have been
        // handled.
        RongIM.getInstance().getUnreadCount(Conversation.ConversationType.setValue(conversationBean.getConversationType()), conversationBean.getTargetId(), new RongIMClient.ResultCallback<Integer>() {
            @Override
            public void onSuccess(Integer integer) {
                // The SDK's count for the whole conversation replaces any value on the bean.
                conversationBean.setUnreadMessageCount(integer);

                // The list is merged before the database write is queued, so the in-memory order
                // is updated first.
                infilterConversationList(conversationBean);

                // The database write runs on the pool, off the SDK callback thread.
                ThreadPoolFactory.getNormalPool().execute(new Runnable() {
                    @Override
                    public void run() {
                        GreenDaoUtils.insertConversation(conversationBean);
                    }
                });

            }

            @Override
            public void onError(RongIMClient.ErrorCode errorCode) {

                // On error the bean keeps no fetched count, but it is still merged and saved so
                // the preview stays current.
                infilterConversationList(conversationBean);

                ThreadPoolFactory.getNormalPool().execute(new Runnable() {
                    @Override
                    public void run() {
                        GreenDaoUtils.insertConversation(conversationBean);
                    }
                });
            }
        });
    }

    /**
     * Replaces an existing entry that has the same conversationUserId with the new bean, carrying
     * over its pinned flag. The bean goes to index 0 when pinned, or to index topNum when not. A
     * conversation not already in the list is not added here, although updateUnreadCount still
     * saves it. For example, [A*, B*, C, D] with topNum 2 and an update to D gives [A*, B*, D',
     * C].
     */
    public void infilterConversationList(ConversationBean conversationBean) {
        if (conversationBeanList != null) {
            for (int i = 0; i < conversationBeanList.size(); i++) {
                // The ids are Long objects, so equals compares values; == would compare references
                // and could miss large ids.
                if (conversationBean.getConversationUserId().equals(conversationBeanList.get(i).getConversationUserId())) {
                    // Only a true flag is copied, so an unread anonymous marker survives an
                    // ordinary update but a true flag on the new bean is never cleared.
                    if (conversationBeanList.get(i).getIsAnonymousMessageUnReaded()) {
                        conversationBean.setIsAnonymousMessageUnReaded(conversationBeanList.get(i).getIsAnonymousMessageUnReaded());
                    }
                    // Copying the pinned flag before moving keeps the pinned count unchanged, so
                    // topNum remains a valid insertion index.
                    conversationBean.setIsTop(conversationBeanList.get(i).getIsTop());
                    // Removed before reinsertion so the list never holds two entries for the same
                    // conversation.
                    conversationBeanList.remove(i);

                    // A pinned update moves to the very top, ahead of the other pinned entries;
                    // for example, updating B in [A*, B*, C] gives [B', A*, C].
                    if (conversationBean.getIsTop()) {
                        conversationBeanList.add(0, conversationBean);
                    } else {
                        // An unpinned update lands just after the pinned block.
                        conversationBeanList.add(topNum, conversationBean);
                    }
                    // Stops at the first match; the list is expected to hold one entry per
                    // conversationUserId.
                    break;
                }
            }

        }

    }

    /**
     * Merges an anonymous conversation and raises its unread count by one from the cached entry,
     * since the SDK no longer holds the message. The bean is saved to the database whether or not
     * a matching entry was found.
     */
    public void infilterAnonymousConversationList(final ConversationBean conversationBean) {
        if (conversationBeanList != null) {

            // If the background load has not filled the list yet, or nothing was stored, it is
            // reloaded here synchronously on the calling thread.
            if (conversationBeanList.size() == 0&&!TextUtils.isEmpty(ApplicationData.getInstance().getUserId())) {
                //获取会话列表中的数据
                List<ConversationBean> conversationBeans =
                        GreenDaoUtils.searchConversationListByuId(Long.parseLong(ApplicationData.getInstance().getUserId()));

                if (conversationBeanList.size() > 0) {
                    conversationBeanList.clear();
                }
                // Refilled from the database and followed by getTopNum, the same as the
                // constructor's load.
                conversationBeanList.addAll(conversationBeans);
                getTopNum();

            }

            // Only the first entry with the same conversationUserId is updated and moved.
            for (int i = 0; i < conversationBeanList.size(); i++) {

                if (conversationBean.getConversationUserId().equals(conversationBeanList.get(i).getConversationUserId())) {
                    //匿名会话未读数加一
                    int unreadMessageCount = conversationBeanList.get(i).getUnreadMessageCount();
                    unreadMessageCount = unreadMessageCount + 1;
                    ConversationBean conversationBean1 = conversationBeanList.get(i);
                    conversationBean.setUnreadMessageCount(unreadMessageCount);
                    // The pinned flag is carried over, so the entry keeps its place in the pinned
                    // or unpinned block.
                    conversationBean.setIsTop(conversationBean1.getIsTop());
                    conversationBeanList.remove(i);
                    if (conversationBean.getIsTop()) {
                        conversationBeanList.add(0, conversationBean);
                    } else {
                        conversationBeanList.add(topNum, conversationBean);
                    }
                    break;
                }
            }

        }

        // Written even when no list entry matched, so a new anonymous conversation still reaches
        // the database.
        ThreadPoolFactory.getNormalPool().execute(new Runnable() {
            @Override
            public void run() {
                GreenDaoUtils.insertConversation(conversationBean);
            }
        });


    }

    /**
     * 获取顶置会话列表的会话条数
     */
    private int getTopNum() {
        // Reset before counting, so a reload never adds to a stale count.
        topNum = 0;
        if (conversationBeanList != null) {
            for (ConversationBean conversationBean : conversationBeanList) {
                if (conversationBean.getIsTop()) {
                    topNum++;
                }
            }
        }
        // Callers in this class rely on the topNum field the method updates, not on this returned
        // value.
        return topNum;
    }

    private void startRealTimeLocation(Context context, Conversation.ConversationType conversationType, String targetId) {


    }

    private void joinRealTimeLocation(Context context, Conversation.ConversationType conversationType, String targetId) {


    }

    private void hangUpWhenQuitGroup() {

    }

}
