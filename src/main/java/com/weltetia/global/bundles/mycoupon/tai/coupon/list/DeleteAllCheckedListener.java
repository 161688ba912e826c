/*
 * Keeps a select-all checkbox, the CouponListFragment adapter's row selection and the presenter's
 * all-selected flag in step whenever the box changes.
 */
package com.weltetia.global.bundles.mycoupon.tai.coupon.list;

import android.widget.CompoundButton;

import com.weltetia.global.bundles.mycoupon.tai.mvp.view.activity.CouponActivity;
import com.weltetia.jdsdk.mta.JDMtaUtils;

class DeleteAllCheckedListener implements CompoundButton.OnCheckedChangeListener {
    final CouponListFragment fragment;

    DeleteAllCheckedListener(CouponListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // Runs before the branch, so the click is recorded for both checking and unchecking.
        JDMtaUtils.onClickWithPageId(fragment.getContext(), "Coupons_DeleteCouponsAll", CouponActivity.class.getName(), "0", "Coupons_Main");
        if (isChecked) {
            // With no adapter yet, only the presenter flag changes; the rows are redrawn after
            // selectAll so their check marks match.
            if (fragment.adapter != null) {
                fragment.adapter.selectAll(true);
                fragment.adapter.notifyDataSetChanged();
            }
            fragment.getPresenter().setAllSelect(true);
        } else {
            if (fragment.adapter != null) {
                fragment.adapter.selectAll(false);
                fragment.adapter.notifyDataSetChanged();
            }
            fragment.getPresenter().setAllSelect(false);
        }
    }
}
