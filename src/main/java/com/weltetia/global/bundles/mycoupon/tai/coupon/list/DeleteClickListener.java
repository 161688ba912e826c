/*
 * Click handler shared by the batch bar's count label, cancel text and select-all text. It
 * dispatches on the view id to start a delete, leave batch mode or toggle select-all.
 */
package com.weltetia.global.bundles.mycoupon.tai.coupon.list;

import android.view.View;

import com.weltetia.global.bundles.mycoupon.feature.R;
import com.weltetia.global.bundles.mycoupon.tai.mvp.view.activity.CouponActivity;
import com.weltetia.jdsdk.mta.JDMtaUtils;

import app.coupon.common.model.CouponViewUtils;

class DeleteClickListener implements View.OnClickListener {

    final CouponFragment fragment;

    DeleteClickListener(CouponFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.e) {
            // Rapid repeat clicks are ignored; otherwise the click is logged and the presenter is
            // asked to validate the selection.
            if (CouponViewUtils.isFastClick()) {
                return;
            }
            JDMtaUtils.onClickWithPageId(fragment.getContext(), "Coupons_DeleteCouponsConfirm",
                    CouponActivity.class.getName(), "2", "Coupons_Main");
            fragment.getPresenter().validateSelection();
        } else if (v.getId() == R.id.m) {//取消批量删除
            fragment.exitBatchMode();
            JDMtaUtils.onClickWithPageId(fragment.getContext(), "Coupons_DeleteCouponsCancel",
                    CouponActivity.class.getName(), "2", "Coupons_Main");
        } else if (v.getId() == R.id.c) {//全选
            // Simulates a tap on the box, so its own listener does the selecting and the logging.
            fragment.selectAllCheckBox.performClick();
        }
    }
}
