/*
 * Plain holder of a coupon list plus delete limits; ExpiredCouponState reads its maxDelCount and
 * treats 0 as unset.
 */
package com.lib.mycoupon.core.mvp.model.entity;

import java.util.ArrayList;

/**
 * 我的优惠券-已过期/已使用
 */

public class CommonCouponEntity {
    public String totalCount;
    public ArrayList<CouponEntity> couponList;
    /**
     * a.true: 不能执行left移动删除操作
     * <p>
     * b.false:可以执行left移动删除操作(默认)
     */
    public boolean canntDelete = false;
    /**
     * 删除最大数量
     */
    public int maxDelCount;
}
