package com.example.android.xtomatoes.chat;

import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.TextView;

import com.example.android.xtomatoes.Interface.OptListener;
import com.example.android.xtomatoes.R;
import com.example.android.xtomatoes.baseui.BaseActivity;
import com.example.android.xtomatoes.bean.BaseResultBean;
import com.example.android.xtomatoes.bean.MsgBean;
import com.example.android.xtomatoes.chat.adapter.ConversationListAdapterEx;
import com.example.android.xtomatoes.chat.fragment.ChatFriendEachOtherActivity;
import com.example.android.xtomatoes.chat.group.GroupMessageActivity;
import com.example.android.xtomatoes.chat.notice.ChatNoticeActivity;
import com.example.android.xtomatoes.chat.provider.MyPrivateConversationProvider;
import com.example.android.xtomatoes.chat.provider.bean.ChatMsgBean;
import com.example.android.xtomatoes.chat.search.ChatSearchActivity;
import com.example.android.xtomatoes.home.NotifyDetailActivity;
import com.example.android.xtomatoes.network.service.CommonApiProvider;
import com.example.android.xtomatoes.network.service.CommonResponse;
import com.example.android.xtomatoes.url.DomainUrl;

import io.rong.imkit.RongContext;
import io.rong.imkit.RongIM;
import io.rong.imkit.fragment.ConversationListFragment;
import io.rong.imkit.manager.IUnReadMessageObserver;
import io.rong.imlib.model.Conversation;

/**
 * 消息中心：未读通知数，赞、评论、回复、好友互关、消息通知、群消息和好友的入口，下面是单聊会话列表
 * （左滑可置顶、备注、删除）。群消息的未读数以 flag 3 发给群消息页。
 */
public class ChatNewActivity extends BaseActivity implements OptListener, View.OnClickListener, IUnReadMessageObserver {
    private TextView tvNoticeNum;
    private TextView tvGroupMessage;
    private int noticeNum;
    private int groupUnReadCount;

    @Override
    public int getLayoutId() {
        return R.layout.activity_chat_new;
    }

    @Override
    public void initView() {
        findViewById(R.id.linear_back).setVisibility(View.VISIBLE);
        findViewById(R.id.iv_back).setVisibility(View.VISIBLE);
        findViewById(R.id.linear_right).setVisibility(View.VISIBLE);
        ((TextView) findViewById(R.id.tv_title)).setText("消息");
        ((TextView) findViewById(R.id.tv_right)).setText("搜索");
        tvNoticeNum = findViewById(R.id.tv_notice_num);
        tvGroupMessage = findViewById(R.id.tv_group_message);
        for (int id : new int[]{R.id.linear_back, R.id.linear_right, R.id.tv_likes, R.id.tv_comments, R.id.tv_replies,
                R.id.tv_friend_notice, R.id.tv_notice, R.id.tv_group_message, R.id.tv_friends}) {
            findViewById(id).setOnClickListener(this);
        }

        ConversationListFragment listFragment = new ConversationListFragment();
        // Rows are built by this adapter instead of the fragment's own.
        listFragment.setAdapter(new ConversationListAdapterEx(RongContext.getInstance()));
        // The uri lists the conversation types to show. Only private chats are listed, and "false"
        // keeps each chat as its own row rather than grouped.
        listFragment.setUri(Uri.parse("rong://" + getApplicationInfo().packageName).buildUpon()
                .appendPath("conversationlist")
                .appendQueryParameter(Conversation.ConversationType.PRIVATE.getName(), "false")
                .build());
        getSupportFragmentManager().beginTransaction().replace(R.id.fl_content, listFragment).commit();
        MyPrivateConversationProvider provider = new MyPrivateConversationProvider();
        provider.setOptListener(this);
        // The provider holds this activity as its listener, so taps and swipe actions on private
        // rows arrive in onOptClick.
        RongIM.getInstance().registerConversationTemplate(provider);
        // Watches group conversations only. The count is the total unread over them, which feeds
        // the group message entry, not the list below.
        RongIM.getInstance().addUnReadMessageCountChangedObserver(this, Conversation.ConversationType.GROUP);
    }

    @Override
    public void initData() {
        getNoticeNum();
    }

    @Override
    public void handlerMeg(MsgBean msgBean) {
        super.handlerMeg(msgBean);
        // 31 and 32: a notice screen changed the read state of its notices.
        if (msgBean.getFlag() == 31 || msgBean.getFlag() == 32) {
            getNoticeNum();
        }
    }

    @Override
    public void onCountChanged(int count) {
        groupUnReadCount = count;
        // Zero or less shows the plain label without a number.
        tvGroupMessage.setText(count > 0 ? "群消息(" + count + ")" : "群消息");
        MsgBean msgBean = new MsgBean();
        // Flag 3 carries the group unread count to the group message page and is posted on every
        // change.
        msgBean.setFlag(3);
        msgBean.setObject(count);
        getEventBus().post(msgBean);
    }

    private void getNoticeNum() {
        CommonApiProvider.getPostCommon(DomainUrl.GET_NOTICE_NUM, "", "", new CommonResponse<BaseResultBean<Integer>>() {
            @Override
            public void onSuccess(BaseResultBean<Integer> bean) {
                super.onSuccess(bean);
                // Anything but code 200 with data leaves the last count shown.
                if (bean.getCode() == 200 && bean.getData() != null) {
                    noticeNum = bean.getData();
                    tvNoticeNum.setText(noticeNum + "条未读通知");
                }
            }
        }, this);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.linear_back:
                finish();
                break;
            case R.id.linear_right:
                startActivity(ChatSearchActivity.class);
                break;
            case R.id.tv_likes:
                // The content value tells NotifyDetailActivity which list to show: 0 for likes, 4
                // for comments, 5 for replies.
                startNotifyDetail("赞", 0);
                break;
            case R.id.tv_comments:
                startNotifyDetail("评论", 4);
                break;
            case R.id.tv_replies:
                startNotifyDetail("回复", 5);
                break;
            case R.id.tv_friend_notice:
                startActivity(new Intent(this, ChatFriendEachOtherActivity.class)
                        .putExtra("UnReadnoticeCount", noticeNum).putExtra("content", 8));
                break;
            case R.id.tv_notice:
                startActivity(new Intent(this, ChatNoticeActivity.class).putExtra("UnReadnoticeCount", noticeNum));
                break;
            case R.id.tv_group_message:
                // Stays 0 until the observer first reports.
                startActivity(new Intent(this, GroupMessageActivity.class).putExtra("unReadCount", groupUnReadCount));
                break;
            case R.id.tv_friends:
                startActivity(ChatFriendActivity.class);
                break;
        }
    }

    private void startNotifyDetail(String title, int content) {
        startActivity(new Intent(this, NotifyDetailActivity.class).putExtra("title", title).putExtra("content", content));
    }

    @Override
    public void onOptClick(View view, Object... obj) {
        // obj[0] is the ChatMsgBean of the row that was tapped or swiped.
        ChatMsgBean chatMsgBean = (ChatMsgBean) obj[0];
        switch (view.getId()) {
            case R.id.swipe_layout:
                RongIM.getInstance().startPrivateChat(this, chatMsgBean.getTargetId(), chatMsgBean.getTitle());
                break;
            case R.id.swipe_stick:
            case R.id.swipe_cancel_stick:
                // Both cases share this call, and the view id decides whether to pin or unpin.
                RongIM.getInstance().setConversationToTop(chatMsgBean.getConversationType(), chatMsgBean.getTargetId(),
                        view.getId() == R.id.swipe_stick);
                break;
            case R.id.swipe_remark:
                startActivity(new Intent(this, ReviseRemarksActivity.class)
                        .putExtra("targetId", chatMsgBean.getTargetId()).putExtra("name", chatMsgBean.getTitle()));
                break;
            case R.id.swipe_delete:
                RongIM.getInstance().removeConversation(chatMsgBean.getConversationType(), chatMsgBean.getTargetId());
                break;
        }
    }
}
