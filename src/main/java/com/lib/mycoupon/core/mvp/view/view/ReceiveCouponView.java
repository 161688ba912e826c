package com.lib.mycoupon.core.mvp.view.view;

import app.coupon.common.model.CouponEventCallback;
import app.coupon.common.model.CouponMessage;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.weltetia.global.bundles.mycoupon.feature.R;
import com.weltetia.jdsdk.utils.DPIUtil;
import com.lib.mycoupon.core.mvp.model.entity.ConvertibleCouponEntity;

/**
 * Dialog body offering the coupon the deleted ones can be changed for. Its receive button reports
 * "ClickReceiveCoupon" to the listener, with the offered coupon as payload.
 */
public class ReceiveCouponView extends LinearLayout {

    /**
     * This stays null until showEntity, so a tap before that sends a null payload.
     */
    private ConvertibleCouponEntity entity;
    private CouponEventCallback actionListener;

    private View.OnClickListener clickListener = new OnClickListener() {
        @Override
        public void onClick(View v) {
            // Taps before setActionListener are dropped without an event.
            if (actionListener == null) {
                return;
            }
            // Each tap builds a new message that carries whatever entity is held at that moment.
            CouponMessage message = new CouponMessage("ClickReceiveCoupon");
            message.setPayload(entity);
            actionListener.onEvent(message);
        }
    };

    public ReceiveCouponView(Context context) {
        super(context);
        initViews();
    }

    /**
     * No layout exists for this dialog, so it is built here: a title line above the receive
     * button, on a white card (the dialog window itself is transparent).
     */
    private void initViews() {
        Context context = getContext();
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER_HORIZONTAL);
        setBackgroundColor(Color.WHITE);
        int padding = DPIUtil.dip2px(20.0F);
        setPadding(padding, padding, padding, padding);

        TextView titleView = new TextView(context);
        titleView.setText(R.string.new_coupon_waiting);
        titleView.setTextSize(16);
        titleView.setTextColor(Color.DKGRAY);
        titleView.setGravity(Gravity.CENTER);
        addView(titleView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));

        TextView receiveButton = new TextView(context);
        receiveButton.setText(context.getString(R.string.p));
        receiveButton.setTextSize(15);
        receiveButton.setTextColor(Color.WHITE);
        receiveButton.setGravity(Gravity.CENTER);
        receiveButton.setBackgroundColor(ContextCompat.getColor(context, com.weltetia.common.R.color.c_f23030));
        int buttonPadding = DPIUtil.dip2px(10.0F);
        receiveButton.setPadding(padding, buttonPadding, padding, buttonPadding);
        LayoutParams buttonParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        // The top margin equals the card padding, 20 dp, which separates the button from the
        // title.
        buttonParams.topMargin = padding;
        addView(receiveButton, buttonParams);
        // The listener reads its fields at tap time, so a later showEntity or setActionListener
        // still applies.
        receiveButton.setOnClickListener(clickListener);
    }

    /**
     * Null is accepted and turns every tap into a no-op.
     */
    public void setActionListener(CouponEventCallback callback) {
        actionListener = callback;
    }

    /**
     * This only stores the coupon; nothing on screen changes and the title stays fixed.
     */
    public void showEntity(ConvertibleCouponEntity entity) {
        this.entity = entity;
    }
}
