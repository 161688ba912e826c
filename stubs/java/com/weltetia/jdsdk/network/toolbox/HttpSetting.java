// Stand-in for the host app's HttpSetting: one request to the coupon API (host, functionId and the
// JSON body parameters) and the listener that gets its answer.
package com.weltetia.jdsdk.network.toolbox;

import org.json.JSONException;
import org.json.JSONObject;

public class HttpSetting {
    private String host;
    private String functionId;
    private int effect;
    private boolean notifyUser = true;
    private final JSONObject jsonParams = new JSONObject();
    private HttpGroup.OnCommonListener listener;

    public void setHost(String host) {
        this.host = host;
    }

    public String getHost() {
        return host;
    }

    public void setFunctionId(String functionId) {
        this.functionId = functionId;
    }

    public String getFunctionId() {
        return functionId;
    }

    /**
     * The loading effect the host shows while the request runs (0 none, 1 page loading); kept only.
     */
    public void setEffect(int effect) {
        this.effect = effect;
    }

    /**
     * Whether the host would tell the user about a failure; kept only.
     */
    public void setNotifyUser(boolean notifyUser) {
        this.notifyUser = notifyUser;
    }

    /**
     * Adds a member to the request's JSON body. A null value leaves the member out.
     */
    public void putJsonParam(String key, Object value) {
        try {
            jsonParams.put(key, value);
        } catch (JSONException e) {
            throw new IllegalArgumentException(e);
        }
    }

    public JSONObject getJsonParams() {
        return jsonParams;
    }

    public void setListener(HttpGroup.OnCommonListener listener) {
        this.listener = listener;
    }

    public HttpGroup.OnCommonListener getListener() {
        return listener;
    }
}
