package app.coupon.common.model;

import java.util.HashMap;

/**
 * Static, process-wide state shared by every caller. The map is a plain HashMap.
 */
public class CouponSettings {

    public static boolean enabled = false;

    public static HashMap<String, String> cache = new HashMap<>();

}
