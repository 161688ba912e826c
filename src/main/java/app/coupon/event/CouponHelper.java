/*
 * Static helpers build coupon tracking text and deliver CouponMessage events, either posted on a
 * given EventBus or handed straight to a callback.
 */
package app.coupon.event;

import app.coupon.common.model.CouponEventCallback;
import app.coupon.common.model.CouponMessage;

import com.lib.mycoupon.core.mvp.model.entity.CouponEntity;

import de.greenrobot.event.EventBus;

public class CouponHelper {

    /**
     * Appends, in order, scope type, seperator1, position, seperator2 and batch id; for example 1,
     * "|", 3, "|", 9 appends "1|3|9".
     */
    public static void appendCouponInfo(CouponEntity coupon, StringBuilder sb, String seperator1, int adapterPosition, String seperator2){
        sb.append(coupon.getScopeType()).append(seperator1)
                .append(adapterPosition).append(seperator2)
                .append(coupon.getBatchId());
    }

    public static void postEvent(String message, EventBus eventBus){
        eventBus.post(new CouponMessage(message));
    }

    /**
     * Calls the callback directly on the caller's thread; payload and extra stay null.
     */
    public static void notifyCallback(String message, String value, CouponEventCallback couponEventCallback){
        couponEventCallback.onEvent(new CouponMessage(message, value));
    }
}
