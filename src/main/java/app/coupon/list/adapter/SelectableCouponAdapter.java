/*
 * Gives SelectableCouponViewHolder rows the same selection and edit-mode handling as
 * ManagedCouponAdapter: coupon rows are bound with the edit flag and their selected state, and
 * placeholders shrink in edit or market mode. It uses an untyped selection set, and it does not
 * hide the coupon-center row while editing.
 */
package app.coupon.list.adapter;

import app.coupon.event.CouponHelper;
import app.coupon.ui.holder.SelectableCouponViewHolder;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.weltetia.common.deeplinkhelper.DeepLinkCouponCenterHelper;
import com.weltetia.jdsdk.utils.DPIUtil;
import com.lib.mycoupon.core.mvp.model.entity.BaseEntity;
import com.lib.mycoupon.core.mvp.model.entity.CouponEntity;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.HashSet;

public abstract class SelectableCouponAdapter<T extends SelectableCouponViewHolder> extends CouponListAdapter<T> {
    /**
     * Untyped. selectAll adds getId() values, and binding tests contains with getId(), so any set
     * the caller supplies must hold values of that type; null disables selection.
     */
    private HashSet selectedIds = null;
    private boolean editMode = false;

    public SelectableCouponAdapter(Context context, ArrayList<BaseEntity> coupons) {
        super(context, coupons);
    }

    @Override
    void bindCouponHolder(RecyclerView.ViewHolder holder, CouponEntity couponEntity) {
        if (couponEntity == null) {
            return;
        }
        if (holder instanceof SelectableCouponViewHolder) {
            // A null set binds every coupon as unselected.
            if(selectedIds != null && selectedIds.contains(couponEntity.getId())) {
                ((SelectableCouponViewHolder)holder).bind(couponEntity,editMode, true);
            } else {
                ((SelectableCouponViewHolder)holder).bind(couponEntity, editMode, false);
            }
        }
    }

    @Override
    protected void setItemHeight(View view) {
        if (view == null) {
            return;
        }
        ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
        // Edit mode or market display subtracts 173 dp; otherwise 123 dp is subtracted, matching
        // the base rule.
        if (DeepLinkCouponCenterHelper.isDisplayCouponMarket() || editMode) {
            layoutParams.height = (DPIUtil.getHeight() - DPIUtil.dip2px(173.0F));
        }else {
            layoutParams.height = (DPIUtil.getHeight() - DPIUtil.dip2px(123.0F));
        }
    }

    public void selectAll(boolean isSelected) {
        if (selectedIds == null) {
            return;
        }
        // Clearing first makes the result depend only on the flag and on the current type 1
        // entities; duplicate ids collapse in the set.
        selectedIds.clear();
        if (isSelected) {
            for(BaseEntity entity : entities) {
                // type 1 is a coupon item
                if (entity.getType() == 1) {
                    CouponEntity coupon = (CouponEntity)entity;
                    selectedIds.add(coupon.getId());
                }
            }
        }
        // Posted whether selecting or clearing; rows change only when they are rebound.
        CouponHelper.postEvent("UpdateBatchNum", EventBus.getDefault());
    }
    public void setEditMode(boolean editMode) {
        this.editMode = editMode;
    }
    public void setSelectedIds(HashSet ids) {
        this.selectedIds = ids;
    }
}
