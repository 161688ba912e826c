/*
 * Builds a LinearLayout whose children come from inflating layout h into it; both constructors
 * inflate right after the superclass constructor runs, so the content is present as soon as the
 * view exists, including when it is created from XML attributes.
 */
package com.lib.mycoupon.core.mvp.view.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;

import com.weltetia.global.bundles.mycoupon.feature.R;

public class SearchCouponView extends LinearLayout {

    private LayoutInflater inflater;

    public SearchCouponView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        inflateLayout();
    }

    private void inflateLayout() {

        inflater = LayoutInflater.from(getContext());
        // Passing this as root with attach true adds the inflated content as children of this
        // LinearLayout.
        inflater.inflate(R.layout.h, this, true);
    }

    public SearchCouponView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        inflateLayout();
    }


}
