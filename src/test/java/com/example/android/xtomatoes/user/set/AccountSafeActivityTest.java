/*
 * Binds WeChat from the account-safety screen for a logged-in user and then unbinds it. The first
 * click on the row binds, the row shows the bound name, and the server lists one entry for the
 * user. The second click opens BlindThirdAccountDialog and then a confirmation. Once both are
 * answered, the row shows 未绑定 and the server's list is empty.
 */
package com.example.android.xtomatoes.user.set;

import static org.junit.Assert.assertEquals;

import android.app.Dialog;
import android.widget.TextView;

import com.example.android.xtomatoes.AppContext;
import com.example.android.xtomatoes.R;
import com.example.android.xtomatoes.TestLogin;
import com.example.android.xtomatoes.Waits;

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
 * WeChat is bound to the account from its row, and unbound again through the two
 * confirmations of BlindThirdAccountDialog.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = AppContext.class)
public class AccountSafeActivityTest {
    /**
     * Replaced before each test and stopped after it.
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

    @Test
    public void weChatIsBoundAndUnbound() throws Exception {
        TestLogin.login(server, "13800006666");
        AccountSafeActivity page = Robolectric.buildActivity(AccountSafeActivity.class).setup().get();
        final TextView wechat = page.findViewById(R.id.tv_wechat);
        page.findViewById(R.id.ll_wechat).performClick();
        Waits.until(() -> "weixin user".contentEquals(wechat.getText()));
        assertEquals(1, TestLogin.post(server, "imUser/queryImUserTokenByUserId", "{}").getJSONArray("data").size());

        page.findViewById(R.id.ll_wechat).performClick();
        // Read right after the click, since the dialog is shown during the click itself.
        Dialog unbind = ShadowDialog.getLatestDialog();
        // In both dialogs, the view with id tv_cancel goes on with the unbinding. The first opens
        // the confirmation, and the second completes the unbind.
        unbind.findViewById(R.id.tv_cancel).performClick();
        Dialog confirm = ShadowDialog.getLatestDialog();
        confirm.findViewById(R.id.tv_cancel).performClick();
        Waits.until(() -> "未绑定".contentEquals(wechat.getText()));
        assertEquals(0, TestLogin.post(server, "imUser/queryImUserTokenByUserId", "{}").getJSONArray("data").size());
    }
}
