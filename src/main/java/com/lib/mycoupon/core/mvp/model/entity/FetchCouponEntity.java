package com.lib.mycoupon.core.mvp.model.entity;

/**
 * A coupon of the fetch list (view type 1).
 */
public class FetchCouponEntity extends CouponEntity {
    /**
     * The text its button showed when it was last bound.
     */
    public String text;
    /**
     * Its adapter position when it was last bound.
     */
    public int position;
    /**
     * Null until a fetch of this coupon was answered.
     */
    public FetchResult fetchResult;
}
