/*
 * Shows information notifications in chat as centered text without portrait, progress or warning.
 * The text of any non-empty notification is replaced with a fixed sentence saying only friends who
 * follow each other can send chat messages. The list summary, by contrast, uses the notification's
 * own text.
 */
package com.example.android.xtomatoes.chat.provider;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.example.android.xtomatoes.R;

import io.rong.imkit.model.ProviderTag;
import io.rong.imkit.model.UIMessage;
import io.rong.imkit.widget.provider.InfoNotificationMsgItemProvider;
import io.rong.message.InformationNotificationMessage;

@ProviderTag(messageContent = InformationNotificationMessage.class, showSummaryWithName = false, showProgress = false, centerInHorizontal =  true,  showPortrait = false, showWarning = false)
public class MyInformationNotificationMessageItemProvider extends InfoNotificationMsgItemProvider {
    @Override
    public View newView(Context context, ViewGroup viewGroup) {
        View view = LayoutInflater.from(context).inflate(R.layout.rc_item_information_notification_message, null);

        MyInformationNotificationMessageItemProvider.ViewHolder holder = new MyInformationNotificationMessageItemProvider.ViewHolder();
        holder.contentTextView = (TextView) view.findViewById(R.id.rc_msg);
        // Lets clickable spans in the displayed text respond to taps.
        holder.contentTextView.setMovementMethod(LinkMovementMethod.getInstance());

        view.setTag(holder);

        return view;
    }

    @Override
    public void bindView(View view, int position, InformationNotificationMessage informationNotificationMessage, UIMessage uiMessage) {
        MyInformationNotificationMessageItemProvider.ViewHolder holder = (MyInformationNotificationMessageItemProvider.ViewHolder) view.getTag();

        // When the message is null or its text is empty, setText is skipped and the TextView keeps
        // whatever it last showed.
        if (informationNotificationMessage != null && !TextUtils.isEmpty(informationNotificationMessage.getMessage())) {
            holder.contentTextView.setText("只有互相关注的好友才能发送聊天消息");
        }

    }

    @Override
    public Spannable getContentSummary(InformationNotificationMessage informationNotificationMessage) {
        // This overload always returns null; the context-taking overload below returns the
        // notification's own text when it is present.
        return  null;
    }

    @Override
    public Spannable getContentSummary(Context context, InformationNotificationMessage data) {
        // Returns null for a null message or empty text, and otherwise the message text without
        // styling.
        return data != null && !TextUtils.isEmpty(data.getMessage()) ? new SpannableString(data.getMessage()) : null;
    }

    @Override
    public void onItemClick(View view, int position, InformationNotificationMessage content, UIMessage uiMessage) {

    }

    @Override
    public void onItemLongClick(View view, int position, InformationNotificationMessage content, UIMessage uiMessage) {

    }

    /**
     * Static holder for the single text view found in newView.
     */
    private static class ViewHolder {
        TextView contentTextView;
    }
}
