/*
 * Routes each interaction on a feed item to a caller-supplied OnListener when one is set, and
 * otherwise runs a built-in default such as opening a screen, calling ApiUtils or showing a
 * ShareBoardDialog. The follow, like and long-press-avatar paths first check the login state and
 * open SplashActivity instead when the user is not logged in. Default actions use the stored
 * activity as their Context, so it must be set through the constructor or bindActivity before any
 * default path runs. The "more" dialog sends delete and shield choices back through
 * onDelectMomment, onShieldDynamic and onShieldUser, which only forward to their listeners.
 */
package com.example.android.xtomatoes.customview.showviews;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.example.android.xtomatoes.AppContext;
import com.example.android.xtomatoes.Interface.onSupportCallBack;
import com.example.android.xtomatoes.SplashActivity;
import com.example.android.xtomatoes.baseui.BaseActivity;
import com.example.android.xtomatoes.bean.dynamicBean.FollowDynamicBean;
import com.example.android.xtomatoes.dialog.ShareBoardDialog;
import com.example.android.xtomatoes.home.DetailActivity;
import com.example.android.xtomatoes.home.follow.FollowDynamicUserItem;
import com.example.android.xtomatoes.home.publish.FabulousActivity;
import com.example.android.xtomatoes.user.PersonalCenterActivity;
import com.example.android.xtomatoes.utils.ApiUtils;
import com.example.android.xtomatoes.utils.MyRongyunUtils;

public class ShowItemViewUtils implements ItemViewUtils{
    /**
     * Context for every default action (dialogs, activity starts, the current-user lookup). If it
     * is null, those paths fail or are skipped.
     */
    private BaseActivity activity;

    public ShowItemViewUtils(BaseActivity activity) {
        this.activity = activity;
    }

    /**
     * Leaves activity null, so an instance made this way needs bindActivity before any default
     * behaviour runs.
     */
    private ShowItemViewUtils() {
    }

    /**
     * Replaces the host activity, for example when the same instance is reused under a new screen.
     */
    public void bindActivity(BaseActivity activity){
        this.activity = activity;
    }

    public void setOnDoubleClick(OnListener onDoubleClick) {
        this.onDoubleClick = onDoubleClick;
    }

    public void setOnClick(OnListener onClick) {
        this.onClick = onClick;
    }

    public void setOnMoreClick(OnListener onMoreClick) {
        this.onMoreClick = onMoreClick;
    }

    public void setOnSendClick(OnListener onSendClick) {
        this.onSendClick = onSendClick;
    }

    public void setOnStateClick(OnListener onStateClick) {
        this.onStateClick = onStateClick;
    }

    public void setOnCareClick(OnListener onCareClick) {
        this.onCareClick = onCareClick;
    }

    /**
     * A null listener means the built-in default is used. Delete, shield, click, double-click,
     * send and state have no default, so for those a null listener means nothing happens.
     */
    private OnListener onDoubleClick;
    private OnListener onClick;
    private OnListener onMoreClick;
    private OnListener onSendClick;
    private OnListener onStateClick;
    private OnListener onCareClick;
    private OnListener onShareClick;
    private OnListener onCommentClick;
    private OnListener onSupportClick;
    private OnListener onUserFaceClick;
    private OnListener onUserFaceLoneClick;
    private OnListener onUserNameClick;
    private OnListener onSupporUserClick;
    private OnListener onReportDynamic;
    private OnListener onDelectMomment;
    private OnListener onShieldDynamic;
    private OnListener onShieldUser;

    public void setOnShareClick(OnListener onShareClick) {
        this.onShareClick = onShareClick;
    }

    public void setOnCommentClick(OnListener onCommentClick) {
        this.onCommentClick = onCommentClick;
    }

    public void setOnSupportClick(OnListener onSupportClick) {
        this.onSupportClick = onSupportClick;
    }

    public void setOnUserFaceClick(OnListener onUserFaceClick) {
        this.onUserFaceClick = onUserFaceClick;
    }

    public void setOnUserFaceLoneClick(OnListener onUserFaceLoneClick) {
        this.onUserFaceLoneClick = onUserFaceLoneClick;
    }

    public void setOnUserNameClick(OnListener onUserNameClick) {
        this.onUserNameClick = onUserNameClick;
    }

    public void setOnSupporUserClick(OnListener onSupporUserClick) {
        this.onSupporUserClick = onSupporUserClick;
    }

    public void setOnReportDynamic(OnListener onReportDynamic) {
        this.onReportDynamic = onReportDynamic;
    }

    /**
     * 删除动态
     */
    public void setOnDelectMomment(OnListener onDelectMomment) {
        this.onDelectMomment = onDelectMomment;
    }

    /**
     * 屏蔽动态
     */
    public void setOnShieldDynamic(OnListener onShieldDynamic) {
        this.onShieldDynamic = onShieldDynamic;
    }

    /**
     * 屏蔽用户
     */
    public void setOnShieldUser(OnListener onShieldUser) {
        this.onShieldUser = onShieldUser;
    }


    @Override
    public void onDelectMomment(long momentId, int position) {
        // Only momentId and position reach the listener; there is no default delete.
        if(onDelectMomment!=null){
            onDelectMomment.onClick(momentId, position);
        }
    }


    @Override
    public void onShieldDynamic(long momentId, int position, FollowDynamicBean momentsBean) {
        // Unlike delete, this listener receives (momentsBean, position), not the momentId.
        if(onShieldDynamic!=null){
            onShieldDynamic.onClick(momentsBean, position);
        }
    }


    @Override
    public void onShieldUser(long momentId, int position, FollowDynamicBean momentsBean) {
        if(onShieldUser!=null){
            onShieldUser.onClick(momentsBean, position);
        }
    }



    @Override
    public void onClick() {
        if(onClick!=null){
            onClick.onClick();
        }
    }

    @Override
    public void onDoubleClick() {
        if (onDoubleClick != null) {
            onDoubleClick.onClick();
        }
    }

    @Override
    public void onSendClick() {
        if (onSendClick != null) {
            onSendClick.onClick();
        }
    }

    @Override
    public void onStateClick() {
        if (onStateClick != null) {
            onStateClick.onClick();
        }
    }

    @Override
    public void onCareClick(boolean isCare,String followUserId,FollowDynamicUserItem.onUserCareResultCallBack onUserCareRuselt) {
        // When logged out, this opens the splash screen from the application context and returns,
        // so neither the listener nor the API call runs.
        if (!ApiUtils.isLogin()) {
            SplashActivity.start(AppContext.getInstance());
            return;
        }
        if (this.onCareClick != null) {
            this.onCareClick.onClick(isCare,followUserId,onUserCareRuselt);
        } else {
            // isCare true means the user already follows, so the tap unfollows; false follows. In
            // both cases onUserCareRuselt receives the result.
            if (isCare) {
                ApiUtils.userCancelCare(followUserId, onUserCareRuselt);
            } else {
                ApiUtils.userCare( followUserId, onUserCareRuselt);
            }
        }
    }


    @Override
    public void onMoreClick(View view, FollowDynamicBean dynamicBean, int position,boolean isPriviate) {
        if (onMoreClick!=null){
            // The listener gets (view, dynamicBean, position); isPriviate is only used by the
            // default dialog.
            onMoreClick.onClick(view,dynamicBean,position);
        }else{
            moreClick( view, dynamicBean, position,isPriviate);
        }
    }

    /**
     * 分享点击
     * @param obj
     * @param postion
     * @param isPri
     */
    @Override
    public void onShareClick(Object obj,int postion,boolean isPri) {
        if(onShareClick!=null){
            onShareClick.onClick(obj);
        }else {
            // On the default path obj must be a FollowDynamicBean, or this cast throws
            // ClassCastException.
            FollowDynamicBean dynamicBean= (FollowDynamicBean) obj;

            ShareBoardDialog shareBoardDialog = new ShareBoardDialog(activity,dynamicBean,isPri);
            // From this dialog only delete is routed back; the shield callbacks do nothing here,
            // whereas moreClick forwards all three.
            shareBoardDialog.setDoSomething(new ShareBoardDialog.DoSomething() {
                @Override
                public void deleteDynamic() {
                    // Uses the bean's alone-moments id together with the adapter position, then
                    // closes the dialog.
                    onDelectMomment(dynamicBean.getAloneMomentsId(),postion);
                    shareBoardDialog.dismiss();
                }

                @Override
                public void shieldDynamic() {
                }

                @Override
                public void shieldUser() {
                }
            });
            shareBoardDialog.show();
        }
    }

    //评论点击
    @Override
    public void onCommentClick(FollowDynamicBean item, int postion,boolean isPri) {
        if(onCommentClick!=null){
            onCommentClick.onClick(item);
        }else{
            // Default opens the detail screen for this item and passes the position along.
            DetailActivity.start(activity,item,postion);
        }
    }

    //点赞
    @Override
    public void onSupportClick(String momentsId, String userId, boolean isSupport, onSupportCallBack callBack) {
        // Same login gate as onCareClick: a logged-out user is sent to the splash screen and no
        // like request is made.
        if (!ApiUtils.isLogin()) {
            SplashActivity.start(AppContext.getInstance());
            return;
        }
        if(onSupportClick!=null){
            onSupportClick.onClick(momentsId,userId,isSupport,callBack);
        }else {
            // Default sends the like or unlike request; callBack receives the outcome.
            ApiUtils.support(momentsId, userId,isSupport,callBack);
        }
    }

    @Override
    public void onUserFaceClick(Context context, String userId) {
        if(onUserFaceClick!=null){
            onUserFaceClick.onClick(userId);
        }else {
            PersonalCenterActivity.start(activity, userId);
        }
    }

    @Override
    public void onUserFaceLoneClick(Context context, String userId, String userName, String userPortrait, int userType) {
        // Here the splash screen starts from the activity, not the application context.
        if (!ApiUtils.isLogin()) {
            SplashActivity.start(activity);
            return;
        }
        if(onUserFaceLoneClick!=null){
            onUserFaceLoneClick.onClick(userId, userName, userPortrait);
        } else {
            if(activity!=null){
                // The current user's id is turned into a string for comparison; if it gives 42, a
                // userId of "42" returns early, so no private chat is opened with oneself.
                if (userId.equals(ApiUtils.getUserId(activity)+"")){
                    return;
                }
                // userType is passed on as a string, for example 2 becomes "2".
                MyRongyunUtils.startPrivate(activity, userId, userName, userPortrait, userType+"");
            }
        }
    }

    /**
     * 点击用户名回调
     *
     * @param context
     * @param userId
     */
    @Override
    public void onUserNameClick(Context context, String userId) {
        if(onUserNameClick!=null){
            // The listener is called with no arguments; userId is not passed on.
            onUserNameClick.onClick();
        }else {
            PersonalCenterActivity.start(activity, userId);
        }
    }



    /**
     * 点击点赞用户回调
     *
     * @param context
     * @param dynamicId
     * @param followUserId
     */
    @Override
    public void onSupporUserClick(Context context, String dynamicId, String followUserId) {
        if(onSupporUserClick!=null){
            onSupporUserClick.onClick();
        }else {
            // Default opens the list of users who liked the moment, passing both ids as extras
            // under the keys "dynamicId" and "followUserId".
            Intent intent = new Intent(activity, FabulousActivity.class);
            intent.putExtra("dynamicId", dynamicId);
            intent.putExtra("followUserId",followUserId);
            activity.startActivity(intent);
        }
    }

    /**
     * Default "more" dialog. Every action passes the bean's alone-moments id and the position to
     * the matching forwarding method, then dismisses the dialog.
     */
    private void moreClick(View view, FollowDynamicBean followDynamicBean, int postion, boolean isPri){
        ShareBoardDialog shareBoardDialog = new ShareBoardDialog(activity,followDynamicBean,isPri);
        shareBoardDialog.setDoSomething(new ShareBoardDialog.DoSomething() {
            @Override
            public void deleteDynamic() {
                onDelectMomment(followDynamicBean.getAloneMomentsId(),postion);
                shareBoardDialog.dismiss();
            }

            @Override
            public void shieldDynamic() {
                onShieldDynamic(followDynamicBean.getAloneMomentsId(),postion,followDynamicBean);
                shareBoardDialog.dismiss();
            }

            @Override
            public void shieldUser() {
                onShieldUser(followDynamicBean.getAloneMomentsId(),postion,followDynamicBean);
                shareBoardDialog.dismiss();
            }
        });
        shareBoardDialog.show();

    }
    private void bindDate() {

    }

    /**
     * Arguments vary by event: onMoreClick gets (View, bean, position), onCareClick gets (isCare,
     * userId, callback), onSupportClick gets (momentsId, userId, isSupport, callback), and several
     * events pass none.
     */
    public interface OnListener {
        void onClick(Object... object);
    }

}
