package com.example.android.xtomatoes;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.SharedPreferences;

import com.example.android.xtomatoes.bean.user.UserInfoBean;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The session of a login: the requests read the token back from the "isChat" preferences
 * (loginToken), the IM reconnects with rongyunToken, and Home reloads the session from there after
 * a restart; logging out clears it.
 */
@RunWith(RobolectricTestRunner.class)
public class ApplicationDataTest {

    @Test
    public void aLoginSurvivesARestartAndALogoutClearsIt() {
        Context context = RuntimeEnvironment.getApplication();
        // The same file the app writes, read directly to check what setData stored.
        SharedPreferences prefs = context.getSharedPreferences("isChat", Context.MODE_PRIVATE);
        UserInfoBean user = new UserInfoBean();
        user.setId(42L);
        user.setToken("t-42");
        user.setUserName("tom");
        user.setRongyunToken("im-42");
        // A singleton, so its state carries over between tests in the same process.
        ApplicationData data = ApplicationData.getInstance();

        data.setData(context, user);
        assertEquals("t-42", prefs.getString("loginToken", null));
        // The id is stored as a String.
        assertEquals("42", prefs.getString("id", null));
        assertEquals("im-42", prefs.getString("rongyunToken", null));
        assertTrue(data.isMySelf("42"));

        // A restart leaves memory empty; Home reloads the session from the preferences.
        data.setToken(null);
        data.setUserId(null);
        data.setUserName(null);
        assertFalse(data.isUserLogin());
        // The session must come back from the preferences alone.
        data.setDataByShare(context);
        assertTrue(data.isUserLogin());
        assertEquals("42", data.getUserId());
        assertEquals("tom", data.getUserName());

        // Logging out clears the stored tokens too, so a later start finds no session.
        data.setDataNull(context);
        assertFalse(data.isUserLogin());
        assertFalse(data.isMySelf("42"));
        assertNull(prefs.getString("loginToken", null));
        assertNull(prefs.getString("rongyunToken", null));
    }
}
