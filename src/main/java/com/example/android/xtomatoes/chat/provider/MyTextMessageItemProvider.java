/*
 * Replaces the chat kit's text-message row with one that colours its bubble by message direction
 * and supports a double-tap like in private chats. bindView looks up the like state of a message
 * in the local GreenDao store by its UId. It shows a like icon on the right of a received message
 * or on the left of a sent one. A double tap on a received private message flips that icon, stores
 * the new state locally, and sends a SupportMessage or SupportMessageCancel to the peer. Texts
 * longer than 500 characters are set after a short delay. A link goes first to the kit's
 * registered listeners and otherwise to the kit's web-view action in this package.
 */
package com.example.android.xtomatoes.chat.provider;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.support.v4.content.ContextCompat;
import android.text.Spannable;
import android.text.SpannableString;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.example.android.xtomatoes.R;
import com.example.android.xtomatoes.bean.chat.SupportBean;
import com.example.android.xtomatoes.chat.provider.bean.SupportMessage;
import com.example.android.xtomatoes.chat.provider.bean.SupportMessageCancel;
import com.example.android.xtomatoes.frame.listen.OnDoubleClickListener;
import com.example.android.xtomatoes.utils.greendaoutils.GreenDaoUtils;

import io.rong.imkit.RongContext;
import io.rong.imkit.RongIM;
import io.rong.imkit.emoticon.AndroidEmoji;
import io.rong.imkit.model.ProviderTag;
import io.rong.imkit.model.UIMessage;
import io.rong.imkit.widget.AutoLinkTextView;
import io.rong.imkit.widget.ILinkClickListener;
import io.rong.imkit.widget.LinkTextViewMovementMethod;
import io.rong.imkit.widget.provider.TextMessageItemProvider;
import io.rong.imlib.IRongCallback;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;
import io.rong.message.TextMessage;

@ProviderTag(messageContent = TextMessage.class, showPortrait = true)
public class MyTextMessageItemProvider extends TextMessageItemProvider {

    public MyTextMessageItemProvider() {
    }

    @SuppressLint("ResourceType")
    public View newView(Context context, ViewGroup group) {
        // Inflated without a parent. The holder tag is what both bindView and the delayed text
        // setter rely on.
        View view = LayoutInflater.from(context).inflate(R.layout.activity_conversation_message_item, (ViewGroup) null);
        MyTextMessageItemProvider.ViewHolder holder = new MyTextMessageItemProvider.ViewHolder();
        holder.message = (AutoLinkTextView) view.findViewById(R.id.tv_autoLink);
        holder.ivLeft = (ImageView) view.findViewById(R.id.iv_support_left);
        holder.ivRight = (ImageView) view.findViewById(R.id.iv_support_right);
        view.setTag(holder);
        return view;
    }

    /**
     * Resets background, text colour and both icons on every bind, because a recycled row may last
     * have shown a message with the other direction or another like state.
     */
    public void bindView(final View v, int position, TextMessage content, final UIMessage data) {
        ViewHolder holder = (ViewHolder) v.getTag();
        // Only messages with a UId are looked up in the like store; for the others, both icons are
        // hidden.
        if (data.getUId() != null) {
            // 自己发的消息 背景色和文字颜色 确定 这个 字段不确定
            if (data.getMessageDirection() == Message.MessageDirection.SEND) {
                holder.message.setBackgroundResource(R.drawable.rc_ic_bubble_right);
                holder.message.setTextColor(ContextCompat.getColor(v.getContext(), R.color.white));
                /**
                 * 说明这条消息 对方给我点了个赞，查询下当前数据库中是否有 这个点赞命令的数据，如果有表示点了个赞
                 */
                SupportBean supportBean = GreenDaoUtils.searchSupportByuId(data.getUId());
                // A missing record and a record holding false both hide the icon. For sent
                // messages, ivRight is always hidden.
                if (supportBean != null && supportBean.getIsSupport()) {
                    holder.ivLeft.setVisibility(View.VISIBLE);
                } else {
                    holder.ivLeft.setVisibility(View.GONE);
                }
                holder.ivRight.setVisibility(View.GONE);
            } else {
                holder.message.setBackgroundResource(R.drawable.rc_ic_bubble_left);
                holder.message.setTextColor(ContextCompat.getColor(v.getContext(), R.color.color_2A2A2A));

                /**
                 * 说明这条消息 给对方点了个赞
                 */
                SupportBean supportBean = GreenDaoUtils.searchSupportByuId(data.getUId());
                // For received messages the icon goes on the right and ivLeft is always hidden.
                // onDoubleClick later reads this ivRight visibility as the current like state.
                if (supportBean != null && supportBean.getIsSupport()) {
                    holder.ivRight.setVisibility(View.VISIBLE);
                } else {
                    holder.ivRight.setVisibility(View.GONE);
                }
                holder.ivLeft.setVisibility(View.GONE);
            }
        } else {
            // 自己发的消息 背景色和文字颜色 确定 这个 字段不确定
            if (data.getMessageDirection() == Message.MessageDirection.SEND) {
                holder.message.setBackgroundResource(R.drawable.rc_ic_bubble_right);
                holder.message.setTextColor(ContextCompat.getColor(v.getContext(), R.color.white));
            } else {
                holder.message.setBackgroundResource(R.drawable.rc_ic_bubble_left);
                holder.message.setTextColor(ContextCompat.getColor(v.getContext(), R.color.color_2A2A2A));
            }
            holder.ivLeft.setVisibility(View.GONE);
            holder.ivRight.setVisibility(View.GONE);
        }
        final AutoLinkTextView textView = holder.message;
        // Records which message this recycled row now shows, so the delayed setter below can
        // detect a rebind.
        holder.boundData = data;
        if (data.getTextMessageContent() != null) {
            // Length counts UTF-16 chars. A 501-char text on a view attached to a window
            // (getHandler non-null) is set 50 ms later. A 500-char text, or any text on a detached
            // view, is set at once. A null text leaves the view's text unchanged.
            int length = data.getTextMessageContent().length();
            // 超过 500 字的文本延迟 50ms 再设置
            if (v.getHandler() != null && length > 500) {
                v.getHandler().postDelayed(new Runnable() {
                    public void run() {
                        // Skips the text when the view was rebound to another message within
                        // those 50 ms.
                        if (holder.boundData == data) {
                            textView.setText(data.getTextMessageContent());
                        }
                    }
                }, 50L);
            } else {
                textView.setText(data.getTextMessageContent());
            }
        }
        // The kit's behaviour listener has priority over its click listener, and only one of the
        // two is asked.
        holder.message.setMovementMethod(new LinkTextViewMovementMethod(new ILinkClickListener() {
            public boolean onLinkClick(String link) {
                boolean result = false;
                Context context = v.getContext();
                RongIM.ConversationBehaviorListener listener = RongContext.getInstance().getConversationBehaviorListener();
                RongIM.ConversationClickListener clickListener = RongContext.getInstance().getConversationClickListener();
                if (listener != null) {
                    result = listener.onMessageLinkClick(v.getContext(), link);
                } else if (clickListener != null) {
                    result = clickListener.onMessageLinkClick(v.getContext(), link, data.getMessage());
                }

                // If a listener returned true, that result stands. Otherwise a link starting with
                // http, checked case-insensitively, is opened and reported as handled; any other
                // link returns false.
                if ((listener != null || clickListener != null) && result) {
                    return result;
                } else {
                    String str = link.toLowerCase();
                    if (str.startsWith("http") || str.startsWith("https")) {
                        // The intent is restricted to this app's package, so only an activity here
                        // that declares this action can receive the url.
                        Intent intent = new Intent("io.rong.imkit.intent.action.webview");
                        intent.setPackage(context.getPackageName());
                        intent.putExtra("url", link);
                        context.startActivity(intent);
                        result = true;
                    }

                    return result;
                }
            }
        }));

        // The double-tap handler acts only in private conversations; in any other type it does
        // nothing.
        holder.message.setOnTouchListener(new OnDoubleClickListener(new OnDoubleClickListener.DoubleClickCallback() {
            @Override
            public void onDoubleClick() {
                if (data.getConversationType() == Conversation.ConversationType.PRIVATE) {
                    // A double tap on a sent message does nothing.
                    if (data.getMessageDirection() == Message.MessageDirection.SEND) {
                        return;
                    } else {
                        // The icon's visibility stands for the current like state, as set by
                        // bindView from the store. Visible means liked, so this tap cancels the
                        // like.
                        if (holder.ivRight.getVisibility() == View.VISIBLE) {
                            /**
                             * 说明这之前点过赞则把它取消了
                             */
                            SupportMessageCancel supportMessageCancel = new SupportMessageCancel();
                            supportMessageCancel.setuId(data.getUId());
                            SupportBean supportBean = new SupportBean();
                            supportBean.setUId(data.getUId());
                            holder.ivRight.setVisibility(View.GONE);
                            supportMessageCancel.setIsSupport("0");
                            supportBean.setIsSupport(false);
                            GreenDaoUtils.insertSupport(supportBean);
                            Message message = Message.obtain(data.getTargetId(), Conversation.ConversationType.PRIVATE, supportMessageCancel);

                            // The two strings are passed as the push content and the push data of
                            // the send.
                            RongIM.getInstance().sendMessage(message, "Ta给你点了个赞", "zheshizidingyi", new IRongCallback.ISendMessageCallback() {
                                @Override
                                public void onAttached(Message message) {

                                }

                                @Override
                                public void onSuccess(Message message) {

                                }

                                @Override
                                public void onError(Message message, RongIMClient.ErrorCode errorCode) {
                                    // 发送失败时记为未点赞
                                    SupportBean supportBean = new SupportBean();
                                    supportBean.setIsSupport(false);
                                    supportBean.setUId(data.getUId());
                                    GreenDaoUtils.insertSupport(supportBean);
                                }
                            });
                        } else {
                            // Not liked yet, so this is the mirror path: it shows the icon, stores
                            // true and sends a SupportMessage carrying "1".
                            SupportMessage supportMessage = new SupportMessage();
                            supportMessage.setuId(data.getUId());
                            SupportBean supportBean = new SupportBean();
                            supportBean.setUId(data.getUId());
                            holder.ivRight.setVisibility(View.VISIBLE);
                            supportMessage.setIsSupport("1");
                            supportBean.setIsSupport(true);
                            GreenDaoUtils.insertSupport(supportBean);
                            Message message = Message.obtain(data.getTargetId(), Conversation.ConversationType.PRIVATE, supportMessage);

                            // Same callback pattern as above; a failure writes false, overriding
                            // the true stored just before.
                            RongIM.getInstance().sendMessage(message, "Ta给你点了个赞", "zheshizidingyi", new IRongCallback.ISendMessageCallback() {
                                @Override
                                public void onAttached(Message message) {

                                }

                                @Override
                                public void onSuccess(Message message) {

                                }

                                @Override
                                public void onError(Message message, RongIMClient.ErrorCode errorCode) {
                                    // 发送失败时记为未点赞
                                    SupportBean supportBean = new SupportBean();
                                    supportBean.setIsSupport(false);
                                    supportBean.setUId(data.getUId());
                                    GreenDaoUtils.insertSupport(supportBean);
                                }
                            });
                        }
                    }
                } else {
                    Conversation.ConversationType conversationType = data.getConversationType();
                    if (conversationType == Conversation.ConversationType.GROUP) {
                    }
                }
            }
        }));
    }

    /**
     * Returns null for a null message or null content. Longer text is cut to its first 100 chars,
     * so a 250-char text keeps chars 0 to 99, and the result is passed through
     * AndroidEmoji.ensure.
     */
    public Spannable getContentSummary(TextMessage data) {
        if (data == null) {
            return null;
        } else {
            String content = data.getContent();
            String summary = content;
            if (content != null) {
                if (content.length() > 100) {
                    summary = content.substring(0, 100);
                }

                return new SpannableString(AndroidEmoji.ensure(summary));
            } else {
                return null;
            }
        }
    }

    /**
     * Tapping a text row does nothing here; the only actions come from the link and double-tap
     * handlers.
     */
    public void onItemClick(View view, int position, TextMessage content, UIMessage message) {
    }

    /**
     * boundData ties the row to the message it currently shows, so a delayed text set for an
     * earlier message is dropped.
     */
    private static class ViewHolder {
        ImageView ivLeft;
        ImageView ivRight;
        AutoLinkTextView message;
        UIMessage boundData;
        boolean longClick;

        private ViewHolder() {
            this.longClick = false;
        }
    }
}
