/*
 * View contract for a coupon list that shows, appends or refreshes items, updates one item, sets
 * footer state and opens a fetch result or the coupon center.
 */
package app.coupon.used.ui;

import com.weltetia.cleanmvp.presenter.IBaseUI;
import com.lib.mycoupon.core.mvp.model.entity.BaseEntity;
import com.lib.mycoupon.core.mvp.model.entity.FetchResult;

import java.util.ArrayList;

public interface CouponListView extends IBaseUI {

    void showItems(ArrayList<BaseEntity> entities);

    void appendItems(ArrayList<BaseEntity> entities);

    void jumpToCouponCenter();

    void notifyItem(int action, int position);

    void openFetchResult(FetchResult fetchResult);

    void showRefreshItems(ArrayList<BaseEntity> entities);

    void setFooterState(String loadingNormal);

}
