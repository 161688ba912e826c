// Stand-in for the host app's HttpResponse: the parsed JSON object of a successful reply.
package com.weltetia.jdsdk.network.toolbox;

import com.weltetia.jdsdk.utils.JSONObjectProxy;

public class HttpResponse {
    private final JSONObjectProxy jsonObject;

    public HttpResponse(JSONObjectProxy jsonObject) {
        this.jsonObject = jsonObject;
    }

    public JSONObjectProxy getJSONObject() {
        return jsonObject;
    }
}
