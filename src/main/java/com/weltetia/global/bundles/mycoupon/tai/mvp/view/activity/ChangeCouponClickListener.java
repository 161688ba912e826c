/*
 * Opens the coupon exchange web page when clicked. The activity's exchangeTitleUrl and
 * exchangeTitle go into a Bundle under "url" and "title" for
 * DeepLinkCommonHelper.startWebActivity. It then sets the shared jump flag and logs a click event
 * against the coupon main page.
 */
package com.weltetia.global.bundles.mycoupon.tai.mvp.view.activity;

import android.os.Bundle;
import android.view.View;

import com.weltetia.common.deeplinkhelper.DeepLinkCommonHelper;
import com.weltetia.global.bundles.mycoupon.tai.navigation.CouponJumpUtils;
import com.weltetia.jdsdk.mta.JDMtaUtils;

class ChangeCouponClickListener implements View.OnClickListener {
    ChangeCouponClickListener(CouponActivity activity) {
        this.activity = activity;
    }

    final CouponActivity activity;
    @Override
    public void onClick(View v) {
        Bundle bundle = new Bundle();
        bundle.putString("url", activity.exchangeTitleUrl);
        bundle.putString("title", activity.exchangeTitle);
        DeepLinkCommonHelper.startWebActivity(activity.getThisActivity(), bundle, true);
        // This static flag is also set by CouponFetchActivity.jumpToCouponCenter, so it records
        // any jump from these screens.
        CouponJumpUtils.hasJumped = true;
        JDMtaUtils.onClickWithPageId(activity.getThisActivity(), "Coupons_Change", CouponActivity.class.getName(), "Coupons_Main");
    }
}
