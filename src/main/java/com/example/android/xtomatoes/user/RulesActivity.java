/*
 * Shows a web page, named by an intent extra, in a WebView under a back button and a title bar.
 * initData loads the page into the WebView that initView creates and configures, so it depends on
 * initView having run first. It reads the address from the extra named by urlKey, which lets a
 * subclass use a different extra. Back walks the page history first and leaves the activity only
 * when there is nothing to go back to.
 */
package com.example.android.xtomatoes.user;

import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import com.example.android.xtomatoes.R;
import com.example.android.xtomatoes.baseui.BaseActivity;

/**
 * A web page under a title bar: the user agreement, the privacy policy and the other pages the
 * app opens by their address (extras "title" and "rules_url").
 */
public class RulesActivity extends BaseActivity {
    /**
     * Extra holding the title text. If it is absent, the title is set from null and shows empty.
     */
    public static final String RULES_TITLE = "title";
    public static final String RULES_URL = "rules_url";
    /**
     * Protected so a subclass can add JavaScript interfaces after calling super.initView().
     */
    protected WebView webView;

    @Override
    public int getLayoutId() {
        return R.layout.activity_rules;
    }

    @Override
    public void initView() {
        findViewById(R.id.linear_back).setVisibility(View.VISIBLE);
        findViewById(R.id.iv_back).setVisibility(View.VISIBLE);
        findViewById(R.id.linear_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        ((TextView) findViewById(R.id.tv_title)).setText(getIntent().getStringExtra(RULES_TITLE));
        webView = findViewById(R.id.web_view);
        WebSettings settings = webView.getSettings();
        // JavaScript and DOM storage are switched on so that script-driven pages can run and keep
        // local data.
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        settings.setDefaultTextEncodingName("UTF-8");
        // Setting any WebViewClient keeps link navigation inside this WebView instead of handing
        // it to another app.
        webView.setWebViewClient(new WebViewClient());
    }

    @Override
    public void initData() {
        // If the extra named by urlKey() is absent, the address passed here is null.
        webView.loadUrl(getIntent().getStringExtra(urlKey()));
    }

    /**
     * The extra that holds the page's address.
     */
    protected String urlKey() {
        return RULES_URL;
    }

    @Override
    public void onBackPressed() {
        if (webView.canGoBack()) {
            webView.goBack();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onDestroy() {
        // The WebView is destroyed before the activity's own teardown.
        webView.destroy();
        super.onDestroy();
    }
}
