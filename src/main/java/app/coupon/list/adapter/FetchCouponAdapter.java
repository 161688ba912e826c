/*
 * Shows coupons that can be fetched, using its own RecyclerView adapter rather than
 * CouponListAdapter. Each entity's getType() code picks its row in onCreateViewHolder and its
 * binding in onBindViewHolder. Binding a coupon row stores three things: the view's button text on
 * the entity, the row position, and the entity itself as the view's tag. One shared click listener
 * reads that tag back. It posts a FetchCoupon message, or, when the stored text differs from
 * R.string.p, sends a CouponRecieve_ToUse record and posts JumpToAct on the default EventBus.
 */
package app.coupon.list.adapter;

import app.coupon.ui.holder.EmptyCouponViewHolder;
import app.coupon.ui.holder.HintViewHolder;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.handmark.pulltorefresh.library.JDLoadingMoreLayout;
import com.weltetia.global.bundles.mycoupon.feature.R;
import com.weltetia.jdsdk.mta.JDMtaUtils;
import com.weltetia.jdsdk.utils.DPIUtil;
import com.lib.mycoupon.core.mvp.model.entity.BaseEntity;
import com.lib.mycoupon.core.mvp.model.entity.FetchCouponEntity;
import com.lib.mycoupon.core.mvp.view.view.FetchCouponView;
import com.lib.mycoupon.core.mvp.view.view.NetErrorView;

import app.coupon.common.model.CouponMessage;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;

public class FetchCouponAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    protected Context context;
    /**
     * The caller's list itself; null means zero rows.
     */
    protected ArrayList<BaseEntity> entities;
    private LayoutInflater inflater;

    public FetchCouponAdapter(Context context, ArrayList<BaseEntity> coupons) {
        super();
        this.context = context;
        this.entities = coupons;
        this.inflater = LayoutInflater.from(context);
    }

    /**
     * Placeholder rows take the screen height minus 73 dp, which is 50 dp taller than the base
     * rule in CouponListAdapter. Example: getHeight() 2000 and dip2px(73.0F) 219 give a 1781 px
     * row.
     */
    protected void setItemHeight(View view) {
        if (view == null) {
            return;
        }
        ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
        layoutParams.height = (DPIUtil.getHeight() - DPIUtil.dip2px(73.0F));
    }

    @Override
    public int getItemCount() {
        return entities != null ? entities.size() : 0;
    }

    @Override
    public int getItemViewType(int position) {
        if (entities != null && position < entities.size()) {
            // The entity's type code becomes the view type; positions past the end give -1.
            return entities.get(position).getType();
        }

        return -1;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder == null || entities == null || position >= entities.size()) {
            return;
        }
        int itemType = getItemViewType(position);
        BaseEntity item = entities.get(position);
        // Only types 1, 2 and 7 need binding; the other rows are static.
        switch (itemType) {
            case 1: { // coupon
                FetchCouponEntity couponItem = (FetchCouponEntity) item;
                if (couponItem != null) {
                    FetchCouponView couponView = (FetchCouponView) holder.itemView;
                    // The view's button must be bound before it is read below. The text read back
                    // is stored on the item and later compared by the click listener.
                    couponView.bindFetchCoupon(couponItem);
                    couponItem.text = couponView.extraView.getText().toString();
                    // The position saved is the one at bind time, and it is the position the
                    // FetchCoupon message carries. After list changes the row must be rebound to
                    // keep it current.
                    couponItem.position = position;
                    // The tag is the only link from a clicked view back to its entity.
                    couponView.setTag(couponItem);
                    couponView.setOnClickListener(clickListener);
                }
                break;
            }
            // Error and empty rows share the same stretched height.
            case 7: // network error
            case 2: { // empty list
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
                // Created in code with a null attribute set, so it needs explicit
                // RecyclerView.LayoutParams; it wraps its content height.
                FetchCouponView couponView = new FetchCouponView(context, null);
                couponView.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
                return new RecyclerView.ViewHolder(couponView) {
                };
            }
            case 2: {
                itemView = inflater.inflate(R.layout.m, parent, false);
                itemView.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
                return new EmptyCouponViewHolder(itemView);
            }
            case 5: {
                itemView = inflater.inflate(R.layout.e, parent, false);
                return new RecyclerView.ViewHolder(itemView) {
                };
            }
            case 7: {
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
            case 4: {
                itemView = inflater.inflate(R.layout.d, parent, false);
                return new HintViewHolder(itemView);
            }
        }
        return null;
    }

    /**
     * Shared by every coupon row; the entity comes from the view's tag, not from a captured
     * variable.
     */
    private View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            FetchCouponEntity item = (FetchCouponEntity)v.getTag();
            // When the stored button text equals R.string.p, a FetchCoupon message is posted
            // carrying the item's saved position, id and batchId.
            if (context.getString(R.string.p).equals(item.text)) {
                EventBus.getDefault().post(new CouponMessage("FetchCoupon", item.position,item.id,item.batchId));
            } else {
                // Any other text takes this branch: it sends the CouponRecieve_ToUse record with
                // the context's class name, then posts JumpToAct with the item's fetchResult.
                JDMtaUtils.sendCommonData(context, "CouponRecieve_ToUse",
                        "", "",context.getClass().getName(),"","","","Coupons_Recieve");
                EventBus.getDefault().post(new CouponMessage("JumpToAct", item.fetchResult,""));
            }
        }
    };
}
