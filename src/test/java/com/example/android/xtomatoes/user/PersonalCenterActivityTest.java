/*
 * Opens another user's page the way the app does: PersonalCenterActivity.start is called from a
 * plain caller activity, and the page is built from the intent that call started. setUp gives the
 * backend one user with a name and one post. open waits until the page shows the expected name and
 * post count, so every test begins from a loaded page. The tests then switch the logged-in user
 * with TestLogin.login, click views, and check visibility, started intents, dialogs and what the
 * server reports.
 */
package com.example.android.xtomatoes.user;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.example.android.xtomatoes.AppContext;
import com.example.android.xtomatoes.ApplicationData;
import com.example.android.xtomatoes.R;
import com.example.android.xtomatoes.SplashActivity;
import com.example.android.xtomatoes.TestLogin;
import com.example.android.xtomatoes.Waits;
import com.example.android.xtomatoes.bean.user.UserInfoBean;
import com.example.android.xtomatoes.chat.ConversationActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import backend.Server;
import io.rong.imkit.RongIM;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;
import io.rong.imlib.model.UserInfo;
import io.rong.message.TextMessage;

/**
 * Another user's page, opened as the app opens it, shows their profile and posts; follow
 * is stored on the server; private chat is offered only to friends; shielding hides their posts.
 * Gates: a remark only for friends; a guest must log in to follow; the official account
 * cannot be shielded.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = AppContext.class)
public class PersonalCenterActivityTest {
    private Server server;
    /**
     * The user whose page is opened. setUp gives it the name Zoe and one post, which open()
     * expects.
     */
    private UserInfoBean zoe;

    @Before
    public void setUp() throws Exception {
        server = Server.startLocal();
        // Leaves zoe logged in. Each test then logs in as the viewer, except the guest test, which
        // clears the login instead.
        zoe = TestLogin.login(server, "13800005252");
        TestLogin.post(server, "imUser/updateUserInfo", "{\"userName\":\"Zoe\"}");
        TestLogin.post(server, "moments/sendMoments", "{\"momentsInfo\":\"hello\"}");
    }

    @After
    public void tearDown() {
        server.stop();
    }

    private PersonalCenterActivity open() {
        return open(zoe.getId(), "Zoe", 1);
    }

    /**
     * open declares no checked exception, so a failed or timed-out wait is rethrown as an
     * AssertionError and still fails the test.
     */
    private PersonalCenterActivity open(long id, final String userName, final int posts) {
        // A bare Activity is the caller, so start() records its intent and the page gets exactly
        // the extras start() puts in.
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        PersonalCenterActivity.start(caller, id + "");
        PersonalCenterActivity page = Robolectric.buildActivity(PersonalCenterActivity.class,
                shadowOf(caller).getNextStartedActivity()).setup().get();
        final TextView name = page.findViewById(R.id.tv_user_name);
        final RecyclerView grid = page.findViewById(R.id.recycler_view);
        // The grid's adapter is set later. The instanceof check is false while it is null, so the
        // cast never runs early.
        try {
            Waits.until(() -> userName.contentEquals(name.getText()) && grid.getAdapter() instanceof BaseQuickAdapter
                    && ((BaseQuickAdapter) grid.getAdapter()).getData().size() == posts);
        } catch (Exception e) {
            throw new AssertionError(e);
        }
        return page;
    }

    @Test
    public void aStrangerIsShownAndFollowed() throws Exception {
        TestLogin.login(server, "13800005353");
        PersonalCenterActivity page = open();
        // A stranger is not offered private chat.
        assertEquals(View.GONE, page.findViewById(R.id.tv_send_message).getVisibility());

        final TextView follow = page.findViewById(R.id.tv_follow);
        follow.performClick();
        // The selected state marks a completed follow. The viewer's follower list on the server
        // then holds the page's user first.
        Waits.until(follow::isSelected);
        assertEquals(zoe.getId().longValue(), TestLogin.post(server, "imUserFollower/selectFollowerList", "{}")
                .getJSONArray("data").getJSONObject(0).getLongValue("friendUserId"));

        // a remark is only for friends: the menu has no remark row
        shadowOf(Looper.getMainLooper()).idle(); // ButterKnife takes one click a frame
        // tv_shield_user carries the remark text for friends, as the friend test shows, so for a
        // stranger it is expected to be gone.
        page.findViewById(R.id.more).performClick();
        assertEquals(View.GONE, ShadowDialog.getLatestDialog().findViewById(R.id.tv_shield_user).getVisibility());
    }

    @Test
    public void aFriendCanBeMessagedAndShielded() throws Exception {
        UserInfoBean me = TestLogin.login(server, "13800005454");
        // Each side follows the other, switching logins between the two posts, and the viewer logs
        // back in before opening the page.
        TestLogin.post(server, "imUserFollower/addFollower", "{\"followUserId\":\"" + zoe.getId() + "\"}");
        TestLogin.login(server, "13800005252");
        TestLogin.post(server, "imUserFollower/addFollower", "{\"followUserId\":\"" + me.getId() + "\"}");
        TestLogin.login(server, "13800005454");
        PersonalCenterActivity page = open();

        View message = page.findViewById(R.id.tv_send_message);
        assertEquals(View.VISIBLE, message.getVisibility());
        message.performClick();
        Intent chat = shadowOf(page).getNextStartedActivity();
        // The chat target travels as a query parameter of the intent's data URI. Resolving the
        // intent checks that it opens ConversationActivity without the intent naming a component.
        assertEquals(zoe.getId() + "", chat.getData().getQueryParameter("targetId"));
        assertEquals(ConversationActivity.class.getName(), page.getPackageManager().resolveActivity(chat, 0).activityInfo.name);

        shadowOf(Looper.getMainLooper()).idle(); // ButterKnife takes one click a frame
        page.findViewById(R.id.more).performClick();
        assertEquals("修改备注", ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.tv_shield_user)).getText().toString());
        // Shield posts, then confirm. The server's list of that user's posts is polled until it is
        // empty.
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_shield_dynamic).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_sure).performClick();
        Waits.until(() -> TestLogin.post(server, "moments/getAloneMoments", "{\"userId\":\"" + zoe.getId() + "\"}").getJSONArray("data").isEmpty());
    }

    /** The login gate: a guest sees the page through the guest endpoints, and following leads to the login page. */
    @Test
    public void aGuestSeesThePageAndMustLogInToFollow() throws Exception {
        // Clearing the stored login data makes the viewer a guest.
        ApplicationData.getInstance().setDataNull(AppContext.getInstance());
        PersonalCenterActivity page = open();
        page.findViewById(R.id.tv_follow).performClick();
        // For a guest, the follow button starts SplashActivity.
        assertEquals(SplashActivity.class.getName(), shadowOf(page).getNextStartedActivity().getComponent().getClassName());
    }

    /** The official account (userType 4) offers neither follow nor the shield menu. */
    @Test
    public void theOfficialAccountCannotBeFollowedOrShielded() throws Exception {
        // Logs in as the official account only to learn its id; the viewer then logs in as another
        // user.
        long official = TestLogin.login(server, "10000000000").getId();
        TestLogin.login(server, "13800005353");
        // The official page is expected to load with its own name and no posts.
        PersonalCenterActivity page = open(official, "番茄官方", 0);
        assertEquals(View.GONE, page.findViewById(R.id.more).getVisibility());
        assertEquals(View.GONE, page.findViewById(R.id.tv_follow).getVisibility());
    }

    /** Another user's page leaves my own chat identity alone: my messages still go out under my name. */
    @Test
    public void anotherUsersPageLeavesMyChatIdentityAlone() throws Exception {
        UserInfoBean me = TestLogin.login(server, "13800005353");
        // as the app's login does
        RongIM.getInstance().setCurrentUserInfo(new UserInfo(me.getId() + "", me.getUserName(), Uri.parse(me.getPortrait())));
        // Opening the page loads another user's info. The message sent afterwards must still carry
        // my id and name.
        open();
        Message hello = Message.obtain(zoe.getId() + "", Conversation.ConversationType.PRIVATE, TextMessage.obtain("hi"));
        // Sent with no callbacks. The assertions read the user info attached to the message
        // content.
        RongIM.getInstance().sendMessage(hello, null, null, null);
        assertEquals(me.getId() + "", hello.getContent().getUserInfo().getUserId());
        assertEquals(me.getUserName(), hello.getContent().getUserInfo().getName());
    }
}
