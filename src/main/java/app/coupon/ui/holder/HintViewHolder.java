/*
 * Holds a single text row; setHint ignores null or empty hints, so a recycled row keeps the text
 * it last showed instead of being cleared.
 */
package app.coupon.ui.holder;

import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.weltetia.global.bundles.mycoupon.feature.R;

public class HintViewHolder extends RecyclerView.ViewHolder {
    private TextView hintText;

    public HintViewHolder(View itemView) {
        super(itemView);
        hintText = itemView.findViewById(R.id.b9);
    }

    public void setHint(String hint) {
        if (TextUtils.isEmpty(hint)) {
            return;
        }
        hintText.setText(hint);
    }
}
