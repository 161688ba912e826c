// Plain stand-in for the host app's deep link to its web page: starts an Intent with the action
// DeepLinkCommonHelper.ACTION_WEB ("com.weltetia.host.WEB"), the url as its data or the Bundle as
// its extras.
package com.weltetia.common.deeplinkhelper;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

public class DeepLinkMHelper {

    public static void startWebActivity(Context context, String url) {
        context.startActivity(new Intent(DeepLinkCommonHelper.ACTION_WEB, Uri.parse(url)));
    }

    public static void startWebActivity(Context context, Bundle bundle) {
        context.startActivity(new Intent(DeepLinkCommonHelper.ACTION_WEB).putExtras(bundle));
    }
}
