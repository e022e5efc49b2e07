/*
 * Tests the dark detail list of video moments against a local server. Setup data is posted by one
 * account: an uploaded file, moments that reuse its id, and a comment with one reply. open() then
 * switches to a second account, fetches the moment and starts the list with the extras the hot
 * feed would pass. One test taps the comment's last clickable span to open the reply sheet and
 * sends a reply there. The other pulls to refresh and checks that the row count stays the same.
 */
package com.example.android.xtomatoes.home.recommend;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.example.android.xtomatoes.AppContext;
import com.example.android.xtomatoes.R;
import com.example.android.xtomatoes.TestLogin;
import com.example.android.xtomatoes.Waits;
import com.example.android.xtomatoes.bean.dynamicBean.FollowDynamicBean;
import com.example.android.xtomatoes.dialog.ReplyDynamicDialog;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.constant.RefreshState;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import backend.Server;

/**
 * The dark detail list: tapping a comment under a post opens its reply sheet, which
 * lists the replies and sends a new one.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = AppContext.class)
public class RecommendDynamicBlackDetailActivityTest {
    /**
     * A new local backend for each test, so the counts below include only this test's posts.
     */
    private Server server;

    @Before
    public void setUp() throws Exception {
        server = Server.startLocal();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void theReplySheetListsAndSendsReplies() throws Exception {
        TestLogin.login(server, "13800004501");
        // The upload returns an id string, and the moments below pass it as fileUuid so they share
        // the file.
        String video = TestLogin.post(server, "leafMomentsFile/uploadImFile", "[{\"fileUrl\":\"" + server.base + "/files/v.mp4\",\"fileType\":3}]").getString("data");
        long momentId = TestLogin.post(server, "moments/sendMoments", "{\"momentsInfo\":\"sunset\",\"momentsType\":3,\"fileUuid\":\"" + video + "\"}")
                .getJSONObject("data").getLongValue("aloneMomentsId");
        // A second moment by the same author, so the list has more than the opened moment.
        TestLogin.post(server, "moments/sendMoments", "{\"momentsInfo\":\"more like this\",\"momentsType\":3,\"fileUuid\":\"" + video + "\"}");
        JSONObject comment = TestLogin.post(server, "leafComments/sendComments", "{\"aloneMomentsId\":" + momentId + ",\"commentInfo\":\"lovely\"}").getJSONObject("data");
        // One reply already exists before the sheet opens; replyType 1 is the value the server is
        // given for it.
        TestLogin.post(server, "leafComments/sendCommentReply", "{\"leafCommentId\":" + comment.getLong("commentId") + ",\"replyType\":1,\"commentInfo\":\"thanks\"}");
        // The list is opened as a second account, not the author.
        RecommendDynamicBlackDetailActivity page = open(momentId);
        View root = page.getWindow().getDecorView();
        // Both sizes are EXACTLY 1080 x 1920, so the outer list and the nested comment list lay
        // out their rows. findViewByPosition returns null for rows that were not laid out.
        root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 1080, 1920);

        RecyclerView comments = ((RecyclerView) page.findViewById(R.id.recyclerView)).getLayoutManager().findViewByPosition(0).findViewById(R.id.comments);
        TextView line = comments.getLayoutManager().findViewByPosition(0).findViewById(R.id.content);
        Spanned text = (Spanned) line.getText();
        ClickableSpan[] spans = text.getSpans(0, text.length(), ClickableSpan.class);
        // The last clickable span in the comment's text is clicked, and that opens the reply
        // sheet.
        spans[spans.length - 1].onClick(line);

        ReplyDynamicDialog sheet = (ReplyDynamicDialog) ShadowDialog.getLatestDialog();
        final RecyclerView replies = sheet.findViewById(R.id.recyclerView);
        // Two items before sending, three after, since the replies load asynchronously.
        Waits.until(() -> replies.getAdapter().getItemCount() == 2);
        ((EditText) sheet.findViewById(R.id.editText)).setText("me too");
        sheet.findViewById(R.id.send_two).performClick();

        // The reply count label reaches 2 only after the send has come back, and the server then
        // holds two replies.
        Waits.until(() -> "2条回复".equals(((TextView) sheet.findViewById(R.id.supportCount)).getText().toString()));
        assertEquals(3, replies.getAdapter().getItemCount());
        assertEquals(2, TestLogin.post(server, "leafComments/findReplyComments", "{\"commentId\":" + comment.getLong("commentId") + "}").getJSONArray("data").size());
    }

    @Test
    public void pullingToRefreshKeepsTheSameRows() throws Exception {
        TestLogin.login(server, "13800004501");
        String video = TestLogin.post(server, "leafMomentsFile/uploadImFile", "[{\"fileUrl\":\"" + server.base + "/files/v.mp4\",\"fileType\":3}]").getString("data");
        long momentId = TestLogin.post(server, "moments/sendMoments", "{\"momentsInfo\":\"sunset\",\"momentsType\":3,\"fileUuid\":\"" + video + "\"}")
                .getJSONObject("data").getLongValue("aloneMomentsId");
        TestLogin.post(server, "moments/sendMoments", "{\"momentsInfo\":\"more like this\",\"momentsType\":3,\"fileUuid\":\"" + video + "\"}");
        // Three moments by the same author give three rows.
        TestLogin.post(server, "moments/sendMoments", "{\"momentsInfo\":\"and this\",\"momentsType\":3,\"fileUuid\":\"" + video + "\"}");
        RecommendDynamicBlackDetailActivity page = open(momentId);
        RecyclerView list = page.findViewById(R.id.recyclerView);
        Waits.until(() -> list.getAdapter().getItemCount() == 3);

        SmartRefreshLayout refresh = page.findViewById(R.id.refreshLayout);
        // autoRefresh returns true when it starts a refresh. The wait below lasts until the state
        // returns to None.
        assertTrue(refresh.autoRefresh());
        Waits.until(() -> refresh.getState() == RefreshState.None);
        // Still three rows after the refresh, so refreshed rows replace the old ones instead of
        // being added to them.
        assertEquals(3, list.getAdapter().getItemCount());
    }

    /** Another user opens the moment's dark detail list, as the hot feed opens it. */
    private RecommendDynamicBlackDetailActivity open(long momentId) throws Exception {
        // Switching to a second account changes who later requests act as, in both tests.
        TestLogin.login(server, "13800004502");
        FollowDynamicBean moment = TestLogin.post(server, "hotMoments/findMomentsById", "{\"aloneMomentsId\":" + momentId + "}").getObject("data", FollowDynamicBean.class);
        Intent intent = new Intent(AppContext.getInstance(), RecommendDynamicBlackDetailActivity.class)
                .putExtra("followDynamicBean", moment).putExtra("momentsHeat", "0").putExtra("momentsType", 3).putExtra("title", "推荐");
        return Robolectric.buildActivity(RecommendDynamicBlackDetailActivity.class, intent).setup().get();
    }
}
