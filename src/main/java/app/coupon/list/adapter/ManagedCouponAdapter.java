/*
 * Adds an edit mode with multi-selection to the coupon list. The caller hands over the selection
 * set and the edit flag. Each coupon row is bound with the flag and with whether its id is in the
 * set, and selectAll fills or clears the set from the current type 1 entities. Placeholder height
 * and the coupon-center row's visibility both depend on edit mode, and setEditMode does not
 * refresh rows, so a rebind must follow it.
 */
package app.coupon.list.adapter;

import app.coupon.event.CouponHelper;
import app.coupon.ui.holder.CouponSelectViewHolder;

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

public abstract class ManagedCouponAdapter<T extends CouponSelectViewHolder> extends CouponListAdapter<T> {

    /**
     * The caller's set, edited in place by selectAll so the caller sees the change. While it is
     * null, every row binds as unselected and selectAll does nothing.
     */
    private HashSet<String> selectedIds = null;
    /**
     * Read only while binding rows and computing placeholder height.
     */
    private boolean editMode = false;

    public ManagedCouponAdapter(Context context, ArrayList<BaseEntity> coupons) {
        super(context, coupons);
    }


    @Override
    void bindCouponHolder(RecyclerView.ViewHolder holder, CouponEntity couponEntity) {
        if (couponEntity == null) {
            return;
        }
        if (holder instanceof CouponSelectViewHolder) {
            // Selection is decided by getId membership, so two entities sharing an id are selected
            // together.
            if (selectedIds != null && selectedIds.contains(couponEntity.getId())) {
                ((CouponSelectViewHolder) holder).bind(couponEntity, editMode, true);
            } else {
                ((CouponSelectViewHolder) holder).bind(couponEntity, editMode, false);
            }
        }
    }


    @Override
    protected void setItemHeight(View view) {
        if (view == null) {
            return;
        }
        ViewGroup.LayoutParams layoutParams = view.getLayoutParams();

        // Either edit mode or market display subtracts 173 dp instead of 123 dp.
        if (DeepLinkCouponCenterHelper.isDisplayCouponMarket() || editMode) {
            layoutParams.height = (DPIUtil.getHeight() - DPIUtil.dip2px(173.0F));
        } else {
            layoutParams.height = (DPIUtil.getHeight() - DPIUtil.dip2px(123.0F));
        }
    }

    public void selectAll(boolean isSelected) {
        if (selectedIds == null) {
            return;
        }
        // The set is emptied first, so selectAll(false) leaves nothing selected, and
        // selectAll(true) holds exactly the coupon ids. Example: entities of types 0, 1, 1, 3 with
        // coupon ids "a" and "b" leave the set as {"a", "b"}.
        selectedIds.clear();
        if (isSelected) {
            for (BaseEntity entity : entities) {
                // type 1 is a coupon item
                if (entity.getType() == 1) {
                    CouponEntity coupon = (CouponEntity) entity;
                    selectedIds.add(coupon.getId());
                }
            }
        }
        // Posted in both cases. The adapter is not notified, so rows keep their old checked state
        // until they are rebound.
        CouponHelper.postEvent("UpdateBatchNum", EventBus.getDefault());
    }

    public void setEditMode(boolean editMode) {
        this.editMode = editMode;
    }

    public void setSelectedIds(HashSet<String> ids) {
        this.selectedIds = ids;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        super.onBindViewHolder(holder,position);
        int itemType = getItemViewType(position);
        // the coupon center entry is hidden while editing
        if(3 == itemType){
            // Height is zeroed as well as set to GONE, so the row takes no space in the list;
            // leaving edit mode restores 45 dp. Null params skip only the height change.
            RecyclerView.LayoutParams layoutParams = (RecyclerView.LayoutParams) holder.itemView.getLayoutParams();
            if (editMode) {
                if (layoutParams != null) {
                    layoutParams.height = 0;
                }
                holder.itemView.setVisibility(View.GONE);
            } else {
                if (layoutParams != null) {
                    layoutParams.height =  DPIUtil.dip2px(45.0F);
                }
                holder.itemView.setVisibility(View.VISIBLE);
            }
        }
    }
}
