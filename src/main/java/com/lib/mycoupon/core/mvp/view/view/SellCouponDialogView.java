/*
 * Inflates layout t into a LinearLayout, wires three clickable children to one shared listener,
 * and fills an income text and a nested CouponView from a CouponEntity. Clicks become named
 * CouponMessage events passed to the CouponEventCallback last given to setActionListener, and are
 * ignored until one is set. Callers build the view, set the callback, then call showEntity for
 * each entity to show.
 */
package com.lib.mycoupon.core.mvp.view.view;

import app.coupon.common.model.CouponEventCallback;
import app.coupon.common.model.CouponMessage;

import android.content.Context;
import android.text.Html;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.weltetia.global.bundles.mycoupon.feature.R;
import com.lib.mycoupon.core.mvp.model.entity.CouponEntity;

public class SellCouponDialogView extends LinearLayout {

    private TextView incomeView;
    private CouponView couponView;
    private CouponEventCallback actionListener;

    /**
     * Shared by all three clickable children and tells them apart by view id; a click from any
     * other id sends nothing.
     */
    private View.OnClickListener clickListener = new OnClickListener() {
        @Override
        public void onClick(View v) {
            if (actionListener == null) {
                return;
            }
            if (v.getId() == R.id.bt) {
                actionListener.onEvent(new CouponMessage("ClickSellClose"));
            } else if (v.getId() == R.id.b) {
                actionListener.onEvent(new CouponMessage("ClickSell"));
            } else if (v.getId() == R.id.bx) {
                actionListener.onEvent(new CouponMessage("ClickSellRule"));
            }
        }
    };

    public SellCouponDialogView(Context context) {
        super(context);
        initViews();
    }

    public SellCouponDialogView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }

    public SellCouponDialogView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews();
    }

    private void initViews() {
        // The layout must contain bt, b, bx, bv and ac, or the listener calls below fail with a
        // null pointer when the view is built.
        LayoutInflater.from(getContext()).inflate(R.layout.t, this, true);
        incomeView = findViewById(R.id.bv);
        findViewById(R.id.bt).setOnClickListener(clickListener);
        findViewById(R.id.b).setOnClickListener(clickListener);
        findViewById(R.id.bx).setOnClickListener(clickListener);
        couponView = findViewById(R.id.ac);
    }

    public void setActionListener(CouponEventCallback callback) {
        actionListener = callback;
    }

    public void showEntity(CouponEntity entity) {
        // A null entity returns early, so the previous income text and coupon stay on screen.
        if (entity == null) {
            return;
        }
        // The %1$s slot receives actualIncome inside a colored font tag and the localized string
        // ak follows it, so an income of 12.5 renders as a colored 12.5 followed by that string's
        // text.
        String incomeFormat = "<font color=\"#ff8283\">%1$s</font>" + getResources().getString(R.string.ak);
        incomeView.setText(Html.fromHtml(String.format(incomeFormat, entity.actualIncome)));
        couponView.bindCoupon(entity);
    }

}
