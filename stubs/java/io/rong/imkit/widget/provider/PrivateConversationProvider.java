package io.rong.imkit.widget.provider;

import android.content.Context;
import android.net.Uri;
import android.text.Spannable;
import android.text.format.DateFormat;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import io.rong.imkit.RongIM;
import io.rong.imkit.model.ConversationProviderTag;
import io.rong.imkit.model.UIConversation;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.UserInfo;

/**
 * Stand-in for RongCloud IMKit's PrivateConversationProvider (not served by any registry): a
 * conversation-list row (title, newest message, time, unread count, do-not-disturb mark) built in
 * code. The title and portrait are the user's, as RongIM gets them from the app.
 */
@ConversationProviderTag(conversationType = "private", portraitPosition = 1)
public class PrivateConversationProvider implements IContainerItemProvider.ConversationProvider<UIConversation> {

    public static class ViewHolder {
        public TextView title;
        public TextView time;
        public TextView content;
        public ImageView notificationBlockImage;
        public ImageView readStatus;
    }

    @Override
    public View newView(Context context, ViewGroup group) {
        LinearLayout row = new LinearLayout(context);
        row.setPadding(24, 16, 24, 16);
        LinearLayout text = new LinearLayout(context);
        text.setOrientation(LinearLayout.VERTICAL);
        ViewHolder holder = new ViewHolder();
        holder.title = new TextView(context);
        holder.content = new TextView(context);
        holder.time = new TextView(context);
        holder.notificationBlockImage = new ImageView(context);
        holder.notificationBlockImage.setImageResource(android.R.drawable.ic_lock_silent_mode);
        holder.readStatus = new ImageView(context);
        text.addView(holder.title);
        text.addView(holder.content);
        row.addView(text, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        row.addView(holder.notificationBlockImage);
        row.addView(holder.time);
        row.setTag(holder);
        return row;
    }

    @Override
    public void bindView(View view, int position, UIConversation data) {
        ViewHolder holder = (ViewHolder) view.getTag();
        if (holder.title != null) {
            holder.title.setText(data.getUIConversationTitle());
        }
        if (holder.content != null) {
            int unread = data.getUnReadMessageCount();
            Spannable summary = getSummary(data);
            // The unread count goes into the summary text in brackets, so 3 unread gives "[3] "
            // plus the summary. IMKit shows the count as a separate badge instead.
            holder.content.setText(unread > 0 ? "[" + unread + "] " + summary : summary);
        }
        if (holder.time != null) {
            long time = data.getUIConversationTime();
            // The time is always shown as month-day hour:minute. IMKit formats the list time
            // relative to the current day.
            holder.time.setText(time == 0 ? "" : DateFormat.format("MM-dd HH:mm", time));
        }
        if (holder.notificationBlockImage != null) {
            holder.notificationBlockImage.setVisibility(data.getNotificationStatus()
                    == Conversation.ConversationNotificationStatus.DO_NOT_DISTURB ? View.VISIBLE : View.GONE);
        }
        if (holder.readStatus != null) {
            // The readStatus view is never added to the row and stays hidden, so no read state of
            // a sent message shows. IMKit shows that state for read receipts.
            holder.readStatus.setVisibility(View.GONE);
        }
    }

    @Override
    public Spannable getSummary(UIConversation data) {
        return data.getConversationContent();
    }

    @Override
    public String getTitle(String userId) {
        UserInfo info = RongIM.getInstance().getUserInfo(userId);
        return info != null && info.getName() != null ? info.getName() : userId;
    }

    @Override
    public Uri getPortraitUri(String userId) {
        UserInfo info = RongIM.getInstance().getUserInfo(userId);
        return info == null ? null : info.getPortraitUri();
    }
}
