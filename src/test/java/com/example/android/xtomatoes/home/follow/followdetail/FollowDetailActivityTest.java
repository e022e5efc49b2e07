/*
 * Tests FollowDetailActivity, opened with a moment id passed as a string extra, against a local
 * Server. setUp logs in one user, who posts the moment "sunset" and one comment on it, so every
 * test starts from a moment with exactly one comment. Each test then acts as a second user, as the
 * author after deleting the moment, or as a guest. Results are read from the page's views, from
 * the latest dialog or toast, and, for comments, from the server again.
 */
package com.example.android.xtomatoes.home.follow.followdetail;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.example.android.xtomatoes.AppContext;
import com.example.android.xtomatoes.ApplicationData;
import com.example.android.xtomatoes.R;
import com.example.android.xtomatoes.SplashActivity;
import com.example.android.xtomatoes.TestLogin;
import com.example.android.xtomatoes.Waits;
import com.example.android.xtomatoes.home.view.CommentDialog;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import backend.Server;

/**
 * The detail page that a moment card of a chat opens (by the moment's id): the post
 * and its comments show, a comment is sent; a deleted moment closes the page.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = AppContext.class)
public class FollowDetailActivityTest {
    private Server server;
    /**
     * Set in setUp and read by open(), so every page opened targets the moment made for this test.
     */
    private long momentId;

    @Before
    public void setUp() throws Exception {
        server = Server.startLocal();
        TestLogin.login(server, "13800004401");
        // The moment's aloneMomentsId comes from the send response, and the first comment is
        // attached to it straight away.
        momentId = TestLogin.post(server, "moments/sendMoments", "{\"momentsInfo\":\"sunset\"}").getJSONObject("data").getLongValue("aloneMomentsId");
        TestLogin.post(server, "leafComments/sendComments", "{\"aloneMomentsId\":" + momentId + ",\"commentInfo\":\"first!\"}");
    }

    @After
    public void tearDown() {
        server.stop();
    }

    private FollowDetailActivity open() {
        // The id goes in as a String (momentId + ""), not a long. setup() takes the activity
        // through its full start so that its first load runs.
        Intent intent = new Intent(AppContext.getInstance(), FollowDetailActivity.class).putExtra("momentId", momentId + "");
        return Robolectric.buildActivity(FollowDetailActivity.class, intent).setup().get();
    }

    @Test
    public void theSharedMomentShowsAndTakesAComment() throws Exception {
        // Logs in as another user after setUp, so the comment sent below comes from a viewer, not
        // the author.
        TestLogin.login(server, "13800004402");
        FollowDetailActivity page = open();
        final RecyclerView list = page.findViewById(R.id.comments);
        // Waits for the single comment from setUp before checking the texts, because the content
        // and the count are filled from the server.
        Waits.until(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 1);
        assertEquals("sunset", ((TextView) page.findViewById(R.id.content)).getText().toString());
        assertEquals("共1条评论", ((TextView) page.findViewById(R.id.total_comment)).getText().toString());

        page.findViewById(R.id.comment).performClick();
        // The comment button opens a CommentDialog as the latest dialog. The send control is taken
        // as the third child of the edit text's parent, so this step depends on that layout order.
        CommentDialog sheet = (CommentDialog) ShadowDialog.getLatestDialog();
        sheet.getEditText().setText("second");
        ((android.view.ViewGroup) sheet.getEditText().getParent()).getChildAt(2).performClick();
        // The list reaching two items, and the count text reading 2, show the page refreshed after
        // the send.
        Waits.until(() -> list.getAdapter().getItemCount() == 2);
        assertEquals("共2条评论", ((TextView) page.findViewById(R.id.total_comment)).getText().toString());
        // The server is checked too: findCommentsAndReply for this moment must return both
        // comments.
        assertEquals(2, TestLogin.post(server, "leafComments/findCommentsAndReply", "{\"momentsId\":" + momentId + "}").getJSONArray("data").size());
    }

    @Test
    public void aDeletedMomentClosesThePage() throws Exception {
        // Deleted by the author before the page opens, so the page's first load finds nothing.
        TestLogin.post(server, "moments/deleteAloneMoments", "{\"momentsId\":" + momentId + "}");
        FollowDetailActivity page = open();
        Waits.until(page::isFinishing);
        // The toast uses a custom view, so its text is read from tv_toast inside it.
        assertEquals("该动态已被删除", ((TextView) ShadowToast.getLatestToast().getView().findViewById(R.id.tv_toast)).getText().toString());
    }

    /** The login gate: a guest who taps like is led to the login page, and the moment stays unliked. */
    @Test
    public void aGuestMustLogInToLikeTheMoment() throws Exception {
        // Clears the stored login, so the page opens as a guest.
        ApplicationData.getInstance().setDataNull(AppContext.getInstance());
        FollowDetailActivity page = open();
        final TextView content = page.findViewById(R.id.content);
        // Waits for the content to load, so the click below hits a filled page.
        Waits.until(() -> "sunset".contentEquals(content.getText()));

        View support = page.findViewById(R.id.support);
        support.performClick();
        assertEquals(SplashActivity.class.getName(), shadowOf(page).getNextStartedActivity().getComponent().getClassName());
        // After the redirect, the like button must not be selected.
        assertFalse(support.isSelected());
    }
}
