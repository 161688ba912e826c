/*
 * Seeds nine unused coupons, named Coupon 0 to Coupon 8, and marks Coupon 1 and Coupon 4 with
 * will48hExpiredAndShare, then follows the reminder row through the bar a0. The reminder takes
 * position 0, so the coupon at index i sits at adapter position i + 1. A click on the reminder
 * brings Coupon 1 (position 2) up as the first completely visible row. A click on bb moves on to
 * Coupon 4 at position 5, and bb after the last marked coupon hides the bar.
 */
package com.weltetia.global.bundles.mycoupon.tai;

import static com.weltetia.global.bundles.mycoupon.tai.CouponScreens.addCoupons;
import static com.weltetia.global.bundles.mycoupon.tai.CouponScreens.texts;
import static com.weltetia.global.bundles.mycoupon.tai.CouponScreens.waitFor;
import static com.weltetia.global.bundles.mycoupon.tai.UsingCouponTest.row;
import static org.junit.Assert.assertEquals;

import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.handmark.pulltorefresh.library.PullToRefreshLoadMoreRecyclerView;
import com.weltetia.global.bundles.mycoupon.feature.R;
import com.weltetia.global.bundles.mycoupon.tai.mvp.view.activity.CouponActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import couponserver.CouponServer;

@RunWith(RobolectricTestRunner.class)
public class ShareReminderTest {

    private CouponServer server;
    private ActivityController<CouponActivity> screen;

    @After
    public void close() {
        screen.destroy();
        server.stop();
    }

    @Test
    public void theReminderLeadsToEachCouponToShareInTurn() throws Exception {
        JsonObject data = CouponScreens.data();
        // With no informBar entry, no other row is expected ahead of the reminder at position 0.
        data.remove("informBar");
        JsonArray coupons = addCoupons(data, "unused", "Coupon", 9);
        // addCoupons returns the whole unused list, so indexes 1 and 4 name Coupon 1 and Coupon 4
        // only while that list starts empty; two marked coupons match the reminder text 2 coupons
        // expire soon.
        coupons.get(1).getAsJsonObject().addProperty("will48hExpiredAndShare", true);
        coupons.get(4).getAsJsonObject().addProperty("will48hExpiredAndShare", true);
        server = CouponScreens.startServer(data);
        screen = Robolectric.buildActivity(CouponActivity.class).setup();
        CouponActivity activity = screen.get();
        RecyclerView list = ((PullToRefreshLoadMoreRecyclerView) activity.findViewById(R.id.a5)).getRefreshableView();
        LinearLayoutManager rows = (LinearLayoutManager) list.getLayoutManager();
        View bar = activity.findViewById(R.id.a0);

        View reminder = row(activity, "2 coupons expire soon");
        assertEquals(0, list.getChildAdapterPosition(reminder));
        reminder.performClick();
        // The wait checks the first completely visible position as well as the bar, because the
        // list is not yet scrolled to the coupon when the click returns.
        waitFor("the bar and the first coupon to share", () -> bar.isShown()
                && texts(bar).contains("Share this one") && rows.findFirstCompletelyVisibleItemPosition() == 2);
        assertEquals(2, list.getChildAdapterPosition(row(activity, "Coupon 1")));

        bar.findViewById(R.id.bb).performClick();
        waitFor("the next coupon to share", () -> rows.findFirstCompletelyVisibleItemPosition() == 5);
        assertEquals(5, list.getChildAdapterPosition(row(activity, "Coupon 4")));

        bar.findViewById(R.id.bb).performClick();
        // After the last marked coupon bb has no next coupon to move to, and the bar is hidden
        // with GONE rather than kept on screen.
        waitFor("the bar to go after the last", () -> bar.getVisibility() == View.GONE);
    }
}
