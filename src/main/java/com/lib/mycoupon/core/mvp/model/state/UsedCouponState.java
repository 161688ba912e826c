/*
 * Keeps the used coupon list, the current result and the coupon being shared or sold, each through
 * a getter and setter over one field.
 */
package com.lib.mycoupon.core.mvp.model.state;

import com.weltetia.cleanmvp.engine.BaseState;
import com.lib.mycoupon.core.mvp.model.entity.CommonCouponEntity;
import com.lib.mycoupon.core.mvp.model.entity.CouponEntity;
import com.lib.mycoupon.core.mvp.model.entity.Result;

/**
 * 可复用已使用优惠券
 * <p/>
 */

public class UsedCouponState extends BaseState {

    private Result curResult;
    private CouponEntity curShareSellCoupon;


    /**
     * commonCouponEntity is declared below these accessors, and that order makes no difference in
     * Java.
     */
    public CommonCouponEntity getCommonCouponEntity() {
        return commonCouponEntity;
    }

    public void setCommonCouponEntity(CommonCouponEntity commonCouponEntity) {
        this.commonCouponEntity = commonCouponEntity;
    }

    private CommonCouponEntity commonCouponEntity;

    /**
     * Does nothing for any flag, so all three fields survive until they are replaced.
     */
    @Override
    public void clearState(int flag) {

    }

    public Result getCurResult() {
        return curResult;
    }

    public void setCurResult(Result curResult) {
        this.curResult = curResult;
    }

    public CouponEntity getCurShareSellCoupon() {
        return curShareSellCoupon;
    }

    public void setCurShareSellCoupon(CouponEntity curShareSellCoupon) {
        this.curShareSellCoupon = curShareSellCoupon;
    }
}
