/*
 * Calls the app's network layer directly against a local server, with no screens involved. Each
 * call fills an AtomicReference from its callback, and await idles the main looper until the value
 * is set. smsLogin asks for a code and logs in with it, then saves the user in ApplicationData, so
 * later calls in the same test use that session. The tests cover an authenticated profile call, a
 * rejected token and its broadcast, an upload followed by a post and the feed, a reply that is not
 * JSON, and an OSS upload read back over HTTP.
 */
package com.example.android.xtomatoes.network.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import com.example.android.xtomatoes.ApplicationData;
import com.example.android.xtomatoes.bean.BaseResultBean;
import com.example.android.xtomatoes.bean.UploadBean;
import com.example.android.xtomatoes.bean.dynamicBean.FollowDynamicBean;
import com.example.android.xtomatoes.bean.dynamicBean.FollowDynamicListBean;
import com.example.android.xtomatoes.bean.user.UserInfoBean;
import com.example.android.xtomatoes.chat.logic.UserLogic;
import com.example.android.xtomatoes.home.logic.DynamicLogic;
import com.example.android.xtomatoes.login.logic.LoginLogic;
import com.example.android.xtomatoes.network.CommonCallback;
import com.example.android.xtomatoes.network.followdynamic.FollowCallback;
import com.example.android.xtomatoes.network.okinterface.RequestCallBack;
import com.example.android.xtomatoes.oss.OssUploadorDownFileUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

import backend.Server;

/**
 * The app's network code (CommonApiProvider, RequestUtils and their callbacks) against the backend
 * stand-in, reached through the URLs the app writes and the xtomatoes.api setting.
 */
@RunWith(RobolectricTestRunner.class)
public class BackendApiTest {
    /**
     * The base that every request path below is appended to.
     */
    private static final String API = "http://app.host.example:9100/xhs-api/";
    private Server server;

    @Before
    public void startServer() throws Exception {
        server = Server.startLocal();
    }

    @After
    public void stopServer() {
        server.stop();
        // Clears the property under Server.SETTING after each test; two tests read it to check or
        // build file URLs.
        System.clearProperty(Server.SETTING);
    }

    /** Waits for a result the app delivers on the main looper. */
    private static <T> T await(AtomicReference<T> result) throws InterruptedException {
        // 1000 rounds of idling the main looper and sleeping 10 ms give about ten seconds. If time
        // runs out, null is returned, and the caller's next step fails on it.
        for (int i = 0; i < 1000 && result.get() == null; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        return result.get();
    }

    /** Logs in with an SMS code as LoginByTelephoneActivity does, and keeps the session. */
    private UserInfoBean smsLogin(String phone) throws InterruptedException {
        final AtomicReference<BaseResultBean<String>> sent = new AtomicReference<>();
        // "loginCaptcha" is the call's tag; the code it requests is stored under "login", where
        // phoneLogin reads it below.
        CommonApiProvider.getPostCommon(API + "login/loginCaptcha", "loginCaptcha", LoginLogic.sendCaptcha(phone),
                new CommonResponse<BaseResultBean<String>>() {
                    @Override
                    public void onSuccess(BaseResultBean<String> result) {
                        sent.set(result);
                    }
                });
        assertEquals(200, await(sent).getCode());
        final AtomicReference<BaseResultBean<UserInfoBean>> login = new AtomicReference<>();
        CommonApiProvider.getPostCommon(API + "login/phoneLogin", "phoneLogin",
                LoginLogic.phoneLogin(phone, server.store.smsCode("login", phone), "test"),
                new CommonResponse<BaseResultBean<UserInfoBean>>() {
                    @Override
                    public void onSuccess(BaseResultBean<UserInfoBean> result) {
                        login.set(result);
                    }
                });
        assertEquals(200, await(login).getCode());
        // Saves the user from the reply, so requests made later in the same test run as this
        // account.
        ApplicationData.getInstance().setData(RuntimeEnvironment.getApplication(), login.get().getData());
        return login.get().getData();
    }

    /** A RequestCallBack that keeps what reaches onSuccess. */
    private static RequestCallBack into(final AtomicReference<Object[]> result) {
        // Both paths store the reply code as element 0 and the response as element 1, with null on
        // failure, so callers can assert on the code whichever path ran.
        return new RequestCallBack() {
            @Override
            public void onSuccess(int id, int code, String msg, Object resp) {
                result.set(new Object[]{code, resp});
            }

            @Override
            public void onFail(int id, int code, String msg) {
                result.set(new Object[]{code, null});
            }
        };
    }

    @Test
    public void loginThenAnAuthenticatedCallReturnsTheOwnProfile() throws Exception {
        UserInfoBean me = smsLogin("13800000001");
        assertTrue(me.getRegister());

        final AtomicReference<Object[]> profile = new AtomicReference<>();
        RequestUtils.getInstance().postExecute(1, API + "imUser/modifyImUser",
                new UserLogic().modifyImUser(String.valueOf(me.getId()), ""), null, new CommonCallback<UserInfoBean>(into(profile)) {
                    @Override
                    public void onResponse(UserInfoBean response, int id) {
                        // doFailByErrorCode runs on the code first, then the response is still
                        // passed to onSuccess, so profile[0] holds the server's code.
                        doFailByErrorCode(getCode());
                        getRequestCallBack().onSuccess(id, getCode(), getMessage(), response);
                    }
                });
        assertEquals(200, await(profile)[0]);
        UserInfoBean read = (UserInfoBean) profile.get()[1];
        assertEquals(me.getId(), read.getId());
        assertEquals(me.getUserName(), read.getUserName());
    }

    @Test
    public void aRejectedTokenReachesTheRemoteLoginBroadcast() throws Exception {
        // The token is replaced by one the server never issued, without logging in.
        ApplicationData.getInstance().setToken("no-such-token");
        final AtomicReference<Object[]> feed = new AtomicReference<>();
        RequestUtils.getInstance().postExecute(2, API + "moments/getAllMoments",
                new DynamicLogic().getFollowDynamicData("20", "1", "1", ""), null, new FollowCallback(into(feed), 1));
        // into records the code on either callback path, so 604 is checked whether it came through
        // onSuccess or onFail.
        assertEquals(604, await(feed)[0]);

        boolean loggedOut = false;
        // Scans every broadcast the application has sent so far; a single match with both the
        // action and the String extra is enough.
        for (Intent intent : shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents()) {
            loggedOut |= "com.example.android.xtomatoes.RemoteLoginBroadcastReceiver".equals(intent.getAction())
                    && "token过期".equals(intent.getStringExtra("String"));
        }
        assertTrue(loggedOut);
    }

    @Test
    @SuppressWarnings("unchecked")
    public void aPostedMomentIsListedInTheFollowingFeed() throws Exception {
        smsLogin("13800000002");
        File photo = File.createTempFile("photo", ".jpg");
        try (FileOutputStream out = new FileOutputStream(photo)) {
            // The file only needs some content for the upload; its four bytes are not checked
            // anywhere.
            out.write(new byte[]{(byte) 0xFF, (byte) 0xD8, (byte) 0xFF, (byte) 0xD9});
        }

        final AtomicReference<Object[]> upload = new AtomicReference<>();
        // Sent as a multipart upload with one form field, momentsHeat set to "0"; the reply string
        // is passed on as element 1.
        RequestUtils.getInstance().postFile(3, API + "leafMomentsFile/uploadImFileTest", Collections.singletonMap("momentsHeat", "0"),
                Collections.singletonList(photo), null, new CommonCallback<String>(into(upload)) {
                    @Override
                    public void onResponse(String response, int id) {
                        getRequestCallBack().onSuccess(id, getCode(), getMessage(), response);
                    }
                });
        assertEquals(200, await(upload)[0]);

        final AtomicReference<Object[]> sent = new AtomicReference<>();
        // The string returned by the upload is passed straight into the new post as its file
        // argument.
        String body = new DynamicLogic().sendMoments("0", (String) upload.get()[1], "0", "first post", "1", "-1", "1.0", new ArrayList<>());
        RequestUtils.getInstance().postExecute(4, API + "/moments/sendMoments", body, null, new CommonCallback<String>(into(sent)) {
            @Override
            public void onResponse(String response, int id) {
                getRequestCallBack().onSuccess(id, getCode(), getMessage(), response);
            }
        });
        assertEquals(200, await(sent)[0]);

        final AtomicReference<Object[]> feed = new AtomicReference<>();
        // The feed is filtered by this account's own user id, so only the post made above is
        // expected.
        RequestUtils.getInstance().postExecute(5, API + "moments/getAllMoments",
                new DynamicLogic().getFollowDynamicData("20", ApplicationData.getInstance().getUserId(), "1", ""), null,
                new FollowCallback(into(feed), 1));
        assertEquals(200, await(feed)[0]);
        List<FollowDynamicListBean> items = (List<FollowDynamicListBean>) feed.get()[1];
        assertEquals(1, items.size());
        FollowDynamicBean moment = (FollowDynamicBean) items.get(0).getDataItem();
        assertNotNull(moment);
        assertEquals("first post", moment.getMomentsInfo());
        assertEquals(1, moment.getMomentsFileList().size());
        // The file URL must start with the value of Server.SETTING, which shows files are served
        // from that base.
        assertTrue(moment.getMomentsFileList().get(0).getFileUrl().startsWith(System.getProperty(Server.SETTING)));
    }

    @Test
    public void aReplyThatIsNotJsonIsReportedAsAFailure() throws Exception {
        // the privacy page is HTML, not the JSON envelope with a code
        final AtomicReference<Object[]> result = new AtomicReference<>();
        // The privacy endpoint returns HTML, so the app cannot read a code from it; onFail must be
        // called with -2.
        CommonApiProvider.getPostCommon(API + "agreement/getPrivacyAgree", "privacy", "{}", new CommonResponse<String>() {
            @Override
            public void onSuccess(String data) {
                result.set(new Object[]{"success", data});
            }

            @Override
            public void onFail(int errorCode, String errorMsg) {
                result.set(new Object[]{errorCode, errorMsg});
            }
        });
        assertEquals(-2, await(result)[0]);
    }

    @Test
    public void anOssUploadReachesTheServerThroughTheSetting() throws Exception {
        smsLogin("13800000003");
        File video = File.createTempFile("clip", ".mp4");
        try (FileOutputStream out = new FileOutputStream(video)) {
            // Exactly 8 bytes are written, and the download below must return the same 8.
            out.write(new byte[]{0, 0, 0, 24, 'f', 't', 'y', 'p'});
        }
        UploadBean bean = new UploadBean();
        bean.setFilePath(video.getPath());
        bean.setKeyName("moments/clip.mp4");

        final AtomicReference<String> done = new AtomicReference<>();
        // The OSS client is reached through the property under Server.SETTING, so the upload lands
        // on the local server; either callback sets done, so await cannot hang on a failure.
        OssUploadorDownFileUtils oss = OssUploadorDownFileUtils.getInstance(RuntimeEnvironment.getApplication());
        oss.setOnUploadFile(new OssUploadorDownFileUtils.OnUploadFile() {
            @Override
            public void onUploadFileSuccess(String message) {
                done.set("ok");
            }

            @Override
            public void onUploadFileFailed(String message) {
                done.set("failed: " + message);
            }
        });
        oss.setFiles(Collections.singletonList(bean));
        oss.uploadFiles("leshu-im");
        assertEquals("ok", await(done));

        // Reads the file back with the app's own OkHttp client, from the setting's base followed
        // by the key set above; a length of 8 matches the bytes written.
        okhttp3.Response served = MyOkHttpClient.getAppOkHttpClient().newCall(new okhttp3.Request.Builder()
                .url(System.getProperty(Server.SETTING) + "/moments/clip.mp4").build()).execute();
        assertEquals(8, served.body().bytes().length);
    }
}
