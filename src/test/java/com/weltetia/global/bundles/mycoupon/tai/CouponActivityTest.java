/*
 * Robolectric test that opens CouponActivity against a local CouponServer holding coupons for
 * three tabs. It checks the first tab's rows, the three tab counts and the views ah, aw and av.
 * close() takes the activity through pause, stop and destroy before stopping the server.
 */
package com.weltetia.global.bundles.mycoupon.tai;

import static com.weltetia.global.bundles.mycoupon.tai.CouponScreens.addCoupons;
import static com.weltetia.global.bundles.mycoupon.tai.CouponScreens.texts;
import static com.weltetia.global.bundles.mycoupon.tai.CouponScreens.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.TextView;

import com.google.gson.JsonObject;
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
public class CouponActivityTest {

    private CouponServer server;
    private ActivityController<CouponActivity> screen;

    @After
    public void close() {
        screen.pause().stop().destroy();
        server.stop();
    }

    @Test
    public void openMyCouponsShowsUsableRowsTabCountsAndBottomBar() throws Exception {
        JsonObject data = CouponScreens.data();
        addCoupons(data, "unused", "Kitchen", 1);
        addCoupons(data, "unused", "Garden", 1);
        addCoupons(data, "expired", "Old", 1);
        addCoupons(data, "used", "Spent", 3);
        server = CouponScreens.startServer(data);

        // setup() brings the activity to resumed, but the list and counts arrive from the server
        // later, hence the wait.
        screen = Robolectric.buildActivity(CouponActivity.class).setup();
        CouponActivity activity = screen.get();
        TextView usable = activity.findViewById(R.id.a);
        TextView expired = activity.findViewById(R.id.b2);
        TextView used = activity.findViewById(R.id.cp);
        View list = activity.findViewById(R.id.a5);
        // Usable counts both usable coupons (1 + 1 = 2). Expired and Used count their own coupons
        // although only the usable list is shown.
        waitFor("the first page and the counts", () -> texts(list).toString().contains("Garden")
                && "Usable(2)".equals(usable.getText().toString())
                && "Expired(1)".equals(expired.getText().toString())
                && "Used(3)".equals(used.getText().toString()));

        assertTrue(texts(list).toString().contains("Kitchen"));
        assertEquals(View.VISIBLE, activity.findViewById(R.id.ah).getVisibility());
        assertTrue(activity.findViewById(R.id.aw).isShown());
        assertTrue(activity.findViewById(R.id.av).isShown());
    }
}
