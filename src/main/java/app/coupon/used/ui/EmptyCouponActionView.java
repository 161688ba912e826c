/*
 * CouponActionView whose methods all do nothing and whose isRetain returns false, so any call made
 * on it has no visible effect and needs no null check.
 */
package app.coupon.used.ui;

import com.lib.mycoupon.core.mvp.model.entity.BaseEntity;

import java.util.ArrayList;

/**
 * Holds no state, so one instance can serve any number of calls.
 */
public class EmptyCouponActionView implements CouponActionView {
    @Override
    public void showItems(ArrayList<BaseEntity> entities) {

    }

    @Override
    public void appendItems(ArrayList<BaseEntity> entities) {

    }

    @Override
    public void showCouponCenter() {

    }

    @Override
    public void notifyItem(int action, int position) {

    }

    @Override
    public void showCouponsWithCount(ArrayList<BaseEntity> couponList, String total) {

    }

    @Override
    public void setSelectedCount(int count) {

    }

    @Override
    public void exitBatchMode() {

    }

    /**
     * Ignores overLimit and maxCount, so no dialog appears.
     */
    @Override
    public void showBatchDeleteDialog(boolean overLimit, int maxCount) {

    }

    @Override
    public void showCannotDeleteDialog() {

    }

    @Override
    public void updateTotalCount(int totalCount) {

    }

    @Override
    public void showDeleteConfirmDialog(String couponId) {

    }

    @Override
    public void showFirstPage(ArrayList<BaseEntity> entities, String totalCount) {

    }

    @Override
    public void setFooterState(String loadingNormal) {

    }

    /**
     * The only member with a result; false is returned on every call.
     */
    @Override
    public boolean isRetain() {
        return false;
    }

    @Override
    public void showProgress() {

    }

    @Override
    public void hideProgress() {

    }

    @Override
    public void showToast(String message) {

    }
}
