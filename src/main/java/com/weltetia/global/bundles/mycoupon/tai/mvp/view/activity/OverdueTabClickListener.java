/*
 * Switches CouponActivity to the overdue tab, index 1, by the same steps as the not-used and used
 * tab listeners. There are two differences: the click event is logged before the transaction
 * rather than at the end, and no toast helper is called. A reused expired-coupon fragment is
 * marked showing and gets onExpandChanged(true). A new one is a CouponFragment wired to
 * expiredEventListener.
 */
package com.weltetia.global.bundles.mycoupon.tai.mvp.view.activity;

import android.view.View;

import com.weltetia.global.bundles.mycoupon.feature.R;
import com.weltetia.global.bundles.mycoupon.tai.coupon.list.CouponFragment;
import com.weltetia.jdsdk.mta.JDMtaUtils;

class OverdueTabClickListener implements View.OnClickListener {
    OverdueTabClickListener(CouponActivity activity) {
        this.activity = activity;
    }

    final CouponActivity activity;
    @Override
    public void onClick(View v) {
        // A repeat click on the selected tab returns before any fragment flags, logging or
        // transaction.
        if (activity.index == 1) {
            return;
        }

        if (activity.couponUsable != null) {
            activity.couponUsable.setPresenterShow(false);
        }

        if (activity.couponUsed != null) {
            activity.couponUsed.setPresenterShowing(false);
        }

        JDMtaUtils.onClickWithPageId(activity.getThisActivity(), "Coupons_Overdue", activity.getThisActivity().getClass().getName(), "Coupons_Main");
        // The tab listeners share this activity field. Each starts a fresh transaction and commits
        // it before returning.
        activity.fragmentTransaction = activity.getSupportFragmentManager().beginTransaction();

        activity.index = 1;
        CouponActivity.updateTabStyle(activity);
        CouponActivity.updateBackToTopVisibility(activity, "0");

        // A fragment that exists but is no longer added is replaced with a new instance rather
        // than shown.
        if (activity.couponExpired != null && activity.couponExpired.isAdded()) {
            activity.fragmentTransaction.show(activity.couponExpired);
            activity.couponExpired.setShowing(true);
            activity.couponExpired.onExpandChanged(true);
        } else {
            activity.couponExpired = new CouponFragment();
            activity.couponExpired.setEventListener(activity.expiredEventListener);
            activity.fragmentTransaction.add(R.id.r, activity.couponExpired);
        }

        // Whichever tab's fragment was current is hidden in this transaction. currentFragment then
        // points at the expired-coupon fragment.
        activity.fragmentTransaction.hide(activity.currentFragment);
        activity.currentFragment = activity.couponExpired;
        activity.fragmentTransaction.commitAllowingStateLoss();

        // The header animation runs only when the header is hidden, so a visible header is left
        // alone.
        if (!activity.headerVisible) {
            CouponActivity.animateHeader(activity, true);
        }

    }
}
