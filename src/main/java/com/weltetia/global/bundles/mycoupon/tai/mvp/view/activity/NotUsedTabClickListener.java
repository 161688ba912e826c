package com.weltetia.global.bundles.mycoupon.tai.mvp.view.activity;

import android.view.View;

import com.weltetia.global.bundles.mycoupon.feature.R;
import com.weltetia.global.bundles.mycoupon.tai.coupon.list.CouponListFragment;
import com.weltetia.jdsdk.mta.JDMtaUtils;

/**
 * Switches CouponActivity to the not-used tab (index 0), creating its fragment on first use.
 */
class NotUsedTabClickListener implements View.OnClickListener {

    NotUsedTabClickListener(CouponActivity activity) {
        this.activity = activity;
    }

    final CouponActivity activity;
    @Override
    public void onClick(View v) {
        // Re-clicking the active tab does nothing, avoiding a redundant transaction.
        if (activity.tabIndex == 0) {
            return;
        }

        if (activity.couponTabFragment != null) {
            activity.couponTabFragment.setPresenterShowing(false);
        }

        if (activity.couponAssetFragment != null) {
            activity.couponAssetFragment.setShowing(false);
        }

        activity.fragmentTransaction = activity.getSupportFragmentManager().beginTransaction();

        // The index is set before updating the tab style, which reads it.
        activity.tabIndex = 0;
        CouponActivity.updateTabStyle(activity);
        CouponActivity.updateBackToTopVisibility(activity, "0");

        if (activity.couponFragment != null && activity.couponFragment.isAdded()) {
            activity.fragmentTransaction.show(activity.couponFragment);
            activity.couponFragment.setPresenterShow(true);
            activity.couponFragment.onExpandChanged(false);
        } else {
            activity.couponFragment = new CouponListFragment();
            activity.couponFragment.setCouponEventListener(activity.couponEventListener);
            activity.fragmentTransaction.add(R.id.r, activity.couponFragment);
        }

        // Hides the previous fragment before currentFragment is reassigned; currentFragment must
        // not be null here.
        activity.fragmentTransaction.hide(activity.currentFragment);
        activity.currentFragment = activity.couponFragment;
        // Allows state loss so a tap after the activity saved state does not throw.
        activity.fragmentTransaction.commitAllowingStateLoss();

        CouponActivity.showCancelUsageToast(activity, false);

        if (!activity.headerVisible) {
            CouponActivity.animateHeader(activity, true);
        }

        JDMtaUtils.onClickWithPageId(activity.getThisActivity(), "Coupons_NotUsed", activity.getThisActivity().getClass().getName(), "Coupons_Main");
    }
}
