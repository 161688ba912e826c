// Stand-in for the host MVP framework's HttpGroupUtil: hands out the asynchronous request group.
package com.weltetia.cleanmvp.engine;

import com.weltetia.common.frame.IMyActivity;
import com.weltetia.jdsdk.network.toolbox.HttpGroup;

public class HttpGroupUtil {
    private static final HttpGroup ASYN_POOL = new HttpGroup();

    public HttpGroup getHttpGroupaAsynPool() {
        return ASYN_POOL;
    }

    /**
     * The activity and the group setting (callers pass null) do not change how requests are sent.
     */
    public HttpGroup getHttpGroupaAsynPool(IMyActivity activity, Object groupSetting) {
        return ASYN_POOL;
    }
}
