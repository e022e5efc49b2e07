// Stand-in for AgentWeb 4.x (com.just.agentweb), not served: passes the activity's life cycle on
// to the WebView.
package com.just.agentweb;

import android.view.ViewGroup;
import android.webkit.WebView;

public class WebLifeCycle {
    private final WebView webView;

    WebLifeCycle(WebView webView) {
        this.webView = webView;
    }

    public void onResume() {
        webView.onResume();
    }

    public void onPause() {
        // Unlike AgentWeb, JavaScript timers are not paused here.
        webView.onPause();
    }

    /** Takes the WebView out of its layout and frees it. */
    public void onDestroy() {
        webView.stopLoading();
        if (webView.getParent() instanceof ViewGroup) {
            ((ViewGroup) webView.getParent()).removeView(webView);
        }
        webView.destroy();
    }
}
