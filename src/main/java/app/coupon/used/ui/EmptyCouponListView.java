/*
 * CouponListView whose every method is empty and whose isRetain returns false, so calls made on it
 * change nothing.
 */
package app.coupon.used.ui;

import com.lib.mycoupon.core.mvp.model.entity.BaseEntity;
import com.lib.mycoupon.core.mvp.model.entity.FetchResult;

import java.util.ArrayList;

/**
 * Keeps no fields, so it has no state to reset between uses.
 */
public class EmptyCouponListView implements CouponListView {
    @Override
    public void showItems(ArrayList<BaseEntity> entities) {

    }

    @Override
    public void appendItems(ArrayList<BaseEntity> entities) {

    }

    @Override
    public void jumpToCouponCenter() {

    }

    @Override
    public void notifyItem(int action, int position) {

    }

    /**
     * The fetch result is dropped without being read.
     */
    @Override
    public void openFetchResult(FetchResult fetchResult) {

    }

    @Override
    public void showRefreshItems(ArrayList<BaseEntity> entities) {

    }

    @Override
    public void setFooterState(String loadingNormal) {

    }

    /**
     * Returns false on every call; no other member returns a value.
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
