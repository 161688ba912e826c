package com.lib.mycoupon.core.mvp.view.view;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.weltetia.global.bundles.mycoupon.feature.R;
import com.weltetia.jdsdk.utils.DPIUtil;

/**
 * The row a list shows instead of its coupons when the first page could not be loaded (view type
 * 7). Pulling the list down loads it again.
 */
public class NetErrorView extends LinearLayout {

    public NetErrorView(Context context) {
        super(context);
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER);
        // This is 20 dp on every side, converted to pixels for the current density.
        int padding = DPIUtil.dip2px(20.0F);
        setPadding(padding, padding, padding, padding);

        TextView messageView = new TextView(context);
        messageView.setText(R.string.net_error_pull_down);
        messageView.setTextSize(15);
        messageView.setTextColor(Color.DKGRAY);
        messageView.setGravity(Gravity.CENTER);
        // The text wraps its content and is centred by this layout's gravity.
        addView(messageView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
    }
}
