// Stand-in for the host app's JSONObjectProxy: a reply body as an org.json.JSONObject.
package com.weltetia.jdsdk.utils;

import org.json.JSONException;
import org.json.JSONObject;

public class JSONObjectProxy extends JSONObject {
    public JSONObjectProxy(String json) throws JSONException {
        super(json);
    }
}
