package app.coupon.used.presenter;

import com.lib.mycoupon.core.mvp.model.entity.BaseEntity;

/**
 * List row with a view type fixed at construction; the presenter argument is not kept.
 */
class ReservedTypedEntity implements BaseEntity {
    final int type;

    ReservedTypedEntity(UnusedCouponPresenter presenter, int type) {
        this.type = type;
    }

    @Override
    public int getType() {
        return type;
    }
}
