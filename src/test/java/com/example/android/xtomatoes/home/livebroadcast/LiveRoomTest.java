/*
 * Runs the live screens inside Robolectric. Every activity is built through start(), which records
 * its controller; the @After step then destroys those screens, logs out of MLVBLiveRoom and clears
 * the app login. One Server is shared by the whole class, so helpers make new users and rooms
 * instead of relying on a clean server. Screens are checked through view-tree searches, the server
 * through api calls, and other devices are separate TIMManager instances that exchange
 * custom-element JSON.
 */
package com.example.android.xtomatoes.home.livebroadcast;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.example.android.xtomatoes.ApplicationData;
import com.example.android.xtomatoes.R;
import com.example.android.xtomatoes.SplashActivity;
import com.example.android.xtomatoes.TestLogin;
import com.example.android.xtomatoes.Waits;
import com.example.android.xtomatoes.bean.user.UserInfoBean;
import com.example.android.xtomatoes.dialog.ConfirmDialog;
import com.example.android.xtomatoes.home.livebroadcast.smalllive.TCCameraAnchorActivity;
import com.example.android.xtomatoes.home.livebroadcast.smalllive.audience.AudienceActivity;
import com.example.android.xtomatoes.home.livebroadcast.smalllive.prepare.CreateLiveRoomActivity;
import com.example.android.xtomatoes.home.livebroadcast.smalllive.room.IMLVBLiveRoomListener;
import com.example.android.xtomatoes.home.livebroadcast.smalllive.room.MLVBLiveRoom;
import com.example.android.xtomatoes.user.set.RealNameIdentificationActivity;
import com.tencent.imsdk.TIMCallBack;
import com.tencent.imsdk.TIMConversationType;
import com.tencent.imsdk.TIMCustomElem;
import com.tencent.imsdk.TIMGroupManager;
import com.tencent.imsdk.TIMManager;
import com.tencent.imsdk.TIMMessage;
import com.tencent.imsdk.TIMMessageListener;
import com.tencent.imsdk.TIMValueCallBack;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import backend.Server;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Live rooms, watched and broadcast, against the backend stand-in: rooms, the room's IM
 * through the Tencent IM stand-in, where a second TIMManager is another viewer's device.
 */
@RunWith(RobolectricTestRunner.class)
public class LiveRoomTest {
    /**
     * The room number and anchor name the tests expect the server to hold already; watching, chat
     * and link mic all use this room.
     */
    private static final String SEED_ROOM = "R1001";
    private static final String SEED_ANCHOR = "番茄官方";
    private static Server server;
    /**
     * Counter behind newUser. It is static and only ever incremented, so phone numbers differ
     * across every test in the class.
     */
    private static int phones;

    @BeforeClass
    public static void startServer() throws Exception {
        // Started once for the class, so rooms, users and counts from earlier tests stay on it.
        server = Server.startLocal();
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
    }

    /**
     * Instance field, so it starts empty in each test because JUnit makes a new instance per test
     * method.
     */
    private final List<ActivityController<?>> started = new ArrayList<>();

    /** Screens are closed as the system would, so each test leaves its rooms. */
    @After
    public void closeScreensAndSignOut() throws Exception {
        // Only screens not yet destroyed are taken through pause, stop and destroy. This lets a
        // test call this method itself and still have @After run it again.
        for (ActivityController<?> controller : started) {
            if (!controller.get().isDestroyed()) {
                controller.pause().stop().destroy();
            }
        }
        // The condition is true at once; the call sits between the destroys and the IM logout so
        // that what Waits.until does before returning happens with the screens gone.
        Waits.until(() -> true);
        MLVBLiveRoom.sharedInstance(app()).logout();
        ApplicationData.getInstance().setDataNull(app());
    }

    /** 14.1: the pager shows the rooms that are live on the server, and enters the first. */
    @Test
    public void browseRooms_pagerShowsLiveRoomsOfServer() throws Exception {
        // Built without an intent; the whole decor view is searched, because no row ids are used.
        Activity activity = start(LivePageBroadcastActivity.class, null);
        final View root = activity.getWindow().getDecorView();
        // Passes once the seeded anchor's name and an online-count text are both visible.
        Waits.until(() -> shows(root, SEED_ANCHOR) && shows(root, "人在线"));
    }

    /** 14.2: a guest opens a room from its number (the H5 link); the server counts the viewer until it leaves. */
    @Test
    public void watchRoom_byNumber_playsAndIsCounted() throws Exception {
        // The count is read first, since earlier tests on the shared server may have left viewers
        // in the seeded room.
        int before = onlineQty(SEED_ROOM);
        Activity activity = watch(SEED_ROOM);
        final View root = activity.getWindow().getDecorView();
        // For example, with 2 viewers before, the screen must show "3人在线".
        Waits.until(() -> shows(root, (before + 1) + "人在线"));

        root.findViewById(R.id.iv_close).performClick();
        // Closing finishes the screen at once, but the server count drops later, hence the wait
        // back to before.
        assertTrue(activity.isFinishing());
        Waits.until(() -> onlineQty(SEED_ROOM) == before);
    }

    /** A room that has ended shows the end screen instead of playing. */
    @Test
    public void watchRoom_thatEnded_showsEndScreen() throws Exception {
        // A new user creates and enters a room, closes it as that user, and is then logged out, so
        // the viewer below is a guest.
        String roomNo = openRoomOfNewUser("t");
        api("live/liveroomhistory/closeLive", body("roomNo", roomNo));
        ApplicationData.getInstance().setDataNull(app());

        final View root = watch(roomNo).getWindow().getDecorView();
        // The end view rl_down_seeding must exist in the tree; this test only checks that it is
        // present.
        Waits.until(() -> root.findViewById(R.id.rl_down_seeding) != null);
        // A viewer of an ended room is not counted.
        assertEquals(0, onlineQty(roomNo));
    }

    /** 14.3: chat goes to the room's other viewers and theirs shows; a like is counted; follow is stored. */
    @Test
    public void interact_chatLikeAndFollow() throws Exception {
        // Chat, likes and follows need a user logged in to both the app and MLVBLiveRoom.
        loginInApp();
        // A second device that joins SEED_ROOM's group, both to hear what the app sends and to
        // send into the room.
        TIMManager other = otherViewer("other-viewer", SEED_ROOM);
        final List<String> heard = new ArrayList<>();
        other.addMessageListener(new TIMMessageListener() {
            @Override
            public boolean onNewMessages(List<TIMMessage> msgs) {
                for (TIMMessage m : msgs) {
                    // Decodes each message's first element as UTF-8; the cast means it must be a
                    // TIMCustomElem.
                    heard.add(new String(((TIMCustomElem) m.getElement(0)).getData(), StandardCharsets.UTF_8));
                }
                return false;
            }
        });
        // The like is later checked against this watchCount value read from the server.
        long likes = room(SEED_ROOM).getLongValue("watchCount");

        final View root = watch(SEED_ROOM).getWindow().getDecorView();
        Waits.until(() -> shows(root, "人在线"));

        root.findViewById(R.id.btn_message_input).performClick();
        // The input sheet is the latest dialog. Its EditText is found by type and its send button
        // by the exact text 发送, not by id.
        View inputRoot = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        find(inputRoot, EditText.class).setText("主播好");
        withText(inputRoot, "发送").performClick();
        // The text must show in the message list and must also be the last thing the other device
        // heard; heard is printed if the check fails.
        Waits.until(() -> shows(root.findViewById(R.id.im_msg_listview), "主播好"));
        assertTrue(String.valueOf(heard), heard.size() > 0 && heard.get(heard.size() - 1).contains("主播好"));

        // A text message from the other device, whose msg must show in the list.
        send(other, "{\"cmd\":\"CustomTextMsg\",\"data\":{\"userName\":\"小明\",\"msg\":\"你好呀\",\"userType\":\"1\"}}");
        // A command message with an empty userName and cmd 2; the wait below expects it to show as
        // 游客.
        send(other, "{\"cmd\":\"CustomCmdMsg\",\"data\":{\"userName\":\"\",\"cmd\":\"2\",\"userType\":\"2\"}}");
        Waits.until(() -> shows(root.findViewById(R.id.im_msg_listview), "你好呀")
                && shows(root.findViewById(R.id.im_msg_listview), "游客"));

        // The toast count is taken first, so the wait can tell a new toast from an old one.
        final int toasts = ShadowToast.shownToastCount();
        root.findViewById(R.id.btn_like).performClick();
        final long before = likes;
        // The like must raise watchCount by exactly one and show a toast.
        Waits.until(() -> room(SEED_ROOM).getLongValue("watchCount") == before + 1 && ShadowToast.shownToastCount() > toasts);

        root.findViewById(R.id.tv_live_follow).performClick();
        // The follow is checked on the server through isFollow, and then the follow button must be
        // gone.
        Waits.until(() -> room(SEED_ROOM).getBooleanValue("isFollow"));
        assertEquals(View.GONE, root.findViewById(R.id.tv_live_follow).getVisibility());
        // Logs the other device out so it stops hearing the room in later tests.
        other.logout(null);
    }

    /** A plain text message of another viewer, not the room's JSON, is passed over; the room's chat goes on. */
    @Test
    public void interact_plainTextOfAnotherViewer_isPassedOver() throws Exception {
        // No app login here, so the screen watches as a guest.
        TIMManager other = otherViewer("plain-viewer", SEED_ROOM);
        final View root = watch(SEED_ROOM).getWindow().getDecorView();
        Waits.until(() -> shows(root, "人在线"));

        // Sent as a custom element like the JSON messages, so only the content differs.
        send(other, "大家好");
        send(other, "{\"cmd\":\"CustomTextMsg\",\"data\":{\"userName\":\"小红\",\"msg\":\"主播加油\",\"userType\":\"1\"}}");
        Waits.until(() -> shows(root.findViewById(R.id.im_msg_listview), "主播加油"));
        // Checked only after the later JSON message has shown, so the plain text had its chance to
        // be displayed first.
        assertFalse(shows(root.findViewById(R.id.im_msg_listview), "大家好"));
        other.logout(null);
    }

    /** Guests cannot chat: the message button leads to the login screen. */
    @Test
    public void interact_asGuest_messageLeadsToLogin() throws Exception {
        final View root = watch(SEED_ROOM).getWindow().getDecorView();
        Waits.until(() -> shows(root, "人在线"));
        root.findViewById(R.id.btn_message_input).performClick();
        // The next start is taken from the application shadow; it must exist and be
        // SplashActivity.
        Intent next = shadowOf(app()).getNextStartedActivity();
        assertNotNull(next);
        assertEquals(SplashActivity.class.getName(), next.getComponent().getClassName());
    }

    /** 14.5: a verified user creates a room; the anchor screen opens it on the server until closed. */
    @Test
    public void startBroadcast_createsLiveRoomUntilClosed() throws Exception {
        loginInApp();
        // Marks the new user verified on the server before the create screen opens.
        api("imUser/updateVerified", body("realName", "张三", "idCard", "110101199003070011"));
        Activity create = start(CreateLiveRoomActivity.class, null);
        ((EditText) create.findViewById(R.id.et_room_title)).setText("我的直播");
        create.findViewById(R.id.tv_create_room).performClick();
        // A successful create finishes the screen and starts the anchor screen; that intent is
        // then built as a real activity.
        Waits.until(create::isFinishing);
        Intent anchorIntent = shadowOf(create).getNextStartedActivity();
        assertEquals(TCCameraAnchorActivity.class.getName(), anchorIntent.getComponent().getClassName());

        Activity anchor = start(TCCameraAnchorActivity.class, anchorIntent);
        // Passes once the title is in the server's live list and the anchor screen shows its
        // online count.
        Waits.until(() -> liveTitles().contains("我的直播") && shows(anchor.getWindow().getDecorView(), "人在线"));

        anchor.findViewById(R.id.iv_close).performClick();
        assertTrue(anchor.isFinishing());
        // Closes the screens and IM now, so the wait below can see the room leave the list. The
        // later @After skips the controllers already destroyed here.
        closeScreensAndSignOut();
        Waits.until(() -> !liveTitles().contains("我的直播"));
    }

    /** A broadcast needs real-name verification first, then no live ban. */
    @Test
    public void startBroadcast_needsRealNameAndNoBan() throws Exception {
        // A new user with a room but no verification; anchor keeps that user so the app can be
        // switched back after the ban.
        String roomNo = openRoomOfNewUser("无证");
        UserInfoBean anchor = ApplicationData.getInstance().getUserInfoBean();
        Activity create = start(CreateLiveRoomActivity.class, null);
        // Without verification, create shows a ConfirmDialog, and its sure button must lead to
        // RealNameIdentificationActivity.
        Waits.until(() -> ShadowDialog.getLatestDialog() instanceof ConfirmDialog);
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_sure).performClick();
        assertEquals(RealNameIdentificationActivity.class.getName(), shadowOf(create).getNextStartedActivity().getComponent().getClassName());

        api("imUser/updateVerified", body("realName", "张三", "idCard", "110101199003070011"));
        // Switches the login to the official account for the ban; setData below puts the anchor
        // back as the app's user.
        TestLogin.login(server, "10000000000");
        api("live/liveroomhistory/forbidRoom", body("roomNo", roomNo, "reason", "违规"));
        ApplicationData.getInstance().setData(app(), anchor);
        Activity again = start(CreateLiveRoomActivity.class, null);
        ((EditText) again.findViewById(R.id.et_room_title)).setText("再开");
        again.findViewById(R.id.tv_create_room).performClick();
        // The ban shows as this text in tv_toast; the screen must stay open and start nothing.
        Waits.until(() -> ShadowToast.getLatestToast() != null && "你的直播权限已被禁用".contentEquals(
                ((TextView) ShadowToast.getLatestToast().getView().findViewById(R.id.tv_toast)).getText()));
        assertFalse(again.isFinishing());
        assertEquals(null, shadowOf(again).getNextStartedActivity());
    }

    /** 14.6: an official user bans a room from its more board; the room leaves the live list. */
    @Test
    public void banRoom_fromMoreBoard_takesItOffTheList() throws Exception {
        // A fresh room, so the ban never takes SEED_ROOM from other tests on the shared server.
        String roomNo = openRoomOfNewUser("被封");
        // the seed's official account (userType 4) may ban
        TestLogin.login(server, "10000000000");

        Activity audience = watch(roomNo);
        final View root = audience.getWindow().getDecorView();
        Waits.until(() -> shows(root, "人在线"));
        root.findViewById(R.id.iv_more).performClick();
        View board = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        // The ban entry of the more board must start LiveRoomRpActivity, whose intent is then
        // built as the next screen.
        board.findViewById(R.id.tv_prohibition_room).performClick();
        Intent ban = shadowOf(audience).getNextStartedActivity();
        assertEquals(LiveRoomRpActivity.class.getName(), ban.getComponent().getClassName());

        Activity rp = start(LiveRoomRpActivity.class, ban);
        // A few bytes are written to shot.png in the cache. The path reaches the report screen on
        // the default EventBus inside a MsgBean with flag 61 and a LocalMedia, so no picker screen
        // has to run.
        java.io.File shot = new java.io.File(app().getCacheDir(), "shot.png");
        java.nio.file.Files.write(shot.toPath(), new byte[]{(byte) 0x89, 'P', 'N', 'G'});
        com.luck.picture.lib.entity.LocalMedia media = new com.luck.picture.lib.entity.LocalMedia();
        media.setPath(shot.getPath());
        com.example.android.xtomatoes.bean.MsgBean picked = new com.example.android.xtomatoes.bean.MsgBean();
        picked.setFlag(61);
        picked.setObject(media);
        org.greenrobot.eventbus.EventBus.getDefault().post(picked);
        ((EditText) rp.findViewById(R.id.et_content)).setText("违规内容");
        rp.findViewById(R.id.tv_report).performClick();
        Waits.until(rp::isFinishing);
        // The report screen must end with RESULT_OK, and the room must be gone from the live list.
        assertEquals(Activity.RESULT_OK, shadowOf(rp).getResultCode());
        assertFalse(liveRoomNumbers().contains(roomNo));
    }

    /**
     * 14.4: a viewer taps link mic, grants the camera and microphone (request 100) and asks the
     * anchor, whose device accepts; the viewer's camera joins the anchor until a second tap quits.
     */
    @Test
    public void linkMic_anchorAccepts_viewerJoinsUntilQuit() throws Exception {
        // A separate TIMManager logged in as the seeded room's anchor userId, collecting every
        // message it receives, in order.
        TIMManager anchor = new TIMManager();
        anchor.login(room(SEED_ROOM).getString("userId"), "sig", NO_CALLBACK);
        final List<TIMMessage> heard = new ArrayList<>();
        anchor.addMessageListener(msgs -> {
            heard.addAll(msgs);
            return false;
        });
        Activity activity = watch(SEED_ROOM);
        final View root = activity.getWindow().getDecorView();
        Waits.until(() -> shows(root, "人在线"));
        View link = root.findViewById(R.id.audience_btn_linkmic);
        View switchCamera = root.findViewById(R.id.audience_btn_switch_cam);

        link.performClick();
        // The link button must ask for the camera and the microphone together. The test grants
        // both on the application shadow and calls onRequestPermissionsResult itself.
        ShadowActivity.PermissionsRequest asked = shadowOf(activity).getLastRequestedPermission();
        assertEquals(Arrays.asList(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO),
                Arrays.asList(asked.requestedPermissions));
        shadowOf(app()).grantPermissions(asked.requestedPermissions);
        activity.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions,
                new int[]{PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_GRANTED});
        // cmd returns "" while nothing has arrived, so the wait can poll without an index error.
        Waits.until(() -> cmd(heard, 0).equals("notifyJoinAnchorRequest"));
        // The button stays disabled while the request waits for the anchor.
        assertFalse(link.isEnabled());

        // The request's sender is the viewer's IM id, and the anchor answers it one to one.
        String viewer = heard.get(0).getSender();
        // accept inside notifyJoinAnchorResponse, sent C2C to the viewer rather than to the group.
        send(anchor, TIMConversationType.C2C, viewer, "{\"cmd\":\"notifyJoinAnchorResponse\",\"data\":{\"cmd\":\"accept\"}}");
        Waits.until(() -> heard.size() > 1 && switchCamera.getVisibility() == View.VISIBLE);
        assertEquals("notifyJoinAnchor", cmd(heard, 1));
        // For example, for viewer u7 the msg must end in "_u7".
        assertTrue(data(heard, 1).getString("msg").endsWith("_" + viewer));
        assertTrue(link.isEnabled());

        // A second tap while joined quits: it sends notifyQuitAnchor and hides the switch-camera
        // button.
        link.performClick();
        Waits.until(() -> heard.size() > 2);
        assertEquals("notifyQuitAnchor", cmd(heard, 2));
        assertEquals(View.INVISIBLE, switchCamera.getVisibility());
        anchor.logout(null);
    }

    // ---- helpers

    private <T extends Activity> T start(Class<T> type, Intent intent) {
        // setup() takes the screen to resumed and visible; the controller is kept for
        // closeScreensAndSignOut.
        ActivityController<T> controller = Robolectric.buildActivity(type, intent).setup();
        started.add(controller);
        return controller.get();
    }

    private Activity watch(String roomNo) {
        // Watches as whatever user the app holds at the time; the room number goes in as the
        // roomNo extra.
        return start(AudienceActivity.class, new Intent(app(), AudienceActivity.class).putExtra("roomNo", roomNo));
    }

    private static Application app() {
        return RuntimeEnvironment.getApplication();
    }

    /** A new user logged in to the app, and to the live room's IM as HomeActivity does. */
    private void loginInApp() throws Exception {
        UserInfoBean user = newUser();
        final boolean[] done = new boolean[1];
        // done[0] is set from the success callback; an IM login error throws AssertionError from
        // the callback.
        MLVBLiveRoom.sharedInstance(app()).login(user, new IMLVBLiveRoomListener.LoginCallback() {
            @Override
            public void onError(int errCode, String errInfo) {
                throw new AssertionError(errInfo);
            }

            @Override
            public void onSuccess() {
                done[0] = true;
            }
        });
        Waits.until(() -> done[0]);
    }

    /** A room that a new user (logged in to the app) opened on the server. */
    private String openRoomOfNewUser(String title) throws Exception {
        newUser();
        // Creates the room with an empty cover and address, then enters it through
        // anchorLoginLiveRoom.
        String roomNo = api("live/liveroomhistory/create", body("liveTitle", title, "liveCover", "", "address", ""))
                .getJSONObject("data").getString("roomNo");
        api("live/liveroomhistory/anchorLoginLiveRoom", body("roomNo", roomNo));
        return roomNo;
    }

    /** A new user, logged in to the app. */
    private UserInfoBean newUser() throws Exception {
        // The prefix increment runs first: the first call gives 13800000001, the second
        // 13800000002.
        return TestLogin.login(server, String.valueOf(13800000000L + ++phones));
    }

    /** Another viewer's device, logged in and in the room's group. */
    private TIMManager otherViewer(String user, String roomNo) {
        TIMManager other = new TIMManager();
        other.login(user, "sig", NO_CALLBACK);
        // Joining the group named by the room number lets this device send to and hear that room.
        new TIMGroupManager(other).applyJoinGroup(roomNo, "", NO_CALLBACK);
        return other;
    }

    private void send(TIMManager from, String json) {
        // Group messages always go to SEED_ROOM, whatever room the sending device joined.
        send(from, TIMConversationType.Group, SEED_ROOM, json);
    }

    private void send(TIMManager from, TIMConversationType type, String peer, String json) {
        TIMCustomElem elem = new TIMCustomElem();
        // The JSON travels as the UTF-8 bytes of a single custom element, which is how message()
        // reads it back.
        elem.setData(json.getBytes(StandardCharsets.UTF_8));
        TIMMessage message = new TIMMessage();
        message.addElement(elem);
        from.getConversation(type, peer).sendMessage(message, new TIMValueCallBack<TIMMessage>() {
            @Override
            public void onError(int code, String desc) {
                // A failed send fails the test.
                throw new AssertionError(desc);
            }

            @Override
            public void onSuccess(TIMMessage timMessage) {
            }
        });
    }

    /**
     * Shared callback for logins and group joins; any error throws AssertionError.
     */
    private static final TIMCallBack NO_CALLBACK = new TIMCallBack() {
        @Override
        public void onError(int code, String desc) {
            throw new AssertionError(desc);
        }

        @Override
        public void onSuccess() {
        }
    };

    /** The room message that the i-th of the messages holds, as JSON. */
    private static JSONObject message(List<TIMMessage> messages, int i) {
        // Reads element 0 as a custom element and parses its UTF-8 bytes as JSON; any other
        // element type fails the cast.
        return JSON.parseObject(new String(((TIMCustomElem) messages.get(i).getElement(0)).getData(), StandardCharsets.UTF_8));
    }

    private static String cmd(List<TIMMessage> messages, int i) {
        // Returns "" when fewer than i + 1 messages have arrived; for example, i = 0 on an empty
        // list gives "".
        return messages.size() > i ? message(messages, i).getString("cmd") : "";
    }

    private static JSONObject data(List<TIMMessage> messages, int i) {
        // Unlike cmd, this has no size guard, so call it only once message i is known to be there.
        return message(messages, i).getJSONObject("data");
    }

    private static int onlineQty(String roomNo) throws Exception {
        return api("live/liveroomhistory/onlineQty", body("roomNo", roomNo)).getIntValue("data");
    }

    /**
     * The room's data as viewLiveByNo returns it; the tests read userId, watchCount and isFollow
     * from it.
     */
    private static JSONObject room(String roomNo) throws Exception {
        return api("live/liveroomhistory/viewLiveByNo", body("roomNo", roomNo)).getJSONObject("data");
    }

    private static List<String> liveTitles() throws Exception {
        return liveRooms("liveTitle");
    }

    private static List<String> liveRoomNumbers() throws Exception {
        return liveRooms("roomNo");
    }

    private static List<String> liveRooms(String key) throws Exception {
        // Reads one page of at most 100 rooms, with pageSize sent as a string; a room beyond that
        // page is not in the result.
        JSONArray rooms = api("live/liveroomhistory/view", body("pageSize", "100")).getJSONArray("data");
        List<String> values = new ArrayList<>();
        for (int i = 0; i < rooms.size(); i++) {
            values.add(rooms.getJSONObject(i).getString(key));
        }
        return values;
    }

    /**
     * Pairs alternate key and value, and every value goes in as a string: body("pageSize", "100")
     * gives {"pageSize":"100"}. An odd count throws ArrayIndexOutOfBoundsException on the last
     * key.
     */
    private static JSONObject body(String... pairs) {
        JSONObject body = new JSONObject();
        for (int i = 0; i < pairs.length; i += 2) {
            body.put(pairs[i], pairs[i + 1]);
        }
        return body;
    }

    /** A call to the server as the user logged in to the app. */
    private static JSONObject api(String path, JSONObject body) throws Exception {
        return TestLogin.post(server, path, body.toJSONString());
    }

    /**
     * Depth-first search. A TextView containing the text counts only when shown. A shown ListView
     * also has each adapter row built through getView and checked, since its rows need not be
     * attached children. Any ViewGroup then has its children searched.
     */
    private static boolean shows(View view, String text) {
        if (view instanceof TextView && String.valueOf(((TextView) view).getText()).contains(text)) {
            return view.isShown();
        }
        if (view instanceof ListView && view.isShown()) {
            ListView list = (ListView) view;
            for (int i = 0; list.getAdapter() != null && i < list.getAdapter().getCount(); i++) {
                // Each row is built anew with no view to reuse, so only rows that are themselves
                // TextViews can match.
                View row = list.getAdapter().getView(i, null, list);
                if (row instanceof TextView && String.valueOf(((TextView) row).getText()).contains(text)) {
                    return true;
                }
            }
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                if (shows(((ViewGroup) view).getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }

    private static View withText(View view, String text) {
        // Exact text match. The first one in depth-first order is returned, or null when none is
        // found.
        if (view instanceof TextView && text.equals(String.valueOf(((TextView) view).getText()))) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = withText(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    private static <T extends View> T find(View view, Class<T> type) {
        // The root itself counts. The first view of the type in depth-first order is returned, or
        // null when none is found.
        if (type.isInstance(view)) {
            return type.cast(view);
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                T found = find(((ViewGroup) view).getChildAt(i), type);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
