/*
 * List item whose view type is set at construction; the presenter uses types 4 and 5 for
 * end-of-list footers.
 */
package app.coupon.used.presenter;

import com.lib.mycoupon.core.mvp.model.entity.BaseEntity;

class FooterEntity implements BaseEntity {

    final int type;

    FooterEntity(UsedCouponPresenter presenter, int type) {
        this.type = type;
    }

    @Override
    public int getType() {
        return type;
    }
}
