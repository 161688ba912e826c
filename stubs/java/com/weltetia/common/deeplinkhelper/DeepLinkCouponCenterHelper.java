// Plain stand-in for the host app's coupon center: whether the host shows its coupon market (the
// static flag displayCouponMarket, default true; a test may set it to false), and its deep link,
// an Intent with the action "com.weltetia.host.COUPON_CENTER" and the extras "source" and "tab".
package com.weltetia.common.deeplinkhelper;

import android.content.Context;
import android.content.Intent;

public class DeepLinkCouponCenterHelper {

    public static final String ACTION_COUPON_CENTER = "com.weltetia.host.COUPON_CENTER";

    public static boolean displayCouponMarket = true;

    public static boolean isDisplayCouponMarket() {
        return displayCouponMarket;
    }

    public static void startCouponCenterByTab(Context context, String source, int tab) {
        Intent intent = new Intent(ACTION_COUPON_CENTER);
        intent.putExtra("source", source);
        intent.putExtra("tab", tab);
        context.startActivity(intent);
    }
}
