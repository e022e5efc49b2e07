/*
 * Checks that the select-all control in the friend picker shows only for the official account, and
 * that using it creates one share record for each friend. Each friend is created with a mutual
 * follow. The picker is opened as one user and then as the other, and the server's shares list is
 * read directly to see who received the moment.
 */
package com.example.android.xtomatoes.chat;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.alibaba.fastjson.JSONObject;
import com.example.android.xtomatoes.R;
import com.example.android.xtomatoes.Waits;
import com.example.android.xtomatoes.bean.user.UserInfoBean;
import com.example.android.xtomatoes.chat.share.ShareFriendListActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;

import backend.Server;

/**
 * Role gate: only the official account (userType 4) may select all friends when sharing; the
 * selection is sent to each of them.
 */
@RunWith(RobolectricTestRunner.class)
public class ShareSelectAllTest {

    /**
     * Opens the picker with the moment extras a share sends, waits until exactly the expected
     * number of friend rows are bound, then clicks linear_right once. The select-all check and the
     * send both come after this first click.
     */
    private static ShareFriendListActivity picker(final int friends) throws Exception {
        Intent share = new Intent(RuntimeEnvironment.getApplication(), ShareFriendListActivity.class)
                .putExtra("moment_id", "42").putExtra("textString", "公告").putExtra("publishUser_name", "番茄官方");
        ShareFriendListActivity picker = Robolectric.buildActivity(ShareFriendListActivity.class, share).setup().get();
        final RecyclerView list = picker.findViewById(R.id.recycle_view);
        // The count is per viewer: Leo's only friend is the official account (1), while the
        // official account has Leo and Mia (2).
        Waits.until(() -> list.getChildCount() == friends);
        picker.findViewById(R.id.linear_right).performClick();
        shadowOf(Looper.getMainLooper()).idle(); // ButterKnife takes one click a frame
        return picker;
    }

    @Test
    public void onlyTheOfficialAccountSelectsAllFriends() throws Exception {
        Server server = ChatTestData.server();
        // The official account's number is logged in first, so that the two users below are
        // created while it is the current login.
        UserInfoBean official = ChatTestData.login(server, "10000000000");
        UserInfoBean leo = ChatTestData.user(server, "13800090001", "Leo");
        UserInfoBean mia = ChatTestData.user(server, "13800090002", "Mia");
        // Following in both directions makes each fan and the official account friends, so each
        // shows up in the other's picker.
        for (UserInfoBean fan : new UserInfoBean[]{leo, mia}) {
            ChatTestData.follow(server, fan, official);
            ChatTestData.follow(server, official, fan);
        }

        // Switching the login to Leo means the picker below is built for a non-official viewer.
        ChatTestData.login(server, "13800090001");
        assertEquals(View.GONE, picker(1).findViewById(R.id.tv_select_all).getVisibility());

        ChatTestData.login(server, "10000000000");
        ShareFriendListActivity picker = picker(2);
        picker.findViewById(R.id.tv_select_all).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Taking the count first means only shares made by this click are checked; the subList
        // holds exactly the two new records.
        int before = server.store.shares.size();
        picker.findViewById(R.id.linear_right).performClick();
        Waits.until(() -> server.store.shares.size() == before + 2);
        // A set is used because the order in which the two shares are stored is not asserted.
        Set<Long> to = new HashSet<>();
        for (JSONObject share : server.store.shares.subList(before, before + 2)) {
            assertEquals(official.getId().longValue(), share.getLongValue("fromUserId"));
            to.add(share.getLongValue("toUserId"));
        }
        assertEquals(new HashSet<>(Arrays.asList(leo.getId(), mia.getId())), to);
    }
}
