/*
 * Switches CouponActivity to the used tab, index 2, by the same steps as the not-used and overdue
 * tab listeners. A reused used-coupon fragment gets setPresenterShowing(true) and
 * onExpandChanged(true). A new one is a CouponListFragment2 wired to usedEventListener through
 * setUsageTarget. After the commit it calls showUsageToast with false. The click event is logged
 * last.
 */
package com.weltetia.global.bundles.mycoupon.tai.mvp.view.activity;

import android.view.View;

import com.weltetia.global.bundles.mycoupon.feature.R;
import com.weltetia.global.bundles.mycoupon.tai.coupon.list.CouponListFragment2;
import com.weltetia.jdsdk.mta.JDMtaUtils;

class UsedTabClickListener implements View.OnClickListener {
    UsedTabClickListener(CouponActivity activity) {
        this.activity = activity;
    }

    final CouponActivity activity;
    @Override
    public void onClick(View v) {
        // A repeat click on the selected tab returns before any fragment flags, logging or
        // transaction.
        if (activity.index == 2) {
            return;
        }

        if (activity.couponUsable != null) {
            activity.couponUsable.setPresenterShow(false);
        }

        if (activity.couponExpired != null) {
            activity.couponExpired.setShowing(false);
        }

        // Each tab switch stores its own new transaction in the shared field and commits it before
        // returning.
        activity.fragmentTransaction = activity.getSupportFragmentManager().beginTransaction();

        activity.index = 2;
        CouponActivity.updateTabStyle(activity);
        CouponActivity.updateBackToTopVisibility(activity, "0");

        // A fragment that exists but is no longer added is replaced with a new instance rather
        // than shown.
        if (activity.couponUsed != null && activity.couponUsed.isAdded()) {
            activity.fragmentTransaction.show(activity.couponUsed);
            activity.couponUsed.setPresenterShowing(true);
            activity.couponUsed.onExpandChanged(true);
        } else {
            activity.couponUsed = new CouponListFragment2();
            activity.couponUsed.setUsageTarget(activity.usedEventListener);
            activity.fragmentTransaction.add(R.id.r, activity.couponUsed);
        }

        // The previous fragment is hidden in the same commit. commitAllowingStateLoss lets this
        // run after state is saved, with the change possibly lost on restore.
        activity.fragmentTransaction.hide(activity.currentFragment);
        activity.currentFragment = activity.couponUsed;
        activity.fragmentTransaction.commitAllowingStateLoss();
        CouponActivity.showUsageToast(activity, false);

        // The header animation runs only when the header is currently hidden.
        if (!activity.headerVisible) {
            CouponActivity.animateHeader(activity, true);
        }

        JDMtaUtils.onClickWithPageId(activity.getThisActivity(), "Coupons_Used", activity.getThisActivity().getClass().getName(), "Coupons_Main");
    }
}
