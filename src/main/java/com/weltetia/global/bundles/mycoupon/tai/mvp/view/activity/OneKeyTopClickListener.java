/*
 * Handles the one-key-top button. If a tab fragment is current, it logs a click event with "1" in
 * batch mode and "0" otherwise. It then casts that fragment to CouponViewCallback, so every
 * current fragment must implement it, and calls onRefresh. The button is hidden whether or not a
 * fragment is current.
 */
package com.weltetia.global.bundles.mycoupon.tai.mvp.view.activity;

import android.view.View;

import com.weltetia.jdsdk.mta.JDMtaUtils;
import app.coupon.common.model.CouponViewCallback;

class OneKeyTopClickListener implements View.OnClickListener {
    OneKeyTopClickListener(CouponActivity activity) {
        this.activity = activity;
    }

    final CouponActivity activity;
    @Override
    public void onClick(View v) {
        if (activity.currentFragment != null) {
            if (activity.batchMode) {
                JDMtaUtils.onClickWithPageId(activity.getThisActivity(), "Coupon_OneKeyTop", CouponActivity.class.getName(), "1", "Coupons_Main");
            } else {
                JDMtaUtils.onClickWithPageId(activity.getThisActivity(), "Coupon_OneKeyTop", CouponActivity.class.getName(), "0", "Coupons_Main");
            }

            ((CouponViewCallback)activity.currentFragment).onRefresh();
        }
        activity.onekeyTop.setVisibility(View.GONE);
    }
}
