package com.lib.mycoupon.core.mvp.view.view;

import android.content.Context;
import android.util.AttributeSet;

/**
 * Short texts of the coupon row (its type badge, the new-user price tag). TextView draws them, so
 * the whole text shows and wrap_content measures it: the split drawing sizes its parts from the
 * value attributes, and its suffixed split sets the last three characters small.
 */
public class PriceTextView extends CouponValueView
{
    public PriceTextView( Context context, AttributeSet attrs )
    {
        super( context, attrs );
        // It is switched on in the constructor, so even the first draw uses plain TextView
        // drawing.
        setSystemDraw( true );
    }
}
