package com.weltetia.global.bundles.mycoupon.tai.navigation;

import com.weltetia.cleanmvp.presenter.BaseNavigator;

/**
 * 优惠券的导航器
 */
public class CouponNavigator extends BaseNavigator {

}
