// Stand-in for the host SDK's container that carries a URLParamMap in a Bundle (Serializable).
package com.weltetia.jdsdk.utils;

import java.io.Serializable;

public class SerializableContainer implements Serializable {

    private URLParamMap map;

    public void setMap(URLParamMap map) {
        this.map = map;
    }

    public URLParamMap getMap() {
        return map;
    }
}
