/*
 * List item of fixed view type 7 that fills the list alone when page 1 fails.
 */
package app.coupon.used.presenter;

import com.lib.mycoupon.core.mvp.model.entity.BaseEntity;

class NetworkErrorEntity implements BaseEntity {

    NetworkErrorEntity(UsedCouponPresenter presenter) {
    }

    @Override
    public int getType() {
        return 7;
    }
}
