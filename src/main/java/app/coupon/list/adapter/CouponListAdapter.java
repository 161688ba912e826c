/*
 * Renders a mixed coupon list in a RecyclerView, where each BaseEntity's getType() code picks both
 * the row built in onCreateViewHolder and the binding done in onBindViewHolder. Coupon rows are
 * handed to subclasses: newHolder builds their holder and bindCouponHolder fills it. Empty-list
 * and network-error rows are stretched by setItemHeight, and the coupon-center row posts a
 * JumpToCouponCenter event when tapped. The entity list is the caller's own object, so the caller
 * must notify the adapter after changing it.
 */
package app.coupon.list.adapter;

import app.coupon.event.CouponHelper;
import app.coupon.ui.holder.CouponHeaderViewHolder;
import app.coupon.ui.holder.CouponViewHolder;
import app.coupon.ui.holder.EmptyCouponViewHolder;
import app.coupon.ui.holder.HintViewHolder;
import app.coupon.ui.holder.NotifyViewHolder;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.handmark.pulltorefresh.library.JDLoadingMoreLayout;
import com.weltetia.global.bundles.mycoupon.feature.R;
import com.weltetia.jdsdk.utils.DPIUtil;
import com.lib.mycoupon.core.mvp.model.entity.BaseEntity;
import com.lib.mycoupon.core.mvp.model.entity.CouponEntity;
import com.lib.mycoupon.core.mvp.model.entity.FetchHeaderEntity;
import com.lib.mycoupon.core.mvp.model.entity.NotifyEntity;
import com.lib.mycoupon.core.mvp.view.view.NetErrorView;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;

public abstract class CouponListAdapter<T extends CouponViewHolder> extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * The caller's list itself, not a copy; when it is null, getItemCount, getItemViewType and
     * onBindViewHolder all behave as if there were no rows.
     */
    protected ArrayList<BaseEntity> entities;
    /**
     * Built once from the constructor's context and reused for every row inflated from XML.
     */
    private LayoutInflater inflater;
    protected Context context;
    /**
     * Kept for subclasses; nothing in this class reads it.
     */
    protected String batchNum;

    public CouponListAdapter(Context context, ArrayList<BaseEntity> coupons) {
        super();
        this.context = context;
        this.entities = coupons;
        this.inflater = LayoutInflater.from(context);
    }


    /**
     * Called from onBindViewHolder for type 1 rows only, with the entity already cast to
     * CouponEntity; the holder is whatever newHolder returned for that row.
     */
    abstract void bindCouponHolder(RecyclerView.ViewHolder holder, CouponEntity couponEntity);

    /**
     * Stretches a placeholder row to the screen height minus 123 dp. Example: if
     * DPIUtil.getHeight() gives 2000 and dip2px(123.0F) gives 369, the row becomes 1631 px tall.
     * The view must already carry layout params, which type 2 and type 7 rows receive in
     * onCreateViewHolder.
     */
    protected void setItemHeight(View view) {
        if (view == null) {
            return;
        }
        ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
        layoutParams.height = (DPIUtil.getHeight() - DPIUtil.dip2px(123.0F));
    }

    public void setBatchNum(String batchNum) {
        this.batchNum = batchNum;
    }

    @Override
    public int getItemCount() {
        return entities != null ? entities.size() : 0;
    }

    @Override
    public int getItemViewType(int position) {
        // The entity's own type code is the view type, so these codes must match the cases in
        // onCreateViewHolder; any position past the end yields -1.
        if (entities != null && position < entities.size()) {
            return entities.get(position).getType();
        }

        return -1;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Also covers positions that getItemViewType maps to -1.
        if (holder == null || entities == null || position >= entities.size()) {
            return;
        }
        int itemType = getItemViewType(position);
        BaseEntity item = entities.get(position);
        // Types 4, 5 and 6 get no binding here; subclasses bind them after calling super, as
        // CouponMarketAdapter does for type 4.
        switch (itemType) {
            case 1: { // coupon
                bindCouponHolder(holder, (CouponEntity) item);
                break;
            }
            case 2: { // empty list
                setItemHeight(holder.itemView);
                bindExtraHolder((EmptyCouponViewHolder) holder);
                break;
            }
            case 3: { // jump to the coupon center
                // One shared listener with no per-row state, so a recycled row simply gets it
                // attached again.
                holder.itemView.setOnClickListener(jumpClickListener);
                break;
            }
            case 0: { // header
                FetchHeaderEntity headerItem = (FetchHeaderEntity) item;
                // With a null or empty count the header is not rebound and keeps whatever an
                // earlier bind put there.
                if (!TextUtils.isEmpty(headerItem.count)) {
                    String text = String.format(context.getResources().getString(R.string.aj), headerItem.count);
                    CouponHeaderViewHolder headerHolder = (CouponHeaderViewHolder) holder;
                    // The count's character length goes along with the formatted text; for count
                    // "12" that length is 2.
                    headerHolder.bindPrice(text, headerItem.count.length());
                }
                break;
            }
            case 8: { // notification
                NotifyEntity notifyEntity = (NotifyEntity) item;
                NotifyViewHolder notifyHolder = (NotifyViewHolder) holder;
                notifyHolder.bind(notifyEntity);
                break;
            }
            case 7: { // network error
                setItemHeight(holder.itemView);
                break;
            }
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView;
        switch (viewType) {
            case 1: {
                itemView = inflater.inflate(R.layout.i, parent, false);
                return newHolder(itemView);
            }
            case 0: {
                return new CouponHeaderViewHolder(inflater.inflate(R.layout.g, parent, false));
            }
            case 2: {
                itemView = inflater.inflate(R.layout.m, parent, false);
                // setItemHeight later overrides this height.
                itemView.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
                return new EmptyCouponViewHolder(itemView);
            }
            case 5: {
                itemView = inflater.inflate(R.layout.e, parent, false);
                return new RecyclerView.ViewHolder(itemView) {
                };
            }
            case 7: {
                // Error and loading-more rows are created in code rather than inflated, so their
                // RecyclerView.LayoutParams are set here. The error row fills the parent until
                // setItemHeight replaces its height.
                NetErrorView netErrorView = new NetErrorView(context);
                netErrorView.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
                return new RecyclerView.ViewHolder(netErrorView) {
                };
            }
            case 6: {
                JDLoadingMoreLayout loadingMoreLayout = new JDLoadingMoreLayout(context);
                loadingMoreLayout.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
                return new RecyclerView.ViewHolder(loadingMoreLayout) {
                };
            }
            case 3: {
                itemView = inflater.inflate(R.layout.c, parent, false);
                return new RecyclerView.ViewHolder(itemView) {
                };
            }
            case 8: {
                itemView = inflater.inflate(R.layout.x, parent, false);
                return new NotifyViewHolder(itemView);
            }
            case 4: {
                itemView = inflater.inflate(R.layout.d, parent, false);
                return new HintViewHolder(itemView);
            }
        }
        return null;
    }

    /**
     * Empty hook, called after the empty row's height has been set; subclasses override it to fill
     * the empty-list view.
     */
    protected void bindExtraHolder(EmptyCouponViewHolder holder) {
    }

    public abstract T newHolder(View view);

    /**
     * Shared by every type 3 row; a tap posts JumpToCouponCenter on the default EventBus through
     * CouponHelper.
     */
    private View.OnClickListener jumpClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            CouponHelper.postEvent("JumpToCouponCenter", EventBus.getDefault());
        }
    };
}
