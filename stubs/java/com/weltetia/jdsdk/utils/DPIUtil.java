// Stand-in for the host SDK's screen-size helper: converts dp / sp to pixels and reads the screen
// size from the display metrics of the given context or of the Application the host keeps
// (AuraGlobalSetting), else of the system resources.
package com.weltetia.jdsdk.utils;

import android.app.Application;
import android.content.Context;
import android.content.res.Resources;
import android.util.DisplayMetrics;
import android.util.TypedValue;

import com.weltetia.common.auraSetting.AuraGlobalSetting;

public class DPIUtil {

    private static DisplayMetrics metrics() {
        Application app = AuraGlobalSetting.getApplication();
        Resources res = app != null ? app.getResources() : Resources.getSystem();
        return res.getDisplayMetrics();
    }

    public static int dip2px(float dp) {
        return (int) (dp * metrics().density + 0.5F);
    }

    public static int sp2px(Context context, float sp) {
        return (int) (TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, sp, context.getResources().getDisplayMetrics()) + 0.5F);
    }

    public static int getHeight() {
        return metrics().heightPixels;
    }
}
