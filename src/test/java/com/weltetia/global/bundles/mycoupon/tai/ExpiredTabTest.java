package com.weltetia.global.bundles.mycoupon.tai;

import static com.weltetia.global.bundles.mycoupon.tai.CouponScreens.addCoupons;
import static com.weltetia.global.bundles.mycoupon.tai.CouponScreens.request;
import static com.weltetia.global.bundles.mycoupon.tai.CouponScreens.waitFor;
import static com.weltetia.global.bundles.mycoupon.tai.TabScreens.fragment;
import static com.weltetia.global.bundles.mycoupon.tai.TabScreens.list;
import static com.weltetia.global.bundles.mycoupon.tai.TabScreens.pull;
import static com.weltetia.global.bundles.mycoupon.tai.TabScreens.scrollToEnd;
import static com.weltetia.global.bundles.mycoupon.tai.TabScreens.shown;
import static org.junit.Assert.assertEquals;

import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.google.gson.JsonObject;
import com.weltetia.common.deeplinkhelper.DeepLinkCouponCenterHelper;
import com.weltetia.global.bundles.mycoupon.feature.R;
import com.weltetia.global.bundles.mycoupon.tai.coupon.list.CouponFragment;
import com.weltetia.global.bundles.mycoupon.tai.mvp.view.activity.CouponActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import couponserver.CouponServer;

@RunWith(RobolectricTestRunner.class)
public class ExpiredTabTest {

    private CouponServer server;
    private ActivityController<CouponActivity> controller;

    @After
    public void tearDown() throws Exception {
        // Puts the static flag back to true, since the first test sets it to false and a static
        // field outlives the test's Application.
        DeepLinkCouponCenterHelper.displayCouponMarket = true;
        controller.pause().stop().destroy();
        server.stop();
    }

    private Fragment openExpiredTab(JsonObject data) throws Exception {
        server = CouponScreens.startServer(data);
        controller = Robolectric.buildActivity(CouponActivity.class).setup();
        controller.get().findViewById(R.id.b3).performClick();
        return fragment(controller.get(), CouponFragment.class);
    }

    private String label() {
        return ((TextView) controller.get().findViewById(R.id.b2)).getText().toString();
    }

    @Test
    public void expiredTabPagesByTenUpToTheEndRowAndShowsTheTotal() throws Exception {
        DeepLinkCouponCenterHelper.displayCouponMarket = false;
        JsonObject data = CouponScreens.data();
        addCoupons(data, "expired", "Old", 23);
        Fragment expired = openExpiredTab(data);
        // The label must already show the total of 23 while only the first page has loaded.
        waitFor("first page", () -> shown(expired).contains("Old 0") && "Expired(23)".equals(label()));
        // The first page is ten coupons plus one more row; each page adds ten, so the count goes
        // 11, then 21, then 23 coupons plus one row, which makes 24.
        assertEquals(11, list(expired).getAdapter().getItemCount());

        scrollToEnd(expired);
        waitFor("second page", () -> list(expired).getAdapter().getItemCount() == 21);
        scrollToEnd(expired);
        waitFor("last page", () -> list(expired).getAdapter().getItemCount() == 24);
        scrollToEnd(expired);
        waitFor("the end row", () -> shown(expired).contains("Old 22") && shown(expired).contains("No more coupons"));
        // Position 23 is the row after the 23 coupons at positions 0 to 22; it has view type 4 and
        // reads No more coupons.
        assertEquals(4, list(expired).getAdapter().getItemViewType(23));
        assertEquals("Expired(23)", label());
    }

    @Test
    public void pullRefreshesTheExpiredTabIntoTheEmptyRowAndTheErrorRow() throws Exception {
        JsonObject data = CouponScreens.data();
        addCoupons(data, "expired", "Old", 1);
        Fragment expired = openExpiredTab(data);
        waitFor("the coupon", () -> shown(expired).contains("Old"));

        request("deleteCoupon", "{\"couponIds\":\"expired-Old-0;\"}");
        pull(expired);
        waitFor("the empty row", () -> shown(expired).contains("Go get coupons") && !shown(expired).contains("Old"));
        assertEquals("Expired(0)", label());

        server.stop();
        pull(expired);
        waitFor("the error row", () -> shown(expired).contains("Network error. Pull down to try again."));
    }
}
