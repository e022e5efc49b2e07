package com.example.android.xtomatoes.home.publish;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.EditText;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.example.android.xtomatoes.AppContext;
import com.example.android.xtomatoes.R;
import com.example.android.xtomatoes.TestLogin;
import com.example.android.xtomatoes.Waits;
import com.example.android.xtomatoes.bean.MsgBean;
import com.example.android.xtomatoes.bean.TopicBean;
import com.example.android.xtomatoes.bean.user.UserInfoBean;
import com.example.android.xtomatoes.customview.SwitchButton;
import com.example.android.xtomatoes.home.HomeActivity;
import com.example.android.xtomatoes.utils.ShareLocalUtils;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.tools.DoubleUtils;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.awt.image.BufferedImage;

import java.io.File;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import javax.imageio.ImageIO;

import backend.Server;
import okhttp3.OkHttpClient;
import okhttp3.Request;

/**
 * Job 5.4: a post composed on the confirm screen is uploaded by the follow feed of Home and
 * stored by the server with its text, its picture and the topics left picked; anonymous posting
 * is allowed once a day.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = AppContext.class)
public class PublishAlbumConfirmActivityTest {
    private Server server;

    @Before
    public void setUp() throws Exception {
        server = Server.startLocal();
        // the time of the last tap is a static that outlives the clock of an earlier test
        Field lastTap = DoubleUtils.class.getDeclaredField("lastClickTime");
        lastTap.setAccessible(true);
        lastTap.setLong(null, Long.MIN_VALUE / 2);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void thePostReachesTheServerWithItsTopics() throws Exception {
        UserInfoBean me = home();
        File picture = new File(AppContext.getInstance().getCacheDir(), "sunset.jpg");
        ImageIO.write(new BufferedImage(8, 8, BufferedImage.TYPE_INT_RGB), "jpg", picture);
        PublishAlbumConfirmActivity confirm = compose(picture);
        ((EditText) confirm.findViewById(R.id.edit)).setText("今天的晚霞");
        List<TopicBean.RecordsBean> topics = new ArrayList<>();
        for (String name : new String[]{"露营", "日落"}) {
            TopicBean.RecordsBean topic = new TopicBean.RecordsBean();
            topic.setName(name);
            topics.add(topic);
        }
        MsgBean picked = new MsgBean();
        picked.setFlag(33);
        picked.setObject(topics);
        EventBus.getDefault().post(picked);
        shadowOf(Looper.getMainLooper()).idle();
        ViewGroup chips = confirm.findViewById(R.id.flow_selected_group);
        chips.getChildAt(1).findViewById(R.id.iv_delete).performClick();
        confirm.findViewById(R.id.next).performClick();

        JSONObject moment = published(me);
        assertEquals("今天的晚霞", moment.getString("momentsInfo"));
        assertEquals("露营", moment.getString("momentSubject"));
        assertEquals(0, moment.getIntValue("anonymous"));
        JSONArray files = moment.getJSONArray("momentsFileList");
        assertEquals(1, files.size());
        byte[] stored = new OkHttpClient().newCall(new Request.Builder().url(files.getJSONObject(0).getString("fileUrl")).build())
                .execute().body().bytes();
        assertArrayEquals(Files.readAllBytes(picture.toPath()), stored);
    }

    @Test
    public void anonymousPostingIsAllowedOnceADay() throws Exception {
        UserInfoBean me = home();
        File picture = new File(AppContext.getInstance().getCacheDir(), "secret.jpg");
        ImageIO.write(new BufferedImage(8, 8, BufferedImage.TYPE_INT_RGB), "jpg", picture);
        PublishAlbumConfirmActivity first = compose(picture);
        first.findViewById(R.id.switchButton).performClick();
        first.findViewById(R.id.next).performClick();
        assertEquals(1, published(me).getIntValue("anonymous"));

        PublishAlbumConfirmActivity second = compose(picture);
        SwitchButton anonymous = second.findViewById(R.id.switchButton);
        anonymous.performClick();
        assertFalse(anonymous.isChecked());
        TextView toast = ShadowToast.getLatestToast().getView().findViewById(R.id.tv_toast);
        assertEquals(second.getString(R.string.anonymous_second), toast.getText().toString());
    }

    /** Logged in, on Home, whose follow feed does the uploads. */
    private UserInfoBean home() throws Exception {
        UserInfoBean me = TestLogin.login(server, "13800005401");
        ShareLocalUtils.saveShare("is_agreement", true);
        ShareLocalUtils.saveShare("gsonList", TestLogin.post(server, "base/basesection/listAll", "{}").getString("data"));
        Robolectric.buildActivity(HomeActivity.class).setup();
        return me;
    }

    /** The confirm screen as the picker or the camera opens it, with this picture. */
    private static PublishAlbumConfirmActivity compose(File picture) {
        LocalMedia media = new LocalMedia();
        media.setPath(picture.getPath());
        media.setCropPath(picture.getPath());
        media.setPictureType("image/jpeg");
        Intent intent = PictureSelector.putIntentResult(Collections.singletonList(media))
                .setClass(AppContext.getInstance(), PublishAlbumConfirmActivity.class);
        return Robolectric.buildActivity(PublishAlbumConfirmActivity.class, intent).setup().get();
    }

    /** The newest moment of this user, once the server has one. */
    private JSONObject published(UserInfoBean me) throws Exception {
        String mine = "{\"userId\":\"" + me.getId() + "\",\"page\":1,\"pageSize\":18}";
        Waits.until(() -> !TestLogin.post(server, "moments/getAloneMoments", mine).getJSONArray("data").isEmpty());
        return TestLogin.post(server, "moments/getAloneMoments", mine).getJSONArray("data").getJSONObject(0).getJSONObject("moment");
    }
}
