/*
 * Shows a one-to-one or group chat screen whose toolbar is set up from the launching intent's URI.
 * The last path segment picks the conversation type, and the query parameters targetId, title,
 * portrait and isAnonymous drive the title, avatar and colors. A locally stored friend record
 * takes precedence over the URI title. The top-right button opens a popup menu: fixed remark and
 * profile items for private chats, and for groups a menu built only after RongIM reports the
 * current notification status. Rename screens return through onActivityResult with request code
 * 1111, which updates the title and posts the new name on the event bus.
 */
package com.example.android.xtomatoes.chat;

import android.content.Intent;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.example.android.xtomatoes.R;
import com.example.android.xtomatoes.baseui.BaseActivity;
import com.example.android.xtomatoes.bean.MsgBean;
import com.example.android.xtomatoes.bean.chat.FriendBean;
import com.example.android.xtomatoes.chat.group.AddGroupMemberActivity;
import com.example.android.xtomatoes.chat.group.GroupMemberActivity;
import com.example.android.xtomatoes.chat.logic.FriendLogic;
import com.example.android.xtomatoes.customview.GradientColorTextView;
import com.example.android.xtomatoes.frame.view.toprightemnu.MenuItem;
import com.example.android.xtomatoes.frame.view.toprightemnu.TopRightMenu;
import com.example.android.xtomatoes.user.PersonalCenterActivity;
import com.example.android.xtomatoes.utils.glide.LoadingImageUtils;
import com.example.android.xtomatoes.utils.greendaoutils.GreenDaoUtils;

import io.rong.eventbus.EventBus;
import io.rong.imkit.RongIM;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;

import java.util.Locale;

/**
 * 融云会话界面
 */
public class ConversationActivity extends BaseActivity {
    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.tv_left)
    TextView tvLeft;
    @BindView(R.id.linear_back)
    LinearLayout linearBack;
    @BindView(R.id.iv_title)
    ImageView ivTitle;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_right)
    TextView tvRight;
    @BindView(R.id.linear_right)
    LinearLayout linearRight;
    @BindView(R.id.rl_toolbar)
    RelativeLayout rlToolbar;
    @BindView(R.id.linear_bg)
    LinearLayout linearBg;
    @BindView(R.id.ll_main)
    LinearLayout llMain;
    @BindView(R.id.line_view)
    View lineView;
    @BindView(R.id.iv_star_sign)
    ImageView ivStarSign;
    /**
     * Null until the right button is first tapped; onViewClicked uses that null to tell a first
     * tap from later ones.
     */
    private TopRightMenu mTopRightMenu;
    /**
     * Read in initView from the URI; for groups it is the group id, and the add-member and rename
     * actions need it to parse as a long.
     */
    private String targetId; // 对方的融云Id
    /**
     * Assigned only in initView; before that it is null, so every type check in this class is
     * false.
     */
    private Conversation.ConversationType conversationType;//会话类型
    /**
     * Becomes true when the isAnonymous parameter is "1" or "2"; backConnect uses it to decide
     * whether to reconnect before finishing.
     */
    private boolean isAnonymous = false; // 是否是匿名模式
    private FriendLogic friendLogic;

    @Override
    public int getLayoutId() {
        return R.layout.activity_conversation;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void handlerMeg(MsgBean msgBean) {
        super.handlerMeg(msgBean);
        // Only flag 12 is handled, and only in private chats; the message object is cast to
        // FriendBean, so any other object type throws ClassCastException.
        if (msgBean.getFlag() == 12) { // 重定义好友昵称
            if (conversationType == Conversation.ConversationType.PRIVATE) {
                FriendBean friendBean = (FriendBean) msgBean.getObject();
                tvTitle.setText(friendBean.getUserName());
            }
        }
    }

    @Override
    public void initData() {
        friendLogic = new FriendLogic();
    }

    @Override
    public void initView() {
        setNeedHideKeyBoard(false);
        linearBack.setVisibility(View.VISIBLE);
        ivBack.setVisibility(View.VISIBLE);
        ivTitle.setVisibility(View.VISIBLE);
        ((GradientColorTextView) tvRight).setGradient(false);
        // The more icon is the background of the right text view, with gradient turned off, so the
        // button shows the icon rather than styled text.
        Drawable moreDrawable = getBaseContext().getResources().getDrawable(R.mipmap.icon_more);
        tvRight.setBackgroundDrawable(moreDrawable);
        tvRight.setTextSize(20);
        tvRight.setTypeface(Typeface.SANS_SERIF, Typeface.BOLD);
        tvRight.setTextColor(ContextCompat.getColor(ConversationActivity.this, R.color.color_2A2A2A));
        // getData() must be non-null here, and the URI carries targetId, title, portrait and
        // isAnonymous as query parameters.
        this.targetId = getIntent().getData().getQueryParameter("targetId"); //从路由中获取对应融云id
        // When a local friend record exists it supplies the title and the user-type styling;
        // otherwise the URI's title parameter is shown as given.
        FriendBean friendBean = GreenDaoUtils.searchFriendById(targetId);
        if (friendBean == null) {
            String other_username = getIntent().getData().getQueryParameter("title");
            // The literal title Xback gets the same accent color and badge icon that a friend
            // record with user type 4 gets below.
            if ("Xback".equals(other_username)) {
                tvTitle.setTextColor(ContextCompat.getColor(ConversationActivity.this, R.color.deep_dominant_color));
                tvTitle.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.mipmap.xback_guan, 0);
                tvTitle.setCompoundDrawablePadding(5);
            } else {
                tvTitle.setTextColor(getResources().getColor(R.color.color_2A2A2A));
                tvTitle.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
                tvTitle.setCompoundDrawablePadding(0);
            }
            tvTitle.setText(other_username);
        } else {
            // User type 4 gets the accent color with the badge, type 5 shows the star-sign image,
            // and any other type hides that image and uses the default dark text.
            if (friendBean.getUserType() == 4) {
                tvTitle.setTextColor(ContextCompat.getColor(ConversationActivity.this, R.color.deep_dominant_color));
                tvTitle.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.mipmap.xback_guan, 0);
                tvTitle.setCompoundDrawablePadding(5);
            } else if (friendBean.getUserType() == 5) {
                ivStarSign.setVisibility(View.VISIBLE);
                tvTitle.setTextColor(getResources().getColor(R.color.color_2A2A2A));
                tvTitle.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
                tvTitle.setCompoundDrawablePadding(0);
            } else {
                ivStarSign.setVisibility(View.GONE);
                tvTitle.setTextColor(getResources().getColor(R.color.color_2A2A2A));
                tvTitle.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
                tvTitle.setCompoundDrawablePadding(0);
            }
            // An empty or null nickname falls back to the user name.
            tvTitle.setText(TextUtils.isEmpty(friendBean.getNickName()) ? friendBean.getUserName() : friendBean.getNickName());
        }
        String anonymous = getIntent().getData().getQueryParameter("isAnonymous"); // 匿名
        String userHead = getIntent().getData().getQueryParameter("portrait"); // 对方的头像
        // Any other value, including a missing parameter, leaves the chat non-anonymous.
        if ("1".equals(anonymous) || "2".equals(anonymous)) {
            isAnonymous = true;
        }
        // Runs after the title setup so that anonymous styling overrides it. Mode 1 replaces the
        // name with a placeholder head image and hides the avatar, and mode 2 keeps the name but
        // shows it in white. Both modes hide the right text view and use a clear background.
        if (isAnonymous) { // 如果是匿名
            linearBg.setBackgroundColor(ContextCompat.getColor(ConversationActivity.this, R.color.color_Clear));
            lineView.setVisibility(View.INVISIBLE);
            ivBack.setImageResource(R.mipmap.back_white);
            if ("1".equals(anonymous)) {
                tvTitle.setText("");
                tvTitle.setBackgroundResource(R.mipmap.ic_anonymous_head);
                ivTitle.setVisibility(View.GONE);
            } else if ("2".equals(anonymous)) {
                tvTitle.setTextColor(ContextCompat.getColor(ConversationActivity.this, R.color.white));
            }
            tvRight.setVisibility(View.GONE);
        } else {
            llMain.setBackgroundColor(ContextCompat.getColor(ConversationActivity.this, R.color.white));
            ivBack.setImageResource(R.mipmap.back_black);
        }
        // Example: a path ending in "private" becomes PRIVATE and one ending in "group" becomes
        // GROUP. A segment matching no ConversationType constant makes valueOf throw
        // IllegalArgumentException.
        conversationType = Conversation.ConversationType.valueOf(getIntent()
                .getData().getLastPathSegment().toUpperCase(Locale.US)); // 得到会话类型

        // Mode 1 is excluded because the avatar view is hidden then. The appended "?..." suffix
        // asks the image host for a 100-pixel-wide resize.
        if (conversationType == Conversation.ConversationType.PRIVATE && !"1".equals(anonymous)) {
            LoadingImageUtils.loadHeaderRoundImg(this, userHead + "?x-oss-process=image/resize,w_100", ivTitle, targetId, 0.1f);
        }
        // Tapping the avatar opens the profile for targetId whatever the conversation type.
        ivTitle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                PersonalCenterActivity.start(ConversationActivity.this, targetId);
            }
        });
    }

    @Override
    public void onBackPressed() {
        // Sends the back key through backConnect; the toolbar back button at linear_back calls
        // finish() directly and skips the reconnect.
        backConnect();
    }

    @OnClick({R.id.linear_back, R.id.linear_right})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.linear_back:
                finish();
                break;
            case R.id.linear_right:
                // The first tap builds and shows the menu. Later taps in a private chat re-show
                // the same popup. In a group chat they build a new menu and query the notification
                // status again, so the last item's label matches the current state.
                if (mTopRightMenu == null) {
                    initTopRightMenu();
                } else {
                    if (conversationType == Conversation.ConversationType.PRIVATE) { // 单聊
                        mTopRightMenu.showAsDropDown(linearRight, -70, -20);
                    } else if (conversationType == Conversation.ConversationType.GROUP) { // 群聊

                        mTopRightMenu = new TopRightMenu(ConversationActivity.this);
                        initTopRightByGroupReceiveState();
                    }
                }
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            // ReviseRemarksActivity and ReviseGroupNameActivity are both started with 1111, so
            // this one case handles remark and group-name changes; a null result intent leaves the
            // title unchanged.
            case 1111:
                if (data == null) {
                    return;
                }
                tvTitle.setText(data.getStringExtra("name"));
                // Posts flag 13 with the displayed title as object and targetId as objectOther, so
                // subscribers receive both the new name and whose name it is.
                MsgBean msgBean = new MsgBean();
                msgBean.setFlag(13);
                msgBean.setObject(tvTitle.getText().toString());
                msgBean.setObjectOther(targetId);
                EventBus.getDefault().post(msgBean);
                break;
            default:
                break;
        }
    }

    /**
     * Anonymous chats reconnect with the stored "rongyunToken" before finishing. If that token is
     * missing or the connection fails, the progress dialog is dismissed and the activity still
     * finishes.
     */
    private void backConnect() {
        if (isAnonymous) {
            showCommonProgressDialog();
            // Passes null as the token when none is stored under "rongyunToken".
            RongIM.connect(getSharedPreferences("isChat", MODE_PRIVATE).getString("rongyunToken", null), new RongIMClient.ConnectCallback() {
                @Override
                public void onTokenIncorrect() {
                    dismissCommonPregressDialog();
                    finish();
                }

                @Override
                public void onSuccess(String s) {
                    dismissCommonPregressDialog();
                    finish();
                }

                @Override
                public void onError(RongIMClient.ErrorCode errorCode) {
                    dismissCommonPregressDialog();
                    finish();
                }
            });
        } else {
            finish();
        }
    }

    // 初始化右上角界面
    private void initTopRightMenu() {
        // Always creates a new menu. For groups the items are added only when the asynchronous
        // status query returns, so the popup appears after that callback.
        mTopRightMenu = new TopRightMenu(ConversationActivity.this);
        if (conversationType == Conversation.ConversationType.PRIVATE) { // 单聊
            mTopRightMenu
                    .showIcon(false)
                    .dimBackground(false)
                    .needAnimationStyle(true)
                    .setAnimationStyle(R.style.TRM_ANIM_STYLE)
                    .addMenuItem(new MenuItem("  修改备注  "))
                    .addMenuItem(new MenuItem("  Ta的主页  "))
                    .setOnMenuItemClickListener(new TopRightMenu.OnMenuItemClickListener() {
                        @Override
                        public void onMenuItemClick(int position) {
                            // Positions follow the order of the addMenuItem calls above.
                            if (position == 0) { // 修改备注
                                Intent intent = new Intent(ConversationActivity.this, ReviseRemarksActivity.class);
                                intent.putExtra("targetId", targetId);
                                intent.putExtra("name", tvTitle.getText().toString());
                                // Request code 1111 routes the returned name to onActivityResult.
                                startActivityForResult(intent, 1111);
                            } else if (position == 1) { // TA的主页
                                PersonalCenterActivity.start(ConversationActivity.this, targetId);
                            }
                        }
                    })
                    .showAsDropDown(linearRight, -70, -20);
        } else if (conversationType == Conversation.ConversationType.GROUP) { // 群聊
            initTopRightByGroupReceiveState();
        }
    }

    //处理点击事件
    private void doWatchThing(int position, Conversation.ConversationNotificationStatus conversationNotificationStatus) {
        // Positions match the five group menu items in order. conversationNotificationStatus is
        // the status to switch to, already worked out by the calling menu, and only position 4
        // uses it.
        switch (position) {
            case 0: // 添加成员
                Intent addintent = new Intent(ConversationActivity.this, AddGroupMemberActivity.class);
                // Long.parseLong throws NumberFormatException for a non-numeric targetId; case 1
                // passes the id to the member list as a String instead.
                addintent.putExtra("groupId", Long.parseLong(targetId));
                addintent.putExtra("name", tvTitle.getText().toString());
                startActivity(addintent);
                break;
            case 1: // 查看群成员
                Intent intent = new Intent(ConversationActivity.this, GroupMemberActivity.class);
                intent.putExtra("groupId", targetId);
                intent.putExtra("groupName", tvTitle.getText().toString());
                startActivity(intent);
                break;
            case 2: // 修改群名称
                Intent reviseintent = new Intent(ConversationActivity.this, ReviseGroupNameActivity.class);
                reviseintent.putExtra("targetId", Long.parseLong(targetId));
                reviseintent.putExtra("name", tvTitle.getText().toString());
                startActivityForResult(reviseintent, 1111);
                break;
            case 3: // 我的群昵称
                showToast("暂无接口");
                break;
            case 4: // 免打扰
                setGroupReceiveState(conversationNotificationStatus);
                break;
        }
    }

    /**
     * 查询群组消息通知状态
     */
    private void initTopRightByGroupReceiveState() {
        // The menu depends on the result: value 1 ends the list with the item that turns
        // do-not-disturb on, and any other value ends it with the item that turns it off. On error
        // nothing is built or shown.
        RongIM.getInstance().getConversationNotificationStatus(Conversation.ConversationType.GROUP,
                targetId, new RongIMClient.ResultCallback<Conversation.ConversationNotificationStatus>() {

                    @Override //为了设置群消息是否免扰，获取此时的状态
                    public void onSuccess(final Conversation.ConversationNotificationStatus conversationNotificationStatus) {
                        if (conversationNotificationStatus.getValue() == 1) {
                            mTopRightMenu
                                    .showIcon(false)
                                    .dimBackground(false)
                                    .needAnimationStyle(true)
                                    .setAnimationStyle(R.style.TRM_ANIM_STYLE)
                                    .addMenuItem(new MenuItem("添加成员"))
                                    .addMenuItem(new MenuItem("查看群成员"))
                                    .addMenuItem(new MenuItem("修改群名称"))
                                    .addMenuItem(new MenuItem("我的群昵称"))
                                    .addMenuItem(new MenuItem("消息免打扰"))
                                    .setOnMenuItemClickListener(new TopRightMenu.OnMenuItemClickListener() {
                                        @Override
                                        public void onMenuItemClick(int position) {
                                            // Passes value 0, so choosing the last item switches
                                            // the current value 1 to 0; the other items ignore it.
                                            doWatchThing(position, Conversation.ConversationNotificationStatus.setValue(0));
                                        }
                                    })
                                    .showAsDropDown(linearRight, -70, 0);

                        } else { //DO_NOT_DISTURB
                            mTopRightMenu
                                    .showIcon(false)
                                    .dimBackground(false)
                                    .needAnimationStyle(true)
                                    .setAnimationStyle(R.style.TRM_ANIM_STYLE)
                                    .addMenuItem(new MenuItem("添加成员"))
                                    .addMenuItem(new MenuItem("查看群成员"))
                                    .addMenuItem(new MenuItem("修改群名称"))
                                    .addMenuItem(new MenuItem("我的群昵称"))
                                    .addMenuItem(new MenuItem("取消消息免打扰"))
                                    .setOnMenuItemClickListener(new TopRightMenu.OnMenuItemClickListener() {
                                        @Override
                                        public void onMenuItemClick(int position) {
                                            // The reverse case: from any status other than 1, the
                                            // last item requests value 1.
                                            doWatchThing(position, Conversation.ConversationNotificationStatus.setValue(1));
                                        }
                                    })
                                    .showAsDropDown(linearRight, -70, 0);
                        }
                    }

                    @Override
                    public void onError(RongIMClient.ErrorCode e) {

                    }
                });
    }

    /**
     * Asks RongIM to set this group's notification status to status, then picks the toast from the
     * value the callback reports, where 1 means do-not-disturb has been turned off.
     */
    private void setGroupReceiveState(Conversation.ConversationNotificationStatus status) {
        RongIM.getInstance().setConversationNotificationStatus(Conversation.ConversationType.GROUP,
                targetId, status, new RongIMClient.ResultCallback<Conversation.ConversationNotificationStatus>() {
                    @Override
                    public void onSuccess(Conversation.ConversationNotificationStatus conversationNotificationStatus) {
                        if (conversationNotificationStatus.getValue() == 1) {
                            showToast("已取消免打扰");
                        } else {
                            showToast("已开启勿扰模式");
                        }
                    }

                    @Override
                    public void onError(RongIMClient.ErrorCode e) {
                    }
                });
    }
}
