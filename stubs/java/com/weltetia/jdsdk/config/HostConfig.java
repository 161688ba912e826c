// Stand-in for the host app's HostConfig: every host key names the coupon server given by the
// system property "coupon.host" (e.g. "127.0.0.1:43210").
package com.weltetia.jdsdk.config;

public class HostConfig {
    private static final HostConfig INSTANCE = new HostConfig();

    public static HostConfig getInstance() {
        return INSTANCE;
    }

    public String getHost(String key) {
        return System.getProperty("coupon.host");
    }
}
