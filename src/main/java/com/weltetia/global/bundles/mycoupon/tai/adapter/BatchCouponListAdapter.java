/*
 * Coupon list adapter that keeps ManagedCouponAdapter's list handling and changes only how rows
 * are built. Each row gets a CouponDetailHolder, which is given the inherited batchNum.
 * Empty-state holders get no extra binding.
 */
package com.weltetia.global.bundles.mycoupon.tai.adapter;

import app.coupon.list.adapter.ManagedCouponAdapter;
import app.coupon.ui.holder.CouponViewHolder;
import app.coupon.ui.holder.EmptyCouponViewHolder;

import android.content.Context;
import android.view.View;

import java.util.ArrayList;

public class BatchCouponListAdapter extends ManagedCouponAdapter {

    public BatchCouponListAdapter(Context context, ArrayList couponList) {
        super(context, couponList);
    }


    @Override
    public CouponViewHolder newHolder(View view) {
        return new com.weltetia.global.bundles.mycoupon.tai.holder.CouponDetailHolder(view, batchNum);
    }

    @Override
    protected void bindExtraHolder(EmptyCouponViewHolder holder) {

    }

}
