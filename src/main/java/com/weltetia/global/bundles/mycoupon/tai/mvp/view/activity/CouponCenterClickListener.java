/*
 * On click, passes the activity's couponCenterUrl and couponCenterJumpFlag to
 * CouponJumpUtils.openByType to navigate. It then logs a coupon-center click event against the
 * coupon main page.
 */
package com.weltetia.global.bundles.mycoupon.tai.mvp.view.activity;

import android.view.View;

import com.weltetia.global.bundles.mycoupon.tai.navigation.CouponJumpUtils;
import com.weltetia.jdsdk.mta.JDMtaUtils;

class CouponCenterClickListener implements View.OnClickListener {
    CouponCenterClickListener(CouponActivity activity) {
        this.activity = activity;
    }

    final CouponActivity activity;
    @Override
    public void onClick(View v) {
        CouponJumpUtils.openByType(activity.getThisActivity(), activity.couponCenterUrl, activity.couponCenterJumpFlag);
        JDMtaUtils.onClickWithPageId(activity.getThisActivity(), "Coupons_CouponCenter", CouponActivity.class.getName(), "Coupons_Main");
    }
}
