// Stand-in for the host app's activity interface: what the network helpers are handed as the
// calling screen.
package com.weltetia.common.frame;

import android.app.Activity;

public interface IMyActivity {

    Activity getThisActivity();
}
