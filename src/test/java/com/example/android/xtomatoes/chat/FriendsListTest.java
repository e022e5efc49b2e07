package com.example.android.xtomatoes.chat;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.example.android.xtomatoes.R;
import com.example.android.xtomatoes.Waits;
import com.example.android.xtomatoes.bean.user.UserInfoBean;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import backend.Server;

/**
 * My friends (mutual follows) are listed by their index letters, each letter over its
 * first friend, names without a letter last; a friend's row opens the private chat with them.
 */
@RunWith(RobolectricTestRunner.class)
public class FriendsListTest {
    private Server server;

    @Before
    public void setUp() throws Exception {
        server = ChatTestData.server();
    }

    @Test
    public void friendsAreSortedByLetterAndOpenTheirChat() throws Exception {
        String[] names = {"Zoe", "番茄", "bob", "Amy", "Ben"};
        UserInfoBean[] friends = new UserInfoBean[names.length];
        for (int i = 0; i < names.length; i++) {
            // Friend phones differ only in their last digit, 0 to 4, and me uses 9, so all six
            // accounts are distinct.
            friends[i] = ChatTestData.user(server, "1380000500" + i, names[i]);
        }
        UserInfoBean me = ChatTestData.login(server, "13800005009");
        for (UserInfoBean friend : friends) {
            // Following in both directions makes each user a friend, which is what the list shows.
            ChatTestData.follow(server, friend, me);
            ChatTestData.follow(server, me, friend);
        }

        ChatFriendActivity page = Robolectric.buildActivity(ChatFriendActivity.class).setup().get();
        final RecyclerView list = page.findViewById(R.id.recycler_view_friend);
        Waits.until(() -> list.getAdapter().getItemCount() == 5);
        StringBuilder shown = new StringBuilder();
        for (int i = 0; i < 5; i++) {
            View row = row(list, i);
            TextView letter = row.findViewById(R.id.tv_letter);
            // A letter is written only when its header is visible, so a friend who shares the
            // previous row's letter adds just the name.
            shown.append(letter.getVisibility() == View.VISIBLE ? letter.getText() + ":" : "")
                    .append(((TextView) row.findViewById(R.id.tv_name)).getText()).append(' ');
        }
        // Worked order: Amy under A; bob and Ben under B, with only bob showing the letter and
        // lowercase bob before Ben; Zoe under Z; and 番茄, which has no letter, last under #.
        assertEquals("A:Amy B:bob Ben Z:Zoe #:番茄 ", shown.toString());

        // Position 3 in the sorted list is Zoe, who is friends[0].
        row(list, 3).findViewById(R.id.ll_friend_item).performClick();
        Intent chat = shadowOf(page).getNextStartedActivity();
        // The friend's id goes in targetId and the friend's name in title.
        assertEquals("rong://com.example.android.xtomatoes/conversation/private?targetId=" + friends[0].getId() + "&title=Zoe",
                chat.getData().toString());
    }

    /** The row the list shows at this position. */
    @SuppressWarnings("unchecked")
    private static View row(RecyclerView list, int position) {
        RecyclerView.Adapter<RecyclerView.ViewHolder> adapter = list.getAdapter();
        // Binds a new holder instead of reading child views, so a row can be checked whether or
        // not it has been laid out.
        RecyclerView.ViewHolder holder = adapter.createViewHolder(list, adapter.getItemViewType(position));
        adapter.bindViewHolder(holder, position);
        return holder.itemView;
    }
}
