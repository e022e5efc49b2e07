/*
 * Builds the bottom comment bar in code instead of from a layout: an anonymous toggle, a weighted
 * text box and a send label in one horizontal row. The send tap hands the live EditText and toggle
 * to whatever listener is set at that moment, so callers read the text and isSelected() themselves
 * and may set the listener any time before the tap. The window is pinned to the bottom, full
 * width, with the keyboard asked to open.
 */
package com.example.android.xtomatoes.home.view;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.example.android.xtomatoes.R;
import com.example.android.xtomatoes.bean.dynamicBean.FollowDynamicBean;

/**
 * The comment input at the bottom of a post: the text, the anonymous toggle (ivState, selected
 * means anonymous; a tap flips it) and "发送", which hands both to the listener.
 */
public class CommentDialog extends Dialog {
    private final EditText editText;
    private final ImageView ivState;
    private OnClickSendListener onClickSendListener;

    public interface OnClickSendListener {
        void onItemClick(EditText editText, ImageView stateTwo);
    }

    public CommentDialog(Activity activity, FollowDynamicBean followDynamicBean) {
        super(activity);
        // The platform requires window features to be requested before content is added, so this
        // must stay ahead of setContentView.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        LinearLayout layout = new LinearLayout(activity);
        layout.setBackgroundColor(Color.WHITE);
        layout.setGravity(Gravity.CENTER_VERTICAL);
        // 8dp in pixels, truncated by the cast: density 2.0 gives 16, density 1.5 gives 12.
        int pad = (int) (8 * activity.getResources().getDisplayMetrics().density);
        layout.setPadding(pad, pad, pad, pad);
        ivState = new ImageView(activity);
        ivState.setImageResource(R.drawable.ic_chat_anonymous);
        ivState.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                v.setSelected(!v.isSelected());
            }
        });
        layout.addView(ivState);
        editText = new EditText(activity);
        editText.setHint("说点什么...");
        // Width 0 with weight 1 lets the text box take all the width left over after the toggle
        // and the send label.
        layout.addView(editText, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        TextView send = new TextView(activity);
        send.setText("发送");
        send.setTextColor(Color.parseColor("#007AFF"));
        send.setPadding(pad, pad, pad, pad);
        send.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With no listener set yet the tap does nothing and the text stays in the box.
                if (onClickSendListener != null) {
                    onClickSendListener.onItemClick(editText, ivState);
                }
            }
        });
        layout.addView(send);
        setContentView(layout);
        Window window = getWindow();
        if (window != null) {
            window.setGravity(Gravity.BOTTOM);
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);
        }
    }

    public EditText getEditText() {
        return editText;
    }

    public ImageView getIvState() {
        return ivState;
    }

    public void setOnItemListener(OnClickSendListener listener) {
        this.onClickSendListener = listener;
    }
}
