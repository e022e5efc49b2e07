/*
 * Bottom-anchored, full-width action sheet with two action rows and a cancel row; each row tap
 * dismisses the sheet, and the two action rows then report to the OnShieldClick callback given at
 * construction. Views exist only after onCreate, so the text setters null-check their view and do
 * nothing earlier, while setTapOneGone stores its flag so onCreate can reapply it.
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

public class ShieldDialog extends Dialog implements View.OnClickListener {
    private Context context;
    private TextView tv_shield_dynamic;
    private TextView tv_shield_user;
    private TextView tv_shield_cancel;
    private OnShieldClick onShieldClick;

    private View view_line_one;

    /**
     * Kept so a value set before onCreate survives until the views are inflated and it is applied
     * there.
     */
    private boolean isTapOneShow = true;//是否展示第一个按钮

    public ShieldDialog(Context context, OnShieldClick onShieldClick) {
        super(context, R.style.dialog_alpha_black);
        this.context = context;
        this.onShieldClick = onShieldClick;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        View inflate = LayoutInflater.from(context).inflate(R.layout.dialog_shield, null);
        setContentView(inflate);
        // Tapping outside the sheet closes it without reaching the callback.
        setCanceledOnTouchOutside(true);
        Window window = getWindow();
        if (window != null) {
            WindowManager.LayoutParams attributes = window.getAttributes();
            // Width is matched to the window and gravity set to bottom, so the sheet spans the
            // lower edge of the screen.
            attributes.width = WindowManager.LayoutParams.MATCH_PARENT;

            window.setGravity(Gravity.BOTTOM);
            window.setAttributes(attributes);
        }
        tv_shield_dynamic = (TextView) inflate.findViewById(R.id.tv_shield_dynamic);
        tv_shield_user = (TextView) inflate.findViewById(R.id.tv_shield_user);
        tv_shield_cancel = (TextView) inflate.findViewById(R.id.tv_shield_cancel);

        view_line_one = inflate.findViewById(R.id.view_line_one);

        tv_shield_dynamic.setOnClickListener(this);
        tv_shield_user.setOnClickListener(this);
        tv_shield_cancel.setOnClickListener(this);
        // Reapplies any first-row visibility chosen before the dialog was created.
        setTapOneGone(isTapOneShow);
    }

    /**
     * Hides the second row together with the divider; it touches the views directly, so onCreate
     * must have run first.
     */
    public void hideUser(){
        tv_shield_user.setVisibility(View.GONE);
        view_line_one.setVisibility(View.GONE);
    }

    /**
     * True shows the first row and its divider and false hides them; before onCreate only the flag
     * is stored.
     */
    public void setTapOneGone(boolean isShow) {
        this.isTapOneShow = isShow;
        if (tv_shield_dynamic != null) {
            if (isShow) {
                tv_shield_dynamic.setVisibility(View.VISIBLE);
                view_line_one.setVisibility(View.VISIBLE);
            } else {
                tv_shield_dynamic.setVisibility(View.GONE);
                view_line_one.setVisibility(View.GONE);
            }

        }
    }

    public void setFirstText(String text){
        if(tv_shield_dynamic != null){
            tv_shield_dynamic.setText(text);
        }
    }

    public void setSecondText(String text){
        if(tv_shield_user != null){
            tv_shield_user.setText(text);
        }
    }

    /**
     * Has the same effect as hideUser and also needs the views to exist.
     */
    public void hideSecondView(){
        tv_shield_user.setVisibility(View.GONE);
        view_line_one.setVisibility(View.GONE);
    }

    @Override
    public void onClick(View v) {
        // With no callback set, no row reacts, the cancel row included.
        if (onShieldClick == null) {
            return;
        }
        int id = v.getId();
        switch (id) {
            case R.id.tv_shield_cancel:
                this.dismiss();
                break;
            case R.id.tv_shield_dynamic:
                // The sheet is dismissed before the callback runs.
                this.dismiss();
                onShieldClick.onShieldDynamic();
                break;
            case R.id.tv_shield_user:
                this.dismiss();
                onShieldClick.onShieldUser();
                break;
        }
    }

    /**
     * Receives the two action taps; cancel and outside taps are not reported here.
     */
    public interface OnShieldClick {
        void onShieldDynamic();

        void onShieldUser();
    }
}
