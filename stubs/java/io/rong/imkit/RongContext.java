package io.rong.imkit;

import android.content.Context;
import android.content.ContextWrapper;

/**
 * Stand-in for RongCloud IMKit's RongContext (not served by any registry): the application
 * context as the IM kit holds it, with the app's conversation listeners.
 */
public class RongContext extends ContextWrapper {
    private static RongContext instance;

    private RongContext(Context base) {
        super(base);
    }

    /** Made by RongIM.init, or by the first IM screen shown. */
    public static synchronized void init(Context context) {
        if (instance == null) {
            instance = new RongContext(context.getApplicationContext());
        }
    }

    public static synchronized RongContext getInstance() {
        return instance;
    }

    public RongIM.ConversationBehaviorListener getConversationBehaviorListener() {
        return RongIM.getConversationBehaviorListener();
    }

    /** The app sets no click listener of this kind (it uses ConversationBehaviorListener): null. */
    public RongIM.ConversationClickListener getConversationClickListener() {
        return null;
    }
}
