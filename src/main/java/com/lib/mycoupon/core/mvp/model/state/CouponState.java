/*
 * Keeps the latest coupon rule data, the used and expired coupon lists and the search result in
 * one BaseState, each behind a plain getter and setter pair.
 */
package com.lib.mycoupon.core.mvp.model.state;

import com.weltetia.cleanmvp.engine.BaseState;
import com.lib.mycoupon.core.mvp.model.entity.CommonCouponEntity;
import com.lib.mycoupon.core.mvp.model.entity.CouponRuleEntity;
import com.lib.mycoupon.core.mvp.model.entity.SerachCouponEntity;

/**
 * 优惠券状态数据
 */

public class CouponState extends BaseState {

    /**
     * All four fields start null, so callers must check for null before use until the matching
     * setter has run.
     */
    private CouponRuleEntity couponRule;
    private CommonCouponEntity usedCouponEntity;
    private CommonCouponEntity expiredCouponEntity;
    private SerachCouponEntity serachCouponEntity;

    /**
     * Leaves all four fields as they are for every flag, so data set earlier stays until a setter
     * replaces it.
     */
    @Override
    public void clearState(int flag) {

    }

    public CouponRuleEntity getCouponRule() {
        return couponRule;
    }

    public void setCouponRule(CouponRuleEntity couponRule) {
        this.couponRule = couponRule;
    }

    public CommonCouponEntity getUsedCouponEntity() {
        return usedCouponEntity;
    }

    public void setUsedCouponEntity(CommonCouponEntity usedCouponEntity) {
        this.usedCouponEntity = usedCouponEntity;
    }

    public CommonCouponEntity getExpiredCouponEntity() {
        return expiredCouponEntity;
    }

    public void setExpiredCouponEntity(CommonCouponEntity expiredCouponEntity) {
        this.expiredCouponEntity = expiredCouponEntity;
    }

    public SerachCouponEntity getSerachCouponEntity() {
        return serachCouponEntity;
    }

    public void setSerachCouponEntity(SerachCouponEntity serachCouponEntity) {
        this.serachCouponEntity = serachCouponEntity;
    }
}
