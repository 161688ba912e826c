// Plain stand-in for the host app's check that the chat app used for sharing is installed: answers
// the static flag installed (default true; a test sets it to false).
package com.weltetia.common.utils;

public class WeixinUtil {

    public static boolean installed = true;

    public static boolean check() {
        return installed;
    }
}
