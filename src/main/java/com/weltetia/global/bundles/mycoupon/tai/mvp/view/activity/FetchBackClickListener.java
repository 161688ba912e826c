/*
 * Closes the CouponFetchActivity it was built with when the title bar's back view is clicked.
 */
package com.weltetia.global.bundles.mycoupon.tai.mvp.view.activity;

import android.view.View;

class FetchBackClickListener implements View.OnClickListener {
    FetchBackClickListener(CouponFetchActivity activity) {
        this.activity = activity;
    }

    final CouponFetchActivity activity;
    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
