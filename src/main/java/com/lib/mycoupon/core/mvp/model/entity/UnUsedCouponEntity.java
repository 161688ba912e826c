/*
 * Holds the unused coupon list with its share tips, notice-bar flag and delete limits.
 * NewUnUsedCouponState reads maxDelCount from it and turns a 0 into 99.
 */
package com.lib.mycoupon.core.mvp.model.entity;

import java.util.ArrayList;

/**
 * 未使用的Coupon数据实体对象
 */

public class UnUsedCouponEntity {
    public String totalCount;

    public String nextShareTip;
    public String firstShareTip;
    /**
     * 关闭分享
     */
    public boolean closeShare;
    public String position;
    /**
     * 是否存在通知条
     */
    public boolean existInformBar;
    public ArrayList<Integer> shareAndWillExpiredPosition;

    public ArrayList<CouponEntity> couponList;
    /**
     * true: 不能执行left移动删除操作
     * <p>
     * false:可以执行left移动删除操作(默认)
     */
    public boolean canntDelete = false;
    /**
     * 删除最大数量
     */
    public int maxDelCount;
}
