/*
 * Shows a web page inside an AgentWeb view, using the title and URL passed in the launching
 * intent, and lets the user share that URL. initView reads the extras and sets the title. It then
 * builds the web view, which starts loading the URL, and only afterwards adjusts its settings, so
 * initWebView must run before setWeb. The pause, resume and destroy callbacks forward to the web
 * view's lifecycle so its work follows the activity's state.
 */
package com.example.android.xtomatoes.home;

import android.graphics.Bitmap;
import android.view.View;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.example.android.xtomatoes.R;
import com.example.android.xtomatoes.baseui.BaseActivity;
import com.example.android.xtomatoes.bean.active.ActiveBean;
import com.example.android.xtomatoes.dialog.ShareWebViewDialog;
import com.example.android.xtomatoes.user.webjs.JsJavaBridge;
import com.just.agentweb.AgentWeb;
import com.just.agentweb.AgentWebConfig;
import com.just.agentweb.DefaultWebClient;

public class ActiveDetailActivity extends BaseActivity {

    /**
     * Bound by id from activity_active_detail; the back and share views also route their clicks to
     * onViewClick.
     */
    @BindView(R.id.back)
    ImageView back;
    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.menu)
    RelativeLayout menu;
    @BindView(R.id.progressbar)
    ProgressBar progressbar;
    @BindView(R.id.ll_main)
    LinearLayout llMain;
    @BindView(R.id.layout)
    RelativeLayout layout;
    @BindView(R.id.iv_share)
    ImageView ivShare;
    private AgentWeb mWebview;

    private static final String TAG = "ActiveDetailActivity";
    /**
     * Intent extra keys; AdvertisementActivity puts the page title and address under them before
     * starting this screen.
     */
    public static final String RULES_TITLE = "title";
    public static final String RULES_URL = "active_url";
    private String content;
    private String url;

    @Override
    public int getLayoutId() {
        return R.layout.activity_active_detail;
    }

    @Override
    public void initView() {
        if (getIntent() != null) {
            // A missing extra gives null here.
            url = getIntent().getStringExtra(RULES_URL);
            content = getIntent().getStringExtra(RULES_TITLE);
        } else {
            finish();
        }


        title.setText(content);

        initWebView();
        setWeb();
    }

    @Override
    public void initData() {

    }

    @OnClick({R.id.iv_share, R.id.back})
    public void onViewClick(View view) {
        // Both bound views share this handler, so the view id selects the branch.
        switch (view.getId()) {
            case R.id.back:
                onBackPressed();
                break;
            case R.id.iv_share:

                // Only the URL is set on the bean given to the share dialog.
                ActiveBean bean = new ActiveBean();
                bean.setUrl(url);
                ShareWebViewDialog dialog = new ShareWebViewDialog(this, bean, false,true);
                dialog.show();

                break;
        }
    }


    private boolean isError = false;
    private WebViewClient webViewClient = new WebViewClient() {
        @Override
        public void onPageFinished(WebView view, String url) {
            progressbar.setVisibility(View.GONE);
            if (isError) {
                isError = false;
            }
        }


        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            progressbar.setVisibility(View.VISIBLE);

        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {

            return super.shouldOverrideUrlLoading(view, url);
        }

        @Override
        public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {

            super.onReceivedError(view, request, error);
            isError = true;

        }
    };

    private void initWebView() {
        // The web view fills the bound layout (-1 is MATCH_PARENT in both directions) and shows a
        // progress indicator in the shallow dominant color. It uses agentweb_error_page when the
        // main frame fails, has other-page opening set to DISALLOW, and intercepts unknown URLs;
        // go(url) starts the load.
        mWebview = AgentWeb.with(this)
                .setAgentWebParent(layout, new LinearLayout.LayoutParams(-1, -1))
                .useDefaultIndicator(getResources().getColor(R.color.shallow_dominant_color), 2)
                .setSecurityType(AgentWeb.SecurityType.STRICT_CHECK)
                .setMainFrameErrorView(R.layout.agentweb_error_page, -1)
                .setOpenOtherPageWays(DefaultWebClient.OpenOtherPageWays.DISALLOW)
                .interceptUnkownUrl()
                .createAgentWeb()
                .ready()
                .go(url);
    }

    @Override
    protected void onDestroy() {
        // The disk cache is cleared and the web view destroyed before super.onDestroy, while the
        // activity is still valid.
        AgentWebConfig.clearDiskCache(this);
        mWebview.getWebLifeCycle().onDestroy();
        super.onDestroy();
    }

    @Override
    protected void onPause() {
        // Forwarding pause and resume lets the web view pause and resume its own work along with
        // the screen.
        mWebview.getWebLifeCycle().onPause();
        super.onPause();
    }

    @Override
    protected void onResume() {
        mWebview.getWebLifeCycle().onResume();
        super.onResume();
    }

    private void setWeb() {
        // mWebview is dereferenced here, so initWebView has to have run first.
        WebSettings webSettings = mWebview.getWebCreator().getWebView().getSettings();
        String ua = mWebview.getWebCreator().getWebView().getSettings().getUserAgentString();
        // Appends a fixed marker to the default user agent, which lets the served pages recognise
        // requests coming from this app.
        mWebview.getWebCreator().getWebView().getSettings().setUserAgentString(ua + ";samplecoappandroid");
        webSettings.setJavaScriptEnabled(true);
        webSettings.setDefaultTextEncodingName("UTF-8");
        // Page JavaScript reaches the bridge object under the global name $App; this depends on
        // JavaScript being enabled above.
        mWebview.getWebCreator().getWebView().addJavascriptInterface(new JsJavaBridge(this, mWebview.getWebCreator().getWebView()), "$App");
    }
}
