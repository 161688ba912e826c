/*
 * Stores the expired coupon list, a patch list, the last delete result and the selection state,
 * which is two string sets and an all-select flag. getDeleteMaxCount derives the delete limit from
 * the stored list, so it returns 99 until setCommonCouponEntity stores a list with a nonzero
 * maxDelCount.
 */
package com.lib.mycoupon.core.mvp.model.state;

import com.weltetia.cleanmvp.engine.BaseState;
import com.lib.mycoupon.core.mvp.model.entity.CommonCouponEntity;
import com.lib.mycoupon.core.mvp.model.entity.DeleteResult;

import java.util.HashSet;

/**
 * 可复用已过期优惠券
 * <p/>
 */

public class ExpiredCouponState extends BaseState {
    private CommonCouponEntity commonCouponEntity;
    private DeleteResult deleteResult;
    private CommonCouponEntity patchCouponEntity;
    /**
     * Both sets start empty rather than null; the getters hand out these live sets, so adding or
     * removing ids through them changes this state directly.
     */
    private HashSet<String> selectCouponHashSet = new HashSet<String>();
    private HashSet<String> reverseSelectCouponHashSet = new HashSet<String>();
    private boolean isAllSelectMode = false;

    @Override
    public void clearState(int flag) {

    }

    public CommonCouponEntity getCommonCouponEntity() {
        return commonCouponEntity;
    }

    public CommonCouponEntity getPatchCouponEntity() {
        return patchCouponEntity;
    }

    public void setPatchCouponEntity(CommonCouponEntity patchCouponEntity) {
        this.patchCouponEntity = patchCouponEntity;
    }

    public void setCommonCouponEntity(CommonCouponEntity commonCouponEntity) {
        this.commonCouponEntity = commonCouponEntity;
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

    /**
     * Replaces the reference; passing null makes later getter calls return null.
     */
    public void setSelectCouponHashSet(HashSet<String> selectCouponHashSet) {
        this.selectCouponHashSet = selectCouponHashSet;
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

    /**
     * 获取删除最大数量，未下发时默认99
     */
    public int getDeleteMaxCount() {
        // Zero counts as not sent: a null list or a maxDelCount of 0 gives 99, a maxDelCount of 30
        // gives 30, and a negative value is returned unchanged.
        if (commonCouponEntity != null && commonCouponEntity.maxDelCount != 0) {
            return commonCouponEntity.maxDelCount;
        } else {
            return 99;
        }
    }
}
