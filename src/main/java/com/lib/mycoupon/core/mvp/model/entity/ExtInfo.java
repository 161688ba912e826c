/*
 * Wraps a single string, sourceValue, which is referenced from CouponEntity.extInfo.
 */
package com.lib.mycoupon.core.mvp.model.entity;

/**
 * 原始数据兼容对象
 */

public class ExtInfo {
    public String sourceValue;
}
