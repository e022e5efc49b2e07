package com.example.android.xtomatoes.user;

import com.example.android.xtomatoes.user.webjs.JsJavaBridge;

/**
 * The punch-card and growth centre, a web page (extras "title" and "load_url") that calls back
 * into the app through JsJavaBridge as "$App".
 */
public class PunckClockWebActivity extends RulesActivity {

    @Override
    public void initView() {
        super.initView();
        // Added after super.initView() so webView is already found and set up; the page reaches
        // this bridge as window.$App.
        webView.addJavascriptInterface(new JsJavaBridge(this, webView), "$App");
    }

    @Override
    protected String urlKey() {
        return "load_url";
    }
}
