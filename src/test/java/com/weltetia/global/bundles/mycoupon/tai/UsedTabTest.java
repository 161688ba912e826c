/*
 * Tests the used tab of CouponActivity: rows drawn according to couponUseState, paging to the end,
 * pull to refresh, and withdrawing a share or a sale through a row's confirmation dialog.
 * openUsedTab starts the server on prepared data, builds the activity and clicks cl before
 * returning the CouponListFragment2. addUsed adds coupons whose states and ids the rows and the
 * later server requests rely on. Changes made with request show only after a pull or an action's
 * reload, which waitFor polls for.
 */
package com.weltetia.global.bundles.mycoupon.tai;

import static com.weltetia.global.bundles.mycoupon.tai.CouponScreens.addCoupons;
import static com.weltetia.global.bundles.mycoupon.tai.CouponScreens.request;
import static com.weltetia.global.bundles.mycoupon.tai.CouponScreens.texts;
import static com.weltetia.global.bundles.mycoupon.tai.CouponScreens.waitFor;
import static com.weltetia.global.bundles.mycoupon.tai.TabScreens.fragment;
import static com.weltetia.global.bundles.mycoupon.tai.TabScreens.list;
import static com.weltetia.global.bundles.mycoupon.tai.TabScreens.pull;
import static com.weltetia.global.bundles.mycoupon.tai.TabScreens.scrollToEnd;
import static com.weltetia.global.bundles.mycoupon.tai.TabScreens.shown;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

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

import java.util.ArrayList;

import couponserver.CouponServer;

@RunWith(RobolectricTestRunner.class)
public class UsedTabTest {

    private CouponServer server;
    private ActivityController<CouponActivity> controller;

    @After
    public void tearDown() throws Exception {
        controller.pause().stop().destroy();
        server.stop();
    }

    /** A used-list coupon in a use state, drawn without the with-available line (typeCoupon 0). */
    private static void addUsed(JsonObject data, String scope, int state, String info, String idName) {
        // Takes the last element of the used array, the coupon just added, because earlier calls
        // may already have filled the array.
        JsonObject coupon = addCoupons(data, "used", scope, 1).get(data.getAsJsonArray("used").size() - 1).getAsJsonObject();
        coupon.addProperty("couponUseState", state);
        coupon.addProperty("couponStateInfo", info);
        coupon.addProperty("typeCoupon", 0);
        // The field named by idName gets idName followed by -1, so shareId gives shareId-1, the
        // value the cancelShare request sends.
        coupon.addProperty(idName, idName + "-1");
    }

    private Fragment openUsedTab(JsonObject data) throws Exception {
        server = CouponScreens.startServer(data);
        controller = Robolectric.buildActivity(CouponActivity.class).setup();
        // The click comes before fragment(), which waits until a CouponListFragment2 exists and
        // has its view.
        controller.get().findViewById(R.id.cl).performClick();
        return fragment(controller.get(), CouponListFragment2.class);
    }

    private static View viewInRow(Fragment used, int position, int id) {
        // findViewHolderForAdapterPosition returns null for a position that is not laid out, so
        // the row must be on screen when this is called.
        return list(used).findViewHolderForAdapterPosition(position).itemView.findViewById(id);
    }

    @Test
    public void usedTabDrawsRowsByUseStatePagesToTheEndAndRefreshes() throws Exception {
        JsonObject data = CouponScreens.data();
        addUsed(data, "Gift", 1, "Shared with a friend", "shareId");
        addUsed(data, "Beans", 3, "On sale", "sellId");
        addCoupons(data, "used", "Spent", 11);
        Fragment used = openUsedTab(data);
        TextView label = controller.get().findViewById(R.id.cp);
        // Two addUsed coupons plus eleven plain ones make 13, the count the label must show.
        waitFor("first page", () -> shown(used).contains("On sale") && "Used(13)".equals(label.getText().toString()));
        assertTrue(shown(used).contains("Shared with a friend"));
        // bg is VISIBLE on rows 0 and 1, the two addUsed coupons, and GONE on row 12, a plain one.
        assertEquals(View.VISIBLE, viewInRow(used, 0, R.id.bg).getVisibility());
        assertEquals(View.VISIBLE, viewInRow(used, 1, R.id.bg).getVisibility());
        // The adapter holds 11 items after the first page and 14 after the last. With 13 coupons
        // in all, one item beyond the coupons is present at the end.
        assertEquals(11, list(used).getAdapter().getItemCount());
        scrollToEnd(used);
        waitFor("last page", () -> list(used).getAdapter().getItemCount() == 14);
        scrollToEnd(used);
        waitFor("the end row", () -> shown(used).contains("Spent 10") && shown(used).contains("No more coupons"));
        assertEquals(View.GONE, viewInRow(used, 12, R.id.bg).getVisibility());
        assertEquals("Used(13)", label.getText().toString());

        // The share is cancelled on the server only. The list changes only after the pull, so the
        // wait below checks the reload and the count dropping to 12.
        request("cancelShare", "{\"couponId\":\"used-Gift-0\",\"shareId\":\"shareId-1\"}");
        // The pull needs the list at its top, so the list is scrolled back first and the wait
        // confirms the top rows are drawn.
        list(used).scrollToPosition(0);
        waitFor("top", () -> shown(used).contains("On sale"));
        pull(used);
        waitFor("refreshed", () -> !shown(used).contains("Shared with a friend") && "Used(12)".equals(label.getText().toString()));
    }

    /** Checks the dialog the row's button opened, then confirms it. */
    private static void confirm(String title, String message) {
        // Reads the latest dialog's decor view, so it must be called right after the click that
        // opens the dialog.
        View content = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        assertTrue(texts(content).contains(title) && texts(content).contains(message));
        ArrayList<View> confirm = new ArrayList<>();
        // Finds the confirm button by its text and clicks the first match.
        content.findViewsWithText(confirm, "Yes, cancel", View.FIND_VIEWS_WITH_TEXT);
        confirm.get(0).performClick();
    }

    @Test
    public void withdrawingAShareOrASaleFromTheUsedTabPutsTheCouponBackAmongTheUsableOnes() throws Exception {
        JsonObject data = CouponScreens.data();
        addUsed(data, "Gift", 1, "Shared with a friend", "shareId");
        addUsed(data, "Beans", 3, "On sale", "sellId");
        Fragment used = openUsedTab(data);
        CouponActivity activity = controller.get();
        waitFor("rows", () -> shown(used).contains("On sale"));

        // CouponSimpleHolder keeps this button (cs) INVISIBLE on this tab; the click is its listener's.
        viewInRow(used, 0, R.id.cs).performClick();
        confirm("Cancel the share", "Stop sharing this coupon? It will go back to your usable coupons.");
        waitFor("share withdrawn", () -> "The share was withdrawn.".equals(ShadowToast.getTextOfLatestToast())
                && !shown(used).contains("Shared with a friend"));
        assertEquals(View.VISIBLE, activity.findViewById(R.id.ck).getVisibility());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.n).getVisibility());

        // The shared coupon has left the list, so row 0 now holds the on-sale one.
        viewInRow(used, 0, R.id.cs).performClick();
        confirm("Cancel the sale", "Stop selling this coupon? It will go back to your usable coupons.");
        // Once both coupons are withdrawn, the tab is empty and the wait looks for the text Go get
        // coupons.
        waitFor("sale withdrawn", () -> "The coupon was taken off sale.".equals(ShadowToast.getTextOfLatestToast())
                && shown(used).contains("Go get coupons"));

        // Switching to the usable tab must show both withdrawn coupons, loaded from the server.
        activity.findViewById(R.id.b4).performClick();
        Fragment usable = fragment(activity, CouponListFragment.class);
        waitFor("back among the usable ones", () -> shown(usable).contains("Gift") && shown(usable).contains("Beans"));
    }
}
