/*
 * Static helpers that send follow, unfollow and like requests for the current user and read the
 * login state. Each request method first checks login and opens SplashActivity if there is none.
 * It then builds a JSON body that includes the stored user id and posts it through
 * CommonApiProvider.getPostCommon. On success it fires the caller's callback and updates shared
 * state: the hot-search follow flags in AppContext, or the RefreshUtils comment state. isLogin,
 * getUserInfo and getUserId read memory first and fall back to the "isChat" SharedPreferences or
 * GreenDao.
 */
package com.example.android.xtomatoes.utils;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Build;
import android.text.TextUtils;
import android.widget.Toast;

import com.example.android.xtomatoes.AppContext;
import com.example.android.xtomatoes.ApplicationData;
import com.example.android.xtomatoes.Interface.onSupportCallBack;
import com.example.android.xtomatoes.SplashActivity;
import com.example.android.xtomatoes.bean.BaseResultBean;
import com.example.android.xtomatoes.bean.chat.SearchItemBean;
import com.example.android.xtomatoes.bean.user.UserInfoBean;
import com.example.android.xtomatoes.home.follow.FollowDynamicUserItem;
import com.example.android.xtomatoes.network.service.CommonApiProvider;
import com.example.android.xtomatoes.network.service.CommonResponse;
import com.example.android.xtomatoes.utils.greendaoutils.GreenDaoUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class ApiUtils {

    /**
     * 关注用户
     *
     * @param followUserId 被关注人id
     */
    public static void userCare(final String followUserId, final FollowDynamicUserItem.onUserCareResultCallBack onUserCareResultCallBack) {


        // Without a login, no request is sent and the callback is never called.
        if (!isLogin()) {
            SplashActivity.start(AppContext.getInstance());
            return;
        }

        JSONObject jsonObject = new JSONObject();
        // A JSONException is only printed, so the request still goes out with whatever fields were
        // set.
        try {
            jsonObject.put("userId", ApplicationData.getInstance().getUserId());
            jsonObject.put("followUserId", followUserId);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // The first argument is the full URL. The second is the same path, passed as a separate
        // tag.
        CommonApiProvider.getPostCommon("http://app.backend.example:9100/app-api/imUserFollower/addFollower", "imUserFollower/addFollower",
                jsonObject.toString(), new CommonResponse<BaseResultBean<String>>() {
                    @Override
                    public void onSuccess(BaseResultBean<String> data) {
                        super.onSuccess(data);
                        // Only code 200 counts as success. Any other code delivered to onSuccess
                        // is ignored without a callback or toast.
                        if (data.getCode() == 200) {
                            if (onUserCareResultCallBack != null) {
                                onUserCareResultCallBack.onCareSuccess();
                            }

                            // After a follow, the matching hot-search item is marked as followed
                            // so lists bound to that shared list show the new state.
                            if (AppContext.getInstance().getHotSearchList() == null || AppContext.getInstance().getHotSearchList().size() == 0) {
                                return;
                            }
                            for (SearchItemBean itemBean : AppContext.getInstance().getHotSearchList()) {
                                // The loop stops at the first matching id, so at most one item
                                // changes and one change notification is sent.
                                if (itemBean.getId().equals(followUserId)) {
                                    itemBean.setFollow(true);
                                    AppContext.getInstance().onHotSearchItemChange();
                                    break;
                                }
                            }

                        }
                    }

                    @Override
                    public void onFail(int code, String msg) {
                        super.onFail(code, msg);
                        // 802 表示已关注，按成功处理
                        if (code == 802 && onUserCareResultCallBack != null) {
                            onUserCareResultCallBack.onCareSuccess();
                        }
                        // The server message is shown for every failure, including the 802 case
                        // that was treated as success.
                        ToastUtils.showToast(msg);
                    }

                });


    }

    /**
     * @param momentsId    动态id
     * @param followUserId 被关注人id
     * @param type         点赞增加还是减少   true 增加
     */
    public static void support(String momentsId, final String followUserId, boolean type, final onSupportCallBack onSupportCallBack) {


        if (!isLogin()) {
            SplashActivity.start(AppContext.getInstance());
            return;
        }

        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("momentsId", momentsId);
            jsonObject.put("userId", ApplicationData.getInstance().getUserId());
            jsonObject.put("followUserId", followUserId);
            jsonObject.put("type", type);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // This endpoint's response is typed as a plain String, so onSuccess fires the callback
        // with no code check.
        CommonApiProvider.getPostCommon("http://app.backend.example:9100/app-api/moments/updateMomentAgreeNum ", "updateMomentAgreeNum ",
                jsonObject.toString(), new CommonResponse<String>() {
                    @Override
                    public void onSuccess(String data) {
                        super.onSuccess(data);
                        if (onSupportCallBack != null) {
                            onSupportCallBack.onSupportSucess();
                        }
                    }

                    @Override
                    public void onFail(int code, String msg) {
                        // Failures are not passed to onSupportCallBack here; the caller only ever
                        // hears about success.
                        super.onFail(code, msg);
                    }
                });


    }

    /**
     * @param followUserId       动态发布者
     * @param lastSequenceID     评论id
     * @param momentsId          动态id
     * @param type               更新的状态
     */
    public static void updateCommentAgreeNum(final Context context, final long followUserId, final long lastSequenceID, long momentsId, final boolean type, final onSupportCallBack onSupportCallBack) {
        // This method opens SplashActivity with the caller's context, not the application
        // instance.
        if (!isLogin()) {
            SplashActivity.start(context);
            return;
        }
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("momentsId", momentsId);
            // lastSequenceID is the comment being liked and is sent as "commentId".
            jsonObject.put("commentId", lastSequenceID);
            jsonObject.put("followUserId", followUserId);
            jsonObject.put("type", type);
            jsonObject.put("userId", ApplicationData.getInstance().getUserId());
        } catch (JSONException e) {
            e.printStackTrace();
        }

        CommonApiProvider.getPostCommon("http://app.backend.example:9100/app-api/leafComments/updateCommentAgreeNum", "updateCommentAgreeNum",
                jsonObject.toString(), new CommonResponse<BaseResultBean<String>>() {
                    @Override
                    public void onSuccess(BaseResultBean<String> data) {
                        super.onSuccess(data);
                        if (data.getCode() == 200) {
                            if (onSupportCallBack != null) {
                                onSupportCallBack.onSupportSucess();
                            }
                            // Other screens are told the new like state, keyed by the comment id
                            // as a string; for example, comment 42 with type true gives ("42",
                            // true).
                            RefreshUtils.get().onCommentRefresh(lastSequenceID + "", type);
                        } else {
                            // A non-200 code gets a toast but no fail callback, unlike onFail
                            // below.
                            Toast.makeText(AppContext.getInstance(), data.getMsg(), Toast.LENGTH_SHORT).show();
                        }
                    }

                    @Override
                    public void onFail(int code, String msg) {
                        super.onFail(code, msg);
                        // A transport or server failure calls onSupportFail before the toast, so
                        // the caller can roll back an optimistic like.
                        if (onSupportCallBack != null) {
                            onSupportCallBack.onSupportFail();
                        }
                        Toast.makeText(AppContext.getInstance(), msg, Toast.LENGTH_SHORT).show();
                    }
                });

    }

    /**
     * Same follow request as userCare above, with three differences. Login is checked through
     * isUserLogin without restoring a saved token. The splash screen opens from mContext. Failures
     * are silent.
     */
    public static void userCare(final Context mContext, final String followUserId, final FollowDynamicUserItem.onUserCareResultCallBack onUserCareResultCallBack) {


        if (!ApplicationData.getInstance().isUserLogin()) {
            mContext.startActivity(new Intent(mContext, SplashActivity.class));
            return;
        }

        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("userId", ApplicationData.getInstance().getUserId());
            jsonObject.put("followUserId", followUserId);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        CommonApiProvider.getPostCommon("http://app.backend.example:9100/app-api/imUserFollower/addFollower", "imUserFollower/addFollower",
                jsonObject.toString(), new CommonResponse<BaseResultBean<String>>() {
                    @Override
                    public void onSuccess(BaseResultBean<String> data) {
                        super.onSuccess(data);
                        if (data.getCode() == 200) {
                            if (onUserCareResultCallBack != null) {
                                onUserCareResultCallBack.onCareSuccess();
                                // The success toast appears only when a callback was supplied.
                                ToastUtils.showToast(data.getMsg());
                            }

                            if (AppContext.getInstance().getHotSearchList() == null || AppContext.getInstance().getHotSearchList().size() == 0) {
                                return;
                            }
                            for (SearchItemBean itemBean : AppContext.getInstance().getHotSearchList()) {
                                if (itemBean.getId().equals(followUserId)) {
                                    itemBean.setFollow(true);
                                    AppContext.getInstance().onHotSearchItemChange();
                                    break;
                                }
                            }

                        }
                    }

                    @Override
                    public void onFail(int code, String msg) {
                        super.onFail(code, msg);
                    }

                });


    }


    /**
     * 取消关注
     *
     * @param followUserId 被关注人id
     */
    public static void userCancelCare(final String followUserId, final FollowDynamicUserItem.onUserCareResultCallBack onUserCareResultCallBack) {


        if (!isLogin()) {
            SplashActivity.start(AppContext.getInstance());
            return;
        }

        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("userId", ApplicationData.getInstance().getUserId());
            jsonObject.put("followUserId", followUserId);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        CommonApiProvider.getPostCommon("http://app.backend.example:9100/app-api/imUserFollower/cancelFollower", "imUserFollower/cancelFollower",
                jsonObject.toString(), new CommonResponse<BaseResultBean<String>>() {
                    @Override
                    public void onSuccess(BaseResultBean<String> data) {
                        super.onSuccess(data);
                        if (data.getCode() == 200) {
                            // The callback is called without a null check in both onSuccess and
                            // onFail, so callers must pass a non-null one.
                            onUserCareResultCallBack.onCareSuccess();
                            if (AppContext.getInstance().getHotSearchList() == null || AppContext.getInstance().getHotSearchList().size() == 0) {
                                return;
                            }
                            for (SearchItemBean itemBean : AppContext.getInstance().getHotSearchList()) {
                                if (itemBean.getId().equals(followUserId)) {
                                    // After an unfollow, the matching hot-search item is cleared
                                    // so shared lists stop showing it as followed.
                                    itemBean.setFollow(false);
                                    AppContext.getInstance().onHotSearchItemChange();
                                    break;
                                }
                            }
                        }
                    }

                    @Override
                    public void onFail(int code, String msg) {
                        super.onFail(code, msg);
                        // Code 801 is also reported to the caller as success.
                        if (code == 801) {
                            onUserCareResultCallBack.onCareSuccess();
                        }
                    }
                });


    }


    /**
     * 判断用户是否登录
     */
    public static boolean isLogin() {
        // When the in-memory token is empty, the token saved as "loginToken" in "isChat" is copied
        // into ApplicationData, even when it is null. The result is true only if the token ends up
        // non-empty.
        if (TextUtils.isEmpty(ApplicationData.getInstance().getToken())) {
            SharedPreferences preferences = AppContext.getInstance().getSharedPreferences("isChat", Context.MODE_PRIVATE);
            String token = preferences.getString("loginToken", null);
            ApplicationData.getInstance().setToken(token);
            if (!TextUtils.isEmpty(ApplicationData.getInstance().getToken())) {
                return true;
            } else {
                return false;
            }
        } else {
            return true;
        }
    }

    /**
     * 获取userInfo
     */
    public static UserInfoBean getUserInfo(Context context) {
        // On a cache miss, the bean is looked up by user id in GreenDao and cached. A null result
        // is cached as null, so the next call looks it up again.
        UserInfoBean userInfoBean = ApplicationData.getInstance().getUserInfoBean();
        if (userInfoBean == null) {
            String id = getUserId(context);
            if (id != null) {
                userInfoBean = GreenDaoUtils.searchUserInfoById(id);
            }
            ApplicationData.getInstance().setUserInfoBean(userInfoBean);
        }
        return userInfoBean;
    }

    /**
     * 获取userId
     */
    public static String getUserId(Context context) {
        // The in-memory id wins. Otherwise the "id" saved in preferences is returned without being
        // written back to memory, and a null context gives null.
        String id = ApplicationData.getInstance().getUserId();
        if (id != null) {
            return id;
        } else {
            if (context != null) {
                SharedPreferences preferences = context.getSharedPreferences("isChat", Context.MODE_PRIVATE);
                return preferences.getString("id", null);
            } else {
                return null;
            }

        }

    }

    /**
     * Returns the user-visible Android release string, such as "13".
     */
    public static String getSystemVersion() {
        return Build.VERSION.RELEASE;
    }

    public static String getSystemModel() {
        return Build.MODEL;
    }

    public static String getDeviceBrand() {
        return Build.BRAND;
    }

}
