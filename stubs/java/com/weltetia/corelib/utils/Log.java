// Stand-in for the host app's debug log (common layer): D switches debug lines on; they go to
// android.util.Log.
package com.weltetia.corelib.utils;

public class Log {

    public static boolean D = true;

    public static void d(String tag, String msg) {
        android.util.Log.d(tag, msg);
    }
}
