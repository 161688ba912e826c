// Plain stand-in for the host app's browser url query: there is no server to ask. It reads the url
// under the given action name from the parameters and, on the caller's thread, hands an http(s)
// url back unchanged to listener.onComplete; any other url (or none) goes to listener.onError.
package com.weltetia.common.utils;

import com.weltetia.jdsdk.network.toolbox.HttpError;
import com.weltetia.jdsdk.utils.URLParamMap;

public class CommonUtil {

    public static void queryBrowserUrl(String action, URLParamMap params, CommonBase.BrowserNewUrlListener listener) {
        String url = params.get(action);
        if (url != null && (url.startsWith("http://") || url.startsWith("https://"))) {
            listener.onComplete(url);
        } else {
            listener.onError(new HttpError("not an http(s) url: " + url, null));
        }
    }
}
