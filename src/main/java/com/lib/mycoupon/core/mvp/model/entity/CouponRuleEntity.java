/*
 * Carries page-level coupon settings: an entry list, rule and exchange links, a batch-delete flag
 * and the coupon-center jump flag and URL. CouponState keeps one as its couponRule, and every
 * field is null, false or 0 until assigned.
 */
package com.lib.mycoupon.core.mvp.model.entity;

import java.util.ArrayList;

/**
 * 优惠券首页接口
 */

public class CouponRuleEntity {
    public ArrayList<EntranceEntity> entraceList;
    /**
     * 优惠券规则url
     */
    public String socialCouponRuleUrl;

    /**
     * 跳转名
     */
    public String exchangeTitle;
    /**
     * 跳转地址
     */
    public String exchangeTitleUrl;

    public String description;

    public String autonymAuthenticationUrl;
    public String jumpTarget;
    /**
     * 是否可批量删除
     */
    public boolean batchDelete;
    public String myWhiteCoupon;
    /**
     * 领券中心跳转标记
     */
    public int couponCenterJumpFlag;
    public String couponCenterUrl;
}
