/*
 * Builds the request body for each feed, moment, comment and report call. Every method puts its
 * arguments under fixed keys in a new HashMap and passes that map to CommonUtils.toBody with null
 * as the second argument. sendMoments is the one exception: it passes null for the map and a
 * SendMomentBean instead. Nothing is kept between calls, so the methods can be called in any
 * order. Values are stored as given, so a null argument becomes a null value in the map.
 */
package com.example.android.xtomatoes.home.logic;

import com.example.android.xtomatoes.bean.SendMomentBean;
import com.example.android.xtomatoes.bean.user.MomentsUpBean;
import com.example.android.xtomatoes.utils.CommonUtils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Request bodies (JSON) of the moment, feed and comment requests, one method per request.
 */
public class DynamicLogic {

    /**
     * 删除评论 with its replies
     */
    public String deleteComment(String momentsId, String commentId) {
        // A new map per call keeps each request separate from the next. HashMap does not keep the
        // order in which keys are put.
        Map<String, String> map = new HashMap<>();
        map.put("momentsId", momentsId);
        map.put("commentId", commentId);
        return CommonUtils.toBody(map, null);
    }

    /**
     * 删除回复
     */
    public String deleteCommentRepley(String momentsId, String commentReplyId) {
        Map<String, String> map = new HashMap<>();
        map.put("momentsId", momentsId);
        // The key commentReplyId, not commentId, is what sets this body apart from the one
        // deleteComment builds; both bodies send momentsId.
        map.put("commentReplyId", commentReplyId);
        return CommonUtils.toBody(map, null);
    }

    /**
     * AB动态, paged
     */
    public String findAbmMoments(String pageNo, String isRefresh) {
        Map<String, String> map = new HashMap<>();
        map.put("pageNo", pageNo);
        map.put("isRefresh", isRefresh);
        return CommonUtils.toBody(map, null);
    }

    /**
     * 热门动态 of a topic; upRefreshNum counts refreshes, "0" when loading more
     */
    public String findHotDynamicData(String pageSize, String pageNo, String topicNum, String upRefreshNum) {
        Map<String, String> map = new HashMap<>();
        map.put("pageSize", pageSize);
        map.put("pageNo", pageNo);
        map.put("topicNum", topicNum);
        map.put("upRefreshNum", upRefreshNum);
        return CommonUtils.toBody(map, null);
    }

    /**
     * 动态详情
     */
    public String findMomentsById(String aloneMomentsId) {
        Map<String, String> map = new HashMap<>();
        // findMomentsById, getActiveDetail, getMomentsDetail and shieldDynamic all build this same
        // one-key map, so only the method called tells the bodies apart.
        map.put("aloneMomentsId", aloneMomentsId);
        return CommonUtils.toBody(map, null);
    }

    /**
     * 视频动态 of a topic, paged
     */
    public String findVideoMoments(String topicNum, String pageSize, String pageNo) {
        Map<String, String> map = new HashMap<>();
        // The arguments come in the order topicNum, pageSize, pageNo, unlike findHotDynamicData,
        // which takes pageSize first. All are strings, so swapping two of them at a call site
        // still compiles.
        map.put("topicNum", topicNum);
        map.put("pageSize", pageSize);
        map.put("pageNo", pageNo);
        return CommonUtils.toBody(map, null);
    }

    /**
     * 相关推荐 under the moment aloneMomentsId
     */
    public String findmMomentDetails(String page, int pageSize, String momentsHeat, String momentsType, String aloneMomentsId) {
        Map<String, String> map = new HashMap<>();
        map.put("page", page);
        // pageSize is an int and becomes text by concatenation, so 20 becomes "20". page stays the
        // string the caller gave.
        map.put("pageSize", "" + pageSize);
        map.put("momentsHeat", momentsHeat);
        map.put("momentsType", momentsType);
        map.put("aloneMomentsId", aloneMomentsId);
        return CommonUtils.toBody(map, null);
    }

    /**
     * 分享内容 of the moment
     */
    public String getActiveDetail(String aloneMomentsId) {
        Map<String, String> map = new HashMap<>();
        map.put("aloneMomentsId", aloneMomentsId);
        return CommonUtils.toBody(map, null);
    }

    /**
     * 关注的动态, after aloneMomentsId ("" on the first page)
     */
    public String getFollowDynamicData(String pageSize, String userId, String page, String aloneMomentsId) {
        Map<String, String> map = new HashMap<>();
        map.put("pageSize", pageSize);
        map.put("userId", userId);
        map.put("page", page);
        map.put("aloneMomentsId", aloneMomentsId);
        return CommonUtils.toBody(map, null);
    }

    /**
     * 分享的动态
     */
    public String getMomentBySharing(String momentsId, String userId) {
        Map<String, String> map = new HashMap<>();
        map.put("momentsId", momentsId);
        map.put("userId", userId);
        return CommonUtils.toBody(map, null);
    }

    /**
     * 动态详情
     */
    public String getMomentsDetail(String aloneMomentsId) {
        Map<String, String> map = new HashMap<>();
        map.put("aloneMomentsId", aloneMomentsId);
        return CommonUtils.toBody(map, null);
    }

    /**
     * 校验找回密码的验证码
     */
    public String getPhoneCaptCha(String phone, String captchaValue) {
        Map<String, String> map = new HashMap<>();
        map.put("phone", phone);
        // Only the phone number and the code go into this body.
        map.put("captchaValue", captchaValue);
        return CommonUtils.toBody(map, null);
    }

    /**
     * 举报; flag 1 moment, 2 comment, 3 reply, 5 news, momentId the id of what is reported
     */
    public String insertReport(String content, String flag, String fromUserId, String momentId, String toUserId) {
        Map<String, String> map = new HashMap<>();
        map.put("content", content);
        // flag is sent as the caller gives it. Nothing here checks it against the codes 1, 2, 3
        // and 5.
        map.put("flag", flag);
        map.put("fromUserId", fromUserId);
        map.put("momentId", momentId);
        map.put("toUserId", toUserId);
        return CommonUtils.toBody(map, null);
    }

    /**
     * 资讯列表, paged
     */
    public String listNew(String page, String pageSize, String topicNum) {
        Map<String, String> map = new HashMap<>();
        map.put("page", page);
        map.put("pageSize", pageSize);
        map.put("topicNum", topicNum);
        return CommonUtils.toBody(map, null);
    }

    /**
     * 话题下的动态, paged
     */
    public String queryAloneMomentBySubject(String momentSubject, int page, int pageSize) {
        Map<String, String> map = new HashMap<>();
        map.put("momentSubject", momentSubject);
        // Both ints become text through "" + n, so page 1 and pageSize 10 are sent as "1" and
        // "10".
        map.put("page", "" + page);
        map.put("pageSize", "" + pageSize);
        return CommonUtils.toBody(map, null);
    }

    /**
     * 通知的评论
     */
    public String queryCommentListByNoticeId(String noticeId) {
        Map<String, String> map = new HashMap<>();
        map.put("noticeId", noticeId);
        return CommonUtils.toBody(map, null);
    }

    /**
     * 频道的话题
     */
    public String selectMomentSubjectByTopic(String topicNum) {
        Map<String, String> map = new HashMap<>();
        map.put("topicNum", topicNum);
        return CommonUtils.toBody(map, null);
    }

    /**
     * 发布动态: the files uploaded as fileUuid, the text and the topics.
     */
    public String sendMoments(String anonymous, String fileUuid, String momentsHeat, String momentsInfo, String momentsType,
                              String showType, String showRatio, List<MomentsUpBean> momentSubjectList) {
        // SendMomentBean takes the arguments in its own order, with momentsInfo first and
        // anonymous fifth, so any change to that constructor must be matched here.
        return CommonUtils.toBody(null, new SendMomentBean(momentsInfo, fileUuid, momentsType, momentsHeat, anonymous,
                showType, showRatio, momentSubjectList));
    }

    /**
     * 屏蔽用户
     */
    public String sheildUser(String shieldUserId) {
        Map<String, String> map = new HashMap<>();
        // The body names only the user to shield; no second user id goes in.
        map.put("shieldUserId", shieldUserId);
        return CommonUtils.toBody(map, null);
    }

    /**
     * 屏蔽动态
     */
    public String shieldDynamic(String aloneMomentsId) {
        Map<String, String> map = new HashMap<>();
        map.put("aloneMomentsId", aloneMomentsId);
        return CommonUtils.toBody(map, null);
    }

    /**
     * 活动点击统计
     */
    public String statisticsActiveData(String activeId, String userId) {
        Map<String, String> map = new HashMap<>();
        // This body sends two ids, while sheildUser and shieldDynamic send one each.
        map.put("activeId", activeId);
        map.put("userId", userId);
        return CommonUtils.toBody(map, null);
    }
}
