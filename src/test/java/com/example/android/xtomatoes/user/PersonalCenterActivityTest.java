package com.example.android.xtomatoes.user;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.example.android.xtomatoes.AppContext;
import com.example.android.xtomatoes.R;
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

/**
 * Job 11.2: another user's page, opened as the app opens it, shows their profile and posts; follow
 * is stored on the server; private chat is offered only to friends; shielding hides their posts.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = AppContext.class)
public class PersonalCenterActivityTest {
    private Server server;
    private UserInfoBean zoe;

    @Before
    public void setUp() throws Exception {
        server = Server.startLocal();
        zoe = TestLogin.login(server, "13800005252");
        TestLogin.post(server, "imUser/updateUserInfo", "{\"userName\":\"Zoe\"}");
        TestLogin.post(server, "moments/sendMoments", "{\"momentsInfo\":\"hello\"}");
    }

    @After
    public void tearDown() {
        server.stop();
    }

    private PersonalCenterActivity open() {
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        PersonalCenterActivity.start(caller, zoe.getId() + "");
        PersonalCenterActivity page = Robolectric.buildActivity(PersonalCenterActivity.class,
                shadowOf(caller).getNextStartedActivity()).setup().get();
        final TextView name = page.findViewById(R.id.tv_user_name);
        final RecyclerView grid = page.findViewById(R.id.recycler_view);
        try {
            Waits.until(() -> "Zoe".contentEquals(name.getText()) && grid.getAdapter().getItemCount() == 1);
        } catch (Exception e) {
            throw new AssertionError(e);
        }
        return page;
    }

    @Test
    public void aStrangerIsShownAndFollowed() throws Exception {
        TestLogin.login(server, "13800005353");
        PersonalCenterActivity page = open();
        assertEquals(View.GONE, page.findViewById(R.id.tv_send_message).getVisibility());

        final TextView follow = page.findViewById(R.id.tv_follow);
        follow.performClick();
        Waits.until(follow::isSelected);
        assertEquals(zoe.getId().longValue(), TestLogin.post(server, "imUserFollower/selectFollowerList", "{}")
                .getJSONArray("data").getJSONObject(0).getLongValue("friendUserId"));
    }

    @Test
    public void aFriendCanBeMessagedAndShielded() throws Exception {
        UserInfoBean me = TestLogin.login(server, "13800005454");
        TestLogin.post(server, "imUserFollower/addFollower", "{\"followUserId\":\"" + zoe.getId() + "\"}");
        TestLogin.login(server, "13800005252");
        TestLogin.post(server, "imUserFollower/addFollower", "{\"followUserId\":\"" + me.getId() + "\"}");
        TestLogin.login(server, "13800005454");
        PersonalCenterActivity page = open();

        View message = page.findViewById(R.id.tv_send_message);
        assertEquals(View.VISIBLE, message.getVisibility());
        message.performClick();
        Intent chat = shadowOf(page).getNextStartedActivity();
        assertEquals(zoe.getId() + "", chat.getData().getQueryParameter("targetId"));
        assertEquals(ConversationActivity.class.getName(), page.getPackageManager().resolveActivity(chat, 0).activityInfo.name);

        shadowOf(Looper.getMainLooper()).idle(); // ButterKnife takes one click a frame
        page.findViewById(R.id.more).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_shield_dynamic).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_sure).performClick();
        Waits.until(() -> TestLogin.post(server, "moments/getAloneMoments", "{\"userId\":\"" + zoe.getId() + "\"}").getJSONArray("data").isEmpty());
    }
}
