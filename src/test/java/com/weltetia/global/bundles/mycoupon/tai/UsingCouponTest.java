/*
 * Robolectric tests of what a tap on an unused coupon's "use" button does on the My Coupons
 * screen. Each test builds the screen's data with CouponScreens, adds coupons through coupon() and
 * sets their jump fields, and only then calls open(), which starts a CouponServer on that data and
 * sets up CouponActivity. tapRow finds a row by its text and clicks it. The test then reads the
 * intent the activity started, or the toast it showed, through Robolectric's shadows. close tears
 * down the activity and the server after every test.
 */
package com.weltetia.global.bundles.mycoupon.tai;

import static com.weltetia.global.bundles.mycoupon.tai.CouponScreens.addCoupons;
import static com.weltetia.global.bundles.mycoupon.tai.CouponScreens.texts;
import static com.weltetia.global.bundles.mycoupon.tai.CouponScreens.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.handmark.pulltorefresh.library.PullToRefreshLoadMoreRecyclerView;
import com.weltetia.common.deeplinkhelper.DeepLinkCommonHelper;
import com.weltetia.common.jump.OpenAppJumpController;
import com.weltetia.global.bundles.mycoupon.feature.R;
import com.weltetia.global.bundles.mycoupon.tai.mvp.view.activity.CouponActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import couponserver.CouponServer;

@RunWith(RobolectricTestRunner.class)
public class UsingCouponTest {

    /**
     * Both fields are set by open, which every test calls before close runs.
     */
    private CouponServer server;
    private ActivityController<CouponActivity> screen;

    @After
    public void close() {
        screen.destroy(); // its presenter leaves the event bus
        server.stop();
    }

    /** Opens My Coupons on the data without its inform bar, so the coupons are the first rows. */
    private CouponActivity open(JsonObject data) throws Exception {
        data.remove("informBar");
        // The server is started before setup runs the activity's create, start and resume, so it
        // is up before the screen can ask for its coupons.
        server = CouponScreens.startServer(data);
        screen = Robolectric.buildActivity(CouponActivity.class).setup();
        return screen.get();
    }

    /** Adds one unused coupon showing the scope. */
    static JsonObject coupon(JsonObject data, String scope) {
        JsonArray unused = addCoupons(data, "unused", scope, 1);
        // addCoupons returns the whole "unused" array, so its last element is the coupon just
        // added; the caller sets jump fields on that object before open.
        return unused.get(unused.size() - 1).getAsJsonObject();
    }

    /** The list row showing the text, once it is on screen. */
    static View row(CouponActivity activity, String text) {
        RecyclerView list = ((PullToRefreshLoadMoreRecyclerView) activity.findViewById(R.id.a5)).getRefreshableView();
        // A one-element array lets the lambda hand out the found view, since a local captured by a
        // lambda must be effectively final.
        View[] row = {null};
        waitFor("the row " + text, () -> {
            // Only rows attached to the list are searched, not every adapter item, so the row must
            // be on screen.
            for (int i = 0; i < list.getChildCount(); i++) {
                // The match is on all the texts in a row, and the first row containing the text
                // wins, so a scope such as "Phones" would also match a longer scope that contains
                // it.
                if (texts(list.getChildAt(i)).toString().contains(text)) {
                    row[0] = list.getChildAt(i);
                    return true;
                }
            }
            return false;
        });
        return row[0];
    }

    /** Taps the "use" part of the coupon's row. */
    private static void tapRow(CouponActivity activity, String scope) {
        row(activity, scope).findViewById(R.id.b5).performClick();
    }

    @Test
    public void tappingACouponOpensThePageItsJumpCodeNames() throws Exception {
        JsonObject data = CouponScreens.data();
        // The expected batch id "batch-Phones" is the one the test data gives the coupon with
        // scope Phones; jump code "1" must send it on as the CouponbatchID extra.
        coupon(data, "Phones").addProperty("jumpCode", "1");
        CouponActivity activity = open(data);

        tapRow(activity, "Phones");
        // The intent is read right after the click with no wait. getNextStartedActivity also
        // removes the intent it returns, and gives null when none was started.
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(DeepLinkCommonHelper.ACTION_PRODUCT_LIST, started.getAction());
        assertEquals("batch-Phones", started.getStringExtra("CouponbatchID"));
    }

    @Test
    public void anUnknownJumpCodeSaysTheCouponCannotBeOpened() throws Exception {
        JsonObject data = CouponScreens.data();
        coupon(data, "Nowhere").addProperty("jumpCode", "99");
        CouponActivity activity = open(data);

        tapRow(activity, "Nowhere");
        // Unlike the started intent, the toast is waited for before it is compared.
        waitFor("the toast", () -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals(activity.getString(R.string.bd), ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void anOpenAppUrlWinsOverTheWebUrlWhichWinsOverTheJumpCode() throws Exception {
        JsonObject data = CouponScreens.data();
        // Both coupons carry jump code "1", and InApp also has a web URL, so each tap shows which
        // field is followed first.
        JsonObject app = coupon(data, "InApp");
        app.addProperty("jumpOpenAppUrl", "openjdthai://virtual?params=shop");
        app.addProperty("jumpCodeUrl", "https://coupons.test/app-web");
        app.addProperty("jumpCode", "1");
        JsonObject web = coupon(data, "OnWeb");
        web.addProperty("jumpCodeUrl", "https://coupons.test/web");
        web.addProperty("jumpCode", "1");
        CouponActivity activity = open(data);

        tapRow(activity, "InApp");
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(OpenAppJumpController.ACTION_OPEN_APP, started.getAction());
        assertEquals("openjdthai://virtual?params=shop", started.getDataString());
        // Only one activity was started for InApp, so neither its web URL nor its jump code was
        // followed as well.
        assertNull(shadowOf(activity).getNextStartedActivity());

        Thread.sleep(600); // a second tap within half a second is taken for the same tap
        tapRow(activity, "OnWeb");
        started = shadowOf(activity).getNextStartedActivity();
        assertEquals(DeepLinkCommonHelper.ACTION_WEB, started.getAction());
        assertEquals("https://coupons.test/web", started.getDataString());
    }

    @Test
    public void anHourCouponOpensOnlyInsideItsTimeWindow() throws Exception {
        JsonObject data = CouponScreens.data();
        JsonObject now = coupon(data, "NowOn");
        // NowOn's window runs to 2099, so it holds the time the test runs; Over's window closed on
        // 2020-01-02.
        hours(now, "2020-01-01", "2099-12-31");
        now.addProperty("jumpCode", "2");
        hours(coupon(data, "Over"), "2020-01-01", "2020-01-02");
        CouponActivity activity = open(data);

        tapRow(activity, "Over");
        waitFor("the server's message", () -> ShadowToast.getTextOfLatestToast() != null);
        // The expected text is built from the Over coupon's hours fields: startDay 2020-01-01 with
        // startMinute 10:00, and endDay 2020-01-02 with endMinute 10:00.
        assertEquals("This coupon can be used from 2020-01-01 10:00 to 2020-01-02 10:00.", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(activity).getNextStartedActivity());

        tapRow(activity, "NowOn");
        Intent[] started = {null};
        // The assignment inside the lambda keeps the intent, because getNextStartedActivity
        // removes it once it is read. Jump code "2" is expected to open the direct page named
        // miaoshaactivity.
        waitFor("the flash sale page", () -> (started[0] = shadowOf(activity).getNextStartedActivity()) != null);
        assertEquals(DeepLinkCommonHelper.ACTION_DIRECT, started[0].getAction());
        assertEquals("miaoshaactivity", started[0].getStringExtra("page"));
    }

    /**
     * Marks the coupon as an hour coupon that starts and ends at 10:00 on the given days, so the
     * days alone set the window: "2020-01-01" to "2020-01-02" is exactly one day.
     */
    private static void hours(JsonObject coupon, String startDay, String endDay) {
        coupon.addProperty("isHourCoupon", true);
        coupon.addProperty("startDay", startDay);
        coupon.addProperty("startMinute", "10:00");
        coupon.addProperty("endDay", endDay);
        coupon.addProperty("endMinute", "10:00");
    }
}
