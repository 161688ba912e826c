// Plain stand-in for the host app's share SDK: hands the share to Android as an ACTION_SEND Intent
// (text/plain: title as EXTRA_SUBJECT, summary and url as EXTRA_TEXT, the icon url and the channel
// as the extras "iconUrl" and "channel"). Android does not tell whether a share went through, so by
// default (nextResult RESULT_NONE) no outcome is reported. A test makes it report one at once by
// setting the static field nextResult: RESULT_COMPLETE (onComplete), RESULT_CANCEL (onCancel) or
// RESULT_ERROR (onError).
package com.weltetia.common.utils;

import android.app.Activity;
import android.content.Intent;

import com.weltetia.common.entity.ShareInfo;

public class ShareUtil {

    public static final int RESULT_NONE = -1;
    public static final int RESULT_COMPLETE = 0;
    public static final int RESULT_CANCEL = 1;
    public static final int RESULT_ERROR = 2;

    /**
     * The outcome every share reports; RESULT_NONE reports nothing.
     */
    public static int nextResult = RESULT_NONE;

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
        intent.putExtra("iconUrl", info.getIconUrl());
        intent.putExtra("channel", info.getChannels());
        activity.startActivity(intent);
        if (nextResult == RESULT_COMPLETE) {
            listener.onComplete(info);
        } else if (nextResult == RESULT_CANCEL) {
            listener.onCancel();
        } else if (nextResult == RESULT_ERROR) {
            listener.onError("share failed");
        }
    }
}
