package com.lib.mycoupon.core.mvp.view.view;

import android.content.Context;
import android.util.AttributeSet;

import com.weltetia.global.bundles.mycoupon.feature.R;
import com.lib.mycoupon.core.mvp.model.entity.FetchCouponEntity;

/**
 * Row of the fetch list: the coupon card with extraView as its button. The button says string p
 * until the coupon was fetched, then use_now; FetchCouponAdapter reads that text back to tell a
 * fetch tap from a use tap.
 */
public class FetchCouponView extends CouponView
{
    public FetchCouponView( Context context, AttributeSet attrs )
    {
        super( context, attrs );
    }

    /**
     * A failed fetch (flag false) leaves the coupon to be fetched again.
     */
    public void bindFetchCoupon( FetchCouponEntity coupon )
    {
        // The button text is set after bindCoupon, so the text below is the one the row ends with.
        bindCoupon( coupon );
        // A null fetchResult (no answer yet) and a failed one both show p.
        if ( coupon.fetchResult != null && coupon.fetchResult.flag )
            extraView.setText( R.string.use_now );
        else
            extraView.setText( R.string.p );
    }
}
