/*
 * Row for a list where coupons can be picked or deleted. bind first lets the base class draw the
 * coupon and switch modes, then replaces its colours and icons with one fixed style. In select
 * mode, checkbox changes post AddSelectCoupon or RemoveSelectCoupon with the coupon id, and a tap
 * on the content clicks the checkbox; outside it, a long press posts DeleteCoupon carrying the
 * coupon.
 */
package app.coupon.ui.holder;

import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.view.View;
import android.widget.CompoundButton;

import app.coupon.common.model.CouponMessage;

import com.weltetia.global.bundles.mycoupon.feature.R;
import com.weltetia.jdsdk.mta.JDMtaUtils;
import com.lib.mycoupon.core.mvp.model.entity.CouponEntity;

import de.greenrobot.event.EventBus;

public class SelectableCouponViewHolder extends CouponViewHolder {

    public SelectableCouponViewHolder(View itemView) {
        super(itemView);
    }

    /**
     * These listeners are field initializers, so they are still null while the base constructor
     * runs; they are first used from bind and bindSelectMode, after construction.
     */
    private CompoundButton.OnCheckedChangeListener checkChangeListener = new CompoundButton.OnCheckedChangeListener() {

        @Override
        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
            if (coupon == null) {
                return;
            }
            JDMtaUtils.onClickWithPageId(context,
                    "Coupons_DeleteCouponsOne", context.getClass().getName(),
                    "Coupons_Main");
            if (isChecked) {
                EventBus.getDefault().post(new CouponMessage("AddSelectCoupon", coupon.getId()));
            } else {
                EventBus.getDefault().post(new CouponMessage("RemoveSelectCoupon", coupon.getId()));
            }
        }
    };
    private View.OnClickListener rowClickListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            // Only the content layout is handled; in select mode, performClick toggles the
            // checkbox, which runs checkChangeListener.
            if (v.getId() == R.id.b5) {
                if (checkMode) {
                    selectCheckBox.performClick();
                }
            }
        }
    };
    private View.OnLongClickListener rowLongClickListener = new View.OnLongClickListener() {

        @Override
        public boolean onLongClick(View v) {
            // Returning false leaves the long press unconsumed.
            if (coupon == null || checkMode) {
                return false;
            }
            JDMtaUtils.onClickWithPageId(context,
                    "Coupons_DeleteCoupon", context.getClass().getName(),
                    "Coupons_Main");
            CouponMessage message = new CouponMessage("DeleteCoupon");
            message.setPayload(coupon);
            EventBus.getDefault().post(message);
            return true;
        }
    };

    @Override
    protected void bindSelectMode(CouponEntity coupon, boolean checked) {
        // The base clears the listener before setting the checked state, so attaching it
        // afterwards posts no event while a recycled row is restored.
        super.bindSelectMode(coupon, checked);
        selectCheckBox.setOnCheckedChangeListener(checkChangeListener);
    }

    @Override
    public void bind(CouponEntity coupon, boolean checkMode, boolean selected) {
        super.bind(coupon, checkMode, selected);

        // These steps override the base background, scope colour, badge fill and icons, and they
        // run even for a null coupon, because super.bind only returns from its own body.
        faceBackgroundView.setBackgroundResource(R.drawable.a1);
        scopeText.setTextColor(context.getResources().getColor(R.color.k));
        GradientDrawable badgeDrawable =
                (GradientDrawable) context.getResources().getDrawable(R.drawable.t).mutate();
        badgeDrawable.setColor(context.getResources().getColor(R.color.f));
        typeDescriptionView.setBackgroundDrawable(badgeDrawable);
        // Both views get the same mutated drawable instance, so they share one background state.
        newUserPrice.setBackgroundDrawable(badgeDrawable);
        leftIcon.setVisibility(View.GONE);
        iconButtonText.setVisibility(View.INVISIBLE);

        // This reads the text that renderCoupon has just set, so it must stay after super.bind.
        if (TextUtils.isEmpty(faceDescriptionText.getText())) {
            noActionHint.setVisibility(View.GONE);
        } else {
            noActionHint.setVisibility(View.VISIBLE);
            noActionHint.setText(context.getString(R.string.b8));
        }
        sellIcon.setVisibility(View.GONE);
        overlayIcon.setVisibility(View.GONE);
        contentLayout.setOnClickListener(rowClickListener);
        contentLayout.setOnLongClickListener(rowLongClickListener);
    }
}
