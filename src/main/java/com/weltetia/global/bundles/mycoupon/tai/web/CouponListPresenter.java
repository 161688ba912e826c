package com.weltetia.global.bundles.mycoupon.tai.web;

import app.coupon.used.presenter.UnusedCouponPresenter;

import android.content.Context;

public class CouponListPresenter extends UnusedCouponPresenter {

    public CouponListPresenter(Context context) {
        super(context);
    }

    /**
     * The addPm argument is ignored and false is always passed to the parent.
     */
    @Override
    public void loadFirstPage(String couponId, boolean addPm) {
        super.loadFirstPage(couponId, false);
    }
}
