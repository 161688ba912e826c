/*
 * Handles a tap on the empty-list button: posts a "JumpToCouponCenter" event to the default
 * EventBus through CouponHelper, then logs a click with page ids, using the owning holder's item
 * view for the context.
 */
package app.coupon.ui.holder;

import android.view.View;

import com.weltetia.jdsdk.mta.JDMtaUtils;

import app.coupon.event.CouponHelper;

import de.greenrobot.event.EventBus;

class CouponCenterClickListener implements View.OnClickListener {
    final EmptyCouponViewHolder owner;

    CouponCenterClickListener(EmptyCouponViewHolder owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        CouponHelper.postEvent("JumpToCouponCenter", EventBus.getDefault());
        JDMtaUtils.onClickWithPageId(owner.itemView.getContext(), "Coupons_EmptyCouponCenter", "", "Coupons_Main");
    }
}
