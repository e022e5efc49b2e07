/*
 * Non-cancelable loading dialog with an endlessly spinning image and a percentage label starting
 * at "1%". onCreate measures the image and rotates it about its center in a linear 800 ms loop.
 * setTv_speedProgeress updates the label, and onKeyDown swallows the first press of key code 4.
 */
package com.example.android.xtomatoes.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.TextView;

import com.example.android.xtomatoes.R;

public class CutLoadDialog extends Dialog {
    private ImageView loading_progress;
    private TextView tv_speed;
    private Context context;

    public CutLoadDialog(Context context) {
        super(context,R.style.loading_dialog);
        this.context=context;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        View view= LayoutInflater.from(context).inflate(R.layout.cut_loading_dialog,null);
        tv_speed=(TextView)view.findViewById(R.id.tv_speed);
        tv_speed.setText("1%");
        loading_progress=(ImageView)view.findViewById(R.id.loading_progress);
        setContentView(view);
        Window window=getWindow();
        if (window!=null){
            WindowManager.LayoutParams layoutParams=window.getAttributes();
            layoutParams.gravity= Gravity.CENTER;
            window.setAttributes(layoutParams);
        }
        // The image is measured with unspecified specs to get its natural size before layout, so
        // the pivot can be given in absolute pixels.
        int w= View.MeasureSpec.makeMeasureSpec(0,View.MeasureSpec.UNSPECIFIED);
        int h= View.MeasureSpec.makeMeasureSpec(0,View.MeasureSpec.UNSPECIFIED);
        loading_progress.measure(w,h);
        int imageViewHeight=loading_progress.getMeasuredHeight();
        int imageViewWidth=loading_progress.getMeasuredWidth();
        // The pivot is the image's center by integer division; e.g. a 48x48 image pivots at (24,
        // 24), and an odd width of 49 also gives 24.
        RotateAnimation rotateAnimation=new RotateAnimation(0,360, Animation.ABSOLUTE,imageViewWidth/2,Animation.ABSOLUTE,imageViewHeight/2);
        rotateAnimation.setInterpolator(new LinearInterpolator());//线性
        rotateAnimation.setDuration(800);//800毫秒
        rotateAnimation.setRepeatMode(Animation.RESTART);//循环执行
        rotateAnimation.setRepeatCount(Animation.INFINITE);//无限执行
        loading_progress.startAnimation(rotateAnimation);//背景图使用imageview的startAnimation执行动画
        setCanceledOnTouchOutside(false);



    }


    /**
     * Values below 1 are ignored and the previous text stays; e.g. 37 shows "37%". tv_speed is
     * assigned in onCreate, so this needs the dialog to have been shown.
     */
    public void setTv_speedProgeress(int imgUrl) {

        if (imgUrl < 1){
            return;
        }
        tv_speed.setText(imgUrl + "%");
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only a non-repeated key code 4 event is consumed; repeats and all other keys go to the
        // default handling.
        if(keyCode ==4 && event.getRepeatCount() == 0)
        {
            return true ;
        }
        return super.onKeyDown(keyCode, event);
    }
}
