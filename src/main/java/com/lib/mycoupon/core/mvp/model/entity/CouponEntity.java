/*
 * One coupon record that adds share, sell, jump and shop data to the base fields, and reports a
 * fixed type through the BaseEntity getType method. Fields are public and are also reached through
 * getters and setters that read or write the same storage, including fields inherited from
 * BaseCouponEntity such as id, batchId, scope and faceValue. Only the two face value getters
 * transform anything, turning a null or empty value into an empty string.
 */
package com.lib.mycoupon.core.mvp.model.entity;

import android.text.TextUtils;

public class CouponEntity extends BaseCouponEntity implements BaseEntity {
    /**
     * 优惠券规则
     */
    public String couponRule;

    /**
     * Returns the constant 1 for every instance, whatever typeCoupon or couponKind hold.
     */
    @Override
    public int getType() {
        return 1;
    }

    /**
     * 是否显示优惠券详情
     */
    public boolean isOpenDetail;

    /**
     * Reads the id field inherited from BaseCouponEntity; setId writes that same field, so the
     * public field and the accessors never disagree.
     */
    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    /**
     * 是否可转售
     */
    public boolean canSell;
    /**
     * 转售id
     */
    public String sellId;
    /**
     * 是否可分享给好友
     */
    public boolean canShare;
    /**
     * 是否为新用户专享
     */
    public boolean isNewUser = false;

    /**
     * 分享ID
     */
    public String shareId;
    /**
     * 可用商品跳转url
     */
    public String jumpUrl;
    /**
     * 是否为可叠加优惠券
     */
    public boolean canOverlay;
    /**
     * 券可用商品类型
     */
    public int scopeType;
    /**
     * couponKind 优惠券类型
     */
    public int couponKind;
    /**
     * 店铺id
     */
    public String shopId;
    /**
     * 商家id
     */
    public int venderId;
    public String jumpTip;
    public int couponUseState;
    public String couponStateInfo;
    /**
     * 跳转标
     */
    public String jumpCode;

    /**
     * 跳转地址
     */
    public String jumpCodeUrl;
    //享受优惠后到手
    public String actualIncome;
    public boolean will48hExpiredAndShare;
    /**
     * 原始数据兼容对象
     */
    public ExtInfo extInfo;

    public String jumpOpenAppUrl;
    /**
     * 是否支持更多门槛券
     */
    public boolean withAvailableMore;
    /**
     * 是否可删除
     */
    public boolean canDelete = true;

    /**
     * Returns the inherited batchId unchanged, which is null unless something assigned it.
     */
    public String getBatchId() {
        return batchId;
    }

    public int getCouponKind() {
        return couponKind;
    }

    public void setCouponKind(int couponKind) {
        this.couponKind = couponKind;
    }

    public String getCouponRule() {
        return couponRule;
    }

    public void setCouponRule(String couponRule) {
        this.couponRule = couponRule;
    }

    public String getJumpUrl() {
        return jumpUrl;
    }

    public boolean isCanSell() {
        return canSell;
    }

    public void setCanSell(boolean canSell) {
        this.canSell = canSell;
    }

    public void setCanShare(boolean canShare) {
        this.canShare = canShare;
    }

    public int getVenderId() {
        return venderId;
    }

    public String getShopId() {
        return shopId;
    }

    /**
     * Spares callers a null check: a null or empty faceValue gives "", and any other value such as
     * "￥10" is returned as stored.
     */
    public String getFaceValue() {
        return TextUtils.isEmpty(this.faceValue) ? "" : faceValue;
    }

    /**
     * Drops only the first character, expected to be the currency sign. "￥10" gives "10" and "￥5"
     * gives "5". A value of one character, null or empty gives "".
     */
    public String getFaceValueNoRmbFlag() {
        // The emptiness check runs first so that length() is never called on a null faceValue.
        if (!TextUtils.isEmpty(faceValue)) {
            return faceValue.length() > 1 ? faceValue.substring(1) : "";
        }

        return "";
    }

    public String getScope() {
        return scope;
    }

    public int getJumpFlag() {
        return jumpFlag;
    }

    public String getTypeDescription() {
        return typeDescription;
    }

    public void setTypeDescription(String typeDescription) {
        this.typeDescription = typeDescription;
    }

    public int getScopeType() {
        return scopeType;
    }

    /**
     * Returns -1, the default set in BaseCouponEntity, when nothing has assigned typeCoupon.
     */
    public int getTypeCoupon() {
        return typeCoupon;
    }

    public boolean isCanShare() {
        return canShare;
    }

    public boolean isNewUser() {
        return isNewUser;
    }

}
