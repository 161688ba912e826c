/*
 * Binds one coupon entity onto a recycled list row. The constructor works out two locale flags and
 * finds each child view once. bind then calls renderCoupon, which fills the value, texts, badges,
 * action buttons, background and time views from the entity, and afterwards switches the row into
 * select mode or normal mode. Because rows are reused, most branches set both the shown and the
 * hidden state of a view rather than only one. The flags isThai and isChina choose which of two
 * parallel views carries the with-available text and how face types 1 and 2 are drawn.
 */
package app.coupon.ui.holder;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.text.TextPaint;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import app.coupon.common.model.CouponViewUtils;

import com.weltetia.common.R.color;
import com.weltetia.common.unification.uniconfig.UnIconConfigHelper;
import com.weltetia.global.bundles.mycoupon.feature.R;
import com.weltetia.jdsdk.utils.DPIUtil;
import com.weltetia.sdk.language.LanguageUtil;
import com.lib.mycoupon.core.mvp.model.entity.CouponEntity;
import com.lib.mycoupon.core.mvp.view.view.CouponValueView;
import com.lib.mycoupon.core.mvp.view.view.DiscountCouponView;
import com.lib.mycoupon.core.mvp.view.view.PriceTextView;

public class CouponViewHolder extends RecyclerView.ViewHolder {
    /**
     * Last coupon passed to renderCoupon; subclass listeners read it at click time and do nothing
     * while it is still null.
     */
    protected CouponEntity coupon;
    protected Context context;
    protected ImageView detailToggleIcon;
    protected View detailPanel;
    /**
     * Copied from bind's argument on every bind; subclass listeners read it at click time.
     */
    protected boolean checkMode = false;
    protected PriceTextView typeDescriptionView;
    protected RelativeLayout contentLayout;
    protected CheckBox selectCheckBox;
    protected TextView faceDescriptionText;
    protected TextView iconButtonText;
    protected View detailClickArea;
    protected TextView scopeText;
    protected View sellButton;
    protected View shareButton;
    private LinearLayout valueContainer;
    protected CouponValueView valueView;
    protected DiscountCouponView discountView;
    protected ImageView leftIcon;
    protected TextView withAvailableLabel;
    protected TextView withAvailableView;
    protected View faceBackgroundView;
    protected TextView timeText;
    protected View sellIcon;
    protected View shareIcon;
    protected View overlayIcon;
    protected View actionContainer;
    protected View footerView;
    protected View shareSellBadge;
    protected TextView noActionHint;
    /**
     * When true, withAvailableView carries the with-available text and withAvailableLabel is
     * hidden; otherwise withAvailableLabel carries it.
     */
    protected boolean isThai;
    private View.OnClickListener expandClickListener;
    private View.OnClickListener withAvailableClickListener;
    private TextView startTimeText;
    private TextView startTimeEndText;
    private TextView hourSeparatorText;
    protected PriceTextView newUserPrice;
    private TextView appOnlyTag;
    /**
     * Prepended to every scope text in renderCoupon; it starts empty, so by default the scope
     * shows unchanged.
     */
    protected StringBuffer prefixBuffer = new StringBuffer();
    /**
     * Only face types 1 and 2 depend on this: when true they draw a price span in valueView,
     * otherwise they hand the value to discountView.
     */
    protected boolean isChina;

    public CouponViewHolder(View itemView) {
        super(itemView);
        context = itemView.getContext();
        // Both flags come from the country of the app language code, compared in upper and lower
        // case; a null context makes both false.
        isThai = context != null && (TextUtils.equals("TH", LanguageUtil.getCountryFromLanguageCode(LanguageUtil.getAppLanguageCode(context))) || TextUtils.equals("th", LanguageUtil.getCountryFromLanguageCode(LanguageUtil.getAppLanguageCode(context))));
        isChina = context != null && (TextUtils.equals("CN", LanguageUtil.getCountryFromLanguageCode(LanguageUtil.getAppLanguageCode(context))) || TextUtils.equals("cn", LanguageUtil.getCountryFromLanguageCode(LanguageUtil.getAppLanguageCode(context))));
        // bindViews runs inside this constructor, before any subclass field initializers, so an
        // override cannot rely on its own fields yet; the two listeners are built afterwards and
        // receive this holder.
        bindViews();
        expandClickListener = new ExpandClickListener(this);
        withAvailableClickListener = new ProxyClickListener(this);
    }

    /**
     * Puts the row into select mode. bind calls it after renderCoupon, so it overrides the toggle
     * icon and the clickability that renderCoupon has just set. A null coupon leaves the row
     * untouched.
     */
    protected void bindSelectMode(CouponEntity coupon, boolean checked) {
        if (coupon == null) {
            return;
        }
        detailToggleIcon.setVisibility(View.INVISIBLE);
        selectCheckBox.setVisibility(View.VISIBLE);
        // The listener is cleared before setChecked, so restoring the state of a recycled checkbox
        // fires no change callback; a subclass can attach its own after calling this.
        selectCheckBox.setOnCheckedChangeListener(null);
        selectCheckBox.setChecked(checked);

        LinearLayout.LayoutParams rllp = ((LinearLayout.LayoutParams) contentLayout
                .getLayoutParams());
        // The right margin is the negative of dimension b, where the normal branch of bind uses
        // +b, so in select mode the content can extend past its parent's right edge by that
        // amount.
        rllp.setMargins((int) context.getResources().getDimension(R.dimen.b),
                (int) context.getResources().getDimension(R.dimen.c),
                -(int) context.getResources().getDimension(R.dimen.b),
                (int) context.getResources().getDimension(R.dimen.c));
        // Taps on the content and detail areas are disabled and the detail panel is hidden
        // whatever isOpenDetail says; the normal branch of bind turns clickability back on.
        contentLayout.setClickable(false);
        detailClickArea.setClickable(false);
        detailPanel.setVisibility(View.GONE);
    }

    /**
     * Layout for coupon type 1: the label sits 9dp lower and the value view gets no bottom margin.
     * The text goes to withAvailableView for Thai and to withAvailableLabel otherwise, and it is
     * hidden when empty. Both views need LinearLayout parents, as the casts require.
     */
    protected void bindWithAvailableLine(CouponEntity coupon) {
        ((LinearLayout.LayoutParams) withAvailableLabel.getLayoutParams()).topMargin = DPIUtil.dip2px(9);
        ((LinearLayout.LayoutParams) valueView.getLayoutParams()).bottomMargin = 0;

        String withAvailable = coupon.withAvailable;
        if (isThai) {
            withAvailableLabel.setVisibility(View.GONE);
            if (!TextUtils.isEmpty(withAvailable)) {
                withAvailableView.setVisibility(View.VISIBLE);
                withAvailableView.setText(withAvailable);
            } else {
                withAvailableView.setVisibility(View.GONE);
            }
        } else {
            if (TextUtils.isEmpty(withAvailable)) {
                withAvailableLabel.setVisibility(View.GONE);
            } else {
                withAvailableLabel.setVisibility(View.VISIBLE);
                withAvailableLabel.setText(withAvailable);
            }
        }
    }

    /**
     * Type 2: like bindWithAvailableLine, but it keeps the label's top margin and, for Thai, does
     * not hide withAvailableLabel, leaving whatever visibility renderCoupon set earlier.
     */
    protected void bindWithAvailableWide(CouponEntity coupon) {
        ((LinearLayout.LayoutParams) valueView.getLayoutParams()).bottomMargin = 0;

        String withAvailable = coupon.withAvailable;
        if (isThai) {
            if (!TextUtils.isEmpty(withAvailable)) {
                withAvailableView.setVisibility(View.VISIBLE);
                withAvailableView.setText(withAvailable);
            } else {
                withAvailableView.setVisibility(View.GONE);
            }
        } else {
            if (TextUtils.isEmpty(withAvailable)) {
                withAvailableLabel.setVisibility(View.GONE);
            } else {
                withAvailableLabel.setVisibility(View.VISIBLE);
                withAvailableLabel.setText(withAvailable);
            }
        }
    }

    /**
     * Type 0: hides the label whatever withAvailable holds and leaves 5dp under the value view.
     */
    protected void bindNoWithAvailable(CouponEntity coupon) {
        ((LinearLayout.LayoutParams) valueView.getLayoutParams()).bottomMargin = DPIUtil.dip2px(5);
        withAvailableLabel.setVisibility(View.GONE);
    }

    /**
     * Returns a run of spaces wide enough for text placed after it to clear the type description
     * badge and, when it is shown, the new-user price plus 10dp. The views are measured with
     * unspecified specs, so the result is their natural width even before layout.
     */
    protected String buildPaddingText() {
        StringBuilder text = new StringBuilder();
        float width = this.scopeText.getPaint().measureText(itemView.getResources().getString(R.string.c5));
        typeDescriptionView.measure(
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        float typeDescriptionWidth = typeDescriptionView.getMeasuredWidth();
        // 新人专享价
        int newUserWidth = 0;
        // newUserPrice may be absent from the layout; a null or non-visible one adds nothing to
        // the width.
        if (newUserPrice != null && newUserPrice.getVisibility() == View.VISIBLE) {
            newUserPrice.measure(
                    View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
                    View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
            newUserWidth = newUserPrice.getMeasuredWidth() + DPIUtil.dip2px(10);
        }
        // The count is the badge width divided by the measured width of string c5 in the scope
        // paint, truncated, plus two. Example: a badge width of 95 and a new-user width of 40 + 20
        // (10dp at density 2), with c5 at 10, gives (95 + 60) / 10 = 15.5, so 15 + 2 = 17 spaces.
        int count = (int) ((typeDescriptionWidth + newUserWidth) / width) + 2;
        for (int i = 0; i < count; i++) {
            text.append(" ");
        }
        return text.toString();
    }

    protected int getPrimaryColor() {
        return ContextCompat.getColor(itemView.getContext(), R.color.t);
    }

    /**
     * Fallback background resource for a colour key when UnIconConfigHelper has no drawable for
     * it; being protected, a subclass can supply its own mapping.
     */
    protected int getBgColorRes(String key) {
        return CouponViewUtils.getCouponIconRes(key);
    }

    protected int getSecondaryColor() {
        return ContextCompat.getColor(itemView.getContext(), R.color.u);
    }

    /**
     * Makes the type description suffixed and wrap-content, with 2dp padding on each side; for
     * Thai it also zeroes the top margins of the label and the value view.
     */
    protected void applyThaiLayout() {
        typeDescriptionView.setSuffixed(true);
        typeDescriptionView.getLayoutParams().width = ViewGroup.LayoutParams.WRAP_CONTENT;
        int padding = DPIUtil.dip2px(2);
        typeDescriptionView.setPadding(padding, 0, padding, 0);
        if (isThai) {
            LinearLayout.LayoutParams param = (LinearLayout.LayoutParams) withAvailableLabel
                    .getLayoutParams();
            param.topMargin = 0;
            withAvailableLabel.requestLayout();
            LinearLayout.LayoutParams valueParam = (LinearLayout.LayoutParams) valueView
                    .getLayoutParams();
            // Removing valueView and adding it back moves it to the end of valueContainer's
            // children, and the re-add applies the zeroed margin.
            valueContainer.removeView(valueView);
            valueParam.topMargin = 0;
            valueContainer.addView(valueView);
        }
    }

    /**
     * Finds each child view once per holder. bind and renderCoupon dereference these fields
     * directly, so the inflated layout must contain the ids they use.
     */
    protected void bindViews() {
        selectCheckBox = itemView.findViewById(R.id.bq);
        contentLayout = itemView.findViewById(R.id.b5);
        valueContainer = itemView.findViewById(R.id.b_);
        typeDescriptionView = itemView.findViewById(R.id.cj);
        valueView = itemView.findViewById(R.id.cw);
        discountView = itemView.findViewById(R.id.cx);
        withAvailableView = itemView.findViewById(R.id.c4);
        withAvailableLabel = itemView.findViewById(R.id.c5);
        scopeText = itemView.findViewById(R.id.cr);
        timeText = itemView.findViewById(R.id.cc);
        faceDescriptionText = itemView.findViewById(R.id.bf);
        iconButtonText = itemView.findViewById(R.id.cs);
        leftIcon = itemView.findViewById(R.id.bg);
        detailToggleIcon = itemView.findViewById(R.id.ai);
        detailPanel = itemView.findViewById(R.id.cq);
        faceBackgroundView = itemView.findViewById(R.id.cy);

        shareButton = itemView.findViewById(R.id.a_);
        sellButton = itemView.findViewById(R.id.br);
        detailClickArea = itemView.findViewById(R.id.c1);
        sellIcon = itemView.findViewById(R.id.i);
        shareIcon = itemView.findViewById(R.id.k);
        overlayIcon = itemView.findViewById(R.id.h);
        actionContainer = itemView.findViewById(R.id.c0);
        footerView = itemView.findViewById(R.id.o);
        noActionHint = itemView.findViewById(R.id.bs);
        shareSellBadge = itemView.findViewById(R.id.by);

        startTimeText = itemView.findViewById(R.id.al);
        startTimeEndText = itemView.findViewById(R.id.ak);
        hourSeparatorText = itemView.findViewById(R.id.am);
        appOnlyTag = itemView.findViewById(R.id.ci);
        newUserPrice = itemView.findViewById(R.id.bh);
    }

    /**
     * Entry point for each adapter bind: renderCoupon draws the coupon, then the row is switched
     * to select mode or normal mode. A null coupon returns before anything is done, leaving the
     * recycled row as it was.
     */
    public void bind(CouponEntity coupon, boolean checkMode, boolean selected) {
        if (coupon == null) {
            return;
        }

        this.checkMode = checkMode;
        renderCoupon(coupon);
        if (checkMode) {
            bindSelectMode(coupon, selected);
        } else {
            this.selectCheckBox.setVisibility(View.GONE);

            // Normal mode restores the symmetric margins b and c and makes the content tappable.
            // The detail area is clickable only while renderCoupon has left the toggle icon
            // visible.
            LinearLayout.LayoutParams rllp = ((LinearLayout.LayoutParams) contentLayout
                    .getLayoutParams());
            rllp.setMargins((int) context.getResources().getDimension(R.dimen.b),
                    (int) context.getResources().getDimension(R.dimen.c),
                    (int) context.getResources().getDimension(R.dimen.b),
                    (int) context.getResources().getDimension(R.dimen.c));
            contentLayout.setClickable(true);
            if (detailToggleIcon.getVisibility() == View.VISIBLE) {
                detailClickArea.setClickable(true);
            } else {
                detailClickArea.setClickable(false);
            }
        }
    }

    /**
     * Sets the view contents from the entity without touching select-mode state; later steps here
     * override earlier ones, as noted below.
     */
    public void renderCoupon(CouponEntity coupon) {
        if (coupon == null) {
            return;
        }
        this.coupon = coupon;
        // Drawable a3 and a visible panel when isOpenDetail is set; drawable a2 and a hidden panel
        // otherwise.
        if (coupon.isOpenDetail) {
            this.detailToggleIcon.setImageResource(R.drawable.a3);
            this.detailPanel.setVisibility(View.VISIBLE);
        } else {
            this.detailToggleIcon.setImageResource(R.drawable.a2);
            this.detailPanel.setVisibility(View.GONE);
        }
        // The same expand listener goes on three views, so tapping the icon, the face description
        // or the detail area has the same effect.
        detailToggleIcon.setOnClickListener(expandClickListener);
        faceDescriptionText.setOnClickListener(expandClickListener);
        detailClickArea.setOnClickListener(expandClickListener);
        if (coupon != null) {
            if (!TextUtils.isEmpty(coupon.couponFaceDescription)) {
                faceDescriptionText.setVisibility(View.VISIBLE);
            } else {
                faceDescriptionText.setVisibility(View.GONE);
            }
        }
        if (coupon != null) {
            String des = coupon.couponFaceDescription;
            if (!TextUtils.isEmpty(des)) {
                faceDescriptionText.setText(des);
            } else {
                faceDescriptionText.setText("");
            }
        }
        timeText.setText(coupon.startAndEndTime);
        // The value is drawn only for a non-empty faceType; with an empty one, the value views
        // keep whatever the recycled row last showed.
        if (!TextUtils.isEmpty(coupon.faceType)) {
            String withAvailable = coupon.withAvailable;
            if (isThai) {
                withAvailableLabel.setVisibility(View.GONE);
                if (!TextUtils.isEmpty(withAvailable)) {
                    withAvailableView.setVisibility(View.VISIBLE);
                    withAvailableView.setText(withAvailable);
                } else {
                    withAvailableView.setVisibility(View.GONE);
                }
            } else {
                if (TextUtils.isEmpty(withAvailable)) {
                    withAvailableLabel.setVisibility(View.GONE);
                } else {
                    withAvailableLabel.setVisibility(View.VISIBLE);
                    withAvailableLabel.setText(withAvailable);
                }
            }
            valueView.setVisibility(View.VISIBLE);
            discountView.setVisibility(View.GONE);
            TextPaint paint = valueView.getPaint();
            // Face types "0" to "5" choose the value styling; any other string leaves valueView
            // visible with its previous text. Types 1 and 2 draw a price span when isChina is true
            // and switch to discountView otherwise. Type 3 also sets background be, which a
            // non-empty couponBgColorNum replaces further down.
            switch (coupon.faceType) {
                case "0":
                    valueView.setSystemDraw(false);
                    paint.setFakeBoldText(false);
                    valueView.setText(coupon.getFaceValue());
                    break;
                case "1":
                    if (isChina) {
                        valueView.setSystemDraw(true);
                        paint.setFakeBoldText(true);
                        valueView.setTextSize(15);
                        valueView.setText(CouponViewUtils.buildPriceSpan(coupon.getFaceValue(), 2.9333334f, 1.5f));
                    } else {
                        valueView.setVisibility(View.GONE);
                        discountView.setVisibility(View.VISIBLE);
                        discountView.setDiscountText(coupon.getFaceValue());
                    }
                    break;
                case "2":
                    if (isChina) {
                        valueView.setSystemDraw(true);
                        paint.setFakeBoldText(true);
                        valueView.setTextSize(12);
                        valueView.setText(CouponViewUtils.buildPriceSpan(coupon.getFaceValue(), 2.9166667f, 1.5f));
                    } else {
                        valueView.setVisibility(View.GONE);
                        discountView.setVisibility(View.VISIBLE);
                        discountView.setDiscountText(coupon.getFaceValue());
                    }
                    break;
                case "3":
                    valueView.setSystemDraw(true);
                    paint.setFakeBoldText(true);
                    valueView.setTextSize(30);
                    faceBackgroundView.setBackgroundResource(R.drawable.be);
                    valueView.setText(coupon.getFaceValue());
                    break;
                case "4":
                    valueView.setSystemDraw(true);
                    paint.setFakeBoldText(true);
                    valueView.setTextSize(15);
                    valueView.setText(CouponViewUtils.buildUnitSpan(coupon.getFaceValue(), 2.3333333f));
                    break;
                case "5":
                    valueView.setSystemDraw(true);
                    paint.setFakeBoldText(true);
                    valueView.setTextSize(15);
                    valueView.setText(CouponViewUtils.buildUnitSpan(coupon.getFaceValue(), 2.9333334f));
                    break;
            }
        }
        String typeDescription = coupon.getTypeDescription();
        newUserPrice.setVisibility(coupon.isNewUser() ? View.VISIBLE : View.GONE);
        typeDescriptionView.setText(typeDescription);
        this.scopeText.setText(prefixBuffer.toString() + coupon.getScope());
        if (!coupon.appUseOnly) {
            appOnlyTag.setVisibility(View.GONE);
        } else {
            appOnlyTag.setVisibility(View.VISIBLE);
            // gradient is true only for a non-empty key other than coupon_001. A key such as
            // coupon_003 gives drawable al and colour c_262626, while an empty key or coupon_001
            // gives drawable am and colour v.
            String bgNum = coupon.couponBgColorNum;
            boolean gradient = false;
            if (!TextUtils.isEmpty(bgNum)) {
                gradient = !TextUtils.equals("coupon_001", bgNum);
            }
            appOnlyTag.setBackgroundResource(gradient ? R.drawable.al : R.drawable.am);
            appOnlyTag.setTextColor(gradient ?
                    ContextCompat.getColor(itemView.getContext(), color.c_262626) :
                    ContextCompat.getColor(itemView.getContext(), R.color.v)
            );
        }
        // The action container hides only when neither selling nor sharing is allowed. Below, the
        // no-action hint shows only when sell, share and overlay are all off, and the badge shows
        // only when both share and sell are on.
        if (!coupon.canSell && !coupon.canShare) {
            actionContainer.setVisibility(View.GONE);
        } else {
            actionContainer.setVisibility(View.VISIBLE);
        }
        if (coupon.canShare) {
            shareButton.setVisibility(View.VISIBLE);
            shareIcon.setVisibility(View.VISIBLE);
        } else {
            shareButton.setVisibility(View.GONE);
            shareIcon.setVisibility(View.GONE);
        }
        if (coupon.canSell) {
            sellButton.setVisibility(View.VISIBLE);
            sellIcon.setVisibility(View.VISIBLE);
        } else {
            sellButton.setVisibility(View.GONE);
            sellIcon.setVisibility(View.GONE);
        }
        if (coupon.canOverlay) {
            overlayIcon.setVisibility(View.VISIBLE);
        } else {
            overlayIcon.setVisibility(View.GONE);
        }
        if (!coupon.canSell && !coupon.canShare && !coupon.canOverlay) {
            noActionHint.setVisibility(View.VISIBLE);
        } else {
            noActionHint.setVisibility(View.GONE);
        }
        if (coupon.canShare && coupon.canSell) {
            shareSellBadge.setVisibility(View.VISIBLE);
        } else {
            shareSellBadge.setVisibility(View.GONE);
        }
        // A configured drawable for the key wins over the bundled resource from getBgColorRes. An
        // empty key leaves the background from case "3" or from the previous coupon.
        if (!TextUtils.isEmpty(coupon.couponBgColorNum)) {
            Drawable drawable = UnIconConfigHelper.getDrawable(coupon.couponBgColorNum);
            if (drawable != null) {
                faceBackgroundView.setBackgroundDrawable(drawable);
            } else {
                faceBackgroundView.setBackgroundResource(getBgColorRes(coupon.couponBgColorNum));
            }
        }
        // Color.parseColor throws for strings it cannot read; the catch lets the bind continue and
        // leaves the badge and button with their previous tint.
        if (!TextUtils.isEmpty(coupon.iconButtonColor)) {
            try {
                applyThemeColor(Color.parseColor(coupon.iconButtonColor));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // The split start and end views show only for an hour coupon whose four day and minute
        // fields are all non-empty; otherwise the single timeText line shows. Each split view puts
        // the day and the minute on two lines, for example startDay, a newline, then startMinute.
        if (!coupon.isHourCoupon) {
            this.startTimeText.setVisibility(View.GONE);
            this.startTimeEndText.setVisibility(View.GONE);
            this.hourSeparatorText.setVisibility(View.GONE);
            timeText.setVisibility(View.VISIBLE);
        } else {
            if (TextUtils.isEmpty(coupon.startDay) || TextUtils.isEmpty(coupon.startMinute) || TextUtils.isEmpty(coupon.endDay) || TextUtils.isEmpty(coupon.endMinute)) {
                this.startTimeText.setVisibility(View.GONE);
                this.startTimeEndText.setVisibility(View.GONE);
                this.hourSeparatorText.setVisibility(View.GONE);
                timeText.setVisibility(View.VISIBLE);
            } else {
                this.startTimeText.setVisibility(View.VISIBLE);
                this.startTimeEndText.setVisibility(View.VISIBLE);
                this.hourSeparatorText.setVisibility(View.VISIBLE);
                timeText.setVisibility(View.GONE);
                this.startTimeText.setText(coupon.startDay + "\n" + coupon.startMinute);
                this.startTimeEndText.setText(coupon.endDay + "\n" + coupon.endMinute);
            }
        }
        if (coupon != null) {
            // The detail toggle is hidden when there is nothing to expand: no face description and
            // neither share nor sell. bind later reads this visibility to decide whether the
            // detail area is clickable.
            if (TextUtils.isEmpty(coupon.couponFaceDescription) && !coupon.canShare && !coupon.canSell) {
                detailToggleIcon.setVisibility(View.GONE);
                detailClickArea.setClickable(false);
            } else {
                detailToggleIcon.setVisibility(View.VISIBLE);
                detailClickArea.setClickable(true);
                detailClickArea.setOnClickListener(expandClickListener);
            }
        }
        // This runs after the faceType block, so its label visibility and margins win: type 0
        // hides the label even when withAvailable has text. Any other type value keeps the margins
        // from the previous bind.
        switch (coupon.getTypeCoupon()) {
            case 0:
                bindNoWithAvailable(coupon);
                break;
            case 1:
                bindWithAvailableLine(coupon);
                break;
            case 2:
                bindWithAvailableWide(coupon);
                break;

        }
        // When withAvailableMore is set, the with-available view becomes tappable and shows a7 if
        // the detail is open or a6 if not. Otherwise the listeners and icons are removed, so a
        // recycled row stops reacting. Thai puts the icon on discountView; other locales put it as
        // an end drawable on the label.
        if (isThai) {
            if (coupon.withAvailableMore) {
                withAvailableView.setOnClickListener(withAvailableClickListener);
                if (coupon.isOpenDetail) {
                    discountView.setIcon(R.drawable.a7);
                    discountView.setIconVisibility(View.VISIBLE);
                } else {
                    discountView.setIcon(R.drawable.a6);
                    discountView.setIconVisibility(View.VISIBLE);
                }
                discountView.setOnClickListener(expandClickListener);
            } else {
                withAvailableView.setOnClickListener(null);
                discountView.setOnClickListener(null);
                discountView.setIconVisibility(View.GONE);
            }
        } else {
            if (coupon.withAvailableMore) {
                withAvailableLabel.setOnClickListener(withAvailableClickListener);
                if (coupon.isOpenDetail) {
                    withAvailableLabel.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.a7, 0);
                } else {
                    withAvailableLabel.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.a6, 0);
                }
            } else {
                withAvailableLabel.setOnClickListener(null);
                withAvailableLabel.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
            }
        }
    }

    /**
     * Tints the type badge fill and the icon button's stroke and text with one colour. Resources
     * share drawable state between loaded copies, so t and u are mutated first and setColor
     * reaches no other row.
     */
    protected void applyThemeColor(int iconButtonColor) {
        // The casts require drawables t and u to inflate to GradientDrawable.
        GradientDrawable typeDescriptionDrawable =
                (GradientDrawable) context.getResources().getDrawable(R.drawable.t).mutate();
        typeDescriptionDrawable.setColor(iconButtonColor);
        typeDescriptionView.setBackgroundDrawable(typeDescriptionDrawable);

        GradientDrawable gradientDrawable =
                (GradientDrawable) context.getResources().getDrawable(R.drawable.u).mutate();
        // 设置矩形框的边框颜色与宽度
        gradientDrawable.setStroke((int) context.getResources().getDimension(R.dimen.q), iconButtonColor);

        iconButtonText.setBackgroundDrawable(gradientDrawable);
        iconButtonText.setTextColor(iconButtonColor);
    }
}
