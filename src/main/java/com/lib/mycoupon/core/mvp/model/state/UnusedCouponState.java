/*
 * Standalone state for the unused coupon page that extends no base class. It stores the unused
 * coupon list and a patch list, the last result and delete result, one selection set with an
 * all-select flag, the coupon being shared or sold with its share URL and sell auth, and the
 * conversion data and process status. Each field has only a plain getter and setter, with no
 * clearState and no derived delete limit, so any reset or limit handling rests with the caller.
 */
package com.lib.mycoupon.core.mvp.model.state;

import com.lib.mycoupon.core.mvp.model.entity.ConvertibleCouponEntity;
import com.lib.mycoupon.core.mvp.model.entity.CouponEntity;
import com.lib.mycoupon.core.mvp.model.entity.DeleteResult;
import com.lib.mycoupon.core.mvp.model.entity.Result;
import com.lib.mycoupon.core.mvp.model.entity.ShareSellAuthEntity;
import com.lib.mycoupon.core.mvp.model.entity.ShareUrlEntity;
import com.lib.mycoupon.core.mvp.model.entity.UnUsedCouponEntity;

import java.util.HashSet;

/**
 * 包装优惠券数据对象
 */

public class UnusedCouponState {
    /**
     * Starts at 0 and changes only through setFetchNum.
     */
    private int fetchNum = 0;
    /**
     * 未使用的优惠券列表 公用数据对象:包括可能是全部优惠券数据,可用优惠券数据,不可用优惠券数据
     */
    private UnUsedCouponEntity unUsedCouponEntity;
    /**
     * 补充数据对象
     */
    private UnUsedCouponEntity patchCouponEntity;

    /**
     * result and deleteResult are null until their setters run.
     */
    private Result result;

    private DeleteResult deleteResult;

    /**
     * Starts as an empty set that getSelectCouponHashSet hands out live, so selections a caller
     * adds land here directly; unlike NewUnUsedCouponState, this class keeps no reverse set.
     */
    private HashSet<String> selectCouponHashSet = new HashSet<String>();
    /**
     * 单个优惠券的数据结构
     */
    private CouponEntity curShareOrSellCoupon;

    /**
     * 获得优惠券二维码
     */
    private ShareUrlEntity shareUrlEntity;

    /**
     * 是否全选
     */
    private boolean isAllSelectMode = false;
    /**
     * 可转换的优惠券
     */
    private ConvertibleCouponEntity convertibleCoupon;

    /**
     * 是否可转换优惠券
     */
    private boolean canCovertCoupon = false;

    /**
     * Readers see 0 and an empty string until a setter runs; status becomes null only if null is
     * set.
     */
    private int processStatus = 0;
    private String status = "";

    /**
     * Null until setShareSellAuth is called.
     */
    private ShareSellAuthEntity shareSellAuth;

    public ShareSellAuthEntity getShareSellAuth() {
        return shareSellAuth;
    }

    public void setShareSellAuth(ShareSellAuthEntity shareSellAuth) {
        this.shareSellAuth = shareSellAuth;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public int getProcessStatus() {
        return processStatus;
    }

    public void setProcessStatus(int processStatus) {
        this.processStatus = processStatus;
    }

    public boolean isCanCovertCoupon() {
        return canCovertCoupon;
    }

    public void setCanCovertCoupon(boolean canCovertCoupon) {
        this.canCovertCoupon = canCovertCoupon;
    }

    public HashSet<String> getSelectCouponHashSet() {
        return selectCouponHashSet;
    }

    public void setSelectCouponHashSet(HashSet<String> selectCouponHashSet) {
        this.selectCouponHashSet = selectCouponHashSet;
    }

    public UnUsedCouponEntity getUnUsedCouponEntity() {
        return unUsedCouponEntity;
    }

    /**
     * Replaces the whole list object; patchCouponEntity is kept apart, so setting one leaves the
     * other untouched.
     */
    public void setUnUsedCouponEntity(UnUsedCouponEntity unUsedCouponEntity) {
        this.unUsedCouponEntity = unUsedCouponEntity;
    }

    public ConvertibleCouponEntity getConvertibleCoupon() {
        return convertibleCoupon;
    }

    public void setConvertibleCoupon(ConvertibleCouponEntity convertibleCoupon) {
        this.convertibleCoupon = convertibleCoupon;
    }

    public boolean isAllSelectMode() {
        return isAllSelectMode;
    }

    public void setAllSelectMode(boolean allSelectMode) {
        isAllSelectMode = allSelectMode;
    }

    public ShareUrlEntity getShareUrlEntity() {
        return shareUrlEntity;
    }

    public void setShareUrlEntity(ShareUrlEntity shareUrlEntity) {
        this.shareUrlEntity = shareUrlEntity;
    }

    public CouponEntity getCurShareOrSellCoupon() {
        return curShareOrSellCoupon;
    }

    /**
     * Stores the caller's CouponEntity reference itself, not a copy.
     */
    public void setCurShareOrSellCoupon(CouponEntity curShareOrSellCoupon) {
        this.curShareOrSellCoupon = curShareOrSellCoupon;
    }

    public DeleteResult getDeleteResult() {
        return deleteResult;
    }

    public void setDeleteResult(DeleteResult deleteResult) {
        this.deleteResult = deleteResult;
    }

    public int getFetchNum() {
        return fetchNum;
    }

    public void setFetchNum(int fetchNum) {
        this.fetchNum = fetchNum;
    }

    public UnUsedCouponEntity getPatchCouponEntity() {
        return patchCouponEntity;
    }

    public void setPatchCouponEntity(UnUsedCouponEntity patchCouponEntity) {
        this.patchCouponEntity = patchCouponEntity;
    }

    public Result getResult() {
        return result;
    }

    public void setResult(Result result) {
        this.result = result;
    }


}
