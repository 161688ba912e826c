// Stand-in for the host app's common base: its shared preferences (a private preferences file of
// the Application the host keeps) and the listener type of the browser url query (CommonUtil).
package com.weltetia.common.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.weltetia.common.auraSetting.AuraGlobalSetting;
import com.weltetia.jdsdk.network.toolbox.HttpError;

public class CommonBase {

    public static SharedPreferences getJdSharedPreferences() {
        return AuraGlobalSetting.getApplication().getSharedPreferences("host_common", Context.MODE_PRIVATE);
    }

    public interface BrowserNewUrlListener {
        void onComplete(String newUrl);

        void onError(HttpError error);
    }
}
