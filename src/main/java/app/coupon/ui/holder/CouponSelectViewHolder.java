/*
 * Binds a coupon row for the selectable coupon list and turns its taps, long presses and checkbox
 * changes into CouponMessage events posted on the default EventBus. The three layout hooks fall
 * back to local backgrounds and theme colours when the entity supplies none. bind then sets icons,
 * the hint and the button, and attaches the listeners. The listeners are fields reused across
 * rebinds and read the holder's current coupon and checkMode, so they always act on the entity
 * bound last. jumpToActivity attaches the pageId given to the constructor to the jump message.
 */
package app.coupon.ui.holder;

import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.View;
import android.widget.CompoundButton;

import androidx.core.content.ContextCompat;

import com.weltetia.common.unification.uniconfig.UnIconConfigHelper;
import com.weltetia.global.bundles.mycoupon.feature.R;
import com.weltetia.jdsdk.mta.JDMtaUtils;
import com.lib.mycoupon.core.mvp.model.entity.CouponEntity;

import app.coupon.common.model.CouponMessage;
import de.greenrobot.event.EventBus;

/**
 * 优惠券通用职责
 */
public class CouponSelectViewHolder extends CouponViewHolder {

    /** 跳转事件中携带的页面标识 */
    private String pageId;

    /**
     * 构造方法
     *
     * @param itemView
     */
    public CouponSelectViewHolder(View itemView, String pageId) {
        super(itemView);
        // Read only by jumpToActivity, which sends it with the JumpToAct message.
        this.pageId = pageId;
    }

    @Override
    protected void bindSelectMode(CouponEntity couponEntity, boolean checked) {
        super.bindSelectMode(couponEntity, checked);
        // setOnCheckedChangeListener replaces rather than adds, and the same field instance is
        // passed each time, so rebinding a recycled row still leaves one listener on the box.
        super.selectCheckBox.setOnCheckedChangeListener(checkedChangeListener);
    }

    @Override
    protected void bindWithAvailableLine(CouponEntity couponEntity) {
        super.bindWithAvailableLine(couponEntity);
        // The local drawable is set only when the entity carries no couponBgColorNum; likewise the
        // theme colour below is applied only when iconButtonColor is empty.
        if (TextUtils.isEmpty(couponEntity.couponBgColorNum)) {
            super.faceBackgroundView.setBackgroundResource(R.drawable.bd);
        }
        if (TextUtils.isEmpty(couponEntity.iconButtonColor)) {
            applyThemeColor(getPrimaryColor());
        }
    }

    @Override
    protected void bindWithAvailableWide(CouponEntity couponEntity) {
        super.bindWithAvailableWide(couponEntity);
        if (TextUtils.isEmpty(couponEntity.couponBgColorNum)) {
            super.faceBackgroundView.setBackgroundResource(R.drawable.bg);
        }
        if (TextUtils.isEmpty(couponEntity.iconButtonColor)) {
            // The wide layout takes its theme colour from colour resource s rather than from
            // getPrimaryColor.
            applyThemeColor(ContextCompat.getColor(super.context, R.color.s));
        }
    }

    @Override
    protected void bindNoWithAvailable(CouponEntity couponEntity) {
        super.bindNoWithAvailable(couponEntity);
        if (TextUtils.isEmpty(couponEntity.couponBgColorNum)) {
            super.faceBackgroundView.setBackgroundResource(R.drawable.bf);
        }
        if (TextUtils.isEmpty(couponEntity.iconButtonColor)) {
            // Unavailable coupons fall back to drawable bf and the secondary colour.
            applyThemeColor(getSecondaryColor());
        }
    }

    @Override
    public void bind(CouponEntity couponEntity, boolean selectMode, boolean selected) {
        super.bind(couponEntity, selectMode, selected);
        // 新人优惠
        super.newUserPrice.setBackgroundDrawable(super.context.getResources().getDrawable(R.drawable.l));
        // 使用范围内容
        super.scopeText.setTextColor(super.context.getResources().getColor(R.color.j));
        // 显示不同的按钮icon
        if (!TextUtils.isEmpty(couponEntity.makingIconNum)) {
            super.leftIcon.setVisibility(View.VISIBLE);
            // A non-empty makingIconNum makes the icon visible first; if UnIconConfigHelper has no
            // bitmap for it, updateStatusIcon decides instead and may hide it again.
            Bitmap bitmap = UnIconConfigHelper.getBitmap(couponEntity.makingIconNum);
            if (bitmap == null) {
                updateStatusIcon(couponEntity);
            } else {
                super.leftIcon.setImageBitmap(bitmap);
            }
        } else {
            // Without makingIconNum the icon depends only on makeStatus.
            updateStatusIcon(couponEntity);
        }

        if (couponEntity.hiddenButton) { //底部角标
            // INVISIBLE rather than GONE, so the hidden button still takes its space in the
            // layout.
            super.iconButtonText.setVisibility(View.INVISIBLE);
        } else {
            super.iconButtonText.setVisibility(View.VISIBLE);
        }
        // 在左右图的时候
        super.shareButton.setOnClickListener(clickListener);
        // One listener serves the share, sell, content and checkbox views and tells them apart by
        // view id in onClick.
        super.sellButton.setOnClickListener(clickListener);
        super.contentLayout.setOnClickListener(clickListener);

        // The hint is hidden whenever any action is possible. Otherwise it shows string b8 only if
        // faceDescriptionText has text. For example, canShare, canSell and canOverlay all false
        // with an empty description leaves it GONE.
        if (couponEntity.canShare || couponEntity.canSell || couponEntity.canOverlay) {
            super.noActionHint.setVisibility(View.GONE);
        }else {
            if (super.faceDescriptionText.getText().length() <= 0) {
                super.noActionHint.setVisibility(View.GONE);
            }else {
                super.noActionHint.setVisibility(View.VISIBLE);
                super.noActionHint.setText(super.context.getString(R.string.b8));
            }
        }
        super.selectCheckBox.setOnClickListener(clickListener);

        // A long press on the content asks for deletion through longClickListener.
        super.contentLayout.setOnLongClickListener(longClickListener);

    }

    /**
     * 选择框变化的时候
     */
    private CompoundButton.OnCheckedChangeListener checkedChangeListener = new CompoundButton.OnCheckedChangeListener() {

        @Override
        public void onCheckedChanged(CompoundButton compoundButton, boolean checked) {
            // The change can fire while no coupon is bound; nothing is reported or posted then.
            if (coupon == null) {
                return;
            }
            JDMtaUtils.onClickWithPageId(context, "Coupons_DeleteCouponsOne", context.getClass().getName(), "Coupons_Main");
            // Checking posts AddSelectCoupon and unchecking posts RemoveSelectCoupon, each
            // carrying only the coupon id.
            if (checked) {
                EventBus.getDefault().post(new CouponMessage("AddSelectCoupon", coupon.getId()));
            } else {
                EventBus.getDefault().post(new CouponMessage("RemoveSelectCoupon", coupon.getId()));
            }
        }
    };

    private View.OnClickListener clickListener = new View.OnClickListener() {

        public void onClick(View v) {
            if (coupon == null) {
                return;
            }
            // 立即使用
            if (v.getId() == R.id.b5) {
                // In check mode a tap on this view toggles the checkbox instead of using the
                // coupon. The toggle triggers checkedChangeListener, which posts the add or remove
                // message.
                if (checkMode) {
                    selectCheckBox.performClick();
                    return;
                }
                // 小时达优惠券
                if (coupon.isHourCoupon) {
                    // Coupons flagged isHourCoupon skip both the jump and the tracking call and
                    // post the whole entity instead.
                    EventBus.getDefault().post(new CouponMessage("HourCouponClick", coupon, ""));
                } else {
                    jumpToActivity(CouponSelectViewHolder.this, coupon);
                    // The label is "a" for typeCoupon 0, "b" for 1 and empty for any other value;
                    // for example, typeCoupon 2 gives "".
                    JDMtaUtils.onClickWithPageId(itemView.getContext(), "Coupons_Gotouse", CouponSelectViewHolder.class.getName(), 
                            coupon.typeCoupon == 0? "a" : coupon.typeCoupon ==
                                    1 ? "b" : "", "Coupons_Main");
                }
            }
            // 分享赚京豆
            if (v.getId() == R.id.a_) {
                // The ids are checked in separate ifs, so an id matching none of them does
                // nothing. Share and sell post the same event, told apart by "0" or "1".
                EventBus.getDefault().post(new CouponMessage("GetShareSellAuth", coupon, "0"));
            }

            // 卖出换京豆
            if (v.getId() == R.id.br) {
                EventBus.getDefault().post(new CouponMessage("GetShareSellAuth", coupon, "1"));
                JDMtaUtils.onClickWithPageId(context, "Coupons_ChangeForJDBean", context.getClass().getName(), "Coupons_Main");
            }

        }
    };

    /**
     * 长按事件
     */
    private View.OnLongClickListener longClickListener = new View.OnLongClickListener() {

        @Override
        public boolean onLongClick(View v) {
            // Returning false leaves the long press unconsumed when no coupon is bound or the list
            // is in check mode.
            if (coupon == null || checkMode) {
                return false;
            }

            JDMtaUtils.onClickWithPageId(context, "Coupons_DeleteCoupon", context.getClass().getName(), "Coupons_Main");
            CouponMessage couponMessage = new CouponMessage("DeleteCoupon");
            // The whole entity travels as the payload, not just its id as in the select messages.
            couponMessage.setPayload(coupon);
            EventBus.getDefault().post(couponMessage);
            // Returning true consumes the long press.
            return true;
        }
    };

    /**
     * 跳转到指定页面
     */
    static void jumpToActivity(CouponSelectViewHolder couponViewHolder, CouponEntity couponEntity) {
        // Static, but it needs the holder to read its pageId; the message carries both the entity
        // and that page id.
        EventBus.getDefault().post(new CouponMessage("JumpToAct", couponEntity, couponViewHolder.pageId));
    }

    /**
     * 出现不同的按钮状态
     */
    private void updateStatusIcon(CouponEntity couponEntity) {
        // makeStatus 1, 2 and 3 each pick a drawable and show the icon. Any other value hides it,
        // even though the default label comes first in the switch.
        switch (couponEntity.makeStatus) {
            default:
                super.leftIcon.setVisibility(View.GONE);
                break;
            case 1:
                super.leftIcon.setImageResource(R.drawable.b2);
                super.leftIcon.setVisibility(View.VISIBLE);
                break;
            case 2:
                super.leftIcon.setImageResource(R.drawable.ao);
                super.leftIcon.setVisibility(View.VISIBLE);
                break;
            case 3:
                super.leftIcon.setImageResource(R.drawable.az);
                super.leftIcon.setVisibility(View.VISIBLE);
                break;
        }

    }

}
