/*
 * Reacts to the select-all box changing state. It logs the click, ticks or unticks every row in
 * the adapter, and sets the presenter's all-select flag to match.
 */
package com.weltetia.global.bundles.mycoupon.tai.coupon.list;

import android.widget.CompoundButton;

import com.weltetia.global.bundles.mycoupon.tai.mvp.view.activity.CouponActivity;
import com.weltetia.jdsdk.mta.JDMtaUtils;

class SelectAllCheckListener implements CompoundButton.OnCheckedChangeListener {

    final CouponFragment fragment;

    SelectAllCheckListener(CouponFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // Runs for user taps and for DeleteClickListener's performClick, but not for
        // setSelectAllChecked, which detaches this listener first.
        JDMtaUtils.onClickWithPageId(fragment.getContext(), "Coupons_DeleteCouponsAll",
                CouponActivity.class.getName(), "2", "Coupons_Main");
        if (isChecked) {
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
