package app.coupon.common.model;

import java.util.HashMap;

/**
 * Static, process-wide state shared by every caller: whether the inform bar was closed, and the
 * pins of the users who closed it. The map is a plain HashMap.
 */
public class CouponSettings {

    public static boolean informBarClosed = false;

    public static HashMap<String, String> informBarClosedPins = new HashMap<>();

}
