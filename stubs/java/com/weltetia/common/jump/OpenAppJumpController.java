// Plain stand-in for the host app's open-app link dispatcher: starts a copy of the given Intent
// (its data is the open-app url) with the action "com.weltetia.host.OPEN_APP".
package com.weltetia.common.jump;

import android.content.Context;
import android.content.Intent;

public class OpenAppJumpController {

    public static final String ACTION_OPEN_APP = "com.weltetia.host.OPEN_APP";

    public static void dispatchJumpRequest(Context context, Intent intent) {
        context.startActivity(new Intent(intent).setAction(ACTION_OPEN_APP));
    }
}
