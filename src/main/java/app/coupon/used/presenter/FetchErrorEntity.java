/*
 * Error row shown alone when the first fetchable-coupon page fails; type 7.
 */
package app.coupon.used.presenter;

import com.lib.mycoupon.core.mvp.model.entity.BaseEntity;

class FetchErrorEntity implements BaseEntity {
    FetchErrorEntity(FetchCouponPresenter presenter) {
    }

    @Override
    public int getType() {
        return 7;
    }
}
