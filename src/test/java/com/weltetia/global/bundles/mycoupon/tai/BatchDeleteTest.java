/*
 * Robolectric tests that drive batch delete on the coupon screen as a user would, against a local
 * CouponServer fed with JSON built by CouponScreens. Each test builds its data, opens
 * CouponActivity, and clicks cg to enter batch mode. It then ticks rows, taps the count and
 * answers the dialogs. Finally it polls with waitFor until the list, the count text and the tab
 * counts show the outcome. The server and activity fields hold the current test's instances.
 * stopServer stops the server after each test, so every test must have assigned it. Main-looper
 * work runs only when shadowIdle is called, which is why nearly every interaction is followed by
 * it.
 */
package com.weltetia.global.bundles.mycoupon.tai;

import static com.weltetia.global.bundles.mycoupon.tai.CouponScreens.addCoupons;
import static com.weltetia.global.bundles.mycoupon.tai.CouponScreens.texts;
import static com.weltetia.global.bundles.mycoupon.tai.CouponScreens.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.handmark.pulltorefresh.library.PullToRefreshLoadMoreRecyclerView;
import com.weltetia.global.bundles.mycoupon.feature.R;
import com.weltetia.global.bundles.mycoupon.tai.coupon.list.CouponFragment;
import com.weltetia.global.bundles.mycoupon.tai.coupon.list.CouponListFragment;
import com.weltetia.global.bundles.mycoupon.tai.mvp.view.activity.CouponActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import couponserver.CouponServer;

import java.util.List;
import java.util.stream.Collectors;

/** Batch delete in the usable and expired tabs, entered by the title icon. */
@RunWith(RobolectricTestRunner.class)
public class BatchDeleteTest {

    /**
     * Set by open() or, in the expired-tab test, directly; stopServer stops it after every test.
     */
    private CouponServer server;
    private CouponActivity activity;

    @After
    public void stopServer() {
        server.stop();
    }

    /**
     * 101 usable coupons. A tick updates the count text as Del.(n). Select-all keeps ticking rows
     * as new pages load, and the text caps at 99+. Clicking m leaves batch mode.
     */
    @Test
    public void batchModeTicksRowsCountsSelectsAllPagesAndCancels() throws Exception {
        JsonObject data = CouponScreens.data();
        addCoupons(data, "unused", "Kitchen", 101);
        View usable = open(data, CouponListFragment.class, "Kitchen 0");
        RecyclerView list = list(usable);

        // Entering batch mode makes f visible in the tab and hides ah on the activity. The
        // checkboxes appear only after the queued layout runs, hence the idle before checking
        // them.
        activity.findViewById(R.id.cg).performClick();
        assertEquals(View.VISIBLE, usable.findViewById(R.id.f).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.ah).getVisibility());
        shadowIdle();
        assertTrue(box(list, "Kitchen 0").isShown());

        tapRow(list, "Kitchen 1");
        assertTrue(box(list, "Kitchen 1").isChecked());
        assertEquals("Del.(1)", count(usable));

        // Clicking c ticks every loaded coupon. The first page holds ten, so the count reads
        // Del.(10), and unticking Kitchen 1 then leaves 9.
        usable.findViewById(R.id.c).performClick();
        waitFor("every loaded coupon ticked", () -> "Del.(10)".equals(count(usable)));
        assertTrue(box(list, "Kitchen 0").isChecked());
        tapRow(list, "Kitchen 1");
        assertEquals("Del.(9)", count(usable));

        // scrollToEnd always returns true, so each poll scrolls to the end and pulls the next
        // page. Select-all ticks those ten too: 9 + 10 = 19.
        waitFor("the second page ticked", () -> scrollToEnd(list) && "Del.(19)".equals(count(usable)));
        // Paging continues on each poll. 101 coupons less the one unticked give 100 ticked, which
        // the count shows as 99+.
        waitFor("more than 99 ticked", () -> scrollToEnd(list) && "Del.(99+)".equals(count(usable)));

        usable.findViewById(R.id.m).performClick();
        shadowIdle();
        assertEquals(View.GONE, usable.findViewById(R.id.f).getVisibility());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.ah).getVisibility());
        // Kitchen 0 must be bound again before box() can find it, because row() only searches
        // attached children.
        list.scrollToPosition(0);
        shadowIdle();
        assertFalse(box(list, "Kitchen 0").isShown());
    }

    /**
     * One ticked coupon and no offer in the data. The count tap asks a plain confirmation carrying
     * string a7. Confirming removes only that row, shows the toast, drops tab count a from 3 to 2,
     * and leaves batch mode (f hidden).
     */
    @Test
    public void oneTickedCouponIsConfirmedDeletedAndLeavesTheList() throws Exception {
        JsonObject data = CouponScreens.data();
        addCoupons(data, "unused", "Kitchen", 3);
        View usable = open(data, CouponListFragment.class, "Kitchen 2");
        RecyclerView list = list(usable);
        activity.findViewById(R.id.cg).performClick();
        shadowIdle();
        tapRow(list, "Kitchen 1");

        tapCount(usable);
        assertTrue(texts(dialog()).contains(activity.getString(R.string.a7)));
        tap(dialog(), "Confirm");

        waitFor("the row gone and the tab count", () -> !words(list).contains("Kitchen 1")
                && "Usable(2)".equals(((TextView) activity.findViewById(R.id.a)).getText().toString()));
        assertTrue(words(list).contains("Kitchen 0"));
        assertEquals("Coupon deleted.", ShadowToast.getTextOfLatestToast());
        assertEquals(View.GONE, usable.findViewById(R.id.f).getVisibility());
    }

    /**
     * With an offer in the data, two ticked coupons bring the dialog carrying string y. In the
     * first round, Delete directly removes Kitchen 0 and 1 and closes the dialog. In the second
     * round, Convert removes Kitchen 2 and 3 and then shows the offer. Its button, which reads p
     * as ReceiveCouponView sets it, adds the Gift coupon to the list beside Kitchen 4.
     */
    @Test
    public void severalTickedAskTheOfferAndDeleteOrConvertAndReceiveIt() throws Exception {
        JsonObject data = CouponScreens.data();
        addCoupons(data, "unused", "Kitchen", 5);
        addOffer(data);
        View usable = open(data, CouponListFragment.class, "Kitchen 0");
        RecyclerView list = list(usable);

        deleteTwo(usable, list, "Kitchen 0", "Kitchen 1", "Delete directly");
        waitFor("the two rows gone", () -> !words(list).contains("Kitchen 0") && !words(list).contains("Kitchen 1")
                && words(list).contains("Kitchen 2"));
        assertEquals("2 coupons deleted.", ShadowToast.getTextOfLatestToast());
        assertFalse(ShadowDialog.getLatestDialog().isShowing());

        // deleteTwo clicks cg again because the first delete already left batch mode.
        deleteTwo(usable, list, "Kitchen 2", "Kitchen 3", "Convert");
        waitFor("the offer after the delete", () -> !words(list).contains("Kitchen 2")
                && ShadowDialog.getLatestDialog().isShowing());
        tap(dialog(), activity.getString(R.string.p));
        waitFor("the received coupon in the list", () -> words(list).contains("Gift"));
        assertTrue(words(list).contains("Kitchen 4"));
        assertEquals(activity.getString(R.string.r), ShadowToast.getTextOfLatestToast());
    }

    /**
     * maxDelCount 2, four ticked and no offer. The count tap shows string a9 formatted with 2, and
     * confirming deletes only two of the four, so the tab reads Usable(2).
     */
    @Test
    public void withoutAnOfferMoreThanTheLimitAsksAndDeletesOnlyTheLimit() throws Exception {
        JsonObject data = CouponScreens.data();
        data.addProperty("maxDelCount", 2);
        addCoupons(data, "unused", "Kitchen", 4);
        View usable = open(data, CouponListFragment.class, "Kitchen 0");
        RecyclerView list = list(usable);
        activity.findViewById(R.id.cg).performClick();
        // Four coupons fit on the first page of ten, so select-all ticks all of them at once.
        usable.findViewById(R.id.c).performClick();
        waitFor("all ticked", () -> "Del.(4)".equals(count(usable)));

        tapCount(usable);
        waitFor("the limit dialog", () -> ShadowDialog.getLatestDialog() != null
                && texts(dialog()).contains(String.format(activity.getString(R.string.a9), 2)));
        tap(dialog(), "Confirm");

        waitFor("two coupons left", () -> "Usable(2)".equals(((TextView) activity.findViewById(R.id.a)).getText().toString()));
        // Only texts beginning with "Kitchen " are counted, so other texts in the list do not
        // affect the count of two.
        assertEquals(2, words(list).stream().filter(t -> t.startsWith("Kitchen ")).count());
    }

    /**
     * Nothing ticked: the count tap gives the ap toast, no dialog appears, and no row is removed.
     */
    @Test
    public void nothingTickedShowsTheToastAndSendsNothing() throws Exception {
        JsonObject data = CouponScreens.data();
        addCoupons(data, "unused", "Kitchen", 2);
        addOffer(data);
        View usable = open(data, CouponListFragment.class, "Kitchen 1");
        RecyclerView list = list(usable);
        activity.findViewById(R.id.cg).performClick();
        // All-select mode with every row unticked again: an offer would be asked if anything went out.
        usable.findViewById(R.id.c).performClick();
        shadowIdle();
        tapRow(list, "Kitchen 0");
        tapRow(list, "Kitchen 1");
        assertEquals("Del.(0)", count(usable));

        tapCount(usable);
        // A missing dialog cannot be awaited, so a fixed second lets any server reply arrive
        // before the checks below. The earlier offer would have produced a dialog had any coupon
        // gone out.
        Thread.sleep(1000);
        shadowIdle();
        assertEquals(activity.getString(R.string.ap), ShadowToast.getTextOfLatestToast());
        assertNull(ShadowDialog.getLatestDialog());
        assertTrue(words(list).contains("Kitchen 0"));
    }

    /**
     * Expired tab with maxDelCount 2. An empty tick set first gives the ap toast. Then three
     * ticked show a9 with 2, and confirming deletes two. The tab reloads to Expired(1) on b2, and
     * batch mode ends (f hidden, ah shown).
     */
    @Test
    public void expiredTabValidatesDeletesReloadsAndLeavesBatchMode() throws Exception {
        JsonObject data = CouponScreens.data();
        data.addProperty("maxDelCount", 2);
        addCoupons(data, "expired", "Old", 3);
        // Opened by hand rather than through open(), because open() waits for a row of the first
        // tab, which here holds no coupons.
        server = CouponScreens.startServer(data);
        activity = Robolectric.setupActivity(CouponActivity.class);
        waitFor("the rule", () -> activity.findViewById(R.id.cg).isShown());
        // The expired tab is reached through b3. fragmentView idles first, so its fragment is
        // attached before the lookup.
        activity.findViewById(R.id.b3).performClick();
        View expired = fragmentView(CouponFragment.class);
        RecyclerView list = list(expired);
        waitFor("the expired rows", () -> words(list).contains("Old 2"));

        activity.findViewById(R.id.cg).performClick();
        assertEquals(View.VISIBLE, expired.findViewById(R.id.f).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.ah).getVisibility());
        tapCount(expired);
        assertEquals(activity.getString(R.string.ap), ShadowToast.getTextOfLatestToast());

        expired.findViewById(R.id.c).performClick();
        waitFor("all ticked", () -> "Del.(3)".equals(count(expired)));
        tapCount(expired);
        assertTrue(texts(dialog()).contains(String.format(activity.getString(R.string.a9), 2)));
        tap(dialog(), "Confirm");

        waitFor("one coupon left", () -> words(list).stream().filter(t -> t.startsWith("Old ")).count() == 1
                && "Expired(1)".equals(((TextView) activity.findViewById(R.id.b2)).getText().toString()));
        assertEquals(View.GONE, expired.findViewById(R.id.f).getVisibility());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.ah).getVisibility());
    }

    // ---- acting as the user

    /** Starts the server and the screen, waits for the rule's title icon and a row of the first tab. */
    private View open(JsonObject data, Class<? extends Fragment> tab, String row) throws Exception {
        // fragmentView idles before the fragments are searched. The wait then polls until both the
        // given row and cg are shown, since the list and cg may become ready at different times.
        server = CouponScreens.startServer(data);
        activity = Robolectric.setupActivity(CouponActivity.class);
        View root = fragmentView(tab);
        waitFor("the first page and the title icon", () -> words(list(root)).contains(row)
                && activity.findViewById(R.id.cg).isShown());
        return root;
    }

    /** The convertible offer: a coupon of batch "batch-Gift" with the scope "Gift". */
    private static void addOffer(JsonObject data) {
        // The gift array is created before addCoupons fills it. The first element of what
        // addCoupons returns becomes the offer's coupon.
        data.add("gift", new JsonArray());
        JsonObject offer = new JsonObject();
        offer.addProperty("checkUser", true);
        offer.addProperty("batchId", "batch-Gift");
        offer.addProperty("roleId", "role-1");
        offer.addProperty("key", "key-1");
        offer.add("coupon", addCoupons(data, "gift", "Gift", 1).get(0));
        data.add("offer", offer);
    }

    /**
     * Enters batch mode and ticks the two rows. It then taps the count and waits until the dialog
     * carrying string y is showing before choosing. Each call starts outside batch mode.
     */
    private void deleteTwo(View usable, RecyclerView list, String first, String second, String choice) throws Exception {
        activity.findViewById(R.id.cg).performClick();
        shadowIdle();
        tapRow(list, first);
        tapRow(list, second);
        tapCount(usable);
        waitFor("the convert dialog", () -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                && texts(dialog()).contains(activity.getString(R.string.y)));
        tap(dialog(), choice);
    }

    /**
     * Returns the view of the first attached fragment of the given class, or throws AssertionError
     * when none is attached.
     */
    private View fragmentView(Class<? extends Fragment> tab) {
        shadowIdle();
        for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
            if (tab.isInstance(fragment)) {
                return fragment.getView();
            }
        }
        throw new AssertionError("no " + tab.getSimpleName());
    }

    /** The shown texts, trimmed: a scope is drawn after a padding of spaces. */
    private static List<String> words(View root) {
        return texts(root).stream().map(String::trim).collect(Collectors.toList());
    }

    /**
     * Rows live in the RecyclerView wrapped by the a5 pull-to-refresh view.
     */
    private static RecyclerView list(View tab) {
        return ((PullToRefreshLoadMoreRecyclerView) tab.findViewById(R.id.a5)).getRefreshableView();
    }

    /**
     * Returns the first attached child whose trimmed texts include the scope. Rows scrolled out of
     * view are not children, so callers scroll or wait first.
     */
    private static View row(RecyclerView list, String scope) {
        for (int i = 0; i < list.getChildCount(); i++) {
            if (words(list.getChildAt(i)).contains(scope)) {
                return list.getChildAt(i);
            }
        }
        throw new AssertionError("no row " + scope);
    }

    private static CheckBox box(RecyclerView list, String scope) {
        return row(list, scope).findViewById(R.id.bq);
    }

    /**
     * Clicks b5 inside the row rather than the row itself, then idles so the tick and the count
     * text update.
     */
    private static void tapRow(RecyclerView list, String scope) {
        row(list, scope).findViewById(R.id.b5).performClick();
        shadowIdle();
    }

    private static String count(View tab) {
        return ((TextView) tab.findViewById(R.id.e)).getText().toString();
    }

    /** Taps the count; the screen drops a second tap within 800 ms, so this waits that out. */
    private static void tapCount(View tab) throws InterruptedException {
        Thread.sleep(850);
        tab.findViewById(R.id.e).performClick();
        shadowIdle();
    }

    /**
     * Always returns true so it can sit inside a waitFor condition and scroll again on every poll;
     * the last index is the adapter's item count minus one.
     */
    private static boolean scrollToEnd(RecyclerView list) {
        list.scrollToPosition(list.getAdapter().getItemCount() - 1);
        return true;
    }

    /**
     * Decor view of the latest dialog; callers must be sure one has been shown, since none gives a
     * NullPointerException.
     */
    private static View dialog() {
        return ShadowDialog.getLatestDialog().getWindow().getDecorView();
    }

    /**
     * Clicks the view showing the text and idles. When nothing matches, it fails and lists every
     * shown text.
     */
    private static void tap(View root, String text) {
        View view = CouponScreens.viewShowing(root, text);
        if (view == null) {
            throw new AssertionError("nothing says " + text + " in " + texts(root));
        }
        view.performClick();
        shadowIdle();
    }

    /**
     * Runs all tasks queued on the paused main looper, such as clicks' follow-up work and posted
     * layout.
     */
    private static void shadowIdle() {
        shadowOf(Looper.getMainLooper()).idle();
    }
}
