/*
 * Checks two parts of the search page against a fresh local server: the hot-search list, ranked
 * from the words other users have posted, and the keyword history. The history is read from the
 * chips in the history group, and opening a new page shows whether it survives. Each test logs in
 * through ChatTestData first, so that every request the page makes runs as that user.
 */
package com.example.android.xtomatoes.chat;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.example.android.xtomatoes.R;
import com.example.android.xtomatoes.Waits;
import com.example.android.xtomatoes.bean.user.UserInfoBean;
import com.example.android.xtomatoes.chat.search.ChatSearchActivity;
import com.example.android.xtomatoes.customview.FlowViewGroup;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import backend.Server;

/**
 * The search page shows the users most searched for as hot searches, and keeps the five
 * newest keywords as history across visits until it is cleared.
 */
@RunWith(RobolectricTestRunner.class)
public class SearchHistoryTest {
    /**
     * Replaced before every test, so no search words or history entries carry over from another
     * test.
     */
    private Server server;

    @Before
    public void setUp() throws Exception {
        server = ChatTestData.server();
    }

    /**
     * Returns the chip texts in child order, which is the order the page shows them. A hidden
     * group yields an empty list, because isShown is part of the loop condition.
     */
    private static List<String> history(ChatSearchActivity page) {
        FlowViewGroup chips = page.findViewById(R.id.history_group);
        List<String> words = new ArrayList<>();
        for (int i = 0; chips.isShown() && i < chips.getChildCount(); i++) words.add(((TextView) chips.getChildAt(i)).getText().toString());
        return words;
    }

    private static ChatSearchActivity open() {
        // The activity is made visible because history() and the wait on tv_our_search use
        // isShown, which is false for a view whose window is not visible.
        return Robolectric.buildActivity(ChatSearchActivity.class).setup().visible().get();
    }

    @Test
    public void hotSearchesAndTheLastFiveKeywordsAreShown() throws Exception {
        UserInfoBean leo = ChatTestData.user(server, "13800020001", "Leo");
        UserInfoBean fan = ChatTestData.login(server, "13800020002");
        // Three search words for Leo, posted as the logged-in fan, so that Leo comes first in the
        // hot list.
        for (int i = 0; i < 3; i++) {
            ChatTestData.post(server, fan, "imSearch/insertSearchWord", "{\"visitorId\":\"" + leo.getId() + "\"}");
        }

        ChatSearchActivity page = open();
        final ListView hot = page.findViewById(R.id.hot_search_list);
        // The hot list's first row is built directly with getView once this section shows; it does
        // not wait for the ListView to lay out children.
        Waits.until(() -> page.findViewById(R.id.tv_our_search).isShown());
        View first = hot.getAdapter().getView(0, null, hot);
        assertEquals("Leo", ((TextView) first.findViewById(R.id.tv_follow_name)).getText().toString());

        EditText edit = page.findViewById(R.id.search_edit);
        // Six searches against a limit of five: "a" falls out, and the newest comes first, giving
        // f, e, d, c, b.
        for (String word : new String[]{"a", "b", "c", "d", "e", "f"}) {
            edit.setText(word);
            edit.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        }
        assertEquals(Arrays.asList("f", "e", "d", "c", "b"), history(page));
        // A second page instance has to show the same five keywords, so the history is stored
        // beyond the activity that wrote it.
        ChatSearchActivity again = open();
        assertEquals(Arrays.asList("f", "e", "d", "c", "b"), history(again));
        again.findViewById(R.id.clear_history).performClick();
        // Once cleared, a freshly opened page's history group is either empty or hidden, and both
        // cases give size 0.
        assertEquals(0, history(open()).size());
    }
}
