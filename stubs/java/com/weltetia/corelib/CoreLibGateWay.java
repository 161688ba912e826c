// Stand-in for the host app's common-layer start-up: the host sets up its own shared services
// here; none of them are rebuilt, so there is nothing to set up.
package com.weltetia.corelib;

public class CoreLibGateWay {

    public static void init(boolean flag) {
    }
}
