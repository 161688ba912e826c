// Plain stand-in for the host SDK's analytics: every event is only written to the log
// (android.util.Log, tag "JDMtaUtils").
package com.weltetia.jdsdk.mta;

import android.content.Context;
import android.util.Log;

public class JDMtaUtils {

    private static final String TAG = "JDMtaUtils";

    public static void onClickWithPageId(Context context, String eventId, String className, String pageId) {
        Log.d(TAG, "click " + eventId + " class=" + className + " page=" + pageId);
    }

    public static void onClickWithPageId(Context context, String eventId, String className, String eventParam, String pageId) {
        Log.d(TAG, "click " + eventId + " class=" + className + " param=" + eventParam + " page=" + pageId);
    }

    public static void sendCommonData(Context context, String eventId, String eventParam, String eventFunc, String page,
                                      String pageParam, String nextPage, String nextPageParam, String pageId) {
        Log.d(TAG, "event " + eventId + " param=" + eventParam + " func=" + eventFunc + " from=" + page
                + " " + pageParam + " to=" + nextPage + " " + nextPageParam + " page=" + pageId);
    }

    public static void sendCommonData(Context context, String eventId, String eventParam, String eventFunc, Object page,
                                      String pageParam, String nextPage, String nextPageParam, String pageId, String shopId) {
        Log.d(TAG, "event " + eventId + " param=" + eventParam + " func=" + eventFunc + " from=" + page
                + " " + pageParam + " to=" + nextPage + " " + nextPageParam + " page=" + pageId + " shop=" + shopId);
    }
}
