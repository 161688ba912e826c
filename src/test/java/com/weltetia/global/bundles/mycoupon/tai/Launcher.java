package com.weltetia.global.bundles.mycoupon.tai;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.util.List;

import couponserver.CouponServer;

/**
 * Starts the module the way the host would, with Robolectric as the host: the coupon server
 * stand-in with stubs/data/coupons.json (or -Dcoupon.data), MyApplication from the manifest, and
 * CouponActivity (or -Dlaunch.activity=CouponFetchActivity / CouponExchangeActivity, the latter
 * with -Dlaunch.url). Prints the texts on screen and writes target/screenshot.png.
 * Not a test: run it with `mvn -B test -Dtest=Launcher`.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w400dp-h780dp-xxhdpi")
public class Launcher {

    @Test
    public void launch() throws Exception {
        // The default path is relative, so it resolves against the working directory.
        CouponServer server = CouponScreens.startServer(System.getProperty("coupon.data", "stubs/data/coupons.json"));
        String name = System.getProperty("launch.activity", "CouponActivity");
        // Only activities in this package can be named. Any other name ends in
        // ClassNotFoundException.
        Class<?> type = Class.forName("com.weltetia.global.bundles.mycoupon.tai.mvp.view.activity." + name);
        Intent intent = new Intent();
        // Every activity gets the url extra. By default it points at the server's /exchange page.
        intent.putExtra("url", System.getProperty("launch.url", "http://" + server.host() + "/exchange"));
        // The cast is unchecked. A named class that is not an Activity fails only at run time.
        @SuppressWarnings("unchecked")
        Activity activity = Robolectric.buildActivity((Class<Activity>) type, intent).setup().get();
        View root = activity.getWindow().getDecorView();
        // Wait until what the screen shows has stopped changing for a second.
        String[] last = {""};
        // These are one-element arrays so that the lambda can update them.
        long[] stableSince = {System.currentTimeMillis()};
        CouponScreens.waitFor("a steady screen", () -> {
            String now = CouponScreens.texts(root).toString();
            if (!now.equals(last[0])) {
                last[0] = now;
                stableSince[0] = System.currentTimeMillis();
            }
            // The screen must go more than 1000 ms without a change. waitFor still caps the wait
            // at ten seconds, so a screen that keeps changing fails the run.
            return System.currentTimeMillis() - stableSince[0] > 1000;
        });
        List<String> texts = CouponScreens.texts(root);
        System.out.println("== " + name + " ==");
        for (String text : texts) {
            System.out.println(text);
        }
        printWebPages(root);
        // The views are laid out exactly at the decor view's size before drawing into a bitmap of
        // that same size.
        root.measure(View.MeasureSpec.makeMeasureSpec(root.getWidth(), View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(root.getHeight(), View.MeasureSpec.EXACTLY));
        root.layout(0, 0, root.getWidth(), root.getHeight());
        // At w400dp-h780dp-xxhdpi (3x density), the bitmap is about 1200 by 2340 pixels.
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        File png = new File("target/screenshot.png");
        try (FileOutputStream out = new FileOutputStream(png)) {
            // PNG is lossless, so the quality of 100 has no effect.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("screenshot: " + png.getAbsolutePath());
        server.stop();
    }

    /** A web view draws nothing here: say which page it loaded. */
    private static void printWebPages(View view) {
        if (view instanceof WebView) {
            System.out.println("web page: " + Shadows.shadowOf((WebView) view).getLastLoadedUrl());
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                printWebPages(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
