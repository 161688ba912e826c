/*
 * Receives a CouponMessage; CouponHelper.notifyCallback builds one from a message and value.
 */
package app.coupon.common.model;

public interface CouponEventCallback {
    void onEvent(CouponMessage couponMessage);
}
