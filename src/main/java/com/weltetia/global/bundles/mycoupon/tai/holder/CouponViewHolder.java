/*
 * Selectable coupon row that keeps its parent's colors and changes only layout and binding. It
 * applies the Thai layout and a 26 sp amount with a site-based style, and moves the available
 * label down 5 dp off the Thai site. After the parent binds a coupon, it turns off long-press and
 * rewrites the scope text with an optional prefix.
 */
package com.weltetia.global.bundles.mycoupon.tai.holder;

import app.coupon.ui.holder.SelectableCouponViewHolder;

import android.view.View;
import android.widget.LinearLayout;

import com.weltetia.jdsdk.utils.DPIUtil;
import com.lib.mycoupon.core.mvp.model.entity.CouponEntity;

/**
 * 优惠券条目 VH：调整可用标签间距与金额样式，并屏蔽长按。
 */
public class CouponViewHolder extends SelectableCouponViewHolder {
    public CouponViewHolder(View view) {
        super(view);
    }

    // ======================== Template Method Overrides ========================

    @Override
    protected void bindWithAvailableLine(CouponEntity entity) {
        // Replaces the parent's step entirely with no super call; the label must sit in a
        // LinearLayout or the cast fails.
        if(!isThai){
            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) withAvailableLabel.getLayoutParams();
            layoutParams.topMargin = DPIUtil.dip2px(5.0F);
        }
    }

    @Override
    protected void bindViews() {
        // The Thai layout and amount settings follow the parent setup so they are not overwritten
        // by it.
        super.bindViews();
        super.applyThaiLayout();
        valueView.setAmountTextSize(DPIUtil.sp2px(context, 26.0F));

        // 非国内站点按是否泰国站区分金额样式
        if (!isChina) {
            if (isThai) {
                valueView.setThaiStyle(true);
            } else {
                valueView.setDefaultStyle(true);
            }
        }
    }

    @Override
    public void bind(CouponEntity coupon, boolean selectMode, boolean isSelected) {
        // Runs first so the long-click removal and the scope text set below replace what the
        // parent bound.
        super.bind(coupon, selectMode, isSelected);

        // 屏蔽长按
        contentLayout.setOnLongClickListener(null);

        // 有前缀时拼接在适用范围之前
        String prefix = buildPaddingText();
        // Null means no prefix, so the scope appears alone.
        if (prefix != null) {
            scopeText.setText(prefix + coupon.getScope());
        } else {
            scopeText.setText(coupon.getScope());
        }
    }
}
