// Plain stand-in for the host app's web view (the host's own is not rebuilt): a FrameLayout
// (filling its parent unless given other layout params) around an android.webkit.WebView
// (JavaScript on) that loads the urls it is given, nothing more. It has no title bar, so the calls
// that set up the bar's buttons change nothing.
package com.weltetia.common.widget.web;

import android.content.Context;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;

public class JDWebView extends FrameLayout {

    private final WebView webView;

    public JDWebView(Context context) {
        super(context);
        setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        webView = new WebView(context);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.setWebViewClient(new WebViewClient());
        addView(webView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public WebView getWebView() {
        return webView;
    }

    public void loadUrl(String url) {
        webView.loadUrl(url);
    }

    public void setTopBarGone(boolean gone) {
    }

    public void setUseCloseBtn(boolean use) {
    }

    public void setMoreBtnVisible(boolean visible) {
    }
}
