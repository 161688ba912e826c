/*
 * Forwards a click on whatever view it is attached to into a click on the holder's detail toggle
 * icon, so that icon's own listener runs.
 */
package app.coupon.ui.holder;

import android.view.View;

class ProxyClickListener implements View.OnClickListener {
    final CouponViewHolder holder;

    ProxyClickListener(CouponViewHolder holder) {
        this.holder = holder;
    }

    @Override
    public void onClick(View v) {
        holder.detailToggleIcon.performClick();
    }
}
