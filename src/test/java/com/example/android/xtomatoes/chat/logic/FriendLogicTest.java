package com.example.android.xtomatoes.chat.logic;

import android.os.Looper;

import com.example.android.xtomatoes.AppContext;
import com.example.android.xtomatoes.ApplicationData;
import com.example.android.xtomatoes.R;
import com.example.android.xtomatoes.bean.BaseResultBean;
import com.example.android.xtomatoes.bean.MsgBean;
import com.example.android.xtomatoes.bean.chat.FollowBean;
import com.example.android.xtomatoes.bean.chat.FriendBean;
import com.example.android.xtomatoes.bean.user.UserInfoBean;
import com.example.android.xtomatoes.chat.ChatFriendActivity;
import com.example.android.xtomatoes.login.logic.LoginLogic;
import com.example.android.xtomatoes.network.CommonCallback;
import com.example.android.xtomatoes.network.okinterface.RequestCallBack;
import com.example.android.xtomatoes.network.service.CommonApiProvider;
import com.example.android.xtomatoes.network.service.CommonResponse;
import com.example.android.xtomatoes.network.service.RequestUtils;

import android.support.v7.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;

import org.greenrobot.eventbus.EventBus;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

import backend.Server;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/**
 * Follow and friend requests as the follow and contact screens send them: bodies from
 * FriendLogic, sent by CommonApiProvider and RequestUtils to the backend stand-in, answers parsed
 * into the beans the screens read.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = AppContext.class)
public class FriendLogicTest {
    /**
     * Each request URL is this base plus the path, and post also passes the bare path as the
     * call's second argument.
     */
    private static final String API = "http://api.example:9100/xhs-api/";
    /**
     * Shared by both tests, so users and follows pile up across them; each test uses its own phone
     * numbers.
     */
    private static Server server;

    @BeforeClass
    public static void startServer() throws Exception {
        server = Server.startLocal();
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
    }

    @Test
    public void aFollowedUserIsListedAsFollowedAndAMutualFollowAsFriend() {
        // b logs in before a, so a is the stored session when the first follow is sent.
        UserInfoBean b = login("13800000102");
        UserInfoBean a = login("13800000101");
        String aId = a.getId() + "";
        String bId = b.getId() + "";
        FriendLogic logic = new FriendLogic();

        // The empty anonymous subclass keeps the full type argument in its generic superclass,
        // unlike the plain new Answer<>() used with RequestUtils below.
        assertEquals(200, post("imUserFollower/addFollower", logic.addFollower(aId, bId),
                new Answer<BaseResultBean<String>>() {
                }).getCode());
        BaseResultBean<List<FollowBean>> follows = post("imUserFollower/selectFollowerList",
                logic.findAllUserFollower(aId, "1", "10", ""), new Answer<BaseResultBean<List<FollowBean>>>() {
                });
        // Only a follows b at this point, and the follow list already holds b with status "1".
        assertEquals(1, follows.getData().size());
        assertEquals(b.getId(), follows.getData().get(0).getFriendUserId());
        assertEquals("1", follows.getData().get(0).getStatus());

        // b follows a back as b's own session, which makes the two mutual followers, then a
        // becomes the stored session again.
        ApplicationData.getInstance().setData(AppContext.getInstance(), b);
        post("imUserFollower/addFollower", logic.addFollower(bId, aId), new Answer<BaseResultBean<String>>() {
        });
        ApplicationData.getInstance().setData(AppContext.getInstance(), a);
        // After a restart only the stored login is left: RequestUtils takes the token from there.
        ApplicationData.getInstance().setToken(null);
        // CommonCallback takes this Answer as its request callback; onResponse forwards the id,
        // code, message and parsed list to the four-argument onSuccess, which stores them.
        Answer<List<FriendBean>> friends = new Answer<>();
        RequestUtils.getInstance().postExecute(1, API + "imUserFollower/selectFriendList", logic.findAllUserFriend(aId), this,
                new CommonCallback<List<FriendBean>>(friends) {
                    @Override
                    public void onResponse(List<FriendBean> response, int id) {
                        getRequestCallBack().onSuccess(id, getCode(), getMessage(), response);
                    }
                });
        await(friends);
        // The code here is the one CommonCallback read from the answer, not the fixed 200 of the
        // one-argument onSuccess.
        assertEquals(Integer.valueOf(200), friends.code);
        assertEquals(1, friends.data.size());
        assertEquals(b.getUserName(), friends.data.get(0).getUserName());
    }

    @Test
    public void theFriendsScreenSortsFriendsByTheirPinyinLetterWithHashLast() {
        UserInfoBean me = login("13800000200");
        UserInfoBean[] friends = {friendOf(me, "13800000201", "Bob"), friendOf(me, "13800000202", "amy"),
                friendOf(me, "13800000203", "7even")};
        // Each friendOf call leaves that new user as the stored session, so me is stored again
        // before following them back.
        ApplicationData.getInstance().setData(AppContext.getInstance(), me);
        for (UserInfoBean friend : friends) {
            post("imUserFollower/addFollower", new FriendLogic().addFollower(me.getId() + "", friend.getId() + ""),
                    new Answer<BaseResultBean<String>>() {
                    });
        }

        // The list fills from a request after setup, so the loop below keeps idling until three
        // rows arrive or 10 s pass.
        ChatFriendActivity screen = Robolectric.buildActivity(ChatFriendActivity.class).setup().get();
        List<?> shown = ((BaseQuickAdapter) ((RecyclerView) screen.findViewById(R.id.recycler_view_friend)).getAdapter()).getData();
        long end = System.currentTimeMillis() + 10000;
        while (shown.size() < 3 && System.currentTimeMillis() < end) {
            // A fresh Answer never gets a code, so each call simply idles the main looper for its
            // full 50 ms.
            await(new Answer<>(), 50);
        }
        // amy sorts before Bob whatever the case, and 7even, which starts with no letter, goes
        // last.
        assertEquals("[amy, Bob, 7even]", names(shown));

        // A remark in Chinese files the friend under the pinyin initial of its first character.
        FriendBean renamed = new FriendBean();
        renamed.setFriendUserId(friends[1].getId());
        renamed.setUserName("张伟");
        MsgBean msgBean = new MsgBean();
        msgBean.setFlag(12);
        msgBean.setObject(renamed);
        // No idling follows the post, so the screen must reorder its list while the event is
        // delivered; 张 files under Z, so the renamed friend moves from before Bob to after it,
        // still ahead of 7even.
        EventBus.getDefault().post(msgBean);
        assertEquals("[Bob, 张伟, 7even]", names(shown));
    }

    /** A new user of the given name who follows me. */
    private UserInfoBean friendOf(UserInfoBean me, String phone, String name) {
        UserInfoBean user = login(phone);
        // The new user renames themselves while their own session is stored; the login answer
        // still carries the old name, hence setUserName below.
        post("imUser/updateUserInfo", new UserLogic().updateUserInfo("", "", "", "", "", "", "", user.getId() + "", name, ""),
                new Answer<BaseResultBean<String>>() {
                });
        // The new user follows me; me follows back in the test, which makes them friends.
        post("imUserFollower/addFollower", new FriendLogic().addFollower(user.getId() + "", me.getId() + ""),
                new Answer<BaseResultBean<String>>() {
                });
        user.setUserName(name);
        return user;
    }

    /**
     * The list's toString gives the "[amy, Bob, 7even]" form the assertions compare against.
     */
    private static String names(List<?> friends) {
        List<String> names = new ArrayList<>();
        for (Object friend : friends) {
            names.add(((FriendBean) friend).getUserName());
        }
        return names.toString();
    }

    private UserInfoBean login(String phone) {
        post("login/loginCaptcha", LoginLogic.sendCaptcha(phone), new Answer<BaseResultBean<String>>() {
        });
        BaseResultBean<UserInfoBean> login = post("login/phoneLogin",
                LoginLogic.phoneLogin(phone, server.store.smsCode("login", phone), ""), new Answer<BaseResultBean<UserInfoBean>>() {
                });
        ApplicationData.getInstance().setData(AppContext.getInstance(), login.getData());
        return login.getData();
    }

    /**
     * A failed call leaves its error code and a timeout leaves null, and either one fails the 200
     * assertion.
     */
    private static <T> T post(String path, String body, Answer<T> answer) {
        CommonApiProvider.getPostCommon(API + path, path, body, answer);
        await(answer);
        assertEquals(Integer.valueOf(200), answer.code);
        return answer.data;
    }

    private static void await(Answer<?> answer) {
        await(answer, 10000);
    }

    /**
     * Returns silently once time runs out; the caller's assertion then fails on the missing code.
     */
    private static void await(Answer<?> answer, long ms) {
        long end = System.currentTimeMillis() + ms;
        while (answer.code == null && System.currentTimeMillis() < end) {
            // The app's callbacks are posted to the main looper, so the code only appears once the
            // looper is idled.
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /** The answer of one request: its code, and the parsed data on success. */
    static class Answer<T> extends CommonResponse<T> implements RequestCallBack {
        /**
         * Null until an answer arrives; await polls this field.
         */
        Integer code;
        T data;

        @Override
        public void onSuccess(T data) {
            this.data = data;
            code = 200;
        }

        @Override
        public void onFail(int errorCode, String errorMsg) {
            code = errorCode;
        }

        @Override
        @SuppressWarnings("unchecked")
        public void onSuccess(int id, int code, String msg, Object resp) {
            data = (T) resp;
            this.code = code;
        }

        @Override
        public void onFail(int id, int code, String msg) {
            this.code = code;
        }
    }
}
