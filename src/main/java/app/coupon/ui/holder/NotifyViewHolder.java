/*
 * Shows a single notice bar. A tap on the bar becomes a web jump or an EventBus event, and a tap
 * on its close icon becomes a request to remove the header. bind stores the entity as the tag of
 * both clickable views. The two listener fields therefore read the entity back from the clicked
 * view rather than from holder state.
 */
package app.coupon.ui.holder;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.weltetia.common.deeplinkhelper.DeepLinkMHelper;
import com.weltetia.global.bundles.mycoupon.feature.R;
import com.weltetia.jdsdk.mta.JDMtaUtils;
import com.lib.mycoupon.core.mvp.model.entity.NotifyEntity;

import app.coupon.event.CouponHelper;
import de.greenrobot.event.EventBus;

/**
 * 公告信息
 */
public class NotifyViewHolder extends RecyclerView.ViewHolder {

    private TextView titleText;

    private ImageView closeIcon;

    private View containerView;

    public NotifyViewHolder(View itemView) {
        super(itemView);
        titleText = itemView.findViewById(R.id.be);
        closeIcon = itemView.findViewById(R.id.bc);
        containerView = itemView.findViewById(R.id.bb);
    }

    public void bind(NotifyEntity notifyEntity) {
        // A null entity leaves the row, its tags and its listeners exactly as the previous bind
        // left them.
        if (notifyEntity == null) {
            return;
        }

        // Empty content keeps whatever title text the view already shows.
        if (!TextUtils.isEmpty(notifyEntity.informBarContent)) {
            titleText.setText(notifyEntity.informBarContent);
        }

        // The tag is the only way the listeners receive the entity.
        containerView.setTag(notifyEntity);
        containerView.setOnClickListener(contentClickListener);

        closeIcon.setTag(notifyEntity);
        closeIcon.setOnClickListener(removeClickListener);

    }

    /**
     * 内容点击
     */
    private View.OnClickListener contentClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            NotifyEntity notifyEntity = (NotifyEntity) view.getTag();
            if (notifyEntity == null) {
                return;
            }

            // Type 0 reports the click and opens informBarJumpUrl only when it is non-empty. Type
            // 1 posts Share_Will_Expired_Click, and any other type does nothing.
            if (notifyEntity.type == 0) {
                JDMtaUtils.onClickWithPageId(itemView.getContext(), "Coupons_BulletinBoard", "CouponActivity", "Coupons_Main");
                if (!TextUtils.isEmpty(notifyEntity.informBarJumpUrl)) {
                    DeepLinkMHelper.startWebActivity(itemView.getContext(), notifyEntity.informBarJumpUrl);
                }
            } else if (notifyEntity.type == 1) {
                CouponHelper.postEvent("Share_Will_Expired_Click", EventBus.getDefault());
            }
        }
    };

    /**
     * 移除点击
     */
    private View.OnClickListener removeClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            NotifyEntity notifyEntity = (NotifyEntity) view.getTag();
            if (notifyEntity == null) {
                return;
            }
            // The entity is read only for the null check; the event carries no data about which
            // notice was closed.
            CouponHelper.postEvent("RemoveNotifyHeader", EventBus.getDefault());
        }
    };
}
