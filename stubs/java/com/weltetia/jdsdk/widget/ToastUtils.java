// Stand-in for the host app's toast helper: shows the message as an android Toast in the middle
// of the screen; the type id is not drawn.
package com.weltetia.jdsdk.widget;

import android.content.Context;
import android.view.Gravity;
import android.widget.Toast;

public class ToastUtils {

    /** duration: Toast.LENGTH_SHORT (0) or Toast.LENGTH_LONG (1). */
    public static void showToastInCenter(Context context, byte type, String message, int duration) {
        Toast toast = Toast.makeText(context, message, duration);
        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.show();
    }
}
