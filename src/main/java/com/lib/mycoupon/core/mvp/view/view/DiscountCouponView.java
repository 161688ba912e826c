/*
 * Shows a discount as a title, a percent sign and a suffix, with a hint view as the alternative
 * and an optional icon. readAttributes must run before initView, because initView applies the
 * sizes and texts read from XML once layout n is inflated. setDiscountText later splits a string
 * such as "15%OFF" into the three parts and shows the content in place of the hint.
 */
package com.lib.mycoupon.core.mvp.view.view;

import app.coupon.common.CouponIds;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.weltetia.global.bundles.mycoupon.feature.R;
import com.weltetia.sdk.log.Log;

public class DiscountCouponView extends FrameLayout {

    private TextView titleView;
    private TextView percentView;
    private TextView suffixView;

    private View contentView;
    private TextView hintView;
    private ImageView iconView;

    private String titleText;
    private String percentText;
    private String suffixText;

    private int titleTextSize;
    private int subTextSize;

    public DiscountCouponView( Context context, AttributeSet attrs )
    {
        super(context, attrs);
        readAttributes( attrs );
        initView();
    }

    private void readAttributes( AttributeSet attrs )
    {
        TypedArray types = getContext().obtainStyledAttributes( attrs, CouponIds.secondaryIds );
        // Indexes are positions in CouponIds.secondaryIds. Missing sizes default to 16 and 13, and
        // missing strings are null, which initView skips.
        titleTextSize = (int) types.getDimension( 4 , 16 );
        subTextSize = (int) types.getDimension( 2 , 13 );
        titleText = types.getString( 3 );
        percentText = types.getString( 1 );
        suffixText = types.getString( 0 );
        types.recycle();
    }

    private void initView() {
        LayoutInflater.from( getContext() ).inflate( R.layout.n, this, true );
        titleView = findViewById( R.id.af );
        contentView = findViewById( R.id.c6 );
        percentView = findViewById( R.id.c8 );
        suffixView = findViewById( R.id.c7 );
        hintView = findViewById( R.id.ae );
        iconView = findViewById( R.id.ad );

        // The size and text fields hold the attributes that readAttributes has just read.
        if ( titleTextSize > 0 )
            titleView.setTextSize( titleTextSize );
        if ( subTextSize > 0 )
        {
            percentView.setTextSize( subTextSize );
            suffixView.setTextSize( subTextSize );
        }
        if ( !TextUtils.isEmpty( titleText ) )
            titleView.setText( titleText );
        if ( !TextUtils.isEmpty( percentText ) )
            percentView.setText( percentText );
        if ( !TextUtils.isEmpty( suffixText ) )
            suffixView.setText( suffixText );
    }

    public void setIcon( int drawable ) {
        // Exceptions are logged when Log.E is on and are swallowed either way.
        try {
            iconView.setImageResource( drawable );
        } catch( Exception e ) {
            if (Log.E) {
                Log.e( "DiscountCouponView", e.getMessage() );
            }
        }
    }

    public void setIconVisibility( int visibility ) {
        try {
            iconView.setVisibility( visibility );
        } catch( Exception e ) {
            if (Log.E) {
                Log.e( "DiscountCouponView", e.getMessage() );
            }
        }
    }

    public void setDiscountText( String discountText ) {
        // Empty text changes nothing. Otherwise spaces are removed and the text splits at the
        // first '%': "15 % OFF" gives "15", "%" and "OFF". Text without '%' makes indexOf return
        // -1, so substring throws StringIndexOutOfBoundsException to the caller.
        if ( !TextUtils.isEmpty( discountText ) ) {
            String trimmed = discountText.replaceAll( " ", "" );
            int percentIndex = trimmed.indexOf( "%" );
            titleText = trimmed.substring( 0,percentIndex );
            percentText = "%";
            suffixText = trimmed.substring( percentIndex + 1 );

            // Content replaces the hint only once a discount has been parsed.
            contentView.setVisibility( VISIBLE );
            hintView.setVisibility( GONE );
            titleView.setText( titleText );
            if ( !TextUtils.isEmpty( percentText ) )
               percentView.setText( percentText );
            else
                percentView.setVisibility( INVISIBLE );
            // An empty suffix is made INVISIBLE, so its view keeps its layout space.
            if ( !TextUtils.isEmpty( suffixText ) ) {
               suffixView.setText( suffixText );
               suffixView.setVisibility( VISIBLE );
            } else
                suffixView.setVisibility( INVISIBLE );
        }
    }

    public DiscountCouponView( Context context, AttributeSet attrs, int defStyleAttr ) {
        super(context, attrs, defStyleAttr);
        readAttributes( attrs );
        initView();
    }
}
