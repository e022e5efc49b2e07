/*
 * Covers the campaign H5 page and the three ways it is reached or used. The page opens from Home's
 * activity icon, which a seeded server record puts in place, and from the advertisement poster,
 * which also sends click statistics. The page's share board shares it as a link, and the $App
 * JavaScript bridge takes a picture and saves it or passes it to the friend picker. Each test logs
 * in a new user, because that user's id is appended to every campaign URL.
 */
package com.example.android.xtomatoes.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.example.android.xtomatoes.AppContext;
import com.example.android.xtomatoes.R;
import com.example.android.xtomatoes.TestLogin;
import com.example.android.xtomatoes.Waits;
import com.example.android.xtomatoes.bean.user.UserInfoBean;
import com.example.android.xtomatoes.chat.share.ShareFriendListActivity;
import com.example.android.xtomatoes.network.service.MyOkHttpClient;
import com.example.android.xtomatoes.user.webjs.JsJavaBridge;
import com.example.android.xtomatoes.utils.ShareLocalUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.lang.reflect.Field;
import java.util.Base64;

import javax.imageio.ImageIO;

import backend.Server;
import backend.Store;
import okhttp3.OkHttpClient;

/**
 * Campaigns open as H5 pages from Home's activity icon and from the
 * poster; the page is shared as a link, and a picture the page makes is saved or shared to a
 * friend through the $App bridge.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = AppContext.class)
public class ActiveDetailActivityTest {
    /**
     * The URL already has a query, so every parameter the app adds begins with "&".
     */
    private static final String PAGE = "http://tool.sampleco.example/hd3/list.html?from=app";
    private Server server;
    private UserInfoBean me;

    @Before
    public void setUp() throws Exception {
        server = Server.startLocal();
        // A fresh login for each test; its id appears as userid in each expected URL.
        me = TestLogin.login(server, "13800016101");
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void theActivityIconOpensTheCampaignPage() throws Exception {
        // a campaign set up on the server, as its operators do
        Field seed = Store.class.getDeclaredField("seed");
        // The seed field of Store is private, so reflection is used to add the activeIcon record
        // that Home's icon request will return.
        seed.setAccessible(true);
        ((JSONObject) seed.get(server.store)).put("activeIcon", JSON.parseObject("{\"id\":\"1\",\"iconName\":\"国庆征集\","
                + "\"iconFile\":\"" + server.base + "/seed/banner.png\",\"activeListUrl\":\"" + PAGE + "\"}"));
        // the icon turns for ever; frames come only as the clock moves on
        ShadowChoreographer.setPaused(true);
        // Stored before Home is built, so the agreement flag reads as true when Home starts.
        ShareLocalUtils.saveShare("is_agreement", true);
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        View icon = home.findViewById(R.id.rl_activity);
        Waits.until(() -> icon.getVisibility() == View.VISIBLE, 16); // a frame a round, as a traversal holds back the results
        icon.performClick();

        // The intent is only recorded, so the campaign activity is built from it by hand on the
        // next lines.
        Intent open = shadowOf(home).getNextStartedActivity();
        assertEquals(ActiveDetailActivity.class.getName(), open.getComponent().getClassName());
        ActiveDetailActivity page = Robolectric.buildActivity(ActiveDetailActivity.class, open).setup().get();
        assertEquals("国庆征集", ((TextView) page.findViewById(R.id.title)).getText().toString());
        // The loaded URL is PAGE with the viewer's id appended, for example
        // "...list.html?from=app&userid=5" for user 5.
        assertEquals(PAGE + "&userid=" + me.getId(), shadowOf(webView(page)).getLastLoadedUrl());
    }

    @Test
    public void thePosterIsCountedAndOpensTheCampaign() throws Exception {
        // The poster extras supply the campaign id "7", its name and its URL; the name becomes the
        // page title and the id becomes activeid.
        Intent poster = new Intent(AppContext.getInstance(), AdvertisementActivity.class)
                .putExtra("userId", me.getId() + "").putExtra("Id", "7").putExtra("activeName", "最美的变化")
                .putExtra("activeStartTime", "2020-10-01").putExtra("activeImg", server.base + "/seed/banner.png")
                .putExtra("activeUrl", PAGE);
        AdvertisementActivity ad = Robolectric.buildActivity(AdvertisementActivity.class, poster).setup().get();
        ad.findViewById(R.id.iv_poster).performClick();

        Intent open = shadowOf(ad).getNextStartedActivity();
        // Tapping the poster also finishes the advertisement screen.
        assertTrue(ad.isFinishing());
        assertEquals("最美的变化", open.getStringExtra(ActiveDetailActivity.RULES_TITLE));
        // The URL prefix is quoted as a literal, and after it come a token of exactly 32 hex
        // digits and the campaign id taken from the "Id" extra.
        assertTrue(open.getStringExtra(ActiveDetailActivity.RULES_URL).matches(
                java.util.regex.Pattern.quote(PAGE + "&userid=" + me.getId() + "&token=") + "[0-9a-fA-F]{32}&activeid=7"));
        OkHttpClient client = MyOkHttpClient.getNoVerifierOkHttpClient();
        // The click statistics go out through this OkHttp client, so the count is read only once
        // its dispatcher has no running or queued calls left.
        Waits.until(() -> client.dispatcher().runningCallsCount() + client.dispatcher().queuedCallsCount() == 0);
        JSONObject clicks = TestLogin.post(server, "activity/statisticsActiveData", "{\"activeId\":\"7\",\"userId\":\"" + me.getId() + "\"}");
        // By then the server must report 2 for campaign 7 and this user.
        assertEquals(2, clicks.getIntValue("data"));
    }

    @Test
    public void thePageIsSharedAsALink() throws Exception {
        ActiveDetailActivity page = page();
        page.findViewById(R.id.iv_share).performClick();
        Dialog board = ShadowDialog.getLatestDialog();
        board.findViewById(R.id.tv_share_wechat).performClick();

        Waits.until(() -> !board.isShowing());
        assertEquals("分享成功", toast());
    }

    @Test
    public void aPictureOfThePageIsSavedOrSharedToAFriend() throws Exception {
        ActiveDetailActivity page = page();
        // The page registers its bridge under the name "$App"; taking it from the shadow WebView
        // lets the test call shareImage as the page's script would.
        JsJavaBridge app = (JsJavaBridge) shadowOf(webView(page)).getJavascriptInterface("$App");
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        // A 40×40 RGB image, black since nothing is drawn, is encoded as a PNG data URL like one a
        // page would produce.
        ImageIO.write(new BufferedImage(40, 40, BufferedImage.TYPE_INT_RGB), "png", png);
        String picture = "data:image/png;base64," + Base64.getEncoder().encodeToString(png.toByteArray());

        app.shareImage(picture);
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_save_to_album).performClick();
        assertEquals("已保存到相册", toast());

        // shareImage is called a second time so that a new picture dialog becomes the latest one
        // for the friend branch.
        app.shareImage(picture);
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_share_friend).performClick();
        Intent friend = shadowOf(page).getNextStartedActivity();
        assertEquals(ShareFriendListActivity.class.getName(), friend.getComponent().getClassName());
        assertEquals(ShareFriendListActivity.SHARE_TYPE_IMAGE, friend.getIntExtra("shareType", 0));
        // The friend picker receives a path to a file the app has written, and that file must not
        // be empty.
        assertTrue(new File(friend.getStringExtra("picPath")).length() > 0);
    }

    /** The campaign page as Home's icon opens it. */
    private ActiveDetailActivity page() {
        Intent intent = new Intent(AppContext.getInstance(), ActiveDetailActivity.class)
                .putExtra(ActiveDetailActivity.RULES_TITLE, "国庆征集").putExtra(ActiveDetailActivity.RULES_URL, PAGE + "&userid=" + me.getId());
        return Robolectric.buildActivity(ActiveDetailActivity.class, intent).setup().get();
    }

    private static WebView webView(ActiveDetailActivity page) {
        // The WebView is not looked up by id; it is found somewhere under the layout view.
        return find(page.findViewById(R.id.layout));
    }

    /**
     * Depth-first search in child order that returns the first WebView found, or null when there
     * is none.
     */
    private static WebView find(View view) {
        if (view instanceof WebView) {
            return (WebView) view;
        }
        if (view instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) view).getChildCount(); i++) {
                WebView web = find(((android.view.ViewGroup) view).getChildAt(i));
                if (web != null) {
                    return web;
                }
            }
        }
        return null;
    }

    private static String toast() {
        // The main looper is run first so that a toast posted by the click is shown before it is
        // read.
        shadowOf(Looper.getMainLooper()).idle();
        return ((TextView) ShadowToast.getLatestToast().getView().findViewById(R.id.tv_toast)).getText().toString();
    }
}
