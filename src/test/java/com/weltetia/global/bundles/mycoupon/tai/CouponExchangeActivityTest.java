/*
 * Robolectric tests that start CouponExchangeActivity with a url extra and read the address its
 * web view loaded. An http(s) url is loaded as handed back by the lookup; any other url makes the
 * lookup fail, and the raw value is loaded.
 */
package com.weltetia.global.bundles.mycoupon.tai;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.ViewGroup;

import com.weltetia.common.widget.web.JDWebView;
import com.weltetia.global.bundles.mycoupon.feature.R;
import com.weltetia.global.bundles.mycoupon.tai.mvp.view.activity.CouponExchangeActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class CouponExchangeActivityTest {

    @Test
    public void showsTheWebViewWithTheAddressTheLookupHandsBack() {
        assertEquals("https://exchange.example/page?id=7", loadedUrl("https://exchange.example/page?id=7"));
    }

    @Test
    public void loadsTheRawUrlWhenTheLookupFails() {
        // The lookup stand-in answers only http(s) addresses; others fail.
        assertEquals("app://exchange", loadedUrl("app://exchange"));
    }

    /** Starts the screen with the url extra and gives back what its web view loaded. */
    private static String loadedUrl(String url) {
        // The url goes in under the extra key "url". Idling after setup lets the lookup and the
        // load run.
        CouponExchangeActivity activity = Robolectric.buildActivity(CouponExchangeActivity.class,
                new Intent().putExtra("url", url)).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        ViewGroup container = activity.findViewById(R.id.bp);
        // The first child of bp is the JDWebView, and the shadow of its web view records the last
        // loaded url.
        assertTrue(container.getChildAt(0).isShown());
        return shadowOf(((JDWebView) container.getChildAt(0)).getWebView()).getLastLoadedUrl();
    }
}
