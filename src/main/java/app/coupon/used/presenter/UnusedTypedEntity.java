/*
 * Row entity whose getType returns the type given at construction; the presenter argument is not
 * kept.
 */
package app.coupon.used.presenter;

import com.lib.mycoupon.core.mvp.model.entity.BaseEntity;

class UnusedTypedEntity implements BaseEntity {
    final int type;

    UnusedTypedEntity(UnusedCouponPresenter presenter, int type) {
        this.type = type;
    }

    @Override
    public int getType() {
        return type;
    }
}
