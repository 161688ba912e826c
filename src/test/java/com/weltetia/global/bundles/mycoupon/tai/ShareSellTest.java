package com.weltetia.global.bundles.mycoupon.tai;

import static com.weltetia.global.bundles.mycoupon.tai.CouponScreens.addCoupons;
import static com.weltetia.global.bundles.mycoupon.tai.CouponScreens.texts;
import static com.weltetia.global.bundles.mycoupon.tai.CouponScreens.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.weltetia.common.deeplinkhelper.DeepLinkCommonHelper;
import com.weltetia.common.deeplinkhelper.DeepLinkCouponCenterHelper;
import com.weltetia.common.utils.ShareUtil;
import com.weltetia.global.bundles.mycoupon.feature.R;
import com.weltetia.global.bundles.mycoupon.tai.mvp.view.activity.CouponActivity;
import com.lib.mycoupon.core.mvp.view.view.SellCouponDialogView;
import com.lib.mycoupon.core.mvp.view.view.ShareCouponDialogView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.UncheckedIOException;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;

import couponserver.CouponServer;

/** Sharing and selling a coupon from the usable tab, as a user, against the coupon server stand-in. */
@RunWith(RobolectricTestRunner.class)
public class ShareSellTest {

    private CouponServer server;
    private ActivityController<CouponActivity> screen;
    /**
     * Set by open, which every test calls first; list() and the intent checks read it.
     */
    private CouponActivity activity;

    /** Closes the screen too: its presenter leaves the shared EventBus, so the next test's clicks reach only its own. */
    @After
    public void stop() {
        screen.pause().stop().destroy();
        server.stop();
        // Tests set this static result before they share; resetting it keeps one test's outcome
        // from reaching the next test.
        ShareUtil.nextResult = ShareUtil.RESULT_NONE;
    }

    @Test
    public void shareToFriendCompletedShowsGuideAndReloads() throws Exception {
        open(CouponScreens.data());
        ShareUtil.nextResult = ShareUtil.RESULT_COMPLETE;
        Dialog sheet = tapRowButton(R.id.a_);
        assertTrue(texts(sheet.findViewById(R.id.ac)).toString().contains("Kitchen"));
        // The grandparent check tells this sheet apart from the sell sheet, which also holds an ac
        // view.
        assertTrue(sheet.findViewById(R.id.ac).getParent().getParent() instanceof ShareCouponDialogView);

        sheet.findViewById(R.id.c2).performClick();
        Intent rule = shadowOf(activity).getNextStartedActivity();
        assertEquals(DeepLinkCommonHelper.ACTION_WEB, rule.getAction());
        // The rule link goes out as the url extra here, whereas the inform bar test reads its link
        // from the intent data.
        assertEquals("https://coupons.test/share-rules", rule.getStringExtra("url"));

        sheet.findViewById(R.id.d0).performClick();
        // The share intent is not yet queued when the click returns, so the test polls until one
        // is.
        waitFor("the share", () -> shadowOf(activity).peekNextStartedActivity() != null);
        Intent share = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, share.getAction());
        // The subject joins the face value, which addCoupons builds as the prefix followed by 10 +
        // 0 for index 0, with " coupon: " and the scope Kitchen.
        assertEquals("\u0e3f10 coupon: Kitchen", share.getStringExtra(Intent.EXTRA_SUBJECT));
        // The link ends in share- plus the coupon id unused-Kitchen-0, which addCoupons builds
        // from the list, the scope and the index.
        assertEquals("Kitchen\nhttps://coupons.test/gift?shareId=share-unused-Kitchen-0",
                share.getStringExtra(Intent.EXTRA_TEXT));
        assertEquals("Wxfriends", share.getStringExtra("channel"));
        assertEquals("https://coupons.test/gift.png", share.getStringExtra("iconUrl"));
        assertEquals("Shared successfully", ShadowToast.getTextOfLatestToast());
        assertTrue(activity.findViewById(R.id.co).isShown());
        waitFor("the reloaded list", () -> !texts(list()).toString().contains("Kitchen"));
        assertEquals("1", server("configUsedCouponList").get("totalCount").getAsString());
    }

    @Test
    public void shareToMomentsCancelledWithdrawsTheShare() throws Exception {
        open(CouponScreens.data());
        ShareUtil.nextResult = ShareUtil.RESULT_CANCEL;
        tapRowButton(R.id.a_).findViewById(R.id.d1).performClick();
        waitFor("the cancel toast", () -> "Sharing cancelled".equals(ShadowToast.getTextOfLatestToast()));
        Intent share = shadowOf(activity).getNextStartedActivity();
        assertEquals("Wxmoments", share.getStringExtra("channel"));
        // For this channel the subject is the scope alone, without the face value in front.
        assertEquals("Kitchen", share.getStringExtra(Intent.EXTRA_SUBJECT));
        waitFor("the withdrawn share", () -> "0".equals(server("configUsedCouponList").get("totalCount").getAsString()));
        assertEquals("1", server("configCouponList").get("totalCount").getAsString());
        assertFalse(activity.findViewById(R.id.co).isShown());
    }

    @Test
    public void sellPutsTheCouponOnSale() throws Exception {
        open(CouponScreens.data());
        Dialog sheet = tapRowButton(R.id.br);
        assertTrue(sheet.findViewById(R.id.ac).getParent().getParent() instanceof SellCouponDialogView);
        // The 12.50 in the text comes from the actualIncome set in open.
        Spanned income = (Spanned) ((TextView) sheet.findViewById(R.id.bv)).getText();
        assertEquals("12.50 will be paid to you when the coupon is sold", income.toString());
        // The range 0 to 5 covers the five characters of 12.50 at the start of the text, and the
        // span found there must cover exactly those characters.
        ForegroundColorSpan red = income.getSpans(0, 5, ForegroundColorSpan.class)[0];
        assertEquals("12.50", income.subSequence(income.getSpanStart(red), income.getSpanEnd(red)).toString());
        assertEquals(0xffff8283, red.getForegroundColor());
        assertTrue(texts(sheet.findViewById(R.id.ac)).toString().contains("Kitchen"));

        sheet.findViewById(R.id.b).performClick();
        // A latest dialog other than the sheet means that the result has arrived.
        waitFor("the result dialog", () -> ShadowDialog.getLatestDialog() != sheet);
        Dialog result = ShadowDialog.getLatestDialog();
        assertTrue(texts(result.getWindow().getDecorView()).toString().contains("Income when the sale goes through: 12.50"));
        assertEquals("Your coupon is on sale now.", ShadowToast.getTextOfLatestToast());
        waitFor("the reloaded list", () -> !texts(list()).toString().contains("Kitchen"));
        assertEquals("1", server("configUsedCouponList").get("totalCount").getAsString());
        assertFalse(server("configUsedCouponList").toString().contains("canSell")); // not to be sold again

        click(result, "Coupon center");
        Intent center = shadowOf(activity).getNextStartedActivity();
        assertEquals(DeepLinkCouponCenterHelper.ACTION_COUPON_CENTER, center.getAction());
        // getIntExtra falls back to 0 here, so a 1 proves that the tab extra was set.
        assertEquals(1, center.getIntExtra("tab", 0));
    }

    @Test
    public void unverifiedUserIsSentToVerification() throws Exception {
        JsonObject data = CouponScreens.data();
        // With autonymAuthentication false, a tap opens the verification dialog instead of the
        // share sheet.
        data.addProperty("autonymAuthentication", false);
        open(data);
        Dialog dialog = tapRowButton(R.id.a_);
        assertTrue(texts(dialog.getWindow().getDecorView()).containsAll(Arrays.asList("Verify your identity",
                "Please verify your identity before you share or sell a coupon.")));
        click(dialog, "Verify now");
        Intent verify = shadowOf(activity).getNextStartedActivity();
        assertEquals(DeepLinkCommonHelper.ACTION_WEB, verify.getAction());
        assertEquals("https://coupons.test/verify", verify.getStringExtra("url"));
    }

    @Test
    public void overTodaysLimitShowsTheServersMessage() throws Exception {
        JsonObject data = CouponScreens.data();
        // The 3 set here is the number that the expected message quotes.
        data.addProperty("todayOperationTime", 3);
        open(data);
        Dialog dialog = tapRowButton(R.id.br);
        assertTrue(texts(dialog.getWindow().getDecorView()).containsAll(Arrays.asList("Daily limit reached",
                "You can share or sell up to 3 coupons a day. Please try again tomorrow.")));
    }

    /** One usable coupon that can be shared and sold; waits for its row and the rule. */
    private void open(JsonObject data) throws Exception {
        // addCoupons returns the whole unused list, so get(0) is the new coupon only while that
        // list starts empty.
        JsonObject coupon = addCoupons(data, "unused", "Kitchen", 1).get(0).getAsJsonObject();
        coupon.addProperty("canShare", true);
        coupon.addProperty("canSell", true);
        coupon.addProperty("actualIncome", "12.50");
        server = CouponScreens.startServer(data);
        screen = Robolectric.buildActivity(CouponActivity.class).setup();
        activity = screen.get();
        waitFor("the coupon and the rule", () -> texts(list()).toString().contains("Kitchen")
                && activity.findViewById(R.id.ah).isShown());
    }

    private View list() {
        return activity.findViewById(R.id.a5);
    }

    /** Opens the first row's details, taps its share or sell button and waits for the dialog it opens. */
    private Dialog tapRowButton(int id) {
        list().findViewById(R.id.c1).performClick();
        // The button is looked up after that click, and the assert fails if it is still hidden.
        View button = list().findViewById(id);
        assertTrue(button.isShown());
        // Remembered so that the wait below accepts only a dialog opened by this tap; the value
        // may be null when no dialog has been opened yet.
        Dialog before = ShadowDialog.getLatestDialog();
        button.performClick();
        waitFor("a dialog", () -> ShadowDialog.getLatestDialog() != before && ShadowDialog.getLatestDialog().isShowing());
        return ShadowDialog.getLatestDialog();
    }

    /** Taps the view showing exactly this text in the dialog. */
    private static void click(Dialog dialog, String text) {
        // viewShowing returns null when no shown view reads exactly this text, so a wrong label
        // fails here with a NullPointerException.
        View view = CouponScreens.viewShowing(dialog.getWindow().getDecorView(), text);
        view.performClick();
        // Runs the work the click posted to the main looper, before the caller checks the started
        // intents.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Asks the server stand-in directly, as the app would. */
    private JsonObject server(String functionId) {
        try (InputStreamReader in = new InputStreamReader(new URL("http://" + server.host()
                + "/client.action?functionId=" + functionId).openStream(), StandardCharsets.UTF_8)) {
            return JsonParser.parseReader(in).getAsJsonObject();
        } catch (IOException e) {
            // Wrapped as unchecked so that the BooleanSupplier lambdas passed to waitFor can call
            // this method.
            throw new UncheckedIOException(e);
        }
    }
}
