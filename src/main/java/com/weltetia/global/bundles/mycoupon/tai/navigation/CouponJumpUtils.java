/*
 * Opens a url in one of two ways chosen by an integer type: 0 loads it in the web activity, and 1
 * dispatches it as an app jump intent.
 */
package com.weltetia.global.bundles.mycoupon.tai.navigation;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import com.weltetia.common.deeplinkhelper.DeepLinkCommonHelper;
import com.weltetia.common.jump.OpenAppJumpController;

public class CouponJumpUtils {

    public static boolean hasJumped;

    /**
     * 打开页面
     */
    public static void openByType(Context context, String url, int type) {
        // Any other type opens nothing.
        if (type == 0) {
            //商城H5
            Bundle bundle = new Bundle();
            bundle.putString("url", url);
            DeepLinkCommonHelper.startWebActivity(context, bundle, true);
        } else if (type == 1) {
            //APP跳转
            Intent intent = new Intent();
            intent.setData(Uri.parse(url));
            OpenAppJumpController.dispatchJumpRequest(context, intent);
        }
    }

}
