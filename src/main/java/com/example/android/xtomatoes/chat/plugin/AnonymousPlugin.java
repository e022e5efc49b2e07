/*
 * Adds an anonymous-message entry to the chat plugin panel, with an icon that reflects an unread
 * flag: the violet icon while the flag is set and the plain one otherwise. The flag comes in
 * through the constructor and can be changed later with setUnRead. On a tap the plugin records the
 * activity, conversation type and target id.
 */
package com.example.android.xtomatoes.chat.plugin;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;

import com.example.android.xtomatoes.R;

import io.rong.imkit.RongExtension;
import io.rong.imkit.plugin.IPluginModule;
import io.rong.imlib.model.Conversation;

public class AnonymousPlugin implements IPluginModule {

    private Conversation.ConversationType conversationType;
    private String targetId;
    private Context context;
    private static final int REQUEST_CONTACT = 55;

    private boolean isUnRead = false;

    public AnonymousPlugin(boolean isUnRead) {
        this.isUnRead = isUnRead;
    }

    @Override
    public Drawable obtainDrawable(Context context) {
        // The flag is read each time the kit asks for the drawable, so a change made through
        // setUnRead shows only once the panel fetches the icon again.
        if (isUnRead) {
            return ContextCompat.getDrawable(context, R.drawable.ic_chat_anonymous_violet);
        } else {
            return ContextCompat.getDrawable(context, R.drawable.ic_chat_anonymous);
        }
    }

    @Override
    public String obtainTitle(Context context) {
        return context.getString(R.string.iplugin_anonymous);
    }

    @Override
    public void onClick(Fragment currentFragment, RongExtension extension) {
        context = currentFragment.getActivity();
        conversationType = extension.getConversationType();
        targetId = extension.getTargetId();
    }

    public boolean isUnRead() {
        return isUnRead;
    }

    public void setUnRead(boolean unRead) {
        isUnRead = unRead;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        
    }

}
