// Plain stand-in for the host app's share SDK: hands the share to Android as an ACTION_SEND Intent
// (text/plain: title as EXTRA_SUBJECT, summary and url as EXTRA_TEXT), then reports to the
// callback at once the outcome in the static field nextResult (default RESULT_COMPLETE; a test
// sets RESULT_CANCEL or RESULT_ERROR to take the other paths).
package com.weltetia.common.utils;

import android.app.Activity;
import android.content.Intent;

import com.weltetia.common.entity.ShareInfo;

public class ShareUtil {

    public static final int RESULT_COMPLETE = 0;
    public static final int RESULT_CANCEL = 1;
    public static final int RESULT_ERROR = 2;

    /**
     * The outcome every share reports (Android does not tell whether a share went through).
     */
    public static int nextResult = RESULT_COMPLETE;

    public interface CallbackListener {
        void onComplete(Object object);

        void onCancel();

        void onError(String msg);
    }

    public static void sendShare(Activity activity, ShareInfo info, CallbackListener listener) {
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        intent.putExtra(Intent.EXTRA_SUBJECT, info.getTitle());
        intent.putExtra(Intent.EXTRA_TEXT, info.getSummary() + "\n" + info.getUrl());
        activity.startActivity(intent);
        if (nextResult == RESULT_COMPLETE) {
            listener.onComplete(info);
        } else if (nextResult == RESULT_CANCEL) {
            listener.onCancel();
        } else {
            listener.onError("share failed");
        }
    }
}
