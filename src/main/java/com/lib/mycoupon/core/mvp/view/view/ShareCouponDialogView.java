/*
 * Inflates layout u into a LinearLayout holding a nested CouponView and four clickable children,
 * and turns their clicks into named CouponMessage events for a CouponEventCallback. One listener
 * serves all four and sends nothing until setActionListener supplies a callback, which can be
 * replaced or cleared with null at any time. showEntity only rebinds the nested CouponView and
 * sets no other content.
 */
package com.lib.mycoupon.core.mvp.view.view;

import app.coupon.common.model.CouponEventCallback;
import app.coupon.common.model.CouponMessage;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import com.weltetia.global.bundles.mycoupon.feature.R;
import com.lib.mycoupon.core.mvp.model.entity.CouponEntity;

public class ShareCouponDialogView extends LinearLayout {

    private CouponView couponView;
    private CouponEventCallback actionListener;
    /**
     * Dispatches by view id: bz, d0, d1 and c2 each map to one message name, and any other id
     * sends nothing.
     */
    private View.OnClickListener clickListener = new OnClickListener() {
        @Override
        public void onClick(View v) {
            if (actionListener == null) {
                return;
            }
            if (v.getId() == R.id.bz) {
                actionListener.onEvent(new CouponMessage("ClickShareClose"));
            } else if (v.getId() == R.id.d0) {
                actionListener.onEvent(new CouponMessage("ClickWeChat"));
            } else if (v.getId() == R.id.d1) {
                actionListener.onEvent(new CouponMessage("ClickWechatCircle"));
            } else if (v.getId() == R.id.c2) {
                actionListener.onEvent(new CouponMessage("ClickShareRule"));
            }
        }
    };

    public ShareCouponDialogView(Context context) {
        super(context);
        initViews();
    }

    public ShareCouponDialogView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }

    public ShareCouponDialogView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews();
    }

    /**
     * Layout u must contain ac, bz, d0, d1 and c2, because each findViewById result is used
     * directly and a missing id fails while the view is being constructed.
     */
    private void initViews() {
        LayoutInflater.from(getContext()).inflate(R.layout.u, this, true);
        couponView = findViewById(R.id.ac);
        findViewById(R.id.bz).setOnClickListener(clickListener);
        findViewById(R.id.d0).setOnClickListener(clickListener);
        findViewById(R.id.d1).setOnClickListener(clickListener);
        findViewById(R.id.c2).setOnClickListener(clickListener);
    }

    public void setActionListener(CouponEventCallback callback) {
        actionListener = callback;
    }

    public void showEntity(CouponEntity entity) {
        // Null is ignored, keeping whatever coupon was bound before.
        if (entity == null) {
            return;
        }
        couponView.bindCoupon(entity);
    }

}
