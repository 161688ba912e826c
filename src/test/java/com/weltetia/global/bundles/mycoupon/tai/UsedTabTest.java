package com.weltetia.global.bundles.mycoupon.tai;

import static com.weltetia.global.bundles.mycoupon.tai.CouponScreens.addCoupons;
import static com.weltetia.global.bundles.mycoupon.tai.CouponScreens.texts;
import static com.weltetia.global.bundles.mycoupon.tai.CouponScreens.waitFor;
import static com.weltetia.global.bundles.mycoupon.tai.TabScreens.fragment;
import static com.weltetia.global.bundles.mycoupon.tai.TabScreens.list;
import static com.weltetia.global.bundles.mycoupon.tai.TabScreens.pull;
import static com.weltetia.global.bundles.mycoupon.tai.TabScreens.request;
import static com.weltetia.global.bundles.mycoupon.tai.TabScreens.scrollToEnd;
import static com.weltetia.global.bundles.mycoupon.tai.TabScreens.shown;
import static com.weltetia.global.bundles.mycoupon.tai.TabScreens.textView;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.google.gson.JsonObject;
import com.weltetia.global.bundles.mycoupon.feature.R;
import com.weltetia.global.bundles.mycoupon.tai.coupon.list.CouponListFragment;
import com.weltetia.global.bundles.mycoupon.tai.coupon.list.CouponListFragment2;
import com.weltetia.global.bundles.mycoupon.tai.mvp.view.activity.CouponActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import couponserver.CouponServer;

@RunWith(RobolectricTestRunner.class)
public class UsedTabTest {

    private CouponServer server;
    private ActivityController<CouponActivity> controller;

    @After
    public void tearDown() {
        controller.pause().stop().destroy();
        server.stop();
    }

    /** A used-list coupon in a use state, drawn without the with-available line (typeCoupon 0). */
    private static void addUsed(JsonObject data, String scope, int state, String info, String idName, String idValue) {
        JsonObject coupon = addCoupons(data, "used", scope, 1).get(data.getAsJsonArray("used").size() - 1).getAsJsonObject();
        coupon.addProperty("couponUseState", state);
        coupon.addProperty("couponStateInfo", info);
        coupon.addProperty("typeCoupon", 0);
        if (idName != null) {
            coupon.addProperty(idName, idValue);
        }
    }

    private CouponListFragment2 openUsedTab(JsonObject data) throws Exception {
        server = CouponScreens.startServer(data);
        controller = Robolectric.buildActivity(CouponActivity.class).setup();
        controller.get().findViewById(R.id.cl).performClick();
        return fragment(controller.get(), CouponListFragment2.class);
    }

    private View row(CouponListFragment2 used, int position) {
        return list(used).findViewHolderForAdapterPosition(position).itemView;
    }

    @Test
    public void usedTabDrawsRowsByUseStatePagesToTheEndAndRefreshes() throws Exception {
        JsonObject data = CouponScreens.data();
        addUsed(data, "Gift", 1, "Shared with a friend", "shareId", "share-1");
        addUsed(data, "Beans", 3, "On sale", "sellId", "sell-1");
        addUsed(data, "Dinner", 2, "", null, null);
        addUsed(data, "Late", 4, "Expired before use", null, null);
        addCoupons(data, "used", "Spent", 9);
        CouponListFragment2 used = openUsedTab(data);
        TextView label = controller.get().findViewById(R.id.cp);
        waitFor("first page", () -> shown(used).contains("On sale") && "Used(13)".equals(label.getText().toString()));
        assertTrue(shown(used).contains("Shared with a friend"));
        assertEquals(View.VISIBLE, row(used, 0).findViewById(R.id.bg).getVisibility());
        assertEquals(View.VISIBLE, row(used, 1).findViewById(R.id.bg).getVisibility());
        assertEquals(11, list(used).getAdapter().getItemCount());
        ((LinearLayoutManager) list(used).getLayoutManager()).scrollToPositionWithOffset(2, 0);
        waitFor("used and expired rows", () -> shown(used).contains("Expired before use"));
        assertEquals(View.VISIBLE, row(used, 2).findViewById(R.id.o).getVisibility());
        assertEquals(View.GONE, row(used, 2).findViewById(R.id.bs).getVisibility());

        scrollToEnd(used);
        waitFor("last page", () -> list(used).getAdapter().getItemCount() == 14);
        scrollToEnd(used);
        waitFor("the end row", () -> shown(used).contains("Spent 8") && shown(used).contains("No more coupons"));
        assertEquals("Used(13)", label.getText().toString());

        request(server, "cancelShare", "{\"couponId\":\"used-Gift-0\",\"shareId\":\"share-1\"}");
        list(used).scrollToPosition(0);
        waitFor("top", () -> shown(used).contains("On sale"));
        pull(used);
        waitFor("refreshed", () -> !shown(used).contains("Shared with a friend") && "Used(12)".equals(label.getText().toString()));
    }

    /** Confirms the dialog the row's button opened: its title and message, then the confirm button. */
    private static void confirm(String title, String message) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        View content = dialog.getWindow().getDecorView();
        assertTrue(texts(content).contains(title));
        assertTrue(texts(content).contains(message));
        textView(content, "Yes, cancel").performClick();
    }

    @Test
    public void withdrawingAShareOrASaleFromTheUsedTabPutsTheCouponBackAmongTheUsableOnes() throws Exception {
        JsonObject data = CouponScreens.data();
        addUsed(data, "Gift", 1, "Shared with a friend", "shareId", "share-1");
        addUsed(data, "Beans", 3, "On sale", "sellId", "sell-1");
        CouponListFragment2 used = openUsedTab(data);
        CouponActivity activity = controller.get();
        waitFor("rows", () -> shown(used).contains("On sale"));

        // The button (cs) is drawn INVISIBLE on this tab by CouponSimpleHolder; its listener is the state's.
        row(used, 0).findViewById(R.id.cs).performClick();
        waitFor("dialog", () -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        confirm("Cancel the share", "Stop sharing this coupon? It will go back to your usable coupons.");
        waitFor("share withdrawn", () -> "The share was withdrawn.".equals(ShadowToast.getTextOfLatestToast())
                && !shown(used).contains("Shared with a friend"));
        assertEquals(View.VISIBLE, activity.findViewById(R.id.ck).getVisibility());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.n).getVisibility());

        row(used, 0).findViewById(R.id.cs).performClick();
        confirm("Cancel the sale", "Stop selling this coupon? It will go back to your usable coupons.");
        waitFor("sale withdrawn", () -> "The coupon was taken off sale.".equals(ShadowToast.getTextOfLatestToast())
                && shown(used).contains("Go get coupons"));

        activity.findViewById(R.id.b4).performClick();
        CouponListFragment usable = fragment(activity, CouponListFragment.class);
        waitFor("back among the usable ones", () -> shown(usable).contains("Gift") && shown(usable).contains("Beans"));
    }
}
