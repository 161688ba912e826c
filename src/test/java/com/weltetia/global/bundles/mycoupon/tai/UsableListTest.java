/*
 * Exercises the usable tab's list in CouponActivity with simulated touches and clicks, judging
 * what is shown from the adapter's view types and the texts under each row. Each test prepares
 * coupon JSON and starts a CouponServer on it, or stops the server so requests fail, and then
 * calls open. open caches the activity and the list a5 in fields that types, rowWith, footer,
 * scrollToEnd and swipe all read. Replacing or stopping the server mid-test stands for data or
 * network changes on the backend, and waitFor polls until the list reflects them.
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

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.handmark.pulltorefresh.library.JDLoadingMoreLayout;
import com.handmark.pulltorefresh.library.PullToRefreshLoadMoreRecyclerView;
import com.weltetia.common.deeplinkhelper.DeepLinkCouponCenterHelper;
import com.weltetia.common.jump.OpenAppJumpController;
import com.weltetia.global.bundles.mycoupon.feature.R;
import com.weltetia.global.bundles.mycoupon.tai.mvp.view.activity.CouponActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Supplier;

import couponserver.CouponServer;

/**
 * The usable tab's list as a user works it: paging, pull to refresh with the tab's count, the
 * empty and network-error rows, and a coupon's details.
 */
@RunWith(RobolectricTestRunner.class)
public class UsableListTest {

    private CouponServer server;
    private ActivityController<CouponActivity> controller;
    private CouponActivity activity;
    /**
     * Looked up once in open, and every helper reads this field, so each test must call open
     * before using them.
     */
    private PullToRefreshLoadMoreRecyclerView list;

    @After
    public void tearDown() {
        // Destroying the screen unregisters its presenter from the shared EventBus.
        controller.pause().stop().destroy();
        server.stop();
        // Restores the static flag that the paging test turns off, so the change does not carry
        // into later tests.
        DeepLinkCouponCenterHelper.displayCouponMarket = true;
    }

    private void open() {
        // setup takes the activity to resumed. The caller must have started or stopped the server
        // before this call.
        controller = Robolectric.buildActivity(CouponActivity.class).setup();
        activity = controller.get();
        list = activity.findViewById(R.id.a5);
    }

    @Test
    public void scrollingToTheLastRowAppendsPagesUntilAShortOneEndsTheList() throws Exception {
        JsonObject data = CouponScreens.data();
        addCoupons(data, "unused", "Item", 25);
        // Set before open so the screen starts with the flag off; tearDown sets it back to true.
        DeepLinkCouponCenterHelper.displayCouponMarket = false;
        server = CouponScreens.startServer(data);
        open();
        // Twenty-five coupons arrive as 10, then 20, then 25. The last row's view type is 6 after
        // each full page and 3 after the short third one.
        waitFor("page 1", () -> coupons() == 10);
        assertEquals(6, lastType());

        scrollToEnd();
        waitFor("page 2", () -> coupons() == 20);
        assertEquals(6, lastType());
        scrollToEnd();
        waitFor("page 3", () -> coupons() == 25);
        assertEquals(3, lastType());
        scrollToEnd();
        // One more scroll after the short page adds the end row's text, and the last coupon, Item
        // 24, is still shown.
        waitFor("the end row", () -> shows(list, "Find more coupons in the coupon center"));
        assertTrue(shows(list, "Item 24"));
    }

    @Test
    public void pullingDownReloadsPageOneTheTabCountAndClosesTheIndicator() throws Exception {
        JsonObject data = CouponScreens.data();
        addCoupons(data, "unused", "Old", 3);
        server = CouponScreens.startServer(data);
        open();
        TextView usable = activity.findViewById(R.id.a);
        // Waits for the tab count Usable(3) as well as the row, so the later Usable(5) shows a
        // real change.
        waitFor("page 1", () -> shows(list, "Old 2") && "Usable(3)".equals(usable.getText().toString()));

        // Meanwhile the user got two more coupons: the server now answers from changed data.
        JsonObject changed = CouponScreens.data();
        addCoupons(changed, "unused", "New", 2);
        addCoupons(changed, "unused", "Old", 3);
        // Kept so the old server can be stopped once its replacement has started.
        CouponServer before = server;
        server = CouponScreens.startServer(changed);
        before.stop();

        // Drags from an eighth of the list's height to its full height. For an 800 px list that
        // runs from 100 to 800 in ten moves of 70 px.
        swipe(list, list.getHeight() / 8, list.getHeight());
        // Checked right after the swipe returns, before any wait, so the indicator's text must
        // already be on screen. It must be gone once the reload has finished.
        assertTrue(shows(list, "Refreshing\u2026"));
        waitFor("the reloaded page", () -> shows(list, "New 0") && "Usable(5)".equals(usable.getText().toString()));
        assertFalse(shows(list, "Refreshing\u2026"));
    }

    @Test
    public void theEmptyRowsButtonOpensTheCouponCenterOfTheRule() throws Exception {
        JsonObject data = CouponScreens.data();
        // Flag 1 together with an app address in the rule makes the empty row's button start
        // ACTION_OPEN_APP with that address as its data.
        data.getAsJsonObject("rule").addProperty("couponCenterJumpFlag", 1);
        data.getAsJsonObject("rule").addProperty("couponCenterUrl", "host://coupon-center");
        server = CouponScreens.startServer(data);
        open();
        // With no coupons, the adapter holds view types 8 then 2. The wait also needs the
        // activity's couponCenterUrl to be non-null before the click.
        waitFor("the empty row and the rule", () -> types().equals(List.of(8, 2)) && activity.couponCenterUrl != null);

        activity.findViewById(R.id.at).performClick();
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(OpenAppJumpController.ACTION_OPEN_APP, started.getAction());
        assertEquals("host://coupon-center", started.getDataString());
    }

    @Test
    public void networkErrorsShowTheErrorRowOrFailTheFooterAndThePageIsAskedForAgain() throws Exception {
        JsonObject data = CouponScreens.data();
        addCoupons(data, "unused", "Item", 15);
        // An address where nothing answers any more.
        server = CouponScreens.startServer(data);
        // Stopped straight away, so the first requests fail and the list holds only view type 7.
        server.stop();
        open();
        waitFor("the error row", () -> types().equals(List.of(7)));
        assertTrue(shows(list, "Network error. Pull down to try again."));

        server = CouponScreens.startServer(data);
        // Page one is asked for again because of the pull, once a working server is up.
        swipe(list, list.getHeight() / 8, list.getHeight());
        waitFor("page 1", () -> coupons() == 10);
        // Stopping the server after page one makes the next page request fail. The ten coupons
        // already shown must stay.
        server.stop();
        scrollToEnd();
        waitFor("the failed footer", () -> shows(list, "Loading failed, tap to retry"));
        assertEquals(10, coupons());

        server = CouponScreens.startServer(data);
        // The click on the failed footer retries only page two. That adds its 5 coupons for 15 in
        // all, and the last row then has view type 5.
        footer().performClick();
        waitFor("page 2 asked for again", () -> coupons() == 15);
        assertEquals(5, lastType());
    }

    @Test
    @Config(qualifiers = "w400dp-h780dp-xxhdpi") // a phone's width: the row's right side is short
    public void tappingTheToggleOpensAndClosesTheDetailsAndTheMarkerFollows() throws Exception {
        // A coupon with faceType 0 and an amount value, whose marker is on the label c5.
        View row = openCouponWithDetails("0", "\u0e3f10");
        TextView label = row.findViewById(R.id.c5);
        // the min-spend line shows whole under the amount
        assertTrue(label.getHeight() >= label.getLayout().getHeight() + label.getPaddingTop() + label.getPaddingBottom());
        // The marker here is c5's right compound drawable, index 2 in the order left, top, right,
        // bottom.
        toggleTwice(row, () -> label.getCompoundDrawables()[2]);
    }

    @Test
    @Config(qualifiers = "th-rTH")
    public void inThaiTheMarkerFollowsTheDetailsOnTheDiscount() throws Exception {
        // A coupon with faceType 1 and a percent value. Under th-rTH the marker is read from the
        // separate image view ad, not from a drawable on the label.
        View row = openCouponWithDetails("1", "10%");
        ImageView marker = row.findViewById(R.id.ad);
        toggleTwice(row, marker::getDrawable);
    }

    @Test
    public void eachRowsBadgeKeepsTheColourOfItsCoupon() throws Exception {
        JsonObject data = CouponScreens.data();
        JsonArray coupons = addCoupons(data, "unused", "Tint", 2);
        // Two different colours, so each row must draw its own coupon's colour rather than one
        // shared value.
        coupons.get(0).getAsJsonObject().addProperty("iconButtonColor", "#E53935");
        coupons.get(1).getAsJsonObject().addProperty("iconButtonColor", "#43A047");
        server = CouponScreens.startServer(data);
        open();
        waitFor("both coupons", () -> shows(list, "Tint 1"));
        assertEquals(Color.parseColor("#E53935"), badgeColour(rowWith("Tint 0")));
        assertEquals(Color.parseColor("#43A047"), badgeColour(rowWith("Tint 1")));
    }

    /** Opens the screen on one coupon with a description and more-available goods; its row. */
    private View openCouponWithDetails(String faceType, String faceValue) throws Exception {
        JsonObject data = CouponScreens.data();
        // addCoupons returns the array it added to. The single coupon is edited before
        // startServer, so the server is given the changed coupon.
        JsonObject coupon = addCoupons(data, "unused", "Kitchen", 1).get(0).getAsJsonObject();
        coupon.addProperty("faceType", faceType);
        coupon.addProperty("faceValue", faceValue);
        coupon.addProperty("couponFaceDescription", "Kitchen goods only");
        coupon.addProperty("withAvailable", "Spend 100");
        coupon.addProperty("withAvailableMore", true);
        server = CouponScreens.startServer(data);
        open();
        // Spend 100 appears only once the coupon's row is drawn, and rowWith then finds that row
        // by the same text.
        waitFor("the coupon", () -> shows(list, "Spend 100"));
        return rowWith("Spend 100");
    }

    /** Taps the row's toggle twice: the details open and close, the marker points down, up, down. */
    private static void toggleTwice(View row, Supplier<Drawable> marker) {
        // getCreatedFromResId reports which drawable resource the marker was built from. It must
        // be a6 before the first tap and after the second, and a7 while the details show.
        assertEquals(R.drawable.a6, shadowOf(marker.get()).getCreatedFromResId());
        row.findViewById(R.id.ai).performClick();
        assertTrue(shows(row, "Kitchen goods only"));
        assertEquals(R.drawable.a7, shadowOf(marker.get()).getCreatedFromResId());
        row.findViewById(R.id.ai).performClick();
        assertFalse(shows(row, "Kitchen goods only"));
        assertEquals(R.drawable.a6, shadowOf(marker.get()).getCreatedFromResId());
    }

    private static boolean shows(View view, String text) {
        // Matches substrings of every text under the view, so "Item 2" would also match a row
        // showing "Item 24".
        return texts(view).toString().contains(text);
    }

    /** The view types of the list's rows, in order. */
    private List<Integer> types() {
        // Reads the adapter rather than the views on screen, so rows scrolled off still count. A
        // null adapter, before the first load, gives an empty list.
        RecyclerView.Adapter<?> adapter = list.getRefreshableView().getAdapter();
        List<Integer> out = new ArrayList<>();
        for (int i = 0; adapter != null && i < adapter.getItemCount(); i++) {
            out.add(adapter.getItemViewType(i));
        }
        return out;
    }

    private int lastType() {
        List<Integer> types = types();
        // Throws if the list is empty, so it is only called after a wait has seen rows.
        return types.get(types.size() - 1);
    }

    private int coupons() {
        // Only view type 1 is counted as a coupon; rows of any other type are left out.
        return (int) types().stream().filter(type -> type == 1).count();
    }

    private View rowWith(String text) {
        ViewGroup view = list.getRefreshableView();
        // Searches only the children currently laid out, so the row must be on screen. The first
        // match wins.
        for (int i = 0; i < view.getChildCount(); i++) {
            if (shows(view.getChildAt(i), text)) {
                return view.getChildAt(i);
            }
        }
        throw new AssertionError("no row shows " + text);
    }

    private View footer() {
        ViewGroup view = list.getRefreshableView();
        for (int i = 0; i < view.getChildCount(); i++) {
            // Identifies the footer by its class and returns the first JDLoadingMoreLayout among
            // the children on screen.
            if (view.getChildAt(i) instanceof JDLoadingMoreLayout) {
                return view.getChildAt(i);
            }
        }
        throw new AssertionError("no footer on screen");
    }

    /** Swipes up on the list until its last row is on screen. */
    private void scrollToEnd() {
        // Swipes from three quarters to a quarter of the height while the list can still scroll
        // down. The loop is capped at 30 swipes, so a list that keeps growing cannot loop forever.
        for (int i = 0; i < 30 && list.getRefreshableView().canScrollVertically(1); i++) {
            swipe(list, list.getHeight() * 3 / 4, list.getHeight() / 4);
        }
    }

    /** A finger moving over the view from fromY to toY and resting before it lifts (no fling). */
    private static void swipe(View view, int fromY, int toY) {
        // All events share one down time. The moves come 10 ms apart and the up comes 1000 ms
        // after the down, so the finger rests about 900 ms after its last move and lifts with
        // almost no velocity, which gives no fling.
        long downTime = SystemClock.uptimeMillis();
        float x = view.getWidth() / 2f;
        view.dispatchTouchEvent(MotionEvent.obtain(downTime, downTime, MotionEvent.ACTION_DOWN, x, fromY, 0));
        for (int i = 1; i <= 10; i++) {
            // Ten evenly spaced moves. For fromY 600 and toY 200, each move goes 40 px further,
            // ending at 200.
            view.dispatchTouchEvent(MotionEvent.obtain(downTime, downTime + i * 10, MotionEvent.ACTION_MOVE, x, fromY + (toY - fromY) * i / 10f, 0));
        }
        view.dispatchTouchEvent(MotionEvent.obtain(downTime, downTime + 1000, MotionEvent.ACTION_UP, x, toY, 0));
    }
}
