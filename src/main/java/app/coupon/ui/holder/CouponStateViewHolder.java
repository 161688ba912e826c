/*
 * Renders coupons that are not in a normal usable state, keyed on couponUseState. The three layout
 * hooks give states 1 and 3 the same fallback backgrounds and theme colours as the selectable row.
 * Every other state gets applyDefaultStyle when no couponBgColorNum is set. renderCoupon then sets
 * the footer, hint, status icon and action button for each state and restyles the button whenever
 * it ends up visible. It also wires states 1 and 3 to listeners that post a CancelSellShare
 * message on the default EventBus.
 */
package app.coupon.ui.holder;

import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.view.View;

import androidx.core.content.ContextCompat;

import com.weltetia.global.bundles.mycoupon.feature.R;
import com.lib.mycoupon.core.mvp.model.entity.CouponEntity;

import app.coupon.common.model.CouponMessage;
import de.greenrobot.event.EventBus;

/**
 * 非正常优惠券展示
 */
public class CouponStateViewHolder extends CouponViewHolder {

    /**
     * 构造方法
     *
     * @param itemView
     */
    public CouponStateViewHolder(View itemView) {
        super(itemView);
    }

    @Override
    protected void bindWithAvailableLine(CouponEntity couponEntity) {
        super.bindWithAvailableLine(couponEntity);
        // States 1 and 3 share one branch. All other states get applyDefaultStyle, and then only
        // when couponBgColorNum is empty, with no theme colour applied.
        switch (couponEntity.couponUseState) {
            case 1:
            case 3:
                if (TextUtils.isEmpty(couponEntity.couponBgColorNum)) {
                    super.faceBackgroundView.setBackgroundResource(R.drawable.bd);
                }
                if (TextUtils.isEmpty(couponEntity.iconButtonColor)) {
                    applyThemeColor(getPrimaryColor());
                }
                break;
            default:
                if (TextUtils.isEmpty(couponEntity.couponBgColorNum)) {
                    applyDefaultStyle();
                }
                break;
        }
    }

    @Override
    protected void bindWithAvailableWide(CouponEntity couponEntity) {
        super.bindWithAvailableWide(couponEntity);
        switch (couponEntity.couponUseState) {
            case 1:
            case 3:
                if (TextUtils.isEmpty(couponEntity.couponBgColorNum)) {
                    super.faceBackgroundView.setBackgroundResource(R.drawable.bg);
                }
                if (TextUtils.isEmpty(couponEntity.iconButtonColor)) {
                    // The wide layout uses colour resource s here instead of getPrimaryColor.
                    applyThemeColor(ContextCompat.getColor(super.context, R.color.s));
                }
                break;
            default:
                if (TextUtils.isEmpty(couponEntity.couponBgColorNum)) {
                    applyDefaultStyle();
                }
                break;
        }
    }

    @Override
    protected void bindNoWithAvailable(CouponEntity couponEntity) {
        super.bindNoWithAvailable(couponEntity);
        switch (couponEntity.couponUseState) {
            case 1:
            case 3:
                if (TextUtils.isEmpty(couponEntity.couponBgColorNum)) {
                    super.faceBackgroundView.setBackgroundResource(R.drawable.bf);
                }
                if (TextUtils.isEmpty(couponEntity.iconButtonColor)) {
                    applyThemeColor(getSecondaryColor());
                }
                break;
            default:
                if (TextUtils.isEmpty(couponEntity.couponBgColorNum)) {
                    applyDefaultStyle();
                }
                break;
        }
    }

    @Override
    public void renderCoupon(CouponEntity couponEntity) {
        super.renderCoupon(couponEntity);
        // 新人优惠
        super.newUserPrice.setBackgroundDrawable(super.context.getResources().getDrawable(R.drawable.l));
        // The badge is shown only for new-user coupons and is removed from the layout otherwise.
        super.newUserPrice.setVisibility(couponEntity.isNewUser() ? View.VISIBLE : View.GONE);
        switch (couponEntity.couponUseState) {
            case 2: {
                // State 2 shows the footer with background y and hides the button, the hint and
                // the left icon.
                super.footerView.setVisibility(View.VISIBLE);
                super.footerView.setBackgroundResource(R.drawable.y);
                super.iconButtonText.setVisibility(View.INVISIBLE);
                super.noActionHint.setVisibility(View.GONE);
                super.leftIcon.setVisibility(View.GONE);
                break;
            }
            case 1:
                super.footerView.setVisibility(View.GONE);
                super.noActionHint.setText(couponEntity.couponStateInfo);
                super.noActionHint.setVisibility(View.VISIBLE);
                // Clearing the compound drawables matters because a recycled row may still carry
                // the b5 drawable set for states 3 and 4.
                super.noActionHint.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
                super.iconButtonText.setText(R.string.i);
                // State 1 offers a cancel-share button whose listener posts flag "0".
                super.iconButtonText.setOnClickListener(cancelShareClickListener);
                super.leftIcon.setImageResource(R.drawable.bb);
                super.leftIcon.setVisibility(View.VISIBLE);
                super.iconButtonText.setVisibility(View.VISIBLE);
                break;
            case 4:
                // State 4 changes the footer background but leaves its visibility as it was, and
                // shows the hint with drawable b5 but no button.
                super.footerView.setBackgroundResource(R.drawable.x);
                super.noActionHint.setVisibility(View.VISIBLE);
                super.noActionHint.setText(couponEntity.couponStateInfo);
                super.noActionHint.setCompoundDrawablesWithIntrinsicBounds(R.drawable.b5, 0, 0, 0);
                super.iconButtonText.setVisibility(View.INVISIBLE);
                super.leftIcon.setVisibility(View.GONE);
                break;
            case 3:
                super.footerView.setVisibility(View.GONE);
                super.noActionHint.setText(couponEntity.couponStateInfo);
                super.noActionHint.setCompoundDrawablesWithIntrinsicBounds(R.drawable.b5, 0, 0, 0);
                super.noActionHint.setVisibility(View.VISIBLE);
                super.iconButtonText.setText(R.string.d);
                // State 3 mirrors state 1 but uses text d, icon b8 and the cancel-sell listener,
                // which posts flag "1".
                super.iconButtonText.setOnClickListener(cancelSellClickListener);
                super.leftIcon.setImageResource(R.drawable.b8);
                super.leftIcon.setVisibility(View.VISIBLE);
                super.iconButtonText.setVisibility(View.VISIBLE);
                break;
            default:
                // Any other state, including 0 or an unknown value, hides the button. It shows the
                // b8 hint only when faceDescriptionText is non-empty.
                super.footerView.setBackgroundResource(R.drawable.z);
                super.iconButtonText.setVisibility(View.INVISIBLE);
                if (super.faceDescriptionText.getText().length() <= 0) {
                    super.noActionHint.setVisibility(View.GONE);
                }else {
                    super.noActionHint.setText(super.context.getString(R.string.b8));
                    super.noActionHint.setVisibility(View.VISIBLE);
                    super.noActionHint.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
                }
                super.leftIcon.setVisibility(View.GONE);
                break;
        }
        // 在非正常的状态下叠加标志
        super.overlayIcon.setVisibility(View.GONE);
        // Only states 1 and 3 make the button visible in the switch above, so only they receive
        // this outline style.
        if(super.iconButtonText.getVisibility() == View.VISIBLE){
            // mutate() gives this row its own drawable state, so changing the stroke does not
            // alter other views using resource u. The cast requires that resource to be a
            // GradientDrawable.
            GradientDrawable gradientDrawable = (GradientDrawable) super.context.getResources().getDrawable(R.drawable.u).mutate();
            // getDimension returns a float in pixels, and the cast truncates it; for example, 1.5
            // becomes 1.
            gradientDrawable.setStroke((int) super.context.getResources().getDimension(R.dimen.q), super
                    .context.getResources().getColor(R.color.p));
            super.iconButtonText.setTextColor(super.context.getResources().getColor(R.color.q));
            super.iconButtonText.setBackgroundDrawable(gradientDrawable);
        }

        // 使用范围内容
        super.scopeText.setTextColor(super.context.getResources().getColor(R.color.k));

    }

    /**
     * 应用通用样式
     */
    private void applyDefaultStyle() {
        super.faceBackgroundView.setBackgroundResource(R.drawable.a1);
        // Mutated for the same reason as the button outline, so the tint from colour f stays on
        // this view only.
        GradientDrawable typeDescriptionDrawable = (GradientDrawable) super.context.getResources().getDrawable(R.drawable.t).mutate();
        typeDescriptionDrawable.setColor(super.context.getResources().getColor(R.color.f));
        super.typeDescriptionView.setBackgroundDrawable(typeDescriptionDrawable);
    }

    /**
     * 取消分享
     */
    private View.OnClickListener cancelShareClickListener = new View.OnClickListener() {

        @Override
        public void onClick(View view) {
            // Flag "0" marks a share cancel, matching the "0" that GetShareSellAuth uses for
            // sharing.
            EventBus.getDefault().post(new CouponMessage("CancelSellShare", coupon, "0"));
        }
    };

    /**
     * 取消卖出换京豆
     */
    private View.OnClickListener cancelSellClickListener = new View.OnClickListener() {

        @Override
        public void onClick(View view) {
            // Flag "1" marks a sell cancel, matching the "1" used for selling.
            EventBus.getDefault().post(new CouponMessage("CancelSellShare", coupon, "1"));
        }
    };
}
