/*
 * Error row placed alone in the expired list when its first page fails; type 7.
 */
package app.coupon.used.presenter;

import com.lib.mycoupon.core.mvp.model.entity.BaseEntity;

class ExpiredErrorEntity implements BaseEntity {
    ExpiredErrorEntity(ExpiredCouponPresenter presenter) {
    }

    @Override
    public int getType() {
        return 7;
    }
}
