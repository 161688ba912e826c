/*
 * Row with a fixed type chosen at construction; removeFooter creates ones of type 4 or 5.
 */
package app.coupon.used.presenter;

import com.lib.mycoupon.core.mvp.model.entity.BaseEntity;

class ExpiredTypedEntity implements BaseEntity {
    final int type;

    ExpiredTypedEntity(ExpiredCouponPresenter presenter, int type) {
        this.type = type;
    }

    @Override
    public int getType() {
        return type;
    }
}
