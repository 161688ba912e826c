/*
 * Callback contract for receiving a non-null CouponMessage event.
 */
package coupon.list.callback;

import app.coupon.common.model.CouponMessage;

import androidx.annotation.NonNull;

public interface CouponEventListener {
    void onCouponEvent(@NonNull CouponMessage message);
}
