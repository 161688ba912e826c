/*
 * Shows a web page inside an embedded web view. The "url" extra from the launching intent goes to
 * CommonUtil.queryBrowserUrl under the key "to". ExchangeUrlListener loads the page only when
 * called back. It loads the returned url on success and the raw extra on error. The web view is
 * built and added to the layout container within onCreate.
 */
package com.weltetia.global.bundles.mycoupon.tai.mvp.view.activity;

import android.content.Intent;
import android.os.Bundle;
import android.widget.RelativeLayout;

import com.weltetia.common.BaseActivity;
import com.weltetia.common.utils.CommonUtil;
import com.weltetia.common.widget.web.JDWebView;
import com.weltetia.corelib.utils.Log;
import com.weltetia.global.bundles.mycoupon.feature.R;
import com.weltetia.jdsdk.utils.URLParamMap;

public class CouponExchangeActivity extends BaseActivity {
    private RelativeLayout container;
    private String url;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.a);
        Intent intent = getIntent();
        url = intent.getStringExtra("url");
        intent.getStringExtra("title");
        intent.getStringExtra("fromActivity");
        if (Log.D) {
            Log.d("MyActivity", CouponExchangeActivity.class.getSimpleName());
        }

        // The web view is created before the lookup starts, so the listener's callback finds it
        // set.
        webView = new JDWebView(getThisActivity());
        webView.getWebView();
        webView.setTopBarGone(false);
        webView.setUseCloseBtn(false);
        webView.setMoreBtnVisible(false);
        // The listener keeps the raw url so it can load it directly if the lookup fails.
        URLParamMap targetUrlParams = new URLParamMap();
        targetUrlParams.put("to", url);
        CommonUtil.queryBrowserUrl("to", targetUrlParams, new ExchangeUrlListener(this, url));
        container = findViewById(R.id.bp);
        container.addView(webView);
    }

    /**
     * Package-visible so ExchangeUrlListener can load into it.
     */
    JDWebView webView;
}
