/*
 * ShareCouponView whose methods all do nothing; isRetain returns false. Every share, sell, batch
 * and dialog request is dropped, so code holding this object can call the full interface without a
 * null check and without any screen changing.
 */
package app.coupon.used.ui;

import com.weltetia.common.entity.ShareInfo;
import com.lib.mycoupon.core.mvp.model.entity.BaseEntity;
import com.lib.mycoupon.core.mvp.model.entity.ConvertibleCouponEntity;
import com.lib.mycoupon.core.mvp.model.entity.CouponEntity;
import com.lib.mycoupon.core.mvp.model.entity.ShareSellAuthEntity;

import java.util.ArrayList;

/**
 * Has no fields and no constructor logic, so each instance behaves the same.
 */
public class EmptyShareCouponView implements ShareCouponView {

    @Override
    public void showShareAuth(ShareSellAuthEntity shareSellAuthEntity) {

    }

    @Override
    public void openFetchPage() {

    }

    @Override
    public void showSellSheet(CouponEntity entity) {

    }

    /**
     * Both the coupon and the remindedCoupon flag are ignored; no sheet opens.
     */
    @Override
    public void showShareSheet(CouponEntity entity, boolean remindedCoupon) {

    }

    @Override
    public void hideInformBar() {

    }

    @Override
    public void setShareEnabled(boolean enable) {

    }

    @Override
    public void showShareEmpty() {

    }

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
    public void showShareListWithCount(ArrayList<BaseEntity> couponList, String total) {

    }

    @Override
    public void setSelectedCount(int count) {

    }

    /**
     * Does not trigger any reload.
     */
    @Override
    public void onRefresh() {

    }

    @Override
    public void exitBatchMode() {

    }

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

    /**
     * All six arguments are ignored, so no reminder appears and no position changes.
     */
    @Override
    public void showShareRemind(String tip, boolean closable, int previousPosition, int position, int currIndex, int lastIndex) {

    }

    @Override
    public void showOperationLimitDialog(ShareSellAuthEntity shareSellAuthEntity) {

    }

    @Override
    public void showConvertDialog(String batchId) {

    }

    /**
     * Ignores the list, the total text and the scroll position.
     */
    @Override
    public void showShareList(ArrayList<BaseEntity> entities, String totalCount, int position) {

    }

    @Override
    public void setFooterState(String loadingNormal) {

    }

    /**
     * Returns false on every call, the only method here with a result.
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
    public void refreshDecorView() {

    }

    @Override
    public void openCoupon(CouponEntity couponEntity) {

    }

    @Override
    public void showConvertibleCoupon(ConvertibleCouponEntity entity) {

    }

    /**
     * The ShareInfo is not read, so nothing is shared.
     */
    @Override
    public void shareCoupon(ShareInfo shareInfo) {

    }

    /**
     * Success flag, message and coupon are all ignored.
     */
    @Override
    public void showSellResult(boolean success, String msg, CouponEntity coupon) {

    }

    /**
     * No result is shown whether received is true or false.
     */
    @Override
    public void showReceiveResult(boolean received) {

    }
}
