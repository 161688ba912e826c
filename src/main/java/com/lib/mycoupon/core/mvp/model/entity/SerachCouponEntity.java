package com.lib.mycoupon.core.mvp.model.entity;

/**
 * 搜索优惠券
 */
public class SerachCouponEntity {
}
