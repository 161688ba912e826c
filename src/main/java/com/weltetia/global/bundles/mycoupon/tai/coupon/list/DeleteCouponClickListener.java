/*
 * Handles the confirm, cancel and select-all buttons of CouponListFragment's batch-delete bar,
 * choosing the action by the clicked view's id. Select-all calls performClick on the checkbox,
 * which toggles it as a real tap would and fires its own checked-change listener.
 */
package com.weltetia.global.bundles.mycoupon.tai.coupon.list;

import android.view.View;

import app.coupon.common.model.CouponViewUtils;

import com.weltetia.global.bundles.mycoupon.feature.R;
import com.weltetia.global.bundles.mycoupon.tai.mvp.view.activity.CouponActivity;
import com.weltetia.jdsdk.mta.JDMtaUtils;

class DeleteCouponClickListener implements View.OnClickListener {
    final CouponListFragment fragment;

    DeleteCouponClickListener(CouponListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {

        // Any id other than the three handled here falls through every branch and does nothing.
        if (v.getId() == R.id.e) {
            //单击
            if (CouponViewUtils.isFastClick()) {
                // A tap that CouponViewUtils.isFastClick flags is dropped before anything is
                // recorded or deleted.
                return;
            }
            JDMtaUtils.onClickWithPageId(fragment.getContext(), "Coupons_DeleteCouponsConfirm", CouponActivity.class.getName(), "0", "Coupons_Main");

            // 删除选中的
            fragment.getPresenter().deleteSelectedCoupons();

        } else if (v.getId() == R.id.m) {
            //取消
            fragment.exitBatchMode();
            JDMtaUtils.onClickWithPageId(fragment.getContext(), "Coupons_DeleteCouponsCancel", CouponActivity.class.getName(), "0", "Coupons_Main");

        } else if (v.getId() == R.id.c) {
            //全选
            fragment.selectAllCheckBox.performClick();
        }


    }
}
