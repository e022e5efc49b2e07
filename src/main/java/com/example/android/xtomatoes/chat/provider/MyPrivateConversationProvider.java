/*
 * Customises the private-chat rows of the conversation list, adding swipe actions (pin, unpin,
 * remark, delete) on top of the library's normal row. newView inflates the layout and fills one
 * holder with both the inherited row views and the swipe views. bindView wires the swipe actions
 * for private conversations and then hands the row to the library's bindView. Every action builds
 * the same ChatMsgBean from the conversation's target id and title and forwards it, with the
 * clicked view, to the OptListener set through setOptListener. The listener can therefore tell the
 * actions apart only by that view.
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
import io.rong.imkit.widget.provider.PrivateConversationProvider;
import io.rong.imlib.model.Conversation;

@ConversationProviderTag(
        conversationType = "private",
        portraitPosition = 1
)
public class MyPrivateConversationProvider extends PrivateConversationProvider {
    /**
     * Null until setOptListener is called; while it is null, every swipe or row click is ignored.
     */
    private OptListener optListener;

    public MyPrivateConversationProvider() {
    }

    @Override
    public View newView(Context context, ViewGroup group) {
        View result = LayoutInflater.from(context).inflate(R.layout.my_private_conversation_provider_item, (ViewGroup) null);
        // One holder carries the inherited title, time, content, block and status views as well as
        // the swipe views, all on a single tag.
        MyPrivateConversationProvider.ViewHolder holder = new MyPrivateConversationProvider.ViewHolder();
        holder.title = (TextView) result.findViewById(R.id.rc_conversation_title);
        holder.time = (TextView) result.findViewById(R.id.rc_conversation_time);
        holder.content = (TextView) result.findViewById(R.id.rc_conversation_content);
        holder.notificationBlockImage = (ImageView) result.findViewById(R.id.rc_conversation_msg_block);
        holder.readStatus = (ImageView) result.findViewById(R.id.rc_conversation_status);
        holder.swipe_layout = (SwipeLayout) result.findViewById(R.id.swipe_layout);
        holder.swipeStick = result.findViewById(R.id.swipe_stick);
        holder.swipeRemark = result.findViewById(R.id.swipe_remark);
        holder.swipeDelete = result.findViewById(R.id.swipe_delete);
        holder.swipeCancelStick = result.findViewById(R.id.swipe_cancel_stick);
        result.setTag(holder);
        return result;
    }

    /**
     * Works whether it is called before or after rows are bound, because each click handler reads
     * this field at click time rather than capturing it at bind time.
     */
    public void setOptListener(OptListener optListener) {
        this.optListener = optListener;
    }

    @Override
    public void bindView(View v, int position, UIConversation data) {
        // Rows of any other conversation type skip the swipe wiring and go straight to the
        // library's binding.
        if (data.getConversationType().equals(Conversation.ConversationType.PRIVATE)) {
            ViewHolder holder = (ViewHolder) v.getTag();
            // Captured as finals so each handler sends the values of the conversation bound in
            // this call. Rebinding a recycled row replaces all five handlers, so stale values do
            // not survive.
            final String targetId = data.getConversationTargetId();
            final String title = data.getUIConversationTitle();
            // Exactly one of pin and unpin is visible: a pinned conversation shows unpin, and any
            // other conversation shows pin.
            if (data.isTop()) {
                holder.swipeStick.setVisibility(View.GONE);
                holder.swipeCancelStick.setVisibility(View.VISIBLE);
            } else {
                holder.swipeStick.setVisibility(View.VISIBLE);
                holder.swipeCancelStick.setVisibility(View.GONE);
            }
            // A tap on the row itself also reaches the listener, with the swipe layout as the
            // view, so the listener can tell it apart from the buttons.
            holder.swipe_layout.setOnSwipeLayoutClickListener(new SwipeLayout.OnSwipeLayoutClickListener() {
                @Override
                public void onClick() {
                    if (optListener != null) {
                        ChatMsgBean chatMsgBean = new ChatMsgBean();
                        chatMsgBean.setTargetId(targetId);
                        chatMsgBean.setTitle(title);
                        chatMsgBean.setConversationType(Conversation.ConversationType.PRIVATE);
                        optListener.onOptClick(holder.swipe_layout, chatMsgBean, null);
                    }
                }
            });
            // Each swipe button sends an identical bean; only the view argument differs, and the
            // third argument is always null.
            holder.swipeCancelStick.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (optListener != null) {
                        ChatMsgBean chatMsgBean = new ChatMsgBean();
                        chatMsgBean.setTargetId(targetId);
                        chatMsgBean.setTitle(title);
                        chatMsgBean.setConversationType(Conversation.ConversationType.PRIVATE);
                        optListener.onOptClick(v, chatMsgBean, null);
                    }
                }
            });
            holder.swipeStick.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (optListener != null) {
                        ChatMsgBean chatMsgBean = new ChatMsgBean();
                        chatMsgBean.setTargetId(targetId);
                        chatMsgBean.setTitle(title);
                        chatMsgBean.setConversationType(Conversation.ConversationType.PRIVATE);
                        optListener.onOptClick(v, chatMsgBean, null);
                    }
                }
            });
            holder.swipeRemark.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (optListener != null) {
                        ChatMsgBean chatMsgBean = new ChatMsgBean();
                        chatMsgBean.setTargetId(targetId);
                        chatMsgBean.setTitle(title);
                        chatMsgBean.setConversationType(Conversation.ConversationType.PRIVATE);
                        optListener.onOptClick(v, chatMsgBean, null);
                    }
                }
            });
            holder.swipeDelete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (optListener != null) {
                        ChatMsgBean chatMsgBean = new ChatMsgBean();
                        chatMsgBean.setTargetId(targetId);
                        chatMsgBean.setTitle(title);
                        chatMsgBean.setConversationType(Conversation.ConversationType.PRIVATE);
                        optListener.onOptClick(v, chatMsgBean, null);
                    }
                }
            });
        }
        // Runs for every conversation type and always after the swipe setup.
        super.bindView(v, position, data);
    }


    /**
     * Pure delegation, as are getTitle and getPortraitUri below; their behaviour is the library's.
     */
    public Spannable getSummary(UIConversation data) {
        return super.getSummary(data);
    }

    public String getTitle(String userId) {
        return super.getTitle(userId);
    }

    public Uri getPortraitUri(String userId) {
        return super.getPortraitUri(userId);
    }

    /**
     * Extends the library holder so one tag serves both the inherited row fields and the added
     * swipe views.
     */
    class ViewHolder extends PrivateConversationProvider.ViewHolder {
        SwipeLayout swipe_layout;
        View swipeStick;
        View swipeCancelStick;
        View swipeRemark;
        View swipeDelete;
    }
}
