/*
 * Holds the row shown when there are no coupons: the constructor sets a fixed image on the icon
 * view and wires the button to a CouponCenterClickListener, which reads this holder's itemView for
 * its context.
 */
package app.coupon.ui.holder;

import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.weltetia.common.R.drawable;
import com.weltetia.global.bundles.mycoupon.feature.R;

public class EmptyCouponViewHolder extends RecyclerView.ViewHolder {
    private ImageView emptyIcon;
    private View emptyButton;

    public EmptyCouponViewHolder(View itemView) {
        super(itemView);

        emptyIcon = itemView.findViewById(R.id.au);
        emptyIcon.setImageResource(drawable.y_07);

        emptyButton = itemView.findViewById(R.id.at);

        // 去领券
        emptyButton.setOnClickListener(new CouponCenterClickListener(this));
    }

}
