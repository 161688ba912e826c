/*
 * View contract for a share-and-sell coupon list: it shows or appends items, sheets and dialogs
 * for sharing, selling, converting and batch deletion, authorization info, results and reminders.
 * Unlike the other list views here it extends BaseListUI rather than IBaseUI; EmptyShareCouponView
 * is its no-op form.
 */
package app.coupon.used.ui;

import com.weltetia.cleanmvp.presenter.BaseListUI;
import com.weltetia.common.entity.ShareInfo;
import com.lib.mycoupon.core.mvp.model.entity.BaseEntity;
import com.lib.mycoupon.core.mvp.model.entity.ConvertibleCouponEntity;
import com.lib.mycoupon.core.mvp.model.entity.CouponEntity;
import com.lib.mycoupon.core.mvp.model.entity.ShareSellAuthEntity;

import java.util.ArrayList;

public interface ShareCouponView extends BaseListUI {

    void showShareAuth(ShareSellAuthEntity shareSellAuthEntity);

    void openFetchPage();

    void showSellSheet(CouponEntity entity);

    void showShareSheet(CouponEntity entity, boolean remindedCoupon);

    void hideInformBar();

    void setShareEnabled(boolean enable);

    void showShareEmpty();

    void showItems(ArrayList<BaseEntity> entities);

    void appendItems(ArrayList<BaseEntity> entities);

    void showCouponCenter();

    void notifyItem(int action, int position);

    /**
     * Takes the total as text, as the other list views do.
     */
    void showShareListWithCount(ArrayList<BaseEntity> entities, String total);

    void setSelectedCount(int count);

    void onRefresh();

    void exitBatchMode();

    void showBatchDeleteDialog(boolean overLimit, int maxCount);

    void showCannotDeleteDialog();

    /**
     * Here the total is an int, unlike the text totals elsewhere in this interface.
     */
    void updateTotalCount(int totalCount);

    void showDeleteConfirmDialog(String couponId);

    /**
     * Carries the tip text, whether it can be closed, and four integer positions or indexes.
     */
    void showShareRemind(String tip, boolean closable, int previousPosition, int position, int currIndex, int lastIndex);

    void showOperationLimitDialog(ShareSellAuthEntity shareSellAuthEntity);

    void showConvertDialog(String batchId);

    /**
     * Shows the list together with the total count, as text, and a position to scroll to.
     */
    void showShareList(ArrayList<BaseEntity> entities, String totalCount, int position);

    void refreshDecorView();

    void openCoupon(CouponEntity couponEntity);

    void showConvertibleCoupon(ConvertibleCouponEntity entity);

    void shareCoupon(ShareInfo shareInfo);

    /**
     * Reports the outcome and message together with the coupon involved.
     */
    void showSellResult(boolean success, String msg, CouponEntity coupon);

    void showReceiveResult(boolean received);
}
