package io.rong.imkit.widget.provider;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableString;
import android.view.View;
import android.view.ViewGroup;

import io.rong.imkit.model.ProviderTag;
import io.rong.imkit.model.UIMessage;
import io.rong.imkit.widget.AutoLinkTextView;
import io.rong.message.TextMessage;

/**
 * Stand-in for RongCloud IMKit's TextMessageItemProvider (not served by any registry): renders a
 * TextMessage as a text with its links, until the app registers its own provider.
 */
@ProviderTag(messageContent = TextMessage.class, showPortrait = true)
public class TextMessageItemProvider extends IContainerItemProvider.MessageProvider<TextMessage> {

    @Override
    public View newView(Context context, ViewGroup group) {
        AutoLinkTextView view = new AutoLinkTextView(context);
        view.setPadding(16, 8, 16, 8);
        return view;
    }

    @Override
    public void bindView(View view, int position, TextMessage content, UIMessage message) {
        ((AutoLinkTextView) view).setText(message.getTextMessageContent());
    }

    @Override
    public Spannable getContentSummary(TextMessage content) {
        return content == null || content.getContent() == null ? null : new SpannableString(content.getContent());
    }

    @Override
    public void onItemClick(View view, int position, TextMessage content, UIMessage message) {
    }
}
