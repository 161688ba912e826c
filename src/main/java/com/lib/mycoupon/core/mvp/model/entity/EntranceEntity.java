package com.lib.mycoupon.core.mvp.model.entity;

/**
 * 入口: an entry of the coupon rule's entrance list.
 */
public class EntranceEntity {
}
