/*
 * Renders anonymous messages in the chat list as a centered text line without a portrait. newView
 * inflates the row and caches its TextView in a holder stored as the view tag, and bindView reads
 * that holder to show the message text. The conversation list summary always shows the fixed label
 * meaning "anonymous message".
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
import com.example.android.xtomatoes.chat.provider.bean.AnonymousMessage;

import io.rong.imkit.model.ProviderTag;
import io.rong.imkit.model.UIMessage;
import io.rong.imkit.widget.provider.IContainerItemProvider;

@ProviderTag(messageContent = AnonymousMessage.class, showPortrait = false, centerInHorizontal = true)
public class AnonymousMessageItemProvider extends IContainerItemProvider.MessageProvider<AnonymousMessage> {
    @Override
    public View newView(Context context, ViewGroup group) {
        View view = LayoutInflater.from(context).inflate(R.layout.support_message_item, null);
        ViewHolder holder = new ViewHolder();
        holder.message = (TextView) view.findViewById(R.id.tv_support);
        view.setTag(holder);
        return view;
    }

    @Override
    public void bindView(View view, int i, AnonymousMessage anonymousMessage, UIMessage uiMessage) {
        ViewHolder holder = (ViewHolder) view.getTag();
        // The cast relies on the view having been created by newView above, which is the only
        // place the holder tag is set.
        holder.message.setText(anonymousMessage.getMessage());
    }

    @Override
    public Spannable getContentSummary(AnonymousMessage anonymousMessage) {
        return new SpannableString("匿名消息");
    }

    @Override
    public void onItemClick(View view, int i, AnonymousMessage anonymousMessage, UIMessage uiMessage) {

    }

    class ViewHolder {
        TextView message;
    }

}
