/*
 * Screen contract UsedCouponPresenter drives: first, appended and error pages, footer state,
 * cancel share and sell dialogs with their results, and the coupon center.
 */
package app.coupon.used.ui;

import com.weltetia.cleanmvp.presenter.IBaseUI;
import com.lib.mycoupon.core.mvp.model.entity.BaseEntity;

import java.util.ArrayList;

public interface UsedCouponView extends IBaseUI {

    void showCancelSellDialog();

    void showShareCancelResult(boolean status, String msg);

    void showSellCancelResult(boolean status, String msg);

    void showErrorPage(ArrayList<BaseEntity> entities);

    void appendCoupons(ArrayList<BaseEntity> entities);

    void showCouponCenter();

    void showCouponsWithCount(ArrayList<BaseEntity> entities, String loadedCount);

    void showFirstPage(ArrayList<BaseEntity> entities, String total);

    /**
     * The presenter passes "loading_success", "loading_failed" or "reach_end_invisible".
     */
    void setFooterState(String loadingNormal);

    void showCancelShareDialog();
}
