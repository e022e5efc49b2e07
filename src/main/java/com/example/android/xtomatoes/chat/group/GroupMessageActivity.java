/*
 * Shows the chat conversation list under a group-messages title with an unread-message count.
 * initView sets the toolbar, shows the count passed in the intent and puts a conversation list
 * fragment into fl_content. It also registers MyGroupConversationProvider with this activity as
 * listener, so swipe actions and taps on list rows arrive in onOptClick. handlerMeg refreshes the
 * count when a flag-3 message arrives. onOptClick turns each action into a RongIM call for private
 * or group conversations; rows of other types are left alone.
 */
package com.example.android.xtomatoes.chat.group;

import android.net.Uri;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.example.android.xtomatoes.Interface.OptListener;
import com.example.android.xtomatoes.R;
import com.example.android.xtomatoes.baseui.BaseActivity;
import com.example.android.xtomatoes.bean.MsgBean;
import com.example.android.xtomatoes.chat.adapter.ConversationListAdapterEx;
import com.example.android.xtomatoes.chat.provider.MyGroupConversationProvider;
import com.example.android.xtomatoes.chat.provider.bean.ChatMsgBean;

import io.rong.imkit.RongContext;
import io.rong.imkit.RongIM;
import io.rong.imkit.fragment.ConversationListFragment;
import io.rong.imlib.model.Conversation;

/**
 * 群消息列表
 */
public class GroupMessageActivity extends BaseActivity implements OptListener {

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
    @BindView(R.id.tv_message_num)
    TextView tvMessageNum;
    @BindView(R.id.fl_content)
    FrameLayout flContent;

    private Conversation.ConversationType[] mConversationsTypes = null;
    /**
     * Created once and cached, so a later call to initConversationList reuses the same fragment
     * instead of building a new one.
     */
    private Fragment mConversationListFragment = null;

    @Override
    public int getLayoutId() {
        return R.layout.activity_group_message;
    }

    @Override
    public void initView() {
        linearBack.setVisibility(View.VISIBLE);
        tvTitle.setText("群消息");
        ivBack.setVisibility(View.VISIBLE);
        // A missing extra defaults to 0, giving "0条未读消息".
        tvMessageNum.setText(getIntent().getIntExtra("unReadCount",0) + "条未读消息");
        initConversationList();
    }

    @Override
    public void initData() {

    }

    @OnClick(R.id.linear_back)
    public void onClick() {
        finish();
    }

    @Override
    public void handlerMeg(MsgBean msgBean) {
        super.handlerMeg(msgBean);
        //未读消息总数
        if (msgBean.getFlag() == 3) {
            // The object is appended as-is, so whatever its toString gives becomes the number
            // shown.
            tvMessageNum.setText(msgBean.getObject() + "条未读消息");
        }
    }

    /**
     * 初始化会话列表
     */
    private void initConversationList() {
        if (mConversationListFragment == null) {
            ConversationListFragment listFragment = new ConversationListFragment();
            // The custom adapter is set before the URI and before the fragment is attached, so the
            // list draws rows through it from the start.
            listFragment.setAdapter(new ConversationListAdapterEx(RongContext.getInstance()));
            Uri uri;

            uri = Uri.parse("rong://" + getApplicationInfo().packageName).buildUpon()
                    .appendPath("conversationlist")
                    .appendQueryParameter(Conversation.ConversationType.GROUP.getName(), "false")
                    .build();
            mConversationsTypes = new Conversation.ConversationType[]
                    {Conversation.ConversationType.PRIVATE, Conversation.ConversationType.GROUP,
                            Conversation.ConversationType.PUBLIC_SERVICE, Conversation.ConversationType.APP_PUBLIC_SERVICE,
                            Conversation.ConversationType.SYSTEM};

            listFragment.setUri(uri);
            mConversationListFragment = listFragment;
        }
        // replace swaps out whatever is already in fl_content; commit is scheduled, not run at
        // once.
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        transaction.replace(R.id.fl_content, mConversationListFragment);
        transaction.commit();

        // A new provider is registered with RongIM on every call and linked back to this activity,
        // which is how row actions reach onOptClick.
        MyGroupConversationProvider provider = new MyGroupConversationProvider();
        provider.setOptListener(this);
        RongIM.getInstance().registerConversationTemplate(provider);

    }

    @Override
    public void onOptClick(View view, Object... obj) {
        // obj[0] must be the ChatMsgBean of the row acted on; anything else fails the cast.
        ChatMsgBean chatMsgBean = (ChatMsgBean) obj[0];
        Conversation.ConversationType conversationType = chatMsgBean.getConversationType();
        // In each case both branches make the same call with the bean's own type; any type other
        // than PRIVATE or GROUP gets no action.
        switch (view.getId()) {
            // Unpins the conversation (false), the opposite of swipe_stick below.
            case R.id.swipe_cancel_stick:
                if (conversationType.equals(Conversation.ConversationType.PRIVATE)) {
                    // The null check skips the call when RongIM has no instance instead of
                    // throwing.
                    if (RongIM.getInstance() != null)
                        RongIM.getInstance().setConversationToTop(chatMsgBean.getConversationType(), chatMsgBean.getTargetId(), false);
                } else if (conversationType.equals(Conversation.ConversationType.GROUP)) {
                    if (RongIM.getInstance() != null)
                        RongIM.getInstance().setConversationToTop(chatMsgBean.getConversationType(), chatMsgBean.getTargetId(), false);
                }
                break;
            // Removes the conversation from the conversation list.
            case R.id.swipe_delete:
                if (conversationType.equals(Conversation.ConversationType.PRIVATE)) {
                    if (RongIM.getInstance() !=null) RongIM.getInstance().removeConversation(chatMsgBean.getConversationType(), chatMsgBean.getTargetId());
                } else if (conversationType.equals(Conversation.ConversationType.GROUP)){
                    if (RongIM.getInstance() !=null) RongIM.getInstance().removeConversation(chatMsgBean.getConversationType(), chatMsgBean.getTargetId());
                }
                break;
            // A tap on the row body opens the private or group chat, with the row's title as the
            // chat title.
            case R.id.swipe_layout:
                if (conversationType.equals(Conversation.ConversationType.PRIVATE)) {
                    if (RongIM.getInstance() !=null) RongIM.getInstance().startPrivateChat(this, chatMsgBean.getTargetId(), chatMsgBean.getTitle());
                } else if (conversationType.equals(Conversation.ConversationType.GROUP)){
                    if (RongIM.getInstance() !=null) RongIM.getInstance().startGroupChat(this, chatMsgBean.getTargetId(), chatMsgBean.getTitle());
                }
                break;
            case R.id.swipe_remark:
                if (conversationType.equals(Conversation.ConversationType.PRIVATE)) {

                } else if (conversationType.equals(Conversation.ConversationType.GROUP)){

                }
                Log.i("sdfdsfdsf","onOptClick: C");
                break;
            // Pins the conversation to the top (true).
            case R.id.swipe_stick:
                if (conversationType.equals(Conversation.ConversationType.PRIVATE)) {
                    if (RongIM.getInstance() != null)
                        RongIM.getInstance().setConversationToTop(chatMsgBean.getConversationType(), chatMsgBean.getTargetId(), true);
                } else if (conversationType.equals(Conversation.ConversationType.GROUP)) {
                    if (RongIM.getInstance() != null)
                        RongIM.getInstance().setConversationToTop(chatMsgBean.getConversationType(), chatMsgBean.getTargetId(), true);
                }
                break;
        }
    }
}
