package com.example.android.xtomatoes.home.recommend;

import android.view.View;
import android.widget.TextView;

import com.example.android.xtomatoes.R;
import com.example.android.xtomatoes.bean.dynamicBean.HotDBean;
import com.example.android.xtomatoes.dialog.ShareNewsDialog;
import com.example.android.xtomatoes.user.RulesActivity;

/**
 * A news article, the web page of its moment (extras "title", "load_url", "cover_pic" and the
 * feed card "BEAN"), with a share button that opens ShareNewsDialog.
 */
public class ConsultationDetailWebActivity extends RulesActivity {

    @Override
    public void initView() {
        super.initView();
        // The right slot of the inherited title bar is shown and used as the share button.
        findViewById(R.id.linear_right).setVisibility(View.VISIBLE);
        TextView share = findViewById(R.id.tv_right);
        share.setText("分享");
        share.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The extras are read from the launching intent on each tap. The dialog gets the
                // title, cover and address the page was opened with, plus the card's moment text.
                HotDBean bean = getIntent().getParcelableExtra("BEAN");
                new ShareNewsDialog(ConsultationDetailWebActivity.this, getIntent().getStringExtra("title"),
                        getIntent().getStringExtra("cover_pic"), bean.getMomentsInfo(),
                        getIntent().getStringExtra("load_url"), bean).show();
            }
        });
    }

    /**
     * The page address is read from the "load_url" extra, the same key the share dialog uses.
     */
    @Override
    protected String urlKey() {
        return "load_url";
    }
}
