package com.weltetia.global.bundles.mycoupon.tai;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.graphics.drawable.GradientDrawable;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.weltetia.global.bundles.mycoupon.feature.R;

import de.greenrobot.event.EventBus;

import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.lang.reflect.Field;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import couponserver.CouponServer;

/**
 * What the screen tests share: the coupon server stand-in started on a data file and named by the
 * setting HostConfig reads, a wait that runs the main looper until the answers have arrived, and
 * the texts a user sees.
 */
public final class CouponScreens {

    private CouponScreens() {
    }

    /** Starts the server stand-in on a data file (a path, relative to the project) and points HostConfig at it. */
    public static CouponServer startServer(String dataFile) throws IOException {
        // The bus is reset before the server starts and before any screen is built, so the test's
        // screen registers on the new bus and not on one left from an earlier test.
        freshEventBus();
        CouponServer server = CouponServer.start(new File(dataFile));
        // HostConfig reads this property. It can only be set once the server runs, because that is
        // when its host is known.
        System.setProperty("coupon.host", server.host());
        return server;
    }

    /** The test data: one user with the rule and settings of data/base.json and no coupons yet. */
    public static JsonObject data() {
        return JsonParser.parseReader(new InputStreamReader(CouponScreens.class.getResourceAsStream("/data/base.json"),
                StandardCharsets.UTF_8)).getAsJsonObject();
    }

    /** Adds count coupons to one of the data's lists (unused, used, expired, toFetch); the scope names each one. */
    public static JsonArray addCoupons(JsonObject data, String list, String scope, int count) {
        // This is the array inside data itself, so adding to it changes data. A list name that
        // data lacks gives null, and the first add then fails.
        JsonArray coupons = data.getAsJsonArray(list);
        for (int i = 0; i < count; i++) {
            JsonObject coupon = new JsonObject();
            // Ids read list-scope-index, for example expired-Old-0, which is the id ExpiredTabTest
            // deletes by.
            coupon.addProperty("id", list + "-" + scope + "-" + i);
            coupon.addProperty("batchId", "batch-" + scope);
            coupon.addProperty("typeCoupon", 1);
            coupon.addProperty("faceType", "0");
            // Face values count up from 10 after a fixed prefix. Coupon 0 carries 10, the amount
            // ShareSellTest expects in its share subject.
            coupon.addProperty("faceValue", "\u0e3f" + (10 + i));
            // A single coupon is named by the scope alone ("Kitchen"). Several are numbered from 0
            // ("Old 0" to "Old 22" for 23).
            coupon.addProperty("scope", count == 1 ? scope : scope + " " + i);
            coupon.addProperty("startAndEndTime", "2026.01.01 - 2031.12.31");
            coupons.add(coupon);
        }
        return coupons;
    }

    /**
     * Starts the server on this data, sent as JSON text, and points HostConfig at it.
     */
    public static CouponServer startServer(JsonObject data) throws IOException {
        freshEventBus();
        CouponServer server = CouponServer.start(data.toString());
        System.setProperty("coupon.host", server.host());
        return server;
    }

    /**
     * The Application seen at the last reset. Each test gets a new one, so a different instance
     * means a new test has begun.
     */
    private static Application testApplication;

    /**
     * Each test (each has its own Application) starts on a new default EventBus: the screens of
     * earlier tests stay subscribed to the old one, and its main-thread poster stays stuck when a
     * test ends with a post queued.
     */
    private static void freshEventBus() {
        // A test that starts a server twice resets the bus only once.
        if (testApplication == RuntimeEnvironment.getApplication()) {
            return;
        }
        testApplication = RuntimeEnvironment.getApplication();
        try {
            Field defaultInstance = EventBus.class.getDeclaredField("defaultInstance");
            defaultInstance.setAccessible(true);
            // Clearing the static default instance makes EventBus.getDefault() build a new bus on
            // its next call.
            defaultInstance.set(null, null);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    /** Runs the main looper until the condition holds; fails after ten seconds. */
    public static void waitFor(String what, BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10000;
        while (true) {
            // This runs everything posted to the main looper so far, so answers that arrived
            // meanwhile reach the views before the condition is checked.
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            // The deadline is checked after the condition, so a condition that holds on the last
            // pass still succeeds.
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out waiting for " + what);
            }
            try {
                // The pause lets the server and the app's background requests make progress
                // between idles.
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /** The texts of the shown TextViews under a view, in layout order. */
    public static List<String> texts(View root) {
        List<String> out = new ArrayList<>();
        collect(root, out);
        return out;
    }

    private static void collect(View view, List<String> out) {
        // Hidden subtrees are skipped whole. isShown is false unless the view and all its
        // ancestors are visible and attached.
        if (!view.isShown()) {
            return;
        }
        // Empty texts are left out, so lists hold only what a user can read.
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            out.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                collect(group.getChildAt(i), out);
            }
        }
    }

    /** A request to the server stand-in, as another client of the user's coupons would send it; its reply. */
    public static String request(String functionId, String body) throws IOException {
        // Only the body is URL-encoded. functionId goes in as given, so it must be a plain name.
        try (InputStream in = new URL("http://" + System.getProperty("coupon.host") + "/client.action?functionId="
                + functionId + "&body=" + URLEncoder.encode(body, StandardCharsets.UTF_8)).openStream()) {
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
    }

    /** The fill colour of a coupon row's or card's type badge. */
    public static int badgeColour(View row) {
        return ((GradientDrawable) row.findViewById(R.id.cj).getBackground()).getColor().getDefaultColor();
    }

    /** The shown view that reads exactly this text, or null. */
    public static View viewShowing(View view, String text) {
        // The search is depth first and the first match in layout order wins. The text must match
        // exactly.
        if (view instanceof TextView && view.isShown() && text.equals(((TextView) view).getText().toString())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                View found = viewShowing(group.getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** A finger pulling the list down from its top and letting go. */
    public static void pull(View view) {
        // The finger goes down at y 20, moves through 120 to 320 and lifts there: a 300 pixel pull
        // at x 50, with events 20 ms apart.
        int[] ys = {20, 120, 320, 320};
        int[] actions = {MotionEvent.ACTION_DOWN, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_UP};
        for (int i = 0; i < ys.length; i++) {
            MotionEvent event = MotionEvent.obtain(0, 20 * i, actions[i], 50, ys[i], 0);
            view.dispatchTouchEvent(event);
            event.recycle();
        }
    }
}
