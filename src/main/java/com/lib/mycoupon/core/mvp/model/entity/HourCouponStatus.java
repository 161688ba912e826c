package com.lib.mycoupon.core.mvp.model.entity;

/**
 * 小时券状态: hitTime is true while the coupon can be used now; otherwise msg says why not.
 */
public class HourCouponStatus {
    /**
     * It defaults to false, so a status left unset reads as not usable now.
     */
    public boolean hitTime;
    public String msg;
}
