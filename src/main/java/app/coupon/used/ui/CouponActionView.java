package app.coupon.used.ui;

import com.weltetia.cleanmvp.presenter.IBaseUI;
import com.lib.mycoupon.core.mvp.model.entity.BaseEntity;

import java.util.ArrayList;

/**
 * View contract for coupon list actions, with counts, status and the first-page display.
 */
public interface CouponActionView extends IBaseUI {

    void showItems(ArrayList<BaseEntity> entities);

    void appendItems(ArrayList<BaseEntity> entities);

    void showCouponCenter();

    void updatePageCounts(int firstNum, int secondNum);

    void showCouponsWithCount(ArrayList<BaseEntity> entities, String total);

    void setCouponCount(int count);

    void refreshCoupons();

    void showCouponStatus(boolean status, int realCount);

    void showCouponEmpty();

    void setListType(int type);

    void showTitle(String title);

    /**
     * totalCount is passed as text, unparsed.
     */
    void showFirstPage(ArrayList<BaseEntity> entities, String totalCount);

    void setFooterState(String loadingNormal);

}
