/*
 * Bottom-anchored, full-width sheet for undoing a block, with an optional content line, a
 * view-detail row, an unblock row and a cancel row. Setters store their arguments in fields and
 * update views only when those exist, and onCreate replays the stored values, so callers can
 * configure the sheet before or after showing it. The unblock row asks for confirmation in a
 * ConfirmDialog before calling onUnShield, while the view-detail row dismisses and calls
 * onViewDetail at once. isUnShieldUser picks whether the prompt names the user or a single post.
 */
package com.example.android.xtomatoes.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.example.android.xtomatoes.R;

public class UnShieldDialog extends Dialog implements View.OnClickListener {
    private Context context;
    private TextView tv_view_dynamic;
    private View tv_content_line;
    private TextView tv_content;
    private TextView tv_un_shield;
    private TextView tv_shield_cancel;
    private OnUnShieldClick onShieldClick;
    private String userName;
    private String content;

    /**
     * Becomes true on the first setDyContext call, and nothing here sets it back, so onCreate then
     * replays with the name prefix.
     */
    private boolean dyShow = false;
    private String tapContent;
    /**
     * When true the confirmation prompt includes userName; when false it uses a fixed sentence
     * about one post.
     */
    boolean isUnShieldUser;

    public UnShieldDialog(Context context, OnUnShieldClick onShieldClick,boolean isUnShieldUser) {
        super(context, R.style.dialog_alpha_black);
        this.context = context;
        this.onShieldClick = onShieldClick;
        this.isUnShieldUser=isUnShieldUser;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        View inflate = LayoutInflater.from(context).inflate(R.layout.dialog_unshield, null);
        setContentView(inflate);
        setCanceledOnTouchOutside(true);
        Window window = getWindow();
        if (window != null) {
            WindowManager.LayoutParams attributes = window.getAttributes();
            attributes.width = WindowManager.LayoutParams.MATCH_PARENT;

            window.setGravity(Gravity.BOTTOM);
            window.setAttributes(attributes);
        }
        tv_view_dynamic = (TextView) inflate.findViewById(R.id.tv_view_dynamic);
        tv_content_line = inflate.findViewById(R.id.tv_content_line);
        tv_content = (TextView) inflate.findViewById(R.id.tv_content);
        tv_un_shield = (TextView) inflate.findViewById(R.id.tv_un_shield);
        tv_shield_cancel = (TextView) inflate.findViewById(R.id.tv_shield_cancel);
        tv_view_dynamic.setOnClickListener(this);
        tv_un_shield.setOnClickListener(this);
        tv_shield_cancel.setOnClickListener(this);

        // Picks which setter to replay with the stored name and content; if no setter ran, content
        // is null and the content row and its divider are hidden.
        if(dyShow){
            setDyContext(userName, content);
        }else{
            setContext(userName, content);
        }
        // Reapplies the view-detail label stored by setViewDetail.
        setViewDetail(tapContent);
    }

    /**
     * Null or empty content hides the content text and its divider; otherwise both are shown with
     * the content alone, and userName is only stored for the confirmation prompt.
     */
    public void setContext(String userName, String content) {
        this.userName = userName;
        this.content = content;

        if (TextUtils.isEmpty(content)) {
            if (tv_content != null) {
                tv_content.setVisibility(View.GONE);
            }
            if (tv_content_line != null) {
                tv_content_line.setVisibility(View.GONE);
            }
        } else {
            if (tv_content != null) {
                tv_content.setVisibility(View.VISIBLE);
                tv_content.setText(content);
            }
            if (tv_content_line != null) {
                tv_content_line.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Like setContext but shows the content prefixed by the name and a full-width colon, e.g.
     * userName "A" and content "hi" give "A：hi"; empty content still hides the row even when a
     * name is given.
     */
    public void setDyContext(String userName, String content) {
        this.userName = userName;
        this.content = content;
        dyShow = true;

        if (TextUtils.isEmpty(content)) {
            if (tv_content != null) {
                tv_content.setVisibility(View.GONE);
            }
            if (tv_content_line != null) {
                tv_content_line.setVisibility(View.GONE);
            }
        } else {
            if (tv_content != null) {
                tv_content.setVisibility(View.VISIBLE);
                tv_content.setText(content);
                tv_content.setText(userName+"："+content);
            }
            if (tv_content_line != null) {
                tv_content_line.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    public void onClick(View v) {
        // Without a callback no row reacts, cancel included.
        if (onShieldClick == null) {
            return;
        }
        int id = v.getId();
        switch (id) {
            case R.id.tv_shield_cancel:
                this.dismiss();
                break;
            case R.id.tv_un_shield:
                String cancelName;
                // The prompt names the user only when isUnShieldUser is true, using the userName
                // stored by the last setter call.
                if(!isUnShieldUser){
                    cancelName="解除对这条动态的屏蔽吗？";
                }else{
                    cancelName="解除对"+userName+"的屏蔽吗？";
                }
                ConfirmDialog dialog = new ConfirmDialog(getContext(),cancelName );
                // Colors are passed as R.color resource ids for ConfirmDialog to apply.
                dialog.setBackgroundColor(R.color.color_ccf2f2f2);
                dialog.setTitleColor(R.color.black);
                dialog.setSureMessage("解除屏蔽");
                dialog.setSureColor(R.color.color_007AFF);
                dialog.setCancelColor(R.color.color_007AFF);
                dialog.setViewLineTwoColor(R.color.color_4a3c3c43);
                dialog.setViewLineOneColor(R.color.color_4a3c3c43);
                dialog.setCancelMessage("取消");
                dialog.setOnSureClickLister(new ConfirmDialog.OnSureClickLister() {
                    @Override
                    public void onSureClick() {
                        // This sheet is closed and onUnShield fired only on confirmation; the
                        // cancel branch of the confirmation does nothing here.
                        UnShieldDialog.this.dismiss();
                        UnShieldDialog.this.onShieldClick.onUnShield();
                    }

                    @Override
                    public void onCanelClick() {

                    }
                });
                dialog.show();
                break;
            case R.id.tv_view_dynamic:
                // Dismisses before onViewDetail, with no confirmation step.
                this.dismiss();
                onShieldClick.onViewDetail();
                break;
        }
    }

    /**
     * Stores the label so onCreate can reapply it when this is called before the views exist.
     */
    public void setViewDetail(String name) {
        this.tapContent = name;
        if (tv_view_dynamic != null) {
            tv_view_dynamic.setText(name);
        }
    }

    /**
     * Receives confirmed unblocks and view-detail taps; cancel is not reported.
     */
    public interface OnUnShieldClick {
        void onUnShield();

        void onViewDetail();
    }
}
