/*
 * Row with a fixed type; FetchCouponPresenter builds its empty row (2) and footer (6) from it.
 */
package app.coupon.used.presenter;

import com.lib.mycoupon.core.mvp.model.entity.BaseEntity;

class FetchTypedEntity implements BaseEntity {
    final int type;

    FetchTypedEntity(FetchCouponPresenter presenter, int type) {
        this.type = type;
    }

    @Override
    public int getType() {
        return type;
    }
}
