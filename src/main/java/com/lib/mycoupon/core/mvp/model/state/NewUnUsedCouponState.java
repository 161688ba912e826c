/*
 * List-page state for unused coupons: BaseListState carries the page data as an
 * UnUsedCouponEntity, and this class adds the selection sets and all-select flag, the coupon being
 * shared or sold with its share URL and sell auth, the notification, the hour-coupon status, the
 * conversion data and the process status. getDeleteMaxCount reads the inherited data field, so the
 * delete limit follows whatever page data the base class holds at that moment. Every other member
 * is a plain getter and setter over one field.
 */
package com.lib.mycoupon.core.mvp.model.state;

import com.weltetia.cleanmvp.engine.BaseListState;
import com.lib.mycoupon.core.mvp.model.entity.ConvertibleCouponEntity;
import com.lib.mycoupon.core.mvp.model.entity.CouponEntity;
import com.lib.mycoupon.core.mvp.model.entity.DeleteResult;
import com.lib.mycoupon.core.mvp.model.entity.HourCouponStatus;
import com.lib.mycoupon.core.mvp.model.entity.NotifyEntity;
import com.lib.mycoupon.core.mvp.model.entity.Result;
import com.lib.mycoupon.core.mvp.model.entity.ShareSellAuthEntity;
import com.lib.mycoupon.core.mvp.model.entity.ShareUrlEntity;
import com.lib.mycoupon.core.mvp.model.entity.UnUsedCouponEntity;

import java.util.HashSet;

/**
 * 包装优惠券数据对象
 */

public class NewUnUsedCouponState extends BaseListState<UnUsedCouponEntity> {
    /**
     * Starts at 0 and changes only through setFetchNum; nothing in this class increments it.
     */
    private int fetchNum = 0;
    private Result result;
    private DeleteResult deleteResult;
    /**
     * Both sets start empty and their getters return them live, so callers mutate them in place;
     * the setters swap in a new reference, and passing null would make the getters return null.
     */
    private HashSet<String> selectCouponHashSet = new HashSet<>();
    private HashSet<String> reverseSelectCouponHashSet = new HashSet<>();
    /**
     * 是否全选
     */
    private boolean isAllSelectMode = false;
    /**
     * 单个优惠券的数据结构
     */
    private CouponEntity curShareOrSellCoupon;

    /**
     * 获得优惠券二维码
     */
    private ShareUrlEntity shareUrlEntity;

    /**
     * 我的优惠券弹窗提醒
     */
    private NotifyEntity notifyEntity;


    /**
     * 小时券状态
     */
    private HourCouponStatus hourCouponStatus;


    /**
     * 是否可转换优惠券
     */
    private boolean canCovertCoupon = false;

    /**
     * processStatus starts at 0 and status at an empty string rather than null, so a read before
     * any setter gives these defaults.
     */
    private int processStatus = 0;
    private String status = "";

    /**
     * shareSellAuth, patchCouponEntity and convertibleCoupon all stay null until their setters
     * run.
     */
    private ShareSellAuthEntity shareSellAuth;

    private UnUsedCouponEntity patchCouponEntity;

    private ConvertibleCouponEntity convertibleCoupon;

    public ShareSellAuthEntity getShareSellAuth() {
        return shareSellAuth;
    }

    public void setShareSellAuth(ShareSellAuthEntity shareSellAuth) {
        this.shareSellAuth = shareSellAuth;
    }

    public UnUsedCouponEntity getPatchCouponEntity() {
        return patchCouponEntity;
    }

    public void setPatchCouponEntity(UnUsedCouponEntity patchCouponEntity) {
        this.patchCouponEntity = patchCouponEntity;
    }

    public ConvertibleCouponEntity getConvertibleCoupon() {
        return convertibleCoupon;
    }

    public void setConvertibleCoupon(ConvertibleCouponEntity convertibleCoupon) {
        this.convertibleCoupon = convertibleCoupon;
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

    public HourCouponStatus getHourCouponStatus() {
        return hourCouponStatus;
    }

    public void setHourCouponStatus(HourCouponStatus hourCouponStatus) {
        this.hourCouponStatus = hourCouponStatus;
    }

    public NotifyEntity getNotifyEntity() {
        return notifyEntity;
    }

    public void setNotifyEntity(NotifyEntity notifyEntity) {
        this.notifyEntity = notifyEntity;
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
     * Stores the caller's CouponEntity reference itself, so later changes to that coupon are
     * visible through this state.
     */
    public void setCurShareOrSellCoupon(CouponEntity curShareOrSellCoupon) {
        this.curShareOrSellCoupon = curShareOrSellCoupon;
    }

    public HashSet<String> getReverseSelectCouponHashSet() {
        return reverseSelectCouponHashSet;
    }

    public void setReverseSelectCouponHashSet(HashSet<String> reverseSelectCouponHashSet) {
        this.reverseSelectCouponHashSet = reverseSelectCouponHashSet;
    }

    public boolean isAllSelectMode() {
        return isAllSelectMode;
    }

    public void setAllSelectMode(boolean allSelectMode) {
        isAllSelectMode = allSelectMode;
    }

    public DeleteResult getDeleteResult() {
        return deleteResult;
    }

    public void setDeleteResult(DeleteResult deleteResult) {
        this.deleteResult = deleteResult;
    }

    public HashSet<String> getSelectCouponHashSet() {
        return selectCouponHashSet;
    }

    public void setSelectCouponHashSet(HashSet<String> selectCouponHashSet) {
        this.selectCouponHashSet = selectCouponHashSet;
    }

    public int getFetchNum() {
        return fetchNum;
    }

    public void setFetchNum(int fetchNum) {
        this.fetchNum = fetchNum;
    }

    /**
     * Null until setResult is called.
     */
    public Result getResult() {
        return result;
    }

    public void setResult(Result result) {
        this.result = result;
    }

    /**
     * 获取删除最大数量，未下发时默认99
     */
    public int getDeleteMaxCount() {
        // data is inherited from BaseListState; when it is null or its maxDelCount is 0 the limit
        // falls back to 99, so a maxDelCount of 20 gives 20 while 0 gives 99, and a negative count
        // is passed through unchanged.
        if (data != null && data.maxDelCount != 0) {
            return data.maxDelCount;
        } else {
            return 99;
        }
    }
}
