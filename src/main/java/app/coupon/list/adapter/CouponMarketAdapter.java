/*
 * Specializes the coupon list for holders that render a coupon by its state. Coupon rows are
 * passed to renderCoupon. Placeholder rows are 50 dp shorter while the coupon market is displayed.
 * Hint rows receive a fixed string after the base binding.
 */
package app.coupon.list.adapter;

import app.coupon.ui.holder.CouponStateViewHolder;
import app.coupon.ui.holder.HintViewHolder;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.weltetia.common.deeplinkhelper.DeepLinkCouponCenterHelper;
import com.weltetia.global.bundles.mycoupon.feature.R;
import com.weltetia.jdsdk.utils.DPIUtil;
import com.lib.mycoupon.core.mvp.model.entity.BaseEntity;
import com.lib.mycoupon.core.mvp.model.entity.CouponEntity;

import java.util.ArrayList;

public abstract class CouponMarketAdapter<T extends CouponStateViewHolder> extends CouponListAdapter<T> {

    public CouponMarketAdapter(Context context, ArrayList<BaseEntity> coupons) {
        super(context, coupons);
    }


    @Override
    void bindCouponHolder(RecyclerView.ViewHolder holder, CouponEntity couponEntity) {
        if (couponEntity == null) {
            return;
        }

        if (holder instanceof CouponStateViewHolder) {
            ((CouponStateViewHolder) holder).renderCoupon(couponEntity);
        }
    }

    @Override
    protected void setItemHeight(View view) {
        if (view == null) {
            return;
        }
        ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
        // The flag is read on every call, so a change takes effect on the next bind. The market
        // branch subtracts 173 dp instead of 123 dp, which makes the row 50 dp shorter.
        if (!DeepLinkCouponCenterHelper.isDisplayCouponMarket()) {
            layoutParams.height = (DPIUtil.getHeight() - DPIUtil.dip2px(123.0F));
        } else {
            layoutParams.height = (DPIUtil.getHeight() - DPIUtil.dip2px(173.0F));
        }
    }


    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The base switch runs first and leaves type 4 alone, so the hint text is set only here;
        // R.string.bn is looked up on every bind.
        super.onBindViewHolder(holder, position);
        int itemType = getItemViewType(position);
        // type 4 is the hint item
        if (4 == itemType) {
            HintViewHolder hintViewHolder = (HintViewHolder) holder;
            hintViewHolder.setHint(context.getResources().getString(R.string.bn));
        }
    }
}
