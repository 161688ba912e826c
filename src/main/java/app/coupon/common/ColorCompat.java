/*
 * Returns the color for a resource id, using the theme-aware lookup only when the SDK level is
 * strictly above M, so M itself takes the single-argument path.
 */
package app.coupon.common;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;

public final class ColorCompat {

    @TargetApi(Build.VERSION_CODES.M)
    public static final int getColor(int colorRes, Context context) {
        if(Build.VERSION_CODES.M < android.os.Build.VERSION.SDK_INT){
            return context.getResources().getColor(colorRes,context.getTheme());
        }
        return context.getResources().getColor(colorRes);
    }
}
