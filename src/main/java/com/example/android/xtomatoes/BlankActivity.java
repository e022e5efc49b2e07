package com.example.android.xtomatoes;

import android.content.Context;
import android.content.Intent;

import com.example.android.xtomatoes.baseui.BaseActivity;
import com.example.android.xtomatoes.bean.MsgBean;
import com.example.android.xtomatoes.utils.ThirdPartyLoginUtils;

/**
 * Empty host of a third-party login (type 1 WeChat, 2 QQ, 3 Weibo): ThirdPartyLoginUtils runs
 * the sign-in from here, logs in with its answer and closes this screen.
 */
public class BlankActivity extends BaseActivity {
    private ThirdPartyLoginUtils thirdPartyLoginUtils;

    public static void start(Context context, byte type) {
        Intent intent = new Intent(context, BlankActivity.class);
        // Sent as a byte because initData reads it with getByteExtra; an int extra would not be
        // found and would count as 0.
        intent.putExtra("type", type);
        context.startActivity(intent);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_blank;
    }

    @Override
    public void initView() {
        thirdPartyLoginUtils = new ThirdPartyLoginUtils(this);
    }

    @Override
    public void initData() {
        switch (getIntent().getByteExtra("type", (byte) 0)) {
            case 1:
                thirdPartyLoginUtils.onWeChatLogin();
                break;
            case 2:
                thirdPartyLoginUtils.onQQLogin();
                break;
            case 3:
                thirdPartyLoginUtils.onXinLangLogin();
                break;
            // A missing or unknown type closes the screen at once.
            default:
                finish();
                break;
        }
    }

    /**
     * WeChat hands its answer over the event bus (104 the token, 999 give up).
     */
    @Override
    public void handlerMeg(MsgBean msgBean) {
        super.handlerMeg(msgBean);
        // Passed on after the base class has handled the message.
        thirdPartyLoginUtils.bindEventBus(msgBean);
    }
}
