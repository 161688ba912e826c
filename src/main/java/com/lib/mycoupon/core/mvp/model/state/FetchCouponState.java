/*
 * Holds a fetch result together with a main list and a patch list of FetchCouponEntity items, each
 * set and read whole through its own getter and setter.
 */
package com.lib.mycoupon.core.mvp.model.state;

import com.weltetia.cleanmvp.engine.BaseState;
import com.lib.mycoupon.core.mvp.model.entity.FetchCouponEntity;
import com.lib.mycoupon.core.mvp.model.entity.FetchResult;

import java.util.ArrayList;

/**
 * 包装优惠券数据对象
 */

public class FetchCouponState extends BaseState {

    private FetchResult fetchResult;

    /**
     * Both lists are null until set; the getters return the stored list itself, so a caller's
     * edits to it show up here.
     */
    private ArrayList<FetchCouponEntity> couponList;

    private ArrayList<FetchCouponEntity> patchCouponList;

    /**
     * Does nothing for any flag, so the result and both lists persist until they are replaced.
     */
    @Override
    public void clearState(int flag) {

    }

    public FetchResult getFetchResult() {
        return fetchResult;
    }

    public void setFetchResult(FetchResult fetchResult) {
        this.fetchResult = fetchResult;
    }

    public ArrayList<FetchCouponEntity> getCouponList() {
        return couponList;
    }

    public void setCouponList(ArrayList<FetchCouponEntity> couponList) {
        this.couponList = couponList;
    }

    public ArrayList<FetchCouponEntity> getPatchCouponList() {
        return patchCouponList;
    }

    public void setPatchCouponList(ArrayList<FetchCouponEntity> patchCouponList) {
        this.patchCouponList = patchCouponList;
    }
}
