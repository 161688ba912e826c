package com.lib.mycoupon.core.mvp.model.entity;

/**
 * Answer of an operation on a coupon.
 */
public class Result {
    /**
     * A result left unset reads false, and its msg stays null.
     */
    public boolean result;
    public String msg;
}
