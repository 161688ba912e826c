/*
 * Callback for a refresh request and for a change between expanded and collapsed.
 */
package app.coupon.common.model;

public interface CouponViewCallback {
    void onRefresh();
    void onExpandChanged(boolean expanded);
}
