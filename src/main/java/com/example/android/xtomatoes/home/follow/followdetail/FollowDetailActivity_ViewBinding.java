/*
 * Connects a FollowDetailActivity to its layout. It looks up forty-nine views by id, stores them
 * in the activity's fields, and sends clicks on thirteen of them to the activity's single
 * onViewClicked method, which receives the clicked view. The clickable views are also kept in this
 * object's own fields, so unbind can remove their listeners after clearing the activity's fields.
 * One binding serves one view tree and can be unbound only once.
 */
package com.example.android.xtomatoes.home.follow.followdetail;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.constraint.ConstraintLayout;
import android.support.design.widget.AppBarLayout;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.example.android.xtomatoes.R;
import com.example.android.xtomatoes.customview.FlowViewGroup;
import com.example.android.xtomatoes.frame.supportview.SupportViewTwo;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class FollowDetailActivity_ViewBinding implements Unbinder {
    private FollowDetailActivity target;

    /**
     * The views that got a click listener, held here only so unbind can detach those listeners
     * after the activity's copies are nulled.
     */
    private View faceTwoView;
    private View tvContentView;
    private View ivBackView;
    private View userfaceView;
    private View userNameView;
    private View careView;
    private View ivHeadThreeView;
    private View ivHeadTwoView;
    private View ivHeadOneView;
    private View supportCountView;
    private View supportView;
    private View commentView;
    private View shareView;

    @UiThread
    public FollowDetailActivity_ViewBinding(FollowDetailActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public FollowDetailActivity_ViewBinding(final FollowDetailActivity target, View source) {
        this.target = target;

        // A scratch slot, reused for each clickable view across its lookup, cast and listener
        // setup.
        View view;
        // Clickable views are first found untyped, so the same reference can be cast for the
        // activity field and also kept as a plain View for unbind.
        view = Utils.findRequiredView(source, R.id.face_two, "field 'faceTwo' and method 'onViewClicked'");
        target.faceTwo = Utils.castView(view, R.id.face_two, "field 'faceTwo'", ImageView.class);
        faceTwoView = view;
        // The debouncing listener drops a click that arrives before the main thread has finished
        // the previous one, so a fast double tap reaches onViewClicked once; the clicked view
        // itself is passed on.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // The text content is another click target, so onViewClicked gets it through the same
        // shared entry point as the icons.
        view = Utils.findRequiredView(source, R.id.tv_content, "field 'tvContent' and method 'onViewClicked'");
        target.tvContent = Utils.castView(view, R.id.tv_content, "field 'tvContent'", TextView.class);
        tvContentView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // Views without click handling are found and cast in one call and are not kept for unbind.
        target.stateTwo = Utils.findRequiredViewAsType(source, R.id.state_two, "field 'stateTwo'", ImageView.class);
        target.sendTwo = Utils.findRequiredViewAsType(source, R.id.send_two, "field 'sendTwo'", TextView.class);
        target.editLinerTwo = Utils.findRequiredViewAsType(source, R.id.edit_liner_two, "field 'editLinerTwo'", LinearLayout.class);
        // The back button follows the same find, cast, keep and listen sequence as every other
        // clickable view.
        view = Utils.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'onViewClicked'");
        target.ivBack = Utils.castView(view, R.id.iv_back, "field 'ivBack'", ImageView.class);
        ivBackView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // The avatar and the user name below it are two separate click targets in the same header
        // area.
        view = Utils.findRequiredView(source, R.id.userface, "field 'userface' and method 'onViewClicked'");
        target.userface = Utils.castView(view, R.id.userface, "field 'userface'", ImageView.class);
        userfaceView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // The badge beside the header avatar is display only and gets no listener.
        target.ivStarSign = Utils.findRequiredViewAsType(source, R.id.iv_star_sign, "field 'ivStarSign'", ImageView.class);
        view = Utils.findRequiredView(source, R.id.userName, "field 'userName' and method 'onViewClicked'");
        target.userName = Utils.castView(view, R.id.userName, "field 'userName'", TextView.class);
        userNameView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // The care view is clickable, and onViewClicked gets it like any other target.
        view = Utils.findRequiredView(source, R.id.care, "field 'care' and method 'onViewClicked'");
        target.care = Utils.castView(view, R.id.care, "field 'care'", TextView.class);
        careView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // The title bar, app bar, support view and container are bound without listeners, so this
        // binding only makes them reachable from the activity.
        target.more = Utils.findRequiredViewAsType(source, R.id.more, "field 'more'", ImageView.class);
        target.rlTitle = Utils.findRequiredViewAsType(source, R.id.rl_title, "field 'rlTitle'", RelativeLayout.class);
        target.appbar = Utils.findRequiredViewAsType(source, R.id.appbar, "field 'appbar'", AppBarLayout.class);
        target.svSupport = Utils.findRequiredViewAsType(source, R.id.sv_support, "field 'svSupport'", SupportViewTwo.class);
        target.container = Utils.findRequiredViewAsType(source, R.id.container, "field 'container'", FrameLayout.class);
        // Six avatar slots, each with a background, a head image and a star-sign badge; only the
        // heads of slots three, two and one get click listeners.
        target.ivBgSix = Utils.findRequiredViewAsType(source, R.id.iv_bg_six, "field 'ivBgSix'", ImageView.class);
        target.ivHeadSix = Utils.findRequiredViewAsType(source, R.id.iv_head_six, "field 'ivHeadSix'", ImageView.class);
        target.ivStarSignSix = Utils.findRequiredViewAsType(source, R.id.iv_star_sign_six, "field 'ivStarSignSix'", ImageView.class);
        target.ivBgFive = Utils.findRequiredViewAsType(source, R.id.iv_bg_five, "field 'ivBgFive'", ImageView.class);
        target.ivHeadFive = Utils.findRequiredViewAsType(source, R.id.iv_head_five, "field 'ivHeadFive'", ImageView.class);
        target.ivStarSignFive = Utils.findRequiredViewAsType(source, R.id.iv_star_sign_five, "field 'ivStarSignFive'", ImageView.class);
        target.ivBgFour = Utils.findRequiredViewAsType(source, R.id.iv_bg_four, "field 'ivBgFour'", ImageView.class);
        target.ivHeadFour = Utils.findRequiredViewAsType(source, R.id.iv_head_four, "field 'ivHeadFour'", ImageView.class);
        target.ivStarSignFour = Utils.findRequiredViewAsType(source, R.id.iv_star_sign_four, "field 'ivStarSignFour'", ImageView.class);
        target.ivBgThree = Utils.findRequiredViewAsType(source, R.id.iv_bg_three, "field 'ivBgThree'", ImageView.class);
        // The third slot's head is the first clickable one in this group; slots four to six stay
        // display only.
        view = Utils.findRequiredView(source, R.id.iv_head_three, "field 'ivHeadThree' and method 'onViewClicked'");
        target.ivHeadThree = Utils.castView(view, R.id.iv_head_three, "field 'ivHeadThree'", ImageView.class);
        ivHeadThreeView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.ivStarSignThree = Utils.findRequiredViewAsType(source, R.id.iv_star_sign_three, "field 'ivStarSignThree'", ImageView.class);
        target.ivBgTwo = Utils.findRequiredViewAsType(source, R.id.iv_bg_two, "field 'ivBgTwo'", ImageView.class);
        view = Utils.findRequiredView(source, R.id.iv_head_two, "field 'ivHeadTwo' and method 'onViewClicked'");
        target.ivHeadTwo = Utils.castView(view, R.id.iv_head_two, "field 'ivHeadTwo'", ImageView.class);
        ivHeadTwoView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.ivStarSignTwo = Utils.findRequiredViewAsType(source, R.id.iv_star_sign_two, "field 'ivStarSignTwo'", ImageView.class);
        target.ivBgOne = Utils.findRequiredViewAsType(source, R.id.iv_bg_one, "field 'ivBgOne'", ImageView.class);
        view = Utils.findRequiredView(source, R.id.iv_head_one, "field 'ivHeadOne' and method 'onViewClicked'");
        target.ivHeadOne = Utils.castView(view, R.id.iv_head_one, "field 'ivHeadOne'", ImageView.class);
        ivHeadOneView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.ivStarSignOne = Utils.findRequiredViewAsType(source, R.id.iv_star_sign_one, "field 'ivStarSignOne'", ImageView.class);
        // The support count and the support icon are separate click targets that both reach
        // onViewClicked, which gets the clicked view and so can tell them apart.
        view = Utils.findRequiredView(source, R.id.supportCount, "field 'supportCount' and method 'onViewClicked'");
        target.supportCount = Utils.castView(view, R.id.supportCount, "field 'supportCount'", TextView.class);
        supportCountView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.support, "field 'support' and method 'onViewClicked'");
        target.support = Utils.castView(view, R.id.support, "field 'support'", ImageView.class);
        supportView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // The comment icon is clickable, but its count text bound next is not.
        view = Utils.findRequiredView(source, R.id.comment, "field 'comment' and method 'onViewClicked'");
        target.comment = Utils.castView(view, R.id.comment, "field 'comment'", ImageView.class);
        commentView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.grTvCommentNum = Utils.findRequiredViewAsType(source, R.id.gr_tv_comment_num, "field 'grTvCommentNum'", TextView.class);
        // Share is the last click target wired in this constructor.
        view = Utils.findRequiredView(source, R.id.share, "field 'share' and method 'onViewClicked'");
        target.share = Utils.castView(view, R.id.share, "field 'share'", ImageView.class);
        shareView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.content = Utils.findRequiredViewAsType(source, R.id.content, "field 'content'", TextView.class);
        target.time = Utils.findRequiredViewAsType(source, R.id.time, "field 'time'", TextView.class);
        target.totalComment = Utils.findRequiredViewAsType(source, R.id.total_comment, "field 'totalComment'", TextView.class);
        // The comments list is only looked up here; nothing in this binding sets its layout
        // manager or adapter.
        target.comments = Utils.findRequiredViewAsType(source, R.id.comments, "field 'comments'", RecyclerView.class);
        // The empty-state views are bound without changes; nothing here alters their visibility.
        target.tvNoData = Utils.findRequiredViewAsType(source, R.id.tv_no_data, "field 'tvNoData'", TextView.class);
        target.layoutEmpty = Utils.findRequiredViewAsType(source, R.id.layout_empty, "field 'layoutEmpty'", LinearLayout.class);
        target.constraintLayout = Utils.findRequiredViewAsType(source, R.id.constraint_layout, "field 'constraintLayout'", ConstraintLayout.class);
        target.nestedScrollView = Utils.findRequiredViewAsType(source, R.id.nestedScrollView, "field 'nestedScrollView'", NestedScrollView.class);
        target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
        target.flipScrollview = Utils.findRequiredViewAsType(source, R.id.flip_scrollview, "field 'flipScrollview'", RelativeLayout.class);
        // The field name differs from the layout id, so renaming either side must keep this
        // pairing.
        target.flowViewGroup = Utils.findRequiredViewAsType(source, R.id.topic_group, "field 'flowViewGroup'", FlowViewGroup.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        // Copies target into a local so the field can be cleared first; any later unbind then sees
        // null and throws.
        FollowDetailActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Clearing every field lets the activity stop holding views from the old window; the
        // activity must not read these fields after unbind.
        target.faceTwo = null;
        target.tvContent = null;
        target.stateTwo = null;
        target.sendTwo = null;
        target.editLinerTwo = null;
        target.ivBack = null;
        target.userface = null;
        target.ivStarSign = null;
        target.userName = null;
        target.care = null;
        target.more = null;
        target.rlTitle = null;
        target.appbar = null;
        target.svSupport = null;
        target.container = null;
        target.ivBgSix = null;
        target.ivHeadSix = null;
        target.ivStarSignSix = null;
        target.ivBgFive = null;
        target.ivHeadFive = null;
        target.ivStarSignFive = null;
        target.ivBgFour = null;
        target.ivHeadFour = null;
        target.ivStarSignFour = null;
        target.ivBgThree = null;
        target.ivHeadThree = null;
        target.ivStarSignThree = null;
        target.ivBgTwo = null;
        target.ivHeadTwo = null;
        target.ivStarSignTwo = null;
        target.ivBgOne = null;
        target.ivHeadOne = null;
        target.ivStarSignOne = null;
        target.supportCount = null;
        target.support = null;
        target.comment = null;
        target.grTvCommentNum = null;
        target.share = null;
        target.content = null;
        target.time = null;
        target.totalComment = null;
        target.comments = null;
        target.tvNoData = null;
        target.layoutEmpty = null;
        target.constraintLayout = null;
        target.nestedScrollView = null;
        target.refreshLayout = null;
        target.flipScrollview = null;
        target.flowViewGroup = null;

        // Each listener captures target, so removing it stops the views from keeping the activity
        // reachable. These fields are non-null only if the constructor completed.
        faceTwoView.setOnClickListener(null);
        faceTwoView = null;
        tvContentView.setOnClickListener(null);
        tvContentView = null;
        ivBackView.setOnClickListener(null);
        ivBackView = null;
        userfaceView.setOnClickListener(null);
        userfaceView = null;
        userNameView.setOnClickListener(null);
        userNameView = null;
        careView.setOnClickListener(null);
        careView = null;
        ivHeadThreeView.setOnClickListener(null);
        ivHeadThreeView = null;
        ivHeadTwoView.setOnClickListener(null);
        ivHeadTwoView = null;
        ivHeadOneView.setOnClickListener(null);
        ivHeadOneView = null;
        supportCountView.setOnClickListener(null);
        supportCountView = null;
        supportView.setOnClickListener(null);
        supportView = null;
        commentView.setOnClickListener(null);
        commentView = null;
        // This is the last of the thirteen clickable views; a new clickable binding needs its own
        // field, listener setup and a matching clear here.
        shareView.setOnClickListener(null);
        shareView = null;
    }
}
