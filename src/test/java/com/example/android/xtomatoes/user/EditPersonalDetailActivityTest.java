/*
 * Drives the profile editor through Robolectric against a local backend that is started before
 * each test and stopped after it. Each test logs in through TestLogin, builds the activities,
 * clicks views and idles the main looper, then checks both the screens and the profile the server
 * returns. The dialog pickers have no ids, so helpers walk a dialog's view tree and take the
 * pickers by their place at the end of that list, then press the 确定 label. Waits.until polls for
 * results that arrive asynchronously, such as the editor finishing or my page refreshing.
 */
package com.example.android.xtomatoes.user;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.example.android.xtomatoes.AppContext;
import com.example.android.xtomatoes.R;
import com.example.android.xtomatoes.TestLogin;
import com.example.android.xtomatoes.Waits;
import com.example.android.xtomatoes.bean.user.UserInfoBean;
import com.example.android.xtomatoes.chat.ChatFriendActivity;
import com.example.android.xtomatoes.utils.greendaoutils.GreenDaoUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import backend.Server;

/**
 * The profile editor, opened from my page, saves name, sex, birthday and area; my page
 * shows them. The AB number is checked on the server after a pause, the sex may change once, and a
 * friend can be invited as a couple.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = AppContext.class)
public class EditPersonalDetailActivityTest {
    /**
     * Replaced by setUp before every test and stopped by tearDown after it, so each test talks to
     * its own backend.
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

    /**
     * Runs everything queued on the main looper, including work posted by the click before it, so
     * the next click or read sees that work done.
     */
    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle(); // ButterKnife takes one click a frame
    }

    /**
     * Returns the first child of the dialog's content frame, which is the root of the layout the
     * dialog set. If the dialog has no content view yet, findViewById returns null and this
     * throws, which is why the area dialog is waited on before it is read.
     */
    private static ViewGroup content(Dialog dialog) {
        return (ViewGroup) ((ViewGroup) dialog.findViewById(android.R.id.content)).getChildAt(0);
    }

    /** The views under a root, depth first. */
    private static List<View> views(View root) {
        // Pre-order: a group comes before its children. Example: a date dialog whose last two
        // views are the month and day pickers gives a list whose size-2 entry is the month picker
        // and whose size-1 entry is the day picker.
        List<View> all = new ArrayList<>();
        all.add(root);
        // A NumberPicker is not descended into. Its inner views would otherwise follow it in the
        // list and push the pickers away from the end, where the tests look for them.
        if (root instanceof ViewGroup && !(root instanceof NumberPicker)) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) all.addAll(views(((ViewGroup) root).getChildAt(i)));
        }
        return all;
    }

    private static void sure(List<View> views) {
        // Clicks every TextView whose text equals 确定. contentEquals compares any CharSequence, so
        // styled text still matches. If no view matches, nothing is clicked and the later
        // assertions fail.
        for (View v : views) if (v instanceof TextView && "确定".contentEquals(((TextView) v).getText())) v.performClick();
    }

    private JSONObject me() throws Exception {
        // Posts an empty body and returns the reply's data object. The tests read it as the stored
        // profile of whoever is logged in.
        return TestLogin.post(server, "imUser/modifyImUser", "{}").getJSONObject("data");
    }

    /**
     * Idles first, so the page's setup work has run before the row is clicked. The editor is then
     * built from the intent the page started, so it receives the same extras the page sends.
     */
    private EditPersonalDetailActivity openEditor(MyPersonalCenterActivity page) {
        idle();
        page.findViewById(R.id.tv_personal_data).performClick();
        return Robolectric.buildActivity(EditPersonalDetailActivity.class, shadowOf(page).getNextStartedActivity()).setup().get();
    }

    @Test
    public void editsAreSavedAndShownOnMyPage() throws Exception {
        TestLogin.login(server, "13800005555");
        MyPersonalCenterActivity page = Robolectric.buildActivity(MyPersonalCenterActivity.class).setup().get();
        EditPersonalDetailActivity editor = openEditor(page);

        ((EditText) editor.findViewById(R.id.et_nick_name)).setText("Leo");
        // Male is checked on the server at the end as sex "1".
        editor.findViewById(R.id.tv_sex_male).performClick();
        idle();
        editor.findViewById(R.id.layout_choose_birthday).performClick();
        // Takes the latest dialog, the birthday picker, and sets month 3 and day 15 on its last
        // two pickers. These are saved as "3.15" and shown on my page as 双鱼座.
        List<View> date = views(content(ShadowDialog.getLatestDialog()));
        ((NumberPicker) date.get(date.size() - 2)).setValue(3);
        ((NumberPicker) date.get(date.size() - 1)).setValue(15);
        sure(date);
        idle();
        editor.findViewById(R.id.layout_choose_area).performClick();
        final Dialog[] picker = new Dialog[1];
        // The area dialog's pickers appear later. The loop waits until the latest dialog has a
        // content view whose last view is a NumberPicker, and the one-slot array lets the lambda
        // keep the dialog it found.
        Waits.until(() -> (picker[0] = ShadowDialog.getLatestDialog()).findViewById(android.R.id.content) != null
                && views(content(picker[0])).get(views(content(picker[0])).size() - 1) instanceof NumberPicker);
        // Only the last picker is moved, to value 1. The result is asserted below as the address
        // "广东 深圳".
        List<View> area = views(content(picker[0]));
        ((NumberPicker) area.get(area.size() - 1)).setValue(1);
        sure(area);
        idle();
        // linear_right saves. The editor is expected to finish once the save returns, and only
        // then is my page read.
        editor.findViewById(R.id.linear_right).performClick();

        Waits.until(editor::isFinishing);
        final TextView name = page.findViewById(R.id.tv_user_name);
        Waits.until(() -> "Leo".contentEquals(name.getText()));
        // My page shows only the city part of the saved address and the star sign for the saved
        // birthday, not the date itself.
        assertEquals("深圳", ((TextView) page.findViewById(R.id.tv_address)).getText().toString());
        assertEquals("双鱼座", ((TextView) page.findViewById(R.id.tv_birthday)).getText().toString());
        // The server keeps sex as "1", the birthday as month.day, and the address as province and
        // city separated by a space.
        JSONObject me = me();
        assertEquals("1", me.getString("sex"));
        assertEquals("3.15", me.getString("birthday"));
        assertEquals("广东 深圳", me.getString("address"));
    }

    @Test
    public void theAbNumberIsCheckedAndTheSexChangesOnce() throws Exception {
        // This first user exists only so that its account is already taken when the second user
        // tries it as an AB number.
        String taken = TestLogin.login(server, "13800005656").getAccount();
        TestLogin.login(server, "13800005757");
        MyPersonalCenterActivity page = Robolectric.buildActivity(MyPersonalCenterActivity.class).setup().get();
        final EditPersonalDetailActivity editor = openEditor(page);
        EditText ab = editor.findViewById(R.id.et_ab);
        final View free = editor.findViewById(R.id.confim_icon);

        // A free name should show confirm_icon and the taken account should hide it. The last
        // input goes back to the free name, so the save below stores "leo_2024".
        for (String input : new String[]{"leo_2024", taken, "leo_2024"}) {
            final int shown = input.equals(taken) ? View.GONE : View.VISIBLE;
            ab.setText(input);
            // Advances the main looper's clock by one second, so the delayed check queued by
            // setText runs.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
            Waits.until(() -> free.getVisibility() == shown);
        }
        // Female is stored as sex "2".
        editor.findViewById(R.id.tv_sex_female).performClick();
        idle();
        editor.findViewById(R.id.linear_right).performClick();
        Waits.until(editor::isFinishing);
        assertEquals("2", me().getString("sex"));
        assertEquals("leo_2024", me().getString("account"));

        // After the save, my page shows the new account behind the 账号： prefix.
        final TextView account = page.findViewById(R.id.tv_user_account);
        Waits.until(() -> "账号：leo_2024".contentEquals(account.getText()));
        // A second editor is expected to lock the AB field. Switching the sex again is refused:
        // the editor stays open and the server still has "2".
        EditPersonalDetailActivity again = openEditor(page);
        assertFalse(again.findViewById(R.id.et_ab).isEnabled());
        again.findViewById(R.id.tv_sex_male).performClick();
        idle();
        again.findViewById(R.id.linear_right).performClick();
        // Runs the save click's work before isFinishing is checked, so a save that did go through
        // would already show.
        idle();
        assertFalse(again.isFinishing());
        assertEquals("2", me().getString("sex"));
    }

    @Test
    public void aFriendIsInvitedAsCouple() throws Exception {
        // Each user follows the other, switching logins between the posts, which makes the two
        // friends as the wait below requires.
        UserInfoBean ann = TestLogin.login(server, "13800005858");
        TestLogin.post(server, "imUser/updateUserInfo", "{\"userName\":\"Ann\"}");
        UserInfoBean me = TestLogin.login(server, "13800005959");
        TestLogin.post(server, "imUserFollower/addFollower", "{\"followUserId\":\"" + ann.getId() + "\"}");
        TestLogin.login(server, "13800005858");
        TestLogin.post(server, "imUserFollower/addFollower", "{\"followUserId\":\"" + me.getId() + "\"}");
        TestLogin.login(server, "13800005959");
        // The friends screen is opened only to load the friend list; nothing on it is clicked.
        ChatFriendActivity friends = Robolectric.buildActivity(ChatFriendActivity.class).setup().get();
        final RecyclerView friendList = friends.findViewById(R.id.recycler_view_friend);
        // the friends screen keeps the server's friends in the local store the couple list reads
        Waits.until(() -> friendList.getChildCount() == 1 && GreenDaoUtils.searchFriendListByUserId(me.getId() + "").size() == 1
                && ann.getId().equals(GreenDaoUtils.searchFriendListByUserId(me.getId() + "").get(0).getFriendUserId()));

        // Built without an intent, unlike openEditor; the emotion dialog works from the logged-in
        // user alone.
        EditPersonalDetailActivity editor = Robolectric.buildActivity(EditPersonalDetailActivity.class).setup().get();
        editor.findViewById(R.id.ll_emotion).performClick();
        Dialog emotion = ShadowDialog.getLatestDialog();
        // bt_with_him shows the friend list inside the same dialog.
        emotion.findViewById(R.id.bt_with_him).performClick();
        RecyclerView list = emotion.findViewById(R.id.recycler_friends);
        // The dialog's list is not laid out on its own here. Measuring it 1080 wide and up to 1920
        // high, then laying it out, creates its rows so that getChildAt(0) returns the single
        // friend's row.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.AT_MOST));
        list.layout(0, 0, 1080, 1920);
        assertEquals("Ann", ((TextView) list.getChildAt(0).findViewById(R.id.tv_name)).getText().toString());
        // Sending the request is expected to close the dialog.
        list.getChildAt(0).findViewById(R.id.tv_send_request).performClick();
        Waits.until(() -> !emotion.isShowing());

        // The other user accepts by naming the sender in updateLovers; code 200 is the success
        // reply. My profile's lovers_name then becomes that user's name.
        TestLogin.login(server, "13800005858");
        assertEquals(200, TestLogin.post(server, "imUser/updateLovers", "{\"senderId\":\"" + me.getId() + "\"}").getIntValue("code"));
        TestLogin.login(server, "13800005959");
        assertEquals("Ann", me().getString("lovers_name"));
    }
}
