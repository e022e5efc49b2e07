/*
 * Centred dialog, 80% of the window width, for a linked third-party account, with its layout
 * chosen by type. Type 1 shows the account's avatar and name with an unbind choice. Choosing it
 * closes this dialog and opens a type 2 dialog for the same account, where confirming posts a
 * message carrying the account on the default EventBus. Types 3 and 4 are single-button notices
 * that show the given title: type 3 adds the tips text, and type 4 uses a dark title colour.
 */
package com.example.android.xtomatoes.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.example.android.xtomatoes.R;
import com.example.android.xtomatoes.bean.MsgBean;
import com.example.android.xtomatoes.bean.user.ThirdAccountBean;
import com.example.android.xtomatoes.utils.AppUtils;
import com.example.android.xtomatoes.utils.glide.LoadingImageUtils;

import org.greenrobot.eventbus.EventBus;

public class BlindThirdAccountDialog extends Dialog {
    private Activity context;
    private ThirdAccountBean thirdAccountBean;
    /**
     * intView matches the literal values 1 to 4, so these constants must keep those values. A type
     * outside that range leaves the layout's defaults and sets no click handlers.
     */
    public static int TYPE_UNBIND=1;
    public static int TYPE_COMFIRM=2;
    public static int TYPE_BIND_CONFLICT=3;
    public static int TYPE_PHONE_ERROR=4;
    private int type=TYPE_UNBIND;
    private String title;
    /**
     * thirdAccountBean is read only for types 1 and 2, and type 1 ignores title and shows the
     * account name instead.
     */
    public BlindThirdAccountDialog(Activity context, ThirdAccountBean thirdAccountBean,int type,String title) {
        super(context, R.style.dialog_alpha_actionsheet);
        this.context = context;
        this.thirdAccountBean=thirdAccountBean;
        this.type=type;
        this.title=title;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        View view = LayoutInflater.from(context).inflate(R.layout.blind_third_account_dialog, null);
        setContentView(view);
        setCanceledOnTouchOutside(true);

        Window window = this.getWindow();
        if (window != null) {
            WindowManager.LayoutParams params = window.getAttributes();
            // For example, a window width of 1080 gives 864.
            params.width = (int) (AppUtils.getWindowWidth(context) * 0.8);
            //窗口居中显示
            params.gravity = Gravity.CENTER;
        }

        intView(view,type);

    }

    @Override
    public void show() {
        // Skips showing when context is null or the dialog is already visible, so repeated show
        // calls have no effect.
        if (context != null && !this.isShowing()) {
            super.show();
        }

    }

    private void intView(View view,int type){
        ImageView iv_blind_head=(ImageView)view.findViewById(R.id.iv_blind_head);
        TextView tv_tips=(TextView) view.findViewById(R.id.tv_tips);
        TextView tv_cancel = (TextView) view.findViewById(R.id.tv_cancel);
        TextView tv_sure = (TextView) view.findViewById(R.id.tv_sure);
        TextView tv_title=(TextView)view.findViewById(R.id.tv_title);

        switch (type){
            case 1:
                LoadingImageUtils.loadHeaderRoundImg(context,thirdAccountBean.getOtherPortrait(),iv_blind_head,"",0.1f);
                tv_title.setText(thirdAccountBean.getOtherUserName());
                // In types 1 and 2, tv_cancel carries the action and tv_sure carries the dismiss.
                tv_cancel.setText("解除绑定");
                tv_sure.setText("取消");
                tv_cancel.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Setting the window animation before dismiss makes this dialog leave with
                        // the alpha animation. The confirm dialog opened next is a new instance
                        // for the same account.
                        getWindow().setWindowAnimations(R.style.AlphaSheetDialogAnimation);
                        dismiss();
                        new BlindThirdAccountDialog(context,thirdAccountBean,TYPE_COMFIRM,"确认解除绑定?").show();
                    }
                });
                tv_sure.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dismiss();
                    }
                });
                break;
            case 2:
                tv_title.setText(title);
                iv_blind_head.setVisibility(View.GONE);
                tv_cancel.setText("确定");
                tv_sure.setText("取消");
                tv_cancel.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dismiss();
                        // Flag 51 and the account are the only data sent; this dialog does no
                        // unbinding itself and only dismisses and posts.
                        MsgBean msgBean=new MsgBean();
                        msgBean.setFlag(51);
                        msgBean.setObject(thirdAccountBean);
                        EventBus.getDefault().post(msgBean);
                    }
                });
                tv_sure.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dismiss();
                    }
                });
                break;
            case 3:
                // Type 3 differs from type 4 only in showing tv_tips and keeping the layout's
                // title colour.
                tv_tips.setVisibility(View.VISIBLE);
                tv_title.setText(title);
                iv_blind_head.setVisibility(View.GONE);
                tv_cancel.setVisibility(View.GONE);
                tv_sure.setText("确定");
                tv_sure.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dismiss();
                    }
                });
                break;
            case 4:
                tv_title.setText(title);
                tv_title.setTextColor(ContextCompat.getColor(context,R.color.color_2A2A2A));
                iv_blind_head.setVisibility(View.GONE);
                tv_cancel.setVisibility(View.GONE);
                tv_sure.setText("确定");
                tv_sure.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dismiss();
                    }
                });
                break;
        }
    }

}
