/*
 * Adapter over CouponMarketAdapter that builds each coupon row with this package's
 * CouponSimpleHolder and leaves the empty-state holder without extra binding. All list handling
 * comes from the parent class.
 */
package com.weltetia.global.bundles.mycoupon.tai.adapter;

import app.coupon.list.adapter.CouponMarketAdapter;
import app.coupon.ui.holder.CouponViewHolder;
import app.coupon.ui.holder.EmptyCouponViewHolder;

import android.content.Context;
import android.view.View;

import java.util.ArrayList;

public class UsedCouponListAdapter extends CouponMarketAdapter {

    public UsedCouponListAdapter(Context context, ArrayList couponList) {
        super(context, couponList);
    }

    @Override
    public CouponViewHolder newHolder(View view) {
        return new com.weltetia.global.bundles.mycoupon.tai.holder.CouponSimpleHolder(view);
    }

    @Override
    protected void bindExtraHolder(EmptyCouponViewHolder holder) {

    }


}
