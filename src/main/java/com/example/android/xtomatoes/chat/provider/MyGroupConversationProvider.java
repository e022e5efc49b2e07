/*
 * Draws group conversations in the conversation list with a swipe menu for pinning, unpinning,
 * remarking and deleting, and forwards every swipe action and row click to a single OptListener.
 * newView inflates the row and stores a holder with the standard conversation fields plus the
 * swipe views. For group conversations, bindView toggles the pin buttons by the top flag and
 * attaches listeners, then always lets the superclass fill the standard fields. Summary, portrait
 * and title lookups go straight to the superclass.
 */
package com.example.android.xtomatoes.chat.provider;

import android.content.Context;
import android.net.Uri;
import android.text.Spannable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.example.android.xtomatoes.Interface.OptListener;
import com.example.android.xtomatoes.R;
import com.example.android.xtomatoes.chat.provider.bean.ChatMsgBean;
import com.example.android.xtomatoes.frame.view.sideslip.SwipeLayout;

import io.rong.imkit.model.ConversationProviderTag;
import io.rong.imkit.model.UIConversation;
import io.rong.imkit.widget.provider.GroupConversationProvider;
import io.rong.imkit.widget.provider.PrivateConversationProvider;
import io.rong.imlib.model.Conversation;

/**
 * 会话列表中对群聊会话的展示界面
 */
@ConversationProviderTag(conversationType = "group", portraitPosition = 1)
public class MyGroupConversationProvider extends GroupConversationProvider {
    /**
     * One listener shared by all rows and set through setOptListener; while it is null, every
     * swipe action and row click is ignored.
     */
    private OptListener optListener;

    /**
     * 会话列表条目 ViewHolder
     */
    class ViewHolder extends PrivateConversationProvider.ViewHolder {
        SwipeLayout swipe_layout;
        View swipeStick;
        View swipeRemark;
        View swipeDelete;
        View swipeCancelStick;
    }

    @Override
    public View newView(Context context, ViewGroup viewGroup) {
        View view = LayoutInflater.from(context).inflate(R.layout.my_private_conversation_provider_item, null);
        MyGroupConversationProvider.ViewHolder holder = new MyGroupConversationProvider.ViewHolder();
        holder.title = (TextView) view.findViewById(R.id.rc_conversation_title);
        holder.time = (TextView) view.findViewById(R.id.rc_conversation_time);
        holder.content = (TextView) view.findViewById(R.id.rc_conversation_content);
        holder.notificationBlockImage = (ImageView) view.findViewById(R.id.rc_conversation_msg_block);
        holder.readStatus = (ImageView) view.findViewById(R.id.rc_conversation_status);

        holder.swipe_layout = view.findViewById(R.id.swipe_layout);
        holder.swipeStick = view.findViewById(R.id.swipe_stick);
        holder.swipeRemark = view.findViewById(R.id.swipe_remark);
        holder.swipeDelete = view.findViewById(R.id.swipe_delete);
        holder.swipeCancelStick = view.findViewById(R.id.swipe_cancel_stick);
        view.setTag(holder);
        return view;
    }

    /**
     * 该接口用于设置卡片信息和各个 View 的数据填充。
     *
     * @param view         单条 item view
     * @param position     getView()函数的 position 参数，标识列表位置。
     * @param uiConversation 标识此条目的数据对象。
     */
    @Override
    public void bindView(View view, int position, UIConversation uiConversation) {
        // Only group conversations get the swipe bindings; any other type goes straight to
        // super.bindView with its swipe listeners left as they were.
        if (uiConversation.getConversationType().equals(Conversation.ConversationType.GROUP)) {
            MyGroupConversationProvider.ViewHolder holder = (MyGroupConversationProvider.ViewHolder) view.getTag();

            //targetId 用于标识点击事件
            String targetId = uiConversation.getConversationTargetId();
            String title = uiConversation.getUIConversationTitle();

            // Exactly one of the pin and unpin buttons is visible: a pinned conversation shows the
            // unpin button and an unpinned one shows the pin button.
            if (uiConversation.isTop() == true) {
                holder.swipeStick.setVisibility(View.GONE);
                holder.swipeCancelStick.setVisibility(View.VISIBLE);
            } else {
                holder.swipeStick.setVisibility(View.VISIBLE);
                holder.swipeCancelStick.setVisibility(View.GONE);
            }

            // Listeners are replaced on every bind so a recycled row never reports the
            // conversation it showed before. optListener is read at click time, so a listener set
            // after binding still receives the event.
            holder.swipe_layout.setOnSwipeLayoutClickListener(new SwipeLayout.OnSwipeLayoutClickListener() {
                @Override
                public void onClick() {
                    if (optListener != null) {
                        ChatMsgBean bean = new ChatMsgBean();
                        bean.setTargetId(targetId);
                        bean.setTitle(title);
                        bean.setConversationType(Conversation.ConversationType.GROUP);
                        // The row click passes the swipe layout as the source view, whereas the
                        // button handlers pass the clicked button.
                        optListener.onOptClick(holder.swipe_layout, bean,null);
                    }
                }
            });

            holder.swipeCancelStick.setOnClickListener(new  View.OnClickListener(){
                @Override
                public void onClick(View view) {
                    if (optListener != null) {
                        // All four button handlers build an identical bean with this
                        // conversation's id, title and GROUP type and pass null as the third
                        // argument, so the listener can tell the actions apart only by the view it
                        // receives.
                        ChatMsgBean bean = new ChatMsgBean();
                        bean.setTargetId(targetId);
                        bean.setTitle(title);
                        bean.setConversationType(Conversation.ConversationType.GROUP);
                        optListener.onOptClick(view, bean,null);
                    }
                }
            });

            holder.swipeStick.setOnClickListener(new  View.OnClickListener(){
                @Override
                public void onClick(View view) {
                    if (optListener != null) {
                        ChatMsgBean bean = new ChatMsgBean();
                        bean.setTargetId(targetId);
                        bean.setTitle(title);
                        bean.setConversationType(Conversation.ConversationType.GROUP);
                        optListener.onOptClick(view, bean,null);
                    }
                }
            });

            holder.swipeRemark.setOnClickListener(new  View.OnClickListener(){
                @Override
                public void onClick(View view) {
                    if (optListener != null) {
                        ChatMsgBean bean = new ChatMsgBean();
                        bean.setTargetId(targetId);
                        bean.setTitle(title);
                        bean.setConversationType(Conversation.ConversationType.GROUP);
                        optListener.onOptClick(view, bean,null);
                    }
                }
            });

            holder.swipeDelete.setOnClickListener(new  View.OnClickListener(){
                @Override
                public void onClick(View view) {
                    if (optListener != null) {
                        ChatMsgBean bean = new ChatMsgBean();
                        bean.setTargetId(targetId);
                        bean.setTitle(title);
                        bean.setConversationType(Conversation.ConversationType.GROUP);
                        optListener.onOptClick(view, bean, null);
                    }
                }
            });


        }

        // Runs for every conversation type after the custom bindings, filling the standard fields
        // through the superclass.
        super.bindView(view, position, uiConversation);
    }

    @Override
    public Spannable getSummary(UIConversation uiConversation) {

        return super.getSummary(uiConversation);
    }

    @Override
    public Uri getPortraitUri(String targetId) {
        return super.getPortraitUri(targetId);
    }

    @Override
    public String getTitle(String targetId) {
        return super.getTitle(targetId);
    }

    public void setOptListener(OptListener optListener) {
        // Replaces any earlier listener; the new one applies to clicks on rows already bound as
        // well as on later ones.
        this.optListener = optListener;
    }
}
