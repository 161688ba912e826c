package com.lib.mycoupon.core.mvp.view.view;

import app.coupon.ui.holder.NotifyViewHolder;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;

import com.weltetia.global.bundles.mycoupon.feature.R;
import com.lib.mycoupon.core.mvp.model.entity.NotifyEntity;

/**
 * The notify bar pinned above the unused list. It is the same bar as the notify row of the list,
 * bound by the same holder, so taps on it and on its close icon do what the row's do.
 */
public class InformBarView extends FrameLayout {

    private NotifyViewHolder notifyHolder;

    public InformBarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // With attachToRoot true the layout is already this frame's child when the holder looks up
        // its views.
        LayoutInflater.from(getContext()).inflate(R.layout.x, this, true);
        notifyHolder = new NotifyViewHolder(this);
    }

    public void showNotify(NotifyEntity entity) {
        // Each call rebinds the one holder; nothing else is kept between calls.
        notifyHolder.bind(entity);
    }
}
