package app.coupon.used.ui;

import com.weltetia.common.entity.ShareInfo;
import com.lib.mycoupon.core.mvp.model.entity.BaseEntity;
import com.lib.mycoupon.core.mvp.model.entity.ConvertibleCouponEntity;
import com.lib.mycoupon.core.mvp.model.entity.CouponEntity;
import com.lib.mycoupon.core.mvp.model.entity.ShareSellAuthEntity;

import java.util.ArrayList;

/**
 * No-op ShareCouponView that stands in when no real view is present. Every show, hide, dialog and
 * refresh call here returns without doing anything, so presenters may call freely without null
 * checks. No state is kept between calls.
 */
public class EmptyShareCouponView implements ShareCouponView {

    @Override
    public void showShareAuth(ShareSellAuthEntity shareSellAuthEntity) {

    }

    @Override
    public void showShareLoading() {

    }

    @Override
    public void showShareCoupon(CouponEntity entity) {

    }

    @Override
    public void showShareResult(CouponEntity entity, boolean status) {

    }

    @Override
    public void hideShareDialog() {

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
    public void showShareCenter() {

    }

    @Override
    public void updateShareCounts(int firstNum, int secondNum) {

    }

    @Override
    public void showShareListWithCount(ArrayList<BaseEntity> couponList, String total) {

    }

    @Override
    public void setShareCount(int count) {

    }

    @Override
    public void onRefresh() {

    }

    @Override
    public void refreshShareList() {

    }

    @Override
    public void showShareStatus(boolean status, int realCount) {

    }

    @Override
    public void showShareEmptyState() {

    }

    @Override
    public void setShareType(int type) {

    }

    @Override
    public void showShareTitle(String title) {

    }

    @Override
    public void showShareDialog(String message, boolean status, int firstNum, int secondNum, int thirdNum, int fourthNum) {

    }

    @Override
    public void showSellAuth(ShareSellAuthEntity shareSellAuthEntity) {

    }

    @Override
    public void showShareUrl(String url) {

    }

    @Override
    public void showShareList(ArrayList<BaseEntity> entities, String androidAction, int count) {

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

    @Override
    public void showShareError() {

    }

    @Override
    public void showShareCouponInfo(CouponEntity couponEntity) {

    }

    @Override
    public void showConvertibleCoupon(ConvertibleCouponEntity entity) {

    }

    @Override
    public void shareCoupon(ShareInfo shareInfo) {

    }

    @Override
    public void showShareResultWithCoupon(boolean status, String msg, CouponEntity couponEntity) {

    }

    @Override
    public void setShareRefreshing(boolean refreshing) {

    }
}
