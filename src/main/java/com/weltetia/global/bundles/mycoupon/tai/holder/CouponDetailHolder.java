/*
 * Customizes a selectable coupon row built on its parent holder. It supplies colors from two color
 * resources and picks an icon resource from the primary color string. It sets the amount size and
 * style from the site flags, and moves the available label down when the site is not Thai. After
 * the parent binds a coupon, it shows or hides the icon text by kind and type, turns off
 * long-press, and rewrites the scope text with an optional prefix.
 */
package com.weltetia.global.bundles.mycoupon.tai.holder;

import app.coupon.common.model.CouponViewUtils;
import app.coupon.ui.holder.CouponSelectViewHolder;

import android.view.View;
import android.widget.LinearLayout;

import androidx.core.content.ContextCompat;

import com.weltetia.global.bundles.mycoupon.feature.R;
import com.weltetia.jdsdk.utils.DPIUtil;
import com.lib.mycoupon.core.mvp.model.entity.CouponEntity;

/**
 * 基于 [CouponSelectViewHolder] 的优惠券条目 VH：自定义配色、金额样式与图标显示。
 */
public class CouponDetailHolder extends CouponSelectViewHolder {

    public CouponDetailHolder(View view, String pageId) {
        super(view, pageId);
    }

    @Override
    protected void bindWithAvailableLine(CouponEntity entity) {
        // The parent builds the line first, and the margin is then changed in place on the label's
        // current LayoutParams. The cast throws ClassCastException unless the label's parent is a
        // LinearLayout.
        super.bindWithAvailableLine(entity);
        if(!isThai){
            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) withAvailableLabel.getLayoutParams();
            // Converts 5 dp to pixels for the screen density.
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
        // Parent setup and the Thai layout run before the size and style calls below, so these
        // values win.
        super.bindViews();
        super.applyThaiLayout();

        // 25 sp converted to pixels, one step smaller than the 26 sp used by the sibling holders.
        valueView.setAmountTextSize(DPIUtil.sp2px(context, 25.0F));
        withAvailableLabel.setTextSize(10);

        // 非国内站点按是否泰国站区分金额样式
        if (!isChina) {
            // On the China site neither style call runs, so the amount keeps whatever styling was
            // set earlier.
            if (isThai) {
                valueView.setThaiStyle(true);
            } else {
                valueView.setDefaultStyle(true);
            }
        }

    }

    @Override
    public void bind(CouponEntity coupon, boolean selectMode, boolean isSelected) {
        super.bind(coupon, selectMode, isSelected);

        // For kind 0 only type-2 coupons show the text; a type-1 coupon gets INVISIBLE, which
        // hides it but keeps its space. Any other kind always shows it.
        if (coupon.couponKind == 0) {
            iconButtonText.setVisibility(coupon.getTypeCoupon() == 2 ? View.VISIBLE : View.INVISIBLE);
        } else {
            iconButtonText.setVisibility(View.VISIBLE);
        }

        // 屏蔽长按
        contentLayout.setOnLongClickListener(null);

        // 有前缀时拼接在适用范围之前
        String prefix = buildPaddingText();
        // A null prefix leaves the bare scope; prefix "P" with scope "S" gives "PS".
        if (prefix != null) {
            scopeText.setText(prefix + coupon.getScope());
        } else {
            scopeText.setText(coupon.getScope());
        }
    }

}
