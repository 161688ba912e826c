/*
 * Gets the result of the url lookup started by CouponExchangeActivity and loads a page into that
 * activity's web view. On success it loads the returned url, and on error it loads the url it was
 * built with. Both paths post the load as a Runnable through the activity. The Runnable skips the
 * load if the web view is null or the activity is finishing.
 */
package com.weltetia.global.bundles.mycoupon.tai.mvp.view.activity;

import com.weltetia.common.utils.CommonBase;
import com.weltetia.jdsdk.network.toolbox.HttpError;

class ExchangeUrlListener implements CommonBase.BrowserNewUrlListener {
    ExchangeUrlListener(CouponExchangeActivity activity, String url) {
        this.activity = activity;
        this.url = url;
    }

    final CouponExchangeActivity activity;
    final String url;
    @Override
    public void onComplete(final String newUrl) {
        activity.post(new Runnable() {
            @Override
            public void run() {
                // The check runs inside the Runnable, so it sees the activity's state at the
                // moment of the load.
                if (activity.webView != null && !activity.isFinishing()) {
                    activity.webView.loadUrl(newUrl);
                }
            }
        });

    }

    @Override
    public void onError(HttpError error) {
        // Fall back to the original url when the browser url lookup fails
        activity.post(new Runnable() {
            @Override
            public void run() {
                if (activity.webView != null && !activity.isFinishing()) {
                    activity.webView.loadUrl(url);
                }
            }
        });
    }
}
