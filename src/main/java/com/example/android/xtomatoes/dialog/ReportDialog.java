/*
 * Shows a bottom-anchored, full-width report sheet with two fixed reasons and a cancel button.
 * Picking a reason closes the dialog and passes that reason's label, written in the code, to
 * onReportCallBack. show only displays the dialog while the context activity is not finishing.
 */
package com.example.android.xtomatoes.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.example.android.xtomatoes.R;
import com.example.android.xtomatoes.adapter.ReportAdapter;

/**
 * 举报弹窗
 */

public class ReportDialog extends Dialog implements View.OnClickListener {

    private Context context;
    private ReportAdapter adapter;
    private RecyclerView recyclerView;
    private TextView tv_report_cancel, tv_Garbage_Content, tv_Disharmony;
    private onReportCallBack onReportCallBack;
    private String[] reportStrs;

    public ReportDialog(Context context, onReportCallBack onReportCallBack) {
        super(context, R.style.dialog_alpha_black);
        this.context = context;
        reportStrs = context.getResources().getStringArray(R.array.report_comment);
        this.onReportCallBack = onReportCallBack;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        LayoutInflater inflater = LayoutInflater.from(context);
        View view = inflater.inflate(R.layout.dialog_report_new, null);
        setContentView(view);
        setCanceledOnTouchOutside(true);
        //获得dialog的window窗口
        Window window = getWindow();
        if (window != null) {
            //获得window窗口的属性
            WindowManager.LayoutParams lp = window.getAttributes();
            // Full width plus bottom gravity places the sheet along the lower edge of the screen.
            lp.width = WindowManager.LayoutParams.MATCH_PARENT;
            //将属性设置给窗口
            window.setGravity(Gravity.BOTTOM);
            window.setAttributes(lp);
        }
        tv_report_cancel = (TextView) view.findViewById(R.id.tv_report_cancel);
        tv_Garbage_Content = (TextView) view.findViewById(R.id.tv_Garbage_Content);
        tv_Disharmony = (TextView) view.findViewById(R.id.tv_Disharmony);

        tv_report_cancel.setOnClickListener(this);
        tv_Garbage_Content.setOnClickListener(this);
        tv_Disharmony.setOnClickListener(this);

    }

    @Override
    public void onClick(View v) {
        // Without a callback every tap is ignored, cancel included.
        if (onReportCallBack == null) {
            return;
        }
        switch (v.getId()) {
            case R.id.tv_report_cancel:
                // Cancel closes the dialog without calling back.
                dismiss();
                break;
            case R.id.tv_Garbage_Content:
                dismiss();
                // The callback runs after dismiss and receives the label string for the chosen
                // reason.
                onReportCallBack.onReportItemClick("垃圾内容");
                break;
            case R.id.tv_Disharmony:
                dismiss();
                onReportCallBack.onReportItemClick("不和谐");
                break;
            default:
                break;
        }
    }

    @Override
    public void show() {
        // The context must be an Activity here or the cast throws; the dialog is not shown while
        // that activity is finishing.
        if (context != null && !((Activity) context).isFinishing())
            super.show();
    }

    /**
     * Receives the label of the reason the user picked.
     */
    public interface onReportCallBack {
        void onReportItemClick(String reportContent);
    }
}
