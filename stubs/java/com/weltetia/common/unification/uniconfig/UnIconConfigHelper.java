// Plain stand-in for the host app's remote icon configuration: no remote icons, so every lookup
// answers null and the callers use their own resources.
package com.weltetia.common.unification.uniconfig;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

public class UnIconConfigHelper {

    public static Drawable getDrawable(String iconName) {
        return null;
    }

    public static Bitmap getBitmap(String iconName) {
        return null;
    }
}
