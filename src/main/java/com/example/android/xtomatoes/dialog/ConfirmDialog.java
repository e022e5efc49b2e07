/*
 * Centered confirm/cancel dialog in a card: a title, two buttons and two divider lines. Each
 * setter stores its value and applies it to the view at once if that view is already inflated.
 * intView replays every stored non-zero color and non-empty text after inflation, so setters work
 * before or after the first show. Both buttons dismiss the dialog first and then call the
 * OnSureClickLister, if one is set.
 */
package com.example.android.xtomatoes.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.CardView;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.example.android.xtomatoes.R;
import com.example.android.xtomatoes.utils.AppUtils;

public class ConfirmDialog extends Dialog {
    private TextView tv_cancel;
    private TextView tv_sure;
    private TextView tv_title;
    private Context context;
    private String sureMessage;
    private String cancelMessage;
    private String title;
    private String titleMessage;
    private OnSureClickLister onSureClickLister;
    private CardView cardView;
    private View viewLineOne;
    private View viewLineTwo;

    private int sureColor;
    private int cancelColor;
    private int titleColor;
    private int backgroundColor;
    private int viewLineOneColor;
    private int viewLineTwoColor;
    /**
     * Read only in onCreate, so changing it after the dialog is first created has no effect.
     */
    private boolean mCanceledOnTouchOutside = true;

    public ConfirmDialog(Context context, String title) {
        super(context, R.style.dialog_alpha_actionsheet);
        this.context = context;
        this.title = title;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        View view = LayoutInflater.from(context).inflate(R.layout.confirm_dialog, null);
        setContentView(view);
        setCanceledOnTouchOutside(mCanceledOnTouchOutside);
        Window win = this.getWindow();
        if (win != null) {
            WindowManager.LayoutParams lp = win.getAttributes();
            // Width is 80% of the window width, e.g. 1080 px gives 864 px.
            lp.width = (int) (AppUtils.getWindowWidth(context) * 0.8);
            lp.gravity = Gravity.CENTER;
        }

        intView(view);
    }

    @Override
    public void show() {
        // Skips the call when already showing, and prints rather than throws any exception from
        // the underlying show.
        if (context != null && !isShowing())
            try {
                super.show();
            } catch (Exception e) {
                e.printStackTrace();
            }
    }

    private void intView(View view) {
        tv_cancel = (TextView) view.findViewById(R.id.tv_cancel);
        tv_sure = (TextView) view.findViewById(R.id.tv_sure);
        tv_title = (TextView) view.findViewById(R.id.tv_title);
        tv_title.setText(title);
        cardView = (CardView) view.findViewById(R.id.card_view);
        viewLineOne = view.findViewById(R.id.view_line_one);
        viewLineTwo = view.findViewById(R.id.view_line_two);
        tv_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();// 销毁弹窗
                if (onSureClickLister != null) {
                    onSureClickLister.onCanelClick();// 使用响应接口回调方法
                }
            }
        });

        tv_sure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss(); // 销毁弹窗
                if (onSureClickLister != null) {
                    onSureClickLister.onSureClick();// 使用响应接口回调方法
                }
            }
        });

        // Zero colors and empty texts mean "not set", so the layout's own values stay for those.
        if (cancelColor != 0) {
            setCancelColor(cancelColor);
        }
        if (!TextUtils.isEmpty(cancelMessage)) {
            setCancelMessage(cancelMessage);
        }

        if (sureColor != 0) {
            setSureColor(sureColor);
        }

        if (!TextUtils.isEmpty(sureMessage)) {
            setSureMessage(sureMessage);
        }

        if (titleColor != 0) {
            setTitleColor(titleColor);
        }
        if (!TextUtils.isEmpty(titleMessage)) {
            setTitleMessage(titleMessage);
        }

        if (backgroundColor != 0) {
            setBackgroundColor(backgroundColor);
        }
        if (viewLineOneColor != 0) {
            setViewLineOneColor(viewLineOneColor);
        }

        if (viewLineTwoColor != 0) {
            setViewLineTwoColor(viewLineTwoColor);
        }
        // Applied last with a fixed resource, so the card ends with this color and backgroundColor
        // is overwritten whatever was set earlier.
        setBackgroundColor(R.color.color_ccf2f2f2);


    }

    public void setOnSureClickLister(OnSureClickLister onSureClickLister) {
        this.onSureClickLister = onSureClickLister;
        // 设置接口响应
    }

    /**
     * The argument is a color resource id, not an ARGB value; ContextCompat.getColor resolves it.
     * Before onCreate tv_sure is null and the id waits for intView.
     */
    public void setSureColor(int sureColor) {
        this.sureColor = sureColor;
        if (tv_sure != null) {
            tv_sure.setTextColor(ContextCompat.getColor(getContext(), sureColor));
        }
    }

    public void setCancelColor(int cancelColor) {
        this.cancelColor = cancelColor;
        if (tv_cancel != null) {
            tv_cancel.setTextColor(ContextCompat.getColor(getContext(), cancelColor));
        }

    }

    public void setTitleColor(int titleColor) {
        this.titleColor = titleColor;
        if (tv_title != null) {
            tv_title.setTextColor(ContextCompat.getColor(getContext(), titleColor));
        }
    }

    public void setBackgroundColor(int backgroundColor) {
        this.backgroundColor = backgroundColor;
        if (cardView != null) {
            cardView.setCardBackgroundColor(ContextCompat.getColor(getContext(), backgroundColor));
        }
    }

    public void setViewLineOneColor(int viewLineOneColor) {
        this.viewLineOneColor = viewLineOneColor;
        if (viewLineOne != null) {
            viewLineOne.setBackgroundColor(ContextCompat.getColor(getContext(), viewLineOneColor));
        }
    }

    public void setViewLineTwoColor(int viewLineTwoColor) {
        this.viewLineTwoColor = viewLineTwoColor;
        if (viewLineTwo != null) {
            viewLineTwo.setBackgroundColor(ContextCompat.getColor(getContext(), viewLineTwoColor));
        }
    }

    public void setSureMessage(String sureMessage) {
        this.sureMessage = sureMessage;
        if (tv_sure != null) {
            tv_sure.setText(sureMessage);
        }
    }

    public void setCancelMessage(String cancelMessage) {
        this.cancelMessage = cancelMessage;
        if (tv_cancel != null) {
            tv_cancel.setText(cancelMessage);
        }
    }

    public void setTitleMessage(String titleMessage) {
        this.titleMessage = titleMessage;
        if (tv_title != null) {
            tv_title.setText(titleMessage);
        }
    }

    public void setmCanceledOnTouchOutside(boolean mCanceledOnTouchOutside) {
        this.mCanceledOnTouchOutside = mCanceledOnTouchOutside;
    }


    /**
     * Both callbacks run after dismiss() has already been called on the dialog.
     */
    public interface OnSureClickLister {
        void onCanelClick();// 取消按钮点击

        void onSureClick();// 确认按钮点击
    }
}
