/*
 * Static view helpers for coupon rows build size-spanned price and unit text, cap badge counts,
 * map icon names to drawables, throttle clicks and classify coupon types. Only isFastClick keeps
 * state: a static time of the last accepted click, shared by every caller in the process.
 */
package app.coupon.common.model;

import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.RelativeSizeSpan;

import com.weltetia.global.bundles.mycoupon.feature.R;
import com.lib.mycoupon.core.mvp.model.entity.CouponEntity;

public class CouponViewUtils {
    private static long lastClickTime;

    // Sizes the parts up to the decimal point and after it separately, for a single price or a "-" range.
    public static SpannableString buildPriceSpan(String priceText, float xLargeTextSize, float largeTextSize) {
        if (TextUtils.isEmpty(priceText)) {
            return new SpannableString("");
        }
        try {
            StringBuilder builder = new StringBuilder(priceText);
            // Puts a space before the final character; every size span below stops at length - 2,
            // so that space and the final character keep the view's default size. For example,
            // "12.50x" becomes "12.50 x" (length 7): "12." gets xLarge (0..3) and "50" gets large
            // (3..5).
            builder.insert(priceText.length() - 1, " ");
            priceText = builder.toString();
            int length = priceText.length();
            SpannableString spannableString = new SpannableString(priceText);
            // The dash is looked for after the space is inserted. For "1.5-2.5x", which becomes
            // "1.5-2.5 x", indexBar is 3: "1." and "-" get xLarge, "5" gets large (2..3), "2."
            // gets xLarge (4..6) and the second "5" gets large (6..7).
            if (priceText.contains("-")) {
                int indexBar = priceText.indexOf("-");
                int highStart = indexBar + 1;
                // Offsets inside highText are relative to indexBar + 1, which is why the
                // absolute end below adds indexBar plus 1 plus 1.
                String highText = priceText.substring(highStart);
                int indexPoint = priceText.substring(0, indexBar).indexOf(".");
                int highPointIndex = highText.indexOf(".");
                if (-1 != indexPoint) {
                    spannableString.setSpan(new RelativeSizeSpan(xLargeTextSize), 0, indexPoint + 1, Spanned.SPAN_INCLUSIVE_INCLUSIVE);
                    spannableString.setSpan(new RelativeSizeSpan(xLargeTextSize), indexBar, highStart, Spanned.SPAN_INCLUSIVE_INCLUSIVE);
                    spannableString.setSpan(new RelativeSizeSpan(largeTextSize), indexPoint + 1, indexBar, Spanned.SPAN_INCLUSIVE_INCLUSIVE);
                } else {
                    spannableString.setSpan(new RelativeSizeSpan(xLargeTextSize), 0, indexBar, Spanned.SPAN_INCLUSIVE_INCLUSIVE);
                    spannableString.setSpan(new RelativeSizeSpan(xLargeTextSize), indexBar, highStart, Spanned.SPAN_INCLUSIVE_INCLUSIVE);
                }
                if (-1 != highPointIndex) {
                    spannableString.setSpan(new RelativeSizeSpan(xLargeTextSize), highStart, indexBar + highPointIndex + 1 + 1, Spanned.SPAN_INCLUSIVE_INCLUSIVE);
                    spannableString.setSpan(new RelativeSizeSpan(largeTextSize), indexBar + highPointIndex + 1 + 1, length - 2, Spanned.SPAN_INCLUSIVE_INCLUSIVE);
                } else {
                    spannableString.setSpan(new RelativeSizeSpan(xLargeTextSize), highStart, length - 2, Spanned.SPAN_INCLUSIVE_INCLUSIVE);
                }
            } else {
                int priceIndex = priceText.indexOf(".");
                if (priceIndex != -1) {
                    spannableString.setSpan(new RelativeSizeSpan(xLargeTextSize), 0, priceIndex + 1, Spanned.SPAN_INCLUSIVE_INCLUSIVE);
                    spannableString.setSpan(new RelativeSizeSpan(largeTextSize), priceIndex + 1, length - 2, Spanned.SPAN_INCLUSIVE_INCLUSIVE);
                } else {
                    spannableString.setSpan(new RelativeSizeSpan(xLargeTextSize), 0, length - 2, Spanned.SPAN_INCLUSIVE_INCLUSIVE);
                }
            }
            return spannableString;
        } catch (Exception e) {
            return new SpannableString(priceText);
        }

    }

    /**
     * Sizes every character except the last one, so "abc" sizes "ab" and a one-character input
     * gets an empty span; on failure it returns an empty string rather than the input.
     */
    public static SpannableString buildUnitSpan(String priceUnitText, float largeTextSize) {
        if (TextUtils.isEmpty(priceUnitText)) {
            return new SpannableString("");
        }
        try {
            SpannableString spannableString = new SpannableString(priceUnitText);
            spannableString.setSpan(new RelativeSizeSpan(largeTextSize), 0, priceUnitText.length() - 1, Spanned.SPAN_INCLUSIVE_INCLUSIVE);
            return spannableString;
        } catch (Exception e) {
            return new SpannableString("");
        }

    }

    /**
     * Null, non-numeric or out-of-int-range text parses to 0, so it shows "0"; counts above 99
     * show "99+", and negative numbers pass through unchanged, e.g. "-3".
     */
    public static String formatBadgeCount(String text) {
        int counts = 0;
        try {
            counts = Integer.parseInt(text);
        } catch (Exception e) {
            counts = 0;
        }
        if (counts > 99) {
            return "99+";
        }
        return counts + "";
    }

    /**
     * Null, empty or unknown names return 0. Names 002 and 030 share one drawable, and so do 003
     * and 031.
     */
    public static int getCouponIconRes(String iconName) {
        if (TextUtils.isEmpty(iconName)) {
            return 0;
        }

        switch (iconName){
            case "coupon_001":
                return R.drawable.a1;
            case "coupon_002":
                return R.drawable.bf;
            case "coupon_003":
                return R.drawable.bd;
            case "coupon_004":
                return R.drawable.bg;
            case "coupon_030":
                return R.drawable.bf;
            case "coupon_031":
                return R.drawable.bd;
            case "coupon_032":
                return R.drawable.be;
            default:
                return 0;
        }
    }

    /**
     * Uses the same keys as getCouponIconRes and differs only for 002/030 and 003/031.
     */
    public static int getCouponIconResAlt(String iconName) {
        if (TextUtils.isEmpty(iconName)) {
            return 0;
        }

        switch (iconName){
            case "coupon_001":
                return R.drawable.a1;
            case "coupon_002":
                return R.drawable.aj;
            case "coupon_003":
                return R.drawable.ai;
            case "coupon_004":
                return R.drawable.bg;
            case "coupon_030":
                return R.drawable.aj;
            case "coupon_031":
                return R.drawable.ai;
            case "coupon_032":
                return R.drawable.be;
            default:
                return 0;
        }
    }

    /**
     * Returns true within 800 ms of the last accepted click. A rejected click does not move
     * lastClickTime, so the window always counts from the last accepted one, and the first call
     * normally passes because lastClickTime starts at 0.
     */
    public static boolean isFastClick() {
        long time = System.currentTimeMillis();
        if (time - lastClickTime < 800) {
            return true;
        }
        lastClickTime = time;
        return false;
    }

    /**
     * True exactly for typeCoupon values 4 through 8; couponEntity must be non-null.
     */
    public static boolean isSpecialCoupon(CouponEntity couponEntity) {
        return couponEntity.typeCoupon == 7
                || couponEntity.typeCoupon == 4
                || couponEntity.typeCoupon == 6
                || couponEntity.typeCoupon == 8
                || couponEntity.typeCoupon == 5;

    }
}
