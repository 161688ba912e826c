/*
 * Presenter for unused coupons that loads the first page like its parent but always passes false
 * for addPm, whatever the caller gives.
 */
package com.weltetia.global.bundles.mycoupon.tai.web;

import app.coupon.used.presenter.UnusedCouponPresenter;

import android.content.Context;

public class UsableCouponListPresenter extends UnusedCouponPresenter {

    public UsableCouponListPresenter(Context context) {
        super(context);
    }

    @Override
    public void loadFirstPage(String couponId, boolean addPm) {
        super.loadFirstPage(couponId, false);
    }
}
