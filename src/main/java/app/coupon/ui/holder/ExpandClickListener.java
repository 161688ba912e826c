/*
 * On click, flips a coupon's detail flag and redraws the holder to match: the toggle icon, the
 * detail panel's visibility, and a more-indicator. That indicator is shown on discountView when
 * isThai is set, otherwise as the right-hand drawable of withAvailableLabel. The flag lives on the
 * coupon entity, not in the holder. After each toggle it posts "DECORVIEW_REFRESH" on the default
 * EventBus and sends a "Coupons_MoreInfo" tracking click.
 */
package app.coupon.ui.holder;

import android.view.View;

import app.coupon.list.adapter.CouponListAdapter;
import app.coupon.event.CouponHelper;

import com.weltetia.global.bundles.mycoupon.feature.R;
import com.weltetia.jdsdk.mta.JDMtaUtils;

import de.greenrobot.event.EventBus;

class ExpandClickListener implements View.OnClickListener {

    final CouponViewHolder holder;
    ExpandClickListener(CouponViewHolder holder){
        this.holder = holder;
    }

    @Override
    public void onClick(View v) {
        // With no coupon bound, a click does nothing: no toggle, no event and no tracking.
        if(holder.coupon != null){
            // Flipped first, so every branch below reads the new state.
            holder.coupon.isOpenDetail = !holder.coupon.isOpenDetail;
            if(holder.isThai){
                if(holder.coupon.isOpenDetail){
                    holder.detailToggleIcon.setImageResource(R.drawable.a3);
                    holder.detailPanel.setVisibility(View.VISIBLE);
                    if(holder.coupon.withAvailableMore){
                        holder.discountView.setIcon(R.drawable.a7);
                        holder.discountView.setIconVisibility(View.VISIBLE);
                    }else{
                        // When opening without more, the icon is cleared to 0 as well as hidden;
                        // the collapsing branch below only hides it.
                        holder.discountView.setIcon(0);
                        holder.discountView.setIconVisibility(View.GONE);
                    }
                }else{
                    holder.detailToggleIcon.setImageResource(R.drawable.a2);
                    holder.detailPanel.setVisibility(View.GONE);
                    if(holder.coupon.withAvailableMore){
                        holder.discountView.setIcon(R.drawable.a6);
                        holder.discountView.setIconVisibility(View.VISIBLE);
                    }else{
                        holder.discountView.setIconVisibility(View.GONE);
                    }
                }
            }else{
                if(holder.coupon.isOpenDetail){
                    holder.detailToggleIcon.setImageResource(R.drawable.a3);
                    holder.detailPanel.setVisibility(View.VISIBLE);
                    if(holder.coupon.withAvailableMore){
                        // The four arguments are left, top, right and bottom, so only a right-hand
                        // drawable is set, and all zeros removes it.
                        holder.withAvailableLabel.setCompoundDrawablesWithIntrinsicBounds(0,0,R.drawable.a7,0);
                    }else{
                        holder.withAvailableLabel.setCompoundDrawablesWithIntrinsicBounds(0,0,0,0);
                    }
                }else{
                    holder.detailToggleIcon.setImageResource(R.drawable.a2);
                    holder.detailPanel.setVisibility(View.GONE);
                    if(holder.coupon.withAvailableMore){
                        holder.withAvailableLabel.setCompoundDrawablesWithIntrinsicBounds(0,0,R.drawable.a6,0);
                    }else{
                        holder.withAvailableLabel.setCompoundDrawablesWithIntrinsicBounds(0,0,0,0);
                    }
                }
            }
            // Posted only after the views are updated, so listeners see the new state.
            CouponHelper.postEvent("DECORVIEW_REFRESH", EventBus.getDefault());
            JDMtaUtils.onClickWithPageId(holder.itemView.getContext(), "Coupons_MoreInfo", CouponListAdapter.class.getName(), "Coupons_Main");
        }
    }
}
