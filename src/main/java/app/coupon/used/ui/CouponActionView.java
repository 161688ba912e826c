/*
 * View contract for a coupon list with batch mode: it shows or appends items, updates single
 * items, counts and footer state, and opens delete dialogs and the coupon center; totals arrive as
 * text in showCouponsWithCount and showFirstPage but as an int in updateTotalCount.
 */
package app.coupon.used.ui;

import com.weltetia.cleanmvp.presenter.IBaseUI;
import com.lib.mycoupon.core.mvp.model.entity.BaseEntity;

import java.util.ArrayList;

public interface CouponActionView extends IBaseUI {

    void showItems(ArrayList<BaseEntity> entities);

    void appendItems(ArrayList<BaseEntity> entities);

    void showCouponCenter();

    void notifyItem(int action, int position);

    void showCouponsWithCount(ArrayList<BaseEntity> entities, String total);

    void setSelectedCount(int count);

    void exitBatchMode();

    void showBatchDeleteDialog(boolean overLimit, int maxCount);

    void showCannotDeleteDialog();

    void updateTotalCount(int totalCount);

    void showDeleteConfirmDialog(String couponId);

    void showFirstPage(ArrayList<BaseEntity> entities, String totalCount);

    void setFooterState(String loadingNormal);

}
