/*
 * Shows a SupportMessage as a centred notice without a portrait, as the tag annotation sets. It
 * uses the same layout and the same text rules as the cancel provider, so the wording follows the
 * isSupport value and not the message class. The list preview is a fixed label.
 */
package com.example.android.xtomatoes.chat.provider;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableString;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.example.android.xtomatoes.R;
import com.example.android.xtomatoes.chat.provider.bean.SupportMessage;

import io.rong.imkit.model.ProviderTag;
import io.rong.imkit.model.UIMessage;
import io.rong.imkit.widget.provider.IContainerItemProvider;
import io.rong.imlib.model.Message;

@ProviderTag(messageContent = SupportMessage.class, centerInHorizontal = true, showPortrait = false)
public class SupportMessageItemProvider extends IContainerItemProvider.MessageProvider<SupportMessage> {
    class ViewHolder {
        TextView message;
    }

    @Override
    public View newView(Context context, ViewGroup group) {
        View view = LayoutInflater.from(context).inflate(R.layout.support_message_item, null);

        SupportMessageItemProvider.ViewHolder holder = new SupportMessageItemProvider.ViewHolder();
        holder.message = view.findViewById(R.id.tv_support);
        view.setTag(holder);

        return view;
    }

    @Override
    public void bindView(View view, int position, SupportMessage content, UIMessage message) {
        SupportMessageItemProvider.ViewHolder holder = (SupportMessageItemProvider.ViewHolder) view.getTag();
        // "0" gives the cancel wording, and any other value, null included, gives the like
        // wording. For example, a received SupportMessage carrying "1" shows that the other user
        // liked my message.
        if (message.getMessageDirection() == Message.MessageDirection.SEND) {
            if ("0".equals(content.getIsSupport())) {
                holder.message.setText("我给Ta取消了个赞");
            } else {
                holder.message.setText("我给Ta点了个赞");
            }
        } else {
            if ("0".equals(content.getIsSupport())) {
                holder.message.setText("Ta给我取消了个赞");
            } else {
                holder.message.setText("Ta给我点了个赞");
            }
        }
    }

    @Override
    public Spannable getContentSummary(SupportMessage content) {
        return new SpannableString("点赞消息");
    }

    @Override
    public void onItemClick(View view, int position, SupportMessage content, UIMessage message) {
    }
}
