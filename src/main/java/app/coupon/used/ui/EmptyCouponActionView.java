package app.coupon.used.ui;

import com.lib.mycoupon.core.mvp.model.entity.BaseEntity;

import java.util.ArrayList;

/**
 * No-op CouponActionView used as a null object. Calls made on it are dropped silently, so nothing
 * is shown and nothing fails.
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
    public void updatePageCounts(int firstNum, int secondNum) {

    }

    @Override
    public void showCouponsWithCount(ArrayList<BaseEntity> couponList, String total) {

    }

    @Override
    public void setCouponCount(int count) {

    }

    @Override
    public void refreshCoupons() {

    }

    @Override
    public void showCouponStatus(boolean status, int realCount) {

    }

    @Override
    public void showCouponEmpty() {

    }

    @Override
    public void setListType(int type) {

    }

    @Override
    public void showTitle(String title) {

    }

    @Override
    public void showFirstPage(ArrayList<BaseEntity> entities, String totalCount) {

    }

    @Override
    public void setFooterState(String loadingNormal) {

    }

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
