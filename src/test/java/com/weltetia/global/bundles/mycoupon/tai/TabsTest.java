package com.weltetia.global.bundles.mycoupon.tai;

import static com.weltetia.global.bundles.mycoupon.tai.CouponScreens.addCoupons;
import static com.weltetia.global.bundles.mycoupon.tai.CouponScreens.waitFor;
import static com.weltetia.global.bundles.mycoupon.tai.TabScreens.fragment;
import static com.weltetia.global.bundles.mycoupon.tai.TabScreens.request;
import static com.weltetia.global.bundles.mycoupon.tai.TabScreens.showing;
import static com.weltetia.global.bundles.mycoupon.tai.TabScreens.shown;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.google.gson.JsonObject;
import com.weltetia.global.bundles.mycoupon.feature.R;
import com.weltetia.global.bundles.mycoupon.tai.coupon.list.CouponFragment;
import com.weltetia.global.bundles.mycoupon.tai.coupon.list.CouponListFragment;
import com.weltetia.global.bundles.mycoupon.tai.coupon.list.CouponListFragment2;
import com.weltetia.global.bundles.mycoupon.tai.mvp.view.activity.CouponActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import couponserver.CouponServer;

@RunWith(RobolectricTestRunner.class)
public class TabsTest {

    private CouponServer server;
    private ActivityController<CouponActivity> controller;

    @After
    public void tearDown() {
        controller.pause().stop().destroy();
        server.stop();
    }

    /** The tab's count is in colour o and its underline shows; the other tabs are in colour j without it. */
    private static void assertSelected(CouponActivity activity, int selected) {
        int[][] tabs = {{R.id.a, R.id.b8}, {R.id.b2, R.id.b1}, {R.id.cp, R.id.cn}};
        for (int[] tab : tabs) {
            boolean on = tab[0] == selected;
            assertEquals(ContextCompat.getColor(activity, on ? R.color.o : R.color.j),
                    ((TextView) activity.findViewById(tab[0])).getCurrentTextColor());
            assertEquals(on ? View.VISIBLE : View.GONE, activity.findViewById(tab[1]).getVisibility());
        }
    }

    @Test
    public void tabsCreateShowHighlightAndReloadTheirLists() throws Exception {
        JsonObject data = CouponScreens.data();
        addCoupons(data, "unused", "Kitchen", 1);
        addCoupons(data, "unused", "Garden", 1);
        addCoupons(data, "expired", "Old", 2);
        addCoupons(data, "used", "Spent", 1);
        server = CouponScreens.startServer(data);
        controller = Robolectric.buildActivity(CouponActivity.class).setup();
        CouponActivity activity = controller.get();
        CouponListFragment usable = fragment(activity, CouponListFragment.class);
        waitFor("usable rows", () -> shown(usable).contains("Kitchen"));

        activity.findViewById(R.id.b3).performClick();
        CouponFragment expired = fragment(activity, CouponFragment.class);
        waitFor("expired rows", () -> shown(expired).contains("Old 1"));
        assertTrue(usable.isHidden());
        assertFalse(showing(usable));
        assertSelected(activity, R.id.b2);

        activity.findViewById(R.id.cl).performClick();
        CouponListFragment2 used = fragment(activity, CouponListFragment2.class);
        waitFor("used rows", () -> shown(used).contains("Spent"));
        assertTrue(expired.isHidden());
        assertFalse(showing(expired));
        assertSelected(activity, R.id.cp);

        request(server, "deleteCoupon", "{\"couponIds\":\"expired-Old-0;\"}");
        activity.findViewById(R.id.b3).performClick();
        waitFor("expired list reloaded", () -> !shown(expired).contains("Old 0") && shown(expired).contains("Old 1"));
        assertTrue(used.isHidden());
        assertFalse(showing(used));
        assertTrue(showing(expired));
        assertEquals(2, activity.getSupportFragmentManager().getFragments().stream()
                .filter(f -> f instanceof CouponFragment || f instanceof CouponListFragment2).count());

        request(server, "deleteCoupon", "{\"couponIds\":\"unused-Kitchen-0;\"}");
        activity.findViewById(R.id.b4).performClick();
        waitFor("usable list reloaded", () -> !usable.isHidden() && !shown(usable).contains("Kitchen")
                && shown(usable).contains("Garden"));
        assertTrue(expired.isHidden());
        assertFalse(showing(expired));
        assertTrue(showing(usable));
        assertSelected(activity, R.id.a);
    }
}
