/*
 * Switches CouponActivity to the not-used tab, index 0. It marks the other two tab fragments as
 * not showing and updates the tab style and back-to-top state. Then, in one fragment transaction,
 * it reuses or creates the usable-coupon fragment, hides the previous current fragment and makes
 * this one current. It then calls showCancelUsageToast with false, animates the header in if it is
 * hidden, and logs a click event. The overdue and used tab listeners follow the same steps on the
 * same activity fields with indexes 1 and 2.
 */
package com.weltetia.global.bundles.mycoupon.tai.mvp.view.activity;

import android.view.View;

import com.weltetia.global.bundles.mycoupon.feature.R;
import com.weltetia.global.bundles.mycoupon.tai.coupon.list.CouponListFragment;
import com.weltetia.jdsdk.mta.JDMtaUtils;

class NotUsedTabClickListener implements View.OnClickListener {

    NotUsedTabClickListener(CouponActivity activity) {
        this.activity = activity;
    }

    final CouponActivity activity;
    @Override
    public void onClick(View v) {
        // A click on the tab already selected returns before any transaction, state change or
        // logging.
        if (activity.index == 0) {
            return;
        }

        if (activity.couponUsed != null) {
            activity.couponUsed.setPresenterShowing(false);
        }

        if (activity.couponExpired != null) {
            activity.couponExpired.setShowing(false);
        }

        activity.fragmentTransaction = activity.getSupportFragmentManager().beginTransaction();

        // index is updated before the static helpers run, so any of them reading activity.index
        // sees the new tab.
        activity.index = 0;
        CouponActivity.updateTabStyle(activity);
        CouponActivity.updateBackToTopVisibility(activity, "0");

        // A fragment that exists and is still added is shown again and marked showing. Otherwise a
        // fresh one is built with the activity's callback and added to the container.
        if (activity.couponUsable != null && activity.couponUsable.isAdded()) {
            activity.fragmentTransaction.show(activity.couponUsable);
            activity.couponUsable.setPresenterShow(true);
            activity.couponUsable.onExpandChanged(false);
        } else {
            activity.couponUsable = new CouponListFragment();
            activity.couponUsable.setCouponEventListener(activity.couponCallback);
            activity.fragmentTransaction.add(R.id.r, activity.couponUsable);
        }

        // The old fragment is hidden in the same transaction before currentFragment is reassigned.
        // commitAllowingStateLoss lets the commit run after the activity's state is saved, though
        // the change may then be lost on restore.
        activity.fragmentTransaction.hide(activity.currentFragment);
        activity.currentFragment = activity.couponUsable;
        activity.fragmentTransaction.commitAllowingStateLoss();

        CouponActivity.showCancelUsageToast(activity, false);

        if (!activity.headerVisible) {
            CouponActivity.animateHeader(activity, true);
        }

        JDMtaUtils.onClickWithPageId(activity.getThisActivity(), "Coupons_NotUsed", activity.getThisActivity().getClass().getName(), "Coupons_Main");
    }
}
