// Plain stand-in for the host app's deep links to its top-up pages: each starts an Intent whose
// action names the page ("com.weltetia.host.PHONE_CHARGE", ".FLOW_CHARGE", ".QQ_CHARGE",
// ".GAME_CHARGE").
package com.weltetia.common.deeplinkhelper;

import android.content.Context;
import android.content.Intent;

public class DeepLinkChargeHelper {

    public static final String ACTION_PHONE_CHARGE = "com.weltetia.host.PHONE_CHARGE";
    public static final String ACTION_FLOW_CHARGE = "com.weltetia.host.FLOW_CHARGE";
    public static final String ACTION_QQ_CHARGE = "com.weltetia.host.QQ_CHARGE";
    public static final String ACTION_GAME_CHARGE = "com.weltetia.host.GAME_CHARGE";

    public static void startPhoneChargeActivity(Context context) {
        context.startActivity(new Intent(ACTION_PHONE_CHARGE));
    }

    public static void startFlowChargeActivity(Context context) {
        context.startActivity(new Intent(ACTION_FLOW_CHARGE));
    }

    public static void startQQChargeActivity(Context context) {
        context.startActivity(new Intent(ACTION_QQ_CHARGE));
    }

    public static void startGameChargeActivity(Context context) {
        context.startActivity(new Intent(ACTION_GAME_CHARGE));
    }
}
