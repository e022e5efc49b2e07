/*
 * Holds server endpoint paths as public static final String constants. Most are grouped by a
 * leading segment such as login/, imUser/, imUserNotice/ or live/liveroomhistory/, and the rest
 * are a bare method name with no prefix. Each value is a compile-time constant, so Java copies it
 * into every class that reads it, and a changed string takes effect only in callers compiled after
 * the change. The class has no methods or state. Several constant names differ from the path they
 * hold, so read an entry's purpose from the string itself.
 */
package com.example.android.xtomatoes.network.config;

/**
 * 功能描述：配置接口名称
 */

public class Action {
    //动态分享链接前缀
    public static final String SHARE_DYNAMIC = "s.php?debug=1&momentsId=";


    /**
     * Points at imUser/queryEmpiricalByOnlineTime; when tracing a route, search for this path
     * string and not the constant name, because the two do not match.
     */
    public static final String ONLIE_TIME = "imUser/queryEmpiricalByOnlineTime";

    /**
     * 登录(验证码登录)
     */
    public static final String LOGIN_CAPTCHA = "login/loginCaptcha";
    /**
     * 登录(密码登录)
     */
    public static final String LOGIN = "login/login";
    /**
     * 其他登录方式
     */
    public static final String OTHER_LOGIN = "login/otherLogin";
    /**
     * 手机号注册
     */
    public static final String PHONE_LOGIN = "login/phoneLogin";
    /**
     * 发送请求之前的登录
     */
    public static final String UPDATE_TOKEN = "login/updateToken";
    /**
     * Sits under imUser/, while UPDATE_TOKEN above sits under login/, so these two token paths
     * have different prefixes and are edited separately.
     */
    public static final String REFRESH_RONGYUN_TOKEN = "imUser/refreshRongYunToken";
    /**
     * 验证手机号是否已注册
     */
    public static final String CHECK_IM_USER_PHONE = "im/registerImUserPhone";
    /**
     * 获取绑定手机号验证码
     */
    public static final String GET_CODE_BINDPHONE = "login/bindPhoneCapthcha";
    /**
     * 绑定手机号验证码验证
     */
    public static final String CHECK_CODE_BINDPHONE = "login/checkBindPhoneCaptcha";

    /**
     * 注销
     */
    public static final String LOGOUT = "login/logOut";
    /**
     * oss上传凭证
     */
    public static final String OSS_TOKEN = "getSts";
    /**
     * 发送短信验证码，登陆时用
     */
    public static final String SEND_CAPTCHA = "im/sendCaptcha";

    /**
     * 用户详情
     */
    public static final String QUERY = "imUser/query";
    /**
     * 根据id获取用户信息
     */
    public static final String QUERY_IM_USER_BY_ID = "imUser/queryImUserById";
    /**
     * 切换便忘号
     */
    public static final String UPDATE_ACCOUNT = "imUser/updateAccount";

    /**
     * 设置信息：修改绑定手机获取验证码
     */
    public static final String UPDATE_PHONE_CAPTCHA = "imUser/updatePhoneCaptcha";
    /**
     * 设置信息：修改绑定手机获取原手机验证码
     */
    public static final String JUDGE_UPDATE_PASSWORD = "imUser/judgeUpdatePasswordPhoneCaptcha";
    /**
     * 设置信息：修改绑定手机
     */
    public static final String UPDATE_PHONE = "imUser/updatePhone";
    /**
     * 设置信息：发送验证码(密码修改）
     */
    public static final String PASSWORD_CAPTCHA = "imUser/passwordCaptcha";
    /**
     * 设置信息：修改密码
     */
    public static final String UPDATE_PASSWORD = "imUser/updatePassword";
    /**
     * 设置信息：修改密码(登录界面)
     */
    public static final String UPDATE_PASSWORD_BY_LOGIN_PAGE = "imUser/updatePasswordByLoginPage";
    /**
     * 设置信息：切荷尔蒙
     */
    public static final String SEND_LOVERS = "imUser/sendLovers";
    /**
     * 设置信息：切荷尔蒙(编辑用户资料)
     */
    public static final String UPDATE_LAOVEERS = "imUser/updateLovers";
    /**
     * 设置信息：更新会员信息
     */
    public static final String UPDATE_USERINFO = "imUser/updateUserInfo";
    /**
     * 用户的打卡
     */
    public static final String CLOCK_IN = "imUser/clockIn";
    /**
     * 用户的打卡签数
     */
    public static final String CLOCK_LIST = "imUser/clockList";

    /**
     * 邀请码
     */
    public static final String SHARE_INVITATION_CODE = "imUser/share";

    /**
     * 修改荷尔蒙
     */
    public static final String UPDATE_UERIFIED = "imUser/updateVerified";

    /**
     * 获取荷尔蒙认证信息
     */
    public static final String GET_IM_AGREE_USER = "getImAgreeUser";

    /**
     * 修改用户昵称
     */
    public static final String UPDATE_USER_NAME = "imUser/updateUserName";

    /**
     * 修改用户生日
     */
    public static final String UPDATE_USER_BIRTHDAY = "imUser/updateUserBirthday";
    /**
     * 修改用户家乡
     */
    public static final String UPDATE_USER_ADDRESS = "imUser/updateUserAddress";
    /**
     * 修改用户性别
     */
    public static final String UPDATE_USER_SEX = "imUser/updateUserSex";
    /**
     * 修改用户头像
     */
    public static final String UPDATE_USER_PORTRAIT = "imUser/updateUserPortrait";
    /**
     * 更改intime
     */
    public static final String MODIFY_IMUSER = "imUser/modifyImUser";

    /**
     * 创建组群
     */
    public static final String ADD_GROUP = "imGroup/addGroup";

    /**
     * 创建组群成员
     */
    public static final String ADD_GROUP_USER = "imGroupUser/addGroupUser";

    /**
     * 删除组群
     */
    public static final String DELETE_GROUP = "imGroup/deleteGroup";

    /**
     * 删除组群人员
     */
    public static final String DELETE_GROUP_USER = "imGroupUser/deleteGroupUser";

    /**
     * 查询组群信息
     */
    public static final String SELECT_GROUP_LIST = "imGroup/selectGroupList";

    /**
     * 查询组群人员
     */
    public static final String SELECT_GROUP_USER = "imGroupUser/selectGroupUser";

    /**
     * 编辑群设置信息
     */
    public static final String UPDATE_GROUP = "imGroup/updateGroup";

    /**
     * 上传个人头像
     */
    public static final String UPLOAD_PORTRAIT = "leafMomentsFile/uploadPortrait";
    /**
     * 更新群昵称
     */
    public static final String UPDATE_GROUP_USER_NICKNAME = "imGroupUser/updateGroupUserNickName";

    /**
     * 动态首页
     */
    public static final String FOLLOW_DYNAMIC = "getAllMoments";
    /**
     * A bare method name with no prefix, in the same style as FOLLOW_DYNAMIC above it.
     */
    public static final String FOLLOW_DYNAMIC_SUPPORT = "updateMomentAgreeNum ";

    /**
     * Unlike the entries around it, this one carries the moments/ prefix, which later entries such
     * as GET_ACTIVE and GET_ALLONE_MOMENTS also use.
     */
    public static final String SHARING_FOLLOWER = "moments/sharingFollower";

    /**
     * 推荐首页
     */
    public static final String FIND_RECOMMEND_MOMENTS = "hotMoments/findRecommendMoments";

    /**
     * 搜索页主页
     */
    public static final String SEARCH = "imSearch/search";

    /**
     * 搜索框推荐
     */
    public static final String SEARCH_RECOMMEND = "imSearch/searchRecommend";

    /**
     * 添加搜索词
     */
    public static final String SEARCH_ANSWERADD = "imSearch/insertSearchWord";

    /**
     * 热词
     */
    public static final String SEARCH_HOT = "imSearch/searchHot";

    /**
     * 更新隐私设置
     */
    public static final String UPDATE_PRIVACY = "imUserPrivacy/updatePrivacy";

    /**
     * 查询隐私设置
     */
    public static final String QUERY_PRIVACY = "imUserPrivacy/queryPrivacy";
    /**
     * The path spells checkRealname as one word while the constant splits REAL_NAME; keep the
     * string's own casing, because it need not follow the constant name.
     */
    public static final String CHECK_REAL_NAME = "imUser/checkRealname";
    /**
     * 获取通知条数
     */
    public static final String GET_NOTICE_NUM = "imUserNotice/getNoticeNum";
    /**
     * 查询活跃用户
     */
    public static final String FIND_AB_MOMENTS = "hotMoments/findAbmMoments";
    /**
     * 根据资讯ID查询资讯信息
     */
    public static final String FIND_AB_MOMENTS_INFO = "hotMoments/findAbmMomentsInfo";
    /**
     * 根据活跃用户获取视频
     */
    public static final String FIND_VIDEO_MOENTS = "hotMoments/findVideoMoments";
    /**
     * 根据动态ID查询动态
     */
    public static final String FIND_MOMENTS_BY_ID = "hotMoments/findMomentsById";
    /**
     * 查询衔接页
     */
    public static final String JUDGE_EJECT_ACTIVITY_PAGE = "activity/judgeEjectActivity";
    /**
     * 发送动态
     */
    public static final String SEND_MOMENTS = "/moments/sendMoments";
    /**
     * 查询主题列表
     */
    public static final String GET_LIST_ALL = "base/basesection/listAll";
    /**
     * 查询荷尔蒙所有问题
     */
    public static final String FIND_OMS_TOPICS = "omsTopic/findOmsTopics";
    /**
     * 显示用户下注消息(title和上下两个)
     */
    public static final String QUERY_NEW_OMS_LOAD = "omsLoad/queryNewOmsLoad";
    /**
     * 举报
     */
    public static final String INSERT_REPORT = "insertReport";
    /**
     * 我关注的人
     */
    public static final String SELECT_FOLLOWING_LIST = "imUserFollower/selectFollowingList";
    /**
     * 我的粉丝
     */
    public static final String SELECT_FOLLOWER_LIST = "imUserFollower/selectFollowerList";
    /**
     * 我的朋友
     */
    public static final String SELECT_FRIEND_LIST = "imUserFollower/selectFriendList";
    /**
     * 添加关注
     */
    public static final String ADD_FOLLOWER = "imUserFollower/addFollower";
    /**
     * 取消关注
     */
    public static final String CANCEL_FOLLOWER = "imUserFollower/cancelFollower";
    /**
     * 通过userId查询匿名帖子
     */
    public static final String GET_MOMENTS_BY_USERID = "moments/getMomentsByUserId";
    /**
     * 发送评论
     */
    public static final String SEND_COMMENTS = "sendComments";
    /**
     * 查询未读评论
     */
    public static final String UNREAD_COMMENT = "unreadComment";
    /**
     * 查询未读评论详细信息
     */
    public static final String UNREAD_COMMENT_INFO = "unreadCommentInfo";


    /**
     * 获取动态的评论
     */
    public static final String FIND_COMMENTS = "findComments";
    /**
     * 投诉时的获取动态的评论
     */
    public static final String FIND_COMMENTS_AND_REPLAY = "findCommentsAndReply";
    /**
     * 获取评论的回复
     */
    public static final String FIND_REPLY_COMMENTS = "findReplyComments";
    /**
     * A bare reply path in the same unprefixed style as SEND_COMMENTS and FIND_REPLY_COMMENTS,
     * while the delete on the next line goes through leafComments/, as does DELETE_COMMENT further
     * down.
     */
    public static final String SEND_COMMENT_REPLY = "sendCommentReply";
    public static final String DELETE_COMMENT_REPLY = "leafComments/deleteCommentReply";
    public static final String FIND_HOT_MOMENTS = "findHotMoments";
    /**
     * The path ends in updateNoticeStatusNew although the constant has no New suffix;
     * EMPTY_NOTICE_STATUS below follows the same pattern.
     */
    public static final String UPDATE_NOTICE_STATUS = "imUserNotice/updateNoticeStatusNew";
    /**
     * The two agree-count updates, for comments here and for replies on the next line, are both
     * bare paths with no prefix.
     */
    public static final String UPDATE_COMMENT_AGREE_NUM = "updateCommentAgreeNum";
    public static final String UPDATE_REPLY_AGREE_NUM = "updateReplyAgreeNum";
    /**
     * Starts the live/liveroomhistory/ group, where paths differ only in their last segment, such
     * as closeLive here and create on the next line.
     */
    public static final String CLOSE_LIVE_ROOM = "live/liveroomhistory/closeLive";
    public static final String CREATE_LIVE_ROOM = "live/liveroomhistory/create";
    /**
     * 删除单条动态
     */
    public static final String DELETE_ALONE_MOMENT = "deleteAloneMoments";
    public static final String DELETE_FRIEND_MOMENT = "moments/deleteFriendMoment";
    public static final String REPORT_LIVE_ROOM = "live/liveroomhistory/reportLiveRoom";
    /**
     * The last segment is praise, a word absent from the constant name, so search for praise when
     * matching this entry to a server route.
     */
    public static final String SUPPORT_LIVE_ROOM = "live/liveroomhistory/praise";
    /**
     * 查看区域集合
     */
    public static final String AREA_VOS = "imArea/searchImAreaVos";
    /**
     * 根据区域编号查询区域组
     */
    public static final String SEARCH_IM_AREA = "imArea/searchImAreaByParentAreaCode";

    /**
     * Callers refer to GET_LIVE_ROOM_LISt by this exact identifier, mixed case included; its path
     * ends in view.
     */
    public static final String GET_LIVE_ROOM_LISt = "live/liveroomhistory/view";
    public static final String VIEW_LIVE_ROOM_BY_NO = "live/liveroomhistory/viewLiveByNo";
    public static final String FORBID_LIVE_ROOM = "live/liveroomhistory/forbidRoom";
    /**
     * Holds the same string as VIEW_LIVE_BY_ID near the end of the class, so both constants
     * produce one path, and editing one does not change the other.
     */
    public static final String VIEW_LIVE_ROOM_BY_ID = "live/liveroomhistory/viewLiveById";
    /**
     * Entry and exit map to loginLiveRoom and logoutLiveRoom under the same prefix;
     * ANCHOR_ENTRY_LIVE_ROOM further down is a separate path, anchorLoginLiveRoom.
     */
    public static final String ENTRY_LIVE_ROOM = "live/liveroomhistory/loginLiveRoom";
    public static final String HEART_BEAT = "live/liveroomhistory/heartBeat";
    public static final String EXIT_LIVE_ROOM = "live/liveroomhistory/logoutLiveRoom";
    public static final String CHECK_FORBID_STATUS = "live/liveroomhistory/checkForbidStatus";
    public static final String GET_TC_IM_USER_SIG = "live/liveroomhistory/getUserSig";
    public static final String COUNT_ONLINE_PERSON = "live/liveroomhistory/onlineQty";
    public static final String GET_ACTIVE = "moments/getActive";
    public static final String GET_ACTIVE_ICON = "activity/getActiveIcon";
    /**
     * The subject/ entries use a two-level prefix, subject/ followed by subjectcategoryrelation/,
     * momentsubject/ or subjecttopicrelation/, unlike the one-level prefixes elsewhere.
     */
    public static final String QUERY_RECOMMEND_MOMENT_SUBJECT = "subject/subjectcategoryrelation/queryRecommendMomentSubject";
    public static final String QUERY_MOMENT_SUBJECT_BY_NAME = "subject/momentsubject/queryMomentSubjectByName";
    public static final String CREATE_MOMENT_SUBJECT = "subject/momentsubject/createMomentSubject";
    public static final String MOMENT_SUBJECT_DETAIL = "subject/momentsubject/detail";
    public static final String SELECT_MOMENT_SUBJECTQTY = "subject/momentsubject/selectMomentSubjectQty";
    public static final String SELECT_MOMENT_SUBJECT_BY_TOPIC = "subject/subjecttopicrelation/selectMomentSubjectByTopic";
    public static final String STATISTICS_ACTIVE_DATA = "activity/statisticsActiveData";
    /**
     * Its path is moments/judgeParticipateInActivities, under moments/ and not activity/, where
     * GET_ACTIVE_ICON and STATISTICS_ACTIVE_DATA sit.
     */
    public static final String GET_ACTIVE_DETAIL = "moments/judgeParticipateInActivities";
    public static final String GET_ALLONE_MOMENTS = "moments/getAloneMoments";
    public static final String JUDGE_ALONEMOMENT_STATUS = "moments/judgeAloneMomentStatus";
    public static final String GET_MOMENT_BY_SHARING = "moments/getMomentBySharing";
    /**
     * Starts the three news/ paths; LIST_NEW on the next line holds listNews, so the plural
     * appears only in the path.
     */
    public static final String SELECT_NEW_BY_ID = "news/selectNewById";
    public static final String LIST_NEW = "news/listNews";
    public static final String QUERY_NEWS_STATUS = "news/queryNewsStatus";
    /**
     * Old and New notice-count paths exist side by side, unreadNoticeNums here and
     * unreadNoticeNumsNew on the next line, just as selectNoticeList and selectNoticeListNew do
     * below; each constant names exactly one of them.
     */
    public static final String GET_UNREAD_NOTICE_NUM = "imUserNotice/unreadNoticeNums";
    public static final String UNREAD_NOTICE_NUMS_NEW = "imUserNotice/unreadNoticeNumsNew";
    public static final String SELECT_NOTICE_LIST = "imUserNotice/selectNoticeList";
    public static final String SELECT_NOTICE_LIST_NEW = "imUserNotice/selectNoticeListNew";
    /**
     * The path imUser/judgeAccount shares no word with the constant name, so look it up by the
     * path when tracing the server route.
     */
    public static final String EDIT_AB_NUMBER_CHECK = "imUser/judgeAccount";
    /**
     * Bind and unbind form a pair under imUser/ whose last segments differ only by the un prefix.
     */
    public static final String BIND_OTHER_TOKEN = "imUser/bindOtherToken";
    public static final String UNBIND_OTHER_TOKEN = "imUser/unBindOtherToken";
    public static final String UPDATE_FRIEND_NICK_NAME = "imUserFollower/updateFriendNickname";
    /**
     * User and moment shields use separate prefixes, imUserShield/ and imMomentShield/, yet this
     * line and the next both end in queryListPageByUserId, so only the prefix tells them apart.
     */
    public static final String QUERY_LIST_USER_PAGE_BY_USER_ID = "imUserShield/queryListPageByUserId";
    public static final String QUERY_LIST_DYNAMIC_PAGE_BY_USER_ID = "imMomentShield/queryListPageByUserId";
    public static final String CANCEL_SHIELD_USER = "imUserShield/cancelShieldUser";
    public static final String CANCEL_SHIELD_MOMENT = "imMomentShield/cancelShieldMoment";
    public static final String SHIELD_MOMENT_BY_ID = "imMomentShield/shieldMomentById";
    public static final String SHIELD_USER_BY_ID = "imUserShield/shieldUserById";
    /**
     * These unread-notice paths differ from the earlier unreadNoticeNums and unreadNoticeNumsNew
     * only by a suffix, so copy the exact string when adding a call.
     */
    public static final String UNREAD_NOTICE = "imUserNotice/unreadNotice";
    public static final String UNREAD_NOTICE_INFO = "imUserNotice/unreadNoticeInfo";
    public static final String QUERY_COMMENTLIST_BY_NOTICEID = "imUserNotice/queryCommentListByNoticeId";
    public static final String UNREAD_NOTICE_NUM = "imUserNotice/unreadNoticeNum";
    public static final String EMPTY_NOTICE_STATUS = "imUserNotice/emptyNoticeStatusNew";
    public static final String DELETE_COMMENT = "leafComments/deleteComment";
    /**
     * The only entry in the class under imMessage/.
     */
    public static final String PUSH_ANONYMITY_IMMESSAGE = "imMessage/pushAnonymityImMessage";
    public static final String QUERY_ALONE_MOMENT_BY_SUBJECT = "moments/queryAloneMomentBySubject";
    /**
     * Get and update form the only pair under imPush/.
     */
    public static final String GET_IMPUSH = "imPush/getImPush";
    public static final String UPDATE_IMPUSH = "imPush/updateImPush";
    /**
     * The only entry under imVersion/.
     */
    public static final String CHECK_UPDATE_CONFIG = "imVersion/checkUpdate";
    /**
     * 粉丝列表
     */
    public static final String FIND_ALL_PAGE_USER_FOLLOWER = "imUserFriend/findAllPageUserFollower";
    /**
     * These list paths use imUserFriend/, while SELECT_FOLLOWING_LIST, SELECT_FOLLOWER_LIST and
     * SELECT_FRIEND_LIST earlier use imUserFollower/; choose the prefix by the exact endpoint
     * needed.
     */
    public static final String FIND_ALL_PAGE_USER_FOLLOWERING = "imUserFriend/findAllPageUserFollowing";
    public static final String FIND_ALL_PAGE_USER_FRIEND = "imUserFriend/findAllPageUserFriend";


    /**
     * The only user/ entry, again with a two-level prefix, user/usersuggestion/.
     */
    public static final String USER_SUGGETSTION_SUBMIT = "user/usersuggestion/submit";

    /**
     * A bare upload path, while every other upload entry in the class goes through
     * leafMomentsFile/.
     */
    public static final String UPLOAD_IM_FILE = "uploadImFile";
    public static final String ANCHOR_ENTRY_LIVE_ROOM = "live/liveroomhistory/anchorLoginLiveRoom";
    public static final String VIEW_LIVE_BY_ID = "live/liveroomhistory/viewLiveById";
    /**
     * 上传主播封面
     */
    public static final String UPLOAD_LIVE_COVER = "leafMomentsFile/uploadLiveCover";
    /**
     * 查询用户绑定的token
     */
    public static final String GET_BINDING = "imUser/queryImUserTokenByUserId";
    /**
     * Sits under base/basesectiontopic/, next to the base/basesection/ prefix of GET_LIST_ALL; the
     * two prefixes differ only by the topic suffix.
     */
    public static final String GET_TOPIC_LIST_BY_SECTION = "base/basesectiontopic/getTopicListBySection";
    /**
     * 动态分享、上传多文件
     */
    public static final String UPLOAD_DYNAMIC_FILES = "leafMomentsFile/uploadImFileTest";
    /**
     * 荷尔蒙头像
     */
    public static final String UPLOAD_IM_PORTRAIT = "leafMomentsFile/uploadImPortrait";

    /**
     * Holds the same string as SEND_COMMENTS, so both constants produce one path.
     */
    public static final String TEST_URL = "sendComments";
}
