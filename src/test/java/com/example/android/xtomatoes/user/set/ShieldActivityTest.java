/*
 * Seeds two posters, each with one moment carrying a picture. A third user shields one poster and
 * the other poster's moment through the API, and the test checks that the hot feed shrinks by two.
 * It then opens the shield lists from the privacy page and unshields both through the UI, until
 * the feed is back to its starting size. Sizes are compared with that starting count, so other
 * seeded moments do not affect the result.
 */
package com.example.android.xtomatoes.user.set;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.support.v7.widget.RecyclerView;

import com.example.android.xtomatoes.AppContext;
import com.example.android.xtomatoes.R;
import com.example.android.xtomatoes.TestLogin;
import com.example.android.xtomatoes.Waits;
import com.example.android.xtomatoes.bean.user.UserInfoBean;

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
 * The privacy page opens the shielded users and moments; unshielding one, once
 * confirmed, shows the user's moments in my feeds again.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = AppContext.class)
public class ShieldActivityTest {
    private Server server;

    @Before
    public void setUp() throws Exception {
        server = Server.startLocal();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /**
     * Logs in as phone, uploads a picture to get a file uuid, and posts a moment with it,
     * returning the new moment's id. It leaves phone logged in, so callers log in again as whoever
     * must act next.
     */
    private long postWithPicture(String phone, String text) throws Exception {
        TestLogin.login(server, phone);
        String uuid = TestLogin.post(server, "leafMomentsFile/uploadImFile", "[{\"fileUrl\":\"seed/banner.png\"}]").getString("data");
        return TestLogin.post(server, "moments/sendMoments", "{\"momentsInfo\":\"" + text + "\",\"fileUuid\":\"" + uuid + "\"}")
                .getJSONObject("data").getLongValue("aloneMomentsId");
    }

    private int feedSize() throws Exception {
        // pageSize 100 keeps the whole feed on one page, so size() counts every moment the caller
        // can see.
        return TestLogin.post(server, "hotMoments/findHotMoments", "{\"pageSize\":100}").getJSONArray("data").size();
    }

    private static void unshield(RecyclerView list, int row) throws Exception {
        // Waits, with a larger limit than the default call, for row 0 to be laid out, since the
        // clicks below need its view holder.
        Waits.until(() -> list.findViewHolderForAdapterPosition(0) != null, 20);
        // The row click opens a menu dialog, and its unshield item opens a confirm dialog. Each
        // lookup takes the latest dialog, so these three clicks must run in this order.
        list.findViewHolderForAdapterPosition(0).itemView.findViewById(row).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_un_shield).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_sure).performClick();
        // Each list holds a single entry here, so an empty adapter means the unshield went through
        // and the list reloaded.
        Waits.until(() -> list.getAdapter().getItemCount() == 0);
    }

    @Test
    public void shieldedUsersAndMomentsAreListedAndUnshielded() throws Exception {
        postWithPicture("13800008181", "from zoe");
        // Logging in again only reads zoe's id. The moment posted above is what must reappear
        // after unshielding.
        long zoe = TestLogin.login(server, "13800008181").getId();
        long kimMoment = postWithPicture("13800008282", "from kim");
        TestLogin.login(server, "13800008383");
        // Taken as the viewer before any shielding, so it includes both seeded moments.
        int all = feedSize();
        TestLogin.post(server, "imUserShield/shieldUserById", "{\"shieldUserId\":\"" + zoe + "\"}");
        TestLogin.post(server, "imMomentShield/shieldMomentById", "{\"aloneMomentsId\":\"" + kimMoment + "\"}");
        // One moment is lost through the shielded user and one through the shielded moment.
        assertEquals(all - 2, feedSize());

        PermissionSettingsActivity privacy = Robolectric.buildActivity(PermissionSettingsActivity.class).setup().get();
        privacy.findViewById(R.id.tv_shield).performClick();
        ShieldActivity page = Robolectric.buildActivity(ShieldActivity.class, shadowOf(privacy).getNextStartedActivity()).setup().get();
        RecyclerView users = page.findViewById(R.id.rv_shield_user);
        RecyclerView moments = page.findViewById(R.id.rv_shield_dynamic);
        Waits.until(() -> users.getAdapter().getItemCount() == 1 && moments.getAdapter().getItemCount() == 1);

        unshield(users, R.id.rl_main);
        unshield(moments, R.id.iv_dynamic);
        assertEquals(all, feedSize());
    }
}
