package app.coupon.used.ui;

import com.weltetia.cleanmvp.presenter.BaseListUI;
import com.weltetia.common.entity.ShareInfo;
import com.lib.mycoupon.core.mvp.model.entity.BaseEntity;
import com.lib.mycoupon.core.mvp.model.entity.ConvertibleCouponEntity;
import com.lib.mycoupon.core.mvp.model.entity.CouponEntity;
import com.lib.mycoupon.core.mvp.model.entity.ShareSellAuthEntity;

import java.util.ArrayList;

/**
 * View contract for sharing and selling coupons, from authorisation and dialogs to share results
 * and the share list.
 */
public interface ShareCouponView extends BaseListUI {

    void showShareAuth(ShareSellAuthEntity shareSellAuthEntity);

    void showShareLoading();

    void showShareCoupon(CouponEntity entity);

    void showShareResult(CouponEntity entity, boolean status);

    void hideShareDialog();

    void setShareEnabled(boolean enable);

    void showShareEmpty();

    void showItems(ArrayList<BaseEntity> entities);

    void appendItems(ArrayList<BaseEntity> entities);

    void showShareCenter();

    void updateShareCounts(int firstNum, int secondNum);

    void showShareListWithCount(ArrayList<BaseEntity> entities, String total);

    void setShareCount(int count);

    void onRefresh();

    void refreshShareList();

    void showShareStatus(boolean status, int realCount);

    void showShareEmptyState();

    void setShareType(int type);

    void showShareTitle(String title);

    /**
     * The four counts are passed through unlabelled, so their meaning rests with the implementing
     * view.
     */
    void showShareDialog(String message, boolean status, int firstNum, int secondNum, int thirdNum, int fourthNum);

    void showSellAuth(ShareSellAuthEntity shareSellAuthEntity);

    void showShareUrl(String url);

    /**
     * Shows the share list together with an action string and a count.
     */
    void showShareList(ArrayList<BaseEntity> entities, String androidAction, int count);

    void showShareError();

    void showShareCouponInfo(CouponEntity couponEntity);

    void showConvertibleCoupon(ConvertibleCouponEntity entity);

    void shareCoupon(ShareInfo shareInfo);

    void showShareResultWithCoupon(boolean status, String msg, CouponEntity couponEntity);

    /**
     * Turns the share list's refreshing indicator on or off.
     */
    void setShareRefreshing(boolean refreshing);
}
