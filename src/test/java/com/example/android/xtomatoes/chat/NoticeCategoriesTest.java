/*
 * Fills three notice categories, then checks each one from the message centre. Bob posts a moment
 * and comments on it. Ann likes the moment, comments on it and replies to Bob's comment, which
 * leaves three notices for Bob. Only then does the test log in with Bob's number, so me is Bob.
 * Each category entry opens a notice page built from the started intent, and its single row is
 * checked; opening all three should bring the unread count to zero. The comment notice then opens
 * its post, and the comments page's clear-all item is checked against the server.
 */
package com.example.android.xtomatoes.chat;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.example.android.xtomatoes.R;
import com.example.android.xtomatoes.Waits;
import com.example.android.xtomatoes.bean.user.UserInfoBean;
import com.example.android.xtomatoes.home.NotifyDetailActivity;
import com.example.android.xtomatoes.home.follow.followdetail.FollowDetailActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import backend.Server;

/**
 * The likes, comments and replies entries of the message centre
 * each list their own notices and mark them read; a comment notice opens its post with the
 * comment, and "clear all" removes the category's notices on the server.
 */
@RunWith(RobolectricTestRunner.class)
public class NoticeCategoriesTest {
    private Server server;

    @Before
    public void setUp() throws Exception {
        server = ChatTestData.server();
    }

    /**
     * Forces a measure and layout pass at a fixed size before returning, so the rows read through
     * getChildCount and getChildAt reflect the adapter's current data. It is called again after
     * each wait for that reason.
     */
    private static RecyclerView rows(Activity page, int id) {
        RecyclerView list = page.findViewById(id);
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.AT_MOST));
        list.layout(0, 0, 1080, 1920);
        return list;
    }

    /**
     * Reads the text of a row's child TextView. A missing id gives null from findViewById and
     * fails with NullPointerException.
     */
    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    /**
     * Clicks a category entry, builds the notice page from the intent it started and waits for one
     * row. Every category here is expected to hold exactly one notice.
     */
    private static NotifyDetailActivity open(ChatNewActivity centre, int entry) throws Exception {
        centre.findViewById(entry).performClick();
        NotifyDetailActivity page = Robolectric.buildActivity(NotifyDetailActivity.class,
                shadowOf(centre).getNextStartedActivity()).setup().get();
        Waits.until(() -> rows(page, R.id.recycler_follows).getChildCount() == 1);
        return page;
    }

    @Test
    public void eachCategoryListsItsNoticesWhichOpenTheirPostOrAreCleared() throws Exception {
        UserInfoBean ann = ChatTestData.user(server, "13800019001", "Ann");
        UserInfoBean bob = ChatTestData.user(server, "13800019002", "Bob");
        // The ids the server returns tie the like, comment and reply below to Bob's moment and
        // Bob's own comment.
        long moment = ChatTestData.post(server, bob, "moments/sendMoments", "{\"momentsInfo\":\"My cat\"}")
                .getJSONObject("data").getLongValue("aloneMomentsId");
        long mine = ChatTestData.post(server, bob, "leafComments/sendComments", "{\"momentsId\":" + moment + ",\"commentInfo\":\"Meow\"}")
                .getJSONObject("data").getLongValue("commentId");
        ChatTestData.post(server, ann, "moments/updateMomentAgreeNum", "{\"momentsId\":" + moment + ",\"type\":1}");
        ChatTestData.post(server, ann, "leafComments/sendComments", "{\"momentsId\":" + moment + ",\"commentInfo\":\"Nice\"}");
        // The reply targets Bob's comment, not the moment, so it makes a reply notice for Bob.
        ChatTestData.post(server, ann, "leafComments/sendCommentReply", "{\"commentId\":" + mine + ",\"commentInfo\":\"Cute\"}");
        UserInfoBean me = ChatTestData.login(server, "13800019002");

        ChatNewActivity centre = Robolectric.buildActivity(ChatNewActivity.class).setup().get();
        final TextView count = centre.findViewById(R.id.tv_notice_num);
        // Three: one like, one comment and one reply.
        Waits.until(() -> "3条未读通知".equals(count.getText().toString()));
        View like = rows(open(centre, R.id.tv_likes), R.id.recycler_follows).getChildAt(0);
        assertEquals("点赞了你的动态", text(like, R.id.content));
        // A like carries no text, so the comment field is expected to be empty.
        assertEquals("", text(like, R.id.tv_comment));
        View reply = rows(open(centre, R.id.tv_replies), R.id.recycler_follows).getChildAt(0);
        assertEquals("回复了你", text(reply, R.id.content));
        assertEquals("Cute", text(reply, R.id.tv_comment));
        NotifyDetailActivity comments = open(centre, R.id.tv_comments);
        View comment = rows(comments, R.id.recycler_follows).getChildAt(0);
        assertEquals("Ann", text(comment, R.id.userName));
        assertEquals("评论了你的作品", text(comment, R.id.content));
        assertEquals("Nice", text(comment, R.id.tv_comment));
        // The count reaches zero only after all three categories have been opened, so opening a
        // category is what marks its notices read.
        Waits.until(() -> "0条未读通知".equals(count.getText().toString()));

        // comment was read from the comments page, so the started intent is taken from that page
        // rather than the centre.
        comment.performClick();
        FollowDetailActivity post = Robolectric.buildActivity(FollowDetailActivity.class,
                shadowOf(comments).getNextStartedActivity()).setup().get();
        // The post's comment list gets the same layout pass, and its first row must be Ann's
        // comment.
        Waits.until(() -> rows(post, R.id.comments).getChildCount() > 0);
        assertEquals("My cat", ((TextView) post.findViewById(R.id.content)).getText().toString());
        assertEquals("Nice", text(rows(post, R.id.comments).getChildAt(0), R.id.content));

        comments.findViewById(R.id.more).performClick();
        // The clear-all item is found by id in the latest popup's content, which opened from the
        // comments page's more button.
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.clearAll).performClick();
        // Polls the server, since clearing may complete after the click returns; the query with
        // content "4" must come back empty.
        Waits.until(() -> ChatTestData.post(server, me, "imUserNotice/selectNoticeList", "{\"content\":\"4\"}").getJSONArray("data").isEmpty());
        // The query with content "0" must still return one notice, so clearing does not remove
        // every notice.
        assertEquals(1, ChatTestData.post(server, me, "imUserNotice/selectNoticeList", "{\"content\":\"0\"}").getJSONArray("data").size());
    }
}
