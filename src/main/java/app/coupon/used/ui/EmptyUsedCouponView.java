/*
 * UsedCouponView returned by UsedCouponPresenter.createNullObject; every method, including the
 * page, footer and cancel-result calls the presenter makes, does nothing, and isRetain returns
 * false.
 */
package app.coupon.used.ui;

import com.lib.mycoupon.core.mvp.model.entity.BaseEntity;

import java.util.ArrayList;

public class EmptyUsedCouponView implements UsedCouponView {

    /**
     * Public no-argument constructor, the one createNullObject calls.
     */
    public EmptyUsedCouponView() {
    }

    @Override
    public void showCancelSellDialog() {

    }

    @Override
    public void showShareCancelResult(boolean status, String msg) {

    }

    @Override
    public void showSellCancelResult(boolean status, String msg) {

    }

    @Override
    public void showErrorPage(ArrayList<BaseEntity> entities) {

    }

    @Override
    public void appendCoupons(ArrayList<BaseEntity> entities) {

    }

    @Override
    public void showCouponCenter() {

    }

    /**
     * Ignores both the list and the loaded-count text.
     */
    @Override
    public void showCouponsWithCount(ArrayList<BaseEntity> entities, String loadedCount) {

    }

    @Override
    public void showFirstPage(ArrayList<BaseEntity> entities, String total) {

    }

    /**
     * Footer state strings such as "reach_end_invisible" are ignored.
     */
    @Override
    public void setFooterState(String loadingNormal) {

    }

    /**
     * Returns false on every call.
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

    @Override
    public void showCancelShareDialog() {

    }
}
