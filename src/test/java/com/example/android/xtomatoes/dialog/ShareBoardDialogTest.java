/*
 * Drives the share board opened from "more" on my moment, and the share board of a live room. The
 * tests click its WeChat, QQ, moment-circle and copy-link entries and check the toast text and the
 * clipboard. board() sets up a logged-in user, one posted moment and the list page that holds the
 * board. The live-room test keeps its activity controller in a field, so that tearDown can destroy
 * the room and log out of the shared room instance before the server stops.
 */
package com.example.android.xtomatoes.dialog;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.example.android.xtomatoes.AppContext;
import com.example.android.xtomatoes.R;
import com.example.android.xtomatoes.TestLogin;
import com.example.android.xtomatoes.Waits;
import com.example.android.xtomatoes.bean.dynamicBean.FollowDynamicBean;
import com.example.android.xtomatoes.bean.user.UserInfoBean;
import com.example.android.xtomatoes.home.livebroadcast.smalllive.audience.AudienceActivity;
import com.example.android.xtomatoes.home.livebroadcast.smalllive.room.MLVBLiveRoom;
import com.example.android.xtomatoes.user.UserDynamicDetailActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;

import backend.Server;

/**
 * The share board of a moment shares it to WeChat with the card the
 * server describes, refuses a moment the server has deleted, and copies the moment's link; the
 * board of a live room shares the room.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = AppContext.class)
public class ShareBoardDialogTest {
    private Server server;
    /**
     * Set by board(); used by the tests that build the link and delete the moment.
     */
    private FollowDynamicBean moment;
    /**
     * Stays null except in the live-room test, which is how tearDown knows whether there is a room
     * to close.
     */
    private ActivityController<AudienceActivity> room;

    @Before
    public void setUp() throws Exception {
        server = Server.startLocal();
    }

    @After
    public void tearDown() throws Exception {
        // The activity is destroyed before logout() is called on MLVBLiveRoom.sharedInstance. That
        // instance is obtained statically and lives beyond the activity, so it has to be logged
        // out before the next test.
        if (room != null) {
            room.pause().stop().destroy();
            Waits.until(() -> true);
            MLVBLiveRoom.sharedInstance(AppContext.getInstance()).logout();
        }
        // Always runs, so every test's local server is stopped, whether or not a room was opened.
        server.stop();
    }

    @Test
    public void aMomentIsSharedToWeChat() throws Exception {
        Dialog board = board();
        board.findViewById(R.id.tv_share_wechat).performClick();

        // The test waits for the board to dismiss after the click, then advances the main looper
        // by a second of virtual time so the toast posted after the share can appear.
        Waits.until(() -> !board.isShowing());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals("分享成功", toast());
    }

    @Test
    public void aDeletedMomentIsNotShared() throws Exception {
        Dialog board = board();
        // The moment is deleted after the board is already open. The board therefore still refers
        // to it, and the QQ share has to discover the deletion and show the deleted-moment toast.
        TestLogin.post(server, "moments/deleteAloneMoments", "{\"momentsId\":" + moment.getAloneMomentsId() + "}");
        board.findViewById(R.id.tv_share_qq).performClick();

        Waits.until(() -> !board.isShowing());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals("动态已经被删除!", toast());
    }

    @Test
    public void theLinkIsCopied() throws Exception {
        board().findViewById(R.id.tv_share_copy_links).performClick();

        ClipboardManager clipboard = (ClipboardManager) AppContext.getInstance().getSystemService(Context.CLIPBOARD_SERVICE);
        // The link is the moment share path with the moment's aloneMomentsId appended; the same id
        // that board() posted must appear here.
        assertEquals("http://share.app.example/moments/s.php?&momentsId=" + moment.getAloneMomentsId(),
                clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        assertEquals("复制成功", toast());
    }

    /** A viewer shares the live room from its more board. */
    @Test
    public void aLiveRoomIsSharedAndItsLinkCopied() throws Exception {
        // The roomNo extra "R1001" is what the copied live link must end with.
        room = Robolectric.buildActivity(AudienceActivity.class,
                new Intent(AppContext.getInstance(), AudienceActivity.class).putExtra("roomNo", "R1001")).setup();
        // Waits until the room's layout has its more button.
        Waits.until(() -> room.get().findViewById(R.id.iv_more) != null);
        room.get().findViewById(R.id.iv_more).performClick();
        // The more board is the latest dialog; its share-room entry opens the share board, which
        // then becomes the latest dialog read below.
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_share_room).performClick();
        Dialog board = ShadowDialog.getLatestDialog();
        board.findViewById(R.id.tv_share_copy_links).performClick();
        ClipboardManager clipboard = (ClipboardManager) AppContext.getInstance().getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("http://share.app.example/live/zhibo.php?roomNo=R1001", clipboard.getPrimaryClip().getItemAt(0).getText().toString());

        board.findViewById(R.id.tv_share_wechat_circle).performClick();
        Waits.until(() -> !board.isShowing());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals("分享成功", toast());
    }

    /** The share board of my moment, opened from "more" in the list of my moments. */
    private Dialog board() throws Exception {
        UserInfoBean me = TestLogin.login(server, "13800015101");
        moment = TestLogin.post(server, "moments/sendMoments", "{\"momentsInfo\":\"山顶的日出\"}").getObject("data", FollowDynamicBean.class);
        ArrayList<FollowDynamicBean> grid = new ArrayList<>();
        grid.add(moment);
        Bundle bundle = new Bundle();
        bundle.putInt("position", 0);
        bundle.putString("userId", me.getId() + "");
        bundle.putSerializable("user_dynamic_bean", grid);
        Intent intent = new Intent(AppContext.getInstance(), UserDynamicDetailActivity.class).putExtra("user_dynamic", bundle);
        UserDynamicDetailActivity page = Robolectric.buildActivity(UserDynamicDetailActivity.class, intent).setup().get();
        RecyclerView list = page.findViewById(R.id.recyclerView);
        // The 1080 width is exact, and the height is capped at 100000 with AT_MOST so the list can
        // be as tall as its content needs.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(100000, View.MeasureSpec.AT_MOST));
        list.layout(0, 0, 1080, 100000);
        list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.more).performClick();
        return ShadowDialog.getLatestDialog();
    }

    /**
     * Reads the text from the toast's own custom view, through its tv_toast child, rather than
     * from the toast's plain message.
     */
    private static String toast() {
        Toast toast = ShadowToast.getLatestToast();
        return ((TextView) toast.getView().findViewById(R.id.tv_toast)).getText().toString();
    }
}
