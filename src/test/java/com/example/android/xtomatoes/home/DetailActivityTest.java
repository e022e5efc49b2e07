/*
 * Exercises a post's detail page end to end against a local server. Setup logs the author in and
 * posts one moment. Each test then logs in as the reader it needs, seeds comments and replies
 * through the server helpers, and opens the page with open(), which fetches the moment as that
 * reader sees it. UI rows are reached by laying out the decor view and then using
 * findViewByPosition on the comments list and on each row's nested reply list, so row() lays the
 * page out again before every lookup. Results are checked against the server's own comment, like
 * and report data, and against the sheets and dialogs the page opens, found through
 * ShadowDialog.getLatestDialog.
 */
package com.example.android.xtomatoes.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.example.android.xtomatoes.AppContext;
import com.example.android.xtomatoes.R;
import com.example.android.xtomatoes.TestLogin;
import com.example.android.xtomatoes.Waits;
import com.example.android.xtomatoes.bean.dynamicBean.FollowDynamicBean;
import com.example.android.xtomatoes.bean.user.UserInfoBean;
import com.example.android.xtomatoes.dialog.ReportAnswerDialog;
import com.example.android.xtomatoes.home.view.CommentDialog;
import com.luck.picture.lib.tools.DoubleUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSystemClock;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import backend.Server;

/**
 * A post's detail page (DetailActivity, as the feeds open it):
 * the comment thread, likes, comments (anonymous only between friends), replies, comment likes,
 * deleting and reporting comments, reporting and shielding the post.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = AppContext.class)
public class DetailActivityTest {
    private Server server;
    private UserInfoBean author;
    /**
     * Replaced in tests that need a photo post or an anonymous post, so open() and the helpers act
     * on that moment instead.
     */
    private FollowDynamicBean moment;

    @Before
    public void setUp() throws Exception {
        server = Server.startLocal();
        // The author stays logged in after setup; tests that need another viewer switch the login
        // before opening the page.
        author = TestLogin.login(server, "13800004101");
        moment = TestLogin.post(server, "moments/sendMoments", "{\"momentsInfo\":\"sunset\"}").getObject("data", FollowDynamicBean.class);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /** Opens the moment as the user now logged in sees it, the way a feed's comment button does. */
    private DetailActivity open() throws Exception {
        FollowDynamicBean seen = TestLogin.post(server, "hotMoments/findMomentsById", "{\"aloneMomentsId\":" + moment.getAloneMomentsId() + "}")
                .getObject("data", FollowDynamicBean.class);
        Intent intent = new Intent(AppContext.getInstance(), DetailActivity.class).putExtra(DetailActivity.DETAIL_BEAN, seen);
        DetailActivity page = Robolectric.buildActivity(DetailActivity.class, intent).setup().get();
        Waits.until(() -> ((RecyclerView) page.findViewById(R.id.comments)).getAdapter() != null);
        layout(page);
        return page;
    }

    private static void layout(DetailActivity page) {
        View root = page.getWindow().getDecorView();
        // Exact 1080×1920 specs give the RecyclerViews a real size; without a layout pass
        // findViewByPosition finds no children.
        root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 1080, 1920);
    }

    private static View row(DetailActivity page, int position) {
        // Laid out again on every call because async loads change the adapter after open(); the
        // result is null for a position not currently laid out.
        layout(page);
        return ((RecyclerView) page.findViewById(R.id.comments)).getLayoutManager().findViewByPosition(position);
    }

    private static View replyRow(DetailActivity page, int position, int reply) {
        // Replies live in a nested RecyclerView inside the comment row, so the row must be laid
        // out (and expanded) before the reply can be found.
        RecyclerView replies = row(page, position).findViewById(R.id.reply_recycleview);
        return replies.getLayoutManager().findViewByPosition(reply);
    }

    private static String text(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }

    private static String text(DetailActivity page, int id) {
        return ((TextView) page.findViewById(id)).getText().toString();
    }

    /** Types into the comment sheet the page opened and sends. */
    private static void send(String text) {
        // Relies on the comment sheet being the latest dialog; any other dialog there fails with a
        // ClassCastException.
        CommentDialog sheet = (CommentDialog) ShadowDialog.getLatestDialog();
        sheet.getEditText().setText(text);
        click(sheet, "发送");
    }

    /** Clicks the view of a dialog that shows this text. */
    private static void click(Dialog dialog, String text) {
        View found = find(dialog.getWindow().getDecorView(), text);
        // The text is the assertion message, so a failure names the label that was not found.
        assertNotNull(text, found);
        found.performClick();
    }

    private static View find(View view, String text) {
        // Only a shown TextView with exactly this text matches, so hidden copies of the same label
        // are skipped; the first match in depth-first order wins.
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString()) && view.isShown()) return view;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }

    private JSONArray comments() throws Exception {
        // Reads the thread as the current login sees it; the tests index it the way the page does,
        // newest comment first.
        return TestLogin.post(server, "leafComments/findCommentsAndReply", "{\"momentsId\":" + moment.getAloneMomentsId() + "}").getJSONArray("data");
    }

    private JSONObject comment(String text) throws Exception {
        // The returned data carries the new commentId that replies and report checks use.
        return TestLogin.post(server, "leafComments/sendComments", "{\"aloneMomentsId\":" + moment.getAloneMomentsId() + ",\"commentInfo\":\"" + text + "\"}").getJSONObject("data");
    }

    private JSONObject reply(JSONObject comment, String text) throws Exception {
        // replyType 1 replies to the comment itself; a reply to a reply uses 2 with a replyId, as
        // the later tests show.
        return TestLogin.post(server, "leafComments/sendCommentReply", "{\"leafCommentId\":" + comment.getLong("commentId")
                + ",\"replyType\":1,\"commentInfo\":\"" + text + "\"}").getJSONObject("data");
    }

    private static void notFastClick() {
        // One call records a click time; moving the clock on a second then makes the next real
        // click count as a new tap rather than a fast double click.
        DoubleUtils.isFastDoubleClick();
        ShadowSystemClock.advanceBy(Duration.ofSeconds(1));
    }

    @Test
    public void showsTheCommentsWithTheirReplies() throws Exception {
        // The comment and the reply come from two other users, and a third user views the thread.
        TestLogin.login(server, "13800004102");
        JSONObject first = comment("lovely");
        TestLogin.login(server, "13800004101");
        reply(first, "thanks");
        TestLogin.login(server, "13800004103");
        DetailActivity page = open();

        assertEquals("共1条评论", text(page, R.id.total_comment));
        View row = row(page, 0);
        assertEquals("lovely", text(row, R.id.content));
        assertEquals("1条回复", text(row, R.id.tv_reply_num));
        // The replies start collapsed; tapping the reply count shows them.
        row.findViewById(R.id.tv_reply_num).performClick();
        assertEquals("thanks", text(replyRow(page, 0, 0), R.id.content));
    }

    @Test
    public void likingThePostIsStoredAndUndone() throws Exception {
        TestLogin.login(server, "13800004102");
        DetailActivity page = open();
        notFastClick();
        page.findViewById(R.id.support).performClick();
        Waits.until(() -> likers().size() == 1);
        assertEquals("1人点赞", text(page, R.id.supportCount));

        // The clock moves on a second so the unlike click is not swallowed as a double click of
        // the like.
        ShadowSystemClock.advanceBy(Duration.ofSeconds(1));
        page.findViewById(R.id.support).performClick();
        Waits.until(() -> likers().isEmpty());
        assertFalse(page.findViewById(R.id.support).isSelected());
    }

    @Test
    public void doubleTappingThePhotoLikesThePost() throws Exception {
        // The uploaded file's uuid is attached to a photo moment (momentsType 1) that replaces the
        // plain one from setUp.
        String files = TestLogin.post(server, "leafMomentsFile/uploadImFile", "[{\"fileUrl\":\"" + server.base + "/files/a.jpg\",\"fileType\":1}]").getString("data");
        moment = TestLogin.post(server, "moments/sendMoments", "{\"momentsInfo\":\"look\",\"momentsType\":1,\"fileUuid\":\"" + files + "\"}")
                .getObject("data", FollowDynamicBean.class);
        TestLogin.login(server, "13800004102");
        DetailActivity page = open();
        RecyclerView pictures = page.findViewById(R.id.recycle_view);
        View picture = pictures.getLayoutManager().findViewByPosition(0).findViewById(R.id.image);
        // Two clicks with no clock change between them make the double tap that likes the post.
        picture.performClick();
        picture.performClick();

        Waits.until(() -> likers().size() == 1);
        assertTrue(page.findViewById(R.id.support).isSelected());
        assertEquals("1人点赞", text(page, R.id.supportCount));
    }

    private JSONArray likers() throws Exception {
        return TestLogin.post(server, "moments/getImAgreeUser", "{\"momentsId\":" + moment.getAloneMomentsId() + "}").getJSONArray("data");
    }

    @Test
    public void aCommentIsSentAndShown() throws Exception {
        TestLogin.login(server, "13800004102");
        DetailActivity page = open();
        // Tapping the input area opens the comment sheet that send() fills in.
        page.findViewById(R.id.tv_content).performClick();
        send("lovely");

        Waits.until(() -> comments().size() == 1);
        // Comments default to not anonymous.
        assertEquals(0, comments().getJSONObject(0).getIntValue("anonymous"));
        Waits.until(() -> "共1条评论".equals(text(page, R.id.total_comment)));
        assertEquals("lovely", text(row(page, 0), R.id.content));
    }

    @Test
    public void anonymousCommentsOnlyBetweenFriends() throws Exception {
        UserInfoBean reader = TestLogin.login(server, "13800004102");
        DetailActivity page = open();
        // While the reader and author are not mutual followers the anonymous toggle refuses to
        // select and shows the friends-only toast.
        page.findViewById(R.id.state_two).performClick();
        assertFalse(page.findViewById(R.id.state_two).isSelected());
        assertEquals("仅好友间可匿名评论", ShadowToast.getTextOfLatestToast());

        // Each follow is sent by whoever is logged in, so the login switches to the author and
        // back to make the follow mutual; the page is reopened to read the new state.
        TestLogin.post(server, "imUserFollower/addFollower", "{\"followUserId\":" + author.getId() + "}");
        TestLogin.login(server, "13800004101");
        TestLogin.post(server, "imUserFollower/addFollower", "{\"followUserId\":" + reader.getId() + "}");
        TestLogin.login(server, "13800004102");
        page = open();
        page.findViewById(R.id.state_two).performClick();
        assertTrue(page.findViewById(R.id.state_two).isSelected());
        page.findViewById(R.id.comment).performClick();
        send("guess who");

        Waits.until(() -> comments().size() == 1);
        assertEquals(1, comments().getJSONObject(0).getIntValue("anonymous"));
        // The page variable is reassigned above, so a final copy is needed for the lambda.
        DetailActivity shown = page;
        Waits.until(() -> row(shown, 0) != null && "匿名用户".equals(text(row(shown, 0), R.id.userName)));
    }

    @Test
    public void repliesGoToTheCommentOrTheReply() throws Exception {
        TestLogin.login(server, "13800004102");
        comment("lovely");
        TestLogin.login(server, "13800004101");
        DetailActivity page = open();
        // Tapping the comment body replies to the comment (replyType 1); tapping a reply row
        // replies to that reply (replyType 2, replyId set to the earlier reply's id).
        row(page, 0).findViewById(R.id.evaluate_body).performClick();
        send("thanks");
        Waits.until(() -> comments().getJSONObject(0).getIntValue("replyNum") == 1);
        JSONObject first = comments().getJSONObject(0).getJSONArray("commentReplyVoList").getJSONObject(0);
        assertEquals(1, first.getIntValue("replyType"));
        Waits.until(() -> replyRow(page, 0, 0) != null && "thanks".equals(text(replyRow(page, 0, 0), R.id.content)));

        replyRow(page, 0, 0).findViewById(R.id.layout_reply).performClick();
        send("you too");
        Waits.until(() -> comments().getJSONObject(0).getIntValue("replyNum") == 2);
        JSONObject second = comments().getJSONObject(0).getJSONArray("commentReplyVoList").getJSONObject(1);
        assertEquals(2, second.getIntValue("replyType"));
        assertEquals(first.getLongValue("commentReplyId"), second.getLongValue("replyId"));
    }

    @Test
    public void theRepliesBeyondTheFirstThreeAreLoadedOnDemand() throws Exception {
        TestLogin.login(server, "13800004102");
        JSONObject first = comment("lovely");
        // Four replies against three shown at first: the third row carries the load-more link, and
        // loading brings in the fourth, whose row hides the link.
        for (String text : new String[]{"one", "two", "three", "four"}) reply(first, text);
        DetailActivity page = open();
        row(page, 0).findViewById(R.id.tv_reply_num).performClick();
        RecyclerView replies = row(page, 0).findViewById(R.id.reply_recycleview);
        assertEquals(3, replies.getAdapter().getItemCount());
        View more = replyRow(page, 0, 2).findViewById(R.id.tv_more_comment);
        assertEquals(View.VISIBLE, more.getVisibility());
        more.performClick();

        Waits.until(() -> replies.getAdapter().getItemCount() == 4);
        assertEquals("four", text(replyRow(page, 0, 3), R.id.content));
        assertEquals(View.GONE, replyRow(page, 0, 3).findViewById(R.id.tv_more_comment).getVisibility());
    }

    @Test
    public void likingACommentAndAReplyIsStoredAndACommentUnliked() throws Exception {
        TestLogin.login(server, "13800004102");
        reply(comment("lovely"), "me too");
        TestLogin.login(server, "13800004103");
        DetailActivity page = open();
        // The comment and reply belong to 4102; 4103 likes both, then a fresh page unlikes the
        // comment.
        notFastClick();
        row(page, 0).findViewById(R.id.layout_support).performClick();
        Waits.until(() -> comments().getJSONObject(0).getIntValue("agreeNum") == 1);
        Waits.until(() -> "1".equals(text(row(page, 0), R.id.tv_num_support)));

        row(page, 0).findViewById(R.id.tv_reply_num).performClick();
        // Expanding the replies changes no clock, so a second is added to keep the reply like from
        // counting as a fast repeat.
        ShadowSystemClock.advanceBy(Duration.ofSeconds(1));
        replyRow(page, 0, 0).findViewById(R.id.layout_support).performClick();
        Waits.until(() -> comments().getJSONObject(0).getJSONArray("commentReplyVoList").getJSONObject(0).getIntValue("agreeNum") == 1);

        // A new page is opened so that the comment's liked state comes from the server before it
        // is unliked.
        DetailActivity again = open();
        ShadowSystemClock.advanceBy(Duration.ofSeconds(1));
        row(again, 0).findViewById(R.id.layout_support).performClick();
        Waits.until(() -> comments().getJSONObject(0).getIntValue("agreeNum") == 0);
        Waits.until(() -> "0".equals(text(row(again, 0), R.id.tv_num_support)));
    }

    @Test
    public void myCommentAndMyReplyAreDeleted() throws Exception {
        TestLogin.login(server, "13800004102");
        JSONObject mine = comment("lovely");
        reply(mine, "edit: very lovely");
        comment("second thought");
        DetailActivity page = open();

        // Newest first: "second thought" is row 0 and "lovely" with its reply is row 1, matching
        // index 1 on the server side.
        row(page, 1).findViewById(R.id.tv_reply_num).performClick();
        replyRow(page, 1, 0).findViewById(R.id.layout_reply).performLongClick();
        click(ShadowDialog.getLatestDialog(), "删除");
        click(ShadowDialog.getLatestDialog(), "确定");
        Waits.until(() -> comments().getJSONObject(1).getIntValue("replyNum") == 0);

        // The long-press menu's delete needs a second confirmation before the request is sent.
        row(page, 0).findViewById(R.id.evaluate_body).performLongClick();
        click(ShadowDialog.getLatestDialog(), "删除");
        click(ShadowDialog.getLatestDialog(), "确定");
        Waits.until(() -> comments().size() == 1);
        Waits.until(() -> ((RecyclerView) page.findViewById(R.id.comments)).getAdapter().getItemCount() == 1);
        assertEquals("共1条评论", text(page, R.id.total_comment));
    }

    /** The post's author may delete anyone's comment on it, with its replies. */
    @Test
    public void theAuthorDeletesAnotherUsersComment() throws Exception {
        TestLogin.login(server, "13800004102");
        reply(comment("rude words"), "indeed");
        comment("kind words");
        TestLogin.login(server, "13800004101");
        DetailActivity page = open();
        // Row 1 is the older "rude words", which has a reply; only "kind words" must be left.
        row(page, 1).findViewById(R.id.evaluate_body).performLongClick();
        click(ShadowDialog.getLatestDialog(), "删除");
        click(ShadowDialog.getLatestDialog(), "确定");

        Waits.until(() -> comments().size() == 1);
        assertEquals("kind words", comments().getJSONObject(0).getString("commentInfo"));
        Waits.until(() -> ((RecyclerView) page.findViewById(R.id.comments)).getAdapter().getItemCount() == 1);
        assertEquals("kind words", text(row(page, 0), R.id.content));
    }

    @Test
    public void someoneElsesCommentIsReported() throws Exception {
        TestLogin.login(server, "13800004102");
        JSONObject theirs = comment("rude words");
        TestLogin.login(server, "13800004103");
        DetailActivity page = open();
        row(page, 0).findViewById(R.id.evaluate_body).performLongClick();
        click(ShadowDialog.getLatestDialog(), "举报");
        // Choosing the garbage-content reason sends the report; the stored content is that
        // reason's text.
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_Garbage_Content).performClick();

        // The answer dialog appearing marks the report as sent, so the stored report can be read.
        Waits.until(() -> ShadowDialog.getLatestDialog() instanceof ReportAnswerDialog);
        JSONObject report = server.store.reports.get(0);
        assertEquals(2, report.getIntValue("flag"));
        assertEquals("垃圾内容", report.getString("content"));
        // For a comment report the momentId field holds the comment's id, with flag 2.
        assertEquals(theirs.getLongValue("commentId"), report.getLongValue("momentId"));
    }

    @Test
    public void aReplyToAReplyIsReportedWithItsOwnIdAndAuthor() throws Exception {
        TestLogin.login(server, "13800004102");
        JSONObject first = comment("lovely");
        JSONObject answered = reply(first, "thanks");
        UserInfoBean replier = TestLogin.login(server, "13800004104");
        JSONObject theirs = TestLogin.post(server, "leafComments/sendCommentReply", "{\"leafCommentId\":" + first.getLong("commentId")
                + ",\"replyType\":2,\"replyId\":" + answered.getLong("commentReplyId") + ",\"commentInfo\":\"rude words\"}").getJSONObject("data");
        TestLogin.login(server, "13800004103");
        DetailActivity page = open();
        row(page, 0).findViewById(R.id.tv_reply_num).performClick();
        // Reply row 1 is the reply-to-reply posted by 4104.
        replyRow(page, 0, 1).findViewById(R.id.layout_reply).performLongClick();
        click(ShadowDialog.getLatestDialog(), "举报");
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_Garbage_Content).performClick();

        Waits.until(() -> ShadowDialog.getLatestDialog() instanceof ReportAnswerDialog);
        JSONObject report = server.store.reports.get(0);
        // A reply report uses flag 3, puts the reply's own id in momentId and names its author as
        // toUserId.
        assertEquals(3, report.getIntValue("flag"));
        assertEquals(theirs.getLongValue("commentReplyId"), report.getLongValue("momentId"));
        assertEquals((long) replier.getId(), report.getLongValue("toUserId"));
    }

    @Test
    public void thePostIsReported() throws Exception {
        TestLogin.login(server, "13800004102");
        DetailActivity page = open();
        page.findViewById(R.id.more).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_share_report).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_Disharmony).performClick();

        Waits.until(() -> ShadowDialog.getLatestDialog() instanceof ReportAnswerDialog);
        JSONObject report = server.store.reports.get(0);
        // A post report uses flag 1, the moment's id and its author.
        assertEquals(1, report.getIntValue("flag"));
        assertEquals(moment.getAloneMomentsId(), report.getLongValue("momentId"));
        assertEquals((long) author.getId(), report.getLongValue("toUserId"));
    }

    @Test
    public void theShieldedPostLeavesTheFeeds() throws Exception {
        TestLogin.login(server, "13800004102");
        DetailActivity page = open();
        page.findViewById(R.id.more).performClick();
        // Shielding takes three steps: open the shield board, pick the post, and confirm; the page
        // then finishes.
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_share_shield).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_shield_dynamic).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_sure).performClick();

        Waits.until(page::isFinishing);
        // Read as the shielding viewer, the author's moment list is now empty.
        assertEquals(0, TestLogin.post(server, "moments/getAloneMoments", "{\"userId\":" + author.getId() + "}").getJSONArray("data").size());
    }
    @Test
    public void shieldingTheAuthorHidesAllTheirPosts() throws Exception {
        // Posted while the author is still logged in, so the author has two moments.
        TestLogin.post(server, "moments/sendMoments", "{\"momentsInfo\":\"sunrise\"}");
        TestLogin.login(server, "13800004102");
        DetailActivity page = open();
        page.findViewById(R.id.more).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_share_shield).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_shield_user).performClick();
        click(ShadowDialog.getLatestDialog(), "确定");

        Waits.until(page::isFinishing);
        assertEquals(0, TestLogin.post(server, "moments/getAloneMoments", "{\"userId\":" + author.getId() + "}").getJSONArray("data").size());
        TestLogin.login(server, "13800004103");
        // Shielding is per viewer: another user still sees both moments.
        assertEquals(2, TestLogin.post(server, "moments/getAloneMoments", "{\"userId\":" + author.getId() + "}").getJSONArray("data").size());
    }

    /** The more board offers delete on my own post, report and shield on others'; an anonymous author can't be shielded. */
    @Test
    public void theBoardOffersWhatFitsThePost() throws Exception {
        // Opened while still logged in as the author from setUp, so this is the board for my own
        // post.
        open().findViewById(R.id.more).performClick();
        Dialog board = ShadowDialog.getLatestDialog();
        assertEquals(View.VISIBLE, board.findViewById(R.id.tv_share_delete).getVisibility());
        assertEquals(View.GONE, board.findViewById(R.id.tv_share_report).getVisibility());
        assertEquals(View.GONE, board.findViewById(R.id.tv_share_shield).getVisibility());

        // Posted by the author as anonymous and then viewed by another user, whose shield board
        // offers only the post and not the author.
        moment = TestLogin.post(server, "moments/sendMoments", "{\"momentsInfo\":\"secret\",\"anonymous\":1}").getObject("data", FollowDynamicBean.class);
        TestLogin.login(server, "13800004102");
        open().findViewById(R.id.more).performClick();
        board = ShadowDialog.getLatestDialog();
        assertEquals(View.GONE, board.findViewById(R.id.tv_share_delete).getVisibility());
        assertEquals(View.VISIBLE, board.findViewById(R.id.tv_share_report).getVisibility());
        board.findViewById(R.id.tv_share_shield).performClick();
        Dialog shield = ShadowDialog.getLatestDialog();
        assertEquals(View.VISIBLE, shield.findViewById(R.id.tv_shield_dynamic).getVisibility());
        assertEquals(View.GONE, shield.findViewById(R.id.tv_shield_user).getVisibility());
    }
}
