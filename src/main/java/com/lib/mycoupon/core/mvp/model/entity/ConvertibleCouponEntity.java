package com.lib.mycoupon.core.mvp.model.entity;

/**
 * 可兑换优惠券: the coupon offered after a batch delete.
 */
public class ConvertibleCouponEntity {
    /**
     * The whole entity is the payload of ClickReceiveCoupon when its offer is received.
     */
    public String batchId;
    public String roleId;
    public String key;
}
