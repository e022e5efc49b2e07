/*
 * Searches users by keyword and follows one of the answers. Three users exist, and the keyword uc
 * appears only in Lucy's name, so one answer is expected. The search is started through the
 * editor's search action, and the answer row is built straight from the adapter. Its name is
 * checked as a Spanned whose colour span covers exactly the keyword. Following from the row is
 * then checked both on a rebuilt row and in the server's follower list.
 */
package com.example.android.xtomatoes.chat;

import static org.junit.Assert.assertEquals;

import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.example.android.xtomatoes.R;
import com.example.android.xtomatoes.Waits;
import com.example.android.xtomatoes.bean.user.UserInfoBean;
import com.example.android.xtomatoes.chat.search.ChatSearchActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import backend.Server;

/**
 * A keyword search lists the matching users with the keyword marked in their names, and
 * a found user can be followed from the list.
 */
@RunWith(RobolectricTestRunner.class)
public class SearchAnswersTest {
    private Server server;

    @Before
    public void setUp() throws Exception {
        server = ChatTestData.server();
    }

    @Test
    public void foundUsersAreMarkedAndCanBeFollowed() throws Exception {
        UserInfoBean lucy = ChatTestData.user(server, "13800011001", "Lucy");
        // Tom must not match uc, which proves the search filters instead of listing every user.
        ChatTestData.user(server, "13800011002", "Tom");
        UserInfoBean me = ChatTestData.login(server, "13800011003");

        ChatSearchActivity page = Robolectric.buildActivity(ChatSearchActivity.class).setup().get();
        EditText edit = page.findViewById(R.id.search_edit);
        edit.setText("uc");
        // The search is started by sending IME_ACTION_SEARCH to the field directly, so no text
        // change alone triggers it.
        edit.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        final ListView answers = page.findViewById(R.id.answer_search_list);
        Waits.until(() -> answers.getAdapter().getCount() == 1);
        View row = answers.getAdapter().getView(0, null, answers);
        // The cast fails if the name is set as plain text, so it also checks that marking took
        // place.
        Spanned name = (Spanned) ((TextView) row.findViewById(R.id.tv_follow_name)).getText();
        assertEquals("Lucy", name.toString());
        // Index 0 throws if the name has no colour span.
        ForegroundColorSpan mark = name.getSpans(0, name.length(), ForegroundColorSpan.class)[0];
        // In Lucy, uc runs from index 1 to 3, so the span must start at 1 and end at 3.
        assertEquals("uc", name.subSequence(name.getSpanStart(mark), name.getSpanEnd(mark)).toString());

        row.findViewById(R.id.tv_care).performClick();
        // A fresh row is built from the adapter on each poll, so the check sees the updated data
        // rather than the old row view.
        Waits.until(() -> "已关注".equals(((TextView) answers.getAdapter().getView(0, null, answers)
                .findViewById(R.id.tv_care)).getText().toString()));
        // Following is checked on the server: Lucy's id must be the friendUserId of my first
        // follow entry.
        assertEquals(lucy.getId().longValue(), ChatTestData.post(server, me, "imUserFollower/selectFollowerList", "{}")
                .getJSONArray("data").getJSONObject(0).getLongValue("friendUserId"));
    }
}
