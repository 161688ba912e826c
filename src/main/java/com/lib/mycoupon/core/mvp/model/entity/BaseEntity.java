package com.lib.mycoupon.core.mvp.model.entity;

/**
 * A row of the coupon lists; the adapters use getType() as the row's view type.
 */
public interface BaseEntity {
    /**
     * The shown rows use 0 (fetch header), 1 (fetch coupon), 7 (error) and 8 (notify).
     */
    int getType();
}
