/*
 * Shows a bottom-anchored, full-width menu for a live room with create, report, mute or unmute,
 * and share entries, and passes each tap to an OnShieldClick listener after closing the dialog.
 * The caller may hand over user info through setUserType at any time. A call made before onCreate
 * is only stored, and onCreate applies it once the views exist, which decides which entries and
 * dividers stay visible.
 */
package com.example.android.xtomatoes.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.example.android.xtomatoes.R;
import com.example.android.xtomatoes.bean.user.UserInfoBean;

/**
 * 直播间管理弹窗
 */

public class LiveRoomDialog extends Dialog implements View.OnClickListener {

    private Context context;
    private TextView tv_create_room, tv_report_room, tv_prohibition_room, tv_share_room;
    private View view_line_one, view_line_two;
    private boolean isTapOneShow = true;
    private OnShieldClick onShieldClick;
    private UserInfoBean userInfoBean;
    /**
     * Set at the end of onCreate; until then every view field is null, so setUserType must not
     * touch them.
     */
    private boolean isCreate = false;

    public LiveRoomDialog(Context context, OnShieldClick onShieldClick) {
        super(context, R.style.dialog_alpha_black);
        this.context = context;
        this.onShieldClick = onShieldClick;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LayoutInflater inflater = LayoutInflater.from(context);
        View view = inflater.inflate(R.layout.dialog_live_room_shield, null);
        setContentView(view);
        setCanceledOnTouchOutside(true);
        //获得dialog的window窗口
        Window window = getWindow();
        if (window != null) {
            //获得window窗口的属性
            WindowManager.LayoutParams lp = window.getAttributes();
            // Full width plus bottom gravity makes the dialog sit as a sheet along the lower edge
            // of the screen.
            lp.width = WindowManager.LayoutParams.MATCH_PARENT;
            //将属性设置给窗口
            window.setGravity(Gravity.BOTTOM);
            window.setAttributes(lp);
        }
        tv_create_room = (TextView) view.findViewById(R.id.tv_create_room);
        tv_report_room = (TextView) view.findViewById(R.id.tv_report_room);
        tv_prohibition_room = (TextView) view.findViewById(R.id.tv_prohibition_room);
        tv_share_room = (TextView) view.findViewById(R.id.tv_share_room);
        view_line_one = view.findViewById(R.id.view_line_one);
        view_line_two = view.findViewById(R.id.view_line_two);

        tv_create_room.setOnClickListener(this);
        tv_report_room.setOnClickListener(this);
        tv_prohibition_room.setOnClickListener(this);
        tv_share_room.setOnClickListener(this::onClick);
        isCreate = true;
        // Replays whatever bean setUserType stored before the views existed, which may be null.
        setUserType(userInfoBean);
    }

    public void setUserType(UserInfoBean userInfoBean) {
        this.userInfoBean = userInfoBean;

        // Before onCreate only the bean is kept; onCreate calls back into this method to apply it.
        if (!isCreate) {
            return;
        }
        // Without user info only the report and share entries remain, and both dividers are hidden
        // too.
        if (userInfoBean == null) {
            tv_create_room.setVisibility(View.GONE);
            tv_prohibition_room.setVisibility(View.GONE);
            view_line_one.setVisibility(View.GONE);
            view_line_two.setVisibility(View.GONE);
        } else {
            //用户类型为4或6时才显示禁言入口
            if (userInfoBean.getUserType() != 4 && userInfoBean.getUserType() != 6) {
                // For example, a user type of 5 hides the mute entry and its divider, while types
                // 4 and 6 leave the layout's own visibility as it is; this method only ever hides
                // views.
                tv_prohibition_room.setVisibility(View.GONE);
                view_line_two.setVisibility(View.GONE);
            }
        }
    }


    @Override
    public void onClick(View v) {
        // With no listener a tap does nothing, not even close the dialog.
        if (onShieldClick == null) {
            return;
        }
        switch (v.getId()) {
            case R.id.tv_create_room:
                // Each branch dismisses first, so the dialog is already closing when the listener
                // runs.
                dismiss();
                onShieldClick.onCreateLiveRoom();
                break;
            case R.id.tv_report_room:
                dismiss();
                onShieldClick.onReportLiveRoom();
                break;
            case R.id.tv_prohibition_room:
                dismiss();
                onShieldClick.onProhibitionLiveRoom();
                break;
            case R.id.tv_share_room:
                dismiss();
                onShieldClick.onShareLiveRoom();
                break;
            default:
                break;
        }
    }

    /**
     * One callback per entry, each called once per tap after the dialog has been dismissed.
     */
    public interface OnShieldClick {
        //点击了创建直播间
        void onCreateLiveRoom();

        //点击了举报直播间
        void onReportLiveRoom();

        //点击了禁言或解禁直播间
        void onProhibitionLiveRoom();

        //点击了分享直播间
        void onShareLiveRoom();
    }
}
