package io.rong.imkit.widget.provider;

import android.net.Uri;

import io.rong.imkit.RongIM;
import io.rong.imkit.model.ConversationProviderTag;
import io.rong.imlib.model.Group;

/**
 * Stand-in for RongCloud IMKit's GroupConversationProvider (not served by any registry): the
 * private row, titled with the group's name and portrait, as RongIM gets them from the app.
 */
@ConversationProviderTag(conversationType = "group", portraitPosition = 1)
public class GroupConversationProvider extends PrivateConversationProvider {

    @Override
    public String getTitle(String groupId) {
        Group group = RongIM.getInstance().getGroupInfo(groupId);
        return group != null && group.getName() != null ? group.getName() : groupId;
    }

    @Override
    public Uri getPortraitUri(String groupId) {
        Group group = RongIM.getInstance().getGroupInfo(groupId);
        return group == null ? null : group.getPortraitUri();
    }
}
