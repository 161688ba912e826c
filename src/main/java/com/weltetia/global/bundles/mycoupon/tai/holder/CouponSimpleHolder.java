/*
 * Applies the same colors, icon mapping, amount sizing and site-based amount style as the detail
 * holder, but to a state-display coupon row. After the parent renders a coupon, the icon button
 * text is hidden for every coupon and the scope text is rebuilt with an optional prefix. bindViews
 * runs the parent's setup and the Thai layout before its own amount size and style, so its
 * settings are applied last.
 */
package com.weltetia.global.bundles.mycoupon.tai.holder;

import app.coupon.common.model.CouponViewUtils;
import app.coupon.ui.holder.CouponStateViewHolder;

import android.view.View;
import android.widget.LinearLayout;

import androidx.core.content.ContextCompat;

import com.weltetia.global.bundles.mycoupon.feature.R;
import com.weltetia.jdsdk.utils.DPIUtil;
import com.lib.mycoupon.core.mvp.model.entity.CouponEntity;

/**
 * 基于 [CouponStateViewHolder] 的优惠券条目 VH：自定义配色与金额样式，并隐藏图标按钮文案。
 */
public class CouponSimpleHolder extends CouponStateViewHolder {

    public CouponSimpleHolder(View view) {
        super(view);
    }

    @Override
    protected void bindWithAvailableLine(CouponEntity entity) {
        // There is no super call, so the parent's version of this step never runs here. Only the 5
        // dp top margin is applied, and only off the Thai site, through the label's existing
        // LinearLayout params.
        if(!isThai){
            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) withAvailableLabel.getLayoutParams();
            layoutParams.topMargin = DPIUtil.dip2px(5.0F);
        }
    }

    // ======================== Color overrides ========================

    @Override
    protected int getPrimaryColor() {
        return ContextCompat.getColor(itemView.getContext(), R.color.g);
    }

    @Override
    protected int getSecondaryColor() {
        return ContextCompat.getColor(itemView.getContext(), R.color.h);
    }

    @Override
    protected int getBgColorRes(String primaryColor) {
        return CouponViewUtils.getCouponIconResAlt(primaryColor);
    }

    // ======================== Template Method Overrides ========================

    @Override
    protected void bindViews() {
        super.bindViews();
        super.applyThaiLayout();

        // 26 sp converted to pixels for the amount text.
        valueView.setAmountTextSize(DPIUtil.sp2px(context, 26.0F));

        // 非国内站点按是否泰国站区分金额样式
        if (!isChina) {
            // Non-China sites choose between the Thai and default amount styles; the China site
            // skips both.
            if (isThai) {
                valueView.setThaiStyle(true);
            } else {
                valueView.setDefaultStyle(true);
            }
        }
    }

    @Override
    public void renderCoupon(CouponEntity coupon) {
        // The parent render runs first, so the visibility and scope changes below override its
        // values.
        super.renderCoupon(coupon);

        // INVISIBLE rather than GONE keeps the text's space, so rows line up whatever the coupon.
        iconButtonText.setVisibility(View.INVISIBLE);
        scopeText.requestLayout();

        // 有前缀时拼接在适用范围之前
        String prefix = buildPaddingText();
        // With a non-null prefix the scope shows as prefix followed by scope, with no separator
        // added.
        if (prefix != null) {
            scopeText.setText(prefix + coupon.getScope());
        } else {
            scopeText.setText(coupon.getScope());
        }
    }
}
