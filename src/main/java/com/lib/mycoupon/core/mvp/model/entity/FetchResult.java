package com.lib.mycoupon.core.mvp.model.entity;

/**
 * 领券结果
 */
public class FetchResult {
    /**
     * FetchCouponView shows use_now only when flag is true; false leaves the fetch text.
     */
    public boolean flag;
    public String msg;
    /** The page where the fetched coupon is used, and how to open it (0 a web page, 1 an app jump). */
    public String jumpUrl;
    public int jumpFlag;
}
