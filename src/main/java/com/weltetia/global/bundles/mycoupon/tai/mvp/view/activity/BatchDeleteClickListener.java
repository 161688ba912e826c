package com.weltetia.global.bundles.mycoupon.tai.mvp.view.activity;

import android.view.View;

import app.coupon.common.model.CouponMessage;

/**
 * The title icon: puts the usable (index 0) or expired (index 1) tab into batch delete, then hides
 * the bottom bar and marks batch mode, the mirror of "ExitBatchMode". The used tab has no batch
 * delete.
 */
class BatchDeleteClickListener implements View.OnClickListener {
    BatchDeleteClickListener(CouponActivity activity) {
        this.activity = activity;
    }

    final CouponActivity activity;
    @Override
    public void onClick(View v) {
        // Only tabs 0 and 1 have batch delete; any other index returns before the bottom bar or
        // batchMode change.
        if (activity.index == 0) {
            activity.couponUsable.enterBatchMode();
        } else if (activity.index == 1) {
            activity.couponExpired.enterBatchMode();
        } else {
            return;
        }
        // This is sent after the tab entered batch mode, so the bar hides only when a switch
        // really happened.
        activity.couponCallback.onEvent(new CouponMessage("CloseCenterBottom"));
        activity.batchMode = true;
    }
}
