/*
 * Adds an album entry to the chat input's plugin panel: the kit asks it for an icon and a
 * localized title to draw the entry, and on a tap it records the current activity, conversation
 * type and target id in its fields.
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

public class AlbumPlugin implements IPluginModule {

    private Conversation.ConversationType conversationType;
    private String targetId;
    private Context context;

    @Override
    public Drawable obtainDrawable(Context context) {
        return ContextCompat.getDrawable(context, R.drawable.ic_chat_album);
    }

    @Override
    public String obtainTitle(Context context) {
        return context.getString(R.string.album);
    }

    @Override
    public void onClick(Fragment currentFragment, RongExtension extension) {
        // getActivity() returns null once the fragment is detached, so context can end up stored
        // as null.
        context = currentFragment.getActivity();
        conversationType = extension.getConversationType();
        targetId = extension.getTargetId();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        
    }

}
