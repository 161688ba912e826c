/*
 * Holds four fixed groups of int ids as public static arrays; the array references are final, but
 * their elements can still be reassigned by any caller.
 */
package app.coupon.common;

// Groups of raw resource ids
public final class CouponIds {

    public static final int[] primaryIds = new int[]{1610678272, 1610678273, 1610678274, 1610678275, 1610678276};

    public static final int[] secondaryIds = new int[]{1610678277, 1610678278, 1610678279, 1610678280, 1610678281};

    public static final int[] tertiaryIds = new int[]{1610678285, 1610678286};

    public static final int[] quaternaryIds = new int[]{1610678282, 1610678283, 1610678284};
}
