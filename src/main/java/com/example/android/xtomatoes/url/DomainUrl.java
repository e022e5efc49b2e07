/*
 * Holds the app's network addresses as compile-time constants. Some are share-page prefixes ending
 * in "=" that a caller completes by appending an id, one is a printf-style template, a few are
 * storage names, and most are API endpoints built by prefixing BASE_URL. There are no methods or
 * mutable state; callers only read fields, plus the page-size integer PAGE_SIZE at the end. Each
 * String field is a constant expression, so javac copies its value into every class that reads it,
 * and an edit here takes effect in a class only after that class is recompiled.
 */
package com.example.android.xtomatoes.url;

/**
 * Every member is static, so an instance would carry nothing; code reads the fields as
 * DomainUrl.NAME.
 */
public class DomainUrl {

    //上线服务器
    public static final String LIVE_ROOM_URL = "http://tool.share-site.example/app/zhibo.php?roomNo=";//直播详情分享地址
    public static final String SHARE_DYNAMIC = "http://tool.share-site.example/share3/s.php?&momentsId=";//动态转发
    /**
     * Concatenating a number works through Java string conversion: PUNCH_CLOCK_URL + 12 yields
     * "...chengzhang.php?userid=12".
     */
    public static final String PUNCH_CLOCK_URL = "http://tool.share-site.example/daka3/chengzhang.php?userid=";//今日打卡
    /**
     * Whatever is appended goes into the query raw, so a value holding '&', '#' or spaces must be
     * URL-encoded first or the query splits differently.
     */
    public static final String CONSULTATION_DETAIL_URL = "http://tool.share-site.example/app/show.html?aloneMomentsId=";//资讯详情
    /**
     * An absolute address on its own host, not built from BASE_URL, so changing BASE_URL leaves it
     * as it is.
     */
    public static final String FEED_BACK_URL = "http://YOUR_FORM_ID.mikecrm.com/YOUR_FORM_CODE";//反馈
    /**
     * A bare bucket name rather than a URL; nothing here joins it to OSS_SERVICE_PATH, so any
     * pairing happens in the calling code.
     */
    public static final String OSS_BUCKET_NAME = "your-bucket-name";//OSS Bucket Name
    /**
     * A bucket distinct from OSS_BUCKET_NAME; the two are separate strings, so code must pick the
     * constant that matches the bucket it means.
     */
    public static final String OSS_BUCKET_NAME_PORTRAIT = "your-portrait-bucket-name";//OSS Bucket Name
    public static final String ACTIVE_URL = "http://tool.share-site.example/hd3/?userId=%1$s&activeId=%2$s&isJoinActive=%3$s";//活动详情页
    public static final String BASE_URL = "http://api.sample-host.example:9100/xhs-api/";
    /**
     * A full file address on a separate host, read as-is with nothing appended.
     */
    public static final String AB_COURSE_HELP = "http://cdn.video-host.example/media/ABMjiaocheng/ABM_jiaocheng.mp4"; //ABMode使用帮助


    /**
     * Holds only scheme and host, with no trailing slash and no path, unlike BASE_URL.
     */
    public static final String OSS_SERVICE_PATH = "http://oss-cn-hangzhou.aliyuncs.com";//OSS EndPoint
    /**
     * A prefix ending in '/', so a method name can be appended: USER_FOLLOWER_PATH + "addFollower"
     * equals the value of ADD_FOLLOWER.
     */
    public static final String USER_FOLLOWER_PATH = BASE_URL + "imUserFollower/";//网页加载地址
    /**
     * DYNAMIC_PATH + "getAllMoments" produces the same string as DYNAMIC_ACTION.
     */
    public static final String DYNAMIC_PATH = BASE_URL + "moments/";//动态地址
    /**
     * HOT_DYNAMIC_PATH + "findVideoMoments" produces the same string as FIND_VIDEO_MOENTS.
     */
    public static final String HOT_DYNAMIC_PATH = BASE_URL + "hotMoments/";//热门动态地址
    /**
     * REPORT_PATH + "insertReport" produces the same string as INSERT_REPORT.
     */
    public static final String REPORT_PATH = BASE_URL + "imReport/";//举报地址
    public static final String LOGTOKEN = BASE_URL + "login/logOut";//退出登录
    /**
     * This and UPLOAD_IM_FILE share the FILE_PATH prefix and differ only in the last segment.
     */
    public static final String UPLOAD_DYNAMIC_FILES = BASE_URL + "leafMomentsFile/uploadImFileTest";//上传动态文件
    public static final String UPLOAD_IM_FILE = BASE_URL + "leafMomentsFile/uploadImFile";//上传发送消息文件
    public static final String SERVICE_PATH = BASE_URL + "agreement/getServiceAgree";//服务协议
    public static final String PRIVACY_PATH = BASE_URL + "agreement/getPrivacyAgree";//隐私政策
    public static final String UPLOAD_PORTRAIT = BASE_URL + "leafMomentsFile/uploadPortrait";//上传头像
    public static final String UPLOAD_LIVE_COVER = BASE_URL + "leafMomentsFile/uploadLiveCover";//上传直播封面
    /**
     * IM_NOTICE_PATH + "getNoticeNum" produces the same string as GET_NOTICE_NUM.
     */
    public static final String IM_NOTICE_PATH = BASE_URL + "imUserNotice/";//通知
    /**
     * Every leafMomentsFile address in this class starts with this prefix, e.g. FILE_PATH +
     * "getSts" equals OSS_TOKEN.
     */
    public static final String FILE_PATH = BASE_URL + "leafMomentsFile/";
    /**
     * The constant name is spelled COMMNETS, and it is the prefix of the comment endpoints
     * declared below: COMMNETS + "deleteComment" equals DELETE_COMMENT.
     */
    public static final String COMMNETS = BASE_URL + "leafComments/";
    public static final String UPLOAD_IM_PORTRAIT = BASE_URL + "leafMomentsFile/uploadImPortrait";
    /**
     * Served by the API host under BASE_URL, not by OSS_SERVICE_PATH.
     */
    public static final String OSS_TOKEN = BASE_URL + "leafMomentsFile/getSts";//获取令牌
    /**
     * LOGIN, PHONE_LOGIN and OTHER_LOGIN share the "login/" segment with LOGTOKEN, UPDATE_TOKEN
     * and LOGIN_CAPTCHA.
     */
    public static final String LOGIN = BASE_URL + "login/login";//登录
    public static final String PHONE_LOGIN = BASE_URL + "login/phoneLogin";//手机号登录
    public static final String OTHER_LOGIN = BASE_URL + "login/otherLogin";//三方登录
    /**
     * Has no "leafComments/" segment, so it resolves to ".../xhs-api/sendComments", not the
     * ".../xhs-api/leafComments/sendComments" of SEND_COMMENTS.
     */
    public static final String TEST_UTL = BASE_URL + "sendComments";
    public static final String DYNAMIC_ACTION = BASE_URL + "moments/getAllMoments";//获取全部动态
    public static final String DYNAMIC_SUPPORT = BASE_URL + "moments/updateMomentAgreeNum ";//点赞或取消

    /**
     * This and the comment constants after it are all BASE_URL + "leafComments/" + a method name.
     */
    public static final String SEND_COMMENTS = BASE_URL + "leafComments/sendComments";//发表该条帖子评论
    public static final String SEND_COMMENT_REPLY = BASE_URL + "leafComments/sendCommentReply";//回复评论
    public static final String FIND_COMMENTS = BASE_URL + "leafComments/findComments";//查看该条帖子下的一级评论
    public static final String FIND_COMMENTS_AND_REPLAY = BASE_URL + "leafComments/findCommentsAndReply";//查看该条帖子下的一级评论和二级评论
    public static final String UPDATE_COMMENT_AGREE_NUM = BASE_URL + "leafComments/updateCommentAgreeNum";//对评论点赞
    public static final String UPDATE_REPLY_AGREE_NUM = BASE_URL + "leafComments/updateReplyAgreeNum";//对评论回复点赞
    public static final String FIND_REPLY_COMMENTS = BASE_URL + "leafComments/findReplyComments";//该条评论下的二级评论
    public static final String DELETE_COMMENT = BASE_URL + "leafComments/deleteComment";//删除评论
    public static final String DELETE_COMMENT_REPLY = BASE_URL + "leafComments/deleteCommentReply";//删除评论回复

    /**
     * Lives under "login/" like the login calls, not under "imUser/" like the account-update calls
     * that follow.
     */
    public static final String UPDATE_TOKEN = BASE_URL + "login/updateToken";
    /**
     * From here to MODIFY_IMUSER, each path is "imUser/" plus an action name.
     */
    public static final String CHECK_REAL_NAME = BASE_URL + "imUser/checkRealname";
    public static final String PASSWORD_CAPTCHA = BASE_URL + "imUser/passwordCaptcha";
    public static final String UPDATE_PASSWORD = BASE_URL + "imUser/updatePassword";
    public static final String UPDATE_PHONE_CAPTCHA = BASE_URL + "imUser/updatePhoneCaptcha";
    public static final String UPDATE_PHONE = BASE_URL + "imUser/updatePhone";
    public static final String UPDATE_UERIFIED = BASE_URL + "imUser/updateVerified";
    public static final String UPDATE_USERINFO = BASE_URL + "imUser/updateUserInfo";
    public static final String UPDATE_USER_PORTRAIT = BASE_URL + "imUser/updateUserPortrait";
    public static final String MODIFY_IMUSER = BASE_URL + "imUser/modifyImUser";
    public static final String QUERY_IM_USER_BY_ID = BASE_URL + "imUser/queryImUserById";//根据ID查询用户
    public static final String SEND_MOMENTS = BASE_URL + "/moments/sendMoments";
    public static final String GET_CODE_BINDPHONE = BASE_URL + "login/bindPhoneCapthcha";
    public static final String LOGIN_CAPTCHA = BASE_URL + "login/loginCaptcha";
    public static final String UPDATE_PASSWORD_BY_LOGIN_PAGE = BASE_URL + "imUser/updatePasswordByLoginPage";
    public static final String CHECK_CODE_BINDPHONE = BASE_URL + "login/checkBindPhoneCaptcha";
    /**
     * Reads "imUser/queryImUserTokenByUserId"; BIND_OTHER_TOKEN and UNBIND_OTHER_TOKEN below use
     * the same "imUser/" prefix.
     */
    public static final String GET_BINDING = BASE_URL + "imUser/queryImUserTokenByUserId";
    public static final String BIND_OTHER_TOKEN = BASE_URL + "imUser/bindOtherToken";
    public static final String UNBIND_OTHER_TOKEN = BASE_URL + "imUser/unBindOtherToken";
    public static final String REFRESH_RONGYUN_TOKEN = BASE_URL + "imUser/refreshRongYunToken";
    public static final String DELETE_ALONE_MOMENT = BASE_URL + "moments/deleteAloneMoments";
    public static final String DELETE_FRIEND_MOMENT = BASE_URL + "moments/deleteFriendMoment";
    public static final String SHARING_FOLLOWER = BASE_URL + "moments/sharingFollower";
    public static final String SEARCH_ANSWERADD = BASE_URL + "imSearch/insertSearchWord";
    public static final String SEARCH_HOT = BASE_URL + "imSearch/searchHot";
    public static final String SEARCH = BASE_URL + "imSearch/search";
    public static final String SEARCH_RECOMMEND = BASE_URL + "imSearch/searchRecommend";
    /**
     * This and the next constant both end in "queryListPageByUserId" but differ in prefix
     * ("imUserShield/" and "imMomentShield/"), so they reach two different endpoints.
     */
    public static final String QUERY_LIST_USER_PAGE_BY_USER_ID = BASE_URL + "imUserShield/queryListPageByUserId";
    public static final String QUERY_LIST_DYNAMIC_PAGE_BY_USER_ID = BASE_URL + "imMomentShield/queryListPageByUserId";
    /**
     * Cancel and shield calls come in user and moment versions, each under its matching
     * imUserShield or imMomentShield prefix.
     */
    public static final String CANCEL_SHIELD_USER = BASE_URL + "imUserShield/cancelShieldUser";
    public static final String CANCEL_SHIELD_MOMENT = BASE_URL + "imMomentShield/cancelShieldMoment";
    public static final String SHIELD_USER_BY_ID = BASE_URL + "imUserShield/shieldUserById";
    public static final String SHIELD_MOMENT_BY_ID = BASE_URL + "imMomentShield/shieldMomentById";
    public static final String INSERT_REPORT = BASE_URL + "imReport/insertReport";
    public static final String UPDATE_PRIVACY = BASE_URL + "imUserPrivacy/updatePrivacy";
    public static final String QUERY_PRIVACY = BASE_URL + "imUserPrivacy/queryPrivacy";
    /**
     * Three notice-count paths look alike: "getNoticeNum" here, "unreadNoticeNums" in
     * GET_UNREAD_NOTICE_NUM and "unreadNoticeNum" in UNREAD_NOTICE_NUM, so choose by the exact
     * constant.
     */
    public static final String GET_NOTICE_NUM = BASE_URL + "imUserNotice/getNoticeNum";
    public static final String SELECT_NOTICE_LIST = BASE_URL + "imUserNotice/selectNoticeList";
    public static final String UNREAD_NOTICE = BASE_URL + "imUserNotice/unreadNotice";
    public static final String UNREAD_NOTICE_INFO = BASE_URL + "imUserNotice/unreadNoticeInfo";
    public static final String QUERY_COMMENTLIST_BY_NOTICEID = BASE_URL + "imUserNotice/queryCommentListByNoticeId";
    public static final String UNREAD_COMMENT = BASE_URL + "imUserNotice/unreadComment";
    public static final String UNREAD_COMMENT_INFO = BASE_URL + "imUserNotice/unreadCommentInfo";
    public static final String GET_UNREAD_NOTICE_NUM = BASE_URL + "imUserNotice/unreadNoticeNums";
    public static final String GET_MOMENTS_BY_USERID = BASE_URL + "moments/getMomentsByUserId";
    public static final String UPDATE_FRIEND_NICK_NAME = BASE_URL + "imUserFollower/updateFriendNickname";
    /**
     * These three use "imUserFollower/select...List", while the FIND_ALL_PAGE_* constants further
     * down use the separate "imUserFriend/" prefix.
     */
    public static final String FIND_ALL_USER_FOLLOWING = BASE_URL + "imUserFollower/selectFollowingList";
    public static final String FIND_ALL_USER_FOLLOWER = BASE_URL + "imUserFollower/selectFollowerList";
    public static final String FIND_ALL_USER_FRIEND = BASE_URL + "imUserFollower/selectFriendList";
    public static final String UNREAD_NOTICE_NUM = BASE_URL + "imUserNotice/unreadNoticeNum";
    public static final String ADD_FOLLOWER = BASE_URL + "imUserFollower/addFollower";
    public static final String CANCEL_FOLLOWER = BASE_URL + "imUserFollower/cancelFollower";
    /**
     * Group endpoints are under "imGroup/", and member endpoints are under "imGroupUser/".
     */
    public static final String ADD_GROUP = BASE_URL + "imGroup/addGroup";//创建群组
    public static final String DELETE_GROUP = BASE_URL + "imGroup/deleteGroup";//删除群组
    public static final String UPDATE_GROUP = BASE_URL + "imGroup/updateGroup";//修改群组
    public static final String SELECT_GROUP_LIST = BASE_URL + "imGroup/selectGroupList";//群组列表
    public static final String ADD_GROUP_USER = BASE_URL + "imGroupUser/addGroupUser";//添加群成员
    public static final String DELETE_GROUP_USER = BASE_URL + "imGroupUser/deleteGroupUser";//删除群成员
    public static final String SELECT_GROUP_USER = BASE_URL + "imGroupUser/selectGroupUser";//查询群成员
    public static final String UPDATE_GROUP_USER_NICKNAME = BASE_URL + "imGroupUser/updateGroupUserNickName";//修改群昵称
    public static final String FIND_HOT_MOMENTS = BASE_URL + "hotMoments/findHotMoments";
    public static final String FIND_RECOMMEND_MOMENTS = BASE_URL + "hotMoments/findRecommendMoments";
    public static final String FIND_OMS_TOPICS = BASE_URL + "omsTopic/findOmsTopics";//查询话题
    /**
     * Paths can have several segments; BASE_URL + "base/basesectiontopic/getTopicListBySection"
     * joins each segment with a single '/'.
     */
    public static final String GET_TOPIC_LIST_BY_SECTION = BASE_URL + "base/basesectiontopic/getTopicListBySection"; //根据板块获取话题标签
    public static final String GET_LIST_ALL = BASE_URL + "base/basesection/listAll";//获取所有板块数据
    /**
     * The subject constants nest two levels below BASE_URL, under "subject/momentsubject/",
     * "subject/subjectcategoryrelation/" or "subject/subjecttopicrelation/".
     */
    public static final String SELECT_MOMENT_SUBJECTQTY = BASE_URL + "subject/momentsubject/selectMomentSubjectQty";//获取话题搜索列表
    public static final String QUERY_RECOMMEND_MOMENT_SUBJECT = BASE_URL + "subject/subjectcategoryrelation/queryRecommendMomentSubject";//查询推荐话题
    public static final String MOMENT_SUBJECT_DETAIL = BASE_URL + "subject/momentsubject/detail";//话题详情
    public static final String QUERY_MOMENT_SUBJECT_BY_NAME = BASE_URL + "subject/momentsubject/queryMomentSubjectByName";//查询话题
    public static final String JUDGE_ALONEMOMENT_STATUS = BASE_URL + "moments/judgeAloneMomentStatus";//判断动态状态
    public static final String QUERY_ALONE_MOMENT_BY_SUBJECT = BASE_URL + "moments/queryAloneMomentBySubject";//查询话题动态
    public static final String SHARE_INVITATION_CODE = BASE_URL + "imUser/share";//授予邀请分享码
    public static final String FIND_ALL_PAGE_USER_FOLLOWER = BASE_URL + "imUserFriend/findAllPageUserFollower";//分页查询粉丝
    public static final String FIND_ALL_PAGE_USER_FRIEND = BASE_URL + "imUserFriend/findAllPageUserFriend";//分页查询好友
    public static final String FIND_ALL_PAGE_USER_FOLLOWERING = BASE_URL + "imUserFriend/findAllPageUserFollowing";//分页查询关注的人
    /**
     * GET_IMPUSH and UPDATE_IMPUSH differ only in the verb of the final segment.
     */
    public static final String GET_IMPUSH = BASE_URL + "imPush/getImPush";//获取推送设置
    public static final String UPDATE_IMPUSH = BASE_URL + "imPush/updateImPush";//修改推送设置
    public static final String SELECT_MOMENT_SUBJECT_BY_TOPIC = BASE_URL + "subject/subjecttopicrelation/selectMomentSubjectByTopic";//查找导航下的话题
    public static final String SEND_LOVERS = BASE_URL + "imUser/sendLovers";//修改宣言
    public static final String EDIT_AB_NUMBER_CHECK = BASE_URL + "imUser/judgeAccount";//校验AB账号
    public static final String UPDATE_LAOVEERS = BASE_URL + "imUser/updateLovers";//宣言标签
    /**
     * CLOCK_LIST, CLOCK_IN and ONLIE_TIME all sit under "imUser/".
     */
    public static final String CLOCK_LIST = BASE_URL + "imUser/clockList";//打卡日历查询
    public static final String CLOCK_IN = BASE_URL + "imUser/clockIn";//每日打卡
    public static final String ONLIE_TIME = BASE_URL + "imUser/queryEmpiricalByOnlineTime";//获取在线时长
    public static final String GET_ALLONE_MOMENTS = BASE_URL + "moments/getAloneMoments";//获取朋友圈get
    public static final String GET_IM_AGREE_USER = BASE_URL + "moments/getImAgreeUser";//获取点赞的人
    public static final String GET_MOMENT_BY_SHARING = BASE_URL + "moments/getMomentBySharing";//获取转发的信息
    public static final String SEARCH_IM_AREAVOS = BASE_URL + "imArea/searchImAreaVos";//查询区域
    /**
     * Uses the short "im/" prefix, which is a different path from "imUser/".
     */
    public static final String CHECK_IM_USER_PHONE = BASE_URL + "im/registerImUserPhone";//注册
    public static final String SEND_CAPTCHA = BASE_URL + "im/sendCaptcha";//获取验证码
    public static final String QUERY_NEW_OMS_LOAD = BASE_URL + "omsLoad/queryNewOmsLoad";//获取启动
    public static final String PUSH_ANONYMITY_IMMESSAGE = BASE_URL + "imMessage/pushAnonymityImMessage";//匿名私聊
    public static final String LIST_NEW = BASE_URL + "news/listNews";//查询资讯
    public static final String SELECT_NEW_BY_ID = BASE_URL + "news/selectNewById";//获取某条资讯
    public static final String USER_SUGGETSTION_SUBMIT = BASE_URL + "user/usersuggestion/submit";//用户反馈
    public static final String JUDGE_UPDATE_PASSWORD_PHONECAPTCHA = BASE_URL + "imUser/judgeUpdatePasswordPhoneCaptcha";//前一步验证
    public static final String QUERY_NEWS_STATUS = BASE_URL + "news/queryNewsStatus";//判断资讯状态
    /**
     * The constant is named GET_ACTIVE_DETAIL, but its path is
     * "moments/judgeParticipateInActivities".
     */
    public static final String GET_ACTIVE_DETAIL = BASE_URL + "moments/judgeParticipateInActivities";//判断是否参与活动
    public static final String GET_ACTIVE = BASE_URL + "moments/getActive";//获取所有活动
    public static final String JUDGE_EJECT_ACTIVITY_PAGE = BASE_URL + "activity/judgeEjectActivity";//判断弹出活动页面
    public static final String GET_ACTIVE_ICON = BASE_URL + "activity/getActiveIcon";//获取活动图标
    public static final String CHECK_UPDATE_CONFIG = BASE_URL + "imVersion/checkUpdate"; //版本更新
    public static final String STATISTICS_ACTIVE_DATA = BASE_URL + "activity/statisticsActiveData"; //活动页面统计活动接口
    /**
     * The "...New" paths here are separate endpoints from SELECT_NOTICE_LIST and
     * GET_UNREAD_NOTICE_NUM above, so switching between them changes which server method runs.
     */
    public static final String SELECT_NOTICE_LIST_NEW = BASE_URL + "imUserNotice/selectNoticeListNew";      //查询用户通知列表（new）
    public static final String UNREAD_NOTICE_NUMS_NEW = BASE_URL + "imUserNotice/unreadNoticeNumsNew";      //查询用户未读通知和通知数量（new）
    public static final String EMPTY_NOTICE_STATUS = BASE_URL + "imUserNotice/emptyNoticeStatusNew";      //一键清除未读消息（new）
    public static final String UPDATE_NOTICE_STATUS = BASE_URL + "imUserNotice/updateNoticeStatusNew";      //单条清除消息（new）
    public static final String CREATE_MOMENT_SUBJECT = BASE_URL + "subject/momentsubject/createMomentSubject";     //创建话题
    /**
     * This and the next three constants share "hotMoments/" with FIND_HOT_MOMENTS and
     * FIND_RECOMMEND_MOMENTS.
     */
    public static final String FIND_VIDEO_MOENTS = BASE_URL + "hotMoments/findVideoMoments";       //潮流视界列表
    public static final String FIND_AB_MOMENTS = BASE_URL + "hotMoments/findAbmMoments";            //A,B模式列表
    public static final String FIND_AB_MOMENTS_INFO = BASE_URL + "hotMoments/findAbmMomentsInfo";            //查找AB动态详情
    public static final String FIND_MOMENTS_BY_ID = BASE_URL + "hotMoments/findMomentsById";            //根据ID查找动态
    //****直播部分接口****
    public static final String CREATE_LIVE_ROOM = BASE_URL + "live/liveroomhistory/create";             //开播（创建直播间）
    /**
     * Each live-room constant is BASE_URL + "live/liveroomhistory/" + an action.
     */
    public static final String FORBID_LIVE_ROOM = BASE_URL + "live/liveroomhistory/forbidRoom";             //禁播
    public static final String ANCHOR_ENTRY_LIVE_ROOM = BASE_URL + "live/liveroomhistory/anchorLoginLiveRoom";             //主播登陆（开播）
    public static final String CLOSE_LIVE_ROOM = BASE_URL + "live/liveroomhistory/closeLive";             //关播
    public static final String HEART_BEAT = BASE_URL + "live/liveroomhistory/heartBeat";             //直播心跳
    public static final String REPORT_LIVE_ROOM = BASE_URL + "live/liveroomhistory/reportLiveRoom";        //举报直播间
    /**
     * Its value is the same string as VIEW_LIVE_BY_ID, so both names reach one endpoint.
     */
    public static final String VIEW_LIVE_ROOM_BY_ID = BASE_URL + "live/liveroomhistory/viewLiveById";        // 查找直播间
    /**
     * Uses "viewLiveByNo", so it differs from the by-id lookup in the final segment only.
     */
    public static final String VIEW_LIVE_ROOM_BY_NO = BASE_URL + "live/liveroomhistory/viewLiveByNo";        // 查找直播间
    public static final String VIEW_LIVE_BY_ID = BASE_URL + "live/liveroomhistory/viewLiveById";        // 查找直播间
    public static final String EXIT_LIVE_ROOM = BASE_URL + "live/liveroomhistory/logoutLiveRoom";        //观众退房
    /**
     * Its final segment is just "view", unlike the other live-room paths.
     */
    public static final String GET_LIVE_ROOM_LISt = BASE_URL + "live/liveroomhistory/view";               //观众直播列表
    public static final String ENTRY_LIVE_ROOM = BASE_URL + "live/liveroomhistory/loginLiveRoom";        //观众登陆
    public static final String COUNT_ONLINE_PERSON = BASE_URL + "live/liveroomhistory/onlineQty";        //在线人数
    public static final String SUPPORT_LIVE_ROOM = BASE_URL + "live/liveroomhistory/praise";        //点赞
    public static final String CHECK_FORBID_STATUS = BASE_URL + "live/liveroomhistory/checkForbidStatus";        //查询禁播状态
    /**
     * Shares the live-room prefix even though its path fetches a signature, "getUserSig", rather
     * than acting on a room.
     */
    public static final String GET_TC_IM_USER_SIG = BASE_URL + "live/liveroomhistory/getUserSig";       //获取IM UserSig


    //分页获取数据条数
    public static final int PAGE_SIZE = 10;

}
