package com.weltetia.global.bundles.mycoupon.tai;

import static com.weltetia.global.bundles.mycoupon.tai.CouponScreens.texts;
import static com.weltetia.global.bundles.mycoupon.tai.CouponScreens.waitFor;
import static com.weltetia.global.bundles.mycoupon.tai.UsingCouponTest.coupon;
import static com.weltetia.global.bundles.mycoupon.tai.UsingCouponTest.row;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.handmark.pulltorefresh.library.PullToRefreshLoadMoreRecyclerView;
import com.weltetia.common.deeplinkhelper.DeepLinkCommonHelper;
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
public class InformBarTest {

    private CouponServer server;
    private ActivityController<CouponActivity> screen;

    @After
    public void close() {
        screen.destroy();
        server.stop();
        // Clears the user set by the test, so that it does not carry into later tests in the same
        // JVM.
        System.clearProperty("login.user");
    }

    @Test
    public void theInformBarOpensItsPageAndStaysClosedOnceClosed() throws Exception {
        System.setProperty("login.user", "bar-closer"); // who closes the bar, for this test alone
        JsonObject data = CouponScreens.data();
        coupon(data, "Kitchen");
        server = CouponScreens.startServer(data);
        screen = Robolectric.buildActivity(CouponActivity.class).setup();
        CouponActivity activity = screen.get();
        // getChildAdapterPosition needs the RecyclerView inside the pull-to-refresh wrapper, not
        // the wrapper itself.
        RecyclerView list = ((PullToRefreshLoadMoreRecyclerView) activity.findViewById(R.id.a5)).getRefreshableView();

        View bar = row(activity, "Inform bar text");
        assertEquals(0, list.getChildAdapterPosition(bar));
        bar.performClick();
        // getNextStartedActivity takes the intent off the queue, so later checks see only intents
        // started after it.
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(DeepLinkCommonHelper.ACTION_WEB, started.getAction());
        assertEquals("https://coupons.test/inform", started.getDataString());

        bar.findViewById(R.id.bc).performClick();
        // texts(list).toString() joins every shown text, so contains matches the bar text as a
        // substring of any row.
        waitFor("the bar to go", () -> !texts(list).toString().contains("Inform bar text"));

        screen.destroy();
        // The field now holds the second controller, which close destroys.
        screen = Robolectric.buildActivity(CouponActivity.class).setup();
        View again = screen.get().findViewById(R.id.a5);
        waitFor("the coupons again", () -> texts(again).toString().contains("Kitchen"));
        Thread.sleep(500); // time for an inform bar answer, had one been asked for
        // Runs any answer that arrived during the sleep before the test checks that the bar is
        // absent.
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(texts(again).toString().contains("Inform bar text"));
    }
}
