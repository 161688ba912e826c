// Plain stand-in for the host app's deep links to its common pages: each starts an Intent whose
// action names the host page ("com.weltetia.host.WEB", ".SHOP", ".PRODUCT_LIST", ".DIRECT") with
// the given Bundle as extras. The boolean of the host's signature is not used.
package com.weltetia.common.deeplinkhelper;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

public class DeepLinkCommonHelper {

    public static final String ACTION_WEB = "com.weltetia.host.WEB";
    public static final String ACTION_SHOP = "com.weltetia.host.SHOP";
    public static final String ACTION_PRODUCT_LIST = "com.weltetia.host.PRODUCT_LIST";
    /** A page named by its host name, in the extra "page". */
    public static final String ACTION_DIRECT = "com.weltetia.host.DIRECT";

    public static void startWebActivity(Context context, Bundle bundle, boolean flag) {
        context.startActivity(new Intent(ACTION_WEB).putExtras(bundle));
    }

    public static void startShopActivity(Context context, Bundle bundle, boolean flag) {
        context.startActivity(new Intent(ACTION_SHOP).putExtras(bundle));
    }

    public static void startProductListActivity(Context context, Bundle bundle, boolean flag) {
        context.startActivity(new Intent(ACTION_PRODUCT_LIST).putExtras(bundle));
    }

    public static void startActivityDirect(Context context, String page, Bundle bundle) {
        Intent intent = new Intent(ACTION_DIRECT);
        intent.putExtra("page", page);
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        context.startActivity(intent);
    }
}
