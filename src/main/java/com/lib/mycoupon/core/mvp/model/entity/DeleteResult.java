package com.lib.mycoupon.core.mvp.model.entity;

/**
 * 删除优惠券结果
 */
public class DeleteResult {
    /**
     * These are public fields with no checks, so readers must handle a null msg themselves.
     */
    public boolean flag;
    public String msg;
    /**
     * true: the next coupon is loaded after a short delay.
     */
    public boolean delay;
}
