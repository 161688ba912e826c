/*
 * Drives the coupon screen's three tabs and the views around them under Robolectric. Each test
 * starts a CouponServer on prepared JSON data, builds a CouponActivity through open, switches tabs
 * by clicking views and finds the tab fragments with TabScreens.fragment. Lists fill from server
 * replies, not at once, so results are awaited with waitFor. Server changes are made mid-test with
 * request, and then a tab switch, a pause and resume, or a restart is expected to reload the
 * affected list. The server and controller fields are shared by open and tearDown, so every test
 * must call open before it ends.
 */
package com.weltetia.global.bundles.mycoupon.tai;

import static com.weltetia.global.bundles.mycoupon.tai.CouponScreens.addCoupons;
import static com.weltetia.global.bundles.mycoupon.tai.CouponScreens.request;
import static com.weltetia.global.bundles.mycoupon.tai.CouponScreens.waitFor;
import static com.weltetia.global.bundles.mycoupon.tai.TabScreens.fragment;
import static com.weltetia.global.bundles.mycoupon.tai.TabScreens.list;
import static com.weltetia.global.bundles.mycoupon.tai.TabScreens.showing;
import static com.weltetia.global.bundles.mycoupon.tai.TabScreens.shown;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.test.platform.app.InstrumentationRegistry;

import com.google.gson.JsonObject;
import com.weltetia.common.message.PersonalMessageChannel;
import com.weltetia.common.message.PersonalMessageManager;
import com.weltetia.global.bundles.mycoupon.feature.R;
import com.weltetia.global.bundles.mycoupon.tai.coupon.list.CouponFragment;
import com.weltetia.global.bundles.mycoupon.tai.coupon.list.CouponListFragment;
import com.weltetia.global.bundles.mycoupon.tai.coupon.list.CouponListFragment2;
import com.weltetia.global.bundles.mycoupon.tai.mvp.view.activity.CouponActivity;
import com.weltetia.global.bundles.mycoupon.tai.navigation.CouponJumpUtils;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import java.time.Duration;

import couponserver.CouponServer;

/** The tabs and the screen around them: header, back to top, bottom bar, message red dot, coming back. */
@RunWith(RobolectricTestRunner.class)
public class TabsTest {

    /**
     * Set by open and stopped by tearDown. A test that reopens the screen calls tearDown first,
     * because open overwrites this field and the earlier server would otherwise keep running.
     */
    private CouponServer server;
    private ActivityController<CouponActivity> controller;

    @After
    public void tearDown() throws Exception {
        // Clears the static channel map that messageRedDotFollowsTheMessageChannel fills, so a
        // channel put there does not carry into the next test run in the same JVM.
        PersonalMessageManager.channels.clear();
        // Takes the activity down through pause, stop and destroy in lifecycle order, and only
        // then stops the server it was talking to.
        controller.pause().stop().destroy();
        server.stop();
    }

    private CouponActivity open(JsonObject data) throws Exception {
        // The server is started before the activity is built, so it is already answering when
        // setup takes the activity to resumed and the screen asks for its data.
        server = CouponScreens.startServer(data);
        controller = Robolectric.buildActivity(CouponActivity.class).setup();
        return controller.get();
    }

    /** The tab's count is in colour o with its underline; the other tabs are in colour j without. */
    private static void assertSelected(CouponActivity activity, int selected) {
        // The selected id is compared only with the first id of each pair, so it must be a, b2 or
        // cp. With b2, for example, b2 must be in colour o and b1 VISIBLE, while a and cp must be
        // in colour j and b8 and cn GONE. Any other id expects all three tabs unselected.
        for (int[] tab : new int[][] {{R.id.a, R.id.b8}, {R.id.b2, R.id.b1}, {R.id.cp, R.id.cn}}) {
            assertEquals(ContextCompat.getColor(activity, tab[0] == selected ? R.color.o : R.color.j),
                    ((TextView) activity.findViewById(tab[0])).getCurrentTextColor());
            assertEquals(tab[0] == selected ? View.VISIBLE : View.GONE, activity.findViewById(tab[1]).getVisibility());
        }
    }

    @Test
    public void tabsCreateShowHighlightAndReloadTheirLists() throws Exception {
        // Two usable, two expired and one used coupon. Each tab then has a name to wait for, and
        // the expired tab keeps a second row after one is deleted.
        JsonObject data = CouponScreens.data();
        addCoupons(data, "unused", "Kitchen", 1);
        addCoupons(data, "unused", "Garden", 1);
        addCoupons(data, "expired", "Old", 2);
        addCoupons(data, "used", "Spent", 1);
        CouponActivity activity = open(data);
        // The usable list is the first one shown. Waiting for Kitchen confirms its first page has
        // arrived before any switch.
        Fragment usable = fragment(activity, CouponListFragment.class);
        waitFor("usable rows", () -> shown(usable).contains("Kitchen"));

        activity.findViewById(R.id.b3).performClick();
        Fragment expired = fragment(activity, CouponFragment.class);
        waitFor("expired rows", () -> shown(expired).contains("Old 1"));
        // The hidden tab must be hidden and its presenter must also stop taking events; the
        // presenter part is read through the reflected isShow flag.
        assertTrue(usable.isHidden() && !showing(usable));
        assertSelected(activity, R.id.b2);

        activity.findViewById(R.id.cl).performClick();
        Fragment used = fragment(activity, CouponListFragment2.class);
        waitFor("used rows", () -> shown(used).contains("Spent"));
        assertTrue(expired.isHidden() && !showing(expired));
        assertSelected(activity, R.id.cp);

        // The coupon is deleted on the server only. The later wait can pass only if clicking b3
        // again reloads the expired list from the server, since the rows on screen still show Old
        // 0.
        request("deleteCoupon", "{\"couponIds\":\"expired-Old-0;\"}");
        activity.findViewById(R.id.b3).performClick();
        waitFor("expired list reloaded", () -> !shown(expired).contains("Old 0") && shown(expired).contains("Old 1"));
        // After switching back, the revisited tab's presenter is showing again and the tab just
        // left is hidden and not showing.
        assertTrue(used.isHidden() && !showing(used) && showing(expired));

        request("deleteCoupon", "{\"couponIds\":\"unused-Kitchen-0;\"}");
        activity.findViewById(R.id.b4).performClick();
        // The wait also needs usable to be unhidden, because that fragment has been hidden since
        // the first switch.
        waitFor("usable list reloaded", () -> !usable.isHidden() && !shown(usable).contains("Kitchen")
                && shown(usable).contains("Garden"));
        assertTrue(expired.isHidden() && !showing(expired) && showing(usable));
        assertSelected(activity, R.id.a);
    }

    /** A finger moving the list by dy pixels in steps of 40, then the header's animation running out. */
    private static void scroll(RecyclerView list, int dy) {
        // Moves in 40 px steps until at least the absolute value of dy is covered, so a dy that is
        // not a multiple of 40 overshoots. For example, 600 takes 15 steps, and 610 takes 16
        // steps, or 640 px. The sign of dy picks the direction.
        for (int moved = 0; moved < Math.abs(dy); moved += 40) {
            list.scrollBy(0, Integer.signum(dy) * 40);
        }
        // Advances the paused main looper by one simulated second, so the frames and callbacks the
        // scroll posted run before any assertion.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    /** How far the title and the tab bar are moved up: 0 while they show. */
    private static float header(CouponActivity activity) {
        // The two translations are added. The test expects 0 once both are back in place and a
        // negative sum when the header has moved up.
        return activity.findViewById(R.id.cd).getTranslationY() + activity.findViewById(R.id.ab).getTranslationY();
    }

    @Test
    @Config(qualifiers = "w400dp-h780dp-xxhdpi") // animateHeader's pixel values fit a phone's density
    public void scrollingHidesAndShowsTheHeaderAndBackToTopReturnsToTheTop() throws Exception {
        // Twenty coupons per tab, enough for each list to scroll well past its first row and to
        // load a second page.
        JsonObject data = CouponScreens.data();
        addCoupons(data, "unused", "New", 20);
        addCoupons(data, "expired", "Old", 20);
        addCoupons(data, "used", "Spent", 20);
        // A finger scrolls the lists, so the screen is in touch mode as on a phone.
        InstrumentationRegistry.getInstrumentation().setInTouchMode(true);
        CouponActivity activity = open(data);
        View backToTop = activity.findViewById(R.id.bi);
        View content = activity.findViewById(R.id.r);
        View tabBar = activity.findViewById(R.id.ab);
        ViewGroup frame = (ViewGroup) content.getParent();
        // Runs the same checks in each tab, switching by clicking b4, b3 and cl and picking the
        // fragment class that goes with each.
        for (int tab : new int[] {R.id.b4, R.id.b3, R.id.cl}) {
            activity.findViewById(tab).performClick();
            Fragment fragment = fragment(activity, tab == R.id.b4 ? CouponListFragment.class
                    : tab == R.id.b3 ? CouponFragment.class : CouponListFragment2.class);
            // Row text containing " 0," marks that the first page is drawn before any scrolling
            // starts.
            waitFor("rows", () -> shown(fragment).contains(" 0,"));
            RecyclerView list = list(fragment);
            LinearLayoutManager rows = (LinearLayoutManager) list.getLayoutManager();

            scroll(list, 600); // past the first row, whose layout pass would show the header again
            assertTrue(activity.findViewById(R.id.cd).getTranslationY() < 0 && tabBar.getTranslationY() < 0);
            assertEquals(View.GONE, backToTop.getVisibility());
            // Scrolling back by the same 600 px returns the list to its top, where the header must
            // be fully back with a sum of 0.
            scroll(list, -600);
            assertEquals(0, header(activity), 0);

            // The first 3000 px scroll reaches the end of what is loaded, and the wait then needs
            // more than 20 items. The second 3000 px scroll runs on the longer list.
            scroll(list, 3000);
            waitFor("the second page", () -> list.getAdapter().getItemCount() > 20);
            scroll(list, 3000);
            assertTrue(header(activity) < 0);
            // The tab bar stays at the top over the rows, and the rows reach down to the bottom bar.
            assertTrue(frame.indexOfChild(tabBar) > frame.indexOfChild(content) && tabBar.getY() >= 0);
            // The content's bottom edge must be at or below the frame's height, so no gap is left
            // between the rows and the bottom bar.
            assertTrue(content.getY() + content.getHeight() >= frame.getHeight());
            // back-to-top is expected only once the first visible row is past position 4. Clicking
            // it must then, within one simulated second, bring row 0 to the top, hide the button
            // and put the header back.
            assertTrue(rows.findFirstVisibleItemPosition() > 4 && backToTop.getVisibility() == View.VISIBLE);
            backToTop.performClick();
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
            assertEquals(0, rows.findFirstVisibleItemPosition());
            assertEquals(View.GONE, backToTop.getVisibility());
            assertEquals(0, header(activity), 0);
        }
    }

    private static Intent tap(CouponActivity activity, int entry) {
        // Waits until ah is shown before clicking, so the click is not made on a view that is not
        // yet on screen.
        waitFor("the bottom bar", () -> activity.findViewById(R.id.ah).isShown());
        activity.findViewById(entry).performClick();
        // getNextStartedActivity removes the Intent it returns from the shadow's queue. Each call
        // therefore sees only the Intent its own click started, or null if the click started none.
        return shadowOf(activity).getNextStartedActivity();
    }

    @Test
    public void bottomBarOpensTheExchangePageAndTheCouponCenterAsItsJumpFlagSays() throws Exception {
        JsonObject data = CouponScreens.data();
        CouponActivity activity = open(data);
        // With the rule data as prepared, both entries start the WEB action. The exchange entry
        // also carries a title extra.
        Intent exchange = tap(activity, R.id.aw);
        assertEquals("com.weltetia.host.WEB", exchange.getAction());
        assertEquals("https://coupons.test/redeem", exchange.getStringExtra("url"));
        assertEquals("Redeem", exchange.getStringExtra("title"));
        Intent web = tap(activity, R.id.av);
        assertEquals("com.weltetia.host.WEB", web.getAction());
        assertEquals("https://coupons.test/center", web.getStringExtra("url"));

        // Stops this screen and its server before reopening, because open replaces both fields and
        // tearDown only reaches the latest ones.
        tearDown();
        // With couponCenterJumpFlag set to 1, av starts OPEN_APP instead of WEB, and the same
        // address travels as the Intent's data rather than as a url extra.
        data.getAsJsonObject("rule").addProperty("couponCenterJumpFlag", 1);
        Intent app = tap(open(data), R.id.av);
        assertEquals("com.weltetia.host.OPEN_APP", app.getAction());
        assertEquals(Uri.parse("https://coupons.test/center"), app.getData());
    }

    @Test
    public void messageRedDotFollowsTheMessageChannel() throws Exception {
        // The channel is put before open, so the red dot is VISIBLE from start-up. The false
        // channel put later is expected to show only after the pause and resume.
        PersonalMessageManager.channels.put("message", new PersonalMessageChannel(true));
        CouponActivity activity = open(CouponScreens.data());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.a6).getVisibility());
        PersonalMessageManager.channels.put("message", new PersonalMessageChannel(false));
        controller.pause().resume();
        assertEquals(View.GONE, activity.findViewById(R.id.a6).getVisibility());
    }

    @Test
    public void comingBackFromAnOpenedPageReloadsTheCurrentTabOnce() throws Exception {
        JsonObject data = CouponScreens.data();
        addCoupons(data, "expired", "Old", 2);
        CouponActivity activity = open(data);
        activity.findViewById(R.id.b3).performClick();
        Fragment expired = fragment(activity, CouponFragment.class);
        waitFor("rows", () -> shown(expired).contains("Old 0"));

        // Leaves the screen through aw before changing the server. The returned Intent is not
        // needed.
        tap(activity, R.id.aw);
        request("deleteCoupon", "{\"couponIds\":\"expired-Old-0;\"}");
        // Brings the activity back as after returning from the opened page. The tab then showing,
        // the expired one and not the usable one, must reload.
        controller.pause().stop().restart().resume();
        waitFor("the tab reloaded", () -> !shown(expired).contains("Old 0") && shown(expired).contains("Old 1"));
        // The static hasJumped flag must read false once the tab has reloaded.
        assertFalse(CouponJumpUtils.hasJumped);
    }
}
