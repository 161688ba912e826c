package com.weltetia.global.bundles.mycoupon.tai.adapter;

import app.coupon.list.adapter.SelectableCouponAdapter;
import app.coupon.ui.holder.CouponViewHolder;
import app.coupon.ui.holder.EmptyCouponViewHolder;

import android.content.Context;
import android.view.View;

import java.util.ArrayList;

public class CouponListAdapter extends SelectableCouponAdapter {

    public CouponListAdapter(Context context, ArrayList couponList) {
        super(context, couponList);
    }


    /**
     * Each row is bound by this package's holder.CouponViewHolder; the empty-state holder gets no
     * extra binding here.
     */
    @Override
    public CouponViewHolder newHolder(View view) {
        return new com.weltetia.global.bundles.mycoupon.tai.holder.CouponViewHolder(view);
    }

    @Override
    protected void bindExtraHolder(EmptyCouponViewHolder holder) {

    }

}
