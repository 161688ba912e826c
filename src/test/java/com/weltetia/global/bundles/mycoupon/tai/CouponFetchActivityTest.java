/*
 * Robolectric tests of CouponFetchActivity against local CouponServer instances. They cover the
 * title and back button, paging ten at a time, the error row with pull to retry, and the empty
 * row's jump to the coupon center. They also cover fetching then using a coupon, a fetch the
 * server refuses, and badge colours by coupon type. Every server started and every screen built is
 * recorded in two lists, so tearDown destroys all screens and stops all servers, even when one
 * test uses two of either.
 */
package com.weltetia.global.bundles.mycoupon.tai;

import static com.weltetia.global.bundles.mycoupon.tai.CouponScreens.addCoupons;
import static com.weltetia.global.bundles.mycoupon.tai.CouponScreens.badgeColour;
import static com.weltetia.global.bundles.mycoupon.tai.CouponScreens.texts;
import static com.weltetia.global.bundles.mycoupon.tai.CouponScreens.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.handmark.pulltorefresh.library.PullToRefreshLoadMoreRecyclerView;
import com.weltetia.common.deeplinkhelper.DeepLinkCommonHelper;
import com.weltetia.common.deeplinkhelper.DeepLinkCouponCenterHelper;
import com.weltetia.global.bundles.mycoupon.feature.R;
import com.weltetia.global.bundles.mycoupon.tai.mvp.view.activity.CouponActivity;
import com.weltetia.global.bundles.mycoupon.tai.mvp.view.activity.CouponFetchActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import couponserver.CouponServer;

@RunWith(RobolectricTestRunner.class)
public class CouponFetchActivityTest {

    /**
     * Filled by start() and track(); emptied of meaning only after tearDown has stopped and
     * destroyed everything in them.
     */
    private final List<CouponServer> servers = new ArrayList<>();
    private final List<ActivityController<?>> screens = new ArrayList<>();

    @After
    public void tearDown() {
        // Destroyed screens leave the event bus, so the next test's events reach only its own.
        for (ActivityController<?> screen : screens) {
            screen.pause().stop().destroy();
        }
        for (CouponServer server : servers) {
            server.stop();
        }
    }

    @Test
    public void titleShowsAndBackButtonClosesTheScreen() throws Exception {
        CouponFetchActivity activity = open(CouponScreens.data());

        assertEquals("Collect Coupons", ((TextView) activity.findViewById(com.weltetia.common.R.id.titleText)).getText().toString());
        activity.findViewById(com.weltetia.common.R.id.title_back).performClick();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void firstPageShowsTenCouponsAndReachingTheEndLoadsTheNextPage() throws Exception {
        JsonObject data = CouponScreens.data();
        addCoupons(data, "toFetch", "Item", 12);
        RecyclerView rows = list(open(data)).getRefreshableView();
        waitFor("the first page", () -> texts(rows).toString().contains("Item 0"));
        // Ten coupons and one footer make 11 items, so the first page holds ten of the twelve.
        assertEquals(11, rows.getAdapter().getItemCount()); // ten coupons and the footer

        // Scrolling to position 10, the footer, requests the second page; the item count reaching
        // 12 shows it arrived.
        rows.scrollToPosition(10);
        waitFor("the second page", () -> rows.getAdapter().getItemCount() == 12);
        rows.scrollToPosition(11);
        waitFor("the last coupon", () -> texts(rows).toString().contains("Item 11"));
    }

    @Test
    public void errorRowThenPullingDownLoadsTheCoupons() throws Exception {
        // The server is stopped at once, so open(null) shows the screen while nothing answers, and
        // the first page fails into the error row.
        CouponServer down = start(CouponScreens.data());
        down.stop();
        PullToRefreshLoadMoreRecyclerView list = list(open(null));
        waitFor("the error row", () -> texts(list).contains("Network error. Pull down to try again."));

        JsonObject data = CouponScreens.data();
        addCoupons(data, "toFetch", "Garden", 1);
        // A fresh server with one coupon answers the pull, and the error row gives way to the
        // coupon.
        start(data);
        CouponScreens.pull(list);
        waitFor("the coupons", () -> texts(list).toString().contains("Garden"));
        assertFalse(texts(list).contains("Network error. Pull down to try again."));
    }

    @Test
    public void noCouponsShowsTheEmptyRowWhoseButtonOpensTheCouponCenter() throws Exception {
        CouponFetchActivity activity = open(CouponScreens.data());
        PullToRefreshLoadMoreRecyclerView list = list(activity);
        waitFor("the empty row", () -> texts(list).contains("Go get coupons"));

        // Clicking at in the empty row starts the coupon center with the tab extra set to 1.
        activity.findViewById(R.id.at).performClick();
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(DeepLinkCouponCenterHelper.ACTION_COUPON_CENTER, started.getAction());
        assertEquals(1, started.getIntExtra("tab", 0));
    }

    @Test
    public void fetchingMovesTheCouponToTheUsableTabAndUseOpensItsPage() throws Exception {
        JsonObject data = CouponScreens.data();
        // jumpCodeUrl is the address the use tap is expected to open as a web page.
        addCoupons(data, "toFetch", "Kitchen", 1).get(0).getAsJsonObject()
                .addProperty("jumpCodeUrl", "https://coupons.test/kitchen");
        CouponFetchActivity activity = open(data);
        RecyclerView rows = list(activity).getRefreshableView();
        waitFor("the coupon", () -> texts(rows).contains("Get"));

        // The first click fetches, and the row's text turns from Get to Use now. The second click,
        // now a use tap, starts the web action with the coupon's url.
        rows.getChildAt(0).performClick();
        waitFor("the use word", () -> texts(rows).contains("Use now"));
        assertFalse(texts(rows).contains("Get"));
        rows.getChildAt(0).performClick();
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(DeepLinkCommonHelper.ACTION_WEB, started.getAction());
        assertEquals("https://coupons.test/kitchen", started.getStringExtra("url"));

        // A second screen, tracked so tearDown destroys it, loads its usable list from the same
        // server and finds the fetched coupon there.
        CouponActivity myCoupons = track(Robolectric.buildActivity(CouponActivity.class).setup());
        View usable = myCoupons.findViewById(R.id.a5);
        waitFor("the fetched coupon among the usable ones", () -> texts(usable).toString().contains("Kitchen"));
    }

    @Test
    public void fetchingACouponFetchedMeanwhileShowsTheServersMessage() throws Exception {
        JsonObject data = CouponScreens.data();
        addCoupons(data, "toFetch", "Kitchen", 1);
        RecyclerView rows = list(open(data)).getRefreshableView();
        waitFor("the coupon", () -> texts(rows).contains("Get"));
        // The coupon is bound on the server after the screen listed it, so the screen's own fetch
        // is refused. The toast shows the server's message, and the row keeps Get because a failed
        // fetch leaves the coupon fetchable.
        bind("toFetch-Kitchen-0", "batch-Kitchen"); // fetched elsewhere

        rows.getChildAt(0).performClick();
        waitFor("the toast", () -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("This coupon cannot be collected.", ShadowToast.getTextOfLatestToast());
        assertTrue(texts(rows).contains("Get"));
    }

    @Test
    public void eachCardsBadgeKeepsTheColourOfItsType() throws Exception {
        JsonObject data = CouponScreens.data();
        // The first card gets typeCoupon 0 and the second keeps whatever addCoupons gives it.
        // Their badges must show colours u and t in that order.
        addCoupons(data, "toFetch", "Shop", 1).get(0).getAsJsonObject().addProperty("typeCoupon", 0);
        addCoupons(data, "toFetch", "Store", 1);
        CouponFetchActivity activity = open(data);
        RecyclerView rows = list(activity).getRefreshableView();
        waitFor("the cards", () -> texts(rows).toString().contains("Store"));
        assertEquals(ContextCompat.getColor(activity, R.color.u), badgeColour(rows.getChildAt(0)));
        assertEquals(ContextCompat.getColor(activity, R.color.t), badgeColour(rows.getChildAt(1)));
    }

    /** Starts the server with the data (none: the one already started) and opens the fetch screen. */
    private CouponFetchActivity open(JsonObject data) throws Exception {
        // With null data, no server is started; the screen uses whichever server the test already
        // started or stopped.
        if (data != null) {
            start(data);
        }
        return track(Robolectric.buildActivity(CouponFetchActivity.class).setup());
    }

    private CouponServer start(JsonObject data) throws Exception {
        CouponServer server = CouponScreens.startServer(data);
        servers.add(server);
        return server;
    }

    /**
     * Records the controller so tearDown destroys it, and returns its activity.
     */
    private <T extends Activity> T track(ActivityController<T> controller) {
        screens.add(controller);
        return controller.get();
    }

    private static PullToRefreshLoadMoreRecyclerView list(Activity activity) {
        return activity.findViewById(R.id.a5);
    }

    /** Fetches a coupon the way another screen would: a bindCoupon request to the server. */
    private static void bind(String couponId, String batchId) throws Exception {
        // The ids are joined into the JSON by hand, so they must hold no quotes. The server must
        // answer with flag true for the bind to count.
        String body = "{\"couponId\":\"" + couponId + "\",\"batchId\":\"" + batchId + "\"}";
        assertTrue(CouponScreens.request("bindCoupon", body).contains("\"flag\":true"));
    }
}
