/*
 * Shows a message and dismisses itself after delayMillis, 2000 ms unless given. The delayed
 * dismiss is posted through a Handler each time the dialog starts.
 */
package com.example.android.xtomatoes.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.example.android.xtomatoes.R;

public class ExperienceAwardDialog extends Dialog {
    private Context context;
    private TextView tv_content;
    private String content;
    private long delayMillis=2000L;
    private Handler handler;
    public ExperienceAwardDialog(Context context,String content) {
        super(context,R.style.dialog_Scale);
        this.context=context;
        this.content=content;
        // A no-argument Handler binds to the constructing thread's Looper, so the dialog must be
        // built on a thread that has one, such as the main thread.
        handler=new Handler();
    }

    public ExperienceAwardDialog(Context context,String content,long delayMillis) {
        super(context,R.style.dialog_Scale);
        this.context=context;
        this.content=content;
        this.delayMillis=delayMillis;
        handler=new Handler();
    }
    /**
     * Affects only dismissals posted by later onStart calls.
     */
    public void setDelayMillis(long delayMillis) {
        this.delayMillis = delayMillis;
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        View view= LayoutInflater.from(context).inflate(R.layout.dialog_experience_award,null);
        tv_content=(TextView)view.findViewById(R.id.tv_content);
        setContentView(view);
        tv_content.setText(content);

    }

    @Override
    protected void onStart() {
        super.onStart();
        if (handler!=null){
            // With the default delay, the dialog closes about 2 seconds after it appears.
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    dismiss();
                }
            }, delayMillis);
        }
    }
}
