// Stand-in for the host SDK's log: E switches error lines on; they go to android.util.Log.
package com.weltetia.sdk.log;

public class Log {

    public static boolean E = true;

    public static void e(String tag, String msg) {
        android.util.Log.e(tag, msg);
    }
}
