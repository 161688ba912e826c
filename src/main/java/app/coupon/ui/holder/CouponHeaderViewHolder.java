/*
 * Binds the list header row. A click anywhere on the row sends a "Coupons_Receive" tracking record
 * and then posts "CLickCouponFetchHeader" on the default EventBus. bindPrice colors one stretch of
 * the price text with the c_f23030 color.
 */
package app.coupon.ui.holder;

import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import app.coupon.event.CouponHelper;

import com.weltetia.global.bundles.mycoupon.feature.R;
import com.weltetia.jdsdk.mta.JDMtaUtils;

import de.greenrobot.event.EventBus;

public class CouponHeaderViewHolder extends RecyclerView.ViewHolder {
    private TextView priceView;

    public CouponHeaderViewHolder(View itemView) {
        super(itemView);
        priceView = itemView.findViewById(R.id.w);
        // The listener sits on the whole item view, not only on priceView.
        itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                JDMtaUtils.sendCommonData(itemView.getContext(), "Coupons_Receive", "", "", "", "", "CouponActivity","", "Coupons_Main","");
                CouponHelper.postEvent("CLickCouponFetchHeader", EventBus.getDefault());
            }
        });
    }

    public void bindPrice(String priceText, int couponAmountLen) {
        ForegroundColorSpan amountColorSpan = new ForegroundColorSpan(ContextCompat.getColor(itemView.getContext(), com.weltetia.common.R.color.c_f23030));
        SpannableString spannableString = new SpannableString(priceText);
        // The colored amount is taken to start at index 2 and run couponAmountLen characters, so
        // "ab123cd" with length 3 colors "123". priceText needs at least 2 + couponAmountLen
        // characters, or setSpan throws, and nothing here catches it.
        spannableString.setSpan(amountColorSpan, 2, 2 + couponAmountLen, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        priceView.setText(spannableString);
    }
}
